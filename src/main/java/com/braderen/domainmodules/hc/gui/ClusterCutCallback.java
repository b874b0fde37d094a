package com.braderen.domainmodules.hc.gui;

import javax.swing.JDialog;

/**
 * Callback used by DendrogramCutSlider.
 */
public interface ClusterCutCallback {

	/**
	 * This method will be called after finding possible split points in dendrogram by
	 * cluster cutter in the DendrogramCutSlider.
	 */
	public void refreshView();
	
	/**
	 * Parent component for the slider's error dialogs.
	 */
	public JDialog getDialog();
}
