package com.braderen.utility.table;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

import javax.swing.JLabel;

/**
 * Column header model for a table.
 */
public class ColumnHeaderModel implements Serializable{
	/**
	 * default serial version id.
	 */
	static final long serialVersionUID=-8087757285987907130L;
	
	/**
	 *if bold is set true header is bold.
	 */
	private boolean isToBold =false;
	
	/**
	 * alignment provides the alignment of the column. the default value is JLabel.RIGHT_ALIGNMENT.
	 */
	private float itsAlignment=JLabel.RIGHT_ALIGNMENT;
	
	/**
	 * This is a SwingConstants horizontal value for the cells, unlike the float header alignment
	 * above. CustomTableCellRenderer reads it for every cell in the column.
	 */
	private int itsCellAlignment=JLabel.RIGHT;
	/**
	 * background color for the header is white by default.
	 */
	private Color itsBackgroundColor=Color.white;
	
	/**
	 * the font of the column header. by default the font is courier new /plain/ 12.
	 */
	private Font itsFont=new Font("Courier New",Font.PLAIN,12);
	
	/**
	 * String array for the columns of the table.
	 */
	private String itsColumnStrings[];
	
	/**
	 * preferredwidth of a column.
	 */
	private int itsPreferredWidth =-1;
	
	/**
	 * constructor which initializes the variables.
	 * @param columnStrings array of strings for the column names.
	 */
	public ColumnHeaderModel(String[] columnStrings){
		// The array is stored as given, so later changes to the caller's array show through here.
		itsColumnStrings =columnStrings;
	}
	
	/**
	 * constructor which initializes the variables.
	 * @param columnStrings array of strings for the column names.
	 * @param isBold sets bold or plain.
	 */
	public ColumnHeaderModel(String[] columnStrings,boolean isBold){
		itsColumnStrings =columnStrings;
		isToBold =isBold;		
	}
	
	/**
	 * constructor which initializes the variables
	 * @param columnStrings array of strings for the column names.
	 * @param isBold sets bold or plain.
	 * @param preferredWidth maximum width for the column.
	 */
	public ColumnHeaderModel(String[] columnStrings,boolean isBold,int preferredWidth){
		// A width of -1 counts as not set.
		this(columnStrings,isBold);
		itsPreferredWidth =preferredWidth;	
	}
	
	/**
	 * constructor which initializes the variables.
	 * @param columnStrings array of strings for the column names.
	 * @param isBold sets bold or plain
	 * @param alignment sets the alignment of the column.
	 */
	public ColumnHeaderModel(String[] columnStrings,boolean isBold,float alignment){
		itsColumnStrings =columnStrings;
		isToBold =isBold;	
		itsAlignment=alignment;
	}
	
	/**
	 * cellAlignment takes JLabel.LEFT, CENTER or RIGHT. The preferred width stays -1, which means
	 * not set.
	 */
	public ColumnHeaderModel(String[] columnStrings,boolean isBold,float alignment, int cellAlignment){
		itsColumnStrings =columnStrings;
		isToBold =isBold;	
		itsAlignment=alignment;
		itsCellAlignment=cellAlignment;
	}
	
	/**
	 * constructor which initializes the variables.
	 * @param columnStrings array of strings for the column names.
	 * @param isBold sets bold or plain.
	 * @param alignment sets the alignment of the column.
	 * @param preferredWidth maximum width for the column.
	 */
	public ColumnHeaderModel(String[] columnStrings,boolean isBold,float alignment,int cellAlignment,int preferredWidth){
		this(columnStrings,isBold,alignment,cellAlignment);
		itsPreferredWidth =preferredWidth;	
	}

	/**
	 * returns the colum names for the table.
	 * @return String[] the column names for the table.
	 */
	public String[] getColumnStringArray(){
		// This returns the stored array itself.
		return itsColumnStrings;
	}
	
	/**
	 * this function is used to check whether the column name has to be displayed in bold or plain.
	 * @return true if bold, else false.
	 */
	public boolean isBold(){
		return isToBold;
	}
	
	/**
	 * this function is used to check whether the preferred width of the column has been set or not.
	 * @return true if preferred width is set, else returns false.
	 */
	public boolean isPreferredWidthSet(){
		// -1 is the marker for a width that was never set.
		if(itsPreferredWidth==-1){
			return false;
		}
		return true;
	}
	
	/**
	 * this functio returns the preferred width for the column.
	 * @return int the preferred width.
	 */
	public int getPreferredWidth(){
		return itsPreferredWidth;
	}
	
	/**
	 * prints the string representation of the column header.
	 */
	public String toString(){
		// At least one column string is needed, because an empty array throws here. Names are
		// joined with two spaces: {"A","B","C"} gives "A  B  C".
		String rval=itsColumnStrings[0];
		if(itsColumnStrings.length==1){
			return rval;
		}
		for(int i=0;i<itsColumnStrings.length;i++){
			if(i==0){
				rval =itsColumnStrings[i]+"  ";
				continue;
			}
			if(i==(itsColumnStrings.length)-1){
				rval =rval+itsColumnStrings[i];
				continue;
			}else{
				rval =rval+itsColumnStrings[i]+"  ";
			}
		}
		return rval;
	}
	
	/**
	 * @return the alignment of the column header
	 */
	public float getAlignment(){
		return itsAlignment;
	}
	
	/**
	 * sets the alignment for the column header. 
	 * @param alignment should be one of the following : JLabel.CENTER_ALIGNMENT  JLabel.LEFT_ALIGNMENT,  JLabel.RIGHT_ALIGNMENT
	 */
	public void setAlignment(float alignment){
		itsAlignment=alignment;
	}
	public int getCellAlignment(){
		return itsCellAlignment;
	}
	
	/**
	 * sets the horizontal alignment for the cells of the column. 
	 * @param alignment should be one of the following : JLabel.CENTER  JLabel.LEFT,  JLabel.RIGHT
	 */
	public void setCellAlignment(int alignment){
		itsCellAlignment=alignment;
	}
	
	/**
	 * returns the background color of the column header.
	 * @return Color the background color.
	 */
	public Color getBackgroundColor(){
		return itsBackgroundColor;
	}
	
	/**
	 * sets the background color for the column header.
	 * @param backgroundColor the background color for the column header.
	 */
	public void setBackgroundColor(Color backgroundColor){
		itsBackgroundColor=backgroundColor;
	}
	
	/**
	 * returns the font of the column header.
	 * @return Font the font for the column header.
	 */
	public Font getFont(){
		return itsFont;
	}
	
	/**
	 * sets the font for the column header.
	 * @param font
	 */
	public void setFont(Font font){
		itsFont=font;
	}
}
