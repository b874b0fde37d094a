/*
 * Runs a partial correlation from a dialog through to a stored report, with the analysis on a
 * background thread while a progress dialog is shown. After the dialog returns 0, the degrees of
 * freedom are checked. The worker thread then builds the analysis and collects a correlation
 * result, plus a status result when linear dependencies were found. It turns these into report
 * sections, stores the report and loads it into the top frame. The parameter and analysis fields
 * carry state across these steps, so runAnalysis must create the analysis before buildResultInfo
 * reads it.
 */
package com.braderen.domainmodules.correlation.manager;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.report.data.ReportInfo;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.commons.resource.TMAHelpFileBundle;
import com.braderen.domainmodules.correlation.analysis.PartialCorrelationAnalysis;
import com.braderen.domainmodules.correlation.data.PartialCorrelationParameter;
import com.braderen.domainmodules.correlation.data.PartialResultInfo;
import com.braderen.domainmodules.correlation.gui.PartialCorrelationDlg;
import com.braderen.domainmodules.correlation.report.PartialCorrelationReportDataGenerator;
import com.braderen.domainmodules.cox.data.StatusResultInfo;
import com.braderen.tma.data.ResultInfo;
import com.braderen.toolkit300.utility.ProgressDlg;
import com.braderen.utility.data.ProgressBarModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

public class PartialCorrelationManager {
	/**
	 * Read from the worker thread through PartialCorrelationManager.this.
	 */
	TopFrame topFrame;
	private PartialCorrelationAnalysis analysis;
	private PartialCorrelationParameter parameter;


    public void runPartialCorrelation(TopFrame topFrame, final DataModel dataModel) {
    	this.topFrame = topFrame;

		// Range 0 to 100; the same model goes to the progress dialog and to the analysis, which is
		// how the two share progress.
		final ProgressBarModel progressBarModel = new ProgressBarModel(0, 100);

		String progressMessage = LabelBundle.getValue("PARTIAL_CORRELATION_PROGRESS_BAR_MESSAGE");
		progressBarModel.setMessage(progressMessage);

		String title = LabelBundle.getValue("PARTIAL_CORRELATION_PROGRESS_BAR_TITLE");

		ProgressDlg progressDlg = new ProgressDlg(topFrame, progressBarModel, title, true);
		// With cancel turned off, the worker thread below has no early exit.
		progressDlg.disableCancelBtn();

		String helpIndex = TMAHelpFileBundle.getValue("PARTIAL_CORRELATION_HELP_INDEX");
		final PartialCorrelationDlg dlg = new PartialCorrelationDlg(this.topFrame, dataModel, helpIndex);

		// 0: the dialog was confirmed
		if (dlg.showDlg() == 0) {
			parameter = dlg.getPartialCorrelationParameter();

			double[][] controllingVariableData = parameter.getControllingVariableDataArray();
	    	// Rows minus controlling columns minus 2: 10 cases with 3 controlling variables gives
	    	// 10 - 3 - 2 = 5, while 5 cases with 3 gives 0.
	    	int degreeOfFreedom = controllingVariableData.length - controllingVariableData[0].length - 2;
	    	// Below one, the run stops with an error before any thread starts or report is stored.
	    	if (degreeOfFreedom < 1) {
	    		showError(MessageBundle.getValue("PARTIAL_CORRELATION_NEGATIVE_DEGREE_OF_FREEDOM_ERROR"));
				return;
	    	}

			Thread thread = new Thread() {
				public void run() {
					try {

						List resultList = runAnalysis(progressBarModel);
						// setDone is also called in the catch below, so the progress model is
						// marked finished whether the work succeeds or throws. Exceptions are only
						// printed, and no report is stored.
						progressBarModel.setDone();

						List reportSectionData = new PartialCorrelationReportDataGenerator(resultList).getSectionModelList();
						ReportInfo reportInfo = createReportInfo(reportSectionData, dataModel);
		                DBModuleFactory.getPartialCorrelationModule().add(reportInfo);
		                // The qualified this is needed because inside the anonymous Thread a plain
		                // this is the thread.
		                PartialCorrelationManager.this.topFrame.loadNodeContents(reportInfo, false);

					} catch (Exception ex) {
						ex.printStackTrace();
						progressBarModel.setDone();
					}
				}
			};
			thread.start();
			// Shown after start, so the worker is already running while the dialog is up.
			progressDlg.showDlg();
		}
    }

    private void showError(String msg) {
    	JOptionPane.showMessageDialog(topFrame, msg, ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Uses the same naming scheme as the bivariate manager with the prefix
     * "PartialCorrelationReport". For example, next number 2 with "PartialCorrelationReport2"
     * taken names the report "PartialCorrelationReport3" but stores report number 2.
     */
    public ReportInfo createReportInfo(List reportSectionData, DataModel dataModel) {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setDataFileNumber(dataModel.getDataFileNumber());
        int reportNo1 = DBModuleFactory.getPartialCorrelationModule().getNextReportNo(dataModel.getDataFileNumber());
        int reportNo = reportNo1;
        StringBuffer defaultName = new StringBuffer("PartialCorrelationReport");
        defaultName.append(reportNo1);
        // count up until a report name is found that no module uses yet
        StringBuffer reportName = null;
        while (true) {
            boolean isValidReportName = false;
            reportName = new StringBuffer("PartialCorrelationReport");
            reportName.append(reportNo);
            isValidReportName = DBModuleFactory.getPartialCorrelationModule().isValidNewReportNameAsPerAllModules(dataModel.getDataFileNumber(), reportName.toString(), "");
            if (isValidReportName) {
                break;
            }
            ++reportNo;
        }
        reportInfo.setReportNo(reportNo1);
        reportInfo.setReportName(reportName.toString());
        reportInfo.setReportType("PartialCorrelationReport");
        reportInfo.setSectionModelList(reportSectionData);
        return reportInfo;
    }

    /**
     * The correlation result is always first in the list. A status result follows only when the
     * analysis lists linear-dependency messages, so the list holds one or two entries.
     */
    private List runAnalysis(ProgressBarModel progressBarModel) {
		analysis = new PartialCorrelationAnalysis(parameter, progressBarModel);

		List resultList = new ArrayList();
		ResultInfo partialResultInfo = buildResultInfo();
		resultList.add(partialResultInfo);

		Vector problemVector = analysis.getLinearDependencyMessages();
		if (problemVector.size() != 0) {
			ResultInfo resultInfo = buildStatusResult(problemVector);
			resultList.add(resultInfo);
		}

		return resultList;
	}

	/**
	 * Declared as ResultInfo, so the cast is needed to reach setStatusMessage.
	 */
	private ResultInfo buildStatusResult(Vector problemVector) {
		ResultInfo statusResultInfo = new StatusResultInfo(16);
		((StatusResultInfo)statusResultInfo).setStatusMessage(problemVector);

		return statusResultInfo;
	}


	/**
	 * Total cases is the length of the first variable's data array. The controlling headers are
	 * passed as the whole array.
	 */
	private ResultInfo buildResultInfo() {
		PartialResultInfo pri = new PartialResultInfo(18);
		pri.setFirstVariableName(parameter.getFirstVariableHeader());
		pri.setSecondVariableName(parameter.getSecondVariableHeader());
		pri.setControllingVariableName(parameter.getControllingVariableHeaderArray());
		pri.setPartialCorrelationValue(analysis.getCorrelation());
		pri.setPValue(analysis.getPValue());
		pri.setTotalCases(parameter.getFirstVariableData().length);

		return pri;
	}


    /**
     * Reads back a report by data file and report number from the module that the worker thread
     * adds to.
     */
    public ReportInfo getReportInfo(int iDataFileNumber, int iReportNumber) {
        return DBModuleFactory.getPartialCorrelationModule().getReportInfo(iDataFileNumber, iReportNumber);
    }
}
