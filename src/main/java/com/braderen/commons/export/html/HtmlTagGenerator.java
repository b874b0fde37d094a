/*
 * Builds one HTML report as text in a shared buffer and writes it to a file. Callers call
 * initialiseHtmlDocument first, which opens the body, a centred title block and an outer
 * full-width table. Each add method then appends one or more outer rows holding a header, a nested
 * table, an image, a paragraph or an interpretation list. Table renderers read Swing table models
 * or the section data object of a SubSectionModel, localise values through Utility and escape cell
 * text with escapeHtml. closeHtmlDocument must come last: it closes the markup, writes the bytes
 * to a path and sets the buffer to null, so any later append throws NullPointerException.
 */
package com.braderen.commons.export.html;

import com.braderen.commons.report.data.SubSectionModel;
import com.braderen.commons.report.interpretation.Interpretation;
import com.braderen.domainmodules.correlation.data.ContigencyMatrixResultInfo;
import com.braderen.domainmodules.correlation.data.CorrelationMatrixResultInfo;
import com.braderen.domainmodules.correlation.data.CorrelationResultInfo;
import com.braderen.domainmodules.cox.interpretation.resource.CoxInterpretationBundle;
import com.braderen.domainmodules.kmlogrank.data.KMLRMatrixResultInfo;
import com.braderen.domainmodules.kmlogrank.report.KMLRReportLabelBundle;
import com.braderen.utility.Utility;
import com.braderen.utility.table.CustomTableCellModel;
import com.braderen.utility.table.PDefaultTableModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

/**
 * This Html Tag object contains list of tags which are used to generate data in
 * html format.
 */
public class HtmlTagGenerator {
	private JTable aTable;
	private JPanel contentPane;
	private JScrollPane aTabelScrollpane;
	private Object[] itsImageObj;
	/**
	 * Indent of four non-breaking spaces placed before paragraph titles; addInterpretationMap
	 * declares its own local space that hides this field.
	 */
	private String space = "&nbsp;&nbsp;&nbsp;&nbsp;";
	private DirContentsUtils itsDirectoryContents = new DirContentsUtils();
	/**
	 * Marker printed in red after each four-character chunk by addParagraphWithFiller.
	 */
	private String itsFiller = "###";
	private String itsReportHeader = "";
	private String itsReportName = "";
	private String itsDataName = "";
	public String[] itsParaContentArray = { "qwertympasd", "fghjkmdcvbnm",
			"mnbukjhgf", "apoiytrewq" };
	public String[] itsFillerValues = { "sdaf", "sdfw", "wrwe", "erter",
			"eyruy", "tyut" };
	/**
	 * The whole document being built; every add method appends here in call order, and
	 * closeHtmlDocument sets it to null once the file has been written.
	 */
	private StringBuffer itsFinalString = new StringBuffer();

	/**
	 * Overwritten by requiredColumnSpan with the model it last measured.
	 */
	private DefaultTableModel itsMyTableModel = new DefaultTableModel();

	/**
	 * Constructor
	 */
	public HtmlTagGenerator(String reportHeader, String reportName,
			String dataName) {
		// Only stores the three strings; nothing is written until initialiseHtmlDocument runs.
		itsReportHeader = reportHeader;
		itsReportName = reportName;
		itsDataName = dataName;
	}

	/**
	 * Must run once before any add method, because it opens the outer table that closeHtmlDocument
	 * closes. The report header goes into the h1 as given, while the report and data names are
	 * escaped.
	 */
	public void initialiseHtmlDocument() {
		itsFinalString.append("<HTML><BODY>");
		itsFinalString.append((new StringBuffer("<h1><center>").append(
				itsReportHeader).append("</center></h1>")).toString());
		itsFinalString.append("<h3><center>");
		itsFinalString.append((new StringBuffer("Report name: ")
				.append(escapeHtml(itsReportName)).append("<BR>").append("Data name: ")
				.append(escapeHtml(itsDataName)).append("<BR><BR>").toString()));
		itsFinalString.append("</center></h3>");
		itsFinalString.append("<Table width='100%'>");

	}

	/**
	 * Appends a blank spacer row and then a row holding the title in an h3; the title is inserted
	 * as given, not escaped.
	 */
	public void addSectionTitle(String sectionTitle) throws Exception {
		itsFinalString.append("<TR><TD>&nbsp;&nbsp</TD></TR>");
		itsFinalString.append("<TR><TD>");
		itsFinalString.append((new StringBuffer("<h3>").append(sectionTitle)
				.append("</h3>").toString()));
		itsFinalString.append("</TD></TR>");

	}

	/**
	 * Add a Table to the section.
	 */
	public void addTable(AbstractTableModel tableModel, String sectionTitle,
			String hdText) {
		// Renders a flat table model as a nested table inside one outer row, sized by
		// requiredColumnSpan. The model must be a DefaultTableModel because of the cast below, or
		// a ClassCastException is thrown. The header cells are written inside the first row
		// iteration, so a model with no rows produces an empty table with no header.
		StringBuffer rowbuffer = new StringBuffer();
		StringBuffer tableBuffer = new StringBuffer();
		boolean headerTag = true;
		int totalRows = 0;
		int totalColSpan = 2;
		int[] columnSpanArray;
		// Gives 1 for a narrow column and 2 for a wide one; this value scales the header width
		// below.
		columnSpanArray = requiredColumnSpan((DefaultTableModel) tableModel);
		String string = "";
		for (int i = 0; i <= tableModel.getRowCount() - 1; i++, totalRows++) {
			rowbuffer.append("<tr>");
			if (headerTag) {
				for (int j = 0; j <= tableModel.getColumnCount() - 1; j++) {
					// Integer division gives the header width percentage. With 3 columns, 100 / 45
					// = 2, and a span of 2 gives 4%. With 7 or more columns the quotient is 0, so
					// the fallback below uses 10%.
					int sectionspan = 100
							/ (tableModel.getColumnCount() * 3 * 5)
							* columnSpanArray[j];
					if (sectionspan == 0) {
						sectionspan = 10;
					}
					String str = tableModel.getColumnName(j);
					// Column names that Utility.parseFormatEnglish accepts are rewritten through
					// Utility.getLocalFormatString before escaping; other names are shown as they
					// are.
					if (Utility.parseFormatEnglish(str)) {
						str = Utility.getLocalFormatString(str);
					}
					rowbuffer
							.append((new StringBuffer("<th width='")
									.append(sectionspan)
									.append("%'")
									.append("align='center'  >")
									.append(escapeHtml(str))
									.append("</th>").toString()));
				}
				rowbuffer.append("</tr>");
				headerTag = false;
			}
			for (int k = 0; k <= tableModel.getColumnCount() - 1; k++) {
				// Every cell is converted with toString and localised, so a null cell throws a
				// NullPointerException here.
				String temp = Utility.getLocalFormatString((tableModel
						.getValueAt(i, k).toString()));
				rowbuffer.append((new StringBuffer("<td  align='center'  >")
						.append(escapeHtml(temp)).append("</td>").toString()));
			}
			rowbuffer.append("</tr>");
		}
		// Gives each column 25% of the page width, capped at 100. Two columns give 50%, and five
		// columns give 125, which is cut to 100.
		int tablebreakpoint = tableModel.getColumnCount() * 25;
		if (tablebreakpoint > 100) {
			tablebreakpoint = 100;
		}
		tableBuffer
				.append((new StringBuffer(
						"<table align='left' width='").append(tablebreakpoint)
						.append("%' border='0' >").toString()));
		tableBuffer.append((new StringBuffer(rowbuffer.toString()).append(
				"</table>").toString()));
		StringBuffer mssgString = new StringBuffer();
		// The heading text is wrapped in big only when it is non-empty, and it is inserted without
		// escaping.
		if (hdText.length() > 0) {
			mssgString.append((new StringBuffer("<big>").append(hdText)
					.append("</big><BR>").toString()));
		}
		mssgString.append(tableBuffer.toString());
		itsFinalString.append("<TR><TD>");
		itsFinalString.append((new StringBuffer(mssgString.toString())
				.append("<BR>").toString()));
		itsFinalString.append("</TD></TR>");
		itsFinalString.append("<TR><TD>&nbsp;&nbsp</TD></TR>");

	}

	/**
	 * Add a Table to the section.
	 */
	public void addTableForDummyVariables(Vector tableVector,
			String sectionTitle, String hdText) {
		// Renders several tables that share one outer row. Elements of tableVector are either
		// table models, which must be PDefaultTableModel instances, or Strings; other types are
		// ignored. A String sets colHeader, which captions every later table until the next
		// String. The hdText heading is repeated above each table.
		StringBuffer rowbuffer = new StringBuffer();
		StringBuffer tableBuffer = new StringBuffer();
		boolean headerTag = true;
		int totalRows = 0;
		PDefaultTableModel tableModel;
		int colSpan = 3;
		int rowIndex = 0;
		String colHeader = "";
		itsFinalString.append("<TR><TD>");
		for (int iloop = 0; iloop < tableVector.size(); iloop++) {
			if (tableVector.get(iloop) instanceof AbstractTableModel) {
				tableModel = (PDefaultTableModel) tableVector.get(iloop);
				// Each table starts its own markup, with its own header row.
				rowbuffer.setLength(0);
				tableBuffer.setLength(0);
				headerTag = true;

				for (int i = 0; i <= tableModel.getRowCount() - 1; i++, totalRows++) {
					rowbuffer.append("<tr>");
					if (headerTag) {
						for (int j = 0; j <= tableModel.getColumnCount() - 1; j++) {
							// A column name ending in ")" is shown only from its first "(" through
							// its last ")". For example, "Age (years)" is shown as "(years)".
							if (tableModel.getColumnName(j).endsWith(")")) {

								int indexStart = tableModel.getColumnName(j)
										.indexOf('(');
								int indexEnd = tableModel.getColumnName(j)
										.lastIndexOf(')') + 1;
								rowbuffer.append((new StringBuffer(
										"<th align='center' >")
										.append(escapeHtml(
												tableModel.getColumnName(j)
														.substring(indexStart,
																indexEnd)))
										.append("</th>").toString()));
							} else {

								rowbuffer
										.append((new StringBuffer(
												"<th align='center' >")
												.append(escapeHtml(
														tableModel
																.getColumnName(j)))
												.append("</th>").toString()));
							}
						}

						rowbuffer.append("</tr>");
						headerTag = false;
					}
					for (int k = 0; k <= tableModel.getColumnCount() - 1; k++) {

						rowbuffer
								.append((new StringBuffer(
										"<td align='center' >").append(
										escapeHtml(tableModel.getValueAt(i, k))).append(
										"</td>").toString()

								));

					}
					rowbuffer.append("</tr>");

				}

				// Allows 15% of width per column with no cap, so four columns give 60% and seven
				// or more go past 100%.
				int tablebreakpoint = tableModel.getColumnCount() * 15;
				tableBuffer.append((new StringBuffer(
						"<table align='left' width='").append(tablebreakpoint)
						.append("%' border='0' >").toString()));
				// Extra top row: two empty header cells, then the current colHeader spanning three
				// columns and aligned left.
				tableBuffer.append("<tr>");
				tableBuffer.append("<th></th> <th></th>");
				tableBuffer.append((new StringBuffer(
						"<th align='left' colspan=3 >").append(escapeHtml(colHeader))
						.append("</th>").toString()));
				tableBuffer.append("</tr>");
				tableBuffer.append((new StringBuffer(rowbuffer.toString())
						.append("</table>").toString()));
				StringBuffer mssgString = new StringBuffer();
				if (hdText.length() > 0) {
					mssgString.append((new StringBuffer("<big>").append(hdText)
							.append("</big><BR>").toString()));
				}
				mssgString.append(tableBuffer.toString());
				rowIndex = rowIndex + tableModel.getRowCount() + 1;
				itsFinalString.append((new StringBuffer(mssgString.toString())
						.append("<BR>").toString()));
			} else if (tableVector.get(iloop) instanceof String) {
				colHeader = (String) tableVector.get(iloop);
			}
		}
		itsFinalString.append("</TD></TR>");
		itsFinalString.append("<TR><TD>&nbsp;&nbsp</TD></TR>");
	}

	/**
	 * Add a Table to the section.
	 */
	public void addLogRankTable(SubSectionModel subSecModel, String title,
			String header) {
		// Takes the section data object as a KMLRMatrixResultInfo and sends its table model and
		// bold indexes to createTableFromTableModel. A fresh holder buffer is used, so no earlier
		// rows leak into this table.
		StringBuffer holder1 = new StringBuffer();
		boolean headerTag = true;
		KMLRMatrixResultInfo contigencyMatrixResultInfo1 = (KMLRMatrixResultInfo) subSecModel
				.getSectionDataObject();
		contigencyMatrixResultInfo1.getLRValue();
		contigencyMatrixResultInfo1.getPValue();
		contigencyMatrixResultInfo1.getHeader();

		createTableFromTableModel(contigencyMatrixResultInfo1.getTableModel(),
				holder1, header, contigencyMatrixResultInfo1.getBoldRowIndexes(),
				contigencyMatrixResultInfo1.getBoldColumnIndexes());

	}

	/**
	 * Writes the column header and data rows into asb, then wraps asb in a full-width table under
	 * the hd heading inside one outer row. asb must be empty on entry because content is only
	 * appended to it. boldRow needs at least one element, since boldRow[0] is read for the first
	 * row. hd is always written, even when empty.
	 */
	public void createTableFromTableModel(PDefaultTableModel matrixModel, StringBuffer asb,
			String hd, int[] boldRow, int[] boldColumn) {
		boolean headerTag = true;
		List list;
		String TableRow = "";
		Vector row1 = matrixModel.getDataVector();
		Vector row2 = matrixModel.getColVector();
		int originalRowsCount = 0;
		boolean prevEnable = false;
		itsFinalString.append("<TR><TD>");
		int secondTimeCount = 0;

		// header row
		asb.append("<tr>");
		// Column names come from getColVector. As in addTable, those accepted by
		// parseFormatEnglish are localised.
		for (int c = 0; c < row2.size(); c++) {
			String columnName = row2.get(c).toString();
			if (Utility.parseFormatEnglish(columnName)) {
				columnName = Utility.getLocalFormatString(columnName);
			}
			asb.append(new StringBuffer("<th align='center' >")
					.append(escapeHtml(columnName)).append("</th>").toString());
		}
		asb.append("</tr>");

		// b chooses which boldRow entry row i is compared with. Row 0 uses boldRow[0], and row i
		// uses boldRow[i-1] until b reaches the last index, where it stays. With boldRow {0,2,5},
		// rows 0, 2 and 5 match.
		int b = 0;
		for (int i = 0; i < row1.size(); i++) {
			Vector tempVector = (Vector) row1.get(i);
			int nowEnable = 0;
			if (i == boldRow[b]) {
				asb.append("<tr>");
			}
			for (int j = 0; j < tempVector.size(); j++) {
				Object ob = (Object) tempVector.get(j);
				// CustomTableCellModel cells hold either a List or a String. A List becomes a
				// single cell with one localised item per line, and a null item writes "---" and
				// ends that list.
				if (ob instanceof CustomTableCellModel) {
					if (((CustomTableCellModel) ob).getValue() instanceof List) {
						list = (List) ((CustomTableCellModel) ob).getValue();
						asb.append("<td align='center' >");
						for (int k = 0; k < list.size(); k++) {
							if (list.get(k) == null) {
								asb.append("---");
								break;
							}
							String temp = Utility.getLocalFormatString((list.get(k).toString()));
							asb.append(new StringBuffer(escapeHtml(temp)).append("<BR>").toString());
						}
						asb.append("</td>");
					} else if (((CustomTableCellModel) ob).getValue() instanceof String) {
						String temp = (String) ((CustomTableCellModel) ob).getValue();
						boolean status = false;

						// A String cell becomes a header cell with a localised value when its
						// column is in boldColumn or its row matches boldRow[b]. If boldColumn is
						// empty, this loop never runs and the cell stays a plain cell.
						for (int k = 0; k < boldColumn.length; k++) {
							if(j == boldColumn[k] || i == boldRow[b]){
								asb.append((new StringBuffer(
										"<th align = 'center'>").append(
										escapeHtml(Utility.getLocalFormatString(temp)))
										.append("</th>").toString()));
								status = true;
								break;
							}
						}
						if (status == false) {
							asb.append((new StringBuffer(
									"<td align = 'center'>").append(escapeHtml(temp))
									.append("</td>").toString()));
						}
					}
				} else {
					// Any other cell object is shown through toString as centred bold text.
					asb.append(new StringBuffer("<td align='center' ><b>")
							.append(escapeHtml(ob.toString())).append("</b></td>")
							.toString());

				}
			}
			asb.append("</tr>");
			if (i <= boldRow.length - 1) {
				b = i;
			}
		}

		String str = new StringBuffer(
				"<table align='left' width='100%' border='0' >").append(
				asb.toString()).append("</table>").toString();

		StringBuffer mssgString = new StringBuffer();
		mssgString.append(new StringBuffer("<big>").append(hd).append(
				"</big><BR><BR>").toString());
		mssgString.append(str);
		itsFinalString.append((new StringBuffer(mssgString.toString()).append(
				"<BR>").toString()));
		itsFinalString.append("</TD></TR>");
	}

	/**
	 * Runs the same path as addLogRankTable, using a CorrelationMatrixResultInfo as the section
	 * data object.
	 */
	public void addCorrelationTable(SubSectionModel subSectionModel, String sectionTitle, String hdText)
	{	
		StringBuffer holder = new StringBuffer();
		CorrelationMatrixResultInfo correlationMatrixResultInfo = (CorrelationMatrixResultInfo) subSectionModel.getSectionDataObject();
		createTableFromTableModel(correlationMatrixResultInfo.getTableModel(), holder, hdText,
				correlationMatrixResultInfo.getBoldRowIndexes(), correlationMatrixResultInfo.getBoldColumnIndexes());

	}

	/**
	 * Takes a CorrelationResultInfo and renders it with the cluster-aware renderer, which handles
	 * footnotes, p-value bolding and cluster colours.
	 */
	public void addCorrelationMatrixTable(SubSectionModel subSectionModel,
			String sectionTitle, String hdText)
	{
		StringBuffer holder1 = new StringBuffer();
		AbstractTableModel correlationTableModel;
		CorrelationResultInfo correlationMatrixResultInfo = (CorrelationResultInfo) subSectionModel
				.getSectionDataObject();

		createClusterInfoTableFromTableModel(correlationMatrixResultInfo.getTableModel(),
				holder1, hdText, correlationMatrixResultInfo.getBoldRowIndexes(),
				correlationMatrixResultInfo.getBoldColumnIndexes());


	}
	
	
	/**
	 * Works like createTableFromTableModel, with the same asb and boldRow rules, but column names
	 * are not localised and three more cell kinds are handled. ArrayList cells become footnotes
	 * collected into one footer cell after all rows. Strings containing "Cluster" become coloured
	 * labels. Plain list items in a List value must contain a parenthesised number.
	 */
	public void createClusterInfoTableFromTableModel(PDefaultTableModel matrixModel, StringBuffer asb,
			String hd, int[] boldRow, int[] boldColumn) {
		boolean headerTag = true;
		List list;
		String TableRow = "";
		Vector row1 = matrixModel.getDataVector();
		Vector row2 = matrixModel.getColVector();
		int originalRowsCount = 0;
		boolean prevEnable = false;
		itsFinalString.append("<TR><TD>");
		int secondTimeCount = 0;

		// header row
		asb.append("<tr>");
		for (int c = 0; c < row2.size(); c++) {
			asb.append(new StringBuffer("<th align='center' >")
					.append(escapeHtml(row2.get(c).toString())).append("</th>").toString());
		}
		asb.append("</tr>");

		int b = 0;
		String footer = "<td>";
		for (int i = 0; i < row1.size(); i++) {
			Vector tempVector = (Vector) row1.get(i);
			int nowEnable = 0;
			if (i == boldRow[b]) {
				asb.append("<tr>");
			}
			for (int j = 0; j < tempVector.size(); j++) {
				Object ob = (Object) tempVector.get(j);
				if (ob instanceof CustomTableCellModel) {
					if (((CustomTableCellModel) ob).getValue() instanceof List) {
						list = (List) ((CustomTableCellModel) ob).getValue();
						asb.append("<td align='center' >");
						for (int k = 0; k < list.size(); k++) {
							if (list.get(k) == null) {
								asb.append("---");
								break;
							}
							Object obValue = list.get(k);
							// An ArrayList item holds text at index 0 and a superscript at index
							// 1, and is written as the localised text followed by the superscript.
							if(obValue instanceof ArrayList)
							{
								 ArrayList value = (ArrayList)list.get(k);
								 String underLineString = Utility.getLocalFormatString((String) value.get(0));
								 String superScript = (String)value.get(1);
								 asb.append(new StringBuffer(escapeHtml(underLineString)).append("<sup>").append(escapeHtml(superScript)).append("</sup>").append("<BR>").toString());
							}
							else{
								// values at or below 0.05 are shown in bold
								double correlationR = 0.05;
								// Only the part between the first "(" and the first ")" is kept
								// and parsed as a double. For example, "0.63 (0.031)" is shown as
								// "(0.031)" in bold, because 0.031 is at most 0.05.
								String stringData = obValue.toString();
								String newString = stringData.substring(stringData.indexOf('(')+1,stringData.indexOf(')'));
								double temp = Double.parseDouble(newString);
								String temp1 = new StringBuffer("(").append(Utility.getLocalFormatString(newString)).append(")").toString();
								if(temp<=correlationR)
									asb.append(new StringBuffer("<b>").append(temp1).append("</b>").append("<BR>").toString());
								else
									asb.append(new StringBuffer(temp1).append("<BR>").toString());
							}
						}
						asb.append("</td>");
					} else if (((CustomTableCellModel) ob).getValue() instanceof String) {
						String temp = (String) ((CustomTableCellModel) ob).getValue();
						boolean status = false;

						for (int k = 0; k < boldColumn.length; k++) {
							if(j == boldColumn[k] || i == boldRow[b]){
								asb.append((new StringBuffer(
										"<th align = 'center'>").append(escapeHtml(temp))
										.append("</th>").toString()));
								status = true;
								break;
							}
						}
						if (status == false) {
							asb.append((new StringBuffer(
									"<td align = 'center'>").append(escapeHtml(temp))
									.append("</td>").toString()));
						}
					}
				}
				else if(ob instanceof ArrayList){
					// Footnotes are written as the superscript before the text, one per line, and
					// gathered in footer instead of asb.
					ArrayList value = (ArrayList)ob;
					String tempStr =(String) value.get(0);
					String superScript = (String)value.get(1);
					footer = new StringBuffer(footer).append("<sup>").append(escapeHtml(superScript)).append("</sup>").append(escapeHtml(tempStr)).append("<BR>").toString();
					
				}	
				else
				{
					
						// Parses the number after "Cluster" and one more character to choose a
						// colour. In "Cluster 3", indexOf gives 0 and the offset is 8, so
						// substring(8) is "3" and getGroupcolor(3) is used. A non-numeric
						// remainder throws a NumberFormatException out of this method.
						if (ob.toString().indexOf("Cluster")!= -1){
							String clusterObject = ob.toString();
							int cluster = clusterObject.indexOf("Cluster");
							int cluster1 = "Cluster".length()+1;
							String groupname = getGroupcolor(Integer.parseInt(clusterObject.substring(cluster+cluster1)));
							asb.append(new StringBuffer("<td align='left' >")
							.append("<b><font color= ").append(
									groupname)
							.append(">").append(escapeHtml(ob.toString())).append("</b></font></td>")
							.toString());
						}
						else{
							// Whole-number text is centred in bold; any other text is left-aligned
							// in bold.
							try{
								@SuppressWarnings("unused")
								int intOb = Integer.parseInt(ob.toString());
								asb.append(new StringBuffer("<td align='center' ><b>")
										.append(escapeHtml(ob.toString())).append("</b></td>")
										.toString());
								
							}
							catch(NumberFormatException numberFormatException){
								asb.append(new StringBuffer("<td  align='left' ><b>")
										.append(escapeHtml(ob.toString())).append("</b></td>")
										.toString());
								
							}
						}
				}
							
			}
			
			asb.append("</tr>");
			if (i <= boldRow.length - 1) {
				b = i;
			}
		}

		// The footer cell is closed and appended after the last row, inside the same nested table.
		footer = new StringBuffer(footer).append("</td>").toString();
		StringBuffer mssgString = new StringBuffer();
		mssgString.append(new StringBuffer("<table align='left' width='100%' border='0' >").append(asb.toString()).append(footer).append("</table>").toString());
		// Closes a center element before the table and reopens one after it, inside the same outer
		// row.
		itsFinalString.append(new StringBuffer("</center>").append(mssgString.toString()).append("<BR><center>").toString());
		itsFinalString.append("</TD></TR>");
	}
	
	

	/**
	 * Add a Table to the section.
	 */
	public void addContigencyTable(SubSectionModel subSecModel, String title,
			String header) {
		// The section data object is a Vector that mixes ContigencyMatrixResultInfo entries and
		// Strings. Each matrix is rendered from its converted model into its own outer row, with
		// the header repeated each time. Clearing holder1 before each matrix stops earlier rows
		// from being copied into the next table.
		StringBuffer holder1 = new StringBuffer();

		Vector constigencyVector = (Vector) subSecModel.getSectionDataObject();
		PDefaultTableModel contigencyMatrixTableModel = new PDefaultTableModel();
		ContigencyMatrixResultInfo contigencyMatrixResultInfo1 = new ContigencyMatrixResultInfo();
		
		String str = "";
		for (int i = 0; i < constigencyVector.size(); i++) {
			Object ob = (Object) constigencyVector.get(i);
			if (ob instanceof ContigencyMatrixResultInfo) {
				contigencyMatrixResultInfo1 = (ContigencyMatrixResultInfo) ob;
				holder1.setLength(0);
				createTableFromTableModel(contigencyMatrixResultInfo1.getConvertedModel(), holder1, header,
						contigencyMatrixResultInfo1.getBoldRowIndexes(), contigencyMatrixResultInfo1.getBoldColumnIndexes());
			} else if (ob instanceof String) {
				str = (String) ob;

				// A String entry is written directly into the document between outer rows, as an
				// unescaped header cell wrapped in big.
				itsFinalString.append("<big>");
				itsFinalString.append((new StringBuffer("<th> ").append(str)
						.append("</th>").toString()));
				itsFinalString.append("</big>");
			}
		}
	}

	/**
	 * Add an Image to the section.
	 */
	public void addImage(SubSectionModel subSecModel, String title,
			String header, String imgName) {
		// Builds the img tag only when imgName ends with ".png"; any other name leaves the row
		// with just the header and line breaks. The loop runs exactly once. The name is used as
		// the src without escaping, so it must already be a usable relative or absolute reference.
		itsFinalString.append("<TR><TD>");
		String str = "";
		String nameofImage = "";
		StringBuffer imageString = new StringBuffer();
		
		for (int i = 0; i <= 0; i++) {
			String name = imgName;
			 if (name.endsWith(".png")) {
				imageString.append((new StringBuffer(
						"<img  align ='left' src='").append(name).append(
						"' alt=''>").toString()));
			}

		}
		StringBuffer mssgString = new StringBuffer();
		mssgString.append("<BR>");
		if (header.length() > 0)
			mssgString.append((new StringBuffer("<big>").append(header).append(
					"</big><BR>").toString()));
		mssgString.append((new StringBuffer(imageString.toString())
				.append("<BR>").toString()));

		itsFinalString.append((new StringBuffer(mssgString.toString())
				.append("<BR><BR>").toString()));

		itsFinalString.append("</TD></TR>");

	}

	/**
	 * Add a String Paragraph to the section.
	 */
	public void addStringParagraph(String title, String paraContent[]) {
		// Writes each entry followed by a line break, under an underlined h3 title between ":::"
		// markers. String.valueOf turns a null entry into "null". Unlike the table methods, this
		// adds no surrounding outer row.
		StringBuffer str = new StringBuffer();
		StringBuffer matrixbuff = new StringBuffer();
		String str2 = " ";
		for (int i = 0; i <= paraContent.length - 1; i++) {
			matrixbuff.append((new StringBuffer(String.valueOf(paraContent[i])).append("<BR>")
					.toString()));
		}
		str.append((new StringBuffer("<h3>").append(space).append("<U>:::")
				.append(title).append(" :::</U></h3>").toString()));
		str.append(matrixbuff.toString());
		itsFinalString.append(String.valueOf(str.toString()));
	}

	/**
	 * Add a Paragraph Vector to the section.
	 */
	public void addVectorParagraph(Vector paraVector, String title,
			String dummyHeading, String str) throws Exception {
		// Puts each element's toString on its own line after Utility.convertToLocaleString. The
		// element's header text is str, wrapped in big only when non-empty.
		itsFinalString.append("<TR><TD>");
		String blup = "";
		StringBuffer str33 = new StringBuffer();
		String str1 = " ";
		String str2 = " ";
		for (int iloop = 0; iloop <= paraVector.size() - 1; iloop++) {
			String temp = paraVector.elementAt(iloop).toString();
			// The boolean passed to convertToLocaleString is true only when the element contains
			// the CUT_OFF_FOR_VARIABLE label from KMLRReportLabelBundle.
			if (temp.indexOf(KMLRReportLabelBundle
					.getValue("CUT_OFF_FOR_VARIABLE")) != -1) {
				temp = Utility.convertToLocaleString(temp, true);
			} else {
				temp = Utility.convertToLocaleString(temp, false);
			}
			str33.append(new StringBuffer(String.valueOf(temp)).append("<BR>").toString());
		}
		new StringBuffer("<h3>").append(space).append(
				"<U>:::").append(title).append(" :::</U></h3>").append(str33
				.toString()).toString();
		StringBuffer mssgString = new StringBuffer();
		if (str.length() > 0) {
			mssgString.append(new StringBuffer("<big>").append(str).append(
					"</big><BR>").toString());
		}
		mssgString.append(str33.toString());
		itsFinalString.append((new StringBuffer(mssgString.toString()).append(
				"<BR>").toString()));
		itsFinalString.append("</TD></TR>");
	}

	/**
	 * The section data object must be an ArrayList of Interpretation. Each interpretation's
	 * template is rebuilt by putting its values in place of the filler markers, and each result
	 * becomes one line after a red arrow marker. The spliced text and header are not escaped.
	 */
	public void addInterpretationList(SubSectionModel subSecModel,
			String title, String header) throws Exception {
		itsFinalString.append("<TR><TD>");
		ArrayList interpretationList = (ArrayList) subSecModel
				.getSectionDataObject();
		String str11 = " ";
		StringBuffer str33 = new StringBuffer();
		for (int iloop = 0; iloop <= interpretationList.size() - 1; iloop++) {
			Interpretation interpretation = (Interpretation) interpretationList
					.get(iloop);
			int previousIndexPoint = 0;
			int patternIndex = 0;
			int stringCount = 0;
			int previousSectionSize = 90;
			int sectionspan = 0;
			int previousIndex = interpretation.getFinalInterpretation().length();
			
			StringBuffer temp = new StringBuffer();
			String template = interpretation.getTemplate();
			int fillerArray[] = interpretation.getFillerIndex();
			String fillerValues[] = interpretation.getValues();
			// fillerArray holds rising template positions, and each matching value replaces a
			// marker of length CoxInterpretationBundle.FILLER.length(). With template "p=### ok",
			// index {2}, value "0.01" and filler length 3, the result is "p=" plus "0.01", the
			// next start is 0+2+3=5, and the tail " ok" gives "p=0.01 ok".
			for (int loop = 0; loop < fillerArray.length; loop++) {
				try {
					int tempInt = 0;
					String temp1 = template.substring(previousIndexPoint,
							fillerArray[loop]);
					int difference = 0;
					difference = temp1.length()
							+ CoxInterpretationBundle.FILLER.length();
					temp.append(temp1);
					temp.append(fillerValues[loop]);
					previousIndexPoint = previousIndexPoint + difference;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The tail is added, and the interpretation emitted, only if the last splice did not
			// run past the template end; otherwise this interpretation is left out.
			if (previousIndexPoint <= template.length()) {
				String temp12 = template.substring(previousIndexPoint, template
						.length());
				try {
					temp.append(temp12);
					str33
							.append((new StringBuffer(
									"<font color='#FF0000' > ==>>  </font> ")
									.append(temp.toString()).append("<BR><BR>")
									.toString()));
					temp.delete(0, temp.length());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		StringBuffer mssgString = new StringBuffer();
		mssgString.append((new StringBuffer("<big>").append(header).append(
				"</big><BR>").toString()));
		mssgString.append(str33.toString());
		itsFinalString.append((new StringBuffer(mssgString.toString()).append(
				"<BR>").toString()));
		itsFinalString.append("</TD></TR>");
	}
	
	/**
	 * Uses the same template splicing as addInterpretationList, but each interpretation becomes a
	 * table row with the arrow in a top-aligned cell and the text left-aligned beside it. All rows
	 * share one full-width table under the header.
	 */
	public void addInterpretationListWithAlignment(SubSectionModel subSecModel,	String title, String header) throws Exception {
		itsFinalString.append("<TR><TD>");
		ArrayList interpretationList = (ArrayList) subSecModel
				.getSectionDataObject();
		String str11 = " ";
		StringBuffer str33 = new StringBuffer();
		for (int iloop = 0; iloop <= interpretationList.size() - 1; iloop++) {
			Interpretation interpretation = (Interpretation) interpretationList
					.get(iloop);
			int previousIndexPoint = 0;
			int patternIndex = 0;
			int stringCount = 0;
			int previousSectionSize = 90;
			int sectionspan = 0;
			int previousIndex = interpretation.getFinalInterpretation().length();
			
			StringBuffer temp = new StringBuffer();
			String template = interpretation.getTemplate();
			int fillerArray[] = interpretation.getFillerIndex();
			String fillerValues[] = interpretation.getValues();
			for (int loop = 0; loop < fillerArray.length; loop++) {
				try {
					int tempInt = 0;
					String temp1 = template.substring(previousIndexPoint,
							fillerArray[loop]);
					int difference = 0;
					difference = temp1.length()
							+ CoxInterpretationBundle.FILLER.length();
					temp.append(temp1);
					temp.append(fillerValues[loop]);
					previousIndexPoint = previousIndexPoint + difference;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (previousIndexPoint <= template.length()) {
				String temp12 = template.substring(previousIndexPoint, template
						.length());
				try {
					temp.append(temp12);
					str33.append("<tr>");
					str33.append("<td valign='top' > <font color='#FF0000' > ==>> </font></td>");
					str33.append(new StringBuffer("<td align='left' >").append(temp.toString()).append("</td>").toString());
					str33.append("</tr>");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		StringBuffer mssgString = new StringBuffer();
		mssgString.append((new StringBuffer("<big>").append(header).append(
				"</big><BR>").toString()));
		mssgString.append(new StringBuffer("<table align='center' width='100%' border='0' >").append(str33.toString()).append("</table>").toString());
		itsFinalString.append((new StringBuffer(mssgString.toString()).append("<BR>").toString()));
		itsFinalString.append("</TD></TR>");
	}

	/**
	 * The section data object maps each key to an ArrayList of Interpretation, and keys are read
	 * in insertion order. A key with an empty list is skipped along with its heading.
	 * One-character keys are shown flush left and longer keys are indented with the local space.
	 * Each key's interpretations share one table.
	 */
	public void addInterpretationMap(SubSectionModel subSecModel,
			String title, String header) throws Exception {
		itsFinalString.append("<TR><TD>");
		StringBuffer str33 = new StringBuffer();
		StringBuffer mssgString = new StringBuffer();
		StringBuffer tempBuffer = new StringBuffer();
		String space = "&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp";
		LinkedHashMap interpretationList = (LinkedHashMap) subSecModel
				.getSectionDataObject();
	
		Iterator iterator = interpretationList.keySet().iterator();
		while (iterator.hasNext()) {

			int previousIndex = 0;
			int stringValue = 0;
			int counter = 0;
			int limit = 90;
			String notAvailable = "";
			StringBuffer temp1 = new StringBuffer();
			String key = iterator.next().toString();
			List values = (ArrayList) interpretationList.get(key);
			if (values.size() > 0) {
				if (key.length() == 1){
					str33.append(new StringBuffer("<P><big>").append(key)
							.append("</big></P>").toString());
				}	
				else{
					str33.append(new StringBuffer("<P>").append(space).append(
							"<big>").append(key).append("</big></P>")
							.toString());
					
				}
				str33.append("<table align='center' width='100%' border='0'>");
				for (int iloop = 0; iloop < values.size(); iloop++) {

					
					// Text that equals exactly "Not available" after localisation is skipped. Any
					// other text is split into table rows.
					String temp = Utility.convertToLocaleString(((Interpretation) values
							.get(iloop)).getFinalInterpretation(), true);
					notAvailable = "Not available";
					if (!temp.equals(notAvailable)) {
						StringBuffer tempBuff = new StringBuffer(temp);
						int index = 0;
						int index2 = index;
						// split the text into one row per "- " separated part
						while (index < tempBuff.length()) {
							// "A - B - C" splits as follows. "- " is found at 2, so the first row
							// is substring(0,1) "A" with an arrow. The next start is 3, "- " is
							// found at 6, and the row is " B" prefixed with "-". The last row is
							// substring(7), " C" prefixed with "-".
							int found = tempBuff.indexOf("- ", index);
							if (found == -1) {
								String temp2 = temp.substring(index2);
								str33.append("<tr>");
								if (index2 == 0) {
									str33
											.append("<td WIDTH=7% valign='top' >  <big>&rarr;</big> </td>");
									str33
											.append(new StringBuffer(
													"<td WIDTH=93% align='left' >")
													.append(temp2).append(
															"</td>").toString());
								} else {
									str33
											.append("<td WIDTH=7% valign='top' >  <big></big> </td>");
									str33
											.append(new StringBuffer(
													"<td WIDTH=93% align='left' >")
													.append("-").append(temp2)
													.append("</td>")
													.toString());
								}
								str33.append("</tr>");
								break;
							}
							String temp2 = temp.substring(index2, found - 1);
							if (index2 == 0) {
								str33.append("<tr>");
								str33
										.append("<td WIDTH=7% valign='top' >  <big>&rarr;</big> </td>");
								str33
										.append(new StringBuffer(
												"<td WIDTH=93% align='left' >")
												.append(temp2)
												.append("</td>").toString());
								str33.append("</tr>");
							} else {
								str33.append("<tr>");
								str33
										.append("<td WIDTH=7% valign='top' >  <big></big> </td>");
								str33
										.append(new StringBuffer(
												"<td WIDTH=93% align='left' >")
												.append("-").append(temp2)
												.append("</td>").toString());
								str33.append("</tr>");
							}
							index2 = found + 1;
							index = index2;
						}

					}
				}
				str33.append("</table>");
			}
		}
		if (header.length() !=0)	
			mssgString.append((new StringBuffer("<big>").append(header).append("</big>").toString()));
		mssgString.append(str33.toString());
		itsFinalString.append((new StringBuffer(mssgString.toString()).append("<BR>").toString()));
		itsFinalString.append("</TD></TR>");
	}

	/**
	 * The section data object is a TreeMap whose values must be Collections. They are listed in
	 * key order as numbered rows 1., 2. and so on, each showing the escaped toString of the
	 * collection. The run of tab characters is whitespace, which HTML collapses when it renders.
	 */
	public void addPatientIdData(SubSectionModel subSecModel, String title,
			String header) throws Exception {
		itsFinalString.append("<TR><TD>");
		StringBuffer str33 = new StringBuffer();
		StringBuffer mssgString = new StringBuffer();
		TreeMap interpretationList = (TreeMap) subSecModel.getSectionDataObject();
		Iterator iterator = interpretationList.values().iterator();
		int counter = 1;
		String space = "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
			str33.append("<table align='center' width='100%' border='0'>");
			for (int iloop = 0; iloop < interpretationList.size(); iloop++) {
				Collection coll = (Collection) iterator.next();
				str33.append("<tr>");
				str33.append(new StringBuffer("<td valign='top' >").append(counter).append(".").append("</td>").toString());
				str33.append(new StringBuffer("<td align='left' >").append(space).append(escapeHtml(coll.toString())).append("</td>").toString());
				str33.append("</tr>");
				counter++;
			}
			str33.append("</table>");
		mssgString.append(str33.toString());
		itsFinalString.append((new StringBuffer(mssgString.toString()).append("<BR>").toString()));
		itsFinalString.append("</TD></TR>");
	}

	/**
	 * Add a Paragraph with Filling to the section.
	 */
	public void addParagraphWithFiller(String title, String contentArray[]) {
		// Splits the fixed name string into four-character chunks and follows each chunk with the
		// red itsFiller marker. '\004' is the char value 4, so each substring spans four
		// characters. The loop ends when a substring runs past the end of the string: the
		// StringIndexOutOfBoundsException is caught and the paragraph closes normally.
		itsFinalString.append("<TR><TD>");
		String blup = "";
		StringBuffer str33 = new StringBuffer();
		String name = "JSGFSDYFHJASJSGFSDYFHJASJSGFJSGFJSGFJSGFDDDD";
		int counter = 0;
		str33.append("<P>");
		try {
			for (counter = 0; counter <= name.length(); counter += 4) {
				str33.append((new StringBuffer(name.substring(counter,
						'\004' + counter)).append("<font color='red'> ").append(
						itsFiller).append("</font>").toString()));
			}

		} catch (StringIndexOutOfBoundsException stringIndexOutOfBoundsException) {
			stringIndexOutOfBoundsException.getMessage();
		}
		str33.append("</P>");

		String str = (new StringBuffer("<h3>").append(space).append("<U>:::")
				.append(title).append(" :::</U></h3>").append(str33.toString())
				.toString());
		itsFinalString.append(str);
		itsFinalString.append("</TD></TR>");
	}

	/**
	 * Replaces every occurrence of pattern in str with replace.
	 */
	String replace(String str, String pattern, String replace) {
		// Copies the text between matches and puts replace in place of each pattern; for example,
		// replace("a.b.c", ".", "-") gives "a-b-c". pattern must be non-empty: an empty pattern is
		// found again at s, s never advances, and the loop does not end.
		int s = 0;
		int e = 0;
		int index = 0;
		StringBuffer result = new StringBuffer();
		while ((index = str.indexOf(pattern, s)) >= 0) {
			result.append(str.substring(s, index));
			result.append(replace);
			s = index + pattern.length();
		}
		result.append(str.substring(s));
		return result.toString();
	}

	/**
	 * Rounds half up to two decimals through Math.round on value times 100. For example, 1.236
	 * becomes 123.6, then 124, then 1.24.
	 */
	public double roundTwodigit(double value) {
		return ((double) Math.round(value * 100)) / 100;
	}

	/**
	 * Appends the footer, closes the document and writes it to the given
	 * path; a path that cannot be written throws.
	 */

	public void closeHtmlDocument(String footer, String path) throws IOException {
		// The footer goes in unescaped as the last outer row, and then the outer table, body and
		// HTML are closed. getBytes uses the platform default charset. An IOException is rethrown.
		// The finally block sets the buffer to null whether or not the write succeeded, so the
		// document cannot be written again.
		itsFinalString.append("<TR><TD>");
		itsFinalString.append((new StringBuffer("<BR>").append(footer).append(
				"<BR>").toString()));
		itsFinalString.append("</TD></TR>");
		itsFinalString.append("</Table>");
		itsFinalString.append("</BODY></HTML>");
		// ITS STRING HAS TO BE WRITTEN INTO A FILE
		StringBuffer li = new StringBuffer();
		
		try {
			FileOutputStream OpStream = new FileOutputStream(path);
			OpStream.write(itsFinalString.toString().getBytes());
			OpStream.close();
			OpStream.flush();
		} catch (IOException e) {
			throw e;
		}

		finally {
			itsFinalString = null;
		}
	}

	/**
	 * Returns 1 or 2 for each column and stores the model in itsMyTableModel. Each column's
	 * longest cell toString is found, and a null cell throws. A column name ending in ")" is
	 * measured from its "(" onward. The span is 1 only if both the longest cell and the measured
	 * name are shorter than 8 characters. For example, "HR (95% CI)" is measured as "(95% CI)",
	 * which is 8 characters, so the span is 2.
	 */
	public int[] requiredColumnSpan(DefaultTableModel tableModel) {
		itsMyTableModel = (DefaultTableModel) tableModel;
		int referenceCount = 0;
		int offset = 1;
		int spanArray[] = new int[itsMyTableModel.getColumnCount()];
		String tempString = "";
		String longString = "";
		Vector v = null;
		for (int i = 0; i <= itsMyTableModel.getColumnCount() - 1; i++) {
			longString = "";
			for (int j = 0; j < itsMyTableModel.getRowCount(); j++) {
				String nameis = (itsMyTableModel.getValueAt(j, i)).toString();
				if (longString.length() < nameis.length())
					longString = nameis;
			}
			String temp = "";
			temp = itsMyTableModel.getColumnName(i);
			if (temp.endsWith(")")) {
				int index = temp.indexOf('(');
				if (index != -1)
					temp = temp.substring(index);
			}
			if (longString.length() < 8 && temp.length() < 8) {
				spanArray[i] = offset;
			} else
				spanArray[i] = offset + 1;
		}
		return spanArray;
	}
	/**
	 * Maps cluster numbers 1 to 10 to fixed hex font colours; any other number, including 0 and
	 * negatives, gets "#000000". Every branch overwrites the initial value.
	 */
	private String getGroupcolor(int groupNumber){
		String color = "#000000#";
		switch(groupNumber){	
			
					case 1: color = "#0000CE";
							break;
					case 2: color = "#FF0000";
							break;
					case 3: color = "#606942";	
							break;
					case 4: color = "#FFC800";
							break;
					case 5: color = "#804000";
							break;
					case 6: color = "#00FF00";
							break;
					case 7: color = "#006F00";
							break;
					case 8: color = "#E97502";
							break;
					case 9: color = "#CC00FF";
							break;
					case 10: color = "#006699";
							break;
					default: color = "#000000";
		}
		return color;
	}

	/**
	 * Replaces the five HTML-special characters with entities; for example, "a<b & 'c'" becomes
	 * "a&lt;b &amp; &#39;c&#39;". String.valueOf turns null into "null" instead of throwing.
	 */
	private static String escapeHtml(Object value) {
		String text = String.valueOf(value);
		StringBuffer out = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Works like addTable but adds a narrow blank leading column: a 2% header cell and an empty
	 * first cell in every row. The first data column is left-aligned and indented with two
	 * non-breaking spaces, and the other columns are centred. Names and values are escaped but not
	 * localised. Header widths use the same integer division as addTable: 4 columns with span 1
	 * give 100 / 60 = 1%, and 7 or more columns fall back to 10%.
	 */
	public void addTableBioMarker(AbstractTableModel tableModel,
			String sectionTitle, String hdText) {
		StringBuffer rowbuffer = new StringBuffer();
		StringBuffer tableBuffer = new StringBuffer();
		boolean headerTag = true;
		int totalRows = 0;
		int totalColSpan = 2;
		int[] columnSpanArray;
		columnSpanArray = requiredColumnSpan((DefaultTableModel) tableModel);
		for (int i = 0; i <= tableModel.getRowCount() - 1; i++, totalRows++) {
			rowbuffer.append("<tr>");
			if (headerTag) {
				rowbuffer.append("<th width='"
						+ 2
						+ "%"
						+ "'"+"align='center'  >"
						+ "   "
						+ "</th>");
				for (int j = 0; j <= tableModel.getColumnCount() - 1; j++) {
					int sectionspan = 100
							/ (tableModel.getColumnCount() * 15)
							* columnSpanArray[j];
					if (sectionspan == 0) {
						sectionspan = 10;
					}
					if (j == 0) {
						rowbuffer
								.append((new StringBuffer("<th width='")
										.append(sectionspan)
										.append("%'")
										.append("align='left'  >")
										.append(escapeHtml(tableModel.getColumnName(j)))
										.append("</th>").toString()));
					} else
						rowbuffer
								.append((new StringBuffer("<th width='")
										.append(sectionspan)
										.append("%'")
										.append("align='center'  >")
										.append(escapeHtml(tableModel.getColumnName(j)))
										.append("</th>").toString()));
				}
				rowbuffer.append("</tr>");
				headerTag = false;
			}
			rowbuffer.append("<td  align='left'  >" + "     " + "</td>");
			for (int k = 0; k <= tableModel.getColumnCount() - 1; k++) {
				if (k == 0) {
					rowbuffer.append((new StringBuffer(
							"<td  align='left'  >&nbsp;&nbsp;").append(
							escapeHtml(tableModel.getValueAt(i, k))).append("</td>")
							.toString()));
				} else {
					rowbuffer.append((new StringBuffer(
							"<td  align='center'  >").append(
							escapeHtml(tableModel.getValueAt(i, k))).append("</td>")
							.toString()));

				}
			}
			rowbuffer.append("</tr>");
		}
		int tablebreakpoint = tableModel.getColumnCount() * 25;
		if (tablebreakpoint > 100) {
			tablebreakpoint = 100;
		}
		tableBuffer
				.append((new StringBuffer(
						"<table align='left' width='").append(tablebreakpoint)
						.append("%' border='0' >").toString()));
		tableBuffer.append((new StringBuffer(rowbuffer.toString()).append(
				"</table>").toString()));
		StringBuffer mssgString = new StringBuffer();
		if (hdText.length() > 0) {
			mssgString.append((new StringBuffer("<big>").append(hdText)
					.append("</big><BR>").toString()));
		}
		mssgString.append(tableBuffer.toString());
		itsFinalString.append("<TR><TD>");
		itsFinalString.append((new StringBuffer(mssgString.toString())
				.append("<BR>").toString()));
		itsFinalString.append("</TD></TR>");
		itsFinalString.append("<TR><TD>&nbsp;&nbsp</TD></TR>");
	}
}
