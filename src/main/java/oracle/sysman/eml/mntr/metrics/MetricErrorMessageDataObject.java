/*
 * Backs the metric error details page. doLoad checks that the page carries target, type and metric
 * properties. If any is missing, it routes to an "error" page that shows the validation messages;
 * otherwise it sets the help topic and decodes the properties before the page is shown. When the
 * page renders, getMetricErrorMessageData reads those properties plus collName and queries the
 * repository for the newest current error of that target, metric and collection. It returns a
 * DictionaryData whose "node" entry is "okNode" with the error fields filled in, or "errNode" with
 * an "errMsg" text.
 */
package oracle.sysman.eml.mntr.metrics;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * MetricErrorMessageDataObject.
 * <p>
 * This class provides data for the metric error message page
 * as well as manipulates certain MetricErrorMessage Page properties
 */

public class MetricErrorMessageDataObject implements Constants
{
  // DEFINE A LOGGING CATEGORY FOR THIS CLASS
  private static final Category m_log = 
        Category.getInstance(MetricErrorMessageDataObject.class);

  /**
   * Page load handler. It returns either an event result for a new "error" page or one that stays
   * on the current page.
   */
  public static EventResult doLoad(BajaContext bjAppContext,
                                   Page page,
                                   PageEvent pageEvent) 
  {
    EventResult evResult = null;
    
    if(m_log.isDebugEnabled())
    {
      m_log.debug("In MetricErrorMessageDataObject.doLoad");    
      m_log.debug("Page name: " + page.getName());      
    }

    String[] requiredProps = {"target", 
                              "type", 
                              "metric"};
 
    // Collects the messages that PageUtil.checkParams produces for missing properties, so the
    // error page can show them through its data provider.
    MessageData dObj = new MessageData();    
    
    boolean error = PageUtil.checkParams(page, requiredProps, dObj); 
    
    if(error)
    {
      m_log.error("Error occured in initial message page " + 
                  "property validation ");     
      Page destPage = new Page("error");
      UIEventResult res = new UIEventResult(destPage); 
      res.setDataProvider(dObj.toDataProvider());     
      evResult = res;
    }
    else
    {
        // Help and property decoding run only after all three required properties are known to be
        // present.
        setupHelp(bjAppContext, page);
        if(m_log.isDebugEnabled())
        {
          m_log.debug("No error occured in initial message page property " + 
                      "validation ");                
        }
        PageUtil.decodePageProperties(page);
        evResult = new EventResult(page);
    }     

    return evResult;
  }

  // source of data
  public static DataObject getMetricErrorMessageData(RenderingContext rc, 
                                                String theTargetName,
                                                String theTargetType)
  {
    BajaRenderingContext.getBajaContext(rc);
    BajaRenderingContext.getPage(rc);    

    // Target, type, metric and collection are taken from the current page's properties inside
    // getMetricErrorMessageDetails, not from this method's arguments.
    DictionaryData dData = getMetricErrorMessageDetails(rc);
    
    return dData;
  }
  
 /**
  * setupHelp
  * <p>
  * This method is called to set the relevant help for this particular
  * page.  Obviously if new pages are created, and they need their own 
  * topic, it has to be handled here.
  * <p>
  */
  private static void setupHelp(BajaContext bjAppContext, Page page)
  {    
    // use default help
    String helpTopic = "";
    
    // These are the individual pages
    String pageToCheck = page.getName();
    
    if(m_log.isDebugEnabled())
    {      
      m_log.debug("setting help for page: " + pageToCheck);
    }
    
    // Only this page name gets a dedicated help topic; any other page keeps the default set above.
    if (pageToCheck.equals("monitoring/metricErrorMessage"))
    {
      helpTopic = "alert_cs_error_details_page";
    }
    
    Help.setHelpTopic(bjAppContext, helpTopic);
  }
  
  /**
   * Runs the error details query and maps its newest row into the dictionary the page renders.
   * Every outcome, including a SQL failure, yields a dictionary with a "node" entry rather than an
   * exception.
   */
  private static DictionaryData 
  getMetricErrorMessageDetails(RenderingContext rc)
  {
    Page page = BajaRenderingContext.getPage(rc);
    BajaContext bjAppContext = BajaRenderingContext.getBajaContext(rc);
    HttpServletRequest request = bjAppContext.getServletRequest();
    ResourceBundle genResLoader = 
                NLSUtil.getBundle(MntrResourceBundle.class.getName(), 
                                  request); 

    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    String metricName = page.getProperty("metric");    
    // collName is not among doLoad's required properties, but it is bound into the query, so the
    // error row must belong to exactly this collection.
    String collName = page.getProperty("collName");
                                                                                                      
    DictionaryData dData = new DictionaryData();     
    
    ConnectionService connServ = null;      
    Connection conn = null;    
    PreparedStatement prepStmt = null;    
    ResultSet rset = null;
    
    // Setup the Connection Service from the BajaContext
    connServ = (ConnectionService)ServiceUtil.getService(bjAppContext,
                                        ConnectionService.class.getName());        

    try                                                
    {      
      // Get the connection for this request
      conn = connServ.getConnection(bjAppContext.getServletRequest());                                                 
      
      // collect the metric details and error info for this target-metric 
      prepStmt = conn.prepareStatement("SELECT tgt.target_name, tgt.target_type, tgt.type_display_name, met.metric_name,     met.metric_label, met.metric_label_nlsid, err.coll_name, err.collection_timestamp,     err.metric_error_message, err.metric_error_type FROM mgmt_targets tgt, mgmt_metrics met, mgmt_current_metric_errors err WHERE tgt.target_name = ? AND tgt.target_type = ?   AND met.target_type = tgt.target_type   AND met.metric_name = ? and metric_column = ' '   AND met.type_meta_ver = tgt.type_meta_ver  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ')  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ')  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ')  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ')  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')  AND err.target_guid = tgt.target_guid   AND err.metric_guid = met.metric_guid   AND err.coll_name = ?  AND err.metric_error_message IS NOT NULL ORDER BY err.collection_timestamp DESC");  
      
      // bind params to stmt
      prepStmt.setString(1, targetName);
      prepStmt.setString(2, targetType);    
      prepStmt.setString(3, metricName);
      prepStmt.setString(4, collName);
      
      // The query keeps only the metric row with a blank metric_column. A blank category property
      // on the metric matches any target value, the error message must be non-null, and rows come
      // newest collection first.
      rset = prepStmt.executeQuery();
      
      // find columns in result set
      int tgt_name_col = rset.findColumn("target_name");
      int tgt_type_col = rset.findColumn("target_type");
      int typ_disp_col = rset.findColumn("type_display_name");
      int met_name_col = rset.findColumn("metric_name");
      int met_labl_col = rset.findColumn("metric_label");
      int met_labl_nlsid_col = rset.findColumn("metric_label_nlsid");
      int coll_name_col = rset.findColumn("coll_name");
      int coll_ts_col = rset.findColumn("collection_timestamp");
      int met_error_col = rset.findColumn("metric_error_message");       
      int met_error_type_col = rset.findColumn("metric_error_type");   
                                       
      // No row means no current error for this target, metric and collection, and the page then
      // shows the not-found message.
      if (rset == null || !rset.next())
      {
        dData.put("node", "errNode");
        dData.put("errMsg",
           genResLoader.getString("NO_METRIC_DATA_FOUND_MSG"));
      }
      else
      {
        // Only the first, most recent row is read; older errors for the same collection are
        // ignored.
        String tgtName = rset.getString(tgt_name_col);
        String tgtType = rset.getString(tgt_type_col);
        String typIdx = rset.getString(typ_disp_col);                
        String metLbl = rset.getString(met_labl_col);
        String metName = rset.getString(met_name_col);      
          String labelNLSID = rset.getString(met_labl_nlsid_col);
        // Gets the label translated for the request's locale using the NLS id. If that yields
        // null, the raw metric name is shown instead.
        metLbl = TargetMetricUtil.getLocalizedLabel(request, tgtType, metLbl, labelNLSID);
        
        if(metLbl == null)
        {
          metLbl = metName;  
        }
        
        // Change Metric Name column to
        // MetricName: UdmName if metric is UDM
        collName = rset.getString(coll_name_col);         

        // A null collection name becomes a single space, so the trim check below treats it as
        // empty.
        if(collName == null)        
        {
          collName = " ";
        }        
        
        // Only UDM metrics are labelled with their collection name. For example, label Foo and
        // collection bar give "Foo: bar", while a blank collection leaves the label unchanged.
        if(metName.equals("UDM") && collName.trim().length() > 0)
        {
          metLbl = metLbl + ": " + collName;                      
        }
        
        // Format the collection timestamp
        Timestamp collTs = rset.getTimestamp(coll_ts_col);

        String collTsStr = NLSUtil.getFormattedDate(bjAppContext, 
                                                    collTs);

        String msg = rset.getString(met_error_col);    

        if(msg == null)
        {
          msg = "";
        }     
        
        // The row must match the requested target, type and metric exactly, using case-sensitive
        // String equals. Otherwise the not-found message is shown even though a row came back.
        if(targetName.equals(tgtName) && 
           targetType.equals(tgtType) && 
           metricName.equals(metName))
        {     
          dData.put("targetName", tgtName); 
          dData.put("typeName", typIdx);               
          dData.put("metricName", metLbl);  
          dData.put("collectionTSString", collTsStr);        
          dData.put("message", msg);   
          dData.put("node", "okNode");
          
          int errorType = rset.getInt(met_error_type_col);
          
          // Error type 0 is reported as a collection failure, and any other value as a collection
          // problem.
          if( errorType == 0)
          {
              dData.put("errorType", 
                  genResLoader.getString("COLLECTION_FAILURE"));
             //This is Complete Collection failure 
          }
          else
              {
                  dData.put("errorType", 
                      genResLoader.getString("COLLECTION_PROBLEM"));
                  //This is collection issue
              }
        }
        else
        {        
          dData.put("node", "errNode");        
          dData.put("errMsg", 
                    genResLoader.getString("NO_METRIC_DATA_FOUND_MSG"));
        }
      }
        
      // The title is added on both the found and the not-found path, but a SQLException skips it.
      dData.put("pageTitle",
                MntrUtil.getFormattedPageTitle(request, 
                genResLoader.getString("ERROR_DETAILS")));      
    }
    catch (SQLException sqle)
    {
      m_log.error("SQL Exception occurred for getMetricErrors : " + 
                   sqle.toString(), 
                   sqle);
                   
      // The exception text itself becomes the message shown with the error node.
      dData.put("node", "errNode");           
      dData.put("errMsg", sqle.toString());
    }
    finally
    {
      // Close connection, statement and resultset
      JDBCUtil.close(conn, prepStmt, rset);
    }     
    // By this point the finally block has released the connection, statement and result set, on
    // success and on SQL failure alike.
    return dData;
  }
  
}
