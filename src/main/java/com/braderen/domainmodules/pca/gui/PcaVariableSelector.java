/*
 * Shows a dialog in which the user moves column names of the data model's mapped table between an
 * "available" list and a "selected" list, then checks the choice and turns it into a PCAParameter.
 * The constructor fills the available list, optionally leaving out the survival and censor
 * columns, then builds the components, lays them out and packs. Pressing OK runs
 * validateSelection, which may prompt the user, move constant-valued variables back or dispose the
 * dialog, and only then buildParameters, which maps the selected names back to column indices to
 * copy their data. The two list models are the shared state that every move, check and extraction
 * reads, and itsOption is set to OK_OPTION or NO_OPTION depending on how the dialog ends.
 */
package com.braderen.domainmodules.pca.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.general.gui.ViewLog;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.commons.resource.ToolTipBundle;
import com.braderen.domainmodules.pca.data.PCAParameter;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputAdapter;

/**
 * The Class PcaVariableSelector, used for dealing with display of PCA var-selection dialog.
 */

public class PcaVariableSelector extends AbstractDlg {

	/** The help topic. */
	private String helpTopic = "";

	/** The mapped model */
	private DataModel dataModel = null;

	/** The variable list. */
	JList variableList;
	/** The selected variable list. */
	private JList selectedList;

	/** The variable list model. */
	private DefaultListModel variableListModel;
	/** The selected variable list model. */
	private DefaultListModel selectedListModel;

	/** The reset button. */
	private JButton resetButton;
	/** The add button. */
	private JButton addButton;
	/** The remove button. */
	private JButton removeButton;

	/** The add action. */
	private Action addAction;
	/** The remove action. */
	private Action removeAction;
	/** The reset action. */
	private Action resetAction;

	/**
	 * Only non-constant selected variables count toward this limit; going over it blocks OK with
	 * an error message.
	 */
	private final int MAX_VARIABLES = 25;
	/**
	 * A soft limit: a mapped model with more rows than this makes the user confirm before OK can
	 * succeed.
	 */
	private final int MAX_PATIENTS = 1000;

	/**
	 * Assigned only by buildParameters after a successful OK, so getParameter returns null when
	 * the dialog was cancelled or never confirmed.
	 */
	private PCAParameter pcaParameter;

	/**
	 * When true, the survival and censor columns never enter the available list, and
	 * validateSelection skips its survival-data prompt.
	 */
	boolean excludeSurvival;

	/**
	 * Instantiates a new PCA variable selection dialog.
	 * 
	 * @param parent
	 *            - TopFrame - the parent frame.
	 */
	public PcaVariableSelector(TopFrame parent, String helpTopic, DataModel model, boolean excludeSurvival, String title) {
		super(parent, title);
		this.helpTopic = helpTopic;
		this.dataModel = model;
		// Because columns can be skipped, positions in the available list may differ from column
		// indices, which is why getSelectedColumnIndices maps names back to indices.
		String[] variableNames = dataModel.getMappedModel().getColArray();

		selectedListModel = new DefaultListModel();
		variableListModel = new DefaultListModel();

		this.excludeSurvival = excludeSurvival;

		if (excludeSurvival) {

			for (int i = 0; i < variableNames.length; i++) {
				// put variables in list - exclude survivaltime
				// and censor
				if (i == dataModel.getSurvivalIndex() || i == dataModel.getCensorIndex()) {
					// Columns are skipped by index: for example, with survival at 2 and censor at
					// 3, only columns 0, 1, 4 and onward are listed.
					continue;
				}
				variableListModel.addElement(variableNames[i]);
			}
		} else {
			for (int i = 0; i < variableNames.length; i++) {
				variableListModel.addElement(variableNames[i]);
			}
		}

		// The order matters: initializeComponents creates the lists and buttons that setLayout
		// places, and pack must come last so the size follows the finished layout.
		initializeComponents();
		setLayout();
		this.pack();

		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				// User clicked the X in top-right corner
				closeDialog();
			}

			public void windowOpened(WindowEvent e) {
				// Focus goes to the available list once the window opens, so the keyboard acts at
				// once on its preselected first entry.
				variableList.requestFocus();
			}
		});
	}

	/**
	 * Checks if the selected variables in the selection list satisfy the preconditions.
	 * 
	 * @return true, if successful
	 */
	private boolean validateSelection() {

		// check for minimum number of variables - if less than three, display
		// error message
		int totalSelectedVars = selectedListModel.size();
		// At least three variables must be selected before any other check runs.
		if (totalSelectedVars < 3) {
			JOptionPane.showMessageDialog(PcaVariableSelector.this, MessageBundle.getValue("PCA_SHORT_OF_VARS"), ProdApplication.APP_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
			return false;
		}

		// collect the variables with a constant value and count the others
		Vector constantVariables = new Vector();
		String[] selectedVariableNames = new String[totalSelectedVars];
		int counterForNumberOfVars = 0;
		int varIndex;
		ArrayList selectedIndices = new ArrayList();
		for (varIndex = 0; varIndex < totalSelectedVars; varIndex++) {
			selectedVariableNames[varIndex] = (String) selectedListModel.get(varIndex);

			// A variable with one distinct value is constant. Its position is recorded so it can
			// be moved back, and it is not counted toward MAX_VARIABLES. For example, with
			// [A,B,C,D] selected and B constant, selectedIndices is [1] and the counter ends at 3.
			if (countDistinctValues(selectedVariableNames[varIndex]) == 1) { // not
																				// counting
																				// this
																				// variable
				selectedIndices.add(new Integer(varIndex));
				constantVariables.add(selectedVariableNames[varIndex]);
			} else {
				counterForNumberOfVars++;
			}
		}

		if (constantVariables.size() != 0) {
			// build the dialog string here

			// use this stringbuffer to display multi-line string
			StringBuffer middleString = new StringBuffer();
			// The names are joined one per line: the first has no leading newline, and each later
			// name is prefixed with "\n".
			middleString.append(constantVariables.get(0).toString());
			for (int varCounter = 1; varCounter < constantVariables.size(); varCounter++) {
				middleString.append(new StringBuffer("\n").append(constantVariables.get(varCounter).toString()).toString());
			}
			StringBuffer messageString = new StringBuffer();
			// The opening text changes between singular and plural wording depending on how many
			// constant variables were found.
			if (constantVariables.size() == 1) {
				messageString.append(MessageBundle.getValue("VARIABLE_CONSTANT_VALUE_ONE_SINGLE"));
			} else {
				messageString.append(MessageBundle.getValue("VARIABLE_CONSTANT_VALUE_ONE_MULTIPLE"));
			}
			messageString.append(new StringBuffer().append(middleString).append(MessageBundle.getValue("VARIABLE_CONSTANT_VALUE_TWO")).toString());

			String logTitle = MessageBundle.getValue("VARIABLE_CONSTANT_VALUE_TITLE");
			ViewLog validateLog = new ViewLog(this);
			// The message is written to the application message document rather than passed to
			// ViewLog, and the document is cleared as soon as the log dialog returns.
			ProdApplication.itsMessageDoc.insertNormalMsg(messageString.toString());
			validateLog.setTitle(logTitle);
			validateLog.setMessageOptions("");
			validateLog.setOkCancelBtnTxt("Yes", "No");
			validateLog.setSize(340, 200);
			validateLog.pack();
			validateLog.setLogBackground(new JPanel().getBackground());
			validateLog.setLogForeground(new JPanel().getForeground());
			// No ends the whole selector with NO_OPTION. Any other result moves the constant
			// variables back to the available list and validation continues.
			int modOption = validateLog.showDlg();
			ProdApplication.itsMessageDoc.clear();
			if (modOption == JOptionPane.NO_OPTION) {
				itsOption = JOptionPane.NO_OPTION;
				this.dispose();
				return false;
			} else {
				// move the constant variables back to the available list
				selectIndices(selectedIndices);
			}
		}

		// Constant variables are excluded from this count. With 27 selected, 2 of them constant,
		// the count is 25, which passes; with 26 non-constant, it fails.
		if (counterForNumberOfVars > MAX_VARIABLES) {
			String message = MessageBundle.getValue("MAX_VARIABLE_LIMIT_ERROR");
			String logTitle = MessageBundle.getValue("MAX_VARIABLE_LIMIT_TITLE");
			JOptionPane.showMessageDialog(itsParentFrame, message, logTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// do the var selection check again
		if (selectedListModel.size() < 3) {
			// This check is repeated because removing constant variables can shrink the selection.
			// For example, 4 selected with 2 constant leaves 2, which fails here.
			JOptionPane.showMessageDialog(PcaVariableSelector.this, MessageBundle.getValue("PCA_SHORT_OF_VARS"), ProdApplication.APP_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
			return false;
		}

		if (!excludeSurvival) {

			// check for survival and censor data within the selected data
			ArrayList fundamentalMessages = dataModel.getSurvivalData(selectedListModel.toArray());
			// Any message returned by the data model for the selected names makes the user confirm
			// with Yes or No; Yes falls through to the row-count check.
			if (!fundamentalMessages.isEmpty()) {
				StringBuffer errorMessage = new StringBuffer();
				for (int counterForStringBuffer = 0; counterForStringBuffer < fundamentalMessages.size(); counterForStringBuffer++) {
					errorMessage.append(new StringBuffer(String.valueOf(fundamentalMessages.get(counterForStringBuffer).toString())).append("\n").toString());
				}
				int modOption = JOptionPane
						.showConfirmDialog(
								PcaVariableSelector.this,
								new StringBuffer(String.valueOf(MessageBundle.getValue("WHICH_SURVIVAL_DATA_1"))).append("\n").append(errorMessage).append(
										MessageBundle.getValue("DP_NOSURVIVALDATA_2")).toString(), ProdApplication.APP_TITLE,
								JOptionPane.YES_NO_OPTION);
				// No records NO_OPTION and returns false without disposing the dialog. Closing the
				// prompt only returns false, so the user can keep editing the selection.
				if (modOption == JOptionPane.NO_OPTION) {
					itsOption = JOptionPane.NO_OPTION;
					return false;
				} else if (modOption == JOptionPane.CLOSED_OPTION) {
					return false;
				}
			}
		}

		// The row count is taken from the whole mapped model, not from the selection, so this
		// prompt appears whenever the table has more than 1000 rows.
		if (dataModel.getMappedModel().getRowCount() > MAX_PATIENTS) {
			int modOption = JOptionPane.showConfirmDialog(PcaVariableSelector.this, MessageBundle.getValue("MAX_PATIENT_ERROR"), MessageBundle
					.getValue("MAX_PATIENT_ERROR_TITLE"), JOptionPane.YES_NO_OPTION);
			// No disposes the dialog with NO_OPTION, closing the prompt leaves it open, and Yes
			// lets validation pass.
			if (modOption == JOptionPane.NO_OPTION) {
				itsOption = JOptionPane.NO_OPTION;
				dispose();
				return false;
			}

			if (modOption == JOptionPane.CLOSED_OPTION) {
				return false;
			}
		}

		// validation check passed
		return true;
	}

	/**
	 * The positions were recorded from selectedListModel in the same pass, before anything moved,
	 * so they still match its entries. They replace the user's current selection in that list
	 * before being moved back.
	 */
	private void selectIndices(ArrayList selectedIndices) {
		int[] list = new int[selectedIndices.size()];
		for (int cntr = 0; cntr < selectedIndices.size(); cntr++) {
			list[cntr] = ((Integer) (selectedIndices.get(cntr))).intValue();
		}
		selectedList.setSelectedIndices(list);
		moveToAvailable();
	}

	/**
	 * Returns the number of distict values for the given variable.
	 * 
	 * @param var -
	 *            the variableName
	 * 
	 * @return int - number of distict values
	 */
	private int countDistinctValues(String var) {
		// The count comes from the data model, looked up by variable name.
		return dataModel.getNumberOfDistictValuesForVariable(var);
	}

	/**
	 * Initialize components. Overrides abstract method
	 */
	protected void initializeComponents() {
		super.initializeComponents();

		// The actions must exist before the buttons below, because each JButton takes its Action
		// at construction.
		initializeActions();

		addButton = new JButton(addAction);
		addButton.setDefaultCapable(false);
		// The actions are created without a name, so each button's text and tooltip are set here
		// instead.
		addButton.setText(">");
		addButton.setFont(new java.awt.Font("MSSansSerif", Font.BOLD, 13));

		removeButton = new JButton(removeAction);
		removeButton.setDefaultCapable(false);
		removeButton.setText("<");
		removeButton.setFont(new java.awt.Font("MSSansSerif", Font.BOLD, 13));
		// Remove starts disabled because the selected list starts empty; the listener on that list
		// enables it once something is selected.
		removeButton.setEnabled(false);
		removeButton.setToolTipText(ToolTipBundle.getValue("TOOLTIP_UNSELECT_VARIABLES"));

		addButton.setToolTipText(ToolTipBundle.getValue("TOOLTIP_SELECT_VARIABLES"));

		resetButton = new JButton(resetAction);
		resetButton.setDefaultCapable(false);
		resetButton.setText(LabelBundle.getValue("RESET_BTN"));
		resetButton.setMnemonic(KeyEvent.VK_R);

		itsCancelBtn.setDefaultCapable(false);
		itsHelpBtn.setDefaultCapable(false);
		// Pressing Enter triggers OK. The other buttons opt out of default-button handling so they
		// never take that role.
		getRootPane().setDefaultButton(itsOkBtn);

		variableList = new JList(variableListModel);
		// One handler serves as both the mouse and the mouse-motion listener, because it needs
		// press and release to track the drag start and drag events to extend the selection.
		DragSelectionHandler dsh = new DragSelectionHandler(this);
		variableList.addMouseMotionListener(dsh);
		variableList.addMouseListener(dsh);
		variableList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		ListSelectionListener al = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				// Add is enabled only while at least one available entry is selected. Moving
				// entries out changes the selection, which fires this check again.
				if (variableList.getSelectedIndex() == -1) {
					addButton.setEnabled(false);
				} else {
					addButton.setEnabled(true);
				}
			}
		};
		variableList.addListSelectionListener(al);

		// select the first variable by default
		if (variableListModel.getSize() != 0) {
			// The listener is attached before this call, so preselecting the first entry also
			// enables the add button.
			variableList.setSelectedIndex(0);
		}

		selectedList = new JList(selectedListModel);
		DragSelectionHandler dsh2 = new DragSelectionHandler(this);
		selectedList.addMouseMotionListener(dsh2);
		selectedList.addMouseListener(dsh2);
		ListSelectionListener al2 = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				if (selectedList.getSelectedIndex() == -1) {
					removeButton.setEnabled(false);
				} else {
					removeButton.setEnabled(true);
				}
			}
		};
		selectedList.addListSelectionListener(al2);
	}

	/**
	 * Initialize the actions.
	 */
	protected void initializeActions() {
		addAction = new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				moveToSelected();
			}
		};
		removeAction = new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				moveToAvailable();
			}
		};
		resetAction = new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				moveAllToAvailable();
			}
		};
	}

	/**
	 * Sets the layout of the window.
	 */
	protected void setLayout() {
		String dialogLabel = LabelBundle.getValue("PCA_DIALOG_LBL");
		JLabel label = new JLabel(dialogLabel);

		JPanel labelPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		labelPnl.add(label);
		// The label goes at the top, the two lists in the center and the button row at the bottom.
		this.getContentPane().add(labelPnl, BorderLayout.NORTH);

		this.getContentPane().add(createListsPanel(), BorderLayout.CENTER);
		this.getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
	}

	/**
	 * this method creates a new content panel
	 * 
	 * @return JPanel to be returned to the variable selection dialog
	 */
	protected JPanel createListsPanel() {
		JPanel c = new JPanel();
		c.setLayout(new FlowLayout());
		c.setBorder(BorderFactory.createTitledBorder(""));

		JPanel availablePnl = new JPanel(new GridLayout(1, 1));
		TitledBorder titleBorder = BorderFactory.createTitledBorder("Variables");
		availablePnl.setBorder(titleBorder);
		availablePnl.add(new JScrollPane(variableList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
		// Both lists share this 135x176 size, since the selected panel copies it.
		availablePnl.setPreferredSize(new Dimension(135, 176));

		JPanel selectedPnl = new JPanel(new GridLayout(1, 1));
		TitledBorder titleBorder2 = BorderFactory.createTitledBorder("Selected variables");
		selectedPnl.setBorder(titleBorder2);
		selectedPnl.add(new JScrollPane(selectedList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
		selectedPnl.setPreferredSize(availablePnl.getPreferredSize());

		JPanel selectBtns = new JPanel();
		selectBtns.setLayout(new BoxLayout(selectBtns, BoxLayout.Y_AXIS));
		selectBtns.add(addButton);
		selectBtns.add(Box.createVerticalStrut(5));
		selectBtns.add(removeButton);

		c.add(availablePnl);
		// Empty labels act as spacers between the FlowLayout items.
		c.add(new JLabel());
		c.add(selectBtns);
		c.add(new JLabel());
		c.add(selectedPnl);

		return c;
	}

	/**
	 * Creates the panel with the reset, OK, cancel and help buttons.
	 */
	private JPanel createButtonPanel() {
		JPanel btnPnlRight = new JPanel();
		btnPnlRight.setLayout(new BoxLayout(btnPnlRight, BoxLayout.X_AXIS));
		btnPnlRight.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 1));
		btnPnlRight.add(Box.createHorizontalGlue());
		btnPnlRight.add(itsOkBtn);
		btnPnlRight.add(Box.createRigidArea(new Dimension(5, 5)));
		btnPnlRight.add(itsCancelBtn);
		btnPnlRight.add(Box.createRigidArea(new Dimension(5, 5)));
		btnPnlRight.add(itsHelpBtn);
		btnPnlRight.add(Box.createRigidArea(new Dimension(5, 5)));

		this.getRootPane().setDefaultButton(itsOkBtn);

		// The character 'H' and key code 27, KeyEvent.VK_ESCAPE, are passed to the focus manager's
		// ignore lists.
		char[] h = { 'H' };
		int[] k = { 27 };
		itsTKFldFocusManager.setIgnoreChars(h);
		itsTKFldFocusManager.setIgnoreKeyEvents(k);

		TKFldMouseListener HlpMouseListnr = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(HlpMouseListnr);

		JPanel compoundButtonPnl = new JPanel();
		compoundButtonPnl.setLayout(new BoxLayout(compoundButtonPnl, BoxLayout.X_AXIS));
		compoundButtonPnl.add(Box.createHorizontalStrut(5));
		compoundButtonPnl.add(resetButton);
		compoundButtonPnl.add(Box.createHorizontalGlue());
		compoundButtonPnl.add(btnPnlRight);

		return compoundButtonPnl;
	}

	/**
	 * Triggered by user actions.
	 * 
	 * @param ae
	 *            - ActionEvent
	 */
	protected void actions(ActionEvent ae) {
		// Action logic
		if (ae.getActionCommand().equals(LabelBundle.getValue("DIALOG_BUTTON_HELP"))) {
			// The help button is recognized by its localized label. Any exception while showing
			// help is printed, and the dialog stays usable.
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame, helpTopic);
				itsHelpDialog.showHelp();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (ae.getActionCommand().equals("OK")) {
			// The && short-circuits, so buildParameters runs only after validation passes, and the
			// dialog closes with OK_OPTION only when both succeed.
			if (validateSelection() && buildParameters()) {
				itsOption = JOptionPane.OK_OPTION;
				this.dispose();
			}
		}
	}

	/**
	 * Method for building the parameter.
	 * 
	 * @return true, if at least three variables are selected
	 */
	public boolean buildParameters() {
		// This repeats the minimum of three. Each call to getSelectedVariableNames recomputes the
		// sorted column indices.
		if (this.getSelectedVariableNames().length >= 3) {
			pcaParameter = new PCAParameter();
			pcaParameter.setSelectedVariableNames(this.getSelectedVariableNames());
			pcaParameter.setSelectedVariablesData(this.getSelectedData());
			// The patient count is the number of rows in the model's double-value table, which is
			// also the row count of getSelectedData.
			pcaParameter.setPatientCount(dataModel.getDoubleValues().length);
			pcaParameter.setRecordNos(dataModel.getRecordNoSortedOnTime());
			return true;
		}
		return false;
	}

	public PCAParameter getParameter() {
		return pcaParameter;
	}

	public double[][] getSelectedData() {
		// Every row is copied, keeping only the selected columns. Their order follows ascending
		// column index, not list order, so it matches getSelectedVariableNames. For example, a
		// selected list [C (column 5), A (column 1)] yields columns [1, 5].
		double[][] allData = dataModel.getDoubleValues();
		int[] selectedColIndices = this.getSelectedColumnIndices();
		double[][] dataToReturn = new double[allData.length][selectedColIndices.length];
		for (int i = 0; i < allData.length; i++) {
			for (int j = 0; j < selectedColIndices.length; j++) {
				dataToReturn[i][j] = allData[i][selectedColIndices[j]];
			}
		}
		return dataToReturn;
	}

	public String[] getSelectedVariableNames() {
		int[] selectedColIndices = this.getSelectedColumnIndices();
		String[] varNames = dataModel.getMappedModel().getColArray();
		String[] selectedVars = new String[selectedColIndices.length];
		for (int i = 0; i < selectedColIndices.length; i++) {
			selectedVars[i] = varNames[selectedColIndices[i]];
		}
		return selectedVars;
	}

	public int[] getSelectedColumnIndices() {
		// Each selected name is matched to the first column with an equal name; if nothing
		// matches, that slot keeps its initial value of 0.
		int[] cols = new int[selectedListModel.size()];
		String[] colNames = dataModel.getMappedModel().getColArray();
		for (int i = 0; i < selectedListModel.size(); i++) {
			String colName = (String) (selectedListModel.get(i));
			for (int j = 0; j < colNames.length; j++) {
				if (colNames[j].equals(colName)) {
					cols[i] = j;
					break;
				}
			}
		}

		// sort the column indices in ascending order
		for (int i = 0; i < cols.length; i++) {
			for (int j = i; j < cols.length; j++) {
				if (cols[i] > cols[j]) {
					int temp = cols[i];
					cols[i] = cols[j];
					cols[j] = temp;
				}
			}
		}
		return cols;
	}

	/**
	 * Moves elements to selected.
	 */
	protected void moveToSelected() {
		// The selected values are taken as a snapshot before the models change. They are appended
		// to the end of the selected list in their listed order, and removeElement drops the first
		// equal entry from the available list.
		Object[] toAdd = variableList.getSelectedValues();
		for (int cntr = 0; cntr < toAdd.length; cntr++) {
			selectedListModel.addElement((String) toAdd[cntr]);
			variableListModel.removeElement((String) toAdd[cntr]);
		}
	}

	/**
	 * Moves elements to Available.
	 */
	protected void moveToAvailable() {
		// Returned entries go to the end of the available list, so its first order is not
		// restored; duplicates are never created, because each entry moves rather than being
		// copied.
		Object[] toAdd = selectedList.getSelectedValues();
		for (int cntr = 0; cntr < toAdd.length; cntr++) {
			variableListModel.addElement((String) toAdd[cntr]);
			selectedListModel.removeElement((String) toAdd[cntr]);
		}
	}

	/**
	 * Moves all elements to Available.
	 */
	protected void moveAllToAvailable() {
		// Every selected entry is appended, in order, to the available list before the selected
		// model is cleared in one step.
		for (int cntr = 0; cntr < selectedListModel.size(); cntr++) {
			variableListModel.addElement(selectedListModel.get(cntr));
		}
		selectedListModel.removeAllElements();
	}

	/**
	 * The Class DragSelectionHandler, simplifies the execution of mouse actions on lists.
	 */
	private static class DragSelectionHandler extends MouseInputAdapter {

		/** The drag start. */
		Point dragStart;

		/** The owner. */
		final PcaVariableSelector owner;

		/**
		 * Instantiates a new drag selection handler.
		 * 
		 * @param owner
		 *            - PcaVariableSelector - the owner
		 */
		private DragSelectionHandler(PcaVariableSelector owner) {
			this.owner = owner;
			dragStart = null;
		}

		public void mousePressed(MouseEvent me) {
			// The press point is recorded so that later drag events know the anchor cell; the
			// release clears it, which ends drag-selection.
			dragStart = me.getPoint();
		}

		public void mouseReleased(MouseEvent me) {
			dragStart = null;
		}

		public void mouseDragged(MouseEvent me) {
			JList list = (JList) me.getSource();
			// ignore dragging with the right button
			if ((dragStart == null) || me.isConsumed() || !SwingUtilities.isLeftMouseButton(me)) {
				return;
			}

			int index = list.locationToIndex(me.getPoint());
			// drag to a free area -> ignore
			if (index == -1) {
				return;
			}

			// The anchor comes from the press point, so a drag selects the whole range between
			// where the press started and the cell under the pointer.
			int anchor = list.locationToIndex(dragStart);
			// dragging within the anchor cell -> ignore
			if (index == anchor) {
				return;
			}

			Rectangle cellBounds = list.getCellBounds(index, index);
			// The cell bounds are checked for null before scrolling, and this method then returns
			// without changing the selection.
			if (cellBounds == null) {
				return;
			}
			list.scrollRectToVisible(cellBounds);
			// Scrolling first reveals cells as the drag passes the edge of the viewport. The
			// interval then replaces any earlier selection; for example, pressing on row 2 and
			// dragging to row 5 selects rows 2 through 5.
			list.setSelectionInterval(anchor, index);
		}
	}
}
