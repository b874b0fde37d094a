/*
 * Paints six coloured shapes (line, filled rectangle, two filled ovals, filled rounded rectangle,
 * line) in a three-by-two grid on a fixed 281 by 226 panel, each labelled with the pane number
 * itsCount. The first paint records each shape's bounds as a ReportObject. A click notifies the
 * shared observable with this pane and, if it lands inside a recorded shape, stores that shape's
 * sequence number and repaints with a black outline round it. As an observer of the same
 * observable, each pane recolours its own title panel held by TestEditors.
 */
package com.braderen.tma.report.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

public class ShapesObject extends JPanel implements MouseListener,Observer,DataPane{

    final int maxCharHeight = 15;
    final Color itsBGColor = Color.lightGray;
    Color itsFGColor = Color.black;

    public int itsCount;
    ArrayList itsAllEditorList;

    ArrayList itsReportObjectList=new ArrayList();

    /**
     * One flag per shape, set once it is added to itsReportObjectList so repaints add no
     * duplicates; because the first paint adds shapes 0 to 5 in order, list index equals sequence
     * number, which the outline drawing relies on.
     */
    boolean objectList[]=new boolean[10];
    /**
     * One-shot flag: a click inside a shape sets it, the next paint draws the outline and clears
     * it, and leaving the panel also clears it.
     */
    boolean select=false;
    boolean isSelect=false;

    TestEditors itsTestEditor;

    TitlePanel itsTitlePanel;

    /**
     * Sequence number of the last clicked shape; -1 until a click hits one, and read only while
     * select is true.
     */
    int diff=-1;
    static boolean itsNextLine=false;

    Observable itsTestEditors;

    int itsTopPanelSize=0;

    private Observer itsObserver;

    int gridWidth;
    int gridHeight;
    Rectangle aRect;

    public ShapesObject(int anInt,Observable innerObservable,TestEditors aTestEditor) {

        for(int i=0;i<10;i++){
            objectList[i]=false;
        }

        itsCount=anInt;

        itsTestEditors = innerObservable;
        this.itsTestEditors.addObserver(this);
        itsTestEditors=innerObservable;
        itsTestEditor=aTestEditor;
        setBackground(Color.white);
        addMouseListener(this);
        setVisible(true);

        // Fixed size matching the 281 and 226 used for the grid in paintComponent.
        setPreferredSize(new Dimension(281,226));
	setMinimumSize(new Dimension(281,226));
	setMaximumSize (new Dimension(281,226));
    }

    public void paintComponent (Graphics g){

        super.paintComponent(g);
        Insets insets = getInsets();
        int size=281;
        int size1=226;

        // With zero insets: gridWidth 93, gridHeight 113, x and y 3, labels at baseline 106,
        // shapes 87 wide and 88 high.
        gridWidth = size / 3;
        gridHeight = size1 / 2;

        int x = insets.left + 3;

        int y = insets.top + 3;

        int xOffset = x;
        int yOffset = y;
        int valueX = gridHeight - 7;
        int valueWidth = gridWidth - 2 * x;
        int valueHeight = valueX - maxCharHeight - y;
        g.setColor(Color.black);

        g.drawLine(xOffset, yOffset + valueHeight -1, xOffset + valueWidth, yOffset);
        ReportObject line=new ReportObject(xOffset,yOffset,valueWidth,valueHeight,0);
        g.drawString("drawLine"+itsCount, xOffset, valueX);
        xOffset += gridWidth;
        if(!objectList[0]){
            itsReportObjectList.add(line);
            objectList[0]=true;
        }
        g.setColor(Color.red);

        g.drawRect(xOffset, yOffset, valueWidth, valueHeight);

        g.fillRect(xOffset, yOffset, valueWidth, valueHeight);
        ReportObject rect=new ReportObject(xOffset,yOffset,valueWidth,valueHeight,1);
        g.drawString("drawRect"+itsCount, xOffset, valueX);
        xOffset += gridWidth;
        if(!objectList[1]){
            itsReportObjectList.add(rect);
            objectList[1]=true;
        }

        g.setColor(Color.blue);

        g.drawOval(xOffset, yOffset, valueWidth, valueHeight);

        g.fillOval(xOffset, yOffset, valueWidth, valueHeight);
        ReportObject oval=new ReportObject(xOffset,yOffset,valueWidth,valueHeight,2);
        g.drawString("drawOval"+itsCount, xOffset, valueX);
        xOffset += gridWidth;
        if(!objectList[2]){
            itsReportObjectList.add(oval);
            objectList[2]=true;
        }

        g.setColor(Color.orange);

        // Second row: after three column steps, subtracting 3 * gridWidth returns to the first
        // column, and 2 * gridHeight - 113 adds 113, one row down; the next two shapes land in
        // columns two and three.
        g.drawOval(xOffset-(3*gridWidth), yOffset+(2*gridHeight-113), valueWidth, valueHeight);

        g.fillOval(xOffset-(3*gridWidth), yOffset+(2*gridHeight-113), valueWidth, valueHeight);
        ReportObject ovalAgain=new ReportObject(xOffset-(3*gridWidth),yOffset+(2*gridHeight-113),valueWidth,valueHeight,3);
        g.drawString("drawOvalAgain"+itsCount, xOffset-(3*gridWidth), valueX+(2*gridHeight-113));
        xOffset += gridWidth;
        if(!objectList[3]){
            itsReportObjectList.add(ovalAgain);
            objectList[3]=true;
        }

        g.setColor(Color.magenta);

        g.drawRoundRect(xOffset-(3*gridWidth), yOffset+(2*gridHeight-113), valueWidth, valueHeight, 5, 5);

        g.fillRoundRect(xOffset-(3*gridWidth), yOffset+(2*gridHeight-113), valueWidth, valueHeight, 5, 5);
        ReportObject roundRect=new ReportObject(xOffset-(3*gridWidth),yOffset+(2*gridHeight-113),valueWidth,valueHeight,4);
        g.drawString("drawRoundRect"+itsCount, xOffset-(3*gridWidth), valueX+(2*gridHeight-113));
        xOffset += gridWidth;
        if(!objectList[4]){
            itsReportObjectList.add(roundRect);
            objectList[4]=true;
        }

        g.setColor(Color.red);

        g.drawLine(xOffset-(3*gridWidth), yOffset+(2*gridHeight-113) + valueHeight -1, xOffset - (3*gridWidth) + valueWidth, yOffset+(2*gridHeight-113));
        ReportObject otherLine=new ReportObject(xOffset-(3*gridWidth),yOffset+(2*gridHeight-113),valueWidth,valueHeight,5);
        g.drawString("drawLine"+itsCount, xOffset-(3*gridWidth), valueX+(2*gridHeight-113));
        xOffset += gridWidth;
        if(!objectList[5]){
            itsReportObjectList.add(otherLine);
            objectList[5]=true;
        }

        // Outlines the clicked shape, looked up by its sequence number, in black.
        if(select){
            g.setColor(Color.black);
            g.drawRect(((ReportObject)itsReportObjectList.get(diff)).itsStartX, ((ReportObject)itsReportObjectList.get(diff)).itsStartY, ((ReportObject)itsReportObjectList.get(diff)).itsWidth, ((ReportObject)itsReportObjectList.get(diff)).itsHeight);
            select=false;
        }
    }

    public void mousePressed(MouseEvent e){
    }

    public void mouseReleased(MouseEvent e){
    }

    public void mouseEntered(MouseEvent e){
    }

    public void mouseExited(MouseEvent e){
        select=false;
    }

    public void mouseClicked(MouseEvent e){

        isSelect=true;

        // Notifies before the hit test, so every observer's title panel updates even when the
        // click misses all shapes.
        itsTestEditors.notifyObservers(this);

        for(int i=0;i<itsReportObjectList.size();i++){

            aRect=((ReportObject)itsReportObjectList.get(i)).getBounds();

            // The shape cells do not overlap, so at most one matches.
            if(aRect.contains(e.getX(), e.getY())){
                select=true;
                diff=((ReportObject)itsReportObjectList.get(i)).getSeqNumber();
                repaint();
            }
        }
    }

    /**
     * Reacts to any pane's notification: light gray title when the notifying ShapesObject has this
     * pane's number, white when the argument is not a ShapesObject, unchanged for another
     * ShapesObject. itsTopPanelList must hold an entry at itsCount.
     */
    public void update(Observable o1,Object o2){

        itsTitlePanel=(TitlePanel)itsTestEditor.itsTopPanelList.get(itsCount);

        if(o2 instanceof ShapesObject){

            if(((ShapesObject)o2).getID()==itsCount){

                itsTitlePanel.setTitlePaneColor(Color.lightGray);
            }
        }

        else{

            itsTitlePanel.setTitlePaneColor(Color.white);
        }
    }

    public void draw() {
    }

    public int getID() {
        return itsCount;
    }
}
