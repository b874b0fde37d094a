package com.braderen.domainmodules.km.data;

/**
 * This class holds the Kaplan_Meier values.
 * This calculated for one Group which has times and events.
 */
public class KMResult {
	/**
	 * One censor/event value per time of the group. The array is stored as given.
	 */
	private double []itsCensor;
	/**
	 * Rows of [time, survival] from KaplanMeierEstimator.getSurvivalTable.
	 */
	private double[][] itsKMValue;

	/**
	 * Both stay null until their setters are called.
	 */
	public KMResult() {
		itsCensor = null;
		itsKMValue = null;
	}

	/**
	 * if the t[i] has an event hence thereby it occurred at time t[i]).
	 * if censor[i] equals to zero then the values is censore.
	 *
	 * @param censor   the censor/event values
	 */
	public void setCensor(double []censor) {
		itsCensor = censor;
	}

	/**
	 * @param kmval  The value calculated by KMValue object
	 */
	public void setKMValue(double[][] kmval) {
		itsKMValue = kmval;
	}

	/**
	 * The detail values.
	 *
	 * @return if the t[i] has an event hence thereby it occurred at time t[i]).
	 * if censor[i] equals to zero then the values is censore.
	 */
	public double []getCensor() {
		return itsCensor;
	}

	/**
	 *
	 * @return The KMModel values ( [time, survival] )
	 */
	public double[][] getKMValue() {
		return itsKMValue;
	}
}
