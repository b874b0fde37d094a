/*
 * Runs the partial correlation of marker2 and marker4, building the controlling variables as
 * linear functions of marker1. The run helper fills a matrix with one column per {a, b} pair and
 * names one or two controls, so one test adds a second control that is a linear copy of the first
 * and expects the same coefficient with one dependency message, and another makes the first
 * variable linear in the control and expects NaN.
 */
package com.braderen.domainmodules.correlation.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.domainmodules.correlation.data.PartialCorrelationParameter;
import com.braderen.utility.data.ProgressBarModel;

import org.junit.Test;

/**
 * The partial correlation of marker2 and marker4 of patients.csv controlling marker1, and its
 * singular cases.
 */
public class PartialCorrelationAnalysisTest {

	/**
	 * Shares the marker1 column of the bivariate test, so both tests use the same patients.
	 */
	static final double[] MARKER1 = BVarCorrelationAnalysisTest.MARKER1;
	static final double[] MARKER2 = { 4.1, 8.7, 5.5, 5.7, 4.3, 5.7, 1.0, 5.8, 5.7, 9.3, 4.3, 6.8, 4.8, 7.9, 3.7, 7.1, 4.1, 6.9, 1.2, 2.9, 9.1, 8.6, 4.1, 4.5 };
	static final double[] MARKER4 = { 2.7, 6.1, 3.5, 5.0, 4.7, 6.0, 1.4, 5.3, 5.5, 6.1, 6.4, 6.5, 5.5, 5.9, 4.7, 5.9, 3.6, 8.1, 1.3, 1.8, 8.2, 8.3, 2.9, 3.1 };

	/** Runs the analysis of x and y controlling the columns a * marker1 + b given as {a, b}. */
	static PartialCorrelationAnalysis run(double[] x, double[] y, double[]... controls) {
		// Rows are patients and columns are controls, the layout handed to the parameter.
		double[][] data = new double[x.length][controls.length];
		for (int i = 0; i < x.length; i++)
			for (int j = 0; j < controls.length; j++)
				data[i][j] = controls[j][0] * MARKER1[i] + controls[j][1];
		PartialCorrelationParameter parameter = new PartialCorrelationParameter();
		parameter.setFirstVariableData(x);
		parameter.setSecondVariableData(y);
		parameter.setControllingVariableDataArray(data);
		// With two controls the second is named "twice", the name the dependency message must
		// mention.
		parameter.setControllingVariableHeaderArray(controls.length == 1 ? new String[] { "marker1" } : new String[] { "marker1", "twice" });
		return new PartialCorrelationAnalysis(parameter, new ProgressBarModel(0, 100));
	}

	@Test
	public void aControlThatIsLinearInAnotherIsDropped() {
		// the correlation of the residuals of marker2 and marker4 after a straight-line fit on marker1
		PartialCorrelationAnalysis one = run(MARKER2, MARKER4, new double[] { 1, 0 });
		assertEquals(0.8409708, one.getCorrelation(), 1e-6);
		assertEquals(5.03e-7, one.getPValue(), 1e-8);
		// {2, 1} makes the second control 2 * marker1 + 1, linear in the first, so it adds nothing
		// to the fit.
		PartialCorrelationAnalysis two = run(MARKER2, MARKER4, new double[] { 1, 0 }, new double[] { 2, 1 });
		assertEquals(one.getCorrelation(), two.getCorrelation(), 1e-12);
		assertEquals(1, two.getLinearDependencyMessages().size());
		assertTrue(two.getLinearDependencyMessages().get(0).toString().contains("twice"));
	}

	@Test
	public void aVariableThatIsLinearInTheControlHasNoCoefficient() {
		double[] linear = new double[MARKER1.length];
		for (int i = 0; i < linear.length; i++)
			linear[i] = 3 * MARKER1[i] - 1;
		PartialCorrelationAnalysis analysis = run(linear, MARKER4, new double[] { 1, 0 });
		assertTrue(Double.isNaN(analysis.getCorrelation()));
		assertTrue(Double.isNaN(analysis.getPValue()));
	}
}
