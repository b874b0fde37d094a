package com.braderen.commons.export.html;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class DirContentsUtils{
	 static String list[];

	  // Returns the given path followed by every path found below it.
	  public static List recurseDir(String directory_name){
	    // Paths are joined with "|" and split here; the start path always comes first in the list.
	    return Arrays.asList(recurseInDirFrom(directory_name).split("\\|"));
	  }
	  private static String recurseInDirFrom(String filename){
	    String result = filename;
	    File file = new File(filename);
	    // A plain file, or a path that does not exist, yields just itself.
	    if (file.isDirectory()){
	      list = file.list();
	      // the recursive calls overwrite list, so keep this directory's entries
	      String entries[] = list != null ? list : new String[0];
	      for (int i = 0; i < entries.length; i++)
	        result += "|" + recurseInDirFrom(filename
	          + File.separatorChar + entries[i]);
	    }
	    return result;
	  }
}
