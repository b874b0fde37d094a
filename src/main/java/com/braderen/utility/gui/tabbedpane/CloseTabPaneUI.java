package com.braderen.utility.gui.tabbedpane;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Draws a close box at the right end of each tab; a click inside the box removes that tab. Tabs
 * are widened by the box, and their label is shifted left to make room for it.
 */
public class CloseTabPaneUI extends BasicTabbedPaneUI{

	static final int BOX=10;
	static final int GAP=4;

	MouseListener itsCloseListener;

	protected int calculateTabWidth(int tabPlacement,int tabIndex,FontMetrics metrics){
		return super.calculateTabWidth(tabPlacement,tabIndex,metrics)+BOX+GAP;
	}

	protected int getTabLabelShiftX(int tabPlacement,int tabIndex,boolean isSelected){
		return super.getTabLabelShiftX(tabPlacement,tabIndex,isSelected)-(BOX+GAP)/2;
	}

	protected void paintTab(Graphics g,int tabPlacement,Rectangle[] rects,int tabIndex,Rectangle iconRect,Rectangle textRect){
		super.paintTab(g,tabPlacement,rects,tabIndex,iconRect,textRect);

		Rectangle r=closeBox(rects[tabIndex]);
		g.setColor(Color.black);
		g.drawRect(r.x,r.y,r.width,r.height);
		g.drawLine(r.x+2,r.y+2,r.x+r.width-2,r.y+r.height-2);
		g.drawLine(r.x+r.width-2,r.y+2,r.x+2,r.y+r.height-2);
	}

	/**
	 * setUI uninstalls and installs again, so the listener is removed in uninstallListeners.
	 */
	protected void installListeners(){
		super.installListeners();
		itsCloseListener=new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				int i=tabForCoordinate(tabPane,e.getX(),e.getY());
				if(i!=-1 && closeBox(getTabBounds(tabPane,i)).contains(e.getX(),e.getY())){
					tabPane.remove(i);
				}
			}
		};
		tabPane.addMouseListener(itsCloseListener);
	}

	protected void uninstallListeners(){
		tabPane.removeMouseListener(itsCloseListener);
		super.uninstallListeners();
	}

	private Rectangle closeBox(Rectangle aTab){
		return new Rectangle(aTab.x+aTab.width-BOX-GAP,aTab.y+(aTab.height-BOX)/2,BOX,BOX);
	}
}
