/*
 * Builds the duplicate-target table for a health page. The constructor only sets the localized
 * header and stores the request and properties, while getData does the work. getData logs the
 * query parameters and page properties, then reads duplicate-target rows from the repository into
 * String[9] rows held in targetVector. Those rows become one MapDataObject per table row,
 * alongside eight localized header entries. The table data, the headers, a refresh link and a
 * formatted timestamp are set as request attributes, and the faintTab value is stored in the
 * session.
 */
package oracle.sysman.eml.health.data;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.cabo.MapDataObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.health.HealthConstants;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class HealthDupTargetBeanInfo extends SystemHealthBeanBase implements Constants, HealthConstants
{

  private static final Category m_log =
    Category.getInstance( HealthDupTargetBeanInfo.class );

  private String dupTargetTableLabel = "";
  /**
   * Holds one String[9] per result row, in the column order built in getData; it is replaced with
   * a new Vector before each read, so rows do not pile up across calls.
   */
  private Vector targetVector = new Vector();


/**
 * This is the HealthDupTargetBeanInfo Constructor
 */
public HealthDupTargetBeanInfo(
  HttpServletRequest request, Map properties)
{
  if (m_log.isInfoEnabled())
  {
    m_log.info("Entry");
  }
  header = (NLSUtil.getBundle(oracle.sysman.resources.health.HealthResourceBundle.class.getName(), request)).getString("DUP_TARGET_LABEL");
  m_request = request;
  m_properties = properties;
}


public void getData(HttpServletRequest request, ServletContext servletContext, Connection connection, PageInfo pageInfo)
{
  Map query = pageInfo.getQueryParams();
  Hashtable parameters = new Hashtable(query);
  ListDataObjectList dupTargetTableData = new ListDataObjectList();
  ListDataObjectList dupTargetTableHeaderData = new ListDataObjectList();
  Enumeration p_enum = parameters.keys();
  String _event = "";
  String _size = "";
  String _value = "";
  String _source = "";
  String _state = "";
  int _rowLength = 1;
  int _colLength = 0;
  // The overview tab is recorded in the session so that later requests in the same session can
  // read which tab applies.
  faintTab = HealthConstants.OVERVIEW_TAB;
  request.getSession().setAttribute("faintTab", faintTab);
  if (m_log.isInfoEnabled())
  {
    m_log.info("Entered DupTargetBeanInfo getData..");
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
  ResourceBundle bundle = ((ResourceBundle) NLSUtil.getBundle(oracle.sysman.resources.health.HealthResourceBundle.class.getName(), request));
  dupTargetTableLabel = bundle.getString("DUP_TARGET_LABEL");
  OraclePreparedStatement stmt = null;
  ResultSet results = null;
  try
  {
    // The outer join on target_guid keeps duplicate records whose target has no mgmt_targets row,
    // with null display names. The join to ca is an inner join, so a record is returned only when
    // its duplicate_emd_url matches the emd_url of an oracle_emd target. That agent's name comes
    // back as column 9.
    stmt = ((OraclePreparedStatement) connection.prepareStatement("SELECT d.target_name, d.target_type, t.display_name, t.type_display_name,        t.emd_url, d.duplicate_emd_url, d.detection_time, d.resolved_time,        ca.target_name   FROM mgmt_duplicate_targets d, mgmt_targets t,        mgmt_targets ca  WHERE d.target_guid = t.target_guid (+)    AND d.duplicate_emd_url = ca.emd_url    AND ca.target_type = 'oracle_emd'  ORDER BY d.duplicate_emd_url, d.target_name, d.target_type" ));
    results = stmt.executeQuery();
    targetVector = new Vector();
    if (results != null)
    {
      while (results.next())
      {
        String targetName = results.getString(1);
        String targetType = results.getString(2);
        String displayName = results.getString(3);
        String typeDisplayName = results.getString(4);
        String emdUrl = results.getString(5);
        String duplicateEmdUrl = results.getString(6);
        Timestamp detectedTime = results.getTimestamp(7);
        Timestamp resolvedTime = results.getTimestamp(8);
        String monitoringAgent = results.getString(9);
        // A null detection time throws here, and the catch below ends the loop; rows added before
        // it are still shown. A null resolved time only leaves an empty string.
        String detectedTimeStr = NLSUtil.getFormattedDate(servletContext, request, new java.util.Date((detectedTime.getTime())));
        String resolvedTimeStr = "";
        if (resolvedTime != null)
        {
          resolvedTimeStr = NLSUtil.getFormattedDate(servletContext, request, new java.util.Date((resolvedTime.getTime())));
        }
        String conflictingAgentLink = null;
        // The link opens the agent targets page for the agent found through the join, passing
        // target set to that agent's name and type set to oracle_emd. It stays null when the
        // duplicate URL is blank.
        if ((duplicateEmdUrl != null) && (duplicateEmdUrl.trim().length() > 0))
        {
          ArrayMap _parameters = new ArrayMap(0);
          ArrayMap _context = new ArrayMap(2);
          _context.put("target", monitoringAgent);
          String destinationBase = EMServletUtil.getConsoleServletPath(servletContext) + '/' + "admin/rep/emdConfig/emdTargetsMain";
          _context.put("type", "oracle_emd");
          conflictingAgentLink = PageUtil.getDestination(destinationBase, _context, _parameters);
        }
        // Index order is 0 name, 1 type, 2 display name, 3 type display name, 4 emd_url, 5
        // duplicate URL, 6 link, 7 detected time and 8 resolved time. The mapping loop below reads
        // by this position.
        targetVector.addElement(new String[] {
          targetName,
          targetType,
          displayName,
          typeDisplayName,
          emdUrl,
          duplicateEmdUrl,
          conflictingAgentLink,
          detectedTimeStr,
          resolvedTimeStr });
        if (m_log.isInfoEnabled())
        {
          m_log.info("Added: (" + targetName + ")(" + targetType + ")(" + displayName + ")(" + typeDisplayName + ")(" + emdUrl + ")(" + duplicateEmdUrl + ")(" + conflictingAgentLink + ")(" + detectedTimeStr + ")(" + resolvedTimeStr + ")");
        }
      }
    }
    if (m_log.isInfoEnabled())
    {
      m_log.info("added " + targetVector.size() + " rows to targetVector ");
    }
  }
  catch (Exception e)
  {
    m_log.error(e.getMessage(), e);
    // The message is kept in the inherited errorMessage field, and the method goes on to build the
    // table from whatever rows were collected.
    errorMessage = e.getMessage();
  }
  finally
  {
    if (stmt != null)
    {
      JDBCUtil.close(stmt, results);
    }
  }
  // copyInto needs an array at least as long as the vector; each slot then points to the stored
  // String[9] row.
  String tempArray[][] = new String[targetVector.size()][9];
  targetVector.copyInto(tempArray);
  // Only eight headers are built because the link at index 6 has no column of its own. For
  // example, i = 0 reads the key DUP_TARGET_HEADER_1.
  for (int i = 0; i < 8; i++)
  {
    MapDataObject headerMapEntry = new MapDataObject();
    headerMapEntry.put(UIConstants.TEXT_ATTR.getAttributeName(), bundle.getString("DUP_TARGET_HEADER_" + new Integer(i+1).toString()));
    dupTargetTableHeaderData.addItem(headerMapEntry);
  }
  dupTargetTableHeaderData =  dupTargetTableHeaderData;
  if ((tempArray != null) && (tempArray.length > 0))
  {
    for (int k = 0; k < tempArray.length; k++)
    {
      MapDataObject innerMap = new MapDataObject();
      int arrayPos = 0;
      innerMap.put("targetName", tempArray[k][arrayPos]);
      arrayPos++;
      innerMap.put("targetType", tempArray[k][arrayPos]);
      arrayPos++;
      innerMap.put("displayName", tempArray[k][arrayPos]);
      arrayPos++;
      innerMap.put("displayType", tempArray[k][arrayPos]);
      arrayPos++;
      // The monitoringAgent key receives the target's own emd_url from index 4, and
      // conflictingAgent receives the duplicate URL from index 5.
      innerMap.put("monitoringAgent", tempArray[k][arrayPos]);
      arrayPos++;
      innerMap.put("conflictingAgent", tempArray[k][arrayPos]);
      arrayPos++;
      // The destination key is set only when a link was built, so rows with a blank duplicate URL
      // have no conflictingAgentdestination entry.
      if ((tempArray[k][arrayPos] != null) && (tempArray[k][arrayPos].length() > 0))
      {
        innerMap.put("conflictingAgentdestination", tempArray[k][arrayPos]);
      }
      arrayPos++;
      innerMap.put("detectedTime", tempArray[k][arrayPos]);
      arrayPos++;
      innerMap.put("resolvedTime", tempArray[k][arrayPos]);
      arrayPos++;
      dupTargetTableData.addItem(innerMap);
    }
  }
  else
  {
    String NO_ROWS_STRING_ARRAY[][] = new String[0][8];
    // With no rows, whether from an empty result or a failed query, the table still gets a single
    // row whose first cell shows the NO_ERRORS text and whose other cells are empty.
    MapDataObject innerMap = new MapDataObject();
    innerMap.put("targetName", bundle.getString("NO_ERRORS"));
    innerMap.put("targetType", "");
    innerMap.put("displayName", "");
    innerMap.put("displayType", "");
    innerMap.put("monitoringAgent", "");
    innerMap.put("conflictingAgent", "");
    innerMap.put("detectedTime", "");
    innerMap.put("resolvedTime", "");
    dupTargetTableData.addItem(innerMap);
  }
  request.setAttribute("dupTargetTableData", dupTargetTableData);
  request.setAttribute("dupTargetTableHeaderData", dupTargetTableHeaderData);
  String refreshBase = EMServletUtil.getConsoleServletPath(servletContext) + '/' + "health/healthDupTarget";
  ArrayMap _context = new ArrayMap(1);
  ArrayMap _parameters = new ArrayMap(0);
  // The refresh link sends event=Refresh back to the health/healthDupTarget page.
  _context.put("event", "Refresh");
  request.setAttribute("refreshDestination", PageUtil.getDestination(refreshBase, _parameters, _context));
  Date date = new Date();
  request.setAttribute("timestamp", NLSUtil.getFormattedDate(servletContext, request, date));
}


}
