/*
 * Turns the results of a cluster analysis and of a log-rank comparison between the clusters into
 * filled report sentences. Each public method loads a template from PCAInterpretationBundle, sizes
 * a filler array from the template's filler count, fills it, and calls generateInterpretation. The
 * constructor stores the three result objects and, when the log-rank result is present, derives
 * per-cluster censor counts and mean and median survival times from the group results. The
 * summary, mean and median methods read those arrays, so they need an object built with a non-null
 * log-rank result.
 */
package com.braderen.domainmodules.pca.interpretation;

import com.braderen.commons.report.interpretation.Interpretation;
import com.braderen.domainmodules.kmlogrank.data.ResultGroupInfo;
import com.braderen.domainmodules.kmlogrank.data.TotalGroupResultInfo;
import com.braderen.domainmodules.lr.data.LRResultInfo;
import com.braderen.domainmodules.pca.data.PCAResultInfo;
import com.braderen.domainmodules.pca.interpretation.resource.PCAInterpretationBundle;
import com.braderen.utility.statistics.StatsCalculator;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PCAInterpreter {

    private PCAResultInfo pcaResultInfo = null;
    private LRResultInfo lrResultInfo = null;
    private TotalGroupResultInfo totalGroupResultInfo = null;
    /**
     * Holds one value per entry of the group result list, in list order; the methods below report
     * entry i as cluster i + 1.
     */
    private double meanSurvivalTimes[];
    private double medianSurvivalTimes[];
    private int censorCounts[];

    /**
     * Each significance method compares p-values to these cut-offs, with the boundary value
     * counted as significant.
     */
    private static double pValueThreshold001 = 0.001;
    private static double pValueThreshold01 = 0.01;
    private static double pValueThreshold05 = 0.05;

    public PCAInterpreter(PCAResultInfo pcaResultInfo,
            LRResultInfo lrResultInfo,
            TotalGroupResultInfo totalGroupResultInfo) {

        this.pcaResultInfo = pcaResultInfo;
        this.lrResultInfo = lrResultInfo;
        this.totalGroupResultInfo = totalGroupResultInfo;
        // The three per-cluster arrays are only built here, so without a log-rank result they stay
        // null.
        if (this.lrResultInfo != null) {
            initgroupInfo();
        }
    }

    /**
     * Fills two slots: the scatter origin as "(x, y)" with each coordinate rounded to three
     * decimals, for example "(0.125, -1.5)", and the cluster count.
     */
    public Interpretation originAndClusterCountInterpretation() {

        String interKey = PCAInterpretationBundle.getValue("PCA_CLUSTER_LINK_DIST_INTERPRETATION");
        Interpretation interpretation = new Interpretation(interKey);
        String[] interInfo = new String[interpretation.fillerCount()];
        interInfo[0] = new StringBuffer().append("(")
                .append(round(pcaResultInfo.getJavaXOrigineForScatter()))
                .append(", ")
                .append(round(pcaResultInfo.getJavaYOrigineForScatter()))
                .append(")").toString();
        interInfo[1] = new StringBuffer().append(pcaResultInfo.getClusterCount()).toString();
        interpretation.generateInterpretation(interInfo);
        return interpretation;
    }

    /**
     * Reports the cluster with the most censored cases first and the one with the fewest second,
     * both as 1-based numbers.
     */
    public Interpretation clusterSummaryInterpretation() {
        String interKey = PCAInterpretationBundle.getValue("PCA_CLUSTER_EVENTINFO_INTERPRETATION");
        Interpretation interpretation = new Interpretation(interKey);
        String[] interInfo = new String[interpretation.fillerCount()];
        int min = censorCounts[0];
        int minIndex = 0;
        int maxIndex = 0;
        boolean found = false;
        // The strict comparison keeps the earliest cluster on ties. For counts [3, 1, 1] the
        // minimum moves to index 1 and minIndex becomes 2, while the maximum never moves.
        for (int i = 1; i < censorCounts.length; i++) {
            if (censorCounts[i] < min) {
                min = censorCounts[i];
                minIndex = i + 1;
                found = true;
            }
        }
        // When no later cluster beats the first, the index was never set inside the loop and still
        // holds 0, so it is set to cluster 1 here.
        if (found == false) {
            minIndex = 1;
        }

        int max = censorCounts[0];
        found = false;
        for (int i = 1; i < censorCounts.length; i++) {
            if (censorCounts[i] > max) {
                max = censorCounts[i];
                maxIndex = i + 1;
                found = true;
            }
        }
        if (found == false) {
            maxIndex = 1;
        }
        interInfo[0] = new StringBuffer().append(maxIndex).toString();
        interInfo[1] = new StringBuffer().append(minIndex).toString();
        interpretation.generateInterpretation(interInfo);
        return interpretation;
    }

    /**
     * Median survival times are compared the same way as censor counts. For medians [10, 5, 20]
     * the fillers become "3" for the longest and "2" for the shortest.
     */
    public Interpretation clusterMedianSTInterpretation() {
        String interKey = PCAInterpretationBundle.getValue("PCA_CLUSTER_MEDIAN_ST_INTERPRETATION");
        Interpretation interpretation = new Interpretation(interKey);
        String interInfo[] = new String[interpretation.fillerCount()];
        // a median of Double.MAX_VALUE means the median is undefined; leave the interpretation unfilled
        if (medianSurvivalTimes[0] == Double.MAX_VALUE) {
            return interpretation;
        }

        double min = medianSurvivalTimes[0];
        int minIndex = 0;
        int maxIndex = 0;
        boolean found = false;
        // The minimum is found before any later undefined median is checked. The check happens
        // only in the maximum loop, which returns the unfilled interpretation once it reaches such
        // a median.
        for (int count = 1; count < medianSurvivalTimes.length; count++) {
            if (medianSurvivalTimes[count] < min) {
                min = medianSurvivalTimes[count];
                minIndex = count + 1;
                found = true;
            }
        }
        if (found == false) {
            minIndex = 1;
        }

        double max = medianSurvivalTimes[0];
        found = false;
        for (int count = 1; count < medianSurvivalTimes.length; count++) {

            // Because && binds tighter than ||, this reads as (greater and defined) or (max
            // undefined).
            if (medianSurvivalTimes[count] > max && medianSurvivalTimes[count] != Double.MAX_VALUE || max == Double.MAX_VALUE) {
                max = medianSurvivalTimes[count];
                maxIndex = count + 1;
                found = true;
            }
            // This check comes after the comparison for the same element, so any undefined median
            // after the first ends the method without filling the sentence.
            if (medianSurvivalTimes[count] == Double.MAX_VALUE) {
                return interpretation;
            }

        }

        if (found == false) {
            maxIndex = 1;
        }

        interInfo[0] = new StringBuffer().append(maxIndex).toString();
        interInfo[1] = new StringBuffer().append(minIndex).toString();

        interpretation.generateInterpretation(interInfo);

        return interpretation;

    }

    /**
     * Same selection as the censor counts, applied to mean survival times: strict comparisons keep
     * the earliest cluster on ties and report 1-based numbers.
     */
    public Interpretation clusterMeanSTInterpretation() {
        String interKey = PCAInterpretationBundle.getValue("PCA_CLUSTER_MEAN_ST_INTERPRETATION");
        Interpretation interpretation = new Interpretation(interKey);
        String[] interInfo = new String[interpretation.fillerCount()];
        double min = meanSurvivalTimes[0];
        int minIndex = 0;
        int maxIndex = 0;
        boolean found = false;
        for (int i = 1; i < meanSurvivalTimes.length; i++) {
            if (meanSurvivalTimes[i] < min) {
                min = meanSurvivalTimes[i];
                minIndex = i + 1;
                found = true;
            }
        }
        if (found == false) {
            minIndex = 1;
        }

        double max = meanSurvivalTimes[0];
        found = false;
        for (int i = 1; i < meanSurvivalTimes.length; i++) {
            if (meanSurvivalTimes[i] > max) {
                max = meanSurvivalTimes[i];
                maxIndex = i + 1;
                found = true;
            }
        }

        if (found == false) {
            maxIndex = 1;
        }

        interInfo[0] = new StringBuffer().append(maxIndex).toString();
        interInfo[1] = new StringBuffer().append(minIndex).toString();
        interpretation.generateInterpretation(interInfo);
        return interpretation;
    }

    /**
     * Fills the cluster count, the overall log-rank statistic, a p-value band and a verdict. For
     * example, p = 0.02 falls in (0.01, 0.05], giving "p <= 0.05" and "significant", while p =
     * 0.06 gives "p > 0.05" and "insignificant".
     */
    public Interpretation overallSignificanceInterpretation() {
        String interKey = PCAInterpretationBundle.getValue("PCA_OVERALL_SIGNIFICANCE_INTERPRETATION");
        Interpretation interpretation = new Interpretation(interKey);
        String[] interInfo = new String[interpretation.fillerCount()];
        interInfo[0] = new StringBuffer().append(pcaResultInfo.getClusterCount()).toString();
        interInfo[1] = new StringBuffer().append(

                lrResultInfo.getOverallLRValue()).toString();
        double pValue = lrResultInfo.getOverallPValue();
        if (pValue > pValueThreshold05) {
            interInfo[2] = "p > 0.05";
            interInfo[3] = "insignificant";
        } else {
            if (pValue <= pValueThreshold05 && pValue > pValueThreshold01) {
                interInfo[2] = "p <= 0.05";
            } else if (pValue <= pValueThreshold01 && pValue > pValueThreshold001) {
                interInfo[2] = "p <= 0.01";
            } else {
                interInfo[2] = "p <= 0.001";
            }
            interInfo[3] = "significant";
        }

        interpretation.generateInterpretation(interInfo);
        return interpretation;
    }

    /**
     * Reads only the upper triangle (i < j) of the pairwise p-value matrix and lists each pair at
     * or below 0.05 under its tightest band. Pairs above 0.05 produce no line.
     */
    public Interpretation pairedSignificanceInterpretation() {
        double[][] pVal = lrResultInfo.getPValue();
        Vector<String> v = new Vector<String>();
        for (int i = 0; i < pVal.length; i++) {
            for (int j = 0; j < pVal[i].length; j++) {
                if (i != j) {
                    if (i < j) {
                        double pValue = pVal[i][j];
                        if (pValue <= pValueThreshold001) {
                            v.add(new StringBuffer("- Cluster ").append(i + 1).append(" and Cluster ").append(j + 1).append(" is statistically significant with p <= 0.001").toString());
                        } else if (pValue <= pValueThreshold01) {
                            v.add(new StringBuffer("- Cluster ").append(i + 1).append(" and Cluster ").append(j + 1).append(" is statistically significant with p <= 0.01").toString());
                        } else if (pValue <= pValueThreshold05) {
                            v.add(new StringBuffer("- Cluster ").append(i + 1).append(" and Cluster ").append(j + 1).append(" is statistically significant with p <= 0.05").toString());
                        }
                    }
                }
            }
        }

        String interKey = null;
        Interpretation interpretation = null;
        String interInfo[] = null;
        String pairedSigniInter = "";
        if (v.size() > 0) {
            //there is significant pair
            interKey = PCAInterpretationBundle.getValue("PCA_PAIRED_SIGNIFICANCE_INTERPRETATION_SINGLE");
            interpretation = new Interpretation(interKey);
            interInfo = new String[interpretation.fillerCount()];
            // The list starts on a new line, separates entries with ",\n" and closes the last one
            // with ". ". Two pairs give "\n- Cluster 1 and Cluster 2 ...,\n- Cluster 1 and Cluster
            // 3 ... . ".
            StringBuffer pairedSigniInterBuff = new StringBuffer();
            pairedSigniInterBuff.append("\n");
            //building the string to complete the first filler
            for (int i = 0; i < v.size(); i++) {
                pairedSigniInterBuff.append(v.get(i).toString());
                if (i != v.size() - 1) {
                    pairedSigniInterBuff.append(",\n");
                } else {
                    pairedSigniInterBuff.append(". ");
                }
            }
            interInfo[0] = pairedSigniInterBuff.toString();
            interpretation.generateInterpretation(interInfo);
            return interpretation;
        } else {
            //there is no significant pair
            interKey = PCAInterpretationBundle.getValue("PCA_PAIRED_SIGNIFICANCE_INSIGNIFICANCE");
            interpretation = new Interpretation(interKey);
            interInfo = new String[interpretation.fillerCount()];
            interInfo[0] = "insignificant";
            interpretation.generateInterpretation(interInfo);
            return interpretation;
        }

    }

    /**
     * Returns 0-based (row, column) pairs from the lower triangle whose p-value equals the given
     * value exactly, in row-major order. riskGroupInfoOnMedianST passes a value read from that
     * same triangle, so at least one pair matches.
     */
    private int[][] getPairIndicesByPValue(double value) {
        List<int[]> pairIndices = new ArrayList<int[]>();
        double[][] pVal = lrResultInfo.getPValue();
        for (int i = 1; i < pVal.length; i++) {
            for (int j = 0; j < i; j++) {
                double pValue = pVal[i][j];
                if (pValue == value) {
                    int[] cIndices = new int[2];
                    cIndices[0] = i;
                    cIndices[1] = j;
                    pairIndices.add(cIndices);
                }
            }
        }
        int indexPair[][] = new int[pairIndices.size()][2];
        for (int i = 0; i < pairIndices.size(); i++) {
            indexPair[i][0] = pairIndices.get(i)[0];
            indexPair[i][1] = pairIndices.get(i)[1];
        }
        return indexPair;
    }

    /**
     * Builds one risk sentence per cluster pair that shares the smallest lower-triangle p-value,
     * provided that value is at most 0.05. Otherwise it returns an empty vector.
     */
    public Vector riskGroupInfoOnMedianST() {
        Vector<Interpretation> v = new Vector<Interpretation>();
        String interKey = PCAInterpretationBundle.getValue("PCA_MEDIAN_ST_RISKGRP_INTERPRETATION");
        Interpretation interpretation = null;
        double[][] pPair = lrResultInfo.getPValue();
        // Seeding from [1][0] needs a matrix of at least two rows; the scan then starts at row 2
        // to cover the rest of the lower triangle.
        double minimun = pPair[1][0];
        for (int i = 2; i < pPair.length; i++) {
            for (int j = 0; j < i; j++) {
                if (pPair[i][j] < minimun) {
                    minimun = pPair[i][j];
                }
            }
        }//End of finding the minimun value in the pair
        // A minimum of exactly 0.05 still yields risk interpretations, as the paired report
        // counts p <= 0.05 as significant.
        if (minimun > pValueThreshold05) {
            return v;
        }
        int pairIndicesByPValue[][] = getPairIndicesByPValue(minimun);
        for (int i = 0; i < pairIndicesByPValue.length; i++) {
            int indx1 = pairIndicesByPValue[i][0];
            int indx2 = pairIndicesByPValue[i][1];
            double val1 = medianSurvivalTimes[indx1];
            double val2 = medianSurvivalTimes[indx2];

            // A pair is skipped when either median is undefined, since no risk order can be drawn
            // from it.
            if (val1 == Double.MAX_VALUE || val2 == Double.MAX_VALUE) {
                continue;
            }

            double highRiskVal = 0;
            int highRiskClusterIndex = 0;
            double lowRiskVal = 0;
            int lowRiskClusterIndex = 0;

            // The shorter median marks the high-risk cluster. On equal medians the else branch
            // makes the column cluster, the lower index, the high-risk one. For example, pair (2,
            // 0) with medians 12.5 and 30 yields cluster 3 as high risk and cluster 1 as low risk.
            if (val1 < val2) {
                highRiskVal = val1;
                highRiskClusterIndex = indx1 + 1;
                lowRiskVal = val2;
                lowRiskClusterIndex = indx2 + 1;
            } else {
                highRiskVal = val2;
                highRiskClusterIndex = indx2 + 1;
                lowRiskVal = val1;
                lowRiskClusterIndex = indx1 + 1;
            }

            interpretation = new Interpretation(interKey);
            int length = interpretation.fillerCount();
            int[] fillerIndexArray = interpretation.getFillerIndexArray();
            // The template must offer at least seven fillers: each cluster's name, risk label and
            // median, then both names joined by " and ".
            String interval[] = new String[length];
            String clusterHighRisk = new StringBuffer("cluster ").append(highRiskClusterIndex).toString();
            interval[0] = clusterHighRisk;
            interval[1] = "high risk";
            interval[2] = new StringBuffer().append(highRiskVal).toString();
            String clusterLowRisk = new StringBuffer("cluster ").append(lowRiskClusterIndex).toString();
            interval[3] = clusterLowRisk;
            interval[4] = "low risk";
            interval[5] = new StringBuffer().append(lowRiskVal).toString();
            interval[6] = new StringBuffer(clusterHighRisk).append(" and ").append(clusterLowRisk).toString();
            interpretation.generateInterpretation(interval);
            v.add(interpretation);
        }
        return v;
    }

    /**
     * For each group result, in list order, stores the median from its Kaplan-Meier values, the
     * number of censor entries equal to 1, and the arithmetic mean of its survival times.
     */
    public void initgroupInfo() {
        List<ResultGroupInfo> resultGroupInfo = totalGroupResultInfo.getResultGroupInfo();
        this.censorCounts = new int[resultGroupInfo.size()];
        this.meanSurvivalTimes = new double[resultGroupInfo.size()];
        this.medianSurvivalTimes = new double[resultGroupInfo.size()];
        for (int i = 0; i < resultGroupInfo.size(); i++) {
            ResultGroupInfo curResultGroupInfo = resultGroupInfo.get(i);
            int g = curResultGroupInfo.getGroup();
            double c[] = curResultGroupInfo.getCensor();
            double[] patId = curResultGroupInfo.getPatientId();
            double st[] = curResultGroupInfo.getSurvivalTime();
            this.medianSurvivalTimes[i] = StatsCalculator.calculateMedianUsingKMValues(curResultGroupInfo.getKMValues());
            int number_Censse = 0;
            for (double e : c) {
                if (e == 1) {
                    number_Censse++;
                }
            }
            this.censorCounts[i] = number_Censse;
            // The sum and mean are kept in float and widened to double on storage. A group with no
            // survival times gives 0/0, which is NaN.
            float total = 0;
            float meanST = 0;
            for (int j = 0; j < st.length; j++) {
                total += st[j];
            }
            meanST = total / st.length;
            this.meanSurvivalTimes[i] = meanST;
        }

    }

    /**
     * Rounds to three decimals with Math.round, so halves go toward positive infinity. For
     * example, 1.23456 becomes 1234.56, then 1235, then 1.235, and -1.2345 becomes -1.234.
     */
    public double round(double value) {
        double val = Math.round(value * 1000);
        return val / 1000;
    }

}
