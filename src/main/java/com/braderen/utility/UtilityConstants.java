/*
 * Mutable application name and extension, both null until assigned.
 */
package com.braderen.utility;

public class UtilityConstants {
	
	public static String APPLICATION_NAME = null;
	
	public static String APPLICATION_EXTENSION = null;
}
