package com.braderen.tma.data;

import com.braderen.commons.graph.SimpleIntervalXYDataset;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fields are stored and returned by reference, not copied. ResultInfo is not Serializable, so its
 * type, status and error message are not written. After deserialization they come back as 0, true
 * and "".
 */
public class BarGraphResultInfo extends ResultInfo implements Serializable{
	
	/**
	 * Changing this value stops previously serialized instances from being read back.
	 */
	static final long serialVersionUID = -8087557257687907130L;
	private SimpleIntervalXYDataset itsDataSet;  //The Data Set comes out from the Dataset creator
	private ArrayList itsParentClusterList; //Display Cluster variable names
	private ArrayList itsClusterPositionList; //List of list of positions for clusters 
	private int itsClusterCount; //Cluster count 
	private double itsCrossHairPosition;//Position of the variable on which cross hair lie initially.
	private boolean itsChartEditingStatus;
	 //Flag is used to show domain axis or not
	private boolean isDomainAxisVisible = false;
	private String[] itsDomainAxisRange;

	/**
	 * Calls the no-argument ResultInfo constructor, so getType() returns 0, which matches none of
	 * the section constants.
	 */
	public BarGraphResultInfo(SimpleIntervalXYDataset inDataSet ,ArrayList inParentClusterList,ArrayList inClusterPositionList,int inClusterCount,double inCrossHairPosition,boolean inChartEditingStatus){
		itsDataSet = inDataSet ;
		itsParentClusterList = inParentClusterList ;
		itsClusterPositionList =inClusterPositionList ;
		itsClusterCount =inClusterCount ;
		itsCrossHairPosition=inCrossHairPosition;
		itsChartEditingStatus = inChartEditingStatus;
		// Starts as an empty array so the getter does not return null unless a caller sets null.
		itsDomainAxisRange = new String[0];
	}

	public boolean isDomainAxisVisible() {
		return isDomainAxisVisible;
	}

	public void setDomainAxisVisible(boolean isDomainAxisVisible) {
		this.isDomainAxisVisible = isDomainAxisVisible;
	}

	public void setDomainAxisRange(String[] domainAxisRange) {
		this.itsDomainAxisRange = domainAxisRange;
	}

	public String[] getDomainAxisRange() {
		return itsDomainAxisRange;
	}
	
	public SimpleIntervalXYDataset getDataSet(){
		return itsDataSet;
	}
	
	public ArrayList getParentClusterList(){
		return itsParentClusterList;
	}
	
	public ArrayList getClusterPositionList(){
		return itsClusterPositionList;
	}
	
	public int getClusterCount(){
		return itsClusterCount;
	}
	
	public double getCrossHairPosition(){
		return itsCrossHairPosition;
	}
	
	public boolean getChartEditingStatus(){
		return itsChartEditingStatus;
	}
	
}
