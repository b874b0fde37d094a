/*
 * Starts the program once for the whole class and drives its main window through menu commands,
 * dialogs and direct checks on its parts, using the GuiTest helpers runFolder, start, menu,
 * dialog, messageDialog, message, press, all and onEdt. All tests share theFrame and its state, so
 * the view test toggles every part twice and leaves it visible again. The exit test runs in a
 * separate JVM so that ending the program does not end this one.
 */
package com.braderen.tma.gui;

import static com.braderen.tma.gui.GuiTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.commons.resource.MSGBundle;
import com.braderen.toolkit300.help.HelpFrame;

import java.awt.Frame;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The main window as README's start command opens it, on the demo project.
 */
public class TMATopFrameTest {

	/**
	 * One folder for the whole class, since the program is started once in startProgram; the exit
	 * test makes its own subfolder in it.
	 */
	@ClassRule
	public static TemporaryFolder theFolder = new TemporaryFolder();

	/**
	 * Set once in startProgram and read by every test.
	 */
	static TMATopFrame theFrame;

	@BeforeClass
	public static void startProgram() throws Exception {
		runFolder(theFolder.newFolder("run"), true);
		theFrame = start();
	}

	@Test
	public void startOpensTheDemoProject() throws Exception {
		assertTrue(theFrame.getTitle().endsWith("DemoProject.tfp"));
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) theFrame.getPrjTreeUIManager().getTreeModel().getRoot();
		assertEquals("DemoProject", root.toString());
		assertTrue(theFrame.getPane().isVisible());
	}

	@Test
	public void projectActionsShowTheDemoMessage() throws Exception {
		// Each of the three project commands must answer with the same demo message instead of
		// acting.
		for (String command : new String[] { "FILE_NEWPROJECT", "FILE_OPENPROJECT_OPTION", "FILE_CLOSEPROJECT" }) {
			menu(theFrame, command);
			JDialog dialog = messageDialog();
			assertEquals(MSGBundle.getValue("DEACTIVATED_IN_DEMO"), message(dialog));
			press(dialog, "OK");
		}
	}

	@Test
	public void viewItemsHideAndShowTheirParts() throws Exception {
		String[] commands = { "VIEW_PROJECTPANE_MENU", "VIEW_TOOLBAR_MENU", "VIEW_STATUSBAR_MENU" };
		java.awt.Component[] parts = { theFrame.getPane().getLeftComponent(), theFrame.getToolbar(), theFrame.getStatusBar() };
		for (int i = 0; i < commands.length; i++) {
			menu(theFrame, commands[i]);
			// An empty task on the event thread lets the work queued by the menu command run
			// first, so the visibility check sees its effect.
			onEdt(() -> { });
			assertFalse(commands[i], parts[i].isVisible());
			menu(theFrame, commands[i]);
			onEdt(() -> { });
			assertTrue(commands[i], parts[i].isVisible());
		}
	}

	@Test
	public void internetSettingsRefuseABadPortAndKeepAGoodOne() throws Exception {
		menu(theFrame, "ONLINE_INTERNETSETTING");
		JDialog settings = dialog();
		// The first field is the host and the second the port, in the order InternetSettingMng
		// adds them to its panel.
		java.util.List fields = all(settings, JTextField.class);
		((JTextField) fields.get(0)).setText("localhost");
		((JTextField) fields.get(1)).setText("65536");
		// 65536 is refused, so the dialog shows the INVALID_PORT_RANGE error and then, as its loop
		// does on a bad port, asks again.
		press(settings, "OK");
		JDialog error = messageDialog();
		assertTrue(message(error).startsWith(MSGBundle.getValue("INVALID_PORT_RANGE")));
		press(error, "OK");
		// The loop shows the same panel again, so the host field still holds localhost and only
		// the port needs changing.
		settings = dialog();
		((JTextField) all(settings, JTextField.class).get(1)).setText("8080");
		press(settings, "OK");
		onEdt(() -> { });
		// apply set http.proxyPort from the saved port, and save wrote the settings file under
		// user.dir.
		assertEquals("8080", System.getProperty("http.proxyPort"));
		assertTrue(new File(System.getProperty("user.dir"), "Data/ISetting.dat").exists());
	}

	@Test
	public void helpContentsOpensTheHelpWindow() throws Exception {
		menu(theFrame, "HELP_CONTENTS_ITEM");
		// Polls up to 100 times at 50 ms, about five seconds, for the help window to appear.
		for (int i = 0; i < 100 && !helpShowing(); i++)
			Thread.sleep(50);
		assertTrue(helpShowing());
	}

	private boolean helpShowing() {
		for (Frame f : Frame.getFrames())
			if (f instanceof HelpFrame && f.isShowing())
				return true;
		return false;
	}

	@Test
	public void exitEndsTheProgram() throws Exception {
		// Runs GuiTest's main in a fresh JVM with the same class path on the exit folder; the test
		// passes only if that process ends within 25 seconds with status 0.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				GuiTest.class.getName(), theFolder.newFolder("exit").getPath()).inheritIO().start();
		assertTrue(p.waitFor(25, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
	}
}
