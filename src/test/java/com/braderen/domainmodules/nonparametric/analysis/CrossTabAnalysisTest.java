package com.braderen.domainmodules.nonparametric.analysis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.domainmodules.nonparametric.data.NonParametricParameter;

import org.junit.Test;

/**
 * Fisher's exact test and the chi-square test on tables with empty cells.
 */
public class CrossTabAnalysisTest {

	static NonParametricParameter parameter(double[] x, double[] y) {
		NonParametricParameter parameter = new NonParametricParameter();
		parameter.setFirstVariableData(x);
		parameter.setSecondVariableData(y);
		return parameter;
	}

	/** The table {{5, 0}, {0, 5}}: every case on the diagonal. */
	static final double[] X = { 1, 1, 1, 1, 1, 2, 2, 2, 2, 2 };

	@Test
	public void fisherOnATableWithEmptyCells() {
		CrossTabAnalysis analysis = new CrossTabAnalysis();
		assertTrue(analysis.runFisherExact(parameter(X, X.clone())));
		assertArrayEquals(new int[][] { { 5, 0 }, { 0, 5 } }, analysis.getContingencyTable());
		// hypergeometric: 1 / C(10, 5) = 1 / 252 for the observed table, twice that for both tails
		assertEquals(1 / 252.0, analysis.getExactPValue(), 1e-12);
		assertEquals(2 / 252.0, analysis.getExactProbabilitySum(), 1e-12);
	}

	/** Cases of two variables, 0 or 1 each, as many of each pair as the 2 x 2 table holds. */
	static NonParametricParameter cases(int[][] table) {
		int n = table[0][0] + table[0][1] + table[1][0] + table[1][1];
		double[] x = new double[n], y = new double[n];
		for (int i = 0, r = 0; r < 2; r++)
			for (int c = 0; c < 2; c++)
				for (int k = 0; k < table[r][c]; k++, i++) {
					x[i] = r;
					y[i] = c;
				}
		return parameter(x, y);
	}

	@Test
	public void fisherTwoTailCountsTheMirrorTableOfAnEqualDifference() {
		// {{14, 1}, {10, 5}}: the difference 4/15 of the observed table and of its mirror {{10, 5}, {14, 1}};
		// hypergeometric sums in exact fractions give 0.08429 for one tail and twice that for both
		CrossTabAnalysis analysis = new CrossTabAnalysis();
		assertTrue(analysis.runFisherExact(cases(new int[][] { { 14, 1 }, { 10, 5 } })));
		assertEquals(0.0842912, analysis.getExactPValue(), 1e-7);
		assertEquals(0.1685824, analysis.getExactProbabilitySum(), 1e-7);
		// {{0, 15}, {1, 14}}: both tables that the margins allow, 1/2 each
		analysis = new CrossTabAnalysis();
		assertTrue(analysis.runFisherExact(cases(new int[][] { { 0, 15 }, { 1, 14 } })));
		assertEquals(0.5, analysis.getExactPValue(), 1e-12);
		assertEquals(1, analysis.getExactProbabilitySum(), 1e-12);
	}

	@Test
	public void chiSquareOnATableWithEmptyCells() {
		CrossTabAnalysis analysis = new CrossTabAnalysis();
		assertTrue(analysis.runChiSquare(parameter(X, X.clone())));
		// every expected count is 2.5: 4 * 2.5^2 / 2.5 = 10, with Yates 4 * 2^2 / 2.5 = 6.4; one degree of freedom
		assertEquals(10, analysis.getChiSquareStatistic(), 1e-12);
		assertEquals(6.4, analysis.getYatesStatistic(), 1e-12);
		assertEquals(1, analysis.getDegreesOfFreedom());
		// chi-square table, 1 degree of freedom: P(> 10) = 0.00157, P(> 6.4) = 0.0114 (the series stops
		// at terms below 1e-4 of its sum)
		assertEquals(0.00157, analysis.getChiSquarePValue(), 1e-4);
		assertEquals(0.0114, analysis.getYatesPValue(), 1e-4);
		assertEquals(4, analysis.getLowExpectedCount());
		assertEquals(100, analysis.getLowExpectedPercent(), 0);
	}
}
