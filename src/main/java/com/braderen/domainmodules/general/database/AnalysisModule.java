/*
 * Stores and reads the report records of one analysis section through queries looked up by the
 * section name in itsSectionName, and takes its report type from the subclass via getReportType.
 * Adding or deleting a single report also adds or removes a transaction record through the data
 * module from DBModuleFactory, keyed by data file number, report number and report type. Renaming
 * first checks the new name against every analysis module the factory exposes, each running
 * isValidReportName on its own table. Several methods print failures and return null, false or 0
 * instead of throwing.
 */
package com.braderen.domainmodules.general.database;

import com.braderen.commons.databasemodule.database.AbstractDataModule;
import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.databasemodule.database.PAppDataBase;
import com.braderen.commons.report.data.ReportInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class AnalysisModule extends AbstractDataModule {

    /**
     * The section name picks which set of named queries every method below runs.
     */
    public AnalysisModule(String sectionName) {
        this.itsSectionName = sectionName;
    }

    public AnalysisModule() {
    }

    /**
     * Used as the type stamped on each ReportInfo read back, and as the key when the transaction
     * record is removed in delete(int, int).
     */
    protected abstract String getReportType();

    /**
     * adds the report info to the database
     * @param reportInfo ReportInfo
     */
    public void add(ReportInfo reportInfo) {
        PreparedStatement ps = null;
        try {
            // save to database tables
            String key = "ADD_PROPS_QRY";
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, key);
            ps = PAppDataBase.getDatabase().getPreparedStatement(query);
            // The order of bound values (data file number, report number, name, section model
            // list) must match the placeholders of ADD_PROPS_QRY.
            ps.setInt(1, reportInfo.getDataFileNumber());
            ps.setInt(2, reportInfo.getReportNo());
            ps.setString(3, reportInfo.getReportName());
            // The list goes in through setObject, so the driver decides how it is stored;
            // getReportInfo later casts the column back to ArrayList.
            ps.setObject(4,	reportInfo.getSectionModelList());

            ps.executeUpdate();
            // The transaction is recorded only after the insert succeeds, and it uses the type
            // carried by reportInfo rather than getReportType().
            DBModuleFactory.getDataModule().addTransaction(reportInfo.getDataFileNumber(), reportInfo.getReportNo(),
                                                           reportInfo.getReportType());
        }
        catch (Exception e) {
            // The failure is swallowed, so a caller cannot tell whether the report was saved.
            e.printStackTrace();
        }
        finally {
            // Runs on success and failure alike; closeStatement ignores a null statement when the
            // prepare step never completed.
            closeStatement(ps);
        }
    }

    /**
     * retrieves the report properties from the database
     * @param dataFileNo int
     * @param analysisNo int
     * @return ReportInfo, or null if none is found
     */
    public ReportInfo getReportInfo(int dataFileNo, int analysisNo) {
        //getQuery from propertyFile
        String key = "GET_PROPS_QRY";
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, key);
        Map map = new HashMap();
        // Placeholders are replaced as text, not bound as parameters; for example dataFileNo 7
        // turns every #DATAFILENO# in the query into 7.
        map.put("#DATAFILENO#", new StringBuffer().append(dataFileNo).toString());
        map.put("#REPORTNO#", new StringBuffer().append(analysisNo).toString());
        query = PAppDataBase.getQueryManager().getQuery(query, map);
        ReportInfo returnedInfo = null;

        ResultSet result;
        try {
            result = PAppDataBase.getDatabase().executeQuery(query);
            // Only the first matching row is read and any further rows are ignored; no row leaves
            // the result null.
            if (result.next()) {
                returnedInfo = new ReportInfo();
                returnedInfo.setDataFileNumber(result.getInt("DATAFILE_NO"));
                returnedInfo.setReportNo(result.getInt("REPORT_NO"));
                returnedInfo.setReportName(result.getString("REPORT_NAME"));
                // If the column does not hold an ArrayList, the cast throws, the catch below runs
                // and null is returned.
                returnedInfo.setSectionModelList( (ArrayList) result.getObject("SECTIONMODELLIST"));
                // The type is not read from the row; it always comes from the subclass.
                returnedInfo.setReportType(getReportType());
            }
        }
        catch (Exception e) {
            // On failure, this returns null.
            e.printStackTrace();
            returnedInfo = null;
        }
        return returnedInfo;
    }

    /**
     * retrieves the next report number
     * @param dataFileNo int
     * @return count - int
     */
    public int getNextReportNo(int dataFileNo) {
        String key = "GET_MAX_REPORTNO_QRY";
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, key);
        Map map = new HashMap();
        map.put("#DATAFILENO#", new StringBuffer().append(dataFileNo).toString());
        query = PAppDataBase.getQueryManager().getQuery(query, map);

        // This call is outside the try, so a failure while running the query is not caught here.
        ResultSet result = PAppDataBase.getDatabase().executeQuery(query);
        try {
            // Returns on the first row: a stored maximum of 4 gives 5. A SQL NULL maximum reads as
            // 0 through getInt and gives 1, as does an empty result.
            while (result.next())
                return result.getInt(1) + 1;
            return 1;
        }
        catch (Exception e) {
            e.printStackTrace();
            // 0 marks a failure, while a successful lookup gives at least 1 when numbers are
            // non-negative.
            return 0;
        }

    }

    /**
     * deletes the records of a data file from the module's table
     * @param dataFileNo int
     */
    public void delete(int dataFileNo) {
        String key = "DELETE_PROPS_QRY";
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, key);
        Map map = new HashMap();
        map.put("#DATAFILENO#", new StringBuffer().append(dataFileNo).toString());
        query = PAppDataBase.getQueryManager().getQuery(query, map);
        // Removes every report row of the data file but, unlike delete(int, int), leaves the
        // transaction records alone.
        PAppDataBase.getDatabase().executeUpdate(query);
    }

    /**
     * @param dataFileNo
     * @param reportNo
     */
    public void delete(int dataFileNo, int reportNo) {
        String key = "DELETE_REPORT_QRY";
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, key);
        Map map = new HashMap();
        map.put("#DATAFILENO#", new StringBuffer().append(dataFileNo).toString());
        map.put("#REPORTNO#", new StringBuffer().append(reportNo).toString());
        query = PAppDataBase.getQueryManager().getQuery(query, map);
        PAppDataBase.getDatabase().executeUpdate(query);
        // The transaction record is removed only after the report row delete returns, and it is
        // keyed by this module's report type.
        DBModuleFactory.getDataModule().deleteFromTransactionTable(dataFileNo, reportNo,
                getReportType());
    }

    /**
     * renames a report in the module's table
     * @param dataFileNo int
     * @param reportNo int
     * @param reportName String
     */
    public boolean renameReportName(int dataFileNo, int reportNo, String reportName,
            String oldReportName) {
        PreparedStatement ps = null;
        try {
            // Validation runs before any update, so false means either a clashing name, no row
            // updated, or an exception.
            if (!isValidNewReportNameAsPerAllModules(dataFileNo, reportName,
                    oldReportName))
                return false;
            String key = "RENAME_PROPS_QRY";
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                    key);
            int result = -1;
            ps = PAppDataBase.getDatabase().getPreparedStatement(query);
            ps.setString(1, reportName);
            ps.setInt(2, dataFileNo);
            ps.setInt(3, reportNo);
            // A positive update count means the row for this data file and report number existed
            // and was renamed.
            result = ps.executeUpdate();
            if (result > 0)
                return true;
            return false;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        finally {
            closeStatement(ps);
        }
    }

    /**
     * checks if the new report name user has entered is valid or not
     * @param dataFileNo int
     * @param newReportName String
     * @return boolean
     */
    public boolean isValidNewReportNameAsPerAllModules(int dataFileNo,
            String newReportName, String oldName) {
        try {
            boolean valid = false;
            // All ten modules are checked in this order and the first clash stops the scan, so a
            // new name must be unique across every analysis type in the data file.
            valid = DBModuleFactory.getCoxModule().isValidReportName(dataFileNo,
                    newReportName, oldName);
            if (!valid)
                return false;
            valid = DBModuleFactory.getDescStatsModule().isValidReportName(
                    dataFileNo,
                    newReportName, oldName);
            if (!valid)
                return false;
            valid = DBModuleFactory.getHCModule().isValidReportName(dataFileNo,
                    newReportName, oldName);
            if (!valid)
                return false;
            valid = DBModuleFactory.getKMModule().isValidReportName(dataFileNo,
                    newReportName, oldName);
            if (!valid)
                return false;
            valid = DBModuleFactory.getBVarCorrelationModule()
                    .isValidReportName(dataFileNo, newReportName, oldName);
            if (!valid)
                return false;
            valid = DBModuleFactory.getFisherExactModule().isValidReportName(
                    dataFileNo,
                    newReportName, oldName);
            if (!valid)
                return false;
            valid = DBModuleFactory.getChiSqrModule().isValidReportName(
                    dataFileNo,
                    newReportName, oldName);
            if (!valid)
                return false;
            valid = DBModuleFactory.getPartialCorrelationModule()
                    .isValidReportName(dataFileNo, newReportName, oldName);
            if (!valid)
                return false;
            valid = DBModuleFactory.getPCAModule().isValidReportName(dataFileNo,
                    newReportName, oldName);
            if (!valid)
                return false;
            valid = DBModuleFactory.getFreqCountModule().isValidReportName(
                    dataFileNo,
                    newReportName, oldName);
            if (!valid)
                return false;
            return true;
        }
        catch (Exception e) {
            // Any exception from a module check counts as an invalid name.
            e.printStackTrace();
            return false;
        }
    }

    public boolean isValidReportName(int dataFileNo, String resultName,
                                     String oldResultName) throws
            SQLException {
        // A name equal to the old one ignoring case is accepted without a query, so a rename that
        // only changes letter case always passes this check.
        if (resultName.equalsIgnoreCase(oldResultName))
            return true;
        String key = "GET_COUNT_REPORTNAME_QRY";
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, key);
        PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(query);
        ResultSet result = null;
        try {
            ps.setInt(1, dataFileNo);
            // The name is bound in upper case; a count of 0 from the query means the name is free.
            ps.setString(2, resultName.toUpperCase());
            result = ps.executeQuery();
            // The return value of next() is not checked; if the query yields no row, getInt throws
            // an SQLException that reaches the caller.
            result.next();
            if (result.getInt(1) == 0)
                return true;
            return false;
        }
        finally {
            // The nested finally closes the statement even if closing the result set throws.
            try {
                if (result != null)
                    result.close();
            }
            finally {
                ps.close();
            }
        }
    }

    public String getReportName(int dataFileNo, int reportNo) {
        String key = "GET_REPORT_NAME";
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, key);
        Map map = new HashMap();
        map.put("#DATAFILENO#", String.valueOf(dataFileNo));
        map.put("#REPORTNO#", String.valueOf(reportNo));
        query = PAppDataBase.getQueryManager().getQuery(query, map);

        ResultSet result;
        try {
            result = PAppDataBase.getDatabase().executeQuery(query);
            // Returns the name from the first row, or null when there is no row or the query
            // fails.
            while (result.next())
                return result.getString("REPORT_NAME");
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * A null statement means preparation never completed, so there is nothing to close; close
     * errors are printed only.
     */
    private static void closeStatement(PreparedStatement ps) {
        if (ps == null)
            return;
        try {
            ps.close();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
