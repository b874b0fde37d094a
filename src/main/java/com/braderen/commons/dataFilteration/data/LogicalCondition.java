package com.braderen.commons.dataFilteration.data;

import java.util.List;

/**
 * Logical condition that joins two conditions or inner LogicalConditions with one of 
 * Logical operators (AND,OR) using a specific custom data structure that is
 * 				used in the system
 * 
 */
public class LogicalCondition {
	/** First condition to be joined **/
	Object itsCondition1;
	/** Second condition to be joined **/
	Object itsCondition2 = null;
	/** List of values that are filtered according to the total filtration expression**/
	public List itsFilteredData = null;
	/** Logical operator used to join two condition (AND,OR) **/
	public String itsJoiningCondition = null;

	/** Creates a joining logical condition object given two comparable condition
	 *  and joining logical operator
	 */
	public LogicalCondition(Object theFirstCondition, Object theSecondCondition, String theJoiningCondition) {
		itsCondition1 = theFirstCondition;
		itsCondition2 = theSecondCondition;
		itsJoiningCondition = theJoiningCondition;
	}

	/** Creates a logical condition object for processing atomic condition
	 */
	public LogicalCondition(Object theFirstCondition) {
		// The second condition becomes an empty ComparableCondition, so getSecondCondition is not
		// null in this form. The joining operator stays null.
		itsCondition1 = theFirstCondition;
		itsCondition2 = new ComparableCondition();
	}

	public Object getFirstCondition() {
		return itsCondition1;
	}

	public Object getSecondCondition() {
		return itsCondition2;
	}

	public void setJoiningCondition(String theJoiningCondition) {
		itsJoiningCondition = theJoiningCondition;
	}

	public String getJoiningCondition() {
		return itsJoiningCondition;
	}

	public void setFilteredData(List theFilteredData) {
		itsFilteredData = theFilteredData;
	}

	public List getFilteredData() {
		return itsFilteredData;
	}

	public String toString() {
		StringBuffer myBuffer = new StringBuffer();

		// For example AND over a>5.0 and b<2.0 gives "GC{AND-(a>5.0)(b<2.0)}" plus three trailing
		// spaces. The single-condition form shows "GC{null-(a>5.0)(null0.0)}".
		myBuffer.append("GC{").append(itsJoiningCondition).append("-(").append(itsCondition1).append(")(").append(itsCondition2).append(")}   ");

		return myBuffer.toString();
	}
}
