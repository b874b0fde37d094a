/*
 * Holds one variable's frequency table as a ResultInfo: its name and type, plus parallel string
 * arrays of original values, mapped values and counts. The setters keep the caller's array
 * references, and the counts are stored as strings, not numbers.
 */
package com.braderen.domainmodules.descStats.data;

import com.braderen.tma.data.ResultInfo;

public class FrequencyCountResultInfo extends ResultInfo{


	String itsVariableName;
	String itsVariableType;
	String itsOrignalValue[];
	String itsMappedValue[];
	String itsFrequencyCount[];



	/**
	 * The result type goes to ResultInfo unchanged; this class adds only the frequency fields.
	 */
	public FrequencyCountResultInfo(int inResultType) {
		super(inResultType);

	}

	public void setVariableName(String pName) {
		itsVariableName = pName;	
	}

	public String getVariableName() {
		return itsVariableName;
	}

	public void setVariableType(String  pVariableType) {
		itsVariableType = pVariableType;
		
	}
	public String getVariableType(){
		return itsVariableType;
	}

	public void setOrignalValues(String[] pValue) {
		itsOrignalValue = pValue;	
	}
	public String[] getOrignalValues(){
		return itsOrignalValue;
	}
	
	public void setMappedValues(String[] pValue) {
		itsMappedValue = pValue;	
	}
	
	public String[] getMappedValues() {
		return itsMappedValue;
	}

	public void setFrequencyCount(String[] pCount) {
		itsFrequencyCount = pCount;
	}

	public String[] getFrequencyCount() {
		return itsFrequencyCount;
	}


	


}
