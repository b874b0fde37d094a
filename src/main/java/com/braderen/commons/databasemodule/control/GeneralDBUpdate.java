/*
 * Migrates an existing project to a new database. updateProject opens the old database and strips
 * the text after the last underscore from the name and path. It writes a project file, creates the
 * new database and its tables from the TABLE_DEFINITIONS list, then copies the rows of each table
 * found in both databases. Finally it writes the running application's version into PROJECTINFO.
 * Failures are printed and null is returned; both databases are closed in the finally block.
 */
package com.braderen.commons.databasemodule.control;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.databasemodule.database.Database;
import com.braderen.commons.databasemodule.database.JDSDatabase;
import com.braderen.commons.databasemodule.database.PAppDataBase;
import com.braderen.commons.projectmodule.data.ProjectInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This is used to update the old project to the latest/newer database(Model)
 * 
 *
 */
public class GeneralDBUpdate {
	private int itsUpdateCase = 0;
	/**
	 * Holds the APPVALUE of the old PROJECTINFO row whose APPKEY is VERSION, once copyData has
	 * copied that table; otherwise it stays 0.0.
	 */
	private float itsOldVer = 0.0f;
	
	/**
	 * Constructor
	 * @param p_updateCase
	 */
	public GeneralDBUpdate(int p_updateCase){
		itsUpdateCase = p_updateCase;
	}
	
	/**
	 * Update a project
	 * @param p_projectPath
	 * @param p_projectName
	 * @param p_extension
	 * @return the path of the new database, or null on failure
	 */
	public String updateProject(String p_projectPath, String p_projectName, String p_extension){
		Database olddb = null;
		Database newDB = null;
		try {
			olddb = getOlderDatabase(p_projectPath, p_projectName);
			Connection c1 = olddb.getConnection();
			
			// For "Demo_old", lastIndexOf gives 4 and the new name is "Demo". A name with no
			// underscore gives -1, so substring throws and the method returns null through the
			// catch.
			int index = p_projectName.lastIndexOf("_");
			
			String newProjectName = p_projectName.substring(0,index);
			
			
			// The path is stripped the same way: "/data/Demo_old" becomes the directory
			// "/data/Demo", and the project file is "/data/Demo." plus the extension, whose parent
			// "/data" is stored as dbpath.
			index = p_projectPath.lastIndexOf("_");
			int newPathIndex = index;
			String newPath = p_projectPath.substring(0, newPathIndex);
			File newDBFile = new File(newPath);
			newDBFile.mkdir();
			
			String pdjsFile = p_projectPath.substring(0,index);
			final File file = new File(pdjsFile+"."+p_extension);
			
			// Creating the project map
			HashMap projectTable = new HashMap();
			projectTable.put("dbpath", file.getParent());
			projectTable.put("Title" , newProjectName);
			projectTable.put("TmpPath" , file.getPath());
			projectTable.put("DatabasePath" , newPath);
			
			// The file holds the ProjectInfo first and the map second, so readers must read them
			// in that order; the stream is closed even if a write fails.
			ObjectOutputStream projectFileOut = new ObjectOutputStream(new FileOutputStream(
					file));
			try {
			ProjectInfo projectInfo = new ProjectInfo(file,"."+p_extension);
			projectInfo.setProjectName(newProjectName);
			projectInfo.setSelectedProject(file);
			
				projectFileOut.writeObject(projectInfo);
				projectFileOut.writeObject(projectTable);
			} finally {
				projectFileOut.close();
			}
			
			try {
				// Removes any leftover .jds file with the new name from the new directory before
				// the database is created there.
				File oldJDBFile = new File(newPath+File.separator+newProjectName+"."+"jds");
				oldJDBFile.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// createDatabase also registers the new database with PAppDataBase.
			newDB = createDatabase(newPath, newProjectName);
			
			// open connection
			newDB.openConnection();
			
			//Creating new tables in the database
			createNewTables(newDB);
			
			Connection c2 = newDB.getConnection();
			
			DatabaseMetaData dbmd1 = c1.getMetaData();
			
			String[] types = {"TABLE"};
			// Column 3 of each getTables row is the table name.
			ResultSet oldRS = dbmd1.getTables(null, null, "%", types);
			
			DatabaseMetaData dbmd2 = c2.getMetaData();
			ResultSet newRS = dbmd2.getTables(null, null, "%", types);
			
			List newDBTables = new ArrayList();
			List oldDBTables = new ArrayList();
			
			while(newRS.next()){
				String tableName = newRS.getString(3);
				newDBTables.add(tableName);
			}
			
			// old tables that also exist in the new database
			while(oldRS.next()){
				// indexOf compares names exactly, so a table whose name differs only in case is
				// not copied.
				String tabName = oldRS.getString(3);
				int index3=newDBTables.indexOf(tabName);
				if(index3!=-1)
					oldDBTables.add(tabName);
			}
			for (int i=0; i<oldDBTables.size();i++){
				copyData((String)oldDBTables.get(i), c1, c2);
			}
			
			//Update the version according to the latest jar file
			updateVersion(c2,newDB);
			
			// Each reference is set to null once it is closed, so the finally block does not close
			// it a second time.
			olddb.closeConnection();
			olddb = null;
			
			// Commits the copied rows and the version update on the new connection before closing
			// it.
			c2.commit();
			newDB.closeConnection();
			newDB = null;
			return newPath;
		} catch (SQLException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeDatabase(olddb);
			closeDatabase(newDB);
		}

		return null;
	}

	/**
	 * Copy the rows of a table from the old database into the new one
	 * @param tableName
	 * @param oldConn
	 * @param newConn
	 * @throws Exception
	 */
	private void copyData(String tableName, Connection oldConn, Connection newConn) throws Exception{
		// The same SELECT runs on both connections. On the new one it is used only for column
		// metadata, which fixes the number, order and types of the inserted values; on the old one
		// it reads the rows.
		String sql = "SELECT * FROM "+tableName;
		Statement stmt = null;
		ResultSet rs = null;
		Statement stmt1 = null;
		ResultSet rs1 = null;
		PreparedStatement pstmt = null;
		try {
		stmt = newConn.createStatement();
		rs = stmt.executeQuery(sql);
		ResultSetMetaData rsmd = rs.getMetaData();
		int colCount = rsmd.getColumnCount();

		stmt1 = oldConn.createStatement();
		rs1 = stmt1.executeQuery(sql);
		ResultSetMetaData rsmd1 = rs1.getMetaData();
		int colCount1 = rsmd1.getColumnCount();
		
		// For three columns the loop builds "?, ?, ?, ", and cutting at the last comma leaves "?,
		// ?, ?".
		String paramMark = "";
		for (int j=1;j<=colCount;j++){
			paramMark+="?, ";
		}
		paramMark = paramMark.substring(0,paramMark.lastIndexOf(","));
		String sql1 = "INSERT INTO "+tableName+" VALUES ("+paramMark+")";
		pstmt = newConn.prepareStatement(sql1);

		while(rs1.next()){
			if(tableName.equalsIgnoreCase("PROJECTINFO")){
				String versionStr = rs1.getString("APPKEY");
				if("VERSION".equalsIgnoreCase(versionStr)){
					itsOldVer = rs1.getFloat("APPVALUE");
				}
			}
			for (int j=1;j<=colCount;j++){
				String colName = rsmd.getColumnName(j);
				int colType = rsmd.getColumnType(j);
				String colTypeName = rsmd.getColumnTypeName(j);
				int intData = 0;
				float floatData = 0f;
				double doubleData = 0.0;
				boolean booleanData = false;
				String stringData = "";
				Object objectData = null;
				try{
					// Each value is read from the old row by the new table's column name and
					// converted to the new column's SQL type. If that fails, for example because
					// the old table lacks the column, the catch sets a default by type name: 0,
					// 0.0, false, an empty string or null.
					pstmt.setObject(j, rs1.getObject(colName), colType);
				}catch (SQLException e) {
					if(colTypeName.equals("INT")){
						pstmt.setInt(j, intData);
					}
					if(colTypeName.equals("FLOAT")){
						pstmt.setFloat(j, floatData);
					}
					if(colTypeName.equals("DOUBLE")){
						pstmt.setDouble(j, doubleData);
					}
					if(colTypeName.equals("BOOLEAN")){
						pstmt.setBoolean(j, booleanData);
					}

					if(colTypeName.equals("STRING")){
						pstmt.setString(j, stringData);
					}
					
					if(colTypeName.equals("OBJECT")){
						pstmt.setObject(j, objectData);
					}
				}
			}
			pstmt.executeUpdate();
		}
		} finally {
			if (pstmt != null) pstmt.close();
			if (rs1 != null) rs1.close();
			if (stmt1 != null) stmt1.close();
			if (rs != null) rs.close();
			if (stmt != null) stmt.close();
		}
	}

	/**
	 * Update Version
	 * @param newconn
	 * @param newdb
	 */
	private void updateVersion(Connection newconn, Database newdb){
		try{
			String appVersion = "VERSION";
			String version =  ProdApplication.VERSION ;
			// Overwrites the version copied from the old PROJECTINFO with the running
			// application's version; any failure is only printed.
			PreparedStatement ps = newconn.prepareStatement("UPDATE PROJECTINFO SET APPVALUE = ? WHERE APPKEY = ?");
			ps.setString(1, version);
			ps.setString(2, appVersion);
			newdb.executeUpdate(ps);
		}catch(Exception e){
    		e.printStackTrace();
    	}
	}

	private void closeDatabase(Database db) {
		// Accepts null, so updateProject's finally block can call it for a database that was never
		// opened or is already closed.
		if (db == null) return;
		try {
			db.closeConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Get the older database
	 * @param oldDBPath
	 * @param oldDBName
	 * @return the opened database, or null on failure
	 */
	private Database getOlderDatabase(String oldDBPath, String oldDBName) {
		try {
			Database db = new JDSDatabase();
			db.setDBPathAndName(oldDBPath, oldDBName);
			db.openConnection();
			return db;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Create a new database
	 * @param p_dbPath
	 * @param p_dbName
	 * @return the created database, or null on failure
	 */
	private Database createDatabase(String p_dbPath, String p_dbName) {
		try {
			Database db = new JDSDatabase();
			PAppDataBase.setDatabase(db);
			db.createDatabase(p_dbPath, p_dbName);
			return db;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Create new tables.
	 * @param dbase
	 */
	private void createNewTables(Database dbase) {
		String TableDefinitionXml ="";
		try {
			
			{
				TableDefinitionXml = "TABLE_DEFINITIONS";
				
				List TableDefinitions = new ArrayList();
				
				// Each entry under TABLE_DEFINITIONS runs as its own statement, and the set is
				// committed once at the end; the first failure stops the loop and is only printed.
				TableDefinitions = PAppDataBase.getQueryManager().getTableDefinitions( TableDefinitionXml );
				
				for(int i=0;i<TableDefinitions.size();i++){
					
					dbase.executeUpdate( (String) TableDefinitions.get( i ));
					
				}
			}
			dbase.getConnection().commit();
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
