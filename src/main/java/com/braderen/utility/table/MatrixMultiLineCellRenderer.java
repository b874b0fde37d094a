package com.braderen.utility.table;

import com.braderen.domainmodules.grouping.data.IGroupColorConstants;
import com.braderen.utility.Utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 *<p>Description: This class renders/formats a multi-line row in a JTable </p>
 */
public class MatrixMultiLineCellRenderer extends JPanel implements TableCellRenderer {

	//color to fill the cell with
	private Color itsBackGround = Color.white;

	//color for letters
	private Color itsForeGround = Color.black;

	//row and column indexes whose cells are rendered in bold
	int itsRowIndex[] = new int[1];
	int itsColIndex[] = new int[1];

	//values at or below this threshold are shown in bold for HC biomarker tables
	private static double THREASHOLD_05 = 0.05;
	boolean isHCBiomarker = false; 

	/**
	 * Constructor used to set bold fonts at specific cells
	 **/
	public MatrixMultiLineCellRenderer(int rowIndex[], int colIndex[]) {
		// Both arrays are kept by reference, so later changes by the caller show in the next
		// paint. With the default constructor each array holds a single 0, so row 0 and column 0
		// are bold in String cells.
		this.itsRowIndex = rowIndex;
		this.itsColIndex = colIndex;
	}

	// Default constructor
	public MatrixMultiLineCellRenderer() {}

  /**
   * <p>Description: This method returns the cell renderer </p>
   * @param table an instance of JTable
   * @param value object to be rendered
   * @param isSelected a boolean value flag
   * @param hasFocus a boolean value flag
   * @param row int JTable row index
   * @param column int JTable column index
   * @return Component the cell renderer
   **/
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		//Create a default panel
		JPanel iPanel = new JPanel();
		// Each call builds a new panel and label, so no state carries from one cell to the next.
		// This renderer's own JPanel is never returned.
		iPanel.setForeground(itsForeGround);
		iPanel.setBackground(itsBackGround);
		iPanel.setBorder(BorderFactory.createEmptyBorder());
		iPanel.setAlignmentX(0.5f);
		iPanel.setAlignmentY(0.5f);

		//Create a default JLabel, to be added to iPanel
		JLabel iLabel = new JLabel();
		iLabel.setFont(table.getFont());
		iLabel.setHorizontalAlignment(JLabel.CENTER);

		//If the object to render is a CustomTableCellModel, its value is a list
		//of lines or a single string
		if(value instanceof CustomTableCellModel) {
			if(((CustomTableCellModel)value).getValue() instanceof List) {
				// One column with as many rows as labels are added, so the lines stack and share
				// the cell height equally.
				iPanel.setLayout(new GridLayout(0,1));
				List iRowData = (List)((CustomTableCellModel)value).getValue();
				//Create a JLabel, and add the present data in the VECTOR
				for( int i=0;i<iRowData.size() ; i++){
					// A null line shows "-" and ends the cell. Lines already added stay, and the
					// lines after it are not shown.
					if(iRowData.get(i) == null) {
						iLabel.setText("-");
						iPanel.add(iLabel);
						return iPanel;
					}
					else if(iRowData.get(i).equals("*")) {
						iLabel.setText("*");
						iPanel.add(iLabel);
					}
					else {
						Object cell = iRowData.get(i);
						if (cell instanceof ArrayList) {
							ArrayList cellData = (ArrayList)cell;
							// An ArrayList line is [value, superscript] and needs at least two
							// elements. The text is wrapped in html so JLabel draws the sup tag.
							iLabel.setText("<html><head><body>"+Utility.formatInLocale(cellData.get(0).toString())+"<sup>"+cellData.get(1)+"</sup></body></html>");
						} else {
							iLabel.setText(Utility.getLocalFormatString(cell.toString()));
							//The second line holds a bracketed value; bold it when it is within the threshold
							if(isHCBiomarker && i == 1) {
								try {
									// This drops the first and last character, e.g. "(0.03)" gives
									// 0.03, which is at most 0.05, so it is bold. Text that
									// doesn't parse, or is shorter than two characters, is ignored
									// and keeps the table font.
									if(Double.parseDouble(cell.toString().substring(1,cell.toString().length()-1)) <= THREASHOLD_05)
										iLabel.setFont(new Font(table.getTableHeader().getFont().getFamily(),Font.BOLD,table.getTableHeader().getFont().getSize()));
								} catch (Exception e) {
								}
							}
						}
						iPanel.add(iLabel);
					}
					// Each line needs its own label, because adding the same JLabel to a panel
					// again only moves it to the end.
					iLabel = new JLabel();
					iLabel.setFont(table.getFont());
					iLabel.setHorizontalAlignment(JLabel.CENTER);
				}

			}
			else if(((CustomTableCellModel)value).getValue() instanceof String) {
				//Create a JLabel, and add the present data in the VECTOR
				for( int i=0;i<itsColIndex.length ; i++)
				{
					// The same label is added once per listed column and once per listed row. A
					// Swing panel keeps a single child for it, so the cell shows one label, bold
					// if either the row or the column matches.
					if(column == itsColIndex[i])
					{
						iLabel.setFont(new Font(table.getTableHeader().getFont().getFamily(),Font.BOLD,table.getTableHeader().getFont().getSize()));
					}
					iLabel.setText(Utility.getLocalFormatString(value.toString()));
					iPanel.add(iLabel);
				}
					for( int i=0;i<itsRowIndex.length ; i++)
					{
						if(row == itsRowIndex[i])
						{
							iLabel.setFont(new Font(table.getTableHeader().getFont().getFamily(),Font.BOLD,table.getTableHeader().getFont().getSize()));
						}
						iLabel.setText(Utility.getLocalFormatString(value.toString()));
						iPanel.add(iLabel);
					}
				}
			}
			else {
				//Render superscripts for population name
				if (value instanceof ArrayList) {
					// The list is [name, superscript]. The superscript is drawn before the name,
					// and the cell is left aligned.
					ArrayList cellData = (ArrayList)value;
					JPanel myPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
					myPanel.setForeground(itsForeGround);
					myPanel.setBackground(itsBackGround);
					myPanel.setBorder(BorderFactory.createEmptyBorder());
					myPanel.setAlignmentX(0);
					myPanel.setAlignmentY(0);
					iLabel.setText("<html><head><body><sup>"+cellData.get(1).toString()+"</sup>"
					               +cellData.get(0).toString()+"</body></html>");
					iLabel.setFont(table.getFont());
					iLabel.setHorizontalAlignment(JLabel.LEFT);
					myPanel.add(iLabel);

					return myPanel;
				} else if (((String) value).indexOf("Cluster") != -1) {
					//Render Cluster
					String clsValue = value.toString();
					// The text after "Cluster" and one more character is parsed as the group
					// level, e.g. "Cluster 3" gives 3, which picks GROUPCOLOR_THREE. A non-numeric
					// rest throws NumberFormatException.
					iLabel.setForeground(getGroupcolor(Integer.parseInt(clsValue.substring(clsValue.indexOf("Cluster") + "Cluster".length()+ 1))));
					iLabel.setFont(new Font(table.getTableHeader().getFont().getFamily(), Font.BOLD, table.getTableHeader().getFont().getSize()));
					iLabel.setText(value.toString());
					JPanel myPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
					myPanel.setForeground(itsForeGround);
					myPanel.setBackground(itsBackGround);
					myPanel.setBorder(BorderFactory.createEmptyBorder());
					myPanel.setAlignmentX(0);
					myPanel.setAlignmentY(0);
					iLabel.setHorizontalAlignment(JLabel.LEFT);
					myPanel.add(iLabel);

					return myPanel;
				}
				else {
					//Render single value
					iLabel.setFont(new Font(table.getTableHeader().getFont().getFamily(),Font.BOLD,table.getTableHeader().getFont().getSize()));
					iLabel.setText(value.toString());
					iPanel.add(iLabel);
				}
			}

			// Finally return the iPanel on to the columns of the matrix multi line format JTable
			return iPanel;
	}

	/**
	 * Levels 1 to 10 map to group colors. 0 and any other value fall back to FOREGROUND_COLOR.
	 */
	private Color getGroupcolor(int presentLevel) {
		Color iForeground = IGroupColorConstants.FOREGROUND_COLOR;
		Color rtnColor;
		switch(presentLevel){
		case 0: {iForeground = IGroupColorConstants.FOREGROUND_COLOR; break;}
		case 1: {iForeground = IGroupColorConstants.GROUPCOLOR_ONE; break;}
		case 2: {iForeground = IGroupColorConstants.GROUPCOLOR_TWO; break;}
		case 3: {iForeground = IGroupColorConstants.GROUPCOLOR_THREE; break;}
		case 4: {iForeground = IGroupColorConstants.GROUPCOLOR_FOUR; break;}
		case 5: {iForeground = IGroupColorConstants.GROUPCOLOR_FIVE; break;}
		case 6: {iForeground = IGroupColorConstants.GROUPCOLOR_SIX; break;}
		case 7: {iForeground = IGroupColorConstants.GROUPCOLOR_SEVEN; break;}
		case 8: {iForeground = IGroupColorConstants.GROUPCOLOR_EIGHT; break;}
		case 9: {iForeground = IGroupColorConstants.GROUPCOLOR_NINE; break;}
		case 10: {iForeground = IGroupColorConstants.GROUPCOLOR_TEN; break;}
		default: {iForeground = IGroupColorConstants.FOREGROUND_COLOR; break;}
		}
		rtnColor = iForeground;
		return rtnColor;
	}

	/**
	 * This is read on every paint but only affects the second line of list cells.
	 */
	public void setHCBiomarker(boolean isHCBiomarker) {
		this.isHCBiomarker = isHCBiomarker;
	}
}
