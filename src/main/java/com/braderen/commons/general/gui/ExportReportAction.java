package com.braderen.commons.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
Action used to process the <b>Report</b> items
in the Menu
*/
final class ExportReportAction extends AbstractAction 
{
	final TopFrame itsTopFrame;

	ExportReportAction(TopFrame topFrame,String name, Icon icon)
	{
		super(name, icon);
		itsTopFrame = topFrame;
	}
	
	/**
	 * Forwards to doExportReportAction, which does nothing unless a subclass overrides it.
	 */
	public void actionPerformed(ActionEvent event) 
	{
	  itsTopFrame.doExportReportAction();	  
	}
}
