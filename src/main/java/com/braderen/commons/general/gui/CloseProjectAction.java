package com.braderen.commons.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
Action used to process the <b>Close Project</b> items
in the Project Menu.
*/
final class CloseProjectAction extends AbstractAction 
{
	final TopFrame itsTopFrame;

	CloseProjectAction(TopFrame topFrame,String name, Icon icon)
	{
		super(name, icon);
		itsTopFrame = topFrame;
	}
	
	/**
	 * Delegates to the frame, which closes the project only when the application is activated.
	 */
	public void actionPerformed(ActionEvent event) 
	{
	  itsTopFrame.doCloseProjectAction();	  
	}
}
