package com.braderen.utility.statistics;

import com.braderen.utility.Utility;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/** class used for statistical calculations.
 */
public class StatsCalculator {

	/**
	 * converts a string array into double array.
	 * @param value String array to be converted.
	 * @return double array
	 */
	public static double[] convertStringToDouble(String[] value) {
		// A null element throws NullPointerException and a non-numeric one throws
		// NumberFormatException. Surrounding blanks are trimmed first.
		double[] doubles = new double[value.length];
		for (int i = 0; i < doubles.length; i++) {
			doubles[i] = Double.parseDouble(value[i].trim());
		}
		return doubles;
	}

	/**
	 * @param value a string array of values.
	 * @return the mean of the passed in values.
	 */
	public static double calculateMean(String[] value) {
		double doubles[] = convertStringToDouble(value);
		return calculateMean(doubles);

	}
	/**
	 * calculates the median
	 * @param value the String array.
	 * @return the median
	 */
	public static double calculateMedian(String[] value) {
		double doubles[] = convertStringToDouble(value);
		return calculateMedian(doubles);
	}
	
	/**
	 * @param xs a double array of values 
	 * @return the mean of the passed values
	 */
	public static double calculateMean(double[] xs) {
		double total = 0;
		for (int i = 0; i < xs.length; i++) {
			total += xs[i];
		}
		// An empty array gives NaN (0.0/0).
		return total / xs.length;
	}
	
	/**
	 * @param xs a BigDecimal array of values
	 * @return the mean of the passed values
	 */
	public static BigDecimal calculateMean(BigDecimal[] xs) {
		BigDecimal total = PBigDecimal.getPBigDecimal("0.0");
		for (int i = 0; i < xs.length; i++) {
			total =PBigDecimal.add(total, xs[i]);
		}
		// An empty array throws ArithmeticException because the divisor is zero.
		return PBigDecimal.divide(total,PBigDecimal.getPBigDecimal(new StringBuffer().append(xs.length).toString()));		
	}
	
	public static BigDecimal calculateMean(BigDecimal[] xs,int scale) {
		BigDecimal total = PBigDecimal.getPBigDecimal("0.0");
		for (int i = 0; i < xs.length; i++) {
			total =PBigDecimal.add(total, xs[i]);
		}
		return PBigDecimal.divide(total,PBigDecimal.getPBigDecimal(new StringBuffer().append(xs.length).toString()),scale,BigDecimal.ROUND_HALF_DOWN);		
	}
	
	/**
	 * @param base variable for which power has to be calculated
	 * @param power the power value for the base
	 * @return the calculated power value
	 */
	public static BigDecimal power(BigDecimal base,double power){
		// A zero power returns 1 without looking at base.
		if(power ==0.0){
			return PBigDecimal.getPBigDecimal("1.0");
		}
		String temp = new StringBuffer().append(power).toString();
		int decimalindex=temp.indexOf(".");
		BigDecimal originalpower =(BigDecimal)Utility.createCopyOfObject(base);
		int expo = 0;
		double remaining = 0.0;
		
		if(power == 0.0){
			return new BigDecimal("1.0");
		}
		boolean negative = false;
		if(power < 0.0){
			negative = true;
			power = Math.abs(power);
			decimalindex=new StringBuffer().append(power).toString().indexOf(".");
		}
		
		boolean remainpow = false;
		remaining = power;
		
		// a non-zero first decimal digit is treated as a half power
		if(!(new StringBuffer().append(power).toString().substring(decimalindex+1,decimalindex+2).equals("0"))){
			remaining =power-0.5;
			remainpow=true;
		}else{
			remaining =power;
			remainpow=false;
		}
		
		
		if(remaining!=0.0){
			// This multiplies by the original base remaining-1 times. Power 3.0 gives base^3, and
			// power 2.5 gives base^2 before the half power below.
			for(double i=1.0;i<remaining;i=i+1){
				base=PBigDecimal.multiply(base,originalpower);
			}
			
			if(remainpow != false){
				BigDecimal sqrootOfpower =getSquareRoot(originalpower,30);
				base = PBigDecimal.multiply(base,sqrootOfpower);
			}
		}else{
			// A power of exactly 0.5 leaves remaining at 0 and gives just the square root.
			base =getSquareRoot(base,30);
		}
		if(negative){
			return PBigDecimal.divide(PBigDecimal.getPBigDecimal("1.0"), base);
		}
		return base;		
	}
	
	public static BigDecimal getSquareRoot(BigDecimal value,int scale){
		return value.sqrt(new java.math.MathContext(value.precision() - Math.min(value.scale(), 0) + scale)).setScale(scale, BigDecimal.ROUND_HALF_DOWN);
	}
	
	/** calculates the standard deviation
	 * @param values the double array of values
	 * @return the standard deviation
	 */
	public static double calculateStandardDeviation(double[] values) {
		double deviations = 0;
		double root = 0;
		double mean = calculateMean(values);
		double[] sqroots = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			sqroots[i] = (values[i] - mean) * (values[i] - mean);		
			deviations += sqroots[i];
		}
		// Population deviation: this divides by n, not n-1. {2,4} has mean 3, sum of squares 2,
		// and 2/2 = 1, so the result is 1.
		root = deviations / (values.length);
		return Math.sqrt(root);
	}
	
	/**
	 * @param values the double array of values
	 * @return the median value
	 */
	public static double calculateMedian(double[] values) {
		
		SortedSet sortedSet = new TreeSet();
		for (int i = 0; i < values.length; i++) {
			// The set keeps each distinct value once, sorted. Duplicates are counted again in the
			// loop below.
			sortedSet.add(new Double(values[i]));
		}
		double[] sorted = new double[sortedSet.size()];
		Iterator it = sortedSet.iterator();
		for (int i = 0; i < sorted.length; i++) {
			sorted[i] = ((Double) it.next()).doubleValue();
		}
		int[] count = new int[sorted.length];
		for (int i = 0; i < sorted.length; i++) {
			int counter = 0;
			for (int j = 0; j < values.length; j++) {
				if (values[j] == sorted[i])
					counter++;
			}
			count[i] = counter;
		}
		int[] sums = new int[sorted.length];
		for (int i = 0; i < sums.length; i++) {
			if (i == 0) {
				sums[i] = count[i];
			} else {
				sums[i] = count[i] + sums[i - 1];
			}
		}
		// The median position (n+1)/2 is taken against cumulative counts. For
		// {10,11,15,35,36,38,38,60,62} the factor is 5, reached first at 36. For even n the
		// values at positions n/2 and n/2+1 are averaged: {1,2,3,4} has factor 2.5 and gives 2.5.
		// An empty array throws ArrayIndexOutOfBoundsException here.
		double factor = ((double) sums[sums.length - 1] + 1.0) / 2.0;
		int position = -1;
		;
		int lower = -1;
		for (int i = 0; i < sums.length; i++) {
			if (lower == -1 && Math.floor(factor) <= (double) sums[i])
				lower = i;
			if (factor <= (double) sums[i]) {
				position = i;
				break;
			}
		}
		return (sorted[lower] + sorted[position]) / 2;
	}

	/**
	 * @param values the double array of values 
	 * @return the minimum value
	 */
	public static double calculateMin(double[] values) {
		// An empty array returns Double.MIN_VALUE, the smallest positive double.
		double min = Double.MIN_VALUE;
		for (int i = 0; i < values.length; i++) {
			if (i == 0) {
				min = values[i];
			}
			if (values[i] < min) {
				min = values[i];
			}
		}
		return min;
	}

	/**
	 * @param values the double array of values
	 * @return the maximum value
	 */
	public static double calculateMax(double[] values) {
		// An empty array returns Double.MAX_VALUE.
		double max = Double.MAX_VALUE;
		for (int i = 0; i < values.length; i++) {
			if (i == 0) {
				max = values[i];
			}
			if (values[i] > max) {
				max = values[i];
			}
		}
		return max;
	}

	/**
	 * @param km the matrix for which the km values are set
	 * @return the median value
	 */
	public static double calculateMedianUsingKMValues(double km[][]) {
		int indexMedian = -1;
		for (int i = 0; i < km.length; i++) {
			// This returns column 0 of the first row whose column 1 is at or below 0.5. Every row
			// needs at least two columns.
			if (km[i][1] <= 0.5) {
				indexMedian = i;
				break;
			}
		}
		if (indexMedian != -1) {
			return km[indexMedian][0];
		} else {
			// Double.MAX_VALUE is returned when no row qualifies.
			return Double.MAX_VALUE;
		}
	}

	/**
	 * @param value the value to be rounded
	 * @return the rounded value
	 */
	public static double round(double value) {
		// Three decimals with half-up rounding: 2.34567 becomes 2345.67, then 2346, then 2.346.
		return Math.round(1000. * value) / 1000.;
	}

	/**
	 * @param a a BigDecimal matrix that has to be converted to a double
	 * matrix 
	 * @return the double matrix of the passed BigDecimal matrix.
	 */
	public static double[][] convertToDouble(BigDecimal[][] a){
		if(a==null||a.length==0)
			return new double[0][0];
		// Every row is assumed as long as row 0.
		double d[][] = new double[a.length][a[0].length];
		for(int i = 0;i<d.length;i++){
			for(int j = 0;j<d[i].length;j++){				
				d[i][j] = a[i][j].doubleValue();
			}
		}
		return d;
	}
	
	/**
	 * @param d a double matrix that has to be converted to a BigDecimal matrix
	 * @return the BigDecimal matrix of the passed double matrix.
	 */
	public static BigDecimal[][] convertToBigDecimal(double[][] d){
		if(d==null||d.length==0)
			return new BigDecimal[0][0];
		BigDecimal a[][]= new BigDecimal[d.length][d[0].length];
		for(int i = 0;i<a.length;i++){
			for(int j = 0;j<a[i].length;j++){
				// The double goes through its decimal string, so 0.1 becomes exactly 0.1 at 32
				// places. NaN or Infinity throws NumberFormatException.
				a[i][j] = PBigDecimal.getPBigDecimal(new StringBuffer().append(d[i][j]).toString());
			}
		}
		return a;		
	}
	
	/**
	 * @param d a double array that has to be converted to a BigDecimal array
	 * @return the BigDecimal array of the passed double array.
	 */
	public static BigDecimal[] convertToBigDecimal(double[] d){
		if(d==null||d.length==0)
			return new BigDecimal[0];
		BigDecimal a[]= new BigDecimal[d.length];
		for(int i = 0;i<a.length;i++){
				a[i] = PBigDecimal.getPBigDecimal(new StringBuffer().append(d[i]).toString());
		}
		return a;		
	}
	
	public static void main(String args[]){
		double value[] = {10,11,15,35,36,38,38,60,62};
	}
}
