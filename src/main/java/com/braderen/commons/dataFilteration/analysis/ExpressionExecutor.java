package com.braderen.commons.dataFilteration.analysis;

import com.braderen.commons.dataFilteration.IFilterationConstant;
import com.braderen.commons.dataFilteration.data.ComparableCondition;
import com.braderen.commons.dataFilteration.data.LogicalCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * Expression Executor class will evaluate the expression object object.
 * and get the filtered data from the comparable condition object.
 * and set the filtered data to the logical condition,as per the AND/OR condition it will find the in common data from both elements or
 * it will merge.
 *       
 *
 */
public class ExpressionExecutor  {

	/** The logical condition object which contain the condition which user made for execute with data.*/
	LogicalCondition itsFinalLogicalCondition;
	
	/** The String array which contain the column headers of table.*/
	String[] itsColHeadersArray;
	
	/**The double 2D array which contain all the input data in database.*/
	double[][] itsData;
	
	/** The filtered data which collect the filtered data of data table and set it to the itsFilteredData object.*/
	double[][] itsFilteredData;

	/**
	 * Constructor of this class which takes input as data of data table,
	 * ColHeader array which contain colum headers of the table,and the LogicalCondition object will be 
	 *  which take all condition object and set it to this and proceed with the data.
	 *  
	 * 
	 * @param inputData
	 * @param colHeadersArray
	 * @param finalLogicalCondition
	 */
	public ExpressionExecutor(double[][] inputData, String[] colHeadersArray, LogicalCondition finalLogicalCondition) {
		
		
		// Filtering runs during construction. The condition must be non-null, which
		// ExpressionBuilder does not guarantee.
		itsData = inputData;
		 itsColHeadersArray = colHeadersArray;
		itsFinalLogicalCondition = finalLogicalCondition;
		
		// It will do filteration
		doFilterData();
		
	}
	
	/**
	 * Execute the final logical condition object,then proceed the exeution of logical
	 * and comparable condition object, further comparable condition object will make the filtered data 
	 * which condition is pass from the data table.
	 */
	public void doFilterData()
	{
		evaluateExpression(itsFinalLogicalCondition);
		// itsData is scanned in order, so the output keeps the input row order whatever the order
		// of the index list. Rows are the same arrays as in itsData.
		itsFilteredData = new double[itsFinalLogicalCondition.getFilteredData().size()][];
		int count=0;
		for(int i=0; i < itsData.length; i++ ) {
			if ( itsFinalLogicalCondition.getFilteredData().contains(new Integer(i)) ) {
				itsFilteredData[count]=itsData[i];
				count++;
			}
		}
	}

	/**
	 * Proceed with the execution of final logical condition object.
	 * which is just call the evaluate method of logical condition which call from the constructor.
	 * 
	 * @param finalLogicalCondition
	 */
	public void evaluateExpression(LogicalCondition finalLogicalCondition) {
		
		evaluateLogicalCondition(finalLogicalCondition);
		return ;
	}

	
	/**
	 * then check the instance of the first and second condition of final logical condition.
	 * if condition found is logical condition it will do recursive call to this method with the
	 * first or second condition.if condition is comparable condition it will 
	 * proceed with the comparable condition object.which is used for set filtered data (data which is pass from the comparable 
	 * condition) to the logical condition object.
	 * 
	 * @param lCondition
	 */
	public void evaluateLogicalCondition(LogicalCondition lCondition) {
		
		// A sub-condition is evaluated only while its filtered data is null, so one it has already
		// evaluated keeps its earlier result.
		if (lCondition.getFirstCondition() instanceof LogicalCondition ) {

			LogicalCondition ln = (LogicalCondition) lCondition
					.getFirstCondition();
			
			if(ln.getFilteredData()==null)
				evaluateLogicalCondition(ln);
		}

		if (lCondition.getSecondCondition() instanceof LogicalCondition ) {

			LogicalCondition ln = (LogicalCondition) lCondition
					.getSecondCondition();

			if(ln.getFilteredData()==null)
				evaluateLogicalCondition(ln);
		} 
		
		ArrayList set1 = null;
		ArrayList set2 = null;
		
		if (lCondition.getFirstCondition() instanceof ComparableCondition ) {

			ComparableCondition aCondition1 = (ComparableCondition) lCondition
					.getFirstCondition();
			evaluateComparableCondition(aCondition1);
			set1=( ArrayList ) aCondition1.getFilteredData();
		}
		else {
			set1=( ArrayList ) ((LogicalCondition) lCondition.getFirstCondition()).getFilteredData();
		}
		
		if (lCondition.getSecondCondition() instanceof ComparableCondition ) {

			ComparableCondition aCondition2 = (ComparableCondition) lCondition
					.getSecondCondition();
			evaluateComparableCondition(aCondition2);
			set2 = ( ArrayList ) aCondition2.getFilteredData();
		}
		else {
			set2 = ( ArrayList ) ((LogicalCondition) lCondition.getSecondCondition()).getFilteredData();
		}
	
		List result = null;
			
			// Any joiner other than "and", including null, is treated as OR. With [1,3,5] and
			// [3,4,5], AND gives [3,5] and OR gives [1,3,5,4].
			if ( lCondition.getJoiningCondition()!=null && ( lCondition.getJoiningCondition()
					.equalsIgnoreCase(IFilterationConstant.AND_CONDITION))) {

				result = findCommonValuesFromList(set1,set2);
			}
			else {
				result = mergeUniqueValuesFromList(set1,set2);
			}
		
			lCondition.setFilteredData(result);
	}

	
	public void evaluateComparableCondition(ComparableCondition aCondtion) {

		// The column is the first header equal to the trimmed name, ignoring case. An unknown
		// column or a null operator adds no rows.
		String varNm = aCondtion.getVariableName();
		double val = aCondtion.getRangeValue();
		String operatr = aCondtion.getOperator();

		int ind = -1;
		for (int i = 0; i < itsColHeadersArray.length; i++) {

			if ( itsColHeadersArray[i].equalsIgnoreCase(varNm.trim()) ) {

				ind = i;
				break;
			}
		}
		
		if ( ind != -1 && aCondtion.getOperator() != null ) {

			for (int i = 0; i < itsData.length; i++) {

				// The comparison uses exact double equality. A NaN cell matches only "!=".
				if ( operatr
						.equalsIgnoreCase(IFilterationConstant.EQUAL_TO_OPERATOR)
						&& itsData[i][ind] == val) {

					aCondtion.addFilteredData(new Integer(i));
				} else if ( operatr
									.equalsIgnoreCase(IFilterationConstant.NOT_EQUAL_TO_OPERATOR)
									&& itsData[i][ind] != val) {

					aCondtion.addFilteredData(new Integer(i));
				} else if ( operatr
									.equalsIgnoreCase(IFilterationConstant.GREATER_THAN_OPERATOR)
									&& itsData[i][ind] > val) {

					aCondtion.addFilteredData(new Integer(i));
				} else if ( operatr
									.equalsIgnoreCase(IFilterationConstant.LESS_THAN_OPERATOR)
									&& itsData[i][ind] < val) {

					aCondtion.addFilteredData(new Integer(i));
				}
				else if ( operatr
							.equalsIgnoreCase(IFilterationConstant.GREATER_THAN_EQUALTO_OPERATOR)
							&& itsData[i][ind] >= val) {

					aCondtion.addFilteredData(new Integer(i));
				}
				else if ( operatr
							.equalsIgnoreCase(IFilterationConstant.LESS_THAN_EQUALTO_OPERATOR)
							&& itsData[i][ind] <= val) {

					aCondtion.addFilteredData(new Integer(i));
				}
			}
		}

		

		return;
	}
	
	
	/**
	 * Keeps set1's order. contains makes this O(n·m).
	 */
	public List findCommonValuesFromList(ArrayList set1,ArrayList set2){
		
		
		List result = new ArrayList();
		for(int i=0;i<set1.size();i++){
			
			if(set2.contains(set1.get(i)))
				result.add(set1.get(i));
		}
			return result;
			
	}
	
	/**
	 * Keeps set1 as it is, duplicates included, then appends items from set2 that are not yet
	 * present.
	 */
	public List mergeUniqueValuesFromList(ArrayList set1,ArrayList set2){
		
		
		List result = new ArrayList(set1);
		for(int i=0;i<set2.size();i++){
			
			if(!result.contains(set2.get(i)))
				result.add(set2.get(i));
		}
			return result;
			
	}
	
	public double[][] getFilteredData() {
		
		
		return itsFilteredData;
	}
}
