/*
 * Carries the output of PCAAnalyzer.analyze: per-component percentage and cumulative variation,
 * the extracted loading vectors, and the PC1 and PC2 score of every patient. It also holds
 * scatter-plot settings (cluster count, cluster data, origins) that are set and read separately.
 * Every setter stores the reference it is given, so arrays and lists stay shared with the caller.
 */
package com.braderen.domainmodules.pca.data;

import com.braderen.tma.data.ResultInfo;

import java.util.ArrayList;
import java.util.List;

public class PCAResultInfo extends ResultInfo
{
    private String[] itsSelectedVariables;
    /**
     * There is one entry per component, in extraction order: the eigenvalue divided by the sum of
     * all eigenvalues, times 100. For example, eigenvalues 3 and 1 give 75 and 25.
     */
    private double[] itsPercentageVariation;
    /**
     * Running sum of itsPercentageVariation, so the same eigenvalues 3 and 1 give 75 then 100. The
     * last entry is the total, which is 100 up to rounding.
     */
    private double[] itsCumulativePercentageVariation;
    /**
     * List of double[] loading vectors, one per extracted component in order. PCAAnalyzer passes
     * its own list, so this is the same object, not a copy.
     */
    private List itsComponentMatrixList;
    private int itsPatientCount;

    /**************************************************************************************
     * Number of clusters, 1 by default
     **************************************************************************************/
    private int itsClusterCount = 1;

    /**************************************************************************************
     * Loading vectors of the first two principal components
     **************************************************************************************/
    double[] itsPC1LoadingVector;
    /**
     * Each is the same array as the first or second entry of itsComponentMatrixList, so changing
     * one changes the other.
     */
    double[] itsPC2LoadingVector;

    /**************************************************************************************
     *  These are the PC1 and PC2 scores for every patient. In effect they comprise a
     *  two dimensional representation of every patient.
     **************************************************************************************/
    Double[][] itsXValues;
    /**
     * Each has shape [1][patient count]. Entry [0][p] is the dot product of the loading vector
     * with patient p's standardized row.
     */
    Double[][] itsYValues;

    /**************************************************************************************
     * The data of the clusters
     **************************************************************************************/
    ArrayList itsClusterInfo = new ArrayList();

    /**************************************************************************************
     * The origin of the scatter plot
     **************************************************************************************/
    private int itsXOrigin = 0;
    private int itsYOrigin = 0;
    /**
     * These are kept apart from the int origins; setting one pair leaves the other unchanged.
     */
    private double itsJavaXOrigin = 0;
    private double itsJavaYOrigin = 0;

    public PCAResultInfo() {
        super(20);
    }

    public void setSelectedVariables(String[] aVarArray) {
        itsSelectedVariables = aVarArray;
    }

    public void setPercentageVariation(double[] aPercArray) {
        itsPercentageVariation = aPercArray;
    }

    public void setCumulativePercentageVariation(double[] aPercArray) {
        itsCumulativePercentageVariation = aPercArray;
    }

    public void setComponentMatrixList(List aList) {
        itsComponentMatrixList = aList;
    }

    public void setPatientCount(int aNumber) {
        itsPatientCount= aNumber;
    }

    public void setPC1LoadingVector(double[] aList) {
        itsPC1LoadingVector= aList;
    }

    public void setPC2LoadingVector(double[] aList) {
        itsPC2LoadingVector= aList;
    }

    public void setXValues(Double[][] aMatrix) {
        itsXValues = aMatrix;
    }

    public void setYValues(Double[][] aMatrix) {
        itsYValues = aMatrix;
    }

    public void setClusterInfo(ArrayList aList) {
        itsClusterInfo = aList;
    }

    public void setClusterCount(int aCount) {
        itsClusterCount= aCount;
    }

    public void setXOrigineForScatter(int aPosition) {
        itsXOrigin = aPosition;
    }

    public void setYOrigineForScatter(int aPosition) {
        itsYOrigin = aPosition;
    }

    public void setJavaXOrigineForScatter(double aPosition) {
        itsJavaXOrigin = aPosition;
    }

    public void setJavaYOrigineForScatter(double aPosition) {
        itsJavaYOrigin = aPosition;
    }

    public double getJavaXOrigineForScatter() {
        return itsJavaXOrigin;
    }

    public double getJavaYOrigineForScatter() {
        return itsJavaYOrigin;
    }

    public int getXOrigineForScatter() {
        return itsXOrigin;
    }

    public int getYOrigineForScatter() {
        return itsYOrigin;
    }

    public ArrayList getClusterInfo() {
        // The field starts as an empty list, so this is never null unless setClusterInfo was given
        // null.
        return itsClusterInfo;
    }

    public Double[][] getXValues() {
        return itsXValues;
    }

    public Double[][] getYValues() {
        return itsYValues;
    }

    public double[] getPC1LoadingVector() {
        return itsPC1LoadingVector;
    }

    public double[] getPC2LoadingVector() {
        return itsPC2LoadingVector;
    }

    /**
     * Returns the array stored by setSelectedVariables; the getter and setter names differ.
     */
    public String[] getSelectedVarNames() {
        return itsSelectedVariables;
    }

    public double[] getPercentageVariation() {
        return itsPercentageVariation;
    }

    public double[] getCumulativePercentageVariation() {
        return itsCumulativePercentageVariation;
    }

    public List getComponentMatrixList() {
        return itsComponentMatrixList;
    }

    public int getPatientCount() {
        return itsPatientCount;
    }

    public int getClusterCount() {
        return itsClusterCount;
    }
}
