package com.braderen.commons.export.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <b>Purpose: </b>To store the Graph export related data.
 * This class contains the information required to export the graphs.
 * 
 */
public class ExportGraphParameter implements Serializable {
	/** Currently presented output format.
	 * Graph can be JPG or PNG.
	 */
	private int itsFileType;
	
	/** File path
	 */
	private String itsFilePath = "";
	
	/** User choice of graphs
	 */
	private ArrayList itsUserChoiceOfGraphs;
	
	/**
	 * GraphExporter indexes this with its running graph count, so it needs one title for each
	 * graph subsection that GraphExporter walks.
	 */
	private String [] itsCurrentReportGraphs;
	
	/** Instantiates a new export graph parameter.
	 */
	public ExportGraphParameter(){
	 
		
	}
	
	/** To export graph in JPG.
	 */
	public static final int JPG = 0;

	/** To export graph in PNG.
	 */
	public static final int PNG = 1;
	
	/** Gets the path.
	 * 
	 * @return the path
	 */
	public String getPath() {
		return itsFilePath;
	}

	
	/** Sets the path.
	 * 
	 * @param inFilePath the new path
	 */
	public void setPath(String inFilePath) {
		itsFilePath = inFilePath;
		
	}

	
	/** Gets the file type.
	 * 
	 * @return the file type
	 */
	public int getFileType() {
		return itsFileType;
	}

/** Sets the file type.
 * 
 * @param inFileType the new file type
 */
public void setFileType(int inFileType) {
	// GraphExporter compares this against JPG and PNG. If it is never set, it is 0, which is JPG.
	// Other values produce no intermediate image.
	itsFileType = inFileType;
	}
/** The users chosen graphs to be exported, will be set in the object from this method
 * @param inUserChoiceOfGraphs list of graph names 
 */
public void setUserChoiceOfGraphs(ArrayList inUserChoiceOfGraphs) {
	// The list is stored as given. GraphExporter reads only element 0, so the list must hold at
	// least one name.
	itsUserChoiceOfGraphs  = inUserChoiceOfGraphs ;
	}
/** Graph selected to export
 * @return ArrayList
 */
	public ArrayList getUserChoiceOfGraphs() {
		return itsUserChoiceOfGraphs;
	}
	public void setGraphTitles(String[] inGraphTitle) {
		itsCurrentReportGraphs  = inGraphTitle ;
	}
	/** Current report graph titles
	 * @return String[]
	 */
		public String[] getGraphTitle() {
			return itsCurrentReportGraphs;
		}
}
