/*
 * Runs a bivariate correlation from a dialog through to a stored report. runBVarCorrelation shows
 * the dialog, and only when it returns 0 does it keep the parameter, build the analysis, pack the
 * analysis figures into one result, turn that result into report sections, store the report and
 * load it into the top frame. The parameter and analysis fields carry state between these steps,
 * so createAnalysis must run before buildResultInfo reads the analysis.
 */
package com.braderen.domainmodules.correlation.manager;

import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.report.data.ReportInfo;
import com.braderen.commons.resource.TMAHelpFileBundle;
import com.braderen.domainmodules.correlation.analysis.BVarCorrelationAnalysis;
import com.braderen.domainmodules.correlation.data.BVarCorrelationParameter;
import com.braderen.domainmodules.correlation.data.BVarCorrelationResultInfo;
import com.braderen.domainmodules.correlation.data.ScaleInfo;
import com.braderen.domainmodules.correlation.gui.BVarCorrelationDialog;
import com.braderen.domainmodules.correlation.report.BVarCorrelationReportDataGenerator;
import com.braderen.tma.data.ResultInfo;

import java.util.List;

public class BVarCorrelationManager {
	private TopFrame topFrame;
	/**
	 * Null until a confirmed run; createAnalysis sets it from the parameter field and
	 * buildResultInfo reads it.
	 */
	private BVarCorrelationAnalysis analysis;
	private BVarCorrelationParameter parameter;

    public void runBVarCorrelation(TopFrame topFrame, DataModel dataModel) {
    	this.topFrame = topFrame;

		String helpIndex = TMAHelpFileBundle.getValue("BVAR_CORRELATION_HELP_INDEX");
    	BVarCorrelationDialog dlg = new BVarCorrelationDialog(this.topFrame, dataModel, helpIndex);

    	// 0: the dialog was confirmed
    	if (dlg.showDlg() == 0) {
			parameter = dlg.getBivariateCorrelationParameter();

			createAnalysis();
			ResultInfo ri = buildResultInfo();
			List reportSectionData = new BVarCorrelationReportDataGenerator(ri).getSectionModelList();
			ReportInfo reportInfo = createReportInfo(reportSectionData, dataModel);
			DBModuleFactory.getBVarCorrelationModule().add(reportInfo);
			this.topFrame.loadNodeContents(reportInfo, false);
    	}

    }


    /**
     * The report number comes from getNextReportNo. The name is "BiVarCorrelationReport" plus the
     * first number, counting up from there, that the all-modules check accepts: next number 3 with
     * "BiVarCorrelationReport3" taken gives "BiVarCorrelationReport4". The stored report number
     * stays the value from getNextReportNo even when the name's number moved up.
     */
    public ReportInfo createReportInfo(List reportSectionData, DataModel dataModel) {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setDataFileNumber(dataModel.getDataFileNumber());

        int reportNo1 = DBModuleFactory.getBVarCorrelationModule().getNextReportNo(dataModel.getDataFileNumber());
        int reportNo = reportNo1;

        // count up until a report name is found that no module uses yet
        StringBuffer reportName = null;
        // The loop has no upper bound and ends only once the check accepts a name.
        while (true) {
            boolean isValidReportName = false;
            reportName = new StringBuffer("BiVarCorrelationReport");
            reportName.append(reportNo);

            isValidReportName = DBModuleFactory.getBVarCorrelationModule().isValidNewReportNameAsPerAllModules(dataModel.getDataFileNumber(), reportName.toString(), "");
            if (isValidReportName) {
                break;
            } else {
                reportNo++;
            }
        }

        reportInfo.setReportNo(reportNo1);
        reportInfo.setReportName(reportName.toString());
        reportInfo.setReportType("BiVarCorrelationReport");

        reportInfo.setSectionModelList(reportSectionData);
        return reportInfo;
    }

	private void createAnalysis() {
		analysis = new BVarCorrelationAnalysis(parameter);
	}

	/**
	 * Combines the analysis output (statistic, p-value, observed counts, distinct values) with the
	 * parameter's headers, test label and class intervals into one result for the report
	 * generator.
	 */
	private ResultInfo buildResultInfo() {
		BVarCorrelationResultInfo ri = new BVarCorrelationResultInfo(17);

		double r = analysis.getStatistic();
		ri.setAnalysisValue(r);

		double pValue =  analysis.getPValue();
		ri.setPValue(pValue);

		// Total cases is the length of the first variable's data array alone.
		int totalCases = parameter.getFirstVariableData().length;

		//setting variable name
		String firstVarName = parameter.getFirstVariableHeader();
		ri.setFirstVariableHeader(firstVarName);

		String secondVarName = parameter.getSecondVariableHeader();
		ri.setSecondVariableHeader(secondVarName);

		String testLabel = parameter.getTestLabel();
		ri.setTest(testLabel);

				ri.setTotalCases(totalCases);

				ScaleInfo ciArray = parameter.getClassIntervalsInfo();
		ri.setClassIntervalsInfo(ciArray);

				int [][] observedTable = analysis.getObservedCounts();
		ri.setObservedTable(observedTable);

				// The analysis derives each variable's distinct values from that variable's raw
				// data.
				double [] firstVarSummaryValues = analysis.distinctValues(parameter.getFirstVariableData());
		ri.setFirstVariableDistinctValue(firstVarSummaryValues);

				double [] secondVarSummaryValues = analysis.distinctValues(parameter.getSecondVariableData());
		ri.setSecondVariableDistinctValue(secondVarSummaryValues);

		return ri;
	}


    /**
     * Reads back a report by data file and report number from the same module that
     * runBVarCorrelation adds to.
     */
    public ReportInfo getReportInfo(int dataFileNumber, int reportNo) {
        return DBModuleFactory.getBVarCorrelationModule().getReportInfo(dataFileNumber, reportNo);
    }
}
