/*
 * Collects export settings for one data file: original or processed data, output format (text, CSV
 * or Excel) and a target file. On OK it publishes them as an ExportDataParameter that callers read
 * through getExportDataParameter. The constructor loads the last saved parameter from a serialized
 * file under the working directory, and setValues fills the controls from it. If the saved path
 * has no existing parent folder, setValues falls back to OutPut.<ext> in an output folder. Browse
 * and the file-type buttons keep the output name in step with the chosen format. On OK,
 * createExportDataParameterObject validates and builds a fresh parameter, which
 * writeExportDataParameter saves back to the same file before the dialog is disposed.
 */
package com.braderen.commons.export.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.export.data.ExportDataParameter;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class ExportDataDlg extends AbstractDlg
    {

    JTextField itsDataFileNameTxtFld;
    JTextField itsOutputFileNameTxtFld;
    JRadioButton itsOriginalDataFileRBtn;
    JRadioButton itsProcessedDataFileRBtn;
    JRadioButton itsTextTypeRBtn;
    JRadioButton itsCSVTypeRBtn;
    JRadioButton itsExcelTypeRBtn;
    JButton itsBrowseBtn;
    String itsHelpFileName;
    ExportDataParameter itsExportDataParameter;
    /**
     * Holds either a full file path (set in setValues) or, after any successful setOuputFileText
     * call, the parent folder of the output file; doBrowseAction opens the chooser there.
     */
    String itsLastSelectedFileName = null;
    /**
     * Name of the data being exported; shown read-only and used as the chooser's preselected base
     * name.
     */
    String itsDataFileName;
    /**
     * True when processed data exists; when false, choosing the processed option is refused on OK.
     */
    boolean isProcessed;
    private final String CSV_STRING = "csv";
    private final String TXT_STRING = "txt";
    private final String XLS_STRING = "xls";
    // Reference label used only to give all row labels the same width
    JLabel itsSizeLabel = new JLabel("aaaaaaaaaaaaaaaaaaa");

    /**
     * Order matters: the saved parameter and the data file name must be set before
     * initializeComponents, because setValues reads the parameter to select buttons and fill the
     * output field.
     */
    public ExportDataDlg(TopFrame ptopFrame, String pdataFileName, String helpFileName, boolean pisProcessed)
        {
        super(ptopFrame, "Export Data");
        itsHelpFileName = helpFileName;
        itsExportDataParameter = readExportDataParameter();
        itsDataFileName = pdataFileName;
        isProcessed = pisProcessed;

        initializeComponents();
        setLayout();
        pack();

        addWindowListener(new WindowAdapter()
            {

            public void windowClosing(WindowEvent windowevent)
                {
                closeDialog();
                }

            // Focuses Browse when the window opens, so the user can pick the output file at once.
            public void windowOpened(WindowEvent windowevent)
                {
                itsBrowseBtn.requestFocus();
                }
            });
        }

    /**
     * Builds all controls and wires the format buttons and Browse to the inherited button
     * listener; their action commands TEXT, CSV, XLS and BROWSE are what actions() dispatches on.
     */
    protected void initializeComponents()
        {
        // Runs the inherited setup first; the inherited listener and Cancel/Help buttons are used
        // only after it.
        super.initializeComponents();
        itsDataFileNameTxtFld = new JTextField(10);
        itsDataFileNameTxtFld.setText(itsDataFileName);
        itsDataFileNameTxtFld.setEditable(false);
        itsOriginalDataFileRBtn = new JRadioButton(LabelBundle.getValue("ORIGINAL_DATA_FILE_LBL"), true);
        itsOriginalDataFileRBtn.setMnemonic('O');
        itsProcessedDataFileRBtn = new JRadioButton(LabelBundle.getValue("PROCESSED_DATA_FILE_LBL"));
        itsProcessedDataFileRBtn.setMnemonic('P');
        ButtonGroup buttongroup = new ButtonGroup();
        buttongroup.add(itsOriginalDataFileRBtn);
        buttongroup.add(itsProcessedDataFileRBtn);

        // Text is selected here only as a start; setValues later selects the button matching the
        // saved file type.
        itsTextTypeRBtn = new JRadioButton("Text", true);
        itsTextTypeRBtn.setMnemonic('T');
        itsCSVTypeRBtn = new JRadioButton("CSV");
        itsCSVTypeRBtn.setMnemonic('C');
        itsExcelTypeRBtn = new JRadioButton("Microsoft Excel");
        itsExcelTypeRBtn.setMnemonic('X');


        buttongroup = new ButtonGroup();
        buttongroup.add(itsTextTypeRBtn);
        buttongroup.add(itsCSVTypeRBtn);
        buttongroup.add(itsExcelTypeRBtn);

        itsTextTypeRBtn.addActionListener(itsBtnListener);
        itsCSVTypeRBtn.addActionListener(itsBtnListener);
        itsExcelTypeRBtn.addActionListener(itsBtnListener);

        itsTextTypeRBtn.setActionCommand("TEXT");
        itsCSVTypeRBtn.setActionCommand("CSV");
        itsExcelTypeRBtn.setActionCommand("XLS");

        itsOutputFileNameTxtFld = new JTextField(15);
        itsOutputFileNameTxtFld.setEditable(false);
        itsBrowseBtn = new JButton(LabelBundle.getValue("BROWSE_BTN"));
        itsBrowseBtn.setMnemonic('B');
        // Only OK stays default-capable, so Enter triggers OK rather than Browse, Cancel or Help.
        itsBrowseBtn.setDefaultCapable(false);
        itsBrowseBtn.addActionListener(itsBtnListener);
        itsBrowseBtn.setActionCommand("BROWSE");
        itsBrowseBtn.setDefaultCapable(false);
        itsCancelBtn.setDefaultCapable(false);
        itsHelpBtn.setDefaultCapable(false);

        setValues();
        }

    /**
     * Maps the saved file type to a button and extension: 0 is text/txt, 1 is CSV/csv, and any
     * other value is Excel/xls.
     */
    private void setValues()
        {
        String extension = "";
        if (itsExportDataParameter.getFileType() == 0)
            {
            itsTextTypeRBtn.setSelected(true);
            extension = "txt";
            }
        else if (itsExportDataParameter.getFileType() == 1)
            {
            itsCSVTypeRBtn.setSelected(true);
            extension = "csv";
            }
        else
            {
            itsExcelTypeRBtn.setSelected(true);
            extension = "xls";
            }

        // A saved path is used only if its parent folder exists; setOuputFileText returns false
        // otherwise and the default below is used.
        itsLastSelectedFileName = itsExportDataParameter.getPath().trim();
        boolean pathSet = false;
        if (!itsLastSelectedFileName.equals(""))
            pathSet = setOuputFileText(itsLastSelectedFileName);
        if (!pathSet)
            {
            // Fall back to a default output file in the output folder below the working directory
            String outDir = (new StringBuffer(String.valueOf(System.getProperty("user.dir")))).append(System.getProperty("file.separator")).append(FileBundle.getValue("OUT_FILES_FOLDER")).append(System.getProperty("file.separator")).toString();
            File file = new File(outDir);
            if (!file.isDirectory())
                {
                file.mkdir();
                }
            itsLastSelectedFileName = new StringBuffer(String.valueOf(outDir)).append("OutPut.").append(extension).toString();
            setOuputFileText(itsLastSelectedFileName);
            }

        // Restores which data source was chosen last; true means original data.
        if (itsExportDataParameter.isOrignal())
            itsOriginalDataFileRBtn.setSelected(true);
        else
            itsProcessedDataFileRBtn.setSelected(true);

        }

    /**
     * Stacks the selected-data row and the export/output options vertically inside a padded bevel
     * border, with the button row along the south edge.
     */
    protected void setLayout()
        {
        JPanel jpanel = new JPanel();
        jpanel.setLayout(new BoxLayout(jpanel, 1));

        jpanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory.createRaisedBevelBorder()));

        jpanel.add(upperPanel());
        jpanel.add(centralPanel());
        getContentPane().add(jpanel, BorderLayout.CENTER);
        getContentPane().add(btnPanel(), BorderLayout.SOUTH);
        }

    /**
     * Dispatches on action command: Help, the three format buttons, Browse and OK; other commands
     * fall through with no effect.
     */
    protected void actions(ActionEvent actionevent)
        {
        // Help is matched against the localized button label, not a fixed command string.
        if (actionevent.getActionCommand().equals(LabelBundle.getValue("DIALOG_BUTTON_HELP")))
            {
            try
                {
                itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
                itsHelpDialog.showHelp();
                }
            catch (Exception e)
                {
                e.printStackTrace();
                }
            }
        // File type changes replace the three-letter extension of the output file name
        if (actionevent.getActionCommand().equals("TEXT"))
            {
            if (itsOutputFileNameTxtFld.getText().equals(""))
                return;
            String baseName = itsOutputFileNameTxtFld.getText().substring(0, itsOutputFileNameTxtFld.getText().length() - 3);
            baseName = (new StringBuffer(String.valueOf(baseName))).append("txt").toString();
            itsOutputFileNameTxtFld.setText(baseName);
            }
        else if (actionevent.getActionCommand().equals("CSV"))
            {
            if (itsOutputFileNameTxtFld.getText().equals(""))
                return;
            String baseName = itsOutputFileNameTxtFld.getText().substring(0, itsOutputFileNameTxtFld.getText().length() - 3);
            baseName = (new StringBuffer(String.valueOf(baseName))).append("csv").toString();
            itsOutputFileNameTxtFld.setText(baseName);
            }
        else if (actionevent.getActionCommand().equals("XLS"))
            {
            if (itsOutputFileNameTxtFld.getText().equals(""))
                return;
            String baseName = itsOutputFileNameTxtFld.getText().substring(0, itsOutputFileNameTxtFld.getText().length() - 3);
            baseName = (new StringBuffer(String.valueOf(baseName))).append("xls").toString();
            itsOutputFileNameTxtFld.setText(baseName);
            }
        else if (actionevent.getActionCommand().equals("BROWSE"))
            doBrowseAction();
        else if (actionevent.getActionCommand().equals("OK"))
            {

            if (itsOutputFileNameTxtFld.getText().equals(""))
                {
                showMessageDialog(LabelBundle.getValue("FILE_NAME_NOT_ENTERED"), 0);
                return;
                }
            else
                {
                // Sets the inherited option field to 0 before validation; the dialog is disposed
                // only if the parameter is built and saved.
                itsOption = 0;
                boolean created = createExportDataParameterObject();
                if (!created) return;

                if (created)
                    {
                    writeExportDataParameter();
                    dispose();
                    }
                }
            }
        }

    /**
     * Validates the choices and builds a new ExportDataParameter; the field is replaced only on
     * success, so a refusal keeps the previous settings. Returns false when processed data is
     * chosen but unavailable, or when the user declines to replace an existing file.
     */
    private boolean createExportDataParameterObject()
        {
        if ((!isProcessed) && (itsProcessedDataFileRBtn.isSelected()))
            {
            JOptionPane.showMessageDialog(this, MessageBundle.getValue("PROCESSED_DATA_NOT_AVAILABLE"), ProdApplication.APP_NAME, JOptionPane.INFORMATION_MESSAGE);
            return false;
            }

        File file = new File(itsOutputFileNameTxtFld.getText());
        if (file.exists())
            {
            // Option type 0 is a yes/no confirmation; any answer but yes (0) sends focus back to
            // Browse and aborts.
            int option = JOptionPane.showConfirmDialog(this, (new StringBuffer(String.valueOf(file.getPath()))).append(" ").append(MessageBundle.getValue("REPLACE_EXIST_FILE")).toString(), MessageBundle.getValue("CONFIRM_FILE_REPLACE"), 0);
            if (option != 0)
                {
                itsBrowseBtn.grabFocus();
                return false;
                }
            // The existing file is deleted as soon as the user agrees, before any export runs.
            file.delete();
            }

        ExportDataParameter exportdataparameter = new ExportDataParameter();
        exportdataparameter.setPath(itsOutputFileNameTxtFld.getText());
        // Encodes the format with the same codes setValues reads back: 0 text, 1 CSV, 2 Excel.
        int fileType;
        if (itsTextTypeRBtn.isSelected())
            fileType = 0;
        else if (itsCSVTypeRBtn.isSelected())

            fileType = 1;
        else
            fileType = 2;

        exportdataparameter.setFileType(fileType);
        // Stores true when original data is selected, false for processed.
        exportdataparameter.setExportType(itsOriginalDataFileRBtn.isSelected());

        itsExportDataParameter = exportdataparameter;
        return true;
        }

    /**
     * Returns the parameter loaded at construction, or the one built by the last successful OK.
     */
    public ExportDataParameter getExportDataParameter()
        {
        return itsExportDataParameter;
        }

    /**
     * Opens a chooser filtered to the selected format, starting at the last selected location or
     * the working directory. The chooser preselects the data file name plus the extension. The
     * chosen path is normalized by convertToProperFilePath and then applied through
     * setOuputFileText, which rejects a path whose parent folder does not exist.
     */
    private void doBrowseAction()
        {
        // All three filters are built, but only the one for the selected format is handed to the
        // chooser.
        LoadFileFilter xlsFilter = new LoadFileFilter(LabelBundle.getValue("XLS_FILE_DESCREPTION"), XLS_STRING);

        LoadFileFilter csvFilter = new LoadFileFilter(LabelBundle.getValue("CSV_FILE_DESCREPTION"), CSV_STRING);
        LoadFileFilter txtFilter = new LoadFileFilter(LabelBundle.getValue("TXT_FILE_DESCREPTION"), TXT_STRING);


        PFileChooser chooser;
        if (itsCSVTypeRBtn.isSelected())
            {
            if ((itsLastSelectedFileName != null) && (itsLastSelectedFileName.length() != 0))
                {

                chooser = Utility.createFileChooser(itsLastSelectedFileName, csvFilter);

                chooser.setApproveButtonText("Save");
                chooser.setApproveButtonMnemonic('S');
                }
            else
                {
                chooser = Utility.createFileChooser(System.getProperty("user.dir"), csvFilter);

                chooser.setApproveButtonText("Save");
                chooser.setApproveButtonMnemonic('S');
                }
            }
        else if (itsTextTypeRBtn.isSelected())
            {
            if ((itsLastSelectedFileName != null) && (itsLastSelectedFileName.length() != 0))
                {

                chooser = Utility.createFileChooser(itsLastSelectedFileName, txtFilter);

                chooser.setApproveButtonText("Save");
                chooser.setApproveButtonMnemonic('S');
                }
            else
                {
                chooser = Utility.createFileChooser(System.getProperty("user.dir"), txtFilter);

                chooser.setApproveButtonText("Save");
                chooser.setApproveButtonMnemonic('S');
                }
            }


        else
            {
            if ((itsLastSelectedFileName != null) && (itsLastSelectedFileName.length() != 0))
                {

                chooser = Utility.createFileChooser(itsLastSelectedFileName, xlsFilter);

                chooser.setApproveButtonText("Save");
                chooser.setApproveButtonMnemonic('S');
                }
            else
                {
                chooser = Utility.createFileChooser(System.getProperty("user.dir"), xlsFilter);

                chooser.setApproveButtonText("Save");
                chooser.setApproveButtonMnemonic('S');
                }
            }

        // Preselects e.g. data1.csv when the data name is data1 and CSV is chosen.
        if (itsTextTypeRBtn.isSelected())
            {
            chooser.setSelectedFile(new File((new StringBuffer(String.valueOf(itsDataFileName))).append(".txt").toString()));
            }
        else if (itsCSVTypeRBtn.isSelected())

            {
            chooser.setSelectedFile(new File((new StringBuffer(String.valueOf(itsDataFileName))).append(".csv").toString()));
            }
        else if (itsExcelTypeRBtn.isSelected())

            {
            chooser.setSelectedFile(new File((new StringBuffer(String.valueOf(itsDataFileName))).append(".xls").toString()));
            }
        // Any result other than 0 (cancel or close) leaves the output field unchanged.
        int result = chooser.showOpenDialog(this);
        if (result != 0)
            return;
        String filePath = convertToProperFilePath(chooser.getSelectedFile().getPath(), chooser.getFileFilter());
        // convertToProperFilePath returns the literal "" after it has already shown an
        // invalid-name message, so the identity check is enough to stop here.
        if (filePath == "")
            return;
        if (!setOuputFileText(filePath))
            {
            showMessageDialog(MessageBundle.getValue("PATH_INVALID"), JOptionPane.INFORMATION_MESSAGE);
            }
        }

    /**
     * Shows a message box titled with the application title; the int is the JOptionPane message
     * type.
     */
    private void showMessageDialog(String message, int i)
        {
        JOptionPane.showMessageDialog(this, message, ProdApplication.APP_TITLE, i);
        }

    /**
     * Accepts a path only if its parent is an existing directory. On success it shows the full
     * path in the field and remembers the parent folder (not the file) as the next chooser start.
     */
    private boolean setOuputFileText(String pstr)
        {
        File file = new File(pstr);
        File file1 = new File(file.getParent());
        if (!file1.isDirectory())
            return false;
        itsOutputFileNameTxtFld.setText(pstr);
        itsLastSelectedFileName = file1.getPath();
        return true;
        }

    // Strips surrounding quotes from the name and appends the extension of the chosen filter if missing
    private String convertToProperFilePath(String pfilepath, FileFilter filefilter)
        {
        File file = new File(pfilepath);
        String fileName = file.getName();
        String parent = file.getParent();
        if (fileName.startsWith("\"") && fileName.endsWith("\""))
            {
            String unquoted = fileName.substring(1);
            fileName = unquoted.substring(0, unquoted.length() - 1);
            }
        if (!isVaildFileName(fileName))
            {
            showMessageDialog(MessageBundle.getValue("FILE_NAME_INVALID"), JOptionPane.INFORMATION_MESSAGE);
            return "";
            }
        String result = fileName;
        // Lower-cases with a fixed English locale so the extension test does not depend on the
        // default locale's case rules; e.g. REPORT.CSV keeps its name and gets no second
        // extension.
        String lowerName = fileName.toLowerCase(Locale.ENGLISH);
        // The active filter is identified by testing which sample name it accepts, checking xls,
        // then csv, then txt; the first match decides. A filter accepting none of them adds no
        // extension.
        if (filefilter.accept(new File("a.xls")))
            {
            if (!lowerName.endsWith(".xls"))
                result = (new StringBuffer(String.valueOf(result))).append(".xls").toString();
            }
        else if (filefilter.accept(new File("a.csv")))
            {
            if (!lowerName.endsWith(".csv"))
                result = (new StringBuffer(String.valueOf(result))).append(".csv").toString();
            }

        else if (filefilter.accept(new File("a.txt")))
            {
            if (!lowerName.endsWith(".txt"))
                result = (new StringBuffer(String.valueOf(result))).append(".txt").toString();
            }
        // Rebuilds the path from the original parent folder and the cleaned name, joined with the
        // platform separator.
        return (new File((new StringBuffer(String.valueOf(parent))).append(System.getProperty("file.separator")).append(result).toString())).getPath();
        }

    /**
     * Rejects a name containing any of the nine listed characters; an empty name passes.
     */
    private boolean isVaildFileName(String pfileName)
        {
        char invalidChars[] = {
            '\\', '/', ':', '*', '?', '"', '<', '>', '|'
        };
        for (int i = 0; i < invalidChars.length; i++)
            if (pfileName.indexOf(invalidChars[i]) != -1)
                return false;

        return true;
        }

    /**
     * Builds the Export row (original/processed) above the output options. The original button
     * gets the reference label's width so it lines up with the row labels below.
     */
    private JPanel centralPanel()
        {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, 1));
        JPanel jpanel = new JPanel();
        jpanel.setLayout(new FlowLayout(0));
        jpanel.setBorder(BorderFactory.createTitledBorder("Export"));
        itsOriginalDataFileRBtn.setPreferredSize(itsSizeLabel.getPreferredSize());
        jpanel.add(itsOriginalDataFileRBtn);
        jpanel.add(itsProcessedDataFileRBtn);
        JPanel jpanel2 = outputPanel();

        panel.add(jpanel);
        panel.add(jpanel2);
        return panel;

        }

    /**
     * Two left-aligned rows: file type label with the three format buttons, then the export file
     * label with the read-only output field and Browse.
     */
    private JPanel outputPanel()
        {
        JPanel jpanel = new JPanel();
        jpanel.setBorder(BorderFactory.createTitledBorder("Output options"));
        jpanel.setLayout(new BoxLayout(jpanel, 1));

        JPanel panel = new JPanel(new FlowLayout(0));
        JLabel jlabel = new JLabel(LabelBundle.getValue("FILE_TYPE_LBL"));
        jlabel.setPreferredSize(itsSizeLabel.getPreferredSize());
        panel.add(jlabel);
        panel.add(itsTextTypeRBtn);
        panel.add(itsCSVTypeRBtn);
        panel.add(itsExcelTypeRBtn);

        JPanel jpanel2 = new JPanel(new FlowLayout(0));
        JLabel jlabel1 = new JLabel(LabelBundle.getValue("EXPORT_FILE_LBL"));
        jlabel1.setPreferredSize(itsSizeLabel.getPreferredSize());
        jpanel2.add(jlabel1);
        jpanel2.add(itsOutputFileNameTxtFld);
        jpanel2.add(itsBrowseBtn);

        jpanel.add(panel);
        jpanel.add(jpanel2);
        return jpanel;
        }

    /**
     * Shows the read-only name of the data being exported, with its label padded to the common row
     * width.
     */
    private JPanel upperPanel()
        {
        JPanel jpanel = new JPanel();
        jpanel.setLayout(new FlowLayout(0));
        JLabel jlabel = new JLabel(LabelBundle.getValue("SELECTED_DATA_LBL"));
        jlabel.setPreferredSize(itsSizeLabel.getPreferredSize());
        jpanel.add(jlabel);
        jpanel.add(itsDataFileNameTxtFld);
        return jpanel;
        }

    /**
     * Lays out OK, Cancel and Help right-aligned with 5-pixel gaps, and makes OK the root pane's
     * default button, so Enter triggers OK.
     */
    private JPanel btnPanel()
        {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, 0));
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
        getRootPane().setDefaultButton(itsOkBtn);
        char ignoreChars[] = {
            'H'
        };
        // 27 is the Escape key code
        int ignoreKeys[] = {
            27
        };

        // 'H' and the Escape key code are handed to the inherited focus manager's ignore lists.
        itsTKFldFocusManager.setIgnoreChars(ignoreChars);
        itsTKFldFocusManager.setIgnoreKeyEvents(ignoreKeys);

        TKFldMouseListener mousel = new TKFldMouseListener();
        (itsHelpBtn).addMouseListener(mousel);
        return panel;
        }

    /**
     * Loads the serialized parameter from the data folder under the working directory. Any failure
     * (missing file, unreadable or incompatible content) is swallowed, and a newly constructed
     * ExportDataParameter is returned instead.
     */
    private ExportDataParameter readExportDataParameter()
        {
        ExportDataParameter exportdataparameter = new ExportDataParameter();
        FileInputStream fileinputstream = null;
        try
            {
            fileinputstream = new FileInputStream((new StringBuffer(String.valueOf(System.getProperty("user.dir")))).append(System.getProperty("file.separator")).append(FileBundle.getValue("DATA_FILES_FOLDER")).append(System.getProperty("file.separator")).append(FileBundle.getValue("EXPORT_DATA_PARAMETER_FILE")).toString());
            ObjectInputStream objectinputstream = new ObjectInputStream(fileinputstream);

            exportdataparameter = (ExportDataParameter) objectinputstream.readObject();
            objectinputstream.close();

            }
        catch (Exception e)
            {
            // No saved settings; the defaults are used
            }
        finally
            {
            // Closing the raw stream here covers the case where the object stream was never
            // created or readObject failed before its close.
            if (fileinputstream != null)
                {
                try
                    {
                    fileinputstream.close();
                    }
                catch (IOException ioexception)
                    {
                    }
                }
            }
        return exportdataparameter;
        }

    /**
     * Serializes the current parameter to the same file readExportDataParameter reads, overwriting
     * it. Called only after a successful OK, so the next dialog starts with these choices.
     */
    private void writeExportDataParameter()
        {
        FileOutputStream fileoutputstream = null;
        try
            {
            fileoutputstream = new FileOutputStream((new StringBuffer(String.valueOf(System.getProperty("user.dir")))).append(System.getProperty("file.separator")).append(FileBundle.getValue("DATA_FILES_FOLDER")).append(System.getProperty("file.separator")).append(FileBundle.getValue("EXPORT_DATA_PARAMETER_FILE")).toString());
            ObjectOutputStream objectoutputstream = new ObjectOutputStream(fileoutputstream);
            objectoutputstream.writeObject(itsExportDataParameter);
            // Closing the object stream also closes the underlying file stream on the success
            // path.
            objectoutputstream.close();
            }
        catch (IOException ioexception)
            {
            ioexception.printStackTrace();
            // On a write failure the file stream is closed here, since the object stream may not
            // exist.
            try
                {
                if (fileoutputstream != null)
                    fileoutputstream.close();
                }
            catch (IOException closeexception)
                {
                }
            }
        }
    }
