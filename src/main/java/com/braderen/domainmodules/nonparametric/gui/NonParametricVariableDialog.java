/*
 * Lets the user pick two variables for a Fisher's exact or chi-square test and, if wanted, recode
 * them into classes before the test runs. Candidate variables fill a list; the right arrow moves
 * the highlighted one into the first target table if it is empty, otherwise into the second, and
 * the left arrow or Reset puts variables back. Each target table has its own ScaleInfo, filled by
 * the scaling dialog, which opens from the Recode button, a double-click, or on its own for
 * Fisher's test when a variable has more than two distinct values. OK checks that both targets are
 * filled, neither is constant and the case count is accepted, then builds a NonParametricParameter
 * from recoded data where a ScaleInfo matches and from raw columns otherwise; callers read it
 * through getParameter. Selection listeners make a new selection in one target table clear the
 * other's, and they set the enabled state of the arrow and Recode buttons.
 */
package com.braderen.domainmodules.nonparametric.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.commons.resource.TMAHelpFileBundle;
import com.braderen.commons.resource.ToolTipBundle;
import com.braderen.domainmodules.correlation.data.ScaleInfo;
import com.braderen.domainmodules.correlation.gui.ScalingDialog;
import com.braderen.domainmodules.nonparametric.data.NonParametricParameter;
import com.braderen.tma.data.IDataConstant;
import com.braderen.tma.gui.AllVariablePanel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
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

/**
 * GUI used for variable selection in the non parametric analysis
 */
public class NonParametricVariableDialog extends com.braderen.toolkit300.utility.AbstractDlg		{

private javax.swing.JPanel variablePanel;
private javax.swing.JTable variableTable;
private javax.swing.JTable selectedTable;
private javax.swing.JTable unselectedTable;

/**
 * Candidate list as built at construction; later moves never add or remove its rows, and
 * resetModels rebuilds the working list from it.
 */
private DefaultTableModel originalModel;
private DefaultTableModel variableModel;
/**
 * selectedModel holds the first analysis variable and unselectedModel the second; buildParameter
 * reads row 0 of each.
 */
private DefaultTableModel selectedModel;
private DefaultTableModel unselectedModel;

private JButton rightButton;
private JButton leftButton;
private JButton resetButton;
private JButton recodeButton;
private Action recodeAction;

/**
 * Zero is Swing's single-selection mode, so the candidate table allows one highlighted variable at
 * a time.
 */
private final int singleSelectionMode = 0;
private final int contiguousSelectionMode = 1;
private int adjustCount = 0;
private String helpIndex = "";
DataModel dataModel;
String leftLabel,rightLabel;
Font labelFont;
NonParametricParameter parameter;

private final int headerHeight = 25;
/**
 * If the mapped model has more rows than this, OK asks the user to confirm before going on.
 */
private final int maxPatients = 1000; // maximum number of cases

/**
 * Both values are passed unchanged to ScalingDialog; testType is 1 for FISHERS_EXACT and 9 for
 * CHI_SQUARE.
 */
private int scaleMode = 1;
private int testType = 1;
private String testName;
/**
 * firstScaleInfo belongs to the row in selectedTable and secondScaleInfo to the row in
 * unselectedTable; a ScaleInfo counts only when isDone() is true and its variable name equals that
 * row's name.
 */
private ScaleInfo firstScaleInfo, secondScaleInfo;
private final int unusedFlagZero = 0;
private final int unusedFlagOne = 1;

public NonParametricVariableDialog(javax.swing.JFrame aParentFrame,DataModel model,String aHelpIndex,String testName, String dialogTitle) {
						super(aParentFrame,dialogTitle);
						// The testName field is set only for these two names; for any other name
						// testType keeps its default of 1.
						if(testName.equals("FISHERS_EXACT")) {
							this.testType = 1;
							this.testName = testName;
						} else if(testName.equals("CHI_SQUARE")) {
							this.testType = 9;
							this.testName = testName;
						}

						this.helpIndex = aHelpIndex;
						// If the system look and feel cannot be set, the exception is ignored and
						// the current look stays.
						try {
							UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
						}
						catch (Exception exc) {
						}

						dataModel = model;
						// The candidate rows and headers are copied into new outer Vectors, so
						// adding or removing rows in the working model built later leaves this
						// list's rows as they are.
						DefaultTableModel originalModel1 = (DefaultTableModel)buildCandidateModel();
						Vector rowVector = new Vector(((PDefaultTableModel)originalModel1).getRowDataVector());
						Vector colVector = new Vector(((PDefaultTableModel)originalModel1).getColVector());
						originalModel = new PDefaultTableModel(rowVector,colVector);

						// Components must exist before setLayout places them, and pack sizes the
						// window only after the layout is built.
						initializeComponents();
						setLayout();
						pack();

						addWindowListener(new java.awt.event.WindowAdapter() {
							public void windowClosing(WindowEvent e) {
								closeDialog();
							}
						});
						itsOkBtn.requestFocus();
			}

		/*
		 * Builds the table model of the variables available for selection
		 */
		private DefaultTableModel buildCandidateModel()	{
						Vector header = new Vector();
						header.add(LabelBundle.getValue("VARIABLE_COL_HEADER"));
						header.add(LabelBundle.getValue("SCALE_COL_HEADER"));

						// The scale type array is read in step with the column names, one entry
						// per column at the same index.
						String[] variables = dataModel.getMappedModel().getColArray();
						int[] scaleType = dataModel.getCategorizationInfo();
						Vector rowVector = new Vector();
						int unused = 0;
						for(int loop = 0;loop < variables.length; loop++) {
							Vector var = new Vector();
							// Columns of scale type 4 or 5 are left out. Each other column shows
							// LABEL[type] as its scale; for example, columns A (type 0) and B
							// (type 4) give one row: A with LABEL[0].
							if(scaleType[loop] != 4 && scaleType[loop] != 5) {
									var.add(variables[loop]);
									var.add(IDataConstant.LABEL[scaleType[loop]]);
									rowVector.add(var);
							}
						}
						return new PDefaultTableModel(rowVector,header);
			}

		protected void initializeComponents() {
						super.initializeComponents();
						// Recode from the button or a double-click always passes false, so the
						// generic recode help is used, not the Fisher label and help.
						recodeAction = new AbstractAction(){
							public void actionPerformed(ActionEvent e)	{
										recodeSelected(false);
							}
						};

						recodeButton = new JButton(recodeAction);
						recodeButton.setText("Recode...");
						recodeButton.setDefaultCapable(false);
						recodeButton.setMnemonic(69);

						firstScaleInfo = new ScaleInfo();
						secondScaleInfo = new ScaleInfo();
						labelFont = new Font("MSSansSerif",Font.BOLD,13);
						leftLabel = "<";
						rightLabel = ">";
						leftButton = new JButton(leftLabel);
						leftButton.setFont(labelFont);
						rightButton = new JButton(rightLabel);
						rightButton.setFont(labelFont);

						rightButton.setDefaultCapable(false);
						leftButton.setDefaultCapable(false);
						// Both arrows and Reset send their action command through itsBtnListener,
						// and actions() then picks the move, return or reset step.
						rightButton.setActionCommand("RightShift");
						leftButton.setActionCommand("LeftShift");
						rightButton.addActionListener(itsBtnListener);
						leftButton.addActionListener(itsBtnListener);
						// The arrows start disabled; the selection listeners enable them once a
						// row is selected.
						rightButton.setEnabled(false);
						leftButton.setEnabled(false);

						String tooltipMsg = ToolTipBundle.getValue("TOOLTIP_UNSELECT_VARIABLE");
						leftButton.setToolTipText(tooltipMsg);
						tooltipMsg = ToolTipBundle.getValue("TOOLTIP_SELECT_VARIABLE");
						rightButton.setToolTipText(tooltipMsg);
						resetButton = new JButton(LabelBundle.getValue("RESET_BTN"));
						resetButton.setMnemonic('R');
						resetButton.setActionCommand("Reset");
						resetButton.addActionListener(itsBtnListener);
						resetButton.setDefaultCapable(false);

						// The working candidate model gets its own outer row Vector, so removeRow
						// here does not shrink originalModel.
						Vector r = new Vector(((PDefaultTableModel)originalModel).getRowDataVector());
						Vector c = new Vector(((PDefaultTableModel)originalModel).getColVector());
						variableModel = new PDefaultTableModel(r,c);
						variablePanel = new AllVariablePanel(variableModel);
						variableTable = ((AllVariablePanel)variablePanel).getVariableTable();
						variableTable.setSelectionMode(singleSelectionMode);
						ListSelectionModel listSelectionModelV1 = variableTable.getSelectionModel();
						// This listener enables the right arrow only while a target table still
						// has room.
						listSelectionModelV1.addListSelectionListener(new VariableTableSelectionListener());

						Vector colVector = new Vector();
						colVector.add(LabelBundle.getValue("VARIABLE_COL_HEADER"));
						colVector.add(LabelBundle.getValue("SCALE_COL_HEADER"));
						// The two target tables start empty with the same two headers as the
						// candidate list.
						selectedModel = new PDefaultTableModel();
						((PDefaultTableModel)selectedModel).setColumnIdentifiers(colVector);

						selectedTable = new JTable();
						selectedTable.setModel(selectedModel);
						selectedTable.setRowSelectionAllowed(true);
						selectedTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
						ListSelectionModel listSelectionModelV2 = selectedTable.getSelectionModel();
						listSelectionModelV2.addListSelectionListener(new SelectedTableSelectionListener());
						JTableHeader variableH = selectedTable.getTableHeader();
						variableH.setReorderingAllowed(false);
						variableH.setPreferredSize(new Dimension(0,headerHeight));
						variableH.setBorder(BorderFactory.createRaisedBevelBorder());
						// A double-click recodes only when isRecodeEnabled holds, so clicking an
						// empty table does nothing.
						selectedTable.addMouseListener(new MouseAdapter() {
							public void mouseClicked(MouseEvent e) {
												if (e.getClickCount() == 2) {
																if(!isRecodeEnabled())
																return;
																recodeSelected(false);
														}
											}
											});
						colVector = new Vector();
						colVector.add(LabelBundle.getValue("VARIABLE_COL_HEADER"));
						colVector.add(LabelBundle.getValue("SCALE_COL_HEADER"));

						unselectedModel = new PDefaultTableModel();
						((PDefaultTableModel)unselectedModel).setColumnIdentifiers(colVector);
						unselectedTable = new JTable();
						unselectedTable.setModel(unselectedModel);
						unselectedTable.setRowSelectionAllowed(true);
						unselectedTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
						ListSelectionModel listSelectionModelV3 = unselectedTable.getSelectionModel();
						listSelectionModelV3.addListSelectionListener(new AvailableTableSelectionListener());
						JTableHeader unselectedH = unselectedTable.getTableHeader();
						unselectedH.setReorderingAllowed(false);
						unselectedH.setPreferredSize(new Dimension(0,headerHeight));
						unselectedH.setBorder(BorderFactory.createRaisedBevelBorder());
						unselectedTable.addMouseListener(new MouseAdapter()	{
							public void mouseClicked(MouseEvent e) {
											if (e.getClickCount() == 2)	{
															if(!isRecodeEnabled())
															return;
															recodeSelected(false);
														}
													}
													});
						// Both target tables are empty at this point, so Recode starts disabled.
						recodeButton.setEnabled(isRecodeEnabled());
		}

		/**
		 * Returns true only when at least one target table has rows and at least one of them has a
		 * selected row.
		 */
		final boolean isRecodeEnabled() {
						if(selectedTable.getRowCount() == 0 && unselectedTable.getRowCount() == 0)
						return false;

						if(selectedTable.getSelectedRowCount() == 0 && unselectedTable.getSelectedRowCount() == 0)
						return false;

						return true;
		}

		private void recodeSelected(boolean isFisherExact)	{
						Vector varAttributes = null;
						ScaleInfo tmpScaleInfo = null;
						// The table with a selection decides the target; otherwise the second
						// table is used. In both cases row 0 of that model is sent to the dialog,
						// whatever row is selected.
						if (selectedTable.getSelectedRowCount() > 0) {
								varAttributes = (Vector)(selectedModel.getDataVector().get(0));
								tmpScaleInfo = firstScaleInfo;
							} else {
								varAttributes = (Vector)(unselectedModel.getDataVector().get(0));
								tmpScaleInfo = secondScaleInfo;
							}
						tmpScaleInfo = showScalingDialog(varAttributes,tmpScaleInfo,isFisherExact);
						// The result goes back into the slot of the same table; if the dialog
						// returns option 1, the passed ScaleInfo comes back and the slot is
						// unchanged.
						if (selectedTable.getSelectedRowCount() > 0) {
								firstScaleInfo = tmpScaleInfo;
								} else {
								secondScaleInfo = tmpScaleInfo;
							}
		}

		private ScaleInfo showScalingDialog(Vector varAttributes, ScaleInfo scaleInfo, boolean isFisherExact) {
					Vector varAttributes1 = varAttributes;
					String variableName = (String) varAttributes1.get(0);
					String scale = (String) varAttributes1.get(1);
					int scaleType;

					// A scale label equal to LABEL[3] opens the dialog in fractional mode; any
					// other label uses integer mode.
					if(scale.equals(IDataConstant.LABEL[3])) {
						scaleType = ScalingDialog.FRACTIONAL_SCALE;
						} else {
						scaleType = ScalingDialog.INTEGER_SCALE;
					}

					double[] cutPoints = new double[0];
					// Earlier cut points are offered again only when this ScaleInfo is done and
					// belongs to the same variable; otherwise the dialog starts with none.
					if (scaleInfo.isDone() && scaleInfo.getVariable().equals(variableName)) {
							cutPoints = scaleInfo.getCutPointList();
						}
					String[] attr = dataModel.getMappedModel().getColArray();
					// A linear search gives the column index whose name matches, and the raw
					// values of that column are handed to the dialog.
					int loop = 0;
					for(;loop < attr.length;loop++) {
						if(attr[loop].equals(variableName)) {
							break;
							}
					}
					double[] data = dataModel.getColumnValues(loop);
					ScalingDialog scalingDialog = null;

					// The Fisher variant adds an explanatory label and Fisher-specific help; the
					// other variant uses the general recode help.
					if(isFisherExact){
							String label = LabelBundle.getValue("FISHER_INFO_SCALING_MODEL_DIALOG_LBL");
							scalingDialog = new ScalingDialog(this,data,variableName,scale,cutPoints,scaleMode,testType,scaleType,label,TMAHelpFileBundle.getValue("FISHER_EXACT_TEST_RECODE_HELP_INDEX"));
						} else {
							scalingDialog = new ScalingDialog(this,data,variableName,scale,cutPoints,scaleMode,testType,scaleType,TMAHelpFileBundle.getValue("RECODE_HELP_INDEX"));
					}
					// An option of 1 returns the ScaleInfo passed in; any other option returns the
					// parameter the dialog produced.
					int option = scalingDialog.showDlg();
					if (option == 1) {
							return scaleInfo;
						} else {
							return scalingDialog.getParameter();
					}
			}

	protected void actions(ActionEvent e) {
		// Help is matched against the localized label text. It is a separate if, so this check
		// runs before the OK, arrow and Reset checks.
		if (e.getActionCommand().equals(LabelBundle.getValue("DIALOG_BUTTON_HELP"))) {
					try {
						itsHelpDialog = new HelpDialog(itsParentFrame,helpIndex);
						itsHelpDialog.showHelp();
					} catch(Exception exc) {
						exc.printStackTrace();
					}
			}
			if (e.getActionCommand().equals("OK")) {
					// itsOption is set to 0 before validation; validateSelection may set it to 1
					// and close the dialog itself.
					itsOption = 0;
					// The dialog closes only when a parameter was built; on any failed check it
					// stays open for correction.
					if(buildParameter()) {
					this.dispose();
					}
				} else if (e.getActionCommand().equals("LeftShift")) {
					returnToAvailable();
				} else if (e.getActionCommand().equals("RightShift")) {
					moveToTargetTable();
				} else if (e.getActionCommand().equals("Reset")) {
					resetModels();
			}
	}

	/**
	 * Returns null until OK succeeds; each successful OK replaces the previous parameter.
	 */
	public NonParametricParameter getParameter() {
		return parameter;
	}

	private void clearInvalidSelections(Vector invalidLabel) {
		// Only row 0 of each target table is checked. Selecting it fires that table's listener,
		// which clears the other table's selection, so returnToAvailable moves back only this
		// table's row.
		if(invalidLabel.indexOf(selectedTable.getValueAt(0,0))!= -1) {
			selectedTable.addRowSelectionInterval(0,0);
			returnToAvailable();
		}

		// Run second, so it sees the second table after the first block may already have moved a
		// row back.
		if(invalidLabel.indexOf(unselectedTable.getValueAt(0,0))!= -1) {
			unselectedTable.addRowSelectionInterval(0,0);
			returnToAvailable();
		}
	}

	/*
	 * valid the selection and if selection is done properly
	 */
	private boolean validateSelection() {
		int totalCategory = selectedTable.getRowCount() + unselectedTable.getRowCount();
		// Both target tables must hold a variable before anything else is checked.
		if(selectedModel.getRowCount() == 0 || unselectedModel.getRowCount() == 0) {
			JOptionPane.showMessageDialog(this,MessageBundle.getValue("CORRELATION_LEAST_VAR_REQ"),ProdApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);
			return false;
			}
		Vector constantVariableLabells = new Vector();
		String[] vars = new String[totalCategory];
		int nonConstantVar = 0;
		// The variable names to check are read from row 0 of each target table.
		vars[0] = (String) selectedTable.getValueAt(0,0);
		vars[1] = (String) unselectedTable.getValueAt(0,0);

		for(int loop = 0;loop < vars.length;loop++) {
			int distinct = 0;
			// A recoded variable counts its class intervals, not its raw values. For example, a
			// variable recoded into 3 intervals counts 3 even if its data has 10 distinct values;
			// a count of 1 marks it as constant.
			if(firstScaleInfo.isDone() && firstScaleInfo.getVariable().equals(vars[loop])) {
				distinct = firstScaleInfo.getClassIntervalInfo().length;
				} else if(secondScaleInfo.isDone() && secondScaleInfo.getVariable().equals(vars[loop])) {
				distinct = secondScaleInfo.getClassIntervalInfo().length;
				} else {
				distinct = getDistinctValueCount(vars[loop]);
			}

			if(distinct == 1) {
				constantVariableLabells.add(vars[loop]);
				} else {
				nonConstantVar++;
			}
		}

		// Any constant variable makes validation fail: the user is told which ones, and they are
		// moved back to the candidate list.
		if( constantVariableLabells.size() != 0) {
			StringBuffer label = new StringBuffer();
			if(constantVariableLabells.size() != 1) {
				label.append(MessageBundle.getValue("CONSTANT_VARIABLE_MANY_1"));
				// Several names are joined in parentheses; for ["Age", "Sex"], loop 0 appends
				// "(Age" and the last loop appends ", Sex)", giving "(Age, Sex)". Since this
				// branch needs at least two names, the closing parenthesis is always added.
				for(int loop=0;loop < constantVariableLabells.size();loop++) {
					if( loop == 0)
					label.append(new StringBuffer("(").append(constantVariableLabells.get(loop).toString()).toString());
					else if(loop != (constantVariableLabells.size() -1))
					label.append(new StringBuffer(", ").append(constantVariableLabells.get(loop).toString()).toString());
					else
					label.append(new StringBuffer(", ").append(constantVariableLabells.get(loop).toString()).append(")").toString());
				}
				label.append(MessageBundle.getValue("CONSTANT_VARIABLE_MANY_2"));
				} else {
				label.append(MessageBundle.getValue("CONSTANT_VARIABLE_ONE_1"));
				label.append(new StringBuffer("\"").append(constantVariableLabells.get(0).toString()).append("\"").toString());
				label.append(MessageBundle.getValue("CONSTANT_VARIABLE_ONE_2"));
			}
			String invalidMsgTitle = MessageBundle.getValue("VARIABLE_CONSTANT_VALUE_TITLE");
			JOptionPane.showMessageDialog(this,label.toString(),invalidMsgTitle,JOptionPane.PLAIN_MESSAGE);
			clearInvalidSelections( constantVariableLabells );
			return false;
			}

		if ( (selectedTable.getRowCount() + unselectedTable.getRowCount()) < 2 ) {
			JOptionPane.showMessageDialog(this,MessageBundle.getValue("CORRELATION_LEAST_VAR_REQ"),ProdApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);
			return false;
			}

		// For large data the user confirms: No sets itsOption to 1 and closes the dialog, closing
		// the prompt leaves the dialog open, and Yes goes on to return true.
		if (dataModel.getMappedModel().getRowCount() > maxPatients) {
				int option = JOptionPane.showConfirmDialog(this,MessageBundle.getValue("MAX_PATIENT_ERROR"),  MessageBundle.getValue("MAX_PATIENT_ERROR_TITLE"),JOptionPane.YES_NO_OPTION);
				if ( option == JOptionPane.NO_OPTION) {
					itsOption = 1;
					dispose();
					// Returning false after dispose keeps buildParameter from filling a parameter
					// for a dialog that is already closed.
					return false;
					} else if ( option == JOptionPane.CLOSED_OPTION) {
					return false;
				}
			}
			return true;
	}


	private boolean buildParameter(){
		if(!validateSelection())
		return false;

		parameter = new NonParametricParameter();
		Vector colVector = dataModel.getMappedModel().getColVector();
		// The first table supplies the dependent variable and the second the independent one, each
		// read from row 0.
		String dependant = (String) selectedModel.getValueAt(0,0);
		String independant = (String) unselectedModel.getValueAt(0,0);
		double[] firstAnalysisVar = null;
		double[] secondAnalysisVar = null;

		// Recoded data is used, and its ScaleInfo attached, only when the ScaleInfo is done and
		// names this variable; otherwise the raw column is looked up by name in the mapped model.
		if(firstScaleInfo.isDone() && firstScaleInfo.getVariable().equals(dependant)) {
			parameter.setFirstVarScaleInfo(firstScaleInfo);
			firstAnalysisVar = firstScaleInfo.getVariableData();
			} else {
			firstAnalysisVar = dataModel.getColumnValues(colVector.indexOf(dependant));
		}

		if(secondScaleInfo.isDone() && secondScaleInfo.getVariable().equals(independant)) {
			parameter.setSecondVarScaleInfo(secondScaleInfo);
			secondAnalysisVar = secondScaleInfo.getVariableData();
			} else {
				secondAnalysisVar = dataModel.getColumnValues(colVector.indexOf(independant));
			}

		// Data and header are stored in pairs, so each header matches the data array taken from
		// the same source.
		parameter.setFirstVariableData(firstAnalysisVar);
		parameter.setFirstVariableHeader(dependant);
		parameter.setSecondVariableData(secondAnalysisVar);
		parameter.setSecondVariableHeader(independant);
		return true;
	}

	private void resetModels() {
		// A fresh copy of originalModel's rows, so every variable moved out becomes available
		// again.
		Vector rowVector = new Vector(((PDefaultTableModel)originalModel).getRowDataVector());
		Vector colVector = new Vector(((PDefaultTableModel)originalModel).getColVector());
		variableModel = new PDefaultTableModel(rowVector,colVector);
		variableTable.setModel(variableModel);

		// The old headers are kept and applied to new, empty target models.
		colVector = ((PDefaultTableModel)selectedModel).getColVector();
		selectedModel = new PDefaultTableModel();
		selectedTable.setModel(selectedModel);
		((PDefaultTableModel)selectedModel).setColumnIdentifiers(colVector);

		colVector = ((PDefaultTableModel)unselectedModel).getColVector();
		unselectedModel = new PDefaultTableModel();
		unselectedTable.setModel(unselectedModel);
		((PDefaultTableModel)unselectedModel).setColumnIdentifiers(colVector);
		// Any recoding done earlier is dropped together with the selections.
		firstScaleInfo = new ScaleInfo();
		secondScaleInfo = new ScaleInfo();
		recodeButton.setEnabled(isRecodeEnabled());
	}

	/**
	 * Counts distinct values in the raw data of the named column, without regard to recoding.
	 */
	private int getDistinctValueCount(String column) {
		return dataModel.getNumberOfDistictValuesForVariable(column);
	}

	/*
	 * Move selected variables from Main table to Selected and unselected table
	 */
	private void moveToTargetTable() {
						// Each removal shifts later rows up by one, so delta is taken off each
						// index. For example, selected rows [2, 5] remove row 2 and then row 4,
						// which held the variable that was at 5.
						int indices[] = variableTable.getSelectedRows();
						int delta = 0;

						for (int ndx = 0; ndx < indices.length; ndx++) {
								int index = indices[ndx];
								index -= delta;
								delta++;
								Vector attribs = (Vector)(variableModel.getDataVector().get(index));
								int distinct = getDistinctValueCount(attribs.get(0).toString());
								ScaleInfo scaleInfo = new ScaleInfo();
								// For Fisher's test, a variable with more than two distinct values
								// must be recoded first; if the dialog ends without a finished
								// ScaleInfo, the variable stays in the list and the remaining
								// indices are skipped.
								if(testName.equals("FISHERS_EXACT") && distinct > 2) {
											scaleInfo = showScalingDialog(attribs,scaleInfo, true);
											if(!scaleInfo.isDone()){
															return;
												}
									}
								// An extra Boolean cell is appended to the row before it moves to
								// a target table.
								attribs.add(new Boolean(false));
								variableModel.removeRow(index);
								// The first table fills first; once it holds a row, further moves
								// go to the second table.
								if(selectedModel.getRowCount() == 0) {
										selectedModel.addRow(attribs);
										// Stores the new ScaleInfo for that table; it is an empty
										// ScaleInfo when no recoding took place.
										firstScaleInfo = scaleInfo;
										selectedTable.setRowSelectionInterval(0,0);
									}
								else {
										unselectedModel.addRow(attribs);
										secondScaleInfo = scaleInfo;
										unselectedTable.setRowSelectionInterval(0,0);
								}
							}
								// Selects and scrolls to the top candidate so the next move can
								// follow at once.
								if(variableTable.getRowCount() > 0)	{
										variableTable.setRowSelectionInterval(0,0);
										Rectangle rect = variableTable.getCellRect(variableTable.getSelectedRow(),1,false);
										variableTable.scrollRectToVisible(rect);
									}
							recodeButton.setEnabled(isRecodeEnabled());
			}
	private void returnToAvailable() {
					int[] indices = selectedTable.getSelectedRows();
					int delta = 0;
					// toggle stays true only if the first table had no selected rows; only then
					// are the second table's selected rows moved back.
					boolean toggle = true;
					for (int ndx = 0; ndx < indices.length; ndx++) {
										toggle = false;
										int index = indices[ndx];
										index -= delta;
										delta++;
										Vector attribs = (Vector)(selectedModel.getDataVector().get(index));
										selectedModel.removeRow(index);
										// An extra Boolean cell is appended before the row returns
										// to the candidate list.
										attribs.add(new Boolean(false));
										variableModel.addRow(attribs);
										// Moving a variable back discards its recoding, so a later
										// move starts with a fresh ScaleInfo.
										firstScaleInfo = new ScaleInfo();
										if(unselectedTable.getRowCount()>0)
										unselectedTable.setRowSelectionInterval(0,0);
								}
					if (toggle) {
										indices = unselectedTable.getSelectedRows();
										delta = 0;

										for (int ndx = 0; ndx < indices.length; ndx++) {
												int index = indices[ndx];
												index -= delta;
												delta++;

												Vector attribs = (Vector)(unselectedModel.getDataVector().get(index));
												unselectedModel.removeRow(index);
												attribs.add(new Boolean(false));
												variableModel.addRow(attribs);
												secondScaleInfo = new ScaleInfo();
												if(selectedTable.getRowCount() > 0)
												selectedTable.setRowSelectionInterval(0,0);
											}
								}
					// Returned rows are added at the end, so selecting the last row highlights the
					// variable just moved back and scrolls it into view.
					variableTable.setRowSelectionInterval(variableTable.getRowCount()-1,variableTable.getRowCount()-1);
					Rectangle rect = variableTable.getCellRect(variableTable.getSelectedRow(),1,false);
					variableTable.scrollRectToVisible(rect);
					recodeButton.setEnabled(isRecodeEnabled());
		}

	/**
	 * Puts the instruction label above the variable area.
	 */
	private JPanel createLabelPanel(){
		JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel tmpLbl = new JLabel(LabelBundle.getValue("FISHER_CORRELATION_DIALOG_LBL"),JLabel.LEFT);
		labelPanel.add(tmpLbl);

		return  labelPanel;
	}
	private JPanel createSelectedPanel() {
					JPanel targetPanel = new JPanel();
					targetPanel.setLayout(new BoxLayout(targetPanel,BoxLayout.Y_AXIS));
					targetPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
					LabelBundle.getValue("SELECTED_VARIABLES_PANEL_TITLE")));

					JPanel selectedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
					// The two target tables sit in stacked scroll panes of 205 by 50 pixels inside
					// one titled border.
					JScrollPane scrollV1 = new JScrollPane(selectedTable);
					scrollV1.setPreferredSize(new Dimension(205,50));
					targetPanel.add(scrollV1);
					JScrollPane scrollV2 = new JScrollPane(unselectedTable);
					scrollV2.setPreferredSize(new Dimension(205,50));
					JPanel panel = new JPanel();
					panel.add(scrollV2);
					panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
					targetPanel.add(panel);
					return targetPanel;
			}


	private JPanel createRecodePanel() {
					JPanel bottomPanel = new JPanel();
					bottomPanel.setLayout(new BoxLayout(bottomPanel,BoxLayout.Y_AXIS));
					bottomPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
						LabelBundle.getValue("TRANSFORMATION_PANEL_TITLE")));
					JLabel l = null;
					// The recode hint text depends on the test chosen at construction.
					if(testName.equals("FISHERS_EXACT"))
					l = new JLabel(LabelBundle.getValue("FISHER_RECODE_LBL"),JLabel.LEFT);
					else
					l = new JLabel(LabelBundle.getValue("CHI_SQUARE_RECODE_LBL"),JLabel.LEFT);
					JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
					labelPanel.add(l);
					JPanel varPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
					JLabel blank = new JLabel("");
					varPanel.add(blank);
					varPanel.add(recodeButton,BorderLayout.WEST);
					bottomPanel.add(labelPanel);
					bottomPanel.add(varPanel);
					return bottomPanel;
				}

	private JPanel createCenterPanel() {
					JPanel targetPanel = new JPanel(new BorderLayout());
					targetPanel.add(createSelectedPanel(),BorderLayout.NORTH);
					targetPanel.add(createRecodePanel(),BorderLayout.SOUTH);
					return targetPanel;
				}
	private JPanel createButtonPanel() {
					JPanel buttonPanel = new JPanel();
					buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.Y_AXIS));
					buttonPanel.add(rightButton);
					buttonPanel.add(new JLabel("   "));
					buttonPanel.add(leftButton);
					return buttonPanel;
		}
	private JPanel createVariablePanel() {
					JPanel variableP = new JPanel();
					variableP.setBorder(BorderFactory.createEtchedBorder());
					variablePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
						LabelBundle.getValue("INDEPENDENT_VAR_PANEL_TITLE")));
					variableP.add(variablePanel);
					variableP.add(createButtonPanel());
					JPanel centerPanel = createCenterPanel();
					variableP.add(centerPanel);
					// The candidate panel is given the center panel's preferred height so the two
					// columns line up; the center panel must be built before its height is read.
					int height = (int)centerPanel.getPreferredSize().getHeight();
					((AllVariablePanel)variablePanel).setHeight(height);
					return variableP;
	}

	private JPanel createResetPanel(){
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.add(resetButton);

		return panel;
	}
	private JPanel createOkPanel(){
		JPanel okPanel = new JPanel();
		okPanel.add(itsOkBtn);
		// Makes OK the default button, so Enter runs the same validation as clicking it.
		getRootPane().setDefaultButton(itsOkBtn);
		okPanel.add(itsCancelBtn);
		okPanel.add(itsHelpBtn);

		return okPanel;
	}

	private JPanel createSouthPanel(){
		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.add(createResetPanel(),BorderLayout.WEST);
		southPanel.add(createOkPanel(),BorderLayout.EAST);

		return southPanel;
	}

	/**
	 * Stacks the instruction label, the variable area and the Reset/OK row from top to bottom.
	 */
	protected void setLayout() {
		JPanel tmpPanel=new JPanel();
		tmpPanel.setLayout(new BoxLayout(tmpPanel,BoxLayout.Y_AXIS));
		tmpPanel.setBorder(BorderFactory.createEtchedBorder());
		tmpPanel.add(createLabelPanel());
		tmpPanel.add(createVariablePanel());
		tmpPanel.add(createSouthPanel());
		getContentPane().add(tmpPanel);
	}

	/**
	 * A new selection here clears the second table's selection, so the left arrow and Recode act
	 * on one table at a time; an empty selection disables the left arrow.
	 */
	private class SelectedTableSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
					if (e.getValueIsAdjusting()) {
							return;
						}
					ListSelectionModel lsm = (ListSelectionModel)e.getSource();
					if (lsm.isSelectionEmpty()) {
								leftButton.setEnabled(false);
								recodeButton.setEnabled(isRecodeEnabled());
								return;
							} else {
								unselectedTable.clearSelection();
								leftButton.setEnabled(true);
								recodeButton.setEnabled(isRecodeEnabled());
						   }
					}
		}

	/**
	 * Mirror of the first table's listener for the second target table: a new selection here
	 * clears the first table's selection.
	 */
	private class AvailableTableSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
					if (e.getValueIsAdjusting()) {
							return;
						}
					ListSelectionModel lsm = (ListSelectionModel)e.getSource();
					if (lsm.isSelectionEmpty()) {
								leftButton.setEnabled(false);
								recodeButton.setEnabled(isRecodeEnabled());
								return;
							} else  {
							selectedTable.clearSelection();
							leftButton.setEnabled(true);
							recodeButton.setEnabled(isRecodeEnabled());
						}
					}
			}

	/**
	 * The right arrow is enabled only when a candidate is highlighted and at least one target
	 * table is still empty.
	 */
	private class VariableTableSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
					if (e.getValueIsAdjusting()) {
							return;
					}
					if (!e.getValueIsAdjusting()) {
								if ((variableTable.getSelectedRowCount() > 0) && (variableTable.getRowCount() != 0)) {
											if ((selectedTable.getRowCount() > 0) && (unselectedTable.getRowCount() > 0)) rightButton.setEnabled(false);
											else rightButton.setEnabled(true);
											} else rightButton.setEnabled(false);
								}
					adjustCount = 0;
			   }
	}
}
