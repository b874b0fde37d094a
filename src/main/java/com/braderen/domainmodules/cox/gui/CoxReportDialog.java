/*
 * Shows a dialog of check boxes for choosing which Cox report items to produce: model statistics,
 * plots and residuals. The constructor copies the flags of a given ReportOptionParameter into the
 * boxes, then builds, lays out and packs the dialog. Pressing OK replaces the stored option with a
 * new one built from the current box states and disposes the dialog. A caller reads the result
 * through getReportOption once the dialog has closed. The Select All and Clear All buttons change
 * the boxes only; nothing is written back until OK.
 */
package com.braderen.domainmodules.cox.gui;

import com.braderen.commons.resource.LabelBundle;
import com.braderen.domainmodules.cox.data.ReportOptionParameter;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * This dialog opens up when we select report option
 */
public class CoxReportDialog extends AbstractDlg {

   
    /**
     * Both buttons send their own action command to the shared itsBtnListener, and actions matches
     * those commands.
     */
    private JButton selectAllBtn, clearAllBtn;
    private JCheckBox waldCheck, significanceCheck, standardErrorCheck,
 hazardRatioCheck, hazardPlotCheck, survivalPlotCheck;
    private JCheckBox coxsnellResidualCheck, martingaleResidualCheck,
 schoenfeldResidualCheck;

    /**
     * Holds the caller's object until OK is pressed, then the object built from the boxes; if OK
     * is never pressed, the original is what gets returned.
     */
    private ReportOptionParameter reportOption;

    /**
     * Passed to HelpDialog when the help button is used.
     */
    String helpTopic = "";

    /**
     * Class constructor
     */
    public CoxReportDialog(AbstractDlg parent, ReportOptionParameter selectedOption, String helpTopic) {
        super(parent, LabelBundle.getValue("COX_REPORT_DIALOG_TITLE"));

        this.helpTopic = helpTopic;
        // A failure to set the system look and feel is ignored, so the dialog then uses whatever
        // look and feel is already active.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception exp) {
        }

        // Must be assigned before initializeComponents, which reads every initial box state from
        // this object; a null option would fail there.
        this.reportOption = selectedOption;

        // Components must exist before setLayout adds them to panels, and pack needs the finished
        // layout to size the window.
        initializeComponents();
        setLayout();

        this.pack();
        this.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                closeDialog();
            }
        });
    }

    /**
     * Initialize all components of the Dialog.
     */
    protected void initializeComponents() {
        // The superclass call comes first because the OK, Cancel and Help buttons used at the end
        // of this method must already exist.
        super.initializeComponents();

        waldCheck = new JCheckBox(
                LabelBundle.getValue("WALD_CHK"),
                reportOption.getWald());
        waldCheck.setMnemonic(KeyEvent.VK_W);

        significanceCheck = new JCheckBox(
                LabelBundle.getValue("SIG_CHK"),
                reportOption.getSignificance());
        significanceCheck.setMnemonic(KeyEvent.VK_V);

        standardErrorCheck = new JCheckBox(
                LabelBundle.getValue("SE_CHK"),
                reportOption.getStandardError());
        standardErrorCheck.setMnemonic(KeyEvent.VK_E);

        // The hazard ratio box is stored in the option's exponent flag, both here and in
        // buildReportOption.
        hazardRatioCheck = new JCheckBox(
                LabelBundle.getValue("HAZARD_RATIO_CHK"),
                reportOption.getExponent());
        hazardRatioCheck.setMnemonic(KeyEvent.VK_R);

        hazardPlotCheck = new JCheckBox(
                LabelBundle.getValue("HAZARD_PLOT_CHK"),
                reportOption.getHazardPlot());
        hazardPlotCheck.setMnemonic(KeyEvent.VK_Z);

        survivalPlotCheck = new JCheckBox(
                LabelBundle.getValue("SURVIVAL_PLOT_CHK"),
                reportOption.getSurvivalPlot());
        survivalPlotCheck.setMnemonic(KeyEvent.VK_U);
        
        // The three residual boxes get no mnemonic.
        coxsnellResidualCheck = new JCheckBox(
                LabelBundle.getValue("COXSNELL_RESIDUAL_CHK"),
                reportOption.getCoxsnellResidual());

        martingaleResidualCheck = new JCheckBox(
                LabelBundle.getValue("MARTINGLE_RESIDUAL_CHK"),
                reportOption.getMartingalResidual());

        schoenfeldResidualCheck = new JCheckBox(
                LabelBundle.getValue("SCHONFELD_RESIDUAL_CHK"),
                reportOption.getSchoenfeldResidual());

        // "Select" and "Clear" are fixed command strings, unlike the help command, which is
        // compared with a localized label.
        selectAllBtn = new JButton("Select All");
        selectAllBtn.setDefaultCapable(false);
        selectAllBtn.setActionCommand("Select");
        selectAllBtn.addActionListener(itsBtnListener);
        selectAllBtn.setMnemonic(KeyEvent.VK_S);

        clearAllBtn = new JButton("Clear All");
        clearAllBtn.setDefaultCapable(false);
        clearAllBtn.setActionCommand("Clear");
        clearAllBtn.addActionListener(itsBtnListener);
        clearAllBtn.setMnemonic(KeyEvent.VK_C);

        // Only OK stays default-capable, so Enter triggers OK through the root pane's default
        // button.
        itsCancelBtn.setDefaultCapable(false);
        itsHelpBtn.setDefaultCapable(false);

        this.getRootPane().setDefaultButton(itsOkBtn);
    }

    /**
     * Method used to get selected report options.
     */
    public ReportOptionParameter getReportOption() {
        // Returns the original object if OK was not pressed; the new object otherwise.
        return reportOption;
    }

    /**
     * Handles action performd by button click.
     */
    protected void actions(ActionEvent e) {
        // This test is not chained with the else-if below, so a help command is also checked
        // against the other commands.
        if (e.getActionCommand().equals(LabelBundle.getValue("DIALOG_BUTTON_HELP"))) {
            try {

                itsHelpDialog = new HelpDialog(itsParentFrame, helpTopic);
                itsHelpDialog.showHelp();

            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }

        // Cancel is not handled here; on OK, itsOption is set to 0 before the option is rebuilt.
        if (e.getActionCommand().equals("OK")) {
            itsOption = 0;
            // A new object replaces the old one, so the caller's original object keeps its initial
            // flags.
            reportOption = buildReportOption();
            dispose();
        } else if (e.getActionCommand().equals("Select")) {
            setAllSelected(true);
        } else if (e.getActionCommand().equals("Clear")) {
            setAllSelected(false);
        }
    }

    /**
     * Private method used to build report option paramter and populate it with
     * currently selected option parameter.
     */
    private ReportOptionParameter buildReportOption() {
        // Copies each box state into a new object with one setter per box.
        ReportOptionParameter option = new ReportOptionParameter();

        option.setCoxsnellResidual(coxsnellResidualCheck.isSelected());
        option.setExponent(hazardRatioCheck.isSelected());
        option.setHazardPlot(hazardPlotCheck.isSelected());
        option.setMartingalResidual(martingaleResidualCheck.isSelected());
        // The mean flag has no check box and is always set to true.
        option.setMean(true);
        option.setSchoenfeldResidual(schoenfeldResidualCheck.isSelected());
        option.setSignificance(significanceCheck.isSelected());
        option.setStandardError(standardErrorCheck.isSelected());
        option.setSurvivalPlot(survivalPlotCheck.isSelected());
        option.setWald(waldCheck.isSelected());

        return option;
    }

    /**
     * Selects or clears all chcek boxes depending on user\'s option.
     */
    private void setAllSelected(boolean flag) {
        // Only the six statistic and plot boxes change; the three residual boxes keep their
        // states.
        waldCheck.setSelected(flag);
        significanceCheck.setSelected(flag);
        standardErrorCheck.setSelected(flag);
        hazardRatioCheck.setSelected(flag);
        hazardPlotCheck.setSelected(flag);
        survivalPlotCheck.setSelected(flag);
    }

    /**
     * Private method used to create panel containing
     * <code>SELECT ALL</code> and <code>CLEAR ALL</code> buttons.
     */
    private JPanel createSelectionPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel.add(selectAllBtn);
        panel.add(clearAllBtn);
        // Gives Clear All the preferred size of Select All so the two buttons match in width.
        clearAllBtn.setPreferredSize(selectAllBtn.getPreferredSize());
        return panel;
    }

    private JPanel createColumnPanel() {
        JPanel columnPanel = new JPanel(new GridLayout(0, 1));

        return columnPanel;
    }

    /**
     * Private method used to create panel containing model summary related
     * check boxes.
     */
    private JPanel createCheckBoxPanel() {
        // Zero rows with two columns lets the grid add rows as needed; the four boxes form a
        // 2-by-2 grid.
        JPanel panel = new JPanel(new GridLayout(0, 2));

        panel.add(waldCheck);
        panel.add(significanceCheck);
        panel.add(standardErrorCheck);
        panel.add(hazardRatioCheck);

        return panel;
    }

    private JPanel createModelStatPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(),
                LabelBundle.getValue("MODEL_STAT_PANEL_TITLE")));

        JPanel modelSummaryPanel = new JPanel();
        modelSummaryPanel.setLayout(new BoxLayout(modelSummaryPanel,
                BoxLayout.Y_AXIS));
        modelSummaryPanel.add(createCheckBoxPanel());

        panel.add(modelSummaryPanel);
        return panel;
    }

    private JPanel createPlotCheckPanel() {
        // With two columns, the hazard and survival plot boxes share one row.
        JPanel checkPanel = new JPanel(new GridLayout(0, 2));
        checkPanel.add(hazardPlotCheck);
        checkPanel.add(survivalPlotCheck);

        return checkPanel;
    }

    private JPanel createPlotTypePanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(),
                LabelBundle.getValue("PLOT_TYPE_TITLE")));

        JPanel plotPanel = new JPanel();
        plotPanel.setLayout(new BoxLayout(plotPanel, BoxLayout.Y_AXIS));
        plotPanel.add(createPlotCheckPanel());

        panel.add(plotPanel);
        return panel;
    }

    /**
     * Private method used to create panel containing dialog buttons.
     */
    private JPanel createDialogButtonPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        panel.add(itsOkBtn);
        panel.add(itsCancelBtn);
        panel.add(itsHelpBtn);

        return panel;
    }

    /**
     * Private method used to crate panel containing report option related
     * components: model statistics, plot types and selection buttons.
     */
    private JPanel createReportOptionPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        panel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(),
                LabelBundle.getValue("REPORT_OPTION_PANEL_TITLE")));


        panel.add(createModelStatPanel());
        panel.add(createPlotTypePanel());
        panel.add(createSelectionPanel());

        return panel;
    }

    /**
     * Method responsible for laying out all dialog components.
     */
    protected void setLayout() {
        // Stacks the report option panel above the OK, Cancel and Help row. This no-argument
        // method is separate from the inherited setLayout that takes a LayoutManager.
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        panel.add(createReportOptionPanel());
        panel.add(createDialogButtonPanel());

        // The stacked panel is added to the content pane, and the constructor then calls pack,
        // which sizes the window from the preferred sizes of these nested panels.
        this.getContentPane().add(panel);
    }
}
