/*
 * Carries the result of one run with two named variables and a list of controlling variable names:
 * the statistic, its p-value and the case count. Numbers default to 0 and names to null until
 * their setters run. The type code goes to ResultInfo.
 */
package com.braderen.domainmodules.correlation.data;

import com.braderen.tma.data.ResultInfo;

public class PartialResultInfo extends ResultInfo
{
	String itsFirstVariable;
	String itsSecondVariable;
	String itsControllingVariable[];
    /**
     * Stays 0 if never set, which cannot be told apart from a computed value of 0.
     */
    double itsPartialCorrelationValue=0;
    double itsPValue=0;
	private int itsTotalCase;
	
	public PartialResultInfo(int p_type)
	{
		super(p_type);
	}
	
	public void setFirstVariableName(String p_firstVariableName)
	{
		itsFirstVariable = p_firstVariableName;
	}	
	
	public String getFirstVariableName()
	{
		return itsFirstVariable;
	}	
	
	public void setSecondVariableName(String p_secondVariableName)
	{
		itsSecondVariable = p_secondVariableName;
	}	
	
	public String getSecondVariableName()
	{
		return itsSecondVariable;
	}	
	
	/**
	 * Keeps the caller's array itself, so later edits to it show here.
	 */
	public void setControllingVariableName(String[] controllingVariableName)
	{
		itsControllingVariable = controllingVariableName;
	}	
	
	public String[] getControllingVariableName()
	{
		return itsControllingVariable;
	}	
	
	public void setPartialCorrelationValue(double partialCorrelationValue)
	{
		itsPartialCorrelationValue = partialCorrelationValue;
	}
	
	public double getPartialCorrelationValue()
	{
		return itsPartialCorrelationValue;
	}
	
	public void setPValue(double pValue)
	{
		itsPValue = pValue;
	}
	
	public double getPValue()
	{
		return itsPValue;
	}
	
	public void setTotalCases(int totalCase)
	{
		itsTotalCase = totalCase;
	}
	
	public int getTotalCases()
	{
		return itsTotalCase;
	}	
}
