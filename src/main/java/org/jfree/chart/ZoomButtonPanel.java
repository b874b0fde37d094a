package org.jfree.chart;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Zoom in, zoom out and reset buttons; each sends its ChartListener command to the listener.
 */
public class ZoomButtonPanel extends JPanel {

    public ZoomButtonPanel(ChartListener aListener) {
        addButton("Zoom In", ChartListener.ZOOM_IN_BOTH_COMMAND, aListener);
        addButton("Zoom Out", ChartListener.ZOOM_OUT_BOTH_COMMAND, aListener);
        addButton("Reset", ChartListener.ZOOM_RESET_BOTH_COMMAND, aListener);
    }

    private void addButton(String aText, String aCommand, ChartListener aListener) {
        JButton button = new JButton(aText);
        button.setActionCommand(aCommand);
        button.addActionListener(aListener);
        add(button);
    }
}
