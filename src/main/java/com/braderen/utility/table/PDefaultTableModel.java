package com.braderen.utility.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import com.braderen.utility.Utility;

/**
 * <p>This class is used for modifying the default table model.
 * </p>
 */
public class PDefaultTableModel extends DefaultTableModel {
    private static final long serialVersionUID = -3198253137661316931L;
    private int itsEditableCols[] = new int[0];
    public static final int AS_OBJECT = 0;
    public static final int AS_LOCALE_SENSITIVE_STRING = 1;

    private int itsLastSortedColIndex = -1;

    protected Vector itsRowDataVec;

    public Vector itsColVector = null;

    private String[][] itsRowDataArray;

    private String[] itsColArray;

    protected JTableHeader itsTableHeader;

    private int itsFlag = 0;

    private Vector itsPrevVector = null;

    private int itsSelIndex = -1;

    /**
     * Constructs a default DefaultTableModel which is a table of zero columns and zero rows.
     */
    public PDefaultTableModel() {
        super();
        // This is the same Vector as DefaultTableModel's dataVector. Any call that replaces
        // dataVector must point this field at it again, since getValueAt reads only this field.
        itsRowDataVec = dataVector;
    }

    /**
     * Constructs a DefaultTableModel and initializes the table by passing data and columnNames to the
     * setDataVector(Vector, Vector) method.
     *
     * @param rowData -
     *            The data of the table, a Vector of Vectors of Object values
     * @param colIdent -
     *            The names of the columns, a Vector of String objects
     */
    public PDefaultTableModel(Vector rowData, Vector colIdent) {
        super(rowData, colIdent);
        // The caller's Vector is kept as the row store, and getValueAt reads from it.
        itsRowDataVec = rowData;
        this.itsColVector = colIdent;
    }

    /**
     * This methods sets the column identifiers and initializes the cols collection.
     *
     * @param columnIdentifiers -
     *            Vector form of column identifiers.
     */
    public void setColumnIdentifiers(Vector columnIdentifiers) {
        super.setColumnIdentifiers(columnIdentifiers);
        // The super call replaces columnIdentifiers, so this field is pointed at it again.
        this.itsColVector = this.columnIdentifiers;
    }

    /**
     * This method returns the vector data.
     *
     * @return the ROwDataVector of this class.
     */
    public Vector getRowDataVector() {
        return itsRowDataVec;
    }

    /**
     * Method to set the editable colindexes
     *
     * @param cellEditable -
     *            Indexes for the cell editability
     */
    public void setEditingColumns(int[] cellEditable) {
        itsEditableCols = cellEditable;
    }

    /**
     * Overriden method to make only specified cells editable
     */
    public boolean isCellEditable(int rowIndex, int colIndex) {
        // The row is ignored, so a listed column is editable in every row. The default empty array
        // makes nothing editable.
        for (int a = 0; a < itsEditableCols.length; a++) {
            if (colIndex == itsEditableCols[a]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns an attribute value for the cell at row and column.
     *
     * @param row -
     *            the row whose value is to be queried
     * @param column -
     *            the column whose value is to be queried
     * @return the value Object at the specified cell
     */
    public Object getValueAt(int row, int column) {
        // Each row must be a Vector, or the cast throws ClassCastException.
        Vector rowVector = (Vector) itsRowDataVec.get(row);
        return rowVector.get(column);
    }

    /**
     * Calls the superclass's method and regenerates the datamodel.
     *
     * @param rowData the new data
     * @param colIdent the column names
     * @see #getValueAt
     */
    public void setDataVector(Object[][] rowData, Object[] colIdent) {
        super.setDataVector(rowData, colIdent);
        itsRowDataVec = dataVector;
        this.itsColVector = columnIdentifiers;
        // The array forms are kept only for String arrays; other arrays leave them null.
        this.itsRowDataArray = rowData instanceof String[][] ? (String[][]) rowData : null;
        this.itsColArray = colIdent instanceof String[] ? (String[]) colIdent : null;
    }

    /**
     * This method returns the rowData set for the table in the form of 2d arrays.
     *
     * @return RowData in the form of 2d array.
     * @see #setDataVector
     */
    public String[][] getRowDataArray() {
        return this.itsRowDataArray;
    }

    /**
     * This method returns the colData set for the table in the form of an array.
     *
     * @return ColumnNames in the form of an array.
     */
    public String[] getColArray() {
        return this.itsColArray;
    }

    /**
     * returns the column data class.
     *
     * @param column -
     *            the column index.
     * @return class for the specified column
     */
    public Class getColumnClass(int column) {
        // The class of the value in row 0; Object when there is no row or that value is null.
        Object value = getRowCount() > 0 ? getValueAt(0, column) : null;
        return value != null ? value.getClass() : Object.class;
    }

    /**
     * This method has been added to delete all the rows in the default table model.
     */
    public void deleteAllRows() {
        if (itsRowDataVec != null) {
            // Rows are removed in place, so every holder of this Vector sees it empty.
            itsRowDataVec.removeAllElements();
            fireTableDataChanged();
        }
    }

    /**
     * This method has been added to delete all the columns in the default table model.
     */
    public void deleteAllCol() {
        if (itsColVector != null) {
            itsColVector.removeAllElements();
            fireTableStructureChanged();
        }
    }

    /**
     * Sets the header for the table without adding a mouse listener.
     *
     * @param header -
     *            the new header for the table
     */
    public void initHeaders(JTableHeader header) {
        this.itsTableHeader = header;
        itsRowDataVec = dataVector;
    }

    /**
     * Adds mouse listener for the header.
     *
     * @param header -
     *            the JTableHeader for the sortable table to which this model is assigned.
     */
    public void addHeaderListener(JTableHeader header) {
        this.itsTableHeader = header;
        itsRowDataVec = dataVector;
        // Every call adds another listener, so calling it twice repaints the header twice per
        // release.
        this.itsTableHeader.addMouseListener(new HeaderListener(this));
    }

    /**
     * Adds mouse listener for the header.
     *
     * @param header -
     *            the JTableHeader for the sortable table to which this model is assigned.
     * @param extraFlag -
     *            unused flag.
     */
    public void addHeaderListener(JTableHeader header, int extraFlag) {
        this.itsTableHeader = header;
        itsRowDataVec = dataVector;
        this.itsTableHeader.addMouseListener(new HeaderListener(this));
    }

    /**
     * Returns the JTableHeader for this model
     *
     * @return JTableHeader
     * @see #initHeaders(JTableHeader)
     */
    public JTableHeader getTableHeader() {
        return itsTableHeader;
    }

    /**
     * Sets the data to the model by frist clearing the existing data.
     *
     * @param resSet -
     *            An instance of ResultSet
     * @param returnType -
     *            Does the return type asked is AS_OBJECT or AS_LOCALE_SENSITIVE_STRING
     * @see #PDefaultTableModel
     * @see #addRows
     */
    public void setModel(ResultSet resSet, int returnType) throws SQLException {
        deleteAllRows();
        // Rows are cleared first, so only the result set's rows remain.
        addToDataVector(resSet, returnType);
    }

    /**
     * Adds the data in the database to the present table by not clearing the existing data.
     *
     * @param resSet -
     *            An instance of ResultSet
     * @param returnType -
     *            Does the return type asked is AS_OBJECT or AS_LOCALE_SENSITIVE_STRING
     * @see #PDefaultTableModel
     * @see #setModel
     */
    public void addRows(ResultSet resSet, int returnType) throws SQLException {
        addToDataVector(resSet, returnType);
    }

    /**
     * Private method added to include duplicate code
     *
     * @param resSet -
     *            An instance of result set
     * @param returnType the return type asked is AS_OBJECT or AS_LOCALE_SENSITIVE_STRING
     * @throws SQLException when the result set can't be read; no rows are added then
     */
    private void addToDataVector(ResultSet resSet, int returnType) throws SQLException {
        Vector vector = new Vector();
        try {
            ResultSetMetaData resSetMetaData = resSet.getMetaData();
            int columnCount = resSetMetaData.getColumnCount();

            Vector tempVector;
            Object rsObject;
            int rowCount = 0;
            if (returnType == AS_OBJECT) {
                rowCount = itsRowDataVec.size();
                while (resSet.next()) {
                    tempVector = new Vector();

                    for (int i = 1; i <= columnCount; i++) {
                        // JDBC column indexes start at 1.
                        rsObject = resSet.getObject(i);
                        tempVector.add(rsObject);
                    }
                    vector.add(tempVector);
                }
            } else {
                while (resSet.next()) {
                    tempVector = new Vector();
                    for (int i = 1; i <= columnCount; i++) {
                        rsObject = resSet.getObject(i);
                        // numeric values are formatted in the locale
                        if (rsObject instanceof Number) {
                            tempVector.add(Utility.toLocaleStr(rsObject));
                        } else {
                            tempVector.add(rsObject);
                        }
                    }
                    vector.add(tempVector);
                }
            }
        } catch (SQLException sqlex) {
            sqlex.printStackTrace();
            throw sqlex;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // After another exception, the rows read before it are still appended.
        if (itsRowDataVec != null) {
            itsRowDataVec.addAll(vector);
        }
        fireTableDataChanged();
    }

    /**
     * Sets the data for the present table by first clearing the existing data.
     *
     * @param res
     *            the rows to set, a Vector of Vectors
     * @see #PDefaultTableModel
     */
    public void setModel(Vector res) {
        deleteAllRows();
        // Each element of res becomes a row and must be a Vector for getValueAt.
        itsRowDataVec.addAll(res);
        fireTableDataChanged();
    }

    /**
     * This method repaints the table header.
     */
    public void mouseRelease() {
        itsTableHeader.repaint();
    }

    /**
     * Method added to select the last selected row to be selected.
     */
    public void selectLastSelRow() {
        // The header must be set through initHeaders or addHeaderListener and be attached to a
        // table. An empty table gets no selection.
        if (itsTableHeader.getTable().getRowCount() > 0) {
            if (itsSelIndex >= 0) {
                itsTableHeader.getTable().setRowSelectionInterval(itsSelIndex, itsSelIndex);
            } else {
                itsTableHeader.getTable().setRowSelectionInterval(0, 0);
            }
        }
    }

    /**
     * This method repaints the table header.
     *
     * @param modelIndex -
     *            the tableModel index whose header properties are to be set
     */
    public void setHeaderProperties(int modelIndex) {

        itsTableHeader.repaint();
    }

    /**
     * This method returns the search key (the constraint) is being matched in the table.
     *
     * @param key -
     *            the key to be searched
     * @param searchcols which columns to search
     * @return the list of identifiers which contains search key
     */
    public Vector find(String key, int[] searchcols) {
        Vector result = new Vector();
        Vector temp = null;
        // The key and the cell text are compared upper-cased, so case is ignored. searchcols
        // needs two indexes, and both cells must be Strings.
        key = key.toUpperCase();
        for (int rows = 0; rows < getRowCount(); rows++) {
            String identifier1 = (String) getValueAt(rows, searchcols[0]);
            String identifier2 = (String) getValueAt(rows, searchcols[1]);
            // && binds tighter than ||, so each side needs a non-empty key, and an empty key
            // matches nothing.
            if (key.length() > 0 && identifier1.toUpperCase().indexOf(key) > -1 || key.length() > 0 && identifier2.toUpperCase().indexOf(key) > -1) {
                temp = new Vector();
                temp.add(identifier1);
                temp.add(identifier2);
                // Row numbers in the result start at 1.
                temp.add(new Integer(rows + 1));
                result.add(temp);
            }
        }
        return result;
    }

    /**
     * return the column identifier vector
     *
     * @return itsColVector
     */
    public Vector getColVector() {
        return this.itsColVector;
    }

    /**
     * returns the last sorted column index.
     * @return  returns the last sorted column.
     */
    public int getLastSortedColIndex() {
        return this.itsLastSortedColIndex;
    }

    private static class HeaderListener extends MouseAdapter {
        final PDefaultTableModel tableModel;

        public HeaderListener(PDefaultTableModel tableModel) {
            this.tableModel = tableModel;
        }

        public void mousePressed(MouseEvent e) {
            tableModel.itsTableHeader.columnAtPoint(e.getPoint());
        }

        public void mouseReleased(MouseEvent e) {
            tableModel.mouseRelease();
        }
    }

}
