/*
 * Drives data import and export end to end through the GuiTest helpers, on one small grid written
 * as comma text, as tab text and as the second sheet of an .xls workbook. Each test copies the run
 * folder into its own temporary folder and starts the program there, so the project the program
 * saves stays in that folder and a second start() loads it again. Imported cells are read from the
 * data model's original table, and exported files are read back with the program's own FileParser,
 * so both directions are checked against the same CELLS grid.
 */
package com.braderen.tma.gui;

import static com.braderen.tma.gui.GuiTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.parser.FileParser;
import com.braderen.commons.parser.data.FileParserParameter;
import com.braderen.commons.parser.data.ParseData;
import com.braderen.commons.resource.MessageBundle;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File > Import Data and File > Export > Data, from the program's start.
 */
public class ImportExportDataTest {

	/**
	 * A fresh folder per test: the run folder, the written data files and the exports all sit
	 * under its root, so no test sees another test's project.
	 */
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * A header plus three rows. The empty strings are missing cells (P01 has no marker2, P02 no
	 * marker1), and "5.5" checks that a decimal time comes through as the same text.
	 */
	static final String[][] CELLS = { { "id", "time", "censor", "marker1", "marker2" }, { "P01", "12", "1", "3", "" },
			{ "P02", "24", "0", "", "6" }, { "P03", "5.5", "1", "4", "2" } };

	/**
	 * Joins each row with the separator and ends it with a newline, so an empty cell becomes two
	 * separators in a row, e.g. "P01,12,1,3," with a comma.
	 */
	private File write(String name, String separator) throws Exception {
		StringBuilder text = new StringBuilder();
		for (String[] row : CELLS)
			text.append(String.join(separator, row)).append('\n');
		File file = new File(itsFolder.getRoot(), name);
		Files.write(file.toPath(), text.toString().getBytes());
		return file;
	}

	/**
	 * Sheet "first" holds one unrelated cell, so importing with sheet index 1 proves that the
	 * chosen sheet, not the first one, is read.
	 */
	private File writeXls() throws Exception {
		HSSFWorkbook book = new HSSFWorkbook();
		book.createSheet("first").createRow(0).createCell(0).setCellValue("other");
		Sheet sheet = book.createSheet("second");
		for (int r = 0; r < CELLS.length; r++) {
			Row row = sheet.createRow(r);
			// Empty strings get no cell at all, so the deepEquals check after import passes only
			// if absent cells come back as empty strings.
			for (int c = 0; c < CELLS[r].length; c++)
				if (CELLS[r][c].length() > 0)
					row.createCell(c).setCellValue(CELLS[r][c]);
		}
		File file = new File(itsFolder.getRoot(), "cases.xls");
		try (FileOutputStream out = new FileOutputStream(file)) {
			book.write(out);
		}
		return file;
	}

	/**
	 * Rebuilds a header-plus-rows grid: the column vector first, then each data row. The
	 * toArray(new String[0]) cast needs every stored value to be a String, or it throws
	 * ArrayStoreException.
	 */
	private static String[][] cells(DataModel model) {
		Vector rows = new Vector();
		rows.add(model.getOrignalModel().getColVector());
		rows.addAll(model.getOrignalModel().getDataVector());
		String[][] cells = new String[rows.size()][];
		for (int i = 0; i < cells.length; i++)
			cells[i] = (String[]) ((Vector) rows.get(i)).toArray(new String[0]);
		return cells;
	}

	private static String[][] read(File file, char separator) throws Exception {
		FileParserParameter param = new FileParserParameter();
		param.setPath(file.getPath());
		param.setSeperator(separator);
		ParseData data = new FileParser(param).parser();
		// One row more than the content, for the header at index 0. The arraycopy length
		// cells.length - 1 is the content row count.
		String[][] cells = new String[data.getContentArray().length + 1][];
		cells[0] = data.getHeaderArray();
		System.arraycopy(data.getContentArray(), 0, cells, 1, cells.length - 1);
		return cells;
	}

	/**
	 * Counts the top-level nodes under the project tree root; in these tests each imported file
	 * adds one.
	 */
	private static int dataNodes(TMATopFrame frame) {
		return ((DefaultMutableTreeNode) frame.getPrjTreeUIManager().getTreeModel().getRoot()).getChildCount();
	}

	@Test
	public void importedFilesShowTheirCellsAndExportBack() throws Exception {
		runFolder(itsFolder.newFolder("run"), true);
		TMATopFrame frame = start();

		importFile(frame, write("cases.csv", ","), null, 0);
		assertTrue(Arrays.deepEquals(CELLS, cells(frame.getDataManager().getDataModel())));
		// The file name holds a space, and the model is expected to be named "cases_tab".
		importFile(frame, write("cases tab.txt", "\t"), "Tab", 0);
		assertEquals("cases_tab", frame.getDataManager().getDataModel().getName());
		assertTrue(Arrays.deepEquals(CELLS, cells(frame.getDataManager().getDataModel())));
		// Sheet index 1 selects the sheet "second" in the workbook's combo box.
		importFile(frame, writeXls(), null, 1);
		assertTrue(Arrays.deepEquals(CELLS, cells(frame.getDataManager().getDataModel())));
		assertEquals(3, dataNodes(frame));
		// a data node without reports is drawn as a data leaf
		javax.swing.JTree tree = (javax.swing.JTree) all(frame.getPane(), javax.swing.JTree.class).get(0);
		// The renderer is asked for the first data node, drawn as a leaf at row 1, and its tooltip
		// tells which icon kind was chosen.
		Object dataNode = ((DefaultMutableTreeNode) tree.getModel().getRoot()).getChildAt(0);
		assertEquals("This is DATA Leaf", ((javax.swing.JComponent) tree.getCellRenderer()
				.getTreeCellRendererComponent(tree, dataNode, false, false, true, 1, false)).getToolTipText());

		for (String type : new String[] { "CSV", "Text", "Microsoft Excel" }) {
			menu(frame, "FILE_EXPDATA_MENU");
			JDialog export = dialog();
			click(export, type);
			click(export, "Browse...");
			// type.length() keeps the names apart: out3.csv, out4.txt and out15.xls.
			File out = new File(itsFolder.getRoot(), "out" + type.length() + "." + (type.equals("CSV") ? "csv" : type.equals("Text") ? "txt" : "xls"));
			chooseFile(out);
			press(export, "OK");
			JDialog done = messageDialog();
			assertEquals(MessageBundle.getValue("EXPORT_DATA_COMPLETED"), message(done));
			press(done, "OK");
			assertTrue(out.getName(), Arrays.deepEquals(CELLS, read(out, type.equals("Text") ? '\t' : ',')));
		}

		// the data nodes are stored in the project: a new start shows them again
		frame = start();
		assertEquals(3, dataNodes(frame));
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) frame.getPrjTreeUIManager().getTreeModel().getRoot();
		// The lambdas below need an effectively final variable, and frame has been reassigned.
		TMATopFrame started = frame;
		onEdt(() -> started.getPrjTreeUIManager().getSelectedNode());
		// Selecting the second node, the tab file, must switch the current data model to it.
		onEdt(() -> ((javax.swing.JTree) all(started.getPane(), javax.swing.JTree.class).get(0))
				.setSelectionPath(new TreePath(((DefaultMutableTreeNode) root.getChildAt(1)).getPath())));
		assertEquals("cases_tab", frame.getDataManager().getDataModel().getName());
		assertTrue(Arrays.deepEquals(CELLS, cells(frame.getDataManager().getDataModel())));
	}

	@Test
	public void processedDataOfAFileThatWasNeverMappedIsNotAvailable() throws Exception {
		runFolder(itsFolder.newFolder("run"), true);
		TMATopFrame frame = start();
		importAndMap(frame, patients(itsFolder.getRoot()), "time", "censor", "marker1");
		importFile(frame, write("cases.csv", ","), null, 0);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) frame.getPrjTreeUIManager().getTreeModel().getRoot();
		// Runs node 1 (cases.csv, never mapped) first, then node 0 (the mapped patients).
		for (int node = 1; node >= 0; node--) {
			TreePath path = new TreePath(((DefaultMutableTreeNode) root.getChildAt(node)).getPath());
			onEdt(() -> ((javax.swing.JTree) all(frame.getPane(), javax.swing.JTree.class).get(0)).setSelectionPath(path));
			menu(frame, "FILE_EXPDATA_MENU");
			JDialog export = dialog();
			click(export, "Processed");
			click(export, "CSV");
			click(export, "Browse...");
			File out = new File(itsFolder.getRoot(), "processed" + node + ".csv");
			chooseFile(out);
			// click, not press: after a refusal the export dialog stays open, so press would wait
			// in vain for it to close.
			click(export, "OK");
			JDialog message = messageDialog();
			// the data loaded from the project has an empty mapped model when it was never mapped
			assertEquals(MessageBundle.getValue(node == 1 ? "PROCESSED_DATA_NOT_AVAILABLE" : "EXPORT_DATA_COMPLETED"), message(message));
			press(message, "OK");
			// The refused export leaves its dialog open, and Cancel closes it before the next
			// round.
			if (node == 1)
				press(export, "Cancel");
			assertEquals(node == 0, out.exists());
		}
		// The processed export holds only the mapped variables, in the order they were added:
		// time, censor, marker1.
		assertEquals("[time, censor, marker1]", Arrays.toString(read(new File(itsFolder.getRoot(), "processed0.csv"), ',')[0]));
	}

	@Test
	public void aFileThatIsNoDataIsRefusedWithTheParsersMessage() throws Exception {
		runFolder(itsFolder.newFolder("run"), true);
		TMATopFrame frame = start();
		// An .xls name with plain text inside.
		File bad = new File(itsFolder.getRoot(), "notes.xls");
		Files.write(bad.toPath(), "this is not a spreadsheet".getBytes());
		menu(frame, "FILE_OPENDATAFILE");
		JDialog input = dialog();
		// The radio button text ends in a space, and click matches text exactly.
		click(input, "Microsoft Excel ");
		click(input, "Browse...");
		// The error appears right after the file is chosen, before OK, so the dialog is cancelled
		// and no node may be added.
		chooseFile(bad);
		JDialog error = messageDialog();
		assertTrue(message(error).contains(com.braderen.commons.parser.ParserException.INVALID_MESSAGE));
		press(error, "OK");
		press(input, "Cancel");
		assertEquals(0, dataNodes(frame));
	}
}
