/*
 * Builds one report section of frequency tables, with one subsection per FrequencyCountResultInfo.
 * Each table has original value, mapped value and count columns. Its title is the variable name
 * followed by its type in brackets. The constructor builds the section at once, and
 * transposeToColumns turns the three column arrays into the rows the table model needs.
 */
package com.braderen.domainmodules.descStats.report;

import com.braderen.commons.report.data.SectionModel;
import com.braderen.commons.report.data.SubSectionModel;
import com.braderen.commons.resource.ReportBundle;
import com.braderen.domainmodules.descStats.data.FrequencyCountResultInfo;
import com.braderen.utility.table.ColumnHeaderModel;
import com.braderen.utility.table.PDefaultTableModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class FrequencyCountReportDataGenerator {

	private List sectionModels;

	private List resultList = null;

	private final int tableSectionType = 3;
	private final int chartSectionType = 4;

	/**
	 * The result list is read during construction, so it has to be filled before the generator is
	 * created; an empty list gives a section with a title and no subsections.
	 */
	public FrequencyCountReportDataGenerator(List resultList) {
		this.resultList = resultList;
		sectionModels = new ArrayList();
		createSectionModels();
	}

	public void createSectionModels() {
		sectionModels.add(createTabularResultSectionModel());
	}

	public SectionModel createTabularResultSectionModel() {
		//Section Model Created.
		SectionModel sectionModel = new SectionModel();
		sectionModel.setSectionHeaderTitle(ReportBundle
				.getValue("FREQ_COUNT_REPORT_TITLE"));

		// Each variable gets its own subsection with its own headers and table, added in the order
		// of resultList.
		for (int count = 0; count < resultList.size(); count++) {
			//subSection created
			SubSectionModel subSectionModel = new SubSectionModel();

			FrequencyCountResultInfo frequencyCountResultInfo = (FrequencyCountResultInfo) resultList
					.get(count);

			String variableName[] = null;
			Vector mainHeaderVector = new Vector();
			Vector data = new Vector();

			//columns creation
			mainHeaderVector
					.add(new ColumnHeaderModel(new String[] { ReportBundle
							.getValue("ORI_VAR_LBL") }, true, 0F,
							2));
			// The three arrays are used as columns in this order, each after its header, so row i
			// pairs an original value with its mapped value and its count.
			data.add(frequencyCountResultInfo.getOrignalValues());
			mainHeaderVector
					.add(new ColumnHeaderModel(new String[] { ReportBundle
							.getValue("MAP_VAR_LBL") }, true));
			data.add(frequencyCountResultInfo.getMappedValues());
			mainHeaderVector
					.add(new ColumnHeaderModel(new String[] { ReportBundle
							.getValue("FRQ_COUNT_LBL") }, true));
			data.add(frequencyCountResultInfo.getFrequencyCount());

			PDefaultTableModel tableModel = new PDefaultTableModel(new Vector(),
					mainHeaderVector);
			tableModel.setModel(transposeToColumns(data));

			//FillSubSection Model
			String variableSubSectionTitle = frequencyCountResultInfo
					.getVariableName();
			String variableTypeName = frequencyCountResultInfo
					.getVariableType();
			// A variable "Age" with type label "Numeric" gets the title "Age (Numeric)"; a null
			// name shows as "null" through String.valueOf.
			variableSubSectionTitle = new StringBuffer(
					String.valueOf(variableSubSectionTitle)).append(" (").append(
					variableTypeName).append(")").toString();
			subSectionModel.setSubSectionTitle(variableSubSectionTitle);
			subSectionModel.setSectionDataObject(tableModel);
			subSectionModel
					.setSubSectionType(this.tableSectionType);
			//Add SubSection to section model
			sectionModel.addSubSectionModel(subSectionModel);
		}
		return sectionModel;
	}

	/**
	 * Same transpose as in the descriptive report: three column arrays of length n become n row
	 * vectors of three cells each.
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
	 * Returns the internal list built by the constructor, not a copy.
	 */
	public List getSectionModelList() {
		return sectionModels;
	}
}
