/*
 * Exports a list of report sections to an HTML file, and the HtmlExporter constructor does all of
 * the work. It opens an HtmlTagGenerator, then walks each SectionModel and its SubSectionModels in
 * list order, writing a section title and then one block per sub-section. Graph sub-sections are
 * rendered off screen to PNG files by createImage, copied into a "<name>_files" folder beside the
 * output, and linked by relative path. Other sub-sections are dispatched on their type code to a
 * matching generator method. The static count is shared by the constructor and createImage to
 * number the images, and the document is closed last with the output file name.
 */
package com.braderen.commons.export.html;

import com.braderen.commons.export.data.ExportReportParameter;
import com.braderen.commons.export.data.IExportConstants;
import com.braderen.commons.report.data.SectionModel;
import com.braderen.commons.report.data.SubSectionModel;
import com.braderen.commons.report.manager.ReportUIManager;
import com.braderen.commons.resource.ReportBundle;
import com.braderen.utility.FileCopyUtil;
import com.braderen.utility.ScreenImage;
import com.braderen.utility.table.PDefaultTableModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class HtmlExporter 
{
	
	/**
	 * Builds the HTML body; it must be initialised before any add call and closed after the last
	 * one.
	 */
	HtmlTagGenerator itsHtmlTagGenerator ;
	List itsSectionModelList ;
   /**
    * Supplies the report file name, which names both the generator output and the per-report temp
    * image folder.
    */
   ExportReportParameter itsExportReportParameter;
	FileCopyUtil itsCopyObj   = new FileCopyUtil();
	/**
	 * Static image counter shared by every instance; the constructor sets it to 0 and createImage
	 * adds 1 before each image, so one export's graphs are numbered image1, image2 and so on.
	 */
	public static int count=0;

	public HtmlExporter(List aSectionModelList,String aFileName, ExportReportParameter aExportReportParameter,String rootpath) throws Exception
	{	count = 0;
		itsExportReportParameter = aExportReportParameter;

		itsExportReportParameter.getReportType();

		itsHtmlTagGenerator = new HtmlTagGenerator(rootpath,itsExportReportParameter.getReportFileName(),itsExportReportParameter.getDataFileName());

		itsHtmlTagGenerator.initialiseHtmlDocument();


		itsSectionModelList  = aSectionModelList ;

		Iterator sections = itsSectionModelList.iterator();

		while(sections.hasNext())
			{
			SectionModel sectionModel = (SectionModel)sections.next();                                
			List subSectionModelList = sectionModel.getSubSectionModelList();

			// The sub-section list must be an ArrayList; any other List implementation fails this
			// cast with ClassCastException.
			Iterator datas = ((ArrayList)subSectionModelList).iterator();

			// Every section gets a title here, graph sections included, unlike the PDF export.
			itsHtmlTagGenerator.addSectionTitle(sectionModel.getSectionHeaderTitle());

			while(datas.hasNext())
			{
				SubSectionModel subSectionModel =(SubSectionModel) datas.next();
				
				if(sectionModel.getContentType() == SectionModel.GRAPH_TYPE)
				{
                    
					JPanel graphpanel;
					graphpanel = ReportUIManager.createGraphPanel(subSectionModel);
					// The panel is placed in a dialog that is never shown and packed, so Swing
					// lays it out at its preferred size before it is painted to an image; both
					// windows are disposed afterwards to free their native resources.
					JFrame graphOwner = new JFrame();
					JDialog graphDialog = new JDialog(graphOwner);
					graphDialog.getContentPane().add(graphpanel);
					graphDialog.pack();
					String graphName=createImage(graphpanel);
					graphpanel = null;
				    graphDialog.dispose();
				    graphOwner.dispose();
				    // A null name means the rendering failed, and the export stops with an
				    // exception instead of linking a missing image.
				    if(graphName==null)
				    	throw new Exception("Graph image could not be created");
		            
					// Same folder that createImage wrote into, so the copy below finds the new PNG
					// there.
					String trolpath=System.getProperty("user.dir") + IExportConstants.HTML_IMAGES_TEMP_FOLDER_LOCATION+
					itsExportReportParameter.getReportFileName();
					
					String graphPath=""; 
					
					// the image is copied into the "<name>_files" folder next to the exported file
					String spath=aFileName.substring(0,aFileName.lastIndexOf(File.separator))+aFileName.substring(aFileName.lastIndexOf(File.separator),aFileName.lastIndexOf("."))+ "_files";
					// For /out/report.html, spath is /out/report_files and prefixGraphPath is
					// report_files; a name without a separator or a dot throws
					// StringIndexOutOfBoundsException.
					String prefixGraphPath=aFileName.substring(aFileName.lastIndexOf(File.separator)+1,aFileName.lastIndexOf("."))+ "_files";
					// copyFile receives the temp folder, the _files folder and the image file
					// name.
					itsCopyObj.copyFile(trolpath,spath,graphName+".png");
					// For the third graph of /out/report.html this gives report_files/image3.png,
					// joined with the platform's separator.
					graphPath=prefixGraphPath+System.getProperty("file.separator")+graphName+".png";
					itsHtmlTagGenerator.addImage(subSectionModel,sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle(),graphPath);
				}
                  
				else
				{
				

				// dispatch on the sub-section type
				switch(subSectionModel.getSubSectionType())
				{
	

					case 0 :
					// Sub-sections under the log-rank significance heading, matched against the
					// bundle text, get a blank section title instead of the real one.
					if(ReportBundle.getValue("LOGRANK_SIGNIFICANCE_SECTION_TITLE").equals(sectionModel.getSectionHeaderTitle()))		
						itsHtmlTagGenerator.addVectorParagraph((Vector)subSectionModel.getSectionDataObject(),"PARAGRAPH HEADING :"," ",subSectionModel.getSubSectionTitle());
					else
					
	                    itsHtmlTagGenerator.addVectorParagraph((Vector)subSectionModel.getSectionDataObject(),"PARAGRAPH HEADING :",sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
						break;

				// Codes 3 and 7 both render a PDefaultTableModel through addTable, and codes 9 and
				// 13 both go to addPatientIdData.
				case 3 :itsHtmlTagGenerator.addTable((PDefaultTableModel)subSectionModel.getSectionDataObject(),sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
                    
				break;
	
				case 2 : itsHtmlTagGenerator.addInterpretationMap(subSectionModel,sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
						break;
	

			case 10 :itsHtmlTagGenerator.addCorrelationTable(subSectionModel,sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
				break;
	

			case 14 :itsHtmlTagGenerator.addCorrelationMatrixTable(subSectionModel,sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
				break;
	

			case 9 :itsHtmlTagGenerator.addPatientIdData(subSectionModel,sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
					break;
	

			case 4 :itsHtmlTagGenerator.addLogRankTable(subSectionModel,sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
					break;

		case 13 :itsHtmlTagGenerator.addPatientIdData(subSectionModel,sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
				break;
	

			case 12 :itsHtmlTagGenerator.addContigencyTable(subSectionModel,sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
			break;

			case 15 :
				itsHtmlTagGenerator.addTableBioMarker((PDefaultTableModel)subSectionModel.getSectionDataObject(),sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
		               
					break;

	
			// Type 5 carries a Vector rather than a table model.
			case 5 :itsHtmlTagGenerator.addTableForDummyVariables((Vector)subSectionModel.getSectionDataObject(),sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
                    
				break;

			case 7 :
				itsHtmlTagGenerator.addTable((PDefaultTableModel)subSectionModel.getSectionDataObject(),sectionModel.getSectionHeaderTitle(),subSectionModel.getSubSectionTitle());
                    
				break;
	

				// Any other type code is skipped without output or error.
				default: 
			
				
				}
			}
		
			
			}
						
		}
		

		// Closing is the final step, after all sections are written; it receives the company
		// credit and the output path.
		itsHtmlTagGenerator.closeHtmlDocument("Report Studio, Example Labs Ltd",aFileName);

		

	}
	
	/**
	 * Renders the panel to image<count>.png in the report's Temp/HtmImages folder, made if missing,
	 * and returns the name without extension, or null when rendering throws; count advances either
	 * way.
	 */
	public String createImage(JPanel panel)
	{
		// Incrementing before the try means a failed render still uses up a number, so the names
		// after a failure skip one.
		count = count + 1;
		String theTemp = null;
		 
try
		{
			new File(System.getProperty("user.dir") + IExportConstants.HTML_IMAGES_TEMP_FOLDER_LOCATION+
					itsExportReportParameter.getReportFileName()).mkdirs();
			ScreenImage.createImage(panel,System.getProperty("user.dir") + IExportConstants.HTML_IMAGES_TEMP_FOLDER_LOCATION+
					itsExportReportParameter.getReportFileName()+File.separator+"image" + count + ".png");

				 // Set only after the write returns, so any exception leaves theTemp null.
				 theTemp="image" + count;
		 
		}
		 
		catch(Exception e)
		{
		 e.printStackTrace();
			
		}

		return theTemp;
	}
}
