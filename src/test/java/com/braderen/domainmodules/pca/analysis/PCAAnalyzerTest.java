package com.braderen.domainmodules.pca.analysis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.braderen.domainmodules.pca.data.PCAParameter;
import com.braderen.domainmodules.pca.data.PCAResultInfo;

import org.junit.Test;

/**
 * Principal components of a small set whose correlations are known.
 */
public class PCAAnalyzerTest {

	@Test
	public void theComponentsAreTheEigenvectorsOfTheCorrelationMatrix() {
		// columns h1+h2, h1+h4 and h1+h7 of an 8x8 Hadamard matrix, moved by 5: every two of them
		// correlate by 1/2, so the correlation matrix has the eigenvalues 2, 1/2 and 1/2 (of the sum
		// 3) and the first eigenvector (1, 1, 1)/sqrt(3)
		double[][] data = { { 7, 7, 7 }, { 5, 5, 3 }, { 5, 7, 5 }, { 3, 5, 5 }, { 7, 5, 5 }, { 5, 3, 5 }, { 5, 5, 7 }, { 3, 3, 3 } };
		PCAParameter parameter = new PCAParameter();
		parameter.setSelectedVariableNames(new String[] { "a", "b", "c" });
		parameter.setSelectedVariablesData(data);
		parameter.setPatientCount(8);
		PCAResultInfo result = new PCAAnalyzer(parameter).analyze();

		assertArrayEquals(new double[] { 200.0 / 3, 50.0 / 3, 50.0 / 3 }, result.getPercentageVariation(), 1e-6);
		assertArrayEquals(new double[] { 200.0 / 3, 250.0 / 3, 100 }, result.getCumulativePercentageVariation(), 1e-6);
		double loading = Math.signum(result.getPC1LoadingVector()[0]) / Math.sqrt(3);
		assertArrayEquals(new double[] { loading, loading, loading }, result.getPC1LoadingVector(), 1e-6);
		assertEquals(0, dot(result.getPC1LoadingVector(), result.getPC2LoadingVector()), 1e-6);
		// the first patient's z-scores (by the deviation sqrt(16/8)) are 2/sqrt(2) each: its PC1 score
		// is their sum over sqrt(3)
		assertEquals(loading * 6 / Math.sqrt(2), result.getXValues()[0][0], 1e-6);
	}

	static double dot(double[] a, double[] b) {
		double sum = 0;
		for (int i = 0; i < a.length; i++)
			sum += a[i] * b[i];
		return sum;
	}
}
