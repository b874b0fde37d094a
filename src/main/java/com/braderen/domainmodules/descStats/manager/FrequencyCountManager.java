/*
 * Builds frequency count reports, one table per selected variable, that list each value found, its
 * mapped value and how often it appears. runFrequencyCount opens the variable dialog;
 * buildFrequencyResults reads the filtered record numbers, then counts each chosen column with
 * countMappedValues and orders the counts by the variable's list of distinct and mapped values.
 * FrequencyCountReportDataGenerator turns the results into section models. createReportInfo names
 * the report, and the database module saves it before the frame loads it.
 */
package com.braderen.domainmodules.descStats.manager;

import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.report.data.ReportInfo;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.TMAHelpFileBundle;
import com.braderen.domainmodules.descStats.data.FrequencyCountResultInfo;
import com.braderen.domainmodules.descStats.gui.DescStatsVariableSelectDialog;
import com.braderen.domainmodules.descStats.report.FrequencyCountReportDataGenerator;
import com.braderen.domainmodules.mapping.DataPreprocessor;
import com.braderen.domainmodules.mapping.data.MappedVariableInfo;
import com.braderen.tma.data.IDataConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class FrequencyCountManager {

	private TopFrame topFrame = null;

	public FrequencyCountManager(TopFrame topFrame) {
		this.topFrame = topFrame;
	}

	/**
	 * Unlike the descriptive statistics run, no mapping state is checked here before the dialog
	 * opens.
	 */
	public void runFrequencyCount(DataModel dataModel) {
		DescStatsVariableSelectDialog dlg = new DescStatsVariableSelectDialog(
				topFrame,
				TMAHelpFileBundle.getValue("FREQUENCY_COUNT_HELP_INDEX"),
				dataModel, LabelBundle.getValue("FRQ_COUNT_DIALOG_TITLE"));
		if (dlg.showDlg() == 0) {
			
			int selectedRows[] = dlg.getSelectedIndices();
			dlg.getSelectedVariables();

			List frequencyCountList = buildFrequencyResults(dataModel,
					selectedRows);

			FrequencyCountReportDataGenerator reportDataGenerator = new FrequencyCountReportDataGenerator(
					frequencyCountList);
			List allSectionModels = reportDataGenerator.getSectionModelList();

			ReportInfo reportInfo = createReportInfo(allSectionModels, dataModel);
			// The report is stored before it is loaded into the frame's nodes.
			DBModuleFactory.getFreqCountModule().add(reportInfo);
			topFrame.loadNodeContents(reportInfo, false);
		}
	}

	/**
	 * Returns one FrequencyCountResultInfo per selected column, in the order of selectedRows.
	 */
	private List buildFrequencyResults(DataModel dataModel, int[] selectedRows) {
		FrequencyCountResultInfo frequencyCountResultInfo1 = null;
		HashMap map = dataModel.getMappedVariableInfoMap();
		String[] orignalVariableList = dataModel.getMappedModel().getColArray();
		String[][] rowData = dataModel.getOrignalModel().getRowDataArray();

		Vector filterVectorList = dataModel.getFilteredRecordNoVector();
		int[] filteredRecordNo = new int[filterVectorList.size()];

		// Each entry of the filtered-record vector is itself a vector whose first element holds a
		// record number; parsing it as an int throws if that text is not an integer.
		for (int counter = 0; counter < filterVectorList.size(); counter++) {
			filteredRecordNo[counter] = new Integer(
					((Vector) filterVectorList.get(counter)).get(0).toString())
					.intValue();
		}
		
		List frequencyCountList = new ArrayList();
		for (int count = 0; count < selectedRows.length; count++) {
			int position = selectedRows[count];
			String variableName = orignalVariableList[position];
			Vector varVector = null;

			MappedVariableInfo variableInfo = (MappedVariableInfo) map
					.get(variableName);
			varVector = variableInfo.getDistinctAndMappedValuesTableModelVector();

			// The counts are keyed on the raw values of the original model's column with the same
			// name, found by its index in the original column list.
			Map frequencyCountMap = countMappedValues(rowData,
					dataModel.getOrignalModel().getColVector().indexOf(
							variableName), filteredRecordNo);

			int uniqueMappedValueRetrieved = frequencyCountMap.size();

			String[] orignalValueStringArray = new String[uniqueMappedValueRetrieved];
			String[] mappedValueStringArray = new String[uniqueMappedValueRetrieved];
			String[] frequencyCountStringArray = new String[uniqueMappedValueRetrieved];

			int distinctValuesCount = 0;
			// Rows are written in the order of the variable's distinct-value list, not the sorted
			// order of the TreeMap, and a value with no count in the filtered records gets no row.
			for (int counter2 = 0; counter2 < varVector.size(); counter2++) {
				Vector subVector = ((Vector) varVector.get(counter2));

				Object tempValue = frequencyCountMap
						.get(subVector.get(0).toString());

				if (tempValue != null) {
					orignalValueStringArray[distinctValuesCount] = subVector
							.get(0).toString();
					mappedValueStringArray[distinctValuesCount] = subVector
							.get(1).toString();
					frequencyCountStringArray[distinctValuesCount] = new StringBuffer()
							.append(((Integer) tempValue).intValue()).toString();
					distinctValuesCount++;
				}
			}
			frequencyCountResultInfo1 = new FrequencyCountResultInfo(21);
			frequencyCountResultInfo1.setVariableName(variableName);
			frequencyCountResultInfo1.setOrignalValues(orignalValueStringArray);
			frequencyCountResultInfo1.setMappedValues(mappedValueStringArray);
			frequencyCountResultInfo1
					.setFrequencyCount(frequencyCountStringArray);
			// The categorization code for the column picks the type label that later appears in
			// the subsection title.
			frequencyCountResultInfo1.setVariableType(IDataConstant.LABEL[dataModel
					.getCategorizationInfo()[position]]);
			frequencyCountList.add(frequencyCountResultInfo1);
		}

		return frequencyCountList;
	}

	/**
	 * Counts how many times each raw value occurs in one column over the filtered records, in a
	 * TreeMap sorted by value text.
	 */
	private Map countMappedValues(String[][] rowData, int columnIndex,
			int[] filteredRecordNo) {

		int maxFilterThreshold = 1000;
		Map frequencyCountMap = new TreeMap();
		String key;
		Object value;
		// At most the first 1000 filtered records are counted; with 250 filtered records the limit
		// drops to 250, and with none the map comes back empty.
		if (filteredRecordNo.length < maxFilterThreshold) {
			maxFilterThreshold = filteredRecordNo.length;
		}

		for (int counter = 0; counter < maxFilterThreshold; counter++) {
			// Record numbers start at 1, so record 1 reads row 0 of rowData.
			key = rowData[filteredRecordNo[counter] - 1][columnIndex];
			// Blank or all-space cells are counted under the missing marker, so they share a
			// single count.
			if (key.trim().equals("")) {
				key = DataPreprocessor.MISSING_MARKER;
			}
			value = frequencyCountMap.get(key);

			// The first time a value is seen it gets 1; each later time the stored count is
			// replaced by that count plus 1.
			frequencyCountMap.put(key, (value == null) ? new Integer(1)
					: new Integer(((Integer) value).intValue() + 1));
		}
		return frequencyCountMap;
	}

	/**
	 * Uses the same naming scheme as the descriptive statistics report, with the prefix
	 * "FreqCountReport": if 5 is the next number and "FreqCountReport5" is taken, then
	 * "FreqCountReport6" is tried next.
	 */
	public ReportInfo createReportInfo(List allSectionModels,
			DataModel dataModel) {
		ReportInfo reportInfo = new ReportInfo();

		String reportName;
		int reportNo;
		reportInfo.setDataFileNumber(dataModel.getDataFileNumber());
		reportNo = DBModuleFactory.getFreqCountModule().getNextReportNo(
				dataModel.getDataFileNumber());
		int tempReportNo = reportNo;
		reportName = new StringBuffer(
				"FreqCountReport").append(tempReportNo)
				.toString();
		// Advance the number until the name is free in all modules
		while (!DBModuleFactory.getFreqCountModule()
				.isValidNewReportNameAsPerAllModules(
						dataModel.getDataFileNumber(), reportName, "")) {
			reportNo = reportNo + 1;
			reportName = new StringBuffer(
					"FreqCountReport").append(reportNo)
					.toString();
		}

		reportInfo.setReportNo(tempReportNo);
		reportInfo.setReportName(reportName);
		reportInfo.setReportType("FreqCountReport");
		reportInfo.setSectionModelList(allSectionModels);

		return reportInfo;
	}

	/**
	 * Reads a frequency count report that was saved earlier, by data file and report number.
	 */
	public ReportInfo getReportInfo(int dataFileNumber, int reportNo) {
		return DBModuleFactory.getFreqCountModule().getReportInfo(dataFileNumber, reportNo);
	}

}
