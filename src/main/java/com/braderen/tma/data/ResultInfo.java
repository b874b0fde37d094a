/*
 * Tags a result with one of the section codes declared below and records whether it succeeded,
 * with an error message when it did not. The empty constructor leaves the type at 0, which matches
 * no section flag; the bar and generic graph result classes use it implicitly, so their getType
 * returns 0.
 */
package com.braderen.tma.data;

public class ResultInfo
{
  /** Section Flags Starts   */
  public static final int TITLE_SECTION = 1;
  public static final int DUMMYVAR_SECTION = 2;
  public static final int LOGLIKELIHOOD_SECTION = 3;
  public static final int TABULAR_SECTION = 4;
  public static final int COVARIATE_SECTION = 5;
  public static final int HAZARDPLOT_SECTION = 6;
  public static final int SURVIVALPLOT_SECTION = 7;
  public static final int COXSNELL_SECTION = 8;
  public static final int MARTINGAL_SECTION = 9;
  public static final int SCHOENFELD_SECTION = 10;
  public static final int LOGRANK_TITLE_SECTION = 11;
  public static final int LOGRANKVALUE_SECTION = 12;
  public static final int KM_SECTION = 13;
  public static final int GROUP_INFO_SECTION = 14;
  public static final int HC_SECTION = 15;
  public static final int STATUS_MESSAGE_SECTION = 16;
  public static final int BIVARIATE_CORRELATION_SECTION = 17;
  public static final int PARTIAL_CORRELATION_SECTION = 18;
  public static final int FISHER_CORRELATION_SECTION =19;  
  public static final int PCA_SECTION = 20;
  public static final int FREQUENCY_COUNT_SECTION = 21;
  public static final int CHI_SQR_CORRELATION_SECTION = 22;
  public static final int CORRELATION_SECTION = 23;
   
  /** Section Flags Ends   */
    
  /** This variable saves the section for this object */
  private int itsResultType;  
  /**
   * Results count as successful until an error message is set or the status is cleared explicitly.
   */
  private boolean isStatus = true; 
  /**
   * Empty string, not null, so callers can display it without a null check.
   */
  private String itsErrorMessage = "";

  // Constructor for creating an empty ResultInfo object.
  public ResultInfo()
  {
  }
        
  // Constructor for creating ResultInfo object with its section type.
  public ResultInfo(int inResultType)
  {
      itsResultType = inResultType;
  }


  /** Retrieves Section Number for the object.  */
  public int getType()
  {
      return itsResultType;
  }
  
  public void setErrorMessage(String inErrorMessage){
    itsErrorMessage = inErrorMessage;
    // Recording an error always marks the result as failed; a later setStatus(true) restores
    // success but keeps the old message.
    isStatus = false;
  }
  
  public String getErrorMessage(){
    return itsErrorMessage;
  }
  
  public void setStatus(boolean inStatus){
    isStatus = inStatus;
  }
      
  public boolean isStatus(){
    return isStatus;
  }    
}
