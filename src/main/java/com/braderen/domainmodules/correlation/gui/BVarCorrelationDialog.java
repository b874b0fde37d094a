/*
 * A dialog for picking exactly two variables from a DataModel's columns for a bivariate
 * correlation. A list of eligible variables sits beside two selection tables, and arrow buttons
 * move rows between them. Once both tables have a row, the coefficient combo is filled according
 * to the two scale labels. The transform button or a double-click opens a ScalingDialog, and its
 * ScaleInfo result replaces the raw column data for that one variable. On OK, prepareParameter may
 * force scaling, then validates the pair (constant variables, row limit) and builds the
 * BVarCorrelationParameter that callers read through getBivariateCorrelationParameter.
 */
package com.braderen.domainmodules.correlation.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.commons.resource.TMAHelpFileBundle;
import com.braderen.commons.resource.ToolTipBundle;
import com.braderen.domainmodules.correlation.data.BVarCorrelationParameter;
import com.braderen.domainmodules.correlation.data.ScaleInfo;
import com.braderen.tma.data.IDataConstant;
import com.braderen.tma.gui.AllVariablePanel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.utility.Utility;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;

/**
 * moveVariableToSelected puts the first pick into the first table and later picks into the second.
 * The variable-list selection listener disables the add button once both tables have a row. Most
 * logic reads only row 0 of each selected table.
 */
public class BVarCorrelationDialog extends AbstractDlg{
    
    /**
     * Neither field is changed in this class; both are passed as-is to every ScalingDialog that
     * runScalingDialog opens.
     */
    private int scalingMode = 1;
    private int defaultIntervalCount = 9;    
    /**
     * Full filtered variable list, built once in the constructor; initializeComponents and
     * resetSelection copy from it so the working list can be edited without losing the original.
     */
    private PDefaultTableModel allVariableModel;
    private JPanel variablePanel;
    private JTable variableTable;
    /**
     * Working copy behind the variable list; rows are removed as they are picked and appended back
     * when returned, and the whole model is replaced on reset.
     */
    private PDefaultTableModel variableTableModel;
    /**
     * First and second selection slots; which of the two tables currently has a selected row
     * decides which variable the transform and remove actions act on.
     */
    private JTable firstSelectedTable;
    private PDefaultTableModel firstSelectedModel;
    private JTable secondSelectedTable;
    private PDefaultTableModel secondSelectedModel;

    private JButton addButton;
    private JButton removeButton;
    private JButton resetButton;
    /**
     * Holds the coefficient names from getAvailableTests; it is filled and enabled only after a
     * move leaves both slots occupied, and it is emptied and disabled whenever a variable is moved
     * back or the selection is reset.
     */
    private JComboBox testComboBox;
    
    /**
     * Passed to HelpDialog when the help command arrives in actions.
     */
    private String helpId = "";
    
    DataModel itsDataModel;
    /**
     * Built by prepareParameter on the OK path; the NO answer to the coefficient warning replaces
     * it with an empty parameter.
     */
    private BVarCorrelationParameter parameter;
    
    private final int headerHeight = 25;    
    /**
     * When the mapped model has more rows than this, validateSelection asks the user to confirm
     * before continuing.
     */
    private final int maxPatients = 1000;
    
    private JButton transformButton;
    private Action transformAction;
    
    /**
     * Result of the last accepted scaling dialog; it applies only while isDone() is true and only
     * to the variable named by getVariable(), and it is replaced with a fresh ScaleInfo when that
     * variable leaves a slot or on reset.
     */
    ScaleInfo itsScaleInfo;
    
    /**
     * Values written to the inherited itsOption when OK is pressed or when the user declines the
     * row-limit warning.
     */
    private final int OK_OPTION = 0;
    private final int CANCEL_OPTION = 1;
    
    /**
     * Order matters: itsDataModel must be set before createVariableModel reads it,
     * allVariableModel must exist before initializeComponents copies it, and setLayout places
     * components that initializeComponents created.
     */
    public BVarCorrelationDialog(JFrame parent, DataModel dataModel, String helpId){
        super(parent, LabelBundle.getValue("BIVARIATE_CORRELATION_DIALOG_TITLE"));
        
        this.helpId = helpId;
        
        // Any exception while switching to the system look and feel is ignored, and the dialog
        // keeps the current one.
        try{            
            UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
        }catch (Exception e) {
        }
        this.itsDataModel = dataModel;
        
        allVariableModel = (PDefaultTableModel) Utility.createCopyOfObject(createVariableModel());        
                
        initializeComponents();
        
        setLayout();
        
        pack();
        
        // Closing the window goes through the inherited closeDialog rather than OK, so
        // prepareParameter is not run.
        addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent we){
                closeDialog();
            }
        });
        
        itsOkBtn.requestFocus();
    }
    
    /**
     * Builds two-column rows of name and scale label from the column array and categorization
     * array, which are read in parallel by index, and uses the categorization value as an index
     * into IDataConstant.LABEL. For example, columns A, B and C with categorizations 3, 4 and 1
     * give rows (A, LABEL[3]) and (C, LABEL[1]), and B is skipped.
     */
    private PDefaultTableModel createVariableModel(){
        Vector columnIdentifiers = new Vector();        
        columnIdentifiers.add(LabelBundle.getValue("VARIABLE_COL_HEADER"));
        columnIdentifiers.add(LabelBundle.getValue("SCALE_COL_HEADER"));
                
        String[] variableArr = itsDataModel.getMappedModel().getColArray();
        int[] scaleArr = itsDataModel.getCategorizationInfo();
        
        Vector allVariableData = new Vector();
        
        for(int i=0; i<variableArr.length; i++){
            Vector data = new Vector();
            // categorizations 4 and 5 are not offered for correlation
            if(scaleArr[i] == 4 || scaleArr[i] == 5) continue;
            data.add(variableArr[i]);
            data.add(IDataConstant.LABEL[scaleArr[i]]);            
            allVariableData.add(data);
        }
        
        return new PDefaultTableModel(allVariableData, columnIdentifiers);        
    }
    
    /**
     * Creates all widgets after the superclass has set up its own; the selection tables and
     * listeners created here are what the layout methods and action handlers later depend on.
     */
    protected void initializeComponents(){
        super.initializeComponents();
                        
        // The transform button opens the scaling dialog without the informational message;
        // prepareParameter is the only caller that asks for the message.
        transformAction = new AbstractAction(){
            public void actionPerformed(ActionEvent ae){
                showScalingDialog(false);
            }
        };
        
        transformButton = new JButton(transformAction);
        transformButton.setText(LabelBundle.getValue("TRANSFORM_BTN"));
        // The helper buttons are kept from becoming the default button, so Enter keeps going to
        // OK, which createButtonPanel sets as default.
        transformButton.setDefaultCapable(false);        
        transformButton.setMnemonic(KeyEvent.VK_E);
        
        itsScaleInfo = new ScaleInfo();
        
        Font font = new Font("MSSansSerif", Font.BOLD, 13);
        String removeLabel = "<";
        String addLabel = ">";
        
        removeButton = new JButton(removeLabel);
        addButton = new JButton(addLabel);
        removeButton.setFont(font);
        addButton.setFont(font);
        removeButton.setDefaultCapable(false);
        addButton.setDefaultCapable(false);
        
        // These action command strings are the ones actions compares against to dispatch moves and
        // reset.
        removeButton.setActionCommand("LeftShift");
        addButton.setActionCommand("RightShift");
        
        removeButton.addActionListener(itsBtnListener);
        addButton.addActionListener(itsBtnListener);
        
        // Both arrows start disabled; the selection listeners turn them on once there is a row to
        // move.
        addButton.setEnabled(false);
        removeButton.setEnabled(false);        
        
        removeButton.setToolTipText(ToolTipBundle.getValue("TOOLTIP_UNSELECT_VARIABLE"));
        addButton.setToolTipText(ToolTipBundle.getValue("TOOLTIP_SELECT_VARIABLE"));
        
        resetButton = new JButton(LabelBundle.getValue("RESET_BTN"));
        resetButton.setMnemonic(KeyEvent.VK_R);
        resetButton.setActionCommand("Reset");
        resetButton.addActionListener(itsBtnListener);
        resetButton.setDefaultCapable(false);
        
        testComboBox = new JComboBox();
        // Fixes the combo width at 150 while keeping its natural height, so the width does not
        // depend on the longest coefficient name.
        testComboBox.setPreferredSize(new Dimension(150, (int) testComboBox.getPreferredSize().height));
        testComboBox.setEnabled(false);                
        
        // Working copy for display, so moves never alter allVariableModel.
        variableTableModel = (PDefaultTableModel) Utility.createCopyOfObject(allVariableModel);
        variablePanel = new AllVariablePanel(variableTableModel);
        // The cast relies on variablePanel having just been created as an AllVariablePanel.
        this.variableTable = ((AllVariablePanel)variablePanel).getVariableTable();
        // Single selection ensures moveVariableToSelected moves exactly one row per click.
        this.variableTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.variableTable.getSelectionModel().addListSelectionListener(new VariableTableSelectionListener());
        
        Vector columnIdentifiers = new Vector();        
        columnIdentifiers.add(LabelBundle.getValue("VARIABLE_COL_HEADER"));
        columnIdentifiers.add(LabelBundle.getValue("SCALE_COL_HEADER"));
        
        this.firstSelectedModel = new PDefaultTableModel();
        this.firstSelectedModel.setColumnIdentifiers(columnIdentifiers);
        this.firstSelectedTable = new JTable(this.firstSelectedModel);
        
        this.firstSelectedTable.setRowSelectionAllowed(true);
        this.firstSelectedTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // This listener clears the second table's selection whenever the first gains one, so at
        // most one slot is selected at a time; canCalculate and runScalingDialog rely on that.
        this.firstSelectedTable.getSelectionModel().addListSelectionListener(new FirstTableSelectionListener());
        JTableHeader header1 = firstSelectedTable.getTableHeader();
        header1.setReorderingAllowed(false);        
        // A width of 0 leaves the header width to the layout and fixes only its height.
        header1.setPreferredSize(new Dimension(0, headerHeight));
        header1.setBorder(BorderFactory.createRaisedBevelBorder());
        
        // A double-click opens the scaling dialog only under the same canCalculate rule that
        // enables the transform button.
        this.firstSelectedTable.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent me){
                if(me.getClickCount() == 2){
                    if(!canCalculate()) return;
                    showScalingDialog(false);
                }
            }
        });
                
        // The second slot reuses the same column identifier vector as the first, so both show
        // identical headers.
        this.secondSelectedModel = new PDefaultTableModel();
        this.secondSelectedModel.setColumnIdentifiers(columnIdentifiers);
        this.secondSelectedTable = new JTable(this.secondSelectedModel);
        
        this.secondSelectedTable.setRowSelectionAllowed(true);
        this.secondSelectedTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.secondSelectedTable.getSelectionModel().addListSelectionListener(new SecondTableSelectionListener());
        JTableHeader header2 = secondSelectedTable.getTableHeader();
        header2.setReorderingAllowed(false);
        header2.setPreferredSize(new Dimension(0, headerHeight));
        header2.setBorder(BorderFactory.createRaisedBevelBorder());
        
        this.secondSelectedTable.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent me){
                if(me.getClickCount() == 2){
                    if(!canCalculate()) return;
                    showScalingDialog(false);
                }
            }
        });
        
        // Both slots are still empty here, so canCalculate returns false and the transform button
        // starts disabled.
        transformButton.setEnabled(canCalculate());
    }
    
    /**
     * Used before the forced scaling dialog in prepareParameter. It selects row 0 in the slot
     * whose scale is LABEL[3], so that runScalingDialog picks that variable. prepareParameter
     * calls it only when the scales differ and one of them is LABEL[3], so exactly one slot
     * matches. Selecting the first slot also clears the second slot through its listener.
     */
    private void selectDefaultRows(){
        if(firstSelectedTable.getRowCount() == 0) return;
        if(secondSelectedTable.getRowCount() == 0) return;
            
        String value = firstSelectedTable.getValueAt(0, 1).toString();
        if (value.equals(IDataConstant.LABEL[3])){
            firstSelectedTable.setRowSelectionInterval(0, 0);
        }
        value = secondSelectedTable.getValueAt(0, 1).toString();
        if (value.equals(IDataConstant.LABEL[3])){
            secondSelectedTable.setRowSelectionInterval(0, 0);
        }
        return;
    }
    /**
     * When the flag is true, the scaling dialog is built with an extra informational message.
     */
    private void showScalingDialog(boolean scalingMessageFlag){
        runScalingDialog(scalingMessageFlag);
    }
    
    /**
     * Scales the variable in whichever slot is selected; if neither is selected, it falls back to
     * the second slot. A LABEL[3] scale opens the dialog in fractional mode and any other scale in
     * integer mode. Cancelling leaves itsScaleInfo unchanged; accepting replaces it with the
     * dialog's result.
     */
    private void runScalingDialog(boolean scalingMessageFlag){
        Vector selectedColumn;
        if(firstSelectedTable.getSelectedRowCount() > 0){
            selectedColumn = (Vector)firstSelectedModel.getDataVector().get(0);
        }
        else{
            selectedColumn = (Vector)secondSelectedModel.getDataVector().get(0);
        }        
        String columnName = (String) selectedColumn.get(0);
        String scale = (String) selectedColumn.get(1);
        
        int mode;
        if(scale.equals(IDataConstant.LABEL[3])) mode = ScalingDialog.FRACTIONAL_SCALE;
        else mode = ScalingDialog.INTEGER_SCALE;
        
        double[] oldCuts = new double[0];
        // Earlier cut points are offered again only for the same variable. If Age was scaled
        // before and the dialog is reopened on Age, its cuts prefill; for any other variable, an
        // empty array is passed.
        if(itsScaleInfo.isDone() && itsScaleInfo.getVariable().equals(columnName)){
            oldCuts = itsScaleInfo.getCutPointList();
        }
      
        String[] colArray = itsDataModel.getMappedModel().getColArray();
        int selectedIndex = 0;
        // Linear search for the column's position in the mapped model, because getColumnValues
        // takes an index rather than a name.
        for(selectedIndex=0; selectedIndex<colArray.length; selectedIndex++){
            if(colArray[selectedIndex].equals(columnName)) break;
        }
        
        // The dialog always receives the raw column values, never data from an earlier scaling.
        double[] data = itsDataModel.getColumnValues(selectedIndex);
        
        ScalingDialog dialog;
        if(scalingMessageFlag == true){
            String message = LabelBundle.getValue("INFO_SCALING_MODEL_DIALOG_LBL");
            dialog = new ScalingDialog(this, data, columnName, scale, oldCuts, scalingMode,
                    defaultIntervalCount, mode, message,
                    TMAHelpFileBundle.getValue("RECODE_HELP_INDEX"));
        }
        else{
            dialog = new ScalingDialog(this, data, columnName, scale, oldCuts, scalingMode,
                defaultIntervalCount, mode, TMAHelpFileBundle.getValue("RECODE_HELP_INDEX"));
        }
        
        
        int option = dialog.showDlg();
        // 1 means the scaling dialog was cancelled
        if(option == 1) return;
        
        this.itsScaleInfo = dialog.getParameter();
        return ;
    }
    
    /**
     * Returns true only when both slots have a row, their scales differ, and the selected slot may
     * be transformed. A LABEL[3] slot always may; a LABEL[2] slot may only if the other slot is
     * not LABEL[3]. Example: first is LABEL[2], second is LABEL[3]. With the first selected the
     * result is false; with the second selected it is true. With no selection the result is false.
     */
    final boolean canCalculate(){
        if(firstSelectedTable.getRowCount() == 0 || 
                secondSelectedTable.getRowCount() == 0) return false;
                
        String scale1 = firstSelectedTable.getValueAt(0, 1).toString();
        String scale2 = secondSelectedTable.getValueAt(0, 1).toString();
        
        if(scale1.equals(scale2)) return false;
        
        String scale = IDataConstant.LABEL[3];
        String ordinal = IDataConstant.LABEL[2];
        
        if(firstSelectedTable.getSelectedRowCount() != 0){
            if(scale1.equals(scale)){
                return true;
            }
            else if(scale1.equals(ordinal) && !scale2.equals(scale)){
                return true;
            }
            
            return false;
        }
        else if(secondSelectedTable.getSelectedRowCount() != 0){
            if(scale2.equals(scale)){
                return true;
            }
            else if(scale2.equals(ordinal) && !scale1.equals(scale)){
                return true;
            }
            
            return false;
        }
        
        return false;
    }
    
    /**
     * Help is matched against the label from the bundle, while the other commands are the fixed
     * strings set in initializeComponents. For OK, the dialog is disposed only when
     * prepareParameter succeeds; otherwise it stays open so the user can adjust the selection.
     */
    protected void actions(ActionEvent ae) {
        if (ae.getActionCommand().equals(LabelBundle.getValue("DIALOG_BUTTON_HELP"))){
            try{
                itsHelpDialog = new HelpDialog(itsParentFrame, helpId);
                itsHelpDialog.showHelp();
            }
            catch(Exception exc){
                exc.printStackTrace();
            }
        }
        if(ae.getActionCommand().equals("OK")){
            itsOption = OK_OPTION;
            if(prepareParameter())
                dispose();
        }else if(ae.getActionCommand().equals("LeftShift")){
            moveSelectedToVariables();
        }else if(ae.getActionCommand().equals("RightShift")){
            moveVariableToSelected();
        }else if(ae.getActionCommand().equals("Reset")){
            resetSelection();
        }
    }
     
    /**
     * Always clears the combo first; a null or empty array leaves it empty. addItem on an empty
     * combo selects the first entry added.
     */
    private void setCoefficientOptions(String[] options){
        testComboBox.removeAllItems();
        if(options == null || options.length <= 0) return;
        
        for(int i=0; i<options.length; i++){
            testComboBox.addItem(options[i]);
        }
    }
    
    public BVarCorrelationParameter getBivariateCorrelationParameter() {
        return parameter;
    }
    
    /**
     * Moves each slot whose variable name appears in the constant list back into the variable
     * list. The slot's row is selected first because moveSelectedToVariables acts on the selected
     * slot. The first slot is checked before the second.
     */
    private void removeConstantVariables(Vector constantVarVector){
        
        int constantVarIndex = constantVarVector.indexOf(firstSelectedModel.getValueAt(0, 0));
        if(constantVarIndex != -1){
            firstSelectedTable.addRowSelectionInterval(0,0);
            moveSelectedToVariables();
        }
        constantVarIndex = constantVarVector.indexOf(secondSelectedModel.getValueAt(0, 0));
        if(constantVarIndex != -1){
            secondSelectedTable.addRowSelectionInterval(0, 0);
            moveSelectedToVariables();
        }
    }
       
    /**
     * Checks in order: at least two selected rows in total, then that no selected variable has
     * exactly one distinct value, then the row-limit confirmation. Constant variables are reported
     * and moved back to the list, and the method returns false so the user must choose again.
     * Answering NO to the row-limit question cancels and disposes the dialog; closing the question
     * only returns false.
     */
    private boolean validateSelection(){
        
        int size; /**< Geting size of selected variables*/
        if ((size = firstSelectedModel.getRowCount() + secondSelectedModel.getRowCount()) < 2)
        {
            JOptionPane.showMessageDialog(this,MessageBundle.getValue("CORRELATION_LEAST_VAR_REQ"),
                ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        
        Vector constantVarVector = new Vector();
                
        String[] selectedVariables = new String[size];
        //not generic, may need further generalized 
        selectedVariables[0] = (String) firstSelectedModel.getValueAt(0, 0);
        selectedVariables[1] = (String) secondSelectedModel.getValueAt(0, 0);
        
        int constCount = 0;
        for (int i = 0; i  < size; i++)
        {
            int numOfDistinctValueOfRequestedVariable = 0;            
            /* round downed scale variables appears here */
            if(itsScaleInfo.isDone() && itsScaleInfo.getVariable().equals(selectedVariables[i])){
                // For the scaled variable, the distinct count is its number of class intervals,
                // because the scaled data replaces the raw column in prepareParameter.
                numOfDistinctValueOfRequestedVariable = itsScaleInfo.getClassIntervalInfo().length;
            }
            else{
                numOfDistinctValueOfRequestedVariable =
                    countDistinctValues(selectedVariables[i]);
            }
            
            // Exactly one distinct value means the variable is constant and cannot be correlated.
            if (numOfDistinctValueOfRequestedVariable == 1)
            {
                constantVarVector.add(selectedVariables[i]);
            }
            else
            {
              ++constCount;  
            }           
        }
        
        if(constantVarVector.size() != 0)        
        {
            // With two constants X and Y, the text becomes MANY_1 + "(X" + ", Y)" + MANY_2. With
            // one constant X, it becomes ONE_1 + "X" in quotes + ONE_2.
            StringBuffer constantMessage = new StringBuffer();
            if (constantVarVector.size() != 1)
            {
                constantMessage.append(MessageBundle.getValue("CONSTANT_VARIABLE_MANY_1"));

                for (int i = 0; i < constantVarVector.size(); i++)
                {
                    if(i == 0)
                        constantMessage.append(new StringBuffer("(").append(
                                constantVarVector.get(i).toString()).toString());
                    else
                    {
                        if (i != constantVarVector.size() - 1)
                        {
                                constantMessage.append(new StringBuffer(", ").append(
                                constantVarVector.get(i).toString()).toString());
                        }
                        else 
                        {
                            constantMessage.append(new StringBuffer(", ").append(
                                    constantVarVector.get(i).toString()).append(")").toString());
                        }
                    }
                }
                    constantMessage.append(MessageBundle.getValue("CONSTANT_VARIABLE_MANY_2"));
            }
            else 
            {
                constantMessage.append(MessageBundle.getValue("CONSTANT_VARIABLE_ONE_1"));
                constantMessage.append(new StringBuffer("\"").append(
                        constantVarVector.get(0).toString()).append("\"").toString());
                constantMessage.append(MessageBundle.getValue("CONSTANT_VARIABLE_ONE_2"));
            }
            String title = MessageBundle.getValue("VARIABLE_CONSTANT_VALUE_TITLE");
            JOptionPane.showMessageDialog(this, constantMessage.toString(), title, JOptionPane.PLAIN_MESSAGE);               
            removeConstantVariables(constantVarVector);
            
            return false;
        }
        else{
            /* This condition is to check whether at least two variables are selected or not
        if not all the values in a variable seems constant.
             */
        if (firstSelectedModel.getRowCount() + secondSelectedModel.getRowCount() < 2)
            {
                JOptionPane.showMessageDialog(this,MessageBundle.getValue("CORRELATION_LEAST_VAR_REQ"),
                                    ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                    return false;
            }
        } 
            
        // The limit is compared with the mapped model's row count, not with the length of any
        // selected column.
        if(itsDataModel.getMappedModel().getRowCount() > maxPatients){
            int option = JOptionPane.showConfirmDialog(this,
                    MessageBundle.getValue("MAX_PATIENT_ERROR"),
                    MessageBundle.getValue("MAX_PATIENT_ERROR_TITLE"),
                    JOptionPane.YES_NO_OPTION);
            // YES falls through to return true, so the calculation proceeds despite the warning.
            if(option == JOptionPane.NO_OPTION){
                itsOption = this.CANCEL_OPTION;
                this.dispose();
                return false;
            }
            else if(option == JOptionPane.CLOSED_OPTION){
                return false;
            }
        }        
        return true;        

    }
    
    /**
     * Builds the parameter in three stages. First, if the scales differ, one of them is LABEL[3]
     * and no scaling has been accepted yet, it opens the scaling dialog with a message and returns
     * false, so OK must be pressed again. Next, it runs validateSelection. Finally, it fills the
     * parameter from raw or scaled data and confirms the coefficient choice.
     */
    private boolean prepareParameter(){
        if ((firstSelectedModel.getRowCount() + secondSelectedModel.getRowCount()) < 2)
        {
            JOptionPane.showMessageDialog(this,MessageBundle.getValue("CORRELATION_LEAST_VAR_REQ"), ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        
        String scale1 = firstSelectedTable.getValueAt(0, 1).toString();
        String scale2 = secondSelectedTable.getValueAt(0, 1).toString();
        
        if(!scale1.equals(scale2)){
            String scale = IDataConstant.LABEL[3];
            // Example: with scales LABEL[3] and LABEL[1] and no earlier scaling, the LABEL[3]
            // variable is selected and the user must scale it before the calculation can continue.
            if((scale1.equals(scale) || scale2.equals(scale)) && !itsScaleInfo.isDone()){
                selectDefaultRows();
                showScalingDialog(true);
                return false;
            }            
        }                
        
        if(!validateSelection())        
            return false;        

        parameter = new BVarCorrelationParameter();
        
        Vector mappedColVector = itsDataModel.getMappedModel().getColVector();
        
        String var1 = (String) firstSelectedModel.getValueAt(0, 0);
        String var2 = (String) secondSelectedModel.getValueAt(0, 0);
        
        double[] firstSelectedArray;
        
        // Scaled data replaces the raw column only when the scales differ and itsScaleInfo belongs
        // to this very variable; otherwise the raw column is looked up by name in the mapped
        // model.
        if(itsScaleInfo.isDone() && itsScaleInfo.getVariable().equals(var1) && !scale1.equals(scale2)){
            firstSelectedArray = itsScaleInfo.getVariableData();
        }
        else{
            firstSelectedArray = itsDataModel.getColumnValues(mappedColVector.indexOf(var1));
        }
        double[] secondSelectedArray;
        if(itsScaleInfo.isDone() && itsScaleInfo.getVariable().equals(var2) && !scale1.equals(scale2)){
            secondSelectedArray = itsScaleInfo.getVariableData();
        }
        else{
            secondSelectedArray = itsDataModel.getColumnValues(mappedColVector.indexOf(var2));
        }
        
        parameter.setFirstVariableData(firstSelectedArray);
        parameter.setFirstVariableHeader(var1);
        
        parameter.setSecondVariableData(secondSelectedArray);
        parameter.setSecondVariableHeader(var2);
        
        // Both slots are filled at this point, and moveVariableToSelected always fills the combo
        // in that state, so a selected item is present.
        parameter.setTest(testComboBox.getSelectedItem().toString());
        parameter.setClassIntervalsInfo(itsScaleInfo);
        
        // For the TEST_LABEL[0] coefficient, either variable having more than two distinct values
        // triggers a confirmation. For example, data {1.0, 2.0, 2.0, 3.0} has 3 distinct values
        // and triggers it. NO discards the parameter, closing returns false, and YES keeps the
        // choice.
        if(testComboBox.getSelectedItem().toString().equals(
                BVarCorrelationParameter.TEST_LABEL[0]))
        {
            int var1DistLength = getDistinctValues(firstSelectedArray);
            int var2DistLength = getDistinctValues(secondSelectedArray);
            if (var1DistLength > 2  || var2DistLength > 2)
            {
                int option = JOptionPane.showConfirmDialog(this, MessageBundle.getValue("CORRELATION_PHI_CRAMER"), 
                        ProdApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
                if(option == JOptionPane.NO_OPTION)
                {
                    parameter = new BVarCorrelationParameter();
                    return false;
                }
                else if(option == JOptionPane.CLOSED_OPTION)
                {
                    return false;
                }
                else 
                {
                    testComboBox.setSelectedItem(BVarCorrelationParameter.TEST_LABEL[0]);
                }
            }
        }     
        
        return true;
    }
        
    /**
     * Returns the dialog to its starting state. The variable list is recopied from
     * allVariableModel, both slots are emptied, the combo is cleared and disabled, and any scaling
     * is dropped.
     */
    private void resetSelection(){
        variableTableModel = (PDefaultTableModel)Utility.createCopyOfObject(allVariableModel);
        variableTable.setModel(variableTableModel);
        
        Vector columnIdentifiers = firstSelectedModel.getColVector();
        // Fresh models replace the old ones, with the old column headers carried over. The
        // selection listeners were attached to the tables' selection models, not to these data
        // models, so they keep working after setModel.
        firstSelectedModel = new PDefaultTableModel();
        firstSelectedModel.setColumnIdentifiers(columnIdentifiers);
        firstSelectedTable.setModel(firstSelectedModel);
                
        secondSelectedModel = new PDefaultTableModel();
        secondSelectedModel.setColumnIdentifiers(columnIdentifiers);
        secondSelectedTable.setModel(secondSelectedModel);
        
        testComboBox.removeAllItems();
        testComboBox.setEnabled(false);        
                
        itsScaleInfo = new ScaleInfo();
                
        // Both slots are empty after reset, so this disables the transform button.
        transformButton.setEnabled(canCalculate());
    }
    private int countDistinctValues(String columnName){
        
        return (itsDataModel.getNumberOfDistictValuesForVariable(columnName));
    }
    
    /**
     * Counts distinct values by collecting their Double.toString forms in a TreeSet, then returns
     * the set's size. Because strings are compared, 0.0 and -0.0 count as two values, while all
     * NaN values collapse into one.
     */
    public int getDistinctValues(double[] variableData)
    {
        SortedSet sorted = new TreeSet();
        for(int i = 0; i < variableData.length; i++){
            sorted.add(Double.toString(variableData[i]));
        }
        
        String[] dataVariable = new String[sorted.size()];
        
        Iterator it = sorted.iterator();
        for (int ik = 0; ik < dataVariable.length; ik++)
        {
            dataVariable[ik] = (String) it.next();
        }
        
        return (dataVariable.length);        
    }
       
    /**
     * Requires a selected row in the variable list; the add button is enabled only in that case.
     * The row is copied before removal so the slot gets its own row vector. Afterwards the list
     * reselects its first row, and the combo is filled only once both slots are occupied.
     */
    private void moveVariableToSelected(){
        int selectedRow = variableTable.getSelectedRow();
        Vector data = new Vector((Vector) variableTableModel.getDataVector().get(selectedRow));
        variableTableModel.removeRow(selectedRow);                
        
        if(firstSelectedModel.getRowCount() == 0){
            // Selecting the new row fires that slot's listener, which clears the other slot's
            // selection and enables the remove button.
            firstSelectedModel.addRow(data);            
            firstSelectedTable.setRowSelectionInterval(0,0);
        }
        else{
            secondSelectedModel.addRow(data);
            secondSelectedTable.setRowSelectionInterval(0,0);
        }
        
        if(variableTable.getRowCount() > 0){
            variableTable.setRowSelectionInterval(0,0);
            Rectangle visibleRec = variableTable.getCellRect(variableTable.getSelectedRow(), 1, false);
            variableTable.scrollRectToVisible(visibleRec);
        }
        String[] options = new String[0];
        // With only one slot filled, an empty option array is passed, so the combo ends up empty
        // and disabled.
        if(firstSelectedModel.getRowCount() > 0 && secondSelectedModel.getRowCount() > 0){
            options = getAvailableTests();
        }
        setCoefficientOptions(options);
        if(options.length > 0) testComboBox.setEnabled(true);
        else testComboBox.setEnabled(false);
        
        transformButton.setEnabled(canCalculate());

    }
    /**
     * Returns the selected slot's variable to the end of the list; if neither slot is selected, it
     * takes the second. It first selects row 0 of the other slot, so the remaining variable keeps
     * a selection for canCalculate and the remove button. If the returned variable was the scaled
     * one, the scaling is discarded.
     */
    private void moveSelectedToVariables(){
        PDefaultTableModel model;
        if(firstSelectedTable.getSelectedRowCount() > 0){
            model = firstSelectedModel;
            if(secondSelectedTable.getRowCount() > 0){
                secondSelectedTable.setRowSelectionInterval(0,0);
            }
        }
        else{
            model = secondSelectedModel;
            if(firstSelectedTable.getRowCount() > 0){
                firstSelectedTable.setRowSelectionInterval(0,0);
            }                
        }        
        
        Vector data = new Vector((Vector) model.getDataVector().get(0));
        if(itsScaleInfo.isDone() && itsScaleInfo.getVariable().equals(data.get(0).toString())){
            itsScaleInfo = new ScaleInfo();
        }        
        model.removeRow(0);
        variableTableModel.addRow(data);        
        
        variableTable.setRowSelectionInterval(variableTable.getRowCount()-1, variableTable.getRowCount()-1);
        Rectangle visibleRec = variableTable.getCellRect(variableTable.getSelectedRow(), 1, false);
        variableTable.scrollRectToVisible(visibleRec);
                
        // With one slot now empty, no coefficient applies, so the combo is emptied and focus moves
        // away from it.
        testComboBox.removeAllItems();
        testComboBox.setEnabled(false);        
        testComboBox.transferFocus();
        
        transformButton.setEnabled(canCalculate());
    }
    
    /**
     * Maps each scale label to its index in IDataConstant.LABEL; a label that matches nothing
     * stays at 0. If either index is 1, the options are TEST_LABEL[0] and [1]. Otherwise, if
     * either is 2, they are TEST_LABEL[2], [3] and [5]. Otherwise only TEST_LABEL[4] is offered.
     * Example: LABEL[2] with LABEL[3] gives three options.
     */
    private String[] getAvailableTests(){
        
        String[] options = new String[0];
                
        int value1=0;        
        int value2=0;
        String scale1 = (String) firstSelectedModel.getValueAt(0,1);
        String scale2 = (String) secondSelectedModel.getValueAt(0,1);
        for(int i=0; i<IDataConstant.LABEL.length; i++){
            if(IDataConstant.LABEL[i].equals(scale1)) value1 = i;            
            if(IDataConstant.LABEL[i].equals(scale2)) value2 = i;            
        }
        
        if(value1 == 1 || value2 == 1){
            options = new String[2];
            options[0] = BVarCorrelationParameter.TEST_LABEL[0];
            options[1] = BVarCorrelationParameter.TEST_LABEL[1];
        }
        else if(value1 == 2 || value2 == 2){            
            options = new String[3];
            options[0] = BVarCorrelationParameter.TEST_LABEL[2];            
            options[1] = BVarCorrelationParameter.TEST_LABEL[3];
            options[2] = BVarCorrelationParameter.TEST_LABEL[5];
            
                
        }
        else{
            options = new String[1];
            options[0] = BVarCorrelationParameter.TEST_LABEL[4];
        }
        return options;        
    }
    
    private JPanel createHeaderPanel(){
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(new JLabel(LabelBundle.getValue("BIVARIATE_CORRELATION_DIALOG_LBL"),
        SwingConstants.LEFT));
        return panel;
    }
    
    private JPanel createCoefficientPanel(){
        JPanel containerPanel = new JPanel();
        containerPanel.setLayout(new BoxLayout(containerPanel, BoxLayout.Y_AXIS));
        
        TitledBorder outerBorder = BorderFactory.createTitledBorder(LabelBundle.getValue("COEFFICIENT_PANEL_TITLE"));
        containerPanel.setBorder(outerBorder);
        
        JPanel testPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        testPanel.add(new JLabel(LabelBundle.getValue("COEFFICIENT_LBL")));
        
        JPanel comboPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));        
        comboPanel.add(testComboBox);
                                
        containerPanel.add(testPanel);
        containerPanel.add(comboPanel);
        
        return containerPanel;
    }
    
    /**
     * Each slot's scroll pane is 175 by 45, which is about enough for the header and one row. An
     * empty panel between them acts as a spacer.
     */
    private JPanel createSelectedVariablesPanel(){
        JPanel containerPanel = new JPanel();
        containerPanel.setLayout(new BoxLayout(containerPanel, BoxLayout.Y_AXIS));
    
        TitledBorder titledBorder = BorderFactory.createTitledBorder(LabelBundle.getValue("SELECTED_VARIABLES_PANEL_TITLE"));
        containerPanel.setBorder(titledBorder);
            
        JPanel headerPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        
        JScrollPane scrollPane1 = new JScrollPane(firstSelectedTable);
        JScrollPane scrollPane2 = new JScrollPane(secondSelectedTable);
        Dimension panelsize1 = new Dimension(175,45);
        scrollPane1.setPreferredSize(panelsize1);
        scrollPane2.setPreferredSize(panelsize1);
        containerPanel.add(scrollPane1);
        containerPanel.add(new JPanel());
        containerPanel.add(scrollPane2);        
        
        return containerPanel;
    }
    
    private JPanel createTransformPanel(){
        JPanel containerPanel = new JPanel();
        containerPanel.setLayout(new BoxLayout(containerPanel, BoxLayout.Y_AXIS));
        
        TitledBorder outerBorder = BorderFactory.createTitledBorder(
                LabelBundle.getValue("TRANSFORMATION_PANEL_TITLE"));
        containerPanel.setBorder(outerBorder);
        
        JPanel headerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        headerPanel.add(new JLabel(LabelBundle.getValue("TRANSFORMATION_LBL")));
        
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));        
        buttonPanel.add(transformButton);
        
        containerPanel.add(headerPanel);
        containerPanel.add(buttonPanel);
        
        return containerPanel;
    }
    
    /*
     * Selected variables panel stacked above the transformation panel
     */
    private JPanel createCenterPanel(){
        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
        
        JPanel selectedVarPanel = createSelectedVariablesPanel();
        JPanel tranformationPanel = createTransformPanel();
        
        centerPanel.add(selectedVarPanel);
        centerPanel.add(tranformationPanel);
        
        return centerPanel;
    }
    
    private JPanel createArrowPanel(){
        JPanel arrowPanel = new JPanel();
        arrowPanel.setLayout(new BoxLayout(arrowPanel, BoxLayout.Y_AXIS));
        
        arrowPanel.add(addButton);
        arrowPanel.add(new JLabel("   "));
        arrowPanel.add(removeButton);
        
        return arrowPanel;        
    }
    
    /**
     * The center panel is built before the list height is set, because the variable list is sized
     * to match the center panel's preferred height.
     */
    private JPanel createVariablesPanel(){        
        JPanel containerPanel = new JPanel();        
        containerPanel.setBorder(BorderFactory.createEtchedBorder());
        
        TitledBorder titledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),LabelBundle.getValue("INDEPENDENT_VAR_PANEL_TITLE"));
        
        variablePanel.setBorder(titledBorder);        
        
        containerPanel.add(variablePanel);
        containerPanel.add(createArrowPanel());
        
        JPanel centerPanel = createCenterPanel();
        containerPanel.add(centerPanel);
        
        int height = (int)centerPanel.getPreferredSize().getHeight();
        ((AllVariablePanel)variablePanel).setHeight(height);
                        
        return containerPanel;        
    }
    
    private JPanel createResetPanel(){
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(resetButton);
        return panel;
    }
    
    /**
     * Making OK the root pane's default button means Enter triggers OK from anywhere in the
     * dialog.
     */
    private JPanel createButtonPanel(){
        JPanel panel = new JPanel();
        
        panel.add(itsOkBtn);
        getRootPane().setDefaultButton(itsOkBtn);
        panel.add(itsCancelBtn);
        panel.add(itsHelpBtn);
        
        return panel;    
    }
    
    private JPanel createBottomPanel(){
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(createResetPanel(), BorderLayout.WEST);
        panel.add(createButtonPanel(), BorderLayout.EAST);
        
        return panel;
    }
    
    /**
     * Stacks, from top to bottom, the header text, the variable lists with arrows, the coefficient
     * choice, and the reset and dialog buttons.
     */
    protected void setLayout(){
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel,BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEtchedBorder());
        
        contentPanel.add(createHeaderPanel());
        contentPanel.add(createVariablesPanel());
        contentPanel.add(createCoefficientPanel());
        contentPanel.add(createBottomPanel());

        getContentPane().add(contentPanel);
    }
    
    /**
     * Enables the add button only when a list row is selected and at least one slot is still
     * empty. Intermediate adjusting events are skipped.
     */
    private class VariableTableSelectionListener implements ListSelectionListener{
        public void valueChanged(ListSelectionEvent e) {
            if (!e.getValueIsAdjusting()) {                
                if(variableTable.getSelectedRowCount() <= 0 || variableTable.getRowCount() == 0){
                    addButton.setEnabled(false);                    
                }
                else{                    
                    if(firstSelectedTable.getRowCount() > 0 && secondSelectedTable.getRowCount() > 0){
                        addButton.setEnabled(false);
                    }
                    else{
                        addButton.setEnabled(true);
                    }
                }                
            }
        }     
    }
    /**
     * Clears the second slot's selection before enabling remove. Clearing it can fire the second
     * listener, which disables remove, so enabling afterwards leaves the button on. The transform
     * button is recomputed in both branches.
     */
    private class FirstTableSelectionListener implements ListSelectionListener{
        public void valueChanged(ListSelectionEvent e) {
            //Ignore extra messages.
            if (e.getValueIsAdjusting()) return;
            ListSelectionModel lsm = (ListSelectionModel)e.getSource();
            if (lsm.isSelectionEmpty()) {
                removeButton.setEnabled(false);
                transformButton.setEnabled(canCalculate());
            } 
            else{
                secondSelectedTable.clearSelection();
                removeButton.setEnabled(true);
                transformButton.setEnabled(canCalculate());
            }
        }    
    }
    /**
     * Mirror of the first-slot listener: it clears the first slot's selection before enabling
     * remove and recomputes the transform button in both branches.
     */
    private class SecondTableSelectionListener implements ListSelectionListener{
        public void valueChanged(ListSelectionEvent e) {
            //Ignore extra messages.
            if (e.getValueIsAdjusting()) return;
            ListSelectionModel lsm = (ListSelectionModel)e.getSource();
            if (lsm.isSelectionEmpty()) {
                removeButton.setEnabled(false);
                transformButton.setEnabled(canCalculate());
            } 
            else{
                firstSelectedTable.clearSelection();
                removeButton.setEnabled(true);
                transformButton.setEnabled(canCalculate());
            }
        }    
    }
}
