/*
 * Builds a white, vertically stacked report view whose only child is a bordered strip holding a
 * centred bold title, and keeps a register of report sections. Each added section is split into
 * three parallel lists: its title, its content panel and the section panel itself. The three lists
 * share one index per section, so section n's title and content are read back by the same number.
 */
package com.braderen.commons.report.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ReportContainerPanel extends JPanel{

  private String itsReportTitle = "";

  private List itsReportSectionPanelList;

  /**
   * Holds each title as it was when the section was added, so a later rename of that section does
   * not show here.
   */
  List itsSectionTitleList ;   
  
  List itsReportSectionContentPanelList ;

  private JLabel itsReportTitleLabel;

  private static Color CONTAINER_BACKGROUND_COLOR = Color.white;

  private static Color REPORT_TITLE_COLOR = Color.black;
  
  private static String REPORT_FONT = "Courier New";

  public ReportContainerPanel() {
    super();

    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    this.setBackground(this.CONTAINER_BACKGROUND_COLOR);

    //lists holding the sections, their titles and their content panels
    itsReportSectionPanelList      = new ArrayList();

    itsSectionTitleList           = new ArrayList();

    itsReportSectionContentPanelList           = new ArrayList();

    //add report title label at the top
    JPanel topPanel = new JPanel();

    topPanel.setLayout(new GridLayout(1,1));

    topPanel.setBackground(CONTAINER_BACKGROUND_COLOR);

    topPanel.setBorder(BorderFactory.createEtchedBorder());

    itsReportTitleLabel     = new JLabel(this.itsReportTitle,SwingConstants.CENTER); 

    itsReportTitleLabel.setFont(new Font(REPORT_FONT,Font.BOLD,18));
    
    itsReportTitleLabel.setForeground(this.REPORT_TITLE_COLOR);
    
    topPanel.add(itsReportTitleLabel);

    //now add the top panel to main container
    add(topPanel);

  }

  public ReportContainerPanel(String reportTitle) {

    // this() must run first because it creates the label that setReportTitle writes to.
    this();
    setReportTitle(reportTitle);

  }
  //------------------------------------------------
  public void setReportTitle(String aReportTitle){

    this.itsReportTitle = aReportTitle;

    this.itsReportTitleLabel.setText(this.itsReportTitle);

  }
  //---------------------------
  public String getReportTitle(){

    return this.itsReportTitle;

  }
  //---------------------------------------
  public void addReportSectionPanel(ReportSectionPanel aReportSectionPanel){

    // All three lists are appended together so one index names the same section in each; the
    // section is not added as a child component of this panel here.
    itsSectionTitleList               
    .add(aReportSectionPanel.getSectionTitle());
    
    //add section's content in a separate list.
    itsReportSectionContentPanelList               
    .add(aReportSectionPanel.getSectionContentPanel());
    
    itsReportSectionPanelList.add(aReportSectionPanel);

  }
  //------------------------------------------------------
  public String getReportSectionTitle(int sectionIndex){

    // An index outside 0 to size-1 throws IndexOutOfBoundsException; titles carry the leading
    // space that ReportSectionPanel adds.
    return (String)itsSectionTitleList.get(sectionIndex);
  }
  //---------------------------------------
  public JPanel getReportSectionContentPanel(int sectionIndex){

    return (JPanel)itsReportSectionContentPanelList.get(sectionIndex);
  }
  //-------------------------------------
  public List getReportSectionPanelList(){

    // Returns the field itself, not a copy.
    return this.itsReportSectionPanelList;
  }
  //-----------------------------------------------
}
