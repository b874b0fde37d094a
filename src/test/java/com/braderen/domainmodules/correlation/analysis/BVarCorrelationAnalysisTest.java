package com.braderen.domainmodules.correlation.analysis;

import static org.junit.Assert.assertEquals;

import com.braderen.domainmodules.correlation.data.BVarCorrelationParameter;
import com.braderen.domainmodules.correlation.data.ContigencyMatrixResultInfo;
import com.braderen.utility.table.PDefaultTableModel;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * The coefficients of the bivariate correlation on tied data: marker1 and marker3 of patients.csv.
 * Reference values from scipy.stats (spearmanr, kendalltau with variant "b" and "c").
 */
public class BVarCorrelationAnalysisTest {

	static final double[] MARKER1 = { 3, 5, 2, 5, 2, 2, 1, 3, 2, 3, 2, 3, 1, 5, 1, 3, 2, 5, 2, 5, 5, 1, 4, 1 };
	static final double[] MARKER3 = { 0, 0, 0, 0, 1, 0, 2, 1, 0, 2, 1, 1, 1, 2, 1, 0, 1, 1, 0, 0, 1, 1, 1, 0 };

	static BVarCorrelationAnalysis run(int test, double[] x, double[] y) {
		BVarCorrelationParameter parameter = new BVarCorrelationParameter();
		parameter.setFirstVariableData(x.clone());
		parameter.setSecondVariableData(y.clone());
		parameter.setTest(test);
		return new BVarCorrelationAnalysis(parameter);
	}

	@Test
	public void tiedValuesShareTheirAverageRank() {
		assertEquals(-0.0739225, run(BVarCorrelationParameter.SPEARMAN_TEST, MARKER1, MARKER3).getStatistic(), 1e-6);
		// 10, 20, 20, 30 ranks 1, 2.5, 2.5, 4: the same coefficient as the ranks themselves
		double[] tied = { 10, 20, 20, 30 };
		double[] other = { 1, 3, 2, 4 };
		assertEquals(run(BVarCorrelationParameter.PEARSON_TEST, new double[] { 1, 2.5, 2.5, 4 }, other).getStatistic(),
				run(BVarCorrelationParameter.SPEARMAN_TEST, tied, other).getStatistic(), 1e-12);
	}

	/** Grade of 30 tumours and their KI67 in three groups, cut at 62.4 and 76.0. */
	static final double[] GRADE = { 2, 1, 1, 1, 3, 3, 2, 3, 1, 1, 1, 3, 2, 2, 2, 1, 2, 3, 3, 2, 3, 2, 2, 3, 1, 1, 1, 1, 3, 3 };
	static final double[] KI67 = { 2, 1, 2, 1, 2, 3, 1, 3, 1, 2, 2, 3, 2, 2, 2, 1, 2, 2, 2, 2, 3, 2, 2, 2, 2, 1, 2, 2, 3, 3 };

	@Test
	public void aStrongRankCorrelationHasATinyPValueOfEitherSign() {
		BVarCorrelationAnalysis tauB = run(BVarCorrelationParameter.TAU_B_TEST, GRADE, KI67);
		assertEquals(0.648, tauB.getStatistic(), 5e-4);
		// 2 (1 - Phi(z)), z the statistic over its standard error under independence: about 5.43
		assertEquals(5.6e-8, tauB.getPValue(), 0.1e-8);
		double[] reversed = new double[KI67.length];
		for (int i = 0; i < KI67.length; i++)
			reversed[i] = 4 - KI67[i];
		BVarCorrelationAnalysis negative = run(BVarCorrelationParameter.TAU_B_TEST, GRADE, reversed);
		assertEquals(-tauB.getStatistic(), negative.getStatistic(), 1e-12);
		assertEquals(tauB.getPValue(), negative.getPValue(), 1e-15);
	}

	@Test
	public void kendallsTauBAndTauCOnTiesShareTheirSignificance() {
		BVarCorrelationAnalysis tauB = run(BVarCorrelationParameter.TAU_B_TEST, MARKER1, MARKER3);
		BVarCorrelationAnalysis tauC = run(BVarCorrelationParameter.TAU_C_TEST, MARKER1, MARKER3);
		assertEquals(-0.0666360, tauB.getStatistic(), 1e-6);
		assertEquals(-0.0677083, tauC.getStatistic(), 1e-6);
		// both tests divide the same S = P - Q by its standard error under independence
		assertEquals(tauB.getPValue(), tauC.getPValue(), 1e-9);
		assertEquals(0.718, tauC.getPValue(), 5e-4);
	}

	/** The contingency table of a report is converted again each time it is shown or exported. */
	@Test(timeout = 10000)
	public void theContingencyTableKeepsItsColumnsWhenConvertedAgain() {
		Vector rows = new Vector();
		rows.add(new Vector(Arrays.asList("3", "1")));
		ContigencyMatrixResultInfo table = new ContigencyMatrixResultInfo(new PDefaultTableModel(rows, new Vector(Arrays.asList("a", "b"))));
		table.getTableModel();
		assertEquals(2, table.getTableModel().getColumnCount());
	}
}
