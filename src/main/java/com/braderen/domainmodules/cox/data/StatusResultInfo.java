/*
 * Holds a Vector of status messages, plus a result type code that is handed to the ResultInfo
 * base.
 */
package com.braderen.domainmodules.cox.data;

import com.braderen.tma.data.ResultInfo;

import java.util.Vector;

/**
 * Information about error messages to throw to user.
 * 
 */
public class StatusResultInfo extends ResultInfo {
  private Vector itsStatusErrorMessage;

  public StatusResultInfo(int inResultType) {
    super(inResultType);
    // Starts as an empty Vector rather than null, so the getter returns a list until a setter
    // passes null.
    itsStatusErrorMessage = new Vector();
  }
  
  public void setStatusMessage(Vector v) {
    itsStatusErrorMessage = v;
  }

  
  public Vector getStatusMessage() {
    return itsStatusErrorMessage;
  }
}
