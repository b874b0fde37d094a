/*
 * Holds one log-rank result, filled through setters: matrices of pairwise statistics and p-values,
 * the overall statistic and p-value, and a two-part header. getTableModel turns the two matrices
 * into table rows in which each cell pairs a statistic with its p-value. Double.MAX_VALUE in
 * either matrix marks a slot left empty. The header must be set before getTableModel, because the
 * first column title is built from its first two entries.
 */
package com.braderen.domainmodules.lr.data;

import com.braderen.tma.data.ResultInfo;
import com.braderen.utility.MathUtility;
import com.braderen.utility.table.CustomTableCellModel;
import com.braderen.utility.table.PDefaultTableModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class LRResultInfo extends ResultInfo{

    private double[][] itsLRValue;
    private double[][] itsPValue;

    private double itsOverallLRValue;
    private double itsOverallPValue;

    private String[] itsHeader;
    
	public LRResultInfo()
		{
		}
	
	public LRResultInfo(int pResultCatalog)
		{
			super (pResultCatalog);
		}

    public void setOverallLRValue(double pValue)
    {
        itsOverallLRValue= pValue;
    }

    public void setOverallPValue(double pValue)
    {
        itsOverallPValue= pValue;
    }

    public void setLRValue(double[][] pValue)
        {
            itsLRValue= pValue;
        }

    public void setPValue(double[][] pValue)
    {
        itsPValue= pValue;
    }

    public double getOverallLRValue()
    {
        return itsOverallLRValue;
    }

    public double getOverallPValue()
    {
        return itsOverallPValue;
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

    public void setHeader( String[] pHeader )
    {
        itsHeader= pHeader;
    }

	public PDefaultTableModel getTableModel()
		{
			Vector Data= new Vector();
			Vector RData= new Vector();
			Vector HVector= new Vector();
			// The statistic matrix must come first and the p-value matrix second, because the cell
			// loop wraps only index k == 1 in parentheses.
			List VList= new ArrayList();
			VList.add( itsLRValue );
			VList.add( itsPValue );
			double[][] Value= (double[][])VList.get( 0 );

			HVector.add( new StringBuffer( String.valueOf( itsHeader[0] ) ).append( " " ).append( itsHeader[1] ).toString() );
			// Column titles run from "1" to n, where n is the length of the first statistic row.
			// Row labels reuse these titles through HVector.get(i + 1), so there can be no more
			// rows than columns.
			for ( int i= 0; i < Value[0].length; i++ )
				{
					HVector.add( new StringBuffer( String.valueOf( ( i + 1 ) ) ).toString() );
				}

			// *** Data Vector
			for ( int i= 0; i < Value.length; i++ )
				{
					Vector RowData= new Vector();
					RowData.add( HVector.get( i + 1 ) );
					for ( int j= 0; j < Value[i].length; j++ )
						{
							List VC= new ArrayList();
							for ( int k= 0; k < VList.size(); k++ )
								{
									// Value ends up pointing at the p-value matrix, and the outer
									// loop bounds then read it, so both matrices need the same
									// shape. For each cell the list holds the formatted statistic,
									// then the formatted p-value in parentheses, with null for a
									// Double.MAX_VALUE slot.
									Value= (double[][])VList.get( k );
									double SP= Value[i][j];
									if ( SP == Double.MAX_VALUE )
										VC.add( null );
									else
										{
											String Str= MathUtility.format( SP, 3 );
											if ( k == 1 )
												VC.add( new StringBuffer( "(" ).append( Str ).append( ")" ).toString() );
											else
												VC.add( Str );
										}
								}
							RowData.add( new CustomTableCellModel( VC , false));
						}
					RData.add( RowData );
				}

			PDefaultTableModel CModel= new PDefaultTableModel(RData,HVector);
			return CModel;
		}

    /**
     * Returns a one-element array holding 0, so only row 0 is requested as bold; the column method
     * below does the same for column 0.
     */
    public int[] getBoldRowIndexes()
    {
        return new int[1];
    }

    public int[] getBoldColumnIndexes()
    {
        return new int[1];
    }

}
