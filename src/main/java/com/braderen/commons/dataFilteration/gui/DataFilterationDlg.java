/*
 * Builds a row filter over a numeric data table through a Swing dialog: each condition row picks a
 * variable, a comparison operator and one of that variable's distinct values from combo-box cells,
 * and Shift appends the selected row as one token to a read-only expression, to which AND, OR and
 * bracket tokens are added by buttons. The expression text and itsExpressionValueVector grow
 * together through addExpression, so Undo can rebuild the text from the remaining tokens and Clear
 * or Reset empties both. Preview and Done pass the text, in English number format, through
 * ExpressionValidator, ExpressionBuilder and ExpressionExecutor, store the matching rows in two
 * result fields read by the getters, and show them in the preview table. Done disposes the dialog
 * only after a valid expression matches at least one row and, when survival data is present, at
 * least one row with 1 in the censor column. A variable's position in itsVariableList is used as
 * its data column index throughout.
 */
package com.braderen.commons.dataFilteration.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.dataFilteration.analysis.ExpressionBuilder;
import com.braderen.commons.dataFilteration.analysis.ExpressionExecutor;
import com.braderen.commons.dataFilteration.analysis.ExpressionValidator;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.utility.Utility;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Implements ItemListener so that each variable combo box created for a condition row reports its
 * selection here, letting the value combo of that row be rebuilt from the newly chosen variable's
 * column.
 */
public class DataFilterationDlg extends AbstractDlg implements ItemListener {

    private JButton itsAddBtn;
    private JButton itsRemoveBtn;
    private JButton itsShiftBtn;
    private JButton itsANDBtn;
    private JButton itsORBtn;
    private JButton itsLeftBracketBtn;
    private JButton itsRightBracketBtn;
    private JButton itsClearBtn;
    private JButton itsUndoBtn;
    private JButton itsFilterPreviewBtn;
    private JButton itsResetButton;

    private Action itsAddAction;
    private Action itsRemoveAction;
    private Action itsShiftAction;
    private Action itsANDAction;
    private Action itsORAction;
    private Action itsLeftBracketAction;
    private Action itsRightBracketAction;
    private Action itsClearAction;
    private Action itsUndoAction;
    private Action itsFilterPreviewAction;

    /**
     * Read-only text that shows the expression; it is only changed by addExpression, Undo, Clear
     * and Reset, and its words match itsExpressionValueVector joined by single spaces.
     */
    JTextArea itsExpressionTxt;
    private JTable itsPreviewTable;
    private JTable itsConditionTable;
    private PDefaultTableModel itsPreviewModel;
    private PDefaultTableModel itsConditionModel;
    private Font itsIconFont = new Font("MSSansSerif", Font.BOLD, 13);
    /**
     * Variable names, one per filterable data column: the index of a name here is the column index
     * passed to findDistinctValues, and the names also become the preview table headers.
     */
    private String[] itsVariableList;

    /**
     * Index 0 is a placeholder, not an operator: new rows start with it, and shiftExpression
     * refuses a row whose operator still equals it, ignoring case.
     */
    private String[] itsOperatorList = { "Select", "<",
            ">", "=", ">=", "<=", "!=" };
    private String[] itsValueList;

    private Vector itsConditionTableHeaderVector;
    /**
     * Tokens of the expression in the order they were added, one per addExpression call; Undo pops
     * the last one and the Undo button is enabled only while this is non-empty.
     */
    Vector itsExpressionValueVector;
    /**
     * The three column editors hold a separate combo box per row index, registered through
     * setEditorAndRenderAt before or after a row is added, so row indexes and editors must be kept
     * aligned when rows are removed.
     */
    ComboBoxEditorAndRenderer itsRowEditor;
    ComboBoxEditorAndRenderer itsVariableEditor;
    ComboBoxEditorAndRenderer itsOperatorEditor;

    /**
     * Full input data given by the caller; rows are records and column i holds the values of
     * itsVariableList[i]. It is never changed here, only filtered.
     */
    private double[][] itsDataWithRecNo;
    /**
     * Rows that matched the last executed expression with all columns kept, or null after an
     * invalid expression or an empty builder result; read on Done for the censor check and by the
     * getter.
     */
    private double[][] itsFilterDataWithRecordNo;
    /**
     * Same rows as the numeric result but as plain Double strings with the last column of each row
     * dropped; null or empty means nothing matched and blocks Done.
     */
    private String[][] itsFilterDataWithOutRecordNo;

    /**
     * Column of the filtered rows inspected on Done when survival data is present: at least one
     * row must hold exactly 1.0 there.
     */
    int itsCensorCoulmnIndex ;

    /**
     * Shows the expression that produced the current preview, so the user can compare it with the
     * one still being edited above.
     */
    JTextArea itsCriteriaTxtArea;
    private String itsHelpFileName = "";
    /**
     * When false, Done also requires an event row (value 1 in the censor column) among the
     * filtered rows.
     */
    private boolean isSurvivalDataAbsent;

    /**
     * Created in createPreviewDataPanel, so it is null until setLayout has run; doFilterData and
     * showBlankTable write to it.
     */
    JLabel itsFilteredPreviewStatusLbl;
    
    /**
     * The constructor needs a non-empty variable list and data with at least one distinct value in
     * column 0, because the first condition row takes element 0 of both.
     */
    public DataFilterationDlg( TopFrame aParentFrame, double[][] aDataWithRecNo,
            String[] aVariableList, int aCensorCoulmnIndex, String aFilterPredicate,
            String aHelpFileName,boolean aSurvivalDataAbsent) {
        super(aParentFrame, "Data Filtering");
        isSurvivalDataAbsent = aSurvivalDataAbsent;
        itsVariableList = aVariableList;

        itsDataWithRecNo = aDataWithRecNo;

        itsCensorCoulmnIndex = aCensorCoulmnIndex;
         itsHelpFileName = aHelpFileName;
        // Column 0 matches the first variable, which is the default variable of every new
        // condition row.
        itsValueList = findDistinctValues(itsDataWithRecNo, 0);

        // Look-and-feel failures are ignored, so the dialog still opens with the current look and
        // feel.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch(Exception e) {
        }

        // Order matters: initializeComponents creates the tables and buttons, setLayout then
        // creates the preview status label, and only after both can a preset predicate be
        // filtered, since doFilterData writes to that label.
        initializeComponents();
        setLayout();
        pack();

        // A preset predicate arrives in English format; it is converted to local format and
        // appended as one single token, so one Undo removes the whole preset, and it is previewed
        // at once.
        if (aFilterPredicate != null) {
            addExpression(Utility.getLocalFormatString(aFilterPredicate));
            doConditionChanged();
        }

        // Closing the window goes through closeDialog rather than straight disposal.
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent winEvent) {
                closeDialog();
            }
        });

        // The Done button, which is also the root pane's default button, gets the initial focus.
        itsOkBtn.requestFocus();

    }

    // Initialize Components of the Dialog
    protected void initializeComponents() {
        // The base class is called first because the OK, Cancel and Help buttons and
        // itsBtnListener used below come from it.
        super.initializeComponents();
        instantiateActions();
        itsExpressionTxt = new JTextArea();
        itsExpressionTxt.setLineWrap(true);
        itsExpressionTxt.setWrapStyleWord(true);
        itsExpressionTxt.setEditable(false);
        Vector dataVector = new Vector();
        Vector columnVector = new Vector(3);
        columnVector.add(LabelBundle.getValue("VARIABLE_COL_HEADER"));
        columnVector.add(LabelBundle.getValue("OPERATOR_COL_HEADER"));
        columnVector.add(LabelBundle.getValue("VALUE_COL_HEADER"));
        // All three columns are made editable so each cell can open its per-row combo box editor.
        itsConditionModel = new PDefaultTableModel(dataVector,columnVector);
        itsConditionModel.setEditingColumns( new int[]{0, 1, 2});
        itsConditionTable = new JTable(itsConditionModel);
        itsConditionTable.setRowSelectionAllowed(true);
        itsConditionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        itsConditionTable.getSelectionModel().addListSelectionListener(
                new ConditionTableListener());
        itsConditionTable.getColumnModel().getColumn(0).setPreferredWidth(150);

        JTableHeader itsHeader = itsConditionTable.getTableHeader();
        itsHeader.setReorderingAllowed(false);
        itsHeader.setPreferredSize(new Dimension(0, 25));
        itsHeader.setBorder(BorderFactory.createRaisedBevelBorder());
        // The same object serves as renderer and editor for a column, so a cell is drawn with the
        // combo box it is edited with.
        itsVariableEditor = new ComboBoxEditorAndRenderer(itsConditionTable);
        itsConditionTable.getColumn(
                LabelBundle.getValue("VARIABLE_COL_HEADER")).setCellRenderer(
                itsVariableEditor);
        itsConditionTable.getColumn(
                LabelBundle.getValue("VARIABLE_COL_HEADER")).setCellEditor(
                itsVariableEditor);

        itsOperatorEditor = new ComboBoxEditorAndRenderer(itsConditionTable);
        itsConditionTable.getColumn(
                LabelBundle.getValue("OPERATOR_COL_HEADER")).setCellRenderer(
                itsOperatorEditor);
        itsConditionTable.getColumn(
                LabelBundle.getValue("OPERATOR_COL_HEADER")).setCellEditor(
                itsOperatorEditor);

        // The value column's per-row combos are the ones rebuilt whenever a row's variable changes
        // or a row is removed.
        itsRowEditor = new ComboBoxEditorAndRenderer(itsConditionTable);
        itsConditionTable.getColumn(LabelBundle.getValue("VALUE_COL_HEADER"))
                .setCellEditor(itsRowEditor);

        itsConditionTable.getColumn(LabelBundle.getValue("VALUE_COL_HEADER"))
                .setCellRenderer(itsRowEditor);

        // Starts with no rows and no columns; solveExpression later swaps in a fresh model holding
        // the filtered rows.
        itsPreviewModel = new PDefaultTableModel(new Vector(), new Vector());
        itsPreviewTable = new JTable(itsPreviewModel);
        itsPreviewTable.setRowSelectionAllowed(true);
        itsPreviewTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        itsPreviewTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JTableHeader itsHeaderPreview = itsPreviewTable.getTableHeader();
        itsHeaderPreview.setReorderingAllowed(false);
        itsHeaderPreview.setBorder(BorderFactory.createRaisedBevelBorder());

        // Buttons built from Actions run the action's actionPerformed; the text and mnemonic are
        // set afterwards from the label bundle.
        itsAddBtn = new JButton(itsAddAction);
        itsAddBtn.setDefaultCapable(false);
        itsAddBtn.setText(LabelBundle.getValue("ADD_BTN"));
        itsAddBtn.setMnemonic('A');

        itsRemoveBtn = new JButton(itsRemoveAction);
        itsRemoveBtn.setDefaultCapable(false);
        itsRemoveBtn.setText(LabelBundle.getValue("REMOVE_BTN"));
        itsRemoveBtn.setMnemonic('E');

        itsShiftBtn = new JButton(itsShiftAction);
        itsShiftBtn.setDefaultCapable(false);
        itsShiftBtn.setText(LabelBundle.getValue("SHIFT_BTN"));
        itsShiftBtn.setFont(new Font("MSSansSerif", Font.BOLD, 13));

        itsANDBtn = new JButton(itsANDAction);
        itsANDBtn.setDefaultCapable(false);
        itsANDBtn.setText(LabelBundle.getValue("AND_BTN"));
        itsANDBtn.setMnemonic('N');

        itsORBtn = new JButton(itsORAction);
        itsORBtn.setDefaultCapable(false);
        itsORBtn.setText(LabelBundle.getValue("OR_BTN"));
        itsORBtn.setMnemonic('O');

        itsLeftBracketBtn = new JButton(itsLeftBracketAction);
        itsLeftBracketBtn.setDefaultCapable(false);
        itsLeftBracketBtn.setText(LabelBundle.getValue("LEFT_BRACKET_BTN"));
        itsLeftBracketBtn.setMnemonic(KeyEvent.VK_LEFT_PARENTHESIS);

        itsRightBracketBtn = new JButton(itsRightBracketAction);
        itsRightBracketBtn.setDefaultCapable(false);
        itsRightBracketBtn.setText(LabelBundle.getValue("RIGHT_BRACKET_BTN"));
        itsRightBracketBtn.setMnemonic(KeyEvent.VK_RIGHT_PARENTHESIS);

        itsClearBtn = new JButton(itsClearAction);
        itsClearBtn.setDefaultCapable(false);
        itsClearBtn.setText(LabelBundle.getValue("CLEAR_BTN"));
        itsClearBtn.setMnemonic('C');

        itsUndoBtn = new JButton(itsUndoAction);
        itsUndoBtn.setDefaultCapable(false);
        itsUndoBtn.setText(LabelBundle.getValue("UNDO_BTN"));
        itsUndoBtn.setMnemonic('U');

        itsFilterPreviewBtn = new JButton(itsFilterPreviewAction);
        itsFilterPreviewBtn.setDefaultCapable(false);
        itsFilterPreviewBtn.setText(LabelBundle.getValue("FILTER_PREVIEW_BTN"));
        itsFilterPreviewBtn.setMnemonic('P');

        // Reset has no Action; it reports the "Reset" command to itsBtnListener, which ends up in
        // actions().
        itsResetButton = new JButton(LabelBundle.getValue("RESET_BTN"));
        itsResetButton.setDefaultCapable(false);
        itsResetButton.setActionCommand("Reset");
        itsResetButton.addActionListener(itsBtnListener);
        itsResetButton.setMnemonic('R');
        
        itsCancelBtn.setDefaultCapable(false);
        itsCancelBtn.addActionListener(itsBtnListener);

        itsHelpBtn.setDefaultCapable(false);
        itsOkBtn.setText(LabelBundle.getValue("DONE_BTN"));
        // Pressing Enter in the dialog triggers Done, which runs the full validation in
        // doFilterData(true).
        getRootPane().setDefaultButton(itsOkBtn);
        // Must exist before addRowToConditionTable below, because setButtonsEnabling reads its
        // size.
        itsExpressionValueVector = new Vector();
        itsCriteriaTxtArea = new JTextArea();
        itsCriteriaTxtArea.setLineWrap(true);
        itsCriteriaTxtArea.setAutoscrolls(true);
        itsCriteriaTxtArea.setColumns(50);
        itsCriteriaTxtArea.setRows(2);
        itsCriteriaTxtArea.setWrapStyleWord(true);
        itsCriteriaTxtArea.setEditable(false);
        // The dialog always opens with one condition row, and setButtonsEnabling keeps Remove
        // disabled while only one row remains.
        addRowToConditionTable();
        setButtonsEnabling();

    }

    /**
     * Preview entry point: runs the filter without the Done-only checks, so an empty result only
     * shows a status message.
     */
    void doConditionChanged() {
        doFilterData(false);
    }

    /**
     * Each action forwards to one dialog method; AND, OR and the brackets append the label-bundle
     * text of their own button as a token, so the token spelling equals the button caption.
     */
    void instantiateActions() {

        itsAddAction = new AbstractAction() {

            public void actionPerformed(ActionEvent aEvt) {
                addRowToConditionTable();
            }
        };

        itsRemoveAction = new AbstractAction() {

            public void actionPerformed(ActionEvent aEvt) {
                removeRowFromConditionTable();
            }
        };

        itsShiftAction = new AbstractAction() {

            public void actionPerformed(ActionEvent aEvt) {
                shiftExpression();
            }
        };

        itsANDAction = new AbstractAction() {

            public void actionPerformed(ActionEvent aEvt) {
                addExpression(LabelBundle.getValue("AND_BTN"));
            }
        };

        itsORAction = new AbstractAction() {

            public void actionPerformed(ActionEvent aEvt) {
                addExpression(LabelBundle.getValue("OR_BTN"));
            }
        };

        itsLeftBracketAction = new AbstractAction() {

            public void actionPerformed(ActionEvent aEvt) {
                addExpression(LabelBundle.getValue("LEFT_BRACKET_BTN"));
            }
        };

        itsRightBracketAction = new AbstractAction() {

            public void actionPerformed(ActionEvent aEvt) {
                addExpression(LabelBundle.getValue("RIGHT_BRACKET_BTN"));
            }
        };

        // Clear empties both the text and the token vector together so Undo cannot pop tokens that
        // are no longer shown.
        itsClearAction = new AbstractAction() {

            public void actionPerformed(ActionEvent aEvt) {
                itsExpressionTxt.setText("");
                itsExpressionValueVector = new Vector();
                setButtonsEnabling();
            }
        };

        itsUndoAction = new AbstractAction() {

            public void actionPerformed(ActionEvent aEvt) {
                doUndoAction();
            }
        };

        itsFilterPreviewAction = new AbstractAction() {

            public void actionPerformed(ActionEvent aEvt) {
                doConditionChanged();
            }
        };
    }

    /**
     * Returns true when the expression is valid and, for Done, the result passes the no-data and
     * event checks; any false return has already shown an error or blanked the preview.
     */
    private boolean doFilterData(boolean isDonePressed) {
        // An empty or blank expression stops here with an error dialog, before the criteria area
        // is touched.
        if (itsExpressionTxt.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(itsParentFrame,
                    MessageBundle.getValue("DF_NOCONDITION"),
                    ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        ArrayList tokenList = null;
        
        // Clears any earlier no-data message, and copies the expression into the criteria area;
        // the text is non-blank here, so caret position 1 is within it.
        itsFilteredPreviewStatusLbl.setText("");
        itsCriteriaTxtArea.setText(itsExpressionTxt.getText().trim());
        itsCriteriaTxtArea.setToolTipText(itsCriteriaTxtArea.getText());
        itsCriteriaTxtArea.setCaretPosition(1);
        // A null list means the validator rejected the expression and has already shown its
        // dialog.
        tokenList = (ArrayList) validateUserExpression(isDonePressed);

        // solveExpression fills or nulls both result fields, so the checks below read its outcome;
        // a null builder result leaves the fields null and Done then hits the no-data branch.
        if (tokenList != null) {
            solveExpression(tokenList);
            if(isDonePressed){
                if (itsFilterDataWithOutRecordNo == null || itsFilterDataWithOutRecordNo.length==0) {
                    JOptionPane.showMessageDialog(itsParentFrame,
                            MessageBundle.getValue("DF_NODATA"),
                            ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    return false;
                }else if(!isSurvivalDataAbsent)
                {
                    // Scans for at least one record whose censor column is exactly 1.0; for
                    // example rows with censor values 0, 0, 1 pass on the third row, while rows
                    // with only 0 show the event-required message.
                    boolean flag=false;
                    for(int i=0;i<itsFilterDataWithRecordNo.length;i++)
                    {
                        if(itsFilterDataWithRecordNo[i][itsCensorCoulmnIndex] == new Double(1).doubleValue()){
                            flag=true;
                            break;
                        }
                    }
                    
                    if(!flag){
                        JOptionPane.showMessageDialog(itsParentFrame,
                                MessageBundle.getValue("DF_REQUIRE_EVENT_MSG"),
                                ProdApplication.APP_TITLE,
                                JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                    
                    return true;
                }
                
            }
            // Reached for a preview, and on Done when survival data is absent and rows were found.
            return true;
        } else {
            // After an invalid expression the old results are discarded so the getters cannot
            // return rows for a previous expression.
            itsFilterDataWithOutRecordNo = null;
            itsFilterDataWithRecordNo = null;
            showBlankTable();
            return false;
        }
    }

    /**
     * Validates the English-format text from getFiltrationCriteria, not the displayed local text,
     * and returns the validator's tokens, or null after showing the invalid-expression dialog.
     */
    private ArrayList validateUserExpression (boolean isDonePressed) {
        ExpressionValidator validator = new ExpressionValidator();
        if(validator.validateExpression(getFiltrationCriteria())){
        return (ArrayList)validator.getExpressionTokensList();
        }else{
            JOptionPane.showMessageDialog(itsParentFrame,
                    MessageBundle.getValue("DF_INVALID_EXPRESSION"),
                    MessageBundle.getValue("DF_INVALID_EXPRESSION_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
                return null ;   
        }
    }

    /**
     * Appends the token text plus one space, records the token, and refreshes Undo; for example
     * adding "AND" to "A > 1 " gives "A > 1 AND ".
     */
    final void addExpression(String expression) {
        itsExpressionTxt.setText(itsExpressionTxt.getText() + expression + " ");
        itsExpressionValueVector.add(expression);
        setButtonsEnabling();
    }

    /**
     * Called through the Undo button, which setButtonsEnabling enables only while tokens exist, so
     * the vector is non-empty here.
     */
    final void doUndoAction() {
        // After popping, the text is rebuilt with the same "token plus space" format addExpression
        // uses; tokens ["A > 1", "AND"] become "A > 1 " after one Undo.
        itsExpressionValueVector.removeElementAt(itsExpressionValueVector.size() - 1);
        String tmpStr = "";
        for (int i = 0; i < itsExpressionValueVector.size(); i++) {
            tmpStr += itsExpressionValueVector.get(i).toString() + " ";
        }
        itsExpressionTxt.setText(tmpStr);
        setButtonsEnabling();
    }

    private void revalidateFilterTable() {
        String expression = "Table model\n";
        for (int i = 0; i < itsConditionTable.getRowCount(); i++) {
            for (int j = 0; j < itsConditionTable.getColumnCount(); j++) {
                expression += itsConditionModel.getValueAt(i, j) + "" + "\t";
            }
            expression = expression + "\n";
        }
        itsExpressionTxt.setText(expression);
        itsExpressionValueVector = new Vector();
        setButtonsEnabling();
    }

    /**
     * Turns the selected condition row into one expression token; the Shift button is enabled only
     * with exactly one selected row, so row is a valid index.
     */
    final void shiftExpression() {
        int row = itsConditionTable.getSelectedRow();
        if (itsOperatorList[0].equalsIgnoreCase((String) itsConditionModel.getValueAt(row, 1))) {
            JOptionPane.showMessageDialog(this, MessageBundle.getValue("DF_OPERATOR_MISSING"),MessageBundle.getValue("DF_MISSING_TITLE"), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The value cell is read as a String; a blank value stops the shift with an error instead
        // of adding an incomplete condition.
        if (((String) itsConditionModel.getValueAt(row, 2)).trim().length() == 0
                ) {
            JOptionPane.showMessageDialog(this, MessageBundle.getValue("DF_VALUE_MISSING"),MessageBundle.getValue("DF_MISSING_TITLE"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        String tmpStr = "";
        // Joins variable, operator and value with single spaces; a row with variable "X", operator
        // ">=" and value "30" yields "X >= 30", added as one token.
        for (int i = 0; i < itsConditionModel.getColumnCount(); i++) {
                tmpStr = (i!=0)?tmpStr += " ":tmpStr;
                tmpStr += (String) itsConditionModel.getValueAt(row, i);
        }
        addExpression(tmpStr);
        setButtonsEnabling();
    }

    /**
     * Appends a condition row with default cells and selects it; the new row's index is the
     * current row count, and its editors are registered at that index before the row itself
     * exists.
     */
    final void addRowToConditionTable() {
        int selectedRow = itsConditionModel.getRowCount();

        // Rebuilt from column 0 because the row's default variable is itsVariableList[0]; the
        // assignment also replaces whatever findDistinctValues left in the field.
        itsValueList = findDistinctValues(itsDataWithRecNo, 0);
        JComboBox valueComboBox = new JComboBox(itsValueList);
        valueComboBox.setEditable(false);
        valueComboBox.setEditor(new IntegerComboBoxEditor());
        // The value combo uses IntegerComboBoxEditor, so a typed value must start with a number in
        // the default locale.
        itsRowEditor.setEditorAndRenderAt(selectedRow, new DefaultCellEditor(
                valueComboBox), valueComboBox);

        JComboBox idComboBox = new JComboBox(itsOperatorList);
        idComboBox.setEditable(false);
        itsOperatorEditor.setEditorAndRenderAt(selectedRow,
                new DefaultCellEditor(idComboBox), idComboBox);

        JComboBox variableListcomboBox = new JComboBox(itsVariableList);
        variableListcomboBox.setEditable(false);
        // Only the variable combo is observed, because changing the variable is what makes the
        // value list of the row stale.
        variableListcomboBox.addItemListener(this);
        itsVariableEditor.setEditorAndRenderAt(selectedRow,
                new DefaultCellEditor(variableListcomboBox),
                variableListcomboBox);
        // Defaults are the first variable, the "Select" placeholder and the smallest distinct
        // value of column 0.
        Vector vector = new Vector();
        vector.add(itsVariableList[0]);
        vector.add(itsOperatorList[0]);
        vector.add(itsValueList[0]);
        itsConditionModel.addRow(vector);
        // Selecting the new row enables Shift and lets itemStateChanged find the row when its
        // variable combo changes.
        itsConditionTable.setRowSelectionInterval(selectedRow, selectedRow);
        setButtonsEnabling();
    }

    /**
     * Deselection events are ignored; only a newly selected variable triggers a rebuild of the
     * selected row's value combo.
     */
    public void itemStateChanged(ItemEvent aEvt) {
        if (aEvt.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        String str = aEvt.getItem().toString();
        int indexOfVaribale = 0;
        for (int x = 0; x < itsVariableList.length; x++) {
            if (itsVariableList[x].equals(str)) {
                indexOfVaribale = x;
                break;
            }
        }
        // A selected index of -1 means the combo holds no selection, and nothing is rebuilt.
        JComboBox sourceCombo = (JComboBox) aEvt.getSource();
        if (sourceCombo.getSelectedIndex() != -1) {
            // Uses the selected table row and that row's stored variable; the row must be
            // selected, which addRowToConditionTable and table clicks ensure.
            String str1 = (String) itsConditionModel.getValueAt(itsConditionTable.getSelectedRow(), 0);
            int countOfVariableList = -1;
            for (int x = 0; x < itsVariableList.length; x++) {
                if (str1.equals(itsVariableList[x])) {
                    countOfVariableList = x;
                    break;
                }
            }
            if (countOfVariableList != -1) {
                String valuesList[] = null;
                // While column 0 is being edited, the combo's new selected index is the new
                // variable's data column; otherwise the variable already stored in the model for
                // the row decides.
                if (itsConditionTable.getEditingColumn() == 0) {
                    valuesList = findDistinctValues(itsDataWithRecNo, sourceCombo.getSelectedIndex());

                } else {
                    valuesList = findDistinctValues(itsDataWithRecNo, countOfVariableList);

                }
                JComboBox valueComboBox = new JComboBox(valuesList);
                valueComboBox.setEditor(new IntegerComboBoxEditor());
                itsRowEditor.setEditorAndRenderAt(itsConditionTable.getSelectedRow(), new DefaultCellEditor(valueComboBox), valueComboBox);
                // The value cell is reset to the first, smallest value of the new column; for
                // distinct values 5, 1 and 3 the list is sorted to 1, 3, 5 and the cell becomes
                // the locale form of 1.
                itsConditionTable.setValueAt(valuesList[0], itsConditionTable.getSelectedRow(), 2);
                this.repaint();
            }
        }
    }

    /**
     * Shift and Remove need exactly one selected row, Remove also needs more than one row so the
     * table never becomes empty, and Undo needs at least one token.
     */
    final void setButtonsEnabling() {
        if (itsConditionTable.getSelectedRowCount() == 1) {
            itsShiftBtn.setEnabled(true);
            itsRemoveBtn.setEnabled(true);
        } else {
            itsShiftBtn.setEnabled(false);
            itsRemoveBtn.setEnabled(false);
        }
        if (itsConditionModel.getRowCount() == 1) {
            itsRemoveBtn.setEnabled(false);
        }
        if (itsExpressionValueVector.size() == 0) {
            itsUndoBtn.setEnabled(false);
        } else {
            itsUndoBtn.setEnabled(true);
        }
    }

    /**
     * Deletes the selected row, keeps a selection on the nearest remaining row, and rebuilds
     * per-row value combos so they follow the shifted row indexes.
     */
    final void removeRowFromConditionTable() {
        int row = itsConditionTable.getSelectedRow();
        int column = itsConditionTable.getSelectedColumn();
        // With no selected column, column 0 is used to look up the cell editor whose edit is
        // cancelled before removal.
        column = (column < 0) ? 0 : column;
        // Does nothing when only one row remains, which matches Remove being disabled in that
        // case.
        if (itsConditionTable.getRowCount() > 1) {
            TableCellEditor tce = itsConditionTable.getCellEditor(row, column);

            if (tce instanceof ComboBoxEditorAndRenderer) {
                ((ComboBoxEditorAndRenderer) tce).cancelCellEditing();
            }
            Vector removedVector = new Vector();
            // Snapshot of the row contents taken before removal, through
            // Utility.createCopyOfObject, so the surviving rows can be written back afterwards.
            removedVector.add(Utility.createCopyOfObject(itsConditionModel.getDataVector().get(row)));
            Vector tempDataVector = (Vector) Utility.createCopyOfObject(itsConditionModel.getDataVector());
            tempDataVector.remove(removedVector.get(0));
            Vector oldVec = tempDataVector;
            // Removal shifts later rows up by one index while the per-row editors stay keyed by
            // their old index, which is why the value combos are rebuilt below.
            itsConditionModel.removeRow(row);
            itsConditionModel.fireTableDataChanged();
            // If the last row was removed, the selection moves to the new last row: with 3 rows,
            // removing row 2 leaves 2 rows and selects row 1; removing row 0 keeps row 0.
            row = row >= itsConditionTable.getRowCount() ? (itsConditionTable.getRowCount() - 1) : row;
            itsConditionTable.setRowSelectionInterval(row, row);
            tce = itsConditionTable.getCellEditor(row, 2);
            if (tce instanceof ComboBoxEditorAndRenderer) {
                ((ComboBoxEditorAndRenderer) tce).cancelCellEditing();
            }
            setButtonsEnabling();

            // Each remaining row gets a value combo built from the column of the variable now at
            // that index.
            reloadAllValueCombos();

            itsConditionTable.clearSelection();

            Vector newVec = itsConditionModel.getDataVector();

            // oldVec and the model both hold one row fewer than before, so the indexes line up;
            // each surviving row's variable, operator and value are written back cell by cell
            // through the table.
            for (int j = 0; j < oldVec.size(); j++) {
                Vector oldVecRow = (Vector) oldVec.get(j);
                Vector newVecRow = (Vector) newVec.get(j);
                itsConditionTable.setValueAt(oldVecRow.get(0), j, 0);
                itsConditionTable.setValueAt(oldVecRow.get(1), j, 1);
                itsConditionTable.setValueAt(oldVecRow.get(2), j, 2);
            }
            itsConditionTable.setRowSelectionInterval(row, row);

        }
    }

    /**
     * For every row, finds the stored variable's index in itsVariableList and replaces that row's
     * value combo with the distinct values of the matching data column; rows whose variable is not
     * in the list keep their combo.
     */
    public void reloadAllValueCombos() {
        for (int i = 0; i < itsConditionTable.getRowCount(); i++) {
            JComboBox variableComboBox = (JComboBox) itsConditionTable.getCellEditor(i, 0).getTableCellEditorComponent(itsConditionTable, "", false, i, 0);
            String str = (String) itsConditionModel.getValueAt(i, 0);
            int countOfVariableList = -1;
            for (int x = 0; x < itsVariableList.length; x++) {
                if (str.equals(itsVariableList[x])) {
                    countOfVariableList = x;
                    break;
                }
            }

            if (countOfVariableList != -1) {
                String valuesList[] = null;
                valuesList = findDistinctValues(itsDataWithRecNo, countOfVariableList);
                JComboBox valueComboBox = new JComboBox(valuesList);
                valueComboBox.setEditor(new IntegerComboBoxEditor());
                itsRowEditor.setEditorAndRenderAt(i, new DefaultCellEditor(valueComboBox), valueComboBox);
            }
        }
    }

    /**
     * Done closes the dialog with itsOption 0 only when doFilterData(true) succeeds, otherwise the
     * dialog stays open with its error shown; Cancel always closes with itsOption 1.
     */
    protected void actions(ActionEvent aEvt) {
        if (aEvt.getActionCommand().equals("Done")) {
            if(doFilterData(true)){
                itsOption = 0;
                dispose();
            }
        } else if (aEvt.getActionCommand().equals(
                "Cancel")) {
            itsOption = 1;
            dispose();
        } else if (aEvt.getActionCommand().equals("Reset")) {
            reInitializeComponents();
        } else if (aEvt.getActionCommand().equals(
                "Help")) {
            try {
                // A failure while opening help only prints the stack trace and leaves the dialog
                // usable.
                itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpFileName);
                itsHelpDialog.showHelp();
            }            catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the dialog to its opening state: empty expression and tokens, one default condition
     * row, blank preview and Done enabled.
     */
    private void reInitializeComponents() {
        itsExpressionTxt.setText("");
        // The rows and the model data are both emptied before the fresh default row is added at
        // index 0.
        itsConditionModel.deleteAllRows();
        itsConditionModel.setModel(new Vector());
        itsExpressionValueVector = new Vector();
        itsValueList = findDistinctValues(itsDataWithRecNo, 0);
        setButtonsEnabling();
        addRowToConditionTable();
        showBlankTable();
    }

    /**
     * Done, Cancel and Help sit on the right and Reset on the left of the bottom strip.
     */
    private JPanel createOkCancelPanel() {

        JPanel btnPnl = new JPanel(new BorderLayout());

        JPanel subBtnPnl = new JPanel();
        subBtnPnl.add(itsOkBtn);
        subBtnPnl.add(itsCancelBtn);
        subBtnPnl.add(itsHelpBtn);
        JPanel bPnl =new JPanel(new FlowLayout(FlowLayout.LEFT));
        bPnl.add(itsResetButton);
        btnPnl.add(subBtnPnl, BorderLayout.EAST);
        btnPnl.add(bPnl, BorderLayout.WEST);
        return btnPnl;
    }

    /**
     * Also creates itsFilteredPreviewStatusLbl, so this must run before any filtering or
     * showBlankTable call.
     */
    private JPanel createPreviewDataPanel() {

        JPanel mainPnl = new JPanel();
        mainPnl.setLayout(new BoxLayout(mainPnl, BoxLayout.Y_AXIS));
        JPanel tmpPnl = new JPanel(new BorderLayout(0, 5));
        tmpPnl.setBorder(BorderFactory.createTitledBorder(LabelBundle.getValue("FILTERED_DATA_PANEL_TITLE")));
        
        JPanel filterdHeaderPanel = new JPanel();
        filterdHeaderPanel.setLayout(new BoxLayout(filterdHeaderPanel, BoxLayout.Y_AXIS));
        JPanel tmpFilterPnl = new JPanel();
        FlowLayout flowLayout=new FlowLayout(FlowLayout.LEFT);
        flowLayout.setHgap(0);
        flowLayout.setVgap(0);
        tmpFilterPnl.setLayout(flowLayout);
        tmpFilterPnl.add(new JLabel(LabelBundle.getValue("FILTERED_DATA_TITLE")));
        itsFilteredPreviewStatusLbl = new JLabel();
        itsFilteredPreviewStatusLbl.setOpaque(true);
        itsFilteredPreviewStatusLbl.setForeground(new Color(174, 0, 0));
        tmpFilterPnl.add(itsFilteredPreviewStatusLbl );
        filterdHeaderPanel.add(tmpFilterPnl);
        JScrollPane scrollPane =  new JScrollPane(itsCriteriaTxtArea, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setBackground(filterdHeaderPanel.getBackground());
        filterdHeaderPanel.add(scrollPane);
        tmpPnl.add(filterdHeaderPanel, BorderLayout.NORTH);
        JScrollPane scrPnl = new JScrollPane(itsPreviewTable);
        // Uses the dialog width at the time setLayout runs, minus 60 pixels, with a fixed height
        // of 110.
        scrPnl.setPreferredSize(new Dimension(this.getWidth() - 60, 110));

        tmpPnl.add(scrPnl, BorderLayout.CENTER);
        JPanel tmpPnl1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        tmpPnl1.add(itsFilterPreviewBtn);
        mainPnl.add(tmpPnl1);
        mainPnl.add(tmpPnl);
        return mainPnl;
    }

    /**
     * Holds the expression text with the AND, OR and bracket buttons under it, and Clear and Undo
     * in a right-aligned row below.
     */
    private JPanel createExpressionPanel() {

        JPanel tmpDataPnl = new JPanel();
        tmpDataPnl.setLayout(new BoxLayout(tmpDataPnl, BoxLayout.Y_AXIS));
        tmpDataPnl.setBorder(BorderFactory.createTitledBorder(LabelBundle.getValue("EXPRESSION_PANEL_TITLE")));

        JScrollPane scrPnl = new JScrollPane(itsExpressionTxt,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrPnl.setPreferredSize(new Dimension(250, 120));

        JPanel btnPnl2 = new JPanel(new GridLayout(1, 0, 0, 0));
        btnPnl2.add(itsANDBtn);
        btnPnl2.add(itsORBtn);
        btnPnl2.add(itsLeftBracketBtn);
        btnPnl2.add(itsRightBracketBtn);

        JPanel subPnl = new JPanel(new GridLayout(1, 0, 10, 0));
        subPnl.add(itsClearBtn);
        subPnl.add(itsUndoBtn);

        JPanel btnPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btnPnl.add(subPnl);

        JPanel tmpPnl = new JPanel();
        tmpPnl.setLayout(new BoxLayout(tmpPnl, BoxLayout.Y_AXIS));
        tmpPnl.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(5, 5, 5, 5),
                BorderFactory.createRaisedBevelBorder()));

        tmpPnl.add(scrPnl);
        tmpPnl.add(btnPnl2);
        tmpDataPnl.add(tmpPnl);
        tmpDataPnl.add(btnPnl);
        return tmpDataPnl;
    }

    /**
     * The Shift button sits alone between the condition table and the expression, showing that it
     * moves a condition across.
     */
    private JPanel createButtonPanel() {
        JPanel bpanel = new JPanel();
        bpanel.setLayout(new BoxLayout(bpanel, BoxLayout.X_AXIS));
        bpanel.add(itsShiftBtn);
        return bpanel;
    }

    private JPanel createConditionPanel() {

        JPanel tmpDataPnl = new JPanel();
        tmpDataPnl.setLayout(new BoxLayout(tmpDataPnl, BoxLayout.Y_AXIS));
        tmpDataPnl.setBorder(BorderFactory.createTitledBorder(LabelBundle.getValue("FILTERING_CONDITION_PANEL_TITLE")));

        JScrollPane scrPnl = new JScrollPane(itsConditionTable);
        scrPnl.setPreferredSize(new Dimension(250, 150));

        JPanel btnPnl1 = new JPanel(new GridLayout(1, 0, 10, 0));
        btnPnl1.add(itsAddBtn);
        btnPnl1.add(itsRemoveBtn);

        JPanel subPnl = new JPanel(new FlowLayout(FlowLayout.CENTER));
        subPnl.add(btnPnl1);

        tmpDataPnl.add(scrPnl);
        tmpDataPnl.add(subPnl);

        return tmpDataPnl;
    }

    /**
     * Lays out, from left to right, the condition panel, the Shift button and the expression
     * panel.
     */
    private JPanel createTopPanel() {
        JPanel topPnl = new JPanel();
        topPnl.setLayout(new BoxLayout(topPnl, BoxLayout.X_AXIS));

        JPanel pnl2 = createExpressionPanel();
        JPanel pnl3 = createButtonPanel();

        topPnl.add(createConditionPanel());
        topPnl.add(pnl3);
        topPnl.add(pnl2);

        return topPnl;
    }

    /**
     * Stacks the top panel, the filtered-data preview and the button strip vertically inside an
     * etched border.
     */
    protected void setLayout() {
        JPanel dlgPnl = new JPanel();
        dlgPnl.setLayout(new BoxLayout(dlgPnl, BoxLayout.Y_AXIS));
        dlgPnl.setBorder(BorderFactory.createEtchedBorder());

        dlgPnl.add(createTopPanel());
        dlgPnl.add(createPreviewDataPanel());
        dlgPnl.add(createOkCancelPanel());
        this.getContentPane().add(dlgPnl);
    }

    /**
     * Keeps button states in step with the condition table's selection and closes combo popups
     * while the selection is still moving.
     */
    private class ConditionTableListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent aEvt) {

            // Only the final selection event refreshes the buttons; during adjusting events the
            // editor at the selected cell is asked to hide its popup for that row.
            if (!aEvt.getValueIsAdjusting()) {
                setButtonsEnabling();
            } else {
                int row = itsConditionTable.getSelectedRow();
                int column = itsConditionTable.getSelectedColumn();
                if (row >= 0 && column >= 0) {
                    TableCellEditor cellEditor = itsConditionTable.getCellEditor(row, column);
                    if (cellEditor instanceof ComboBoxEditorAndRenderer) {
                        ((ComboBoxEditorAndRenderer) cellEditor).hidePopup(row);
                    }
                }
            }
        }
    }

    /**
     * Draws a table cell as a combo box showing the cell value, using the table's selection
     * colours for a selected cell and its normal colours otherwise.
     */
    static class ComboBoxRenderer extends JComboBox implements TableCellRenderer {

        final DataFilterationDlg dlg;

        ComboBoxRenderer(DataFilterationDlg dlg, Object items[]) {
            super(items);
            this.dlg = dlg;
        }

        /**
         * In the renderer signature the third argument is isSelected and the fourth hasFocus; only
         * isSelected affects the colours.
         */
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean arg2, boolean arg3, int row, int column) {

            setSelectedItem(value);
            if (arg2) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            } else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
            return this;
        }
    }

    /**
     * Text editor for value combos whose text field is built with the ten digits and the locale's
     * decimal separator as its allowed characters.
     */
    private class IntegerComboBoxEditor implements ComboBoxEditor {

        StringField itsTextField;
        private final char ALLOWED_CHARS[] = {
                '1', '2', '3', '4', '5', '6', '7', '8', '9', '0',
                Utility.getLocalSpecificDecimalOperator()
        };

        IntegerComboBoxEditor() {
            try {
                itsTextField = new StringField(ALLOWED_CHARS);
                itsTextField.setOpaque(true);
                itsTextField.setBorder(null);
            } catch (Exception exp) {
                exp.printStackTrace();
            }

        }

        /**
         * A null item keeps the current text unchanged.
         */
        public void setItem(Object item) {

            if (item != null) {
                itsTextField.setText(item.toString());

            }
        }

        public Component getEditorComponent() {

            return itsTextField;
        }

        /**
         * Returns the trimmed text; an empty string is returned as is, and text that NumberFormat
         * for the default locale cannot parse is cleared and reported with a message, returning an
         * empty string.
         */
        public Object getItem() {
            boolean flag = false;
            String str = itsTextField.getText().trim();
            try {
                if (!str.equals("")) {
                    NumberFormat
                            .getInstance(Locale.getDefault()).parse(
                            itsTextField.getText().trim());
                    // The parsed number is discarded; the trimmed text itself is what the combo
                    // gets as its item.
                    str = str.trim();
                }
            } catch (Exception e) {
                flag = true;
                str = "";
            }
            itsTextField.setText(str);
            if (flag) {
                JOptionPane.showMessageDialog(DataFilterationDlg.this,
                        MessageBundle.getValue("DF_NUMERICVALUES_MSG"),
                        LabelBundle.getValue("DP_INVALIDVALUE_LBL"),
                        JOptionPane.INFORMATION_MESSAGE);
            }
            return str;
        }

        public void selectAll() {
            itsTextField.selectAll();
        }

        /**
         * Both listener methods are empty, so this editor never sends action events to the combo
         * box.
         */
        public void addActionListener(ActionListener listener) {
        }

        public void removeActionListener(ActionListener listener) {
        }
    }

    /**
     * Executes validated tokens: builds the final logical condition, filters itsDataWithRecNo with
     * it, stores both result forms and shows the rows; returns false and blanks the preview when
     * the builder yields no condition.
     */
    public boolean solveExpression(ArrayList tokenList) {
        ExpressionBuilder expressionBuilder = new ExpressionBuilder(tokenList);

        if (expressionBuilder.getFinalLogicalCondition() != null) {
            ExpressionExecutor executor = new ExpressionExecutor(itsDataWithRecNo,itsVariableList,expressionBuilder.getFinalLogicalCondition());
            double[][] filteredData = executor.getFilteredData();
            // Two string copies are built from each filtered row: locale-formatted text for the
            // preview and plain Double text for the result field; a value of 3.0 becomes "3.0" in
            // the plain copy.
            String resultWithOutNo[][] = new String[filteredData.length][];
            String resultLocaleWithOutNo[][] = new String[filteredData.length][];
            for (int i = 0; i < filteredData.length; i++) {
                // Every string row drops the last column of the numeric row; with no filtered rows
                // the loop never runs, so filteredData[0] is never read.
                resultWithOutNo[i] = new String[filteredData[0].length - 1];
                resultLocaleWithOutNo[i] = new String[filteredData[0].length - 1];
                for (int j = 0; j < filteredData[0].length - 1; j++) {
                    resultLocaleWithOutNo[i][j] = Utility.toLocaleStr(filteredData[i][j]);
                    resultWithOutNo[i][j] = filteredData[i][j]+ "" ;
                }
            }
            itsFilterDataWithRecordNo = filteredData;
            itsFilterDataWithOutRecordNo = resultWithOutNo;
                // An empty result shows the no-data status and disables Done, while any match
                // enables it again.
                if (itsFilterDataWithOutRecordNo == null || itsFilterDataWithOutRecordNo.length==0) {
                    itsFilteredPreviewStatusLbl.setText(MessageBundle.getValue("DF_NODATA"));
                    itsCriteriaTxtArea.setText(itsCriteriaTxtArea.getText());
                    itsCriteriaTxtArea.setToolTipText(itsCriteriaTxtArea.getText());
                    itsCriteriaTxtArea.setCaretPosition(1);
                    itsOkBtn.setEnabled(false);
                } else {
                        itsCriteriaTxtArea.setForeground(Color.black);
                        itsOkBtn.setEnabled(true);
                }

            // A new model replaces the preview table's model on every run, with itsVariableList as
            // headers for the kept columns.
            PDefaultTableModel model = new PDefaultTableModel();
            model.setDataVector(resultLocaleWithOutNo, itsVariableList);
            itsPreviewTable.setModel(model);

            return true;
        } else {
            itsFilterDataWithRecordNo = null;
            itsFilterDataWithOutRecordNo = null;
            showBlankTable();
            return false;
        }
    }

    /**
     * Clears the preview table, status and criteria text, and re-enables Done so a previous
     * no-data result does not keep it disabled.
     */
    public void showBlankTable() {

        PDefaultTableModel model = new PDefaultTableModel();
        itsPreviewTable.setModel(model);
        itsFilteredPreviewStatusLbl.setText("");
        itsCriteriaTxtArea.setText("");
        itsCriteriaTxtArea.setToolTipText(itsCriteriaTxtArea.getText());
        itsCriteriaTxtArea.setForeground(Color.black);
        itsOkBtn.setEnabled(true);
    }

    public String[][] getFilterDataWithOutRecordNo() {
        return itsFilterDataWithOutRecordNo;
    }

    public double[][] getFilterDataWithRecordNo() {
        return itsFilterDataWithRecordNo;
    }

    /**
     * The displayed expression is in local number format; this converts it back with
     * Utility.getEnglishFormatString, the reverse of the conversion the constructor applies to a
     * preset predicate.
     */
    public String getFiltrationCriteria() {
        return Utility.getEnglishFormatString(itsExpressionTxt.getText());
    }

    /**
     * Returns the distinct values of column col sorted numerically and formatted with
     * Utility.toLocaleStr; as a side effect itsValueList is left holding the unsorted strings from
     * Utility.findDistinctValues.
     */
    public String[] findDistinctValues(double[][] aData, int col) {
        itsValueList = Utility.findDistinctValues(aData, col);
        String sorted[] = new String[itsValueList.length];
        List list = new ArrayList();
        for (int i = 0; i < itsValueList.length; i++) {
            String str = itsValueList[i];
            // Each distinct string is parsed to a Double so sorting is numeric: "10" and "9" sort
            // as 9 then 10, where a string sort would put "10" first.
            list.add(new Double(str));

        }
        Collections.sort(list);
        list.iterator();
        for (int i = 0; i < list.size(); i++) {
            sorted[i] = (Utility.toLocaleStr((Double) list.get(i)));
        }
        return sorted;

    }

}
