/*
 * Supplies English sentence templates for PCA report interpretations as a list resource bundle
 * keyed by message name. Each template embeds the FILLER placeholder taken from Interpretation
 * wherever a caller inserts a value. The class loads itself through ResourceBundle.getBundle when
 * it initialises. getValue and getRBInstance expose that loaded bundle, so callers need not know
 * its base name.
 */
package com.braderen.domainmodules.pca.interpretation.resource;

import com.braderen.commons.report.interpretation.Interpretation;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class PCAInterpretationBundle extends ListResourceBundle{
	/**
	 * Loaded once at class initialisation. getBundle finds this same class by its fully qualified
	 * name, so the string must match the package and class name or initialisation fails with a
	 * MissingResourceException.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com.braderen.domainmodules.pca.interpretation.resource.PCAInterpretationBundle");
	public static final String FILLER = Interpretation.FILLER;
	
	/**
	 * Each row is a key followed by its template. The number of FILLER occurrences in a template
	 * fixes how many values a caller must supply; for example,
	 * PCA_CLUSTER_LINK_DIST_INTERPRETATION takes two.
	 */
	static final Object[][] itsGenralContents ={
				{"PCA_CLUSTER_LINK_DIST_INTERPRETATION","The cut-off pointer is at " + FILLER + ", which generated " + FILLER + " clusters."},
				{"PCA_CLUSTER_EVENTINFO_INTERPRETATION","The cluster " + FILLER + " has the largest number of events, while the cluster " +
						FILLER + " has the lowest number of events."},
				{"PCA_CLUSTER_MEDIAN_ST_INTERPRETATION","The median survival time for cluster " + FILLER + " is largest, while that of cluster " + 
						FILLER + " is lowest."},
				{"PCA_CLUSTER_MEAN_ST_INTERPRETATION","The mean survival time for cluster " + FILLER + " is maximum, while that of cluster " + 
						FILLER + " is minimum."},
				{"PCA_CLUSTER_RSIK_MEDIAN_ST_INTERPRETATION","The cluster " + FILLER + " is the group of high risk patients with a median survival time of mdh, while cluster " + 
						FILLER + " is the group of low risk patients with median survival time of mdk. " +
						"In other words, cluster " + FILLER + " and cluster " + FILLER+ " are prognostically significant clusters. "},
				{"PCA_OVERALL_SIGNIFICANCE_INTERPRETATION","Overall significance: The overall log-rank statistic for " + FILLER + " clusters is " + 
						FILLER + " with " +  FILLER + ", indicating that the difference in the survival rates amongst the " +
						"clusters is statistically " + FILLER + "."},
				{"PCA_PAIRED_SIGNIFICANCE_INTERPRETATION_SINGLE","Pairwise significance: The pairwise log-rank statistics indicates that the difference in the survival rates of\n " + FILLER},
				{"PCA_PAIRED_SIGNIFICANCE_INSIGNIFICANCE","Pairwise significance: The pairwise log-rank statistic between different clusters indicates that the survival rates " +
						"between the pairs of clusters is statistically " + FILLER + "."},
				{"PCA_MEDIAN_ST_RISKGRP_INTERPRETATION","The " + FILLER + " is the cluster of " + FILLER + " patients with a median survival time of " + 
						FILLER + ", while the " + FILLER + " is the cluster of " + FILLER+ " patients with median survival time of " + 
						FILLER + ". In other words, " + FILLER + " are prognostically " +
						"significant clusters."},
				{"NO_HEADER_1","\t"},//		***************   DO NOT REMOVE THIS LINE   ****************
				{"PCA_SIG_ANALYSIS","Significance analysis:"}
				
						
		};


	/**
	 * Returns the shared static array itself, so any change to its rows is seen by every instance
	 * of this bundle.
	 */
	protected Object[][] getContents(){
		return itsGenralContents;
	}

	public static ResourceBundle getRBInstance(){
		return bundle;
	}
	
	/**
	 * Throws MissingResourceException when key_name is not one of the keys above, and
	 * NullPointerException when it is null.
	 */
	public static String getValue(String key_name){
		return bundle.getString(key_name);
	}
}
