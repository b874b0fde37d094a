package com.braderen.commons.parser.xls;

import com.braderen.commons.parser.ParserException;
import com.braderen.utility.Utility;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** XlsParser : reads one sheet of an .xls file as rows of String[] and writes rows to a one-sheet
 * .xls file
 */
public class XlsParser {
	/**
	 * Each row from 0 to the last row gives one String[] as wide as that row; missing rows and
	 * cells give "". Numbers come in plain '.' form without trailing zeros, so 12.0 gives "12".
	 */
	public List parser(String path, int sheetIndex) throws ParserException {
		try {
			HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(path)).getSheetAt(sheetIndex);
			List content = new ArrayList();
			for (int rowCount = 0; rowCount <= sheet.getLastRowNum(); rowCount++) {
				HSSFRow row = sheet.getRow(rowCount);
				String[] str = new String[row == null ? 0 : Math.max(row.getLastCellNum(), 0)];
				for (int count = 0; count < str.length; count++) {
					str[count] = getCellValue(row.getCell(count));
				}
				content.add(str);
			}
			return content;
		} catch (FileNotFoundException e) {
			throw new ParserException(path + " " + ParserException.NOT_FOUND_MESSAGE);
		} catch (Exception e) {
			throw new ParserException(ParserException.INVALID_MESSAGE);
		}
	}

	/**
	 * A formula cell gives its last computed value; error and blank cells give "".
	 */
	private String getCellValue(HSSFCell cell) {
		if (cell == null) {
			return "";
		}
		CellType type = cell.getCellType();
		if (type == CellType.FORMULA) {
			type = cell.getCachedFormulaResultType();
		}
		if (type == CellType.NUMERIC) {
			return BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString();
		} else if (type == CellType.STRING) {
			return cell.getStringCellValue();
		} else if (type == CellType.BOOLEAN) {
			return String.valueOf(cell.getBooleanCellValue());
		}
		return "";
	}

	/**
	 * Rows must be String[]. A value that is a number (with '.' if isEnglishDecimalPoint, else
	 * with the locale's decimal separator) is written as a number cell, any other as text.
	 * As in CSVTabParser, any IOException is reported as not found for path.
	 */
	public void write(String path, List rows, boolean isEnglishDecimalPoint) throws ParserException {
		try {
			HSSFWorkbook workbook = new HSSFWorkbook();
			HSSFSheet sheet = workbook.createSheet();
			for (int rowCount = 0; rowCount < rows.size(); rowCount++) {
				String[] str = (String[]) rows.get(rowCount);
				HSSFRow row = sheet.createRow(rowCount);
				for (int count = 0; count < str.length; count++) {
					if (str[count] == null || str[count].equals("")) {
						continue;
					}
					String number = isEnglishDecimalPoint ? str[count] : Utility.getEnglishFormatString(str[count]);
					if (Utility.parseFormatEnglish(number)) {
						row.createCell(count).setCellValue(Double.parseDouble(number));
					} else {
						row.createCell(count).setCellValue(str[count]);
					}
				}
			}
			try (FileOutputStream out = new FileOutputStream(path)) {
				workbook.write(out);
			}
		} catch (IOException e) {
			throw new ParserException(path + " " + ParserException.NOT_FOUND_MESSAGE);
		} catch (Exception e) {
			throw new ParserException(ParserException.INVALID_MESSAGE);
		}
	}

	/**get name of all sheet in xls file
	 * @param path
	 * @return String array that contain name of sheet
	 * @throws ParserException
	 */
	public static String[] getSheetName(String path) throws ParserException {
		try {
			HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(path));
			String[] sheetNames = new String[workbook.getNumberOfSheets()];
			for (int count = 0; count < sheetNames.length; count++) {
				sheetNames[count] = workbook.getSheetName(count);
			}
			return sheetNames;
		} catch (FileNotFoundException e) {
			throw new ParserException(path + " " + ParserException.NOT_FOUND_MESSAGE);
		} catch (Exception e) {
			throw new ParserException(ParserException.INVALID_MESSAGE);
		}
	}
}
