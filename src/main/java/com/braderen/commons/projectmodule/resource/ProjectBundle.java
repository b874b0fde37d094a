/*
 * A ListResourceBundle holding fixed string values by key, with static access to a shared bundle
 * loaded once when the class initialises. The bundle is fetched through ResourceBundle.getBundle
 * by this class's own name, so normal locale lookup applies.
 */
package com.braderen.commons.projectmodule.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * This class contains all the strings so that i18n can be implemented
 */
public class ProjectBundle extends ListResourceBundle {

  private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle(
      "com.braderen.commons.projectmodule.resource.ProjectBundle");

  public static ResourceBundle getRBInstance() {
    return itsResourceBundle;
  }

  /**
   *
   * @param aKey String
   * @return String
   */
  public static String getValue(String aKey) {

    // An unknown key throws MissingResourceException instead of returning null.
    return itsResourceBundle.getString(aKey);
  }

  public Object[][] getContents() {
    return itsGenralContents;
  }


  /**
   * Each entry pairs a key with its string value.
   */
  static final Object[][] itsGenralContents = {
      {"ACTIVATION_INFO_FILE","TMAAnalyzer.dat"},
      {"HISTORY_FILE","TMAProperties.dat"},
      {"PROJ_EXT","tfp"},
      {"DEFAULT_PROJ_DIR","TMAProjects"},
      {"JWS_FOLDER","Java Web Start"},
      {"JWS_RESOURCES_FOLDER","resources"},
      {"LAUNCH_TOUR_IMAGE","images/Play_tour.gif"},
      {"PROJECT_NOT_VALID1","cannot read this project."},
      {"PROJECT_NOT_VALID3","Some of the supporting files are missing."},
      {"DUPLICATE_PROJECT","A project with the name you specified already exists. " +
        "Specify a different project name."},
      {"BKUP_PRJ_SUFFIX", "_old"},
      {"FILE_NOT_FOUND", " not found."},
      {"INVALID_PRJ_NAME","cannot create project"}
  };
}
