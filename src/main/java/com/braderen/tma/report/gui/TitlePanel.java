package com.braderen.tma.report.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Title bar of one pane, laid out as TestEditors.addTop: a left button and the label on the west,
 * drop and close buttons on the east. The buttons have no action, as in addTop.
 */
public class TitlePanel extends JPanel{

	public TitlePanel(int paneNo){

		JLabel but = new JLabel("Analysis Report "+paneNo);

		JPanel leftPanel = new JPanel();
		JPanel rightPanel = new JPanel();
		// Not opaque, so setTitlePaneColor shows through the whole bar.
		leftPanel.setOpaque(false);
		rightPanel.setOpaque(false);
		leftPanel.add(smallButton("C:\\images\\left.gif"));
		leftPanel.add(but);
		rightPanel.add(smallButton("C:\\images\\drop.gif"));
		rightPanel.add(smallButton("C:\\images\\close1.gif"));

		setLayout(new BorderLayout());
		add(leftPanel, BorderLayout.WEST);
		add(rightPanel, BorderLayout.EAST);
	}

	public void setTitlePaneColor(Color aColor){
		setBackground(aColor);
	}

	private JButton smallButton(String anImage){
		JButton aButton = new JButton(new ImageIcon(anImage));
		aButton.setMaximumSize(new Dimension(15, 15));
		aButton.setMinimumSize(new Dimension(15, 15));
		aButton.setPreferredSize(new Dimension(15, 15));
		return aButton;
	}
}
