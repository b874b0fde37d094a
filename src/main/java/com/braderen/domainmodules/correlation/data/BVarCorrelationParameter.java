/*
 * Holds the inputs for one two-variable correlation run. These are two data arrays, their headers,
 * optional class-interval info, and the chosen test stored as an index into TEST_LABEL. Setters
 * keep the caller's references as given, so the arrays stay shared with the caller.
 */
package com.braderen.domainmodules.correlation.data;

public class BVarCorrelationParameter
{
	double[] itsFirstVariableData;
	double[] itsSecondVariableData;
	String itsFirstVariable1Header;
	String itsSecondVariableHeader;
	ScaleInfo itsClassIntervalInfo;
	/**
	 * Index into TEST_LABEL. Each int constant below equals a position in that array; for example,
	 * SPEARMAN_TEST = 2 selects "Spearman's rho".
	 */
	int itsTest;
	public static final int PHI_TEST = 0; 
	public static final  int CRAMER_TEST = 1;
	public static final  int SPEARMAN_TEST = 2; 
	public static final  int TAU_B_TEST = 3; 
	public static final  int PEARSON_TEST = 4; 
	public static final  int TAU_C_TEST = 5; 

	/**
	 * The order must stay aligned with the constants above, because setTest(String) stores the
	 * matching position and getTestLabel reads it back.
	 */
	public static String[] TEST_LABEL = {"Phi", "Cramer's V", "Spearman's rho", "Kendall's tau-b", "Pearson's (r)", "Kendall's tau-c"};	
		
	public void setTest(int test)
	{
		itsTest = test;
	}	
	
	/**
	 * Matches case-insensitively against TEST_LABEL. If nothing matches, itsTest keeps its earlier
	 * value, which is 0 (Phi) if it was never set. A null argument throws NullPointerException.
	 */
	public void setTest(String test)
	{	
		for(int i=0; i<TEST_LABEL.length; i++)
			if(test.equalsIgnoreCase(TEST_LABEL[i]))
			{
				itsTest = i;
				break;
			}	
	}
	
	public int getTest()
	{
		return itsTest;
	}
	
	/**
	 * Throws ArrayIndexOutOfBoundsException if setTest(int) was given a value outside 0 to 5.
	 */
	public String getTestLabel()
	{
		return TEST_LABEL[itsTest];
	}	
	
	public void setFirstVariableData(double[] firstVariableData)
	{
		itsFirstVariableData = firstVariableData;
	}	
	
	public double[] getFirstVariableData()
	{
		return itsFirstVariableData;
	}		
	
	public void setSecondVariableData(double[] secondVariableData)
	{
		itsSecondVariableData = secondVariableData;
	}	
	
	public double[] getSecondVariableData()
	{
		return itsSecondVariableData;
	}	
	
	public void setFirstVariableHeader(String firstVariableHeader)
	{
		itsFirstVariable1Header = firstVariableHeader;
	}	
	
	public String getFirstVariableHeader()
	{
		return itsFirstVariable1Header;
	}	
	
	public void setSecondVariableHeader(String secondVariableHeader)
	{
		itsSecondVariableHeader = secondVariableHeader;
	}	
	
	public String getSecondVariableHeader()
	{
		return itsSecondVariableHeader;
	}	
	
	public void setClassIntervalsInfo(ScaleInfo scaleInfo)
	{
		itsClassIntervalInfo = scaleInfo;
	}	
	
	public ScaleInfo getClassIntervalsInfo()
	{
		return itsClassIntervalInfo;
	}		
}
