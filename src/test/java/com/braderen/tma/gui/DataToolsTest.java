/*
 * Drives the data preprocessing (mapping) and data filtering dialogs through a running frame as a
 * user would, then checks the rows of the mapped data model. Each test gets a new run folder,
 * starts the frame and imports the patients file before using menu commands and dialog buttons.
 * The mapping test builds a graded copy of the patients file, recodes its text levels, fills a
 * missing value, and checks that the result survives a cancelled reopen and a restart. The
 * filtering test builds criteria in the condition table, checks that an incomplete expression is
 * refused, and checks that mapping again drops the filter.
 */
package com.braderen.tma.gui;

import static com.braderen.tma.gui.GuiTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braderen.commons.dataFilteration.gui.DataFilterationDlg;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.domainmodules.mapping.gui.MappingDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tools > Data Preprocessing and Tools > Data Filtering, from the program's start.
 */
public class DataToolsTest {

	/**
	 * A new temporary folder for each test, so the run folder and generated files of one test
	 * never reach another.
	 */
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/** The patients with a text grade (low, mid, high) and marker2 of the first patient missing. */
	private File gradedPatients() throws Exception {
		List<String> lines = Files.readAllLines(patients(itsFolder.getRoot()).toPath());
		// Indexed by i % 3: row 1 gets low, row 2 gets mid and row 3 gets high, which match the
		// codes asserted for P01, P02 and P03.
		String[] grades = { "high", "low", "mid" };
		StringBuilder text = new StringBuilder(lines.get(0) + ",grade\n");
		// The first data row is replaced by a fixed line whose fifth cell is empty, so marker2 of
		// P01 is missing; every other row is copied unchanged.
		for (int i = 1; i < lines.size(); i++)
			text.append(i == 1 ? "P01,42,1,3,,0,2.7" : lines.get(i)).append(',').append(grades[i % 3]).append('\n');
		File file = new File(itsFolder.getRoot(), "graded.csv");
		Files.write(file.toPath(), text.toString().getBytes());
		return file;
	}

	/**
	 * The rows after mapping or filtering; the tests compare them with equals or toString.
	 */
	private static Vector mapped(TMATopFrame frame) {
		return frame.getDataManager().getDataModel().getMappedModel().getDataVector();
	}

	@Test
	public void mappingRecodesTextLevelsAndReplacesMissingValuesAndIsKept() throws Exception {
		runFolder(itsFolder.newFolder("run"), true);
		TMATopFrame frame = start();
		importFile(frame, gradedPatients(), null, 0);
		// Filtering before any mapping first asks whether to preprocess; the test checks that
		// question, answers No and then opens preprocessing itself.
		menu(frame, "TOOLS_DATA_FILTRATION_MENU");
		JDialog ask = messageDialog();
		assertEquals(MessageBundle.getValue("DF_PERFORM_DATA_PREPROCESSING"), message(ask));
		press(ask, "No");

		menu(frame, "TOOLS_DATA_PREPROCESSING_MENU");
		MappingDialog mapping = dialog(MappingDialog.class);
		JList list = (JList) all(mapping, JList.class).get(0);
		// Each variable is paired with the action command of the button that adds it as time,
		// outcome or independent; the name is selected in the list, then every button with that
		// command is clicked.
		String[][] moves = { { "time", "AddTime" }, { "censor", "AddOutcome" }, { "marker2", "AddIndependent" }, { "grade", "AddIndependent" } };
		for (String[] move : moves) {
			onEdt(() -> list.setSelectedValue(move[0], false));
			for (Object b : all(mapping, AbstractButton.class))
				if (move[1].equals(((AbstractButton) b).getActionCommand()))
					onEdt(((AbstractButton) b)::doClick);
		}
		JTable independent = (JTable) all(mapping, JTable.class).get(0);
		// The table at index 3 lists the levels of the last variable added, and column 1 takes
		// their new codes.
		JTable values = (JTable) all(mapping, JTable.class).get(3);
		// The codes 3, 1 and 2 give low 1, mid 2 and high 3, and row 0 of the independent table
		// (marker2) is selected for the replacement that follows.
		onEdt(() -> {
			// the values of grade, the last variable added: high, low, mid
			for (int row = 0; row < 3; row++)
				values.setValueAt(String.valueOf(new int[] { 3, 1, 2 }[row]), row, 1);
			independent.setRowSelectionInterval(0, 0);
		});
		click(mapping, "Auto Replace All");
		press(mapping, "OK");
		// The test polls until the tabbed pane holds two tabs before it reads the mapped rows.
		waitFor(() -> frame.getTabbedPane().getTabCount() == 2);
		Vector rows = mapped(frame);
		// P01 (marker2 missing: the median 5.7; grade low: 1), P02 (mid: 2), P03 (high: 3)
		assertEquals("[42.0000, 1.0000, 5.7000, 1]", rows.get(0).toString());
		assertEquals("[11.0000, 1.0000, 8.7000, 2]", rows.get(1).toString());
		assertEquals("[45.0000, 0.0000, 5.5000, 3]", rows.get(2).toString());

		// the dialog shows the mapping again; cancelled, it changes nothing
		menu(frame, "TOOLS_DATA_PREPROCESSING_MENU");
		mapping = dialog(MappingDialog.class);
		// Two independent variables, marker2 and grade, show that the earlier mapping was loaded
		// back into the dialog.
		assertEquals(2, ((JTable) all(mapping, JTable.class).get(0)).getRowCount());
		press(mapping, "Cancel");
		assertEquals(rows, mapped(frame));

		// A second frame on the same run folder: selecting the last data node in the tree must
		// give the same rows and both tabs, so the mapping was saved.
		TMATopFrame again = start();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) again.getPrjTreeUIManager().getTreeModel().getRoot();
		onEdt(() -> ((JTree) all(again.getPane(), JTree.class).get(0)).setSelectionPath(new TreePath(((DefaultMutableTreeNode) root.getLastChild()).getPath())));
		assertEquals(rows, mapped(again));
		assertEquals(2, again.getTabbedPane().getTabCount());
	}

	/** Picks the variable, operator and value of the condition row as a user does, and shifts it into the criteria. */
	private static void condition(DataFilterationDlg filter, int row, String... cells) throws Exception {
		JTable conditions = (JTable) all(filter, JTable.class).get(0);
		for (int column = 0; column < 3; column++) {
			// column changes in the loop, so the lambda captures this copy.
			int c = column;
			onEdt(() -> {
				// editCellAt installs the combo editor; stopCellEditing is called only while the
				// table is still editing, and it commits the chosen item to the cell.
				conditions.editCellAt(row, c);
				((JComboBox) conditions.getEditorComponent()).setSelectedItem(cells[c]);
				if (conditions.isEditing())
					conditions.getCellEditor().stopCellEditing();
			});
		}
		// The completed row must be selected before ">" moves it into the criteria.
		onEdt(() -> conditions.setRowSelectionInterval(row, row));
		click(filter, ">");
	}

	@Test
	public void filteringKeepsTheMatchingRowsAndRefusesAnInvalidExpression() throws Exception {
		runFolder(itsFolder.newFolder("run"), true);
		TMATopFrame frame = start();
		// The mapped columns come in this order: time, censor, marker1, marker2.
		importAndMap(frame, patients(itsFolder.getRoot()), "time", "censor", "marker1", "marker2");
		Vector rows = mapped(frame);
		menu(frame, "TOOLS_DATA_FILTRATION_MENU");
		press(dialog(DataFilterationDlg.class), "Cancel");
		assertEquals(rows, mapped(frame));
		assertNull(frame.getDataManager().getDataModel().getFiltrationCriteria());

		menu(frame, "TOOLS_DATA_FILTRATION_MENU");
		DataFilterationDlg filter = dialog(DataFilterationDlg.class);
		// One condition followed by AND is incomplete, so Done shows the invalid-expression
		// message and the dialog stays open for the Add that follows.
		condition(filter, 0, "marker1", ">", "2");
		click(filter, "AND");
		click(filter, "Done");
		JDialog error = messageDialog();
		assertEquals(MessageBundle.getValue("DF_INVALID_EXPRESSION"), message(error));
		press(error, "OK");
		// Add creates the second condition row, at index 1.
		click(filter, "Add");
		condition(filter, 1, "marker2", "<=", "5");
		press(filter, "Done");
		// Polls until the criteria are set, then an empty EDT task lets pending updates run before
		// the check.
		waitFor(() -> frame.getDataManager().getDataModel().getFiltrationCriteria() != null);
		onEdt(() -> { });
		// Each condition reads as variable, operator and value, and the conditions are joined by
		// the connector.
		assertEquals("marker1 > 2 AND marker2 <= 5", frame.getDataManager().getDataModel().getFiltrationCriteria());
		// P01, P20 and P23
		assertEquals("[[42.0, 1.0, 3.0, 4.1], [18.0, 1.0, 5.0, 2.9], [30.0, 1.0, 4.0, 4.1]]", mapped(frame).toString());
		assertEquals(2, frame.getTabbedPane().getTabCount());

		// mapping again overwrites the filtered data
		menu(frame, "TOOLS_DATA_PREPROCESSING_MENU");
		// Because filtered data exists, preprocessing asks before it overwrites it; Yes goes on
		// and OK maps again.
		JDialog ask = messageDialog();
		assertEquals(MessageBundle.getValue("DP_FILTEREDDATA_PRESENT"), message(ask));
		press(ask, "Yes");
		press(dialog(MappingDialog.class), "OK");
		// All 24 patients are back and the criteria are cleared.
		waitFor(() -> mapped(frame).size() == 24);
		assertEquals(rows, mapped(frame));
		assertNull(frame.getDataManager().getDataModel().getFiltrationCriteria());
	}
}
