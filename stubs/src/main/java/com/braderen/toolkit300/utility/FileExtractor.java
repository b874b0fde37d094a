/*
 * Stand-in for the maker's toolkit (toolkit300), which is served nowhere: unpacks a jar found on
 * the class path into a folder; does nothing when the jar is absent.
 */
package com.braderen.toolkit300.utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

public class FileExtractor
{
	public void extractFile(String jarName, String destDir, String name)
	{
		URL url = getClass().getClassLoader().getResource(jarName);
		if (url == null)
			return;
		try (JarInputStream in = new JarInputStream(url.openStream()))
		{
			for (JarEntry entry = in.getNextJarEntry(); entry != null; entry = in.getNextJarEntry())
			{
				File file = new File(destDir, entry.getName());
				if (entry.isDirectory())
				{
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file))
				{
					in.transferTo(out);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
