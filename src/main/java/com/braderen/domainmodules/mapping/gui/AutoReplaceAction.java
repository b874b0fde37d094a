/*
 * Swing action that passes every trigger to the owning dialog's autoReplace method and ignores the
 * event it receives.
 */
package com.braderen.domainmodules.mapping.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AutoReplaceAction
    extends AbstractAction {
    final MappingDialog mappingDialog;

    AutoReplaceAction(MappingDialog dialog) {
        mappingDialog = dialog;
    }

    public void actionPerformed(ActionEvent actionevent) {
        mappingDialog.autoReplace();
    }
}
