package com.braderen.domainmodules.correlation.analysis;

import com.braderen.commons.resource.MessageBundle;
import com.braderen.domainmodules.correlation.data.PartialCorrelationParameter;
import com.braderen.utility.MathUtility;
import com.braderen.utility.Utility;
import com.braderen.utility.algebra.MatrixCalculator;
import com.braderen.utility.data.ProgressBarModel;
import com.braderen.utility.statistics.StatsCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Computes the partial correlation coefficient of two variables while
 * controlling for a set of other variables, together with its p-value.
 */
public class PartialCorrelationAnalysis {
    /**
     * Header of the first variable.
     */
    String firstVariableName;

    /**
     * Header of the second variable.
     */
    String secondVariableName;

    /**
     * Headers of the controlling variables.
     */
    String[] controllingVariableNames;

    /**
     * Partial correlation coefficient.
     */
    double correlation;

    /**
     * P-value of the partial correlation coefficient.
     */
    double pValue;

    /**
     * t-value of the partial correlation coefficient.
     */
    double tValue;

    /**
     * Progress bar state object.
     */
    ProgressBarModel progressBar;

    /**
     * Messages describing the removed linearly dependent controlling variables.
     */
    private Vector linearDependencyMessages = new Vector();


    /**
     * Creates a new PartialCorrelationAnalysis object.
     *
     * @param parameter Parameter object.
     * @param progressBar Progress bar state object.
     */
    public PartialCorrelationAnalysis(PartialCorrelationParameter parameter, ProgressBarModel progressBar) {
        double[] firstVariableData = parameter.getFirstVariableData();
        double[] secondVariableData = parameter.getSecondVariableData();
        double[][] controllingVariableDataArray = parameter.getControllingVariableDataArray();
        firstVariableName = parameter.getFirstVariableHeader();
        secondVariableName = parameter.getSecondVariableHeader();
        controllingVariableNames = parameter.getControllingVariableHeaderArray();
        // Dependencies are found against the original headers, so the messages use pre-removal
        // names. Names and data are then trimmed with the same indices, and the parameter is
        // updated to the reduced set.
        int linearDependentColumns[] = findLinearlyDependentColumns(controllingVariableDataArray, controllingVariableNames);

        if(linearDependentColumns.length != 0) {
            controllingVariableNames = Utility.removeColumnsFromArray(controllingVariableNames, linearDependentColumns);
            controllingVariableDataArray = Utility.removeColumnsFromArray(controllingVariableDataArray, linearDependentColumns);
            parameter.setControllingVariableDataArray(controllingVariableDataArray);
            parameter.setControllingVariableHeaderArray(controllingVariableNames);
        }

        // Must be set before calculateCorrelation, which reports progress through it.
        this.progressBar = progressBar;
        calculateCorrelation(firstVariableData, secondVariableData, controllingVariableDataArray);
    }

    //Calculation method of partial correlation coefficient
    /**
     * Calculates partial correlation coefficient and p-value.
     *
     * @param firstVariableData First variable's data array.
     * @param secondVariableData Second variable's data array.
     * @param controllingVariableDataArray Controlling variable's data array.
     */
    public void calculateCorrelation(double[] firstVariableData, double[] secondVariableData, double[][] controllingVariableDataArray) {
        //Contains first variable, second varible and controlling variables
        double[][] totalVariableDataArray = new double[controllingVariableDataArray.length][controllingVariableDataArray[0].length + 2];

        //First variable's data is added
        for(int i = 0; i < firstVariableData.length; i++) {
            // The row count comes from the controlling data, which needs at least one row and at
            // least as many rows as either variable. Columns 0 and 1 hold the two variables, and
            // the controls start at column 2.
            totalVariableDataArray[i][0] = firstVariableData[i];
        }

        //Second variable's data is added
        for(int i = 0; i < secondVariableData.length; i++) {
            totalVariableDataArray[i][1] = secondVariableData[i];
        }

        //Controlling variable's data is added
        for(int i = 0; i < controllingVariableDataArray.length; i++) {
            for(int j = 0; j < controllingVariableDataArray[0].length; j++) {
                totalVariableDataArray[i][j + 2] = controllingVariableDataArray[i][j];
            }
        }

        int updateFactor = 0;
        progressBar.setUpdateFactor(updateFactor);
        progressBar.updateCurrentValue(1);
        // A constant column has zero standard deviation, so standardization throws
        // ArithmeticException here. This call is outside the try below, so the exception reaches
        // the caller.
        BigDecimal[][] correlationMatrix = computeCorrelationMatrix(totalVariableDataArray);
        // The partial correlation is M01 / sqrt(M00 * M11), where Mij are the unsigned minors of
        // the correlation matrix. Using minors rather than signed cofactors gives the correct sign
        // without negating.
        BigDecimal covariance = cofactor(correlationMatrix, 0, 1);
        BigDecimal covarianceXX = cofactor(correlationMatrix, 0, 0);
        BigDecimal covarianceYY = cofactor(correlationMatrix, 1, 1);
        BigDecimal correl = null;

        // A zero product of minors makes the divide throw ArithmeticException. Any exception here
        // leaves both results NaN.
        try {
            correl = covariance.divide(StatsCalculator.getSquareRoot(covarianceXX.multiply(covarianceYY), 32), 32, 2);
            correlation = correl.doubleValue();
        } catch(Exception exception) {
            correlation = Double.NaN;
            pValue = Double.NaN;
            return;
        }

        // doubleValue turns a BigDecimal beyond double range into an infinity, which is reported
        // as NaN.
        if(Double.isNaN(correlation) || correlation == Double.NEGATIVE_INFINITY || correlation == Double.POSITIVE_INFINITY) {
            correlation = Double.NaN;
            pValue = Double.NaN;
            return;
        }

        progressBar.updateCurrentValue(3 - progressBar.getCurrentValue());
        int numberOfObservations = firstVariableData.length;
        // The matrix has one row per variable, so this is the number of controls plus 2. For
        // example, 20 observations with 3 controls give n = 20 - 5 = 15.
        int degreesOfFreedom = correlationMatrix[0].length;
        int n = numberOfObservations - degreesOfFreedom;

        if(n < 0) {
            correlation = Double.NaN;
            pValue = Double.NaN;
            return;
        }

        // This clamps only the reported double; the t-value below is computed from correl.
        if(correlation >= 1) {
            correlation = 1;
        }

        if(correlation <= -1) {
            correlation = -1;
        }

        tValue = computeTValue(correl, new BigDecimal(new StringBuffer().append(n).toString()));
        progressBar.updateCurrentValue(5 - progressBar.getCurrentValue());
        pValue = computePValue(tValue, n);

        if(Double.isNaN(pValue) || pValue == Double.NEGATIVE_INFINITY || pValue == Double.POSITIVE_INFINITY) {
            correlation = Double.NaN;
            pValue = Double.NaN;
        }
    }

    /**
     * Computes the t-value of the given r value.
     *
     * @param r Correlation coefficient.
     * @param n Degrees of freedom.
     *
     * @return t-value.
     */
    private double computeTValue(BigDecimal r, BigDecimal n) {
        double result = 0.0;

        // With |r| = 1 the division below would be by zero, so the result is an infinity with the
        // sign of r.
        if(r.doubleValue() == 1) {
            result = Double.POSITIVE_INFINITY;

            return result;
        }

        if(r.doubleValue() == -1) {
            result = Double.NEGATIVE_INFINITY;

            return result;
        }

        // t = r * sqrt(n / (1 - r^2)). For example, r = 0.6 and n = 16 give 16 / 0.64 = 25, whose
        // square root is 5, so t = 3.
        BigDecimal value = n.divide(new BigDecimal("1.0").subtract(r.multiply(r)), 32, 2);
        value = StatsCalculator.getSquareRoot(value, 32);
        value = r.multiply(value);
        result = value.doubleValue();

        return result;
    }

    /**
     * Computes p-value using t-value.
     *
     * @param tValue t-value.
     * @param degreesOfFreedom Degree's of freedom.
     *
     * @return P-value.
     */
    private double computePValue(double tValue, int degreesOfFreedom) {
        int precision = 9;

        double result = 0.0;
        double probabilityNominator = 0.0;
        double probabilityDenominator = 0.0;
        double x = -1.0;

        x = degreesOfFreedom / (degreesOfFreedom + tValue * tValue);
        // With x = df / (df + t^2), a = df / 2 and b = 0.5, numerator over denominator is the
        // regularized incomplete beta I_x(a, 1/2), which is the two-sided p-value of t.
        probabilityNominator = regularizedBetaSeries(x, degreesOfFreedom / 2.0, 0.5);
        probabilityDenominator = gammaRatio(degreesOfFreedom / 2.0, 0.5);

        try {
            // Both parts are formatted to 9 digits and parsed back, so the ratio uses the rounded
            // values. A string that does not parse gives NaN.
            result = Double.parseDouble(MathUtility.format(probabilityNominator, precision)) / Double.parseDouble(MathUtility.format(probabilityDenominator, precision));
        } catch(Exception exception) {
            result = Double.NaN;
        }

        return result;
    }

    /**
     * Calculates the Cumulative Distribution Function using variables x, a, b over beta
     * distribution probability density function.
     *
     * @param x Parameter value.
     * @param a Parameter a value.
     * @param b Parameter b value.
     *
     * @return Regularized beta series result.
     */
    private double regularizedBetaSeries(double x, double a, double b) {
        int precision = 9;
        int rate;
        int iteration = 0;

        double value1 = Math.pow(x, a);
        double result = 1 / a;
        double multiplier = 0.0;
        double currentProbability = 0.0;
        double oldProbability1 = result;
        double oldProbability = value1 * result;

        //Number of iterations between two progress bar updates
        if(a * 2 <= 125) {
            rate = (int)((a * 9) / 2);
        } else if(a * 2 <= 500) {
            rate = (int)((a * 9));
        } else {
            rate = (int)((a * 2 * 9));
        }

        for(iteration = 1; iteration != Integer.MAX_VALUE; iteration++) {
            // Stops when the previous and current values agree to 9 places. On the first pass
            // currentProbability is still 0, so if x^a / a formats the same as 0 (for example x =
            // 0 from an infinite t-value), 0 is returned at once.
            if(MathUtility.format(oldProbability, precision).equals(MathUtility.format(currentProbability, precision))) {
                progressBar.updateCurrentValue(98 - progressBar.getCurrentValue());

                return currentProbability;
            }

            // The first iteration uses the initial term 1/a and x^a / a. Later iterations shift
            // the current values into the old ones first.
            if(iteration != 1) {
                oldProbability = currentProbability;
                oldProbability1 = multiplier;
            }

            // Each term is the previous one times (n - b)(a + n - 1)x / ((a + n)n), starting from
            // 1/a. Multiplied by x^a, the running sum is the incomplete beta B(x; a, b).
            multiplier = (oldProbability1 * (iteration - b) * (a + iteration - 1.0) * x) / ((a + iteration) * iteration);
            result += multiplier;
            currentProbability = result * value1;

            if((rate > 0) && ((iteration % rate) == 0) && (progressBar.getCurrentValue() < 98)) {
                progressBar.updateCurrentValue(1);
            }
        }

        // Reached only if no two successive values ever agree.
        return Double.NaN;
    }

    /**
     * Calculates the gamma ratio.
     *
     * @param value1 Value1
     * @param value2 Value2
     *
     * @return Gamma ratio result.
     */
    private double gammaRatio(double value1, double value2) {
        double result = 0.0;
        double temp = value1 + value2;
        double multiplier = 1.0;
        double pi = Math.PI;

        // Steps Gamma(value1) / Gamma(value1 + 0.5) down through Gamma(z) / Gamma(z + 0.5) = ((z -
        // 1) / (z - 0.5)) * Gamma(z - 1) / Gamma(z - 0.5). The final multiply by sqrt(pi) makes
        // the result B(value1, 0.5). The loop ends only when temp is exactly 1.0 or 0.5, which
        // holds for value2 = 0.5 and value1 a non-negative multiple of 0.5.
        while(true) {
            if(temp > 1.0) {
                temp--;
                value1--;

                // For a whole value1, the last step reaches value1 0 and temp 0.5. Setting value1
                // to 1 makes that factor 2, and with the division by sqrt(pi) below this gives
                // Gamma(1) / Gamma(1.5). Example: value1 = 1 gives multiplier 2, and the result is
                // 2 / sqrt(pi) * sqrt(pi) = 2 = B(1, 0.5).
                if(value1 == 0) {
                    value1 = 1;
                }

                multiplier = multiplier * value1 / temp;
            }

            if(temp == 1.0) {
                result = multiplier * Math.sqrt(pi);
            } else if(temp == 0.5) {
                result = multiplier / Math.sqrt(pi);
            } else {
                continue;
            }

            break;
        }

        result *= Math.sqrt(pi);

        return result;
    }

    /**
     * Calculates the correlation matrix of the given matrix value.
     *
     * @param array Double Array.
     *
     * @return Squared correlation matrix.
     */
    private BigDecimal[][] computeCorrelationMatrix(double[][] array) {
        int i = 0;
        int j = 0;
        int l = 0;

        BigDecimal x = new BigDecimal("0.0");
        BigDecimal y = new BigDecimal("0.0");
        BigDecimal[][] xx = new BigDecimal[array.length][array[0].length];
        BigDecimal[][] covarianceMatrix = new BigDecimal[array[0].length][array[0].length];

        //Standardize each column of the input data
        for(i = 0; i < array[0].length; i++) {
            BigDecimal[] data = new BigDecimal[array.length];

            for(int k = 0; k < data.length; k++) {
                data[k] = new BigDecimal(new StringBuffer().append(array[k][i]).toString());
            }

            BigDecimal _mean = mean(data);
            BigDecimal standardDeviation = standardDeviation(data, _mean);

            for(int k = 0; k < data.length; k++) {
                // Columns are centred and divided by the population standard deviation (divisor
                // N). Scale 32 with rounding mode 2, ROUND_CEILING.
                xx[k][i] = ((data[k].subtract(_mean)).divide(standardDeviation, 32, 2));
            }
        }

        //For each variable
        for(i = 0; i < covarianceMatrix.length; i++) {
            BigDecimal[] xx1 = new BigDecimal[xx.length];
            BigDecimal[] xx2 = new BigDecimal[xx.length];

            for(int k = 0; k < xx.length; k++) {
                xx1[k] = xx[k][i];
            }

            //Correlation with each of the following variables
            for(j = 0; j < covarianceMatrix.length; j++) {
                // Only the upper triangle is computed and then mirrored. The diagonal is set to
                // exactly 1.
                if(i < j) {
                    for(l = 0; l < xx.length; l++) {
                        xx2[l] = xx[l][j];
                    }

                    covarianceMatrix[i][j] = covariance(xx1, xx2);
                    covarianceMatrix[j][i] = covarianceMatrix[i][j];
                }

                if(i == j) {
                    covarianceMatrix[i][j] = new BigDecimal("1.0");
                }
            }
        }

        return covarianceMatrix;
    }

    /**
     * Calculates the covariance of the given values.
     *
     * @param array1 Array 1.
     * @param array2 Array 2.
     *
     * @return Covariance value of given arrays.
     */
    private BigDecimal covariance(BigDecimal[] array1, BigDecimal[] array2) {
        BigDecimal mean = new BigDecimal("0.0");
        BigDecimal covariance = new BigDecimal("0.0");

        for(int i = 0; i < array1.length; i++) {
            // No mean is subtracted because the columns arrive with mean zero. Dividing by N
            // matches the population deviation used to scale them, so the result is the Pearson
            // correlation.
            BigDecimal xy = array1[i].multiply(array2[i]);
            covariance = covariance.add(xy);
        }

        covariance = covariance.divide(new BigDecimal(new StringBuffer().append(array1.length).toString()), 32, 2);

        return covariance;
    }

    /**
     * Calculates the standard deviation of the given values.
     *
     * @param array Array.
     * @param _mean Calculated mean of the numeric array.
     *
     * @return Calculated Standard Deviation.
     */
    private BigDecimal standardDeviation(BigDecimal[] array, BigDecimal _mean) {
        BigDecimal mean = _mean;
        BigDecimal[] bigDecimalArray = new BigDecimal[array.length];
        BigDecimal sumOfDeviations = new BigDecimal("0.0");

        for(int i = 0; i < array.length; i++) {
            BigDecimal diff = array[i].subtract(mean);
            bigDecimalArray[i] = diff.multiply(diff);
            sumOfDeviations = sumOfDeviations.add(bigDecimalArray[i]);
        }

        BigDecimal divider = new BigDecimal(new StringBuffer().append(array.length).toString());
        sumOfDeviations = sumOfDeviations.divide(divider, 32, 2);
        sumOfDeviations = StatsCalculator.getSquareRoot(sumOfDeviations, 32);

        return sumOfDeviations;
    }

    /**
     * Returns the minor of the matrix: the determinant of the matrix
     * that remains after removing the given row and column.
     *
     * @param matrix Original matrix.
     * @param row Row index number to exclude.
     * @param col Col index number to exclude.
     *
     * @return Determinant of the reduced matrix.
     */
    private BigDecimal cofactor(BigDecimal[][] matrix, int row, int col) {
        BigDecimal ret = null;
        // Assumes a square matrix. The result is the unsigned minor, not multiplied by (-1)^(row +
        // col).
        BigDecimal tmpMatrix[][] = new BigDecimal[matrix.length - 1][matrix.length - 1];
        MatrixCalculator matrixCalculator = new MatrixCalculator();

        int tmpMatrixRowIndex = 0;
        int tmpMatrixColIndex = 0;

        for(int i = 0; i < matrix.length; i++) {
            if(i != row) {
                tmpMatrixColIndex = 0;

                for(int j = 0; j < matrix.length; j++) {
                    if(j != col) {
                        tmpMatrix[tmpMatrixRowIndex][tmpMatrixColIndex++] = matrix[i][j];
                    }
                }

                tmpMatrixRowIndex++;
            }
        }

        ret = matrixCalculator.Determinant(tmpMatrix);

        return ret;
    }

    //Getter methods
    /**
     * Returns the variable correlation.
     *
     * @return The variable correlation.
     */
    public double getCorrelation() {
        return correlation;
    }

    /**
     * Returns the variable pValue.
     *
     * @return The variable pValue.
     */
    public double getPValue() {
        return pValue;
    }

    //Find linearly dependent columns
    /**
     * Finds the columns that are linearly dependent on other columns and
     * stores a message for each of them.
     *
     * @param dataMatrix Data of the controlling variables.
     * @param columnHeaders Headers of the controlling variables.
     *
     * @return Indices of the linearly dependent columns.
     */
    private int[] findLinearlyDependentColumns(double[][] dataMatrix, String[] columnHeaders) {
        ArrayList resultList = new ArrayList();
        // This local shadows the field and replaces it at the end, so each call discards earlier
        // messages.
        Vector linearDependencyMessages = new Vector();
        Map columnMap = Utility.getCorrelatedColumnsMap(dataMatrix);
        Iterator iterator = columnMap.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            Integer column = (Integer)entry.getKey();
            //If linearly dependeny column is not already in the result list
            if(!resultList.contains(column)) {
                List correlatedColumnList = (List)entry.getValue();

                //Add linearly dependent column to the result list and generate relational message
                for(int i = 0; i < correlatedColumnList.size(); i++) {
                    resultList.add(correlatedColumnList.get(i));
                    int columnIndex = ((Integer)(correlatedColumnList.get(i))).intValue();
                    // Each message names the removed column first, then the key column.
                    linearDependencyMessages.add(new StringBuffer().append(MessageBundle.getValue("LINEAR_DEPENDENT_MESSAGE_FIRST")).append(columnHeaders[columnIndex]).append(MessageBundle.getValue("LINEAR_DEPENDENT_MESSAGE_SECOND")).append(columnHeaders[column.intValue()]).append(MessageBundle.getValue("LINEAR_DEPENDENT_MESSAGE_THIRD")).toString());
                }
            }
        }

        int[] resultArray = new int[resultList.size()];

        for(int i = 0; i < resultList.size(); i++) {
            resultArray[i] = ((Integer)resultList.get(i)).intValue();
        }

        this.linearDependencyMessages = linearDependencyMessages;

        return resultArray;
    }

    /**
     * Calculates the mean of the given values.
     *
     * @param array Array.
     *
     * @return Mean of the given values.
     */
    private BigDecimal mean(BigDecimal[] array) {
        BigDecimal mean = new BigDecimal("0.0");

        for(int i = 0; i < array.length; i++) {
            mean = mean.add(array[i]);
        }

        mean = mean.divide(new BigDecimal(new StringBuffer().append(array.length).toString()), 32, 2);

        return mean;
    }

    //Getter methods
    /**
     * Returns the variable linearDependencyMessages.
     *
     * @return The variable linearDependencyMessages.
     */
    public Vector getLinearDependencyMessages() {
        return linearDependencyMessages;
    }
}
