/*
 * Turns a DescStatsResultInfo into one report section with one table subsection: a row per
 * variable and columns for name, mean, median, standard deviation, minimum, maximum and range. The
 * constructor builds the section at once, and getSectionModelList hands back that list. Each
 * numeric array is formatted to 3 decimals by MathUtility.format. The column arrays are then
 * turned into rows by transposeToColumns, because the table model takes its data row by row.
 */
package com.braderen.domainmodules.descStats.report;

import com.braderen.commons.report.data.SectionModel;
import com.braderen.commons.report.data.SubSectionModel;
import com.braderen.commons.resource.ReportBundle;
import com.braderen.domainmodules.descStats.data.DescStatsResultInfo;
import com.braderen.utility.MathUtility;
import com.braderen.utility.table.ColumnHeaderModel;
import com.braderen.utility.table.PDefaultTableModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class DescStatsReportDataGenerator {

	/**
	 * Filled once by the constructor; every call to getSectionModelList returns this same list.
	 */
	private List sectionModels;

	private DescStatsResultInfo resultInfo = null;

	private final int tableSectionType = 3;
	private final int chartSectionType = 4;

	/**
	 * The section is built right here, so the result info must already be complete when the
	 * generator is created.
	 */
	public DescStatsReportDataGenerator(DescStatsResultInfo resultInfo) {
		this.resultInfo = resultInfo;
		sectionModels = new ArrayList();
		createSectionModels();
	}

	public void createSectionModels() {
		sectionModels.add(createTabularResultSectionModel());
	}

	public SectionModel createTabularResultSectionModel() {
		//Section Model Created.
		SectionModel sectionModel = new SectionModel();
		//subSection created
		SubSectionModel subSectionModel = new SubSectionModel();

		sectionModel.setSectionHeaderTitle(ReportBundle
				.getValue("DS_REPORT_TITLE"));
		ArrayList selectedVariableList = (ArrayList) resultInfo
				.getSelectedVariableList();
		// Each variable is turned into text through StringBuffer.append, so a null entry becomes
		// the text "null".
		String variableName[] = new String[selectedVariableList.size()];
		for (int count = 0; count < selectedVariableList.size(); count++) {
			variableName[count] = new StringBuffer().append(
					selectedVariableList.get(count)).toString();
		}
		
		int varTypeInfo[] = resultInfo.getVarTypeInfo();

		// The type, statistic and name arrays are read with one shared index, so they must be in
		// the same variable order and of the same length.
		double meanValues[] = resultInfo.getMeanValues();
		String meanStringValues[] = new String[meanValues.length];
		for (int count = 0; count < meanStringValues.length; count++) {
			// No mean is shown for variable types 1 and 2
			if(varTypeInfo[count] == 1 || varTypeInfo[count] == 2){
				meanStringValues[count] = "-";
			}else {
				meanStringValues[count] = new StringBuffer(String.valueOf(MathUtility.format(
						meanValues[count], 3))).toString();
			}
			
		}
		double medianValues[] = resultInfo.getMedianValues();
		String medianStringValues[] = new String[medianValues.length];
		for (int count = 0; count < medianStringValues.length; count++) {
			medianStringValues[count] = new StringBuffer(String.valueOf(MathUtility.format(
					medianValues[count], 3))).toString();
		}
		double stdDeviations[] = resultInfo.getStandardDeviation();
		String stdStringValues[] = new String[stdDeviations.length];
		for (int count = 0; count < stdStringValues.length; count++) {
			stdStringValues[count] = new StringBuffer(String.valueOf(MathUtility.format(
					stdDeviations[count], 3))).toString();
		}
		double minValues[] = resultInfo.getMinValues();
		String minStringValues[] = new String[minValues.length];
		for (int count = 0; count < minStringValues.length; count++) {
			minStringValues[count] = new StringBuffer(String.valueOf(MathUtility.format(
					minValues[count], 3))).toString();
		}
		double maxValues[] = resultInfo.getMaxValues();
		String maxStringValues[] = new String[maxValues.length];
		for (int count = 0; count < maxStringValues.length; count++) {
			maxStringValues[count] = new StringBuffer(String.valueOf(MathUtility.format(
					maxValues[count], 3))).toString();
		}
		// The range is worked out from the unformatted max and min, for example 9.5 minus 2.25
		// gives 7.25, and only then formatted to 3 decimals.
		String rangeStringValues[] = new String[maxValues.length];
		for (int count = 0; count < rangeStringValues.length; count++) {
			rangeStringValues[count] = new StringBuffer(String.valueOf(MathUtility.format(
					(maxValues[count] - minValues[count]), 3))).toString();
		}
		String firstRowComposition[] = null;
		Vector mainHeaderVector = new Vector();
		Vector data = new Vector();

		//columns creation
		mainHeaderVector.add(new ColumnHeaderModel(
				new String[] { ReportBundle.getValue("VAR_COL_LBL") },
				true, 0F, 2));
		// Each header is followed straight away by its data array, so header i and data column i
		// stay paired; changing the order of one without the other shifts the labels onto the
		// wrong values.
		data.add(variableName);
		mainHeaderVector.add(new ColumnHeaderModel(new String[] { ReportBundle
				.getValue("DS_MEAN_LBL") }, true));
		data.add(meanStringValues);
		mainHeaderVector
				.add(new ColumnHeaderModel(new String[] { ReportBundle
						.getValue("DS_MEDIAN_LBL") }, true));
		data.add(medianStringValues);
		mainHeaderVector.add(new ColumnHeaderModel(new String[] {
				ReportBundle.getValue("DS_SD_LBL1"),
				ReportBundle.getValue("DS_SD_LBL2") }, true));
		data.add(stdStringValues);
		mainHeaderVector.add(new ColumnHeaderModel(new String[] { ReportBundle
				.getValue("DS_MIN_LBL") }, true));
		data.add(minStringValues);
		mainHeaderVector.add(new ColumnHeaderModel(new String[] { ReportBundle
				.getValue("DS_MAX_LBL") }, true));
		data.add(maxStringValues);
		mainHeaderVector.add(new ColumnHeaderModel(new String[] { ReportBundle
				.getValue("DS_RANGE_LBL") }, true));
		data.add(rangeStringValues);

		PDefaultTableModel tableModel = new PDefaultTableModel(new Vector(),
				mainHeaderVector);
		// The model starts with no rows, and the transposed rows are then set in under the seven
		// headers.
		tableModel.setModel(transposeToColumns(data));

		
		//FillSubSection Model
		subSectionModel.setSectionDataObject(tableModel);
		// Section type 3 marks the subsection's data object as a table.
		subSectionModel.setSubSectionType(this.tableSectionType);
		//Add SubSection to section model
		sectionModel.addSubSectionModel(subSectionModel);
		return sectionModel;
	}

	/**
	 * Turns a list of column arrays into a list of row vectors; for example, 7 columns for 3
	 * variables become 3 rows of 7 cells. The number of rows comes from the first column's length.
	 */
	private Vector transposeToColumns(Vector columns) {
		int totalColsententy = columns.size();
		int totalRows = ((Object[]) columns.get(0)).length;
		Vector temp = new Vector();
		for (int count = 0; count < totalRows; count++) {
			temp.add(new Vector());
		}
		Object item[] = null;
		for (int count = 0; count < totalColsententy; count++) {
			item = (Object[]) columns.get(count);
			for (int count2 = 0; count2 < item.length; count2++) {
				((Vector) temp.get(count2)).add(item[count2]);
			}
		}
		return temp;
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public List getSectionModelList() {
		return sectionModels;
	}
}
