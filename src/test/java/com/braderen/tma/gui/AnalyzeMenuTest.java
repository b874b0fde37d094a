/*
 * Drives the running program through its Analyze menu with the GuiTest helpers. Class-wide setup
 * imports patients.csv, maps its six columns, and sets marker1 and marker3 to ordinal in the
 * preprocessing dialog. Each analysis test first checks that OK with no variables is refused, then
 * moves variables across, runs the analysis and looks for hand-computed rows among the report's
 * lines. Tests run in name order because they share the static frame and project. The last test
 * relies on the reports made by the earlier ones, restarts twice, and renames and then deletes all
 * of them.
 */
package com.braderen.tma.gui;

import static com.braderen.tma.gui.GuiTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.report.data.ReportInfo;
import com.braderen.commons.report.data.SectionModel;
import com.braderen.commons.report.data.SubSectionModel;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.domainmodules.correlation.gui.ScalingDialog;
import com.braderen.domainmodules.mapping.gui.MappingDialog;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * Analyze > Descriptive Statistics, Correlation and Non-Parametric Tests from the program's start,
 * on the 24 patients of patients.csv with marker1 and marker3 mapped as ordinal: the numbers of each
 * stored report against a hand computation, and the reports again after a restart (the last test).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AnalyzeMenuTest {

	/**
	 * One folder serves the whole class, so the project and its reports survive from test to test
	 * and across the restarts in the last test.
	 */
	@ClassRule
	public static TemporaryFolder theFolder = new TemporaryFolder();

	/**
	 * Replaced by each restart; every helper reads this field, so after start() they act on the
	 * new frame.
	 */
	static TMATopFrame theFrame;

	@BeforeClass
	public static void startProgram() throws Exception {
		File dir = runFolder(theFolder.newFolder("run"), true);
		theFrame = start();
		importAndMap(theFrame, patients(dir), "time", "censor", "marker1", "marker2", "marker3", "marker4");
		menu(theFrame, "TOOLS_DATA_PREPROCESSING_MENU");
		// Every table of the mapping dialog is searched, and each row whose first column is
		// marker1 or marker3 gets Ordinal in its third column; the row index is copied into row
		// because the lambda needs an effectively final value.
		MappingDialog mapping = dialog(MappingDialog.class);
		for (Object table : all(mapping, JTable.class))
			for (int i = 0; i < ((JTable) table).getRowCount(); i++)
				if (Arrays.asList("marker1", "marker3").contains(((JTable) table).getValueAt(i, 0))) {
					int row = i;
					onEdt(() -> ((JTable) table).setValueAt("Ordinal", row, 2));
				}
		press(mapping, "OK");
		// Waits until the data model's categorization matches the expected array as a whole, so no
		// test starts before the mapping has been applied.
		waitFor(() -> Arrays.equals(new int[] { 4, 5, 2, 3, 2, 3 }, theFrame.getDataManager().getDataModel().getCategorizationInfo()));
		// An empty task on the Swing thread, used as in move, lets events queued by the mapping be
		// handled before the tests begin.
		onEdt(() -> { });
	}

	/**
	 * Receives the analysis dialog the menu opened and may throw, so assertions and waits can be
	 * made inside it.
	 */
	interface Steps {
		void on(JDialog dialog) throws Exception;
	}

	/**
	 * Runs the menu item's analysis with its dialog driven by the steps, and returns the report as
	 * stored: read again by selecting the data node and then the report's new node under it.
	 */
	static ReportInfo analyse(String command, Steps steps) throws Exception {
		// The report selected before the menu is kept so that a new one can be told apart by
		// identity.
		ReportInfo before = theFrame.getLastSelectedReportInfo();
		menu(theFrame, command);
		steps.on(dialog());
		waitFor(() -> theFrame.getLastSelectedReportInfo() != before && theFrame.getLastSelectedReportInfo() != null);
		// Waiting for every dialog to close keeps the next menu from finding a leftover dialog of
		// this analysis.
		waitFor(() -> Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof JDialog && w.isShowing()));
		ReportInfo made = theFrame.getLastSelectedReportInfo();
		DefaultMutableTreeNode node = null;
		// If several nodes carry the report's name, the last one is used.
		for (DefaultMutableTreeNode child : reports())
			if (child.toString().equals(made.getReportName()))
				node = child;
		assertNotNull(made.getReportName(), node);
		// Selecting the data node and then the report node makes the frame load the report again;
		// assertNotSame proves it is a new object and not the one held in memory.
		select((DefaultMutableTreeNode) node.getParent());
		select(node);
		assertNotSame(made, theFrame.getLastSelectedReportInfo());
		assertEquals(made.getReportName(), theFrame.getTabbedPane().getTitleAt(0));
		return theFrame.getLastSelectedReportInfo();
	}

	/**
	 * The node is found by name rather than by position, because the first test adds a second data
	 * file, unmapped, to the tree.
	 */
	static DefaultMutableTreeNode dataNode() {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) theFrame.getPrjTreeUIManager().getTreeModel().getRoot();
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i).toString().equals("patients"))
				return (DefaultMutableTreeNode) root.getChildAt(i);
		throw new AssertionError("no data node patients");
	}

	/**
	 * A snapshot of the children at call time; later renames and deletes change the tree, not this
	 * list.
	 */
	static List<DefaultMutableTreeNode> reports() {
		DefaultMutableTreeNode data = dataNode();
		List<DefaultMutableTreeNode> reports = new ArrayList<>();
		for (int i = 0; i < data.getChildCount(); i++)
			reports.add((DefaultMutableTreeNode) data.getChildAt(i));
		return reports;
	}

	static void select(DefaultMutableTreeNode node) throws Exception {
		JTree tree = (JTree) all(theFrame, JTree.class).get(0);
		onEdt(() -> tree.setSelectionPath(new TreePath(node.getPath())));
	}

	/** The lines of the report: each text and each table row. */
	static List<String> lines(ReportInfo report) throws Exception {
		// Text sections are lists whose items become lines; maps are skipped; any other data is
		// either a PDefaultTableModel or has a getTableModel method called by reflection, and each
		// table row becomes a line through its list form, such as [marker1, 0, 10].
		List<String> lines = new ArrayList<>();
		for (Object section : report.getSectionModelList())
			for (Object sub : ((SectionModel) section).getSubSectionModelList()) {
				Object data = ((SubSectionModel) sub).getSectionDataObject();
				if (data instanceof List)
					for (Object line : (List) data)
						lines.add(String.valueOf(line));
				else if (data != null && !(data instanceof java.util.Map)) {
					PDefaultTableModel table = (PDefaultTableModel) (data instanceof PDefaultTableModel ? data
							: data.getClass().getMethod("getTableModel").invoke(data));
					for (Object row : table.getDataVector())
						lines.add(String.valueOf(row));
				}
			}
		return lines;
	}

	static void assertLines(ReportInfo report, String... expected) throws Exception {
		// Only containment is checked: order and extra lines do not matter.
		List<String> lines = lines(report);
		for (String line : expected)
			assertTrue(line + " in " + lines, lines.contains(line));
	}

	/** OK with no variable chosen shows the message of the key and keeps the dialog open. */
	static void refused(JDialog dialog, String key) throws Exception {
		click(dialog, "OK");
		JDialog message = messageDialog();
		assertEquals(MessageBundle.getValue(key), message(message));
		press(message, "OK");
		// After the message is closed the analysis dialog must still be open, so the test can go
		// on to choose variables in it.
		assertTrue(dialog.isShowing());
	}

	/** Selects the variables in the dialog's list of variables and clicks the button of the command. */
	static void move(JDialog dialog, String command, String... names) throws Exception {
		List<String> wanted = Arrays.asList(names);
		List lists = all(dialog, JList.class);
		// Without a JList the first table is used, matched on its first column; with neither,
		// table is null.
		JTable table = (JTable) all(dialog, JTable.class).stream().findFirst().orElse(null);
		onEdt(() -> {
			if (!lists.isEmpty()) {
				JList list = (JList) lists.get(0);
				list.clearSelection();
				for (int i = 0; i < list.getModel().getSize(); i++)
					if (wanted.contains(list.getModel().getElementAt(i)))
						list.addSelectionInterval(i, i);
			} else {
				table.clearSelection();
				for (int i = 0; i < table.getRowCount(); i++)
					if (wanted.contains(table.getValueAt(i, 0)))
						table.addRowSelectionInterval(i, i);
			}
		});
		// Each button whose action command matches is clicked later on the Swing thread; the empty
		// task after it waits until those clicks have run.
		for (Object b : all(dialog, AbstractButton.class))
			if (command.equals(((AbstractButton) b).getActionCommand()))
				SwingUtilities.invokeLater(((AbstractButton) b)::doClick);
		onEdt(() -> { });
	}

	@Test
	public void analysis0AsksForPreprocessingFirst() throws Exception {
		// A copy of the same patients file imported without mapping makes the chi-square menu ask
		// for preprocessing first.
		File unmapped = new File(theFolder.getRoot(), "unmapped.csv");
		Files.copy(patients(theFolder.getRoot()).toPath(), unmapped.toPath());
		importFile(theFrame, unmapped, null, 0);
		menu(theFrame, "ANALYZE_CHISQR_MENU");
		JDialog ask = messageDialog();
		assertEquals(MessageBundle.getValue("PERFORM_DATA_PREPROCESSING"), message(ask));
		press(ask, "No");
		// Selecting patients again makes it the current data model, so the later tests work on the
		// mapped file and not on unmapped.
		select(dataNode());
		assertEquals("patients", theFrame.getDataManager().getDataModel().getName());
	}

	@Test
	public void analysis1DescriptiveStatisticsAndFrequencyCounts() throws Exception {
		ReportInfo report = analyse("ANALYZE_DESCR_STATS_MENU", dialog -> {
			refused(dialog, "DESC_SHORT_OF_VARS");
			move(dialog, ">", "marker2", "marker3", "marker4");
			press(dialog, "OK");
		});
		// marker2: 131.8 / 24 = 5.492; the 12th and 13th of the sorted values, 5.5 and 5.7, give the
		// median 5.600; squared deviations 118.418 / 24 give the standard deviation 2.221 (divisor n)
		// marker3, ordinal, has no mean: ten 0, eleven 1 and three 2 give the median 1 and 10.958 / 24
		// marker4: 118.5 / 24 = 4.938; 5.3 and 5.5 give 5.400; 95.076 / 24 gives 1.990
		assertLines(report, "[marker2, 5.492, 5.600, 2.221, 1.000, 9.300, 8.300]", "[marker3, -, 1.000, 0.676, 0.000, 2.000, 2.000]",
				"[marker4, 4.938, 5.400, 1.990, 1.300, 8.300, 7.000]");
		report = analyse("ANALYZE_FRQ_COUNT_MENU", dialog -> {
			refused(dialog, "DESC_SHORT_OF_VARS");
			move(dialog, ">", "marker3");
			press(dialog, "OK");
		});
		// marker3 counted by hand: ten 0, eleven 1, three 2
		assertLines(report, "[0, 0, 10]", "[1, 1, 11]", "[2, 2, 3]");
	}

	@Test
	public void analysis2BivariateCorrelations() throws Exception {
		// In a row such as [marker2, [1.000, null], [0.839, (0.000)]], a variable's correlation
		// with itself is 1 with no p-value, and each other cell holds the coefficient with its
		// p-value in parentheses.
		ReportInfo report = analyse("ANALYSIS_BIVARIATE_CORRELATION_MENU", dialog -> {
			refused(dialog, "CORRELATION_LEAST_VAR_REQ");
			move(dialog, "RightShift", "marker2");
			move(dialog, "RightShift", "marker4");
			press(dialog, "OK");
		});
		// Sxy / sqrt(Sxx Syy) = 89.0375 / sqrt(118.418 * 95.076) = 0.839
		assertLines(report, "Correlation method: Pearson's (r)", "[marker2, [1.000, null], [0.839, (0.000)]]");
		// Ordinal marker1 and marker3, with ties: scipy.stats gives rho -0.0739, tau-b -0.0666, tau-c -0.0677
		String[] expected = { "[marker1, [1.000, null], [-0.074, (0.734)]]", "[marker1, [1.000, null], [-0.067, (0.718)]]",
				"[marker1, [1.000, null], [-0.068, (0.718)]]" };
		// The combo's index picks the test, and the expected rows are in the same order; index is
		// copied for the lambda.
		for (int test = 0; test < 3; test++) {
			int index = test;
			report = analyse("ANALYSIS_BIVARIATE_CORRELATION_MENU", dialog -> {
				move(dialog, "RightShift", "marker1");
				move(dialog, "RightShift", "marker3");
				JComboBox tests = (JComboBox) all(dialog, JComboBox.class).get(0);
				onEdt(() -> tests.setSelectedIndex(index));
				press(dialog, "OK");
			});
			assertLines(report, expected[test]);
		}
	}

	@Test
	public void analysis3PartialCorrelation() throws Exception {
		ReportInfo report = analyse("ANALYSIS_PARTIAL_CORRELATION_MENU", dialog -> {
			refused(dialog, "PARTIAL_CORR_SHORT_OF_VARS");
			move(dialog, "RightShift", "marker2", "marker4");
			// RightShiftCntr moves marker1 into the list of controlling variables, not beside the
			// two correlated ones.
			move(dialog, "RightShiftCntr", "marker1");
			changeSides(dialog);
			press(dialog, "OK");
		});
		// the correlation of the residuals of marker2 and marker4 after a straight-line fit on marker1
		assertLines(report, "Controlling variables: {marker1}", "[marker2, [1.000, null], [0.841, (0.000)]]");
	}

	@Test
	public void analysis4ChiSquareAndFisher() throws Exception {
		ReportInfo report = analyse("ANALYZE_CHISQR_MENU", dialog -> {
			refused(dialog, "CORRELATION_LEAST_VAR_REQ");
			move(dialog, "RightShift", "marker1");
			move(dialog, "RightShift", "marker3");
			press(dialog, "OK");
		});
		// the 5 x 3 table of marker1 and marker3; P(chi-square with 8 degrees of freedom > 4.133) = 0.845
		assertLines(report, "Chi-square: 4.133", "Degrees of freedom: 8", "Chi-square p-value: 0.845");
		report = analyse("ANALYZE_FISHER_MENU", dialog -> {
			// marker1 is cut at 1, marker3 at 0; a cut at marker3's maximum would leave a group empty
			for (String marker : new String[] { "marker1", "marker3" }) {
				// Moving a variable opens a scaling dialog for its cut point.
				move(dialog, "RightShift", marker);
				ScalingDialog scaling = dialog(ScalingDialog.class);
				if (marker.equals("marker3")) {
					// With the only pointer placed at 2, OK is refused; reset then clears that
					// pointer before the default one is added.
					onEdt(() -> scaling.setPointerPositionList(new double[] { 2 }));
					onEdt(scaling::repaint);
					refused(scaling, "SCALING_CONSTANT_VALUE");
					click(scaling, LabelBundle.getValue("RESET_BTN"));
				}
				click(scaling, LabelBundle.getValue("ADD_BTN_PTR"));
				press(scaling, "OK");
			}
			press(dialog, "OK");
		});
		// the table {{1, 4}, {9, 10}}: hypergeometric sums as scipy.stats.fisher_exact
		assertLines(report, "[1, x <= 1.000]", "[1, x <= 0.000]", "One tail probability: 0.2826", "Two tail probability: 0.3577");
	}

	@Test
	public void reportsOpenAgainAfterARestartAndAreRenamedAndDeleted() throws Exception {
		// Names are collected before the restart; each of the six report types made by the earlier
		// tests must be present under its first name.
		List<String> names = new ArrayList<>();
		for (DefaultMutableTreeNode node : reports())
			names.add(node.toString());
		for (String type : new String[] { "DescStats", "FreqCount", "BiVarCorrelation", "PartialCorrelation", "ChiSqr", "Fisher" })
			assertTrue(type + " in " + names, names.contains(type + "Report1"));
		// The new frame reads the same project from disk, so the nodes must come back in the same
		// order and with the same names.
		theFrame = start();
		List<DefaultMutableTreeNode> reports = reports();
		for (int i = 0; i < reports.size(); i++) {
			assertEquals(names.get(i), reports.get(i).toString());
			select(reports.get(i));
			assertEquals(names.get(i), theFrame.getTabbedPane().getTitleAt(0));
			// More than one line shows that the stored report content, and not only its name, came
			// back.
			assertTrue(lines(theFrame.getLastSelectedReportInfo()).size() > 1);
			menu(theFrame, "EDIT_RENAME_MENU");
			JDialog rename = messageDialog();
			int index = i;
			onEdt(() -> ((JTextField) all(rename, JTextField.class).get(0)).setText("report" + index));
			press(rename, "OK");
			// The rename changes the existing node in place, so waiting on the same node object
			// shows it took effect.
			waitFor(() -> reports.get(index).toString().equals("report" + index));
		}
		// A second restart proves that the new names were stored.
		theFrame = start();
		select(reports().get(0));
		int dataFileNo = theFrame.getDataManager().getDataModel().getDataFileNumber();
		// The first node is always deleted: the others move up, so report0 to reportN come first
		// in turn.
		for (int i = 0; i < names.size(); i++) {
			DefaultMutableTreeNode node = reports().get(0);
			assertEquals("report" + i, node.toString());
			select(node);
			assertEquals("report" + i, theFrame.getLastSelectedReportInfo().getReportName());
			menu(theFrame, "EDIT_DELETE_MENU");
			press(messageDialog(), "Yes");
			waitFor(() -> !reports().contains(node));
		}
		// With every report deleted, the file has no transaction entries left, and the descriptive
		// statistics report number 1 no longer exists.
		assertTrue(DBModuleFactory.getDataModule().getDetailsFromTransactionTable(dataFileNo).isEmpty());
		assertNull(DBModuleFactory.getDescStatsModule().getReportInfo(dataFileNo, 1));
	}
}
