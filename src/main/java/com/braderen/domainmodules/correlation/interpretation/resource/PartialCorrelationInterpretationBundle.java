/*
 * Holds the sentence templates and headings for partial correlation reports as a
 * ListResourceBundle, loaded once into a static instance and read by key through getValue.
 * Compared with the bivariate templates, the significance and perfect-correlation sentences carry
 * an extra FILLER for the controlling variables. It is placed third, ahead of the p-value, and the
 * interpreter fills slots in that same order.
 */
package com.braderen.domainmodules.correlation.interpretation.resource;

import com.braderen.commons.report.interpretation.Interpretation;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/*
 *  Interpretation Bundle for Partial Correlation
*/
public class PartialCorrelationInterpretationBundle extends ListResourceBundle {
	/**
	 * Resolved when the class initialises, from this class's own name for the default locale, and
	 * reused by every getValue call.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com.braderen.domainmodules.correlation.interpretation.resource.PartialCorrelationInterpretationBundle");
	/**
	 * Uses the same placeholder that Interpretation defines, so the generated sentences are filled
	 * at these marker positions.
	 */
	public static final String FILLER = Interpretation.FILLER;
	
	// resource
	static final Object[][] itsGenralContents = {
			
			//Analysis Heading: values
			{ "PARTIAL_SIG_ANALYSIS", "Statistical significance of correlation" },
			{ "PARTIAL_STRENGTH_ANALYSIS", "Strength of correlation" },
			{"PARTIAL_CORRELATED_COEFFICIENT_INTERPRETATION",
				"The values of variable " + FILLER + " " + FILLER + " with that of " + FILLER + "."
			},
			{"PARTIAL_CORRELATED_UNCORRELATED_COEFFICIENT_INTERPRETATION", 
				"The two variables " + FILLER + " and " + FILLER +" are uncorrelated."	
			},
			{ "PARTIAL_SIGNIFICANCE_INTERPRETATION",
					"The correlation between the variables "
							+ FILLER
							+ " and " + FILLER + ", by controlling the effect of " 
							+ FILLER +", is statistically significant with p <= " + FILLER + "."
			},
			
			{ "PARTIAL_SIGNIFICANCE_INSIGNIFICANCE_INTERPRETATION",
				"The correlation between the variables " + FILLER + " and " + FILLER + ", by controlling the effect of " 
				+ FILLER +", is statistically insignificant."
			},
			{ "PARTIAL_CORRELATED_PERFECTLYCORRELATED_COEFFICIENT_INTERPRETATION",
				FILLER + " and " + FILLER + " are perfectly correlated with each other in the absence of the influence of " 
				+ FILLER +"."
			},
			{ "PARTIAL_CORRELATED_UNABLE_COEFFICIENT_INTERPRETATION",
				"Unable to calculate the value of Partial Correlation."
			},
			{ "PARTIAL_SIGNIFICANCE_PERFECTLYCORRELATED_INTERPRETATION",
				"The correlation between the variables " + FILLER + " and " + FILLER + ", by controlling the effect of "
				+ FILLER +", is statistically significant with p = " + FILLER + "."
				
			},
			
		   	{ "NO_HEADER_1", "\t" } };

	
	/**
	 * Returns the shared static table, where each row is a key followed by its template string.
	 */
	protected Object[][] getContents() {
		return itsGenralContents;
	}

	static public ResourceBundle getRBInstance() {
		return bundle;
	}

	public static String getValue(String aKey) {
		// Throws MissingResourceException for an unknown key, so the keys the interpreter passes
		// must match the rows above exactly.
		return bundle.getString(aKey);
	}

	
}
