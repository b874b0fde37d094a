package com.braderen.commons.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
Action used to process the <b>StatusBar</b> items
in the Menu
*/
final class ViewStatusBarAction extends AbstractAction 
{
	final TopFrame itsTopFrame;

	ViewStatusBarAction(TopFrame topFrame,String name, Icon icon)
	{
		super(name, icon);
		itsTopFrame = topFrame;
	}
	
	/**
	 * Toggles the status bar through the frame, which also swaps this action's checked icon.
	 */
	public void actionPerformed(ActionEvent event) 
	{
	  itsTopFrame.doViewStatusBarAction();	  
	}
}
