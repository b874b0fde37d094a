package com.braderen.commons.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
Action used to process the <b>ProjectPane</b> items
in the Menu
*/
final class ViewProjectPaneAction extends AbstractAction 
{
	final TopFrame itsTopFrame;

    ViewProjectPaneAction(TopFrame topFrame,String name, Icon icon)
    {
      super(name, icon);
      itsTopFrame = topFrame;
    }
	
    /**
     * Forwards to doViewProjectPaneAction, which does nothing here unless a subclass overrides it.
     */
    public void actionPerformed(ActionEvent event) 
    {
      itsTopFrame.doViewProjectPaneAction();	  
    }
}
