/*
 * Holds three maps describing dummy variables: the variables themselves, related info, and
 * frequency info. Each is null until set, and the setters keep the given map rather than a copy.
 */
package com.braderen.domainmodules.cox.data;

import com.braderen.tma.data.ResultInfo;

import java.util.Map;

public class DummyVarResultInfo extends ResultInfo{

	private Map itsDummyVar;
	private Map itsInfo;
	private Map itsFrequencyInfo;
	
	public DummyVarResultInfo(int id){
		super(id);
	}
	
	public void setDummyVar(Map input){
		itsDummyVar = input;
	}
	
	public void setInfo(Map input){
		itsInfo = input;
	}
	
	public void setFrequencyInfo(Map input){
		itsFrequencyInfo = input;
	}
	
	public Map getFrequencyInfo(){
		return itsFrequencyInfo;
	}
	
	public Map getDummyVar(){
		return itsDummyVar;
	}
	
	public Map getInfo(){
		return itsInfo;
	}
	
}
