/*
 * Wraps one table cell's value with display hints (a bold flag, a horizontal alignment and a
 * foreground color), which renderers read back through the getters.
 */
package com.braderen.utility.table;

import java.awt.Color;
import java.io.Serializable;

import javax.swing.JLabel;

/**
 * table cell model.
 */
public class CustomTableCellModel implements Serializable{
	/**
	 * default serial version id.
	 */
	static final long serialVersionUID=-7225427173965858695L;
	
	private boolean isToBold =false;
	private Object itsValue;
	private int itsCellAlignment=JLabel.RIGHT;
	private Color itsCellForegroundcolor = Color.black;
	public CustomTableCellModel(Object value,boolean isBold){
		itsValue=value;
		isToBold =isBold;			
	}

	public CustomTableCellModel(Object value,boolean isBold,int alignment){
		itsValue=value;
		isToBold =isBold;			
		itsCellAlignment=alignment;
	}
	
	/**
	 * The alignment and the color come from separate constructors, so a cell built with a Color
	 * keeps JLabel.RIGHT, and one built with an alignment keeps black.
	 */
	public CustomTableCellModel(Object value,boolean isBold,Color c){
		itsValue=value;
		isToBold =isBold;	
		itsCellForegroundcolor = c;
	}
	
	public boolean isBold()
	{
		return isToBold;
	}
	
	public int getCellAlignment()
	{
		return itsCellAlignment;
	}
	public Color getCellForegroundcolor(){
		return itsCellForegroundcolor;
	}
	
	/**
	 * Delegates to the wrapped value, so a null value throws NullPointerException here.
	 */
	public String toString()
	{
		return itsValue.toString();
	}
	
	public Object getValue()
	{
		return itsValue;
	}
}
