/*
 * Groups the inputs of one run with two main variables and a set of controlling variables. These
 * are the two data arrays and headers, plus a header array and a two-dimensional data array for
 * the controls. Every member stores or returns references as given, with no copying or checks.
 */
package com.braderen.domainmodules.correlation.data;

public class PartialCorrelationParameter
{
	double[] itsFirstVariableData;
	double[] itsSecondVariableData;
	String itsFirstVariable1Header;
	String itsSecondVariableHeader;
	String[] itsControllingVariableHeaderArray;
    /**
     * Nothing ties this array's size to the header array or to the main data lengths, so callers
     * must keep them aligned.
     */
    double[][] itsControllingVariableDataArray;
	
	public double[][] getControllingVariableDataArray()
	{
		return itsControllingVariableDataArray;
	}
	
	/**
	 * Stored by reference, so changing the caller's array afterwards changes what the getter
	 * returns.
	 */
	public void setControllingVariableDataArray(double[][] controllingVariable1Array)
	{
		itsControllingVariableDataArray = controllingVariable1Array;
	}
	
	public String[] getControllingVariableHeaderArray()
	{
		return itsControllingVariableHeaderArray;
	}
	
	public void setControllingVariableHeaderArray(String[] controllingVariableHeaderArray)
	{
		itsControllingVariableHeaderArray = controllingVariableHeaderArray;
	}
	
	public void setFirstVariableData(double[] firstVariableData)
	{
		itsFirstVariableData = firstVariableData;
	}	
	
	public double[] getFirstVariableData()
	{
		return itsFirstVariableData;
	}		
	
	public void setSecondVariableData(double[] secondVariableData)
	{
		itsSecondVariableData = secondVariableData;
	}	
	
	public double[] getSecondVariableData()
	{
		return itsSecondVariableData;
	}	
	
	public void setFirstVariableHeader(String firstVariableHeader)
	{
		itsFirstVariable1Header = firstVariableHeader;
	}	
	
	public String getFirstVariableHeader()
	{
		return itsFirstVariable1Header;
	}	
	
	public void setSecondVariableHeader(String secondVariableHeader)
	{
		itsSecondVariableHeader = secondVariableHeader;
	}	
	
	public String getSecondVariableHeader()
	{
		return itsSecondVariableHeader;
	}		
}
