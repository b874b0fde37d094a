package com.braderen.commons.export.data;

import java.io.File;

/**
 * <b>Purpose: </b>This interface is intended to hold the constants for export features.
 * 
 */

public interface IExportConstants {
	/**
	 * These paths use the platform's separator and begin with one, so they are meant to be
	 * appended to a base directory.
	 */
	String TEMP_FOLDER_NAME = File.separator + "Temp";
	
	/** Temporary images to export Html
	 */
	String HTML_IMAGES_TEMP_FOLDER_LOCATION = File.separator + "Temp" + File.separator + "HtmImages" + File.separator;

	/**  Temporary images to export Pdf
	 */
	String PDF_IMAGES_TEMP_FOLDER_LOCATION = File.separator + "Temp" + File.separator + "PdfImages" + File.separator;
	
	/**  Temporary Image Extension 
	 */
	String EXP_REPORT_IMAGE_EXTENSION_TEMP = ".png";
	
	/**
	 * GraphExporter appends this to user.dir, followed by "_" and the report name.
	 */
	String GRAPH_IMAGES_TEMP_FOLDER_LOCATION = File.separator + "Temp" + File.separator + "Graph" + File.separator;
	
}
