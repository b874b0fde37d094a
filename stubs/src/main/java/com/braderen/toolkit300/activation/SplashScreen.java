/*
 * Stand-in for the maker's licence layer (toolkit300.activation), which is served nowhere: the
 * splash window shown while the product starts; setInit(true) closes it.
 */
package com.braderen.toolkit300.activation;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

public class SplashScreen extends JWindow
{
	private volatile boolean isInit;

	public SplashScreen()
	{
		JLabel label = new JLabel((String) Application.PROD_INFO_HASHMAP.get("appTitle"), SwingConstants.CENTER);
		label.setBorder(BorderFactory.createLineBorder(Color.gray));
		getContentPane().add(label);
		setSize(300, 150);
		setLocationRelativeTo(null);
	}

	public void setInit(boolean init)
	{
		isInit = init;
		if (init)
			dispose();
	}

	public boolean isInit()
	{
		return isInit;
	}
}
