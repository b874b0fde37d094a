/*
 * Lists Cox report numbers for a data file through the shared query manager and database. The
 * section name set in the constructor selects the query template that getCoxReportNoList fills in.
 */
package com.braderen.domainmodules.cox.database;

import com.braderen.commons.databasemodule.database.PAppDataBase;
import com.braderen.domainmodules.general.database.AnalysisModule;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

public class CoxModule extends AnalysisModule {
  public CoxModule() {
    itsSectionName = "COX";
  }

  /**
   * Return a list of cox report numbers for a data file.
   */
  public ArrayList getCoxReportNoList(int dataFileNo) {
    ArrayList retArr = new ArrayList();
    
    String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALLPROPS_QRY");
    HashMap argMap = new HashMap();
    argMap.put("#DATAFILENO#",  new StringBuffer(String.valueOf(dataFileNo)).toString());
    
    // The second getQuery call substitutes #DATAFILENO# in the template text.
    qry = PAppDataBase.getQueryManager().getQuery(qry, argMap);
    
    // Any failure in the query or in reading rows is printed and swallowed, so the caller gets the
    // numbers read so far, possibly none, but never null.
    try {
      ResultSet results = PAppDataBase.getDatabase().executeQuery(qry);
      while (results.next()) {
        retArr.add(new Integer(results.getInt("REPORT_NO")));
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    
    return retArr;
  }
  
  protected String getReportType() {
    return "CoxReport";
  }
}
