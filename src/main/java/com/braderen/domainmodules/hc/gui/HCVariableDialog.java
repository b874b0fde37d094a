/*
 * Lets the user pick which variables enter a hierarchical clustering run and which linkage rule to
 * use, then packs the chosen data into an HCParameter for the controller. Variables start in an
 * available table built from the data model, which leaves out categories 4 and 5. The arrow
 * buttons move them to a selected table, and two index lists follow each table row for row by
 * position in variableNames. On OK, validateSelection checks the selection, then createParameter
 * copies the chosen columns and the survival and censor column names into the parameter and hands
 * it to the analysis. Reset restores both tables from originalModel and sets the linkage back to
 * average.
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

public class HCVariableDialog extends AbstractDlg {
	
	protected ClassLoader classLoader;
	private JPanel allVariablePanel;	
	private JPanel linkageMethodPanel;
	private JTable variableTable,selectedTable;
	/**
	 * Filled by createParameter from selectedIndexList when OK passes validation.
	 */
	private int[] selectedIndexes;	
	private DefaultTableModel originalModel,availableModel,selectedModel;	
	private JButton selectButton, unselectButton,resetButton;
	/**
	 * activeTable holds stateOff while the available table last got a selection and stateOn while
	 * the selected table did; the arrow buttons read it to decide which way a move goes.
	 */
	private final int stateOff = 0;
    private final int stateOn = 1;
    private int activeTable = 0; 
	private int rowIndexes[];
	private String helpId = "";
	DataModel dataModel;
	String leftLabel,rightLabel;
	Font buttonFont;
	HCParameter parameter;
	ButtonGroup linkageGroup;
	JRadioButton averageButton,singleButton,completeButton;
	// 0 = average, 1 = single, 2 = complete
	int linkageMethod = 0;
	HCController analysis;
	int[] categorizationInfo;
	String[] variableNames;
	/**
	 * Parallel to the rows of availableModel: entry r holds the position in variableNames of the
	 * variable shown in row r; both move methods remove and append entries in the same order as
	 * the table rows to keep this alignment.
	 */
	private ArrayList availableIndexes;
    /**
     * Parallel to the rows of selectedModel in the same way; createParameter reads the chosen
     * variable names through it.
     */
    private ArrayList selectedIndexList;
	/**
	 * Upper bound on selected variables that are not constant, checked in validateSelection.
	 */
	private final int MAX_VARIABLES =  25;
	/**
	 * Above this many rows in the mapped model, the user is asked whether to go on.
	 */
	private final int MAX_PATIENTS = 1000;
		
	public HCVariableDialog(JFrame parent,DataModel dataModel,HCController analysis,String helpId) {		
	    super(parent,LabelBundle.getValue("HC_MAIN_DIALOG_TITLE"));
		this.analysis = analysis;
		this.helpId = helpId;
	    // A failure to switch to the system look and feel is ignored, and the current look and
	    // feel stays in place.
	    try {
	        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	    }
	    catch (Exception e) {}
	    
	    this.dataModel = dataModel;
	    
		// The Vector copy constructor copies only the outer list, so the row Vectors themselves
		// are shared between temp and originalModel.
		DefaultTableModel temp = createVariableModel();
		Vector record = new Vector(((PDefaultTableModel)temp).getRowDataVector());
		Vector header = new Vector(((PDefaultTableModel)temp).getColVector());
		originalModel = new PDefaultTableModel(record, header);
	    
		// Order matters: initializeComponents copies originalModel into availableModel, and
		// setLayout places the components created there and creates the linkage buttons that Reset
		// later uses.
		initializeComponents();
	    setLayout();
	    pack();
	    
	    // Closing from the title bar goes through closeDialog, not through actions, so no
	    // parameter is built.
	    addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
		       closeDialog();
		    }
		});
	    itsOkBtn.requestFocus();		
	}
	
	/**
	 * Builds the two-column model of variable name and scale label from the mapped model's
	 * columns. categorizationInfo is read by column index, so it needs at least as many entries as
	 * getColArray returns, and the label is IDataConstant.LABEL looked up by that category. For
	 * example, categories {0, 4, 2} keep columns 0 and 2 and drop column 1.
	 */
	private DefaultTableModel createVariableModel(){		
		//model used to populate the Variable Table.
		Vector colNames = new Vector();
		Vector contents = new Vector();		
		
		//add column headers.
		colNames.add(LabelBundle.getValue("VARIABLE_COL_HEADER"));
		colNames.add(LabelBundle.getValue("SCALE_COL_HEADER"));
		
    	String selVars[] = dataModel.getMappedModel().getColArray();
		int categorizationInfo[] = dataModel.getCategorizationInfo();
		this.categorizationInfo = dataModel.getCategorizationInfo(); 
		
		// variables categorized as 4 or 5 are left out
		for(int i=0;i<selVars.length;i++){
			Vector record = new Vector();
			if((categorizationInfo[i] != 4) && (categorizationInfo[i] != 5)){
				record.add(selVars[i]); 
				record.add(IDataConstant.LABEL[categorizationInfo[i]]);		
				contents.add(record);
			}
		}
		
		return(new PDefaultTableModel(contents,colNames));		
	}	
	
	/**
	 * Creates the arrow and reset buttons, the available table (through AllVariablePanel over a
	 * copy of originalModel) and the empty selected table, then seeds variableNames and the two
	 * index lists. Both arrows start disabled; only the selection listeners enable them.
	 */
	protected void initializeComponents(){		
		super.initializeComponents();
		classLoader = getClass().getClassLoader();				
        buttonFont = new Font("MSSansSerif", Font.BOLD, 13);
		leftLabel = "<";
		rightLabel = ">";		
		unselectButton = new JButton(leftLabel);
		unselectButton.setFont(buttonFont);					        
		selectButton = new JButton(rightLabel);
		selectButton.setFont(buttonFont);
		// With setDefaultCapable(false) the arrows cannot become the default button, so Enter
		// stays with OK, which createOkCancelPanel sets as default.
		selectButton.setDefaultCapable(false);
		unselectButton.setDefaultCapable(false);		
		selectButton.setActionCommand("RightShift");
		unselectButton.setActionCommand("LeftShift");		
		selectButton.addActionListener(itsBtnListener);
		unselectButton.addActionListener(itsBtnListener);
		selectButton.setEnabled(false);
		unselectButton.setEnabled(false);
		
		// Set ToolTips for both buttons		
		unselectButton.setToolTipText(ToolTipBundle.getValue("TOOLTIP_UNSELECT_VARIABLES"));	
		selectButton.setToolTipText(ToolTipBundle.getValue("TOOLTIP_SELECT_VARIABLES"));		
		
		//reset button
		resetButton= new JButton(LabelBundle.getValue("RESET_BTN"));
		resetButton.setMnemonic(KeyEvent.VK_R);
		resetButton.setActionCommand("Reset");
		resetButton.addActionListener(itsBtnListener);
		resetButton.setDefaultCapable(false);
		
		// A fresh outer row list is built so that removing rows from availableModel leaves
		// originalModel's row list whole for Reset.
		Vector record = new Vector(((PDefaultTableModel)originalModel).getRowDataVector());
		Vector header = new Vector(((PDefaultTableModel)originalModel).getColVector());
		availableModel = new PDefaultTableModel(record, header);
		
		//create the allVariablePanel
		allVariablePanel = new AllVariablePanel(availableModel);
				
		//get handles from parent class to all available variable panel.
     	variableTable = ((AllVariablePanel)allVariablePanel).getVariableTable();
        variableTable.getSelectionModel().addListSelectionListener(new AvailableListener()); 

		Vector colNames = new Vector();
		colNames.add(LabelBundle.getValue("VARIABLE_COL_HEADER"));
		colNames.add(LabelBundle.getValue("SCALE_COL_HEADER"));
		
		selectedModel =  new PDefaultTableModel();
    	((PDefaultTableModel)selectedModel).setColumnIdentifiers(colNames);
            
		selectedTable = new JTable();
		selectedTable.setModel(selectedModel);	
		selectedTable.setRowSelectionAllowed(true);
		// Mode 2 is ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, so several separate rows can
		// be moved back at once.
		selectedTable.setSelectionMode(2);
		selectedTable.getSelectionModel().addListSelectionListener(new SelectedListener());
		
		JTableHeader tmpHeader = selectedTable.getTableHeader();
        tmpHeader.setReorderingAllowed(false);
        tmpHeader.setPreferredSize(new Dimension(0,25));
        tmpHeader.setBorder(BorderFactory.createRaisedBevelBorder());
		
		// variableNames is fixed in the start order, and its index is what both index lists store.
		variableNames = new String[availableModel.getRowCount()];
		for(int i=0;i<availableModel.getRowCount();i++)				
			variableNames[i] = (String)availableModel.getValueAt(i,0);
			
		// At first row r holds index r, since no variable has moved yet.
		availableIndexes = new ArrayList();			
        for(int i=0;i<availableModel.getRowCount();i++)
            availableIndexes.add(new Integer(i));			
                
        selectedIndexList = new ArrayList();	 
	}	
			
	/**
	 * Dispatches the dialog's button commands. Help is tested on its own, and the other commands
	 * form one chain. OK returns right after createParameter whether or not it succeeded, so the
	 * dialog stays open when validation fails.
	 */
	protected void actions(ActionEvent ae) {	
		if(ae.getActionCommand().equals(LabelBundle.getValue("DIALOG_BUTTON_HELP"))){
			try{
				itsHelpDialog = new HelpDialog(itsParentFrame, helpId);	
				itsHelpDialog.showHelp();					
			}
			catch(Exception e){
					e.printStackTrace();	
			}		
		}

		if(ae.getActionCommand().equals("OK")){
			// itsOption is set to 0 before validation; validateSelection may change it to 1 when
			// the user declines the large-patient prompt and the dialog is disposed there.
			itsOption = 0;		
			if (createParameter()){
				dispose();	
			}																			
	        return;		
		}

		else if(ae.getActionCommand().equals("LeftShift")){
			// Either arrow moves rows out of whichever table holds the selection, as recorded in
			// activeTable, not according to the arrow's own direction.
			if(activeTable==stateOff)
	        	moveToSelected();

	        else
            	moveToAvailable();

        	// The button just used is disabled; the selection listeners enable it again on the
        	// next selection.
        	unselectButton.setEnabled(false);
		}			
		else if(ae.getActionCommand().equals("RightShift")){
			if(activeTable==stateOff)
	        	moveToSelected();

	        else
            	moveToAvailable();

        	selectButton.setEnabled(false);
		}
		else if (ae.getActionCommand().equals("Reset")){
			// The radio button and linkageMethod are set together, because setSelected fires no
			// action event and so does not reach actions.
			averageButton.setSelected(true);
		    linkageMethod = 0;
			resetModels();
		}	
		else if(ae.getActionCommand().equals("average")){
			linkageMethod = 0;
		}
		else if(ae.getActionCommand().equals("single")){
			linkageMethod = 1;			
		}
		
		else if(ae.getActionCommand().equals("complete")){
			linkageMethod = 2;			
		}			
	}
	
	/**
	 * Null until createParameter has run through once.
	 */
	public HCParameter getParameter(){
	 	return(parameter);	
	}
	
	/**
	 * Selects every row of the selected table whose name is in variableName, then moves those rows
	 * back to the available table. The first match replaces the selection and later ones add to
	 * it. Clearing variableTable first keeps the available side empty of selection.
	 */
	private void selectVariables(Vector variableName){
		
		int k=0;
		int numRows = selectedTable.getRowCount();
		variableTable.clearSelection();
	
		for(int i=0;i<numRows;i++){	
			if(variableName.indexOf(selectedModel.getValueAt(i,0)) != -1){
				if(k == 0)
					selectedTable.setRowSelectionInterval(i,i);
				else
					selectedTable.addRowSelectionInterval(i,i);
					++k;
			}	
		}

		// Move the selected variables to available
		moveToAvailable();				
	}
	
	/**
	 * Runs its checks in a fixed order and returns false at the first one that stops the run. It
	 * needs at least two selected variables, lets the user drop constant ones, allows at most
	 * MAX_VARIABLES non-constant ones, rechecks for two after any drop, and asks for confirmation
	 * when the data has more than MAX_PATIENTS rows.
	 */
	private boolean validateSelection(){
		int numRows = selectedModel.getRowCount();
		if(numRows < 2){
			JOptionPane.showMessageDialog(this, MessageBundle.getValue("HC_LEAST_VAR_REQ"), ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE); 
       		return(false);  
		}

		Vector constantVariables = new Vector();
		String varSelected[] = new String[numRows];
		int invalidCnt=0;
		for(int i=0;i<numRows;i++){
			varSelected[i] = (String)selectedModel.getValueAt(i,0);
			// A distinct value count of 1 marks a variable as constant; any other count adds to
			// invalidCnt, the number of variables that stay.
			int distinctValueCount = getDistinctValueCount(varSelected[i]);
			
			if(distinctValueCount == 1) {
				constantVariables.add(varSelected[i]);
			}
			else{
				++invalidCnt;
			}	
		}
		if(constantVariables.size() != 0){
			// Joins the constant names one per line, so A and B give A, a newline, then B, placed
			// between the singular or plural lead text and the closing text.
			StringBuffer binVariableList = new StringBuffer();
			binVariableList.append(constantVariables.get(0).toString());
			for(int i=1;i<constantVariables.size();i++){
				binVariableList.append(new StringBuffer("\n").append(constantVariables.get(i).toString()));
			}
			StringBuffer messageMsq = new StringBuffer();
			if(constantVariables.size() == 1)
				messageMsq.append(MessageBundle.getValue("VARIABLE_CONSTANT_VALUE_ONE_SINGLE"));
			else
				messageMsq.append(MessageBundle.getValue("VARIABLE_CONSTANT_VALUE_ONE_MULTIPLE"));

			messageMsq.append(new StringBuffer().append(binVariableList)
				.append(MessageBundle.getValue("VARIABLE_CONSTANT_VALUE_TWO")));

			String title = MessageBundle.getValue("VARIABLE_CONSTANT_VALUE_TITLE");
			ViewLog dlg = new ViewLog(this);
			// The message is written to the shared ProdApplication message document before the
			// dialog opens, and that document is cleared again once the answer is in.
			ProdApplication.itsMessageDoc.insertNormalMsg(messageMsq.toString());
			dlg.setTitle(title);
			dlg.setMessageOptions("");
			dlg.setOkCancelBtnTxt("Yes","No");
			dlg.setSize(330,200);
			dlg.pack();

			JPanel tempPanel = new JPanel();
			dlg.setLogBackground(tempPanel.getBackground());
			dlg.setLogForeground(tempPanel.getForeground());

			int ans = dlg.showDlg();
			ProdApplication.itsMessageDoc.clear();
			// No stops the OK; any other answer moves the constant variables back to the available
			// table before the remaining checks.
			if(ans == JOptionPane.NO_OPTION)
				return(false); 
			else
				selectVariables(constantVariables);
		}

		// check for max variables
		if(invalidCnt > MAX_VARIABLES){
			String message = MessageBundle.getValue("HC_MAX_VARIABLE_LIMIT_ERROR");
			String title = MessageBundle.getValue("HC_MAX_VARIABLE_LIMIT_TITLE");
			JOptionPane.showMessageDialog(itsParentFrame, message,title, JOptionPane.ERROR_MESSAGE);
            return(false);
		}

		// Dropping constants can leave fewer than two variables, so the first check is repeated on
		// the updated table.
		if(selectedModel.getRowCount() < 2){
			JOptionPane.showMessageDialog(this, MessageBundle.getValue("HC_LEAST_VAR_REQ"), ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
       		return(false);  
		}

		int totalPatient = dataModel.getMappedModel().getRowCount();
		if(totalPatient > MAX_PATIENTS){
			int ans = JOptionPane.showConfirmDialog(this,	MessageBundle.getValue("MAX_PATIENT_ERROR"),
						MessageBundle.getValue("MAX_PATIENT_ERROR_TITLE"), JOptionPane.YES_NO_OPTION);
			// No disposes the whole dialog with itsOption 1; closing the prompt only cancels this
			// OK; Yes goes on.
			if(ans == JOptionPane.NO_OPTION) {
				itsOption = 1;
				dispose();
				return(false);									
			}
			else if(ans == JOptionPane.CLOSED_OPTION)
				return(false);
		}
		return(true);
	}
	
	/**
	 * Builds the HCParameter once validation passes. Names come from variableNames through
	 * selectedIndexList, so their order is the row order of the selected table. Each name is
	 * matched against the mapped model's columns, and that column of getDoubleValues is cast to
	 * float and copied into the matching column of clusteringData. A name with no matching column
	 * leaves its column at zero.
	 */
	private boolean createParameter(){
		if(!validateSelection()){
			return(false);
		}

		int numRows = selectedModel.getRowCount();
		// Get the index of the selected variables in the main data model
		parameter = new HCParameter();

		selectedIndexes = new int[selectedIndexList.size()];
        for(int i=0;i<selectedIndexList.size();i++){
			selectedIndexes[i] = ((Integer)selectedIndexList.get(i)).intValue();
		}

		String varSelected[] = new String[numRows];
        for (int i=0;i<numRows;i++){
			varSelected[i] = variableNames[((Integer)selectedIndexList.get(i)).intValue()];	
		}	
		
		parameter.setVariableType((DefaultTableModel)selectedModel);

		// Populate data needed for clustering
		double correlationData[][] = dataModel.getDoubleValues();
		int rowCount = correlationData.length;
		// One row per data row and one column per selected variable; a new float array starts at
		// zero.
		float clusteringData[][] = new float[rowCount][varSelected.length];
		float data[];

		String[] columnNames = dataModel.getMappedModel().getColArray();

		for(int j = 0;j < varSelected.length; j++){
			data = new float[rowCount];
			for(int k=0;k<columnNames.length;k++){
				if(varSelected[j] != null && columnNames[k] != null && varSelected[j].equals(columnNames[k])){
					for(int l = 0;l<rowCount;l++){
						clusteringData[l][j] = (float)correlationData[l][k];
						data[l] = (float)correlationData[l][k];
					}
				}
			}
		}

		// Two header slots follow the variables: with 3 variables, index 3 holds the survival
		// column name and index 4 the censor column name.
		String[] headerNames = new String[varSelected.length+2];
		parameter.setTimeIndex(varSelected.length);
		parameter.setCensorIndex(varSelected.length+1);
		for(int i=0;i<varSelected.length;i++){
			headerNames[i] = varSelected[i];
		}
		headerNames[parameter.getTimeIndex()] = columnNames[dataModel.getSurvivalIndex()];
		headerNames[parameter.getCensorIndex()] = columnNames[dataModel.getCensorIndex()];
		
		parameter.setHeaderNames(headerNames);
		parameter.setData(clusteringData);
		parameter.setLinkageMethod(linkageMethod);
		parameter.setRecordNos(dataModel.getRecordNoSortedOnTime());
		// The analysis receives the parameter only after all its fields are set.
		analysis.setParameter(parameter);
		return(true);
	}
	
	/**
	 * Puts the dialog back in its start state: a new copy of originalModel for the available
	 * table, a new empty selected model with the same column names, and index lists rebuilt so row
	 * r again maps to index r.
	 */
	private void resetModels(){
		Vector record = new Vector(((PDefaultTableModel)originalModel).getRowDataVector());
		Vector header = new Vector(((PDefaultTableModel)originalModel).getColVector());
		availableModel = new PDefaultTableModel(record, header);
		variableTable.setModel(availableModel);
		
		// The column names are taken before selectedModel is replaced, since the new model has
		// none.
		Vector colNames = ((PDefaultTableModel)selectedModel).getColVector();
		selectedModel = new PDefaultTableModel();
		selectedTable.setModel(selectedModel);		
    	((PDefaultTableModel)selectedModel).setColumnIdentifiers(colNames);
        
	
		variableNames = new String[availableModel.getRowCount()];
    	    for(int i=0;i<availableModel.getRowCount();i++)
    		    variableNames[i] = (String)availableModel.getValueAt(i,0);

        	availableIndexes = new ArrayList();
                
    	    for(int i=0;i<availableModel.getRowCount();i++)
        		availableIndexes.add(new Integer(i));
                
        	selectedIndexList = new ArrayList();
	}
		

	/**
	 * Delegates to the data model; validateSelection treats a result of 1 as a constant variable.
	 */
	private int getDistinctValueCount(String colName) {
		return dataModel.getNumberOfDistictValuesForVariable(colName);
	}
	
	/**
	 * Ignores events while the selection is still changing. A non-empty selection in the available
	 * table makes it the source, enables only the select arrow and clears the selected table, so
	 * only one side holds a selection.
	 */
	private class AvailableListener implements ListSelectionListener {
       	public void valueChanged(ListSelectionEvent e){
	       	if(e.getValueIsAdjusting())
		       	return;

           	if((variableTable.getSelectedRowCount()) > 0 && (variableTable.getRowCount() != 0)){
           		activeTable = stateOff;
				selectButton.setEnabled(true);
                unselectButton.setEnabled(false);
		 		selectedTable.clearSelection();
           	}
			else{
           		selectButton.setEnabled(false);
            }       
		}
	}

	/**
	 * Mirror of AvailableListener for the selected table: it makes that table the source and
	 * enables only the unselect arrow.
	 */
	private class SelectedListener implements ListSelectionListener { 
    	public void valueChanged(ListSelectionEvent e){
        	if(e.getValueIsAdjusting())
            	return;

        	if((selectedTable.getSelectedRowCount()) > 0 && (selectedTable.getRowCount() != 0)){
        		activeTable = stateOn;
		    	selectButton.setEnabled(false);
                unselectButton.setEnabled(true);
	        	variableTable.clearSelection();
            }
        	else{
		    	unselectButton.setEnabled(false);
		    }
		}
	}
  
    /**
     * Moves the highlighted rows of the available table to the end of the selected table, and
     * their indexes from availableIndexes to the end of selectedIndexList in the same order.
     * getSelectedRows returns ascending rows, so each removal shifts later rows up by one, and ct
     * counts the removals made. For selected rows 1, 3 and 4, the rows removed are 1, 2 and 2.
     */
    private void moveToSelected(){
        //Update arraylist
	    int selectedRows[] = variableTable.getSelectedRows();
	    for(int i=0;i<selectedRows.length;i++)
	    {
          	selectedIndexList.add((Integer)availableIndexes.get(selectedRows[i]));
        }
		    
	    // Index values are unique, so removeAll drops just the entries copied above.
	    availableIndexes.removeAll(selectedIndexList);
                
 
        selectedRows = variableTable.getSelectedRows();
        int ct=0;
		
        for(int i=0;i<selectedRows.length;i++)
        {
	    	int nRowNo = selectedRows[i] - ct;
			ct++;
			Vector elements = (Vector)availableModel.getDataVector().get(nRowNo);
			availableModel.removeRow(nRowNo);
			
			// Each moved row gets an extra Boolean false cell appended before it goes into the
			// other model.
			elements.add(new Boolean(false));			
			selectedModel.addRow(elements);
        }
    }
     
    /**
     * Reverse of moveToSelected: the highlighted rows of the selected table and their indexes are
     * appended to the available table and availableIndexes, with the same shifting row count.
     */
    private void moveToAvailable(){     
        int selectedRows[] = selectedTable.getSelectedRows();

        for(int i=0;i<selectedRows.length;i++)
        {
           	availableIndexes.add(selectedIndexList.get(selectedRows[i]));
        }

        // The entries just added to availableIndexes are the ones removed here.
        selectedIndexList.removeAll(availableIndexes);

        selectedRows = selectedTable.getSelectedRows();

        int ct=0;
        for(int i=0;i<selectedRows.length;i++)
    	{
        	int nRowNo = selectedRows[i] - ct;
            ct++;
            Vector elements = (Vector)selectedModel.getDataVector().get(nRowNo);
	    	selectedModel.removeRow(nRowNo);
			
			elements.add(new Boolean(false));			
            availableModel.addRow(elements);
     	}       
    }	
	
	/**
	 * Renders a centered check box in the table's selection or normal colours. It reads column 1
	 * of the dialog's selectedModel at the given row, whatever table it draws for. Where that
	 * label equals IDataConstant.LABEL[3], the box is disabled and unchecked; otherwise it shows
	 * the cell's Boolean, with null shown as unchecked.
	 */
	static class CheckBoxRenderer extends JCheckBox implements TableCellRenderer {
    	HCVariableDialog dialog;

    	CheckBoxRenderer(HCVariableDialog d){
    		dialog = d;
    		setHorizontalAlignment(SwingConstants.CENTER);
		}
    	public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
    			if (isSelected) {
        			setForeground(table.getSelectionForeground());
            		super.setBackground(table.getSelectionBackground());
	    		} 
    			else {
        			setForeground(table.getForeground());
            		setBackground(table.getBackground());
	    		}
    			if(dialog.selectedModel.getValueAt(row,1).equals(IDataConstant.LABEL[3])){
					setEnabled(false);
					setSelected(false);
				}
    			else{
					setEnabled(true);
                	setSelected((value != null && ((Boolean)value).booleanValue()));
                }    
			return this;
		}
	} 

	private JPanel createHeaderPanel(){
        	JPanel headerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        	headerPanel.add(new JLabel(LabelBundle.getValue("HC_DIALOG_TITLE"),JLabel.LEFT));
        	return(headerPanel);
		}

	/**
	 * Builds the three linkage radio buttons in one group with Average preselected, which matches
	 * the initial linkageMethod of 0; each button sends its command to actions, which updates
	 * linkageMethod.
	 */
	private JPanel createLinkagePanel(){
		linkageMethodPanel = new JPanel();
    	linkageMethodPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Linkage method"));

		averageButton = new JRadioButton("Average",true);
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

		linkageGroup = new ButtonGroup();
		linkageGroup.add(averageButton);
		linkageGroup.add(singleButton);
		linkageGroup.add(completeButton);

		linkageMethodPanel.add(averageButton);
		linkageMethodPanel.add(singleButton);
		linkageMethodPanel.add(completeButton);

		return(linkageMethodPanel);					
	}
	
	/**
	 * Wraps the selected table in a scroll pane with a fixed preferred size inside a titled panel.
	 */
	private JPanel createSelectedPanel(){
            	JPanel panel = new JPanel();
            	panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));

            	panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),LabelBundle.getValue("SELECTED_VARIABLE_PANEL_TITLE")));

            	JPanel textpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            	JScrollPane scrollPane = new JScrollPane(selectedTable);
            	scrollPane.setPreferredSize(new Dimension(205, 170));
            	panel.add(scrollPane);  
            	return(panel);
		}

	/**
	 * Stacks the selected-variable panel above the linkage panel.
	 */
	private JPanel createCenterPanel(){
		JPanel panel = new JPanel(new BorderLayout());
		JPanel selectedPanel = createSelectedPanel();
		panel.add(selectedPanel,BorderLayout.NORTH);
		panel.add(createLinkagePanel(),BorderLayout.CENTER);	
		int w = (int)selectedPanel.getPreferredSize().getWidth();
		return(panel);	
	}

	private JPanel createButtonPanel(){
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		
		panel.add(selectButton);
		panel.add(new JLabel("   "));
		panel.add(unselectButton);
		
		return(panel);
	}

	/**
	 * Lays out the available panel, the arrow column and the selected/linkage column side by side.
	 * The center column is built first so its preferred height can be passed to
	 * AllVariablePanel.setHeight.
	 */
	private JPanel createVariablesPanel(){
		JPanel panel = new JPanel();       
		panel.setBorder(BorderFactory.createEtchedBorder());

		// allVariablePanel configuration
		allVariablePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), 
			LabelBundle.getValue("INDEPENDENT_VARIABLES_PANEL_TITLE")));
		panel.add(allVariablePanel);		
		
		panel.add(createButtonPanel());	
		
		JPanel innerCenter = createCenterPanel();		
		panel.add(innerCenter);

		int h = (int)innerCenter.getPreferredSize().getHeight();
		((AllVariablePanel)allVariablePanel).setHeight(h);
		
		return(panel);
	}
	
	private JPanel createResetPanel(){
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.add(resetButton);
		return(panel);
	}	
	
	private JPanel createOkCancelPanel(){
		JPanel panel = new JPanel();
		panel.add(itsOkBtn);
    	// OK becomes the root pane's default button, so Enter triggers it.
    	getRootPane().setDefaultButton(itsOkBtn);
		panel.add(itsCancelBtn);
		panel.add(itsHelpBtn);    	        
		return(panel);
	}

	private JPanel createBottomPanel(){       
		JPanel panel = new JPanel(new BorderLayout());        
		
		JPanel resetPanel = createResetPanel();
		JPanel okCancelPanel = createOkCancelPanel();
		panel.add(resetPanel, BorderLayout.WEST);
		panel.add(okCancelPanel, BorderLayout.EAST);
		
		return(panel);
	}
			
	/**
	 * Stacks the header, the variables area and the bottom bar vertically. The constructor calls
	 * it after initializeComponents, whose components it places.
	 */
	protected void setLayout() {
		
		JPanel content = new JPanel();
		content.setLayout(new BoxLayout(content,BoxLayout.Y_AXIS));
		content.setBorder(BorderFactory.createEtchedBorder());

		content.add(createHeaderPanel());
		content.add(createVariablesPanel());         	
		content.add(createBottomPanel());
			        
		getContentPane().add(content);
	}

}
