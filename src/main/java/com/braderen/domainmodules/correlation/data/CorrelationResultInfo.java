/*
 * Collects per-cluster CorrelationResult objects and renders them as one display table. Each
 * cluster gets a title row and a row of variable labels. Then follows one row per variable, whose
 * cells show the value with its method label above the parenthesised p-value. One legend row per
 * method-mapping entry closes the table. Variable names become labels through
 * itsVariableAndAssignedValueMap and method codes through itsMethodMapping. setMaxVariableCount
 * should run before getTableModel, because it sets the width used for the header and for padding
 * rows.
 */
package com.braderen.domainmodules.correlation.data;

import com.braderen.tma.data.ResultInfo;
import com.braderen.utility.MathUtility;
import com.braderen.utility.table.CustomTableCellModel;
import com.braderen.utility.table.PDefaultTableModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * This class stores the correlation analysis result of 
 * all the selected variables. it contains 3 main fields
 *  1st contains the correlation result of all the selected variables of type {@link CorrelationResult}.
 *  2nd contains variableandassignedvaluemap., variable name and assign value.
 *  3rd maxvariablecount.
 */
public class CorrelationResultInfo extends ResultInfo implements Serializable
{
	private List itsCorrelationResult;
	/**
	 * Keyed by the method codes stored in CorrelationResult. Being a TreeMap, it emits legend rows
	 * in sorted key order.
	 */
	public TreeMap itsMethodMapping = new TreeMap();
	/**
	 * Maps each variable header to its display label. A header missing from the map shows as null,
	 * and an unset map makes getTableModel throw NullPointerException.
	 */
	private Map itsVariableAndAssignedValueMap;
	/**
	 * Holds the value given to setMaxVariableCount plus one. It stays 0 if never set, which makes
	 * the header empty.
	 */
	private int itsMaxVariableCount=0; 
	
	public void setVariableAndAssignedValueMap(Map p_variableAndAssignedValueMap)
	{
		itsVariableAndAssignedValueMap=p_variableAndAssignedValueMap;
	}
	
	public Map getVariableAndAssignedValueMap()
	{
		return itsVariableAndAssignedValueMap;
	}
	/**
	 * Constructor to initialize the data members.
	 */
	public CorrelationResultInfo()
    {
    	super();
    	itsCorrelationResult = new ArrayList();
    }

	/**
	 * @param p_type type of result info
	 */
	public CorrelationResultInfo(int p_type)
	{
		super(p_type);
		itsCorrelationResult = new ArrayList();
	}

	/**
	 * @param p_type type of result info
	 * @param p_correletionRes correlation result list
	 */
	public CorrelationResultInfo(int p_type, List p_correletionRes)
	{
		super(p_type);
		itsCorrelationResult = p_correletionRes;
	}


	/**
	 * @param p_res result of correlation of all variables for any cluster/group
	 */
	public void add(CorrelationResult p_res)
	{
		itsCorrelationResult.add(p_res);
	}

	public CorrelationResult get(int p_index)
	{
		return (CorrelationResult)itsCorrelationResult.get(p_index);
	}

	/**
	 * @param p_res result of correlation for each group
	 */
	public void setCorrelationResult(List p_res)
	{
		// Copies the list, so later changes to p_res are not seen here; the two-argument
		// constructor instead keeps the caller's list itself.
		itsCorrelationResult = new ArrayList(p_res);
	}

	public List getCorrelationResult()
	{
		return itsCorrelationResult;
	}
	
	public PDefaultTableModel getTableModel()
	{
		Vector data = new Vector();
		Vector lineRow;
		Vector header = new Vector();	
		
		for(int i=0; i<getHeader().length; i++)
		{
			header.add(getHeader()[i]);
		}
		
		int fillerStarts=0;
		
		///Outermost loop for formatting print.
		for(int i=0; i<itsCorrelationResult.size(); i++)
		{
			CorrelationResult cr = (CorrelationResult)itsCorrelationResult.get(i);
			lineRow=new Vector();
			// For example, the third result gets the label " Cluster 3".
			lineRow.add(new StringBuffer().append(" Cluster ").append(i+1).toString());
			// fillerStarts is reset to 0 later in every pass, so padding always starts at 1; after
			// setMaxVariableCount(3), the title row gets the label plus four empty strings.
			int filledCellCounter1=++fillerStarts;

			for(int m=filledCellCounter1; m<=itsMaxVariableCount; m++)
			{
				lineRow.add("");
			}
			filledCellCounter1=0;
			data.add(lineRow);	
			lineRow=new Vector();
			lineRow.add("");
			
			for(int k=0; k < cr.getHeader().length; k++)
			{
				// Second row of each cluster: a blank corner, then each variable's display label.
				lineRow.add(itsVariableAndAssignedValueMap.get(cr.getHeader()[k]));
			}
			
			for(int m=cr.getHeader().length+1; m<=itsMaxVariableCount; m++)
			{
				lineRow.add("");
			}
			
			fillerStarts=0;
			data.add(lineRow);	
			Vector dataLine=null;
			List<double[][]> allColumnValue = new ArrayList();
			allColumnValue.add(cr.getCorrelationValue());
			allColumnValue.add(cr.getPValue());
			
			// Both loops take the column count of row 0, so each matrix is read as square with
			// that size.
			for(int j=0; j<cr.getCorrelationValue()[0].length; j++)
			{
				dataLine=new Vector();
				dataLine.add(itsVariableAndAssignedValueMap.get(cr.getHeader()[j]));
				for(int k=0; k<cr.getCorrelationValue()[0].length; k++)
				{
					// Looked up in itsMethodMapping only for a shown value; an unmapped code gives
					// a null label.
					String tempMethod = cr.getMethod()[j][k];
					List twoLinedCellList = new ArrayList();
					
					for(int q=0; q<allColumnValue.size(); q++)
					{
						double value = allColumnValue.get(q)[j][k];
						
						// Double.MAX_VALUE marks an empty line in the cell. Unlike
						// CorrelationMatrixResultInfo, NaN gets no "*" here and is passed straight
						// to MathUtility.format.
						if(value==Double.MAX_VALUE)
						{
							twoLinedCellList.add(null);
						}
						else
						{
							String tempValue=MathUtility.format(value,3);
							
							if(q==1)
							{
								twoLinedCellList.add("("+ tempValue + ")");
							}
							else
							{
								// The value line is itself a list of value and method label, so a
								// full cell holds [[value, label], "(p)"].
								List twoLinedCellSubList = new ArrayList();
								twoLinedCellSubList.add(tempValue);
								twoLinedCellSubList.add(itsMethodMapping.get(tempMethod));
								twoLinedCellList.add(twoLinedCellSubList);
							}	
						}
					}
					
					dataLine.add(new CustomTableCellModel(twoLinedCellList, false));
				}
				
				for(int k=cr.getCorrelationValue()[0].length; k<=itsMaxVariableCount; k++)
				{
					dataLine.add("");
				}
				
				data.add(dataLine);
			}
		}
		
		Vector legendRow=null;
		// One legend row per mapping entry, starting with a [code, label] list padded with empty
		// strings from position 1 to itsMaxVariableCount. A null mapping value throws
		// NullPointerException at toString.
		Iterator entries = itsMethodMapping.entrySet().iterator();
	    while (entries.hasNext()) 
	    {
	        java.util.Map.Entry entry = (java.util.Map.Entry) entries.next();
	        String key = entry.getKey().toString();
	        String value = entry.getValue().toString();
	        int k=0;
	        legendRow = new Vector();
	        List smallVector=new ArrayList();
	        smallVector.add(key);
	        k++;
	        smallVector.add(value);
	        legendRow.add(smallVector);

			for(int q=k;q<=itsMaxVariableCount;q++)
			{
			  	legendRow.add("");
			}
			data.add(legendRow);
	    }
	    
		return new PDefaultTableModel(data, header);
	}
	
	public int[] getBoldRowIndexes()
	{
		int[] replacedBoldRowArray = new int[1];
		return replacedBoldRowArray;
	}	
	
	public int[] getBoldColumnIndexes()
	{
		int[] replacedBoldColumnArray = new int[1];
		return replacedBoldColumnArray;
	}
	
	/**
	 * Built fresh on each call, with one empty string per column of the stored width.
	 */
	public String[]  getHeader()
	{
		String columnArray[] = new String[itsMaxVariableCount];
		for(int k=0;k<itsMaxVariableCount;k++)
		{
			columnArray[k]="";
		}
		return columnArray;
	}
	
	public TreeMap getMethodMapping()
	{
		return itsMethodMapping;
	}
	
	public void setMethodMapping(TreeMap p_methodMapping)
	{
		itsMethodMapping=p_methodMapping;
	}
	
	/**
	 * The extra one makes room for the leading label column; for example, 3 variables give a width
	 * of 4.
	 */
	public void setMaxVariableCount(int p_maxVariableCount)
	{
		itsMaxVariableCount=p_maxVariableCount;
		itsMaxVariableCount++;
	}
	
}
