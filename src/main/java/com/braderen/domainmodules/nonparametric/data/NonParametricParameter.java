/*
 * Holds the input for a two-variable nonparametric test: each variable's data values, its header
 * and its scale information, read and written through paired getters and setters with no checks.
 * The two string constants name the Fisher's exact and chi-square tests.
 */
package com.braderen.domainmodules.nonparametric.data;

import com.braderen.domainmodules.correlation.data.ScaleInfo;

public class NonParametricParameter
{
    /* Description of first variable */
    double[] itsFirstVariableData;
    String itsFirstVariable1Header;
    
    /* Description of second variable */
    double[] itsSecondVariableData;
    String itsSecondVariableHeader;

    public static final String FISHER_EXACT = "FISHERS_EXACT"; 

    public static final String CHI_SQUARE = "CHI_SQUARE"; 
    
    /* scale information of the variables */
    ScaleInfo itsFirstVarScaleInfo = new ScaleInfo();            
    ScaleInfo itsSecondVarScaleInfo = new ScaleInfo();
    
    /*All setters and getters for the parameters are listed below */
    public void setFirstVariableData(double[] data)
    {
        // Stores the caller's array reference itself, so later changes to that array show through
        // the getter; the same holds for the second variable's data.
        itsFirstVariableData = data;
    }
    public double[] getFirstVariableData()
    {
        return itsFirstVariableData;    
    }
    public void setSecondVariableData(double[] data)
    {
        itsSecondVariableData = data;
    }
    public double[] getSecondVariableData()
    {
        return itsSecondVariableData;    
    }
    public void setFirstVariableHeader(String variableHeader)
    {
        itsFirstVariable1Header = variableHeader;    
    }
    public String getFirstVariableHeader()
    {
        return itsFirstVariable1Header;
    }
    public void setSecondVariableHeader(String variableHeader)
    {
        itsSecondVariableHeader = variableHeader;    
    }
    public String getSecondVariableHeader()
    {
        return itsSecondVariableHeader; 
    }

    public void setFirstVarScaleInfo(ScaleInfo varScaleInfo)
    {
        itsFirstVarScaleInfo = varScaleInfo;
    }
    public ScaleInfo getFirstVarScaleInfo()
    {
        return itsFirstVarScaleInfo;
    }    
	
    public void setSecondVarScaleInfo(ScaleInfo varScaleInfo)
    {
        itsSecondVarScaleInfo = varScaleInfo;
    }
    public ScaleInfo getSecondVarScaleInfo()
    {
        return itsSecondVarScaleInfo;
    }

}
