/*
 * Holds two groups of int codes: report types and section content patterns. The groups reuse the
 * same numbers, so 1 is both SEQUENTIAL_STRING_REPORT and PATTERN_STEPGRAPH. A code only has
 * meaning next to the group it is compared against.
 */
package com.braderen.commons.report.data;

public interface IReportConstants {

  //---------Types Of Report-----------------//
    public static final int BASE = 0;
    public static final int SEQUENTIAL_STRING_REPORT = 1;
//section content patterns
    
    public static final int PATTERN_STRING = 0;
    /**
     * Pattern codes run from 0 up by one each through 15, including codes without the PATTERN_
     * prefix.
     */
    public static final int PATTERN_STEPGRAPH = 1;
    public static final int PATTERN_INFERENCE = 2;
    public static final int PATTERN_TABLE = 3;
    public static final int PATTERN_MATRIX = 4;
    public static final int DUMMYVAR_SECTION = 5;
    public static final int PATTERN_PAIREDPANEL = 6;
    public static final int COVARIATEMEAN_SECTION = 7;
    public static final int PATTERN_BARGRAPH = 8;
    public static final int PATTERN_COLOR_PANEL = 9;
    public static final int PATTERN_MATRIX_GENERAL = 10;
    public static final int PATTERN_SCATTERGRAPH = 11;
    public static final int PATTERN_CONTIGENCY = 12;
    public static final int PATTERN_BIOMARKER_COLOR_PANEL = 13;
    public static final int CORRELATION_PATTERN_MATRIX_GENERAL = 14;
    public static final int PATTERN_TABLE_BIOMARKER = 15;

}
