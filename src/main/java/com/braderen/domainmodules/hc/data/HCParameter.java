/*
 * Holds the inputs for the hierarchical clustering run: a patient-by-variable data matrix, a type
 * code per variable column, the variable names split by type, and the linkage, criterion, time,
 * censor and record-number settings. setData supplies the matrix and patient count, and
 * setVariableType reads a two-column table of name and type string into the type codes and name
 * arrays. getPatientsDataForVariable then combines the two, copying the columns of one type into a
 * new matrix. The per-type counts and presence flags are filled only by that method, so
 * getIntervalVariableCount and its siblings, and isVariablePresent, reflect only the types already
 * extracted.
 */
package com.braderen.domainmodules.hc.data;

import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

/**	HCParameter class which acts as the parameter holder for the Hierarchical Clustering Module
*/
public class HCParameter {

  /**
   * itsSelectedPatientsData is indexed [patient][selected variable column]; the three per-type
   * matrices are rebuilt on each getPatientsDataForVariable call for their type.
   */
  private float [][] itsTotalPatientsData,itsSelectedPatientsData,
                          itsIntervalVariableData,itsNominalVariableData,itsOrdinalVariableData;
  /**
   * The per-type counts start at 0 and change only inside getPatientsDataForVariable;
   * itsPatientCount is set by setData.
   */
  private int itsTotalVariableCount,itsSelectedVariableCount,itsIntervalVariableCount=0,
              itsNominalVariableCount=0,itsOrdinalVariableCount=0,itsPatientCount;
  /**
   * Type codes written by setVariableType: the table string "Ratio" maps to INTERVAL_VARIABLE (3),
   * "Nominal" to 1 and "Ordinal" to 2.
   */
  private static final int INTERVAL_VARIABLE=3,NOMINAL_VARIABLE=1,ORDINAL_VARIABLE=2;

  /**
   * Set to true by getPatientsDataForVariable when at least one column of that type is found;
   * nothing here sets them back to false, so once true they stay true for the object's lifetime.
   */
  private boolean INTERVAL_VARIABLE_PRESENT = false,NOMINAL_VARIABLE_PRESENT=false,ORDINAL_VARIABLE_PRESENT=false;
  /**
   * Defaults to 0, the value of AVERAGE_LINKAGE.
   */
  private int itsLinkageMethodType=0;
  private static final int AVERAGE_LINKAGE =0,SINGLE_LINKAGE=1,COMPLETE_LINKAGE=2;
  private int itsClusteringCriterion=0;
  private int [] itsVariableType;
  private String [] itsVariableNames,itsNominalVariableNames,itsOrdinalVariableNames,itsIntervalVariableNames,itsHeaderNames;
  String [] itsRecordNo;
  /**
   * Plain column indices stored and returned unchanged by their setters and getters.
   */
  int itsTimeIndex,itsCensorIndex;

  private boolean isRecordNoDisplayInReport = true;


/**
  Internal getter for itsTotalPatientsData
*/
  public float [][] getTotalPatientsData() {
    return itsTotalPatientsData;
  }
/**
  Internal setter for itsTotalPatientsData
*/
  public void setTotalPatientsData(float [][] aTotalPatientsData) {
    itsTotalPatientsData= aTotalPatientsData;
  }
/**
  Internal getter for itsSelectedPatientsData
*/
  public float [][] getSelectedPatientsData() {
    return itsSelectedPatientsData;
	}

	 public boolean isRecordNoDisplayInReport() {
      return isRecordNoDisplayInReport;
  }

  public void setRecordNoDisplayInReport(boolean recordNoDisplayInReport) {
     isRecordNoDisplayInReport = recordNoDisplayInReport;
  }
  public void setTimeIndex(int index) {
    itsTimeIndex = index;
  }

  public void setCensorIndex(int index) {
    itsCensorIndex = index;
  }

  public int getTimeIndex() {
    return itsTimeIndex;
  }


  public int getCensorIndex() {
    return itsCensorIndex;
  }

  public String [] getRecordNos() {
    return itsRecordNo;
  }

  public void setRecordNos(String [] aRecordNos) {
    itsRecordNo = aRecordNos;
  }

/**
  Public method which extracts the columns of itsSelectedPatientsData that belong to the given variable type.
*/
  public float [][] getPatientsDataForVariable(int aVariableType) {

    // The selected column count comes from the type array, so setVariableType must run first or
    // this throws NullPointerException; every data row must have at least this many columns.
    itsSelectedVariableCount=itsVariableType.length;

      if(aVariableType==INTERVAL_VARIABLE) {     //Interval Variable
          itsIntervalVariableCount=0;
          // The first pass only counts matching columns so the output matrix can be sized exactly.
          // Example: types [3,1,3] give an interval count of 2.
          for(int i=0;i<itsSelectedVariableCount;i++) {
            if(itsVariableType[i] == INTERVAL_VARIABLE ) { //Interval variable.
              INTERVAL_VARIABLE_PRESENT=true;
              itsIntervalVariableCount++;
            }
          }
          // Row count comes from setData; if it was never called the count is 0 and an empty
          // matrix is returned.
          itsIntervalVariableData = new float[itsPatientCount][itsIntervalVariableCount];

          // The second pass copies matching columns in their original order, packing them left via
          // k. With types [3,1,3], row i's columns 0 and 2 land in output columns 0 and 1.
          for(int i=0;i<itsPatientCount;i++) {
            int k=0;
            for(int j=0;j<itsSelectedVariableCount;j++) {
              if(itsVariableType[j] == INTERVAL_VARIABLE ) { //Interval variable.
                  itsIntervalVariableData[i][k] = itsSelectedPatientsData[i][j];
                  k++;
              }
            }
            k=0;
          }
        return itsIntervalVariableData;
      }
      else if(aVariableType==NOMINAL_VARIABLE) {     //Nominal Variable
          itsNominalVariableCount=0;
          for(int i=0;i<itsSelectedVariableCount;i++) {
            if(itsVariableType[i] == NOMINAL_VARIABLE ) { //Nominal variable.
              NOMINAL_VARIABLE_PRESENT=true;
              itsNominalVariableCount++;
            }
          }
          itsNominalVariableData = new float[itsPatientCount][itsNominalVariableCount];

          for(int i=0;i<itsPatientCount;i++) {
            int k=0;
            for(int j=0;j<itsSelectedVariableCount;j++) {
              if(itsVariableType[j] == NOMINAL_VARIABLE ) { //Nominal variable.
                  itsNominalVariableData[i][k] = itsSelectedPatientsData[i][j];
                  k++;
              }
            }
            k=0;
          }
        return itsNominalVariableData;
      }
      else if(aVariableType==ORDINAL_VARIABLE) {     //Ordinal Variable
          itsOrdinalVariableCount=0;
          for(int i=0;i<itsSelectedVariableCount;i++) {
            if(itsVariableType[i] == ORDINAL_VARIABLE ) { //Ordinal variable.
              ORDINAL_VARIABLE_PRESENT=true;
              itsOrdinalVariableCount++;
            }
          }
          itsOrdinalVariableData = new float[itsPatientCount][itsOrdinalVariableCount];

          for(int i=0;i<itsPatientCount;i++) {
            int k=0;
            for(int j=0;j<itsSelectedVariableCount;j++) {
              if(itsVariableType[j] == ORDINAL_VARIABLE ) { //Ordinal Variable.
                  itsOrdinalVariableData[i][k] = itsSelectedPatientsData[i][j];
                  k++;
              }
            }
            k=0;
          }
        return itsOrdinalVariableData;
      }
      else {
        // Any other code returns null and leaves all counts and flags unchanged.
        return null;
      }

  }
/**
  Internal getter for itsPatientCount
*/
  public int getPatientsCount() {
    return itsPatientCount;
  }
/**
  Internal getter for itsTotalVariableCount
*/
  public int getVariableCount() {
    return itsTotalVariableCount;
  }

  public void setHeaderNames(String [] aHeaderNames) {

    // Copies into a new array, so later changes to the caller's array do not alter the stored
    // names; a null argument throws NullPointerException.
    itsHeaderNames = new String[aHeaderNames.length];

      for(int i=0;i<aHeaderNames.length;i++) {
        itsHeaderNames[i] = aHeaderNames[i];
      }
  }

  public String [] getHeaderNames() {
      return itsHeaderNames;
  }
/**
  Internal getter for itsIntervalVariableCount
*/
  public int getIntervalVariableCount() {
    return itsIntervalVariableCount;
  }
/**
  Internal getter for itsNominalVariableCount
*/
  public int getNominalVariableCount() {
    return itsNominalVariableCount;
  }
/**
  Internal getter for itsOrdinalVariableCount
*/
  public int getOrdinalVariableCount() {
    return itsOrdinalVariableCount;
  }
/**
  Internal getter for itsLinkageMethodType
*/
  public int getLinkageMethod() {
    return itsLinkageMethodType;
  }
/**
  Internal getter for itsClusteringCriterion
*/
  public int getClusteringCriterion() {
    return itsClusteringCriterion;
  }
/**
  Internal setter for itsSelectedPatientsData
*/
  public void setData(float [][] selectedData) {
    itsSelectedPatientsData = selectedData;
    // Patient count is the number of rows; a null argument throws NullPointerException.
    itsPatientCount = (itsSelectedPatientsData.length);
  }
/**
  Internal SETTER method for variable type.
  Inner Logic For Interval Variable is ---> 3
                Nominal  Variable is ---> 1
                Ordinal  Variable is ---> 2
*/
  public void setVariableType(DefaultTableModel varModel) {
    // Column 0 of each row holds the variable name and column 1 its type string. Matching uses
    // exact, case-sensitive equals; a row with any other string keeps type 0, joins no per-type
    // name list, and is still listed in itsVariableNames. A non-String cell throws
    // ClassCastException.
    itsVariableType = new int[varModel.getRowCount()];

    ArrayList NomList = new ArrayList(),OrdList = new ArrayList(),IntList = new ArrayList();

      for(int i=0;i<varModel.getRowCount();i++) {
        if(((String)varModel.getValueAt(i,1)).equals("Ratio")) {
            itsVariableType[i] = INTERVAL_VARIABLE;
            IntList.add(varModel.getValueAt(i,0));
        }
        if(((String)varModel.getValueAt(i,1)).equals("Nominal")) {
            itsVariableType[i] = NOMINAL_VARIABLE;
            NomList.add(varModel.getValueAt(i,0));
        }
        if(((String)varModel.getValueAt(i,1)).equals("Ordinal")) {
            itsVariableType[i] = ORDINAL_VARIABLE;
            OrdList.add(varModel.getValueAt(i,0));
        }

      }
      // Each per-type name array keeps the table's row order, matching the column order produced
      // by getPatientsDataForVariable for that type.
      itsNominalVariableNames = new String[NomList.size()];
      for(int i=0;i<NomList.size();i++) {
        itsNominalVariableNames[i] = (String)NomList.get(i);
      }

      itsOrdinalVariableNames = new String[OrdList.size()];
      for(int i=0;i<OrdList.size();i++) {
        itsOrdinalVariableNames[i] = (String)OrdList.get(i);
      }

      itsIntervalVariableNames = new String[IntList.size()];
      for(int i=0;i<IntList.size();i++) {
        itsIntervalVariableNames[i] = (String)IntList.get(i);
      }

      itsVariableNames = new String[varModel.getRowCount()];
      for(int i=0;i<varModel.getRowCount();i++) {
        itsVariableNames[i] = (String)varModel.getValueAt(i,0);
      }

  }
/**
  Internal getter for itsVariableType
*/
  public int [] getVariableType() {
    return itsVariableType;
  }

  /**
   * Linear scan that returns on the first match; an empty array gives false.
   */
  public boolean isPresent(int aValue,int [] aVariables) {
    for(int i=0;i<aVariables.length;i++) {
      if(aVariables[i] == aValue) {
        return true;
      }
    }
    return false;
  }
/**
  Internal getter for itsNominalVariableNames
*/
  public String [] getNominalVarNames() {
    return itsNominalVariableNames;
  }
/**
  Internal getter for itsOrdinalVariableNames
*/
  public String [] getOrdinalVarNames() {
    return itsOrdinalVariableNames;
  }
/**
  Internal getter for itsIntervalVariableNames
*/
  public String [] getIntervalVarNames() {
    return itsIntervalVariableNames;
  }
/**
  Internal getter for itsVariableNames
*/
  public String [] getSelectedVarNames() {
    return itsVariableNames;
  }
/**
  Internal setter for itsLinkageMethodType
*/
  public void setLinkageMethod(int aLinkageMethodType) {
    itsLinkageMethodType = aLinkageMethodType;
  }
/**
  Internal setter for itsClusteringCriterion
*/
  public void setClusteringCriterion(int aClusteringCriterion) {
    itsClusteringCriterion = aClusteringCriterion;
  }

  /**
   * Returns the flags set by getPatientsDataForVariable, so a type reads false until it has been
   * extracted with at least one matching column; unknown codes give false.
   */
  public boolean isVariablePresent(int aVarType) {

    if(aVarType == INTERVAL_VARIABLE) {     //Interval Variable
      return INTERVAL_VARIABLE_PRESENT;
    }

    if(aVarType == NOMINAL_VARIABLE) {     //Nominal Variable
      return NOMINAL_VARIABLE_PRESENT;
    }

    if(aVarType == ORDINAL_VARIABLE) {     //Ordinal Variable
      return ORDINAL_VARIABLE_PRESENT;
    }

    return false;
  }
}
