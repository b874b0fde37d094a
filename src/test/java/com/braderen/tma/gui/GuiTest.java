package com.braderen.tma.gui;

import static org.junit.Assert.assertEquals;

import com.braderen.tma.app.TMAForesightApp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import com.braderen.commons.parser.gui.InputFileDialog;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.domainmodules.mapping.gui.MappingDialog;
import com.braderen.toolkit300.utility.ProgressDlg;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Starts the program as its start command does, in a run folder of its own, and drives its windows:
 * menu items by their action command, dialogs by their buttons. Needs a display (xvfb-run).
 */
public class GuiTest {

	/** Copies run/ (the demo project) into the folder and makes it the program's working folder. */
	public static File runFolder(File dir, boolean withDemoProject) throws Exception {
		Path from = Paths.get("run");
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				if (!withDemoProject && p.toString().contains("DemoProject"))
					continue;
				Path to = dir.toPath().resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(to);
				else
					Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		System.setProperty("user.dir", dir.getAbsolutePath());
		return dir;
	}

	/** Closes the windows of an earlier start, runs the program's main on a thread of its own and waits for the main window. */
	public static TMATopFrame start() throws Exception {
		for (Window w : Window.getWindows())
			w.dispose();
		Thread main = new Thread(() -> TMAForesightApp.main(new String[0]));
		main.setDaemon(true);
		main.start();
		for (int i = 0; i < 300; i++) {
			for (Frame f : Frame.getFrames())
				if (f instanceof TMATopFrame && f.isShowing())
					return (TMATopFrame) f;
			Thread.sleep(100);
		}
		throw new AssertionError("the main window did not open");
	}

	/** Clicks the menu item with the action command, on the Swing thread, without waiting. */
	public static void menu(TMATopFrame frame, String command) throws Exception {
		JMenuItem item = find(frame.getJMenuBar().getSubElements(), command);
		if (item == null)
			throw new AssertionError("no menu item " + command);
		SwingUtilities.invokeLater(item::doClick);
	}

	/** The menu item with the action command. */
	public static JMenuItem menuItem(TMATopFrame frame, String command) {
		return find(frame.getJMenuBar().getSubElements(), command);
	}

	private static JMenuItem find(MenuElement[] elements, String command) {
		for (MenuElement e : elements) {
			if (e instanceof JMenuItem && command.equals(((JMenuItem) e).getActionCommand()) && ((JMenuItem) e).getSubElements().length == 0)
				return (JMenuItem) e;
			JMenuItem found = find(e.getSubElements(), command);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Waits for a modal dialog, other than a progress dialog, to show and returns the newest one. */
	public static JDialog dialog() throws Exception {
		for (int i = 0; i < 300; i++) {
			JDialog found = null;
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal() && !(w instanceof ProgressDlg))
					found = (JDialog) w;
			if (found != null)
				return found;
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog showed");
	}

	/** Waits for a message (an option pane) to show and returns its dialog. */
	public static JDialog messageDialog() throws Exception {
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && !all((JDialog) w, JOptionPane.class).isEmpty())
					return (JDialog) w;
			Thread.sleep(100);
		}
		throw new AssertionError("no message showed");
	}

	/** Waits for a modal dialog of the class to show and returns it. */
	public static <T extends JDialog> T dialog(Class<T> type) throws Exception {
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " showed");
	}

	/** Chooses the file, under the first filter of its type, in the file chooser that the dialog opens. */
	public static void chooseFile(File file) throws Exception {
		JDialog chooserDialog = dialog();
		JFileChooser chooser = (JFileChooser) all(chooserDialog, JFileChooser.class).get(0);
		onEdt(() -> {
			for (javax.swing.filechooser.FileFilter filter : chooser.getChoosableFileFilters())
				if (filter != chooser.getAcceptAllFileFilter() && filter.accept(file)) {
					chooser.setFileFilter(filter);
					break;
				}
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		for (int i = 0; i < 100 && chooserDialog.isShowing(); i++)
			Thread.sleep(50);
	}

	/**
	 * Imports a data file through File > Import Data as a user does: browse to it, pick the
	 * separator (its button text) or the sheet of an .xls, then OK.
	 */
	public static void importFile(TMATopFrame frame, File file, String separator, int sheet) throws Exception {
		int nodes = ((DefaultMutableTreeNode) frame.getPrjTreeUIManager().getTreeModel().getRoot()).getChildCount();
		menu(frame, "FILE_OPENDATAFILE");
		JDialog input = dialog(InputFileDialog.class);
		boolean isXls = file.getName().endsWith(".xls");
		if (isXls)
			click(input, LabelBundle.getValue("XLS_FILE_RBT"));
		click(input, LabelBundle.getValue("BROWSE_BTN"));
		chooseFile(file);
		if (separator != null)
			click(input, separator);
		if (isXls)
			onEdt(() -> ((JComboBox) all(input, JComboBox.class).get(0)).setSelectedIndex(sheet));
		press(input, "OK");
		waitFor(() -> ((DefaultMutableTreeNode) frame.getPrjTreeUIManager().getTreeModel().getRoot()).getChildCount() > nodes);
		onEdt(() -> { });
	}

	/** The test data file of 24 patients: id, time, censor and four numeric markers. */
	public static File patients(File dir) throws Exception {
		File file = new File(dir, "patients.csv");
		Files.copy(GuiTest.class.getResourceAsStream("/patients.csv"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return file;
	}

	/**
	 * Imports the file and maps it through Tools > Data Preprocessing: the time and outcome
	 * variables (null for none) and the markers as independent variables, values as they are.
	 */
	public static void importAndMap(TMATopFrame frame, File file, String time, String outcome, String... markers) throws Exception {
		importFile(frame, file, null, 0);
		menu(frame, "TOOLS_DATA_PREPROCESSING_MENU");
		MappingDialog mapping = dialog(MappingDialog.class);
		JList list = (JList) all(mapping, JList.class).get(0);
		String[][] moves = new String[markers.length + 2][];
		moves[0] = new String[] { time, "AddTime" };
		moves[1] = new String[] { outcome, "AddOutcome" };
		for (int i = 0; i < markers.length; i++)
			moves[i + 2] = new String[] { markers[i], "AddIndependent" };
		for (String[] move : moves)
			if (move[0] != null) {
				onEdt(() -> list.setSelectedValue(move[0], false));
				for (Object b : all(mapping, AbstractButton.class))
					if (move[1].equals(((AbstractButton) b).getActionCommand()))
						onEdt(((AbstractButton) b)::doClick);
			}
		click(mapping, "OK");
		if (time == null || outcome == null)
			press(messageDialog(), "Yes");
		waitFor(() -> frame.getDataManager().getDataModel().getMappingState() == 1 && frame.getTabbedPane().getTabCount() == 2);
		onEdt(() -> { });
	}

	/** Waits until the condition holds. */
	public static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out");
	}

	/** Clicks the button with the text, on the Swing thread, and waits for it. */
	public static void click(Container c, String text) throws Exception {
		for (Object b : all(c, AbstractButton.class))
			if (text.equals(((AbstractButton) b).getText())) {
				SwingUtilities.invokeLater(((AbstractButton) b)::doClick);
				onEdt(() -> { });
				return;
			}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Selects a row of each table of the variable dialog that has rows, one after the other, as a
	 * user who changes sides does: the row chosen last stays selected, the others are cleared.
	 */
	public static void changeSides(JDialog dialog) throws Exception {
		List tables = all(dialog, JTable.class);
		tables.removeIf(t -> ((JTable) t).getRowCount() == 0);
		for (int i = tables.size() - 1; i >= 0; i--) {
			JTable table = (JTable) tables.get(i);
			onEdt(() -> table.setRowSelectionInterval(0, 0));
		}
		for (int i = 0; i < tables.size(); i++)
			assertEquals(i == 0 ? 1 : 0, ((JTable) tables.get(i)).getSelectedRowCount());
	}

	/** The message of the option pane in the dialog. */
	public static String message(JDialog dialog) {
		return String.valueOf(((JOptionPane) all(dialog, JOptionPane.class).get(0)).getMessage());
	}

	/** Clicks the button with the text, on the Swing thread, and waits until the dialog has gone. */
	public static void press(JDialog dialog, String text) throws Exception {
		for (Object b : all(dialog, AbstractButton.class))
			if (text.equals(((AbstractButton) b).getText())) {
				SwingUtilities.invokeLater(((AbstractButton) b)::doClick);
				for (int i = 0; i < 100 && dialog.isShowing(); i++)
					Thread.sleep(50);
				return;
			}
		throw new AssertionError("no button " + text);
	}

	/** The components of the type inside the container, in depth-first order. */
	public static List all(Container c, Class type) {
		List found = new ArrayList();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(child);
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	/** Runs the code on the Swing thread and waits for it. */
	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Starts the program and chooses File > Exit: the JVM must end by itself. */
	public static void main(String[] args) throws Exception {
		runFolder(new File(args[0]), true);
		menu(start(), "FILE_EXIT");
		Thread.sleep(30000);
	}
}
