/*
 * Builds the data for the metric errors tab of a system health page: a table of current metric
 * collection errors with links to each target and to each error's message page. The constructor
 * only stores the request and properties, while getData does the work: it reads and logs the query
 * parameters and page properties, then queries targets, metrics and current metric errors. Each
 * result row becomes a seven-string array with localized labels and drill-down URLs, and then a
 * MapDataObject row. The rows, the five column headers, a refresh destination and a formatted
 * timestamp are published as request attributes, with a single NO_ERRORS placeholder row when
 * nothing is found.
 */
package oracle.sysman.eml.health.data;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.cabo.MapDataObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.health.HealthConstants;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This class provides the health metric error information
 * on the system health page
 */
public class HealthMetricErrorBeanInfo extends SystemHealthBeanBase
  implements Constants, HealthConstants
{

  /**
   * Metric error table label
   */
  private String metricErrorTableLabel =
    "";
  /**
   * One log4j category is shared by all instances; every query parameter, property and added row
   * is logged at info level.
   */
  private static final Category m_log =
    Category.getInstance(
    HealthMetricErrorBeanInfo.class);      

  /**
   * Constructor for the HealthMetricErrorBeanInfo object.
   * @param req   The Http request
   * @param properties   The map
   */
  public HealthMetricErrorBeanInfo(HttpServletRequest req,
        Map         properties)
  {
    super();

    m_log.info("Entry");
    NLSUtil.getBundle(oracle.sysman.resources.health.HealthResourceBundle.class
                              .getName(), req);

    // These are inherited fields; getData receives its own request and does not read them.
    m_request    = req;
    m_properties = properties;
  }



  /**
   * Obtains the data
   * @param req   The HTTP request
   * @param ctx   The servlet context
   * @param conn  The database connection
   * @param pInfo The PageInfo
   */
  @SuppressWarnings("oracle.jdevimpl.deadcodedetection.UnusedLocalVariable")
  public void getData(HttpServletRequest req,
                      ServletContext     ctx,
                      Connection         conn,
                      PageInfo           pInfo)
  {

    // Supplies the per-type URL generators that build each target's home-page link further down.
    IntegrationManager integrationMgr = IntegrationManager.getInstance(ctx);
    //this section gives me parameters & places them in a hashtable
    String       parameter = null;
    String       value     = null;
    Map          map       = pInfo.getQueryParams();
    // A Hashtable copy rejects null keys and values, so a null entry in the query map makes this
    // constructor throw.
    Hashtable    table     = new Hashtable(map);
    String       eventParameter = null;
    String       valueParameter = null;
    String       sourceParameter = null;
    String       stateParameter = null;
    String       sizeParameter = null;
    ListDataObjectList    dataTableHeader         = new ListDataObjectList();    
    ListDataObjectList    dataTableRowsObjectList = new ListDataObjectList();    
    Enumeration  enu    =table.keys();
    // The errors tab is recorded on the session as well as on the instance, so it outlives this
    // request.
    faintTab=ERRORS_TAB;
    req.getSession().setAttribute("faintTab",faintTab);
    // Each key is compared with a fixed set of names, and its value is cast to String, so a
    // non-String value throws ClassCastException; keys not in the set are only logged.
    while (enu.hasMoreElements())
    {
      parameter = (String)enu.nextElement();
      value     = (String)table.get(parameter);
      m_log.info("parameter =" + parameter + " value="+value);
      if (parameter.equals("event"))
      {
        eventParameter= value;
        m_log.info("Event parameter found: value=" + value);
      }
        else if (parameter.equals("size"))
        {
          sizeParameter= value;
        }        
        else if (parameter.equals("value"))
        {
          valueParameter= value;
        }        
        else if (parameter.equals("source"))
        {
          sourceParameter= value;
        }        
        else if (parameter.equals("state"))
        {
         stateParameter= value;
        }        
    }

    //This section logs properties
    Map       properties   = pInfo.getProperties();
    // Properties are copied only so they can be logged; nothing else reads this table.
    Hashtable propertyTable= new Hashtable(properties);
    Enumeration   e = propertyTable.keys();
    while (e.hasMoreElements())
    {
      parameter = (String)e.nextElement();
      value     = (String)propertyTable.get(parameter);
      m_log.info("property =" + parameter + " value="+value);
    }    
    
    //Create destination to return to healthMetricError page after drilldown
    String metricErrorUrl = 
      EMServletUtil.getConsoleServletPath(ctx) + "/" + "health/healthMetricError";

    ResourceBundle res = 
      NLSUtil.getBundle(oracle.sysman.resources.health.HealthResourceBundle.class
                                .getName(), req);
    
    // The label comes from the health resource bundle, so it follows the request's locale.
    this.metricErrorTableLabel =
      res.getString("HOME_ERROR_LABEL");
  
    OraclePreparedStatement ps     = null;
    ResultSet       rs     = null;
    Vector    errorVector = new Vector();
    String[][] errorData;

    // Blank category props on a metric act as wildcards, so a metric matches a target when each
    // prop is equal or ' ', and only targets returned by mgmt_admin_data.get_related_targets() are
    // listed; result columns are target_name, target_type, display_name, type_display_name,
    // metric_name, metric_label, timestamp, message, nlsid.
    String sql = "SELECT a.target_name as display_name, a.target_type, a.display_name,   a.type_display_name, b.metric_name,   b.metric_label,   c.collection_timestamp, c.metric_error_message,   b.metric_label_nlsid "+
                 "  FROM mgmt_targets a,     mgmt_metrics b,     mgmt_current_metric_errors c "+
                 "  WHERE c.target_guid=a.target_guid AND     c.metric_guid=b.metric_guid AND "+
                 "    c.metric_error_message IS NOT NULL AND     "+
                 "    (b.category_prop_1 = a.category_prop_1 OR b.category_prop_1 = ' ') AND     "+
                 "    (b.category_prop_2 = a.category_prop_2 OR b.category_prop_2 = ' ') AND     "+
                 "    (b.category_prop_3 = a.category_prop_3 OR b.category_prop_3 = ' ') AND     "+
                 "    (b.category_prop_4 = a.category_prop_4 OR b.category_prop_4 = ' ') AND     "+
                 "    (b.category_prop_5 = a.category_prop_5 OR b.category_prop_5 = ' ') AND     "+
                 "    a.target_guid IN     "+
                 "    (SELECT * FROM TABLE        (CAST(mgmt_admin_data.get_related_targets() AS MGMT_USER_GUID_ARRAY))) ";


    try
    {
      // The statement has no bind variables, so clearing parameters has no effect on the query.
      ps = (OraclePreparedStatement)conn.prepareStatement(sql);
      ps.clearParameters();
      rs    = ps.executeQuery();
      errorVector = new Vector();
      if(rs != null)
      {
      while (rs.next())
	      {
            String targetName        = rs.getString(1);
            String targetType        = rs.getString(2);
            String targetTypelabel   = rs.getString(3);
            String targetdisplayName = rs.getString(4);
            String metricName        = rs.getString(5);
            String metriclabel       = rs.getString(6);
            Timestamp collTime       = rs.getTimestamp(7);
            // A null collection timestamp throws here, which ends the loop in the catch block
            // while rows already added stay in errorVector.
            java.util.Date collDate  = new java.util.Date(collTime.getTime());
            String collTimeString    = NLSUtil.getFormattedDate(ctx, req, collDate);
            String errorMessage      = rs.getString(8);
            String targetNameDest    = null;

            // The nlsid column is looked up by name; it resolves to the ninth column.
            int loc = rs.findColumn("metric_label_nlsid");
            String metric_label_nlsid = rs.getString(loc);    

            // When a localized type label exists it replaces the type_display_name value;
            // otherwise that value is kept.
            String localizedTargetLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(req,targetType);
            targetdisplayName =  localizedTargetLabel != null ? localizedTargetLabel : targetdisplayName;

            metriclabel    = TargetMetricUtil.getLocalizedLabel(req,targetType,metriclabel,metric_label_nlsid);
           
            ArrayMap targetNameParams  =  new ArrayMap(1);
            targetNameParams.put("event","doLoad");
            Map targetParams = new HashMap(3);
            targetParams.put("target",targetName);
            targetParams.put("type",targetType);
            targetParams.put("returnUrl",metricErrorUrl);
            // Repository targets (oracle_emrep) get no home link, so targetNameDest stays null and
            // the table later shows their name without a link; the returnUrl brings the user back
            // to this page after drill-down.
            if (!targetType.equals("oracle_emrep"))
              targetNameDest = (integrationMgr.getTargetURLGenerator(targetType)).getURL(ctx,req,targetParams);
            
            // The message link carries the localized metric label, not the internal metric_name.
            ArrayMap params   = new ArrayMap(1);
            params.put("target", targetName);
            params.put("type", targetType);
            params.put("metric",metriclabel);

            String destination = PageUtil.getDestination(EMServletUtil.getConsoleServletPath(ctx) + "/" +
                                                         "monitoring/metricErrorMessage",params,null);
            // Element order matters: the loop below reads indexes 0 to 6 by position.
            String[] row =
                    {
                        targetTypelabel,
                        targetdisplayName,
                        metriclabel,
                        collTimeString,
                        errorMessage,
                        targetNameDest,
                        destination
                    };

            errorVector.addElement(row);      
            m_log.info("Added: "+targetTypelabel+" "+targetdisplayName+" "+metriclabel+" "+collTimeString+" "+errorMessage+" "+targetNameDest+" "+destination);
          }
        }
              m_log.info("added "+errorVector.size()+" rows to errorVector ");
      }
    catch ( Exception ex )
    {
      // Any failure is logged and its message stored in the inherited errorMessage field; the page
      // is still built from whatever rows were gathered.
      m_log.error( ex.getMessage(), ex );
      errorMessage    = ex.getMessage();
    }
    finally
    {
        // A statement that was never prepared leaves ps null, so there is nothing to close.
        if (ps != null)
          JDBCUtil.close(ps, rs);
    }

    // copyInto replaces each row reference with the seven-element array from the vector, so with
    // two errors errorData has length 2 and errorData[0].length is 7.
    errorData = new String[errorVector.size()][9];
    errorVector.copyInto(errorData);    

    // Five header keys are fetched, METRIC_ERRORS_HEADER_1 through METRIC_ERRORS_HEADER_5, one for
    // each visible column from targetName to message.
    for(int i =0;i<5 ;i++)
    {
      MapDataObject header = new MapDataObject();
      header.put(oracle.cabo.ui.UIConstants.TEXT_ATTR.getAttributeName(), res.getString("METRIC_ERRORS_HEADER_"+new Integer(i+1).toString()));
      dataTableHeader.addItem(header);
    }

          // errorData is never null here, so only the row count chooses between real rows and the
          // placeholder.
          if((errorData)!=null && (errorData.length>0))
          {
            for(int i=0; i<errorData.length; i++)
            {
              MapDataObject row = new MapDataObject();
              row.put("targetName",errorData[i][0]);
              row.put("targetType",errorData[i][1]);
              row.put("metric",errorData[i][2]);
              row.put("timestamp",errorData[i][3]);
              row.put("message",errorData[i][4]);
              // A link is attached only when both the shown text and its URL are non-empty; a
              // repository row, whose URL is null, gets no targetNamedestination.
              if (errorData[i][0]!=null && errorData[i][0].length()>0 && errorData[i][5]!=null && errorData[i][5].length()>0)
                row.put("targetNamedestination",errorData[i][5]);
              // The message link likewise needs both a non-empty message and a non-empty
              // destination.
              if (errorData[i][4]!=null && errorData[i][4].length()>0 && errorData[i][6]!=null && errorData[i][6].length()>0)
                row.put("messagedestination",errorData[i][6]);
              dataTableRowsObjectList.addItem(row);
            }
          }
          else
          {
            String[][]  dummyData    = new String [0][7];
            // The placeholder row puts the NO_ERRORS text in the first column and blanks
            // elsewhere, so the table shows one explanatory line instead of being empty.
            MapDataObject row = new MapDataObject();
            row.put("targetName",res.getString("NO_ERRORS"));
            row.put("targetType","");
            row.put("metric","");
            row.put("timestamp","");
            row.put("message","");
            dataTableRowsObjectList.addItem(row);
          }
    // These attribute names are what the page reads for the table body and its headers.
    req.setAttribute("metricErrorTableData",dataTableRowsObjectList);
    req.setAttribute("metricErrorTableHeaderData",dataTableHeader);
    String refreshAction =
    EMServletUtil.getConsoleServletPath(ctx) + "/" + 
     "health/healthMetricError";
    // The refresh link points back to this page with event=Refresh and no other parameters.
    ArrayMap refreshEvent = new ArrayMap(1);
    ArrayMap refreshMap = new ArrayMap(0);
    refreshEvent.put("event","Refresh");
    req.setAttribute("refreshDestination",PageUtil
                         .getDestination(refreshAction, refreshMap, refreshEvent));

    // The time shown is when this data was built, formatted for the request's locale.
    req.setAttribute("timestamp", NLSUtil.getFormattedDate(ctx,req,new java.util.Date()));
  }
}
