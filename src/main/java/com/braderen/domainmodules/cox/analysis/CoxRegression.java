package com.braderen.domainmodules.cox.analysis;

import com.braderen.commons.resource.MessageBundle;
import com.braderen.utility.algebra.MatrixCalculator;
import com.braderen.utility.data.ProgressBarModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Fits a Cox proportional hazards model by damped Newton (Marquardt) steps. The first cols - 2
 * columns are covariates, and a row is an event only when its event value is exactly 1. Risk sets
 * are taken as "this row to the last row", so rows must be sorted by ascending time.
 */
public class CoxRegression {

	private double[][] data = null;
	private int timeColumn = 0;
	private int eventColumn = 0;
	private int eventCount = 0;
	private double[][] coefficients = null;
	private double[] lp = null;
	private double[] riskScores = null;
	private double[] riskSums = null;
	private double[][] scoreVector = null;
	private double[][] gradient = null;
	private double[][] hessian = null;
	private double initialLogLikelihood = 0;
	private double finalLogLikelihood = 0;
	private double[][] baselineHazard = null;
	private double[] baselineSurvival = null;
	private double[][] covariateMeans = null;
	private double[][] covariance = null;
	private int rows = 0;
	private int cols = 0;
	/**
	 * The value is stored after float rounding. Only an invalid gradient changes it (times 10),
	 * and fit never resets it, so a second fit on the same object starts from the raised value.
	 */
	private double damping = (float) 0.001;
	/**
	 * Maps a tied time (Double) to the first row of its run (Double, cast to int on lookup). Times
	 * that are not tied are absent, and callers fall back to the current row.
	 */
	private Map riskSetIndex = null;
	private ProgressBarModel progressModel;
	private final int progressTotal = 36;
	private final int maxIterations = 20;
	private int nonConvergeCount = 0;
	private final int reservedColumns = 2;
	private String sMessageStack = "";

	/**
	 * Constructor to initialize the variables required for
	 * Cox regression process. The predictor variables are expected
	 * in the first columns of the data array; the remaining two
	 * columns hold the time and event values.
	 * @param data
	 * @param eventIndex
	 * @param timeIndex
	 */
	public CoxRegression(double[][] data, int eventIndex, int timeIndex, ProgressBarModel model) {
		
		this.timeColumn = timeIndex;
		this.eventColumn = eventIndex;
		// The array is kept by reference, and the fitting and residual methods read it in place.
		this.data = data;
		// Needs at least one row. The width is taken from row 0.
		this.cols = data[0].length;
		this.rows = data.length;
		
		this.progressModel = model;

	} // End of CoxRegression initializer

	/**
	 * A public method to initiate the cox regression process
	 * @return boolean
	 */
	public boolean fit() {
		
		// The index must exist before any risk set sum, because those sums look up each event's
		// starting row here.
		this.buildRiskSetIndex();
		if(progressModel.isIntrupted()) {
			return false;
		}
		return this.fitMarquardt(progressModel);
	} // End of fit method
	

	/**
	 * Attempts to build a Map for looking up the risk set indexes 
	 * with time values.
	 * The map is later used in finding the risk set index for a given 
	 * time. The map is populated with keys as tied time values and values
	 * as the first row index of that time.
	 */
	private void buildRiskSetIndex() {
		double time = 0.0;
		int index = 0;
		boolean flag = false;

		riskSetIndex = new TreeMap();
		time = data[0][timeColumn];
		// Example: times [1, 2, 2, 3] give {2.0 -> 1.0}. Only the second row of a run records the
		// entry, so a single time never enters the map.
		for (int row = 1; row < rows; row++) {

			if (data[row][timeColumn] != time) {
				time = data[row][timeColumn];
				index = row;
				flag = false;
			} else {
				if (flag == false) {
					flag = true;
					riskSetIndex.put(new Double(time), new Double(index));

				}
			}

		} // End of for loop

	} // End of buildRiskSetIndex method

	/**
	 * Resets the values of the coefficients
	 */
	private void resetCoefficients() {
		// New Java arrays are all zeros, so this starts every covariate at 0.
		this.coefficients = new double[this.cols - 2][1];
		for (int i = 0; i > (this.cols - 2); i++)
			coefficients[i][0] = 0;
	} // End of resetCoefficients method

	
	/**
	 * Implement the Marquardt's iterative algorithm to find the coefficients 
	 * suitable to fit the Cox regression model.
	 * @param progressModel - Object holding information about progress
	 * @return boolean
	 */
	private boolean fitMarquardt(ProgressBarModel progressModel) {
		resetCoefficients();
		
		try {
			MatrixCalculator mcTemp = new MatrixCalculator();
			double[][] matrixA, matrixX;
			double[][] bOld = null;
			double damp = damping;
			int count = 0;
			// This value means no score norm has been recorded yet. A real norm equal to it would
			// also be treated as the first one.
			double dLastScore = 0.0001f;
			double dScore = 0.0;
			
			matrixX = new double[this.cols - reservedColumns][this.cols - reservedColumns];
			matrixA = new double[this.cols - reservedColumns][1];
			bOld = new double[coefficients.length][coefficients[0].length];
			
			long dStartTime = System.currentTimeMillis();
			
			do {
				
				// The count grows only on accepted steps. Rejected or reset passes do not use up
				// the limit.
				if(count > maxIterations) {
					nonConvergeCount++;
					appendMessage(MessageBundle.getValue("COX_NOT_CONVERGE"));
					return false;
				}
				

				// Order matters. computeRiskScores refreshes lp and riskScores, which the sums,
				// the gradient and partialLogLikelihood all read for the current coefficients.
				riskScores = computeRiskScores(this.data);
				scoreVector = riskSetMatrixSums(weightCovariates(riskScores, data), data);
				riskSums = riskSetSums(riskScores, data);
				gradient = computeScore(scoreVector, riskSums);
	
				// An overflowed exp() surfaces here as Infinity or NaN. The fit restarts from zero
				// coefficients with ten times the damping. dScore keeps its last value, and the
				// loop test reads it.
				if(containsInvalidValues(gradient)) {
					damping *= 10;
					damp = damping;
					resetCoefficients();
					dLastScore = 0.0001f;
				} else {
					dScore = 0.0;
					for(int i=0; i<gradient.length; i++) {
						dScore += Math.pow(gradient[i][0], 2);
					}
					dScore = Math.sqrt(dScore);
					
					if(dLastScore == 0.0001f) {
						dLastScore =  dScore;
					} else {
						// Rejected step: the pre-update coefficients come back, damping rises, and
						// continue jumps to the while test without counting an iteration.
						if(dScore > dLastScore) {
							damp *= 10;
							coefficients = bOld;
							continue;
						} else if(dScore < dLastScore) {
							dLastScore =  dScore;
							damp /= 10;
						}
					}
					
					// The diagonal is scaled by 1 + damp. For example, damp 0.001 turns 50 into
					// 50.05. Larger damp gives shorter, steadier steps.
					hessian = this.informationMatrix(scoreVector, riskSums, riskScores);
					for (int i = 0; i < hessian.length; i++)
						hessian[i][i] = (1 + damp) * hessian[i][i];
	
					// invert a copy so the damped Hessian itself stays intact
					double[][] hessianCopy = new double[this.cols - reservedColumns][this.cols - reservedColumns];
					for (int i = 0; i < this.cols - reservedColumns; i++) {
						for (int j = 0; j < this.cols - reservedColumns; j++) {
							hessianCopy[i][j] = hessian[i][j];
						}
					}
					matrixX = mcTemp.Inverse(hessianCopy);
	
					// The step is the inverse damped Hessian times the gradient, and it is
					// subtracted from the coefficients.
					matrixA = mcTemp.MultiplyMatrix(matrixX, gradient);
	
					// count is still 0 only before the first accepted update, when every
					// coefficient is zero, so this stores the null-model value.
					if(count == 0) {
						initialLogLikelihood = partialLogLikelihood(coefficients);
					}
					
					
					
					// Keeps the coefficients from before this update for the rollback in the
					// rejection branch.
					bOld = coefficients;
					coefficients = mcTemp.SubMatrix(coefficients, matrixA);
					
			
					// Each accepted step adds 2 to the progress bar.
					if((++count) < (maxIterations-2)) {
						progressModel.updateCurrentValue(2);
					}
					
					
					// Check if the program was interrupted
					if(progressModel.isIntrupted()) {
						return false;
					}
				}
				
			} while (dScore > 0.01); // End of iteration loop
			
			long dEndTime = System.currentTimeMillis();
			// Refreshes every per-row quantity at the final coefficients. Residuals read these
			// fields later; they change them, so the final log likelihood is kept now.
			riskScores = computeRiskScores(this.data);
			riskSums = riskSetSums(riskScores, data);
			finalLogLikelihood = partialLogLikelihood(coefficients);
			scoreVector = riskSetMatrixSums(weightCovariates(riskScores, data), data);
			hessian = this.informationMatrix(scoreVector, riskSums, riskScores);
			
			double dExecTime = ((dEndTime-dStartTime)/1000);
			

		      // round off to 4 decimal places
		      for (int i = 0; i < coefficients.length; i++) {
		        // Rounding happens after the refresh, so lp and riskScores reflect the unrounded
		        // coefficients.
		        coefficients[i][0] = round4(coefficients[i][0]);
		      }

			// Tops the bar up to progressTotal. For example, 5 accepted steps add 10 in the loop
			// and 26 here, giving 36.
			progressModel.updateCurrentValue((progressTotal-(Math.min(count, maxIterations-3)*2)));
			if(progressModel.isIntrupted()) {
				return false;
			}
			
			return true;
			
	} catch(Exception exc) {
		// Any failure inside the loop is reported the same way as non-convergence.
		nonConvergeCount++;
		appendMessage(MessageBundle.getValue("COX_MARQUARDTS_ERROR"));
		return false;
    }
	} // End of fitMarquardt method

	/**
	 * Check if any invalid values are found in the array
	 * @param dData
	 * @return boolean
	 */
	private boolean containsInvalidValues(double[][] dData) {
		for(int row=0; row<dData.length; row++) {
			for(int col=0; col<dData[row].length; col++) {
				if(Double.isNaN(dData[row][col]) || Double.isInfinite(dData[row][col])) {
					return true;
				}
			} 
		}
		return false;
		
	} // End of containsInvalidValues method

	/**
	 * Computes the likelihood ratio
	 * @return double
	 */
	public double likelihoodRatio() {
		double dLR = 0.0;
		// Both terms are already scaled by -2 and rounded to four places, so their difference is
		// the statistic.
		dLR = getNullLogLikelihood() - getLogLikelihood();
		return dLR;
	} // End of likelihoodRatio method

	/**
	 * Gets the covariance matrix for the model
	 * @throws Exception
	 */
	private void computeCovariance() throws Exception {
		MatrixCalculator mcTemp = new MatrixCalculator();
		// The covariance is the inverse of the negated Hessian. This is the undamped Hessian at
		// the final coefficients, set after the iteration loop.
		double[][] matrix = new double[hessian.length][hessian[0].length];
		
		for(int i=0; i<hessian.length; i++) {
			for(int j=0; j<hessian[0].length; j++) {
				matrix[i][j] = -1 * hessian[i][j];
			}
		}
		
		covariance = mcTemp.Inverse(matrix);

	} // End of computeCovariance method

	/**
	 * Computes the standard errors of the individual factors
	 * @return double[]
	 */
	double[] standardErrors() {
		double[][] matrix = null;
		double[] errors = null;
		try {
			// Computed once and cached. Later calls reuse it even after another fit.
			if(covariance == null) {
				computeCovariance();
			}
			matrix = covariance;
			errors = new double[matrix.length];
			for (int i = 0; i < matrix.length; i++) {
				// A negative variance gives NaN, which round4 turns into 0.
				errors[i] = round4(Math.sqrt(matrix[i][i]));
			}

			return errors;

		} catch (Exception exc) {
			return null;
		}

	} // End of standardErrors method

	/**
	 * Computes the wald statistics for the individual factors.
	 * @param errors
	 * @return double[]
	 */
	double[] waldStatistics(double[] errors) {
		double[] statistics = null;
		try {

			statistics = new double[errors.length];
			for (int i = 0; i < errors.length; i++) {
				// The ratio is rounded before squaring. For example, 0.5 / 0.2 = 2.5 gives 6.25.
				statistics[i] = round4(coefficients[i][0] / errors[i]);
				statistics[i] = round4(statistics[i] * statistics[i]);
			}

			return statistics;

		} catch (Exception exc) {
			return null;
		}

	} // End of waldStatistics method

	/**
	 * Computes the chi square p value for the given statistic and the 
	 * degrees of freedom.
	 * @param x
	 * @param degof
	 * @return double
	 */	
	double chiSquarePValue(double x, int degof) {
		double y, s;
		int a;

		// This builds the lower-tail chi-square series and returns 1 minus it. degof must be at
		// least 1. x = 0 gives 1.
		s = Math.exp(-0.5 * x);
		if (degof % 2 == 1)
			s *= Math.sqrt(2 * x / Math.PI);

		for (int i = degof; i >= 2; i -= 2) {
			s = s * x / i;
		}
		a = degof;

		// Adds terms of x/a until a term falls to 1e-4 of the running sum. For example, x = 2 and
		// degof = 2 give about 0.3679 (e^-1).
		for (y = s; y > 0.0001 * s; y = y * x / a, s = s + y) {
			a = a + 2;
		}

		// For very large x the leading exponential underflows to zero, where the upper tail is
		// effectively zero.
		if (x > 0 && s == 0)
			return 0;
		return  round4( 1 - s);

	} // End of chiSquarePValue method

	/**
	 * Computes the hazard ratio for the model
	 * @return double[]
	 */
	double[] computeHazardRatios() {
		double[] hzdr = null;
		try {
			hzdr = new double[coefficients.length];

			for (int i = 0; i < coefficients.length; i++) {

				// These use the coefficients already rounded by fitMarquardt.
				hzdr[i] = round4(Math.exp(coefficients[i][0]));

			}
			return hzdr;

		} catch (Exception exc) {
			return null;
		}

	} // End of computeHazardRatios method

	/**
	 * Computes the information matrix which is used in the
	 * Marquardt update of the coefficients.
	 * @param x
	 * @param y
	 * @param riskScores
	 * @return double[][]
	 * @throws Exception
	 */
	private double[][] informationMatrix(double[][] x, double[] y,
			double[] riskScores) throws Exception {

		// defining the size of the information matrix
		double[][] infoMatrix = new double[cols - 2][cols - 2];

		double covFirst = 0.0;
		double covSecond = 0.0;

		double sum = 0.0;

		// computing the values of the information matrix
		double[][] xcovars = riskSetWeightedSums(riskScores, data);

		int numCovar = 0;
		for (int i = 0; i < (cols - 2); i++) {
			for (int j = i; j < (cols - 2); j++) {

				sum = 0.0;
				for (int k = 0; k < x.length; k++) {
					covFirst = xcovars[k][numCovar];

					covSecond = x[k][i] * x[k][j];

					// Per event: S2/S0 - S1i*S1j/S0^2. Here x holds the S1 rows and y the S0
					// values, aligned by event order.
					sum += ((y[k] * covFirst - covSecond) / (y[k] * y[k]));

				} // end k loop

				// Only the upper triangle is computed, and it is mirrored.
				infoMatrix[i][j] = -sum;
				infoMatrix[j][i] = -sum;

				numCovar++;

			} // end j loop

		} // end i loop

		return infoMatrix;

	} // End of informationMatrix method

	/**
	 * Calculates the risk set sums of the pairwise covariate products
	 * weighted by the risk scores.
	 * @param riskScores
	 * @param covars
	 * @return double[][]
	 */
	private double[][] riskSetWeightedSums(double[] riskScores, double[][] covars) {
		int numCovars = 0;

		// Packed pairs. With 3 covariates, the 6 columns are (0,0), (0,1), (0,2), (1,1), (1,2),
		// (2,2).
		double[][] outputs = new double[rows][triangularNumber(cols - 2)];
		for (int i = 0; i < rows; i++) {
			numCovars = 0;
			for (int j = 0; j < (cols - 2); j++) {
				for (int k = j; k < (cols - 2); k++) {
					outputs[i][numCovars] = covars[i][j] * covars[i][k]
							* riskScores[i];
					numCovars++;

				} // end k loop

			} // end j loop

		} // end i loop

		List holdSum = new ArrayList();
		for (int curRow = 0; curRow < rows; curRow++) {
			if (covars[curRow][eventColumn] == 1) {
				double[] tempSum = new double[triangularNumber(cols - 2)];
				double[] sumRow = new double[triangularNumber(cols - 2)];

				for (int i = 0; i < triangularNumber(cols - 2); i++) {
					int beginRow = 0;
					// A tied event time starts at the first row of its tie, so all tied events
					// share one risk set.
					if (riskSetIndex != null) {
						Double riskOb = (Double) riskSetIndex
								.get(new Double(covars[curRow][timeColumn]));
						if (riskOb != null) {
							beginRow = (int) riskOb.doubleValue();
						} else {
							beginRow = curRow;
						}
					} else {
						beginRow = curRow;
					}
					for (int rowPlace = beginRow; rowPlace < rows; rowPlace++) {
						tempSum[i] += outputs[rowPlace][i];
					}
					sumRow[i] = tempSum[i];
				}
				holdSum.add(sumRow);
			}
		}

		double[][] xend = new double[holdSum.size()][triangularNumber(cols - 2)];

		for (int u = 0; u < holdSum.size(); u++) {
			for (int k = 0; k < triangularNumber(cols - 2); k++) {
				xend[u][k] = ((double[]) holdSum.get(u))[k];
			}
		}
		return xend;

	} // End of riskSetWeightedSums method

	/**
	 * Calculates sum of integers based on triangular series
	 * @param sum
	 * @return int
	 */
	private int triangularNumber(int sum) {

		// Returns n(n+1)/2, e.g. 3 gives 6. n must be at least 1, or the recursion never reaches
		// its base case.
		if (sum == 1)
			return 1;
		else {
			sum = sum + triangularNumber(sum - 1);
			return sum;
		}

	} // End of triangularNumber  method

	/**
	 * Calculates the score matrix based on the inputs provided
	 * @param riskSum2
	 * @param riskSums2
	 * @return double[][]
	 * @throws Exception
	 */
	private double[][] computeScore(double[][] riskSum2, double[] riskSums2) throws Exception {
		double[] sum1 = new double[cols - 2];
		double[] sum2 = new double[cols - 2];

		for (int i = 0; i < ((this.cols) - 2); i++) {
			sum1[i] = 0.0;
			for (int row = 0; row < riskSum2.length; row++) {
				// Expected covariate sums over events (S1/S0). The rows of both arguments follow
				// event order.
				sum1[i] += riskSum2[row][i] / riskSums2[row];
			}
		}
		int out = 0;
		// defining the number of events
		for (int i = 0; i < rows; i++) {
			if (data[i][eventColumn] == 1) {
				out++;
				for (int j = 0; j < ((this.cols) - 2); j++) {
					sum2[j] += data[i][j];
				}
			}
		}
		// Side effect: eventCount sizes eventRiskScores and computeSchoenfeldResiduals, so a fit
		// must run first.
		this.eventCount = out;

		double[][] ret = new double[(this.cols) - 2][1];
		for (int i = 0; i < ((this.cols) - 2); i++) {
			ret[i][0] = sum2[i] - sum1[i];
		}

		return ret;

	} // End of computeScore method

	/**
	 * Sums the risk scores over the risk set of each event row
	 * @param riskScores
	 * @param covars
	 * @return  double[]
	 */
	private double[] riskSetSums(double[] riskScores, double[][] covars) {

		List holdSum = new ArrayList();
		int curRow = 0;
		while (curRow < rows) {
			if (covars[curRow][eventColumn] == 1) {
				double tempSum = 0.0;
				int beginRow = 0;
				if (riskSetIndex != null) {
					Double riskOb = (Double) riskSetIndex.get(new Double(
							covars[curRow][timeColumn]));
					if (riskOb != null) {
						beginRow = (int) riskOb.doubleValue();
					} else {
						beginRow = curRow;
					}
				} else {
					beginRow = curRow;

				}

				// The sum runs from the risk set start to the last row, which relies on ascending
				// time order.
				for (int startRow = beginRow; startRow < rows; startRow++) {
					tempSum += riskScores[startRow];
				}
				holdSum.add(new Double(tempSum));
			}
			curRow++;
		}
		double[] xend = new double[holdSum.size()];
		for (int u = 0; u < holdSum.size(); u++) {
			xend[u] = ((Double) holdSum.get(u)).doubleValue();
		}
		return xend;

	} // End of riskSetSums method

	/**
	 *  Gets the array of cumulative risk scores for all the observations 
	 * @param riskScores
	 * @param covars
	 * @return double[][]
	 */
	private double[][] riskSetMatrixSums(double[][] riskScores, double[][] covars) {

		// Despite the name, riskScores here is the weighted covariate matrix from
		// weightCovariates. There is one output row per event.
		List holdSum = new ArrayList();
		double[][] xend = null;
		for (int curRow = 0; curRow < rows; curRow++) {

			if (covars[curRow][eventColumn] == 1) {
				double[] tempSum = new double[cols - 2];
				double[] sumRow = new double[cols - 2];

				for (int i = 0; i < (cols - 2); i++) {
					tempSum[i] = 0.0;
					int beginRow = 0;
					if (riskSetIndex != null) {
						Double riskOb = (Double) riskSetIndex
								.get(new Double(covars[curRow][timeColumn]));
						if (riskOb != null) {
							beginRow = (int) riskOb.doubleValue();
						} else {
							beginRow = curRow;
						}
					} else {
						beginRow = curRow;
					}
					for (int startRow = beginRow; startRow < rows; startRow++) {
						tempSum[i] += riskScores[startRow][i];
					}
					sumRow[i] = tempSum[i];
				}
				holdSum.add(sumRow);
			}

		}

		xend = new double[holdSum.size()][cols - 2];
		for (int u = 0; u < holdSum.size(); u++) {
			for (int k = 0; k < (cols - 2); k++) {
				xend[u][k] = ((double[]) holdSum.get(u))[k];
			}
		}

		return xend;

	} // End of riskSetMatrixSums method

	/**
	 * Calculates a weighted array for the covariates based on the risk scores
	 * @param riskScores
	 * @param covars
	 * @return double[][]
	 */
	private double[][] weightCovariates(double[] riskScores, double[][] covars) {

		double[][] outputs = new double[rows][cols - 2];
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < (cols - 2); j++) {
				outputs[i][j] = covars[i][j] * riskScores[i];
			}
		}
		return outputs;

	} // End of weightCovariates method

	/**
	 * Calculates the risk scores for all the covariates
	 * @param inputs
	 * @return double[]
	 * @throws Exception
	 */
	private double[] computeRiskScores(double[][] inputs) throws Exception {
		// Overwrites the lp and riskScores fields for whatever matrix is passed. After a call with
		// re-sorted data, they no longer line up with data rows.
		lp = new double[this.rows];
		MatrixCalculator mcTemp = new MatrixCalculator();
		double[] outputs = new double[this.rows];
		double curExp = 0.0;
		double[][] scoreSum = null;
		double[][] matrixA = mcTemp.Transpose(coefficients);
		for (int rowNum = 0; rowNum < this.rows; rowNum++) {
			curExp = 0.0;
			scoreSum = new double[this.cols - 2][1];
			for (int i = 0; i < (this.cols - 2); i++) {
				scoreSum[i][0] = inputs[rowNum][i];
			}

			double[][] theExp = mcTemp.MultiplyMatrix(matrixA, scoreSum);
			// A large linear predictor overflows to Infinity. fitMarquardt catches this through
			// containsInvalidValues.
			curExp = Math.exp(theExp[0][0]);
			outputs[rowNum] = curExp;
			lp[rowNum] = theExp[0][0];

		}
		this.riskScores = outputs;
		return outputs;

	} // End of computeRiskScores method

	/**
	 * Counts the number of events for each risk set
	 * @return Map
	 */
	private Map computeEventCounts() {
		
		Map riskSetMap = new TreeMap();

		Iterator iter = riskSetIndex.entrySet().iterator();
		
		// Only tied times appear. Each one maps to the number of events within its run of rows.
		for(int idx=0; idx<riskSetIndex.size(); idx++) {
			Map.Entry indexEntry = (Map.Entry) iter.next();
			
			double time = ((Double) indexEntry.getKey()).doubleValue();
			double index = ((Double) indexEntry.getValue()).doubleValue();
			
			int row = (int) index;
			int eventCount = 0;
			
			while(row < rows && data[row][timeColumn] == time) {
				if(data[row][eventColumn] == 1.0) {
					eventCount++;
				}
				row++;
			}
			
			riskSetMap.put(new Double(time), new Double(eventCount));
		}
		return riskSetMap;
		
	} // End of computeEventCounts method
	
	/**
	 * Calculates the baseline hazard/survival factors for the 
	 * baseline hazard/survival functions.
	 * @param subData
	 * @param riskSums2
	 * @return double[][]
	 * @throws Exception
	 */
	private double[][] computeBaselineHazard(double[][] subData, double[] riskSums2) throws Exception {
		double[][] haz = new double[riskSums2.length][2];
		// Also replaces lp and riskScores with values for subData.
		double[] fallsIn = computeRiskScores(subData);
		double[] hazardBaseSubset = this.riskSetSums(fallsIn, subData);
		
		int count = 0;
		for (int i = 0; i < subData.length; i++) {
			if (subData[i][eventColumn] == 1) {
				haz[count][0] = subData[i][timeColumn];
				// Per-event factor (1 - r/S0)^(1/r). riskSums2 only sets the size, so it must have
				// one entry per event row of subData.
				double someExp = (double) 1.0 - fallsIn[i] / hazardBaseSubset[count];
				double secExp = 1.0 / (double) fallsIn[i];
				double temp = Math.pow(someExp, secExp);
				if (temp == 0) {
					haz[count][1] = haz[count - 1][1];
				} else {
					haz[count][1] = temp;
				}
				count++;
			}
		}
		

		for (int i = 0; i < haz.length; i++) {
			if (i == 0) {

			} else {
				// A running product turns the factors into baseline survival. For example, 0.9 and
				// 0.8 give 0.9 and 0.72.
				haz[i][1] = haz[i - 1][1] * haz[i][1];
			}
		}

		for (int u = 0; u < haz.length; u++) {
			// Cumulative hazard: -ln 0.9 = 0.1054 and -ln 0.72 = 0.3285.
			haz[u][1] = -Math.log(haz[u][1]);
		}
		
	
		ArrayList outputs = new ArrayList();
		double prevTime = haz[0][0];
		int row = 0;
		int nextRow = 1;
		// Keeps the last entry of each run of equal times. For example, times 1, 2, 2, 3 keep the
		// entries at indexes 0, 2 and 3.
		while(nextRow < haz.length) {
			double currentTime = haz[nextRow][0];
			if(currentTime == prevTime) {
				row = nextRow;
				nextRow++;
			} else {
				outputs.add(haz[row]);
				prevTime = currentTime;
				row++;
			}
		}
		outputs.add(haz[(haz.length-1)]);
		
		haz = new double[outputs.size()][2];
		for(int i=0; i<outputs.size(); i++) {
			// The result rows are the same arrays as the entries above, not copies.
			haz[i] = (double[])outputs.get(i);
		}
				
		// Cached for the predict and residual methods. computeHazardContributions restores the
		// previous value after building the baseline from its own data.
		baselineHazard = haz;
		return haz;

	} // End of computeBaselineHazard method

	/**
	 * Calculates the log likelihood 
	 * @return double
	 */
	public double getLogLikelihood() {

		return round4(-2.0 * finalLogLikelihood);
		
	} // End of getLogLikelihood method

	/**
	 * Computes the log likelihood for a given set of coefficients
	 * @param $coeffs
	 * @return double
	 */
	private double partialLogLikelihood(double[][] $coeffs) {
		double logLik = 0;
		double logSum = 0;
	
		int count = 0;
		for (int row = 0; row < this.rows; row++) {
			if (this.data[row][eventColumn] == 1) {
				logLik += this.lp[row];
				logSum += Math.log(riskSums[count]);
				count++;
			}
		}

		double pll = logLik - logSum;

		return pll;

	} // End of partialLogLikelihood method

	/**
	 * Computes the risk score for the event rows only
	 * @return double[]
	 */
	private double[] eventRiskScores() {
		int eventCount = 0;
		double[] scores = new double[this.eventCount];

		for (int row = 0; row < this.rows; row++) {
			if (this.data[row][eventColumn] == 1) {
				scores[eventCount] = round4(this.riskScores[row]);
				eventCount++;
			}
		}

		return scores;
		
	} // End of eventRiskScores method

	/**
	 * Returns the covariate means
	 * @return double[][]
	 */
	public double[][] getCovariateMeans() {
		this.covariateMeans = new double[this.cols - 2][1];
		for (int j = 0; j < this.cols - 2; j++) {
			for (int row = 0; row < this.rows; row++) {
				
				this.covariateMeans[j][0] += data[row][j];
			}
			covariateMeans[j][0] = round4(this.covariateMeans[j][0] / this.rows);
		}

		return covariateMeans;
		
	} // End of getCovariateMeans method

	/**
	 * Gets the null log likelihood value;
	 * @return double
	 */
	public double getNullLogLikelihood() {
		return round4(-2.0 * this.initialLogLikelihood);
		
	} // End of getNullLogLikelihood method

	/**
	 * Gets the coefficients of the regression
	 * @return double[]
	 */
	public double[] getCoefficients() {

		double[] coeffs = new double[this.coefficients.length];
		for (int row = 0; row < coeffs.length; row++) {
			coeffs[row] = round4(this.coefficients[row][0]);
		}
		return coeffs;
		
	} // End of getCoefficients method

	/**
	 * Calculates the cumulative hazard for the predictor variables
	 * @param predictors
	 * @return double[][]
	 */
	double[][] predictCumulativeHazard(double[][] predictors) {

		double[][] baseHaz = null;
		try {
			MatrixCalculator mCalc = null;
			// Computed on first use from the fitted data and reused afterwards.
			if (this.baselineHazard == null) {
				baseHaz = computeBaselineHazard(this.data, riskSums);
			} else {
				baseHaz = this.baselineHazard;
			}
			
			double endResult = 0.0;
			double[][] haz = new double[baseHaz.length][2];
			mCalc = new MatrixCalculator();
			
			double[][] tempExps = mCalc.MultiplyMatrix(mCalc
					.Transpose(this.coefficients), predictors);
			
			for(int i=0; i<baseHaz.length; i++) {
				haz[i][0] = this.round4(baseHaz[i][0]);
				// Only tempExps[0][0] is read, so predictors is one subject's p x 1 column.
				endResult = baseHaz[i][1] * Math.exp(tempExps[0][0]);
				haz[i][1] = round4(endResult);
			} 

			return haz;
	
		} catch (Exception exc) {
			return null;
		}
		
	} // End of predictCumulativeHazard method

	/**
	 * Calculates the survival probabilities for the predictor variables
	 * @param predictors
	 * @return double[][]
	 */
	double[][] predictSurvival(double[][] predictors) {
		double[][] baseSurv = null;

		try {
			MatrixCalculator mCalc = null;
			if (this.baselineHazard == null) {
				baseSurv = computeBaselineHazard(this.data, riskSums);
			} else {
				baseSurv = this.baselineHazard;
			}
			
			double[][] haz = new double[baseSurv.length][2];
			mCalc = new MatrixCalculator();
			
			double[][] tempExp = mCalc.MultiplyMatrix(mCalc
					.Transpose(this.coefficients), predictors);
			
			baselineSurvival = new double[baseSurv.length];
			double surv = 0.0;
			for(int y=0; y<baseSurv.length; y++) {
				haz[y][0] = round4(baseSurv[y][0]);
				
				// S = exp(-H0)^exp(b'z). For example, H0 = 0.3285 and b'z = ln 2 give 0.72^2 =
				// 0.5184.
				surv = Math.exp(-baseSurv[y][1]); 
				haz[y][1] = round4(Math.pow(surv, Math.exp(tempExp[0][0])));
				baselineSurvival[y] = surv;
			}
			
			return haz;
			
		} catch (Exception exc) {
			return null;
		}
		
	} // End of predictSurvival method

	/**
	 * Calculates the Schoenfeld residuals for the given data 
	 * @return double[][]
	 */
	double[][] computeSchoenfeldResiduals() {
		double[][] residuals = null;
		try {
			// Needs eventCount, scoreVector and riskSums from the final refresh in fitMarquardt,
			// indexed in event order. The result is laid out as [covariate][event].
			residuals = new double[cols - 2][eventCount];
			for (int j = 0; j < cols - 2; j++) {
				int count = 0;
				double elapsed = 0.0;
				for (int row = 0; row < rows; row++) {
					if (data[row][eventColumn] == 1) {
						elapsed = (data[row][j] - scoreVector[count][j]
										/ riskSums[count]);
							
						residuals[j][count] = this.round4(elapsed);
						count++;
					}
				}
			}
			
			return residuals;
		} catch(Exception exc) {
			return null;
		}

	} // End of computeSchoenfeldResiduals method

	/**
	 * Replaces the time column of the data with the given hazard values
	 * and sorts the rows by that column in ascending order.
	 * @param hazards
	 * @return double[][]
	 * @throws Exception
	 */
	double[][] sortDataByTime(double[] hazards) throws Exception {
		double[][] subData = null;
		List fInputs = new ArrayList(hazards.length);
		// Builds new row arrays, so the data itself is not reordered.
		for (int i = 0; i < hazards.length; i++) {
			double[] tempInputs = new double[data[0].length];
			for (int j = 0; j < data[i].length; j++) {
				if (j == timeColumn) {
					tempInputs[j] = hazards[i];
				} else {
					tempInputs[j] = data[i][j];
				}
			}
			fInputs.add(tempInputs);
		}

		// Collections.sort is stable, so rows with equal values keep their order.
		Collections.sort(fInputs, new ColumnComparator(timeColumn));
		subData = this.toMatrix(fInputs);

		return subData;
	} // End of sortDataByTime method

	/**
	 * Converts the list input to a double array
	 * @param inputList
	 * @return double[][]
	 */
	double[][] toMatrix(List inputList) {
		// An empty list throws here. The width comes from the first row.
		int max = ((double[]) inputList.get(0)).length;
		int size = inputList.size();
		double[][] outs = new double[size][max];

		for (int row = 0; row < size; row++) {

			double[] theRow = (double[]) inputList.get(row);
			for (int col = 0; col < max; col++) {
				outs[row][col] = theRow[col];
			}
		}

		return outs;

	} // End of toMatrix method

	/**
	 * Calculates the Cox and Snell residuals 
	 * @return double[][]
	 */
	double[][] computeCoxSnellResiduals() {
		try {

			double[] oHazard = computeObservationHazards();
			double[][] newData = sortDataByTime(oHazard);
			
			double[] snellResidual = computeHazardContributions(newData);
			// Both columns follow the original row order. Column 1 is read from the position each
			// row took in the order produced by sortDataByTime.
			double[][] outs = new double[oHazard.length][2];

			for (int i = 0; i < oHazard.length; i++) {
				int pos = 0;
				for (int j = 0; j < oHazard.length; j++) {
					if (oHazard[j] < oHazard[i] || (oHazard[j] == oHazard[i] && j < i)) {
						pos++;
					}
				}
				outs[i][0] = round4(oHazard[i]);
				outs[i][1] = round4(snellResidual[pos]);
			}

			return outs;

		} catch (Exception exc) {
			return null;
		}
		
	} // End of computeCoxSnellResiduals method

	/**
	 * Computes the observation hazards for Cox & Snell residuals
	 * @return double[]
	 * @throws Exception
	 */
	double[] computeObservationHazards() throws Exception {
		double[][] baseHaz = null;
		
		if (this.baselineHazard == null) {
			baseHaz = computeBaselineHazard(data, riskSums);
		} else {
			baseHaz = this.baselineHazard;
		}

		double[] outs = new double[rows];

		double[] fallsIn = computeRiskScores(data);
		int nextRow = 0;
		double currentTime = 0.0;
		
		// Map holding event count for each risk set
		Map riskSetMap = computeEventCounts();
		
		// Walks the rows with nextRow pointing at the next baseline step. Events advance it, and
		// censored rows reuse the previous step, or 0 before any event.
		for (int i = 0; i < rows; i++) {
			double meanA = data[i][timeColumn];
			
			double sec = 0.0;
			// The first rows at time 0.0 land here with nextRow 0, so they get 0.
			if (meanA == currentTime) {
	            if (nextRow >= baseHaz.length) {
	              nextRow = baseHaz.length - 1;
	            }
	            if (nextRow == 0) {
	              outs[i] = 0.0D;
	            }
	            else {
	              sec = fallsIn[i] * baseHaz[nextRow - 1][1];
	              outs[i] = sec;
	            } 

			} else {
				// A censored row advances the step only when its tied time also holds events.
				// computeEventCounts has the same keys as riskSetIndex, so the lookup finds a
				// count.
				if(data[i][eventColumn] == 0.0) {
					Object riskSetIdxObj = riskSetIndex.get(new Double(meanA));
					if(riskSetIdxObj != null) {
						if(((Double)riskSetMap.get(new Double(meanA))).doubleValue() != 0.0) {
							sec = fallsIn[i] * baseHaz[nextRow][1];
							outs[i] = sec;
							nextRow++;
						} else {
							if(nextRow == 0) {
								outs[i] = 0.0D;
							} else {
				                sec = fallsIn[i] * baseHaz[nextRow - 1][1];
				                outs[i] = sec;
				            }
						}
					} else {
						if (nextRow == 0) {
			                outs[i] = 0.0D;
			            } else {
			                sec = fallsIn[i] * baseHaz[nextRow - 1][1];
			                outs[i] = sec;
			            }
					}
					
				} else {
					sec = fallsIn[i] * baseHaz[nextRow][1];
					outs[i] = sec;
	
					nextRow++;
				}
				currentTime = meanA;

			}
		}

		return outs;
		
	} // End of computeObservationHazards method

	/**
	 * Computes the hazard value for the Cox Snell residuals
	 * @param dataInput
	 * @return double[]
	 * @throws Exception
	 */
	double[] computeHazardContributions(double[][] dataInput) throws Exception {
		// Refreshes riskScores for dataInput first, because the riskSetSums argument below reads
		// that field.
		computeRiskScores(dataInput);
		double[][] savedBaseline = baselineHazard;
		double[][] base = this.computeBaselineHazard(dataInput, this
				.riskSetSums(this.riskScores, dataInput));
		baselineHazard = savedBaseline;
		
		double[] outs = new double[rows];

		int nextRow = 0;
		double curTime = 0.0;
		
	
		for (int i = 0; i < rows; i++) {
			double xval = dataInput[i][timeColumn];
			
			// Rows tied with the previous time copy its value.
			if(xval == curTime) {
				if(nextRow == 0) {
					outs[i] = 0;
				} else {
					outs[i] = outs[i-1];
				}
			} else {
				if(dataInput[i][eventColumn] == 0) {
						if(i == 0) {
							outs[i] = 0;
						} else {
							outs[i] = outs[i-1];
						}
						curTime = xval;
				} else {
					outs[i] = base[nextRow][1];
					nextRow++;
					curTime = xval;
				}
			}
		}
		
		// riskScores now belongs to dataInput, set last inside computeBaselineHazard.
		for(int u=0; u<riskScores.length; u++) {
			outs[u] = outs[u] * riskScores[u];
		}

		return outs;
		
	} // End of computeHazardContributions method

	/**
	 * Calculates the Martingale residuals
	 * @param hazards
	 * @return double[][]
	 */
	double[][] computeMartingaleResiduals(double[][] hazards) {
		try {
			double[][] outs = new double[rows][2];
			for (int i = 0; i < rows; i++) {
				if (data[i][eventColumn] == 1) {
					// hazards[i][0] is the row's cumulative hazard. An event gives 1 - H, and a
					// censored row gives -H.
					outs[i][1] = 1 - hazards[i][0];
				} else {
					outs[i][1] = -this.round4(hazards[i][0]);
				}
				outs[i][0] = round4(data[i][timeColumn]);
			}

			return outs;
		} catch (Exception exc) {
			return null;
		}

	} // End of computeMartingaleResiduals method

	double round4(double $value) {
		// Rounds half up to 4 places, e.g. 2.71828 gives 2.7183. NaN becomes 0. Math.round clips
		// results beyond the long range, so values above about 9.2e14 in size come back clipped.
		return (java.lang.Math.round($value * 10000d) / 10000d);
	} // End of round4(double) method

	// comparator to sort the input array by specified column
	class ColumnComparator implements Comparator {
		int column;

		public ColumnComparator(int column) {
			this.column = column;
		}

		public int compare(Object o1, Object o2) {

			double[] row1 = (double[]) o1;
			double[] row2 = (double[]) o2;

			double val1 = row1[column];
			double val2 = row2[column];

			// Sorts in ascending order by the chosen column.
			if (val1 > val2) {
				return 1;
			} else if (val1 == val2) {
				return 0;
			} else {
				return -1;
			}

		} // End of compare method
		
	} // End of ColumnComparator class

	/**
	 * Returns the error messages
	 * @return String
	 */
	public String getMessages() {
		return sMessageStack;
	} // End of getMessages method
	
	/**
	 * Appends error messages into a message stack.
	 * @param message
	 */
	private void appendMessage(String message) {
		// Messages pile up across calls, separated by spaces.
		sMessageStack += message+" ";
	} // End of appendMessage method
	
} // End of CoxRegression class
