package com.braderen.commons.databasemodule.manager;

import com.braderen.commons.databasemodule.control.DBXMLBuilder;
import com.braderen.commons.databasemodule.exception.IllegalTagNameException;

import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class QueryManager
{
	/**
	 * Static, so each new QueryManager replaces the builder used by every instance and by the
	 * static helper.
	 */
	private static DBXMLBuilder itsDBXmlBuilder;
	public QueryManager()
	{
		itsDBXmlBuilder = new DBXMLBuilder();
	}
	/**
	 * input query name is string type
	 * output string queryText[query for 1st position]
	 */
	public String getQuery(String aSectionName, String aQueryName)
	{
		// Stays empty when the lookup throws, so callers get "" rather than an exception for an
		// unknown section or query.
		String aQry = "";
		try {
			aQry = accessQuery(aSectionName, aQueryName);
		} catch (IllegalTagNameException e) {
			e.printStackTrace();
		}
		return aQry;
	}
	/**
	 * input query name is string type
	 * output string queryText
	 * access query text from xml file
	 */
	public String accessQuery(String aSectionName, String aQueryName) throws IllegalTagNameException
	{

		// getElementsByTagName searches all descendants, so only the first matching section and
		// the first matching query inside it are used; any later duplicates are ignored.
		NodeList sections = itsDBXmlBuilder.getQueryDoc().getDocumentElement()
					.getElementsByTagName(aSectionName);
		if(sections.getLength() == 0)
			throw new IllegalTagNameException ();
		Element section = (Element) sections.item(0);
		NodeList queries = section.getElementsByTagName(aQueryName);
		if(queries.getLength() == 0)
			throw new IllegalTagNameException (itsDBXmlBuilder.getExcpMessage(aQueryName));
		// Returns the value of the query element's first child node, so the query text must be
		// that element's first child.
		String queryText = queries.item(0).getFirstChild().getNodeValue();
		return queryText;
	}
	/**
	 * input string query text
	 * input Map map(consist variable name and variable value)
	 * output string queryText
	 */
	public String getQuery(String aQueryText, java.util.Map aMap)
	{
		// Each key must occur in the text, because an index of -1 makes replace throw. Only the
		// first occurrence of each key is replaced. For example, {"#DATAFILENO#" to "7"} turns "NO
		// = #DATAFILENO#" into "NO = 7".
		Object[] keys  = aMap.keySet().toArray();
		StringBuffer queryText = new StringBuffer(aQueryText);
		String key;
		int offset;
		for(int i = 0;i<keys.length;i++)
		{
			key = (String) keys[i];
			offset = queryText.toString().indexOf(key);
			queryText.replace(offset,offset+key.length(),aMap.get(keys[i]).toString());
		}

		return queryText.toString();
	}
	
	private DBXMLBuilder getDBXmlBuilder()
	{
		return itsDBXmlBuilder;
	}
	/**
	 * to get all column name as key and it's definition as value
	 * input parameter : string tableName
	 * returns List as out parameter
	 * @param aString
	 * @return List
	 */
	public java.util.List getTableDefinitions(String aString) throws IllegalTagNameException {
		return itsDBXmlBuilder.getTableDefinitions(aString);
	}
	/**
	 * to get all main column name as key and it's temp column as definition which read from xml file
	 * input parameter : string tableName
	 * @param document
	 * @param aTabName
	 * @return
	 */
	public static HashMap getTabColNamesMap(Document document, String aTabName) {
		return DBXMLBuilder.getTabColNamesMap(document, aTabName);
	}
}
