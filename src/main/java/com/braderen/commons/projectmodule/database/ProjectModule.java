/*
 * Reads and writes project properties as key/value text rows. Each call fetches a named query from
 * the section set in the constructor through PAppDataBase's query manager, then runs it against
 * PAppDataBase's database. Saves and updates bind the key and the value to a prepared statement.
 * Reads fill the #APPKEY# placeholder with the quoted key and take the APPVALUE column of the
 * first returned row. Numbers are stored as text and parsed back on read, so a value saved by
 * saveVersion or saveOSName must be read with the matching getter.
 */
package com.braderen.commons.projectmodule.database;

import com.braderen.commons.databasemodule.database.AbstractDataModule;
import com.braderen.commons.databasemodule.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * Stores and reads project properties such as version and OS name.
 */
public class ProjectModule extends AbstractDataModule
{
    //~ Static variables/initializers .........................................................................................

    //--------------------------------------------------------------------------------------------------------------

    public static final String VERSION = "VERSION";
    /**
     * The stored key text is "OSNAME", not the constant's name, so rows written under any other
     * spelling are not found by getOSName.
     */
    public static final String OS_NAME = "OSNAME";

    //~ Constructors .........................................................................................................

    /**
     * Constructor for the ProjectModule object
     */
    public ProjectModule()
    {
        // The inherited section name picks which query set getQuery looks in; every method below
        // depends on it being set here.
        itsSectionName = "PROJECTINFO";
    }

    //~ Methods ...............................................................................................................

    /**
     * Does nothing.
     *
     * @param anID id of the entry
     */
    public void delete(int anID)
    {
    } //delete()

    //--------------------------------------------------------------------------------------------------------------

    /**
     * @param aVersion version to store
     * @throws SQLException
     */
    public void saveVersion(float aVersion) throws SQLException
    {
        String strCommand = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
        PreparedStatement itsPrepStmt = PAppDataBase.getDatabase().getPreparedStatement(strCommand);

        // ADD_PROPS_QRY takes the key as parameter 1 and the value as parameter 2.
        itsPrepStmt.setString(1, VERSION);
        // The float is stored through string concatenation, for example 1.5f becomes "1.5", which
        // getVersion parses back with Float.parseFloat.
        itsPrepStmt.setString(2, "" + aVersion);

        PAppDataBase.getDatabase().executeUpdate(itsPrepStmt);
    } //saveVersion()

    //--------------------------------------------------------------------------------------------------------------

    /**
     * @return the stored version, 0 if none
     * @throws SQLException
     */
    public float getVersion() throws SQLException
    {
        String strCommand1 = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROPS_QRY");
        float itsVer = 0;

        HashMap itsQryMap = new HashMap();
        // The key is wrapped in single quotes before substitution, so #APPKEY# becomes 'VERSION'
        // in the final query text.
        itsQryMap.put("#APPKEY#", "'" + VERSION + "'");

        String strCommand = PAppDataBase.getQueryManager().getQuery(strCommand1, itsQryMap);
        ResultSet rs = PAppDataBase.getDatabase().executeQuery(strCommand);

        // Only the first row is used; if there is no row, the loop never runs and the method
        // returns 0.
        while (rs.next()) {
            String strVer = rs.getString(getColumnName(0, "APPVALUE"));
            itsVer = Float.parseFloat(strVer);

            break;
        }

        return itsVer;
    } //getVersion()

    //--------------------------------------------------------------------------------------------------------------

    /**
     * @param aVersion new version
     * @throws SQLException
     */
    public void updateVersion(float aVersion) throws SQLException
    {
        String strCommand = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_PROPS_QRY");

        PreparedStatement rs1 = PAppDataBase.getDatabase().getPreparedStatement(strCommand);
        // UPDATE_PROPS_QRY binds the value first and the key second, the reverse of ADD_PROPS_QRY.
        rs1.setString(1, "" + aVersion);
        rs1.setString(2, VERSION);
        PAppDataBase.getDatabase().executeUpdate(rs1);
    } //updateVersion()

    //--------------------------------------------------------------------------------------------------------------

    public void saveOSName(int anOSName) throws SQLException
    {
        String strCommand = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");

        PreparedStatement itsPrepStmt = PAppDataBase.getDatabase().getPreparedStatement(strCommand);

        itsPrepStmt.setString(1, OS_NAME);
        // The int is stored as decimal text, for example 3 becomes "3".
        itsPrepStmt.setString(2, new Integer(anOSName).toString());

        PAppDataBase.getDatabase().executeUpdate(itsPrepStmt);

    } //saveOSName()

    //--------------------------------------------------------------------------------------------------------------
    public int getOSName() throws SQLException
    {

        String strCommand1 = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROPS_QRY");
        int itsOSName = 0;
        String res = "";

        HashMap itsQryMap = new HashMap();
        itsQryMap.put("#APPKEY#", "'" + OS_NAME + "'");

        String strCommand = PAppDataBase.getQueryManager().getQuery(strCommand1, itsQryMap);
        ResultSet rs = PAppDataBase.getDatabase().executeQuery(strCommand);

        // Only the first row is read; with no rows res keeps its empty initial value.
        while (rs.next()) {
            res = rs.getString(getColumnName(0, "APPVALUE"));
            break;
        }
        // No default is applied here, unlike getVersion: an empty or non-numeric res makes
        // Integer.parseInt throw NumberFormatException.
        itsOSName = Integer.parseInt(res);

        return itsOSName;
    } //getOSName()
    //--------------------------------------------------------------------------------------------------------------
}
