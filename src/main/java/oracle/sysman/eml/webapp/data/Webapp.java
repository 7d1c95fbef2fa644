/*
 * Loads and caches one website target and its member components, then runs the Oracle queries and
 * PL/SQL calls behind its J2EE URL, end-user URL and watch-list views. getWebapp keeps one
 * instance in CacheHelper under a key built from the class name. It replaces that instance when
 * the cached name differs from the request's "target" property, and prepareData fills it through
 * loadComponents. The component maps built there feed getGuidsInList, whose placeholder string and
 * guid binds every container-level query then uses. The URL list methods share a WebappJ2eeUrlList
 * cache stored for the page, and getWatchListUrls stores homepageUrl for populateWatchList to
 * read.
 */
package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import oracle.cabo.servlet.BajaContext;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.chronos.admin.InvalidArgumentException;
import oracle.sysman.eml.chronos.admin.MetaDataException;
import oracle.sysman.eml.chronos.admin.MetaDataUtil;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappDataAccessException;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.util.chronos.CacheHelper;
import oracle.sysman.util.chronos.ControllerUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 *
 * Encapsulates a whole webapp.
 *
 */

public class Webapp
                   implements WebappConstants
{
  /**
   * Target type bound, together with name, into each stored-procedure call and the URL-base
   * lookup, so the database always sees this object as a "website".
   */
  private final static String type = "website";
  private       String        name;
  /**
   * Member target type mapped to an ArrayList of WebappGenericComponent, filled by loadComponents;
   * getComponentsOfType hands these lists out directly, so callers share them.
   */
  private       HashMap       componentTypes;
  /**
   * One WebappTargetType per distinct member type, in the order each type is first read; it stays
   * null until loadComponents has read at least one row.
   */
  private       ArrayList     componentTargetTypes;
  /**
   * Type mapped to its display label; when several rows share a type, the last row's label wins.
   */
  private       HashMap       componentTypeLabels;
  /**
   * Set by prepareData; the lazy getters test only this field to decide whether components still
   * need loading.
   */
  private       Date          loaded;
  /**
   * Guid index over the same component objects; a repeated guid replaces the earlier entry here
   * while both stay in their type list.
   */
  private       HashMap       componentsByGuid = new HashMap();

  /**
   * Home page URL returned by the watch-list procedure; populateWatchList reads it to build links,
   * so it is only meaningful after getWatchListUrls has run.
   */
  private String homepageUrl;

  //--The cache timeout value in milliseconds--
  private static final long WEBAPP_CACHE_TIMEOUT = 60*60*1000;

  /**
   * Totals for one URI. {0} is the summary table and {1} the HEXTORAW placeholder list from
   * getGuidsInList; values are bound in the order guids, uri, days back, and the select-list order
   * matches the *_IDX positions below.
   */
  private final static String GET_URL_SQL =
    "SELECT "+
    "   uri, sum(hit_count) hits, sum(total_time), sum(servlet_count), sum(servlet_time), "+
    "          sum(jsp_count), sum(jsp_time), sum(ejb_count), sum(ejb_time), sum(jdbc_time)"+
    " FROM "+
    "     {0}"+ //table name
    " WHERE "+
    "    target_guid in ({1}) "+ // guid bind
    "  AND     uri = ? "+ // url bind
    "  AND     rollup_timestamp >= (sysdate-?)"+ // days bind
    " GROUP BY "+
    " uri";


  /**
   * Ranks URIs by the expression put in {2}, with average total time per hit breaking ties, and
   * drops groups below the bound minimum hit count in the outer query; binds are guids, days, then
   * minimum hits.
   */
  private static final String GET_URLS_SQL =
    "SELECT * FROM (SELECT "+
    "   uri, sum(hit_count) hits, sum(total_time), sum(servlet_count), sum(servlet_time), "+
    "          sum(jsp_count), sum(jsp_time), sum(ejb_count), sum(ejb_time), sum(jdbc_time)"+
    " FROM "+
    "     {0}"+ //table name
    " WHERE "+
    "     target_guid in ({1}) "+ // guid bind
    "  AND     rollup_timestamp >= (sysdate-?)"+ // days bind
    " GROUP BY "+
    " uri "+
    " ORDER BY "+
    " {2} desc,"+
    "            sum(total_time)/sum(hit_count) desc"+ //order field, grouped by
    " ) WHERE hits >= ? ";

  /**
   * Same ranking with an extra rownum bound; since rownum is assigned only to rows that pass the
   * hits filter, the limit counts qualifying URIs only.
   */
  private static final String GET_URLS_SQL_ROWLIM =
    "SELECT * FROM (SELECT "+
    "   uri, sum(hit_count) hits, sum(total_time), sum(servlet_count), sum(servlet_time), "+
    "          sum(jsp_count), sum(jsp_time), sum(ejb_count), sum(ejb_time), sum(jdbc_time)"+
    " FROM "+
    "     {0}"+ //table name
    " WHERE "+
    "     target_guid in ({1}) "+ // guid bind
    "  AND     rollup_timestamp >= (sysdate-?)"+ // days bind
    " GROUP BY "+
    " uri "+
    " ORDER BY "+
    " {2} desc,"+
    "            sum(total_time)/sum(hit_count) desc"+ //order field, grouped by
    " ) WHERE hits >= ? AND rownum <= ?";

  /**
   * 1-based column positions in the select list shared by the three URL queries.
   */
  private static int URI_IDX = 1;
  private static int HIT_IDX = 2;
  private static int TOTAL_TIME_IDX = 3;

  private static int SERVLET_COUNT_IDX = 4;
  private static int SERVLET_TIME_IDX  = 5;

  private static int JSP_COUNT_IDX = 6;
  private static int JSP_TIME_IDX  = 7;

  private static int EJB_COUNT_IDX = 8;
  private static int EJB_TIME_IDX  = 9;
  private static int JDBC_TIME_IDX  = 10;

  //--To determine if any of the unrolled up summaries have data--
  private static String GET_LOWER_CHECK_SQL =
  "SELECT "+
  "  count(*)"+
  " FROM "+
  "    {0}"+ //summary table
  " WHERE "+
  "   target_guid in ({1}) "+ // guid bind
  "  AND    {2} >= (sysdate-?) "+ // days bind
  "  AND    rownum = 1";

  /**
   * Existence test on raw end-user metrics for the given guids; because of rownum = 1 the count is
   * only ever 0 or 1.
   */
  private static String GET_LOWER_EUM_CHECK_SQL =
  "SELECT "+
  "  count(*)"+
  " FROM "+
  "    mgmt_rt_metrics_raw"+ //summary table
  " WHERE "+
  "   target_guid in ({0}) "+ // guid bind
  "  AND    collection_timestamp >= (sysdate-?) "+ // days bind
  "  AND    rownum = 1";

  /**
   * 1-based columns of the cursor returned by get_comp_member_details, read row by row in
   * loadComponents.
   */
  private static int COMP_NAME_IDX = 1;
  private static int COMP_TYPE_IDX = 2;
  private static int COMP_NAME_DISPLAY_IDX = 3;
  private static int COMP_TYPE_DISPLAY_IDX = 4;
  private static int COMP_AVAIL_PERCENT_IDX = 5;
  private static int COMP_CURRENT_STATUS_IDX = 6;
  private static int COMP_WARNING_ALERT_IDX = 7;
  private static int COMP_CRITICAL_ALERT_IDX = 8;
  private static int COMP_GUID_IDX = 9;
  private static int COMP_GROUP_IDX = 10;
  private static int COMP_HOST_NAME_IDX = 11;


  /**
   * The cursor is the third bind of that call, after name and type.
   */
  private static int COMP_MEMBER_CURSOR_IDX = 3;

  private final static int URL_SQL_IDX = 1;
  private final static int QUERY_SQL_IDX = 2;
  private final static int FULLURL_SQL_IDX = 3;
  private final static int HITS_SQL_IDX = 4;
  private final static int AVGTIME_SQL_IDX = 5;
  private final static int SERVERTIME_SQL_IDX = 6;

  /**
   * Binds 1-4 are inputs; 5 returns the stats array, 6 the home page URL, 7 a status and 8 a
   * message, and getWatchListUrls registers them in that order.
   */
  private final static String GETWEBAPPWATCHLISTDATA =
    "BEGIN "+
    "  EMD_MNTR_WEBSITE.GETWEBAPPWATCHLISTDATA("+
    "?, "+ // obj Name
    "?, "+ // obj Type
    "?, "+ // data Time
    "?, "+ // statistic
    "?, "+ // array handle
    "?, "+ // homepage url
    "?, "+ // returned status
    "?);"+ // return message
    "END;";

  /**
   * Attribute positions inside each STRUCT of the watch-list array; populateWatchList reads the
   * numeric ones as strings and parses them.
   */
  private final static int QUERY_ARRAY_IDX = 0;
  private final static int URL_ARRAY_IDX = 1;
  private final static int AVGTIME_ARRAY_IDX = 2;
  private final static int SERVERTIME_ARRAY_IDX = 3;
  private final static int HITS_ARRAY_IDX = 4;
  private final static int FULLURL_ARRAY_IDX = 11;



  /**
   * Leaves name null; setName must be called before any load, because loadComponents binds name
   * into the procedure call.
   */
  public Webapp()
  {
    componentTypes = new HashMap();
    componentTypeLabels = new HashMap();
  }

  public Webapp( String name)
  {
    componentTypes = new HashMap();
    componentTypeLabels = new HashMap();
    this.name = name;
  }

  public void setName( String name)
  {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }

  public String getType() {
    return type;
  }

  /**
   * Looks only at data already loaded and does not call prepareData, so it answers false on a
   * fresh instance.
   */
  public boolean hasComponentOfType( String name)
  {
    if ( name == null)
      return false;
    return ( componentTypes.get( name) != null);
  }

  protected ArrayList getComponentsOfType( PageInfo pi, String aType)
    throws ServletException, IOException
  {
    return getComponentsOfType( pi, aType, false);
  }

  /**
   * Loads the components on first use. With namesOnly false it returns the internal list itself;
   * with true it returns a new list of component names. Either way an unknown type gives null.
   */
  protected ArrayList getComponentsOfType( PageInfo pi, String aType, boolean namesOnly)
    throws ServletException, IOException
  {
    if ( aType == null)
      return null;
    if ( loaded == null)
      prepareData( pi);
    if ( namesOnly == false)
    {
      return( ArrayList) componentTypes.get( aType);
    }
    else
    {
      ArrayList temp = new ArrayList();
      ArrayList componentsOfType = ( ArrayList) componentTypes.get( aType);
      if ( componentsOfType == null)
        return null;

      for( Iterator iter = componentsOfType.iterator(); iter.hasNext(); )
      {
        WebappGenericComponent component = (WebappGenericComponent ) iter.next();
        temp.add( component.getName());
      }
      return temp;
    }
  }

  /**
   * Keeps only the members whose host name equals hostName and returns null rather than an empty
   * list when none match; a null hostName falls back to the unfiltered list.
   */
  protected ArrayList getComponentsOfType( PageInfo pi, String aType, String hostName)
    throws ServletException, IOException
  {
    if ( aType == null)
      return null;
    if ( hostName == null)
      return getComponentsOfType( pi, aType, false);

    if ( loaded == null)
      prepareData( pi);

    ArrayList temp = new ArrayList();
    ArrayList components = ( ArrayList) componentTypes.get( aType);
    if ( components == null)
      return null;

    for ( Iterator iter = components.iterator(); iter.hasNext(); )
    {
      WebappGenericComponent component = (WebappGenericComponent ) iter.next();
      if ( component.getHostName().equals( hostName))
        temp.add( component);
    }

    if ( temp.size() == 0)
      return null;
    return temp;
  }


  /**
   * Keys of a HashMap, so the order of the returned types is not defined.
   */
  public Object[] getDistinctComponentTypes( PageInfo pi)
    throws ServletException, IOException
  {
    if ( loaded == null)
      prepareData( pi);
    return componentTypes.keySet().toArray();
  }


  /**
   * pi is not used, and no lazy load happens, so the label is null until components are loaded.
   */
  protected String getTypeLabel( PageInfo pi, String aType)
  {
    return( String) componentTypeLabels.get( aType);
  }

  /**
   * Days back from sysdate bound into every "(sysdate-?)" condition below.
   */
  public static int getDeltaTime( WebappTimeContext timeContext)
  {
    return timeContext.getNumDays();
  }

  /**
   * Element 0 holds the SQL placeholder list and elements 1..n hold the guids in list order. For
   * three members it returns "HEXTORAW(?),HEXTORAW(?),HEXTORAW(?)" followed by the three guids,
   * ready to be bound from position 1. A missing or empty type gives null.
   */
  public String[] getGuidsInList( String targetType)
  {
    StringBuffer guids = new StringBuffer();
    String[] guidStrings = null;
    ArrayList targetList = ( ArrayList) getComponentTypes().get( targetType);
    if ( targetList == null || targetList.size() == 0)
      return null;

     guidStrings = new String[targetList.size()+1];

     for( int l=0; l<targetList.size();l++ )
       {
         guidStrings[l+1]= ((WebappGenericComponent)targetList.get( l)).getGuid();
         guids.append( "HEXTORAW(?)");
         if ( l< targetList.size()-1)
           guids.append( ",");
       }
   guidStrings[0] = guids.toString();


    return guidStrings;
  }

  /**
   * Same layout as the other overload but only for members on hostName. Matches are gathered at
   * the front of a scratch array and then shifted one slot right so the placeholder string can sit
   * at index 0. Two matches give an array of length 3.
   */
  public String[] getGuidsInList( String targetType, String hostName)
  {
    if ( hostName == null)
      return getGuidsInList( targetType);

    StringBuffer guids = new StringBuffer();
    String[] guidStrings = null;
    ArrayList targetList = ( ArrayList) getComponentTypes().get( targetType);
    if ( targetList == null || targetList.size() == 0)
      return null;

     guidStrings = new String[targetList.size()];
     int numMembers=0;
     for( int l=0; l<targetList.size();l++ )
     {
       WebappGenericComponent member = ((WebappGenericComponent)targetList.get( l));
       if ( member.getHostName().equals( hostName))
       {
         if ( numMembers > 0)
           guids.append( ",");
         guidStrings[numMembers++]= member.getGuid();
         guids.append( "HEXTORAW(?)");
       }
     }

     if ( numMembers == 0)
       return null;

     String[] temp = new String[numMembers+1];
     System.arraycopy( guidStrings, 0, temp, 1, numMembers);

     temp[0] = guids.toString();

    return temp;
  }

  /**
   * Returns the ranked URL list for the J2EE containers ("oc4j" members). It reuses the page's
   * cached list when the filters match and builds and caches a new one otherwise. numUrls <= 0
   * means no row limit in the SQL.
   */
  public WebappJ2eeUrlList getJ2eeUrls( PageInfo pi, String urlUsage, WebappTimeContext ctx,
                                         int numUrls, int minHits, boolean refresh)
    throws ServletException, IOException, WebappDataAccessException
  {
    WebappJ2eeUrlList cachedList = WebappJ2eeUrlList.getCachedUrls( pi, this);
    // The cache is reused only when refresh is false and the time context, usage, row count and
    // minimum hits all equal the cached filter.
    if ( !refresh && cachedList != null)
    {
      if ( cachedList.filterEquals( ctx.getId(), urlUsage, numUrls, minHits))
      {
        return cachedList;
      }
    }

    OracleConnection                connection  = null;

    OraclePreparedStatement statement = null;
    ResultSet                 resultSet = null;

      Exception sqlExcep = null;
    ArrayList urlsList = new ArrayList();
    HashMap urlsTable = new HashMap();
    boolean maxReached = false;

    try
    {
      // Application-wide row cap; 0 or less disables it in the loop below.
      int maxUrls = SearchUtil.getMaxNumRows( pi.getServletContext());

      connection = HomeUtil.getConnection( pi);

      String[] guids = getGuidsInList( "oc4j");
      if ( guids == null)
        throw new WebappDataAccessException( "NO_J2EE_CONTAINERS", pi);

      //--Determine sortBy field, with "total_time" the default--
      String timeUsed = "total_time";
      // Maps the usage to a column; null or unrecognised values keep total_time. Any usage other
      // than "hits" is then turned into an average, so "jsp" becomes
      // "sum(jsp_time)/sum(hit_count)". "hits" stays "sum(hit_count)" and ranks by raw hit count.
      if ( urlUsage != null)
        if ( urlUsage.equals( "servlet"))
          timeUsed = "servlet_time";
        else
          if ( urlUsage.equals( "jsp"))
            timeUsed = "jsp_time";
          else
            if ( urlUsage.equals( "jdbc"))
              timeUsed = "jdbc_time";
            else
              if ( urlUsage.equals( "ejb"))
                timeUsed = "ejb_time";
              else
                if ( urlUsage.equals( "hits"))
                timeUsed = "sum(hit_count)";

      //--Handle grouping--
      if ( !"hits".equals( urlUsage))
        timeUsed = "sum("+timeUsed +")/"+"sum(hit_count)";

      //--Select appropriate summary table--
      String table = null;
      // Day and week views read hourly rollups, while the month view reads daily rollups.
      if ( ctx.getSelectedContext().equals( "byDay") || ctx.getSelectedContext().equals( "byWeek") )
        table = "mgmt_e2e_summary_1hour";
      else
      {
        if ( ctx.getSelectedContext().equals( "byMonth"))
          table = "mgmt_e2e_summary_1day";
      }

      //--Days to retrieve--
      int deltaTime = this.getDeltaTime( ctx);

      // The row-limited template adds one more bind, so the choice here and the final setInt below
      // must stay in step.
      String sqlRowLim = GET_URLS_SQL;
      if ( numUrls > 0)
        sqlRowLim = GET_URLS_SQL_ROWLIM;

      // The templates contain no single quotes, which MessageFormat would otherwise treat as
      // quoting and strip.
      statement = ( OraclePreparedStatement)
        connection.prepareStatement(
          MessageFormat.format(  sqlRowLim, table, guids[0], timeUsed));

      // Bind order follows the placeholders: every guid, then days, then minimum hits, then the
      // optional row limit.
      int bindIdx = 0;
      for ( int l=1; l<guids.length; l++)
        statement.setString( ++bindIdx, guids[l]);

      statement.setInt( ++bindIdx, deltaTime);
      statement.setInt( ++bindIdx, minHits);
      if ( numUrls > 0)
        statement.setInt( ++bindIdx, numUrls);

      resultSet = statement.executeQuery();
      int counter=0;
      // With maxUrls = 100, rows 1-100 are kept; if a 101st row arrives, maxReached is set and
      // reading stops, so the flag means more rows existed than were shown.
      while ( resultSet.next())
      {
        if ( maxUrls > 0 && counter == maxUrls)
        {
          maxReached = true;
          break;
        }
        counter++;
        String uri = resultSet.getString( URI_IDX);
        WebappJ2eeUrl url = new WebappJ2eeUrl(
          this, uri, resultSet.getDouble( TOTAL_TIME_IDX), resultSet.getDouble( HIT_IDX),
          resultSet.getDouble( SERVLET_TIME_IDX), resultSet.getDouble( JSP_TIME_IDX),
          resultSet.getDouble( EJB_TIME_IDX), resultSet.getDouble( JDBC_TIME_IDX));
        url.setComponentCounts(
          resultSet.getDouble( SERVLET_COUNT_IDX),
          resultSet.getDouble( JSP_COUNT_IDX),
          resultSet.getDouble( EJB_COUNT_IDX));
        urlsList.add( url);
        urlsTable.put( uri, url);
      }
    }
    catch ( SQLException sqlErr)
    {
      // The error is held until the finally block has closed the connection, then reported as a
      // ServletException.
      sqlExcep = sqlErr;
    }
    finally
    {
      JDBCUtil.close( connection, statement, resultSet);
    }

    if ( sqlExcep != null)
      throw new ServletException( WebappStr.getMessage( pi,"ERR_LOADING_URLS", 
        new Object[] { sqlExcep.toString()}));

    // The filter values are stored with the list so the next call's filterEquals check can decide
    // whether to reuse it.
    WebappJ2eeUrlList newList = new WebappJ2eeUrlList();
    newList.webappName = getName();
    newList.urlsMap = urlsTable;
    newList.urlsList = urlsList;
    newList.urlsLoaded = new Date();
    newList.timeContextId = ctx.getId();

    newList.orderBy = urlUsage;
    newList.rowCount = numUrls;
    newList.minHits = minHits;

    newList.maxRowsReached = maxReached;

    newList.setCachedUrls( pi);

    return newList;
  }

  /**
   * Fetches one URI's totals over the same summary tables and stores a one-entry list as the
   * page's cached URL list. It returns null when the URI has no rows in the period.
   */
  private WebappJ2eeUrl getJ2eeUrl( PageInfo pi, WebappTimeContext ctx, String uriToFind)
    throws ServletException, IOException, WebappDataAccessException
  {
    OracleConnection                connection  = null;
    OraclePreparedStatement statement = null;
    ResultSet                 resultSet = null;

    Exception sqlExcep = null;
    ArrayList urlsList = new ArrayList();
    HashMap urlsTable = new HashMap();
    WebappJ2eeUrl url = null;
    try
    {
      connection = HomeUtil.getConnection( pi);

      String[] guids = getGuidsInList( "oc4j");
      if ( guids == null)
        throw new WebappDataAccessException( "NO_J2EE_CONTAINERS", pi);

      //--Select appropriate summary table--
      String table = null;
      if ( ctx.getSelectedContext().equals( "byDay") || ctx.getSelectedContext().equals( "byWeek") )
        table = "mgmt_e2e_summary_1hour";
      else
      {
        if ( ctx.getSelectedContext().equals( "byMonth"))
          table = "mgmt_e2e_summary_1day";
      }

      //--Days to retrieve--
      int deltaTime = this.getDeltaTime( ctx);

      String sqlRowLim = GET_URL_SQL;

      statement = ( OraclePreparedStatement)
        connection.prepareStatement(
          MessageFormat.format(  sqlRowLim, table, guids[0]));

      int bindIdx = 0;
      for ( int l=1; l<guids.length; l++)
        statement.setString( ++bindIdx, guids[l]);

      statement.setString( ++bindIdx, uriToFind);
      statement.setInt( ++bindIdx, deltaTime);

      resultSet = statement.executeQuery();
      // GROUP BY uri with a single uri yields at most one row, so this loop runs zero or one time.
      while ( resultSet.next())
      {
        url = new WebappJ2eeUrl(
          this, uriToFind, resultSet.getDouble( TOTAL_TIME_IDX), resultSet.getDouble( HIT_IDX),
          resultSet.getDouble( SERVLET_TIME_IDX), resultSet.getDouble( JSP_TIME_IDX),
          resultSet.getDouble( EJB_TIME_IDX), resultSet.getDouble( JDBC_TIME_IDX));
        url.setComponentCounts(
          resultSet.getDouble( SERVLET_COUNT_IDX),
          resultSet.getDouble( JSP_COUNT_IDX),
          resultSet.getDouble( EJB_COUNT_IDX));
        urlsList.add( url);
        urlsTable.put( uriToFind, url);
      }
    }
    catch ( SQLException sqlErr)
    {
      sqlExcep = sqlErr;
    }
    finally
    {
      JDBCUtil.close( connection, statement, resultSet);
    }

    if ( sqlExcep != null)
      throw new ServletException( WebappStr.getMessage( pi,"ERR_LOADING_URLS", 
        new Object[] { sqlExcep.toString()}));

    // Replaces the page's cached list with this one-entry list; orderBy, rowCount and minHits keep
    // their defaults here, which decides how a later filterEquals check treats it.
    WebappJ2eeUrlList newList = new WebappJ2eeUrlList();
    newList.webappName = getName();
    newList.urlsMap = urlsTable;
    newList.urlsList = urlsList;
    newList.urlsLoaded = new Date();
    newList.timeContextId = ctx.getId();

    newList.setCachedUrls( pi);
    return url;
  }


  /**
   * Reports whether the finer-grained source below the one getJ2eeUrls reads has any container
   * rows in the period. It returns false without querying when there are no "oc4j" members, though
   * the connection is still closed in finally.
   */
  public boolean isE2EDataInLowerAggregate( PageInfo pi, WebappTimeContext ctx)
    throws ServletException, IOException
  {
    boolean e2eIsAvailable = false;

    OracleConnection connection  = null;
    OraclePreparedStatement statement = null;
    ResultSet                 resultSet = null;
    Exception sqlExcep = null;
    try
    {
      connection = HomeUtil.getConnection( pi);
      String[] guids = getGuidsInList( "oc4j");
      if ( guids == null)
        return false;

      //--Select appropriate summary table--
      String table = null;
      String dateAttr = null; //the timestamp column
      // One level finer than getJ2eeUrls: the raw summary with collection_timestamp for day and
      // week views, and hourly rollups with rollup_timestamp for the month view.
      if ( ctx.getSelectedContext().equals( "byDay") || ctx.getSelectedContext().equals( "byWeek") )
      {
        table = "mgmt_e2e_summary";
        dateAttr = "collection_timestamp";
      }
      else
        if ( ctx.getSelectedContext().equals( "byMonth"))
        {
          table = "mgmt_e2e_summary_1hour";
          dateAttr = "rollup_timestamp";
        }

      int deltaTime = this.getDeltaTime( ctx);



      // The timestamp column name fills {2}, so the table and column chosen above must belong
      // together.
      statement = ( OraclePreparedStatement)
        connection.prepareStatement(
          MessageFormat.format(  GET_LOWER_CHECK_SQL, table, guids[0], dateAttr));

      int bindIdx = 0;
      for ( int l=1; l<guids.length; l++)
        statement.setString( ++bindIdx, guids[l]);

      statement.setInt( ++bindIdx, deltaTime);
      resultSet = statement.executeQuery();
      // count(*) always returns exactly one row, so next() is called without a check.
      resultSet.next();
      int counter= resultSet.getInt( 1);
      if ( counter>0)
        e2eIsAvailable  = true;
    }
    catch ( SQLException sqlErr)
    {
      sqlExcep = sqlErr;
    }
    finally
    {
      JDBCUtil.close( connection, statement, resultSet);
    }

    if ( sqlExcep != null)
      throw new ServletException( WebappStr.getMessage( pi,"ERR_LOADING_URLS", 
        new Object[] { sqlExcep.toString()}));

    return e2eIsAvailable;

  }


  /**
   * Same existence test over raw end-user metrics for the "oracle_webcache" members; no
   * time-context-specific table is needed because the table is fixed in the SQL.
   */
  public boolean isEUMDataInLowerAggregate( PageInfo pi, WebappTimeContext ctx)
    throws ServletException, IOException
  {
    boolean euIsAvailable = false;

    OracleConnection connection  = null;
    OraclePreparedStatement statement = null;
    ResultSet                 resultSet = null;
    Exception sqlExcep = null;
    try
    {
      connection = HomeUtil.getConnection( pi);
      String[] guids = getGuidsInList( "oracle_webcache");
      if ( guids == null)
        return false;

      //--Days to retrieve--
      int deltaTime = this.getDeltaTime( ctx);



      statement = ( OraclePreparedStatement)
        connection.prepareStatement(
          MessageFormat.format(  GET_LOWER_EUM_CHECK_SQL, guids[0]));


      int bindIdx = 0;
      for ( int l=1; l<guids.length; l++)
        statement.setString( ++bindIdx, guids[l]);

      statement.setInt( ++bindIdx, deltaTime);
      resultSet = statement.executeQuery();
      resultSet.next();
      int counter= resultSet.getInt( 1);
      if ( counter>0)
        euIsAvailable  = true;
    }
    catch ( SQLException sqlErr)
    {
      sqlExcep = sqlErr;
    }
    finally
    {
      JDBCUtil.close( connection, statement, resultSet);
    }

    if ( sqlExcep != null)
      throw new ServletException( WebappStr.getMessage( pi,"ERR_LOADING_URLS", 
        new Object[] { sqlExcep.toString()}));

    return euIsAvailable;

  }


  /**
   * Load time of the page's cached URL list, or null when none is cached.
   */
  public Date getUrlLoadedTime( PageInfo pi)
  {
    WebappJ2eeUrlList cache = WebappJ2eeUrlList.getCachedUrls( pi, this);
    if ( cache != null)
      return cache.urlsLoaded;
    return null;

  }

  /**
   * Looks a URL up in the cached list first and queries only when refresh is set, the cache
   * belongs to another time context, or the URI is not cached. Data-access errors are rewrapped as
   * ServletException.
   */
  public WebappJ2eeUrl getJ2eeUrl( PageInfo pi, WebappTimeContext ctx, String urlName, boolean refresh)
    throws ServletException, IOException
  {
    WebappJ2eeUrl url=null;
    try
    {
      WebappJ2eeUrlList cache = WebappJ2eeUrlList.getCachedUrls( pi, this);
      if ( !refresh && cache != null)
      {
        // A cached list made under another time context holds totals for a different period, so it
        // is not used.
        if ( cache.timeContextId.equals( ctx.getId()))
          url = ( WebappJ2eeUrl) cache.urlsMap.get( urlName);
      }

      if ( url == null)
        url = getJ2eeUrl( pi, ctx, urlName);

      return url;
    }
    catch ( WebappDataAccessException wde)
    {
      throw new ServletException( wde.toString());
    }
  }

  public Date getLoadedTime()
  {
    return this.loaded;
  }

  /**
   * The timestamp is set before loading, and the lazy getters check only this field.
   */
  private void prepareData( PageInfo pi)
    throws ServletException, IOException
  {
    loaded = new Date();
    loadComponents( pi);
  }

  /**
   * Calls get_comp_member_details with this target's name and type and builds, from the returned
   * cursor, the type map, label map, target-type list and guid index. A SQLException is reported
   * as ERR_LOADING_WEBAPP after cleanup.
   */
  private void loadComponents( PageInfo pi)
     throws ServletException
  {
    OracleCallableStatement statement = null;
    Statement stmt = null;
    ResultSet resultSet = null;
    Exception sqlExcep = null;
    OracleConnection con = null;
    try
    {
      con = HomeUtil.getConnection( pi);
      // Binds 1 and 2 take the fields name and type; bind 3 returns the member cursor.
      statement = (OracleCallableStatement)con.prepareCall(
        "begin emd_mntr_comptgt.get_comp_member_details(?,?,?); end;");
      int bindIdx = 0;
      bindIdx++;
      statement.setString( bindIdx, name);
      bindIdx++;
      statement.setString( bindIdx, type);
      bindIdx++;
      statement.registerOutParameter( bindIdx, OracleTypes.CURSOR);
      statement.execute();

      resultSet = statement.getCursor( COMP_MEMBER_CURSOR_IDX);

      // A null cursor is treated as having no members.
      while ( resultSet != null && resultSet.next())
      {
        // These locals shadow the fields name and type inside the loop; the procedure binds above
        // used the fields.
        String name = resultSet.getString( COMP_NAME_IDX);
        String type = resultSet.getString( COMP_TYPE_IDX);

        WebappGenericComponent component =
          new WebappGenericComponent( this, name, type);
        component.setLoadTime( new Date());

        String label  = resultSet.getString( COMP_TYPE_DISPLAY_IDX);
        componentTypeLabels.put( type, label);

        component.setDisplayLabels(
          resultSet.getString( COMP_NAME_DISPLAY_IDX), label);
        component.setAvailabilityPercentage(
          resultSet.getDouble( COMP_AVAIL_PERCENT_IDX));
        component.setCurrentStatus(
          resultSet.getString( COMP_CURRENT_STATUS_IDX));
        component.setAlertCounts( resultSet.getInt( COMP_WARNING_ALERT_IDX),
                                  resultSet.getInt( COMP_CRITICAL_ALERT_IDX));
        component.setGuid( resultSet.getString( COMP_GUID_IDX));
        component.setGroup( resultSet.getInt( COMP_GROUP_IDX));
        component.setHostName( resultSet.getString( COMP_HOST_NAME_IDX));

        // The first component of a type creates both its list and its WebappTargetType, so
        // componentTargetTypes ends up in first-seen order with one entry per type.
        ArrayList componentsOfType = ( ArrayList) componentTypes.get( type);
        if ( componentsOfType == null)
        {
          componentsOfType = new ArrayList();
          componentTypes.put( type, componentsOfType);
          if ( componentTargetTypes == null)
            componentTargetTypes = new ArrayList();
          componentTargetTypes.add(
            new WebappTargetType( this, type, label));
        }
        componentsOfType.add( component);
        // Indexed by guid as well, so getComponentByGuid can find it without scanning the type
        // lists.
        componentsByGuid.put( component.getGuid(), component);
      }

      // Closes the statement and cursor on success; the finally block closes them again along with
      // the connection.
      JDBCUtil.close( statement, resultSet);
    }
    catch ( SQLException sqlErr)
    {
      sqlExcep = sqlErr;
    }
    finally
    {
      JDBCUtil.close( con, statement, resultSet);
      JDBCUtil.close( con, stmt, resultSet);
    }

    if ( sqlExcep != null)
      throw new ServletException( WebappStr.getMessage( pi,"ERR_LOADING_WEBAPP", 
        new Object[] { sqlExcep.toString()}));
  }

  /**
   * Linear search over the loaded target types, returning the first whose type equals typeName, or
   * null.
   */
  public WebappTargetType getTargetType( String typeName)
  {
    for ( Iterator iter = componentTargetTypes.iterator(); iter.hasNext(); )
    {
      WebappTargetType type = ( WebappTargetType) iter.next();
      if ( type.getType().equals( typeName))
        return type;
    }
    return null;
  }


  public HashMap getComponentTypes()
  {
    return componentTypes;
  }

  public ArrayList getComponentTargetTypes()
  {
    return componentTargetTypes;
  }

  /**
   * Returns null for an unknown guid or before components are loaded, since the map starts empty.
   */
  public WebappGenericComponent getComponentByGuid( String guid)
  {
    return ( WebappGenericComponent) componentsByGuid.get( guid);
  }

  /**
   * Scans only the list for the given type and returns the first member whose name matches; null
   * input or an unknown type gives null.
   */
  public WebappGenericComponent getComponentByNameType( String name, String type)
  {
    if ( name == null || type == null)
      return null;

    ArrayList targetList = ( ArrayList) getComponentTypes().get( type);
    if ( targetList == null || targetList.size() == 0)
      return null;
    for ( Iterator iter = targetList.iterator(); iter.hasNext(); )
    {
      WebappGenericComponent component = ( WebappGenericComponent) iter.next();
      if ( component.getName().equals( name))
        return component;
    }
    return null;
  }

  /**
   * Calls emd_mntr_user.getRowsByObjAndStat for this website's latency by URL and keeps at most
   * five URLs whose hit count reaches the minimum the procedure returns. It throws
   * WebappDataAccessException when there are no web cache members.
   */
  public ArrayList getEndUserUrls(PageInfo pi, WebappTimeContext ctx)
    throws ServletException, IOException, WebappDataAccessException
  {
    OracleConnection connection = null;
    OracleCallableStatement statement = null;

    ResultSet resultSet = null;
    Exception sqlExcep = null;

    ArrayList urlsList = new ArrayList();
    // Fixed cap on the URLs returned; it counts accepted rows only.
    int maxUrls = 5;

    try
    {
      connection = HomeUtil.getConnection( pi);

      String[] guids = getGuidsInList( "oracle_webcache");
      if ( guids == null)
        throw new WebappDataAccessException( "NO_WEBCACHE_MEMBERS", pi);

      statement = ( OracleCallableStatement) connection.prepareCall(
       "BEGIN "+
       "  emd_mntr_user.getRowsByObjAndStat("+
       "?, "+ // obj Name
       "?, "+ // obj Type
       "?, "+ // data Time
       "?, "+ // statistic
       "?, "+ // categorization criteria
       "?, "+ // watch ==>showPerf
       "?, "+
       "?, "+
       "?, "+ // returned minimum count
       "?);"+ // result cursor
       "END;");
      // Binds 1-8 are inputs: name, type, time context, "latency", "byUrl", "showPerf", a null and
      // 0.
      statement.clearParameters();
      int idx = 1;
      statement.setString( idx++, getName());
      statement.setString( idx++, getType());
      statement.setString( idx++, ctx.getSelectedContext());
      statement.setString( idx++, "latency");
      statement.setString( idx++, "byUrl");
      statement.setString( idx++, "showPerf");
      statement.setString( idx++, null);
      statement.setInt( idx++, 0);

      // Remembers where the outputs start: the minimum count at this position and the cursor right
      // after it.
      int returnIdx = idx;
      statement.registerOutParameter( idx++, Types.INTEGER);
      statement.registerOutParameter( idx++, OracleTypes.CURSOR);
      statement.execute();

      idx = returnIdx;
      // The minimum count must be read before the cursor, because the rows are filtered against
      // it.
      int minimumCount = statement.getInt( idx++);
      resultSet = ( ResultSet) statement.getCursor(idx);

      String jointUrl=null;
      int counter=0;
      // next() is called before the counter test, so one extra row may be fetched after five are
      // kept. Rows below the minimum are skipped without counting, e.g. with minimum 3, a row with
      // 2 hits is passed over.
      while ( resultSet.next() &&  counter<maxUrls)
      {
        int nCnt = resultSet.getInt( 4);
        if ( nCnt>=minimumCount)
        {
          WebappEndUserURL url =
            new WebappEndUserURL( resultSet.getString( 1));
          urlsList.add(url);
          url.setHitCount( nCnt);
          url.setQueryString( resultSet.getString( 2));
          url.setFullyQualifiedURL( resultSet.getString( 3));
          url.setAvgTime( resultSet.getDouble( 5));
          url.setAvgServerTime( resultSet.getDouble( 6));
          counter++;
        }
      }
    }
    catch ( SQLException sqlErr)
    {
      sqlExcep = sqlErr;
    }
    finally
    {
      JDBCUtil.close( connection, statement, resultSet);
    }
    if ( sqlExcep != null)
      throw new ServletException( WebappStr.getMessage( pi,"ERR_LOADING_ENDUSERURLS", 
        new Object[] { sqlExcep.toString()}));

    return urlsList;
  }

  /**
   * Runs GETWEBAPPWATCHLISTDATA, throws when the returned status is nonzero, stores the home page
   * URL in homepageUrl, and hands the returned array to populateWatchList, which turns it into
   * WebappEndUserURL objects.
   */
  public ArrayList getWatchListUrls(PageInfo pi, WebappTimeContext ctx)
    throws ServletException, IOException, WebappDataAccessException
  {
    OracleCallableStatement statement = null;
    Object[] contents = null;

    Exception  sqlExcep = null;
    OracleConnection  con = null;
    try
    {
      con = HomeUtil.getConnection( pi);
      statement = ( OracleCallableStatement) con.prepareCall(
        GETWEBAPPWATCHLISTDATA);

      int idx = 1;
      statement.clearParameters();
      statement.setString( idx++, getName());
      statement.setString( idx++, getType());
      statement.setString( idx++, ctx.getSelectedContext());
      statement.setString( idx++, "latency");

      // idx is 5 here; the four registrations below leave it at 8, the message slot, because the
      // last one does not increment it.
      int returnIdx = idx;
      statement.registerOutParameter( idx++, OracleTypes.ARRAY, "MGMT_MNTR_USER_STATS_ARRAY");
      statement.registerOutParameter( idx++, OracleTypes.VARCHAR);
      statement.registerOutParameter( idx++, OracleTypes.INTEGER);
      statement.registerOutParameter( idx,OracleTypes.VARCHAR);
      statement.execute();


      // This resolves to position 7, the status slot, even though the name says message; errMsg is
      // read from 8.
      int returnMsgIdx = idx-1;
      String errMsg =statement.getString( idx);
      int status = statement.getInt( returnMsgIdx);
      idx = returnIdx;
      // The status is checked before the array is read, so a failed call never reaches
      // populateWatchList.
      if ( status != 0)
        throw ControllerUtil.getPrepareDataException( pi, status, errMsg);
      // A null array leaves contents null, and populateWatchList then returns null instead of an
      // empty list.
      ARRAY arr = statement.getARRAY( idx++);
      if ( arr != null)
        contents = ( Object[]) arr.getArray();

      // Stored on the instance, so populateWatchList, called right after, can derive the link base
      // from it.
      homepageUrl = statement.getString( idx++);
    }
    catch ( SQLException sqlErr)
    {
      sqlExcep = sqlErr;
    }
    finally
    {
      JDBCUtil.close( statement);
      JDBCUtil.close( con);
    }

    if ( sqlExcep != null)
      throw new ServletException( WebappStr.getMessage( pi,"ERR_LOADING_ENDUSERURLS", 
        new Object[] { sqlExcep.toString()}));

    return populateWatchList( pi, contents);
  }

  /**
   * Converts each STRUCT of the watch-list array into a WebappEndUserURL. The link base comes from
   * homepageUrl or, failing that, from the target's metadata. SQL, metadata and argument errors
   * are all reported as ERR_LOADING_ENDUSERURLS.
   */
  private ArrayList populateWatchList( PageInfo pi, Object[] contents)
    throws ServletException
  {
    if ( contents == null)
      return null;

    ArrayList urlsList = new ArrayList();
    OracleConnection connection = null;
    Exception sqlExcep = null;
    try
    {
      connection = HomeUtil.getConnection( pi);
      String urlBase = null;

      // The stored home page is preferred; the metadata lookup through the connection is used only
      // when that gives no base.
      if ( homepageUrl != null)
      {
        urlBase = MetaDataUtil.getURLBase( homepageUrl);
      }

      if ( urlBase == null)
        urlBase = MetaDataUtil.getURLBase( connection, getName(), getType());

      String fullyQualURL=null;

    // Output order follows the array order returned by the procedure.
    for ( int l=0; l<contents.length;  l++)
    {
      Object[] details = ((STRUCT)contents[l]).getAttributes();
      /** Read the query string and url of the entry; if the
       * url is null, the query string is used instead.
       */
      String queryString = (String)details[QUERY_ARRAY_IDX];
      String theUrl =(String)details[URL_ARRAY_IDX];
      // The display URL falls back to the query string when the entry has no URL.
      if ( theUrl == null)
        theUrl = queryString;

      // These attributes arrive as strings and are parsed here.
      double avg =Double.parseDouble( (String) details[AVGTIME_ARRAY_IDX]);
      double serv =Double.parseDouble( (String) details[SERVERTIME_ARRAY_IDX]);
      int nCnt =Integer.parseInt( (String) details[HITS_ARRAY_IDX]);

      fullyQualURL = null;

      // Entries with hits carry their own full URL. Entries without hits get one built from the
      // base and the query string, and stay null when there is no query string.
      if ( nCnt > 0)
      {
        /** The fully qual URL is already
         * available. Get it
         */
        fullyQualURL = (String)details[FULLURL_ARRAY_IDX];
      }
      else
      {
        /** pseudolink -- Form your own fully qual URL
         * from home page and query string
         */
        if ( queryString != null)
        {
          // A slash is added only when the query string lacks one, so base B with "a.jsp" and with
          // "/a.jsp" both give B + "/a.jsp".
          if ( queryString.startsWith( "/"))
          {
            fullyQualURL = urlBase + queryString;
          }
          else // Needs a path separator
          {
            fullyQualURL = urlBase + "/" + queryString;
          }
        }
      }
      WebappEndUserURL url = new WebappEndUserURL( theUrl);
      urlsList.add( url);
      url.setHitCount( nCnt);
      url.setQueryString( queryString);
      url.setFullyQualifiedURL( fullyQualURL);
      url.setAvgTime(  avg);
      url.setAvgServerTime( serv);

    } // for()
  } // try
  catch ( SQLException se) {
    sqlExcep = se;
    } catch ( MetaDataException mdex) {
    sqlExcep = mdex;
    } catch ( InvalidArgumentException iae) {
    sqlExcep = iae;
    } finally {
    JDBCUtil.close( connection);
    }

    if ( sqlExcep != null)
      throw new ServletException( WebappStr.getMessage( pi,"ERR_LOADING_ENDUSERURLS", 
        new Object[] { sqlExcep.toString()}));

    return urlsList;
  }

/************************************************************************************************************/

  public static final Webapp getWebapp( PageInfo pi)
    throws ServletException, IOException
  {
    // Returns the Webapp for the request's "target" property. It is taken from CacheHelper when
    // the cached instance has that name, and otherwise a new one is built, loaded through
    // prepareData and cached for one hour.
    HashMap props = ( HashMap) pi.getProperties();
    String instanceName = (String)props.get( "target");

    Webapp webapp = null;

    // Try to get this thing out of the cache
    String cacheKey = getCacheKey(pi);
    // The key does not depend on the target, so one cached instance is shared per cache scope, and
    // a target change is detected by the name check below.
    webapp = ( Webapp) CacheHelper.getCachedObject(
                                                        pi.getServletContext(),
                                                        pi.getServletRequest(),
                                                        cacheKey);

    boolean loadObject = false; // => we need to do our own loading

    // Is there is an object in the cache?
    if (webapp == null)
    {
      // No, so we will just load it
      loadObject = true;
    }
    else
    {
      // Yes there is, but is it for the same target?
      String loadTime = webapp.getName();

      // A cached instance for a different target is replaced, not reused.
      if (!loadTime.equals(instanceName))
      {
        // It was loaded for another target, so we will reload
        loadObject = true;
      }
    }

    // Do we need to load the object?
    if (loadObject == true)
      {
        // Loaded before it is cached, so other lookups never receive an instance that has not been
        // prepared.
        webapp = new Webapp( instanceName);
        // Now we have to prepare it
        webapp.prepareData( pi);

        // Store the webapp in the cache.  It will expire
        // after the specified timeout.
        CacheHelper.setCachedObject(
                                    pi.getServletContext(),
                                    pi.getServletRequest(),
                                    cacheKey,
                                    webapp,
                                    WEBAPP_CACHE_TIMEOUT);

      }

    // Hand back the webapp whatever that may be.
    return webapp;
  }

  /**
   * Class objects resolved once and reused by the static helpers below.
   */
  private static Class cachedWebappClass=null;
  private static Class cachedServletContextClass=null;

  /**
   * The key is the fully qualified name of this class; pi does not affect it.
   */
  public static final String getCacheKey(PageInfo pi)
  {
    Class webappClass = null;
    if ( cachedWebappClass == null)
       cachedWebappClass = loadClass( "oracle.sysman.eml.webapp.data.Webapp");
    webappClass = cachedWebappClass;
    String prefix = webappClass.getName();
    return prefix;
  }

  /**
   * Returns the same key as the PageInfo overload; name and type do not affect it, so invalidation
   * clears whatever instance is cached.
   */
  public static final String getCacheKey(String name, String type)
  {
    Class webappClass = null;
    if ( cachedWebappClass == null)
       cachedWebappClass = loadClass( "oracle.sysman.eml.webapp.data.Webapp");
    webappClass = cachedWebappClass;
    String prefix = webappClass.getName();

    return prefix;
  }


  /**
   * Clears the cached Webapp from a BajaContext. The ServletContext is fetched as a service by its
   * Class and paired with the request to reach the same cache scope getWebapp uses.
   */
  public static final void invalidateWebapp( BajaContext bc, String name, String type)
  {
    Class servletContextClass;
    if ( cachedServletContextClass == null)
       cachedServletContextClass = loadClass( "javax.servlet.ServletContext");
    servletContextClass = cachedServletContextClass;

    ServletContext context = (ServletContext)
                               bc.getService( servletContextClass, null);
    String cacheKey = getCacheKey(name, type);
    CacheHelper.cleanCache(
      context, bc.getServletRequest(),  cacheKey);

  }

  /**
   * Removes the cached instance for this request's scope, so the next getWebapp call loads it
   * again.
   */
  public static final void invalidateWebapp( PageInfo pi)
  {
    CacheHelper.cleanCache(
                           pi.getServletContext(),
                           pi.getServletRequest(),
                           getCacheKey(pi));

  }

  /**
   * Turns a missing class into a NoClassDefFoundError, an unchecked error, so callers need no
   * checked-exception handling.
   */
  static Class loadClass( final String className)
  {
    try
    {
      return Class.forName( className);
    }
    catch ( ClassNotFoundException e)
    {
      throw new NoClassDefFoundError( e.getMessage());
    }
  }

}
