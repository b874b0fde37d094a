/*
 * Converts between number strings and doubles, either through locale-aware formats or through a
 * fixed pattern that rounds to three decimal places. The shared formats are built once in the
 * static block, and each format method builds a fresh DecimalFormat whose output goes through
 * Utility.getEnglishFormatString.
 */
package com.braderen.utility;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

public class MathUtility {

	static DecimalFormat itsDf3;
	static NumberFormat itsNumFormat3, itsNumFormat0;
	
	static{
		// The pattern keeps at most three fraction digits and no grouping, so in an English locale
		// 1234.56789 becomes 1234.568.
		itsDf3 = new DecimalFormat("####.###;-###.###");
		itsNumFormat3 = NumberFormat.getInstance();
		itsNumFormat0 = NumberFormat.getInstance();
		itsNumFormat0.setMaximumFractionDigits(0);
		itsNumFormat0.setMinimumFractionDigits(0);
		itsNumFormat3.setMaximumFractionDigits(3);
		itsNumFormat3.setMinimumFractionDigits(3);
		itsNumFormat3.setGroupingUsed(false);
		itsNumFormat0.setGroupingUsed(false);
	}

	
	public static double parseToDouble(double d) throws ParseException {
		// Rounds by formatting and then parsing back, so 2.0004 gives 2.0.
		return itsDf3.parse(itsDf3.format(d)).doubleValue();
	}

	public static double parseToDouble(String s) throws ParseException {
		// The locale format reads the input first, so a comma decimal separator is accepted where
		// the default locale uses one.
		return itsDf3.parse(itsDf3.format(itsNumFormat3.parse(s))).doubleValue();
	}
	
	public static String parseNumberToString(String number) throws ParseException{
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		return itsDf3.parse(itsDf3.format(nf.parse(number))).toString();		
	}
	
	public static int parseStringToIntInEnglish(String number) throws ParseException{
		// Ignores locale and accepts only an optional sign and digits, throwing
		// NumberFormatException otherwise.
		return new Integer(number).intValue(); 
	}

	public static double parseStringToDoubleInEnglish(String number) throws ParseException{
		return new Double(number).doubleValue(); 
	}
	
	public static String toLocaleNumberFractionalStr(String d) throws ParseException
	{
		return itsNumFormat3.format(itsNumFormat3.parse(d));
	}

	public static String toLocaleNumberIntegerStr(String d) throws ParseException
	{
		// Parsing keeps the fraction, but formatting drops it, so "12.7" becomes "13" with the
		// default half-even rounding.
		return itsNumFormat0.format(itsNumFormat0.parse(d));
	}
	
	public static void main(String[] args) {
	}
	
	public static String format(double d, int decPrec)
	{
		DecimalFormat df = new DecimalFormat();
		df.setMinimumFractionDigits(decPrec);
		df.setMaximumFractionDigits(decPrec);
		df.setGroupingUsed(false);
		return Utility.getEnglishFormatString(df.format(d));
	}

	public static String format(String s) throws ParseException 
	{
		DecimalFormat df = new DecimalFormat();
		df.setGroupingUsed(false);
		return Utility.getEnglishFormatString(df.format(df.parse(s)));
	}

	public static String format(String s, int decPrec) throws ParseException
	{
		DecimalFormat df = new DecimalFormat();
		df.setMinimumFractionDigits(decPrec);
		df.setMaximumFractionDigits(decPrec);
		df.setGroupingUsed(false);
		return Utility.getEnglishFormatString(df.format(df.parse(s)));
	}
}
