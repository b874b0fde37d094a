/*
 * Holds the short texts shown in the user interface: hover tooltips for commands and variable
 * selection, plus longer status-bar descriptions and progress messages. A static field loads this
 * class through ResourceBundle by its own name, and the library builds its key table from
 * getContents. The static getValue and getRBInstance hand that one cached instance to callers, so
 * every caller reads the same strings.
 */
package com.braderen.commons.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Keys fall into groups by prefix: TOOLTIP_ for hover texts, STATUSBAR_ for status-bar lines, and
 * DP_ for selecting and unselecting variables during preprocessing, plus READY and
 * FILE_CH_TOOLTIP. Most actions have a key in each of the first two groups. For example,
 * TOOLTIP_ANALYZE_COX gives "Cox Regression", while STATUSBAR_ANALYZE_COX gives "Performs Cox
 * regression on the selected variables". Values ending in "..." read as progress messages, such as
 * "Exporting Data...". Keys must be used exactly as spelled here, because lookup compares whole
 * strings.
 */
public class ToolTipBundle extends ListResourceBundle
{
   /**
    * Built once during class initialization with the default locale. getBundle checks for
    * locale-suffixed variants of this class first and falls back to this one, so a translation
    * needs only a sibling class with the same keys.
    */
   private static ResourceBundle itsResourceBundle = ResourceBundle.
      getBundle("com.braderen.commons.resource.ToolTipBundle");

   /**
    * Constants to store Gneral contents
    */
   static final Object[][] itsGenralContents = {
	{"TOOLTIP_SELECT_VARIABLES", "Select the Variables"},
	{"TOOLTIP_SELECT_VARIABLE", "Select the Variable"},
	{"TOOLTIP_UNSELECT_VARIABLES", "Unselect the Variables"},
	{"TOOLTIP_UNSELECT_VARIABLE", "Unselect the Variable"},
	{"TOOLTIP_MAXIMIZE" , "Maximize"},	
	{"TOOLTIP_FILE_NEWPROJECT" , "New Project"},
	{"TOOLTIP_FILE_OPENPROJECT" , "Open Project"},
	{"TOOLTIP_FILE_CLOSEPROJECT" , "Close Project"},
	{"TOOLTIP_FILE_IMPORT_DATA" , "Import Data"},	
	{"TOOLTIP_FILE_SAVE" , "Save"},
	{"TOOLTIP_FILE_EXPORTDATA" , "Export Data"},
	{"TOOLTIP_FILE_EXPORTREPORT" , "Export Report"},
	{"TOOLTIP_FILE_EXPORTGRAPH" , "Export Graph"},
	{"TOOLTIP_EDIT_COPY", "Copy Data"},
	{"TOOLTIP_EDIT_RENAME", "Rename"},
	{"TOOLTIP_EDIT_DELETE", "Delete"},
	{"TOOLTIP_ANALYZE_MAPPING", "Data Preprocessing"},
        {"TOOLTIP_ANALYZE_REPLACEMISSING", "Replace Missing Values"},
	{"TOOLTIP_ANALYZE_DESCSTATS", "Descriptives"},
	{"TOOLTIP_ANALYZE_FRQCOUNT", "Frequencies"},
	{"TOOLTIP_ANALYZE_BIVARIATE", "Bivariate Correlation"},
	{"TOOLTIP_ANALYZE_PARTIAL", "Partial Correlation"},
	{"TOOLTIP_ANALYZE_COX", "Cox Regression"},
	{"TOOLTIP_ANALYZE_HIER_CLUSTER", "Hierarchical Clustering"},
        {"TOOLTIP_ANALYZE_HIER_CLUSTER_WITHDATA", "Hierarchical Clustering With Survival Data"},
        {"TOOLTIP_ANALYZE_HIER_CLUSTER_WITHOUTDATA", "Hierarchical Clustering Without Survival Data"},
	{"TOOLTIP_ANALYZE_KMPLOTS", "Kaplan-Meier Plots"},
        {"TOOLTIP_TOOLS_DATA_FILTRATION", "Data Filtering"},	
        {"TOOLTIP_ANALYZE_FISHER","Fisher's Exact Test"},
        {"TOOLTIP_ANALYZE_CHISQR","Chi-square Test"},
        {"TOOLTIP_ANALYZE_PCA", "Principal Component Analysis"},
        {"TOOLTIP_ANALYZE_PCA_WITHDATA", "Principal Component Analysis With Survival Data"},
        {"TOOLTIP_ANALYZE_PCA_WITHOUTDATA", "Principal Component Analysis Without Survival Data"},	
        	
	{"READY", "Ready"},	
	{"STATUSBAR_FILE_NEWPROJECT", "Create a new project"},
	{"STATUSBAR_FILE_OPENPROJECT", "Open a project"},
	{"STATUSBAR_FILE_CLOSEPROJECT", "Close a project"},
	{"STATATUSBAR_FILE_IMPORTDATA", "Import data"},
	{"STATUSBAR_FILE_SAVE", 				"Save changes"},
	{"STATUSBAR_FILE_EXPORTDATA", "Export data"},
	{"STATUSBAR_FILE_EXPORTREPORT", "Export the selected report"},
	{"STATUSBAR_FILE_EXPORTGRAPH", "Export graphs of the selected report"},		
	{"STATUSBAR_EDIT_COPY", 		 "Create a new copy of data"},			
	{"STATUSBAR_EDIT_DELETE",		"Delete a selected node"},
	{"STATUSBAR_ANALYZE_MAPPING", "Pre-process selected data"},
        {"STATUSBAR_ANALYZE_REPLACEMISSING", "Replace Missing Values"},
	{"STATUSBAR_ANALYZE_DESCSTATS", "Calculate descriptive statistics for the selected variables"},
	{"STATUSBAR_ANALYZE_FRQCOUNT", "Calculate the frequency of the selected variables"},        
	{"STATUSBAR_ANALYZE_BIVARIATE", "Performs bivariate correlation on the selected variables"},
	{"STATUSBAR_ANALYZE_PARTIAL", "Performs partial correlation on the selected variables"},
	{"STATUSBAR_ANALYZE_COX", "Performs Cox regression on the selected variables"},
	{"STATUSBAR_ANALYZE_HIER_CLUSTER", "Performs hierarchical clustering for the selected variables"},
        {"STATUSBAR_ANALYZE_HIER_CLUSTER_WITHOUT_SURVIVAL_DATA", "Performs hierarchical clustering without survival data for the selected variables"},
	{"STATUSBAR_ANALYZE_KMPLOTS", "Generate Kaplan-Meier plot for the selected variables"},	
	{"STATUSBAR_HELP", "Display help topics"},
        {"STATUSBAR_ANALYZE_FISHER","Performs Fisher's exact test on the selected variables"},
        {"STATUSBAR_ANALYZE_CHISQR","Performs Chi-square test on the selected variables"},
        {"STATUSBAR_ANALYZE_PCA","Performs principal component analysis for the selected variables"},
	{"STATUSBAR_ANALYZE_PCA_WITHOUT_SURVIVAL_DATA", "Performs principal component analysis without survival data for the selected variables"},
	{"STATUSBAR_TOOLS_DATA_FILTRATION", "Filter selected data"},
	{"STATUSBAR_COX", "Performing Cox Regression analysis..."},
	{"STATUSBAR_HC_PROGRESS_BAR", "Performing Hierarchical Clustering analysis..."},
	{"STATUSBAR_HC_MODAL", "Generate clusters for the selected linkage distance"},
	{"STATUSBAR_KM_MODAL", "Generate Kaplan-Meier plot for the selected variables"},
	{"STATUSBAR_EXPORT_DATA", "Exporting Data..."},
	{"STATUSBAR_EXPORT_GRAPH", "Exporting Graph..."},
	{"STATUSBAR_EXPORT_REPORT", "Exporting Report..."},
	{"FILE_CH_TOOLTIP", "Create New Project"},
	{"DP_FIRSTSHIFT_TOOPTIP", "Select the variable for preprocessing"},
	{"DP_FIRSTBACKWARD_TOOLTIP", "Unselect the variable"},
	{"DP_SECONDSHIFT_TOOLTIP", "Select the variable"},
	{"DP_SECONDBACKWARD_TOOLTIP", "Select the variable for preprocessing"},
	{"DP_THIRDBACKWARD_TOOLTIP", "Unselect the variable"}};
  
    
    /**
    * Returns the shared bundle instance
    */
    public static ResourceBundle getRBInstance()
    {
        // Gives callers the cached bundle itself, for example to enumerate keys with getKeys or to
        // fetch a value with getObject.
        return itsResourceBundle;
    }
    
    /**
    * Returns bundle object for a key
    * @param aKey
    * @return the selected bundle object.
    */

    public static String getValue(String aKey)
    {    
        // Resolves a key through the cached bundle. An unknown key throws MissingResourceException
        // and a null key throws NullPointerException, so "READY" returns "Ready" while "Ready"
        // fails.
        return (String)itsResourceBundle.getString(aKey);
    }    
    
    /**
    * Returns the key/value pairs of this bundle
    * @return Object[][]
    */
    public Object[][] getContents()
    {    
    	// Returns the static array itself. ListResourceBundle turns these pairs into its lookup
    	// table and rejects any row whose key or value is null.
    	return itsGenralContents;
    }
    
}
