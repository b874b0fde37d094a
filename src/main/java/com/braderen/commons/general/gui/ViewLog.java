/*
 * Shows the shared application message log in a read-only text pane with OK and Cancel buttons and
 * an optional confirmation line. The constructors build the components, then lay them out, then
 * center the dialog. showLog hides or shows the confirmation line and Cancel, displays the dialog
 * and returns the button choice. Both buttons empty the shared log before hiding the dialog.
 */
package com.braderen.commons.general.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.resource.MSGBundle;
import com.braderen.commons.resource.MenuBundle;
import com.braderen.toolkit300.utility.AbstractDlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class ViewLog extends AbstractDlg {
	public ViewLog(TopFrame parent) {
		super(parent, MenuBundle.getValue("VIEW_LOG"));

		// Components must exist before setLayout, which places the label and buttons created here.
		initializeComponents();

		setLayout();

		pack();

		// Closing the window only hides it and leaves itsOption unchanged.
		ViewLog.this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				ViewLog.this.setVisible(false);
			}
		});

	}

	public ViewLog(JDialog parent) {
		super(parent, MenuBundle.getValue("VIEW_LOG"));

		initializeComponents();

		setLayout();

		pack();

	}

	protected void setLayout() {

		// The pane is backed by the application-wide message document, so messages inserted
		// anywhere appear here; with editing off and a black disabled text color, the disabled
		// pane stays readable.
		itsLogPane = new JTextPane( ProdApplication.itsMessageDoc);
		itsLogPane.setEditable(false);
		itsLogPane.setEnabled(false);
		itsLogPane.setDisabledTextColor(Color.black);

		JScrollPane scrollPane = new JScrollPane(itsLogPane);

		this.getContentPane().add(scrollPane);

		this.getContentPane().add(getBtnPanel(), BorderLayout.SOUTH);

	}

	private JPanel getBtnPanel() {
		JPanel tempPnl = new JPanel();

		tempPnl.add(itsResendMessage);
		tempPnl.add(itsOkBtn);
		tempPnl.add(itsCancelBtn);

		return tempPnl;
	}

	public void setLogBackground(Color col) {
		itsLogPane.setBackground(col);
	}

	public void setLogForeground(Color col) {
		itsLogPane.setForeground(col);
	}

	/**
	 * Instead of sizing to content, this centers the dialog on the screen using its current size:
	 * a 400 by 300 dialog on a 1920 by 1080 screen lands at 760, 390.
	 */
	public void pack() {
		Dimension sze = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = getSize();

		setLocation((sze.width / 2) - (dialogSize.width / 2), (sze.height / 2)
				- (dialogSize.height / 2));
	}

	protected void initializeComponents() {
		super.initializeComponents();

		itsResendMessage = new JLabel(itsMessageStr);

		// Gives OK the same preferred size as Cancel so the two buttons match; making OK the
		// default button lets Enter trigger it.
		itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		itsCancelBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		itsOkBtn.grabFocus();
		itsCancelBtn.setDefaultCapable(false);
		itsOkBtn.grabFocus();
		getRootPane().setDefaultButton(itsOkBtn);
	}

	/** Displays the dialog and returns the status */
	public int showLog(boolean dispCancelBtn) {
		// The confirmation line is shown only together with Cancel.
		this.itsResendMessage.setVisible(dispCancelBtn);
		this.itsCancelBtn.setVisible(dispCancelBtn);
		setVisible(true);

		// itsOption holds 0 after OK and 1 after Cancel, or its earlier value if the window was
		// closed another way.
		return itsOption;
	}

	// 'actions' method is implemented to respond to the button presses
	// information regarding which one of the buttons was pressed, can be
	// obtained
	// from the ActionEvent
	protected void actions(ActionEvent ae) {
		// Buttons are told apart by comparing the command with the current label strings, which
		// setOkCancelBtnTxt keeps in step with the button text.
		if (ae.getActionCommand().equals(itsOkBtnStr)) {
		  ProdApplication.itsMessageDoc.clear();			
			itsOption = 0;
			setVisible(false);
		}

		if (ae.getActionCommand().equals(itsCancelBtnStr)) {
			itsOption = 1;
			ProdApplication.itsMessageDoc.clear();			
			setVisible(false);
		}
	}

	public void setMessageOptions(String message) {
		this.itsMessageStr = message;
		itsResendMessage.setText(itsMessageStr);
	}

	/**
	 * @param okMsg -
	 *            replacement text for ok.
	 * @param cancelMsg -
	 *            replacement text for cancel.
	 */
	public void setOkCancelBtnTxt(String okMsg, String cancelMsg) {
		this.itsOkBtnStr = okMsg;
		itsOkBtn.setText(itsOkBtnStr);

		this.itsCancelBtnStr = cancelMsg;
		itsCancelBtn.setText(itsCancelBtnStr);

		// Both buttons take the preferred size of a temporary button with the longer label; for OK
		// text Send and Cancel text Discard that is Discard, and equal lengths use the Cancel
		// text.
		if (itsOkBtnStr.length() > itsCancelBtnStr.length()) {
			JButton newBtn = new JButton(itsOkBtnStr);
			itsOkBtn.setPreferredSize(newBtn.getPreferredSize());
			itsCancelBtn.setPreferredSize(newBtn.getPreferredSize());

		} else {
			JButton newBtn = new JButton(itsCancelBtnStr);
			itsOkBtn.setPreferredSize(newBtn.getPreferredSize());
			itsCancelBtn.setPreferredSize(newBtn.getPreferredSize());

		}
	}

	
	private JTextPane itsLogPane;
	/**
	 * Field initializers run before the constructors call initializeComponents, so this text is
	 * already set when the label is built.
	 */
	protected String itsMessageStr =  MSGBundle.getValue("RESEND_CONFIRM");
	private JLabel itsResendMessage;

	protected String itsOkBtnStr = MenuBundle.getValue("DIALOG_BUTTON_OK");
	protected String itsCancelBtnStr = MenuBundle.getValue("DIALOG_BUTTON_CANCEL");
};
