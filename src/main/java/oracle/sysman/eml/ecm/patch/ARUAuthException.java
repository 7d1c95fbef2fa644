package oracle.sysman.eml.ecm.patch;

/**
 * Thrown when the patch site refuses the user or can't be reached. Error codes: 0 no
 * connection, 1 credentials missing or wrong, 2 to 4 the site's own refusals.
 */
public class ARUAuthException extends Exception
{
  private int m_errorCode = 0;

  public int getErrorCode()
  {
    return m_errorCode;
  }

  public void setErrorCode(int errorCode)
  {
    m_errorCode = errorCode;
  }

  public String toString()
  {
    return "ARUAuthException: error code " + m_errorCode;
  }
}
