/*
 * Checks the distance matrices and linkages of the hierarchical clustering on small hand-computed
 * data. The parameter helper builds an HCParameter from a data matrix and one scale name per
 * column, which the distance calculators read, and assertMatrix compares every cell within 1e-4.
 * The linkage test builds the distance matrix of five points on a line, runs each linkage index
 * twice and expects the same merge heights and left clusters both times.
 */
package com.braderen.domainmodules.clustering.analysis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.braderen.domainmodules.hc.analysis.CombinedDistanceCalculator;
import com.braderen.domainmodules.hc.data.HCParameter;
import com.braderen.utility.data.ProgressBarModel;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/**
 * The distance matrices of the clustering (of patients and of markers) and the three linkages.
 */
public class ClusteringRulesTest {

	static HCParameter parameter(float[][] data, String... scales) {
		// Two columns, a name and a scale, with row i describing data column i.
		DefaultTableModel variables = new DefaultTableModel(0, 2);
		for (int i = 0; i < scales.length; i++)
			variables.addRow(new Object[] { "v" + i, scales[i] });
		HCParameter parameter = new HCParameter();
		parameter.setVariableType(variables);
		parameter.setData(data);
		return parameter;
	}

	static void assertMatrix(double[][] expected, float[][] actual) {
		// Both loops run to expected.length, so only square matrices are compared.
		assertEquals(expected.length, actual.length);
		for (int i = 0; i < expected.length; i++)
			for (int j = 0; j < expected.length; j++)
				assertEquals(i + "," + j, expected[i][j], actual[i][j], 1e-4);
	}

	@Test
	public void patientsAreApartByTheMeanOfTheNormalizedDistancesOfEachScale() {
		// ratio: Euclidean distances 0.5, 1, 0.8, 0.5, 0.5, 0.6 scaled from [0.5, 1] to [0, 1];
		// nominal: 0 for the same category, 1 for another
		float[][] data = { { 0, 0, 1 }, { 0.3f, 0.4f, 1 }, { 0.6f, 0.8f, 2 }, { 0, 0.8f, 2 } };
		// Rows 2 and 3 trace the rule: Euclidean 0.6 scales to (0.6 - 0.5) / 0.5 = 0.2, the
		// nominal values are equal so 0, and the mean is 0.1; rows 0 and 2 give 1 and 1, mean 1.
		float[][] distances = new CombinedDistanceCalculator(parameter(data, "Ratio", "Ratio", "Nominal"))
				.computeCombinedMatrix(new ProgressBarModel(0, 100));
		assertMatrix(new double[][] { { 0, 0, 1, 0.8 }, { 0, 0, 0.5, 0.5 }, { 1, 0.5, 0, 0.1 }, { 0.8, 0.5, 0.1, 0 } }, distances);
		// ten times the ratio values: distances 5 to 10 scale to the same matrix
		float[][] tenfold = { { 0, 0, 1 }, { 3, 4, 1 }, { 6, 8, 2 }, { 0, 8, 2 } };
		assertMatrix(new double[][] { { 0, 0, 1, 0.8 }, { 0, 0, 0.5, 0.5 }, { 1, 0.5, 0, 0.1 }, { 0.8, 0.5, 0.1, 0 } },
				new CombinedDistanceCalculator(parameter(tenfold, "Ratio", "Ratio", "Nominal")).computeCombinedMatrix(new ProgressBarModel(0, 100)));
	}

	@Test
	public void markersAreApartByTheEuclideanDistanceOfTheirZScores() {
		// z-scores (-1, 0, 1), (1, 0, -1) and (-1, 0, 1)
		float[][] data = { { 1, 3, 2 }, { 2, 2, 4 }, { 3, 1, 6 } };
		// Columns are the markers here: column 0 is 1, 2, 3, column 1 is 3, 2, 1 and column 2 is
		// 2, 4, 6, so the matrix is 3 by 3 over markers.
		float[][] distances = new DistanceMatrixBuilder(parameter(data, "Ratio", "Ratio", "Ratio"))
				.computeDistanceMatrix(new ProgressBarModel(0, 100));
		double root8 = Math.sqrt(8);
		assertMatrix(new double[][] { { 0, root8, 0 }, { root8, 0, root8 }, { 0, root8, 0 } }, distances);
	}

	@Test
	public void theLinkagesMergeAtTheAverageSmallestAndLargestDistance() {
		// points 0, 1, 5, 6 and 20 on a line: {0,1} and {5,6} at 1, then together, then with 20
		double[] points = { 0, 1, 5, 6, 20 };
		// Entry i, j is the absolute difference of the points, so the matrix is symmetric with a
		// zero diagonal.
		float[][] matrix = new float[5][5];
		for (int i = 0; i < 5; i++)
			for (int j = 0; j < 5; j++)
				matrix[i][j] = (float) Math.abs(points[i] - points[j]);
		// Linkage indices 0, 1 and 2 in row order: average gives {0,1} to {5,6} at the mean of 5,
		// 6, 4, 5 = 5 and 20 at the mean of 20, 19, 15, 14 = 17; smallest gives 4 and 14; largest
		// gives 6 and 20.
		Double[][] heights = { { 1.0, 1.0, 5.0, 17.0 }, { 1.0, 1.0, 4.0, 14.0 }, { 1.0, 1.0, 6.0, 20.0 } };
		for (int linkage = 0; linkage < 3; linkage++) {
			HierarchicalClustering clustering = new HierarchicalClustering(linkage);
			clustering.computeLayout(matrix, new ProgressBarModel(0, 100));
			assertArrayEquals("linkage " + linkage, heights[linkage], clustering.getScaledHeights());
			// a second run of the same clustering draws the same tree
			java.util.List left = new java.util.ArrayList(clustering.getLeftClusters());
			clustering.computeLayout(matrix, new ProgressBarModel(0, 100));
			assertArrayEquals(heights[linkage], clustering.getScaledHeights());
			assertEquals(left, clustering.getLeftClusters());
		}
	}
}
