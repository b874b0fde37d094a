/*
 * Dialog that plots the first two principal-component scores from a PCAResultInfo as a scatter
 * chart, and below it shows a KMLRAnalysisManager panel that analyses the records grouped into
 * clusters using the time and censor columns. The constructor must build the widgets and layout
 * before the first deselectVariables call, because that method reads the cluster-count label, the
 * maximize button, the scatter panel and the manager that those steps create. Cluster groups
 * arrive through selectVariables, and buildController turns them into a GroupInfo plus a data
 * table whose first column holds record numbers. OK accepts only results the manager validates,
 * and getResultList then returns the result info followed by the cluster results.
 */
package com.braderen.domainmodules.pca.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.graph.ScatteredPlotXYDataset;
import com.braderen.commons.graph.SimpleIntervalXYDataset;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.domainmodules.grouping.control.GroupTableBuilder;
import com.braderen.domainmodules.grouping.data.GroupInfo;
import com.braderen.domainmodules.kmlogrank.data.KMLRParameter;
import com.braderen.domainmodules.kmlogrank.manager.KMLRAnalysisManager;
import com.braderen.domainmodules.pca.data.PCAParameter;
import com.braderen.domainmodules.pca.data.PCAResultInfo;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.utility.MathUtility;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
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

public class PcaResultDialog extends AbstractDlg implements VariableSelectionListener {

    KMLRParameter logRankParameter;
    /**
     * Null until OK succeeds; it then holds the result info followed by every entry of
     * clusterResults.
     */
    List resultList;
    int selectedIndex;
    KMLRAnalysisManager logRankManager;
    JFreeChart scatterChart;
    SimpleIntervalXYDataset scatterDataset;
    /**
     * Number of groups from the last analysis; it starts at 1 to match the single all-records
     * group.
     */
    int clusterCount = 1;
    PCAResultInfo resultInfo;
    PCAParameter pcaParameter;
    GroupInfo groupInfo;
    String helpTopic = "";
    /**
     * Output of the last runAnalysis call, appended to resultList on OK.
     */
    List clusterResults;
    private boolean initialized = false;
    private JButton resetButton;
    JFrame parentFrame;
    JButton maximizeButton;
    ScatterChartPanel scatterPanel;
    /**
     * Groups of record indices set by selectVariables; an empty list means no clusters have been
     * chosen, which buildController treats as one group of all records.
     */
    ArrayList clusterGroups = new ArrayList();
    PDefaultTableModel tableModel;
    JLabel clusterCountLabel;

    /**
     * Order matters here: initializeComponents creates the manager, setLayout creates the scatter
     * panel, count label and maximize button, and only then can deselectVariables run the first
     * analysis on one all-records group.
     */
    public PcaResultDialog(JFrame parent, PCAResultInfo resultInfo, PCAParameter pcaParameter, String helpTopic) {
        super(parent, "Principal Component Analysis");
        parentFrame = parent;
        this.resultInfo = resultInfo;
        this.pcaParameter = pcaParameter;
        this.helpTopic = helpTopic;
        try {
            // A failure to switch look and feel is ignored, and the dialog keeps the current one.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

        }
        catch (Exception e) {}

        initializeComponents();
        setLayout();
        pack();
        setResizable(true);
        // Shifts the packed dialog 15 pixels up from its current position.
        setLocation((int) getLocation().getX(),(int) getLocation().getY() - 15);
        deselectVariables(); // run the initial cluster analysis
        itsOkBtn.requestFocus();
    }

    public List getResultList() {
        return resultList;
    }

    protected void initializeComponents() {
        super.initializeComponents();
        resetButton = new JButton(LabelBundle.getValue("RESET_BTN"));
        resetButton.setDefaultCapable(false);
        resetButton.setMnemonic(KeyEvent.VK_R);
        resetButton.setActionCommand("Reset");
        resetButton.addActionListener(itsBtnListener);
        
        itsCancelBtn.setDefaultCapable(false);
        itsHelpBtn.setDefaultCapable(false);
        getRootPane().setDefaultButton(itsOkBtn);
        // OK and Help take Cancel's preferred size so the three buttons are the same size.
        itsOkBtn.setPreferredSize(new Dimension((int) itsCancelBtn.getPreferredSize().width, (int) itsCancelBtn.getPreferredSize().height));
        itsHelpBtn.setPreferredSize(new Dimension((int) itsCancelBtn.getPreferredSize().width, (int) itsCancelBtn.getPreferredSize().height));

        String KMPlotTitle = LabelBundle.getValue("KM_PLOT_TITLE");
        String DataTableTitle = LabelBundle.getValue("DATA_TABLE_TITLE");
        String logRankTitle = LabelBundle.getValue("LOG_RANK_TITLE");
        // The manager gets this dialog and the localized titles; setLayout later asks it for its
        // panel.
        logRankManager = new KMLRAnalysisManager(DataTableTitle, KMPlotTitle, logRankTitle, this);
    }

    /* Stores the cluster groups */
    public void selectVariables(ArrayList clusterResult) {
        // Nothing is recomputed here; the stored groups are used on the next deselectVariables
        // call.
        clusterGroups = clusterResult;
    }

    /**
     * Builds the grouping for the analysis. With no groups, one cluster holds every index 0..n-1
     * where n is the patient count, e.g. 4 patients give [[0,1,2,3]]. The local groupInfo shadows
     * the field, which deselectVariables sets from the returned builder. tableModel is rebuilt on
     * every call.
     */
    public GroupTableBuilder buildController() {

        GroupInfo groupInfo;
        if (clusterGroups.size() == 0) {
            ArrayList cluster = new ArrayList();
            for (int i = 0; i < pcaParameter.getPatientCount(); i++) {
                cluster.add(new Integer(i));
            }
            ArrayList clusterRow = new ArrayList();
            clusterRow.add(cluster);
            groupInfo = new GroupInfo(clusterRow);
        }
        else {
            groupInfo = new GroupInfo(clusterGroups);
        }

        groupInfo.setPatientCount(pcaParameter.getPatientCount());
        tableModel = buildTableModel();
        return new GroupTableBuilder(groupInfo, tableModel);
    }

    /* Building tablemodel,Create items which have variable Header and Data Table Rows */
    public PDefaultTableModel buildTableModel() {
        // Each row of rawData becomes a table row, and each value is boxed as a Float, so values
        // are narrowed from double.
        double[][] rawData = pcaParameter.getAllVariablesData();
        String[] variables = pcaParameter.getAllVariableNames();

        Vector vHeader = new Vector();
        Vector vRow = new Vector();
        for (int i = 0; i < variables.length; i++) {
            vHeader.add(variables[i]);
        }
        for (int i = 0; i < rawData.length; i++) {
            Vector vRecord = new Vector();
            for (int j = 0; j < rawData[i].length; j++) {
                vRecord.add(new Float(rawData[i][j]));
            }
            vRow.add(vRecord);
        }

        String[] recordNum = pcaParameter.getRecordNos();
        // Record numbers are inserted as column 0 after the data columns are built, which shifts
        // every variable column right by one; recordNum needs an entry for each data row.
        vHeader.add(0, LabelBundle.getValue("SNO_COL_HEADER"));
        for (int j = 0; j < vRow.size(); j++) {
            ((Vector) vRow.get(j)).add(0, recordNum[j]);
        }

        PDefaultTableModel dataTable = new PDefaultTableModel(vRow, vHeader);

        return dataTable;

    }

    /**
     * Recomputes the groups and the analysis from clusterGroups, then updates the label, the
     * maximize button and resultInfo. It needs the widgets made by setLayout, so it cannot run
     * earlier in the constructor.
     */
    public void deselectVariables() {
        GroupTableBuilder gtBuilder = this.buildController();
        groupInfo = gtBuilder.getGroupInfo();
        this.clusterCount = groupInfo.getClusterList().size();
        clusterCountLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
        clusterCountLabel.setText(new StringBuffer(String.valueOf(LabelBundle.getValue("HC_CLUSTER_COUNT_LABEL"))).append(clusterCount).toString());

        // The zoom button is enabled only when there are two or more groups.
        if (groupInfo.getClusterList().size() > 1) {
            maximizeButton.setEnabled(true);
        }
        else {
            maximizeButton.setEnabled(false);
        }
        // Stores clusterGroups as held, so with no selection this is an empty list rather than the
        // all-records group. The four origins are copied so that PcaScatterDialog can read them
        // back.
        resultInfo.setClusterInfo(clusterGroups);
        resultInfo.setClusterCount(this.clusterCount);
        resultInfo.setXOrigineForScatter(scatterPanel.getXOrigineForScatter());
        resultInfo.setYOrigineForScatter(scatterPanel.getYOrigineForScatter());
        resultInfo.setJavaXOrigineForScatter(scatterPanel.getJavaXOrigineForScatter());
        resultInfo.setJavaYOrigineForScatter(scatterPanel.getJavaYOrigineForScatter());

        int timeIndex = 0;
        int censorIndex = 0;
        // Time and censor positions refer to the data columns. A non-negative index is shifted by
        // 1 to skip the record-number column, e.g. time index 2 becomes column 3. Negative values
        // pass through unchanged.
        if (pcaParameter.getTimeIndex() < 0) {
            timeIndex = pcaParameter.getTimeIndex();
        }
        else {
            timeIndex = pcaParameter.getTimeIndex() + 1;
        }
        if (pcaParameter.getCensorIndex() < 0) {
            censorIndex = pcaParameter.getCensorIndex();
        }
        else {
            censorIndex = pcaParameter.getCensorIndex() + 1;
        }

        // Progress display is switched off before the run, and the returned results replace
        // clusterResults.
        logRankManager.setShowProgress(false);
        clusterResults = logRankManager.runAnalysis(this, gtBuilder, timeIndex, censorIndex, "Cluster", null, null);

    }

    private void reloadClusters() {
        deselectVariables();
    }

    /*Gives Options for OK ,Cancel, Help buttons*/
    protected void actions(ActionEvent e) {
         // Help is matched against its localized label in a separate if, while the other buttons
         // use fixed action commands.
         if (e.getActionCommand().equals(LabelBundle.getValue("DIALOG_BUTTON_HELP"))) {
            try {
                this.itsHelpDialog = new HelpDialog(this.itsParentFrame, this.helpTopic);
                this.itsHelpDialog.showHelp();
            }
            catch (Exception helpExcep) {
                helpExcep.printStackTrace();
            }
        }
        if (e.getActionCommand().equals("OK")) {
            // Invalid results keep the dialog open and show the manager's message log; resultList
            // stays as it was.
            if (!logRankManager.validateResults()) {
                String strMessage = logRankManager.getMessageLog();
                JOptionPane.showMessageDialog(itsParentFrame, strMessage, ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            itsOption = 0;
            resultList = new ArrayList();
            resultList.add(resultInfo);
            // The result info comes first, then the cluster results in the order the manager
            // returned them.
            resultList.addAll(clusterResults);
            dispose();
        }
        else if (e.getActionCommand().equals("Cancel")) {
            dispose();
          
        }
        else if (e.getActionCommand().equals("Reset")) {
            // Only the scatter panel is reset here; this branch does not touch clusterGroups or
            // clusterResults.
            scatterPanel.resetScatterGraph();
        }
        else if (e.getActionCommand().equals("ZoomScatter")) {
            // Opens the modal zoom view, which reads the cluster info and origins stored in
            // resultInfo by the last deselectVariables call.
            new PcaScatterDialog(this, this.resultInfo);
    }
      
  }
    /*Creates the scatter chart area*/
   private JPanel createChartArea() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(createScatterPanel(), BorderLayout.CENTER);
        return panel;
    }

    private JPanel createResetPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(resetButton);
        return panel;
    }

    private JPanel createButtonPanel() {
        JPanel panel = new JPanel();
        panel.add(itsOkBtn);
        panel.add(itsCancelBtn);
        panel.add(itsHelpBtn);
        return panel;
    }

    private JPanel createBottomPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(createResetPanel(), BorderLayout.WEST);
        panel.add(createButtonPanel(), BorderLayout.EAST);
        return panel;
    }

    protected void setLayout() {
        JPanel result = new JPanel();

        result.setLayout(new BorderLayout());
        result.setBorder(BorderFactory.createEtchedBorder());

        JPanel panel = createChartArea();

        int width1 = (int) panel.getPreferredSize().getWidth();
        // The log-rank area is sized from the chart area. With its 600x318 preferred size, d is
        // 600x73, and the log-rank panel's preferred size becomes 600x173.
        int height1 = ((int) panel.getPreferredSize().getHeight()) - (245);
        Dimension d = new Dimension(width1, height1);

        JPanel logRankScreen = logRankManager.getPanel(d);
        logRankScreen.setPreferredSize(new Dimension((int) d.getWidth(), (int) d.getHeight() + 100));
        logRankScreen.setBorder(BorderFactory.createEtchedBorder());

        // The chart area scrolls vertically only.
        JScrollPane spChart = new JScrollPane(panel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        JPanel bottomPanel = createBottomPanel();

        result.add(spChart, BorderLayout.NORTH);
        result.add(logRankScreen, BorderLayout.CENTER);
        result.add(bottomPanel, BorderLayout.SOUTH);

        getContentPane().add(result);
    }

    /*Creates the scatter plot panel with its cluster count label*/
    public JPanel createScatterPanel() {
        // Points come from the result's X and Y values; no cluster data is set on the plot here.
        JFreeChart chart = createScatterChart(new ScatteredPlotXYDataset(resultInfo.getXValues(), resultInfo.getYValues()));
        ClusterXYPlot plot1 = (ClusterXYPlot) chart.getXYPlot();
        plot1.setIsForScatteredGraphWithLine(true);
         scatterPanel = new ScatterChartPanel(chart, true);
        // Passes this dialog, a VariableSelectionListener, to the scatter panel.
        scatterPanel.setScatterPlot(this);
        scatterPanel.setDisplayToolTips(false);
        scatterPanel.setVerticalAxisTrace(true);
        scatterPanel.setHorizontalAxisTrace(true);
        scatterPanel.setPopupMenu(null);
        scatterPanel.setDomainZoomable(true);
        scatterPanel.setRangeZoomable(true);

       

        final JPanel clusterCountPanel = new JPanel();
        final JPanel clusterSelectPanel = new JPanel(new BorderLayout());
        JLabel clusterLabel = new JLabel(LabelBundle.getValue("PCA_SCATTER_PLOT_LBL"));
        clusterSelectPanel.add(clusterLabel, BorderLayout.WEST);
        ClassLoader cl = this.getClass().getClassLoader();
        final ImageIcon zoomIcon = new ImageIcon(cl.getResource("images/Maximize.gif"));
        maximizeButton = new JButton(zoomIcon);
        maximizeButton.setToolTipText("Maximize");
        // Starts disabled; deselectVariables turns it on once there are two or more groups.
        maximizeButton.setEnabled(false);
        maximizeButton.setBorder(BorderFactory.createEmptyBorder());

        maximizeButton.setPreferredSize(new Dimension(23, 28));
        maximizeButton.addActionListener(itsBtnListener);
        // The click reaches actions through itsBtnListener, and actions opens PcaScatterDialog for
        // this command.
        maximizeButton.setActionCommand("ZoomScatter");
      
        clusterSelectPanel.add(maximizeButton, BorderLayout.EAST);
        clusterLabel.setFont(new Font(clusterLabel.getFont().getFamily(), Font.BOLD, clusterLabel.getFont().getSize()));
        clusterSelectPanel.setBorder(BorderFactory.createEtchedBorder());


        final JPanel helpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        helpPanel.add(new JLabel("Click on the scatter plot to generate the clusters.", SwingConstants.LEFT));


        final JPanel inputPanel = new JPanel();
        inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
        final JPanel scatterPanelFirst = new JPanel();
        scatterPanelFirst.setLayout(new BoxLayout(scatterPanelFirst, BoxLayout.X_AXIS));
        // The initial text shows one group; deselectVariables replaces it with the real count.
        clusterCountLabel = new JLabel(new StringBuffer("     ").append(LabelBundle.getValue("HC_CLUSTER_COUNT_LABEL")).append(1).toString());
        clusterCountLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
        scatterPanelFirst.add(scatterPanel);
        clusterCountPanel.add(clusterCountLabel);


        inputPanel.add(helpPanel);
        inputPanel.add(clusterSelectPanel);
        inputPanel.add(scatterPanelFirst);
        inputPanel.add(clusterCountPanel);

        // Fixed preferred size from which setLayout derives the log-rank panel size.
        inputPanel.setPreferredSize(new Dimension(600, 318));
        return inputPanel;
    }

    /**
     * Zero is not forced into the X-axis auto range, so the axis fits the score values.
     */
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
        domainAxis.setAutoRangeIncludesZero(false);
        return chart;
    }

    /**
     * Rounds to three decimals before formatting, e.g. 1.23456 gives round(1234.56) = 1235, and
     * 1235 / 1000 = 1.235.
     */
    public String formatValue(double value) {
        double fact = 1000;
        value = Math.round(value * fact);
        value = value / fact;
        return MathUtility.format(value, 3);
    }
    public PCAResultInfo getResultInfo(){
      return resultInfo;


    }
}
