/*
 * Runs the project database through a full cycle in a fresh temporary folder. Every module from
 * DBModuleFactory first gets its column names from an XML resource, and then a database is
 * created. A data file and a descriptive statistics report are stored, read back and renamed. The
 * connection is closed and the same module objects are used again after reopening by path and
 * name. Finally, a name with no database behind it must fail both validation and opening.
 */
package com.braderen.tma.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.braderen.commons.databasemodule.database.AbstractDataModule;
import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.databasemodule.database.PAppDataBase;
import com.braderen.commons.datamodule.database.DataModule;
import com.braderen.commons.report.data.ReportInfo;
import com.braderen.domainmodules.descStats.database.DescStatsModule;
import com.braderen.tma.data.RawDataModel;

import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class TMADatabaseTest {

    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so every run starts with
     * no project on disk.
     */
    @Rule
    public TemporaryFolder itsFolder = new TemporaryFolder();

    /**
     * Gives each module its column names from XMLFiles/TMATables.xml, as TMAForesightApp.initDBModules does.
     */
    private static void initDBModules() throws Exception {
        // The resource comes from the classpath; if it is missing, the stream is null and parse
        // throws IllegalArgumentException, so the test fails before any database is made.
        Document xmlDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(TMADatabaseTest.class.getClassLoader().getResourceAsStream("XMLFiles/TMATables.xml"));
        // Each row pairs a module with the table name in the XML whose columns it maps; the loop
        // casts each module to AbstractDataModule, so a module of another type would throw
        // ClassCastException.
        Object[][] modules = {{DBModuleFactory.getDataModule(), "DATATABLE"},
                {DBModuleFactory.getProjectModule(), "PROJECTINFO"}, {DBModuleFactory.getCoxModule(), "COX"},
                {DBModuleFactory.getDescStatsModule(), "DESCSTATS"}, {DBModuleFactory.getKMModule(), "KM"},
                {DBModuleFactory.getHCModule(), "HC"}, {DBModuleFactory.getPCAModule(), "PCA"},
                {DBModuleFactory.getFisherExactModule(), "FISHEREXACT"}, {DBModuleFactory.getChiSqrModule(), "CHISQR"},
                {DBModuleFactory.getPartialCorrelationModule(), "PARTIALCORRELATION"},
                {DBModuleFactory.getBVarCorrelationModule(), "BVARCORRELATION"},
                {DBModuleFactory.getFreqCountModule(), "FREQCOUNT"}};
        for (int i = 0; i < modules.length; i++) {
            ((AbstractDataModule) modules[i][0]).setColNamesMap(
                    PAppDataBase.getQueryManager().getTabColNamesMap(xmlDoc, (String) modules[i][1]));
        }
    }

    /**
     * A new project stores a data file and a report, survives close and reopen with its version,
     * and a project whose database is gone is refused.
     */
    @Test
    public void projectStoresDataAndReportsAndReopens() throws Exception {
        String dir = itsFolder.getRoot().getPath();
        TMADatabase db = new TMADatabase();
        initDBModules();
        // The version given here is the one read back after the reopen below.
        db.createDatabase(dir, "proj", 3.01f);

        DataModule dataModule = DBModuleFactory.getDataModule();
        RawDataModel raw = new RawDataModel();
        raw.setName("cases");
        raw.setOrignalModelColArray(new String[] {"time", "censor"});
        // The first data file added to a new project gets number 1.
        int dataFileNo = dataModule.add("cases", raw);
        assertEquals(1, dataFileNo);
        assertEquals("cases", dataModule.getDataFileName(dataFileNo));
        assertEquals("censor", dataModule.getRawDataModel(dataFileNo).getOrignalModelColArray()[1]);

        DescStatsModule descStats = DBModuleFactory.getDescStatsModule();
        ReportInfo report = new ReportInfo();
        report.setDataFileNumber(dataFileNo);
        // Before any report exists, the next number for the file is 1; adding the report moves it
        // to 2, as checked just after.
        report.setReportNo(descStats.getNextReportNo(dataFileNo));
        report.setReportName("DescStatsReport1");
        report.setReportType(ReportInfo.DESC_STATS_REPORT);
        ArrayList sections = new ArrayList();
        sections.add("section");
        report.setSectionModelList(sections);
        descStats.add(report);
        assertEquals(2, descStats.getNextReportNo(dataFileNo));
        assertEquals(sections, descStats.getReportInfo(dataFileNo, 1).getSectionModelList());
        // names are compared without letter case, across all modules
        assertFalse(descStats.renameReportName(dataFileNo, 1, "descstatsreport1", "Other"));
        // A name not yet taken is accepted; the name read back next shows that the third argument
        // becomes the report's name.
        assertTrue(descStats.renameReportName(dataFileNo, 1, "Summary", "DescStatsReport1"));
        assertEquals("Summary", descStats.getReportName(dataFileNo, 1));
        // The one stored report gives the file one transaction entry; deleting it below leaves
        // none.
        assertEquals(1, dataModule.getDetailsFromTransactionTable(dataFileNo).size());
        db.closeConnection();

        // Validation and opening both depend on the path and name set here, not on the connection
        // just closed.
        db.setDBPathAndName(dir, "proj");
        assertTrue(db.validate());
        db.openConnection();
        assertEquals(3.01f, db.getVersion(), 0f);
        assertEquals("cases", dataModule.getRawDataModel(dataFileNo).getName());
        descStats.delete(dataFileNo, 1);
        assertNull(descStats.getReportInfo(dataFileNo, 1));
        assertEquals(0, dataModule.getDetailsFromTransactionTable(dataFileNo).size());
        db.closeConnection();

        // A name with no database behind it fails validate and makes openConnection throw, so the
        // catch is reached and fail is not.
        db.setDBPathAndName(dir, "missing");
        assertFalse(db.validate());
        try {
            db.openConnection();
            fail("a project without its database must not open");
        } catch (Exception expected) {
        }
    }
}
