/*
 * Table for the mapping dialog that colors its first column by value. Whenever a cell's renderer
 * is requested, the shared default renderer for that column's class is given a foreground: red
 * when the dialog table's value in that cell equals DataPreprocessor.MISSING_MARKER, black
 * otherwise.
 */
package com.braderen.domainmodules.mapping.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

final class MappingTable
    extends JTable {
    final MappingDialog mappingDialog;

    MappingTable(MappingDialog dialog, TableModel tablemodel) {
        super(tablemodel);
        mappingDialog = dialog;
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
        Object renderer = getDefaultRenderer(getColumnClass(column));
        Component tablecellrenderercomponent =
            ( (TableCellRenderer) renderer).getTableCellRendererComponent(this, null, false, false, row, column);
        // missing-value markers in the first column are shown in red
        if (column == 0
            && mappingDialog.table.getValueAt(row, column).equals(com.braderen.domainmodules.mapping.DataPreprocessor.
            MISSING_MARKER)) {
            tablecellrenderercomponent.setForeground(Color.RED);
        }
        else {
            // Black is set explicitly because the default renderer is one instance shared by every
            // cell of a column class, so red would otherwise carry over to later cells.
            tablecellrenderercomponent.setForeground(Color.BLACK);
        }
        return ( (TableCellRenderer) renderer);
    }
}
