/*
 * Exports a list of report sections to a PDF through PDFReport, and the PDFExporter constructor
 * does all of the work. It builds a grey header holding the caller's text and a grey footer
 * holding the company name and the export day. It then opens the document with them, A4 size, the
 * output file and the password, and walks each SectionModel and its SubSectionModels in order.
 * Graph sub-sections are rendered off screen to numbered PNG files by createImage and added by
 * absolute path; other sub-sections are dispatched on their type code to a matching PDFReport
 * method. Closing happens in a finally block.
 */
package com.braderen.commons.export.pdf;

import com.braderen.commons.export.data.ExportReportParameter;
import com.braderen.commons.export.data.IExportConstants;
import com.braderen.commons.report.data.SectionModel;
import com.braderen.commons.report.data.SubSectionModel;
import com.braderen.commons.report.manager.ReportUIManager;
import com.braderen.utility.ScreenImage;
import com.braderen.utility.table.PDefaultTableModel;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;

import java.awt.Color;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class PDFExporter
{
	
	/**
	 * Receives every add call; initialisePdfDocument must run before the first and
	 * closePdfDocument after the last.
	 */
	PDFReport				itsPDFReport ;
	List 					itsSectionModelList ;
    ExportReportParameter 	itsExportReportParameter;
	/**
	 * Field initialisers run in declaration order, so cal and sdf are ready when itsDate is
	 * computed below.
	 */
	Calendar 				cal 				  = Calendar.getInstance(TimeZone.getDefault());
	/**
	 * Two-digit day, two-digit month and four-digit year joined by hyphens, taken in the default
	 * time zone through cal.
	 */
	String 					DATE_FORMAT 		  = "dd-MM-yyyy";
	SimpleDateFormat 		sdf 				  = new SimpleDateFormat(DATE_FORMAT );
	String 					itsReportTitle;
	String                  itsSpace1;
	String                  itsSpace2;
	String					itsCompanyName = "Report Studio, Example Labs Ltd";
	/**
	 * Fixed once, when the exporter is built, so the footer shows the day the export started.
	 */
	String					itsDate = sdf.format(cal.getTime());
	HeaderFooter 			header;
	HeaderFooter 			footer;
	/**
	 * Static image counter shared by all instances; it is reset to 0 for each export and raised by
	 * createImage before each graph, so names start at image1.
	 */
	public static int count=0;

	public PDFExporter(List aSectionModelList,String aFileName, ExportReportParameter aExportReportParameter,String htext,String aPassword) throws Exception
	{   
		count = 0;
		// Runs of tabs act as padding, between the header text and the page number and between the
		// company name and the date.
		itsSpace1="\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
	    itsSpace2="\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
		itsExportReportParameter =  aExportReportParameter;
		String itsReportType = itsExportReportParameter.getReportType();
		itsReportTitle = itsExportReportParameter.getReportFileName();
		itsPDFReport  = new PDFReport();
		
		Phrase headerPh = new Phrase(htext+itsSpace1+itsSpace1+itsSpace2, FontFactory.getFont
		("Helvetica", 10, Font.NORMAL, new Color(170,170,170)));
		
		
		Phrase footerPh = new Phrase(itsCompanyName + itsSpace1+itsSpace1+itsSpace1+itsSpace2+itsDate,  FontFactory.getFont
		("Helvetica", 10, Font.NORMAL, new Color(170,170,170)));
		// The true flag makes iText append the page number to the header; the footer is not
		// numbered.
		header = new HeaderFooter(headerPh, true);
		footer = new HeaderFooter(footerPh, false);
		// Removing the top and bottom borders leaves the header and footer as plain text lines
		// without rules.
		header.disableBorderSide(Rectangle.BOTTOM);
		header.disableBorderSide(Rectangle.TOP);
		header.setAlignment(Element.ALIGN_CENTER);
		footer.disableBorderSide(Rectangle.BOTTOM);
		footer.disableBorderSide(Rectangle.TOP);
		footer.setAlignment(Element.ALIGN_LEFT);

		// Called before the try, so if opening the document throws, closePdfDocument is not
		// reached.
		itsPDFReport.initialisePdfDocument(itsReportTitle,header,footer,PageSize.A4,aFileName,itsExportReportParameter,itsReportType,aPassword);
		try {

		itsSectionModelList  = aSectionModelList ;

		Iterator sections = itsSectionModelList.iterator();



		while(sections.hasNext())
		{
			SectionModel sectionModel = (SectionModel)sections.next();    
			
			List subSectionModelList = sectionModel.getSubSectionModelList();   
			
			// The sub-section list must be an ArrayList; other List types fail this cast with
			// ClassCastException.
			Iterator datas = ((ArrayList)subSectionModelList).iterator();
			
			// Graph sections get no section title here, unlike the HTML export, so only their
			// images appear.
			if(sectionModel.getContentType() != SectionModel.GRAPH_TYPE){
				itsPDFReport.addSectionTitle(sectionModel.getSectionHeaderTitle());
			}

			while(datas.hasNext())
			{
				SubSectionModel subSectionModel = (SubSectionModel) datas.next();
                if(sectionModel.getContentType() == SectionModel.GRAPH_TYPE){
					JPanel graphpanel;
					 graphpanel = ReportUIManager.createGraphPanel(subSectionModel);
				   // Packing inside a hidden dialog lays the panel out at its preferred size
				   // before it is rendered; both windows are disposed right after.
				   JFrame graphOwner = new JFrame();
				   JDialog graphDialog = new JDialog(graphOwner);
					
					 graphDialog.getContentPane().add(graphpanel);
					 graphDialog.pack();
					 String graphName=createImage(graphpanel); 
					 graphDialog.dispose();
					 graphOwner.dispose();
					 // Must match the path createImage writes: the third graph becomes
					 // .../Temp/PdfImages/<report file name>/image3.png.
					 String imagePath=System.getProperty("user.dir") + IExportConstants.PDF_IMAGES_TEMP_FOLDER_LOCATION+aExportReportParameter.getReportFileName() + File.separator +graphName+".png";
					 itsPDFReport.addImage(subSectionModel,sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle(),imagePath);
                    }   
				else{
				// dispatch on the sub-section type
				switch(subSectionModel.getSubSectionType())
				{
					// Unlike the HTML export, type 0 has no special case for the log-rank heading.
					case 0 :
						itsPDFReport.addVectorParagraph((Vector)subSectionModel.getSectionDataObject(),sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
						break;

					// Codes 3, 7 and 15 all go to addTable, and codes 9 and 13 both go to
					// addPatientIdData.
					case 3 :itsPDFReport.addTable((PDefaultTableModel)subSectionModel.getSectionDataObject(),sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
					break;

					case 7 :itsPDFReport.addTable((PDefaultTableModel)subSectionModel.getSectionDataObject(),sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
					break;

					case 2 : itsPDFReport.addInterpretationMapWithoutBullet(subSectionModel,sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
							break;

					case 10 :itsPDFReport.addCorrelationTable(subSectionModel,sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
						break;

					case 14 :itsPDFReport.addCorrelationMatrixTable(subSectionModel,sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
						break;

					case 9 :itsPDFReport.addPatientIdData(subSectionModel,sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
						break;

					case 4 :itsPDFReport.addLogRankTable(subSectionModel,sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
						break;

					case 13 :itsPDFReport.addPatientIdData(subSectionModel,sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
						break;

					case 12 :itsPDFReport.addContigencyTable(subSectionModel,sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
					break;

					case 5 :itsPDFReport.addTableForDummyVariables((Vector)subSectionModel.getSectionDataObject(),sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
					break;

					case 15 :
						itsPDFReport.addTable((PDefaultTableModel)subSectionModel.getSectionDataObject(),sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
					break;


					// Unknown type codes add nothing.
					default: 


				}
				}
			}
		
						
		}
		

		} finally {
		// Runs whether the loop finishes or throws; any exception still reaches the caller
		// afterwards.
		itsPDFReport.closePdfDocument();
		}

		

	}
	
	/**
	 * Renders the panel to image<count>.png under Temp/PdfImages, made if missing, and returns the
	 * name without extension, or null when rendering throws.
	 */
	public String createImage(JPanel panel)
	{
		// Raised before the try, so a failed render still uses up a number.
		count = count + 1;
		String theTemp = null;
		 
try
		{
			new File(System.getProperty("user.dir") + IExportConstants.PDF_IMAGES_TEMP_FOLDER_LOCATION+
					itsExportReportParameter.getReportFileName()).mkdirs();
			ScreenImage.createImage(panel,System.getProperty("user.dir") + IExportConstants.PDF_IMAGES_TEMP_FOLDER_LOCATION+
					itsExportReportParameter.getReportFileName()+File.separator+"image" + count + ".png");

				 // Assigned only after ScreenImage.createImage returns, so any exception leaves
				 // the result null.
				 theTemp="image" + count;
		 
		}
		 
		catch(Exception e)
		{
		 e.printStackTrace();
			
		}

		return theTemp;
	}
}
