/*
 * Describes where a handled page request goes next: a path, whether to redirect or forward,
 * optional extra properties and query parameters, and a handled flag. The package-visible type
 * field defaults to "jsp"; PageHandler.handleRequest sets it to "uix" for UIX pages.
 */
package oracle.sysman.emSDK.svlt;

import java.util.HashMap;
import java.util.Map;

public class PageForward
{
  private String path = null;
  private HashMap forwardProperties = null;
  private HashMap forwardQueryParams = null;
  private boolean redirect = false;
  private boolean handled = false;
  String  type;

  public PageForward()
  {
    this(null, false);
  }


  public PageForward(String path)
  {
    this(path, false);
  }

  public PageForward(String path, boolean redirect)
  {
    this.path = path;
    this.redirect = redirect;
    this.type = "jsp";
  }

  public boolean isHandled()
  {
    return handled;
  }

  public void setHandled(boolean handledFlag)
  {
    this.handled = handledFlag;
  }

  public String getPath()
  {
    return path;
  }

  public void setPath(String val)
  {
    this.path = val;
  }


  public void setForwardProperty(String name, String value)
  {
    // Both maps are created lazily, so their getters return null until the first value is set.
    if (forwardProperties == null)
      forwardProperties = new HashMap(7);

    forwardProperties.put(name, value);
  }

  public Map getForwardProperties()
  {
    return this.forwardProperties;
  }

  /**
   * Sets the entire Map containing forward properties to the specified Map.
   *
   * @param forwardProperties Map containing forward properties
  */
  public void setForwardProperties(Map forwardProperties)
  {
    // The given map's entries are copied into a new HashMap, so later changes to the caller's map
    // are not seen here.
    this.forwardProperties = new HashMap(forwardProperties);
  }

  public void setForwardQueryParam(String name, String value)
  {
    if (forwardQueryParams == null)
      forwardQueryParams = new HashMap(7);

    forwardQueryParams.put(name, value);
  }

  public Map getForwardQueryParams()
  {
    return this.forwardQueryParams;
  }

  public void setForwardQueryParams(Map queryParams)
  {
    // Copies the entries into a new HashMap, in the same way as setForwardProperties.
    this.forwardQueryParams = new HashMap(queryParams);
  }

  public boolean isRedirect()
  {
    return this.redirect;
  }

  public void setRedirect(boolean redirect)
  {
    this.redirect = redirect;
  }
}
