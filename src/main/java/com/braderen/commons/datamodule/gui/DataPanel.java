/*
 * Shows a table model's rows in a scrollable grid, with a separate one-column table of row labels
 * pinned beside it as the row header. Whichever table's row is selected, the other table selects
 * the same row. The constructors copy the given model through createPatientModel, which re-formats
 * number-like cells, then build the label model with createSnoModel and call init to wire up the
 * tables, widths, renderers, tooltips and popup listeners. setModel repeats the model and width
 * steps for new data without rebuilding the layout. Selection events from both tables pass through
 * the shared static counter itsCount before checkSelection copies the selection across.
 */
package com.braderen.commons.datamodule.gui;

import com.braderen.commons.resource.LabelBundle;
import com.braderen.utility.Utility;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * This class is responsible for creating and formatting the DataPanel.
 */
public class DataPanel extends JPanel 
{
	/**
	 * Data grid; itsSnoTable is the one-column row-label table shown beside it.
	 */
	JTable itsTable;
	JTable itsSnoTable;
	DefaultTableModel itsModel;
	JPopupMenu itsColumnPopupMenu;
	JPopupMenu itsRowPopupMenu;
	JPopupMenu itsDataPopupMenu;
	/**
	 * Tooltip texts indexed by view column of the data table; filled from the model in init and
	 * replaced through changeToolTip.
	 */
	Vector itsHeaderToolTip;
	PDefaultTableModel itsRecodeNoModel;
	/**
	 * Shared by every DataPanel because it is static, and read and written by both tables'
	 * valueChanged overrides. Each constructor resets it to 0, and while it is 0 or 1 selection
	 * mirroring is skipped.
	 */
	static int itsCount = 0;
	/**
	 * Total width in pixels that the label column and the data columns are spread across.
	 */
	private int itsMaxDataPanelSize;

	/**
	 * Flag present for whether to check for the popups . True if we want to
	 * check for popups.
	 */
	private boolean isToShowPopups = true;

	/**
	 * Constructor without popups.
	 */
	public DataPanel(int aMaxDataPanelSize, DefaultTableModel aModel)
	{
		// A null label model makes createSnoModel number the rows from 1.
		this(aMaxDataPanelSize, aModel, (DefaultTableModel)null);
	}	

	public DataPanel(int aMaxDataPanelSize, DefaultTableModel aModel, DefaultTableModel aSnoModel)
	{
		super();
		// Popup menus stay null in this form, so the flag must be false to keep createPopup and
		// the mouse listener away from them.
		isToShowPopups = false;
		// itsModel must be set before createSnoModel, which counts its rows when no label model is
		// given. The cast needs the copy to be a PDefaultTableModel.
		itsModel = (PDefaultTableModel) createPatientModel(aModel);
		itsCount = 0;
		itsMaxDataPanelSize = aMaxDataPanelSize;
		itsRecodeNoModel = (PDefaultTableModel)createSnoModel(aSnoModel);
		init();
	}

    /**
     * Constructor with arguments.
     */
	public DataPanel(
		int aMaxDataPanelSize,
		DefaultTableModel aModel,
		JPopupMenu aColumnPopupMenu,
		JPopupMenu aRowPopupMenu,
		JPopupMenu aDataPopupMenu)
	{
		this(aMaxDataPanelSize, aModel, (DefaultTableModel)null, aColumnPopupMenu, aRowPopupMenu, aDataPopupMenu);
	}

    /**
     * Constructor with arguments.
     */	
	public DataPanel(int aMaxDataPanelSize, DefaultTableModel aModel, DefaultTableModel aSnoModel,
		JPopupMenu aColumnPopupMenu,
		JPopupMenu aRowPopupMenu,
		JPopupMenu aDataPopupMenu)
	{
		super();
		isToShowPopups = true;
		itsCount = 0;
		itsMaxDataPanelSize = aMaxDataPanelSize;		
		itsColumnPopupMenu = aColumnPopupMenu;
		itsRowPopupMenu = aRowPopupMenu;
		itsDataPopupMenu = aDataPopupMenu;
		itsModel = (PDefaultTableModel) createPatientModel(aModel);
		itsRecodeNoModel = (PDefaultTableModel)createSnoModel(aSnoModel);
		init();
	}
	
	/**
	 * Aim is to modify the table with the new model
	 */
	public void setModel(DefaultTableModel aModel, DefaultTableModel aSnoModel)
	{
		// Replacing a JTable's model rebuilds its columns from the new model, so the header
		// renderers set in init are lost and must be reapplied below. Tooltips are not refreshed
		// here; changeToolTip does that.
		itsModel = createPatientModel(aModel);
		itsTable.setModel(itsModel);
		HeaderRenderer lHR = new HeaderRenderer(this);
		TableColumnModel lCM = itsTable.getColumnModel();
		for (int i = 0; i < itsTable.getColumnCount(); i++)
			lCM.getColumn(i).setHeaderRenderer(lHR);		
		
		itsRecodeNoModel = (PDefaultTableModel)createSnoModel(aSnoModel);		
		itsSnoTable.setModel(itsRecodeNoModel);
		HeaderRenderer lSHR = new HeaderRenderer(this);
		TableColumnModel lSCM = itsSnoTable.getColumnModel();
		for (int i = 0; i < itsSnoTable.getColumnCount(); i++)
			lSCM.getColumn(i).setHeaderRenderer(lSHR);
			
		itsSnoTable.getColumnModel().getColumn(0).setResizable(false);
		int iper = 0;
		iper = setColumnWidth(itsSnoTable);
		
		int ipref = (int)itsTable.getPreferredSize().getWidth();
		
		// Spreads the room left after the label column evenly: with itsMaxDataPanelSize 800, a
		// label column 40 wide and 5 columns, each column gets 152. A model with no columns makes
		// this integer division throw ArithmeticException.
		int iPerCol = (int)(itsMaxDataPanelSize - iper) / itsTable.getColumnCount();
		// If the columns' natural width plus the label column fits, each column is widened to the
		// equal share. Otherwise the share is only a minimum, and the horizontal scroll bar takes
		// the overflow.
		if((ipref + iper) < itsMaxDataPanelSize)
		{
			for(int i=0; i<itsTable.getColumnCount(); i++)
			{
				itsTable.getColumnModel().getColumn(i).setPreferredWidth(iPerCol);
				itsTable.getColumnModel().getColumn(i).setMinWidth(iPerCol);
			}
		}
		else
		{
			for(int i=0; i<itsTable.getColumnCount(); i++)
			{
				itsTable.getColumnModel().getColumn(i).setMinWidth(iPerCol);
			}
		}			
		repaint();				
	}
	
	/**
	 * To change Tool tips after refreshing Data Module
	 */
	public void changeToolTip(Vector aHeaderToolTip)
	{
		itsHeaderToolTip = aHeaderToolTip;
	}

	/**
	 * Builds the one-column label model. Each cell is a JLabel whose text is the row number from 1
	 * when aSnoModel is null, or the text of aSnoModel's column 0 otherwise. The row count follows
	 * itsModel or aSnoModel accordingly, and the header text comes from the SNO_COL_HEADER label.
	 */
	DefaultTableModel createSnoModel(DefaultTableModel aSnoModel) 
	{
        int len; 
        if(aSnoModel == null)
		    len = itsModel.getDataVector().size();
		else
			len = aSnoModel.getRowCount();
		Vector lDataVector = new Vector();
        for (int i = 0; i < len; i++) { 
            Vector lV = new Vector();
            
            if(aSnoModel == null)            
                lV.addElement(new JLabel(i + 1 + ""));
            else
                lV.addElement(new JLabel(aSnoModel.getValueAt(i, 0).toString()));

            lDataVector.addElement(lV); 
        } 
        Vector lColumnNames = new Vector(); 
        String lSno = LabelBundle.getValue("SNO_COL_HEADER");
        lColumnNames.addElement(lSno);
        
        PDefaultTableModel model = 
        	new PDefaultTableModel(lDataVector, lColumnNames); 
        
        return model;
	}

	/**
	 * Formats the date and decimal values
	 */
	DefaultTableModel createPatientModel(DefaultTableModel aTableModel) 
	{
		// Edits are made on the object returned by Utility.createCopyOfObject, and that object is
		// what is returned.
		DefaultTableModel clonedModel = (DefaultTableModel)Utility.createCopyOfObject(aTableModel);
		
        int len; 
        if(aTableModel == null)
		    len = clonedModel.getDataVector().size();
		else
			len = aTableModel.getRowCount();
        for(int i=0; i<len; i++)
        {
			Vector CurrentRecord = (Vector)clonedModel.getDataVector().get(i);
			
			String CurrentValue = "";
			boolean Negative = false;			
			boolean Positive = false;
			String theValue;
			
	        // Every cell must be a String: the cast fails for other types, and a null cell fails
	        // at length().
	        for(int j=0; j<CurrentRecord.size(); j++)
			{
				CurrentValue = (String)CurrentRecord.get(j);
										
				// A leading sign is removed before the format check and restored afterwards, so
				// "-1234.5" is tested and formatted as "1234.5" and then gets its minus back. The
				// flags are cleared once used, so the next cell starts unsigned.
				if(CurrentValue.length() > 0)
				{
					if(CurrentValue.charAt(0) == '-')
					{
						CurrentValue = CurrentValue.substring(1);
						Negative = true;
					}
					else if(CurrentValue.charAt(0) == '+')
					{
						CurrentValue = CurrentValue.substring(1);
						Positive = true;
					}
				}
				// Only text that Utility.parseFormatEnglish accepts is rewritten with
				// Utility.getLocalFormatString; other text keeps its original form.
				if(Utility.parseFormatEnglish(CurrentValue))
				{
					CurrentValue = Utility.getLocalFormatString(CurrentValue);
				}
				
				if(Negative == true)
				{
					theValue = new StringBuffer("-").append(CurrentValue).toString();					
					CurrentValue = theValue;
					Negative = false;
				}
				else if(Positive == true)
				{
					theValue = new StringBuffer("+").append(CurrentValue).toString();
					CurrentValue = theValue;
					Positive = false;
				}
	
	            CurrentRecord.setElementAt(CurrentValue, j);
	        }
	        clonedModel.getDataVector().setElementAt(CurrentRecord, i);
        }
        
        return clonedModel;
	}	  
	
	void init() 
	{
		setLayout(new BorderLayout()); 
		// Tooltips start as the model's column vector, one entry per column in model order.
		itsHeaderToolTip = ((PDefaultTableModel)itsModel).getColVector(); 

		itsTable = new JTable(itsModel)
		{			
			public void valueChanged(ListSelectionEvent evt)
			{
				// An adjusting event forces itsCount to 2 so that mirroring runs. Otherwise the
				// first two events after a constructor reset are skipped. Mirroring onto the other
				// table fires that table's valueChanged, which finds the rows already equal and
				// stops.
				super.valueChanged(evt);
								
				if(evt.getValueIsAdjusting() == true)
				{
					itsCount = 2;
				}
				
				if (itsCount != 0 && itsCount != 1)
				{
					checkSelection(false);
				}
												
				itsCount++;					
			}
		};
		try
		{
			itsSnoTable = new JTable(itsRecodeNoModel)
			{
				public void valueChanged(ListSelectionEvent evt)
				{
					super.valueChanged(evt);
					
					if(evt.getValueIsAdjusting() == true)
					{
						itsCount = 2;
					}
					
					if (itsCount != 0 && itsCount != 1)
					{
						checkSelection(true);
					}
													
					itsCount++;							
				}
			};	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		// Label cells hold JLabel objects, which LabelRenderer unwraps into text.
		itsSnoTable.setDefaultRenderer(
 			JLabel.class, 
			new LabelRenderer(this));
			
		itsSnoTable.getColumnModel().getColumn(0).setResizable(false);
		int iper = 0;
		iper = setColumnWidth(itsSnoTable);
		
		int ipref = (int)itsTable.getPreferredSize().getWidth();
		
		int iPerCol = (int)(itsMaxDataPanelSize - iper) / itsTable.getColumnCount();
		if((ipref + iper) < itsMaxDataPanelSize)
		{
			for(int i=0; i<itsTable.getColumnCount(); i++)
			{
				itsTable.getColumnModel().getColumn(i).setPreferredWidth(iPerCol);
				itsTable.getColumnModel().getColumn(i).setMinWidth(iPerCol);
			}
		}
		else
		{
			for(int i=0; i<itsTable.getColumnCount(); i++)
			{
				itsTable.getColumnModel().getColumn(i).setMinWidth(iPerCol);
			}
		}	
		// With auto-resize off, the widths set above are kept and wider content scrolls
		// horizontally.
		itsSnoTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		itsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);		
		// Single selection is needed because checkSelection mirrors only one row index.
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itsSnoTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itsTable.setRowSelectionAllowed(true);
		itsSnoTable.setRowSelectionAllowed(true);		
				
		// The label table sits in the scroll pane's row header, so it scrolls vertically with the
		// data but stays fixed when scrolling sideways. Its header fills the upper-left corner
		// above it.
		JScrollPane pane = new JScrollPane(itsTable);			
		JViewport viewPort = new JViewport();		
		viewPort.setView(itsSnoTable);		
		viewPort.setPreferredSize(itsSnoTable.getPreferredSize());
		pane.setRowHeaderView(viewPort);
		pane.setCorner(JScrollPane.UPPER_LEFT_CORNER, itsSnoTable.getTableHeader());	
		add(pane, BorderLayout.CENTER); 
							  
		HeaderRenderer lHeaderRenderer = new HeaderRenderer(this);

		TableColumnModel lCM = itsTable.getColumnModel();
		for (int i = 0; i < itsTable.getColumnCount(); i++)
			lCM.getColumn(i).setHeaderRenderer(lHeaderRenderer);
		
		HeaderRenderer lSHeaderRenderer = new HeaderRenderer(this);
		TableColumnModel lSCM = itsSnoTable.getColumnModel();
		for (int i = 0; i < itsSnoTable.getColumnCount(); i++)
			lSCM.getColumn(i).setHeaderRenderer(lSHeaderRenderer);
		
		JTableHeader header = itsTable.getTableHeader();
		header.setFont(new Font("Arial", Font.BOLD, 13));
		// Reordering is off so that a view column index from columnAtPoint still matches its entry
		// in itsHeaderToolTip.
		header.setReorderingAllowed(false);
		itsSnoTable.getTableHeader().setReorderingAllowed(false);	
		
		if(isToShowPopups == true)
		{
			createPopup();
		}
		
		// This listener is added even without popups; it returns at once when isToShowPopups is
		// false.
		itsTable.addMouseListener(new TableMouseListener(this));
		
		// Shows the column's tool tip while the mouse moves over the header
		header.addMouseMotionListener(
			new MouseMotionAdapter()
			{
				// columnAtPoint gives -1 outside any column, in which case the tooltip is left
				// unchanged.
				public void mouseMoved(MouseEvent me)
				{
					JTableHeader tbl = (JTableHeader)me.getSource();
					int ncol = tbl.columnAtPoint(me.getPoint());				
				
					if (ncol >= 0)
						tbl.setToolTipText((String)itsHeaderToolTip.get(ncol));
				}
			});		
	}
	
	final void checkSelection(boolean aCallFromSNO)
	{		
		// Returns early only when both tables are null.
		if(itsSnoTable == null && itsTable == null)
			return;
			
		int rowForSTable = itsSnoTable.getSelectedRow();		
		int rowForTable = itsTable.getSelectedRow();		
		
		// Equal rows mean the tables already agree, which ends the back-and-forth between the two
		// valueChanged overrides. For example, selecting row 3 in the label table while the data
		// table has no selection selects row 3 there too, and clearing the label table's selection
		// clears the data table's row.
		if(rowForSTable != rowForTable)
		{
			if(aCallFromSNO == true)
			{
				if(rowForSTable == -1)
				{
					itsTable.removeRowSelectionInterval(rowForTable, rowForTable);
					return;
				}
				else itsTable.setRowSelectionInterval(rowForSTable, rowForSTable);
			}
			else
			{
				if(rowForTable == -1)
				{
					itsSnoTable.removeRowSelectionInterval(rowForSTable, rowForSTable);
					return;
				}
				else itsSnoTable.setRowSelectionInterval(rowForTable, rowForTable);
			}	
		}	
	}	
	
	/**
	 * Requires itsDataPopupMenu to be non-null. Attaches one shared listener to the data table's
	 * header, the label table and the label table's header; the data table itself gets its
	 * listener in init.
	 */
	void createPopup()
	{
		TableMouseListener listener = new TableMouseListener(this);
		//Popup menu for data cells
		itsDataPopupMenu.addMouseListener(listener);
		itsTable.add(itsDataPopupMenu);
		
		JTableHeader header = itsTable.getTableHeader();
		header.addMouseListener(listener);	
		//Popup menu for column headers
		header.add(itsColumnPopupMenu);
		
		itsSnoTable.add(itsDataPopupMenu);
		itsSnoTable.addMouseListener(listener);
		//Popup menu for Sno Col
		itsSnoTable.getTableHeader().addMouseListener(listener);		
	}	  			
    
    /**
     * Sizes each column to the pixel width of its header name plus 10, measuring names of up to
     * four characters as "0000", and returns the widest column. For a single column named "No",
     * the result is the width of "0000" plus 10.
     */
    public int setColumnWidth(JTable aTable)
    {        
        int pWidth = 0, rWidth = 0, maxColNameLen = 0;
        JTableHeader header = aTable.getTableHeader();
        // Widths are measured in the table's font, using metrics looked up through the header.
        FontMetrics fontMetrics = header.getFontMetrics(aTable.getFont());
        
        for(int i=0; i<aTable.getModel().getColumnCount(); i++)
        {
            String name = aTable.getModel().getColumnName(i);
            maxColNameLen = name.length();
            rWidth = fontMetrics.stringWidth("0000");
            if(maxColNameLen > 4)
                rWidth = fontMetrics.stringWidth(name);	
            aTable.getColumnModel().getColumn(i).setPreferredWidth(rWidth + 10);
            if((rWidth + 10) > pWidth)
                pWidth = rWidth + 10;
        }
        return pWidth;
    }  	
	
	static class TableMouseListener extends MouseAdapter
	{
		final DataPanel owner;

		TableMouseListener(DataPanel aDP)
		{
			owner = aDP;
		}
	
		/**
		 * A right-press picks the menu by source. The label table's class is an anonymous subclass
		 * distinct from the data table's and gets the row menu. Any JTableHeader, including the
		 * label table's, gets the column menu, and anything else gets the data menu. The menu
		 * appears at the press point.
		 */
		public void mousePressed(MouseEvent me)
		{
			if (owner.isToShowPopups == false)
			{
				return;
			}
		
			if (SwingUtilities.isRightMouseButton(me))
			{
				if (me.getSource().getClass().equals(owner.itsSnoTable.getClass()))
				{
					owner.itsRowPopupMenu.show(me.getComponent(), me.getX(), me.getY());
				}
				else if (me.getSource().getClass().equals(JTableHeader.class))
				{
					owner.itsColumnPopupMenu.show(me.getComponent(), me.getX(), me.getY());
				}				
				else
				{
					owner.itsDataPopupMenu.show(me.getComponent(), me.getX(), me.getY());
				}
			}
		}
	}		
	
	/**
	 * Draws a label cell like a header cell, switching to the table's selection colours for the
	 * selected row; one instance is reused for every cell.
	 */
	static class LabelRenderer extends JLabel	implements TableCellRenderer
	{
		final DataPanel owner;
		
		public LabelRenderer(DataPanel aDP)
		{
			owner = aDP;
			setOpaque(true); 
		}	

	    public Component getTableCellRendererComponent(JTable aTable,
	                                                   Object aValue, 
	                                                   boolean isSelected, 
	                                                   boolean hasFocus, 
	                                                   int rowIndex, 
	                                                   int vColIndex) 
	    {
	        // aValue must be a JLabel, as createSnoModel builds them.
	        JLabel label = ((JLabel)aValue);
	        super.setText(label.getText()); 
			
			if (rowIndex == aTable.getSelectedRow())
			{
				setBackground(aTable.getSelectionBackground());
				setForeground(aTable.getSelectionForeground());
			}
			else
			{
				setBackground(aTable.getTableHeader().getBackground());
				setForeground(aTable.getTableHeader().getForeground());
			}
	        setHorizontalAlignment(SwingConstants.CENTER);
			
	        return this;
	    }  
	}    
	
/**
 * Draws header cells with centred text, empty for null, on the header's background. A grey
 * one-pixel line on the bottom and right edges separates the headers.
 */
static class HeaderRenderer extends JLabel implements TableCellRenderer 
{
	final DataPanel owner;
	
	public HeaderRenderer(DataPanel aDP)
	{
		owner = aDP;
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable aTable,
	Object aValue, 
	boolean isSelected, 
	boolean hasFocus, 
	int row, 
	int col)
	{
		setText((aValue == null) ? "" : aValue.toString());
		setHorizontalAlignment(SwingConstants.CENTER);
		
		setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, java.awt.Color.gray));
				
		setBackground(aTable.getTableHeader().getBackground());
		return this;
	}
}	
}
