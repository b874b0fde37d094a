/*
 * Detects multicollinearity among the columns of a numeric matrix by computing a variance
 * inflation factor for every column, regressing each column on all the others. Column means and
 * the covariance matrix are computed in double, the regression slopes are solved from that
 * covariance matrix, and the fit sums are then accumulated in BigDecimal from exactData. The
 * fields data and exactData must hold the same matrix, so each public entry point goes through
 * loadData first. targetColumn is shared state that tells the regression helpers which column is
 * currently the response.
 */
package com.braderen.domainmodules.cox.analysis;

import com.braderen.utility.Utility;
import com.braderen.utility.algebra.MatrixCalculator;
import com.braderen.utility.statistics.PBigDecimal;
import com.braderen.utility.statistics.StatsCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CollinearityAnalyzer {

	/**
	 * Working matrix of rows by columns; findCollinearColumns replaces it with a narrower matrix
	 * when it drops a column.
	 */
	double[][] data;
	/**
	 * BigDecimal form of data, rebuilt whenever data changes; the prediction and residual sums
	 * read from it.
	 */
	BigDecimal[][] exactData;
	/**
	 * Indices dropped by the last findCollinearColumns call; empty until that call.
	 */
	List removedColumns = new ArrayList();
	/**
	 * Column treated as the response by solveRegression, predictOthers and the two sum helpers;
	 * computeVifs sets it before each regression.
	 */
	private int targetColumn = 0;

	public CollinearityAnalyzer(double[][] data) {
		loadData(data);
	}

	/**
	 * Starts with empty matrices; the public methods load their own argument before computing
	 * anything.
	 */
	public CollinearityAnalyzer() {
		this.data = new double[0][0];
		this.exactData = new BigDecimal[0][0];
	}

	private double[] getColumn(int index) {
		double[] array = new double[data.length];
		for (int i = 0; i < data.length; i++)
			array[i] = data[i][index];
		return array;
	}

	private BigDecimal[] getColumnAsBigDecimal(int index) {
		BigDecimal[] array = new BigDecimal[data.length];
		for (int i = 0; i < data.length; i++)
			array[i] = PBigDecimal.getPBigDecimal(new StringBuffer(
					data[i][index] + "").toString());
		return array;
	}

	private void loadData(double[][] data) {
		this.data = data;
		exactData = StatsCalculator.convertToBigDecimal(this.data);
	}

	/**
	 * Returns the sample covariance matrix (divisor rows minus one), computed in BigDecimal and
	 * converted back to double; null or empty input yields an empty matrix. As a side effect the
	 * argument becomes this analyzer's data.
	 */
	public double[][] computeCovariance(double[][] data) {
		if (data == null || data.length == 0)
			return new double[0][0];

		loadData(data);

		int noOfCols = data[0].length;
		BigDecimal[] means = new BigDecimal[noOfCols];

		for (int i = 0; i < noOfCols; i++) {
			BigDecimal[] column = getColumnAsBigDecimal(i);
			means[i] = StatsCalculator.calculateMean(column);
		}

		return StatsCalculator.convertToDouble(bigCovariance(means));
	}

	/**
	 * Returns one VIF per current column, or an empty array as soon as a regression yields no
	 * coefficients. For column i the remaining columns predict it, R² = SSR / (SSR + SSE),
	 * tolerance = 1 − R², VIF = 1 / tolerance. Example: SSR 9 and SSE 1 give R² 0.9, tolerance
	 * 0.1, VIF 10.
	 */
	private BigDecimal[] computeVifs() {
		int noOfCols = data[0].length;
		double[] means = new double[noOfCols];
		// calculate column means
		for (int i = 0; i < noOfCols; i++) {
			double[] column = getColumn(i);
			means[i] = StatsCalculator.calculateMean(column);
		}
		// Computed once and reused for every target column; solveRegression only selects different
		// rows and columns from it.
		double[][] centeredCovar = centeredCovariance(means);

		// Means again in BigDecimal, used as the centre for the regression sum of squares.
		BigDecimal[] exactMeans = new BigDecimal[noOfCols];

		for (int i = 0; i < noOfCols; i++) {
			BigDecimal[] column = getColumnAsBigDecimal(i);
			exactMeans[i] = StatsCalculator.calculateMean(column);
		}

		BigDecimal[] toleranceArray = new BigDecimal[noOfCols];
		BigDecimal[] vifArray = new BigDecimal[noOfCols];
		BigDecimal[] sRArray = new BigDecimal[noOfCols];

		for (int i = 0; i < noOfCols; i++) {
			targetColumn = i;

			BigDecimal[] betas = StatsCalculator
					.convertToBigDecimal(solveRegression(centeredCovar, means));

			// An empty coefficient array means the regression could not be solved; the whole VIF
			// set is abandoned, which makes findCollinearColumns stop.
			if (betas.length == 0)
				return new BigDecimal[0];
			BigDecimal[] preds = predictOthers(betas);
			BigDecimal ssr = sumSquaredDiff(preds, exactMeans);
			sRArray[i] = PBigDecimal.divide(ssr,
					PBigDecimal.add(ssr, sumSquaredResiduals(preds)));
			toleranceArray[i] = PBigDecimal.subtract(
					PBigDecimal.getPBigDecimal("1.0"), sRArray[i]);
			// A perfect fit leaves zero tolerance, so division is skipped and the VIF is set to
			// Double.MAX_VALUE, which exceeds both thresholds used in findCollinearColumns.
			if (toleranceArray[i].compareTo(PBigDecimal.getPBigDecimal("0.0")) == 0) {
				vifArray[i] = PBigDecimal
						.getPBigDecimal(Double.MAX_VALUE + "");
			} else {
				vifArray[i] = PBigDecimal.divide(
						PBigDecimal.getPBigDecimal("1.0"), toleranceArray[i]);
			}

		}
		return vifArray;
	}

	/**
	 * Returns a list holding at most one Integer: the original index of a column whose VIF exceeds
	 * 10. If the largest VIF is at least 1000 on the first pass, that column is dropped and the
	 * VIFs are recomputed. On the second pass any VIF above 10 is reported and the loop ends. Null
	 * or empty input returns an empty list without touching state.
	 */
	public List findCollinearColumns(double[][] data) {
		if (data == null || data.length == 0)
			return new ArrayList();

		loadData(data);

		List collinarColumns = new ArrayList();
		List list = new ArrayList();
		// True only before the first removal, so at most one column is ever dropped.
		boolean flag = true;
		while (true) {
			BigDecimal[] vifs = computeVifs();
			if (vifs.length == 0)
				break;
			// Only VIFs strictly above 10 can be selected; on ties the earlier column is kept.
			BigDecimal max = PBigDecimal.getPBigDecimal("10");
			int idx = -1;
			for (int i = 0; i < vifs.length; i++) {
				if (vifs[i].compareTo(max) == 1) {
					max = vifs[i];

					idx = i;
				}
			}
			if (idx == -1)
				break;
			// When the largest VIF is below 1000, or once a column has already been dropped, that
			// column is reported rather than removed.
			if (max.compareTo(PBigDecimal.getPBigDecimal("1000")) == -1
					|| flag == false) {
				// map the index back to the column numbering before removal
				int originalIdx = idx;
				// Example: if original column 1 was dropped, reduced index 0 stays 0, while
				// reduced index 1 (≥ 1) becomes original 2.
				for (int j = 0; j < list.size(); j++) {
					if (idx >= ((Integer) list.get(j)).intValue()) {
						originalIdx = idx + 1;
						break;
					}
				}
				collinarColumns.add(new Integer(originalIdx));
				break;
			} else {
				flag = false;
				this.data = Utility.removeColumnsFromArray(this.data,
						new int[] { idx });
				// Keeps exactData in step with data before the next computeVifs pass.
				exactData = StatsCalculator.convertToBigDecimal(this.data);
				list.add(new Integer(idx));
			}
		}

		// Replaces the previous call's list; a removal happens only on the first pass, so the
		// stored index is also the original index.
		removedColumns = list;
		return collinarColumns;
	}

	public List getRemovedColumns() {
		return removedColumns;
	}

	/**
	 * Sample covariance in double of the current data around the given means, dividing each sum of
	 * products by rows minus one.
	 */
	private double[][] centeredCovariance(double[] means) {
		int m = data.length;
		int n = data[0].length;
		double[][] result = new double[n][n];

		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++) {
				result[i][j] = 0.0d;
				for (int k = 0; k < m; k++)
					result[i][j] += (data[k][i] - means[i])
							* (data[k][j] - means[j]);
				result[i][j] = result[i][j] / (m - 1);
			}

		return result;
	}

	/**
	 * Same covariance as centeredCovariance, but over exactData with BigDecimal arithmetic; the
	 * divisor of rows minus one is built from its decimal string.
	 */
	private BigDecimal[][] bigCovariance(BigDecimal[] means) {
		int m = exactData.length;
		int n = exactData[0].length;
		BigDecimal[][] result = new BigDecimal[n][n];

		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++) {
				result[i][j] = PBigDecimal.getPBigDecimal("0.0");
				for (int k = 0; k < m; k++) {
					BigDecimal value = PBigDecimal.multiply(PBigDecimal
							.subtract(exactData[k][i], means[i]),
							PBigDecimal.subtract(exactData[k][j], means[j]));
					result[i][j] = PBigDecimal.add(result[i][j], value);
				}
				String tmp = "" + (m - 1);
				BigDecimal bigValue = PBigDecimal
						.getPBigDecimal(new StringBuffer(tmp).toString());
				result[i][j] = PBigDecimal.divide(result[i][j], bigValue);
			}

		return result;
	}

	/**
	 * Regresses column targetColumn on all the others using the covariance matrix: A is the
	 * covariance among the predictors, B is their covariance with the target, and the slopes are
	 * A⁻¹B. Example with three columns and target 1: B = [c10, c12] and A = [[c00, c02], [c20,
	 * c22]]. The slopes land in coeffs[0] and coeffs[2], and coeffs[1] receives the intercept
	 * mean1 − (mean0·b0 + mean2·b2).
	 */
	private double[] solveRegression(double[][] centeredCovar, double[] means) {
		int rowCols = centeredCovar.length - 1;

		double[] coeffs = new double[0];
		double[][] ArrayA = new double[rowCols][rowCols];
		double[][] ArrayB = new double[rowCols][1];

		// targetRow fills B from the target row; times counts the predictor rows written into A,
		// skipping the target row.
		int targetRow = 0;

		int times = 0;
		for (int i = 0; i < centeredCovar.length; i++) {
			int targetCol = 0;
			for (int j = 0; j < centeredCovar.length; j++) {
				if (i == targetColumn) {
					if (i != j) {
						ArrayB[targetRow][0] = centeredCovar[i][j];
						targetRow++;
					}
				} else {
					if (j != targetColumn) {
						ArrayA[times][targetCol] = centeredCovar[i][j];
						targetCol++;
					}
				}
			}
			if (i != targetColumn)
				times++;
		}

		try {
			MatrixCalculator matCalc = new MatrixCalculator();
			double[][] invMt = matCalc.Inverse((double[][]) Utility
					.createCopyOfObject(ArrayA));
			double[][] result = matCalc.MultiplyMatrix(invMt, ArrayB);
			int x = 0;
			coeffs = new double[result.length + 1];
			for (int i = 0; i < result.length + 1; i++) {
				if (i != targetColumn) {
					coeffs[i] = result[x][0];
					x++;
				}
			}

			double mult = 0;
			for (int i = 0; i < means.length; i++) {
				if (i != targetColumn) {
					mult += means[i] * coeffs[i];
				}
			}
			double value = (means[targetColumn] - mult);
			coeffs[targetColumn] = value;

			return coeffs;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return coeffs;
	}

	/**
	 * BigDecimal version of solveRegression with the same layout of slopes and intercept; any
	 * exception yields an empty array.
	 */
	private BigDecimal[] solveRegressionBig(BigDecimal[][] centeredCovar,
			BigDecimal[] means) {
		int rowCols = centeredCovar.length - 1;
		BigDecimal[] coeffs = new BigDecimal[0];
		BigDecimal[][] ArrayA = new BigDecimal[rowCols][rowCols];
		BigDecimal[][] ArrayB = new BigDecimal[rowCols][1];
		int targetRow = 0;
		int times = 0;
		for (int i = 0; i < centeredCovar.length; i++) {
			int targetCol = 0;
			for (int j = 0; j < centeredCovar.length; j++) {
				if (i == targetColumn) {
					if (i != j) {
						ArrayB[targetRow][0] = centeredCovar[i][j];
						targetRow++;
					}
				} else {
					if (j != targetColumn) {
						ArrayA[times][targetCol] = centeredCovar[i][j];
						targetCol++;
					}
				}
			}
			if (i != targetColumn)
				times++;
		}
		try {
			MatrixCalculator matCalc = new MatrixCalculator();
			BigDecimal[][] invMt = matCalc
					.Inverse((BigDecimal[][]) Utility.createCopyOfObject(ArrayA));
			BigDecimal[][] result = matCalc.MultiplyMatrix(invMt, ArrayB);
			int x = 0;
			coeffs = new BigDecimal[result.length + 1];
			for (int i = 0; i < result.length + 1; i++) {
				if (i != targetColumn) {
					coeffs[i] = result[x][0];
					x++;
				}
			}
			BigDecimal mult = PBigDecimal.getPBigDecimal("0.0");
			for (int i = 0; i < means.length; i++) {
				if (i != targetColumn) {
					mult = PBigDecimal.add(mult, PBigDecimal.multiply(
							coeffs[i], means[i]));
				}
			}
			BigDecimal value = PBigDecimal.subtract(means[targetColumn], mult);
			coeffs[targetColumn] = value;
			return coeffs;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new BigDecimal[0];
	}

	/**
	 * Fitted target values for every row: the intercept stored at b[targetColumn], plus each other
	 * column's exactData value times its slope.
	 */
	private BigDecimal[] predictOthers(BigDecimal[] b) {
		int m = data.length;
		int n = data[0].length;
		BigDecimal[] result = new BigDecimal[m];
		for (int i = 0; i < m; i++) {
			BigDecimal value = PBigDecimal.getPBigDecimal("0.0");
			for (int j = 0; j < n; j++) {
				if (j != targetColumn)
					value = PBigDecimal.add(value, PBigDecimal.multiply(b[j],
							exactData[i][j]));
				else
					value = PBigDecimal.add(value, b[j]);
			}
			result[i] = value;
		}
		return result;
	}

	/**
	 * Regression sum of squares: the squared distance of each fitted value from the target
	 * column's mean.
	 */
	private BigDecimal sumSquaredDiff(BigDecimal[] preds, BigDecimal[] means) {
		int m = data.length;
		BigDecimal sum = PBigDecimal.getPBigDecimal("0.0");
		for (int i = 0; i < m; i++) {
			BigDecimal value = PBigDecimal.subtract(preds[i],
					means[targetColumn]);
			sum = PBigDecimal.add(sum, PBigDecimal.multiply(value, value));
		}
		return sum;
	}

	/**
	 * Residual sum of squares: the squared distance of each actual target value from its fitted
	 * value.
	 */
	private BigDecimal sumSquaredResiduals(BigDecimal[] preds) {
		int m = data.length;
		BigDecimal sum = PBigDecimal.getPBigDecimal("0.0");
		for (int i = 0; i < m; i++) {
			BigDecimal value = PBigDecimal.subtract(
					exactData[i][targetColumn], preds[i]);
			sum = PBigDecimal.add(sum, PBigDecimal.multiply(value, value));
		}
		return sum;
	}
}
