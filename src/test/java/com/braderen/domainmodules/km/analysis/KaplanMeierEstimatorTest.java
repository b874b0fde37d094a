package com.braderen.domainmodules.km.analysis;

import static org.junit.Assert.assertEquals;

import com.braderen.utility.statistics.StatsCalculator;

import org.junit.Test;

/**
 * Survival probabilities at tied times and in a group without events, against a hand computation.
 */
public class KaplanMeierEstimatorTest {

	@Test
	public void tiedTimesAndAnAllCensoredGroup() {
		// Rows come sorted on time only: at 3 a censoring comes before the event and is still at
		// risk then; at 6 two events are tied. By hand: 6/7, then 6/7 * 5/6 at 3, * 3/4 at 5 and
		// * 1/3 at 6.
		double[][] table = new KaplanMeierEstimator(new double[] { 2, 3, 3, 5, 6, 6, 7 }, new double[] { 1, 0, 1, 1, 1, 1, 0 })
				.getSurvivalTable();
		double[] expected = { 6 / 7., 6 / 7., 5 / 7., 15 / 28., 10 / 28., 5 / 28., 5 / 28. };
		for (int i = 0; i < expected.length; i++)
			assertEquals("row " + i, expected[i], table[i][1], 1e-12);
		assertEquals(6, StatsCalculator.calculateMedianUsingKMValues(table), 0);

		// no event: the curve stays at 1 and the median is not reached (shown as "-")
		table = new KaplanMeierEstimator(new double[] { 4, 8 }, new double[] { 0, 0 }).getSurvivalTable();
		assertEquals(1, table[1][1], 0);
		assertEquals(Double.MAX_VALUE, StatsCalculator.calculateMedianUsingKMValues(table), 0);
	}
}
