/*
 * Shows a panel supplied by the caller in a resizable dialog owned by another dialog, and closes
 * it on Escape or the window's close box. The panel must be stored before setLayout adds it to the
 * content pane, and pack then sizes the dialog to fit it. actions is empty, so this dialog handles
 * no button commands of its own.
 */
package com.braderen.domainmodules.kmlogrank.gui;

import com.braderen.toolkit300.utility.AbstractDlg;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class SeparateAnalysisDialog extends AbstractDlg {
    JPanel itsComponent;

    public SeparateAnalysisDialog(JDialog pdialog, String title,
                                  JPanel comp) {
        super(pdialog, title);
        try {
            UIManager.setLookAndFeel(UIManager
                    .getSystemLookAndFeelClassName());
        } catch (Exception e) {

        }
        itsComponent = comp;
        initializeComponents();
        setLayout();

        // The key listener is on the dialog itself, so Escape reaches it only while the dialog
        // window holds keyboard focus.
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == e.VK_ESCAPE) {
                    closeDialog();
                }
            }
        });
        pack();
        setResizable(true);
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                closeDialog();
            }
        });
    }

    protected void initializeComponents() {
        super.initializeComponents();
    }

    protected void actions(ActionEvent e) {

    }

    protected void setLayout() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(itsComponent);
        getContentPane().add(panel);
    }

}
