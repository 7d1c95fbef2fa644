/*
 * Exception for a failed target upload that carries an int reason code next to its message. Codes
 * are grouped by tens: 1 is generic, the 10s are local file and configuration faults, the 20s are
 * server communication faults, and the 30s are target conflicts.
 */
package oracle.sysman.emSDK.conf;

public class RepositoryUploadException extends Exception
{
  public static final int OTHER_EXCEPTION = 1;
  
  public static final int INVALID_CENTRAL_AGENT_HOME  = 10;
  
  public static final int FAIL_READ_TARGETS_FILE      = 11;
  public static final int TARGETS_FILE_PARSING_ERROR  = 12;
  
  public static final int INVALID_EMD_PROPERTIES_FILE = 13;
  
  public static final int AGENT_SECURE_MODE_ERROR     = 14;
  
  public static final int OMS_CONNECTION_FAILURE      = 20;
  public static final int OMS_HANDSHAKE_FAILURE       = 21;
  public static final int OMS_UPLOAD_FAILURE          = 22;
  
  public static final int DUPLICATE_TARGET            = 30;
  
  public static final int TAREGT_NOT_EXIST            = 31;
  
  /**
   * The reason is replaced by the constructor's argument, so this default never survives
   * construction.
   */
  private int m_reason = OTHER_EXCEPTION;
  
  public RepositoryUploadException(int reason, String message)
  {
    super(message);
    m_reason = reason;
  }
  

  public int getExceptionReason()
  {
    return m_reason;
  }
}
