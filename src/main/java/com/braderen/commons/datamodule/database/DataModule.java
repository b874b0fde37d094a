/*
 * Stores RawDataModel objects and their report-transaction rows in a database, using SQL text
 * looked up by name in the DATATABLE section through the query manager. Some queries bind values
 * with PreparedStatement placeholders. Others insert the file number by replacing the #DATAFILENO#
 * token through QueryManager.getQuery(text, map), which replaces only the first occurrence of each
 * key. New file numbers are the current maximum plus one. Deleting a file number also clears that
 * number in several analysis modules and in the transaction rows. Most methods print exceptions
 * and fall back to 0, null, false or whatever list was built so far.
 */
package com.braderen.commons.datamodule.database;

import com.braderen.commons.databasemodule.database.AbstractDataModule;
import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.databasemodule.database.PAppDataBase;
import com.braderen.tma.data.RawDataModel;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class DataModule extends AbstractDataModule
{
	public DataModule(){
		super();
		// Inherited field that selects the XML section from which every query name in this class
		// is resolved.
		itsSectionName = "DATATABLE";
	}
	
	/**
	 * Acts as a replace. delete first removes any existing row for this number, along with its
	 * analysis and transaction rows, and then the model is inserted under that number. If the
	 * insert then fails, the old data is already gone. Unlike the other add, this one does not
	 * write the number into the model.
	 */
	public void add(int aDataFileNo, String aQueryName, RawDataModel aRawDataModel){
		
		int dataFileNo;
		delete(aDataFileNo);
		try{
			String queryText = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
			PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(queryText);
			
			dataFileNo = aDataFileNo;
			pstmt.setInt(1,dataFileNo);
			pstmt.setString(2,aQueryName);
			// The whole model object is bound as one parameter and stored as an object column.
			pstmt.setObject(3,aRawDataModel);
			pstmt.executeUpdate();
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Allocates a new number, stamps it on the model before the insert so the stored object
	 * carries it, and returns it. Returns 0 if allocation fails, but returns the allocated number
	 * even when a later step throws.
	 */
	public int add(String aQueryName, RawDataModel aRawDataModel){
		
		int dataFileNo = 0;
		
		try{
			String queryText = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
			PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(queryText);
			
			dataFileNo = nextDataFileNumber();
			aRawDataModel.setDataFileNumber(dataFileNo);
			pstmt.setInt(1,dataFileNo);
			pstmt.setString(2,aQueryName);
			pstmt.setObject(3,aRawDataModel);
			
			pstmt.executeUpdate();
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		return dataFileNo;
	}
	
	/**
	 * Loads the stored model, renames it and writes the whole object back. The number must exist,
	 * because a null from getRawDataModel fails at the setName call outside the try.
	 */
	public void renameDataNameInRawDataModel(int aDataFileNo, String aNewName){
	
		RawDataModel aRawDataModel = getRawDataModel(aDataFileNo);
		aRawDataModel.setName(aNewName);
		try{
			String queryText = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_NAME_QRY");
			PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(queryText);
			
			pstmt.setObject(1,aRawDataModel);
			pstmt.setInt(2,aDataFileNo);
			
			pstmt.executeUpdate();
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * If the max query yields 7, the result is 8. If it yields no row, the result is 1. An SQL
	 * NULL maximum reads as 0 through getInt, which also gives 1.
	 */
	public int nextDataFileNumber() throws SQLException{
		
		int nextDataFileNumber = 1;
		String queryText = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_MAX_DATAFILENO_QRY");

		ResultSet rs = PAppDataBase.getDatabase().executeQuery(queryText);
		
		if(rs.next())
			nextDataFileNumber = rs.getInt(1) + 1;
		
		return nextDataFileNumber;
	}
	
	public RawDataModel getRawDataModel(int aDataFileNo){
		
		String queryText = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PROPS_QRY");
		HashMap aMap  = new HashMap();
		// The token is replaced textually in the query text rather than bound as a parameter.
		Object key = "#DATAFILENO#";
		Object value = new StringBuffer().append(aDataFileNo).toString();
		aMap.put(key,value);
		queryText = PAppDataBase.getQueryManager().getQuery(queryText,aMap);
		
		try
		{
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(queryText);
			if (rs.next()) {
				
				// Relies on the driver returning the stored column as a RawDataModel instance.
				return (RawDataModel) rs.getObject("RAWDATAMODEL_OBJ");
			}else{
				return null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Removes the main row, then the number's entries in six analysis modules, then its
	 * transaction rows. Exceptions are not caught here, so a failure stops the remaining deletes.
	 */
	public void delete(int aDataFileNo)
	{
		String queryText = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_PROPS_QRY");
		HashMap aMap  = new HashMap();
		Object key = "#DATAFILENO#";
		Object value = new StringBuffer().append(aDataFileNo).toString();
		aMap.put(key,value);
		queryText = PAppDataBase.getQueryManager().getQuery(queryText,aMap);
		PAppDataBase.getDatabase().executeUpdate(queryText);
		
		DBModuleFactory.getPCAModule().delete(aDataFileNo);
		DBModuleFactory.getFisherExactModule().delete(aDataFileNo);
		DBModuleFactory.getChiSqrModule().delete(aDataFileNo);
		DBModuleFactory.getPartialCorrelationModule().delete(aDataFileNo);
		DBModuleFactory.getBVarCorrelationModule().delete(aDataFileNo);
		DBModuleFactory.getFreqCountModule().delete(aDataFileNo);
		
		String queryText2 = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_TRANSPROPS_QRY");
		// The same token map is reused, so the transaction delete targets the same file number.
		queryText2 = PAppDataBase.getQueryManager().getQuery(queryText2,aMap);
		
		PAppDataBase.getDatabase().executeUpdate(queryText2);
		
	}
	
	/**
	 * Returns true only when the name passes validation and at least one row was updated. A taken
	 * name, an unknown number or any error gives false.
	 */
	public boolean renameDataFileName(int aDataFileNo, String aNewName, String aOldName)
	{
		
		try{
			
			if(!isValidDataFileName(aNewName, aOldName))
				return false;
			
			String queryText = PAppDataBase.getQueryManager().getQuery(itsSectionName, "RENAME_PROPS_QRY");
			PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(queryText);
			
			pstmt.setString(1,aNewName);
			pstmt.setInt(2,aDataFileNo);
			
			int count = pstmt.executeUpdate();
			if(count > 0)
				return true;
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}
	
	public boolean isValidDataFileName(String aNewName, String aOldName) throws SQLException{
		
		// A new name equal to the old one ignoring case is always accepted, so a rename that only
		// changes case skips the uniqueness check.
		if(aNewName.equalsIgnoreCase(aOldName))
			return true;
		
		String queryText = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_COUNT_FILENAME_QRY");
		PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(queryText);
		
		// The name is upper-cased before counting. Any count above 0 rejects it.
		pstmt.setString(1,aNewName.toUpperCase());
		
		ResultSet rs = pstmt.executeQuery();
		// The result of next() is ignored, so the count query is expected to return exactly one
		// row.
		rs.next();
		int count = rs.getInt(1);
		
		if(count == 0)
			return true;
		
		return false;
	}
	
	public ArrayList getDataFileNoList(){
		
		ArrayList dataFileNoList = new ArrayList();
		try{
			String queryText = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALLPROPS_QRY");
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(queryText);

			while(rs.next()){
				// List order follows the row order of the query result.
				Integer aDataFileNumber = new Integer(rs.getInt("DATAFILE_NO"));
				dataFileNoList.add(aDataFileNumber);
			}
			return dataFileNoList;
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		return dataFileNoList;
	}
	
	public String getDataFileName(int aDataFileNo)
	{
		
		String queryText = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_FILENAME_QRY");
		HashMap aMap  = new HashMap();
		Object key = "#DATAFILENO#";
		Object value = new StringBuffer().append(aDataFileNo).toString();
		aMap.put(key,value);
		queryText = PAppDataBase.getQueryManager().getQuery(queryText,aMap);
		
		try
		{
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(queryText);
			if (rs.next()) {
				
				return rs.getString("DATAFILENAME");
			}else{
				return null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Each transaction row links a data file number to a report number and report type.
	 */
	public void addTransaction(int aDataFileNo, int aReportNo,String aReportType){
		
		try{
			String queryText = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_TRNANS_PROPS_QRY");
			PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(queryText);
			
			pstmt.setInt(1,aDataFileNo);
			pstmt.setInt(2,aReportNo);
			pstmt.setString(3,aReportType);
			
			pstmt.executeUpdate();
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void deleteFromTransactionTable(int aDataFileNo,int aReportNo,String aReportType)
	{
		String queryText = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_TRANSREPORT_QRY");
		PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(queryText);
		try {
			pstmt.setInt(1, aDataFileNo);
			pstmt.setInt(2,aReportNo);
			pstmt.setString(3,aReportType);
			
			pstmt.executeUpdate();
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public ArrayList getDetailsFromTransactionTable(int aDataFileNo){
		
		ArrayList reportDetails = new ArrayList();
		
		String queryText = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_TRANSPROPS_QRY");
		HashMap aMap  = new HashMap();
		Object key = "#DATAFILENO#";
		Object value = new StringBuffer().append(aDataFileNo).toString();
		aMap.put(key,value);
		queryText = PAppDataBase.getQueryManager().getQuery(queryText,aMap);
		try{
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(queryText);
			// Each element is a two-item list: [Integer report number, String report type].
			while(rs.next()){
				ArrayList transactionList = new ArrayList();
				Integer aReportNo = new Integer(rs.getInt("REPORT_NO"));
				String reportType = rs.getString("REPORT_TYPE");
				transactionList.add(aReportNo);
				transactionList.add(reportType);
				reportDetails.add(transactionList);
			}
			return reportDetails;
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		return reportDetails;
	}	
	public void createTempTable(double[][] thisRowDataArray, String[] thisColDataArray,
			String aFilterCriteria)
		{
		// A null criteria string throws here, before any table is created.
		aFilterCriteria = aFilterCriteria.toLowerCase().trim();
		// ** replace "time " with "time1 " to match the renamed time column
		StringBuffer sb = new StringBuffer(aFilterCriteria);
		// Only the first "time " found is rewritten, and only at the start or after a space. For
		// example, "age > 3 and time < 5" becomes "age > 3 and time1 < 5". A trailing "time" with
		// no following space is not matched.
		int index = aFilterCriteria.indexOf("time ");
		if (index != -1 && (index == 0 || aFilterCriteria.charAt(index-1) == ' '))
		{
			sb.replace(index, index+5, "time1 ");
		}
		// ** replace != with <>
		index = sb.toString().indexOf("!=");
		if (index != -1)
		{
			sb.replace(index, index+ 2, "<>");
		}
		aFilterCriteria = sb.toString();

		String[] colArray = thisColDataArray;
		String getValuesQStr;
		// ** prepare statement for creating temp table based on original
		// ** file data
		String createTableQStr = "Create table tempFilterData (";

		for (int i = 0; i < colArray.length; i++)
		{
			// A column named "time" in any case becomes "TIME1" after quoting, to pair with the
			// criteria rewrite above.
			if (colArray[i].equalsIgnoreCase("time"))
			{
				createTableQStr = createTableQStr + " " + quoteIdentifier(colArray[i] + "1") + " DOUBLE,";

			}
			else
			{
				createTableQStr = createTableQStr + " " + quoteIdentifier(colArray[i]) + " DOUBLE,";
			}
		}
		// ** add one column named Rec_no in temp table at last
		// ** to store actual Record No of original file
		createTableQStr = createTableQStr + " " + "Rec_no DOUBLE,";
		// remove the trailing comma
		createTableQStr = createTableQStr.substring(0, createTableQStr
				.length() - 1);

		// For columns {"age","time"} the statement is: Create table tempFilterData ( "AGE" DOUBLE,
		// "TIME1" DOUBLE, Rec_no DOUBLE).
		createTableQStr = createTableQStr + ")";
		PAppDataBase.getDatabase().execute(createTableQStr);

		getValuesQStr = "INSERT INTO tempFilterData values(";
		// One placeholder per column plus one for Rec_no, giving colArray.length + 1.
		for (int i = 0; i < colArray.length + 1; i++)
		{
			getValuesQStr = getValuesQStr + "?,";
		}
		getValuesQStr = getValuesQStr.substring(0, getValuesQStr.length() - 1);
		getValuesQStr = getValuesQStr + ")";
		// ** prepare statement for inserting original file values in temp table
		PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(
				getValuesQStr);
		double[][] rowDataArray = thisRowDataArray;

		try
		{
			// ** now insert Rows of data array in to temp table
			for (int i = 0; i < rowDataArray.length; i++)
			{
				// The width comes from row 0, so every placeholder is bound only when rows have
				// colArray.length + 1 entries, with the last entry filling Rec_no.
				for (int j = 0; j < rowDataArray[0].length; j++)
				{
					ps.setDouble(j + 1, rowDataArray[i][j]);
				}
				ps.executeUpdate();
				// Clears the bound values so none carry over to the next row.
				ps.clearParameters();
			}
			//now prepare sql operation to get records using filter criteria
			String resultSetQStr = "select * from tempFilterData where "
				+ aFilterCriteria;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The drop runs even after an insert failure, so the table name is free for the next call.
		// Drop errors are ignored.
		try
		{
			// drop the temp table
			PAppDataBase.getDatabase().execute("DROP TABLE tempFilterData");
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Upper-cases with the ENGLISH locale so the result does not depend on the default locale. It
	 * then wraps the name in double quotes and doubles any embedded quote, so a"b becomes "A""B".
	 */
	private static String quoteIdentifier(String aName)
	{
		String upper = aName.toUpperCase(java.util.Locale.ENGLISH);
		StringBuffer sb = new StringBuffer("\"");
		for (int i = 0; i < upper.length(); i++)
		{
			char c = upper.charAt(i);
			if (c == '"')
				sb.append('"');
			sb.append(c);
		}
		sb.append('"');
		return sb.toString();
	}
}
