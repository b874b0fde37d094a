/*
 * Supplies a fixed table of key-value settings as a resource bundle: file and folder names, a
 * project file extension and a maximum port number. It also loads one shared bundle by this
 * class's own base name, so static callers can read values by key.
 */
package com.braderen.commons.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * this class holds file and folder names and other general parameters.
 */

public class FileBundle extends ListResourceBundle {

  private static ResourceBundle itsResourceBundle =
    ResourceBundle.getBundle("com.braderen.commons.resource.FileBundle");

  static final Object[][] itsGenralContents = {

    {"PROJ_EXT" , "tfp"},
    {"DEFAULT_PROJ_DIR","TMAProjects"},
    {"ACTIVATION_INFO_FILE", "TMAForesight.dat"},
    {"HISTORY_FILE", "TMAProperties.dat"},
    {"DATA_FILES_FOLDER","Data"},
    {"OUT_FILES_FOLDER","Output"},
    {"INTERNET_SETT_FILE","ISetting.dat"},
    {"DEFAULT_PROJECT", "DefaultProject"},
    {"DEMO_PROJECT", "DemoProject"},
    {"MAX_PORT_NO","65535"},

    {"PARSER_PARAMETER_FILE" , "DataParser.dat"},
    {"EXPORT_DATA_PARAMETER_FILE" , "ExportData.dat"},
    {"COXREPORT_PARAMETER_FILE" , "CoxReport.dat"},
    {"EXPORT_REPORT_PARAMETER_FILE" , "ExportReport.dat"},
    {"EXPORT_GRAPH_PARAMETER_FILE" , "ExportGraph.dat"}
  };
  
  public static ResourceBundle getRBInstance(){
    return itsResourceBundle;
  }
   //-------------------------------------- 
  public static String getValue(String key){
  // getString throws MissingResourceException when the key is not in the table, for example a
  // mistyped file key.
  return itsResourceBundle.getString(key);
  }
 
  //----------------------------------
  public Object[][] getContents() {
    return itsGenralContents;
  }

}
