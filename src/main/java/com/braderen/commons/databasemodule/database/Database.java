/*
 * Base for the application's databases: subclasses open and close a JDBC connection and manage the
 * database file, while the helpers here run SQL on that connection. Every query helper needs
 * openConnection to have set the connection first, and most report failure by printing the stack
 * trace and returning a sentinel value instead of throwing.
 */
package com.braderen.commons.databasemodule.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Super class for all databases.
 *
 */
public abstract class Database {

    protected String itsPrevOS = null;
    protected String itsPrevVer = null;
    protected String itsDBUrlPrefix = "";
    protected String itsDriver = "";
    protected String itsDBName;
    protected String itsDBPath;
    protected String itsUserName = "PBI";
    protected String itsPassword = "PBI";
    protected Connection itsConnection;
    /**
     * Static, so one flag is shared by every database instance; the JDS subclass sets it on open
     * and clears it on close.
     */
    public static boolean IS_OPEN_PROJECT = false;
    public static final int FIRST = 1;
    protected final String FILE_SEPARATOR = System.getProperty("file.separator");

    public String getPrevOS() {
        return itsPrevOS;
    }

    public String getPrevVer() {
        return itsPrevVer;
    }

    public Database() {
    }

    public Database(String inUserName, String inPassword) {
        this.itsUserName = inUserName;
        this.itsPassword = inPassword;
    }

    public abstract void openConnection() throws Exception;
    
    public abstract void openConnection(String inUserName, String inPassword) throws Exception;

    public abstract void closeConnection() throws Exception;

    public abstract void closeOnExit() throws Exception;

    public abstract boolean isValidDatabase();

    public abstract void setDBPathAndName(String inDBPath, String inDBName);

    public abstract void copyOldDB();

    public abstract void createDatabase(String inDBPath, String inDBName) throws Exception;

    /**
     * Returns true only when the statement's first result is a result set; an SQLException also
     * yields false, so false alone does not show success.
     */
    public boolean execute(String inQuery) {
        boolean anyResult = false;
        try (Statement statement = itsConnection.createStatement()) {
            anyResult = statement.execute(inQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return anyResult;
    }

    /**
     * Returns the affected row count, or -1 when the update throws an SQLException.
     */
    public int executeUpdate(String inQuery) {
        int updateCount = -1;
        try (Statement statement = itsConnection.createStatement()) {
            updateCount = statement.executeUpdate(inQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return updateCount;
    }

    /**
     * The caller keeps ownership of the prepared statement, which is not closed here; -1 signals a
     * failed update.
     */
    public int executeUpdate(PreparedStatement inPreparedStatement) {
        int updateCount = -1;
        try {
            updateCount = inPreparedStatement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return updateCount;        
    }

    public PreparedStatement getPreparedStatement(String inQuery) {
        try {
            return itsConnection.prepareStatement(inQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The statement is left open because closing it would also close the returned result set; the
     * caller must close the set, and null comes back on failure.
     */
    public ResultSet executeQuery(String inQuery) {

        ResultSet rs = null;

        try {
            rs = itsConnection.createStatement().executeQuery(inQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rs;
    }

    public Connection getConnection() {
        return itsConnection;
    }

    public String getUserName() {
        return itsUserName;
    }

    public String getPassword() {
        return itsPassword;
    }
}
