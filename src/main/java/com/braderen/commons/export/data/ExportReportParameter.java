package com.braderen.commons.export.data;

import java.io.Serializable;

/**<b>Purpose: </b>To represent parameters that to export a report. 


 */
public class ExportReportParameter implements Serializable {

	/** This is the Data File Name.
	 */
	private String itsDataFileName;
	
	/** This is the Report File Name
	 */
	private String itsReportFileName;
	

	/** To export as HTM.
	 */
	public static final int HTML = 0;

	/** To export as Pdf.
	 */
	public static final int PDF = 1;
	
	/** Path to export report
	 */
	
	private String itsFilePath = "";
	
	/** Type of the report
	 */
	private String itsReportType = "";
	
	/** Project name of the report
	 */
	
	private String itsProjectName = "Dummy Project" ;
	
	/** can be html or pdf
	 */
	private int itsFileType;

	/**
	 * Instantiates a new export report parameter.
	 * This class contains the information required to export the reports.
	 */
	public ExportReportParameter() {

	}
	
	/** To get path to export the report.
	 * @return String 
	 */
	public String getPath() {
		// Empty string until setPath is called.
		return itsFilePath;
	}

	/** To set path to export the report.
	 * @param inFilePath FilePath
	 */
	public void setPath(String inFilePath) {
		itsFilePath = inFilePath;

	}
	/**to get file type.
	 * @return int 
	 */
	public int getFileType() {
		// If it is never set, it is 0, which is HTML. Values other than HTML and PDF are stored
		// unchecked.
		return itsFileType;
	}

	/** Set the file type
	 * @param inFileType FileType
	 */
	public void setFileType(int inFileType) {
		itsFileType = inFileType;
	}
	
	/** Get the Report type
	 * @return String
	 */
	public String getReportType() {
		// Empty string until setReportType is called.
		return itsReportType;
	}
	/** Set the Report Type
	 * @param inReportType ReportType
	 */
	public void setReportType(String inReportType) {
		itsReportType = inReportType;
	}
	/** Get the Datafile Name
	 * @return String 
	 */
	public String getDataFileName() {
		// Null until setDataFileName is called, unlike the path and report type, which start
		// empty.
		return itsDataFileName;
	}
	/** Set the DataFile Name
	 * @param inDataFileName DataFileName
	 */
	public void setDataFileName(String inDataFileName) {
		itsDataFileName = inDataFileName;
	}
	/** Get the Report Name
	 * @return String
	 */
	public String getReportFileName() {
		// Null until setReportFileName is called.
		return itsReportFileName;
	}
	
	 /** Set the Report Name
	 * @param inNewFileName ReportFileName
	 */
	public void setReportFileName( String inNewFileName ) {
		itsReportFileName = inNewFileName;
	}
	
	/** Get the ProjectName
	 * @return String
	 */
	public String getProjectName(){
		// Returns "Dummy Project" until setProjectName is called.
		return itsProjectName;	
	}
	/**
	 * Set the Projectname
	 * @param inProjectName ProjectName
	 */
	public void setProjectName( String inProjectName ){
		itsProjectName = inProjectName ;
	}
}
