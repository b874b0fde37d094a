package com.braderen.domainmodules.grouping.control;

import com.braderen.commons.resource.ReportBundle;
import com.braderen.domainmodules.grouping.data.GroupInfo;
import com.braderen.utility.MathUtility;
import com.braderen.utility.Utility;
import com.braderen.utility.table.PDefaultTableModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Builds a copy of a table with a "Group" column appended and its rows reordered group by group.
 * sourceTable is kept so setGroupInfo can start again from the unchanged rows.
 */
public class GroupTableBuilder {

    private Vector groupVarVector;
    private Vector groupColumnVector;
    private List cutPointList;
    private int column;
    private GroupInfo groupInfo;
    private Vector[] groups;
    private int groupCount;
    protected PDefaultTableModel workingTable;
    private PDefaultTableModel sourceTable;
    private boolean keepZeroGroups = true; //true to drop the rows of group zero

    // constructor for grouping by cut points
    public GroupTableBuilder(GroupInfo groupInfo, int column,
                             PDefaultTableModel model) {
        this.groupInfo = groupInfo;
        this.column = column;

        sourceTable = model;
        // Only the outer vector is copied; the row vectors are still the ones held by the source
        // model.
        Vector data = new Vector(model.getDataVector());
        Vector colNames = new Vector(model.getColVector());
        workingTable = new PDefaultTableModel(data, colNames);

        cutPointList = this.groupInfo.getCutPointList();
        groupVarVector = new Vector();
        groupColumnVector = new Vector();
    }

    // constructor for clustering, group by cluster index/order
    public GroupTableBuilder(GroupInfo groupInfo, PDefaultTableModel model) {
        this.groupInfo = groupInfo;
        sourceTable = model;
        Vector data = new Vector(model.getDataVector());
        Vector colNames = new Vector(model.getColVector());
        workingTable = new PDefaultTableModel(data, colNames);

        groupVarVector = new Vector();
        // Every patient starts in group 0. The list is prefilled so the cluster builders can set
        // entries by sample index. capacity() equals the patient count here because no element has
        // been added yet.
        groupColumnVector = new Vector(groupInfo.getPatientCount());
        for (int i = 0; i < groupColumnVector.capacity(); i++) {
            groupColumnVector.add(new Integer(0));
        }
    }

    /**
     * 0 groups by cut points, 1 by cluster order, 2 by cluster index; any other value returns
     * null.
     */
    public PDefaultTableModel buildGroupedTable() {
        if (groupInfo.getGroupingFor() == 0) {
            return buildByCutPoints();
        } else if (groupInfo.getGroupingFor() == 1) {
            return buildByClusterOrder();
        } else if (groupInfo.getGroupingFor() == 2) {
            return buildByClusterIndex();
        }
        return null;
    }

    // Assigns each row the number of the cut point range its value falls in.
    // Group numbers are then renumbered to a sequence of consecutive numbers,
    // so that ranges without any samples do not leave empty groups.
    private PDefaultTableModel buildByCutPoints() {
        Vector vectorOfSamples = workingTable.getColVector();
        Vector data = workingTable.getDataVector();

        int grpNo = 0;

        List cutPointSet = new ArrayList();

        // Boundaries are start, cut points, last. With start 0, cuts [10, 20] and last 30, the
        // ranges are (0,10], (10,20] and (20,30], and a value of exactly 0 joins group 1.
        cutPointSet.add(new Double(groupInfo.getStartPoint()));
        for (int i = 0; i < cutPointList.size(); i++)
                cutPointSet.add(cutPointList.get(i));
        cutPointSet.add(new Double(groupInfo.getLastPoint()));

        int numOfcutPts = cutPointList.size() + 1;

        // group numbers found, used to renumber them consecutively
        TreeSet treeSet = new TreeSet();

        // evaluate group of each row
        for (int i = 0; i < workingTable.getRowCount(); i++) {
            // add values of variable column selected
            groupVarVector.addElement(workingTable.getValueAt(i, column));
            // extract next row value
            Double var = new Double(groupVarVector.get(i).toString());
            // Each row has to land in exactly one range so that groupColumnVector stays aligned
            // with the table rows.
            for (int k = 0; k < cutPointSet.size() - 1; k++) {
                if ( (var.doubleValue() >
                      Double.parseDouble(cutPointSet.get(k).toString())) &&
                    (var.doubleValue() <=
                     Double.parseDouble(cutPointSet.get(k + 1).toString()))) {
                    if (groupCount < (k + 1)) {
                        groupCount = k + 1;
                    }
                    // assign grp no to 'k+1' all values
                    // between cutPt 'k' to cutPt 'k+1'
                    groupColumnVector.add(new Integer(k + 1));
                    // The sorted set collects the distinct range numbers that actually received a
                    // row.
                    treeSet.add(new Integer(k + 1));
                }
                else if ( (k == 0) &&
                         (var.doubleValue() ==
                          Double.parseDouble(cutPointSet.get(k).toString()))) {
                    groupColumnVector.add(new Integer(k + 1));
                    if (groupCount < (k + 1)) {
                        groupCount = k + 1;
                    }
                    treeSet.add(new Integer(k + 1));
                }
            }
        }
        //Call method to reorder values in group column vector
        reindexGroups(treeSet);
        // The column is added after renumbering, so the table carries the consecutive numbers.
        workingTable.addColumn("Group", groupColumnVector);
        // split table into groups
        splitIntoGroups(groupCount);
        // merge the groups to get new grouped table
        return flattenGroups();
    }

    /**
     * @param treeSet TreeSet
     */
    private void reindexGroups(TreeSet treeSet) {
        // Range numbers become positions among the used ones. With used ranges {1, 3, 4}, 1 stays
        // 1, 3 becomes 2 and 4 becomes 3, and groupCount becomes 3.
        Vector tempGrpValues = new Vector(treeSet);
        Vector tempGrpColumnVector = new Vector();
        for (int i = 0; i < groupColumnVector.size(); i++) {
            tempGrpColumnVector.add(new Integer(tempGrpValues.indexOf(
                    groupColumnVector.get(i)) +
                                                1));
        }
        groupColumnVector = tempGrpColumnVector;
        groupCount = treeSet.size();
    }

    //setter/getter keepZeroGroups
    public boolean isKeepZeroGroups() {
        return keepZeroGroups;
    }

    public void setKeepZeroGroups(boolean removeZeroGroups) {
        this.keepZeroGroups = removeZeroGroups;
    }

    /**
     * clusterList entry i holds the sample indices of cluster i, and each of those samples gets
     * clusterOrder entry i as its group number. Samples in no cluster keep group 0.
     */
    private PDefaultTableModel buildByClusterOrder() {
        Vector vectorOfSamples = workingTable.getColVector();
        Vector data = workingTable.getDataVector();

        int grpNo = 0;
        List clusterOrder = groupInfo.getClusterOrderList();

        List clusterIndexList = groupInfo.getClusterList();
        // update cluster no to sample index in clusterList
        int counter = 0;
        for (int i = 0; i < clusterIndexList.size(); i++) {
            ArrayList sampleIndexList = (ArrayList) clusterIndexList.get(i);
            // update group column
            for (int j = 0; j < sampleIndexList.size(); j++) {
                groupColumnVector.set( ( (Integer) sampleIndexList.get(j)),
                                      clusterOrder.get(i));
                counter++;
                if (groupCount < (i + 1)) // order no is from 1 to n
                    groupCount = (i + 1);
            }
        }
        // add category as groupcolumn to table
        workingTable.addColumn("Group", groupColumnVector);
        //removing the zero groups from working table
        boolean containsZeroGroup = false;
        Iterator groupColumnItr = groupColumnVector.iterator();
        for (int i = 0; i < workingTable.getRowCount(); i++) {
            Integer groupNo = (Integer) groupColumnVector.get(i);
            if (groupNo.intValue() == 0) {
                containsZeroGroup = true;
                if (keepZeroGroups) {
                    groupColumnVector.remove(i);
                    workingTable.removeRow(i);
                    i--;
                }
            }
        }
        // An extra slot holds the zero group. With 3 clusters it becomes slot index 3, the discard
        // index passed next, so those rows come last.
        if (!keepZeroGroups && containsZeroGroup) {
            //extend group count to hold the zero group
            groupCount = groupInfo.getClusterOrderList().size() + 1;
        }
        splitIntoGroups(groupInfo.getClusterOrderList().size());
        return flattenGroups();
    }

    /**
     * Group numbers count only non-empty clusters. Cluster sizes [2, 0, 3] give groups 1 and 2,
     * while groupCount reaches 3 from the last cluster's position.
     */
    private PDefaultTableModel buildByClusterIndex() {
        Vector vectorOfSamples = workingTable.getColVector();
        Vector data = workingTable.getDataVector();

        int grpNo = 0;

        List clusterIndexList = groupInfo.getClusterList();
        // update cluster no to sample index in clusterList
        int counter = 0;
        int clusterIndexCounter = 0; //start with index 1
        for (int i = 0; i < clusterIndexList.size(); i++) {
            ArrayList sampleIndexList = (ArrayList) clusterIndexList.get(i);
            //empty clusters get no group number
            if (sampleIndexList.size() != 0) {
                clusterIndexCounter++;
            }
            // update group column
            for (int j = 0; j < sampleIndexList.size(); j++) {
                groupColumnVector.set( ( (Integer) sampleIndexList.get(j)).
                                      intValue(), new Integer(clusterIndexCounter));
                counter++;
                if (groupCount < (i + 1)) // order no is from 1 to n
                    groupCount = (i + 1);
            }
        }
        // add category as groupcolumn to table
        workingTable.addColumn("Group", groupColumnVector);
        // zero group rows need a slot at index clusterIndexCounter
        if (!keepZeroGroups && groupColumnVector.contains(new Integer(0))
            && groupCount <= clusterIndexCounter) {
            groupCount = clusterIndexCounter + 1;
        }
        // split table into groups
        splitIntoGroups(clusterIndexCounter);
        return flattenGroups();
    }

    // returns the groups, each sorted on the first column, merged into one table
    public PDefaultTableModel getSortedTable() {
        // Needs a build to have run first, since groups is set only by splitIntoGroups. Each group
        // is sorted on column 0 and the group order is kept.
        Vector[] newGroups = new Vector[groups.length];
        for (int i = 0; i < groups.length; i++)
            newGroups[i] = Utility.sortData(groups[i], 0);
        return mergeGroups(newGroups);
    }

    // merges data vectors
    private PDefaultTableModel mergeGroups(Vector[] data) {
        Vector vec = new Vector();
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data[i].size(); j++) {
                vec.add(data[i].get(j));
            }
        }
        return new PDefaultTableModel(vec, workingTable.getColVector());
    }

    /**
     * Reads the group number from the last column. A row numbered k goes to slot k-1, and numbers
     * above groupCount fall into no slot. When zero rows are kept, discardNo must be below
     * groupCount.
     */
    public void splitIntoGroups(int discardNo) {
        // create nu of categories(vectors) determined by groups
        Vector[] grps = new Vector[groupCount];
        for (int i = 0; i < grps.length; i++) {
            grps[i] = new Vector();
        }

        // work on workingTable's data
        Vector data = workingTable.getDataVector();
        // add values to the categorical(vector grp) corresp. to 'group no'
        int grpColNo = workingTable.getColumnCount() - 1;
        for (int i = 0; i < data.size(); i++) {
            int catNo = Integer.parseInt(workingTable.getValueAt(i, grpColNo).
                                         toString());
            // test for valid categories only
            //If keepZeroGroups is set to true, the zero groups are discarded.
            if (keepZeroGroups || (catNo != 0)) {
                for (int k = 0; k < grps.length; k++) {
                    // add row depending on group no
                    if (catNo == k + 1) {
                        grps[k].add(data.get(i));
                    }
                }
            }
            else
                // zero group rows go to the group at index discardNo
                grps[discardNo].add(data.get(i));
        }

        groups = grps;
    } //end method

    // resets the builder for new grouping info
    public void setGroupInfo(GroupInfo grpInfo) {
        // Starts again from the source table's rows, so an earlier Group column and the earlier
        // row order are not carried over.
        this.groupInfo = grpInfo;
        cutPointList = groupInfo.getCutPointList();
        groupVarVector = new Vector();
        groupColumnVector = new Vector();
        Vector data = new Vector(sourceTable.getDataVector());
        Vector colNames = new Vector(sourceTable.getColVector());
        workingTable = new PDefaultTableModel(data, colNames);
    }

    // merges groups to get new grouped table
    private PDefaultTableModel flattenGroups() {
        // collaspse groups to form a table
        Vector vec = new Vector();
        for (int i = 0; i < groups.length; i++) {
            for (int j = 0; j < groups[i].size(); j++) {
                vec.add(groups[i].get(j));
            }
        }
        return new PDefaultTableModel(vec, workingTable.getColVector());
    }

    // gets group value List for given column (null if the column does not exist)
    public List getGroupValues(int col) {
        // One double array per group, in group order. Every value in the column must parse as a
        // number.
        List values = new ArrayList();

        int columnNo = col;
        // handle if column beyond the last one passed
        if (columnNo > workingTable.getColumnCount() - 1)
            return null;

        for (int i = 0; i < groups.length; i++) {
            double[] grpValues = new double[groups[i].size()];
            for (int j = 0; j < groups[i].size(); j++) {
                grpValues[j] = Double.parseDouble( ( (Vector) groups[i].get(j))
                        .get(columnNo).toString());
            }
            values.add(grpValues);
        }
        return values;
    } // end getGroupValues

    public Vector getColumnValues(int columnIndex) {
        Vector values = new Vector();
        if (columnIndex >= workingTable.getColumnCount())
            return null;
        for (int i = 0; i < workingTable.getRowCount(); i++) {
            values.add(workingTable.getValueAt(i, columnIndex));
        }
        return values;
    }

    public Vector getGroupColumnVector() {
        return groupColumnVector;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    /**
     * Labels apply to cut point grouping only; cluster groupings get an empty array. A range with
     * no rows is skipped and the same label slot is retried, so labels line up with the renumbered
     * groups. With cuts [10, 20] and no value in (10,20], the labels are the less-than label for
     * 10, then 20 with the greater-than label.
     */
    public String[] getGroupLabels() {
        int fractionDigits=3;
        // # of fraction digits to round off labels
        String[] groupLabels = new String[groupCount];

        // initialize group labels
        for (int i = 0; i < groupCount; i++)
            groupLabels[i] = "";

        // grouping by cluster orders/index
        List cutPoints = groupInfo.getCutPointList();
        if (cutPoints == null || cutPoints.size() == 0)
            return new String[] {};

        double[] cutPointList = new double[cutPoints.size()];
        for (int i = 0; i < cutPoints.size(); i++)
            cutPointList[i] = ( (Double) cutPoints.get(i)).doubleValue();

        Vector groupedTableData = flattenGroups().getDataVector();

        int cutPointIndex = 0;
        for(int index = 0; index<groupCount; index ++){
            // define range of values within
            //group according to cutpoint characteristics
            double leftVal, rightVal;
            // The first label is open below, ignoring the start point.
            if (cutPointIndex == 0) { // start point
                leftVal = Double.NEGATIVE_INFINITY;
                rightVal = cutPointList[cutPointIndex];
            }
            else if (cutPointIndex >= cutPointList.length) { // end point
                leftVal = cutPointList[cutPointIndex - 1];
                rightVal = Double.POSITIVE_INFINITY;
            }
            else { // regular points
                leftVal = cutPointList[cutPointIndex - 1];
                rightVal = cutPointList[cutPointIndex];
            }

            cutPointIndex++;

            boolean isValue = false;
            // secure the group
            for (int i = 0; i < groupedTableData.size(); i++) {
                // Values in the grouping column must be Double instances.
                double value = ( (Double) ( (Vector) groupedTableData.get(i)).
                                get(column)).doubleValue();
                if ( (value > leftVal) && (value <= rightVal)) {
                    isValue = true;
                    break;
                }
                else if (value > rightVal) {
                    i--;
                    break;
                }
            }

            if (isValue) {
                if (index == 0)
                    groupLabels[index] += new StringBuffer().append(ReportBundle.getValue(
                            "LESS_THEN_LABEL")).append(
                            MathUtility.format(rightVal ,fractionDigits)).
                            toString();
                else if (index == groupCount - 1)
                    groupLabels[index] += new StringBuffer().append(MathUtility.
                            format(leftVal, fractionDigits)).
                            append(ReportBundle.getValue("GREATER_THEN_LABEL")).
                            toString();
                else
                    groupLabels[index] += new StringBuffer().append(MathUtility.
                            format(leftVal,fractionDigits)).
                            append(" - ").append(MathUtility.format(rightVal,fractionDigits)).
                            toString();
            }
            else {
                index--;
            }
        }
        return groupLabels;
    }

    public String toString() {
        String s = "";
        return new StringBuffer().append("\n itsGrpInfo   ").append(groupInfo).
                append("\nitsGrpColumnVector ").append(groupColumnVector).
                append("\nitsGrpVarVector   ").append(groupVarVector).toString();

    }

}
