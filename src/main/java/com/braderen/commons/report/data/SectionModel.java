package com.braderen.commons.report.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title:SectionModel.java </p>
 * <p>Description:SectionModel contains the header title</p>
 * <p>Description: All section Related report data are specified by the instance of this class.</p>
 */

public class SectionModel implements Serializable {

  /**
   * Keep this value unchanged across compatible edits, or previously serialised sections fail to
   * deserialise.
   */
  static final long serialVersionUID = 9039086304425895023L;

  private String itsSectionHeaderTitle;
  private String itsSectionName = "";
  /**
   * Every element must be serialisable for this object to serialise. SubSectionModel is, provided
   * its data object is.
   */
  private List itsSubSectionModelsList;

  public static int DEFAULT_TYPE = 0;
  public static int GRAPH_TYPE = 1;

  /**
   * Package-visible and defaults to DEFAULT_TYPE, which is 0.
   */
  int itsContentType = DEFAULT_TYPE;


  public SectionModel() {
    itsSubSectionModelsList = new ArrayList();

  }

  /**
   * setSectionHeaderTitle
   *
   * @param headerTitle section header title
   */
  public void setSectionHeaderTitle(String headerTitle) {
    itsSectionHeaderTitle = headerTitle;
  }

  /**
   * getSectionHeaderTitle
   *
   * @return String
   */
  public String getSectionHeaderTitle() {
    return itsSectionHeaderTitle;
  }

  /**
   * setSectionName
   *
   * @param sectionName section name
   */
  public void setSectionName(String sectionName) {
    itsSectionName = sectionName;
  }

  /**
   * getSectionName
   *
   * @return String
   */
  public String getSectionName() {
    return itsSectionName;
  }

  public void addSubSectionModel(SubSectionModel subSecModel) {
    itsSubSectionModelsList.add(subSecModel);

  }

  public List getSubSectionModelList() {
    return itsSubSectionModelsList;
  }

  public void setContentType(int contentType) {
    itsContentType = contentType;
  }

  public int getContentType() {
    return itsContentType;

  }
}
