/*
 * Builds an import dialog in which the user picks a delimited text file (csv/txt) or an xls
 * spreadsheet, chooses how it should be read, and sees a table preview before confirming. The
 * constructor takes the start folder and earlier settings from a FileParserParameter, builds the
 * controls, then lays them out and restores those settings; layout needs the controls to exist
 * already. Every settings change goes through loadDataOnPanel, which builds a fresh
 * FileParserParameter from the controls, runs FileParser and keeps the result in itsParseData for
 * getParseData. On OK, checkValidations checks that state again and replaces
 * itsFileParserParameter, which getFileParserParameter then returns.
 */
package com.braderen.commons.parser.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.datamodule.manager.TableUIManager;
import com.braderen.commons.parser.FileParser;
import com.braderen.commons.parser.ParserException;
import com.braderen.commons.parser.data.FileParserParameter;
import com.braderen.commons.parser.data.ParseData;
import com.braderen.commons.parser.utility.LoadFileFilter;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.utility.Utility;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

/** This dialog lets the user select a csv/txt or xls file to import
 * and previews its content according to the chosen settings.
 */
public class InputFileDialog extends AbstractDlg implements ItemListener {

  /**
   * File type choice; each button's action command ("csv" or "xls") is also the name of the
   * settings card it shows.
   */
  JRadioButton itsXlsRBtn;
  JRadioButton itsCsvTxtRBtn;

  /**
   * Separator choices; the first four use the separator character itself as action command, which
   * getSelectedSeperator reads back with charAt(0).
   */
  JRadioButton itsTabRBtn;
  JRadioButton itsSemicolonRBtn;
  JRadioButton itsCommaRBtn;
  JRadioButton itsSpaceRBtn;
  JRadioButton itsOtherRBtn;

  /**
   * Quote choices; the action command holds the quote character, or the word NONE for no quoting.
   */
  JRadioButton itsSingleQuotRbtn;
  JRadioButton itsDoubleQuotRBtn;
  JRadioButton itsNoneQuotRBtn;

  /**
   * Filled with sheet names after an xls file is browsed; its selected index becomes the parser's
   * sheet index.
   */
  JComboBox itsSheetSelectionCombo;
  JTextField itsFileNameField, itsOtherSeperatorField;
  JCheckBox itsHeaderSelectionChkBox;

  String itsHelpFileName = "";

  /**
   * These two strings serve both as radio action commands and as CardLayout card names, so they
   * must stay equal to the names used in setLayout.
   */
  private final String OTHER_FILE = "csv";
  private final String XLS_FILE = "xls";
  /**
   * Shown whenever building the parser parameters throws anything other than a ParserException,
   * for example when Other is chosen with an empty field.
   */
  private final String OTHER_ERROR_MESSAGE = "Please specify a file separator.";

  /**
   * CardLayout holder that swaps between the separator/quote settings and the sheet settings.
   */
  JPanel itsCardPanel;
 /**
  * Holds a directory, not a file: the file chooser's start folder, updated to the parent of each
  * accepted file.
  */
 String itsLastSelectedFileName = null;

 /**
  * Starts as the caller's earlier settings and is replaced by checkValidations only when OK
  * passes.
  */
 FileParserParameter itsFileParserParameter = null;
 JButton itsBrowseButton;

 /**
  * Result of the latest parse; null means no usable preview, and OK is refused while it is null.
  */
 private ParseData itsParseData;

 // Holds the preview of the file content
 private JPanel itsTablePanel;
  /**
   * to store action on file browse button or not
   */
  private boolean isBrowseAction = false;

  /**
   * Text of the last ParserException from fetchData; when non-empty it replaces the generic file
   * format message.
   */
  private String itsErrorMessage = "";

  /**
   *  Constructor for the <code>InputFileDialog</code> object
   *
   * @param  ParentFrame  Instance of the main frame, which is calling this dialog
   */
  public InputFileDialog(JFrame ParentFrame, String XhelpFile, FileParserParameter Xparameter) {
    // Order matters: setValues needs the parameter, initializeComponents must create the fields
    // before setLayout adds them, and setLayout also restores the earlier selections.
    super(ParentFrame, LabelBundle.getValue("FILE_IMPORT_DIALOG_TITLE"));

    itsHelpFileName = XhelpFile;
    itsFileParserParameter = Xparameter;
    setValues();
    try {
      // Any failure to set the system look and feel is ignored, so the dialog keeps the current
      // look.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception ex) {
    }

    initializeComponents();
    setLayout();
    this.pack();
    // Routes the window's close box to closeDialog.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        closeDialog();
      }
    });

  }

  /** set last opened path for first opening new dialog */
  private void setValues() {
    // Example: a stored path "/data/in/file.csv" gives the folder "/data/in"; an empty or blank
    // path falls back to the working directory.
    itsLastSelectedFileName = itsFileParserParameter.getPath().trim();
    if (itsLastSelectedFileName.equals("")) {
      itsLastSelectedFileName = System.getProperty("user.dir");
      return;
    }
    File f = new File(itsLastSelectedFileName);
    File parentFile = new File(f.getParent());
    itsLastSelectedFileName = parentFile.getPath();
    // A folder that no longer exists also falls back to the working directory, so the chooser
    // never starts in a missing folder.
    if (!parentFile.isDirectory()) {
      itsLastSelectedFileName = System.getProperty("user.dir");
    }
  }

  /**
   * It is executed on every time combo box value is changed
   * @param e
   */
  public void itemStateChanged(java.awt.event.ItemEvent e) {
    // Called by the sheet combo. A selection change fires a deselect and a select, and only the
    // select reloads. During a browse, adding the first sheet name selects it; isBrowseAction
    // suppresses that reload because doBrowseAction loads the preview itself at the end.
    if (!isBrowseAction && e.getStateChange() == e.SELECTED)
      loadDataOnPanel();
    // The flag is cleared on the first select event, so only the selection caused by filling the
    // combo is skipped.
    if (e.getStateChange() == e.SELECTED) {
      isBrowseAction = false;
    }
  }

  /**
   *  Initialises the various JComponent variables
   */
  protected void initializeComponents() {
    // Must come first: itsBtnListener and the OK, Cancel and Help buttons used below are not
    // declared here and come from the superclass.
    super.initializeComponents();

    itsCsvTxtRBtn = new JRadioButton(LabelBundle.getValue("CSV_TXT_FILE_RBT"), true);
    itsCsvTxtRBtn.setMnemonic(KeyEvent.VK_T);

    itsXlsRBtn = new JRadioButton(LabelBundle.getValue("XLS_FILE_RBT"), false);
    itsXlsRBtn.setMnemonic(KeyEvent.VK_X);
    itsCsvTxtRBtn.setActionCommand(OTHER_FILE);
    itsXlsRBtn.setActionCommand(XLS_FILE);
    // The item listener fires on both deselect and select. Switching type calls showPanel twice,
    // deselect first, so the card named by the newly selected button ends up shown; each call
    // clears the preview, file name and sheet list.
    itsCsvTxtRBtn.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        showPanel(OTHER_FILE);
      }
    });
    itsXlsRBtn.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        showPanel(XLS_FILE);
      }
    });
    ButtonGroup fileType = new ButtonGroup();
    fileType.add(itsCsvTxtRBtn);
    fileType.add(itsXlsRBtn);

    itsFileNameField = new JTextField(20);
    // Disabled so the path can only come from Browse, where setFileTextField has checked that it
    // is an existing file.
    itsFileNameField.setEnabled(false);

    //separator
    itsTabRBtn = new JRadioButton(LabelBundle.getValue("TAB_FILE_RBT"));
    itsTabRBtn.setMnemonic(KeyEvent.VK_A);
    itsTabRBtn.setActionCommand("\t");
    itsSemicolonRBtn = new JRadioButton(LabelBundle.getValue("SEMICOLON_FILE_RBT"));
    itsSemicolonRBtn.setMnemonic(KeyEvent.VK_E);
    itsSemicolonRBtn.setActionCommand(";");
    itsCommaRBtn = new JRadioButton(LabelBundle.getValue("COMMA_FILE_RBT"), true);
    itsCommaRBtn.setMnemonic(KeyEvent.VK_C);
    itsCommaRBtn.setActionCommand(",");
    itsSpaceRBtn = new JRadioButton(LabelBundle.getValue("SPACE_FILE_RBT"));
    itsSpaceRBtn.setMnemonic(KeyEvent.VK_P);
    itsSpaceRBtn.setActionCommand(" ");
    itsOtherRBtn = new JRadioButton(LabelBundle.getValue("OTHER_FILE_RBT"));
    itsOtherRBtn.setMnemonic(KeyEvent.VK_O);
    ButtonGroup separatorGroup = new ButtonGroup();
    separatorGroup.add(itsTabRBtn);
    separatorGroup.add(itsSemicolonRBtn);
    separatorGroup.add(itsCommaRBtn);
    separatorGroup.add(itsSpaceRBtn);
    separatorGroup.add(itsOtherRBtn);
    // All settings buttons share one listener; actions() tells them apart by action command.
    itsCommaRBtn.addActionListener(itsBtnListener);
    itsSemicolonRBtn.addActionListener(itsBtnListener);
    itsTabRBtn.addActionListener(itsBtnListener);
    itsSpaceRBtn.addActionListener(itsBtnListener);
    itsOtherRBtn.addActionListener(itsBtnListener);

    // Given a word rather than a character because the real separator comes from the text field.
    itsOtherRBtn.setActionCommand("OTHER_SEPERATOR");
    // The one-character field is editable only while Other is selected.
    itsOtherRBtn.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        if (itsOtherRBtn.isSelected()) {
          itsOtherSeperatorField.setEnabled(true);
        } else {
          itsOtherSeperatorField.setEnabled(false);
        }
      }
    });

    itsOtherSeperatorField = new StringField();
    itsOtherSeperatorField.setColumns(3);
    itsOtherSeperatorField.setEnabled(false);
    ((StringField) itsOtherSeperatorField).setMaximumCharacters(1);
    // Reparses on each key release; an empty field leaves no separator, so the preview is cleared
    // instead.
    itsOtherSeperatorField.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        if (itsOtherSeperatorField.getText().equals(""))
          removeDataOnPanel();
        else
          loadDataOnPanel();
      }
    });


    // quoatation
    itsSingleQuotRbtn = new JRadioButton(LabelBundle.getValue("SINGLE_QUOT_RBT"));
    itsDoubleQuotRBtn = new JRadioButton(LabelBundle.getValue("DOUBLE_QUOT_RBT"));
    // None is the default, so a fresh dialog parses without a quote character.
    itsNoneQuotRBtn = new JRadioButton(LabelBundle.getValue("NONE_QUOT_RBT"), true);
    itsSingleQuotRbtn.setMnemonic(KeyEvent.VK_S);
    itsDoubleQuotRBtn.setMnemonic(KeyEvent.VK_D);
    itsNoneQuotRBtn.setMnemonic(KeyEvent.VK_N);
    itsDoubleQuotRBtn.setActionCommand("\"");
    itsSingleQuotRbtn.setActionCommand("'");
    itsNoneQuotRBtn.setActionCommand("NONE");
    itsDoubleQuotRBtn.addActionListener(itsBtnListener);
    itsSingleQuotRbtn.addActionListener(itsBtnListener);
    itsNoneQuotRBtn.addActionListener(itsBtnListener);

    ButtonGroup quoats = new ButtonGroup();
    quoats.add(itsSingleQuotRbtn);
    quoats.add(itsDoubleQuotRBtn);
    quoats.add(itsNoneQuotRBtn);

    //File Sheet Selection
    itsSheetSelectionCombo = new JComboBox();
    // Stays disabled until a browse fills it with sheet names.
    itsSheetSelectionCombo.setPreferredSize(new Dimension(75, 20));
    itsSheetSelectionCombo.setEnabled(false);
    itsSheetSelectionCombo.addItemListener(this);
    itsSheetSelectionCombo.setActionCommand("SHEET_LIST");


    //Header
    itsHeaderSelectionChkBox = new JCheckBox(LabelBundle.getValue("FIRST_ROW_HEADER_CHK"));
    itsHeaderSelectionChkBox.setMnemonic(KeyEvent.VK_F);
    // Checked by default, so the first row is taken as column names unless the user unticks it.
    itsHeaderSelectionChkBox.setSelected(true);
    itsHeaderSelectionChkBox.addActionListener(itsBtnListener);
    itsHeaderSelectionChkBox.setActionCommand("HEADER");

    // Browse button
    itsBrowseButton = new JButton(LabelBundle.getValue("BROWSE_BTN"));
    itsBrowseButton.setMnemonic(KeyEvent.VK_B);
    itsBrowseButton.addActionListener(itsBtnListener);

    // Suppress default button activation on pressing "enter" key
    itsBrowseButton.setDefaultCapable(false);
    itsCancelBtn.setDefaultCapable(false);
    itsHelpBtn.setDefaultCapable(false);

    // Settings controls stay disabled until a file has been chosen.
    this.setEnable(false);
  }


  /**
   * It display appropriate panel acoording to input file
   * panel is selected pass name of panel as argument
   * @param Xname
   */
  private void showPanel(String Xname) {
    // Settings of one file type do not apply to the other, so switching type drops the preview,
    // the path and the sheet list; with the path empty, OK then reports a missing file.
    setEnable(false);
    removeDataOnPanel();
    ((CardLayout) itsCardPanel.getLayout()).show(itsCardPanel, Xname);
    itsFileNameField.setText("");
    this.itsSheetSelectionCombo.removeAllItems();
    this.itsSheetSelectionCombo.setEnabled(false);
  }

  /**
   * This method is overrided because we want to perform some action
   * when Separator is selected
   * @param e
   */
  protected void actions(ActionEvent e) {
    // Every separator, quote and header command simply reparses with the new settings.
    if (e.getActionCommand().equals("\t"))
      loadDataOnPanel();
    else if (e.getActionCommand().equals(";"))
      loadDataOnPanel();
    else if (e.getActionCommand().equals(","))
      loadDataOnPanel();
    else if (e.getActionCommand().equals(" "))
      loadDataOnPanel();
    else if (e.getActionCommand().equals("\""))
      loadDataOnPanel();
    else if (e.getActionCommand().equals("'"))
      loadDataOnPanel();
    else if (e.getActionCommand().equals("NONE"))
      loadDataOnPanel();
    else if (e.getActionCommand().equals("HEADER"))
      loadDataOnPanel();
    else if (e.getActionCommand().equals("OTHER_SEPERATOR")) {
      // Other with an empty field has no separator yet, so the preview is cleared rather than
      // parsed.
      if (itsOtherSeperatorField.getText().equals(""))
        removeDataOnPanel();
      else
        loadDataOnPanel();
    } else if (e.getActionCommand().equals(LabelBundle.getValue("DIALOG_BUTTON_HELP"))) {
      // A help failure is only printed; the dialog stays open.
      try {
        itsHelpDialog = new HelpDialog(this.itsParentFrame, this.itsHelpFileName);
        itsHelpDialog.showHelp();

      } catch (Exception e1) {
        e1.printStackTrace();
      }
    } else if (e.getActionCommand().equals("OK")) {
      // The dialog closes only after validation passes, leaving itsOption as OK_OPTION for the
      // caller.
      if (checkValidations()) {
        itsOption = JOptionPane.OK_OPTION;
        this.dispose();
      }

    } else { //browse action
      // Any command not matched above is handled as Browse. The flag keeps the sheet combo from
      // reloading while it is filled, and the cursor is reset here because doBrowseAction sets a
      // wait cursor and can return early.
      isBrowseAction = true;
      this.setEnable(true);
      doBrowseAction();
      isBrowseAction = false;
      this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Checks some value before closing the dialog
   * @return true if all validations are pass else false
   */
  private boolean checkValidations() {

    // file field should not be empty
    if (itsFileNameField.getText().equals("")) {
      // Checks run in order: a path, then a parse result, then at least one row, then parameters
      // that can be built.
      showMessageDialog(LabelBundle.getValue("FILE_NAME_NOT_ENTERED"), JOptionPane.ERROR_MESSAGE);
      return false;
    }

    // Null means the last parse failed or was cleared. The message is the last parser error if
    // there is one, else a generic format error built from three bundle parts.
    if (itsParseData == null) {
      String tmp = MessageBundle.getValue("FILE_FORMAT_ERROR_PART1");
      tmp += MessageBundle.getValue("FILE_IMPORT_HELP_TITLE");
      tmp += MessageBundle.getValue("FILE_FORMAT_ERROR_PART2");
      String msg = tmp;
      if (!itsErrorMessage.equals(""))
        msg = itsErrorMessage;
      JOptionPane.showMessageDialog(this, msg,
          ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
      return false;
    }

    // A file that parsed but produced zero content rows is rejected.
    if (itsParseData.getContentArray().length == 0) {
      JOptionPane.showMessageDialog(this,MessageBundle.getValue("FILE_CONTENT_BLANK"),
          ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
      return false;
    }
    try {
      // Rebuilt from the current controls; this is what getFileParserParameter returns after OK.
      itsFileParserParameter = createFileParserPerameterObject();
    } catch (Exception e) {
      JOptionPane.showMessageDialog(this, this.OTHER_ERROR_MESSAGE,
          ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
      return false;
    }

    return true;
  }

  /**
   * It removes content on the panal
   *
   */
  final void removeDataOnPanel() {
    // An empty placeholder keeps the BorderLayout centre filled, and nulling itsParseData makes OK
    // refuse until a new parse succeeds.
    itsTablePanel.removeAll();
    itsTablePanel.add(new JPanel(), BorderLayout.CENTER);
    itsParseData = null;
    validate();
  }


  final void loadDataOnPanel() {
    // Without a path there is nothing to parse.
    if (itsFileNameField.getText().equals("")) {
      removeDataOnPanel();
      return;
    }
    // fetchData also sets itsParseData, which checkValidations later reads.
    PDefaultTableModel tModel = fetchData();
    if (tModel == null) {
      removeDataOnPanel();
      return;
    }

    // A successful parse enables the settings controls, including after a ParserException disabled
    // them.
    this.setEnable(true);
    /* Create JTable & set it's data. Headers*/
    JPanel originalDataPanel = new TableUIManager(this.getWidth() - 20, tModel).getOriginalDataPanel();
    /* remove previous display of JTable */
    itsTablePanel.removeAll();
    // The preview is 20 pixels narrower and 30 pixels shorter than its holder; a 600 by 110 holder
    // gives 580 by 80.
    originalDataPanel.setPreferredSize(
        new Dimension(itsTablePanel.getWidth() - 20, itsTablePanel.getHeight() - (2 * 15)));
    itsTablePanel.add(originalDataPanel, BorderLayout.CENTER);

    validate();
  }

  /**
   * returns parse Data which is fetched using file parser.
   * @return
   */

  public ParseData getParseData() {
    return itsParseData;
  }

  /**
   * This method do following tasks:
   *  <li> Create File Parser Perameter Object from interface
   *  <li> Display table according to file parser object
   *  @return null if exception occur during creating/displaying table
   *  e.g. no character is given for the other separator
    */
  private PDefaultTableModel fetchData() {
    try {
      // Clears the previous error so a stale message is not shown after this parse.
      itsErrorMessage = "";
      FileParserParameter parameter = createFileParserPerameterObject();
      FileParser parser = new FileParser(parameter);
      // parser() may return null, which the caller treats as no preview.
      itsParseData = parser.parser();
      if (itsParseData == null)
        return null;

      String[][] contentArray = itsParseData.getContentArray();
      String[] headerArray = itsParseData.getHeaderArray();
      PDefaultTableModel tModel = new PDefaultTableModel();
      // Content rows become table rows and the header array becomes the column names.
      tModel.setDataVector(contentArray, headerArray);
      return tModel;
    } catch (ParserException e) {
      // A parser error disables the settings controls and keeps its text for the OK check and the
      // browse error message.
      this.setEnable(false);
      itsErrorMessage = e.toString();
      JOptionPane.showMessageDialog(this,e,ProdApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
      return null;
    } catch (Exception e) {
      JOptionPane.showMessageDialog(this, this.OTHER_ERROR_MESSAGE,
          ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
      return null;
    }
  }

  /**
   * Toggles only the separator, quote and header controls; file type, Browse and the sheet combo
   * are handled elsewhere.
   */
  private void setEnable(boolean Xflag) {
    itsCommaRBtn.setEnabled(Xflag);
    itsTabRBtn.setEnabled(Xflag);
    itsSpaceRBtn.setEnabled(Xflag);
    itsSemicolonRBtn.setEnabled(Xflag);
    itsOtherRBtn.setEnabled(Xflag);
    itsDoubleQuotRBtn.setEnabled(Xflag);
    itsSingleQuotRbtn.setEnabled(Xflag);
    itsNoneQuotRBtn.setEnabled(Xflag);
    itsHeaderSelectionChkBox.setEnabled(Xflag);
  }

  /**
   * Shows the File Browser dialog while the user click on browse button
   */
  private void doBrowseAction() {
    // The wait cursor is reset in the finally block for xls files and by actions() after this
    // returns.
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    LoadFileFilter filter = new LoadFileFilter(LabelBundle.getValue("XLS_FILE_DESCREPTION"), "xls");
    LoadFileFilter csvfilter = new LoadFileFilter(LabelBundle.getValue("CSV_FILE_DESCREPTION"), "csv");
    LoadFileFilter txtfilter = new LoadFileFilter(LabelBundle.getValue("TXT_FILE_DESCREPTION"), "txt");
    LoadFileFilter othercsvfilter = new LoadFileFilter(LabelBundle.getValue("ALL_TEXT_FILE_DESCREPTION"),
                                                       new String[] {"txt", "csv"});
    PFileChooser f = null;
    // csv/txt browsing starts on the txt filter and also offers csv and a combined csv/txt filter;
    // xls browsing offers only the xls filter.
    if (itsCsvTxtRBtn.isSelected()) {
      if (itsLastSelectedFileName != null && itsLastSelectedFileName.length() != 0)
        f = Utility.createFileChooser(itsLastSelectedFileName,txtfilter);
      else {
        f = Utility.createFileChooser(System.getProperty("user.dir"), txtfilter);
      }
      f.addChoosableFileFilter(csvfilter);
      f.addChoosableFileFilter(othercsvfilter);
    } else {
      String fDescription = "xls";
      String descr = "Microsost Spreadsheet";
      if (itsLastSelectedFileName != null && itsLastSelectedFileName.length() != 0)
        f = Utility.createFileChooser(itsLastSelectedFileName,filter);
      else {
        f = Utility.createFileChooser(System.getProperty("user.dir"), filter);
      }
    }

    int exit = f.showOpenDialog(this);
    if (exit == JFileChooser.APPROVE_OPTION) {
      // The filter active at approval decides which extension convertToProperFilePath may append.
      FileFilter fileFilter = f.getFileFilter();

      /*
       * getSelectedFile gives complete path with name e.g. /abcd/new.txt
       * convertToProperFilePath adds corresponding extension according to file type if not provided
       * setFileTextField on success adds the file to field, on failure the error is shown and it returns
       */
      // Set the selected file name as appendend with correct file extension
      String newSelectedFile = convertToProperFilePath(f.getSelectedFile().getPath(),fileFilter);
      // An empty result means convertToProperFilePath has already shown its message.
      if (newSelectedFile == "")
          return;
      //Set the text field with Selected File
      if (!setFileTextField(newSelectedFile)) {
          this.showMessageDialog(newSelectedFile + " " +
                       MessageBundle.getValue("FILE_NOT_EXIST"),
                       JOptionPane.INFORMATION_MESSAGE);
          return;
      }
      // remove old data on panel
      this.removeDataOnPanel();
      itsErrorMessage = "";
      String[] sheet = new String[0];
      boolean isGlobalExceptionOccur = false;
      if (itsXlsRBtn.isSelected()) {
        try {
          this.itsSheetSelectionCombo.removeAllItems();
          this.itsSheetSelectionCombo.setEnabled(false);
          // Each sheet name becomes a combo item; the first one added is selected, and
          // isBrowseAction stops that selection from reloading here.
          sheet = FileParser.getSheetName(newSelectedFile);
          this.itsSheetSelectionCombo.setEnabled(true);
          for(int i=0; i<sheet.length; i++)
              this.itsSheetSelectionCombo.addItem(sheet[i]);
        }catch (ParserException e) {
          isGlobalExceptionOccur = true;
          JOptionPane.showMessageDialog(this,e,ProdApplication.APP_TITLE,
                          JOptionPane.ERROR_MESSAGE);
          // On a parser error the xls card is reset, which also empties the path, so the final
          // load just clears the preview.
          showPanel(XLS_FILE);
        } finally {
          // Reading the workbook without error but finding no sheets is shown as the generic file
          // format error.
          if (sheet.length == 0 &&
              !isGlobalExceptionOccur) {
            String tmp = MessageBundle.getValue("FILE_FORMAT_ERROR_PART1");
            tmp += MessageBundle.getValue("FILE_IMPORT_HELP_TITLE");
            tmp += MessageBundle.getValue("FILE_FORMAT_ERROR_PART2");
            String msg = tmp;
            if (!itsErrorMessage.equals(""))
              msg = itsErrorMessage;
            JOptionPane.showMessageDialog(this, msg,
                                          ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
          }
          this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
      }
      // Runs for both file types; for xls it parses the selected sheet, the first by default.
      this.loadDataOnPanel();
    }
  }
  /**
   * Adds selected file to the text field , if it exist in directory
   * @param absPath
   * @return true is file named exist in directory
   */
  private boolean setFileTextField(String absPath) {
    File f = new File(absPath);
    // isFile is false for missing paths and for directories.
    if (!f.isFile())
      return false;
    itsFileNameField.setText(absPath);
    // The file's folder becomes the next chooser start folder.
    itsLastSelectedFileName = f.getParent();
    return true;
  }

  /**
   *
   * @param Xmsg Shows dialog with message and icon
   * @param Xmsg_Icon
   */
  private void showMessageDialog(String Xmsg, int Xmsg_Icon) {
    JOptionPane.showMessageDialog(this, Xmsg, ProdApplication.APP_TITLE, Xmsg_Icon);
  }
  /**
   * If the name already has the extension of the selected filter the path is
   * returned as is, else the extension is appended according to type e.g.
   * Path = /xyr/abc/securities    ->   /xyr/abc/securities.xls
   * @param path
   * @param fileFilter
   * @return
   */
  private String convertToProperFilePath(String path,FileFilter fileFilter) {
      File f = new File(path);
      String name = f.getName();
      String tempPath = f.getParent();
      // Strips surrounding quotes, so a typed "\"report\"" becomes report.
      if ( name.startsWith("\"") && name.endsWith("\"")) { // remove quots
          name = name.substring(1);
          name = name.substring(0,name.length() -1);
      }
      // On an invalid name the user is told and an empty string is returned, which doBrowseAction
      // treats as cancel.
      if (!isVaildFileName(name)) {
          this.showMessageDialog(MessageBundle.getValue("FILE_NAME_INVALID"),
                            JOptionPane.INFORMATION_MESSAGE);
          return "";
      }
      String actionFileName = name;
      String lName = name.toLowerCase(Locale.ENGLISH);
      // The filter is probed with dummy names to learn what it accepts. Under the xls filter
      // "securities" becomes "securities.xls", while "Data.XLS" is kept as typed because the check
      // uses the lower-cased name.
      if ( fileFilter.accept(new File("a.xls"))) {
          if (!lName.endsWith(".xls"))
              actionFileName += ".xls";
      }
      // finding to display message for these types
      else if (fileFilter.accept(new File("a.csv")) &&
          fileFilter.accept(new File("a.txt"))) {
        // check for correct type only
        if (!(lName.endsWith(".csv") || lName.endsWith(".txt"))) {
            //incorrect name for all concern type
            this.showMessageDialog(path + MessageBundle.getValue("FILE_NOT_EXIST"),
                             JOptionPane.INFORMATION_MESSAGE);
            return "";
        }
      } else {
          if (fileFilter.accept(new File("a.csv"))) {
              if (!lName.endsWith(".csv"))
                  actionFileName += ".csv";
          } else if (fileFilter.accept(new File("a.txt"))) {
              if (!lName.endsWith(".txt"))
                  actionFileName += ".txt";
          }
      }
      // Rebuilt from the original folder and the adjusted name, so only the name part changes.
      f = new File(tempPath +
                   System.getProperty("file.separator") +
                   actionFileName);
      return f.getPath();
  }
  /**
   * returns true if name does not contain any of \ / : * ? " < > |
   * @param name
   * @return
   */
  private boolean isVaildFileName(String name) {
      // Nine characters are rejected; for example "a:b" fails on the colon.
      char list[] = { '\\' , '/' , ':' ,
                      '*', '?' , '"' ,
                      '<' , '>' , '|'};
      for(int i=0; i<list.length; i++) {
          if (name.indexOf(list[i])!= -1)
            return false;
      }
      return true;
  }
  /**
   * Returns the constructor's parameter until an OK passes validation, and the rebuilt one after
   * that.
   */
  public FileParserParameter getFileParserParameter() {
    return itsFileParserParameter;
  }


  /**
   * creates file parser parameter
   * @return
   * @throws Exception
   */
  private FileParserParameter createFileParserPerameterObject() throws Exception {

    // The header flag is set for both types; separator and quote settings only for csv/txt. The
    // sheet index is always set, and an empty combo gives -1 from getSelectedIndex.
    FileParserParameter parameter = new FileParserParameter();
    parameter.setPath(itsFileNameField.getText());
    parameter.setHeaderSelected(itsHeaderSelectionChkBox.isSelected());
    if (itsCsvTxtRBtn.isSelected()) {
      parameter.setSeperator(getSelectedSeperator());
      if (itsNoneQuotRBtn.isSelected()) {
        parameter.setQuotCharStatus(false);
      } else {
        parameter.setQuotCharStatus(true);
        parameter.setTextDelimiter(getSelectedTextDelimiter());
      }
    }
    parameter.setSheetIndex(this.itsSheetSelectionCombo.getSelectedIndex());
    return parameter;
  }

  /** it returns selected text delimeter */
  private char getSelectedTextDelimiter() {
    // Called only when None is not selected, so anything other than double quote means single
    // quote.
    if (itsDoubleQuotRBtn.isSelected())
      return itsDoubleQuotRBtn.getActionCommand().charAt(0);
    else return itsSingleQuotRbtn.getActionCommand().charAt(0);
  }

  /**
   * it returns selected separator
   * @return
   */
  private char getSelectedSeperator() throws Exception {
    // Checks the fixed separators first and falls back to the Other field's first character; an
    // empty field makes charAt(0) throw, which callers report as the separator message.
    if (itsCommaRBtn.isSelected())
      return itsCommaRBtn.getActionCommand().charAt(0);
    else if (itsSemicolonRBtn.isSelected())
      return itsSemicolonRBtn.getActionCommand().charAt(0);
    else if (itsTabRBtn.isSelected())
      return itsTabRBtn.getActionCommand().charAt(0);
    else if (itsSpaceRBtn.isSelected())
      return itsSpaceRBtn.getActionCommand().charAt(0);
    else if (itsOtherSeperatorField.getText() == null)
      throw new Exception();
    else return itsOtherSeperatorField.getText().charAt(0);
  }

  /** It creates Input File Panel
   * @return
   */
  private JPanel createInputFilePanel() {
    // Labels go in a left column and the matching controls in a right column, side by side.
    JPanel inputFilePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    inputFilePanel.setBorder(BorderFactory.createTitledBorder(LabelBundle.getValue("INPUT_FILE_PANEL_TITLE")));
    JPanel rightSidePanel = new JPanel();
    rightSidePanel.setLayout(new BoxLayout(rightSidePanel, BoxLayout.Y_AXIS));
    JPanel fileTypePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    fileTypePanel.add(itsCsvTxtRBtn);
    fileTypePanel.add(itsXlsRBtn);

    JPanel fileNamePanel = new JPanel();
    fileNamePanel.setLayout(new BoxLayout(fileNamePanel, BoxLayout.X_AXIS));
    JPanel fillPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    fillPanel.add(itsFileNameField);
    fileNamePanel.add(fillPanel);
    fileNamePanel.add(itsBrowseButton);




    rightSidePanel.add(fileTypePanel);
    rightSidePanel.add(fileNamePanel);

    JPanel leftSidePanel = new JPanel();
    leftSidePanel.setLayout(new BoxLayout(leftSidePanel, BoxLayout.Y_AXIS));
    // Labels sized to line up with the fields on the right side
    JPanel fileTypeLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    fileTypeLabelPanel.add(new JLabel(LabelBundle.getValue("FILE_TYPE_LBL")));
    // Each label panel gets the height of its control row so the labels line up with the controls,
    // while keeping its own width.
    int height = fileTypePanel.getPreferredSize().height;
    int width = fileTypeLabelPanel.getPreferredSize().width;
    fileTypeLabelPanel.setPreferredSize(new Dimension(width, height));

    JPanel fileNameLabelPanel = new JPanel();
    fileNameLabelPanel.add(new JLabel(LabelBundle.getValue("FILE_NAME_LBL")));
    height = fileNamePanel.getPreferredSize().height;
    width = fileNameLabelPanel.getPreferredSize().width;
    fileNameLabelPanel.setPreferredSize(new Dimension(width, height));
    leftSidePanel.add(fileTypeLabelPanel);
    leftSidePanel.add(fileNameLabelPanel);
    inputFilePanel.add(leftSidePanel);
    inputFilePanel.add(rightSidePanel);
    return inputFilePanel;
  }

  /**
   * Creates csv & txt separtor panel
   * @return
   */
  private JPanel createCsvTxtSeperatorPanel() {
    JPanel csvPanel = new JPanel();
    // One column with as many rows as needed, so the separator row sits above the quote row.
    csvPanel.setLayout(new GridLayout(0, 1));

    JPanel separatorPanelTmp = new JPanel();
    separatorPanelTmp.setLayout(new BoxLayout(separatorPanelTmp, BoxLayout.X_AXIS));
    separatorPanelTmp.setBorder(BorderFactory.createTitledBorder(
        LabelBundle.getValue("INPUT_FIELD_DELIMITER_PANEL_TITLE")));
    separatorPanelTmp.add(itsCommaRBtn);
    separatorPanelTmp.add(itsTabRBtn);
    separatorPanelTmp.add(itsSemicolonRBtn);
    separatorPanelTmp.add(itsSpaceRBtn);
    separatorPanelTmp.add(itsOtherRBtn);
    // The Other field sits right after the Other button in the same row.
    JPanel otherSeparatorPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    otherSeparatorPanel.add(itsOtherSeperatorField);
    separatorPanelTmp.add(otherSeparatorPanel);

    JPanel separatorPanel = new JPanel();
    separatorPanel.setLayout(new BoxLayout(separatorPanel, BoxLayout.X_AXIS));
    separatorPanel.add(separatorPanelTmp);

    JPanel quotPanel = new JPanel();
    quotPanel.setLayout(new BoxLayout(quotPanel, BoxLayout.X_AXIS));
    quotPanel.setBorder(BorderFactory.createTitledBorder(LabelBundle.getValue("INPUT_TEXT_ENCLOSED_PANEL_TITLE")));
    quotPanel.add(itsDoubleQuotRBtn);
    quotPanel.add(itsSingleQuotRbtn);
    quotPanel.add(itsNoneQuotRBtn);
    csvPanel.add(separatorPanel);
    csvPanel.add(quotPanel);
    return csvPanel;
  }


  /**
   * Creates Panel which is responsible for holding
   * all the fields related to xls
   * @return
   */
  private JPanel createXlsPanel(){
      JPanel xlsPanel = new JPanel();
      xlsPanel.setLayout(new BoxLayout(xlsPanel, BoxLayout.Y_AXIS));

      JPanel SheetPanel = new JPanel();
      SheetPanel.setLayout(new BoxLayout(SheetPanel, BoxLayout.Y_AXIS));

      JPanel sheetLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      sheetLabelPanel.add(new JLabel(LabelBundle.getValue("SHEET_LBL")));
      SheetPanel.add(sheetLabelPanel);

      JPanel sheetNamePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      sheetNamePanel.add(new JLabel(LabelBundle.getValue("SHEET_NAME_LBL")));
      sheetNamePanel.add(itsSheetSelectionCombo);

      SheetPanel.add(sheetNamePanel);
      xlsPanel.add(SheetPanel);
      // An empty label the size of the sheet panel pads the xls card.
      JLabel label = new JLabel();
      label.setPreferredSize(SheetPanel.getPreferredSize());
      xlsPanel.add(label);
      return xlsPanel;
  }



  /**
   * It craetes Ok, Cancel & Help Panel
   * @return
   */
  private JPanel createOkCancelPanel() {
    JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    btnPanel.add(itsOkBtn);
    btnPanel.add(itsCancelBtn);
    btnPanel.add(itsHelpBtn);
    return btnPanel;
  }

  /**
   * Sets Selected separator, it takes separator as perameter
   * @param Xseparator
   */
  private void setSelectedSeparator(char Xseparator) {
    // Reverse of getSelectedSeperator; any other character selects Other and puts it in the field,
    // for example '|'.
    switch (Xseparator) {
      case '\t':
        itsTabRBtn.setSelected(true);
        break;
      case ' ':
        itsSpaceRBtn.setSelected(true);
        break;
      case ',':
        itsCommaRBtn.setSelected(true);
        break;
      case ';':
        itsSemicolonRBtn.setSelected(true);
        break;
      default:
        itsOtherRBtn.setSelected(true);
        itsOtherSeperatorField.setText(Xseparator + "");
        break;
    }

  }

  /**
   * Sets Selected text delimeter, it takes selected delimeter as perameter
   * @param Xdelimeter
   */
  private void setSelectedTextDelimiter(char Xdelimeter) {
    // Any character that is not a quote selects None; setLayout passes 'a' on purpose to get that.
    switch (Xdelimeter) {
      case '"':
        itsDoubleQuotRBtn.setSelected(true);
        break;
      case '\'':
        itsSingleQuotRbtn.setSelected(true);
        break;
      default:
        itsNoneQuotRBtn.setSelected(true);
    }
  }

  /**
   * Creates table panel
   * @return
   */
  private JPanel createTablePanel() {
    JPanel tablePanel = new JPanel(new BorderLayout());
    tablePanel.setBorder(BorderFactory.createTitledBorder(LabelBundle.getValue("FILE_CONTENT_PANEL_TITLE")));
    tablePanel.add(new JPanel(), BorderLayout.CENTER);
    // The height is fixed at 110 pixels; the width follows the dialog's width at the time this is
    // called.
    tablePanel.setPreferredSize(new Dimension(this.getWidth() - 60, 110));
    return tablePanel;
  }

  /**
   * Docks all the fields in the Layout
   */
  protected void setLayout() {


    JPanel upperPanel = new JPanel();
    upperPanel.setLayout(new BoxLayout(upperPanel, BoxLayout.Y_AXIS));

    upperPanel.add(createInputFilePanel());

    itsCardPanel = new JPanel(new CardLayout());
    JPanel csvTxtSeperatorPanel = createCsvTxtSeperatorPanel();
    JPanel xlsPanel = createXlsPanel();
    xlsPanel.setPreferredSize(csvTxtSeperatorPanel.getPreferredSize());
    itsCardPanel.add(csvTxtSeperatorPanel,OTHER_FILE);
    itsCardPanel.add(xlsPanel,XLS_FILE);
    // itsCardPanel is added to settingPanel below as well; a Swing component has one parent, so it
    // ends up inside the settings border only.
    upperPanel.add(itsCardPanel);
    JPanel leftFooterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    itsHeaderSelectionChkBox.setAlignmentX(Component.RIGHT_ALIGNMENT);
    leftFooterPanel.add(itsHeaderSelectionChkBox);
    JPanel settingPanel = new JPanel();
    settingPanel.setLayout(new BoxLayout(settingPanel, BoxLayout.Y_AXIS));
    settingPanel.setBorder(BorderFactory.createTitledBorder(LabelBundle.getValue("INPUT_SETTING_PANEL_TITLE")));
    settingPanel.add(itsCardPanel);
    settingPanel.add(leftFooterPanel);

    upperPanel.add(settingPanel);

    itsTablePanel = createTablePanel();
    upperPanel.add(itsTablePanel);
    JPanel footerPanel = createOkCancelPanel();
    // footerPanel is added to mainPanel below as well, which moves it out of upperPanel to the
    // bottom of the main panel.
    upperPanel.add(footerPanel);
    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    mainPanel.add(upperPanel);
    mainPanel.add(footerPanel);
    getContentPane().add(mainPanel);
    //Sets field according to previous value
    if (itsLastSelectedFileName != null) {

      // A previous path ending in "xls" or "XLS" selects the xls type, whose listener switches to
      // the sheet card; any other path restores the csv/txt separator and quote settings.
      if (itsFileParserParameter.getPath().trim().endsWith(XLS_FILE) ||
          itsFileParserParameter.getPath().trim().endsWith(XLS_FILE.toUpperCase())) {
        itsXlsRBtn.setSelected(true);
      } else {
        itsCsvTxtRBtn.setSelected(true);
        setSelectedSeparator(itsFileParserParameter.getSeperator());
        // Without a quote flag the dummy 'a' falls to the default case and selects None.
        if (itsFileParserParameter.isQuotChar() == true)
          setSelectedTextDelimiter(itsFileParserParameter.getTextDelimiter());
        else
          setSelectedTextDelimiter('a');
      }
      // The header choice is restored for both file types.
      itsHeaderSelectionChkBox.setSelected(itsFileParserParameter.isHeaderSelected());
    }

  }
}
