package com.braderen.domainmodules.nonparametric.analysis;

import com.braderen.domainmodules.nonparametric.data.NonParametricParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Holds the results of the last run; each run overwrites the fields that its getters read.
 */
public class CrossTabAnalysis {
    private double[] presetFirstValues = new double[] { 2, 1, 2, 1, 2, 2, 1, 2, 1, 2, 1, 1, 2, 2, 2, 2, 2, 1, 2 };
    private double[] presetSecondValues = new double[] { 3, 5, 5, 3, 5, 3, 5, 5, 5, 3, 3, 3, 5, 5, 3, 3, 3, 5, 3 };
    private int[][] contingencyTable;
    private int sampleSize = 0;
    private double exactPValue = 0;
    private double exactProbabilitySum = 0;
    NonParametricParameter parameter;
    private int twoByTwoFlag = 0;
    private int degreesOfFreedom;
    private double chiSquarePValue;
    private double yatesPValue = 0;
    private int lowExpectedCount;
    private double lowExpectedPercent;
    private double chiSquareStatistic;
    private double yatesStatistic = 0;

    /**
     * Uses only the first two sorted distinct values of each variable, and each variable needs at
     * least two, or countJointTable fails; pairs with any other value are not counted.
     */
    public boolean runFisherExact(NonParametricParameter obj) {
        parameter = obj;
        double firstValues[] = parameter.getFirstVariableData();
        double secondValues[] = parameter.getSecondVariableData();
        sampleSize = firstValues.length;
        List list1 = distinctSortedValues(firstValues);
        List list2 = distinctSortedValues(secondValues);


        int rowCount[] = new int[2];
        int colCount[] = new int[2];
        int total = 0;


        Collections.sort(list1);
        Collections.sort(list2);

        // first calculate the multi-dimensional array row count, column count, and total
        contingencyTable = countJointTable(list1, list2, firstValues, secondValues);
        
        // Picks which cell is varied when the alternative tables are built, 1 to 4 for [0][0],
        // [0][1], [1][0], [1][1].
        int cellOrientetaion = selectCellOrientation(contingencyTable);
        if(contingencyTable ==null){
        	return false;
        }
        for(int j=0;j<2;j++){
        	rowCount[j]= contingencyTable[j][0]+contingencyTable[j][1];
        	total+=rowCount[j];
        }
        for(int i=0;i<2;i++){
        	colCount[i]= contingencyTable[0][i]+contingencyTable[1][i];
        	
        }

        // calculate the probability of the initial original given obeservation

        hypergeometricProbability(contingencyTable,rowCount,colCount,total);
        proportionDifference(contingencyTable, rowCount);

        // The varied cell runs from 0 up to the smallest margin inclusive, e.g. rows 7 and 12 with
        // columns 9 and 10 give eight tables, m = 0..7.
        int initialTableMax = minOf(minOf(rowCount[0],rowCount[1]),minOf(colCount[0],colCount[1]));
        int calculatedTableMax =initialTableMax + 1;

        List probabilities = new ArrayList();
        List difference = new ArrayList();

        int[][] variant2D;
        int matchingTableIndex =0;
        Double distance;

        for(int m=0;m<calculatedTableMax;m++){
        	int[] newRow = new int[2];
        	int[] newCol = new int[2];
        	int newTotal =0;

        	variant2D = buildTableFromMargins(m,rowCount,colCount,cellOrientetaion);
        	// Only [0][0] is compared, which is enough because every orientation makes [0][0]
        	// change with m.
        	if(variant2D[0][0]==contingencyTable[0][0]) matchingTableIndex =m;

        	for(int n=0;n<2;n++){
        		newRow[n] = variant2D[n][0]+variant2D[n][1];
        		newTotal += newRow[n];
        	}

        	for(int p=0;p<2;p++){
        		newCol[p] = variant2D[0][p]+variant2D[1][p];
        	}

        	Double newProbability = new Double(hypergeometricProbability(variant2D,newRow,newCol,newTotal));
        	distance = new Double(proportionDifference( variant2D,newRow));

        	probabilities.add(newProbability);
        	difference.add(distance);

        }

        distance= (Double) difference.get(matchingTableIndex);
        List list3 = new ArrayList();

        // this loop finds the indexes of differences smaller than the observed distance value

        for(int n =0;n<difference.size();n++){

        	// Tables whose proportion difference is below the observed one are dropped; pIndex
        	// counts those before the observed table, so its position shifts down by that count.
        	// Differences within rounding of the observed one count as equal and stay.
        	if(((Double)difference.get(n)).doubleValue() <distance.doubleValue() - 1e-12){
        		list3.add(new Integer(n));
        	}
        }


        // mark the indexes in the probabilities and difference List for removal
        int pIndex=0;
        for(int n=0;n<list3.size();n++){
        	if(((Integer)list3.get(n)).intValue()<matchingTableIndex){
        		// Marked rather than removed so the indexes held in list3 stay valid until the
        		// copy below.
        		probabilities.set(((Integer)list3.get(n)).intValue(),new String("remove"));
        		difference.set(((Integer)list3.get(n)).intValue(),new String("remove"));
        		pIndex++;
        	}
        	else{
        		probabilities.set(((Integer)list3.get(n)).intValue(),new String("remove"));
        		difference.set(((Integer)list3.get(n)).intValue(),new String("remove"));
        	}

        }

        ArrayList  newProbabilities = new ArrayList();
        ArrayList  newDifference = new ArrayList();
        for(int p=0;p<probabilities.size();p++){
        	Double dummyDouble1;
        	Double dummyDouble2;
        	if(!probabilities.get(p).equals("remove")){
        		dummyDouble1 = (Double)probabilities.get(p);
        		newProbabilities.add(dummyDouble1);
        		dummyDouble2 = (Double)difference.get(p);
        		newDifference.add(dummyDouble2);
        	}
        }

        pIndex = matchingTableIndex -pIndex;
        double firstExactPValue=0;
        double secondExactPValue=0;

        // Both sums include the observed table: the first runs from the start up to it, the second
        // from it to the end.
        for(int b=0;b<=pIndex;b++)
        	firstExactPValue+=((Double)newProbabilities.get(b)).doubleValue();

        for(int f=pIndex;f<newProbabilities.size();f++)
        	secondExactPValue+=((Double)newProbabilities.get(f)).doubleValue();
        
        // At the last position the sum from the observed table onward is used, at position 0 the
        // sum up to it; with a single table the first branch is taken.
        if(pIndex==newProbabilities.size()-1 || pIndex == 0){
        	if(pIndex==newProbabilities.size()-1){
        		exactPValue = secondExactPValue;
        	}
        	else if(pIndex == 0){
        		exactPValue =firstExactPValue;
        	}
        }
        else{
	        // Otherwise the tail is chosen by the neighbours: if the table before is less probable
	        // than the one after, the lower sum is used.
	        if(((Double)newProbabilities.get(pIndex-1)).doubleValue() < ((Double)newProbabilities.get(pIndex+1)).doubleValue()){
	        	exactPValue = firstExactPValue;
	        }
	        else
	        	exactPValue = secondExactPValue;
        }
        // Starts from zero so the sum covers only this call's tables.
        exactProbabilitySum = 0;
        for(int u=0;u<newProbabilities.size();u++){
        	exactProbabilitySum =exactProbabilitySum + ((Double)newProbabilities.get(u)).doubleValue();
        }
        return true;
    }


    /**
     * Returns the number of the smallest cell; ties go to the first row, then to the left column.
     * E.g. {{3,5},{2,9}} gives 3.
     */
    private int selectCellOrientation(int[][] contingencyTable2)
	{
    	// first find the minimum cell value in each individual row
    	  int min1 =0;
    	  int min2 =0;
    	  int min3=0;
    	  int min4=0;
    	  int min5=0;

    	if(contingencyTable2[0][0]<=contingencyTable2[0][1]){
    		min1=1;
    		min2 = contingencyTable2[0][0];
    	}
    	else{
    		min1=2;
    		min2=contingencyTable2[0][1];
    	}
    	if(contingencyTable2[1][0]<=contingencyTable2[1][1]){
    		min3=3;
    		min4 = contingencyTable2[1][0];
    	}
    	else{
    		min3=4;
    		min4 = contingencyTable2[1][1];
    	}

    	if(min2<=min4){
    		min5 = min1;
    	}
    	else
    	{
    		min5= min3;
    	}

		return min5;
		
	}



	/**
	 * Sets the chosen cell to t and fills the other three from the margins so all row and column
	 * totals match; any other orientation number leaves all four cells at 0.
	 */
	private int[][] buildTableFromMargins(int t, int[] rowCount2, int[] colCount2, int cellOrientetaion)
    {
    	int[][] V = new int[2][2];
    	if(cellOrientetaion ==1){
    		V[0][0] = t;
    		V[0][1] = rowCount2[0]-t;
    		V[1][0] = colCount2[0]-t;
    		V[1][1] = rowCount2[1] - V[1][0];
    	}
    	else if(cellOrientetaion ==2){
    		V[0][0]= rowCount2[0] - t;
    		V[0][1]=t;
    		V[1][0] = colCount2[0] - V[0][0];
    		V[1][1] = colCount2[1] - t;
    	}
    	else if(cellOrientetaion ==3){
    		V[0][0] = colCount2[0] - t;
    		V[0][1] = rowCount2[0] - V[0][0];
    		V[1][0] = t;
    		V[1][1] = rowCount2[1] - t;
    	}
    	else if(cellOrientetaion ==4){
    		V[0][1] = colCount2[1] - t;
    		V[1][0] = rowCount2[1] - t;
    		V[0][0] = colCount2[0] - V[1][0];
    		V[1][1] = t;
    	}
    	return V;
    }


	private int minOf(int i, int j) {
		if(i<j){
			return i;
		}
		return j;
	}


	/**
	 * Absolute difference of the column-0 proportions of the two rows, e.g. {{3,4},{6,6}} gives
	 * |3/7 - 6/12| ≈ 0.071. A zero row total gives NaN or Infinity, and NaN never compares below
	 * the observed value.
	 */
	private double proportionDifference(int[][] variant2D, int[] row) {
		double result = 0.0;

		result = (double)variant2D[0][0]/row[0] - (double)variant2D[1][0]/row[1];

        result = Math.abs(result);

		return result;
	}


	/**
	 * Hypergeometric probability r0! r1! c0! c1! / (n! a! b! c! d!) as a product of ratios instead
	 * of factorials. E.g. {{1,2},{3,4}} gives 5·6·4·3 / (8·9·10·1) = 0.5.
	 */
	private  double hypergeometricProbability(int[][] contingencyTable2,int[] row,int[] col,int total)
    {
    	double A=0.0;
    	double B=0.0;
    	double C=0.0;

    	ArrayList    numeratorVector =  new ArrayList();
    	ArrayList    denominatorVector = new ArrayList();
    	ArrayList    rowAndColVector = new ArrayList();
    	ArrayList    contengencyTableValuesVector = new ArrayList();
    	ArrayList    tableValueSquareNotChi = new ArrayList();
    	ArrayList    rowAndColValueNotChi = new ArrayList();

    	// the above vector are required for the logic opetation. initialize the other vectors i require this vectors.

    	for(int m=0;m<2;m++)
    		rowAndColVector.add(new Integer(row[m]));
    	for(int u=0;u<2;u++)
    		rowAndColVector.add(new Integer(col[u]));

    	for(int i=0;i<2;i++)
    		for(int j=0;j<2;j++)
    			contengencyTableValuesVector.add(new Integer(contingencyTable2[i][j]));


    	// Both lists are sorted so that, once reversed, the largest margin pairs with the total
    	// and each cell pairs with the next smaller margin.
    	Collections.sort(rowAndColVector);
    	Collections.sort(contengencyTableValuesVector);


    	int r=rowAndColVector.size()-1;
        for(int k=r;k>=0;k--){
        	tableValueSquareNotChi.add(rowAndColVector.get(k));
        	rowAndColValueNotChi.add(contengencyTableValuesVector.get(k));
        }

        int num1;
        int num2;
        // Cell i taken from rowAndColValueNotChi cancels against margin i+1 taken from
        // tableValueSquareNotChi, leaving the run cell+1 .. margin.
        for(int i =0;i<rowAndColValueNotChi.size()-1;i++){
        	num1 = ((Integer)rowAndColValueNotChi.get(i)).intValue() + 1;
        	num2 = ((Integer)tableValueSquareNotChi.get(i+1)).intValue();
        	for(int n=num1;n<=num2;n++)
        		numeratorVector.add(new Integer(n));
        }

        num2 = ((Integer)tableValueSquareNotChi.get(0)).intValue() + 1;
        for(int n=num2;n<=total;n++)
        	denominatorVector.add(new Integer(n));

        num2 = ((Integer)rowAndColValueNotChi.get(3)).intValue();
        for(int i=1;i<=num2;i++)
        	denominatorVector.add(new Integer(i));

        int num3 = numeratorVector.size();
        int num4 = denominatorVector.size();
        double hstat = 1.0;

        // multiply the factor ratios pairwise to keep the product in range
        if(num3==num4){
        	for(int h=0;h<num4;h++){
        		hstat = hstat * (((Integer)numeratorVector.get(h)).intValue() * 1.0 / (((Integer)denominatorVector.get(h)).intValue() * 1.0));
        	}
        }

    	return hstat;
    }


   private double factorial(int i) {
		double result = 1.0;
		for(int k=1;k<=i;k++){
			result = result*k;
		}
		return result;
	}


	/**
     * Counts a 2x2 joint table of how often each pair of the first two distinct values occurs.
     *
     * @param uVector1 Distinct values of the first variable (columns)
     * @param uVector2 Distinct values of the second variable (rows)
     * @param dataSetArray First variable data
     * @param dataSetArray2 Second variable data
     * @return the joint counts
     */
    private int[][] countJointTable(List uVector1, List uVector2, double[] dataSetArray, double[] dataSetArray2) {
        // The result is indexed [row][column], with rows taken from the second variable and
        // columns from the first; both lists need at least two entries.
        int toRet[][] = new int[2][2];
        for (int counter1 = 0; counter1 < 2; counter1++) {
            for (int counter = 0; counter < 2; counter++) {
                toRet[counter1][counter] = countPairs(((Double) uVector1.get(counter)).doubleValue(), ((Double) uVector2.get(counter1)).doubleValue(), dataSetArray, dataSetArray2);
            }
        }
        return toRet;
    }

    /**
     * This counts occurence of combinations of variables that exist in a particular dataset.
     *
     * @param cmp1 Value looked for in the first array
     * @param cmp2 Value looked for in the second array
     * @param array1 DataSet
     * @param array2 DataSet
     * @return the number of positions holding both values
     */
    private int countPairs(double cmp1, double cmp2, double[] array1, double[] array2) {
        int toRet = 0;
        for (int counter1 = 0; counter1 < array1.length; counter1++) {
            // Exact double equality; the second array must be at least as long as the first.
            if ((array1[counter1] == cmp1) && (array2[counter1] == cmp2)) {
                toRet++;
            }
        }
        return toRet;
    }

    /** This finds  Distint and Sorted values of a variable
     *
     * @param dataSetArray dataSet
     * @return the sorted distinct values
     */
    public List distinctSortedValues(double dataSetArray[]) {
        List toRet = new ArrayList();

        boolean exists = false;
        for (int counter = 0; counter < dataSetArray.length; counter++) {
            for (int counter1 = 0; counter1 < counter; counter1++) {
                if (dataSetArray[counter] == dataSetArray[counter1]) {
                    exists = true;
                }
            }
            if (!exists) {
                toRet.add(new Double(dataSetArray[counter]));
            }
            exists = false;
        }

        Collections.sort(toRet);
        return (toRet);
    }

    public int [][] getContingencyTable(){
        return contingencyTable;
    }
    /**
     * Needs a run first, since parameter is only set by runFisherExact or runChiSquare.
     */
    public int getSampleSize() {
        sampleSize = parameter.getFirstVariableData().length;
        return sampleSize;
    }

    public double getExactPValue() {
        return exactPValue;
    }

    public double getExactProbabilitySum() {
        return exactProbabilitySum;
    }


    public double[] getFirstDistinctValues() {
        List dist = distinctSortedValues(parameter.getFirstVariableData());
        double[] retPar = new double[dist.size()];
        for (int counter = 0; counter < retPar.length; counter++) {
            retPar[counter] = ((Double) dist.get(counter)).doubleValue();
        }
        return retPar;
    }


    public double[] getSecondDistinctValues() {
        List dist = distinctSortedValues(parameter.getSecondVariableData());
        double[] retPar = new double[dist.size()];
        for (int counter = 0; counter < retPar.length; counter++) {
            retPar[counter] = ((Double) dist.get(counter)).doubleValue();
        }
        return retPar;
    }

    /**
     * This Runs a Chi Square on Input  Data
     * @param obj Parameters object for NonParametric Tests
     * @return always true
     */
    public boolean runChiSquare(NonParametricParameter obj) {

        parameter = obj;
        double firstValues[] = parameter.getFirstVariableData();
        double secondValues[] = parameter.getSecondVariableData();
        int firstCategories = distinctValues(firstValues).size();
        int secondCategories = distinctValues(secondValues).size();
        // A variable with a single category gives 0 degrees of freedom.
        degreesOfFreedom = (firstCategories-1)*(secondCategories-1);

        if ((firstCategories == 2) && (secondCategories == 2)) {
            // The Yates statistic is computed only for a 2x2 table; otherwise yatesStatistic and
            // yatesPValue keep their earlier values.
            yatesStatistic = yatesStatistic(firstValues, secondValues);
            yatesPValue = chiSquareUpperTail(yatesStatistic, degreesOfFreedom);
            twoByTwoFlag = 1;
        } else {
            twoByTwoFlag = 0;
        }

        // Runs after the Yates step, so contingencyTable and the low-expected fields come from
        // this call.
        chiSquareStatistic = chiSquareStatistic(firstValues, secondValues);
        chiSquarePValue = chiSquareUpperTail(chiSquareStatistic, degreesOfFreedom);
        return true;
    }

    /**
     * This Method Calculates the chi square statistic with Yates' continuity correction.
     * @param firstValues DataSet
     * @param secondValues DataSet
     * @return the corrected statistic
     */
    private double yatesStatistic(double firstValues[], double secondValues[]) {
        double counts[][] = contingencyCounts(firstValues, secondValues);
        double counted[] = new double[counts.length];
        double countedSec[] = new double[counts[0].length];

        for (int counter = 0; counter < counted.length; counter++) {
            for (int counter1 = 0; counter1 < counts[0].length; counter1++) {
                counted[counter] += counts[counter][counter1];
            }
        }
        for (int counter = 0; counter < countedSec.length; counter++) {
            for (int counter1 = 0; counter1 < counts.length; counter1++) {
                countedSec[counter] += counts[counter1][counter];
            }
        }

        double expected[][] = expectedTable(counted, countedSec);

        double toRet = 0;

        for (int counter = 0; counter < counts.length; counter++) {
            for (int counter1 = 0; counter1 < counts[0].length; counter1++) {
                // Each |O - E| is reduced by 0.5 and floored at 0, e.g. O = 3, E = 4.2 gives 0.7²
                // / 4.2 ≈ 0.117.
                toRet += Math.pow(Math.max(0, Math.abs(counts[counter][counter1] - expected[counter][counter1]) - .5), 2) / expected[counter][counter1];
            }
        }

        return toRet;
    }

    /**
     * This Calculates the Chi Square Statistic..
     * @param firstValues DataSet
     * @param secondValues DataSet
     * @return the statistic
     */
    private double chiSquareStatistic(double firstValues[], double secondValues[]) {
        double counts[][] = contingencyCounts(firstValues, secondValues);
        double counted[] = new double[counts.length];
        double countedSec[] = new double[counts[0].length];

        for (int counter = 0; counter < counted.length; counter++) {
            for (int counter1 = 0; counter1 < counts[0].length; counter1++) {
                counted[counter] += counts[counter][counter1];
            }
        }
        for (int counter = 0; counter < countedSec.length; counter++) {
            for (int counter1 = 0; counter1 < counts.length; counter1++) {
                countedSec[counter] += counts[counter1][counter];
            }
        }

        double expected[][] = expectedTable(counted, countedSec);


        double toRet = 0;

        for (int counter = 0; counter < counts.length; counter++) {
            for (int counter1 = 0; counter1 < counts[0].length; counter1++) {
                toRet += Math.pow(counts[counter][counter1] - expected[counter][counter1], 2) / expected[counter][counter1];
            }
        }
        return toRet;
    }

    /** 
     * Creates an Expected table and records how many expected cells are below 5.
     *
     * @param counts Row totals
     * @param countedSec Column totals
     * @return the expected counts
     */
    private double[][] expectedTable(double counts[], double countedSec[]) {
        double toRet[][] = new double[counts.length][countedSec.length];

        lowExpectedCount = 0;
        lowExpectedPercent = 0;
        double allcount = 0;
        for (int counter = 0; counter < counts.length; counter++) {
            allcount += counts[counter];
        }
        for (int counter = 0; counter < counts.length; counter++) {
            for (int counter1 = 0; counter1 < countedSec.length; counter1++) {
                toRet[counter][counter1] = counts[counter] * countedSec[counter1] / allcount;
                if (toRet[counter][counter1] < 5) {
                    lowExpectedCount++;
                }
            }
        }
        // Reads parameter, so the caller must set it first; the percentage is taken over every
        // cell of the full table.
        double first[] = parameter.getFirstVariableData();
        double second[] = parameter.getSecondVariableData();
        int firstCategories = distinctValues(first).size();
        int secondCategories = distinctValues(second).size();
        lowExpectedPercent = ((double) lowExpectedCount / (double) ((firstCategories * secondCategories))) * 100;
        return toRet;
    }

    /** This builds the array of contingency counts, for use by the chi square statistic,
     * and keeps an integer copy as the contingency table.
     *
     * @param firstValues First variable data
     * @param secondValues Second variable data
     * @return the counts
     */
    private double[][] contingencyCounts(double firstValues[], double secondValues[]) {
        Vector first = distinctValues(firstValues);
        Vector second = distinctValues(secondValues);

        double toRet[][] = new double[first.size()][second.size()];
        for (int counter = 0; counter < firstValues.length; counter++) {
            int firstIndex = first.indexOf(new Double(firstValues[counter]));
            int secondIndex = second.indexOf(new Double(secondValues[counter]));
            // indexOf finds each value because distinctValues built the lists from the same
            // arrays; the second array must be at least as long as the first.
            toRet[firstIndex][secondIndex]++;
        }
        contingencyTable = new int[toRet.length][toRet[0].length];
        for(int counter = 0; counter <toRet.length; counter++){
            for(int counter1 = 0; counter1 <toRet[0].length; counter1++){
                contingencyTable[counter][counter1] = (int) toRet[counter][counter1];
            }
        }
        return toRet;
    }

    /** This Method Retuns Distinct Values
     * @param inValues  DataSet
     * @return the sorted distinct values
     */
    private Vector distinctValues(double inValues[]) {
        // The TreeSet removes duplicates and sorts ascending, so the indexes match the order used
        // in contingencyCounts.
        TreeSet toRet = new TreeSet();
        for (int counter = 0; counter < inValues.length; counter++) {
            toRet.add(new Double(inValues[counter]));
        }
        return new Vector(toRet);
    }

    /** This Returns a value of the upper tail for the Chi Square Statistic, using chi squares DF
     *
     * @param chiStat Chi Statistic
     * @param dFreedom DegreesOfFreedom
     * @return the upper tail probability
     */
    double chiSquareUpperTail(double chiStat, int dFreedom) {
        double s, b;
        int i;

        s = Math.exp(-.5 * chiStat);
        if (dFreedom % 2 == 1) {
            s = s * Math.sqrt(2 * chiStat / Math.PI);
        }

        // compute
        for (i = dFreedom; i >= 2; i = i - 2) {
            s = s * chiStat / i;
        }
        i = dFreedom;
        // Stops once the next term falls below 0.0001 of the running sum.
        for (b = s; b > 0.0001 * s; s = s + b) {
            i = i + 2;
            b = b * chiStat / i;
        }

        // For a very large statistic the leading exponential underflows to zero, where the upper
        // tail is effectively zero.
        if (chiStat > 0 && s == 0) {
            return 0;
        }
        return 1.0 - s;
    }

    public int getTwoByTwoFlag() {
        return twoByTwoFlag;
    }

    public double getChiSquarePValue() {
        return chiSquarePValue;
    }

    public double getYatesPValue() {
        return yatesPValue;
    }

    public int getDegreesOfFreedom() {
        return degreesOfFreedom;
    }

    public int getLowExpectedCount() {
        return lowExpectedCount;
    }

    public double getLowExpectedPercent() {
        return lowExpectedPercent;
    }

    public double getChiSquareStatistic() {
        return chiSquareStatistic;
    }

    public double getYatesStatistic() {
        return yatesStatistic;
    }
}
