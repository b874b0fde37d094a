/*
 * Holds a draw method whose body is empty, so calling it does nothing.
 */
package com.braderen.tma.report.gui;

public class DrawableObject {

	public void draw() {	
	
	}
}
