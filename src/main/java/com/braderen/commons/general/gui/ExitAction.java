package com.braderen.commons.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
Action used to process the <b>Exit</b> items
in the Menu
*/
final class ExitAction extends AbstractAction 
{
	final TopFrame itsTopFrame;

	ExitAction(TopFrame topFrame,String name, Icon icon)
	{
		super(name, icon);
		itsTopFrame = topFrame;
	}
	
	/**
	 * Delegates to the frame, which closes the application the same way as closing the window.
	 */
	public void actionPerformed(ActionEvent event) 
	{
	  itsTopFrame.doExitAction();	  
	}
}
