package com.braderen.tma.report.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JTextPane;

/**
 * Panel holding an editable text pane. Like ShapesObject it observes the shared observable to
 * shade its own title panel, and a click in the text notifies every pane.
 */
public class TextObject extends JPanel implements Observer,DataPane{

    public int itsCount;

    TestEditors itsTestEditor;

    TitlePanel itsTitlePanel;

    Observable itsTestEditors;

    JTextPane itsTextPane;

    /**
     * anInt is the pane number; update uses it to index TestEditors.itsTopPanelList.
     */
    public TextObject(int anInt,Observable innerObservable,TestEditors aTestEditor) {

        itsCount=anInt;

        itsTestEditors=innerObservable;
        itsTestEditors.addObserver(this);
        itsTestEditor=aTestEditor;

        itsTextPane=new JTextPane();
        itsTextPane.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e){
                itsTestEditors.notifyObservers(TextObject.this);
            }
        });

        setLayout(new BorderLayout());
        add(itsTextPane,BorderLayout.CENTER);
    }

    /**
     * If o2 is this pane, its title turns light gray; otherwise white.
     */
    public void update(Observable o1,Object o2){

        itsTitlePanel=(TitlePanel)itsTestEditor.itsTopPanelList.get(itsCount);

        if(o2==this){
            itsTitlePanel.setTitlePaneColor(Color.lightGray);
        }
        else{
            itsTitlePanel.setTitlePaneColor(Color.white);
        }
    }

    public void draw() {
    }
}
