/*
 * Resizes a ChartPanel in response to zoom action commands by changing its preferred size. Zoom in
 * multiplies the chosen axis size by 1.15, zoom out multiplies it by 0.85, and reset restores 500
 * by 300. Each change is followed by revalidate, so the enclosing layout, such as a scroll pane,
 * picks up the new size. The sizes are static, so every listener and panel shares one zoom level.
 */
package org.jfree.chart;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ChartListener implements ActionListener
{

    protected ChartPanel itsChartPanel;
    /**
     * Commands are matched by string value, so the sender's action command must equal one of these
     * constants. The values are all distinct, so at most one branch runs per event.
     */
    public final static String ZOOM_IN_BOTH_COMMAND = "ZOOM_IN_BOTH";
    public final static String ZOOM_IN_DOMAIN_COMMAND = "ZOOM_IN_DOMAIN";
    public final static String ZOOM_IN_RANGE_COMMAND = "ZOOM_IN_RANGE";
    public final static String ZOOM_OUT_BOTH_COMMAND = "ZOOM_OUT_BOTH";
    public final static String ZOOM_OUT_DOMAIN_COMMAND = "ZOOM_DOMAIN_BOTH";
    public final static String ZOOM_OUT_RANGE_COMMAND = "ZOOM_RANGE_BOTH";
    public final static String ZOOM_RESET_BOTH_COMMAND = "ZOOM_RESET_BOTH";
    public final static String ZOOM_RESET_DOMAIN_COMMAND = "ZOOM_RESET_DOMAIN";
    public final static String ZOOM_RESET_RANGE_COMMAND = "ZOOM_RESET_RANGE";

    /**
     * Static pixel sizes shared by all instances, so a reset through one listener resets them for
     * all.
     */
    public static double domainAxisSize = 500;
    public static double rangeAxisSize = 300;

    public ChartListener(ChartPanel itsChartPanel) {
        super();
        this.itsChartPanel = itsChartPanel;

    }

    public void actionPerformed(ActionEvent anActionEvent) {
        if (anActionEvent.getActionCommand().equals(ZOOM_IN_BOTH_COMMAND)) {
            // Steps compound and are truncated to int only for the Dimension: 500 becomes 575,
            // then 661.25, shown as 661. Zooming in then out gives 500 * 1.15 * 0.85 = 488.75, not
            // 500, so only a reset restores the starting size.
            domainAxisSize = domainAxisSize * 1.15;
            rangeAxisSize = rangeAxisSize * 1.15;
            itsChartPanel.setPreferredSize(new Dimension((int)domainAxisSize,(int)rangeAxisSize));
            itsChartPanel.revalidate();
        }

        if (anActionEvent.getActionCommand().equals(ZOOM_IN_DOMAIN_COMMAND)) {
            domainAxisSize = domainAxisSize * 1.15;
            itsChartPanel.setPreferredSize(new Dimension((int)domainAxisSize,(int)rangeAxisSize));
            itsChartPanel.revalidate();
        }
        if (anActionEvent.getActionCommand().equals(ZOOM_IN_RANGE_COMMAND)) {
            rangeAxisSize = rangeAxisSize * 1.15;
            itsChartPanel.setPreferredSize(new Dimension((int)domainAxisSize,(int)rangeAxisSize));
            itsChartPanel.revalidate();
        }
        if (anActionEvent.getActionCommand().equals(ZOOM_OUT_BOTH_COMMAND)) {
            domainAxisSize = domainAxisSize * 0.85;
            rangeAxisSize = rangeAxisSize * 0.85;
            itsChartPanel.setPreferredSize(new Dimension((int)domainAxisSize,(int)rangeAxisSize));
            itsChartPanel.revalidate();

        }
        if (anActionEvent.getActionCommand().equals(ZOOM_OUT_DOMAIN_COMMAND)) {
            domainAxisSize = domainAxisSize * 0.85;
            itsChartPanel.setPreferredSize(new Dimension((int)domainAxisSize,(int)rangeAxisSize));
            itsChartPanel.revalidate();
        }
        if (anActionEvent.getActionCommand().equals(ZOOM_OUT_RANGE_COMMAND)) {
            rangeAxisSize = rangeAxisSize * 0.85;
            itsChartPanel.setPreferredSize(new Dimension((int)domainAxisSize,(int)rangeAxisSize));
            itsChartPanel.revalidate();
        }
        if (anActionEvent.getActionCommand().equals(ZOOM_RESET_BOTH_COMMAND)) {
            domainAxisSize = 500;
            rangeAxisSize = 300;
            itsChartPanel.setPreferredSize(new Dimension((int)500,(int)300));
            itsChartPanel.revalidate();
        }
        if (anActionEvent.getActionCommand().equals(ZOOM_RESET_DOMAIN_COMMAND)) {
            domainAxisSize = 500;
            itsChartPanel.setPreferredSize(new Dimension((int)domainAxisSize,(int)rangeAxisSize));
            itsChartPanel.revalidate();
        }
        if (anActionEvent.getActionCommand().equals(ZOOM_RESET_RANGE_COMMAND)) {
            rangeAxisSize = 300;
            itsChartPanel.setPreferredSize(new Dimension((int)domainAxisSize,(int)rangeAxisSize));
            itsChartPanel.revalidate();
        }
    }

}
