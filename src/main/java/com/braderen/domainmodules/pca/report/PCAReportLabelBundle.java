package com.braderen.domainmodules.pca.report;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class PCAReportLabelBundle extends ListResourceBundle {
	/**
	 * Loads this class itself as the bundle for the default locale. getValue throws
	 * MissingResourceException for an unknown key.
	 */
	private static ResourceBundle bundle = 
	ResourceBundle.getBundle("com.braderen.domainmodules.pca.report.PCAReportLabelBundle");
	
	/**
	 * This method returns resource bundle
	 * @return ResourceBundle object
	 */
	public static ResourceBundle getRBInstance(){
		return bundle;
	}
	
	/**
	 * Returns the value of the bundle mapped to the key k.
	 * @param k String object.
	 * @return String value.
	 */
	public static String getValue(String k) {return (String)bundle.getString(k);}
	
	
	/**
	 * Labels ending in ": " have their value appended directly, e.g. "Total number of cases: "
	 * followed by 120.
	 */
	static final Object[][] itsGenralContents = {

		 {"TOTAL_CASE_LBL","Total number of cases: "},
		 {"VARIABLE_FOR_CLUSTERING","Variables used in clustering: "},
		 {"LR_P_VAL_LBL","log-rank (p-value): "},
		 {"NO_OF_CLUSTER","Number of clusters: "},
		 {"NOMINAL_SCALE","Nominal variables: "},
		 {"ORDINAL_SCALE","Ordinal variables: "},
		 {"RATIO_SCALE","Ratio variables: "},
		 {"NO_VAR_FOUND","No variable"},
		 
		 {"KM_GRAPH_X_STRING","Time"},
		 {"KM_GRAPH_Y_STRING","Cumulative probability"},
		 {"KM_GRAPH_LEGEND_STRING","Cluster"},
		 {"KM_GRAPH_TITLE_STRING","Kaplan-Meier functions"},
		 
		 {"LRPANEL_LBL_FIRST","Cluster"},
		 {"LRPANEL_LBL_SECOND","No."},
		 {"",""} 
	};
	
	/**
	 * This class returns locale contents to the invoking methods
	 * @return	Object[][]<br> 
	 */
	public Object[][] getContents(){
		return itsGenralContents;
	}
	
	/**
	 * @param args String array
	 */
	public static void main(String[] args) {

	}

}
