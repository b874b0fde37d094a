package com.braderen.domainmodules.nonparametric.interpretation.resource;

import com.braderen.commons.report.interpretation.Interpretation;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * This class gives the value of keys for Correlation Interpretations<br>
 * Type : getValue, This Function Takes the key string as parameters and
 * returns the corrosponding value string
 */
public class NonParamCorrInterpretationBundle extends ListResourceBundle
{
	/**
	 * The bundle is looked up by this class's own name, so getBundle picks a locale-specific
	 * variant of it when one exists and falls back to this class. The lookup runs once, when the
	 * class is first loaded.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com.braderen.domainmodules.nonparametric.interpretation.resource.NonParamCorrInterpretationBundle");
	public final static String FILLER = Interpretation.FILLER;
	
	/**
	 * Each row is {key, text}. FILLER marks are filled in order of appearance, so moving one in a
	 * template changes which value lands where. Keys are matched exactly as spelled.
	 */
	static final Object[][] itsGenralContents = 
	{		
			//Non-parametric Interpretation
			{"NON_PARAMETRIC_SIG_ANALYSIS", "Statistical significance of association"},
			{"NON_PARAMETRIC_ONE_TAIL_INSIGNIFICANCE_INTERPRETATION", "The association between the variables "+FILLER+" and "+FILLER+" is statistically insignificant based on one-tail probability."},
			{"NON_PARAMETRIC_ONE_TAIL_SIGNIFICANCE_INTERPRETATION", "The association between the variables "+FILLER+" and "+FILLER+" is statistically significant based on one-tail probability with p <= "+FILLER+"."},
			{"NON_PARAMETRIC_TWO_TAIL_INSIGNIFICANCE_INTERPRETATION", "The association between the variables "+FILLER+" and "+FILLER+" is statistically insignificant based on two-tail probability."},
			{"NON_PARAMETRIC_TWO_TAIL_SIGNIFICANCE_INTERPRETATION", "The association between the variables "+FILLER+" and "+FILLER+" is statistically significant based on two-tail probability with p <= "+FILLER+"."},
			{"NON_PARAMETRIC_CHI_SIGNIFICANCE_INTERPRETATION", "The association between the variables "+FILLER+" and "+FILLER+" is statistically significant with p <= "+FILLER+"."},
			{"NON_PARAMETRIC_CHI_INSIGNIFICANCE_INTERPRETATION", "The association between the variables "+FILLER+" and "+FILLER+" is statistically insignificant."},
	
			{"BIVARIATE_STRENGTH_ANALYSIS", "Strength of correlation"},
			{"BIVARIATE_CORRELATED_COEFFICIENT_INTERPRETATION", "The values of variable "+FILLER+" "+FILLER+" with that of "+FILLER+"."},
			{"BIVARIATE_CORRELATED_UNCORRELATED_COEFFICIENT_INTERPRETATION", "The two variables "+FILLER+" and "+FILLER+" are uncorrelated."},
			{"BIVARIATE_SIGNIFICANCE_INTERPRETATION", "The correlation between the variables "+FILLER+" and "+FILLER+" is statistically significant with p < "+FILLER+"."},
			{"BIVARIATE_SIGNIFICANCE_INSIGNIFICANCE_INTERPRETATION", "The correlation between the variables "+FILLER+" and "+FILLER+" is statistically insignificant."},
			{"BIVARIATE_STRENGTH_INTERPRETATION", "The correlation between the variables "+FILLER+" and "+FILLER+" is "+FILLER+"."},
			
			{"BIVARIATE_VERY_WEEK", "very weak"},
			{"BIVARIATE_WEEK", "weak"},
			{"BIVARIATE_MODERATE", "moderate"},
			{"BIVARIATE_STRONG", "strong"},
			{"BIVARIATE_VERY_STRONG", "very strong"},
			{"BIVARIATE_PERFECT", "perfect"},
			
			{"NO_HEADER_1","\t"}
	};
	
	/**
	 * This function returns the contents of the list
	 */	
	protected  Object[][] getContents()
	{  
		return itsGenralContents;  
	}
	
	/**
	 * This function Return the instance of the Resource Bundle
	 * @return ResourceBundle
	 */
	public static ResourceBundle getRBInstance()
	{
	    return bundle;
	}
	
	/**
	 * This function Takes the key string as parameters and
	 * returns the corrosponding interpretation string
	 * @param aKey String Key for the interpretation
	 * @return String Depending on the Langauge
	 */
	public static String getValue(String aKey)
	{
		// Throws MissingResourceException when the key is not in the bundle or its parents.
		return bundle.getString(aKey);
	}
}
