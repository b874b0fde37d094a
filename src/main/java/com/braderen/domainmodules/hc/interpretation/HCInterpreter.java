/*
 * Turns clustering results, per-group survival data and log-rank p-values into filled text
 * interpretations for a report. The constructor stores the three result objects. Only when the
 * log-rank result is present does it run initgroupInfo, which fills three per-cluster arrays:
 * censor counts, mean survival times and median survival times. The summary, mean, median and
 * risk-group methods read those arrays. The interpretation methods mostly follow one pattern: load
 * a template from HCInterpretationBundle, size a filler array by fillerCount, fill slots by
 * position and call generateInterpretation. Cluster numbers shown to readers are array index plus
 * one.
 */
package com.braderen.domainmodules.hc.interpretation;

import com.braderen.commons.report.interpretation.Interpretation;
import com.braderen.domainmodules.hc.data.HCResultInfo;
import com.braderen.domainmodules.hc.interpretation.resource.HCInterpretationBundle;
import com.braderen.domainmodules.kmlogrank.data.ResultGroupInfo;
import com.braderen.domainmodules.kmlogrank.data.TotalGroupResultInfo;
import com.braderen.domainmodules.lr.data.LRResultInfo;
import com.braderen.utility.statistics.StatsCalculator;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Provides the interpretation of the HC Module
 * 
 * 
 */
public class HCInterpreter {

	private HCResultInfo hcResultInfo = null;

	private LRResultInfo lrResultInfo = null;
	
	private TotalGroupResultInfo totalGroupResultInfo = null;
	/*Contains values of mean survival times of various clusters*/
	private double meanSurvivalTimes[];
	/*Contains values of median survival times of various clusters*/
	private double medianSurvivalTimes[];
	/*Contains values of censor counts of various clusters*/
	private int censorCounts[];

	/**
	 * These three bounds define the p-value buckets for the overall and paired significance
	 * methods and the risk-group cutoff, and a value equal to a bound falls inside its bucket.
	 */
	private static double threshold0001 = 0.001;

	private static double threshold001 = 0.01;

	private static double threshold005 = 0.05;

	/**
	 * With a null lrResultInfo the per-cluster arrays stay null, so the censor-count, mean, median
	 * and risk-group methods would throw NullPointerException on such an instance.
	 */
	public HCInterpreter(HCResultInfo hcResultInfo,
			LRResultInfo lrResultInfo, TotalGroupResultInfo totalGroupResultInfo) {
		this.hcResultInfo = hcResultInfo;
		this.lrResultInfo = lrResultInfo;
		this.totalGroupResultInfo = totalGroupResultInfo;
		if(this.lrResultInfo!=null){
			initgroupInfo();
		}

	}

	/**
	 * Returns the interpretation for Cluster Count vs Dendogram Cutoff level
	 * 
	 * @return
	 */
	public Interpretation linkageAndClusterCountInterpretation() {
		String template = HCInterpretationBundle.getValue("HC_CLUSTER_LINK_DIST_INTERPRETATION");
		Interpretation interpretation = new Interpretation(template);
		
		String []filler = new String[interpretation.fillerCount()];
		// Slot order matters to the template: filler[0] is the cutoff rounded to three decimals by
		// round, and filler[1] is the cluster count.
		filler[0] = new StringBuffer().append(round(hcResultInfo.getCrossHairPosition())).toString();
		filler[1] = new StringBuffer().append(hcResultInfo.getClusterCount()).toString();
		
		interpretation.generateInterpretation(filler);
		return interpretation;
	}

	/**
	 * Returns the summary interpretation
	 * 
	 * @return
	 */
	public Interpretation clusterSummaryInterpretation() {
		String template = HCInterpretationBundle.getValue("HC_CLUSTER_EVENTINFO_INTERPRETATION");
		Interpretation interpretation = new Interpretation(template);

		String []filler = new String[interpretation.fillerCount()];
	
		// Reading index 0 needs at least one group. Both scans use strict comparisons, so on ties
		// the lowest-numbered cluster wins, and if index 0 stays the extreme the flag fallback
		// gives cluster 1. Example: counts {3,1,1,5} give min cluster 2 (index 2 only ties and is
		// skipped) and max cluster 4.
		int minimumValue = censorCounts[0];
		int minCluster = 0;

		int maximumValue = 0;
		int maxCluster = 0;

		boolean minFlag = false;
		boolean maxFlag = false;

		for (int i = 1; i < censorCounts.length; i++) {

			if (censorCounts[i] < minimumValue) {

				minimumValue = censorCounts[i];

				minCluster = i + 1;
				minFlag = true;
			}
		}
		if (minFlag == false) {

			minCluster = 1;
		}

		maximumValue = censorCounts[0];

		for (int j = 1; j < censorCounts.length; j++) {

			if (censorCounts[j] > maximumValue) {

				maximumValue = censorCounts[j];

				maxCluster = j + 1;

				maxFlag = true;
			}
		}
		if (maxFlag == false) {

			maxCluster = 1;
		}
		
		// filler[0] is the cluster with the most censored entries and filler[1] the one with the
		// fewest.
		filler[0] = new StringBuffer().append(maxCluster).toString();
		filler[1] = new StringBuffer().append(minCluster).toString();

		interpretation.generateInterpretation(filler);

		return interpretation;
	}

	/**
	 * Returns the Interpretation for the Medain Count and data in Different
	 * Clusters
	 * 
	 * @return
	 */
	public Interpretation clusterMedianSTInterpretation() {
		String template = HCInterpretationBundle.getValue("HC_CLUSTER_MEDIAN_ST_INTERPRETATION");

		Interpretation interpretation = new Interpretation(template);

		String []filler = new String[interpretation.fillerCount()];

		// Double.MAX_VALUE is treated as a marker for a cluster with no usable median. If any
		// cluster carries it, the interpretation is returned before generateInterpretation is
		// called: here for cluster 1, and in the max scan below for any later cluster.
		double minSurvivalTime = medianSurvivalTimes[0];

		if(minSurvivalTime == Double.MAX_VALUE){

			return interpretation;
		}

		int minCluster = 0;

		double maxSurvivalTime = 0.0d;
		int maxCluster = 0;
		boolean minFlag = false;
		boolean maxFlag = false;
		for (int i = 1; i < medianSurvivalTimes.length; i++) {

			if (medianSurvivalTimes[i] < minSurvivalTime) {

				minSurvivalTime = medianSurvivalTimes[i];

				minCluster = i + 1;
				minFlag = true;
			}
		}
		if (minFlag == false) {

			minCluster = 1;
		}

		maxSurvivalTime = medianSurvivalTimes[0];

		for (int j = 1; j < medianSurvivalTimes.length; j++) {

			// && binds tighter than ||, so this reads (larger and not the marker) or (current max
			// is the marker). maxSurvivalTime starts from a non-marker value and only ever takes
			// non-marker values, so only the first part can hold.
			if (medianSurvivalTimes[j] > maxSurvivalTime && medianSurvivalTimes[j] != Double.MAX_VALUE
					|| maxSurvivalTime == Double.MAX_VALUE) {

				maxSurvivalTime = medianSurvivalTimes[j];

				maxCluster = j + 1;
				maxFlag = true;
			}
			// This check runs after the comparison, so a marker at index j ends the method before
			// the fillers are set, even when earlier clusters already gave a maximum.
			if(medianSurvivalTimes[j]==Double.MAX_VALUE){

				return interpretation;
			}

		}
		if (maxFlag == false) {

			maxCluster = 1;
		}

		filler[0] = new StringBuffer().append(maxCluster).toString();
		filler[1] = new StringBuffer().append(minCluster).toString();

		interpretation.generateInterpretation(filler);

		return interpretation;
	}

	/**
	 * Returns the Interpretation for the Mean Count and data in Different
	 * Clusters
	 * 
	 * @return
	 */
	public Interpretation clusterMeanSTInterpretation() {

		String template = HCInterpretationBundle.getValue("HC_CLUSTER_MEAN_ST_INTERPRETATION");

		Interpretation interpretation = new Interpretation(template);

		String []filler = new String[interpretation.fillerCount()];
		
		// Uses the same min/max selection over the means from initgroupInfo, without any marker
		// check. A NaN mean from an empty survival array fails every comparison and is never
		// chosen, except as index 0.
		double minSurvivalTime = meanSurvivalTimes[0];
		int minCluster = 0;

		double maxSurvivalTime = 0.0d;
		int maxCluster = 0;
		boolean minFlag = false;
		boolean maxFlag = false;
		for (int i = 1; i < meanSurvivalTimes.length; i++) {

			if (meanSurvivalTimes[i] < minSurvivalTime) {

				minSurvivalTime = meanSurvivalTimes[i];

				minCluster = i + 1;
				minFlag = true;
			}
		}
		if (minFlag == false) {

			minCluster = 1;
		}

		maxSurvivalTime = meanSurvivalTimes[0];

		for (int j = 1; j < meanSurvivalTimes.length; j++) {

			if (meanSurvivalTimes[j] > maxSurvivalTime) {

				maxSurvivalTime = meanSurvivalTimes[j];

				maxCluster = j + 1;
				maxFlag = true;
			}

		}
		if (maxFlag == false) {

			maxCluster = 1;
		}

		filler[0] = new StringBuffer().append(maxCluster).toString();
		filler[1] = new StringBuffer().append(minCluster).toString();
		
		interpretation.generateInterpretation(filler);

		return interpretation;
	}

	/**
	 * Returns the data Based on P Value interpretation
	 * 
	 * @return
	 */
	public Interpretation overallSignificanceInterpretation() {
		String template = HCInterpretationBundle.getValue("HC_OVERALL_SIGNIFICANCE_INTERPRETATION");

		Interpretation interpretation = new Interpretation(template);

		String []filler = new String[interpretation.fillerCount()];
		
		filler[0] = new StringBuffer().append(hcResultInfo.getClusterCount()).toString();
		// The overall log-rank statistic uses Java's default double text and is not rounded.
		filler[1] = new StringBuffer().append(lrResultInfo.getOverallLRValue()).toString();
		
		double pValue = lrResultInfo.getOverallPValue();
		// Values above 0.05 are insignificant; otherwise the narrowest bound the value meets is
		// used. Example: p = 0.01 fails the "> 0.01" test and gets "p <= 0.01", while p = 0.0005
		// gets "p <= 0.001".
		if (pValue > threshold005) {
			filler[2] = "p > 0.05";
			filler[3] = "insignificant";
		} else {
			if (pValue <= threshold005 && pValue > threshold001) {
				filler[2] = "p <= 0.05";
			}
			else if (pValue <= threshold001 && pValue > threshold0001) {
				filler[2] = "p <= 0.01";
			}
			else {
				filler[2] = "p <= 0.001";
			}
			filler[3] = "significant";	
		}
		
		interpretation.generateInterpretation(filler);

		return interpretation;
	}

	/** Calculates and Interprets P value between two clusters
	 * @return
	 */
	public Interpretation pairedSignificanceInterpretation() {

		// Only the upper triangle (i < j) is read, so each cluster pair is reported at most once.
		// A pair lands in the tightest bucket it meets, and pairs with p above 0.05 are left out.
		double[][] pValue = lrResultInfo.getPValue();

		Vector<String> significanceList = new Vector<String>();

		for (int i = 0; i < pValue.length; i++) {

			for (int j = 0; j < pValue[i].length; j++){

				if(i!=j){

					if(i<j){

						double temp = pValue[i][j];

						if (temp <= threshold0001) {

							significanceList
							.add(new StringBuffer(
							"- Cluster ").append(i+1).append(
									" and Cluster ").append(j+1)
									.append(
									" is statistically significant with p <= 0.001")
									.toString());

						}
						else {

							if (temp <= threshold001) {


								significanceList
								.add(new StringBuffer(
								"- Cluster ").append(i+1).append(
										" and Cluster ").append(j+1)
										.append(
										" is statistically significant with p <= 0.01")
										.toString());

							}
							else{
								if (temp <= threshold005) {


									significanceList
									.add(new StringBuffer(
									"- Cluster ").append(i+1).append(
											" and Cluster ").append(j+1)
											.append(
											" is statistically significant with p <= 0.05")
											.toString());

								}
							}

						}
					}
				}

			}

		}

		Interpretation interpretation = null;

		if (significanceList.size() > 0) {

			String template = HCInterpretationBundle
			.getValue("HC_PAIRED_SIGNIFICANCE_INTERPRETATION_SINGLE");

			interpretation = new Interpretation(template);
			String []filler = new String[interpretation.fillerCount()];
		
			StringBuffer buffer = new StringBuffer();

			// Entries are joined after a leading newline, with ",\n" between them and ". " after
			// the last one, e.g. "\n- Cluster 1 and Cluster 3 is statistically significant with p
			// <= 0.01,\n- Cluster 2 and Cluster 3 ... . ".
			buffer.append("\n");

			for (int i = 0; i < significanceList.size(); i++) {

				buffer.append(significanceList.get(i).toString());
				if (i != significanceList.size() - 1) {
					buffer.append(",\n");
				} else {

					buffer.append(". ");
				}
			}
			
			filler[0] = buffer.toString();
			interpretation.generateInterpretation(filler);
			
		}
		else {

			// When no pair is significant, a separate template receives the single word
			// "insignificant".
			String template = HCInterpretationBundle
			.getValue("HC_PAIRED_SIGNIFICANCE_INSIGNIFICANCE");

			interpretation = new Interpretation(template);
			String []filler = new String[interpretation.fillerCount()];
			filler[0]="insignificant";
			interpretation.generateInterpretation(filler);

		}
		return interpretation;
	}

	/** return the found paired according to P value
	 * @param lookUpP
	 * @return
	 */
	private int[][] findPairsByPValue(double lookUpP){

		// Reads the lower triangle (i > j) and keeps every entry exactly equal to lookUpP, so all
		// ties come back. The caller passes a value taken from these same entries. Each row of the
		// result is a 0-based pair {i, j} with i > j, and no match gives a zero-length array.
		List<int[]> pairs = new ArrayList<int[]>();

		double[][] pValue = lrResultInfo.getPValue();

		for(int i = 1;i<pValue.length;i++){

			for(int j=0;j<i;j++){


				if( pValue[i][j] == lookUpP){
					int []pair = new int[2];

					pair[0] = i;
					pair[1] = j;


					pairs.add(pair);


				}

			}
		}
		int totalPairs[][] = new int[pairs.size()][2];

		for(int k=0;k<pairs.size();k++){

			totalPairs[k][0] = pairs.get(k)[0];
			totalPairs[k][1] = pairs.get(k)[1];
		}


		return totalPairs;
	}

	/**
	 * Builds high/low risk interpretations from the median survival times of
	 * the cluster pairs with the smallest significant P value
	 * 
	 * @return
	 */
	public Vector riskGroupInfoOnMedianST(){

		Vector riskGroups = new Vector();

		String template = HCInterpretationBundle
		.getValue("HC_MEDIAN_ST_RISKGRP_INTERPRETATION");

		Interpretation interpretation = null;

		double[][] pValue = lrResultInfo.getPValue();

		// Finds the smallest p-value in the lower triangle starting from pValue[1][0], so the
		// matrix needs at least two rows. Row 1 has no other lower entry, which is why the scan
		// starts at row 2.
		double lookUpP = pValue[1][0];

		for (int i = 2; i < pValue.length; i++) {

			for(int j=0;j<i;j++){

				if (pValue[i][j] < lookUpP ) {

					lookUpP = pValue[i][j];
				}

			}

		}

		// A minimum of exactly 0.05 counts as significant here, as in the overall
		// interpretation; a larger one yields an empty vector.
		if(lookUpP > threshold005){

			return riskGroups;
		}

		// Each pair sharing the minimum gets its own interpretation. Pairs where either median is
		// the Double.MAX_VALUE marker are skipped, so the vector may be shorter than groups or
		// empty.
		int [][] groups = findPairsByPValue(lookUpP);

		for (int k=0; k < groups.length; k++){

			int highRiskCluster = 0;
			int lowRiskCluster = 0;

			double highRiskST = 999d;
			double lowRiskST = 999d;
			int temp1 = groups[k][0];
			int temp2 = groups[k][1];

			double mdnST1 = medianSurvivalTimes[temp1];
			double mdnST2 = medianSurvivalTimes[temp2];

			if ((mdnST1 != Double.MAX_VALUE) && (mdnST2 != Double.MAX_VALUE)) {

				// The shorter median marks the high-risk cluster, and on equal medians the else
				// branch makes temp2 high risk. Example: pair {2,0} with medians 12.5 and 30 gives
				// cluster 3 high risk at 12.5, cluster 1 low risk at 30, and filler[6] = "cluster
				// 3 and cluster 1".
				if (mdnST1 < mdnST2) {

					highRiskST = mdnST1;
					highRiskCluster = temp1+1;

					lowRiskST = mdnST2;
					lowRiskCluster = temp2+1;

				} else {

					highRiskST = mdnST2;
					highRiskCluster = temp2+1;

					lowRiskST = mdnST1;
					lowRiskCluster = temp1+1;
				}
				interpretation = new Interpretation(template);
				String []filler = new String[interpretation.fillerCount()];
				
				filler[0] = new StringBuffer("cluster ").append(highRiskCluster).toString();
				filler[1]="high risk";
				filler[2] = new StringBuffer().append(highRiskST).toString();
				filler[3] = new StringBuffer("cluster ").append(lowRiskCluster).toString();
				filler[4]="low risk";
				filler[5] = new StringBuffer().append(lowRiskST).toString();
				filler[6] = new StringBuffer().append(filler[0]).append(" and ").append(filler[3]).toString();

				interpretation.generateInterpretation(filler);

				riskGroups.add(interpretation);


			}
		}
		return riskGroups;
	}

	/**
	 * Fills the three arrays in group-list order, so index i throughout this class means the i-th
	 * ResultGroupInfo. Each list element must be a ResultGroupInfo because of the cast.
	 */
	public void initgroupInfo(){

		List groupInfo = totalGroupResultInfo.getResultGroupInfo();

		this.censorCounts = new int[groupInfo.size()];
		this.meanSurvivalTimes = new double[groupInfo.size()];
		this.medianSurvivalTimes = new double[groupInfo.size()];

		for (int i = 0; i < groupInfo.size(); i++) {

			ResultGroupInfo resultStatInfo = (ResultGroupInfo) groupInfo.get(i);

			double[] censor = resultStatInfo.getCensor();
			
			double[] survivalTime = resultStatInfo.getSurvivalTime();
			// The median comes from the group's getKMValues through StatsCalculator, not from the
			// survivalTime array.
			medianSurvivalTimes[i] = StatsCalculator.calculateMedianUsingKMValues(resultStatInfo.getKMValues());
			int censorCount = 0;

			for (double c : censor) {

				// Only entries exactly equal to 1 are counted; any other value, including 0, is
				// not.
				if (c == 1) {
					//Count the total number of censored values.	
					censorCount++;
				}
			}
			censorCounts[i]=censorCount;	

			// Calculating Mean of SurvivalTime of different Clusters

			float count = 0;
			float meanSurvTime = 0;          

			// The sum is kept in float, divided by the element count and widened to double, so
			// means carry float precision. Example: {10, 20, 40} sums to 70f and gives 23.333334.
			// An empty array gives 0f/0, which is NaN.
			for(int j=0;j<survivalTime.length;j++){

				count = count+(float)survivalTime[j];
			}

			meanSurvTime = ((count)/survivalTime.length);

			meanSurvivalTimes[i]=meanSurvTime;
		}
	}

	/**
	 * Rounds to three decimal places with Math.round's half-up rule. Example: 2.34567 * 1000 =
	 * 2345.67, which rounds to 2346 and gives 2.346.
	 */
	public double round(double x) {
		return ((double) Math.round(x * 1000)) / 1000;

	}
}
