/*
 * Keeps a project's name, its ordered list of content nodes and which content node is current.
 * Adding a content node appends it and makes it current. Removing one makes the last remaining
 * node current, or null when none remain. Removing a report resets its content node's current
 * report to that node's first report, or null. validateNode looks up a name among content node
 * names or among the current node's report names.
 */
package com.braderen.commons.projectmodule.project;

import com.braderen.commons.app.ProdApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used for representing project name and no of content nodes present in the
 * tree Node
 */
public class Project {


  private String itsProjectName;
  private ArrayList itsProjectNodeList;
  private ProjectInfoNode itsCurrentContentNode;


  public Project(String projectName){
    itsProjectNodeList = new ArrayList();

    // Strips the application extension whatever its case, so "Study.EXT" and "Study.ext" both
    // become "Study". The index is found in a lowercased copy but cuts the original name, so the
    // rest keeps its casing. A null name throws NullPointerException.
    if(projectName.toLowerCase().endsWith( new StringBuffer(".").append(ProdApplication.APP_EXTN).toString() )){
      projectName = projectName.substring(0, projectName.toLowerCase().lastIndexOf( new StringBuffer(".").append(ProdApplication.APP_EXTN).toString() )  );
    }

    this.itsProjectName = projectName;
    // The list was created just above and is still empty, so the current node always starts as
    // null.
    if(itsProjectNodeList.size()!= 0)
    {
      itsCurrentContentNode =(ProjectInfoNode) itsProjectNodeList.get(0);
    }
    else
    {
      itsCurrentContentNode = null;
    }
  }

  /**
   * This method adds Data File node to the project node
   * @param dataFileNo - data file no assinged to data file
   * @param dataFileName
   * @return add ProjectInfoNode type
   */
  public ProjectInfoNode addContentNode(int dataFileNo, String dataFileName){
    ProjectInfoNode projInfoNode = new ProjectInfoNode(dataFileNo, dataFileName);
    itsProjectNodeList.add(projInfoNode);
    itsCurrentContentNode = projInfoNode;
    return projInfoNode;
  }

  public void removeProjectNode(ProjectInfoNode aProjectNode){
    itsProjectNodeList.remove(aProjectNode);

    if(itsProjectNodeList.size() != 0)
    {
      // The last node in the list becomes current, not a neighbour of the removed one: removing A
      // from A, B, C leaves C current.
      itsCurrentContentNode = (ProjectInfoNode) itsProjectNodeList.get(itsProjectNodeList.size()-1);
    }
    else
    {
      itsCurrentContentNode = null;
    }
    aProjectNode = null;
  }

  public void removeReportNode(ProjectInfoNode aContentNode,ReportNodeInfo aReportNode){
    aContentNode.getReportNodeInfoList().remove(aReportNode);

    if(aContentNode.getReportNodeInfoList().size() != 0)
    {
      // Unlike removeProjectNode, this picks the first remaining report rather than the last.
      aContentNode.setCurrentReport((ReportNodeInfo) aContentNode.getReportNodeInfoList().get(0));
    }
    else
    {
      aContentNode.setCurrentReport(null);
    }
    aReportNode = null;

  }
  public ProjectInfoNode getCurrentProjectNode(){
    return itsCurrentContentNode;
  }

  public void setCurrentProjectNode(ProjectInfoNode aNode){
    itsCurrentContentNode = aNode;
  }

  /**
   * Method used for getting the Project name
   * @return return the Project name
   */
  public String getProjectName() {
    return itsProjectName;
  }

  /**
   * Returns the live list, so callers that add or remove through it bypass the current-node
   * updates.
   */
  public ArrayList getNodeList(){
    return itsProjectNodeList;
  }

  public boolean validateNode(String aNodeName, int aNodeType) {
    List list = new ArrayList();
    if(aNodeType==AbstractNodeInfo.PROJECT_INFO_NODE){
      for(int i=0, n = itsProjectNodeList.size(); i<n; i++){
        list.add( ( (ProjectInfoNode)itsProjectNodeList.get(i)).getNodeName());
      }
    }
    else{
      // Any type other than PROJECT_INFO_NODE reads the current content node, which must not be
      // null here or this throws NullPointerException.
      for(int k=0, m = itsCurrentContentNode.getReportNodeInfoList().size(); k<m; k++){
        list.add(((ReportNodeInfo)itsCurrentContentNode.getReportNodeInfoList().get(k)).getReportName());
      }
    }

    // The match is exact and case-sensitive, so "Report1" does not match "report1".
    return list.contains(aNodeName);
  }

  public String toString(){
    return itsProjectName;
  }

}
