package com.braderen.utility;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.RasterFormatException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ComponentToImageConverter 
{
	public static void saveComponent(Component c, String fileName)
	{		
		File f = new File(fileName);		

		BufferedImage bi;
			int wd = c.getWidth();
			int ht = c.getHeight();
			// createImage returns null when the component is not displayable, so the component
			// must already be shown on screen.
			bi = (BufferedImage) c.createImage(wd, ht);

		Graphics g = bi.getGraphics();
		if (g.getClipBounds() != null) 
		{
			// An existing clip could limit painting to part of the component; resetting it makes
			// paint cover the whole image.
			g.setClip(0,0,wd,ht);
		}

		c.paint(g);

		FileOutputStream out;
		try 
		{
			out = new FileOutputStream(f);
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
			encoder.encode(bi);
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
	}



}
