/*
 * Exercises Edit > Copy Data as, Rename and Delete on a data node and on a report node through a
 * running frame. tree() sums up the project tree and the title over the tables in one string, and
 * each step compares against it. name() answers the name dialog and returns its label, so the
 * prompts for a duplicate name can be checked. select() picks a tree node by child indexes, and
 * delete() confirms or declines. Each test then starts a second frame on the same run folder to
 * check that the changes were kept.
 */
package com.braderen.tma.gui;

import static com.braderen.tma.gui.GuiTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Edit > Copy Data as, Rename and Delete, from the program's start.
 */
public class EditMenuTest {

	/**
	 * A new folder for each test, so each test starts from its own empty run folder.
	 */
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/** The names in the project tree, depth first, and the name over the tables. */
	private static String tree(TMATopFrame frame) {
		// The preorder walk lists each data node before its reports and skips the root. With an
		// empty title the result ends in a space, for example "[patients] ".
		List names = new ArrayList();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) frame.getPrjTreeUIManager().getTreeModel().getRoot();
		for (Object node : Collections.list(root.preorderEnumeration()))
			if (node != root)
				names.add(node.toString());
		return names + " " + ((JLabel) all(frame.getContentPane(), DataTitleLabel.class).get(0)).getText().trim();
	}

	/** Chooses the menu item and answers its name dialog; returns the dialog's label. */
	private static String name(TMATopFrame frame, String command, String name) throws Exception {
		// A null command means a name dialog is already open, such as the second prompt after a
		// duplicate name.
		if (command != null)
			menu(frame, command);
		// The label is read before any answer so the caller can tell the first prompt from the
		// duplicate-name prompt.
		JDialog dlg = messageDialog();
		String label = ((JLabel) all(dlg, JLabel.class).get(0)).getText();
		if (name == null) {
			press(dlg, "Cancel");
			return label;
		}
		// The name is typed on the EDT, and after OK an empty EDT task lets the tree and title
		// update before the caller checks them.
		onEdt(() -> ((JTextField) all(dlg, JTextField.class).get(0)).setText(name));
		press(dlg, "OK");
		onEdt(() -> { });
		return label;
	}

	/**
	 * The indexes go from the root: (0) is the first data node and (0, 0) is its first report.
	 */
	private static void select(TMATopFrame frame, int... path) throws Exception {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) frame.getPrjTreeUIManager().getTreeModel().getRoot();
		for (int i : path)
			node = (DefaultMutableTreeNode) node.getChildAt(i);
		TreePath treePath = new TreePath(node.getPath());
		onEdt(() -> ((JTree) all(frame.getPane(), JTree.class).get(0)).setSelectionPath(treePath));
	}

	/**
	 * answer is the button pressed on the confirmation dialog, Yes or No.
	 */
	private static void delete(TMATopFrame frame, String answer) throws Exception {
		menu(frame, "EDIT_DELETE_MENU");
		press(messageDialog(), answer);
		onEdt(() -> { });
	}

	@Test
	public void aDataNodeIsCopiedRenamedAndDeleted() throws Exception {
		runFolder(itsFolder.newFolder("run"), true);
		TMATopFrame frame = start();
		importFile(frame, patients(itsFolder.getRoot()), null, 0);
		// A cancelled copy leaves only the original node; a named copy is added and becomes the
		// selected data.
		name(frame, "EDIT_COPY_MENU", null);
		assertEquals("[patients] patients", tree(frame));
		name(frame, "EDIT_COPY_MENU", "copy1");
		assertEquals("[patients, copy1] copy1", tree(frame));
		// The copy holds all 24 patients.
		assertEquals(24, frame.getDataManager().getDataModel().getOrignalModel().getRowCount());

		// A name that is already used brings a second dialog saying so; cancelling it leaves the
		// tree as it was.
		assertTrue(name(frame, "EDIT_RENAME_MENU", "patients").startsWith("Enter"));
		assertTrue(name(frame, null, null).startsWith("'patients' already exists"));
		assertEquals("[patients, copy1] copy1", tree(frame));
		name(frame, "EDIT_RENAME_MENU", "renamed");
		assertEquals("[patients, renamed] renamed", tree(frame));
		assertTrue(name(frame, "EDIT_COPY_MENU", "renamed").startsWith("Enter"));
		assertTrue(name(frame, null, null).startsWith("'renamed' already exists"));

		// No keeps the node. Yes removes it and clears the title, and the second frame shows that
		// the deletion was kept.
		delete(frame, "No");
		assertEquals("[patients, renamed] renamed", tree(frame));
		delete(frame, "Yes");
		assertEquals("[patients] ", tree(frame));
		frame = start();
		assertEquals("[patients] ", tree(frame));
	}

	@Test
	public void aReportNodeIsRenamedAndDeleted() throws Exception {
		runFolder(itsFolder.newFolder("run"), true);
		TMATopFrame frame = start();
		importAndMap(frame, patients(itsFolder.getRoot()), "time", "censor", "marker1");
		// Descriptive statistics on the first listed variable make a report under the data node.
		menu(frame, "ANALYZE_DESCR_STATS_MENU");
		JDialog stats = dialog();
		onEdt(() -> ((JList) all(stats, JList.class).get(0)).setSelectedIndex(0));
		click(stats, ">");
		press(stats, "OK");
		waitFor(() -> frame.getLastSelectedReportInfo() != null);
		// The report node is selected so Rename acts on it; its tab takes the new name while the
		// data title stays patients.
		select(frame, 0, 0);
		name(frame, "EDIT_RENAME_MENU", "stats");
		assertEquals("[patients, stats] patients", tree(frame));
		assertEquals("stats", frame.getTabbedPane().getTitleAt(0));
		// In the new frame the renamed report remains, and the title is empty until a node is
		// selected.
		TMATopFrame again = start();
		assertEquals("[patients, stats] ", tree(again));
		select(again, 0, 0);
		delete(again, "Yes");
		assertEquals("[patients] ", tree(again));
	}
}
