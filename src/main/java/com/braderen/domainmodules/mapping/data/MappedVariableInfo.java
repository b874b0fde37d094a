/*
 * Records how one variable is mapped: its original position and name, a new name, an array of
 * changed values, a category type code and a Vector for a distinct-and-mapped values table model.
 * Instances sort by original position through compareTo and can be written with standard Java
 * serialization.
 */
package com.braderen.domainmodules.mapping.data;

import java.io.Serializable;
import java.util.Vector;

public class MappedVariableInfo implements Comparable, Serializable
{
	int itsOrignalIndex;
	String itsOrignalVarName;
	String itsNewVarName;
	String itsChangedValue[];
	int itsCategoryType;
	Vector itsDistinctAndMappedValuesTableModelVector;
	/**
	 * Stays 0 until setNumberOfDistinctValues is called, since the constructor does not set it.
	 */
	int itsNumberOfDistinctValues=0;

	public MappedVariableInfo(int orignalIndex, String orignalVName, String newVarName, String changedValue[], Vector distValueVector, int categoryType)
	{
		itsOrignalIndex = orignalIndex;
		itsOrignalVarName = orignalVName;
		itsNewVarName = newVarName;
		itsChangedValue =changedValue;
		itsDistinctAndMappedValuesTableModelVector = distValueVector;
		itsCategoryType = categoryType;
	}
	public Vector getDistinctAndMappedValuesTableModelVector()
	{
		return itsDistinctAndMappedValuesTableModelVector;
	}
	public int getOrignalIndex()
	{
		return itsOrignalIndex;
	}
	public int getCategoryType()
	{
		return itsCategoryType;
	}
	public String getOrignalVarName()
	{
		return itsOrignalVarName;
	}
	public String getNewVarName()
	{
		return itsNewVarName;
	}
	public String[] getChangedValues()
	{
		return itsChangedValue;
	}
	public void setOrignalIndex(int newIndex)
	{
		itsOrignalIndex = newIndex;
	}
	public void setOrignalVarName(String varName)
	{
		itsOrignalVarName = varName;
	}
	public void setNewVarName(String newVarName)
	{
		itsNewVarName = newVarName;
	}
	public void setChangedValues(String newChangedValue[])
	{
		itsChangedValue = newChangedValue;
	}
	/**
	 * Orders by original index only, so sorting gives ascending position and two entries at the
	 * same index compare equal whatever their names or values; throws ClassCastException if o is
	 * not a MappedVariableInfo.
	 */
	public int compareTo(Object o)
	{
		int newIndex = ((MappedVariableInfo)o).getOrignalIndex();
		if(itsOrignalIndex==newIndex)
			return 0;
		else if(itsOrignalIndex > newIndex)
			return 1;
		else
			return -1;
	}
	public void setNumberOfDistinctValues(int noOfDistinct)
	{
		itsNumberOfDistinctValues = noOfDistinct;
	}
	public int getNumberOfDistinctValues()
	{
		return itsNumberOfDistinctValues;
	}
	/**
	 * Produces text like "3 age AGE [a,b, ]", with a comma after each changed value; throws
	 * NullPointerException if the changed-value array is null.
	 */
	public String toString()
	{
		String mapPrintBuff = "";
		mapPrintBuff+=itsOrignalIndex+" "+itsOrignalVarName+" "+itsNewVarName+" [";
		for(int i=0;i<itsChangedValue.length;i++)
		{
			mapPrintBuff+=itsChangedValue[i]+",";
		}
		mapPrintBuff+=" ]";
		return mapPrintBuff;
	}
}
