/*
 * Supplies the English user-interface text for dialogs, tables, buttons, file choosers and
 * progress bars as a key-to-string table. The class is itself a ListResourceBundle whose
 * getContents hands back one static two-column array. Its static initializer asks
 * ResourceBundle.getBundle for this same class name, so the shared bundle held in
 * itsResourceBundle is built from that array. Callers either look text up by key through getValue
 * or fetch the bundle itself through getRBInstance. Both read the one static field, which is set
 * once when the class is first initialized and is never reassigned in this class.
 */
package com.braderen.commons.resource;

/**
 * Each row of the contents array pairs a String key with its display string, since
 * ListResourceBundle requires String keys. A lookup matches the key text exactly, and a key not
 * found throws MissingResourceException rather than returning null.
 */
public class LabelBundle extends java.util.ListResourceBundle {
	/**
	 * Loaded once, during class initialization, for the default locale. The base name is this
	 * class's own fully qualified name, so unless a locale-specific variant exists, the returned
	 * bundle serves this file's array. If no bundle can be found, getBundle throws
	 * MissingResourceException. That surfaces as ExceptionInInitializerError on first use of the
	 * class and leaves both static accessors unusable.
	 */
	private static java.util.ResourceBundle itsResourceBundle = java.util.ResourceBundle
			.getBundle("com.braderen.commons.resource.LabelBundle");

	/**
	 * Returns the shared, already loaded bundle rather than creating a new instance, so every
	 * caller sees the same lookup. Use it where code needs the ResourceBundle API, such as
	 * getKeys, getObject or passing the bundle on, instead of a single string.
	 */
	public static java.util.ResourceBundle getRBInstance() {
		return itsResourceBundle;
	}

	/**
	 * Delegates to getString on the shared bundle. A null key throws NullPointerException, and a
	 * key absent from the table throws MissingResourceException. A non-String value would throw
	 * ClassCastException, but every value in this file's array is a String. For example,
	 * getValue("RESET_BTN") yields "Reset" and getValue("KM_GRAPH_X_TITLE") yields "Time".
	 */
	public static String getValue(String key) {
		return itsResourceBundle.getString(key);
	}

	/**
	 * Rows are {key, value} pairs grouped by feature under the section comments. Some values are
	 * fragments to be joined with runtime text, so they keep their leading or trailing spaces. For
	 * instance, " records" begins with a space so it can follow a number, and
	 * KM_LOG_RANK_SCALE_LBL_FIRST and _SECOND wrap a name, as in "Selected position of variable
	 * (Age) on scale is: ". Values starting with <html> carry markup and use <br> tags for their
	 * line breaks. Keys such as ASSIGN_NAME_TBALE_HEADER must stay exactly as written, since
	 * lookup matches the literal key text.
	 */
	static final Object[][] itsGenralContents = {
			{ "FILE_IMPORT_DIALOG_TITLE", "Import Data" },
			{ "SNO_COL_HEADER", "Record No." },
			{ "NUMBER_RECORD", " records" },
			{ "DIALOG_BUTTON_HELP", "Help" },
			{ "VARIABLE_COL_HEADER", "Variable" },
			{ "SCALE_COL_HEADER", "Level" },
			{ "RESET_BTN", "Reset" },
			{ "TIME_TXT_LBL", "Time:" },
			{ "CENSOR_TXT_LBL", "Outcome:" },
			{ "INDEPENDENT_VARIABLES_PANEL_TITLE", "Independent variables" },
			{ "INDEPENDENT_VAR_PANEL_TITLE", "Independent variables" },
			{ "SELECTED_VARIABLES_PANEL_TITLE", "Selected variables" },
			{ "SELECTED_VARIABLE_PANEL_TITLE", "Selected variables" },
			{ "CONTROLLING_VARIABLES_PANEL_TITLE", "Controlling variables" },
			{ "REPORT_TOP_LABEL", "Top" },
			{ "DUMMY_COL_HEADER", "Categorical" },
			{ "COLLINEAR_VAR1_HEADER", "Variable1" },
			{ "COLLINEAR_VAR2_HEADER", "Variable2" },
			{ "REPORT_BTN", "Report..." },
			{ "SELECTALL_BTN", "Select All" },
			{ "CLEARALL_BTN", "Clear All" },
			{ "COX_DIALOG_LBL", "Select independent variables from the list." },
			{ "MULTI_COLL_DIALOG_LBL",
					"Select an independent variable from each pair to include it in the analysis." },
			{ "COX_DUMMY_VARIABLE_LBL",
					"<html><body>Dummy variables will be created for&nbsp;&nbsp;&nbsp;<br>\"Categorical\" variable.</body></html>" },
			{ "WALD_CHK", "Wald Statistics" },
			{ "SIG_CHK", "Significance Value" },
			{ "SE_CHK", "Standard Error" },
			{ "HAZARD_RATIO_CHK", "Hazard Ratio" },
			{ "HAZARD_PLOT_CHK", "Hazard" },
			{ "SURVIVAL_PLOT_CHK", "Survival" },
			{ "COXSNELL_RESIDUAL_CHK", "Cox-Snell Residual" },
			{ "MARTINGLE_RESIDUAL_CHK", "Martingle Residual" },
			{ "SCHONFELD_RESIDUAL_CHK", "Schonfeld Residual" },
			{ "MULTI_COLLINEAR_CHK",
					"Check multicollinearity for selected variables" },
			{ "REPORT_OPTION_PANEL_TITLE", "" },
			{ "MODEL_STAT_PANEL_TITLE", "Model statistics" },
			{ "PLOT_TYPE_TITLE", "Plot types" },
			/*
			 * COX CR SR DIALOGS
			 */
			{ "COX_DIALOG_TITLE", "Cox Regression" },
			{ "MULTI_COLLINEAR_CHECKBOX_PANEL_TITLE", "Multicollinearity" },
			{ "MULTICR_DIALOG_TITLE", "Remove Multicollinearity" },
			{ "MULTICR_DIALOG_INFO_MSG",
					"Select an independent variable from each pair to include it in the analysis. " },
			{ "MULTICR_PANEL_TITLE", "Multicollinear variables" },
			{ "COX_REPORT_DIALOG_TITLE", "Cox Regression: Report Options" },
			{ "COX_PROGRESS_BAR_TITLE", "Performing Cox Analysis..." },
			{ "COX_PROGRESS_BAR_MESSAGE", "" },

			/*
			 * Kaplan Meier
			 */

			{ "ADD_BTN_PTR", "Add Pointer" },
			{ "REMOVE_BTN_PTR", "Remove Pointer" },
			{ "STRATA_TXT_LBL", "Grouping Variable:" },
			{ "KM_LOG_RANK_SCALE_LBL_FIRST", "Selected position of variable (" },
			{ "KM_LOG_RANK_SCALE_LBL_SECOND", ") on scale is: " },
			{ "KM_LOG_RANK_SCALE_LBL_WITH_VALUE",
					"Position of the selected pointer on the scale is: " },
			{
					"KAPLAN_MEIER_DIALOG_LBL",
					"Select an independent variable from the list." },
			{
					"KM_LOG_RANK_MODEL_DIALOG_LBL",
					"Add a pointer and move it along the scale till the desired partitions are obtained." },
			{ "ADD_REMOVE_POINTER_LBL",
					"<html>Add multiple pointers to <br>create partitions of data.</html>" },

			{ "GROUPS_LBL", "Groups" }, { "PATIENT_ID_LBL", "Record nos." },
			{ "VARIABLE_ID_LBL", "Variables" },

			{ "KM_PROGRESS_BAR_TITLE", "Performing Kaplan-Meier..." },
			{ "KM_PROGRESS_BAR_MESSAGE", "" },

			{ "KM_LOGRANK_DIALOG_TITLE", "Kaplan-Meier Plots" },
			{ "KM_LOGRANK_MODAL_DIALOG_TITLE", "Kaplan-Meier Analysis" },

			{ "KM_PLOT_TITLE", "Kaplan-Meier Plots" },
			{ "DATA_TABLE_TITLE", "Data" },
			{ "LOG_RANK_TITLE", "Log-rank Values (p-values)" },
			{ "DATA_TABLE_TITLE_BIOMARKER", "Variable Information" },
			{ "CORRELATION_TITLE", "Correlation Coefficient (p-values)" },
			{ "PAIRED_LOGRANK_SIGNIFICANCE_SUBSECTION_TITLE", "Pairwise: " },
			{ "OVER_ALL_PVALUE_LABEL", "Overall: " },
			{ "KM_GRAPH_TITLE", "" }, { "KM_GRAPH_X_TITLE", "Time" },
			{ "KM_GRAPH_Y_TITLE", "Cumulative probability" },

			/*
			 * Data Import
			 */
			{ "BROWSE_BTN", "Browse..." },

			// Data Import Nodes
			{ "FIRST_ROW_HEADER_CHK", "First row contains column headers." },
			{ "FILE_NAME_NOT_ENTERED", "Please select a file." },

			// File Format
			{ "CSV_TXT_FILE_RBT", "Text" }, { "XLS_FILE_RBT", "Microsoft Excel " },

			// Delimiter
			{ "COMMA_FILE_RBT", "Comma" }, { "SEMICOLON_FILE_RBT", "Semicolon" },
			{ "OTHER_FILE_RBT", "Others" }, { "TAB_FILE_RBT", "Tab" },
			{ "SPACE_FILE_RBT", "Space" },

			// Quotation Mark
			{ "SINGLE_QUOT_RBT", "Single Quote( ' )" },
			{ "DOUBLE_QUOT_RBT", "Double Quotes( \" )" }, { "NONE_QUOT_RBT", "None" },

			// In Case of Txt File
			{ "FILE_TYPE_LBL", "File Type:" }, { "FILE_NAME_LBL", "File Name:" },

			// In Case of Excel File
			{ "SHEET_NAME_LBL", "Sheet Name:" }, { "SHEET_LBL", "Select a sheet." },

			// Panel Titles
			{ "INPUT_FILE_PANEL_TITLE", "Select file" },
			{ "INPUT_SETTING_PANEL_TITLE", "File settings" },
			{ "INPUT_FIELD_DELIMITER_PANEL_TITLE", "Field delimiter" },
			{ "INPUT_TEXT_ENCLOSED_PANEL_TITLE", "Text enclosed in" },
			{ "FILE_CONTENT_PANEL_TITLE", "File preview" },

			/*
			 * File Descriptions
			 */
			{ "ALL_TEXT_FILE_DESCREPTION", "All Text Files" },
			{ "TXT_FILE_DESCREPTION", "Text Documents" },
			{ "CSV_FILE_DESCREPTION", "CSV Documents" },
			{ "XLS_FILE_DESCREPTION", "Microsoft Excel Documents" },
			{ "HTML_FILE_DESCREPTION", "HTML Documents" },
			{ "PDF_FILE_DESCREPTION", "Adobe PDF Files" },
			{ "JPG_FILE_DESCREPTION", "JPEG Files" },
			{ "PNG_FILE_DESCREPTION", "PNG Files" },

			/*
			 * Types of Variable
			 */
			{ "SURVIVAL_VARIABLE_LBL", "Time" },
			{ "CENSOR_VARIABLE_LBL", "Outcome" },
			{ "COVARIATE_VARIABLE_LBL", "Covariate" },

			{ "NOMINAL_LBL", "Nominal" },
			{ "ORDINAL_LBL", "Ordinal" },
			{ "RATIO_LBL", "Ratio" },

			// General
			{ "VARIABLE_NAME_LBL", "Name:" },
			{ "DATA_TYPE_LBL", "Type in Data File:" },

			/**
			 * Hierarchical clustering
			 */
			{ "HC_PROGRESS_BAR_TITLE", "Performing Hierarchical Clustering..." },
			{ "HC_PROGRESS_BAR_MESSAGE", "" },
			{ "HC_CLUSTER_COUNT_LABEL", "Number of Clusters: " },
			{ "HC_LINKAGE_DISTANCE_LABEL", "             Linkage Distance: " },
			{ "HC_MAIN_DIALOG_TITLE",
					"Hierarchical Clustering With Survival Data" },
			{ "HCW_MAIN_DIALOG_TITLE",
					"Hierarchical Clustering Without Survival Data" },
			{ "HC_MODEL_DIALOG_TITLE", "Hierarchical Clustering Analysis" },
			{
					"HC_DIALOG_TITLE",
					"Select at least two independent variables from the list." },
			{
					"HC_DIALOG_TITLE_BIOMARKERS",
					"Select at least three independent variables from the list." },
			{
					"PARTIAL_DIALOG_TITLE",
					"Select two independent variables and at least one controlling variable from the list." },

			{ "HC_HELP_MESSAGE",
					"Move the slider to generate clusters of patients." },
			{ "HC_HELP_MARKER_MESSAGE",
					"Move the slider to generate clusters of biomarkers." },

			/**
			 * Data Report
			 */
			{ "SELECTED_DATA_LBL", "Selected Data:" },
			{ "ORIGINAL_DATA_FILE_LBL", "Original" },
			{ "PROCESSED_DATA_FILE_LBL", "Processed" },
			{ "EXPORT_FILE_LBL", "Export to File:" },
			{ "FILE_TYPE_LBL", "File Type:" },
			{ "DATA_TITLE", "Data:" },

			/**
			 * Data Report
			 */
			{ "SELECTED_REPORT_LBL", "Selected Report:" },

			/** Data Preprocessing */
			{ "ENTER_NODENAME_LBL", "Enter the name:" },
			{ "APPND_NEW_LABEL", "_New" },
			{ "ASSIGN_NAME_TBALE_HEADER", "Assigned Name" },
			{ "VARIABLE_NAME_TBALE_HEADER", "Variable Name" },
			{ "LEVEL_TBALE_HEADER", "Level" },
			{ "DESCSTATS_DIALOG_LBL", "Select variables from the list." },
			{ "DP_DUPLICATENAME_DLGLBL", "Duplicate Variable Name" },
			{ "DP_INVALIDVALUE_LBL", "Invalid Value" },
			{ "DP_BLANKCOLUMN_LBL", "Blank Column" },

			{ "", "" },
			{ "PARTIAL_CORRELATION_PROGRESS_BAR_MESSAGE", "" },
			{ "NEW_VAL_HEADER", "New Value" },
			{ "CLASS_INTERVAL_HEADER", "Class Interval" },
			{
					"PARTIAL_CORRELATION_PROGRESS_BAR_TITLE",
					"Performing Partial Correlation..." },
			{ "BIVARIATE_CORRELATION_DIALOG_LBL",
					"Select two independent variables from the list." },
			{ "VARIABLE_NATURE_LBL",
					"Relationship between pairs of variables" },
			{
					"COEFFICIENT_LBL",
					"<html><body>Based on the measurement levels of the selected variables, the correlation<BR>coefficients are:</body></html>" },
			{
					"TRANSFORMATION_LBL",
					"<html><body>Recode the ratio or ordinal variable<br>into nominal/ordinal variable.</body></html>" },
			{ "VARIABLE_NAME_LBL", "Name: " },
			{ "VARIABLE_TYPE_LBL", "Level: " },
			{ "TRANSFORM_BTN", "Recode..." },
			{ "VAR_INFO_TITLE", "Variable Information" },
			{
					"NONPARM_DLG_LABEL",
					"Select two independent variables from the list." },
			{ "TRANSFORMATION_PANEL_TITLE", "Recode" },
			{ "COEFFICIENT_PANEL_TITLE", "Correlation coefficients" },
			{ "BIVARIATE_CORRELATION_DIALOG_TITLE",
					"Bivariate Correlation Analysis" },

			{ "RECODING_DIALOG_TITLE", "Recode" },
			{
					"SCALING_MODEL_DIALOG_LBL",
					"Add a pointer and move it along the scale till the desired partitions are obtained." },
			{ "INFO_SCALING_MODEL_DIALOG_LBL",
					"Recoding is essential for the ratio variable." },
			{
					"FISHER_INFO_SCALING_MODEL_DIALOG_LBL",
					"Recoding is essential for the variable having more than two distinct values." },
			{
					"FISHER_RECODE_LBL",
					"<html><body>Recode the selected variable into two<br>distinct values.</body></html>" },
			{ "FISHER_CORRELATION_DIALOG_LBL",
					"Select two independent variables from the list." },
			{ "FISHER_DIALOG_TITLE", "Fisher's Exact Test" },

			{ "CHI_SQR_TITLE", "Chi-square Test" },
			{
					"CHI_SQUARE_RECODE_LBL",
					"<html><body>Recode the selected variable into<br>nominal/ordinal variable.</body></html>" },

			{ "", "" },

			{ "VARIABLE_COL_HEADER", "Variable" },
			{ "OPERATOR_COL_HEADER", "Operator" },
			{ "VALUE_COL_HEADER", "Value" },

			{ "", "" },

			{ "ADD_BTN", "Add" },
			{ "REMOVE_BTN", "Remove" },
			{ "SHIFT_BTN", ">" },
			{ "AND_BTN", "AND" },
			{ "OR_BTN", "OR" },
			{ "LEFT_BRACKET_BTN", "(" },
			{ "RIGHT_BRACKET_BTN", ")" },
			{ "CLEAR_BTN", "Clear" },
			{ "UNDO_BTN", "Undo" },
			{ "FILTER_PREVIEW_BTN", "Preview Filtered Data" },
			{ "DONE_BTN", "Done" },
			{ "CONTINUE_BTN", "Continue" },

			// Panel Titles
			{ "FILTERED_DATA_PANEL_TITLE", "Filtered data preview" },
			{ "FILTERED_DATA_TITLE", "For Criteria: " },
			{ "EXPRESSION_PANEL_TITLE", "Criteria" },
			{ "CONDITION_LBL", "Filtration Criteria: " },
			{ "FILTERING_CONDITION_PANEL_TITLE", "Filtering condition" },

			/**
			 * Distributions
			 */
			{ "FRQ_COUNT_DIALOG_TITLE", "Frequencies" },
			{ "DESC_STATS_DIALOG_TITLE", "Descriptives" },
			{ "_PANEL_TITLE", "" },
			{ "_PANEL_TITLE", "" },
			{ "_PANEL_TITLE", "" },
			{ "", "" },
			{ "PCA_DIALOG_TITLE", "Principal Component Analysis With Survival Data" },
			{ "PCAW_DIALOG_TITLE", "Principal Component Analysis Without Survival Data" },
			{ "PCA_DIALOG_LBL", "Select at least three independent variables from the list." }, 
			{ "PCA_SCATTER_PLOT_LBL", "Scatter Plot" }
	};

	/**
	 * Called by ListResourceBundle to build its key lookup. It returns the static array itself,
	 * not a copy, so every instance shares it. Altering a row through this reference would change
	 * the text every caller of this bundle sees.
	 */
	public Object[][] getContents() {
		return itsGenralContents;
	}

	/**
	 * Empty entry point; running the class directly performs no work and loads nothing beyond
	 * class initialization.
	 */
	public static void main(String[] args) {
	}

}
