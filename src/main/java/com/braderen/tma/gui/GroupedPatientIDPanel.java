/*
 * Builds a report-style listing of IDs grouped by number: a bold title row, then one row per map
 * entry. Each row shows a colored group-number tag and the group's sorted IDs as wrapped,
 * comma-separated text ending in a period. Entries are laid out in the TreeMap's key order.
 * createPanel and createPanelBioMarker differ only in the title's second label. The title must be
 * built before the group rows, because it sets itsTitleWidth, the width of every number column.
 * Each create method adds to this panel itself and returns it, so a second call adds the rows
 * again.
 */
package com.braderen.tma.gui;

import com.braderen.commons.report.gui.ReportSectionPanel;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.domainmodules.grouping.data.IGroupColorConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class GroupedPatientIDPanel extends JPanel{

    /**
     * Width of each row's group-number column, set by both title builders to the group label's
     * width minus 5; it is zero until a title has been built.
     */
    int itsTitleWidth;

    Font itsTitleFont;

    /**
     * Maps Integer group numbers to ArrayLists of IDs. It is stored by reference, and building
     * sorts each list in place, so the caller's lists are reordered.
     */
    TreeMap itsPatientInfoMap;

    String itsHeaderString ;

    public GroupedPatientIDPanel(TreeMap retMap,String header) {
        super();
        // The size comes from a default JLabel's font, so titles match the look and feel's label
        // size but use the report font in bold.
        Font font = (new JLabel()).getFont();
        itsHeaderString=header;

        itsTitleFont=new Font(ReportSectionPanel.FONT_NAME,Font.BOLD,font.getSize());
        itsPatientInfoMap=retMap;
    }

    public JPanel createPanel()
    {
        this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
        this.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        JPanel titlePanel=createTitlePanel();
        titlePanel.setAlignmentX(LEFT_ALIGNMENT);
        titlePanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        this.add(titlePanel);


        // Keys must be Integer and values ArrayList, or the casts below throw ClassCastException.
        Iterator iter=itsPatientInfoMap.entrySet().iterator();
        int key;
        ArrayList idList;
        while(iter.hasNext())
        {
            Map.Entry entry = (Map.Entry)iter.next();
            key= ((Integer)entry.getKey()).intValue();
            idList = (ArrayList)entry.getValue();

            // The sort works in place and needs IDs that are mutually comparable, such as all
            // Integers or all Strings; mixed types throw ClassCastException.
            Collections.sort(idList);
            JPanel subPanel=createSubPanel(key,idList);
            subPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
            subPanel.setAlignmentX(LEFT_ALIGNMENT);
            this.add(subPanel);
            // A filler panel after each group leaves a vertical gap before the next one.
            this.add(getFillerPanel());

        }

        return this;

    }

   /**
    * Same build as createPanel, except the title comes from createBioMarkerTitlePanel and shows
    * the variable ID label.
    */
   public JPanel createPanelBioMarker()
    {
        this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
        this.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        JPanel titlePanel=createBioMarkerTitlePanel();
        titlePanel.setAlignmentX(LEFT_ALIGNMENT);
        titlePanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        this.add(titlePanel);


        Iterator iter=itsPatientInfoMap.entrySet().iterator();
        int key;
        ArrayList idList;
        while(iter.hasNext())
        {
            Map.Entry entry = (Map.Entry)iter.next();
            key= ((Integer)entry.getKey()).intValue();
            idList = (ArrayList)entry.getValue();

            Collections.sort(idList);
            JPanel subPanel=createSubPanel(key,idList);
            subPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
            subPanel.setAlignmentX(LEFT_ALIGNMENT);
            this.add(subPanel);
            this.add(getFillerPanel());

        }

        return this;

    }

    private JPanel createTitlePanel()
    {
        JPanel _retpanel=new JPanel(new BorderLayout());
        _retpanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        // "# " is appended to the header, so header "Group" shows "Group# ".
        JLabel groupLabel=new JLabel(itsHeaderString +"# ",JLabel.LEFT );
        groupLabel.setFont(itsTitleFont);
        // Setting preferred, minimum and maximum to the same size pins the label at its natural
        // size plus 10 wide and 15 tall in BorderLayout's west slot.
        int prefheight = (int)groupLabel.getPreferredSize().getHeight()+15;
        int prefwidth = (int)groupLabel.getPreferredSize().getWidth()+10;
        groupLabel.setPreferredSize(new Dimension(prefwidth,prefheight));
        groupLabel.setMaximumSize(new Dimension(prefwidth,prefheight));
        groupLabel.setMinimumSize(new Dimension(prefwidth,prefheight));
        groupLabel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        // For example, a label 60 wide gives prefwidth 70 and itsTitleWidth 55, so each row's
        // number column is 15 pixels narrower than the title's first cell.
        itsTitleWidth=prefwidth-15;

        String titleName=LabelBundle.getValue("PATIENT_ID_LBL");
        JLabel patientIDLabel=new JLabel(titleName,JLabel.LEFT );
        patientIDLabel.setFont(itsTitleFont);


        _retpanel.add(groupLabel,BorderLayout.WEST);
        _retpanel.add(patientIDLabel,BorderLayout.CENTER);
        return _retpanel;

    }

   /**
    * Public, unlike createTitlePanel. It also overwrites itsTitleWidth, so calling it on its own
    * changes the width used by group rows built later.
    */
   public JPanel createBioMarkerTitlePanel()
    {
        JPanel _retpanel=new JPanel(new BorderLayout());
        _retpanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        JLabel groupLabel=new JLabel(itsHeaderString +"# ",JLabel.LEFT );
        groupLabel.setFont(itsTitleFont);
        int prefheight = (int)groupLabel.getPreferredSize().getHeight()+15;
        int prefwidth = (int)groupLabel.getPreferredSize().getWidth()+10;
        groupLabel.setPreferredSize(new Dimension(prefwidth,prefheight));
        groupLabel.setMaximumSize(new Dimension(prefwidth,prefheight));
        groupLabel.setMinimumSize(new Dimension(prefwidth,prefheight));
        groupLabel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        itsTitleWidth=prefwidth-15;

        String titleName=LabelBundle.getValue("VARIABLE_ID_LBL");
        JLabel patientIDLabel=new JLabel(titleName,JLabel.LEFT );
        patientIDLabel.setFont(itsTitleFont);


        _retpanel.add(groupLabel,BorderLayout.WEST);
        _retpanel.add(patientIDLabel,BorderLayout.CENTER);
        return _retpanel;

    }

    /**
     * One group row: the number tag sits in a fixed-width west column and the ID text fills the
     * center.
     */
    private JPanel createSubPanel(int groupNumber, ArrayList idList)
    {
        JPanel _panel=new JPanel(new BorderLayout());
        _panel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);


        JPanel numberPanel=new JPanel(new BorderLayout());
        JLabel groupLabel=new JLabel(groupNumber+"",JLabel.CENTER);
        // The label must be opaque for its background color to be painted behind the number.
        groupLabel.setOpaque(true);
        groupLabel.setPreferredSize(new Dimension(15,15));
        numberPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        groupLabel.setBackground(getColor(groupNumber));
        groupLabel.setForeground(getForeGroundColor(groupNumber));
        groupLabel.setAlignmentX(LEFT_ALIGNMENT);
        // The tag's fixed 15-pixel height plus 5 gives a 20-pixel-high number column,
        // itsTitleWidth wide.
        int prefheight = (int)groupLabel.getPreferredSize().getHeight()+5;
        numberPanel.setPreferredSize(new Dimension(itsTitleWidth,prefheight));
        numberPanel.setMaximumSize(new Dimension(itsTitleWidth,prefheight));
        numberPanel.setMinimumSize(new Dimension(itsTitleWidth,prefheight));

        numberPanel.add(groupLabel, BorderLayout.NORTH);




        // Joins IDs with ", " and ends with a period, so [3, 7, 12] gives "3, 7, 12." and an empty
        // list gives an empty string.
        String rowString="";
        for(int rowCounter=0;rowCounter < idList.size();rowCounter++)
        {
            if(rowCounter==idList.size()-1)
                rowString=rowString+idList.get(rowCounter).toString()+".";
            else
                rowString=rowString+idList.get(rowCounter).toString()+", ";

        }
        JPanel idPanel=new JPanel();
        idPanel.setLayout(new BorderLayout());
        JTextArea rowArea=new JTextArea();
        // Wrapping at word boundaries lets a long ID list break between entries inside the center
        // area instead of widening the row.
        rowArea.setWrapStyleWord(true);
        rowArea.setLineWrap(true);
        rowArea.setFont(new Font(ReportSectionPanel.FONT_NAME,Font.PLAIN,ReportSectionPanel.CONTENT_FONTSIZE));
        rowArea.setText(rowString);
        rowArea.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        // Not editable and not focusable, so the text area works as a wrapped, read-only label.
        rowArea.setEditable(false);
        rowArea.setFocusable(false);
        // The filler on the west indents the ID text away from the number column.
        idPanel.add(getFillerPanel(),BorderLayout.WEST);
        idPanel.add(rowArea,BorderLayout.CENTER);

        _panel.add(numberPanel, BorderLayout.WEST);
        idPanel.setAlignmentY(TOP_ALIGNMENT);
        _panel.add(idPanel,BorderLayout.CENTER);

        return _panel;
    }

    /**
     * Groups 1 to 10 map to their own background constants; any other number, including 0 or
     * negatives, gets GROUPCOLOR_DEFAULT.
     */
    private Color getColor(int grpnumber) {
        Color patientColor = IGroupColorConstants.GROUPCOLOR_DEFAULT;
        switch (grpnumber) {
            case 1:
                patientColor = IGroupColorConstants.GROUPCOLOR_ONE;
                break;
            case 2:
                patientColor = IGroupColorConstants.GROUPCOLOR_TWO;
                break;
            case 3:
                patientColor = IGroupColorConstants.GROUPCOLOR_THREE;
                break;
            case 4:
                patientColor = IGroupColorConstants.GROUPCOLOR_FOUR;
                break;
            case 5:
                patientColor = IGroupColorConstants.GROUPCOLOR_FIVE;
                break;
            case 6:
                patientColor = IGroupColorConstants.GROUPCOLOR_SIX;
                break;
            case 7:
                patientColor = IGroupColorConstants.GROUPCOLOR_SEVEN;
                break;
            case 8:
                patientColor = IGroupColorConstants.GROUPCOLOR_EIGHT;
                break;
            case 9:
                patientColor = IGroupColorConstants.GROUPCOLOR_NINE;
                break;
            case 10:
                patientColor = IGroupColorConstants.GROUPCOLOR_TEN;
                break;
            default:
                patientColor = IGroupColorConstants.GROUPCOLOR_DEFAULT;
                break;
        }
        return patientColor;
    }

    /**
     * The text color follows the same 1-to-10 mapping as getColor, so each tag's number uses the
     * foreground constant paired with its background; other numbers get FOREGROUND_COLOR.
     */
    private Color getForeGroundColor(int grpnumber){
        Color _foregroundColor = IGroupColorConstants.FOREGROUND_COLOR;
        switch (grpnumber) {
            case 1:
                _foregroundColor = IGroupColorConstants.FORE_GROUPCOLOR_ONE;
                break;
            case 2:
                _foregroundColor = IGroupColorConstants.FORE_GROUPCOLOR_TWO;
                break;
            case 3:
                _foregroundColor = IGroupColorConstants.FORE_GROUPCOLOR_THREE;
                break;
            case 4:
                _foregroundColor = IGroupColorConstants.FORE_GROUPCOLOR_FOUR;
                break;
            case 5:
                _foregroundColor = IGroupColorConstants.FORE_GROUPCOLOR_FIVE;
                break;
            case 6:
                _foregroundColor = IGroupColorConstants.FORE_GROUPCOLOR_SIX;
                break;
            case 7:
                _foregroundColor = IGroupColorConstants.FORE_GROUPCOLOR_SEVEN;
                break;
            case 8:
                _foregroundColor = IGroupColorConstants.FORE_GROUPCOLOR_EIGHT;
                break;
            case 9:
                _foregroundColor = IGroupColorConstants.FORE_GROUPCOLOR_NINE;
                break;
            case 10:
                _foregroundColor = IGroupColorConstants.FORE_GROUPCOLOR_TEN;
                break;
            default:
                _foregroundColor = IGroupColorConstants.FOREGROUND_COLOR;
                break;
        }
        return _foregroundColor;
    }

    /**
     * Blank spacer with the size of a five-space label minus 6 pixels in height. It is used as the
     * gap between groups and as the indent before the ID text.
     */
    private JPanel getFillerPanel(){

        JPanel retPanel = new JPanel();
        JLabel dummyLabel = new JLabel("     ");

        dummyLabel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        int height = (int)dummyLabel.getPreferredSize().getHeight()-6;
        int width = (int)dummyLabel.getPreferredSize().getWidth();

        retPanel.setPreferredSize(new Dimension(width,height));
        retPanel.add(dummyLabel);
        retPanel.setBackground(ReportSectionPanel.SECTION_BACKGROUNDCOLOR);
        return retPanel;

    }


}
