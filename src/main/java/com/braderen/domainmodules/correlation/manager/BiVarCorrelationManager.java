/*
 * Computes pairwise correlation matrices for groups of data columns, shows them as a table in a
 * titled Swing panel, and builds or loads report metadata. computeCorrelationResults walks the
 * clusters in group-number order and pulls out each cluster's columns. For every pair of
 * variables, createParameter picks a test and, where needed, discretizes one side before
 * runAnalysis runs it through the shared parameter and analysis fields. The test labels it
 * collects are mapped to letters and stored with the matrices in a CorrelationResultInfo, which
 * refreshPanel and the maximize button draw. getPanel must run before computeCorrelationResults,
 * because refreshPanel writes into contentPanel, and the maximize button needs resultInfo and
 * clusters to be filled.
 */
package com.braderen.domainmodules.correlation.manager;

import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.report.data.ReportInfo;
import com.braderen.commons.report.gui.ReportSectionPanel;
import com.braderen.commons.resource.ToolTipBundle;
import com.braderen.domainmodules.correlation.analysis.BVarCorrelationAnalysis;
import com.braderen.domainmodules.correlation.data.BVarCorrelationParameter;
import com.braderen.domainmodules.correlation.data.BVarCorrelationResultInfo;
import com.braderen.domainmodules.correlation.data.CorrelationResult;
import com.braderen.domainmodules.correlation.data.CorrelationResultInfo;
import com.braderen.domainmodules.correlation.gui.GroupedCorrelationTablePanel;
import com.braderen.domainmodules.grouping.control.GroupTableBuilder;
import com.braderen.domainmodules.kmlogrank.gui.SeparateAnalysisDialog;
import com.braderen.tma.data.ResultInfo;
import com.braderen.utility.Utility;
import com.braderen.utility.data.ProgressBarModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BiVarCorrelationManager {
	private BVarCorrelationAnalysis analysis;
	private BVarCorrelationParameter parameter;
	/**
	 * Sorted test labels from the last computeCorrelationResults call; entry i goes with letter
	 * 'a' + i in methodLetters.
	 */
	String[] testLabels;
	/**
	 * Maps each test label to one lowercase letter, starting with a for the first label in sorted
	 * order; rebuilt on every computeCorrelationResults call.
	 */
	TreeMap methodLetters;
	
	private JPanel contentPanel;
	private JButton maximizeButton;
	/**
	 * Preferred size of the title toolbar; the toolbar sits NORTH in a BorderLayout, which honours
	 * its height and stretches its width to the container.
	 */
	private final int toolbarWidth = 20;
	private final int toolbarHeight = 27;
	
	/**
	 * Owner of the dialog opened by the maximize button; title labels both the frame toolbar and
	 * that dialog.
	 */
	private JDialog ownerDialog;
	private String title;
	
	
	/**
	 * Replaces the parameter that runAnalysis reads; buildCorrelationResult calls this once per
	 * variable pair, so the field holds only the last pair.
	 */
	public void setParameter(BVarCorrelationParameter parameter) {
		this.parameter = parameter;
	}
	
	/**
	 * The maximize button is built here so that createFramePanel can read its preferred size
	 * later.
	 */
	public BiVarCorrelationManager(JDialog dialog, String title) {
		this.title = title;
		this.ownerDialog=dialog;
		initMaximizeButton();
		maximizeButton.setBorder(BorderFactory.createEmptyBorder());
	}
	
	/**
	 * Cluster list from the last computeCorrelationResults call; createTablePanel reads it, so it
	 * must be set before any table is drawn.
	 */
	private ArrayList clusters;
	
	/**
	 * Result of the last computeCorrelationResults call, read by refreshPanel and by the maximize
	 * button's dialog.
	 */
	private CorrelationResultInfo resultInfo;
	private Map variableValueMap;
	
	/**
	 * The map is passed as it is to the CorrelationResultInfo built by the next
	 * computeCorrelationResults call, so set it before that call.
	 */
	public void setVariableMap(Map map){
		this.variableValueMap=map;
	}
	
	/**
	 * Takes the next report number for this data file and tries names until every module accepts
	 * one. Example: if getNextReportNo returns 5, BiVarCorrelationReport5 is taken and
	 * BiVarCorrelationReport6 is free, the name gets suffix 6 while reportNo stays 5, because only
	 * rN advances.
	 */
	public ReportInfo createReportInfo(List sections, DataModel dataModel) {
		ReportInfo info = new ReportInfo();
		info.setDataFileNumber(dataModel.getDataFileNumber());
		// next report number
		int rN = DBModuleFactory.getBVarCorrelationModule().getNextReportNo(
				dataModel.getDataFileNumber());
		int reportNo = rN;
		String name = new StringBuffer("BiVarCorrelationReport").append(rN).toString();
		// Has no upper bound; it ends only when the module accepts a name.
		while (true) {
			// create the default report name of this module
			name = new StringBuffer("BiVarCorrelationReport").append(
					rN).toString();
			if (DBModuleFactory.getBVarCorrelationModule()
					.isValidNewReportNameAsPerAllModules(
							dataModel.getDataFileNumber(), name, "")) {
				break;
			} else {
				rN++;
			}
		}
		info.setReportNo(reportNo);
		info.setReportName(name);
		info.setReportType("BiVarCorrelationReport");
		info.setSectionModelList(sections);
		return info;
	}
	
	/**
	 * Needs setParameter first; each call replaces the analysis field, so earlier results survive
	 * only in the objects already returned.
	 */
	public BVarCorrelationResultInfo runAnalysis() {
		analysis = new BVarCorrelationAnalysis(parameter);
		return buildResultInfo();
		
		
		
	}

	private BVarCorrelationResultInfo buildResultInfo() {
		BVarCorrelationResultInfo info = new BVarCorrelationResultInfo(17);
		info.setAnalysisValue(analysis.getStatistic());		
		info.setPValue(analysis.getPValue());		
		info.setFirstVariableHeader(parameter.getFirstVariableHeader());		
		info.setSecondVariableHeader(parameter.getSecondVariableHeader());
		info.setTest(parameter.getTestLabel());
		// Total cases is the length of the first variable's array, which here has one entry per
		// row of the data array.
		info.setTotalCases(parameter.getFirstVariableData().length);
		info.setClassIntervalsInfo(parameter.getClassIntervalsInfo());
		info.setObservedTable(analysis.getObservedCounts());
		info.setFirstVariableDistinctValue(analysis
				.distinctValues(parameter.getFirstVariableData()));
		
		info.setSecondVariableDistinctValue(analysis
				.distinctValues(parameter.getSecondVariableData()));	
		return info;
	}

	public ReportInfo loadReportInfo(int fileNo, int reportNo) {
		return DBModuleFactory.getBVarCorrelationModule().getReportInfo(fileNo,
				reportNo);
	}

	
	
	/**
	 * dataArray is indexed [row][column], varTypes and varNames by column, and list holds group
	 * numbers as strings that set the display order of the clusters. Updates testLabels,
	 * methodLetters, clusters and resultInfo and redraws contentPanel.
	 */
	public ResultInfo computeCorrelationResults(
			GroupTableBuilder groupTableBuilder, float[][] dataArray,
			int[] varTypes, String[] varNames, ProgressBarModel progressModel, List list) {
		ArrayList clusterList = (ArrayList) groupTableBuilder.getGroupInfo()
				.getClusterList();
			
		SortedSet set = new TreeSet();
		CorrelationResultInfo resultInfo = new CorrelationResultInfo(23);
		
		// order the clusters by the group numbers held in list
		int[] sorted = new int[list.size()];
		// sorted[j-1] becomes the index of the entry whose text is j, so list ["2","1","3"] gives
		// [1, 0, 2]. A number with no matching entry leaves its slot at 0, and list needs at least
		// as many entries as clusterList.
		for (int j = 1; j <= list.size(); j++) {
			for (int k = 0; k < list.size(); k++) {
				if (list.get(k).toString().equals(j + "")) {
					sorted[j - 1] = k;
				}
			}
		}
		
		for (int i = 0; i < clusterList.size(); i++) {
			ArrayList aCluster = (ArrayList) Utility
					.createCopyOfObject(clusterList.get(sorted[i]));
			
			Vector clusterData = new Vector();
			Vector clusterColumnIndexes = new Vector();
			// Column indexes are sorted ascending, so each cluster's matrix rows, columns and
			// headers follow column order.
			Collections.sort(aCluster);
			for (int j = 0; j < aCluster.size(); j++) {
				double[] data = new double[dataArray.length];
				for (int k = 0; k < dataArray.length; k++) {
					// Going through the float's string form gives the double of its shortest
					// decimal text: 0.1f becomes 0.1 rather than 0.100000001490116.
					data[k] = Double.parseDouble(String.valueOf(dataArray[k][((Integer) aCluster
							.get(j)).intValue()]));
				}
				clusterColumnIndexes.add((Integer) aCluster.get(j));
				clusterData.add(data);
			}
			resultInfo.add(buildCorrelationResult(clusterData, clusterColumnIndexes,
					varTypes, set, varNames));
		}
		// The TreeSet yields labels in natural String order, so letters follow that order, not the
		// order in which tests were first met.
		testLabels = new String[set.size()];
		Iterator iterator = set.iterator();
		for (int i = 0; i < testLabels.length; i++) {
			String label = (String) iterator.next();
			testLabels[i] = label;
		}
		
		// assign the letters a, b, c, ... to the test labels
		methodLetters = new TreeMap();
		for (int i = 0; i < testLabels.length; i++) {
			// 97 is the character code of 'a', so label 0 gets a, label 1 gets b, and so on.
			methodLetters.put(testLabels[i], String.valueOf((char) (97 + i)));
		}
		resultInfo.setMethodMapping(methodLetters);
		resultInfo.setVariableAndAssignedValueMap(variableValueMap);
			
		clusters=clusterList;
		this.resultInfo=resultInfo;		
		// Runs after resultInfo is stored in the field, because refreshPanel draws from the field
		// and not from the local.
		resultInfo.setMaxVariableCount(getMaxVariableCount((ArrayList)resultInfo.
				getCorrelationResult()));		
		refreshPanel();
		return resultInfo;
	}

	/**
	 * Returns the width of the widest result matrix, which is the size of the largest cluster; an
	 * empty list gives 0. It reads row 0 of each p-value matrix, so every result needs at least
	 * one variable.
	 */
	int getMaxVariableCount(ArrayList arrayList){
		int maxi=0;
		for (int i = 0; i < arrayList.size(); i++) {			
			CorrelationResult result=(CorrelationResult)arrayList.get(i);			
			maxi=Math.max(maxi,result.getPValue()[0].length);			
		}		
		return maxi;		
	}
	private void refreshPanel() {		
		JPanel panel1 = createTablePanel(false);	
		
		//legend			
		JPanel legendPanel=new JPanel();
		legendPanel.setLayout(new BoxLayout(legendPanel,BoxLayout.Y_AXIS));
		JLabel legendLabel=new JLabel();
		String del;
		JLabel legendLabel2=new JLabel();
		JLabel legendLabel3=new JLabel();
		JLabel legendLabel4=new JLabel();
		
		del="<html><head><body>&nbsp;<sup>a</sup>Method11111111111111</body></html>";
		legendLabel.setText(del);
		del="<html><head><body>&nbsp;<sup>b</sup>Method2</body></html>";
		legendLabel2.setText(del);
		del="<html><head><body>&nbsp;<sup>c</sup>Method3</body></html>";
		legendLabel3.setText(del);
		del="<html><head><body>&nbsp;<sup>d</sup>Method4</body></html>";		
		legendLabel4.setText(del);
		legendPanel.add(legendLabel);
		legendPanel.add(legendLabel2);
		legendPanel.add(legendLabel3);
		legendPanel.add(legendLabel4);		
		legendPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
		JPanel centerPanel=new JPanel();
		centerPanel.add(panel1);		
		// contentPanel holds the toolbar container at index 0 and the body at index 1. The first
		// call drops the empty bevelled body and later calls drop the previous table. The new
		// table goes to CENTER because no constraint is given.
		if(contentPanel.getComponentCount()>1){
			contentPanel.remove(1);			
		}
		contentPanel.add(panel1);
		
		
		
		// Needed because children change after the panel may already be on screen.
		contentPanel.revalidate();		
	}

	/**
	 * Builds a symmetric matrix over the cluster's variables. Only pairs with i < j are analysed,
	 * then mirrored to (j, i); the diagonal gets Double.MAX_VALUE and an empty method. Example:
	 * three variables need three analyses, filling (0,1), (0,2) and (1,2). Each non-empty test
	 * label goes into set, which the caller shares across clusters.
	 */
	private CorrelationResult buildCorrelationResult(Vector clusterData,
			Vector clusterColumnIndexes, int[] varTypes, SortedSet set, String[] varNames) {
		CorrelationResult result = new CorrelationResult();
		BVarCorrelationResultInfo resultInfo;
		BVarCorrelationParameter parameter2;		
		double[][] correlationValueArray =new double[clusterData.size()][clusterData.size()];
		double[][] pValueArray = new double[clusterData.size()][clusterData.size()];		
		String[][] methodArray=new String[clusterData.size()][clusterData.size()];
		String[] headers=new String[clusterData.size()];
		for (int i = 0; i < clusterData.size(); i++) {
			for (int j = 0; j < clusterData.size(); j++) {
				if(i<j){					
					double[] first = (double[])clusterData.get(i);					
					double[] second = (double[])clusterData.get(j);	
					int firstType=varTypes[((Integer)clusterColumnIndexes.get(i)).intValue()];
					int secondType=varTypes[((Integer)clusterColumnIndexes.get(j)).intValue()];					
					parameter2= createParameter((double[]) Utility.createCopyOfObject(first),
							(double[]) Utility.createCopyOfObject(second),firstType,secondType);					
					// Goes through instance state: setParameter, then runAnalysis, which overwrite
					// parameter and analysis for every pair.
					setParameter(parameter2);					
					resultInfo = runAnalysis();					
					correlationValueArray[i][j] = resultInfo.getAnalysisValue();					
					pValueArray[i][j] = resultInfo.getPValue();					
					methodArray[i][j] = parameter2.getTestLabel();					
					correlationValueArray[j][i] = correlationValueArray[i][j];					
					pValueArray[j][i] = pValueArray[i][j];					
					methodArray[j][i] = methodArray[i][j];					
				}else if(i==j){					
					correlationValueArray[i][j]=Double.MAX_VALUE;
					pValueArray[i][j]=Double.MAX_VALUE;
					methodArray[i][j]="";
					
				}
				
			}
			
		}
		for (int i = 0; i < clusterData.size(); i++) {
			// Headers use the same sorted column indexes as the matrix, so header i labels row and
			// column i.
			headers [i]=varNames[((Integer)clusterColumnIndexes.get(i)).intValue()];			
		}
		for(int i=0; i<methodArray.length; i++){
			for(int j=0; j<methodArray.length; j++){
				// The empty-string check skips the diagonal; every other entry was filled by the i
				// < j branch or its mirror, so none is null here.
				if(!methodArray[i][j].equals("")){
					set.add(methodArray[i][j]);
				}
			}
		}
		result.setCorrelationValue(correlationValueArray);
		result.setPValue(pValueArray);
		result.setMethod(methodArray);
		result.setHeader(headers);
		return result;
	}

	

	/**
	 * Chooses the data form and the test code from the two variable types and the distinct-value
	 * counts. nVal1 and nVal2 are counted on the raw arrays before any discretizing.
	 */
	private BVarCorrelationParameter createParameter(double[] firstVariableData,
			double[] secondVariableData,int firstVariableType,int secondVariableType) {
		BVarCorrelationParameter parameter = new BVarCorrelationParameter();
		
		
		double[] firstProcessed = new double[firstVariableData.length];
				
		int nVal1 = Utility.findDistinctValues(firstVariableData).length;
		int nVal2 = Utility
				.findDistinctValues(secondVariableData).length;
		
		// the test is chosen from both variable types and, where type 1 is
		// involved, from the number of distinct values
		if (firstVariableType == 1 && secondVariableType == 1) {
			parameter.setFirstVariableData(firstVariableData);
			parameter.setSecondVariableData(secondVariableData);
			// If both sides have at most two distinct values, test 0 is chosen, otherwise test 1;
			// for example, 2 and 5 distinct values give test 1.
			if (nVal1 <= 2 && nVal2 <= 2)
				parameter.setTest(0);
			else
				parameter.setTest(1);
		} else if (firstVariableType == 1 && secondVariableType == 3) {
			parameter.setFirstVariableData(firstVariableData);
			// The type 3 side is cut into as many classes as the type 1 side has distinct values;
			// nVal1 = 4 maps the second column onto class numbers 1 to 4.
			parameter.setSecondVariableData(discretize(secondVariableData,
					nVal1));		
			if (nVal1 > 2) {
				parameter.setTest(1);
			} else {
				parameter.setTest(0);
			}
		} else if (firstVariableType == 3 && secondVariableType == 1) {
			parameter.setFirstVariableData(discretize(
					firstVariableData, nVal2));
			parameter.setSecondVariableData( secondVariableData);
			if (nVal2 > 2)
				parameter.setTest(1);
			else
				parameter.setTest(0);			
		} else if (firstVariableType != 1 && secondVariableType != 1) {
			// With neither side of type 1: 2 with 2 keeps the raw data; 2 with 3 or 3 with 2
			// discretizes the type 3 side to the other side's distinct count; all three use test
			// 2. 3 with 3 keeps the raw data and uses test 4.
			if (firstVariableType == 2 && secondVariableType == 2) {
				parameter.setFirstVariableData(firstVariableData );
				parameter.setSecondVariableData(
						secondVariableData);
				parameter.setTest(2);
			} else if (firstVariableType == 2 && secondVariableType == 3) {
				parameter.setFirstVariableData(firstVariableData );
				parameter.setSecondVariableData(discretize(
						secondVariableData, nVal1));
				parameter.setTest(2);
			} else if (firstVariableType == 3 && secondVariableType == 2) {
				parameter.setFirstVariableData(discretize(
						firstVariableData, nVal2));
				parameter.setSecondVariableData(
						secondVariableData);
				parameter.setTest(2);
			} else if (firstVariableType == 3 && secondVariableType == 3) {
				parameter.setFirstVariableData(firstVariableData );
				parameter.setSecondVariableData(
						secondVariableData);
				parameter.setTest(4);
			}
		} else {
			// Reached when exactly one type is 1 and the other is neither 1 nor 3, for example 1
			// with 2; the data stay raw and the same two-distinct-values rule as for 1 with 1
			// picks the test.
			parameter.setFirstVariableData(firstVariableData );
			parameter.setSecondVariableData( secondVariableData);	
			if (nVal1 <= 2 && nVal2 <= 2)
				parameter.setTest(0);
			else
				parameter.setTest(1);			
		}
		return parameter;
	}
	
	// splits the range between the smallest and largest value into
	// numClasses equal classes and replaces each value by its class number
	private double[] discretize(double[] vec, int numClasses) {
		double[] result = new double[vec.length];
		double[] classLimit = new double[numClasses + 1];
		// The first and last distinct values serve as min and max, so this relies on
		// findDistinctValues returning its values in ascending order.
		double[] minMax= Utility.findDistinctValues(vec);
		double min = minMax[0];
		double max = minMax[minMax.length-1];				
		classLimit[0] = min;
		classLimit[numClasses] = max;
		for (int i = 1; i < numClasses; i++) {
			// Evenly spaced limits: for min 0, max 10 and 4 classes they are 0, 2.5, 5, 7.5 and
			// 10.
			classLimit[i] = ((min * (numClasses - i)) + (max * i)) / numClasses;
		}
		// Each value gets the first class whose upper limit is at or above it; with the limits
		// above, 0 and 2.5 map to 1, 3 to 2 and 10 to 4. Since max is the last limit, every value
		// finds a class; with numClasses 0 the inner loop never runs and every entry stays 0.
		for (int i = 0; i < vec.length; i++) {
			for (int j = 1; j <= numClasses; j++) {
				if (vec[i] <= classLimit[j]) {
					result[i] = (double) j;
					break;
				}
			}
		}
		return result;
	}
	
	
	

	/**
	 * Builds a new frame panel on every call and keeps it as contentPanel; call this before
	 * computeCorrelationResults, which places the table into the returned panel.
	 */
	public JPanel getPanel(Dimension preferredSize) { 		
		initPanel(preferredSize);
		return contentPanel;
	}
	
	
	void initPanel(Dimension preferredSize) {	
		contentPanel=createFramePanel(true);
		
				
	}
	
	
	/**
	 * Loads the icon from the classpath resource images/Maximize.gif. A click builds a second
	 * table panel from the current resultInfo and shows it in a SeparateAnalysisDialog owned by
	 * ownerDialog, so it works only after computeCorrelationResults has run.
	 */
	private void initMaximizeButton() {
		String path = "images/Maximize.gif";
		ClassLoader cl = getClass().getClassLoader();
		URL url = cl.getResource(path);
		ImageIcon icon = new ImageIcon(url);

		maximizeButton = new JButton();
		maximizeButton.setIcon(icon);
		maximizeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				
				JPanel outer=new JPanel();				
				
				String t="";
				
				JPanel myTable=createTablePanel(true);
				
				String dlgTitle=title;				
				SeparateAnalysisDialog dialog = new SeparateAnalysisDialog(ownerDialog,
				dlgTitle,myTable);
				dialog.showDlg();
					
			}
		});
		maximizeButton.setActionCommand("CORRELATION");
		maximizeButton.setToolTipText(ToolTipBundle
				.getValue("TOOLTIP_MAXIMIZE"));
		maximizeButton.setBorder(BorderFactory.createEmptyBorder());
		// createFramePanel later replaces this height with the title label's height; the width of
		// 23 is kept.
		maximizeButton.setPreferredSize(new Dimension(23, 28));
	}
	/**
	 * Reads resultInfo for the table model, headers and bold rows and columns, and also reads
	 * clusters, so both fields must be set. With copyToClipBoard true the table gets a preferred
	 * size of 460 by 350; otherwise its own preferred size applies.
	 */
	private JPanel createTablePanel(boolean copyToClipBoard){
		int w = 450;
		int h = 350;
		JPanel panel = new JPanel(new BorderLayout());
		GroupedCorrelationTablePanel groupTablePanel =
	        new GroupedCorrelationTablePanel(resultInfo.getTableModel() , resultInfo.getHeader(), ReportSectionPanel.SECTION_BACKGROUNDCOLOR,
	     		  ReportSectionPanel.SECTION_FOREGROUNDCOLOR,true,resultInfo.getBoldRowIndexes(),resultInfo.getBoldColumnIndexes());
		
		String g=clusters.toString(); 
		if(copyToClipBoard){
			groupTablePanel.setPreferredSize(new Dimension(w+10, h));			
		}
	   panel.add(groupTablePanel, BorderLayout.CENTER);
	   return panel;
	}

	/**
	 * Builds a frame with a bold title toolbar on top and an empty bevelled body below;
	 * refreshPanel later swaps that body, child index 1, for the table.
	 */
	private JPanel createFramePanel(boolean maximizeButtonVisible) {
		JPanel panel = new JPanel(new BorderLayout());
		JPanel content=new JPanel();
		JLabel titleLabel = new JLabel(title);

		titleLabel.setFont(new Font(titleLabel.getFont().getFamily(),
				Font.BOLD, titleLabel.getFont().getSize()));
		JPanel toolBarPanel = new JPanel();
		toolBarPanel.setLayout(new BorderLayout());
		toolBarPanel.setBorder(BorderFactory.createEtchedBorder());
		toolBarPanel.setBackground(titleLabel.getBackground());
		
		// The button keeps its width but takes the title label's height so that it fits the
		// toolbar row.
		int width = (int) maximizeButton.getPreferredSize().getWidth();
		double ht = titleLabel.getPreferredSize().getHeight();
		
		int height = (int) ht;
		maximizeButton.setPreferredSize(new Dimension(width, height));
		maximizeButton.setBackground(titleLabel.getBackground());
		toolBarPanel.add(titleLabel, BorderLayout.CENTER);
		if (maximizeButtonVisible) {
			toolBarPanel.add(maximizeButton, BorderLayout.EAST);
		}
		toolBarPanel.setPreferredSize(new Dimension(toolbarWidth,
				toolbarHeight));
		JPanel toolBarContainer = new JPanel(new BorderLayout());
		toolBarContainer.add(toolBarPanel, BorderLayout.NORTH);
		panel.add(toolBarContainer, BorderLayout.NORTH);
		
		panel.add(content, BorderLayout.CENTER);
		content.setBorder(BorderFactory.createLoweredBevelBorder());		

		return panel;

	}
	
}
