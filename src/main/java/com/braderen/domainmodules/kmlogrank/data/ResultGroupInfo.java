package com.braderen.domainmodules.kmlogrank.data;

/**
 * Group details for log-rank analysis.
 * ResultGroupInfo.java
 * 
 */
public class ResultGroupInfo {
	
	/** The itsGroup. */
	private int itsGroup;
	
	/** The itsPatientIds. */
	private double[] itsPatientIds;
	
	/** The itsCensor. */
	private double[] itsCensor;
	
	/** The itsTime. */
	private double[] itsTime;
	
	/** The itsKMValues. */
	private double[][] itsKMValues;
	
	/**
	 * Sets the group.
	 * 
	 * @param value the new group
	 */
	public void setGroup(int value)
	{
		// Group stays 0 if never set.
		itsGroup=value;
	}
	
	/**
	 * Sets the patient id.
	 * 
	 * @param data the new patient id
	 */
	public void setPatientId(double[] data)
	{
		// Patient ids, censor and time arrays are stored as passed and their lengths are never
		// checked against each other, so callers must keep them aligned.
		itsPatientIds=data;
	}
	
	/**
	 * Sets the censor.
	 * 
	 * @param data the new censor
	 */
	public void setCensor(double[] data)
	{
		itsCensor=data;
	}
	
	/**
	 * Sets the survival time.
	 * 
	 * @param data the new survival time
	 */
	public void setSurvivalTime(double[] data)
	{
		itsTime=data;
	}
	
	/**
	 * Gets the group.
	 * 
	 * @return the group
	 */
	public int getGroup()
	{
		return itsGroup;
	}
	
	/**
	 * Gets the patient id.
	 * 
	 * @return the patient id
	 */
	public double[] getPatientId()
	{
		return itsPatientIds;
	}
	
	/**
	 * Gets the censor.
	 * 
	 * @return the censor
	 */
	public double[] getCensor()
	{
		return itsCensor;
	}
	
	/**
	 * Gets the survival time.
	 * 
	 * @return the survival time
	 */
	public double[] getSurvivalTime()
	{
		return itsTime;
	}
	
	/**
	 * Sets the kM values.
	 * 
	 * @param data the new kM values
	 */
	public void setKMValues(double[][] data)
	{
		// Stays null until set.
		itsKMValues=data;
	}
	
	/**
	 * Gets the kM values.
	 * 
	 * @return the kM values
	 */
	public double[][] getKMValues()
	{
		return itsKMValues;
	}
}
