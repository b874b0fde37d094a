/*
 * Turns a list of analysis results into an ordered list of report sections for PCA clustering:
 * general statistics, explained variance, component matrix, scatter plot, per-cluster mean and
 * median, interpretation, and case IDs by cluster. The constructor stores its inputs and at once
 * calls createSectionModels. That method picks the PCA result and the group result out of the
 * list, then calls each section builder in a fixed order, and getSectionModelList returns what was
 * built. The builders share those two result fields and read cluster membership from the last
 * column of the group table, matched against cluster numbers 1 to N, where N is the size of the
 * group info list. Tables are assembled column-wise or cluster-wise and then turned round by
 * transpose and createReverse so that components or variables become rows.
 */
package com.braderen.domainmodules.pca.report;

import com.braderen.commons.graph.data.ScatteredGroupingGraphResultInfo;
import com.braderen.commons.report.data.SectionModel;
import com.braderen.commons.report.data.SubSectionModel;
import com.braderen.commons.resource.ReportBundle;
import com.braderen.domainmodules.kmlogrank.data.TotalGroupResultInfo;
import com.braderen.domainmodules.lr.data.LRResultInfo;
import com.braderen.domainmodules.pca.data.PCAResultInfo;
import com.braderen.domainmodules.pca.interpretation.PCAInterpreter;
import com.braderen.domainmodules.pca.interpretation.resource.PCAInterpretationBundle;
import com.braderen.tma.data.ResultInfo;
import com.braderen.utility.MathUtility;
import com.braderen.utility.statistics.StatsCalculator;
import com.braderen.utility.table.ColumnHeaderModel;
import com.braderen.utility.table.PDefaultTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

/**
 * This class represents the Report data generator of PCA clustering.
 */
public class PCAReportDataGeneratorWithoutSurvivalData {
	
	/**
	 * Raw results passed to the constructor; only ResultInfo entries of the group-info or PCA type
	 * are used from it.
	 */
	private List resultInfoList = null;
	
	/**
	 * Sections in the order createSectionModels adds them, returned as is by getSectionModelList.
	 */
	private List sectionModels = null;
	
	/**
	 * Set from the list in createSectionModels and read by the statistics, variance, component
	 * matrix, scatter, mean/median and interpretation builders.
	 */
	private PCAResultInfo pcaResultInfo = null;

	private LRResultInfo lrResultInfo = null;

	/**
	 * Holds the per-case group table and the list of cluster groups; the size of that list is
	 * taken as the cluster count in the mean/median, reverse and patient ID tables.
	 */
	private TotalGroupResultInfo totalGroupResultInfo = null;
	
	/**
	 * Insertion-ordered map from interpretation header to a list of interpretation texts; because
	 * it is a field, a second call to createInterpretationSectionModel replaces the entry under
	 * the same key.
	 */
	private LinkedHashMap interpretationMap = null;
	
	/**
	 * Decimal places used for the variance table.
	 */
	private final int precision = 3;
	
	/**
	 * One flag per selected variable, in the order of getSelectedVarNames; a true flag shows that
	 * variable's mean as "-". The array must be at least as long as the variable list or the mean
	 * loop throws.
	 */
	private boolean[] hiddenColumnFlags = null;
	/**
	 * This method is constructor.
	 * @param list - List.
	 * @param hiddenCol - boolean Array.
	 */
	public PCAReportDataGeneratorWithoutSurvivalData(List list, boolean[] hiddenCol){
		this.resultInfoList = list;
		sectionModels = new ArrayList();
		interpretationMap = new LinkedHashMap();
		hiddenColumnFlags = hiddenCol;
		// All building happens here, so the list must already hold the results when the object is
		// made; calling createSectionModels again would append a second set of sections to the
		// same list.
		createSectionModels();	
	}	
	
/**
 * This method is used for creating the list of various section model of the
 * report view.
 * @return void
 */		
	public void createSectionModels() {
		// If the list holds more than one result of a type, the last one wins; entries of other
		// types are ignored.
		for(int i=0; i<resultInfoList.size(); i++){
			if(resultInfoList.get(i) instanceof ResultInfo){
				ResultInfo resultInfo = (ResultInfo)resultInfoList.get(i);
				switch(resultInfo.getType()){
					case ResultInfo.GROUP_INFO_SECTION: {
						totalGroupResultInfo = (TotalGroupResultInfo)resultInfo;
						break;
					}
					case ResultInfo.PCA_SECTION: {
						pcaResultInfo = (PCAResultInfo)resultInfo;
						break;
					}
					default : break;
				}
			}
		}
		// The builders below dereference pcaResultInfo and totalGroupResultInfo, so a list lacking
		// either result ends in a NullPointerException. The add order is the order of sections in
		// the report.
		sectionModels.add(createStatsSectionModel());
		sectionModels.add(createVarianceSectionModel());
		sectionModels.add(PCAReportDataGenerator.createComponentMatrixSectionModel(pcaResultInfo));
		sectionModels.add(createScatterGraphSectionModel());
		sectionModels.add(createMeanMedianSectionModel());
		sectionModels.add(createInterpretationSectionModel());
		sectionModels.add(createPatientIDSectionModel());
	}
/**
 * This method is used for creating the section model for the general statistics
 * of the input data.
 * @return SectionModel object
 */		
	public SectionModel createStatsSectionModel(){
		PCAResultInfo resInfo = pcaResultInfo;
		SectionModel sectionModel = null;
		SubSectionModel subSectionModel = null;
		List dataList = null;
		StringBuffer varName;
		sectionModel = new SectionModel();
		sectionModel.setSectionHeaderTitle(ReportBundle.getValue("TITLE_SECTION_TITLE"));
		subSectionModel = new SubSectionModel();
		dataList = new Vector();
		
		//patient count.
		dataList.add(new StringBuffer(PCAReportLabelBundle.getValue("TOTAL_CASE_LBL"))
		.append(resInfo.getPatientCount()).toString());
		
		//variables selected for clustering.
		varName= new StringBuffer();
		// Names are joined with ", " and no trailing separator, so names A and B become {A, B} in
		// the line added below.
		String variables[] = resInfo.getSelectedVarNames();
		for(int i = 0; i<variables.length; i++){
			varName.append(variables[i].toString());
			if(i<variables.length-1)
			varName.append(", ");
		}
		
		dataList.add(new StringBuffer(PCAReportLabelBundle.getValue("VARIABLE_FOR_CLUSTERING")).append
		("{").append(varName).append("}").toString());
		
		dataList.add(new StringBuffer(PCAReportLabelBundle.getValue("NO_OF_CLUSTER"))
		.append(pcaResultInfo.getClusterCount()).toString());
		
		subSectionModel.setSectionDataObject(dataList);
		subSectionModel.setSubSectionType(0);
		sectionModel.addSubSectionModel(subSectionModel);
	
		return sectionModel;
	}
	
/**
 * Total variance section model generator.
 * @return SectionModel
 */
	public SectionModel createVarianceSectionModel(){
		SectionModel varianceSectionModel = new SectionModel();
		SubSectionModel variancesubSectionModel = new SubSectionModel();
		varianceSectionModel.setSectionHeaderTitle(ReportBundle.getValue("PCA_TOTAL_VARIANCE"));
		
		double[] pervar = pcaResultInfo.getPercentageVariation();
		double[] cumvar = pcaResultInfo.getCumulativePercentageVariation();
		
		// One entry per component, sized from the percentage array; the cumulative array is read
		// with the same index, so it must be at least as long.
		String data_col_1[]= new String[pervar.length];
		String data_col_2[]= new String[pervar.length];
		String data_col_3[]= new String[pervar.length];
		
		for(int i=0; i< data_col_1.length; i++){
			// Component numbers start at 1.
			data_col_1[i]= new StringBuffer().append(i+1).toString();
			data_col_2[i]= new StringBuffer().append(MathUtility.format(pervar[i],this.precision)).toString();
			data_col_3[i]= new StringBuffer().append(MathUtility.format(cumvar[i],this.precision)).toString();
		}
		
		String[] columnNames = null; 
		Vector columnHeaders = new Vector();
		// Each entry is one column array; transpose turns the three columns into one row per
		// component, so columns [1, 2], [p1, p2], [c1, c2] become rows [1, p1, c1] and [2, p2,
		// c2].
		Vector data_Cols = new Vector();	
 		
		columnHeaders.add(new ColumnHeaderModel(new String[]{ReportBundle.getValue("PCA_COMPONENT_LBL")},true, 0.0F, 0));
		data_Cols.add(data_col_1);
		
		columnHeaders.add(new ColumnHeaderModel(new String[]{ReportBundle.getValue("PCA_PER_VARIATION")},true));
		data_Cols.add(data_col_2);
		
		columnHeaders.add(new ColumnHeaderModel(new String[]{ReportBundle.getValue("PCA_CUM_VARIATION")},true));
		data_Cols.add(data_col_3);		
		
		PDefaultTableModel model= new PDefaultTableModel(new Vector(), columnHeaders);
		model.setModel(transpose(data_Cols));
		
		variancesubSectionModel.setSectionDataObject(model);
		variancesubSectionModel.setSubSectionType(3);
		
		varianceSectionModel.addSubSectionModel(variancesubSectionModel);
		return varianceSectionModel;		
		
	}	

 /**
 * This method is used for creating the section model for the scatter graph 
 * of the data.
 * @return SectionModel object
 */		
	public SectionModel createScatterGraphSectionModel(){
		SectionModel sectionModel = null;
		SubSectionModel subSectionModel = null;
		
		sectionModel = new SectionModel();
		sectionModel.setSectionHeaderTitle(ReportBundle.getValue("PCA_PLOT"));
		sectionModel.setContentType(1);
		sectionModel.setSectionName(ReportBundle.getValue("PCA_PLOT_SECTION_NAME"));
		subSectionModel = new SubSectionModel();
		
		// Bundles the PCA coordinates, the per-case cluster assignment and the plot origins into
		// one graph result.
		ScatteredGroupingGraphResultInfo scgraphResultInfo = 
			new ScatteredGroupingGraphResultInfo(pcaResultInfo.getXValues(), 
					pcaResultInfo.getYValues(), pcaResultInfo.getClusterInfo(),
					pcaResultInfo.getXOrigineForScatter(), pcaResultInfo.getYOrigineForScatter(),
					pcaResultInfo.getJavaXOrigineForScatter(), pcaResultInfo.getJavaYOrigineForScatter());
		
		subSectionModel.setSectionDataObject(scgraphResultInfo);
		subSectionModel.setSubSectionType(11);
		sectionModel.addSubSectionModel(subSectionModel);
		
		return sectionModel;
	}
	
	/**
	 * The below method is used for creating section model 
	 * for the cluster wise mean and median.
	 * @return SectionModel
	 */
	public SectionModel createMeanMedianSectionModel(){
		
		SectionModel meanMedianSectionModel = null;
		meanMedianSectionModel = new SectionModel();
		meanMedianSectionModel.setSectionHeaderTitle(ReportBundle.getValue("COVARIATE_MEAN_MEDIAN"));
			
		String[]   selectedVariables  = pcaResultInfo.getSelectedVarNames();
		// The group table holds one row per case, with variable columns and the cluster number in
		// its last column.
		PDefaultTableModel groupModel = totalGroupResultInfo.getGroupTableModel();
	
		Vector data   = groupModel.getColVector();
		int[] columnNumbersInGroupModel = new int[selectedVariables.length];
	
		// Finds each selected variable's column by matching header text; a name with no match
		// keeps index 0, and with duplicate headers the last match is kept.
		for(int i=0; i< selectedVariables.length; i++){
			for (int j = 0; j < data.size(); j++) {
				String eachCol = data.get(j).toString();
				if (selectedVariables[i].equals(eachCol))
					columnNumbersInGroupModel[i] = j;
	
			}
		}
		int groupCol = groupModel.getColumnCount()-1;
		
	
		Vector  columnHeaders = new Vector();
		String[] columnNames = null;
		
		columnNames = new String[] {"Cluster No."};
		columnHeaders.add(new ColumnHeaderModel(columnNames,true));

		for (int i = 0; i < selectedVariables.length; i++) {
			columnNames = new String[] { selectedVariables[i] };
			columnHeaders.add(new ColumnHeaderModel(columnNames, true));
		}
	
		List mainGroupInfo= totalGroupResultInfo.getResultGroupInfo();		
		Vector mean=new Vector();
		Vector median=new Vector();
		// Per-variable string copies of the parsed values of the current cluster, rebuilt for each
		// cluster and read again for the median.
		ArrayList manipulationVector[] = new ArrayList[selectedVariables.length];
	
		for(int k=0; k< mainGroupInfo.size(); k++){
	
			for(int p=0;p<manipulationVector.length ; p++){
	
				manipulationVector[p] = new ArrayList();
			}
	
			Vector meanRow = new Vector();
			Vector medianRow = new Vector();
			// Clusters are numbered from 1, matching the values in the group column.
			int grpIndex = k+1;
			meanRow.add("   "+grpIndex);
			medianRow.add("   "+grpIndex);
	
			double[] addedValue = new double[selectedVariables.length];
			int[] parsedCount = new int[selectedVariables.length];
			for(int i=0; i<groupModel.getRowCount(); i++){
	
				// The group column must hold Integer objects; any other type makes this cast
				// throw.
				int grpValue = ((Integer)groupModel.getValueAt(i, groupCol)).intValue();
	
				if(grpValue==grpIndex){
					// parsedCount grows once per parsed cell. A cell that fails to parse adds
					// nothing to the sum or to that variable's mean.
					for(int j=0; j< columnNumbersInGroupModel.length; j++){
						try{
							double currentVal = Double.parseDouble(groupModel.getValueAt(i, columnNumbersInGroupModel[j]).toString());
							addedValue[j] += currentVal;
							parsedCount[j]++;
							manipulationVector[j].add(new StringBuffer().append(currentVal).toString());
						}catch(Exception e){
							e.printStackTrace();
						}
	
					}
				}
			}
				
				// If a variable has no parsed values in the cluster, its count is 0 and the division gives NaN (0.0/0).
				// Example: values 2, 4 and 6 give 12/3 = 4.0, shown to three places.
				for(int l=0; l<addedValue.length; l++){
					if(hiddenColumnFlags[l]==false){
						meanRow.add(MathUtility.format((double)addedValue[l]/parsedCount[l], 3));
					}else{
						meanRow.add("-");
					}
				}
			mean.add(meanRow);
	
	
		    // Every variable gets a median here, whatever its hidden flag; the strings saved above
		    // are parsed back into an array sized to that variable's parsed count and passed to
		    // calculateMedian.
		    for(int m=0; m<manipulationVector.length; m++){
			      ArrayList featureValue = new ArrayList();
	
				double[] medianValue = new double[manipulationVector[m].size()];
							
				for(int q=0; q<manipulationVector[m].size(); q++){
	     			
	     			try{
	     				medianValue[q]= Double.parseDouble(manipulationVector[m].get(q).toString()); 
	     			}catch(Exception e){
	     				e.printStackTrace();
	     			}
				 }
	     			
	     			double median1 = StatsCalculator.calculateMedian(medianValue);
	     			medianRow.add(MathUtility.format(median1,3));
	     	}

			median.add(medianRow);	
		}
	
		// Rows here are clusters and columns are the cluster label followed by the variables;
		// createReverse flips this so variables become rows.
		PDefaultTableModel model= new PDefaultTableModel(new Vector(), columnHeaders);
		model.setModel(mean);
		
		PDefaultTableModel reversedModel=createReverse(model);
		
		SubSectionModel meanTableSubSectionModel = new SubSectionModel();
		meanTableSubSectionModel.setSubSectionTitle(ReportBundle.getValue("COV_MEAN"));
		meanTableSubSectionModel.setSubSectionType(3);
		meanTableSubSectionModel.setSectionDataObject(reversedModel);
		meanMedianSectionModel.addSubSectionModel(meanTableSubSectionModel);
		
		PDefaultTableModel model1= new PDefaultTableModel(new Vector(), columnHeaders);
		model1.setModel(median);
		
		PDefaultTableModel reverseModel=createReverse(model1);
		SubSectionModel medianTableSubSectionModel = new SubSectionModel();
		medianTableSubSectionModel.setSubSectionTitle(ReportBundle.getValue("COV_MEDIAN"));
		medianTableSubSectionModel.setSubSectionType(3);
		medianTableSubSectionModel.setSectionDataObject(reverseModel);
		meanMedianSectionModel.addSubSectionModel(medianTableSubSectionModel);
		
		return meanMedianSectionModel;
	
}
	
	/**
	 * Turns a cluster-by-variable table into a variable-by-cluster table, with a variable label
	 * column followed by Cluster1 to ClusterN, N being the size of the group list. Each source
	 * row's first cell is a cluster label and is dropped; output row i takes the i-th entry of the
	 * source column vector, then that column's value from each cluster row. Example: rows [1, 2.0,
	 * 5.0] and [2, 3.0, 6.0] under headers Cluster No., A, B give rows [A, 2.0, 3.0] and [B, 5.0,
	 * 6.0].
	 */
	public PDefaultTableModel createReverse(PDefaultTableModel model){
		Vector columnHeaders = new Vector();
		String[] columnNames = null;
		columnNames = new String[] { ReportBundle.getValue("VAR_COL_LBL") };
		columnHeaders.add(new ColumnHeaderModel(columnNames, true, 0.0F, 2));
		List mainGroupInfo= totalGroupResultInfo.getResultGroupInfo();
		
		for(int k = 0; k < mainGroupInfo.size(); k++){
			columnNames = new String[] { new StringBuffer("Cluster").append(k+1).toString() };
			columnHeaders.add(new ColumnHeaderModel(columnNames, true));
		}
		Vector data = model.getDataVector();
		Vector colheader   = model.getColVector();
		String[][] masterArray = new String[data.size()][];
		
		for(int i=0;i<data.size();i++){
			Vector temp = (Vector)data.get(i);
			String[] temp1 = new String[temp.size()];
			for(int j=0;j<temp.size();j++){
				// Cells are cast to String, so every cell of the source rows must be a String.
				temp1[j] = (String)temp.get(j);
			}
			masterArray[i] = temp1;
		}
		
		Vector returnRows = new Vector();
		// With no rows, number stays 1 and the loop below adds nothing, leaving a table with
		// headers only.
		int number = 1;
		if(!(masterArray.length==0))
			number = masterArray[0].length;
		
		for(int i=1;i<number;i++){
			Vector t = new Vector();
			t.add(colheader.get(i));
			for(int j=0;j<masterArray.length;j++){
				t.add(masterArray[j][i]);
			}
			returnRows.add(t);
		}
		return new PDefaultTableModel(returnRows, columnHeaders);
	}



/**
 * This method is used for creating the section model for the interpretation
 * of the data.
 * @return SectionModel object
 */		
	public SectionModel createInterpretationSectionModel(){
		ArrayList arr =new ArrayList();
		// The interpreter's output is stored as a one-element list under the first interpretation
		// header.
		arr.add(new PCAInterpreter(pcaResultInfo,lrResultInfo ,totalGroupResultInfo).originAndClusterCountInterpretation());
		interpretationMap.put(PCAInterpretationBundle.getValue("NO_HEADER_1"), arr);
		
		SectionModel sectionModel = null;
		SubSectionModel subSectionModel = null;
				
		sectionModel = new SectionModel();
		subSectionModel = new SubSectionModel();
		
		sectionModel.setSectionHeaderTitle(ReportBundle.getValue("INTERPRETATION"));
		subSectionModel.setSectionDataObject(interpretationMap);
		subSectionModel.setSubSectionType(2);
		sectionModel.addSubSectionModel(subSectionModel);
		
		return sectionModel;
	}
	
	
	
/**
 * This method is used for creating the section model for the patient id
 * of the data for each group.
 * @return SectionModel object
 */		
	public SectionModel createPatientIDSectionModel(){
		SectionModel sectionModel = null;
		SubSectionModel subSectionModel = null;
		ArrayList subGroupInfoList = null;

		sectionModel = new SectionModel();
		sectionModel.setSectionHeaderTitle(ReportBundle.getValue("CLUSTER_DATA"));
		subSectionModel = new SubSectionModel();
		PDefaultTableModel dataModel = totalGroupResultInfo.getGroupTableModel();
		List subGroupInfo = totalGroupResultInfo.getResultGroupInfo();
		// A TreeMap keeps clusters in ascending numeric order when the map is walked.
		TreeMap treeMap = new TreeMap();
		for(int i=0; i<subGroupInfo.size(); i++){
			int grpIndex = i+1;
			subGroupInfoList = new ArrayList();
				int groupCol = dataModel.getColumnCount()-1;
				for(int k=0; k<dataModel.getRowCount(); k++){
					int val = ((Integer) dataModel.getValueAt(k, groupCol)).intValue();
					if(val == grpIndex){
						try{
							// The ID in column 0 is parsed as a double and cut to an int, so
							// "17.0" and "17.9" both give 17; a cell that does not parse is
							// skipped after its stack trace prints.
							int id = (int) Double.parseDouble(dataModel.getValueAt(k, 0).toString());
							Integer obj = new Integer(id);
							subGroupInfoList.add(obj);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			// IDs within each cluster are sorted ascending.
			Collections.sort(subGroupInfoList);
			treeMap.put(new Integer(grpIndex), subGroupInfoList);
		}
		subSectionModel.setSubSectionType(9);
		subSectionModel.setSubSectionTitle(ReportBundle.getValue("CLUSTER_LBL"));
		subSectionModel.setSectionDataObject(treeMap);
		sectionModel.addSubSectionModel(subSectionModel);

		return sectionModel;
	}
	
	/**
	 * This method is used for rounding upto three digit.
	 * @param value - double value.
	 * @return double.
	 */
	public double round(double value) {
		// Scales by 1000, rounds to the nearest long and scales back: 2.34567 becomes 2345.67,
		// then 2346, then 2.346.
		return Math.round(value * 1000) / 1000.0;
	}

	/**
	 * This method is used for rounding upto two digit.
	 * @param value - double value.
	 * @return double.
	 */
	public double roundTwodigit(double value) {
		// Same scheme with 100: 3.14159 becomes 314.159, then 314, then 3.14.
		return Math.round(value * 100) / 100.0;
	}
	

	/**
	 * This method returns the sectionModes list.
	 * @return List.
	 */
	public List getSectionModelList(){
		return sectionModels;
	}
	
	/**
	 * Turns a Vector of column arrays into a Vector of row Vectors: the first array's length sets
	 * the number of rows, and row j collects the j-th element of each array in order. An empty
	 * input throws on get(0), and an array longer than the first throws when it reaches a row that
	 * does not exist.
	 */
	private Vector transpose(Vector dataVect){
		int row = dataVect.size();
		Object[] oNess = (Object[])dataVect.get(0);
		int col = oNess.length;
		Vector outerHold = new Vector();
		for (int i = 0; i < col; i++)
		{
			Vector innerHold = new Vector();
			outerHold.add(innerHold);
		}
		
		Object[] newRow = null;
		for (int i = 0; i < row; i++)
		{
			newRow = (Object[])dataVect.get(i);
			for (int j = 0; j < newRow.length; j++)
			{
				Vector innerHold = (Vector)(outerHold.get(j));
				innerHold.add(newRow[j]);
			}
		}
		
		return outerHold;
	}
}
