/*
 * Tracks a page-level error for rendering: a flag, the error text and the error type, with
 * getShowError and getShowData as opposite switches. The URL and component constructors set a
 * localized message when their arguments are null. The two-string constructor always flags an
 * error.
 */
package oracle.sysman.eml.webapp.data;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.webapp.WebappStr;

/**
 * This class is used to handle data of error rendering
 * at the page level.
 */
public class WebappPageLevelError
{
  private boolean errorExists;
  private String errorText;
  private String errorHeader;
  private String errorType;

  /**
   * Defaults to no error and type "error". The URL and component constructors chain here first.
   */
  private WebappPageLevelError()
  {
    errorExists = false;
    errorType = "error";
  }

  public WebappPageLevelError(PageInfo pageInfo, WebappJ2eeUrl url)
  {
    this();
    if (url == null)
    {
      errorExists = true;
      errorText = WebappStr.getMessage(pageInfo, "NO_URL_DATA_FOR_TIMECONTEXT");
    }
  }

  public WebappPageLevelError(PageInfo pageInfo, WebappJ2eeUrl url, WebappJ2eeUrlComponent component)
  {
    this();
    if (url == null)
    {
      errorExists = true;
      errorText = WebappStr.getMessage(pageInfo, "NO_URL_DATA_FOR_TIMECONTEXT");
    }

    // When both url and component are null, this check runs second, so the component message
    // replaces the URL message.
    if (component == null)
    {
      errorExists = true;
      errorText = WebappStr.getMessage(pageInfo, "NO_URL_COMP_DATA_FOR_TIMECONTEXT");
    }

  }

  /**
   * Does not chain to this(), so the given type replaces the default and an error is always
   * flagged.
   */
  public WebappPageLevelError(String errorType, String errorText)
  {
    this.errorExists = true;
    this.errorText = errorText;
    this.errorType = errorType;
  }

  public Boolean getShowError()
  {
    return (errorExists ? Boolean.TRUE : Boolean.FALSE);
  }

  /**
   * @return the inverse of getShowError()
   */
  public Boolean getShowData()
  {
    return (errorExists ? Boolean.FALSE : Boolean.TRUE);
  }

  public String getErrorText()
  {
    return errorText;
  }

  public String getErrorType()
  {
    return (errorType);
  }

  public String getErrorHeader()
  {
    return errorHeader;
  }
}
