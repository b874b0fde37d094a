package com.braderen.commons.projectmodule.project;

/**
 * Abstract class for Node Info for Data and Report Node
 */
public class AbstractNodeInfo {
  /**
   * Any tree row text comes from this field through toString, so renaming a node means changing it
   * here.
   */
  public String itsLeafName;

  /**
   * Meant to hold one of the constants below; the constructor accepts any int.
   */
  public int itsNodeType;


  public static final int PROJECT_INFO_NODE = 0;
  public static final int DATA_NODE          = 1;
  public static final int REPORT_NODE        = 2;


  /**
     * constructor
     * @param leafNodeName - name of the leaf
     * @param nodeType - type of leaf
     */
  public AbstractNodeInfo(String leafNodeName,int nodeType) {
    this.itsLeafName = leafNodeName;
    this.itsNodeType = nodeType;

  }

  /**
   * returns node name
   * @return String
   */
  public String getLeafNodeName() {
    return itsLeafName;
  }

  /**
     * Set node name
     * @param leafNodeName - name of the leaf
     */
  public void setLeafNodeName(String leafNodeName) {
    this.itsLeafName = leafNodeName;
  }
  /**
     * for displaying the tree node
     * @return name of the node
     */
  public String toString() {
    return itsLeafName;
  }
}
