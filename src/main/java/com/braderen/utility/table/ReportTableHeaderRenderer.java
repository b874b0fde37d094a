/*
 * Renders a JTable header cell for a ColumnHeaderModel value as a vertical panel with one label
 * per header line. Each label takes the model's font, boldness, alignment and background. Any
 * other value is passed to the table's default renderer for its class. Rendering also sets the
 * column's minimum and preferred width, so painting the header resizes columns as a side effect.
 * The width comes from the model's preferred width when it is set, from the widest cell or column
 * name for column 0, or from a character-count estimate for other columns.
 */
package com.braderen.utility.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Table header renderer that stacks the lines of a ColumnHeaderModel in a panel,
 * using the font, alignment and background color of that model.
 * @see javax.swing.table.TableCellRenderer
 */
public class ReportTableHeaderRenderer implements TableCellRenderer
{

    ColumnHeaderModel itsColumnHeaderModel = null;
    boolean isDummyVariableHeader = false;

    /**
     * Estimated pixels per character, used to turn a character count into a column width.
     */
    private final int PIXEL_CHAR_VALUE = 8;
    /**
     * Fewest characters a column other than the first is sized for, so a header of up to eight
     * characters still gets (8 + 2) * 8 = 80 px.
     */
    private final int MIN_NO_CHAR = 8;
  

public ReportTableHeaderRenderer()
  {
  }

  /**
   * When true, each header line with '(' after its first character is shown only from the '('
   * onward.
   */
  public ReportTableHeaderRenderer(boolean isDummy)
  {
      isDummyVariableHeader = isDummy;

  }
  public ReportTableHeaderRenderer(ColumnHeaderModel columnHeaderModel)
  {
      itsColumnHeaderModel = columnHeaderModel;
  }

  public Component getTableCellRendererComponent(JTable table, Object
    value, boolean isSelected, boolean hasFocus, int row, int column)
  {
       Object objToReturn = null;
       JPanel panel = new JPanel();
       panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
       String[] arrValue = (String[])null;
       JLabel label = null;
       Font font = null;

       if(value instanceof ColumnHeaderModel)
       {


            arrValue =new String[((ColumnHeaderModel)value).getColumnStringArray().length];
            String [] strArr = ((ColumnHeaderModel)value).getColumnStringArray();
            for(int iCounter=0;iCounter < strArr.length; iCounter++)
            {
                String text = (String) strArr[iCounter];
                int index = text.indexOf('(');

                // For example "Weight (kg)" becomes "(kg)". A line starting with '(' or without
                // one is shown whole, because the index must be above 0.
                if(isDummyVariableHeader && index > 0)
                      label = new JLabel(text.substring(index));
                else
                     label = new JLabel(text);
                font = ((ColumnHeaderModel)value).getFont();
               // Change the background color of the panel with the background color of ColumnHeaderModel
               panel.setBackground(((ColumnHeaderModel)value).getBackgroundColor());
               panel.setOpaque(true);
               if(((ColumnHeaderModel)value).isBold())
                  label.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
                else
                  label.setFont(new Font(font.getName(), Font.PLAIN, font.getSize()));

                label.setAlignmentX(((ColumnHeaderModel)value).getAlignment());
                // Change the background color of the label with the background color of ColumnHeaderModel
                label.setBackground(((ColumnHeaderModel)value).getBackgroundColor());
                label.setOpaque(true);
                panel.add(label);
                // A 3 px vertical gap follows each stacked line.
                panel.add(Box.createRigidArea(new Dimension(0,3)));

               // calculate minimum width for current column
                if(((ColumnHeaderModel)value).isPreferredWidthSet())
                       table.getColumnModel().getColumn(column).setMinWidth(((ColumnHeaderModel)value).getPreferredWidth());
                else if(column == 0)
                {
                     // Column 0 is sized to the pixel width of its longest text in the current
                     // label's font, so a bold header font widens it.
                     String str = calculateColumnWidthAsPerValues(table, column);
                     int curFontSize = label.getFontMetrics(label.getFont()).stringWidth(str);
                     table.getColumnModel().getColumn(column).setMinWidth(curFontSize);
                     table.getColumnModel().getColumn(column).setPreferredWidth(curFontSize);
                }
                else
                {
                    int currennValue = calculateMaximumColumnWidth(strArr);
                    table.getColumnModel().getColumn(column).setMinWidth(currennValue);
                    table.getColumnModel().getColumn(column).setPreferredWidth(currennValue);
                }
            }/* end of inner loop */




            panel.setAlignmentX(0.0f);
            objToReturn = panel;
       }
       else
       {
           // A non-model value gets the component the table would use for its class.
           TableCellRenderer renderer = table.getDefaultRenderer( value.getClass() );
           objToReturn = renderer.getTableCellRendererComponent(table, value,isSelected, hasFocus, row, column);
       }
       return  (Component) objToReturn;
  }//getTableCellRendererComponent()

  /**
   * Returns (longest line length, raised to at least MIN_NO_CHAR, plus 2) * PIXEL_CHAR_VALUE; for
   * example, a longest line of 12 characters gives 14 * 8 = 112 px. The array must have at least
   * one element, since index 0 is read unconditionally.
   */
  private int calculateMaximumColumnWidth(String[] strArrayColumn)
  {
      int currentValue = 0;
      String strTemp = strArrayColumn[0];
      currentValue = strTemp.length();

      for(int mCounter = 1; mCounter < strArrayColumn.length ; mCounter++)
      {
          if(strArrayColumn[mCounter].length() > currentValue)
          {
              currentValue = strArrayColumn[mCounter].length();
          }
      }
      if(currentValue < MIN_NO_CHAR)
          currentValue = MIN_NO_CHAR;
      return (currentValue + 2 )  * PIXEL_CHAR_VALUE;
  }

  /**
   * Returns the longest of the column's cell toString values and its trimmed name, with 'A'
   * appended as one character of padding. On equal length the earlier cell wins, and the name
   * replaces it only when strictly longer. With no rows the name alone is used. Every cell must be
   * non-null, since toString is called on it.
   */
  private String calculateColumnWidthAsPerValues(JTable table, int column)
  {
      int currentValue = 0;
      String strTemp = "";

      int rowCount = table.getRowCount();

      for(int iCounter = 0; iCounter < rowCount; iCounter++)
      {
          int size = table.getValueAt(iCounter, column).toString().length();
          if(size > currentValue)
          {
              currentValue = size;
              strTemp = table.getValueAt(iCounter, column).toString();
          }
      }/* end of loop */
      // The column name may be longer than every value in the column
      String str = table.getColumnName( column ).trim();

      if(str.length() > currentValue)
      {
          currentValue = str.length(); // Assign new value
          strTemp = str;
      }
      
       ++currentValue;
       strTemp = strTemp + 'A';
      
      return strTemp;
  }/* end of calculateColumnWidthAsPerValues() */

}
