/*
 * Clusters five patients with HCClusterAnalysis, copies its output into the result, dataset and
 * chart that the dendrogram dialog uses, and cuts the tree with DendrogramCutSlider at three
 * heights. Each cut refills the slider's cluster list and sets the result's cluster count; the
 * test compares clusters as sets of patient indices, so their order does not matter. The callback
 * given to the slider does nothing and returns no dialog.
 */
package com.braderen.domainmodules.hc.gui;

import static org.junit.Assert.assertEquals;

import com.braderen.commons.graph.SimpleIntervalXYDataset;
import com.braderen.domainmodules.clustering.analysis.HCClusterAnalysis;
import com.braderen.domainmodules.hc.data.HCParameter;
import com.braderen.domainmodules.hc.data.HCResultInfo;
import com.braderen.utility.data.ProgressBarModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ClusterXYPlot;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.junit.Test;

/**
 * The cut of a dendrogram of patients into clusters.
 */
public class DendrogramCutSliderTest {

	@Test
	public void aCutMakesAClusterOfEachBranchBelowItAndLosesNoPatient() {
		// one ratio variable, 0, 1, 5, 6 and 20: with average linkage {0,1} and {5,6} merge first,
		// then together at 4/19 of the scaled distances, then with 20 at 16/19
		HCParameter parameter = new HCParameter();
		DefaultTableModel variables = new DefaultTableModel(0, 2);
		variables.addRow(new Object[] { "marker", "Ratio" });
		parameter.setVariableType(variables);
		parameter.setData(new float[][] { { 0 }, { 1 }, { 5 }, { 6 }, { 20 } });
		// analyze and then finishClustering run before any getter is read into the result.
		HCClusterAnalysis analysis = new HCClusterAnalysis(parameter, new ProgressBarModel(0, 100));
		analysis.analyze();
		analysis.finishClustering();
		// the result as HCController keeps it and the dendrogram as the dialog draws it
		HCResultInfo result = new HCResultInfo();
		result.setPatientCount(analysis.getPatientCount());
		result.setClusterStartValues(analysis.getClusterStartValues());
		result.setClusterEndValues(analysis.getClusterEndValues());
		result.setClusterDistanceValues(analysis.getClusterDistanceValues());
		result.setLeftChildrenList(analysis.getLeftChildrenList());
		result.setRightChildrenList(analysis.getRightChildrenList());
		result.setClusterPositionList(analysis.getClusterPositionList());
		// The painting order is changed after every list is copied in, the state from which the
		// dataset below is built.
		result.changePaintingOrderOfClusters();
		SimpleIntervalXYDataset dataset = new SimpleIntervalXYDataset(result.getClusterStartValues(), result.getClusterDistanceValues(),
				result.getClusterEndValues(), result.getLeftChildrenList(), result.getRightChildrenList(), result.getPatientCount());
		JFreeChart chart = ClusterXYPlot.createXYBarChart("", "Patient", false, "Linkage Distance", dataset, PlotOrientation.VERTICAL, false, true, false);
		DendrogramCutSlider slider = new DendrogramCutSlider(new ChartPanel(chart), dataset, result, parameter, new ClusterCutCallback() {
			public void refreshView() {
			}

			public JDialog getDialog() {
				return null;
			}
		});

		// 20 hangs as a single leaf from the root: below the root it is a cluster of its own
		Object[][] cuts = { { 0.1, Arrays.asList(set(0, 1), set(2, 3), set(4)) }, { 0.5, Arrays.asList(set(0, 1, 2, 3), set(4)) }, { 0.9, Arrays.asList() } };
		for (Object[] cut : cuts) {
			slider.cutClusters((Double) cut[0], (ClusterXYPlot) chart.getXYPlot());
			List<Set<Object>> clusters = new ArrayList<>();
			for (Object cluster : slider.clusters)
				clusters.add(new HashSet<>((List) cluster));
			assertEquals("cut at " + cut[0], new HashSet<>((List) cut[1]), new HashSet<>(clusters));
			// The cluster count follows the number of clusters, 0 when the cut is above the root.
			assertEquals(((List) cut[1]).size(), result.getClusterCount());
		}
	}

	/**
	 * The patients are boxed as Object so these sets equal the sets built from the slider's lists.
	 */
	static Set<Object> set(Integer... patients) {
		return new HashSet<>(Arrays.asList((Object[]) patients));
	}
}
