package oracle.sysman.emSDK.svc.conn;

/**
 * Exceptions thrown when repository verifications fail at logon time
 */

public class RepositoryVerificationException extends Exception
{
  /** error message **/
  private String m_errMsg = null;
  /** integer indicating type of error *  **/
  private int m_errCode = 0;
 
  /** Default constructor. Should not be used! **/
  public RepositoryVerificationException()
  {
  }

  /** 
   * Custom Constructor
   * @param errorCode an integer specifying the type of error which occurred
   * @param errorMsg  a string specifying the error message
   */
  public RepositoryVerificationException(int errorCode,
                                         String errorMsg)
  {
    /** Generate a throwable containing error msg **/
    super(errorMsg);
    
    /** Retain values **/
    this.m_errMsg = errorMsg;
    // The message is kept both here and as the Throwable message.
    this.m_errCode = errorCode;               
  }
  
  /**
   * obtain the type of the error.
   * @return the type of the error.
   */
  public int getErrorCode()
  {
    // 0 when the no-argument constructor was used.
    return this.m_errCode;
  }
  
  
  /**
   * Obtain a string describing the error
   * @return A string describing the error
   */
  public String getErrorMsg()
  {
    // null when the no-argument constructor was used.
    return this.m_errMsg;
  }
  
 
}
