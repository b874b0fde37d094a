/*
 * Wraps a PDefaultTableModel holding a contingency table and rebuilds it for display, turning
 * cells into CustomTableCellModel objects and headers into Strings. getConvertedModel returns the
 * rebuilt model only after getTableModel has run; before that, it returns the wrapped model as
 * given. The bold-index methods read the row and column counts of whichever model is current.
 */
package com.braderen.domainmodules.correlation.data;

import com.braderen.tma.data.ResultInfo;
import com.braderen.utility.table.CustomTableCellModel;
import com.braderen.utility.table.PDefaultTableModel;

import java.io.Serializable;
import java.util.Vector;

 public class ContigencyMatrixResultInfo extends ResultInfo implements Serializable
{
	static final long serialVersionUID = 8089557786879907130L;	
	/**
	 * Replaced by the constructor argument, or by getTableModel on each call. The no-argument
	 * constructor leaves this empty default model.
	 */
	PDefaultTableModel itsTableModel = new PDefaultTableModel();
	protected Vector itsDataVector = new Vector();
	protected Vector itsHeaderVector  = new Vector();
	
	public ContigencyMatrixResultInfo(PDefaultTableModel tabelmodel)
	{
		itsTableModel = tabelmodel;
	}

	public ContigencyMatrixResultInfo()
	{}

	/**
	 * Replaces cells of the wrapped model's row vectors in place, so the source data changes too.
	 * Rows that are not Vectors are left untouched. Headers are copied into a new itsHeaderVector on
	 * every call.
	 */
	public PDefaultTableModel getTableModel()
	{
		CustomTableCellModel cell = new CustomTableCellModel("",false);
		Vector fillDataVector = (Vector)itsTableModel.getRowDataVector();
		Vector fillHeaderVector  = (Vector)itsTableModel.getColVector();
		itsHeaderVector = new Vector();

		for(int j=0;j<fillHeaderVector.size();j++)
		{
			// Concatenating with "" turns any header object into its string form, so a null header
			// becomes "null".
			String header = ""+fillHeaderVector.get(j);
			itsHeaderVector.add(header);
		}
		Object element= null;
		Vector fillSubVector = new Vector();

		for(int i=0;i<fillDataVector.size();i++)
		{
			if(fillDataVector.get(i) instanceof Vector)
			{
				fillSubVector=(Vector)fillDataVector.get(i);

				for(int k=0;k<fillSubVector.size();k++)
				{
					element = fillSubVector.get(k);
					// A null cell element throws NullPointerException at toString.
					fillSubVector.setElementAt(new CustomTableCellModel(element.toString(),false),k);
				}
			}
			// Assigned inside the loop, so when the model has no rows, itsDataVector keeps its
			// previous value.
			itsDataVector= fillDataVector;
		}
		itsTableModel = new PDefaultTableModel(itsDataVector,itsHeaderVector);
		return itsTableModel;
	}

	public PDefaultTableModel getConvertedModel()
	{
		return itsTableModel;
	}
	
	/**
	 * Marks only the last row: a 5-row model gives {4}, and an empty model gives {-1}.
	 */
	public int[]  getBoldRowIndexes()
	{
		int[] boldRow= new int[1];
		boldRow[0] = itsTableModel.getRowCount()-1;
		return boldRow;
	}
	
	/**
	 * Index 0 keeps its default of 0, so a 4-column model gives {0, 1, 3}.
	 */
	public int[]  getBoldColumnIndexes()
	{
		int[] boldColumn= new int[3];
		boldColumn[1] = 1;
		boldColumn[2] = itsTableModel.getColumnCount()-1;
		return boldColumn;
	}	
	
}
