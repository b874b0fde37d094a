package com.braderen.domainmodules.cox.data;

import java.io.Serializable;

/**
 * Information about optional statics tables that we may require.
 * 
 */

public class ReportOptionParameter implements Serializable {
  /**
   * Fixed so that instances serialized earlier still deserialize; changing it, or renaming or
   * removing fields, breaks reading stored options.
   */
  static final long serialVersionUID = -955072362273604228L;

  /**
   * The coefficient table columns and both plots are on by default, so a fresh instance asks for
   * all of them.
   */
  private boolean itsStandardError = true;
  private boolean itsWald = true;
  private boolean itsSignificance = true;
  private boolean itsExponent = true;
  private boolean itsMean = true;
  private boolean itsHazardPlot = true;
  private boolean itsSurvivalPlot = true;
  /**
   * The three residual outputs are off by default and appear only when set explicitly.
   */
  private boolean itsCoxsnellResidual = false;
  private boolean itsMartingalResidual = false;
  private boolean itsSchoenfeldResidual = false;

  // Set StandardError in report
  public void setStandardError(boolean se) {
    itsStandardError = se;
  }

  //Returns StandardError in report
  public boolean getStandardError() {
    return itsStandardError;
  }

  // Set Wald Chisq in the report
  public void setWald(boolean wald) {
    itsWald = wald;
  }

  //Returns Wald Chisq in the report
  public boolean getWald() {
    return itsWald;
  }

  // Set Siginificance value in the report
  public void setSignificance(boolean sig) {
    itsSignificance = sig;
  }

  //Returns Siginificance value in the report
  public boolean getSignificance() {
    return itsSignificance;
  }

  // Set Exponent of Beta in the report
  public void setExponent(boolean exp) {
    itsExponent = exp;
  }

  //Returns exponent of Beta in the report
  public boolean getExponent() {
    return itsExponent;
  }

  // Set Mean values in the report
  public void setMean(boolean mean) {
    itsMean = mean;
  }

  //Returns mean values in the report
  public boolean getMean() {
    return itsMean;
  }

  // Set Hazard Plot in the report
  public void setHazardPlot(boolean hplot) {
    itsHazardPlot = hplot;
  }

  //Returns Hazard Plot in the report
  public boolean getHazardPlot() {
    return itsHazardPlot;
  }

  // Set Survival Plot in the report
  public void setSurvivalPlot(boolean splot) {
    itsSurvivalPlot = splot;
  }

  //Returns Survival Plot in the report
  public boolean getSurvivalPlot() {
    return itsSurvivalPlot;
  }

  // Set Coxsnell Residual in the report
  public void setCoxsnellResidual(boolean csr) {
    itsCoxsnellResidual = csr;
  }

  //Returns Coxsnell Residual in the report
  public boolean getCoxsnellResidual() {
    return itsCoxsnellResidual;
  }

  // Set Martingal Residual in the report
  public void setMartingalResidual(boolean mar) {
    itsMartingalResidual = mar;
  }

  //Returns Martingal Residual in the report
  public boolean getMartingalResidual() {
    return itsMartingalResidual;
  }

  // Set Schoenfeld Residual in the report
  public void setSchoenfeldResidual(boolean sch) {
    itsSchoenfeldResidual = sch;
  }

  //Returns Schoenfeld Residual in the report
  public boolean getSchoenfeldResidual() {
    return itsSchoenfeldResidual;
  }
}
