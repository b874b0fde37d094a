package com.braderen.commons.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
Action used to process the <b>Export Graph</b> items
in the Menu
*/
final class ExportGraphAction extends AbstractAction 
{
	final TopFrame itsTopFrame;

	ExportGraphAction(TopFrame topFrame,String name, Icon icon)
	{
		super(name, icon);
		itsTopFrame = topFrame;
	}
	
	/**
	 * Forwards to doExportGraphAction, which does nothing unless a subclass overrides it.
	 */
	public void actionPerformed(ActionEvent event) 
	{
	  itsTopFrame.doExportGraphAction();	  
	}
}
