package com.braderen.commons.projectmodule.project;

/**
 * this class displays data File name in the Tree structure
 */
public class DataNodeInfo extends AbstractNodeInfo {


  /**
   * The -1 default is always replaced, because the only constructor assigns the field.
   */
  private int itsDataFileNo = -1;


  /**
     * constructor
     * @param fileNo for fileNo
     * @param displayName name of nodes
     * @param type of nodes
     */
  public DataNodeInfo(int fileNo,String displayName,int type) {
    super(displayName,type);
    this.itsDataFileNo= fileNo;
  }





  /**
     * returns data file no
     * @return int
     */
  public int getDataFileNo() {
    return itsDataFileNo;
  }


  /**
     * returns data file name
     * @return String
     */
  public String getDataFileName() {
    return super.getLeafNodeName();
  }


  /**
     * To display nodeInfo tree Structure
     * @return data file name
     */
  public String toString() {
    return super.getLeafNodeName();
  }


}
