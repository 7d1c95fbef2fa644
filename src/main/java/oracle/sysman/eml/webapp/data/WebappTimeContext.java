/*
 * Holds the per-page time window for web application charts and tables. The window is one of three
 * ranges (one, seven or 31 days ending now), plus a sub-range chosen within it and the
 * refresh-link state for the page. getTimeContext fetches the instance from CacheHelper or creates
 * one, then always calls prepare. prepare reads the timeBy or timeByPost query parameter, rebuilds
 * the choice list, recomputes the dates and id when the range changes, and stores itself as a
 * request attribute. Rendering code later calls setRefreshState to build refresh links, while the
 * refresh flag itself lives in the HTTP session.
 */
package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.WebappUtil;
import oracle.sysman.util.chronos.CacheHelper;

public class WebappTimeContext
{
  // {message key, context value}
  private static String[][] timeContexts = {
    {"LAST_24_HOURS", "byDay"},
    {"LAST_7_DAYS", "byWeek"},
    {"LAST_31_DAYS", "byMonth"}};
    
  /**
   * Session attribute name read by isRefreshFlag; setRefreshFlag(true) stores TRUE under it and
   * setRefreshFlag(false) removes it.
   */
  private static final String REFRESH_DATA_ATTR = "REFRESH_DATA";
    
    /**
     * Normally "byDay", "byWeek" or "byMonth", but prepare copies whatever timeBy value arrives,
     * so each per-context getter has a fallback for other strings (0 days, "HOUR", -1 unit, "0"
     * seconds).
     */
    private String                 selectedContext;
  private ListDataObjectList     contextChoices;
    /**
     * Row of selectedContext in timeContexts; prepare sets it only when a row matches, so an
     * unmatched context leaves the earlier index in place.
     */
    private int                    selectedContextIdx;
    private String                 webappName;
    private Date                   startDate;
    private Date                   endDate;
    /**
     * Built as "SEL:" + context + ":" + end date text, so it takes a new value each time prepare
     * starts a fresh window.
     */
    private String                 id;

  /**
   * Cleared together with timeSelection and selectedTime whenever prepare starts a new window.
   */
  private Date[]                 times;
    private String                 timeSelection;
    /**
     * getSelectedTimeStart and getSelectedTimeEnd read index 0 and 1, so this holds at least two
     * dates when they are called.
     */
    private Date[]                 selectedTime;

    /**
     * Link to the refresh endpoint, while m_refreshValue is the link back to the current page with
     * its query parameters; both are set only by setRefreshState.
     */
    private String                 m_refreshDest;
    private String                 m_refreshValue;
    /**
     * Set on every prepare call, unlike the other refresh fields, which wait for setRefreshState.
     */
    private String                 m_refreshImage;
    private Date                   m_lastUpdateTime;
    /**
     * Set only when setRefreshState gets a non-null time; for a null time it keeps its previous
     * text and m_showRefreshTime becomes FALSE.
     */
    private String                 m_lastUpdateTimeString;

    private Boolean                m_showViewDataChoice;
    private Boolean                m_showRefreshTime;
    private Boolean                m_showRefreshLink;

  /**
   * Request attribute name under which prepare publishes this instance for other code handling the
   * same request.
   */
  private static final String WEBAPP_TIME_CONTEXT_DATA = "webappTimeContextData";

/**
 * Create a new WebappTimeContext for the specified Webapp.
 */
    protected WebappTimeContext(Webapp webapp)
  {
        // Only the name comes from the webapp; dates and id stay null until prepare runs, and the
        // null id forces prepare to compute a window on its first call.
        webappName   = webapp.getName();
        selectedContext = "byDay";

    times = null;
    timeSelection = null;
    selectedTime = null;
        m_showRefreshTime = Boolean.FALSE;
        m_showRefreshLink = Boolean.FALSE;
        m_showViewDataChoice = Boolean.FALSE;
        m_lastUpdateTime = null;
  }

/**
 * Prepare the WebappTimeContext for use, processing any user input which may
 * have been supplied to change the selected time choice.
 */
    public void prepare(PageInfo pageInfo)
  {
        // The map is changed in place, so after prepare any later reader of the query parameters
        // sees only timeBy, never timeByPost.
        Map queryParams = pageInfo.getQueryParams();

    // allow just the context type to be specified so that JS functions
    // for user to modify time context can forward a single parameter.
        m_refreshImage = HomeUtil.getContextPath(pageInfo, "images/refresh.gif");
    // A posted value takes precedence over a timeBy value in the same request.
    String newTimeBy = (String)queryParams.get("timeByPost");
    if (newTimeBy != null)
    {
      queryParams.put("timeBy", newTimeBy);
      queryParams.remove("timeByPost");
    }
    else
    {
      newTimeBy = (String)queryParams.get("timeBy");
    }

    // Remembered so the window is recomputed only when the context really changes.
    String prevContext = selectedContext;

    // Without a parameter the cached selection stands; byDay is only the fallback for a selection
    // that was never set.
    if (newTimeBy != null)
        selectedContext = newTimeBy;
    else if (selectedContext == null)
        selectedContext = "byDay";
    
    // create the list of available choices
    contextChoices = new ListDataObjectList();

    // The list is built in timeContexts order, so the index found here is also the position of the
    // selected item in contextChoices.
    for (int i = 0; i < timeContexts.length; i++)
    {
      String key    = timeContexts[i][0];
      String by     = timeContexts[i][1];
      WebappUtil.addChoiceItem(contextChoices, WebappStr.getMessage(pageInfo, key), by);

            if (by.equals(selectedContext))
                selectedContextIdx = i;
    }

    // The first prepare (id still null) or a changed context starts a new window ending now;
    // otherwise the earlier dates and id are kept, so repeated views in the same context show the
    // same range.
    if (!selectedContext.equals(prevContext) || id == null)
    {
        endDate = new Date();
        // For byWeek getNumDays gives 7, so the start is seven days before the new end date.
        startDate = calcStartDate(endDate, getNumDays());
      id = "SEL:"+selectedContext+":"+endDate;

      // A sub-range chosen inside the old window no longer applies to the new one.
      times = null;
      timeSelection = null;
      selectedTime = null;
    }

    // save the context for others to find
    pageInfo.getServletRequest().setAttribute(WEBAPP_TIME_CONTEXT_DATA, this); 
  }

    /**
     * calculate start time using end date and days.
     * 
     * @param endDate
     * @param daysBack
     * @return start date
     */
    private static Date calcStartDate(Date endDate, int daysBack)
    {
        // Calendar.add with a negative day count steps back whole calendar days and keeps the
        // clock time; daysBack 7 gives the same time seven days earlier, and daysBack 0 returns
        // the end time itself.
        Calendar cal = Calendar.getInstance();
        cal.setTime(endDate);
        cal.add(Calendar.DAY_OF_MONTH, -1*daysBack);

        return cal.getTime();
    }
    
    /**
     * Retrieve the selected context.
     */
    public String getSelectedContext()
    {
        return selectedContext;
    }

    /**
     * Retrieve the selected context index.
     */
    public int getSelectedContextIdx()
    {
        return selectedContextIdx;
    }

  /**
   * Retrieve the list of context choices.
   */
  public ListDataObjectList getContextChoices()
  {
        return contextChoices;
    }

    /**
     * Retrieve the number of days represented by the current context.
     */
    protected int getNumDays()
    {
        // Day counts match the message keys in timeContexts; an unknown context yields 0, which
        // makes calcStartDate return the end time.
        if (selectedContext.equals("byDay"))
            return 1;
        else if (selectedContext.equals("byWeek"))
            return 7;
        else if (selectedContext.equals("byMonth"))
            return 31;

        return 0; 
  }

  public String getSelectedTimeString(PageInfo pageInfo)
  {
    // Uses the index that prepare set, so it names the same choice that is selected in
    // contextChoices.
    return WebappStr.getMessage(pageInfo, timeContexts[selectedContextIdx][0]);
  }

    /**
     * Returns the granularity used for chart time axis.
     */ 
    protected String getChartTimeGranularity()
    {
        // Day and week views both chart hourly points; only the month view uses daily points.
        if (selectedContext.equals("byDay"))
            return "HOUR";
        else if (selectedContext.equals("byWeek"))
            return "HOUR";
        else if (selectedContext.equals("byMonth"))
            return "DAY";

        return "HOUR"; 
  }

  /**
   * get the number of displayed item under the current context
   *
   * @return # items for this context.
   */
  private int getNumItems() 
  { 
    // 24 hourly items for a day, 21 for a week and 31 daily items for a month.
    if (selectedContext.equals("byDay"))
      return 24;
    else if (selectedContext.equals("byWeek"))
      return 21;
    else if (selectedContext.equals("byMonth"))
      return 31;

    return 0;
  }

  /**
   * Return the number of seconds that an item highlighted represents
   * under the current time context, as a differential time, for charts.
   *
   * @return Number of seconds an item highlight represents.
   */
  protected String getHiglightSecStr()
  {
        // Integer arithmetic: byDay gives 3600; byWeek gives 24*60*60*1 = 86400, divided by 3 =
        // 28800, which is eight hours; byMonth gives 86400; any other context gives "0".
        int hihgSec = 0;

    if (selectedContext.equals("byDay"))
            hihgSec = 60 * 60;
    else if (selectedContext.equals("byWeek"))
            hihgSec = 24 * 60 * 60 * 1/3;
    else if (selectedContext.equals("byMonth"))
            hihgSec = 24 * 60 * 60;

        return Integer.toString(hihgSec);
    }
    
    private int getItemUnit()
    {
        // Calendar field used to step one item: HOUR for day and week, DAY_OF_MONTH for month, and
        // -1 for no match.
        if (selectedContext.equals("byDay"))
            return Calendar.HOUR;
        else if (selectedContext.equals("byWeek"))
            return Calendar.HOUR;
        else if (selectedContext.equals("byMonth"))
            return Calendar.DAY_OF_MONTH;

        return -1;
    }
    
    /**
     * Stores the array reference as given; prepare sets both values back to null when it starts a
     * new window.
     */
    protected void setTimeSelection(String selection, Date[] time)
    {
      timeSelection = selection;
      selectedTime = time;
    }
    
    protected String getTimeSelection()
    {
      return timeSelection;
    }
    
    protected Date[] getSelectedTime()
    {
      return selectedTime;
    }

    /**
     * Precondition: setTimeSelection has stored a non-null array since the last window reset.
     */
    protected Date getSelectedTimeStart()
    {
        return selectedTime[0];
    }
    
    protected Date getSelectedTimeEnd()
    {
        return selectedTime[1];
    }
    
    protected String getId()
    {
      return id;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public Date getEndDate()
    {
        return endDate;
    }
    
    public Boolean getShowRefreshTime()
    {
        return m_showRefreshTime;
    }

    public Boolean getShowViewDataChoice()
    {
        return m_showViewDataChoice;
    }
    
    public Boolean getShowRefreshLink()
    {
        return m_showRefreshLink;
    }
    
    public void setRefreshState(PageInfo pageInfo,
        Date lastUpdateTime, boolean showRefreshState, boolean hasViewDataChoice)
    {
        // setup refresh links
        m_refreshValue = HomeUtil.getPageLink(
            pageInfo.getFileName(), pageInfo, pageInfo.getQueryParams());
        // Built with no query parameters, unlike m_refreshValue, which carries the current page's
        // parameters.
        m_refreshDest = HomeUtil.getPageLink("webapp/webappRefresh", pageInfo, null);

        m_lastUpdateTime = lastUpdateTime;
        // A null time hides the refresh time and leaves the formatted string untouched.
        if (lastUpdateTime == null)
        {
            m_showRefreshTime = Boolean.FALSE;
        }
        else
        {
            m_showRefreshTime = Boolean.TRUE;

            // format last update time
            m_lastUpdateTimeString = NLSUtil.getFormattedDate(
                pageInfo.getServletContext(),
                pageInfo.getServletRequest(), m_lastUpdateTime);
        }

        m_showRefreshLink = new Boolean(showRefreshState);

        m_showViewDataChoice = new Boolean(hasViewDataChoice);
        // Each call clears the session refresh flag, so a refresh requested with
        // setRefreshFlag(true) is consumed by the next setRefreshState in that session.
        setRefreshFlag(pageInfo, false);
    }

    public static void setRefreshFlag(PageInfo pageInfo, boolean doRefresh)
    {
        // Stored in the HTTP session so it survives to later requests; getSession() creates a
        // session if none exists.
        if (doRefresh)
        {
            pageInfo.getServletRequest().getSession().setAttribute(REFRESH_DATA_ATTR, Boolean.TRUE);
        }
        else
        {
            pageInfo.getServletRequest().getSession().removeAttribute(REFRESH_DATA_ATTR);
        }
    }

    public static boolean isRefreshFlag(PageInfo pageInfo)
    {
        // A missing attribute counts as false.
        Boolean val = (Boolean)pageInfo.getServletRequest().getSession().getAttribute(REFRESH_DATA_ATTR);

        boolean doRefresh = false;
        if (val != null)
        {
            doRefresh = val.booleanValue();
        }

        return doRefresh;
    }
    
    public String getRefreshDest()
    {
        return m_refreshDest;
    }
    
    public String getRefreshValue()
    {
        return m_refreshValue;
    }
    
    public String getLastUpdateTime()
    {
        return m_lastUpdateTimeString;
    }
    
    public String getRefreshImage()
    {
        return m_refreshImage;
    }

  /**
   * get the cache time context.
   *
   * @param pageInfo
   */
  public static final WebappTimeContext getTimeContext(PageInfo pageInfo, Webapp webapp)
    throws ServletException, IOException
  {
    // The key is derived from the page info, so each page has its own cached instance.
    String cacheKey = CacheHelper.getCachedObjectKey(pageInfo, WebappTimeContext.class);
    WebappTimeContext tc = (WebappTimeContext)CacheHelper.getCachedObject(
                                        pageInfo.getServletContext(),
                                        pageInfo.getServletRequest(), cacheKey);
    // On a miss, a new instance is created and stored with the lifetime argument 300000 passed to
    // CacheHelper.
    if(tc == null)
    {
      tc = new WebappTimeContext(webapp);

      CacheHelper.setCachedObject(
        pageInfo.getServletContext(),
        pageInfo.getServletRequest(), cacheKey, tc,
        300000L);
    }

    // Runs on cache hits too, so every request applies its timeBy parameter and republishes the
    // request attribute.
    tc.prepare(pageInfo);

    return tc;
  }

  public static final void invalidateTimeContext(BajaContext bajaCtx, String caboPageId, String reqPath)
  {
    // Overload for callers holding only a BajaContext: the servlet context comes from its service
    // lookup and the key from the page id and request path.
    ServletContext servletCtx = (ServletContext)bajaCtx.getService(javax.servlet.ServletContext.class, null);
    String objKey = CacheHelper.getCachedObjectKey(caboPageId, reqPath, WebappTimeContext.class);
    CacheHelper.cleanCache(servletCtx, bajaCtx.getServletRequest(), objKey);
  }

  public static final void invalidateTimeContext(PageInfo pageInfo)
  {
    // Derives the key as getTimeContext does, so it removes the entry that getTimeContext cached
    // for this page.
    CacheHelper.cleanCache(pageInfo.getServletContext(), pageInfo.getServletRequest(),
                           CacheHelper.getCachedObjectKey(pageInfo, WebappTimeContext.class));
  }
}
