/*
 * Lists the report numbers stored for one data file and names the report type for the "HC" query
 * section. It builds the query from the section's templates, runs it and collects each row's
 * REPORT_NO.
 */
package com.braderen.domainmodules.hc.database;

import com.braderen.commons.databasemodule.database.PAppDataBase;
import com.braderen.domainmodules.general.database.AnalysisModule;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

public class HCModule extends AnalysisModule {


    public HCModule(){
        // The section name selects this module's queries from the query manager.
        itsSectionName = "HC";
    }

    /**
     * Returns Integer report numbers in result-set order. If the query fails, the stack trace is
     * printed and the rows read so far are returned, which may be an empty list.
     */
    public ArrayList getHCReportNoList(int dataFileNo){

        ArrayList hcReportNoList = new ArrayList();
        String qryTag = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_ALLPROPS_QRY");

        HashMap valueMap = new HashMap();
        // Pairs the #DATAFILENO# token with the file number so the second getQuery call can fill
        // it into the query tag.
        valueMap.put("#DATAFILENO#",new StringBuffer(String.valueOf(dataFileNo)).toString());
        String queryString = PAppDataBase.getQueryManager().getQuery(qryTag,valueMap);

        try{
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(queryString);
            while(resultSet.next()){
                hcReportNoList.add(new Integer(resultSet.getInt("REPORT_NO")));

            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return hcReportNoList;
    }

    protected String getReportType() {
        return "HCReport";
    }


}
