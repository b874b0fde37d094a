/*
 * Holds one loaded data set as a serializable bean: the original table and column names, a mapped
 * copy of both, per-column categorization codes, the survival and censor column positions, and
 * filtering results. Every setter stores the given reference as is and every getter returns it, so
 * the arrays, the map and the vector are shared with callers rather than copied. Fields start
 * unset: arrays null, indexes -1, mapping state 0. toString gives a multi-line summary of the
 * scalar fields only, leaving out the arrays and collections.
 */
package com.braderen.tma.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

public class RawDataModel implements Serializable
{
	/**
	 * Fixed version id; keeping it unchanged lets previously serialized instances still be read
	 * back after compatible edits to the class.
	 */
	static final long serialVersionUID = 3859987797127152357L;
	
	private int itsDataFileNumber=0;
	private String[][] itsOrignalModelDataArray;
	private String[][] itsMappedModelDataArray;
	private String[] itsOrignalModelColArray;
	private String[] itsMappedModelColArray;
	private int[] itsCategorizationInfo;
	private String itsName;
	/**
	 * -1 marks that no survival column has been set; callers using it as an array index must check
	 * for this first.
	 */
	private int itsSurvivalIndex = -1;
	/**
	 * Same -1 meaning as the survival index, for the censor column.
	 */
	private int itsCensorIndex = -1;
	/**
	 * Starts true and changes only through setSurvivalDataAbsent; setting the survival index does
	 * not update it, so callers must keep the two consistent.
	 */
	private boolean isSurvivalDataAbsent = true;
	private int itsMappingState = 0;
	private HashMap itsMappedVariableInfoMap = null;
	private Vector itsFilteredRecordNoVector;
	private String[] itsRecordNoSortedOnTime;
	private String itsFiltrationCriteria = null;
	
	public RawDataModel(){

	}
	
	public void setDataFileNumber(int inDataFileNumber){
		itsDataFileNumber = inDataFileNumber;
	}
	
	/**
	 * Mapped and original arrays are set independently; nothing here ties their sizes to each
	 * other or to the column name arrays.
	 */
	public void setMappedModelDataArray(String[][] inMappedModelDataArray){
		itsMappedModelDataArray = inMappedModelDataArray;
	}

	public void setOrignalModelDataArray(String[][] inOrignalModelDataArray){
		itsOrignalModelDataArray = inOrignalModelDataArray;
	}

	public void setMappedModelColArray(String[] inMappedModelColArray){
		itsMappedModelColArray=inMappedModelColArray;		
	}

	public void setOrignalModelColArray(String[] inOrignalModelColArray){
		itsOrignalModelColArray=inOrignalModelColArray;		
	}

	public void setCategorizationInfo(int[] inCategorizationInfo){
		itsCategorizationInfo = inCategorizationInfo;
	}

	public void setName(String inName){
		itsName=inName;
	}
	
	public void setSurvivalIndex(int inIndex){
		itsSurvivalIndex = inIndex;
	}
	
	public void setCensorIndex(int inCensorIndex){
		itsCensorIndex = inCensorIndex;
	}
	
	public void setMappingState(int inMappingState){
		itsMappingState = inMappingState;
	}
	
	public void setMappedVariableInfoMap(HashMap inMappedVarInfoMap){
		itsMappedVariableInfoMap = inMappedVarInfoMap;
	}
	
	public void setFilteredRecordNoVector(Vector inFilteredRecordNoVector){
		itsFilteredRecordNoVector = inFilteredRecordNoVector;
	}
	
	public void setRecordNoSortedOnTime(String[] inRecordNoSortedOnTime){
		itsRecordNoSortedOnTime = inRecordNoSortedOnTime;
	}

	public String[] getRecordNoSortedOnTime(){
		return itsRecordNoSortedOnTime;
	}
	
	public Vector getFilteredRecordNoVector(){
		return itsFilteredRecordNoVector;
	}
	
	public int getDataFileNumber(){
		return itsDataFileNumber;
	}
	
	public String[][] getMappedModelDataArray(){
		return itsMappedModelDataArray;
	}
	
	public String[][] getOrignalModelDataArray(){
		return itsOrignalModelDataArray;
	}
	
	public String[] getMappedModelColArray(){
		return itsMappedModelColArray;
	}
	
	public String[] getOrignalModelColArray(){
		return itsOrignalModelColArray;	
	}
   
	public int[] getCategorizationInfo(){
		return itsCategorizationInfo;		
	}

	public String getName(){
		return itsName;
	}
	
	public int getSurvivalIndex(){
		return itsSurvivalIndex;
	}

	public int getCensorIndex(){
		return itsCensorIndex;
	}
	
	public int getMappingState(){
		return itsMappingState;
	}
	
	public HashMap getMappedVariableInfoMap(){
		return itsMappedVariableInfoMap;
	}
	
	public String getFiltrationCriteria(){
		return itsFiltrationCriteria;
	}

	public void setFiltrationCriteria(String inFilterCriteria){
		itsFiltrationCriteria = inFilterCriteria;
	}
	
	public boolean getSurvivalDataAbsent(){
		return isSurvivalDataAbsent;
	}
	
	public void setSurvivalDataAbsent(boolean inIsSurvivalDataAbsent){
		isSurvivalDataAbsent = inIsSurvivalDataAbsent;
	}
	
	/**
	 * Builds the text by repeated concatenation; null fields such as an unset name or filtration
	 * criteria appear as the word null.
	 */
	public String toString(){
		String returnString ="";
		
		returnString += "------------------------------------------------------";
		returnString += "\n serialVersionUID = " + serialVersionUID;
		returnString += "\n Data File Number = " + itsDataFileNumber;
		returnString += "\n Name = " + itsName;
		returnString += "\n Survival Index = " + itsSurvivalIndex;
		returnString += "\n Censor Index = " + itsCensorIndex;		
		returnString += "\n Survival Data Present = " + isSurvivalDataAbsent;
		returnString += "\n Mapping State = " + itsMappingState;
		returnString += "\n Filtration Criteria = " + itsFiltrationCriteria;
		returnString += "\n ------------------------------------------------------";
		
		return returnString;
	}

}
