/*
 * Finds the report numbers stored for a data set for descriptive statistics. The query text comes
 * from the query manager's DESCSTATS section under GET_ALLPROPS_QRY, the #DATAFILENO# token is
 * replaced with the data set number, and every REPORT_NO in the result becomes an Integer in the
 * returned list. getReportType names the report kind as DescStatsReport.
 */
package com.braderen.domainmodules.descStats.database;

import com.braderen.commons.databasemodule.database.PAppDataBase;
import com.braderen.domainmodules.general.database.AnalysisModule;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

public class DescStatsModule extends AnalysisModule{

	public DescStatsModule() {
		// The section name chooses which group of queries the query manager returns for this
		// module, here and in the inherited AnalysisModule code.
		itsSectionName = "DESCSTATS";
	
	}

	
	public ArrayList getDescStatsReportNoList(int pDataSetNo) {
		ArrayList results = new ArrayList();

		String getReportNoQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALLPROPS_QRY");
		
		HashMap substitutes = new HashMap();
		// The data set number replaces the token as plain decimal text, for example 7 becomes "7".
		substitutes.put("#DATAFILENO#", new StringBuffer(String.valueOf(pDataSetNo)).toString());
		getReportNoQuery = PAppDataBase.getQueryManager().getQuery(getReportNoQuery, substitutes);
		
		// Any failure is printed and passed to the caller as an unchecked exception, so an error
		// is never returned as an empty or partial list.
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(getReportNoQuery);
			while(rs.next()){				
				// Report numbers are added in the order the result set returns them, with no
				// sorting or removal of duplicates.
				results.add(new Integer(rs.getInt("REPORT_NO")));			
			}	
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("Could not read report numbers for data set " + pDataSetNo, e);
		}
		return results;
	}


	protected String getReportType() {
		return "DescStatsReport";
	}
	
	

}
