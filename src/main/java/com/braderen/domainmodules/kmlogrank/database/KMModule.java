package com.braderen.domainmodules.kmlogrank.database;

import com.braderen.commons.databasemodule.database.PAppDataBase;
import com.braderen.domainmodules.general.database.AnalysisModule;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Class KMModule handles database operation for KM.
 * Extends: AnalysisModule.java
 * 
 */
public class KMModule extends AnalysisModule{

	/**
	 * Instantiates a new kM module.
	 */
	public KMModule(){
		// The section name selects which query set the query manager reads.
		itsSectionName="KM";
	}
	
	/**
	 * Gets the kM report no list.
	 * 
	 * @param aFileNo the a file no
	 * 
	 * @return the kM report no list
	 */
	public ArrayList getKMReportNoList(int aFileNo)
	{
		ArrayList arlKMReportNoList = new ArrayList();			
		String sQuery = 
		PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_ALLPROPS_QRY");
		
		HashMap queryMap = new HashMap();
		// The file number replaces the #DATAFILENO# placeholder in the stored query.
		queryMap.put("#DATAFILENO#",(new StringBuffer().append(aFileNo)).toString());
		String modQuery = PAppDataBase.getQueryManager().getQuery(sQuery,queryMap);
		ResultSet set = null;
		try	
		{				
			set = PAppDataBase.getDatabase().executeQuery(modQuery);
			while(set.next())	
			{					
				arlKMReportNoList.add(new Integer(set.getInt("REPORT_NO")));				
			}			
		}
		catch (Exception e)
		{
			// Errors are only printed; the caller gets whatever was read so far, possibly an empty
			// list.
			e.printStackTrace();		
		}
		finally
		{
			if (set != null)
			{
				try
				{
					set.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return arlKMReportNoList;		
	}
	
	/**
	 * Gets the report type.
	 * 
	 * @return the report type
	 */
	protected String getReportType()
	{
		return "KMReport";
	}
	
}
