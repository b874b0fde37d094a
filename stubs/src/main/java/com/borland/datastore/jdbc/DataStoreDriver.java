/*
 * Stand-in for Borland JDataStore's JDBC driver (com.borland.datastore.jdbc.DataStoreDriver), which
 * is served nowhere; it hands "jdbc:borland:dslocal:<dir>/<name>.jds" on to an embedded H2
 * database kept in that one .jds file.
 */
package com.borland.datastore.jdbc;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.h2.store.fs.FilePath;
import org.h2.store.fs.FilePathWrapper;

public class DataStoreDriver extends org.h2.Driver
{
	private static final String URL_PREFIX = "jdbc:borland:dslocal:";

	static {
		FilePath.register(new JdsFilePath());
		try {
			DriverManager.registerDriver(new DataStoreDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * Opens an existing store only; a missing file is refused.
	 */
	public Connection connect(String inUrl, Properties inInfo) throws SQLException
	{
		if (!acceptsURL(inUrl)) {
			return null;
		}
		return super.connect(getH2Url(inUrl.substring(URL_PREFIX.length())) + ";IFEXISTS=TRUE", inInfo);
	}

	public boolean acceptsURL(String inUrl)
	{
		return inUrl != null && inUrl.startsWith(URL_PREFIX);
	}

	/**
	 * H2 URL of the store in the given .jds file, e.g. "/a/proj.jds" gives "jdbc:h2:jds:/a/proj...".
	 * OLD_INFORMATION_SCHEMA keeps H2's own tables out of getTables(..., {"TABLE"}).
	 */
	public static String getH2Url(String inFileName)
	{
		String path = new File(inFileName).getAbsolutePath();
		return "jdbc:h2:jds:" + path.substring(0, path.length() - ".jds".length())
				+ ";OLD_INFORMATION_SCHEMA=TRUE";
	}

	/**
	 * File scheme "jds:" that stores H2's "<name>.mv.db" as "<name>.jds" and back; other names
	 * are kept.
	 */
	public static class JdsFilePath extends FilePathWrapper
	{
		public String getScheme()
		{
			return "jds";
		}

		protected FilePath unwrap(String inFileName)
		{
			String fileName = inFileName.substring(getScheme().length() + 1);
			if (fileName.endsWith(".mv.db")) {
				fileName = fileName.substring(0, fileName.length() - ".mv.db".length()) + ".jds";
			}
			return FilePath.get(fileName);
		}

		public FilePathWrapper wrap(FilePath inBase)
		{
			FilePathWrapper path = super.wrap(inBase);
			if (path.name.endsWith(".jds")) {
				path.name = path.name.substring(0, path.name.length() - ".jds".length()) + ".mv.db";
			}
			return path;
		}
	}
}
