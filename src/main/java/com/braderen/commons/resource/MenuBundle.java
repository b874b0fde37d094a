/*
 * Supplies the English text of menu titles, menu items, a few dialog titles and the dialog buttons
 * as a key-to-text table that Java's resource bundle lookup reads. As a ListResourceBundle, its
 * getContents table is what that lookup reads. As a holder, it loads one bundle under its own
 * class name while the class initializes and keeps it behind static accessors, so callers fetch a
 * label with getValue without loading a bundle themselves.
 */
package com.braderen.commons.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * This class list all language dependent items of menu.
 */
public class MenuBundle extends ListResourceBundle {

	private static ResourceBundle itsResourceBundle;

	static {
		// getBundle resolves the fully qualified class name for the default locale. With no
		// locale-specific variant, it creates an instance of this class; if no bundle is found,
		// the MissingResourceException makes class initialization fail.
		itsResourceBundle = ResourceBundle.getBundle(MenuBundle.class.getName());
	}

	/**
	 * Each row is a non-null String key and its non-null text, and keys must be unique. Some
	 * sub-items share the same text, such as both "With Survival Data..." rows, and differ only by
	 * key.
	 */
	static final Object[][] itsGenralContents = new Object[][] {
			
			{"NEW_MENU"							,"New"},
			{"FILE_MENU"						,"File"},
			{"EDIT_MENU"						,"Edit"},
			{"VIEW_MENU"						,"View"},
			{"ANALYZE_MENU"						,"Analyze"},
			{"HELP_MENU"						,"Help"},
			{"TOOL_MENU"						,"Tools"},
			{"ONLINE_MENU"                      ,"Online"},
			
			/*-------------------------MENU END------------------------*/
			
			{"FR_DETAIL_LBL"					,"View Details"},
			{"ONLINE_INTERNETSETTING"			,"Internet Settings..."},
			{"HELP_CONTENTS_ITEM"               ,"Contents"},
                        
			
			/*-------------------------Common MENU Items----------------------------------*/
			{"FILE_NEWPROJECT"					,"New Project..."},
			{"FILE_OPEN_OPTION"					,"Open"},
			{"FILE_OPENPROJECT_OPTION"			,"Open Project..."},
			{"FILE_OPENDATAFILE"				,"Import Data..."},
			{"FILE_SAVE_MENU"					,"Save"},
			{"FILE_CLOSEPROJECT"				,"Close Project"},
			{"FILE_EXPORT_OPTION"				,"Export"},
			{"FILE_EXPDATA_MENU"				,"Data..."},
			{"FILE_EXPGRAPH_MENU"				,"Graph..."},
			{"FILE_EXPREPORT_MENU"				,"Report..."},
			{"FILE_PRINTPREVIEW_MENU"		, "Print Preview..."},
			{"FILE_PRINT_MENU"						,"Print..."},
			{"FILE_PAGESETUP_MENU"				,"Page Setup..."},
			{"FILE_EXIT"						,"Exit"},
			{"EDIT_COPY_MENU"					,"Copy Data as..."},
			{"EDIT_RENAME_MENU"					,"Rename..."},
			{"EDIT_DELETE_MENU"					,"Delete"},
			
			
			{"VIEW_PROJECTPANE_MENU"		, "Project Pane"},
			{"VIEW_TOOLBAR_MENU"				,"Standard Toolbar"},
			{"VIEW_STATUSBAR_MENU"				,"Status Bar"},
			
			/*----------------------------MENU Items-------------------------------*/
			{"ANALYZE_REPLACEMISSING_MENU"		,"Replace Missing Values"},
			{"ANALYZE_DESCR_STATS_SUPER_MENU"	,"Descriptive Statistics"},
			{"ANALYZE_DESCR_STATS_MENU"		,"Descriptives..."},
			{"ANALYZE_FRQ_COUNT_MENU"			,"Frequencies..."},
			
			{"ANALYSIS_CORRELATION_OPTION"		,"Correlation Analysis"},
			{"ANALYSIS_BIVARIATE_CORRELATION_MENU", "Bivariate..."},
			{"ANALYSIS_PARTIAL_CORRELATION_MENU", "Partial..."},
			
			{"ANALYZE_COXREG_MENU"				,"Cox Regression..."},
			
			{"ANALYZE_HIERARCH_CLUSTER_MENU"	,"Hierarchical Clustering"},
			{"ANALYZE_HC_MENU_WITHDATA"		,"With Survival Data..."},
			{"ANALYZE_HC_MENU_WITHOUTDATA"		,"Without Survival Data..."},
			{"ANALYZE_KAPLANMEIER_MENU"			,"Kaplan-Meier Plots..."},
			{"ANALYZE_PCA_MENU"		 			,"Principal Component Analysis"},
			{"ANALYZE_PCA_MENU_WITHDATA"   		,"With Survival Data..."},
			{"ANALYZE_PCA_MENU_WITHOUTDATA" 	,"Without Survival Data..."},
			{"ANALYZE_FISHER_MENU"				,"Fisher's Exact..."},
			{"ANALYZE_CHISQR_MENU"				,"Chi-square..."},	
			{"ANALYZE_NON_PARAMETRIC_MENU" 		,"Test of Independence"},
			
			
			/*----------TOOL MENU Items-------------------*/
			{"TOOLS_DATA_PREPROCESSING_MENU", "Data Preprocessing..."},
			{"TOOLS_DATA_FILTRATION_MENU", "Data Filtering..."}, //data filtration
			
			
			/*------------------------- Component Items------------------*/  
           
			
			{"NEW_PRJ_FILE_CH_LBL"			,"Create"},
			{"NEW_PROJECT_TITLE"				,"New Project"}, 
			{"OPEN_PROJECT_TITLE"				,"Open Project"}, 
			{"UPDATE_PRJ_TITLE"				,"Updating..."},
                                         
			/*------------------------------Buttons--------------*/
			 
			{"DIALOG_BUTTON_OK"           , "OK"},
			{"DIALOG_BUTTON_CANCEL"       , "Cancel"},
		
			{"VIEW_LOG"					  , "Message Log"}
			
		
	};

	/**
	 * Returns recource bundle
	 * @return
	 */
	public static ResourceBundle getRBInstance() {
		return itsResourceBundle;
	}

	public Object[][] getContents() {
		// Returns the shared static table, so every instance that getBundle creates exposes the
		// same rows.
		return itsGenralContents;
	}

	/**
	 * This method will returns string value for given name
	 * @param inKey
	 * @return
	 */
	public static String getValue(String inKey) {
		// Reads through the cached bundle. An unknown key throws MissingResourceException and a
		// null key throws NullPointerException. For example, getValue("FILE_MENU") returns "File"
		// when the default locale resolves to this class.
		return itsResourceBundle.getString(inKey);
	}

	public static void main(String[] args) {
	}

}
