/*
 * Stand-in for the maker's toolkit (toolkit300), which is served nowhere: the file chooser the
 * project opens. It is the standard chooser, which has no home button to decorate.
 */
package com.braderen.toolkit300.utility;

import java.io.File;

import javax.swing.JFileChooser;

public class PFileChooser extends JFileChooser
{
	public PFileChooser(File dir)
	{
		super(dir);
	}

	public void setHomeButtonIcon(String iconName)
	{
	}

	public void setHomeButtonToolTip(String toolTip)
	{
	}
}
