package com.braderen.utility.gui.tabbedpane;

import javax.swing.JTabbedPane;

/**
 * Tabbed pane whose tabs each carry a close box, drawn and handled by the given CloseTabPaneUI.
 */
public class CloseableTabbedPane extends JTabbedPane{

	public CloseableTabbedPane(CloseTabPaneUI aUI){
		setUI(aUI);
	}
}
