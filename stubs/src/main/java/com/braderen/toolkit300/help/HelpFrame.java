/*
 * Stand-in for the maker's toolkit (toolkit300), which is served nowhere: the help viewer. The help
 * pages are not part of the project, so the window names the help set and the topic asked for.
 */
package com.braderen.toolkit300.help;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class HelpFrame extends JFrame
{
	private String itsHelpSet;
	private JLabel itsTopicLbl = new JLabel("", SwingConstants.CENTER);

	public HelpFrame(String helpSet)
	{
		super("Help");
		itsHelpSet = helpSet;
		getContentPane().add(itsTopicLbl);
		setSize(500, 300);
	}

	public void showHelp(Component invoker, String topic)
	{
		itsTopicLbl.setText(HelpDialog.describe(itsHelpSet, topic));
		setLocationRelativeTo(invoker);
		setVisible(true);
		toFront();
	}
}
