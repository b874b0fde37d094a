/*
 * Swing file-chooser filter that shows directories and files whose extension is in a given set,
 * and describes itself with that set.
 */
package com.braderen.commons.parser.utility;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class LoadFileFilter extends FileFilter {
	String itsExtension[] = new String[1];
	String itsDesciption;

	public LoadFileFilter(String description, String extension) {
		itsDesciption =description;
		itsExtension[0] = extension;
	}

	public LoadFileFilter(String description, String[] extension) {
		itsExtension = extension;
		this.itsDesciption = description;
	}

	/**
	 * Directories always pass, so browsing into them still works. Otherwise the lowercased
	 * extension must equal a stored one, so stored extensions only match if they are lowercase and
	 * have no dot.
	 */
	public boolean accept(File f) {
		if (f.isDirectory())
			return true;

		String extension = getExtension(f);
		if (extension != null) {
			int j = 0;
			for (j = 0; j < itsExtension.length; j++) {
				if (extension.equals(itsExtension[j]))
					return true;
			}
			if (j == itsExtension.length)
				return false;

		}
		return false;
	}

	/**
	 * A dot at index 0 or at the end gives null, as for ".profile" or "notes.".
	 */
	private String getExtension(File f) {
		String ext = null;
		String s = f.getName();
		int i = s.lastIndexOf('.');

		if (i > 0 && i < s.length() - 1) {
			ext = s.substring(i + 1).toLowerCase();
		}
		return ext;
	}

	/**
	 * For "Text" with txt and csv, the loop builds "Text [*.txt,*.csv," and the trailing comma is
	 * dropped before "]" is added.
	 */
	public String getDescription() {
		String str = itsDesciption+" [";
				for (int i = 0; i < itsExtension.length; i++) {
					str += "*."+itsExtension[i]+",";
				}
				str=str.substring(0,str.length()-1);
				str+="]";
				return  str;
	}

}
