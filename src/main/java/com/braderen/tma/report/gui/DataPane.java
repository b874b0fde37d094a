/*
 * Contract for a report pane that can be asked to draw itself.
 */
package com.braderen.tma.report.gui;

public interface DataPane {

	public void draw();
}
