/*
 * Stand-in for the maker's licence layer (toolkit300.activation), which is served nowhere. It
 * reads, decodes and checks nothing and always answers "not activated" (MODE 1), so the product
 * runs in demo mode. It fills the product information, then calls extractFiles and launchProduct.
 * No updater is started.
 */
package com.braderen.toolkit300.activation;

import java.awt.Frame;
import java.util.HashMap;

public abstract class Application
{
	/** 0 Windows, 1 Mac, 2 any other system; set by the product. */
	public static int OS_NAME = 2;

	/** 1: not activated. */
	public static int MODE = 1;

	/** appName, appVer and appTitle of the product. */
	public static HashMap PROD_INFO_HASHMAP = new HashMap();

	public Application(String[] args, String licInfoFile, int seedNum1, int seedNum2, int offsetNum1,
			int offsetNum2, boolean singleInstance, boolean launchUpdater)
	{
		MODE = 1;
		PROD_INFO_HASHMAP.put("appName", "TMA Foresight");
		PROD_INFO_HASHMAP.put("appVer", "3.5");
		PROD_INFO_HASHMAP.put("appTitle", "TMA Foresight");
		extractFiles();
		launchProduct();
	}

	public abstract void extractFiles();

	public abstract void launchProduct();

	/** Restores the window and brings it to the front. */
	public void setProperties(Frame frame)
	{
		frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
		frame.setVisible(true);
		frame.toFront();
	}
}
