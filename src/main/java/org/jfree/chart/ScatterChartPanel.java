/*
 * Extends ChartPanel so that, on a plot flagged as a scatter graph with lines, a click fixes an
 * origin. The click splits the items of series 0 of dataset 0 into quadrants around that origin
 * and pushes the groups to the ClusterXYPlot and to the VariableSelectionListener, and
 * paintComponent draws blue lines through the origin. Before a click, mouse moves drag orange XOR
 * trace lines after the pointer; a second click clears the grouping. Zooming disables clicks and
 * traces until restoreAutoBounds. Panels marked with enableAxisDraw ignore clicks and always paint
 * lines at the data origin set through the Java origin setters. The chart's plot must be a
 * ClusterXYPlot, since every handler casts to it.
 */
package org.jfree.chart;

import com.braderen.domainmodules.pca.gui.VariableSelectionListener;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.jfree.data.xy.XYDataset;

public class ScatterChartPanel extends ChartPanel {
    /**
     * True while a click-selected origin is fixed. Each accepted click flips it, and
     * resetScatterGraph clears it.
     */
    private boolean isMouseClicked = false;
    private boolean isForSeparateScatterDlg = false;
    /**
     * Screen pixel position of the last accepted click, reused by resetScatterGraph to place the
     * trace lines.
     */
    private int itsXOrigin = 0;
    private int itsYOrigin = 0;
    /**
     * Data-space coordinates of the origin; painting converts them back to pixels, so the lines
     * follow the data.
     */
    private double itsJavaXOrigin = 0;
    private double itsJavaYOrigin = 0;
    /**
     * Set by zoom and cleared by restoreAutoBounds. While it is set, clicks, traces and the
     * clicked-origin lines are all suppressed.
     */
    private boolean isZoomed = false;
    /**
     * Set through setScatterPlot by the dialogs that group the points; resetScatterGraph needs it.
     * The views that only show a stored grouping (enableAxisDraw) have none and ignore clicks.
     */
    private VariableSelectionListener itsScatterPlot;




    public ScatterChartPanel(JFreeChart jFreeChart, boolean prop) {
        super(jFreeChart, prop);
    }

    /**
     * Paints the chart and, for a scatter graph with lines, the vertical and
     * horizontal lines through the selected origin.
     *
     * @param g  the graphics device.
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g.create();

        // Lines are drawn only for a plot flagged for scatter graph with lines.
        if ( ( ((ClusterXYPlot) getChart().getXYPlot()).getIsForScatteredGraphWithLine()) ) {


            if (isMouseClicked && !isZoomed) {
                    // Converting the stored data values at paint time, rather than keeping pixel
                    // positions, keeps the lines on the same data point when the data area changes
                    // size.
                    double xAbscissa = getChart().getXYPlot().getDomainAxis().valueToJava2D(
                                                                    itsJavaXOrigin, getScreenDataArea(),
                                                                    getChart().getXYPlot().getDomainAxisEdge());
                    double ordinate = getChart().getXYPlot().getRangeAxis().valueToJava2D(
                                                                    itsJavaYOrigin, getScreenDataArea(),
                                                                    getChart().getXYPlot().getRangeAxisEdge());
                    // Draw vertical line
                    g2.setColor(new Color(0,0,255));
                    setVerticalTraceLine(new Line2D.Float(((int)xAbscissa),
                                                        ((int)getScreenDataArea().getMinY()),
                                                        ((int)xAbscissa),
                                                        ((int)getScreenDataArea().getMaxY())));
                    g2.draw(getVerticalTraceLine());

                    // Draw Horizontal line
                    setHorizontalTraceLine(new Line2D.Float( ((int)getScreenDataArea().getMinX()), ((int) ordinate),
                                                        ((int)getScreenDataArea().getMaxX()),((int) ordinate)));

                    g2.draw(getHorizontalTraceLine());
            }
            // Separate views draw lines at the preset origin regardless of clicks or zoom.
            if (isForSeparateScatterDlg) {
                    double xAbscissa = getChart().getXYPlot().getDomainAxis().valueToJava2D(
                                                                    itsJavaXOrigin, getScreenDataArea(),
                                                                    getChart().getXYPlot().getDomainAxisEdge());
                    double ordinate = getChart().getXYPlot().getRangeAxis().valueToJava2D(
                                                                    itsJavaYOrigin, getScreenDataArea(),
                                                                    getChart().getXYPlot().getRangeAxisEdge());
                    // Draw vertical line
                    g2.setColor(new Color(0,0,255));
                    setVerticalTraceLine(new Line2D.Float(((int)xAbscissa),
                                                        ((int)getScreenDataArea().getMinY()),
                                                        ((int)xAbscissa),
                                                        ((int)getScreenDataArea().getMaxY())));
                    g2.draw(getVerticalTraceLine());

                    // Draw Horizontal line
                    setHorizontalTraceLine(new Line2D.Float( ((int)getScreenDataArea().getMinX()), ((int) ordinate),
                                                        ((int)getScreenDataArea().getMaxX()),((int) ordinate)));
                    g2.draw(getHorizontalTraceLine());


           }

        }


        g2.dispose();

        // Clearing the trace lines after a full repaint makes the next trace call create fresh
        // lines. XOR-drawing a stale line over freshly painted pixels would add a line instead of
        // erasing one.
        setAnchor(null);
        setVerticalTraceLine(null);
        setHorizontalTraceLine(null);




    }

    /**
     * Clicks toggle: the first selects an origin, the next clears it. Clicks are ignored while
     * zoomed and in the views that only show a stored grouping.
     */
    public void mouseClicked(MouseEvent e) {
        super.mouseClicked(e);


        // On a zoomed chart or a separate view, a click gets only the base ChartPanel handling.
        if (((ClusterXYPlot) getChart().getXYPlot()).getIsForScatteredGraphWithLine() && !isZoomed && !isForSeparateScatterDlg) {
            itsXOrigin = e.getX();
            itsYOrigin = e.getY();
            if (!isMouseClicked) {
                isMouseClicked = true;
            }
            else {
                isMouseClicked = false;
            }
                // The pixel click is mapped to data values. On the clearing click the groups are
                // still computed, but they are replaced by empty lists below.
                double xAbscissa = getChart().getXYPlot().getDomainAxis().java2DToValue(
                                                                    e.getX(),
                                                                    getScreenDataArea(),
                                                                    getChart().getXYPlot().getDomainAxisEdge());

                double ordinate = getChart().getXYPlot().getRangeAxis().java2DToValue(
                                                                    e.getY(),
                                                                    getScreenDataArea(),
                                                                    getChart().getXYPlot().getRangeAxisEdge());

                itsJavaXOrigin = xAbscissa;
                itsJavaYOrigin = ordinate;

            /**
             * Group the data items by the quadrant they lie in around the clicked point
             */
                XYDataset dataset = getChart().getXYPlot().getDataset(0);
                ArrayList frstQuadrant = new ArrayList();
                ArrayList secondQuadrant = new ArrayList();
                ArrayList thrdQuadrant = new ArrayList();
                ArrayList frthQuadrant = new ArrayList();
                ArrayList listOfGroups = new ArrayList();

                // Comparisons are strict, so an item lying exactly on either line joins no group.
                // For example, with origin (2, 3), item (5, 1) has x above 2 and y below 3, so it
                // goes to the fourth quadrant.
                for (int jCount = 0; jCount < dataset.getItemCount(0); jCount++) {
                    /**
                     * Horizontal axis
                     */
                    double xValue = dataset.getX(0, jCount).doubleValue();

                    /**
                     * Vertical axis
                     */
                    double yValue = dataset.getY(0, jCount).doubleValue();

                    /**
                     * For Right-Up (First Quadrant)
                     */
                    if (xValue > xAbscissa && yValue > ordinate) {
                        frstQuadrant.add(new Integer(jCount));

                    }

                    /**
                     * Right-Down (Fourth Quadrant)
                     */
                    if (xValue > xAbscissa && yValue < ordinate) {
                        frthQuadrant.add(new Integer(jCount));

                    }

                    /**
                     * For LEFT-Up (Second Quadrant)
                     */
                    if (xValue < xAbscissa && yValue > ordinate) {
                        secondQuadrant.add(new Integer(jCount));

                    }


                    /**
                     * For LEFT-Down (Third Quadrant)
                     */
                    if (xValue < xAbscissa && yValue < ordinate) {
                        thrdQuadrant.add(new Integer(jCount));

                    }


                }/* End of outer loop */

             // Empty quadrants are dropped, so the list holds zero to four groups in the order
             // first, second, third, fourth, and a group's position does not identify its
             // quadrant.
             if (frstQuadrant.size() != 0)
                 listOfGroups.add(frstQuadrant);
             if (secondQuadrant.size() != 0)
                 listOfGroups.add(secondQuadrant);
             if (thrdQuadrant.size() != 0)
                 listOfGroups.add(thrdQuadrant);
             if (frthQuadrant.size() != 0)
                 listOfGroups.add(frthQuadrant);


            // setScatterPlot must have been called before a click reaches here; selectVariables
            // runs before deselectVariables in both branches.
            if (isMouseClicked) {
                ((ClusterXYPlot) getChart().getXYPlot()).setDataForScatterGraph(listOfGroups);
                itsScatterPlot.selectVariables(listOfGroups); // Show data in scatterplot
                itsScatterPlot.deselectVariables(); // update tabel model
            }
            else {
               ((ClusterXYPlot) getChart().getXYPlot()).setDataForScatterGraph(new ArrayList());
               itsScatterPlot.selectVariables(new ArrayList()); // Show data in scatterplot
               itsScatterPlot.deselectVariables(); // update tabel model

            }


           // With an origin now fixed, existing trace lines stay where the pointer left them;
           // after a clearing click they jump to the click position.
           double xAbscisse = itsXOrigin;
           double yOrdinate = itsYOrigin;
           drawHorizontalAxisTrace((int) xAbscisse);
           drawVerticalAxisTrace((int) yOrdinate);


        }


    }



    public void mouseMoved(MouseEvent e) {
        super.mouseMoved(e);


        // Traces follow the pointer only while no origin is fixed, and only for axes whose trace
        // ChartPanel has enabled.
        if (((ClusterXYPlot) getChart().getXYPlot()).getIsForScatteredGraphWithLine() && !isMouseClicked) {
            if (getHorizontalAxisTrace()) {
                int x = (int) e.getX();
                drawHorizontalAxisTrace(x);

            }
            if (getVerticalAxisTrace()) {
                int y = (int) e.getY();
                drawVerticalAxisTrace(y);

            }
        }

    }


    /**
     * Moves the vertical trace line to pixel x, drawing straight onto the component outside the
     * paint cycle, so the next repaint wipes it. In XOR mode, drawing the same line twice restores
     * the pixels, so the old line is drawn once to erase it, moved, then drawn again. Positions on
     * or beyond the data area's edges are ignored. A new line is created whenever none exists,
     * even if an origin is fixed.
     */
    private void drawHorizontalAxisTrace(int x) {
        Graphics2D g2 = (Graphics2D)getGraphics();
        Rectangle2D screenDataArea = getScreenDataArea();
        if (!isZoomed) {
            g2.setXORMode(Color.orange);
          /* Draw a vertical line */
            if (x > (int) screenDataArea.getMinX() && x < (int) screenDataArea.getMaxX() ) {
                if (getVerticalTraceLine() != null) {
                    if (!isMouseClicked) {
                        g2.draw(getVerticalTraceLine());
                        getVerticalTraceLine().setLine(x ,(int) screenDataArea.getMinY(),
                                         x, (int) screenDataArea.getMaxY());
                        g2.draw(getVerticalTraceLine());
                    }
                }
                else {
                    /* Draw a new vertical line only one time*/
                    setVerticalTraceLine(new Line2D.Float(x ,(int) screenDataArea.getMinY(),
                                         x, (int) screenDataArea.getMaxY()));
                    g2.draw(getVerticalTraceLine());
                }
            }
        }
        g2.dispose();

    }

    /**
     * Works like drawHorizontalAxisTrace, moving the horizontal trace line to pixel y instead.
     */
    private void drawVerticalAxisTrace(int y) {
        Graphics2D g2 = (Graphics2D)getGraphics();
        Rectangle2D screenDataArea = getScreenDataArea();
        if (!isZoomed) {
            g2.setXORMode(Color.orange);
          /* Draw a horizontal line */
            if (y > (int) screenDataArea.getMinY() && y < (int) screenDataArea.getMaxY() ) {
                if (getHorizontalTraceLine() != null) {
                    if (!isMouseClicked) {
                        g2.draw(getHorizontalTraceLine());
                        getHorizontalTraceLine().setLine((int) screenDataArea.getMinX(), y,
                                         (int) screenDataArea.getMaxX(), y);
                        g2.draw(getHorizontalTraceLine());
                    }
                }
                else {
                    /* Draw a new horizontal line only one time*/
                    setHorizontalTraceLine(new Line2D.Float((int) screenDataArea.getMinX(), y,
                                        (int) screenDataArea.getMaxX(), y ));
                    g2.draw(getHorizontalTraceLine());
                }
            }
        }
        g2.dispose();

    }

    /**
     * Marks this panel as a view of a stored origin: clicks are ignored and lines are always
     * painted at the data origin.
     */
    public void enableAxisDraw() {
        isForSeparateScatterDlg = true;
    }

    public void setXOrigineForScatter(int xOrigine) {
        itsXOrigin = xOrigine;
    }

    public void setYOrigineForScatter(int yOrigine) {
        itsYOrigin = yOrigine;
    }

    public int getXOrigineForScatter() {
         return itsXOrigin;
    }

    public int getYOrigineForScatter() {
        return itsYOrigin;
    }

    /**
     * Data-space origin read by paintComponent; separate views set it before painting.
     */
    public void setJavaXOrigineForScatter(double xOrigine) {
        itsJavaXOrigin = xOrigine;
    }

    public void setJavaYOrigineForScatter(double yOrigine) {
        itsJavaYOrigin = yOrigine;
    }

    public double getJavaXOrigineForScatter() {
         return itsJavaXOrigin;
    }

    public double getJavaYOrigineForScatter() {
        return itsJavaYOrigin;
    }

    public void setScatterPlot(VariableSelectionListener aPlot) {
        itsScatterPlot = aPlot;
    }

    public void zoom(Rectangle2D zoomArea) {
        super.zoom(zoomArea);
        // Only restoreAutoBounds lifts the suppression set here. A fixed origin stays selected
        // while zoomed, but its lines are not drawn.
        isZoomed = true;

    }

    public void restoreAutoBounds() {
        super.restoreAutoBounds();
        isZoomed = false;
    }

    /**
     * Clears the grouping on the plot and the listener, then repaints with the origin flag
     * cleared, which wipes the XOR traces and draws no clicked-origin lines. setScatterPlot must
     * have been called first. The trace calls run while the flag still has its old value, so they
     * move lines only when no origin was fixed.
     */
    public void resetScatterGraph() {
                ((ClusterXYPlot) getChart().getXYPlot()).setDataForScatterGraph(new ArrayList());
                itsScatterPlot.selectVariables(new ArrayList()); // Show data in scatterplot
                itsScatterPlot.deselectVariables(); // update tabel model
                double xAbscisse = itsXOrigin;
                double yOrdinate = itsYOrigin;
                drawHorizontalAxisTrace((int) xAbscisse);
                drawVerticalAxisTrace((int) yOrdinate);
                isMouseClicked = false;
                this.repaint();
    }

}
