/*
 * Turns a list of analysis result objects into the ordered sections of a hierarchical clustering
 * report. The constructor stores its inputs and at once calls createSectionModels. That method
 * first scans the list for the clustering result and the group result, then calls the section
 * builders in a fixed order, appending each SectionModel to sectionModelList, which
 * getSectionModelList hands out. Every builder reads the fields set by that scan, so the scan must
 * run first. Sections carry text lines, table models built from Vectors, dendrogram data or maps,
 * each tagged with a numeric subsection type.
 */
package com.braderen.domainmodules.hc.report;

import com.braderen.commons.graph.SimpleIntervalXYDataset;
import com.braderen.commons.report.data.SectionModel;
import com.braderen.commons.report.data.SubSectionModel;
import com.braderen.commons.resource.ReportBundle;
import com.braderen.domainmodules.hc.data.HCResultInfo;
import com.braderen.domainmodules.hc.interpretation.HCInterpreter;
import com.braderen.domainmodules.hc.interpretation.resource.HCInterpretationBundle;
import com.braderen.domainmodules.km.data.KMResultInfo;
import com.braderen.domainmodules.kmlogrank.data.KMLRMatrixResultInfo;
import com.braderen.domainmodules.kmlogrank.data.ResultGroupInfo;
import com.braderen.domainmodules.kmlogrank.data.TotalGroupResultInfo;
import com.braderen.domainmodules.lr.data.LRResultInfo;
import com.braderen.tma.data.BarGraphResultInfo;
import com.braderen.tma.data.GraphResultInfo;
import com.braderen.tma.data.ResultInfo;
import com.braderen.utility.MathUtility;
import com.braderen.utility.statistics.StatsCalculator;
import com.braderen.utility.table.ColumnHeaderModel;
import com.braderen.utility.table.PDefaultTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class HCReportDataGeneratorWithoutSurvivalData {
		/**
		 * Input list as passed in; entries that are not ResultInfo instances are skipped by the
		 * scan in createSectionModels.
		 */
		private List resultInfoList;
		/**
		 * Output list; sections appear in it in the order createSectionModels adds them.
		 */
		private List sectionModelList;
		private HCResultInfo hcResultInfo = null;
		private LRResultInfo lrResultInfo = null;
		private KMResultInfo kmResultInfo = null;
		private TotalGroupResultInfo totalGroupResultInfo = null;
		private boolean survivalDataEnabled = false;
		/**
		 * Insertion-ordered map from interpretation heading to a list of text, so headings keep
		 * the order in which createInterpretationSectionModel puts them.
		 */
		private LinkedHashMap interpretationMap= null;
		/**
		 * Number of decimal places used for the mean, median and standard error values in the
		 * cluster survival table.
		 */
		private final int defaultPrecision = 3;
		/**
		 * Indexed by the position of a selected clustering variable; a true entry prints "-"
		 * instead of that variable's mean in the covariate mean table.
		 */
		private boolean[] suppressedColumns = null;


	/**
	 * Builds every section during construction, so the list is complete as soon as the object
	 * exists; calling createSectionModels again would append a second copy of each section to the
	 * same list.
	 */
	public HCReportDataGeneratorWithoutSurvivalData(List resultInfoList, boolean[] suppressedColumns){
		this.resultInfoList = resultInfoList;
		sectionModelList = new ArrayList();
		interpretationMap = new LinkedHashMap();
		this.suppressedColumns = suppressedColumns;
		createSectionModels();

	}
	/**
	 * Each matching entry overwrites the field, so if the list holds two clustering results the
	 * later one is used. Later steps dereference hcResultInfo and totalGroupResultInfo without
	 * checks, so the list must contain one ResultInfo of each of these two types, or a
	 * NullPointerException follows.
	 */
	public void createSectionModels(){
		// Fetch HCResultInfo and TotalGroupResultInfo
		for(int i=0; i< resultInfoList.size();i++){
			if(resultInfoList.get(i) instanceof ResultInfo){
				ResultInfo resultInfo = (ResultInfo)resultInfoList.get(i);
				switch(resultInfo.getType()){
					case ResultInfo.HC_SECTION:{
						// The cast relies on the type code matching the concrete class; a mismatch
						// throws ClassCastException.
						hcResultInfo = (HCResultInfo) resultInfo;
						break;
					}
					case ResultInfo.GROUP_INFO_SECTION:{
						totalGroupResultInfo = (TotalGroupResultInfo) resultInfo;
						break;
					}

					default:{
						break;
					}
				}
			}
		}
		//Add Stats Section
		sectionModelList.add(createStatsSectionModel());
		//Add Measurement Section
		sectionModelList.add(createMeasurementSectionModel());
		//Add Dummy Section Model
		if(hcResultInfo.getNominalVarNames().length>0){
			// The indicator table section is only added when at least one nominal variable exists,
			// and the ranking section only when an ordinal one exists.
			sectionModelList.add(createDummySectionModel());
		}
		if(hcResultInfo.getOrdinalVarNames().length>0){
			sectionModelList.add(createRankingSectionModel());
		}
		//Add Dendogram Section
		sectionModelList.add(createHCGraphSectionModel());
		// Relies on the group result found by the scan for its tables of per-cluster values.
		sectionModelList.add(createMeanMedianSectionModel());


		//Add Interpretation Section
		sectionModelList.add(createInterpretationSectionModel());
		// Patient IDs grouped by cluster form the last section in the list.
		sectionModelList.add(createPatientIDSectionModel());

	}

/**
 * Produces one plain text subsection of five lines: case count, clustering variables, linkage
 * method, cut distance and cluster count.
 */
public SectionModel createStatsSectionModel(){
	HCResultInfo hcResultInfo = this.hcResultInfo;
	SectionModel sectionModel = new SectionModel();
	sectionModel.setSectionHeaderTitle(ReportBundle.getValue("TITLE_SECTION_TITLE"));
	SubSectionModel subSectionModel = new SubSectionModel();
	Vector sectionDataList = new Vector();
	sectionDataList.add(new StringBuffer(String.valueOf(HCReportLabelBundle.getValue("TOTAL_CASE_LBL"))).append(hcResultInfo.getPatientCount()).toString());
	StringBuffer varString  = new StringBuffer();
	String[] selectedVarNames = hcResultInfo.getSelectedVarNames();
	// Joins names with a separator only between items, so {"Age","Grade"} becomes "Age, Grade" and
	// is then wrapped as "{Age, Grade}"; an empty array gives "{}".
	for(int i = 0; i < selectedVarNames.length; i++) {
		varString.append(selectedVarNames[i].toString());
		if(i<selectedVarNames.length -1)
			varString.append(", ");
	}
	sectionDataList.add(new StringBuffer(String.valueOf(HCReportLabelBundle.getValue("VARIABLE_FOR_CLUSTERING"))).append("{").append(varString).append("}").toString());
	int linkageMethod = this.hcResultInfo.getLinkageMethod();
	String m = "";
	// Linkage codes 0, 1 and 2 map to Average, Single and Complete; any other code leaves the name
	// empty, so only the label is printed.
	if(linkageMethod==0){
		m = "Average";
	}else if(linkageMethod==1){
		m = "Single";
	}else if(linkageMethod==2){
		m = "Complete";
	}
	sectionDataList.add(new StringBuffer(String.valueOf(HCReportLabelBundle.getValue("LINK_METHOD_LBL"))).append(m).toString());
	// The cross hair position is rounded to three decimals by round, for example 1.23456 prints as
	// 1.235.
	sectionDataList.add(new StringBuffer(String.valueOf(HCReportLabelBundle.getValue("LINKAGE_DISTANCE"))).append(round(this.hcResultInfo.getCrossHairPosition())).toString());
	sectionDataList.add(new StringBuffer(String.valueOf(HCReportLabelBundle.getValue("NO_OF_CLUSTER"))).append(this.hcResultInfo.getClusterCount()).toString());
	subSectionModel.setSectionDataObject(sectionDataList);
	// Type 0 marks the section data as a list of text lines.
	subSectionModel.setSubSectionType(0);
	sectionModel.addSubSectionModel(subSectionModel);
	return sectionModel;
}

/**
 * Emits one line per measurement scale, in the order nominal, ordinal, ratio.
 */
public SectionModel createMeasurementSectionModel(){
	SectionModel sectionModel = new SectionModel();
	SubSectionModel subSectionModel = new SubSectionModel();
	Vector sectionDataList = new Vector();
	sectionModel.setSectionHeaderTitle(ReportBundle.getValue("MEASURE_SCALE"));
	StringBuffer data  = new StringBuffer();
	// Add Nominal Scale
	String[] nominalVars = hcResultInfo.getNominalVarNames();
	// A non-empty list is printed in braces after the label; an empty one prints the NO_VAR_FOUND
	// text instead, so each scale always gets exactly one line.
	if(nominalVars.length>0){
		StringBuffer varString  = new StringBuffer();
		for(int i = 0; i < nominalVars.length; i++) {
			varString.append(nominalVars[i].toString());
			if(i<nominalVars.length -1)
				varString.append(", ");
		}
		sectionDataList.add(new StringBuffer(String.valueOf(HCReportLabelBundle.getValue("NOMINAL_SCALE"))).append("{").append(varString).append("}").toString());
	}
	else{
		sectionDataList.add(new StringBuffer(String.valueOf(HCReportLabelBundle.getValue("NOMINAL_SCALE"))).append(HCReportLabelBundle.getValue("NO_VAR_FOUND")).toString());
	}
	// Add Ordinal Values
	String[] ordinalVars = hcResultInfo.getOrdinalVarNames();
	if(ordinalVars.length>0){
		StringBuffer varString  = new StringBuffer();
		for(int i = 0; i < ordinalVars.length; i++) {
			varString.append(ordinalVars[i].toString());
			if(i<ordinalVars.length -1)
				varString.append(", ");
		}
		sectionDataList.add(new StringBuffer(String.valueOf(HCReportLabelBundle.getValue("ORDINAL_SCALE"))).append("{").append(varString).append("}").toString());
	}
	else{
		sectionDataList.add(new StringBuffer(String.valueOf(HCReportLabelBundle.getValue("ORDINAL_SCALE"))).append(HCReportLabelBundle.getValue("NO_VAR_FOUND")).toString());
	}
	// Add Ratio Values
	String[] ratioVars = hcResultInfo.getRatioVarNames();
	if(ratioVars.length>0){
		StringBuffer varString  = new StringBuffer();
		for(int i = 0; i < ratioVars.length; i++) {
			varString.append(ratioVars[i].toString());
			if(i<ratioVars.length -1)
				varString.append(", ");
		}
		sectionDataList.add(new StringBuffer(String.valueOf(HCReportLabelBundle.getValue("RATIO_SCALE"))).append("{").append(varString).append("}").toString());
	}
	else{
		sectionDataList.add(new StringBuffer(String.valueOf(HCReportLabelBundle.getValue("RATIO_SCALE"))).append(HCReportLabelBundle.getValue("NO_VAR_FOUND")).toString());
	}
	subSectionModel.setSectionDataObject(sectionDataList);
	subSectionModel.setSubSectionType(0);
	sectionModel.addSubSectionModel(subSectionModel);
	return sectionModel;
}
/**
 * Builds one table per nominal variable, listing each level with its frequency and its indicator
 * column values. The three maps are walked side by side, so their i-th entries are taken to belong
 * to the same variable; that holds when they share one key set, since TreeMap iterates keys in
 * ascending order. The loop stops at the shortest map.
 */
public SectionModel createDummySectionModel(){
	SectionModel sectionModel = new SectionModel();
	sectionModel.setSectionHeaderTitle(ReportBundle.getValue("INDICATOR_PARAMETER_TITLE"));
	// Each map must really be a TreeMap; another Map type throws ClassCastException here.
	Iterator dummyValuesIter = ((TreeMap)hcResultInfo.getDummyValuesMap()).entrySet().iterator();
	Iterator dummyFreqIter = ((TreeMap)hcResultInfo.getDummyVarFrequencyMap()).entrySet().iterator();
	Iterator dummyColHeaderIter = ((TreeMap)hcResultInfo.getDummyColumnHeaderMap()).entrySet().iterator();

	while (dummyValuesIter.hasNext() && dummyFreqIter.hasNext() && dummyColHeaderIter.hasNext()) {
		SubSectionModel subSectionModel = new SubSectionModel();
		Map.Entry outerDummyMapEntry = (Map.Entry)dummyValuesIter.next();
		String currentVarName = outerDummyMapEntry.getKey().toString();
		subSectionModel.setSubSectionTitle(new StringBuffer(String.valueOf(ReportBundle.getValue("VARIABLE"))).append("\t").append(currentVarName).toString());
		Map.Entry outerDummyFreqMapEntry = (Map.Entry)dummyFreqIter.next();
		currentVarName = outerDummyFreqMapEntry.getKey().toString();
		Iterator innerDummyFreqIter = ((TreeMap)outerDummyFreqMapEntry.getValue()).entrySet().iterator();
		Iterator innerDummyValueIter = ((TreeMap)outerDummyMapEntry.getValue()).entrySet().iterator();
		Map.Entry dummyColumnHeaderIterEntry = (Map.Entry)dummyColHeaderIter.next();
		Vector tempColHeaders = new Vector();
		String[] dummyColumnHeaders = (String[])null;
		// The table header is Values, Frequency, one column per indicator name from the header
		// map, and a trailing spacer column.
		dummyColumnHeaders = new String[]{ReportBundle.getValue("VALUES")};
		tempColHeaders.add(new ColumnHeaderModel(dummyColumnHeaders, true, 0.5F, 0));
		dummyColumnHeaders = new String[]{ReportBundle.getValue("FREQUENCY")};
		tempColHeaders.add(new ColumnHeaderModel(dummyColumnHeaders, true, 0.5F, 0));
		// The header map stores a String array of indicator column names per variable.
		String[] varNameList = (String[])dummyColumnHeaderIterEntry.getValue();
		for(int i=0;i<varNameList.length;i++){
			dummyColumnHeaders = new String[]{varNameList[i]};
			tempColHeaders.add(new ColumnHeaderModel(dummyColumnHeaders, true, 0.5F, 0, 30));
		}
		// Add hardcoded column for space
		String spaceVal = "     ";
		dummyColumnHeaders = new String[]{spaceVal};
		tempColHeaders.add(new ColumnHeaderModel(dummyColumnHeaders, true, 0.5F, 0, 120));
		boolean addReferenceLevel = true;
		Vector sourceList = new Vector();
		// Levels and frequencies are walked in parallel in key order, so each row pairs the i-th
		// level with the i-th frequency entry.
		while (innerDummyValueIter.hasNext() && innerDummyFreqIter.hasNext()) {
			Map.Entry innerDummyValueMapEntry = (Map.Entry)innerDummyValueIter.next();
			// The Float level key is truncated to an int for display, so 2.0 prints as "2" and 2.7
			// also as "2".
			String currentDummyVar = new StringBuffer().append((int)((Float)innerDummyValueMapEntry.getKey()).floatValue()).toString();

			// Each element of this list becomes one cell after the frequency, so its size should
			// match the number of indicator headers for the row to line up.
			ArrayList dummyNameList = (ArrayList)innerDummyValueMapEntry.getValue();
			Map.Entry innerDummyFreqMapEntry = (Map.Entry)innerDummyFreqIter.next();
			currentVarName = innerDummyFreqMapEntry.getKey().toString();
			Vector newVector = new Vector();
			newVector.add(new StringBuffer().append(currentDummyVar).toString());
			newVector.add(innerDummyFreqMapEntry.getValue().toString());
			for(int i=0;i<dummyNameList.size(); i++){
				newVector.add(dummyNameList.get(i).toString());
			}
			// Only the first row is marked as the reference level; because keys are ascending,
			// that is the smallest level, for example level 1 of levels 1, 2, 3.
			if(addReferenceLevel){
				newVector.add("Reference level");
			}
			else{
				newVector.add(" ");
			}
			sourceList.add(newVector);
			addReferenceLevel = false;
		}
		// The table is created with no rows, then the collected rows are set as its model.
		PDefaultTableModel patientSourceTableModel = new PDefaultTableModel(new Vector(), tempColHeaders);
		patientSourceTableModel.setModel(sourceList);
		Vector dataVector = new Vector();
		// The section data is a two-element Vector: a caption string followed by the table, read
		// together as subsection type 5.
		dataVector.add(HCReportLabelBundle.getValue("DUMMY_VAR"));
		dataVector.add(patientSourceTableModel);
		subSectionModel.setSectionDataObject(dataVector);
		subSectionModel.setSubSectionType(5);
		sectionModel.addSubSectionModel(subSectionModel);
	}
	return sectionModel;
}

/**
 * For each ordinal variable builds a two-row table, a Values row and a Rank row, with one column
 * per level after a leading label column.
 */
public SectionModel createRankingSectionModel(){
	SectionModel sectionModel = new SectionModel();
	String subsectionTitle = null;
	sectionModel.setSectionHeaderTitle(ReportBundle.getValue("RANKING_TITLE"));
	Iterator rankingValIter = ((TreeMap)hcResultInfo.getRankingForOrdValuesMap()).entrySet().iterator();

	// Each entry maps a variable name to a TreeMap from Float level to its rank.
	while (rankingValIter.hasNext()) {
		SubSectionModel subSectionModel = new SubSectionModel();
		// The title starts as the VARIABLE label and a tab; the variable name is only appended on
		// the first level, so a variable with no levels keeps the bare label.
		subsectionTitle = new StringBuffer(String.valueOf(ReportBundle.getValue("VARIABLE"))).append("\t").toString();
		Vector columnVector=new Vector();
		Vector dataVector = new Vector();
		Vector valuesVector = new Vector();
		Vector rankingVector = new Vector();
		String[] rankingList = null;
		Map.Entry rankingEntry = (Map.Entry)rankingValIter.next();
		rankingList = new String[]{" "};
		columnVector.add(new ColumnHeaderModel(rankingList, true, 0.0F, 2));
		valuesVector.add("Values");
		rankingVector.add("Rank");
		Iterator levelRIter = ((TreeMap)rankingEntry.getValue()).entrySet().iterator();
		int iter = 1;
		while(levelRIter.hasNext()){
			// Both branches add the same blank header; the counter only decides when the name is
			// appended to the title.
			if(iter==1){
				rankingList = new String[]{"  "};
				columnVector.add(new ColumnHeaderModel(rankingList, true));
				subsectionTitle = new StringBuffer(subsectionTitle).append(rankingEntry.getKey().toString()).toString();
			}
			else{
				rankingList = new String[]{"  "};
				columnVector.add(new ColumnHeaderModel(rankingList, true));
			}
			iter++;
			Map.Entry currentRankingLvl = (Map.Entry) levelRIter.next();
			float currentLvl = ((Float)currentRankingLvl.getKey()).floatValue();
			// Levels are truncated to int, so a map {1.0=1, 3.0=2} yields rows ["Values","1","3"]
			// and ["Rank","1","2"].
			valuesVector.add(new StringBuffer().append((int)currentLvl).toString());
			rankingVector.add(currentRankingLvl.getValue().toString());
		}
		dataVector.add(valuesVector);
		dataVector.add(rankingVector);
		PDefaultTableModel dm = new PDefaultTableModel(new Vector(), columnVector);
		dm.setModel(dataVector);
		// Type 3 marks the data as a table model.
		subSectionModel.setSubSectionType(3);
		subSectionModel.setSubSectionTitle(subsectionTitle);
		subSectionModel.setSectionDataObject(dm);
		sectionModel.addSubSectionModel(subSectionModel);
	}
	return sectionModel;
}
	/**
	 * Wraps the dendrogram data in one graph subsection of type 8, with content type 1 and a
	 * section name.
	 */
	public SectionModel createHCGraphSectionModel(){
		SectionModel sectionModel = new SectionModel();
		SubSectionModel subSectionModel = new SubSectionModel();

		sectionModel.setSectionHeaderTitle(ReportBundle.getValue("HC_PLOT"));
		sectionModel.setContentType(1);
		sectionModel.setSectionName(ReportBundle.getValue("HC_PLOT_SECTION_NAME"));
		SimpleIntervalXYDataset hcDataSet = null;
		// The data set is built from cluster start, distance and end values, the left and right
		// child lists and the patient count.
		hcDataSet = new SimpleIntervalXYDataset(hcResultInfo.getClusterStartValues(),
		hcResultInfo.getClusterDistanceValues(), hcResultInfo.getClusterEndValues(),
		hcResultInfo.getLeftChildrenList(), hcResultInfo.getRightChildrenList(),
		hcResultInfo.getPatientCount());
		double k1Value = hcResultInfo.getCrossHairPosition();
		ArrayList parentsList = hcResultInfo.getParentClusters();
		ArrayList xAxisList = hcResultInfo.getClustersXValuePositionList();
		// The graph data also carries parent clusters, x positions, the cluster count and the cut
		// position read from the clustering result.
		subSectionModel.setSectionDataObject(new BarGraphResultInfo(hcDataSet,parentsList, xAxisList, hcResultInfo.getClusterCount(),k1Value,false));
		subSectionModel.setSubSectionType(8);
		sectionModel.addSubSectionModel(subSectionModel);
		return sectionModel;
	}

	/**
	 * Builds a survival curve graph section from the per-group curve and censor lists held in
	 * kmResultInfo, with axis and legend labels and an empty title.
	 */
	private SectionModel createKMPlotSectionModel(){
		SectionModel sectionModel = new SectionModel();
		sectionModel.setContentType(1);
		sectionModel.setSectionName(ReportBundle.getValue("KM_PLOT_SECTION_NAME"));
		SubSectionModel subSectionModel = new SubSectionModel();
		sectionModel.setSectionHeaderTitle(ReportBundle.getValue("KMPLOT_SECTION_TITLE"));
		List groupKMList = kmResultInfo.getGroupKMList();
		List groupCensorEventList = kmResultInfo.getGroupCensorEventList();
		String xlbl = HCReportLabelBundle.getValue("KM_GRAPH_X_STRING");
		String title = "";
		String ylbl = HCReportLabelBundle.getValue("KM_GRAPH_Y_STRING");
		String legendStr = HCReportLabelBundle.getValue("KM_GRAPH_LEGEND_STRING");
		subSectionModel.setSectionDataObject(new GraphResultInfo(title, xlbl, ylbl, groupKMList, groupCensorEventList, legendStr,true,false,true));
		subSectionModel.setSubSectionType(1);
		sectionModel.addSubSectionModel(subSectionModel);
		return sectionModel;
	}
	/**
	 * Builds a per-cluster survival table with columns Cluster No., cases, events, censored and
	 * median time. Values are first gathered column-wise in parallel String arrays, one slot per
	 * group, then transposed so each group becomes one row.
	 */
	public SectionModel createClusterInfoSectionModel(){
		SectionModel sectionModel = new SectionModel();
		SubSectionModel subSectionModel = new SubSectionModel();
		sectionModel.setSectionHeaderTitle(ReportBundle.getValue("SURVIVAL_TIME_STATS"));
		List resultGroupInfoList = totalGroupResultInfo.getResultGroupInfo();
		String[] clusterNum = new String[resultGroupInfoList.size()];
		String[] caseClusterWise = new String[resultGroupInfoList.size()];
		String[] event = new String[resultGroupInfoList.size()];
		String[] censor = new String[resultGroupInfoList.size()];
		String[] medianSurvivalTime = new String[resultGroupInfoList.size()];
		String[] meanSurvivalTime = new String[resultGroupInfoList.size()];
		String[] standardErrorSurvivalTime = new String[resultGroupInfoList.size()];
		for(int i=0; i<resultGroupInfoList.size();i++){
			ResultGroupInfo resultGroupInfo = (ResultGroupInfo) resultGroupInfoList.get(i);
			int groupNum = resultGroupInfo.getGroup();
			double[] censorTime = resultGroupInfo.getCensor();
			// The number of cases in a group is the length of its censor array.
			int caseClusterNum = censorTime.length;

			int eventNum = 0;

			for(int j = 0; j<caseClusterNum; j++){
				// Only entries exactly equal to 1.0 count as events; every other entry is counted
				// as censored, so {1, 0, 1} gives 3 cases, 2 events and 1 censored.
				if(censorTime[j]==1.0){
					eventNum ++;
				}
			}
			int censorNum = 0;
			String medianData = "-";
			clusterNum[i] =   new StringBuffer().append(groupNum).toString();
			caseClusterWise[i] = new StringBuffer().append(caseClusterNum).toString();
			event[i] =  new StringBuffer().append(eventNum).toString();
			censorNum = caseClusterNum - eventNum;
			censor[i] = new StringBuffer().append(censorNum).toString();
			meanSurvivalTime[i] = new StringBuffer().append(MathUtility.format(StatsCalculator.calculateMean(resultGroupInfo.getSurvivalTime()),defaultPrecision)).toString();
			double median = StatsCalculator.calculateMedianUsingKMValues(resultGroupInfo.getKMValues());
			// Double.MAX_VALUE is treated as a sentinel for a median that could not be found from
			// the curve values, and prints as "-".
			if(median==Double.MAX_VALUE){
				medianData = "-";
			}else {
				medianData = new StringBuffer().append(MathUtility.format(median,defaultPrecision)).toString();
			}
			medianSurvivalTime[i] = medianData;
			double stdDeviation = StatsCalculator.calculateStandardDeviation(resultGroupInfo.getSurvivalTime());
			// Standard error is the standard deviation divided by the square root of the case
			// count, for example 2.0 over 4 cases gives 1.0.
			double stdErr = stdDeviation / Math.sqrt(caseClusterNum);
			standardErrorSurvivalTime[i] = new StringBuffer().append(MathUtility.format(stdErr,defaultPrecision)).toString();

		}

		String[] columnHeaders = (String[])null;
		columnHeaders = new String[]{"Cluster No."};

		Vector columnHeaderVector = new Vector();
		Vector data = new Vector();
		columnHeaderVector.add(new ColumnHeaderModel(columnHeaders, true, 0.0F, 0));
		data.add(clusterNum);
		columnHeaders = new String[]{ReportBundle.getValue("CASE_LBL")};
		columnHeaderVector.add(new ColumnHeaderModel(columnHeaders, true));
		data.add(caseClusterWise);
		columnHeaders = new String[]{ReportBundle.getValue("EVENT_LBL")};
		columnHeaderVector.add(new ColumnHeaderModel(columnHeaders, true));
		data.add(event);
		columnHeaders = new String[]{ReportBundle.getValue("CENSOR_LBL")};
		columnHeaderVector.add(new ColumnHeaderModel(columnHeaders, true));
		data.add(censor);

		columnHeaders = new String[]{"Median","time"};
		columnHeaderVector.add(new ColumnHeaderModel(columnHeaders, true));
		data.add(medianSurvivalTime);

		// Mean and standard error headers are prepared but not added to the table
		columnHeaders = new String[]{ReportBundle.getValue("MEAN_LBL")};
		String processedKmData = null;
		processedKmData = "Standard";
		columnHeaders = new String[]{processedKmData,"Error"};

		PDefaultTableModel dm = new PDefaultTableModel(new Vector(), columnHeaderVector);
		// Five String arrays of group length become group-many rows of five cells.
		dm.setModel(transpose((Vector)data));
		subSectionModel.setSectionDataObject(dm);
		subSectionModel.setSubSectionType(3);
		sectionModel.addSubSectionModel(subSectionModel);
		return sectionModel;
	}
	/**
	 * Produces two tables, covariate means and covariate medians per cluster, with variables as
	 * rows and clusters as columns after createReverse flips them.
	 */
	public SectionModel createMeanMedianSectionModel() {
		SectionModel sectionModel = new SectionModel();
		sectionModel.setSectionHeaderTitle(ReportBundle.getValue("COVARIATE_MEAN_MEDIAN"));
		String[] selectedVars = hcResultInfo.getSelectedVarNames();
		PDefaultTableModel groupTableModel = totalGroupResultInfo.getGroupTableModel();
		Vector headersVector = groupTableModel.getColVector();
		int[] selectedRows = new int[selectedVars.length];
		// Finds each selected variable's column by matching its name with the group table headers;
		// on duplicate names the last match wins, and an unmatched name keeps the default 0 and
		// reads column 0.
		for (int i = 0; i < selectedVars.length; i++) {

			for (int j = 0; j < headersVector.size(); j++) {
				if (selectedVars[i].equals(headersVector.get(j).toString()))
					selectedRows[i] = j;
			}
		}
		// The last column of the group table holds each row's cluster number as an Integer;
		// another type there throws ClassCastException.
		int clusterIndex = groupTableModel.getColumnCount() - 1;
		Vector columnHeaderVector = new Vector();
		String[] headers = (String[])null;
		headers = new String[]{"Cluster No."};
		columnHeaderVector.add(new ColumnHeaderModel(headers, true));

		for (int i = 0; i < selectedVars.length; i++) {
			headers = new String[]{selectedVars[i]};
			columnHeaderVector.add(new ColumnHeaderModel(headers, true));

		}
		List resultGroupList = totalGroupResultInfo.getResultGroupInfo();
		Vector meanData = new Vector();
		Vector medianData = new Vector();
		ArrayList[] values = new ArrayList[selectedVars.length];
		// The i-th group is taken to be cluster i+1, so clusters are expected to be numbered 1 to
		// n in list order.
		for (int i = 0; i < resultGroupList.size(); i++) {
			// The value lists are cleared per cluster, so each median sees only that cluster's
			// values.
			for (int j = 0; j < values.length; j++) {
				values[j] = new ArrayList();
			}
			Vector cellMean = new Vector();
			Vector cellMedian = new Vector();
			int cluster = i + 1;
			int clusterCaseCount = 0;
			// The padded cluster label is the first cell of each row; createReverse starts at
			// column 1 and replaces it with Cluster headers.
			cellMean.add(new StringBuffer("   ").append(cluster).toString());
			cellMedian.add(new StringBuffer("   ").append(cluster).toString());
			double[] selectedTotal = new double[selectedVars.length];
			int[] selectedCount = new int[selectedVars.length];
			for (int j = 0; j < groupTableModel.getRowCount(); j++) {
				int actualCluster = ((Integer) groupTableModel
						.getValueAt(j, clusterIndex)).intValue();
				if (actualCluster == cluster) {
					clusterCaseCount++;
					for (int k = 0; k < selectedRows.length; k++) {
						// A cell that does not parse as a double is left out of the total and the
						// median list. Its row is still counted in clusterCaseCount, but not in
						// selectedCount for that variable, which divides the mean.
						try {
							double actualValue = Double
									.parseDouble(groupTableModel.getValueAt(j,
											selectedRows[k]).toString());
							selectedTotal[k] = selectedTotal[k] + actualValue;
							selectedCount[k]++;
							values[k].add(new StringBuffer().append(
									actualValue).toString());
						}
						catch (Exception ex) {
							ex.printStackTrace();
						}

					}

				}
			}
			for (int j = 0; j < selectedTotal.length; j++) {
				// suppressedColumns must have at least one entry per selected variable; only the
				// mean row honors it, medians are always printed.
				if(!suppressedColumns[j]){
					// Mean is the sum over the parsed cells divided by their count, for example
					// values 2.0 and 4.0 give 6.0 over 2, which is 3.0 before formatting to three
					// decimals.
					cellMean.add(MathUtility.format(selectedTotal[j] /
						selectedCount[j], 3));
				}else{
					cellMean.add("-");
				}
			}
			meanData.add(cellMean);

			for (int j = 0; j < values.length; j++) {
				ArrayList currentRow = new ArrayList();
				currentRow = values[j];
				double[] currentValues = new double[currentRow.size()];
				for (int k = 0; k < currentRow.size(); k++) {
					try {
						currentValues[k] = Double.parseDouble(currentRow.get(k).toString());
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// Values were stored as strings of doubles and parsed back here, so each cluster's
				// median is computed over the cells that parsed earlier.
				cellMedian.add(MathUtility.format(StatsCalculator.calculateMedian(currentValues), 3));
			}
			medianData.add(cellMedian);
		}

		// Both tables share one header vector, since they have the same columns.
		PDefaultTableModel dm = new PDefaultTableModel(new Vector(),
				columnHeaderVector);
		dm.setModel(meanData);
		PDefaultTableModel createReverse1 = createReverse(dm);

		SubSectionModel subSectionModel = new SubSectionModel();
		subSectionModel.setSubSectionTitle(ReportBundle.getValue("COV_MEAN"));
		subSectionModel.setSubSectionType(3);
		subSectionModel.setSectionDataObject(createReverse1);
		sectionModel.addSubSectionModel(subSectionModel);

		PDefaultTableModel dm1 = new PDefaultTableModel(new Vector(),
				columnHeaderVector);

		dm1.setModel(medianData);
	PDefaultTableModel createReverse = createReverse(dm1);
		SubSectionModel subSectionModel1 = new SubSectionModel();
		subSectionModel1.setSubSectionTitle(ReportBundle.getValue(
				"COV_MEDIAN"));
		subSectionModel1.setSubSectionType(3);
		subSectionModel1.setSectionDataObject(createReverse);
		sectionModel.addSubSectionModel(subSectionModel1);
		return sectionModel;
	}



	/**
	 * Swaps rows and columns of a table whose rows are clusters. Each output row starts with the
	 * input column header object, followed by that column's value from every cluster row, so input
	 * rows [A1, 2.5, 7] and [A2, 3.0, 8] become [header1, 2.5, 3.0] and [header2, 7, 8]. New
	 * headers are the VAR_COL_LBL label and Cluster1 to ClusterN, with N taken from the group
	 * count.
	 */
	public PDefaultTableModel createReverse(PDefaultTableModel model){
		Vector columnHeaderVector2 = new Vector();
		String[] headers = (String[])null;
		headers = new String[]{ReportBundle.getValue("VAR_COL_LBL")};
		columnHeaderVector2.add(new ColumnHeaderModel(headers, true, 0.0F, 2));
		List resultGroupList = totalGroupResultInfo.getResultGroupInfo();
		for (int i = 0; i < resultGroupList.size(); i++) {
			headers = new String[]{new StringBuffer("Cluster").append(i + 1).toString()};
			columnHeaderVector2.add(new ColumnHeaderModel(headers, true));
		}
		Vector data = model.getDataVector();
		Vector column = model.getColVector();
		String[][] dD = new String[data.size()][];
		for (int i = 0; i < data.size(); i++) {
			Vector row = (Vector) data.get(i);
			dD[i] = new String[row.size()];
			for (int j = 0; j < row.size(); j++) {
				// Every cell is cast to String, so the input table may only hold strings.
				dD[i][j] = (String) row.get(j);
			}
		}
		Vector data2 = new Vector();
		int coloumn = 1;
		// With no input rows the column count stays 1 and the loop below adds nothing, giving an
		// empty table.
		if (dD.length > 0) {
			coloumn = dD[0].length;
		}
		for (int i = 1; i < coloumn; i++) {
			Vector cell = new Vector();
			cell.add(column.get(i));
			for (int j = 0; j < dD.length; j++) {
				cell.add(dD[j][i]);
			}
			data2.add(cell);
		}
		PDefaultTableModel dm1 = new PDefaultTableModel(data2,columnHeaderVector2);

		return dm1;

	}


	/**
	 * Builds a log-rank section: one text line with the overall statistic followed by its p value
	 * in brackets, both to three decimals, then a matrix subsection of type 4 holding the pairwise
	 * statistic and p value arrays with two group labels.
	 */
	public SectionModel createMatrixTableSectionModel() {
		SectionModel sectionModel = new SectionModel();
		sectionModel.setSectionHeaderTitle(ReportBundle.getValue("LOGRANK_SIGNIFICANCE_SECTION_TITLE"));
		SubSectionModel subSectionModel = new SubSectionModel();
		Vector dataVector = new Vector();
		dataVector.add(new StringBuffer(String.valueOf(ReportBundle.getValue("OVERALL_TITLE"))).append(MathUtility.format(lrResultInfo.getOverallLRValue(),3)).append(" (").append(MathUtility.format(lrResultInfo.getOverallPValue(),3)).append(")").toString());

		subSectionModel.setSubSectionType(0);
		subSectionModel.setSectionDataObject(dataVector);
		sectionModel.addSubSectionModel(subSectionModel);

		SubSectionModel subSectionModel2 = new SubSectionModel();
		//add	KMLRMatrixResultInfo object
		double[][] lrValue = lrResultInfo.getLRValue();
		double[][] pValue = lrResultInfo.getPValue();
		String[] groupName = {HCReportLabelBundle.getValue("LRPANEL_LBL_FIRST"),HCReportLabelBundle.getValue("LRPANEL_LBL_SECOND")};
		subSectionModel2.setSubSectionTitle(ReportBundle.getValue("PAIRED_LOGRANK_SIGNIFICANCE_SUBSECTION_TITLE"));
		KMLRMatrixResultInfo kmlrMatrixResultInfo = new KMLRMatrixResultInfo(lrValue,pValue,groupName);
		subSectionModel2.setSubSectionType(4);
		subSectionModel2.setSectionDataObject(kmlrMatrixResultInfo);
		sectionModel.addSubSectionModel(subSectionModel2);

		return sectionModel;
	}


/**
 * Fills the shared interpretation map with two headings: the first holds the linkage and cluster
 * count text from HCInterpreter, the second an empty list. The map itself becomes the data of a
 * type 2 subsection, so the section sees any later change to the field.
 */
public SectionModel createInterpretationSectionModel(){
		ArrayList printList = new ArrayList();
		printList.add(new HCInterpreter(hcResultInfo,lrResultInfo,totalGroupResultInfo).linkageAndClusterCountInterpretation());
		interpretationMap.put(HCInterpretationBundle.getValue("NO_HEADER_1"),printList);
		ArrayList printList2 = new ArrayList();
		interpretationMap.put(HCInterpretationBundle.getValue("HC_SIG_ANALYSIS"),printList2);		SectionModel sectionModel = new SectionModel();
	SubSectionModel subSectionModel = new SubSectionModel();
	sectionModel.setSectionHeaderTitle(ReportBundle.getValue("INTERPRETATION"));
	subSectionModel.setSectionDataObject(interpretationMap);
	subSectionModel.setSubSectionType(2);
	sectionModel.addSubSectionModel(subSectionModel);

	return sectionModel;
}
/**
 * Groups patient IDs by cluster into a TreeMap keyed by cluster number 1 to n, so clusters come
 * out in ascending order.
 */
public SectionModel createPatientIDSectionModel(){
	SectionModel sectionModel = new SectionModel();
	sectionModel.setSectionHeaderTitle(ReportBundle.getValue("CLUSTER_DATA"));
	SubSectionModel subSectionModel = new SubSectionModel();
	PDefaultTableModel groupTableModel = totalGroupResultInfo.getGroupTableModel();
	List resultGroupList = totalGroupResultInfo.getResultGroupInfo();
	TreeMap idMap = new TreeMap();
		for(int i=0; i<resultGroupList.size();i++){
			int cluster = i + 1;
			ArrayList idList = new ArrayList();
			int clusterIndex = groupTableModel.getColumnCount() - 1;
			for(int j = 0; j < groupTableModel.getRowCount(); j++) {
				int actualCluster = ( (Integer) groupTableModel.
										   getValueAt(j, clusterIndex)).intValue();
				// check for cell value match with "cluster + 1" and return the first column i.e. the patient number
				if (actualCluster == cluster) {
					try {
						// The ID in column 0 is parsed as a double and truncated, so "12.0" gives
						// 12; an ID that does not parse prints a stack trace and is left out of
						// the list.
						int actualValue = (int) Double.parseDouble(groupTableModel.
							getValueAt(j,
									   0).
							toString());
						idList.add(new Integer(actualValue));
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			}
			// IDs are sorted ascending within each cluster.
			Collections.sort(idList);
			idMap.put(new Integer(cluster),idList);
		}
	// Type 9 marks the data as the cluster-to-ID map.
	subSectionModel.setSubSectionType(9);
	subSectionModel.setSubSectionTitle(ReportBundle.getValue("CLUSTER_LBL"));
	subSectionModel.setSectionDataObject(idMap);
	sectionModel.addSubSectionModel(subSectionModel);

 return sectionModel;
}
	//function to round off double value to 3 place of decimal
	public double round(double value){
		// For example 2.34567 becomes 2345.67, rounds to 2346 and is divided back to 2.346.
		return (double)Math.round(value*1000)/1000;
	}
	//function to round off double value to 2 place of decimal
	public double roundTwodigit(double value){
		// For example 2.345 becomes about 234.5 and rounds to 235, giving 2.35; values near a half
		// may land either way because of binary floating point.
		return (double)Math.round(value*100)/100;
	}



	/**
	 * Returns the field itself, so changes made by the caller alter this object's list.
	 */
	public List getSectionModelList(){
		return sectionModelList;
	}


	/**
	 * Turns a Vector of equal-length Object arrays into a Vector of Vectors, where output row j
	 * holds element j of every input array: [[1,2,3],[a,b,c]] becomes [[1,a],[2,b],[3,c]]. The
	 * width comes from the first array, so an empty input throws an index exception at
	 * data.get(0).
	 */
	private Vector transpose(Vector data) {
		int row, col;
		row = data.size();
		col = ( (Object[]) data.get(0)).length;
		Vector[] vec = new Vector[col];
		for (int i = 0; i < col; i++) {
			vec[i] = new Vector();
		}
		Object[] oo = (Object[]) null;
		for (int i = 0; i < row; i++) {
			oo = (Object[]) data.get(i);
			for (int j = 0; j < oo.length; j++) {
				vec[j].add(oo[j]);
			}
		}
		return new Vector( Arrays.asList(vec));
	}
}
