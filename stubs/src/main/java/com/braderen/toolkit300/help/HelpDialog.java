/*
 * Stand-in for the maker's toolkit (toolkit300), which is served nowhere: the help window a dialog
 * opens on its topic. The help pages are not part of the project, so it names the topic asked for.
 */
package com.braderen.toolkit300.help;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class HelpDialog extends JDialog
{
	public HelpDialog(Frame owner, String topic)
	{
		super(owner, "Help", true);
		getContentPane().add(new JLabel(describe(null, topic), SwingConstants.CENTER));
		setSize(500, 300);
		setLocationRelativeTo(owner);
	}

	public void showHelp()
	{
		setVisible(true);
	}

	static String describe(String helpSet, String topic)
	{
		return "<html><b>Help topic:</b> " + topic + (helpSet == null ? "" : "<br>(" + helpSet + ")") + "</html>";
	}
}
