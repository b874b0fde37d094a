/*
 * Holds the data for a hazard plot: a time array, matching hazard values, and a two-dimensional
 * array of plot values. All three are null until set. Note the getter for the last one is
 * getPlotValues, while its setter is setPlotValue.
 */
package com.braderen.domainmodules.cox.data;

import com.braderen.tma.data.ResultInfo;

public class HazardPlotResultInfo extends ResultInfo
{
	private double[] itsTime = null;
	private double[] itsHazardValue = null;
	private double[][] itsPlotValue = null;
	
	public HazardPlotResultInfo(int id)
	{
        super(id);
    }
	
	public void setTime(double[] input)
	{
		itsTime = input;
	}
	
	public void setHazardValue(double[] input)
	{
		itsHazardValue = input;
	}
	
	public double[] getTime()
	{
		return itsTime;
	}
	
	public double[] getHazardValue()
	{
		return itsHazardValue;
	}

	public void setPlotValue(double[][] input)
	{
		itsPlotValue = input;
	}

	public double[][] getPlotValues()
	{
		return itsPlotValue;
	}

}
