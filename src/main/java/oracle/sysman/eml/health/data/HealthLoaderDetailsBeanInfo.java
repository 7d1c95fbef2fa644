/*
 * Prepares loader backlog charts for a health page, one for each host_url that has a TIMESTAMP
 * entry in mgmt_oms_parameters. The constructor sets the localized header and stores the request
 * and properties. getData logs the query parameters and properties, collects the non-empty host
 * URLs, and asks HealthImageFactory for one chart data source per URL. The URL names, the chart
 * data, a day-long x-axis range, a refresh link and a timestamp are set as request attributes, and
 * faintTab is stored in the session.
 */
package oracle.sysman.eml.health.data;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.health.HealthConstants;
import oracle.sysman.eml.health.HealthImageFactory;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class HealthLoaderDetailsBeanInfo extends SystemHealthBeanBase implements Constants, HealthConstants
{

  private static final Category m_log =
    Category.getInstance( HealthLoaderDetailsBeanInfo.class );

  private String loaderDetailsTableLabel = "";


/**
 * This is the HealthLoaderDetailsBeanInfo Constructor
 */
public HealthLoaderDetailsBeanInfo(
  HttpServletRequest request, Map properties)
{
  if (m_log.isInfoEnabled())
  {
    m_log.info("Entry");
  }
  header = (NLSUtil.getBundle(oracle.sysman.resources.health.HealthResourceBundle.class.getName(), request)).getString("LOADER_BACKLOG_GRAPH_LABEL");
  m_request = request;
  m_properties = properties;
}


public void getData(
  HttpServletRequest request, ServletContext servletContext, Connection connection, PageInfo pageInfo)
{
  Map query = pageInfo.getQueryParams();
  Hashtable parameters = new Hashtable(query);
  ListDataObjectList loaderDetailsTableData = new ListDataObjectList();
  ListDataObjectList loaderDetailsTableHeaderData = new ListDataObjectList();
  Enumeration p_enum = parameters.keys();
  String _event = "";
  String _size = "";
  String _value = "";
  String _source = "";
  String _state = "";
  int _rowLength = 1;
  int _colLength = 0;
  faintTab = HealthConstants.OVERVIEW_TAB;
  request.getSession().setAttribute("faintTab", faintTab);
  if (m_log.isInfoEnabled())
  {
    m_log.info("Enter");
  }
  // Only the keys event, size, value, source and state are picked out; any other query parameter
  // is just logged.
  while (p_enum.hasMoreElements())
  {
    String key = (String) p_enum.nextElement();
    String value = (String) parameters.get(key);
    if (m_log.isInfoEnabled())
    {
      m_log.info("parameter =" + key + " value=" + value);
    }
    if (key.equals("event"))
    {
      _event = value;
      if (m_log.isInfoEnabled())
      {
        m_log.info("Event parameter found: value=" + _event);
      }
    }
    else
    if (key.equals("size"))
    {
      _size = value;
    }
    else
    if (key.equals("value"))
    {
      _value = value;
    }
    else
    if (key.equals("source"))
    {
      _source = value;
    }
    else
    if (key.equals("state"))
    {
      _state = value;
    }
  }
  Map properties = pageInfo.getProperties();
  Hashtable prop_table = new Hashtable(properties);
  p_enum = prop_table.keys();
  while (p_enum.hasMoreElements())
  {
    String key = (String) p_enum.nextElement();
    String value = (String) prop_table.get(key);
    if (m_log.isInfoEnabled())
    {
      m_log.info("property =" + key + " value=" + value);
    }
  }
  NLSUtil.getBundle(oracle.sysman.resources.health.HealthResourceBundle.class.getName(), request);
  Statement stmt = null;
  ResultSet results = null;
  Vector omsNameVector = new Vector();
  String omsNames[] = new String[0];
  String imageNames[] = new String[0];
  try
  {
    stmt = (connection.createStatement());
    // DISTINCT with the IS NOT NULL filter yields each non-null host URL once; empty strings are
    // still filtered out in the loop below.
    results = stmt.executeQuery(
"SELECT DISTINCT host_url FROM mgmt_oms_parameters where name='TIMESTAMP'  AND host_url IS NOT NULL " );
    if (results != null)
    {
      while (results.next())
      {
        String omsName = results.getString(1);
        if ((omsName != null) && (omsName.length() > 0))
        {
          omsNameVector.addElement(omsName);
        }
        if (m_log.isInfoEnabled())
        {
          m_log.info("oms name=" + omsName);
        }
      }
    }
  }
  catch (Exception e)
  {
    m_log.error(e.getMessage(), e);
    // After a failure, the names collected so far are still charted; if none were read, the arrays
    // below have length zero and no chart is built.
    errorMessage = e.getMessage();
  }
  finally
  {
    if (stmt != null)
    {
      JDBCUtil.close(stmt, results);
    }
  }
  // The arrays are sized only after the query, so oname, imagedestination and loaderChartData all
  // have the same length and index i refers to the same host URL in each.
  omsNames = new String[omsNameVector.size()];
  imageNames = new String[omsNames.length];
  omsNameVector.copyInto(omsNames);
  SimpleChartDataSource chartData[] = new SimpleChartDataSource[omsNames.length];
  for (int i = 0; i < omsNames.length; i++)
  {
    // Each chart data source is built using the same open connection, one call per host URL, in
    // the order the query returned them.
    chartData[i] = HealthImageFactory.getLoaderBacklog(connection, request, omsNames[i]);
  }
  request.setAttribute("oname", omsNames);
  request.setAttribute("imagedestination", imageNames);
  String XAxisMax = NLSUtil.getFormattedDate(servletContext, request, new java.util.Date());
  // The minimum is 24 * 60 * 60 * 1000 = 86,400,000 ms before now, so the axis labels span the
  // last day and end at the current time.
  String XAxisMin = NLSUtil.getFormattedDate(servletContext, request, new java.util.Date((new java.util.Date().getTime() - (24 * 60 * 60 * 1000))));
  request.setAttribute("loaderChartData", chartData);
  request.setAttribute("loaderXAxisMin", XAxisMin);
  request.setAttribute("loaderXAxisMax", XAxisMax);
  String refreshBase = EMServletUtil.getConsoleServletPath(servletContext) + '/' + "health/healthLoaderDetails";
  ArrayMap _context = new ArrayMap(1);
  _context.put("event", "Refresh");
  // The refresh link sends event=Refresh back to health/healthLoaderDetails; the first map
  // argument is passed as null here.
  request.setAttribute("refreshDestination", PageUtil.getDestination(refreshBase, (ArrayMap) null, _context));
  Date date = new Date();
  request.setAttribute("timestamp", NLSUtil.getFormattedDate(servletContext, request, date));
}
}
