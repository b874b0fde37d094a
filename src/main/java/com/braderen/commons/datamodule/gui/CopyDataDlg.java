/*
 * Collects the name under which the current data will be copied before filtering. The constructor
 * stores the file names, builds the name field with a suggested name, lays out a note, the field
 * and a button row, then packs. actions handles Help and Continue; Continue checks that the
 * trimmed name is non-blank and accepted by the data module before it sets itsOption to 0 and
 * disposes. Callers then read the chosen name through getNewDataFileName.
 */
package com.braderen.commons.datamodule.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CopyDataDlg extends AbstractDlg 
{
	/**
	 * Null until initializeComponents runs. After that it is read by the window listener, actions
	 * and getNewDataFileName.
	 */
	StringField itsNewNameTxtFld;
	/**
	 * Characters passed to the name field; only lowercase letters, digits, underscore, hyphen and
	 * hash are listed.
	 */
	private final char[] ALLOWED_CHARS =
		{
			'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
			'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
			'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '_', '-',
			'#'};

	/**
	 * The data file name seeds the suggested new name, and the help file name is passed to
	 * HelpDialog when Help is pressed.
	 */
	private String itsDataFileName, itsHelpFileName;
	
	public CopyDataDlg(TopFrame parentFrame, String dataFileName, String helpFileName)
	{
		super(parentFrame, ProdApplication.APP_TITLE);
		
		// Both fields must be set before initializeComponents, because that method builds the
		// suggested name from itsDataFileName; otherwise the suggestion would start with "null".
		itsDataFileName = dataFileName;
		itsHelpFileName = helpFileName;
		// Must run before setLayout, which adds itsNewNameTxtFld to the panel; pack comes after so
		// the size covers the finished layout.
		initializeComponents();
		setLayout();	
		
		pack();
		
		// Closing from the window frame goes to closeDialog, not actions. On open, focus moves to
		// the name field so the selected suggestion can be typed over at once.
		addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					closeDialog();
				}
				
				public void windowOpened(WindowEvent e)
				{
					itsNewNameTxtFld.requestFocus();
				}				
			});		
	}
	
	protected void initializeComponents()
	{
		super.initializeComponents();
		
		itsNewNameTxtFld = new StringField(ALLOWED_CHARS, 0, 25);		
		// The suggested name is the current data file name plus a localized suffix, fully selected
		// so typing replaces it.
		itsNewNameTxtFld.setText(itsDataFileName + LabelBundle.getValue("APPND_NEW_LABEL"));
		itsNewNameTxtFld.selectAll();
		// The Continue branch in actions matches on this same CONTINUE_BTN label.
		itsOkBtn.setText(LabelBundle.getValue("CONTINUE_BTN"));			
	}	
		
	protected void setLayout()
	{
		JPanel primaryPnl = new JPanel(new BorderLayout());
		// centralPanel adds itsNewNameTxtFld, so this call needs initializeComponents to have run
		// first.
		JPanel innerPanel = centralPanel();
		primaryPnl.add(innerPanel, BorderLayout.CENTER);
		primaryPnl.add(btnPanel(), BorderLayout.SOUTH);
		getContentPane().add(primaryPnl);		
	}	
	
	private JPanel centralPanel()
	{
		// This fixed English HTML text is not localized; the <BR> splits the JLabel into two
		// lines.
		String note = "<HTML>As reports are associated with the data, a new<BR>" + 
						"copy of data will be created before filtering.</HTML>";
		JPanel panel1 = new JPanel();
		panel1.setLayout(new BoxLayout(panel1, BoxLayout.Y_AXIS));
		
		JPanel noteTxtPnl = new JPanel();
		noteTxtPnl.add(new JLabel(note));
	
		JPanel subPanel = new JPanel();
		subPanel.setLayout(new BoxLayout(subPanel, BoxLayout.X_AXIS));
		subPanel.setBorder(BorderFactory.createTitledBorder("Copy data as"));
		subPanel.add(new JLabel("Name: "));
		subPanel.add(itsNewNameTxtFld);
		
		panel1.add(noteTxtPnl);
		panel1.add(subPanel);
		
		panel1.setBorder(BorderFactory.createCompoundBorder(
		BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory.createRaisedBevelBorder()));

		return panel1;
	}
	
	protected void actions(ActionEvent aEvent)
	{
		// Buttons are told apart by their localized label text, so editing a label in LabelBundle
		// changes which branch runs. Any other command, such as Cancel, matches neither branch and
		// does nothing here.
		if (aEvent.getActionCommand().equals(LabelBundle.getValue("DIALOG_BUTTON_HELP")))
		{
			try
			{
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
				itsHelpDialog.showHelp();				
			}
			catch (Exception e)
			{
				// A help failure is only printed, and the dialog stays open.
				e.printStackTrace();
			}
		} 
		else if (aEvent.getActionCommand().equals(LabelBundle.getValue("CONTINUE_BTN")))
		{
			// A blank or whitespace-only name is rejected here, before any database lookup.
			if (itsNewNameTxtFld.getText().trim().length() == 0)
			{
				JOptionPane.showMessageDialog(itsParentFrame, MessageBundle.getValue("NO_VALUE_MESSAGE"), ProdApplication.APP_TITLE, 
				JOptionPane.ERROR_MESSAGE);
				return;
			}	
			
			try
			{
				// The trimmed name is validated, the same value getNewDataFileName returns.
				if (! DBModuleFactory.getDataModule().isValidDataFileName(itsNewNameTxtFld.getText().trim(), ""))
				{
					// When the data module rejects the name, the dialog stays open and the text is
					// reselected for retyping.
					JOptionPane.showMessageDialog(itsParentFrame, "Node with this name already exists, please specify another name.", 
					ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					itsNewNameTxtFld.requestFocus();
					itsNewNameTxtFld.selectAll();
					return;
				}
			}
			catch (Exception e)
			{
				// Any exception from the data module is printed and the dialog stays open with
				// itsOption unchanged, so the copy does not proceed.
				e.printStackTrace();
				return;
			}
			
			// Reached only when the name is non-blank and accepted; itsOption 0 marks that
			// Continue was taken.
			itsOption = 0;
			dispose();
		}		 
	}
	
	private JPanel btnPanel()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 1));

		panel.add(Box.createHorizontalGlue());
		panel.add(itsOkBtn);
		panel.add(Box.createRigidArea(new Dimension(5, 5)));
		itsCancelBtn.setDefaultCapable(false);
		panel.add(itsCancelBtn);
		panel.add(Box.createRigidArea(new Dimension(5, 5)));
		itsHelpBtn.setDefaultCapable(false);
		panel.add(itsHelpBtn);
		panel.add(Box.createRigidArea(new Dimension(5, 5)));

		// Enter in the dialog triggers Continue.
		getRootPane().setDefaultButton(itsOkBtn);

		// The 'H' character and Escape key are given to the focus manager's ignore lists.
		char[] chars = { 'H'};
		int[] keyEvents = { KeyEvent.VK_ESCAPE};

		itsTKFldFocusManager.setIgnoreChars(chars);
		itsTKFldFocusManager.setIgnoreKeyEvents(keyEvents);

		TKFldMouseListener TKFldMouseListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(TKFldMouseListener);
		
		return panel;
	}

	public String getNewDataFileName()
	{
		// Trimmed the same way as the value validated in actions; for example, "sales_new " yields
		// "sales_new".
		return itsNewNameTxtFld.getText().trim();
	}
}
