package oracle.sysman.eml.ecm.csa;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.HelpNoTopicFoundException;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.util.Trace;

/**
 * PageHandler implementation that manages logic on the OS File Systems detail page for CSA
 * reporting data.
 */
public class OSFileSystemsController extends PageHandler
{
  /**
   * Standard method called by the framework to prepare the <code>OSFileSystemsBean</code> for use
   * when rendering the OS File Systems detail page.
   *
   * @param pi the <code>PageInfo</code> provided by the framework.
   */
  protected PageForward prepareData(PageInfo pi) throws ServletException, IOException
  {
    /* Initialize context */
    HttpServletRequest request = pi.getServletRequest();
    ServletContext context = pi.getServletContext();
    HttpSession session = request.getSession();

    /**
     * Register help topic.
     */
    try
    {
      // A failure to register the help topic is only traced, so the page still renders without
      // help.
      Help.setHelpTopic(request, "inv_cs_client_configuration_operating_system_details_file_systems_page");
    }
    catch(Exception ex)
    {
      Trace.displayException(ex);
    }

    /* Initialize OLH */
    try { OnlineHelp.setJSPHelpTopic(pi); } catch (HelpNoTopicFoundException ex) { Trace.displayException(ex); }

    String event = request.getParameter("event");

    // Sort and goto requests are left to handleEvent, which reuses the cached bean. Returning here
    // keeps a table click from re-running the query and resetting the sort and paging state.
    if(event != null && (event.equals("sort") || event.equals("goto")))
      return super.prepareData(pi);

    /* Retrieve target key information */
    String target      = request.getParameter("target");
    String customKey1 = request.getParameter("key1");
    String customKey2 = request.getParameter("key2");
    String customKey3 = request.getParameter("key3");

    // The keys are passed in order key1, key2, key3. The bean reads them by index 0 to 2, so this
    // order must match.
    String[] targetKeys = new String[3];
    targetKeys[0] = customKey1;
    targetKeys[1] = customKey2;
    targetKeys[2] = customKey3;

    /* cache CA Content */
    CacheManager cm = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
    // The cache key joins the target name, the three custom keys and the bean class name, so each
    // client and key combination gets its own entry. A missing key becomes the text "null" in the
    // key. The same string is rebuilt in handleEvent, and both must stay identical or sort and
    // goto events will not find this bean.
    cm.removeCachedObject(session, target+"key1"+customKey1+"key2"+customKey2+"key3"+customKey3+OSFileSystemsBean.class.getName());
    OSFileSystemsBean osFileSystemsBean = new OSFileSystemsBean(target, targetKeys);
    osFileSystemsBean.init(pi);
    // The bean is cached for the session so that later sort and goto events on this page can work
    // on the same data without another query.
    cm.setCachedObject(session, target+"key1"+customKey1+"key2"+customKey2+"key3"+customKey3  +OSFileSystemsBean.class.getName(), osFileSystemsBean, s_DEFAULT_INACTIVE_TIME);

    /* Place it in request scope. */
    request.setAttribute("osFileSystemsBean", osFileSystemsBean);

    return super.prepareData(pi);
  }

  /**
   * Standard method called by the framework to handle events on the OS File Systems detail page.
   *
   * @param pi the <code>PageInfo</code> provided by the framework.
   */
  protected PageForward handleEvent( PageInfo pi )
   throws ServletException, IOException
  {
    ServletContext context = pi.getServletContext();
    HttpServletRequest request = pi.getServletRequest();
    HttpSession session = request.getSession();

    CacheManager cm = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());

    String event = request.getParameter("event");

    if(event != null && (event.equals("sort") || event.equals("goto")))
    {
      /* Retrieve target key information */
      String target      = request.getParameter("target");
      String customKey1 = request.getParameter("key1");
      String customKey2 = request.getParameter("key2");
      String customKey3 = request.getParameter("key3");

      // If the bean has expired from the cache or was never stored, a new one is built and cached.
      // That reloads the data, so any earlier sort or paging choice is lost.
      OSFileSystemsBean osFileSystemsBean = (OSFileSystemsBean)cm.getCachedObject(session, target+"key1"+customKey1+"key2"+customKey2+"key3"+customKey3  +OSFileSystemsBean.class.getName());
      if( osFileSystemsBean == null )
      {
        String[] targetKeys = new String[3];
        targetKeys[0] = customKey1;
        targetKeys[1] = customKey2;
        targetKeys[2] = customKey3;

        osFileSystemsBean = new OSFileSystemsBean(target, targetKeys);
        osFileSystemsBean.init(pi);
        cm.setCachedObject(session, target+"key1"+customKey1+"key2"+customKey2+"key3"+customKey3  +OSFileSystemsBean.class.getName(), osFileSystemsBean, s_DEFAULT_INACTIVE_TIME);
      }

      /* Check for a sort event */
      if(event.equals("sort"))
      {
        String src = request.getParameter("source");
        String val = request.getParameter("value");
        String dir = request.getParameter("state");
        int col = 0;

        try {
          // A missing or non-numeric value leaves the column index at 0, which sorts on the first
          // column.
          col = Integer.parseInt(val);
        }
        catch(NumberFormatException ex) {}

        boolean asc = true;
        // The new direction is the opposite of the "state" parameter. When state is "ascending"
        // the sort becomes descending. Any other state, or none, sorts ascending.
        if(dir != null)
          asc = !(dir.equals("ascending"));

        osFileSystemsBean.sortColumn(src, col, asc);
      }

      /* Check for a goto event. */
      if( event.equals("goto") )
      {
        String src = request.getParameter("source");
        String val = request.getParameter("value");
        osFileSystemsBean.navigate(src, val);
      }

      // The bean is put in request scope on every sort or goto event so the page can render the
      // updated table.
      request.setAttribute("osFileSystemsBean",osFileSystemsBean);
    }
    return super.handleEvent(pi);
  }

  /**
   * Method to obtain the page header string.
   *
   * @param pi the <code>PageInfo</code> provided by the framework.
   */
  public String getPageHeader(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    request.getParameter("target");
    return NLSUtil.getBundle(oracle.sysman.eml.ecm.resources.HCResourceBundle.class.getName(), request)
        .getString("HC_OS_VIEW_HEADER");
  }

  /**
   * 600 * 500 = 300,000 milliseconds, which is five minutes of inactivity before the cached bean
   * can be dropped.
   */
  private static final int s_DEFAULT_INACTIVE_TIME = 600*500; //5 minutes in milliseconds
}
