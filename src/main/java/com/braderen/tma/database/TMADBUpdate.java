/*
 * Subclass of the shared database updater; its constructor and updateProject pass their arguments
 * straight to GeneralDBUpdate, so all update behavior comes from that parent class.
 */
package com.braderen.tma.database;

import com.braderen.commons.databasemodule.control.GeneralDBUpdate;

import java.sql.SQLException;

public class TMADBUpdate extends GeneralDBUpdate {

    public TMADBUpdate(int aCase) throws SQLException, Exception {
        super( aCase);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.braderen.commons.databasemodule.control.GeneralDBUpdate#
     * updateProject()
     */
    public String updateProject( String oldVersion, String newVersion, String fPathForSP) {
        return super.updateProject( oldVersion, newVersion, fPathForSP);
    }

}
