package com.braderen.domainmodules.pca.gui;

import java.util.ArrayList;

/**
 * Listener for changes in the selection of variables.
 */
public interface VariableSelectionListener {

	// broadcast selected variables
	public void selectVariables(ArrayList eventTimes);

	/**
	 * Counterpart to selectVariables; it carries no event times.
	 */
	public void deselectVariables();

}
