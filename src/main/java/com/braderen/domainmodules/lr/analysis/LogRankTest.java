/*
 * Computes log-rank tests that compare scores with event flags across labelled groups: one
 * chi-square test for every pair of groups and one overall test across all groups. Either
 * constructor stores the score, event and group columns row by row and then runs computeAll. That
 * fills the pairwise matrices first and then the overall statistic, which reads the group-count
 * map built by the pairwise step, so the order matters. The per-score helpers assume rows are
 * sorted by ascending score and turn them into parallel lists with one entry per distinct score:
 * event counts, total risk-set sizes and per-group risk sets. Results are rounded to three
 * decimals and read through the getters, with Double.MAX_VALUE marking values not computed and
 * failures noted in the log.
 */
package com.braderen.domainmodules.lr.analysis;

import com.braderen.commons.resource.MessageBundle;
import com.braderen.utility.algebra.MatrixCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LogRankTest {

    public LogRankTest(double scoreValues[], int eventValues[], int groupValues[], int groupCount) {
        scores = new ArrayList();
        events = new ArrayList();
        groups = new ArrayList();
        // The three arrays are read in step by index, so eventValues and groupValues must be at
        // least as long as scoreValues.
        for (int j = 0; j < scoreValues.length; j++) {
            scores.add(new Double(scoreValues[j]));
            events.add(new Integer(eventValues[j]));
            groups.add(new Integer(groupValues[j]));
        }

        this.groupCount = groupCount;
        computeAll();
    }

    public LogRankTest(List scores, List events, List groups, int groupCount) {
        // The caller's lists are kept as given, not copied; they must hold Double scores, Integer
        // events and Integer labels, sorted by ascending score.
        this.scores = scores;
        this.events = events;
        this.groups = groups;
        this.groupCount = groupCount;
        computeAll();
    }

    private void incrementStepCount() {
        stepCount++;
    }

    public String getLog() {
        return log;
    }

    private void appendLog(String s) {
        // Each call puts a space before the message, so even the first logged message starts with
        // a space.
        log = (new StringBuffer(String.valueOf(log))).append(" ").append(s).toString();
    }

    public void computeAll() {
        // With fewer than two groups both matrices stay null, and the overall statistic and
        // probability keep their MAX_VALUE defaults.
        if (groupCount < 2) {
            return;
        }
        pairwiseStatistics = new double[groupCount][groupCount];
        pairwiseProbabilities = new double[groupCount][groupCount];
        for (int i = 0; i < groupCount; i++) {
            for (int j = 0; j < groupCount; j++) {
                // MAX_VALUE marks cells that no pair fills, such as the diagonal and any label
                // that has no rows.
                pairwiseStatistics[i][j] = 1.7976931348623157E+308D;
                pairwiseProbabilities[i][j] = 1.7976931348623157E+308D;
            }

        }

        // The pairwise pass must run first because it sets groupCounts, which computeOverall
        // reads.
        computePairwise();
        if (groupCount < 2) {
            return;
        } else {
            computeOverall();
            return;
        }
    }

    public double[][] getPairwiseStatistics() {
        return pairwiseStatistics;
    }

    public double[][] getPairwiseProbabilities() {
        return pairwiseProbabilities;
    }

    public double getStatistic() {
        return statistic;
    }

    public double getProbability() {
        return probability;
    }

    private Map countValues(List list) throws Exception {
        // A TreeMap keeps labels in ascending order, and every per-group list below relies on that
        // order to line up by index. Label 0 is never inserted, so its rows are left out of every
        // per-group count; for example, [1,0,2,1] gives {1=2, 2=1}.
        Map map = new TreeMap();
        for (int i = 0; i < list.size(); i++) {
            if (map.containsKey(list.get(i))) {
                Integer integer = (Integer) map.get(list.get(i));
                map.put(list.get(i), new Integer(integer.intValue() + 1));
            } else if (((Integer) list.get(i)).intValue() != 0) {
                map.put(list.get(i), new Integer(1));
            }
        }

        return map;
    }

    /**
     * Builds every unordered pair of labels in ascending order: keys {1,2,3} give [1,2], [1,3],
     * [2,3]. It reads groupCounts, so computePairwiseStatistics must have set that field first.
     */
    public List groupPairs() {
        List pairs = new ArrayList();
        int size = groupCounts.keySet().size();
        for (int j = 0; j < size; j++) {
            // A fresh iterator is advanced past j keys so that key j becomes the first member,
            // which is then paired with each later key.
            Iterator iterator = groupCounts.keySet().iterator();
            for (int l = 0; l < j; l++) {
                iterator.next();
            }

            Integer first = null;
            if (iterator.hasNext()) {
                first = (Integer) iterator.next();
            }
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                List pair = new ArrayList();
                Integer second = (Integer) iterator.next();
                pair.add(first);
                pair.add(second);
                pairs.add(pair);
            } while (true);
        }

        return pairs;
    }

    /**
     * Sums events over each run of equal scores and closes a run when a larger score appears. For
     * example, scores [1,1,2,3] with events [1,0,1,1] give [1,1,1]. An empty list makes get(0)
     * throw, which the callers' catch blocks absorb.
     */
    private List tieCounts(List scoreList, List eventList) throws Exception {
        List counts = new ArrayList();
        double current = ((Double) scoreList.get(0)).doubleValue();
        int count = 0;
        for (int j = 0; j < scoreList.size(); j++) {
            if (((Double) scoreList.get(j)).doubleValue() == current) {
                count += ((Integer) eventList.get(j)).intValue();
            }
            if (((Double) scoreList.get(j)).doubleValue() > current) {
                current = ((Double) scoreList.get(j)).doubleValue();
                counts.add(new Integer(count));
                count = ((Integer) eventList.get(j)).intValue();
            }
        }

        counts.add(new Integer(count));
        return counts;
    }

    /**
     * Counts the rows still at risk at each distinct score, meaning rows with that score or a
     * larger one. Tracing [1,1,2,3]: the count starts at 4, the second 1 lowers remaining to 2,
     * the 2 records 2 and the 3 records 1, giving [4,2,1].
     */
    private List riskSetSizes(List scoreList) throws Exception {
        int i = 0;
        List sizes = new ArrayList();
        int size = scoreList.size();
        double current = ((Double) scoreList.get(0)).doubleValue();
        sizes.add(new Integer(size));
        // The first row is already part of the first size, so it is removed up front.
        int remaining = size - 1;
        for (i = 1; i < scoreList.size(); i++) {
            if (((Double) scoreList.get(i)).doubleValue() == current) {
                remaining--;
            }
            if (((Double) scoreList.get(i)).doubleValue() > current) {
                current = ((Double) scoreList.get(i)).doubleValue();
                sizes.add(new Integer(remaining));
                remaining--;
            }
        }

        return sizes;
    }

    /**
     * Repeats the riskSetSizes walk once per label, in the map's ascending order, decrementing
     * only for rows of that label. Each inner list has one entry per distinct score.
     */
    private List groupRiskSets(List scoreList, List groupList, Map groupCountMap) throws Exception {
        List result = new ArrayList();
        List keys = new ArrayList();
        int size = groupCountMap.keySet().size();
        for (Iterator iterator = groupCountMap.keySet().iterator(); iterator.hasNext(); keys.add((Integer) iterator.next())) {
            ;
        }

        for (int j = 0; j < size; j++) {
            Integer integer = (Integer) keys.get(j);
            List atRisk = new ArrayList();
            int groupSize = ((Integer) groupCountMap.get(integer)).intValue();
            double current = ((Double) scoreList.get(0)).doubleValue();
            int remaining = groupSize;
            atRisk.add(new Integer(remaining));
            if (((Integer) groupList.get(0)).intValue() == integer.intValue()) {
                remaining--;
            }
            for (int i1 = 1; i1 < scoreList.size(); i1++) {
                if (((Double) scoreList.get(i1)).doubleValue() == current && ((Integer) groupList.get(i1)).intValue() == integer.intValue()) {
                    remaining--;
                }
                if (((Double) scoreList.get(i1)).doubleValue() > current) {
                    current = ((Double) scoreList.get(i1)).doubleValue();
                    atRisk.add(new Integer(remaining));
                    if (((Integer) groupList.get(i1)).intValue() == integer.intValue()) {
                        remaining--;
                    }
                }
            }

            result.add(atRisk);
        }

        return result;
    }

    /**
     * Expected events per group are the sum over distinct scores of groupAtRisk × deaths /
     * totalAtRisk, returned in label order. For example, 2 of 4 at risk with 1 death adds 0.5.
     */
    private List expectedEvents(List sizes, List counts, List groupRisk, Map groupCountMap) throws Exception {
        List expected = new ArrayList();
        List keys = new ArrayList();
        int size = groupCountMap.keySet().size();
        for (Iterator iterator = groupCountMap.keySet().iterator(); iterator.hasNext(); keys.add((Integer) iterator.next())) {
            ;
        }

        for (int j = 0; j < size; j++) {
            Integer integer = (Integer) groupCountMap.get((Integer) keys.get(j));
            List atRisk = (List) groupRisk.get(j);
            List terms = new ArrayList();
            double total = 0.0D;
            for (int k = 0; k < counts.size(); k++) {
                double term = (double) (((Integer) atRisk.get(k)).intValue() * ((Integer) counts.get(k)).intValue()) / (double) ((Integer) sizes.get(k)).intValue();
                // A 0/0 term is NaN in floating point; counting it as zero keeps one empty risk
                // set from turning the whole total into NaN.
                if (Double.isNaN(term)) {
                    term = 0.0D;
                }
                total += term;
                terms.add(new Double(term));
            }

            expected.add(new Double(total));
        }

        return expected;
    }

    /**
     * Observed events per label are summed over every row of that label, in the same ascending
     * order as the expected list.
     */
    private List eventCounts(Map groupCountMap, List scoreList, List eventList, List groupList) {
        List counts = new ArrayList();
        List keys = new ArrayList();
        int size = groupCountMap.keySet().size();
        for (Iterator iterator = groupCountMap.keySet().iterator(); iterator.hasNext(); keys.add((Integer) iterator.next())) {
            ;
        }

        for (int j = 0; j < size; j++) {
            Integer integer = (Integer) keys.get(j);
            int count = 0;
            for (int l = 0; l < scoreList.size(); l++) {
                if (((Integer) groupList.get(l)).intValue() == integer.intValue()) {
                    count += ((Integer) eventList.get(l)).intValue();
                }
            }

            counts.add(new Integer(count));
        }

        return counts;
    }

    /**
     * Two-group variance n1·n2·d·(n−d) / (n²·(n−1)), read from the first two group lists only. The
     * last distinct score is left out of the sum only when a single row is at risk there, whose
     * term is 0/0.
     */
    private double varianceStatistic(List sizes, List groupRisk, List counts) throws Exception {
        List terms = new ArrayList();
        double total = 0.0D;
        Iterator iterator = groupRisk.iterator();
        List firstRisk = (List) iterator.next();
        List secondRisk = (List) iterator.next();
        double term = 0.0D;
        int atRiskFirst = 0;
        int atRiskSecond = 0;
        int atRiskTotal = 0;
        int deaths = 0;
        // Worked term: with 2 at risk in each group, 4 in total and 1 death, 2·2·1·3/(16·3) =
        // 0.25.
        for (int l = 0; l < firstRisk.size() && ((Integer)sizes.get(l)).intValue() > 1; l++) {
            deaths = ((Integer)counts.get(l)).intValue();
            atRiskFirst = ((Integer)firstRisk.get(l)).intValue();
            atRiskSecond = ((Integer)secondRisk.get(l)).intValue();
            atRiskTotal = ((Integer)sizes.get(l)).intValue();
            
            term = ((double)atRiskFirst * (double)atRiskSecond * (double)deaths * (double)(atRiskTotal - deaths)) / ((double)atRiskTotal * (double)atRiskTotal * (double)(atRiskTotal - 1));
            terms.add(new Double(term));
            total += term;
        }
        return total;
    }

    /**
     * Squared standardized deviation for the first label: (O − E)² / V. For example, O = 3, E = 2
     * and V = 0.25 give 4. A zero variance yields infinity or NaN rather than an exception.
     */
    public double squaredDeviation(double variance, List expected, int observed)
            throws Exception {
        double result = 0.0D;
        Iterator iterator = expected.iterator();
        
        double expectedFirst = ((Double) iterator.next()).doubleValue();

        result = ((double)observed - expectedFirst) * ((double) observed - expectedFirst)/ variance;
        
        return result;
    }

    /**
     * Runs the two-group statistic on one subset of rows and returns null when that subset has
     * fewer than two nonzero labels.
     */
    private Double logRankStatistic(List scoreList, List eventList, List groupList, int group) throws Exception {
        double statisticValue = 0.0D;
        Map map = countValues(groupList);
        if (map.size() < 2) {
            return null;
        }
        List counts = tieCounts(scoreList, eventList);
        List sizes = riskSetSizes(scoreList);
        List groupRisk = groupRiskSets(scoreList, groupList, map);
        List expected = expectedEvents(sizes, counts, groupRisk, map);
        List observed = eventCounts(map, scoreList, eventList, groupList);
        double variance = varianceStatistic(sizes, groupRisk, counts);
        statisticValue = squaredDeviation(variance, expected, ((Integer) observed.get(0)).intValue());
        return new Double(statisticValue);
    }

    // Upper-tail probability of the chi-square distribution, from its series expansion.
    double chiSquareCdf(double x, int degrees) {
        // For x = 0 and at least one degree of freedom, the leading term becomes 0, so the loops
        // add nothing and the result is 1.
        double term = Math.exp(-0.5D * x);
        if (degrees % 2 == 1) {
            term *= Math.sqrt(2D * x / 3.1415926535897931D);
        }
        // Dividing by k, k−2, … down to 2 or 3 turns the exponential into the first series term.
        // The next loop multiplies in x/(k+2), x/(k+4), … and stops once a term falls below 0.0001
        // of the running sum.
        for (int j = degrees; j >= 2; j -= 2) {
            term = (term * x) / (double) j;
        }

        double sum = term;
        for (int k = degrees + 2; term > 0.0001D * sum; k += 2) {
            term = (term * x) / (double) k;
            sum += term;
        }

        // For very large x the leading exponential underflows to zero, where the upper tail is
        // effectively zero.
        if (x > 0.0D && sum == 0.0D) {
            return 0.0D;
        }
        return 1.0D - sum;
    }

    public void computePairwiseStatistics() {
        new HashMap();
        try {
            // Sets the shared groupCounts field that groupPairs, buildCovariance and
            // computeOverall all read.
            groupCounts = countValues(groups);
            if (groupCounts.size() < 2) {
                pairwiseStatistics = null;
                pairwiseProbabilities = null;
                return;
            }
            for (Iterator iterator = groupPairs().iterator(); iterator.hasNext();) {
                new ArrayList();
                List pairScores = new ArrayList();
                List pairEvents = new ArrayList();
                List pairGroups = new ArrayList();
                List pair = (List) iterator.next();
                Iterator pairIterator = pair.iterator();
                int first = ((Integer) pairIterator.next()).intValue();
                int second = ((Integer) pairIterator.next()).intValue();
                // Keeps only the rows of the two labels, in their original order, so the subset
                // stays sorted by score.
                for (int k = 0; k < groups.size(); k++) {
                    if (((Integer) groups.get(k)).intValue() != first && ((Integer) groups.get(k)).intValue() != second) {
                        continue;
                    }
                    pairScores.add((Double) scores.get(k));
                    pairEvents.add((Integer) events.get(k));
                    pairGroups.add((Integer) groups.get(k));
                }

                double statisticValue = logRankStatistic(pairScores, pairEvents, pairGroups, first).doubleValue();
                // A pair has two members, so each pairwise test has one degree of freedom.
                double probabilityValue = chiSquareCdf(statisticValue, pair.size() - 1);
                // Labels serve as 1-based indexes, so a label outside 1..groupCount throws here
                // and the catch clears both matrices. Each result is written at both
                // [first][second] and [second][first], which keeps the matrices symmetric.
                double[] secondStatistics = pairwiseStatistics[second - 1];
                double[] firstStatistics = pairwiseStatistics[first - 1];
                double roundedStatistic = round3(statisticValue);
                firstStatistics[second - 1] = roundedStatistic;
                secondStatistics[first - 1] = roundedStatistic;
                double[] secondProbabilities = pairwiseProbabilities[second - 1];
                double[] firstProbabilities = pairwiseProbabilities[first - 1];
                double roundedProbability = round3(probabilityValue);
                firstProbabilities[second - 1] = roundedProbability;
                secondProbabilities[first - 1] = roundedProbability;
            }

            return;
        } catch (Exception exception) {
            // A failure in any single pair discards all pairwise results, not only that pair's,
            // and leaves a message in the log.
            pairwiseStatistics = null;
            pairwiseProbabilities = null;
            appendLog(MessageBundle.getValue("PATRIAL_LOG_RANK_FAILD"));
        }
        return;
    }

    public void computePairwise() {
        computePairwiseStatistics();
    }

    // One entry of the log-rank covariance matrix, summed over the distinct scores.
    private double pairwiseTerm(List firstRisk, List secondRisk, List sizes, List counts, int i, int j) throws Exception {
        new ArrayList();
        double total = 0.0D;
        // Each score adds shareFirst·(δ − shareSecond)·deaths·(n − d)/(n − 1), where δ is 1 on the
        // diagonal. For a diagonal cell with 2 of 4 at risk and 1 death: 0.5·0.5·1·3/3 = 0.25, the
        // same value varianceStatistic gives.
        for (int k = 0; k < firstRisk.size(); k++) {
            int atRiskFirst = ((Integer)firstRisk.get(k)).intValue();
            int atRiskSecond = ((Integer)secondRisk.get(k)).intValue();
            int atRiskTotal = ((Integer)sizes.get(k)).intValue();
            int deaths = ((Integer)counts.get(k)).intValue();
            int delta = 0;
            if (i == j) {
                delta = 1;
            }
            double shareFirst = 0.0D;
            double shareSecond = 0.0D;
            // These guards make an empty risk set, or one with a single row, contribute zero
            // instead of dividing by zero.
            if (atRiskTotal != 0) {
                shareFirst = (double) atRiskFirst / (double) atRiskTotal;
                shareSecond = (double) atRiskSecond / (double) atRiskTotal;
            }
            double factor = 0.0D;
            if (atRiskTotal - 1 != 0) {
                factor = (double) (atRiskTotal - deaths) / (double) (atRiskTotal - 1);
            }
            total += shareFirst * ((double) delta - shareSecond) * factor * deaths;
        }

        return total;
    }

    private double[][] buildCovariance(List groupRisk, List sizes, List counts) throws Exception {
        new HashMap();
        int size = groupCounts.keySet().size();
        // Only the first G−1 labels enter. When every row belongs to a counted label, the full G×G
        // matrix has rows summing to zero and so has no inverse.
        double[][] covariance = new double[size - 1][size - 1];
        for (int j = 0; j < size - 1; j++) {
            for (int k = 0; k < size - 1; k++) {                
                int j1 = j;
                int k1 = k;
                groupRisk.iterator();
                double d = pairwiseTerm((List)groupRisk.get(j1), (List)groupRisk.get(k1), sizes, counts, j1, k1);
                covariance[j1][k1] = d;
            }
        }

        return covariance;
    }

    /**
     * Builds a (G−1)×1 column of observed minus expected events for every label except the last,
     * matching the covariance rows.
     */
    private double[][] buildDifferenceVector(List observed, List expected) {
        int observedCount = 0;
        double[][] vector = new double[expected.size() - 1][1];
        for (int j = 0; j < expected.size() - 1; j++) {
            observedCount = ((Integer)observed.get(j)).intValue();
            double difference = observedCount - ((Double) expected.get(j)).doubleValue();            
            vector[j][0] = difference;
        }

        return vector;
    }

    /**
     * Needs groupCounts from computePairwiseStatistics. The statistic is the quadratic form dᵀ V⁻¹
     * d, held in a 1×1 matrix and tested against chi-square with G−1 degrees of freedom.
     */
    public void computeOverall() {
        try {
            List counts = tieCounts(scores, events);
            List sizes = riskSetSizes(scores);
            List groupRisk = groupRiskSets(scores, groups, groupCounts);
            List expected = expectedEvents(sizes, counts, groupRisk, groupCounts);
            List observed = eventCounts(groupCounts, scores, events, groups);
            groupEventCounts = observed;
            double difference[][] = buildDifferenceVector(observed, expected);            
            double covariance[][] = buildCovariance(groupRisk, sizes, counts);
            MatrixCalculator calculator = new MatrixCalculator();
            double inverse[][] = calculator.Inverse(covariance);

            double transposed[][] = calculator.Transpose(difference);
            double product[][] = calculator.MultiplyMatrix(transposed, inverse);
            double quadratic[][] = calculator.MultiplyMatrix(product, difference);            
            double probabilityValue = chiSquareCdf(quadratic[0][0], groupCounts.size() - 1);
            statistic = round3(quadratic[0][0]);
            probability = round3(probabilityValue);
            return;
        } catch (Exception e) {
            // On failure both values fall back to the MAX_VALUE marker, and the log records a
            // message.
            statistic = 1.7976931348623157E+308D;
            probability = 1.7976931348623157E+308D;
            appendLog(MessageBundle.getValue("OVER_ALL_LOG_RANK_FAILD"));
        }
    }

    double round3(double value) {
        // Math.round turns NaN into 0, so NaN is returned unchanged instead. Otherwise 1.23456
        // becomes round(1234.56) = 1235 and then 1.235.
        if (Double.isNaN(value)) {
            return value;
        }
        return (double) Math.round(value * 1000D) / 1000D;
    }

    private List scores;
    private List events;
    private List groups;
    private Map groupCounts;
    private List groupEventCounts;
    /**
     * MAX_VALUE means not computed, or failed, until computeOverall succeeds.
     */
    private double statistic = 1.7976931348623157E+308D;
    private double probability = 1.7976931348623157E+308D;
    /**
     * Caller-given size of the pairwise matrices; every label must fall within 1..groupCount.
     */
    private int groupCount;
    private double pairwiseStatistics[][];
    private double pairwiseProbabilities[][];
    private int stepCount = 0;
    private String log = "";
}
