/*
 * Serves a page that shows a session-held table of missing-configuration results and routes its
 * events. handleEvent reads the "event" parameter and treats a missing value or doLoad as a fresh
 * load that clears the session state. It then dispatches through onEvent and either returns a
 * PageForward stored as a request attribute, or sets the file name and request attributes for
 * rendering. prepareData applies table paging (goto) and sorting before delegating to the parent
 * handler. A single MissingConfigBean is shared through the session under SESSION_BEAN, and
 * getBean creates it on first use and publishes it on the request.
 */
package oracle.sysman.eml.ecm.track;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.EcmEngNotTransBundle;
import oracle.sysman.eml.ecm.HelpNoTopicFoundException;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.Text;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.resources.eml.ecm.track.MissingConfigMsg;

public class MissingConfigController extends PageHandler
 {
  public final static String DEFAULT_BEAN = "defaultBean";
  public static final String MISSING_CONFIG_BEAN = "missingConfigBean";
  /**
   * Session key for the shared bean; resetBean sets it to null on each load so the next getBean
   * builds a new bean and result set.
   */
  public final static String SESSION_BEAN = "oracle.sysman.eml.ecm.track.MISSING_CONFIG_BEAN";
  public final static String MISSING_CONFIG_CLASS = MissingConfigBean.class.getName();
  public static final String ECMENG_BUNDLE = "ecmEngBundle";
  public static final String MISSING_CONFIG_BUNDLE = "missingConfigBundle";
  /**
   * Request attribute that holds a PageForward for the current request only; handleEvent returns
   * it in place of rendering a page.
   */
  public static final String PAGE_FORWARD_ATTR = "fwdRqd";

  public static final String EVENT = "event";
  public static final String DO_LOAD = "doLoad";
  public static final String GOTO = "goto";
  public static final String REFRESH = "refresh";
  public static final String REFRESH_ALL = "refreshAll";
  public static final String SORT = "sort";
  public static final String VIEW_DETAIL = "viewDetail";

  public static final String ASCENDING = "ascending";
  public static final String DETAIL_ROW = "detailRow";
  public static final String IS_ERROR = "isError";
  public static final String PAGE_NAME = "pageName";
  public static final String SOURCE = "source";
  public static final String STATE = "state";
  public static final String VALUE = "value"; // name of the parameter from the table

  public static final String MISSING_CONFIG_PAGE = "/ecm/track/missingConfig";
  public static final String MISSING_CONFIG_VIEW_PAGE = "/ecm/track/missingConfigView";
  /**
   * Request parameter holding the selected row as an offset from the first visible row, not as an
   * absolute index.
   */
  public static final String SELECTED_INDEX = "missingConfigResult:selected";

  public static final String CAPTURE_MR_SNAPSHOT = "capture_mr_snapshot";
  public static final String DO_CAPTURE = "doCapture";  
  public final static String SYSTEM_ERRORS_PAGE = "health/healthSystemError";
  public static final String METRIC_ERRORS_PAGE = "monitoring/metricErrors";
  public static final String HOST_OVERVIEW_PAGE = "monitoring/hostOverview";
  public static final String UPDATE_WIZ_TARGETS_PAGE = "ecm/track/update/updateWiz_Targets";
  public static final String TRACK_WIZARD_TYPE = "track_wizard_type";

  public static final String UPDATE_INVENTORY_CACHE_WIZARD = "UpdateInventoryCacheWizard";
  public static final String LOAD_MISSING = "loadMissing";
  
  /**
   * Sets the file name from getDefaultPage before handling the event, so a viewDetail request
   * renders the detail page; goto and sort only change the table's position or order.
   */
  protected PageForward prepareData(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    String event = req.getParameter("event");

    String nextpage = getDefaultPage(pageInfo);
    pageInfo.setFileName( nextpage );

    if (event != null) {
      if (event.equals(GOTO))
        onGoto(pageInfo);
      else if (event.equals(SORT)) {
        onSort(pageInfo);
      }
    }

    // A missing help topic is only traced, so the page still renders without help.
    try {
      OnlineHelp.setJSPHelpTopic(pageInfo);
    }
    catch (HelpNoTopicFoundException helpex) {
      Trace.displayException(helpex);
    }

    return super.prepareData(pageInfo);
  }

  public Map filterPageProperties(String action, Map pageProperties)
    throws IllegalArgumentException {
    Map filtered = super.filterPageProperties(action, pageProperties);
    return filtered;
  }

  /**
   * Returns the page path to show, or null when the event is not handled here, letting handleEvent
   * fall back to the default page; refresh and refreshAll also store a PageForward, while
   * viewDetail renders in the same request.
   */
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    String targetPage = null;

    if (event != null) {
      if (event.equals(REFRESH))
        targetPage = onRefresh(pageInfo);
      else if (event.equals(REFRESH_ALL))
        targetPage = onRefreshAll(pageInfo);
      else if (event.equals(VIEW_DETAIL))
      {
        Map properties = pageInfo.getProperties();
        // DETAIL_ROW is used as an absolute row index into the data source; a missing or
        // non-numeric value throws from parseInt.
        int row = Integer.parseInt((String)properties.get(DETAIL_ROW));

        MissingConfigBean bean = (MissingConfigBean)getBean(pageInfo);

        MissingConfigResultUI mrUI = bean.getUiDataSource();
        // Columns 0, 1 and 2 hold the name, problem type and time; the message text comes from a
        // separate lookup on the same row.
        bean.setNameDetail((String)mrUI.getDataAt(row, 0));
        bean.setProblemTypeDetail((String)mrUI.getDataAt(row, 1));
        bean.setTimeDetail((String)mrUI.getDataAt(row, 2));
        bean.setMessageDetail(mrUI.getMessageText(row));

        targetPage = getViewPage();
      }
    }

    // event is non-null here, because targetPage is only assigned inside the event != null branch.
    if (targetPage != null) {
      if (!event.equals(VIEW_DETAIL))
        setPageForward(pageInfo, new PageForward(targetPage, true));
    }

    return targetPage;
  }

  /**
   * The id is only checked for being non-empty, so any non-empty source name selects the bean's
   * single table; null is returned when there is no id or the data source is not a
   * TableUIDataSource.
   */
  protected Object getSourceObject(PageInfo pageInfo, String id)
    throws IntrospectionException, InvocationTargetException,
    IllegalAccessException
  {
    MissingConfigResultUI myui = null;
    if ((id != null) && (!id.equals(""))) {
      MissingConfigBean bean = (MissingConfigBean)getBean(pageInfo);
      if (bean != null) {
        myui = bean.getUiDataSource();
        if ((myui != null) && (!(myui instanceof TableUIDataSource))) {
          myui = null;
        }
      }
    }
    return myui;
  }

  protected void onGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    try {
      Object p = null;
      p = getSourceObject(pageInfo, req.getParameter(SOURCE));
      if (p != null) {
        String val = req.getParameter(VALUE);
        if ((val != null) && (!val.equals(""))) {
          // VALUE is a 1-based row number, so "11" makes row index 10 the first visible row.
          int row = Integer.parseInt(val) - 1;
          ((MissingConfigResultUI)p).setIndexOfFirstVisibleRow(row);
        }
      }
    } catch (Exception e) {
      // Any failure, including a non-numeric VALUE, is traced and rethrown as a ServletException.
      Trace.displayException(e);
      throw new ServletException(e.toString());
    }
  }

  /**
   * Sorts the shared table's data source by the column index in VALUE, ascending only when STATE
   * equals "ascending" and descending otherwise, then scrolls back to the top.
   */
  protected void onSort(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest req = pageInfo.getServletRequest();

    try {
      Object p = null;
      p = getSourceObject(pageInfo, req.getParameter(SOURCE));
      if (p != null) {
        String val = req.getParameter(VALUE);
        if ((val != null) && (!val.equals(""))) {
          MissingConfigResultUI relationTableUI = (MissingConfigResultUI)p;
          TwoDDataSource tdd = relationTableUI.getTwoDDataSource();

          boolean asc = false;

          int column = Integer.parseInt(val);
          String state = req.getParameter(STATE);
          if ((state != null) && (state.equals(ASCENDING))) asc = true;
          tdd.sort(column, asc);
          int start = relationTableUI.getIndexOfFirstVisibleRow();
          // After a re-sort the previous scroll position no longer matches the rows, so a set
          // position is reset to row 0.
          if (start != -1)
            relationTableUI.setIndexOfFirstVisibleRow(0);
        }
      }
    }
    catch (Exception e) {
      Trace.displayException(e);
      throw new ServletException(e.toString());
    }
  }

  /**
   * Builds the URL that captures a fresh snapshot for the single selected host, or returns null
   * when no row is selected.
   */
  private String onRefresh(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();

    String nextPage = null;
    String selRow = req.getParameter(SELECTED_INDEX);
    if ((selRow != null) && (!selRow.equals("")))
    {
      MissingConfigResultUI mrUI = ((MissingConfigBean)getBean(pageInfo)).getUiDataSource();
      // Turns the page-relative selection into an absolute row, e.g. first visible row 20 plus
      // selRow "3" gives row 23.
      int namedx = mrUI.getIndexOfFirstVisibleRow() + Integer.parseInt(selRow);
      String target = mrUI.getTargetName(namedx);
      // The URL asks the host configuration summary page for type host, the chosen target, the
      // capture action and the doCapture event, prefixed with the servlet context path.
      StringBuffer hostConfigPage = new StringBuffer("ecm/track/view/hostConfigSummary");
      hostConfigPage.append(Text.pageParameter("type", "host"));
      hostConfigPage.append(Text.pageParameter("target", target));
      hostConfigPage.append(Text.pageParameter("action_type",CAPTURE_MR_SNAPSHOT));
      hostConfigPage.append(Text.pageEvent(DO_CAPTURE));
      nextPage = EcmSessionUtil.getServletContextPath(req,hostConfigPage.toString());
    }
    
    return nextPage;
  }

  /**
   * Collects every distinct target name from column 0 of the whole table in first-seen order and
   * forwards to the update inventory wizard with the loadMissing event.
   */
  private String onRefreshAll(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    HttpSession session = req.getSession(true);
    String nextPage = null;
    String refreshTargetList = "";
    
    MissingConfigBean bean = (MissingConfigBean)getBean(pageInfo);

    MissingConfigResultUI mrUI = bean.getUiDataSource();
    HashMap namex = new HashMap();
    String nvalue = "1";
    String nkey = null;
    int max = mrUI.getRowCount();

    // collect each target name once, comma separated
    for (int i = 0; i < max; i++)
    {
      nkey = (String)mrUI.getDataAt(i,0);
      // The map only records names already seen, so the value "1" carries no meaning; rows named
      // A, B, A yield "A,B", and an empty table yields "".
      if ( namex.containsKey(nkey) == false )
      {
        namex.put(nkey, nvalue);
        if ( refreshTargetList.length() == 0 )
          refreshTargetList = nkey;
        else
          refreshTargetList += "," + nkey;
      }
    }

    // Stored in the session, not the request, so the list is still present after the redirect;
    // resetBean clears it on the next load.
    session.setAttribute("oracle.sysman.eml.ecm.track.REFRESH_TARGET_LIST", refreshTargetList);

    StringBuffer nextPageSB = new StringBuffer(UPDATE_WIZ_TARGETS_PAGE);
    nextPageSB.append(Text.pageParameter(TRACK_WIZARD_TYPE, UPDATE_INVENTORY_CACHE_WIZARD));
    nextPageSB.append(Text.pageEvent(LOAD_MISSING));
    nextPage = EcmSessionUtil.getServletContextPath(req, nextPageSB.toString());

    return nextPage;
  }
  
  /**
   * Dropping both attributes makes the next getBean build a new bean with a new
   * MissingConfigResult.
   */
  protected void resetBean(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    HttpSession session = req.getSession(true);
    session.setAttribute(SESSION_BEAN, null);
    session.setAttribute("oracle.sysman.eml.ecm.track.REFRESH_TARGET_LIST", null);
  }

  /**
   * Publishes the bean and the two message bundles for the page. The buttons are enabled only when
   * the repository holds more than one host.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    MissingConfigBean bean = null;
    bean = (MissingConfigBean)getBean(pageInfo);
    if (bean != null) {
      request.setAttribute(DEFAULT_BEAN, bean);
      request.setAttribute(MISSING_CONFIG_BEAN, bean);

      BundleDataObject bundleObj = null;
      bundleObj = new BundleDataObject(NLSUtil.getBundle(MissingConfigMsg.class.getName(), request));
      request.setAttribute(MISSING_CONFIG_BUNDLE, bundleObj);
      bundleObj = new BundleDataObject(NLSUtil.getBundle(EcmEngNotTransBundle.class.getName(), request));
      request.setAttribute(ECMENG_BUNDLE, bundleObj);
    }

    int hostCount = 0;
    try {
      hostCount = TrackUtilities.getHostCountInRepository(pageInfo.getServletContext(), request);
    }
    catch (Exception e) {
      // A failed host count is only traced; hostCount stays 0, so the buttons are disabled.
      Trace.displayException(e);
    }
    if ( hostCount > 1 )
      request.setAttribute("enableButtons", "true");
    else
      request.setAttribute("enableButtons", "false");
  }

  protected PageForward getPageForward(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    return ((PageForward)req.getAttribute(PAGE_FORWARD_ATTR));
  }

  protected void setPageForward(PageInfo pageInfo, PageForward forward)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    req.setAttribute(PAGE_FORWARD_ATTR, forward);
  }

  protected String getNewPage(PageInfo pageInfo)
  {
    return getDefaultPage(pageInfo);
  }

  /**
   * Order matters: the reset must come before onEvent so a load builds a new bean, and a stored
   * forward must be checked before the render page and request attributes are set.
   */
  protected PageForward handleEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    String event = req.getParameter(EVENT);

    // A request with no event is handled exactly like doLoad.
    if ((event == null) || (event.equals(DO_LOAD))) {
      resetBean(pageInfo);
      event = DO_LOAD;
    }

    String targetPage = onEvent(event, pageInfo);

    PageForward pageForward = getPageForward(pageInfo);
    if (pageForward != null) {
      return pageForward;
    }

    if (targetPage == null) {
      targetPage = getNewPage(pageInfo);
    }

    pageInfo.setFileName(targetPage);
    setRequestAttributes(pageInfo);

    return null;
  }
  
  /**
   * Reuses the session bean when one exists. Otherwise it builds the result UI over a new
   * MissingConfigResult for this request, sets the context path and the client locale when known,
   * and caches the bean in the session.
   */
  protected Object getMissingConfigBean(PageInfo pageInfo)
  {
    MissingConfigBean bean = null;
    HttpServletRequest req = pageInfo.getServletRequest();
    HttpSession session = req.getSession(true);
    Object beanobj = null;

    Object sessionattr = session.getAttribute(SESSION_BEAN);
    if ((sessionattr != null) && (sessionattr instanceof MissingConfigBean))
    {
      bean = (MissingConfigBean)sessionattr;
    }
    else
    {
      String servletContextPath = EcmSessionUtil.getContextPath(req);

      MissingConfigResultUI mrUI = new MissingConfigResultUI(new MissingConfigResult(pageInfo));
      mrUI.setServletContextPath(servletContextPath);

      beanobj = new MissingConfigBean();
      bean = (MissingConfigBean)beanobj;
      bean.setServletContextPath(servletContextPath);
      bean.setUiDataSource(mrUI);

      Locale webLocale = NLSUtil.getClientLocale(req);
      if (webLocale != null)
        bean.setLocale(webLocale);
      session.setAttribute(SESSION_BEAN, bean);
    }
    return bean;
  }
  
  /**
   * Calls setPageInfo on every call, so the bean always refers to the current request's PageInfo,
   * and republishes the bean under both request attribute names.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    HttpSession session = req.getSession(true);

    MissingConfigBean bean = null;

    Object sessionattr = session.getAttribute(SESSION_BEAN);
    if ((sessionattr != null) && (sessionattr instanceof MissingConfigBean))
    {
      bean = (MissingConfigBean)sessionattr;
    }
    else
    {
      bean = (MissingConfigBean)getMissingConfigBean(pageInfo);
    }
    bean.setPageInfo(pageInfo);

    req.setAttribute(DEFAULT_BEAN, bean);
    req.setAttribute(MISSING_CONFIG_BEAN, bean);
    return bean;
  }

  private String getMainPage()
  {
    return MISSING_CONFIG_PAGE; 
   
  }

  private String getViewPage()
  {
    return MISSING_CONFIG_VIEW_PAGE; 
  }

  /**
   * Picks the detail view page only for the viewDetail event, and the main table page for every
   * other event or no event.
   */
  protected String getDefaultPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");

    String defaultPage = null;
    if ((event != null) && (event.equals(VIEW_DETAIL)))
      defaultPage = getViewPage();
    else {
      defaultPage = getMainPage();
    }
    return defaultPage;
  }
}
