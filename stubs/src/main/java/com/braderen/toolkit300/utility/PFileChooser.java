/*
 * Stand-in for the maker's toolkit (toolkit300), which is served nowhere: a file chooser with a
 * button that goes back to the folder it was opened on.
 */
package com.braderen.toolkit300.utility;

import java.io.File;

import javax.swing.JFileChooser;

public class PFileChooser extends JFileChooser
{
	private String itsHomeIcon;
	private String itsHomeToolTip;

	public PFileChooser(File dir)
	{
		super(dir);
	}

	public void setHomeButtonIcon(String iconName)
	{
		itsHomeIcon = iconName;
	}

	public void setHomeButtonToolTip(String toolTip)
	{
		itsHomeToolTip = toolTip;
	}
}
