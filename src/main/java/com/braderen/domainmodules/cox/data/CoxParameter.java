/*
 * Gathers the inputs of a Cox analysis: the data matrix, the column headers, the indices of the
 * time and censor columns, dummy-variable settings, report options, the dummy reference choice and
 * whether to check multicollinearity. The constructor supplies a default ReportOptionParameter.
 * The other reference fields stay null until set.
 */
package com.braderen.domainmodules.cox.data;

import java.util.Map;

public class CoxParameter
{

	double[][] itsData;

	String[] itsVariableHeader;

	/**
	 * Column of itsData holding times; it defaults to 0 like itsCensorIndex, so both point at the
	 * first column until they are set.
	 */
	int itsTimeIndex;

	int itsCensorIndex;

	Map itsDummyVariableInfo;

	ReportOptionParameter itsReportOptionParameter;
	
	/**
	 * Values for itsReference; the field below defaults to the first of them.
	 */
	public static int DUMMY_FIRST_REFERENCE = 1;
	public static int DUMMY_LAST_REFERENCE = 2;
	
	int itsReference = DUMMY_FIRST_REFERENCE;
	
	/**
	 * Public field with the same name as its accessor; it defaults to true, so the check runs
	 * unless it is switched off.
	 */
	public boolean isMultiCollCheck = true;

	public CoxParameter()
	{
		
		itsReportOptionParameter = new ReportOptionParameter();

	}

	public void setData(double[][] input)
	{
		itsData = input;

	}

	public void setVariableHeader(String[] input)
	{
		itsVariableHeader = input;
	}

	public void setTimeIndex(int input)
	{
		itsTimeIndex = input;
	}

	public void setCensorIndex(int input)
	{
		itsCensorIndex = input;
	}

	public void setDummyVariableInfo(Map input)
	{
		itsDummyVariableInfo = input;
	}

	public void setReportOptionParameter(ReportOptionParameter input)
	{
		itsReportOptionParameter = input;
	}

	public void setReference(int input)
	{
		itsReference = input;
	}

	public int getReference()
	{
		return itsReference;
	}

	public double[][] getData()
	{
		return itsData;
	}

	public String[] getVariableHeader()
	{
		return itsVariableHeader;
	}

	public int getTimeIndex()
	{
		return itsTimeIndex;
	}

	public int getCensorIndex()
	{
		return itsCensorIndex;
	}

	public Map getDummyVariableInfo()
	{
		return itsDummyVariableInfo;
	}
	
	public boolean isMultiCollCheck(){
		return isMultiCollCheck;
	}
	
	public void setMultiCollCheck(boolean input){
		this.isMultiCollCheck = input;
	}

	public ReportOptionParameter getReportOptionParameter()
	{
		return itsReportOptionParameter;
	}
}
