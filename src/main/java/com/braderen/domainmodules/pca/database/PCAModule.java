/*
 * An AnalysisModule whose section name is "PCA" and whose report type is "PCAReport".
 */
package com.braderen.domainmodules.pca.database;

import com.braderen.domainmodules.general.database.AnalysisModule;

public class PCAModule extends AnalysisModule
{

    public PCAModule()
    {
        itsSectionName = "PCA";
    }

    protected String getReportType() {
        return("PCAReport");
    }

}
