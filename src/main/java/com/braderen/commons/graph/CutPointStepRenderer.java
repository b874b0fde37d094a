/*
 * Draws each item as an ordinary step, then adds a short vertical tick over it when its x and y
 * exactly equal one of the cut points kept for that series. The dataset must be a
 * CutPointSeriesCollection holding a cut point series for every series index, or the cast or the
 * lookup fails.
 */
package com.braderen.commons.graph;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.chart.renderer.xy.XYStepRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;

/**
 * Step renderer for a CutPointSeriesCollection: an item equal to one of its series' cut points gets
 * a vertical tick, 8 pixels high, in the series paint.
 */
public class CutPointStepRenderer extends XYStepRenderer
{
    public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea, PlotRenderingInfo info,
            XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset, int series, int item,
            CrosshairState crosshairState, int pass)
    {
        super.drawItem(g2, state, dataArea, info, plot, domainAxis, rangeAxis, dataset, series, item, crosshairState, pass);
        // The n-th cut point series belongs to series n, as they were added to the collection.
        XYSeries cutPoints = ((CutPointSeriesCollection) dataset).getCutPointsSeries(series);
        double x = dataset.getXValue(series, item);
        double y = dataset.getYValue(series, item);
        for (int i = 0; i < cutPoints.getItemCount(); i++) {
            // Matching uses exact double equality, so a cut point counts only if both of its
            // values are identical to the item's; the first match draws the tick and ends the
            // scan.
            if (cutPoints.getX(i).doubleValue() == x && cutPoints.getY(i).doubleValue() == y) {
                double transX = domainAxis.valueToJava2D(x, dataArea, plot.getDomainAxisEdge());
                double transY = rangeAxis.valueToJava2D(y, dataArea, plot.getRangeAxisEdge());
                g2.setPaint(getItemPaint(series, item));
                g2.setStroke(getItemStroke(series, item));
                // The tick runs 4 pixels above and below the point, so a point at pixel y 100
                // gives a line from 96 to 104.
                g2.draw(new Line2D.Double(transX, transY - 4, transX, transY + 4));
                return;
            }
        }
    }
}
