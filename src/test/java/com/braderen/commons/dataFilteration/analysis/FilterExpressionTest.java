package com.braderen.commons.dataFilteration.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

/**
 * The filter expression rules: ExpressionValidator accepts or refuses the text, ExpressionBuilder
 * joins its conditions (AND before OR, brackets first) and ExpressionExecutor keeps the rows.
 */
public class FilterExpressionTest {

	static final String[] HEADERS = { "a", "b" };
	static final double[][] ROWS = { { 1, 0 }, { 2, 1 }, { 2, 0 }, { 3, 1 } };

	/** The first column of the rows that the expression keeps. */
	private static String filter(String expression) {
		ExpressionValidator validator = new ExpressionValidator();
		assertTrue(expression, validator.validateExpression(expression));
		ExpressionBuilder builder = new ExpressionBuilder(new ArrayList(validator.getExpressionTokensList()));
		StringBuilder kept = new StringBuilder();
		for (double[] row : new ExpressionExecutor(ROWS, HEADERS, builder.getFinalLogicalCondition()).getFilteredData())
			kept.append((int) row[0]).append(row[1] == 1 ? "+" : "-").append(' ');
		return kept.toString().trim();
	}

	@Test
	public void conditionsJoinWithAndBeforeOr() {
		assertEquals("2+ 3+", filter("a > 1 AND b = 1"));
		assertEquals("1- 2+", filter("a = 1 OR a = 2 AND b = 1"));
		assertEquals("2+", filter("( a = 1 OR a = 2 ) AND b = 1"));
		assertEquals("1- 2+ 2- 3+", filter("a <= 1.5 or b != 0 or a >= 2"));
	}

	@Test
	public void malformedExpressionsAreRefused() {
		String[] invalid = { "a > 1 AND", "AND a > 1", "( a > 1", "a > 1 )", "( )", "a > x", "a >> 1", "( a > 1 ) ( b = 1 )", "a > 1.2.3", "a = 1(b = 1)" };
		for (String expression : invalid)
			assertFalse(expression, new ExpressionValidator().validateExpression(expression));
	}
}
