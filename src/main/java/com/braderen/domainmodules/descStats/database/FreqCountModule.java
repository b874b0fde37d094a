/*
 * Finds the report numbers stored for a data set for frequency counts. It works the same way as
 * the descriptive statistics lookup but uses the FREQCOUNT query section and returns
 * FreqCountReport as its report type. The two differ on failure: here the error is only printed
 * and the caller gets whatever numbers were read before it.
 */
package com.braderen.domainmodules.descStats.database;

import com.braderen.commons.databasemodule.database.PAppDataBase;
import com.braderen.domainmodules.general.database.AnalysisModule;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

public class FreqCountModule extends AnalysisModule{

	public FreqCountModule() {
		// Chooses the FREQCOUNT query section for this module and its inherited code.
		itsSectionName = "FREQCOUNT";
	
	}

	
	public ArrayList getFreqCountReportNoList(int pDataSetNo) {
		ArrayList results = new ArrayList();

		String getReportNoQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALLPROPS_QRY");
		
		HashMap substitutes = new HashMap();
		substitutes.put("#DATAFILENO#", new StringBuffer(String.valueOf(pDataSetNo)).toString());
		getReportNoQuery = PAppDataBase.getQueryManager().getQuery(getReportNoQuery, substitutes);
		
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(getReportNoQuery);
			while(rs.next()){				
				results.add(new Integer(rs.getInt("REPORT_NO")));			
			}	
			return results;
		} catch (Exception e) {
			// The exception is printed and swallowed, so a caller cannot tell a failed query from
			// a data set that has no reports.
			e.printStackTrace();
		}
		return results;
	}

	protected String getReportType() {
		return "FreqCountReport";
	}

}
