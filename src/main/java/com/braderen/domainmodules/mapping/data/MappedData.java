/*
 * Holds the result of a mapping step as four references set once in the constructor: header
 * strings, a two-dimensional array of string values, an int array of categorization codes and a
 * Vector of record numbers; the getters return those same references without copying.
 */
package com.braderen.domainmodules.mapping.data;

import java.util.Vector;

public class MappedData
// This class will store the all mapped data of a file....
{
	String itsMappedHeader[];
	String itsMappedDataValues[][];
	int itsCategorizationInfo[];
	Vector itsFilteredRecordNoVector;

	public MappedData(String headers[], String values[][], int catInfo[], Vector recordNoVector)
	{
		itsMappedHeader = headers;
		itsMappedDataValues = values;
		itsCategorizationInfo = catInfo;
		itsFilteredRecordNoVector = recordNoVector;
	}   	
	public String[] getMappedHeader()
	{
		return itsMappedHeader;
	}
	public String[][] getMappedDataValues()
	{
		return itsMappedDataValues;
	}
	public int[] getCategorizationInfo()
	{
		return itsCategorizationInfo;
	}
	public Vector getFilteredRecordNoVector() {
		return itsFilteredRecordNoVector;
	}
}
