/*
 * Shows a modal, resizable window holding the dendrogram chart for one HCResultInfo, drawn from
 * the clusters and cut position that result already stores. The constructor builds the content
 * through createChartPanel. That method wraps the result's merge values and child lists in a
 * dataset, creates the chart, restores the cutter line and parent clusters on the ClusterXYPlot,
 * and stacks the chart above a blank spacer. Escape disposes the dialog.
 */
package com.braderen.domainmodules.hc.gui;

import com.braderen.commons.graph.SimpleIntervalXYDataset;
import com.braderen.domainmodules.hc.data.HCResultInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import org.jfree.chart.ClusterXYPlot;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.SymbolAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.IntervalXYDataset;

/**
 * This dialog will display the dendrogram chart.
 */
public class DendrogramDialog extends JDialog {
	SimpleIntervalXYDataset dataset;
	JFreeChart chart;
	HCResultInfo resultInfo;
	ClusterXYPlot plot;
	
	public DendrogramDialog(JDialog parent, HCResultInfo resultInfo) {
		super(parent, true);
		this.resultInfo = resultInfo;
		pack();
		setResizable(true);
		setTitle("Dendrogram");
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		try {
			// Sets the look and feel for the whole application, not just this dialog; any failure
			// is ignored and the current look and feel stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
		}
		getContentPane().add(createContentPanel());

		//for proper reaction while ESC is pressed
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}
		});
		// Packing again after the content is added sizes the window to the 700 × 333 preferred
		// size of the chart panel.
		pack();
		setLocationRelativeTo(null);
		// Because the dialog is modal, show blocks until the dialog is hidden.
		show();
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent we) {
				dispose();
			}
		});
	}
	
	private JPanel createContentPanel() {
		JPanel contentPanel = new JPanel(new BorderLayout());
		contentPanel.add(createChartPanel(), BorderLayout.CENTER);
		return contentPanel;
	}

	public JPanel createChartPanel() {
		dataset = new SimpleIntervalXYDataset(resultInfo.getClusterStartValues(),
												resultInfo.getClusterDistanceValues(), 
												resultInfo.getClusterEndValues(),
												resultInfo.getLeftChildrenList(), 
												resultInfo.getRightChildrenList(),
												resultInfo.getPatientCount());
		chart = createChart(dataset);
		plot = (ClusterXYPlot) chart.getXYPlot();
		plot.setIsForHCGraph(true); //setting this plot as for HC
		
		//variable-wise clustering: label the domain axis with the clustered positions
		if(resultInfo.getClusteringCriterion()== 1){
			plot.setDomainAxisVisibleForHC(true);
			ArrayList positionList=resultInfo.getClusterPositionList();
			String variables[]=new String[positionList.size()+2];
			variables[variables.length-1]="";
			variables[0]="";
			
			for(int i=0;i<positionList.size();i++){
				variables[i+1]=new StringBuffer(((Integer)positionList.get(i)).intValue()+1+"").toString();
			}
			SymbolAxis symbolAxis=new SymbolAxis("",variables);
			symbolAxis.setGridBandsVisible(false);
			symbolAxis.setAutoRangeIncludesZero(false);
			plot.setDomainAxis(symbolAxis);
		}
				
		// Restores the cut and parent clusters stored in resultInfo, so the chart shows the same
		// cut that result holds.
		double crossHairValue=resultInfo.getCrossHairPosition();
		plot.setClusterCutterVisible(true);
		plot.setRangeCrosshairValue(crossHairValue);
		plot.setParents(resultInfo.getParentClusters(), resultInfo.getClustersXValuePositionList(), resultInfo.getClusterCount());
		plot.setDomainGridlinesVisible(false);
		plot.setRangeGridlinesVisible(false);
		ChartPanel chartPanel = new ChartPanel(chart, true);
		chartPanel.setDisplayToolTips(false);
		chartPanel.setPopupMenu(null);

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		JPanel upperPanel = new JPanel();
		upperPanel.setLayout(new BoxLayout(upperPanel, BoxLayout.X_AXIS));
		JPanel blankPanel = new JPanel();
		blankPanel.add(new JLabel(" "));
		
		//setting the layout
		upperPanel.add(chartPanel);
		panel.add(upperPanel);
		panel.add(blankPanel);

		panel.setPreferredSize(new Dimension(700, 333));
		return panel;
	}

	/**
	 * Creates the dendrogram chart.
	 * 
	 * @param dataset  the dataset.
	 * 
	 * @return the chart.
	 */
	private static JFreeChart createChart(IntervalXYDataset dataset) {
		JFreeChart chart = ClusterXYPlot.createXYBarChart("", "Patient", false,
				"Linkage Distance", dataset, PlotOrientation.VERTICAL, false, true, false);

		return chart;
	}

}
