/*
 * Stand-in for Borland JDataStore (com.borland.datastore.DataStore), which is served nowhere; it
 * hands on to an embedded H2 database kept in the .jds file (see jdbc.DataStoreDriver).
 */
package com.borland.datastore;

import com.borland.datastore.jdbc.DataStoreDriver;

import java.io.File;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DataStore
{
	private String itsFileName;
	private String itsUserName;
	private String itsPassword;
	private boolean itsOpen = false;

	public void setFileName(String inFileName)
	{
		itsFileName = inFileName;
	}

	/**
	 * H2 keeps its own transaction log, so the TxManager is not used.
	 */
	public void setTxManager(TxManager inTxManager)
	{
	}

	public void setUserName(String inUserName)
	{
		itsUserName = inUserName;
	}

	public void setPassword(String inPassword)
	{
		itsPassword = inPassword;
	}

	/**
	 * Makes an empty H2 database in the file; the given user becomes its owner.
	 */
	public void create() throws SQLException
	{
		if (new File(itsFileName).exists()) {
			throw new IllegalStateException("Data store already exists: " + itsFileName);
		}
		DriverManager.getConnection(DataStoreDriver.getH2Url(itsFileName), itsUserName, itsPassword).close();
	}

	/**
	 * Throws an unchecked exception when the file is missing.
	 */
	public void open()
	{
		if (!new File(itsFileName).isFile()) {
			throw new IllegalStateException("Data store not found: " + itsFileName);
		}
		itsOpen = true;
	}

	public boolean isOpen()
	{
		return itsOpen;
	}

	public void shutdown()
	{
		itsOpen = false;
	}

	/**
	 * Nothing writes stored objects into the file any more, so there is none to read.
	 */
	public Object readObject(String inName)
	{
		return null;
	}
}
