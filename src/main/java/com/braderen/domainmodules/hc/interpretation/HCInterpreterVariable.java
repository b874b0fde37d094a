/*
 * Builds report interpretations for clusters of variables: the cutoff and cluster count, the
 * largest and smallest clusters by member count, and the significant pairs within each correlation
 * result. The constructor always runs initgroupInfo, which sets clusterSizes from the length of
 * each result group's patient-id array. clusterSummaryInterpretation then reads those sizes. The
 * no-argument significance method walks each CorrelationResult and delegates to the two-argument
 * one, keeping only non-null interpretations.
 */
package com.braderen.domainmodules.hc.interpretation;

import com.braderen.commons.report.interpretation.Interpretation;
import com.braderen.domainmodules.correlation.data.CorrelationResult;
import com.braderen.domainmodules.correlation.data.CorrelationResultInfo;
import com.braderen.domainmodules.hc.data.HCResultInfo;
import com.braderen.domainmodules.hc.interpretation.resource.HCInterpretationBundle;
import com.braderen.domainmodules.kmlogrank.data.ResultGroupInfo;
import com.braderen.domainmodules.kmlogrank.data.TotalGroupResultInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Provides the interpretation of the HC Variable Module
 * 
 * 
 */
public class HCInterpreterVariable {

	private HCResultInfo hcResultInfo = null;

	private TotalGroupResultInfo totalGroupResultInfo = null;

	private CorrelationResultInfo correlationResultInfo = null;
	/*Contains values of cluster size of various clusters*/
	
	private int clusterSizes[];

	private static double threshold0001 = 0.001;

	private static double threshold001 = 0.01;

	private static double threshold005 = 0.05;

	/**
	 * totalGroupResultInfo must be non-null, because initgroupInfo dereferences it here.
	 */
	public HCInterpreterVariable(HCResultInfo hcResultInfo,
			TotalGroupResultInfo totalGroupResultInfo,
			CorrelationResultInfo correlationResultInfo) {
		this.hcResultInfo = hcResultInfo;
		this.totalGroupResultInfo = totalGroupResultInfo;
		this.correlationResultInfo = correlationResultInfo;
		initgroupInfo();

	}

	/**
	 * Returns the Interpretation for Cluster Count vs Dendogram Cutoff level
	 * 
	 * @return
	 */
	public Interpretation linkageAndClusterCountInterpretation() {
		String template = HCInterpretationBundle
				.getValue("HC_CLUSTER_LINK_DIST_INTERPRETATION");
	
		Interpretation interpretation = new Interpretation(template);
		
		String filler[]= new String[interpretation.fillerCount()];
		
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
		String template = HCInterpretationBundle
				.getValue("HC_CLUSTER_VARIABLEINFO_INTERPRETATION");

		Interpretation interpretation = new Interpretation(template);
		String filler[]= new String[interpretation.fillerCount()];

		// Strict comparisons keep the lowest-numbered cluster on ties, and if index 0 stays the
		// extreme the result is cluster 1. Cluster numbers are index plus one. Example: sizes
		// {4,9,2,9} give max cluster 2 and min cluster 3.
		int minimumValue = clusterSizes[0];
		int minCluster = 0;

		int maximumValue = 0;
		int maxCluster = 0;

		boolean minFlag = false;
		boolean maxFlag = false;

		for (int i = 1; i < clusterSizes.length; i++) {

			if (clusterSizes[i] < minimumValue) {

				minimumValue = clusterSizes[i];

				minCluster = i + 1;

				minFlag = true;
			}
		}
		if (minFlag == false) {

			minCluster = 1;
		}

		maximumValue = clusterSizes[0];

		for (int j = 1; j < clusterSizes.length; j++) {

			if (clusterSizes[j] > maximumValue) {

				maximumValue = clusterSizes[j];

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
	 * Calculates the significance level between two variable and build
	 * interpretation
	 * 
	 * @return
	 */
	public Interpretation pairedSignificanceInterpretation(CorrelationResult cr,int probeset) {

		// Only the upper triangle of this result's matrix is read, and each side is named by the
		// header entry at the same index, so the header must be at least as long as the matrix.
		// Two buckets apply here, p <= 0.01 and p <= 0.05, and pairs with p above 0.05 are
		// dropped.
		double[][] pValue = cr.getPValue();

		Vector<String> significanceList = new Vector<String>();
		
		String variables[] = cr.getHeader();

		for (int i = 0; i < pValue.length; i++) {

			for (int j = 0; j < pValue[i].length; j++){

				if(i!=j){

					if(i<j){

						double temp = pValue[i][j];

						if (temp <= threshold001) {

							significanceList.add(new StringBuffer("- ")
									.append(variables[i])
									.append(" and ").append(variables[j])
									.append(" is statistically significant with p <= 0.01")
									.toString());

						} else {
							if (temp <= threshold005) {

								significanceList
										.add(new StringBuffer("- ").append(
												variables[i]).append(" and ")
												.append(variables[j]).append(
														" is statistically significant with p <= 0.05").toString());

							}

						}
					}
				}

			}

		}

		Interpretation interpretation = null;

		// When no pair is significant the method returns null, which the no-argument overload
		// filters out.
		if (significanceList.size() > 0) {
			String template = HCInterpretationBundle.getValue("HC_VAR2_PAIRED_SIGNIFICANCE_INTERPRETATION_SINGLE");

			interpretation = new Interpretation(template);
			String filler[]= new String[interpretation.fillerCount()];
			
			StringBuffer buffer = new StringBuffer();

			buffer.append("\n");

			for (int i = 0; i < significanceList.size(); i++) {

				buffer.append(significanceList.get(i).toString());
				if (i != significanceList.size() - 1) {
					buffer.append(",\n");
				} else {

					buffer.append(". ");
				}
			}

			// filler[0] is the 1-based position of this correlation result followed by a comma, so
			// probeset 0 gives "1,". filler[1] is the joined list: a leading newline, ",\n"
			// between entries and ". " at the end.
			filler[0] = new StringBuffer().append(probeset + 1).append(",").toString();
			filler[1] = buffer.toString();
			
			interpretation.generateInterpretation(filler);

		}
		return interpretation;
	}

	public ArrayList pairedSignificanceInterpretation() {

		List corrResult = this.correlationResultInfo.getCorrelationResult();
		
		ArrayList result = new ArrayList();
		// The loop index is passed as probeset, so numbering follows the list order even when
		// results are skipped. The returned list can therefore be shorter than corrResult, and its
		// positions need not match.
		for(int i=0;i<corrResult.size();i++){
			
			Interpretation interpretation = pairedSignificanceInterpretation((CorrelationResult)corrResult.get(i),i);
			if(interpretation!=null)
				result.add(interpretation);
			
		}
		return result; 
	}
	
	/**
	 * A cluster's size is the length of its patient-id array, and group order sets the index that
	 * the summary turns into cluster numbers.
	 */
	public void initgroupInfo() {

		List groupInfo = this.totalGroupResultInfo.getResultGroupInfo();

		clusterSizes = new int[groupInfo.size()];

		for (int i = 0; i < groupInfo.size(); i++) {

			ResultGroupInfo resultStatInfo = (ResultGroupInfo) groupInfo.get(i);
			
			resultStatInfo.getGroup();
			

			double[] patientId = resultStatInfo.getPatientId();
			
			clusterSizes[i] = patientId.length;

		}
	}

	/**
	 * Rounds to three decimals for the cutoff filler: 0.12345 * 1000 = 123.45, which rounds to 123
	 * and gives 0.123.
	 */
	public double round(double x) {
		return ((double) Math.round(x * 1000)) / 1000;

	}
}
