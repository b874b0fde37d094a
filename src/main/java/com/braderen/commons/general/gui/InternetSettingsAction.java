package com.braderen.commons.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
Action used to process the <b>IntenetSettings</b> items
in the Menu
*/
final class InternetSettingsAction extends AbstractAction 
{
	final TopFrame itsTopFrame;

	InternetSettingsAction(TopFrame topFrame,String name, Icon icon)
	{
		super(name, icon);
		itsTopFrame = topFrame;
	}
	
	/**
	 * Opens the internet settings dialog through the frame, which uses the shared settings manager
	 * instance.
	 */
	public void actionPerformed(ActionEvent event) 
	{
	  itsTopFrame.doInternetSettingsAction();	  
	}
}
