/*
 * Supplies the English text for analysis reports (titles, section headings, column labels and
 * message fragments) as a key/value table served by the standard ResourceBundle machinery. The
 * class is both the bundle and its access point. A static field loads the bundle by this class's
 * own name, the library instantiates the class and reads the table through getContents, and the
 * static getValue and getRBInstance give callers that one shared instance. Lookups go by exact
 * key, and every value is a string.
 */
package com.braderen.commons.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * ListResourceBundle needs only getContents and builds its lookup table from the returned pairs,
 * so adding a label means adding a row with a unique key to the array. Some values are fragments
 * rather than whole phrases. With a cut-off of 10, "x <= " and " < x" give "x <= 10" and "10 < x".
 * The two CHI_WARNING pieces read as a sentence once a cell count goes before the first and a
 * percentage between them: "3 cells (25 % of total cells) have expected frequencies less than 5."
 */
public class ReportBundle extends ListResourceBundle
{
   /**
    * Loaded once during class initialization with the default locale. getBundle looks for a
    * locale-suffixed class first and falls back to this base class, and it caches the result, so
    * both static accessors below read the same instance.
    */
   private static ResourceBundle itsResourceBundle = ResourceBundle.
      getBundle("com.braderen.commons.resource.ReportBundle");

   /**
    * Constants to store Gneral contents
    */
   static final Object[][] itsGenralContents = {
	{"COX_ANALYSIS_REPORT_TITLE", "Cox Regression"},
	{"KMLR_ANALYSIS_REPORT_TITLE", "Kaplan-Meier Analysis"},
	{"HC_ANALYSIS_REPORT_TITLE", "Hierarchical Clustering"},
	{"INTERPRETATION", "Interpretation "},
	{"VALUES", "Values"},
	{"FREQUENCY", "Frequency"},
	{"FISHER_ANALYSIS_REPORT_TITLE", "Fisher's Exact Test"},
	{"CHISQR_ANALYSIS_REPORT_TITLE", "Chi-square Test"},	
        {"CORRELATION_COEFFICIENT_SECTION_TITLE", "Correlation coefficient (Significance)"},
	{"PCA_ANALYSIS_REPORT_TITLE", "Principal Component Analysis"},
	{"BIVARIATECORRELATION_ANALYSIS_REPORT_TITLE", "Bivariate Correlation"},
	{"FREQUENCYCOUNT_ANALYSIS_REPORT_TITLE", "Frequencies"},
	{"PARTIALCORRELATION_ANALYSIS_REPORT_TITLE",  "Partial Correlation"},
        {"CORRELATION_SECTION_TITLE", "Correlation"},
        {"CORRELATION_ASTRIX_INDICATOR", "'*' represents that the correlation cannot be calculated."},
	{"CONTINGENCY_TABLE_SECTION_TITLE", "Contingency table"},	
	{"VAR_COL_LBL", "Variable"},
	{"MEAN_COL_LBL", "Mean"},
	{"OVERALL_TITLE", "Overall: "},
	{"", ""}, 
	{"GROUPDATA_INFO", "Records in different groups"},
	{"GROUP_LBL", "Group"},
	{"GROUP_NO", "Group No."},	
	{"COVARIATE_MEAN_SECTION_TITLE", "Variable means"},
	{"COVARIATE_MEAN_SECTION_TITLE_NEW", "Arithmetic mean"},
	{"TITLE_SECTION_TITLE", "Statistics"},
	{"ERROR_MESSAGES_SECTION_TITLE", "Error/Status Messages"},
	{"CUT_OFF_SECTION_TITLE", "Groups based on selected cut-offs"},
	{"TABLE_RESULT_SECTION_TITLE", "Variables in the equation"},
	{"LOG_LIKELIHOOD_SECTION_TITLE", "Log likelihood"},
	{"DUMMYVARIABLES_SECTION_TITLE", "Indicator parameter coding"},
	{"HAZARDPLOT_SECTION_TITLE", "Hazard plot"},
	{"SURVIVALPLOT_SECTION_TITLE", "Survival plot"},
	{"KM_GROUP_SECTION_TITLE", "Survival/Recurrence time statistics for different groups"},
	{"LOGRANK_SIGNIFICANCE_SECTION_TITLE", "Log-rank statistics (Significance)"},	
	{"PAIRED_LOGRANK_SIGNIFICANCE_SUBSECTION_TITLE", "Pairwise: "},
	{"KMPLOT_SECTION_TITLE", "Kaplan-Meier Plots "},
	{"LESS_THEN_LABEL", "x <= "},
	{"GREATER_THEN_LABEL", " < x"},
        {"MEASURE_SCALE", "Measurement level of variables"},
        {"VARIABLE", "Variable: "},
	{"HC_PLOT", "Dendrogram"},
	{"SURVIVAL_TIME_STATS", "Survival/Recurrence time statistics for different clusters"},
        {"COVARIATE_MEAN_MEDIAN", "Mean and Median of variables"},
	{"COV_MEAN", "Mean:"},
	{"COV_MEDIAN", "Median: "},
        {"CLUSTER_DATA", "Records in different clusters"},
        {"VARIABLE_DATA", "Variables in different clusters"},
	{"CLUSTER_LBL", "Cluster"},
	{"CLUSTER_NO", "Cluster no."},
	{"NOMINAL_ORDINAL_CUT_OFF_LABEL", "Variable Values"},
	{"RATIO_CUT_OFF_LABEL", "Class Interval"},
	{"CASE_LBL", "Cases"},
	{"EVENT_LBL", "Events"},
	{"CENSOR_LBL", "Censored"},	
	{"MEDIAN_LBL", "Median"},	
	{"MEAN_LBL", "Mean"},
	{"SE_LBL", "Standard Error"},
	{"CLUSTER_HASH_LBL", "Cluster"},
	{"INDICATOR_PARAMETER_TITLE", "Indicator parameter coding for the nominal variables"},
	
	{"RANKING_TITLE", "Ranking for the values of ordinal variables"},
	
	{"KM_PLOT_SECTION_NAME", "KMPlot"},
	{"HAZARD_PLOT_SECTION_NAME", "HazardPlot"},
	{"SURVIVAL_PLOT_SECTION_NAME", "SurvivalPlot"},
        {"HC_PLOT_SECTION_NAME", "Dendrogram"},
        
        {"DS_REPORT_TITLE", "Statistics for selected variables"},
        {"DS_MEAN_LBL", "Mean"},
        {"DS_MEDIAN_LBL", "Median"},
        {"DS_SD_LBL1", "Standard"},
        {"DS_SD_LBL2", "Deviation"},
        {"DS_MIN_LBL", "Minimum"},
        {"DS_MAX_LBL", "Maximum"},
        {"DS_RANGE_LBL", "Range"},
        
        {"PCA_COMPONENT_LBL", "Component"},
        {"PCA_PER_VARIATION", "Percent variation"},
        {"PCA_CUM_VARIATION", "Cumulative percent variation"},
        {"PCA_TOTAL_VARIANCE", "Total variance explained"},
        {"PCA_COMPONENT_MATRIX", "Component matrix"},
        {"PCA_PLOT", "Scatter Plot"},
        {"PCA_PLOT_SECTION_NAME", "Scatter"},
	
  	{"FREQ_COUNT_REPORT_TITLE", "Frequency Count"},
	{"ORI_VAR_LBL", "Original Value"},
	{"MAP_VAR_LBL", "Mapped Value"},
	{"FRQ_COUNT_LBL", "Frequency"},
        {"TEST_STATISTIC_TITLE", "Test statistics"},
        {"CHI_WARNING1", " cells ("},
        {"CHI_WARNING2", " % of total cells) have expected frequencies less than 5."},
        
        {"COLLINEARITY_SECTION_TITLE", "Multicollinearity"},
        {"COLLINEARITY_WARNING_PARA_TITLE", "Warning"},};
        
   /**
    * Returns the shared bundle instance
    */
    public static ResourceBundle getRBInstance()
    {
        // Exposes the cached bundle so callers can use the full ResourceBundle API, such as
        // getKeys or getObject, rather than the string-only getValue.
        return itsResourceBundle;
    }
    
    /**
     * Returns bundle object for a key
     * @param aKey
     * @return the selected bundle object.
    */

    public static String getValue(String aKey)
    {    
        // getString throws MissingResourceException when no row has the key, and
        // NullPointerException for a null key. For example, "CLUSTER_LBL" returns "Cluster", while
        // a lookup for "Cluster" fails.
        return (String)itsResourceBundle.getString(aKey);
    }    
    
    /**
     * Returns the key/value pairs of this bundle
     * @return Object[][]
     */
    public Object[][] getContents()
    {    
           // Returns the static array itself, not a copy; each row holds a key and then its text.
           return itsGenralContents;
    }
    
    public static void main(String[] args)
    {
    }
}
