package com.braderen.domainmodules.mapping.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.commons.resource.ToolTipBundle;
import com.braderen.domainmodules.mapping.DataPreprocessor;
import com.braderen.domainmodules.mapping.data.MappedData;
import com.braderen.domainmodules.mapping.data.MappedVariableInfo;
import com.braderen.tma.data.IDataConstant;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.ProgressDlg;
import com.braderen.utility.data.ProgressBarModel;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Data preprocessing dialog. The user moves variables from the list to the independent, Time or
 * Outcome table, gives each a new name and (independent ones) a measurement level, and maps every
 * distinct value of the variable shown in the value table to a number, Ignore or Auto Replace.
 * showDlg returns 0 only when the mapped data was built and ValidationThread passed it.
 */
public class MappingDialog extends AbstractDlg
{
	/** The MappingTable of the shown variable: original distinct value, new value. */
	JTable table;
	JComponent focusComponent;
	MappedData mappedData;

	private String itsHelpKey;
	private String[] itsColNames;
	private DataPreprocessor itsPreprocessor;
	/** One distinct/new value model per data column, in column order. */
	private PDefaultTableModel[] itsValueModels;
	private DefaultListModel itsVariableModel;
	private JList itsVariableList;
	/** Rows of these tables: original name, assigned name, level label (IDataConstant.LABEL). */
	private JTable itsIndependentTable;
	private JTable itsSurvivalTable;
	private JTable itsCensorTable;
	/** The variable table whose selected row the value table shows; null when none. */
	private JTable itsCurrentTable;
	private HashMap itsVariableInfoMap = new HashMap();
	private HashMap itsRenamedColumns = new HashMap();
	private static final int MAX_NAME_LENGTH = 15;
	private static final int MAX_DISTINCT_VALUES = 10;

	public MappingDialog(TopFrame parent, String[] colNames, String[][] rows, String helpKey, ProgressBarModel progBarModel)
	{
		this(parent, colNames, rows, helpKey, progBarModel, null);
	}

	/**
	 * Runs on the preprocessing thread: it advances progBarModel while the distinct values are
	 * gathered and leaves setDone to the caller. varInfoMap, when not null, restores the variables,
	 * names, levels and value tables of an earlier mapping.
	 */
	public MappingDialog(TopFrame parent, String[] colNames, String[][] rows, String helpKey, ProgressBarModel progBarModel, HashMap varInfoMap)
	{
		super(parent, "Data Preprocessing");
		itsHelpKey = helpKey;
		itsColNames = colNames;
		itsPreprocessor = new DataPreprocessor(rows);
		itsValueModels = new PDefaultTableModel[colNames.length];
		for (int i = 0; i < colNames.length; i++)
		{
			String[] distinctValues = itsPreprocessor.getDistinctValues(i);
			Vector data = new Vector();
			for (int j = 0; j < distinctValues.length; j++)
			{
				Vector row = new Vector();
				row.add(distinctValues[j]);
				row.add(getDefaultNewValue(distinctValues[j]));
				data.add(row);
			}
			itsValueModels[i] = createValueModel(data);
			// Spreads 90 of the bar's 100 over the columns
			progBarModel.updateCurrentValue(((i + 1) * 90) / colNames.length - (i * 90) / colNames.length);
		}
		initializeComponents();
		if (varInfoMap != null)
			restoreMapping(varInfoMap);
		setLayout();
		pack();
		addWindowListener(new MappingDialogWindowAdapter1(this));
	}

	/** A numeric value keeps itself; anything else, MISSING_MARKER included, starts blank. */
	private String getDefaultNewValue(String value)
	{
		return isNumber(value) ? value : "";
	}

	private boolean isNumber(String value)
	{
		try
		{
			Double.parseDouble(value);
			return true;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	private PDefaultTableModel createValueModel(Vector data)
	{
		Vector header = new Vector();
		header.add(LabelBundle.getValue("VALUE_COL_HEADER"));
		header.add(LabelBundle.getValue("NEW_VAL_HEADER"));
		PDefaultTableModel model = new PDefaultTableModel(data, header);
		model.setEditingColumns(new int[] {1});
		return model;
	}

	protected void initializeComponents()
	{
		super.initializeComponents();
		itsCancelBtn.setDefaultCapable(false);
		itsHelpBtn.setDefaultCapable(false);
		getRootPane().setDefaultButton(itsOkBtn);

		itsVariableModel = new DefaultListModel();
		for (int i = 0; i < itsColNames.length; i++)
			itsVariableModel.addElement(itsColNames[i]);
		itsVariableList = new JList(itsVariableModel);
		focusComponent = itsVariableList;

		itsIndependentTable = createVariableTable(new int[] {1, 2});
		itsSurvivalTable = createVariableTable(new int[] {1});
		itsCensorTable = createVariableTable(new int[] {1});
		String[] levels = {IDataConstant.LABEL[IDataConstant.NOMINAL], IDataConstant.LABEL[IDataConstant.ORDINAL], IDataConstant.LABEL[IDataConstant.RATIO]};
		itsIndependentTable.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(new JComboBox(levels)));

		table = new MappingTable(this, createValueModel(new Vector()));
		// Every value model has the same two columns, so the editor set here stays on setModel
		table.setAutoCreateColumnsFromModel(false);
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		JComboBox valueBox = new JComboBox();
		valueBox.setEditable(true);
		table.getColumnModel().getColumn(1).setCellEditor(new ReplaceValueCellEditor(this, valueBox, valueBox));
		table.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "DeleteSelected");
		table.getActionMap().put("DeleteSelected", new DeleteSelectedAction(this));
	}

	private JTable createVariableTable(int[] editableColumns)
	{
		Vector header = new Vector();
		header.add(LabelBundle.getValue("VARIABLE_NAME_TBALE_HEADER"));
		header.add(LabelBundle.getValue("ASSIGN_NAME_TBALE_HEADER"));
		header.add(LabelBundle.getValue("LEVEL_TBALE_HEADER"));
		PDefaultTableModel model = new PDefaultTableModel(new Vector(), header);
		model.setEditingColumns(editableColumns);
		final JTable variableTable = new JTable(model);
		variableTable.getTableHeader().setReorderingAllowed(false);
		variableTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		variableTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				showValues(variableTable);
			}
		});
		return variableTable;
	}

	/** Shows the values of the row selected in source, and clears the other tables' selection. */
	private void showValues(JTable source)
	{
		stopEditing(table);
		int row = source.getSelectedRow();
		if (row < 0)
		{
			// The shown variable was unselected or moved back to the list
			if (source == itsCurrentTable)
			{
				itsCurrentTable = null;
				table.setModel(createValueModel(new Vector()));
			}
			return;
		}
		itsCurrentTable = source;
		table.setModel(itsValueModels[indexOf((String) source.getValueAt(row, 0))]);
		JTable[] tables = {itsIndependentTable, itsSurvivalTable, itsCensorTable};
		for (int i = 0; i < tables.length; i++)
		{
			if (tables[i] != source)
				tables[i].clearSelection();
		}
	}

	private void stopEditing(JTable editedTable)
	{
		if (editedTable.isEditing())
			editedTable.getCellEditor().stopCellEditing();
	}

	/** The first data column with this name; the dialog keys variables by their original name. */
	private int indexOf(String name)
	{
		for (int i = 0; i < itsColNames.length; i++)
		{
			if (itsColNames[i].equals(name))
				return i;
		}
		return -1;
	}

	private void restoreMapping(HashMap varInfoMap)
	{
		// Sorted on the original index, so the tables keep the column order
		List infoList = new ArrayList(varInfoMap.values());
		Collections.sort(infoList);
		for (int i = 0; i < infoList.size(); i++)
		{
			MappedVariableInfo info = (MappedVariableInfo) infoList.get(i);
			int index = info.getOrignalIndex();
			itsValueModels[index] = createValueModel(info.getDistinctAndMappedValuesTableModelVector());
			addVariable(getTable(info.getCategoryType()), itsColNames[index], info.getNewVarName(), info.getCategoryType());
		}
	}

	private JTable getTable(int category)
	{
		if (category == IDataConstant.TIME)
			return itsSurvivalTable;
		if (category == IDataConstant.CENSOR)
			return itsCensorTable;
		return itsIndependentTable;
	}

	private void addVariable(JTable target, String name, String newName, int category)
	{
		Vector row = new Vector();
		row.add(name);
		row.add(newName);
		row.add(IDataConstant.LABEL[category]);
		((PDefaultTableModel) target.getModel()).addRow(row);
		itsVariableModel.removeElement(name);
	}

	/** Moves the variables selected in the list to target; Time and Outcome take one each. */
	private void addSelectedVariables(JTable target)
	{
		Object[] names = itsVariableList.getSelectedValues();
		if (names.length == 0)
			return;
		if (target != itsIndependentTable && target.getRowCount() + names.length > 1)
		{
			String key = target == itsSurvivalTable ? "DP_ONETIME_MSG" : "DP_ONEOUTCOME_MSG";
			JOptionPane.showMessageDialog(this, MessageBundle.getValue(key), ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		for (int i = 0; i < names.length; i++)
		{
			int category = target == itsSurvivalTable ? IDataConstant.TIME : IDataConstant.CENSOR;
			// An independent variable with more distinct values than a nominal one may have starts as ratio
			if (target == itsIndependentTable)
				category = itsValueModels[indexOf((String) names[i])].getRowCount() > MAX_DISTINCT_VALUES ? IDataConstant.RATIO : IDataConstant.NOMINAL;
			addVariable(target, (String) names[i], (String) names[i], category);
		}
		target.setRowSelectionInterval(target.getRowCount() - 1, target.getRowCount() - 1);
	}

	/** Moves the variables selected in source back to the list, at their place in column order. */
	private void removeSelectedVariables(JTable source)
	{
		stopEditing(source);
		int[] rows = source.getSelectedRows();
		for (int i = rows.length - 1; i >= 0; i--)
		{
			String name = (String) source.getValueAt(rows[i], 0);
			((PDefaultTableModel) source.getModel()).removeRow(rows[i]);
			int position = 0;
			while (position < itsVariableModel.size() && indexOf((String) itsVariableModel.get(position)) < indexOf(name))
				position++;
			itsVariableModel.add(position, name);
		}
	}

	/** Sets every missing value of the shown variable to Auto Replace. */
	void autoReplace()
	{
		replaceMissingValues(true);
	}

	/** Sets the selected missing values of the shown variable to Auto Replace. */
	void setMissing()
	{
		replaceMissingValues(false);
	}

	/** Auto Replace imputes the median, which Time and Outcome variables may not have. */
	private void replaceMissingValues(boolean allRows)
	{
		if (itsCurrentTable == null)
			return;
		if (itsCurrentTable != itsIndependentTable)
		{
			JOptionPane.showMessageDialog(this, MessageBundle.getValue("DP_AUTOREPLACE_ERROR_MSG"), ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		stopEditing(table);
		int count = 0;
		for (int row = 0; row < table.getRowCount(); row++)
		{
			if ((allRows || table.isRowSelected(row)) && table.getValueAt(row, 0).equals(DataPreprocessor.MISSING_MARKER))
			{
				table.setValueAt(DataPreprocessor.AUTO_REPLACE_MARKER, row, 1);
				count++;
			}
		}
		if (count == 0)
			JOptionPane.showMessageDialog(this, MessageBundle.getValue("DP_NODATA_FORREPLACE_MSG"), ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
	}

	/** Clears the new value of the selected rows. */
	void deleteSelected()
	{
		setSelectedValues("");
	}

	/** Drops the records holding the selected values from the mapped data. */
	void ignoreSelected()
	{
		setSelectedValues(DataPreprocessor.IGNORE_MARKER);
	}

	private void setSelectedValues(String newValue)
	{
		stopEditing(table);
		int[] rows = table.getSelectedRows();
		for (int i = 0; i < rows.length; i++)
			table.setValueAt(newValue, rows[i], 1);
	}

	/** Gives every value of the shown variable its starting new value again. */
	void reset()
	{
		stopEditing(table);
		for (int row = 0; row < table.getRowCount(); row++)
			table.setValueAt(getDefaultNewValue((String) table.getValueAt(row, 0)), row, 1);
	}

	/**
	 * Checks names and values of every chosen variable, builds the variable info map and the mapped
	 * data, and runs ValidationThread, which disposes the dialog when the data passes.
	 */
	void validateAndClose()
	{
		stopEditing(table);
		JTable[] tables = {itsIndependentTable, itsSurvivalTable, itsCensorTable};
		for (int t = 0; t < tables.length; t++)
			stopEditing(tables[t]);
		if (itsIndependentTable.getRowCount() == 0)
		{
			showMessage("DP_NOINDEPENDENT_MSG");
			return;
		}
		HashMap varInfoMap = new HashMap();
		HashMap renamedColumns = new HashMap();
		// Columns left in the list keep their names in the data
		Set names = new HashSet();
		for (int i = 0; i < itsVariableModel.size(); i++)
			names.add(itsVariableModel.get(i));
		for (int t = 0; t < tables.length; t++)
		{
			for (int row = 0; row < tables[t].getRowCount(); row++)
			{
				String name = (String) tables[t].getValueAt(row, 0);
				String newName = ((String) tables[t].getValueAt(row, 1)).trim();
				int category = Arrays.asList(IDataConstant.LABEL).indexOf(tables[t].getValueAt(row, 2));
				int index = indexOf(name);
				String error = null;
				if (newName.length() == 0)
					error = "DP_VARIABLE_NAME_MSG";
				else if (!newName.matches("[A-Za-z0-9_]+"))
					error = "DP_INVALID_CHARACTERS";
				else if (newName.length() > MAX_NAME_LENGTH)
					error = "DP_INVALID_LENGTH";
				else if (!names.add(newName))
					error = "DP_DUPLICATE_NAME_MSG";
				PDefaultTableModel values = itsValueModels[index];
				String[][] oldAndNew = new String[values.getRowCount()][2];
				int ignoredCount = 0;
				for (int i = 0; i < oldAndNew.length && error == null; i++)
				{
					oldAndNew[i][0] = (String) values.getValueAt(i, 0);
					oldAndNew[i][1] = ((String) values.getValueAt(i, 1)).trim();
					if (oldAndNew[i][1].equals(DataPreprocessor.IGNORE_MARKER))
						ignoredCount++;
					else if (oldAndNew[i][1].equals(DataPreprocessor.AUTO_REPLACE_MARKER) && category >= IDataConstant.TIME)
						error = "DP_AUTOREPLACE_ERROR_MSG";
					else if (!oldAndNew[i][1].equals(DataPreprocessor.AUTO_REPLACE_MARKER) && !isNumber(oldAndNew[i][1]))
						error = "DP_ALL_VALUES_REQUIRED_MSG";
				}
				if (error == null && ignoredCount == oldAndNew.length)
					error = "DP_ALL_IGNORE_MSG";
				String[] changedValues = null;
				if (error == null)
				{
					// Strategy 1 imputes Auto Replace values with the median
					changedValues = itsPreprocessor.replaceAndImpute(oldAndNew, index, 1);
					if (category == IDataConstant.TIME && itsPreprocessor.getNegativeIndices(changedValues).length > 0)
						error = "DP_NONEGATIVE_FORTIME_MSG";
					else if (category == IDataConstant.TIME && itsPreprocessor.getZeroOrInvalidIndices(changedValues).length > 0)
						error = "DP_NOZERO_FORTIME_MSG";
					else if (category == IDataConstant.CENSOR && itsPreprocessor.getNonBinaryIndices(changedValues).length > 0)
						error = "DP_ZEROONE_FOROUTCOME_MSG";
					else if (category <= IDataConstant.ORDINAL && itsPreprocessor.getNonIntegerIndices(changedValues).length > 0)
						error = "DP_FRACTIONAL_MSG";
					else if (category <= IDataConstant.ORDINAL && DataPreprocessor.countDistinctValues(changedValues) > MAX_DISTINCT_VALUES)
						error = "DP_DISTINCT_VALUES_ERROR_MSG";
				}
				if (error != null)
				{
					// Shows the variable at fault before the message
					tables[t].setRowSelectionInterval(row, row);
					showMessage(error);
					return;
				}
				varInfoMap.put(newName, new MappedVariableInfo(index, name, newName, changedValues, values.getDataVector(), category));
				if (!newName.equals(name))
					renamedColumns.put(name, newName);
			}
		}
		String survivalMessage = null;
		if (itsSurvivalTable.getRowCount() == 0 && itsCensorTable.getRowCount() == 0)
			survivalMessage = "DP_NOSURVIVALDATA_MSG_WITHOUTDATA";
		else if (itsSurvivalTable.getRowCount() == 0)
			survivalMessage = "DP_NOTIME_MSG_WITHOUTDATA";
		else if (itsCensorTable.getRowCount() == 0)
			survivalMessage = "DP_NOOUTCOME_MSG_WITHOUTDATA";
		if (survivalMessage != null && JOptionPane.showConfirmDialog(this, MessageBundle.getValue(survivalMessage) + MessageBundle.getValue("DP_NOSURVIVALDATA_2"),
				ProdApplication.APP_TITLE, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return;
		MappedData data = itsPreprocessor.buildMappedData(varInfoMap);
		if (data.getMappedDataValues().length == 0)
		{
			showMessage("DP_NODATA_MSG");
			return;
		}
		mappedData = data;
		itsVariableInfoMap = varInfoMap;
		itsRenamedColumns = renamedColumns;
		ProgressBarModel progressModel = new ProgressBarModel(0, 100);
		ProgressDlg progressDlg = new ProgressDlg(this, progressModel, "Data Preprocessing", true);
		// The thread disposes this dialog on success; a cancelled progress must not race with it
		progressDlg.disableCancelBtn();
		// Set before the thread starts, since showDlg may return as soon as the dialog is disposed
		itsOption = 0;
		new ValidationThread(this, progressModel).start();
		progressDlg.showDlg();
		if (isDisplayable())
			itsOption = 1;
	}

	private void showMessage(String key)
	{
		JOptionPane.showMessageDialog(this, MessageBundle.getValue(key), ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
	}

	protected void setLayout()
	{
		JPanel variablePanel = new JPanel(new BorderLayout(5, 5));
		JPanel listPanel = new JPanel(new GridLayout(1, 1));
		listPanel.setBorder(BorderFactory.createTitledBorder(LabelBundle.getValue("VARIABLE_ID_LBL")));
		listPanel.add(new JScrollPane(itsVariableList));
		listPanel.setPreferredSize(new Dimension(150, 250));
		variablePanel.add(listPanel, BorderLayout.WEST);
		JPanel targetPanel = new JPanel();
		targetPanel.setLayout(new BoxLayout(targetPanel, BoxLayout.Y_AXIS));
		targetPanel.add(createTargetPanel(itsIndependentTable, LabelBundle.getValue("INDEPENDENT_VARIABLES_PANEL_TITLE"), "Independent", 140));
		targetPanel.add(createTargetPanel(itsSurvivalTable, LabelBundle.getValue("TIME_TXT_LBL"), "Time", 60));
		targetPanel.add(createTargetPanel(itsCensorTable, LabelBundle.getValue("CENSOR_TXT_LBL"), "Outcome", 60));
		variablePanel.add(targetPanel, BorderLayout.CENTER);

		JPanel valuePanel = new JPanel(new BorderLayout(5, 5));
		valuePanel.setBorder(BorderFactory.createTitledBorder(LabelBundle.getValue("VALUE_COL_HEADER")));
		JScrollPane valuePane = new JScrollPane(table);
		valuePane.setPreferredSize(new Dimension(350, 150));
		valuePanel.add(valuePane, BorderLayout.CENTER);
		JPanel valueBtnPanel = new JPanel(new GridLayout(0, 1, 5, 5));
		valueBtnPanel.add(createValueButton("Auto Replace All", new AutoReplaceAction(this)));
		valueBtnPanel.add(createValueButton("Auto Replace", new SetMissingAction(this)));
		valueBtnPanel.add(createValueButton("Ignore", new IgnoreSelectedAction(this)));
		valueBtnPanel.add(createValueButton(LabelBundle.getValue("RESET_BTN"), new ResetAction(this)));
		JPanel valueBtnHolder = new JPanel(new BorderLayout());
		valueBtnHolder.add(valueBtnPanel, BorderLayout.NORTH);
		valuePanel.add(valueBtnHolder, BorderLayout.EAST);

		JPanel mainPanel = new JPanel(new BorderLayout(5, 5));
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
		mainPanel.add(variablePanel, BorderLayout.CENTER);
		mainPanel.add(valuePanel, BorderLayout.SOUTH);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
	}

	/** The > and < buttons send "Add" or "Remove" followed by target to actions. */
	private JPanel createTargetPanel(JTable targetTable, String title, String target, int height)
	{
		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.Y_AXIS));
		btnPanel.add(Box.createVerticalGlue());
		btnPanel.add(createShiftButton(">", "Add" + target, ToolTipBundle.getValue("TOOLTIP_SELECT_VARIABLES")));
		btnPanel.add(Box.createVerticalStrut(5));
		btnPanel.add(createShiftButton("<", "Remove" + target, ToolTipBundle.getValue("TOOLTIP_UNSELECT_VARIABLES")));
		btnPanel.add(Box.createVerticalGlue());
		JPanel tablePanel = new JPanel(new GridLayout(1, 1));
		tablePanel.setBorder(BorderFactory.createTitledBorder(title));
		tablePanel.add(new JScrollPane(targetTable));
		tablePanel.setPreferredSize(new Dimension(350, height));
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.add(btnPanel, BorderLayout.WEST);
		panel.add(tablePanel, BorderLayout.CENTER);
		return panel;
	}

	private JButton createShiftButton(String text, String command, String toolTip)
	{
		JButton button = new JButton(text);
		button.setFont(new Font("MSSansSerif", Font.BOLD, 13));
		button.setDefaultCapable(false);
		button.setActionCommand(command);
		button.setToolTipText(toolTip);
		button.addActionListener(itsBtnListener);
		return button;
	}

	private JButton createValueButton(String text, Action action)
	{
		JButton button = new JButton(action);
		button.setText(text);
		button.setDefaultCapable(false);
		return button;
	}

	private JPanel createButtonPanel()
	{
		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
		btnPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 1));
		btnPanel.add(Box.createHorizontalGlue());
		btnPanel.add(itsOkBtn);
		btnPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		btnPanel.add(itsCancelBtn);
		btnPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		btnPanel.add(itsHelpBtn);
		btnPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		return btnPanel;
	}

	protected void actions(ActionEvent e)
	{
		String command = e.getActionCommand();
		if (command.equals(LabelBundle.getValue("DIALOG_BUTTON_HELP")))
		{
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpKey);
				itsHelpDialog.showHelp();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		else if (command.equals("OK"))
			validateAndClose();
		else if (command.equals("AddIndependent"))
			addSelectedVariables(itsIndependentTable);
		else if (command.equals("AddTime"))
			addSelectedVariables(itsSurvivalTable);
		else if (command.equals("AddOutcome"))
			addSelectedVariables(itsCensorTable);
		else if (command.equals("RemoveIndependent"))
			removeSelectedVariables(itsIndependentTable);
		else if (command.equals("RemoveTime"))
			removeSelectedVariables(itsSurvivalTable);
		else if (command.equals("RemoveOutcome"))
			removeSelectedVariables(itsCensorTable);
	}

	/** Keyed by new name, as the mapped header names the columns. */
	MappedVariableInfo getVariableInfo(String header)
	{
		return (MappedVariableInfo) itsVariableInfoMap.get(header);
	}

	public MappedData getMappedData()
	{
		return mappedData;
	}

	public JTable getSurvivalTable()
	{
		return itsSurvivalTable;
	}

	public JTable getCensorTable()
	{
		return itsCensorTable;
	}

	/** Original name to new name, for the chosen variables that were renamed. */
	public Map getRenamedColumns()
	{
		return itsRenamedColumns;
	}

	public HashMap getVariableInfoMap()
	{
		return itsVariableInfoMap;
	}
}
