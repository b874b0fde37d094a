/*
 * Swing action that passes every trigger to the owning dialog's validateAndClose method, ignoring
 * the event; it keeps only the dialog reference.
 */
package com.braderen.domainmodules.mapping.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ValidateAndCloseAction
    extends AbstractAction {
    final MappingDialog mappingDialog;

    ValidateAndCloseAction(MappingDialog dialog) {
        mappingDialog = dialog;
    }

    public void actionPerformed(ActionEvent actionevent) {
        mappingDialog.validateAndClose();
    }
}
