/*
 * Holds the data for a scatter plot built from grouped points: two grids of x and y values, a list
 * of cluster information, and an origin given both as integers and as doubles. The single
 * constructor sets every field and each getter returns the stored reference as it is, so callers
 * share the arrays and list with this object.
 */
package com.braderen.commons.graph.data;

import com.braderen.tma.data.ResultInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ScatteredGroupingGraphResultInfo extends ResultInfo implements Serializable{
	Double[][] itsXValues;
	Double[][] itsYValues;
	/**
	 * The empty list is replaced by whatever the constructor receives, so it can end up null if
	 * null is passed.
	 */
	ArrayList itsClusterInfo = new ArrayList();
	
	private int itsXOrigin =0;
	private int itsYOrigin = 0;
	private double itsJavaXOrigin =0;
	private double itsJavaYOrigin = 0;
	
	public double getJavaXOrigineForScatter(){
		
		return itsJavaXOrigin;
	}
	public double getJavaYOrigineForScatter(){
		
		return itsJavaYOrigin;
	}
	public int getXOrigineForScatter(){
		
		return itsXOrigin;
	}
	public int getYOrigineForScatter(){
	
		return itsYOrigin;
	}
	
	
	
	public ScatteredGroupingGraphResultInfo(Double[][] x_values,Double[][]  y_values,ArrayList clusterInfo,int xorigine,int yorigine,double javaxorigine,double javayorigine) {
		itsXValues=x_values;
		itsYValues= y_values;
		itsClusterInfo =clusterInfo;
		itsXOrigin = xorigine;
		itsYOrigin = yorigine;
		itsJavaXOrigin = javaxorigine;
		itsJavaYOrigin = javayorigine;
	}
	public ArrayList getClusterInfo() {
		return itsClusterInfo;
	}
	public Double[][] getXValues() {
		return itsXValues;
	}
	public Double[][] getYValues() {
		return itsYValues;
	}
	
}
