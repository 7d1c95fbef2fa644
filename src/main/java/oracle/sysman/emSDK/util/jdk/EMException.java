package oracle.sysman.emSDK.util.jdk;

/**
 * An exception of the console that carries, beside the message for the
 * log, the text shown to the customer.
 */
public class EMException extends Exception
{
  private String m_customerString = null;

  public EMException()
  {
    super();
  }

  public EMException(String message)
  {
    super(message);
  }

  public EMException(String message, String customerString, Throwable cause)
  {
    super(message, cause);
    m_customerString = customerString;
  }

  /**
   * The text for the customer; the message when none was given.
   */
  public String getCustomerString()
  {
    return (m_customerString != null) ? m_customerString : getMessage();
  }
}
