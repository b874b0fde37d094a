/*
 * Turns a report's section models into a Swing component tree for display. setReportInfo, or the
 * constructor that takes a ReportInfo, supplies the section list. createReport then rebuilds one
 * ReportSectionPanel per section through createSectionPanels and stacks them in a
 * ReportContainerPanel under the report title. For each sub-section, createSubSectionPanel reads
 * an integer type code and calls a builder that casts the sub-section's data object to the type
 * that builder expects, such as a Vector of strings, a table model, a graph result or a map of
 * interpretations. Most builders paint their panels with the shared section background colour and
 * fonts from ReportSectionPanel, and the two nested renderers style header and matrix cells.
 */
package com.braderen.commons.report.manager;

import com.braderen.commons.graph.ScatteredPlotXYDataset;
import com.braderen.commons.graph.XYStepRendererDemo1;
import com.braderen.commons.graph.data.ScatteredGroupingGraphResultInfo;
import com.braderen.commons.report.data.ReportInfo;
import com.braderen.commons.report.data.SectionModel;
import com.braderen.commons.report.data.SubSectionModel;
import com.braderen.commons.report.gui.ReportContainerPanel;
import com.braderen.commons.report.gui.ReportSectionPanel;
import com.braderen.commons.report.interpretation.Interpretation;
import com.braderen.domainmodules.correlation.data.ContigencyMatrixResultInfo;
import com.braderen.domainmodules.correlation.data.CorrelationMatrixResultInfo;
import com.braderen.domainmodules.correlation.data.CorrelationResultInfo;
import com.braderen.domainmodules.correlation.gui.ContigencyTablePanel;
import com.braderen.domainmodules.correlation.gui.CorrelationTablePanel;
import com.braderen.domainmodules.correlation.gui.GroupedCorrelationTablePanel;
import com.braderen.domainmodules.kmlogrank.data.KMLRMatrixResultInfo;
import com.braderen.domainmodules.kmlogrank.report.KMLRReportLabelBundle;
import com.braderen.domainmodules.lr.gui.LogRankTablePanel;
import com.braderen.tma.data.BarGraphResultInfo;
import com.braderen.tma.data.GraphResultInfo;
import com.braderen.tma.gui.GroupedPatientIDPanel;
import com.braderen.utility.Utility;
import com.braderen.utility.table.ColumnHeaderModel;
import com.braderen.utility.table.CustomTableCellRenderer;
import com.braderen.utility.table.PDefaultTableModel;
import com.braderen.utility.table.ReportTableHeaderRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.jfree.chart.ClusterXYPlot;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.ScatterChartPanel;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.SymbolAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYDataset;

/**
 * Holds the section list and the panels built from it between calls; each createReport rebuilds
 * the panel list, so panels from an earlier call are dropped from it.
 */
public class ReportUIManager {

    /**
     * Section models in report order. setReportInfo stores the list reference from the ReportInfo
     * without making a copy here, so later changes to that list show up in the next createReport.
     */
    protected List itsSectionModelList ;
    /**
     * ReportSectionPanel objects produced by the last createSectionPanels call, in the same order
     * as itsSectionModelList.
     */
    protected List itsReportSectionPanelList ;
    /**
     * These statics are not final, so changing them affects every manager instance and both nested
     * renderers.
     */
    protected static Color REPORT_TITLE_COLOR = Color.BLACK ;
    /**
     * Font family used by most labels and by both renderers; it is read from ReportSectionPanel
     * once, when the class loads.
     */
    protected static String REPORT_FONT = ReportSectionPanel.FONT_NAME;
    /**
     * Shown by the ReportContainerPanel built in createReport; it stays the empty string until
     * setReportTitle is called.
     */
    private String itsReportTitle = "";
    /**
     * Starts as a fresh ReportInfo so the field is never null, but only setReportInfo copies a
     * section list into itsSectionModelList.
     */
    private ReportInfo itsReportInfo = new ReportInfo() ;

    /**
     * With this constructor the section list is empty, so createReport yields a container with no
     * sections until setReportInfo is called.
     */
    public ReportUIManager(){
        itsSectionModelList = new ArrayList();
        itsReportSectionPanelList = new ArrayList();
    }

    public ReportUIManager(ReportInfo inReportInfo){
        itsSectionModelList = new ArrayList();
        itsReportSectionPanelList = new ArrayList();
        // Goes through setReportInfo so the section list is taken from inReportInfo at once; a
        // null argument would fail inside that call.
        setReportInfo(inReportInfo);
    }

    /**
     * Replaces both the report info and the section list; the list reference comes straight from
     * inReportInfo.
     */
    public void setReportInfo(ReportInfo inReportInfo){
        itsReportInfo = inReportInfo ;
        setSectionModelList(itsReportInfo.getSectionModelList()) ;
    }

    /**
     * Call this after the sections are set. It rebuilds every section panel first, then hands each
     * panel to the container twice, in section order: once to its own bookkeeping through
     * addReportSectionPanel and once as a Swing child through add. Calling it again builds fresh
     * panels and a new container.
     */
    public ReportContainerPanel createReport(){
        createSectionPanels();
        ReportContainerPanel spanel = new ReportContainerPanel(itsReportTitle);
        spanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        spanel.setForeground(Color.black);
        // The cast needs every entry of itsReportSectionPanelList to be a ReportSectionPanel,
        // which createSectionPanels ensures.
        Iterator it = itsReportSectionPanelList.iterator();
        while(it.hasNext()) {
            ReportSectionPanel panel = (ReportSectionPanel)it.next();
            spanel.addReportSectionPanel(panel);
            spanel.add(panel);
        }
        return spanel;
    }

    /**
     * itsReportSectionPanelList is cleared and then refilled from the current sections, and
     * createReport calls this each time. Each section must return a non-null sub-section list.
     */
    public void createSectionPanels(){
        // Clearing first keeps panels from an earlier call from piling up in the list.
        itsReportSectionPanelList.clear();
        Iterator it = itsSectionModelList.iterator();
        while(it.hasNext()){
            SectionModel sectionModel = (SectionModel)it.next();
            // The panel gets both the header title and the model; sub-section panels are then
            // appended in the order the model lists them.
            ReportSectionPanel panel = createSectionPanel(sectionModel.getSectionHeaderTitle());
            panel.setSectionModel(sectionModel) ;

            List l = sectionModel.getSubSectionModelList();

            Iterator iterator = l.iterator();
            while(iterator.hasNext()){
                SubSectionModel model = (SubSectionModel)iterator.next();
                // createSubSectionPanel never returns null, because unknown type codes give an
                // empty JPanel.
                JPanel subPanel = createSubSectionPanel(model);
                panel.addSubSection(subPanel);
            }

            itsReportSectionPanelList.add(panel);
        }
    }

    /**
     * Public and non-static, so a subclass can override it to change the panel built for every
     * section.
     */
    public ReportSectionPanel createSectionPanel(String inSectionHeaderTitle){
        ReportSectionPanel panel = new ReportSectionPanel(inSectionHeaderTitle);
        return panel;
    }

    private void setSectionModelList(List paramList){
        itsSectionModelList = paramList;
    }

    public List getSectionModelList(){
        return itsSectionModelList;
    }

    public void setReportTitle(String paramTitle){
        itsReportTitle = paramTitle;
    }

    /**
     * Returns the title set by setReportTitle, or the empty string if none was set.
     */
    public String getReoprtTitile(){
        return itsReportTitle;
    }

    /**
     * Static counterpart to createSubSectionPanel, limited to the graph types: 1 gives a step
     * graph, 8 a bar graph and 11 a scatter graph. Any other type code leaves panel null, so
     * callers get null rather than an empty panel.
     */
    public static JPanel createGraphPanel(SubSectionModel model){
        JPanel panel = null;
        int type = model.getSubSectionType() ;
        switch(type){
            case 1 : {
                panel = createStepGraphPanel(model) ;
                break ;
            }
            case 8 : {
                panel = createBarGraphPanel(model) ;
                break ;
            }
            case 11 : {
                panel = createScatterGraphPanel(model) ;
                break ;
            }
        }
        return panel ;
    }

    /**
     * Builds the contingency sub-section, type 12. The data object must be a Vector mixing String
     * lines with a ContigencyMatrixResultInfo, and the strings become bold header labels above the
     * table. If the vector holds no result info, the freshly made empty ContigencyMatrixResultInfo
     * is used instead. The table header and body are placed by hand in a BorderLayout, since
     * outside a scroll pane a JTable does not show its header on its own.
     */
    public JPanel createContigencyTable(SubSectionModel inSubSectionModel){
        JPanel container = new JPanel() ;
        container.setLayout(new BorderLayout());
        JPanel titlePanel = new JPanel() ;
        JPanel headerPanel = new JPanel(new BorderLayout()) ;
        JPanel headerLabelContainer = new JPanel() ; //For holding header labels
        headerLabelContainer.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        JPanel leftSidePanel = new JPanel() ;
        leftSidePanel.setLayout(new BorderLayout());
        leftSidePanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);

        Vector sectionVector = (Vector)inSubSectionModel.getSectionDataObject() ;
        List headerStrList = new ArrayList() ;
        List footerStrList = new ArrayList() ;

        Object intModel = null ;

        ContigencyMatrixResultInfo cmri = new ContigencyMatrixResultInfo();
        // Only String and ContigencyMatrixResultInfo elements are read; any other element type is
        // ignored, and a later result info replaces an earlier one.
        for(int i=0; i <sectionVector.size(); i++){
            if(sectionVector.get(i) instanceof String){
                if(intModel == null){
                    headerStrList.add(sectionVector.get(i)) ;
                }else{
                    footerStrList.add(sectionVector.get(i)) ;
                }
            }else if(sectionVector.get(i) instanceof ContigencyMatrixResultInfo){
                cmri =  (ContigencyMatrixResultInfo)sectionVector.get(i) ;
            }
        }

        String[] verLabel = new String[1];
        verLabel[0] = "Age";
        // The table panel gets the result's model plus its bold row and column indexes, drawn in
        // the section background and foreground colours.
        ContigencyTablePanel cMatrixPanel = new ContigencyTablePanel(cmri.getTableModel(),verLabel, ReportSectionPanel.SECTION_BACKGROUNDCOLOR, ReportSectionPanel.SECTION_FOREGROUNDCOLOR,true, cmri.getBoldRowIndexes(), cmri.getBoldColumnIndexes());

        for(int i = 0; i<headerStrList.size(); i++){
            String str = (String)headerStrList.get(i) ;
            JLabel label = new JLabel(str) ;
            label.setFont(new Font(REPORT_FONT, Font.BOLD, ReportSectionPanel.CONTENT_FONTSIZE));
            headerLabelContainer.add(label) ;
        }
        // headerLabelContainer keeps the default FlowLayout of a JPanel, so several header lines
        // sit side by side and wrap only when the row is full.
        headerPanel.add(headerLabelContainer, BorderLayout.PAGE_START);

        // The JTable is taken out of the ContigencyTablePanel; adding it to tableHeaderPanel below
        // re-parents it, because a Swing component has one parent.
        JTable table = cMatrixPanel.getTable() ;

        JPanel tableHeaderPanel = new JPanel(new BorderLayout());
        tableHeaderPanel.add(table.getTableHeader(), BorderLayout.PAGE_START);

        tableHeaderPanel.add(table, BorderLayout.CENTER);
        headerPanel.add(tableHeaderPanel, BorderLayout.CENTER);
        table.getTableHeader().setReorderingAllowed(false);

        headerPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);

        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.X_AXIS));
        centerPanel.add(headerPanel) ;
        container.add(centerPanel, BorderLayout.CENTER) ;

        JPanel footerPanel = new JPanel();
        footerPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        container.add(footerPanel, BorderLayout.SOUTH) ;
        container.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);

        // The title row is added only for a non-empty title; getSubSectionTitle must not return
        // null, since length() is called on it.
        if(inSubSectionModel.getSubSectionTitle().length() > 0){
            String titleStr = inSubSectionModel.getSubSectionTitle() ;
            JLabel label = new JLabel(titleStr, SwingConstants.LEFT) ;
            label.setFont(new Font(REPORT_FONT, Font.BOLD, ReportSectionPanel.CONTENT_FONTSIZE));

            titlePanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
            titlePanel.setLayout(new BorderLayout());
            JPanel labelPanel = new JPanel(new BorderLayout()) ;
            labelPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
            labelPanel.add(getFillerPanel(), BorderLayout.NORTH);
            labelPanel.add(label, BorderLayout.CENTER);

            // The left filler indents the title by the width of a blank label plus 5 pixels.
            labelPanel.add(createLeftFillerPanel(), BorderLayout.WEST) ;
            titlePanel.add(labelPanel, BorderLayout.WEST) ;

            container.add(titlePanel, BorderLayout.NORTH) ;
        }
        // Placing the content at WEST of a BorderLayout keeps it at its preferred width instead of
        // stretching it across the section.
        leftSidePanel.add(container, BorderLayout.WEST) ;
        leftSidePanel.setEnabled(false) ;
        leftSidePanel.setBorder(BorderFactory.createEmptyBorder()) ;
        return leftSidePanel ;
    }

    /**
     * Builds type 1. The data object must be a GraphResultInfo, and all its fields go to
     * XYStepRendererDemo1. pack() runs before the graph panel is taken out, and that panel is
     * placed at WEST so it keeps its preferred width.
     */
    private static JPanel createStepGraphPanel(SubSectionModel inModel) {

        JPanel panel = new JPanel() ;
        panel.setLayout(new BorderLayout());
        panel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);

        GraphResultInfo graphInfo = (GraphResultInfo)inModel.getSectionDataObject() ;
        JPanel graphPanel = new JPanel() ;
        XYStepRendererDemo1 xyDemo = new XYStepRendererDemo1(graphInfo.getTitle(),graphInfo.getXAxisLabelString(),graphInfo.getYAxisLabelString(),graphInfo.getDataList(),graphInfo.getCutPointsList(), graphInfo.getLegendString(),graphInfo.getChartEditingStatus(),graphInfo.getLegendStatus(),graphInfo.isToAddExtraInitialPoint()) ;
        xyDemo.pack() ;
        graphPanel =  xyDemo.getGraphPanel() ;
        xyDemo.getChartPanel().getChart().setBackgroundPaint(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);

        panel.add(graphPanel, BorderLayout.WEST) ;
        return panel ;
    }

    /**
     * Builds type 11. The data object must be a ScatteredGroupingGraphResultInfo, and the chart
     * box is wrapped at WEST of a BorderLayout so it is not stretched wider.
     */
    private static JPanel createScatterGraphPanel(SubSectionModel inModel){
        JPanel scatGraphPanel = createPCAPanel((ScatteredGroupingGraphResultInfo)inModel.getSectionDataObject());

        JPanel panel = new JPanel() ;
        panel.setLayout(new BorderLayout());
        panel.add(scatGraphPanel, BorderLayout.WEST) ;
        panel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        return panel ;
    }

    /**
     * Builds the scatter chart from the X and Y value arrays, then hands the cluster info and the
     * four origin values from graphInfo to the custom plot and panel. The plot cast requires
     * ClusterXYPlot.createScatterPlot to produce a ClusterXYPlot. Tooltips are off, axis traces
     * are on and both axes can be zoomed, and the returned box asks for 500 by 300 pixels.
     */
    private static JPanel createPCAPanel(ScatteredGroupingGraphResultInfo graphInfo){
        JFreeChart chart = createScatterChart(new ScatteredPlotXYDataset(graphInfo.getXValues(),graphInfo.getYValues()));
        chart.setBackgroundPaint(ReportSectionPanel.SECTION_BACKGROUNDCOLOR) ;
        ClusterXYPlot scatterPlot = (ClusterXYPlot) chart.getXYPlot();
        scatterPlot.setIsForScatteredGraphWithLine(true);
        // Cluster info goes to the plot after the line mode for scatter graphs is switched on.
        scatterPlot.setDataForScatterGraph(graphInfo.getClusterInfo());
        ScatterChartPanel chartPanel = new ScatterChartPanel(chart, false);

        chartPanel.setDisplayToolTips(false);
        chartPanel.setVerticalAxisTrace(true);
        chartPanel.setHorizontalAxisTrace(true);

        //No right-click popup menu in the report
        chartPanel.setPopupMenu(null);

        chartPanel.setDomainZoomable(true);
        chartPanel.setRangeZoomable(true);

        // Both the plot-space and the Java-space origins come unchanged from graphInfo and are set
        // before enableAxisDraw.
        chartPanel.setXOrigineForScatter(graphInfo.getXOrigineForScatter());
        chartPanel.setYOrigineForScatter(graphInfo.getYOrigineForScatter());
        chartPanel.setJavaXOrigineForScatter(graphInfo.getJavaXOrigineForScatter());
        chartPanel.setJavaYOrigineForScatter(graphInfo.getJavaYOrigineForScatter());
        chartPanel.enableAxisDraw();



        JPanel graphContainer = new JPanel();
        JPanel labelContainer = new JPanel(new  BorderLayout());
        JLabel label = new JLabel("Scatter Graph");
        labelContainer.add(label, BorderLayout.WEST);
        label.setFont(new Font(label.getFont().getFamily(), Font.BOLD, label.getFont().getSize()));
        labelContainer.setBorder(BorderFactory.createEtchedBorder()) ;
        graphContainer.setLayout(new BoxLayout(graphContainer, BoxLayout.Y_AXIS));
        JPanel graphBox = new JPanel();
        graphBox.setLayout(new BoxLayout(graphBox, BoxLayout.X_AXIS));
        graphBox.add(chartPanel);
        graphContainer.add(graphBox);
        // Only a preferred size is set, so a parent layout that uses the maximum size may still
        // grow this box.
        graphContainer.setPreferredSize(new Dimension(500, 300)) ;
        return graphContainer;
    }

    /**
     * Uses an empty title and fixed axis labels for the first two principal components. The
     * renderer cast requires the plot's renderer to be an XYLineAndShapeRenderer, and only series
     * 0 gets the black outline. With setAutoRangeIncludesZero(false) the X axis fits the data
     * instead of stretching to take in zero: for X values from 40 to 60 the axis spans about 40 to
     * 60, not 0 to 60.
     */
    private static JFreeChart createScatterChart(XYDataset dataset) {
        JFreeChart chart  = ClusterXYPlot.createScatterPlot("", "Principal Component: 1", "Principal Component: 2", dataset, PlotOrientation.VERTICAL, false,true, false);
        XYPlot plot = (XYPlot) chart.getPlot();
        plot.setNoDataMessage("NO DATA");
        XYLineAndShapeRenderer xyLineAndShapeRenderer = (XYLineAndShapeRenderer)plot.getRenderer();
        xyLineAndShapeRenderer.setSeriesOutlinePaint(0, Color.black);
        xyLineAndShapeRenderer.setUseOutlinePaint(true);
        NumberAxis domainAxis = (NumberAxis) plot.getDomainAxis();
        domainAxis.setAutoRangeIncludesZero(false);
        return chart;
    }

    /**
     * Builds type 8, a clustering bar graph. The data object must be a BarGraphResultInfo. Its
     * dataset feeds createChart, and its parent cluster, position and count lists go to the
     * ClusterXYPlot. The chart box has a preferred and maximum size of 500 by 300 and sits at WEST
     * of a BorderLayout, so it neither stretches nor grows beyond that.
     */
    private static JPanel createBarGraphPanel(SubSectionModel inModel) {
        JPanel container = new JPanel();
        container.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
        BarGraphResultInfo bgri = (BarGraphResultInfo)inModel.getSectionDataObject() ;

        JFreeChart chart = createChart(bgri.getDataSet()) ;
        chart.setBackgroundPaint(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        ClusterXYPlot plot = (ClusterXYPlot) chart.getXYPlot() ;
        plot.setClusterCutterVisible(true);
        plot.setDomainGridlinesVisible(false);
        plot.setRangeGridlinesVisible(false) ;
        // The domain axis is shown only when the result asks for it. A non-empty label array swaps
        // in a SymbolAxis, which prints range[i] at domain value i, so the array {"P1","P2"}
        // labels positions 0 and 1. An empty array keeps the numeric axis.
        if(bgri.isDomainAxisVisible()){
            plot.setDomainAxisVisibleForHC(true) ;
            String[] range = bgri.getDomainAxisRange() ;
            if(range.length > 0){
                SymbolAxis domainAxis=new SymbolAxis("",range);
                domainAxis.setGridBandsVisible(false);
                domainAxis.setAutoRangeIncludesZero(false);
                plot.setDomainAxis(domainAxis);
            }
        }
        // The cluster structure is passed in before setIsForHCGraph, and the horizontal crosshair
        // is placed at the height given by getCrossHairPosition.
        plot.setParents(bgri.getParentClusterList(),bgri.getClusterPositionList(), bgri.getClusterCount()) ;
        plot.setRangeCrosshairValue(bgri.getCrossHairPosition());
        plot.setIsForHCGraph(true);

        plot.setDomainGridlinesVisible(false);
        plot.setRangeGridlinesVisible(false) ;

        // The second argument comes from getChartEditingStatus and is passed straight to
        // ChartPanel.
        ChartPanel chartPanel = new ChartPanel(chart, bgri.getChartEditingStatus());

        chartPanel.setDisplayToolTips(false);
        JPanel graphBox = new JPanel();
        graphBox.setLayout(new BoxLayout(graphBox, BoxLayout.X_AXIS));

        //Blank spacer below the graph
        JPanel labelContainer = new JPanel();
        JLabel xLabel = new JLabel(" ");
        labelContainer.add(xLabel);
        labelContainer.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);

        graphBox.add(chartPanel);
        container.add(graphBox) ;
        container.add(labelContainer);
        container.setPreferredSize(new Dimension(500, 300));
        container.setMaximumSize(new Dimension(500, 300));
        JPanel leftSidePanel = new JPanel() ;
        leftSidePanel.setLayout(new BorderLayout());
        leftSidePanel.add(container, BorderLayout.WEST) ;
        leftSidePanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        return leftSidePanel ;
    }

    /**
     * Builds type 0. The data object must be a Vector of Strings, and each string becomes one
     * wrapped, read-only JTextArea line after locale conversion. A line gets sigLvFlg true when it
     * contains either cut-off label from KMLRReportLabelBundle, and that flag is handed to
     * Utility.convertToLocaleString. An optional bold title comes first, and blank filler panels
     * sit above and below the lines.
     */
    public JPanel createStringSectionPanel(SubSectionModel inModel){

        JPanel sPanel = new JPanel() ;
        sPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        sPanel.setLayout(new BoxLayout(sPanel, BoxLayout.Y_AXIS)) ;
        Vector content = (Vector)inModel.getSectionDataObject() ;
        String[] array = new String[content.size()] ;
        // The flag is reset on every line, so each line's flag depends only on that line's text.
        boolean sigLvFlg = false;
        for(int i =0; i< array.length;i++){
            if(!((((String)content.get(i)).indexOf(KMLRReportLabelBundle.getValue("CUT_OFF_FOR_VARIABLE")))==-1) || !((((String)content.get(i)).indexOf(KMLRReportLabelBundle.getValue("CUT_OFF_FOR_VARIABLE_OLD")))==-1)){
                sigLvFlg=true;
            }else{
                sigLvFlg=false;
            }
            array[i] = Utility.convertToLocaleString((String)content.get(i),sigLvFlg) ;
        }

        // A null title would fail on length(); an empty title adds no title row.
        if(inModel.getSubSectionTitle().length() > 0){
            String sTitleStr = inModel.getSubSectionTitle() ;
            // The leading space moves the title in from the left edge.
            String displayString = " "+sTitleStr ;
            JLabel displayLabel = new JLabel(displayString) ;
            Font boldFont = new Font(REPORT_FONT, Font.BOLD, 14);
            displayLabel.setFont(boldFont);
            JPanel labelPanel = new JPanel(new BorderLayout()) ;
            labelPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
            labelPanel.add(displayLabel, BorderLayout.WEST);
            sPanel.add(labelPanel);
        }

        JPanel fillerPanel = new JPanel();
        fillerPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        sPanel.add(fillerPanel);

        for(int i =0; i<array.length; i++){
            JPanel subPanel = new JPanel(new BorderLayout()) ;
            subPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
            // A single-space label at WEST indents each line, and the text area at CENTER takes
            // the rest of the width and wraps on word boundaries.
            JLabel space = new JLabel(" ");
            space.setFont(new Font(REPORT_FONT, Font.PLAIN, 12));
            space.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
            space.setOpaque(true);
            subPanel.add(space, BorderLayout.WEST);
            JTextArea label = new JTextArea() ;
            label.setWrapStyleWord(true);
            label.setLineWrap(true);
            label.setFont(new Font(ReportSectionPanel.FONT_NAME, Font.PLAIN, ReportSectionPanel.CONTENT_FONTSIZE));
            label.setText(array[i]);
            label.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
            // Read-only and not focusable, so the text areas behave as labels in the report.
            label.setEditable(false);
            label.setFocusable(false);
            subPanel.add(label, BorderLayout.CENTER);
            sPanel.add(subPanel) ;
        }

        JPanel fillerPanel10 = new JPanel();
        fillerPanel10.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        sPanel.add(fillerPanel10);

        return sPanel ;
    }

    /**
     * Sets preferred widths from header text, measured with the table's body font, and skips
     * column 0, which keeps its default width. When '(' appears after the first character, only
     * the part from '(' on is measured, so "Mean (SD)" is measured as "(SD)". "Frequency" gets 25
     * extra pixels and a header of five spaces gets a fixed 95. Every column then adds 14 pixels
     * of padding, so "Frequency" ends at its text width plus 39 and the blank header at 109.
     */
    public void setColumnWidth(JTable table){
        int iWidth = 0 ;

        FontMetrics fm =table.getTableHeader().getFontMetrics(table.getFont());
        for(int i=1; i< table.getModel().getColumnCount(); i++){

            String header = table.getColumnModel().getColumn(i).getHeaderValue().toString();
            if (header!=null){
	            int ib = header.indexOf('(');
	            if (ib>0){
	            	header = header.substring(ib);
	            }
            }

            iWidth = fm.stringWidth(header);

            if(header.equals("Frequency")){
                iWidth = fm.stringWidth(header) + 25;
            }

            if(header.equals("     ")){
                iWidth = 95;
            }

            table.getColumnModel().getColumn(i).setPreferredWidth(iWidth+14);
        }

    }

    /**
     * Builds the plain table sub-sections, which createSubSectionPanel uses for types 3, 7 and 15.
     * The data object must be a PDefaultTableModel, and the table shows the model returned by
     * Utility.createLocaleTableModel rather than the original. For data class 5, setColumnWidth
     * sets the widths and MatrixRenderer draws the cells; otherwise CustomTableCellRenderer draws
     * every cell. The result is a read-only table with header and body placed by hand, indented by
     * a left filler, with an optional title row above.
     */
    public JPanel createTableSectionPanel(SubSectionModel inSubSectionModel, int inDataClass){

        JPanel container = new JPanel() ;
        container.setLayout(new BorderLayout());
        JPanel titlePanel = new JPanel() ;
        JPanel centerPanelForContent = new JPanel(new BorderLayout());
        centerPanelForContent.setLayout(new BorderLayout());
        centerPanelForContent.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        PDefaultTableModel tableModel = (PDefaultTableModel)inSubSectionModel.getSectionDataObject() ;

        Vector data = tableModel.getRowDataVector() ;
        int columnCount = tableModel.getColumnCount() ;

        PDefaultTableModel model = (PDefaultTableModel)Utility.createLocaleTableModel(tableModel) ;

        JTable table = new JTable(model);
        // Header renderers are set before the cell renderer and width steps;
        // initTableHeaderRenderer also needs the model to be a PDefaultTableModel.
        initTableHeaderRenderer(table, inDataClass);

        table.setShowGrid(false);
        // AUTO_RESIZE_OFF keeps each column at its preferred width, so the widths set below decide
        // how wide the table is.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Disabled so the report table takes no selection or edits.
        table.setEnabled(false);
        table.setColumnSelectionAllowed(false) ;
        table.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);


        TableCellRenderer strRenderer = new CustomTableCellRenderer() ;
        TableCellRenderer renderer = new MatrixRenderer(this) ;

        // Any exception from setColumnWidth or setDefaultRenderer is printed, and building carries
        // on with whatever widths and renderer were already set.
        try
        {
            if(inDataClass == 5)
            {
                setColumnWidth(table);

                table.setDefaultRenderer(Object.class, renderer);
            }
            else
            {
                table.setDefaultRenderer(Object.class, strRenderer);
            }
        }
        catch(Exception e)
        {
         e.printStackTrace();
        }
        JTableHeader tableHeader = table.getTableHeader();
        tableHeader.setResizingAllowed(false);
        tableHeader.setReorderingAllowed(false);
        tableHeader.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        Font boldFont1 = new Font(REPORT_FONT, Font.BOLD, ReportSectionPanel.CONTENT_FONTSIZE);
        tableHeader.setFont(boldFont1);

        TableColumnModel columnModel = table.getColumnModel();

        //Widen plain "Hazard Ratio" headers; ColumnHeaderModel headers keep their width
        for(int i=0; i< table.getColumnCount(); i++)
	    {
	    	// A header that is not a ColumnHeaderModel must be a String for this cast. "Hazard
	    	// Ratio" has 12 characters, so its column is set to 12 * 8 = 96 pixels.
	    	if(!(columnModel.getColumn(i).getHeaderValue() instanceof ColumnHeaderModel)){
	    		String displayLabel=(String)columnModel.getColumn(i).getHeaderValue();
	    		if(displayLabel.equals("Hazard Ratio")){
		    		int iWidth = displayLabel.length()*8 ;
					table.getColumnModel().getColumn(i).setPreferredWidth(iWidth);
		    	}
	    	}
	    }

	    int iTotalWidth = 0 ;
        // The size is read after every width change, so the viewport size covers all columns and
        // rows.
        iTotalWidth=(int)table.getPreferredSize().getWidth();
        int iTotalHeight=(int)table.getPreferredSize().getHeight();

        table.setPreferredScrollableViewportSize(new Dimension(iTotalWidth, iTotalHeight));
        JPanel tablePanel = new JPanel(new BorderLayout());
        // Without a scroll pane a JTable does not add its header by itself, so header and body are
        // stacked here in one BorderLayout.
        tablePanel.add(table.getTableHeader(), BorderLayout.PAGE_START);
        tablePanel.add(table, BorderLayout.CENTER);
        table.getTableHeader().setReorderingAllowed(false);
        tablePanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);

        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.X_AXIS));
        centerPanel.add(createLeftFillerPanel()) ;
        centerPanel.add(tablePanel) ;
        container.add(centerPanel, BorderLayout.CENTER) ;

        JPanel footerPanel = new JPanel();
        footerPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        container.add(footerPanel, BorderLayout.SOUTH) ;

        container.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);

        if(inSubSectionModel.getSubSectionTitle().length() > 0){
            String titleStr = inSubSectionModel.getSubSectionTitle() ;
            String displayString = " "+titleStr ;
            JLabel label = new JLabel(displayString, SwingConstants.LEFT) ;
            label.setFont(new Font(REPORT_FONT, Font.BOLD, ReportSectionPanel.CONTENT_FONTSIZE));

            titlePanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
            titlePanel.setLayout(new BorderLayout());
            JPanel labelPanel = new JPanel(new BorderLayout()) ;
            labelPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
            labelPanel.add(getFillerPanel(), BorderLayout.NORTH);
            labelPanel.add(label, BorderLayout.CENTER);
            // A second filler goes under the title only when the first column has a non-blank
            // name, which leaves room above a visible header row.
            if(table.getColumnName(0).trim().length() > 0){
                labelPanel.add(getFillerPanel(), BorderLayout.SOUTH);
            }
            titlePanel.add(labelPanel, BorderLayout.WEST) ;

            container.add(titlePanel, BorderLayout.NORTH) ;
        }

        // WEST keeps the whole block at its preferred width inside the section.
        centerPanelForContent.add(container, BorderLayout.WEST) ;
        centerPanelForContent.setEnabled(false) ;
        centerPanelForContent.setBorder(BorderFactory.createEmptyBorder()) ;

        return centerPanelForContent ;
    }



    /**
     * Spacer one blank label high and that label's width plus 5 pixels wide, used to indent table
     * content and titles.
     */
    public JPanel createLeftFillerPanel(){
        JPanel p = new JPanel() ;
        JLabel l = new JLabel(" ");
        l.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        int h = ((int)l.getPreferredSize().getHeight());

        int w = ((int)l.getPreferredSize().getWidth()) ;
        w = w+5 ;

        p.setPreferredSize(new Dimension(w ,h)) ;
        p.add(l) ;
        p.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        return p ;
    }

    /**
     * Builds type 5, a table framed by text. The data object must be a Vector holding a
     * PDefaultTableModel and String lines; without a table model, tableModel stays null and the
     * first call on it fails. Unlike createTableSectionPanel, this shows the model as is, without
     * locale conversion. Header lines stack above the table and footer lines below it, all inside
     * headerPanel.
     */
    public JPanel createTableWithHeaderFooterSectionPanel(SubSectionModel inSubSectionModel, int inDataClass){
        int dClass = inDataClass ;
        JPanel container = new JPanel() ;
        container.setLayout(new BorderLayout());
        JPanel titlePanel = new JPanel() ;
        JPanel centerPanelForContent = new JPanel(new BorderLayout());
        centerPanelForContent.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        JPanel headerPanel = new JPanel(new BorderLayout()) ;

        Vector sectionVector = (Vector)inSubSectionModel.getSectionDataObject() ;
        List headerStrList = new ArrayList() ;
        List footerStrList = new ArrayList() ;
        PDefaultTableModel tableModel = null;
        JTable table = null;

        //Strings before the table model are header lines, strings after it are footer lines
        for(int i=0; i <sectionVector.size(); i++){
            if(sectionVector.get(i) instanceof String){
                if(tableModel == null){
                    headerStrList.add(sectionVector.get(i)) ;
                }else{
                    footerStrList.add(sectionVector.get(i)) ;
                }
            }else if(sectionVector.get(i) instanceof PDefaultTableModel){
                // If several table models appear, the last one is used, and every string after the
                // first model counts as a footer line.
                tableModel = (PDefaultTableModel)sectionVector.get(i);
            }
        }

        Vector data = tableModel.getRowDataVector() ;
        int columnCount = tableModel.getColumnCount() ;

        table = new JTable(tableModel) ;
        initTableHeaderRenderer(table, inDataClass);

        table.setShowGrid(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        table.setEnabled(false);
        table.setColumnSelectionAllowed(false) ;
        table.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);


        TableCellRenderer strRenderer = new CustomTableCellRenderer() ;
        TableCellRenderer renderer = new MatrixRenderer(this) ;

        try
        {
            // Data class 5 is what createSubSectionPanel passes here. That path sets widths with
            // setColumnWidth and draws cells with MatrixRenderer, whose alignment lookup needs
            // every column header to be a ColumnHeaderModel.
            if(inDataClass == 5)
            {
                setColumnWidth(table);

                table.setDefaultRenderer(Object.class, renderer);
            }
            else
            {
                table.setDefaultRenderer(Object.class, strRenderer);
            }
        }
        catch(Exception e)
        {
         e.printStackTrace();
        }

        JTableHeader tableHeader = table.getTableHeader();
        tableHeader.setResizingAllowed(false);
        tableHeader.setReorderingAllowed(false);
        tableHeader.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        Font boldFont1 = new Font(REPORT_FONT, Font.BOLD, ReportSectionPanel.CONTENT_FONTSIZE);
        tableHeader.setFont(boldFont1);

        TableColumnModel columnModel = table.getColumnModel();

        //Widen plain "Hazard Ratio" headers; ColumnHeaderModel headers keep their width
        for(int i=0; i< table.getColumnCount(); i++)
        {
            if(!(columnModel.getColumn(i).getHeaderValue() instanceof ColumnHeaderModel)){
                String displayLabel=(String)columnModel.getColumn(i).getHeaderValue();
                if(displayLabel.equals("Hazard Ratio")){
                    int iWidth = displayLabel.length()*8 ;
                    table.getColumnModel().getColumn(i).setPreferredWidth(iWidth);
                }
            }
        }

        int iTotalWidth = 0 ;
        iTotalWidth=(int)table.getPreferredSize().getWidth();
        int iTotalHeight=(int)table.getPreferredSize().getHeight();

        table.setPreferredScrollableViewportSize(new Dimension(iTotalWidth, iTotalHeight));

        JPanel headerTextContainer = new JPanel() ;
        headerTextContainer.setLayout(new BoxLayout(headerTextContainer, BoxLayout.Y_AXIS));
        headerTextContainer.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        for(int i = 0; i<headerStrList.size(); i++){
            String str = (String)headerStrList.get(i) ;
            JLabel label = new JLabel(str) ;
            label.setFont(new Font(REPORT_FONT, Font.PLAIN, ReportSectionPanel.CONTENT_FONTSIZE));
            // For data class 5, each header line is bold and pushed right by a 125-pixel-wide
            // panel in a left-aligned FlowLayout. getHeight() is still 0 at that point because the
            // new panel has not been laid out, so only the width counts. For other classes the
            // plain label is added directly.
            if(dClass==5){
                label.setFont(new Font(REPORT_FONT, Font.BOLD, ReportSectionPanel.CONTENT_FONTSIZE));
                JPanel jp = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
                jp.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
                JPanel fillerPanel = new JPanel() ;
                fillerPanel.setPreferredSize(new Dimension(125, fillerPanel.getHeight())) ;
                fillerPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
                fillerPanel.setOpaque(true);
                jp.add(fillerPanel) ;
                jp.add(label);
                headerTextContainer.add(jp) ;
            }else{
                headerTextContainer.add(label) ;
            }
        }
        headerPanel.add(headerTextContainer, BorderLayout.PAGE_START);

        JPanel tableHeaderPanel = new JPanel(new BorderLayout());
        tableHeaderPanel.add(table.getTableHeader(), BorderLayout.PAGE_START);
        tableHeaderPanel.add(table, BorderLayout.CENTER);
        headerPanel.add(tableHeaderPanel, BorderLayout.CENTER);
        table.getTableHeader().setReorderingAllowed(false);

        headerPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);

        JPanel footerLabelContainer = new JPanel() ;
        footerLabelContainer.setLayout(new BoxLayout(footerLabelContainer, BoxLayout.Y_AXIS)) ;
        footerLabelContainer.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        // Footer lines are plain and opaque and stack one per row; an empty footer list leaves the
        // container empty.
        for(int i = 0; i<footerStrList.size(); i++){
            String str = (String)footerStrList.get(i) ;
            JLabel label = new JLabel(str) ;
            label.setFont(new Font(REPORT_FONT, Font.PLAIN, ReportSectionPanel.CONTENT_FONTSIZE));
            label.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
            label.setOpaque(true);
            footerLabelContainer.add(label) ;
        }
        headerPanel.add(footerLabelContainer, BorderLayout.PAGE_END);

        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.X_AXIS));
        // The left filler indents the header lines, the table and the footer lines together.
        centerPanel.add(createLeftFillerPanel()) ;
        centerPanel.add(headerPanel) ;
        container.add(centerPanel, BorderLayout.CENTER) ;

        JPanel footerPanel = new JPanel();
        footerPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        container.add(footerPanel, BorderLayout.SOUTH) ;

        container.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);

        if(inSubSectionModel.getSubSectionTitle().length() > 0){
            String titleStr = inSubSectionModel.getSubSectionTitle() ;
            JLabel label = new JLabel(titleStr, SwingConstants.LEFT) ;
            label.setFont(new Font(REPORT_FONT, Font.BOLD, ReportSectionPanel.CONTENT_FONTSIZE));

            titlePanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
            titlePanel.setLayout(new BorderLayout());
            JPanel labelPanel = new JPanel(new BorderLayout()) ;
            labelPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
            labelPanel.add(getFillerPanel(), BorderLayout.NORTH);
            labelPanel.add(label, BorderLayout.CENTER);
            // Unlike the plain table path, the title here gets a left filler and no leading space.
            labelPanel.add(createLeftFillerPanel(), BorderLayout.WEST) ;
            titlePanel.add(labelPanel, BorderLayout.WEST) ;

            container.add(titlePanel, BorderLayout.NORTH) ;
        }

        centerPanelForContent.add(container, BorderLayout.WEST) ;
        centerPanelForContent.setEnabled(false) ;
        centerPanelForContent.setBorder(BorderFactory.createEmptyBorder()) ;

        return centerPanelForContent ;
    }


    /**
     * Builds type 4. The data object must be a KMLRMatrixResultInfo, whose table model, header and
     * bold row and column indexes go to LogRankTablePanel. The title row is always added, even
     * when the title is empty, and is followed by a filler, the matrix and another filler, stacked
     * vertically.
     */
    public JPanel createMatrixPanel(SubSectionModel inModel){
        JPanel container = new JPanel();
        container.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));

        JPanel labeledContainer = new JPanel(new BorderLayout());
        labeledContainer.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        JLabel label = new JLabel();
        String displayString = " "+inModel.getSubSectionTitle() ;
        label.setText(displayString);
        labeledContainer.add(label, BorderLayout.WEST);
        label.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        label.setFont(new Font(ReportSectionPanel.FONT_NAME,Font.BOLD,14));
        container.add(labeledContainer) ;
        container.add(getFillerPanel()) ;

        KMLRMatrixResultInfo matrixResultInfo = (KMLRMatrixResultInfo)inModel.getSectionDataObject() ;
        LogRankTablePanel matrixPanel = new LogRankTablePanel(matrixResultInfo.getTableModel(),matrixResultInfo.getHeader(),ReportSectionPanel.SECTION_BACKGROUNDCOLOR, ReportSectionPanel.SECTION_FOREGROUNDCOLOR,true, matrixResultInfo.getBoldRowIndexes(), matrixResultInfo.getBoldColumnIndexes());
        container.add(matrixPanel) ;
        container.add(getFillerPanel()) ;

        // The table stays inside matrixPanel; only its header's resizing setting changes after the
        // panel is built.
        JTable table = matrixPanel.getTable() ;
        JTableHeader tableHeader = table.getTableHeader();
        tableHeader.setResizingAllowed(false);

        return container ;
    }



    /**
     * Builds type 10 with the same layout as createMatrixPanel, but the data object must be a
     * CorrelationMatrixResultInfo and CorrelationTablePanel draws the matrix.
     */
    public JPanel createGeneralMatrixPanel(SubSectionModel inModel){
        JPanel container = new JPanel();
        container.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));

        JPanel labeledContainer = new JPanel(new BorderLayout());
        labeledContainer.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        JLabel label = new JLabel();
        String displayString = " "+inModel.getSubSectionTitle() ;
        label.setText(displayString);
        labeledContainer.add(label, BorderLayout.WEST);
        label.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        label.setFont(new Font(ReportSectionPanel.FONT_NAME,Font.BOLD,14));
        container.add(labeledContainer) ;
        container.add(getFillerPanel()) ;

        CorrelationMatrixResultInfo matrixResultInfo = (CorrelationMatrixResultInfo)inModel.getSectionDataObject() ;
        CorrelationTablePanel matrixPanel = new CorrelationTablePanel(matrixResultInfo.getTableModel(), matrixResultInfo.getHeader(),ReportSectionPanel.SECTION_BACKGROUNDCOLOR, ReportSectionPanel.SECTION_FOREGROUNDCOLOR,true, matrixResultInfo.getBoldRowIndexes(), matrixResultInfo.getBoldColumnIndexes());
        container.add(matrixPanel) ;
        container.add(getFillerPanel()) ;

        JTable table = matrixPanel.getTable() ;
        JTableHeader tableHeader = table.getTableHeader();
        tableHeader.setResizingAllowed(false);
        return container ;
    }

    /**
     * Builds type 14 with the same layout again, where the data object must be a
     * CorrelationResultInfo drawn by GroupedCorrelationTablePanel.
     */
    public JPanel createCorrelationGeneralMatrixPanel(SubSectionModel inModel){
        JPanel container = new JPanel();
        container.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));

        JPanel labeledContainer = new JPanel(new BorderLayout());
        labeledContainer.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        JLabel label = new JLabel();
        String displayString = " "+inModel.getSubSectionTitle();
        label.setText(displayString);
        labeledContainer.add(label, BorderLayout.WEST);
        label.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        label.setFont(new Font(ReportSectionPanel.FONT_NAME,Font.BOLD,14));
        container.add(labeledContainer) ;
        container.add(getFillerPanel()) ;

        CorrelationResultInfo matrixResultInfo = (CorrelationResultInfo)inModel.getSectionDataObject() ;
        GroupedCorrelationTablePanel matrixPanel = new GroupedCorrelationTablePanel(matrixResultInfo.getTableModel(), matrixResultInfo.getHeader(),ReportSectionPanel.SECTION_BACKGROUNDCOLOR, ReportSectionPanel.SECTION_FOREGROUNDCOLOR,true, matrixResultInfo.getBoldRowIndexes(), matrixResultInfo.getBoldColumnIndexes());
        container.add(matrixPanel) ;
        container.add(getFillerPanel()) ;

        JTable table = matrixPanel.getTable() ;
        JTableHeader tableHeader = table.getTableHeader();
        tableHeader.setResizingAllowed(false);
        return container ;
    }


    /**
     * Builds type 9. The data object must be a TreeMap, and the returned panel is the one
     * GroupedPatientIDPanel builds from it and the sub-section title through createPanel.
     */
    public JPanel createPatientPanel(SubSectionModel inModel){
        JPanel sectionPanel = new JPanel() ;
        sectionPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        TreeMap map = (TreeMap)inModel.getSectionDataObject() ;
        GroupedPatientIDPanel panel = new GroupedPatientIDPanel(map, inModel.getSubSectionTitle());
        sectionPanel = panel.createPanel() ;
        return sectionPanel ;
    }
    /**
     * Builds type 13 from the same input as createPatientPanel, but the returned panel comes from
     * createPanelBioMarker.
     */
    public JPanel createPatientPanelBioMarker(SubSectionModel inModel){
        JPanel sectionPanel = new JPanel() ;
        sectionPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        TreeMap map = (TreeMap)inModel.getSectionDataObject() ;
        GroupedPatientIDPanel panel = new GroupedPatientIDPanel(map, inModel.getSubSectionTitle());
        sectionPanel = panel.createPanelBioMarker() ;
        return sectionPanel ;
    }

    /**
     * Vertical spacer one blank label wide and 6 pixels shorter than that label's preferred
     * height, used between titles and content.
     */
    private JPanel getFillerPanel(){
        JPanel p = new JPanel() ;
        JLabel l = new JLabel(" ");
        l.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        int h = ((int)l.getPreferredSize().getHeight()) - 6 ;
        int w = ((int)l.getPreferredSize().getWidth()) ;
        p.setPreferredSize(new Dimension(w,h)) ;
        p.add(l) ;
        p.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        return p ;
    }
    /**
     * Bar chart with an empty title, "Patient" on the domain axis and "Linkage Distance" on the
     * range axis; createBarGraphPanel casts its plot to ClusterXYPlot.
     */
    private static JFreeChart createChart(IntervalXYDataset dataset) {

        JFreeChart chart = ClusterXYPlot.createXYBarChart("", "Patient", false, "Linkage Distance", dataset, PlotOrientation.VERTICAL, false, true, false);
        return chart;
    }
    /**
     * Builds type 2. The data object must be a LinkedHashMap from titles to ArrayLists of
     * Interpretation, so the groups appear in the map's insertion order. A group with an empty
     * list gets no panel at all, and each other group becomes one CreateIPSectionPanel block
     * stacked vertically.
     */
    public JPanel createInfrenceSectionPanel(SubSectionModel inModel){
        JPanel jp = new JPanel() ;
        jp.setLayout(new BoxLayout(jp, BoxLayout.Y_AXIS)) ;
        jp.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        LinkedHashMap map = (LinkedHashMap)inModel.getSectionDataObject() ;
        java.util.Iterator it = map.keySet().iterator() ;
        while(it.hasNext()){
            String str = it.next().toString() ;
            // The value is looked up by the key's string form, so this relies on the keys being
            // Strings.
            ArrayList list = (ArrayList)map.get(str) ;
            if(list.size() >0){
                JPanel p = CreateIPSectionPanel(str, list) ;
                jp.add(p) ;
            }

        }
        return jp ;
    }

    /**
     * Draws one interpretation group: a bold wrapped title indented by a 20-pixel text-area
     * filler, a spacer, then one row per interpretation with a marker at WEST and the
     * locale-converted text at CENTER. An interpretation whose converted text equals "Not
     * available" adds no row, so a group can end up with only its title.
     */
    public JPanel CreateIPSectionPanel(String inTitle, ArrayList inList){
        String title = inTitle ;
        ArrayList interpretationList = inList ;

        JPanel mainPanel = new JPanel() ;
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS)) ;
        mainPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);

        JPanel labelPanel = new JPanel(new BorderLayout()) ;
        JTextArea filler = new JTextArea("      ");
        filler.setWrapStyleWord(true);
        filler.setLineWrap(true);
        filler.setEditable(false);
        filler.setFocusable(false);

        JTextArea label = new JTextArea() ;
        label.setWrapStyleWord(true);
        label.setLineWrap(true);
        label.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        label.setEditable(false);
        label.setFocusable(false);
        label.setFont(new Font(ReportSectionPanel.FONT_NAME,Font.BOLD,ReportSectionPanel.CONTENT_FONTSIZE));
        label.setText(title);
        // label has not been laid out yet, so getHeight() is 0 here and only the 20-pixel width
        // sets the filler's preferred size.
        filler.setPreferredSize(new Dimension(20, label.getHeight()));
        labelPanel.add(filler, BorderLayout.WEST);
        labelPanel.add(label, BorderLayout.CENTER);
        mainPanel.add(labelPanel);

        JPanel fillerPanel = new JPanel();
        fillerPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        JLabel dummyLabel = new JLabel(" ");
        dummyLabel.setPreferredSize(new Dimension(dummyLabel.getWidth(), dummyLabel.getHeight() - 10));
        fillerPanel.add(dummyLabel);
        mainPanel.add(fillerPanel);

        for(int i = 0; i< interpretationList.size(); i++){
            JPanel p = new JPanel(new BorderLayout()) ;
            p.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
            // Every element must be an Interpretation, and the list is read in order.
            Interpretation ip = (Interpretation)interpretationList.get(i) ;

            JTextArea lab = new JTextArea() ;
            // The marker uses a fixed monospaced font at size 12, separate from the report font.
            lab.setFont(new Font("Courier New", Font.PLAIN, 12));
            String str = " \u25ba" ;
            lab.setText(str);
            lab.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
            lab.setWrapStyleWord(true);
            lab.setLineWrap(true);
            lab.setEditable(false);
            lab.setFocusable(false);

            JTextArea ta = new JTextArea() ;
            ta.setWrapStyleWord(true);
            ta.setLineWrap(true);
            ta.setFont(new Font(ReportSectionPanel.FONT_NAME, Font.PLAIN, ReportSectionPanel.CONTENT_FONTSIZE));
            // The true flag goes to the locale conversion for every interpretation, and the "Not
            // available" check runs on the converted text.
            String content = Utility.convertToLocaleString(ip.getFinalInterpretation(),true);
            if(!content.equals("Not available")){
                ta.setText(content);
                ta.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
                ta.setEditable(false);
                ta.setFocusable(false);

                // ta has not been laid out, so getHeight() gives 0 and the marker keeps only its
                // 20-pixel width.
                lab.setPreferredSize(new Dimension(20, ta.getHeight())) ;
                p.add(lab, BorderLayout.WEST);
                JPanel tmpPanel =  new JPanel();
                p.add(ta, BorderLayout.CENTER);
                JPanel fillerPanel2 = new JPanel();
                fillerPanel2.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
                fillerPanel2.add(new JLabel());
                // The empty filler at SOUTH leaves a small gap under each interpretation row.
                p.add(fillerPanel2, BorderLayout.SOUTH);
                mainPanel.add(p) ;
            }
        }

        return mainPanel ;
    }

    /**
     * Maps each sub-section type code to its builder. Codes 3, 7 and 15 share
     * createTableSectionPanel and pass their own code as the data class, and code 5 uses the
     * header-and-footer table with data class 5. Codes with no case, such as 6, get an empty
     * JPanel, so the result is never null.
     */
    public JPanel createSubSectionPanel(SubSectionModel inModel){
        JPanel panel = null ;
        int modelType = inModel.getSubSectionType() ;
        switch(modelType){
            case 0 :
            {
                panel = createStringSectionPanel(inModel) ;
                break ;
            }
            case 1 :
            {
                panel = createStepGraphPanel(inModel) ;
                break ;
            }
            case 2 :
            {
                panel = createInfrenceSectionPanel(inModel) ;
                break ;
            }
            case 3 :
            {
                panel = createTableSectionPanel(inModel, 3) ;
                break ;
            }
            case 4 :
            {
                panel = createMatrixPanel(inModel)  ;
                break ;
            }
            case 5 :
            {
                panel = createTableWithHeaderFooterSectionPanel(inModel, 5) ;
                break ;
            }
            case 7 :
            {
                panel = createTableSectionPanel(inModel, 7) ;
                break ;
            }
            case 8 :
            {
                panel = createBarGraphPanel(inModel) ;
                break ;
            }
            case 9 :
            {
                panel = createPatientPanel(inModel)  ;
                break ;
            }
            case 10 :
            {
                panel = createGeneralMatrixPanel(inModel) ;
                break ;
            }
            case 11 :
            {
                panel = createScatterGraphPanel(inModel) ;
                break ;
            }
            case 12 :
            {
                panel = createContigencyTable(inModel)  ;
                break ;
            }
            case 13 :
            {
                panel = createPatientPanelBioMarker(inModel)  ;
                break ;
            }
            case 14 :
            {
                panel = createCorrelationGeneralMatrixPanel(inModel);
                break ;
            }
            case 15 :
            {
                panel = createTableSectionPanel(inModel, 15) ;
                break ;
            }
            default :
            {
                panel = new javax.swing.JPanel() ;
                break ;
            }
        }
        return panel ;
    }

    //Stops at the first column whose header is not a ColumnHeaderModel
    public void initTableHeaderRenderer(JTable table, int inDataClass) {

           // Gives columns a ReportTableHeaderRenderer, right-aligned only for data class 5, and
           // copies each ColumnHeaderModel from the model's column vector into that column's
           // header value and identifier. The renderer is set before the check, so the first
           // column whose header is not a ColumnHeaderModel still gets one, and later columns get
           // neither. For headers [ColumnHeaderModel, "Name", ColumnHeaderModel], only columns 0
           // and 1 get the renderer.
           int col = -1 ;
               boolean rightAlignHeader = false ;
               if(inDataClass == 5){
               rightAlignHeader = true ;
               }
       // The pre-increment starts at column 0 and stops at the model's column count.
       while(++col < table.getModel().getColumnCount()){
           ReportTableHeaderRenderer reportTableHeaderRenderer = new ReportTableHeaderRenderer(rightAlignHeader) ;
           table.getColumnModel().getColumn(col).setHeaderRenderer(reportTableHeaderRenderer);
           // The cast requires the table's model to be a PDefaultTableModel.
           Object obj = ((PDefaultTableModel)table.getModel()).getColVector().get(col) ;

           if (obj instanceof ColumnHeaderModel){
               ColumnHeaderModel ch = (ColumnHeaderModel)obj ;
               table.getColumnModel().getColumn(col).setHeaderValue(ch);
           table.getColumnModel().getColumn(col).setIdentifier(ch.toString());
           }
           else{
               return;
           }
       }
    }

    /**
     * Right-aligned bold header renderer at PARA_TITLE_FONTSIZE; a null value shows as empty text
     * and keeps the label's previous background.
     */
    protected static class HeaderRenderer extends JLabel implements TableCellRenderer {
        final ReportUIManager owner ;
        public HeaderRenderer(ReportUIManager inOwner){
            owner = inOwner ;
            // Opaque so that the background colour set on each call is actually painted.
            this.setOpaque(true) ;
        }
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            this.setText((value == null)?"":value.toString());
            this.setHorizontalAlignment(SwingConstants.RIGHT);
            this.setBorder(BorderFactory.createEmptyBorder()) ;
            if(value != null){
                this.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
            }
            this.setFont(new Font(REPORT_FONT, Font.BOLD, ReportSectionPanel.PARA_TITLE_FONTSIZE));
            return this ;
        }

    }


    /**
     * Cell renderer for data class 5 tables. Each cell takes its alignment from the
     * ColumnHeaderModel of its column, so every column header in the model must be one. Text of
     * the form "value (low, high)" is drawn in SECTION_DUMMYCOLOR, and other text is drawn in
     * black.
     */
    public static class MatrixRenderer extends DefaultTableCellRenderer{
        final ReportUIManager owner ;
        public MatrixRenderer(ReportUIManager inOwner){
            owner = inOwner ;

        }
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The superclass call sets text, colours and border first, and the lines below then
            // override alignment, foreground and font.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setHorizontalAlignment(SwingConstants.CENTER);
            // A null cell value is treated as empty text.
            String dataString = (value == null) ? "" : value.toString() ;
            int iStartIndex = dataString.indexOf('(') ;
            // The view column index is used directly on the model's column vector; view and model
            // order match because the table builders here disable column reordering.
            setHorizontalAlignment(((ColumnHeaderModel)((PDefaultTableModel)table.getModel()).getColVector().get(column)).getCellAlignment());
            int iEndIndex = dataString.indexOf(')') ;
            int iCommaIndex = dataString.indexOf(',') ;
            //Values like "x (a, b)" get the dummy colour
            if(iCommaIndex > iStartIndex && iCommaIndex < iEndIndex && iStartIndex> 0){
                // For "1.2 (0.8, 1.9)", '(' is at 4, ',' at 8 and ')' at 13, so the dummy colour
                // applies. "(0.8, 1.9)" has '(' at 0 and stays black, as does any text with no
                // comma inside the brackets.
                setForeground(ReportSectionPanel.SECTION_DUMMYCOLOR);
            }else{
                // Black is set explicitly because the same renderer component is reused for every
                // cell, so a colour left over from a previous cell would otherwise carry on.
                setForeground(Color.black);
            }
            // A new Font object is created each time a cell is painted.
            setFont(new Font(REPORT_FONT, Font.PLAIN, ReportSectionPanel.CONTENT_FONTSIZE));
            return this ;
        }
    }
}
