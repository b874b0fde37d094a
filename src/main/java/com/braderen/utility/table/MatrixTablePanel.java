package com.braderen.utility.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 *<p>Description: This panel shows matrix data in a JTable with multi-line cells and headers </p>
 **/

public abstract class MatrixTablePanel extends JPanel{

	/**
	 * These are row height multipliers: two lines per cell normally, three for HC biomarker
	 * tables.
	 */
	protected int CELL_LINES = 2;

	protected int CELL_LINES_THRICE = 3;

	protected int itsListCount = 0;

	// To store header
	protected String[] itsHeader;

	protected Color itsBackground;

	protected  Color itsForeground;

	protected JTable  itsTable;

	// Digit used for rounding
	protected final int ROUNDING_DIGIT =3;

    protected boolean itsLayoutFlag =false;

	protected List itsValueList = new ArrayList ();

	protected Vector itsDataVector = new Vector();

	protected Vector itsHeaderVector = new Vector();

	//tool tip information for the matrix table
	protected String itsToolTipText = "";

	protected PDefaultTableModel itsTableModel=new PDefaultTableModel();

	/**
	 * These default to one element holding 0, so without the bold constructor row 0 and column 0
	 * are bold in String cells.
	 */
	protected int[] itsBoldRowIndexes = new int[1];
	protected int[] itsBoldColIndexes = new int[1];

	/**
	 * This must be set before init(), which copies it into the renderer once.
	 */
	public boolean isHCBiomarker = false;

	public MatrixTablePanel(PDefaultTableModel tableModel, String[] rowData, Color backGround, Color  foreGround , boolean layout) {

		try{ // Set System L&F
			// This changes the look and feel for the whole application each time a panel is built.
			// Failures are ignored and the current look and feel stays.
			UIManager.setLookAndFeel(
					UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e) {
		}

		this.itsHeader = rowData;
		this.itsBackground= backGround;
		this.itsForeground = foreGround;
		this.itsLayoutFlag = layout;
		this.itsTableModel = tableModel;
	}

	/**
	 * Constructor used to set bold fonts at specific cells
	 */
	public MatrixTablePanel(PDefaultTableModel tableModel, String[] rowData, Color backGround, Color  foreGround , boolean layout,int[] rowIndex, int[] colIndex) {

		try{ // Set System L&F
			UIManager.setLookAndFeel(
					UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e) {
		}

		this.itsHeader = rowData;
		this.itsBackground= backGround;
		this.itsForeground = foreGround;
		this.itsLayoutFlag = layout;
		this.itsTableModel = tableModel;
		this.itsBoldRowIndexes = rowIndex;
		this.itsBoldColIndexes = colIndex;
	}
	/**
	 * To create the JTable.
	 */
	protected void init() {

		// Renderers are set on the TableColumn objects that exist now. If the model's columns
		// change and JTable rebuilds its columns, those columns get default renderers.
		itsTable = new JTable(itsTableModel);
		itsTable.setToolTipText(itsToolTipText);

		// Get a new MatrixMultiLineCellRenderer to render cell
		TableCellRenderer linerender = new MatrixMultiLineCellRenderer(itsBoldRowIndexes, itsBoldColIndexes);
		((MatrixMultiLineCellRenderer)linerender).setHCBiomarker(isHCBiomarker); 

		// Set the renderer for the columns of the matrix multi line format JTable
		for (Enumeration iEnum=itsTable.getColumnModel().getColumns(); iEnum.hasMoreElements(); ){
			((TableColumn)iEnum.nextElement()).setCellRenderer(linerender);
		}

		// Get a MatrixMultiLineHeaderRenderer to render cell
		TableCellRenderer headerRender = new MatrixMultiLineHeaderRenderer();

		// Set the column headers in the JTable
		for (Enumeration iEnum=itsTable.getColumnModel().getColumns(); iEnum.hasMoreElements();) {
			((TableColumn)iEnum.nextElement()).setHeaderRenderer(headerRender);
		}

		// Set the properties of the header
		itsTable.getTableHeader().setReorderingAllowed(false);
		for(int i=0;i<itsTable.getColumnCount();i++)
		{
			itsTable.getColumnModel().getColumn(i).setResizable(false);
		}

		// Set the properties of the cell of the multi-line JTable
		if(isHCBiomarker) {
			// This scales the default row height, e.g. 16 px times 3 gives 48 px, so three stacked
			// lines fit.
			itsTable.setRowHeight(itsTable.getRowHeight()*CELL_LINES_THRICE);
		} else {
			itsTable.setRowHeight(itsTable.getRowHeight()*CELL_LINES);
		}
		// A disabled table takes no selection or editing.
		itsTable.setEnabled(false);
		// Turn off auto resizing so the columns keep the widths set below
		itsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// Widths must be set before the preferred size is read below, so the viewport matches
		// them.
		setColumnWidth(itsTable);

		itsTable.setShowGrid(false);

		// The viewport is sized to the whole table, so at its preferred size no scrolling is
		// needed.
		int wid = (int) itsTable.getPreferredSize().getWidth();
		int ht = (int) itsTable.getPreferredSize().getHeight();
		itsTable.setPreferredScrollableViewportSize(new Dimension(wid,ht));
		itsTable.getTableHeader().setBackground(itsBackground);

		// Scroll pane for the table
		JScrollPane scrollPane = new JScrollPane(itsTable);
		scrollPane.getViewport().setBackground(this.itsBackground);
		scrollPane.setBackground(this.itsBackground);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());

		setLayout(new BorderLayout());

		JLabel iDummyLabel = new JLabel(" ");
		JPanel topPanel   = new JPanel();
		topPanel.add(iDummyLabel);
		iDummyLabel.setBackground(itsBackground);
		topPanel.setBackground(itsBackground);
		setBackground(itsBackground);

		//Table must be added to the scroll pane and it must be added to your window.
		add( scrollPane, BorderLayout.CENTER );

	}

	abstract public void setColumnWidth(JTable theTbl);

	abstract public void convertToTableCellModel();

	public JTable getTable() {
		return itsTable;
	}
}
