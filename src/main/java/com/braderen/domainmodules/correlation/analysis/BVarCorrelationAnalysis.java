package com.braderen.domainmodules.correlation.analysis;

import com.braderen.domainmodules.correlation.data.BVarCorrelationParameter;
import com.braderen.utility.statistics.StatsCalculator;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Runs one bivariate association test chosen by the parameter's test index and keeps its statistic
 * and p-value. Table-based tests also keep their contingency table. Every test needs x and y
 * non-empty and of equal length.
 */
public class BVarCorrelationAnalysis {
	
	private double statistic;
	private double pValue;

	private double[][] table; // cross tabulation of the last table-based test
	
	public BVarCorrelationAnalysis(BVarCorrelationParameter corrParam) {
		
		// Starts empty so getObservedCounts returns an empty array after Pearson or Spearman,
		// which build no table. An index outside 0 to 5 runs no test and leaves statistic and
		// p-value at 0.
		table = new double[0][0];
		
		double[] x = corrParam.getFirstVariableData();
		double[] y = corrParam.getSecondVariableData();
		
		switch (corrParam.getTest()) {
		
			case 0:
				chiSquareTest(x, y);
				break;
				
			case 1:
				cramersVTest(x, y);
				break;
				
			case 2:
				spearmanCorrelation(x, y);
				break;
				
			case 3:
				somersDTest(x, y);
				break;
				
			case 4:
				pearsonCorrelation(x, y);
				break;
				
			case 5:
				kendallTauCTest(x, y);
				break;
		}
	}
	
	public double getStatistic() {
		
		return statistic;
	}
	
	public double getPValue() {
		
		return pValue;
	}
	
	private void chiSquareTest(double[] x, double[] y) {
		
		double q = chiSquareStatistic(x, y);
		// This is sqrt(q / n) with no correction for table size, so above 2 by 2 it can exceed 1.
		double V = Math.sqrt(q/x.length);
		
		double p = chiSquarePValue(q, (distinctSortedValues(x).size()-1)*(distinctSortedValues(y).size()-1));
		
		pValue = p;
		
		statistic = V;
	}
	
	private void cramersVTest(double[] x, double[] y) {
		
		double q = chiSquareStatistic(x, y);
		int mFix;
		int mX = distinctSortedValues(x).size();
		int mY = distinctSortedValues(y).size();
		
		if (mX < mY)
			mFix = mX;
		else
			mFix = mY;
		
		// Needs at least two distinct values in each variable; with mFix = 1 the denominator is
		// zero.
		double V = Math.sqrt(q/((mFix-1)*x.length));	
		
		double p = chiSquarePValue(q, (mX-1)*(mY-1));
		
		pValue = p;
		
		statistic = V;
	}
	
	private double chiSquareStatistic(double[] x, double[] y) {
		
		double[][] ft = contingencyTable(x, y);
		
		// Kept as a side effect for getObservedCounts.
		table = ft;
		
		double[] row = new double[ft.length];
		double[] col = new double[ft[0].length];
		
		
		// FT summary
		
		for (int i=0; i < row.length; i++) {
			
			for (int j=0; j < ft[0].length; j++) {
				
				row[i] += ft[i][j]; // row total
			}
		}
		
		for (int i=0; i < col.length; i++) {
			
			for (int j=0; j < ft.length; j++) {
				
				col[i] += ft[j][i]; // column total
			}
		}
		
		// Expected frequency
		double[][] et = expectedFrequencies(row, col);
		
		// Q statistic
		double q = 0;
		
		for (int i=0; i < ft.length; i++) {
			
			for (int j=0; j < ft[0].length; j++) {
				
				q = q + Math.pow(ft[i][j]-et[i][j], 2)/et[i][j];
			}
		}
		
		return q;
	}
	
	/**
	 * Expected count under independence is row total times column total over the grand total.
	 * Every row and column holds at least one observation, so no expected count is zero and the
	 * division in the Q sum is defined.
	 */
	private double[][] expectedFrequencies(double[] row, double[] col) {
		
		double[][] et = new double[row.length][col.length];
		
		double sumRow = 0;
		
		for (int i=0; i < row.length; i++) {
			
			sumRow += row[i];
		}

		for (int i=0; i < row.length; i++) {
			
			for (int j=0; j < col.length; j++) {
				
				et[i][j] = (row[i]*col[j])/sumRow;
			}
		}
		
		return et;
	}
	
	private double[][] contingencyTable(double[] x, double[] y) {
		
		Vector vecX = distinctSortedValues(x);
		Vector vecY = distinctSortedValues(y);
		
		// Rows follow the ascending distinct x values and columns the ascending distinct y values.
		// Example: x = {1, 1, 2}, y = {5, 6, 6} gives {{1, 1}, {0, 1}}.
		double[][] ft = new double[vecX.size()][vecY.size()];
		
		for (int i=0; i < x.length; i++) {
			
			int rowId = vecX.indexOf(new Double(x[i]));
			int colId = vecY.indexOf(new Double(y[i]));
			
			ft[rowId][colId]++;
		}
		
		return ft;
	}	
	
	private Vector distinctSortedValues(double[] x) {
		
		TreeSet ts = new TreeSet();
		
		for (int i=0; i < x.length; i++) {
			
			ts.add(new Double(x[i]));
		}
		
		Vector vec = new Vector(ts);
		
		return vec;
	}	
	
	/**
	 * For cell (i, j), sums the cells strictly below-right and strictly above-left, the
	 * observations ordered the same way on both variables. Weighted by rt in sumProduct, each
	 * concordant pair is counted twice.
	 */
	private double[][] concordantSums(double[][] rt) {
		
		int mRows = rt.length;
		int mCols = rt[0].length;
		
		double[][] uij = new double[mRows][mCols]; // counts of cells concordant with cell (i, j)
		
		for (int i=0; i < mRows; i++) {
			
			for (int j=0; j < mCols; j++) {
			
				for (int h=i+1; h < mRows; h++) {
					
					for (int k=j+1; k < mCols; k++) {
						
						uij[i][j] += rt[h][k];
					}
				}
				
				for (int h=i-1; h >= 0; h--) {
				
					for (int k=j-1; k >= 0; k--) {
						
						uij[i][j] += rt[h][k];
					}
				}
			}
		}
		
		return uij;
	}
	
	/**
	 * Mirror of concordantSums: cells strictly below-left and above-right, the pairs ordered
	 * oppositely.
	 */
	private double[][] discordantSums(double[][] rt) {
		
		int mRows = rt.length;
		int mCols = rt[0].length;
		
		double[][] lij = new double[mRows][mCols]; // counts of cells discordant with cell (i, j)
		
		for (int i=0; i < mRows; i++) {
			
			for (int j=0; j < mCols; j++) {
			
				for (int h=i+1; h < mRows; h++) {
					
					for (int k=j-1; k >= 0; k--) {
						
						lij[i][j] += rt[h][k];
					}
				}
				
			
				for (int h=i-1; h >= 0; h--) {
					
					for (int k=j+1; k < mCols; k++) {
						
						lij[i][j] += rt[h][k];
					}
				}
			}
		}
		
		return lij;
	}
	
	private double sumProduct(double[][] x, double[][] y) {
		
		if (x.length != y.length)
			return 0.0;
		
		if (x[0].length != y[0].length)
			return 0.0;
			
		int mRows = x.length;
		int mCols = x[0].length;
		
		double sumProd = 0.0;
		
		for (int i=0; i < mRows; i++) {
			
			for (int j=0; j < mCols; j++) {
				
				sumProd += x[i][j] * y[i][j];
			}
		}
		
		return sumProd;
	}
	
	private double dotProduct(double[] x, double[] y) {
		
		if (x.length != y.length) 
			return 0.0;
		
		double dp = 0.0;
		
		int mRows = x.length;
		
		for (int i=0; i < mRows; i++) {
			
			dp  += x[i]*y[i];
		}
		
		return dp;
	}
	
	private void somersDTest(double[] x, double[] y) {
		
		double[][] rt = contingencyTable(x, y);
		
		table = rt;
		
		int mRows = rt.length;
		int mCols = rt[0].length;
		
		double[] rSum = new double[mRows];
		double[] cSum = new double[mCols];
		
		for (int i=0; i < rSum.length; i++) {
			
			for (int j=0; j < mCols; j++) {
				
				rSum[i] += rt[i][j];
			}
		}
		
		for (int i=0; i < cSum.length; i++) {
			
			for (int j=0; j < mRows; j++) {
				
				cSum[i] += rt[j][i];
			}
		}
		
		double tt = 0.0;
		
		for (int i=0; i < rSum.length; i++) {
			
			tt = tt + rSum[i];
		}
			
		// tt^2 minus the sum of squared column totals counts ordered pairs not tied on the column
		// variable; rowTerm does the same for rows. Both count ordered pairs, like u and l, so the
		// factor of two cancels in d.
		double colTerm = tt*tt - dotProduct(cSum, cSum);
		double rowTerm = tt*tt - dotProduct(rSum, rSum);
		
		double[][] uij = concordantSums(rt);
		double[][] lij = discordantSums(rt);
		
		double u = sumProduct(rt, uij);
		double l = sumProduct(rt, lij);
		
		double d = (u-l) / Math.sqrt(colTerm*rowTerm);
	
		
		// Sd = sqrt(sigmaS^2); 
		// sigmaS^2 = (4/(rowTerm*colTerm))*{(sum ft*(uij-lij)^2) - ((u-l)^2 / tt)}
		
		double sigmaS2;
		
		double sigmaS2t1 = 4.0/(rowTerm*colTerm); 

		double sigmaS2t2 = 0.0;
		
		for (int i=0; i < mRows; i++) {
			
			for (int j=0; j < mCols; j++) {
				
				sigmaS2t2 = sigmaS2t2 + rt[i][j] * (uij[i][j] - lij[i][j])*(uij[i][j] - lij[i][j]);
			}
		}
		
		sigmaS2t2 = sigmaS2t2 - (u-l)*(u-l)/tt;
		sigmaS2 = sigmaS2t1*sigmaS2t2;
		
		double phi = d/Math.sqrt(sigmaS2);
		
		// Two-sided p under a normal approximation: twice the tail beyond phi on the side of d. d
		// = 0 gives p = 1.
		double p = normalCdf(phi);
		
		if (d > 0)
			p = 1 - p;
		
		p = 2 * p;
			
		pValue = p;
		
		statistic = d;
	}	
	
	private void kendallTauCTest(double[] x, double[] y) {
		
		double[][] rt = contingencyTable(x, y);
		
		table = rt;
		
		int mRows = rt.length;
		int mCols = rt[0].length;
		
		double[] rSum = new double[mRows];
		double[] cSum = new double[mCols];
		
		for (int i=0; i < rSum.length; i++) {
			
			for (int j=0; j < mCols; j++) {
				
				rSum[i] += rt[i][j];
			}
		}
		
		for (int i=0; i < cSum.length; i++) {
			
			for (int j=0; j < mRows; j++) {
				
				cSum[i] += rt[j][i];
			}
		}
		
		double tt = 0.0;
		
		for (int i=0; i < rSum.length; i++) {
			
			tt = tt + rSum[i];
		}
		
		double[][] uij = concordantSums(rt);
		double[][] lij = discordantSums(rt);
		
		double u = sumProduct(rt, uij);
		double l = sumProduct(rt, lij);
		
		int m;
		
		if (mRows < mCols)
			m = mRows;
		else
			m = mCols;
		
		// m is the smaller table dimension. Because u - l counts each pair twice, this equals 2m(P
		// - Q) / (n^2 (m - 1)). Needs m >= 2.
		double tau = (double)m*(u-l) / (tt*tt*(m-1));
	
		// sigTau = sqrt(sigma^2); sigma^2 = (4*m*m)/((m-1)^2 tt^4)*{(sum ft*(uij-lij)^2) - [(u-l)^2 / tt]}
		
		double sigmaT2;
		
		double sigmaT2t1 = 4*m*m / ((m-1) * (m-1) * Math.pow(tt, 4)); 

		double sigmaT2t2 = 0.0;
		
		for (int i=0; i < mRows; i++) {
			
			for (int j=0; j < mCols; j++) {
				
				sigmaT2t2 = sigmaT2t2 + rt[i][j] * (uij[i][j] - lij[i][j])*(uij[i][j] - lij[i][j]);
			}
		}
		
		sigmaT2t2 = sigmaT2t2 - (u-l)*(u-l)/tt;
		sigmaT2 = sigmaT2t1*sigmaT2t2;
		
		double phi = tau/Math.sqrt(sigmaT2);
		
		double p = normalCdf(phi);
		
		if (tau > 0)
			p = 1 - p;
		
		p = 2 * p;
			
		pValue = p;
		
		statistic = tau;
	}

	private double normalCdf(double z) {
		
		// Phi(z) = (1 + erf(z / sqrt 2)) / 2.
		return 0.5*(1.0+errorFunction(z/Math.sqrt(2)));
	}
	
	private double errorFunction(double z) {
		
		// Beyond |z| = 5.5, erf lies within 1e-14 of +1 or -1, where the series below would round
		// past them.
		if (Math.abs(z) > 5.5) {
			
			return Math.signum(z);
		}
		
		double err;
		double esum = 0;
		double term = z;
		
		// Maclaurin series of erf(z) exp(z^2), the sum of 2^j z^(2j+1) / (1 * 3 * ... * (2j+1)):
		// all terms have the sign of z, so nothing cancels; it runs until a term no longer
		// changes the sum.
		for (int j=1; esum + term != esum; j++) {

			esum = esum + term;
			term = term * 2 * z * z / (2*j+1);
		}
		
		err = (2/Math.sqrt(Math.PI))*Math.exp(-z*z)*esum;
		
		return err;
	}
	
	/**
	 * Upper tail probability of the chi square distribution with v degrees of freedom;
	 * the CDF is summed as a series until the terms become small.
	 */
	double chiSquarePValue(double q, int v) {
		
		double expVal = 0;
		double t = 0;
		double chiSCDF = 0;
		
		expVal = -0.5 * q;

		// For odd v the start gets the extra sqrt(2q / pi) factor. The loop below divides by v(v -
		// 2)... down to 3 or 2 in logarithms, and the exponential then gives the first series term.
		if (v % 2 == 1) {
			expVal += 0.5 * Math.log(2 * q / Math.PI);
		}
		
		for (int i = v; i >= 2; i -= 2) {
			
			expVal += Math.log(q / i);
		}
		chiSCDF = Math.exp(expVal);
		
		// A first term below double range with q past v leaves an upper tail that is negligible.
		if (chiSCDF == 0 && q > v) {
			return 0;
		}
	
		t = chiSCDF;
		
		// Adds terms q^k / ((v + 2)(v + 4)...) until one falls below 0.0001 of the running sum.
		// Example: v = 2, q = 2 starts at e^-1 = 0.3679, sums to about 0.632, and returns about
		// 0.368. q = 0 skips the loop and returns 1.
		for (int i = v; t > 0.0001 * chiSCDF; ) {
			
			t = t * q / (i += 2);
			chiSCDF += t;
			
		}
		
		return 1 - chiSCDF;
  	}
	
	double roundToFourDecimals(double d) {
		
		// Math.round rounds halves up; 0.123456 becomes 0.1235.
		return Math.round(d * 10000) / 10000.0;
	}

	public int[][] getObservedCounts() {
		
		if (table.length == 0) {
			return new int[0][0];
		}
		
		// Cells hold whole counts, so the int cast is exact.
		int[][] nij = new int[table.length][table[0].length];
		
		for (int i=0; i < nij.length; i++) {

			for (int j=0; j < nij[i].length; j++) {
				
				nij[i][j] = (int)table[i][j];
			}
		}
		return nij;
	}
	
	/**
	 * Distinct values of dta in ascending order.
	 */
	public double[] distinctValues(double[] dta) {
		
		Vector vec = distinctSortedValues(dta);
		
		double[] uniqueVal = new double[vec.size()];
		
		for (int i=0; i < vec.size(); i++) {
			
			uniqueVal[i] = ((Double)vec.get(i)).doubleValue();
		}
		
		return uniqueVal;
	}
	
	public double pearsonCorrelation(double[] x, double[] y) {
		
		double sumX  = 0.0;
		double sumY = 0.0;
		
		sumX = StatsCalculator.calculateMean(x);
	    // Despite their names, sumX and sumY hold the means.
	    sumY = StatsCalculator.calculateMean(y);
	  
	    double prod = 0;
	    double sumXY = 0.0;
	    
	    for (int i = 0; i < x.length; i++) {
	    	
	    	prod = (x[i]-sumX)*(y[i]-sumY);
	      

	      	sumXY += prod;
	    }
	    
	    double sumXSquared  = 0;
	    double sumYSquared = 0;
	    
	    for (int i = 0; i < x.length; i++) {
	    	
	      sumXSquared += (x[i]-sumX)*(x[i]-sumX);
	      sumYSquared += (y[i]-sumY)*(y[i]-sumY);
	    }

	    double r = sumXY/(Math.sqrt(sumXSquared)*Math.sqrt(sumYSquared));
	    // statistic keeps the unclamped r. The clamp keeps the Fisher log argument from going
	    // negative when rounding pushes r past 1 or -1.
	    statistic = r;
	    
	    if (r >= 1) {
	    	
	    	r = 1.0;
	    }
	    else if (r <= -1) {
	    	r = -1.0;
	    }
	    
	    double pval;
	    // Two-sided p from the Fisher z value under a normal approximation, as in the Somers test.
	    double phi = fisherZStatistic(r, x.length);
	    
	    pval = normalCdf(phi);
		
		if (statistic > 0)
			pval = 1 - pval;
		
	    pval = 2*pval;
	    pValue = pval;

	    return r;
	}
	
	// Fisher z transform of r, scaled by sqrt(n - 3)
	private double fisherZStatistic(double r, int n) {
		
		// pow(1 / (n - 3), -0.5) equals sqrt(n - 3), so n must exceed 3. Example: r = 0.5, n = 28
		// gives 0.5493 * 5 = 2.746.
		return 0.5 * Math.log((1.0 + r) / (1.0 - r)) * Math.pow(1.0 / (n - 3), -0.5);
	}
	
	public void spearmanCorrelation(double[] x, double[] y) {
		
		double pwb = 0.0;
		double sdeB = 0.0;
		double[] z = new double[x.length];
		double[] w = new double[x.length];
		double[] t = null;
		double[] s = null;
		
		// The rank helpers sort x and y in place, so the caller's arrays come back sorted and no
		// longer paired. ranks is only reached without ties, where its last-of-run rank is just
		// the sorted position.
		if (hasTies(x) == true)
			t = averageRanksWithTies(x);
		else
			t = ranks(x);
		
		if (hasTies(y) == true)
			s = averageRanksWithTies(y);
		else
			s = ranks(y);
		
		// pearsonCorrelation also sets statistic and pValue; the assignments below overwrite them
		// and must stay after this call.
		double r = pearsonCorrelation(t, s);
		statistic = r;
		
		double phi = fisherZStatistic(r, x.length);
		double pval = normalCdf(phi);
		
		if (statistic > 0)
			pval = 1 - pval;

		pval = 2*pval;
		pValue = pval;
	}
	
	/* Calculation of ranks where tied values get the average of their ranks;
	 * the given array is sorted in place.
	 */
	private double[] averageRanksWithTies(double[] x) {
		
		double[] w = new double[x.length];
		double[] rankX = new double[x.length];
		Map rankLookup = new TreeMap();
		
		// Clone value for sorting

		for (int i=0; i < x.length; i++) {
			
			w[i] = x[i];
		}
		
		Arrays.sort(x);
		
		// Sum the ranks over each run of equal values

		double sr = 0.0;
		// Ranks are 1-based sorted positions, and each run of equal values gets its mean rank.
		// Example: {30, 20, 10, 20} gives 4, 2.5, 1, 2.5. An empty array fails here.
		double rankOfValue = x[0];
		double numRank = 0.0;
		
		for (int i=0; i < x.length; i++) {
			
			if (rankOfValue == x[i]) {
				
				sr = sr + (i+1);
				numRank = numRank + 1;
			}
			else {
				
				rankLookup.put(new Double(rankOfValue), new Double(sr/numRank));
				sr = i+1;
				rankOfValue = x[i];
				numRank = 1;
			}
			
			// The last run has no following value to close it, so it is stored here.
			if (i == x.length-1) {
				
				rankLookup.put(new Double(rankOfValue), new Double(sr/numRank));
			}
			
			rankOfValue = x[i];
		}
			
		// Look up the rank of each value in its original order
	
		for (int i=0; i < x.length; i++) {
	
			Double d = (Double)rankLookup.get(new Double(w[i]));
			rankX[i] = d.doubleValue();
		}

		return rankX;
	}
	
	/* Calculation of ranks by sorted position; ties are not averaged (a tied value
	 * gets the last of its ranks); the given array is sorted in place.
	 */
	private double[] ranks(double[] x) {
		
		double[] w = new double[x.length];
		double[] rankX = new double[x.length];
		Map rankLookup = new TreeMap();
		
		for (int i=0; i < x.length; i++) {
			
			w[i] = x[i];
		}
		
		Arrays.sort(x);
		
		for (int i=0; i < x.length; i++) {
			
			rankLookup.put(new Double(x[i]), new Double(i+1));
		}
		
		for (int i=0; i < x.length; i++) {
			
			Double d = (Double)rankLookup.get(new Double(w[i]));
			rankX[i] = d.doubleValue();
		}
		
		return rankX;
	}
	
	/* Detection of ties -- at least two entries with the same value.
	 */
	private boolean hasTies(double[] x) {
		
		boolean ties = false;
		
		int len = x.length;
		
		// The labeled break leaves both loops at the first tie. The search is quadratic in the
		// array length.
		look:
			for (int i=0; i < len; i++) {
				
				for (int j=i+1; j < len; j++) {
					
					if (x[i] == x[j]) {
						
						ties = true;
						i = len;
						j = len;
						break look;
					}
				}
			}
		
		return ties;
	}
}
