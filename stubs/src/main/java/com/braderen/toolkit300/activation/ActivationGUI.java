/*
 * Stand-in for the maker's licence layer (toolkit300.activation), which is served nowhere. It
 * never activates, so the product is never activated for the first time.
 */
package com.braderen.toolkit300.activation;

public class ActivationGUI
{
	public static boolean isFirstTimeActivated = false;
}
