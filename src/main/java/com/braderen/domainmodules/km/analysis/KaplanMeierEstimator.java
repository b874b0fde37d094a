package com.braderen.domainmodules.km.analysis;

/**
 * This class calculates the Kaplan-Meier Survival Probabilities.
 */
public class KaplanMeierEstimator {

    private double []itsTimes;
    private int []itsEvents;

	private final int ZERO = 0;
    private final int ONE  = 1;

    private double [][]itsSurvivalTable;


    /**
     * The constructor.
     *
     * @param t    time
     * @param evt  event
     */
    public KaplanMeierEstimator(double []t, double []evt) {
        // The times array is kept as given, not copied, and rows are used in the given order;
        // nothing here sorts by time. Times and events must have the same length.
        itsTimes = t;
        itsEvents = new int[evt.length];
        for (int i = 0; i < evt.length; i++) {
            // The cast truncates toward zero, so an event value of 1.9 counts as 1.
            itsEvents[i] = (int)evt[i];
        }

        itsSurvivalTable = buildSurvivalTable();
    }

	public KaplanMeierEstimator(double []t, int []evt) {
		itsTimes = t;
		itsEvents = evt;
		itsSurvivalTable = buildSurvivalTable();
	}


    /**
     * Gets the survival table built at construction.
     *
     * @return the rows of [time, survival]
     */
    public double [][]getSurvivalTable() {
        return itsSurvivalTable;
    }


    /**
     * Get the total number for calculation which is KM(time, event).
     * If event equals zero, set number to one.
     * for example: (8.15, 2) equals 2 and (2, 0) equals 1
     *
     * @return the numbers
     */
    public int getTotalCount() {
        // A censored row (event 0) still counts as one subject. Events {2, 0, 1} give 2 + 1 + 1 =
        // 4.
        int ret = ZERO;

        // for each event. If event equals zero, set number to one.
        for (int i = 0; i < itsEvents.length; i++) {
            if (itsEvents[i] == ZERO) {
                ret = ret + ONE;
            } else {
                ret = ret + itsEvents[i];
            }
        }

        return ret;
    }


    /**
     * For each 'time', get the At Risk value based on the total number.
     *
     * @param num    the total number
     * @return the At Risk Values.
     */
    public int []computeAtRisk(int num) {
        int []ret = new int[itsEvents.length];
        int dif = num;
        int tiedCensored = 0;

        for (int i = 0; i < itsEvents.length; i++) {
            // At-risk for a row is the total minus the subjects counted in earlier rows, except
            // censored rows of the same time, which are still at risk then. A total of 4 with
            // events {2, 0, 1} gives {4, 2, 1}; times {2, 3, 3} with events {1, 0, 1} give
            // {3, 2, 2}.
            if (i > 0 && itsTimes[i] != itsTimes[i - 1])
                tiedCensored = 0;
            ret[i] = dif + tiedCensored;
            if (itsEvents[i] == ZERO) {
                dif = dif - ONE;
                tiedCensored++;
            } else {
                dif = dif - itsEvents[i];
            }
        }

        return ret;
    }


    /**
     * Compute the survival factor (1 - events / at risk) for each time.
     *
     * @param risks   the At Risk values
     *
     * @return the survival factors
     */
    public double []computeSurvivalFactors(int []risks) {
        double []ret = new double[itsTimes.length];

        for (int i = 0; i < itsEvents.length; i++) {
            // A censored row gives a factor of exactly 1.0. Events {2, 0, 1} with at-risk {4, 2,
            // 1} give {0.5, 1.0, 0.0}.
            ret[i] = 1.0 - itsEvents[i] / (double)risks[i];
        }

        return ret;
    }

    /**
     * Compute the CumulativeProduct of Survival Factors.
     *
     * @param factors array of factors
     *
     * @return acu_product
     */
    public double []cumulativeProduct(double []factors) {
        double []ret = new double[itsTimes.length];

        // Needs at least one row, because an empty times array fails here. Factors {0.5, 1.0, 0.0}
        // give {0.5, 0.5, 0.0}.
        ret[0] = factors[0];
        for (int i = 1; i < itsTimes.length; i++) {
            ret[i] = ret[i - 1] * factors[i];
        }

        return ret;
    }

    /**
     * Build the final survive table
     *
     * @return the survive table
     */
    public double [][]buildSurvivalTable() {
        int total = getTotalCount();
        int []risk = computeAtRisk(total);
        double []factors = computeSurvivalFactors(risk);
        double []surv = cumulativeProduct(factors);

        double [][]ret = new double[surv.length][2];
        for (int i = 0; i < surv.length; i++) {
            ret[i][0] = itsTimes[i];
            ret[i][1] = surv[i];
        }

        return ret;

    }
}
