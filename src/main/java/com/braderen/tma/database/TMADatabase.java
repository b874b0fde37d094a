/*
 * Database layer that, when built, installs an updater, a query manager and a database as static
 * state in the parent class. It then serves the stored OS code and version, records the running
 * version, and creates tables from named definitions. Reading the OS or version first asks the
 * project module; if that throws, it works out a value from the previous version and OS strings
 * the database holds. The fallbacks and table creation read the static database and query manager
 * set up by the constructor, so construction must succeed first.
 */
package com.braderen.tma.database;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.databasemodule.database.JDSDatabase;
import com.braderen.commons.databasemodule.database.PAppDataBase;
import com.braderen.commons.databasemodule.manager.QueryManager;

import java.sql.SQLException;
import java.util.List;

public class TMADatabase extends PAppDataBase {
    private int itsUpdateCase = 0;

    public void copyOldDB( String oVer, String oSub, float fBuild) {
    }

    public TMADatabase() {
        try {
            // itsUpdateCase is still 0 here because field initializers run before the constructor
            // body. A failure here stops construction.
            itsDBUpdate = new TMADBUpdate( itsUpdateCase);
            PAppDataBase.setQuerymanager( new QueryManager());
        }
        catch (Exception exp) {
            exp.printStackTrace();
            // Wrapping the failure in an unchecked IllegalStateException lets a checked exception
            // leave this no-argument constructor, so no partly built instance is returned.
            throw new IllegalStateException( exp);
        }
        // This is outside the try and runs only after the update and query-manager setup
        // succeeded.
        PAppDataBase.setDatabase( new JDSDatabase());
    }

    /**
     * Returns 1 or 2 from the fallback, or the project module's own value. For example, previous
     * version "2.01" with no previous OS gives 2, "1.5" gives 1, a previous OS of "MAC" gives 2,
     * and no previous version at all uses ProdApplication.itsOS.
     */
    public int getOSName() throws SQLException {
        int currentOS = -1;
        try {
            currentOS = DBModuleFactory.getProjectModule().getOSName();
        }
        catch (Exception exp) { // fall back to the previous version/OS info
            String oVer = PAppDataBase.getDatabase().getPrevVer();
            if (oVer == null) {
                currentOS = ProdApplication.itsOS;
            }
            else {
                String oldOS = PAppDataBase.getDatabase().getPrevOS();
                if (oldOS == null) {
                    // Text that is not a number makes parseFloat throw NumberFormatException;
                    // because this runs inside the catch block, that exception leaves the method.
                    float fVer = Float.parseFloat( oVer);
                    // The exact float test matches any text that parses to the same float, so
                    // "2.01" and "2.010" both give 2.
                    if (fVer == 2.01f) {
                        currentOS = 2;
                    }
                    else {
                        currentOS = 1;
                    }
                }
                else {
                    currentOS = 1;
                    // The comparison is exact and case-sensitive; any other previous OS string,
                    // such as "mac", yields 1.
                    if (oldOS.equals( "MAC")) {
                        currentOS = 2;
                    }
                }
            }
        }
        return currentOS;
    }

    /**
     * The fallback is 1.0 when no previous version is recorded; otherwise it is the parsed
     * previous version, so "1.5" gives 1.5f. Non-numeric text throws from inside the catch.
     */
    public float getVersion() throws SQLException {
        float fVersion = 0;
        try {
            fVersion = DBModuleFactory.getProjectModule().getVersion();
        }
        catch (Exception exp) { // fall back to the previous version info
            String oVer = PAppDataBase.getDatabase().getPrevVer();
            if (oVer == null) {
                fVersion = 1.0f;
            }
            else {
                fVersion = Float.parseFloat( oVer);
            }
        }
        return fVersion;
    }

    public boolean updateDatabase() {
        boolean status = true;
        try {
            // ProdApplication.VERSION must parse as a float; a NumberFormatException here is
            // caught and reported as false, like any other failure.
            DBModuleFactory.getProjectModule().updateVersion( Float.parseFloat( ProdApplication.VERSION));
        }
        catch (Exception exp) {
            status = false;
            exp.printStackTrace();
        }
        return status;
    }

    public void createTables() {
        try {
            List vTableDef = PAppDataBase.getQueryManager().getTableDefinitions( "TABLE_DEFINITIONS");
            // Each definition string runs as one update in list order. The first failure,
            // including a non-String entry failing its cast, ends the loop and is only printed, so
            // tables made earlier stay in place.
            for (int i = 0; i < vTableDef.size(); i++) {
                String tableDef = (String) vTableDef.get( i);
                PAppDataBase.getDatabase().executeUpdate( tableDef);
            }
        }
        catch (Exception exp) {
            exp.printStackTrace();
        }

    }

    public void upgradeProject( String projName, String pFilePath, float tableVer, String sysVers) {
        super.upgradeProject( projName, pFilePath, tableVer, sysVers);
    }
}
