/*
 * Holds covariate names and a parallel array of means; both stay null until their setters are
 * called, and the setters keep the given references.
 */
package com.braderen.domainmodules.cox.data;

import com.braderen.tma.data.ResultInfo;

public class CovariateResultInfo extends ResultInfo
{
	private String[] itsVariables = null;
	private double[] itsMean = null;
	
	public CovariateResultInfo(int id)
	{
        super(id);
    }
	
	public void setVariables(String[] input)
	{
		itsVariables = input;
	}
	
	public void setMean(double[] input)
	{
		itsMean = input;
	}
	
	public String[] getVariables()
	{
		return itsVariables;
	}
	
	public double[] getMean()
	{
		return itsMean;
	}

}
