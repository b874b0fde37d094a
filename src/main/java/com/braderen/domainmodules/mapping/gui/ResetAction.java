/*
 * Swing action that passes every trigger to the owning dialog's reset method and ignores the event
 * it receives.
 */
package com.braderen.domainmodules.mapping.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ResetAction
    extends AbstractAction {
    final MappingDialog mappingDialog;

    ResetAction(MappingDialog dialog) {
        mappingDialog = dialog;
    }

    public void actionPerformed(ActionEvent actionevent) {
        mappingDialog.reset();
    }
}
