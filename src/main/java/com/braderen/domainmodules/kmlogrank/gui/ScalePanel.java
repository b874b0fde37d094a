package com.braderen.domainmodules.kmlogrank.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Horizontal scale with draggable pointer images. Pointer x positions are held as Integer pixels
 * in itsImageX, and itsCurrent indexes the selected one, or -1 when none is selected. Subclasses
 * supply the image loader, the images and the mapping from pixel to value.
 */
public abstract class ScalePanel extends JPanel implements MouseListener,
        MouseMotionListener {

    protected ClassLoader itsImageLoader;
    //Default minimum scale position from boundary
    protected final int MIN_SCALE_POSITION = 20;

    //minimum position of image in pixel

    protected int itsMinImagePosition = 0;

    //fix scale size
    protected int itsScaleWidth = 500;
    //fix Y position for image
    protected int itsImageY = 40 + 4;
    //Y position for Scale
    protected final int itsY = 40;
    //Interval size
    protected int itsTotalInterval = 10;
    //calculate pixel between two linealong scale
    protected int itsPixelBtwInterval;
    //Selected Poniter image
    protected Image itsSelectedImage;
    //Poniter image
    protected Image itsImage;
    //Scale end markers value X position
    protected List itsImageX;
    //current selected pointer number
    protected int itsCurrent = -1;
    //Pointer image width
    protected int itsImageWidth;
    //Pointer image height
    protected int itsImageHeight;
    //Indicate whether mouse is pressed or not
    protected boolean isPressed = false;
    //Tick string
    protected final String TICK_MARK = "|";
    //String to display the value at pointer position
    //e.g value: 100
    protected String itsLabelString;
    //String to display the current scale ID
    //e.g ds-1, dp-2
    protected String itsScaleLabel = "";
    //decimal format
    protected DecimalFormat itsDecimalFormat;
    //Number of Max allowed poniters
    public int itsMaxNumberOfPointer = 9;
    //indicate wheteher the pointer is changed or not
    protected boolean isChanged = true;
    //whether the panel's state is valid
    protected boolean isValid = true;
    //Variable name
    protected String itsVariableName;
    protected int itsMaxAllowedPixel;

    public ScalePanel(String variableName) {
        super();
        itsVariableName = variableName;

        setPreferredSize(new Dimension(550, 50));
    }

    /**
     * Read-and-clear: returns true once after any change, then false until the next change. It
     * starts true, so the first call reports a change.
     */
    public boolean isPointerPositionChanged() {
        boolean flag = isChanged;
        isChanged = false;
        return flag;
    }

    protected Image getImage(boolean flag) {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Image image;
        if (flag) {
            image = toolkit.getImage(itsImageLoader
                    .getResource("images/SelectedPointer.gif"));
        } else {
            image = toolkit.getImage(itsImageLoader
                    .getResource("images/Pointer.gif"));
        }

        return image;
    }

    //remove all pointer
    public boolean removeAllPointer() {
        // Returns false when there is nothing to remove, so callers can tell whether anything
        // changed.
        if (itsImageX == null) {
            return false;
        }
        if (itsImageX.size() == 0) {
            return false;
        }
        isChanged = true;
        itsImageX = new ArrayList();
        itsCurrent = -1;
        itsScaleLabel = "";
        repaint();
        return true;
    }

    //remove selected pointer
    public boolean removePointer() {
        if (itsImageX == null) {
            return false;
        }
        //no pointer to remove
        if (itsImageX.size() == 0) {
            return false;
        }
        isChanged = true;
        itsImageX.remove(itsCurrent);
        //reset itsCurrent after removal
        if (itsImageX.size() > 0) {
            itsCurrent = 0;
            setLabelValue();
        } else {
            itsImageX = new ArrayList();
            itsCurrent = -1;
            itsScaleLabel = "";
        }
        repaint();
        return true;

    }

    //Set the label value of dose, volume as per pointer positino

    protected  abstract void  setLabelValue();


    //Check whether pointer exists or not
    public boolean hasPointers() {
        if (itsImageX == null) {
            return false;
        }
        if (itsImageX.size() == 0) {
            return false;
        }
        return true;
    }

    //return the dose value of selected pointer
    //that is the position on the scale of selected pointer
    public abstract double[] getPointerPosition();

    public abstract boolean isPointerCanAdd();

    public abstract void setPointerPositionList(double [] pointerList);

    //return whether the allowed number of poniter is achived or not
    public boolean isMaxPoiniter() {
        // Returns false only when exactly itsMaxNumberOfPointer pointers exist. It returns true
        // otherwise, including when the list is null.
        if (itsImageX == null) {
            return true;
        }
        if (itsImageX.size() == itsMaxNumberOfPointer) {
            return false;
        }
        return true;
    }

    //set the Max number of pointer
    public void setMaximunPointer(int value) {
        itsMaxNumberOfPointer = value;
    }

    //add pointers
    public void addPointer() {
        //To handle the pointer posotion, if atn top left corner
        for (int i = 0; i < itsImageX.size(); i++) {
            if (((Integer) itsImageX.get(i)).intValue() == itsMinImagePosition) {
                return;
            }
        }

        if (itsImageX.size() == itsMaxNumberOfPointer) {
            return;
        }
        itsImageX.add(new Integer(itsMinImagePosition));
        // The new pointer becomes the selected one.
        itsCurrent = itsImageX.size() - 1;
        isChanged = true;
        setLabelValue();
        repaint();
    }

    public boolean isValid() {
        return isValid;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(Color.lightGray);
        g.fill3DRect(21, itsY, itsScaleWidth, 5, true);
        g.setColor(Color.gray);
        g.draw3DRect(21, itsY, itsScaleWidth, 5, false);
        g.setColor(Color.black);

        //To get the width of Image
        itsImageWidth = itsImage.getWidth(this);
        itsImageHeight = itsImage.getHeight(this);
        // Computed once, as soon as the image width is known; getWidth returns -1 while the image
        // is still loading. For example, a width of 11 gives 20 - 5 + 1 = 16. The pointer is
        // lifted so its bottom meets the top of the bar.
        if(itsMinImagePosition==0 && itsImageWidth!=-1) {
            itsMinImagePosition = MIN_SCALE_POSITION-itsImageWidth/2+1;
            itsImageY = itsY - itsImageHeight;
        }
        g.drawString(itsLabelString + itsScaleLabel, itsScaleWidth / 3, 105);

        if (itsImageX == null) {
            return;
        }
        for (int i = 0; i < itsImageX.size(); i++) {
            int x = ((Integer) itsImageX.get(i)).intValue();

            if (itsCurrent == i) {
                g.drawImage(itsSelectedImage, x, itsImageY, this);
            } else {
                g.drawImage(itsImage, x, itsImageY, this);
            }
        }
    }

    public void mouseClicked(MouseEvent arg0) {
    }

    public void mouseEntered(MouseEvent arg0) {
    }

    public void mouseExited(MouseEvent arg0) {
    }

    public void mousePressed(MouseEvent m) {
        int x = m.getX();
        int y = m.getY();
        // Only a plain left press counts. Any extra modifier makes the mask differ.
        if (m.getModifiers() != InputEvent.BUTTON1_MASK) {
            return;
        }
        for (int i = 0; i < itsImageX.size(); i++) {
            int x1 = ((Integer) itsImageX.get(i)).intValue();
            // Hit test on the image bounding box. The first pointer hit becomes selected and
            // starts a drag.
            if (x >= x1 && x <= x1 + itsImageWidth) {
                if (y >= itsImageY && y <= itsImageY + itsImageHeight) {
                    isPressed = true;
                    itsCurrent = i;
                    setLabelValue();
                    repaint();
                    return;
                } else {
                    isPressed = false;
                }
            } else {
                isPressed = false;
            }
        }// end of for loop
        repaint();
    }

    public abstract void mouseReleased(MouseEvent m);


    public void mouseDragged(MouseEvent m) {
        int x = m.getX();
        if (isPressed) {
            x = m.getX();
            // The new x is kept only within [itsMinImagePosition, itsMinImagePosition +
            // itsScaleWidth]. Outside that range the pointer stays put, but isChanged is still
            // set. For example, with a minimum of 16, x = 100 gives 92.
            int temp = x - itsMinImagePosition / 2;
            if (temp >= itsMinImagePosition
                    && temp <= itsMinImagePosition + itsScaleWidth) {
                itsImageX.set(itsCurrent, new Integer(temp));
                setLabelValue();
            }
            isChanged = true;
        }
        repaint();
    }

    public void mouseMoved(MouseEvent arg0) {
    }


}
