/*
 * Stand-in for Borland JDataStore (com.borland.datastore.TxManager), which is served nowhere; the
 * store is handed on to embedded H2, which keeps its own transaction log, so these settings have
 * no effect.
 */
package com.borland.datastore;

public class TxManager
{
	public void setALogDir(String inDir)
	{
	}

	public void setBLogDir(String inDir)
	{
	}

	public void setLogBlockSize(int inSize)
	{
	}

	public void setMaxOpenLogs(int inCount)
	{
	}

	public void setSoftCommit(boolean inSoftCommit)
	{
	}

	public void setRecordStatus(boolean inRecordStatus)
	{
	}

	public void setEnabled(boolean inEnabled)
	{
	}
}
