/*
 * A BorderLayout panel that holds a title panel and a scrolling report panel, each placed at the
 * layout constraint the caller passes in.
 */
package com.braderen.tma.report.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AOPanel extends JPanel{
    
    public AOPanel(){
        setLayout(new BorderLayout());
    }
            
    public void setTitlePanel(TitlePanel itsTitlePanel,String lay){
        add(itsTitlePanel,lay);
    }
    
    public void setReportPanel(JScrollPane itsReportPanel,String lay){
        add(itsReportPanel,lay);
    }
}
