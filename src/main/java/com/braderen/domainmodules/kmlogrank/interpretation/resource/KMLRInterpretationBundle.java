/*
 * Holds the English sentence templates used to interpret Kaplan-Meier and log-rank results, keyed
 * by string, where each FILLER marks a slot that the caller fills in order. The class is its own
 * ListResourceBundle: getContents supplies the key-to-template table, and a static bundle loaded
 * by class name when the class initialises serves getValue and getRBInstance.
 */
package com.braderen.domainmodules.kmlogrank.interpretation.resource;

import com.braderen.commons.report.interpretation.Interpretation;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class KMLRInterpretationBundle extends ListResourceBundle {

    /**
     * Looked up by this class's own name, so getBundle instantiates this class (or a locale
     * variant of it) and every lookup below reads the table returned by getContents.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle(KMLRInterpretationBundle.class.getName());

    /**
     * Placeholder token taken from Interpretation; the number of FILLERs in a template is the
     * number of values a caller must substitute, for example three in each partition sentence and
     * six in the risk-group sentence.
     */
    public static final String FILLER = Interpretation.FILLER;

    /**
     * Keys must be matched exactly as spelled here, including INTREPRETATION in the two survival
     * time keys; NO_HEADER_1 maps to a single tab character.
     */
    static final Object[][] itsGenralContents = {

            {"KMLR_PARTITION_INFO_INTERPRETATION", "The variable selected for grouping the data is " + FILLER + " with the cut-off at " + FILLER + " resulting into " + FILLER + " groups."},
            {"KMLR_PARTITION_INFO_INTERPRETATION_MULTIPLE", "The variable selected for grouping the data is " + FILLER + " with the cut-offs at " + FILLER + " resulting into " + FILLER + " groups."},
            {"KMLR_MAX_MIN_EVENTS_INTERPRETATION", "The group " + FILLER + " has largest number of events, while the group " + FILLER + " has lowest number of events."},
            {"KMLR_MEDIAN_ST_INTREPRETATION", "The median survival/recurrence time of patients in group " + FILLER + " is highest, while that of group " + FILLER + " is lowest."},
            {"KMLR_MEAN_ST_INTREPRETATION", "The mean survival/recurrence time of patients in group " + FILLER + " is highest, while that of group " + FILLER + " is lowest."},
            {"KMLR_OVERALL_SIGNIFICANCE_INTERPRETATION", "Overall significance: The overall log-rank statistic for " + FILLER + " groups is " + FILLER + " with " + FILLER + ", indicating that the difference in the survival/recurrence rates amongst the groups is statistically " + FILLER + "."},
            {"KMLR_PAIRED_SIGNIFICANCE_INTERPRETATION_SINGLE", "Pairwise significance: The pairwise log-rank statistics indicates that the difference in the survival rates of \n" + FILLER},
            {"KMLR_PAIRED_SIGNIFICANCE_INSIGNIFICANCE", "Pairwise significance: The pairwise log-rank statistic between different groups indicates that the survival/recurrence rates between any pair of groups is statistically " + FILLER + "."},
            {"KMLR_MEDIAN_ST_RISKGRP_INTERPRETATION", "The patients in " + FILLER + " are exposed to " + FILLER + " with median survival/recurrence time of " + FILLER + ", while patients in " + FILLER + " have " + FILLER + " with median survival/recurrence time of " + FILLER + "."},
            {"NO_HEADER_1", "\t"},
            {"KMLR_SIG_ANALYSIS", "Significance analysis:"}

    };

    protected Object[][] getContents() {
        return itsGenralContents;
    }

    public static ResourceBundle getRBInstance() {
        return bundle;
    }

    /**
     * Throws MissingResourceException for a key absent from the table rather than returning null.
     */
    public static String getValue(String pos) {
        return bundle.getString(pos);
    }

}
