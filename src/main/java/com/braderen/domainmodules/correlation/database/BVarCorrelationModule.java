/*
 * Configures an AnalysisModule for the BVARCORRELATION section and names BiVarCorrelationReport as
 * the report type it produces.
 */
package com.braderen.domainmodules.correlation.database;

import com.braderen.domainmodules.general.database.AnalysisModule;

public class BVarCorrelationModule extends AnalysisModule {
	public BVarCorrelationModule() {
		itsSectionName = "BVARCORRELATION";
	}

	protected String getReportType() {
		return "BiVarCorrelationReport";
	}
}
