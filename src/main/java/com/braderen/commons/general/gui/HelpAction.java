/*
 * Swing action that forwards Help button and Help menu clicks to the owning frame's help launcher.
 */
package com.braderen.commons.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class HelpAction extends AbstractAction 
{
    final TopFrame itsTopFrame;

    HelpAction(TopFrame topFrame,String name, Icon icon)
    {
        super(name, icon);
        itsTopFrame = topFrame;
    }

    public void actionPerformed(ActionEvent event) 
    {
        // The frame builds its help viewer on first use, then reuses it.
        itsTopFrame.doLaunchHelp();
    }
}
