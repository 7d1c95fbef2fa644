/*
 * Builds the deleted-targets table for a system health page. The constructor sets the inherited
 * header from the resource bundle and stores the request and properties. getData records the
 * overview tab in the session and queries deleted targets, outer-joined to their agent target and
 * ordered by delete request time. It formats the three timestamps for the request's locale and
 * builds an agent page link per row. It then publishes the row list, the six column headers, a
 * refresh destination and a rendering timestamp as request attributes. A failed query leaves an
 * error message in the inherited errorMessage, and an empty result yields one placeholder row.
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

public class HealthDeletedTargets
  extends SystemHealthBeanBase
  implements Constants, HealthConstants
{
  /**
   * The Class object comes from loadClass and is cached in the static field below, which has no
   * initializer and so keeps the value assigned here.
   */
  private static final Category m_log = Category.getInstance(
    (HealthDeletedTargets.healthDeletedTargetsClass == null ?
     (HealthDeletedTargets.healthDeletedTargetsClass = 
      loadClass(
       "oracle.sysman.eml.health.data.HealthDeletedTargets")) :
     HealthDeletedTargets.healthDeletedTargetsClass));
  private String deletedTargetTableLabel = "";
  /**
   * Holds one String[7] per result row: name, type, EMD URL, three formatted times and the agent
   * destination, which may be null. getData replaces it on each call.
   */
  private Vector targetVector = new Vector();
  static Class
    healthDeletedTargetsClass;
  static Class
    healthResourceBundleClass;

  /**
   * Constructor for HealthDeletedTargets.
   */
  public HealthDeletedTargets(HttpServletRequest request,
                              Map properties)
  {
    if (m_log.isInfoEnabled())
    {
      m_log.info("Entry");
    }
    ResourceBundle nlsrb =
      oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(
        (healthResourceBundleClass == null ?
         (healthResourceBundleClass = 
          loadClass(
           "oracle.sysman.resources.health.HealthResourceBundle")) :
         healthResourceBundleClass).getName(),
        request);
    // header is an inherited field; this constructor also pulls the bundle itself.
    header = nlsrb.getString("DELETED_TARGETS_LABEL");
    m_request = request;
    m_properties = properties;
  }

  /**
   * Populate the deleted targets table
   * 
   * @param request
   * @param context
   * @param connection
   * @param pageInfo
   */
  public void getData(HttpServletRequest request,
                      ServletContext context,
                      Connection connection,
                      PageInfo pageInfo)
  {

    Map queryParams = pageInfo.getQueryParams();
    Hashtable hash = new Hashtable(queryParams);
    ListDataObjectList listDataObjectList =
      new ListDataObjectList();
    ListDataObjectList listDataObjectListHeader =
      new ListDataObjectList();
    Enumeration keys = hash.keys();
    String parameter;
    String size = "";
    String value = "";
    String source = "";
    String state = "";
    String event = "";
    int detailRowID = 1;
    int pageSize = 0;
    // Stored both on the bean and in the session under "faintTab".
    faintTab = OVERVIEW_TAB;
    request.getSession().setAttribute("faintTab", faintTab);
    ResourceBundle nlsrb =
      oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(
        (healthResourceBundleClass == null ?
         (healthResourceBundleClass = 
          loadClass(
           "oracle.sysman.resources.health.HealthResourceBundle")) :
         healthResourceBundleClass).getName(),
        request);
    // Substituted for null timestamps: a missing completion time shows NOT_COMPLETED, and a
    // missing request or update time shows METRIC_NOT_AVAILABLE.
    String metricNotAvailable =
      nlsrb.getString("METRIC_NOT_AVAILABLE");
    String notCompleted = nlsrb.getString("NOT_COMPLETED");
    Connection conn = null;
    OraclePreparedStatement ps = null;
    ResultSet rs = null;
    if (m_log.isInfoEnabled())
    {
      m_log.info("Enter");
    }
    // Populate the local variables with data from request
    while (keys.hasMoreElements())
    {
      parameter = (String) keys.nextElement();
      // The cast expects every query value to be a String; a String[] value would throw
      // ClassCastException here.
      String valueParm = (String) hash.get(parameter);
      if (m_log.isInfoEnabled())
      {
        m_log.info("parameter =" + parameter +
          " value=" + valueParm);
      }
      if (parameter.equals("event"))
      {
        // Provides a way to know what event posted the request
        if (m_log.isInfoEnabled())
        {
          m_log.info("Event parameter found: value=" + valueParm);
        }
        event = valueParm;
      }
      else if (parameter.equals("size"))
      {
        size = valueParm;
      }
      else if (parameter.equals("value"))
      {
        value = valueParm;
      }
      else if (parameter.equals("source"))
      {
        source = valueParm;
      }
      else if (parameter.equals("state"))
      {
        state = valueParm;
      }
    } // end while
    // Process properties
    Map properties = pageInfo.getProperties();
    // Property entries are only enumerated and logged.
    Hashtable propHash = new Hashtable(properties);
    Enumeration propKeys = propHash.keys();
    String propParam;
    while (propKeys.hasMoreElements())
    {
      propParam = (String) propKeys.nextElement();
      String propValue = (String) propHash.get(propParam);
      if (m_log.isInfoEnabled())
      {
        m_log.info("property =" + propParam +
          " value=" + propValue);
      }
    }
    deletedTargetTableLabel = nlsrb.getString("DELETED_TARGETS_LABEL");
    OraclePreparedStatement statement = null;
    ResultSet mapResult = null;
    // The (+) marks make b optional. Each deleted target is kept even when no 'oracle_emd' target
    // shares its emd_url, and NVL then returns 'Unknown' as the agent name.
    String query =
      " SELECT a.target_name, " +
      "  a.target_type, " +
      "  a.emd_url, " +
      "  a.delete_request_time, " +
      "  a.delete_complete_time, " +
      "  a.last_updated_time, "	+
      "   NVL(b.target_name,'Unknown') "+ 
      "FROM mgmt_targets_delete a, " +
      "  mgmt_targets b " +
      "WHERE b.target_type(+) = 'oracle_emd'" +
      "AND a.emd_url = b.emd_url(+) " +
      "ORDER BY delete_request_time asc";
    try
    {
      statement =
        (OraclePreparedStatement) connection
          .prepareStatement (query);

      mapResult = statement.executeQuery();
      // A fresh Vector each call, so rows from an earlier call on the same bean do not carry over.
      targetVector = new Vector();
      if (mapResult != null)
      {
        String targetName;
        String targetType;
        String emdUrl;
        Timestamp requestTime;
        String requestTimeString;
        Timestamp completeTime;
        String completeTimeString;
        Timestamp lastUpdateTime;
        String updateTimeString;
        String agentName;
        String agentDestination;

        while (mapResult.next())
        {
          targetName = mapResult.getString(1) ;
          targetType = mapResult.getString(2) ;
          emdUrl = mapResult.getString(3) ;
          requestTime = mapResult.getTimestamp(4);
          completeTime = mapResult.getTimestamp(5);
          lastUpdateTime = mapResult.getTimestamp(6);
          agentName = mapResult.getString(7);
          if (requestTime != null)
            requestTimeString = 
                NLSUtil.getFormattedDate(context, request,
                  new Date(requestTime.getTime()));
          else
            requestTimeString=metricNotAvailable;
          if (completeTime != null)
            completeTimeString = 
                NLSUtil.getFormattedDate(context, request,
                  new Date(completeTime.getTime()));
          else
            completeTimeString=notCompleted;
          if (lastUpdateTime != null)
            updateTimeString = 
                NLSUtil.getFormattedDate(context, request,
                  new Date(lastUpdateTime.getTime()));
          else
            updateTimeString=metricNotAvailable;

          // Because of the NVL, agentName is 'Unknown' rather than null when no agent matched, and
          // that value passes the check below and gets a link too.
          agentDestination = null;
          // Construct destination for destination icon
          if (agentName != null && agentName.trim().length() > 0)
          {
            ArrayMap blank = new ArrayMap(0);

            ArrayMap parameters = new ArrayMap(2);
            parameters.put("target", agentName);
            parameters.put("type", "oracle_emd");

            agentDestination =
              PageUtil.getDestination(EMServletUtil
                .getConsoleServletPath(context)
                + "/"
                + "admin/rep/emdConfig/emdTargetsMain", parameters, blank);

          } // end if (destination)

          targetVector.addElement(new String[]
            {
              targetName,
              targetType,
              emdUrl,
              requestTimeString,
              completeTimeString,
              updateTimeString,
              agentDestination
            });

          if (m_log.isInfoEnabled())
          {
            m_log
              .info("Added: targetName=("
                + targetName
                + ")\ntargetType=("
                + targetType
                + ")\nemdUrl=("
                + emdUrl
                + ")\nrequestTime=("
                + requestTimeString
                + ")\ncompleteTime=("
                + completeTimeString
                + ")\nupdateTime=("
                + updateTimeString
                + ")\nagentDest=("
                + agentDestination
                + ")");
          }
        }
      }
      if (m_log.isInfoEnabled())
      {
        m_log.info("added "
          + targetVector.size()
          + " rows to targetVector ");
      }
    }
    catch (Exception e)
    {
      m_log.error(e.getMessage(), e);
      errorMessage = e.getMessage();
    }
    finally
    {
      // JDBCUtil.close receives both the statement and the result set; it is skipped only when
      // prepareStatement failed.
      if (statement != null)
      {
        JDBCUtil.close(statement, mapResult);
      }
    }
    // copyInto puts each row array reference into the outer array, replacing the empty inner
    // arrays allocated here. The length equals the vector size, so it fits exactly.
    String[][] deletedTargetTableData =
      new String[targetVector.size()][7];
    targetVector.copyInto(deletedTargetTableData);
    // Headers come from DELETED_TARGETS_HEADER_1 to _6; the seventh column, the agent destination,
    // gets no header text.
    for (int i = 0; i < 6 ; i++)
    {
      MapDataObject obj = new MapDataObject();
      obj.put(
        UIConstants.TEXT_ATTR.getAttributeName(),
        nlsrb.getString("DELETED_TARGETS_HEADER_"
          + new Integer(i+1).toString()));
      listDataObjectListHeader.addItem(obj);
    }
    ListDataObjectList deletedTargetTableHeaderData =
      listDataObjectListHeader;
    // With no rows, a single row shows NO_DELETED_TARGETS in the name column, blank strings in the
    // other cells, and no emdUrldestination key.
    if (deletedTargetTableData==null || deletedTargetTableData.length==0) 
    { // set void value to force the display of one empty row
      deletedTargetTableData=new String[0][6];
      MapDataObject cObj = new MapDataObject();
      cObj.put("targetName", nlsrb.getString("NO_DELETED_TARGETS"));
      cObj.put("targetType", "");
      cObj.put("emdUrl", "");
      cObj.put("deleteReqTime", "");
      cObj.put("deleteCompleteTime", "");
      cObj.put("lastUpdateTime", "");
      listDataObjectList.addItem(cObj);
    }
    else 
    {
      // Add items to the listDataObjectList for the deleted targets table
      for (int r = 0; r < deletedTargetTableData.length; r++)
      {
        // columnIndex walks 0 to 6 in the order the rows were built, ending on the agent
        // destination.
        int columnIndex = 0;
        MapDataObject cObj = new MapDataObject();
        cObj.put("targetName", deletedTargetTableData[r][columnIndex]);
        columnIndex++;
        cObj.put("targetType", deletedTargetTableData[r][columnIndex]);
        columnIndex++;
        cObj.put("emdUrl", deletedTargetTableData[r][columnIndex]);
        columnIndex++;
        cObj.put("deleteReqTime", deletedTargetTableData[r][columnIndex]);
        columnIndex++;
        cObj.put(
          "deleteCompleteTime",
          deletedTargetTableData[r][columnIndex]);
        columnIndex++;
        cObj.put(
          "lastUpdateTime",
          deletedTargetTableData[r][columnIndex]);
        columnIndex++;
        // The destination key is set only for a non-empty link, so rows without one have no
        // emdUrldestination entry at all.
        if (deletedTargetTableData[r][columnIndex] != null &&
          deletedTargetTableData[r][columnIndex].length() > 0)
        {
          cObj.put(
            "emdUrldestination",
            deletedTargetTableData[r][columnIndex]);
        }
        listDataObjectList.addItem(cObj);
      } 
    }
    request.setAttribute("deletedTargetTableData", listDataObjectList);
    request.setAttribute("deletedTargetTableHeaderData", deletedTargetTableHeaderData);        

    // Set-up the destination for the refresh page partition
    String destPageRefresh =
      EMServletUtil.getConsoleServletPath(context)
        + "/"
        + "health/healthDeletedTargets";
    ArrayMap pageRefreshParams = new ArrayMap(1);
    ArrayMap blank2 = new ArrayMap(0);

    pageRefreshParams.put("event", "Refresh");

    /*
     * Destination URL for refreshing page partitions
     */
    request
      .setAttribute(
        "refreshDestination",
        PageUtil
        .getDestination(destPageRefresh, blank2, pageRefreshParams));

    // Marks when the page data was built, formatted for the request's locale.
    request.setAttribute("timestamp",NLSUtil.getFormattedDate(context, request, new java.util.Date()));
    
  } // end getData
  
   /**
    * Turns ClassNotFoundException into NoClassDefFoundError so it can be used inside the static
    * initializer of m_log.
    */
   static Class loadClass(String className)
  {
    try
    {
      Class c;
      return (c = Class.forName(className));
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
