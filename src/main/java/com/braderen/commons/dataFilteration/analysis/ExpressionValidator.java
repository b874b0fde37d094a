package com.braderen.commons.dataFilteration.analysis;

import com.braderen.commons.dataFilteration.data.ComparableCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Checks a filter expression made of "variable operator number" conditions joined by AND or OR and
 * grouped with parentheses. On success it keeps the tokens, with each condition turned into a
 * ComparableCondition. On failure it sets a short error tag and returns false.
 */
public class ExpressionValidator {

	String itsErrMessage;

	// final tokens were split and grouped
	List itsFinalTokensList = new ArrayList();

	/**
	 * Visits every match and reads groups 0, 1, 2, ... until a group is null or the index passes
	 * groupCount(). Past groupCount() Matcher.group throws IndexOutOfBoundsException, which ends
	 * the inner loop.
	 */
	void runGroupAndSubgroups(String theRegEx, String theSrcData) {
		String input = theSrcData; // The data that you'll be searching.
		String regex = theRegEx; // The pattern of what you're searching for.

		// Compile and use regular expression
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher("");
		m.reset(input);
		boolean result = m.find();

		// will hold the end position of the last match found
		int lastend = -1;

		// Loops through all instances of the RE pattern in the input.
		while (result) {

			lastend = m.end(); // will capture the last position of the match

			int groupID = 0;
			String myGroup = m.group(groupID); // returns the Nth matching group

			while (null != myGroup) {
				groupID++;
				try {
					myGroup = m.group(groupID);
				}
				catch (Exception ex) {
					// That was the last group.
					break;
				}
			}
			result = m.find();
		}
	}

	/**
	   walks over every match of the pattern in the source data
	**/
	public void runTokenAndGroup(String theRegEx, String theSrcData) {
		String input = theSrcData; // The data that you'll be searching.
		String regex = theRegEx; // The pattern of what you're searching for.

		// Compile and use regular expression
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher("");
		m.reset(input);
		boolean result = m.find();

		// will hold the end position of the last match found
		int lastend = -1;

		// Loops through all instances of the RE pattern in the input.
		while (result) {

			lastend = m.end(); // will capture the last position of the match

			result = m.find();
		}
	}

	/**
	 * Cuts the source into matches and the text between them, in order. For example "(a>5)" with
	 * "\\(|\\)" gives "(", "a>5", ")". The pattern is case-insensitive.
	 */
	List createTokens(String theTokenExpression, String theExpression, boolean addUnmatchedToken) {
		List tokensList = new ArrayList();

		String TOKEN_PATTERNS = theTokenExpression; // Token Expressions 		
		String SOURCE_DATA = theExpression; // passed Expression

		Pattern tokenPattern = Pattern.compile(TOKEN_PATTERNS, Pattern.CASE_INSENSITIVE);
		Matcher patternMatcher = tokenPattern.matcher("");

		patternMatcher.reset(SOURCE_DATA);

		boolean result = patternMatcher.find();

		// With no match, the whole input is the only token when addUnmatchedToken is true.
		// Otherwise the list comes back empty.
		if (result == false && addUnmatchedToken) {
			tokensList.add(SOURCE_DATA);
			return tokensList;
		}

		int lastend = 0;
		while (result) {
			// to add Unmatched Token to list
			if (lastend != patternMatcher.start()) {
				tokensList.add(SOURCE_DATA.substring(lastend, patternMatcher.start()));
			}

			lastend = patternMatcher.end(); // will capture the last position of the match

			tokensList.add(patternMatcher.group());
			result = patternMatcher.find();
		}

		// add any trailing unmatched data 
		if (lastend != 0 && lastend < SOURCE_DATA.length()) {
			tokensList.add(SOURCE_DATA.substring(lastend));
		}

		return tokensList;

	}

	/** Implements Java's split method of a String
	 * even though we're starting from a different base class
	 * the splitting and token matching is the core functionality
	 **/
	void runSplit(String theTokenExpression, String theExpression) {
		// array of tokens found
		String[] myStringTokens;

		// the argument passed to split is the token pattern

		String TOKEN_PATTERNS = theTokenExpression; // Token Expressions 
		String SOURCE_DATA = theExpression; // passed Expression

		Pattern p = Pattern.compile(TOKEN_PATTERNS);
		Matcher m = p.matcher("");
		m.reset(SOURCE_DATA);
		myStringTokens = p.split(SOURCE_DATA);
	}

	/** Implements Java's replaceAll method of a String
	 * even though we're starting from a different base class
	 * the matching and replacing is the core functionality
	 **/
	void runMatchAndReplace(String theRegEx, String theSrcData) {
		// For example "a (b c) d (ef) g" becomes "a (b c) d <ef> g", because \w+ does not cross
		// the space.
		Pattern pattern = Pattern.compile("\\((\\w+)\\)");
		Matcher matcher = pattern.matcher("a (b c) d (ef) g");
		String result = matcher.replaceAll("<$1>");
	}

	/** bracket example
	 *
	 **/
	void runBracketGroups() {
		String input = "(hel(1(2)3)lo)12312";
		String regex = "\\((.*?)\\)(.*)";

		runGroupAndSubgroups(regex, input);
	}

	/** word example
	 *
	 **/
	public void runWordGroups() {
		String input = "hel123lo 123 thethe";
		String regex = "\\b[\\W]+|[\\w]+\\b"; // alphabetic split

		runGroupAndSubgroups(regex, input);
	}

	/** 
	 * parse an XML or HTML string using an expression
	 * NOTE: abusing Perl's RE to parse XML is not a great idea, but is possible for
	 * simple situations
	 */
	public void runHTMLTag(String theRegEx, String theSrcData) {
		// \1 makes the closing tag repeat the opening tag's name. For the first input, group 1 is
		// "tag" and group 2 is " yy ".
		String tagString = "<(\\S+?).*?>(.*?)</\\1>";

		Pattern p = Pattern.compile(tagString);
		Matcher m = p.matcher("");
		m.reset("xx <tag a=b> yy </tag> zz");

		m.find();
		// we can check our groups, 1 is the tag, 2 is the string between the tag
		String tag1 = m.group(1);
		String tag1String = m.group(2);

		m.reset("xx <tag> yy </tag0>");
		// won't match
		m.find();
	}

	/*************************************************************************************************************/
	/***
	  To check for a valid expression or condition in the form - variable(a) operator(=,>,<,... etc) value(1,2...)
	 ***/
	public void runOperatorExpression(String theRegEx, String theSrcData) {
		String input = "a <= 1.5"; // The data that you'll be searching.

		////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// check the format of filteration expression: variable(a) operator(<,>,=,<=,...etc.) value(1,2,3...etc.)
		////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

		String regex = "^\\w(\\s)*(>|<=|>=|<|=|!=)(\\s)*\\d+(\\.\\d+)*$"; // The pattern of what you're searching for.

		// Compile and use regular expression 
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher("");
		m.reset(input);
		boolean result = m.find();

		// will hold the end position of the last match found 
		int lastend = -1;

		// Loops through all instances of the RE pattern in the input.
		while (result) {

			lastend = m.end(); // will capture the last position of the match

			int groupID = 0;
			String myGroup = m.group(groupID); // returns the Nth matching group
			while (null != myGroup) {
				groupID++;
				try {
					myGroup = m.group(groupID);
				}
				catch (Exception ex) {
					// That was the last group.
					break;
				}
			}

			result = m.find();
		}

	}

	public boolean validateExpression(String theFilterationExpression) {
		String theExpression = theFilterationExpression;

		///////////////////////////////////////////////////////////////////
		//	o check most common patterns of expressions:
		//  (...) OR (...)
		//  (...) AND (...)
		//	(condition) OR (condition)
		//  (condition) OR (...)
		//  (...) OR (condition)
		//	(condition) AND (condition)
		//  (condition) AND (...)
		//  (...) AND (condition)
		///////////////////////////////////////////////////////////////////
		String PARENTHESIS_CLOSE_PATTERN_STRING = "\\(|\\)";

		// All checks below run on this normalized copy, not on the caller's string.
		String expByANDP = theExpression;

		//////////////////////////////////////////////////////////
		//	o remove spaces after or before parenthesis
		//	o add space before and after AND or OR operators
		//////////////////////////////////////////////////////////
		expByANDP = replacePatternedSubsequence("\\([\\s]*", expByANDP, "\\(");
		expByANDP = replacePatternedSubsequence("[\\s]*\\)", expByANDP, "\\)");
		expByANDP = replacePatternedSubsequence("[\\s]+AND[\\s]+", expByANDP, " AND ");
		expByANDP = replacePatternedSubsequence("[\\s]+OR[\\s]+", expByANDP, " OR ");

		// Trimmed so that edge spaces are not read as part of an operator by the checks below.
		expByANDP = expByANDP.trim();

		boolean verRes = false;
		//////////////////////////////////////////////////////////
		// check if we have two operators side by side without any condition
		// 1. AND or OR at the beginning of expression <--> no variables at the beginning of the expression
		verRes = verifyInput("^(([\\s]*AND[\\s]+)|([\\s]*OR[\\s]+)).*$", expByANDP);
		// 2. AND or OR at the end of expression <--> no variables at the end of the expression
		boolean verRes2 = verifyInput("^.*(([\\s]+AND[\\s]*)|([\\s]+OR[\\s]*))$", expByANDP);

		// Each failure stores a short tag in itsErrMessage and returns at once, so only the first
		// failed check is reported.
		if (verRes || verRes2) {
			itsErrMessage = "<>1 or 2<>";
			return false;
		}

		//////////////////////////////////////////////////////////
		// check for empty parenthesis like ( )
		verRes = verifyInputSubPattern("\\([\\s]*\\)", expByANDP);
		if (verRes) {
			itsErrMessage = "<>3<>";
			return false;
		}

		//////////////////////////////////////////////////////////
		// check for a close parenthesis directly followed by an open parenthesis without AND or OR
		verRes = verifyInputSubPattern("\\)[\\s]*\\(", expByANDP);
		if (verRes) {
			itsErrMessage = "<>4<>";
			return false;
		}

		// check for AND or OR right after an open or right before a close parenthesis
		verRes =
				verifyInputSubPattern("\\((([\\s]*AND[\\s]+)|([\\s]*OR[\\s]+))",
						expByANDP);
		boolean verRes3 =
				verifyInputSubPattern("(([\\s]+AND[\\s]*)|([\\s]+OR[\\s]*))\\)",
						expByANDP);

		if (verRes || verRes3) {
			itsErrMessage = "<>5 or 6<>";
			return false;
		}

		//////////////////////////////////////////////////////////
		// count if open parenthesis equals the close-parenthesis
		//////////////////////////////////////////////////////////
		verRes = countAndMatchParenthesis(expByANDP);
		if (!verRes) {
			itsErrMessage = "<>7<>";
			return false;
		}

		//////////////////////////////////////////////////////////
		// check if there is conditions or logics in parenthesis like ( a>5 ( b<2 ) )
		// a close parenthesis must be followed by AND or OR
		verRes = verifyInputSubPattern("\\)(?!(([\\s]+AND[\\s]+)|([\\s]+OR[\\s]+)))[^\\)]", expByANDP);
		// an open parenthesis must be preceded by AND or OR
		verRes2 = verifyInputSubPattern("[^\\(\\s](?<!([\\s]AND)|([\\s]OR))[\\s]*\\(", expByANDP);

		if (verRes || verRes2) {
			itsErrMessage = "<>8 or 9<>";
			return false;
		}

		///////////////////////////////////////////////////////////////////////////////////////////////////////////
		///////////////////////////////////////////////////////////////////////////////////////////////////////////
		//	filteration is valid if we reach through this point normally. Now, start filtering the expression
		//		- split() the expression and then split condition in terms of ( (variable)(operator)(value) )
		//		- check if next token after condition is not (AND or OR) then syntax error [(a=5)(b<2)] 
		///////////////////////////////////////////////////////////////////////////////////////////////////////////
		///////////////////////////////////////////////////////////////////////////////////////////////////////////

		String regex =
				PARENTHESIS_CLOSE_PATTERN_STRING; // The pattern of what you're searching for. 

		// split the expression at the parenthesis
		List myGroupOfTokens = createTokens(regex, expByANDP, true);

		List firstTokensList = new ArrayList();
		for (int i = 0; i < myGroupOfTokens.size(); i++) {
			// A size above 1 means the piece held at least one AND or OR. Without one, the piece
			// comes back as the single unmatched token.
			List attrbAndAndOR =
					createTokens("([\\s]+AND[\\s]+)|([\\s]+OR[\\s]+)",
							myGroupOfTokens.get(i).toString(),
							true);
			if (attrbAndAndOR.size() > 1) {
				for (int k = 0; k < attrbAndAndOR.size(); k++) {
					// anything between AND or (OR should be a condition
					verRes =
							verifyInput("^(\\s)*\\w+(\\s)*((<=)|(>=)|(<)|(>)|(!=)|(=))(\\s)*\\d+(\\.\\d+)?(\\s)*$",
									attrbAndAndOR.get(k).toString());
					// otherwise it should be a logical operator
					if (!verRes)
						verRes =
								verifyInput("^([\\s]+AND[\\s]+)|([\\s]+OR[\\s]+)$",
										attrbAndAndOR.get(k).toString());
					if (!verRes) {
						itsErrMessage = "<>10<>";
						return false;
					}
				}
				// Operator tokens keep their surrounding spaces, as in " AND ".
				firstTokensList.addAll(attrbAndAndOR);
			}
			else {
				verRes2 = verifyInput("^((\\s)*\\((\\s)*)|((\\s)*\\)(\\s)*)$",
						myGroupOfTokens.get(i).toString());
				verRes3 =
						verifyInput("^([\\s]+AND[\\s]+)|([\\s]+OR[\\s]+)$",
								myGroupOfTokens.get(i).toString());
				// anything between parenthesis should be a condition
				verRes =
						verifyInput("^(\\s)*\\w+(\\s)*((<=)|(>=)|(<)|(>)|(!=)|(=))(\\s)*\\d+(\\.\\d+)?(\\s)*$",
								myGroupOfTokens.get(i).toString());
				// token should be a parenthesis, a logical operator or a condition
				if (!(verRes2 || verRes3 || verRes)) {
					itsErrMessage = "<>11<>";
					return false;
				}
				// add the parenthesis then logic tokens or condition tokens
				firstTokensList.add(myGroupOfTokens.get(i).toString());
			}
		}

		// Second pass: any token holding a comparison operator is replaced in place by a
		// ComparableCondition. Parenthesis and operator tokens stay strings.
		for (int i = 0; i < firstTokensList.size(); i++) {
			// "<=" and ">=" are listed before "<" and ">" so that "ab<=8.5" splits into "ab",
			// "<=", "8.5" and not at "<".
			String ATTRIB_PATTERN_STRING = "(<=|>=|<|>|!=|=)";
			if (verifyInputSubPattern(ATTRIB_PATTERN_STRING, firstTokensList.get(i).toString())) {
				List compondedCondition =
						createTokens(ATTRIB_PATTERN_STRING, firstTokensList.get(i).toString(), false);
				ComparableCondition myCondition = new ComparableCondition();
				// condition token is split into variable, operator and value
				myCondition.setVariableName(compondedCondition.get(0).toString().trim());
				myCondition.setOperator(compondedCondition.get(1).toString().trim());
				// If parsing fails, the stack trace is printed, the value stays 0.0, and the
				// condition is still stored.
				try {
					myCondition.setRangeValue(Double.parseDouble(compondedCondition.get(2).toString().trim()));
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
				firstTokensList.set(i, myCondition);
			}
		}

		boolean isValidExpression = true;
		// Only a successful call replaces the token list. itsErrMessage is not cleared here, so it
		// keeps the tag from any earlier failed call.
		itsFinalTokensList = firstTokensList;

		return isValidExpression;
	}

	public List getExpressionTokensList() {
		return itsFinalTokensList;
	}

	public String getErrorMessage() {
		return itsErrMessage;
	}

	//*****************************************************************************************************/
	// Count and check if we have correct pairs of parenthesis to be sure that we do have close parenthesis
	// for every open_parenthesis and match them together with close_parenthesis
	//*****************************************************************************************************/
	boolean countAndMatchParenthesis(String theExpression) {
		boolean verRes;

		String PARENTHESIS_PATTERN_STRING = "\\(";
		String PARENTHESIS_CLOSE_PATTERN_STRING = "\\)";
		int param_brackets_count = 0, param_cl_brackets_count = 0;

		String input = theExpression;

		Pattern p = Pattern.compile(PARENTHESIS_PATTERN_STRING, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(input);
		Pattern cp = Pattern.compile(PARENTHESIS_CLOSE_PATTERN_STRING, Pattern.CASE_INSENSITIVE);
		Matcher cm = cp.matcher(input);
		verRes = true;

		int op_lastIndex = -1;
		int cp_lastIndex = -1;
		boolean op_matchFound = true;
		boolean cp_matchFound = true;

		while (op_matchFound || cp_matchFound) {

			// find(int) resets the matcher and searches from that index. The +1 steps past the
			// previous match, and the first search starts at 0.
			op_matchFound = m.find(op_lastIndex + 1);
			if (op_matchFound) {
				++param_brackets_count;
				op_lastIndex = m.start(); // will capture the last position of the match
			}
			cp_matchFound = cm.find(cp_lastIndex + 1);
			if (cp_matchFound) {
				++param_cl_brackets_count;
				cp_lastIndex = cm.start(); // will capture the last position of the match

				// Once the opens run out, op_lastIndex stays at the last open, so every remaining
				// close must lie after it.
				if (cp_lastIndex < op_lastIndex) {
					return false;
				}

			}
		}

		if (param_brackets_count != param_cl_brackets_count) {
			verRes = false;
		}

		return verRes;
	}

	/**     
	replaces all matching sequences anywhere in the string and returns the result
	**/
	String replacePatternedSubsequence(String theRegEx, String theSrcData, String theReplacement) {

		// Replaces every match, case-insensitively. Backslash and $ in theReplacement are treated
		// specially by replaceAll.
		Pattern pattern = Pattern.compile(theRegEx, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(theSrcData);
		return matcher.replaceAll(theReplacement);
	}

	/** Counts how many times the pattern is found in the source data
	 **/
	int countMatches(String theRegEx, String theSrcData) {
		int foundCount = 0;

		String input = theSrcData; // The data that you'll be searching.
		String regex = theRegEx; // The pattern of what you're searching for.

		Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(input);
		boolean result = m.find();

		while (result) {
			foundCount++;
			result = m.find();
		}

		return foundCount;
	}

	/**
	 * True if the pattern occurs anywhere (find). verifyInput below needs the whole string to
	 * match.
	 */
	boolean verifyInputSubPattern(String theRegEx, String theSrcData) {
		String input = theSrcData; // The data that you'll be searching.
		String regex = theRegEx; // The pattern of what you're searching for.

		Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(input);
		boolean result = m.find();

		return result;
	}

	boolean verifyInput(String theRegEx, String theSrcData) {

		String input = theSrcData; // The data that you'll be searching.
		String regex = theRegEx; // The pattern of what you're searching for.

		Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(input);
		return m.matches();
	}

	//////////////////////////////////////////////////////////
	/////////////////// MAIN FUNCTION TO TEST JAR FILE FUNCTIONALITY /////////
	//////////////////////////////////////////////////////////
	public static void main(String argv[]) {
		ExpressionValidator reTester = new ExpressionValidator();

		boolean verRes;

		// Extra spaces are in the sample on purpose, to exercise the normalization in
		// validateExpression.
		String theExpression = "(a>5          OR (     ab<=8.5) AND            b >5             )";

		verRes = reTester.validateExpression(theExpression);

		if (verRes) {
			JOptionPane.showMessageDialog(new JFrame(), "Expression is Valid.", "", JOptionPane.INFORMATION_MESSAGE);
		}
		else {
			JOptionPane.showMessageDialog(new JFrame(), reTester.getErrorMessage(), "", JOptionPane.ERROR_MESSAGE);
		}

		// Ends the process, including the Swing event thread that the dialog started.
		System.exit(0);
	}
}
