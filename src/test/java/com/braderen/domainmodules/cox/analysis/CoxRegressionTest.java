package com.braderen.domainmodules.cox.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.commons.resource.MessageBundle;
import com.braderen.utility.data.ProgressBarModel;

import org.junit.Test;

/**
 * The Cox fit on small sets: rows of [covariate, time, event] sorted on time.
 */
public class CoxRegressionTest {

	static CoxRegression fit(double[][] rows, boolean converges) {
		CoxRegression regression = new CoxRegression(rows, 2, 1, new ProgressBarModel(0, 100));
		assertEquals(converges, regression.fit());
		return regression;
	}

	@Test
	public void tiedEventsAtTheFirstTimeShareOneRiskSet() {
		CoxRegression regression = fit(new double[][] { { 1, 2, 1 }, { 0, 2, 1 }, { 1, 3, 1 }, { 0, 4, 0 }, { 1, 5, 1 }, { 0, 6, 1 },
				{ 0, 7, 0 } }, true);
		// Newton-Raphson on the Breslow partial likelihood: beta 1.52387, SE 1.15788, HR 4.58995,
		// Wald 1.73208 (p 0.18815); -2 log likelihood 14.58604 at 0 and 12.52376 at beta
		assertEquals(1.5239, regression.getCoefficients()[0], 1e-4);
		double[] errors = regression.standardErrors();
		assertEquals(1.1579, errors[0], 2e-4);
		assertEquals(4.5899, regression.computeHazardRatios()[0], 2e-4);
		double wald = regression.waldStatistics(errors)[0];
		assertEquals(1.7321, wald, 1e-3);
		assertEquals(0.1881, regression.chiSquarePValue(wald, 1), 1e-3);
		assertEquals(14.5860, regression.getNullLogLikelihood(), 1e-4);
		assertEquals(12.5238, regression.getLogLikelihood(), 1e-4);
		assertEquals(2.0623, regression.likelihoodRatio(), 1e-3);
	}

	@Test
	public void aSingularHessianStopsTheFitWithItsMessage() {
		// the covariate is 1 only for a row censored before the first event: it is in no risk set
		CoxRegression regression = fit(new double[][] { { 1, 5, 0 }, { 0, 11, 1 }, { 0, 12, 1 }, { 0, 13, 0 }, { 0, 14, 1 } }, false);
		assertTrue(regression.getMessages().contains(MessageBundle.getValue("COX_MARQUARDTS_ERROR")));
	}
}
