/*
 * Carries the outcome of a multicollinearity check: names of removed variables, a list of
 * collinear variables, and names of variables removed along the way. The constructor starts all
 * three as empty arrays and an empty list rather than null, so the getters return empty values
 * until a setter runs. The setters store the given reference without copying it.
 */
package com.braderen.domainmodules.cox.data;

import com.braderen.tma.data.ResultInfo;

import java.util.ArrayList;
import java.util.List;

public class CollinearResultInfo extends ResultInfo
{
	private String[] itsMultiColinearRemovedVar = null;
	private List itsMultiColinearVar = null;
	private String[] itsIntermediateRemovedVar;

	public CollinearResultInfo(int id)
	{
        super(id);
        itsMultiColinearRemovedVar = new String[0];
        itsMultiColinearVar = new ArrayList();
        itsIntermediateRemovedVar = new String[0];
    }
	
	public void setMultiColinearRemovedVar(String[] input)
	{
		itsMultiColinearRemovedVar = input;
	}
	
	public void setMultiColinearVar(List input)
	{
		itsMultiColinearVar = input;
	}
	
	public void setIntermediateRemovedVar(String[] input){
		itsIntermediateRemovedVar = input;
	}
	
	public String[] getIntermediateRemovedVar(){
		return itsIntermediateRemovedVar;
	}
	
	public String[] getMultiColinearRemovedVar()
	{
		return itsMultiColinearRemovedVar;
	}
	
	public List getMultiColinearVar()
	{
		return itsMultiColinearVar;
	}

}
