package com.braderen.domainmodules.kmlogrank.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.utility.MathUtility;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * the class implements the scale control to be used when strata varible used
 * to group anaylsis is of integer type
 */

public class IntegerScalePanel extends ScalePanel {
    /**the value to start the scale*/
    private int scaleStart;

    /**interval value for the scale*/
    private int scaleStep;

    /**step between two neighbouring values of the scale*/
    private final int minIntervalStep = 1;

    /**maximum number of pixels by which the scale width
     * may be widened to fit the intervals
     */
    private final int maxSnapGap = 15;

    /**maximum ratio of the remaining gap to the pixels of one interval
     * for which extra intervals are added
     */
    private final int maxSnapRatio = 25;

    /**value to  be shown at the end of the scale*/
    private int scaleEnd;

    /**inti the postion of pointers. to be used in reset at the time of
     * initialization
     */
    private double[] pointerPositions;

    public IntegerScalePanel(int start, int end, String label){
        // An empty array means there are no pointers to restore on the first paint.
        this(new double[0], start, end, label);
    }

    public IntegerScalePanel(double[] pointerPositions, int start, int end,
            String label){
        super(label);
        this.pointerPositions  = pointerPositions;
        initPanel();
        setScale(start,end);
    }

    private void initPanel(){
        itsImageLoader=this.getClass().getClassLoader();
        setBackground(Color.white);
        itsDecimalFormat = new DecimalFormat();
        itsDecimalFormat.setMaximumFractionDigits(0);
        itsSelectedImage=getImage(true);
        itsImage=getImage(false);
        addMouseMotionListener(this);
        addMouseListener(this);
        itsImageX=new ArrayList();
        itsLabelString = LabelBundle.getValue("KM_LOG_RANK_SCALE_LBL_WITH_VALUE");
    }


    /**
     * Pixels are sorted first, so values come back in ascending order. Reading them clears
     * isChanged, which lets the dialog skip reruns until a pointer moves again.
     */
    public double[] getPointerPosition(){
        if(itsImageX== null) return null;

        List imageXPoints = new ArrayList(itsImageX);
        Collections.sort(imageXPoints);
        double[] groupPoints = new double[imageXPoints.size()];

        for(int index = 0; index<imageXPoints.size(); index++)
                    groupPoints[index]=round(pixelToValue(
                    ((Integer)(imageXPoints.get(index))).intValue()));
        isChanged = false;
        return groupPoints;
    }

    public boolean isPointerCanAdd(){
        boolean isValid = true;
        if(itsImageX== null) return true;
        for(int index = 0; index < itsImageX.size(); index++){
            if(pixelToValue(((Integer)itsImageX.get(index)).intValue()) ==
            scaleStart){
                isValid = false;
                break;
            }
        }
        return isValid;
    }

    /**
     * With itsMinImagePosition 20, itsPixelBtwInterval 30, scaleStart 5 and step 1, pixel 80 is 2
     * intervals in and gives 7; pixel 94 is about 2.47 in and also gives 7.
     */
    private int pixelToValue(int pixel){
        double localRange = ((double)(pixel-itsMinImagePosition))/itsPixelBtwInterval;
        return round( (scaleStart + ((localRange * scaleStep))));
    }

    /**sets the scale
     *@param start the value to be displayed at the begining of the scale
     *@param end the value to be displayed at the end of the sclae
     *
     *the start and end values are rounded before the scale is set up,
     *so that the scale always shows integer values.
     */
    public void setScale(int start, int end){
        scaleStart= round(start);
        scaleEnd = round(end);
        // Equal ends give a zero interval; rejecting it here also keeps the divisions by
        // itsTotalInterval below from seeing zero.
        if(scaleStart == scaleEnd){
            isValid = false;
            return;
        }
        // difference of high and low
        itsTotalInterval =scaleEnd-scaleStart ;

        // More intervals than half the width would leave fewer than 2 pixels per interval.
        if(itsTotalInterval> itsScaleWidth/2){
            isValid = false;
            return;
        }
        scaleStep = minIntervalStep;

        // Example, width 400 and 7 intervals: gap 1, 57 px each; 7 - 1 = 6 is within maxSnapGap,
        // so the width grows to 406 and each interval gets 58 px. Width 400 and 130 intervals: gap
        // 10, 3 px each; growing by 120 is too much, but 10 / 3 = 3 extra intervals fit, giving
        // 133 intervals over 399 px.
        int gap = itsScaleWidth % itsTotalInterval,
            pixelEachInterval = itsScaleWidth / itsTotalInterval;

        //adujust scale width to the multiple of actual interval
        //function divides for interval

        if(itsTotalInterval - gap <= maxSnapGap && gap != 0)
            itsScaleWidth += itsTotalInterval - gap;
        else
         //if this portin reached, gap is either 0 or gap is less than
         //scale interval.
        // re adjustment of number of scale interval for fractional scale
            if((gap / pixelEachInterval) <= maxSnapRatio
            && gap >= pixelEachInterval)
                itsTotalInterval += gap/pixelEachInterval;

        //now the adjustemet of remaining gap if gap still there
         //by the introduction of above two opertions
        gap = itsScaleWidth % itsTotalInterval;
        itsScaleWidth -= gap;
        // itsMaxAllowedPixel uses scaleEnd - scaleStart rather than itsTotalInterval, so pointers
        // stop at scaleEnd even when extra ticks run past it; 7 intervals of 58 px give 407.
        itsPixelBtwInterval =  itsScaleWidth/ itsTotalInterval;

        //used in snapping in the turing pionts
        itsMaxAllowedPixel = Math.round((scaleEnd-scaleStart) *
                itsPixelBtwInterval/scaleStep) + 1;
    }


    /**writes the scliding scale atore euqal intervval to position the pointers
     *used the scalStep to calculate the equivalent value
     */
    public void paintComponent(Graphics g){
        super.paintComponent(g);

        // Stored positions are restored only once, then cleared so later paints keep the pointers
        // the user has moved; repaint draws the restored ones.
        if(pointerPositions.length != 0){
            restorePointers();
            pointerPositions = new double[0];
            repaint();
        }
        // figure out the x axis locations
         int height = 0;
         for (int line =0; line< itsTotalInterval+1; line++)
            g.drawString("|",20 + line * itsPixelBtwInterval,55);

        //diff interval of label display
        if(itsTotalInterval <= 10){
            // Up to 10 intervals every tick is labelled, beyond that only the first and last;
            // labels sit 7 px left of their tick.
            for(int label = 0; label< itsTotalInterval+1; label++)
                g.drawString(MathUtility.format(scaleStart + label * scaleStep ,0),
                20 + label * itsPixelBtwInterval -7,70);
        }
        else{
            g.drawString(MathUtility.format(scaleStart + height * scaleStep,0),20 + height
                        * itsPixelBtwInterval -7,70);
            height=itsTotalInterval;
            g.drawString(MathUtility.format(scaleStart + height * scaleStep,0),
            20 + height * itsPixelBtwInterval -7,70);
        }
    }// end paint component

    /**
     * Snaps an x position to a tick while keeping it within itsMaxAllowedPixel of
     * itsMinImagePosition.
     */
    public int nearestTickerPosition(int xPosition) {

        boolean exceed = false;
        // find the no of pixels
        int pixeldiff = Math.abs(itsMinImagePosition - xPosition);
        if(pixeldiff > itsMaxAllowedPixel){
            JOptionPane.showMessageDialog(this,
                    MessageBundle.getValue("SCALE_MAX_LIMIT") + scaleEnd + ".",
                    ProdApplication.APP_NAME,
                    JOptionPane.INFORMATION_MESSAGE);
            pixeldiff = itsMaxAllowedPixel;
            exceed = true;
        }
        // itsPixelBtw is based on the scaleWidth
        int diff = round(pixeldiff/itsPixelBtwInterval);
        // confirm with the exact diff including the front blank space
        if((pixeldiff - diff * itsPixelBtwInterval < (itsPixelBtwInterval/2)))
            xPosition = diff * itsPixelBtwInterval + 20 -
                        itsMinImagePosition/2 + 1;
        else {
            xPosition = (diff + 1) * itsPixelBtwInterval +
                        20 -
                        itsMinImagePosition/2 + 1;
            int valuesFinal = Math.abs(itsMinImagePosition - xPosition);
            // Rounding up to the next tick can pass the limit, in which case the lower tick is
            // used and the message is not repeated.
            if(valuesFinal > itsMaxAllowedPixel){
                if(!exceed)
                    JOptionPane.showMessageDialog(this,
                    MessageBundle.getValue("SCALE_MAX_LIMIT") + scaleEnd + ".",
                    ProdApplication.APP_NAME,
                    JOptionPane.INFORMATION_MESSAGE);
                pixeldiff = itsMaxAllowedPixel;
                xPosition =diff * itsPixelBtwInterval + 20 -
                        itsMinImagePosition/2 + 1;
            }
        }
        return xPosition;
    }

    /**
     * Snapping can land the dragged pointer on another pointer's pixel; that other pointer is
     * dropped, and itsCurrent moves back when an earlier index goes so it still names the dragged
     * pointer.
     */
    public void mouseReleased(MouseEvent e) {
        if(isPressed){
            int pos = nearestTickerPosition(
                    ((Integer)itsImageX.get(itsCurrent)).intValue());
            itsImageX.set(itsCurrent,new Integer(pos));
            for(int index =0; index < itsImageX.size(); index++){
                if(index!=itsCurrent &&
                ((Integer)itsImageX.get(index)).intValue() ==
                ((Integer)itsImageX.get(itsCurrent)).intValue()){
                    itsImageX.remove(index);
                    if(itsCurrent > index)
                        itsCurrent --;
                }
            }
            setLabelValue();
        }
        isPressed = false;
        repaint();
    }

    protected void setLabelValue(){
        itsScaleLabel = new StringBuffer(
                String.valueOf(round( pixelToValue(
                ((Integer)itsImageX.get(itsCurrent)).intValue()) ))).toString();
    }

     /**converts the value to the rounded value.*/
     int round(double value){
         // Formats with no fraction digits and parses the text back; any failure gives 0.
         try{
         return MathUtility.parseStringToIntInEnglish(
                 MathUtility.format(itsDecimalFormat.format(value),0));
         }catch(Exception e){
             return 0;
         }
     }

     // method to find equivalent pixel value for a value
     private int valueToPixel(double value){
         // the distance from beginig of scale
         // totla pixels = itsPixel between interval
         // step interval + 1
        int pixel = (int)(( value - scaleStart) / scaleStep * itsPixelBtwInterval);
        // Inverse of pixelToValue; the cast above drops any fraction of a pixel.
        pixel = pixel + itsMinImagePosition;
        return pixel;
     }

     /**
      * Only called with a non-empty array, so the first pointer exists when it is selected for the
      * label.
      */
     private void restorePointers(){
         itsImageX = new ArrayList();
         for(int index = 0; index<pointerPositions.length; index++){
             double pos = pointerPositions[index];
             itsImageX.add(new Integer(valueToPixel(pos)));
         }
         itsCurrent = 0;
         setLabelValue();
     }

     /**
      * Takes effect on the next paint, and only when the array is non-empty.
      */
     public void setPointerPositionList(double[] pointerList){
         pointerPositions  = pointerList;
     }
} // end of class
