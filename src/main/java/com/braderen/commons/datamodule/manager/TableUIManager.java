package com.braderen.commons.datamodule.manager;

import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.datamodule.gui.DataPanel;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.utility.Utility;
import com.braderen.utility.table.PDefaultTableModel;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

/**
* TableUIManager Class - class is basically responsible For Table based operations carried out 
* in DataModule of TMA. It maintaines popup menus presented -> onTable Header, onTable Click & ReorderList.
* Also With TableModel changes, it update JTables
*/
public class TableUIManager {
	
	// data model holding original and mapped table models
	DataModel itsDataModel;
	// data panel created for Original Data Model
	DataPanel itsOriginalDataPanel;
	// data panel created for Mapped Data Model
    DataPanel itsMappedDataPanel;
	// tool tip for JTable header
	Vector itsHeaderToolTip;
	//Popup menu displayed on header of Table
	JPopupMenu itsColumnPopupMenu;
	//Popup menu displayed on column area of ReorderList
	JPopupMenu itsRowPopupMenu;
	// popup menu displayed on rows in table
	JPopupMenu itsDataPopupMenu;
	
	
    /**
    * create TableUIManager object 
    */
	public TableUIManager() {
	}
	
	/**
    * create TableUIManager object 
    * @param theDataPresentationMode is TableType,  uses constants in DataPanel for valid values
    * @param theTableModel a PDefaultTableModel
    */
	public TableUIManager(int theDataPresentationMode, PDefaultTableModel theTableModel) {
		
		// get TableModel from user selected flat file
		PDefaultTableModel aTableModel = theTableModel;
		// Header tool tips start as the plain column names and are replaced in updateMappedPanel.
		itsHeaderToolTip = aTableModel.getColVector();
		
		// This constructor leaves itsDataModel and itsMappedDataPanel null. getMappedDataPanel,
		// getConditionPanel, updateMappedPanel and showOriginalTable need the DataModel
		// constructor.
		itsOriginalDataPanel = new DataPanel(theDataPresentationMode, aTableModel);
	}
	
	/**
    * create TableUIManager object 
    * @param theDataPresentationMode is TableType, uses constants in DataPanel for valid values
    * @param theDataModel a DataModel
    */
	public TableUIManager(int theDataPresentationMode, DataModel theDataModel) {
		
		itsDataModel = theDataModel;
		// get TableModel from user selected flat file
		PDefaultTableModel aOrignalTableModel = itsDataModel.getOrignalModel();
		itsHeaderToolTip = aOrignalTableModel.getColVector();
		
		itsOriginalDataPanel = new DataPanel(theDataPresentationMode, aOrignalTableModel);
		// The mapped panel starts on the original model and receives the mapped model only in
		// updateMappedPanel.
		itsMappedDataPanel = new DataPanel(theDataPresentationMode, aOrignalTableModel); 
	}

	/**
     * create Popup menu displayed on click of TableHeader.
     * @return JPopupMenu
     */
	JPopupMenu createColumnPopup() {
		
        // create popup menu on Column Area of DataPanel
		itsColumnPopupMenu = new JPopupMenu();
		JMenuItem anItem = new JMenuItem("Select Column");
		itsColumnPopupMenu.add(anItem);
		return itsColumnPopupMenu;
	}
    
    /**
     * create Popup menu displayed on click of Row area in TMA.
     * @return JPopupMenu
     */
	JPopupMenu createRowPopup() {
		
        // create popup menu on Row Area of DataPanel
		itsRowPopupMenu = new JPopupMenu();
		JMenuItem anItem = new JMenuItem("Select Row");
		itsRowPopupMenu.add(anItem);
		return itsRowPopupMenu;
	}
    
    /**
     * create Popup menu displayed on click of Data area in TMA.
     * @return JPopupMenu
     */
	JPopupMenu createDataPopup() {
		
        // create popup menu on Data Area of DataPanel
		itsDataPopupMenu = new JPopupMenu();
		JMenuItem anItem = new JMenuItem("Copy");
		itsDataPopupMenu.add(anItem);
		return itsDataPopupMenu;
	}
	
    /**
     * get original data panel, created in constructor or last constructor.
     * @return DataPanel - Panel containing only Original Data Table (No Conditionl Panel).
     */
	public JPanel getOriginalDataPanel() {
		return itsOriginalDataPanel;
	}
	
    /**
     * get only Mapped data panel, created in constructor or last constructor. It contains
     * both Conditional Panel and the Data Panel.
     * @return JPanel - Panel containing Conditional Panel and Data Panel for Mapped TableModel.
     */
	public JPanel getMappedDataPanel() {
        // first add contional panel and mapped data panel (infact DataPanel) in split pane
		JPanel aDataMappingPane = new JPanel();
        aDataMappingPane.setLayout(new BoxLayout(aDataMappingPane, BoxLayout.Y_AXIS));
		JPanel aConditionPanel = getConditionPanel();
		// itsMappedDataPanel is reused on every call. A Swing component has one parent, so adding
		// it here removes it from any split pane built earlier.
		JSplitPane aSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, aConditionPanel, itsMappedDataPanel);
		aSplitPane.setOneTouchExpandable(true);

        // only condition and mapped data panel must be added in DataMapping Panel
		aDataMappingPane.add(aSplitPane);
		// disable Condition panel if mapping critera does not exists
        if (itsDataModel.getFiltrationCriteria() == null) {
		    // Without filtration criteria the split pane is locked, so the mapped table cannot be
		    // resized against the hidden condition area.
		    aConditionPanel.setVisible(false);
			aSplitPane.setEnabled(false);
			aSplitPane.setOneTouchExpandable(false);
     	}
		
		return aDataMappingPane;
	}
	
    /**
     * create conditional Panel, displayed only if Mapping Criatia for 
     * displayed Mapped Table exists.
     * @return JPanel - conditional panel 
     */
	public JPanel getConditionPanel() {
        
        JPanel aRetVal = new JPanel();
        aRetVal.setLayout(new BoxLayout(aRetVal, BoxLayout.X_AXIS));
        
		JTextArea aFiltrationCriteriaArea = new JTextArea();
        aFiltrationCriteriaArea.setWrapStyleWord(true);
        aFiltrationCriteriaArea.setLineWrap(true);
        aFiltrationCriteriaArea.setEditable(false);

        if (itsDataModel.getFiltrationCriteria() != null) {
        
            aFiltrationCriteriaArea.setText(Utility.getLocalFormatString(itsDataModel.getFiltrationCriteria()));
            // Position 0 is valid for any text, including an empty string, and shows the text
            // from its start.
            aFiltrationCriteriaArea.setCaretPosition(0);
        }

        // There is no horizontal scroll bar, so the line wrap above keeps long criteria within the
        // panel width.
        JScrollPane aScrollPane = new JScrollPane(aFiltrationCriteriaArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // 5-pixel gap on top, bottom and right, none on the left next to the label, with an etched
        // line inside.
        aScrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5,0,5,5), BorderFactory.createEtchedBorder()));
        aRetVal.add(new JLabel(LabelBundle.getValue("CONDITION_LBL")));
        aRetVal.add(aScrollPane);
        
        return aRetVal;
	}
    
    /**
    * set DataModel in TableUImanager
    * @param theDataModel DataModel holding refrence of Original and Mapped TableModels
    */
    public void setDataModel(DataModel theDataModel) {
        itsDataModel = theDataModel;
    }
    
    /**
    * update 2nd Panel in TMA that is Mapping Panel in case generation of Mapped TableModel
    */
	public void updateMappedPanel() {
		
		// get mapped table model
		PDefaultTableModel aMappedTableModel = itsDataModel.getMappedModel();
		
		// if mapped model is available
		if (aMappedTableModel != null) {
			
			// set header tooltip using mapping value array
			itsHeaderToolTip = setHeaderToolTip(aMappedTableModel.getColArray(), itsDataModel.getDistictAndMappedValuesMap());
			
			// create table model to hold filtered row index
				Vector aFilteredRecordsVector = itsDataModel.getFilteredRecordNoVector();
				Vector aFilteredRecordsheader = new Vector();
				aFilteredRecordsheader.add("Mapped");
				// DefaultTableModel treats each element as one row Vector, so every element of the
				// filtered record vector must be a Vector. The single column is headed "Mapped".
				DefaultTableModel aFilteredRowModel = new DefaultTableModel(aFilteredRecordsVector, aFilteredRecordsheader);
			
			// set mapped model and filtered row model in mapped panel
			itsMappedDataPanel.setModel(aMappedTableModel, aFilteredRowModel);
			
			// now set tool tip for Mapped panel
			itsMappedDataPanel.changeToolTip(itsHeaderToolTip);
		}
	}
	
    /**
    * Method - special method added for just displaying Orignal Table i.e. implementing
    * that initial Tab displayed in DataMoudle
    * @return JPanel - containing only original table
    */
	public JPanel showOriginalTable() {
		
		// A null second model means no filtered-row table is shown next to the original data.
		itsOriginalDataPanel.setModel(itsDataModel.getOrignalModel(), null);
		
		return itsOriginalDataPanel;
	}
	
	// builds header tool tips on Mapped JTable listing original and mapped values of each column
	private Vector setHeaderToolTip(String[] theHeaderArray, Map theDistincAndMappedValueMap) {
		
		// Returns one entry per header in header order, so entry i is the tip for column i.
		// Columns without a map or with an empty map get their plain name.
		Vector aRetValue = new Vector();
		Map aDistinctAndMappedValueMap = new TreeMap();
		
		for (int i = 0; i < theHeaderArray.length; i++) {
			
			aDistinctAndMappedValueMap = (Map)theDistincAndMappedValueMap.get(theHeaderArray[i]);
			
			if (aDistinctAndMappedValueMap == null || aDistinctAndMappedValueMap.size() == 0) { 
				
				aRetValue.add(theHeaderArray[i]);
			} else {
				
				// The <html> prefix makes Swing render the tip as HTML. A column with two mapped
				// values gets this title line plus two <br> lines.
				String aToolTip = "<html>&nbsp;<b>Original Value = Mapped Value</b>";

				Iterator anIterator = aDistinctAndMappedValueMap.entrySet().iterator();
				
				while(anIterator.hasNext()) {
						
					Map.Entry anEntry = (Map.Entry)anIterator.next();
					String anOriginalValue = (String)anEntry.getKey();
					String aMappedValue = (String)anEntry.getValue();
					aToolTip = aToolTip + "<br>" + "&nbsp;&nbsp;" + Utility.getLocalFormatString(anOriginalValue) + " = " + Utility.getLocalFormatString(aMappedValue);
				}
				aRetValue.add(aToolTip + "</html>");
			}
		}
		return aRetValue;
	}
	
	/**
	 * The popup getters return null until the matching create method has run.
	 */
	public JPopupMenu getColumnPopupMenu() {
		return itsColumnPopupMenu;
	}
	public JPopupMenu getRowPopupMenu() {
		return itsRowPopupMenu;
	}
	public JPopupMenu getDataPopupMenu() {
		return itsDataPopupMenu;
	}
	
    
    
}
