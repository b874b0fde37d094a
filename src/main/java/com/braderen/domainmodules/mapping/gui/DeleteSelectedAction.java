/*
 * Swing action that passes every trigger to the owning dialog's deleteSelected method, whatever
 * the event; it keeps only the dialog reference.
 */
package com.braderen.domainmodules.mapping.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DeleteSelectedAction
    extends AbstractAction {
    final MappingDialog mappingDialog;

    DeleteSelectedAction(MappingDialog dialog) {
        mappingDialog = dialog;
    }

    public void actionPerformed(ActionEvent actionevent) {
        mappingDialog.deleteSelected();
    }
}
