package com.braderen.utility;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.RasterFormatException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ComponentToImageConverter 
{
	public static void saveComponent(Component c, String fileName)
	{		
		File f = new File(fileName);		

		BufferedImage bi;
			int wd = c.getWidth();
			int ht = c.getHeight();
			// JPEG has no alpha, so the component is drawn into a plain RGB image. A component
			// with no size yet (width or height 0) throws IllegalArgumentException.
			bi = new BufferedImage(wd, ht, BufferedImage.TYPE_INT_RGB);

		Graphics g = bi.getGraphics();
		if (g.getClipBounds() != null) 
		{
			// An existing clip could limit painting to part of the component; resetting it makes
			// paint cover the whole image.
			g.setClip(0,0,wd,ht);
		}

		c.paint(g);

		FileOutputStream out = null;
		try 
		{
			out = new FileOutputStream(f);
			ImageIO.write(bi, "jpg", out);
			out.flush();
			out.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (RasterFormatException e) 
		{
			e.printStackTrace();
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}



}
