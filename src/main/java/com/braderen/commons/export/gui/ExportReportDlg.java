/*
 * Collects the settings for exporting a report and saves them for the next export. The dialog
 * shows the data file and report name as read-only fields and lets the user choose HTML or PDF and
 * an output path. Before the components are built, the last saved ExportReportParameter is read
 * back from a serialized file, and setValues uses it to preset the file type and output path. On
 * OK, the choices are turned into a new parameter object, written back to that same file, and the
 * dialog is disposed. Callers then read the result through getExportDataParameter.
 */
package com.braderen.commons.export.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.export.data.ExportReportParameter;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.parser.utility.LoadFileFilter;
import com.braderen.commons.resource.FileBundle;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.utility.Utility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class ExportReportDlg extends AbstractDlg
{
	JTextField itsDataFileNameTxtFld;
	JTextField itsReportNameTxtFld;
	JTextField itsOutputFileNameTxtFld;
	JRadioButton itsHTMLTypeRBtn;
	JRadioButton itsPDFTypeRBtn;
	JButton itsBrowseBtn;
	String itsHelpFileName;
	ExportReportParameter itsExportReportParameter;
	/**
	 * Despite its name, this holds the parent folder of the last accepted output path once
	 * setOuputFileText succeeds, and doBrowseAction uses it as the chooser's starting location.
	 */
	String itsLastSelectedFileName = null;
	String itsDataFileName;
	String itsReportFileName;
	String itsReportType;
	boolean isProcessed;
	/**
	 * Extensions without the leading dot; they are used for suffix swapping, for the default file
	 * name and for the chooser filters.
	 */
	private final String HTML_STRING = "html";
	private final String PDF_STRING = "pdf";

	JTabbedPane itsTabbedPane;
	// Template label whose preferred size gives all field labels the same width
	JLabel itsSizeLabel = new JLabel("aaaaaaaaaaaaaaaaaaa");

	public ExportReportDlg(TopFrame aParentFrame, String aDataFileName,
			String aReportFileName, String aReportType, String aHelpFileName,
			JTabbedPane aTabbedPane)
	{
		super(aParentFrame, "Export Report");

		// Read before initializeComponents because setValues, which it calls, reads this object.
		// If the saved file is missing or unreadable, a freshly constructed default object is used
		// instead.
		itsExportReportParameter = readExportReportParameter();
		// These fields must be assigned before initializeComponents, which copies the data and
		// report names into the read-only text fields.
		itsDataFileName = aDataFileName;
		itsReportFileName = aReportFileName;
		itsReportType = aReportType;
		itsHelpFileName = aHelpFileName;
		itsTabbedPane = aTabbedPane;

		initializeComponents();
		setLayout();

		pack();

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent aWindowEvent)
			{
				closeDialog();
			}

			public void windowOpened(WindowEvent aWindowEvent)
			{
				// Puts the initial focus on Browse because the output field cannot be edited
				// directly.
				itsBrowseBtn.requestFocus();
			}
		});
	}

	protected void initializeComponents()
	{
		super.initializeComponents();

		itsDataFileNameTxtFld = new JTextField(10);
		itsDataFileNameTxtFld.setText(itsDataFileName);
		itsDataFileNameTxtFld.setEditable(false);

		itsReportNameTxtFld = new JTextField(10);
		itsReportNameTxtFld.setText(itsReportFileName);
		itsReportNameTxtFld.setEditable(false);

		// HTML is only the initial default; setValues switches to PDF when the saved file type is
		// 1.
		itsHTMLTypeRBtn = new JRadioButton("HTML", true);
		itsHTMLTypeRBtn.setMnemonic(KeyEvent.VK_T);
		itsPDFTypeRBtn = new JRadioButton("PDF");
		itsPDFTypeRBtn.setMnemonic(KeyEvent.VK_P);
		ButtonGroup bg = new ButtonGroup();
		bg.add(itsHTMLTypeRBtn);
		bg.add(itsPDFTypeRBtn);
		itsHTMLTypeRBtn.addActionListener(itsBtnListener);
		itsPDFTypeRBtn.addActionListener(itsBtnListener);
		// These action commands, together with "BROWSE", are the strings that actions dispatches
		// on.
		itsHTMLTypeRBtn.setActionCommand("HTML");
		itsPDFTypeRBtn.setActionCommand("PDF");

		itsOutputFileNameTxtFld = new JTextField(15);
		// Not editable, so the path changes only through Browse or through the type radio buttons
		// rewriting its extension.
		itsOutputFileNameTxtFld.setEditable(false);

		itsBrowseBtn = new JButton(LabelBundle.getValue("BROWSE_BTN"));
		itsBrowseBtn.setMnemonic(KeyEvent.VK_B);
		itsBrowseBtn.setDefaultCapable(false);
		itsBrowseBtn.addActionListener(itsBtnListener);
		itsBrowseBtn.setActionCommand("BROWSE");

		setValues();
	}

	private void setValues()
	{
		String fileExt = "";
		// A file type of 0 means HTML and 1 means PDF. Any other value keeps HTML selected but
		// leaves fileExt empty, so the fallback name below ends in "OutPut." with no extension.
		if (itsExportReportParameter.getFileType() == 0)
		{
			itsHTMLTypeRBtn.setSelected(true);
			fileExt = HTML_STRING;
		} else if (itsExportReportParameter.getFileType() == 1)
		{
			itsPDFTypeRBtn.setSelected(true);
			fileExt = PDF_STRING;
		}
		// An empty saved path skips validation and goes straight to the default path.
		itsLastSelectedFileName = itsExportReportParameter.getPath().trim();
		boolean isPathSetted = false;
		if (!itsLastSelectedFileName.equals(""))
			isPathSetted = setOuputFileText(itsLastSelectedFileName);
		// Fallback used when no saved path exists or its folder is gone. For example, with
		// user.dir /home/u and OUT_FILES_FOLDER set to out, this gives /home/u/out/OutPut.html.
		if (!isPathSetted)
		{
			String rootFolder = new StringBuffer(
					System.getProperty("user.dir")).append(
					System.getProperty("file.separator")).append(
					FileBundle.getValue("OUT_FILES_FOLDER")).append(
					System.getProperty("file.separator")).toString();
			File lFolder = new File(rootFolder);
			// mkdir creates only the last folder level and its result is not checked. If it fails,
			// setOuputFileText returns false and the output field stays empty.
			if (!lFolder.isDirectory())
				lFolder.mkdir();
			itsLastSelectedFileName = new StringBuffer(rootFolder).append(
					"OutPut.").append(fileExt).toString();
			setOuputFileText(itsLastSelectedFileName);
		}
	}

	protected void setLayout()
	{
		getContentPane().add(centralPanel(), BorderLayout.CENTER);
		getContentPane().add(btnPanel(), BorderLayout.SOUTH);
	}

	private JPanel centralPanel()
	{
		JPanel centralPanel = new JPanel();
		centralPanel.setLayout(new BoxLayout(centralPanel, BoxLayout.Y_AXIS));

		JPanel pnl = new JPanel();
		pnl.setLayout(new BoxLayout(pnl, BoxLayout.Y_AXIS));

		JPanel lDataFilePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel lblData = new JLabel(LabelBundle.getValue("DATA_TITLE"));
		// Every field label takes the preferred size of the template label so that the fields line
		// up in one column.
		lblData.setPreferredSize(itsSizeLabel.getPreferredSize());
		lDataFilePanel.add(lblData);
		lDataFilePanel.add(itsDataFileNameTxtFld);
		pnl.add(lDataFilePanel);

		JPanel lReportPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel lblSelReport = new JLabel(LabelBundle
				.getValue("SELECTED_REPORT_LBL"));
		lblSelReport.setPreferredSize(itsSizeLabel.getPreferredSize());
		lReportPanel.add(lblSelReport);
		lReportPanel.add(itsReportNameTxtFld);

		pnl.add(lReportPanel);
		centralPanel.add(pnl);

		centralPanel.add(createOutputPanel());
		centralPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEmptyBorder(5, 5, 5, 5), BorderFactory
				.createRaisedBevelBorder()));
		return centralPanel;
	}

	private JPanel createOutputPanel()
	{
		JPanel outPutPanel = new JPanel();
		outPutPanel.setBorder(BorderFactory.createTitledBorder("Output options"));
		outPutPanel.setLayout(new BoxLayout(outPutPanel, BoxLayout.Y_AXIS));
		JPanel radioPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel lblFileType = new JLabel(LabelBundle
				.getValue("FILE_TYPE_LBL"));
		lblFileType.setPreferredSize(itsSizeLabel.getPreferredSize());
		radioPanel.add(lblFileType);
		radioPanel.add(itsHTMLTypeRBtn);
		radioPanel.add(itsPDFTypeRBtn);
		JPanel exportFilePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel lblExpFile = new JLabel(LabelBundle
				.getValue("EXPORT_FILE_LBL"));
		lblExpFile.setPreferredSize(itsSizeLabel.getPreferredSize());
		exportFilePanel.add(lblExpFile);
		exportFilePanel.add(itsOutputFileNameTxtFld);
		exportFilePanel.add(itsBrowseBtn);
		outPutPanel.add(radioPanel);
		outPutPanel.add(exportFilePanel);
		return outPutPanel;
	}

	protected void actions(ActionEvent aActionEvent)
	{
		// This is matched against the localized label text, and it is a separate if rather than
		// part of the else-if chain below.
		if (aActionEvent.getActionCommand()
				.equals(LabelBundle.getValue("DIALOG_BUTTON_HELP")))
		{
			try
			{
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
				itsHelpDialog.showHelp();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		if (aActionEvent.getActionCommand().equals("HTML"))
		{
			if (itsOutputFileNameTxtFld.getText().equals(""))
				return;
			// Keeps everything up to and including the last dot and appends the new extension, so
			// C:\out\Report.pdf becomes C:\out\Report.html. When the text has no dot, lastIndexOf
			// returns -1 and the prefix is empty, leaving just "html".
			String lPrefix = itsOutputFileNameTxtFld.getText().substring(0,
					itsOutputFileNameTxtFld.getText().lastIndexOf('.') + 1);
			String lFilePathStr = new StringBuffer(lPrefix).append(HTML_STRING)
					.toString();
			itsOutputFileNameTxtFld.setText(lFilePathStr);
		} else if (aActionEvent.getActionCommand().equals("PDF"))
		{
			if (itsOutputFileNameTxtFld.getText().equals(""))
				return;
			String lPrefix = itsOutputFileNameTxtFld.getText().substring(0,
					itsOutputFileNameTxtFld.getText().lastIndexOf('.') + 1);
			String lFilePathStr = new StringBuffer(lPrefix).append(PDF_STRING)
					.toString();
			itsOutputFileNameTxtFld.setText(lFilePathStr);
		} else if (aActionEvent.getActionCommand().equals("BROWSE"))
		{
			doBrowseAction();
		} else if (aActionEvent.getActionCommand().equals("OK"))
		{
			// The outcome is marked as OK before validation. The value stays 0 even when the user
			// declines to overwrite a file and the dialog remains open.
			itsOption = 0;
			boolean blnIsOk = createExportReportParameterObject();
			if (!blnIsOk)
				return;
			else
			{
				if (blnIsOk)
				{
					// Saved only after a successful build, so the next dialog opens preset to this
					// choice.
					writeExportReportParameter();
					dispose();
				}
					
			}

		}
	}

	/**
	 * If the output file already exists, the user must confirm replacing it. Answering No or
	 * closing the prompt returns false and moves focus to Browse. Answering Yes deletes the
	 * existing file at once, before any export is run. The new parameter object then replaces the
	 * loaded one.
	 */
	private boolean createExportReportParameterObject()
	{
		File outFile = new File(itsOutputFileNameTxtFld.getText());
		if (outFile.exists())
		{
			int result = JOptionPane.showConfirmDialog(this, new StringBuffer(
					outFile.getPath()).append(" ").append(
					MessageBundle.getValue("REPLACE_EXIST_FILE")).toString(),
					MessageBundle.getValue("CONFIRM_FILE_REPLACE"),
					JOptionPane.YES_NO_OPTION);
			if (result != JOptionPane.YES_OPTION)
			{
				itsBrowseBtn.grabFocus();
				return false;
			}
			// The result of delete is not checked.
			outFile.delete();
		}
		ExportReportParameter lRepParam = new ExportReportParameter();
		lRepParam.setPath(itsOutputFileNameTxtFld.getText());
		lRepParam.setDataFileName(itsDataFileName);
		lRepParam.setReportFileName(itsReportFileName);
		// 0 = HTML, 1 = PDF
		int lFileType = 0;
		if (itsHTMLTypeRBtn.isSelected())
			lFileType = 0;
		else if (itsPDFTypeRBtn.isSelected())
			lFileType = 1;
		lRepParam.setFileType(lFileType);
		itsExportReportParameter = lRepParam;
		return true;
	}

	public ExportReportParameter getExportDataParameter()
	{
		// The report type is set on whichever object is current: the one built on OK, or the one
		// loaded from disk if OK never succeeded. The object written to disk on OK carries no
		// report type from this dialog.
		itsExportReportParameter.setReportType(itsReportType);
		return itsExportReportParameter;
	}

	private void showMessageDialog(String aMessage, int aMessageType)
	{
		JOptionPane.showMessageDialog(this, aMessage,
				ProdApplication.APP_TITLE, aMessageType);
	}

	/**
	 * Accepts a path only if its parent folder exists. For example, /tmp/x.pdf with an existing
	 * /tmp sets the field, stores /tmp as the last location and returns true. Otherwise nothing
	 * changes and it returns false.
	 */
	private boolean setOuputFileText(String aFilePath)
	{
		boolean blnIsPathSetted = false;
		File parserFile = new File(aFilePath);
		File pathFile = new File(parserFile.getParent());
		if (!pathFile.isDirectory())
		{
			return blnIsPathSetted;
		}
		itsOutputFileNameTxtFld.setText(aFilePath);
		blnIsPathSetted = true;
		itsLastSelectedFileName = pathFile.getPath();
		return blnIsPathSetted;
	}

	/**
	 * Strips surrounding quotes from the chosen name and rejects names containing reserved
	 * characters by showing a message and returning "". It then appends an extension according to
	 * the chooser's active filter, found by probing that filter with dummy .html and .pdf names.
	 * For example, report with the PDF filter becomes parent/report.pdf, while Report.PDF is kept
	 * as is because the comparison uses lower case.
	 */
	private String convertToProperFilePath(String filePath, FileFilter aFileFilter)
	{

		File parserFile = new File(filePath);
		String filename = parserFile.getName();
		String fileparentPath = parserFile.getParent();
		if ((filename.startsWith("\"")) && (filename.endsWith("\"")))
		{
			String propFile1 = filename.substring(1);
			filename = propFile1.substring(0, propFile1.length() - 1);
		}

		if (!isVaildFileName(filename))
		{
			showMessageDialog(MessageBundle.getValue("FILE_NAME_INVALID"),
					JOptionPane.INFORMATION_MESSAGE);
			return "";
		}
		String lFileName = filename;
		// Lower-casing with a fixed locale keeps the extension check independent of the user's
		// default locale.
		String filenameLwr = filename.toLowerCase(Locale.ENGLISH);
		
		// If the filter accepts neither probe name, no extension is added.
		if (aFileFilter.accept(new File("a.html")))
		{
			if (!filenameLwr.endsWith(".html"))
				lFileName = new StringBuffer(lFileName).append(".html").toString();
		}
		else if (aFileFilter.accept(new File("a.pdf")))
		{
			if (!filenameLwr.endsWith(".pdf"))
				lFileName = new StringBuffer(lFileName).append(".pdf").toString();
		}
		File fileSavePar = new File(new StringBuffer(String.valueOf(fileparentPath)).append(
				System.getProperty("file.separator")).append(lFileName)
				.toString());
		return fileSavePar.getPath();
	}

	/**
	 * Returns false if the name contains any of the nine characters listed, which are the ones
	 * reserved in Windows file names; an empty name passes.
	 */
	private boolean isVaildFileName(String aPath)
	{
		char notAllowedCh[] =
		{ '\\', '/', ':', '*', '?', '\"', '<', '>', '|' };
		for (int i = 0; i < notAllowedCh.length; i++)
		{
			if (aPath.indexOf(notAllowedCh[i]) != -1)
				return false;
		}
		return true;
	}

	private void doBrowseAction()
	{
		PFileChooser chooser = null;
		LoadFileFilter fileFilter = new LoadFileFilter(LabelBundle
				.getValue("HTML_FILE_DESCREPTION"), HTML_STRING);

		LoadFileFilter pdfFilter = new LoadFileFilter(LabelBundle
				.getValue("PDF_FILE_DESCREPTION"), PDF_STRING);
		// The chooser starts in user.dir when there is no previous location, and otherwise in the
		// last accepted folder, with the filter matching the selected type.
		if (itsHTMLTypeRBtn.isSelected())
		{
			if (itsLastSelectedFileName == null
					|| itsLastSelectedFileName.length() == 0)
			{
				chooser = Utility.createFileChooser(System
						.getProperty("user.dir"), fileFilter);
				chooser.setApproveButtonText("Save");
				chooser.setApproveButtonMnemonic(KeyEvent.VK_S);
			} else
			{
				chooser = Utility.createFileChooser(itsLastSelectedFileName,
						fileFilter);
				chooser.setApproveButtonText("Save");
				chooser.setApproveButtonMnemonic(KeyEvent.VK_S);
			}
		} else if (itsPDFTypeRBtn.isSelected())
		{
			if (itsLastSelectedFileName == null
					|| itsLastSelectedFileName.length() == 0)
			{
				chooser = Utility.createFileChooser(System
						.getProperty("user.dir"), pdfFilter);
				chooser.setApproveButtonText("Save");
				chooser.setApproveButtonMnemonic(KeyEvent.VK_S);
			} else
			{
				chooser = Utility.createFileChooser(itsLastSelectedFileName,
						pdfFilter);
				chooser.setApproveButtonText("Save");
				chooser.setApproveButtonMnemonic(KeyEvent.VK_S);
			}
		}
		
		// Proposes the report name plus the extension of the selected type as the default file
		// name.
		if (itsPDFTypeRBtn.isSelected())
			chooser.setSelectedFile(new File(new StringBuffer(String.valueOf(itsReportFileName))
					.append(".pdf").toString()));
		else if (itsHTMLTypeRBtn.isSelected())
			chooser.setSelectedFile(new File(new StringBuffer(String.valueOf(itsReportFileName))
					.append(".html").toString()));
		// This is an open dialog relabelled as Save, so approving does not itself create the file.
		int choice = chooser.showOpenDialog(this);
		if (choice != JFileChooser.APPROVE_OPTION)
		{
			return;
		}

		String filePath = new File(chooser.getSelectedFile().getPath())
				.getPath();
		filePath = convertToProperFilePath(filePath, chooser.getFileFilter());
		// The identity comparison works only because convertToProperFilePath returns the ""
		// literal, which is interned; a computed empty string would not match.
		if (filePath == "")
			return;
		boolean isPathSetted = setOuputFileText(filePath);
		// If the chosen folder does not exist, the user is told and the field keeps its previous
		// path.
		if (!isPathSetted)
		{
			showMessageDialog(MessageBundle.getValue("PATH_INVALID"),
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private JPanel btnPanel()
	{
		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
		btnPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 1));
		btnPanel.add(Box.createHorizontalGlue());
		btnPanel.add(itsOkBtn);
		btnPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		itsCancelBtn.setDefaultCapable(false);
		btnPanel.add(itsCancelBtn);
		btnPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		itsHelpBtn.setDefaultCapable(false);
		btnPanel.add(itsHelpBtn);
		btnPanel.add(Box.createRigidArea(new Dimension(5, 5)));

		// OK is the default button, so pressing Enter submits the dialog, while Cancel and Help
		// opt out of being default.
		getRootPane().setDefaultButton(itsOkBtn);

		// Sets the character H and the Escape key as ignored on the inherited field focus manager.
		char[] ignoreChars =
		{ KeyEvent.VK_H };
		int[] ignoreKeyEvents =
		{ KeyEvent.VK_ESCAPE };
		itsTKFldFocusManager.setIgnoreChars(ignoreChars);
		itsTKFldFocusManager.setIgnoreKeyEvents(ignoreKeyEvents);
		TKFldMouseListener fldMouseListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(fldMouseListener);

		return btnPanel;
	}

	/**
	 * Reads the single serialized object from
	 * user.dir/DATA_FILES_FOLDER/EXPORT_REPORT_PARAMETER_FILE. Any exception, whether a missing
	 * file, a stream error or a failed cast, is swallowed, and the default object is returned.
	 */
	private ExportReportParameter readExportReportParameter()
	{
		ExportReportParameter exportParam = new ExportReportParameter();
		FileInputStream fis = null;
		try
		{
			// Create an ObjectInputStream to get data from an input stream.
			fis = new FileInputStream(
					new StringBuffer(System.getProperty("user.dir")).append(
							System.getProperty("file.separator")).append(
							FileBundle.getValue("DATA_FILES_FOLDER")).append(
							System.getProperty("file.separator")).append(
							FileBundle.getValue("EXPORT_REPORT_PARAMETER_FILE"))
							.toString());
			ObjectInputStream ois = new ObjectInputStream(fis);
			exportParam = (ExportReportParameter) ois.readObject();
			ois.close();
		} catch (Exception ex)
		{

		} finally
		{
			if (fis != null)
			{
				try
				{
					fis.close();
				} catch (IOException e)
				{
				}
			}
		}
		return exportParam;
	}

	/**
	 * Writes to the same path that readExportReportParameter reads, replacing the previous
	 * contents. If DATA_FILES_FOLDER does not exist, FileOutputStream throws, the stack trace is
	 * printed and nothing is saved.
	 */
	private void writeExportReportParameter()
	{
		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(
							new StringBuffer(System.getProperty("user.dir"))
									.append(
											System.getProperty("file.separator"))
									.append(
											FileBundle
													.getValue("DATA_FILES_FOLDER"))
									.append(
											System.getProperty("file.separator"))
									.append(
											FileBundle
													.getValue("EXPORT_REPORT_PARAMETER_FILE"))
									.toString());
			// Create an ObjectOutputStream to put objects into.
			ObjectOutputStream os = new ObjectOutputStream(fos);
			// Serializes the object that createExportReportParameterObject has just built.
			os.writeObject(itsExportReportParameter);
			os.close();

		} catch (IOException ioex)
		{
			ioex.printStackTrace();
			try
			{
				if (fos != null)
					fos.close();
			} catch (IOException e)
			{
			}
		}

	}
}
