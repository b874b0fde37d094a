/*
 * Shows pairwise log-rank results as a table built on MatrixTablePanel. Both constructors pass
 * their arguments to the superclass, set the same HTML tooltip and then call init().
 * convertToTableCellModel fills the inherited header and data vectors from the inherited value
 * list in the same layout as LRResultInfo's table model. That layout is a label column followed by
 * one numbered column per matrix column, with each cell listing the statistic and the p-value in
 * parentheses.
 */
package com.braderen.domainmodules.lr.gui;

import com.braderen.utility.MathUtility;
import com.braderen.utility.table.CustomTableCellModel;
import com.braderen.utility.table.MatrixTablePanel;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.Color;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;

public class LogRankTablePanel extends MatrixTablePanel {

	public LogRankTablePanel(PDefaultTableModel pTableModel,
			String[] pTableHeader, Color pTableTitleBackgroundColor,
			Color pTableTitleForegroundColor,boolean pIsTablePanelMaximizeButtonEnable) {
		super(pTableModel,pTableHeader, pTableTitleBackgroundColor, pTableTitleForegroundColor, pIsTablePanelMaximizeButtonEnable);
		itsToolTipText="<html>Log Rank<BR>(p-Values)</html>";
		init();
	}
	
	public LogRankTablePanel(PDefaultTableModel pTableModel,
			String[] pTableHeader, Color pTableTitleBackgroundColor,
			Color pTableTitleForegroundColor,boolean pIsTablePanelMaximizeButtonEnabled, int[] pBoldRowIndex, int[] pBoldColumnIndex) {
		super(pTableModel, pTableHeader, pTableTitleBackgroundColor,
				pTableTitleForegroundColor, pIsTablePanelMaximizeButtonEnabled, pBoldRowIndex, pBoldColumnIndex);	
		itsToolTipText="<html>Log Rank<BR>(p-Values)</html>";		
		init();
	}
	
	/**
	 * Column 0 keeps its width. Every later column gets the width of "WWWW" in the header font
	 * plus 10 pixels.
	 */
	public void setColumnWidth(JTable pTable) {
		FontMetrics itsFM = pTable.getTableHeader().getFontMetrics(
				pTable.getFont());
		for (int i = 1; i < pTable.getModel().getColumnCount(); i++) {
			int preferredWidth = itsFM.stringWidth("WWWW");
			(pTable.getColumnModel().getColumn(i)).setPreferredWidth(preferredWidth+10);
		}		
	}


	public void convertToTableCellModel() {	
		Vector HVector= new Vector();
		// The first list entry sets the shape: the length of its first row gives the number of
		// numbered columns and its row count gives the number of rows. itsHeader must hold at
		// least two entries. itsHeaderVector is appended to and not cleared, so the label lookup
		// at i + 1 only lines up when it starts empty.
		double[][] Value= (double[][])itsValueList.get( 0 );
		itsHeaderVector.add( new StringBuffer( String.valueOf( itsHeader[0] ) ).append( " " ).append( itsHeader[1] ).toString() );
		for ( int i= 0; i < Value[0].length; i++ )
			{
				String tmpStr = new StringBuffer( String.valueOf( ( i + 1 ) ) ).toString();
				
				itsHeaderVector.add( tmpStr );
			}

		for ( int i= 0; i < Value.length; i++ )
			{
				Vector RowData= new Vector();
				RowData.add( itsHeaderVector.get( i + 1 ) );
				for ( int j= 0; j < Value[i].length; j++ )
					{
						List VC= new ArrayList();
						// itsListCount limits how many matrices feed each cell. Entry 1 is wrapped
						// in parentheses and Double.MAX_VALUE becomes null, as in the result
						// model.
						for ( int k= 0; k < itsListCount; k++ )
							{
								Value= (double[][])itsValueList.get( k );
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
				itsDataVector.add( RowData );
			}
		return;
	}

}
