/*
 * Stand-in for the maker's toolkit (toolkit300), which is served nowhere: the modal dialog base
 * that the project's dialogs extend, with only the members they use.
 */
package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.help.HelpDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

public abstract class AbstractDlg extends JDialog
{
	protected JButton itsOkBtn;
	protected JButton itsCancelBtn;
	protected JButton itsHelpBtn;

	/** 0 when the dialog ended with OK; 1 otherwise. */
	protected int itsOption = 1;

	protected Frame itsParentFrame;
	protected HelpDialog itsHelpDialog;
	protected FieldFocusManager itsTKFldFocusManager = new FieldFocusManager();

	/** Forwards the buttons' events to actions; Cancel also closes the dialog with option 1. */
	protected ActionListener itsBtnListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() == itsCancelBtn)
			{
				itsOption = 1;
				closeDialog();
			}
			actions(e);
		}
	};

	public AbstractDlg(Frame owner, String title)
	{
		super(owner, title, true);
		itsParentFrame = owner;
	}

	public AbstractDlg(Dialog owner, String title)
	{
		super(owner, title, true);
		if (owner.getOwner() instanceof Frame)
			itsParentFrame = (Frame) owner.getOwner();
	}

	public AbstractDlg(Frame owner)
	{
		this(owner, "");
	}

	/** Makes the OK, Cancel and Help buttons and hooks them to itsBtnListener. */
	protected void initializeComponents()
	{
		itsOkBtn = new JButton("OK");
		itsCancelBtn = new JButton("Cancel");
		itsHelpBtn = new JButton("Help");
		itsOkBtn.addActionListener(itsBtnListener);
		itsCancelBtn.addActionListener(itsBtnListener);
		itsHelpBtn.addActionListener(itsBtnListener);
	}

	protected abstract void setLayout();

	protected abstract void actions(ActionEvent e);

	/** Shows the dialog modally and returns the option it ended with. */
	public int showDlg()
	{
		setLocationRelativeTo(getOwner());
		setVisible(true);
		return itsOption;
	}

	public void closeDialog()
	{
		dispose();
	}

	/**
	 * Takes the characters and keys a dialog's fields are to pass over; Swing's own focus handling
	 * moves the focus here, so there is nothing to keep.
	 */
	public static class FieldFocusManager
	{
		public void setIgnoreChars(char[] chars)
		{
		}

		public void setIgnoreKeyEvents(int[] keys)
		{
		}
	}
}
