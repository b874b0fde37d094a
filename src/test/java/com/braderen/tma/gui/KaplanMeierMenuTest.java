/*
 * Runs Analyze > Kaplan-Meier through its two dialogs (choose the strata variable, then place a
 * cut-off pointer) and checks the report against survival figures worked out by hand. The program
 * is started once for the class with the patients mapped on time, censor and both markers, so the
 * tests share one frame, one project tree and its stored reports. checkReport reads the report's
 * group and log-rank sections, then the chart's step and tick series, and compares them with
 * AT_RISK and CENSORED.
 */
package com.braderen.tma.gui;

import static com.braderen.tma.gui.GuiTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.braderen.commons.graph.CutPointSeriesCollection;
import com.braderen.commons.graph.CutPointStepRenderer;
import com.braderen.commons.report.data.ReportInfo;
import com.braderen.commons.report.data.SectionModel;
import com.braderen.commons.report.data.SubSectionModel;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.commons.resource.ReportBundle;
import com.braderen.domainmodules.kmlogrank.gui.GroupingDialog;
import com.braderen.domainmodules.kmlogrank.gui.KMLRDialog;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Analyze > Kaplan-Meier Plots from the program's start, on the 24 test patients split by marker1
 * at the cut-off 3: group 1 holds marker1 1 to 3, group 2 marker1 4 and 5.
 */
public class KaplanMeierMenuTest {

	/**
	 * One folder for the whole class, so a report saved in one test stays in the project across
	 * restarts.
	 */
	@ClassRule
	public static TemporaryFolder theFolder = new TemporaryFolder();

	/**
	 * Shared by the tests and replaced when a test restarts the program.
	 */
	static TMATopFrame theFrame;

	static File theDir;

	/** Hand computation: for each group the event times with the number at risk (one event each). */
	static final int[][][] AT_RISK = {
			{ { 35, 15 }, { 36, 14 }, { 37, 13 }, { 41, 12 }, { 42, 11 }, { 44, 9 }, { 45, 8 }, { 47, 6 }, { 51, 5 }, { 54, 3 }, { 55, 2 } },
			{ { 11, 7 }, { 17, 6 }, { 18, 5 }, { 20, 4 }, { 23, 3 }, { 29, 2 }, { 30, 1 } } };

	/** The censored times of each group. */
	static final double[][] CENSORED = { { 31, 34, 43, 45, 51, 59 }, {} };

	@BeforeClass
	public static void startProgram() throws Exception {
		theDir = runFolder(theFolder.newFolder("run"), true);
		theFrame = start();
		importAndMap(theFrame, patients(theDir), "time", "censor", "marker1", "marker2");
	}

	/**
	 * Finds the section by its localized header title and returns the data object of the given
	 * subsection; a missing title raises AssertionError.
	 */
	static Object section(ReportInfo info, String titleKey, int subSection) {
		for (Object s : info.getSectionModelList())
			if (((SectionModel) s).getSectionHeaderTitle().equals(ReportBundle.getValue(titleKey)))
				return ((SubSectionModel) ((SectionModel) s).getSubSectionModelList().get(subSection)).getSectionDataObject();
		throw new AssertionError("no section " + titleKey);
	}

	/**
	 * Walks child indices down from the root: (0) is the first data node, (0, 0) its first child.
	 */
	static void selectNode(TMATopFrame frame, int... path) throws Exception {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) frame.getPrjTreeUIManager().getTreeModel().getRoot();
		for (int i : path)
			node = (DefaultMutableTreeNode) node.getChildAt(i);
		TreePath treePath = new TreePath(node.getPath());
		JTree tree = (JTree) all(frame.getPane(), JTree.class).get(0);
		onEdt(() -> {
			// Clearing first makes selecting an already selected path a real selection change.
			tree.clearSelection();
			tree.setSelectionPath(treePath);
		});
	}

	static void chooseStrata(JDialog dialog, String variable) throws Exception {
		JTable table = (JTable) all(dialog, JTable.class).get(0);
		onEdt(() -> {
			for (int i = 0; i < table.getRowCount(); i++)
				if (variable.equals(table.getValueAt(i, 0)))
					table.setRowSelectionInterval(i, i);
		});
		// Moves the selected row over to the chosen strata.
		click(dialog, ">");
	}

	/** Adds a pointer and drags it, as the mouse does, to the tick of marker1 = 3. */
	static void cutAtThree(GroupingDialog grouping) throws Exception {
		click(grouping, "Add Pointer");
		// The scale panel is found by its simple class name; if several match, the last one wins.
		Component scale = null;
		for (Object c : all(grouping, Component.class))
			if (c.getClass().getSimpleName().equals("IntegerScalePanel"))
				scale = (Component) c;
		Component panel = scale;
		onEdt(() -> {
			// Press, drag and release are dispatched synchronously on the Swing thread, as one
			// mouse drag from x 20 to x 270.
			for (int[] e : new int[][] { { MouseEvent.MOUSE_PRESSED, 20 }, { MouseEvent.MOUSE_DRAGGED, 270 }, { MouseEvent.MOUSE_RELEASED, 270 } })
				panel.dispatchEvent(new MouseEvent(panel, e[0], System.currentTimeMillis(), InputEvent.BUTTON1_MASK, e[1], 35, 1, false, MouseEvent.BUTTON1));
		});
	}

	/** The shown report: its numbers and its graph match the hand computation. */
	static void checkReport(TMATopFrame frame) throws Exception {
		ReportInfo info = frame.getLastSelectedReportInfo();
		// Medians from the steps: group 1 falls 14/15, 13/15, 0.8, 0.733, 0.667, 0.593, 0.519,
		// then 0.432 at 47, the first value at or below 0.5; group 2 reaches 3/7 = 0.429 at 20.
		PDefaultTableModel groups = (PDefaultTableModel) section(info, "KM_GROUP_SECTION_TITLE", 0);
		// group, cases, events, censored, median (the first event time where survival is 0.5 or less)
		assertEquals("[[1, 17, 11, 6, 47.000], [2, 7, 7, 0, 20.000]]", groups.getDataVector().toString());
		// sum (O-E)^2/V over the event times: O1 = 11, E1 = 16.7189, V = 1.00338; p = 1.1e-8
		assertEquals("[Overall: 32.596 (0.000)]", section(info, "LOGRANK_SIGNIFICANCE_SECTION_TITLE", 0).toString());
		assertTrue(section(info, "TITLE_SECTION_TITLE", 0).toString().contains("Selected cut-offs for the variable: 3.0"));

		ChartPanel chartPanel = (ChartPanel) all(frame.getTabbedPane(), ChartPanel.class).get(0);
		XYPlot plot = chartPanel.getChart().getXYPlot();
		assertTrue(plot.getRenderer() instanceof CutPointStepRenderer);
		CutPointSeriesCollection curves = (CutPointSeriesCollection) plot.getDataset();
		assertEquals(2, curves.getSeriesCount());
		for (int g = 0; g < 2; g++) {
			XYSeries curve = curves.getSeries(g);
			double survival = 1;
			for (int[] step : AT_RISK[g]) {
				// Product-limit step with one event per time: group 2 gives 6/7 at 11, then 6/7 ·
				// 5/6 = 5/7 at 17.
				survival *= 1 - 1.0 / step[1];
				boolean found = false;
				// Any point with the exact time and a survival within 1e-9 counts, so the order of
				// the points and any points in between do not matter.
				for (int i = 0; i < curve.getItemCount(); i++)
					found |= curve.getX(i).doubleValue() == step[0] && Math.abs(curve.getY(i).doubleValue() - survival) < 1e-9;
				assertTrue("group " + (g + 1) + " steps down to " + survival + " at " + step[0], found);
			}
			// Censored times are drawn as a separate tick series. At 45 group 1 has one event and
			// one censoring, which is why the number at risk drops from 8 to 6.
			XYSeries ticks = curves.getCutPointsSeries(g);
			List<Double> censored = new ArrayList<>();
			for (int i = 0; i < ticks.getItemCount(); i++)
				censored.add(ticks.getX(i).doubleValue());
			// Both sides print as "[31.0, 34.0, …]"; group 2 has no censoring, so "[]".
			assertEquals(Arrays.toString(CENSORED[g]), censored.toString());
		}
	}

	@Test
	public void curvesSplitAtACutOffMatchTheHandComputationAndReopen() throws Exception {
		selectNode(theFrame, 0);
		menu(theFrame, "ANALYZE_KAPLANMEIER_MENU");
		KMLRDialog kmlr = dialog(KMLRDialog.class);
		chooseStrata(kmlr, "marker1");
		// press waits for the strata dialog to close before the grouping dialog is looked for.
		press(kmlr, "OK");
		GroupingDialog grouping = dialog(GroupingDialog.class);
		cutAtThree(grouping);
		press(grouping, "OK");
		waitFor(() -> theFrame.getLastSelectedReportInfo() != null);
		assertEquals("KMReport1", theFrame.getLastSelectedReportInfo().getReportName());
		// The empty task waits until the events queued before it have run, so the chart exists
		// when it is read.
		onEdt(() -> { });
		checkReport(theFrame);

		// the report is stored: after a restart its node shows it again
		theFrame = start();
		// The report is stored as the first child of the data node.
		selectNode(theFrame, 0, 0);
		assertEquals("KMReport1", theFrame.getLastSelectedReportInfo().getReportName());
		checkReport(theFrame);
	}

	@Test
	public void missingChoicesAreRefusedAndSurvivalDataIsNeeded() throws Exception {
		selectNode(theFrame, 0);
		// Kept to prove, with assertSame, that a refused run adds no report.
		ReportInfo before = theFrame.getLastSelectedReportInfo();
		menu(theFrame, "ANALYZE_KAPLANMEIER_MENU");
		KMLRDialog kmlr = dialog(KMLRDialog.class);
		press(kmlr, "OK");
		JDialog message = messageDialog();
		assertEquals(MessageBundle.getValue("KM_LOGRANK_GROUPING_VARIABLE"), message(message));
		press(message, "OK");
		chooseStrata(kmlr, "marker1");
		press(kmlr, "OK");
		// without a pointer there is one group only
		GroupingDialog grouping = dialog(GroupingDialog.class);
		// click, not press: the grouping dialog stays open after the refusal.
		click(grouping, "OK");
		message = messageDialog();
		// The shown message carries whitespace that the bundle value lacks.
		assertEquals(MessageBundle.getValue("LOG_RANK_MIN_GROUP"), message(message).trim());
		press(message, "OK");
		press(grouping, "Cancel");
		onEdt(() -> { });
		assertSame(before, theFrame.getLastSelectedReportInfo());

		// data mapped without time and outcome: both survival analyses are disabled
		importAndMap(theFrame, patients(theDir), null, null, "marker1", "marker2");
		assertFalse(menuItem(theFrame, "ANALYZE_KAPLANMEIER_MENU").isEnabled());
		assertFalse(menuItem(theFrame, "ANALYZE_COXREG_MENU").isEnabled());
		// Back on the first node, mapped with time and censor, both menu items are enabled again,
		// so their state follows the selected node.
		selectNode(theFrame, 0);
		assertTrue(menuItem(theFrame, "ANALYZE_KAPLANMEIER_MENU").isEnabled());
		assertTrue(menuItem(theFrame, "ANALYZE_COXREG_MENU").isEnabled());
	}
}
