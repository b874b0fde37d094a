package com.braderen.commons.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
Action used to process the <b>Export Data</b> items
in the Menu
*/
final class ExportDataAction extends AbstractAction 
{
	final TopFrame itsTopFrame;

	ExportDataAction(TopFrame topFrame,String name, Icon icon)
	{
		super(name, icon);
		itsTopFrame = topFrame;
	}
	
	/**
	 * Forwards to doExportDataAction, which does nothing unless a subclass overrides it.
	 */
	public void actionPerformed(ActionEvent event) 
	{
	  itsTopFrame.doExportDataAction();	  
	}
}
