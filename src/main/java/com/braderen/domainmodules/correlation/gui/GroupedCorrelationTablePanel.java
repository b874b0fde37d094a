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

/**
 * Shows double matrices from itsValueList as a table, in the same way as a correlation table
 * panel, but with the isHCBiomarker flag set and fixed column widths. convertToTableCellModel puts
 * a blank corner and the itsHeader names in the header. It then labels each matrix row with the
 * matching name and lists, in each cell, the values at that position across all matrices.
 * setColumnWidth gives every data column one fixed width and widens the label column further.
 */
public class GroupedCorrelationTablePanel extends MatrixTablePanel {

	public GroupedCorrelationTablePanel(PDefaultTableModel tablemodel,
			String[] as, Color bgColor, Color fgColor, boolean isMergeHRange,
			int[] rowsToMerge, int[] colsToMerge) {
		super(tablemodel, as, bgColor, fgColor, isMergeHRange,
				rowsToMerge, colsToMerge);
		
		// The flag is set before init() runs.
		isHCBiomarker = true;
		this.itsToolTipText = "<html>Correlation<BR>(p-Values)</html>";
		init();
	}
	
	public void setColumnWidth(JTable jtable) {
		int j = 0;
		FontMetrics fontmetrics = jtable.getTableHeader().getFontMetrics(
				jtable.getFont());

		int i, k;
		String s;
		for (int l = 1; l < jtable.getModel().getColumnCount(); l++) {
			s = (String) this.itsHeader[l];
			// The name just read is overwritten, so every data column is measured from the fixed
			// text " Cluster1 ". That text is 10 characters, more than 4, so it is measured
			// directly and the column gets its width plus 10.
			s = " Cluster1 ";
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
		// Column 0 takes that same measured width plus 50 pixels.
		jtable.getColumnModel().getColumn(0).setPreferredWidth(j + 50);
	}
	public void convertToTableCellModel() {
		Vector<Object> datavectortemp = new Vector<Object>();
		// The first matrix decides how many named header columns are added.
		double d[][] = (double[][]) this.itsValueList.get(0);
		this.itsHeaderVector.add(" ");
		for (int j = 0; j < d[0].length; j++) {
			String s = (String) this.itsHeader[j + 1];
			this.itsHeaderVector.add(s);
		}
		for (int k = 0; k < d.length; k++) {
			Vector<Object> cellVector = new Vector<Object>();
			// Each row takes the name of the column with the same index.
			cellVector.add(this.itsHeaderVector.get(k + 1));	
			for (int i = 0; i < d[k].length; i++) {
				List<String> tempList = new ArrayList<String>();
				for (int p = 0; p < this.itsListCount; p++) {
					// The loop bounds follow the matrix read last, so the matrices must match in
					// shape.
					d = (double[][]) this.itsValueList.get(p);
					double pv = d[k][i];
					// Double.MAX_VALUE stands for an empty entry and is stored as null.
					if (pv == Double.MAX_VALUE) {
						tempList.add(null);
					} else {
						String s = MathUtility.format(pv, 3);
						// Values from the second matrix are shown in parentheses, for example
						// "(0.004)".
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
