/*
 * Chooses and prepares the page handler included in a job page, based on the request's "jobType"
 * and "ctxType" properties. Each job type's DisplayInfo is read from the database when first
 * needed and cached in the HTTP session under one attribute, so a change of job type reloads it.
 * getIncludedPageHandler maps the context tab to a URI source type, and setUriSourceAttributes
 * lets that source's handler prepare data before publishing it on the request. Exceptions caught
 * here are logged and added to the request's "errors" table instead of being rethrown.
 */
package oracle.sysman.eml.jobs;

import java.sql.Connection;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.job.dtd.DisplayInfo;
import oracle.sysman.emSDK.job.dtd.UriSource;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.IncludedPageHandler;
import oracle.sysman.emSDK.svlt.IncludingPageHandler;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class IncludeController extends IncludingPageHandler
{

  private static final Category m_log = Category.getInstance(
    IncludeController.class);

  /**
   * Builds a DisplayInfo from a connection taken from the ConnectionService; when
   * initFromDataSource returns false, only a debug message is logged and the object is returned as
   * constructed. The connection is closed in finally, whether or not an exception occurred.
   */
  private static DisplayInfo  
    initDisplayInfo(PageInfo pageInfo, String jobTypeName)
  {
    ServletContext sc             = pageInfo.getServletContext();
    HttpServletRequest request          = pageInfo.getServletRequest();
    ConnectionService service     = (ConnectionService) 
      ServiceUtil.getService(sc, oracle.sysman.emSDK.svc.conn.ConnectionService.class
                                   .getName());
    Connection conn   = null;
    DisplayInfo displayInfo  = new DisplayInfo(jobTypeName);
    
    try
    {
      conn = service.getConnection(request);
      if (!displayInfo.initFromDataSource(conn))
      {
        if (m_log.isDebugEnabled())
          m_log.debug("Defaulting DisplayInfo; none found for " + jobTypeName);
      }
      if (jobTypeName.equals("OSCommand") ||
        jobTypeName.equals("SQLScript") ||
        jobTypeName.equals("RMANScript"))
      {
        // RMANScript jobs use the RMAN schedule path, while OSCommand and SQLScript use the shared
        // job creation path.
        String basePath = jobTypeName.equals("RMANScript")
          ? "database/rman/jobScheduleDef" : "jobs/jobCreateDef";
        // Only type 7 is checked, and types 7 and 8 are then both set to the same base path; an
        // existing type 7 without a type 8 leaves type 8 as it is.
        if (displayInfo.getUriSource(7) == null)
        {
          UriSource schUri = new UriSource(7, basePath, 
                                           false, null);
          UriSource uri = new UriSource(8, basePath,
                                        false, null);
          displayInfo.setUriSource(7, schUri);
          displayInfo.setUriSource(8, uri);
        }
      }
    }
    catch (Exception e)
    {
      m_log.error("jobType DisplayInfo", e);
      JobUtil.getHashtable(request, "errors")
        .put("jobType DisplayInfo", JobUtil.getExceptionMessage(e));
    }
    finally
    {
      JDBCUtil.close(conn);
    }
     
    return displayInfo;
  }
  
  protected static DisplayInfo
    getDisplayInfo(PageInfo pageInfo, String jobTypeName)
  {
    if (jobTypeName == null) 
      return null;
    HttpSession session = pageInfo.getServletRequest().getSession();
    String key = jobTypeName + "|" + "displayInfo";

    DisplayInfo displayInfo = null;
    // A single session slot holds one DisplayInfo, which is reused only when its job type matches.
    // For example, opening a SQLScript page after an OSCommand page replaces the cached object,
    // and returning to OSCommand builds it again.
    displayInfo = 
      (DisplayInfo) session.getAttribute("displayInfo");    
    if (displayInfo != null && 
        !jobTypeName.equals(displayInfo.getJobTypeName()))
    {
      displayInfo = null;
    }

    if (displayInfo == null)
    {
      displayInfo = IncludeController.initDisplayInfo(pageInfo, jobTypeName);
      session.setAttribute("displayInfo", displayInfo);
     }
   
    return displayInfo;
  }
  
  protected UriSource getUriSource(PageInfo pageInfo, String jobTypeName,
                                          int uriType)
  {
    DisplayInfo displaySource = 
      IncludeController.getDisplayInfo(pageInfo, jobTypeName);

    if (displaySource != null)
    {

      UriSource  u = displaySource.getUriSource(uriType);
      // The lookup here feeds only the log line; the value returned comes from a second call with
      // the same type.
      m_log.info("Display Info for urisource " + uriType + " is " + 
        ((u==null)?" null":" not null") );
      return displaySource.getUriSource(uriType);
    }
    return null;
  }
  
  /**
   * "ctxSummary" gives 1, "ctxLogs" gives 2, and any other value, including a missing property,
   * gives 0.
   */
  protected int getPageTabIndex(PageInfo pageInfo)
  {
    int tabIndex = 0;
    String pageTab = JobUtil.getProperty(pageInfo, "ctxType");
    // 0-based tab index
    if ("ctxSummary".equals(pageTab))
      tabIndex = 1;
    else if ("ctxLogs".equals(pageTab))
      tabIndex = 2;
      
    return tabIndex;
  }
  
  protected IncludedPageHandler
    getIncludedPageHandler(PageInfo pageInfo, String eventId)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    UriSource uriSource = null;
    String jobTypeName = 
      JobUtil.getProperty(pageInfo, "jobType");
    if (null == jobTypeName)
      return null;
    // Tab indexes 0, 1 and 2 select URI source types 1, 2 and 3; for example, ctxLogs gives tab 2
    // and therefore type 3.
    switch (this.getPageTabIndex(pageInfo))
    {
      case 0:
        uriSource = this.getUriSource(pageInfo, jobTypeName, 
                                      1);
        break;

      case 1:
        uriSource = this.getUriSource(pageInfo, jobTypeName, 
                                      2);
        break;

      case 2:
        uriSource = this.getUriSource(pageInfo, jobTypeName,
                                      3);
        break;
    }

    try
    {
      if (null == uriSource)
        return null;
      Object o = uriSource.getClassObject();
      // A source whose class object is null or not an IncludedPageHandler yields no handler.
      if (null == o || !(o instanceof IncludedPageHandler))
        return null;
      return (IncludedPageHandler) o;
    }
    catch (Exception e)
    {
      m_log.error("include handler creation error", e);
      JobUtil.getHashtable(request, "errors")
        .put("include handler creation error", JobUtil.getExceptionMessage(e));
    }
    return null;
  }
  
  /**
   * prepareData runs before the object is placed on the request, so a handler that returns false
   * is never exposed. A null class object still lets the ".uri" attribute be set and the method
   * return true.
   */
  public boolean setUriSourceAttributes(PageInfo pageInfo, 
                                               UriSource uriSource)
  {
    if (null == uriSource)
      return false;

    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      Object o = uriSource.getClassObject();
      if (null != o)
      {
        if (o instanceof IncludedPageHandler)
        {
          if (!((IncludedPageHandler)o).prepareData(pageInfo))
            return false;
        }
        request.setAttribute(uriSource.getUriUse(), o);
      }
    }
    catch (Exception e)
    {
      String msg = "page include error";
      m_log.error(msg, e);
      JobUtil.getHashtable(request, "errors")
        .put(msg, JobUtil.getExceptionMessage(e));
      return false;
    }
   
    request.setAttribute(uriSource.getUriUse() + ".uri", uriSource.getUri());

    return true;
  }
  
  protected PageForward 
    handleIncludedEvent(PageInfo pageInfo, PageForward forward)
  {
    PageForward pageForward = null;
    String msg = null;
    try
    {
      // When the superclass throws, the message is recorded under "errors" and null is returned.
      pageForward = super.handleIncludedEvent(pageInfo, forward);
    } catch (Exception e)
    {
      msg = "page include event error";
      m_log.error(msg, e);
      JobUtil.getHashtable(pageInfo.getServletRequest(), "errors")
        .put(msg, JobUtil.getExceptionMessage(e));
    }
    return pageForward;
  }
}
