/*
 * Holds a correlation value matrix, a p-value matrix and variable headers, and lays them out as a
 * display table. Each cell lists the value above its parenthesised p-value. Both matrices must
 * share one shape. itsHeader needs one more entry than there are columns, because entry 0 is
 * skipped.
 */
package com.braderen.domainmodules.correlation.data;

import com.braderen.tma.data.ResultInfo;
import com.braderen.utility.MathUtility;
import com.braderen.utility.table.CustomTableCellModel;
import com.braderen.utility.table.PDefaultTableModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CorrelationMatrixResultInfo extends ResultInfo implements Serializable
{
	static final long serialVersionUID = 8089557786887907130L;	
	private double[][] itsLRValue;
	private double[][] itsPValue;
	private String[] itsHeader;
	
	public CorrelationMatrixResultInfo(double[][] lrValue, double[][] pValue, String[] header)
	{
		itsLRValue = lrValue;
		itsPValue = pValue;
		itsHeader = header;
	}
	
	public double[][] getLRValue()
	{
		return itsLRValue;
	}
	
	public double[][] getPValue()
	{
		return itsPValue;
	}
	
	public String[] getHeader()
	{
		return itsHeader;
	}
	
	public PDefaultTableModel getTableModel()
	{
		Vector data = new Vector();
		Vector lineRow;
		Vector header = new Vector();
		List<double[][]> allColumnValue = new ArrayList();
		allColumnValue.add(itsLRValue);
		allColumnValue.add(itsPValue);
		// Loop bounds read matrixValue, which the cell loop reassigns to the p-value matrix, so
		// both matrices must have equal dimensions.
		double [][] matrixValue = allColumnValue.get(0);
		header.add(" ");
		
		for(int i=0; i<matrixValue[0].length; i++)
		{
			// Offset by one: with itsHeader {"x","A","B"} and 2 columns, the header row becomes {"
			// ","A","B"}.
			header.add(itsHeader[(i+1)]);
		}
		
		for(int i=0; i<matrixValue.length; i++)
		{
			lineRow = new Vector();				
			// The row label reuses the column header at i+1, so the matrix is treated as square;
			// more rows than columns throws ArrayIndexOutOfBoundsException.
			lineRow.add(header.get((i+1)));
			
			for(int j=0; j<matrixValue[i].length; j++)
			{
				List cellValueList = new ArrayList();
				
				for(int q=0; q<allColumnValue.size(); q++)
				{
					matrixValue = allColumnValue.get(q);
					double d = matrixValue[i][j];
					
					// Double.MAX_VALUE marks a missing entry and yields a null line, NaN is shown
					// as "*", and any other value is formatted to 3 decimals.
					if(d != Double.MAX_VALUE)
					{
						if(Double.isNaN(d))
						{
							cellValueList.add("*");
						}
						else
						{
							String valueString = MathUtility.format(d,3);
							
							// q == 1 is the p-value matrix, whose line is wrapped in parentheses.
							if(q == 1)
							{	
								cellValueList.add("("+valueString+")");
							}
							else
							{
								cellValueList.add(valueString);
							}
						}
					}
					else
					{
						cellValueList.add(null);
					}	
				}
				
				lineRow.add(new CustomTableCellModel(cellValueList, false));
			}
			data.add(lineRow);
		}		
		return new PDefaultTableModel(data, header);
	}
	
	/**
	 * Both bold-index methods return the one-element array {0}.
	 */
	public int[] getBoldRowIndexes()
	{
		int[] a = new int[1];
		return a;
	}
	
	public int[] getBoldColumnIndexes()
	{
		int[] a = new int[1];
		return a;
	}	
}
