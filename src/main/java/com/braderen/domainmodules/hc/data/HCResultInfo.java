/*
 * Carries the results of a hierarchical clustering run for display, extending ResultInfo. The
 * three cluster value setters store into temporary arrays, and changePaintingOrderOfClusters
 * copies them in reverse order into the arrays the getters return. As a result,
 * getClusterStartValues, getClusterEndValues and getClusterDistanceValues return null until that
 * method has run, and setPatientCount must be called before it because the patient count sizes the
 * output. The remaining members hold the graph ordering lists, the significant clusters chosen at
 * a cross-hair position, the dummy and ranking maps, and the variable names by type; toString
 * dumps the layout lists.
 */
package com.braderen.domainmodules.hc.data;

import com.braderen.tma.data.ResultInfo;

import java.util.ArrayList;
import java.util.Map;

public class HCResultInfo extends ResultInfo {

/**
 * The itsTemp arrays hold values as set; the others hold the reversed copies that the getters
 * expose.
 */
private Double [] itsTempClusterStartValues,itsTempClusterEndValues,itsTempClusterDistanceValues,
                           itsClusterStartValues,itsClusterEndValues,itsClusterDistanceValues;
private ArrayList itsLeftChildrenList,itsRightChildrenList,itsListForOrderingOfObjectsOnGraph;
private int itsPatientCount;
private String [] itsNominalVariableNames,itsOrdinalVariableNames,itsRatioVariableNames;

/**
 * itsListOfAboveClusters starts as an empty list, so getParentClusters returns non-null before
 * setSignificantHCResultInfo runs, while itsActualClustersPositionList starts null.
 */
ArrayList itsActualClustersPositionList,itsListOfAboveClusters = new ArrayList();
int itsClusterCount;
private  ArrayList itsClusterList,itsClusterOrderList;
/**
 * Defaults seen by getCrossHairPosition and getClusterRegion until setSignificantHCResultInfo or
 * setCrossHairPosition runs.
 */
private double itsCrossHairPosition = 0.0;
private boolean itsClusterRegion = true;

private Map itsDummyValuesMap, itsDummyColumnHeaderMap, itsDummyVarFrequencyMap, itsRankinMapForOrdValues;
private int itsLinkageMethodType=0;
String [] itsSelectedVarNames;
private int itsClusteringCriterion=0;
private Map itsVariableAndAssignedValueMap;


  /**
   * Allocates fresh arrays of itsPatientCount length on each call and fills them so the last
   * temporary entry comes first. Example: temp start values [a,b,c] with patient count 4 give
   * [c,b,a,null]. A patient count below the temporary start length throws
   * ArrayIndexOutOfBoundsException, as do end or distance arrays shorter than the start array.
   */
  public void changePaintingOrderOfClusters() {

    itsClusterStartValues = new Double[itsPatientCount];
    itsClusterEndValues = new Double[itsPatientCount];
    itsClusterDistanceValues = new Double[itsPatientCount];

    int n = itsTempClusterStartValues.length;
    int j = 0;

    // copy the temporary values in reverse order
    while(n>0) {
      itsClusterStartValues[n-1] = itsTempClusterStartValues[j];
      itsClusterDistanceValues[n-1] = itsTempClusterDistanceValues[j];
      itsClusterEndValues[n-1] = itsTempClusterEndValues[j];
      n--;
      j++;
    }

  }
  public void setVariableAndAssignedValueMap(Map aVarAndValueMap) {
    itsVariableAndAssignedValueMap = aVarAndValueMap;
  }

  public Map getVariableAndAssignedValueMap() {
    return itsVariableAndAssignedValueMap;
  }

  public Double [] getClusterStartValues() {
      return itsClusterStartValues;
  }

  /**
   * Stores into the temporary array only; getClusterStartValues shows it after
   * changePaintingOrderOfClusters.
   */
  public void setClusterStartValues(Double [] aClusterStartValues) {
      itsTempClusterStartValues = aClusterStartValues;
  }

  public int getClusteringCriterion() {
      return itsClusteringCriterion;
  }

  public void setClusteringCriterion(int aClusteringCriterion) {
      itsClusteringCriterion = aClusteringCriterion;
  }

  public Double [] getClusterEndValues() {
      return itsClusterEndValues;
  }

  public void setClusterEndValues(Double [] aClusterEndValues) {
      itsTempClusterEndValues = aClusterEndValues;
  }

  public Double [] getClusterDistanceValues() {
      return itsClusterDistanceValues;
  }

  public void setClusterDistanceValues(Double [] aClusterDistanceValues) {
      itsTempClusterDistanceValues = aClusterDistanceValues;
  }
  public ArrayList getLeftChildrenList() {
      return itsLeftChildrenList;
  }

  public void setLeftChildrenList(ArrayList aLeftChildrenList) {
      itsLeftChildrenList = aLeftChildrenList;
  }

  public ArrayList getRightChildrenList() {
      return itsRightChildrenList;
  }

  public void setRightChildrenList(ArrayList aRightChildrenList) {
      itsRightChildrenList = aRightChildrenList;
  }

  public ArrayList getClusterPositionList() {
      return itsListForOrderingOfObjectsOnGraph;
  }

  public void setClusterPositionList(ArrayList aListForOrderingOfObjectsOnGraph) {
      itsListForOrderingOfObjectsOnGraph = aListForOrderingOfObjectsOnGraph;
  }

  public int getPatientCount() {
      return itsPatientCount;
  }

  public void setPatientCount(int aPatientCount) {
      itsPatientCount = aPatientCount;
  }


   /**
    * Passes the fixed value 15 to the ResultInfo constructor.
    */
   public HCResultInfo() {
        super(15);
   }


   /**
    * Sets all five significant-cluster fields together, replacing the initial empty list of parent
    * clusters and the default cross-hair values.
    */
   public void setSignificantHCResultInfo(ArrayList aListOfAboveClusters,ArrayList anActualClustersPositionList,int aClusterCount,double aCrossHairPosition,boolean aClusterRegion) {
      itsListOfAboveClusters = aListOfAboveClusters;
      itsActualClustersPositionList = anActualClustersPositionList;
      itsClusterCount = aClusterCount;
      itsCrossHairPosition = aCrossHairPosition;
      itsClusterRegion = aClusterRegion;
   }

   public void setClusterList(ArrayList aClusterList,ArrayList aClusterOrderList) {
      itsClusterList = aClusterList;
      itsClusterOrderList = aClusterOrderList;
   }

   public ArrayList getSignificantClusters() {
      return itsClusterList;
   }

   public ArrayList getClusterOrderList() {
      return itsClusterOrderList;
   }

   public ArrayList getParentClusters() {
      return itsListOfAboveClusters;
   }

   public ArrayList getClustersXValuePositionList() {
      return itsActualClustersPositionList;
   }

   public int getClusterCount() {
      return itsClusterCount;
   }

   public void setClusterCount(int aClusterCount) {
      itsClusterCount = aClusterCount;
   }

   public double getCrossHairPosition() {
      return itsCrossHairPosition;
   }

   public void setCrossHairPosition(double aCrossHairPosition) {
      itsCrossHairPosition = aCrossHairPosition;
   }

   /**
    * There is no separate setter; this value changes only through setSignificantHCResultInfo.
    */
   public boolean getClusterRegion() {
      return itsClusterRegion;
   }

   public void setDummyValuesMap(Map aDummyValueMap) {
      itsDummyValuesMap = aDummyValueMap;
   }

   public Map getDummyValuesMap() {
      return itsDummyValuesMap;
   }

   public void setDummyColumnHeaderMap(Map aDummyColumnHeaderMap) {
      itsDummyColumnHeaderMap = aDummyColumnHeaderMap;
   }

   public Map getDummyColumnHeaderMap() {
      return itsDummyColumnHeaderMap;
   }

   public void setDummyVarFrequencyMap(Map aDummyVarFrequencyMap) {
      itsDummyVarFrequencyMap = aDummyVarFrequencyMap;
   }

   public Map getDummyVarFrequencyMap() {
      return itsDummyVarFrequencyMap;
   }

   public void setRankingForOrdValuesMap(Map aRankingMapForOrdValues) {
      itsRankinMapForOrdValues = aRankingMapForOrdValues;
   }

   public Map getRankingForOrdValuesMap() {
      return itsRankinMapForOrdValues;
   }

   public void setLinkageMethod(int aLinkageMethodType) {
      itsLinkageMethodType = aLinkageMethodType;
   }

   public int getLinkageMethod() {
      return itsLinkageMethodType;
   }

   public void setSelectedVarNames(String [] anAllSelectedVarType) {
      itsSelectedVarNames = anAllSelectedVarType;
   }

   public void setNominalVarNames(String [] aNominalVariableNames) {
      itsNominalVariableNames = aNominalVariableNames;
   }

   public String [] getNominalVarNames() {
      return itsNominalVariableNames;
   }

   public void setOrdinalVarNames(String [] aOrdinalVariableNames) {
      itsOrdinalVariableNames = aOrdinalVariableNames;
   }

   public String [] getOrdinalVarNames() {
      return itsOrdinalVariableNames;
   }

  public void setRatioVarNames(String [] aRatioVariableNames) {
      itsRatioVariableNames = aRatioVariableNames;
   }

   public String [] getRatioVarNames() {
      return itsRatioVariableNames;
   }

   public String [] getSelectedVarNames() {
      return itsSelectedVarNames;
   }

   /**
    * String concatenation prints each list via its own toString, or "null" for lists never set.
    */
   public String   toString() {
    String result = "\n~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~``";
    result += "\nitsListForOrderingOfObjectsOnGraph >> "+itsListForOrderingOfObjectsOnGraph;
    result += "\nitsActualClustersPositionList >> "+itsActualClustersPositionList;
    result += "\nitsListOfAboveClusters >> "+itsListOfAboveClusters;
    result += "\nitsClusterList >> "+itsClusterList;
    result += "\nitsClusterOrderList >> "+itsClusterOrderList;
    result += "\n~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~``";
    return result;
  }
}
