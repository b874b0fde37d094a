/*
 * Chi-square analysis module: sets the inherited section name to CHISQUARE and reports type
 * ChiSqrReport.
 */
package com.braderen.domainmodules.nonparametric.database;

import com.braderen.domainmodules.general.database.AnalysisModule;

public class ChiSqrModule extends AnalysisModule  {
	
	public ChiSqrModule()
	{
        itsSectionName = "CHISQUARE";
		
	}
	protected String getReportType()
	{
		return "ChiSqrReport";
	}
	
}
