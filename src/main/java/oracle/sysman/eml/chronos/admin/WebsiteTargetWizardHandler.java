package oracle.sysman.eml.chronos.admin;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.admin.rep.emdConfig.TargetPropertyObject;
import oracle.sysman.eml.chronos.data.UrlPerfTable;
import oracle.sysman.eml.chronos.data.WatchListData;
import oracle.sysman.eml.mntr.user.UserMntrUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.webapp.WebappHelpTopics;
import oracle.sysman.eml.webapp.data.Webapp;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.chronos.CacheHelper;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * This class provides event handlers as well as data methods for the pages used
 * in the Create Web Application Wizard
 */
public class WebsiteTargetWizardHandler
  implements WebsiteTargetConstants, MetaDataConstants
{
  private static final Category m_log = Category
      .getInstance("console.csm.target");

  // Cache keys
  private static final String CREATE_PAGES_LIST_CACHE_NAME = "WEBAPP_TGT_CREATE_EDIT_WIZARD_CREATE_PAGE_LIST";

  private static final String EDIT_PAGES_LIST_CACHE_NAME = "WEBAPP_TGT_CREATE_EDIT_WIZARD_EDIT_PAGE_LIST";

  private static final String CHRONOS_RES_CLASS = oracle.sysman.eml.chronos.admin.ChronosResourceBundle.class
      .getName();

  private static final String WEBSITE_RES_CLASS = oracle.sysman.resources.website.WebsiteResourceBundle.class
      .getName();

  // html attributes (properties)
  public static final String SELECTED = "selected";

  // special tags for shuttle
  private static String SELECT_TYPE = "";

  private static String DESELECT_TARGET = "<Deselect target>";

  private static String SELECT_ALL_TARGET_TYPES = "<All Target Types>";

  // separator used in shuttle
  private static final char SEP = '|';

  // Shuttle names
  public static final String SELECT_TARGET_SHUTTLE_NAME = "selectTarget";

  public static final String SHUTTLE_TRAILING = ":trailing:items";

  public static final String SHUTTLE_LEADING = ":leading:items";

  // table data
  public static final String AGENT_TABLE_NAME = "MonitoringHost";

  public static final String AGENT_SELECT_KEY = "emdHostAndURL";

  public static final String AGENT_HOST_KEY = "emdHost";

  /**
   * Builds the create and edit train lists and caches them under their own keys. The order of the
   * added pages fixes every page index: 0 general, 1 components, 2 agents, 3 summary. Both lists
   * are rebuilt together when either is missing from the cache. Does nothing when the context is
   * null.
   */
  private static void intiTrainData(BajaContext context)
  {
    if (context == null)
    {
      return;
    }
    ServletContext svcCtx = (ServletContext) context.getService(
        ServletContext.class, null);
    HttpServletRequest req = context.getServletRequest();
    GenDataObjectList createlist = null;
    GenDataObjectList editlist = null;

    createlist = (GenDataObjectList) CacheHelper.getCachedObject(svcCtx, req,
        CREATE_PAGES_LIST_CACHE_NAME);
    editlist = (GenDataObjectList) CacheHelper.getCachedObject(svcCtx, req,
        EDIT_PAGES_LIST_CACHE_NAME);
    if (createlist == null || editlist == null)
    {
      // This information can also be retrieved from service instead of hard
      // coding as it is done now
      createlist = new GenDataObjectList(false);
      editlist = new GenDataObjectList(false);
      DictionaryData pageData;

      pageData = new DictionaryData();
      pageData.put("trainPageName", UserMntrUtil.getStr(context,
          CHRONOS_RES_CLASS, "GENERAL_HEADER"));
      pageData.put("trainPageDestination", "webapp/admin/websiteGenProps");
      createlist.addItem(pageData);
      // The same DictionaryData is added to both lists, so a change to one entry shows in both.
      editlist.addItem(pageData);

      pageData = new DictionaryData();
      pageData.put("trainPageName", UserMntrUtil.getStr(context,
          CHRONOS_RES_CLASS, "COMPONENTS_HEADER"));
      pageData.put("trainPageDestination", "webapp/admin/websiteTargetList");
      createlist.addItem(pageData);
      editlist.addItem(pageData);

      pageData = new DictionaryData();
      pageData.put("trainPageName", UserMntrUtil.getStr(context,
          CHRONOS_RES_CLASS, "MONITORING_AGENT_HEADER"));
      pageData.put("trainPageDestination", "webapp/admin/websiteAgents");
      createlist.addItem(pageData);
      editlist.addItem(pageData);

      pageData = new DictionaryData();
      pageData.put("trainPageName", UserMntrUtil.getStr(context,
          CHRONOS_RES_CLASS, "SUMMARY_HEADER"));
      pageData.put("trainPageDestination", "webapp/admin/websiteSummary");
      createlist.addItem(pageData);
      editlist.addItem(pageData);

      // Caching here means later calls skip the rebuild until an entry is dropped from the cache.
      CacheHelper.setCachedObject(svcCtx, req, CREATE_PAGES_LIST_CACHE_NAME,
          createlist);
      CacheHelper.setCachedObject(svcCtx, req, EDIT_PAGES_LIST_CACHE_NAME,
          editlist);
    }
  }

  // Wizard main page and general event handling
  public static EventResult doGoto
    (BajaContext bajaContext, Page page, PageEvent evt) throws Throwable
  {
    // Both train lists must exist before any page lookup, because every page index and step number
    // below is a position in those lists.
    intiTrainData(bajaContext);

    // show the next page with properties.
    if (evt.getParameter("source").equals("WebsiteNav"))
    {
      String sPage = page.getName();
      m_log.debug("PageName: " + sPage);
      
      // each wizard page handles its own navigation
      if (page.getName().equals("webapp/admin/websiteGenProps"))
      {              
        return handleGenPropsPageEvents(bajaContext, page, evt);
      }
      else if (page.getName().equals("webapp/admin/websiteTargetList"))
      {
        return handleTargetListPageEvents(bajaContext, page, evt);        
      }
      else if (page.getName().equals("webapp/admin/websiteAgents"))
      {    
        return handleAgentsPageEvents(bajaContext, page, evt);        
      }
      else     
      {
        Page nextPage = getNextPageWithProps(bajaContext, page, evt);
        WebappHelpTopics.setHelpTopic(bajaContext.getServletRequest(), nextPage.getName());
        return new EventResult(nextPage);
      }
    }
    return null;
  }

  // doNull event called when page is first entered
  public static EventResult doNull
    (BajaContext bajaContext, Page page, PageEvent evt) throws Throwable
  {
    intiTrainData(bajaContext);
    WebappHelpTopics.setHelpTopic(bajaContext.getServletRequest(), page.getName());
    return new EventResult(page);
  }

  /**
   * Saves the target name and the general properties, then checks them. On an error the same page
   * is shown again with "error" and "ProcessingError" set. The name is checked only when creating,
   * while the URL is checked in both modes.
   */
  public static EventResult handleGenPropsPageEvents
    (BajaContext bajaContext, Page page, PageEvent evt) throws Throwable
  {
    HttpServletRequest req = bajaContext.getServletRequest();
    String targetName = (evt.getParameter("WebsiteTargetNameId"));
    m_log.info("Website target Name: " + targetName);
    // see if we are in create mode or edit mode
    boolean editMode = false;
    String editPageName = PageUtil.getDecodedProperty(page, "edit");
    if (editPageName != null && editPageName.equals("true"))
    {
      editMode = true;
    }
    // cache targetName and reuse it later
    WebsiteCacheHelper.setWebsiteProperty(bajaContext, page, "targetName", targetName);

    // it should be fine to cache the list of property object,
    // convert this to a Java array will save later processing overhead
    TargetPropertyObject[] tgtProps = new TargetPropertyObject[PROPERTY_KEYS.length];
    for (int i = 0; i < PROPERTY_KEYS.length; i++)
    {
      String pVal = evt.getParameter(PROPERTY_KEYS[i]);
      if (pVal == null)
        pVal = "";
      tgtProps[i] = new TargetPropertyObject(PROPERTY_NAMES[i],
          "INSTANCE", pVal);
    }

    // validate the URL and the target name
    String formatUrl = validateURL(tgtProps[0].getPropertyValue());
    // The properties are cached before the checks for the same reason as the name: an error page
    // shows them again.
    WebsiteCacheHelper.setWebsiteProperty
        (bajaContext, page, "targetProperties", tgtProps);
    if (!editMode)
    {
      String tgtErrMsg = null;
      ResourceBundle msgBundl = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class
          .getName(), req);
      // Names longer than 256 characters fail before the character check, and the limit is passed
      // into the message as its argument.
      if (targetName.length() > 256)
      {
        String errorMsg = msgBundl.getString("TARGET_NAME_LENGTH_LIMIT_EXCEED_MSG");
        String args[] =
        { Integer.toString(256) };
        tgtErrMsg = MessageFormat.format(errorMsg, (Object[]) args);
      }
      else if (!validateTgtName(targetName))
      {
        tgtErrMsg = msgBundl.getString("INVALID_TARGET_NAME_MSG");
      }
      
      if (tgtErrMsg != null)
      {
        page.setProperty("error", "true");
        page.setProperty("ProcessingError", tgtErrMsg);
        return new EventResult(page);
      }
    }

    if (formatUrl == null)
    {
      String url_error_msg = UserMntrUtil.getStr(bajaContext,
          CHRONOS_RES_CLASS, "INVALID_URL_MSG");
      page.setProperty("error", "true");
      page.setProperty("ProcessingError", url_error_msg);
      return new EventResult(page);
    }
    
    // Only input that passed every check reaches this point, and only then is the wizard allowed
    // to move on.
    Page nextPage = getNextPageWithProps(bajaContext, page, evt);
    WebappHelpTopics.setHelpTopic(bajaContext.getServletRequest(), nextPage.getName());
    return new EventResult(nextPage);
  }

  /**
   * Handles the components page. The shuttle value is cached on every event. The grouping by type
   * is rebuilt only when moving forward with a valid selection.
   */
  public static EventResult handleTargetListPageEvents
    (BajaContext bajaContext, Page page, PageEvent evt) throws Throwable
  {
    if (evt == null)
    {
      return null;
    }

    Page nextPage = null;

    // see if we are in create mode or edit mode
    boolean editMode = false;
    String editPageName = PageUtil.getDecodedProperty(page, "edit");
    if (editPageName != null && editPageName.equals("true"))
    {
      editMode = true;
    }
    
    // get parameters from the event
    String targetItems = (String) evt.getParameter(SELECT_TARGET_SHUTTLE_NAME
        + SHUTTLE_TRAILING);
    String selectType = (String) evt.getParameter("itemTypeChoice");

    // pages saved
    boolean pageSaved = false;
    boolean validTgtItems = false;

    // see if we are trying to navigate to another page
    if (evt.getName().equals("goto"))
    {
      // the page is saved only when moving forward from the current page
      int pageIndex = getPageIndex(bajaContext, page.getName(), editMode);
      String param = evt.getParameter("value");
      int pageNum = Integer.parseInt(param) - 1;
      if (pageIndex < pageNum)
      {
        pageSaved = true;
        
        if (!editMode)
        {
          // in create target mode, the selected list must contain a ';' separated target
          if (targetItems != null)
          {
            // A selection is accepted only if it contains a ';', which every shuttle item string
            // has.
            if (targetItems.indexOf(';') != -1)
            {
              validTgtItems = true;
            }
          }
        }
        else
        {
          // in edit target mode, the target list is allowed to be empty
          validTgtItems = true;
        }
      }
      
      // Moving forward in create mode with no selection keeps the user on this page and sets the
      // tip flag that getTargetsListData reads.
      if (pageSaved && !validTgtItems)
      {           
        // stay on the same page and show the "No target selected" tip
        nextPage = page;        
        page.setProperty("showSelectTargetTip", "true");
      }
      else
      {
        nextPage = getNextPageWithProps(bajaContext, page, evt);
      }
    }
    else
    {
      // likely an event name of "Go" from clicking on target type list
      // to refresh the type selection/selects
      if (evt.getName().equals("Go"))
      {
        nextPage = new Page("webapp/admin/websiteTargetList");
        nextPage.setProperty("itemType", selectType);
      }
    }

    // store targetItems
    String prevTargetItems = (String) WebsiteCacheHelper.getWebsiteProperty(
        bajaContext, page, "selectedItems");
    WebsiteCacheHelper.setWebsiteProperty(bajaContext, page, "selectedItems",
        targetItems);

    Hashtable typeAndTgtList = null;
    if (pageSaved && validTgtItems)
    {
      StringTokenizer st = null;
      if (targetItems != null)
      {
        st = new StringTokenizer(targetItems, ";");
      }

      // type and target list, target types have targets the user selected
      // for example: Database: db01, db02
      // HostPing: host01
      // NOW CACHE members in a Hashtable with member type as the key
      typeAndTgtList = new Hashtable();
      // Each token is split at its first '|': "db01|oracle_database" gives name "db01" and type
      // "oracle_database". Every token must contain the separator, or substring is passed -1 and
      // throws.
      while (st != null && st.hasMoreTokens())
      {
        String nextToken = st.nextToken();
        String tgtName = nextToken.substring(0, nextToken.indexOf(SEP));
        String tgtType = nextToken.substring(nextToken.indexOf(SEP) + 1,
            nextToken.length());
        Vector tgtList = null;
        // Names are grouped under their type, for example oracle_database -> [db01, db02]. A
        // repeated token adds the name again.
        Object tgtObj = typeAndTgtList.get(tgtType);
        if (tgtObj == null)
        {
          tgtList = new Vector();
          typeAndTgtList.put(tgtType, tgtList);
        }
        else
          tgtList = (Vector) tgtObj;
        tgtList.addElement(tgtName);
      }

      // cache targets
      WebsiteCacheHelper.setWebsiteProperty(bajaContext, page,
          "selTypeAndTargetList", typeAndTgtList);
    }
    // Keeps the edit mode, target and type on the page shown next.
    addEditProperties(page, nextPage);
    WebappHelpTopics.setHelpTopic(bajaContext.getServletRequest(), nextPage.getName());
    return new EventResult(nextPage);
  }

  /**
   * Handles the agents page. In edit mode, or when going back, it only moves to the requested
   * page. Otherwise it caches the chosen agent host and URL.
   */
  public static EventResult handleAgentsPageEvents
    (BajaContext bajaContext, Page page, PageEvent evt) throws Throwable
  {
    String editPageName = PageUtil.getDecodedProperty(page, "edit");

    // The next page is worked out first so that each early return below can reuse the same result.
    Page nextPage = getNextPageWithProps(bajaContext, page, evt);
    WebappHelpTopics.setHelpTopic(bajaContext.getServletRequest(), nextPage.getName());
    EventResult result = new EventResult(nextPage);
    
    // see if we're in edit mode
    boolean editMode = false;
    if (editPageName != null && editPageName.equals("true"))
    {
      editMode = true;
      // skip updating hosts, the hosts tab is not editable in edit mode
      return result;
    }
    
    // Check to see if user is skipping pages
    // No need to cache the list of agents as it is available only from the back
    // end
    int currentPageIndex = getPageIndex(bajaContext, page.getName(), editMode);
    String param = evt.getParameter("value");
    // A missing or non-numeric "value" counts as a move to the next step.
    int returnIndex = currentPageIndex + 1; // default is the next page
    try
    {
      returnIndex = Integer.parseInt(param) - 1;
    }
    catch (NumberFormatException e)
    {
    }
    // Going back leaves the cached agent as it was. A move to the same or a later step stores the
    // radio choice.
    if (currentPageIndex > returnIndex)
    {
      // skipping pages
      // agent list was not altered
      return result;
    }
    
    for (Enumeration names = evt.getParameterNames(); names.hasMoreElements();)
    {
      String name = (String) names.nextElement();
      m_log.debug("Monitoring Node event parameter:" + name + "="
          + evt.getParameter(name));
    }
    // Get the index of EMD Host of the selected radio button, the selected
    // value (emdHost, EMD URL) pair is an array with a single value, we are
    // only uses the index now
    String selIndexStr = (String) evt.getParameter(AGENT_TABLE_NAME + ":"
        + SELECTED);
    String hostAndUrl = (String) evt.getParameter(AGENT_TABLE_NAME + ":"
        + AGENT_SELECT_KEY + ":" + selIndexStr);
    if (hostAndUrl == null)
    {
      // no agent row was listed or chosen; the cached agent stays as it was
      return result;
    }

    // Cache the selected host in the property table
    String emdHost = hostAndUrl.substring(0, hostAndUrl.indexOf(SEP));
    String emdUrl = hostAndUrl.substring(hostAndUrl.indexOf(SEP) + 1, hostAndUrl
        .length());
    WebsiteCacheHelper
        .setWebsiteProperty(bajaContext, page, "agentHostName", emdHost);
    WebsiteCacheHelper.setWebsiteProperty(bajaContext, page, "agentHostUrl",
        emdUrl);
    
    return result;
  }

  /**
   * Saves the website from the cached properties, clears the wizard state and goes to the stored
   * return URL, or to "targets" when none is stored. Any exception sends the user back to the
   * summary page with the message.
   */
  public static EventResult handleFinish
    (BajaContext bajaContext, Page page, PageEvent evt) throws Throwable
  {
    // get the property hash table from the cached data
    // and use that to call the back end API
    String editPageName = PageUtil.getDecodedProperty(page, "edit");

    if (evt == null)
    {
      return null;
    }

    Page nextPage = null;
    try
    {
      Hashtable propTable = WebsiteCacheHelper
          .getWebsiteCache(bajaContext, page);

      WebsiteTargetHelper.updateWebsite(bajaContext, page, propTable);

      // Determine if this is a create or edit operation (if the edit property
      // is null or false, then this is a create operation)
      String targetName = (String)propTable.get("targetName");
      // Here any "edit" value other than null or "false" counts as edit mode. The other methods
      // treat only "true" as edit mode.
      boolean editMode = true;
      if (editPageName == null || editPageName.equalsIgnoreCase("false"))
        editMode = false;
               
      // The return URL must be read before removeReturnUrl below drops it.
      String backDestination = WebsiteCacheHelper.retrieveReturnUrl(bajaContext, editMode, targetName);
      
      WebsiteCacheHelper.cleanCache(bajaContext, page);
      WebsiteCacheHelper.removeReturnUrl(bajaContext, editMode, targetName);
      // Creating a target clears the cached target list. Editing instead drops the cached watch
      // list, perf table and webapp data for this target.
      if (editMode == false)
      {
        WebsiteCacheHelper.removeWebsiteTargetList(bajaContext);
      }
      else
      {        
        // Invalidate cached watchlist, perf table and webapp objects that are now stale.
        WatchListData.invalidateWatchListData(bajaContext, targetName, "website");
        UrlPerfTable.invalidateUrlPerfTable(bajaContext, targetName, "website");
        Webapp.invalidateWebapp(bajaContext, targetName, "website");
      }

      if ( backDestination != null && !backDestination.equals("") )
      {
        nextPage = RedirectUtils.getRedirectPage(BajaUtil.getServletContextPath(bajaContext, backDestination));
      }
      else
        nextPage = new Page("targets");      
    } 
    catch (Exception ex)
    {      
      ex.printStackTrace();
      // report the error through properties of the summary page

      nextPage = new Page("webapp/admin/websiteSummary");
      WebappHelpTopics.setHelpTopic(
              bajaContext.getServletRequest(), nextPage.getName());
      nextPage.setProperty("error", "true");
      nextPage.setProperty("errMsg", ex.getMessage());
      addEditProperties(page, nextPage);
    }

    return new UIEventResult(nextPage);
  }

  /**
   * Returns the destination of the train entry at the given 0-based index, or null when getItem
   * yields no entry there.
   */
  private static String getPageName
      (BajaContext context, int index, boolean editMode)
  {
    DataObject gdol = getTrainList(context, editMode).getItem(index);
    if (gdol != null)
    {
      return (String) gdol.selectValue(null, "trainPageDestination");
    }
    else
      return null;
  }

  /**
   * Turns the 1-based "value" parameter into a train index: "2" gives index 1, the components
   * page. A missing or non-numeric value throws NumberFormatException. The method returns null
   * when no page exists at that index.
   */
  private static oracle.cabo.servlet.Page getNextPageWithProps
      (BajaContext bajaContext, Page page, PageEvent evt)
  {

    // see if we are in create mode or edit mode
    boolean editMode = false;
    String editPageName = PageUtil.getDecodedProperty(page, "edit");
    if (editPageName != null && editPageName.equals("true"))
    {
      editMode = true;
    }
    Page nextPage = null;
    String param = evt.getParameter("value");
    int start = Integer.parseInt(param) - 1;

    m_log.debug("index: " + start);

    String nextPageName = getPageName(bajaContext, start, editMode);
    if (nextPageName != null)
    {
      nextPage = new Page(nextPageName);
      addEditProperties(page, nextPage);
    }
    
    return nextPage;
  }

  /**
   * Returns the cached train list for the mode and rebuilds both lists first when this one is
   * missing. The result is read back from the cache, so it is the same object other callers get.
   */
  private static GenDataObjectList getTrainList
      (BajaContext bajaContext, boolean editMode)
  {
    ServletContext svcCtx = (ServletContext) bajaContext.getService(
        ServletContext.class, null);
    HttpServletRequest req = bajaContext.getServletRequest();
    GenDataObjectList gdol = null;
    if (!editMode)
    {
    	gdol = (GenDataObjectList) CacheHelper.getCachedObject(
    			svcCtx, req, CREATE_PAGES_LIST_CACHE_NAME);
    	if (gdol == null)
    	{
    		intiTrainData(bajaContext);
    	}
    	return (GenDataObjectList) CacheHelper.getCachedObject(
                svcCtx, req, CREATE_PAGES_LIST_CACHE_NAME);
    }
    else
    {
    	gdol = (GenDataObjectList) CacheHelper.getCachedObject(
    			svcCtx, req, EDIT_PAGES_LIST_CACHE_NAME);
    	if (gdol == null)
    	{
    		intiTrainData(bajaContext);
    	}
    	return (GenDataObjectList) CacheHelper.getCachedObject(
                svcCtx, req, EDIT_PAGES_LIST_CACHE_NAME);
    }
  }

  /**
   * Feeds the train: selectedIndex is 0-based and selectedStep is 1-based. In a 4-step list the
   * page at index 3 also gets finalStep. A page that is not in the list keeps index "0" and step
   * "1".
   */
  public static DataObject getStepData
         (RenderingContext rc, String name, String type)
      throws Throwable
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    intiTrainData(bajaContext);
    Page page = BajaRenderingContext.getPage(rc);

    // see if we are in create mode or edit mode
    boolean editMode = false;
    String editPageName = PageUtil.getDecodedProperty(page, "edit");
    if (editPageName != null && editPageName.equals("true"))
    {
      editMode = true;
    }
    // return values
    DictionaryData dd = new DictionaryData();
    String selectedIndex = "0";
    String selectedStep = "1";
    int numSteps = getTrainList(bajaContext, editMode).getLength();
    // get the current page
    int pageIndex = getPageIndex(bajaContext, page.getName(), editMode);
    if (pageIndex != -1)
    {
      selectedIndex = pageIndex + "";
      selectedStep = (pageIndex + 1) + "";
      if (pageIndex == (numSteps - 1))
      {
        dd.put("finalStep", "true");
      }
    }
    
    dd.put("selectedIndex", selectedIndex);
    dd.put("selectedStep", selectedStep);
    dd.put("numSteps", numSteps + "");
    
    // Populate return to main page url for Website target
    String targetName = (String)WebsiteCacheHelper.getWebsiteProperty(bajaContext, page, "targetName");
      
    // Stuff the return to main destination URL in the return DataObject
    
    populateReturnToMainURL(bajaContext,  targetName, "website", editMode, dd);
    
    return dd;
  }

  public static DataObject getStepsData
         (RenderingContext rc, String name, String type)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    intiTrainData(bajaContext);
    Page page = BajaRenderingContext.getPage(rc);
    // see if we are in edit mode
    boolean editMode = false;
    String editPageName = PageUtil.getDecodedProperty(page, "edit");
    if (editPageName != null && editPageName.equals("true"))
    {
      editMode = true;
    }
    DictionaryData temp = new DictionaryData();
    temp.put("row", getTrainList(bajaContext, editMode));
    return temp;
  }

  /**
   * Returns the position of the page in the train list, or -1 for a null or unknown name.
   */
  private static int getPageIndex
      (BajaContext bajaContext, String pageName, boolean editMode)
  {
    if (pageName == null)
    {
      return -1;
    }
    else
    {
      int numSteps = getTrainList(bajaContext, editMode).getLength();
      for (int i = 0; i < numSteps; i++)
      {
        DataObject gdol = getTrainList(bajaContext, editMode).getItem(i);
        if (gdol != null)
        {
          String ps = (String) gdol.selectValue(null, "trainPageDestination");
          if (pageName.equals(ps))
            return i;
        }
      }
    }
    return -1;
  }

  // get general properties
  public static DataObject getWebsiteGenProperties
         (RenderingContext rc, String name, String type)
      throws Throwable
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    intiTrainData(bajaContext);
    Page page = BajaRenderingContext.getPage(rc);

    // return value
    DictionaryData dd = new DictionaryData();
    populateErrorData(page, dd);
    String editPageName = PageUtil.getDecodedProperty(page, "edit");
    if (editPageName != null && editPageName.equals("true"))
    {
      dd.put("pageType", "edit");
    }
    else
    {
      dd.put("pageType", "create");
    }

    // target name and properties cached by the general properties page
    String targetName = (String) WebsiteCacheHelper.getWebsiteProperty(
        bajaContext, page, "targetName");
    TargetPropertyObject[] gps = (TargetPropertyObject[]) WebsiteCacheHelper
        .getWebsiteProperty(bajaContext, page, "targetProperties");

    if (targetName == null)
      targetName = "";
    dd.put("WebsiteTargetNameValue", targetName);
    if (gps != null && gps.length > 0)
    {
      // The loop uses the length of PROPERTY_VALUES, so the cached array must hold at least that
      // many entries.
      for (int i = 0; i < PROPERTY_VALUES.length; i++)
      {
        String prVal = gps[i].getPropertyValue();
        dd.put(PROPERTY_VALUES[i], prVal);
      }
    }
    return dd;
  }

  // get General Properties Table in the summary page
  public static DataObject getWebsiteSummary
         (RenderingContext rc, String name, String type)
      throws Throwable
  {
    BajaContext bjc = BajaRenderingContext.getBajaContext(rc);
    intiTrainData(bjc);
    Page page = BajaRenderingContext.getPage(rc);
    // Return value
    DictionaryData summDat = new DictionaryData();

    // The "error" and "errMsg" values are set by handleFinish when saving fails.
    String res = PageUtil.getDecodedProperty(page, "error");
    String errMsg = PageUtil.getDecodedProperty(page, "errMsg");
    if ("true".equals(res))
    {
      summDat.put("finishFailure", "true");
      if (errMsg != null) summDat.put("finishErrMsg", errMsg);
    }

    // Determine whether we are in EDIT mode or CREATE mode to display the right
    // summary information

    // No-edit wizard: editMode==false
    String editPageName = PageUtil.getDecodedProperty(page, "edit");
    // Edit wizard: editMode==true
    boolean editMode = false;
    if (editPageName != null && editPageName.equals("true"))
    {
      summDat.put("pageType", "edit");
      editMode = true;
    }
    else
    {
      summDat.put("pageType", "create");
    }

    // Generate General Properties Table
    GenDataObjectList gProplist = new GenDataObjectList();
    DictionaryData ddGProp = new DictionaryData();

    // first row: Name and value of the web app
    ddGProp.put("GenPropsLabel", UserMntrUtil.getStr(bjc, CHRONOS_RES_CLASS,
        "NAME_TXT"));
    String webTgtName = (String) WebsiteCacheHelper.getWebsiteProperty(bjc,
        page, "targetName");
    if (webTgtName == null)
      webTgtName = "";
    ddGProp.put("GenPropsValue", webTgtName);
    gProplist.addItem(ddGProp);

    // get table rows from the cache
    TargetPropertyObject[] webAppProperties = 
        (TargetPropertyObject[]) WebsiteCacheHelper.getWebsiteProperty
        (bjc, page, "targetProperties");
    String gProLabel = null;

    // fill in the rows for General Table
    for (int i = 0; i < webAppProperties.length; i++)
    {
      if (webAppProperties[i] != null)
      {
        DictionaryData ddGProp_temp = new DictionaryData();
        ddGProp_temp.put("GenPropsLabel", getWebsitePropertyDisplayName
            (bjc, PROPERTY_NAMES_TEXT[i]));
        String gProVal = webAppProperties[i].getPropertyValue();
        if (gProVal == null)
        {
          gProVal = "";
        }

        ddGProp_temp.put("GenPropsValue", gProVal);
        gProplist.addItem(ddGProp_temp);
      }
    }

    // put in a separate property field
    summDat.put("GenPropsRowData", gProplist);

    // column headers for general props
    fillGenericTableHeader(bjc, summDat);
    String noGP = UserMntrUtil.getStr(bjc, CHRONOS_RES_CLASS,
        "NO_GEN_RPOPS_FOUND_TEXT");
    String noEMD_h = UserMntrUtil.getStr(bjc, CHRONOS_RES_CLASS,
        "NO_EMD_NODE_TEXT");

    summDat.put("noGenPropsFound", noGP);
    summDat.put("noEMDHost", noEMD_h);

    // fill Components Target Type table
    fillComponentsTableHeader(bjc, summDat);
    // Get type-targetList list from cache
    Hashtable typeAndTargetList = (Hashtable) WebsiteCacheHelper
            .getWebsiteProperty (bjc, page, "selTypeAndTargetList");
    GenDataObjectList targetTypeTargetList = new GenDataObjectList();
    // Type and member rows are built only after the components page has been saved with a valid
    // selection.
    if (typeAndTargetList != null)
    {
      // get individual rows (type, member targets) in the form of Hashtable
      Enumeration memberTypes = typeAndTargetList.keys();
      // Rows follow the order of the Hashtable's keys, not the order in which the targets were
      // chosen.
      while (memberTypes.hasMoreElements())
      {
        // get the type name from hashtable
        String memType = (String) memberTypes.nextElement();

        // get the list of member member targets
        Object memberObj = typeAndTargetList.get(memType);
        Vector members = null;
        if (memberObj != null)
        {
          members = (Vector) memberObj;
        }
        else
          continue;

        int memLen = members.size();
        // fill the type and it's member targets in the GDOL
        for (int i = 0; i < memLen; i++)
        {
          // one row in the table for one member target
          DictionaryData ddTypeTarget = new DictionaryData();
          String memTgt = (String) members.elementAt(i);

          // fill in the row: (Target Type, Target)
          ddTypeTarget.put("MemberTargetTypeValue", memType);
          if (memTgt == null)
            memTgt = "";
          ddTypeTarget.put("MemberTargetNameValue", memTgt);
          targetTypeTargetList.addItem(ddTypeTarget);
        }
      }
    }

    // Put all the rows in summDat property field
    summDat.put("MemberTargetData", targetTypeTargetList);

    //      Generate Monitoring Agent Table
    DictionaryData webappSummMonNode = new DictionaryData();
    webappSummMonNode.put("MonitoringNodeLabel", UserMntrUtil.getStr(rc,
        CHRONOS_RES_CLASS, "MONITORING_AGENT_HEADER"));

    // Agent URL from the cache
    String agtURL = (String) WebsiteCacheHelper.getWebsiteProperty(bjc, page, 
                                                 "agentHostUrl");
    webappSummMonNode.put("MonitoringAgentUrlValue", agtURL);

    // Agent host from the cache
    String agtHost = (String) WebsiteCacheHelper.getWebsiteProperty(bjc, page,
        "agentHostName");
    if (agtHost == null)
      agtHost = "";
    webappSummMonNode.put("MonitoringAgentHostValue", agtHost);

    // put table data into GDOL
    // there is only one row in the table
    GenDataObjectList gdolAgent = new GenDataObjectList();
    gdolAgent.addItem(webappSummMonNode);

    // set finished table data to  summDat
    summDat.put("MonitoringNodeData", gdolAgent);

    String targetType = "website";
    // set edit page name
    if (editPageName != null && editPageName.equals("true"))
    {
    	summDat.put("pageType", "edit");
    }
    else
    {
    	summDat.put("pageType", "create");
    }

    // Get Header, set in both create and edit modes
    String webAppName = (String) WebsiteCacheHelper.getWebsiteProperty(bjc, page, "targetName");

    // Get the resources to construct the message
    String webApEditHeader = UserMntrUtil.getStr(bjc,
    		WEBSITE_RES_CLASS, "WEBAPP_TGT_HEADER");

    // Add the web app name to the message header
    if (webAppName != null)
    {
    	String[] args = {webAppName};
    	webApEditHeader = MessageFormat.format(webApEditHeader, (Object[])args);
    }            
    summDat.put("header", webApEditHeader);
    
    // Stuff the return to main destination URL in the return DataObject    
    populateReturnToMainURL(bjc,  webTgtName, targetType, editMode, summDat);
     
    return summDat;
  }
  
  /**
   * Maps the first four property names, by position, to display strings: URL, proxy host, proxy
   * port, no-proxy list. It returns null for anything else.
   */
  private static String getWebsitePropertyDisplayName(BajaContext bajaContext,
      String property)
  {
    if (bajaContext == null || property == null)
    {
      return null;
    }
    if (property.equals(PROPERTY_NAMES_TEXT[0]))
    {
      return UserMntrUtil.getStr(bajaContext, CHRONOS_RES_CLASS,
          "HOMEPAGE_URL_TEXT");
    }
    else if (property.equals(PROPERTY_NAMES_TEXT[1]))
    {
      return UserMntrUtil.getStr(bajaContext, CHRONOS_RES_CLASS,
          "PROXY_HOST_TEXT");
    }
    else if (property.equals(PROPERTY_NAMES_TEXT[2]))
    {
      return UserMntrUtil.getStr(bajaContext, CHRONOS_RES_CLASS,
          "PROXY_PORT_TEXT");
    }
    else if (property.equals(PROPERTY_NAMES_TEXT[3]))
    {
      return UserMntrUtil.getStr(bajaContext, CHRONOS_RES_CLASS,
          "DONT_USE_PROXY_TEXT");
    }
    else
      return null;

  }
  
  /**
   * Populates the return to main destination URL of the wizard.
   *  
   * @param bjc               The baja context
   * @param targetName        The target name
   * @param targetType        The target type
   * @param editMode   Whether or not we are in edit mode (false implies create mode, true implies edit mode)
   * @param summDat (out)     The DictionaryData that receives the return destination
   */ 
  public static void populateReturnToMainURL(BajaContext bjc, String targetName, String targetType, boolean editMode, DictionaryData summDat)
    throws Throwable
  {
    String returnMain = "";

    intiTrainData(bjc);

    if (bjc != null)
    {

      Hashtable pageContextPairs = new Hashtable();
      
      //  Only need the pagecontext pair when it actually is editing an existing target
      
      if (editMode && (targetName != null) && (targetType != null))
      {
        pageContextPairs.put("target", targetName);
        pageContextPairs.put("type", targetType);
        pageContextPairs.put("pageType", "edit");
      }
      
      // Always need pagecontext pair for context type
      
      pageContextPairs.put("ctxType", "Web Applications");

      Hashtable paramPairs = new Hashtable();
      paramPairs.put("event", "doReturn");
      returnMain = PageUtil.getDestination(BajaUtil.getServletContextPath(bjc, "webapp/admin/websiteMain"), pageContextPairs, paramPairs);

      if (m_log.isDebugEnabled())
      {
        m_log.debug("returnURL = " + returnMain);
      }
    }

    
    // Stuff the return to main destination URL in the return DataObject
    
    summDat.put("WebsiteReturnDestValue", returnMain);
    
  }

  // Return header, which is page's title
  public static DataObject getHeader
         (RenderingContext rc, String name, String type)
  {
    BajaContext bjc = BajaRenderingContext.getBajaContext(rc);
    intiTrainData(bjc);
    Page page = BajaRenderingContext.getPage(rc);
    // see if we are in edit mode
    boolean editMode = false;
    String editPageName = PageUtil.getDecodedProperty(page, "edit");
    if (editPageName != null && editPageName.equals("true"))
    {
      editMode = true;
    }
    DictionaryData value = new DictionaryData();
    int index = getPageIndex(bjc, page.getName(), editMode);
    DataObject gdol = getTrainList(bjc, editMode).getItem(index);
    String header = "";
    if (gdol != null)
    {
      header = (String) gdol.selectValue(null, "trainPageName");
    }
    String[] formatt =
        { header };
    String targetType = null;
    String baseHeaderName = null; 
    if (editMode)
    	baseHeaderName = "EDIT_WEBAPP_HEADER";
    else
    	baseHeaderName = "CREATE_WEBAPP_HEADER";
    header = MessageFormat.format(UserMntrUtil.getStr(rc, CHRONOS_RES_CLASS,
        baseHeaderName), (Object[]) formatt);
    value.put("header", header);
    return value;
  }

  // get current state of the target types and targets for each type
  // for the shuttle array in the target list page
  public static DataObject getTargetsListData
         (RenderingContext rc, String name, String type)
      throws Throwable
  {
    BajaContext bjc = BajaRenderingContext.getBajaContext(rc);
    intiTrainData(bjc);
    Page page = BajaRenderingContext.getPage(rc);
    // return value
    DictionaryData ddTargetTypeTarget = new DictionaryData();

    // the first column of the target list will be the member target types,
    // which are known at the system level
    // the list of all members types will be constant and obtained at the
    // init time, so are stored in a static field

    // the second column will be a subset of all members in the target's
    // ecosystem that targets with the same type as selected type in the first
    // column of the same row has been selected

    // the third column will be a set of all members selected, as separated
    // by the | sign

    // a dictionaryData will contain above fields, and a GDOL will be the where
    // multiple rows will be stored in the table of group target
    // members selection table
    String selectedType = "";

    // keep track of targets already selected. To be removed from the list
    // of selectable targets that belong to the same target type.
    Vector targetsSelected = new Vector();
    String pageSource = PageUtil.getDecodedProperty(page, "pageSource");
    String returnUrl = bjc.getPageDecoder().decodeRequestedPageEvent().getParameter("returnUrl");
    
    // Initially this should always be null, as the return url will be populated only
    // upon user clicking on a return to main link that sends a return url parameter 
    if ( (returnUrl != null) && (!(returnUrl.equals("") )) )
    {
      String editModePageName = PageUtil.getDecodedProperty(page, "target");
      WebsiteCacheHelper.storeReturnURL(bjc, true, editModePageName, returnUrl);
    }

    // Initially, ITEM-TYPE is always null, because currently selectType = null
    // will provide <Select Type> option in the selection menu
    String itemType = PageUtil.getDecodedProperty(page, "itemType");

    String showSelTgtTips = PageUtil.getDecodedProperty(page,
        "showSelectTargetTip");
    if (showSelTgtTips != null
        && showSelTgtTips.equals("true"))
    {
      ddTargetTypeTarget.put("showSelectTargetTip", showSelTgtTips);
    }

    // current target is the one that is selected, cached during
    // the goto/finish

    // current target should be displayed in the selected list, it
    // is stored as sting with ;
    // it should also be removed from the list of selectable target
    // in the available list
    GenDataObjectList selectedTargetList = new GenDataObjectList(false);
    String currentTgts = (String) WebsiteCacheHelper.getWebsiteProperty(bjc,
        page, "selectedItems");
    StringTokenizer st = null;
    if (currentTgts != null)
    {
      st = new StringTokenizer(currentTgts, ";");
    }
    // Each chosen item keeps its full "name|type" string as its id and in targetsSelected. Only
    // the name part is shown.
    while (st != null && st.hasMoreTokens())
    {
      String nextTkn = st.nextToken();
      DictionaryData selTgtDD = new DictionaryData();
      selTgtDD.put(SELECTED, nextTkn.substring(0, nextTkn.indexOf(SEP)));
      selTgtDD.put("selID", nextTkn);
      selectedTargetList.addItem(selTgtDD);
      targetsSelected.addElement(nextTkn);
    }

    // put selected rows (both member type and member target as (name) type)
    // into property field data
    ddTargetTypeTarget.put("selectedrowitem", selectedTargetList);

    // put the target type list into the property field data
    ddTargetTypeTarget.put("typerow", getTargetTypeList(rc, itemType));

    // put the row corresponding to members selected (if the target type has
    // been selected from the list of target type. Otherwise empty targetList
    // will be put
    if (itemType != null && !itemType.equals(SELECT_TYPE))
      ddTargetTypeTarget.put("rowitem", getTargetList(rc, targetsSelected,
          itemType));
    else
      ddTargetTypeTarget.put("rowitem", new GenDataObjectList(false));

    return ddTargetTypeTarget;
  }

  // get the list of member target types
  public static GenDataObjectList getTargetTypeList
         (RenderingContext rc, String selType)
      throws Throwable
  {
    BajaContext bjc = BajaRenderingContext.getBajaContext(rc);
    intiTrainData(bjc);
    Page page = BajaRenderingContext.getPage(rc);

    // when targetTypeList has been cached, indicating there exist more than one
    // member targets
    GenDataObjectList targetTypeList = (GenDataObjectList) WebsiteCacheHelper
        .getWebsiteProperty(bjc, page, "allTargetTypes");

    // the list always starts with two items: <Select Type> and
    // <All Target Types>, so a cached list of only these two is rebuilt
    if (targetTypeList != null && targetTypeList.getLength() > 2)
    {

      // set "selected" for each target type
      int len = targetTypeList.getLength();
      for (int i = 0; i < len; i++)
      {
        DictionaryData entr = (DictionaryData) targetTypeList.getItem(i);
        String entrVal = (String) entr.selectValue(null, "availID");
        if (entrVal != null && entrVal.equals(selType))
          entr.put(SELECTED, "true");
        else
          entr.put(SELECTED, "false");
      }
      // targetTypeList (cached) has the selected item back to the
      // front and updated as selected item, when the list has
      // been cached previously
      WebsiteCacheHelper.setWebsiteProperty(bjc, page, "allTargetTypes",
          targetTypeList);
      return targetTypeList;
    }
    else
    {
      
      // service for database connections
      ConnectionService conSvc = (ConnectionService) ServiceUtil.getService(
          rc, ConnectionService.class.getName());

      // SQL query
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      Connection con = null;
      String sql = "select distinct target_type, type_display_name "
          + " from mgmt_targets "
          + " where target_type != 'website'   "
          + " and target_type != 'oracle_beacon'   " + " and is_group != 1 "
          + " order by type_display_name";

      targetTypeList = new GenDataObjectList(false);

      // <Select Type> item should be added to the targetTypeList, only if the
      // itemType was not cached
      DictionaryData ddSelectType = new DictionaryData();
      ddSelectType.put("available", SELECT_TYPE);
      ddSelectType.put("availID", SELECT_TYPE);
      if (selType != null && !selType.trim().equals(""))
        ddSelectType.put(SELECTED, "false");
      else
        ddSelectType.put(SELECTED, "true");
      targetTypeList.addItem(ddSelectType);

      DictionaryData ddAllTargetTypes = new DictionaryData();
      ddAllTargetTypes.put("available", UserMntrUtil.getStr(bjc,
          CHRONOS_RES_CLASS, "ALL_TGT_TYPES_TEXT"));
      ddAllTargetTypes.put("availID", SELECT_ALL_TARGET_TYPES);
      if (selType != null && selType.equals(SELECT_ALL_TARGET_TYPES))
        ddAllTargetTypes.put(SELECTED, "true");
      else
        ddAllTargetTypes.put(SELECTED, "false");
      targetTypeList.addItem(ddAllTargetTypes);

      Hashtable tgtTypeNames = (Hashtable) WebsiteCacheHelper
          .getWebsiteProperty(bjc, page, "selTargetTypeNameTable");
      // The type names are queried only when no name table is cached. A SQL error leaves the table
      // empty and the list has only the two fixed entries.
      if (tgtTypeNames == null)
      {
        tgtTypeNames = new Hashtable();

        try
        {
          con = conSvc.getConnection(bjc.getServletRequest());
          pstmt = con.prepareStatement(sql);
          rs = pstmt.executeQuery();

          // the result of the query is in the format of target type
          // and type display name (displayed to the user)
          int total = 0;
          while (rs.next())
          {
            total++;
            String tgtTypeName = rs.getString(1);
            String tgtTypeDisplayName = rs.getString(2);

            if (tgtTypeDisplayName == null)
              tgtTypeDisplayName = tgtTypeName;

            tgtTypeNames.put(tgtTypeName, tgtTypeDisplayName);
          }
        }
        catch (SQLException sqlEx)
        {
          sqlEx.printStackTrace();
        } finally
        {
          JDBCUtil.close(con, pstmt, rs);
        }
      }

      if (tgtTypeNames != null)
      {
        // The type entries follow Hashtable key order, so the display-name order of the query is
        // not kept.
        Enumeration tgtTypes = tgtTypeNames.keys();
        while (tgtTypes.hasMoreElements())
        {
          DictionaryData tgtTypeData = new DictionaryData();
          String tgtType = (String) tgtTypes.nextElement();
          String tgtTypeVal_dis = (String) tgtTypeNames.get(tgtType);

          // store pairs (type name, type display name)
          tgtTypeData.put("available", tgtTypeVal_dis);
          tgtTypeData.put("availID", tgtType);

          if (selType != null && selType.equals(tgtType))
            tgtTypeData.put(SELECTED, "true");
          else
            tgtTypeData.put(SELECTED, "false");
          targetTypeList.addItem(tgtTypeData);
        }
      }

      WebsiteCacheHelper.setWebsiteProperty(bjc, page, "allTargetTypes",
          targetTypeList);
      return targetTypeList;
    }
  }

  // generate a List of targets available based on the target type
  // with some used already
  private static GenDataObjectList getTargetList
    (RenderingContext rc, Vector selected, String targetType) throws Throwable
  {
    BajaContext bjc = BajaRenderingContext.getBajaContext(rc);
    intiTrainData(bjc);
    Page page = BajaRenderingContext.getPage(rc);

    Hashtable tgtTypeNames = (Hashtable) WebsiteCacheHelper.getWebsiteProperty(
        bjc, page, "selTargetTypeNameTable");

    if (tgtTypeNames == null)
      tgtTypeNames = new Hashtable();

    if (targetType == null)
      return new GenDataObjectList(false);

    // service for database connections
    ConnectionService conSvc = (ConnectionService) ServiceUtil.getService(rc,
        ConnectionService.class.getName());

    // SQL query
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Connection con = null;
    String sql = "";
    // The all-types query returns the type and its display name, so each row can be shown as "name
    // (display name)". The single-type query binds the type as its only parameter.
    if (targetType.equals(SELECT_ALL_TARGET_TYPES))
    {
      sql = "select target_name,  target_type, type_display_name "
          + " from mgmt_targets " + " where target_type != 'website'   "
          + " and target_type != 'oracle_beacon'   " + " and is_group != 1 "
          + " order by type_display_name";
    }
    else
    {
      sql = "select distinct target_name "
          + "  from mgmt_targets where target_type = ? ";
    }
    GenDataObjectList targetList = new GenDataObjectList(false);
    try
    {
      con = conSvc.getConnection(bjc.getServletRequest());
      pstmt = con.prepareStatement(sql);
      if (!targetType.equals(SELECT_ALL_TARGET_TYPES))
      {
        pstmt.setString(1, targetType);
      }
      rs = pstmt.executeQuery();

      // targets already selected are left out of the available list
      String tgtName = "";
      String tgtType = "";
      String tgtTypeDispName = "";
      while (rs.next())
      {
        tgtName = rs.getString(1);
        if (targetType.equals(SELECT_ALL_TARGET_TYPES))
        {
          tgtType = rs.getString(2);
          tgtTypeDispName = rs.getString(3);
          // Display names seen here are added to the name table read from the cache.
          tgtTypeNames.put(tgtType, tgtTypeDispName);
          DictionaryData tgtData = new DictionaryData();
          if (!selected.contains(tgtName + SEP + tgtType))
          {
            String tgtDispVal = tgtName + " (" + tgtTypeDispName + ")";
            tgtData.put("available", tgtDispVal);
            tgtData.put("availID", tgtName + SEP + tgtType);
            targetList.addItem(tgtData);
          }
        }
        else
        {
          if (!selected.contains(tgtName + SEP + targetType))
          {
            DictionaryData tgtData = new DictionaryData();
            tgtData.put("available", tgtName);
            tgtData.put("availID", tgtName + SEP + targetType);
            targetList.addItem(tgtData);
          }
        }
      }
    }
    catch (SQLException sqlEx)
    {
      sqlEx.printStackTrace();
      return targetList;
    } finally
    {
      JDBCUtil.close(con, pstmt, rs);
    }

    return targetList;

  }

  // get Monitoring Host's list of EMD hosts
  public static DataObject getEMDNodeData
         (RenderingContext rc, String name, String type)
      throws Throwable
  {
    BajaContext bjc = BajaRenderingContext.getBajaContext(rc);
    intiTrainData(bjc);
    Page page = BajaRenderingContext.getPage(rc);

    DictionaryData ddAgents = new DictionaryData();

    // get service for database connections
    ConnectionService conSvc = (ConnectionService) ServiceUtil.getService(rc,
        ConnectionService.class.getName());
    OracleCallableStatement ocs = null;
    ResultSet rs = null;
    Connection con = null;

    // see if we are in edit mode
    String editPageName = PageUtil.getDecodedProperty(page, "edit");
    GenDataObjectList gdl = new GenDataObjectList(false);

    // get cached data
    String selectedNewHost = (String) WebsiteCacheHelper.getWebsiteProperty(bjc, page,
        "agentHostUrl");
    String selectedHost = (String) WebsiteCacheHelper.getWebsiteProperty(bjc, page,
                                                           "agentHostName");

    // fill in column info and header (editMode is true in create mode)
    boolean editMode = true;
    if (editPageName != null && editPageName.equals("true"))
    {      
      editMode = false;      
    }
    fillAgentTableColumns (bjc, editMode, ddAgents);
    
    // don't make a service call if in edit mode
    if (editMode == false)
    {
      ddAgents.put("pageType", "edit");

      DictionaryData emdHostRow = new DictionaryData();
      emdHostRow.put(AGENT_HOST_KEY, selectedHost);

      // Monitoring Node label
      String MonitoringNodeLabel = UserMntrUtil.getStr(rc, CHRONOS_RES_CLASS,
          "MONITORING_AGENT_HEADER");
      emdHostRow.put("MonitoringNodeLabel", MonitoringNodeLabel);

      // add to row item
      gdl.addItem(emdHostRow);
      ddAgents.put("row", gdl);
      return ddAgents;
    }
    ddAgents.put("pageType", "create");

    // get all the types and targets for those types
    Hashtable selTypeTgtLst = (Hashtable) WebsiteCacheHelper.getWebsiteProperty(bjc, page,
        "selTypeAndTargetList");

    if (selTypeTgtLst == null)
    {
      // this should never be the case, since user
      // can not skip ahead selecting EMD host
      return null;
    }

    ddAgents.put("tableName", AGENT_TABLE_NAME);
    // The first agent row is preselected unless the cached host matches a later row.
    ddAgents.put("selectedIndex", "0");

    try
    {
      // convert onto Array array to pass to stored procedure
      Object[][] allMemberInAll = WebsiteTargetHelper
          .getSelectedMemberTargets(selTypeTgtLst);

      con = conSvc.getConnection(bjc.getServletRequest());
      ocs = (OracleCallableStatement) ((con.prepareCall("begin "
          + "mgmt_website_target.getEMDHostAndURLs(?,?); end; ")));

      Object[] hostURLPairs = null;

      ArrayDescriptor pairArray = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", con);

      // set the values into the the callable statement
      ocs.setARRAY(1, new ARRAY(pairArray, con, allMemberInAll));
      ocs.registerOutParameter(2, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");

      rs = ocs.executeQuery();

      // each returned pair holds the agent URL and the host name
      Object[] urlHostPairAttributes = null;

      hostURLPairs = (Object[]) ocs.getARRAY(2).getArray();

      int len = hostURLPairs.length;

      Object[][] allUrlHost = new Object[len][];
      int tableIndex = 0;
      for (int i = 0; i < len; i++)
      {
        
        // Each returned struct holds the agent URL in attribute 0 and the host in attribute 1.
        urlHostPairAttributes = ((STRUCT) hostURLPairs[i]).getAttributes();
        allUrlHost[i] = urlHostPairAttributes;
        
        String agentURL = urlHostPairAttributes[0].toString();
        String agentHost = urlHostPairAttributes[1].toString();
        DictionaryData emdHostRow = new DictionaryData();
        
        emdHostRow.put(AGENT_HOST_KEY, agentHost);
        // The row key is "host|url", the format that handleAgentsPageEvents splits at the first
        // '|'.
        emdHostRow.put(AGENT_SELECT_KEY, agentHost + SEP + agentURL);

        if (selectedHost != null && selectedHost.equals(agentHost))
        {
          // hidden field indexSelected should be updated based on this index
          ddAgents.put("selectedIndex", "" + tableIndex);
        }

        // add to row item
        gdl.addItem(emdHostRow);
        tableIndex++;
      }

    }
    catch (SQLException sqlEx)
    {
      // A database error returns the page data with error flags set and without the row list.
      m_log.error(sqlEx);

      String error_msg = UserMntrUtil.getStr(rc, WEBSITE_RES_CLASS,
          "ORACLE_ERROR_MSG");

      if (sqlEx.getMessage() != null)
        error_msg += sqlEx.getMessage();
      ddAgents.put("error", "true");
      ddAgents.put("errMsg", error_msg);

      return ddAgents;
    } finally
    {
      JDBCUtil.close(con, ocs, rs);
    }
    ddAgents.put("row", gdl);
    return ddAgents;
  }

  /**
   * Sets the agent table columns: one 90% column when creating, or the two-column property/value
   * layout otherwise.
   */
  private static void fillAgentTableColumns
  (BajaContext bjc, boolean create, DictionaryData ddAgents)
  {
    if (bjc == null || ddAgents == null) 
      return;
    GenDataObjectList gdoCol = new GenDataObjectList(false);
    GenDataObjectList gdoColFmt = new GenDataObjectList(false);

    String altText = "";

    if (create)
    {
      DictionaryData fmtData = new DictionaryData();
      fmtData.put("columnDataFormat", "textFormat");
      fmtData.put("width", "90%");
      gdoColFmt.addItem(fmtData);

      DictionaryData colName = new DictionaryData();
      colName.put("columnName", UserMntrUtil.getStr(bjc, CHRONOS_RES_CLASS,
          "MONITORING_AGENT_HEADER"));
      gdoCol.addItem(colName);

      altText = UserMntrUtil.getStr(bjc, CHRONOS_RES_CLASS,
          "MONITORING_AGENT_HEADER");
      ddAgents.put("column", gdoCol);
      ddAgents.put("columnFormats", gdoColFmt);
    }
    else
    {
      fillGenericTableHeader (bjc, ddAgents);
      // get the column info into datadictionary and return it
      altText = UserMntrUtil.getStr(bjc, CHRONOS_RES_CLASS,
      "MONITORING_AGENT_HEADER");
    }
      
    ddAgents.put("alternateText", altText);
  }

  /**
   * Fill table headers into DictionaryData used by the Chronos Generic Table
   * @param bjc the baja context
   * @param ddGenPro the DictionaryData receiving the column data
   */
  private static void fillGenericTableHeader(BajaContext bjc, DictionaryData ddGenPro)
  {
    if (bjc == null || ddGenPro == null)
      return;
    // prepare generic table headers
    GenDataObjectList gdoCol = new GenDataObjectList(false);
    GenDataObjectList gdoColFmt = new GenDataObjectList(false);

    DictionaryData fmtData = new DictionaryData();
    fmtData.put("columnDataFormat", "textFormat");
    fmtData.put("width", "50%");
    gdoColFmt.addItem(fmtData);

    fmtData = new DictionaryData();
    fmtData.put("columnDataFormat", "textFormat");
    fmtData.put("width", "50%");
    gdoColFmt.addItem(fmtData);

    // first column's name is the property, second column is the value
    DictionaryData colName = new DictionaryData();
    colName.put("columnName", UserMntrUtil.getStr(bjc, CHRONOS_RES_CLASS,
        "PROPERTY_TEXT"));
    gdoCol.addItem(colName);

    colName = new DictionaryData();
    colName.put("columnName", UserMntrUtil.getStr(bjc, CHRONOS_RES_CLASS,
        "VALUE_TEXT"));
    gdoCol.addItem(colName);
    
    // set the table header/column data into ddGenPro
    ddGenPro.put("column", gdoCol);
    ddGenPro.put("columnFormats", gdoColFmt);
  }
  
  private static void fillComponentsTableHeader(BajaContext bjc, DictionaryData summDat)
  {
    if (bjc == null || summDat == null)
      return;

    // prepare generic table headers
    GenDataObjectList gdoCol = new GenDataObjectList(false);
    GenDataObjectList gdoColFmt = new GenDataObjectList(false);

    DictionaryData fmtData = new DictionaryData();
    fmtData.put("columnDataFormat", "textFormat");
    fmtData.put("width", "50%");
    gdoColFmt.addItem(fmtData);

    fmtData = new DictionaryData();
    fmtData.put("columnDataFormat", "textFormat");
    fmtData.put("width", "50%");
    gdoColFmt.addItem(fmtData);
    summDat.put("memTabColFormats", gdoColFmt);

    // first column's name is the target, second column is the type
    DictionaryData colName = new DictionaryData();
    colName.put("columnName", UserMntrUtil.getStr(bjc, CHRONOS_RES_CLASS,
        "TARGET_TEXT"));
    gdoCol.addItem(colName);

    colName = new DictionaryData();
    colName.put("columnName", UserMntrUtil.getStr(bjc, CHRONOS_RES_CLASS,
        "TYPE_TEXT"));
    gdoCol.addItem(colName);

    // set the table header/column data into summDat
    summDat.put("memTabColumns", gdoCol);
    summDat.put("noMemTgtText", UserMntrUtil.getStr(bjc, CHRONOS_RES_CLASS,
        "NO_MEMBER_TARGETS_TEXT"));
  }

  /**
   * Copies edit mode, the target name and type "website" to the next page, so the next page stays
   * in edit mode. In create mode nothing is copied.
   */
  private static void addEditProperties(Page page, Page nextPage)
  {
    boolean editMode = false;
    String editPageName = PageUtil.getDecodedProperty(page, "edit");
    if (editPageName != null && editPageName.equals("true"))
    {
      editMode = true;
      String tgtName = PageUtil.getDecodedProperty(page, "target");
      nextPage.setProperty("edit", "true");
      nextPage.setProperty("target", tgtName);
      nextPage.setProperty("type", "website");
    }
  }

  public static String validateURL(String inputURL)
  {
    String outputURL = null;
    if (inputURL != null && !inputURL.equals("http://")
        && !inputURL.equals("https://"))
    {
      // we want protocol to be lowercase
      int cInd = inputURL.indexOf(":");
      if (cInd > 0)
      {
        String protocol = inputURL.substring(0, cInd).toLowerCase();
        inputURL = protocol + inputURL.substring(cInd);
      }
      URL url = null;
      try
      {
        url = URLUtil.getURL(inputURL);
      } catch (Exception e)
      {
        m_log.debug(e);
      }
      if (url != null)
      {
        outputURL = inputURL;
        m_log.debug("Transformed URL " + outputURL);
      }
    }
    return outputURL;
  }

  /**
   * The first character must be a letter. The rest may be letters, digits, '_', ' ', '-', '.' or
   * ':'. For example, "db-01.x" passes while "1db" and "" fail. Character.isLetter also accepts
   * letters outside ASCII.
   */
  private static boolean validateTgtName
    (String tgtName)
  {
    // validate the target name
    // First char must be a letter.
    // Remaining chars can be any of : [A-Za-z0-9_-:. ]
    boolean ok = false;

    if (tgtName != null)
    {
      if (tgtName.length() > 0)
      {
        if (Character.isLetter(tgtName.charAt(0)))
        {
          ok = true;
          for (int ii = 1; ii < tgtName.length(); ++ii)
          {
            char ch = tgtName.charAt(ii);
            if (!Character.isLetterOrDigit(ch) && (ch != '_') && (ch != ' ')
                && (ch != '-') && (ch != '.') && (ch != ':'))
            {
              return false;
            }
          }
        }
      }
    }
    return ok;
  }

  /**
   * Copies the error flag and message to the page data only when "error" is "true".
   */
  private static void populateErrorData(Page page, DictionaryData pageData)
  {
    String error = PageUtil.getDecodedProperty(page, "error");
    String errMsg = PageUtil.getDecodedProperty(page, "ProcessingError");
    if ("true".equals(error))
    {
      pageData.put("error", "true");
      pageData.put("ProcessingError", errMsg);
    }
  }

}
