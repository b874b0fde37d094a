/*
 * Makes one report with each of ten Analyze menu items once for the whole class, then exports
 * them. report() fills each dialog through a Choice, waits for the new report and records every
 * decimal number the frame shows for it. theReports and theNumbers are parallel lists in the order
 * the reports were made, so tests reach a report by position. The tests export every report to
 * HTML and PDF and every graph to an image, use the File menu dialogs with a writable folder and
 * with an unwritable one, and export graphs of two reports under the same name.
 */
package com.braderen.tma.gui;

import static com.braderen.tma.gui.GuiTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braderen.commons.export.data.ExportGraphParameter;
import com.braderen.commons.export.data.ExportReportParameter;
import com.braderen.commons.export.graph.GraphExporter;
import com.braderen.commons.export.html.HtmlExporter;
import com.braderen.commons.export.pdf.PDFExporter;
import com.braderen.commons.report.data.ReportInfo;
import com.braderen.commons.report.data.SectionModel;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.domainmodules.correlation.gui.ScalingDialog;
import com.braderen.domainmodules.hc.gui.HierarchicalClusterDialog;
import com.braderen.domainmodules.kmlogrank.gui.GroupingDialog;
import com.braderen.domainmodules.pca.gui.PcaResultDialog;
import com.lowagie.text.pdf.PdfReader;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jfree.chart.ScatterChartPanel;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File > Export > Report (HTML, PDF) and File > Export > Graph on one report of each type, made
 * through the Analyze menu.
 */
public class ExportReportTest {

	/**
	 * Class-wide, because the reports are made once in makeReports and every test reads them.
	 */
	@ClassRule
	public static TemporaryFolder theFolder = new TemporaryFolder();

	static TMATopFrame theFrame;

	/** The reports, and the numbers that the frame shows in each. */
	static List<ReportInfo> theReports = new ArrayList<ReportInfo>();
	/**
	 * Entry i holds the numbers the frame showed for report i, which the HTML export of that
	 * report must contain.
	 */
	static List<List<String>> theNumbers = new ArrayList<List<String>>();

	/**
	 * A Choice fills an analysis dialog and may throw checked exceptions, which Runnable does not
	 * allow.
	 */
	interface Choice {
		void make(JDialog dialog) throws Exception;
	}

	@BeforeClass
	public static void makeReports() throws Exception {
		runFolder(theFolder.newFolder("run"), true);
		theFrame = start();
		importAndMap(theFrame, patients(theFolder.getRoot()), "time", "censor", "marker1", "marker2", "marker3", "marker4");
		// marker1 and marker3 are nominal, marker2 and marker4 ratio
		report("ANALYZE_DESCR_STATS_MENU", d -> list(d, 3, 5));
		report("ANALYZE_FRQ_COUNT_MENU", d -> list(d, 2));
		report("ANALYSIS_BIVARIATE_CORRELATION_MENU", d -> shift(d, "RightShift", 1, 2));
		report("ANALYSIS_PARTIAL_CORRELATION_MENU", d -> { shift(d, "RightShift", 1, 2); shift(d, "RightShiftCntr", 0); });
		report("ANALYZE_CHISQR_MENU", d -> shift(d, "RightShift", 0, 1));
		// Fisher: shifting each of rows 0 and 1 opens a recode dialog, which gets a pointer added
		// and is confirmed.
		report("ANALYZE_FISHER_MENU", d -> {
			for (int row : new int[] { 0, 1 }) {
				shift(d, "RightShift", row);
				JDialog recode = dialog(ScalingDialog.class);
				click(recode, "Add Pointer");
				press(recode, "OK");
			}
		});
		// Kaplan-Meier: OK first opens a grouping dialog, which needs a pointer before it is
		// confirmed.
		report("ANALYZE_KAPLANMEIER_MENU", d -> {
			shift(d, "RightShift", 0);
			click(d, "OK");
			JDialog grouping = dialog(GroupingDialog.class);
			click(grouping, "Add Pointer");
			click(grouping, "OK");
		});
		// The report made here is at index 7, Cox regression; hierarchical clustering and PCA
		// follow at 8 and 9.
		report("ANALYZE_COXREG_MENU", d -> shift(d, "RightShift", 1, 2));
		report("ANALYZE_HC_MENU_WITHDATA", d -> {
			shift(d, "RightShift", 0, 0, 0, 0);
			click(d, "OK");
			JDialog clusters = dialog(HierarchicalClusterDialog.class);
			// The slider itself is a MouseListener; after setValue, calling mouseReleased with a
			// null event runs its release handler for the value 70.
			JSlider slider = (JSlider) all(clusters, JSlider.class).get(0);
			onEdt(() -> {
				slider.setValue(70);
				((MouseListener) slider).mouseReleased(null);
			});
			click(clusters, "OK");
		});
		report("ANALYZE_PCA_MENU_WITHDATA", d -> {
			list(d, 0, 1, 2, 3);
			click(d, "OK");
			JDialog scatter = dialog(PcaResultDialog.class);
			ScatterChartPanel chart = (ScatterChartPanel) all(scatter, ScatterChartPanel.class).get(0);
			// A click is synthesized at the centre of the scatter chart's data area, in screen
			// coordinates taken from its bounds.
			onEdt(() -> {
				Rectangle area = chart.getScreenDataArea().getBounds();
				chart.mouseClicked(new MouseEvent(chart, MouseEvent.MOUSE_CLICKED, 0, 0, (int) area.getCenterX(), (int) area.getCenterY(), 1, false));
			});
			click(scatter, "OK");
		});
	}

	/** Runs the analysis of the menu item with the variables the choice makes, and keeps its report. */
	private static void report(String command, Choice choice) throws Exception {
		// The previous report is kept so that the wait ends only on a new, non-null report.
		ReportInfo before = theFrame.getLastSelectedReportInfo();
		menu(theFrame, command);
		JDialog dialog = dialog();
		choice.make(dialog);
		// Choices that already pressed OK, and opened a further dialog, can leave this dialog
		// hidden, so OK is clicked only while it still shows.
		if (dialog.isShowing())
			click(dialog, "OK");
		waitFor(() -> theFrame.getLastSelectedReportInfo() != before && theFrame.getLastSelectedReportInfo() != null);
		onEdt(() -> { });
		theReports.add(theFrame.getLastSelectedReportInfo());
		// Numbers are collected from every table cell, label and text component in the tabbed
		// pane.
		List<String> numbers = new ArrayList<String>();
		for (Object table : all(theFrame.getTabbedPane(), JTable.class))
			for (int r = 0; r < ((JTable) table).getRowCount(); r++)
				for (int c = 0; c < ((JTable) table).getColumnCount(); c++)
					numbers(String.valueOf(((JTable) table).getValueAt(r, c)), numbers);
		for (Object label : all(theFrame.getTabbedPane(), JLabel.class))
			numbers(((JLabel) label).getText(), numbers);
		for (Object area : all(theFrame.getTabbedPane(), JTextComponent.class))
			numbers(((JTextComponent) area).getText(), numbers);
		theNumbers.add(numbers);
	}

	private static void numbers(String text, List<String> numbers) {
		// Only decimals with a fractional part match: "p 0.7617, n 24" adds just "0.7617". A null
		// text becomes "null" and adds nothing.
		Matcher m = Pattern.compile("\\d+\\.\\d+").matcher(String.valueOf(text));
		while (m.find())
			numbers.add(m.group());
	}

	/** Selects the rows of the variable list and moves them with the ">" button. */
	private static void list(JDialog d, int... rows) throws Exception {
		JList list = (JList) all(d, JList.class).get(0);
		onEdt(() -> list.setSelectedIndices(rows));
		click(d, ">");
	}

	/** Selects each row of the variable table in turn and moves it with the button of the command. */
	private static void shift(JDialog d, String command, int... rows) throws Exception {
		// Only the first table of the dialog is used, and each row is selected before the click.
		JTable table = (JTable) all(d, JTable.class).get(0);
		for (int row : rows) {
			onEdt(() -> table.setRowSelectionInterval(row, row));
			for (Object b : all(d, AbstractButton.class))
				if (command.equals(((AbstractButton) b).getActionCommand())) {
					// The click is queued on the EDT rather than run from the test thread, and the
					// empty task that follows runs only after the click has been dispatched.
					SwingUtilities.invokeLater(((AbstractButton) b)::doClick);
					onEdt(() -> { });
				}
		}
	}

	/**
	 * Fills what the exporters need: target path, name of the current data model, report name,
	 * file type and report type.
	 */
	private static ExportReportParameter reportParameter(ReportInfo report, String path, int type) {
		ExportReportParameter param = new ExportReportParameter();
		param.setPath(path);
		param.setDataFileName(theFrame.getDataManager().getDataModel().getName());
		param.setReportFileName(report.getReportName());
		param.setFileType(type);
		param.setReportType(report.getReportType());
		return param;
	}

	/** The names and titles of the report's graph sections. */
	private static List<String> graphs(ReportInfo report, boolean names) {
		// Sections are taken in report order, so the list of names and the list of titles share
		// indexes.
		List<String> graphs = new ArrayList<String>();
		for (Object section : report.getSectionModelList())
			if (((SectionModel) section).getContentType() == SectionModel.GRAPH_TYPE)
				graphs.add(names ? ((SectionModel) section).getSectionName() : ((SectionModel) section).getSectionHeaderTitle());
		return graphs;
	}

	@Test
	public void everyReportExportsToHtmlWithItsNumbersAndImagesAndToPdf() throws Exception {
		// Ten reports, one for each report() call in makeReports.
		assertEquals(10, theReports.size());
		for (int i = 0; i < theReports.size(); i++) {
			ReportInfo report = theReports.get(i);
			// Each report exports into its own new folder, so its image files cannot be confused
			// with another report's.
			File html = new File(theFolder.newFolder(), report.getReportName() + ".html");
			// The test reads the file straight after construction, so the exporter must have
			// written it by then.
			new HtmlExporter(report.getSectionModelList(), html.getPath(), reportParameter(report, html.getPath(), ExportReportParameter.HTML),
					"Title");
			String text = new String(Files.readAllBytes(html.toPath()));
			for (String number : theNumbers.get(i))
				assertTrue(report.getReportName() + " " + number, text.contains(number));
			// Image sources are quoted with single quotes and resolved against the HTML file's
			// folder; each one must decode, and their count must equal the number of graph
			// sections.
			Matcher image = Pattern.compile("src='([^']+)'").matcher(text);
			int images = 0;
			for (; image.find(); images++)
				assertNotNull(ImageIO.read(new File(html.getParentFile(), image.group(1))));
			assertEquals(report.getReportName(), graphs(report, true).size(), images);

			File pdf = new File(html.getParentFile(), report.getReportName() + ".pdf");
			new PDFExporter(report.getSectionModelList(), pdf.getPath(), reportParameter(report, pdf.getPath(), ExportReportParameter.PDF),
					"TMA Foresight", "Title");
			// The PDF must have more pages than the report has images.
			assertTrue(new PdfReader(pdf.getPath()).getNumberOfPages() > images);
		}
	}

	@Test
	public void everyGraphExportsAsAnImage() throws Exception {
		int exported = 0;
		for (ReportInfo report : theReports) {
			List<String> names = graphs(report, true);
			for (int g = 0; g < names.size(); g++, exported++) {
				// The first graph of each report goes to JPG and the rest to PNG, named by report
				// name and graph index.
				File file = new File(theFolder.getRoot(), report.getReportName() + g + (g == 0 ? ".jpg" : ".png"));
				ExportGraphParameter param = new ExportGraphParameter();
				param.setPath(file.getPath());
				param.setFileType(g == 0 ? ExportGraphParameter.JPG : ExportGraphParameter.PNG);
				// One graph is chosen by section name, while the titles of all graph sections are
				// passed.
				param.setUserChoiceOfGraphs(new ArrayList(Arrays.asList(names.get(g))));
				param.setGraphTitles(graphs(report, false).toArray(new String[0]));
				GraphExporter exporter = new GraphExporter(report.getSectionModelList(), param.getPath(), report.getReportName(), param);
				assertTrue(exporter.getErrorMessage(), exporter.export());
				BufferedImage image = ImageIO.read(file);
				// Width and height above 200 pixels rule out an empty or placeholder image.
				assertTrue(file.getName(), image.getWidth() > 200 && image.getHeight() > 200);
			}
		}
		// Cox: hazard and survival; KM; HC and PCA: their own graph and KM
		assertEquals(7, exported);
	}

	/** File > Export > Report and Graph on the last report made (PCA), into a folder and into one that cannot be written. */
	@Test
	public void theFileMenuExportsTheLastReportAndTellsWhenTheFolderCannotBeWritten() throws Exception {
		File pdf = new File(theFolder.getRoot(), "menu.pdf");
		File jpg = new File(theFolder.getRoot(), "menu.jpg");
		// The pdf and jpg files go to the temporary folder; the files under /proc go to a folder
		// that cannot be written.
		for (File file : new File[] { pdf, new File("/proc/menu.pdf"), new File("/proc/menu.html"), jpg, new File("/proc/menu.jpg") }) {
			// A jpg name goes through graph export; any other name goes through report export,
			// with the PDF or HTML button chosen from its suffix.
			boolean isReport = !file.getName().endsWith(".jpg");
			menu(theFrame, isReport ? "FILE_EXPREPORT_MENU" : "FILE_EXPGRAPH_MENU");
			JDialog export = dialog();
			if (isReport)
				click(export, file.getName().endsWith(".pdf") ? "PDF" : "HTML");
			click(export, "Browse...");
			chooseFile(file);
			press(export, "OK");
			JDialog done = messageDialog();
			String message = message(done);
			press(done, "OK");
			// For the unwritable folder the message must begin with the file's path; otherwise it
			// must be the completion message.
			if (file.getParent().equals("/proc"))
				assertTrue(message, message.startsWith(file.getPath()));
			else if (isReport)
				assertEquals(MessageBundle.getValue("EXPORT_REPORT_COMPLETED"), message);
			else
				assertEquals(MessageBundle.getValue("EXPORT_GRAPH_COMPLETED"), message);
		}
		// The exported last report (PCA) runs to five PDF pages.
		assertEquals(5, new PdfReader(pdf.getPath()).getNumberOfPages());
		assertTrue(ImageIO.read(jpg).getWidth() > 200);
	}
	/** Two reports of the same name, as two data files get, export their own Kaplan-Meier graph, not the first one's. */
	@Test
	public void aGraphOfAReportWithAnEarlierReportsNameExportsItsOwnImage() throws Exception {
		List<BufferedImage> images = new ArrayList<BufferedImage>();
		// Reports 8 and 9, clustering and PCA, each hold a graph section at index 1, the
		// Kaplan-Meier one.
		for (ReportInfo report : theReports.subList(8, 10)) {
			String km = graphs(report, true).get(1);
			File file = new File(theFolder.newFolder(), "km.png");
			ExportGraphParameter param = new ExportGraphParameter();
			param.setPath(file.getPath());
			param.setFileType(ExportGraphParameter.PNG);
			param.setUserChoiceOfGraphs(new ArrayList(Arrays.asList(km)));
			param.setGraphTitles(new String[] { "KM", "KM" });
			// Both exports use the same report name, which two data files would give.
			GraphExporter exporter = new GraphExporter(report.getSectionModelList(), param.getPath(), "KMReport1", param);
			assertTrue(exporter.getErrorMessage(), exporter.export());
			images.add(ImageIO.read(file));
		}
		BufferedImage hc = images.get(0), pca = images.get(1);
		// same stays true only if the sizes match and every pixel matches; the loops stop at the
		// first difference.
		boolean same = hc.getWidth() == pca.getWidth() && hc.getHeight() == pca.getHeight();
		for (int x = 0; same && x < hc.getWidth(); x++)
			for (int y = 0; same && y < hc.getHeight(); y++)
				same = hc.getRGB(x, y) == pca.getRGB(x, y);
		assertTrue("the PCA report's graph shows the HC report's image", !same);
	}
}
