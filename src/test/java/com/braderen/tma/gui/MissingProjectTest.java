/*
 * Starts the program in an empty temporary folder, where the demo project is not found, and checks
 * that the not-found message appears and that a top frame still shows after OK.
 */
package com.braderen.tma.gui;

import static com.braderen.tma.gui.GuiTest.*;
import static org.junit.Assert.assertTrue;

import com.braderen.commons.resource.MSGBundle;

import java.awt.Frame;

import javax.swing.JDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MissingProjectTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/** Without the demo project the start reports it not found and still shows the window. */
	@Test
	public void missingDemoProjectIsReported() throws Exception {
		runFolder(itsFolder.getRoot(), false);
		// start runs on its own thread with its exceptions dropped, so this thread stays free to
		// find the message dialog and press OK.
		new Thread(() -> { try { start(); } catch (Exception e) { } }).start();
		JDialog dialog = messageDialog();
		assertTrue(message(dialog).contains(MSGBundle.getValue("PROJECT_NOT_FOUND1")));
		press(dialog, "OK");
		boolean shown = false;
		for (Frame f : Frame.getFrames())
			shown |= f instanceof TMATopFrame && f.isShowing();
		assertTrue(shown);
	}
}
