package com.braderen.commons.projectmodule.project;

/**
 * This class is used to represent report info for project tree
 */
public class ReportNodeInfo extends AbstractNodeInfo {

  /**
   * These fields are package-visible and have no setters, so they are fixed after construction
   * except from within this package.
   */
  int itsDataFileNo;
  int itsReportNo;
  String  itsReportType;



  /**
     * Constructor
     * @param dataFileNo - data file number
     * @param reportNo for report number
     * @param reportName name of the report
     * @param reportType report type
     */
  public ReportNodeInfo(int dataFileNo,int reportNo,String reportName,String reportType) {

    super(reportName,REPORT_NODE);
    this.itsDataFileNo=dataFileNo;
    this.itsReportNo= reportNo;
    this.itsReportType = reportType;
  }

  public int getDataFileNo(){
    return itsDataFileNo;
  }

  public int getReportNo(){
    return itsReportNo;
  }

  public String getReportType(){
    return itsReportType;
  }
  /**
     * returns the leaf name of this report node
     * @return report name
     */
  public String getReportName() {
    return super.getLeafNodeName();
  }

  /**
     * To display nodeInfo tree Structure
     * @return report Info as string
     */
  public String toString() {
    return super.getLeafNodeName();
  }


}
