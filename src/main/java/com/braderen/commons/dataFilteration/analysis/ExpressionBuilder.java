package com.braderen.commons.dataFilteration.analysis;

import com.braderen.commons.dataFilteration.IFilterationConstant;
import com.braderen.commons.dataFilteration.data.ComparableCondition;
import com.braderen.commons.dataFilteration.data.LogicalCondition;

import java.util.ArrayList;

/**
 * Expression Builder class will make the expression which store in the one logical condition.
 * which done by join with two Comparable condition base on AND/OR condition and it also join 
 * two Or/And condition base on AND/OR condition
 *        
 *
 */
public class ExpressionBuilder  {

	/** The user string which contain the final string for condition which user made.*/
	String itsUserStr;
	
	/** The Array list which store each logical and comparable condition object.*/
	ArrayList itsObjectsList;
	
	/** The Logical Condition object which store the Logical and Comparable condition.*/
	LogicalCondition itsFinalLogicalCondition;

	/**
	 * Constructor of this class takes the Array List which have all comparable condition object (comparing all elements with it and maK OR and AND condition of it)
	 * and set all that condition into final logical condition object.
	 * 
	 * @param objectsList
	 */
	public ExpressionBuilder(ArrayList objectsList) {
		
		// The given list is rewritten in place until one element remains. Any exception leaves the
		// final condition null.
		try {
			
			itsObjectsList = objectsList;
			prepareExpression(itsObjectsList);
		} 
		catch (Exception e) {
			e.printStackTrace();
			itsFinalLogicalCondition=null;

		}
	
	}


	/**
	 * Prepare expression of the Array List which passed to this class.
	 * 
	 * @param objectsList
	 * @throws Exception
	 */
	public void prepareExpression(ArrayList objectsList) throws Exception {
			
			// The first ")" and the nearest "(" before it enclose a group with no brackets inside,
			// so the innermost group is folded first. With no brackets, the whole list is used (0
			// to size-1). For example, [A, and, (, B, or, C, )] folds to [A, and, B-or-C], then to
			// one condition.
			int endBracket=getBracketEndPosition(objectsList);
			
			int startBracket=getBracketStartPosition(endBracket,objectsList);
			
			
			prepareLogicalConditions ( startBracket, endBracket, objectsList );
			

			//if First Object is instance of LogicalCondition then put in to the Object reference object of this class.
			if(objectsList.get(startBracket) instanceof  LogicalCondition){
				
				itsFinalLogicalCondition=(LogicalCondition)objectsList.get(startBracket);
			}
			else if(objectsList.size()==1  && objectsList.get(startBracket) instanceof ComparableCondition){
				
				itsFinalLogicalCondition=new LogicalCondition((ComparableCondition)objectsList.get(startBracket));
			}
			
			
			// Each pass must shrink the list, so tokens must alternate condition and joiner.
			// Otherwise the recursion does not end.
			if(objectsList.size()!=1){
				
				prepareExpression(objectsList);
			}
			
	   return ;
	}

	
	

	/**
	 * Make the logical condition of the Array List as per it accociated to AND/OR joining condition.
	 * @param startBracket
	 * @param endBracket
	 * @param objectsList
	 */
	public void prepareLogicalConditions(int startBracket, int endBracket, ArrayList objectsList) {
		
		
		 // AND is folded before OR within a group, which gives AND precedence: A or B and C
		 // becomes A or (B and C). Folded tokens are marked "*" rather than removed, so indices
		 // stay valid during the scan. Chained ANDs fold left to right.
		 prepareLogicalConditionsForAnd(startBracket,endBracket, objectsList);
		 // remove * from array list
		 removeStars(objectsList);
		// finding bracket end poistion
		 
		 int endBrket = getBracketEndPosition(objectsList);
		 
		 prepareLogicalConditionsForOr(startBracket,endBrket, objectsList);
		 
		  // The group's brackets are cleared only if these positions really hold "(" and ")".
		  // Without brackets they hold conditions and are kept.
		  if((objectsList.get(startBracket) instanceof String) && ((String)objectsList.get(startBracket)).equals("("))
				 objectsList.set(startBracket, "*");
		 
		  if((objectsList.get(endBrket) instanceof String) && ((String)objectsList.get(endBrket)).equals(")"))
				 objectsList.set(endBrket, "*");
		  
		// remove * from array list
			 removeStars(objectsList);
		
	}


	/**
	 * prepare the logical condition from the comparable conditions.
	 * 
	 * @param start
	 * @param end
	 * @param objectsList
	 */
	public void prepareLogicalConditionsForAnd(int start, int end, ArrayList objectsList) {
		 
		
		int iSt2 = start;
		while(iSt2<end){
			if(objectsList.get(iSt2) instanceof String){
				String st = (String)objectsList.get(iSt2);
				if(st.trim().equalsIgnoreCase(IFilterationConstant.AND_CONDITION)){
					 LogicalCondition lCondition = new LogicalCondition(
							 objectsList.get(iSt2-1),
							 objectsList.get(iSt2+1),IFilterationConstant.AND_CONDITION);
					 
					 objectsList.set(iSt2 -1, "*");
					 objectsList.set(iSt2, "*");
					 objectsList.set(iSt2 +1, lCondition);
				}
			}
			
			iSt2++;
		}
	}

	public void prepareLogicalConditionsForOr(int start, int end, ArrayList objectsList) {
		 
		
		int iSt2 = start;
		while(iSt2<end){
			if(objectsList.get(iSt2) instanceof String){
				String st = (String)objectsList.get(iSt2);
				if(st.trim().equalsIgnoreCase(IFilterationConstant.OR_CONDITION)){
					 LogicalCondition lCondition = new LogicalCondition(
							 objectsList.get(iSt2-1),
							 objectsList.get(iSt2+1),IFilterationConstant.OR_CONDITION);
					 
					 objectsList.set(iSt2 -1, "*");
					 objectsList.set(iSt2, "*");
					 objectsList.set(iSt2 +1, lCondition);
				}
			}
			
			iSt2++;
		}
	}
	
	public void removeStars(ArrayList objectsList ){
		
	while ( objectsList.contains("*") ) {
		
		objectsList.remove("*");
		
	}
	}
	
	/**
	 * find the bracket start position.
	 * @param end bracket position
	 * @param objectsList Array list
	 * @return the open bracket position.
	 */
	public int getBracketStartPosition(int end,ArrayList objectsList){
		
		// If no "(" is found, 0 is returned, so the group runs from the list start.
		int start=0;
		int i=end-1;
		
		while(i>=0){
			if(objectsList.get(i) instanceof String){
				
				String lCondition = ((String)objectsList.get(i));
				lCondition = lCondition.trim();
				if(lCondition.equalsIgnoreCase("("))
					return i;
			}
			i--;
		}
		
		return start;
	}


	public int getBracketEndPosition(ArrayList objectsList){
		
		// If no ")" is found, the last index is returned, so the group runs to the list end.
		int end=objectsList.size()-1;
		
		int size=objectsList.size();
		
		int i = 0;
		while(i < size){
			if(objectsList.get(i) instanceof String){
				
				String lCondition = ((String)objectsList.get(i));
				lCondition = lCondition.trim();
				if(lCondition.equalsIgnoreCase(")"))
					
					return i;
			}
			i++;
		}
		return end;
		
		
		
	}

	/**
	 * Null if building the expression failed.
	 */
	public LogicalCondition getFinalLogicalCondition() {
		
		
		return itsFinalLogicalCondition;
	}

}
