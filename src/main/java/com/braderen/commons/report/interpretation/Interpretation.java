package com.braderen.commons.report.interpretation;

import java.io.Serializable;
import java.util.regex.Matcher;

/**
 * A template whose "###" fillers are replaced in order by values to give the final text. The fixed
 * serialVersionUID keeps serialized forms matching.
 */
public class Interpretation implements Serializable{
  
  static final long serialVersionUID = -5932442381326775089L; 
  
  //non GUI
  public static final String NOT_AVAILABLE = "Not available";

  private String itsTemplateStatement;
  private String itsCalcualtedInfrence = NOT_AVAILABLE;
  
  private String itsGeneratedValues[];
  private int itsFillerIndexes[];
  private int itsFillerCount;
  
  //placeholder marking the spots in the template that get filled with values
  public static String FILLER = "###";  
  
  //count the fillers of the template and record their positions
  public Interpretation(String aTemplateStatement){
    
    this.itsTemplateStatement = aTemplateStatement;
    
    // Count must come first, because getFillerIndexArray sizes its array by itsFillerCount.
    itsFillerCount = fillerCount();
    
    itsFillerIndexes = getFillerIndexArray();
    
    itsGeneratedValues  = new String[itsFillerCount];
    
  } 
  //-------------------------------------
  public String[] getValues(){
    return itsGeneratedValues;
  }
  //----------------------------------------
  
  public int[] getFillerIndex(){
    return itsFillerIndexes;
  } 
  
  public String getTemplate(){
    return itsTemplateStatement;
  }
  //-------------------------------------------
  public String  getFinalInterpretation(){
    
    return itsCalcualtedInfrence;
  
  }
  
  /**
   * aValues must hold exactly one entry per filler. Fewer throws ArrayIndexOutOfBoundsException
   * during substitution. More throws during the copy after the first entries are stored. Either
   * way the final text is left unchanged.
   */
  public void generateInterpretation(String[] aValues){
    
    String aSuggestionTmplt = this.itsTemplateStatement;
    
    int index = 0;
    
    int i = 0;
    while(index >= 0){
      
      index = aSuggestionTmplt.indexOf(FILLER);
      
      if(index >= 0){
        // quoteReplacement makes $ and \ in a value literal rather than group references. A value
        // containing "###" is found by the next indexOf and takes a further value.
        aSuggestionTmplt = 
          aSuggestionTmplt.replaceFirst(FILLER, Matcher.quoteReplacement(aValues[i]));
      }
      i++;
    }
    
    for(i = 0; i < aValues.length; i++){
      itsGeneratedValues[i] = aValues[i];
    }
    
    this.itsCalcualtedInfrence = aSuggestionTmplt;
    
  }
  //-----------------------------
  //use fillers only for populating interpretation values
  //dont use values for calculation.
  public int fillerCount(){

    String aSuggestionTmplt = this.itsTemplateStatement;
    int index = 0;
    int count = 0;
    int prevIndex = 0;
    
    prevIndex = aSuggestionTmplt.length();

    //count the occurances of fillers in the template
    while(index >= 0){
      index = aSuggestionTmplt.indexOf(FILLER);
      // Marking each found filler with "@@@" moves indexOf on to the next one; "####" counts as
      // one filler.
      aSuggestionTmplt = aSuggestionTmplt.replaceFirst(FILLER,"@@@");
      if(index >= 0){
        count ++;
      }
    }
    return count;
    
  }
  //-----------------------------------
  //use fillers only for populating interpretation values
  //dont use values for calculation.
  //this will return the index of the fillers in the template
  public int[] getFillerIndexArray(){

    String aSuggestionTmplt = this.itsTemplateStatement;
    int index = 0;
    int count = 0;
    int prevIndex = 0;
    int fillerIndex[] = new int[this.itsFillerCount];

    
    prevIndex = aSuggestionTmplt.length();
    
    while(index >= 0){
      index = aSuggestionTmplt.indexOf(FILLER);
      if(index >= 0){
       fillerIndex[count] = index;
       count ++;
      }
    
      // "@@@" is as long as "###", so the positions recorded are positions in the original
      // template: "x=### y=###" gives {2, 8}.
      aSuggestionTmplt = aSuggestionTmplt.replaceFirst(FILLER,"@@@");
      
    }
    
    return fillerIndex;
    
  }
  //-----------------------------------
  public int getFillerCount(){
    return this.itsFillerCount;
  }
  //---------------------------
  public int[] getFillerindexArray(){
    return this.itsFillerIndexes;
  }
  //-----------------------------------
}
