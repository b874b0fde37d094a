/*
 * Supplies the fixed English labels for HC report text as a list resource bundle, loaded once into
 * a static field and read through getValue. Most labels end in a colon and a space so callers
 * append the value straight after, as in "Number of clusters: " + 4.
 */
package com.braderen.domainmodules.hc.report;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class HCReportLabelBundle extends ListResourceBundle{

    /**
     * Loads this class by its own name at class initialisation, so the array returned by
     * getContents below is what the bundle serves.
     */
    static private ResourceBundle bundle = ResourceBundle.getBundle("com.braderen.domainmodules.hc.report.HCReportLabelBundle");

    public static ResourceBundle getRBInstance(){
        return  bundle;

    }

   //Returns the value corresponding to the key
    public static String getValue(String strKey){
        // An unknown key throws MissingResourceException instead of returning null.
        return bundle.getString(strKey);

    }


   /**
    * Keys are looked up by the report generators; a key missing here fails at lookup time rather
    * than at compile time.
    */
   static final Object[][] itsGenralContents = {

        {"TOTAL_CASE_LBL" , "Total number of cases: "},

        {"VARIABLE_FOR_CLUSTERING", "Variables used in clustering: "},

        {"VARIABLES_TO_BE_CLUSTERED", "Variables to be clustered: "},

        {"LINK_METHOD_LBL" ,"Linkage method: "},

        {"DUMMY_VAR", "Dummy Variables"},

        {"LR_P_VAL_LBL" , "log-rank (p-value): "},

        {"LINKAGE_DISTANCE" ,"Selected linkage distance: "},

        {"NO_OF_CLUSTER", "Number of clusters: "},

        {"NOMINAL_SCALE","Nominal variables: "},

        {"ORDINAL_SCALE","Ordinal variables: "},

        {"RATIO_SCALE","Ratio variables: "},

        {"NO_VAR_FOUND","No variable"},

        {"KM_GRAPH_X_STRING" , "Time"},

        {"KM_GRAPH_Y_STRING" ,"Cumulative probability"},

        {"KM_GRAPH_LEGEND_STRING" ,"Cluster"},

        {"KM_GRAPH_TITLE_STRING" , "Kaplan-Meier functions"},

        {"LRPANEL_LBL_FIRST" , "Cluster"},

        {"LRPANEL_LBL_SECOND" , "No."},

         {"VARIABLE_NAME_HEADER", "Variable Name"},
        {"ASSIGN_NAME_HEADER", "Assigned Name"},
        {"VARIABLE_SECTION_STRING", "Variable Information"}

   };

    /**
     * To get the content of this Bundle
     */
    public Object[][]  getContents(){
        // Returns the static array itself, which ListResourceBundle reads to build its key lookup.
        return itsGenralContents;

    } // end of method getContents()


    public static void main(String args[]){
    } // end of method main()

} // end of class HCReportLabelBundle
