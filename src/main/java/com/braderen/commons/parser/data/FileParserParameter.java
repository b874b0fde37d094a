/*
 * Serializable holder of the options for parsing one file: its path, field separator, text
 * delimiter, header flag, sheet index and a quote-character flag. Defaults are a comma separator,
 * a double-quote delimiter, header on, sheet index 0 and the flag off. Each setter replaces one
 * value and nothing validates it.
 */
package com.braderen.commons.parser.data;

import java.io.Serializable;

public class FileParserParameter implements Serializable {

	
	private boolean isQuotChar=false;
	static final long serialVersionUID = 4209758597577324096L;
	public static final char 	COMMA_CHARACTER 	= 	(char) 	','; 
	public static final char 	TAB_CHARACTER 		= 	(char) 	'\t'; 
	public static final char 	SEMICOLON_CHARACTER = 	(char) 	';';
	public static final char 	SPACE_CHARACTER 	= 	(char) 	' ';
	public static final char 	SINGLE_QUOT_CHARACTER 	= 	(char) 	'\'';
	public static final char 	DOUBLE_QUOT_CHARACTER 	= 	(char) 	'"';
	/**
	 * Unlike the char constants above, this marker is a String, so it cannot be stored in
	 * itsTextDelimiter directly.
	 */
	public static final String 	NONE_QUOT_CHARACTER 	= 	"NONE";
	
	String itsFilePath = ""; 
	char itsSeperator = COMMA_CHARACTER; 
	char itsTextDelimiter = DOUBLE_QUOT_CHARACTER; 
	boolean isHeader =true;
	
	int itsSheetIndex;

	

	public boolean isQuotChar() {
		return isQuotChar;
	}

	public void setQuotCharStatus(boolean status) {
		this.isQuotChar = status;
	}

	public String getPath() {
		return itsFilePath;
	}public boolean isHeaderSelected() {
		return isHeader;
	}

	/**
	 * Reads the same field that setSheetIndex writes.
	 */
	public int getSheetNumber() {
		return itsSheetIndex;
	}
	public char getSeperator() {
		return itsSeperator;
	}
	public char getTextDelimiter() {
		return itsTextDelimiter;
	}


	public void setPath(String path ) {
		this.itsFilePath = path;
	}

	public void setHeaderSelected(boolean header) {
		this.isHeader = header;
	}

	public void setSheetIndex(int sheetIndex) {
		this.itsSheetIndex = sheetIndex;
	}

	public void setSeperator(char separator) {
		this.itsSeperator =separator;
	}

	public void setTextDelimiter(char textDelimiter) {
		this.itsTextDelimiter =textDelimiter;
	}

	/**
	 * Each value starts on its own line after a newline, and the quote-character flag is left out.
	 */
	public String toString() {
		String str ="";
		str = "\nFile : " +itsFilePath; 
		str+= "\nSeperator : " +itsSeperator; 
		str+= "\nText Delimiter : " +itsTextDelimiter; 
		str+= "\nHeader Selected : " +isHeader;
		str+= "\nSheet Number : " +itsSheetIndex;
		return str;
	}

}
