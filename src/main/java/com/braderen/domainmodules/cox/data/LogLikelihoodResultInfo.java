/*
 * Holds log-likelihood figures for a model: initial and final values, their change, a freedom
 * count, a significance value and a chi-square statistic. Each is stored exactly as passed in; the
 * change is not derived from the initial and final values here. The getter for the initial value
 * is spelled getIntial.
 */
package com.braderen.domainmodules.cox.data;

import com.braderen.tma.data.ResultInfo;

public class LogLikelihoodResultInfo extends ResultInfo
{
	private double itsInitial;
	private double itsFinal;
	private double itsChange;
	private int itsFreedom;
	private double itsSig;
	private double itsChiSquare;

	public LogLikelihoodResultInfo(int id)
	{
        super(id);
    }
	
	public void setInitial(double itsInitial)
	{
		this.itsInitial = itsInitial;
	}
	
	public void setFinal(double itsFinal)
	{
		this.itsFinal = itsFinal;
	}
	
	public void setChange(double itsChange)
	{
		this.itsChange = itsChange;
	}
	
	public void setFreedom(int itsFreedom)
	{
		this.itsFreedom = itsFreedom;
	}
	
	public void setSig(double itsSig)
	{
		this.itsSig = itsSig;
	}
	
	public void setChiSquare(double itsChiSquare)
	{
		this.itsChiSquare = itsChiSquare;
	}
	
	public double getIntial()
	{
		return itsInitial;
	}
	
	public double getFinal()
	{
		return itsFinal;
	}
	
	public double getChange()
	{
		return itsChange;
	}
	
	public int getFreedom()
	{
		return itsFreedom;
	}
	
	public double getSig()
	{
		return itsSig;
	}
	
	public double getChiSquare()
	{
		return itsChiSquare;
	}
	
}
