package com.braderen.commons.projectmodule.project;

import java.util.ArrayList;
import java.util.List;

/**
 * This class used for displaying Content Node in the Application
 */

public class ProjectInfoNode extends AbstractNodeInfo{

  private DataNodeInfo            itsData;
  private ReportNodeInfo          itsCurrentReport;
  private List                  itsReportNodeInfoList;

  /**
   * This Constructor call is used for adding data file and this data file is added to DataNodeInfo
   * @param dataFileNo - represents the datafile no
   * @param displayName - name of the data Node
   */
  public ProjectInfoNode(int dataFileNo, String displayName) {
    super(displayName,PROJECT_INFO_NODE);
    itsData = new DataNodeInfo(dataFileNo,displayName,DATA_NODE);
    itsCurrentReport = null;
    itsReportNodeInfoList = new ArrayList();

  }


  /**
   * This method adds a Report node to this content node and makes it the current report
   * @param dataFileNo - datafile no  associated with report
   * @param reportNo - report no
   * @param displayName - name of the report node
   * @param reportType - report type
   */
  public ReportNodeInfo addReport(int dataFileNo,int reportNo, String displayName,String reportType){
    ReportNodeInfo reportNodeInfo = new ReportNodeInfo(dataFileNo,reportNo,displayName,reportType);
    itsReportNodeInfoList.add(reportNodeInfo);
    itsCurrentReport = reportNodeInfo;
    return reportNodeInfo;
  }


  /**
   * This method is used for removing Report of particual Content
   */
  public void remove() {
    itsData=null;
    itsReportNodeInfoList.clear();
  }

  /**
   * Renaming hook; currently does nothing
   * @param newNodeName  represents the new node name after renaming
   */
  public void renameNode(String oldNodeName,String newNodeName){
  }

  public String getNodeName(){
    return super.getLeafNodeName();
  }

  public void setNodeName(String aNodeName){
    super.setLeafNodeName(aNodeName);
  }

  public String getDataName(){
    return itsData.getLeafNodeName();
  }

  public DataNodeInfo getData(){
    return this.itsData;
  }


  /**
   * returns current reportInfo
   * @return ReportNodeInfo
   */
  public ReportNodeInfo getCurrentReport(){
    return itsCurrentReport;
  }

  public void setCurrentReport(ReportNodeInfo reportInfo){
    itsCurrentReport = reportInfo;
  }

  /**
   * Returns the live list; Project.removeReportNode edits it in place.
   */
  public List getReportNodeInfoList(){
    return itsReportNodeInfoList;
  }

  public String toString(){
    return super.getLeafNodeName();
  }

}
