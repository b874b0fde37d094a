package com.braderen.commons.export.data;

import java.io.Serializable;

public class ExportDataParameter implements Serializable {
	/**
	 * Keep this value fixed so that previously serialized instances still deserialize.
	 */
	static final long serialVersionUID = 4209758597577324096L;

	/** To export as text.
	 */
	public static final int TEXT_FILE = 0;

	/** To export as Csv.
	 */
	public static final int CSV_FILE = 1;

	/** To export as Xls.
	 */
	public static final int XLS_FILE = 2;

	/** can be text, csv or xls
	 */
	private int itsFileType;

	/** File path
	 */
	private String itsFilePath = "";

	/**
	 * Original or not
	 */
	private boolean isOrignal = true;

	/**
	 * Instantiates a new export data parameter.
	 */
	public ExportDataParameter() {

	}
	/** Get the path to export the data.
	 * @return String
	 */
	public String getPath() {
		return itsFilePath;
	}

	/** Set the path to export the data.
	 * @param inFilePath FilePath
	 */
	public void setPath(String inFilePath) {
		itsFilePath = inFilePath;

	}

	/** Set the export type.
	 * @param inExportType ExportType
	 */
	public void setExportType (boolean inExportType){
		// True, the default, marks the export as original.
		isOrignal = inExportType;
	}

	/** Get the export type.
	 * @return ExportType
	 */
	public boolean isOrignal (){
		return isOrignal;
	}
	/** Get the file type
	 * @return int
	 */
	public int getFileType() {
		return itsFileType;
	}

	/** Set the file type
	 * @param inFileType
	 */
	public void setFileType(int inFileType) {
		// Expected to be TEXT_FILE, CSV_FILE or XLS_FILE, but any int is stored unchecked. If it
		// is never set, it stays 0, which is TEXT_FILE.
		itsFileType = inFileType;
	}

}
