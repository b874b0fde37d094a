/*
 * Signals a failed read or write of an XLS, CSV or TXT file and carries a message meant for the
 * user. The message constants are looked up in MessageBundle when the class is initialized.
 * toString returns only the message, without the class name that Throwable.toString would add.
 */
package com.braderen.commons.parser;

import com.braderen.commons.resource.MessageBundle;

/**Exception raised while reading or writing XLS, CSV and TXT files
 */

public class ParserException extends Exception{
	String itsMessage;
	/**
	 * Joins three bundle entries into one text, which is the default message of the no-argument
	 * constructor.
	 */
	public static final String INVALID_MESSAGE =MessageBundle.getValue("FILE_FORMAT_ERROR_PART1")+
								MessageBundle.getValue("FILE_IMPORT_HELP_TITLE")+
								MessageBundle.getValue("FILE_FORMAT_ERROR_PART2");
	public static final String NOT_FOUND_MESSAGE =	MessageBundle.getValue("FILE_NOT_EXIST");//for exception
	public static final String WRITE_MESSAGE = MessageBundle.getValue("FILE_INUSE_ERROR");
	public static final String BLANK_FILE = MessageBundle.getValue("BLANK_FILE_ERROR") ;

	public ParserException(){	
		super(INVALID_MESSAGE);
		itsMessage=INVALID_MESSAGE;
	}
	
	public ParserException(String message){	
		super(message);
		itsMessage=message;
	}
		
	/**Override toString method
	 */
	public String toString(){
		return itsMessage;
	}
}
