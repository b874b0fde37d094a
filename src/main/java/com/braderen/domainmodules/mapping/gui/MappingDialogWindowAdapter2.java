/*
 * Window listener for the mapping dialog: a window-closing request calls closeDialog through the
 * dialog viewed as an AbstractDlg, and opening the window requests keyboard focus for the dialog's
 * focusComponent.
 */
package com.braderen.domainmodules.mapping.gui;

import com.braderen.toolkit300.utility.AbstractDlg;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class MappingDialogWindowAdapter2
    extends WindowAdapter {
    final MappingDialog mappingDialog;

    MappingDialogWindowAdapter2(MappingDialog dialog) {
        mappingDialog = dialog;
    }

    public void windowClosing(WindowEvent windowevent) {
        ((AbstractDlg) mappingDialog).closeDialog();
    }

    public void windowOpened(WindowEvent windowevent) {
        mappingDialog.focusComponent.requestFocus();
    }
}
