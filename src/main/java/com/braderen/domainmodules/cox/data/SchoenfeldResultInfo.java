/*
 * Carries one two-dimensional double array, plus a result type code that is passed to the
 * ResultInfo base.
 */
package com.braderen.domainmodules.cox.data;

import com.braderen.tma.data.ResultInfo;

/**
 * Information about the Schoenfeld plot.
 */
public class SchoenfeldResultInfo extends ResultInfo {
  private double[][] itsSchoenfeldValue = null;

  public SchoenfeldResultInfo(int inResultType) {
    super(inResultType);
  }
  
  public void setSchoenfeldValue(double schoenfeld[][]) {
    // Keeps the caller's array reference rather than a copy, and accepts null.
    itsSchoenfeldValue = schoenfeld;
  }

  public double[][] getSchoenfeldValue() {
    return itsSchoenfeldValue;
  }
}
