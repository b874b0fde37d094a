package com.braderen.domainmodules.kmlogrank.data;

/**
 * The Class KMLRParameter.
 * KMLRParameter.java
 * 
 */
public class KMLRParameter {
	
	/** The itsData. */
	double[][] itsData;
	
	/** The itsTimeIndex. */
	int itsTimeIndex;
	
	/** The itsCensorIndex. */
	int itsCensorIndex;
	
	/** The itsStrataVariable. */
	int itsStrataVariable;
	
	/** The itsStrataVariable Type. */
	private int itsStrataVariableType;
	
	/** The itsVariableLabels. */
	String[] itsVariableLabels;
	
	//itsRecordNo can be null
	/** The itsRecordNo. */
	String[] itsRecordNo;
	
	/** The is record no display in report. */
	private boolean isRecordNoDisplayInReport = true;	// by default record no is displayed in the report
	
	/**
	 * Sets the data.
	 * 
	 * @param aData the new data
	 */
	public void setData( double[][] aData )
	{
		// Kept as passed, not copied; later changes to the caller's array show here.
		itsData=aData;
	}
	
	/**
	 * Sets the time index.
	 * 
	 * @param aTimeIndex the new time index
	 */
	public void setTimeIndex( int aTimeIndex )
	{
		// Indexes are not checked; each stays 0 if never set.
		itsTimeIndex=aTimeIndex;
	}
	
	/**
	 * Sets the censor index.
	 * 
	 * @param aCensorIndex the new censor index
	 */
	public void setCensorIndex( int aCensorIndex )
	{
		itsCensorIndex=aCensorIndex ;
	}
	
	/**
	 * Sets the strata variable.
	 * 
	 * @param aStrataVariable the new strata variable
	 */
	public void setStrataVariable( int aStrataVariable )
	{
		itsStrataVariable=aStrataVariable ;
	}
	
	/**
	 * Sets the selected variable.
	 * 
	 * @param aSelectedVariables the new selected variable
	 */
	public void setSelectedVariable( String[] aSelectedVariables )
	{
		// Fills the labels field that getSelectedVariable returns.
		itsVariableLabels=aSelectedVariables;
	}
	
	/**
	 * Sets the record nos.
	 * 
	 * @param aRecordNo the new record nos
	 */
	public void setRecordNos(String[] aRecordNo) {
		// getRecordNos hands back whatever was set, so readers must handle null.
		itsRecordNo=aRecordNo;
	}
	
	/**
	 * Sets the record no display in report.
	 * 
	 * @param value the new record no display in report
	 */
	public void setRecordNoDisplayInReport(boolean value)
	{
		// Stays true unless set false.
		isRecordNoDisplayInReport = value;
	}
	
	/**
	 * Sets the strate variable tpe.
	 * 
	 * @param strataVariableType the new strata variable type
	 */
	public void setStrateVariableTpe(int strataVariableType )
	{
		// Both accessors keep the spelling "StrateVariableTpe", and callers must match it.
		itsStrataVariableType= strataVariableType;
	}
	
	/**
	 * Gets the strate variable tpe.
	 * 
	 * @return the strate variable tpe
	 */
	public int getStrateVariableTpe( )
	{
		return itsStrataVariableType;
	}
	
	/**
	 * Checks if is record no display in report.
	 * 
	 * @return true, if is record no display in report
	 */
	public boolean isRecordNoDisplayInReport()
	{
		return isRecordNoDisplayInReport;
	}
	
	/**
	 * Gets the record nos.
	 * 
	 * @return the record nos
	 */
	public String[] getRecordNos() {
		return itsRecordNo;
	}

	/**
	 * Gets the data.
	 * 
	 * @return the data
	 */
	public double[][] getData()
	{
		return itsData;
	}
	
	/**
	 * Gets the time index.
	 * 
	 * @return the time index
	 */
	public int getTimeIndex()
	{
		return itsTimeIndex;
	}
	
	/**
	 * Gets the censor index.
	 * 
	 * @return the censor index
	 */
	public int getCensorIndex()
	{
		return itsCensorIndex;
	}
	
	/**
	 * Gets the strata variable.
	 * 
	 * @return the strata variable
	 */
	public int getStrataVariable()
	{
		return itsStrataVariable;
	}
	
	/**
	 * Gets the selected variable.
	 * 
	 * @return the selected variable
	 */
	public String[] getSelectedVariable()
	{
		return itsVariableLabels;
	}
	
	
	
}
