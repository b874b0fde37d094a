package com.braderen.domainmodules.nonparametric.report;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * NonParamCorrReportLabelBundle - This class provide the properties and method
 * that is use to get string for table label
 */
public class NonParamCorrReportLabelBundle extends ListResourceBundle {

	/**
	 * labelBundle - bundle contains all the label
	 */
	private static ResourceBundle labelBundle = 
		ResourceBundle.getBundle("com.braderen.domainmodules.nonparametric.report.NonParamCorrReportLabelBundle");

	/**
	 * method to get the getLables.
	 * 
	 * @return Resource bundle
	 */
	public static ResourceBundle getRBInstance() {
		// The bundle is loaded once, by this class's own name, when the class is initialised, and
		// is shared by all callers.
		return labelBundle;
	}

	/**
	 * method to get a perticular getLable.
	 * 
	 * @param itsLabel
	 * @return String
	 */
	public static String getValue(String itsLabel) {
		// getString throws MissingResourceException for an unknown key. Keys are case-sensitive,
		// e.g. "Chi_SQR_TEST".
		return labelBundle.getString(itsLabel);
	}

	/**
	 * label keys and their texts.
	 */
	static final Object[][] itsGenralContents = { 
			{ "TOTAL_CASE_LBL", "Total number of cases: " },
			{ "VAR_USED", "Variables: " }, 
			{ "TABLE_TITLE", " The 2 x 2 contingency table with cell values is: " },
			{ "ONE_TAIL_PROBABILITY", "One tail probability: " },
			{ "TWO_TAIL_PROBABILITY", "Two tail probability: " },
			{ "TOTAL_VALUE", "Total" },
			{ "Chi_SQR_TEST", "Chi-square: "},
			{ "DEGREES_OF_FREEDOM", "Degrees of freedom: "},
			{ "Chi_SQR_PVAL", "Chi-square p-value: "},
			{ "YATES_CHI_SQR", "Yate's chi-square: "},
			{ "YATES_PVAL", "Yate's p-value: "},
			{ "CHI_WARNING", "Warning: "}
	}
	   ;

	/**
	 * method to get a perticular getLable.
	 * 
	 * @return getContents
	 */
	public Object[][] getContents() {
		// Most texts end in ": " because callers append the value directly after the label.
		return itsGenralContents;
	}

	/**
	 * Main method for internal test
	 */
	public static void main(String s[]) {
	}
}
