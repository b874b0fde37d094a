/*
 * Window listener for the mapping dialog: a window-closing request calls the dialog's closeDialog,
 * and opening the window moves keyboard focus to the dialog's focusComponent.
 */
package com.braderen.domainmodules.mapping.gui;


import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class MappingDialogWindowAdapter1 extends WindowAdapter {
    final MappingDialog mappingDialog;

    MappingDialogWindowAdapter1(MappingDialog dialog) {
        mappingDialog = dialog;
    }

    public void windowClosing(WindowEvent windowevent) {
        mappingDialog.closeDialog();
    }

    public void windowOpened(WindowEvent windowevent) {
        mappingDialog.focusComponent.requestFocus();
    }
}
