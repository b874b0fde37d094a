/*
 * Holds one String array and five double arrays, plus a result type code passed to the ResultInfo
 * base. Each array is set and read on its own, starts null and is stored by reference. Nothing
 * checks that their lengths agree, so a reader indexing them together depends on whoever filled
 * them.
 */
package com.braderen.domainmodules.cox.data;

import com.braderen.tma.data.ResultInfo;

/**
 * Information specific to the Cox model's variables table.
 * 
 */
public class TableResultInfo extends ResultInfo {
  /**
   * Any getter returns null for a field whose setter was never called.
   */
  private String[] itsVariables = null;
  private double[] itsBeta = null;
  private double[] itsSE = null;
  private double[] itsWald = null;
  private double[] itsSig = null;
  private double[] itsExpBeta = null;

  public TableResultInfo(int inResultType) {
    super(inResultType);
  }

  public void setVariables(String vars[]) {
    itsVariables = vars;
  }

  public void setBeta(double beta[]) {
    itsBeta = beta;
  }

  public void setSE(double se[]) {
    itsSE = se;
  }

  public void setWald(double wald[]) {
    itsWald = wald;
  }

  public void setSig(double sig[]) {
    itsSig = sig;
  }

  public void setExpBeta(double exp[]) {
    itsExpBeta = exp;
  }

  public String[] getVariables() {
    return itsVariables;
  }

  public double[] getBeta() {
    return itsBeta;
  }

  public double[] getSE() {
    return itsSE;
  }

  public double[] getWald() {
    return itsWald;
  }

  public double[] getSig() {
    return itsSig;
  }

  public double[] getExpBeta() {
    return itsExpBeta;
  }
}
