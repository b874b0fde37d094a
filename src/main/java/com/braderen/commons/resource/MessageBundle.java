/*
 * Holds the English wording of the application's error, warning, confirmation and prompt messages,
 * and the titles of their dialogs, keyed by constant-style names and served through Java's
 * resource bundle lookup. It pairs a ListResourceBundle table with a static holder. The static
 * initializer asks ResourceBundle.getBundle for the bundle named after this class, which with no
 * locale-specific variant is a fresh instance of this class, and getValue and getRBInstance then
 * read from that one cached bundle. Many entries are pieces rather than whole sentences, such as a
 * head ending in a space or a tail starting with one, joined with a name or another entry.
 */
package com.braderen.commons.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * getBundle creates instances reflectively through the implicit public no-argument constructor, so
 * any constructor added here must be joined by a public no-argument one. Instances get their text
 * only from getContents.
 */
public class MessageBundle extends ListResourceBundle
{

	/**
	 * Shared by every caller of the static accessors and set exactly once, when the class
	 * initializes, after which the static methods only read it.
	 */
	private static ResourceBundle itsResourceBundle;

	static
	{
		// Static initializers run in source order, so this call happens before itsGenralContents
		// below is assigned, and code in this block that read the table directly would find it
		// null. The bundle is chosen for the default locale at that moment, and the cached field
		// keeps it even if the default locale changes later. If no bundle is found, the
		// MissingResourceException makes class initialization fail, and none of the static members
		// can then be used.
		itsResourceBundle = ResourceBundle.getBundle(MessageBundle.class.getName());
	}

	/**
	 * Each row is a String key and its text. The lookup keeps one text per key, so a key listed
	 * twice, as DF_OPERATOR_MISSING is, returns only one of its two texts. Entries with a leading
	 * space, such as FILE_NOT_EXIST or MULTI_COLL_REMOVE_MSG_FIRST, follow a name. Entries ending
	 * in a space, such as SCALE_MAX_LIMIT or CONSTANT_VARIABLE_ONE_1, precede one. "\n" splits
	 * dialog text into lines. Limits like 25 variables, 1000 records or ten clusters are fixed in
	 * the wording, not taken from any value.
	 */
	static final Object[][] itsGenralContents = new Object[][] {

			
			
					
	/*--------------------------File Message-------------------------*/
			{"FILE_NOT_EXIST"						, " not found."},
			{"FILE_NAME_INVALID"				,"File name is invalid."},
			{"PATH_INVALID"	 				,"Please enter a valid path."},
			{"REPLACE_EXIST_FILE"				,"already exists. \nDo you want to replace it?"},
			{"CONFIRM_FILE_REPLACE"				,"Confirm File Replace"},
			{"EXPORT_DATA_COMPLETED"		, " Data exported successfully."},
			{"EXPORT_GRAPH_COMPLETED"		, " Graph exported successfully."},
			{"EXPORT_GRAPH_NOT_COMPLETED"		, "Selected graph is not available."},
			{"EXPORT_REPORT_COMPLETED"      , " Report exported successfully."},
			{"EXPORT_DATA_INTERRUPTED"		, "Can't able to Exported."},
			{"BLANK_FILE_ERROR"					, "The file is blank."},
			{"FILE_CONTENT_BLANK"				, "The file has no data."},
			{"PERFORM_DATA_PREPROCESSING"		, "The data must be processed before analyzing it.\nDo you want to perform \u201cData Preprocessing\u201d ? "},
			{"PROCESSED_DATA_NOT_AVAILABLE"       , "Processed data is not available."},
			{"FILE_FORMAT_ERROR_PART1"			, "The file format is incorrect.\nPlease refer to "},
			{"FILE_FORMAT_ERROR_PART2"			, " section of the online help."},
			{"FILE_IMPORT_HELP_TITLE" , "\"Import Data\""},
			{"FILE_INUSE_ERROR"		      , "File may be in use by another person or program.\nPlease close all programs that may be using the file and try again."},
			{"POINTER_DEFAULT_LOCATION" ,"Please move the pointer away from the starting position before adding a new pointer."},
			{"POINTER_MAX_LIMIT"       , "A maximum of nine pointers are allowed."},
			{"POINTER_MAX_LIMIT_ONE", "A maximum of one pointer is allowed."},
			{"SCALE_MAX_LIMIT"     , "The maximum value is "},
			{"KM_LOGRANK_GROUPING_VARIABLE"     , "Please select a variable for grouping."},
			{"KM_LOGRANK_GROUPING_VARIABLE_TITLE"    , "Require Grouping Variable"},
			{"KM_LOGRANK_SCALE_LIMIT"     , "The range of values of the selected variable is too \nnarrow for further division."},
			{"KM_LOGRANK_SCALE_LIMIT_TITLE"    , "Value Out of Range"},
			{"LOG_RANK_MIN_GROUP"     , "Please select at least two groups for the Log-rank test."},
			{"OVER_ALL_LOG_RANK"     , "The variance-covariance matrix is singular. \nOverall log-rank statistics cannot be calculated."},
			{"KM_FAILD"     , "Data not available to generate the KM plot."},
			{"PATRIAL_LOG_RANK_FAILD"     , "At least two groups are required for the Log-rank test."},
			{"OVER_ALL_LOG_RANK_FAILD"     , "The variance-covariance matrix is singular. Overall log-rank statistics cannot be calculated."},
			{"CORRELATION_VARIABLE_CONSTANT_VALUE_TWO", "\n\nDo you want to select other variable(s)? (Y/N)"},
			{"CORRELATION_INSUFFICIENT_CUT_POINTS", "Please add a pointer to generate at least two groups."},
			{"CORRELATION_TRANSFORM_RATIO_VARIABLE", "Please transform the ratio variable into nominal/ordinal scale."},
			{"CORRELATION_LEAST_VAR_REQ", "Please select two independent variables."},
			{"CORRELATION_PHI_CRAMER", "Cramer's V is recommended because cross tabulation is not 2x2.\nContinue with Phi?"},
			
			{"SCALING_CONSTANT_VALUE", "The current position creates only one group.\nMove the pointer to create more groups."},
			
			{"DF_OPERATOR_MISSING", "First select an operator"},
			{"DF_OPERATOR_MISSING_TITLE", "Invalid Data"},
			
			{"COX_VARIABLE_SELECTION", "Please select at least one independent variable."},
			{"VARIABLE_CONSTANT_VALUE_TWO", "\n\nDo you want to continue? (Y/N)"},
			{"VARIABLE_CONSTANT_VALUE_ONE_SINGLE", "The following variable has constant value and will be ignored in the analysis:\n\n"},
			{"VARIABLE_CONSTANT_VALUE_ONE_MULTIPLE", "The following variables have constant values and will be ignored in the analysis:\n\n"},
			{"VARIABLE_CONSTANT_VALUE_TITLE", "Constant Values"},
			{"COX_NOT_CONVERGE", "The regression coefficients do not converge. No further analysis possible."},
			{"COX_MAX_VARIABLE_LIMIT_ERROR", "A maximum of 25 variables (including dummy variables) can be selected."},
			{"COX_MAX_VARIABLE_LIMIT_TITLE", "Value Out of Range"},
			{"MAX_PATIENT_ERROR", "A maximum of 1000 records are allowed.\nDo you want to continue?"},
			{"MAX_PATIENT_ERROR_TITLE", "Out of Range"},
			{"MULTI_COLL_REMOVE_MSG", "Multicollinearity found.\nWould you like to remove it?"},
			{"MULTI_COLL_REMOVE_MSG_FIRST", " was excluded from the analysis because of too high multicollinearity."},
			{"MULTI_COLL_REMOVE_MSG_FIFTH", " exhibits lower but significant multicollinearity."},
			{"MULTI_COLL_REMOVE_MSG_SECOND", " exhibits significant multicollinearity."},
			{"MULTI_COLL_REMOVE_MSG_THIRD", "Would you like to exclude it as well?"},
			{"MULTI_COLL_REMOVE_MSG_FOURTH", "Would you like to exclude it?"},
			{"LINEAR_DEPENDENT_MESSAGE_FIRST", "- "},
			{"LINEAR_DEPENDENT_MESSAGE_SECOND", " shows linear association with "},
			{"LINEAR_DEPENDENT_MESSAGE_THIRD", ", hence it has been dropped from the analysis."},
			{"COX_MARQUARDTS_ERROR",  "The Hessian matrix is singular. Regression coefficients cannot be estimated."},
			{"COX_STANDARD_ERROR",  "Calculation of Standard Error can not be performed."},
			{"COX_WALD_ERROR",  "Calculation of Wald's can not be performed."},
			{"COX_HAZARD_PLOT_ERROR",  "- Calculation of Hazard Plot can not be performed."},
			{"COX_SURVIVAL_PLOT_ERROR",  "- Calculation of Survival Plot can not be performed."},
			{"COX_SCHOENFELD_RESIDUAL_ERROR",  "Calculation of Schoenfeld Plot can not be performed."},
			{"COX_COX_SNELL_RESIDUAL_ERROR",  "Calculation of Cox Snell Plot can not be performed."},
			{"COX_MARTINGLE_RESIDUAL_ERROR",  "Calculation of Martingle Plot can not be performed."},
			{"COX_HAZARD_VALUE_ERROR",  "Calculation of Hazard Values can not be performed."},
			{"COX_SIGNIFICANCE_ERROR",  "Calculation of Significance can not be performed."},
			{"COX_OVER_ALL_CHISQUARE_ERROR",  "Calculation of Over All Chi-Square can not be performed."},
			
			{"DF_OPERATOR_MISSING", "Please select an operator."},
			{"DF_VALUE_MISSING", "Please select a value."},
			{"DF_MISSING_TITLE", "Invalid Data"},
			{"DF_NOCONDITION", "Please specify a criterion."},
			{"DF_NODATA", "No data meets the criteria."},
			{"DF_INVALID_EXPRESSION", "Invalid criteria."}, 
			{"DF_INVALID_EXPRESSION_TITLE", "Syntax Error"},
			{"DF_FILTRATIONNOT_POSSIBLE", "Reports are already available for this data set.\nTo filter, create a copy of the data?"},
			{"DF_REQUIRE_EVENT_MSG", "After filtration, the outcome variable must have atleast one value as event (1).\nPlease change the criteria."}, 
			{"DF_PERFORM_DATA_PREPROCESSING", "To filter, please pre-process the data. Continue?"},
			{"DF_NUMERICVALUES_MSG", "Only numeric values are allowed."},
			
			{"NO_VALUE_MESSAGE" , "Please enter new data file name."},
			
            /*-----------Data Preprocessing--------*/
			{"DP_NOOUTCOME_MSG"     ,  "Please specify a clinical outcome variable."},
			{"DP_NOTIME_MSG"        ,  "Please specify the time variable for outcome analysis."},
			
			
			{"DP_NOSURVIVALDATA_1",	"Survival analysis will not be available as "},
			{"DP_NOSURVIVALDATA_2", "Do you want to proceed?"},
			
			{"DP_NOSURVIVALDATA_MSG_WITHOUTDATA",	"\"Time\" and \"Outcome\" variables are not specified. Survival analysis will not be available.\n"},
			{"DP_NOTIME_MSG_WITHOUTDATA",	"\"Time\" is not specified. Survival analysis will not be available.\n"},
			{"DP_NOOUTCOME_MSG_WITHOUTDATA",	 "\"Outcome\" is not specified. Survival analysis will not be available.\n" },
			{"DP_NOINDEPENDENT_MSG", "Please specify at least one independent variable."},
			{"DP_ONEOUTCOME_MSG",   "Only one variable can be specified as 'Outcome'."},
			{"DP_ONETIME_MSG"    ,   "Only one variable can be specified as 'Time'."},
			{"DP_VARIABLE_NAME_MSG" , "Please enter a name for the selected variable."},
			{"DP_DUPLICATE_NAME_MSG", "The name already exists. Please specify another name."},
			{"DP_ALL_VALUES_REQUIRED_MSG" , "Please assign numeric values only or select an option from the drop down list."},
			{"DP_ALL_IGNORE_MSG", "All the distinct values of the variable are set to 'Ignore'.\nNo data is available for analysis."},
			{"DP_NOZERO_FORTIME_MSG", "The time variable cannot have the value zero."},
			{"DP_NONEGATIVE_FORTIME_MSG", "The time variable cannot have negative values."},
			{"DP_ZEROONE_FOROUTCOME_MSG", "The outcome variable must be 0 for no event or 1 for an event."},
			{"DP_NUMERICVALUES_MSG", "Please assign numeric values only or select an option from the drop down list."},
			{"DP_NODATA_MSG" , "No data is available for analysis."},
			{"DP_AUTOREPLACE_ERROR_MSG", "Auto replace facility is not available for Time/Outcome variables."},
			{"DP_NODATA_FORREPLACE_MSG", "None of the values qualify for auto replacement."},
			{"DP_DISTINCT_VALUES_ERROR_MSG" , "A maximum of ten distinct values are allowed for nominal/ordinal variables."},
			{"DP_REQUIRE_EVENT_MSG",  "The outcome variable must have atleast one value as event (1)."}, 
			{"DP_REMAPPINGNOT_POSSIBLE", "The data was preprocessed already.\nWould you like to copy the data and edit it again?"},
			{"DP_FILTEREDDATA_PRESENT", "Pre-precessing will overwrite filtered data. Continue?"},
			{"DP_FRACTIONAL_MSG", "Fractional values are not allowed for nominal/ordinal variables."},
			{"DP_INVALID_CHARACTERS", "A variable name can contain following characters:\nalphabets, numbers, underscore ('_')."},
			{"DP_INVALID_LENGTH", "Variable name can not exceed 15 characters."},
			{"DP_INVALID_VALUE_TIME", "Please assign a value greater than zero or select from the drop down list."},
			{"DP_INVALID_VALUE_OUTCOME", "Please assign (0) for non-occurrence of an event and (1) for occurrence \nor select from the drop down list."},
			
			/*------------Clustering-------------*/
						
			{"HC_INSUFFICIENT_CLUSTERS" , "Please move the slider to generate at least two clusters."},
			{"HC_INSUFFICIENT_CLUSTERS_TITLE" , "Insufficient Clusters"},
			{"HC_LEAST_VAR_REQ", "Please select at least two independent variables."},
			{"HC_LEAST_VAR_REQ_BIOMARKERS", "Please select at least three independent variables."},
			{"HC_SLIDER_TOOLTIP" , "Move slider to cut the dendrogram"},
			{"HC_CLUSTER_OVERFLOWED", "A maximum of ten clusters are allowed."},
			{"HC_CLUSTER_UNDERFLOWED", "No cluster formed. Please drag the cluster cutter to another position."},
			{"HC_MAX_VARIABLE_LIMIT_ERROR", "The application can not process more than 25 variables."},
			{"HC_MAX_VARIABLE_LIMIT_TITLE", "Value Out of Range"},
			
			/*----------Descriptve-----------------*/
			{"DESC_SHORT_OF_VARS", "Please select at least one variable."},
			
			/*---------PCA-------------------*/
			{"PCA_SHORT_OF_VARS", "Please select at least three variables."},
			{"PARTIAL_CORR_SHORT_OF_VARS", "Please select two independent variables and at least one controlling variable."},
			{"PCA_SHORT_OF_CLUSTERS" , "Atleast two groups are required for the analysis."},
			{"WHICH_SURVIVAL_DATA_1", "Following survival information is also selected for clustering."},
			
			{"MAX_VARIABLE_LIMIT_ERROR", "The application can not process more than 25 variables."},
			{"MAX_VARIABLE_LIMIT_TITLE", "Value Out of Range"},
			
			{"CONSTANT_VARIABLE_ONE_1", "The variable "},
			{"CONSTANT_VARIABLE_ONE_2", " has constant value. Analysis cannot be performed."},
			{"CONSTANT_VARIABLE_MANY_1", "The variables "},
			{"CONSTANT_VARIABLE_MANY_2", " have constant values. Analysis cannot be performed."},

			{"PARTIAL_CORRELATION_NEGATIVE_DEGREE_OF_FREEDOM_ERROR", "The number of records of clinical data should at least be equal to the number of variables."}
  					
	};

	/**
	 * Gives callers the cached bundle itself, for code that needs ResourceBundle methods such as
	 * getKeys or containsKey rather than one string.
	 */
	public static ResourceBundle getRBInstance()
	{
		return itsResourceBundle;
	}


	/**
	 * Required by ListResourceBundle, which calls it to obtain the rows when it builds its
	 * key-to-text lookup. The method does no loading of its own.
	 */
	public Object[][] getContents()
	{
		// Returns the one static table shared by all instances, so every instance created by
		// getBundle exposes the same rows, and each key in it must be a String.
		return itsGenralContents;
	}

	public static String getValue(String inKey)
	{
		// Looks the key up in the cached bundle. An unknown key throws MissingResourceException
		// and a null key throws NullPointerException, so a missing entry surfaces as an exception
		// rather than as blank text. Joining pieces works like this:
		// getValue("CONSTANT_VARIABLE_ONE_1") + "Age" + getValue("CONSTANT_VARIABLE_ONE_2") gives
		// The variable Age has constant value. Analysis cannot be performed. Likewise,
		// FILE_FORMAT_ERROR_PART1, FILE_IMPORT_HELP_TITLE and FILE_FORMAT_ERROR_PART2 joined in
		// that order give two lines, ending Please refer to "Import Data" section of the online
		// help.
		return itsResourceBundle.getString(inKey);
	}

}
