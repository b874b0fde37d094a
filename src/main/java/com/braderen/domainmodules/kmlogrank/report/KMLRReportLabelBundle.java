/*
 * Supplies the English labels for the log-rank report as a ListResourceBundle and gives static
 * lookup of them by key.
 */
package com.braderen.domainmodules.kmlogrank.report;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class KMLRReportLabelBundle extends ListResourceBundle {
  /**
   * Loaded under this class's own name, so lookups resolve through getContents below.
   */
  private static ResourceBundle labelBundle = ResourceBundle.getBundle("com.braderen.domainmodules.kmlogrank.report.KMLRReportLabelBundle");

  /**
   * Pairs of key and label; most labels end in a space because callers append a value after them.
   */
  static final Object[][] itsGenralContents = {
    { "TOTAL_CASE_LBL" , "Total number of cases: "},
    { "VARIABLE_FOR_GROUPING", "Variable used for grouping: "},
    { "VARIABLE_ON_SCALE", "Scale of grouping variable: "},
    { "OVERALL_TITLE", "Overall: "},
    { "LR_P_VAL_LBL", "log-rank (p-value): "},
    { "CUT_OFF_FOR_VARIABLE", "Selected cut-offs for the variable: "},
    { "CUT_OFF_FOR_VARIABLE_OLD", "Selected cut-off(s) for the variable: "},
    { "LRPANEL_LBL_FIRST", "Group" },
    { "LRPANEL_LBL_SECOND", "No." },
    { "KM_GRAPH_X_STRING", "Time" },
    { "KM_GRAPH_Y_STRING", "Cumulative probability" },
    { "KM_GRAPH_LEGEND_STRING", "Group" },
    { "KM_GRAPH_TITLE_STRING", "Kaplan-Meier functions" }
  };

  /** @return The specified resource bundle instance
   */
  public static ResourceBundle getRBInstance() {
    return labelBundle;
  }

  /**
   * Throws MissingResourceException for a key that is not in the table.
   */
  public static String getValue(String label) {
    return labelBundle.getString(label);
  }

  /**
   * This method returns the list of labels for displaying on the interface
   * @return Object[][]
   */
  public Object[][] getContents() {
    return itsGenralContents;
  }

  public static void main(String[] args) {
  }

}
