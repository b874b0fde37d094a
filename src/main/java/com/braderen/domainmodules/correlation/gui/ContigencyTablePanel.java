/*
 * Builds a matrix table panel with a contingency tooltip from a PDefaultTableModel. The
 * constructor passes the model to the parent, keeps it, sets the tooltip and then calls init().
 * convertToTableCellModel copies the column names into the header vector, wraps every cell in a
 * CustomTableCellModel and rebuilds the table model from those rows. setColumnWidth sizes every
 * column except the first from its header text.
 */
package com.braderen.domainmodules.correlation.gui;

import com.braderen.utility.table.CustomTableCellModel;
import com.braderen.utility.table.MatrixTablePanel;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.Color;
import java.awt.FontMetrics;
import java.util.Vector;

import javax.swing.JTable;

public class ContigencyTablePanel extends MatrixTablePanel {
	public ContigencyTablePanel(PDefaultTableModel tablemodel, String[] as,
			Color bgColor, Color fgColor, boolean isMergeHRange,
			int[] rowsToMerge, int[] colsToMerge) {

		super(tablemodel, as, bgColor, fgColor, isMergeHRange,
				rowsToMerge, colsToMerge);

		this.itsTableModel = tablemodel;
		this.itsToolTipText = "<html>Contigency<BR>table</html>";
		init();
	}

	@Override
	public void convertToTableCellModel() {
		CustomTableCellModel customtablecellmodel = new CustomTableCellModel("", false);
		Vector rowVector = this.itsTableModel.getRowDataVector();
		Vector colVector = this.itsTableModel.getColVector();

		for (int i = 0; i < colVector.size(); i++){
			// Appending "" turns each column name into a String, so a null name becomes "null".
			String s = colVector.get(i) + "";
			this.itsHeaderVector.add(s);
		}
		Vector<Object> vector = new Vector<Object>();
		for (int j = 0; j < rowVector.size(); j++) {

			// Rows that are not Vectors are left unchanged. Elements of Vector rows are
			// overwritten in place, which also changes the row data of the model that was passed
			// in.
			if (rowVector.get(j) instanceof Vector) {
				Vector vector2 = (Vector) rowVector.get(j);
				for (int k = 0; k < vector2.size(); k++) {
					Object obj = vector2.get(k);
					customtablecellmodel = new CustomTableCellModel(obj.toString(), false);
					vector2.setElementAt(customtablecellmodel, k);

				}
			}
			// This runs once per row but assigns the same values each time. With no rows,
			// itsDataVector and itsTableModel keep their earlier values.
			this.itsDataVector = rowVector;
			this.itsTableModel = new PDefaultTableModel(this.itsDataVector,
					this.itsHeaderVector);
		}
	}

	@Override
	public void setColumnWidth (JTable table) {
		
		String s;
		int i;
		FontMetrics fontmetrics = table.getTableHeader().getFontMetrics(
				table.getFont());
		// The loop starts at 1, so column 0 keeps its existing width.
		for (int j = 1; j < table.getModel().getColumnCount(); j++) {

            s = table.getColumnModel().getColumn(j).getHeaderValue().toString();
            
            if (s != null) {
                // A header such as "Total (n)" is cut to "(n)". A parenthesis at index 0 gives l
                // of 0, and the header is then kept whole.
                int l = s.indexOf('(');
                // -1 means ( not found
                if (l > 0) {
                    s = s.substring(l);
                }
            }
            // An empty header gets a width of 17, so the column ends up 42 pixels wide after the
            // 25-pixel padding.
            if (s.length() == 0)
                i = 17;
            else
                i = fontmetrics.stringWidth(s);
            
            table.getColumnModel().getColumn(j).setPreferredWidth(i + 25);
		}
	}
}
