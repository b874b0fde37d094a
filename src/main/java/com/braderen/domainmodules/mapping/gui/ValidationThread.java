/*
 * Validates the dialog's mapped data on a separate thread while reporting to a ProgressBarModel.
 * First every column is parsed with the default locale and handed with its MappedVariableInfo to
 * DataPreprocessor.setDistinctCount. Then the first column with categorization code 5 is checked.
 * If its variable has one distinct value and its first cell is zero, the user is warned, progress
 * is marked done and the dialog stays open. Otherwise the dialog is disposed.
 */
package com.braderen.domainmodules.mapping.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.domainmodules.mapping.data.MappedVariableInfo;
import com.braderen.utility.data.ProgressBarModel;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

final class ValidationThread
    extends Thread {
    final MappingDialog mappingDialog;
    private final ProgressBarModel progressModel;

    ValidationThread(MappingDialog dialog, ProgressBarModel pbModel) {
        mappingDialog = dialog;
        progressModel = pbModel;
    }

    public void run() {
        try {
            String values[][] = mappingDialog.mappedData.getMappedDataValues();
            // The column count comes from the first row, so values is read as rows by columns; an
            // empty array throws here and goes to the catch.
            for (int i = 0; i < values[0].length; i++) {
                java.text.NumberFormat numberformat = java.text.NumberFormat.getInstance(java.util.Locale.
                    getDefault());
                String parsedColumn[] = new String[values.length];
                for (int row = 0; row < parsedColumn.length; row++) {
                    // Locale parsing then plain double text: under a German locale "1,5" becomes
                    // "1.5" and "3" becomes "3.0". One unparsable cell throws and skips dispose.
                    parsedColumn[row] = (new StringBuffer().append(numberformat.parse(values[row][i]).doubleValue())).toString();
                }

                String header = mappingDialog.mappedData.getMappedHeader()[i];
                MappedVariableInfo info = mappingDialog.getVariableInfo(header);
                if (info != null) {
                    com.braderen.domainmodules.mapping.DataPreprocessor.
                        setDistinctCount(parsedColumn, info);

                }
            }
            progressModel.updateCurrentValue(30);
            int categories[] = mappingDialog.mappedData.getCategorizationInfo();
            // only the first column with categorization 5 is checked
            for (int j = 0; j < categories.length; j++) {
                if (categories[j] != 5) {
                    continue;
                }
                String header = mappingDialog.mappedData.getMappedHeader()[j];
                MappedVariableInfo info = mappingDialog.getVariableInfo(header);
                if (info != null && info.getNumberOfDistinctValues() == 1) {
                    String column[] = new String[values.length];
                    for (int row = 0; row < column.length; row++) {
                        column[row] = values[row][j];
                    }

                    // The raw cell is read with Double's own syntax, not the locale parser, so
                    // text it rejects throws NumberFormatException and ends in the catch.
                    double firstValue = (new Double(column[0])).doubleValue();
                    if (column.length > 0 && firstValue == (new Double(0.0D)).doubleValue()) {
                        // Swing is touched only on the event thread, which the modal progress
                        // dialog keeps serving.
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                JOptionPane.showMessageDialog(mappingDialog, com.braderen.commons.resource.
                                                              MessageBundle.getValue("DP_REQUIRE_EVENT_MSG"), ProdApplication.
                                                              APP_TITLE, 1);
                            }
                        });
                        progressModel.setDone();
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                mappingDialog.table.setRowSelectionInterval(0, 0);
                            }
                        });
                        return;
                    }
                }
                break;
            }

            progressModel.updateCurrentValue(30);
            // dispose runs its work on the event thread by itself
            mappingDialog.dispose();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        // Reached after a normal pass and after a caught exception alike, so setDone runs on every
        // path except the early return, which calls it itself.
        progressModel.updateCurrentValue(100 - progressModel.getCurrentValue());
        progressModel.setDone();
    }
}
