package com.braderen.commons.dataFilteration;

/**
 * This interface is made to declare constants that can be shared to whole application
 * It will provide a set of fixed static constants that are used to filtering of data based on the comparable and logicl condition.
 *
 */
public interface IFilterationConstant {

	/** The Constants for joining condition. */
	public static final String AND_CONDITION = "and";
	
	/**
	 * ExpressionBuilder matches joiners after trim and ignoring case, so "AND" or " or " also
	 * match.
	 */
	public static final String OR_CONDITION = "or";
	
	/** The Constants for Comparing condition. */
	public static final String EQUAL_TO_OPERATOR = "=";

	/**
	 * Operators are compared whole, so any string outside these six matches no rows.
	 */
	public static final String NOT_EQUAL_TO_OPERATOR = "!=";
	
	public static final String GREATER_THAN_OPERATOR = ">";

	public static final String LESS_THAN_OPERATOR = "<";
	
	public static final String GREATER_THAN_EQUALTO_OPERATOR = ">=";

	public static final String LESS_THAN_EQUALTO_OPERATOR = "<=";
	
	/** The Constants for bracket. */
	public static final String OPENING_BRACKET = "(";
	
	public static final String CLOSING_BRACKET = ")";
	
}
