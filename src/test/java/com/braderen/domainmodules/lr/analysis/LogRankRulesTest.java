package com.braderen.domainmodules.lr.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The log-rank statistics against a hand computation of (O - E)' V^-1 (O - E) over the distinct
 * event times, on three small groups: ties at 3 and at the last event time 7, and a group 3
 * without events.
 */
public class LogRankRulesTest {

	@Test
	public void tiesAndAGroupWithoutEvents() {
		double[] times = { 2, 3, 3, 3, 4, 4, 5, 6, 7, 7, 8 };
		int[] events = { 1, 0, 1, 1, 0, 0, 1, 1, 1, 0, 0 };
		int[] groups = { 1, 1, 1, 2, 2, 3, 1, 2, 1, 2, 3 };
		LogRankTest test = new LogRankTest(times, events, groups, 3);
		// O = (4, 2, 0), E = (2.2379, 2.3970, 1.3652): chi-square 2.9840 on 2 degrees, p 0.2249
		assertEquals(2.984, test.getStatistic(), 0);
		assertEquals(0.225, test.getProbability(), 0.001);
		// pairs on 1 degree: 1-2 0.8833 (p 0.3473), 1-3 2.3476 (p 0.1255), 2-3 1.0 (p 0.3173)
		double[][] statistics = test.getPairwiseStatistics();
		double[][] probabilities = test.getPairwiseProbabilities();
		double[][] expected = { { 0, 1, 0.883, 0.347 }, { 0, 2, 2.348, 0.125 }, { 1, 2, 1.0, 0.317 } };
		for (double[] pair : expected) {
			assertEquals(pair[2], statistics[(int) pair[0]][(int) pair[1]], 0);
			assertEquals(pair[2], statistics[(int) pair[1]][(int) pair[0]], 0);
			assertEquals(pair[3], probabilities[(int) pair[0]][(int) pair[1]], 0.001);
		}
		// groups 2 and 3 have no events: their pair has no p-value, and is not significant
		LogRankTest noEvents = new LogRankTest(new double[] { 2, 3, 4, 5, 6, 7, 8, 9 }, new int[] { 1, 1, 1, 0, 0, 0, 0, 0 },
				new int[] { 1, 1, 1, 2, 2, 3, 3, 3 }, 3);
		assertTrue(Double.isNaN(noEvents.getPairwiseProbabilities()[1][2]));
	}
}
