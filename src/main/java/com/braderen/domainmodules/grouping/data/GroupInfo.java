package com.braderen.domainmodules.grouping.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *contains the cut point list and data point list for a cluster
 */
public class GroupInfo {
	/**
	 * Only the first constructor sets this list. Under the other two it stays null, and the
	 * cut-point methods then throw NullPointerException.
	 */
	private List itsCutPtsList;
	private double itsStartPoint;
	private double itsLastPoint;
	private ArrayList itsClusterList;
	private ArrayList itsOrderList;	
	private int itsPatientCount = 0;
	private int itsGroupInfoFor = 0;

	/**
	 * Values returned by getGroupingFor.
	 */
	public final static int GROUPING_FOR_KMLR = 0;
	public final static int GROUPING_FOR_HC = 1;
	public final static int GROUPING_FOR_SCATTER = 2;

	/**
	 * This is a constructor for the GroupInfo Class
	 * @param list is of type List
	 * @param startPoint is the starting point
	 * @param lastPoint is the ending point of the grouping
	 **/
	public GroupInfo(List list,double startPoint,double lastPoint) {
		itsStartPoint = startPoint;
		itsLastPoint = lastPoint;
		itsCutPtsList = list;
		// Sorts the caller's list in place and keeps that same list. All elements must be mutually
		// comparable, for example all Double, or sorting throws ClassCastException.
		Collections.sort(itsCutPtsList);
	}

	/**
	 * This is a constructor for the GroupInfo Class
	 * @param clusterList is of type ArrayList has the list of available Clusters
	 * @param orderList is of type ArrayList has the list of ordered Clusters
	 **/
	public GroupInfo(ArrayList clusterList, ArrayList orderList) {
		itsClusterList=clusterList;
		itsOrderList=orderList;
		// Only the constructors set the grouping kind. The cut-point constructor leaves the
		// default 0, which is GROUPING_FOR_KMLR.
		itsGroupInfoFor = GROUPING_FOR_HC;
		for(int i=0;i<clusterList.size();i++){			
			ArrayList group = (ArrayList )clusterList.get(i);
		}
	}

	/**
	 * This is a constructor for the GroupInfo Class
	 * @param clusterList is of type ArrayList has the list of available Clusters
	 **/
	public GroupInfo(ArrayList clusterList) {
		itsClusterList=clusterList;
		itsGroupInfoFor = GROUPING_FOR_SCATTER;
	}

	/**
	 * This method replaces the value passed with new Value
	 * @param value of type double
	 * @param newValue of type double
	 **/
	public void replaceCutPoint(double value,double newValue){			
		// remove(Object) drops only the first element equal to value, using Double.equals. If
		// value is not present, nothing is removed but newValue is still added.
		itsCutPtsList.remove(new Double(value));
		itsCutPtsList.add(new Double(newValue));
		// Re-sorting after each change keeps the cut points in ascending order for readers of
		// getCutPointList.
		Collections.sort(itsCutPtsList);
	}

	/**
	 * This method removes the value passed
	 * @param value of type double
	 **/
	public void removeCutpoint(double value){	
		itsCutPtsList.remove(new Double(value));
		Collections.sort(itsCutPtsList);
	}

	/**
	 * This method adds the value passed
	 * @param value of type double
	 **/
	public void AddCutpoint(double value){	
		itsCutPtsList.add(new Double(value));
		Collections.sort(itsCutPtsList);
	}

	/**
	 * This method returns the list of Cut Points
	 * @return list is of type List
	 **/
	public List getCutPointList(){	
		// Returns the live list. Additions made through it are not re-sorted.
		return itsCutPtsList;		
	}
	/**
	 * this method returns the Start cutpoint value
	 * @return startPoint is of type double
	 **/
	public double getStartPoint(){
		return itsStartPoint;
	}
	/**
	 * This method returns the ending point of the grouping
	 * @return lastPoint ia of type double
	 **/
	public double getLastPoint(){
		return itsLastPoint;
	}

	/**
	 *returns the cluster list.
	 *@return clusterList is of type List
	 */
	public List getClusterList(){
		return itsClusterList;
	}

	/**
	 *This method returns the ordered cluster list
	 *@return orderList is of type List
	 */
	public List getClusterOrderList(){
		return itsOrderList;
	}

	/**
	 * returns the grouping is for what.
	 */
	public int getGroupingFor(){
		return itsGroupInfoFor;
	}

	/**
	 * sets the patient count for group
	 */
	public void setPatientCount(int patCnt){
		itsPatientCount = patCnt;
	}
	/**
	 * returns the patient count for group
	 */
	public int getPatientCount(){
		return itsPatientCount;
	}

	/**
	 * This method returns Grouping Details as String
	 * @return string
	 **/
	public String toString(){
		String buffer="";			
		return ""+new StringBuffer(" itsClusterList   ").append(
				itsClusterList).append(" itsCutPtsList ").append(itsCutPtsList).toString();
	}
}
