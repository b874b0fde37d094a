/*
 * Reads a delimited text file into a list of rows through opencsv, with one String[] per line, and
 * writes such a list back out. Failures become a ParserException: a missing file gives the path
 * plus the not-found message, and any other error gives the generic invalid message without its
 * cause.
 */
package com.braderen.commons.parser.csvtab;

import com.braderen.commons.parser.ParserException;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class CSVTabParser {
	/**
	 * The FileReader is closed in finally, so the file is released whether readAll succeeds or
	 * throws. This overload uses opencsv's default quote character.
	 */
	public List parser(String path, char seprator) throws ParserException {
		try {
			FileReader read = new FileReader(path);
			try {
				CSVReader reader = new CSVReader(read, seprator);
				return reader.readAll();
			} finally {
				read.close();
			}
		} catch (FileNotFoundException e) {
			throw new ParserException(path + " " + ParserException.NOT_FOUND_MESSAGE);
		} catch (Exception e) {
			throw new ParserException(ParserException.INVALID_MESSAGE);
		}
	}

	public List parser(String path, char seprator, char textDelimeter) throws ParserException {
		try {
			FileReader read = new FileReader(path);
			try {
				CSVReader reader = new CSVReader(read, seprator, textDelimeter);
				return reader.readAll();
			} finally {
				read.close();
			}
		} catch (FileNotFoundException e) {
			throw new ParserException(path + " " + ParserException.NOT_FOUND_MESSAGE);
		} catch (Exception e) {
			throw new ParserException(ParserException.INVALID_MESSAGE);
		}
	}

	/**
	 * Any IOException, including one raised while closing, is reported with the not-found message.
	 * Closing the CSVWriter flushes it and also closes the FileWriter beneath it.
	 */
	public void write(String writefile, char seprator, @SuppressWarnings("rawtypes") List data) throws ParserException {
		try {
			FileWriter writer = new FileWriter(writefile);
			CSVWriter write = new CSVWriter(writer, seprator);
			try {
				write.writeAll(data);
			} finally {
				write.close();
			}
		} catch (IOException e) {
			throw new ParserException(writefile + " " + ParserException.NOT_FOUND_MESSAGE);
		} catch (Exception e) {
			throw new ParserException(ParserException.INVALID_MESSAGE);
		}
	}
}
