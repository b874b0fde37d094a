package com.braderen.commons.report.data;

import java.io.Serializable;

/**
 * <p>Title: SubSectionModel.java </p>
 * <p>Description: Report's Section subSection Model holding a title, a type and a data object</p>
 */

public class SubSectionModel implements Serializable {

  /**
   * Keep this value unchanged across compatible edits, or previously serialised subsections fail
   * to deserialise.
   */
  static final long serialVersionUID = 8372293675969712583L;

  private String itsSubSectionTitle = "";
  /**
   * The default type is 0. The setter accepts any int.
   */
  private int itsSubSectionType = 0;
  /**
   * Serialising throws NotSerializableException unless this object, and everything it references,
   * is Serializable.
   */
  private Object itsSectionDataObj;

  public SubSectionModel() {
  }

  /**
   * setSubSectionTitle
   *
   * @param SubSectionTitle String
   */
  public void setSubSectionTitle(String SubSectionTitle) {
    itsSubSectionTitle = SubSectionTitle;
  }

  /**
   * getSubSectionTitle
   *
   * @return String
   */
  public String getSubSectionTitle() {
    return itsSubSectionTitle;
  }

  /**
   * setSubSectionType
   *
   * @param SubSectionType int
   */
  public void setSubSectionType(int SubSectionType) {
    itsSubSectionType = SubSectionType;
  }

  /**
   * getSubSectionType
   *
   * @return int
   */
  public int getSubSectionType() {
    return itsSubSectionType;
  }

  /**
   * setSectionDataObject
   *
   * @param sectionDataObj Object
   */
  public void setSectionDataObject(Object sectionDataObj) {
    itsSectionDataObj = sectionDataObj;
  }

  /**
   * getSectionDataObject
   *
   * @return Object
   */
  public Object getSectionDataObject() {
    return itsSectionDataObj;
  }
}
