/*
 * Builds a TestEditors panel in a shown frame on the event thread, issues four add commands and
 * checks the tab count, the content types and the close behaviour by sending made-up clicks to the
 * tabbed pane. content reaches into a tab's AOPanel for the view of its second child, a scroll
 * pane. click dispatches a MOUSE_CLICKED event through invokeAndWait, so the tab count is read
 * only after the click has been handled.
 */
package com.braderen.tma.report.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Four Adds give alternating text and shapes tabs; a click on a tab's close box removes it, a click
 * elsewhere on the tab does not. Needs a display (xvfb-run).
 */
public class TestEditorsTest {

	@Test
	public void addFourThenCloseOne() throws Exception {
		final TestEditors editors = new TestEditors();
		final JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.setContentPane(editors);
				frame.setSize(385, 550);
				frame.setVisible(true);
				for (int i = 0; i < 4; i++) {
					editors.actionPerformed(new ActionEvent(editors, ActionEvent.ACTION_PERFORMED, "add"));
				}
				// validate lays out the tabs so that getBoundsAt gives real bounds for the clicks
				// below.
				frame.validate();
			}
		});
		assertEquals(4, editors.itsSplitPane.getTabCount());
		assertTrue(content(editors, 0) instanceof TextObject);
		assertTrue(content(editors, 1) instanceof ShapesObject);
		assertTrue(content(editors, 2) instanceof TextObject);

		Rectangle tab = editors.itsSplitPane.getBoundsAt(1);
		// 10 pixels in from the left edge lands on the tab's title, away from its close box, so
		// the count stays 4.
		click(editors, tab.x + 10, tab.y + tab.height / 2);
		assertEquals(4, editors.itsSplitPane.getTabCount());

		tab = editors.itsSplitPane.getBoundsAt(1);
		// 9 pixels in from the right edge hits the close box, so the shapes tab at index 1 goes
		// and the text tab from index 2 moves up to 1.
		click(editors, tab.x + tab.width - 9, tab.y + tab.height / 2);
		assertEquals(3, editors.itsSplitPane.getTabCount());
		assertTrue(content(editors, 1) instanceof TextObject);
		frame.dispose();
	}

	private Object content(TestEditors editors, int tab) {
		AOPanel page = (AOPanel) editors.itsSplitPane.getComponentAt(tab);
		// Child 1 of the page must be a JScrollPane, or the cast fails.
		return ((JScrollPane) page.getComponent(1)).getViewport().getView();
	}

	private void click(final TestEditors editors, final int x, final int y) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				editors.itsSplitPane.dispatchEvent(new MouseEvent(editors.itsSplitPane, MouseEvent.MOUSE_CLICKED,
						System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
			}
		});
	}
}
