/*
 * Replaces one numeric categorical column of a matrix with indicator columns, one fewer than its
 * distinct values. The constructor counts the rows for each value in ascending numeric order,
 * builds a 0/1 vector per value, then rewrites the header and the data. expandNames must run
 * before expandData, because expandData sizes its rows from expandedNames. When the column holds a
 * single value, the original header and data are kept.
 */
package com.braderen.domainmodules.cox.analysis;

import com.braderen.domainmodules.cox.data.CoxParameter;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class DummyVariableExpansion {

  private String variableName;
  private String expandedNames[];
  private String dummyNames[];
  /**
   * Maps each distinct value (as Double) to its 0/1 vector, whose length is the level count minus
   * one.
   */
  private Map codingByLevel;
  /**
   * Row count per level, in the same ascending order as the keys of codingByLevel.
   */
  private int[] levelCounts;
  private double expandedData[][];

  public DummyVariableExpansion(String variableHeader[], double[][] data, int variableIndex,
                                int referenceCode) {
    Map currLevelCountMap = countLevels(boxValues(data), variableIndex);
    variableName = variableHeader[variableIndex];
    // The reference choice decides which level gets all zeros: the smallest one here, the largest
    // otherwise.
    if(referenceCode == CoxParameter.DUMMY_FIRST_REFERENCE) {
      codingByLevel = buildReferenceCodings(currLevelCountMap);
    } else {
      codingByLevel = buildFullCodings(currLevelCountMap);
    }
    expandedNames = expandNames(variableHeader, variableIndex);
    if(expandedNames == null) {
      expandedNames = variableHeader;
    }
    expandedData = expandData(data, variableIndex);
    if(expandedData == null) {
      expandedData = data;
    }
  }

  /**
   * Level i in ascending order gets a 1 at position i-1, so the first level is all zeros. Example
   * for levels 1.0, 2.0, 3.0: [0,0], [1,0], [0,1].
   */
  Map buildReferenceCodings(Map currLevelRowCountMap) {
    Map refCodingByLevel = new TreeMap();
    Iterator iter = currLevelRowCountMap.entrySet().iterator();
    for(int i = 0; i < currLevelRowCountMap.size(); i++) {
      int[] newCoding = new int[currLevelRowCountMap.size() - 1];
      for(int j = 0; j < currLevelRowCountMap.size() - 1; j++) {
        if((i - 1) == j) {
          newCoding[j] = 1;
        } else {
          newCoding[j] = 0;
        }
      }
      Map.Entry entry = (Map.Entry) iter.next();
      refCodingByLevel.put(entry.getKey(), newCoding);
    }
    return refCodingByLevel;
  }

  /**
   * Level i gets a 1 at position i, so the last level has no 1. Example for 1.0, 2.0, 3.0: [1,0],
   * [0,1], [0,0].
   */
  Map buildFullCodings(Map currLevelRowCountMap) {
    Map refCodingByLevel = new TreeMap();
    Iterator iter = currLevelRowCountMap.entrySet().iterator();
    for(int i = 0; i < currLevelRowCountMap.size(); i++) {
      int[] newCoding = new int[currLevelRowCountMap.size() - 1];
      for(int j = 0; j < currLevelRowCountMap.size() - 1; j++) {
        if(i == j) {
          newCoding[j] = 1;
        } else {
          newCoding[j] = 0;
        }
      }
      Map.Entry entry = (Map.Entry) iter.next();
      refCodingByLevel.put(entry.getKey(), newCoding);
    }
    return refCodingByLevel;
  }

  /**
   * The dummy columns take the variable's slot, and the columns after it shift right by
   * numNewVars-1; the names get suffixes (1) to (n). Example: header [a,g,t] with 3 levels of g
   * becomes [a,g(1),g(2),t].
   */
  String[] expandNames(String[] variableHeader, int variableIndex) {
    int numNewVars = codingByLevel.size() - 1;
    // Assigned before the early return, so a single-level variable leaves dummyNames empty rather
    // than null.
    dummyNames = new String[numNewVars];
    if(numNewVars <= 0) {
      return null;
    }
    String[] newVariableHeader = new
        String[variableHeader.length + numNewVars - 1];
    for(int j = 0; j < variableIndex; j++) {
      newVariableHeader[j] = variableHeader[j];
    }
    for(int j = variableIndex + 1; j < variableHeader.length; j++) {
      newVariableHeader[j + numNewVars - 1] = variableHeader[j];
    }
    for(int j = 0; j < numNewVars; j++) {
      newVariableHeader[variableIndex + j] = new StringBuffer(String.valueOf(variableHeader[variableIndex])).
          append("(").append(j + 1).append(")").toString();
      dummyNames[j] = newVariableHeader[variableIndex + j];
    }
    return newVariableHeader;
  }

  double[][] expandData(double[][] data, int variableIndex) {
    int numNewVars = codingByLevel.size() - 1;
    if(numNewVars <= 0) {
      return null;
    }
    double[][] newData = new double[data.length][expandedNames.length];
    for(int i = 0; i < data.length; i++) {
      //fill the values for the variables before the currently expanded variable
      for(int j = 0; j < variableIndex; j++) {
        newData[i][j] = data[i][j];
      }
      //fill the values for the variables after the currently expanded variable
      for(int j = variableIndex+1; j < data[i].length; j++) {
        // Uses the same shift as expandNames, keeping data columns aligned with header names.
        newData[i][j + numNewVars - 1] = data[i][j];
      }

      //fill the values for the newly expanded variables
      int codes[] = (int[])codingByLevel.get(new Double(data[i][variableIndex]));
      for(int j = 0; j < codes.length; j++) {
        newData[i][variableIndex + j] = codes[j];
      }
    }
    return newData;
  }

  Double[][] boxValues(double[][] data) {
    Double[][] newData = new Double[data.length][data[0].length];
    for(int i = 0; i < data.length; i++) {
      for(int j = 0; j < data[i].length; j++) {
        newData[i][j] = new Double(data[i][j]);
      }
    }
    return newData;
  }

  /*
   * count the level of the given variable Index
   */
  Map countLevels(Double[][] data, int variableIndex) {
    // The TreeMap orders levels ascending, which fixes the level order that both coding builders
    // and levelCounts use.
    Map countMap = new TreeMap();
    for(int i = 0; i < data.length; i++) {
      Integer cnt = (Integer) countMap.get(data[i][variableIndex]);
      countMap.put(data[i][variableIndex],
                   cnt == null ? new Integer(1) : new Integer(cnt.intValue() + 1));
    }

    //find the no of rows corresponding to each level
    Iterator iter = countMap.entrySet().iterator();
    Map.Entry mEntry;
    levelCounts = new int[countMap.size()];
    int i = 0;
    while(iter.hasNext()) {
      mEntry = (Map.Entry) iter.next();
      levelCounts[i] = ((Integer) mEntry.getValue()).intValue();
      i++;
    }
    return countMap;
  }

  public String getVariableName() {
    return variableName;
  }

  public String[] getDummyNames() {
    return dummyNames;
  }

  public Map getCodingByLevel() {
    return codingByLevel;
  }

  public int[] getLevelCounts() {
    return levelCounts;
  }

  public String[] getExpandedNames() {
    return expandedNames;
  }

  public double[][] getExpandedData() {
    return expandedData;
  }

}
