package com.braderen.commons.databasemodule.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JDSDatabaseTest {

    @Rule
    public TemporaryFolder itsFolder = new TemporaryFolder();

    /**
     * A project store is made, written, closed, reopened by path and name and read back.
     */
    @Test
    public void rowWrittenIsReadBackAfterReopen() throws Exception {
        String dir = itsFolder.getRoot().getPath();
        JDSDatabase db = new JDSDatabase();
        db.createDatabase(dir, "proj");
        db.openConnection();
        db.executeUpdate("CREATE TABLE PROJECTINFO (APPKEY VARCHAR(50), APPVALUE VARCHAR(50))");
        PreparedStatement ps = db.getPreparedStatement("INSERT INTO PROJECTINFO VALUES (?, ?)");
        ps.setString(1, "VERSION");
        ps.setString(2, "3.0");
        assertEquals(1, db.executeUpdate(ps));
        db.closeConnection();
        assertFalse(Database.IS_OPEN_PROJECT);

        JDSDatabase reopened = new JDSDatabase();
        reopened.setDBPathAndName(dir, "proj");
        assertTrue(reopened.isValidDatabase());
        reopened.openConnection();
        assertTrue(Database.IS_OPEN_PROJECT);
        ResultSet rs = reopened.executeQuery("SELECT APPVALUE FROM PROJECTINFO WHERE APPKEY = 'VERSION'");
        assertTrue(rs.next());
        assertEquals("3.0", rs.getString(1));
        reopened.closeConnection();
    }

    @Test
    public void openingMissingDatabaseIsRefused() {
        JDSDatabase db = new JDSDatabase();
        db.setDBPathAndName(itsFolder.getRoot().getPath(), "missing");
        try {
            db.openConnection();
            fail("a missing project must not open");
        } catch (Exception expected) {
        }
        assertFalse(new File(itsFolder.getRoot(), "missing.jds").exists());
    }
}
