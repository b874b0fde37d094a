/*
 * Resolves generic column names to a data module's actual column names through a map keyed by a
 * component or an Integer table index, whose values are maps from default name to actual name;
 * subclasses supply table deletion.
 */
package com.braderen.commons.databasemodule.database;

import java.util.HashMap;

/**
 * Super class of all the data modules. Implements functionality common to all the modules.
 *
 */
public abstract class AbstractDataModule {

    public static final int PROPS_TBL_INDEX = 0;
    protected HashMap itsColNamesMap;
    protected String itsSectionName;

    public HashMap getColNamesMap(Object inComponent) {
        return (HashMap) this.itsColNamesMap.get(inComponent);
    }

    public HashMap getColNamesMap(int inTblNumber) {
        return (HashMap) this.itsColNamesMap.get(new Integer(inTblNumber));
    }

    public void setColNamesMap(HashMap inMap) {
        this.itsColNamesMap = inMap;
    }

    public String getColumnName(HashMap inColNamesMap, String inDefaultColumnName) {
        return (String) inColNamesMap.get(inDefaultColumnName);
    }

    public String getColumnName(int inTableIndex, String inDefaultColumnName) {
        // Throws NullPointerException when no map is stored for the index, since the lookup below
        // then returns null.
        return getColumnName(getColNamesMap(inTableIndex), inDefaultColumnName);
    }

    public abstract void delete(int inTableIndex);
}
