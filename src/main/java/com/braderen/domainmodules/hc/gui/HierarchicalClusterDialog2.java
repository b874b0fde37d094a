/*
 * Shows a dialog where the user moves variables from a list of all mapped columns into a selected
 * list, picks average, single or complete linkage and whether to cluster patients or biomarkers,
 * and on OK builds an HCParameter and hands it to the HCController. The constructor builds a
 * master table model from the DataModel's column names and scale codes, initializeComponents
 * copies it into the left table, and setLayout assembles the panels. Moving rows keeps two index
 * lists parallel to the two tables, each holding positions into variableNames, so runClustering
 * can map selected rows back to data columns. OK first runs validateSelection, which may prompt
 * the user and move constant variables back, before runClustering fills the parameters.
 */
package com.braderen.domainmodules.hc.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.general.gui.ViewLog;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.commons.resource.ToolTipBundle;
import com.braderen.domainmodules.clustering.analysis.HCController;
import com.braderen.domainmodules.hc.data.HCParameter;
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
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * The buttons, itsBtnListener, itsOption, itsHelpDialog and itsParentFrame used here are not
 * declared in this class and come from AbstractDlg; actions dispatches on the command strings
 * given to the buttons below.
 */
public class HierarchicalClusterDialog2 extends AbstractDlg {

    protected ClassLoader classLoader;
    private JPanel variablePanel;
    private JPanel linkagePanel;
    private JPanel clusterPanel;
    private JTable variableTable, selectedTable;
    /**
     * Filled by runClustering from selectedIndexList, in the row order of the selected table.
     */
    private int[] selectedIndices;
    /**
     * sourceModel holds the full row list in the original column order and is only read, by
     * initializeComponents and resetModels; variableModel backs the left table and selectedModel
     * the right one.
     */
    private DefaultTableModel sourceModel, variableModel, selectedModel;
    private JButton addButton, removeButton, resetButton;
    private final int sourceSide = 0, selectedSide = 1;
    /**
     * Records which table last got a non-empty selection; both arrow commands pick their direction
     * from this value, not from which arrow was pressed.
     */
    private int focusedSide = sourceSide;
    private int[] lastSelectedRows;
    private String helpId = "";
    DataModel dataModel;
    String leftArrow, rightArrow;
    Font buttonFont;
    HCParameter parameters;
    ButtonGroup linkageGroup, clusterGroup;
    JRadioButton averageButton, singleButton, completeButton, patientsButton, biomarkersButton;
    /**
     * linkageMethod is 0, 1 or 2 for the average, single and complete commands; clusterType is 0
     * for patients and 1 for biomarkers; both are copied into HCParameter by runClustering.
     */
    int linkageMethod = 0, clusterType = 0;
    HCController analyzer;
    JLabel titleLabel;
    /**
     * Scale code per mapped column, captured in createVariableModel.
     */
    int[] categorizationInfo;

    /**
     * Names of all variable rows in their original order; every Integer in sourceIndices and
     * selectedIndexList is a position in this array.
     */
    String[] variableNames;
    /**
     * Holds one Integer per left-table row, in the same order, giving that row's position in
     * variableNames; selectedIndexList does the same for the right table. The move methods keep
     * each list parallel to its table, and runClustering depends on that.
     */
    private ArrayList sourceIndices;
    private ArrayList selectedIndexList;
    ArrayList spareList;
    /**
     * Compared with the number of selected variables that are not constant; exceeding it stops
     * validation with an error.
     */
    private final int maxVariables = 25;
    /**
     * Compared with the row count of the mapped model; exceeding it only asks the user to confirm.
     */
    private final int maxPatients = 1000;

    /**
     * The order below matters: sourceModel must exist before initializeComponents copies it, the
     * components must exist before setLayout places them, and pack sizes the dialog from the
     * finished layout.
     */
    public HierarchicalClusterDialog2(JFrame parent, DataModel dModel, HCController controller, String helpId) {
        super(parent, LabelBundle.getValue("HCW_MAIN_DIALOG_TITLE"));
        analyzer = controller;
        this.helpId = helpId;
        try {
            // If setting the system look and feel throws, the exception is ignored and the dialog
            // is built with the current look and feel.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
        }
        dataModel = dModel;
        DefaultTableModel model = createVariableModel();
        // Copying the row and column vectors into new lists gives sourceModel its own row list, so
        // removing rows from variableModel later leaves the list that Reset rebuilds from
        // unchanged.
        Vector rowdata = new Vector(((PDefaultTableModel) model).getRowDataVector());
        Vector colheader = new Vector(((PDefaultTableModel) model).getColVector());
        sourceModel = new PDefaultTableModel(rowdata, colheader);
        initializeComponents();
        setLayout();
        pack();
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                closeDialog();
            }
        });
        // Starts with keyboard focus on the OK button.
        itsOkBtn.requestFocus();
    }

    /**
     * Builds one row per mapped column, holding the column name and a scale label taken from
     * IDataConstant.LABEL by the column's scale code. It relies on the categorization array being
     * at least as long as the name array.
     */
    private DefaultTableModel createVariableModel() {
        Vector variableTableColumns = new Vector();
        variableTableColumns.add(LabelBundle.getValue("VARIABLE_COL_HEADER"));
        variableTableColumns.add(LabelBundle.getValue("SCALE_COL_HEADER"));

        String[] variableNamesVector = dataModel.getMappedModel().getColArray();
        int[] variableScaleVector = dataModel.getCategorizationInfo();
        categorizationInfo = dataModel.getCategorizationInfo();

        Vector variableTableData = new Vector();
        for (int i = 0; i < variableNamesVector.length; i++) {
            Vector variableData = new Vector();
            // Codes 4 and 5 are remapped before lookup: code 4 shows LABEL[3], code 5 shows
            // LABEL[1], and any other code such as 2 shows LABEL[2] directly.
            if (variableScaleVector[i] == 4) {
                variableData.add(variableNamesVector[i]);
                variableData.add(IDataConstant.LABEL[3]);
            } else if (variableScaleVector[i] == 5) {
                variableData.add(variableNamesVector[i]);
                variableData.add(IDataConstant.LABEL[1]);
            } else {
                variableData.add(variableNamesVector[i]);
                variableData.add(IDataConstant.LABEL[variableScaleVector[i]]);
            }
            variableTableData.add(variableData);
        }
        DefaultTableModel defaultTableModel = new PDefaultTableModel(variableTableData, variableTableColumns);
        return defaultTableModel;
    }

    protected void initializeComponents() {
        super.initializeComponents();
        // Kept for loading resources; nothing else in this class reads it.
        classLoader = getClass().getClassLoader();
        // Initialize Font
        buttonFont = new Font("MSSansSerif", Font.BOLD, 13);
        leftArrow = "<";
        rightArrow = ">";
        removeButton = new JButton(leftArrow);
        removeButton.setFont(buttonFont);

        addButton = new JButton(rightArrow);
        addButton.setFont(buttonFont);
        // Not default-capable, so pressing Enter keeps going to OK, which createDialogButtonPanel
        // makes the default button.
        addButton.setDefaultCapable(false);
        removeButton.setDefaultCapable(false);
        // These command strings are what actions matches on to move rows.
        addButton.setActionCommand("RightShift");
        removeButton.setActionCommand("LeftShift");
        addButton.addActionListener(itsBtnListener);
        removeButton.addActionListener(itsBtnListener);

        // Both arrows start disabled; the table selection listeners enable one at a time once rows
        // are selected.
        addButton.setEnabled(false);
        removeButton.setEnabled(false);
        removeButton.setToolTipText(ToolTipBundle.getValue("TOOLTIP_UNSELECT_VARIABLES"));
        addButton.setToolTipText(ToolTipBundle.getValue("TOOLTIP_SELECT_VARIABLES"));

        resetButton = new JButton(LabelBundle.getValue("RESET_BTN"));
        resetButton.setMnemonic(KeyEvent.VK_R);
        resetButton.setActionCommand("Reset");
        resetButton.addActionListener(itsBtnListener);
        resetButton.setDefaultCapable(false);

        // A second copy of the master row list feeds the left table, so sourceModel is never the
        // model that rows are removed from.
        Vector rowdata = new Vector(((PDefaultTableModel) sourceModel).getRowDataVector());
        Vector colheader = new Vector(((PDefaultTableModel) sourceModel).getColVector());
        variableModel = new PDefaultTableModel(rowdata, colheader);
        // The left table comes from AllVariablePanel, and the selection listener is attached to
        // that table's selection model.
        variablePanel = new AllVariablePanel(variableModel);

        variableTable = ((AllVariablePanel) variablePanel).getVariableTable();
        variableTable.getSelectionModel().addListSelectionListener(new VariableTableListener());

        Vector headers = new Vector();
        headers.add(LabelBundle.getValue("VARIABLE_COL_HEADER"));
        headers.add(LabelBundle.getValue("SCALE_COL_HEADER"));

        // The right table starts empty with the same two column headers as the left one.
        selectedModel = new PDefaultTableModel();
        ((PDefaultTableModel) selectedModel).setColumnIdentifiers(headers);
        selectedTable = new JTable();
        selectedTable.setModel(selectedModel);
        selectedTable.setRowSelectionAllowed(true);
        selectedTable.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        selectedTable.getSelectionModel().addListSelectionListener(new SelectedTableListener());
        JTableHeader header = selectedTable.getTableHeader();
        header.setReorderingAllowed(false);
        header.setPreferredSize(new Dimension(0, 25));
        header.setBorder(BorderFactory.createRaisedBevelBorder());

        // Taken while every variable is still on the left, so the array follows the original
        // column order.
        variableNames = new String[variableModel.getRowCount()];

        for(int i = 0; i < variableModel.getRowCount(); i++) {
            variableNames[i] = (String) variableModel.getValueAt(i, 0);
        }

        // Every variable starts on the left, so the list is simply 0 to rowCount - 1.
        sourceIndices = new ArrayList();
        for(int i = 0; i < variableModel.getRowCount(); i++) {
            sourceIndices.add(new Integer(i));
        }

        selectedIndexList = new ArrayList();
    }

    /**
     * Handles every command from the dialog buttons, arrows, Reset and the radio buttons.
     */
    protected void actions(ActionEvent e) {
        // Help is compared with a localized label and tested apart from the chain below, so a help
        // command never falls into the other branches.
        if (e.getActionCommand().equals(LabelBundle.getValue("DIALOG_BUTTON_HELP"))) {
            try {
                itsHelpDialog = new HelpDialog(itsParentFrame, helpId);
                itsHelpDialog.showHelp();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // The dialog closes here only when runClustering returns true; on failure it stays open
        // unless validateSelection already disposed it.
        if (e.getActionCommand().equals("OK")) {
            itsOption = 0;
            if (this.runClustering() == true) {
                dispose();
            }
        } else if (e.getActionCommand().equals("LeftShift")) {
            // Both arrow commands branch on focusedSide: with a row selected on the left, either
            // command moves rows right, and with a row selected on the right, either moves rows
            // left.
            if (this.focusedSide == sourceSide)
            {
                this.moveToSelected();
            } else {
                this.moveToSource();
            }
            removeButton.setEnabled(false);
        } else if (e.getActionCommand().equals("RightShift")) {
            if (this.focusedSide == sourceSide)
            {
                this.moveToSelected();
            } else {
                this.moveToSource();
            }
            addButton.setEnabled(false);
        } else if (e.getActionCommand().equals("Reset")) {
            // setSelected on a radio button fires no action event, so the linkage and cluster
            // fields and the title are reset directly instead of through the average and patients
            // commands.
            averageButton.setSelected(true);
            linkageMethod = 0;
            clusterType = 0;
            titleLabel.setText(LabelBundle.getValue("HC_DIALOG_TITLE"));
            patientsButton.setSelected(true);
            // Puts every variable back on the left in original order and empties the right table.
            resetModels();
        } else if (e.getActionCommand().equals("average")) {
            // Linkage codes: average 0, single 1, complete 2.
            linkageMethod = 0;
        } else if (e.getActionCommand().equals("single")) {
            linkageMethod = 1;
        } else if (e.getActionCommand().equals("complete")) {
            linkageMethod = 2;
        } else if (e.getActionCommand().equals("patients")) {
            // Switching cluster type changes only the header text and clusterType; the selected
            // variables stay as they are.
            clusterType = 0;
            titleLabel.setText(LabelBundle.getValue("HC_DIALOG_TITLE"));
            titleLabel.validate();
        } else if (e.getActionCommand().equals("biomarkers")) {
            clusterType = 1;
            titleLabel.setText(LabelBundle.getValue("HC_DIALOG_TITLE_BIOMARKERS"));
            titleLabel.validate();
        }
    }

    /**
     * Returns null until runClustering has succeeded once, and keeps the last parameters after
     * that.
     */
    public HCParameter getParameters() {
        return parameters;
    }

    /**
     * Selects, in the right table, every row whose name is in rowNamesToSelect and then moves
     * those rows back to the left. Example: right rows A, B, C with names B and C given selects
     * rows 1 and 2 and moves both.
     */
    private void selectRowsByNames(Vector rowNamesToSelect) {
        int rowcount = selectedTable.getRowCount();
        // Clears the left selection so that moveToSource, not a left selection, is what acts next.
        variableTable.clearSelection();

        int countIter = 0;
        for(int i = 0; i < rowcount; i++) {
            int index = rowNamesToSelect.indexOf(selectedModel.getValueAt(i, 0));

            if(index != -1) {
                // The first match replaces any existing selection and later matches add to it, so
                // only the named rows end up selected.
                if(countIter == 0) {
                    selectedTable.setRowSelectionInterval(i, i);
                } else {
                    selectedTable.addRowSelectionInterval(i, i);
                }
                countIter++;
            }
        }
        // moveToSource moves whatever the right table has selected, which is now exactly the named
        // rows.
        this.moveToSource();
    }

    /**
     * Runs its checks in a fixed order and returns false at the first one that fails or that the
     * user declines: minimum count, constant variables, maximum variables, minimum count again,
     * survival data and patient count.
     */
    private boolean validateSelection() {
        int variableCount;
        int rowcount = selectedModel.getRowCount();
        // Patient clustering needs at least 2 selected variables and biomarker clustering at least
        // 3; this first check counts constant variables too.
        if(rowcount < 2 && clusterType == 0)
        {
            JOptionPane.showMessageDialog(this, MessageBundle.getValue("HC_LEAST_VAR_REQ"),
                    ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);

            return false;
        }
        if(rowcount < 3 && clusterType == 1)
        {
            JOptionPane.showMessageDialog(this, MessageBundle.getValue("HC_LEAST_VAR_REQ_BIOMARKERS"),
                    ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);

            return false;
        }
        // varsToUnselect collects variables with a single distinct value; variableCount counts the
        // rest.
        Vector varsToUnselect = new Vector();
        String[] varNames = new String[rowcount];
        variableCount = 0;
        for(int i = 0; i < rowcount; i++) {
            varNames[i] = (String) selectedModel.getValueAt(i, 0);
            if(this.countDistinctValues(varNames[i]) == 1) {
                varsToUnselect.add(varNames[i]);
            } else {
                variableCount++;
            }
        }

        // The names of the constant variables are joined one per line into the message shown to
        // the user.
        if(!(varsToUnselect.size() == 0)) {
            StringBuffer varmsg = new StringBuffer();
            varmsg.append(varsToUnselect.get(0).toString());
            for(int j = 1; j < varsToUnselect.size(); j++) {
                varmsg.append("\n" + varsToUnselect.get(j).toString());
            }

            StringBuffer constantMessage = new StringBuffer();
            if(varsToUnselect.size() == 1) {
                constantMessage.append(MessageBundle.getValue("VARIABLE_CONSTANT_VALUE_ONE_SINGLE"));
            } else {
                constantMessage.append(MessageBundle.getValue("VARIABLE_CONSTANT_VALUE_ONE_MULTIPLE"));
            }

            constantMessage.append(varmsg + MessageBundle.getValue("VARIABLE_CONSTANT_VALUE_TWO"));

            String title = MessageBundle.getValue("VARIABLE_CONSTANT_VALUE_TITLE");

            ViewLog constantDlg = new ViewLog(this);
            // The text reaches the ViewLog through the shared message document, which is cleared
            // again once the dialog returns.
            ProdApplication.itsMessageDoc.insertNormalMsg(constantMessage.toString());
            constantDlg.setTitle(title);
            constantDlg.setMessageOptions("");
            constantDlg.setOkCancelBtnTxt("Yes", "No");
            constantDlg.setSize(330, 200);
            constantDlg.pack();
            constantDlg.setLogBackground((new JPanel()).getBackground());
            constantDlg.setLogForeground((new JPanel()).getForeground());
            int option_ = constantDlg.showDlg();

            ProdApplication.itsMessageDoc.clear();
            // 1 means the user declined ("No")
            if(option_ == 1) {
                return false;
            }
            // Any answer other than 1 accepts, and the constant variables are moved back to the
            // left table before the remaining checks.
            this.selectRowsByNames(varsToUnselect);
        }

        // Only non-constant variables count toward the limit: with 27 selected and 3 constant,
        // variableCount is 24 and passes the limit of 25.
        if(variableCount > maxVariables) {
            String msg = MessageBundle.getValue("HC_MAX_VARIABLE_LIMIT_ERROR");
            String title = MessageBundle.getValue("HC_MAX_VARIABLE_LIMIT_TITLE");
            JOptionPane.showMessageDialog(this.itsParentFrame, msg, title, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // The count is taken again because constants may have just been removed. Example: in
        // patient mode 3 selected with 1 constant leaves 2 and passes, while in biomarker mode the
        // same selection fails here.
        rowcount = selectedModel.getRowCount();
        if(rowcount < 2 && clusterType == 0)
        {
            JOptionPane.showMessageDialog(this, MessageBundle.getValue("HC_LEAST_VAR_REQ"),
                    ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);

            return false;
        }

        if(rowcount < 3 && clusterType == 1)
        {
            JOptionPane.showMessageDialog(this, MessageBundle.getValue("HC_LEAST_VAR_REQ_BIOMARKERS"),
                    ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);

            return false;
        }

        // Names come from selectedIndexList, so they reflect any rows removed above.
        ArrayList selectedVarNames = new ArrayList();
        for(int i = 0; i < selectedIndexList.size(); i++) {
            Integer index = (Integer) selectedIndexList.get(i);
            selectedVarNames.add(variableNames[index.intValue()]);
        }
        // A non-empty result names the selected variables that getSurvivalData reports, and the
        // user must confirm before continuing.
        ArrayList survivalDataNames = dataModel.getSurvivalData(selectedVarNames.toArray());


        if(!(survivalDataNames.isEmpty())) {
            StringBuffer dataBuffer = new StringBuffer();
            int details = survivalDataNames.size();
            for(int i = 0; i < details; i++) {
                dataBuffer.append(survivalDataNames.get(i).toString() + "\n");
            }
            int option = JOptionPane.showConfirmDialog(this, MessageBundle.getValue("WHICH_SURVIVAL_DATA_1") + "\n" + dataBuffer + MessageBundle.getValue("DP_NOSURVIVALDATA_2"),
                    ProdApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);

            // No sets itsOption to 1 and leaves the dialog open; closing the confirm box returns
            // false without changing itsOption; Yes continues.
            if(option == JOptionPane.NO_OPTION) {
                itsOption = 1;
                return false;
            } else if(option == JOptionPane.CLOSED_OPTION) {
                return false;
            }
        }

        if(this.dataModel.getMappedModel().getRowCount() > maxPatients) {
            String msg = MessageBundle.getValue("MAX_PATIENT_ERROR");
            String title = MessageBundle.getValue("MAX_PATIENT_ERROR_TITLE");

            int option = JOptionPane.showConfirmDialog(this, msg, title, JOptionPane.YES_NO_OPTION);
            // No here also disposes the dialog itself; since false is returned, actions does not
            // dispose it again.
            if(option == JOptionPane.NO_OPTION) {
                itsOption = 1;
                dispose();
                return false;
            } else if(option == JOptionPane.CLOSED_OPTION) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns false with nothing changed when validation fails; otherwise builds a new HCParameter
     * and passes it to the analyzer.
     */
    private boolean runClustering() {
        boolean valid = this.validateSelection();
        if(!valid) {
            return false;
        }
        // Equals selectedIndexList.size(), because both follow the rows of the selected table.
        int rowcount = selectedModel.getRowCount();
        parameters = new HCParameter();
        selectedIndices = new int[selectedIndexList.size()];
        for(int i = 0; i < selectedIndexList.size(); i++) {
            selectedIndices[i] = ((Integer) selectedIndexList.get(i)).intValue();
        }

        String[] indVarNamesVector = new String[rowcount];
        for(int i = 0; i < rowcount; i++)
        {
            indVarNamesVector[i] = variableNames[((Integer) selectedIndexList.get(i)).intValue()];
        }

        // Receives the whole selected model, not only the names.
        parameters.setVariableType(selectedModel);
        double[][] mappedValues = this.dataModel.getDoubleValues();
        int rowsize = mappedValues.length;

        // values has one row per data row and one column per selected variable, in the order of
        // the selected table.
        float[][] values = new float[rowsize][indVarNamesVector.length];
        String[] mappedVars = this.dataModel.getMappedModel().getColArray();
        for(int j = 0; j < indVarNamesVector.length; j++)
        {
            float[] copy = new float[rowsize];
            // Each selected name is matched against the mapped column names; if no column matches,
            // that output column stays 0, and if several match, the last one wins.
            for(int k = 0; k < mappedVars.length; k++) {
                if(indVarNamesVector[j] != null && mappedVars[k] != null) {
                    if(indVarNamesVector[j].equals(mappedVars[k])) {
                        for(int i = 0; i < rowsize; i++) {
                            // Each double is narrowed to float.
                            values[i][j] = (float)mappedValues[i][k];
                            copy[i] = (float)mappedValues[i][k];
                        }
                    }
                }
            }

        }
        String[] headerNames = new String[indVarNamesVector.length];
        for(int i = 0; i < indVarNamesVector.length; i++)
        {
            headerNames[i] = indVarNamesVector[i];
        }

        parameters.setHeaderNames(headerNames);
        parameters.setData(values);
        parameters.setLinkageMethod(linkageMethod);
        // Record numbers are taken sorted on time, as the DataModel method provides them.
        parameters.setRecordNos(dataModel.getRecordNoSortedOnTime());
        parameters.setClusteringCriterion(clusterType);

        // Only the parameters are handed over; this method does not run the clustering itself.
        analyzer.setParameter(parameters);
        return true;
    }

    /**
     * Rebuilds both tables and both index lists from sourceModel, so afterwards every variable is
     * on the left in original order.
     */
    private void resetModels() {
        Vector rowdata = new Vector(((PDefaultTableModel) sourceModel).getRowDataVector());
        Vector colheader = new Vector(((PDefaultTableModel) sourceModel).getColVector());

        variableModel = new PDefaultTableModel(rowdata, colheader);
        variableTable.setModel(variableModel);

        // The header vector is saved before selectedModel is replaced, so the new empty model gets
        // the same column names.
        Vector selectedTableColumnName = ((PDefaultTableModel) selectedModel).getColVector();
        selectedModel = new PDefaultTableModel();
        selectedTable.setModel(selectedModel);
        selectedModel.setColumnIdentifiers(selectedTableColumnName);

        // variableNames is rebuilt from the fresh model, which again follows the original column
        // order.
        variableNames = new String[variableModel.getRowCount()];

        for (int i = 0; i < variableModel.getRowCount(); i++) {
            variableNames[i] = (String) variableModel.getValueAt(i, 0);
        }

        sourceIndices = new ArrayList();
        for (int i = 0; i < variableModel.getRowCount(); i++) {
            sourceIndices.add(new Integer(i));
        }

        selectedIndexList = new ArrayList();
    }

    private int countDistinctValues(String varName) {
        return dataModel.getNumberOfDistictValuesForVariable(varName);
    }

    /**
     * Moves the left table's selected rows to the end of the right table, updating the index lists
     * first and then the table rows.
     */
    private void moveToSelected() {
        int[] selectedRows = this.variableTable.getSelectedRows();
        for (int i = 0; i < selectedRows.length; i++) {
            // getSelectedRows returns rows in ascending order, so indices are appended in that
            // order, matching the order in which rows are appended below.
            selectedIndexList.add((Integer) sourceIndices.get(selectedRows[i]));
        }
        // Each index appears in only one of the two lists, so removeAll takes out exactly the
        // indices just moved.
        sourceIndices.removeAll(selectedIndexList);

        // The table model has not changed yet, so this returns the same rows as before.
        selectedRows = this.variableTable.getSelectedRows();

        int p = 0;
        for(int i = 0; i < selectedRows.length; i++) {
            // Each earlier removal shifts later rows up by one. Example: selected rows 1 and 3
            // remove row 1 first, then the old row 3, now at 3 - 1 = 2.
            int selection = selectedRows[i] - p;
            p++;
            Vector moveVector = (Vector) variableModel.getDataVector().get(selection);
            variableModel.removeRow(selection);
            // An extra Boolean false is appended to the row vector before it is added to the other
            // table.
            moveVector.add(new Boolean(false));
            // addRow appends at the end, matching the append to selectedIndexList above.
            selectedModel.addRow(moveVector);
        }

    }

    /**
     * Mirror of moveToSelected: moved rows are appended at the end of the left table and its index
     * list, so after a round trip the left table is no longer in original order, though the index
     * lists stay parallel.
     */
    private void moveToSource() {
        int[] selectedRows = this.selectedTable.getSelectedRows();
        for (int i = 0; i < selectedRows.length; i++) {
            sourceIndices.add(selectedIndexList.get(selectedRows[i]));
        }
        // Removes exactly the moved indices, since each index is held by only one list.
        selectedIndexList.removeAll(sourceIndices);

        selectedRows = this.selectedTable.getSelectedRows();

        int p = 0;
        for(int i = 0; i < selectedRows.length; i++) {
            // Same offset scheme as in moveToSelected, which accounts for rows already removed
            // from the right table.
            int selection = selectedRows[i] - p;
            p++;
            Vector moveVector = (Vector) selectedModel.getDataVector().get(selection);
            selectedModel.removeRow(selection);
            moveVector.add(new Boolean(false));
            variableModel.addRow(moveVector);
        }
    }

//methods for creating panels and setting layout

//creates header string panel like select factr clusters or select biomarker clusters
    private JPanel createHeaderPanel() {
        JPanel headerpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Kept in a field so that the cluster commands and Reset can change its text.
        titleLabel = new JLabel(LabelBundle.getValue("HC_DIALOG_TITLE"), SwingConstants.LEFT);
        headerpanel.add(titleLabel);
        return headerpanel;
    }

    //linkage method panel for average, single and complete linkage method in clustering
    private JPanel createLinkagePanel() {
        linkagePanel = new JPanel();
        linkagePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                "Linkage method"));
        // Average starts selected, matching the initial linkageMethod of 0.
        averageButton = new JRadioButton("Average", true);
        averageButton.setMnemonic(KeyEvent.VK_A);
        averageButton.setActionCommand("average");
        singleButton = new JRadioButton("Single");
        singleButton.setMnemonic(KeyEvent.VK_S);
        singleButton.setActionCommand("single");
        completeButton = new JRadioButton("Complete");
        completeButton.setMnemonic(KeyEvent.VK_C);
        completeButton.setActionCommand("complete");

        averageButton.addActionListener(itsBtnListener);
        singleButton.addActionListener(itsBtnListener);
        completeButton.addActionListener(itsBtnListener);

        // The ButtonGroup makes the three linkage choices mutually exclusive.
        linkageGroup = new ButtonGroup();
        linkageGroup.add(averageButton);
        linkageGroup.add(singleButton);
        linkageGroup.add(completeButton);


        linkagePanel.add(averageButton);
        linkagePanel.add(singleButton);
        linkagePanel.add(completeButton);
        return linkagePanel;
    }

    //panel or casebased or variable based clustering optionns
    private JPanel createClusterPanel() {
        clusterPanel = new JPanel();
        clusterPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                "Cluster"));
        clusterPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        // Patients starts selected, matching the initial clusterType of 0.
        patientsButton = new JRadioButton("Patients", true);
        patientsButton.setMnemonic(KeyEvent.VK_P);
        patientsButton.setActionCommand("patients");

        biomarkersButton = new JRadioButton("Biomarkers");
        biomarkersButton.setMnemonic(KeyEvent.VK_B);
        biomarkersButton.setActionCommand("biomarkers");

        patientsButton.addActionListener(itsBtnListener);
        biomarkersButton.addActionListener(itsBtnListener);

        // The two cluster choices are mutually exclusive within this group.
        clusterGroup = new ButtonGroup();
        clusterGroup.add(patientsButton);
        clusterGroup.add(biomarkersButton);

        clusterPanel.add(patientsButton);
        clusterPanel.add(biomarkersButton);

        return clusterPanel;
    }

    /**
     * Variables selected for clustering
     */
    private JPanel createSelectedPanel() {
        JPanel tableselectedpanel = new JPanel();
        tableselectedpanel.setLayout(new BoxLayout(tableselectedpanel, BoxLayout.Y_AXIS));
        tableselectedpanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                LabelBundle.getValue("SELECTED_VARIABLE_PANEL_TITLE")));

        JPanel countPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JScrollPane js = new JScrollPane(selectedTable);
        // Fixes the preferred size of the right table's scroll area.
        js.setPreferredSize(new Dimension(205, 170));
        tableselectedpanel.add(js);
        return tableselectedpanel;
    }

    /**
     * composed of selected variable and linkage method+clustering details
     */
    private JPanel createCenterPanel() {
        JPanel centerpanel = new JPanel(new BorderLayout());
        JPanel selectedPanel = createSelectedPanel();
        // The selected table goes on top, with the cluster choice below it and the linkage choice
        // at the bottom.
        centerpanel.add(selectedPanel, BorderLayout.NORTH);
        centerpanel.add(this.createClusterPanel(), BorderLayout.CENTER);
        centerpanel.add(this.createLinkagePanel(), BorderLayout.SOUTH);
        int width = (int) selectedPanel.getPreferredSize().getWidth();
        return centerpanel;
    }

    /**
     * contains two buttons : e.g addbutton and remove button
     */
    private JPanel createButtonPanel() {
        JPanel buttonpanel = new JPanel();
        buttonpanel.setLayout(new BoxLayout(buttonpanel, BoxLayout.Y_AXIS));

        // The arrows are stacked vertically with a blank label between them as a spacer.
        buttonpanel.add(addButton);
        buttonpanel.add(new JLabel("   "));
        buttonpanel.add(removeButton);

        return buttonpanel;
    }

    /**
     * contains 3 components => two are all available variables panel (source side)
     * and center panel representing selected variable panel + clustering details panel+ button panel
     * + it will call the sub component creation methods
     * accordingly
     */
    private JPanel createVariablesPanel() {
        // The local variablepanel wraps the field variablePanel, which is the AllVariablePanel
        // holding the left table.
        JPanel variablepanel = new JPanel();
        variablepanel.setBorder(BorderFactory.createEtchedBorder());
        variablePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                LabelBundle.getValue("INDEPENDENT_VARIABLES_PANEL_TITLE")));

        variablepanel.add(variablePanel);
        variablepanel.add(this.createButtonPanel());
        JPanel centerpanel = this.createCenterPanel();
        variablepanel.add(centerpanel);
        // The left panel is given the center panel's preferred height.
        int height = (int) centerpanel.getPreferredSize().getHeight();
        ((AllVariablePanel) variablePanel).setHeight(height);
        return variablepanel;
    }

    /**
     * Contains the reset button
     */
    private JPanel createResetPanel() {
        JPanel resetpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        resetpanel.add(resetButton);
        return resetpanel;
    }

    //two another methods for adding OK, Cancel and HELP Buttons in a panel and
    //creating an 'outer panel' to keep these panels.

    /**
     * Contains the OK, Cancel and Help buttons; OK is the default button
     */
    private JPanel createDialogButtonPanel() {
        JPanel dialogbuttonpanel = new JPanel();
        dialogbuttonpanel.add(itsOkBtn);
        // Makes Enter trigger OK unless another button takes it.
        this.getRootPane().setDefaultButton(itsOkBtn);
        dialogbuttonpanel.add(itsCancelBtn);
        dialogbuttonpanel.add(itsHelpBtn);
        return dialogbuttonpanel;
    }

    /**
     * this is the lowest panel contains reset button ans all dioag buttons
     */
    private JPanel createBottomPanel() {
        JPanel bottompanel = new JPanel(new BorderLayout());
        bottompanel.add(this.createResetPanel(), BorderLayout.WEST);
        bottompanel.add(this.createDialogButtonPanel(), BorderLayout.EAST);
        return bottompanel;
    }

    /**
     * This is the method which will finally be called to create the dialog box
     */
    protected void setLayout() {
        // Stacks the header, the variable area and the bottom button row vertically.
        JPanel outerPanel = new JPanel();
        outerPanel.setLayout(new BoxLayout(outerPanel, BoxLayout.Y_AXIS));
        outerPanel.setBorder(BorderFactory.createEtchedBorder());
        //outer panel is divided into 3 panels = > heade panel + variable panelincluding center panel + reset panel
        outerPanel.add(this.createHeaderPanel());//1st component => header panel
        outerPanel.add(this.createVariablesPanel());//2nd component => variable panel+ another panel
        outerPanel.add(this.createBottomPanel());// 3rd component bottom panel including buttons
        getContentPane().add(outerPanel);
    }

    /**
     * Selecting in one table clears the other table's selection and records that side in
     * focusedSide, which the arrow commands use to pick the direction. A selection that empties
     * leaves the other table alone, so the clearing does not undo the new selection.
     */
    private class VariableTableListener implements ListSelectionListener {
        /** Called when an event occurs in the variable table. */
        public void valueChanged(ListSelectionEvent e) {
            // Events still adjusting are ignored, so the buttons update once per finished
            // selection change.
            if (!e.getValueIsAdjusting()) {
                if ((variableTable.getSelectedRowCount() > 0) && (variableTable.getRowCount() != 0)) {
                    focusedSide = sourceSide;
                    addButton.setEnabled(true);
                    removeButton.setEnabled(false);
                    selectedTable.clearSelection();
                } else {
                    // An emptied left selection disables only the right arrow and leaves the left
                    // arrow's state as it was.
                    addButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * Same as the left-table listener with the roles swapped: a non-empty selection sets
     * focusedSide to the selected side and enables only the left arrow.
     */
    private class SelectedTableListener implements ListSelectionListener {
        /** Called when an event occurs in the selected table. */
        public void valueChanged(ListSelectionEvent e) {
            if (!e.getValueIsAdjusting()) {
                if ((selectedTable.getSelectedRowCount() > 0) && (selectedTable.getRowCount() != 0)) {
                    focusedSide = selectedSide;
                    addButton.setEnabled(false);
                    removeButton.setEnabled(true);
                    variableTable.clearSelection();
                } else {
                    removeButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * Draws a centered check box for a table cell, following the table's selection colours and
     * looking up the scale label in the dialog's selected model by row.
     */
    static class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {

        final HierarchicalClusterDialog2 dialog;

        CheckBoxCellRenderer(HierarchicalClusterDialog2 dlg) {
            this.dialog = dlg;
            this.setHorizontalAlignment(JCheckBox.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            } else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }

            // The scale label is read from column 1 of selectedModel for the same row index,
            // whatever table is passed in; rows labelled LABEL[3] render disabled and unchecked
            // regardless of the cell value.
            if (dialog.selectedModel.getValueAt(row, 1).equals(IDataConstant.LABEL[3])) {
                this.setEnabled(false);
                this.setSelected(false);
            } else {
                this.setEnabled(true);
                // A null value renders unchecked; otherwise the cell's Boolean decides.
                this.setSelected((value!=null && (((Boolean)value).booleanValue() == true)));
            }
            return this;
        }
    }
}
