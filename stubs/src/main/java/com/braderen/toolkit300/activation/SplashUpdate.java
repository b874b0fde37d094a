/*
 * Stand-in for the maker's licence layer (toolkit300.activation), which is served nowhere:
 * repaints the splash window until it is closed.
 */
package com.braderen.toolkit300.activation;

public class SplashUpdate implements Runnable
{
	private SplashScreen itsSplash;

	public SplashUpdate(SplashScreen splash)
	{
		itsSplash = splash;
	}

	public void run()
	{
		while (!itsSplash.isInit())
		{
			itsSplash.repaint();
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}
}
