/*
 * Serves the console home page and its release-notes page. handleRequest passes "home" to the base
 * page handler and streams the release notes file straight into the response. handleEvent keeps a
 * per-session "home" map in the cache manager holding the chosen target type, which
 * ConsoleHomeEm2go reads back. It also turns a search into a redirect, either to one target or to
 * the filtered targets list. prepareData stores a "consoleHome" bean, picked by whether the
 * request comes from the em2go app, and getPageHeader later reads that bean back.
 */
package oracle.sysman.eml.home;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.ecm.inv.EcmInvBean;
import oracle.sysman.eml.home.em2go.ConsoleHomeEm2go;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class ConsoleHomeController extends PageHandler
{
  private static final int BUFFER_SIZE = 4096;
  /**
   * Relative path of the release notes file. handleReleaseNotesPage joins it under the ORACLE_HOME
   * system property with the platform separator, e.g. ORACLE_HOME/relnotes/README_EM.htm.
   */
  private static final String RELEASE_NOTES_URL = new StringBuffer().append("relnotes").append(File.separator).append("README_EM.htm").toString();
  private static final Category m_log = Category.getInstance(ConsoleHomeController.class);

  /**
   * Dispatches by page id. Only "home" and "home/releaseNotes" are handled, and any other id
   * yields a null forward.
   */
  public PageForward handleRequest(String pageId, Map pageParams, Map pageProperties, ServletContext context, HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    if (pageId.equals("home"))
    {
      return super.handleRequest(pageId, pageParams, pageProperties, context, request, response);
    }
    if (pageId.equals("home/releaseNotes"))
    {
      return handleReleaseNotesPage(context, response, request);
    }

    return null;
  }

  /**
   * Reads the event and search parameters, then either updates the session's "home" map or runs a
   * search. It adds em2go page settings before handing on to the base handler. A search that finds
   * a target returns its own redirect and skips the rest.
   */
  protected PageForward handleEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpServletResponse response = pageInfo.getServletResponse();
    HttpSession session = request.getSession();
    String event = Em2goUtil.getParameterFromRequest(request, "event");
    String searchChoice = request.getParameter("searchChoice");
    String searchName = request.getParameter("searchName");
    String typeChoice = request.getParameter("typeChoice");
    String configChoice = request.getParameter("configChoice");
    String metricChoice = request.getParameter("value");
    String availChoice = request.getParameter("state");
    String incidentChoice = request.getParameter("value");

    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
    // The cached map may be absent on a first visit, so each branch that writes it first creates
    // one when it is null.
    HashMap homeStore = (HashMap)cacheMgr.getCachedObject(session, "home");

    // With no event, the map is ensured and stored again under "home", passing Long.MAX_VALUE as
    // the last argument.
    if (event == null)
    {
      if (homeStore == null)
        homeStore = new HashMap();
      cacheMgr.setCachedObject(session, "home", homeStore, 9223372036854775807L);
    }
    else if (event.equals("search"))
    {
      // A missing name is treated as empty so trim() cannot fail, and the search still runs.
      if (searchName == null) {
        searchName = "";
      }

      PageForward forward = handleSearchEvent(context, request, response, searchChoice, searchName.trim());

      if (forward != null) {
        return forward;
      }
      // A null forward means no rows were counted. The flag is read by ConsoleHomeEm2go to show
      // its not-found message.
      request.setAttribute("targetNotFoundError", Boolean.TRUE);
    }
    else if (event.equals("viewType"))
    {
      if (homeStore == null)
        homeStore = new HashMap();
      // A blank or missing type choice stores null, so ConsoleHomeEm2go sends null as the type to
      // its stored procedure and adds no type to its links. A non-blank choice is stored
      // untrimmed.
      if ((typeChoice != null) && (typeChoice.trim().length() > 0))
      {
        homeStore.put("targetType", typeChoice);
      }
      else
      {
        homeStore.put("targetType", null);
      }
      cacheMgr.setCachedObject(session, "home", homeStore, 9223372036854775807L);
    }

    // The em2go app renders a different page file and needs image paths built from the context
    // path. For example, "/em" + "/" + "images/up.gif" gives "/em/images/up.gif".
    if (EMServletUtil.isEm2goApp(request))
    {
      pageInfo.setFileName("/em2go/home");
      request.setAttribute("oraclelogo", new StringBuffer().append(request.getContextPath()).append("/").append("images/em2go/pdaOracle.gif").toString());
      request.setAttribute("upImage", new StringBuffer().append(request.getContextPath()).append("/").append("images/up.gif").toString());
      request.setAttribute("downImage", new StringBuffer().append(request.getContextPath()).append("/").append("images/down.gif").toString());
      request.setAttribute("unknownImage", new StringBuffer().append(request.getContextPath()).append("/").append("images/unknown.gif").toString());
      request.setAttribute("blackedOutImage", new StringBuffer().append(request.getContextPath()).append("/").append("images/blackout.gif").toString());
    }
    return super.handleEvent(pageInfo);
  }

  /**
   * Builds the page bean and the inventory data as request attributes before the base handler
   * takes over.
   */
  protected PageForward prepareData(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // ConsoleHomeEm2go extends ConsoleHome, so either bean can be read back as ConsoleHome in
    // getPageHeader.
    if (!EMServletUtil.isEm2goApp(request))
    {
      request.setAttribute("consoleHome", new ConsoleHome(pageInfo));
      Help.setHelpTopic(request, "oemtop_cs_console_home_page");
    }
    else
    {
      request.setAttribute("consoleHome", new ConsoleHomeEm2go(pageInfo));
    }

    Help.setHelpTopic(request, "oemtop_cs_console_home_page");

    // The inventory bean is registered under "default" and bound to the "refForm" form before its
    // table and critical-patch warning are built.
    EcmInvBean ecmBean = new EcmInvBean();
    ecmBean.register("default");
    ecmBean.setFormName("refForm");
    request.setAttribute("EcmInv", ecmBean.createInventoryTable(pageInfo));
    request.setAttribute("EcmPatch", ecmBean.getCriticalPatchWarning(pageInfo));

    return super.prepareData(pageInfo);
  }

  /**
   * Depends on prepareData having stored "consoleHome"; without it the lookup is null and
   * getHeader fails. The header is also copied into the "header" attribute.
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ConsoleHome consoleHome = (ConsoleHome)request.getAttribute("consoleHome");
    String header = consoleHome.getHeader();
    request.setAttribute("header", header);
    return header;
  }

  /**
   * Finds targets whose upper-cased name matches the search pattern, optionally within one type,
   * counting at most two rows. Zero rows returns null, and exactly one opens that target's page.
   * Two or more, or an em2go match of a type without sitemap support, opens the targets list
   * filtered by name and type.
   */
  private PageForward handleSearchEvent(ServletContext context, HttpServletRequest request, HttpServletResponse response, String searchChoice, String searchName)
  {
    String consoleServletPath = new StringBuffer().append(EMServletUtil.getConsoleServletPath(context)).append("/").toString();
    int count = 0;
    String targetName = null;
    String targetType = null;
    String pattern = SearchUtil.getDBSearchPattern(searchName);
    // A null pattern becomes "%", which LIKE matches against every name.
    if (pattern == null)
      pattern = "%";
    ConnectionService connectionService = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

    Connection connection = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean isEM2Go = EMServletUtil.isEm2goApp(request);
    try
    {
      connection = connectionService.getConnection(request);
      // A blank type choice searches all types; otherwise the type must equal searchChoice
      // exactly.
      if ((searchChoice == null) || (searchChoice.trim().length() <= 0))
      {
        stmt = connection.prepareStatement("SELECT target_name, target_type  FROM mgmt_targets WHERE UPPER(target_name) LIKE ?");

        stmt.setString(1, pattern);
      }
      else
      {
        stmt = connection.prepareStatement("SELECT target_name, target_type  FROM mgmt_targets WHERE UPPER(target_name) LIKE ?   AND target_type = ?");

        stmt.setString(1, pattern);
        stmt.setString(2, searchChoice);
      }
      rs = stmt.executeQuery();

      int targetNameCol = rs.findColumn("target_name");
      int targetTypeCol = rs.findColumn("target_type");

      // Only need to know whether there is exactly one match, so stop after the second row
      while (rs != null && rs.next()) {
        targetName = rs.getString(targetNameCol);
        targetType = rs.getString(targetTypeCol);
        // Example: for rows X then Y, count reaches 2 at Y and the loop ends. targetName then
        // holds Y but goes unused because count is not 1.
        if (++count > 1) {
          break;
        }
      }
    }
    catch (SQLException e)
    {
      // A query failure is only logged. count keeps however many rows were read, so the result
      // still follows from that count.
      m_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(connection, stmt, rs);
    }
    if (count == 0) {
      return null;
    }
    // For em2go, a single match whose type lacks sitemap support falls through to the targets
    // list.
    if ((count == 1) && 
      ((!isEM2Go) || (Em2goUtil.isTargetTypeSitemapSupported(targetType))))
    {
      URLGenerator generator = IntegrationManager.getInstance(context).getTargetURLGenerator(targetType);

      String targetURL = null;

      // A type with its own URL generator uses that URL as given. Otherwise the generic target
      // home page URL is built with event doLoad and prefixed with the console servlet path.
      if (generator != null)
      {
        Map dstParams = new HashMap(3);
        dstParams.put("target", targetName);
        dstParams.put("type", targetType);
        dstParams.put("ctxType", "All Targets");

        targetURL = generator.getURL(context, request, dstParams);
      }
      else
      {
        String destination = "target/homepage";
        Map dstParams = new HashMap(3);

        dstParams.put("target", targetName);
        dstParams.put("type", targetType);
        dstParams.put("ctxType", "All Targets");

        Map dstProps = new HashMap(1);
        dstProps.put("event", "doLoad");

        targetURL = URLUtil.getUixURL(request, response, context, destination, dstParams, dstProps);

        targetURL = new StringBuffer().append(consoleServletPath).append(targetURL).toString();
      }
      return new PageForward(targetURL, true);
    }
    // For several matches, the list page gets the type only when one was chosen, and the trimmed
    // name travels as the searchName property.
    Map dstParams = new HashMap(2);

    if ((searchChoice != null) && (searchChoice.trim().length() > 0)) {
      dstParams.put("type", searchChoice);
    }
    dstParams.put("ctxType", "All Targets");

    Map dstProps = new HashMap(2);
    dstProps.put("event", "search");
    dstProps.put("searchName", searchName);

    String destination = "";

    // For em2go, "targets" is mapped to its em2go path through getEm2goPathForLink. Both branches
    // prefix the console servlet path.
    if (isEM2Go)
    {
      destination = URLUtil.getUixURL(request, response, context, Em2goUtil.getEm2goPathForLink("targets"), dstParams, dstProps);

      destination = new StringBuffer().append(consoleServletPath).append(destination).toString();
    }
    else
    {
      destination = URLUtil.getUixURL(request, response, context, "targets", dstParams, dstProps);

      destination = new StringBuffer().append(consoleServletPath).append(destination).toString();
    }

    return new PageForward(destination, true);
  }

  /**
   * Writes the release notes file to the response as text/html and returns null, since the
   * response is already written. Only a missing file is caught, which gives a redirect to the
   * "unimpl" page; other IOExceptions propagate to the caller.
   */
  private PageForward handleReleaseNotesPage(ServletContext servletContext, HttpServletResponse response, HttpServletRequest request)
    throws IOException
  {
    String consoleServletPath = new StringBuffer().append(EMServletUtil.getConsoleServletPath(servletContext)).append("/").toString();
    String errFowardUri = null;
    try {
      String filePath = new StringBuffer().append(System.getProperty("ORACLE_HOME")).append(File.separator).append(RELEASE_NOTES_URL).toString();

      BufferedReader fileReader = new BufferedReader(new FileReader(filePath));
      response.setContentType("text/html");
      PrintWriter out = response.getWriter();

      char[] buffer = new char[BUFFER_SIZE];

      int charsRead = 0;
      int startOffset = 0;

      // startOffset stays 0, so each read refills the buffer from its start and writes exactly the
      // chars just read. For example, a 5000-char file is written as 4096 chars, then 904.
      while ((charsRead = fileReader.read(buffer, startOffset, BUFFER_SIZE)) != -1) {
        out.write(buffer, startOffset, charsRead);
      }
      fileReader.close();
      out.close();
    }
    catch (FileNotFoundException e)
    {
      errFowardUri = new StringBuffer().append(consoleServletPath).append(URLUtil.getUixURL(request, response, servletContext, "unimpl", null, null)).toString();
    }

    return errFowardUri == null ? null : new PageForward(errFowardUri, true);
  }

  /**
   * After the base filtering, the three inventory navigation and sort properties are passed to
   * keepSpecificPageProperties with both the unfiltered and filtered maps.
   */
  public Map filterPageProperties(String pageRef, Map pageProperties)
    throws IllegalArgumentException
  {
    Map filteredPageProperties = super.filterPageProperties(pageRef, pageProperties);
    Object[] propsToKeep = { "invNavValue", 
      "invSortState", 
      "invSortValue" };
    keepSpecificPageProperties(pageProperties, filteredPageProperties, propsToKeep, false);

    return filteredPageProperties;
  }
}
