/*
 * Writes Excel workbooks with Apache POI into a temporary folder and reads them back through
 * FileParser. The parse helper puts the path and a sheet index into a FileParserParameter and runs
 * the parser, so each test only builds the file and checks the headers, the contents or the
 * exception message.
 */
package com.braderen.commons.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.braderen.commons.parser.data.FileParserParameter;
import com.braderen.commons.parser.data.ParseData;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileParserTest {

    @Rule
    public TemporaryFolder itsFolder = new TemporaryFolder();

    private ParseData parse(String path, int sheetIndex) throws ParserException {
        FileParserParameter parameter = new FileParserParameter();
        parameter.setPath(path);
        parameter.setSheetIndex(sheetIndex);
        return new FileParser(parameter).parser();
    }

    /**
     * The sheet index chosen in the import dialog picks the sheet; sheet names come in file order.
     */
    @Test
    public void secondSheetOfXlsIsReadThroughFileParser() throws Exception {
        // Only a path inside the temporary folder; the workbook is written to it further down.
        String path = new File(itsFolder.getRoot(), "two.xls").getPath();
        HSSFWorkbook workbook = new HSSFWorkbook();
        workbook.createSheet("One").createRow(0).createCell(0).setCellValue("X");
        HSSFSheet sheet = workbook.createSheet("Two");
        sheet.createRow(0).createCell(0).setCellValue("ID");
        sheet.getRow(0).createCell(1).setCellValue("SCORE");
        sheet.createRow(1).createCell(0).setCellValue("b1");
        sheet.getRow(1).createCell(1).setCellValue(7.0);
        sheet.createRow(2).createCell(0).setCellValue("b2");
        // B2 is the cell holding 7, so this row's score evaluates to 7 / 4 = 1.75.
        sheet.getRow(2).createCell(1).setCellFormula("B2/4");
        // Evaluating every formula stores its cached result in the written file, which is what the
        // parser reads as "1.75".
        workbook.getCreationHelper().createFormulaEvaluator().evaluateAll();
        FileOutputStream out = new FileOutputStream(path);
        workbook.write(out);
        out.close();

        // The names come back in the order the sheets were created, so index 1 selects "Two".
        assertArrayEquals(new String[] {"One", "Two"}, FileParser.getSheetName(path));
        ParseData data = parse(path, 1);
        assertArrayEquals(new String[] {"ID", "SCORE"}, data.getHeaderArray());
        // The numeric 7.0 comes back as "7" without a fraction, while 1.75 keeps its digits.
        assertArrayEquals(new String[][] {{"b1", "7"}, {"b2", "1.75"}}, data.getContentArray());
    }

    @Test
    public void missingXlsFileGivesNotFoundMessage() {
        // Nothing is ever written to this path, so parsing must throw.
        String path = new File(itsFolder.getRoot(), "missing.xls").getPath();
        try {
            parse(path, 0);
            fail("a missing file must not parse");
        } catch (ParserException e) {
            // The expected message is the path, one space and the not-found text.
            assertEquals(path + " " + ParserException.NOT_FOUND_MESSAGE, e.getMessage());
        }
    }
}
