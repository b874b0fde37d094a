package org.jfree.chart;

import com.braderen.domainmodules.grouping.data.IGroupColorConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.util.ShapeUtilities;

/**
 * XYPlot for the cluster graphs. As an HC graph it draws its interval dataset as a dendrogram, with
 * the cluster cut at the range crosshair value; as a scatter graph with line it colours the points
 * of series 0 by the groups set through setDataForScatterGraph. Only vertical orientation is drawn.
 */
public class ClusterXYPlot extends XYPlot {
    private boolean isForHCGraph = false;
    private boolean isDomainAxisVisibleForHC = false;
    private boolean isForScatteredGraphWithLine = false;
    /** Item indices of the merges above the cut; drawn in black. */
    private ArrayList itsAboveCutMerges = new ArrayList();
    /** One list of 1-based leaf positions (domain values) per cluster. */
    private ArrayList itsClusterPositions = new ArrayList();
    /** Lists of item indices of series 0, one per group. */
    private ArrayList itsScatterGroups = new ArrayList();

    public ClusterXYPlot(XYDataset dataset, ValueAxis domainAxis, ValueAxis rangeAxis, XYItemRenderer renderer) {
        super(dataset, domainAxis, rangeAxis, renderer);
    }

    /**
     * Same arguments as ChartFactory.createXYBarChart, but the plot is a ClusterXYPlot. dateAxis and
     * urls are not used: the project always passes false.
     */
    public static JFreeChart createXYBarChart(String title, String xAxisLabel, boolean dateAxis, String yAxisLabel,
            IntervalXYDataset dataset, PlotOrientation orientation, boolean legend, boolean tooltips, boolean urls) {
        NumberAxis domainAxis = new NumberAxis(xAxisLabel);
        domainAxis.setAutoRangeIncludesZero(false);
        XYBarRenderer renderer = new XYBarRenderer();
        return createChart(title, new ClusterXYPlot(dataset, domainAxis, new NumberAxis(yAxisLabel), renderer), orientation, legend, tooltips);
    }

    /**
     * Same arguments as ChartFactory.createScatterPlot, but the plot is a ClusterXYPlot. urls is not
     * used: the project always passes false.
     */
    public static JFreeChart createScatterPlot(String title, String xAxisLabel, String yAxisLabel, XYDataset dataset,
            PlotOrientation orientation, boolean legend, boolean tooltips, boolean urls) {
        NumberAxis domainAxis = new NumberAxis(xAxisLabel);
        domainAxis.setAutoRangeIncludesZero(false);
        NumberAxis rangeAxis = new NumberAxis(yAxisLabel);
        rangeAxis.setAutoRangeIncludesZero(false);
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer(false, true);
        return createChart(title, new ClusterXYPlot(dataset, domainAxis, rangeAxis, renderer), orientation, legend, tooltips);
    }

    private static JFreeChart createChart(String title, ClusterXYPlot plot, PlotOrientation orientation, boolean legend, boolean tooltips) {
        if (tooltips)
            plot.getRenderer().setBaseToolTipGenerator(new StandardXYToolTipGenerator());
        plot.setOrientation(orientation);
        JFreeChart chart = new JFreeChart(title, JFreeChart.DEFAULT_TITLE_FONT, plot, legend);
        ChartFactory.getChartTheme().apply(chart);
        return chart;
    }

    /**
     * An HC graph hides the domain axis unless setDomainAxisVisibleForHC(true) was called.
     */
    public void setIsForHCGraph(boolean isForHC) {
        isForHCGraph = isForHC;
        getDomainAxis().setVisible(!isForHCGraph || isDomainAxisVisibleForHC);
    }

    public void setDomainAxisVisibleForHC(boolean isVisible) {
        isDomainAxisVisibleForHC = isVisible;
        getDomainAxis().setVisible(!isForHCGraph || isDomainAxisVisibleForHC);
    }

    /**
     * The cluster cutter is the range crosshair, drawn as a solid dark gray line.
     */
    public void setClusterCutterVisible(boolean isVisible) {
        setRangeCrosshairPaint(Color.darkGray);
        setRangeCrosshairStroke(new BasicStroke(1.5f));
        setRangeCrosshairVisible(isVisible);
    }

    /**
     * Sets the cut: the merges above it and each cluster's leaf positions. A merge below the cut takes
     * the colour of the cluster whose leaf positions span it. The count is not needed for drawing.
     */
    public void setParents(ArrayList aboveCutMerges, ArrayList clusterPositions, int clusterCount) {
        itsAboveCutMerges = aboveCutMerges;
        itsClusterPositions = clusterPositions;
        fireChangeEvent();
    }

    public void setIsForScatteredGraphWithLine(boolean isForScatter) {
        isForScatteredGraphWithLine = isForScatter;
    }

    public boolean getIsForScatteredGraphWithLine() {
        return isForScatteredGraphWithLine;
    }

    /**
     * Group i is drawn in the colour of group i+1 of the cluster table; ungrouped points keep the
     * series paint.
     */
    public void setDataForScatterGraph(ArrayList groups) {
        itsScatterGroups = groups;
        fireChangeEvent();
    }

    /**
     * Each item i of an HC graph is a merge at height y(i): a horizontal line from startX(i) to
     * endX(i), with a vertical line at each end down to the child there. The child is the highest
     * lower merge whose midpoint lies at that end, or else a leaf at 0.
     */
    public boolean render(Graphics2D g2, Rectangle2D dataArea, int index, PlotRenderingInfo info, CrosshairState crosshairState) {
        if (!isForHCGraph) {
            boolean hasData = super.render(g2, dataArea, index, info, crosshairState);
            if (isForScatteredGraphWithLine && hasData)
                drawScatterGroups(g2, dataArea, index);
            return hasData;
        }
        IntervalXYDataset dataset = (IntervalXYDataset) getDataset(index);
        if (dataset == null)
            return false;
        ValueAxis domainAxis = getDomainAxisForDataset(index);
        ValueAxis rangeAxis = getRangeAxisForDataset(index);
        g2.setStroke(new BasicStroke(1.5f));
        for (int item = 0; item < dataset.getItemCount(0); item++) {
            double y = dataset.getYValue(0, item);
            double[] xs = {dataset.getStartXValue(0, item), dataset.getEndXValue(0, item)};
            g2.setPaint(getMergePaint(xs[0], xs[1], item));
            double top = rangeAxis.valueToJava2D(y, dataArea, getRangeAxisEdge());
            g2.draw(new Line2D.Double(domainAxis.valueToJava2D(xs[0], dataArea, getDomainAxisEdge()), top,
                    domainAxis.valueToJava2D(xs[1], dataArea, getDomainAxisEdge()), top));
            for (int end = 0; end < 2; end++) {
                double childY = 0.0;
                for (int j = 0; j < dataset.getItemCount(0); j++) {
                    double mid = (dataset.getStartXValue(0, j) + dataset.getEndXValue(0, j)) / 2;
                    if (j != item && Math.abs(mid - xs[end]) < 1e-9 && dataset.getYValue(0, j) <= y)
                        childY = Math.max(childY, dataset.getYValue(0, j));
                }
                double x = domainAxis.valueToJava2D(xs[end], dataArea, getDomainAxisEdge());
                g2.draw(new Line2D.Double(x, top, x, rangeAxis.valueToJava2D(childY, dataArea, getRangeAxisEdge())));
                // a leaf that is a cluster of its own has its line below the cut in its colour
                Paint leafPaint = getMergePaint(xs[end], xs[end], -1);
                if (childY == 0.0 && !Color.black.equals(leafPaint)) {
                    g2.setPaint(leafPaint);
                    g2.draw(new Line2D.Double(x, rangeAxis.valueToJava2D(Math.min(y, getRangeCrosshairValue()), dataArea, getRangeAxisEdge()),
                            x, rangeAxis.valueToJava2D(0.0, dataArea, getRangeAxisEdge())));
                    g2.setPaint(getMergePaint(xs[0], xs[1], item));
                }
            }
        }
        return dataset.getItemCount(0) > 0;
    }

    /**
     * Black above the cut or outside every cluster; else the group colour of the first cluster whose
     * leaf positions span the merge. Clusters are numbered from the left, as the cluster table numbers
     * them, so the colours match its rows.
     */
    private Paint getMergePaint(double startX, double endX, int item) {
        if (itsClusterPositions == null || itsAboveCutMerges.contains(new Integer(item)))
            return Color.black;
        for (int i = 0; i < itsClusterPositions.size(); i++) {
            ArrayList positions = (ArrayList) itsClusterPositions.get(i);
            if (positions.size() > 0 && startX >= ((Integer) Collections.min(positions)).intValue()
                    && endX <= ((Integer) Collections.max(positions)).intValue()) {
                int number = 0;
                for (int j = 0; j < itsClusterPositions.size(); j++) {
                    ArrayList other = (ArrayList) itsClusterPositions.get(j);
                    if (other.size() > 0 && ((Integer) Collections.max(other)).intValue() < ((Integer) Collections.max(positions)).intValue())
                        number++;
                }
                return IGroupColorConstants.COLOR_ARRAY[number % IGroupColorConstants.COLOR_ARRAY.length];
            }
        }
        return Color.black;
    }

    /**
     * Draws the grouped points of series 0 again, filled with their group's paint.
     */
    private void drawScatterGroups(Graphics2D g2, Rectangle2D dataArea, int index) {
        XYDataset dataset = getDataset(index);
        XYItemRenderer renderer = getRendererForDataset(dataset);
        Paint[] paints = IGroupColorConstants.COLOR_ARRAY;
        for (int group = 0; group < itsScatterGroups.size(); group++) {
            ArrayList items = (ArrayList) itsScatterGroups.get(group);
            for (int i = 0; i < items.size(); i++) {
                int item = ((Integer) items.get(i)).intValue();
                Shape shape = ShapeUtilities.createTranslatedShape(renderer.getItemShape(0, item),
                        getDomainAxisForDataset(index).valueToJava2D(dataset.getXValue(0, item), dataArea, getDomainAxisEdge()),
                        getRangeAxisForDataset(index).valueToJava2D(dataset.getYValue(0, item), dataArea, getRangeAxisEdge()));
                g2.setPaint(paints[group % paints.length]);
                g2.fill(shape);
                g2.setPaint(Color.black);
                g2.draw(shape);
            }
        }
    }
}
