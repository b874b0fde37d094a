/*
 * Holds parsed table data twice: the header and content lists as given, and String arrays copied
 * from them. Content rows must be String[] and header entries must be String. The rectangular
 * content array takes its width from the first row. Getters return the stored lists and arrays
 * themselves, so any change made through them is shared.
 */
package com.braderen.commons.parser.data;

import java.util.List;
import java.util.Vector;

public class ParseData {
	List itsHeaderList;
	List itsContentList;
	String[] itsHeaderArray;
	String[][] itsContentArray;

	public ParseData() {

	}

	/**
	 * The width comes from row 0. A shorter later row throws ArrayIndexOutOfBoundsException and a
	 * longer one is cut. With rows of 3 and 2 cells, copying fails at row 1, column 2. An empty
	 * list gives a 0 by 0 array, and the header stays null.
	 */
	public ParseData(List content) {
		itsContentList = content;
		if (itsContentList.size() != 0) {
			int column = ((String[]) itsContentList.get(0)).length;
			itsContentArray = new String[itsContentList.size()][column];
			for (int i = 0; i < itsContentList.size(); i++) {
				String[] temp = (String[]) itsContentList.get(i);
				for (int j = 0; j < column; j++) {
					itsContentArray[i][j] = temp[j];
				}
			}
		} else {
			itsContentArray = new String[0][0];
		}

	}

	public ParseData(List header, List content) {
		itsHeaderList = header;
		itsContentList = content;
		itsHeaderArray = new String[itsHeaderList.size()];
		for (int i = 0; i < itsHeaderList.size(); i++) {
			itsHeaderArray[i] = (String) itsHeaderList.get(i);
		}
		if (itsContentList.size() != 0) {
			int column = ((String[]) itsContentList.get(0)).length;
			itsContentArray = new String[itsContentList.size()][column];
			for (int i = 0; i < itsContentList.size(); i++) {
				String[] temp = (String[]) itsContentList.get(i);
				for (int j = 0; j < column; j++) {
					itsContentArray[i][j] = temp[j];
				}
			}
		} else {
			itsContentArray = new String[0][0];
		}

	}

	public void setHeader(List header) {
		itsHeaderList = header;
		itsHeaderArray = new String[itsHeaderList.size()];

		for (int i = 0; i < itsHeaderList.size(); i++) {
			itsHeaderArray[i] = (String) itsHeaderList.get(i);
		}
	}
	
	public void setContent(List content) {
		itsContentList = content;
		if (itsContentList.size() != 0) {
			int column = ((String[]) itsContentList.get(0)).length;
			itsContentArray = new String[itsContentList.size()][column];
			for (int i = 0; i < itsContentList.size(); i++) {
				String[] temp = (String[]) itsContentList.get(i);
				for (int j = 0; j < column; j++) {
					itsContentArray[i][j] = temp[j];
				}
			}
		} else {
			itsContentArray = new String[0][0];
		}

	}

	/**
	 * Unlike setContent, there is no empty check, so an empty data list fails at get(0) with
	 * IndexOutOfBoundsException.
	 */
	public void setValues(List header, List data) {
		itsHeaderList = header;
		itsContentList = data;
		int column = ((String[]) itsContentList.get(0)).length;
		itsContentArray = new String[itsContentList.size()][column];
		for (int i = 0; i < itsContentList.size(); i++) {
			String[] temp = (String[]) itsContentList.get(i);
			for (int j = 0; j < column; j++) {
				itsContentArray[i][j] = temp[j];
			}
		}
		itsHeaderArray = new String[itsHeaderList.size()];

		for (int i = 0; i < itsHeaderList.size(); i++) {
			itsHeaderArray[i] = (String) itsHeaderList.get(i);
		}
	}

	public List getHeaderList() {
		return itsHeaderList;
	}

	public List getContentList() {
		return itsContentList;
	}

	public Vector getHeaderVector() {
		Vector vect = new Vector();
		vect.addAll(itsHeaderList);
		return vect;
	}

	/**
	 * Copies each row with its own length, so rows are not trimmed to the first row's width as
	 * they are in the array.
	 */
	public Vector getContentVector() {
		Vector vect = new Vector();
		for (int i = 0; i < itsContentList.size(); i++) {
			String[] temp = (String[]) itsContentList.get(i);
			Vector row = new Vector();
			for (int j = 0; j < temp.length; j++) {
				row.add(temp[j]);
			}
			vect.add(row);
		}
		return vect;
	}

	public String[][] getContentArray() {
		return itsContentArray;
	}

	public String[] getHeaderArray() {
		return itsHeaderArray;
	}

	/**
	 * Returns null for an index outside the first row's width, and for every index when there are
	 * no rows. For a 3-row, 2-column array, index 1 yields the three second cells and index 2
	 * yields null.
	 */
	public String[] getContentColumnAt(int index) {
		int columnCount = itsContentArray.length == 0 ? 0 : itsContentArray[0].length;
		if (index < 0 || index >= columnCount) {
			return null;
		}
		String[] temp = new String[itsContentArray.length];
		for (int i = 0; i <itsContentArray.length; i++) {
			temp[i] = itsContentArray[i][index];
		}
		return temp;
	}

}
