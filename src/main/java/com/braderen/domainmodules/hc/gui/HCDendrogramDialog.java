/*
 * Shows a dendrogram with a cut slider, and below it a survival-analysis table per cluster, plus a
 * correlation table when the clustering criterion is 1. The constructor builds the managers first,
 * then the layout, which creates the chart, slider and labels, and then calls refreshView.
 * refreshView reads the slider's grouping, updates the count and distance labels, and recomputes
 * the tables while there are at most 10 clusters. On OK the result info, the cluster results and
 * any correlation result are gathered into the list that getResults returns.
 */
package com.braderen.domainmodules.hc.gui;

import com.braderen.commons.graph.SimpleIntervalXYDataset;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.domainmodules.correlation.manager.BiVarCorrelationManager;
import com.braderen.domainmodules.grouping.control.GroupTableBuilder;
import com.braderen.domainmodules.grouping.data.GroupInfo;
import com.braderen.domainmodules.hc.data.HCParameter;
import com.braderen.domainmodules.hc.data.HCResultInfo;
import com.braderen.domainmodules.kmlogrank.data.KMLRParameter;
import com.braderen.domainmodules.kmlogrank.manager.KMLRAnalysisManager;
import com.braderen.tma.data.ResultInfo;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.ProgressDlg;
import com.braderen.utility.Utility;
import com.braderen.utility.data.ProgressBarModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.jfree.chart.ClusterXYPlot;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.SymbolAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.IntervalXYDataset;

public class  HCDendrogramDialog extends AbstractDlg implements ClusterCutCallback {

    private JButton resetBtn;
    private JPanel panel;
    /**
     * Set only when the clustering criterion is 1; every use is guarded by the same check.
     */
    KMLRParameter kmlrParam;
    /**
     * Built only when OK is accepted; stays null after Cancel.
     */
    List results;
    /**
     * Latest per-cluster analysis results; kept from the last refresh with fewer than 11 clusters.
     */
    List clusterResults;

    int pendingIndex;

    KMLRAnalysisManager tableManager;
    BiVarCorrelationManager correlationManager;
    ResultInfo correlationResult;
    DendrogramCutSlider clusterSlider;
    JFreeChart chart;
    SimpleIntervalXYDataset dataset;
    JLabel clusterCountLabel;
    JLabel linkageDistanceLabel;

    HCResultInfo resultInfo;
    HCParameter parameter;
    GroupInfo groupInfo;
    String helpKey = "";

    private ProgressBarModel progressModel;
    ProgressDlg progressDlg;

    /**
     * True only until the first refreshView, so that the first analysis alone runs with progress
     * display and real time and censor indices.
     */
    private boolean initialized = false;
    private boolean pendingFlag = false;
    JFrame parentFrame;
    JButton zoomBtn;
    JButton spareBtn;

    /**
     * The order matters: initializeComponents creates the managers that setLayout places, and
     * setLayout creates clusterSlider and the labels that refreshView reads. So refreshView must
     * come last.
     */
    public HCDendrogramDialog(JFrame parent, HCResultInfo result, HCParameter param, String helpKey, ProgressBarModel model, ProgressDlg dlg)     {
        super(parent,LabelBundle.getValue("HC_MODEL_DIALOG_TITLE"));
        parentFrame = parent;
        resultInfo = result;
        parameter=param;
        this.helpKey = helpKey;
        progressModel = model;
        progressDlg = dlg;

        try{
            // Set before any child component is built so that they take the system look and feel;
            // a failure leaves the current one in place.
            javax.swing.UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }catch(Exception e){};

        initializeComponents();

        setLayout();
        pack();
        setResizable(true);
        // Shifts the packed dialog 15 pixels up from its current position.
        setLocation((int)getLocation().getX(), (int)getLocation().getY()-15);

        // Set just before the first refreshView so that call runs the analysis with the progress
        // model and dialog.
        initialized = true;

        refreshView();
        itsOkBtn.requestFocus();
    }

    public JDialog getDialog(){
        return this;
    }
    public List getResults() {
        return results;
    }
    protected void initializeComponents() {

        super.initializeComponents();

        resetBtn = new JButton(LabelBundle.getValue("RESET_BTN"));
        resetBtn.setDefaultCapable(false);
        resetBtn.setMnemonic(KeyEvent.VK_R);
        resetBtn.setActionCommand("Reset");
        // "Reset" is the command actions matches to reset the slider.
        resetBtn.addActionListener(itsBtnListener);

        itsCancelBtn.setDefaultCapable(false);
        itsHelpBtn.setDefaultCapable(false);
        this.getRootPane().setDefaultButton(itsOkBtn);
        itsOkBtn.setDefaultCapable(true);

        // OK and Help take Cancel's preferred size so the three buttons match.
        itsOkBtn.setPreferredSize(new Dimension(itsCancelBtn.getPreferredSize().width, itsCancelBtn.getPreferredSize().height));
        itsHelpBtn.setPreferredSize(new Dimension(itsCancelBtn.getPreferredSize().width, itsCancelBtn.getPreferredSize().height));

        String title;

        // Criterion 1 selects the biomarker table title and is the only case that creates a
        // correlation manager. Other values leave correlationManager null.
        if(parameter.getClusteringCriterion()== 1)
            title = LabelBundle.getValue("DATA_TABLE_TITLE_BIOMARKER");
        else
            title = LabelBundle.getValue("DATA_TABLE_TITLE");

        tableManager = new KMLRAnalysisManager(title, this);
        tableManager.setFullAnalysis(false);
        if(parameter.getClusteringCriterion()== 1){
            correlationManager = new BiVarCorrelationManager(this, LabelBundle.getValue("CORRELATION_TITLE"));
            correlationManager.setVariableMap(resultInfo.getVariableAndAssignedValueMap());
        }
    }

    /**
     * Invoked by the constructor and through reloadInfo. The slider is also given this dialog at
     * construction. The three label branches below are mutually exclusive: a count of 0 shows "0"
     * clusters outside a cluster region and "1" inside one, and only a positive count enables the
     * zoom button. A negative count leaves the labels unchanged.
     */
    public void refreshView(){

        GroupTableBuilder grouping = clusterSlider.getGrouping();
        groupInfo = grouping.getGroupInfo();
        int count = resultInfo.getClusterCount();
        double crossHairPosition = resultInfo.getCrossHairPosition();
        boolean onClusterRegion = resultInfo.getClusterRegion();

        clusterCountLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
        linkageDistanceLabel.setFont(new Font("SansSerif", Font.BOLD, 12));

        if(count==0 && !onClusterRegion ){

            zoomBtn.setEnabled(false);
            clusterCountLabel.setText(new StringBuffer(String.valueOf(LabelBundle.getValue("HC_CLUSTER_COUNT_LABEL"))).append("0").toString());
            linkageDistanceLabel.setText(new StringBuffer(String.valueOf(LabelBundle.getValue("HC_LINKAGE_DISTANCE_LABEL"))).append(formatDistance(crossHairPosition)).toString());

        }

        if(count==0 && onClusterRegion ){

            zoomBtn.setEnabled(false);
            clusterCountLabel.setText(new StringBuffer(String.valueOf(LabelBundle.getValue("HC_CLUSTER_COUNT_LABEL"))).append("1").toString());
            linkageDistanceLabel.setText(new StringBuffer(String.valueOf(LabelBundle.getValue("HC_LINKAGE_DISTANCE_LABEL"))).append(formatDistance(crossHairPosition)).toString());

        }

        if(count>0){

            zoomBtn.setEnabled(true);
            clusterCountLabel.setText(new StringBuffer(String.valueOf(LabelBundle.getValue("HC_CLUSTER_COUNT_LABEL"))).append(count).toString());
            linkageDistanceLabel.setText(new StringBuffer(String.valueOf(LabelBundle.getValue("HC_LINKAGE_DISTANCE_LABEL"))).append(formatDistance(crossHairPosition)).toString());
        }

        // Tables are recomputed only for counts below 11. At 11 or more clusters, clusterResults
        // and correlationResult keep their previous values.
        if(count < 11){

            int indexForTable = parameter.getTimeIndex();
            int censoredIndexForTable = parameter.getCensorIndex();
            // A non-negative index is shifted by one and a negative one is kept, e.g. time index 2
            // becomes 3 while -1 stays -1.
            if(indexForTable <0)
                indexForTable = parameter.getTimeIndex();
            else
                indexForTable = parameter.getTimeIndex() + 1;

            if(censoredIndexForTable <0)
                censoredIndexForTable = parameter.getCensorIndex();
            else
                censoredIndexForTable = parameter.getCensorIndex() + 1;
	
            if(initialized){
                tableManager.setShowProgress(true);
                clusterResults = tableManager.runAnalysis(this, grouping, indexForTable, censoredIndexForTable, "Cluster", progressModel, progressDlg);
                // Cleared after the first run, so later refreshes skip the progress display and
                // pass -1 for both indices.
                initialized = false;
            }else{
                tableManager.setShowProgress(false);
                clusterResults = tableManager.runAnalysis(this, grouping, -1, -1, "Cluster", null, null);
            }
            // Recomputed on the same grouping, using the result's cluster order.
            if(parameter.getClusteringCriterion()== 1)
                correlationResult = correlationManager.computeCorrelationResults(grouping, parameter.getTotalPatientsData(),  parameter.getVariableType(), parameter.getHeaderNames(), null, resultInfo.getClusterOrderList());

        }
    }
    private void reloadInfo(){

        refreshView();
    }
    protected void actions(ActionEvent e) {
        // The help action is matched against the localized help label, not a fixed command string.
        if(e.getActionCommand().equals(LabelBundle.getValue("DIALOG_BUTTON_HELP"))){
            try {
                itsHelpDialog = new HelpDialog(this.itsParentFrame, helpKey);
                itsHelpDialog.showHelp();
            } catch (Exception ilae) {
                ilae.printStackTrace();
            }
        }
        if (e.getActionCommand().equals("OK")) {
            // With criterion 0, OK needs at least 2 clusters. Otherwise an error is shown and the
            // dialog stays open.
            if(parameter.getClusteringCriterion() == 0 && resultInfo.getClusterCount() < 2 ){

                JOptionPane.showMessageDialog(this, MessageBundle.getValue("HC_INSUFFICIENT_CLUSTERS"), MessageBundle.getValue("HC_INSUFFICIENT_CLUSTERS_TITLE"), JOptionPane.ERROR_MESSAGE);
                return;
            }

            itsOption = 0;
            // Order of the list: the HC result first, then every cluster result, then the
            // correlation result when the criterion is 1.
            results = new ArrayList();
            results.add(resultInfo);
            results.addAll(clusterResults);

            if(parameter.getClusteringCriterion()== 1)
                results.add(correlationResult);

            dispose();
        } else if (e.getActionCommand().equals("Cancel")) {
            dispose();
        } else if (e.getActionCommand().equals("Reset")) {
            // Moves the slider to 99 and refreshes it so the chart and cut update.
            clusterSlider.setValue(99);
            clusterSlider.refresh();
        } else if (e.getActionCommand().equals("ZoomDendro")) {
            // Opens a separate dendrogram window for the same result.
            new DendrogramDialog(this, resultInfo);
        }
    }

    private JPanel createChartPanel() {

        JPanel chartPanel = new JPanel(new BorderLayout());
        chartPanel.add(createDendrogramPanel(), BorderLayout.CENTER);
        return chartPanel;
    }

    private JPanel createResetPanel() {

        JPanel resetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        resetPanel.add(resetBtn);
        return resetPanel;
    }

    private JPanel createButtonPanel() {

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(itsOkBtn);
        buttonPanel.add(itsCancelBtn);
        buttonPanel.add(itsHelpBtn);
        return buttonPanel;
    }

    private JPanel createSouthPanel() {

        JPanel southPanel = new JPanel(new BorderLayout());
        southPanel.add(createResetPanel(), BorderLayout.WEST);
        southPanel.add(createButtonPanel(), BorderLayout.EAST);
        return southPanel;
    }

    protected void setLayout() {
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBorder(BorderFactory.createEtchedBorder());


        JPanel chartPanel = createChartPanel();
        // chartPanel wraps only the 600x318 data panel, so this gives 400 wide and 73 high, and
        // the table asks for 400x173.
        int width = ((int) chartPanel.getPreferredSize().getWidth() * 2 )/3;
        int height = ((int)chartPanel.getPreferredSize().getHeight() - 245);
        Dimension dim = new Dimension(width,  height);
        JPanel tablePanelTop = tableManager.getPanel(dim);
        tablePanelTop.setPreferredSize(new Dimension((int) dim.getWidth(), (int)dim.getHeight() + 100));

        tablePanelTop.setBorder(BorderFactory.createEtchedBorder());

        JScrollPane scrollPane = new JScrollPane(chartPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        JPanel southPanel = createSouthPanel();
        JPanel tablePanel = new JPanel();
        JSplitPane splitPane;

        if(parameter.getClusteringCriterion() == 1){

            // Receives the 400x73 dimension computed above, before dim is recomputed for this
            // branch.
            JPanel tablePanelBottom = correlationManager.getPanel(dim);
            tablePanel.setLayout(new BoxLayout(tablePanel,BoxLayout.X_AXIS));
            // Correlation panel: 600/4 = 150 wide, so it asks for 150x173.
            width = ((int) chartPanel.getPreferredSize().getWidth() )/4;
            height = ((int)chartPanel.getPreferredSize().getHeight() - 245);
            dim = new Dimension(width,  height);

            tablePanelBottom.setPreferredSize(new Dimension((int) dim.getWidth(), (int)dim.getHeight() + 100));

            tablePanelBottom.setBorder(BorderFactory.createEtchedBorder());
            splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            splitPane.setOneTouchExpandable(false);

            // With the correlation panel present, the top table is narrowed to 600/2 = 300, i.e.
            // 300x173.
            width = ((int) chartPanel.getPreferredSize().getWidth() )/2;
            height = ((int)chartPanel.getPreferredSize().getHeight() - 245);
            dim = new Dimension(width,  height);
            tablePanelTop.setPreferredSize(new Dimension((int) dim.getWidth(), (int)dim.getHeight() + 100));

            splitPane.setLeftComponent(tablePanelTop);
            splitPane.setRightComponent(tablePanelBottom);

            tablePanel.add(splitPane);
        }else
            tablePanel = tablePanelTop;

        mainPanel.add(scrollPane, BorderLayout.NORTH);
        mainPanel.add(tablePanel, BorderLayout.CENTER);
        mainPanel.add(southPanel, BorderLayout.SOUTH);
        getContentPane().add(mainPanel);
    }

    /**
     * Also creates the fields that refreshView depends on: dataset, chart, zoomBtn, clusterSlider
     * and both labels.
     */
    public JPanel createDendrogramPanel() {

        dataset = new SimpleIntervalXYDataset(resultInfo.getClusterStartValues(),
                resultInfo.getClusterDistanceValues(),
                resultInfo.getClusterEndValues(),
                resultInfo.getLeftChildrenList(),
                resultInfo.getRightChildrenList(),
                resultInfo.getPatientCount());

        chart = createChart(dataset);

        ClusterXYPlot plot = (ClusterXYPlot) chart.getXYPlot();
        plot.setIsForHCGraph(true);

        // With criterion 1 the x axis is shown with symbol labels taken from the cluster position
        // list.
        if(parameter.getClusteringCriterion() == 1){

            plot.setDomainAxisVisibleForHC(true);

            ArrayList clusterOrder = resultInfo.getClusterPositionList();
            // One blank label pads each end. Positions [2, 0, 1] become "", "3", "1", "2", ""
            // because each position is shown plus one.
            String[] labels = new String[clusterOrder.size() + 2 ];
            labels[labels.length - 1] = "";
            labels[0] = "";

            for (int i = 0; i < clusterOrder.size(); i++) {
                labels[i+1] = new StringBuffer(String.valueOf(((Integer)clusterOrder.get(i)).intValue() + 1)).toString();
            }

            SymbolAxis symbolAxis2 = new SymbolAxis("", labels);
            symbolAxis2.setGridBandsVisible(false);
            symbolAxis2.setAutoRangeIncludesZero(false);
            plot.setDomainAxis(symbolAxis2);

        }

        plot.setDomainGridlinesVisible(false);
        plot.setRangeGridlinesVisible(false);

        ChartPanel chartPanel = new ChartPanel(chart, true);
        // Tooltips are generated by the chart but hidden here, and a null popup menu removes the
        // right-click menu.
        chartPanel.setDisplayToolTips(false);
        chartPanel.setPopupMenu(null);
        
        JPanel panel = new JPanel();

        JPanel titlePanel = new JPanel(new BorderLayout());
        JLabel chartTitle = new JLabel("Dendrogram");
        
        titlePanel.add(chartTitle, BorderLayout.WEST);

        ClassLoader cl = this.getClass().getClassLoader();
        ImageIcon logo = new ImageIcon(cl.getResource("images/Maximize.gif"));
        zoomBtn = new JButton(logo);
        zoomBtn.setToolTipText("Maximize");
        // Disabled until refreshView sees a positive cluster count.
        zoomBtn.setEnabled(false);
        zoomBtn.setBorder(BorderFactory.createEmptyBorder());
        zoomBtn.setPreferredSize(new Dimension(23, 28));
        zoomBtn.addActionListener(itsBtnListener);
        zoomBtn.setActionCommand("ZoomDendro");

        titlePanel.add(zoomBtn, BorderLayout.EAST);

        chartTitle.setFont(new Font(chartTitle.getFont().getFamily(), Font.BOLD, chartTitle.getFont().getSize()));
        titlePanel.setBorder(BorderFactory.createEtchedBorder());

        JPanel messagePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        JLabel messageLabel;
        if(parameter.getClusteringCriterion() == 1){

            messageLabel = new JLabel(LabelBundle.getValue("HC_HELP_MARKER_MESSAGE"), SwingConstants.LEFT);

        }else{

            messageLabel = new JLabel(LabelBundle.getValue("HC_HELP_MESSAGE"), SwingConstants.LEFT);
        }


        messagePanel.add(messageLabel);
        JPanel dataPanel = new JPanel();
        dataPanel.setLayout(new BoxLayout(dataPanel,BoxLayout.Y_AXIS));

        JPanel chartPanel1 = new JPanel();
        chartPanel1.setLayout(new BoxLayout(chartPanel1,BoxLayout.X_AXIS));

        // Both labels start with "1" and are replaced on the first refreshView.
        clusterCountLabel = new JLabel(new StringBuffer(String.valueOf(LabelBundle.getValue("HC_CLUSTER_COUNT_LABEL"))).append("1").toString());
        clusterCountLabel.setFont(new Font("SansSerif", Font.BOLD, 12));

        linkageDistanceLabel = new JLabel(new StringBuffer(String.valueOf(LabelBundle.getValue("HC_LINKAGE_DISTANCE_LABEL"))).append("1").toString());
        linkageDistanceLabel.setFont(new Font("SansSerif", Font.BOLD, 12));

        JPanel clusterPanel = new JPanel();

        // The slider gets the chart panel, the dataset, the result and parameter, and this dialog
        // as its callback.
        clusterSlider = new DendrogramCutSlider(chartPanel, dataset, resultInfo, parameter, this);
        clusterSlider.setPreferredSize(new Dimension(20, 232));
        clusterSlider.createToolTip();
        clusterSlider.setToolTipText(MessageBundle.getValue("HC_SLIDER_TOOLTIP"));
        clusterPanel.add(clusterSlider);


        chartPanel1.add(chartPanel);
        chartPanel1.add(clusterPanel);

        panel.add(clusterCountLabel);
        panel.add(linkageDistanceLabel);

        dataPanel.add(messagePanel);
        dataPanel.add(titlePanel);
        dataPanel.add(chartPanel1);
        dataPanel.add(panel);
        dataPanel.setPreferredSize(new Dimension(600, 318));
        return dataPanel;
    }

    /**
     * Rounds to three decimals before formatting with 3 digits in the locale, e.g. 2.71828 becomes
     * 2.718.
     */
    public String formatDistance(double dist){

        double number = 1000;
        dist = Math.round(dist * number)/number;
        String pvString = Utility.formatInLocale(dist,3);

        return pvString;
    }

    /**
     * Builds a vertical bar chart with an empty title and x label, "Linkage Distance" on the y
     * axis, and no legend or URLs.
     */
    private static JFreeChart createChart(IntervalXYDataset dataset) {

        JFreeChart chart = ClusterXYPlot.createXYBarChart(
                "",  // title
                "",      // x-axis label
                false,
                "Linkage Distance",       // y-axis label
                dataset,     // data
                PlotOrientation.VERTICAL,
                false,        // create legend?
                true,        // generate tooltips?
                false        // generate URLs?
        );
        return chart;
    }

    public HCResultInfo getResultInfo(){
        return resultInfo;
    }
}
