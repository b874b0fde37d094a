/*
 * Checks MatrixCalculator's double and BigDecimal inverses, its matrix product and its determinant
 * on small matrices whose results can be worked out by hand. BigDecimal results are compared with
 * compareTo, so a different scale, such as 0.60 against 0.6, still counts as equal.
 */
package com.braderen.utility.algebra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class MatrixCalculatorTest {

	private final MatrixCalculator itsCalc = new MatrixCalculator();

	@Test
	public void inverseNeedsRowSwapAndMultipliesBackToIdentity() {
		// The zero in the top-left corner forces a pivot row swap.
		double[][] a = { { 0, 2 }, { 1, 1 } };
		double[][] inv = itsCalc.Inverse(a);
		// For a = [[0,2],[1,1]] the determinant is -2, so the inverse is [[1,-2],[-1,0]] / -2 =
		// [[-0.5,1],[0.5,0]].
		assertArrayEquals(new double[] { -0.5, 1 }, inv[0], 1e-12);
		assertArrayEquals(new double[] { 0.5, 0 }, inv[1], 1e-12);
		double[][] id = itsCalc.MultiplyMatrix(a, inv);
		assertArrayEquals(new double[] { 1, 0 }, id[0], 1e-12);
		assertArrayEquals(new double[] { 0, 1 }, id[1], 1e-12);
	}

	@Test
	public void multiplyRectangular() {
		double[][] p = itsCalc.MultiplyMatrix(new double[][] { { 1, 2, 3 } }, new double[][] { { 4 }, { 5 }, { 6 } });
		// 1*4 + 2*5 + 3*6 = 32; a 1x3 times a 3x1 matrix gives a 1x1 result.
		assertEquals(32, p[0][0], 0);
	}

	@Test
	public void bigDecimalInverseAndDeterminant() {
		BigDecimal[][] a = { { new BigDecimal(4), new BigDecimal(7) }, { new BigDecimal(2), new BigDecimal(6) } };
		// 4*6 - 7*2 = 10, and the inverse is [[6,-7],[-2,4]] / 10, so its first row is 0.6, -0.7.
		assertEquals(0, new BigDecimal(10).compareTo(itsCalc.Determinant(a)));
		BigDecimal[][] inv = itsCalc.Inverse(a);
		assertEquals(0, new BigDecimal("0.6").compareTo(inv[0][0]));
		assertEquals(0, new BigDecimal("-0.7").compareTo(inv[0][1]));
	}

	@Test(expected = ArithmeticException.class)
	public void singularMatrixHasZeroDeterminantAndThrowsOnInverse() {
		BigDecimal one = BigDecimal.ONE, two = new BigDecimal(2);
		// The second row is twice the first, so the determinant is 0, and the double inverse of
		// the same shape must throw the ArithmeticException the test expects.
		assertEquals(0, itsCalc.Determinant(new BigDecimal[][] { { one, two }, { two, two.add(two) } }).signum());
		itsCalc.Inverse(new double[][] { { 1, 2 }, { 2, 4 } });
	}
}
