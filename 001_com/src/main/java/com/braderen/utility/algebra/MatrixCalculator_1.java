package com.braderen.utility.algebra;

/**
 * The name the analysis modules use for MatrixCalculator.
 */
public class MatrixCalculator_1 extends MatrixCalculator {
}
