/*
 * Cell editor that offers replacement choices for the row being edited. Each time editing starts,
 * the combo box is rebuilt. Its first item is the row's first-column text reformatted as a number,
 * or a blank if that fails. IGNORE_MARKER always follows, and AUTO_REPLACE_MARKER is added only
 * for rows whose first column holds MISSING_MARKER.
 */
package com.braderen.domainmodules.mapping.gui;

import com.braderen.utility.Utility;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

final class ReplaceValueCellEditor
    extends DefaultCellEditor {
    final MappingDialog mappingDialog;
   private final JComboBox comboBox;

    ReplaceValueCellEditor(MappingDialog dialog, JComboBox editorBox, JComboBox box) {
        super(editorBox);
        mappingDialog = dialog;
        comboBox = box;
    }

    public Component getTableCellEditorComponent(JTable jtable, Object value, boolean isSelected, int row, int column) {
        comboBox.removeAllItems();
        String text;
        try {
            java.text.NumberFormat numberformat = java.text.NumberFormat.getInstance(java.util.Locale.
                getDefault());
            // The passed-in value is not used; the choices come only from column 0 of the edited
            // row.
            text = (String) jtable.getValueAt(row, 0);
            // The leading plus sign is dropped before validation. Empty or non-String text throws
            // here, which lands in the catch and yields a blank first item.
            if (text.charAt(0) == '+') {
                text = text.substring(1);
            }
            if (!Utility.parseFormat(text)) {
                throw new Exception();
            }
            DecimalFormatSymbols decimalformatsymbols = new DecimalFormatSymbols(Locale.ENGLISH);
            // Keeps at most four decimals with a dot separator; under an English default locale
            // "+3.14159" becomes 3.14159 and then "3.1416", which Utility.getLocalFormatString
            // then converts.
            DecimalFormat decimalformat = new DecimalFormat("#.####", decimalformatsymbols);
            String formatted = decimalformat.format(Double.parseDouble(new
                StringBuffer().append(numberformat.parse(text).doubleValue()).toString()));
            formatted = Utility.getLocalFormatString(formatted);
            comboBox.addItem(formatted);
        }
        catch (Exception exception) {
            comboBox.addItem("");
        }
        comboBox.addItem(com.braderen.domainmodules.mapping.DataPreprocessor.IGNORE_MARKER);
        if (jtable.getValueAt(row, 0).equals(com.braderen.domainmodules.mapping.DataPreprocessor.
                                           MISSING_MARKER)) {
            comboBox.addItem(com.braderen.domainmodules.mapping.DataPreprocessor.AUTO_REPLACE_MARKER);
        }
        // Index 0 is always the formatted number or the blank, so editing starts with the row's
        // own value preselected.
        comboBox.setSelectedIndex(0);
        return comboBox;
    }
}
