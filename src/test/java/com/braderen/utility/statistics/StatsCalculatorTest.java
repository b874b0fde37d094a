/*
 * Checks StatsCalculator's median on odd, even, tied and single-value inputs given unsorted, and
 * that its standard deviation divides by the count rather than by the count minus one.
 */
package com.braderen.utility.statistics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The median, mean and standard deviation of the descriptive statistics.
 */
public class StatsCalculatorTest {

	@Test
	public void theMedianOfAnEvenCountAveragesTheTwoMiddleValues() {
		// Sorted, the nine values are 10 11 15 35 36 38 38 60 62, so the fifth, 36, is the median.
		assertEquals(36, StatsCalculator.calculateMedian(new double[] { 62, 10, 11, 15, 35, 36, 38, 38, 60 }), 0);
		// Sorted 1 2 3 4 gives (2 + 3) / 2.
		assertEquals(2.5, StatsCalculator.calculateMedian(new double[] { 4, 1, 3, 2 }), 0);
		// ties: sorted 1, 2, 2, 5 gives (2 + 2) / 2
		assertEquals(2, StatsCalculator.calculateMedian(new double[] { 2, 5, 1, 2 }), 0);
		assertEquals(7, StatsCalculator.calculateMedian(new double[] { 7 }), 0);
	}

	@Test
	public void theStandardDeviationDividesByTheCount() {
		// mean 5, squared deviations 9 + 1 + 1 + 9 = 20, 20 / 4 = 5
		double[] values = { 2, 4, 6, 8 };
		assertEquals(5, StatsCalculator.calculateMean(values), 0);
		assertEquals(Math.sqrt(5), StatsCalculator.calculateStandardDeviation(values), 1e-12);
	}
}
