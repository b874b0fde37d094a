/*
 * Modal dialog that shows an enlarged copy of the PCA scatter plot, rebuilt from a PCAResultInfo:
 * the first two component scores, the stored cluster groups and the four scatter origins written
 * by PcaResultDialog. Everything is built and shown inside the constructor, and because the dialog
 * is modal, the caller's constructor call returns only after the dialog closes. Escape and the
 * window close button dispose it, and nothing is written back to the result info.
 */
package com.braderen.domainmodules.pca.gui;

import com.braderen.commons.graph.ScatteredPlotXYDataset;
import com.braderen.commons.graph.SimpleIntervalXYDataset;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.domainmodules.pca.data.PCAResultInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.jfree.chart.ClusterXYPlot;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.ScatterChartPanel;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;

public class PcaScatterDialog extends JDialog {

    SimpleIntervalXYDataset dataset;
    JFreeChart chart;
    PCAResultInfo resultInfo;
    XYPlot plot;
    ScatterChartPanel scatterPanel;

    public PcaScatterDialog(Dialog owner, PCAResultInfo resultInfo) {
        super(owner, true);
        this.resultInfo = resultInfo;
        this.pack();
        setResizable(true);
        this.setTitle(LabelBundle.getValue("PCA_SCATTER_PLOT_LBL"));
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        try {
            // The look and feel is set before createChartPanel, so the chart components are
            // created under it.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) {
        }
        getContentPane().add(createChartPanel());
        // Escape disposes the dialog when the dialog has key focus.
        addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    dispose();
                }
            }
        });
        pack();
        setLocationRelativeTo(null);
        // Blocks here until the dialog is closed, since the dialog is modal.
        show();
        this.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
    }

    private JPanel createChartPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(createContentPanel(), BorderLayout.CENTER);
        return panel;
    }

    public JPanel createContentPanel() {
        // Uses the same X and Y values as the main chart, but here the plot also receives
        // resultInfo's cluster groups.
        JFreeChart chart = createScatterChart(new ScatteredPlotXYDataset(resultInfo.getXValues(), resultInfo.getYValues()));
        ClusterXYPlot plot = (ClusterXYPlot) chart.getXYPlot();
        plot.setIsForScatteredGraphWithLine(true);
        plot.setDataForScatterGraph(resultInfo.getClusterInfo());
      // Unlike in the main dialog, setScatterPlot is not called on this panel.
      scatterPanel = new ScatterChartPanel(chart, false);
        scatterPanel.setDisplayToolTips(false);
        scatterPanel.setVerticalAxisTrace(true);
        scatterPanel.setHorizontalAxisTrace(true);
        scatterPanel.setPopupMenu(null);
        scatterPanel.setDomainZoomable(true);
        scatterPanel.setRangeZoomable(true);
        // The origins the main dialog copied from its own scatter panel are applied here, so this
        // panel starts from the same stored origin values.
        scatterPanel.setXOrigineForScatter(resultInfo.getXOrigineForScatter());
        scatterPanel.setYOrigineForScatter(resultInfo.getYOrigineForScatter());
        scatterPanel.setJavaXOrigineForScatter(resultInfo.getJavaXOrigineForScatter());
        scatterPanel.setJavaYOrigineForScatter(resultInfo.getJavaYOrigineForScatter());
        scatterPanel.enableAxisDraw();

        final JPanel clusterCountPanel = new JPanel();
        final JPanel clusterSelectPanel = new JPanel(new BorderLayout());
        JLabel clusterLabel = new JLabel("Scatter Graph");
        clusterSelectPanel.add(clusterLabel, BorderLayout.WEST);

        clusterLabel.setFont(new Font(clusterLabel.getFont().getFamily(), Font.BOLD, clusterLabel.getFont().getSize()));
        clusterSelectPanel.setBorder(BorderFactory.createEtchedBorder());


        final JPanel helpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        helpPanel.add(new JLabel(LabelBundle.getValue("HC_HELP_MESSAGE"), SwingConstants.LEFT));


        final JPanel inputPanel = new JPanel();
        inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
        final JPanel scatterPanelFirst = new JPanel();
        scatterPanelFirst.setLayout(new BoxLayout(scatterPanelFirst, BoxLayout.X_AXIS));
        // The label text uses the cluster count stored by the main dialog.
        final JLabel clusterCountLabel = new JLabel(new StringBuffer(String.valueOf(LabelBundle.getValue("HC_CLUSTER_COUNT_LABEL"))).append(resultInfo.getClusterCount()).toString());
        clusterCountLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
        scatterPanelFirst.add(scatterPanel);
        clusterCountPanel.add(clusterCountLabel);

        // Only the scatter row is added to the returned panel.
        inputPanel.add(scatterPanelFirst);

        // A larger fixed preferred size than the main dialog's 600x318 chart area.
        inputPanel.setPreferredSize(new Dimension(700, 438));

        return inputPanel;
    }

    private static JFreeChart createScatterChart(XYDataset dataset) {
        final JFreeChart chart = ClusterXYPlot.createScatterPlot(
                "", "Principal Component: 1", "Principal Component: 2", dataset,
                PlotOrientation.VERTICAL, false, true, false);

        XYPlot plot = (XYPlot) chart.getPlot();
        plot.setNoDataMessage("NO DATA");

        XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) plot.getRenderer();
        renderer.setSeriesOutlinePaint(0, Color.black);
        renderer.setUseOutlinePaint(true);
        NumberAxis domainAxis = (NumberAxis) plot.getDomainAxis();
        // Zero is not forced into the X-axis range, the same as in the main dialog's chart.
        domainAxis.setAutoRangeIncludesZero(false);
        return chart;
    }
}
