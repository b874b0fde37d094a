/*
 * Shows a dialog where the user places cut points ("pointers") on a scale that runs from the
 * minimum to the maximum of a numeric data array, and turns those points into numbered class
 * intervals. Each constructor stores its arguments and then calls initializeComponents, which
 * computes the range, builds an integer or fractional scale panel, lays out the dialog and fills
 * the interval table. Each pointer change (mouse release on the panel, Add, Remove) calls
 * updateScale, which regroups the data through GroupTableBuilder and rebuilds both scaleInfo and
 * the table rows. Callers open it with showDlg, and on OK validateInput must pass before itsOption
 * is set to 0 and getParameter's ScaleInfo reflects the final points.
 */
package com.braderen.domainmodules.correlation.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.domainmodules.correlation.data.ScaleInfo;
import com.braderen.domainmodules.grouping.control.GroupTableBuilder;
import com.braderen.domainmodules.grouping.data.GroupInfo;
import com.braderen.domainmodules.kmlogrank.gui.FractionalScalePanel;
import com.braderen.domainmodules.kmlogrank.gui.IntegerScalePanel;
import com.braderen.domainmodules.kmlogrank.gui.ScalePanel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.utility.Utility;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;

public class ScalingDialog extends AbstractDlg {
	/**
	 * Picks the panel type in initializeComponents; any value other than INTEGER_SCALE gets a
	 * fractional panel.
	 */
	public static int INTEGER_SCALE=1;
	public static int FRACTIONAL_SCALE=2;
	private JButton resetButton;
	private JButton addButton;
	private JButton removeButton;
	ScalePanel scalePanel;
	/**
	 * Set by computeRange; these bound both the scale panel and the GroupInfo that the groups are
	 * built from.
	 */
	private double minValue;
	private double maxValue;
	private String helpTopic="";
	/**
	 * Starting cut points; validateInput overwrites them with the panel's current positions.
	 */
	private double [] pointerPositions;

	private double[]dataValues;
	/**
	 * Taken from scalePanel.isValid(); when false, no layout is built and showDlg shows an error
	 * instead of the dialog.
	 */
	private boolean scalesValid;
	private String variableName;
	private String variableType;
	private int scaleType =FRACTIONAL_SCALE;
	/**
	 * minPointers is checked only on OK; maxPointers is passed to the panel and picks the wording
	 * of the limit message.
	 */
	private int minPointers =0;
	private int maxPointers =1;

	private JLabel messageLabel;
	/**
	 * Replaced on every updateScale call, so getParameter returns the grouping for the last
	 * positions seen.
	 */
	private ScaleInfo scaleInfo;
	private JTable intervalTable;
	private PDefaultTableModel tableModel;
	/**
	 * True only through the constructors that take info text; it adds the info banner above the
	 * message label.
	 */
	private boolean showInfoIcon =false;
	private String infoText;
	public ScalingDialog(JDialog parent,
						 double[]data,
						 String name,
						 double[]pointerPositions,
						 String info,
						 String helpTop) {
		// Uses an empty variable type, 0 to 1 pointers and a fractional scale.
		this(parent,data,name,"",pointerPositions,0,1, FRACTIONAL_SCALE,info,helpTop);
	}
	public ScalingDialog(JDialog parent, double[]data, String name,double[]pointerPositions, String helpTop) {
		this(parent,data,name,"",pointerPositions,0,1, FRACTIONAL_SCALE,helpTop);
	}

	/**
	 * Chains through the five-argument constructor, so it starts with no pointers and no info
	 * banner.
	 */
	public ScalingDialog(JDialog parent, double[]data, String name, String helpTop) {
		this(parent,data,name,"",helpTop);
	}
	public ScalingDialog(JDialog parent,
						 double[]data,
						 String name,
						 String type,
						 String info,
						 String helpTop) {
		this(parent,data,name,type,new double[0],0,1, FRACTIONAL_SCALE,info,helpTop);
	}

	public ScalingDialog(JDialog parent, double[] data, String name, String type, String helpTop) {
		this(parent,data,name,type,new double[0],0,1, FRACTIONAL_SCALE,helpTop);
	}

	public ScalingDialog(JDialog parent,
						 double[]data,
						 String name,
						 String type,
						 double[]pointerPositions,
						 int minPointers,
						 int maxPointers,
						 int scaleType,
						 String info,
						 String helpTop){
		// Every field is assigned before initializeComponents because that method reads the data,
		// the pointers, the scale type and maxPointers.
		super(parent, LabelBundle.getValue("RECODING_DIALOG_TITLE"));
		dataValues =data;
		variableName =name;
		variableType=type;
		this.pointerPositions=pointerPositions;
		this.minPointers =minPointers;
		this.maxPointers =maxPointers;
		this.scaleType = scaleType;
		helpTopic =helpTop;
		infoText=info;
		showInfoIcon =true;
		initializeComponents();
	}

	public ScalingDialog(JDialog parent, double[] data, String name, String type, double[] pointerPositions, int minPointers, int maxPointers, int scaleType, String helpTop) {
		super(parent, LabelBundle.getValue("RECODING_DIALOG_TITLE"));
		dataValues =data;
		variableName =name;
		variableType=type;
		this.pointerPositions=pointerPositions;
		this.minPointers =minPointers;
		this.maxPointers =maxPointers;
		this.scaleType = scaleType;
		helpTopic =helpTop;
		showInfoIcon =false;
		initializeComponents();
	}
	/**
	 * Needs messageLabel, which exists only after setLayout ran, i.e. only when the scale was
	 * valid. Text wider than the dialog width minus 30 is greedily word-wrapped into HTML lines
	 * joined by <br>.
	 */
	public void setDialogText(String s) {
		FontMetrics fm = getFontMetrics(getFont());
		int textWidth = fm.stringWidth(s);
		int dlgWidth = this.getSize().width - 30;
		String tempLabelText=s;
		if(textWidth > dlgWidth) {
			StringTokenizer st = new StringTokenizer(s, " ");
			String temp="<html>";
			Vector tempV = new Vector();
			String tempText = "";
			while(st.hasMoreTokens()) {
				String tempToken = st.nextToken();
				String tempToken2 = tempText + tempToken + " ";
				int fontWidth = fm.stringWidth(tempToken2);
				// A line is closed once adding the next word would reach the limit; if the very
				// first word is already too wide, an empty line is stored before it.
				if(fontWidth >= dlgWidth) {
					tempV.add(tempText);
					tempText = tempToken + " ";
				} else
					tempText = tempText + tempToken + " ";
			}
			tempV.add(tempText);
			for(int m = 0; m < tempV.size()-1; m++) {
				temp += tempV.get(m).toString() + "<br>";
			}
			temp += tempV.get(tempV.size()-1).toString() + "</html>";
			tempLabelText = temp;
			// Grows the height by 10 times the line count minus 1; for 3 lines that is 29 pixels.
			setSize(getSize().width,getSize().height+(10*tempV.size()-1));
		}
		messageLabel.setText(tempLabelText);
		messageLabel.revalidate();
		validate();
	}

	/**
	 * Enables Remove even for an empty array, then refreshes scaleInfo and the table for the new
	 * points.
	 */
	public void setPointerPositionList(double [] positions) {
		pointerPositions=positions;
		scalePanel.setPointerPositionList(pointerPositions);
		removeButton.setEnabled(true);
		updateScale(pointerPositions);
	}

	/**
	 * Only stores the limits; the panel's own maximum was set at construction, so a new
	 * maxPointers changes just the message wording and minPointers the OK check.
	 */
	public void setPointerLimits(int minPointers, int maxPointers) {
		this.minPointers =minPointers;
		this.maxPointers =maxPointers;
	}

	public ScaleInfo getParameter() {
		return this.scaleInfo;
	}

	/**
	 * When the scale is invalid the error is shown and the dialog closed without becoming visible,
	 * so itsOption keeps whatever the base dialog holds.
	 */
	public int showDlg() {
		if(!this.scalesValid){
			String message=MessageBundle.getValue("KM_LOGRANK_SCALE_LIMIT");
			String title=MessageBundle.getValue("KM_LOGRANK_SCALE_LIMIT_TITLE");
			JOptionPane.showMessageDialog(itsParentFrame,message, title, JOptionPane.ERROR_MESSAGE);
			this.closeDialog();
		}else this.setVisible(true);
		return itsOption;
	}

	/**
	 * Assumes at least one value; an empty array throws on index 0. For {5, 2, 9} the result is
	 * min 2, max 9.
	 */
	private void computeRange(){
		double min=dataValues[0];
		double max=dataValues[0];

		for ( int i=1;i<dataValues.length;i++){
			// The else-if cannot miss a value, because a new minimum can never also exceed the
			// current maximum.
			if(dataValues[i]<min) min=dataValues[i];
			else if(dataValues[i]>max) max=dataValues[i];
		}

		minValue=min;
		maxValue=max;
	}
	/**
	 * Buttons and the table model are created first because updateScale and the layout methods use
	 * them.
	 */
	protected void initializeComponents(){
		super.initializeComponents();
		this.computeRange();
		scaleInfo =new ScaleInfo();

		resetButton=new JButton(LabelBundle.getValue("RESET_BTN"));
		resetButton.setDefaultCapable(false);
		resetButton.setActionCommand("Reset");
		resetButton.addActionListener(itsBtnListener);
		resetButton.setMnemonic(KeyEvent.VK_R);


		addButton =new JButton(LabelBundle.getValue("ADD_BTN_PTR"));
		removeButton =new JButton(LabelBundle.getValue("REMOVE_BTN_PTR"));
		addButton.setDefaultCapable(false);
		removeButton.setDefaultCapable(false);


		addButton.setActionCommand("Add");
		removeButton.setActionCommand("Remove");
		addButton.addActionListener(itsBtnListener);
		removeButton.addActionListener(itsBtnListener);

		addButton.setMnemonic(KeyEvent.VK_A);
		removeButton.setMnemonic(KeyEvent.VK_E);
		removeButton.setEnabled(false);

		itsCancelBtn.setDefaultCapable(false);
		itsHelpBtn.setDefaultCapable(false);
		getRootPane().setDefaultButton(itsOkBtn);

		Vector columns = new Vector();
		columns.add(LabelBundle.getValue("NEW_VAL_HEADER"));
		columns.add(LabelBundle.getValue("CLASS_INTERVAL_HEADER"));
		tableModel = new PDefaultTableModel();
		tableModel.setColumnIdentifiers(columns);

		this.intervalTable = new JTable(tableModel);
		intervalTable.setRowSelectionAllowed(false);
		JTableHeader th = intervalTable.getTableHeader();
		th.setReorderingAllowed(false);
		th.setPreferredSize(new Dimension(0,25));
		th.setBorder(BorderFactory.createRaisedBevelBorder());


		// The integer panel receives truncated bounds, e.g. a range of 2.7 to 9.9 becomes 2 to 9.
		if ( scaleType == INTEGER_SCALE){
			if(pointerPositions.length==0){
				scalePanel=new IntegerScalePanel((int)this.minValue,(int)this.maxValue,variableName);

			}else{ //already existing recodes
				// Existing pointers can be removed at once, so Remove starts enabled.
				scalePanel=new IntegerScalePanel(pointerPositions,(int)minValue,(int)maxValue,variableName);
				removeButton.setEnabled(true);
			}
		}else{
			if(pointerPositions.length==0){
				scalePanel=new FractionalScalePanel(this.minValue,this.maxValue,variableName);
			}else{
				scalePanel=new FractionalScalePanel(pointerPositions,minValue,maxValue,variableName);
				removeButton.setEnabled(true);
			}
		}

		scalePanel.setMaximunPointer(maxPointers);
		// Dragging a pointer ends with a mouse release, which regroups the data so the table
		// follows the panel.
		scalePanel.addMouseListener( new MouseAdapter() {
			public void mouseReleased( MouseEvent e ) {
				updateScale(scalePanel.getPointerPosition());

			}
		});

		// Returns before the layout, the window listener and the first updateScale, so an invalid
		// scale leaves the dialog unbuilt.
		if( !scalePanel.isValid()){
			this.scalesValid=false;
			return ;
		}else{
			this.scalesValid=true;
		}

		if(this.scalesValid){
			setLayout();
			pack();
		}

		this.addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						ScalingDialog.this.closeDialog();
					}

				});

		// Fills scaleInfo and the table for the starting points, or a single interval when there
		// are none.
		this.updateScale(pointerPositions);
	}

	/**
	 * Clears the table rows without calling updateScale, so scaleInfo keeps the old grouping until
	 * the next pointer change or OK.
	 */
	private void resetPointers(){
		scalePanel.removeAllPointer();
		removeButton.setEnabled(false);
		tableModel.deleteAllRows();
	}

	/**
	 * Help is matched against the localized label text; the other commands are the fixed strings
	 * set in initializeComponents.
	 */
	protected void actions( ActionEvent evt ){
		if (evt.getActionCommand().equals(LabelBundle.getValue("DIALOG_BUTTON_HELP"))){
			try{
				itsHelpDialog = new HelpDialog(itsParentFrame, helpTopic);
				itsHelpDialog.showHelp();
			}catch(Exception e){
				e.printStackTrace();
			}

		} else if(evt.getActionCommand().equals("OK")) {

			// The dialog closes only when validation passes; itsOption 0 tells the caller of
			// showDlg that OK was chosen.
			if(validateInput()) {
				itsOption = 0;
				this.dispose();
			}else{
				return;
			}
		} else if ( evt.getActionCommand().equals("Add" ) ) {
			this.tryAddPointer();
			this.updateScale(scalePanel.getPointerPosition());
		}else if( evt.getActionCommand().equals("Remove") ) {
			scalePanel.removePointer();
			// Remove stays enabled only while the panel still has pointers.
			if(scalePanel.hasPointers()){
				removeButton.setEnabled(true);
			}else{
				removeButton.setEnabled(false);
			}
			this.updateScale(scalePanel.getPointerPosition());
		}else if( evt.getActionCommand().equals("Reset") ) {
			this.resetPointers();
		}
	}

	/**
	 * Remove is enabled before the checks, so it is enabled even when the add is refused. The
	 * first check refuses once the panel reports its pointer limit; the second refuses when the
	 * panel cannot place a new pointer at its default location.
	 */
	private void tryAddPointer(){
		removeButton.setEnabled(true);
		if(!scalePanel.isMaxPoiniter()){
			String searchLimitMessage=new String();
			if(maxPointers==1)
				searchLimitMessage=MessageBundle.getValue("POINTER_MAX_LIMIT_ONE");
			else searchLimitMessage=MessageBundle.getValue("POINTER_MAX_LIMIT");
			JOptionPane.showMessageDialog(itsParentFrame,
					searchLimitMessage,
					ProdApplication.APP_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}else if(!scalePanel.isPointerCanAdd()){
			String pointerSearchMessage=MessageBundle.getValue("POINTER_DEFAULT_LOCATION");
			JOptionPane.showMessageDialog(itsParentFrame,
					pointerSearchMessage,
					ProdApplication.APP_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		scalePanel.addPointer();
	}

	/**
	 * Reads the positions from the panel rather than the field, so drags that were not followed by
	 * a mouse release still count.
	 */
	private boolean validateInput(){
		pointerPositions = scalePanel.getPointerPosition();
		if ( pointerPositions.length < this.minPointers){
			String insufficientCutPointsMessage=MessageBundle.getValue("CORRELATION_INSUFFICIENT_CUT_POINTS");
			JOptionPane.showMessageDialog(itsParentFrame,
					insufficientCutPointsMessage,
					ProdApplication.APP_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
			return false;
		}


		// Regroups before the interval check so scaleInfo matches exactly the points being
		// accepted.
		this.updateScale(pointerPositions);
		// One or fewer intervals means the cut points split nothing, which is reported as a
		// constant value.
		if(scaleInfo.getClassIntervalInfo().length <=1){
			String message= MessageBundle.getValue("SCALING_CONSTANT_VALUE");
			JOptionPane.showMessageDialog(this, message,ProdApplication.APP_NAME, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		return true;
	}

	/**
	 * Package-private and final; it is the single place that keeps scaleInfo and the table in step
	 * with a set of positions.
	 */
	final void updateScale(double[] positions) {
		GroupTableBuilder groupTableBuilder = this.buildGroups(positions);

		Vector column = groupTableBuilder.getGroupColumnVector();
		double [] groupNos = new double[column.size()];
		for ( int i=0;i<column.size();i++){
			// The group column must hold Integer objects; anything else fails this cast.
			groupNos [i]=((Integer)column.get(i)).intValue();

		}
		String[] bounds = groupTableBuilder.getGroupLabels();
		scaleInfo= new ScaleInfo(positions, groupNos, bounds,this.variableName);

		Vector rowList = new Vector();
		for(int i=0;i<bounds.length; i++) {
			Vector row = new Vector();
			// Rows are numbered from 1, so bounds[0] appears as new value "1".
			row.add(new String(i+1+""));
			row.add(bounds[i]);
			rowList.add(row);
		}
		Vector rowColumnData = Utility.createLocaleDataVector(rowList);
		this.tableModel.setModel(rowColumnData);

	}

	/**
	 * A null array is treated as no cut points. The builder groups column 0 of a table made from
	 * all data values.
	 */
	private GroupTableBuilder buildGroups( double[] positions ) {
		List grouped = new ArrayList();
		if(positions !=null){
			for(int i=0;i<positions.length; i++) {
				grouped.add(new Double(positions[i]));
			}
		}
		GroupInfo groupInfo = new GroupInfo(grouped, minValue, maxValue);

		PDefaultTableModel columnInfo = createVariableTableModel();
		GroupTableBuilder groupTableBuilder = new GroupTableBuilder(groupInfo, 0, columnInfo);
		groupTableBuilder.buildGroupedTable();
		return groupTableBuilder;
	}

	/**
	 * Builds a one-column table named "variable" with one row per data value; it is rebuilt on
	 * every updateScale call.
	 */
	private PDefaultTableModel createVariableTableModel(){
		Vector columnName = new Vector();
		Vector dataList = new Vector();
		columnName.add("variable");

		for(int i=0; i<dataValues.length;i++) {

			Vector row=new Vector();
			row.add(new Double(dataValues[i]));
			dataList.add(row);

		}
		return new PDefaultTableModel(dataList,columnName);
	}

	private JPanel createPointerButtonPanel(){
		// The empty panels act as spacers in the single grid column, keeping Add and Remove apart.
		JPanel buttonPanel = new JPanel(new GridLayout(0,1));

		buttonPanel.add(new JPanel());
		buttonPanel.add(addButton);
		buttonPanel.add(new JPanel());
		buttonPanel.add(removeButton);
		buttonPanel.add(new JPanel());

		// The left flow layout keeps the button grid at its preferred size instead of stretching
		// it.
		JPanel flowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		flowPanel.add(buttonPanel);

		JPanel flowPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));

		JPanel pointerPanel = new JPanel();
		pointerPanel.setLayout(new BoxLayout(pointerPanel, BoxLayout.Y_AXIS));
		pointerPanel.add(flowPanel);

		pointerPanel.setBorder(BorderFactory.createEtchedBorder());

		return pointerPanel;
	}
	/**
	 * messageLabel is created here, which is why setDialogText works only after the layout exists.
	 */
	private JPanel createCenterPanel(){
		JPanel center=new JPanel(new BorderLayout());

		JPanel messagePanel=new JPanel(new BorderLayout());
		JPanel flowMessagePanel =new JPanel(new FlowLayout(FlowLayout.LEFT));
		messageLabel=new JLabel(LabelBundle.getValue("KM_LOG_RANK_MODEL_DIALOG_LBL"), JLabel.LEFT);
		flowMessagePanel.add(messageLabel);

		if(showInfoIcon){
			ClassLoader cl = this.getClass().getClassLoader();
			// The icon is loaded from the class path under images/Info.GIF.
			ImageIcon icon = new ImageIcon(cl.getResource("images/Info.GIF"));
			JPanel infoPanel=new JPanel(new BorderLayout());
			infoPanel.setBackground(new Color(255,255,225));
			infoPanel.setBorder(BorderFactory.createRaisedBevelBorder());
			JLabel infoLabel=new JLabel(this.infoText,JLabel.LEFT);
			infoLabel.setIcon(icon);
			infoPanel.add(infoLabel,BorderLayout.CENTER);
			// Adds 5 pixels to the banner's preferred height.
			infoPanel.setPreferredSize(new Dimension(infoPanel.getPreferredSize().width,infoPanel.getPreferredSize().height+5));
			messagePanel.add(infoPanel,BorderLayout.NORTH);
		}
		messagePanel.add(flowMessagePanel, BorderLayout.SOUTH);
		messagePanel.setBorder(BorderFactory.createEtchedBorder());

		center.add(messagePanel,BorderLayout.NORTH);
		center.add(createPointerButtonPanel(),BorderLayout.EAST);
		center.add(scalePanel ,BorderLayout.CENTER);
		return center;
	}

	private JPanel createResetPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.add(resetButton);
		return panel;
	}
	private JPanel createOkCancelPanel(){
		JPanel panel = new JPanel();
		panel.add(itsOkBtn);
		panel.add(itsCancelBtn);
		panel.add(itsHelpBtn);
		return panel;
	}
	private JPanel createBottomPanel(){
		JPanel panel=new JPanel(new BorderLayout());
		panel.add(createResetPanel(),BorderLayout.WEST);
		panel.add(createOkCancelPanel(),BorderLayout.EAST);
		return panel;
	}

	private JPanel createVariableInfoPanel(){
		JPanel variableInfoPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
		variableInfoPanel.setBorder(BorderFactory.createTitledBorder(LabelBundle.getValue("VAR_INFO_TITLE")));

		JPanel nameLabelPanel=new JPanel(new GridLayout(0,1));
		JLabel variableNameLabel=new JLabel(LabelBundle.getValue("VARIABLE_NAME_LBL"));
		JLabel variableTypeLabel=new JLabel(LabelBundle.getValue("VARIABLE_TYPE_LBL"));
		// The hidden field fills a grid row so the type label lines up with the type text field in
		// the neighbouring grid, whose middle row is an empty label.
		JTextField fillText =new JTextField(2);
		fillText.setVisible(false);
		nameLabelPanel.add(variableNameLabel);
		nameLabelPanel.add(fillText);
		nameLabelPanel.add(variableTypeLabel);

		JPanel variableInfoTextPanel=new JPanel(new GridLayout(0,1));
		JTextField variableNameText=new JTextField(variableName,10);
		variableNameText.setEditable(false);
		JTextField variableTypeText=new JTextField(variableType,10);
		variableTypeText.setEditable(false);

		variableInfoTextPanel.add(variableNameText);
		variableInfoTextPanel.add(new JLabel());
		variableInfoTextPanel.add(variableTypeText);

		variableInfoPanel.add(nameLabelPanel);
		variableInfoPanel.add(variableInfoTextPanel);
		variableInfoPanel.add(new JPanel());



		JPanel panel = new JPanel();

		JScrollPane scrollPane =
				new JScrollPane(intervalTable,
						JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
						JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// The table's scroll pane is 400 wide and as tall as the variable info panel, so the two
		// sit level.
		scrollPane.setPreferredSize(new Dimension(400, variableInfoPanel.getPreferredSize().height));
		panel.add(scrollPane);
		JPanel bottomPanel=new JPanel(new BorderLayout());
		bottomPanel.setBorder(BorderFactory.createEtchedBorder());
		bottomPanel.add(variableInfoPanel,BorderLayout.CENTER);
		bottomPanel.add(panel,BorderLayout.EAST);
		return bottomPanel;
	}

	/**
	 * Stacks the message and scale area, the variable info with the interval table, and the button
	 * row, from top to bottom.
	 */
	protected void setLayout() {
		JPanel lMainPanel = new JPanel();
		BoxLayout boxLayout = new BoxLayout(lMainPanel, BoxLayout.Y_AXIS);
		lMainPanel.setLayout(boxLayout);
		lMainPanel.setBorder(BorderFactory.createEtchedBorder());


		JPanel centerPanel= createCenterPanel();
		lMainPanel.add(centerPanel);
		int centerPanelWidth=(int)centerPanel.getPreferredSize().getWidth();
		lMainPanel.add(createVariableInfoPanel());
		lMainPanel.add(createBottomPanel());
		this.getContentPane().add(lMainPanel);
	}
}
