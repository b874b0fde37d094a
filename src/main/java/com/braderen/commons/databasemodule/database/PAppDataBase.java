/*
 * Drives the project database life cycle over a single static Database and QueryManager, which
 * must be set through the static setters before any instance method runs. createDatabase creates
 * the file, opens the connection, lets the subclass build tables, then records the version and OS
 * through the project module. upgradeProject copies the project's store and a serialized path
 * descriptor into a new _old folder and passes that copy to the general updater.
 */
package com.braderen.commons.databasemodule.database;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.databasemodule.control.GeneralDBUpdate;
import com.braderen.commons.databasemodule.manager.QueryManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.sql.SQLException;
import java.util.HashMap;

public abstract class PAppDataBase {

    /**
     * Static, so every subclass instance shares one query manager and one database; setting either
     * replaces it for all.
     */
    private static QueryManager itsQueryManager;
    private static Database itsDatabase;
    public GeneralDBUpdate itsDBUpdate = new GeneralDBUpdate(0);
    protected File itsProjectFile = null;

    public PAppDataBase() {
    }

    /**
     * Create database in this method.
     * After database creation save version and OS name 
     * @param inDBPath
     * @param inTitle
     * @throws Exception
     */
    public void createDatabase(String inDBPath, String inTitle, float inVersion) throws Exception {
        // createTables and the saves run only after the file is created and the connection opened;
        // an exception from any step stops the rest.
        itsDatabase.createDatabase(inDBPath, inTitle);
        itsDatabase.openConnection();
        createTables();
        DBModuleFactory.getProjectModule().saveVersion(inVersion);
        DBModuleFactory.getProjectModule().saveOSName(ProdApplication.itsOS);
    }

    protected abstract void createTables();

    public abstract boolean updateDatabase();

    public boolean validate() {
        return itsDatabase.isValidDatabase();
    }

    public void closeConnection() throws Exception{
        itsDatabase.closeConnection();
    }

    public void setDBPathAndName(String inDBPath,String inDBName){
        itsDatabase.setDBPathAndName(inDBPath,inDBName);
    }
    public void openConnection() throws Exception {
        itsDatabase.openConnection();
    }

    public void openConnection(String inUserName,String inPassword) throws Exception {
        itsDatabase.openConnection(inUserName,inPassword);
    }

    /**
     * Read back through the project module, so a connection must already be open; the OS value
     * comes back as an int.
     */
    public int getOSName() throws SQLException{
        return DBModuleFactory.getProjectModule().getOSName();
    }

    public float getVersion() throws SQLException{
        return DBModuleFactory.getProjectModule().getVersion();        
    }

    public abstract void copyOldDB(String inDBPath, String inDBName, float inVersion);

    public static void setQuerymanager(QueryManager inQueryManager) {
        itsQueryManager = inQueryManager;
    }

    public static void setDatabase(Database inDatabase) {
        itsDatabase = inDatabase;
    }

    public static QueryManager getQueryManager() {
        return itsQueryManager;
    }

    public static Database getDatabase() {
        return itsDatabase;
    }

    /**
     * Example: path /x/proj, name proj, version 1.25 and extension .tfp give proj_old125, a folder
     * /x/proj_old125, a descriptor /x/proj_old125.tfp and a copy /x/proj_old125/proj_old125.jds of
     * /x/proj/proj.jds. The cast truncates, so 1.255 also yields 125.
     */
    private String createCopyOfProjectFile(String inFilePath, String inFileName, float inPreviousAppVer, String inFileExtn) {
        String prevAppString = "";
        try {
            File projectFile = new File(inFilePath);
            prevAppString = inFileName + "_old" + (int) (inPreviousAppVer * 100);

            File copyFolder = new File(new File(inFilePath).getParent() + File.separator + prevAppString);
            copyFolder.mkdir();

            // itsProjectFile is set here so upgradeProject can find the copy folder; it keeps its
            // new value even if a later step fails.
            itsProjectFile = new File(copyFolder.getParent() + File.separator + prevAppString + inFileExtn);
            itsProjectFile.createNewFile();

            File dbCopyFile = new File(copyFolder + File.separator + prevAppString + ".jds");
            dbCopyFile.createNewFile();

            HashMap pathMap = new HashMap();
            pathMap.put("dbpath", itsProjectFile.getParent());
            pathMap.put("Title", prevAppString);
            pathMap.put("TfpPath", itsProjectFile.getPath());
            pathMap.put("DatabasePath", dbCopyFile.getPath());


            try (FileOutputStream pathFOut = new FileOutputStream(itsProjectFile);
                 ObjectOutputStream pathSOut = new ObjectOutputStream(pathFOut)) {
                pathSOut.writeObject(pathMap);
            }

            String dbPathString = inFilePath + System.getProperty("file.separator") + inFileName + ".jds";
            try (BufferedInputStream bin = new BufferedInputStream(new FileInputStream(dbPathString));
                 BufferedOutputStream bou = new BufferedOutputStream(new FileOutputStream(dbCopyFile))) {
                int read = -1;
                while ((read = bin.read()) != -1) {
                    bou.write(read);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing unchecked lets upgradeProject's catch skip the update when any copy step
            // fails.
            throw new RuntimeException(e);
        }
        // The name is returned only when copying has completed.
        return prevAppString;
    }

    public void upgradeProject(String filePath, String fileName, float inPreviousAppVer, String fileType) {
        try {
            String tempString = createCopyOfProjectFile(filePath, fileName, inPreviousAppVer,"."+ fileType);
            // The folder the copy was written into, e.g. /x/proj_old125; the updater receives it
            // with the new name and the file type.
            String dbPath = itsProjectFile.getParent() + File.separator + tempString;
            itsDBUpdate.updateProject(dbPath, tempString,fileType);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
