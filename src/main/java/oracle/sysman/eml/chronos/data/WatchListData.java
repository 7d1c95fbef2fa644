/*
 * Builds and caches the table data for a watch list page. A cache lookup returns a shared
 * instance. On a miss, the instance calls a PL/SQL procedure, turns each returned row structure
 * into a four-column table row with a linked name cell, and builds a link to the page that edits
 * the watch list. The fields are filled once in prepareData and then only read through the
 * getters, so a cached instance serves later requests until it times out or an invalidate method
 * removes it.
 */
package oracle.sysman.eml.chronos.data;

import java.sql.Types;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.chronos.admin.MetaDataUtil;
import oracle.sysman.eml.mntr.user.UserMntrMsg;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.chronos.CacheHelper;
import oracle.sysman.util.chronos.ControllerUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This class produces appropriate data for displaying the Watchlist page
 */
public class WatchListData extends MetricBaseObject
{
  private final static Category m_log = Category.getInstance("console.csm.target");
  /**
   * Eight bind positions: four inputs (target name, type, time period, metric), then four outputs
   * that prepareData reads back.
   */
  private final static String GETWEBAPPWATCHLISTDATA ="BEGIN   EMD_MNTR_WEBSITE.GETWEBAPPWATCHLISTDATA(?, ?, ?, ?, ?, ?, ?, ?);"+
                                          "END;";
  private String manageWatchListLink = null;
  private String manageWatchListText = null;
  private String homepageUrl = null;
  /**
   * One entry per table column, in the order name, average seconds, server time, hits, passed to
   * the TableUIDataSourceImpl constructor.
   */
  private final static int columnTypes[] =
  {
    108, 1, 1, 1
  };
  private TableUIDataSourceImpl watchListDataSource = null;

  /**
   * 10 * 60 * 1000 = 600,000, passed as the lifetime when a newly built instance is stored in the
   * cache.
   */
  private static final long DEFAULT_WATCHLIST_CACHE_TIMEOUT = 10 * 60 * 1000;

  /**
   * This method should be called to obtain a WatchListData bean that represents
   * data in the cache.  If the bean does not exist in cache then it will be
   * computed and then cached for future use.
   *
   * @param pageInfo
   */
  public static final WatchListData getWatchListData(PageInfo pageInfo) throws ServletException
  {
    // The key comes from the page info and this class. On a miss the new instance is fully
    // prepared before it is stored. If prepareData throws, nothing is cached.
    String cacheKey = CacheHelper.getCachedObjectKey(pageInfo, WatchListData.class);
    WatchListData aWatchListData = (WatchListData) CacheHelper.getCachedObject(pageInfo.getServletContext(), cacheKey);
    if(aWatchListData == null)
    {
      aWatchListData = new WatchListData();
      aWatchListData.prepareData(pageInfo);
      CacheHelper.setCachedObject(pageInfo.getServletContext(), cacheKey, aWatchListData, DEFAULT_WATCHLIST_CACHE_TIMEOUT);
    }
    return aWatchListData;
  }
  /**
   * Removes the cached instance whose key is built from the target name and type, so the next
   * lookup with that key rebuilds it from the database.
   */
  public static final void invalidateWatchListData(BajaContext bajaContext, String targetName, String targetType)
  {
    ServletContext servletContext = (ServletContext) bajaContext.getService(ServletContext.class, null);
    String cacheKey = CacheHelper.getCachedObjectKey(targetName, targetType, WatchListData.class);
    CacheHelper.cleanCachedData(servletContext, cacheKey);
  }

  public static final void invalidateWatchListData(PageInfo pageInfo)
  {
    String cacheKey = CacheHelper.getCachedObjectKey(pageInfo, WatchListData.class);
    CacheHelper.cleanCachedData(pageInfo.getServletContext(), cacheKey);
  }

  private WatchListData()
  {
    super();
    // Defaults apply only where the superclass left the value null, giving latency by day, the
    // same pair prepareData passes to the procedure.
    if(getMetricName() == null)
       setMetricName("latency");
    if(getTimePeriod() == null)
       setTimePeriod("byDay");
  }

  /**
   * Creates the table data source and sets its column names.
   */
  private void initializeDataSource()
  {
    watchListDataSource = new TableUIDataSourceImpl(columnTypes);
    setupColumnNames();
  }

 /**
  * Set column names.
  */
  private void setupColumnNames()
  {
    // Headers come from the bundle for the instance's locale. If a key is missing, the error is
    // logged and the table keeps whatever column names it had.
    ResourceBundle messages = ResourceBundle.getBundle(UserMntrMsg.class.getName(), getLocale() );

    try
    {
      watchListDataSource.setColumnNames(new String[]{messages.getString("NAME_COL"),
                                                      messages.getString("AVG_SEC_COL"),
                                                      messages.getString("AVG_SERVER_TIME"),
                                                      messages.getString("HITS_COL")});
    }
    catch (MissingResourceException e)
    {
      m_log.error("Missing Resource " + e.getMessage(), e);
    }
  }

  /**
   * Built fresh on each call. getRowsData then adds queryName, dispName and statType to the
   * returned table for each row.
   */
  private Hashtable getURLParams()
  {
    Hashtable hashTable = new Hashtable();
    hashTable.put("target", getTargetName());
    hashTable.put("type", getTargetType());
    hashTable.put("metric", getMetricName());
    hashTable.put("pageType", getTimePeriod());
    hashTable.put("objType", "byUrl");
    return hashTable;
  }

  /**
   * Description: createEditWatchlistLink
   * @param request  HttpServletRequest
   */
  private void createEditWatchlistLink(HttpServletRequest request)
  {
    Hashtable ht_aux = new Hashtable();
    Hashtable ht_param = new Hashtable();
    ht_aux.put("target", getTargetName());
    ht_aux.put("type", getTargetType());
    ht_aux.put("metric", getMetricName());
    ht_aux.put("pageType", getTimePeriod());
    ht_aux.put("objType", "byUrl");
    ht_param.put("event", "doLoad");
    // Points at monitoring/watchlistmain under the request's context and servlet path. It carries
    // target, type, metric and period as one parameter set and event=doLoad as the other.
    manageWatchListLink = PageUtil.getDestination(request.getContextPath()+request.getServletPath() +"/"+
                                   "monitoring/watchlistmain", ht_aux, ht_param);
    manageWatchListText = getString(UserMntrMsg.class.getName(),"EDIT");
  }

  /**
   * Method prepareData
   *
   * @param    pageInfo            a  PageInfo
   *
   * @throws   ServletException
   *
   */
  private void prepareData(PageInfo pageInfo) throws ServletException
  {
    // The data source is created before the call, so the column names exist even when no rows come
    // back.
    ControllerUtil.initialize(this, pageInfo);
    initializeDataSource();
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext servContext = pageInfo.getServletContext();
    Map props = pageInfo.getProperties();

    String tName = (String)props.get("target");
    String tType = (String)props.get("type");
    Object [] metricRows = null;
    OracleConnection oc = null;
    OracleCallableStatement oraCall = null;
    try
    {
      oc = ControllerUtil.getConnection(pageInfo);
      oraCall = (OracleCallableStatement) oc.prepareCall(GETWEBAPPWATCHLISTDATA);
      // Positions: inputs take 1 to 4 and i_index is 5. Outputs are 5 (stats array), 6 (home page
      // URL), 7 (error code) and 8 (error message). The last registration does not increment, so
      // index stays 8.
      int index = 1;
      oraCall.clearParameters();
      oraCall.setString(index++, tName);
      oraCall.setString(index++, tType);
      oraCall.setString(index++, "byDay");
      oraCall.setString(index++, "latency");
      int i_index = index;
      oraCall.registerOutParameter(index++, Types.ARRAY, "MGMT_MNTR_USER_STATS_ARRAY");
      oraCall.registerOutParameter(index++, Types.VARCHAR);
      oraCall.registerOutParameter(index++, Types.INTEGER);
      oraCall.registerOutParameter(index, Types.VARCHAR);

      Date sdate = new Date(System.currentTimeMillis());
      if(m_log.isInfoEnabled()){
        m_log.info("==================================");
        m_log.info("PL/SQL statment :  "+GETWEBAPPWATCHLISTDATA);
      }

      oraCall.execute();
      long edate = System.currentTimeMillis();
      Date endDate = new Date(edate);
      // The millisecond difference is divided by 1000; for example, 1,500 ms is logged as 1.5
      // seconds.
      float elapsed = ((endDate.getTime() - sdate.getTime())/1000f);
      if(m_log.isInfoEnabled()){
        m_log.info("   Elapsed Time:  "+elapsed+" seconds");
        m_log.info("==================================");
      }

      // the error message is the last out parameter, the error code the one before it
      int errMsgIndex = index;
      // Reads position 8, then decrements to 7 for the error code.
      String errMsg = oraCall.getString(index--);
      int errCode = oraCall.getInt(index);

      if (m_log.isDebugEnabled())
      {
        m_log.debug("Error Code " + errCode);
        m_log.debug("Error Message " + errMsg);
      }

      // A nonzero code becomes an exception here. Because this is inside the try, the catch below
      // catches it and passes it again through getPrepareDataException.
      if (errCode != 0)
        throw ControllerUtil.getPrepareDataException(pageInfo, errCode, errMsg);

      // The post-increments read the array at 5, then the home page URL at 6. A null array leaves
      // metricRows null and the table empty.
      ARRAY structArray = oraCall.getARRAY(i_index++);
      if (structArray != null)
         metricRows = (Object []) structArray.getArray();
       this.homepageUrl = oraCall.getString(i_index++);

      populateWatchlistData(request, metricRows);
   }
    catch (Exception e) {
      m_log.error("Failed executing SQL.", e);
      throw (ControllerUtil.getPrepareDataException(pageInfo, e));
    }
    finally {
      // Runs on success and on failure; the statement is closed before its connection.
      JDBCUtil.close(oraCall);
      JDBCUtil.close(oc);
    }
  }//end prepareData


  /**
   * Method populateWatchlistData
   *
   * @param    request             a  HttpServletRequest
   * @param    metricRows          Object[]
   *
   * @throws   Exception
   *
   */
  public void populateWatchlistData(HttpServletRequest request, Object[] metricRows) throws Exception
  {
      // Without both a target name and a type, nothing is added: no edit link and no rows.
      if(getTargetName()== null || getTargetType()==null)
        return;

      createEditWatchlistLink(request);

      Hashtable params = getURLParams();

      // Base of the detail link placed in each row's name cell.
      String destination = request.getContextPath()+request.getServletPath()+"/"+"monitoring/userPerfDetail";

      if(metricRows != null)
        getRowsData(metricRows, request, destination, params, null);
   }

  /**
   * Method getRowsData
   *
   * @param    metricRows          an Object[]
   * @param    request             a  HttpServletRequest
   * @param    destination         a  String
   * @param    params              a  Hashtable
   * @param    oc                  an OracleConnection
   *
   * @throws   Exception
   *
   */
  private void getRowsData(final Object[] metricRows, final HttpServletRequest request, final String destination, final Hashtable params, OracleConnection oc) throws Exception
  {
    // populateWatchlistData passes a null connection, so the database lookup of the URL base below
    // is skipped and urlBase comes only from homepageUrl.
    if( metricRows == null || destination == null || params == null)
      return;



    Vector rows = new Vector();
    Object row[][] = new Object[metricRows.length][];
    String urlBase = null;

    if(homepageUrl != null)
      urlBase = MetaDataUtil.getURLBase(homepageUrl);

    float maxSeconds = 0;

    // The table row index equals the array index, because exactly one row is added per iteration
    // before its cells are set.
    for (int index = 0; index < metricRows.length; index++)
    {

      String [] columns = new String[4];
      Object[] attribs = null;

      STRUCT struct = (STRUCT)metricRows[index];
      attribs = (Object []) struct.getAttributes();

      // Attributes are read by position: 0 query name, 1 display name, 2 average seconds, 3 server
      // time, 4 hit count, and 11 the URL used when there were hits.
      String qName = (String)attribs[0];
      // params is shared across rows, so a null query name leaves the previous row's queryName in
      // this row's link.
      if(qName != null)
        params.put("queryName", qName);
      m_log.debug("Query Name " + qName);

      String displayName = (String)attribs[1];

      if(displayName != null)
        params.put("dispName", displayName);
      else
       {
        displayName = qName;
        params.put("dispName", qName);
      }

      params.put("statType", "showPerf");
      watchListDataSource.addRows(1);

      columns[0] = PageUtil.getDestination(destination, params, null);
      columns[1] = (String) (attribs[2]);
      watchListDataSource.setDataAt(index, 1, columns[1]);

      // Attribute 2 must parse as a float and attribute 4 as an int. A parse failure propagates
      // into prepareData's catch and is wrapped there.
      float time = Float.parseFloat(columns[1 ]);
      if(time > maxSeconds) maxSeconds = time;
      String serverTime = (String) (attribs[3]);


      watchListDataSource.setDataAt(index, 2, serverTime);

      columns[2] = (String) (attribs[4]);
      int numHits = Integer.parseInt(columns[2 ]);
      String urlStr = null;
      if(numHits > 0)
          urlStr = (String) attribs[11];
      else {
          if(urlBase == null && oc != null)
              urlBase = MetaDataUtil.getURLBase(oc, getTargetName(), getTargetType());
          if(qName != null){
            if (qName.startsWith("/"))
                urlStr = urlBase + qName;
            else
                urlStr = urlBase +"/"+ qName;
        }
      }

      // The name cell combines display name, URL and detail link; the other cells hold the raw
      // strings.
      watchListDataSource.setDataAt(index, 0, UrlPerfTable.getUrlCell(request.getContextPath(),
        displayName, urlStr, columns[0]));

      watchListDataSource.setDataAt(index, 3, columns[2]);

      columns[3] = (String) (attribs[7]);
      rows.addElement(columns);

    }

 }
 public TableUIDataSourceImpl getWatchListPerDataSource()
 {
   return watchListDataSource;
 }

 public String getManageWatchListLink()
 {
   return manageWatchListLink;
 }
  public String getManageWatchListText()
  {
     return (manageWatchListText);
  }
}
