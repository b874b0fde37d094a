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
