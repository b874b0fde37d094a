/*
 * Copies one file of a given name from a source directory into a destination directory, creating
 * the destination directories first. The streams are opened in one try block, copied a byte at a
 * time, and closed in finally, and errors are caught without reaching the caller.
 */
package com.braderen.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCopyUtil 
{
	public File			itsFile;

	public void copyFile(String aSource, String aDestination, String aFilename)
    {
       FileInputStream in  = null;
       FileOutputStream out = null;

       try 
       {
    	   itsFile = new File(aDestination);
    	   itsFile.mkdirs();
    	      
           in = new FileInputStream(aSource+System.getProperty("file.separator")+aFilename);
           out = new FileOutputStream(aDestination+System.getProperty("file.separator")+aFilename);

           int c;

           // read returns -1 only at end of file, and every other value is one byte, which is
           // written unchanged.
           while ((c = in.read()) != -1)
             out.write(c);

       }
       catch(FileNotFoundException e)
       {
         //ignore
       }
       catch(IOException e)
       {

       }
       finally
       {
         // A stream is still null if opening it failed, so each one is checked and closed on its
         // own.
         if (in != null)
         {
           try
           {
             in.close();
           }
           catch (IOException e) {}
          }
          if (out != null)
          {
            try
            {
              out.close();
            }
            catch (IOException e) {}
          }
       }
     }


}
