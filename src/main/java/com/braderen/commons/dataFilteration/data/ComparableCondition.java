package com.braderen.commons.dataFilteration.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A condition object used in the DataFilteration environment to compare custom data 
 * according to some operator (=,<)
 * 
 */
public class ComparableCondition {
	/** Name of data field to filter values from it **/
	private String itsVariableName = "";
	/** Name of operator used in condition comparsion**/
	private String itsOperator = null;
	/** numeric value of operand of filteration condition	 **/
	private double itsRangeValue;
	/** list of values that are filtered according to this condition**/
	private List itsFilteredData = new ArrayList();
	

	public ComparableCondition() {
	}

	/** Create ComparableCondition
	 *   **/
	public ComparableCondition(String theVariableName, String theOperator, double theRangeValue) {
		itsVariableName = theVariableName;
		itsOperator = theOperator;
		itsRangeValue = theRangeValue;
	}

	public void setVariableName(String theVariableName) {
		itsVariableName = theVariableName;
	}

	public String getVariableName() {
		return itsVariableName;
	}

	public void setOperator(String theOperator) {
		itsOperator = theOperator;
	}

	public String getOperator() {
		return itsOperator;
	}

	public void setRangeValue(double theRangeValue) {
		itsRangeValue = theRangeValue;
	}

	public double getRangeValue() {
		return itsRangeValue;
	}

	/**
	 * Stores the given list itself, and later addFilteredData calls add to that same list.
	 */
	public void setFilteredData(List theFilteredData) {
		itsFilteredData = theFilteredData;
	}

	public List getFilteredData() {
		return itsFilteredData;
	}

	public void addFilteredData(Object theFilteredDataEntity) {
		itsFilteredData.add(theFilteredDataEntity);
	}

	/**
	 * No separators are added. For example name "ab", operator "<=" and 8.5 give "ab<=8.5", while
	 * the defaults give "null0.0".
	 */
	public String toString() {
		StringBuffer myBuffer = new StringBuffer();

		myBuffer.append(itsVariableName).append(itsOperator).append(itsRangeValue);

		return myBuffer.toString();
	}
}
