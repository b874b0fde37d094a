package com.braderen.tma.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.datamodule.manager.DataManager;
import com.braderen.commons.datamodule.manager.TableUIManager;
import com.braderen.commons.export.data.ExportDataParameter;
import com.braderen.commons.export.gui.ExportDataDlg;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.parser.FileParser;
import com.braderen.commons.projectmodule.manager.ProjectManager;
import com.braderen.commons.projectmodule.manager.ProjectTreeUIManager;
import com.braderen.commons.projectmodule.project.ProjectInfoNode;
import com.braderen.commons.projectmodule.project.ReportNodeInfo;
import com.braderen.commons.report.data.ReportInfo;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MenuBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.commons.resource.TMAHelpFileBundle;
import com.braderen.commons.resource.ToolTipBundle;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import com.braderen.utility.UtilityConstants;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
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

	public TMATopFrame(ProdApplication app)
	{
		super(app, "App.gif", TMAHelpFileBundle.getValue("TMA_HELPFILE"));
	}

	protected void intializeUtilityConstants()
	{
		UtilityConstants.APPLICATION_NAME = ProdApplication.APP_NAME;
		UtilityConstants.APPLICATION_EXTENSION = ProdApplication.APP_EXTN;
	}

	protected void initModuleManagers()
	{
		itsProjectManager = new ProjectManager(this, System.getProperty("user.dir") + File.separator
				+ ProdApplication.DEFAULT_PATH, true);
		itsPrjTreeUIManager = new ProjectTreeUIManager(this);
		itsDataManager = new DataManager();
	}

	protected void intializeInternetSettings()
	{
		itsISettingManager = InternetSettingMng.getISettingMgr();
	}

	protected JPanel getCenterPanel()
	{
		itsDataTitleLabel = new DataTitleLabel(" ");
		itsTabbedPane = new JTabbedPane();
		JPanel rightPanel = new JPanel(new BorderLayout());
		rightPanel.add(itsDataTitleLabel, BorderLayout.NORTH);
		rightPanel.add(itsTabbedPane, BorderLayout.CENTER);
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
		PMenuItem menuItem = new PMenuItem(new AbstractAction(MenuBundle.getValue(command))
		{
			public void actionPerformed(ActionEvent e)
			{
				doMenuAction(command);
			}
		});
		menuItem.setActionCommand(command);
		if (toolTipKey != null)
			menuItem.setToolTipText(ToolTipBundle.getValue(toolTipKey));
		menu.add(menuItem);
		return menuItem;
	}

	protected void createEditMenu(PMenu parent)
	{
	}

	protected void createAnalyzeMenu(PMenu parent)
	{
	}

	/**
	 * Runs the item of the Edit, Analyze or Tools menu named by its command.
	 */
	private void doMenuAction(String command)
	{
	}

	/**
	 * Enables the actions that the activity leaves possible.
	 */
	public void setActionState(int action)
	{
		boolean isProjectOpen = action != CLOSE_PROJECT;
		boolean isDataSelected = itsDataManager.getDataModel() != null && action != CLOSE_PROJECT
				&& action != DATA_DELETED && action != NODE_DESELECTED && action != NEW_PROJECT && action != OPEN_PROJECT;
		setEnabled("FILE_OPENDATAFILE", isProjectOpen);
		setEnabled("FILE_EXPDATA_MENU", isDataSelected);
		setEnabled("FILE_EXPGRAPH_MENU", false);
		setEnabled("FILE_EXPREPORT_MENU", false);
	}

	private void setEnabled(String command, boolean enabled)
	{
		Action action = getActionFromActionCommand(command);
		if (action != null)
			action.setEnabled(enabled);
	}

	public void updateUI(int action)
	{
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
		setActionState(action);
	}

	/**
	 * Shows the contents of the selected tree node: the data of a data node, the stored report of
	 * a report node.
	 */
	public void loadNodeContents(Object theTreeNode)
	{
		Object nodeInfo = ((DefaultMutableTreeNode) theTreeNode).getUserObject();
		if (nodeInfo instanceof ProjectInfoNode)
		{
			setLastSelectedReportInfo(null);
			showData(((ProjectInfoNode) nodeInfo).getData().getDataFileNo());
			updateUI(NODE_SELECTED);
		}
		else
			updateUI(NODE_DESELECTED);
	}

	/**
	 * Takes a report that an analysis has just made: adds its node under its data node and shows
	 * it. Analyses call this from their worker threads too.
	 */
	public void loadNodeContents(final Object theReportInfo, boolean pUpdateDefNodeText)
	{
	}

	public void loadNodeContents(int selectedTabStop)
	{
		itsTabbedPane.setSelectedIndex(selectedTabStop);
	}

	/**
	 * Loads the data of the data file from the project and shows its tables.
	 */
	private void showData(int dataFileNo)
	{
		itsDataManager.loadData(dataFileNo);
		showDataModel();
	}

	private void showDataModel()
	{
		DataModel dataModel = itsDataManager.getDataModel();
		itsTabbedPane.removeAll();
		itsTableUIManager = new TableUIManager(itsTabbedPane.getWidth() - 20, dataModel);
		itsTabbedPane.addTab(LabelBundle.getValue("ORIGINAL_DATA_FILE_LBL"), itsTableUIManager.showOriginalTable());
		if (dataModel.getMappingState() == 1 && dataModel.getMappedModel() != null)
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
		boolean isVisible = !itsSplitPane.getLeftComponent().isVisible();
		itsSplitPane.getLeftComponent().setVisible(isVisible);
		if (isVisible)
			itsSplitPane.resetToPreferredSizes();
		if (action != null)
			action.putValue(Action.SMALL_ICON, new ImageIcon(itsImageLoader.getResource(isVisible ? "images/Checked.gif" : "images/UnChecked.gif")));
	}

	/**
	 * Imports a data file into the open project, stores it and shows it.
	 */
	protected void doOpenDataFileAction()
	{
		if (!itsDataManager.loadDataFile(this))
			return;
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		itsDataManager.updateDataModelinDB();
		DataModel dataModel = itsDataManager.getDataModel();
		itsProjectManager.addProjectInfoNode(dataModel.getDataFileNumber(), dataModel.getName());
		setLastSelectedReportInfo(null);
		showDataModel();
		updateUI(DATA_LOADED);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Writes the original or the mapped data of the selected data node to a file.
	 */
	protected void doExportDataAction()
	{
		DataModel dataModel = itsDataManager.getDataModel();
		ExportDataDlg dlg = new ExportDataDlg(this, dataModel.getName(), TMAHelpFileBundle.getValue("EXPORT_DATA_HELP_INDEX"),
				dataModel.getMappedModel() != null);
		if (dlg.showDlg() != 0)
			return;
		ExportDataParameter param = dlg.getExportDataParameter();
		com.braderen.utility.table.PDefaultTableModel model = param.isOrignal() ? dataModel.getOrignalModel() : dataModel.getMappedModel();
		Vector rows = new Vector();
		rows.add(new Vector(model.getColVector()));
		rows.addAll(model.getDataVector());
		try
		{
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
}
