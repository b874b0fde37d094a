package com.braderen.commons.report.data;

import java.util.List;

/**
 * Holds the data file number, number, name, type and section models of a report.
  */
public class ReportInfo {

    /**
     * Report types are compared as strings, so spelling and case must match exactly.
     */
    public static final String COX_REPORT = "CoxReport";
    public static final String DESC_STATS_REPORT =  "DescStatsReport";
    public static final String KM_REPORT = "KMReport";
    public static final String HC_REPORT = "HCReport";
    public static final String PCA_REPORT = "PCAReport";
    public static final String FISHER_REPORT = "FisherReport";
    public static final String CHI_SQR_REPORT =  "ChiSqrReport";
    public static final String PARTIALCORRELATION_REPORT = "PartialCorrelationReport";
    public static final String BIVARCORRELATION_REPORT = "BiVarCorrelationReport";
    public static final String FREQUENCYCOUNT_REPORT = "FreqCountReport";
    
    /**
     * The defaults are 0, empty strings and a null section list. Callers should expect
     * getSectionModelList to return null until it is set.
     */
    private int itsDataFileNumber = 0;
    private int itsReportNo = 0;
    private String itsReportName = "";
    private String itsReportType = "";
    private List itsSectionModelList = null;

    public ReportInfo() {
    }

    /**
     * setDataFileNumber
     *
     * @param dataFileNumber data file number
     */
    public void setDataFileNumber(int dataFileNumber) {
        itsDataFileNumber = dataFileNumber;
    }

    /**
     * setReportNo
     *
     * @param reportNo report number
     */
    public void setReportNo(int reportNo) {
        itsReportNo = reportNo;
    }

    /**
     * setReportName
     *
     * @param reportName report name
     */
    public void setReportName(String reportName) {
        itsReportName = reportName;
    }

    /**
     * setReportType
     *
     * @param reportType report type
     */
    public void setReportType(String reportType) {
        itsReportType = reportType;
    }

    /**
     * setSectionModelList
     *
     * @param sectionModelList list of section models
     */
    public void setSectionModelList(List sectionModelList) {
        itsSectionModelList = sectionModelList;
    }

    /**
     * getDataFileNumber
     *
     * @return int
     */
    public int getDataFileNumber() {
        return itsDataFileNumber;
    }

    /**
     * getReportNo
     *
     * @return int
     */
    public int getReportNo() {
        return itsReportNo;
    }

    /**
     * getReportName
     *
     * @return String
     */
    public String getReportName() {
        return itsReportName;
    }

    /**
     * getReportType
     *
     * @return String
     */
    public String getReportType() {
        return itsReportType;
    }

    /**
     * getSectionModelList
     *
     * @return List
     */
    public List getSectionModelList() {
        return itsSectionModelList;
    }
}
