/*
 * Builds a fresh white panel of centered labels on every call. A CustomTableCellModel holding a
 * List becomes one line per element. One holding a String becomes one label, in bold header font
 * when the row or column is listed in the index arrays. Any other value becomes one bold label.
 */
package com.braderen.utility.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class MatrixGroupMultiLineCellRenderer  extends JPanel implements TableCellRenderer {	
	private Color itsBackGround =Color.white;
	private Color itsForeGround =Color.black;
	
	/**
	 * Each default array holds a single zero, so the no-argument renderer makes String cells bold
	 * in row 0 and column 0.
	 */
	int itsRowIndex [] =new int[1];
	
	int itsColIndex[] = new int[1];
	
	public MatrixGroupMultiLineCellRenderer()
	{
		
	}
	
	public MatrixGroupMultiLineCellRenderer(int rowIndex[], int colIndex[])
	{
		itsRowIndex = rowIndex;
		itsColIndex = colIndex;
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value,
	     boolean isSelected,boolean hasFocus, int row, int column)
	 {
		JPanel cellPanel = new JPanel();	
		
		cellPanel.setForeground(itsForeGround);
	    
		cellPanel.setBackground(itsBackGround);
		
		cellPanel.setBorder(BorderFactory.createEmptyBorder());
		
		cellPanel.setAlignmentX(JPanel.CENTER_ALIGNMENT);
		cellPanel.setAlignmentY(JPanel.CENTER_ALIGNMENT);
		
		JLabel line = new JLabel();		
		line.setFont(table.getFont());
		line.setHorizontalAlignment(SwingConstants.CENTER);
		
		if(value instanceof CustomTableCellModel)
		{
			if (((CustomTableCellModel)value).getValue() instanceof List)
			{
				// GridLayout(0,1) stacks any number of lines in a single column.
				cellPanel.setLayout(new GridLayout(0,1));
				List lines =(List)((CustomTableCellModel)value).getValue();
				for(int i=0;i<lines.size();i++)
				{	
					// A null element shows "-" and ends the loop, so any later elements are not
					// shown.
					if(lines.get(i)==null)
					{
						line.setText("-");
						cellPanel.add(line);
						break;
					}
					line.setText(lines.get(i).toString());
					cellPanel.add(line);
					line = new JLabel();
					line.setFont(table.getFont());
					line.setHorizontalAlignment(SwingConstants.CENTER);
					
				}  
				return cellPanel;
			}
			else if (((CustomTableCellModel)value).getValue() instanceof String)
			{
				// The label is added inside these loops, so a String cell with empty index arrays
				// renders as an empty panel; adding the same label again keeps one copy.
				for(int j=0;j<itsColIndex.length;j++)
				{	
					
					if(column == itsColIndex[j])
					{
						
						line.setFont(new Font(table.getTableHeader().getFont().getFamily(),Font.BOLD,
								table.getTableHeader().getFont().getSize()) );
						
					}
					
					line.setText(value.toString());
					cellPanel.add(line);
			    }
				
				for(int i=0;i<itsRowIndex.length;i++)
				{	
					
					if(row == itsRowIndex[i])
					{
						line.setFont(new Font(table.getTableHeader().getFont().getFamily(),Font.BOLD,
								table.getTableHeader().getFont().getSize()));
						
					}
					
					line.setText(value.toString());
					cellPanel.add(line);
			    }
				
				return cellPanel;
			}
		}
		else
		{

			line.setFont(new Font(table.getTableHeader().getFont().getFamily(), Font.BOLD, table
					.getTableHeader().getFont().getSize()));	
			line.setText(value == null ? "" : value.toString());
			cellPanel.add(line);
			return cellPanel;
		}
		// Reached for a CustomTableCellModel whose value is neither a List nor a String, which
		// gives an empty panel.
		return cellPanel;		
     }
}
