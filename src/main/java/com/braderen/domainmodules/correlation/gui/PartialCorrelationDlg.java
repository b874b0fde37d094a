/*
 * Dialog for choosing two variables to correlate and one or more controlling variables from the
 * data model's columns, and for packaging their column data into a PartialCorrelationParameter.
 * The constructor builds the list of available variables once and keeps it in
 * originalVariableModel; the working list and every reset are fresh copies of that list. The shift
 * buttons move rows between the available table and the selected or controlling table. Three
 * selection listeners enable or disable those buttons and record in selectionSource which side was
 * selected last, and actions() uses that to choose the direction of a move. On OK, buildParameter
 * runs validateSelection and closes the dialog only when both succeed; callers then read the
 * result through getPartialCorrelationParameter.
 */
package com.braderen.domainmodules.correlation.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.commons.resource.ToolTipBundle;
import com.braderen.domainmodules.correlation.data.PartialCorrelationParameter;
import com.braderen.tma.data.IDataConstant;
import com.braderen.tma.gui.AllVariablePanel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class PartialCorrelationDlg extends AbstractDlg
{
  protected ClassLoader itsImageLoader;
  private JPanel variablePanel;
  private JPanel contentPanel;
  private JTable variableTable;
  private JTable selectedTable;
  private JTable controllingTable;
  /**
   * Unchanged list of every variable that can be chosen. The constructor and resetTables build a
   * new outer row Vector from it each time, so emptying the working model never shortens this
   * list.
   */
  private DefaultTableModel originalVariableModel;
  private DefaultTableModel variableTableModel;
  private DefaultTableModel selectedTableModel;
  private DefaultTableModel controllingTableModel;
  private JButton selectButton;

  private JButton deselectButton;

  private JButton selectControllingButton;

  private JButton deselectControllingButton;

  private JButton resetButton;
  /**
   * Tag stored in selectionSource when the last non-empty selection was in the available-variable
   * table; controllingSource is stored when it was in either the selected or the controlling
   * table.
   */
  private final int variableSource = 0;
  private final int controllingSource = 1;
  private int selectionSource = variableSource;
  private int [] selectedRowIndices;
  private String helpTopic = "";
  DataModel itsDataModel;
  String itsLeftShiftIcon;
  String itsRightShiftIcon;

  Font itsIconFont;
  PartialCorrelationParameter itsPartialCorrelationParameter;
  /**
   * Category code per data column, indexed like the mapped model's column array; the list of
   * choices is filtered by these codes.
   */
  int[] itsCategorizationInfo;
  /**
   * validateSelection refuses OK when the controlling table holds more than this many rows.
   */
  private final int maxControllingVariables = 25;
  /**
   * When the mapped model has more rows than this, validateSelection asks the user to confirm
   * before going on.
   */
  private final int maxPatients = 1000;


  public PartialCorrelationDlg(JFrame frame, DataModel dataModel, String topic)
  {
    // The order of steps matters: itsDataModel must be set before createVariableTableModel reads
    // it, originalVariableModel must exist before initializeComponents copies from it, and
    // setLayout places components that initializeComponents created.
    super(frame, "Partial Correlation Analysis");
    helpTopic=topic;
    // If the system look and feel cannot be set, the exception is swallowed and the dialog keeps
    // the current look and feel.
    try {
      // Set System L&F
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception e) {
    }
    itsDataModel = dataModel;
    DefaultTableModel model = createVariableTableModel();
    // The casts hold because createVariableTableModel always returns a PDefaultTableModel.
    Vector rows = new Vector(((PDefaultTableModel)model).getRowDataVector());
    Vector cols = new Vector(((PDefaultTableModel)model).getColVector());
    originalVariableModel = new PDefaultTableModel(rows,cols);
    initializeComponents();
    setLayout();
    pack();
    // Closing the window goes through closeDialog rather than only hiding it.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        closeDialog();
      }
    });
    itsOkBtn.requestFocus();
  }


  //Create the table model listing the variables the user can choose from,
  //leaving out variables categorized as 4 or 5.
  private DefaultTableModel createVariableTableModel()
  {
    Vector columnNames = new Vector();
    columnNames.add(LabelBundle.getValue("VARIABLE_COL_HEADER"));
    columnNames.add(LabelBundle.getValue("SCALE_COL_HEADER"));

    // variableNames and categorization are read in parallel by column index. For example, columns
    // A, B and C with codes 1, 4 and 2 give table rows for A and C only, each paired with the
    // label for its code.
    String [] variableNames = itsDataModel.getMappedModel().getColArray();
    int [] categorization = itsDataModel.getCategorizationInfo();
    itsCategorizationInfo = itsDataModel.getCategorizationInfo();
    //prepare the data for the table model
    Vector tableData = new Vector();
    for(int i = 0; i < variableNames.length; i++)
    {
      Vector row = new Vector();
      // Columns with code 4 or 5 are never offered for selection.
      if(categorization[i] != 4 &&
           categorization[i] != 5)
      {
        row.add(variableNames[i]);
        // The second column shows the label looked up in IDataConstant.LABEL by the column's code.
        row.add(IDataConstant.LABEL[categorization[i]]);
        tableData.add(row);
      }
    }
    return new PDefaultTableModel(tableData, columnNames);
  }


  protected void initializeComponents()
  {
    // The superclass sets up its own parts first; the buttons created here register
    // itsBtnListener, and their action commands are the strings actions() compares against.
    super.initializeComponents();
    itsImageLoader = this.getClass().getClassLoader();
    itsIconFont = new Font("MSSansSerif",Font.BOLD,13);
    itsLeftShiftIcon = "<";
    itsRightShiftIcon = ">";
    //Create the deselect button in the selected variable panel.
    deselectButton = new JButton(itsLeftShiftIcon);
    deselectButton.setFont(itsIconFont);
    //Create the select button for moving variables to the selected variable panel.
    selectButton = new JButton(itsRightShiftIcon);
    selectButton.setFont(itsIconFont);
    //Set the buttons that aren't default-capable
    selectButton.setDefaultCapable(false);
    deselectButton.setDefaultCapable(false);
    // actions() dispatches on these exact command strings, so they must stay in step with it.
    selectButton.setActionCommand("RightShift");
    deselectButton.setActionCommand("LeftShift");
    selectButton.addActionListener(itsBtnListener);
    deselectButton.addActionListener(itsBtnListener);
    // Both shift buttons start disabled; only VariableTableSelectionListener and
    // SelectedTableSelectionListener turn them on.
    selectButton.setEnabled(false);
    deselectButton.setEnabled(false);
    deselectButton.setToolTipText(ToolTipBundle.getValue("TOOLTIP_UNSELECT_VARIABLE"));
    selectButton.setToolTipText(ToolTipBundle.getValue("TOOLTIP_SELECT_VARIABLE"));

    //Create the deselect button for moving variable from Controlling panel to variable panel.
    deselectControllingButton = new JButton(itsLeftShiftIcon);
    deselectControllingButton.setFont(itsIconFont);
    //Create the select button for moving variable from variable panel to controlling panel.
    selectControllingButton = new JButton(itsRightShiftIcon);
    selectControllingButton.setFont(itsIconFont);
    //Set the buttons that aren't default-capable
    selectControllingButton.setDefaultCapable(false);
    deselectControllingButton.setDefaultCapable(false);
    selectControllingButton.setActionCommand("RightShiftCntr");
    deselectControllingButton.setActionCommand("LeftShiftCntr");
    selectControllingButton.addActionListener(itsBtnListener);
    deselectControllingButton.addActionListener(itsBtnListener);
    // The controlling pair also starts disabled and is enabled by the selection listeners.
    selectControllingButton.setEnabled(false);
    deselectControllingButton.setEnabled(false);
    deselectControllingButton.setToolTipText(ToolTipBundle.getValue("TOOLTIP_UNSELECT_VARIABLE"));
    selectControllingButton.setToolTipText(ToolTipBundle.getValue("TOOLTIP_SELECT_VARIABLE"));


    //Create the reset button.
    resetButton = new JButton(LabelBundle.getValue("RESET_BTN"));
    resetButton.setMnemonic(KeyEvent.VK_R);
    resetButton.setActionCommand("Reset");
    resetButton.addActionListener(itsBtnListener);
    // Not default-capable, so pressing Enter keeps triggering OK, which createOkCancelPanel makes
    // the default button.
    resetButton.setDefaultCapable(false);

    // The working model receives its own outer row Vector, so removing rows from it leaves
    // originalVariableModel's list intact.
    Vector rows = new Vector(((PDefaultTableModel)originalVariableModel).getRowDataVector());
    Vector cols = new Vector(((PDefaultTableModel)originalVariableModel).getColVector());
    variableTableModel = new PDefaultTableModel(rows,cols);
    // AllVariablePanel wraps the working model and supplies the JTable; the listener added below
    // drives the shift-button states.
    variablePanel = new AllVariablePanel(variableTableModel);
    variableTable = ((AllVariablePanel)variablePanel).getVariableTable();
    variableTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    variableTable.getSelectionModel().addListSelectionListener(new VariableTableSelectionListener());

    //create the selection table in the right side of the dialog.
    Vector columnNames = new Vector();
    columnNames.add(LabelBundle.getValue("VARIABLE_COL_HEADER"));
    columnNames.add(LabelBundle.getValue("SCALE_COL_HEADER"));

    // The selected table starts empty with the same two column headers as the available list.
    selectedTableModel = new PDefaultTableModel();
    ((PDefaultTableModel)selectedTableModel).setColumnIdentifiers(columnNames);
    selectedTable = new JTable();
    selectedTable.setModel(selectedTableModel);
    selectedTable.setRowSelectionAllowed(true);
    selectedTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    selectedTable.getSelectionModel().addListSelectionListener(new SelectedTableSelectionListener());
    JTableHeader header = selectedTable.getTableHeader();
    header.setReorderingAllowed(false);
    header.setPreferredSize(new Dimension(0,25));
    header.setBorder(BorderFactory.createRaisedBevelBorder());

//create the table for the Controlling Variables
    Vector columnNames2 = new Vector();
    columnNames2.add(LabelBundle.getValue("VARIABLE_COL_HEADER"));
    columnNames2.add(LabelBundle.getValue("SCALE_COL_HEADER"));

    // The controlling table is set up like the selected table: empty, two headers, multiple
    // selection, and its own listener.
    controllingTableModel = new PDefaultTableModel();
    ((PDefaultTableModel)controllingTableModel).setColumnIdentifiers(columnNames2);
    controllingTable = new JTable();
    controllingTable.setModel(controllingTableModel);
    controllingTable.setRowSelectionAllowed(true);
    controllingTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    controllingTable.getSelectionModel().addListSelectionListener(new ControllingTableSelectionListener());
    JTableHeader header2 = controllingTable.getTableHeader();
    header2.setReorderingAllowed(false);
    header2.setPreferredSize(new Dimension(0,25));
    header2.setBorder(BorderFactory.createRaisedBevelBorder());

  }

  protected void actions(ActionEvent e)
  {
    // Help is tested in a separate if statement ahead of the else-if chain. A failure to open help
    // is printed and ignored.
    if(e.getActionCommand().equals(LabelBundle.getValue("DIALOG_BUTTON_HELP")))
    {
      try {
        itsHelpDialog = new HelpDialog(itsParentFrame,helpTopic);
        itsHelpDialog.showHelp();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    if(e.getActionCommand().equals("OK"))
    {
      // The dialog is disposed only when buildParameter succeeds; otherwise it stays open so the
      // user can correct the selection.
      itsOption = JOptionPane.OK_OPTION;
      if(buildParameter())
      {
        dispose();
      }
    }
    else if(e.getActionCommand().equals("LeftShift"))
    {
      // The direction of a move depends on selectionSource, not on which arrow was pressed. For
      // example, after rows are selected in the available table, both arrows move them into the
      // selected table; after rows are selected in the selected table, both arrows move them back.
      if(selectionSource == variableSource)
      {
        moveToSelected();
      }
      else
      {
        moveToVariables();
      }
      // The moved rows are no longer selected where they were, so the button is disabled until a
      // new selection enables it again.
      deselectButton.setEnabled(false);
    }
    else if(e.getActionCommand().equals("RightShift"))
    {
      if(selectionSource == variableSource)
      {
        moveToSelected();
      }
      else
      {
        moveToVariables();
      }
      selectButton.setEnabled(false);
    }
    else if(e.getActionCommand().equals("LeftShiftCntr"))
    {
      // Same rule for the controlling pair: a selection in the available table moves rows into the
      // controlling table, and any other source moves the selected controlling rows back.
      if(selectionSource == variableSource)
      {
        moveToControlling();
      }
      else
      {
        moveControllingToVariables();
      }
      deselectControllingButton.setEnabled(false);
    }
    else if(e.getActionCommand().equals("RightShiftCntr"))
    {
      if(selectionSource == variableSource)
      {
        moveToControlling();
      }
      else
      {
        moveControllingToVariables();
      }
      selectControllingButton.setEnabled(false);
    }
    else if(e.getActionCommand().equals("Reset"))
    {
      resetTables();
    }
  }




  /**
   * Retrieve the partial correlation analysis parameters.
   * @return the parameter to partial correlation analysis.
   */
  public PartialCorrelationParameter getPartialCorrelationParameter()
  {
    // Stays null until OK has passed validation at least once.
    return itsPartialCorrelationParameter;
  }

  /**
   * Called from validateSelection with the names of variables that have a single distinct value.
   * It selects the matching rows, then moves them back to the available table. For example, with
   * selected rows X, Y and Z and the list [Y], only row 1 is selected, and moveToVariables returns
   * Y.
   */
  private void restoreSelection(Vector selectedItems)
  {
    int count = 0;
    int rows = selectedTable.getRowCount();
    for(int i = 0; i < rows; i++)
    {
      if(selectedItems.indexOf(selectedTableModel.getValueAt(i,0)) != -1)
      {
        // The first match replaces any existing selection and later matches extend it, so only the
        // listed rows end up selected.
        if(count == 0)
          selectedTable.setRowSelectionInterval(i,i);
        else
          selectedTable.addRowSelectionInterval(i,i);
        count++;
      }
    }
    // With no match the selection is cleared, so moveToVariables moves nothing.
    if(count == 0)
      selectedTable.clearSelection();
    // Only row 0 of the controlling table is checked, in line with validateSelection, which tests
    // only the first controlling variable. validateSelection has already ensured that this row
    // exists.
    if(selectedItems.indexOf(controllingTableModel.getValueAt(0,0)) != -1)
    {

      controllingTable.setRowSelectionInterval(0,0);

    }
    else
    {
      controllingTable.clearSelection();
    }

    // Each move acts on whatever is currently selected in its source table.
    moveToVariables();
    moveControllingToVariables();
  }

  //Checks the number of chosen variables and samples, and gives message
  //to user if the most recent selection contains constant variables.
  private boolean validateSelection()
  {
    // The checks run in a fixed order, and the first one that fails shows its message and returns
    // false: at least two selected and one controlling variable, no more than
    // maxControllingVariables controlling rows, no constant variable, and then confirmation of a
    // large row count.
    int variableCount = 0;
    int size = selectedTableModel.getRowCount();
    if(size < 2 || controllingTableModel.getRowCount() < 1)
    {
      JOptionPane.showMessageDialog(this, MessageBundle.getValue("PARTIAL_CORR_SHORT_OF_VARS"), ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
      return false;
    } else {
      if (controllingTableModel.getRowCount() > maxControllingVariables)
      {
        String message = MessageBundle.getValue("MAX_VARIABLE_LIMIT_ERROR");
        String title = MessageBundle.getValue("MAX_VARIABLE_LIMIT_TITLE");
        JOptionPane.showMessageDialog(itsParentFrame,message,title,JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }
    Vector selectedRestoreIndex = new Vector();
    String [] colNames = new String [size];
    // A variable counts as constant when the data model reports exactly one distinct value for it;
    // such names are collected for the message and for restoreSelection.
    for(int i = 0 ; i < size ; i++)
    {
      colNames[i] = (String)selectedTableModel.getValueAt(i,0);
      if(getDistinctValueCount(colNames[i]) == 1)
      {
        selectedRestoreIndex.add(colNames[i]);
      }
      else
      {
        variableCount++;
      }
    } // for

    // Only the first controlling variable is tested for being constant.
    String cntrVariableName = (String)controllingTableModel.getValueAt(0,0);
    if(getDistinctValueCount(cntrVariableName) == 1)
    {
      selectedRestoreIndex.add(cntrVariableName);
    }


    if(selectedRestoreIndex.size() != 0)
    {
      StringBuffer s_buffer = new StringBuffer();
      // With several names the message is MANY_1, then "(A, B, C)", then MANY_2. For the list [A,
      // B, C] the loop appends "(A", then ", B", then ", C)". With one name it is ONE_1, then the
      // name in double quotes, then ONE_2.
      if(selectedRestoreIndex.size() != 1){
        s_buffer.append(MessageBundle.getValue("CONSTANT_VARIABLE_MANY_1"));
        for(int i = 0; i < selectedRestoreIndex.size(); i++){
          if(i == 0){
            s_buffer.append(new StringBuffer("(").append(selectedRestoreIndex.get(i)
                                                         .toString()).toString());
          } else if(i != selectedRestoreIndex.size()-1){
            s_buffer.append(new StringBuffer(", ").append(selectedRestoreIndex.get(i)
                                                         .toString()).toString());
          }else{
            s_buffer.append(new StringBuffer(", ").append(selectedRestoreIndex.get(i)
                                                         .toString()).append(")").toString());
          }
        }
        s_buffer.append(MessageBundle.getValue("CONSTANT_VARIABLE_MANY_2"));
      }else{
        s_buffer.append(MessageBundle.getValue("CONSTANT_VARIABLE_ONE_1"));
        s_buffer.append(new StringBuffer("\"").append(selectedRestoreIndex.get(0)
          .toString()).append("\"").toString());
        s_buffer.append(MessageBundle.getValue("CONSTANT_VARIABLE_ONE_2"));
      }
      String title = MessageBundle.getValue("VARIABLE_CONSTANT_VALUE_TITLE");
      JOptionPane.showMessageDialog(this,s_buffer.toString(),title,
                 JOptionPane.PLAIN_MESSAGE);
      // The offending variables are moved out before returning false, so the user sees the
      // corrected tables.
      restoreSelection(selectedRestoreIndex);
      return false;
    }
    if (itsDataModel.getMappedModel().getRowCount() > maxPatients)
    {
      // Answering Yes goes on to return true. No sets the option to cancel and disposes the
      // dialog. Closing the prompt returns false and leaves the dialog open.
      int resp = JOptionPane.showConfirmDialog(this,MessageBundle.getValue("MAX_PATIENT_ERROR"),MessageBundle.getValue("MAX_PATIENT_ERROR_TITLE"),JOptionPane.YES_NO_OPTION);
      if (resp == JOptionPane.NO_OPTION)
      {
        itsOption = JOptionPane.CANCEL_OPTION;
        dispose();
        return false;
      }
      if (resp == JOptionPane.CLOSED_OPTION)
      {
        return false;
      }
    }
    return true;
  }


  //Construct the partial correlation analysis parameter
  private boolean buildParameter()
  {
    // A new parameter object is created only after validation passes, so a failed OK keeps any
    // earlier result.
    if(!validateSelection())
      return false;

    itsPartialCorrelationParameter = new PartialCorrelationParameter();

    int size = selectedTableModel.getRowCount();
    Vector variables = itsDataModel.getMappedModel().getColVector();
    // Rows 0 and 1 of the selected table become the first and second variables. Each name is
    // turned into a column index by its position in the mapped model's column vector.
    String firstVarHeader = (String)selectedTableModel.getValueAt(0,0);
    double [] firstVarData = itsDataModel.getColumnValues((variables.indexOf(firstVarHeader)));

    String secondVarHeader = (String)selectedTableModel.getValueAt(1,0);
    double [] secondVarData = itsDataModel.getColumnValues((variables.indexOf(secondVarHeader)));

    String cntrVarHeader = (String)controllingTableModel.getValueAt(0,0);
    double [] cntrVarData = itsDataModel.getColumnValues((variables.indexOf(cntrVarHeader)));

    String [] cntrHeaderNames = new String[controllingTableModel.getRowCount()];
    // The controlling data is stored as [observation][controlling variable], with one row per
    // value of the first variable. For example, 100 observations and 3 controlling variables give
    // a 100 by 3 array in which cntrVarsData[k][i] is value k of controlling variable i. Each
    // controlling column must therefore be no longer than the first variable's column.
    double [][] cntrVarsData = new double [firstVarData.length][controllingTableModel.getRowCount()];
    for(int i = 0; i <controllingTableModel.getRowCount(); i++){
      cntrHeaderNames[i] = (String)controllingTableModel.getValueAt(i,0);
      double[] j_selectedData =
        itsDataModel.getColumnValues((variables.indexOf(cntrHeaderNames[i])));
      for(int k=0; k < j_selectedData.length; k++){
          cntrVarsData[k][i] = j_selectedData[k];
      }
    }
    itsPartialCorrelationParameter.setControllingVariableHeaderArray(cntrHeaderNames);
    itsPartialCorrelationParameter.setControllingVariableDataArray(cntrVarsData);

    itsPartialCorrelationParameter.setFirstVariableData(firstVarData);
    itsPartialCorrelationParameter.setFirstVariableHeader(firstVarHeader);
    itsPartialCorrelationParameter.setSecondVariableData(secondVarData);
    itsPartialCorrelationParameter.setSecondVariableHeader(secondVarHeader);
    return true;
  }

  //reset input and selected
  private void resetTables()
  {
    // The available list is rebuilt from the original list, so every variable, including those
    // moved out, becomes available again.
    Vector rows = new Vector(((PDefaultTableModel)originalVariableModel).getRowDataVector());
    Vector cols = new Vector(((PDefaultTableModel)originalVariableModel).getColVector());

    variableTableModel = new PDefaultTableModel(rows,cols);
    variableTable.setModel(variableTableModel);

    // Column headers are read from the old models before they are replaced, and then applied to
    // the new empty ones.
    Vector columnNames = ((PDefaultTableModel)selectedTableModel).getColVector();
    selectedTableModel =
      new PDefaultTableModel();
    // Only the table model is swapped, so the selection listeners, which sit on each table's
    // selection model, stay attached.
    selectedTable.setModel(selectedTableModel);
    selectedTableModel.setColumnIdentifiers(columnNames);

    Vector columnNames2 = ((PDefaultTableModel)controllingTableModel).getColVector();
    controllingTableModel =
      new PDefaultTableModel();
    controllingTable.setModel(controllingTableModel);
    controllingTableModel.setColumnIdentifiers(columnNames2);
  }

 /**
  * Get the number of distinct values for the specified variable from the data model.
  * @param variable the variable name
  * @return the number of distinct values for the variable.
  */
  private int getDistinctValueCount(String variable)
  {
     // The count comes straight from the data model; validateSelection treats a result of 1 as a
     // constant variable.
     return itsDataModel.getNumberOfDistictValuesForVariable(variable);
  }


  /**
   * Move the variables from variable table to selected table
   */
  private void moveToSelected()
  {
    // getSelectedRows gives ascending indices, and each removal shifts the later rows up by one,
    // so the offset subtracts the number already removed. For example, selected rows 1, 3 and 4
    // remove model rows 1, 2 and 2.
    int i_offSet = 0;
    int [] selectedRows = variableTable.getSelectedRows();
    for(int i = 0; i < selectedRows.length; i++){
      int i_rowIndex = selectedRows[i] - i_offSet;
      i_offSet++;
      Vector data = (Vector)variableTableModel.getDataVector().get(i_rowIndex);
      variableTableModel.removeRow(i_rowIndex);
      // A Boolean false is appended to the row vector before it is added to the target model.
      data.add(new Boolean(false));
      selectedTableModel.addRow(data);
    }
  }


  /**
   * Reverse of moveToSelected: the selected-table rows go back to the available list using the
   * same offset rule.
   */
  private void moveToVariables()
  {
    int i_offSet = 0;
     int [] selectedRows = selectedTable.getSelectedRows();
     for(int i = 0; i < selectedRows.length; i++){
       int i_rowIndex = selectedRows[i] - i_offSet;
       i_offSet++;
       Vector data = (Vector)selectedTableModel.getDataVector().get(i_rowIndex);
       selectedTableModel.removeRow(i_rowIndex);
       data.add(new Boolean(false));
       variableTableModel.addRow(data);
     }
  }

  /**
   * Same as moveToSelected, but the rows go into the controlling table.
   */
  private void moveToControlling()
  {
    int i_offSet = 0;
    int [] selectedRows = variableTable.getSelectedRows();
    for(int i = 0; i < selectedRows.length; i++){
      int i_rowIndex = selectedRows[i] - i_offSet;
      i_offSet++;
      Vector data = (Vector)variableTableModel.getDataVector().get(i_rowIndex);
      variableTableModel.removeRow(i_rowIndex);
      data.add(new Boolean(false));
      controllingTableModel.addRow(data);
    }
  }

  /**
   * Returns the selected controlling rows to the available list using the same offset rule.
   */
  private void moveControllingToVariables()
  {
    int i_offSet = 0;
     int [] selectedRows = controllingTable.getSelectedRows();
     for(int i = 0; i < selectedRows.length; i++){
       int i_rowIndex = selectedRows[i] - i_offSet;
       i_offSet++;
       Vector data = (Vector)controllingTableModel.getDataVector().get(i_rowIndex);
       controllingTableModel.removeRow(i_rowIndex);
       data.add(new Boolean(false));
       variableTableModel.addRow(data);
     }
  }



  //Create the title panel for the dialog.
  private JPanel createTitlePanel()
  {
    JPanel titlePanel = new JPanel( new FlowLayout(FlowLayout.LEFT));
    titlePanel.add(new JLabel(LabelBundle.getValue("PARTIAL_DIALOG_TITLE"),
      JLabel.LEFT));
    return titlePanel;
  }



  /**
   * The selected-variable table is stacked above a titled panel holding the controlling table. The
   * scroll panes have fixed preferred sizes of 205 by 70 and 205 by 100.
   */
  private JPanel createSelectedPanel()
  {
    JPanel selectedPanel = new JPanel();
    selectedPanel.setLayout(new BoxLayout(selectedPanel, BoxLayout.Y_AXIS));
    selectedPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),LabelBundle.getValue("SELECTED_VARIABLE_PANEL_TITLE")));
    JPanel itsAnovaPanel = new JPanel( new FlowLayout( FlowLayout.LEFT));
    JScrollPane scrollPane = new JScrollPane(selectedTable);
    scrollPane.setPreferredSize(new Dimension(205, 70));

    selectedPanel.add(scrollPane);

    JScrollPane scrollPane2 = new JScrollPane(controllingTable);
    scrollPane2.setPreferredSize(new Dimension(205, 100));

    JPanel controllingPanel = new JPanel();
    controllingPanel.add(scrollPane2);
    controllingPanel.setLayout(new BoxLayout(controllingPanel, BoxLayout.Y_AXIS));
    controllingPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),LabelBundle.getValue("CONTROLLING_VARIABLES_PANEL_TITLE")));
    selectedPanel.add(controllingPanel);
    return selectedPanel;
  }




  /**
   * Places the selected-variable panel at the top of a BorderLayout panel.
   */
  private JPanel createNorthPanel()
  {
    JPanel mainAnovaPanel = new JPanel(new BorderLayout());
    JPanel selectedVariablePanel = createSelectedPanel();
    mainAnovaPanel.add(selectedVariablePanel, BorderLayout.NORTH);
    int panelWidth = (int)selectedVariablePanel.getPreferredSize().getWidth();
    return mainAnovaPanel;
  }


  //Create the center button panel in the main panel.
  private JPanel createButtonPanel()
  {
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.Y_AXIS));
    buttonPanel.add(selectButton);
    buttonPanel.add(deselectButton);
    buttonPanel.add(new JLabel("   "));
    buttonPanel.add(new JLabel("   "));
    buttonPanel.add(new JLabel("   "));
    buttonPanel.add(deselectControllingButton);
    buttonPanel.add(selectControllingButton);
    return buttonPanel;
  }



  //Create the panel holding the variable panel, the buttons and the selection panels.
  private JPanel createVariablesPanel()
  {
    JPanel contentPanel = new JPanel();
    contentPanel.setBorder(BorderFactory.createEtchedBorder());
    variablePanel.setBorder(BorderFactory.createTitledBorder
                 (BorderFactory.createEtchedBorder(),
                 LabelBundle.getValue("INDEPENDENT_VARIABLES_PANEL_TITLE")));
    contentPanel.add(variablePanel);
    contentPanel.add(createButtonPanel());
    JPanel mainAnovaPanel = createNorthPanel();
    contentPanel.add(mainAnovaPanel);
    // The height of the right-hand panel is passed to AllVariablePanel so the available list is
    // sized to match. It is read only after that panel has been built.
    int height = (int)mainAnovaPanel.getPreferredSize().getHeight();
    ((AllVariablePanel)variablePanel).setHeight(height);
    return contentPanel;
  }


  private JPanel createResetPanel()
  {
    JPanel resetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    resetPanel.add(resetButton);
    return resetPanel;
  }


  private JPanel createOkCancelPanel()
  {
    JPanel buttonPanel = new JPanel();
    buttonPanel.add(itsOkBtn);
    // Making OK the root pane's default button means Enter triggers OK and its validation.
    this.getRootPane().setDefaultButton(itsOkBtn);
    buttonPanel.add(itsCancelBtn);
    buttonPanel.add(itsHelpBtn);
    return buttonPanel;
  }


  private JPanel createBottomPanel()
  {
    JPanel bottomPanel = new JPanel(new BorderLayout());
    bottomPanel.add(createResetPanel(),BorderLayout.WEST);
    bottomPanel.add(createOkCancelPanel(), BorderLayout.EAST);
    return bottomPanel;
  }



  protected void setLayout()
  {
    // Called from the constructor after initializeComponents, because the panels built here place
    // the components it created.
    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    mainPanel.setBorder(BorderFactory.createEtchedBorder());
    //construct the title panel for the dialog and add it to the main panel.
    mainPanel.add(createTitlePanel());
    mainPanel.add(createVariablesPanel());
    mainPanel.add(createBottomPanel());
    getContentPane().add(mainPanel);
  }


  //Listener class for the selected table.
  private class SelectedTableSelectionListener implements ListSelectionListener
  {
    //Set the selectButton and deselectButton on and off based on the context.
    public void valueChanged(ListSelectionEvent event)
    {
       // Events sent while the selection is still adjusting are ignored, so buttons are updated
       // once per finished selection.
       if(event.getValueIsAdjusting())
         return;

       if(selectedTable.getSelectedRowCount() == 0 ||
          selectedTable.getRowCount() == 0)
       {
         deselectButton.setEnabled(false);
       }
       else
       {
         // Any selection here marks the source as not the available table, so both arrows move
         // rows back. Clearing the available table's selection fires
         // VariableTableSelectionListener with an empty selection, which disables selectButton and
         // selectControllingButton.
         selectionSource = controllingSource;
         selectButton.setEnabled(false);
         deselectButton.setEnabled(true);
         variableTable.clearSelection();
       }
    }
  }

  //Listener class for the controlling table.
  private class ControllingTableSelectionListener implements ListSelectionListener
  {
    //Set the controlling select and deselect buttons on and off based on the context.
    public void valueChanged(ListSelectionEvent event)
    {
       if(event.getValueIsAdjusting())
         return;

       if(controllingTable.getSelectedRowCount() == 0 ||
          controllingTable.getRowCount() == 0)
       {
         deselectControllingButton.setEnabled(false);
       }
       else
       {
         // Mirrors the selected-table listener for the controlling pair and uses the same
         // controllingSource tag, so an arrow in that pair moves controlling rows back.
         selectionSource = controllingSource;
         selectControllingButton.setEnabled(false);
         deselectControllingButton.setEnabled(true);
         variableTable.clearSelection();
       }
    }
  }

    //Listener class for the independent variable table.
  private class VariableTableSelectionListener implements ListSelectionListener
  {
    //Set the select and deselect buttons on and off based on the context.
    public void valueChanged(ListSelectionEvent event)
    {
       if(event.getValueIsAdjusting())
         return;

       if(variableTable.getSelectedRowCount() == 0 ||
          variableTable.getRowCount() == 0)
       {
         selectButton.setEnabled(false);
         selectControllingButton.setEnabled(false);
       }
       else
       {
         selectionSource = variableSource;
         // selectButton is enabled only when the newly selected rows plus the rows already chosen
         // total at most 2. For example, one row already chosen and two more selected gives 3, so
         // the button stays disabled.
         if( (variableTable.getSelectedRowCount() + selectedTable.getRowCount()) <= 2)
         {
           selectButton.setEnabled(true);
         }
         else
         {
           selectButton.setEnabled(false);
         }
         
         deselectButton.setEnabled(false);
         // Moving into the controlling table has no count limit here; validateSelection enforces
         // maxControllingVariables on OK.
         selectControllingButton.setEnabled(true);
         deselectControllingButton.setEnabled(false);
         // Clearing the other tables fires their listeners with empty selections, which only
         // disable their deselect buttons, so just one side holds a selection.
         selectedTable.clearSelection();
         controllingTable.clearSelection();
       }
    }
  }


  //Check box renderer for table cells
  static class CheckBoxCellRenderer extends JCheckBox
    implements TableCellRenderer {

    final PartialCorrelationDlg dialog;

    CheckBoxCellRenderer(PartialCorrelationDlg d){
      dialog = d;
      setHorizontalAlignment(JLabel.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      if (isSelected) {
        setForeground(table.getSelectionForeground());
        setBackground(table.getSelectionBackground());
      }
      else {
        setForeground(table.getForeground());
        setBackground(table.getBackground());
      }

      // The state depends on the scale label in column 1 of the dialog's selected-table model, not
      // on the rendered table. A row labelled IDataConstant.LABEL[3] is shown disabled and
      // unchecked; any other row shows the cell's Boolean value, and null is shown as unchecked.
      if((dialog.selectedTableModel.getValueAt(row,1).equals(IDataConstant.LABEL[3]))){
        setEnabled(false);
        setSelected(false);
      }else{
        setEnabled(true);
        setSelected((value == null) ?
                    false : ((Boolean)value).booleanValue());
      }
      return this;
    }
  }
}
