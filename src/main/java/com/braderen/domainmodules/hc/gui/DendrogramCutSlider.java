/*
 * Couples a vertical 0–100 slider to a dendrogram chart so that the slider position picks the
 * linkage distance at which the tree is cut into groups. Slider changes only move the plot's range
 * crosshair. Releasing the mouse or calling refresh also runs cutClusters, which reads merge
 * spans, distances and child lists from the dataset and collects the resulting clusters with their
 * 1-based positions. It then pushes these to the plot and the shared HCResultInfo and asks the
 * callback to redraw. getGrouping and getGroupingFor turn the stored clusters into a
 * GroupTableBuilder, with a table model of either variables or case data; clusters must be set, by
 * cutClusters or the first getGrouping call, before getGroupingFor runs.
 */
package com.braderen.domainmodules.hc.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.graph.SimpleIntervalXYDataset;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.domainmodules.grouping.control.GroupTableBuilder;
import com.braderen.domainmodules.grouping.data.GroupInfo;
import com.braderen.domainmodules.hc.data.HCParameter;
import com.braderen.domainmodules.hc.data.HCResultInfo;
import com.braderen.tma.data.IDataConstant;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ClusterXYPlot;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.ThemesSliderUI;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;

public class DendrogramCutSlider extends JSlider implements MouseListener, ChangeListener {
	/** Cluster start values.*/
	private Double[] xStarts; 
	/** Cluster end values. */
	private Double[] xEnds;	
	/** Cluster distance values. */
	private Double[] yValues;	
	private XYPlot plot;	
	private JFreeChart chart;
	private ChartPanel chartPanel;
	private SimpleIntervalXYDataset dataset;
	/** ResultInfo object - holding the result. */
	public HCResultInfo resultInfo;
	/** List of clusters. */
	public ArrayList clusters;
	private GroupTableBuilder cachedGrouping;
	/** Used as model for displaying grouping in grid. */
	PDefaultTableModel tableModel;
	/** An object of HCParameter. */
	private HCParameter parameter;
	/** An instance of ClusterCutCallback. */
	private ClusterCutCallback callback;
	/** List of clustered variable or case positions. */
	private ArrayList clusterPositions;
	/** Flag which is true if cluster cutter is adjusted. */
	private boolean cutterAdjusted = false;
	/** Flag which is true if clusters exists for splitting. */
	private boolean hasSplitCandidates = false;
	/** Distance value for cluster cutter. */
	private double crossHairValue = 0.0;
	
	/**
	 * Range 0–100 with initial value 100 puts the cutter on the upper bound of the range axis.
	 * Every handler casts the panel's plot to ClusterXYPlot, so the chart must hold one.
	 */
	public DendrogramCutSlider(ChartPanel chartPanel, SimpleIntervalXYDataset dataset, HCResultInfo resultInfo, HCParameter parameter, ClusterCutCallback callback) {
		super(SwingConstants.VERTICAL, 0, 100, 100);
		this.chart = chartPanel.getChart();
		this.chartPanel = chartPanel;
		this.dataset = dataset;
		this.resultInfo = resultInfo;
		this.parameter = parameter;
		this.callback = callback;
		setUI(new ThemesSliderUI(this));
		
		addMouseListener(this);
		addChangeListener(this);
	}

	/**
	 * Fires while dragging and on every setValue; it only moves the crosshair, and the cut itself
	 * waits for mouseReleased or refresh.
	 */
	public void stateChanged(ChangeEvent ce) {
		// Restoring auto bounds first makes the axis range, and so the computed cut, independent
		// of any zoom the user applied.
		chartPanel.restoreAutoBounds();
		ClusterXYPlot plot = (ClusterXYPlot) chart.getXYPlot();
		computeCutValue(plot);
		plot.setRangeCrosshairValue(crossHairValue);
	}
	
	
	/**
	 * This method will recalculate the crosshair value required for
	 * drawing the cluster cutter.
	 */
	public void refresh() {
		chartPanel.restoreAutoBounds();
		ClusterXYPlot plot = (ClusterXYPlot) chart.getXYPlot();
		computeCutValue(plot);
		plot.setRangeCrosshairValue(crossHairValue);
		// cutClusters also calls refresh after an out-of-range result, so this re-enters
		// cutClusters with the new slider value.
		cutClusters(crossHairValue, plot);
	}

	public void mouseReleased(MouseEvent me) {
		chartPanel.restoreAutoBounds();
		ClusterXYPlot plot = (ClusterXYPlot) chart.getXYPlot();
		computeCutValue(plot);
		plot.setRangeCrosshairValue(crossHairValue);
		cutClusters(crossHairValue, plot);
	}
	
	/**
	 * This method computes the distance value corresponding to which cluster cutter
	 * is moved.
	 * @param plot XYPlot object of dendrogram.
	 */
	private void computeCutValue(ClusterXYPlot plot) {
		// Marks the cutter as moved, which switches getGrouping from the single all-in-one group
		// to groups built from the cut.
		cutterAdjusted = true;
		double range = getValue();
		plot.setClusterCutterVisible(true);
		ValueAxis rangeAxis = plot.getRangeAxis();
		Range rang = rangeAxis.getRange();
		double start = rangeAxis.getLowerBound();
		crossHairValue = start + ((range / 100.0) * (rang.getLength()));
	}
	
	/**
	 * Rebuilds clusters from scratch for the given distance and writes the count, chosen nodes and
	 * positions to resultInfo and the plot before the callback redraws. The last merge, index
	 * yValues.length - 1, is never tested in the candidate or span loops.
	 */
	public void cutClusters(double crossHairValue, ClusterXYPlot plot) {
		int clusterCount = 0;
		boolean singleClusterExists = true; //Indicates only one cluster exists i.e root
		int remove = 0;
		xStarts = dataset.getXValues();
		xEnds = dataset.getXEnd();
		yValues = dataset.getYValues();
		ArrayList leftChildren = dataset.getLeftChildrenList();
		ArrayList rightChildren = dataset.getRightChildrenList();
		clusters = new ArrayList();
		ArrayList dend = new ArrayList();
		ArrayList sel = new ArrayList();
		ArrayList breakpositions = new ArrayList();
		ArrayList xpositions = new ArrayList();
		ArrayList clusterPositionList = resultInfo.getClusterPositionList();
		double xS = 0.0;
		double xE = 0.0;
		ArrayList partentList = new ArrayList();
		// Collects the indices of merges whose distance lies above the cut. hasSplitCandidates
		// records whether any exist; getGroupingFor falls back to one group when none do.
		for (int k = 0; k < yValues.length - 1; k++) {
			if (crossHairValue < yValues[k]) {
				dend.add(new Integer(k));
				hasSplitCandidates = true;
			}
		}
		if (dend.size() == 0)
			hasSplitCandidates = false;
		// s and e tell whether the start and end branches of this severed merge stay open. Each
		// starts true and is cleared when its x falls strictly inside span j, with j above index
		// and a distance not above its own; a span below index with a lower distance sets it back
		// to true.
		for (int i = 0; i < dend.size(); i++) {
			boolean s = true;
			boolean e = true;
			int index = ((Integer) dend.get(i)).intValue();
			for (int j = 0; j < dend.size(); j++) {
				if (xStarts[index] > xStarts[j] && xStarts[index] < xEnds[j]
						&& (index < j)) {
					if (yValues[index] >= yValues[j]) {
						s = false;
					}
				} else {
					if (xStarts[index] > xStarts[j]
							&& xStarts[index] < xEnds[j] && (index > j)) {
						if (yValues[index] > yValues[j]) {
							s = true;
						}
					}
				}
				if (xEnds[index] > xStarts[j] && xEnds[index] < xEnds[j]
						&& (index < j)) {
					if (yValues[index] >= yValues[j]) {
						e = false;
					}
				} else {
					if (xEnds[index] > xStarts[j] && xEnds[index] < xEnds[j]
							&& (index > j)) {
						if (yValues[index] > yValues[j]) {
							e = true;
						}
					}
				}
			}
			// Reaching here means at least one merge lies above the cut, so the root alone is no
			// longer the only cluster.
			singleClusterExists = false;
			// A branch that ends in one leaf has no lower merge to span it: the leaf is a cluster
			// of its own.
			ArrayList[] branches = { (ArrayList) leftChildren.get(leftChildren.size() - (i+1)),
					(ArrayList) rightChildren.get(rightChildren.size() - (i+1)) };
			boolean[] open = { s, e };
			for (int b = 0; b < 2; b++) {
				if (open[b] && branches[b].size() == 1) {
					ArrayList cpos = new ArrayList();
					// Positions are stored 1-based as indexOf + 1; a leaf missing from
					// clusterPositionList gives 0.
					cpos.add(new Integer(clusterPositionList.indexOf(branches[b].get(0)) + 1));
					partentList.add(cpos);
					clusters.add(branches[b]);
					clusterCount++;
				}
			}
			// Scans merges m whose span strictly contains the start of merge i and whose distance
			// is lower; the left child list of merge i then becomes a cluster. Child lists are
			// read from the end, so i = 0 reads the last entry. sel stops one x value being
			// counted twice, and xS/xE hold the span that last produced a cluster.
			for (int m = 0; m < xStarts.length - 1; m++) {
				if (xStarts[i] > xStarts[m] && xStarts[i] < xEnds[m]
						&& (s == true)) {
					// if the condition is true, a break point exists.
					if ((yValues[i] > yValues[m])
							&& !sel.contains(xStarts[i])) {
						sel.add(xStarts[i]);
						clusterCount++;
						// Example: if the last cluster came from span 2.0–6.0 and merge m spans
						// 3.0–8.0, its start 3.0 lies inside, so the count drops back and no
						// cluster is added.
						if ((xStarts[m] > xS && xStarts[m] < xE)
								|| (xEnds[m] > xS && xEnds[m] < xE)) {
							sel.remove(xStarts[i]);
							clusterCount--;
							remove = 1;
						}
						if(remove == 0){
							ArrayList lefts = (ArrayList)leftChildren.get((leftChildren.size() - (i+1)));
							ArrayList cpos = new ArrayList();
							for(int ix = 0; ix < lefts.size(); ix++){
								int len = clusterPositionList.indexOf(lefts.get(ix));
								cpos.add(new Integer(len+1));
							}
							partentList.add(cpos);
						}
						if (remove == 0)
							clusters.add(leftChildren.get((leftChildren.size() - (i+1))));
						// remove is cleared after each hit so the next match starts fresh, and
						// span m becomes the reference for the overlap test.
						remove = 0;
						xS = xStarts[m];
						xE = xEnds[m];
					}
				}
				// Same test for the end x of merge i, adding the right child list as the cluster.
				if (xEnds[i] > xStarts[m] && xEnds[i] < xEnds[m]
						&& (e == true)) {
					// if the condition is true, a break point exists.
					if ((yValues[i] > yValues[m])
							&& !sel.contains(xEnds[i])) {
						sel.add(xEnds[i]);
						clusterCount++;
						if ((xStarts[m] > xS && xStarts[m] < xE)
								 || (xEnds[m] > xS && xEnds[m] < xE)) {
							sel.remove(xEnds[i]);
							clusterCount--;
							remove = 1;
						}
						if(remove == 0){
							ArrayList lefts = (ArrayList)rightChildren.get((rightChildren.size() - (i+1)));
							ArrayList cpos = new ArrayList();
							for(int ix = 0; ix < lefts.size(); ix++){
								int len = clusterPositionList.indexOf(lefts.get(ix));
								cpos.add(new Integer(len+1));
							}
							partentList.add(cpos);
						}
						if (remove == 0)
							clusters.add(rightChildren.get((rightChildren.size() - (i+1))));
						remove = 0;
						xS = xStarts[m];
						xE = xEnds[m];
					}
				}
			}
		}
		// variable-wise clustering: the root alone counts as one cluster
		if(parameter.getClusteringCriterion()==1 &&
				clusterCount==0 && singleClusterExists)
			clusterCount = 1;
		
		// Kept for getGrouping, which ranks cluster members by their dendrogram order once the
		// cutter has moved.
		clusterPositions = clusterPositionList;
		ArrayList suggestedSelectedNodes = dend;
		// dend goes in as the selected nodes and partentList as their 1-based positions; the plot
		// gets the same values, so its drawing matches the stored result.
		resultInfo.setSignificantHCResultInfo(suggestedSelectedNodes, partentList, clusterCount, crossHairValue,singleClusterExists);
		plot.setParents(dend, partentList, clusterCount);
		plot.setIsForHCGraph(true);
		callback.refreshView();
		
		// More than 10 clusters is rejected. After the error the slider is set to 99, near the top
		// of the axis (on a 0–50 axis the cut becomes 49.5), and refresh recomputes the cut by
		// re-entering this method.
		if (clusterCount > 10) {
			String message = MessageBundle
					.getValue("HC_CLUSTER_OVERFLOWED");
			String title = ProdApplication.APP_TITLE;
			JOptionPane.showMessageDialog(callback.getDialog(), message, title,
					JOptionPane.ERROR_MESSAGE);
			this.setValue(99);
			refresh();
		}
		// For variable-wise clustering, a cut that severs merges yet yields no cluster is reset to
		// 99 in the same way.
		if(parameter.getClusteringCriterion()==1 &&
				clusterCount==0 && !singleClusterExists){
			String message = MessageBundle.getValue("HC_CLUSTER_UNDERFLOWED");
			String title = ProdApplication.APP_TITLE;
			JOptionPane.showMessageDialog(callback.getDialog(), message, title,JOptionPane.ERROR_MESSAGE);
			this.setValue(99);
			refresh();
		}
	}
	/**
	 * This method builds the grouping information from clusters present in this panel and
	 * will be used to display grouping table in the Dialog.
	 * @return GroupTableBuilder object.
	 */
	public GroupTableBuilder getGrouping() {
		if (cachedGrouping == null && !cutterAdjusted) {
			GroupTableBuilder tableBuilder;
			int patientCount = parameter.getPatientsCount();
			if (parameter.getClusteringCriterion() == 1)
				patientCount = parameter.getHeaderNames().length;
			ArrayList clusterList = new ArrayList();
			ArrayList gNoList = new ArrayList();
			ArrayList patientList = new ArrayList();
			for (int i = 0; i < patientCount; i++)
				patientList.add(new Integer(i));
			gNoList.add(new Integer(1));
			clusterList.add(patientList);
			resultInfo.setClusterList(clusterList, gNoList);
			clusters = clusterList;
			ClusterXYPlot plot = (ClusterXYPlot) chart.getXYPlot();
			computeCutValue(plot);
			// computeCutValue sets cutterAdjusted, so it is cleared again here; only a real cut
			// should switch getGrouping to the cut-based path.
			cutterAdjusted = false;
			resultInfo.setCrossHairPosition(crossHairValue);
			GroupInfo gInfo = new GroupInfo(clusterList, gNoList);
			gInfo.setPatientCount(patientCount);

			if (parameter.getClusteringCriterion() == 1)
				this.tableModel = this.buildAssignmentTable();
			else
				this.tableModel = this.buildDataTable();

			tableBuilder = new GroupTableBuilder(gInfo, tableModel);
			// For criterion 1 the builder is told not to keep zero groups.
			if (parameter.getClusteringCriterion() == 1)
				tableBuilder.setKeepZeroGroups(false);

			return tableBuilder;
		}
		return getGroupingFor(clusterPositions);
	}
	
	/**
	 * This method builds the grouping information according to the clustered positions of
	 * case or variables and will be used to display grouping table in the Dialog.
	 * @param clusterPositionList ArrayList holding clustered positions.
	 * @return GroupTableBuilder object.
	 */
	public GroupTableBuilder getGroupingFor(ArrayList clusterPositionList){
		ArrayList nodePositions = new ArrayList();
		ArrayList positions=new ArrayList();
		ArrayList groupNo = new ArrayList();
		for (int i = 0; i < clusters.size(); i++) {
			ArrayList cluster = (ArrayList) clusters.get(i);
			// Only the last member decides a cluster's order, so each cluster must hold at least
			// one member.
			Integer index = (Integer) cluster.get(cluster.size()-1);
			int pos = clusterPositionList.indexOf(index);
			nodePositions.add(new Integer(pos));
		}
		// positions keeps the unsorted order so that each cluster can find its rank once
		// nodePositions is sorted; equal positions share the rank of their first occurrence.
		for (int i = 0; i < nodePositions.size(); i++) {
			positions.add((Integer)nodePositions.get(i));
		}
		Collections.sort(nodePositions);//Sorted in ascending order
		for (int i = 0; i < positions.size(); i++) {
			int index = nodePositions.indexOf(positions.get(i));
			groupNo.add(new Integer(index + 1));
		}
		// With no merge above the cut, the clusters are replaced by one list of every index.
		if (!hasSplitCandidates) {
			clusters.clear();
			ArrayList patientList = new ArrayList();
			int patientCount = parameter.getPatientsCount();
			if (parameter.getClusteringCriterion() == 1)
				patientCount = parameter.getHeaderNames().length;
			for (int i = 0; i < patientCount; i++)
				patientList.add(new Integer(i));
			clusters.add(patientList);
			groupNo.add(new Integer(1));
		}
		resultInfo.setClusterList(clusters, groupNo);
		GroupInfo gInfo = new GroupInfo(clusters, groupNo);
		if (parameter.getClusteringCriterion() == 1) {
			gInfo.setPatientCount(parameter.getHeaderNames().length);
			tableModel = buildAssignmentTable();
		} else {
			gInfo.setPatientCount(parameter.getPatientsCount());
			tableModel = buildDataTable();
		}
		GroupTableBuilder tableBuilder = new GroupTableBuilder(gInfo, tableModel);
		if (parameter.getClusteringCriterion() == 1)
			tableBuilder.setKeepZeroGroups(false);
		return tableBuilder;
	}
	
	/**
	 * Builds the table model listing assigned values, variable names and levels.
	 * @return PDefaultTableModel object.
	 */
	public PDefaultTableModel buildAssignmentTable() {
		String headerOrder[] = parameter.getHeaderNames();
		int[] varType = parameter.getVariableType();
		Vector data = new Vector();
		Vector header = new Vector();
		Map map = resultInfo.getVariableAndAssignedValueMap();
		Iterator mIterator = map.entrySet().iterator();
		while (mIterator.hasNext()) {
			Vector tRow = new Vector();
			Map.Entry meMap = (Map.Entry) mIterator.next();
			String name = (String) meMap.getKey();
			tRow.add(meMap.getValue());
			tRow.add(name);
			String type = "";
			for (int i = 0; i < headerOrder.length; i++) {
				if (name.equals(headerOrder[i])) {
					type = IDataConstant.LABEL[varType[i]];
					break;
				}
			}
			tRow.add(type);
			data.add(tRow);
		}
		header.add(LabelBundle.getValue("ASSIGN_NAME_TBALE_HEADER"));
		header.add(LabelBundle.getValue("VARIABLE_NAME_TBALE_HEADER"));
		header.add(LabelBundle.getValue("LEVEL_TBALE_HEADER"));
		PDefaultTableModel tModel = new PDefaultTableModel(data, header);
		return tModel;
	}
	
	/**
	 * This method builds table model object for displaying case data used for clustering.
	 * @return PDefaultTableModel object.
	 */
	public PDefaultTableModel buildDataTable() {
		float[][] tableData = parameter.getTotalPatientsData();
		String[] colNames = parameter.getHeaderNames();
		Vector head = new Vector();
		Vector data = new Vector();
		for (int i = 0; i < colNames.length; i++)
			head.add(colNames[i]);
		for (int i = 0; i < tableData.length; i++) {
			Vector dataRow = new Vector();
			for (int j = 0; j < tableData[i].length; j++) {
				dataRow.add(new Float(tableData[i][j]));
			}
			data.add(dataRow);
		}
		String[] slNo = parameter.getRecordNos();
		// Inserting at index 0 after the loops shifts the header names right so that they line up
		// with the record numbers prepended to each row.
		head.add(0, LabelBundle.getValue("SNO_COL_HEADER"));
		for (int i = 0; i < data.size(); i++) {
			Vector l = (Vector) data.get(i);
			l.add(0, slNo[i]);
		}
		PDefaultTableModel tableModel = new PDefaultTableModel(data, head);
		return tableModel;
	}

	/**
	 * Only mouseReleased acts; MouseListener requires these and they ignore their events.
	 */
	public void mouseClicked(MouseEvent me) {
	}
	public void mouseEntered(MouseEvent me) {
	}
	public void mouseExited(MouseEvent me) {
	}
	public void mousePressed(MouseEvent me) {
	}

}
