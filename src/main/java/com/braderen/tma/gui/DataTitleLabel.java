/*
 * Label that paints its own background as a diagonal gradient from the text-field selection color
 * to white, then draws its text in the selected-text color. Because it overrides paint without
 * calling the parent's version, the normal label painting of icons, borders and alignment does not
 * happen.
 */
package com.braderen.tma.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class DataTitleLabel extends JLabel {

    public DataTitleLabel() {
        super();
    }

    public DataTitleLabel(String labelContent) {
        super(labelContent);
    }


    public void paint (Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        // Fresh JTextField instances are made only to read the look-and-feel selection colors; the
        // gradient runs from the top-left corner to the bottom-right.
        GradientPaint highlight = new GradientPaint(0, 0, new JTextField().getSelectionColor(), getSize().width, getSize().height, Color.white, false);
        g2.setPaint(highlight);
        g2.fill(new Rectangle(0, 0, this.getSize().width, this.getSize().height));
        Rectangle2D shadowBounds = g2.getFontMetrics().getStringBounds(this.getText(), g);
        g2.setColor(new JTextField().getSelectedTextColor());
        // The text starts 2 pixels in, and its baseline is set at the string bounds' height, so
        // bounds 15 high put the baseline at y 15.
        g2.drawString(this.getText(), 2, (int)shadowBounds.getHeight());
    }


}
