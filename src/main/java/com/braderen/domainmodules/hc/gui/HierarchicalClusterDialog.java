/*
 * Shows a hierarchical clustering result as a dendrogram chart with a DendrogramCutSlider beside
 * it, and below it an analysis panel built by KMLRAnalysisManager. The constructor builds the
 * manager first, then the chart, slider and labels, then calls refreshView once. Each refresh
 * reads the current grouping from the slider, updates the cluster-count and linkage-distance
 * labels, and reruns the manager's analysis on that grouping using the time and censor indexes
 * from HCParameter. On OK, the result info and the latest analysis results are gathered into
 * resultList for the caller.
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
import com.braderen.domainmodules.kmlogrank.data.KMLRParameter;
import com.braderen.domainmodules.kmlogrank.manager.KMLRAnalysisManager;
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
import javax.swing.SwingConstants;

import org.jfree.chart.ClusterXYPlot;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.IntervalXYDataset;

public class HierarchicalClusterDialog extends AbstractDlg implements ClusterCutCallback
{

    private JButton resetButton;
    private JPanel graphPanel;
    KMLRParameter kmlrParameter;
    /**
     * Stays null until OK passes every check, so a caller reading getResultList after Cancel or a
     * window close gets null.
     */
    List resultList;
    /**
     * Holds whatever the last refreshView produced: the manager's analysis output for cuts under
     * 11 clusters, or an empty list otherwise.
     */
    List clusterResults;
    int clusterIndex;
    KMLRAnalysisManager kmlManager;
    DendrogramCutSlider slider;
    JFreeChart chart;
    SimpleIntervalXYDataset dataset;
    JLabel clusterCountLabel;
    JLabel linkageDistanceLabel;
    HCResultInfo resultInfo;
    HCParameter parameter;
    GroupInfo groupInfo;
    String helpTopic = "";
    private ProgressBarModel progressModel;
    ProgressDlg progressDlg;
    /**
     * Set to true only just before the constructor's refreshView call, so only that first analysis
     * run gets the progress model and dialog.
     */
    private boolean firstRun = false;
    private boolean resultsReady = false;
    JFrame parentFrame;
    JButton zoomButton;
    

    public HierarchicalClusterDialog(JFrame inputFrame,HCResultInfo modelInfo,HCParameter parameter,
                                     String helpTopic, ProgressBarModel progressBarModel, ProgressDlg progressDlg)
    {
        super(inputFrame, LabelBundle.getValue("HC_MODEL_DIALOG_TITLE"));
        this.parentFrame = inputFrame;
        this.resultInfo = modelInfo;
        this.parameter = parameter;
        this.helpTopic = helpTopic;
        this.progressModel = progressBarModel;
        this.progressDlg = progressDlg;
        try
        {
         // Any failure to switch to the system look and feel is ignored, and the dialog is then
         // built with the current one.
         javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e)
        {
        }
        // The order matters: initializeComponents creates kmlManager, which setLayout uses.
        // setLayout in turn creates the slider, labels and zoomButton that refreshView reads, so
        // calling refreshView earlier would hit null fields.
        initializeComponents();
        setLayout();
        pack();
        setResizable(true);
        // Moves the packed dialog 15 pixels up from the position it was given.
        setLocation((int) getLocation().getX(), (int) getLocation().getY() - 15);
        firstRun = true;
        refreshView();
    }
    
    
    public JDialog getDialog()
    {
        return this;
    }
    /**
     * Returns the list built on a successful OK: the HCResultInfo first, then every entry of
     * clusterResults.
     */
    public List getResultList()
    {
        return resultList;
    }
    
    /**
     * Extends the base setup by adding the Reset button and sizing OK and Help to match Cancel.
     * Cancel and Help are made non-default so Enter triggers OK. The manager is built here, with
     * this dialog passed in, so that setLayout can ask it for its panel.
     */
    protected void initializeComponents()
    {
        super.initializeComponents();
        resetButton = new JButton(LabelBundle.getValue("RESET_BTN"));
        resetButton.setDefaultCapable(false);
        resetButton.setMnemonic(KeyEvent.VK_R);
        resetButton.setActionCommand("Reset");
        resetButton.addActionListener(itsBtnListener);
        itsCancelBtn.setDefaultCapable(false);
        itsHelpBtn.setDefaultCapable(false);
        getRootPane().setDefaultButton(itsOkBtn);
        itsOkBtn.setPreferredSize(new Dimension(itsCancelBtn.getPreferredSize().width,
                                                itsCancelBtn.getPreferredSize().height));
        itsHelpBtn.setPreferredSize(new Dimension(itsCancelBtn.getPreferredSize().width,
                                                   itsCancelBtn.getPreferredSize().height));
        String kmPlotTitle = LabelBundle.getValue("KM_PLOT_TITLE");
        String dataTableTitle = LabelBundle.getValue("DATA_TABLE_TITLE");
        String logRankTitle = LabelBundle.getValue("LOG_RANK_TITLE");
        kmlManager = new KMLRAnalysisManager(dataTableTitle,kmPlotTitle,logRankTitle,this);                    
    }

    /**
     * Recomputes labels and analysis for the slider's current cut, and leaves clusterResults
     * holding the new output. A count of 0 is shown as "1" when getClusterRegion is true and "0"
     * otherwise, and the zoom button is enabled only for a positive count. A negative count
     * matches none of the branches and leaves the labels as they were.
     */
    public void refreshView() 
    {
        GroupTableBuilder grpTable = slider.getGrouping();
        groupInfo = grpTable.getGroupInfo();
        int clusterCount = resultInfo.getClusterCount();
        double crossHairPosValue = resultInfo.getCrossHairPosition();
        boolean clusterRegion = resultInfo.getClusterRegion();
        clusterCountLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
        linkageDistanceLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
        
        if (clusterCount == 0 && !clusterRegion)
        {
            zoomButton.setEnabled(false);
            clusterCountLabel.setText(LabelBundle.getValue("HC_CLUSTER_COUNT_LABEL") +"0");
            linkageDistanceLabel.setText(LabelBundle.getValue("HC_LINKAGE_DISTANCE_LABEL") + formatDistance(crossHairPosValue));
        }
        if (clusterCount == 0 && clusterRegion)
        {
            zoomButton.setEnabled(false);
            clusterCountLabel.setText(LabelBundle.getValue("HC_CLUSTER_COUNT_LABEL")+"1");
            linkageDistanceLabel.setText(LabelBundle.getValue("HC_LINKAGE_DISTANCE_LABEL") + formatDistance(crossHairPosValue));
        }
        if (clusterCount > 0)
        {
            zoomButton.setEnabled(true);
            clusterCountLabel.setText(LabelBundle.getValue("HC_CLUSTER_COUNT_LABEL")+ clusterCount);
            linkageDistanceLabel.setText(LabelBundle.getValue("HC_LINKAGE_DISTANCE_LABEL") + formatDistance(crossHairPosValue));
        }

        // The analysis is rerun only for cuts of at most 10 clusters. Above that, clusterResults
        // is emptied.
        if (clusterCount < 11)
        {
        // Non-negative indexes are shifted by one before being passed to the manager (time index 2
        // becomes 3), while a negative index such as -1 is passed unchanged.
        int timeIndex = parameter.getTimeIndex();
        int censorIndex = parameter.getCensorIndex();
        int timeIdx;
        if (timeIndex < 0)
            timeIdx = parameter.getTimeIndex();
        else
            timeIdx = parameter.getTimeIndex() + 1;
        int censorIdx;
        if (censorIndex < 0)
            censorIdx = parameter.getCensorIndex();
        else
            censorIdx = parameter.getCensorIndex() + 1;

        if (firstRun)
        {
            kmlManager.setShowProgress(true);
            clusterResults = kmlManager.runAnalysis(this,grpTable, timeIdx, censorIdx,
                                                    "Cluster", progressModel, progressDlg);
            firstRun = false;
        }
        else
        {
            // Runs after the first one pass null for both the progress model and the progress
            // dialog and switch progress display off.
            kmlManager.setShowProgress(false);
            clusterResults = kmlManager.runAnalysis(this,grpTable, timeIdx, censorIdx,
                                                    "Cluster", null,null);
        }
        }
        else
        {
            clusterResults = new ArrayList();
        }
    }
    
    private void refresh()
    {
        refreshView();
    }

    /**
     * The Help test is a separate if statement, while OK, Cancel, Reset and ZoomDendro form one
     * else-if chain. Help is matched against the localized button label, while the others are
     * matched against fixed action-command strings.
     */
    protected void actions(ActionEvent e)
    {
        if (e.getActionCommand().equals(LabelBundle.getValue("DIALOG_BUTTON_HELP")))
        {
            try
            {
                itsHelpDialog = new HelpDialog(itsParentFrame,helpTopic);
                itsHelpDialog.showHelp();
            }
            catch (Exception exp)
            {
                exp.printStackTrace();
            }
        }
        if (e.getActionCommand().equals("OK"))
        {
            // A cut that yields fewer than two clusters (0 or 1) is rejected with an error dialog,
            // and the dialog stays open.
            if (resultInfo.getClusterCount() < 2)
            {
                JOptionPane.showMessageDialog(this,
                                              MessageBundle.getValue("HC_INSUFFICIENT_CLUSTERS"),
                                              MessageBundle.getValue("HC_INSUFFICIENT_CLUSTERS_TITLE"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            
            // If the manager reports invalid results, its message log is shown and the dialog
            // stays open without setting itsOption.
            if(!kmlManager.validateResults())
            {
                String logMessages = kmlManager.getMessageLog();
                JOptionPane.showMessageDialog(itsParentFrame,
                                              logMessages,ProdApplication.APP_TITLE,
                                              JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            itsOption = 0;
            // A fresh list is built on each successful OK, with resultInfo always at index 0 and
            // the cluster analysis results after it.
            resultList = new ArrayList();
            resultList.add(resultInfo);
            resultList.addAll(clusterResults);
            dispose();
            return;
        }
        else
        if (e.getActionCommand().equals("Cancel"))
        {
            dispose();
        }
        else
        if (e.getActionCommand().equals("Reset"))
        {
            // Puts the slider back at 99 and has it refresh itself.
            slider.setValue(99);
            slider.refresh();
        }
        else if (e.getActionCommand().equals("ZoomDendro"))
        {
            // The dialog is built with this window as parent and the same result info. No
            // reference to it is kept here.
            DendrogramDialog dendroDlg = new DendrogramDialog(this, resultInfo);
        }        
    }


    private JPanel createGraphPanel()
    {
        JPanel graphPnl = new JPanel(new BorderLayout());
        graphPnl.add(createDendrogramPanel(), BorderLayout.CENTER);

        return graphPnl;
    }

    private JPanel createResetPanel()
    {
        JPanel resetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        resetPanel.add(resetButton);

        return resetPanel;
    }

    private JPanel createButtonPanel()
    {
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(itsOkBtn);
        buttonPanel.add(itsCancelBtn);
        buttonPanel.add(itsHelpBtn);
        
        return buttonPanel;
    }

    private JPanel createSouthPanel()
    {
        JPanel southPanel = new JPanel(new BorderLayout());
        JPanel resetPanel = createResetPanel();
        JPanel buttonPnl = createButtonPanel();
        southPanel.add(resetPanel, BorderLayout.WEST);
        southPanel.add(buttonPnl, BorderLayout.EAST);

        return southPanel;
    }


    /**
     * Stacks the scrollable dendrogram area (north), the manager's analysis panel (center) and the
     * Reset/OK/Cancel/Help bar (south) inside one etched panel.
     */
    protected void setLayout()
    {
        JPanel dialogPanel = new JPanel();
        dialogPanel.setLayout(new BorderLayout());
        dialogPanel.setBorder(BorderFactory.createEtchedBorder());
        JPanel graphPanel = createGraphPanel();
        int width = (int)graphPanel.getPreferredSize().getWidth();
        // The analysis panel's size comes from the graph panel's preferred size. For example, a
        // 600x318 preferred size asks the manager for 600x73, and the panel returned is then given
        // a preferred size of 600x173.
        int height = (int)graphPanel.getPreferredSize().getHeight()-245;
        Dimension kmpanelSize = new Dimension(width,height);
        JPanel wholePanel = kmlManager.getPanel(kmpanelSize);
        wholePanel.setPreferredSize(new Dimension((int)kmpanelSize.getWidth(),(int)kmpanelSize.getHeight()+100));
        wholePanel.setBorder(BorderFactory.createEtchedBorder());
        // Only vertical scrolling is allowed, so the dendrogram area never scrolls sideways.
        JScrollPane graphScroll = new JScrollPane(graphPanel,
                                                  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                  JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        JPanel bottomPanel = createSouthPanel();
        dialogPanel.add(graphScroll, BorderLayout.NORTH);
        dialogPanel.add(wholePanel, BorderLayout.CENTER);
        dialogPanel.add(bottomPanel, BorderLayout.SOUTH);
        getContentPane().add(dialogPanel);
    }


    /**
     * Builds the dataset from the cluster start, distance and end values, the left and right child
     * lists and the patient count, and plots it. The chart then sits in a row with the cut slider,
     * under a help message and a title bar with the zoom button, and above the two info labels.
     */
    public JPanel createDendrogramPanel()
    {
        dataset = new SimpleIntervalXYDataset(resultInfo.getClusterStartValues(),
                                             resultInfo.getClusterDistanceValues(),
                                             resultInfo.getClusterEndValues(),
                                             resultInfo.getLeftChildrenList(),
                                             resultInfo.getRightChildrenList(),
                                             resultInfo.getPatientCount());
        
        chart = createChart(dataset);
        // The cast depends on createChart building the chart through ClusterXYPlot.
        // setIsForHCGraph(true) is set on the plot before it is handed to the slider.
        ClusterXYPlot plot = (ClusterXYPlot) chart.getXYPlot();
        plot.setIsForHCGraph(true);
        plot.setDomainGridlinesVisible(false);
        plot.setRangeGridlinesVisible(false);
        ChartPanel chartPanel = new ChartPanel(chart,true);
        chartPanel.setDisplayToolTips(false);
        chartPanel.setPopupMenu(null);
        
        JPanel dendroZoomPanel = new JPanel(new BorderLayout());
        JLabel dendroLable = new JLabel("Dendrogram");
        dendroZoomPanel.add(dendroLable,BorderLayout.WEST);
        ClassLoader classLoader = 
            this.getClass().getClassLoader();
        ImageIcon imgIcon = new ImageIcon(classLoader.getResource("images/Maximize.gif"));
        zoomButton = new
        JButton(imgIcon);
        zoomButton.setToolTipText("Maximize");
        // Starts disabled and is enabled only by refreshView when the cut yields at least one
        // cluster.
        zoomButton.setEnabled(false);
        zoomButton.setBorder(BorderFactory.createEmptyBorder());
        zoomButton.setPreferredSize(new Dimension(23,28));
        zoomButton.addActionListener(itsBtnListener);
        zoomButton.setActionCommand("ZoomDendro");
        dendroZoomPanel.add(zoomButton,BorderLayout.EAST);
        dendroLable.setFont(new Font(dendroLable.getFont().getFamily(), Font.BOLD, dendroLable.getFont().getSize()));
        dendroZoomPanel.setBorder(BorderFactory.createEtchedBorder());
        
        JPanel helpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel helpMsgLabel = new JLabel(LabelBundle.getValue("HC_HELP_MESSAGE"), SwingConstants.LEFT);
        helpPanel.add(helpMsgLabel);
        
        JPanel subPanel = new JPanel();
        subPanel.setLayout(new BoxLayout(subPanel, BoxLayout.Y_AXIS));
        JPanel sliderPanel = new JPanel();
        sliderPanel.setLayout(new BoxLayout(sliderPanel, BoxLayout.X_AXIS));
        
        JPanel infoPanel = new JPanel();
        // Both labels start with placeholder suffixes that the constructor's refreshView replaces.
        clusterCountLabel = new JLabel(LabelBundle.getValue("HC_CLUSTER_COUNT_LABEL")+"1");
        clusterCountLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
        
        linkageDistanceLabel = new JLabel(LabelBundle.getValue("HC_LINKAGE_DISTANCE_LABEL")+"1");
        linkageDistanceLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
        
        JPanel dendroSlider = new JPanel();
        
        // The slider gets the chart panel, dataset, result info and parameter, plus this dialog as
        // its ClusterCutCallback. getGrouping is later read from it in refreshView.
        slider = new DendrogramCutSlider(chartPanel,dataset,resultInfo,parameter,this);
        slider.setPreferredSize(new Dimension(20,232));
        slider.createToolTip();
        slider.setToolTipText(MessageBundle.getValue("HC_SLIDER_TOOLTIP"));
        dendroSlider.add(slider);
        sliderPanel.add(chartPanel);
        sliderPanel.add(dendroSlider);
        infoPanel.add(clusterCountLabel);
        infoPanel.add(linkageDistanceLabel);
        subPanel.add(helpPanel); 
        subPanel.add(dendroZoomPanel);
        subPanel.add(sliderPanel);
        subPanel.add(infoPanel);
        subPanel.setPreferredSize(new Dimension(600,318));

        return subPanel;
    }

    /**
     * Rounds to three decimals by scaling by 1000, rounding and scaling back, then formats with
     * three digits in the current locale. For example, 1.23456 becomes 1234.56, rounds to 1235,
     * and is formatted as 1.235.
     */
    public String formatDistance(double distance)
    {
        int accuracy = 3;
        String result;
        double factor = 10 * 100;
        double temp = distance * factor;
        temp = Math.round(temp);
        result = Utility.formatInLocale(temp /factor, accuracy);
        return result;
    }
    
    /**
     * Builds the bar chart with an empty title, "Patient" and "Linkage Distance" axis labels and
     * vertical orientation.
     */
    private static JFreeChart createChart(IntervalXYDataset dataset)
    {
        JFreeChart jfreechart = ClusterXYPlot.createXYBarChart("", "Patient",
                                                              false, "Linkage Distance",
                                                              dataset, PlotOrientation.VERTICAL, false, true, false);
        return jfreechart;
    }
    public HCResultInfo getResultInfo()
    {
        return resultInfo;
    }
}
