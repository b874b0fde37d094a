/*
 * Builds and runs the main window: set-up methods called from the base frame create the project
 * and data managers and the split pane, and every Edit, Analyze and Tools item sends its command
 * key through doMenuAction. Selecting a tree node goes through loadNodeContents, which loads that
 * node's data or stored report into the tabbed pane. It then calls updateUI, which clears state
 * after project or deletion events and recomputes which actions are enabled. The data manager's
 * current model, the last selected report and the tab contents are the shared state; the edit,
 * export and analysis handlers read them and expect a node to be selected first. Analyses hand
 * finished reports back through the two-argument loadNodeContents, which adds a report node on the
 * event thread, while preprocessing and filtering store the changed model, reload it and redraw
 * the tables.
 */
package com.braderen.tma.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.datamodule.gui.CopyDataDlg;
import com.braderen.commons.datamodule.manager.DataManager;
import com.braderen.commons.datamodule.manager.TableUIManager;
import com.braderen.commons.export.data.ExportDataParameter;
import com.braderen.commons.export.data.ExportGraphParameter;
import com.braderen.commons.export.data.ExportReportParameter;
import com.braderen.commons.export.graph.GraphExporter;
import com.braderen.commons.export.gui.ExportDataDlg;
import com.braderen.commons.export.gui.ExportGraphDlg;
import com.braderen.commons.export.gui.ExportReportDlg;
import com.braderen.commons.export.html.HtmlExporter;
import com.braderen.commons.export.pdf.PDFExporter;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.parser.FileParser;
import com.braderen.commons.projectmodule.manager.ProjectManager;
import com.braderen.commons.projectmodule.gui.NodeRenameDlg;
import com.braderen.commons.projectmodule.manager.ProjectTreeUIManager;
import com.braderen.commons.projectmodule.project.ProjectInfoNode;
import com.braderen.commons.projectmodule.project.ReportNodeInfo;
import com.braderen.commons.report.data.ReportInfo;
import com.braderen.commons.report.data.SectionModel;
import com.braderen.commons.report.manager.ReportUIManager;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MenuBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.commons.resource.ReportBundle;
import com.braderen.commons.resource.TMAHelpFileBundle;
import com.braderen.commons.resource.ToolTipBundle;
import com.braderen.domainmodules.clustering.analysis.HCController;
import com.braderen.domainmodules.correlation.manager.BVarCorrelationManager;
import com.braderen.domainmodules.correlation.manager.PartialCorrelationManager;
import com.braderen.domainmodules.cox.control.CoxController;
import com.braderen.domainmodules.descStats.manager.DescStatsManager;
import com.braderen.domainmodules.descStats.manager.FrequencyCountManager;
import com.braderen.domainmodules.general.database.AnalysisModule;
import com.braderen.domainmodules.kmlogrank.manager.KMLRReportController;
import com.braderen.domainmodules.mapping.PreprocessingWorkflow;
import com.braderen.domainmodules.nonparametric.manager.NonParamTestManager;
import com.braderen.domainmodules.pca.manager.PCAManager;
import com.braderen.tma.data.ResultInfo;
import com.braderen.tma.manager.FiltrationManager;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import com.braderen.utility.UtilityConstants;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The main window: the project tree on the left, and on the right the name of the selected data
 * over a tabbed pane with its tables and reports. TopFrame's constructor calls the set-up methods
 * before this class's fields are initialized, so the fields they set have no initializer.
 */
public class TMATopFrame extends TopFrame
{
	/** Holds the data model of the selected data node. */
	private DataManager itsDataManager;

	/** Tables of the selected data node. */
	private TableUIManager itsTableUIManager;

	/** Data tables and reports. */
	private JTabbedPane itsTabbedPane;

	/** Name of the selected data. */
	private DataTitleLabel itsDataTitleLabel;

	/** Report of the last selected or generated report node. */
	private ReportInfo itsLastSelectedReportInfo;

	/**
	 * Passes the window icon name and the help file looked up under TMA_HELPFILE to the base
	 * frame.
	 */
	public TMATopFrame(ProdApplication app)
	{
		super(app, "App.gif", TMAHelpFileBundle.getValue("TMA_HELPFILE"));
	}

	protected void intializeUtilityConstants()
	{
		// Copies the application's name and file extension into the shared UtilityConstants
		// statics, so utility code reading them sees this application's values.
		UtilityConstants.APPLICATION_NAME = ProdApplication.APP_NAME;
		UtilityConstants.APPLICATION_EXTENSION = ProdApplication.APP_EXTN;
	}

	protected void initModuleManagers()
	{
		// The project store is rooted at the default application path under the working directory
		// given by the user.dir property.
		itsProjectManager = new ProjectManager(this, System.getProperty("user.dir") + File.separator
				+ ProdApplication.DEFAULT_PATH, true);
		// getCenterPanel reads this manager's tree panel, so this method must have run before it.
		itsPrjTreeUIManager = new ProjectTreeUIManager(this);
		// The data manager starts with no model; setDataFileNameLbl and setActionState treat a
		// null model as no data selected.
		itsDataManager = new DataManager();
	}

	protected void intializeInternetSettings()
	{
		itsISettingManager = InternetSettingMng.getISettingMgr();
	}

	protected JPanel getCenterPanel()
	{
		// A single space, as setDataFileNameLbl also uses for no data, keeps the title label one
		// line tall while empty.
		itsDataTitleLabel = new DataTitleLabel(" ");
		itsTabbedPane = new JTabbedPane();
		JPanel rightPanel = new JPanel(new BorderLayout());
		rightPanel.add(itsDataTitleLabel, BorderLayout.NORTH);
		rightPanel.add(itsTabbedPane, BorderLayout.CENTER);
		// Tree on the left, title and tabs on the right; doViewProjectPaneAction hides and shows
		// the left side.
		itsSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, itsPrjTreeUIManager.getProjectTreePanel(), rightPanel);
		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.add(itsSplitPane, BorderLayout.CENTER);
		return centerPanel;
	}

	public JSplitPane getPane()
	{
		return itsSplitPane;
	}

	public ProjectTreeUIManager getPrjTreeUIManager()
	{
		return itsPrjTreeUIManager;
	}

	public JTabbedPane getTabbedPane()
	{
		return itsTabbedPane;
	}

	public DataManager getDataManager()
	{
		return itsDataManager;
	}

	public void setDataFileNameLbl()
	{
		DataModel dataModel = itsDataManager.getDataModel();
		// A null model shows the single space; otherwise the name gets a leading space, so a model
		// named Cohort shows " Cohort".
		itsDataTitleLabel.setText(dataModel == null ? " " : " " + dataModel.getName());
	}

	public void setLastSelectedReportInfo(ReportInfo reportInfo)
	{
		itsLastSelectedReportInfo = reportInfo;
	}

	public ReportInfo getLastSelectedReportInfo()
	{
		return itsLastSelectedReportInfo;
	}

	/**
	 * Builds a menu item on an action that runs the given command of this frame.
	 */
	private PMenuItem createMenuItem(PMenu menu, final String command, String toolTipKey)
	{
		// The item's label is the MenuBundle text for the command key, and clicking sends the key
		// back to doMenuAction.
		PMenuItem menuItem = new PMenuItem(new AbstractAction(MenuBundle.getValue(command))
		{
			public void actionPerformed(ActionEvent e)
			{
				doMenuAction(command);
			}
		});
		// The same key becomes the action command that setEnabled looks up through
		// getActionFromActionCommand to switch the item on or off.
		menuItem.setActionCommand(command);
		// A null tool tip key leaves the item without a tool tip.
		if (toolTipKey != null)
			menuItem.setToolTipText(ToolTipBundle.getValue(toolTipKey));
		menu.add(menuItem);
		return menuItem;
	}

	/**
	 * Builds a submenu with the items of the commands.
	 */
	private void createSubMenu(PMenu parent, String command, String[][] items)
	{
		PMenu menu = new PMenu(MenuBundle.getValue(command));
		menu.setActionCommand(command);
		// Each row of items is a pair: the command key of an item, then its tool tip key.
		for (int i = 0; i < items.length; i++)
			createMenuItem(menu, items[i][0], items[i][1]);
		parent.add(menu);
	}

	protected void createEditMenu(PMenu parent)
	{
		// These items reach doCopyData, doRename and doDelete through doMenuAction.
		createMenuItem(parent, "EDIT_COPY_MENU", "TOOLTIP_EDIT_COPY");
		createMenuItem(parent, "EDIT_RENAME_MENU", "TOOLTIP_EDIT_RENAME");
		createMenuItem(parent, "EDIT_DELETE_MENU", "TOOLTIP_EDIT_DELETE");
	}

	protected void createAnalyzeMenu(PMenu parent)
	{
		// Commands whose keys end in WITHDATA are the survival variants; setActionState enables
		// them only when survival data is present, and the other items whenever data is loaded.
		createSubMenu(parent, "ANALYZE_DESCR_STATS_SUPER_MENU", new String[][] {
				{ "ANALYZE_DESCR_STATS_MENU", "TOOLTIP_ANALYZE_DESCSTATS" }, { "ANALYZE_FRQ_COUNT_MENU", "TOOLTIP_ANALYZE_FRQCOUNT" } });
		createSubMenu(parent, "ANALYSIS_CORRELATION_OPTION", new String[][] {
				{ "ANALYSIS_BIVARIATE_CORRELATION_MENU", "TOOLTIP_ANALYZE_BIVARIATE" },
				{ "ANALYSIS_PARTIAL_CORRELATION_MENU", "TOOLTIP_ANALYZE_PARTIAL" } });
		createSubMenu(parent, "ANALYZE_NON_PARAMETRIC_MENU", new String[][] {
				{ "ANALYZE_CHISQR_MENU", "TOOLTIP_ANALYZE_CHISQR" }, { "ANALYZE_FISHER_MENU", "TOOLTIP_ANALYZE_FISHER" } });
		parent.addSeparator();
		createMenuItem(parent, "ANALYZE_KAPLANMEIER_MENU", "TOOLTIP_ANALYZE_KMPLOTS");
		createMenuItem(parent, "ANALYZE_COXREG_MENU", "TOOLTIP_ANALYZE_COX");
		parent.addSeparator();
		createSubMenu(parent, "ANALYZE_HIERARCH_CLUSTER_MENU", new String[][] {
				{ "ANALYZE_HC_MENU_WITHDATA", "TOOLTIP_ANALYZE_HIER_CLUSTER_WITHDATA" },
				{ "ANALYZE_HC_MENU_WITHOUTDATA", "TOOLTIP_ANALYZE_HIER_CLUSTER_WITHOUTDATA" } });
		createSubMenu(parent, "ANALYZE_PCA_MENU", new String[][] {
				{ "ANALYZE_PCA_MENU_WITHDATA", "TOOLTIP_ANALYZE_PCA_WITHDATA" },
				{ "ANALYZE_PCA_MENU_WITHOUTDATA", "TOOLTIP_ANALYZE_PCA_WITHOUTDATA" } });
	}

	protected void createToolsMenu(PMenu toolsMenu)
	{
		// Keeps the base frame's tools items and appends the two data tools after a separator.
		super.createToolsMenu(toolsMenu);
		toolsMenu.addSeparator();
		createMenuItem(toolsMenu, "TOOLS_DATA_PREPROCESSING_MENU", "TOOLTIP_ANALYZE_MAPPING");
		createMenuItem(toolsMenu, "TOOLS_DATA_FILTRATION_MENU", "TOOLTIP_TOOLS_DATA_FILTRATION");
	}

	/**
	 * Runs the item of the Edit, Analyze or Tools menu named by its command.
	 */
	private void doMenuAction(String command)
	{
		// The model is read once and passed to the analysis branches, which expect a selected data
		// node; setActionState disables these items when there is no model.
		DataModel dataModel = itsDataManager.getDataModel();
		// Edit and tools commands are tested first, so they run whatever the mapping state; every
		// command after them is an analysis.
		if (command.equals("EDIT_COPY_MENU"))
			doCopyData();
		else if (command.equals("EDIT_RENAME_MENU"))
			doRename();
		else if (command.equals("EDIT_DELETE_MENU"))
			doDelete();
		else if (command.equals("TOOLS_DATA_PREPROCESSING_MENU"))
			doDataPreprocessing();
		else if (command.equals("TOOLS_DATA_FILTRATION_MENU"))
			doDataFiltering();
		else if (dataModel.getMappingState() != DataModel.DONE)
		{
			// Any analysis on data not yet mapped stops here: the user may start preprocessing,
			// but the analysis that was chosen is not run afterwards.
			if (JOptionPane.showConfirmDialog(this, MessageBundle.getValue("PERFORM_DATA_PREPROCESSING"),
					ProdApplication.APP_TITLE, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
				doDataPreprocessing();
		}
		else if (command.equals("ANALYZE_DESCR_STATS_MENU"))
			new DescStatsManager(this).runDescStats(dataModel);
		else if (command.equals("ANALYZE_FRQ_COUNT_MENU"))
			new FrequencyCountManager(this).runFrequencyCount(dataModel);
		else if (command.equals("ANALYSIS_BIVARIATE_CORRELATION_MENU"))
			new BVarCorrelationManager().runBVarCorrelation(this, dataModel);
		else if (command.equals("ANALYSIS_PARTIAL_CORRELATION_MENU"))
			new PartialCorrelationManager().runPartialCorrelation(this, dataModel);
		else if (command.equals("ANALYZE_CHISQR_MENU"))
			new NonParamTestManager().runChiSquareTest(this, dataModel);
		else if (command.equals("ANALYZE_FISHER_MENU"))
			new NonParamTestManager().runFisherExactTest(this, dataModel);
		else if (command.equals("ANALYZE_KAPLANMEIER_MENU"))
			new KMLRReportController().generateReport(this, dataModel);
		else if (command.equals("ANALYZE_COXREG_MENU"))
			new CoxController().showDialogAndRun(this, dataModel);
		else if (command.equals("ANALYZE_HC_MENU_WITHDATA") || command.equals("ANALYZE_HC_MENU_WITHOUTDATA"))
		{
			// Both hierarchical clustering items share one controller; only the WITHDATA command
			// turns on survival analysis.
			HCController controller = new HCController();
			controller.setSurvivalAnalysis(command.equals("ANALYZE_HC_MENU_WITHDATA"));
			// The analysis runs only when the options dialog returns 0; any other value leaves it
			// unrun.
			if (controller.showOptionsDialog(this, dataModel) == 0)
				controller.runAnalysis(this, dataModel);
		}
		else if (command.equals("ANALYZE_PCA_MENU_WITHDATA"))
			new PCAManager(this).startAnalysisWithSurvival(dataModel);
		else if (command.equals("ANALYZE_PCA_MENU_WITHOUTDATA"))
			new PCAManager(this).startAnalysisWithoutSurvival(dataModel);
	}

	/**
	 * Maps the variables of the selected data; a data with reports is copied first.
	 */
	private void doDataPreprocessing()
	{
		DataModel dataModel = itsDataManager.getDataModel();
		// The workflow's status picks what follows: applied mappings are stored and shown, while
		// STATUS_REMAP asks for a copy through doCopyData and, once the copy is made, runs the
		// workflow again; cancelling the copy or any other status ends here.
		int status = new PreprocessingWorkflow(this, dataModel).runPreprocessing();
		if (status == PreprocessingWorkflow.STATUS_APPLIED)
		{
			// Store the mapped model, reload it by its file number, rebuild the tabs so the Mapped
			// tab appears, then refresh the actions with MAPPING_DONE.
			itsDataManager.updateDataModelinDB();
			itsDataManager.loadData(dataModel.getDataFileNumber());
			showDataModel();
			updateUI(MAPPING_DONE);
		}
		else if (status == PreprocessingWorkflow.STATUS_REMAP && doCopyData())
			doDataPreprocessing();
	}

	/**
	 * Keeps the rows of the mapped data that meet the user's criteria.
	 */
	private void doDataFiltering()
	{
		DataModel dataModel = itsDataManager.getDataModel();
		// Filtering needs mapped data; on unmapped data the user may run preprocessing, and the
		// method returns either way without filtering.
		if (dataModel.getMappingState() != DataModel.DONE)
		{
			if (JOptionPane.showConfirmDialog(this, MessageBundle.getValue("DF_PERFORM_DATA_PREPROCESSING"),
					ProdApplication.APP_TITLE, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
				doDataPreprocessing();
			return;
		}
		// PERFORM_COPY_DATA means the filter cannot be applied to this data as it is; the user
		// must agree and name a copy, then filtering runs again on the data manager's model after
		// the copy.
		int status = new FiltrationManager(itsDataManager).doFilterData(this);
		if (status == FiltrationManager.PERFORM_COPY_DATA)
		{
			if (JOptionPane.showConfirmDialog(this, MessageBundle.getValue("DF_FILTRATIONNOT_POSSIBLE"),
					ProdApplication.APP_TITLE, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
				return;
			CopyDataDlg dlg = new CopyDataDlg(this, dataModel.getName(), TMAHelpFileBundle.getValue("DATA_FILTERING_HELP_INDEX"));
			// Any non-zero result from the copy dialog cancels the filtering.
			if (dlg.showDlg() != 0)
				return;
			addCopyOfData(dlg.getNewDataFileName());
			status = new FiltrationManager(itsDataManager).doFilterData(this);
		}
		// Only SUCCESSFUL stores and redraws; any other status, including a second
		// PERFORM_COPY_DATA, ends here.
		if (status == FiltrationManager.SUCCESSFUL)
		{
			itsDataManager.updateDataModelinDB();
			// The model is read again from the data manager rather than from the local variable,
			// since the copy step may have changed it.
			itsDataManager.loadData(itsDataManager.getDataModel().getDataFileNumber());
			showDataModel();
			updateUI(MAPPING_DONE);
		}
	}

	/**
	 * Asks a name and stores a copy of the selected data under it.
	 * @return true when the copy was made
	 */
	private boolean doCopyData()
	{
		// The dialog first opens with the current data name and no error text.
		String name = itsDataManager.getDataModel().getName();
		String error = "";
		while (true)
		{
			NodeRenameDlg dlg = new NodeRenameDlg(this, name, error, TMAHelpFileBundle.getValue("IMPORT_DATA_HELP_INDEX"), false);
			// CANCEL returns false with no copy, OK tries the entered name, and any other option
			// shows the dialog again with the last name and no error.
			int option = dlg.showDlg();
			if (option == NodeRenameDlg.CANCEL_OPTION)
				return false;
			error = "";
			if (option == NodeRenameDlg.OK_OPTION)
			{
				name = dlg.getNewNodeName();
				try
				{
					// An accepted name ends the loop; a rejected name becomes the error, so
					// entering a refused name X reopens the dialog showing X with X as the error.
					if (DBModuleFactory.getDataModule().isValidDataFileName(name, ""))
						break;
				}
				catch (Exception e)
				{
					// A database error is printed and treated like cancelling: false, and no copy
					// is made.
					e.printStackTrace();
					return false;
				}
				error = name;
			}
		}
		addCopyOfData(name);
		return true;
	}

	private void addCopyOfData(String name)
	{
		// Copies the data of the current file number under the new name, then stores the data
		// manager's model.
		itsDataManager.createCopyOfData(itsDataManager.getDataModel().getDataFileNumber(), name);
		itsDataManager.updateDataModelinDB();
		// The model is fetched again after the copy is made; its file number and name label the
		// new project node.
		DataModel dataModel = itsDataManager.getDataModel();
		itsProjectManager.addProjectInfoNode(dataModel.getDataFileNumber(), dataModel.getName());
	}

	/**
	 * Renames the selected data or report node; a name already taken asks again.
	 */
	private void doRename()
	{
		// Works on the tree's selected node, whose user object is a ProjectInfoNode for data or a
		// ReportNodeInfo for a report.
		DefaultMutableTreeNode node = itsPrjTreeUIManager.getSelectedNode();
		Object nodeInfo = node.getUserObject();
		String oldName = nodeInfo.toString();
		String name = oldName;
		String error = "";
		while (true)
		{
			// Each pass shows the name and error from the previous pass; the first pass shows the
			// current name and no error.
			NodeRenameDlg dlg = new NodeRenameDlg(this, name, error, TMAHelpFileBundle.getValue("TMA_HELPFILE"), true);
			int option = dlg.showDlg();
			if (option == NodeRenameDlg.CANCEL_OPTION)
				return;
			// The name falls back to the old one on every pass, so leaving by an option other than
			// OK reopens the dialog with the old name.
			name = oldName;
			error = "";
			if (option == NodeRenameDlg.OK_OPTION)
			{
				name = dlg.getNewNodeName();
				// renameNode writes the change to the database; on false the refused name is shown
				// as the error in the next dialog.
				if (renameNode(nodeInfo, name, oldName))
					break;
				error = name;
			}
		}
		// Only after a stored rename do the in-memory objects follow; for data these are the node,
		// its data, the data manager's model and the title label.
		if (nodeInfo instanceof ProjectInfoNode)
		{
			((ProjectInfoNode) nodeInfo).setNodeName(name);
			((ProjectInfoNode) nodeInfo).getData().setLeafNodeName(name);
			itsDataManager.getDataModel().setName(name);
			setDataFileNameLbl();
		}
		else
		{
			((ReportNodeInfo) nodeInfo).setLeafNodeName(name);
			// A report node shows its report as the only tab, so its tab is at index 0;
			// itsLastSelectedReportInfo was set when that node was loaded.
			itsLastSelectedReportInfo.setReportName(name);
			itsTabbedPane.setTitleAt(0, name);
		}
		// Tells the tree model the node's text changed so the tree redraws it.
		itsPrjTreeUIManager.getTreeModel().nodeChanged(node);
	}

	private boolean renameNode(Object nodeInfo, String name, String oldName)
	{
		// For data, a false result from renameDataFileName means the name is refused and nothing
		// was changed; on success the name is also written into the raw data model.
		if (nodeInfo instanceof ProjectInfoNode)
		{
			int dataFileNo = ((ProjectInfoNode) nodeInfo).getData().getDataFileNo();
			if (!DBModuleFactory.getDataModule().renameDataFileName(dataFileNo, name, oldName))
				return false;
			DBModuleFactory.getDataModule().renameDataNameInRawDataModel(dataFileNo, name);
			return true;
		}
		ReportNodeInfo report = (ReportNodeInfo) nodeInfo;
		// Reports are renamed by the database module of their type, keyed by data file number and
		// report number.
		return getReportModule(report.getReportType()).renameReportName(report.getDataFileNo(), report.getReportNo(), name, oldName);
	}

	/**
	 * Maps a report type to its database module; any type not listed, frequency counts among them,
	 * goes to the frequency count module.
	 */
	private AnalysisModule getReportModule(String reportType)
	{
		if (reportType.equals(ReportInfo.COX_REPORT))
			return DBModuleFactory.getCoxModule();
		if (reportType.equals(ReportInfo.KM_REPORT))
			return DBModuleFactory.getKMModule();
		if (reportType.equals(ReportInfo.HC_REPORT))
			return DBModuleFactory.getHCModule();
		if (reportType.equals(ReportInfo.PCA_REPORT))
			return DBModuleFactory.getPCAModule();
		if (reportType.equals(ReportInfo.FISHER_REPORT))
			return DBModuleFactory.getFisherExactModule();
		if (reportType.equals(ReportInfo.CHI_SQR_REPORT))
			return DBModuleFactory.getChiSqrModule();
		if (reportType.equals(ReportInfo.DESC_STATS_REPORT))
			return DBModuleFactory.getDescStatsModule();
		if (reportType.equals(ReportInfo.PARTIALCORRELATION_REPORT))
			return DBModuleFactory.getPartialCorrelationModule();
		if (reportType.equals(ReportInfo.BIVARCORRELATION_REPORT))
			return DBModuleFactory.getBVarCorrelationModule();
		return DBModuleFactory.getFreqCountModule();
	}

	/**
	 * Deletes the selected data node with its reports, or the selected report node.
	 */
	private void doDelete()
	{
		DefaultMutableTreeNode node = itsPrjTreeUIManager.getSelectedNode();
		Object nodeInfo = node.getUserObject();
		// The confirmation names the node by the text of its user object.
		if (JOptionPane.showConfirmDialog(this, "Do you want to delete " + nodeInfo + "?", ProdApplication.APP_TITLE,
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return;
		// A data node is removed together with its data; a report node is removed from the data
		// node that is its tree parent.
		if (nodeInfo instanceof ProjectInfoNode)
			itsProjectManager.removeDataNode((ProjectInfoNode) nodeInfo, ((ProjectInfoNode) nodeInfo).getData());
		else
			itsProjectManager.removeReportNode((ProjectInfoNode) ((DefaultMutableTreeNode) node.getParent()).getUserObject(),
					(ReportNodeInfo) nodeInfo);
		// DATA_DELETED empties the tabs, clears the model and the last report, and disables the
		// data actions.
		updateUI(DATA_DELETED);
	}

	/**
	 * Enables the actions that the activity leaves possible.
	 */
	public void setActionState(int action)
	{
		// Only CLOSE_PROJECT turns off opening data files; every other activity counts as an open
		// project.
		boolean isProjectOpen = action != CLOSE_PROJECT;
		DataModel dataModel = itsDataManager.getDataModel();
		boolean isData = isProjectOpen && dataModel != null;
		// isData is tested first, so isSurvivalDataAbsent is never called on a null model.
		boolean isSurvival = isData && !dataModel.isSurvivalDataAbsent();
		// With no report the type is empty, which getGraphType maps to -1 and so disables graph
		// export; a selected Cox report with data loaded maps to COX_GRAPH and enables it.
		String reportType = itsLastSelectedReportInfo == null ? "" : itsLastSelectedReportInfo.getReportType();
		setEnabled("FILE_OPENDATAFILE", isProjectOpen);
		setEnabled("FILE_EXPDATA_MENU", isData);
		setEnabled("FILE_EXPREPORT_MENU", isData && itsLastSelectedReportInfo != null);
		setEnabled("FILE_EXPGRAPH_MENU", isData && getGraphType(reportType) >= 0);
		setEnabled("EDIT_COPY_MENU", isData);
		setEnabled("EDIT_RENAME_MENU", isData);
		setEnabled("EDIT_DELETE_MENU", isData);
		// The data tools and the analyses that need no survival data follow isData alone.
		String[] commands = { "TOOLS_DATA_PREPROCESSING_MENU", "TOOLS_DATA_FILTRATION_MENU", "ANALYZE_DESCR_STATS_MENU",
				"ANALYZE_FRQ_COUNT_MENU", "ANALYSIS_BIVARIATE_CORRELATION_MENU", "ANALYSIS_PARTIAL_CORRELATION_MENU",
				"ANALYZE_CHISQR_MENU", "ANALYZE_FISHER_MENU", "ANALYZE_HC_MENU_WITHOUTDATA", "ANALYZE_PCA_MENU_WITHOUTDATA" };
		for (int i = 0; i < commands.length; i++)
			setEnabled(commands[i], isData);
		// Survival analyses also need survival data in the model, so they stay off for data
		// without it even while the other analyses are on.
		String[] survivalCommands = { "ANALYZE_KAPLANMEIER_MENU", "ANALYZE_COXREG_MENU", "ANALYZE_HC_MENU_WITHDATA",
				"ANALYZE_PCA_MENU_WITHDATA" };
		for (int i = 0; i < survivalCommands.length; i++)
			setEnabled(survivalCommands[i], isSurvival);
	}

	private void setEnabled(String command, boolean enabled)
	{
		// A command with no registered action is skipped.
		Action action = getActionFromActionCommand(command);
		if (action != null)
			action.setEnabled(enabled);
	}

	public void updateUI(int action)
	{
		// NEW_PROJECT and OPEN_PROJECT show the split pane and, having no break, fall through to
		// the same reset as closing, deletion and deselection: no model, no tabs, no last report
		// and a blank title.
		switch (action)
		{
			case NEW_PROJECT:
			case OPEN_PROJECT:
				setSplitPaneVisible(true);
			case CLOSE_PROJECT:
			case DATA_DELETED:
			case NODE_DESELECTED:
				itsDataManager.setDataModel(null);
				itsTabbedPane.removeAll();
				setLastSelectedReportInfo(null);
				setDataFileNameLbl();
				break;
		}
		// Every activity, including those the switch passes over such as NODE_SELECTED,
		// REPORT_LOADED and MAPPING_DONE, ends by recomputing the enabled actions.
		setActionState(action);
	}

	/**
	 * Shows the contents of the selected tree node: the data of a data node, the stored report of
	 * a report node.
	 */
	public void loadNodeContents(Object theTreeNode)
	{
		// Nodes added while a project opens are not loaded
		if (!itsProjectManager.isToLoadData)
			return;
		// The user object decides the branch: data node, report node, or anything else, which
		// counts as deselection.
		Object nodeInfo = ((DefaultMutableTreeNode) theTreeNode).getUserObject();
		if (nodeInfo instanceof ProjectInfoNode)
		{
			// Clearing the last report before showing data keeps report and graph export off for a
			// data node.
			setLastSelectedReportInfo(null);
			showData(((ProjectInfoNode) nodeInfo).getData().getDataFileNo());
			updateUI(NODE_SELECTED);
		}
		else if (nodeInfo instanceof ReportNodeInfo)
		{
			ReportNodeInfo report = (ReportNodeInfo) nodeInfo;
			// A report node also loads its data, so the title and the data-dependent actions match
			// the report's data.
			itsDataManager.loadData(report.getDataFileNo());
			setDataFileNameLbl();
			// The last report is set before updateUI so that setActionState sees its type for
			// report and graph export.
			setLastSelectedReportInfo(loadReportInfo(report));
			showReport(itsLastSelectedReportInfo);
			updateUI(REPORT_LOADED);
		}
		else
			updateUI(NODE_DESELECTED);
	}

	/**
	 * Reads a stored report with the loader of its type.
	 */
	private ReportInfo loadReportInfo(ReportNodeInfo report)
	{
		// Each type has its own loader keyed by data file number and report number.
		String type = report.getReportType();
		int dataFileNo = report.getDataFileNo();
		int reportNo = report.getReportNo();
		if (type.equals(ReportInfo.COX_REPORT))
			return new CoxController().getReportInfo(dataFileNo, reportNo);
		if (type.equals(ReportInfo.KM_REPORT))
			return new KMLRReportController().loadReportInfo(dataFileNo, reportNo);
		if (type.equals(ReportInfo.HC_REPORT))
			return new HCController().getReportInfo(dataFileNo, reportNo);
		if (type.equals(ReportInfo.PCA_REPORT))
			return new PCAManager(this).getReportInfo(dataFileNo, reportNo);
		if (type.equals(ReportInfo.DESC_STATS_REPORT))
			return new DescStatsManager(this).getReportInfo(dataFileNo, reportNo);
		if (type.equals(ReportInfo.FREQUENCYCOUNT_REPORT))
			return new FrequencyCountManager(this).getReportInfo(dataFileNo, reportNo);
		if (type.equals(ReportInfo.BIVARCORRELATION_REPORT))
			return new BVarCorrelationManager().getReportInfo(dataFileNo, reportNo);
		if (type.equals(ReportInfo.PARTIALCORRELATION_REPORT))
			return new PartialCorrelationManager().getReportInfo(dataFileNo, reportNo);
		// Any type not matched above goes to the non-parametric loader, with the Fisher section
		// for Fisher reports and the chi-square section for every other type.
		return new NonParamTestManager(type.equals(ReportInfo.FISHER_REPORT) ? ResultInfo.FISHER_CORRELATION_SECTION : ResultInfo.CHI_SQR_CORRELATION_SECTION).loadReportInfo(dataFileNo, reportNo);
	}

	/**
	 * The title of a report of the type.
	 */
	private String getReportTitle(String reportType)
	{
		// Titles come from ReportBundle; any type not listed, descriptive statistics among them,
		// takes the menu label under ANALYZE_DESCR_STATS_SUPER_MENU.
		if (reportType.equals(ReportInfo.COX_REPORT))
			return ReportBundle.getValue("COX_ANALYSIS_REPORT_TITLE");
		if (reportType.equals(ReportInfo.KM_REPORT))
			return ReportBundle.getValue("KMLR_ANALYSIS_REPORT_TITLE");
		if (reportType.equals(ReportInfo.HC_REPORT))
			return ReportBundle.getValue("HC_ANALYSIS_REPORT_TITLE");
		if (reportType.equals(ReportInfo.PCA_REPORT))
			return ReportBundle.getValue("PCA_ANALYSIS_REPORT_TITLE");
		if (reportType.equals(ReportInfo.FISHER_REPORT))
			return ReportBundle.getValue("FISHER_ANALYSIS_REPORT_TITLE");
		if (reportType.equals(ReportInfo.CHI_SQR_REPORT))
			return ReportBundle.getValue("CHISQR_ANALYSIS_REPORT_TITLE");
		if (reportType.equals(ReportInfo.PARTIALCORRELATION_REPORT))
			return ReportBundle.getValue("PARTIALCORRELATION_ANALYSIS_REPORT_TITLE");
		if (reportType.equals(ReportInfo.BIVARCORRELATION_REPORT))
			return ReportBundle.getValue("BIVARIATECORRELATION_ANALYSIS_REPORT_TITLE");
		if (reportType.equals(ReportInfo.FREQUENCYCOUNT_REPORT))
			return ReportBundle.getValue("FREQUENCYCOUNT_ANALYSIS_REPORT_TITLE");
		return MenuBundle.getValue("ANALYZE_DESCR_STATS_SUPER_MENU");
	}

	/**
	 * The ExportGraphDlg graph type of a report type; -1 when its reports have no graph.
	 */
	private int getGraphType(String reportType)
	{
		// Only Cox, clustering, Kaplan-Meier and PCA reports have graph types; setActionState uses
		// the -1 of the others to disable graph export.
		if (reportType.equals(ReportInfo.COX_REPORT))
			return ExportGraphDlg.COX_GRAPH;
		if (reportType.equals(ReportInfo.HC_REPORT))
			return ExportGraphDlg.HC_GRAPH;
		if (reportType.equals(ReportInfo.KM_REPORT))
			return ExportGraphDlg.KM_GRAPH;
		if (reportType.equals(ReportInfo.PCA_REPORT))
			return ExportGraphDlg.PCA_GRAPH;
		return -1;
	}

	private void showReport(ReportInfo reportInfo)
	{
		ReportUIManager reportUIManager = new ReportUIManager(reportInfo);
		// The title is set before createReport builds the report component.
		reportUIManager.setReportTitle(getReportTitle(reportInfo.getReportType()));
		// The report replaces every tab and becomes the tab at index 0, which doRename relies on
		// when it retitles a report.
		itsTabbedPane.removeAll();
		final JScrollPane scrollPane = new JScrollPane(reportUIManager.createReport());
		itsTabbedPane.addTab(reportInfo.getReportName(), scrollPane);
		// Text sections scroll to their end as they are filled; the report opens at its top
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				scrollPane.getVerticalScrollBar().setValue(0);
			}
		});
	}

	/**
	 * Takes a report that an analysis has just made and stored: adds its node under its data node,
	 * which shows it. Analyses call this from their worker threads too.
	 */
	public void loadNodeContents(final Object theReportInfo, boolean pUpdateDefNodeText)
	{
		// The report node is added on the event dispatch thread, since adding it changes the tree
		// and the tabs.
		Runnable show = new Runnable()
		{
			public void run()
			{
				ReportInfo reportInfo = (ReportInfo) theReportInfo;
				// The new node is selected, which shows the report
				itsProjectManager.addReportNode(reportInfo.getDataFileNumber(), reportInfo.getReportNo(),
						reportInfo.getReportName(), reportInfo.getReportType());
				updateUI(REPORT_GENERATED);
			}
		};
		// invokeAndWait cannot be called from the event dispatch thread itself, so a call made
		// there runs the update directly.
		if (SwingUtilities.isEventDispatchThread())
			show.run();
		else
		{
			try
			{
				// A worker thread waits here until the node is added; an interruption or an
				// exception thrown by the update is printed and the worker goes on.
				SwingUtilities.invokeAndWait(show);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void loadNodeContents(int selectedTabStop)
	{
		// Selects a tab by index in the current tabbed pane.
		itsTabbedPane.setSelectedIndex(selectedTabStop);
	}

	/**
	 * Loads the data of the data file from the project and shows its tables.
	 */
	private void showData(int dataFileNo)
	{
		// Loads the model of the file number into the data manager before redrawing the tables
		// from it.
		itsDataManager.loadData(dataFileNo);
		showDataModel();
	}

	private void showDataModel()
	{
		DataModel dataModel = itsDataManager.getDataModel();
		itsTabbedPane.removeAll();
		// A new table manager is built for each model, sized from the current width of the tabbed
		// pane.
		itsTableUIManager = new TableUIManager(itsTabbedPane.getWidth() - 20, dataModel);
		itsTabbedPane.addTab(LabelBundle.getValue("ORIGINAL_DATA_FILE_LBL"), itsTableUIManager.showOriginalTable());
		// The Mapped tab is added only when mapping is done and a mapped model exists; it becomes
		// the tab at index 1 and is selected, so mapped data opens on its mapped view.
		if (dataModel.getMappingState() == DataModel.DONE && dataModel.getMappedModel() != null)
		{
			itsTableUIManager.updateMappedPanel();
			itsTabbedPane.addTab("Mapped", itsTableUIManager.getMappedDataPanel());
			itsTabbedPane.setSelectedIndex(1);
		}
		setDataFileNameLbl();
	}

	protected void doViewProjectPaneAction()
	{
		Action action = getActionFromActionCommand("VIEW_PROJECTPANE_MENU");
		// Toggles the left component, the project tree panel.
		boolean isVisible = !itsSplitPane.getLeftComponent().isVisible();
		itsSplitPane.getLeftComponent().setVisible(isVisible);
		// Showing the tree again resets the divider to the preferred sizes of both sides.
		if (isVisible)
			itsSplitPane.resetToPreferredSizes();
		// The menu icon follows the state: checked while the tree is shown, unchecked while it is
		// hidden.
		if (action != null)
			action.putValue(Action.SMALL_ICON, new ImageIcon(itsImageLoader.getResource(isVisible ? "images/Checked.gif" : "images/UnChecked.gif")));
	}

	/**
	 * Imports a data file into the open project, stores it and shows it.
	 */
	protected void doOpenDataFileAction()
	{
		// When loadDataFile returns false, nothing is stored and no node is added.
		if (!itsDataManager.loadDataFile(this))
			return;
		// The wait cursor covers storing the model and adding its project node.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		itsDataManager.updateDataModelinDB();
		DataModel dataModel = itsDataManager.getDataModel();
		itsProjectManager.addProjectInfoNode(dataModel.getDataFileNumber(), dataModel.getName());
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Writes the original or the mapped data of the selected data node to a file.
	 */
	protected void doExportDataAction()
	{
		DataModel dataModel = itsDataManager.getDataModel();
		// The dialog offers the mapped data only when mapping is done.
		ExportDataDlg dlg = new ExportDataDlg(this, dataModel.getName(), TMAHelpFileBundle.getValue("EXPORT_DATA_HELP_INDEX"),
				dataModel.getMappingState() == DataModel.DONE);
		if (dlg.showDlg() != 0)
			return;
		ExportDataParameter param = dlg.getExportDataParameter();
		// The original or the mapped table, as chosen in the dialog.
		com.braderen.utility.table.PDefaultTableModel model = param.isOrignal() ? dataModel.getOrignalModel() : dataModel.getMappedModel();
		Vector rows = new Vector();
		// The column names go first as their own row, then every data row, so a table of 3 columns
		// and 10 rows writes 11 rows.
		rows.add(new Vector(model.getColVector()));
		rows.addAll(model.getDataVector());
		try
		{
			// Any exception from writing is shown with its message, and the status bar and success
			// notice are skipped.
			new FileParser().write(param, rows);
			getStatusBar().setStatusBarLbl(ToolTipBundle.getValue("STATUSBAR_EXPORT_DATA"));
			JOptionPane.showMessageDialog(this, MessageBundle.getValue("EXPORT_DATA_COMPLETED"), ProdApplication.APP_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(this, e.getMessage(), ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Writes a graph of the last selected report to an image file.
	 */
	protected void doExportGraphAction()
	{
		// Expects a selected report with a graph type; setActionState enables this action only
		// then.
		ReportInfo report = itsLastSelectedReportInfo;
		int graphType = getGraphType(report.getReportType());
		String dataName = itsDataManager.getDataModel().getName();
		String help = TMAHelpFileBundle.getValue("EXPORT_GRAPH_HELP_INDEX");
		ExportGraphDlg dlg;
		// Clustering and PCA dialogs are also told whether the report holds a Kaplan-Meier graph.
		if (graphType == ExportGraphDlg.HC_GRAPH || graphType == ExportGraphDlg.PCA_GRAPH)
			dlg = new ExportGraphDlg(this, dataName, report.getReportName(), help, graphType, itsTabbedPane, hasKMGraph(report));
		else
			dlg = new ExportGraphDlg(this, dataName, report.getReportName(), help, graphType, itsTabbedPane);
		if (dlg.showDlg() != 0)
			return;
		ExportGraphParameter param = dlg.getExportGraphParameter();
		try
		{
			// The exporter works on the report's sections; a false result shows its error message
			// and skips the success notice.
			GraphExporter exporter = new GraphExporter(report.getSectionModelList(), param.getPath(), report.getReportName(), param);
			if (!exporter.export())
			{
				JOptionPane.showMessageDialog(this, exporter.getErrorMessage(), ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			getStatusBar().setStatusBarLbl(ToolTipBundle.getValue("STATUSBAR_EXPORT_GRAPH"));
			JOptionPane.showMessageDialog(this, MessageBundle.getValue("EXPORT_GRAPH_COMPLETED"), ProdApplication.APP_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(this, e.getMessage(), ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * True when the report holds a Kaplan-Meier graph, as clustering and PCA reports with survival data do.
	 */
	private boolean hasKMGraph(ReportInfo report)
	{
		// Scans the sections in order and stops at the first graph section whose header equals the
		// ReportBundle text under KMPLOT_SECTION_TITLE; a report with no sections gives false.
		Iterator sections = report.getSectionModelList().iterator();
		while (sections.hasNext())
		{
			SectionModel section = (SectionModel) sections.next();
			if (section.getContentType() == SectionModel.GRAPH_TYPE
					&& ReportBundle.getValue("KMPLOT_SECTION_TITLE").equals(section.getSectionHeaderTitle()))
				return true;
		}
		return false;
	}

	/**
	 * Writes the last selected report to an HTML or PDF file.
	 */
	protected void doExportReportAction()
	{
		ReportInfo report = itsLastSelectedReportInfo;
		// The same title the report has on screen, through getReportTitle.
		String title = getReportTitle(report.getReportType());
		ExportReportDlg dlg = new ExportReportDlg(this, itsDataManager.getDataModel().getName(), report.getReportName(),
				report.getReportType(), TMAHelpFileBundle.getValue("EXPORT_REPORT_HELP_INDEX"), itsTabbedPane);
		if (dlg.showDlg() != 0)
			return;
		ExportReportParameter param = dlg.getExportDataParameter();
		try
		{
			// HTML for the HTML file type and PDF for every other type; only the PDF exporter is
			// also given the application title.
			if (param.getFileType() == ExportReportParameter.HTML)
				new HtmlExporter(report.getSectionModelList(), param.getPath(), param, title);
			else
				new PDFExporter(report.getSectionModelList(), param.getPath(), param, ProdApplication.APP_TITLE, title);
			// The status bar and success notice are reached only when the exporter threw no
			// exception.
			getStatusBar().setStatusBarLbl(ToolTipBundle.getValue("STATUSBAR_EXPORT_REPORT"));
			JOptionPane.showMessageDialog(this, MessageBundle.getValue("EXPORT_REPORT_COMPLETED"), ProdApplication.APP_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(this, e.getMessage(), ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
		}
	}
}
