/*
 * Builds small reports through the HTML and PDF exporters and reads the written files back to
 * check what they contain. The table helper makes one-row table models whose second cell holds a
 * distinctive text, and the interpretation helper fills an interpretation template with a value;
 * both are handed to the exporters, which write into the temporary folder. The HTML test counts
 * each cell text to show that every table is written exactly once, and the PDF test extracts the
 * first page's text to find the table cell and the filled interpretation.
 */
package com.braderen.commons.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.commons.export.html.HtmlTagGenerator;
import com.braderen.commons.export.pdf.PDFReport;
import com.braderen.commons.report.data.SubSectionModel;
import com.braderen.commons.report.interpretation.Interpretation;
import com.braderen.domainmodules.correlation.data.ContigencyMatrixResultInfo;
import com.braderen.commons.export.data.ExportReportParameter;
import com.braderen.utility.table.CustomTableCellModel;
import com.braderen.utility.table.PDefaultTableModel;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The report exports write each table and each interpretation of a report once.
 */
public class ReportExportRulesTest {

	/**
	 * The rule gives each test a fresh folder and removes it afterwards, so the exported files do
	 * not outlive the run.
	 */
	@Rule
	public TemporaryFolder theFolder = new TemporaryFolder();

	/** A table of one row: a label and the cell. */
	static PDefaultTableModel table(Object cell) {
		// The data vector holds one row vector of two cells, matching the two column names; the
		// second cell is the text later searched for in the exported file.
		return new PDefaultTableModel(new Vector(Arrays.asList(new Vector(Arrays.asList("Row", cell)))), new Vector(Arrays.asList("Name", "Value")));
	}

	/** The interpretations of the template, which ends on its value, filled with the value. */
	static SubSectionModel interpretation(String value) {
		// The template ends on the filler, so the filled sentence ends on the value, for example
		// "The difference is p1".
		Interpretation interpretation = new Interpretation("The difference is " + Interpretation.FILLER);
		interpretation.generateInterpretation(new String[] { value });
		SubSectionModel model = new SubSectionModel();
		model.setSectionDataObject(new ArrayList(Arrays.asList(interpretation)));
		return model;
	}

	@Test
	public void htmlHasEachTableOfASectionOnceAndInterpretationsThatEndOnAValue() throws Exception {
		HtmlTagGenerator html = new HtmlTagGenerator("Header", "Report", "Data");
		html.initialiseHtmlDocument();
		// The vector alternates a label and its table, giving two dummy-variable tables whose
		// cells are g1 and e1.
		html.addTableForDummyVariables(new Vector(Arrays.asList("Grade", table("g1"), "ER", table("e1"))), "Dummy variables", "");
		SubSectionModel contingency = new SubSectionModel();
		// Two contingency results in one section, so the count below shows that neither is dropped
		// nor written twice.
		contingency.setSectionDataObject(new Vector(Arrays.asList(new ContigencyMatrixResultInfo(table("c1")), new ContigencyMatrixResultInfo(table("c2")))));
		html.addContigencyTable(contingency, "", "");
		html.addInterpretationList(interpretation("p1"), "", "");
		html.addInterpretationListWithAlignment(interpretation("p2"), "", "");
		File file = theFolder.newFile("report.html");
		// Closing writes the document to the path; the file is read only after this call.
		html.closeHtmlDocument("", file.getPath());

		String text = new String(Files.readAllBytes(file.toPath()));
		// Splitting on the cell text followed by "<" counts occurrences that end where a tag
		// begins; the limit -1 keeps trailing empty pieces, so two pieces mean one occurrence.
		for (String cell : new String[] { "g1", "e1", "c1", "c2" })
			assertEquals(cell, 1, text.split(cell + "<", -1).length - 1);
		// each of the four tables has its own header row
		assertEquals(4, text.split(">Value<", -1).length - 1);
		assertTrue(text.contains("The difference is p1"));
		assertTrue(text.contains("The difference is p2"));
	}

	@Test
	public void pdfHasATableWithoutBoldRowsAndAnInterpretationThatEndsOnAValue() throws Exception {
		File file = theFolder.newFile("report.pdf");
		ExportReportParameter parameter = new ExportReportParameter();
		parameter.setReportFileName("Report");
		parameter.setDataFileName("Data");
		PDFReport pdf = new PDFReport();
		pdf.initialisePdfDocument("", new HeaderFooter(new Phrase(""), false), new HeaderFooter(new Phrase(""), false), PageSize.A4, file.getPath(),
				parameter, "", "Title");
		// The cell is a custom cell model rather than a plain string, the case this test names as
		// a table without bold rows.
		pdf.createTable(table(new CustomTableCellModel("t1", false)), "", new int[0], new int[] { 5 });
		pdf.addInterpretationList(interpretation("p3"), "Interpretation", "");
		pdf.closePdfDocument();

		// Only page 1 is read, so both the table and the interpretation must land on the first
		// page.
		String text = new PdfTextExtractor(new PdfReader(file.getPath())).getTextFromPage(1);
		assertTrue(text, text.contains("t1"));
		assertTrue(text, text.contains("The difference is p3"));
	}
}
