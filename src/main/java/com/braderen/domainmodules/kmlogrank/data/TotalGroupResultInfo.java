package com.braderen.domainmodules.kmlogrank.data;

import com.braderen.tma.data.ResultInfo;
import com.braderen.utility.table.PDefaultTableModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Result Group details for log-rank analysis.
 * TotalGroupResultInfo.java
 * 
 */
public class TotalGroupResultInfo extends ResultInfo implements Serializable{
	
	static final long serialVersionUID = -8087658686087907130L;
	
	/** The itsResultGroupInfo. */
	private List itsResultGroupInfo;

	/** TableModel of grouping information. */
	public PDefaultTableModel itsGroupTableModel = null; 
	
	/**
	 * Instantiates a new total group result info.
	 * 
	 * @param inResultType the section type of the result
	 */
	public TotalGroupResultInfo(int inResultType)
	{
		// The section type goes only to ResultInfo; the group list still starts empty.
		super(inResultType);
		itsResultGroupInfo=new ArrayList();
	}

	/**
	 * Adds the.
	 * 
	 * @param value the value
	 */
	public void add(ResultGroupInfo value)
	{
		itsResultGroupInfo.add(value);
	}
	
	/**
	 * Gets the.
	 * 
	 * @param value the value
	 * 
	 * @return the result group info
	 */
	public ResultGroupInfo get(int value)
	{
		// An index outside 0..size-1 throws, and a non-ResultGroupInfo element loaded through
		// setResultGroupInfo fails the cast.
		return (ResultGroupInfo)itsResultGroupInfo.get(value);
	}
	
	/**
	 * Sets the result group info.
	 * 
	 * @param rgiList the new result group info
	 */
	public void setResultGroupInfo(List rgiList)
	{
		// Copies the list so later changes to rgiList don't reach here, though the elements are
		// shared.
		itsResultGroupInfo=new ArrayList(rgiList);		
	}
	
	/**
	 * Gets the result group info.
	 * 
	 * @return the result group info
	 */
	public List getResultGroupInfo()
	{
		// Returns the live list, so changes through it change this result.
		return itsResultGroupInfo;
	}
	
	/**
	 * Sets TableModel of grouping information.
	 * 
	 * @param tableModel the table model
	 */
	public void setGroupTableModel(PDefaultTableModel tableModel)
	{
		// The field is also public, so this setter is not the only way it changes.
		itsGroupTableModel = tableModel;
	}

	/**
	 * Gets TableModel of grouping information.
	 * 
	 * @return the TableModel
	 */
	public PDefaultTableModel getGroupTableModel()
	{
		return itsGroupTableModel;
	}
}
