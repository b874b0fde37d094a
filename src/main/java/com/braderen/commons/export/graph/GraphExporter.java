package com.braderen.commons.export.graph;

import com.braderen.commons.export.data.ExportGraphParameter;
import com.braderen.commons.export.data.IExportConstants;
import com.braderen.commons.report.data.SectionModel;
import com.braderen.commons.report.data.SubSectionModel;
import com.braderen.commons.report.manager.ReportUIManager;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.utility.ScreenImage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <b>Purpose: </b>To export graph.
 * 
 */

 public class GraphExporter {
	List itsSectionModelList;
	ExportGraphParameter itsExportGraphParameter;
	Component itsReportContainerPanel;
	/**
	 * Incremented on every createImage call, including failed ones.
	 */
	private int itsImageCount = 0;
	/**
	 * Same values as ExportGraphParameter.JPG and PNG. The parameter's file type is compared
	 * against these.
	 */
	public final int JPG = 0;
	public final int PNG = 1;
	private String itsPath;
	private String itsReportFileName;
	private String itsErrorMessage;
	private boolean itsImageFailed = false;
	/**
	 * Default constructor for GraphExporter.
	 */
	public GraphExporter() {
		// Nothing needs to be initialized.
	}
	
	/**
	 * Constructor for GraphExporter
	 * @param inSectionModelList is the SectionModelList for the graph to be exported
	 * @param inPath is the file location to which the graph has to be exported
	 * @param inReportFileName is the name of the export Report
	 * @param inExportParameter is the object which contains data for export
	 * @throws Exception throws exception
	 */
	public GraphExporter (List inSectionModelList , String inPath, String inReportFileName, ExportGraphParameter inExportParameter ) throws Exception {
	
		itsExportGraphParameter = inExportParameter;
		itsReportFileName = inReportFileName;
		itsSectionModelList = inSectionModelList;
		itsPath = inPath;
	}
	/**
	 * method to export a list of graphs.
	 * @return status whether export was successful or not
	 */
	public boolean export() {
		boolean lblnstatus = false;
		ArrayList lArlTemp = null;
		Iterator lItrSectionModelList = itsSectionModelList.iterator();
		SectionModel lCurrentSectionModel = null;
		SubSectionModel lCurrentSubSectionModel = null;
		int lintCount = 0;
		String lstrGraphLegend = "";
		while(lItrSectionModelList.hasNext()){
			lCurrentSectionModel = (SectionModel)lItrSectionModelList.next();
			lArlTemp =  (ArrayList)lCurrentSectionModel.getSubSectionModelList();
			Iterator lItrSecModelList1 = lArlTemp.iterator();
			while(lItrSecModelList1.hasNext()){
				lCurrentSubSectionModel = (SubSectionModel)lItrSecModelList1.next();
				// The content type comes from the section, so every subsection of a graph section
				// is treated as a graph.
				int lintContentType = lCurrentSectionModel.getContentType();
				if(lintContentType == SectionModel.GRAPH_TYPE){
					lstrGraphLegend = lCurrentSectionModel.getSectionName();
					// Only element 0 of the user choices is compared. An empty or null list throws
					// here once a graph section is reached.
					String lstrUserChoiceOfGraph = (String)itsExportGraphParameter.getUserChoiceOfGraphs().get(0);
					if(lstrUserChoiceOfGraph.equals(lstrGraphLegend)){
						JPanel lGraphPanel = ReportUIManager.createGraphPanel(lCurrentSubSectionModel);
						// pack lays the panel out at its preferred size so that it has dimensions
						// when it is captured.
						JFrame lOwnerFrame = new JFrame();
						JDialog dialog = new JDialog(lOwnerFrame);
						dialog.getContentPane().add(lGraphPanel);
						dialog.pack();
						createImage(lGraphPanel, itsPath, lintCount, lstrGraphLegend);
						dialog.dispose();
						lOwnerFrame.dispose();
						// A failed createImage or a missing output file ends the export with false.
						if (itsImageFailed || !(new File(itsPath).exists())) {
							itsErrorMessage = itsPath + MessageBundle.getValue("FILE_NOT_EXIST");
							return false;
						} else {
							lblnstatus = true;
						}
					}
					// Counts every graph subsection, matched or not, so the title index follows
					// the walk order. For example, the third graph subsection uses title 2.
					lintCount++;
				}
			}
		}
		// Also reached when no section name matched the user choice.
		if(!lblnstatus)
			itsErrorMessage = MessageBundle.getValue("EXPORT_GRAPH_NOT_COMPLETED");
		return lblnstatus ;
	}
	/**
	 * @return ExportErrorMessage ExportErrorMessage.
	 */
	public String getErrorMessage() {
			return itsErrorMessage;
		}
		
	/**
	 * Public method which actually creates the image
	 * @param inObject panel holding the graph
	 * @param inFileName FileName
	 * @param inGraphIndex index of the graph title to show
	 * @param inGraphHeader GraphHeader
	 */
	public void createImage(JPanel inObject, String inFileName,int inGraphIndex, String inGraphHeader) {
		itsImageFailed = false;
		try {
			JPanel paintPanel = inObject;
			// The name must contain a '.'. Otherwise substring throws, the exception is caught
			// below, and no image is written.
			int last = inFileName.indexOf('.');
			String inFileNameFirst = inFileName.substring(0, last);
			// The graph is first written to a temp file, e.g. user.dir +
			// "/Temp/Graph/_Report_Sales.png" for report "Report" and header "Sales", the folder
			// made if missing. A file type other than PNG or JPG writes nothing here and leaves the
			// icon empty.
			new File(System.getProperty("user.dir")+IExportConstants.GRAPH_IMAGES_TEMP_FOLDER_LOCATION).mkdirs();
			if(itsExportGraphParameter.getFileType() == PNG)
			ScreenImage.createImage(paintPanel, System.getProperty("user.dir")+IExportConstants.GRAPH_IMAGES_TEMP_FOLDER_LOCATION+"_"+itsReportFileName+"_"+inGraphHeader+IExportConstants.EXP_REPORT_IMAGE_EXTENSION_TEMP);
			if(itsExportGraphParameter.getFileType() == JPG)
				ScreenImage.createImage(paintPanel, System.getProperty("user.dir")+IExportConstants.GRAPH_IMAGES_TEMP_FOLDER_LOCATION+"_"+itsReportFileName+"_"+inGraphHeader+".jpg");
			ImageIcon lNewImg = new ImageIcon();
			if(itsExportGraphParameter.getFileType() == PNG)
				lNewImg = new ImageIcon(Toolkit.getDefaultToolkit().createImage(System.getProperty("user.dir")+IExportConstants.GRAPH_IMAGES_TEMP_FOLDER_LOCATION+"_"+itsReportFileName+"_"+inGraphHeader+IExportConstants.EXP_REPORT_IMAGE_EXTENSION_TEMP));
			if(itsExportGraphParameter.getFileType() == JPG)
				lNewImg = new ImageIcon(Toolkit.getDefaultToolkit().createImage(System.getProperty("user.dir")+IExportConstants.GRAPH_IMAGES_TEMP_FOLDER_LOCATION+"_"+itsReportFileName+"_"+inGraphHeader+".jpg"));
			JLabel paintLabel = new JLabel(lNewImg);
			JPanel imagePanel = new JPanel();
			imagePanel.setBackground(Color.white);
			imagePanel.add(paintLabel);
			JPanel labelPanel = new JPanel();
			labelPanel.setBackground(Color.white);
			// Throws if the title array is shorter than the graph count. The catch then skips
			// writing the final image.
			String lGraphTitle = new String(itsExportGraphParameter.getGraphTitle()[inGraphIndex]);
			JLabel jLabel = new JLabel( lGraphTitle);
			jLabel.setFont( new Font("MSSansSerif", Font.BOLD, 13));
	
			jLabel.setBackground( labelPanel.getBackground() );
			jLabel.setForeground( Color.black);
			labelPanel.add( jLabel);
			JPanel lpnlRootPanel = new JPanel();
			// Stacks the title above the graph image.
			lpnlRootPanel.setLayout( new BoxLayout( lpnlRootPanel, BoxLayout.Y_AXIS));
			lpnlRootPanel.setBackground( Color.white);
			lpnlRootPanel.add( labelPanel );
			lpnlRootPanel.add( imagePanel );
			JFrame lOwnerFrame = new JFrame();
			JDialog dialog = new JDialog(lOwnerFrame);
			dialog.getContentPane().add(lpnlRootPanel);
					dialog.pack();
			// The titled composite, not the raw graph, is what is written to inFileName.
			ScreenImage.createImage(lpnlRootPanel, inFileName);
			dialog.dispose();
			lOwnerFrame.dispose();
		} catch (Exception e) {
			// Errors are printed and recorded so that export can report the failure.
			itsImageFailed = true;
			e.printStackTrace();
		}
		// Runs whether or not the image was written.
		this.itsImageCount++;
	}
}
