/*
 * A dialog that lets the user move column names of the data model's mapped model between an
 * available list and a selected list, then checks the choice when OK is pressed. The constructor
 * fills the available model, builds the components and then lays them out. If the choice passes
 * the check, itsOption becomes 0 and the dialog closes. Callers then read getSelectedVariables or
 * getSelectedIndices, which map the selected names back to column positions by comparing text.
 */
package com.braderen.domainmodules.descStats.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.commons.resource.ToolTipBundle;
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
import java.util.List;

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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputAdapter;

/**
 * Creates a dialog with a list of available variables and selected variables.
 */
public class DescStatsVariableSelectDialog extends AbstractDlg{
	
  /**
   * The topic passed to HelpDialog when the Help button is pressed.
   */
  private String helpTopic = "";
  private DataModel dataModel = null;
  /**
   * Package visible; the windowOpened handler gives this list the first focus.
   */
  JList availableList;
  private JList selectedList;
  private DefaultListModel availableModel;
  private DefaultListModel selectedModel;
  private JButton resetBtn;
  private JButton addBtn;
  private JButton removeBtn;
  private Action addAction;
  private Action removeAction;
  private Action resetAction;
  /**
   * More than 25 selected variables blocks OK with an error message.
   */
  private final int maxVariables = 25;
	/**
	 * More than 1000 rows in the mapped model makes OK ask the user to confirm before going on.
	 */
	private final int maxPatients = 1000;
  
  
public DescStatsVariableSelectDialog(TopFrame parent, String topic,DataModel dataModel, String title)
	{
		super(parent,title);				
		this.helpTopic = topic;
		this.dataModel = dataModel;
		
		// Initialize the available list from the dataModel
		String[] columnList = this.dataModel.getMappedModel().getColArray();
		// Both models are created before initializeComponents, because the JLists built there wrap
		// these models.
		selectedModel = new DefaultListModel();
		availableModel = new DefaultListModel();
		for (int columnCount = 0; columnCount < columnList.length; columnCount++)
			availableModel.addElement(columnList[columnCount]);

		// initializeComponents must run before setLayout, which places the buttons and lists it
		// creates.
		initializeComponents();
		setLayout();
		pack();
		addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						closeDialog();
					}  
					public void windowOpened(WindowEvent e) {
						//indicate initial focus
						availableList.requestFocus();
					}
				} );

	}
  /**
   * Returns true only when OK may close the dialog. With 0 variables it shows a message and
   * returns false, and with 26 or more it shows an error. The row limit is checked only for 1 to
   * 25 variables: Yes lets OK go ahead, No sets itsOption to 1 and disposes the dialog, and
   * closing the prompt returns false with the dialog still open.
   */
  private boolean validateSelection()
  {
	int selectedVarsCount = selectedModel.size();  
	  
  		if(selectedVarsCount == 0)
  		{
  			JOptionPane.showMessageDialog(this, MessageBundle.getValue("DESC_SHORT_OF_VARS"), ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
  			return false;
  		}
  		else if (selectedVarsCount > maxVariables)
  		{
			String msg = MessageBundle.getValue("MAX_VARIABLE_LIMIT_ERROR");
			String title = MessageBundle.getValue("MAX_VARIABLE_LIMIT_TITLE");
			JOptionPane.showMessageDialog(itsParentFrame, msg, title, JOptionPane.ERROR_MESSAGE);
  			return false;
  		} 
  		else if (dataModel.getMappedModel().getRowCount() > maxPatients )
  		{
  			int selected = JOptionPane.showConfirmDialog(this, MessageBundle.getValue("MAX_PATIENT_ERROR"), MessageBundle.getValue("MAX_PATIENT_ERROR_TITLE"), JOptionPane.YES_NO_OPTION);
			//Cancel button pressed
			if ( selected == JOptionPane.NO_OPTION )
			{
		 		itsOption = 1;
	      		dispose();
	      		return false;
			} 
			else if (selected == JOptionPane.CLOSED_OPTION)
			{
				return false;
			}
  		}
	return true;
  }
   
	protected void initializeComponents() {
		// Runs before the inherited OK, Cancel and Help buttons are configured below.
		super.initializeComponents();

		// Warning: Components created in the following order only
		// Actions
		createActions();

		// Buttons
		addBtn = new JButton(addAction);
		// Neither arrow button can become the default button, so Enter keeps going to OK.
		addBtn.setDefaultCapable(false);
		addBtn.setText(">");
		addBtn.setFont(new Font("MSSansSerif", 1, 13));
		removeBtn = new JButton(removeAction);
		removeBtn.setDefaultCapable(false);
		removeBtn.setText("<");
		removeBtn.setFont(new Font("MSSansSerif", 1, 13));
		// Starts disabled because the selected list starts empty; its selection listener enables
		// it later.
		removeBtn.setEnabled(false);
		
		removeBtn.setToolTipText(ToolTipBundle.getValue("TOOLTIP_UNSELECT_VARIABLES"));
	    addBtn.setToolTipText(ToolTipBundle.getValue("TOOLTIP_SELECT_VARIABLES"));
		
		
		resetBtn = new JButton(resetAction);
		resetBtn.setDefaultCapable(false);
		resetBtn.setText(LabelBundle.getValue("RESET_BTN"));
		resetBtn.setMnemonic(KeyEvent.VK_R);
		
		itsCancelBtn.setDefaultCapable(false);
		itsHelpBtn.setDefaultCapable(false);
		
		// prevent the help button from being the default button...use ok btn
		getRootPane().setDefaultButton(itsOkBtn);
		
		availableList = new JList(availableModel);
		// Each list gets its own drag selector because the selector keeps the press point as
		// state.
		ListDragSelector dragSelector = new ListDragSelector(this);
		availableList.addMouseMotionListener(dragSelector);
		availableList.addMouseListener(dragSelector);
		availableList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// The add button is enabled only while at least one available entry is selected.
		availableList.addListSelectionListener( new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				 if ( availableList.getSelectedIndex() == -1) 
				 	{
					 addBtn.setEnabled(false);
				 	}
				 	else
				 	{
					 addBtn.setEnabled(true);
				 	}
			}
		});
		// The listener is registered first, so selecting row 0 here fires it and enables the add
		// button.
		if (availableModel.getSize() != 0)
			availableList.setSelectedIndex(0);
		selectedList = new JList(selectedModel);
		dragSelector = new ListDragSelector(this);
		selectedList.addMouseMotionListener(dragSelector);
		selectedList.addMouseListener(dragSelector);
		// The remove button follows the selection of the selected list in the same way.
		selectedList.addListSelectionListener( new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				 if ( selectedList.getSelectedIndex() == -1) 
				 	{
					 removeBtn.setEnabled(false);
				 	}
				 	else
				 	{
					 removeBtn.setEnabled(true);
				 	}
			}
		});
	}

	
	/**
	 * The actions must exist before initializeComponents builds the buttons on them; each one only
	 * calls the matching move method.
	 */
	protected void createActions() {
		addAction = new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					addSelectedVariables();
				}
			};

		removeAction = new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					removeSelectedVariables();
				}
			};
		resetAction = new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					clearSelectedVariables();
				}
			};
	}
	
	/**
	 * Places the heading label at the top, the two lists with the arrow buttons in the centre and
	 * the Reset, OK, Cancel and Help row at the bottom.
	 */
	protected void setLayout() {
		
		// Add label on the top left for dialog
		String confidenceIntervalLabel = LabelBundle.getValue("DESCSTATS_DIALOG_LBL");
		JLabel dialogLabel = new JLabel(confidenceIntervalLabel);
		JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		labelPanel.add(dialogLabel);
		getContentPane().add(labelPanel, BorderLayout.NORTH);

		// Add main part
		getContentPane().add(createListPanel(),BorderLayout.CENTER);

		// Add buttons at the bottom
		getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
	}
	/**
	 * Lays out the available list, the arrow buttons and the selected list left to right in a flow
	 * layout. Both list panels share the 130 by 176 preferred size.
	 */
	protected JPanel createListPanel() {
		JPanel listPanel = new JPanel();
				
		// Use FlowLayout for this listpanel
		listPanel.setLayout(new FlowLayout());		
		listPanel.setBorder(BorderFactory.createTitledBorder(""));
		
		// Add list box for available list.
		JPanel availablePanel = new JPanel(new GridLayout(1,1));
		availablePanel.setBorder(BorderFactory.createTitledBorder("Variables"));
		availablePanel.add(new JScrollPane( availableList,
											JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
											JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
		availablePanel.setPreferredSize(new Dimension(130,176));
	
		
		// Add list box for selected list.
		JPanel selectedPanel = new JPanel(new GridLayout(1,1));
		selectedPanel.setBorder(BorderFactory.createTitledBorder("Selected variables"));
		selectedPanel.add( new JScrollPane( selectedList,
											JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
											JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
		selectedPanel.setPreferredSize(availablePanel.getPreferredSize());
		
		// Add add and remove button in middle 
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel,BoxLayout.Y_AXIS));
		buttonsPanel.add(addBtn);
		
		buttonsPanel.add(Box.createVerticalStrut(5));
		
		buttonsPanel.add(removeBtn);
		
		//Add three part into one main panel with JLabel() as strut which
		// can let panel have proper distance with each others
		
		listPanel.add(availablePanel);
		
		// Empty labels act as spacers between the three parts.
		listPanel.add(new JLabel());
		
		listPanel.add(buttonsPanel);
		
		listPanel.add(new JLabel());
		listPanel.add(selectedPanel);
		
		return listPanel;
	}
	
	/**
	 * Puts Reset at the left and pushes OK, Cancel and Help to the right with glue, with 5 pixel
	 * gaps between them.
	 */
	private JPanel createButtonPanel()
	{
		final JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
		btnPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 1));
	
		btnPanel.add(Box.createHorizontalGlue());
		
		btnPanel.add(itsOkBtn);
		btnPanel.add(Box.createRigidArea(new Dimension(5, 5)));
	
		btnPanel.add(itsCancelBtn);
		btnPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		btnPanel.add(itsHelpBtn);
		btnPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		
		this.getRootPane().setDefaultButton( itsOkBtn );
		
		final char[] cs = {'H'};
		final int ignoreKeyEvents[] = {KeyEvent.VK_ESCAPE};
		// The focus manager is told to ignore the H character and the Escape key.
		itsTKFldFocusManager.setIgnoreChars(cs);
		itsTKFldFocusManager.setIgnoreKeyEvents(ignoreKeyEvents);

		TKFldMouseListener lsnr1 = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(lsnr1);
		
		
		JPanel southPanel = new JPanel();
		southPanel.setLayout(new BoxLayout(southPanel,BoxLayout.X_AXIS));
		southPanel.add(Box.createHorizontalStrut(5));
		southPanel.add(resetBtn);

		southPanel.add(Box.createHorizontalGlue());

		southPanel.add(btnPanel);

		return southPanel;
	}

	
	protected void actions(ActionEvent e) {
		// The Help button is matched by its localized label text, while OK is matched by the
		// literal command "OK". A failure to show help is printed and the dialog stays open.
		if (e.getActionCommand().equals(LabelBundle.getValue("DIALOG_BUTTON_HELP"))) 
		{
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame,helpTopic);
				itsHelpDialog.showHelp();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		if (e.getActionCommand().equals("OK"))
		{
			if (validateSelection())
			{
			itsOption =  0; 
			dispose();
			}
		}
		
	}
	
	/**
	 * Returns the names in the order of the selected list. For example, with columns [A, B, C] and
	 * selected [C, A], the indices are [2, 0] and the result is [C, A].
	 */
	public List getSelectedVariables() {
		int[] indices = getSelectedIndices();
		String[] orgList = dataModel.getMappedModel().getColArray();
		List selectedVariables = new ArrayList();
		for (int count = 0; count < indices.length; count++) 
			selectedVariables.add(orgList[indices[count]]);
		return selectedVariables;
	}
	
	/**
	 * Finds each selected name by a linear search of the column array. With duplicate column names
	 * the first match wins, and a name that is not found leaves its slot at the default 0.
	 */
	public int[] getSelectedIndices() {
		int[] selectedIndices = new int[selectedModel.size()];
		String[] varList = dataModel.getMappedModel().getColArray();
		for (int listCount = 0; listCount < selectedModel.size(); listCount++) {
			String element = (String)selectedModel.get(listCount);
			for (int counter = 0; counter < varList.length; counter++) {
				if (varList[counter].equals(element)) {
					selectedIndices[listCount] = counter;
					break;
				}
			}
		}
		return selectedIndices;
	}
	/**
	 * Appends the highlighted names to the end of the selected list in the order they appear in
	 * the available list. removeElement then deletes the first equal entry from the available
	 * list.
	 */
	protected void addSelectedVariables() {
		Object[] selectedVariables = availableList.getSelectedValues();
		for (int counter = 0; counter < selectedVariables.length; counter++) {
			selectedModel.addElement((String)selectedVariables[counter]);
			availableModel.removeElement((String)selectedVariables[counter]);
		}
	}
	/**
	 * Moved names are appended to the end of the available list, so the original column order is
	 * not restored. For example, removing A from [B, C] gives [B, C, A].
	 */
	protected void removeSelectedVariables() {
		Object[] selectedVariables = selectedList.getSelectedValues();
		for (int counter = 0; counter < selectedVariables.length; counter++) {
			availableModel.addElement((String)selectedVariables[counter]);
			selectedModel.removeElement((String)selectedVariables[counter]);
		}
	}
	/**
	 * Clear all the selected variables selected and move them back
	 * to available variables.
	 */
	protected void clearSelectedVariables() {
		// Copies every selected name back to the end of the available list before emptying the
		// selected model, so no name is lost.
		for (int counter = 0; counter < selectedModel.size(); counter++)
			availableModel.addElement(selectedModel.get(counter));
		selectedModel.removeAllElements();
	}
	/**
	 * Turns a left-button drag in a list into one contiguous selection from the pressed row to the
	 * row under the mouse, scrolling that row into view.
	 */
	private static class ListDragSelector extends MouseInputAdapter 
	{
		Point pressPoint;
		final DescStatsVariableSelectDialog dialog;
		private ListDragSelector(DescStatsVariableSelectDialog dialog) {
			this.dialog = dialog;
			pressPoint = null;
		}
		public void mousePressed(MouseEvent e) {
			pressPoint = e.getPoint();
		}
		public void mouseReleased(MouseEvent e) {
			// Clearing the press point on release stops later drag events from extending a
			// selection that has already ended.
			pressPoint = null;
		}
		public void mouseDragged(MouseEvent e) 
		{
			JList list = (JList)e.getSource();
			
			// Check if this event has not been consumed and if it is
			// for the left mouse button.
			if (pressPoint == null || e.isConsumed() || !SwingUtilities.isLeftMouseButton(e))
				return;
			// Get row that mouse selected
			int toIndex = list.locationToIndex(e.getPoint());
				
			// Check if it has a row
			if (toIndex == -1)
				return;
			// Get row that mouse initially pressed
			
			int fromIndex = list.locationToIndex(pressPoint);
			// Staying on the pressed row leaves the normal click selection untouched.
			if (toIndex == fromIndex)
				return;
			Rectangle newRect = list.getCellBounds(toIndex, toIndex);
			// getCellBounds can return null, and in that case neither the scroll nor the selection
			// change is done.
			if (newRect != null) {
				list.scrollRectToVisible(newRect);
				list.setSelectionInterval(fromIndex, toIndex);
			}
		}
	}
}
