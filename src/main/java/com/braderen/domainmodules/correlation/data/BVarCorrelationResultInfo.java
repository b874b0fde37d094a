/*
 * Carries the outcome of a two-variable correlation back to the caller: test label, headers,
 * statistic, p-value, case count, class-interval info, each variable's distinct values and an
 * observed count table. Every member is a plain setter or getter that stores references as given.
 * The type code is passed on to ResultInfo.
 */
package com.braderen.domainmodules.correlation.data;

import com.braderen.tma.data.ResultInfo;

public class BVarCorrelationResultInfo extends ResultInfo
{
	private String itsSelectedTest;
	String itsFirstVariable1Header;
	String itsSecondVariableHeader;
	private double itsAnalysisValue;
	private double itsPValue;
	private int itsTotalCase;
	ScaleInfo itsClassIntervalInfo;
	double[] itsFirstVarDisctinctValues;
	double[] itsSecondVarDisctinctValues;
	int[][] itsObservedTable;
	
	/**
	 * p_type is handed unchanged to the ResultInfo constructor.
	 */
	public BVarCorrelationResultInfo(int p_type)
	{
		super(p_type);
	}
	
	public void setTest(String selectedTest)
	{
		itsSelectedTest = selectedTest;
	}
	
	public String getTest()
	{
		return itsSelectedTest;
	}	
	
	public void setFirstVariableHeader(String firstVariable)
	{
		itsFirstVariable1Header = firstVariable;
	}	
	
	public String getFirstVariableHeader()
	{
		return itsFirstVariable1Header;
	}	
	
	public void setSecondVariableHeader(String secondVariable)
	{
		itsSecondVariableHeader = secondVariable;
	}	
	
	public String getSecondVariableHeader()
	{
		return itsSecondVariableHeader;
	}		
	
	/**
	 * Holds the statistic for the test named by setTest. It reads 0 until set, the same as a
	 * computed value of 0.
	 */
	public void setAnalysisValue(double analysisValue)
	{
		itsAnalysisValue = analysisValue;
	}
	
	public double getAnalysisValue()
	{
		return itsAnalysisValue;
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
	
	public void setClassIntervalsInfo(ScaleInfo scaleInfo)
	{
		itsClassIntervalInfo = scaleInfo;
	}	
	
	public ScaleInfo getClassIntervalsInfo()
	{
		return itsClassIntervalInfo;
	}
	
	/**
	 * Stored by reference, so later changes to the caller's array show through getObservedTable.
	 */
	public void setObservedTable(int[][] observedTable)
	{
		itsObservedTable = observedTable;
	}		
	
	public int[][]  getObservedTable()
	{
		return itsObservedTable;
	}
	
	/**
	 * Stored by reference like the other arrays. Nothing here checks that its length matches a
	 * dimension of the observed table.
	 */
	public void setFirstVariableDistinctValue(double[] firstVarDistinctValues)
	{
		itsFirstVarDisctinctValues = firstVarDistinctValues;
	}
	
	public double[] getFirstVariableDistinctValue()
	{
		return itsFirstVarDisctinctValues;
	}
	
	public void setSecondVariableDistinctValue(double[] secondVarDisctinctValues)
	{
		itsSecondVarDisctinctValues = secondVarDisctinctValues;
	}
	
	public double[] getSecondVariableDistinctValue()
	{
		return itsSecondVarDisctinctValues;
	}
}
