package com.braderen.commons.databasemodule.database;

/**
 * Contains constants of generic column names for various attributes across tables.
 * These placeholders can be replaced in queries by the actual column names.
 *
 */
public interface IAttribute {

    /**
     * Column name indicating application key
     */
    public static final String APPKEY = "#APPKEY#";
    /**
     * Column name indicating data file no
     */
    public static final String DATAFILENO = "#DATAFILENO#";
    /**
     * Column name indicating data file name
     */
    public static final String DATAFILENAME = "#DATAFILENAME#";
    /**
     * Column name indicating report no
     */
    public static final String REPORTNO = "#REPORTNO#";
}
