/*
 * Checks DataPreprocessor's distinct values, its replace-and-impute rules and the mapped data it
 * builds from small string columns. The shared ROWS table has a categorical column 0 with a blank
 * " " and a numeric column 1 with an empty entry; each call passes pairs of original and new
 * values, which may be the auto-replace or ignore marker, plus the column index and an int that
 * chooses how auto-replacement imputes.
 */
package com.braderen.domainmodules.mapping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.braderen.domainmodules.mapping.data.MappedData;
import com.braderen.domainmodules.mapping.data.MappedVariableInfo;
import com.braderen.tma.data.IDataConstant;

import java.util.HashMap;

import org.junit.Test;

/**
 * The replace and impute rules of the variable mapping.
 */
public class DataPreprocessorTest {

	/**
	 * The " " in column 0 and the "" in column 1 are the blank entries.
	 */
	static final String[][] ROWS = { { "low", "1" }, { "high", "" }, { "mid", "4" }, { " ", "2" }, { "low", "6" } };

	@Test
	public void blanksBecomeMissingAndValuesAreReplacedByTheirOriginal() {
		DataPreprocessor preprocessor = new DataPreprocessor(ROWS);
		// The distinct values come back sorted, with the blank shown as MISSING.
		assertArrayEquals(new String[] { "MISSING", "high", "low", "mid" }, preprocessor.getDistinctValues(0));
		// Each pair maps an original value to its new one; MISSING maps to "-0.0", which comes
		// back as "0".
		String[][] levels = { { "low", "1" }, { "high", "3" }, { "mid", "2" }, { "MISSING", "-0.0" } };
		assertArrayEquals(new String[] { "1", "3", "2", "0", "1" }, preprocessor.replaceAndImpute(levels, 0, 1));
		// 1 -> 2 and 2 -> 5: each pair matches the original value, so a 1 never becomes 5
		String[][] chained = { { "1", "2" }, { "2", "5" } };
		// Column 1 holds 1, "", 4, 2, 6: the 1 becomes 2 and the original 2 becomes 5, the empty
		// entry stays MISSING.
		assertArrayEquals(new String[] { "2", "MISSING", "4", "5", "6" }, preprocessor.replaceAndImpute(chained, 1, 1));
		try {
			// "small" is not a number, so the replacement throws NumberFormatException.
			preprocessor.replaceAndImpute(new String[][] { { "low", "small" } }, 0, 1);
			throw new AssertionError("a new value that is no number must be refused");
		} catch (NumberFormatException e) {
		}
	}

	@Test
	public void autoReplaceImputesTheMedianOrTheMeanOfTheOtherValues() {
		String[][] auto = { { "MISSING", DataPreprocessor.AUTO_REPLACE_MARKER } };
		// 1, 2, 10: median 2; the mean 4.33 rounds to 4 as no value has a fraction
		DataPreprocessor column = new DataPreprocessor(new String[][] { { "1" }, { "" }, { "2" }, { "10" } });
		assertEquals("2", column.replaceAndImpute(auto, 0, 1)[1]);
		// The mean (1 + 2 + 10) / 3 = 4.33 is written as "4" since no value has a fraction.
		assertEquals("4", column.replaceAndImpute(auto, 0, 3)[1]);
		DataPreprocessor preprocessor = new DataPreprocessor(ROWS);
		// Column 1 becomes 1, MISSING, 4.0, 2, ignored; the median of 1, 2 and 4.0 is 2, written
		// "2.0" because one value has a fraction.
		String[][] ignoreAndAuto = { { "MISSING", DataPreprocessor.AUTO_REPLACE_MARKER }, { "6", DataPreprocessor.IGNORE_MARKER }, { "4", "4.0" } };
		// 1, 2, 4.0 (6 ignored): median 2, kept fractional
		assertArrayEquals(new String[] { "1", "2.0", "4.0", "2", DataPreprocessor.IGNORE_MARKER },
				preprocessor.replaceAndImpute(ignoreAndAuto, 1, 2));
		// a value other than MISSING can be auto-replaced: 99 by the median of 1, 3, 5
		DataPreprocessor code = new DataPreprocessor(new String[][] { { "1" }, { "99" }, { "3" }, { "5" } });
		// The 99 being replaced is left out, so the median of 1, 3, 5 is 3.
		assertArrayEquals(new String[] { "1", "3", "3", "5" }, code.replaceAndImpute(new String[][] { { "99", DataPreprocessor.AUTO_REPLACE_MARKER } }, 0, 1));
		// 1 -> 2, then the original 2s ignored: the median of 2, 5, 6
		DataPreprocessor chained = new DataPreprocessor(new String[][] { { "1" }, { "" }, { "2" }, { "2" }, { "5" }, { "6" } });
		// After 1 becomes 2 the original 2s are ignored, leaving 2, 5, 6 for the median, so the
		// blank becomes 5.
		String[][] autoReplaceAndIgnore = { { "MISSING", DataPreprocessor.AUTO_REPLACE_MARKER }, { "1", "2" }, { "2", DataPreprocessor.IGNORE_MARKER } };
		assertArrayEquals(new String[] { "2", "5", DataPreprocessor.IGNORE_MARKER, DataPreprocessor.IGNORE_MARKER, "5", "6" },
				chained.replaceAndImpute(autoReplaceAndIgnore, 0, 1));
	}

	@Test
	public void ignoredValuesDropTheirRecordsFromEveryColumn() {
		DataPreprocessor preprocessor = new DataPreprocessor(ROWS);
		HashMap map = new HashMap();
		// The array holds the mapped value of each of the five rows: marker ignores row 4 and
		// grade ignores row 2.
		map.put("marker", new MappedVariableInfo(1, "m", "marker", new String[] { "1", "3", "4", "2", DataPreprocessor.IGNORE_MARKER }, null, IDataConstant.RATIO));
		map.put("grade", new MappedVariableInfo(0, "g", "grade", new String[] { "1", "3", DataPreprocessor.IGNORE_MARKER, "0", "1" }, null, IDataConstant.NOMINAL));
		MappedData data = preprocessor.buildMappedData(map);
		assertArrayEquals(new String[] { "grade", "marker" }, data.getMappedHeader());
		// Rows 0, 1 and 3 remain, columns in header order; the ratio values gain four decimals,
		// the nominal ones stay as given.
		assertArrayEquals(new String[][] { { "1", "1.0000" }, { "3", "3.0000" }, { "0", "2.0000" } }, data.getMappedDataValues());
		// The kept rows counted from one are 1, 2 and 4.
		assertEquals("[[1], [2], [4]]", data.getFilteredRecordNoVector().toString());
	}
}
