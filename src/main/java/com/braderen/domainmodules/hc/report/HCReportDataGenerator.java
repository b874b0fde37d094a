/*
 * Turns a list of survival-analysis results into an ordered list of report sections for a
 * hierarchical clustering run. The constructor stores the inputs and then calls
 * createSectionModels. That method copies the HC, Kaplan-Meier, log-rank and group-info results
 * out of the list into fields. It then appends one SectionModel per report part in a fixed order,
 * and getSectionModelList returns that list. Each create method reads those shared fields and
 * packs text lines, table models, graph data or maps into SubSectionModels, each tagged with a
 * numeric sub-section type. transposeTable and createReverse reshape column-oriented or
 * per-cluster data into the row layout the tables use.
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
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class HCReportDataGenerator {
	/**
	 * Input results of mixed kinds; only entries that are ResultInfo instances are read, and the
	 * rest are skipped.
	 */
	private List resultInfoList ;
	
	/**
	 * These four fields are filled by createSectionModels from resultInfoList according to result
	 * type. When the list holds more than one entry of a type, the last one wins. The section
	 * builders read these fields, so they only hold data after that scan.
	 */
	private HCResultInfo hcResultInfo = null;
	private LRResultInfo lrResultInfo = null;
	private KMResultInfo kmResultInfo = null;
	private TotalGroupResultInfo totalGroupResultInfo = null;
	/**
	 * Insertion-ordered map from an interpretation heading to its list of statements. It is filled
	 * by createInterpretationSectionModel and handed as-is to the interpretation sub-section, so
	 * the order of the put calls is the order of the headings.
	 */
	private LinkedHashMap interpretationMap = null;
	private final int defaultCount = 3;
	/**
	 * One flag per selected clustering variable, in the order of getSelectedVarNames. A true flag
	 * prints '-' instead of that variable's mean in the covariate mean table. It is indexed by
	 * that position, so it must be at least as long as the selected-variable list.
	 */
	private boolean skipMeanColumns[] = null;
	/**
	 * Sections in report order, appended by createSectionModels.
	 */
	private List sectionModelList ;
	
	/**
	 * Every section is built during construction, so getSectionModelList is ready right after new.
	 * The list and the map are created before createSectionModels runs because it appends into
	 * both.
	 */
	public HCReportDataGenerator(List resultInfoList,boolean skipMeanColumns[]) {
		this.resultInfoList = resultInfoList;
		sectionModelList = new ArrayList();
		interpretationMap = new LinkedHashMap();
		this.skipMeanColumns = skipMeanColumns;
		createSectionModels();
	}
	
	/**
	 * Calling this again rescans the inputs and appends a second full set of sections to
	 * sectionModelList, since nothing clears the list first.
	 */
	public void createSectionModels(){
		for (int i = 0 ; i < resultInfoList.size(); i++){
			if(!(resultInfoList.get(i) instanceof ResultInfo)){
				continue;
			}
			ResultInfo resultInfo = (ResultInfo)resultInfoList.get(i);
			switch (resultInfo.getType()){
				case ResultInfo.KM_SECTION:
					kmResultInfo = (KMResultInfo) resultInfo;
					break;
				case ResultInfo.LOGRANKVALUE_SECTION:
					lrResultInfo = (LRResultInfo)resultInfo;
					break;
				case ResultInfo.GROUP_INFO_SECTION:
					totalGroupResultInfo = (TotalGroupResultInfo)resultInfo;
					break;
				// This is the last case, so falling off the end of the switch needs no break.
				case ResultInfo.HC_SECTION:
					hcResultInfo = (HCResultInfo)resultInfo;
			}
		}
		
		//statistics section
		sectionModelList.add(createStatsSectionModel());
		
		//measurement scale
		sectionModelList.add(createMeasurementSectionModel());	
		
		//dummy variable if any
		if(hcResultInfo.getNominalVarNames().length > 0)
			sectionModelList.add(createDummySectionModel());
		
		//ranking report
		if(hcResultInfo.getOrdinalVarNames().length > 0)
			sectionModelList.add(createRankingSectionModel());
		
		//hc graph
		sectionModelList.add(createHCGraphSectionModel());
		
		//kmplot
		sectionModelList.add(createKMPlotSectionModel());	
		
		//lr matrix
		if(lrResultInfo != null){
			// The pairwise log-rank section is added only when a log-rank result exists and its
			// matrix has at least two rows. With a null matrix or a single group the section is
			// left out, so the report then has one section fewer.
			double logRankValues[][] = lrResultInfo.getLRValue();
			int groupCount = (logRankValues == null) ? 0 : logRankValues.length;
			if((logRankValues != null) && (groupCount >= 2)){
				sectionModelList.add(createMatrixTableSectionModel());
			}	
		}
		
		//cluster information
		sectionModelList.add(createClusterInfoSectionModel());
		
		//mean and median of covarite
		sectionModelList.add(createMeanMedianSectionModel());
		
		//interpretation
		sectionModelList.add(createInterpretationSectionModel());
		
		// Patient ID
		sectionModelList.add(createPatientIDSectionModel());
	}
	
	
	/**
	 * Builds five plain text lines (type 0 with a Vector of String): the case count, the selected
	 * variables in braces, the linkage method name, the cross-hair distance rounded to three
	 * decimals and the cluster count.
	 */
	public SectionModel createStatsSectionModel(){
		SectionModel hcsectionModel = new SectionModel();
		hcsectionModel.setSectionHeaderTitle(ReportBundle.getValue("TITLE_SECTION_TITLE"));
		SubSectionModel subModel = new SubSectionModel();
		
		Vector dataVector = new Vector();
		//1
		StringBuffer line = new StringBuffer();
		line.append(HCReportLabelBundle.getValue("TOTAL_CASE_LBL"));
		line.append(hcResultInfo.getPatientCount());
		dataVector.add(line.toString());
		//2
		StringBuffer line1 = new StringBuffer();
		// Names are joined with ', ' and no trailing separator, e.g. Age, Grade, Size becomes
		// {Age, Grade, Size} below; an empty array gives {}.
		String varname[] = hcResultInfo.getSelectedVarNames();
		for(int i=0; i<varname.length; i++){
			line1.append(varname[i].toString());
			if(i<varname.length-1)
				line1.append(", ");
		}
		line = new StringBuffer();
		line.append(HCReportLabelBundle.getValue("VARIABLE_FOR_CLUSTERING"));
		line.append("{").append(line1).append("}");
		dataVector.add(line.toString());
		//3
		int linkage = hcResultInfo.getLinkageMethod();
		// Linkage codes 0, 1 and 2 map to Average, Single and Complete; any other code leaves the
		// method text empty.
		String method = "";
		if(linkage == 0)
			method = "Average";
		else if(linkage == 1)
			method = "Single";
		else if(linkage == 2)
			method = "Complete";
		line = new StringBuffer();
		line.append(HCReportLabelBundle.getValue("LINK_METHOD_LBL"));
		line.append(method);
		dataVector.add(line.toString());
		//4
		double position = hcResultInfo.getCrossHairPosition();
		line = new StringBuffer();
		line.append(HCReportLabelBundle.getValue("LINKAGE_DISTANCE"));
		// round keeps three decimals, e.g. 1.23456 is printed as 1.235.
		line.append(round(position));
		dataVector.add(line.toString());
		//5
		int clusterCount = hcResultInfo.getClusterCount();
		line = new StringBuffer();
		line.append(HCReportLabelBundle.getValue("NO_OF_CLUSTER"));
		line.append(clusterCount);
		dataVector.add(line.toString());
		
		subModel.setSectionDataObject(dataVector);
		subModel.setSubSectionType(0);
		hcsectionModel.addSubSectionModel(subModel);
		return hcsectionModel;
	}

	/**
	 * Builds three text lines, one each for the nominal, ordinal and ratio scales. Each line lists
	 * that scale's variables in braces, or shows the NO_VAR_FOUND text when the array is empty.
	 */
	public SectionModel createMeasurementSectionModel(){
		SectionModel measurementScaleSectionModel = new SectionModel();
		SubSectionModel measurementScaleSubModel = new SubSectionModel();
		
		Vector dataVector = new Vector();
		//1
		StringBuffer line = null;
		StringBuffer line1 = new StringBuffer();
		String varname[] = hcResultInfo.getNominalVarNames();
		if(varname.length > 0){
			for(int i=0; i<varname.length; i++){
				line1.append(varname[i].toString());
				if(i < varname.length -1)
					line1.append(", ");
			}
			line = new StringBuffer();
			line.append(HCReportLabelBundle.getValue("NOMINAL_SCALE"));
			line.append("{").append(line1).append("}");
			dataVector.add(line.toString());
		}else{
			line = new StringBuffer();
			line.append(HCReportLabelBundle.getValue("NOMINAL_SCALE"));
			line.append(HCReportLabelBundle.getValue("NO_VAR_FOUND"));
			dataVector.add(line.toString());
		}
		//2
		varname = hcResultInfo.getOrdinalVarNames();
		if(varname.length > 0){
			StringBuffer line2 = new StringBuffer();
			for(int i=0; i<varname.length; i++){
				line2.append(varname[i].toString());
				if(i < varname.length -1)
					line2.append(", ");
			}
			line = new StringBuffer();
			line.append(HCReportLabelBundle.getValue("ORDINAL_SCALE"));
			line.append("{").append(line2).append("}");
			dataVector.add(line.toString());
		}else{
			line = new StringBuffer();
			line.append(HCReportLabelBundle.getValue("ORDINAL_SCALE"));
			line.append(HCReportLabelBundle.getValue("NO_VAR_FOUND"));
			dataVector.add(line.toString());
		}
		//3
		varname = hcResultInfo.getRatioVarNames();
		if(varname.length > 0){
			StringBuffer line3 = new StringBuffer();
			for(int i=0; i<varname.length; i++){
				line3.append(varname[i].toString());
				if(i < varname.length -1)
					line3.append(", ");
			}
			line = new StringBuffer();
			line.append(HCReportLabelBundle.getValue("RATIO_SCALE"));
			line.append("{").append(line3).append("}");
			dataVector.add(line.toString());
		}else{
			line = new StringBuffer();
			line.append(HCReportLabelBundle.getValue("RATIO_SCALE"));
			line.append(HCReportLabelBundle.getValue("NO_VAR_FOUND"));
			dataVector.add(line.toString());
		}
		measurementScaleSectionModel.setSectionHeaderTitle(ReportBundle.getValue("MEASURE_SCALE"));
		measurementScaleSubModel.setSectionDataObject(dataVector);
		measurementScaleSubModel.setSubSectionType(0);
		measurementScaleSectionModel.addSubSectionModel(measurementScaleSubModel);
		return measurementScaleSectionModel;
	}
	

	/**
	 * Builds one sub-section per nominal variable. Each holds a table of that variable's values
	 * with their frequency, one column per entry of its column-header array, and a final marker
	 * column.
	 */
	public SectionModel createDummySectionModel(){
		
		SectionModel dummySectionModel = new SectionModel();
		dummySectionModel.setSectionHeaderTitle(ReportBundle.getValue("INDICATOR_PARAMETER_TITLE"));

		// The three TreeMaps are walked in step, so they must hold the same variable keys. TreeMap
		// key order makes the i-th entries line up, and the loop stops as soon as any iterator
		// runs out.
		Iterator dummyValuesMapIterator = ((TreeMap)hcResultInfo.getDummyValuesMap()).entrySet().iterator();
		Iterator dummyVarFrequencymapIterator = ((TreeMap)hcResultInfo.getDummyVarFrequencyMap()).entrySet().iterator();
		Iterator dummyColumnHeaderIterator = ((TreeMap)hcResultInfo.getDummyColumnHeaderMap()).entrySet().iterator();
		while(dummyValuesMapIterator.hasNext()&&dummyVarFrequencymapIterator.hasNext()&&dummyColumnHeaderIterator.hasNext()){
			String variableTitle = "";
			/**each iteration of the loop below iterates over the map containing each variable for each IN iteration*/
			SubSectionModel subModel = new SubSectionModel();
			Map.Entry variablevaluesMap =(Map.Entry) dummyValuesMapIterator.next();
			variableTitle = variablevaluesMap.getKey().toString();
			String varTitle = "";
			varTitle = varTitle+ReportBundle.getValue("VARIABLE")+ "\t"+variableTitle;
			subModel.setSubSectionTitle(varTitle);

			// The frequency map of the same variable is walked in step with its value map; both
			// are TreeMaps, so matching keys line up row by row.
			Iterator varfreqIterator = ((TreeMap)((Map.Entry)dummyVarFrequencymapIterator.next()).getValue()).entrySet().iterator();
			/**each iteration of the loop below iterates over the map containing values and corresponding frequencies e.g[M:10]*/
			Iterator varvalueIterator =((TreeMap) variablevaluesMap.getValue()).entrySet().iterator();

			/**The table below is for each value of varable*/
			Map.Entry columnheaderMap = (Map.Entry)dummyColumnHeaderIterator.next();
			Vector columnHeaderVector = new Vector();
			String[] noOfRecordsString = null;
			// Header order: Values and Frequency first, then one column per label in the header
			// map entry, then a last column with a blank label that holds the marker text.
			columnHeaderVector.add(new ColumnHeaderModel(new String[]{ReportBundle.getValue("VALUES")},true, (float)0.5, 0));
			columnHeaderVector.add(new ColumnHeaderModel(new String[]{ReportBundle.getValue("FREQUENCY")},true, (float)0.5, 0));
			String str [] = (String[])columnheaderMap.getValue();
			for(int colIndex=0;colIndex<str.length; colIndex++){
				columnHeaderVector.add(new ColumnHeaderModel(new String[]{str[colIndex]},true, (float)0.5, 0,30));
			}
			String hyphen = "     ";
			columnHeaderVector.add(new ColumnHeaderModel(new String[]{hyphen},true, (float)0.5, 0,120));					
			
			boolean first = true;
			Vector dataVector = new Vector();
			while(varvalueIterator.hasNext()&& varfreqIterator.hasNext()){
				Map.Entry mapEntry = (Map.Entry)varvalueIterator.next();
				String cellStrValue = null;
				// Value keys are Float and are truncated to int for display, e.g. 2.0f becomes 2
				// and 2.7f also becomes 2.
				cellStrValue = new StringBuffer().append((int)((Float)mapEntry.getKey()).floatValue()).toString();
				ArrayList al = (ArrayList)mapEntry.getValue();
				
				Map.Entry mapfreqEntry = (Map.Entry)varfreqIterator.next();
				Vector subVector = new Vector();
				subVector.add(new StringBuffer().append(cellStrValue).toString());
				subVector.add(mapfreqEntry.getValue().toString());
				// Each element of this value's list becomes one cell after Frequency, in list
				// order, so the cells line up with the header labels added above.
				for (int j = 0; j<al.size();j++){
					subVector.add(al.get(j).toString());
				}
				// Only the first row, which is the smallest value in TreeMap order, is labelled
				// 'Reference level'; later rows get a blank.
				if (first){
					subVector.add("Reference level" );
				}else{
					subVector.add(" " );
				}
				dataVector.add(subVector);
				first = false;
			}
			PDefaultTableModel tbmModel = new PDefaultTableModel(new Vector(),columnHeaderVector);
			tbmModel.setModel(dataVector);
			// The type 5 data object is a two-element Vector: the DUMMY_VAR label followed by the
			// table model.
			Vector cData = new Vector();
			cData.add(HCReportLabelBundle.getValue("DUMMY_VAR"));
			cData.add(tbmModel);
			subModel.setSectionDataObject(cData);
			subModel.setSubSectionType(5);
			dummySectionModel.addSubSectionModel(subModel);
		}	
	return dummySectionModel;
	}

	/**
	 * Builds one sub-section per ordinal variable. Each is a two-row table: the first row lists
	 * the variable's values and the second their ranks, with one header column per value after a
	 * leading label column.
	 */
	public SectionModel createRankingSectionModel(){	
		
		SectionModel rankingSectionModel = new SectionModel();
		rankingSectionModel.setSectionHeaderTitle(ReportBundle.getValue("RANKING_TITLE"));
		/**"rankings" is the Map containing variable as key and values with their rank as its value in nested map */		
		Iterator rankingMapIterator = ((TreeMap)hcResultInfo.getRankingForOrdValuesMap()).entrySet().iterator();
		/**rankingMapIterator iterates over the map consisting of mapping between variable and its values with rank*/
		while(rankingMapIterator.hasNext()){
			SubSectionModel rankSubModel = new SubSectionModel();
			String variableTitle = "";
			variableTitle = variableTitle+ReportBundle.getValue("VARIABLE") + "\t";
			Vector valueColumn = new Vector();
			Vector rankColumn = new Vector();
			Vector firstRow = new Vector();
			Map.Entry mapEntry = (Map.Entry)rankingMapIterator.next();
			String[] ntHeader = null;  
			firstRow.add(new ColumnHeaderModel(new String[]{" "},true,0F,2));
			valueColumn.add("Values");
			rankColumn.add("Rank");
			/**entrySetIterator iterates over the valueWhichRank map */
			Iterator entrySetIterator = ((TreeMap)mapEntry.getValue()).entrySet().iterator();
			int columnCount = 1;
			while(entrySetIterator.hasNext()){
				// The variable name is appended to the title only when the first value is seen. A
				// variable whose rank map is empty therefore gets a title without its name and a
				// table holding just the two row labels.
				if (columnCount == 1){
					firstRow.add(new ColumnHeaderModel(new String[]{"  "},true));  //don't change this SPACE...
					variableTitle = variableTitle+mapEntry.getKey().toString();
				}else{
					firstRow.add(new ColumnHeaderModel(new String[]{"  "},true));// don't change this SPACE...
				}
				columnCount++;
				/**Map.Entry object is of valueWhichRank map*/
				Map.Entry valueWhichRankMapEntry = (Map.Entry)entrySetIterator.next();
				// Float keys are truncated to int as in the dummy table, and ranks are shown
				// through toString.
				valueColumn.add(new StringBuffer().append((int)((Float)valueWhichRankMapEntry.getKey()).floatValue()).toString());
				rankColumn.add((valueWhichRankMapEntry.getValue().toString()));
			}
			// dataVector holds rows, not columns: row 0 is 'Values' followed by each value, and
			// row 1 is 'Rank' followed by each rank.
			Vector dataVector =new Vector();
			dataVector.add(valueColumn);
			dataVector.add(rankColumn);
			PDefaultTableModel rankModel = new PDefaultTableModel(new Vector(),firstRow);
			rankModel.setModel(dataVector);
			rankSubModel.setSubSectionType(3);
			rankSubModel.setSubSectionTitle(variableTitle);
			rankSubModel.setSectionDataObject(rankModel);
			rankingSectionModel.addSubSectionModel(rankSubModel);
		
		}
		return rankingSectionModel;
	}
	
	/**
	 * Wraps the dendrogram data from the HC result into a BarGraphResultInfo, together with the
	 * parent-cluster and x-position lists, the cluster count and the cross-hair position, under
	 * sub-section type 8. Content type 1 and a section name are set here and in the KM plot, the
	 * two graph sections.
	 */
	public SectionModel createHCGraphSectionModel(){
		
		SectionModel hcSectionModel = new SectionModel();
		hcSectionModel.setSectionHeaderTitle(ReportBundle.getValue("HC_PLOT"));
		hcSectionModel.setContentType(1);
		hcSectionModel.setSectionName(ReportBundle.getValue("HC_PLOT_SECTION_NAME"));
		
		SubSectionModel hcGraphSubModel = new SubSectionModel();
		SimpleIntervalXYDataset dataset = new SimpleIntervalXYDataset(hcResultInfo.getClusterStartValues(),hcResultInfo.getClusterDistanceValues(),hcResultInfo.getClusterEndValues(),
				hcResultInfo.getLeftChildrenList(),hcResultInfo.getRightChildrenList(),hcResultInfo.getPatientCount());
		double position = hcResultInfo.getCrossHairPosition();
		ArrayList clusterPosition = hcResultInfo.getParentClusters();
		ArrayList clusterlist=hcResultInfo.getClustersXValuePositionList();
		BarGraphResultInfo
		result = new BarGraphResultInfo(dataset,clusterPosition,clusterlist,hcResultInfo.getClusterCount(),position,false);
		hcGraphSubModel.setSectionDataObject(result);
		hcGraphSubModel.setSubSectionType(8);
		hcSectionModel.addSubSectionModel(hcGraphSubModel);
		
		return hcSectionModel;
	}

	/**
	 * Builds a Kaplan-Meier graph section (type 1) from the per-group KM curves and censor-event
	 * lists of kmResultInfo. The graph title is empty, and the axis and legend texts come from
	 * HCReportLabelBundle.
	 */
	private SectionModel createKMPlotSectionModel() {
		SectionModel kmPlotSectionModel = new SectionModel();
		kmPlotSectionModel.setContentType(1);
		kmPlotSectionModel.setSectionName(ReportBundle.getValue("KM_PLOT_SECTION_NAME"));
		SubSectionModel kmGraphSubModel = new SubSectionModel();
		kmPlotSectionModel.setSectionHeaderTitle(ReportBundle.getValue("KMPLOT_SECTION_TITLE"));
		List transKMResultList = kmResultInfo.getGroupKMList();
		List transCensorList = kmResultInfo.getGroupCensorEventList();
		String xAxisTitle = HCReportLabelBundle.getValue("KM_GRAPH_X_STRING");
		String graphTitle = "" ;
		String yAxisTitle = HCReportLabelBundle.getValue("KM_GRAPH_Y_STRING");
		String legend = HCReportLabelBundle.getValue("KM_GRAPH_LEGEND_STRING");
		GraphResultInfo gri = new GraphResultInfo(graphTitle,xAxisTitle,yAxisTitle,transKMResultList,transCensorList,legend,true,false,true);
		kmGraphSubModel.setSectionDataObject(gri);
		kmGraphSubModel.setSubSectionType(1);
		kmPlotSectionModel.addSubSectionModel(kmGraphSubModel);
		return kmPlotSectionModel;

	}
	
	/**
	 * Builds the survival-time table with one row per entry of the group list: cluster number,
	 * cases, events, censored cases and median time.
	 */
	public SectionModel createClusterInfoSectionModel(){
		
		SectionModel clusterInfoModel = new SectionModel();
		SubSectionModel clusterInfoSubModel = new SubSectionModel();
		clusterInfoModel.setSectionHeaderTitle(ReportBundle.getValue("SURVIVAL_TIME_STATS"));
		List resultGroupInfoList = totalGroupResultInfo.getResultGroupInfo();
		String groupNo[] 				= new String[resultGroupInfoList.size()];
		String patientNo[] 			= new String[resultGroupInfoList.size()];
		String eventNo[] 				= new String[resultGroupInfoList.size()];
		String censorNo[] 			= new String[resultGroupInfoList.size()];
		String median[] 				= new String[resultGroupInfoList.size()];
		String mean[] 					= new String[resultGroupInfoList.size()];
		String stdError[] 				= new String[resultGroupInfoList.size()];
		for(int i = 0; i<resultGroupInfoList.size(); i++){
			ResultGroupInfo groupInfo = (ResultGroupInfo)resultGroupInfoList.get(i);
			int group = groupInfo.getGroup();
			double[] censor = groupInfo.getCensor();
			int cCount = censor.length;
			int eventCount = 0;
			// A censor value of exactly 1 counts as an event and every other value as censored,
			// e.g. censor {1, 0, 1, 1} gives 4 cases, 3 events and 1 censored.
			for(int j = 0; j<cCount; j++){
				if(censor[j] == 1){
					eventCount++;
				}
			}
			groupNo[i] = new StringBuffer().append(group).toString();
			patientNo[i] = new StringBuffer().append(cCount).toString();
			eventNo[i] = new StringBuffer().append(eventCount).toString();
			censorNo[i] = new StringBuffer().append(cCount-eventCount).toString();
			mean[i] = new StringBuffer().append(MathUtility.format(StatsCalculator.calculateMean(groupInfo.getSurvivalTime()),3)).toString();
			
			// A median of Double.MAX_VALUE from the KM values is printed as '-'; any other value
			// is printed with three decimals.
			double med = StatsCalculator.calculateMedianUsingKMValues(groupInfo.getKMValues());
			if(med == Double.MAX_VALUE)
				median[i] = "-";
			else
				median[i] = new StringBuffer().append(MathUtility.format(med,3)).toString();
			double stdev = StatsCalculator.calculateStandardDeviation(groupInfo.getSurvivalTime());
			double stdErr = stdev / Math.sqrt(cCount);
			stdError[i] = new StringBuffer().append(MathUtility.format(stdErr,3)).toString();
		}
		String spanStr[] 	= new String[2];
		String blankCol[] = null;
		Vector columnvector = new Vector();
		// dataVector collects whole columns as String arrays, one array per header added to
		// columnvector and in the same order; transposeTable turns them into one row per cluster.
		Vector dataVector = new Vector();
		blankCol = new String[]{"Cluster No."};  
		columnvector.add(new ColumnHeaderModel(blankCol,true,0F,0));
		
		//for group Nos. automatically
		dataVector.add(groupNo);
		blankCol = new String[]{ReportBundle.getValue("CASE_LBL")};
		columnvector.add(new ColumnHeaderModel(blankCol,true));
		dataVector.add(patientNo);
		blankCol = new String[]{ReportBundle.getValue("EVENT_LBL")};
		columnvector.add(new ColumnHeaderModel(blankCol,true));
		dataVector.add(eventNo);
		blankCol = new String[]{ReportBundle.getValue("CENSOR_LBL")};
		columnvector.add(new ColumnHeaderModel(blankCol,true));
		dataVector.add(censorNo);
		spanStr = new String[]{"Median","time"};
		columnvector.add(new ColumnHeaderModel(spanStr,true));
		dataVector.add(median);
		blankCol = new String[]{ReportBundle.getValue("MEAN_LBL")};
		spanStr = new String[]{"Standard","Error"};
		
		PDefaultTableModel tb = new PDefaultTableModel(new Vector(),columnvector);
		// For example, with 2 clusters the five arrays of length 2 become 2 rows of 5 cells.
		tb.setModel(transposeTable(dataVector));
		
		clusterInfoSubModel.setSectionDataObject(tb);
		clusterInfoSubModel.setSubSectionType(3);
		clusterInfoModel.addSubSectionModel(clusterInfoSubModel);
		
		return clusterInfoModel;
	}

	/**
	 * Builds two tables of covariate means and medians per cluster for the selected clustering
	 * variables. It finds each variable's column in the group table, then sums and collects the
	 * parsed values of the rows whose last-column cluster number matches. Each cluster gives one
	 * row, and createReverse flips both tables so variables become rows and clusters become
	 * columns.
	 */
	public SectionModel createMeanMedianSectionModel(){
		SectionModel meanMedianSectionModel = new SectionModel();
		meanMedianSectionModel.setSectionHeaderTitle(ReportBundle.getValue("COVARIATE_MEAN_MEDIAN"));
		
		/* Get the selected variable list to display those mean and median */
		String selectedVarnamesList[] = hcResultInfo.getSelectedVarNames();
		PDefaultTableModel groupTableModel = totalGroupResultInfo.getGroupTableModel();
		Vector colVectorList = groupTableModel.getColVector();
		int selectedColumnIndexList[] = new int[selectedVarnamesList.length];
		
			// Columns are matched by header text. If a name occurs twice the last matching column
			// is used, and a name with no match keeps the default index 0.
			for(int index = 0; index<selectedVarnamesList.length; index++){
				for(int k = 0; k<colVectorList.size(); k++){
					if(selectedVarnamesList[index].equals(colVectorList.get(k).toString())){
						selectedColumnIndexList[index] = k;
					}				
				}
			}
			int hclusterColumnIndex = groupTableModel.getColumnCount()-1; //cluster number is in the last column
		
		/*Index*/
		Vector varColumn = new Vector();
		String[] ntHeader = null;
		varColumn.add(new ColumnHeaderModel(new String[]{"Cluster No."},true));
		for(int i=0;i<selectedVarnamesList.length;i++){
			varColumn.add(new ColumnHeaderModel(new String[]{selectedVarnamesList[i]},true));
		}
		List resultGroupInfoList = totalGroupResultInfo.getResultGroupInfo();
		
		Vector dataVectorMean = new Vector();
		Vector dataVectorMedian = new Vector();
		ArrayList val[] = new ArrayList[selectedVarnamesList.length];
		// Cluster numbers are taken as i + 1, so the group list order must follow clusters 1..n as
		// stored in the last column.
		for(int i =0;i<resultGroupInfoList.size();i++){
			
			// The per-variable value lists are reset for each cluster so that medians do not mix
			// clusters.
			for (int x =0;x< val.length ;x++){	
				val[x] = new ArrayList();
			}
			Vector rowMean = new Vector();
			Vector rowMedian = new Vector();
			int respectiveClusterNo = i+1;
			
			int groupCount=0;
			rowMean.add(new StringBuffer().append("   ").append(respectiveClusterNo).toString());
			rowMedian.add(new StringBuffer().append("   ").append(respectiveClusterNo).toString());
			double total[] = new double[selectedVarnamesList.length];
			for(int j = 0; j<groupTableModel.getRowCount(); j++){
				// The last column must hold Integer cluster numbers, since the cell is cast
				// directly.
				Integer val1 = (Integer)groupTableModel.getValueAt(j, hclusterColumnIndex);
				if(val1.intValue() == respectiveClusterNo){
					groupCount++;
					for(int column =0;column<selectedColumnIndexList.length;column++){
						// A cell that fails to parse is logged and skipped, so it adds neither to
						// the total nor to the count used for the mean and median.
						try{
							double value = Double.parseDouble(groupTableModel.getValueAt(j,selectedColumnIndexList[column]).toString());
							total[column] = total[column] + value;
							val[column].add(new StringBuffer().append(value).toString());								
						}catch(Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			for(int p = 0;p<total.length;p++){
				// skipMeanColumns is indexed by selected-variable position, and a true flag gives
				// '-'. For example, values 2.0, 4.0 and 9.0 give a total of 15 over 3 values, a
				// mean of 5.0 formatted to three decimals.
				if(!skipMeanColumns[p])	{
					// A column with no parsed values in this cluster has a count of 0, and the
					// double division gives NaN rather than throwing.
					String strMean = MathUtility.format(total[p]/val[p].size(),3);
					rowMean.add(strMean);	
				}else{
					rowMean.add("-");
				}
			}		
			
			dataVectorMean.add(rowMean);
			// Medians are computed for every variable, even those whose mean is skipped. The
			// stored strings are parsed back into a double array for calculateMedian.
			for (int z=0;z<val.length ;z++ ){
				ArrayList number = new ArrayList();
				ArrayList arrNumber = val[z];
				double[] numbers = new double[arrNumber.size()];
				for (int m=0;m<arrNumber.size() ;m++ ){
					try{
						double buff = Double.parseDouble(arrNumber.get(m).toString());
						numbers[m]=buff;
					}catch (Exception e){e.printStackTrace();}
				}
				double medianVal = StatsCalculator.calculateMedian(numbers);
				String medianString = MathUtility.format(medianVal,3);
				rowMedian.add(medianString);
			}
			dataVectorMedian.add(rowMedian);
		}
		
		
		// Both tables share the varColumn headers; from index 1 on, these become the row labels
		// after createReverse.
		PDefaultTableModel meanTbModel = new PDefaultTableModel(new Vector(),varColumn);
		meanTbModel.setModel(dataVectorMean);
		/*Create a reverse JTable model*/
		PDefaultTableModel reverseMeanModel = createReverse(meanTbModel);
		
		SubSectionModel meanSubSectionModel = new SubSectionModel();
		meanSubSectionModel.setSubSectionTitle(ReportBundle.getValue("COV_MEAN"));
		meanSubSectionModel.setSubSectionType(3);
		meanSubSectionModel.setSectionDataObject(reverseMeanModel);
		meanMedianSectionModel.addSubSectionModel(meanSubSectionModel);
		
		
		PDefaultTableModel medianTbModel = new PDefaultTableModel(new Vector(),varColumn);
		medianTbModel.setModel(dataVectorMedian);
		/*Create a reverse JTable model*/
		
		PDefaultTableModel reverseMedianModel = createReverse(medianTbModel);
		
		SubSectionModel medianSubSectionModel = new SubSectionModel();
		medianSubSectionModel.setSubSectionTitle(ReportBundle.getValue("COV_MEDIAN"));
		medianSubSectionModel.setSubSectionType(3);
		medianSubSectionModel.setSectionDataObject(reverseMedianModel);
		meanMedianSectionModel.addSubSectionModel(medianSubSectionModel);
		return meanMedianSectionModel;
	}
	
	
	
	/**
	 * Transposes a per-cluster table. The new header is the VAR_COL_LBL column plus
	 * Cluster1..ClusterN, one per group, and each original column after the first becomes a row
	 * led by that column's header object. Every cell must be a String, since each one is cast
	 * while copying.
	 */
	public PDefaultTableModel createReverse(PDefaultTableModel tableModel){
		Vector column = new Vector();
		column.add(new ColumnHeaderModel(new String[]{ReportBundle.getValue("VAR_COL_LBL")},true,0F,2));
		List resultGroupInfoList = totalGroupResultInfo.getResultGroupInfo();
		for(int i = 0; i < resultGroupInfoList.size(); i++){
			int site = i+1;
			column.add(new ColumnHeaderModel(new String[]{new StringBuffer().append("Cluster").append(site).toString()},true));	
		}
		Vector data = tableModel.getDataVector();
		Vector colA = tableModel.getColVector();
		String dataCopy[][] = new String[data.size()][];
		for(int i = 0; i < data.size(); i++){
			Vector row = (Vector)data.get(i);
			dataCopy[i] = new String[row.size()];
			for(int j = 0; j < row.size(); j++){
				dataCopy[i][j] = (String)row.get(j);
			}
		}
		
		Vector mainData = new Vector();
		// With no data rows the column count stays 1 and the loop below adds no rows. Example: 3
		// cluster rows of 1 label plus 2 variables give 2 rows of 4 cells. The first column
		// (cluster number) is dropped because the new headers name the clusters.
		int column_count = 1;
		if(dataCopy.length > 0 )
		column_count = dataCopy[0].length;
		for (int i = 1; i < column_count; i ++){	
			Vector subData = new Vector();
			// The row label is the original ColumnHeaderModel object itself, not a String.
			subData.add(colA.get(i));
			for (int j = 0; j < dataCopy.length; j++){
				subData.add(dataCopy[j][i]);
			}
			mainData.add(subData);
		}
		PDefaultTableModel transTableModel = new PDefaultTableModel(mainData, column);
		return transTableModel;	
	}
	
	
	
	
	/**
	 * The first sub-section is one text line with the overall log-rank value and its p-value, both
	 * to three decimals, in the form 'value (p)'. The second wraps the pairwise log-rank and
	 * p-value matrices plus two panel labels under type 4.
	 */
	public SectionModel createMatrixTableSectionModel(){
		SectionModel lrModel = new SectionModel();
		lrModel.setSectionHeaderTitle(ReportBundle.getValue("LOGRANK_SIGNIFICANCE_SECTION_TITLE"));
		SubSectionModel overallModel = new SubSectionModel();
		Vector overallLabel = new Vector();
		StringBuffer overallStr = new StringBuffer();
		
		overallStr.append(ReportBundle.getValue("OVERALL_TITLE"));
		double overallLR = lrResultInfo.getOverallLRValue();
		double overallPValue = lrResultInfo.getOverallPValue();
		overallStr.append(MathUtility.format(overallLR,3)).append(" (").append(MathUtility.format(overallPValue,3)).append(")");
		overallLabel.add(overallStr.toString());
		overallModel.setSubSectionType(0);
		overallModel.setSectionDataObject(overallLabel);
		lrModel.addSubSectionModel(overallModel);
		
		
		SubSectionModel lrSubModel = new SubSectionModel();
		double logRankValues[][] = lrResultInfo.getLRValue();
		double pValues[][] = lrResultInfo.getPValue();
		String vLabels[] = new String[2];
		vLabels[0] = HCReportLabelBundle.getValue("LRPANEL_LBL_FIRST");
		vLabels[1] = HCReportLabelBundle.getValue("LRPANEL_LBL_SECOND");
		lrSubModel.setSubSectionTitle(ReportBundle.getValue("PAIRED_LOGRANK_SIGNIFICANCE_SUBSECTION_TITLE"));
		KMLRMatrixResultInfo lrPanelResultInfo = new KMLRMatrixResultInfo(logRankValues,pValues,vLabels);
		lrSubModel.setSubSectionType(4);
		lrSubModel.setSectionDataObject(lrPanelResultInfo);
		lrModel.addSubSectionModel(lrSubModel);
		return lrModel;
	}
	

	/**
	 * Fills interpretationMap with two headed lists from HCInterpreter. The first holds three
	 * cluster statements; the second holds the overall significance statement, the paired one when
	 * there are more than two clusters, then each risk-group item. Because the map is a field, a
	 * second call replaces the lists under the same headings rather than adding new ones.
	 */
	public SectionModel createInterpretationSectionModel(){
		ArrayList clusterInfoInterpretationList = new ArrayList();
		HCInterpreter hcInterpreter = new HCInterpreter(hcResultInfo,lrResultInfo,totalGroupResultInfo);
		clusterInfoInterpretationList.add(hcInterpreter.linkageAndClusterCountInterpretation());
		clusterInfoInterpretationList.add(hcInterpreter.clusterSummaryInterpretation());
		clusterInfoInterpretationList.add(hcInterpreter.clusterMedianSTInterpretation());
		interpretationMap.put(HCInterpretationBundle.getValue("NO_HEADER_1"), clusterInfoInterpretationList);
		
		ArrayList signficanceTestInterpretationList = new ArrayList();
		/* the list of all kind of significance based interpretation*/
		signficanceTestInterpretationList.add(hcInterpreter.overallSignificanceInterpretation());
		//It should appear dirctly only when thare are more the two clusters
		if(totalGroupResultInfo.getResultGroupInfo().size() > 2 )
			signficanceTestInterpretationList.add(hcInterpreter.pairedSignificanceInterpretation());
		// Each element of the risk-group Vector becomes its own entry after the significance
		// statements.
		Vector riskGroupList = hcInterpreter.riskGroupInfoOnMedianST();
		for(int k = 0; k<riskGroupList.size(); k++){
			signficanceTestInterpretationList.add(riskGroupList.get(k));
		}
		interpretationMap.put(HCInterpretationBundle.getValue("HC_SIG_ANALYSIS"), signficanceTestInterpretationList);
		
		//create interpretation section model
		SectionModel interpretationModel = new SectionModel();
		SubSectionModel interpretationSubModel = new SubSectionModel();
		interpretationModel.setSectionHeaderTitle(ReportBundle.getValue("INTERPRETATION"));
		interpretationSubModel.setSectionDataObject(interpretationMap);
		interpretationSubModel.setSubSectionType(2);
		interpretationModel.addSubSectionModel(interpretationSubModel);
		return interpretationModel;
	}
	
	/**
	 * Groups patient numbers by cluster. For each cluster number 1..n it scans the group table
	 * rows whose last column matches and reads column 0 as the patient number. Each ascending list
	 * goes into a TreeMap keyed by cluster number, so clusters come out in numeric order (type 9).
	 */
	public SectionModel createPatientIDSectionModel(){
		
		SectionModel patientIDModel = new SectionModel();
		patientIDModel.setSectionHeaderTitle(ReportBundle.getValue("CLUSTER_DATA"));
		SubSectionModel patientIDSubSectionModel = new SubSectionModel();
		PDefaultTableModel groupTableModel = totalGroupResultInfo.getGroupTableModel();
		List resultGroupInfoList = totalGroupResultInfo.getResultGroupInfo();
		TreeMap patNumMap = new TreeMap();
		
		//This iterates over all clusters
		for(int i =0; i< resultGroupInfoList.size();i++){
			int respectiveClusterNo = i+1;
			ArrayList patNumberList = new ArrayList();
			int clusterColumnIndex = groupTableModel.getColumnCount()-1; //cluster number is in the last column
			
			/* This iteration search for which row to check */
			for(int j = 0; j<groupTableModel.getRowCount(); j++){
				if(((Integer)groupTableModel.getValueAt(j, clusterColumnIndex)).intValue() == respectiveClusterNo){
					try{
						// The cell is parsed as a double and then truncated, so '17.0' becomes 17;
						// unparsable cells are logged and left out.
						int patNum = (int)Double.parseDouble(groupTableModel.getValueAt(j, 0).toString());
						patNumberList.add(new Integer(patNum));
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
			// Sorting needs mutually comparable elements, which holds because only Integer values
			// are added.
			Collections.sort(patNumberList);
			patNumMap.put(new Integer(respectiveClusterNo),patNumberList);
		}//end for
		
		patientIDSubSectionModel.setSubSectionType(9);
		patientIDSubSectionModel.setSubSectionTitle(ReportBundle.getValue("CLUSTER_LBL"));
		patientIDSubSectionModel.setSectionDataObject(patNumMap);
		patientIDModel.addSubSectionModel(patientIDSubSectionModel);
		return patientIDModel;
		
	}
	
	
	
	
	
	
	
	/**
	 * Rounds half up to three decimals, e.g. 2.34567 gives Math.round(2345.67) = 2346, then 2346 /
	 * 1000.0 = 2.346.
	 */
	public double round(double d){	
		return Math.round(d*1000)/1000.0;  //for 3 digits
	}
	
	/**
	 * Same rounding at two decimals, e.g. 3.14159 gives 314 / 100.0 = 3.14.
	 */
	public double roundTwodigit(double d){	
		return Math.round(d*100)/100.0;  //for 2 digits
	}
	
	public List getSectionModelList(){
		return this.sectionModelList;
	}	
	
	
	/**
	 * Turns a Vector of Object arrays (columns) into a Vector of row Vectors, putting element j of
	 * each array into row j. The row count comes from the first array, so the input must hold at
	 * least one array and no array may be longer than the first.
	 */
	private  Vector transposeTable(Vector originalData){
		
		int y = originalData.size(); 
		Object[] heads = (Object[])originalData.get(0);
		int x = heads.length; 
		
		Vector transposedData = new Vector(); 
		for (int i = 0; i < x; i++) {
			transposedData.add(new Vector()); 
		}
		
		Object[] positions = null;
		Object[] xPositions = null; 
		
		for (int i = 0; i < y; i++) {
			xPositions = (Object[])originalData.get(i); 
			for (int j = 0; j < xPositions.length; j++) {
				((Vector)transposedData.get(j)).add(xPositions[j]); 
			}
		}
		return transposedData; 
	}
	
	
	
	
	
}
