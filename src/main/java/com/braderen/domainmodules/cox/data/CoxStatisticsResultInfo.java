/*
 * Summary figures of a Cox run: integer totals of cases, events and censored observations, the
 * names of the dependent, independent and censoring variables, and separate double figures for
 * events and censored. Nothing here links the int totals to the double figures; each is stored
 * exactly as it is passed in. The strings and array stay null until set.
 */
package com.braderen.domainmodules.cox.data;

import com.braderen.tma.data.ResultInfo;

public class CoxStatisticsResultInfo extends ResultInfo{
	private int itsTotalCase;
	private int itsTotalEvents;
	private int itsTotalCensored;
	private String itsDependentVar;
	private String[] itsIndependentVar;
	private String itsCensoringVar;
	/**
	 * These double counts are independent of itsTotalEvents and itsTotalCensored above.
	 */
	private double itsNumberEvent;
	private double itsNumberCensored;
	
	public CoxStatisticsResultInfo(int id){
		super(id);
	}
	
	public void setTotalCase(int totalCase){
		this.itsTotalCase = totalCase;
	}
	
	public void setTotalEvent(int totalEvent){
		this.itsTotalEvents = totalEvent;
	}
	
	public int getTotalEvent(){
		return itsTotalEvents;
	}
	
	public void setTotalCensored(int censored){
		this.itsTotalCensored = censored;
	}
	
	public int getTotalCensored(){
		return itsTotalCensored;
	}
	
	public void setDependentVar(String inputDepVar){
		this.itsDependentVar = inputDepVar;
	}
	
	public void setIndependentVar( String[] inputInDepVar){
		this.itsIndependentVar = inputInDepVar;
	}
	
	public void setCensoringVar(String inputCensorVal){
		this.itsCensoringVar = inputCensorVal;
	}
	
	public void setNumberEvent(double numberEvent){
		this.itsNumberEvent = numberEvent;
	}
	
	public void setNumberCensored(double numberCensored){
		this.itsNumberCensored = numberCensored;
	}
	
	public int getTotalCase(){
		return itsTotalCase;
	}
	
	public String getDependentVar(){
		return itsDependentVar;
	}
	
	public String[] getIndependentVar(){
		return itsIndependentVar;
	}
	
	public String getCensoringVar(){
		return itsCensoringVar;
	}

	public double getNumberEvent(){
		return itsNumberEvent;
	}
	
	public double getNumberCensored(){
		return itsNumberCensored;
	}

}
