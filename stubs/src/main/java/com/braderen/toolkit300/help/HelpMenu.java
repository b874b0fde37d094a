/*
 * Stand-in for the maker's toolkit (toolkit300), which is served nowhere: the Help menu. Its first
 * item is the Contents item, which the frame binds to its help action.
 */
package com.braderen.toolkit300.help;

import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.Frame;

import javax.swing.JMenu;

public class HelpMenu extends JMenu
{
	public HelpMenu(Frame owner, String text, boolean withContents)
	{
		super(text);
		add(new PMenuItem("Contents"));
	}
}
