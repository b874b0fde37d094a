package com.braderen.commons.export.pdf;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class DirContentsUtils{
	 static String list[];
	 
	 // Returns the given path followed by every path found below it.
	 public static List recurseDir(String directory_name)
	 {
	    // Paths are joined with a NUL character, which no file name can hold, and split here; the start path always comes first in the list.
	    return Arrays.asList(recurseInDirFrom(directory_name).split("\0"));
	 }
	 
	 private static String recurseInDirFrom(String filename)
	 {
	    String result = filename;
	    File file = new File(filename);
	    // A plain file, or a path that does not exist, yields just itself.
	    if (file.isDirectory())
	    {
	      // each call keeps its own copy of this directory's entries; list is shared
	      String entries[] = file.list();
	      list = entries;
	      for (int i = 0; entries != null && i < entries.length; i++)
	      {
	    	  result += "\0" + recurseInDirFrom(filename
	          + File.separatorChar + entries[i]);
	      }
	    }
	    return result;
	 }
}
