/*
 * Per-request state handed to each PageHandler hook: the page path, the servlet objects, page
 * properties and query parameters. Only fileName and type can change after construction. fileName
 * starts equal to path and selects the JSP that render forwards to. type starts as "jsp", and
 * "uix" makes handleRequest skip prepareData and render.
 */
package oracle.sysman.emSDK.svlt;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PageInfo
{
  private String path = null;
  private String fileName = null;
  private Map properties = null;
  private Map queryParams = null;
  private ServletContext context = null;
  private HttpServletRequest request = null;
  private HttpServletResponse response = null;
  private String type = null;

  /**
   * Leaves every field null, including type, which the other constructor sets to "jsp".
   */
  public PageInfo()
  {
  }

  public PageInfo(String path,
                  Map properties, Map queryParams,
                  ServletContext context,
                  HttpServletRequest request,
                  HttpServletResponse response)
  {
    this.path = path;
    this.fileName = path;
    this.properties = properties;
    this.queryParams = queryParams;
    this.context = context;
    this.request = request;
    this.response = response;
    this.type = "jsp";
  }

  public String getPath()
  {
    return path;
  }

  public String getFileName()
  {
    return fileName;
  }

  /**
   * Changing this makes render forward to a different JSP while getPath still reports the original
   * page path.
   */
  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public Map getProperties()
  {
    return properties;
  }

  public Map getQueryParams()
  {
    return queryParams;
  }

  public ServletContext getServletContext()
  {
    return context;
  }

  public HttpServletRequest getServletRequest()
  {
    return request;
  }

  public HttpServletResponse getServletResponse()
  {
    return response;
  }

  public String getType()
  {
    return type;
  }

  public String toString()
  {
    return "";
  }
}
