/*
 * Builds one report section as a border-layout panel: a black strip along the top holds the
 * section title in white bold text, and the centre holds a content panel that stacks added
 * components top to bottom. The title, the content panel and an attached SectionModel are exposed
 * through getters, which ReportContainerPanel reads when the section is registered. The shared
 * look comes from static colour and font fields, read at construction and whenever the title is
 * set.
 */
package com.braderen.commons.report.gui;

import com.braderen.commons.report.data.SectionModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ReportSectionPanel extends JPanel{

  private String itsSectionTitle = "";
  private SectionModel itsSectionModel;
   
  private static Color SECTIONTITLE_BACKGROUNDCOLOR = Color.black;

  private static Color SECTIONTITLE_FOREGROUNDCOLOR = Color.white;

  /**
   * These public static values can be reassigned; a change affects only panels built or retitled
   * afterwards, since the values are read at those moments.
   */
  public static Color SECTION_BACKGROUNDCOLOR       = Color.white;

  public static Color SECTION_FOREGROUNDCOLOR       = Color.black;

  public static Color SECTION_DUMMYCOLOR            = new Color(0,0,255);
  
  public static String FONT_NAME                    = "Courier New";
  
  public static int SECTION_TITLE_FONTSIZE          = 15;
  
  public static int PARA_TITLE_FONTSIZE             = 13;
  
  public static int CONTENT_FONTSIZE                = 12;

  private JLabel itsSectionTitleLbl;

  private JPanel itsCentralPanel;

  

  public ReportSectionPanel() {
    this.setLayout(new BorderLayout());

    this.setBackground(SECTION_BACKGROUNDCOLOR);

    //add a sub panel to implement first row of the enclosing layout
    JPanel subPanel        = new JPanel(); 

    subPanel.setBackground(SECTIONTITLE_BACKGROUNDCOLOR);

    subPanel.setLayout(new GridLayout(1,1));  //use grid layout to utilize its features
                                          //for equal sized windows

    itsSectionTitleLbl     = new JLabel(itsSectionTitle, SwingConstants.LEFT);

    // A JLabel is not opaque by default, so the black seen behind the title comes from subPanel's
    // background.
    itsSectionTitleLbl.setBackground(SECTIONTITLE_BACKGROUNDCOLOR);

    itsSectionTitleLbl.setForeground(SECTIONTITLE_FOREGROUNDCOLOR);

    itsSectionTitleLbl.setFont(new Font(FONT_NAME,Font.BOLD,SECTION_TITLE_FONTSIZE));

    subPanel.add(itsSectionTitleLbl);

    //add top sub panel to north of enclosing layout 
    this.add(subPanel,BorderLayout.NORTH); //add a row at the top of the enclosing layout.

    //contents will be added to this section panel
    itsCentralPanel        = new JPanel();

    itsCentralPanel.setLayout(new BoxLayout(itsCentralPanel, BoxLayout.Y_AXIS));

    this.add(itsCentralPanel, BorderLayout.CENTER);

  }

  public ReportSectionPanel(String aSectionTitle) {

    this();
    // this() builds the label first, so setSectionTitle has a label to update.
    setSectionTitle(aSectionTitle);
  }
  //-----------------------------------------
  public void setSectionTitle(String aSectionTitle){

    // Prefixes one space as a left margin, so "Results" becomes " Results"; a null argument
    // becomes " null".
    itsSectionTitle = new StringBuffer(" ").append(aSectionTitle).toString();
    
    itsSectionTitleLbl.setText(itsSectionTitle);
    
    itsSectionTitleLbl.setFont(new Font(FONT_NAME,Font.BOLD, SECTION_TITLE_FONTSIZE));
  }
  //-------------------------
  public String getSectionTitle(){
    
    return itsSectionTitle;
    
  }
  //-----------------------------
  public void addSubSection(Component aComp){
    
    // Each component lands below the previous one because the content panel uses a vertical
    // BoxLayout.
    itsCentralPanel.add(aComp);
    
  }
  //------------------------------
  public JPanel getSectionContentPanel(){
    
    //return the content panel.
    return itsCentralPanel;
    
  }
  //---------------------------------------------------
  //set the section model 
  public void setSectionModel(SectionModel aSectionModel){
    
    // The model is only stored; nothing shown here redraws the panel from it.
    itsSectionModel  = aSectionModel;
    
  } 
//---------------------------------------------------
//return the section model
public SectionModel getSectionModel(){
  
  return itsSectionModel;
  
} 
  //---------------------------------------------------
}
