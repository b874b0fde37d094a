package com.braderen.domainmodules.hc.analysis;

import com.braderen.domainmodules.hc.data.HCParameter;
import com.braderen.utility.data.ProgressBarModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Builds one patient-by-patient dissimilarity matrix from up to three kinds of variables:
 * interval, nominal and ordinal. Each kind gets its own distance matrix, which is normalized and
 * then averaged with the others. All working matrices and maps are held in fields, so one instance
 * is not meant for concurrent calls.
 */
public class CombinedDistanceCalculator {
    private HCParameter hcParameter;

    private float[][] intervalValues;
    private float[][] nominalValues;
    private float[][] ordinalValues;
    private float[][] intervalDistanceMatrix;
    private float[][] normalizedIntervalMatrix;
    private Object[][] nominalCategoryMatrix;
    private float[][] nominalDistanceMatrix;
    private float[][] normalizedNominalMatrix;
    private float[][] normalizedOrdinalMatrix;
    private float[][] ordinalDistanceMatrix;
    private float[][] combinedMatrix;
    private static final int INTERVAL_VARIABLE = 3;
    private static final int NOMINAL_VARIABLE = 1;
    private static final int ORDINAL_VARIABLE = 2;
    private Map nominalCategoryMaps;
    private Map categoryLabels;
    private Map valueFrequencyMaps;
    private Map ordinalRankingMaps;
    /**
     * Selects which name from getNominalVarNames() the per-variable maps are stored under. It is
     * set to 0 in the constructor and at the start of computeNominalDistances, and is advanced
     * once per nominal variable in computeNominalCategories.
     */
    private int currentNominalVariable;

    private ProgressBarModel progressBarModel;
    
    // Progress tracking constants for each calculation step
    private final int progressStepNominal = 8;
    private final int progressStepInterval = 8;
    private final int progressStepOrdinal = 8;

    public CombinedDistanceCalculator(HCParameter hcParameter) {
        currentNominalVariable = 0;
        this.hcParameter = hcParameter;

    }

    /**
     * Computes the combined distance matrix based on the HCParameter properties and
     * the progress bar model for tracking progress.
     * 
     * The method checks whether the progress bar model has been interrupted before
     * and after each step and returns null if so. It computes the distances for
     * nominal, interval, and ordinal data, updating the progress after each step.
     * 
     * Then, the method initializes a combined matrix with the same dimensions as the
     * patient data. It then iterates over the patient data, computing the combined
     * distance between each patient pair. The combined distance is computed as the
     * sum of the normalized distances for each present variable type, divided by the
     * number of present variable types. The method then returns the computed combined matrix.
     * 
     * @param progressBarModel the progress bar model to track progress.
     * @return the computed combined distance matrix, or null if interrupted.
     */

    public float[][] computeCombinedMatrix(ProgressBarModel progressBarModel) {

        int i, j;

        int patientsCount;
        this.progressBarModel = progressBarModel;

        if (progressBarModel.isIntrupted()) {
            return null;
        }

        // Nominal must run first, because computeNominalDistances creates ordinalRankingMaps along
        // with the nominal maps. computeOrdinalDistances puts into that map and would fail with a
        // NullPointerException if it ran before it.
        computeNominalDistances();
        // The three steps add 8 each, so a complete run advances the progress model by 24.
        progressBarModel.updateCurrentValue(progressStepNominal);
        if (progressBarModel.isIntrupted()) {
            return null;
        }
        computeIntervalDistances();
        progressBarModel.updateCurrentValue(progressStepInterval);
        if (progressBarModel.isIntrupted()) {
            return null;
        }
        computeOrdinalDistances();
        progressBarModel.updateCurrentValue(progressStepOrdinal);
        if (progressBarModel.isIntrupted()) {
            return null;
        }

        patientsCount = hcParameter.getPatientsCount();

        // New float arrays start at 0.0f. If no variable type is present, none of the branches
        // below match and every entry stays 0.
        combinedMatrix = new float[patientsCount][patientsCount];
        for (i = 0; i < patientsCount; i++) {
            for (j = 0; j < patientsCount; j++) {

                // The seven conditions are mutually exclusive. Each entry is the mean of the
                // normalized matrices of the present types, e.g. interval 0.2, nominal 0.5 and
                // ordinal 0.8 give (0.2 + 0.5 + 0.8) / 3 = 0.5.
                if (hcParameter.isVariablePresent(INTERVAL_VARIABLE) && hcParameter.isVariablePresent(NOMINAL_VARIABLE)
                        && hcParameter.isVariablePresent(ORDINAL_VARIABLE))
                    combinedMatrix[i][j] = (normalizedIntervalMatrix[i][j]
                            + normalizedNominalMatrix[i][j]
                            + normalizedOrdinalMatrix[i][j]) / 3.0f;

                if (!hcParameter.isVariablePresent(INTERVAL_VARIABLE) && hcParameter.isVariablePresent(NOMINAL_VARIABLE)
                        && hcParameter.isVariablePresent(ORDINAL_VARIABLE))
                    combinedMatrix[i][j] =
                            (normalizedNominalMatrix[i][j] + normalizedOrdinalMatrix[i][j]) / 2.0f;

                if (hcParameter.isVariablePresent(INTERVAL_VARIABLE) && !hcParameter.isVariablePresent(NOMINAL_VARIABLE)
                        && hcParameter.isVariablePresent(ORDINAL_VARIABLE))
                    combinedMatrix[i][j] =
                            (normalizedIntervalMatrix[i][j] + normalizedOrdinalMatrix[i][j]) / 2.0f;

                if (hcParameter.isVariablePresent(INTERVAL_VARIABLE) && hcParameter.isVariablePresent(NOMINAL_VARIABLE)
                        && !hcParameter.isVariablePresent(ORDINAL_VARIABLE))
                    combinedMatrix[i][j] =
                            (normalizedNominalMatrix[i][j] + normalizedIntervalMatrix[i][j]) / 2.0f;

                if (hcParameter.isVariablePresent(INTERVAL_VARIABLE) && !hcParameter.isVariablePresent(NOMINAL_VARIABLE)
                        && !hcParameter.isVariablePresent(ORDINAL_VARIABLE))
                    combinedMatrix[i][j] = normalizedIntervalMatrix[i][j];

                if (!hcParameter.isVariablePresent(INTERVAL_VARIABLE) && hcParameter.isVariablePresent(NOMINAL_VARIABLE)
                        && !hcParameter.isVariablePresent(ORDINAL_VARIABLE))
                    combinedMatrix[i][j] = normalizedNominalMatrix[i][j];

                if (!hcParameter.isVariablePresent(INTERVAL_VARIABLE) && !hcParameter.isVariablePresent(NOMINAL_VARIABLE)
                        && hcParameter.isVariablePresent(ORDINAL_VARIABLE))
                    combinedMatrix[i][j] = normalizedOrdinalMatrix[i][j];
            }

        }

        // The normalized matrices are dropped once combined. A later call rebuilds them, because
        // every compute step allocates its matrices again.
        normalizedIntervalMatrix = null;
        normalizedNominalMatrix = null;
        normalizedOrdinalMatrix = null;

        return combinedMatrix;

    }

    /**
     * This method truncates a given float value to three decimal places.
     * 
     * @param value the float value to be rounded
     * @return float the given float value truncated to three decimal places
     */
    public float roundToThreeDecimals(float value) {
        // The int cast truncates toward zero, so 0.1239 gives 0.123 and -0.1239 gives -0.123.
        float result = (int) (value * 1000);
        return result / 1000;
    }

    /**
     * This method rounds a given float value to three decimal places, rounding up
     * when the fourth decimal digit is 5 or more,
     * for example, 0.1235 will be rounded to 0.124 and 0.1234 to 0.123.
     * 
     * @param value the float value to be rounded
     * @return float the given float value rounded to three decimal places
     */
    public float roundUpThreeDecimals(float value) {
        float result = (int) (value * 1000);
        result = result / 1000;

        // This checks the fourth decimal digit: 0.1237 gives 1237 % 10 = 7, so the result is 0.123
        // + 0.001 = 0.124. For a negative value the remainder is zero or negative and always below
        // 5, so -0.1237 is only truncated, to -0.123.
        if ((int) (value * 10000) % 10 < 5)
            return result;

        else
            return result + 0.001f;
    }

    /**
     * This method computes the interval distance between all pairs of patients.
     * It initializes the intervalValues array with data for the interval variable,
     * then iterates over all pairs of patients to compute the interval distance
     * between them and stores the result in the intervalDistanceMatrix.
     * Finally, it normalizes the intervalDistanceMatrix.
     */
    public void computeIntervalDistances() {
        int i, j, m = 0;
        intervalValues = hcParameter.getPatientsDataForVariable(INTERVAL_VARIABLE);
        int patientsCount = hcParameter.getPatientsCount();
        intervalDistanceMatrix = new float[patientsCount][patientsCount];
        for (i = 0; i < patientsCount; i++) {
            for (j = 0; j < patientsCount; j++) {
                // The distance is symmetric and 0 on the diagonal, yet both halves are computed.
                intervalDistanceMatrix[i][j] = (float) intervalDistance(i, j);
            }
        }
        normalizeIntervalMatrix(patientsCount);
    }

    /**
     * Replaces each ordinal value in place by its scaled rank, stores a value-to-rank map per
     * variable, and fills ordinalDistanceMatrix with the pairwise distances before normalizing.
     */
    public void computeOrdinalDistances() {

        int r, i, j, m = 0;
        ordinalValues = hcParameter.getPatientsDataForVariable(ORDINAL_VARIABLE);
        int patientsCount = hcParameter.getPatientsCount();
        ordinalDistanceMatrix = new float[patientsCount][patientsCount];
        // Each ordinal value is replaced by its rank among the unique values,
        // then scaled to [0, 1] as (rank - 1) / (maxRank - 1)
        float[] unrankedVector, rankedVector;
        ArrayList vUniqueValues;
        Map rankingMap;
        float maxRanked = 0;
        int ordinalVariableCount = hcParameter.getOrdinalVariableCount();
        for (r = 0; r < ordinalVariableCount; r++) {
            unrankedVector = new float[patientsCount];
            rankedVector = new float[patientsCount];

            for (i = 0; i < patientsCount; i++) {
                unrankedVector[i] = ordinalValues[i][r];
            }

            vUniqueValues = uniqueValues(unrankedVector);

            // Ranks follow ascending Float order, so the smallest value gets rank 1 whatever its
            // position.
            Collections.sort(vUniqueValues);

            rankingMap = new TreeMap();
            m = 1;
            for (i = 0; i < vUniqueValues.size(); i++) {
                rankingMap.put(vUniqueValues.get(i), new Integer(m));
                m++;
            }

            // Stored under the variable's name, mapping raw value to rank. This relies on
            // ordinalRankingMaps already existing (see computeCombinedMatrix).
            ordinalRankingMaps.put(hcParameter.getOrdinalVarNames()[r], rankingMap);
            for (i = 0; i < unrankedVector.length; i++) {

                // The lookup finds an entry because the keys were taken from this same vector.
                ordinalValues[i][r] = (Integer) rankingMap.get(new Float(unrankedVector[i]));
                rankedVector[i] = ordinalValues[i][r];
            }

            // Ranks run from 1 without gaps, so the highest rank equals the number of distinct
            // values.
            maxRanked = maxValue(rankedVector);
            for (i = 0; i < patientsCount; i++) {

                // With a single distinct value every rank is 1. Dividing by 1 instead of by
                // maxRanked - 1 gives 0 for all and avoids dividing by zero.
                if (maxRanked == 1) {
                    ordinalValues[i][r] = (ordinalValues[i][r] - 1) / (float) maxRanked;
                }

                else {
                    // For example, values 2, 5, 5, 9 rank as 1, 2, 2, 3 and scale to 0, 0.5, 0.5,
                    // 1.
                    ordinalValues[i][r] = (ordinalValues[i][r] - 1) / (float) (maxRanked - 1);
                }
            }
        }

        for (i = 0; i < patientsCount; i++) {
            for (j = 0; j < patientsCount; j++) {
                ordinalDistanceMatrix[i][j] = ordinalDistance(i, j);
            }
        }

        // Every scaled difference lies in [0, 1], so the summed distance is at most the variable
        // count, and dividing by that count gives [0, 1].
        normalizeOrdinalMatrix(ordinalVariableCount, ordinalDistanceMatrix.length);
    }

    /**
     * This method computes the Euclidean distance matrix for the nominal data of the patients.
     * The method first initializes the data structures to hold the nominal categories and the
     * ranked values of the nominal variables. Then it computes the categories for each variable
     * and the ranked values of the patients' data. Finally, it calculates the distance matrix
     * for all pairs of patients in the dataset.
     */
    public void computeNominalDistances() {
        int r, i, j, k = 0;
        nominalValues = hcParameter.getPatientsDataForVariable(NOMINAL_VARIABLE);
        int nominalVariableCount = hcParameter.getNominalVariableCount();
        int patientsCount = hcParameter.getPatientsCount();
        nominalDistanceMatrix = new float[patientsCount][patientsCount];
        nominalCategoryMatrix = new Object[patientsCount][nominalVariableCount];
        nominalCategoryMaps = new TreeMap();
        categoryLabels = new TreeMap();
        valueFrequencyMaps = new TreeMap();

        // Initialise ranking list
        ordinalRankingMaps = new TreeMap();
        currentNominalVariable = 0;

        float[] a;

        // Each nominal column is recoded into indicator vectors. This loop also advances
        // currentNominalVariable, once per column, in column order.
        for (r = 0; r < nominalVariableCount; r++) {
            int m = hcParameter.getPatientsCount();
            a = new float[m];

            for (i = 0; i < m; i++) {
                a[i] = nominalValues[i][r];
            }

            // Calculate the categories, i.e. break down the nominal categories into
            // multiple dummy nominal indicator numbers.
            computeNominalCategories(a, m, nominalVariableCount, r);
        }
        for (i = 0; i < patientsCount; i++) {
            for (j = 0; j < patientsCount; j++) {
                nominalDistanceMatrix[i][j] =
                        (float) nominalDistanceBetween(i, j, nominalVariableCount);
            }
        }
        // Distances are at least 0, so dividing by the largest one maps them into [0, 1].
        normalizeNominalMatrix(patientsCount);
    }

    /**
     * Normalize nominal distance matrix.
     * 
     * @param patientsCount
     *            - number of patients
     */
    public void normalizeNominalMatrix(int patientsCount) {
        float min, max;
        float[] diagValues = new float[patientsCount];
        normalizedNominalMatrix = new float[patientsCount][patientsCount];
        min = 0;
        max = maxValue2D(nominalDistanceMatrix);
        int i;
        int j;
        for (i = 0; i < patientsCount; i++) {
            for (j = 0; j < patientsCount; j++) {
                // When every distance is 0, the entries are copied unchanged rather than computing
                // 0 / 0.
                if (max == 0)
                    normalizedNominalMatrix[i][j] = nominalDistanceMatrix[i][j];
                else
                    normalizedNominalMatrix[i][j] = nominalDistanceMatrix[i][j] / max;
            }
        }
    }

    /**
     * Calculate Euclidian disatnce between two patients based on nominal data.
     * 
     * @param a
     *            - patient index 1
     * @param b
     *            - patient index 2
     * @param nof
     *            - number of nominal variables
     */
    public double nominalDistanceBetween(int a, int b, int nof) {
        float lsum = 0;
        for (int r = 0; r < nof; r++) {
            // Both lists come from the same category map for variable r, so they have the same
            // length and k stays within kb.
            ArrayList ka = (ArrayList) nominalCategoryMatrix[a][r];
            ArrayList kb = (ArrayList) nominalCategoryMatrix[b][r];
            float sum = 0;
            for (int k = 0; k < ka.size(); k++) {
                int k1 = (Integer) ka.get(k);
                int k2 = (Integer) kb.get(k);
                sum += (float) Math.pow((k1 - k2), 2);
            }
            lsum += sum;
        }

        // This is the Euclidean distance over all indicator positions of all nominal variables,
        // e.g. categories [1,0] against [0,1] give sqrt(2).
        return Math.sqrt(lsum * 1.0f);
    }

    /**
     * Compute the dummy indicator vectors for the categories of a nominal type variable.
     * 
     * @param a
     *            - an array with the actual data
     * @param m
     *            - number of patients in the array
     * @param nof
     *            - number of existing nominals
     * @param r
     *            - the order of the current nominal variable
     */
    public void computeNominalCategories(float[] a, int m, int nof, int r) {
        // The first (smallest) category maps to an all-zero vector, each further
        // category sets one more indicator position to 1.
        ArrayList za = computeUniqueValuesWithFrequency(a);
        // The values are sorted ascending, so the smallest category becomes the all-zero reference
        // vector.
        Collections.sort(za);
        // n categories need n - 1 indicator positions. A single category gives empty vectors and
        // contributes 0 distance.
        int noNominalCategories = za.size() - 1;
        Map m1 = new TreeMap();
        int k, p = 0;
        ArrayList aVec;
        boolean isListFilled = false;
        int i, j;
        // For example, sorted categories 1, 2, 4 map to 1 -> [0,0], 2 -> [1,0] and 4 -> [0,1]: the
        // k-th category sets position k - 1.
        for (k = 0; k < za.size(); k++) {
            aVec = new ArrayList();

            for (i = 0; i < noNominalCategories; i++) {
                if (k == 0) {
                    aVec.add(new Integer(0));
                }

                else if (i == p) {
                    aVec.add(new Integer(1));
                    isListFilled = true;
                }
                // Default value:
                else {
                    aVec.add(new Integer(0));
                }
            }

            // p moves to the next position only after a category has used the current one. The
            // reference category (k == 0) does not advance it.
            if (isListFilled) {
                p++;
                isListFilled = false;
            }

            m1.put(za.get(k), aVec);
        }

        // Both stores, and the frequency map recorded in computeUniqueValuesWithFrequency, use
        // currentNominalVariable. The increment must therefore come after all three.
        storeNominalCategoryMap(m1);
        storeCategoryLabels(noNominalCategories);
        currentNominalVariable++;

        // Assign each row the indicator vector of its category.
        float sa = 0;
        for (j = 0; j < m; j++) {
            sa = a[j];
            Set m1Entries = m1.entrySet();
            Iterator m1Iterator = m1Entries.iterator();
            while (m1Iterator.hasNext()) {
                Map.Entry mapEntry = (Map.Entry) m1Iterator.next();
                Float k1 = (Float) mapEntry.getKey();
                ArrayList s1 = (ArrayList) mapEntry.getValue();

                // Each value in a was a key taken from a itself, so every row finds its vector.
                // The comparison is exact float equality.
                if (k1.floatValue() == sa)
                    nominalCategoryMatrix[j][r] = s1;
            }
        }
    }

    public void storeNominalCategoryMap(Map nominalCategoryMap) {
        nominalCategoryMaps.put(hcParameter.getNominalVarNames()[currentNominalVariable], nominalCategoryMap);
    }

    public Map getNominalCategoryMaps() {
        return this.nominalCategoryMaps;
    }

    public Map getValueFrequencyMaps() {
        return this.valueFrequencyMaps;
    }

    public Map getCategoryLabels() {
        return this.categoryLabels;
    }

    public Map getOrdinalRankingMaps() {
        return this.ordinalRankingMaps;
    }

    public void storeCategoryLabels(int categoryNo) {
        String varName = hcParameter.getNominalVarNames()[currentNominalVariable];
        String[] labels = new String[categoryNo];
        for (int i = 0; i < categoryNo; i++) {
            // One label per indicator position, none for the reference category: three categories
            // give "(1)" and "(2)".
            labels[i] = new String(new StringBuffer("(").append(i + 1).append(")").toString());
        }

        categoryLabels.put(varName, labels);
    }

    /**
     * A totally inefficient function to compute unique values in an array.
     * The frequency of each unique value is stored for the current nominal variable.
     * 
     * @param a
     *            - the input array with any values.
     * @return a ArrayList object (Collection) with the unique values
     */
    public ArrayList computeUniqueValuesWithFrequency(float[] a) {

        ArrayList u = new ArrayList();
        int n = 0, i, j;
        boolean isRepeated = false;
        int count;
        Map m = new TreeMap();

        // This is O(n²). Values are kept in order of first occurrence, and each new value's count
        // is recorded under the current nominal variable's name.
        for (i = 0; i < a.length; i++) {
            for (j = 0; j < i; j++) {
                if (a[i] == a[j])
                    isRepeated = true;
            }

            if (!isRepeated) {
                n += 1;
                u.add(new Float(a[i]));
                count = countOccurrences(a[i], a);
                m.put(new Float(a[i]), new Integer(count));
            }

            isRepeated = false;
        }

        valueFrequencyMaps.put(hcParameter.getNominalVarNames()[currentNominalVariable], m);
        return u;
    }

    /**
     * Extract unique values from an ordinal variable.
     * 
     * @param a
     *            - original data
     * @return - an ArrayList with the unique values in order of first occurrence
     */
    public ArrayList uniqueValues(float[] a) {

        ArrayList u = new ArrayList();
        int n = 0, i, j;
        boolean isRepeated = false;
        int count;

        for (i = 0; i < a.length; i++) {
            for (j = 0; j < i; j++) {
                if (a[i] == a[j])
                    isRepeated = true;
            }

            if (!isRepeated) {
                n += 1;
                u.add(new Float(a[i]));
            }

            isRepeated = false;
        }
        return u;
    }

    /**
     * Count how many times the n value is encountered in array a.
     * 
     * @param n
     *            - any float value.
     * @param a
     *            - any array.
     * @return the nr of times value n is found in array a.
     */
    private int countOccurrences(float n, float a[]) {

        int count = 0;

        for (int i = 0; i < a.length; i++) {

            if (a[i] == n) {
                count++;
            }
        }

        return count;
    }

    /**
     * maxValue(float[] data): returns the maximum value in the array data
     * 
     * @param data
     *            - array of float values
     * @return maxim value
     */
    public float maxValue(float[] data) {
        // The array must hold at least one element, or data[0] throws.
        float max = (float) data[0];
        for (int i = 1; i < data.length; i++) {
            if (data[i] > max) {
                max = data[i];
            }
        }
        return max;
    }

    /**
     * maxValue2D(float[][] data): returns the maximum value in the array data
     * 
     * @param data
     *            - 2D array of float values
     * @return max value
     */
    public float maxValue2D(float[][] data) {
        int i, j;
        // The matrix must be square and non-empty; both loops use data.length.
        float max = (float) data[0][0];
        for (i = 0; i < data.length; i++) {
            for (j = 0; j < data.length; j++)
                if (data[i][j] > max) {
                    max = data[i][j];
                }
        }
        return max;
    }

    /**
     * minNonDiagonal(float[][] data): returns the minimum value in the array data, excluding the
     * values in the diagonal.
     * 
     * @param data
     *            - 2D array of float values
     * @return min value
     */

    public float minNonDiagonal(float[][] data) {
        int i, j;
        // Starting at Float.MAX_VALUE means the result is Float.MAX_VALUE when there is no
        // off-diagonal entry, as for a 1 x 1 matrix.
        float min = Float.MAX_VALUE;
        for (i = 0; i < data.length; i++) {
            for (j = 0; j < data.length; j++)
                if (data[i][j] < min && i != j) {
                    min = data[i][j];
                }
        }
        return min;
    }

    /**
     * Compute the interval distance between two patients
     * 
     * @param a
     *            - patient 1
     * @param b
     *            - patient 2
     * 
     * @return the disatnce between the two patients' data
     */

    public double intervalDistance(int a, int b) {
        float suma = 0;
        int i;
        for (i = 0; i < hcParameter.getIntervalVariableCount(); i++) {
            suma += ((intervalValues[a][i] - intervalValues[b][i])
                    * (intervalValues[a][i] - intervalValues[b][i]));
        }

        // This is the Euclidean distance across all interval variables.
        return Math.sqrt(suma * 1.0f);
    }

    /**
     * Compute the ordinal distance between two patients
     * 
     * @param a
     *            - patient 1
     * @param b
     *            - patient 2
     * 
     * @return the disatnce between the two patients' data
     */

    public float ordinalDistance(int a, int b) {
        float suma = 0;
        int i;
        for (i = 0; i < hcParameter.getOrdinalVariableCount(); i++) {
            // The square root of a square is the absolute difference, so this sums |difference|
            // over the ordinal variables.
            suma +=
                    (float) Math.sqrt((ordinalValues[a][i] - ordinalValues[b][i])
                            * (ordinalValues[a][i] - ordinalValues[b][i]));
        }

        return suma * 1.0f;
    }

    /**
     * Normalize distance for interval variables.
     */

    public void normalizeIntervalMatrix(int patientsCount) {
        float min, max;
        int i, j;
        normalizedIntervalMatrix = new float[patientsCount][patientsCount];
        max = min = 0;
        max = maxValue2D(intervalDistanceMatrix);
        min = minNonDiagonal(intervalDistanceMatrix);
        // Off-diagonal entries map the smallest distance to 0 and the largest to 1: with min 1 and
        // max 4, a distance of 2.5 becomes (2.5 - 1) / 3 = 0.5. The diagonal is divided by max
        // only.
        for (i = 0; i < patientsCount; i++) {
            for (j = 0; j < patientsCount; j++)
                if (i != j)
                    // When all off-diagonal distances are equal, each is the smallest and maps to 0.
                    normalizedIntervalMatrix[i][j] = max == min ? 0f
                            : (intervalDistanceMatrix[i][j] - min) / (max - min);
                else
                    normalizedIntervalMatrix[i][j] = max == 0 ? 0f : intervalDistanceMatrix[i][j] / max;
        }
    }

    /**
     * Normalize distance for ordinal variables.
     */

    public void normalizeOrdinalMatrix(int divider, int patientsCount) {
        int i, j;
        normalizedOrdinalMatrix = new float[patientsCount][patientsCount];
        for (i = 0; i < patientsCount; i++) {
            for (j = 0; j < patientsCount; j++)
                normalizedOrdinalMatrix[i][j] = ordinalDistanceMatrix[i][j] / (float) divider;
        }
    }

}
