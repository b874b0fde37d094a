/*
 * Shows a dialog in which the user moves dataset variables from an available table into a selected
 * table, marks selected variables for dummy coding, and writes the result into a CoxParameter. The
 * constructor first builds a master table of variables, skipping the time and censor columns and
 * recording their names. initializeComponents then builds the tables from copies of that master,
 * and setLayout arranges them, so the three must run in that order. Every button routes through
 * actions by action command. OK runs commitSelection, which calls validateSelection (possibly
 * dropping constant variables) and then copies the chosen data columns, with time and censor last,
 * into the parameter.
 */
package com.braderen.domainmodules.cox.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.general.gui.ViewLog;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.commons.resource.TMAHelpFileBundle;
import com.braderen.commons.resource.ToolTipBundle;
import com.braderen.domainmodules.cox.data.CoxParameter;
import com.braderen.domainmodules.cox.data.ReportOptionParameter;
import com.braderen.tma.data.IDataConstant;
import com.braderen.tma.gui.AllVariablePanel;
import com.braderen.tma.gui.CategoricalPanel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;
import java.util.TreeMap;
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

/**
 * Dialog for selecting the variables of a Cox proportional hazard analysis.
 */
public class CoxVariableDialog  extends  AbstractDlg {

	/**
	 * Holds an AllVariablePanel; later code casts it back to reach its table and set its height.
	 */
	private JPanel variablePanel;
    private JPanel categoricalPanel;

    /**
     * variableTable is the table inside the AllVariablePanel and shows availableModel; dummyTable
     * shows selectedModel.
     */
    private JTable variableTable;
    private JTable dummyTable;



    /**
     * Master list of selectable variables, built once in the constructor; resetSelection refills
     * availableModel from it, so it must never be the model a table displays.
     */
    private DefaultTableModel originalModel;

    /**
     * availableModel rows are [name, scale label]; selectedModel rows add a Boolean dummy flag as
     * column 2. selectedModel is package-private because DummyCellRenderer reads it.
     */
    private DefaultTableModel availableModel;
    DefaultTableModel selectedModel;


	private JButton removeButton;
	private JButton addButton;

	private JButton resetButton;
    private JButton reportButton;

    // Dialog result codes
    private final int OK_OPTION     = 0;

    /**
     * Written into itsOption: OK_OPTION only after a successful commit, CANCEL_OPTION on Cancel or
     * when the user declines the large-dataset warning.
     */
    private final int CANCEL_OPTION = 1;
    private int[] rowIndices;

    DataModel dataModel;


    // Text of the arrow buttons
    private String leftArrowText  = "<";

    private String rightArrowText = ">";

    private Font buttonFont;

    CoxParameter coxParameter;
    ReportOptionParameter reportOption;

    /**
     * Set by buildAvailableModel from the columns categorized 4 and 5; each stays null if no such
     * column exists, and both go to CategoricalPanel.
     */
    String timeVariable;
    String censorVariable;

    private String helpIndex = "";



	private String auxText      = "";

	/**
	 * Only column 2, the dummy flag, is editable; isCellEditable in selectedModel narrows this
	 * further per row.
	 */
	private final int[] editableColumns = {2};

	/**
	 * Upper bound on model columns as counted in validateSelection, where a dummy-coded variable
	 * contributes its distinct-value count minus one.
	 */
	private final int maxVariables = 25;

    /**
     * Datasets with more rows than this trigger a confirmation before commit.
     */
    private final int maxPatients = 1000;

    private JCheckBox multiCollinearCheck;
    /**
     * Mirrors the check box through MultiCollinearListener; the initial true is overwritten from
     * coxParameter in initializeComponents, and the value reaches coxParameter on commit or reset.
     */
    private boolean multiCollinearSelected = true ;

    /**
     * Variable name to dummy flag, rebuilt by every validateSelection run; constant variables are
     * left out, and TreeMap keeps the names sorted.
     */
    Map dummyVariableMap = new TreeMap();


	/**
	 * Creates the Cox variable selection dialog
	 * @param parentFrame The parent frame for this dialog
	 * @param dataModel The data model where data have to be pulled from
	 * @param coxParameter The parameter object that receives the selection
	 * @param headerFileName The help index
	 * @param auxText Additional text
	 */
	public CoxVariableDialog(JFrame parentFrame,
							 DataModel  dataModel,
                             CoxParameter coxParameter,
							 String headerFileName,
							 String auxText) {
        super(parentFrame, LabelBundle.getValue( "COX_DIALOG_TITLE" ));
		this.helpIndex = headerFileName;
		this.auxText = auxText;

			// Trying to get the look of the frame like the mainframe
		try {
			// Sets the look and feel for the whole application; any failure is ignored so the
			// dialog still opens with the current look.
			UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName());
		} catch( Exception e ) {
		}

		this.dataModel = dataModel;
		this.coxParameter = coxParameter;

        // new Vector copies only the outer lists, so originalModel has its own row list but may
        // share row vectors with tempModel.
        DefaultTableModel tempModel = buildAvailableModel();
        Vector rowVector = new Vector(((PDefaultTableModel) tempModel).getRowDataVector());
        Vector colVector = new Vector(((PDefaultTableModel) tempModel).getColVector());
        originalModel  = new PDefaultTableModel( rowVector, colVector );

		// initializeComponents needs originalModel and the time and censor names set above, and
		// setLayout needs the components it creates.
		initializeComponents();
		setLayout();

        pack();
        addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            closeDialog();
          }
        });

        // Focus starts on OK, which is also the default button.
        itsOkBtn.requestFocus();
    }



    /**
     * Builds a table model of all variables with their scale labels,
     * leaving out the time and censor variables
     *
     * @return the table model
     */
    private DefaultTableModel buildAvailableModel()
    {
        Vector colHeader = new Vector();
        colHeader.add(LabelBundle.getValue( "VARIABLE_COL_HEADER" ));
        colHeader.add(LabelBundle.getValue( "SCALE_COL_HEADER"));


        // The column names and categorization info are paired by index, so both arrays must have
        // the same length and order.
        String[] allVariables = this.dataModel.getMappedModel().getColArray();
        int[] classInfo   = this.dataModel.getCategorizationInfo();


        Vector tableData = new Vector();

        // Example: columns [age, time, status, sex] with categorizations [a, 4, 5, b] give rows
        // for age and sex, timeVariable = time, censorVariable = status.
        for(int i=0;i<allVariables.length;i++)
        {
            Vector singleRowVector = new Vector();

            // categorization 4 marks the time variable
            if(classInfo[i] == 4)
            {
                timeVariable= allVariables[i];
                continue;
            }
            // categorization 5 marks the censor variable
            else if(classInfo[i] == 5)
            {
                censorVariable= allVariables[i];
                continue;
            }
            singleRowVector.add(allVariables[i]);
            // The categorization code is used directly as an index into IDataConstant.LABEL to get
            // the scale text.
            singleRowVector.add(IDataConstant.LABEL[classInfo[i]]);
            tableData.add(singleRowVector);
        }
        return new PDefaultTableModel(tableData,colHeader);
    }



	/**
	 * Initialize the dialog components, listeners and other custom stuffs
	 */
	protected void initializeComponents() {
		// Runs first because later lines use the inherited itsOkBtn, itsCancelBtn, itsHelpBtn and
		// itsBtnListener.
		super.initializeComponents();

		buttonFont = new Font( "MSSansSerif",Font.BOLD, 13);

		//-----< BUTTONS >------------------------------------------------------

		//--- REMOVE BUTTON ------------------------------------------------------
		removeButton = new JButton(leftArrowText);
		removeButton.setDefaultCapable(false);
		removeButton.setFont(buttonFont);
		// Starts disabled; DummySelectionListener enables it once a selected row exists.
		removeButton.setEnabled(false);
		// These action command strings must match the ones tested in actions().
		removeButton.setActionCommand( "LeftShift" );
		removeButton.addActionListener( itsBtnListener );
        removeButton.setToolTipText(ToolTipBundle.getValue( "TOOLTIP_UNSELECT_VARIABLES" ) );

		//--- ADD BUTTON ---------------------------------------------------------
		addButton = new JButton(rightArrowText);
		addButton.setDefaultCapable(false);
		addButton.setFont(buttonFont);
		// Starts disabled; AvailableSelectionListener enables it once an available row is
		// selected.
		addButton.setEnabled(false);
		addButton.setActionCommand( "RightShift" );
		addButton.addActionListener( itsBtnListener );
        addButton.setToolTipText(ToolTipBundle.getValue( "TOOLTIP_SELECT_VARIABLES") );


		//------- RESET BUTTON ----------------------------------------------------
        resetButton = new JButton( LabelBundle.getValue( "RESET_BTN") );
		resetButton.setDefaultCapable(false);
		resetButton.setActionCommand( "Reset" );
		resetButton.addActionListener(itsBtnListener);
        resetButton.setMnemonic(KeyEvent. VK_R);

        reportButton = new JButton( LabelBundle.getValue("REPORT_BTN") );
		reportButton.setDefaultCapable(false);
		reportButton.setActionCommand( "Report" );
		reportButton.addActionListener(itsBtnListener);
        reportButton.setMnemonic(KeyEvent. VK_E);


        multiCollinearCheck = new JCheckBox( LabelBundle.getValue( "MULTI_COLLINEAR_CHK") ,
                                             coxParameter.isMultiCollCheck() );

        // Copies the initial state so the field agrees with the check box before any item event
        // fires.
        multiCollinearSelected = multiCollinearCheck.isSelected();
        multiCollinearCheck.setActionCommand( "Multicollcheck" );

        multiCollinearCheck.addItemListener(new MultiCollinearListener());

        multiCollinearCheck.setMnemonic(KeyEvent.VK_C);

		//----- OK / CANCEL / HELP BUTTONS --------------------------------------
		itsCancelBtn.setDefaultCapable(false);
		itsHelpBtn.setDefaultCapable(false);
		getRootPane().setDefaultButton( itsOkBtn );
		itsCancelBtn.addActionListener( itsBtnListener );

		//----- TABLES ----------------------------------------------------------
		// Table that shows all the columns within the data set, before selection
        Vector rowVector = new Vector(((PDefaultTableModel) originalModel).getRowDataVector());
        Vector colVector = new Vector(((PDefaultTableModel) originalModel).getColVector());

        // A separate copy of originalModel, so moving rows out of the available table never
        // shrinks the master list.
        this.availableModel  = new PDefaultTableModel( rowVector, colVector );


        this.variablePanel   = new AllVariablePanel(availableModel);
        this.variableTable = ((AllVariablePanel)variablePanel).getVariableTable();

        variableTable.getSelectionModel().addListSelectionListener(new AvailableSelectionListener());


        // Receives the time and censor names found by buildAvailableModel; commitSelection later
        // reads its field values back.
        this.categoricalPanel = new CategoricalPanel(this.timeVariable,this.censorVariable);

        Vector colIdentifier = new Vector();
		colIdentifier.add(LabelBundle.getValue( "VARIABLE_COL_HEADER" ));
        colIdentifier.add(LabelBundle.getValue( "SCALE_COL_HEADER"));
        colIdentifier.add(LabelBundle.getValue( "DUMMY_COL_HEADER"));

        // Cells are editable only where the base model allows it (column 2) and the row's scale
        // label is not LABEL[3]; the anonymous class reads the selectedModel field, which is
        // assigned before any table asks.
        selectedModel = new PDefaultTableModel(){
            public boolean isCellEditable(int rowIndex,int colIndex)
            {
                  if(super.isCellEditable(rowIndex,colIndex)) // if cell is editable
                  {
                        if(selectedModel.getValueAt(rowIndex,1).equals(IDataConstant.LABEL[3])) // rows with scale label 3 get no dummy
                        {
                       return false; // CELL IS NOT EDITABLE
                      }
                      return true;
                  }
                    else
                     return false;
            }


        };

        ((PDefaultTableModel) selectedModel).setColumnIdentifiers(colIdentifier);
        ((PDefaultTableModel) selectedModel).setEditingColumns(editableColumns);



        // dummyTable is the table of selected variables and their dummy flags.
        dummyTable  = new JTable();

        dummyTable.setModel(this.selectedModel);
        dummyTable.setRowSelectionAllowed(true);
        dummyTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        dummyTable.getSelectionModel().addListSelectionListener( new DummySelectionListener() );


        // Changing the look of the table header

        JTableHeader th  = dummyTable.getTableHeader();
        // Column order stays fixed so the header layout matches the fixed model columns 0 to 2.
        th.setReorderingAllowed( false );
        th.setPreferredSize(new Dimension(0, 25 ));
        th.setBorder(BorderFactory.createRaisedBevelBorder());

        // The renderer gets the dialog so it can check each row's scale label in selectedModel.
        DummyCellRenderer dcr   = new DummyCellRenderer(this);

        // The column is looked up by its header text, so this key must equal the identifier set
        // above.
        dummyTable.getColumn(LabelBundle.getValue( "DUMMY_COL_HEADER")). setCellRenderer(dcr);


	}


    /**
     * Listener class that listens to the actions that are generated in the dialog.
     * @param ae is an ActionEvent
     */
    protected void actions( ActionEvent ae ) {

        // Help is matched by the localized label rather than a fixed command and sits outside the
        // else-if chain below.
        if( ae.getActionCommand().equals(LabelBundle.getValue( "DIALOG_BUTTON_HELP" ))) {
            try {
                itsHelpDialog = new HelpDialog( itsParentFrame, helpIndex );
                itsHelpDialog.showHelp();
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }

        // The dialog closes only when commitSelection succeeds; on false it stays open for
        // correction, unless validateSelection already disposed it.
        if ( ae.getActionCommand().equals( "OK"  ) ) {

            if(commitSelection()) {
              itsOption  = OK_OPTION;
              dispose();
            }

        }else if ( ae.getActionCommand().equals( "Cancel"  ) ) {
            itsOption  = CANCEL_OPTION;
            dispose();
        } else if ( ae.getActionCommand().equals( "LeftShift"  ) ) {
            moveToAvailable();
        } else if ( ae.getActionCommand().equals( "RightShift"  ) ) {
            moveToSelected();

        } else if ( ae.getActionCommand().equals( "Reset"  ) ) {
            resetSelection();
        } else if ( ae.getActionCommand().equals( "Report"  ) ) {
            showReportOptions();
        }

    }

    /**
     * A report option chosen earlier in this dialog takes precedence over the one stored in
     * coxParameter, so reopening shows the last accepted choice.
     */
    private void showReportOptions() {
        ReportOptionParameter roParam1 ;
        if(this.reportOption == null) // if null take from coxparameter class
            roParam1  = coxParameter.getReportOptionParameter();  // else take from the previous screen
        else
            roParam1  = this.reportOption;

        CoxReportDialog reportOptionsDialog =
                new CoxReportDialog(this, roParam1,
                                                                         TMAHelpFileBundle.getValue( "COX_REPORT_HELP_INDEX"));
        int option = reportOptionsDialog.showDlg();

        // Only result 0 stores the new options; they reach coxParameter only at commit.
        if ( option == 0 )
        {
            reportOption = reportOptionsDialog.getReportOption();
        }


    }

    public CoxParameter getCoxParameter()
    {
    return coxParameter;
    }



    /**
     * A result of 1 marks the variable as constant in validateSelection.
     */
    private int countDistinctValues(String columnName)
    {
        return dataModel.getNumberOfDistictValuesForVariable(columnName);
    }



    /**
     * Selects exactly the selected-table rows whose names are in varsToIgnore and moves them back
     * to the available table.
     */
    private void selectDummyRows(Vector varsToIgnore)
    {
      int rCount  = dummyTable.getRowCount();
      int rSelectCount  = 0;

      for(int i=0; i<rCount; i++)
      {
          if(varsToIgnore.indexOf(selectedModel.getValueAt(i,0)) != -1)
          {
              // The first match uses setRowSelectionInterval to clear any earlier selection; later
              // matches extend it.
              if( rSelectCount == 0) // first row
              {
                  dummyTable.setRowSelectionInterval(i, i);
              }
              else
                  dummyTable.addRowSelectionInterval(i, i);
              rSelectCount++;
          }
      }

    // after all the rows are selected, move them to available table
    moveToAvailable();


    }



    /**
     * This method validates the contents in the fields
     */

    private boolean validateSelection()
    {
      // Besides checking, this rebuilds dummyVariableMap and may move constant variables out of
      // the selected table, so it changes dialog state.
      int selRows = selectedModel.getRowCount();

    if(selRows == 0)
    {
    // Invalid selection
     JOptionPane.showMessageDialog(this,
               MessageBundle.getValue( "COX_VARIABLE_SELECTION" ),
               ProdApplication.APP_TITLE,
               JOptionPane.INFORMATION_MESSAGE);

      return false;
    }

   Vector varsToIgnore  = new Vector();
   String[] varHeader; // vars selected by user
   int totalColumns = 0;

    varHeader  = new String[selRows];
    Map dummyVarInfo = new TreeMap();
    // Constant variables are collected and skipped. Example: A, dummy-flagged with 4 distinct
    // values, adds 3 columns; B, not flagged, adds 1; totalColumns = 4.
    for(int i=0;i<varHeader.length; i++)
    {
        varHeader[i] = (String)selectedModel.getValueAt(i,0);

        int count  =   countDistinctValues(varHeader[i]);
        // a variable with a single value is constant
        if(count == 1)
        {
          varsToIgnore.add(varHeader[i]);
          continue;
        }
        // Column 2 holds a Boolean because rows receive Boolean false when moved into the selected
        // table.
        if( ((Boolean)selectedModel.getValueAt(i,2)).booleanValue()) // for dummy value
            totalColumns = totalColumns + (count-1); // one column per value but one
        else
        totalColumns++;

        dummyVarInfo.put(varHeader[i], selectedModel.getValueAt(i,2));
    }

    // The map is replaced even if a later check fails.
    this.dummyVariableMap = dummyVarInfo;

    // Builds the warning: the names one per line between two message parts, with a singular or
    // plural opening chosen by count.
    if(varsToIgnore.size() != 0)
    {
          StringBuffer allVars  = new StringBuffer();
          allVars.append(varsToIgnore.get(0).toString());
          for(int i=1;i<varsToIgnore.size();i++)
          {
          allVars.append("\n" + varsToIgnore.get(i).toString());
          }


          StringBuffer msgText  = new StringBuffer();

          if(varsToIgnore.size() == 1)
          msgText.append(MessageBundle.getValue( "VARIABLE_CONSTANT_VALUE_ONE_SINGLE") );
          else
          msgText.append(MessageBundle.getValue( "VARIABLE_CONSTANT_VALUE_ONE_MULTIPLE") );

          msgText.append(allVars + MessageBundle.getValue( "VARIABLE_CONSTANT_VALUE_TWO") );
          String title  =   MessageBundle.getValue( "VARIABLE_CONSTANT_VALUE_TITLE");


        ViewLog messageView =   new ViewLog(this);


        // The text goes through the shared ProdApplication.itsMessageDoc rather than the ViewLog
        // itself, and that document is cleared once showLog returns.
        ProdApplication.itsMessageDoc.insertNormalMsg(msgText.toString());

        messageView.setTitle(title);

        messageView.setMessageOptions("");
        // The two buttons are labelled Yes and No for this question.
        messageView.setOkCancelBtnTxt("Yes","No");

        messageView.setSize(330,200);


        messageView.pack();

        messageView.setLogBackground(new JPanel().getBackground());
        messageView.setLogForeground(new JPanel().getForeground());


         // A result of 1 keeps the selection and aborts; any other result removes the constant
         // variables through selectDummyRows.
         int ret   = messageView.showLog(true);



       ProdApplication.itsMessageDoc.clear();

       if(ret == 1 )
        return false;
       else
       // user confirmed: drop the constant variables from the selection
        selectDummyRows(varsToIgnore);
    }


    // number of model columns exceeds the limit
      if(totalColumns > this.maxVariables)
      {
          // totalColumns excludes constant variables; for example 26 columns against the limit of
          // 25 shows this error and keeps the dialog open.
          String msgText  =   MessageBundle.getValue( "COX_MAX_VARIABLE_LIMIT_ERROR");
          String title  = MessageBundle.getValue( "COX_MAX_VARIABLE_LIMIT_TITLE");

           JOptionPane.showMessageDialog(itsParentFrame, msgText,
                               title,
                               JOptionPane.ERROR_MESSAGE);
         return false;

      }
      // Checked again because dropping constant variables can empty the table, e.g. when every
      // selected variable was constant.
      if(selectedModel.getRowCount() == 0)
      {
      // Invalid selection
         JOptionPane.showMessageDialog(this,
               MessageBundle.getValue( "COX_VARIABLE_SELECTION" ),
               ProdApplication.APP_TITLE,
                   JOptionPane.INFORMATION_MESSAGE);

              return false;
      }




         // The count is the dataset's row count, not the number of variables.
         if(dataModel.getMappedModel().getRowCount() > this.maxPatients)
      {
         int ret = JOptionPane.showConfirmDialog(this,
               MessageBundle.getValue( "MAX_PATIENT_ERROR" ),
               MessageBundle.getValue( "MAX_PATIENT_ERROR_TITLE" ),JOptionPane.YES_NO_OPTION );
         // No cancels the whole dialog; closing the prompt only returns to the dialog; Yes
         // continues.
         if(ret == JOptionPane.NO_OPTION) // user chosen NO
         {
           itsOption      = CANCEL_OPTION;
             dispose();

             return false;
         }
         else if(ret == JOptionPane.CLOSED_OPTION)
          {
              return false;
          }
      }
      return true;

    }


    private boolean commitSelection()
    {
      if(  validateSelection())
      {
        // Read after validation because validateSelection may have removed rows.
        int selRows = selectedModel.getRowCount();

        // To get the variables from the dialog;

        String[] indexForDependents  = new String[selRows + 2];

          // Selected names fill slots 0 to selRows-1, then time and censor go last; with 3
          // selected the array length is 5, time index 3, censor index 4.
          for(int i=0;i<selRows;i++)
          {
              indexForDependents[i]   =   (String)selectedModel.getValueAt(i,0);
          }



        // The time and censor names come from the CategoricalPanel fields, not from the
        // timeVariable and censorVariable fields.
        indexForDependents[selRows]    = ((CategoricalPanel)categoricalPanel).getTimeFeildValue();
        indexForDependents[selRows + 1]    = ((CategoricalPanel)categoricalPanel).getCensorFeildValue();

		// Rows are data records and columns follow getColArray order, which the header loop below
		// relies on.
		double[][] convertedData    = dataModel.getDoubleValues();
		int rowCount  = convertedData.length;
		double[][] varData    =   new double[rowCount][indexForDependents.length];


        String[] Header      = dataModel.getMappedModel().getColArray();


		// Each requested name is compared with every header and the matching data column is
		// copied; a name with no match leaves that column at Java's default 0.0.
		for(int i=0;i<indexForDependents.length;i++)
		{
			for(int j=0;j<Header.length;j++)
			{
				if(indexForDependents[i].equals(Header[j]))
				{
					for(int k=0;k<rowCount;k++)
					{
						varData[k][i]   =   convertedData[k][j];
					}
				}
			}
		}

        coxParameter.setVariableHeader(indexForDependents);
        coxParameter.setData(varData);
        // The indices match where time and censor were placed in indexForDependents.
        coxParameter.setTimeIndex(selRows);
        coxParameter.setCensorIndex(selRows + 1);

        // If the report dialog was never accepted, coxParameter's own report option is written
        // back unchanged.
        if(this.reportOption == null)
        {
            this.reportOption  = coxParameter.getReportOptionParameter();
        }

        coxParameter.setReportOptionParameter(reportOption);

        coxParameter.setDummyVariableInfo(dummyVariableMap);

        coxParameter.setMultiCollCheck(this.multiCollinearSelected);
        return true;

    }
    else
    return false;
    }

	/**
	 * Resets all the values to the default valuses
	 */
	private void resetSelection() {

        // Only the outer row list is copied; the available model is refilled from it.
        Vector rowVector = new Vector(((PDefaultTableModel)originalModel).getRowDataVector());
        Vector colVector = new Vector(((PDefaultTableModel)originalModel).getColVector());


        // resseting the available table to the original model
        ((PDefaultTableModel)availableModel).setModel(rowVector);

        // deleting all the selected columns from the selected table
        ((PDefaultTableModel)selectedModel).deleteAllRows();

        // Both buttons are disabled until a new selection enables them through the selection
        // listeners.
        removeButton.setEnabled(false);
        addButton.setEnabled(false);

        // The report option is cleared so that it is taken from the cox parameter again
        reportOption = null;

        // resetting the multi collinear check
       this.multiCollinearSelected = true ;
       // setSelected fires MultiCollinearListener, which sets the same value again.
       multiCollinearCheck.setSelected(this.multiCollinearSelected);

       // Unlike the other settings, reset writes straight into coxParameter without waiting for
       // OK.
       coxParameter.setMultiCollCheck(this.multiCollinearSelected);



	}



    /**
     * Moves the columns selected in the variable table to selected table
     */
	private void moveToSelected()
        {
            // Selected indices come back in ascending order, and each removal shifts later rows up
            // by one. Example: [1,3,4] removes rows 1, then 3-1=2, then 4-2=2.
            int[] rowIndices = variableTable.getSelectedRows();
            int count = 0;

            for(int i=0;i<rowIndices.length;i++)
            {
                int index         =  rowIndices[i] - count;
                count++;            //  Since the indices of the columns being altered

				// adding the data to the row
				Vector selectedRow    = new Vector((Vector)availableModel.getDataVector().get(index));

				// removing the column from the Available Table
				availableModel.removeRow(index);
                // New selected rows start with the dummy flag false in column 2.
                selectedRow.add(new Boolean(false));
				// adding the removed row into the Selected Table at the end
				selectedModel.addRow(selectedRow);

                // Selecting the row just added fires DummySelectionListener, which enables the
                // remove button.
                dummyTable.setRowSelectionInterval(dummyTable.getRowCount()-1, dummyTable.getRowCount()-1);

            }

            // Reselects the first remaining available row so the add button stays enabled; with no
            // rows left the listener disables it.
            if(variableTable.getRowCount() > 0)
            {
                variableTable.setRowSelectionInterval(0,0);
            }
		}


    /**
     * Moves the columns selected in the selected table to available table
     */
	private void moveToAvailable()
		{
        // Uses the same index adjustment as moveToSelected for rows removed in ascending order.
        int[] rowIndices         =   dummyTable.getSelectedRows();
        int count                =   0;

        for(int i=0;i<rowIndices.length;i++)
        {
            int index  =  rowIndices[i] - count;
            count++; //Indices of the rows being changed

            // The row vector is taken from selectedModel as it is, without a copy.
            Vector availableRow    = (Vector)selectedModel.getDataVector().get(index);

            // removing the column from the Selected Table
            selectedModel.removeRow(index);
            availableRow.add(new Boolean(false));
            // adding the removed row into the available Table at the end
            availableModel.addRow(availableRow);

            // Selecting the row just added keeps the add button enabled.
            variableTable.setRowSelectionInterval(variableTable.getRowCount()-1, variableTable.getRowCount()-1);

        }
        // Keeps a selection in the selected table so the remove button stays enabled while rows
        // remain.
        if(dummyTable.getRowCount() > 0)
            {
                dummyTable.setRowSelectionInterval(0,0);
            }

		}

    /**
     * Creates aud returns the titlepanel
     * @return JPanel
     */
	private JPanel buildTitlePanel()
	{
		// A single left-aligned label across the top of the dialog.
		JPanel panel  = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel msgLabel  =   new JLabel(LabelBundle.getValue( "COX_DIALOG_LBL" ),JLabel.LEFT);
		panel.add(msgLabel);
		return panel;
	}

    private JPanel buildDummyPanel()
    {
           JPanel panel  = new JPanel();
           panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS  ));
           JPanel labelPanel  = new JPanel(new FlowLayout(FlowLayout.LEFT));

           JLabel msgLabel  =   new JLabel(LabelBundle.getValue( "COX_DUMMY_VARIABLE_LBL"));

           labelPanel.add(msgLabel);

            panel.add(labelPanel);
            // The selected-variables table gets a fixed preferred size of 205 by 150 inside a
            // scroll pane.
            JScrollPane noReceivablepane = new JScrollPane(dummyTable);
			noReceivablepane.setPreferredSize( new Dimension( 205, 150) );
  			panel.add(noReceivablepane);
           return panel;
    }


	/**
	 * Creates and returns the panel that will hold the selected table
	 * @return JPanel
	 */
	private JPanel buildSelectedPanel() {

        JPanel westPanel  = new JPanel(new BorderLayout());
        westPanel.add(categoricalPanel,BorderLayout.CENTER);

        JPanel dummyPanel  = buildDummyPanel();
        // The dummy table sits above the time and censor panel in the same titled frame.
        westPanel.add(dummyPanel,BorderLayout.NORTH); // added to the north

		//------- Give the categorical panel the width of the dummy panel
        int catPanelWidth  = (int)dummyPanel.getPreferredSize().getWidth(); // width of dummy panel
        int catPanelHeight  = (int)categoricalPanel.getPreferredSize().getHeight(); // height of categorical panel

        categoricalPanel.setPreferredSize( new Dimension( catPanelWidth,catPanelHeight) );

		final String FRAME_TITLE = LabelBundle.getValue( "SELECTED_VARIABLE_PANEL_TITLE" );

 		westPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),
				FRAME_TITLE));



		return westPanel;
	}

	/**
	 * Creates and returns the button panel that has add and remove buttons
	 * @return JPanel
	 */

	private JPanel buildButtonPanel() {
            JPanel buttonPanel  = new JPanel();

        // Stacks the add button above the remove button.
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS  ));

        JPanel onePanel  = new JPanel(new FlowLayout(FlowLayout.CENTER));
        onePanel.add(addButton);

        JPanel twoPanel  = new JPanel(new FlowLayout(FlowLayout.CENTER));
        twoPanel.add(removeButton);

        buttonPanel.add(onePanel);
        buttonPanel.add(twoPanel);


        return buttonPanel;

	}

    /**
     * Creates and returns the Variable Panel
     * @return JPanel
     */

    private JPanel buildVariablePanel() {
        JPanel panel      =   new JPanel();

        panel.setBorder(BorderFactory.createEtchedBorder());
        variablePanel.setBorder(BorderFactory.createTitledBorder(
                        BorderFactory.createEtchedBorder(),
                        LabelBundle.getValue( "INDEPENDENT_VARIABLES_PANEL_TITLE" ) )
                        );
        panel.add(variablePanel);

        panel.add(buildButtonPanel());


        JPanel sPanel  = buildSelectedPanel();
        panel.add(sPanel);

		// The AllVariablePanel gets the selected panel's preferred height so both sides line up;
		// the selected panel must be built first.
		int height  = (int)sPanel.getPreferredSize().getHeight();

        ((AllVariablePanel)variablePanel).setHeight(height);
        return panel;
        }

    private JPanel buildResetPanel()
    {
    JPanel resetPanel  = new JPanel(new FlowLayout(FlowLayout.LEFT));

	resetPanel.add(resetButton);
     // Reset button and the reportbutton should be of same  size
    resetPanel.add(reportButton);
     // The reset button takes the report button's preferred size so both buttons match.
     resetButton.setPreferredSize(reportButton.getPreferredSize());

    return resetPanel;

    }


	/**
    * Creates and returns the OK panel that has the OK and cancel and the
    * help buttons
    * @return JPanel
    */

	private JPanel buildOkCancelPanel()
	{
		JPanel panel  = new JPanel();

		panel.add(itsOkBtn);
        panel.add(itsCancelBtn);
        panel.add(itsHelpBtn);

		return panel;
	}

    /**
     * Creates and returns the bottompanel
     * @return JPanel
     */
    private JPanel buildBottomPanel()
    {
    JPanel panel   = new JPanel(new BorderLayout()  );

    // Reset and report go to the left; OK, Cancel and Help go to the right.
    panel.add(buildResetPanel(),BorderLayout.WEST);
    panel.add(buildOkCancelPanel(),BorderLayout.EAST);

    return panel;
    }


    private JPanel buildCollinearPanel()
    {
        JPanel multiCollPanel  = new JPanel(new BorderLayout()  );
        multiCollPanel.setBorder(BorderFactory.createTitledBorder(
				LabelBundle.getValue("MULTI_COLLINEAR_CHECKBOX_PANEL_TITLE")));
        // Holds only the multicollinearity check box, aligned to the left.
        multiCollPanel.add(multiCollinearCheck,BorderLayout.WEST);
        return multiCollPanel;
    }


	/**
	 * Adds all the panels to the container
	 */
	protected void setLayout() {

		// Stacks the title, variable area, check box panel and button row from top to bottom.
		JPanel mainPanel    = new JPanel();

                mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS  ));

		mainPanel.setBorder(BorderFactory.createEtchedBorder());
		mainPanel.add(buildTitlePanel());
		mainPanel.add(buildVariablePanel());
        mainPanel.add(buildCollinearPanel());
		mainPanel.add(buildBottomPanel());
		getContentPane().add(mainPanel);

	}

    /**
     * A single JCheckBox is reused for every dummy cell, so each call resets its colors, enabled
     * state and check state.
     */
    static class DummyCellRenderer extends JCheckBox implements TableCellRenderer  {

        CoxVariableDialog dialog;
        DummyCellRenderer(CoxVariableDialog dialog)
        {
            this.dialog  = dialog;
            setHorizontalAlignment(CENTER);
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

            // rows with scale label 3 get a disabled, unchecked dummy box
            if( dialog.selectedModel.getValueAt(row,1).equals(IDataConstant.LABEL[3]))
            {
                // Follows the isCellEditable rule, so rows that cannot be edited also look
                // disabled and unchecked.
                setEnabled(false);
                setSelected(false);
            }
            else
            {
                setEnabled(true);
                // A null value is shown as unchecked.
                setSelected((value != null && ((Boolean) value).booleanValue()));
            }
			return this;
		}
	}


    /**
     * Acts only on the final event of a selection change and enables remove only while rows are
     * selected.
     */
    private class DummySelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent lse) {

            if (lse.getValueIsAdjusting() == false) {
               if (dummyTable.getSelectedRowCount() > 0 && dummyTable.getRowCount() != 0) {
                  removeButton.setEnabled(true);
               }
               else {
                  removeButton.setEnabled(false);
               }
            }
         }
    }


    /**
     * Acts only on the final event of a selection change and enables add only while available rows
     * are selected.
     */
    private class AvailableSelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent lse) {

            if (lse.getValueIsAdjusting() == false) {
               if (variableTable.getSelectedRowCount() > 0 && variableTable.getRowCount() != 0) {
                  addButton.setEnabled(true);
               }
               else {
                  addButton.setEnabled(false);
               }
            }
         }
    }


    /**
     * Keeps multiCollinearSelected equal to the check box state on every change, including calls
     * to setSelected from resetSelection.
     */
    private class MultiCollinearListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            if(e.getSource() == multiCollinearCheck)
            {
                if(multiCollinearCheck.isSelected())
                    multiCollinearSelected = true ;
                else
                    multiCollinearSelected = false ;
            }
        }
    }

}
