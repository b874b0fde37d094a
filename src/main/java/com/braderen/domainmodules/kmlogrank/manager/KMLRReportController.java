/*
 * Drives creation of a KM/log-rank report: two dialogs collect parameters and grouped output, a
 * report data generator turns them into section models, and the resulting ReportInfo is stored
 * through the KM database module and loaded into the main frame. runGroupingDialogs stores the
 * parameter and pointer positions in fields that generateReport then passes to the generator, so
 * it must run first.
 */
package com.braderen.domainmodules.kmlogrank.manager;

import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.report.data.ReportInfo;
import com.braderen.commons.resource.TMAHelpFileBundle;
import com.braderen.commons.resource.ToolTipBundle;
import com.braderen.domainmodules.kmlogrank.data.KMLRParameter;
import com.braderen.domainmodules.kmlogrank.gui.GroupingDialog;
import com.braderen.domainmodules.kmlogrank.gui.KMLRDialog;
import com.braderen.domainmodules.kmlogrank.report.KMLRReportDataGenerator;
import com.braderen.toolkit300.utility.AbstractDlg;

import java.util.List;

import javax.swing.JOptionPane;

public class KMLRReportController {

    private KMLRReportDataGenerator reportGenerator;
    private KMLRParameter parameter;
    private double[] pointerPositions;

    /**
     * Returns false when either dialog is not confirmed or no parameter is produced; otherwise
     * stores the report before showing it in the frame.
     */
    public boolean generateReport(TopFrame frame, DataModel dataModel) {


        List finalOutputList = runGroupingDialogs(frame, dataModel);

        if (finalOutputList == null) {
            return false;
        }

        reportGenerator = new KMLRReportDataGenerator(finalOutputList, parameter, pointerPositions);

        ReportInfo reportInfo = createReportInfo(reportGenerator.getSectionModelList(), dataModel);

        DBModuleFactory.getKMModule().add(reportInfo);

        frame.loadNodeContents(reportInfo, false);

        return true;
    }

    public KMLRReportDataGenerator getReportGenerator() {
        return reportGenerator;
    }

    /**
     * Returns the grouping dialog's final output, or null if the first dialog is not confirmed
     * with OK, yields a null parameter, or the grouping dialog is not confirmed. The status bar
     * shows the modal hint only once the grouping dialog is opened and is reset to ready on both
     * of its outcomes.
     */
    public List runGroupingDialogs(TopFrame frame, DataModel dataModel) {

        KMLRDialog kmlrDialog = new KMLRDialog(frame, dataModel, TMAHelpFileBundle.getValue("KMPLOT_HELP_INDEX"));
        int exitCode = kmlrDialog.showDlg();

        if (exitCode == JOptionPane.OK_OPTION) {
            KMLRParameter kmlrParameter = kmlrDialog.getKMLRParameter();
            if (kmlrParameter == null) {
                return null;
            }

            GroupingDialog groupingDialog = new GroupingDialog(frame, kmlrParameter, TMAHelpFileBundle.getValue("USER_PARTITIONS_HELP_INDEX"));

            String statusBarKMModal = ToolTipBundle.getValue("STATUSBAR_KM_MODAL");
            frame.getStatusBar().setStatusBarLbl(statusBarKMModal);

            int dlgExitCode = groupingDialog.showDlg();

            if (dlgExitCode == JOptionPane.OK_OPTION) {

                this.parameter = groupingDialog.getKMLRParameter();
                this.pointerPositions = groupingDialog.getPointerPositions();

                String readyLbl = ToolTipBundle.getValue("READY");
                frame.getStatusBar().setStatusBarLbl(readyLbl);

                return groupingDialog.getFinalOutput();
            } else {

                String readyLbl = ToolTipBundle.getValue("READY");
                frame.getStatusBar().setStatusBarLbl(readyLbl);
                return null;
            }
        } else {

            return null;
        }
    }

    /**
     * Picks the report number and a unique name: with next number 5 and KMReport5 already in use
     * by any module, the loop tries KMReport5, then KMReport6, and if that is free the report gets
     * number 5 and name KMReport6. The loop ends only once a name is accepted.
     */
    public ReportInfo createReportInfo(List sectionModelList, DataModel dataModel) {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setDataFileNumber(dataModel.getDataFileNumber());

        int i = DBModuleFactory.getKMModule().getNextReportNo(dataModel.getDataFileNumber());
        // the report number stays the first one offered; only the name advances until it is free
        int lastTmp = i;
        String name = new StringBuffer("KMReport").append(i).toString();
        do {
            name = new StringBuffer("KMReport").append(i).toString();
            i++;
        } while (!DBModuleFactory.getKMModule().isValidNewReportNameAsPerAllModules(dataModel.getDataFileNumber(), name, ""));


        reportInfo.setReportNo(lastTmp);
        reportInfo.setReportName(name);
        reportInfo.setReportType("KMReport");
        reportInfo.setSectionModelList(sectionModelList);

        return reportInfo;

    }

    /**
     * Reads a stored report back by data file number and report number through the same KM module
     * used for saving.
     */
    public ReportInfo loadReportInfo(int dataFileNumber, int reportNumber) {
        return DBModuleFactory.getKMModule().getReportInfo(dataFileNumber, reportNumber);
    }


}
