/*
 * Holds the English text templates for HC interpretations as a list resource bundle and exposes
 * them through static lookups. The static bundle field loads this same class by name when the
 * class initialises, and getValue reads from that bundle, so every lookup goes through
 * ResourceBundle rather than reading the array directly. Templates mark each spot for a computed
 * value with FILLER, and a few keys hold plain headings or a tab instead of templates.
 */
package com.braderen.domainmodules.hc.interpretation.resource;

import com.braderen.commons.report.interpretation.Interpretation;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class HCInterpretationBundle extends ListResourceBundle{

    /**
     * Passing this class's own fully qualified name makes ResourceBundle instantiate this class
     * and read getContents; the resulting bundle is kept in the static field for every later
     * lookup.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("com.braderen.domainmodules.hc.interpretation.resource.HCInterpretationBundle");

    /**
     * Taken from Interpretation.FILLER rather than defined here, so each template embeds the same
     * marker string as that class.
     */
    public static final String FILLER = Interpretation.FILLER;

    /**
     * Key/value pairs read by ListResourceBundle, where the number of FILLER markers in a template
     * is the number of value slots it has, e.g. HC_CLUSTER_LINK_DIST_INTERPRETATION has two, one
     * before "generated" and one before "clusters".
     */
    static final Object[][] itsGenralContents = {

              {
                  "HC_CLUSTER_LINK_DIST_INTERPRETATION",
                  "The cut-off linkage distance " + FILLER + " generated " + FILLER + " clusters."
              },
              {
                  "HC_CLUSTER_EVENTINFO_INTERPRETATION",
                  "The cluster " + FILLER + " has the largest number of events, "
                  + "while the cluster " + FILLER + " has the lowest number of events."
              },
              {
                  "HC_CLUSTER_VARIABLEINFO_INTERPRETATION",
                  "The cluster " + FILLER + " has the maximum number of variables, "
                  + "while the cluster " + FILLER + " has the minimum number of variables."
              },
              {
                  "HC_CLUSTER_MEDIAN_ST_INTERPRETATION",
                  "The median survival time for cluster " + FILLER + " is largest, while that of cluster " + FILLER + " is lowest."
              },
              {
                  "HC_CLUSTER_MEAN_ST_INTERPRETATION",
                  "The mean survival time for cluster " + FILLER + " is maximum, while that "
                  + "of cluster " + FILLER + " is minimum."
              },
              {
                  "HC_CLUSTER_RSIK_MEDIAN_ST_INTERPRETATION",
                  "The cluster "  + FILLER + " is the group of high risk patients with a median survival time of mdh,"
                   + " while cluster " + FILLER + " is the group of low risk patients with median survival time of mdk."
                  + " In other words, cluster " + FILLER + " and cluster " + FILLER + " are prognostically significant clusters. "
                  
              },
              {
                  "HC_OVERALL_SIGNIFICANCE_INTERPRETATION",
                  "Overall significance: The overall log-rank statistic for " + FILLER + " clusters is "
                  + FILLER + " with " + FILLER + ", indicating that the difference in the survival"
                  + " rates amongst the clusters is statistically " + FILLER + "."
              },
              {
                  "HC_PAIRED_SIGNIFICANCE_INTERPRETATION_SINGLE",
                  "Pairwise significance: The pairwise log-rank statistics indicates "+
                      "that the difference in the survival rates of\n "+FILLER
              },
              {
              "HC_PAIRED_SIGNIFICANCE_INSIGNIFICANCE",
                  "Pairwise significance: The pairwise log-rank statistic between "+
                  "different clusters indicates that the survival rates between " +
                  "the pairs of clusters is statistically "+FILLER+"."
              },
              {
              "HC_VAR_PAIRED_SIGNIFICANCE_INTERPRETATION_SINGLE",
                  "The correlation between the variables\n "+FILLER
              },
              {
              "HC_VAR2_PAIRED_SIGNIFICANCE_INTERPRETATION_SINGLE",
                      "For cluster "+FILLER+" the correlation between the variables\n "+FILLER
              },
              {
              "HC_MEDIAN_ST_RISKGRP_INTERPRETATION",
                  "The "+FILLER+" is the cluster of "+FILLER+" patients with a median survival time of "+FILLER+", while the "+FILLER+" is the cluster of "+FILLER +" patients with median survival time of "+FILLER +"."
                + " In other words, "+FILLER+" are prognostically significant clusters."
              },
              { "NO_HEADER_1", "\t"},
              { "HC_SIG_ANALYSIS", "Significance analysis:" },
              { "HC_VAR_SIG_ANALYSIS", "Variables with significant correlation:" }

        };

    /**
     * Returns the shared static array itself; ListResourceBundle reads it when it first builds its
     * key lookup table.
     */
    protected Object[][] getContents() {
        return itsGenralContents;
    }

    public static ResourceBundle getRBInstance() {
        return bundle;
    }

    /**
     * Returns the value corresponding to the key
     */
    public static String getValue(String strKey) {
        // Looks the key up in the cached bundle; an unknown key throws MissingResourceException
        // and a non-String value would throw ClassCastException, e.g. getValue("NO_HEADER_1")
        // returns a single tab.
        return bundle.getString(strKey);
    }

}
