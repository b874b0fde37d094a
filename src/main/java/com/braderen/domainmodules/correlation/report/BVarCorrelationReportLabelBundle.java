package com.braderen.domainmodules.correlation.report;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class BVarCorrelationReportLabelBundle extends ListResourceBundle {

	
	/**
	 * getBundle looks up this class by name, so unless a locale-specific variant exists the labels
	 * come from itsGenralContents.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com.braderen.domainmodules.correlation.report.BVarCorrelationReportLabelBundle");

	/**
	 * Object array storing the key value pair for all the label messages.
	 */
	static final Object [][] itsGenralContents = new Object[][] {
		{"TOTAL_CASE_LBL", "Total number of cases: "},
		{"VAR_USED", "Variables used in correlation: "},
		{"CORRELATION_METHOD", "Correlation method: "},
		{"TOTAL_VALUE", "Total"},
		{"TABLE_TITLE_FIRST", " The "},
		{"TABLE_TITLE_SECOND", " contingency table with cell values is: "},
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
		// Leading and trailing spaces in these values are kept, since the generator appends data
		// directly after them.
		return itsGenralContents;
	}


	public static void main(String[] args) {
	}

}
