/*
 * A ListResourceBundle that supplies the English label texts for the Cox regression report:
 * summary labels, hazard and survival plot titles and axis names, and multicollinearity notes and
 * warnings. Callers read a text through the static getValue, which looks the key up in one bundle
 * loaded when the class initialises.
 */
package com.braderen.domainmodules.cox.report;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class CoxReportLabelBundle extends ListResourceBundle{
	
	/**
	 * The base name is this class's own qualified name, so getBundle can find this class and read
	 * its pairs through getContents; the lookup runs once, at class initialisation.
	 */
	private static ResourceBundle bundle =ResourceBundle.getBundle("com.braderen.domainmodules.cox.report.CoxReportLabelBundle");
	
	/**
	 * Key and text pairs; keys must be used exactly as spelled here, including CHNAGE_LBL. The
	 * MULTICOLLINEARITY texts that begin with a space are fragments meant to follow text they are
	 * appended to, such as a variable name.
	 */
	static final Object[][] itsGenralContents={
					{"TOTAL_CASE_LBL","Total number of cases: "},
					{"DEPENDENT_VAR","Dependent variable: "},
					{"INDEPENDENT_VAR","Independent variables: "},
					{"DUMMY_VAR","Dummy Variables"},
					{"CENSOR_VAR","Outcome variable: "},
					{"NUMBER_CENSORED_CASE","Number of censored cases: "},
					{"NUMBER_EVENT","Number of events: "},
					{"INIT_LBL","Initial: "},
					{"FINAL_LBL","Final: "},
					{"CHNAGE_LBL","Change: "},					
					{"DEGREE_FREEDOM_LBL","Degrees of freedom: "},
					{"CHI_SQUARE_LBL","-2 Log likelihood (Chi-square): "},
					{"OVERALL_LBL","Significance: "},
					
					{"HAZARD_PLOT_TITLE","Hazard function at mean of covariates"},
					{"HAZARD_X_STRING","Time"},
					{"HAZARD_Y_STRING","Cumulative hazard"},
					{"SURVIVAL_PLOT_TITLE","Survival function at mean of covariates"},
					{"SURVIVAL_X_STRING","Time"},
					{"SURVIVAL_Y_STRING","Cumulative survival"},				
					
					{"MULTICOLLINEARITY_NOT_FOUND","No evidence of multicollinearity found amongst the selected variables."},
					{"MULTICOLLINEARITY_FOUND_REMOVED"," showed multicollinearity. It was excluded in the Cox Regression analysis."},
					{"MULTICOLLINEARITY_FOUND_NOT_REMOVED"," shows multicollinearity. It was included in the Cox Regression analysis."},
					{"MULTICOLLINEARITY_INTERMEDIATE_VAR_REMOVED"," was initially excluded from the analysis as it had high VIF value."},
					{"MULTICOLLINEARITY_NOT_FOUND_INTERMEDIATE","However, no multicollinearity was found in the data on further analysis."},
					{"MULTICOLLINEARITY_WARNING_1","Since multicollinearity was observed in the dataset and no variables were " +
							"deleted before performing Cox Regression, following abnormalities may be observed in the result:"},
					{"MULTICOLLINEARITY_WARNING_2","1. Abnormal values of the \"Beta Coefficient\"."},
					{"MULTICOLLINEARITY_WARNING_3","2. Abnormal high values of the \"Standard Error\"."},
					{"MULTICOLLINEARITY_WARNING_4","3. Abnormal change in the values of the \"Hazard Ratio\"."}

	};

	/**
	 * 
	 * @return Singleton object of bundle
	 */
	public static ResourceBundle getRBInstance(){
		return bundle;
	}
	
	/**
	 * 
	 * @param pKeyName
	 * @return value for the key  taken from the bundle
	 */
	public static String getValue(String pKeyName){
		// ResourceBundle.getString throws MissingResourceException when the key is absent, so a
		// misspelled key fails at run time instead of returning null.
		return bundle.getString(pKeyName);
	}	

	public Object[][] getContents() {		
		return itsGenralContents;
	}

	public static void main(String[] args) {	
	}	

}
