/*
 * Fisher's exact test analysis module: sets the inherited section name to FISHEREXACT and reports
 * type FisherReport.
 */
package com.braderen.domainmodules.nonparametric.database;

import com.braderen.domainmodules.general.database.AnalysisModule;

public class FisherExactModule extends AnalysisModule {
		
	public FisherExactModule()
	{
        itsSectionName = "FISHEREXACT";
	}        
    protected String getReportType()
    {
        return "FisherReport";
    }    
}
