/*
 * Turns Kaplan-Meier group results and log-rank test output into report sentences for a stratified
 * survival analysis. The constructor stores the inputs and at once fills per-group arrays of event
 * counts, mean survival times and median survival times, so every public method can be called
 * straight after construction. Each method picks a template from KMLRInterpretationBundle, builds
 * the filler strings from those arrays or from the log-rank p-values, and fills the template
 * through Interpretation. Groups are reported with 1-based numbers that follow their position in
 * the result list.
 */
package com.braderen.domainmodules.kmlogrank.interpretation;

import com.braderen.commons.report.interpretation.Interpretation;
import com.braderen.domainmodules.kmlogrank.data.KMLRParameter;
import com.braderen.domainmodules.kmlogrank.data.ResultGroupInfo;
import com.braderen.domainmodules.kmlogrank.data.TotalGroupResultInfo;
import com.braderen.domainmodules.kmlogrank.interpretation.resource.KMLRInterpretationBundle;
import com.braderen.domainmodules.lr.data.LRResultInfo;
import com.braderen.utility.statistics.StatsCalculator;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class KMLRInterpreter {
	private TotalGroupResultInfo totalGroupResult = null;
	private LRResultInfo lrResult = null;
	private KMLRParameter parameter;
	/**
	 * Cut points used to split the strata variable; n values give n+1 groups.
	 */
	private double[] partitionValues;
	
	
	/**
	 * The three arrays below run in parallel, one slot for each entry of the group result list, in
	 * list order.
	 */
	private int groupCount;
	private int[] eventCounts;
	private double[] meanSurvivalTimes;
	private double[] medianSurvivalTimes;
	
	/**
	 * Significance cut-offs shared by the overall and paired p-value wording.
	 */
	private static double threshold001 = 0.001;
	private static double threshold01 = 0.01;
	private static double threshold05 = 0.05;
	
	public KMLRInterpreter(TotalGroupResultInfo totalGroupResult, LRResultInfo lrResult, KMLRParameter parameter, double[] partitionValues){
		this.totalGroupResult = totalGroupResult;
		this.lrResult = lrResult;
		this.parameter = parameter;
		this.partitionValues = partitionValues;
		// Runs last so that the per-group arrays exist before any interpretation method reads
		// them.
		initgroupInfo();
	}
	
	public Interpretation partitionInfoInterpretation(){
		int stratIndex = parameter.getStrataVariable();
		String strataName = parameter.getSelectedVariable()[stratIndex];
		StringBuffer buffer = new StringBuffer();
		// Joins the cut points with ", ", so {10.0, 20.0} becomes "10.0, 20.0".
		for (int i=0; i<partitionValues.length; i++){
			buffer.append(partitionValues[i]+"");
			if (i!=partitionValues.length-1)
				buffer.append(", ");
		}
		String key = null;
		// A single cut point gets its own template; any other count uses the plural one.
		if (partitionValues.length==1)
			key = KMLRInterpretationBundle.getValue("KMLR_PARTITION_INFO_INTERPRETATION");
		else
			key = KMLRInterpretationBundle.getValue("KMLR_PARTITION_INFO_INTERPRETATION_MULTIPLE");
		Interpretation interpretation = new Interpretation(key);
		String[] fillers = new String[interpretation.fillerCount()];
		fillers[0] = "\""+strataName+"\"";
		fillers[1] = buffer.toString();
		// The third filler is the number of groups actually present in the result, not one derived
		// from the cut points.
		fillers[2] = totalGroupResult.getResultGroupInfo().size()+"";
		interpretation.generateInterpretation(fillers);
		return interpretation;
	}
	
	public Interpretation eventsMinMaxInterpretation(){
		String key = KMLRInterpretationBundle.getValue("KMLR_MAX_MIN_EVENTS_INTERPRETATION");
		Interpretation interpretation = new Interpretation(key);
		String[] fillers = new String[interpretation.fillerCount()];
		
		//find the minimum of events
		int min = eventCounts[0];
		int minIndex = 0;
		int minChanged = 0;
		for (int i=1; i<eventCounts.length; i++){
			if (eventCounts[i]<min){
				min = eventCounts[i];
				// Stores i+1 so the index is a 1-based group number; with {5, 2, 8} the minimum
				// gives group 2 and the maximum below gives group 3.
				minIndex = i+1;
				minChanged = 1;
			}
		}
		// If the first group stays the minimum, the 0 start value becomes group number 1.
		if (minChanged==0)
			minIndex = 1;
		
		//find the maximum of events
		int max = eventCounts[0];
		int maxIndex = 0;
		int maxChanged = 0;
		for (int i=1; i<eventCounts.length; i++){
			if (eventCounts[i]>max){
				max = eventCounts[i];
				maxIndex = i+1;
				maxChanged = 1;
			}
		}
		if (maxChanged==0)
			maxIndex = 1;
		
		// The template takes the most-events group first and the fewest-events group second.
		fillers[0] = maxIndex+"";
		fillers[1] = minIndex+"";
		interpretation.generateInterpretation(fillers);
		return interpretation;
	}
	
	/**
	 * Finds the groups with the highest and lowest mean survival using the same strict-comparison,
	 * 1-based scheme as the event counts, filling the maximum first.
	 */
	public Interpretation meanSurvivalInterpretation(){
		String key = KMLRInterpretationBundle.getValue("KMLR_MEAN_ST_INTREPRETATION");
		Interpretation interpretation = new Interpretation(key);
		String[] fillers = new String[interpretation.fillerCount()];
		
		//find the minimum of means
		double min = meanSurvivalTimes[0];
		int minIndex = 0;
		int maxIndex = 0;
		int minChanged = 0;
		for (int i=1; i<meanSurvivalTimes.length; i++){
			if (meanSurvivalTimes[i]<min){
				min = meanSurvivalTimes[i];
				minIndex = i+1;
				minChanged = 1;
			}
		}
		if (minChanged==0)
			minIndex = 1;
		
		//find the maximum
		double max = meanSurvivalTimes[0];
		int maxChanged = 0;
		for (int i=1; i<meanSurvivalTimes.length; i++){
			if (meanSurvivalTimes[i]>max){
				max = meanSurvivalTimes[i];
				maxIndex = i+1;
				maxChanged = 1;
			}
		}
		if (maxChanged==0)
			maxIndex = 1;
		
		fillers[0] = maxIndex+"";
		fillers[1] = minIndex+"";
		interpretation.generateInterpretation(fillers);
		return interpretation;
	}
	
	public Interpretation medianSurvivalInterpretation(){
		String key = KMLRInterpretationBundle.getValue("KMLR_MEDIAN_ST_INTREPRETATION");
		Interpretation interpretation = new Interpretation(key);
		String[] fillers = new String[interpretation.fillerCount()];
		
		//find the minimum of medians
		double min = medianSurvivalTimes[0];
		
		// Double.MAX_VALUE is treated as a marker; if any group's median carries it, the method
		// returns the template without calling generateInterpretation.
		if (min==Double.MAX_VALUE)
			return interpretation;
		int minIndex = 0;
		int maxIndex = 0;
		int minChanged = 0;
		for (int i=1; i<medianSurvivalTimes.length; i++){
			if (medianSurvivalTimes[i]<min){
				min = medianSurvivalTimes[i];
				minIndex = i+1;
				minChanged = 1;
			}
			// This check covers groups from the second onward, so by the maximum loop below every
			// median is an ordinary value.
			if (medianSurvivalTimes[i]==Double.MAX_VALUE)
				return interpretation;
		}
		if (minChanged==0)
			minIndex = 1;
		
		//find the maximum
		double max = medianSurvivalTimes[0];
		int maxChanged = 0;
		for (int i=1; i<medianSurvivalTimes.length; i++){
			if ((medianSurvivalTimes[i]>max && medianSurvivalTimes[i]!=Double.MAX_VALUE)  || max==Double.MAX_VALUE){
				max = medianSurvivalTimes[i];
				maxIndex = i+1;
				maxChanged = 1;
			}
		}
		if (maxChanged==0)
			maxIndex = 1;
		
		fillers[0] = maxIndex+"";
		fillers[1] = minIndex+"";
		interpretation.generateInterpretation(fillers);
		return interpretation;
	}
	
	/**
	 * Reports the overall log-rank statistic with a p-value band: p = 0.03 gives "p <= 0.05", p =
	 * 0.005 gives "p <= 0.01", and anything above 0.05 is called insignificant.
	 */
	public Interpretation overallSignificanceInterpretation(){
		String key = KMLRInterpretationBundle.getValue("KMLR_OVERALL_SIGNIFICANCE_INTERPRETATION");
		Interpretation interpretation = new Interpretation(key);
		int fillerCount = interpretation.fillerCount();
		interpretation.getFillerIndexArray();
		String[] fillers = new String[fillerCount];
		
		// The group count is the number of cut points plus one, so two cut points give 3.
		fillers[0] = (partitionValues.length+1)+"";
		fillers[1] = lrResult.getOverallLRValue()+"";
		double pValue = lrResult.getOverallPValue();
		if (pValue>threshold05){
			fillers[2] = "p > 0.05";
			fillers[3] = "insignificant";
		}
		else if (pValue<=threshold05 && pValue>threshold01){
			fillers[2] = "p <= 0.05";
			fillers[3] = "significant";
		}
		else if (pValue<=threshold01 && pValue>threshold001){
			fillers[2] = "p <= 0.01";
			fillers[3] = "significant";
		}
		else {
			fillers[2] = "p <= 0.001";
			fillers[3] = "significant";
		}
		interpretation.generateInterpretation(fillers);
		return interpretation;
	}
	
	public Interpretation pairedSignificanceInterpretation(){
		double pvalues[][] = lrResult.getPValue();
		Vector significantInterpr = new Vector();
		// Only the upper triangle (i < j) of the p-value matrix is read, so each pair is tested
		// once and the diagonal is skipped.
		for (int i=0; i<pvalues.length; i++){
			for (int j=0; j<pvalues[i].length; j++){
				if (i!=j){
					if (i<j){
						// Checks the tightest threshold first so each pair is listed once, with
						// its smallest matching band.
						if (pvalues[i][j]<=threshold001)
							significantInterpr.add("- Group "+(i+1)+" and Group "+(j+1)+" is statistically significant with p <= 0.001");
						else if (pvalues[i][j]<=threshold01)
							significantInterpr.add("- Group "+(i+1)+" and Group "+(j+1)+" is statistically significant with p <= 0.01");
						else if (pvalues[i][j]<=threshold05)
							significantInterpr.add("- Group "+(i+1)+" and Group "+(j+1)+" is statistically significant with p <= 0.05");
					}
				}
			}
		}
		Interpretation interpretation = null;
		String key = "";
		if (significantInterpr.size()>0){
			key = KMLRInterpretationBundle.getValue("KMLR_PAIRED_SIGNIFICANCE_INTERPRETATION_SINGLE");
			interpretation = new Interpretation(key);
			String[] fillers = new String[interpretation.fillerCount()];
			StringBuffer buffer = new StringBuffer();
			// The list starts on a new line, separates entries with ",\n" and ends with ". "; two
			// significant pairs therefore give two lines, the first ending in a comma.
			buffer.append("\n");
			for (int i=0; i<significantInterpr.size(); i++){
				buffer.append(significantInterpr.get(i).toString());
				if (i!=significantInterpr.size()-1)
					buffer.append(",\n");
				else
					buffer.append(". ");
			}
			fillers[0] = buffer.toString();
			interpretation.generateInterpretation(fillers);
		}
		else {
			key = KMLRInterpretationBundle.getValue("KMLR_PAIRED_SIGNIFICANCE_INSIGNIFICANCE");
			interpretation = new Interpretation(key);
			String[] fillers = new String[interpretation.fillerCount()];
			fillers[0] = "insignificant";
			interpretation.generateInterpretation(fillers);
		}
		return interpretation;
	}
	
	
	/**
	 * Collects every lower-triangle pair (row > column) whose p-value equals pVal exactly, as
	 * 0-based {row, column} index pairs.
	 */
	private int[][] findPairsWithPValue(double pVal){
		List pairs = new ArrayList();
		double pvalues[][] = lrResult.getPValue();
		for(int i=1; i<pvalues.length; i++){
			for (int j=0; j<i; j++){
				if (pvalues[i][j]==pVal){
					int[] temp = new int[2];
					temp[0] = i;
					temp[1] = j;
					pairs.add(temp);
				}
			}
		}
		int[][] res = new int[pairs.size()][2];
		for(int i=0; i<pairs.size(); i++){
			res[i][0] = ((int[])pairs.get(i))[0]; 
			res[i][1] = ((int[])pairs.get(i))[1]; 
		}
		return res;
	}
	
	
	/**
	 * Finds the smallest p-value in the lower triangle and, when it is at most 0.05, writes one
	 * risk sentence for each pair that shares that exact minimum. The matrix must have at least
	 * two rows, since the search starts at pvalues[1][0].
	 */
	public Vector riskGroupInfoOnMedianST(){
		Vector riskGrpInformation = new Vector();
		String key = KMLRInterpretationBundle.getValue("KMLR_MEDIAN_ST_RISKGRP_INTERPRETATION");
		Interpretation interpretation = null;
		double pvalues[][] = lrResult.getPValue();
		double min = pvalues[1][0];
		for (int i=2; i<pvalues.length; i++){
			for (int j=0; j<i; j++){
				if (pvalues[i][j]<min)
					min = pvalues[i][j];
			}
		}
		// With no pair at or below 0.05 the returned Vector is empty rather than null.
		if (min>threshold05)
			return riskGrpInformation;
		int[][] pairMinPvalue = findPairsWithPValue(min);
		for (int k=0; k<pairMinPvalue.length; k++){
			int row = pairMinPvalue[k][0];
			int col = pairMinPvalue[k][1];
			//findout the risk group on minimum pvalue
			double meanRow = medianSurvivalTimes[row];
			double meanCol = medianSurvivalTimes[col];
			// Pairs where either median carries the Double.MAX_VALUE marker are skipped and add
			// nothing to the result.
			if (meanRow!=Double.MAX_VALUE && meanCol!=Double.MAX_VALUE){
				int riskGroup = 0;
				int minRiskGroup = 0;
				double maxMean = 0.0;
				double minMean = 0.0;
				
				// With medians 12.0 for row group 2 and 30.0 for column group 1, group 2 is the
				// higher-risk group at 12.0 and group 1 the lower-risk group at 30.0; equal
				// medians send the row group to the lower-risk slot.
				if (meanRow<meanCol){
					minMean = meanRow;
					minRiskGroup = row+1;
					
					maxMean = meanCol;
					riskGroup = col+1;
				}
				else {
					minMean = meanCol;
					minRiskGroup = col+1;
					
					maxMean = meanRow;
					riskGroup = row+1;
				}
				interpretation = new Interpretation(key);
				int fillerCount = interpretation.fillerCount();
				interpretation.getFillerIndexArray();
				String[] fillers = new String[fillerCount];
				// the group with the shorter median survival carries the higher risk
				fillers[0] = "group "+minRiskGroup;
				fillers[1] = "higher risk";
				fillers[2] = minMean+"";
				fillers[3] = "group "+riskGroup;
				fillers[4] = "lower risk";
				fillers[5] = maxMean+"";
				interpretation.generateInterpretation(fillers);
				riskGrpInformation.add(interpretation);
			}
		}
		return riskGrpInformation;
	}
	
	
	/**
	 * Rebuilds all three per-group arrays from the group result list; the constructor calls it,
	 * and calling it again replaces the arrays.
	 */
	public void initgroupInfo(){
		List groupInfo = totalGroupResult.getResultGroupInfo();
		eventCounts = new int[groupInfo.size()];
		meanSurvivalTimes = new double[groupInfo.size()];
		medianSurvivalTimes = new double[groupInfo.size()];
		for (int i=0; i<groupInfo.size(); i++){
			ResultGroupInfo resInfo = (ResultGroupInfo) groupInfo.get(i);
			resInfo.getGroup();
			double[] censor = resInfo.getCensor();
			resInfo.getPatientId();
			double[] survivalTimes = resInfo.getSurvivalTime();
			
			// The median comes from the group's Kaplan-Meier values, not from the raw survival
			// times.
			medianSurvivalTimes[i] = StatsCalculator.calculateMedianUsingKMValues(resInfo.getKMValues());
			int event = 0;
			// Only a censor value of exactly 1 counts as an event; every other value is ignored.
			for (double c: censor){
				if (c==1)
					++event;
			}
			eventCounts[i] = event;
			
			//mean
			float sum = 0;
			float temp =0;
			// The mean is summed and divided in float precision, so a group with no survival times
			// gives 0f/0, which is NaN.
			for (int j=0; j<survivalTimes.length; j++)
				sum = sum + (float)survivalTimes[j];
			sum = sum/survivalTimes.length;
			meanSurvivalTimes[i] = sum;
		}
	}
	
	/**
	 * Rounds to two decimals by scaling by 100 and rounding to the nearest whole number: 3.14159
	 * becomes 314, then 3.14.
	 */
	public double round(double val){
		val = Math.round(val*100);
		return val/100;
	}
}
