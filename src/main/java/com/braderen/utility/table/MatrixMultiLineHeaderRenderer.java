package com.braderen.utility.table;

import com.braderen.utility.Utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 *<p>Description: This class renders/formats a multi-line header in a JTable </p>
 */
public class MatrixMultiLineHeaderRenderer implements TableCellRenderer {

	//color to fill the cell with
	private Color itsBackGround = Color.white;

	//color for letters
	private Color itsForeGround = Color.black;

  /**
   * <p>Description: This method returns the header cell renderer </p>
   * @param table an instance of JTable
   * @param value object to be rendered
   * @param isSelected a boolean value flag
   * @param hasFocus a boolean value flag
   * @param row int JTable row index
   * @param column int JTable column index
   * @return Component the header cell renderer
   **/
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		//Create a default panel
		JPanel iPanel = new JPanel();
		// It is opaque so the white background covers the header area under the label.
		iPanel.setOpaque(true);
		iPanel.setBackground(itsBackGround);
		iPanel.setBorder(BorderFactory.createEmptyBorder());
		// One column, so each added label takes a full-width row.
		iPanel.setLayout(new GridLayout(0,1));

		//Create a default JLabel, to be added to iPanel
		JLabel iLabel = new JLabel();
		// Bold, in the family and size of the table header's own font.
		iLabel.setFont(new Font(table.getTableHeader().getFont().getFamily(),Font.BOLD,table.getTableHeader().getFont().getSize()));
		iLabel.setHorizontalAlignment(JLabel.CENTER);
		iLabel.setAlignmentX(0.5f);

		//Column indexes below -1 get an empty panel
		if(column < -1 ) {
		    return iPanel;
		}

		//Create a JLabel, and add the present data in the VECTOR
		if(Utility.parseFormatEnglish(value.toString()))
			iLabel.setText(Utility.getLocalFormatString(new StringBuffer(value.toString()).toString()));
		else
			iLabel.setText(new StringBuffer(value.toString()).toString());
		iPanel.add(iLabel);

		//Finally return the iPanel on to the columns of the matrix multi line format JTable
		return iPanel;
	}
}
