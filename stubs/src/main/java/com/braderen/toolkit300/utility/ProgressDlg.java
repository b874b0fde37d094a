/*
 * Stand-in for the maker's toolkit (toolkit300), which is served nowhere: a modal dialog that
 * shows a ProgressBarModel while a worker thread runs, and closes when the worker sets it done.
 */
package com.braderen.toolkit300.utility;

import com.braderen.utility.data.ProgressBarModel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Shows a ProgressBarModel in a modal dialog: showDlg starts a 100 ms Swing timer that copies the
 * model's value and message into the bar and label, then blocks in setVisible until refresh sees
 * the model done or Cancel marks it interrupted, and returns 1 if interrupted, else 0.
 */
public class ProgressDlg extends JDialog
{
	private ProgressBarModel itsModel;
	private JProgressBar itsBar;
	private JLabel itsMessageLbl = new JLabel(" ");
	private JButton itsCancelBtn = new JButton("Cancel");
	private Timer itsTimer;

	public ProgressDlg(Frame owner, ProgressBarModel model, String title, boolean determinate)
	{
		super(owner, title, true);
		init(owner, model, determinate);
	}

	public ProgressDlg(Dialog owner, ProgressBarModel model, String title, boolean determinate)
	{
		super(owner, title, true);
		init(owner, model, determinate);
	}

	private void init(Window owner, ProgressBarModel model, boolean determinate)
	{
		itsModel = model;
		itsBar = new JProgressBar(model.getMinimum(), model.getMaximum());
		itsBar.setIndeterminate(!determinate);
		itsBar.setStringPainted(determinate);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		itsCancelBtn.addActionListener(e -> {
			itsModel.setIntrupted();
			dispose();
		});
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(itsMessageLbl, BorderLayout.NORTH);
		panel.add(itsBar, BorderLayout.CENTER);
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		btnPanel.add(itsCancelBtn);
		panel.add(btnPanel, BorderLayout.SOUTH);
		getContentPane().add(panel);
		setSize(350, 140);
		setLocationRelativeTo(owner);
		itsTimer = new Timer(100, e -> refresh());
	}

	private void refresh()
	{
		itsBar.setValue(itsModel.getCurrentValue());
		String message = itsModel.getMessage();
		itsMessageLbl.setText(message == null || message.length() == 0 ? " " : message);
		if (itsModel.isDone())
			dispose();
	}

	public void disableCancelBtn()
	{
		itsCancelBtn.setEnabled(false);
	}

	/** Blocks until the worker sets the model done (or Cancel is pressed); 1 when cancelled. */
	public int showDlg()
	{
		if (!itsModel.isDone())
		{
			itsTimer.start();
			refresh();
			if (!itsModel.isDone())
				setVisible(true);
			itsTimer.stop();
		}
		return itsModel.isIntrupted() ? 1 : 0;
	}
}
