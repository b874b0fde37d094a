/*
 * Renders a table cell as a label. The alignment comes from the column's ColumnHeaderModel, the
 * color depends on the text, and the bold or plain font comes from a wrapped CustomTableCellModel.
 * The table's model must be a PDefaultTableModel whose column vector holds a ColumnHeaderModel at
 * each column index, or the casts throw ClassCastException.
 */
package com.braderen.utility.table;

import com.braderen.commons.report.gui.ReportSectionPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CustomTableCellRenderer extends DefaultTableCellRenderer{
	public CustomTableCellRenderer(){
		
	}
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{		
		super.getTableCellRendererComponent(table, value, isSelected,hasFocus,row, column);
		setHorizontalAlignment(SwingConstants.CENTER);
		// A null value is treated as empty text.
		String s = value == null ? "" : value.toString();
		int index = s.indexOf('(');
		setHorizontalAlignment(((ColumnHeaderModel) ((PDefaultTableModel) table.getModel()).getColVector().get(column)).getCellAlignment());
		// Text with a '(' after its first character, such as "12 (3)", gets the section color; a
		// '(' at index 0, or no '(' at all, keeps black.
		if(index>0)
		{
			setForeground(ReportSectionPanel.SECTION_DUMMYCOLOR);
		}else{
			setForeground(Color.black);
		}
		if(column==0){
			String firstValue = s; 			
		}
				
		if(value instanceof CustomTableCellModel)
		{
			if(((CustomTableCellModel)value).isBold()==true)
			{
				setFont(new Font(ReportSectionPanel.FONT_NAME, Font.BOLD, ReportSectionPanel.CONTENT_FONTSIZE));
			}
			else 
			{
				setFont(new Font(ReportSectionPanel.FONT_NAME, Font.PLAIN, ReportSectionPanel.CONTENT_FONTSIZE));
			}
		}
		else 
		{
			setFont(new Font(ReportSectionPanel.FONT_NAME, Font.PLAIN, ReportSectionPanel.CONTENT_FONTSIZE));
		}
		return this;
	}
}
