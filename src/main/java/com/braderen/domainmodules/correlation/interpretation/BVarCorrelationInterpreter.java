/*
 * Turns a bivariate correlation result into readable report sentences. The constructor stores the
 * result. Each public method reads one value from it, picks a template key from
 * BVarCorrelationInterpretationBundle, sizes an argument array with the template's fillerCount(),
 * fills the slots with variable headers and wording, and passes them to generateInterpretation.
 * The methods share only the stored result and the static thresholds, so they can be called in any
 * order and more than once.
 */
package com.braderen.domainmodules.correlation.interpretation;

import com.braderen.commons.report.interpretation.Interpretation;
import com.braderen.domainmodules.correlation.data.BVarCorrelationResultInfo;
import com.braderen.domainmodules.correlation.interpretation.resource.BVarCorrelationInterpretationBundle;

public class BVarCorrelationInterpreter {

	private BVarCorrelationResultInfo result;

	/**
	 * A p-value below this is reported as p <= 0.01 in the significance sentence.
	 */
	private static double highSignificanceThreshold = .01;
	/**
	 * Splits significant from insignificant: a p-value above it selects the insignificance
	 * template, and a p-value from 0.01 up to it is reported as p <= 0.05.
	 */
	private static double significanceLevel = .05;
	private static double zeroValue = 0.0;

	public BVarCorrelationInterpreter(BVarCorrelationResultInfo result) {
		this.result = result;
	}

	public Interpretation correlationCoefficientInterpretation() {
		Interpretation interpretation;
		String interpretationTemplate;

		// Only an exact 0.0 (or -0.0, which compares equal) counts as uncorrelated; any other
		// value, however small, takes the direction sentence below.
		double value = result.getAnalysisValue();
	
		// First we consider the case of uncorrelatedness
		if (value == zeroValue) {
			interpretationTemplate = BVarCorrelationInterpretationBundle.getValue("BIVARIATE_CORRELATED_UNCORRELATED_COEFFICIENT_INTERPRETATION");

			interpretation = new Interpretation(interpretationTemplate);

			// The uncorrelated template holds two FILLER markers, one for each variable header.
			String[] interpretationArgs = new String[interpretation.fillerCount()];

			interpretationArgs[0] = result.getFirstVariableHeader();
			interpretationArgs[1] = result.getSecondVariableHeader();

			interpretation.generateInterpretation(interpretationArgs);

			return interpretation;
		}
		// Now we consider the case of correlatedness
		interpretationTemplate = BVarCorrelationInterpretationBundle.getValue("BIVARIATE_CORRELATED_COEFFICIENT_INTERPRETATION");

		interpretation = new Interpretation(interpretationTemplate);

		String[] interpretationArgs = new String[interpretation.fillerCount()];
		interpretationArgs[0] = result.getFirstVariableHeader();
		// The sign picks the verb: 0.42 gives "increases" and -0.3 gives "decreases".
		if (value > zeroValue)
			interpretationArgs[1] = "increases";
		else
			interpretationArgs[1] = "decreases";
		interpretationArgs[2] = result.getSecondVariableHeader();

		interpretation.generateInterpretation(interpretationArgs);
		return interpretation;
	}

	public Interpretation significanceInterpretation() {
		Interpretation interpretation;
		String interpretationTemplate;
		double signValue = result.getPValue();

		// first, the case of insignificance.
		if (signValue > significanceLevel) {
			interpretationTemplate = BVarCorrelationInterpretationBundle.getValue("BIVARIATE_SIGNIFICANCE_INSIGNIFICANCE_INTERPRETATION");
			interpretation = new Interpretation(interpretationTemplate);

			String[] interpretationArgs = new String[interpretation.fillerCount()];
			interpretationArgs[0] = result.getFirstVariableHeader();
			interpretationArgs[1] = result.getSecondVariableHeader();
			interpretation.generateInterpretation(interpretationArgs);
			return interpretation;
		}

		// then the case of 'significance'
		interpretationTemplate = BVarCorrelationInterpretationBundle.getValue("BIVARIATE_SIGNIFICANCE_INTERPRETATION");

		interpretation = new Interpretation(interpretationTemplate);

		String[] interpretationArgs = new String[interpretation.fillerCount()];

		interpretationArgs[0] = result.getFirstVariableHeader();
		interpretationArgs[1] = result.getSecondVariableHeader();

		// Examples: p = 0.003 fills "0.01" and p = 0.03 fills "0.05", which are the texts that
		// appending these double fields produces.
		if (signValue < highSignificanceThreshold) {
			interpretationArgs[2] = new StringBuffer().append(highSignificanceThreshold).toString();
		} else if (signValue <= significanceLevel) {
			interpretationArgs[2] = new StringBuffer().append(significanceLevel).toString();
		}

		interpretation.generateInterpretation(interpretationArgs);
		return interpretation;
	}

}
