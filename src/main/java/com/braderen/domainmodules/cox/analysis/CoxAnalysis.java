/*
 * Fits a Cox regression on the parameter's data and keeps the fitted quantities for later reads.
 * execute checks the header, replaces each flagged categorical column with coded dummy columns and
 * enforces the covariate cap. fitModel then drops the columns that Utility reports as matching and
 * hands the resulting matrix to CoxRegression. variableHeader, data, timeIndex and censorIndex are
 * rewritten at each of those steps, so the getters describe the final layout rather than the
 * caller's input. The getters that delegate to estimator need fitModel to have run, since
 * estimator is null until then.
 */
package com.braderen.domainmodules.cox.analysis;

import com.braderen.commons.resource.MessageBundle;
import com.braderen.domainmodules.cox.data.CoxParameter;
import com.braderen.domainmodules.cox.data.ReportOptionParameter;
import com.braderen.utility.Utility;
import com.braderen.utility.data.ProgressBarModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class CoxAnalysis {

  private final int minVariableCount = 2;

  //variables to control the progress of ProgressBarModel
  private final int progressStepA = 4, progressStepB = 4, progressStepC = 4, progressStepD = 4,
      progressStepE = 1, progressStepF = 4, progressStepG = 4, progressStepH = 4,
      progressStepI = 4, progressStepJ = 4;

  /**
   * Working matrix, one row per subject; it is replaced first by the expanded copy and then by the
   * column-reduced copy, so its width always follows variableHeader.
   */
  private double[][] data;
  private String[] variableHeader;
  private CoxRegression estimator;

  //OUTPUT VARIABLES
  private double[] times = null, cumulativeHazard = null, hazardVariance = null,
      scoreResiduals = null;
  private double[][] residuals = null, deviances = null, dfbetaResiduals = null,
      coxSnellResiduals = null, martingaleResiduals = null, schoenfeldResiduals = null;

  /**
   * Positions of the time and censor columns in data; dummy expansion shifts them up and
   * linear-dependency removal shifts them down.
   */
  private int timeIndex, censorIndex;

  /**
   * One DummyVariableExpansion per expanded variable, in the order the dummy map's entries are
   * iterated.
   */
  private List dummyExpansions = null;

  /**
   * Cap on covariate columns, checked after dummy expansion, so the added dummy columns count
   * toward it.
   */
  private final int MAX_VARIABLES = 25;
  private int errorCount = 0;
  private String message = "";

  private CoxParameter parameter;
  private ProgressBarModel progressModel;

  /**
   * Replaced by a fresh Vector on each call to removeLinearDependentColumns.
   */
  private Vector linearDependencyMessages;

  public CoxAnalysis(CoxParameter parameter, ProgressBarModel progressModel) {
    this.progressModel = progressModel;
    this.parameter = parameter;
    linearDependencyMessages = new Vector();
  }

  /**
   * Returns false when there are too few variables, too many covariates after expansion, an
   * interruption or a failed fit; the first two cases also append a localized text to message.
   */
  public boolean execute() {
    variableHeader = parameter.getVariableHeader();

    // Two of the columns are time and censor, so a header of two or fewer leaves no covariate.
    if(variableHeader.length <= 2) {
      addError();
      appendMessage(MessageBundle.getValue("COX_VARIABLE_SELECTION"));
      return false;
    }
    data = parameter.getData();
    int referenceCode = parameter.getReference();
    // Expansion comes before the cap check and the index shift because it changes the width of
    // data. Example: a categorical with 3 levels becomes 2 columns, which adds 1.
    int dummyAddedVariables = expandDummyVariables(parameter.getDummyVariableInfo(), referenceCode);

    //check for MAX_VARIABLES = 25
    if( (data[0].length - 2) > MAX_VARIABLES) {
      addError();
      appendMessage(MessageBundle.getValue("COX_MAX_VARIABLE_LIMIT_ERROR"));
      return false;
    }
    progressModel.updateCurrentValue(2);

    if(progressModel.isIntrupted()) {
      return false;
    }

    // Adds the net column growth to both indices; they stay on the same columns when they sit
    // after every expanded variable.
    timeIndex = parameter.getTimeIndex() + dummyAddedVariables;
    censorIndex = parameter.getCensorIndex() + dummyAddedVariables;
    return fitModel(parameter.getReportOptionParameter(), progressModel);
  }

  private void addError() {
    errorCount++;
  }

  public String getMessage() {
    return message;
  }

  private void appendMessage(String s) {
    // Each appended text is followed by one space, so several errors read as one line.
    message = new StringBuffer(message).append(s).append(" ").toString();
  }

  public Vector getLinearDependencyMessages() {
    return linearDependencyMessages;
  }

  /**
   * Only entries whose value is Boolean.TRUE are expanded. Each expansion works on the header and
   * data left by the one before, so its index refers to the current layout. Returns the net
   * columns added: a variable with k levels adds k-2, so 4 levels add 2.
   */
  private int expandDummyVariables(Map dummyVariableMap, int referenceCode) {

    int dummyAddedVariables = 0;

    dummyExpansions = new ArrayList();
    //for expanding dynamic variables
    Iterator iter = dummyVariableMap.entrySet().iterator();
    Map.Entry mapEntry;
    String categoricalVar;
    while(iter.hasNext()) {
      mapEntry = (Map.Entry) iter.next();
      categoricalVar = (String) mapEntry.getKey();
      //if it is dynamic variable, generate dynamic variables for each category
      if( ( (Boolean) mapEntry.getValue()).booleanValue()) {
        int i = 0;
        // Linear search by name; the name must be in the header, because a miss leaves i equal to
        // the header length.
        for(i = 0; i < variableHeader.length && !variableHeader[i].equals(categoricalVar); i++)
          ;
        DummyVariableExpansion dummyVariableExpansion = new DummyVariableExpansion(variableHeader,
            data, i, referenceCode);
        variableHeader = dummyVariableExpansion.getExpandedNames();
        data = dummyVariableExpansion.getExpandedData();
        dummyAddedVariables += dummyVariableExpansion.getDummyNames().length - 1;
        dummyExpansions.add(dummyVariableExpansion);
      }
    }
    return dummyAddedVariables;
  }

  public String[] getVariableNames() {
    // Returns a copy, so callers cannot change the header that getCovariateNames reads.
    String copy[] = new String[variableHeader.length];
    for(int i = 0; i < copy.length; i++) {
      copy[i] = variableHeader[i];
    }
    return copy;
  }

  public double[][] getDataCopy() {
    // The copy takes its width from row 0, so data is treated as rectangular and must have at
    // least one row.
    double[][] copy = new double[data.length][data[0].length];
    for(int i = 0; i < data.length; i++) {
      for(int j = 0; j < data[i].length; j++) {
        copy[i][j] = data[i][j];
      }
    }
    return copy;
  }

  /*
   * this method removes linearly dependent columns and stores the messages related
   * to linear dependency in linearDependencyMessages
   */
  private int removeLinearDependentColumns() {
    // Each map entry pairs a column index with a list of column indices. Every listed column is
    // queued for removal, with one message naming it and the key column.
    Map sameElementsColsMap = Utility.getSameColumnsMap(data);
    Iterator iter = sameElementsColsMap.entrySet().iterator();
    Map.Entry mapEntry;
    ArrayList checkedColumn = new ArrayList();
    int removedColument;
    List sameElements;
    Vector messages = new Vector();
    StringBuffer s;
    while(iter.hasNext()) {
      mapEntry = (Map.Entry) iter.next();
      removedColument = ( (Integer) mapEntry.getKey()).intValue();

      // Skips a key that an earlier entry already queued, so that key's own list is not added
      // again.
      if(checkedColumn.contains(new Integer(removedColument))) {
        continue;
      }

      sameElements = (List) mapEntry.getValue();
      for(int i = 0; i < sameElements.size(); i++) {
        checkedColumn.add(sameElements.get(i));
        int indexCol = ( (Integer) sameElements.get(i)).intValue();
        s = new StringBuffer(String.valueOf(MessageBundle.getValue("LINEAR_DEPENDENT_MESSAGE_FIRST")));
        s.append(variableHeader[indexCol]).append(MessageBundle.getValue(
            "LINEAR_DEPENDENT_MESSAGE_SECOND"));
        s.append(variableHeader[removedColument]).append(MessageBundle.getValue(
            "LINEAR_DEPENDENT_MESSAGE_THIRD"));
        messages.add(s.toString());
      }
    }
    int columnsToRemove[] = new int[checkedColumn.size()];
    for(int i = 0; i < checkedColumn.size(); i++) {
      columnsToRemove[i] = ( (Integer) checkedColumn.get(i)).intValue();
    }
    linearDependencyMessages = messages;
    // Header and data lose the same columns, which keeps their indices aligned.
    variableHeader = Utility.removeColumnsFromArray(variableHeader, columnsToRemove);
    data = (double[][]) Utility.removeColumnsFromArray(data, columnsToRemove);
    // Returns the queued count; it equals the number of removed columns when each index is queued
    // once.
    return checkedColumn.size();
  }

  /**
   * Each stage computes from the estimator, advances the progress model and returns false if
   * interrupted, leaving later fields as they were. Fields behind null checks are filled only
   * while still null, so a second execute on the same instance reuses them.
   */
  private boolean fitModel(ReportOptionParameter options, ProgressBarModel progressModel) {

    int removedColumns = removeLinearDependentColumns();
    // The subtraction keeps time and censor on their columns when every removed column lies before
    // them.
    timeIndex -= removedColumns;
    censorIndex -= removedColumns;
    //create estimator
    estimator = new CoxRegression(data, censorIndex, timeIndex, progressModel);
    boolean status = estimator.fit();
    if(progressModel.isIntrupted()) {
      return false;
    }

    // When the fit fails, the estimator's messages are copied into message.
    if(!status) {
      addError();
      appendMessage(estimator.getMessages());
      return false;
    }

    if(times == null) {
      times = estimator.standardErrors();
    }

    progressModel.updateCurrentValue(progressStepA);

    if(progressModel.isIntrupted()) {
      return false;
    }

    if(times == null) {
      times = estimator.standardErrors();
    }
    // cumulativeHazard is derived from times, and hazardVariance from cumulativeHazard, so each
    // step runs only when its input is present.
    if(times != null) {
      cumulativeHazard = estimator.waldStatistics(times);
    }

    progressModel.updateCurrentValue(progressStepB);

    if(progressModel.isIntrupted()) {
      return false;
    }

    if(cumulativeHazard == null && times == null) {
      times = estimator.standardErrors();
      cumulativeHazard = estimator.waldStatistics(times);
    }
    else if(cumulativeHazard == null) {
      cumulativeHazard = estimator.waldStatistics(times);
    }
    if(cumulativeHazard != null && times != null) {
      hazardVariance = new double[cumulativeHazard.length];
      for(int i = 0; i < cumulativeHazard.length; i++) {
        // Each entry is the estimator's chiSquarePValue for the matching cumulativeHazard entry,
        // with 1 degree of freedom.
        hazardVariance[i] = estimator.chiSquarePValue(cumulativeHazard[i], 1);
      }
    }

    progressModel.updateCurrentValue(progressStepC);

    if(progressModel.isIntrupted()) {
      return false;
    }

    scoreResiduals = estimator.computeHazardRatios();

    progressModel.updateCurrentValue(progressStepD);

    if(progressModel.isIntrupted()) {
      return false;
    }

    // residuals feeds both predictCumulativeHazard and predictSurvival below, hence the null check
    // before each of them.
    if(residuals == null) {
      residuals = estimator.getCovariateMeans();
    }

    progressModel.updateCurrentValue(progressStepE);

    if(progressModel.isIntrupted()) {
      return false;
    }

    if(residuals == null) {
      residuals = estimator.getCovariateMeans();
    }
    deviances = estimator.predictCumulativeHazard(residuals);

    progressModel.updateCurrentValue(progressStepF);

    if(progressModel.isIntrupted()) {
      return false;
    }

    if(residuals == null) {
      residuals = estimator.getCovariateMeans();
    }
    dfbetaResiduals = estimator.predictSurvival(residuals);

    progressModel.updateCurrentValue(progressStepG);

    if(progressModel.isIntrupted()) {
      return false;
    }

    // Cox-Snell residuals are also computed in the martingale branch below, because the martingale
    // residuals are derived from them.
    if(options.getCoxsnellResidual() && coxSnellResiduals == null) {
      coxSnellResiduals = estimator.computeCoxSnellResiduals();
    }

    progressModel.setUpdateFactor(progressStepH);

    if(progressModel.isIntrupted()) {
      return false;
    }

    if(options.getMartingalResidual()) {
      if(coxSnellResiduals == null) {
        coxSnellResiduals = estimator.computeCoxSnellResiduals();
      }
      if(coxSnellResiduals != null) {
        martingaleResiduals = estimator.computeMartingaleResiduals(coxSnellResiduals);
      }
    }

    progressModel.updateCurrentValue(progressStepI);

    if(progressModel.isIntrupted()) {
      return false;
    }

    // Schoenfeld residuals use only the estimator, not any earlier result.
    if(options.getSchoenfeldResidual()) {
      schoenfeldResiduals = estimator.computeSchoenfeldResiduals();
    }

    progressModel.updateCurrentValue(progressStepJ);

    if(progressModel.isIntrupted()) {
      return false;
    }
    return true;
  }

  public List getDummyExpansions() {
    return dummyExpansions;
  }

  /**
   * Header length minus the time and censor columns, counted after expansion and removal.
   */
  public int getCovariateCount() {
    return variableHeader.length - 2;
  }

  public double getLogLikelihood() {
    return estimator.getNullLogLikelihood();
  }

  public double getScoreStatistic() {
    return estimator.getLogLikelihood();
  }

  /**
   * Passes timePoint as the chi-square statistic to the estimator, with the covariate count as the
   * degrees of freedom.
   */
  public double getSurvivalAt(double timePoint) {
    return estimator.chiSquarePValue(timePoint, getCovariateCount());
  }

  public double getConcordance() {
    return estimator.likelihoodRatio();
  }

  /**
   * timeIndex and censorIndex must be distinct, valid positions, because the result holds exactly
   * header length minus two names, in header order.
   */
  public String[] getCovariateNames() {
    String[] model = new String[variableHeader.length - 2];
    int j = 0;
    for(int i = 0; i < variableHeader.length; i++) {
      if(i == timeIndex || i == censorIndex) {
        continue;
      }
      model[j++] = variableHeader[i];
    }
    return model;
  }

  public double[] getCoefficients() {
    return estimator.getCoefficients();
  }

  /**
   * These getters return the fields themselves, so callers share the arrays; each stays null if
   * its stage was skipped or interrupted.
   */
  public double[] getTimes() {
    return times;
  }

  public double[] getCumulativeHazard() {
    return cumulativeHazard;
  }

  public double[] getHazardVariance() {
    return hazardVariance;
  }

  public double[] getScoreResiduals() {
    return this.scoreResiduals;
  }

  /**
   * Copies column 0 of residuals, taken from the estimator's getCovariateMeans, into a flat array;
   * returns null when that stage was not reached.
   */
  public double[] getFirstResidualColumn() {
    if(this.residuals == null) {
      return null;
    }
    double[] r = new double[this.residuals.length];
    for(int i = 0; i < this.residuals.length; i++) {
      r[i] = residuals[i][0];
    }
    return r;
  }

  public double[][] getDeviances() {
    return deviances;
  }

  public double[][] getDfbetaResiduals() {
    return dfbetaResiduals;
  }

  public double[][] getCoxSnellResiduals() {
    return coxSnellResiduals;
  }

  public double[][] getMartingaleResiduals() {
    return martingaleResiduals;
  }

  public double[][] getSchoenfeldResiduals() {
    return schoenfeldResiduals;
  }

}
