/*
 * Shared application numbers: taskbar heights per platform, OS codes, history length, indexes of
 * three applications and thread count limits.
 */
package com.braderen.commons.general.data;

public interface IAppParameters {
	
 
  public static final int TASKBAR_SIZE_WIN = 25;  
  public static final int TASKBAR_SIZE_MAC = 0;  
  
  int BASE = 0;

   
  static final int WIN_OS = 1;
  static final int MAC_OS = 2;
  static final int LINUX_OS = 3;
  
  public static final int  HISTORY_ITEMS = 4;  
 

  
  public static final int AD_APP_INDEX = 0;  
  public static final int BD_APP_INDEX = 1;  
  public static final int XP_APP_INDEX = 2;  

  /**
   * The default of 10 lies within the allowed range of 1 to 100 threads.
   */
  public final static int DEFAULT_THREAD_COUNT = 10;
  public final static int MIN_THREAD_COUNT = 1;
  public final static int MAX_THREAD_COUNT = 100;
	
}
