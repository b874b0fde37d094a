/*
 * Holds the English sentence templates and headings for bivariate correlation reports as a
 * ListResourceBundle keyed by string, and exposes them through a statically loaded bundle
 * instance. Each template is built from FILLER markers, one for each value an interpreter
 * supplies, in order.
 */
package com.braderen.domainmodules.correlation.interpretation.resource;

import com.braderen.commons.report.interpretation.Interpretation;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/*
 *  Interpretation Bundle for Bivariate Correlation
*/

public class BVarCorrelationInterpretationBundle extends ListResourceBundle {

	/**
	 * Loaded once when the class initialises, by looking up this class's own name for the default
	 * locale.
	 */
	private static ResourceBundle bundle = ResourceBundle
			.getBundle("com.braderen.domainmodules.correlation.interpretation.resource.BVarCorrelationInterpretationBundle");
	/*-------------*
	 * constants
	 *-------------*/
	
	public  static final String FILLER = Interpretation.FILLER;

	/*-------------*
	 * resource
	 *-------------*/

	static final Object[][] itsGenralContents = {
			

			//Analysis Heading: values
			{ "BIVARIATE_SIG_ANALYSIS", "Statistical significance of correlation" },
			{ "BIVARIATE_STRENGTH_ANALYSIS", "Strength of correlation" },
			
			{"BIVARIATE_CORRELATED_COEFFICIENT_INTERPRETATION",
				"The values of variable " + FILLER + " " + FILLER + " with that of " + FILLER + "."
			},
			{"BIVARIATE_CORRELATED_UNCORRELATED_COEFFICIENT_INTERPRETATION", 
				"The two variables " + FILLER + " and " + FILLER +" are uncorrelated."	
			},
			
			{ "BIVARIATE_SIGNIFICANCE_INTERPRETATION",
					"The correlation between the variables "
							+ FILLER
							+ " and " + FILLER + " is statistically significant with p <= " + FILLER + "."

			},
			{ "BIVARIATE_SIGNIFICANCE_INSIGNIFICANCE_INTERPRETATION",
				"The correlation between the variables " + FILLER + " and " + FILLER + " is statistically insignificant."

			},
			

			{ "NO_HEADER_1", "\t" } };

	protected Object[][] getContents() {
		// Returns the shared static table, where each row is a key followed by its template
		// string.
		return itsGenralContents;
	}

	static public ResourceBundle getRBInstance() {
		return bundle;
	}

	public static String getValue(String aKey) {
		// A key that is not in the table makes ResourceBundle.getString throw
		// MissingResourceException, so interpreter keys must match the rows exactly.
		return bundle.getString(aKey);
	}

}
