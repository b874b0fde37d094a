package com.braderen.utility.algebra;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Matrix arithmetic on double and BigDecimal arrays. Inverses and determinants come from one
 * Gauss-Jordan elimination with partial pivoting, carried out in BigDecimal to 34 significant
 * digits; the double forms convert in and out. Arguments are left unchanged.
 */
public class MatrixCalculator {

	private static final MathContext itsContext = MathContext.DECIMAL128;

	/**
	 * @param matrix square matrix
	 * @return inverse of the matrix
	 * @throws ArithmeticException when the matrix is singular
	 */
	public double[][] Inverse(double[][] matrix) {
		int n = matrix.length;
		BigDecimal[][] big = new BigDecimal[n][n];
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				big[i][j] = new BigDecimal(matrix[i][j]);
		BigDecimal[][] inverse = Inverse(big);
		double[][] result = new double[n][n];
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				result[i][j] = inverse[i][j].doubleValue();
		return result;
	}

	/**
	 * @param matrix square matrix
	 * @return inverse of the matrix
	 * @throws ArithmeticException when the matrix is singular
	 */
	public BigDecimal[][] Inverse(BigDecimal[][] matrix) {
		int n = matrix.length;
		BigDecimal[][] inverse = new BigDecimal[n][n];
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				inverse[i][j] = (i == j) ? BigDecimal.ONE : BigDecimal.ZERO;
		if (eliminate(matrix, inverse).signum() == 0)
			throw new ArithmeticException("Matrix is singular");
		return inverse;
	}

	/**
	 * @param matrix square matrix
	 * @return determinant of the matrix; 1 for an empty matrix
	 */
	public BigDecimal Determinant(BigDecimal[][] matrix) {
		return eliminate(matrix, new BigDecimal[matrix.length][0]);
	}

	/**
	 * Reduces a copy of matrix to the identity, applying every row step to other as well, so an
	 * identity passed as other comes back as the inverse. Returns the determinant, or zero as soon
	 * as a column has no non-zero pivot (other is then only part reduced).
	 */
	private BigDecimal eliminate(BigDecimal[][] matrix, BigDecimal[][] other) {
		int n = matrix.length;
		BigDecimal[][] a = new BigDecimal[n][];
		for (int i = 0; i < n; i++)
			a[i] = matrix[i].clone();
		BigDecimal determinant = BigDecimal.ONE;
		for (int col = 0; col < n; col++) {
			int pivot = col;
			for (int row = col + 1; row < n; row++)
				if (a[row][col].abs().compareTo(a[pivot][col].abs()) > 0)
					pivot = row;
			if (a[pivot][col].signum() == 0)
				return BigDecimal.ZERO;
			if (pivot != col) {
				BigDecimal[] swap = a[pivot]; a[pivot] = a[col]; a[col] = swap;
				swap = other[pivot]; other[pivot] = other[col]; other[col] = swap;
				determinant = determinant.negate();
			}
			BigDecimal p = a[col][col];
			determinant = determinant.multiply(p, itsContext);
			for (int j = 0; j < n; j++)
				a[col][j] = a[col][j].divide(p, itsContext);
			for (int j = 0; j < other[col].length; j++)
				other[col][j] = other[col][j].divide(p, itsContext);
			for (int row = 0; row < n; row++) {
				BigDecimal factor = a[row][col];
				if (row == col || factor.signum() == 0)
					continue;
				for (int j = 0; j < n; j++)
					a[row][j] = a[row][j].subtract(factor.multiply(a[col][j], itsContext), itsContext);
				for (int j = 0; j < other[row].length; j++)
					other[row][j] = other[row][j].subtract(factor.multiply(other[col][j], itsContext), itsContext);
			}
		}
		return determinant;
	}

	/**
	 * @return the product a times b
	 */
	public double[][] MultiplyMatrix(double[][] a, double[][] b) {
		double[][] result = new double[a.length][b[0].length];
		for (int i = 0; i < a.length; i++)
			for (int j = 0; j < b[0].length; j++)
				for (int k = 0; k < b.length; k++)
					result[i][j] += a[i][k] * b[k][j];
		return result;
	}

	/**
	 * @return the product a times b
	 */
	public BigDecimal[][] MultiplyMatrix(BigDecimal[][] a, BigDecimal[][] b) {
		BigDecimal[][] result = new BigDecimal[a.length][b[0].length];
		for (int i = 0; i < a.length; i++)
			for (int j = 0; j < b[0].length; j++) {
				result[i][j] = BigDecimal.ZERO;
				for (int k = 0; k < b.length; k++)
					result[i][j] = result[i][j].add(a[i][k].multiply(b[k][j], itsContext), itsContext);
			}
		return result;
	}

	/**
	 * @return the transpose of the matrix
	 */
	public double[][] Transpose(double[][] matrix) {
		double[][] result = new double[matrix[0].length][matrix.length];
		for (int i = 0; i < matrix.length; i++)
			for (int j = 0; j < matrix[0].length; j++)
				result[j][i] = matrix[i][j];
		return result;
	}

	/**
	 * @return a minus b, element by element
	 */
	public double[][] SubMatrix(double[][] a, double[][] b) {
		double[][] result = new double[a.length][a[0].length];
		for (int i = 0; i < a.length; i++)
			for (int j = 0; j < a[0].length; j++)
				result[i][j] = a[i][j] - b[i][j];
		return result;
	}

	/**
	 * @return every element of the matrix divided by scalar
	 */
	public double[][] divideMatrixByScalar(double[][] matrix, double scalar) {
		double[][] result = new double[matrix.length][matrix[0].length];
		for (int i = 0; i < matrix.length; i++)
			for (int j = 0; j < matrix[0].length; j++)
				result[i][j] = matrix[i][j] / scalar;
		return result;
	}

	/**
	 * @return column col of the matrix as a rows x 1 matrix
	 */
	public double[][] extractSingleColumnAs2DArray(double[][] matrix, int col) {
		double[][] result = new double[matrix.length][1];
		for (int i = 0; i < matrix.length; i++)
			result[i][0] = matrix[i][col];
		return result;
	}

	/**
	 * @return square root of the sum of squares of all elements
	 */
	public double calculateL2Norm(double[][] matrix) {
		double sum = 0;
		for (int i = 0; i < matrix.length; i++)
			for (int j = 0; j < matrix[i].length; j++)
				sum += matrix[i][j] * matrix[i][j];
		return Math.sqrt(sum);
	}
}
