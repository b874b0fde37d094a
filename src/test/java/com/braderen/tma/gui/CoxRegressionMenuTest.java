package com.braderen.tma.gui;

import static com.braderen.tma.gui.GuiTest.*;
import static com.braderen.tma.gui.KaplanMeierMenuTest.section;
import static com.braderen.tma.gui.KaplanMeierMenuTest.selectNode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.commons.report.data.ReportInfo;
import com.braderen.commons.report.data.SectionModel;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.commons.resource.ReportBundle;
import com.braderen.domainmodules.cox.gui.CoxReportDialog;
import com.braderen.domainmodules.cox.gui.CoxVariableDialog;
import com.braderen.toolkit300.utility.ProgressDlg;
import com.braderen.utility.table.PDefaultTableModel;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Analyze > Cox Regression from the program's start, on the 24 test patients with two more
 * covariates: combo = marker2 + marker4 (perfectly collinear) and near = marker2 -/+ 0.3 (VIF 88).
 */
public class CoxRegressionMenuTest {

	@ClassRule
	public static TemporaryFolder theFolder = new TemporaryFolder();

	static TMATopFrame theFrame;

	static File theDir;

	/**
	 * Newton-Raphson on the Breslow partial likelihood (marker3 level 0 as reference): beta,
	 * standard error, Wald's statistic, p-value and hazard ratio.
	 */
	static final Object[][] REFERENCE = { { "marker2", 0.0351, 0.1159, 0.0920, 0.7617, 1.0358 },
			{ "marker3(1)", -0.0391, 0.5258, 0.0055, 0.9407, 0.9616 }, { "marker3(2)", -0.2274, 0.8789, 0.0669, 0.7958, 0.7966 } };

	@BeforeClass
	public static void startProgram() throws Exception {
		theDir = runFolder(theFolder.newFolder("run"), true);
		theFrame = start();
		List<String> lines = Files.readAllLines(patients(theDir).toPath());
		StringBuilder text = new StringBuilder(lines.get(0) + ",combo,near\n");
		for (int i = 1; i < lines.size(); i++) {
			String[] cells = lines.get(i).split(",");
			double marker2 = Double.parseDouble(cells[4]);
			text.append(lines.get(i)).append(String.format(Locale.ROOT, ",%.1f,%.1f\n", marker2 + Double.parseDouble(cells[6]),
					marker2 + (i % 2 == 0 ? 0.3 : -0.3)));
		}
		File file = new File(theDir, "covariates.csv");
		Files.write(file.toPath(), text.toString().getBytes());
		importAndMap(theFrame, file, "time", "censor", "marker2", "marker3", "marker4", "combo", "near");
	}

	/** Opens the dialog, moves the covariates to the selected table and ticks the dummy ones. */
	static CoxVariableDialog choose(String[] covariates, String... dummies) throws Exception {
		menu(theFrame, "ANALYZE_COXREG_MENU");
		CoxVariableDialog dialog = dialog(CoxVariableDialog.class);
		JTable available = (JTable) all(dialog, JTable.class).get(0);
		JTable selected = (JTable) all(dialog, JTable.class).get(1);
		onEdt(() -> {
			for (int i = 0; i < available.getRowCount(); i++)
				if (java.util.Arrays.asList(covariates).contains(available.getValueAt(i, 0)))
					available.addRowSelectionInterval(i, i);
		});
		click(dialog, ">");
		onEdt(() -> {
			for (int i = 0; i < selected.getRowCount(); i++)
				if (java.util.Arrays.asList(dummies).contains(selected.getValueAt(i, 0)))
					selected.setValueAt(Boolean.TRUE, i, 2);
		});
		return dialog;
	}

	static ReportInfo runToReport(JDialog dialog) throws Exception {
		ReportInfo before = theFrame.getLastSelectedReportInfo();
		press(dialog, "OK");
		waitFor(() -> theFrame.getLastSelectedReportInfo() != null && theFrame.getLastSelectedReportInfo() != before);
		onEdt(() -> { });
		return theFrame.getLastSelectedReportInfo();
	}

	static boolean hasSection(ReportInfo info, String titleKey) {
		for (Object s : info.getSectionModelList())
			if (((SectionModel) s).getSectionHeaderTitle().equals(ReportBundle.getValue(titleKey)))
				return true;
		return false;
	}

	static double value(Vector lines, String label) {
		for (Object line : lines)
			if (line.toString().startsWith(label))
				return Double.parseDouble(line.toString().substring(label.length()).trim());
		throw new AssertionError("no " + label);
	}

	static void checkReport(ReportInfo info) {
		Vector rows = ((PDefaultTableModel) section(info, "TABLE_RESULT_SECTION_TITLE", 0)).getDataVector();
		assertEquals(REFERENCE.length, rows.size());
		double[] tolerances = { 1e-4, 2e-4, 1e-3, 1e-3, 2e-4 };
		for (int i = 0; i < REFERENCE.length; i++) {
			Vector row = (Vector) rows.get(i);
			assertEquals(REFERENCE[i][0], row.get(0));
			for (int j = 1; j < 6; j++)
				assertEquals(REFERENCE[i][0] + " column " + j, (Double) REFERENCE[i][j], Double.parseDouble((String) row.get(j)), tolerances[j - 1]);
		}
		// -2 log likelihoods of the null and the fitted model; their difference is the chi-square on 3 degrees
		Vector likelihood = (Vector) section(info, "LOG_LIKELIHOOD_SECTION_TITLE", 0);
		assertEquals(87.0883, value(likelihood, "Initial:"), 1e-4);
		assertEquals(86.8170, value(likelihood, "Final:"), 1e-4);
		assertEquals(0.2713, value(likelihood, "Change:"), 1e-4);
		assertEquals(0.2713, value(likelihood, "-2 Log likelihood (Chi-square):"), 1e-4);
		assertEquals(0.9653, value(likelihood, "Significance:"), 1e-3);
	}

	@Test
	public void twoCovariatesMatchNewtonRaphsonOptionsChangeTheReportAndItReopens() throws Exception {
		selectNode(theFrame, 0);
		ReportInfo info = runToReport(choose(new String[] { "marker2", "marker3" }, "marker3"));
		checkReport(info);
		assertTrue(hasSection(info, "HAZARDPLOT_SECTION_TITLE") && hasSection(info, "SURVIVALPLOT_SECTION_TITLE"));
		String name = info.getReportName();

		// report options: cleared, the table keeps only the variables and their coefficients, and no plot is shown
		CoxVariableDialog dialog = choose(new String[] { "marker2", "marker3" }, "marker3");
		click(dialog, "Report...");
		CoxReportDialog options = dialog(CoxReportDialog.class);
		click(options, "Clear All");
		press(options, "OK");
		info = runToReport(dialog);
		PDefaultTableModel table = (PDefaultTableModel) section(info, "TABLE_RESULT_SECTION_TITLE", 0);
		assertEquals(2, table.getColumnCount());
		assertEquals("-0.2274", ((Vector) table.getDataVector().get(2)).get(1));
		assertFalse(hasSection(info, "HAZARDPLOT_SECTION_TITLE") || hasSection(info, "SURVIVALPLOT_SECTION_TITLE"));

		// the first report is stored: after a restart its node shows it again
		theFrame = start();
		selectNode(theFrame, 0, 0);
		assertEquals(name, theFrame.getLastSelectedReportInfo().getReportName());
		checkReport(theFrame.getLastSelectedReportInfo());
	}

	@Test
	public void collinearityCancelAndErrorsLeaveNoReport() throws Exception {
		selectNode(theFrame, 0);
		DefaultMutableTreeNode dataNode = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) theFrame.getPrjTreeUIManager()
				.getTreeModel().getRoot()).getChildAt(0);
		int reports = dataNode.getChildCount();

		// no covariate, then too many model columns (marker2 and marker4 as dummies give 41)
		CoxVariableDialog dialog = choose(new String[0]);
		click(dialog, "OK");
		JDialog message = messageDialog();
		assertEquals(MessageBundle.getValue("COX_VARIABLE_SELECTION"), message(message));
		press(message, "OK");
		press(dialog, "Cancel");
		dialog = choose(new String[] { "marker2", "marker4" }, "marker2", "marker4");
		click(dialog, "OK");
		message = messageDialog();
		assertEquals(MessageBundle.getValue("COX_MAX_VARIABLE_LIMIT_ERROR"), message(message));
		press(message, "OK");
		press(dialog, "Cancel");

		// cancelling the progress dialog, here while the run waits for the collinearity question, stops it
		press(choose(new String[] { "marker2", "near" }), "OK");
		ProgressDlg progress = dialog(ProgressDlg.class);
		JDialog question = messageDialog();
		press(progress, "Cancel");
		press(question, "No");

		// perfect collinearity: combo is left out with the collinearity message
		ReportInfo info = runToReport(choose(new String[] { "marker2", "marker4", "combo" }));
		assertEquals("combo was initially excluded from the analysis as it had high VIF value.",
				((Vector) section(info, "COLLINEARITY_SECTION_TITLE", 0)).get(0));
		assertEquals(reports + 1, dataNode.getChildCount());

		// flag is 1 only for a patient censored before the first event: the Hessian is singular, the
		// fit stops with its message and no report
		File early = new File(theDir, "early.csv");
		Files.write(early.toPath(), "id,time,censor,flag\nE1,5,0,1\nE2,11,1,0\nE3,12,1,0\nE4,13,0,0\nE5,14,1,0\n".getBytes());
		importAndMap(theFrame, early, "time", "censor", "flag");
		ReportInfo before = theFrame.getLastSelectedReportInfo();
		press(choose(new String[] { "flag" }), "OK");
		message = messageDialog();
		assertEquals(MessageBundle.getValue("COX_MARQUARDTS_ERROR"), message(message).trim());
		press(message, "OK");
		assertTrue(before == theFrame.getLastSelectedReportInfo());
	}
}
