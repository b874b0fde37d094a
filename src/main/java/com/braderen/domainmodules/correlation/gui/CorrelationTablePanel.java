/*
 * Shows one or more double matrices from itsValueList as a table. Each cell lists the values found
 * at the same position in every matrix. convertToTableCellModel builds the header from a blank
 * corner plus the names in itsHeader, and builds one row per matrix row, labelled with the
 * matching name. setColumnWidth sizes the columns from the same itsHeader names.
 */
package com.braderen.domainmodules.correlation.gui;

import com.braderen.utility.MathUtility;
import com.braderen.utility.table.CustomTableCellModel;
import com.braderen.utility.table.MatrixTablePanel;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.Color;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;

public class CorrelationTablePanel extends MatrixTablePanel {

	public CorrelationTablePanel(PDefaultTableModel tablemodel, String[] as,
			Color bgColor, Color fgColor, boolean isMergeHRange,
			int[] rowsToMerge, int[] colsToMerge) {
		super(tablemodel, as, bgColor, fgColor, isMergeHRange,
				rowsToMerge, colsToMerge);
		this.itsToolTipText = "<html>Correlation<BR>(p-Values)</html>";
		init();
	}
	public void setColumnWidth(JTable jtable) {
		int j = 0;
		FontMetrics fontmetrics = jtable.getTableHeader().getFontMetrics(
				jtable.getFont());

		int i, k;
		String s;
		// Each data column gets the wider of "WWWW" and its header name, plus 10. Column 0 gets
		// the largest of those widths, so a row label, which reuses a column name, fits.
		for (int l = 1; l < jtable.getModel().getColumnCount(); l++) {
			// itsHeader[l] is the name of table column l, the same offset convertToTableCellModel
			// uses.
			s = (String) this.itsHeader[l];
			i = s.length();
			k = fontmetrics.stringWidth("WWWW");
			if (i > 4) {
				k = fontmetrics.stringWidth(s);
			}
			jtable.getColumnModel().getColumn(l).setPreferredWidth(k + 10);
			if (j < k) {
				j = k;
			}
		}
		jtable.getColumnModel().getColumn(0).setPreferredWidth(j + 10);
	}
	public void convertToTableCellModel() {
		Vector<Object> datavectortemp = new Vector<Object>();
		// The first matrix sets the header length from its column count.
		double d[][] = (double[][]) this.itsValueList.get(0);
		this.itsHeaderVector.add(" ");
		for (int j = 0; j < d[0].length; j++) {
			String s = (String) this.itsHeader[j + 1];
			this.itsHeaderVector.add(s);
		}
		for (int k = 0; k < d.length; k++) {
			Vector<Object> cellVector = new Vector<Object>();
			// Row k is labelled with the name of column k, so rows and columns are taken to be the
			// same variables in the same order.
			cellVector.add(this.itsHeaderVector.get(k + 1));	
			for (int i = 0; i < d[k].length; i++) {
				List<String> tempList = new ArrayList<String>();
				for (int p = 0; p < this.itsListCount; p++) {
					// Reassigning d also changes the bounds of the enclosing loops. Those bounds
					// then follow whichever matrix was read last, so all matrices need the same
					// shape.
					d = (double[][]) this.itsValueList.get(p);
					double pv = d[k][i];
					// Double.MAX_VALUE marks a missing value and becomes null in the cell list.
					if (pv == Double.MAX_VALUE) {
						tempList.add(null);
					} else {
						String s = MathUtility.format(pv, 3);
						// Only the second matrix's values are wrapped, so a formatted 0.004
						// becomes "(0.004)".
						if (p == 1) {
							s = "(" + s + ")";
							tempList.add(s);
						} else {
							tempList.add(s);
						}
					}
				}
				CustomTableCellModel tcm = new CustomTableCellModel(tempList,
						false);
				cellVector.add(tcm);
			}
			this.itsDataVector.add(cellVector);
		}
	}
}
