/*
 * Cleans and reshapes a raw table of string cells, indexed by row then column, for the mapping
 * step. It lists a column's distinct values, applies old-to-new value replacements with median or
 * mean imputation, and assembles the final mapped table from per-variable info. The check helpers
 * each take one column's values and return row positions that are blank, zero, negative,
 * non-binary or non-integer. They treat the Ignore and Auto Replace markers as placeholders rather
 * than bad data. When buildMappedData runs, a row marked Ignore in any variable is dropped from
 * every column.
 */
package com.braderen.domainmodules.mapping;

import com.braderen.domainmodules.mapping.data.MappedData;
import com.braderen.domainmodules.mapping.data.MappedVariableInfo;
import com.braderen.utility.statistics.StatsCalculator;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

public class DataPreprocessor {

	/**
	 * Rows of cells, read as rawData[row][column]; every method that takes indexOfVar reads one
	 * column across all rows.
	 */
	String rawData[][];
	/**
	 * Markers compared by exact string equality throughout, except in hasAutoReplace, which
	 * ignores case.
	 */
	public static String MISSING_MARKER="MISSING";
	public static String NUMERIC_MARKER="Numeric";
	public static String ALPHANUMERIC_MARKER="Alphanumeric";
	public static String IGNORE_MARKER="Ignore";
	public static String AUTO_REPLACE_MARKER="Auto Replace";
	
	public DataPreprocessor(String[][] rawData){
		this.rawData = rawData;
	}

	/**
	 * Returns the column's values sorted in natural string order with duplicates removed; blanks
	 * are renamed only after sorting, so they keep the sort position of the original blank text.
	 */
	public String[] getDistinctValues(int indexOfVar){
		SortedSet distinctSet=new TreeSet();
		for(int i=0; i<rawData.length; i++){
			distinctSet.add(rawData[i][indexOfVar]);
		}
		String[] distinctValues=new String[distinctSet.size()];
		Iterator iter=distinctSet.iterator();
		for(int i=0; i<distinctValues.length; i++){
			String value=(String)iter.next();
//			Apply missing marker if value is blank
			if(value.trim().equals("")) value=MISSING_MARKER;
			distinctValues[i]=value;
		}
		return distinctValues;
	}

	/**
	 * Builds the column's current values, applies each old/new pair to every row holding the old
	 * value, then fills Auto Replace rows with the median (stratType 1 or 2) or mean (3) of the
	 * rows that hold neither marker.
	 */
	public String[] replaceAndImpute(String[][] oldAndNew, int indexOfVar, int stratType){
		String[] newValues=new String[rawData.length];
		// Snapshot of the values before replacement; matching is done against it, so pairs A to B
		// and B to C turn an original A into B, not C.
		String[] oldValues=new String[rawData.length];
		
		for(int i=0; i<rawData.length; i++){
			for(int j=0; j<rawData[i].length; j++){
				if(j==indexOfVar){
//					Replace with missing marker if value is blank
					newValues[i]=rawData[i][j];
					if(rawData[i][j].trim().equals("")) newValues[i]=MISSING_MARKER;
					oldValues[i]=newValues[i];
				}
			}
		}
		// Null pairs mean no mapping: blanks come back as MISSING and nothing else changes.
		if(oldAndNew==null) return newValues;
		int count=0, count1=0;
		for(int i=0; i<oldAndNew.length; i++){
			String oldVal=oldAndNew[i][0];
			String newVal=oldAndNew[i][1];
			// Any target other than the two markers must parse as a number, or a
			// NumberFormatException escapes; a target equal to zero, such as "0.00" or "-0", is
			// normalised to "0".
			if(!newVal.equals(AUTO_REPLACE_MARKER) && (!newVal.equals(IGNORE_MARKER))){
				double newValue=(new Double(newVal)).doubleValue();
				double testValue=(new Double(0.0)).doubleValue();
				if(newValue==testValue) newVal="0";
			}
			// Pairs whose old and new text match after trimming are skipped, so they add nothing
			// to either count.
			if(!oldVal.trim().equals(newVal.trim())){
				for(int k=0; k<newValues.length; k++){
					// count grows by the rows matching an auto-replace pair's old value, and count1
					// by the rows matching an ignore pair's old value.
					if(newVal.equals(AUTO_REPLACE_MARKER) && oldValues[k].equals(oldVal)) count++;
					if(newVal.equals(IGNORE_MARKER) && oldValues[k].equals(oldVal)) count1++;
					// Replace matching old values with the new value

					if(oldValues[k].equals(oldVal)){                
						newValues[k]=newVal;
					}
				}
			}
		}
		// Imputation runs only if at least one row was sent to Auto Replace; Ignore rows keep the
		// marker either way.
		if(count!=0){
			// Holds the rows left after removing the Auto Replace and Ignore matches, e.g. 10 rows
			// with 2 auto and 1 ignore give 7 values.
			String[] validVals=new String[newValues.length-count-count1];
			int index=0;
			boolean isDouble=false;
			for(int k=0; k<newValues.length; k++){
				if(!newValues[k].equals(AUTO_REPLACE_MARKER) && (!newValues[k].equals(IGNORE_MARKER))){
					validVals[index++]=newValues[k];
					// One valid value with a dot after its first character makes results keep
					// their fraction; otherwise they are rounded, e.g. values 1, 2, 4 give mean
					// 2.333 stored as "2".
					if(newValues[k].indexOf(".")>0) isDouble=true; 
				}
			}
			for(int k=0; k<newValues.length; k++){
				if(newValues[k].equals(AUTO_REPLACE_MARKER)){ 
					double median;
					// Any other stratType leaves the Auto Replace marker in place.
					switch(stratType){
					case 1: // Median
						median=StatsCalculator.calculateMedian(validVals);				
						newValues[k]=new StringBuffer(String.valueOf(median)).toString();
						if(!isDouble){
							int newVal=(int)Math.round(median);
							newValues[k]=new StringBuffer(String.valueOf(newVal)).toString();
						}
						break;
					case 2:
						median=StatsCalculator.calculateMedian(validVals);				
						newValues[k]=new StringBuffer(String.valueOf(median)).toString();
						if(!isDouble){
							int newVal=(int)Math.round(median);
							newValues[k]=new StringBuffer(String.valueOf(newVal)).toString();
						}
						break;
					case 3: // GRANDMEAN
						median=StatsCalculator.calculateMean(validVals);				
						newValues[k]=new StringBuffer(String.valueOf(median)).toString();
						if(!isDouble){
							int newVal=(int)Math.round(median);
							newValues[k]=new StringBuffer(String.valueOf(newVal)).toString();
						}
						break;
					}
				}
			}
			return newValues;
		}
		else return newValues;
	}
	
	public void findIgnoredIndices(Map varMap){
		List varInfoList=new ArrayList();
		Set keySet=varMap.keySet();
		Iterator iterator=keySet.iterator();
		while(iterator.hasNext()){
			Object key= iterator.next();
			varInfoList.add(varMap.get(key));
		}
		Collections.sort(varInfoList);
		MappedVariableInfo  mInfo=null;
		SortedSet ignoredIndices = new TreeSet();
		for(int i=0; i<varInfoList.size(); i++){
			mInfo=(MappedVariableInfo)varInfoList.get(i);
			String[] changedValues=mInfo.getChangedValues();
			for(int j=0; j<changedValues.length; j++){
				if(changedValues[j].equals(IGNORE_MARKER)) ignoredIndices.add(new Integer(j));
			}
		}
		
	}

	public MappedData buildMappedData(Map varMap){
		List varInfoList=new ArrayList();
		Set keySet=varMap.keySet();
		Iterator iterator=keySet.iterator();
		while(iterator.hasNext()){
			Object key= iterator.next();
			varInfoList.add(varMap.get(key));
		}
		// Columns come out in the order set by the MappedVariableInfo sort, not the map's
		// iteration order.
		Collections.sort(varInfoList);
		MappedVariableInfo  mInfo=null;
		// Union of ignored row positions across all variables, so one Ignore removes the row from
		// every column.
		SortedSet ignoredIndices = new TreeSet();
		for(int i=0; i<varInfoList.size(); i++){
			mInfo=(MappedVariableInfo)varInfoList.get(i);
			String[] changedValues=mInfo.getChangedValues();
			for(int j=0; j<changedValues.length; j++){
				if(changedValues[j].equals(IGNORE_MARKER)) ignoredIndices.add(new Integer(j));
			}
		}		
		String[] header=new String[varMap.size()];
		// Row count assumes each variable's changed values cover every raw row; e.g. 5 rows with
		// row 2 ignored give 4 output rows.
		String[][] newInput=new String[rawData.length-ignoredIndices.size()][varMap.size()];		
		int[] categoryTypes=new int[varMap.size()];		
		Vector filteredRecordNoVector=new Vector();		
		for(int i=0; i<varInfoList.size(); i++){
			mInfo=(MappedVariableInfo)varInfoList.get(i);
			header[i]=mInfo.getNewVarName();
			categoryTypes[i]=mInfo.getCategoryType();
			String[] changedValues=mInfo.getChangedValues();
			int k=0;
			for(int j=0; j<changedValues.length; j++){
				if(!ignoredIndices.contains(new Integer(j))){
					try{
						// Category types 1 and 2 are written with no decimals, all others with
						// exactly four.
						if(mInfo.getCategoryType()==1 || mInfo.getCategoryType()==2){
							newInput[k++][i]=formatNumber(changedValues[j],0);
						}
						else newInput[k++][i]=formatNumber(changedValues[j],4);
					}
					catch(Exception e){
						// If parsing fails, the unformatted value is stored instead, so the row is
						// still filled.
						e.printStackTrace();
						// The row index was already advanced before formatting failed
						newInput[k-1][i]=changedValues[j];
					}
					// Record numbers are gathered only while filling the first column, as 1-based
					// original row numbers each in its own Vector; the example above gives 1, 2,
					// 4, 5.
					if(i==0){
						Vector indexVector=new Vector();
						indexVector.add(new Integer(j+1));
						filteredRecordNoVector.add(indexVector);
					}			
				}
			}
		}		
		return new MappedData(header, newInput, categoryTypes, filteredRecordNoVector);
	}

	/**
	 * Returns {min, max} of the numeric cells, skipping blanks and both markers; a non-numeric
	 * cell left over throws NumberFormatException.
	 */
	public Double[] getMinMax(String[] columnValues){
		int count=0;
		for(int i=0; i<columnValues.length; i++){
			if(columnValues[i].trim().equals("") || columnValues[i].trim().equals(IGNORE_MARKER) || columnValues[i].trim().equals(AUTO_REPLACE_MARKER)) count++;
		}
		// With nothing numeric, including an empty column, the pair Double.MIN_VALUE and
		// Double.MAX_VALUE is returned.
		if(count==columnValues.length){
			Double[] minMaxValue=new Double[2];
			minMaxValue[0]=new Double(Double.MIN_VALUE);
			minMaxValue[1]=new Double(Double.MAX_VALUE);        
			return minMaxValue;
		}
		double[] values=new double[columnValues.length-count];
		int index=0;
		for(int i=0; i<columnValues.length; i++){
			if(!columnValues[i].trim().equals("") && !columnValues[i].trim().equals(IGNORE_MARKER) && !columnValues[i].trim().equals(AUTO_REPLACE_MARKER)){
				double value=Double.parseDouble(columnValues[i]);
				values[index++]=value;
			}
		}
		double max=0.0, min=0.0;
		for(int i=0; i<values.length; i++){
			if(i==0){
				max=values[i];
				min=values[i];
			}
			if(values[i]<min) min=values[i];
			if(values[i]>max) max=values[i];
		}
		Double[] minMaxValue=new Double[2];
		minMaxValue[0]=new Double(min);
		minMaxValue[1]=new Double(max);        
		return minMaxValue;
	}

	/**
	 * Numeric only if every cell parses; a blank or marker cell makes the column Alphanumeric,
	 * while an empty column counts as Numeric.
	 */
	public String getColumnType(String[] columnValues){

		for(int i=0; i<columnValues.length; i++){
			try{
				double value=Double.parseDouble(columnValues[i]);
			}
			catch(NumberFormatException nfe){
				return ALPHANUMERIC_MARKER;
			}
		}
		return NUMERIC_MARKER;
	}

	/**
	 * Only blank or whitespace-only cells count; cells already holding the MISSING text are not
	 * reported.
	 */
	public int[] getMissingIndices(String[] columnValues){
		List missingIndexList=new ArrayList();
		for(int i=0; i<columnValues.length; i++){
			if(columnValues[i].trim().equals(""))
				missingIndexList.add(new Integer(i));
		}
		int[] missingIndices=new int[missingIndexList.size()];
		for(int i=0; i<missingIndexList.size(); i++)
			missingIndices[i]=((Integer)missingIndexList.get(i)).intValue();
		return missingIndices;
	}

	/**
	 * Reports cells equal to zero, including "-0", plus any unparseable cell other than the two
	 * markers, so blanks are reported too.
	 */
	public int[] getZeroOrInvalidIndices(String[] columnValues){
		List zeroIndexList=new ArrayList();
		for(int i=0; i<columnValues.length; i++){
			try{
				double value=Double.parseDouble(columnValues[i]);
				double zero=(new Double(0)).doubleValue();
				if(value==zero)
					zeroIndexList.add(new Integer(i));
			}
			catch(Exception e){
				// If the observation value is 'ignore' or it is a auto replace value don't consider it
				if((!columnValues[i].equals(IGNORE_MARKER)) && (!columnValues[i].equals(AUTO_REPLACE_MARKER)))
					zeroIndexList.add(new Integer(i));
			}
		}
		int[] zeroIndices=new int[zeroIndexList.size()];
		for(int i=0; i<zeroIndexList.size(); i++)
			zeroIndices[i]=((Integer)zeroIndexList.get(i)).intValue();
		return zeroIndices;
	}

	/**
	 * Reports cells below zero plus unparseable cells other than the two markers; "-0" is not
	 * negative.
	 */
	public int[] getNegativeIndices(String[] columnValues){
		List negativeIndexList=new ArrayList();
		for(int i=0; i<columnValues.length; i++){
			try{
				double value=Double.parseDouble(columnValues[i]);
				double zero=(new Double(0));
				if(value<zero)
					negativeIndexList.add(new Integer(i));
			}
			catch(Exception e){
				// If the observation value is 'ignore' or it is a auto replace value don't consider it
				if((!columnValues[i].equals(IGNORE_MARKER)) && (!columnValues[i].equals(AUTO_REPLACE_MARKER)))
					negativeIndexList.add(new Integer(i));
			}
		}
		int[] zeroIndices=new int[negativeIndexList.size()];
		for(int i=0; i<negativeIndexList.size(); i++)
			zeroIndices[i]=((Integer)negativeIndexList.get(i)).intValue();
		return zeroIndices;
	}    

	/**
	 * Reports cells that parse to something other than 0 or 1 ("1.0" passes) and unparseable cells
	 * other than the two markers.
	 */
	public int[] getNonBinaryIndices(String[] columnValues){
		List invalidIndexList=new ArrayList();
		for(int i=0; i<columnValues.length; i++){
			try{
				double value=Double.parseDouble(columnValues[i]);
				double zero=(new Double(0)).doubleValue();
				double one=(new Double(1)).doubleValue();
				if((value!=zero) && (value!=one))
					invalidIndexList.add(new Integer(i));
			}
			catch(Exception e){
				// If the observation value is ignore / auto replace don't include it
				if((!columnValues[i].equals(IGNORE_MARKER)) && (!columnValues[i].equals(AUTO_REPLACE_MARKER)))
					invalidIndexList.add(new Integer(i));
			}
		}
		int[] invalidIndices=new int[invalidIndexList.size()];
		for(int i=0; i<invalidIndexList.size(); i++)
			invalidIndices[i]=((Integer)invalidIndexList.get(i)).intValue();
		return invalidIndices;
	}

	public boolean hasAutoReplace(String[] colValues){
		for(int i=0; i<colValues.length; i++){
			if(colValues[i].equalsIgnoreCase(AUTO_REPLACE_MARKER))
				return true;
		}
		return false;
	}

	public static void setDistinctCount(String[] colValues, MappedVariableInfo varInfo){
		varInfo.setNumberOfDistinctValues(countDistinctValues(colValues));
	}    

	/**
	 * Counts numeric values after normalising them through Double, so "1", "1.0" and "01" count
	 * once; Ignore is skipped and other unparseable cells are dropped after their stack trace is
	 * printed.
	 */
	public  static int countDistinctValues(String[] colValues){
		SortedSet distinctSet=new TreeSet();
		for(int i=0; i<colValues.length; i++){
			try{
				// Do not add ignored observations if any
				if(!colValues[i].equals(IGNORE_MARKER)){
					distinctSet.add((new Double(colValues[i])).toString());
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		return distinctSet.size();
	}

	/**
	 * Marker cells are skipped; every other cell is tested with isNonInteger.
	 */
	public int[] getNonIntegerIndices(String[] classCategoryValues){
		List nonIntegerIndices=new ArrayList();
		for(int i=0; i<classCategoryValues.length; i++){
			if(classCategoryValues[i].equals(IGNORE_MARKER) || classCategoryValues[i].equals(AUTO_REPLACE_MARKER))
				continue;
			if(isNonInteger(classCategoryValues[i]))
				nonIntegerIndices.add(new Integer(i));
		}
		int[] arr=new int[nonIntegerIndices.size()];
		for(int i=0; i<nonIntegerIndices.size(); i++)
			arr[i] = ((Integer)nonIntegerIndices.get(i)).intValue();
		return arr;
	}

	/**
	 * A value is an integer when an int cast gives it back unchanged, so "3.0" passes; values
	 * beyond the int range, and unparseable text, count as non-integer.
	 */
	public boolean isNonInteger(String value){
		try{
			double val=new Double(value).doubleValue();
			int intVal=(int)val;
			if((double)intVal!=val)
				return true;
			return false;
		}
		catch(Exception e){
			e.printStackTrace();
			return true;
		}
	}

	/**
	 * Rounds to exactly decimalFormat fraction digits with no grouping, e.g. "3.14159" with 4
	 * gives "3.1416"; parse reads only a leading number and throws ParseException when none is
	 * there.
	 */
	public String formatNumber(String numberString, int decimalFormat) throws ParseException{
		String formattedValue="";
		Locale locale=Locale.getDefault();
		// The default locale is switched to US before the DecimalFormat is built so that it uses a
		// dot separator, and restored in the finally block.
		Locale.setDefault(Locale.US );
		try{
			DecimalFormat df=new DecimalFormat();
			df.setMinimumFractionDigits(decimalFormat);
			df.setMaximumFractionDigits(decimalFormat);
			df.setGroupingUsed(false);
			formattedValue=df.format(df.parse(numberString));
		}finally{
			Locale.setDefault(locale);
		}
		return formattedValue;
	}
}
