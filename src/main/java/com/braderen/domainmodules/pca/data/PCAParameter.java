/*
 * Holds the inputs for one PCA run. They are filled through setters and read by PCAAnalyzer, which
 * uses only the selected names, the selected data and the patient count. Setters keep the given
 * references without copying.
 */
package com.braderen.domainmodules.pca.data;

public class PCAParameter
{
    private String[] itsSelectedVariableNames;
    /**
     * Rows are patients and columns are variables. PCAAnalyzer standardizes each column and then
     * reads the first two loading vectors, so it needs at least two columns.
     */
    private double[][] itsSelectedVariablesData;
    private String[] itsAllVariableNames;
    private double[][] itsAllVariablesData;
    /**
     * PCAAnalyzer uses this as the number of rows to score, so it must not exceed the row count of
     * the selected data.
     */
    private int itsPatientCount;
    private int itsTimeIndex;
    private int itsCensorIndex;
    String[] itsRecordNo;


    public PCAParameter() {

    }
    public void setSelectedVariableNames(String[] aVarNamesArray) {
        itsSelectedVariableNames = aVarNamesArray;
    }

    public void setSelectedVariablesData(double[][] aVarDataArray) {
        itsSelectedVariablesData = aVarDataArray;
    }

    public void setAllVariableNames(String[] aVarNamesArray) {
        itsAllVariableNames = aVarNamesArray;
    }

    public void setAllVariablesData(double[][] aVarDataArray) {
        itsAllVariablesData = aVarDataArray;
    }

    public void setPatientCount(int aCount) {
        itsPatientCount = aCount;
    }

    public void setTimeIndex(int aTimeIndex) {
        itsTimeIndex = aTimeIndex;
    }

    public void setCensorIndex(int aCensorIndex) {
        itsCensorIndex = aCensorIndex;
    }

    public String[] getSelectedVariableNames() {
        return itsSelectedVariableNames;
    }

    public double[][] getSelectedVariablesData() {
        return itsSelectedVariablesData;
    }

    public String[] getAllVariableNames() {
        return itsAllVariableNames;
    }

    public double[][] getAllVariablesData() {
        return itsAllVariablesData;
    }

    public int getPatientCount() {
        return itsPatientCount;
    }

    public int getTimeIndex() {
        return itsTimeIndex;
    }

    public int getCensorIndex() {
        return itsCensorIndex;
    }

    public String[] getRecordNos() {
        return itsRecordNo;
    }

    public void setRecordNos(String[] aRecordNos) {
        itsRecordNo = aRecordNos;
    }
}
