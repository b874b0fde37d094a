package com.braderen.utility.statistics;

import java.math.BigDecimal;

/**
 * Class used to create BigDecimal Object,to add, subtract, mutiply BigDecimal
 * Objects and divide BigDecimal objects
 */
public class PBigDecimal {
	/**
	 * Every result of this class is rescaled to this many decimal places.
	 */
	private static final int DEFAULT_SCALING = 32;
	private static final int SCALING = 32;// scale of a BigDecimal

	/** create a new BigDecimal object with the given value and scale after decimal
	 * @param value the value to be set in the BigDecimal
	 * @param scaling scale after decimal
	 * @return a new BigDecimal Object with the given value
	 */
	public static BigDecimal getPBigDecimal(String value, int scaling) {
		// Half-down rounding: at scale 1, "1.25" gives 1.2 and "1.26" gives 1.3. A non-numeric
		// value throws NumberFormatException.
		BigDecimal seed = new BigDecimal(value).setScale(scaling,
				BigDecimal.ROUND_HALF_DOWN); // this is to set the number of
											// decimal numbers
		BigDecimal retVal = new BigDecimal(seed.toString());
		return retVal;
	}

	/** create a new BigDecimal object with the given value and default scale after decimal
	 * @param value the value to be set in the BigDecimal
	 * @return a new BigDecimal Object with the given value
	 */
	public static BigDecimal getPBigDecimal(String value) {
		return getPBigDecimal(value, DEFAULT_SCALING);
	}

	/**
	 * @param a value of the first BigDecimal number
	 * @param b value of the second BigDecimal number
	 * @return additional value of the two BigDecimal Numbers
	 */
	public static BigDecimal add(BigDecimal a, BigDecimal b) {
		// The sum always has 32 decimal places, e.g. 1.5 + 2 gives 3.5 followed by 31 zeros.
		return getPBigDecimal(a.add(b).toString(), DEFAULT_SCALING);
	}

	/**
	 * @param a value of the first BigDecimal number
	 * @param b value of the second BigDecimal number
	 * @return subtracted value of the two BigDecimal Numbers
	 */
	public static BigDecimal subtract(BigDecimal a, BigDecimal b) {
		return getPBigDecimal(a.subtract(b).toString(), DEFAULT_SCALING);
	}

	/**
	 * @param a value of the first BigDecimal number
	 * @param b value of the second BigDecimal number
	 * @return a multiplied by b
	 */
	public static BigDecimal multiply(BigDecimal a, BigDecimal b) {
		return getPBigDecimal(a.multiply(b).toString(), DEFAULT_SCALING);
	}

	/**
	 * @param a value of the first BigDecimal number
	 * @param b value of the second BigDecimal number
	 * @return a divided by b
	 */
	public static BigDecimal divide(BigDecimal a, BigDecimal b) {
		// The quotient is rounded to SCALING places and then rescaled to DEFAULT_SCALING. Both are
		// 32, so the second step keeps the digits. A zero divisor throws ArithmeticException.
		BigDecimal c = a.divide(b, SCALING, BigDecimal.ROUND_HALF_DOWN);
		// setting the scaling value and rounding rule.
		return getPBigDecimal(c.toString(), DEFAULT_SCALING);
	}

	/**
	 * divide two given BigDecimal numbers.
	 * @param a numerator the value of the first BigDecimal number
	 * @param b denominator the value of the second BigDecimal number
	 * @param scale the scale to be defined
	 * @param roundingMode not used; half-down rounding is always applied
	 * @return a/b
	 */
	public static BigDecimal divide(BigDecimal a, BigDecimal b, int scale,
			int roundingMode) {
		// The quotient is rounded to the given scale and then padded to 32 places. With scale 2,
		// 1/3 gives 0.33 followed by zeros, not 0.3333.
		BigDecimal c = a.divide(b, scale, BigDecimal.ROUND_HALF_DOWN); // setting
																		// the
																		// scaling
																		// value
																		// and
																		// rounding
																		// rule.
		return getPBigDecimal(c.toString(), DEFAULT_SCALING);
	}
}
