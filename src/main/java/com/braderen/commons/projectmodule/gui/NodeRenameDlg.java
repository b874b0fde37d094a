/*
 * Asks the user for a node name in a modal dialog, titled for renaming or copying. The constructor
 * builds the label and the text field, wraps them in a JOptionPane with "OK" and "Cancel" string
 * options, and shows it; the call blocks until the dialog closes. After construction the caller
 * reads the outcome with showDlg, which maps the pane's chosen value to OK_OPTION, CANCEL_OPTION
 * or BLANK_STRING, and reads the entered text with getNewNodeName.
 */
package com.braderen.commons.projectmodule.gui;

import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.toolkit300.utility.StringField;

import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class NodeRenameDlg
{
	TopFrame itsTopFrame;
	StringField itsNewNameTxtFld;
	JLabel itsLabel;
	String itsHelpFileName;
	String itsOldName;
    /**
     * Must not be null, because initializeComponents calls trim on it; an empty or blank value
     * selects the normal prompt.
     */
    String itsErrorString = "";
    JDialog itsDialog;
    JOptionPane itsPane;
	
	public static final int OK_OPTION = 1;
	public static final int CANCEL_OPTION = 0;
	public static final int BLANK_STRING = 2;

	/**
	 * Starts as CANCEL_OPTION and keeps that value when the dialog is closed without pressing a
	 * button.
	 */
	public int OPTION = CANCEL_OPTION;
    
	/**
	 * Passed to the StringField constructor together with 0 and 25 when the name field is built.
	 */
	private final char[] ALLOWED_CHARS =
	{
		'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x',
		'y', 'z', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '_', '-', '#'
	};

	/**
	 * Builds and shows the modal name dialog.
	 * 
	 * @param theTopFrame
	 * @param theOldName
	 * @param theErrorString
	 * @param theHelpFileName
	 * @param rename - boolean true RENAME , false COPY DATA AS
	 */
	public NodeRenameDlg(TopFrame theTopFrame, String theOldName, String theErrorString, String theHelpFileName, boolean rename)
	{
		itsTopFrame = theTopFrame;
		itsHelpFileName = theHelpFileName;
		itsOldName = theOldName;
		itsErrorString = theErrorString;

        // Must run before centralPanel, which adds the label and field created here.
        initializeComponents();
        
        // showDlg compares the pane's value with the text "OK", so these labels and that check
        // must change together.
        Object [] options = {"OK","Cancel"};
        JPanel panel = centralPanel();
        itsPane = new JOptionPane(panel,
                                 JOptionPane.QUESTION_MESSAGE,
                                 JOptionPane.OK_CANCEL_OPTION, null, options,options[0]);
        if (rename)        
        	itsDialog = itsPane.createDialog(itsTopFrame, "Rename");
        else
        	itsDialog = itsPane.createDialog(itsTopFrame, "Copy Data as");
        	
        itsDialog.addWindowListener(new WindowAdapter() {
        												public void windowClosing(WindowEvent we)
        												{
        													itsDialog.dispose();
        												}
        												
        												public void windowOpened(WindowEvent we)
        												{
        													// Puts the caret in the name field as soon as the
        													// dialog appears.
        													itsNewNameTxtFld.requestFocus();
        												}                                                
                                                    });
        // show blocks until the modal dialog closes, so the pane's value is final when the
        // constructor returns.
        itsDialog.show();
        itsDialog.dispose();
	} // NodeRenameDlg

	/**
	 *  Creates the label and the name field, prefilled from the old name.
	 */
	protected void initializeComponents()
	{
		String str = itsOldName;

		// With no error text the field holds the old name plus the appended label text, for
		// example "a" becomes "a" followed by APPND_NEW_LABEL; with error text the field holds the
		// old name unchanged.
		if (itsErrorString.trim().length() == 0)
		{
			itsLabel = new JLabel(LabelBundle.getValue("ENTER_NODENAME_LBL"));

			if (!(itsOldName.trim()).equals(""))
			{
				str = str + LabelBundle.getValue("APPND_NEW_LABEL");
			}
		}
		else
		{
			itsLabel = new JLabel("'" + itsErrorString + "' already exists, " + "please specify another name:");
		}

		itsNewNameTxtFld = new StringField(ALLOWED_CHARS, 0, 25);

		itsNewNameTxtFld.setText(str);
	}

	
	
	
	/**
	 *  create central panel for the dialog, contains input labels and their respective fields
	 */
	private JPanel centralPanel()
	{
		JPanel centerPanel = new JPanel();

		// Two rows: the label above the name field.
		centerPanel.setLayout(new GridLayout(2, 1));
		centerPanel.add(itsLabel);
		centerPanel.add(itsNewNameTxtFld);

		return centerPanel;
	}
	
 	public  int showDlg()
    {
        // Only String values are buttons; any other value leaves OPTION as it was.
        if (itsPane.getValue() != null && itsPane.getValue() instanceof String)
        {
        	if(((String)itsPane.getValue()).equals("OK"))
        	{
        		// Pressing OK with only spaces, for example "   ", gives BLANK_STRING instead of
        		// OK_OPTION.
        		if(itsNewNameTxtFld.getText().trim().length() == 0)
        			OPTION = BLANK_STRING ;
        		else
        			OPTION = OK_OPTION ;        			
        	}        		 
        	else
        		OPTION = CANCEL_OPTION ;        		
        }  
        return OPTION;       
    }
	
	
  
	/**
	 * @return  String, new name specified by user
	 */
	public String getNewNodeName()
	{
		String newName = itsNewNameTxtFld.getText();

		return newName.trim();
	}
}
