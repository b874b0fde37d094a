/*
 * Carries the results of a chi-square or Fisher's exact test on two variables from the computation
 * to the reporting and interpretation code. It holds the observed contingency table and case
 * count, the variable names and their distinct values, and the one- and two-tailed probabilities.
 * For chi-square it also holds the plain and Yates-corrected statistics with their significance
 * values, the degrees of freedom, and the count and share of cells with expected frequency under
 * 5. Every member is a plain getter or setter with no validation, so values stay at their defaults
 * until a setter runs. NonParamCorrInterpreter reads the names, the probabilities and the
 * chi-square significance value.
 */
package com.braderen.domainmodules.nonparametric.data;

import com.braderen.domainmodules.correlation.data.ScaleInfo;
import com.braderen.tma.data.ResultInfo;

public class NonParametricResultInfo extends ResultInfo
{

    /* ChiSquare result */
    int[][] itsObservedTable ;
    /**
     * Stays 0 until set; nothing here ties it to the sum of the observed table's cells.
     */
    int itsTotalNumberOfCases = 0;
    String itsFirstVariable,itsSecondVariable;
                        
    /* Fisher's Exact result */
    double itsOneTailedProbability = 0.0;
    double itsTwoTailedProbability = 0.0;
    
    /* Both result */
    double[] itsFirstVarDisctinctValues;
    double[] itsSecondVarDisctinctValues;
    
    /* scale information of the variables */
    ScaleInfo itsFirstVarScaleInfo = new ScaleInfo();            
    ScaleInfo itsSecondVarScaleInfo = new ScaleInfo();    

    /* chi-square test ( or Fisher's Exact Test) | Yates Correction*/
    public static final int CHI_SQR_TEST				= 0;
    public static final int YATES_CORRECTION				= 1;
	
    /**
     * Kept apart from the type given to the constructor: the constructor only passes its argument
     * to ResultInfo, so this field stays 0 until setChiAnalysisType is called.
     */
    private int itsChiAnaType;
	
    /* sig value and degree of freedom for chi-square test */		
    private int itsDegreeOfFreedomForChiSqr;
    /**
     * NonParamCorrInterpreter treats a NaN here as not significant, so storing NaN when no p-value
     * can be computed yields the insignificant wording.
     */
    private double itsSigValueForChiSqr;
    private double itsSigValueForYatesChiSqr;

    /* cells with expected frequency less than 5 */
    private int itsChiCellsWithExpFrqLessThan5;
    private double itsPercentageExpFrqLessThan5;

    /* chi and yates chi square value */
    private double itsChiSqrValue;
    private double itsYatesChiSqrValue;

    public NonParametricResultInfo(int chiAnaType)
    {
        super(chiAnaType);
    }
    /* All setter and get functions for the parameters that provide various result data */

    public void setObservedTable(int[][] observedTable)
    {
        itsObservedTable = observedTable;
    }
    public int[][] getObservedTable()
    {
        return itsObservedTable;    
    }
    public void setTotalNumberOfCases(int totalNumberOfCases)
    {
        itsTotalNumberOfCases = totalNumberOfCases;
    }
    public int  getTotalNumberOfCases()
    {
        return itsTotalNumberOfCases;    
    }
    public void setFirstVariableName(String firstVariable)
    {
        itsFirstVariable = firstVariable;
    }
    public String  getFirstVariableName()
    {
        return itsFirstVariable;    
    }    
    public void setSecondVariableName(String secondVariable)
    {
        itsSecondVariable = secondVariable;
    }
    public String  getSecondVariableName()
    {
        return itsSecondVariable;
    }    

    public void setOneTailedProbability(double oneTailedProbability)
    {
        itsOneTailedProbability = oneTailedProbability;
    }
    public double getOneTailedProbability()
    {
        return itsOneTailedProbability;
    }
    public void setTwoTailedProbability(double twoTailedProbability)
    {
        itsTwoTailedProbability = twoTailedProbability;
    }
    public double getTwoTailedProbability()
    {
        return itsTwoTailedProbability;        
    }    

    public void setFirstVariableDistinctValue(double[] firstVariableDistinctValue)
    {
        itsFirstVarDisctinctValues = firstVariableDistinctValue;
    }
    public void setSecondVariableDistinctValue(double[] secondVariableDistinctValue)
    {
        itsSecondVarDisctinctValues = secondVariableDistinctValue;
    }
    public double[] getFirstVariableDistinctValue()
    {
        return itsFirstVarDisctinctValues;
    }
    public double[] getSecondVariableDistinctValue()
    {
        return itsSecondVarDisctinctValues;
    }
	
    public void setChiAnalysisType(int chiAnaType)
    {
        itsChiAnaType = chiAnaType;
    }    
    public int getChiAnalysisType()
    {
        return itsChiAnaType;
    }
    /*sets and gets for chi square data */
    public double getChiSigValue()
    {
        return itsSigValueForChiSqr;
    }
    public double getYatesChiSigValue()
    {
        return itsSigValueForYatesChiSqr;
    }
    public int getChiDegreeOfFreedom()
    {
        return itsDegreeOfFreedomForChiSqr;
    }
    public void setChiSigValue(double sigValueForChiSqr)
    {
        itsSigValueForChiSqr = sigValueForChiSqr;
    }
    public void setYatesChiSigValue(double sigValueForYatesChiSqr)
    {
        itsSigValueForYatesChiSqr = sigValueForYatesChiSqr;
    }
    public void setChiDegreeOfFreedom(int degreeOfFreedomForChiSqr)
    {
        itsDegreeOfFreedomForChiSqr = degreeOfFreedomForChiSqr;
    }
    public int getChiCellsWithExpFrqLessThan5()
    {
        return itsChiCellsWithExpFrqLessThan5;
    }
    public double getPercentChiCellsWithExpFrqLessThan5()
    {
        return itsPercentageExpFrqLessThan5;
    }
    public void setChiCellsWithExpFrqLessThan5(int chiCellsWithExpFrqLessThan5)
    {
        itsChiCellsWithExpFrqLessThan5 = chiCellsWithExpFrqLessThan5;
    }
    public void setPercentChiCellsWithExpFrqLessThan5(double percentChiCellsWithExpFrqLessThan5)
    {
        itsPercentageExpFrqLessThan5 = percentChiCellsWithExpFrqLessThan5;
    }

    public double getChiSquareValue()
    {
        return itsChiSqrValue;
    }
    public void setChiSquareValue(double chiSquareValue)
    {
        itsChiSqrValue = chiSquareValue;
    }
    public double getYatesChiSquareValue()
    {
        return itsYatesChiSqrValue;
    }
    public void setYatesChiSquareValue(double yatesChiSquareValue)
    {
        itsYatesChiSqrValue = yatesChiSquareValue;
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
