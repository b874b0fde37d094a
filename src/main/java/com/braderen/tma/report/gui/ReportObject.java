/*
 * Records the position, size and sequence number of one shape drawn on a report pane, keeping the
 * bounds also as a Rectangle for hit testing.
 */
package com.braderen.tma.report.gui;

import java.awt.Rectangle;

public class ReportObject {

	int itsStartX=0;
	int itsStartY=0;
	int itsWidth=0;
	int itsHeight=0;
	int itsSeqNumber=0;
	 
	 Rectangle itsRectangle=new Rectangle();
	
	public ReportObject(int startX,int startY,int width,int height,int seqNumber){
		itsStartX=startX;
		itsStartY=startY;
		itsWidth=width;
		itsHeight=height;
		itsSeqNumber=seqNumber;
	
		itsRectangle.x=startX;
		itsRectangle.y=startY;
		itsRectangle.width=width;
		itsRectangle.height=height;
	}
	
	
	/**
	 * Returns the stored Rectangle itself, so changing it changes these bounds.
	 */
	public Rectangle getBounds(){
		return itsRectangle;
	}
	
	public int getSeqNumber(){
		return itsSeqNumber;
	}
}
