/*
 * Groups the rows of a square distance matrix by agglomerative clustering and lays the result out
 * as dendrogram coordinates. initialize copies the matrix, replaces off-diagonal zeros, then
 * alternates two calls. recordClosestPair finds the closest live pair and appends copies of both
 * sides to merges. mergeClusters records the merge height, folds the pair into one cluster and
 * recomputes its linkage distances. computeLayout or buildOrderedTree then replays merges two
 * entries at a time to fill the leaf order, each merge's left and right x positions and its
 * height, which the getters expose and normalizeHeights can rescale afterwards.
 */
package com.braderen.domainmodules.clustering.analysis;

import com.braderen.utility.data.ProgressBarModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every field below is shared between the clustering steps and the layout passes, and each public
 * layout call rebuilds them through initialize.
 */
public class HierarchicalClustering{

    /**
     * Copy of the input with off-diagonal zeros replaced; linkageDistance reads row-to-row
     * distances from here, so each new cluster distance is recomputed from its member rows.
     */
    private float[][] distanceMatrix;
    /**
     * Cluster-to-cluster distances; only the top-left clusterCount by clusterCount block is live,
     * and mergeClusters compacts it after every merge.
     */
    private float[][] workMatrix;
    /**
     * Indices of the pair chosen by recordClosestPair: minRow comes from the outer scan index and
     * minCol from the inner one, and mergeClusters reads both.
     */
    private int minRow = 0;
    private int minCol = 0;
    /**
     * Number of live clusters, which is also the size of the live block of workMatrix.
     */
    private int clusterCount;
    /**
     * Live clusters, each a list of Integer row indices; a complete run leaves one list holding
     * every row.
     */
    private ArrayList clusters;
    private ArrayList order;
    /**
     * Two entries per merge: entry 2k holds the rows of one joined cluster and entry 2k+1 the
     * other, so merges are always read in pairs.
     */
    private ArrayList merges;
    /**
     * One height per merge, so index k matches merges entries 2k and 2k+1.
     */
    private ArrayList mergeHeights;
    /**
     * One slot per merge, n-1 slots for n rows, holding the x position of each side of that merge.
     */
    private Double[] leftPositions;
    private Double[] rightPositions;
    /**
     * Merge heights by merge index; normalizeHeights replaces this array with scaled values.
     */
    private Double[] heights;
    /**
     * Per-merge x positions as lists; computeLayout's span search reads the earlier entries while
     * it appends new ones.
     */
    private ArrayList leftMidpoints = new ArrayList();
    private ArrayList rightMidpoints = new ArrayList();
    /**
     * Merge heights in merge order, used to pick the highest earlier merge and to bound
     * normalizeHeights.
     */
    private ArrayList heightList = new ArrayList();
    /**
     * Rows under each side of every merge, in merge order.
     */
    private ArrayList leftClusters = new ArrayList();
    private ArrayList rightClusters = new ArrayList();
    /**
     * Starting at -1 makes the first pre-increment in recordClosestPair store at index 0.
     */
    int mergeCount = -1;    //Count up which is the index of cluster you are on
    int linkage = 0;     //0: average-linkage, 1: single-linkage, 2: complete-linkage
    private static final float ZERO_VALUE = (float) 0.0;
    private static final float ZERO_THRESHOLD = (float) 0.0;
    /**
     * Receives progress ticks during clustering and is polled for interruption.
     */
    private ProgressBarModel progress;
    private final int DEFAULT_STEP =1; 

    /**
     * Constructor for HierarchicalClustering
     * @param linkage specifies single (1), complete (2) or average (0) linkage
     */
    public HierarchicalClustering(int linkage) 
    {
        // Values other than 0, 1 and 2 match no branch in linkageDistance, so every new cluster
        // distance would become 0.
        this.linkage = linkage;
    }

    /**
     * Computes the order of an array so that each row will be adjacent to the rows in the next
     * cluster.  Also sets up some arrays that are used in constructing the cluster tree structure.
     * <BR>
     * This one computes the layout of the dendrogam coordinates given data matrix
     * @param matrix Array of float values to be processed to determine cluster order
     */
    public void computeLayout(float[][] matrix, ProgressBarModel progress)
    {

        int leftMinRowClCount = 0;
        int rightMinRowClCount = 0;
        Double minOverlapLeft = new Double(0.0);
        Double minOverlapRight = new Double(0.0);
        Double leftMinDist = new Double(0.0);
        Double rightMinDist = new Double(0.0);
        Double leftPos = new Double(0.0);
        Double rightPos = new Double(0.0);
        Double height = new Double(0.0);

          //cluster the rows in the input matrix
        initialize(matrix,progress);

        // A complete run leaves one cluster built by concatenating each merged pair, so the rows
        // of every merge sit side by side in it and it serves directly as the leaf order.
        order = new ArrayList();
        ArrayList curCluster = (ArrayList)clusters.get(0);

        for (int a=0; a<curCluster.size(); a++)
          {
            Integer rowId = (Integer)curCluster.get(a);
            order.add(rowId);
          }

        int totalClusters = 0;
        int rowNum = 0;
        // Each pass reads one merge: entries totalClusters and totalClusters+1 are its two sides,
        // and rowNum is its merge index.
        while (totalClusters < merges.size())
          {
            ArrayList mergeClusters = (ArrayList)merges.get(totalClusters);
            ArrayList anchorClusters = (ArrayList)merges.get(totalClusters+1);
            int mClusterSize = mergeClusters.size();
            int anchorClusterSize = anchorClusters.size();

            minOverlapLeft = new Double(0.0);
            minOverlapRight = new Double(0.0);
            // Index 0 stays the fallback when no earlier merge inside the span has a height above
            // 0.
            leftMinRowClCount = 0;
            rightMinRowClCount = 0;

                //for a larger cluster, take the midpoint of the highest earlier merge lying within its span
            if (mClusterSize >= 3)
              {
                // Positions are 1-based, so a row at index 3 of order sits at 4; the first and
                // last members are the span's ends because each side's rows are contiguous in
                // order.
                leftMinDist = new Double(order.indexOf((Integer)mergeClusters.get(0)) + 1);
                rightMinDist = new Double(order.indexOf((Integer)mergeClusters.get(mClusterSize-1)) + 1);

                // Only merges 0 to rowNum-1 are scanned, since leftMidpoints has rowNum entries
                // here; the earlier merge inside the span with the greatest height gives this
                // side's x as the mean of its two positions.
                for (int i=0; i<leftMidpoints.size(); i++)
                  {

                    if ((leftPositions[i] >= leftMinDist) && (rightPositions[i] <= rightMinDist))
                      {
                        if ((Double)heightList.get(i) > minOverlapLeft)
                          {
                            minOverlapLeft = (Double)heightList.get(i);
                            leftMinRowClCount = i;
                          }
                      }
                  }
                leftMidpoints.add(rowNum, new Double((((Double)leftMidpoints.get(leftMinRowClCount)).doubleValue() + ((Double)rightMidpoints.get(leftMinRowClCount)).doubleValue())/2));
                leftPositions[rowNum] = new Double((((Double)leftMidpoints.get(leftMinRowClCount)).doubleValue() + ((Double)rightMidpoints.get(leftMinRowClCount)).doubleValue())/2);
              }
            else
              {
                // Sides of one or two rows sit at the mean of their end positions: a single row at
                // 4 gives 4, rows at 4 and 5 give 4.5.
                leftMinDist = new Double(order.indexOf((Integer)mergeClusters.get(0)) + 1);
                rightMinDist = new Double(order.indexOf((Integer)mergeClusters.get(mClusterSize-1)) + 1);
                leftPositions[rowNum] = new Double(((leftMinDist.doubleValue() + rightMinDist.doubleValue()))/2);
                leftMidpoints.add(new Double((leftMinDist.doubleValue() + rightMinDist.doubleValue())/2));
              }

            if (anchorClusterSize >= 3)
              {
                leftMinDist = new Double(order.indexOf((Integer)anchorClusters.get(0)) + 1);
                rightMinDist = new Double(order.indexOf((Integer)anchorClusters.get(anchorClusterSize-1)) + 1);

                // The bound is one lower because this merge's left side was just appended to
                // leftMidpoints, so again only earlier merges are searched.
                for (int i=0; i<(leftMidpoints.size()-1); i++)
                  {

                    if ((leftPositions[i] >= leftMinDist) && (rightPositions[i] <= rightMinDist))
                      {
                        if ((Double)heightList.get(i) > minOverlapRight)
                          {
                            minOverlapRight = (Double)heightList.get(i);
                            rightMinRowClCount = i;
                          }
                      }
                  }
                rightMidpoints.add(rowNum, new Double((((Double)leftMidpoints.get(rightMinRowClCount)).doubleValue() + ((Double)rightMidpoints.get(rightMinRowClCount)).doubleValue())/2));
                rightPositions[rowNum] = new Double((((Double)leftMidpoints.get(rightMinRowClCount)).doubleValue() + ((Double)rightMidpoints.get(rightMinRowClCount)).doubleValue())/2);
              }
            else
              {
                leftMinDist = new Double(order.indexOf((Integer)anchorClusters.get(0)) + 1);
                rightMinDist = new Double(order.indexOf((Integer)anchorClusters.get(anchorClusterSize-1)) + 1);
                rightPositions[rowNum] = new Double((leftMinDist.doubleValue() + rightMinDist.doubleValue())/2);
                rightMidpoints.add(new Double((leftMinDist.doubleValue() + rightMinDist.doubleValue())/2));
              }


            heights[rowNum] = (Double)mergeHeights.get(rowNum);
            heightList.add((Double)mergeHeights.get(rowNum));

            // The sides are stored as they appear in merges, so their rows keep cluster order.
            leftClusters.add(mergeClusters);
            rightClusters.add(anchorClusters);
            totalClusters += 2;
            rowNum++;
          }
    }

        /**
         * Processes the distance matrix and initialize <B>clusters</B> data
         * @param distMatrix distance matrix to process
         *
         */
      private void initialize(float [][] distMatrix,ProgressBarModel progress) {
            // Merge records are reset too, so a second layout call on the same instance replays
            // only its own merges.
            this.progress=progress;
          merges = new ArrayList();
          mergeCount = -1;
          mergeHeights = new ArrayList();
          clusters = new ArrayList();
          // The layout lists start empty on every run, as they do on the first.
          leftMidpoints = new ArrayList();
          rightMidpoints = new ArrayList();
          heightList = new ArrayList();
          leftClusters = new ArrayList();
          rightClusters = new ArrayList();
          // Only distMatrix.length entries of each row are read, so the input is treated as
          // square.
          this.distanceMatrix = new float[distMatrix.length][distMatrix.length];
          workMatrix = new float[distMatrix.length][distMatrix.length];

          for (int i=0; i<distMatrix.length; i++) {
            for (int j=0; j<distMatrix.length; j++) {
              distanceMatrix[i][j] = distMatrix[i][j];
              workMatrix[i][j] = distMatrix[i][j];
            }
          }

          // Zeros are replaced before any merge, so no off-diagonal pair starts at distance 0.
          fillZeroDistances();

          // A complete run makes n-1 merges for n rows, one slot each; an empty matrix gives size
          // -1 and throws NegativeArraySizeException.
          Double [] leftPos = new Double [distanceMatrix.length-1];
          leftPositions = leftPos;
          Double [] rightPos = new Double [distanceMatrix.length-1];
          rightPositions = rightPos;
          Double [] heightArray = new Double[distanceMatrix.length-1];
          heights = heightArray;

          //Each row starts as its own cluster, stored as a list of row indices
          for (int i=0; i<distanceMatrix.length; i++) {
            ArrayList curCluster = new ArrayList();
            Integer firstPos = new Integer(i);
            curCluster.add(firstPos);
            clusters.add(curCluster);
          }

          clusterCount = distanceMatrix.length;
          
          // With more than 60 rows, progress ticks only when clusterCount is a multiple of n/60:
          // 180 rows gives a bin of 3, so about 60 ticks over the run.
          int count =0, minCount, CLUSTER_BINSIZE =1;
          if (clusterCount > 60) {
              minCount = clusterCount / 60;
              CLUSTER_BINSIZE = minCount;
          }
          // This will currently keep pairing until everything is in one cluster
          while (clusterCount > 1 ) {
             // The pair must be recorded first, because mergeClusters reads minRow and minCol and
             // removes that pair.
             mergeNext();
             mergeClusters();
              if (clusterCount % CLUSTER_BINSIZE == 0)   this.progress.updateCurrentValue(DEFAULT_STEP);
              // On interruption the run stops with merges only partly filled and more than one
              // live cluster.
              if (this.progress.isIntrupted()) {
                 return;
              }
            count += CLUSTER_BINSIZE;
          }
      }  /*  end of the initialize method  */

      /**
       * Clusters the matrix, then builds the leaf order by replaying merges, and derives each
       * merge's 1-based side positions from that order; unlike computeLayout, a multi-row side's x
       * is the stored midpoint of the merge that formed it.
       */
      public void buildOrderedTree(float [][] matrix, ProgressBarModel progress)
      {
          int leftMinRowClCount = 0;
          int rightMinRowClCount = 0;
          Double minOverlapLeft = new Double(0.0);
          Double minOverlapRight = new Double(0.0);

          initialize(matrix,progress);
          /*order holds the row indices, rearranged so that the leaves of each merge
            end up adjacent;*/

          order = new ArrayList();
          ArrayList leftMergeTree;
          ArrayList rightMergeTree;

          // First pass: replay merges in order, growing order so that each merged group ends up
          // contiguous.
          for (int i=0; i<merges.size(); i+=2)
          {
              leftMergeTree = (ArrayList)merges.get(i);
              rightMergeTree = (ArrayList)merges.get(i+1);

              int leftTreeSize = leftMergeTree.size();
              int rightTreeSize = rightMergeTree.size();


              if ((leftTreeSize > 1) && (rightTreeSize > 1))
              {
                  // Finds each group's lowest and highest index in order; because end1 never
                  // exceeds end2, the else-if still tracks both bounds.
                  int end1 = order.indexOf(leftMergeTree.get(0));
                  int end2 = order.indexOf(leftMergeTree.get(0));

                  for (int j=1; j<leftMergeTree.size(); j++)
                  {
                      int pos1 = order.indexOf(leftMergeTree.get(j));
                      if (pos1 < end1)
                          end1 = pos1;
                      else if (pos1 > end2)
                          end2 = pos1;
                  }

                  int end3 = order.indexOf(rightMergeTree.get(0));
                  int end4 = order.indexOf(rightMergeTree.get(0));

                  for (int j=1; j<rightMergeTree.size(); j++)
                  {
                      int pos1 = order.indexOf(rightMergeTree.get(j));
                      if (pos1 < end3)
                          end3 = pos1;
                      else if (pos1 > end4)
                          end4 = pos1;
                  }

                  // Groups whose spans already touch are left where they are.
                  if (!(Math.abs(end2-end3) == 1) && !(Math.abs(end1-end4) == 1))
                  {
                      ArrayList tempTree = null;
                      if (end1 > end3)  //move the tree that lies later in the order
                      {
                          int tempNum = end1;
                          end1 = end3;
                          end3 = tempNum;

                          tempNum = end2;
                          end2 = end4;
                          end4 = tempNum;

                          tempTree = leftMergeTree;
                          leftMergeTree = rightMergeTree;
                          rightMergeTree = tempTree;
                      }

                      //All leaves must now be adjacent since leaves are in order according to closeness of merge
                      ArrayList newRows = new ArrayList(order.subList(end3,end4+1));
                      // Removing from the top down keeps lower indices valid, and every removed
                      // index lies above end2, so end2+1 still points just past the earlier span.
                      // Example: [a,b,c,d,e] with spans {a,b} at 0-1 and {d,e} at 3-4 becomes
                      // [a,b,d,e,c].
                      for (int j=end4; j>=end3; j--)
                          order.remove(j);

                      order.addAll(end2+1, newRows);
                  }
              }
              else if ((leftTreeSize == 1) && (rightTreeSize == 1))
              {
                  // Two single rows enter the order here for the first time, next to each other.
                  order.add(leftMergeTree.get(0));
                  order.add(rightMergeTree.get(0));
              }
              else
              {
                  // A single row joining a group is placed directly after the group's last row in
                  // order, found as the highest matching index plus one.
                  int insertPos = 0;

                  if (rightTreeSize > 1)
                  {
                      //return highest number inserted node
                      for (int j=(order.size()-1); j>=0; j--)
                      {
                          if (rightMergeTree.contains(order.get(j)))
                          {
                              if ((j+1) > insertPos)
                                  insertPos = j+1;
                          }
                      }

                      order.add(insertPos, leftMergeTree.get(0));
                  }
                  else if (leftTreeSize > 1)
                  {
                      for (int j=(order.size()-1); j>=0; j--)
                        {
                          if (leftMergeTree.contains(order.get(j)))
                            {
                              if ((j+1) > insertPos)
                                insertPos = j+1;
                            }
                        }

                      order.add(insertPos, rightMergeTree.get(0));
                  }
              }
          }

          // Second pass: key each merged group by its rows, left side then right, so a later merge
          // whose side is that group can look up its x; ArrayList keys compare by content and
          // order, so the lookup needs that side's list in merges to hold the same rows in the
          // same order.
          Map mergeMidpoints = new LinkedHashMap();
          leftMergeTree = null;
          rightMergeTree = null;
          int rowNum = 0;

          for (int i=0; i<merges.size(); i+=2)
          {
              int leftMinDist = 0;
              int rightMinDist = 0;
              leftMergeTree = (ArrayList)merges.get(i);
              rightMergeTree = (ArrayList)merges.get(i+1);

              int mClusterSize = leftMergeTree.size();
              int anchorClusterSize = rightMergeTree.size();

              Double oneNodeMid = null;

              if (mClusterSize == 1)
              {
                  // A single row sits at its 0-based index in order; the shift to 1-based happens
                  // at the end.
                  oneNodeMid = new Double(order.indexOf(leftMergeTree.get(0)));
                  leftPositions[rowNum] = oneNodeMid;
              }
              else
              {
                  oneNodeMid = (Double)mergeMidpoints.get(leftMergeTree);
                  leftPositions[rowNum] = oneNodeMid;
              }

              Double twoNodeMid = null;

              if (anchorClusterSize == 1)
              {
                  twoNodeMid = new Double(order.indexOf(rightMergeTree.get(0)));
                  rightPositions[rowNum] = twoNodeMid;
              }
              else
              {
                  twoNodeMid = (Double)mergeMidpoints.get(rightMergeTree);
                  rightPositions[rowNum] = twoNodeMid;
              }

              ArrayList midpointKeyList = new ArrayList(leftMergeTree);
              midpointKeyList.addAll(rightMergeTree);

              // The midpoint is stored before the swap below, so its key keeps the left-then-right
              // order of merges.
              double midMid = (leftPositions[rowNum]+rightPositions[rowNum])/2;
              mergeMidpoints.put(midpointKeyList, new Double(midMid));

              // Keeps the left position at or below the right one; the trees swap too, so
              // curLeaves and nextLeaves follow their positions.
              if (leftPositions[rowNum] > rightPositions[rowNum])
              {
                  Double tempNode = leftPositions[rowNum];
                  leftPositions[rowNum] = rightPositions[rowNum];
                  rightPositions[rowNum] = tempNode;

                  ArrayList tempTree = leftMergeTree;
                  leftMergeTree = rightMergeTree;
                  rightMergeTree = tempTree;
              }

              heights[rowNum] = (Double)mergeHeights.get(rowNum);
              heightList.add((Double)mergeHeights.get(rowNum));

              ArrayList curLeaves = new ArrayList();
              ArrayList nextLeaves = new ArrayList();

              // For a group, the leaves are every row in order between its lowest and highest
              // index.
              if (leftMergeTree.size() != 1)
              {
                  leftMinDist = order.indexOf(leftMergeTree.get(0));
                  leftMinRowClCount = order.indexOf(leftMergeTree.get(0));

                  for (int j=1; j<leftMergeTree.size(); j++)
                  {
                      int newDist = order.indexOf(leftMergeTree.get(j));

                      if (newDist < leftMinDist)
                          leftMinDist = newDist;
                      else if (newDist > leftMinRowClCount)
                          leftMinRowClCount = newDist;
                  }
                  for (int j=leftMinDist; j<=leftMinRowClCount; j++)
                      curLeaves.add(order.get(j));
              }
              else
                  curLeaves = leftMergeTree;

              if (rightMergeTree.size() != 1)
              {
                  rightMinDist = order.indexOf(rightMergeTree.get(0));
                  rightMinRowClCount = order.indexOf(rightMergeTree.get(0));

                  for (int j=1; j<rightMergeTree.size(); j++)
                  {
                      int newDist = order.indexOf(rightMergeTree.get(j));

                      if (newDist < rightMinDist)
                          rightMinDist = newDist;
                      else if (newDist > rightMinRowClCount)
                          rightMinRowClCount = newDist;
                  }
                  for (int j=rightMinDist; j<=rightMinRowClCount; j++)
                      nextLeaves.add(order.get(j));
              }
              else
                  nextLeaves = rightMergeTree;

              leftClusters.add(curLeaves);
              rightClusters.add(nextLeaves);
              rowNum++;
          }

          // Shifts all positions to 1-based, the same scale computeLayout uses, and exposes them
          // as lists.
          leftMidpoints = new ArrayList();
          rightMidpoints = new ArrayList();
          for (int i=0; i<rowNum; i++)
          {
              leftPositions[i] = new Double(leftPositions[i].doubleValue() + 1);
              leftMidpoints.add(leftPositions[i]);
              rightPositions[i] = new Double(rightPositions[i].doubleValue() + 1);
              rightMidpoints.add(rightPositions[i]);
          }
      }

      /**
       *Method to normalize the heights of the cluster tree imposing a range [1-max]
       */
      public void normalizeHeights()
      {
          // Reads heights and heightList as filled by a layout call, so one must run first;
          // calling this twice rescales values that are already scaled.
          Double [] normalizedHeights = new Double[heights.length];
          final double MAX_VALUE = 25-1;
          final double MIN_VALUE = 1;

          // The first and last merge heights are the bounds. They map to 1 and 25, and heights
          // outside them fall below 1 or above 25. With bounds 0.1 and 2.1, a height of 1.1 gives
          // 0.5 × 24 + 1 = 13. Equal bounds make range 0, and every result is then 1.
          double smallest = heights[0];
          double largest = heights[heightList.size()-1];
          double range = largest - smallest;

          for (int i=0; i<heightList.size(); i++)
          {
              double curHeight = (range == 0) ? MIN_VALUE : ((heights[i]-smallest)/range)*MAX_VALUE + MIN_VALUE;
              normalizedHeights[i] = new Double(curHeight);
          }

          heights = normalizedHeights;
      }

      public void fillZeroDistances() {
          // smallest starts at 1.0, so it ends as the least nonzero entry below 1.0, or 1.0 if
          // there is none. Example: a least nonzero of 0.2 turns every off-diagonal zero into 0.1;
          // with no entry below 1.0 they become 0.5.
          float smallest = (float) 1.0;
          for (int i=0; i<workMatrix.length; i++) {
              for (int j=0; j<workMatrix.length; j++) {
                  if ((workMatrix[i][j] < smallest) && (workMatrix[i][j] != ZERO_VALUE)) {
                      smallest = workMatrix[i][j];
                  }
              }
          }

          for (int i=0; i<workMatrix.length; i++) {
              for (int j=0; j<workMatrix.length; j++) {
                  // The diagonal keeps its zeros; recordClosestPair skips it anyway.
                  if ((workMatrix[i][j] == ZERO_VALUE) && (i != j)) {
                      distanceMatrix[i][j]= smallest/2;
                      workMatrix[i][j] = smallest/2;
                  }
              }
          }
      }

      /**
       * Method to perform next merge
       */
      public void mergeNext() {
          // Only records the closest pair; mergeClusters must follow to apply it.
          recordClosestPair();
      }

      public void recordClosestPair() {
          //find the pair of clusters that are closest
          float minDist = workMatrix[0][1];
          // The search is seeded with the pair 0,1 and uses a strict comparison, so ties keep the
          // first pair met with col outer and row inner; for a symmetric workMatrix that gives
          // minRow below minCol.
          minRow = 0;
          minCol = 1;
          // Only the live block is scanned; rows and columns past clusterCount hold leftovers from
          // earlier merges.
          for (int col=0; col<clusterCount; col++) {
              for (int row=0; row<clusterCount; row++) {
                  if ((workMatrix[col][row] < minDist) && (col != row)) {
                      minDist = workMatrix[col][row];
                      minRow = col;
                      minCol = row;
                  }
              }
          }

          ArrayList nextGroup = new ArrayList();
          ArrayList nextExp = new ArrayList();
          ArrayList geneGroup = new ArrayList();
          ArrayList expGroup = new ArrayList();

          //copy the two clusters we are joining
          ArrayList geneTemp = (ArrayList)clusters.get(minRow);
          // Both sides are copied because mergeClusters later appends to the first side's list in
          // clusters; the copies keep the rows as they were at this merge.
          for (int row=0; row<geneTemp.size(); row++) {
              nextGroup.add(row, geneTemp.get(row));
          }
          ArrayList expTemp = (ArrayList)clusters.get(minCol);
          for (int row=0; row<expTemp.size(); row++) {
              nextExp.add(row, expTemp.get(row));
          }
          mergeCount++;
          merges.add(mergeCount, nextGroup);
          mergeCount++;
          merges.add(mergeCount, nextExp);
      }

      public void mergeClusters() {
          boolean currentMergeNotFound = false;
          int currentRow = 0;
          int currentCol = 0;
          ArrayList cluster = new ArrayList();
          ArrayList clusterIE = new ArrayList();
          boolean mergeG = false;
          boolean mergeE = false;
          boolean changed = false;
          // The height is read before the compaction below overwrites workMatrix.
          mergeHeights.add(new Double(workMatrix[minRow][minCol]));
          for (int col=0; col<clusterCount; col++) {
              for (int row=0; row<clusterCount; row++) {
                  //don't copy the two that are being joined
                  if ((col == minRow) || (col == minCol) || (row == minRow) || (row == minCol)) {
                      // Takes minRow's list, then shifts later clusters down one place to drop it
                      // from the live range.
                      if ((col == minRow) && (mergeG == false)) {
                          changed = true;
                          cluster.clear();
                          cluster = (ArrayList)clusters.get(col);
                          int tempCol = col;
                          while (tempCol < clusterCount-1) {
                              clusters.set(tempCol, clusters.get(tempCol+1));
                              tempCol++;
                          }

                          mergeG = true;
                      }
                      // After the shift above, the cluster from minCol sits at minCol-1 when
                      // minRow is below minCol; it is taken and removed the same way.
                      if ((col == minCol-1) && (mergeE == false)) {
                          changed = true;
                          clusterIE.clear();
                          clusterIE = (ArrayList)clusters.get(col);
                          int tempCol = col;
                          while (tempCol < clusterCount-1) {
                              clusters.set(tempCol, clusters.get(tempCol+1));
                              tempCol++;
                          }

                          mergeE = true;
                      }
                      changed = false;
                  }
                  else {
                      workMatrix[currentCol][currentRow] = workMatrix[row][col];
                      currentCol++;
                      currentMergeNotFound = true;
                  }
              }
              currentCol = 0;
              if (currentMergeNotFound) {
                  currentRow++;
                  currentMergeNotFound = false;
              }
          }
          clusterCount--;
          int startPoint = cluster.size();

          // Appends the second side after the first, so the merged rows keep
          // first-side-then-second order, in the same list object that clusters held for minRow.
          for (int row=0; row<clusterIE.size(); row++) {
              cluster.add(startPoint, clusterIE.get(row));
              startPoint++;
          }

          // The two shifts left leftover slots at the end; the merged list goes into the new last
          // live slot and the extra slot is dropped, so the new cluster is always last.
          clusters.set(clusterCount-1, cluster);
          clusters.remove(clusters.size() -1 );
          double linkdist;
          // currentCol was reset to 0 after the last column, so it walks the other live clusters
          // while their distance to the new cluster fills its row and column.
          for (int col=0; col<clusterCount-1; col++) {
              linkdist = linkageDistance((ArrayList)clusters.get(col), (ArrayList)clusters.get(clusterCount-1));
              workMatrix[currentCol][clusterCount-1] = (float)linkdist;
              workMatrix[clusterCount-1][currentCol] = (float)linkdist;
              currentCol++;
          }  
      }

      /**
       * Returns the distance between two clusters from the row distances. Average (0) sums every
       * pair and divides by the pair count: {0,1} against {2} with distances 0.4 and 0.6 gives
       * 0.5. Single (1) keeps the smallest pair and complete (2) the largest.
       */
      public double linkageDistance(ArrayList one, ArrayList two) {
          float linkDistance = 0;
          int intOne = 0;
          int intTwo = 0;
          for (int i =0; i<one.size(); i++) {
              for (int j =0; j<two.size(); j++) {
                  intOne = 0;
                  intTwo = 0;
                  intOne = ((Integer)one.get(i)).intValue();
                  intTwo = ((Integer)two.get(j)).intValue();
                  if (linkage == 0) {
                      linkDistance += distanceMatrix[intOne][intTwo];
                  }

                  if (linkage == 1) {
                      // The running value starts at 0, so the first pair seeds it; without this
                      // the minimum would stay 0.
                      if (linkDistance == 0) {
                          linkDistance = distanceMatrix[intOne][intTwo];
                      }
                      linkDistance = Math.min(linkDistance, distanceMatrix[intOne][intTwo]);
                      linkDistance += ZERO_THRESHOLD;
                      distanceMatrix[intOne][intTwo] = distanceMatrix[intOne][intTwo] + ZERO_THRESHOLD;
                  }

                  if (linkage == 2) {
                      if (linkDistance == 0) {
                          linkDistance = distanceMatrix[intOne][intTwo];
                      }
                      linkDistance = Math.max(linkDistance, distanceMatrix[intOne][intTwo]);
                  }

              }
          }
          if (linkage == 0) {
              linkDistance = linkDistance/(one.size() * two.size());
          }

          return linkDistance;
      }

      /**
       * Returns the live array, not a copy, so changes made by the caller reach this object.
       */
      public Double[] getLeftPositions()
      {
          return leftPositions;
      }

      public Double[] getRightPositions()
      {
          return rightPositions;
      }

      public Double[] getScaledHeights()
      {
          return heights;
      }

      /**
       * Returns the live list; each entry holds the rows under the lower-positioned side of one
       * merge.
       */
      public ArrayList getLeftClusters()
      {
          return leftClusters;
      }

      public ArrayList getRightClusters()
      {
          return rightClusters;
      }

      /**
       * Takes effect on the next clustering run, since linkageDistance reads the field on every
       * call.
       */
      public void setLinkage(int linkage)
      {
          this.linkage = linkage;
      }

      /**
       * Null until computeLayout or buildOrderedTree has run.
       */
      public ArrayList getOrder()
      {
          return order;
      }
      
}

//end of class
