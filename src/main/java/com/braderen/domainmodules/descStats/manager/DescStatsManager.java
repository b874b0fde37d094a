/*
 * Turns the user's choice of variables into a descriptive statistics report that is saved and then
 * shown. runDescStats checks that mapping is finished, asks for the variables, and hands the
 * chosen column indices to computeAndSaveStats. That method fills parallel arrays with mean,
 * median, standard deviation, min, max and variable type for each column.
 * DescStatsReportDataGenerator turns those arrays into section models, createReportInfo gives them
 * a report number and a free name, and the database module stores the result before the frame
 * loads it.
 */
package com.braderen.domainmodules.descStats.manager;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.report.data.ReportInfo;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.TMAHelpFileBundle;
import com.braderen.domainmodules.descStats.data.DescStatsResultInfo;
import com.braderen.domainmodules.descStats.gui.DescStatsVariableSelectDialog;
import com.braderen.domainmodules.descStats.report.DescStatsReportDataGenerator;
import com.braderen.utility.statistics.StatsCalculator;

import java.util.List;

import javax.swing.JOptionPane;

public class DescStatsManager {

	/**
	 * Parent window for the dialogs and the target that displays each newly saved report.
	 */
	TopFrame topFrame = null;

	public DescStatsManager(TopFrame topFrame) {
		this.topFrame = topFrame;
	}

	public void runDescStats(DataModel dataModel) {
		// Statistics need the data to be mapped and categorized, so any other mapping state only
		// shows an information message and computes nothing.
		if (dataModel.getMappingState() == DataModel.DONE) {
			DescStatsVariableSelectDialog dlg = new DescStatsVariableSelectDialog(
					topFrame,
					TMAHelpFileBundle.getValue("DESC_STATS_HELP_INDEX"),
					dataModel,
					LabelBundle.getValue("DESC_STATS_DIALOG_TITLE"));
			// Only a return of 0 from the dialog goes on to compute; any other return leaves the
			// method with nothing saved.
			if (dlg.showDlg() == 0) {
				computeAndSaveStats(dlg.getSelectedIndices(), dataModel, dlg
						.getSelectedVariables());
			}
		} else {
			JOptionPane.showMessageDialog(topFrame,
					"Please perform Mapping and Categorization first.",
					ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Position i in every result array belongs to column rows[i], so the generator can read the
	 * arrays side by side with selectedVariablesList; with an empty rows array each array has
	 * length zero.
	 */
	public void computeAndSaveStats(int rows[], DataModel dataModel, List selectedVariablesList) {
		dataModel.getDoubleValues();
		
		//Compute Descriptive Stats and Save to db
		
		double meanValues[] = new double[rows.length];
		double medianValues[] = new double[rows.length];
		double stdDeviation[] = new double[rows.length];
		double minValues[] = new double[rows.length];
		double maxValues[] = new double[rows.length];
		int varTypeInfo[] = new int[rows.length];
		
		double columnValues[] = null;
		for (int count = 0; count < rows.length;count++) {
			columnValues  = dataModel.getColumnValues(rows[count]);
			meanValues[count] = StatsCalculator.calculateMean(columnValues);
			medianValues[count] = StatsCalculator.calculateMedian(columnValues);
			stdDeviation[count] = StatsCalculator.calculateStandardDeviation(columnValues);
			minValues[count] = StatsCalculator.calculateMin(columnValues);
			maxValues[count] = StatsCalculator.calculateMax(columnValues);
			// The type code comes from the categorization array at the column's own index, not at
			// the loop position.
			varTypeInfo[count] = dataModel.getCategorizationInfo()[rows[count]];
		}
		
		//create DescStatsResultInfo
		DescStatsResultInfo descStatsResultInfo = new DescStatsResultInfo();
		descStatsResultInfo.setSelectedVariableList(selectedVariablesList);
		descStatsResultInfo.setMeanValues(meanValues);
		descStatsResultInfo.setMedianValues(medianValues);
		descStatsResultInfo.setStandardDeviation(stdDeviation);
		descStatsResultInfo.setMinValues(minValues);
		descStatsResultInfo.setMaxValues(maxValues);
		descStatsResultInfo.setVarTypeInfo(varTypeInfo);
		
		//Get All Section Models
		DescStatsReportDataGenerator reportDataGenerator = new DescStatsReportDataGenerator(descStatsResultInfo);
		List allSectionModels = reportDataGenerator.getSectionModelList();
		
		//Save Result to DB
		ReportInfo reportInfo = createReportInfo(allSectionModels, dataModel);
		// The report is stored before the frame loads it, so the nodes show a report that the
		// database already holds.
		DBModuleFactory.getDescStatsModule().add(reportInfo);
		
		//Load Generated Result in Document Nodes
		topFrame.loadNodeContents(reportInfo, false);
	}
	
	/**
	 * Builds the ReportInfo for a new report, naming it "DescStatsReport" plus a number that must
	 * not clash with any module's report names for this data file.
	 */
	public ReportInfo createReportInfo(List allSectionModels, DataModel dataModel) {
		ReportInfo reportInfo = new ReportInfo();
		
		String reportName ;
		int reportNo;
		reportInfo.setDataFileNumber(dataModel.getDataFileNumber());
		reportNo = DBModuleFactory.getDescStatsModule().getNextReportNo(dataModel.getDataFileNumber());
		int tempReportNo = reportNo;
		reportName = new StringBuffer("DescStatsReport").append(tempReportNo).toString();
		// Advance the number until the name is free in all modules
		while(!DBModuleFactory.getDescStatsModule().isValidNewReportNameAsPerAllModules(dataModel.getDataFileNumber(),reportName,"")) {
			// For example, if getNextReportNo gives 3 and "DescStatsReport3" is already in use,
			// the loop tries "DescStatsReport4", and so on until the check passes.
			reportNo    = reportNo + 1;
			reportName = new StringBuffer("DescStatsReport").append(reportNo).toString();
		}
		
		reportInfo.setReportNo(tempReportNo);
		reportInfo.setReportName(reportName);
		reportInfo.setReportType("DescStatsReport");
		reportInfo.setSectionModelList(allSectionModels);
		
		return reportInfo;
	}

	/**
	 * Reads a report that was saved earlier, by data file and report number.
	 */
	public ReportInfo getReportInfo(int dataFileNumber, int reportNo) {
		return DBModuleFactory.getDescStatsModule().getReportInfo(dataFileNumber, reportNo);
	}

}
