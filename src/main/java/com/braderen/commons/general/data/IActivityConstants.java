/*
 * Integer codes for application activities such as launch, opening or closing a project, loading
 * or deleting data, reports and tree node selection; each code is distinct, counting up from 1
 * after a base of 0.
 */
package com.braderen.commons.general.data;

public interface IActivityConstants
{
    public static final int base = 0;
    public static final int PRODUCT_LAUNCHED = 1;
    public static final int NEW_PROJECT = 2;
    public static final int OPEN_PROJECT = 3;
    public static final int CLOSE_PROJECT = 4;
    public static final int MAPPING_DONE = 5;
    public static final int DATA_LOADED = 6;
    public static final int DATA_DELETED = 7;
    public static final int REPORT_LOADED = 8;
    public static final int REPORT_GENERATED = 9;
    public static final int NODE_SELECTED = 10;
    public static final int NODE_DESELECTED = 11;
    
}
