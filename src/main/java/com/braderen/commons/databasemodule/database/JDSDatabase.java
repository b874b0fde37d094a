/*
 * Implements the database on a Borland JDataStore file through its local JDBC driver. A path is
 * set first with setDBPathAndName or createDatabase; openConnection then opens the store once with
 * a transaction manager to read its stored version and OS, shuts it down, and connects over JDBC.
 * closeConnection closes JDBC and reopens the file with transactions disabled before shutting it
 * down. copyOldDB writes a serialized path map and a byte copy of the store beside the original.
 */
package com.braderen.commons.databasemodule.database;

import com.borland.datastore.DataStore;
import com.borland.datastore.TxManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;

public class JDSDatabase extends Database {

    public JDSDatabase() {
        itsDriver = "com.borland.datastore.jdbc.DataStoreDriver";
        itsDBUrlPrefix = "jdbc:borland:dslocal:";
    }

    public JDSDatabase(String inUserName, String inPassword) {
        super(inUserName, inPassword);
        itsDriver = "com.borland.datastore.jdbc.DataStoreDriver";
        itsDBUrlPrefix = "jdbc:borland:dslocal:";
    }
    
    public void openConnection() throws Exception{
        openConnection(itsUserName,itsPassword);
    }
    
    public void openConnection(String inUserName,String inPassword) throws Exception {
        itsUserName = inUserName;
        itsPassword = inPassword;

        installTxManager();

        // Needs itsDBPath from setDBPathAndName or createDatabase; without it, installTxManager
        // above already fails on the null path.
        String dbURL = itsDBUrlPrefix + itsDBPath;

        Class.forName(itsDriver);
        itsConnection = DriverManager.getConnection(dbURL, itsUserName, itsPassword);
        IS_OPEN_PROJECT = true;
    }

    public void closeConnection() {
        try {
            itsConnection.close();
            // Reopening the file with transactions disabled runs only after the JDBC close
            // succeeds, and IS_OPEN_PROJECT is cleared only if both succeed.
            dropTxManager(itsDBPath);
            IS_OPEN_PROJECT = false;
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create database in JDS format
     * Creates db at the path and name provided by param
     * @param inDBPath
     * @param inDBName
     */
    public void createDatabase(String inDBPath, String inDBName) throws Exception {
        setDBPathAndName(inDBPath,inDBName);
        createDataStore();
    }

    public void setDBPathAndName(String inDBPath,String inDBName){
        itsDBPath = inDBPath;
        itsDBName = inDBName;
        // Example: path /data and name proj give /data/proj.jds on a system whose separator is a
        // slash.
        itsDBPath = itsDBPath+FILE_SEPARATOR+itsDBName+ ".jds";
    }

    public boolean isValidDatabase() {
        boolean isValid = false;
        File dbFile = new File(itsDBPath);
        if (dbFile.exists()) {
            isValid = true;
        }
        return isValid;
    }

    public void copyOldDB() {
        try {
            File dbFile = new File(itsDBPath);
            String dbFileName = dbFile.getName();
            // A file name without a dot makes lastIndexOf return -1, so substring throws and the
            // catch below prints it.
            dbFileName = dbFileName.substring(0, dbFileName.lastIndexOf("."));
            String dbFilePath = dbFile.getParent();
            dbFilePath = new File(dbFilePath).getParent();
    
            // Example: for /a/b/db.jds the folder is /a/db, the descriptor /a/db.bdp and the copy
            // /a/db/db.jds.
            File dbFolder = new File(dbFilePath + File.separator + dbFileName);
            dbFolder.mkdir();
    
            File bdpFile = new File(dbFolder.getParent() + File.separator + dbFileName + ".bdp");
            bdpFile.createNewFile();
    
            File dbCopyFile = new File(dbFolder +  File.separator + dbFileName + ".jds");
            dbCopyFile.createNewFile();
    
            HashMap pathMap = new HashMap();
            pathMap.put("dbpath", bdpFile.getParent());
            pathMap.put("Title", dbFileName);
            pathMap.put("AdpPath", bdpFile.getPath());
            pathMap.put("DatabasePath", dbCopyFile.getPath());
    
            // The descriptor holds the path map as one serialized Java object.
            ObjectOutputStream pathSOut = new ObjectOutputStream(new FileOutputStream(bdpFile));
            try {
                pathSOut.writeObject(pathMap);
            } finally {
                pathSOut.close();
            }
    
            BufferedInputStream bin = new BufferedInputStream(new FileInputStream(itsDBPath));
            try {
                BufferedOutputStream bou = new BufferedOutputStream(new FileOutputStream(dbCopyFile));
                try {
                    int read = -1;
                    // Copies the store one byte at a time through the buffered streams until end
                    // of file.
                    while ((read = bin.read()) != -1) {
                        bou.write(read);
                    }
                } finally {
                    bou.close();
                }
            } finally {
                bin.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create data store for given path and name
     */
    private void createDataStore() throws Exception{
        
            // Builds the store file at itsDBPath with transaction logging set up, then shuts it
            // down so a later openConnection can open it.
            DataStore ds = intiTxManager(itsDBPath);
            ds.create();
            ds.shutdown();        
    }

    /**
     * Installs the TxManager on the open db.
     */
    private void installTxManager() {

        DataStore ds = intiTxManager(itsDBPath);
        ds.open();

        try {
            // VERSION must be stored as a Float; a missing key or another type throws, and the
            // catch leaves any field not yet read unchanged. Example: 2.5f becomes "2.5".
            itsPrevVer =""+ (float)(Float)ds.readObject("VERSION");
            itsPrevOS =(String) ds.readObject("OS");
        } catch (Exception e) {
            // Ignore missing version or OS information
        }
        ds.shutdown();
    }

    private DataStore intiTxManager(String inDBPath) {
        TxManager txMgr = new TxManager();
        // Logs go to a directory named log beside the store file, created when missing; both log
        // sets share it.
        String logDirPath = new File(inDBPath).getParent() + FILE_SEPARATOR + "log";
        File logDir = new File(logDirPath);
        if (!(logDir.exists() && logDir.isDirectory())) {
            logDir.mkdir();
        }
        txMgr.setALogDir(logDirPath);
        txMgr.setBLogDir(logDirPath);
        txMgr.setLogBlockSize(1);
        txMgr.setMaxOpenLogs(2);
        txMgr.setSoftCommit(true); // no fsync()
        txMgr.setRecordStatus(false);
        txMgr.setEnabled(true);
        DataStore ds = new DataStore();
        ds.setFileName(inDBPath);
        ds.setTxManager(txMgr);
        ds.setUserName(itsUserName);
        ds.setPassword(itsPassword);
        return ds;
    }

    /**
     * Opens the store with a disabled transaction manager, using the same path and credentials,
     * then shuts it down if the open took effect.
     */
    private void dropTxManager(String inDBPath) {

        TxManager txMgr = new TxManager();
        txMgr.setEnabled(false);

        DataStore ds = new DataStore();
        ds.setFileName(inDBPath);
        ds.setTxManager(txMgr);
        ds.setUserName(itsUserName);
        ds.setPassword(itsPassword);

        ds.open();

        if (ds.isOpen()) {
            ds.shutdown();
        }
    }

    public void closeOnExit() throws Exception{
       closeConnection();
    }
}
