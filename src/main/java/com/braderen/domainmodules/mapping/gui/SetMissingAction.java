/*
 * Swing action that passes every trigger to the owning dialog's setMissing method and ignores the
 * event it receives.
 */
package com.braderen.domainmodules.mapping.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SetMissingAction
    extends AbstractAction {
    final MappingDialog mappingDialog;

    SetMissingAction(MappingDialog dialog) {
        mappingDialog = dialog;
    }

    public void actionPerformed(ActionEvent actionevent) {
        mappingDialog.setMissing();
    }
}
