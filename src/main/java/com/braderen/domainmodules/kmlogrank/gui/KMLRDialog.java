/*
 * Lets the user move one variable from a list of data-model columns into a single strata field,
 * then packs that column with the model's survival-time and censor columns into a KMLRParameter.
 * The constructor builds the variable list once as originalModel, and every reset or unselect
 * rebuilds the visible list from a copy of it, so at most one variable is missing from the list at
 * a time. Button clicks arrive through actions, where OK runs validateInput and then
 * collectParameters and disposes only when both succeed. Callers then read getKMLRParameter and
 * getStrataVariable, where a strataIndex of -1 means nothing was chosen.
 */
package com.braderen.domainmodules.kmlogrank.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.commons.resource.ToolTipBundle;
import com.braderen.domainmodules.kmlogrank.data.KMLRParameter;
import com.braderen.tma.data.IDataConstant;
import com.braderen.tma.gui.AllVariablePanel;
import com.braderen.tma.gui.CategoricalPanel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class KMLRDialog extends AbstractDlg {
	private JPanel variablePanel;

	private JPanel categoricalPanel;

	private JTable variableTable;

	private JTable selectedTable;

	/**
	 * Full list of selectable variables, built once in the constructor; it is never shown
	 * directly, only copied into variableModel so a reset can restore every row.
	 */
	private DefaultTableModel originalModel;

	/**
	 * Model currently shown in variableTable; resetSelection replaces it with a fresh copy of
	 * originalModel, so removing rows here never touches originalModel's row vector.
	 */
	private DefaultTableModel variableModel;

	private JButton addButton;

	private JButton removeButton;

	private JButton resetButton;

	private JTextField variableField;

	private DataModel dataModel;

	private String leftArrowLabel = "<";

	private String rightArrowLabel = ">";

	private Font buttonFont;

	/**
	 * Name of the column whose category code is 4; it is shown in CategoricalPanel and stored at
	 * index 1 of the selected-variable names, but never offered in the list.
	 */
	private String groupVariable;

	/**
	 * Name of the column whose category code is 5; shown in CategoricalPanel and stored at index 2
	 * of the selected-variable names.
	 */
	private String secondVariable;

	/**
	 * Index of the chosen strata column in the mapped model's column array, or -1 when none is
	 * chosen; collectParameters uses it to index both getDoubleValues rows and the categorization
	 * array.
	 */
	private int strataIndex = -1;

	/**
	 * Stays null until collectParameters completes.
	 */
	private KMLRParameter parameter;

	private String helpTopic = "";

	private Color selectionBackground;

	private Color selectionForeground;

	private final int OK_OPTION = 0;

	private final int CANCEL_OPTION = 1;

	private final int HELP_OPTION = 2;

	/**
	 * validateInput asks the user to confirm when the data set has more rows than this.
	 */
	private final int MAX_PATIENTS = 1000;

	public KMLRDialog(TopFrame topFrame, DataModel model,
			String helpTopic) {
		super(topFrame, LabelBundle.getValue("KM_LOGRANK_DIALOG_TITLE"));
		this.helpTopic = helpTopic;
		// If switching to the system look and feel fails, the exception is ignored and the current
		// look and feel stays.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {

		}
		dataModel = model;
		// The Vector copy constructors copy the outer row and column vectors, while the inner row
		// vectors stay shared; buildVariableModel also sets groupVariable and secondVariable as a
		// side effect.
		DefaultTableModel tempModel = buildVariableModel();
		java.util.Vector rowData = new java.util.Vector(
				((PDefaultTableModel) tempModel).getRowDataVector());
		java.util.Vector col = new java.util.Vector(
				((PDefaultTableModel) tempModel).getColVector());
		originalModel = new PDefaultTableModel(rowData, col);

		// The order matters: initializeComponents needs originalModel, groupVariable and
		// secondVariable already set, setLayout places the components it creates, and pack sizes
		// the result.
		initializeComponents();
		setLayout();
		pack();
		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				closeDialog();
			}
		});
		itsOkBtn.requestFocus();
	}

	/**
	 * Builds the table model of selectable variables; the grouping and
	 * separate-analysis variables are remembered instead of listed.
	 */
	private DefaultTableModel buildVariableModel() {
		java.util.Vector header = new java.util.Vector();

		header.add(LabelBundle.getValue("VARIABLE_COL_HEADER"));
		header.add(LabelBundle.getValue("SCALE_COL_HEADER"));
		// model of all variable
		String[] columnsIDs = dataModel.getMappedModel().getColArray();
		// category of all variable
		int[] dataCategory = dataModel.getCategorizationInfo();
		java.util.Vector rows = new java.util.Vector();
		java.util.Vector row = null;
		int m = 0;
		// dataCategory is indexed with the same k as columnsIDs, so the two arrays must line up;
		// if several columns carry code 4 or 5, the last one wins.
		for (int k = 0; k < columnsIDs.length; k++) {
			row = new java.util.Vector();
			if (dataCategory[k] == 4) {
				groupVariable = columnsIDs[k];
			} else if (dataCategory[k] == 5) {
				secondVariable = columnsIDs[k];
			}
			else {
				row.add(columnsIDs[k]);
				// The scale column shows the label that IDataConstant.LABEL holds for the column's
				// category code.
				row.add(IDataConstant.LABEL[dataCategory[k]]);
				rows.add(row);
			}

		}
		DefaultTableModel model = new PDefaultTableModel(rows, header);
		// return left variable list
		return model;
	}

	protected void initializeComponents() {
		super.initializeComponents();

		buttonFont = new Font("MSSansSerif",Font.BOLD, 13);
		// adding action listener to the buttons
		removeButton = new JButton(leftArrowLabel);
		removeButton.setDefaultCapable(false);
		removeButton.setFont(buttonFont);
		removeButton.setEnabled(false);
		// The action commands LeftShift, RightShift and Reset are what actions dispatches on; both
		// arrow buttons start disabled, and only VariableSelectionListener enables add and only
		// selectVariable enables remove.
		removeButton.setActionCommand("LeftShift");
		removeButton.addActionListener(itsBtnListener);
		addButton = new JButton(rightArrowLabel);
		addButton.setDefaultCapable(false);
		addButton.setFont(buttonFont);
		addButton.setActionCommand("RightShift");
		addButton.addActionListener(itsBtnListener);
		addButton.setEnabled(false);
		removeButton.setToolTipText(ToolTipBundle
				.getValue("TOOLTIP_UNSELECT_VARIABLE"));
		addButton.setToolTipText(ToolTipBundle
				.getValue("TOOLTIP_SELECT_VARIABLE"));

		// reset button
		resetButton = new JButton(LabelBundle.getValue("RESET_BTN"));
		resetButton.setDefaultCapable(false);
		resetButton.setActionCommand("Reset");
		resetButton.addActionListener(itsBtnListener);
		resetButton.setMnemonic(KeyEvent.VK_R);
		itsCancelBtn.setDefaultCapable(false);
		itsHelpBtn.setDefaultCapable(false);
		// OK is the root pane's default button, so Enter triggers it; the other buttons are made
		// non-default-capable.
		getRootPane().setDefaultButton(itsOkBtn);
		// forming the left list panel
		java.util.Vector rowData = new java.util.Vector(
				((PDefaultTableModel) originalModel).getRowDataVector());
		java.util.Vector col = new java.util.Vector(
				((PDefaultTableModel) originalModel).getColVector());
		// A separate copy, so rows removed by selectVariable leave originalModel whole.
		variableModel = new PDefaultTableModel(rowData, col);
		variablePanel = new AllVariablePanel(variableModel);
		variableTable = ((AllVariablePanel) variablePanel).getVariableTable();
		// Single selection keeps selectVariable simple, since it reads only getSelectedRow.
		variableTable
				.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ListSelectionModel rowSM = variableTable.getSelectionModel();
		rowSM.addListSelectionListener(new VariableSelectionListener());
		categoricalPanel = new CategoricalPanel(groupVariable,secondVariable);
		strataIndex = -1;
		variableField = new JTextField(9);
		variableField.setEditable(false);
		// remember the default colors of the text field
		selectionBackground = variableField.getBackground();
		selectionForeground = variableField.getForeground();

	}

	protected void actions(ActionEvent e) {
		// Help is matched by its localized label, while the other buttons use fixed action
		// commands.
		if (e.getActionCommand().equals(
				LabelBundle.getValue("DIALOG_BUTTON_HELP"))) {
			try {

				itsHelpDialog = new HelpDialog(itsParentFrame, helpTopic);
				itsHelpDialog.showHelp();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}

		if (e.getActionCommand().equals("OK")) {
			// If collectParameters fails, the dialog stays open, unless validateInput has already
			// disposed it after a No answer.
			if (collectParameters()) {
				itsOption = OK_OPTION;
				dispose();
			}
		} else if (e.getActionCommand().equals("RightShift")) {
			selectVariable();
		} else if (e.getActionCommand().equals("LeftShift")) {
			unselectVariable();
		} else if (e.getActionCommand().equals("Reset")) {
			resetSelection();
		}
	}

	public int getStrataVariable() {
		// Column index of the chosen strata variable, or -1.
		return strataIndex;
	}

	public KMLRParameter getKMLRParameter() {
		return parameter;
	}

	private int getDistinctValueCount(String variableName) {
		return dataModel
				.getNumberOfDistictValuesForVariable(variableName);
	}

	private boolean validateInput() {
		// Checks run in order and stop at the first failure: a strata variable must be chosen, it
		// must not have exactly one distinct value, and more than MAX_PATIENTS rows needs the
		// user's Yes.
		if (strataIndex == -1) {
			JOptionPane.showMessageDialog(this, MessageBundle
							.getValue(("KM_LOGRANK_GROUPING_VARIABLE")),
					ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		// Distinct values are looked up by the name shown in the strata field.
		int constantValueCount = getDistinctValueCount(variableField.getText());

		if (constantValueCount == 1) {
			StringBuffer message = new StringBuffer();
			if (constantValueCount == 1) {
				message
						.append(MessageBundle
								.getValue(("CONSTANT_VARIABLE_ONE_1")));
				message.append(new StringBuffer("\"").append(
						variableField.getText()).append("\"").toString());
				message
						.append(MessageBundle
								.getValue(("CONSTANT_VARIABLE_ONE_2")));
			}

			String messageTitle = MessageBundle
					.getValue(("VARIABLE_CONSTANT_VALUE_TITLE"));
			JOptionPane.showMessageDialog(this, message.toString(), messageTitle,
					JOptionPane.PLAIN_MESSAGE);
			// A constant variable is deselected, which puts it back in the list.
			unselectVariable();
			return false;
		}
		// For example, 1001 rows prompts and 1000 does not. No disposes the whole dialog with
		// CANCEL_OPTION, closing the prompt leaves the dialog open, and Yes continues.
		if (dataModel.getMappedModel().getRowCount() > MAX_PATIENTS) {
			int option = JOptionPane.showConfirmDialog(this, MessageBundle.getValue(("MAX_PATIENT_ERROR")), MessageBundle.getValue(("MAX_PATIENT_ERROR_TITLE")), JOptionPane.YES_NO_OPTION);
			if(option== JOptionPane.NO_OPTION) {
				itsOption = CANCEL_OPTION;
				dispose();
				return false;
			} else if(option== JOptionPane.CLOSED_OPTION) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Copies three columns of every row into a fresh rows-by-3 array, and records their new
	 * positions in the parameter so consumers need not know the original column indices.
	 */
	private boolean collectParameters() {
		if (!validateInput())
			return false;
		parameter = new KMLRParameter();
		double[][] oldData = dataModel.getDoubleValues();
		// it is a time
		int timeIndex = dataModel.getSurvivalIndex();
		// it is a status
		int statusIndex = dataModel.getCensorIndex();
		int rowCount = oldData.length;
		// These positions must match the copy loop below: strata 0, time 1, censor 2.
		parameter.setTimeIndex(1);
		parameter.setCensorIndex(2);
		parameter.setStrataVariable(0);
		double data[][] = new double[rowCount][3];

		// For example, with strata at column 2, time at 5 and censor at 6, row i becomes
		// {old[i][2], old[i][5], old[i][6]}.
		for (int i = 0; i < rowCount; i++) {
			data[i][1] = oldData[i][timeIndex];
			data[i][2] = oldData[i][statusIndex];
			data[i][0] = oldData[i][strataIndex];
		}
		parameter.setData(data);

		// The names follow their own order: strata name at 0, groupVariable at 1 and
		// secondVariable at 2.
		String[] variableList = new String[3];
		variableList[1] = groupVariable;
		variableList[2] = secondVariable;
		variableList[0] = variableField.getText();
		parameter.setSelectedVariable(variableList);
		int[] type = dataModel.getCategorizationInfo();
		// The strata type is the category code of the chosen column, taken with the same index
		// used for the data copy.
		parameter.setStrateVariableTpe(type[strataIndex]);
		parameter.setRecordNos(dataModel.getRecordNoSortedOnTime());
		return true;
	}

	/**
	 * Rebuilding the list from originalModel, rather than re-adding one row, puts any removed
	 * variable back at its original position and clears all selection state at once.
	 */
	private void resetSelection() {
		java.util.Vector rowData = new java.util.Vector(
				((PDefaultTableModel) originalModel).getRowDataVector());
		java.util.Vector col = new java.util.Vector(
				((PDefaultTableModel) originalModel).getColVector());
		variableModel = new PDefaultTableModel(rowData, col);
		variableTable.setModel(variableModel);
		variableField.setText("");
		// restore the default colors of the text field
		variableField.setBackground(selectionBackground);
		variableField.setForeground(selectionForeground);
		strataIndex = -1;
		addButton.setEnabled(false);
		removeButton.setEnabled(false);
		

	}

	private void selectVariable() {
		// The selected row is read before resetSelection swaps the model, because the reset
		// discards the old model and its selection.
		int row = variableTable.getSelectedRow();
		java.util.Vector selectedRow = (java.util.Vector)variableModel
		.getDataVector().get(row);
		String variableName = (String) selectedRow.get(0);
		resetSelection();
		// model of all variable
		String[] columnsIDs = dataModel.getMappedModel().getColArray();
		int m = 0;
		// The index is found by name in the mapped model's column array, not by table row, because
		// the list omits the code 4 and 5 columns, so row numbers and column indices differ.
		for (m = 0; m < columnsIDs.length; m++) {
			if (columnsIDs[m].equals(variableName)) {
				break;
			}
		}
		strataIndex = m;
		removeButton.setEnabled(true);
		addButton.setEnabled(false);
		// The cast relies on the dialog's parent being the TopFrame passed to the constructor.
		variableField
				.setBackground(((TopFrame) (getParent()))
						.getSysSelcetionBackGroundColor());
		variableField.setForeground(((TopFrame) (getParent()))
				.getSysSelectedTextColor());
		java.util.Vector newRowdata = variableModel.getDataVector();
		// Vector.indexOf matches rows by element equality, so the row read from the old model is
		// found again in the rebuilt one.
		int index = newRowdata.indexOf(selectedRow);
		variableModel.removeRow(index);
		variableField.setText(variableName);
	}

	private void unselectVariable() {
		// A full reset is enough to clear the choice, since at most one variable is ever selected.
		resetSelection();
	}

	private JPanel createKaplanMeierPanel() {
		JPanel outerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		outerPanel.add(new JLabel(LabelBundle
				.getValue("KAPLAN_MEIER_DIALOG_LBL"), JLabel.LEFT));
		return outerPanel;
	}

	private JPanel createStrataPanel() {
		JPanel outerPanel = new JPanel();
		outerPanel.setLayout(new BoxLayout(outerPanel, BoxLayout.X_AXIS));
		JPanel inner0 = new JPanel(new GridLayout(0, 1));
		inner0.add(new JLabel(LabelBundle.getValue("STRATA_TXT_LBL")));
		inner0.add(variableField);
		outerPanel.add(inner0);
		outerPanel.add(new JPanel());
		return outerPanel;
	}

	private JPanel createSelectedPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(categoricalPanel, BorderLayout.CENTER);
		panel.add(createStrataPanel(), BorderLayout.NORTH);
		panel.setBorder(BorderFactory.createTitledBorder(LabelBundle
				.getValue("SELECTED_VARIABLES_PANEL_TITLE")));
		return panel;
	}

	private JPanel createShiftButtonPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		JPanel panelright = new JPanel(new FlowLayout(FlowLayout.CENTER));
		panelright.add(addButton);
		JPanel panelleft = new JPanel(new FlowLayout(FlowLayout.CENTER));
		panelleft.add(removeButton);
		panel.add(panelright);
		panel.add(panelleft);
		return panel;
	}

	private JPanel createVariablesPanel() {
		JPanel panel = new JPanel();

		panel.setBorder(BorderFactory.createEtchedBorder());
		variablePanel.setBorder(BorderFactory.createTitledBorder(LabelBundle
				.getValue("INDEPENDENT_VARIABLES_PANEL_TITLE")));
		panel.add(variablePanel);
		panel.add(createShiftButtonPanel());
		JPanel panel1 = createSelectedPanel();
		panel.add(panel1);
		// The selected-variables panel is built first so its preferred height can be applied to
		// the left list, keeping both columns the same height.
		int panelHeight = (int) (panel1.getPreferredSize().getHeight());
		// set the height of left hand panel
		((AllVariablePanel) variablePanel).setHeight(panelHeight);
		return panel;
	}

	private JPanel createResetPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.add(resetButton);
		return panel;
	}

	private JPanel createOkCancelPanel() {
		JPanel panel = new JPanel();
		panel.add(itsOkBtn);
		panel.add(itsCancelBtn);
		panel.add(itsHelpBtn);
		return panel;
	}

	/**
	 * Reset sits on the left and OK, Cancel and Help on the right.
	 */
	private JPanel createButtonBar() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(createResetPanel(), BorderLayout.WEST);
		panel.add(createOkCancelPanel(), BorderLayout.EAST);
		return panel;
	}

	/**
	 * Stacks the title line, the variables row and the button bar vertically.
	 */
	protected void setLayout() {
		JPanel outerPanel = new JPanel();
		outerPanel.setLayout(new BoxLayout(outerPanel, BoxLayout.Y_AXIS));

		outerPanel.setBorder(BorderFactory.createEtchedBorder());
		outerPanel.add(createKaplanMeierPanel());
		outerPanel.add(createVariablesPanel());
		outerPanel.add(createButtonBar());
		getContentPane().add(outerPanel);
	}

	/**
	 * Enables add only while a row is selected and the strata field is empty, which keeps the
	 * choice to a single variable.
	 */
	private class VariableSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			// Ignore extra messages
			if (e.getValueIsAdjusting())
				return;
			if (variableTable.getSelectedRowCount() > 0
					&& (variableField.getText()).equals("")) {
				addButton.setEnabled(true);
			} else {
				addButton.setEnabled(false);
			}
		}
	}
}
