/*
 * Keeps a rolling log of styled messages. Each insert appends text at the end with a normal, error
 * or exception attribute set and records the message length in a list. The list mirrors the
 * messages in order, so once 300 are held, the oldest message's characters are cut from the start
 * before the next append. clear empties both the text and the list.
 */
package com.braderen.commons.general.utility;

import java.util.LinkedList;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;

/** 
  Styles the messages by encoding the information to the the styled document. 
*/
public class MessageStyledDocument extends DefaultStyledDocument
{
  public MessageStyledDocument()
  {
    itsMsgLengthList = new LinkedList();
  }


  


/**
 * Removes all messages from the document.
 */  
  public void clear(){
    try{
      // The end position is one past the document length, so subtracting 1 covers all text.
      remove(0,getEndPosition().getOffset()-1);
      itsMsgLengthList.clear();
    }catch (BadLocationException e){
      e.printStackTrace();
    }
  }
  
  
// insertions -----------------------------------
  
  public void insertNormalMsg(String msg){
    try{
    insertString(computeNextMsgOffset(),msg,itsNormalMessageAttrSet);
    // The length is recorded only after a successful insert, keeping the list aligned with the
    // text.
    itsMsgLengthList.addLast(new Integer(msg.length()));
    }catch (BadLocationException e){
      e.printStackTrace();
    }
  }
  
  
   public void insertErrorMsg(String msg){
    try{  
    insertString((computeNextMsgOffset()),msg,itsErrorMessageAttrSet);
    itsMsgLengthList.addLast(new Integer(msg.length()));    
    }catch (BadLocationException e){
      e.printStackTrace();
    }
  }
  
  
   public void insertExceptionMsg(String msg){
    try{
    insertString( computeNextMsgOffset(),msg,itsExceptionMessageAttrSet);
    itsMsgLengthList.addLast(new Integer(msg.length()));    
    }catch (BadLocationException e){
      e.printStackTrace();
    }
  }
  
  
// **************************
  
  // drops the oldest message once 'MAX_MASSEGES' is reached, then returns endoffset 
  private int computeNextMsgOffset() throws BadLocationException{
    // Because the count is checked before each append, it never passes 300: at 300 one is dropped
    // and the new one brings it back to 300.
    if(itsMsgLengthList.size()==MAX_MASSEGES)
      remove(0,((Integer)itsMsgLengthList.removeFirst()).intValue());
    
    
    // End offset minus 1 is the document length: after messages of 5 and 7 characters it returns
    // 12.
    return (this.getEndPosition().getOffset()-1);
  }
  

  
// **************************
  
    public String toString(){
      return "NormalMessageAttrSet "+itsNormalMessageAttrSet+" ExceptionMessageAttrSet "+itsExceptionMessageAttrSet.toString()
      +" ErrorMessageAttrSet "+itsErrorMessageAttrSet.toString()+" MsgLengthList "+itsMsgLengthList;
    }
    
  
  

   public static void main(String[] args) throws  Exception {
     new MessageStyledDocument();
  }


  private SimpleAttributeSet itsNormalMessageAttrSet = new SimpleAttributeSet();
  
  private SimpleAttributeSet itsExceptionMessageAttrSet = new SimpleAttributeSet();
  
  private SimpleAttributeSet itsErrorMessageAttrSet = new SimpleAttributeSet();
  
  private LinkedList itsMsgLengthList ;  
  
  final int MAX_MASSEGES=300;
}
