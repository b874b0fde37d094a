/*
 * Maps keys to help resources: the help file name under TMA_HELPFILE and, for each screen or
 * report, the page to open. A page name may carry a part after '#' that names a place inside that
 * page. A static field loads this class through ResourceBundle by name, and the library reads the
 * pairs from getContents. The static getValue and getRBInstance then serve that single cached
 * instance to callers.
 */
package com.braderen.commons.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Several keys share one page and differ only in the part after '#', such as "Fisher.htm" and
 * "Fisher.htm#Recode". Pages are named on their own, and no path or base location is stored here.
 */
public class TMAHelpFileBundle extends ListResourceBundle
{
   /**
    * Initialized once with the default locale during class initialization, and reused by every
    * later call.
    */
   private static ResourceBundle itsResourceBundle = ResourceBundle.
      getBundle("com.braderen.commons.resource.TMAHelpFileBundle");

   /**
    * Constants to store Gneral contents
    */
   static final Object[][] itsGenralContents = {
	{"TMA_HELPFILE", "TMA_Foresight_Help.hs"},
	{"INTERNET_SET_HELP_INDEX", "Internet_Settings"},
	{"IMPORT_DATA_HELP_INDEX", "Import_Data.htm"},	
	{"DATA_PREPROCESSING_HELP_INDEX", "Data_Preprocessing.htm"},
        {"DATA_PREPROCESSING_VAR_TYPE_HELP_INDEX", "Introduction_to_Data_Preprocessing.htm#variable_type"},
        {"DATA_PREPROCESSING_VAR_LEVEL_HELP_INDEX", "Introduction_to_Data_Preprocessing.htm#measurement_level"},
	{"COX_REGRESSION_HELP_INDEX", "Cox_Regression.htm"},
        {"COX_REPORT_HELP_INDEX", "Cox_Regression.htm#Report"},	
	{"HC_HELP_INDEX", "Hierarchical_Clustering.htm"},
	{"USER_CLUSTERS_HELP_INDEX", "Hierarchical_Clustering.htm#Clustering"},
        {"HC_HELP_INDEX_WITHOUT_SURVIVAL", "Hierarchical_clustering_without_survival_.htm"},
        {"HC_HELP_INDEX_WITHOUT_SURVIVAL_BIOMARKER", "Hierarchical_clustering_without_survival_.htm#biomarker"},
        {"HC_HELP_INDEX_WITHOUT_SURVIVAL_PATIENT", "Hierarchical_clustering_without_survival_.htm#patient"},
        {"KMPLOT_HELP_INDEX", "Kaplan_Meier.htm"},    
	{"USER_PARTITIONS_HELP_INDEX", "Kaplan_Meier.htm#Partitioning"},
	{"EXPORT_DATA_HELP_INDEX", "Export_Data.htm"},
	{"EXPORT_REPORT_HELP_INDEX", "Export_Report.htm"},
	{"EXPORT_GRAPH_HELP_INDEX", "Export_Graph.htm"},
	{"DESC_STATS_HELP_INDEX", "Descriptive_Statistics.htm"},
	{"BVAR_CORRELATION_HELP_INDEX", "Bivarcorr.htm"},
	{"PARTIAL_CORRELATION_HELP_INDEX", "Parcorr.htm"},
	{"FISHER_EXACT_TEST_HELP_INDEX", "Fisher.htm"},
        {"FISHER_EXACT_TEST_RECODE_HELP_INDEX", "Fisher.htm#Recode"},
	{"DATA_FILTERING_HELP_INDEX", "DataFiltering.htm"},
	{"CHI_SQUARE_TEST_HELP_INDEX", "Chi.htm"},
	{"FREQUENCY_COUNT_HELP_INDEX", "Frequencycount.htm"},
	{"PCA_HELP_INDEX", "PCA.htm"},
        {"PCA_HELP_INDEX_WITHOUT_SURVIVAL", "PCA__without_survival_.htm"},
        {"PCA_HELP_INDEX_WITHOUT_SURVIVAL_CLUSTERING", "PCA__without_survival_.htm#modal"},
        {"RECODE_HELP_INDEX", "Bivarcorr.htm#Recode"},
        {"MULTICOLLINEARITY_HELP_INDEX", "Introduction_to_Multicollinearity.htm#VIF"},
       };
        
    /**
    * Returns the shared bundle instance
    */
    public static ResourceBundle getRBInstance()
    {
        // Returns the cached bundle for callers that need the ResourceBundle API directly.
        return itsResourceBundle;
    }
    
    /**
    * Returns bundle object for a key
    * @param aKey
    * @return the selected bundle object.
    */

    public static String getValue(String aKey)
    {    
        // Throws MissingResourceException for an unknown key. For example, "PCA_HELP_INDEX" yields
        // "PCA.htm", but "PCA" has no row.
        return (String)itsResourceBundle.getString(aKey);
    }    
    
    /**
    * Returns the key/value pairs of this bundle
    * @return Object[][]
    */
    public Object[][] getContents()
    {    
    	// Returns the static array itself; each row is a key followed by its help page.
    	return itsGenralContents;
    }
}
