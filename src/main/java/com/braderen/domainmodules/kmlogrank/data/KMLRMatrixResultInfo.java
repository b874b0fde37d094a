package com.braderen.domainmodules.kmlogrank.data;

import com.braderen.tma.data.ResultInfo;
import com.braderen.utility.MathUtility;
import com.braderen.utility.table.CustomTableCellModel;
import com.braderen.utility.table.PDefaultTableModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Result for log-rank multiple comparison between groups.
 * KMLRMatrixResultInfo.java
 * 
 */
public class KMLRMatrixResultInfo extends ResultInfo implements Serializable{
	
	static final long serialVersionUID = -8089557286287907130L;
	
	/** The itsLRValue. */
	private double[][] itsLRValue;
	
	/** The itsPValue. */
	private double[][] itsPValue;
	
	/** The itsHeader. */
	private String[]itsHeader;
	
	/**
	 * Instantiates a new KMLR matrix result info.
	 * 
	 * @param aLRValue the a LR value
	 * @param aPValue the a P value
	 * @param aHeader the a header
	 */
	public KMLRMatrixResultInfo( double[][] aLRValue,double[][] aPValue, String[] aHeader )
	{
		// Both arrays are kept as passed, not copied, so the getters return the same arrays the
		// caller still holds.
		itsLRValue=aLRValue;
		itsPValue=aPValue;
		itsHeader=aHeader;
	}
	
	/**
	 * Gets the lR value.
	 * 
	 * @return the lR value
	 */
	public double[][] getLRValue()
	{
		return itsLRValue;
	}
	
	/**
	 * Gets the p value.
	 * 
	 * @return the p value
	 */
	public double[][] getPValue()
	{
		return itsPValue;
	}
	
	/**
	 * Gets the header.
	 * 
	 * @return the header
	 */
	public String[] getHeader(){
		return itsHeader;
	}
	
	/* (non-Javadoc)
	 * @see com.braderen.tma.data.ResultInfo#getTableModel()
	 */
	public PDefaultTableModel getTableModel()
	{
		Vector list=new Vector();//List containing vector objects of rows
		Vector row;//List containing objects of columns (first object specifies the row header)
		final Vector columnHeader = new Vector();//Vector containing column header
		List resultList=new ArrayList();
		resultList.add(itsLRValue);
		resultList.add(itsPValue);
		// The LR matrix sets the table size, so the P matrix needs at least the same shape or
		// indexing fails.
		double[][] result=(double[][])resultList.get( 0 );
		// itsHeader needs at least two entries; the first two are joined into the corner header.
		columnHeader.add( itsHeader[0]+" "+itsHeader[1] );
		
		for(int i=0;i<result[0].length;i++)
		{
			columnHeader.add( new StringBuffer().append( i+1 ).toString() );
		}
		
		for(int i=0;i<result.length;i++){	
			row = new Vector();
			// Row labels reuse column labels 1..n, so the matrix may not have more rows than
			// columns, or get(i+1) runs past the end.
			row.add( columnHeader.get( i+1 ) );
			
			List rowItems;
			for(int j=0;j<result[i].length;j++)
			{
				rowItems=new ArrayList();
				for(int k=0;k<resultList.size();k++)
				{
					// This reassigns result, so after the first cell the loop bounds read the P
					// matrix; both matrices should match in shape.
					result=(double[][])resultList.get( k );
					double value=result[i][j];
					// Double.MAX_VALUE marks a cell with no value and becomes a null entry.
					if(value == Double.MAX_VALUE)
					{
						rowItems.add( null );
					}
					else
					{
						String strVal = MathUtility.format(value, 3);
						// Index 1 is the P matrix, so each P value is shown in parentheses under
						// its LR value.
						if(k == 1)strVal = new StringBuffer().append("(").append(strVal).append(")").toString();
						rowItems.add(strVal);
					}
				}
				row.add(new  CustomTableCellModel(rowItems, false));
			}//for ends
			list.add(row);
		}//for ends
		PDefaultTableModel resultTable = new PDefaultTableModel(list,columnHeader);
		return resultTable;
	}
	
	/**
	 * Both bold lookups return a single index, 0.
	 */
	public int[] getBoldRowIndexes(){
		return new int[1];
	}

	public int[] getBoldColumnIndexes(){
		return new int[1];
	}

}
