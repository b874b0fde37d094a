/*
 * Builds a status bar with a wide message label on the left and, on the right, a search status
 * label beside an icon label. Callers switch that icon and its tooltip to show a mode. Sizes are
 * taken from the screen width once, when the panel is built, so the parts keep those sizes
 * afterwards. The text setters write straight into the labels, and the getters hand out the labels
 * themselves.
 */
package com.braderen.commons.general.gui;

import com.braderen.commons.resource.MSGBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusBarPanel extends JPanel {

	private JLabel itsStatusBarLbl;

	private JLabel itsSearchStatusLbl;

	private JLabel itsModeLbl;

	public StatusBarPanel() {
		super();
		itsStatusBarLbl = new JLabel(MSGBundle.getValue("READY"));
		// Starting with a single space gives the label a text height, which the sizing below
		// borrows for every part.
		itsSearchStatusLbl = new JLabel(" ");  
		
		// setting the default image for the lower right
		String dirSeparatorStr = System.getProperty("file.separator");
		// The default mode icon is read from images/Probe.gif under the working directory.
		File imgPath = new File( new StringBuffer( System.getProperty("user.dir") ).append(dirSeparatorStr).
				append("images").append(dirSeparatorStr).toString() );
		String defaultImgPathStr = new StringBuffer(imgPath.getPath()).append(dirSeparatorStr).append("Probe.gif").toString();
		itsModeLbl = new JLabel(new ImageIcon( defaultImgPathStr));
		
		// Each text label is sized around a third of the screen width; on a 1920-pixel screen that
		// is 640, giving 610 for the message label and 660 for the search label, each five pixels
		// taller than the search label's text height.
		int sizeInPixels = (Toolkit.getDefaultToolkit().getScreenSize().width/3);
		itsStatusBarLbl.setPreferredSize(new Dimension( sizeInPixels-30,itsSearchStatusLbl.getPreferredSize().height+5 )); 
		itsSearchStatusLbl.setPreferredSize(new Dimension( sizeInPixels+20,itsSearchStatusLbl.getPreferredSize().height+5)); 
		itsModeLbl.setPreferredSize(new Dimension( itsModeLbl.getPreferredSize().width+25,itsSearchStatusLbl.getPreferredSize().height+5)); 
		this.setLayout(new BorderLayout());
		
		JPanel rightPnl = new JPanel(new BorderLayout());
		rightPnl.add(itsSearchStatusLbl, BorderLayout.CENTER);
		// Matches the right panel's height to the message label so both halves of the bar line up.
		rightPnl.setPreferredSize(new Dimension(rightPnl.getPreferredSize().width, itsStatusBarLbl.getPreferredSize().height));
		JPanel secondPnl = new JPanel();
		secondPnl.add(itsModeLbl);
		rightPnl.add(itsModeLbl, BorderLayout.EAST);
		
		itsModeLbl.setBorder(BorderFactory.createLoweredBevelBorder());
		
		itsStatusBarLbl.setBorder(BorderFactory.createLoweredBevelBorder());
		itsSearchStatusLbl.setBorder(BorderFactory.createLoweredBevelBorder());
		
		this.add(itsStatusBarLbl,BorderLayout.CENTER);
		this.add(rightPnl, BorderLayout.EAST);
		
		this.setVisible(true);
	}

	/**
	 * The image is loaded from a file path, while the overload below takes a ready icon; in both
	 * the message becomes the icon's tooltip.
	 */
	public void setModeImage( String pathStr, String messageStr ){
		
		itsModeLbl.setIcon(new ImageIcon(pathStr));
		itsModeLbl.setToolTipText(messageStr);
				
	}
	
	
  public void setModeImage( Icon theIcon, String messageStr ){
		
		itsModeLbl.setIcon(theIcon);
		itsModeLbl.setToolTipText(messageStr);
				
	}
  
	/** Returns the statusBarLbl. */
	public JLabel getStatusBarLbl() {
		return itsStatusBarLbl;
	}

	/** Sets the statusBarLbl. */
	public void setStatusBarLbl(String statusBarLbl) {
		itsStatusBarLbl.setText(statusBarLbl);
	}

	/** Returns the search status label. */
	public JLabel getSearchStatusBarLbl() {
		return itsSearchStatusLbl;
	}

	/** Sets the search status text. */
	public void setSearchStatusBarLbl(String statusBarLbl) {
		itsSearchStatusLbl.setText(statusBarLbl);
	}

}
