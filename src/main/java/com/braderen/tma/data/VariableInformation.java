/*
 * Describes one model variable by name, type and optional parent name, and holds its beta, SE,
 * sig, Wald and hazard values, which stay 0.0 until their setters run.
 */
package com.braderen.tma.data;

public class VariableInformation {
	private String itsName="";
	private String itsType="";
	private String itsParent="";	
	private double itsBetaValue;
	private double itsSEValue;
	private double itsSigValue;
	private double itsWaldValue;
	private double itsHazardValue;
	
	/**
	 * Leaves the parent as the empty string, so getParent does not return null for objects built
	 * this way.
	 */
	public VariableInformation(String inName,String inType){
		itsName = inName;
		itsType = inType;
	}
	
	public VariableInformation(String inName,String inType,String inParent){
		itsName = inName;
		itsType = inType;
		itsParent=inParent;
	}
	
	/**
	 * Name, type and parent have no setters, so they are fixed once the object is constructed.
	 */
	public String getName(){
		return itsName;
	}
	public String getVarType(){
		return itsType;
	}
	public String getParent(){
		return itsParent;
	}	
	public double getBetaValue() {
		return itsBetaValue;
	}
	public void setBetaValue(double inBetaValue) {
		this.itsBetaValue = inBetaValue;
	}
	public double getSEValue() {
		return itsSEValue;
	}
	public void setSEValue(double inSEValue) {
		this.itsSEValue = inSEValue;
	}
	public double getSigValue() {
		return itsSigValue;
	}
	public void setSigValue(double inSigValue) {
		this.itsSigValue = inSigValue;
	}
	public double getWaldValue() {
		return itsWaldValue;
	}
	public void setWaldValue(double inWaldValue) {
		this.itsWaldValue = inWaldValue;
	}
	public double getHazardValue() {
		return itsHazardValue;
	}
	public void setHazardValue(double inHazardValue) {
		this.itsHazardValue = inHazardValue;
	}	
	
}
