package com.braderen.utility;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 *  A class to provide methods to capture the image of a component.
 */
public class ScreenImage
{
	/**
	 *  Create a BufferedImage for the component and save it to the specified
	 *  file using the gif/png/jpg format.
	 *
	 *  @param component the component to be captured
	 *  @param file the file used to write out the image
	 */
	public static BufferedImage createImage(JComponent component, String file)
		throws IOException
	{
		Dimension d = component.getSize();

		// A component that was never laid out has zero width; its preferred size is used and
		// applied so paint has an area.
		if (d.width == 0)
		{
			d = component.getPreferredSize();
			component.setSize( d );
		}

		Rectangle region = new Rectangle(0, 0, d.width, d.height);
		return ScreenImage.createImage(component, region, file);
	}

	/**
	 *  Create a BufferedImage for Swing components.
	 *  The given region of the component will be captured to an image.
	 *
	 *  @param component Swing component to create image from
	 *  @param region The region of the component to be captured to an image
	 *  @param file the file used to write out the image
	 */
	public static BufferedImage createImage(JComponent component, Rectangle region, String file)
		throws IOException
	{
		boolean opaqueValue = component.isOpaque();
		// The RGB image has no alpha, so unpainted pixels would be black; forcing opacity makes
		// the component fill its background. The old value is restored afterwards.
		component.setOpaque( true );
		BufferedImage image = new BufferedImage(region.width, region.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = image.createGraphics();
		// The region's origin is moved to the image origin; the clip limits drawing to region.
		g2d.translate(-region.x, -region.y);
		g2d.setClip(region);
		component.paint( g2d );
		g2d.dispose();
		component.setOpaque( opaqueValue );
		ScreenImage.writeImage(image, file);
		return image;
	}

	/**
	 *  Create a BufferedImage for AWT components.
	 *
	 *  @param component AWT component to create image from
	 *  @param file the file used to write out the image
	 */
	public static BufferedImage createImage(Component component, String file)
		throws AWTException, IOException
	{
		Point p = new Point(0, 0);
		// Robot captures in screen coordinates, so the origin is converted and bounds supply only
		// the size. The component must be showing, and anything covering it is captured too.
		SwingUtilities.convertPointToScreen(p, component);
		Rectangle region = component.getBounds();
		region.x = p.x;
		region.y = p.y;
		return ScreenImage.createImage(region, file);
	}

	/**
	 *  Create a BufferedImage for the desktop.
	 *
	 *  @param file the file used to write out the image
	 */
	public static BufferedImage createDesktopImage(String file)
		throws AWTException, IOException
	{
		// This is the size of the default screen only.
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		Rectangle region = new Rectangle(0, 0, size.width, size.height);
		return ScreenImage.createImage(region, file);
	}

	/**
	 *  Write a BufferedImage to a File.
	 *
	 *  @param image BufferedImage to be written
	 *  @param fileName the file used to write out the image
	 */
	public static void writeImage(BufferedImage image, String fileName)
		throws IOException
	{
		// A null name captures without writing a file.
		if (fileName == null)
			return;

		int offset = fileName.lastIndexOf( "." );
		// The text after the last dot is used as the ImageIO format name; with no dot the image is
		// written as jpg under the name as given.
		String type = offset == -1 ? "jpg" : fileName.substring(offset + 1);

		if (!ImageIO.write(image, type, new File(fileName)))
			throw new IOException("No image writer for format: " + type);
	}

	/**
	 *  Create a BufferedImage from a rectangular region on the screen.
	 *
	 *  @param region region on the screen to create image from
	 *  @param file the file used to write out the image
	 */
	public static BufferedImage createImage(Rectangle region, String file)
		throws AWTException, IOException
	{
		BufferedImage image = new Robot().createScreenCapture(region);
		ScreenImage.writeImage(image, file);
		return image;
	}


}
