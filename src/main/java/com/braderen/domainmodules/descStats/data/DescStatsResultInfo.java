/*
 * Holds the output of a descriptive statistics run: the list of selected variables, one double
 * array each for mean, median, standard deviation, minimum and maximum, and an int array of
 * variable types. Each setter stores the caller's reference, not a copy, so later changes to a
 * passed array show through the getters. Every field is null until set, and nothing here checks
 * that the array lengths agree with the variable list.
 */
package com.braderen.domainmodules.descStats.data;

import java.util.List;

public class DescStatsResultInfo {

	private List itsSelectedVariableList = null;
	private double[] itsMeanValues = null; 
	private double[] itsMedianValues = null;
	private double[] itsStandardDeviation = null; 
	private double[] itsMinValues = null; 
	private double[] itsMaxValues = null; 
	
	private int[] itsVarTypeInfo; // this is set for report for the desc stats 

	public DescStatsResultInfo(){
		
	}


	/**
	 * Raw List; this class does not fix or check the element type.
	 */
	public void setSelectedVariableList(List pSelectedVarList) {
		itsSelectedVariableList = pSelectedVarList;
	}

	public void setMeanValues(double[] pMeanValues) {
		itsMeanValues = pMeanValues;
	}

	public void setMedianValues(double[] pMedianValues) {
		itsMedianValues = pMedianValues;
	}


	public void setStandardDeviation(double[] pStandardDeviation) {
		itsStandardDeviation = pStandardDeviation;
	}

	public void setMinValues(double[] pMinValues) {
		itsMinValues = pMinValues;
	}

	public void setMaxValues(double[] pMaxValues) {
		itsMaxValues = pMaxValues;
	}

	public void setVarTypeInfo(int[] pVarTypeInfo) {
		itsVarTypeInfo = pVarTypeInfo;
	}

	public List getSelectedVariableList() {
		return itsSelectedVariableList;
	}

	public double[] getMeanValues() {
		return itsMeanValues;
	}

	public double[] getMedianValues() {
		return itsMedianValues;
	}

	
	public double[] getStandardDeviation() {
		return itsStandardDeviation;
	}

	public double[] getMinValues() {
		return itsMinValues;
	}

	public double[] getMaxValues() {
		return itsMaxValues;
	}

	public int[] getVarTypeInfo() {
		return itsVarTypeInfo;
	}
	
	
	
}
