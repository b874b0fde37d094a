/*
 * Writes a report to a PDF file with the iText library. initialisePdfDocument creates the Document
 * in itsDocument, binds a PdfWriter to the output file, opens it and writes the title block. The
 * add and create methods then append headings, text, interpretation rows, images and tables, and
 * closePdfDocument comes last to finish the file. Swing table models and section data objects
 * become iText Tables whose borders are painted white, with column spans, locale number formatting
 * and bold cells chosen from the data. The methods share itsDocument, the isNewPageFreshlyReady
 * flag that addImage reads, and itsMyTableModel, which the table builders and requiredColumnSpan
 * both overwrite.
 */
package com.braderen.commons.export.pdf;

import com.braderen.commons.export.data.ExportReportParameter;
import com.braderen.commons.report.data.SubSectionModel;
import com.braderen.commons.report.interpretation.Interpretation;
import com.braderen.domainmodules.correlation.data.ContigencyMatrixResultInfo;
import com.braderen.domainmodules.correlation.data.CorrelationMatrixResultInfo;
import com.braderen.domainmodules.correlation.data.CorrelationResultInfo;
import com.braderen.domainmodules.cox.interpretation.resource.CoxInterpretationBundle;
import com.braderen.domainmodules.grouping.data.IGroupColorConstants;
import com.braderen.domainmodules.kmlogrank.data.KMLRMatrixResultInfo;
import com.braderen.domainmodules.kmlogrank.report.KMLRReportLabelBundle;
import com.braderen.utility.Utility;
import com.braderen.utility.table.CustomTableCellModel;
import com.braderen.utility.table.PDefaultTableModel;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.ElementTags;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.ListItem;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.factories.ElementFactory;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class PDFReport {
	//Variable Declaration
	Document itsDocument;
	/**
	 * Created by initialisePdfDocument through PdfWriter.getInstance, which ties itsDocument to
	 * the output file stream; everything added to itsDocument after open() is written through it.
	 */
	PdfWriter writer;
	Graphics2D g2;
	//Place holder string
	String itsFiller="###";	 
	
	//Variable Declaration
	Paragraph itsParagraphFiller;
	/**
	 * Holds only the most recent paragraph built by addStringParagraph or addVectorParagraph; each
	 * loop pass replaces it after the previous one has been added to the document.
	 */
	Paragraph itsParagraphString;
	DirContentsUtils itsDirectoryContents = new DirContentsUtils();
	/**
	 * Point sizes used with FontFactory Helvetica throughout: 14 for the report title, 12 for
	 * section headings, 11 for sub-section headings and 10 for body text and table cells.
	 */
	int REPORT_TITLE_FONT_SIZE = 14;
	int SECTION_HEADER_FONT_SIZE = 12;
	int SUB_SECTION_HEADER_FONT_SIZE = 11;
	int CONTENT_FONT_SIZE = 10;
	
	/**
	 * True only between a page break and the next content that resets it; addImage reads it so an
	 * image section starts on a new page without leaving a blank page when a break has just been
	 * made.
	 */
	boolean isNewPageFreshlyReady = false;
	
	// Declaring String Elements
	public String itsParaContents[] =
	                   { 
			"Following this ideal of structural analogy, equivalent ideas should be given equivalent expressions ; this  is the reason",
			"for the rule of parallel construction. An instance of the incoherence that is the consequence of neglecting  this rule is",
			"cited here: The principle difficulties were construction of the magnet bending the beam , flipping the spins and focusing",
			"the beam, and to design and calibrate the detector.The sentences of the first draft should recast improve their structure",
			"and smoothness . Smoothness is a property of  good writing that is  hard to define ,  but perhaps it may be characterized",
			"by two features."
	                    };	
	
	public String itsParaContentArray [] = {
			                            "kasdfksdfsdfhksdhfkjsdfksdfks",
			                            "dfgjldfjgdfkgjkdfgkdfjgjdflgj",
			                            "dfgdfklgdfgdflgjdflgjldjgljdf",
			                            "dfgjkldfjgkdfkgdfkgdfgkldjfgj"
	                                     };	
		
	public String itsFillerValues [] = {
			                            "dfgldfjgljdsrituertiyiwerertrr",
			                            "fghlghljlfghjgfhjgjgfhlgfhlgfl",
			                            "fghjlsdfjgdfougtodfugoduogufdg",
			                            "dfgldfjgljdsrituertiyiwerertrr"
	                                   };
	
	public String itsStringArray [] =  {
			                              "dksgdfhgkdgkdhkghdgdfghdfksghkdfhkghdfkghkdfgkhdfkghdfgdfsgdfsgsdfg",
			                              "sdfgkljdfgjeortrurotowutrqotueotwerotuoewrutueoutoerotoertouertouer",
			                              "erutouertuoerutodgftrjtlkrq[weooerwtoerotyryorydsfdddtjljgfgkhadfas",
			                              "sdfkgsdkhfkhsdkfhksdhfsdfysidyrwersafhdksfsdfsdufdsflsdkfpasidfpsdi"
	                                     };
	
	//Table Model Declaration
	private DefaultTableModel itsMyTableModel=new DefaultTableModel();
	
	/**
	 *This routine is used to add an atomic paragraph
	 *
	 */
	public void addParagraph(PDFReport pdfObj) throws Exception
	{
		itsDocument.add(new Paragraph("\n\n\n"));
		Paragraph headingParagraph=new Paragraph();
		headingParagraph.add(new Chunk(
				"\tHOW TO WRITE TECHANICAL ESSAY:", 
				FontFactory.getFont(FontFactory.HELVETICA,12,Font.BOLD)));
		// getParagraph is called on the passed pdfObj but is given this instance's
		// itsParaContents; it returns one string with tabs and line breaks, so the paragraph keeps
		// the line layout of the array.
		Paragraph contentParagraph=new Paragraph(
				pdfObj.getParagraph("TECHANICAL WRITING INFORMATION -", itsParaContents),
			FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.NORMAL));
		itsDocument.add(contentParagraph);
		itsDocument.add(new Paragraph("\n\n\n"));
		isNewPageFreshlyReady = false;
	}
	
	 
    
    
    /**
	 * This Method is used initialize a PDF document.
	 
	 */
	public void initialisePdfDocument(
			String socialName,
			HeaderFooter hf,HeaderFooter ft,
			Rectangle rect,String itsFileName,
			ExportReportParameter expParam ,
			String reportDatetime, 
			String titleLabel)throws Exception {
		//Creates a new document
		itsDocument = new Document(rect);
		
		// The writer must exist before open(), and the header, footer and page counter are set
		// before open() so that they already apply to the first page.
		try {
			//Creates a pdf writer for doc
			writer=PdfWriter.getInstance(itsDocument,new FileOutputStream(itsFileName));
			itsDocument.addAuthor("Jane Doe, \n Example Analytics Corp"); 
			itsDocument.setHeader(hf);
			itsDocument.setFooter(ft);
			// Sets the document's page counter to zero before open(), so page numbering that the
			// header or footer uses starts from the beginning.
			itsDocument.setPageCount(0);
			//opens the document for writing
			itsDocument.open();
			Paragraph reportTitleParagraph=new Paragraph();
			reportTitleParagraph.add(new Chunk(titleLabel, 
					FontFactory.getFont(FontFactory.HELVETICA,REPORT_TITLE_FONT_SIZE,Font.BOLD)));
			reportTitleParagraph.setAlignment(Element.ALIGN_CENTER);
			itsDocument.add(reportTitleParagraph);
			Paragraph reportinfoparagraph=new Paragraph();
			StringBuffer buffer=new StringBuffer();
			// expParam is read without a null check, so it must be supplied; the report name and
			// data name each get their own centred line, followed by a blank line before the body.
			buffer.append("Report name: ").append(expParam.getReportFileName()).append("\n");
			buffer.append("Data name: ").append(expParam.getDataFileName()).append("\n\n");
			reportinfoparagraph.add(new Chunk(
					buffer.toString(), 
					FontFactory.getFont(FontFactory.HELVETICA,SUB_SECTION_HEADER_FONT_SIZE,Font.NORMAL)));
			reportinfoparagraph.setAlignment(Element.ALIGN_CENTER);
			// A DocumentException or an IOException from here or above, such as a file that could
			// not be created, reaches the caller.
			itsDocument.add(reportinfoparagraph);
		} catch (DocumentException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		}
	}
	/**
	 * This Method is used to close the PDF document.
	 
	 */
	public void closePdfDocument()throws Exception {
	      //close the document
		itsDocument.close();		
	}
	
	
	/**
	 * This Method is used to add title to a section
	 * @param itsHeadingString
	 */
	public void addSectionTitle(
			String itsHeadingString)throws Exception {
		
		// Adds a bold 12-point heading and clears isNewPageFreshlyReady, so a following addImage
		// will start its own page.
		Paragraph headingParagraph=new Paragraph();
		headingParagraph.add(new Chunk(
				itsHeadingString, 
				FontFactory.getFont(FontFactory.HELVETICA,SECTION_HEADER_FONT_SIZE,Font.BOLD)));
		itsDocument.add(headingParagraph);
		isNewPageFreshlyReady = false;
	}	
	
	/**
	 * Add string array of paragraphs
	 * @param itsLabelString
	 * @param itsParamArray
	 * @throws Exception
	 */
	public void addStringParagraph(String itsLabelString,String itsParamArray[])throws Exception{
		// The label uses the default font; each array element then becomes its own 10-point
		// paragraph with a trailing tab. An empty array writes only the label, and a null array
		// throws before any element is written.
		itsDocument.add(new Paragraph(itsLabelString));
		for(int i=0;i<=itsParamArray.length-1;i++)
		{
			itsParagraphString=new Paragraph(itsParamArray[i]+"\t",
			FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.NORMAL));
               itsDocument.add(itsParagraphString);
		}
		isNewPageFreshlyReady = false;
	}
	
	/**This Method is used to add a vector of paragraphs to a document
	 * @param itsContent
	 * @param itsSectionName
	 * @param itsSubSectionLabel
	 */
	public void addVectorParagraph(Vector itsContent,String itsSectionName,String itsSubSectionLabel)throws Exception {
		Paragraph contentParagraph=new Paragraph();
		contentParagraph.add(new Chunk(
				itsSectionName, 
				FontFactory.getFont(FontFactory.HELVETICA,SECTION_HEADER_FONT_SIZE,Font.BOLD)));
		// itsSubSectionLabel must be non-null; an empty string means no sub-section heading is
		// written.
		if(itsSubSectionLabel.length()!=0)
		{
			Paragraph headingParagraph=new Paragraph();
			headingParagraph.add(new Chunk(
					itsSubSectionLabel, 
					FontFactory.getFont(FontFactory.HELVETICA,SUB_SECTION_HEADER_FONT_SIZE,Font.BOLD)));
			itsDocument.add(headingParagraph);
		}
		// Each element is written through its toString, so any object type is accepted; a null
		// element throws and stops the rest of the list.
		for(int index=0;index<=itsContent.size()-1;index++)
		{
			String strListContents=itsContent.elementAt(index).toString();
			String str = "";
			//Format the displayed cut-off for variable value in log rank report.
			if(strListContents.indexOf(KMLRReportLabelBundle.getValue("CUT_OFF_FOR_VARIABLE"))!=-1)
				str = Utility.convertToLocaleString(strListContents,true);
			else
				str = Utility.convertToLocaleString(strListContents,false);
			itsParagraphString=new Paragraph(str,
			FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.NORMAL));
			// Each line is indented 20 points under the heading, and a blank paragraph after the
			// loop separates the list from what follows.
			itsParagraphString.setIndentationLeft((float)20.0);
	         itsDocument.add(itsParagraphString);
		}
		itsDocument.add(new Paragraph("\n"));
		isNewPageFreshlyReady = false;
		}
	
	/**
	 * 
	 * @param itsInterpretationModel
	 * @param itsSectionName
	 * @param itsSubSectionLabel
	 * @throws Exception
	 */
	public void addInterpretationList(
			SubSectionModel itsInterpretationModel,
			String itsSectionName,
			String itsSubSectionLabel)throws Exception {
		Paragraph contentParagraph=new Paragraph();
		contentParagraph.add(new Chunk(
				itsSectionName, 
				FontFactory.getFont(FontFactory.HELVETICA,SECTION_HEADER_FONT_SIZE,Font.BOLD)));
		itsDocument.add(new Paragraph("\n"));
		
		Paragraph headingParagraph=new Paragraph();
		headingParagraph.add(new Chunk(
				itsSubSectionLabel, 
				FontFactory.getFont(FontFactory.HELVETICA,SUB_SECTION_HEADER_FONT_SIZE,Font.BOLD)));
		itsDocument.add(headingParagraph);
		itsDocument.add(new Paragraph("\n"));
		// The section data must be an ArrayList of Interpretation objects; any other type throws
		// ClassCastException before anything of the list is written.
		ArrayList arl = (ArrayList)itsInterpretationModel.getSectionDataObject();
		Paragraph paragraph = null;
		StringBuffer itsContents = new StringBuffer();
		String itsPreviousString = null;
		String itsValueObject[] = new String[arl.size()];
		
		for(int index=0;index<=arl.size()-1;index++)
		{
			Interpretation itsDisplayObj=(Interpretation)arl.get(index);
			int itsTemplateFillerLocation = 0;
			int itsFillerValueIndex = 0;
			int itsFillerTemplateStartIndex = 0;
			int itsSubindex = 90;
			
			int itsFiller = itsDisplayObj.getFinalInterpretation().length();
			
			
			
			paragraph = new Paragraph();
			
			String itsTemplateString = itsDisplayObj.getTemplate();
			int itsFillerIndex[] = itsDisplayObj.getFillerIndex();
			String itsFillerValues[] = itsDisplayObj.getValues();
			
			// Rebuilds each sentence from its template: itsFillerIndex[i] is the template position
			// where the i-th placeholder starts, and each pass copies the text up to it, then the
			// i-th value. The next piece starts just after the placeholder. Example with a
			// three-character placeholder, template "A xxx B xxx C" and indexes {2, 8}: piece 0..2
			// is "A ", the next start is 0+2+3=5; piece 5..8 is " B ", the next start is 5+3+3=11;
			// the tail from 11 is " C".
			for(int index5 = 0; index5 < itsFillerIndex.length; index5++)
			{
				// A position outside the template or a values array shorter than the index array
				// throws here; the exception is printed, that placeholder is skipped and the
				// location stays where it was for the next pass.
				try
				{
				int itsFillerTemplateEndIndex = 0;					
				String itsTemplateStringElement = itsTemplateString.substring(itsTemplateFillerLocation,itsFillerIndex[index5]);					
				itsFillerTemplateEndIndex = itsFillerTemplateStartIndex + itsTemplateStringElement.length() + CoxInterpretationBundle.FILLER.length();
				
				paragraph.add(new Chunk(itsTemplateStringElement, 
						FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.NORMAL)));
				itsContents.append(itsTemplateStringElement);
				String itsObject = itsFillerValues[index5];
				// Filler values are set apart from the template text in bold 12-point blue.
				paragraph.add(new Chunk(itsObject, 
						FontFactory.getFont(FontFactory.HELVETICA,12,Font.BOLD,new Color(0,0,255))));
				itsContents.append(itsObject);
				itsFillerTemplateStartIndex = itsFillerTemplateEndIndex;
				itsTemplateFillerLocation = itsFillerTemplateStartIndex;
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			// Text after the last placeholder, empty when the template ends on one, is written
			// here, and only then is the row added to the document.
			if(itsTemplateFillerLocation <= itsTemplateString.length())
			{
				itsPreviousString = itsTemplateString.substring(itsTemplateFillerLocation,itsTemplateString.length());
				try
				{
					paragraph.add(new Chunk(itsPreviousString, 
							FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.NORMAL)));
					
					
					// An 11-column layout table: one column holds the "==>>" marker and the
					// sentence spans the other ten. White cell and table borders hide the grid,
					// the width is 100 percent and alignment 0 is left.
					Table table = new Table(11);
					Chunk chunk = new Chunk("==>>", FontFactory.getFont(FontFactory.HELVETICA,12,Font.BOLD));
					Phrase phrase = new Phrase(chunk);
					Cell cell = new Cell(phrase);
					cell.setBorderColor(new Color(255,255,255));
					cell.setColspan(1);
					table.addCell(cell);
					// getContent() gives only the text of the paragraph, so the cell shows the whole
					// sentence in one font.
					Chunk chunk2 =new Chunk(paragraph.getContent());
					Phrase phrase2 = new Phrase(chunk2);
					Cell cell2 = new Cell(phrase2);
					
					cell2.setBorderColor(new Color(255,255,255));
					cell2.setColspan(10);
					table.addCell(cell2);
					table.setBorderColor(new Color(255,255,255));
					table.setWidth(100);
					table.setAlignment(0);
					itsDocument.add(table);
					itsDocument.add(new Paragraph("\n"));
					// itsContents gathers the plain text of every sentence, each followed by a
					// blank line, for the text block written after the loop.
					itsContents.append(itsPreviousString);
					itsContents.append("\n\n");
					
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
			}			
		}
		
		// After all rows, a new page is started and the whole accumulated text is written there as
		// one 10-point paragraph below four blank lines, so each interpretation appears both as a
		// table row and in this block.
		itsDocument.newPage();
		isNewPageFreshlyReady = true;
		itsDocument.add(new Paragraph("\n\n\n\n"));
		itsDocument.add(new Paragraph(itsContents.toString(),FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.NORMAL)));
	}
	
	/**
	 * 
	 * @param itsInterpretationModel
	 * @param itsSectionName
	 * @param itsSubSectionLabel
	 * @throws Exception
	 */
	public void addInterpretationMap(
			SubSectionModel itsInterpretationModel,
			String itsSectionName,
			String itsSubSectionLabel)throws Exception {
		Paragraph paragraph = new Paragraph();
		paragraph.add(new Chunk(
				itsSectionName, 
				FontFactory.getFont(FontFactory.HELVETICA,SECTION_HEADER_FONT_SIZE,Font.BOLD)));
		if(itsSubSectionLabel.length()!=0)
		{
			Paragraph pg = new Paragraph();
			pg.add(new Chunk(
					itsSubSectionLabel, 
					FontFactory.getFont(FontFactory.HELVETICA,SUB_SECTION_HEADER_FONT_SIZE,Font.BOLD)));
			itsDocument.add(pg);
		}
		
		// The section data must be a LinkedHashMap from group name to an ArrayList of
		// Interpretation objects; its key set iterates in insertion order, so groups print in the
		// order they were put in.
		LinkedHashMap map = (LinkedHashMap)itsInterpretationModel.getSectionDataObject();
		Set itsPrognosticIndex = map.keySet();
		
		Iterator it = itsPrognosticIndex.iterator();
		while(it.hasNext())
		{
			String group = it.next().toString();
			ArrayList arl = (ArrayList)map.get(group);
			// Groups with an empty list are skipped entirely, heading included.
			if(arl.size()>0){
				// A group key that is exactly one character long gets no heading and its rows
				// follow straight on; longer keys get a blank line and a bold heading indented 50
				// points.
				if(group.length() != 1){
					itsDocument.add(new Paragraph("\n"));
					paragraph = new Paragraph();
					paragraph.setIndentationLeft(50);
					paragraph.add(new Chunk(
							group, 
							FontFactory.getFont(FontFactory.HELVETICA,12,Font.BOLD)));				
					itsDocument.add(paragraph);
				}
				
				for(int index=0;index<arl.size();index++){
					Interpretation itsObj=(Interpretation)arl.get(index);
					// A 16-column layout table per interpretation: the marker takes one column and
					// the sentence spans fifteen. The text is used as returned by
					// getFinalInterpretation, with no locale conversion.
					Table table = new Table(16);
					table.setCellsFitPage(false);
					Chunk chunk2 = new Chunk("==>>", FontFactory.getFont(FontFactory.HELVETICA,12,Font.BOLD));
					Phrase phrase2 = new Phrase(chunk2);
					Cell cell2 = new Cell(phrase2);
					cell2.setBorderColor(new Color(255,255,255));
					cell2.setColspan(1);
					table.addCell(cell2);
					paragraph = new Paragraph(itsObj.getFinalInterpretation(), 
						FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.NORMAL));
					Cell cell = new Cell(paragraph);
					cell.setBorderColor(new Color(255,255,255));
					cell.setColspan(15);
					table.addCell(cell);
					table.setBorderColor(new Color(255,255,255));
					table.setWidth(100);
					table.setAlignment(0);
					itsDocument.add(table);
				}
			}	
		}
		isNewPageFreshlyReady = false;
	}	
	
	/**
	 * 
	 * @throws Exception
	 */
	public void addInterpretationMapWithoutBullet(
			SubSectionModel itsInterpretationModel,
			String itsSectionName,
			String itsSubSectionLabel)throws Exception {
		Paragraph paragraph = new Paragraph();
		paragraph.add(new Chunk(
				itsSectionName, 
				FontFactory.getFont(FontFactory.HELVETICA,SECTION_HEADER_FONT_SIZE,Font.BOLD)));
		if(itsSubSectionLabel.length()!=0)
		{
			Paragraph pg = new Paragraph();
			pg.add(new Chunk(
					itsSubSectionLabel, 
					FontFactory.getFont(FontFactory.HELVETICA,SUB_SECTION_HEADER_FONT_SIZE,Font.BOLD)));
			itsDocument.add(pg);
		}		
		LinkedHashMap map = (LinkedHashMap)itsInterpretationModel.getSectionDataObject();
		Set itsPrognosticIndex = map.keySet();
		
		Iterator it = itsPrognosticIndex.iterator();
		while(it.hasNext())
		{
			String group = it.next().toString();
			ArrayList arl = (ArrayList)map.get(group);
			if(arl.size()>0){
				// Same single-character key rule as addInterpretationMap, but headings are
				// indented only 10 points and no blank line precedes them.
				if(group.length() != 1){
					paragraph = new Paragraph();
					paragraph.setIndentationLeft(10);
					paragraph.add(new Chunk(
							group, 
							FontFactory.getFont(FontFactory.HELVETICA,12,Font.BOLD)));				
					itsDocument.add(paragraph);
				}
				for(int index=0;index<arl.size();index++){
					Interpretation itsObj=(Interpretation)arl.get(index);
					// Each interpretation is locale-converted with the flag set to true, and one
					// that comes out as exactly "Not available" is left out of the report.
					String interpretation = Utility.convertToLocaleString(itsObj.getFinalInterpretation(),true);
					if(!interpretation.equals("Not available")){
					paragraph = new Paragraph(interpretation, 
							FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.NORMAL));
					paragraph.setFirstLineIndent(10);
					paragraph.setIndentationLeft(10);
					itsDocument.add(paragraph);
					itsDocument.add(new Paragraph("\n"));
					}
				}
			}	
		}
		isNewPageFreshlyReady = false;
	}
	
	/**
	 * This subroutine is used to draw a image inside the document
	 * 
	 * @param itsObj
	 * @param itsContent
	 * @param itsSubSectionTitle
	 * @param itschartObj
	 * @throws Exception
	 */
	public void addImage(SubSectionModel itsObj,
			String itsContent,
			String itsSubSectionTitle,
			String itschartObj) throws Exception
	{		
		// Breaks the page only if content has been added since the last break, so consecutive
		// images and an image following a fresh page do not leave empty pages.
		if(!isNewPageFreshlyReady){
			itsDocument.newPage();
			isNewPageFreshlyReady = true;
		}
		itsDocument.add(new Paragraph("\n\n"));
		Paragraph paragraph = new Paragraph();
		// The section title carries two trailing newlines inside the chunk, which adds the space
		// between title and chart.
		paragraph.add(new Chunk(itsContent+"\n\n",FontFactory.getFont(FontFactory.HELVETICA,SECTION_HEADER_FONT_SIZE,Font.BOLD)));
		itsDocument.add(paragraph);
		if(itsSubSectionTitle.length()!=0)
		{
			Paragraph pg = new Paragraph();
			pg.add(new Chunk(
					itsSubSectionTitle+"\n\n", 
					FontFactory.getFont(FontFactory.HELVETICA,SUB_SECTION_HEADER_FONT_SIZE,Font.BOLD)));
			itsDocument.add(pg);
		}
		// The case-sensitive suffix check means only paths ending in ".png" are loaded as images;
		// for any other value only the headings are written and no page break follows.
		if(itschartObj.endsWith(".png")){
			Image img=Image.getInstance(itschartObj);          
			itsDocument.add(img);
			// After an image a new page is started and the flag is set, so the next section starts
			// on a clean page and a following image does not break again.
			itsDocument.newPage();
			isNewPageFreshlyReady = true;
		}
	}	
	
	
	/**
	 * This Method is used adds a table into the PDF document
	 
	 * 
	 * @param itsTableModel The table model containing table heading and the dataset.
	 * @param heading1 The heading 1
	 * @param heading2 The heading 2
	 */

	public void addTable(	
						DefaultTableModel itsTableModel,
						String heading1,
						String heading2)  throws Exception
	{
		// The model is stored in itsMyTableModel, and requiredColumnSpan stores the same model
		// there again before the loops read it.
		this.itsMyTableModel=itsTableModel;
		int itsSpanCount=0;
		//calculates the span of each column
		int[] ColSpanArray=requiredColumnSpan(this.itsMyTableModel);
		for(int ii=0;ii<=ColSpanArray.length-1 ;ii++)
		{
			itsSpanCount=itsSpanCount+ColSpanArray[ii];
		}
		Table myTable=new Table(itsSpanCount);
		myTable.setPadding(2);		
		
		Paragraph headingParagraph=new Paragraph();
		headingParagraph.add(new Chunk(
				heading1, 
				FontFactory.getFont(FontFactory.HELVETICA,SECTION_HEADER_FONT_SIZE,Font.BOLD)));
		if(heading2.length()!=0)
		{
			Paragraph pg = new Paragraph();
			pg.add(new Chunk(
					heading2, 
					FontFactory.getFont(FontFactory.HELVETICA,SUB_SECTION_HEADER_FONT_SIZE,Font.BOLD)));
			itsDocument.add(pg);
		}

		// Header row: column names in bold 10 point; every column after the first is
		// right-aligned, which suits numeric values.
		for(int ii=0;ii<=ColSpanArray.length-1;ii++)
		{
			Chunk chunkArray = null;
			
			
				Chunk dfd=new Chunk(this.itsMyTableModel.getColumnName(ii),
						FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.BOLD));
				Phrase phraseArray = new Phrase(dfd);
				Cell cellArray = new Cell(phraseArray);
				cellArray.setColspan(ColSpanArray[ii]);
				if(ii>0)
					cellArray.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellArray.setBorderColor(new Color(255,255,255));				
				myTable.addCell(cellArray);
			
		
		}
		for(int ii=0;ii<=this.itsMyTableModel.getRowCount()-1;ii++)		{
				for(int jj=0;jj<=ColSpanArray.length-1;jj++)
				{
					
						Chunk chunkArray=null;
						
							// Each value goes through toString, so a null cell throws, and
							// Utility.getLocalFormatString then formats it for the current locale.
							chunkArray=new Chunk(
							Utility.getLocalFormatString(this.itsMyTableModel.getValueAt(ii,jj).toString()),
									FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.NORMAL));
						
						Phrase phraseArray = new Phrase(chunkArray);
						Cell cellArray = new Cell(phraseArray);
						cellArray.setColspan(ColSpanArray[jj]);
						if(jj>0)
							cellArray.setHorizontalAlignment(Element.ALIGN_RIGHT);
							
						cellArray.setBorderColor(new Color(255,255,255));
					
						myTable.addCell(cellArray);
					
					
					
				}
				
			
		}
		myTable.setAlignment(0);
		myTable.setBorderColor(new Color(255,255,255));
		// Width is a percentage of the page: 18 per model column, capped at 105. Example: 4
		// columns give 72 percent, 6 columns give 108, capped to 105.
		myTable.setWidth(Math.min(105,this.itsMyTableModel.getColumnCount() * 18));
		itsDocument.add(myTable);		
		itsDocument.add(new Paragraph("\n"));
	}	
	
	/**
	 * This Method is used adds tables into the PDF document, each preceded by its description row
	 
	 * 
	 * @param itsReportContent The table models and descriptions.
	 * @param heading1 The heading 1
	 * @param heading2 The heading 2
	 */

	public void addTableForDummyVariables(	
						Vector itsReportContent,
						String heading1,
						String heading2)  throws Exception
	{
		// The vector mixes String descriptions and table models; each String becomes the
		// description shown above every following table until the next String replaces it, and
		// other element types are ignored.
		Vector contents=itsReportContent;
		String strDescription="";
		for(int i=0;i<contents.size();i++){
			if (contents.get(i) instanceof DefaultTableModel){
				itsMyTableModel =(PDefaultTableModel)contents.get(i);
			
				int itsSpanCount=0;
				//calculates the span of each column
				int[] ColSpanArray=requiredColumnSpanForDummyVariables(itsMyTableModel);
				for(int ii=0;ii<=ColSpanArray.length-1 ;ii++)
				{
					itsSpanCount=itsSpanCount+ColSpanArray[ii];
				}
				Table myTable=new Table(itsSpanCount);
				myTable.setPadding(2);		
				Paragraph headingParagraph=new Paragraph();
				headingParagraph.add(new Chunk(
						heading1, 
						FontFactory.getFont(FontFactory.HELVETICA,SECTION_HEADER_FONT_SIZE,Font.BOLD)));
				if(heading2.length()!=0)
				{
					Paragraph pg = new Paragraph();
					pg.add(new Chunk(
							heading2, 
							FontFactory.getFont(FontFactory.HELVETICA,SUB_SECTION_HEADER_FONT_SIZE,Font.BOLD)));
					itsDocument.add(pg);
				}
				
					// Description row: three blank spacer cells of span 1, then the description
					// spanning the remaining itsSpanCount-3 columns. Example: spans {2, 1, 2}
					// total 5, so the description spans 2 and the row fills all 5.
					Phrase phraseArray = new Phrase(strDescription);
					Cell cellArray = new Cell("    ");
					cellArray.setBorderColor(new Color(255,255,255));
					cellArray.setColspan(1);
					myTable.addCell(cellArray);
					
					 cellArray = new Cell("    ");
					cellArray.setBorderColor(new Color(255,255,255));
					cellArray.setColspan(1);
					myTable.addCell(cellArray);
					
					 cellArray = new Cell("    ");
					cellArray.setBorderColor(new Color(255,255,255));
					cellArray.setColspan(1);
					myTable.addCell(cellArray);
						
					
					cellArray = new Cell(phraseArray);
					cellArray.setBorderColor(new Color(255,255,255));
					cellArray.setColspan(itsSpanCount-3);
					cellArray.setHorizontalAlignment(Element.ALIGN_LEFT);
					myTable.addCell(cellArray);
				
				for(int ii=0;ii<=ColSpanArray.length-1;ii++)
				{
					Chunk chunkArray = null;
					
					
					// A header ending in ")" is shown only from its first "(" through its last
					// ")"; for example "Age (years)" prints as "(years)".
					if((itsMyTableModel.getColumnName(ii)).endsWith(")")){
							int startIndex=itsMyTableModel.getColumnName(ii).indexOf('(');
							int endIndex=itsMyTableModel.getColumnName(ii).lastIndexOf(')')+1;
							Chunk dfd=new Chunk(itsMyTableModel.getColumnName(ii).substring(startIndex,endIndex),
									FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.BOLD));
							phraseArray = new Phrase(dfd);
							cellArray = new Cell(phraseArray);
							cellArray.setColspan(ColSpanArray[ii]);
							cellArray.setHorizontalAlignment(Element.ALIGN_CENTER);
							cellArray.setBorderColor(new Color(255,255,255));				
							myTable.addCell(cellArray);
						
					}
					else{
						Chunk dfd=new Chunk(itsMyTableModel.getColumnName(ii),
								FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.BOLD));
						phraseArray = new Phrase(dfd);
						cellArray = new Cell(phraseArray);
						cellArray.setColspan(ColSpanArray[ii]);
						cellArray.setHorizontalAlignment(Element.ALIGN_CENTER);
						cellArray.setBorderColor(new Color(255,255,255));				
						myTable.addCell(cellArray);
					}
				}
				for(int ii=0;ii<=itsMyTableModel.getRowCount()-1;ii++)		{
					for(int jj=0;jj<=ColSpanArray.length-1;jj++)
					{
						
							Chunk chunkArray=null;
							
								// Unlike addTable, cell values are printed as their raw toString
								// with no locale formatting, and every cell is centred.
								chunkArray=new Chunk(
									itsMyTableModel.getValueAt(ii,jj).toString(),
										FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.NORMAL));
								
									phraseArray = new Phrase(chunkArray);
									cellArray = new Cell(phraseArray);
									cellArray.setColspan(ColSpanArray[jj]);
									cellArray.setHorizontalAlignment(Element.ALIGN_CENTER);
									cellArray.setBorderColor(new Color(255,255,255));
								
									myTable.addCell(cellArray);
								
								
								
							}
					}
				
				// Alignment 1 centres this table on the page, where addTable uses 0 for left.
				myTable.setAlignment(1);
				myTable.setBorderColor(new Color(255,255,255));
				myTable.setWidth(Math.min(105,itsMyTableModel.getColumnCount() * 18));
				itsDocument.add(myTable);		
				itsDocument.add(new Paragraph("\n"));
			}
			else if(contents.get(i) instanceof String){
				strDescription=(String)contents.get(i);  				
			}
			
		}
	}	
	
	
	/**
	 * This Method is used adds a table with a bold first column into the PDF document
	 
	 * 
	 * @param itsTableModel The table model containing table heading and the dataset.
	 * @param heading1 The heading 1
	 * @param heading2 The heading 2
	 */

	public void addTableWithFirstColumnBold(	
						DefaultTableModel itsTableModel,
						String heading1,
						String heading2)  throws Exception
	{
		this.itsMyTableModel=itsTableModel;
		// No column spans here: one table column per model column, starting with as many rows as
		// the model has.
		Table myTable=new Table(itsMyTableModel.getColumnCount(),itsMyTableModel.getRowCount())	;
		myTable.setPadding(2);		
		
		Paragraph headingParagraph=new Paragraph();
		headingParagraph.add(new Chunk(
				heading1, 
				FontFactory.getFont(FontFactory.HELVETICA,SECTION_HEADER_FONT_SIZE,Font.BOLD)));
		if(heading2.length()!=0)
		{
			Paragraph pg = new Paragraph();
			pg.add(new Chunk(
					heading2, 
					FontFactory.getFont(FontFactory.HELVETICA,SUB_SECTION_HEADER_FONT_SIZE,Font.BOLD)));
			itsDocument.add(pg);
		}

		for(int ii=0;ii<=this.itsMyTableModel.getColumnCount()-1;ii++)
		{
				// Header names use bold 12 point, larger than the 10-point body cells.
				Chunk dfd=new Chunk(this.itsMyTableModel.getColumnName(ii),
						FontFactory.getFont(FontFactory.HELVETICA,12,Font.BOLD));
				Phrase phraseArray = new Phrase(dfd);
				Cell cellArray = new Cell(phraseArray);
				
				cellArray.setBorderColor(new Color(255,255,255));
				
				myTable.addCell(cellArray);
			
		
		}
		for(int ii=0;ii<=this.itsMyTableModel.getRowCount()-1;ii++)		{
				for(int jj=0;jj<=this.itsMyTableModel.getColumnCount()-1;jj++)
				{
					
						Chunk chunkArray=null;
						// Only column 0 of each row is bold, so the first column reads as row
						// labels.
						if(jj==0)
						{
							chunkArray=new Chunk(
									this.itsMyTableModel.getValueAt(ii,jj).toString(),
										FontFactory.getFont(FontFactory.HELVETICA,10,Font.BOLD));
						}
						else
						{
							chunkArray=new Chunk(
									this.itsMyTableModel.getValueAt(ii,jj).toString(),
										FontFactory.getFont(FontFactory.HELVETICA,10));
								
						}
						
						Phrase phraseArray = new Phrase(chunkArray);
						Cell cellArray = new Cell(phraseArray);
						
							
						cellArray.setBorderColor(new Color(255,255,255));
					
						myTable.addCell(cellArray);
					
					
					
				}
				
			
		}
		myTable.setAlignment(0);
		myTable.setBorderColor(new Color(255,255,255));
		// The second setWidth replaces the first, so the table ends up 100 percent wide whatever
		// the column count.
		myTable.setWidth(this.itsMyTableModel.getColumnCount()*14);
		myTable.setWidth(100);		
		itsDocument.add(myTable);		
		itsDocument.add(new Paragraph("\n"));
	}	
	
	
	/**
	 * 
	 * @param itsObj
	 * @param itsContent
	 * @param itsSubSectionTitle
	 */
	public void addLogRankTable(SubSectionModel itsObj,String itsContent,String itsSubSectionTitle)throws Exception{
		Paragraph paragraph = new Paragraph();
		paragraph.add(new Chunk(itsContent,FontFactory.getFont(FontFactory.HELVETICA,SECTION_HEADER_FONT_SIZE,Font.BOLD)));
		
		
		if(itsSubSectionTitle.length()!=0)
		{
			Paragraph pg = new Paragraph();
			pg.add(new Chunk(
					itsSubSectionTitle, 
					FontFactory.getFont(FontFactory.HELVETICA,SUB_SECTION_HEADER_FONT_SIZE,Font.BOLD)));
			// The sub-section heading is indented 20 points; an empty title writes no heading.
			pg.setIndentationLeft(20);
			itsDocument.add(pg);
		}				
		try
		{
			// The section data must be a KMLRMatrixResultInfo; the table model and bold row and
			// column indexes from it are what reach createTable.
			KMLRMatrixResultInfo objTable = (KMLRMatrixResultInfo)itsObj.getSectionDataObject();
			double[][] itsUniqueVariables = objTable.getLRValue();
			double[][] itsCountgroup = objTable.getPValue();
			String[] itsvariable = objTable.getHeader();
			PDefaultTableModel itsTableModel = objTable.getTableModel();
			int[] rowIndex = objTable.getBoldRowIndexes();
			int[] colIndex = objTable.getBoldColumnIndexes();			
			createTable(itsTableModel,itsSubSectionTitle,rowIndex,colIndex);
			
		}catch(Exception e){
			e.printStackTrace();
		}			
	}	
	
	public void createTable(PDefaultTableModel table,String title,int[] itsRowArray,int[] itsColArray)
    {        
		try
		{
        ArrayList row = null;
        Vector itsRowData = table.getDataVector();
        Vector itsColData = table.getColVector();
        int columnsize = itsColData.size();
        // One column per header entry; rows in the data vector must have the same number of cells
        // as there are headers for the cells to line up.
        Table itsTable = new Table(columnsize,columnsize);  
        itsTable.setPadding(4);
        int k=0,l=0;
        Font f =FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.BOLD);
        
        for(int colcounter=0;colcounter<itsColData.size();colcounter++){
        	StringBuffer buffer = new StringBuffer();
        	buffer.append(" ");
        	String tmpColumnVal = itsColData.get(colcounter).toString();
        	// Header text is reformatted for the locale only when it parses as an English-format
        	// number; other names pass through unchanged and are padded with one space each side.
        	if(Utility.parseFormatEnglish(tmpColumnVal)){                                            		
        		tmpColumnVal = Utility.getLocalFormatString(tmpColumnVal);
        	}
        	buffer.append(tmpColumnVal);
        	buffer.append(" ");        	
        	Cell tmpCell = new Cell(new Phrase(buffer.toString(),f));            		
        	tmpCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	tmpCell.setBorderColor(new Color(255,255,255));
        	itsTable.addCell(tmpCell);
        }
        
        for(int rowcounter=0;rowcounter<itsRowData.size();rowcounter++)
        {
        	Vector itsInnerColData = (Vector) itsRowData.get(rowcounter);
        	
        	for(int colcounter=0;colcounter<itsInnerColData.size();colcounter++)
        	{
    			Object itsValue = itsInnerColData.get(colcounter);
        		if(itsValue instanceof CustomTableCellModel)
        		{
        			// A list value becomes one cell with each entry on its own line. A null entry
        			// writes "---" and ends the list, so ["1.2", null, "3"] gives "1.2\n---". The
        			// joined text is then locale-formatted as a whole.
        			if(((CustomTableCellModel)itsValue).getValue() instanceof List)
        			{
                		List values = (List)((CustomTableCellModel)itsValue).getValue();
                		String val = "";
                		for(int index = 0; index < values.size(); index++){
                			if(values.get(index) == null)
                			{
                				val = val+"---";
                				break;
                			}
                			else
                			{
                				Object entry = (Object)values.get(index);                                		
                				val = val+entry.toString()+"\n";    
                			}
                		}    
                		val = Utility.getLocalFormatString(val);
                		Cell tmpCell = new Cell(new Paragraph(val,
                				FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.NORMAL)));                		
                		tmpCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                		tmpCell.setBorderColor(new Color(255,255,255));
                		itsTable.addCell(tmpCell);                		
        		}
        		else if(((CustomTableCellModel)itsValue).getValue() instanceof String){
        			String value = (String)((CustomTableCellModel)itsValue).getValue();
        			boolean isBold = false;
        			for(int index1 = 0; index1<itsColArray.length; index1++)                				
        			{
        				// A String cell is bold when its column is listed in itsColArray, or when
        				// its row equals itsRowArray[l]. l is only updated after a row is
        				// finished, so row 0 and row 1 both compare against itsRowArray[0], and
        				// row r compares against itsRowArray[min(r-1, length-1)]. For example,
        				// with {0,3}, rows 0 and 3 are bold and rows 1, 2 and 4 are not. An empty
        				// itsColArray skips this loop, so no cell is bold. An empty itsRowArray
        				// makes no row bold.
        				if(colcounter == itsColArray[index1] || itsRowArray.length > 0 && rowcounter == itsRowArray[l]){
        					Cell tmpCell = new Cell(new Paragraph(Utility.getLocalFormatString(value),
                    				FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.BOLD)));
        					tmpCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        					tmpCell.setBorderColor(new Color(255,255,255));
        					itsTable.addCell(tmpCell);	
        					isBold = true;
        					break;
        				}       				
        			}   
        			if(!isBold){
        				Cell tmpCell = new Cell(new Paragraph(Utility.getLocalFormatString(value),
        						FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.NORMAL)));
        				tmpCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        				tmpCell.setBorderColor(new Color(255,255,255));
        				itsTable.addCell(tmpCell);        					
        			}
        		}     			
        		}
        		else{
        			Cell tmpCell = new Cell(new Paragraph(
        					Utility.getLocalFormatString(itsValue.toString()),
        					FontFactory.getFont(FontFactory.HELVETICA,
        							CONTENT_FONT_SIZE,Font.BOLD)));
        			tmpCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        			tmpCell.setBorderColor(new Color(255,255,255));
        			itsTable.addCell(tmpCell);     				
        		}
        	}            		
    		if(rowcounter<=itsRowArray.length-1){
    			l = rowcounter;
    		}
        }
        // After all rows the table is centred with justified-all alignment, 100 percent wide with
        // white borders, and a blank line follows it.
        itsTable.setAlignment(Element.ALIGN_JUSTIFIED_ALL);
        itsTable.setBorderColor(new Color(255,255,255));
        itsTable.setWidth(100);
        itsDocument.add(itsTable);     
        itsDocument.add(new Paragraph("\n"));           
	}
	catch(Exception e){
		e.printStackTrace();
	}
    }
	
	/**
	 * 
	 * @param itsObj
	 * @param itsContent
	 * @param itsSubSectionTitle
	 */
	public void addCorrelationTable(SubSectionModel itsObj,String itsContent,String itsSubSectionTitle)throws Exception{
		Paragraph paragraph = new Paragraph();
		paragraph.add(new Chunk(itsContent,FontFactory.getFont(FontFactory.HELVETICA,SECTION_HEADER_FONT_SIZE,Font.BOLD)));
		
		
		if(itsSubSectionTitle.length()!=0)
		{
			Paragraph pg = new Paragraph();
			pg.add(new Chunk(
					itsSubSectionTitle, 
					FontFactory.getFont(FontFactory.HELVETICA,SUB_SECTION_HEADER_FONT_SIZE,Font.BOLD)));
			pg.setIndentationLeft(20);
			itsDocument.add(pg);
		}				
		try
		{
			// The section data must be a CorrelationMatrixResultInfo; errors are printed and the
			// table is left out.
			CorrelationMatrixResultInfo objTable = (CorrelationMatrixResultInfo)itsObj.getSectionDataObject();
			PDefaultTableModel itsTableModel = objTable.getTableModel();
			int[] rowIndex = objTable.getBoldRowIndexes();
			int[] colIndex = objTable.getBoldColumnIndexes();			
			createTable(itsTableModel,itsSubSectionTitle,rowIndex,colIndex);
			
		}catch(Exception e){
			e.printStackTrace();
		}			
	}		
	
	/**
	 * For Correlation
	 * @param itsObj
	 * @param itsContent
	 * @param itsSubSectionTitle
	 */
	public void addCorrelationMatrixTable(SubSectionModel itsObj,String itsContent,String itsSubSectionTitle)throws Exception{
		Paragraph paragraph = new Paragraph();
		paragraph.add(new Chunk(itsContent,FontFactory.getFont(FontFactory.HELVETICA,SECTION_HEADER_FONT_SIZE,Font.BOLD)));
		if(itsSubSectionTitle.length()!=0)
		{
			Paragraph pg = new Paragraph();
			pg.add(new Chunk(
					itsSubSectionTitle, 
					FontFactory.getFont(FontFactory.HELVETICA,SUB_SECTION_HEADER_FONT_SIZE,Font.BOLD)));
			pg.setIndentationLeft(20);
			itsDocument.add(pg);
		}				
		try
		{																
			// Two tables come from the same model: createClusterInfoTable writes every value
			// except ArrayList entries, and createMethodNameInfoTable writes only those ArrayList
			// entries.
			CorrelationResultInfo objTable = (CorrelationResultInfo)itsObj.getSectionDataObject();
			PDefaultTableModel itsTableModel = objTable.getTableModel();
			int[] rowIndex = objTable.getBoldRowIndexes();
			int[] colIndex = objTable.getBoldColumnIndexes();			
			createClusterInfoTable(itsTableModel,itsSubSectionTitle,rowIndex,colIndex);
			createMethodNameInfoTable(itsTableModel);
		}catch(Exception e){
			e.printStackTrace();
		}			
	}	
	
	
    public void createClusterInfoTable(PDefaultTableModel table,String title,int[] itsRowArray,int[] itsColArray)
    {        
		try
		{
        ArrayList row = null;
        Vector itsRowData = table.getDataVector();
        Vector itsColData = table.getColVector();
        int columnsize = itsColData.size();
        Table itsTable = new Table(columnsize,columnsize);  
        // Border width 1 is set, but the white border colour below keeps it invisible on a white
        // page.
        itsTable.setBorder(1);
        itsTable.setPadding(4);
        int k=0,l=0;
        Font f =FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.BOLD);
        for(int colcounter=0;colcounter<itsColData.size();colcounter++){
        	String tmpColumnVal = itsColData.get(colcounter).toString();
        	Cell tmpCell = new Cell(new Phrase(" "+tmpColumnVal+" ",f));            		
        	tmpCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	tmpCell.setBorderColor(new Color(255,255,255));
        	itsTable.addCell(tmpCell);
        }
        
        for(int rowcounter=0;rowcounter<itsRowData.size();rowcounter++)
        {
        	Vector itsInnerColData = (Vector) itsRowData.get(rowcounter);
        	
        	for(int colcounter=0;colcounter<itsInnerColData.size();colcounter++)
        	{
    			Object itsValue = itsInnerColData.get(colcounter);
        		if(itsValue instanceof CustomTableCellModel)
        		{
        			if(((CustomTableCellModel)itsValue).getValue() instanceof List)
        			{
                		List values = (List)((CustomTableCellModel)itsValue).getValue();
                		Paragraph pg = new Paragraph();
                		for(int index = 0; index < values.size(); index++){
                			if(values.get(index) == null)
                			{
                				pg.add("---");
                				break;
                			}
                			else
                			{
                				Object entry = (Object)values.get(index);     
                				// A two-element ArrayList prints its first string locale-formatted
                				// in normal text followed by its second string raised 5 points by
                				// the SUBSUPSCRIPT property, as a superscript.
                				if(entry instanceof ArrayList){
                					ArrayList itsCorrelationValues = (ArrayList)entry;
                					String val1 = (String)itsCorrelationValues.get(0);
                					val1 = Utility.getLocalFormatString(val1);
                					String val2 = (String)itsCorrelationValues.get(1);
                					Chunk fCorr = new Chunk(val1, FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.NORMAL));
                					Properties chunkProperty = new Properties();
                					chunkProperty.put(ElementTags.SUBSUPSCRIPT, "5.0");
                					Chunk sCorr = ElementFactory.getChunk(chunkProperty);
                					sCorr.append(val2);
                					pg.add(fCorr);
                					pg.add(sCorr);  
                				}
                				else{
                					// Other entries must hold a number between their first "(" and
                					// first ")"; it is compared with 0.05 and printed on a new
                					// line in bold when less than or equal. Example: "(0.032)" is
                					// bold and "(0.2)" normal. A missing bracket or a non-number
                					// throws, and the outer catch drops the whole table.
                					Object pValue = null;
                					double itsPVal = 0.05;
                					String entryStr = entry.toString();
                					int begin = entryStr.indexOf('(');
                					int end = entryStr.indexOf(')');
                					String pStr = entryStr.substring(begin+1, end);
                					double pValueDouble = Double.parseDouble(pStr);
                					pStr = Utility.getLocalFormatString(pStr);
                					pStr = "("+pStr+")";
                					Chunk pF;
                					if(pValueDouble<=itsPVal)
                						pF = new Chunk(pStr, FontFactory.
                								getFont(FontFactory.HELVETICA,
                										CONTENT_FONT_SIZE,Font.BOLD));
                					else
                						pF = new Chunk(pStr, 
                								FontFactory.getFont(FontFactory.HELVETICA,
                								CONTENT_FONT_SIZE,Font.NORMAL));      
                					pg.add("\n");
                					pg.add(pF);         
                				}
                			}
                		}    
                		Cell tmpCell = new Cell(pg); 
                		
                		tmpCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                		tmpCell.setBorderColor(new Color(255,255,255));
                		itsTable.addCell(tmpCell);                		
        		}
        		else if(((CustomTableCellModel)itsValue).getValue() instanceof String){
        			String value = (String)((CustomTableCellModel)itsValue).getValue();
        			boolean isBold = false;
        			for(int index1 = 0; index1<itsColArray.length; index1++)                				
        			{
        				// Same bold rule as in createTable, but String values here are printed
        				// without locale formatting.
        				if(colcounter == itsColArray[index1] || itsRowArray.length > 0 && rowcounter == itsRowArray[l]){
        					Cell tmpCell = new Cell(new Paragraph(value,
                    				FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.BOLD)));
        					tmpCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        					tmpCell.setBorderColor(new Color(255,255,255));
        					itsTable.addCell(tmpCell);	
        					isBold = true;
        					break;
        				}       				
        			}   
        			if(!isBold){
        				Cell tmpCell = new Cell(new Paragraph(value,
        						FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.NORMAL)));
        				tmpCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        				tmpCell.setBorderColor(new Color(255,255,255));
        				itsTable.addCell(tmpCell);        					
        			}
        		}     			
        		}
        		else{
        			Paragraph pg = new Paragraph();
        			// ArrayList entries are listed by createMethodNameInfoTable
        			if(!(itsValue instanceof ArrayList)){
        				
        				// The colour number is read from the text that starts one character after
        				// "Cluster": "Cluster 3" gives 3, which getGroupcolor maps to the third
        				// group colour. The text is drawn as a 0.7-point outline in that colour; a
        				// non-number after the space throws and drops the table.
        				if(itsValue.toString().indexOf("Cluster") != -1){
        					String valStr = itsValue.toString();
        					Chunk tmp = new Chunk(valStr);
        					String colorIndex = valStr.substring(valStr.indexOf("Cluster")+"Cluster".length()+1);
        					tmp.setTextRenderMode(PdfContentByte.TEXT_RENDER_MODE_STROKE, (float)0.7, getGroupcolor(Integer.parseInt(colorIndex)));
        					pg.add(tmp);
        				}
        				else{
        					try
                			{
        						// Values that parse as whole numbers are printed bold; anything
        						// else falls into the catch and is printed in the default font.
        						int itsInt = Integer.parseInt(itsValue.toString());
        						pg.add(new Chunk
        								(itsValue.toString(), 
        								FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,
                        				Font.BOLD)));
        					}
        					catch(NumberFormatException NFE)
        					{
        						pg.add(new Chunk(itsValue.toString()));
        					}
        					
        				} 
        				Cell tmpCell = new Cell(pg);
        				boolean mergeCells = false;
        				// A cluster label cell spans three columns, and colcounter skips the next
        				// two model values so the row still fills the header count. Example: row
        				// [Cluster 1, a, b, c] gives the label across three columns, then c.
        				if(itsValue.toString().indexOf("Cluster") != -1){
        					tmpCell.setColspan(3);
        					tmpCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        					mergeCells = true;
        					colcounter += 2;
        				}

        				if(!mergeCells){
        					tmpCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        				}
        				tmpCell.setBorderColor(new Color(255,255,255));
        				itsTable.addCell(tmpCell);     				
        			}
        		}
        	}            		
    		if(rowcounter<=itsRowArray.length-1){
    			l = rowcounter;
    		}
        }
        itsTable.setAlignment(Element.ALIGN_JUSTIFIED_ALL);
        itsTable.setBorderColor(new Color(255,255,255));
        itsTable.setWidth(100);
        itsDocument.add(itsTable);
	}
	catch(Exception e){
		e.printStackTrace();
	}
    }	
    
    public void createMethodNameInfoTable(PDefaultTableModel table)throws Exception
    {        
		try
		{
        Vector itsRowData = table.getDataVector();
        // A single-column table; only ArrayList values found anywhere in the model rows produce
        // cells, one per entry, so rows without them add nothing.
        Table itsTable = new Table(1,4);  
        itsTable.setBorder(1);
        itsTable.setPadding(4);
        int k=0,l=0;
        Font f =FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.BOLD);
        
        for(int rowcounter=0;rowcounter<itsRowData.size();rowcounter++)
        {
        	Vector itsInnerColData = (Vector) itsRowData.get(rowcounter);
        	
        	for(int colcounter=0;colcounter<itsInnerColData.size();colcounter++)
        	{
    			Object itsValue = itsInnerColData.get(colcounter);
        		if(itsValue instanceof ArrayList)
        		{
        			Paragraph pg = new Paragraph();
        			ArrayList itsCorrelationValues = (ArrayList)itsValue;
	        			String val1 = (String)itsCorrelationValues.get(0);
	        			String val2 = (String)itsCorrelationValues.get(1);
	        			Chunk fCorr = new Chunk(val1, FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.NORMAL));
	        			Properties chunkProperty = new Properties();
	        			chunkProperty.put(ElementTags.SUBSUPSCRIPT, "5.0");
	        			Chunk sCorr = ElementFactory.getChunk(chunkProperty);
	        			sCorr.append(val2);    			
	        			// Here the raised second string is placed before the first, the reverse of
	        			// the order used in createClusterInfoTable.
	        			pg.add(sCorr);
	        			pg.add(fCorr);
	        			Cell tmpCell = new Cell(pg);
	        			tmpCell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        			tmpCell.setBorderColor(new Color(255,255,255));
	        			itsTable.addCell(tmpCell);            				
        		}     			
        	}
        }
        itsTable.setAlignment(Element.ALIGN_LEFT);
        itsTable.setBorderColor(new Color(255,255,255));
        itsTable.setWidth(100);
        itsDocument.add(itsTable);
		itsDocument.add(new Paragraph("\n"));
	}
	catch(Exception e){
		e.printStackTrace();
	}
    }		
    
	/**
	 * 
	 * @param itsObj
	 * @param itsContent
	 * @param itsSubSectionTitle
	 */
	public void addContigencyTable(SubSectionModel itsObj,String itsContent,String itsSubSectionTitle)throws Exception{
		Paragraph paragraph = new Paragraph();
		paragraph.add(new Chunk(itsContent,FontFactory.getFont(FontFactory.HELVETICA,SECTION_HEADER_FONT_SIZE,Font.BOLD)));
		
		if(itsSubSectionTitle.length()!=0)
		{
			Paragraph pg = new Paragraph();
			pg.add(new Chunk(
					itsSubSectionTitle, 
					FontFactory.getFont(FontFactory.HELVETICA,SUB_SECTION_HEADER_FONT_SIZE,Font.BOLD)));
			pg.setIndentationLeft(20);
			itsDocument.add(pg);
		}				
		try
		{
			// The section data is a Vector that is walked in order: each
			// ContigencyMatrixResultInfo is drawn through createTable from its converted model,
			// and each non-empty String is printed as a bold heading indented 130 points; other
			// element types are ignored.
			Vector itsContentObj = (Vector)itsObj.getSectionDataObject();
			ContigencyMatrixResultInfo itsContObj = new ContigencyMatrixResultInfo();
			
			String strLogRank = "";
			for(int i=0;i<itsContentObj.size();i++)
			{	
				Object itsObjTmp = itsContentObj.get(i);
				if(itsObjTmp instanceof ContigencyMatrixResultInfo){
					itsContObj = (ContigencyMatrixResultInfo)itsObjTmp;
					PDefaultTableModel itsTableModel = itsContObj.getConvertedModel();	
					int [] rowIndex = itsContObj.getBoldRowIndexes();
					int [] colIndex = itsContObj.getBoldColumnIndexes();
					createTable(itsTableModel,itsSubSectionTitle,rowIndex,colIndex);
				}	
				else if(itsObjTmp instanceof String){
					String str = (String)itsObjTmp;
					if(str.length()!=0){	
						Paragraph pg = new Paragraph();
						pg.add(new Chunk(
								str, 
								FontFactory.getFont(FontFactory.HELVETICA,SUB_SECTION_HEADER_FONT_SIZE,Font.BOLD)));
						pg.setIndentationLeft(130);
						itsDocument.add(pg);
					}
				}
			}			
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}		
	
	/**
	 * 
	 * @param itsObj
	 * @param itsContent
	 * @param itsSubSectionTitle
	 * @throws Exception
	 */
	public void addPatientIdData(
			SubSectionModel itsObj,
			String itsContent,		
			String itsSubSectionTitle) throws Exception
	{
		Paragraph paragraph = new Paragraph();
		paragraph.add(new Chunk(itsContent,FontFactory.getFont(FontFactory.HELVETICA,SECTION_HEADER_FONT_SIZE,Font.BOLD)));
		itsDocument.add(new Paragraph("\n"));
		
		// A numbered list with 20 points of symbol indentation.
		com.lowagie.text.List tmpList = new com.lowagie.text.List(true, 20);
		
		// The section data must be a TreeMap of collections; values() returns them in ascending
		// key order, so items are numbered in key order.
		TreeMap tmp = (TreeMap)itsObj.getSectionDataObject();		
		Collection<Collection> collection = tmp.values();
		
		tmpList.setListSymbol(new Chunk("",FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.BOLD)));
		
		for(Collection obj:collection){
			// Each item is the collection's toString, which for standard collections reads like
			// "[a, b]".
			tmpList.add(new ListItem(new Chunk(obj.toString(),
				FontFactory.getFont(FontFactory.HELVETICA,CONTENT_FONT_SIZE,Font.NORMAL))));			
		}
		itsDocument.add(tmpList);	
	}
	
	
	  public String getParagraph(String itsReport,String itsStringArray[]){		 
		  	StringBuffer itsContents = new StringBuffer();		  
		  	String itsParaInterval = "\t\t\t\t\t";
		  	String itsParaIndentation = "\t\t\t\t\t\t\t\t\t\t";
		  
		  	// Builds one string: five tabs then the title, then ten tabs before each array line,
		  	// every line ending in a newline. Example: ("T", {"x"}) gives
		  	// "\t\t\t\t\tT\n\t\t\t\t\t\t\t\t\t\tx\n".
		  	itsContents.append(itsParaInterval+itsReport+"\n");
		  	for(int k=0;k<=itsStringArray.length-1;k++){
			 itsContents.append(itsParaIndentation+itsStringArray[k]+"\n");
		  	}
				return itsContents.toString();
			}
		
	/**
	 * This routine write a paragraph to the pdf document
	 
	 * The paragraph consists of label String and an array of contents
	 * @param labelString
	 * @param paramArray
	 * @param fillerArray
	 */
	
	public void addParagraphWithFiller(
			String labelString,
			String paramArray[],
			String fillerArray[])throws Exception
	{
		itsDocument.add(new Paragraph(labelString));
		Font fillerFont = FontFactory.getFont(FontFactory.HELVETICA,
				12,
				Font.BOLD,
				new Color(255,0,0));
	    // The count comes from fillerArray, so paramArray must have at least as many elements.
	    // Each paragraph is the text, a tab, then the filler value in bold 12-point red.
	    for(int i=0;i<=fillerArray.length-1;i++)
	    {
	    	itsParagraphFiller=new Paragraph(
	    			paramArray[i]+"\t");
	    	itsParagraphFiller.add(new Chunk(fillerArray[i],fillerFont));
	    	itsDocument.add(itsParagraphFiller);
	    }
	    itsDocument.add(new Paragraph("\n\n\n"));
	}
	
	
	/**
	 * This Method is used to change a given value to two digit
	 * @param value
	 * @return value
	 */
	public double roundTwodigit(double value){
		// Scales by 100, rounds to the nearest whole number and scales back. Example: 3.14159
		// becomes 314.159, rounds to 314 and returns 3.14.
		value = Math.round(value * 100);
		value = value/100;
		return value;
		
	}
	
	public int[] requiredColumnSpan(DefaultTableModel tModel)
	{
		//Set the Table Model
		this.itsMyTableModel=tModel;
		int WidthofCol = 0;    
		int spanarray[] = new int[this.itsMyTableModel.getColumnCount()];
		int width = 8;
		int widthHead = 8;
		String str = "";
		String strHead="";
        
		// For each column, finds the longest cell text by toString, so a null cell throws; an
		// empty model leaves the longest text empty.
		for (int i = 0; i <= this.itsMyTableModel.getColumnCount() - 1; i++)
		{
	    
	        String MaxString="";
	        for (int j = 0; j <this.itsMyTableModel.getRowCount(); j++)
	        {
	        	
	            str = this.itsMyTableModel.getValueAt(j, i).toString();

	            if (MaxString.length() < str.length())
	            {
	                MaxString = str;
	            }

	        }
	        strHead = this.itsMyTableModel.getColumnName(i);
	        // Span 1 only when both the longest cell text and the header are under 8 characters,
	        // otherwise 2. Example: longest "12.5" with header "Age" gives 1; header "Hazard
	        // ratio" (12 characters) gives 2.
	        if ((MaxString.length() < width) && (strHead.length() < widthHead))
	        {
	        	spanarray[i]=1;
	        }
	        else
	        {
	        	spanarray[i]=2;
	        }
	     }
		return spanarray;
		
	}
	
	public int[] requiredColumnSpanForDummyVariables(DefaultTableModel tModel)
	{
		//Set the Table Model
		this.itsMyTableModel=tModel;
		int WidthofCol = 0;    
		int spanarray[] = new int[this.itsMyTableModel.getColumnCount()];
		int width = 8;
		int widthHead = 8;
		String str = "";
		String strHead="";
        
		for (int i = 0; i <= this.itsMyTableModel.getColumnCount() - 1; i++)
		{
	    
	        String MaxString="";
	        for (int j = 0; j <this.itsMyTableModel.getRowCount(); j++)
	        {
	        	
	            str = this.itsMyTableModel.getValueAt(j, i).toString();

	            if (MaxString.length() < str.length())
	            {
	                MaxString = str;
	            }

	        }
	        strHead = this.itsMyTableModel.getColumnName(i);
	        // A header ending in ")" is measured from its first "(" onward, so "Smoking (yes)"
	        // counts as "(yes)", 5 characters; without a "(" the full header is measured.
	        if(strHead.endsWith(")")){
	        	int startIndex=strHead.indexOf('(');
	        	if(startIndex!=-1){
	        		strHead=strHead.substring(startIndex);
	        	}
	        }
	        if ((MaxString.length() < width) && (strHead.length() < widthHead))
	        {
	        	spanarray[i]=1;
	        }
	        else
	        {
	        	spanarray[i]=2;
	        }
	     }
		return spanarray;
		
	}
	
	private Color getGroupcolor(int colorInt)
	{
	    Color color = IGroupColorConstants.FOREGROUND_COLOR;
	    // Numbers 1 to 10 select the matching group colour constant; any other number, including 0
	    // and negatives, falls back to the foreground colour.
	    switch (colorInt)
	    {      
	  case 1:
	      {
	          color = IGroupColorConstants.GROUPCOLOR_ONE;
	          break;
	      }
	  case 2:
	      {
	          color = IGroupColorConstants.GROUPCOLOR_TWO;
	          break;
	      }
	  case 3:
	      {
	          color = IGroupColorConstants.GROUPCOLOR_THREE;
	          break;
	      }
	  case 4:
	      {
	          color = IGroupColorConstants.GROUPCOLOR_FOUR;
	          break;
	      }
	  case 5:
	      {
	          color = IGroupColorConstants.GROUPCOLOR_FIVE;
	          break;
	      }
	  case 6:
	      {
	          color = IGroupColorConstants.GROUPCOLOR_SIX;
	          break;
	      }
	  case 7:
	      {
	          color = IGroupColorConstants.GROUPCOLOR_SEVEN;
	          break;
	      }
	  case 8:
	      {
	          color = IGroupColorConstants.GROUPCOLOR_EIGHT;
	          break;
	      }
	  case 9:
	      {
	          color = IGroupColorConstants.GROUPCOLOR_NINE;
	          break;
	      }
	  case 10:
	      {
	          color = IGroupColorConstants.GROUPCOLOR_TEN;
	          break;
	      }	      
	  default:
	      {
	          color = IGroupColorConstants.FOREGROUND_COLOR;
	          break;
	      }
	    }
	    
	    return color;    
	}	
			


}
