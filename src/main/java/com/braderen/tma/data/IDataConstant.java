/*
 * Shared integer codes for column types (1 to 5), hierarchical-clustering linkage kinds (0 to 2)
 * and clustering targets, plus size limits; LABEL is indexed by the column type code, so index 0
 * holds the label for no type.
 */
package com.braderen.tma.data;

public interface IDataConstant  
{
	//Column types
	public static final int NOMINAL = 1;
	public static final int ORDINAL = 2;
	public static final int RATIO = 3;
	public static final int TIME = 4;
	public static final int CENSOR = 5;

	//Linkage types
	public static final int AVERAGE_LINKAGE = 0;
	public static final int SINGLE_LINKAGE = 1;
	public static final int COMPLETE_LINKAGE = 2;
	
	//Cluster types for HC
	public static final int PATIENTS_CLUSTERING = 0;
	public static final int BIOMARKERS_CLUSTERING = 1;
	
	//Column types string values
	public static final String[] LABEL = {"Not Available","Nominal","Ordinal","Ratio","Time","Outcome"};
	
	//Parameters
	public static final int MAX_PATIENT_COUNT = 1000;
	public static final int MAX_VARIABLE_COUNT = 25;
}
