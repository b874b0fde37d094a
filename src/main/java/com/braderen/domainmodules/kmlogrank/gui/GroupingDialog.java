/*
 * A dialog lets the user split the range of the strata variable into groups by placing pointers on
 * a scale panel, then reruns the grouped Kaplan Meier log rank analysis each time the pointers
 * change. The constructor finds the strata minimum and maximum first, because initializeComponents
 * needs them to build either an integer or a fractional scale. If the scale panel rejects that
 * range, isValid stays false, the layout and the first run are skipped, and showDlg reports the
 * error instead. Each refresh turns the sorted pointer values into a GroupTableBuilder over a
 * table model with a record number column in front, and runs the analysis through
 * KMLRAnalysisManager. OK closes the dialog only after the manager accepts the results, and
 * getFinalOutput then returns the last output list.
 */
package com.braderen.domainmodules.kmlogrank.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.domainmodules.grouping.control.GroupTableBuilder;
import com.braderen.domainmodules.grouping.data.GroupInfo;
import com.braderen.domainmodules.kmlogrank.data.KMLRParameter;
import com.braderen.domainmodules.kmlogrank.manager.KMLRAnalysisManager;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * The caller reads the result from the option returned by showDlg and from getFinalOutput; the
 * dialog does useful work only when isValid is true after construction.
 */
public class GroupingDialog extends AbstractDlg {
    private JButton resetButton;
    private JButton addButton, removeButton;

    /**a panel containing the scale*/
    private ScalePanel scalePanel;

    /**contains the data values statistics for the strata variable*/
    private double strataMin, strataMax;

    /** Kaplan Meier Log Rank parameters */
    KMLRParameter itsKMLRParameter;
    // to store the final output
    List itsOutputList;
     // finds index of strata variable
    int        itsStrataIndex;

    /**
     * Set only when the scale is valid; it runs each grouped analysis, supplies the plot panel for
     * the layout and checks the results when OK is pressed.
     */
    KMLRAnalysisManager itsGroupedKMLRManager;
    
    /**
     * Built on first use by buildGroupControl and then reused on every refresh, so the data
     * columns keep the selected variable order shifted right by one.
     */
    PDefaultTableModel     itsTableModel;

    private String helpTopic="";
    /**
     * The sorted values last read from the scale panel; null before the first change or when the
     * panel returned null.
     */
    private double[]            pointerPositions;
    /**
     * Set in initializeComponents from the scale panel; when false, the constructor skips layout
     * and refresh and showDlg shows an error instead of the dialog.
     */
    boolean                     isValid;

    /**
     * creates the grouping dialog for the given Kaplan Meier Log Rank
     * parameters.
     */
    public GroupingDialog(JFrame frame, KMLRParameter itsKMLRParameter, String helpTopic) {
        super(frame, LabelBundle.getValue("KM_LOGRANK_MODAL_DIALOG_TITLE"));
        this.helpTopic=helpTopic;
        // now we should try to make hcombobox etc... to be drawn like windows
        try {
            // This changes the look and feel for the whole application; any failure is ignored and
            // the current look is kept.
            UIManager.setLookAndFeel((UIManager.getSystemLookAndFeelClassName()));
        } catch (Exception e) {
        }
        // init the strata range using values of variable
        // user has selected as strata variable
        initStrataRange(itsKMLRParameter);
        // The field must be set before initializeComponents, which reads the parameter, while
        // initStrataRange above takes it as an argument because the field was still unset.
        this.itsKMLRParameter = itsKMLRParameter;
        initializeComponents();
        // The layout needs the analysis manager, which exists only for a valid scale; the first
        // refresh then runs the analysis if the panel reports a pointer change.
        if (isValid) {
            setLayout();
            pack();
            refreshGrouping();
        }
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                closeDialog();
            }
        });
        setResizable(true);
    } //constructor

    /**shows the dialog to select grouping option */
    public int showDlg() {
        // For an invalid scale the dialog is closed without ever being shown, and itsOption is
        // returned as it stands.
        if(!isValid){
            String message = MessageBundle.getValue("KM_LOGRANK_SCALE_LIMIT");
            String title = MessageBundle.getValue("KM_LOGRANK_SCALE_LIMIT_TITLE");
            JOptionPane.showMessageDialog(itsParentFrame,
                    message,title,JOptionPane.ERROR_MESSAGE);
            closeDialog();
            return itsOption;
        }
        setVisible(true);
        return itsOption;
    }

    /**
     * Null until a refresh has run the analysis at least once.
     */
    public List getFinalOutput() {
        return itsOutputList;
    }
//----helper routines

//find the minimum and maximum for the values of selected strata variable
    private void initStrataRange(KMLRParameter parameter){
        // One pass over the strata column, seeded from row 0, so the data needs at least one row.
        // The else-if is enough because a value below the current minimum cannot also exceed the
        // maximum. For the values 4, 9, 2 the result is min 2 and max 9.
        double[][] data = parameter.getData();
        itsStrataIndex= parameter.getStrataVariable();
        double min = data[0][itsStrataIndex],
               max = data[0][itsStrataIndex];
        for(int index = 1; index <data.length; index++){
            if(data[index][itsStrataIndex] < min)
                min = data[index][itsStrataIndex];
            else if(data[index][itsStrataIndex] > max)
                max = data[index][itsStrataIndex];
        }
        strataMin = min;
        strataMax = max;
    }

    /**initialize the objects*/
    protected void initializeComponents() {
        // The inherited OK, Cancel and Help buttons are set up below only after this super call.
        super.initializeComponents();
        
        resetButton = new JButton(LabelBundle.getValue("RESET_BTN"));
        resetButton.setDefaultCapable(false);
        resetButton.setActionCommand("Reset");
        resetButton.addActionListener(itsBtnListener);
        resetButton.setMnemonic(KeyEvent.VK_R);

        addButton=new JButton(LabelBundle.getValue("ADD_BTN_PTR"));
        addButton.setDefaultCapable(false);
        addButton.setActionCommand("Add");
        addButton.addActionListener(itsBtnListener);
        addButton.setMnemonic(KeyEvent.VK_A);

        removeButton= new JButton(LabelBundle.getValue("REMOVE_BTN_PTR"));
        removeButton.setDefaultCapable(false);
        removeButton.setActionCommand("Remove");
        removeButton.addActionListener(itsBtnListener);
        removeButton.setMnemonic(KeyEvent.VK_E);
        removeButton.setEnabled(false);

        itsCancelBtn.setDefaultCapable(false);

        itsHelpBtn.setDefaultCapable(false);
        
        
        // OK and Help take the preferred size of Cancel so that the three buttons match.
        itsOkBtn.setPreferredSize(new Dimension(itsCancelBtn.getPreferredSize().width,
                itsCancelBtn.getPreferredSize().height));
        itsHelpBtn.setPreferredSize(new Dimension(itsCancelBtn.getPreferredSize().width,
                itsCancelBtn.getPreferredSize().height));
        
        getRootPane().setDefaultButton(itsOkBtn);
        String label= itsKMLRParameter.getSelectedVariable()
                [itsKMLRParameter.getStrataVariable()];

        // type 3 marks a fractional strata variable
        if(itsKMLRParameter.getStrateVariableTpe() == 3)
            scalePanel = new FractionalScalePanel(
                    strataMin, strataMax, label);
        else
            scalePanel = new IntegerScalePanel( (int)strataMin,
                    (int)strataMax, label);

        // A mouse release on the scale reruns the grouping; refreshGrouping itself returns early
        // when no pointer moved.
        scalePanel.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                refreshGrouping();
            }
        });
        // Returning here leaves itsGroupedKMLRManager null, which is why the constructor checks
        // isValid before setLayout.
        if(!scalePanel.isValid()){
            isValid = false;
            return ;
        }
        else
            isValid = true;

        String plotTitle = LabelBundle.getValue("KM_PLOT_TITLE"),
               tableTitle = LabelBundle.getValue("DATA_TABLE_TITLE"),
               reportTitle = LabelBundle.getValue("LOG_RANK_TITLE");
        itsGroupedKMLRManager = new KMLRAnalysisManager(tableTitle, plotTitle,
                                reportTitle,this);

    }

    /**
     * The remove button follows whether any pointer exists. The integer panel clears its change
     * flag inside getPointerPosition, so a change is used up by exactly one refresh.
     */
    final void refreshGrouping(){

        removeButton.setEnabled(scalePanel.hasPointers());

        if (!scalePanel.isPointerPositionChanged())
            return;
        double[] pointerPositionList= scalePanel.getPointerPosition();
        pointerPositions = pointerPositionList;
        if(pointerPositionList == null)
            return;

        GroupTableBuilder groupControl= buildGroupControl(pointerPositionList);
        
        // The table model has the record number in column 0, so a non-negative index is shifted by
        // one; for example, time index 2 becomes column 3. A negative index is passed on
        // unchanged.
        int timeVariable = itsKMLRParameter.getTimeIndex(),
                censorVariable = itsKMLRParameter.getCensorIndex();
        if(timeVariable<0)
            timeVariable = itsKMLRParameter.getTimeIndex();
        else
            timeVariable = itsKMLRParameter.getTimeIndex() + 1;
        if(censorVariable<0)
            censorVariable = itsKMLRParameter.getCensorIndex();
        else
            censorVariable = itsKMLRParameter.getCensorIndex() + 1;

        // The latest analysis output replaces the previous one and is what getFinalOutput returns.
        itsOutputList = itsGroupedKMLRManager.runAnalysis(this, groupControl,
                                         timeVariable, censorVariable,
                                         "Group", null, null);
    }


    // construct the needed controller of GroupTableBuilder
    private GroupTableBuilder buildGroupControl(double[] pointerPositionList){
        // Each position is boxed as a Double; a null array gives an empty list.
        List pointer = new ArrayList();
        if(pointerPositionList!= null)
            for(int index = 0; index < pointerPositionList.length; index++)
                pointer.add(new Double(pointerPositionList[index]));

        // The group definition combines the pointer values with the full strata range found at
        // construction.
        GroupInfo info = new GroupInfo(pointer, strataMin, strataMax);
        if(itsTableModel == null)
            itsTableModel = createTableModel();
        int strataVar;
        // Shifted like the time and censor indexes to skip the record number column; for example,
        // strata index 0 becomes column 1.
        if(itsKMLRParameter.getStrataVariable()<0)
            strataVar =itsKMLRParameter.getStrataVariable();
        else
            strataVar =itsKMLRParameter.getStrataVariable() + 1;
        return new GroupTableBuilder(info, strataVar, itsTableModel);
    }

    /**
     * Each row becomes its record number followed by its data values as Doubles, under a header of
     * the record number label followed by the selected variable names. For the names Age and Time,
     * the row {30, 5} and the record "1", the row is "1", 30.0, 5.0. getRecordNos must hold at
     * least as many entries as there are data rows.
     */
    private PDefaultTableModel createTableModel(){
        //get the column names with record No.
        String [] columnNames = itsKMLRParameter.getSelectedVariable();
        Vector columnName = new Vector();
        for(int currentCol=0; currentCol<columnNames.length; currentCol++)
            columnName.add(columnNames[currentCol]);
        double [][]dataValues =  itsKMLRParameter.getData();
        Vector dataValue=new Vector();
        //build the rows of the table
        for(int currentRow=0; currentRow<dataValues.length; currentRow++){
            Vector tmp = new Vector();
          //putting column value for a row
            for(int currentCol=0; currentCol<dataValues[currentRow].length; currentCol++)
                tmp.add(new Double(dataValues[currentRow][currentCol]));
            dataValue.add(tmp);
        }
        // The record numbers are inserted at index 0 after the values, which causes the plus-one
        // shift used for the time, censor and strata columns.
        String[] recordNos = itsKMLRParameter.getRecordNos();
      //put record No. in the first column of table
        columnName.add(0,LabelBundle.getValue("SNO_COL_HEADER"));
        for (int index =0; index < dataValue.size(); index++)
            ((Vector)dataValue.get(index)).add(0, recordNos[index]);

        final PDefaultTableModel model = new PDefaultTableModel(dataValue,columnName);
        return model;
    }

    //reset all pointers of scalePanel
    private void resetPointers(){
        // The analysis reruns only when removeAllPointer returns true.
        if(scalePanel.removeAllPointer())
            refreshGrouping();
    }

    // implementaion of actions needed for by the different button of
    // dialog box
    protected void actions(ActionEvent ae) {
        // Help is matched against the localized button label, while the other buttons are matched
        // against fixed action commands.
        if(ae.getActionCommand().equals(LabelBundle.getValue("DIALOG_BUTTON_HELP"))) {
            try {
                itsHelpDialog = new HelpDialog(itsParentFrame, helpTopic);
                itsHelpDialog.showHelp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ae.getActionCommand().equals("OK")) {
        //check the analysis results
            if(!itsGroupedKMLRManager.validateResults()){
                final String message = itsGroupedKMLRManager.getMessageLog();
                JOptionPane.showMessageDialog(itsParentFrame, message, 
                        ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            
            itsOption = JOptionPane.OK_OPTION;
            dispose();
        }
        else if (ae.getActionCommand().equals("Add")) {
            removeButton.setEnabled(true);

            // A false result from either check refuses the add with a message. The integer panel's
            // isPointerCanAdd returns false when any existing pointer already sits on the scale
            // start value.
            if(!scalePanel.isMaxPoiniter()){
                final String message = MessageBundle.getValue("POINTER_MAX_LIMIT");
                JOptionPane.showMessageDialog(itsParentFrame, message, 
                        ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            if(!scalePanel.isPointerCanAdd()){
                final String message = MessageBundle.getValue("POINTER_DEFAULT_LOCATION");
                JOptionPane.showMessageDialog(itsParentFrame, message, 
                        ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            
            // The refresh runs the analysis only if the panel flags the new pointer as a change.
            scalePanel.addPointer();
            refreshGrouping();
        }
        else if (ae.getActionCommand().equals("Remove")) {
            // The analysis reruns only when removePointer returns true.
            if(scalePanel.removePointer())
                refreshGrouping();
        }
        else if (ae.getActionCommand().equals("Reset"))
            resetPointers();
    }

    //creates the panel with the add and remove pointer buttons
    private JPanel createPointerButtonPanel(){
        // A single column that stacks Add, an empty spacer panel and Remove.
        JPanel leftPart = new JPanel(new GridLayout(0,1));
        leftPart.add(addButton);
        leftPart.add(new JPanel());
        leftPart.add(removeButton);

        JPanel panel  = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(leftPart);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        JPanel blankPanel = new JPanel();
        blankPanel.setLayout(new BoxLayout(blankPanel, BoxLayout.Y_AXIS));
        blankPanel.add(buttonPanel);
        blankPanel.add(panel);
        blankPanel.setBorder(BorderFactory.createEtchedBorder());
        return blankPanel;
    }

    // creating content panel having scale control panel
    private JPanel createContentPanel(){
        // Title on top, pointer buttons on the right, and the scale filling the center.
        JPanel contentPanel = new JPanel(new BorderLayout());
        JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        titlePanel.add(new JLabel(LabelBundle.getValue("KM_LOG_RANK_MODEL_DIALOG_LBL"),
                                      SwingConstants.LEFT));
        titlePanel.setBorder(BorderFactory.createEtchedBorder());
        contentPanel.add(titlePanel, BorderLayout.NORTH);
        contentPanel.add(createPointerButtonPanel(),BorderLayout.EAST);
        contentPanel.add(scalePanel,BorderLayout.CENTER);
        return contentPanel;
    }

    //creates reset panel to reset the pointers
    private JPanel createResetPanel(){
        JPanel resetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        resetPanel.add(resetButton);
        return resetPanel;
    }

    //creates ok panel
    private JPanel createOkCancelPanel(){
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(itsOkBtn);
        buttonPanel.add(itsCancelBtn);
        buttonPanel.add(itsHelpBtn);
        return buttonPanel;
    }

    //creates bottom panel having ok, cacel buttons
    private JPanel createBottomPanel(){
        JPanel bottomPanel = new JPanel(new BorderLayout());
        JPanel leftPart = createResetPanel(),
        rightPart = createOkCancelPanel();
        bottomPanel.add(leftPart, BorderLayout.WEST);
        bottomPanel.add(rightPart, BorderLayout.EAST);
        return bottomPanel;
    }

    //initialize and layout the different components to show the grouping dialog
    protected void setLayout(){
        // Must run after initializeComponents, because the manager it uses is created there. The
        // content keeps its natural width at a fixed height of 160, and the plot is given that
        // width and is 100 pixels taller. For example, a width of 500 gives 500x160 for the
        // content and 500x260 for the plot.
        JPanel panel= new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEtchedBorder());
        JPanel contentPanel = createContentPanel();
        panel.add(contentPanel);
        int size = (int)contentPanel.getPreferredSize().getWidth();
        contentPanel.setPreferredSize(new Dimension(size,160));

        Dimension preferred = contentPanel.getPreferredSize();
        JPanel plotPanel = itsGroupedKMLRManager.getPanel(preferred);

        plotPanel.setPreferredSize(new Dimension( (int)preferred.getWidth(),
                                                 (int)preferred.getHeight() + 100));
        plotPanel.setBorder(BorderFactory.createEtchedBorder());
        panel.add(plotPanel);
        panel.add(createBottomPanel());
        
        getContentPane().add(panel);
    }
    
    public KMLRParameter getKMLRParameter(){
        return itsKMLRParameter;
    }
    /**
     * Returns the same array as the last refresh, or null when no pointer values have been read.
     */
    public double[] getPointerPositions() {
        return pointerPositions;
    }
}
