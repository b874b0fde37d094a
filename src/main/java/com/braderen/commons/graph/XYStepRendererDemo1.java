/*
 * Builds a frame with zoom buttons above a scrollable step chart: one stepped line per data block,
 * plus a parallel series of marked cut points. The constructor stores the initial-point option
 * first. createDemoPanel then turns the lists into a CutPointSeriesCollection and a chart drawn by
 * CutPointStepRenderer. A ChartListener connects the zoom panel to the chart panel, and both panel
 * getters return that same chart panel.
 */
package com.braderen.commons.graph;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.ZoomButtonPanel;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYStepRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.ApplicationFrame;

/**
 * A demo showing the default renderer for {@link XYStepRenderer}. 
 *
 */
public class XYStepRendererDemo1 extends ApplicationFrame {

    public static final String ZOOM_IN_BOTH_COMMAND = "ZOOM_IN_BOTH";
    
    private ChartPanel itsChartPanel;
    
    private ChartListener itsChartListener;
    
    boolean isMouseEnabled = true;
    
    boolean isToAddExtraInitialPoint = true;
    
    /**
     * Creates a step chart for the given dataset.
     *
     * @param dataset  the data.
     */
     private static JFreeChart createChart(XYDataset dataset) {

        // create the chart...
         JFreeChart chart = ChartFactory.createXYLineChart(
            "XYStepRenderer Demo 1",      // chart title
            "X",                    // x axis label
            "Y",                    // y axis label
            dataset,                  // data
            PlotOrientation.VERTICAL,
            true,                     // include legend
            true,                     // tooltips
            false                     // urls
        );
        // Swaps the line chart's default renderer for a step renderer, so each value holds level
        // until the next x.
        XYPlot plot = (XYPlot) chart.getPlot();
        XYStepRenderer renderer = new XYStepRenderer();
        renderer.setStroke(new BasicStroke(2.0f));
        renderer.setToolTipGenerator(new StandardXYToolTipGenerator());
        renderer.setDefaultEntityRadius(6);
        plot.setRenderer(renderer);
        
        
        return chart;   
                     
    }
     
    public XYStepRendererDemo1(final String title, String xLabel, String yLabel, List dataList, List cutInstancesList, String seriesPrefix, boolean isDoubleBuffered, boolean legend, boolean isToAddExtraInitialPoint) {
        super(title);
        // This assignment must precede createDemoPanel, because createDataset reads the flag while
        // building the series.
        this.isToAddExtraInitialPoint = isToAddExtraInitialPoint;  // whether to add an extra initial point (0, 1) to each series
        itsChartPanel = createDemoPanel(title, xLabel, yLabel, dataList, cutInstancesList, seriesPrefix, isDoubleBuffered, legend);
        // Passing null removes the chart panel's right-click menu.
        itsChartPanel.setPopupMenu(null);
        itsChartListener =  new ChartListener(itsChartPanel);
        
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.Y_AXIS));
        
        // The zoom panel drives zooming through the listener, which wraps the chart panel.
        ZoomButtonPanel zoomButtonPanel = new ZoomButtonPanel(itsChartListener);
        // A preferred size of 500 by 300 lets the scroll pane show scroll bars when the frame is
        // smaller.
        itsChartPanel.setPreferredSize(new java.awt.Dimension(500, 300));
        JScrollPane scrollPane = new JScrollPane(itsChartPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        bottomPanel.add(zoomButtonPanel);
        bottomPanel.add(scrollPane);
        
        setContentPane(bottomPanel);
    }
    
    public ChartPanel createDemoPanel(String title, String xLabel, String yLabel, List dataList, List cutInstancesList, String seriesPrefix, boolean isDoubleBuffered, boolean hasLegend) {
        JFreeChart chart = createChart(title, xLabel, yLabel, createDataset(dataList, cutInstancesList, seriesPrefix), hasLegend);
        return new ChartPanel(chart, isDoubleBuffered);
    }
    
    private XYDataset createDataset(List dataList, List cutInstancesList,   String seriesPrefix)
     {

         // create dataset...
         CutPointSeriesCollection collection = new CutPointSeriesCollection();
         
         // Each dataList entry is a double[][] of rows {x, y}; entry cnt becomes the series named
         // by the prefix and cnt+1, for example Group 1 for cnt 0, paired with cut series 1.
         for(int cnt = 0; cnt < dataList.size(); cnt++){
            XYSeries series1 = new XYSeries(seriesPrefix + " " + (cnt + 1));
            XYSeries cutSeries1 = new XYSeries("cut series " + (cnt + 1));



            double[][] data = (double[][])dataList.get(cnt);

            // An empty cutInstancesList means no cut points; otherwise it needs an entry for every
            // dataList index, and each flag array must be at least as long as its data.
            double[] cutFlag = (double[])null;
            if(cutInstancesList.size() > 0)
                cutFlag = (double[])cutInstancesList.get(cnt);

            // A null block still adds an empty series and cut series, so series positions stay
            // matched to dataList.
            if(data != null)
            {
                // Worked case: rows {1, 0.9} and {2, 0.7} with flags {1, 0} give the series (0,
                // 1), (1, 0.9), (2, 0.7) and a cut series holding only (2, 0.7); flags index data
                // rows, so the added start point has no flag.
                if(isToAddExtraInitialPoint)
                 series1.add(0., 1.);
                 for(int i = 0; i < data.length; i++){
                    series1.add(data[i][0], data[i][1]);
                    // a flag of 0 marks a cut point
                    if(cutFlag != null)
                        if(cutFlag[i] == 0)
                            cutSeries1.add(data[i][0], data[i][1]);

                 }
            }

            // Series and cut series are added in step, so the collection keeps them paired by
            // index.
            collection.addSeries(series1);
            collection.addCutPointsSeries(cutSeries1);

         }
         
        return collection;

    }
      
    /**
     * Like the one-argument version, but the title, axis labels and legend come from the
     * arguments, and the renderer also marks cut points.
     */
    private static JFreeChart createChart(String title, String xLabel,  String yLabel, XYDataset dataset, boolean hasLegend) {

        // create the chart...
        JFreeChart chart = ChartFactory.createXYLineChart(
            title,      // chart title
            xLabel,                    // x axis label
            yLabel,                    // y axis label
            dataset,                  // data
            PlotOrientation.VERTICAL,
            hasLegend,                     // include legend
            true,                     // tooltips
            false                     // urls
        );
        XYPlot plot = (XYPlot) chart.getPlot();
        // The cut point renderer draws the steps. The 2-pixel stroke thickens the lines, and the
        // entity radius of 6 sets how near the mouse must be to a point for its tooltip.
        XYStepRenderer renderer = new CutPointStepRenderer();
        renderer.setStroke(new BasicStroke(2.0f));
        renderer.setToolTipGenerator(new StandardXYToolTipGenerator());
        renderer.setDefaultEntityRadius(6);
        plot.setRenderer(renderer);
        
        return chart;

    }

    
    public JPanel getGraphPanel(){
        return  itsChartPanel;
    }
    
    public ChartPanel getChartPanel(){
        return itsChartPanel;
    }
    
}
