/*
 * Turns a partial correlation result, which controls for one or more further variables, into
 * report sentences. The constructor stores the result and joins the controlling variable names
 * once into controllingVariableText, which both public methods reuse in their templates. Each
 * method tests the coefficient and the p-value in a fixed order of special cases, takes the first
 * matching template from PartialCorrelationInterpretationBundle, fills an argument array sized by
 * fillerCount() and returns the generated Interpretation. A coefficient of exactly 1.0 comes first
 * in both methods, so in that case the significance sentence does not depend on the p-value.
 */
package com.braderen.domainmodules.correlation.interpretation;

import com.braderen.commons.report.interpretation.Interpretation;
import com.braderen.domainmodules.correlation.data.PartialResultInfo;
import com.braderen.domainmodules.correlation.interpretation.resource.PartialCorrelationInterpretationBundle;

public class PartialCorrelationInterpreter{

	private PartialResultInfo result;
	
	private static double highSignificanceThreshold = .01;
	private static double significanceLevel = .05;
	private static double zeroValue = 0.0;
	/**
	 * Only an exact +1.0 counts as perfect; -1.0 is handled as an ordinary negative coefficient.
	 */
	private static double perfectValue = 1.0;
	private String[] controllingVariableNames ;
	/**
	 * Starts empty so the constructor can append to it, and stays empty when there are no
	 * controlling variables.
	 */
	private String controllingVariableText = "";

	public PartialCorrelationInterpreter(PartialResultInfo result) {
		this.result = result;
		controllingVariableNames = this.result.getControllingVariableName();
		// Joins the names with ", " and adds nothing after the last one, so {"age", "income"}
		// becomes "age, income" and a single name stands alone. A null array from the result would
		// throw NullPointerException at .length.
		for(int i=0; i<controllingVariableNames.length; i++){
			if (i != controllingVariableNames.length-1){
				controllingVariableText = (new StringBuffer().append(controllingVariableText).append(controllingVariableNames[i]).append(", ").toString());
			}else{
				controllingVariableText = (new StringBuffer().append(controllingVariableText).append(controllingVariableNames[i]).toString());
			}
		}
	}

	public Interpretation correlationCoefficientInterpretation() {
		Interpretation interpretation = null;
		String interpretationTemplate;
		double value = result.getPartialCorrelationValue();
		
		// The checks run perfect, then NaN, then zero, then sign. The perfect test must stay ahead
		// of the sign test, or 1.0 would be reported as "increases".
		if (value == perfectValue) {
			interpretationTemplate = PartialCorrelationInterpretationBundle.getValue("PARTIAL_CORRELATED_PERFECTLYCORRELATED_COEFFICIENT_INTERPRETATION");
			interpretation = new Interpretation(interpretationTemplate);
			String[] interpretationArgs = new String[interpretation.fillerCount()];
			interpretationArgs[0] = result.getFirstVariableName();
			interpretationArgs[1] = result.getSecondVariableName();
			interpretationArgs[2] = controllingVariableText;
			
			interpretation.generateInterpretation(interpretationArgs);

			return interpretation;
		}

		// A NaN coefficient gets a fixed message; that template has no FILLER markers, so no slots
		// are filled.
		if (Double.isNaN(value)) {
			interpretationTemplate = PartialCorrelationInterpretationBundle.getValue("PARTIAL_CORRELATED_UNABLE_COEFFICIENT_INTERPRETATION");
			interpretation = new Interpretation(interpretationTemplate);
			String[] interpretationArgs = new String[interpretation.fillerCount()];
			
			interpretation.generateInterpretation(interpretationArgs);

			return interpretation;
		}

		if (value == zeroValue) {
			interpretationTemplate = PartialCorrelationInterpretationBundle.getValue("PARTIAL_CORRELATED_UNCORRELATED_COEFFICIENT_INTERPRETATION");

			interpretation = new Interpretation(interpretationTemplate);

			String[] interpretationArgs = new String[interpretation.fillerCount()];

			interpretationArgs[0] = result.getFirstVariableName();
			interpretationArgs[1] = result.getSecondVariableName();

			interpretation.generateInterpretation(interpretationArgs);

			return interpretation;
		}

		interpretationTemplate = PartialCorrelationInterpretationBundle.getValue("PARTIAL_CORRELATED_COEFFICIENT_INTERPRETATION");

		interpretation = new Interpretation(interpretationTemplate);

		String[] interpretationArgs = new String[interpretation.fillerCount()];

		interpretationArgs[0] = result.getFirstVariableName();

		// Every negative value reaches "decreases", including -1.0.
		if (value > zeroValue)
			interpretationArgs[1] = "increases";
		else
			interpretationArgs[1] = "decreases";

		interpretationArgs[2] = result.getSecondVariableName();

		interpretation.generateInterpretation(interpretationArgs);

		return interpretation;
	}

	public Interpretation significanceInterpretation() {
		Interpretation interpretation;
		String interpretationTemplate;
		double signValue = result.getPValue();

		// The coefficient is read here so that a perfect correlation overrides whatever p-value
		// the result holds.
		double coeffValue = result.getPartialCorrelationValue();

		if (coeffValue == perfectValue) {
			interpretationTemplate = PartialCorrelationInterpretationBundle.getValue("PARTIAL_SIGNIFICANCE_PERFECTLYCORRELATED_INTERPRETATION");
			interpretation = new Interpretation(interpretationTemplate);

			String[] interpretationArgs = new String[interpretation.fillerCount()];

			interpretationArgs[0] = result.getFirstVariableName();
			interpretationArgs[1] = result.getSecondVariableName();
			interpretationArgs[2] = controllingVariableText;
			// The perfect-correlation sentence states p = 0.0, the text that appending the double
			// 0.0 produces.
			interpretationArgs[3] = new StringBuffer().append(zeroValue).toString(); 

			interpretation.generateInterpretation(interpretationArgs);

			return interpretation;
		}

		// first, the case of insignificance.

		if (signValue > significanceLevel) {
			interpretationTemplate = PartialCorrelationInterpretationBundle.getValue("PARTIAL_SIGNIFICANCE_INSIGNIFICANCE_INTERPRETATION");

			interpretation = new Interpretation(interpretationTemplate);

			
			String[] interpretationArgs = new String[interpretation.fillerCount()];
			interpretationArgs[0] = result.getFirstVariableName();
			interpretationArgs[1] = result.getSecondVariableName();
			interpretationArgs[2] = controllingVariableText;
					
			interpretation.generateInterpretation(interpretationArgs);

			return interpretation;
		}

		// then the case of 'significance'

		interpretationTemplate = PartialCorrelationInterpretationBundle.getValue("PARTIAL_SIGNIFICANCE_INTERPRETATION");

		interpretation = new Interpretation(interpretationTemplate);

		String[] interpretationArgs = new String[interpretation.fillerCount()];

		interpretationArgs[0] = result.getFirstVariableName();
		interpretationArgs[1] = result.getSecondVariableName();
		interpretationArgs[2] = controllingVariableText;

		// These are the same bands as in the bivariate case: p = 0.004 fills "0.01" and p = 0.02
		// fills "0.05". The value goes in slot 3 because slot 2 holds the controlling variables.
		if (signValue < highSignificanceThreshold) {
			interpretationArgs[3] = new StringBuffer().append(highSignificanceThreshold).toString();
		} else if (signValue <= significanceLevel) {
			interpretationArgs[3] = new StringBuffer().append(significanceLevel).toString();
		}

		interpretation.generateInterpretation(interpretationArgs);

		return interpretation;
	}



}
