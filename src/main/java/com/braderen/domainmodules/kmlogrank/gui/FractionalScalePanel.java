package com.braderen.domainmodules.kmlogrank.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * This class used to create a scale panel with fractional values
 * between a minimum and a maximum. The scale shows at most
 * 10 intervals; if a pointer is dragged beyond the maximum it shows
 * the maximum limit message and moves the pointer back.
 * 
 * FractionalScalePanel.java
 * 
 * 
 */
public class FractionalScalePanel extends ScalePanel
{	
	/** The min value. */
	private double minValue;
	
	/** The interval. */
	private double interval; 
	
	/** The precision. */
	private final double precision = 0.001;
	
	/** The max allowed no of intervals. */
	private final int maxIntervals = 10; 
	
	/** The max Value. */
	private double maxValue;
	
	/** The pointer value. */
	private double[] pointerValues;
	
	/**
	 * Instantiates a new fractional scale panel.
	 * 
	 * @param min the min
	 * @param max the max
	 * @param title the title
	 */
	public FractionalScalePanel(double min, double max,String title)
	{
		// With an empty pointer array, paint builds no pointers.
		this(new double[0],min,max,title);
	}
	/**
	 * Constructor initializes the panel and sets the scale.
	 * 
	 * @param pnter the pointer values
	 * @param min the min
	 * @param max the max
	 * @param title the title
	 */
	public FractionalScalePanel(double[] pnter, double min, double max,String title)
	{
		super(title);
		pointerValues =pnter;
		// round uses itsDecimalFormat, which initPanel creates; setScale before it would round
		// every value to 0.
		initPanel();
		setScale(min,max);
	}

	/**
	 * Init panel gets the images and initialize scale variables.
	 */
	private void initPanel()
	{
		itsImageLoader = this.getClass().getClassLoader();
		setBackground(Color.white);
		
		// Three fraction digits match the 0.001 precision used for rounding.
		itsDecimalFormat = new DecimalFormat("##0.000");
		itsDecimalFormat.setMinimumFractionDigits(3);
		itsDecimalFormat.setMaximumFractionDigits(3); 
		itsSelectedImage =getImage(true);
		itsImage =getImage(false);
		addMouseMotionListener(this);
		addMouseListener(this);
		itsImageX=new ArrayList();		
		itsLabelString=LabelBundle.getValue("KM_LOG_RANK_SCALE_LBL_WITH_VALUE"); 
	}		
	
	/**
	 * Gets the pointer position.
	 * 
	 * @return the pointer position
	 */
	public double[] getPointerPosition()
	{			
		if(itsImageX==null)
			return null;
		//sort image position
		List collection = new ArrayList(itsImageX);
		// Sorts a copy so the values come back ascending while itsImageX order and itsCurrent stay
		// unchanged.
		Collections.sort(collection);
		double[] data=new double[collection.size()];
		for(int i=0;i<collection.size();i++){			
			data[i]=pixelToValue(((Integer)collection.get(i)).intValue());
		}
		isChanged=false;
		return data;
	}
	
	/**
	 * Checks if is pointer can add.
	 * 
	 * @return false, 	if any one of the pointers is at min
	 * 	otherwise true
	 */
	public boolean isPointerCanAdd() 
	{
		if(itsImageX==null)
			return true;
		for(int i=0;i<itsImageX.size();i++)
		{
			// Exact comparison works because both sides went through round.
			if(pixelToValue(((Integer)itsImageX.get(i)).intValue()) == minValue)
			{
				return false;
			}
		}//for
		return true;		
	}

	/**
	 * Calculate display value according to the specified pixel position.
	 * 
	 * @param aValue the pixel position
	 * 
	 * @return display value for the specified pixel position
	 * 
	 */
	private double pixelToValue(int aValue)
	{			
		int intervalDistance = aValue -itsMinImagePosition;			
		// Example: min 0.5, interval 0.1, 40 pixels per interval, pointer 60 pixels past the start
		// gives 1.5 intervals, so 0.65.
		double interMul = (double)intervalDistance/itsPixelBtwInterval;			
		double value = minValue +(interMul * interval);
		return (round(value));
	}
	
	/**
	 * Set scale according to passed value.
	 * set 
	 * 	minValue=aMin
	 * 	maxValue=aMax
	 *	
	 * 	Calculate the interval between min and max.
	 *	If (max-min)/precision is less than 10 use it as the number of intervals,
	 *	otherwise use the maximum allowed number of intervals.
	 *
	 * @param aMin the a min
	 * @param aMax the a max
	 * 
	 */
	public void setScale(double aMin,double aMax)
	{
		minValue = round(aMin);
		maxValue = round(aMax);
		// Values equal after rounding, like 1.0001 and 1.0004, leave the scale invalid and the
		// other fields unchanged.
		if(minValue == maxValue){
			isValid=false;
			return;
		}	
		
		//a min that rounds to 0 without being 0 is not valid
		if (minValue!=aMin && minValue==0){
			isValid=false;
			return;
		}
		
		double diff=aMax-aMin;		
		// A span of 0.005 gives 5 intervals of 0.001; a span of 2 gives 2000, capped at 10.
		double tmp= round(diff/precision);
		if((int)tmp < maxIntervals)
			itsTotalInterval =(int)tmp;
		else
			itsTotalInterval = maxIntervals;	
		interval = diff/itsTotalInterval;
		interval=round(interval);

		double temp = diff/itsTotalInterval;
		// If rounding shrank the interval, one precision step is added so the last tick reaches
		// max: span 0.104 gives 0.0104, rounded to 0.010, raised to 0.011.
		if(temp>interval)interval=interval+precision;
		
		// Trims the width to a multiple of the interval count so ticks fall on whole pixels, e.g.
		// 305 becomes 300 at 30 pixels each; repeated calls never widen it again.
		int modu = itsScaleWidth % itsTotalInterval;			
		itsScaleWidth -= modu;
		itsPixelBtwInterval = itsScaleWidth/itsTotalInterval;
		// Pixel span from min to max plus one pixel of slack; pointers beyond it are pulled back
		// on release.
		itsMaxAllowedPixel = (int)Math.round((maxValue-minValue)*(itsPixelBtwInterval)/interval)+1;			
	}	
		
	/* (non-Javadoc)
	 * @see ScalePanel#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		// Pending values become pixel positions here, then are cleared so the conversion runs once
		// per setPointerPositionList call.
		if(pointerValues.length != 0)
		{
			rebuildPointers();
			pointerValues =new double[0];
			repaint();
		}
		
		for (int i=0;i< itsTotalInterval+1;i++){
			// Ticks start at x 20; the pull-back position in mouseReleased uses the same offset.
			g.drawString("|",20+(i)*itsPixelBtwInterval,55);
		}		
		for (int i=0;i< itsTotalInterval+1;i++){
			g.drawString(itsDecimalFormat.format(minValue+i*interval),20+(i)*itsPixelBtwInterval-7,70);
		}		
	}
	
	/* (non-Javadoc)
	 * @see ScalePanel#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e)
	{			
		if(isPressed)	
		{
			int position = ((Integer)itsImageX.get(itsCurrent)).intValue();
			if(Math.abs((itsMinImagePosition - position )) > itsMaxAllowedPixel) 
			{
				JOptionPane.showMessageDialog(this,MessageBundle.getValue("SCALE_MAX_LIMIT") + maxValue +"."
											,ProdApplication.APP_NAME,JOptionPane.INFORMATION_MESSAGE);						
				int updatePos = itsMaxAllowedPixel + 20 + 1 -(itsMinImagePosition/2);
				itsImageX.set(itsCurrent,new Integer(updatePos));					
			}	
			for(int i = 0;i<itsImageX.size();i++) 
			{	
				// A pointer left on the same pixel as the dragged one is removed, and itsCurrent
				// shifts down to keep the dragged pointer selected.
				if(i != itsCurrent && ((Integer)itsImageX.get(i)).intValue() == 
						((Integer)itsImageX.get(itsCurrent)).intValue())
				{	
					itsImageX.remove(i);
					if(itsCurrent > i)itsCurrent--;
				}
			}
			setLabelValue();
		}	
		isPressed=false;
		repaint();
	}	
	
	/* (non-Javadoc)
	 * @see ScalePanel#setLabelValue()
	 */
	protected void setLabelValue()
	{
		DecimalFormat decFormat = new DecimalFormat("0.0##");
		int position = ((Integer)itsImageX.get(itsCurrent)).intValue();
		double pixelValue = pixelToValue(position);
		itsScaleLabel = (new StringBuffer().append(decFormat.format(pixelValue))).toString();
	}
	
	/**
	 * Round.
	 * 
	 * @param a the a
	 * 
	 * @return the double
	 */
	double round(double a){
		try{
            // Formatting and parsing back cuts the value to three decimals; any failure yields 0.
            a = itsDecimalFormat.parse(itsDecimalFormat.format(a)).doubleValue();
        }
        catch(Exception exception){
            return 0D;
        }
        return a;	
	}
	/**
	 * Return the pixel position which corresponding to specified display value.
	 * 
	 * @param aVal the a val
	 * 
	 * @return the int
	 */
	private int valueToPixel(double aVal)
	{	
		// Inverse of pixelToValue, rounded to the nearest pixel: 0.65 with the example above lands
		// 60 pixels past the start.
		int value = (int)Math.round(((double)(aVal - minValue)/interval)*itsPixelBtwInterval)+itsMinImagePosition;			
		return value;
	}
	/**
	 * builds pixel position for pointer according to the array of 
	 * display value passed to scalepanel.
	 * This function is called from paint while pointer values are pending.
	 */
	private void rebuildPointers()
	{	
		itsImageX =new ArrayList();
		double[] points = pointerValues;		
		for(int i=0;i<points.length;i++){
			itsImageX.add(new Integer(valueToPixel(points[i])));
			
		}
		// Only reached with at least one value, so setLabelValue has a pointer at index 0.
		itsCurrent=0;
		setLabelValue();
	}
	/**
	 * Sets the pointer position list.
	 * This method will update the array of display values that pointers 
	 * need to show. The pixel positions are rebuilt at the next paint.
	 * 
	 * @param value the new pointer position list
	 */
	public void setPointerPositionList(double[] value)
	{
		// Only stored; getPointerPosition keeps the old positions until the next paint rebuilds
		// them.
		pointerValues =value;
	}
}
