package com.braderen.commons.databasemodule.control;

import com.braderen.commons.databasemodule.exception.IllegalTagNameException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is used to get the information about the queries and table 
 * structure , and also create a hashtable with key as the value of NSEQUENCE TABLE
 * (TMATables.xml) and value as the Hashtable of all value iof forst TABLENAME and
 * all  value of NAME and VALUE which will be used as the query concatination
 * information for database queries creation
 * 
 */
public class DBXMLBuilder {
	
	Document itsTableDoc = null;
	
	Document itsQueriesDoc = null;
	
	protected String itsMsgPrefix = "Given TagName does not exists in the Document : ";
	
	/**
	 * TAGS of the XML File which will be helpful in fetching the 
	 * information from the different XML Documents 
	 * */
	private static final String TABLE_TAG = "TABLE";
	
	private static final String TABLENAME_TAG = "TABLENAME";

	private static final String COLUMN_TAG = "COLUMN";
	
	private static final String INDEX_TAG = "INDEX";
	
	private static final String NAME_TAG = "NAME";
	
	private static final String VALUE_TAG = "VALUE";
	
	/**
	 * Constructor of the class
	 *
	 */
	public DBXMLBuilder() {
		init();	
	}
	
	/**
	 * Function used to initialize the Document variables
	 * i.e. Doc object
	 * */
	public void init(){
		// If parsing fails, an IllegalStateException carrying the cause is thrown.
		try{
			ClassLoader cls = getClass().getClassLoader();
			
			DocumentBuilder itsBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			
			// The resources are resolved from the classpath root. A missing file gives a null
			// stream, which parse rejects with an exception.
			itsTableDoc = itsBuilder.parse(cls.getResourceAsStream("XMLFiles/TMATables.xml"));
			
			itsQueriesDoc =itsBuilder.parse(cls.getResourceAsStream("XMLFiles/TMAQueries.xml"));
			
		}catch(Exception exp){
			throw new IllegalStateException("Unable to parse the XML resources", exp);
		}
		getTableColInfoMap();
	}
	
	/**
	 * Function used to fetch the TableColumn Information from the 
	 * TMATable.XML file and putting them in the map for querie creation
	 * used in the DataBase Handler */
	public void getTableColInfoMap(){
		HashMap nColMap = new HashMap();
		
		nColMap = getTabColNamesMap( itsTableDoc, "NSEQUENCE");
		
		HashMap pColMap = new HashMap();
		
		pColMap = getTabColNamesMap( itsTableDoc, "PROJECTINFO");
		
		HashMap expPrimerColMap = new HashMap();
		
		expPrimerColMap = getTabColNamesMap( itsTableDoc, "EXPPRIMER");
		
	}
	
	
	/**
	 * Function used to create a table column name and index map which 
	 * will be helpful in creating the query value names and order of 
	 * operation coloum wise i.e in correct order as prescribed in the TMATables Xml
	 * The doc Object shall be initialized before using this function*/
	
	public static HashMap getTabColNamesMap(Document Doc,String p_tagName){
		
		// The map is keyed by the Integer INDEX of each TABLENAME. Each value maps "TABLENAME" to
		// the table name and each column's NAME text to its VALUE text. For example, INDEX="1",
		// table X and a column NAME a, VALUE b give {1={TABLENAME=X, a=b}}.
		HashMap tabColMap = new HashMap();
		
		NodeList main_columns = Doc.getElementsByTagName( p_tagName );
		
		// A missing tag yields an empty map, not an exception.
		if( main_columns.getLength() > 0){
			
			// Only the first element with the tag is used. getElementsByTagName searches all
			// depths, so nested TABLE and COLUMN elements are included too.
			Element current_col = (Element) main_columns.item(0);
			
			NodeList tables = current_col.getElementsByTagName( TABLE_TAG );
			
			for( int i=0 ; i< tables.getLength() ; i++){
				HashMap colindexNameMap = new HashMap();
				Element cur_table = (Element) tables.item( i );
				NodeList tab_col = cur_table.getElementsByTagName( TABLENAME_TAG );
				NodeList col_list = cur_table.getElementsByTagName( COLUMN_TAG );
				// Each TABLE needs a TABLENAME with text and an integer INDEX attribute. Otherwise
				// this throws NullPointerException or NumberFormatException.
				Node col_node = tab_col.item( 0 );
				String tabVal = col_node.getFirstChild().getNodeValue();
				// The key is the node name "TABLENAME". A column whose NAME is also TABLENAME
				// overwrites it, and for duplicate NAMEs the last one wins.
				colindexNameMap.put( col_node.getNodeName() , tabVal);
				NamedNodeMap attrList = col_node.getAttributes();
				Node tabIndex = attrList.getNamedItem( INDEX_TAG );
				String indexVal = tabIndex.getNodeValue();
				for( int j=0; j< col_list.getLength();  j++){
					Element curColumn = (Element) col_list.item( j );
					NodeList curNameKeyList = curColumn.getElementsByTagName( NAME_TAG );
					NodeList curNameValList = curColumn.getElementsByTagName( VALUE_TAG );
					Node curNameKeyNode = curNameKeyList.item( 0 );
					Node curNameValNode = curNameValList.item( 0 );
					String curNameKeyVal = curNameKeyNode.getFirstChild().getNodeValue();
					String curNameValVal = curNameValNode.getFirstChild().getNodeValue();
					colindexNameMap.put( curNameKeyVal, curNameValVal );
					
				}	
				
				// Tables sharing an INDEX replace earlier ones.
				tabColMap.put((new Integer(indexVal) ), colindexNameMap);
			}
			
			return tabColMap;
		}else{
			return tabColMap;
		}
		
	}

	
	/**
	 * Function used to get the query parameter keywords fromthe query defination
	 * XMl(TMAQueries.xml)
	 * */
	
	public List getTableDefinitions(String p_tagName) throws IllegalTagNameException{
		
		List TableDefinitions = new ArrayList();
		
		NodeList tab_stmt_def = itsQueriesDoc.getDocumentElement().getElementsByTagName( p_tagName );
			
		if(tab_stmt_def.getLength() !=0){
				
			for(int i=0;i<tab_stmt_def.getLength();i++){
				Element cur_element = (Element) tab_stmt_def.item( i );
					
				// "*" matches every descendant element in document order. Each must have a text
				// first child, or this throws.
				NodeList col_list = cur_element.getElementsByTagName( "*" );
				
				// It throws if the tag is absent or if any matched element has no child elements.
				if(col_list.getLength() != 0){
						
					for(int j=0; j< col_list.getLength();j++){
						Node cur_col = col_list.item( j );
							
						Node valNode = cur_col.getFirstChild();
							
						String val = valNode.getNodeValue();
							
						TableDefinitions.add( val );
							
					}
						
				}else{
						
					IllegalTagNameException exp = new IllegalTagNameException( getExcpMessage(p_tagName) );
					
					throw exp;
				
				}
				
			}
				
		}else{
		
			IllegalTagNameException exp = new IllegalTagNameException( getExcpMessage(p_tagName) );
			
			throw exp;
		
		}
		
		return TableDefinitions; 
				
	}

	
	public Document getQueryDoc(){
		
		return itsQueriesDoc;
		
	}
	
	public Document getTableDoc(){
		
		return itsTableDoc;
		
	}

	/**
	 * return the exception message
	 * @param p_tagName the tag name that was not found
	 * @return the message prefix followed by the tag name
	 */
	public String getExcpMessage(String p_tagName) {
		return itsMsgPrefix + p_tagName;
	}
}
