/*
 * Runs a grouped survival analysis and lays out its Swing view: a grouped patient table, a
 * Kaplan-Meier plot and a log-rank result panel side by side, or only the table when full analysis
 * is off. getPanel must be called before runAnalysis, because layoutPanels creates the table panel
 * that performAnalysis fills. runAnalysis optionally wraps performAnalysis with a progress dialog;
 * performAnalysis builds the table, delegates to KMResultViewer and LogRankResultPanelManager, and
 * stores the result list that runAnalysis returns. validateResults then checks both sub-managers
 * and collects a message log, and the inner listener opens any of the three views in its own
 * dialog.
 */
package com.braderen.domainmodules.kmlogrank.manager;

import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.domainmodules.correlation.data.CorrelationResultInfo;
import com.braderen.domainmodules.grouping.control.GroupTableBuilder;
import com.braderen.domainmodules.grouping.gui.MaximizableTablePanel;
import com.braderen.domainmodules.hc.data.HCParameter;
import com.braderen.domainmodules.km.data.KMResultInfo;
import com.braderen.domainmodules.km.manager.KMResultViewer;
import com.braderen.domainmodules.kmlogrank.data.ResultGroupInfo;
import com.braderen.domainmodules.kmlogrank.data.TotalGroupResultInfo;
import com.braderen.domainmodules.kmlogrank.gui.SeparateAnalysisDialog;
import com.braderen.domainmodules.lr.manager.LogRankResultPanelManager;
import com.braderen.tma.data.ResultInfo;
import com.braderen.toolkit300.utility.ProgressDlg;
import com.braderen.utility.data.ProgressBarModel;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class KMLRAnalysisManager {

    private JPanel tablePanel;
    private JPanel mainPanel;
    MaximizableTablePanel groupTable;
    KMResultViewer kmManager;
    LogRankResultPanelManager logRankManager;
    SeparateAnalysisListener actionListener;
    JDialog parentDialog;
    String tableTitle;
    String kmTitle;
    String logRankTitle;
    String legendTitle;
    HCParameter hcParameter;
    /**
     * Result of the last performAnalysis: group info, then KM result, then log-rank result (only
     * the group info when not a full analysis), or null after a failure.
     */
    List results;
    private float[] values;
    /**
     * Space-separated messages from the last validateResults call; it is reset at the start of
     * that call.
     */
    private String messageLog = "";
    private int progressCount = 0;
    boolean stopped = false;
    ProgressBarModel progressModel;
    ProgressDlg progressDialog;
    private boolean showProgress = false;

    /**
     * Progress amount added once the table is built; computed in performAnalysis.
     */
    private int progressStep = 0;
    /**
     * Read by initComponents during construction while still true, so both sub-managers are always
     * created; changing it later affects layoutPanels, runAnalysis, performAnalysis and
     * buildGroupResults.
     */
    boolean fullAnalysis = true;

    public KMLRAnalysisManager(String tableTitle, String kmTitle, String logRankTitle, JDialog parentDialog) {
        this.parentDialog = parentDialog;
        this.tableTitle = tableTitle;
        this.kmTitle = kmTitle;
        this.logRankTitle = logRankTitle;
        initComponents();
    }

    public KMLRAnalysisManager(String tableTitle, JDialog parentDialog) {
        this(tableTitle, "", "", parentDialog);
    }

    public void setFullAnalysis(boolean fullAnalysis) {
        this.fullAnalysis = fullAnalysis;
    }

    public boolean isFullAnalysis() {
        return fullAnalysis;
    }

    private void incrementProgress() {

        progressCount++;

    }

    public String getMessageLog() {
        return messageLog;
    }

    /**
     * Appends the message and a trailing space, so messages "A" and "B" give "A B ".
     */
    private void appendMessage(String msg) {
        String oldMessage = messageLog;
        messageLog = new StringBuffer(oldMessage).append(msg).append(" ").toString();
    }

    /**
     * Must run before performAnalysis because it creates tablePanel; the preferred height is the
     * given height plus 100 in both layouts.
     */
    void layoutPanels(Dimension size) {
        if (fullAnalysis) {


            mainPanel.setLayout(new BorderLayout());
            mainPanel.setPreferredSize(new Dimension((int) size.getWidth(), (int) size.getHeight() + 100));

            // Splits the width into thirds: for 900 pixels partition is 300, so the table/KM
            // divider sits at 300 and the outer divider at 600, leaving the log-rank panel the
            // last third.
            int partition = (int) size.getWidth() / 3;


            JSplitPane separationPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            separationPane.setOneTouchExpandable(false);


            tablePanel = new JPanel(new BorderLayout());
            JPanel kmPanel = kmManager.getPanel();

            separationPane.setLeftComponent(tablePanel);
            separationPane.setRightComponent(kmPanel);

            separationPane.setDividerLocation(partition);


            JSplitPane separationPane2 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            separationPane2.setOneTouchExpandable(false);
            JPanel lrPanel = logRankManager.refreshTitlePanel(true);

            // Nesting the table/KM pane as the left side of a second split gives three columns
            // from two-way splits.
            separationPane2.setLeftComponent(separationPane);
            separationPane2.setRightComponent(lrPanel);

            separationPane2.setDividerLocation(partition * 2);

            mainPanel.add(separationPane2, BorderLayout.CENTER);
        } else {
            // Without full analysis only the table panel fills the main panel; the KM and log-rank
            // panels are not added.
            mainPanel.setLayout(new BorderLayout());
            mainPanel.setPreferredSize(new Dimension((int) size.getWidth(), (int) size.getHeight() + 100));

            tablePanel = new JPanel(new BorderLayout());
            mainPanel.add(tablePanel, BorderLayout.CENTER);



        }
    }

    /**
     * Called from the constructor while fullAnalysis still holds its default true, so the
     * condition below passes there; the shared listener is handed to each view so actions fired by
     * those views reach SeparateAnalysisListener.
     */
    void initComponents() {
        mainPanel = new JPanel();
        actionListener = new SeparateAnalysisListener();
        if (fullAnalysis) {
            kmManager = new KMResultViewer(kmTitle, actionListener);
            logRankManager = new LogRankResultPanelManager(logRankTitle, actionListener);
        }

    }

    public JPanel getPanel(Dimension size) {

        layoutPanels(size);

        return mainPanel;
    }

    /**
     * Packs per-group arrays into a TotalGroupResultInfo: groups are numbered from 1, patient IDs
     * always come from column 0, and survival time, censor and KM values are set only in full
     * analysis. Each list is indexed by group, so group i takes element i of each list; in full
     * mode allKMResult needs at least getGroupCount entries, each a double[][].
     */
    public TotalGroupResultInfo buildGroupResults(GroupTableBuilder grpTableBuilder, int censorColIndex, int survivalTimeColumnIndex, List allKMResult) {

        TotalGroupResultInfo totalGroupResultInfo;
        List groupResultInfoList;
        ResultGroupInfo resultGroupInfo;
        List patientIDList = grpTableBuilder.getGroupValues(0);
        List censorList = new ArrayList();
        List survivalTimeList = new ArrayList();
        List kmValuesList = new ArrayList();


        if (fullAnalysis) {

            censorList = grpTableBuilder.getGroupValues(censorColIndex);
            survivalTimeList = grpTableBuilder.getGroupValues(survivalTimeColumnIndex);
            kmValuesList = allKMResult;
        }


        int totalGroup = grpTableBuilder.getGroupCount();
        totalGroupResultInfo = new TotalGroupResultInfo(14);
        groupResultInfoList = new ArrayList();
        double[] patientIDArray;
        double[] censorArray;
        double[] survivalArray;
        double[][] kmValueArray;

        for (int i = 0; i < totalGroup; i++) {

            resultGroupInfo = new ResultGroupInfo();

            resultGroupInfo.setGroup(i + 1);

            patientIDArray = (double[]) patientIDList.get(i);
            resultGroupInfo.setPatientId(patientIDArray);

            if (fullAnalysis) {
                survivalArray = (double[]) survivalTimeList.get(i);
                resultGroupInfo.setSurvivalTime(survivalArray);

                censorArray = (double[]) censorList.get(i);
                resultGroupInfo.setCensor(censorArray);

                kmValueArray = (double[][]) kmValuesList.get(i);
                resultGroupInfo.setKMValues(kmValueArray);

            }

            groupResultInfoList.add(resultGroupInfo);
        }

        totalGroupResultInfo.setResultGroupInfo(groupResultInfoList);

        return totalGroupResultInfo;
    }

    /**
     * Returns the results field once the analysis has run, which is null after a failure. With
     * showProgress off, or with a progress model supplied by the caller, performAnalysis runs on
     * the calling thread.
     */
    public List runAnalysis(JDialog parentDialog, final GroupTableBuilder theGrpCreator, final int theTime, final int theCensor, final String theLegendTitle, final ProgressBarModel thePrgBarModel, final ProgressDlg theDlg) {
        if (showProgress) {
            String progressBar_title = LabelBundle.getValue("KM_PROGRESS_BAR_TITLE");
            String progressBar_message = LabelBundle.getValue("KM_PROGRESS_BAR_MESSAGE");


            // With no caller model, a fresh 0 to 100 model and a progress dialog with its cancel
            // button disabled are created here.
            if (thePrgBarModel == null) {
                progressModel = new ProgressBarModel(0, 100);
                progressModel.setMessage(progressBar_message);
                progressDialog = new ProgressDlg(parentDialog, progressModel, progressBar_title, true);
                progressDialog.disableCancelBtn();
            } else {
                progressModel = thePrgBarModel;
                progressDialog = theDlg;
            }
            // The worker thread is started before showDlg so the analysis proceeds while the modal
            // dialog is shown; both branches of the thread end by marking progressModel done.
            if (thePrgBarModel == null) {
                // analysis runs in the background while the modal progress dialog is shown
                new Thread() {
                    public void run() {
                        if (fullAnalysis) {
                            // performAnalysis reports progress through the progressModel field, so
                            // the null model argument passed here does not stop progress updates.
                            performAnalysis(theGrpCreator, theTime, theCensor, theLegendTitle, thePrgBarModel, theDlg);
                        } else {
                            progressModel.setDone();
                        }
                    }
                }.start();

                progressDialog.showDlg();
            } else {

                performAnalysis(theGrpCreator, theTime, theCensor, theLegendTitle, thePrgBarModel, theDlg);
            }
        } else {
            performAnalysis(theGrpCreator, theTime, theCensor, theLegendTitle, thePrgBarModel, theDlg);

        }
        return results;

    }

    /**
     * Builds the grouped table, then, in full analysis, computes KM and log-rank results and
     * refreshes their panels. Any exception is printed, results becomes null and progress is
     * marked done, so a waiting progress dialog is still signalled.
     */
    final void performAnalysis(GroupTableBuilder grpBuilder, int censorColIndex, int survivalTimeColumnIndex, String legendTitle, ProgressBarModel progressBar, ProgressDlg progressDialog) {

        try {
            this.legendTitle = legendTitle;

            List allResults = new ArrayList();


            GroupTableBuilder altGrpBuilder = grpBuilder;


            // The grouped table must be built before getSortedTable and the group value lookups
            // made later read from it.
            altGrpBuilder.buildGroupedTable();

            PDefaultTableModel model = altGrpBuilder.getSortedTable();

            // The table panel is created once and added to tablePanel; later runs only replace its
            // data vector, keeping the same panel and listener.
            if (groupTable == null) {
                groupTable = new MaximizableTablePanel(tableTitle, actionListener, model);
                groupTable.buildLayout(true);
                tablePanel.add(groupTable);
                if (!fullAnalysis) {
                    groupTable.setAutoResize(true);
                }
            } else {
                groupTable.setTableData(model.getDataVector());
            }


            // Revalidation makes Swing lay out the newly added or refilled table.
            tablePanel.revalidate();

            if (showProgress) {
                // Advances progress by a third of what remains: at 10 the step is (100 - 10) / 3 =
                // 30 in integer division.
                progressStep = (100 - progressModel.getCurrentValue()) / 3;
                progressModel.updateCurrentValue(progressStep);
            }

            List groupKMGroupList = new ArrayList();
            ResultInfo km_result_info = new ResultInfo();
            ResultInfo lr_result_info = new ResultInfo();
            CorrelationResultInfo correlationResultInfo = new CorrelationResultInfo();

            if (fullAnalysis) {
                km_result_info = computeKMResult(altGrpBuilder, censorColIndex, survivalTimeColumnIndex, progressModel);
                kmManager.replaceGraph(legendTitle);


                lr_result_info = computeLogRankResult(altGrpBuilder, censorColIndex, survivalTimeColumnIndex, progressModel);
                logRankManager.replaceResultPanel(legendTitle);


                // The cast relies on kmManager.runAnalysis returning a KMResultInfo.
                groupKMGroupList = ((KMResultInfo) km_result_info).getGroupKMList();
            }
            // Without full analysis the KM list is empty and buildGroupResults reads neither
            // column index.
            TotalGroupResultInfo groupResultInfo = buildGroupResults(altGrpBuilder, survivalTimeColumnIndex, censorColIndex, groupKMGroupList);
            groupResultInfo.setGroupTableModel(model);
            // List order is fixed: group info first, then KM and log-rank when present.
            allResults.add(groupResultInfo);
            if (fullAnalysis) {
                allResults.add(km_result_info);
                allResults.add(lr_result_info);
            }

            results = allResults;

        } catch (Exception e) {
            if (showProgress) {
                progressModel.setDone();
            }
            e.printStackTrace();
            results = null;
            return;
        }

        if (showProgress) {
            progressModel.setDone();
        }
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Returns false at the first failing check, leaving one message in messageLog; the log-rank
     * check comes before the KM check. When logRankManager.isAnalyzing() is false, its log text is
     * compared with the PATRIAL_LOG_RANK_FAILD message to choose between the minimum-group and
     * overall log-rank messages.
     */
    public boolean validateResults() {
        messageLog = "";
        if (!logRankManager.isAnalyzing()) {
            logRankManager.getLogText();
            String msg;
            if (logRankManager.getLogText().equals(MessageBundle.getValue("PATRIAL_LOG_RANK_FAILD"))) {
                msg = MessageBundle.getValue("LOG_RANK_MIN_GROUP");
            } else {
                msg = MessageBundle.getValue("OVER_ALL_LOG_RANK");
            }
            appendMessage(msg);
            return false;

        } else if (!kmManager.hasResults()) {
            appendMessage(kmManager.getStatusText());
            return false;
        }
        return true;
    }

    /**
     * Passes the per-group censor and survival value lists straight to the KM viewer, which also
     * receives the showProgress flag.
     */
    private ResultInfo computeKMResult(GroupTableBuilder tableBuilder, int censorColIndex, int survivalColIndex, ProgressBarModel progress) {

        List censor = tableBuilder.getGroupValues(censorColIndex);
        List survivalTime = tableBuilder.getGroupValues(survivalColIndex);

        kmManager.setShowProgress(showProgress);
        return kmManager.runAnalysis(censor, survivalTime, progress);

    }

    /**
     * Unlike the KM path, this uses whole columns plus a parallel group column, copied into
     * ArrayLists for analyze. Returns null when the builder has no group column vector, leaving
     * the caller with a null log-rank result.
     */
    private ResultInfo computeLogRankResult(GroupTableBuilder tableBuilderGrp, int censorColIndex, int survivalColIndex, ProgressBarModel progress) {


        Vector grpVec = tableBuilderGrp.getGroupColumnVector();

        Vector censorVec = tableBuilderGrp.getColumnValues(censorColIndex);
        Vector survivalVec = tableBuilderGrp.getColumnValues(survivalColIndex);


        int totalGroup = tableBuilderGrp.getGroupCount();

        ArrayList censorList;
        ArrayList grpList;
        ArrayList survivalList;


        if (grpVec != null) {

            grpList = new ArrayList(grpVec);
            censorList = new ArrayList(censorVec);
            survivalList = new ArrayList(survivalVec);

            logRankManager.setUseProgressBar(showProgress);
            return logRankManager.analyze(censorList, survivalList, grpList, totalGroup, progress);
        }
        return null;
    }


    /**
     * Opens a view in a separate dialog chosen by action command: LOGRANK, TABLE or KNPLOT. An
     * unknown command shows an empty panel with an empty title. Each event creates a new panel and
     * dialog, using the legend title stored by performAnalysis.
     */
    class SeparateAnalysisListener implements ActionListener {
        public SeparateAnalysisListener() {
        }

        public void actionPerformed(ActionEvent e) {

            JPanel panel = new JPanel();
            String title = "";

            if (e.getActionCommand().equals("LOGRANK")) {
                panel = logRankManager.createResultPanel(legendTitle);
                title = logRankTitle;

            } else if (e.getActionCommand().equals("TABLE")) {
                panel = groupTable.createTablePanel();
                title = tableTitle;

            } else if (e.getActionCommand().equals("KNPLOT")) {
                panel = kmManager.createGraphPanel(legendTitle);
                title = kmTitle;
            }


            new SeparateAnalysisDialog(parentDialog, title, panel).showDlg();
        }


    }




}
