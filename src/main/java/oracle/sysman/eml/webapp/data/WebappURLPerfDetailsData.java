/*
 * Collects everything a URL performance details page shows into one bean, built entirely in the
 * constructor. It records whether history chart data exists, reads detailBy (defaulting to "jdbc")
 * and builds the component choice list, the header, the navigation links, the pie chart data with
 * its image map, and the time-period texts. prepareLinks must run before
 * initDetailsChartDataSource, because the pie image map embeds the per-component links, which are
 * null when a component's average time is zero or there is no URL object. The URL-specific getters
 * format values from the URL object on each call and return "0" when it is null.
 */
package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.WebappUtil;
import oracle.sysman.eml.webapp.controller.WebappCorrelationPageHandler;

import org.apache.log4j.Category;

public class WebappURLPerfDetailsData implements WebappConstants
{
  
  private static final Category s_log = 
        Category.getInstance(WebappURLPerfDetailsData.class);
  /**
   * The order of this array sets the order of the choice list and the meaning of
   * componentChoiceSelection as an index into it.
   */
  private String[] componentTypes = { "servlet", "jsp", 
    "ejb", "jdbc" };

  private PageInfo _pageInfo;
  private WebappJ2eeUrl _urlObject;
  private String sortValue = null;
  private String sortState = null;
  private String value = null;

  private String detailBy;
  private ListDataObjectList componentChoiceData;
  /**
   * Index into componentTypes of the entry that equals detailBy; it stays 0 when no entry matches.
   */
  private int componentChoiceSelection;

  // Page header
  private String url;
  private String pageHeader;

  // Links to other pages
  private String correlateLink;
  private String processingDetailsLink;
  private String servletDetailsLink;
  private String jspDetailsLink;
  private String jdbcDetailsLink;
  private String ejbDetailsLink;
  private String anyDetailsLink;
  
  // Processing time descriptive labels
  private String servletLabel;
  private String jspLabel;
  private String jdbcLabel;
  private String ejbLabel;
  private String otherLabel;

  // Chips
  private String servletChip;
  private String jspChip;
  private String jdbcChip;
  private String ejbChip;
  private String otherChip;

  // Response time pie chart and image map
  private SimpleChartDataSource urlResponsePieDataSource;
  private EmChartImageMapDataSource urlResponsePieImageMap;

  private String processingDesc;
  private String processingTimeDesc;
  private String processingChartTitle;
  private String processingBreakdownHeader;

  private String urlHistoryAvailable;

  /**
   * Four component slices plus an "other" slice. Indices 0 to 4 address the pie rows, the image
   * map items and the colour chips alike, so one index ties a slice to its tooltip, link and chip.
   */
  private static final int NUM_COMPONENTS = 5;
  private static final int SERVLET_IDX = 0;
  private static final int JSP_IDX = 1;
  private static final int EJB_IDX = 2;
  private static final int JDBC_IDX = 3;
  private static final int OTHER_IDX = 4;

  public final static String URL_PERF_DETAILS_DATA = "urlPerfDetailsData";

  public WebappURLPerfDetailsData(PageInfo pageInfo,
                                  WebappJ2eeUrl urlObject,
                                  WebappTimeContext timeContext,
                                  WebappCorrelateChartDataProvider dataProvider,
                                  WebappCorrelateChartData historyChartData)
    throws IOException, ServletException
  {
    this._pageInfo = pageInfo;
    this._urlObject = urlObject;
    
    // Stored as the string "true" or "false" rather than a boolean, and set only from whether
    // historyChartData was passed.
    if (historyChartData == null)
      setUrlHistoryAvailable("false");
    else
      setUrlHistoryAvailable("true");

    Map queryParams = pageInfo.getQueryParams();

    // detailBy must be settled before prepareComponentChoices, which compares each type against it
    // to set the selection.
    detailBy = (String) queryParams.get("detailBy");

    // Default choice to JDBC
    if (detailBy == null)
      detailBy = "jdbc";

    prepareComponentChoices(pageInfo);

    // Prepare page header
    pageHeader = getPageHeader(pageInfo,
                               (String) queryParams.get("url"), 
                               false);

    prepareLinks(pageInfo, urlObject, dataProvider, historyChartData);
    initDetailsChartDataSource(pageInfo, urlObject, timeContext);
    prepareTimeDescriptions(pageInfo, timeContext);
  }

  private void prepareTimeDescriptions(PageInfo pageInfo,
                                       WebappTimeContext timeContext)
  {
    // The "byDay" context uses the plain messages, and any other context uses the _DAY variants
    // filled with getNumDays. A null selected context would throw here.
    if (timeContext.getSelectedContext().equals("byDay"))
    {
      processingDesc = WebappStr.getMessage(pageInfo, "PROCESSING_DESC");
      processingTimeDesc = WebappStr.getMessage(pageInfo, "PROCESSING_TIME_DESC");
    }
    else
    {
      processingDesc = WebappStr.getMessage(pageInfo, "PROCESSING_DESC_DAY",
                                            new Object[] 
        { Integer.toString(timeContext.getNumDays()) } );
      processingTimeDesc = WebappStr.getMessage(pageInfo, "PROCESSING_TIME_DESC_DAY",
                                                new Object[] 
        { Integer.toString(timeContext.getNumDays()) } );
    }

    // The chart title and the breakdown header both embed the same selected-time string from the
    // time context.
    processingChartTitle = WebappStr.getMessage(pageInfo, "PROCESSING_TIME_AND_LOAD",
                                                new Object[] 
      { timeContext.getSelectedTimeString(pageInfo) } );

    processingBreakdownHeader = WebappStr.getMessage(pageInfo, "PROCESSING_TIME_BREAKDOWN_WITH_TIME",
                                                     new Object[] 
      { timeContext.getSelectedTimeString(pageInfo) } );
  }

  public static String getPageHeader(PageInfo pageInfo,
                                     String url, 
                                     boolean includeMachine)
  {
    return WebappStr.getMessage(pageInfo, "URL_MIDDLETIER_HDR");
  }
  
  private void prepareComponentChoices(PageInfo pageInfo)
  {
    componentChoiceData = new ListDataObjectList();

    DictionaryData selectedChoice = null;

    for (int nComp=0; nComp < componentTypes.length; nComp++)
    {
      String sChoice = componentTypes[nComp];
      // Each choice carries its display text under "textKey" and the raw type, such as "ejb",
      // under "valueKey".
      DictionaryData dd = new DictionaryData();
      dd.put("textKey",
             WebappJ2eeUrlComponent.getTypeString(pageInfo, sChoice));
      dd.put("valueKey", sChoice);

      componentChoiceData.addItem(dd);

      if (sChoice.equals(detailBy))
        componentChoiceSelection = nComp;
    }
  }

  private void prepareLinks(PageInfo pageInfo,
                            WebappJ2eeUrl urlObject,
                            WebappCorrelateChartDataProvider dataProvider,
                            WebappCorrelateChartData historyChartData)
    throws ServletException
  {
    // One map is reused for every link; its "url" entry is copied from the query parameters, not
    // taken from urlObject.
    HashMap     params = new HashMap();

    params.put("url", pageInfo.getQueryParams().get("url"));

    // Without a data provider, correlateLink stays null.
    if (dataProvider != null)
    {
      correlateLink = WebappCorrelationPageHandler.
        getCorrelatePageLink(pageInfo, dataProvider);
    }

    // Built before any "detailBy" entry is put into params, so this link carries only the url.
    processingDetailsLink =
      HomeUtil.getPageLink("webapp/webappURLCallStack", pageInfo, params);

    if (urlObject != null)
    {
      // Set links to individual component details list page, unless avg. time
      // spent in component is 0.
      if (urlObject.getAvgServletTime() > 0)
      {
        params.put("detailBy", "servlet");

        servletDetailsLink =
          HomeUtil.getPageLink("webapp/webappURLPerfList", pageInfo, params);
      }
      if (urlObject.getAvgJSPTime() > 0)
      {
        params.put("detailBy", "jsp");

        jspDetailsLink =
          HomeUtil.getPageLink("webapp/webappURLPerfList", pageInfo, params);
      }
      if (urlObject.getAvgJDBCTime() > 0)
      {
        params.put("detailBy", "jdbc");

        jdbcDetailsLink =
          HomeUtil.getPageLink("webapp/webappURLPerfList", pageInfo, params);
      }
      if (urlObject.getAvgEJBTime() > 0)
      {
        params.put("detailBy", "ejb");

        ejbDetailsLink =
          HomeUtil.getPageLink("webapp/webappURLPerfList", pageInfo, params);
      }
      if (urlObject.getAvgTime() > 0)
      {
        // "$ALL$" asks the list page for every component type and is added only when the overall
        // average time is positive.
        params.put("detailBy", "$ALL$");

        anyDetailsLink =
          HomeUtil.getPageLink("webapp/webappURLPerfList", pageInfo, params);
      }
    }
  }

  private void initDetailsChartDataSource(PageInfo pageInfo,
                                          WebappJ2eeUrl urlObject,
                                          WebappTimeContext timeContext) 
  {
    pageInfo.getServletRequest();

    // Each pie row is {label, value}. When urlObject is null the values stay null while the labels
    // are still set.
    Object[][] pieData = new Object[NUM_COMPONENTS][2];
    pieData[SERVLET_IDX][0] = WebappStr.getMessage(pageInfo, "AVG_SERVLET");
    pieData[JSP_IDX][0] = WebappStr.getMessage(pageInfo, "AVG_JSP");
    pieData[EJB_IDX][0] = WebappStr.getMessage(pageInfo, "AVG_EJB");
    pieData[JDBC_IDX][0] = WebappStr.getMessage(pageInfo, "AVG_JDBC");
    pieData[OTHER_IDX][0] = WebappStr.getMessage(pageInfo, "AVG_DISPATCH_TIME");
    
    if (urlObject != null)
    {
      pieData[SERVLET_IDX][1] = new Double(urlObject.getAvgServletTime());
      pieData[JSP_IDX][1] = new Double(urlObject.getAvgJSPTime());
      pieData[EJB_IDX][1] = new Double(urlObject.getAvgEJBTime());
      pieData[JDBC_IDX][1] = new Double(urlObject.getAvgJDBCTime());
      pieData[OTHER_IDX][1] = new Double(urlObject.getAvgOtherTime());
    }

    // The legend labels reuse the pie slice labels, so legend and chart text always agree.
    servletLabel = (String) pieData[SERVLET_IDX][0];
    jspLabel = (String) pieData[JSP_IDX][0];
    ejbLabel = (String) pieData[EJB_IDX][0];
    jdbcLabel = (String) pieData[JDBC_IDX][0];
    otherLabel = (String) pieData[OTHER_IDX][0];

    urlResponsePieDataSource = new SimpleChartDataSource(pieData);
    
    EmChartImageMapItem[] eimi = new EmChartImageMapItem[NUM_COMPONENTS];

    // Each image map item's text is the slice label, a space and the formatted average, and its
    // link comes from prepareLinks. For example, if the servlet average is 0, servletDetailsLink
    // is null and that slice has no link. The "other" slice never has a link.
    eimi[SERVLET_IDX] = new EmChartImageMapItem(pieData[SERVLET_IDX][0] + " " + getAvgServletTime(),
                                                servletDetailsLink);
    eimi[JSP_IDX] = new EmChartImageMapItem(pieData[JSP_IDX][0] + " " + getAvgJspTime(),
                                            jspDetailsLink);
    eimi[EJB_IDX] = new EmChartImageMapItem(pieData[EJB_IDX][0] + " " + getAvgEjbTime(),
                                            ejbDetailsLink);
    eimi[JDBC_IDX] = new EmChartImageMapItem(pieData[JDBC_IDX][0] + " " + getAvgJdbcTime(),
                                             jdbcDetailsLink);
    eimi[OTHER_IDX] = new EmChartImageMapItem(pieData[OTHER_IDX][0] + " " + getAvgOtherTime(),
                                              null);

    // The items are wrapped as a single row of five to form the two-dimensional array the image
    // map source takes.
    EmChartImageMapItem[][] eimiArray = new EmChartImageMapItem[1][NUM_COMPONENTS];
    
    for (int i=0; i < NUM_COMPONENTS; i++)
    {
      eimiArray[0][i] = eimi[i];
    }

    urlResponsePieImageMap = new EmChartImageMapDataSource(eimiArray);

    // Chips are read from the default colour table at the same indices as the pie rows, so chip i
    // is the default-table colour at position i.
    ChartColorTable colorTable = ChartColorTable.getDefault();
    servletChip = colorTable.getColorChip(SERVLET_IDX);
    jspChip = colorTable.getColorChip(JSP_IDX);
    ejbChip = colorTable.getColorChip(EJB_IDX);
    jdbcChip = colorTable.getColorChip(JDBC_IDX);
    otherChip = colorTable.getColorChip(OTHER_IDX);
  }

  protected static String getDetailsLink(PageInfo pageInfo, 
                                         WebappJ2eeUrl urlObject,
                                         String componentType,
                                         String key)
  {
    // Shorthand for the five-argument form with no invocation key.
    return getDetailsLink(pageInfo, urlObject, componentType, key, null);
  }

  protected static String getDetailsLink(PageInfo pageInfo, 
                                         WebappJ2eeUrl urlObject,
                                         String componentType,
                                         String key, String invokeKey)
  {
    // With no URL object there is nothing to link to, so callers get null.
    if (urlObject == null)
      return null;

    HashMap params = new HashMap();

    params.put("url", urlObject.getURL());
    params.put("compType", componentType);
    params.put("compKey", key);

    // "invKey" is added only when an invocation key is given; otherwise the link carries url,
    // compType and compKey.
    if (invokeKey != null)
      params.put("invKey", invokeKey);

    // JDBC components link to the SQL performance page and every other type to the generic
    // component page. A null componentType would throw here.
    if (componentType.equals("jdbc"))
    {
      return HomeUtil.getPageLink("webapp/webappURLSqlPerf",
                                  pageInfo, params);
    }
    else
    {
      return HomeUtil.getPageLink("webapp/webappURLComponentPerf",
                                  pageInfo, params);
    }

  }

  public String getUrl()
  {
    return url;
  }

  public String getPageHeader()
  {
    return pageHeader;
  }

  public String getCorrelateLink()
  {
    return correlateLink;
  }
  
  public String getProcessingDetailsLink()
  {
    return processingDetailsLink;
  }

  public String getServletDetailsLink()
  {
    return servletDetailsLink;
  }

  public String getJspDetailsLink()
  {
    return jspDetailsLink;
  }

  public String getJdbcDetailsLink()
  {
    return jdbcDetailsLink;
  }

  public String getEjbDetailsLink()
  {
    return ejbDetailsLink;
  }

  public String getAnyDetailsLink()
  {
    return anyDetailsLink;
  }

  public String getServletLabel()
  {
    return servletLabel;
  }

  public String getJspLabel()
  {
    return jspLabel;
  }
  
  public String getJdbcLabel()
  {
    return jdbcLabel;
  }
  
  public String getEjbLabel()
  {
    return ejbLabel;
  }
  
  public String getOtherLabel()
  {
    return otherLabel;
  }
  
  public String getServletChip()
  {
    return servletChip;
  }

  public String getJspChip()
  {
    return jspChip;
  }

  public String getJdbcChip()
  {
    return jdbcChip;
  }

  public String getEjbChip()
  {
    return ejbChip;
  }

  public String getOtherChip()
  {
    return otherChip;
  }

  public SimpleChartDataSource getUrlResponsePieDataSource()
  {
    return urlResponsePieDataSource;
  }

  public EmChartImageMapDataSource getUrlResponsePieImageMap()
  {
    return urlResponsePieImageMap;
  }

  // URL-specific getters
  public String getHits()
  {
    // Hits are formatted with zero decimal places, while the time getters below use formatNumber's
    // default form. The null fallback "0" is a literal and is not locale formatted.
    return (_urlObject == null) ? "0" : 
      WebappUtil.formatNumber(_pageInfo, _urlObject.getTotalHits(), 0);
  }

  public String getAvgTime()
  {
    return (_urlObject == null) ? "0" : 
      WebappUtil.formatNumber(_pageInfo, _urlObject.getAvgTime());
  }

  public String getAvgServletTime()
  {
    return (_urlObject == null) ? "0" : 
      WebappUtil.formatNumber(_pageInfo, _urlObject.getAvgServletTime());
  }

  public String getAvgJspTime()
  {
    return (_urlObject == null) ? "0" : 
      WebappUtil.formatNumber(_pageInfo, _urlObject.getAvgJSPTime());
  }

  public String getAvgJdbcTime()
  {
    return (_urlObject == null) ? "0" : 
      WebappUtil.formatNumber(_pageInfo, _urlObject.getAvgJDBCTime());
  }

  public String getAvgEjbTime()
  {
    return (_urlObject == null) ? "0" : 
      WebappUtil.formatNumber(_pageInfo, _urlObject.getAvgEJBTime());
  }

  public String getAvgOtherTime()
  {
    return (_urlObject == null) ? "0" : 
      WebappUtil.formatNumber(_pageInfo, _urlObject.getAvgOtherTime());
  }

  public String getAvgServletExecs()
  {
    return (_urlObject == null) ? "0" : 
      WebappUtil.formatNumber(_pageInfo, _urlObject.getAvgServletCount());
  }

  public String getAvgJspExecs()
  {
    return (_urlObject == null) ? "0" : 
      WebappUtil.formatNumber(_pageInfo, _urlObject.getAvgJSPCount());
  }

  public String getAvgEjbExecs()
  {
    return (_urlObject == null) ? "0" : 
      WebappUtil.formatNumber(_pageInfo, _urlObject.getAvgEJBCount());
  }

  public String getUrlHistoryAvailable()
  {
    return urlHistoryAvailable;
  }

  /**
   * Public, so a caller can replace the "true"/"false" value that the constructor derived from
   * historyChartData.
   */
  public void setUrlHistoryAvailable(String s)
  {
    urlHistoryAvailable = s;
  }

  public ListDataObjectList getComponentChoiceData()
  {
    return componentChoiceData;
  }

  public int getComponentChoiceSelection()
  {
    return componentChoiceSelection;
  }

  public String getProcessingDesc()
  {
    return processingDesc;
  }

  public String getProcessingTimeDesc()
  {
    return processingTimeDesc;
  }

  public String getProcessingChartTitle()
  {
    return processingChartTitle;
  }

  public String getProcessingBreakdownHeader()
  {
    return processingBreakdownHeader;
  }
}
