/*
 * Checked exception, with or without a message, raised when a looked-up XML tag is absent.
 */
package com.braderen.commons.databasemodule.exception;

public class IllegalTagNameException extends Exception
{
	public IllegalTagNameException()
	{
		super();
	}
	public IllegalTagNameException(String msg)
	{
		super(msg);
	}
}
