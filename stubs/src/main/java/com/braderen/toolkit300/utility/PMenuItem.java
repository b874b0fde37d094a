/*
 * Stand-in for the maker's toolkit (toolkit300), which is served nowhere: the menu item class the
 * project's menus are built from.
 */
package com.braderen.toolkit300.utility;

import javax.swing.Action;
import javax.swing.JMenuItem;

public class PMenuItem extends JMenuItem
{
	public PMenuItem(Action action)
	{
		super(action);
	}

	public PMenuItem(String text)
	{
		super(text);
	}
}
