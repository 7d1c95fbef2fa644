package oracle.sysman.emSDK.emd.comm;

import java.util.Locale;

/**
 * The agent could not be reached, or its answer could not be read.
 */
public class CommException extends Exception
{
  public CommException(String msg)
  {
    super(msg);
  }

  public CommException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  /**
   * The message is built in English by the client; the locale is for callers that show it.
   */
  public String getTranslatedMessage(Locale locale)
  {
    return getMessage();
  }
}
