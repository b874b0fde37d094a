package com.braderen.domainmodules.correlation.report;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class PartialCorrelationReportLabelBundle extends ListResourceBundle {

	
	/**
	 * Loaded by this class's name, so without a locale-specific variant the labels come from
	 * itsGenralContents.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com.braderen.domainmodules.correlation.report.PartialCorrelationReportLabelBundle");

	/**
	 * Object array storing the key value pair for all the label messages.
	 */
	static final Object [][] itsGenralContents = new Object[][] {
		{"TOTAL_CASE_LBL", "Total number of cases: "},
		{"VAR_USED", "Variables used in correlation: "},
		{"CONTROLING_VARIABLE", "Controlling variables: "},
		{"CORRELATION_METHOD", "Correlation method: Partial"},
		};

	/**
	 * Returns the Resource Bundle instance for this class.
	 * 
	 * @return The ResourceBundle instance for this class.
	 */
	public static ResourceBundle getRBInstance() {
		return bundle;

	}

	
	/**
	 * Return the value of the keyname passed to this method.
	 * 
	 * @param keyName
	 *            The key name whose value is to be fetched.
	 * @return A string that is the value of the key.
	 */
	public static String getValue(String keyName) {
		// An unknown key throws MissingResourceException.
		return bundle.getString(keyName);
	}

	/**
	 * Returns an array of key-value pairs.
	 * 
	 * @return An object array storing the key-value pairs.
	 */
	public Object[][] getContents() {
		// Values keep their trailing spaces because callers append the data right after the label.
		return itsGenralContents;
	}


	public static void main(String[] args) {
	}

}
