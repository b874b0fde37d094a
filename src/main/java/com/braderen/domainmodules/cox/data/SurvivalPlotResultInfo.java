/*
 * Bundles the survival plot arrays: time points, survival values and a two-dimensional table of
 * plot values. Each stays null until it is set and is kept by reference, not copied.
 */
package com.braderen.domainmodules.cox.data;

import com.braderen.tma.data.ResultInfo;

/**
 * Information about the Survival plot.
 * 
 */
public class SurvivalPlotResultInfo extends ResultInfo {
  private double[] itsTime = null;
  private double[] itsSurvivalValue = null;
  private double[][] itsPlotValue = null;

  public SurvivalPlotResultInfo(int inResultType) {
    super(inResultType);
  }
  
  /**
   * Nothing checks that this length matches the survival value array.
   */
  public void setTime(double time[]) {
    itsTime = time;
  }
  
  public void setSurvivalValue(double survivalValue[]) {
    itsSurvivalValue = survivalValue;
  }

  public double[] getTime() {
    return itsTime;
  }

  public double[] getSurvivalValue() {
    return itsSurvivalValue;
  }
  
  public void setPlotValue(double plotValue[][]) {
    itsPlotValue = plotValue;
  }

  public double[][] getPlotValues() {
    return itsPlotValue;
  }
}
