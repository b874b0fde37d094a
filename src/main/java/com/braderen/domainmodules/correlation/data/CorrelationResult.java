/*
 * Plain holder for one group's correlation output: value, p-value and method-code matrices indexed
 * alike, plus the headers naming their rows and columns. All four fields start null, and the
 * setters keep the caller's arrays by reference.
 */
package com.braderen.domainmodules.correlation.data;

import java.io.Serializable;

/**
 * This class stores the result of correlation analysis for 
 * all the selected (by user) variable.
 */
public class CorrelationResult implements Serializable
{
	private double[][] itsCorrelationValue = null;
	private double[][] itsPValue = null;
	/**
	 * Per-cell method code, which CorrelationResultInfo turns into a short label through its
	 * method mapping.
	 */
	private String[][] itsMethod = null;
	private String[] itsHeader = null;
	
	public void setCorrelationValue(double[][] p_arr)
	{
		itsCorrelationValue = p_arr;
	}
	
	public void setPValue(double[][] p_arr)
	{
		itsPValue = p_arr;
	}
	
	public void setMethod(String[][] p_arr)
	{
		itsMethod = p_arr;
	}	
	
	public void setHeader(String[] p_header)
	{
		itsHeader = p_header;
	}
	
	public double[][] getCorrelationValue()	{ return itsCorrelationValue; }
	public double[][] getPValue()			{ return itsPValue; }
	public String[][] getMethod()			{ return itsMethod; }
	public String[] getHeader()				{ return itsHeader; }
}
