/*
 * Holds two arrays for a martingale residual result: times and the matching residual values, each
 * null until set and stored by reference.
 */
package com.braderen.domainmodules.cox.data;

import com.braderen.tma.data.ResultInfo;

public class MartingalResultInfo extends ResultInfo
{
	private double[] itsTime = null;
	private double[] itsMartingalValue = null;
	
	public MartingalResultInfo(int id)
	{
        super(id);
    }
	
	public void setTime(double[] input)
	{
		itsTime = input;
	}
	
	public void setMartingalValue(double[] input)
	{
		itsMartingalValue = input;
	}
	
	public double[] getTime()
	{
		return itsTime;
	}
	
	public double[] getMartingalValue()
	{
		return itsMartingalValue;
	}

}
