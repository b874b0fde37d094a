package com.braderen.commons.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
Action used to process the <b>New</b> items
in the Menu
*/
final class NewProjectAction extends AbstractAction 
{
	final TopFrame itsTopFrame;

	NewProjectAction(TopFrame topFrame,String name, Icon icon)
	{
		super(name, icon);
		itsTopFrame = topFrame;
	}
	
	/**
	 * Delegates to the frame, which starts a new project or shows the demo message.
	 */
	public void actionPerformed(ActionEvent event) 
	{
	  itsTopFrame.doNewProjectAction();
	}
}
