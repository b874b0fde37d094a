/*
 * Checks PDefaultTableModel's column classes, its loading from a JDBC ResultSet and its
 * case-insensitive find, then the row ranges of Utility.sortData and DataManager.sortData. Rows
 * are built with row, which wraps the cells in a Vector as the model takes them. The ResultSet
 * test uses an unnamed in-memory H2 database, which lives only as long as its connection.
 */
package com.braderen.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.braderen.commons.datamodule.manager.DataManager;
import com.braderen.utility.table.PDefaultTableModel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

import org.junit.Test;

/**
 * The rules of the table model and of the row ranges that the tables of the program rest on.
 */
public class TableRulesTest {

	/**
	 * Raw Vector of the given cells in order; a null cell stays a null element.
	 */
	static Vector row(Object... cells) {
		return new Vector(Arrays.asList(cells));
	}

	@Test
	public void aModelTakesAnyCellsEmptyColumnsAndNewColumns() {
		// One row whose first cell is null, under the headers x and y.
		PDefaultTableModel model = new PDefaultTableModel(new Vector(Arrays.asList(row(null, "a"))), row("x", "y"));
		// a column whose first cell is empty, and a model without rows, draw their cells as objects
		assertEquals(Object.class, model.getColumnClass(0));
		assertEquals(String.class, model.getColumnClass(1));
		assertEquals(Object.class, new PDefaultTableModel(new Vector(), row("x")).getColumnClass(0));

		model.setDataVector(new Object[][] { { 1, "b" } }, new Object[] { "n", "s" });
		assertEquals(1, model.getValueAt(0, 0));

		// A one-element array lets the lambda keep the last event it was given.
		TableModelEvent[] event = new TableModelEvent[1];
		model.addTableModelListener(e -> event[0] = e);
		model.deleteAllCol();
		// A first row of HEADER_ROW marks the event as a change of the table's structure.
		assertEquals(TableModelEvent.HEADER_ROW, event[0].getFirstRow());
	}

	@Test
	public void aResultSetLoadsItsNumbersAsTextAndItsErrorsReachTheCaller() throws Exception {
		try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:")) {
			PDefaultTableModel model = new PDefaultTableModel(new Vector(), row("n", "s"));
			// AS_LOCALE_SENSITIVE_STRING turns the number 12 into the text Utility.toLocaleStr
			// gives for it, while 'b' stays as it is.
			model.setModel(connection.createStatement().executeQuery("SELECT 12, 'b'"), PDefaultTableModel.AS_LOCALE_SENSITIVE_STRING);
			assertEquals(row(Utility.toLocaleStr(12), "b"), model.getRowDataVector().get(0));

			ResultSet closed = connection.createStatement().executeQuery("SELECT 13, 'c'");
			// Reading a closed ResultSet throws, and setModel must pass that SQLException on
			// rather than load an empty model.
			closed.close();
			try {
				model.setModel(closed, PDefaultTableModel.AS_OBJECT);
				fail("a result set that can't be read loads as empty");
			}
			catch (SQLException expected) {
			}
		}
	}

	@Test
	public void findIgnoresTheCaseOfTheCells() {
		PDefaultTableModel model = new PDefaultTableModel(new Vector(Arrays.asList(row("xabc", "y"), row("z", "w"))), row("a", "b"));
		// ABC matches xabc only when case is ignored; the second row has no match, so there is one
		// hit.
		assertEquals(1, model.find("ABC", new int[] { 0, 1 }).size());
	}

	@Test
	public void aRangeThatStartsAfterTheLastRowIsEmpty() {
		Vector rows = new Vector(Arrays.asList(row("2"), row("1"), row("3")));
		// From the rows 2, 1, 3, the range 0 to 2 gives the two rows 1 and 2 in ascending order.
		assertEquals(row(row("1"), row("2")), Utility.sortData(rows, 0, 0, 2));
		// A start equal to the row count, 3, gives an empty result instead of failing; DataManager
		// keeps the same rule for start 4.
		assertTrue(Utility.sortData(rows, 0, 3, 5).isEmpty());
		assertTrue(new DataManager().sortData(rows, 0, 4, 5).isEmpty());
	}
}
