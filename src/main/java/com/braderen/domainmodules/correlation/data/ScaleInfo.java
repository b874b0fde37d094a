/*
 * Describes how one variable's data is split into class intervals: cut points, raw data, interval
 * labels and the variable name, plus a flag read by isDone. The no-argument constructor leaves
 * empty arrays and the flag false. The four-argument constructor and setValues always set the flag
 * true. The label-only constructor sets it only when at least one label is given.
 */
package com.braderen.domainmodules.correlation.data;

public class ScaleInfo
{
	double[] itsCutPointList;
	double[] itsVariableData;
	String[] itsClassIntervalsList;
	/**
	 * setClassIntervalInfo and setVariable leave this flag unchanged.
	 */
	boolean itsFlag=false;
	String itsVariable;
	
	public ScaleInfo()
	{
		itsCutPointList = new double[0];
		itsVariableData = new double[0];
		itsClassIntervalsList = new String[0];
		itsFlag=false;
	}
	
	public ScaleInfo(double[] cutPointList, double[] variableData,String[] classIntervalsList,String variable)
	{
		itsCutPointList = cutPointList;
		itsVariableData = variableData;
		itsClassIntervalsList = classIntervalsList;
		itsVariable = variable;
		
		itsFlag=true;
	}
	
	public ScaleInfo(String p_variable,String[] p_classIntervalsList)
	{
		itsClassIntervalsList = p_classIntervalsList;
		
		// A null label array throws NullPointerException here; an empty array leaves the flag
		// false.
		if(itsClassIntervalsList.length>0)
		{
			itsFlag=true;
		}	
		
		itsVariable = p_variable;
		// Empty arrays, so getCutPointList and getVariableData return zero-length arrays rather
		// than null.
		itsCutPointList = new double[0];
		itsVariableData = new double[0];
	}
	
	public boolean isDone()
	{
		return itsFlag;
	}	
	
	public void setValues(double[] cutPointList, double[] variableData,String[] classIntervalsList,String p_variable)
	{
		itsCutPointList = cutPointList;
		itsVariableData = variableData;
		itsClassIntervalsList = classIntervalsList;
		itsVariable = p_variable;
		
		itsFlag=true;
	}	
	
	public double[] getCutPointList()
	{
		return itsCutPointList;
	}
	
	public double[] getVariableData()
	{
		return itsVariableData;
	}
	
	public String[] getClassIntervalInfo()
	{
		return itsClassIntervalsList;
	}	
	
	public void setClassIntervalInfo(String[] classIntervalInfo)
	{
		itsClassIntervalsList=classIntervalInfo;
	}
	
	public String getVariable()
	{
		return itsVariable;
	}
	
	public void setVariable(String p_variable)
	{
		itsVariable=p_variable;
	}
}
