/*
 * Holds the state of one data file: its number, original and mapped table models, a numeric
 * matrix, per-column category codes, survival and censor column indices, mapping state, filter
 * criteria and record-number orderings. Most members are plain accessors that store and return the
 * given references without copying. The derived views are built on demand from that state: a
 * column slice of the matrix, a per-variable map of remapped values read from the mapped-variable
 * map, and the subset of given items whose columns carry category 4 or 5. The map-based methods
 * need setMappedVariableInfoMap called first, because the map starts as null.
 */
package com.braderen.commons.datamodule.data;

import com.braderen.domainmodules.mapping.data.MappedVariableInfo;
import com.braderen.utility.table.PDefaultTableModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

/**
 * THIS MODEL HOLDS ALL THE REQUIRED DATA FOR PANELS RELATED TO FILES
 */
public class DataModel
{
  /**
   * Number of the data file this model describes; 0 until a caller sets it.
   */
  private int itsDataFileNumber = 0;

  public int getDataFileNumber()
  {
    return itsDataFileNumber;
  }

  public void setDataFileNumber(final int aDataFileNumber)
  {
    itsDataFileNumber = aDataFileNumber;
  }

  public static final int RECORD_NO_COLUMN_INDEX = 0;

  private PDefaultTableModel itsOrignalModel = null;
  private PDefaultTableModel itsMappedModel = null;

  /**
   * Category codes indexed in parallel with the mapped model's column array; getSurvivalData reads
   * codes 4 and 5 from it.
   */
  private int[] itsCategorizationInfo;
  private String itsName;
  /**
   * Row-major matrix: the first index is the row and the second is the column, as getColumnValues
   * reads it.
   */
  private double[][] itsDoubleValues;
  /**
   * -1 means no survival column has been chosen; the censor index below uses the same convention.
   */
  private int itsSurvivalIndex = -1;
  private int itsCensorIndex = -1;
  private boolean isSurvivalDataAbsent = false;

  private boolean isOriginalModelDisplayed = true;

  /**
   * Starts at 0, which equals NOT_DONE; the setter accepts any int without checking it against the
   * constants.
   */
  private int itsMappingState = 0;
  private Vector itsFilteredRecordNoVector;
  private String[] itsRecordNoSortedOnTime;

  public DataModel()
  {
  }

  public int getSurvivalIndex()
  {
    return itsSurvivalIndex;
  }

  public int getCensorIndex()
  {
    return itsCensorIndex;
  }

  /*
   * Now Onwords mapping or recording related things
   */
  private HashMap itsMappedVariableInfoMap = null;
  // Mapping States
  public static final int NOT_DONE = 0;
  public static final int DONE = 1;
  public static final int INCONSISTANT = 2;

  
  /**
   * Null until a filter is set.
   */
  private String itsFiltrationCriteria = null;

  public void setSurvivalDataAbsent(final boolean aSurvivalDataAbsent)
  {
    isSurvivalDataAbsent = aSurvivalDataAbsent;
  }

  public PDefaultTableModel getOrignalModel()
  {
    return itsOrignalModel;
  }

  public PDefaultTableModel getMappedModel()
  {
    return itsMappedModel;
  }

  public int[] getCategorizationInfo()
  {
    return itsCategorizationInfo;
  }

  public String getName()
  {
    return itsName;
  }

  public double[][] getDoubleValues()
  {
    return itsDoubleValues;
  }

  public boolean isOriginalModelDisplayed()
  {
    return isOriginalModelDisplayed;
  }

  public boolean isSurvivalDataAbsent()
  {
    return isSurvivalDataAbsent;
  }

  public int getMappingState()
  {
    return itsMappingState;
  }

  public Vector getFilteredRecordNoVector()
  {
    return itsFilteredRecordNoVector;
  }

  public String[] getRecordNoSortedOnTime()
  {
    return itsRecordNoSortedOnTime;
  }

  public void setRecordNoSortedOnTime(final String[] aRecordNoSortedOnTime)
  {
    itsRecordNoSortedOnTime = aRecordNoSortedOnTime;
  }

  public void setFilteredRecordNoVector(final Vector aFilteredRecordNoVector)
  {
    itsFilteredRecordNoVector = aFilteredRecordNoVector;
  }

  public void setOrignalModel(final PDefaultTableModel aOrignalModel)
  {
    itsOrignalModel = aOrignalModel;
  }

  public void setMappedModel(final PDefaultTableModel aMappedModel)
  {
    itsMappedModel = aMappedModel;
  }

  public void setCategorization(final int[] aCategorization)
  {
    itsCategorizationInfo = aCategorization;
  }

  public void setName(final String aName)
  {
    itsName = aName;
  }

  public void setDoubleValues(final double[][] aDoubleValues)
  {
    itsDoubleValues = aDoubleValues;
  }

  public void setSurvivalIndex(final int aSurvivalIndex)
  {
    itsSurvivalIndex = aSurvivalIndex;
  }

  public void setCensorIndex(final int aCensorIndex)
  {
    itsCensorIndex = aCensorIndex;
  }

  public void setOriginalModelDisplayed(final boolean aOriginalModelDisplayed)
  {
    isOriginalModelDisplayed = aOriginalModelDisplayed;
  }

  public void setMappingState(final int aMappingState)
  {
    itsMappingState = aMappingState;
  }

  public void setMappedVariableInfoMap(final HashMap aMap)
  {
    itsMappedVariableInfoMap = aMap;
  }

  public HashMap getMappedVariableInfoMap()
  {
    return itsMappedVariableInfoMap;
  }

  /**
   * Delegates to the private builder, so every call returns a newly built TreeMap.
   */
  public TreeMap getDistictAndMappedValuesMap()
  {
    return getDistinctAndMappedValuesMapForToolTip();
  }

  /**
   * Copies one column out of the matrix; for rows {{1,2},{3,4}} and index 1 it returns {2,4}.
   * Throws if the matrix is null or the index exceeds any row's width.
   */
  public double[] getColumnValues(final int aColumnIndex)
  {
    final double[] retValues = new double[itsDoubleValues.length];

    for (int rowIndex = 0; rowIndex < itsDoubleValues.length; rowIndex++)
    {
      retValues[rowIndex] = itsDoubleValues[rowIndex][aColumnIndex];
    }
    return retValues;
  }

  /**
   * Builds, for each mapped variable, a map holding only the values that were changed by mapping,
   * keyed by the variable's new name in sorted order. With rows {"a","a"} and {"b","x"}, the entry
   * is {"b"->"x"}. If two variables share a new name, the later one replaces the earlier.
   */
  private TreeMap getDistinctAndMappedValuesMapForToolTip()
  {
    final TreeMap retMap = new TreeMap();
    for (final Iterator iter = itsMappedVariableInfoMap.keySet().iterator(); iter.hasNext();)
    {
      final String key = (String) iter.next();
      final MappedVariableInfo mappedVariableInfo = (MappedVariableInfo) itsMappedVariableInfoMap.get(key);
      final Vector distinctAndMappedValuesTableModelVector = mappedVariableInfo
          .getDistinctAndMappedValuesTableModelVector();
      final HashMap distinctAndMappedValuesMap = new HashMap();
      Vector vec;
      for (int i = 0; i < distinctAndMappedValuesTableModelVector.size(); i++)
      {
        // Each row vector holds the distinct value at position 0 and its mapped value at position
        // 1.
        vec = (Vector) distinctAndMappedValuesTableModelVector.get(i);
        final String distinct = (String) vec.get(0);
        final String mapped = (String) vec.get(1);
        // Values that mapping left unchanged are dropped, so only remapped values appear.
        if (!distinct.equals(mapped))
        {
          distinctAndMappedValuesMap.put(distinct, mapped);
        }
      }
      retMap.put(mappedVariableInfo.getNewVarName(), distinctAndMappedValuesMap);
    }
    return retMap;
  }

  /**
   * Returns null for an unknown name; throws NullPointerException if no map has been set yet.
   */
  public MappedVariableInfo getMappedVariableInfoFromMap(final String aVariableName)
  {
    if (itsMappedVariableInfoMap.containsKey(aVariableName))
    {
      return (MappedVariableInfo) itsMappedVariableInfoMap.get(aVariableName);
    }
    else
    {
      return null;
    }
  }

  /**
   * Returns 0 for a variable with no mapping entry.
   */
  public int getNumberOfDistictValuesForVariable(final String aVariableName)
  {
    if (itsMappedVariableInfoMap.containsKey(aVariableName))
    {
      return ((MappedVariableInfo) itsMappedVariableInfoMap.get(aVariableName)).getNumberOfDistinctValues();
    }
    else
    {
      return 0;
    }
  }


  public String getFiltrationCriteria()
  {
    return itsFiltrationCriteria;
  }

  public void setFiltrationCriteria(final String aFiltrationCriteria)
  {
    itsFiltrationCriteria = aFiltrationCriteria;
  }

  /**
   * This fetches from the given data objects only those which makes up the posible survival/censor columns in the data
   * file.
   * @param data
   * @return
   */
  public ArrayList getSurvivalData(final Object [] data)
  {
    // Items come out in column order, and an item is added once for each column whose name it
    // matches. For columns {"time","status","age"}, categories {4,5,1} and data {"age","time"},
    // the result is ["time"].
    final ArrayList survivalData = new ArrayList();

    for (int i = 0; i < getMappedModel().getColArray().length; i++)
    {
      for (int j = 0; j < data.length; j++)
      {
        // Items are compared by their string form against the mapped model's column names.
        if (data[j].toString().equals(getMappedModel().getColArray()[i]))
        {
          if (getCategorizationInfo()[i] == 4)
          {
            survivalData.add(data[j]);
          }
          if (getCategorizationInfo()[i] == 5)
          {
            survivalData.add(data[j]);
          }
        }
      }
    }
    return survivalData;
  }

}
