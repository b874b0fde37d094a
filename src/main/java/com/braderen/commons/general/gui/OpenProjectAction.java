package com.braderen.commons.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
Action used to process the <b>Open Project</b> items
in the Project Menu.
*/
final class OpenProjectAction extends AbstractAction 
{
	final TopFrame itsTopFrame;

	OpenProjectAction(TopFrame topFrame,String name, Icon icon)
	{
		super(name, icon);
		itsTopFrame = topFrame;
	}
	
	/**
	 * Delegates to the frame, which opens the file chooser only when the application is activated.
	 */
	public void actionPerformed(ActionEvent event) 
	{
	  itsTopFrame.doOpenProjectAction();	  
	}
}
