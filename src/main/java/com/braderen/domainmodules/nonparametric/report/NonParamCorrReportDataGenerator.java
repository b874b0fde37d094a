/*
 * Turns one non-parametric correlation result for two variables into an ordered list of printable
 * report sections. The constructor casts the given ResultInfo to NonParametricResultInfo, then
 * createSectionModels fills the list in a fixed order: title, an optional cut-offs section, then
 * the Fisher contingency table or the chi-square statistics depending on the result type, and
 * finally the interpretation. Each section is a SectionModel made of SubSectionModels, each given
 * an integer type that matches its data object: a text Vector for 0, a PDefaultTableModel for 3,
 * the name and matrix pair for 12, and the interpretation map for 2. Label text comes from
 * NonParamCorrReportLabelBundle and ReportBundle, and getSectionModelList hands out the filled
 * list.
 */
package com.braderen.domainmodules.nonparametric.report;

import com.braderen.commons.report.data.SectionModel;
import com.braderen.commons.report.data.SubSectionModel;
import com.braderen.commons.resource.ReportBundle;
import com.braderen.domainmodules.correlation.data.ContigencyMatrixResultInfo;
import com.braderen.domainmodules.correlation.data.ScaleInfo;
import com.braderen.domainmodules.nonparametric.data.NonParametricResultInfo;
import com.braderen.domainmodules.nonparametric.interpretation.NonParamCorrInterpreter;
import com.braderen.domainmodules.nonparametric.interpretation.resource.NonParamCorrInterpretationBundle;
import com.braderen.tma.data.ResultInfo;
import com.braderen.utility.MathUtility;
import com.braderen.utility.table.ColumnHeaderModel;
import com.braderen.utility.table.PDefaultTableModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

/**
 * NonParamCorrReportDataGenerator is responsible to generate data need for 
 * print for non parametric  correlation.
 */
public class NonParamCorrReportDataGenerator {

	/** list which contain all section models */
	private List sectionModels;

	/** nonParametricResult - stores the whole result */
	private NonParametricResultInfo nonParametricResult;

	/** interpretation map contains all interpretation */
	private LinkedHashMap interpretationMap = null;

	/** The precision of p-value. */
	private final int pValueDecimals = 4;

	 /** for deciding column width. */
	private final int columnWidthFactor = 8;

	 /**
	 * NonParamCorrReportDataGenerator constructor .
	 * 
	 * @param nonParamPdfResultInfo ResultInfo which contain the non parametric
	 *                              correlation result
	 */
	public NonParamCorrReportDataGenerator(ResultInfo nonParamPdfResultInfo) {

		/** store the non parametric result */
		nonParametricResult = (NonParametricResultInfo)nonParamPdfResultInfo;

		/** create sectionModels object */
		sectionModels = new ArrayList();

		/** create interpretation Model */
		interpretationMap = new LinkedHashMap();

		/** create sectionModel */
		createSectionModels();
	}

	/**
	 * create all the section Model for print for non parametric correlation 
	 */
	public void createSectionModels() {
		// The title section is added first on every path, so it always heads the list.
		sectionModels.add(createTitleSectionModel());
		// The cut-offs section is added when at least one variable has isDone set.
		// createCutOffsSectionModel checks each variable again, so only the variables marked done
		// get a block.
		if(nonParametricResult.getFirstVarScaleInfo().isDone() || 
				nonParametricResult.getSecondVarScaleInfo().isDone())	{
			sectionModels.add(createCutOffsSectionModel(nonParametricResult.getFirstVarScaleInfo(), 
					nonParametricResult.getSecondVarScaleInfo()));
		}
		// The two type checks are independent. A result whose type is neither Fisher nor
		// chi-square gets neither statistics section, only the title, any cut-offs and the
		// interpretation.
		if (nonParametricResult.getType() == ResultInfo.FISHER_CORRELATION_SECTION)
		sectionModels.add(createContingencySectionModel());
		if(nonParametricResult.getType() == ResultInfo.CHI_SQR_CORRELATION_SECTION)
		sectionModels.add(createTestStaticsSectionModel());
		// The interpretation section is always added last, after whichever statistics section was
		// chosen.
		sectionModels.add(createInterpretationSectionModel());
	}	

	public SectionModel createCutOffsSectionModel(ScaleInfo firstVariableInfo, ScaleInfo secondVariableInfo) {
		SectionModel cutOffsSectionModel = new SectionModel();
		cutOffsSectionModel.setSectionHeaderTitle(ReportBundle.getValue("CUT_OFF_SECTION_TITLE"));
		// Each variable marked done adds two subsections: a text line naming the variable, then
		// its interval table. The second variable's block repeats this one, so a change to either
		// block must be copied into the other.
		if (firstVariableInfo.isDone()) {
			ScaleInfo scaleInfo = firstVariableInfo;
			Vector varUsedVector = new Vector();
			varUsedVector.add("Variable: " + scaleInfo.getVariable());
			SubSectionModel subSection = new SubSectionModel();
			subSection.setSubSectionType(0);
			subSection.setSectionDataObject(varUsedVector);
			Vector columnHeaderVector = new Vector();
			Vector tableDataVector = new Vector();
			String[] classInterval = scaleInfo.getClassIntervalInfo();
			// Each class interval becomes one row, numbered from 1. For example, intervals {"<10",
			// "10-20"} give the rows ["1", "<10"] and ["2", "10-20"]. An empty array gives a table
			// with no rows.
			for (int i = 0; i < classInterval.length; i++) {
				Vector rowData = new Vector();
				rowData.add("" + (i + 1));
				rowData.add(classInterval[i]);
				tableDataVector.add(rowData);
			}
			columnHeaderVector.add(new ColumnHeaderModel(
					new String[] { ReportBundle.getValue("GROUP_NO") }, true, 0.0F,
					0));
			// The cut-off column width is the length of the longest string among the header label
			// and the intervals, times columnWidthFactor (8). For example, a 7-character label and
			// a 12-character longest interval give 8 * 12 = 96.
			int length = ReportBundle.getValue("RATIO_CUT_OFF_LABEL").length();
			for (int i = 0; i < classInterval.length; i++) {
				if (classInterval[i].length() > length) {
					length = classInterval[i].length();
				}
			}
			columnHeaderVector.add(new ColumnHeaderModel(new String[] { ReportBundle.getValue("RATIO_CUT_OFF_LABEL") }, true, 0.0F,
					2, columnWidthFactor * length));
			PDefaultTableModel tableModel = new PDefaultTableModel(
					tableDataVector, columnHeaderVector);
			SubSectionModel tableModelSection = new SubSectionModel();
			tableModelSection.setSubSectionType(3);
			tableModelSection.setSectionDataObject(tableModel);
			// The variable-name text is added before its table, so in the cut-offs section each
			// name appears just above its intervals.
			cutOffsSectionModel.addSubSectionModel(subSection);
			cutOffsSectionModel.addSubSectionModel(tableModelSection);
		}
		if (secondVariableInfo.isDone()) {
			ScaleInfo scaleInfo = secondVariableInfo;
			Vector varUsedVector = new Vector();
			varUsedVector.add("Variable: " + scaleInfo.getVariable());
			SubSectionModel subSection = new SubSectionModel();
			subSection.setSubSectionType(0);
			subSection.setSectionDataObject(varUsedVector);
			Vector columnHeaderVector = new Vector();
			Vector tableDataVector = new Vector();
			String[] classInterval = scaleInfo.getClassIntervalInfo();
			for (int i = 0; i < classInterval.length; i++) {
				Vector rowData = new Vector();
				rowData.add("" + (i + 1));
				rowData.add(classInterval[i]);
				tableDataVector.add(rowData);
			}
			columnHeaderVector.add(new ColumnHeaderModel(
					new String[] { ReportBundle.getValue("GROUP_NO") }, true, 0.0F,
					0));
			int length = ReportBundle.getValue("RATIO_CUT_OFF_LABEL").length();
			for (int i = 0; i < classInterval.length; i++) {
				if (classInterval[i].length() > length) {
					length = classInterval[i].length();
				}
			}
			columnHeaderVector.add(new ColumnHeaderModel(new String[] { ReportBundle.getValue("RATIO_CUT_OFF_LABEL") }, true, 0.0F,
					2, columnWidthFactor * length));
			PDefaultTableModel tableModel = new PDefaultTableModel(
					tableDataVector, columnHeaderVector);
			SubSectionModel tableModelSection = new SubSectionModel();
			tableModelSection.setSubSectionType(3);
			tableModelSection.setSectionDataObject(tableModel);
			cutOffsSectionModel.addSubSectionModel(subSection);
			cutOffsSectionModel.addSubSectionModel(tableModelSection);
		}
		return cutOffsSectionModel;
	}

	public SectionModel createTestStaticsSectionModel() {
		Vector testStaticsData = new Vector();
		// Analysis type 0 lists chi-square, degrees of freedom and p-value. Type 1 places the
		// p-value before the degrees of freedom and then adds the Yates chi-square and the Yates
		// p-value. Any other value adds no statistic lines, although the warning below can still
		// appear.
		if(nonParametricResult.getChiAnalysisType()== 0)	{
			testStaticsData.add(NonParamCorrReportLabelBundle.getValue("Chi_SQR_TEST") + usualRound(nonParametricResult.getChiSquareValue()));
			testStaticsData.add(NonParamCorrReportLabelBundle.getValue("DEGREES_OF_FREEDOM") + nonParametricResult.getChiDegreeOfFreedom());
			testStaticsData.add(NonParamCorrReportLabelBundle.getValue("Chi_SQR_PVAL") + usualRound(nonParametricResult.getChiSigValue()));
		}
		if(nonParametricResult.getChiAnalysisType()== 1)	{
			testStaticsData.add(NonParamCorrReportLabelBundle.getValue("Chi_SQR_TEST") + usualRound(nonParametricResult.getChiSquareValue()));
			testStaticsData.add(NonParamCorrReportLabelBundle.getValue("Chi_SQR_PVAL") + usualRound(nonParametricResult.getChiSigValue()));
			testStaticsData.add(NonParamCorrReportLabelBundle.getValue("DEGREES_OF_FREEDOM") + nonParametricResult.getChiDegreeOfFreedom());
			testStaticsData.add(NonParamCorrReportLabelBundle.getValue("YATES_CHI_SQR") + usualRound(nonParametricResult.getYatesChiSquareValue()));
			testStaticsData.add(NonParamCorrReportLabelBundle.getValue("YATES_PVAL") + usualRound(nonParametricResult.getYatesChiSigValue()));
		}
		/** add warning here if required*/
		if(nonParametricResult.getPercentChiCellsWithExpFrqLessThan5()>=15.0)	{
			// A line of spaces separates the statistics from the warning. The warning is added
			// only when at least 15.0 percent of the cells have an expected frequency below 5.
			testStaticsData.add("              ");
			testStaticsData.add(NonParamCorrReportLabelBundle.getValue("CHI_WARNING"));
			// The warning sentence joins the raw cell count, a ReportBundle text fragment, the
			// rounded percentage and a closing fragment.
			testStaticsData.add(nonParametricResult.getChiCellsWithExpFrqLessThan5() + ReportBundle.getValue("CHI_WARNING1") + usualRound(nonParametricResult.getPercentChiCellsWithExpFrqLessThan5()) + ReportBundle.getValue("CHI_WARNING2"));
		}
		SectionModel testStaticsSectionModel = new SectionModel();
		testStaticsSectionModel.setSectionHeaderTitle(ReportBundle
				.getValue("TEST_STATISTIC_TITLE"));
		SubSectionModel testStaticsSectionModelTextSection = new SubSectionModel();
		testStaticsSectionModelTextSection
		.setSubSectionType(0);
		testStaticsSectionModelTextSection
		.setSectionDataObject(testStaticsData);
		testStaticsSectionModel
		.addSubSectionModel(testStaticsSectionModelTextSection);
		return testStaticsSectionModel;
	}
	/**
	 * Services for round up to 3 digit
	 */
	public String usualRound(double value)	{
		// The value is scaled by 1000, rounded to a whole number by Math.round, and scaled back.
		// For example, 3.14159 becomes 3141.59, then 3142, then 3.142. Math.round rounds halves
		// toward positive infinity and turns NaN into 0.
		double multiplier=1000;
		double newValue = Math.round((value*multiplier))/multiplier; 
		// The rounded value is then formatted with three decimals, so every statistic in the
		// section shows the same precision.
		return MathUtility.format(newValue, 3);
	}

	/**
	 * create Title Section Model.
	 * 
	 * @return SectionModel
	 */
	public SectionModel createTitleSectionModel() {
		/**
		 * sampleInputInformation - This vector contain sample input information
		 * like: the total cases, variable used.
		 */
		Vector sampleInputInformation = new Vector();

		/** Now we are adding all info */
		sampleInputInformation.add(NonParamCorrReportLabelBundle
				.getValue("TOTAL_CASE_LBL")
				+ nonParametricResult.getTotalNumberOfCases());
		// Both variable names are written as one braced pair, for example "Variables: {first,
		// second}".
		sampleInputInformation.add(NonParamCorrReportLabelBundle
		.getValue("VAR_USED") + "{" + nonParametricResult.getFirstVariableName() 
		+ ", " + nonParametricResult.getSecondVariableName() + "}");

		SectionModel titleSectionModel = new SectionModel();
		titleSectionModel.setSectionHeaderTitle(ReportBundle
				.getValue("TITLE_SECTION_TITLE"));
		/** now we add the sub section to the section */
		SubSectionModel inputDetailsSection = new SubSectionModel();
		inputDetailsSection.setSubSectionType(0);
		inputDetailsSection.setSectionDataObject(sampleInputInformation);
		titleSectionModel.addSubSectionModel(inputDetailsSection);
		return titleSectionModel;
	}
	

	/**
	 * create contingency Section Model.
	 * 
	 * @return SectionModel
	 */
	public SectionModel createContingencySectionModel() {
		// The contingency section holds three subsections in order: the table title text, the
		// matrix (type 12), and the two Fisher probabilities.
		SectionModel contingencyModel = new SectionModel();
		SubSectionModel subSection_1 = new SubSectionModel();
		Vector vectorTitle = new Vector();
		vectorTitle.add(NonParamCorrReportLabelBundle.getValue("TABLE_TITLE")); 
		subSection_1.setSubSectionType(0);
		subSection_1.setSectionDataObject(vectorTitle);
		SubSectionModel subSection_2 = new SubSectionModel();
		Vector contigencyData = buildContingencyTableData();
		subSection_2.setSubSectionType(12);
		subSection_2.setSectionDataObject(contigencyData);
		Vector vector = new Vector();
		// The probabilities are formatted with pValueDecimals (4) and do not go through
		// usualRound, so they show one more decimal than the chi-square figures.
		vector.add(NonParamCorrReportLabelBundle.getValue("ONE_TAIL_PROBABILITY") + MathUtility.format(nonParametricResult.getOneTailedProbability(), pValueDecimals));
		vector.add(NonParamCorrReportLabelBundle.getValue("TWO_TAIL_PROBABILITY") + MathUtility.format(nonParametricResult.getTwoTailedProbability(), pValueDecimals));
		SubSectionModel subSection_3 = new SubSectionModel();
		subSection_3.setSubSectionType(0);
		subSection_3.setSectionDataObject(vector);
		contingencyModel.setSectionHeaderTitle(ReportBundle.getValue("CONTINGENCY_TABLE_SECTION_TITLE"));
		contingencyModel.addSubSectionModel(subSection_1);
		contingencyModel.addSubSectionModel(subSection_2);
		contingencyModel.addSubSectionModel(subSection_3);
		return contingencyModel;
	}

	/**
	 * This method builds contingency Table Data.
	 * 
	 * @return Vector
	 */
	private Vector buildContingencyTableData(){
		// Rows of the observed table follow the second variable's distinct values, and columns
		// follow the first variable's. The code needs at least one row, because the column count
		// is read from row 0.
		int[][] contegencyMatrix = nonParametricResult.getObservedTable();
		long[] rowSum = new long[contegencyMatrix.length];
		long[] colSum = new long[contegencyMatrix[0].length];
		// Computing Row Sums
		for (int rowCount = 0; rowCount < rowSum.length; rowCount++) {
			// Each row sum adds that row's cells, and each column sum adds that column's cells.
			// The sums are kept as longs.
			for (int colCount = 0; colCount < contegencyMatrix[0].length; colCount++) {
				rowSum[rowCount] += contegencyMatrix[rowCount][colCount];
			}
		}
		// Computing Column Sums
		for (int colCount = 0; colCount < colSum.length; colCount++) {
			for (int rowCount = 0; rowCount < contegencyMatrix.length; rowCount++) {
				colSum[colCount] += contegencyMatrix[rowCount][colCount];
			}
		}
		Vector rowData = new Vector();
		double[] secondVariableValues = nonParametricResult.getSecondVariableDistinctValue();
		// The printed grid has one more row than the matrix. That extra last row holds the column
		// totals.
		for (int rowCount = 0; rowCount < contegencyMatrix.length + 1; rowCount++) {
			Vector columnData = new Vector();
			// Each printed row has five columns: the variable label, the row value, two cell
			// columns and the row total. The two cell columns are fixed, which fits a 2 x 2 table.
			for (int colCount = 0; colCount < 1 + 2 + 2; colCount++) {
				// The second variable's name goes in column 0 only on the last data row. For a 2 x
				// 2 matrix, row 0 is blank, row 1 gets the name, and the totals row (row 2) is
				// blank.
				if (colCount == 0 && rowCount != contegencyMatrix.length - 1) {
					columnData.add("");
				} else if (colCount == 0) {
					columnData.add(nonParametricResult.getSecondVariableName());
				} else if (colCount == 1 && rowCount < contegencyMatrix.length) {
					columnData.add("" + secondVariableValues[rowCount]);
				} else if (colCount == 1) {
					columnData.add(NonParamCorrReportLabelBundle.getValue("TOTAL_VALUE"));
				} else if (colCount < 2 + 2 && rowCount < contegencyMatrix.length) {
					columnData.add("" + contegencyMatrix[rowCount][colCount - 2]);
				} else if (colCount < 2 + 2) {
					// On the totals row the cell columns show the column sums. colCount - 2 maps
					// printed columns 2 and 3 back to matrix columns 0 and 1.
					columnData.add("" + colSum[colCount - 2]);
				} else if (colCount == 2 + 2 && rowCount < contegencyMatrix.length) {
					columnData.add("" + rowSum[rowCount]);
				} else {
					// The bottom-right corner shows getTotalNumberOfCases from the result rather
					// than a total of the computed sums.
					columnData.add("" + nonParametricResult.getTotalNumberOfCases());
				}
			}
			rowData.add(columnData);
		}
		Vector columnHeader = new Vector();
		columnHeader.add(new ColumnHeaderModel(new String[] { "" }, true));
		columnHeader.add(new ColumnHeaderModel(new String[] { "" }, true));
		double[] firstVariableValues = nonParametricResult.getFirstVariableDistinctValue();
		// The headers of the two cell columns are the first two distinct values of the first
		// variable. The two leading header cells are empty so they line up with the label and
		// value columns.
		for (int colCount = 0; colCount < 2; colCount++) {
			columnHeader.add(new ColumnHeaderModel(new String[] { "" + firstVariableValues[colCount] },true));
		}
		columnHeader.add(new ColumnHeaderModel(
				new String[] {NonParamCorrReportLabelBundle.getValue("TOTAL_VALUE") },true));
		// spreadsheet Model
		PDefaultTableModel spreadSheetTabelModel = new PDefaultTableModel(
				rowData, columnHeader);
		ContigencyMatrixResultInfo contigencyMatrixResultInfo = new ContigencyMatrixResultInfo(
				spreadSheetTabelModel);
		// The returned Vector holds the first variable's name followed by the wrapped table model.
		// Subsection type 12 is given this pair.
		Vector tableMatrix = new Vector();
		tableMatrix.add(nonParametricResult.getFirstVariableName());
		tableMatrix.add(contigencyMatrixResultInfo);
		return tableMatrix;
	}
	/**
	 * createInterpretationSectionModel 
	 * creates SectionModel for 'Interpretation' related to non parametric correlation
	 * @return SectionModel - section for interpretation
	 */
	public SectionModel createInterpretationSectionModel()	{
		NonParamCorrInterpreter nonparaInterp = new NonParamCorrInterpreter(nonParametricResult);
		ArrayList paraInterpModels = new ArrayList();
		// A Fisher result gives a one-tailed and a two-tailed significance interpretation, in that
		// order. A chi-square result gives one chi-square interpretation. Any other type leaves
		// the list empty.
		if (nonParametricResult.getType() == ResultInfo.FISHER_CORRELATION_SECTION)	{
			paraInterpModels.add(nonparaInterp.oneTailsignificanceInterpretation());
			paraInterpModels.add(nonparaInterp.twoTailsignificanceInterpretation());
		}
		if(nonParametricResult.getType() == ResultInfo.CHI_SQR_CORRELATION_SECTION)	{
			paraInterpModels.add(nonparaInterp.chiSignificanceInterpretation());
		}
		// The map is a field and its key is always the same bundle label. A second call therefore
		// replaces the earlier list instead of adding a second entry, and because it is a
		// LinkedHashMap the entries keep their insertion order.
		interpretationMap.put(NonParamCorrInterpretationBundle.getValue("NON_PARAMETRIC_SIG_ANALYSIS"), paraInterpModels);
		SectionModel interpretSectionModel = new SectionModel();
		SubSectionModel interpretationTextSection = new SubSectionModel();
		interpretSectionModel.setSectionHeaderTitle(ReportBundle.getValue("INTERPRETATION"));
		interpretationTextSection.setSectionDataObject(interpretationMap);
		interpretationTextSection.setSubSectionType(2);
		interpretSectionModel.addSubSectionModel(interpretationTextSection);
		return interpretSectionModel;
	}

	/**
	 * @return List
	 */
	public List getSectionModelList() {
		// The list itself is returned, not a copy, so any change a caller makes to it also changes
		// this generator's sections.
		return sectionModels;
	}
}
