/*
 * Reads .xls, .csv and .txt files into a header list plus rows of String arrays, and writes row
 * data back out, with the format picked from the path's extension. Reading runs parser, then
 * doParsing (dispatch by extension and trim every cell), then constructObject (pad rows to the
 * widest row, build the header, drop empty columns and blank rows), then rewrites number cells for
 * the English locale. The header step stores the cleaned rows in the itsContentList field as a
 * side effect, so constructObject reads that field only after arrangeHeaderAndContent has run.
 * Writing turns a Vector of Vectors into String arrays and hands them to XlsParser or
 * CSVTabParser.
 */
package com.braderen.commons.parser;

import com.braderen.commons.export.data.ExportDataParameter;
import com.braderen.commons.parser.csvtab.CSVTabParser;
import com.braderen.commons.parser.data.FileParserParameter;
import com.braderen.commons.parser.data.ParseData;
import com.braderen.commons.parser.xls.XlsParser;
import com.braderen.utility.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/** FileParser : is parse and write  .xls,.csv,.txt files
 */

public class FileParser {
	/**
	 * Holds the rows left after empty columns and blank rows are removed; written by
	 * arrangeHeaderAndContent and read by removeBlankRowsInContent and constructObject.
	 */
	private List itsContentList;
	/**
	 * For parsing purpose
	 */
	private FileParserParameter itsFileParserParameter = null;
	/**
	 * Prefix for generated column names, numbered in order of creation: Var1, Var2, and so on.
	 */
	private final String UNKNOWN_HEADER = "Var";
	
	public FileParser(FileParserParameter fileParserParameter)
	{
		this.itsFileParserParameter = fileParserParameter;
	}
	
	/**
	 * With this constructor itsFileParserParameter stays null, so parser() throws
	 * NOT_FOUND_MESSAGE; only write and getSheetName can be used.
	 */
	public FileParser(){}
	
	/**Write data to given path
	 * @param exportDataParameter
	 * @param tbData table data
	 * @throws ParserException
	 */
	public void write(ExportDataParameter exportDataParameter,Vector tbData)throws ParserException{
		String path = exportDataParameter.getPath();//getting path
		// Passed on as the decimal-point flag, which only the XLS writer receives; CSV and TXT
		// writing ignore it.
		boolean isOrignal = exportDataParameter.isOrignal();
		// A null, empty or single-space path is rejected; String.valueOf turns a null path into
		// the text "null" in the message.
		if(path==null ||path.equals("")||path.equals(" ")){
			throw new ParserException(new StringBuffer(String.valueOf(path)).append(" ").append(ParserException.NOT_FOUND_MESSAGE).toString());
		}else{
			List tbDataList = convertDataToList(tbData);
			doWriting(path,tbDataList,isOrignal);				
		}
	}
	
	/**Convert table data in vector of vector to List of array
	 * @param tbData table data
	 * @return List contain array of data
	 */
	private List convertDataToList(Vector tbData){
		List tbDataList = new ArrayList();
		// Each row that is a Vector becomes a String array of its cells' toString values, with
		// null cells kept as null.
		for(int count=0;count<tbData.size();count++){
			try{
			  Vector vec = (Vector)tbData.get(count);
			  String[] row = new String[vec.size()];
			  for(int index=0;index<row.length;index++){
				  Object cell = vec.get(index);
				  row[index] = cell == null ? null : cell.toString();
			  }
			  tbDataList.add(row);
			}catch(ClassCastException classCastException){
				// A row that is not a Vector, such as a String array already in final form, is
				// added unchanged.
				tbDataList.add(tbData.get(count));
			}catch(ArrayStoreException arae){
				arae.printStackTrace();
			}						
		}
		return tbDataList;
	}
	
	/**Write table data
	 * @param path
	 * @param tbData list contain all data
	 * @throws ParserException
	 */
	private void doWriting(String path,List tbData,boolean isEnglishDecimalPoint)throws ParserException{
		// The extension comes back lower-case, so "Report.XLS" and "report.xls" both select the
		// XLS writer.
		String extension = findExtension(path);
		if(extension != null && !extension.equals("")){
			if(extension.equalsIgnoreCase("xls")){
				XlsParser xlsparser = new XlsParser();
				xlsparser.write(path,tbData,isEnglishDecimalPoint);				
			}else if(extension.equalsIgnoreCase("csv")){
				CSVTabParser csvParser = new CSVTabParser();
				csvParser.write(path,',',tbData);
			}
			else if(extension.equalsIgnoreCase("txt")){
				CSVTabParser csvParser = new CSVTabParser();
				csvParser.write(path,'\t',tbData);
			}else{
				throw new ParserException(new StringBuffer(path).append(" ").append(ParserException.NOT_FOUND_MESSAGE).toString());
			}
		}else{
			throw new ParserException(new StringBuffer(path).append(" ").append(ParserException.NOT_FOUND_MESSAGE).toString());
		}
		
	}
	
	/**find type of extension 
	 * @param path
	 * @return lower-case extension, or empty string if none
	 */
	private String findExtension(String path){
		String extension = "";
		int  extensionIndex = path.lastIndexOf('.');
		// The dot must be neither the first nor the last character: "a.xls" gives "xls", while
		// ".xls" and "a." give "".
		if(extensionIndex>0 && extensionIndex<path.length()-1)
		{	
			extension = path.substring(extensionIndex+1).toLowerCase(Locale.ENGLISH);
		}
		return extension;
	}
	private List convertToEnglishLocale(String[][] contentArr)
	{
		List content = new ArrayList();
		for (int count = 0; count < contentArr.length; count++) {
			String[] str =  new String[contentArr[count].length];
			for (int i = 0; i < str.length; i++) {
				// Cells that Utility.parseFormat accepts are rewritten through
				// Utility.getEnglishFormatString; all other cells are copied unchanged.
				if(Utility.parseFormat(contentArr[count][i]))
				{
					str[i] = Utility.getEnglishFormatString(contentArr[count][i]);
				}
				else
				{
					str[i] = contentArr[count][i];
				}
			}
			content.add(str);
		}
		return content;
	}
	/**parser method 
	 */
	public ParseData parser()throws ParserException{
		boolean isHeaderSelected = false;
		ParseData parseData = null;
		try {
			if(itsFileParserParameter == null)
			{
				throw new ParserException(ParserException.NOT_FOUND_MESSAGE);
			}
			isHeaderSelected = itsFileParserParameter.isHeaderSelected();
			
			// The ParseData object has to exist before its content array can be read and replaced
			// with the locale-adjusted rows.
			parseData = constructObject(doParsing(), isHeaderSelected);
			//Set the content with proper formatting of number
			String[][] content = parseData.getContentArray();
			List newContentList = convertToEnglishLocale(content);
			parseData.setContent(newContentList);
		}
		catch(ParserException e)
		{
			throw e;
		}
		
		return parseData;
	}
	/**parse the Xls,Csv and txt file and return content
	 */
	private List doParsing()throws ParserException{
		
		List content = new ArrayList();
		String path=itsFileParserParameter.getPath() ;//geting path from FileParserParameter
		// The lower-cased copy is used only to test the extension; the original path goes to the
		// parsers.
		String tempPath = path == null ? null : path.toLowerCase(Locale.ENGLISH);
		if(tempPath==null || tempPath.equals("") ||tempPath.equals(" ")){
			throw new ParserException(ParserException.NOT_FOUND_MESSAGE);
		}else{
	//for .xls fiel			
			if(tempPath.endsWith(".xls")){	
				int sheetCount = itsFileParserParameter.getSheetNumber();//getting sheett number from FileParserParameter 
				XlsParser xls = new XlsParser();
				content = xls.parser(path,sheetCount);
			}
	//for .txt or .csv file		
			else if (tempPath.endsWith(".txt") || tempPath.endsWith(".csv")) {
				char seperator= itsFileParserParameter.getSeperator();			//getting separator and quote from FileParserParameter
				CSVTabParser csv=new CSVTabParser();
				// When quoting is enabled, the text delimiter from the parameters is passed so
				// that quoted fields are read as one cell.
				if (itsFileParserParameter.isQuotChar()){
					content=csv.parser(path,seperator,itsFileParserParameter.getTextDelimiter());
				}else{
					content=csv.parser(path,seperator);
				}
			}
		}
		return trimContent(content);
	}
	
	private List trimContent(List content)
	{
		String temp[];
		List trimedContent = new ArrayList();
		for (int i = 0; i < content.size(); i++) {
			temp = (String[])content.get(i);
			String tempArr[] = new String[temp.length];
			for (int j = 0; j < temp.length; j++) {
				// Trims every cell, so each cell returned by the parsers must be non-null.
				tempArr[j] = temp[j].trim();
			}
			trimedContent.add(tempArr);
		}
		return trimedContent;
		
	}
	/**Construct data object which has data and header
	 * @param parseDataList
	 * @throws ParserException
	 */
	private ParseData constructObject(List parseDataList, boolean isHeaderSelected)throws ParserException{
		List headerList = null;
		if(parseDataList == null || parseDataList.size()==0){			
			throw new ParserException(ParserException.BLANK_FILE);
		}
	//finding row
		int colSize=findMaxRowLength(parseDataList);
		if(colSize==0){
			throw new ParserException(ParserException.BLANK_FILE);
		}
	//arranging content
		List tempList=arrangeContent(parseDataList,colSize);
		headerList=new ArrayList(colSize);
	//arranging header
		
		if (isHeaderSelected)
		{
			// In header mode, names taken from the first row can repeat, so updateHeader makes
			// them distinct.
			headerList = updateHeader(arrangeHeaderAndContent(tempList, true));
		}
		else
		{
			headerList = arrangeHeaderAndContent(tempList, false); 
		}
	//check validity of file
		if( headerList.size()==0 &&  itsContentList.size()==0)
		{
			throw new ParserException(ParserException.BLANK_FILE);
		}
		
		return new ParseData(headerList ,itsContentList);	
	}	
	/**
	 * Renames case-insensitive duplicates with numeric suffixes; for example [A, a, B, A] becomes
	 * [A_1, a_2, B, A_3], where the first match gets _1 and later matches get _2, _3 in order.
	 */
	private List updateHeader(List headerList) {
		
		List headerList1= new ArrayList(headerList);
		String str[] = new String[headerList1.size()];
		// The names are copied into str for in-place renaming; headerList1 is used only for its
		// size.
		headerList.toArray(str);
		for (int i = 0; i < str.length; i++) {
			int index =2;
			for (int j = i+1; j < str.length; j++) {
				if (str[i].equalsIgnoreCase(str[j]) ) {
					str[j] = str[j] + "_"+index;
					index++;
				}
			}
			if(index!=2)
			{
				str[i] = str[i] + "_1";
			}
		}
		List headerList2 =  new ArrayList();
		for (int i = 0; i < str.length; i++) {
			headerList2.add(str[i]);
		}
		return headerList2;
	}

	/**
	 * Keeps each row unless every cell equals the empty string; a null cell does not count as
	 * empty, so ["", ""] is dropped while ["", "x"] and [null, null] are kept.
	 */
	private List removeBlankRowsInContent(boolean isheaderSelected) {
		List tempList = new ArrayList();
		int startIndex = 0;
		if(isheaderSelected)
		{
			// In header mode the first row holds the column names and is left out of the content.
			startIndex = 1;
		}
		for (int i = startIndex; i < itsContentList.size(); i++) {
			String str[] = (String[]) itsContentList.get(i);
			int tempCount = 0;
			for (int j = 0; j < str.length; j++) {
				if (str[j]!= null && str[j].equalsIgnoreCase(""))
				{
					tempCount++;
				}
			}
			if(tempCount< str.length)
			{
				tempList.add(itsContentList.get(i));
			}
		}
		return tempList;
	}

	/**arrange header and content 
	 * @param tempList
	 * @param isheaderSelected
	 * @return header list
	 */
	private List arrangeHeaderAndContent(List tempList,boolean isheaderSelected){
	
		List headerList = null;
		int headerCount=1;
		int headerValue=0;
		headerList=new ArrayList(); 	
		List removeColmnsList =new ArrayList(tempList);
		// Walks the first row; a row count of zero cannot reach here because constructObject
		// rejects an empty list first.
		for(int count=0; count<((String[]) removeColmnsList.get(0)).length ;count++){
			String lowerstr=((String[]) removeColmnsList.get(0))[count];
			if(lowerstr==null || lowerstr.equals("")){
				// An empty first-row cell keeps its column under a generated name only if a later
				// row has a value there; otherwise the column is removed from every row and count
				// is decremented, so the column shifted into this index is checked next.
				if(isValidColumn(removeColmnsList,count)){
					headerList.add(UNKNOWN_HEADER+headerCount);
					headerCount++;
					headerValue++;
				}else{
					removeColmnsList = removeColumn(removeColmnsList,count);
					count--;
				}				
			}else{
				if ( isheaderSelected)
				{
					// Example with header mode on: first row ["Name", "", "Age"], with values
					// below the empty cell, gives Name, Var1, Age.
					headerList.add(lowerstr);	
				}
				else
				{
					headerList.add(UNKNOWN_HEADER+headerCount);
					headerCount++;
					headerValue++;
				}
				
			}		
		}
		// The order matters: removeBlankRowsInContent reads itsContentList, so the column-pruned
		// rows must be stored before it runs.
		itsContentList=removeColmnsList;
		itsContentList = removeBlankRowsInContent(isheaderSelected);
		return headerList;
	}
	/**remove particular column
	 * @param removeColmnsList
	 * @param columnNumber
	 */
	private List removeColumn(List removeColmnsList,int columnNumber){
		// Builds new arrays one cell shorter; every row has the same length after arrangeContent,
		// so each row contains the removed column.
		List tableList=new ArrayList();
		String resultStr[];
		
		for(int rowCount=0; rowCount<removeColmnsList.size();rowCount++){
			String str[] = ((String[]) removeColmnsList.get(rowCount));
			resultStr=new String[str.length-1];
			int index=0;
			for(int count=0;count<str.length; count++){
				if(count != columnNumber){
					resultStr[index]=str[count];
					index++;
				}
			}
			tableList.add(resultStr);
		}
		
		return tableList;
	}

	/**Check for the given column is valid or not
	 * @param removeColmnsList
	 * @param columnNumber
	 * @return Boolean
	 */
	private boolean isValidColumn(List removeColmnsList,int columnNumber){
		// Starts at row 1, so the first row's cell is never used to decide whether a column holds
		// data.
		for(int count=1; count<removeColmnsList.size();count++){
			String str= ((String[]) removeColmnsList.get(count))[columnNumber];
			if((str != null) && (!str.equals(""))){
				return true;
			}
		}
		return false;
	}
		
	/**find maximum row length
	 * @param parseDataList
	 */
	private int findMaxRowLength(List parseDataList){
	   	
		int count=0;
		// Expects a non-empty list; constructObject checks for that before calling this method.
		int colSize=((String[])parseDataList.get(0)).length;
		for (count = 1; count < parseDataList.size(); count++) {
		 	if(((String[])parseDataList.get(count)).length>colSize){
				colSize=((String[])parseDataList.get(count)).length;
			}
		}		
		return colSize;
	}
	
	/**arrange column size in each row 
	 * @param parseDataList
	 * @param colSize
	 */
	private List arrangeContent(List parseDataList,int colSize){
		
		String str[]; 
		List tempList = new ArrayList(parseDataList.size());
	
		for(int count=0 ; count<parseDataList.size(); count++){			
			str=(String[])parseDataList.get(count);
			// Shorter rows are copied into new arrays padded with "" up to colSize, so with
			// colSize 3 the row ["a"] becomes ["a", "", ""]; rows that are already full length are
			// added as the same array.
			if(str.length!=colSize){
				int difSize=colSize-str.length;
				str=new String[colSize];	
				for(int index=0; index<colSize; index++){
					if(((String[])parseDataList.get(count)).length>index){
						str[index] = ((String[])parseDataList.get(count))[index];
					}
					else{
						str[index] = "";
					}
				}
				tempList.add(str);
			}else{
				tempList.add(((String[])parseDataList.get(count)));
			}
		}
		return tempList;
	}
	
	/**get name of all sheet in xls file
	 * @param path
	 * @return String array that contain name of sheet
	 * @throws ParserException
	 */
	public static String[] getSheetName(String path) throws ParserException{
		// Static, so sheet names can be listed before a FileParserParameter with a sheet number is
		// built.
		return XlsParser.getSheetName(path);
	}
}
