/*
 * Fetches per-URL latency statistics for a target from a database stored procedure and turns the
 * leading rows into a three-column table, a bar-chart data source and matching clickable image-map
 * items. getUrlPerfTable looks the instance up in a servlet-context cache and, on a miss, builds
 * one through prepareData, which binds the call, checks its error outputs and hands the returned
 * cursor and a threshold to populateUrlTbl. populateUrlTbl keeps up to five rows whose hit count
 * reaches that threshold, then builds the chart rows and image-map items in reverse reading order.
 * The invalidate methods drop the cached instance so the next request rebuilds it.
 */
package oracle.sysman.eml.chronos.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.mntr.user.UserMntrMsg;
import oracle.sysman.resources.website.WebsiteResourceBundle;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.chronos.CacheHelper;
import oracle.sysman.util.chronos.ControllerUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This backing object is used to show information related to the slowest 5 urls.
 */

public class UrlPerfTable extends MetricBaseObject
{
  /**
   * At info level the statement text and its elapsed time are logged; at debug level the returned
   * error code and message are logged.
   */
  private static final Category m_log = Category.getInstance("console.csm.target");

  /**
   * Nine bind positions: five IN strings (target, type, page type, metric type, object type), then
   * four OUT parameters (a cursor, two integers and a string), bound in that order by prepareData.
   */
  private static final String GETWEBAPPENDUSERPERFDATA	= 
	"BEGIN   EMD_MNTR_WEBSITE.GETWEBAPPENDUSERPERFDATA(?, ?, ?, ?, ?, ?, ?, ?, ?);END;";
  private static final String userMntrMsgClsName = UserMntrMsg.class.getName();
  private static final String websiteClassName = WebsiteResourceBundle.class.getName();
  private static final String barChartHeight  = new String("15");
  /**
   * Created lazily by initUrlTbl; null means the table has not been built yet.
   */
  TableUIDataSourceImpl urlTbl = null;
  private SimpleChartDataSource urlChartDataSource;
  private EmChartImageMapDataSource  urlChartImageMapItems;
  /**
   * One column type per column name set in initUrlTbl: name cell, average seconds, hits.
   */
  private static final int[] urlTblColTypes = {108,
                                             1,
                                             1};
  /**
   * Upper limit on rows kept for the table and the chart.
   */
  private static final int  maxRowCount = 5;
  /**
   * 600000 ms is ten minutes.
   */
  private static final long DEFAULT_URLPERF_CACHE_TIMEOUT  = 600000L;
  /**
   * Layout of each chart row array: index 0 holds the label and index 1 the response time.
   */
  public static final int CHART_NUM_COL                    = 2;
  public static final int CHART_URL_IDX                    = 0;	
  public static final int CHART_RESP_IDX                   = 1;


  /**
   * On a cache miss, prepareData runs before the object is stored, so a failing build throws
   * ServletException and nothing is cached.
   */
  public static final UrlPerfTable getUrlPerfTable(PageInfo info)
                                      throws ServletException
  {
    ServletContext ctx = info.getServletContext();
    String cacheKey = CacheHelper.getCachedObjectKey(info, oracle.sysman.eml.chronos.data.UrlPerfTable.class);
    
    UrlPerfTable urlPerfTable = (UrlPerfTable)CacheHelper.getCachedObject(ctx, 
                                                                          cacheKey);
    if (urlPerfTable == null)
    {
      // not cached, so rebuild
      urlPerfTable = new UrlPerfTable();
      urlPerfTable.prepareData(info);
      CacheHelper.setCachedObject(ctx, cacheKey, 
                                  urlPerfTable, 
                                  DEFAULT_URLPERF_CACHE_TIMEOUT);
    }

    return urlPerfTable;
  }


  /**
   * Builds the cache key from the target name and type instead of a PageInfo, and takes the
   * servlet context from the Baja context.
   */
  public static final void invalidateUrlPerfTable(BajaContext context,
                                                  String targetName,
                                                  String targetType)
  {
    ServletContext ctx = (ServletContext)context.getService(ServletContext.class, null);
    String cacheKey = CacheHelper.getCachedObjectKey(targetName, targetType, oracle.sysman.eml.chronos.data.UrlPerfTable.class);
    CacheHelper.cleanCachedData(ctx, cacheKey);
  }

  
  public static final void invalidateUrlPerfTable(PageInfo info)
  {
    String cacheKey = CacheHelper.getCachedObjectKey(info, oracle.sysman.eml.chronos.data.UrlPerfTable.class);
    CacheHelper.cleanCachedData(info.getServletContext(), cacheKey);
  }

  /**
   * Private so that instances come only from getUrlPerfTable.
   */
  private UrlPerfTable() 
  {
  }


  /**
   * Column labels are looked up in the UserMntrMsg bundle.
   */
  private String getString(String key)
  {
    // just use a single prop file, so
    return super.getString(userMntrMsgClsName, key);
  }
  public SimpleChartDataSource getUrlChartDataSource()
  {
    return this.urlChartDataSource;
  }
  public EmChartImageMapDataSource getUrlChartImageMapItems()
  {
    return this.urlChartImageMapItems;
  }

  public TableUIDataSourceImpl getUrlTbl()
  {
    return this.urlTbl;
  }

  
  
  /**
   * The header comes from the website resource bundle, not the UserMntrMsg bundle used for column
   * names.
   */
  public String getUrlTableHeader()
  {
    return (getString(websiteClassName, "SLOWEST_URLS"));
  }

  
  /**
   * Initialize data tables.
   */
  private void initUrlTbl()
  {
    // An existing table is kept as it is, so repeated calls do not replace it.
    if (urlTbl != null)
      return;
    String col_names[] = { 
                          getString("NAME_COL"),
                          getString("AVG_SEC_COL"),
                          getString("HITS_COL")};
    urlTbl = new TableUIDataSourceImpl(urlTblColTypes);
    urlTbl.setColumnNames(col_names);
  }

 //  ...all the information we need for slowest 5 URLs table
  private void prepareData(PageInfo info) throws ServletException
  {

    OracleCallableStatement cstmtProcSql 	= null;
    OracleConnection conn 	                = null;
    ResultSet                     urlPerfTablRs = null;
    ControllerUtil.initialize(this,info);
    info.getServletRequest();
    info.getServletContext();
    Map props = info.getProperties();
    String target = (String) props.get("target");
    String type = (String) props.get("type");
    // These fixed filter values are also put into the detail-link parameters in populateUrlTbl.
    String pageType = "byDay";
    String objType = "byUrl";
    String metricType = "latency";
    int              i;
  
    try 
    {
      Integer errorCode = null;
      String errorMessage = null;
      conn = ControllerUtil.getConnection(info);
      cstmtProcSql =
        (OracleCallableStatement) conn.prepareCall(GETWEBAPPENDUSERPERFDATA);
      i = 1;
      cstmtProcSql.clearParameters();
      cstmtProcSql.setString(i++,target);
      cstmtProcSql.setString(i++,type);
      cstmtProcSql.setString(i++,pageType);
      cstmtProcSql.setString(i++,metricType);
      cstmtProcSql.setString(i++,objType);
      // Records position 6, the first OUT parameter: the cursor is at 6, the integers at 7 and 8,
      // and the string at 9.
      int pRsltIndx = i;
      cstmtProcSql.registerOutParameter(i++, OracleTypes.CURSOR);
      cstmtProcSql.registerOutParameter(i++, Types.INTEGER);
      cstmtProcSql.registerOutParameter(i++, Types.INTEGER);
      cstmtProcSql.registerOutParameter(i, Types.VARCHAR);
      Date st = new Date(System.currentTimeMillis());
      if(m_log.isInfoEnabled())
      {
        m_log.info("==================================");
        m_log.info("PL/SQL statment :  " + GETWEBAPPENDUSERPERFDATA);
      }
      cstmtProcSql.execute();
      Date et = new Date(System.currentTimeMillis());
      if(m_log.isInfoEnabled())
      {
        m_log.info("   Elapsed Time:  "+((et.getTime() - st.getTime())/1000.0F) +" seconds");
        m_log.info("==================================");
      }
      i = pRsltIndx ;
      // With pRsltIndx at 6, i+2 is 8 and i+3 is 9, read as error code and message before the
      // cursor is touched.
      errorCode = new Integer(cstmtProcSql.getInt(i+2) );
      errorMessage = cstmtProcSql.getString(i+3);
      i = pRsltIndx;
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Error Code " + errorCode);
        m_log.debug("Error Message " + errorMessage);
      }
      // The exception thrown here is inside the try, so the catch below catches it and passes it
      // through getPrepareDataException again.
      if (errorCode.intValue() != 0)
      {
        throw ControllerUtil.getPrepareDataException(info,errorCode.intValue(),
                                                     errorMessage);
      }
      // Takes the cursor from position 6; position 7 is read as a BigDecimal, truncated to int and
      // used as the minimum hit count.
      urlPerfTablRs = cstmtProcSql.getCursor(i); i++;
      int totalVal = cstmtProcSql.getBigDecimal(i).intValue() ; i++;
      // SQL Query has been executed and stored the result in the ResultSet
      // Now populate the JSP table
      populateUrlTbl(urlPerfTablRs, totalVal);
    }  
   
    catch(Exception jdbcExp)
    {
      m_log.error("Failed executing SQL.", jdbcExp);
      // Any failure, including SQL errors, failed casts or number parsing in populateUrlTbl, is
      // logged and rethrown through getPrepareDataException.
      throw ControllerUtil.getPrepareDataException(info,jdbcExp);
    }
    finally
    {
      // Closes the cursor, the statement and then the connection, on both success and failure.
      JDBCUtil.close(urlPerfTablRs);
      JDBCUtil.close(cstmtProcSql);
      JDBCUtil.close(conn);
    }
  }


  /**
   * Populate the JSP table with the contents of the result set (i.e. the slowest 5 URLs).
   * Rows whose hit count is less than minHistCount are skipped.
   * @param rs the ResultSet to use for the table
   * @param minHistCount minimum URL hit count
   */
  public void populateUrlTbl(ResultSet rs, int minHistCount)  
                     throws SQLException
  {
// set null since the shared object may already contain data for it
    urlChartDataSource = null;
    // The two vectors grow in step, one element per kept row, so index k in one matches index k in
    // the other.
    Vector chartRows = new Vector();
    Vector imageMapItems = new Vector();
    try
    {
      initUrlTbl();
      String destination;
      // params is reused for every row; queryName and dispName are overwritten each time while the
      // fixed entries stay.
      String detailLinkPrefix = getBasePath() + "monitoring/userPerfDetail";
      Hashtable params = new Hashtable();
      List             methodParams = new ArrayList();
      float responseTime = 0.0F;
      int i = 0; 
      params.put("target", getTargetName());
      params.put("type", getTargetType());       
      params.put("metric", "latency");
      params.put("pageType", "byDay");
      params.put("objType", "byUrl");
      params.put("statType", "showPerf");
      String queryName = null;
      String dispName = null;
      EmChartImageMapItem imageMapItem = null;
      Object[] item = null;

      // rs.next() is evaluated first, and skipped rows do not count toward the five. Example: with
      // threshold 10 and hit counts 3, 12, 15, the first row is skipped and table rows 0 and 1
      // hold the other two.
      while ((rs.next()) && (i < maxRowCount) )
      {
        // Column 4 is the hit count as text; a null or non-numeric value throws
        // NumberFormatException, which leaves the loop.
        int  count = Integer.parseInt(rs.getString(4));
        
        if (count >= minHistCount)
        {
          //populating the table
          urlTbl.addRows(1);  int col=-1;
          params.put("queryName", rs.getString(2));
          params.put("dispName", rs.getString(1)); 
          String dispName1 = rs.getString(1); 
          destination = PageUtil.getDestination(detailLinkPrefix, params, null);
          // i counts only kept rows, so table row indices stay contiguous when rows are skipped.
          // The cell combines column 1 as link text, column 3 as the icon link, and the detail
          // destination.
          urlTbl.setDataAt(i, ++col, getUrlCell(getContextPath(), dispName1, rs.getString(3), destination));
          item = new Object[CHART_NUM_COL];
          // The chart label is a blank; the bar value is the response time string from column 5.
          item[CHART_URL_IDX] = (Object)" ";
          String tmpRespTime = rs.getString(5); 
          urlTbl.setDataAt(i,++col, tmpRespTime);
          rs.getString(6);
          // Tooltip text is "name:time", and it links to the same detail page as the row.
          imageMapItem = new EmChartImageMapItem(dispName1+":"+tmpRespTime, destination);
          imageMapItems.addElement(imageMapItem);
          item[CHART_RESP_IDX] = tmpRespTime;
          chartRows.addElement(item);  
          urlTbl.setDataAt(i,++col, rs.getString(4));
          i++;
        }
      }
    }
    finally
    {
      // Because this is a finally block, the chart sources reflect the rows kept before any loop
      // failure; exceptions raised while building them are discarded.
      try
      {
        int j = 0;
        int rowCnt = chartRows.size();
        // chart rows in reverse order
        Vector reversedRows = new Vector();

        // With no kept rows the image-map source is not rebuilt, while the chart source still gets
        // an empty vector.
        if(rowCnt > 0)
        {
          EmChartImageMapItem imap_items[][] = new EmChartImageMapItem[rowCnt][1];
          EmChartImageMapItem imap_itemscat[] = new EmChartImageMapItem[rowCnt];
            
          // Example: with rowCnt 3, j runs 0,1,2 while i runs 2,1,0, so the last row read comes
          // first.
          for(int i=rowCnt-1 ; j< rowCnt ; i--,j++)
          {
            reversedRows.addElement(chartRows.elementAt(i));
            // Each image-map row holds one item, and the same items also serve as the axis items.
            imap_items[j][0] = (EmChartImageMapItem)imageMapItems.elementAt(i);
            imap_itemscat[j] = (EmChartImageMapItem)imageMapItems.elementAt(i);
          }
          urlChartImageMapItems = new EmChartImageMapDataSource(imap_items);
          urlChartImageMapItems.setAxisItems(imap_itemscat);
        }
        urlChartDataSource = new SimpleChartDataSource(reversedRows);
        }
        catch(Exception ex){;}
      }
  }


  /**
   * Procedure that constructs a link for
   * display on the UI.
   * @param name Resource name for the link
   */
  protected static final UINode getUrlCell(String ctx,
                                           String name,
                                           String key,
                                           String destination)
  {
    // Builds a flow of an icon link that opens key in a new window, a 1-pixel spacer, and a text
    // link to destination.
    FlowLayoutBean flow = new FlowLayoutBean();
    LinkBean link = new LinkBean();
    link.setTargetFrame("_blank");
    String Img1 = "images/gotopage.gif" ; 
    link.setDestination(key);
    ImageBean training = new ImageBean();
    // The icon path is prefixed with the context path passed as ctx.
    training.setSource(ctx +  "/" + Img1);
    link.addIndexedChild(training);
    flow.addIndexedChild(link);
    SpacerBean spacer = new SpacerBean();
    spacer.setWidth(1);
    flow.addIndexedChild(spacer);
    LinkBean urlNameLink = new LinkBean();
    urlNameLink.setText(name);
    urlNameLink.setDestination(destination);
    flow.addIndexedChild(urlNameLink);
    return flow;
  }
}
