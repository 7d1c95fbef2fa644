/*
 * Keeps a reason code and looks up its localized text through WebappStr once, when the exception
 * is built. getMessage, getLocalizedMessage and toString all return that stored text.
 */
package oracle.sysman.eml.webapp;

import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Exception carrying a reason code and the localized message for it.
 */
public class WebappDataAccessException extends Exception
{

  private String reasonCode;
  private String message;


  public WebappDataAccessException(String reasonCode, PageInfo pageInfo)
  {
    this.reasonCode = reasonCode;
    // The reason code also serves as the message key.
    this.message = WebappStr.getMessage(pageInfo, this.reasonCode);
  }

  public String getReason()
  {
    return this.reasonCode;
  }

  public String getMessage()
  {
    return this.message;
  }

  public String toString()
  {
    return getMessage();
  }

  public String getLocalizedMessage()
  {
    return message;
  }

  
}
