/*
 * Configures an AnalysisModule for the PARTIALCORRELATION section and names
 * PartialCorrelationReport as the report type it produces.
 */
package com.braderen.domainmodules.correlation.database;

import com.braderen.domainmodules.general.database.AnalysisModule;

public class PartialCorrelationModule extends AnalysisModule {
	public PartialCorrelationModule() {
		itsSectionName = "PARTIALCORRELATION";
	}

	protected String getReportType() {
		return "PartialCorrelationReport";
	}
}
