/*
 * Stand-in for the maker's toolkit (toolkit300), which is served nowhere: the menu class the
 * project's menus are built from.
 */
package com.braderen.toolkit300.utility;

import javax.swing.JMenu;

public class PMenu extends JMenu
{
	public PMenu(String text)
	{
		super(text);
	}
}
