/*
 * Presents parallel arrays as one series of horizontal bars for a JFreeChart plot: item i spans
 * xStart[i] to xEnd[i] at height yValues[i], which serves as both start and end y. The arrays are
 * kept by reference, so later changes to them show up in the chart, and the getters return those
 * same arrays. Left and right children lists, a node map and a cluster list travel with the data
 * for callers. The map and cluster list are public fields this class never sets, so they are null
 * until assigned.
 */
package com.braderen.commons.graph;

import java.util.ArrayList;
import java.util.HashMap;

import org.jfree.data.general.DatasetChangeListener;
import org.jfree.data.xy.AbstractIntervalXYDataset;
import org.jfree.data.xy.IntervalXYDataset;

public class SimpleIntervalXYDataset extends AbstractIntervalXYDataset implements IntervalXYDataset
{
    
    public  Double[] xStart;

    public Double [] xEnd; 
    
    public Double[] yValues;
    
    private Double[] xMid;
    
    private ArrayList itsLeftChildrenList;
    private ArrayList itsRightChildrenList;
    public HashMap itsNodeMap;
    public ArrayList itsClusterList;
    private int itsPatientCount;
    
    public SimpleIntervalXYDataset(Double[] startArray, Double[] yArray, Double[] endArray, ArrayList lArray,ArrayList rArray,int patCount)
    {
       
      xStart = startArray;
      yValues = yArray;
      xEnd = endArray;
      itsLeftChildrenList = lArray;
      itsRightChildrenList = rArray;
      itsPatientCount = patCount;
    }
    
    public HashMap getMap(){
        
        return itsNodeMap;
    }

    public ArrayList getClusterList(){
        
        return itsClusterList;
    }
    /**
     * Returns the number of series in the dataset.
     *
     * @return the series count
     */
    public int getSeriesCount() {
        // A single series keyed Cluster, so every getter ignores its series argument.
        return 1;
    }

    /**
     * Returns the key for a series.
     *
     * @param series  the series (zero-based index).
     *
     * @return the key for the series.
     */
    public Comparable getSeriesKey(int series)
    {
        return "Cluster";
    }
    
    public int getItemCount(int series)
    {
        // There is one item fewer than the patient count, so with 10 patients items 0 to 8 are
        // read and each array needs at least 9 entries.
        return itsPatientCount-1;
    }
    
    public int getCutItemCount(int series){
        return 3;
    }
    
    public Number getX(int series, int item)
    {
         // x is the interval start, not its midpoint.
         return xStart[item];
    }
    
    public Number getCutX(int series, int item)
    {
         return xStart[item];
    }
    
    public Number getY(int series, int item)
    {
         return yValues[item];
    }
    
    public Number getCutY(int series, int item)
    {
         return yValues[item];
    }
    
     public Number getStartX(int series, int item) {
        return xStart[item];
    }
    
     public Number getEndX(int series, int item) {
        return xEnd[item];
    }
    
     public Number getStartY(int series, int item) {
        return yValues[item];
    }
    
     public Number getEndY(int series, int item) {
        return yValues[item];
    }
     
     /**
      * With empty bodies, registrations are dropped, so no listener hears about changes to this
      * dataset.
      */
     public void addChangeListener(DatasetChangeListener listener) {

     }
     
     public void removeChangeListener(DatasetChangeListener listener) {
         
     }
     
     public Double[] getXValues(){
        
         return xStart;
     }
     
      public Double[] getXEnd(){
        
         return xEnd;
     }
      
      public Double[] getYValues(){
        
         return yValues;
     }
      
      public ArrayList getLeftChildrenList(){
        return itsLeftChildrenList;
    }

    /**
     * Returns the right children list.
     *
     * @return The right children list.
     */
    public ArrayList getRightChildrenList(){
        return itsRightChildrenList;
      }
      

}
