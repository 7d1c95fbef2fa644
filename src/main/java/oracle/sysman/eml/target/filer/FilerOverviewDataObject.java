/*
 * Supplies the data behind the filer overview pages. doLoad checks that the page names a target
 * and type. getFilerInfo makes one stored-procedure call on a repository connection and turns its
 * twenty output parameters, one of them a cursor of addresses, into display values and drill-down
 * links in a DictionaryData. getFoldersInfo builds the four tab links and the selected-tab id, and
 * getFilerRelateInfo builds the related-links block. getFilerInfo hands state to the other two
 * through the current Page's properties (checkCIFSEnabled, filerShowCapacity) and a request
 * attribute holding the host name, so those values are only found after it has run in the same
 * request.
 */
package oracle.sysman.eml.target.filer;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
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
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * Every member is static, so the handlers and data providers share no instance state, only the
 * static fields.
 */
public class FilerOverviewDataObject implements  FilerConstants, Constants
{
  private static final Category m_log = Category.getInstance( FilerOverviewDataObject.class );
  /**
   * Sentinel -1, used both to initialise numeric results before the query and to recognise an
   * explicit "no value" from the procedure; compared with the double capacity fields it is
   * promoted to -1.0.
   */
  private static final int NUM_UNAVAILABLE = -1;
  /**
   * Vendor codes as returned in output 9; getFilerInfo maps them to localized vendor names.
   */
  private static final int NETWORK_APPLIANCE_VENDOR = 1;
  private static final int DELL_VENDOR = 2;
  /**
   * Values of output 11 that select the displayed type; they are matched with equals, so any other
   * value leaves the type text empty.
   */
  private static final java.lang.String TYPE_FILER = ".1.3.6.1.4.1.789.2.1";
  private static final java.lang.String TYPE_NETCACHE = ".1.3.6.1.4.1.789.2.2";
  private static final java.lang.String TYPE_CLUSTERED = ".1.3.6.1.4.1.789.2.3";
  private static String target_host_name = null;
  /**
   * Read once at class load through ResourceBundle.getBundle without a locale, so it follows the
   * default locale rather than the request locale used for the rb2 bundles fetched per request.
   */
  private static final java.lang.String STRING_UNAVAILABLE = ResourceBundle.getBundle( oracle.sysman.eml.rsc.target.filer.FilerResourceBundle.class.getName() ).getString("NOT_AVAILABLE");



  /**
   *   Checks the required page parameters ("target" and "type").
   *   Shows the error page if they are missing, otherwise the page itself.
   */
  public static oracle.cabo.servlet.event.EventResult doLoad(BajaContext bajaCtx, Page page, PageEvent event)
  {
    if(m_log.isDebugEnabled())
    {
      m_log.debug(
              "FilerOverviewDataObject.doLoad: IN"
              );
    }

    EventResult result = null;

    // Both names must be present as page properties for the normal page to load.
    String[] prop_reqd = new String[]{ "target", "type" };

    MessageData errData = new MessageData();
    // A true return from checkParams routes to the error page, which is given the messages
    // collected in errData; otherwise the same page is shown unchanged.
    if( (PageUtil.checkParams( page, prop_reqd, errData)) == true )
    {
      Page errorPage = new Page("error");
      UIEventResult errorResult = new UIEventResult(errorPage);
      errorResult.setDataProvider(errData.toDataProvider());
      result = errorResult;
    }
    else
    {
      result = new EventResult(page);
    }
    if(m_log.isDebugEnabled())
    {
      m_log.debug(
              "FilerOverviewDataObject.doLoad: OUT"
              );
    }
    return result;
  }

  /**
   * called to get the overview information of the filer
   */
  public static DataObject getFilerInfo(RenderingContext rc, String cmd,
                                                String arg)
  {

	  // Works in three stages: link entries that need no data, one stored-procedure call whose
	  // outputs are copied to locals, then formatting of those locals into result entries. A
	  // failure in the middle stage returns early with only the error entries.
	  if(m_log.isDebugEnabled())
    {
      m_log.debug(
          "FilerOverviewDataObject.getFilerInfo: IN"
          );
    }

		BajaContext bajaCtx = BajaRenderingContext.getBajaContext(rc);
		ServletContext servletContext = (ServletContext) bajaCtx.getService(ServletContext.class, null);
		HttpServletRequest req = bajaCtx.getServletRequest();
		Page curPage = BajaRenderingContext.getPage(rc);
        Map curContext = ContextUtil.getContext(curPage);
		Dictionary curPageProps = curPage.getProperties();

		DictionaryData result = new DictionaryData();
	    String target_name = curPage.getProperty("target");
        String target_type = curPage.getProperty("type");

        String showLast = curPage.getProperty("showLast");

        curPage.setProperty("pageType", curPage.getProperty("pageType"));

	    if(m_log.isDebugEnabled())
		{
		  m_log.debug( "target name: " + target_name);
		  m_log.debug( "target type: " + target_type );
		}
		ResourceBundle rb = NLSUtil.getBundle( oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),req );
	    ResourceBundle rb2 = NLSUtil.getBundle( oracle.sysman.eml.rsc.target.filer.FilerResourceBundle.class.getName(),req );

        HashMap targetParams = new HashMap( curContext );

        // ctxParams holds the query parameters shared by most links built below; entries are
        // overwritten between getDestination calls, so each link picks up whatever values are set
        // just before it is built.
        ArrayMap ctxParams = new ArrayMap(3 + curContext.size());
        // Links built with filerEvent carry event=doLoad.
        ArrayMap filerEvent = new ArrayMap();
        // set the eventName
        filerEvent.put("event", "doLoad");
        ContextUtil.setContext(ctxParams, curContext);
		ctxParams.put("type", target_type);
        ctxParams.put("target", target_name);
        targetParams.put("target", target_name );
        targetParams.put("type", target_type );

        //set attributes for refresh URL
        String dest = FilerUtil.getDestination(req, curPage, "target/filer/filerOverview");
        result.put("refreshUrl", dest);
        result.put("refreshIcon", req.getContextPath() + "/" + "images/refresh.gif");

        //set Href of severity image
        String severityPageName = "monitoring/severityChart";
        // pageType byDay stays in ctxParams afterwards, so the later metric links built from
        // ctxParams carry it too.
        ctxParams.put("pageType", "byDay");
        result.put("alertHistoryDest", PageUtil.getDestination(
            BajaUtil.getServletContextPath( bajaCtx , severityPageName), ctxParams, filerEvent));

      OracleConnection conn = null;
      OracleCallableStatement stmt = null;
      ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(bajaCtx, ConnectionService.class.getName());

      // Defaults for each output; on a query failure none of them is displayed, because the method
      // returns the error result first.
      int currentStatus = NUM_UNAVAILABLE;
      String szText = "";
      oracle.sql.DATE upTimeDate = null;
      // Room for ten addresses at first; the cursor loop doubles the array when it fills.
      String ipAddressList[] = new String[10];
      String ipAddress = "";
      String version = null;
      int vendorType = 0;
      String vendor = "";
      String model = "";
      String clusterPartner = "";
      int partnerMonitored = 0;
      int cfo = NUM_UNAVAILABLE;
      double availability = NUM_UNAVAILABLE;
      String systemID = "";
      String agentName = "";
      String hostname = "";
      String type = "";
      int qtreeEnabled = NUM_UNAVAILABLE;
      double volumeCapacityTotal = 0.0;
      double volumeCapacityUsed = 0.0;
      double qtreeCapacityLimit = 0.0;
      double qtreeCapacityUsed = 0.0;
      ResultSet result_set = null;
      Exception queryException = null;
	  long startTime = 0;
      int ipCount=0;

      try
      {
           String proc =  "";
           // The connection comes from the connection service for this request and is closed in
           // the finally block together with the statement and the cursor.
           conn = (OracleConnection) connSvc.getConnection(bajaCtx.getServletRequest());

          startTime = System.currentTimeMillis();

          // Twenty-two bind positions: 1 and 2 are inputs (target name and type), 3 to 22 are
          // outputs. Each getter below has to use the same index and type as its registration.
          proc = "begin emd_mntr_filer.getFilerSitemapInfo(" +"?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" +"); end;";
          stmt = (OracleCallableStatement) conn.prepareCall(proc);
          if (m_log.isDebugEnabled())
		{
          m_log.debug("Query: " + proc);
	  }

          stmt.clearParameters();
          stmt.setString(1, target_name);
          stmt.setString(2, target_type);
          stmt.registerOutParameter(3, oracle.jdbc.OracleTypes.VARCHAR);
          stmt.registerOutParameter(4, oracle.jdbc.OracleTypes.NUMERIC);
          stmt.registerOutParameter(5, oracle.jdbc.OracleTypes.NUMERIC);
          stmt.registerOutParameter(6, oracle.jdbc.OracleTypes.DATE);
          // Position 7 is a cursor with one address per row in column 1; it is read only after all
          // the scalar outputs.
          stmt.registerOutParameter(7, oracle.jdbc.OracleTypes.CURSOR);
          stmt.registerOutParameter(8, oracle.jdbc.OracleTypes.VARCHAR);
          stmt.registerOutParameter(9, oracle.jdbc.OracleTypes.NUMERIC);
          stmt.registerOutParameter(10, oracle.jdbc.OracleTypes.VARCHAR);
          stmt.registerOutParameter(11, oracle.jdbc.OracleTypes.VARCHAR);
    	    stmt.registerOutParameter(12, oracle.jdbc.OracleTypes.VARCHAR);
          stmt.registerOutParameter(13, oracle.jdbc.OracleTypes.NUMERIC);
          stmt.registerOutParameter(14, oracle.jdbc.OracleTypes.NUMERIC);
          stmt.registerOutParameter(15, oracle.jdbc.OracleTypes.NUMERIC);
          stmt.registerOutParameter(16, oracle.jdbc.OracleTypes.NUMERIC);
          stmt.registerOutParameter(17, oracle.jdbc.OracleTypes.NUMERIC);
          stmt.registerOutParameter(18, oracle.jdbc.OracleTypes.NUMERIC);
          stmt.registerOutParameter(19, oracle.jdbc.OracleTypes.VARCHAR);
          stmt.registerOutParameter(20, oracle.jdbc.OracleTypes.NUMERIC);
          stmt.registerOutParameter(21, oracle.jdbc.OracleTypes.VARCHAR);
          stmt.registerOutParameter(22, oracle.jdbc.OracleTypes.VARCHAR);

          // The return value of execute is only logged.
          boolean ignore = stmt.execute();
          if(m_log.isDebugEnabled())
          {
              m_log.debug(
                  "ignore: " + ignore );
          }

          szText = stmt.getString(3);
          // getInt and getDouble return 0 for SQL NULL, so a missing status or capacity arrives as
          // 0, not as the -1 sentinel, unless the procedure itself returns -1.
          currentStatus = stmt.getInt(4);
          availability = stmt.getDouble(5);
          // getDATE returns null for a NULL date; the status block later shows the placeholder in
          // that case.
          upTimeDate = stmt.getDATE(6);
          version = stmt.getString(8);
          if(null != version)
          {
          version.length();
          // the version string is cut after its 14 character prefix up to the first ':'
          version = version.substring(14, version.indexOf(":")).trim();
          }
          vendorType = stmt.getInt(9);
          model = stmt.getString(10);
          type = stmt.getString(11);
          systemID = stmt.getString(12);
          cfo = stmt.getInt(13);
          volumeCapacityUsed = stmt.getDouble(14);
          volumeCapacityTotal = stmt.getDouble(15);
          qtreeCapacityUsed = stmt.getDouble(16);
          qtreeCapacityLimit = stmt.getDouble(17);
          qtreeEnabled = stmt.getInt(18);
          clusterPartner = stmt.getString(19);
          partnerMonitored = stmt.getInt(20);

          agentName = stmt.getString(21);
          hostname = stmt.getString(22);


          result_set = stmt.getCursor(7);
		  boolean bFirstIPAddr = true;

            // Builds a comma-separated list by adding the separator before every row except the
            // first, e.g. rows a, b, c give "a, b, c".
            while(result_set != null && result_set.next() == true)
            {
               if(bFirstIPAddr != true && result_set != null)
               {
                ipAddress = ipAddress.concat(", ");
               }

               // Each row also goes into the array, indexed by the running count; the array grows when full.
               if(ipCount == ipAddressList.length)
               {
                 String[] grownList = new String[ipAddressList.length * 2];
                 System.arraycopy(ipAddressList, 0, grownList, 0, ipCount);
                 ipAddressList = grownList;
               }
               ipAddressList[ipCount] = result_set.getString(1);
               ipAddress = ipAddress.concat( ipAddressList[ipCount]);
               bFirstIPAddr = false;
               ipCount++;
            }
          }
          catch(Exception e)
          {
            // Any failure, from getting the connection through reading the cursor, ends up here;
            // queryException marks the failure so the method returns the error result once cleanup
            // has run.
            queryException = e;
            ResourceBundle rb3 = NLSUtil.getBundle( oracle.sysman.eml.rsc.target.filer.FilerResourceBundle.class.getName(),req );
            String retMsg;

            //
            // Format DB error appropriately
            //
            if (e instanceof java.sql.SQLException)
            {
  // Errors raised by the procedure reach JDBC as SQLException, with the ORA number as the vendor
  // error code.
  int errorCode = ((java.sql.SQLException)e).getErrorCode();

  m_log.error("SQL Error Code: " + errorCode);

             if (errorCode == 20206) // ORA-20206: target does not exist
             {
              retMsg = MessageFormat.format(rb3.getString("ERR_TARGET_DOES_NOT_EXIST"),
                                                           new Object [] { target_name } );
             }
             else
             {
                m_log.error( e.getMessage(), e);
  // The message pattern gets the target name as {0} and the exception text as {1}.
  retMsg = MessageFormat.format( rb3.getString( "ERR_GET_DATA_FROM_REPOS" ), target_name, e.toString()) ;
  }
  }
         else
         {
           m_log.error( e.getMessage(), e);
  retMsg = MessageFormat.format( rb3.getString( "ERR_GET_DATA_FROM_REPOS" ), target_name, e.toString()) ;
  }
        // On failure node=errNode and errMsg take the place of the okNode content, and
        // showNormal=false turns the normal display off.
        result.put( "node", "errNode" );
        result.put( "errMsg", retMsg );
        result.put( "showNormal", "false" );
  } // catch
        finally

        {
	  // Runs on both paths: with no cursor rows the address text becomes the placeholder. close is
	  // given all three resources, any of which may still be null when the failure happened early.
	  if(ipCount == 0)
	  ipAddress = STRING_UNAVAILABLE;
	  JDBCUtil.close(conn, stmt, result_set);
        }

         // On failure the result holds only refreshUrl, refreshIcon, alertHistoryDest and the
         // three error entries.
         if( queryException != null )
          {
        return result;
        }
        if(m_log.isDebugEnabled())
        {
  m_log.debug("End database access ...");
  m_log.debug("Current Status: " + currentStatus);
  m_log.debug("Up Time Timestamp: " + upTimeDate.timestampValue());
  m_log.debug("Ip Address: " + ipAddress);
  m_log.debug("Version: " + version);
  m_log.debug("Model: " + model);
  m_log.debug("Type: " + type);
  m_log.debug("Cluster Partner: " + clusterPartner);
  m_log.debug("System ID: " + systemID);
  m_log.debug( "Volume Capacity Total: " + volumeCapacityTotal);
  m_log.debug( "Volume Capacity Used: " + volumeCapacityUsed);
  m_log.debug( "Qtree Capacity Limit: " + qtreeCapacityLimit);
  m_log.debug( "Qtree Capacity Used: " + qtreeCapacityUsed);
  m_log.debug( "Monitored Agent: " + agentName);
        }

         // The host name is kept as a request attribute. getFilerRelateInfo builds the filer-view
         // and telnet links from it within the same request. The static field only holds whatever
         // the most recent getFilerInfo call in this class loader stored.
         target_host_name = hostname;
         req.setAttribute("oracle.sysman.eml.target.filer.hostName", hostname);
         // Link parameters for the agent configuration page, which addresses the agent as a target
         // of type oracle_emd.
         ArrayMap params = new ArrayMap(1);
         params.put("target", agentName);
         params.put("type", "oracle_emd");

        // A null or blank agent name gets the placeholder and no filerAgentDest link.
        if((agentName == null) || (agentName.trim().equals("")))
        {
          result.put("filerAgentName", STRING_UNAVAILABLE);
        }
        else
        {

          String agentPageName = "admin/rep/emdConfig/emdTargetsMain";
          String Destination = BajaUtil.getServletContextPath( bajaCtx, agentPageName);
          result.put("filerAgentName", agentName);
          result.put("filerAgentDest", PageUtil.getDestination(Destination, params, null));

        }

       // Set to true here; the status block below may reset it to false.
       result.put("showNormal", "true");

       // set version

       if ((version == null) || (version.trim().equals("")))
       {
         result.put( "filerVersion", STRING_UNAVAILABLE);
       }
       else
       {
         result.put( "filerVersion", version );
       }

       // set system ID

       if ((systemID == null) || (systemID.trim().equals("")))
       {
         result.put( "filerSystemID", STRING_UNAVAILABLE);
       }
       else
       {
         result.put( "filerSystemID", systemID );
       }



       //set vendor
        if (vendorType == NUM_UNAVAILABLE)
        {
          result.put("filerVendor", STRING_UNAVAILABLE);
        }
        else
        {
          if (vendorType == NETWORK_APPLIANCE_VENDOR)
            vendor = rb2.getString("FILER_VENDOR_NETWORK_APPLIANCE");
          else if (vendorType == DELL_VENDOR)
            vendor = rb2.getString("FILER_VENDOR_DELL");

          result.put("filerVendor", vendor);
        }



       //set model

       if ((model == null) || (model.trim().equals("")))
       {
         result.put( "filerModel", STRING_UNAVAILABLE);
       }
       else
       {
         result.put( "filerModel", model );
       }


       //set type
       String typeStr = "";
       String mb_netApp_dataType = "";
       // An empty type also sets filerClusterPartner to the placeholder here; the cluster block
       // near the end then skips it, because typeStr equals the placeholder.
       if ((type == null) || (type.trim().equals("")))
       {
         typeStr = STRING_UNAVAILABLE;
         mb_netApp_dataType = STRING_UNAVAILABLE;
         result.put("filerClusterPartner", STRING_UNAVAILABLE);
        }
       else
       {
         // typeStr is a fixed, unlocalized key used only for the cluster decision below, while
         // mb_netApp_dataType is the localized text for display; an unmatched value leaves both
         // empty.
         if (type.equals(TYPE_FILER)){
           typeStr = "Filer";
           mb_netApp_dataType = rb2.getString("FILER_FILER");}
         else if (type.equals(TYPE_NETCACHE)){
           typeStr = "NetCache";
           mb_netApp_dataType = rb2.getString("FILER_NETCACHE");}
         else if (type.equals(TYPE_CLUSTERED)){
           typeStr = "Clustered Filer";
           mb_netApp_dataType = rb2.getString("FILER_CLUSTERED_FILER");}
       }
        // Called on every successful load, with the localized type, the placeholder, or an empty
        // string.
        FilerUtil.setNetAppProductType(mb_netApp_dataType);
        result.put("ipAddress", ipAddress);
        result.put("filerType", mb_netApp_dataType);


 // Output 13 equal to 2 turns the CIFS flag on. It is stored as a page property so that
 // getFoldersInfo can copy it into every tab link.
 if(cfo == 2)
            {
              targetParams.put("checkCIFSEnabled","true");
              curPage.setProperty("checkCIFSEnabled", "true" );
            }
            else
            {
              targetParams.put("checkCIFSEnabled","false");
              curPage.setProperty("checkCIFSEnabled", "false" );
            }

       // Capacities arrive in GB; values above 1024 are divided by 1024 and shown in TB, rounded
       // up to two decimals. Example: 2048.5 gives 2.00048828125, shown as 2.01 TB; 500.123 stays
       // in GB as 500.13 GB; exactly 1024 stays 1024.00 GB, since the test is strictly greater.
       String metricPageName = "monitoring/metricDetail";
       String capUnit = " GB";
       ctxParams.put("metric" , "FilerCapacity");
       // metric and keyValue stay fixed for all capacity links; only metricColumn changes before
       // each link is built.
       ctxParams.put("keyValue" , null);
       String metricDest =  ServletUtil.getServletContextPath(req,metricPageName);

       if( volumeCapacityTotal == NUM_UNAVAILABLE )
       {
         result.put("filerVolumeCapacityTotal", STRING_UNAVAILABLE);
       }
       else
         {
           BigDecimal totalCapacity;

           if( volumeCapacityTotal > 1024)
             {
               totalCapacity = new BigDecimal(volumeCapacityTotal / 1024).setScale( 2, BigDecimal.ROUND_CEILING);
               capUnit = " TB";
             }
           else
           {
             totalCapacity = new BigDecimal(volumeCapacityTotal).setScale( 2, BigDecimal.ROUND_CEILING);
           }

         result.put("filerVolumeCapacityTotal", totalCapacity + capUnit);
           ctxParams.put("metricColumn" , "VolumeCapacityTotalGb");
           // The total-capacity link is built without filerEvent, unlike the used and percent
           // links.
           String filerMetricDest = PageUtil.getDestination(metricDest, ctxParams, null);
           result.put("capacityTDest", filerMetricDest);
         }


       // capUnit is reset before each capacity, because the previous branch may have switched it
       // to TB.
       capUnit = " GB";

       if (volumeCapacityUsed == NUM_UNAVAILABLE)
       {
         result.put("filerVolumeCapacityUsed", STRING_UNAVAILABLE);
       }
       else
       {
         BigDecimal usedCapacity;

         if( volumeCapacityUsed > 1024)
           {
             usedCapacity = new BigDecimal(volumeCapacityUsed / 1024).setScale( 2, BigDecimal.ROUND_CEILING);
             capUnit = " TB";
           }
         else
           {
             usedCapacity = new BigDecimal(volumeCapacityUsed).setScale( 2, BigDecimal.ROUND_CEILING);
           }

        result.put("filerVolumeCapacityUsed", usedCapacity + capUnit);

        // Percent is 100/total*used, rounded to the nearest whole number by Math.rint (ties to
        // even) and printed as a double, e.g. total 200 and used 50 give " (25.0%)".
        result.put("capacityPercent", " (" + Math.rint(100/volumeCapacityTotal*volumeCapacityUsed) + "%)");

          ctxParams.put("metricColumn" , "VolumeCapacityUsedGb");
          String liveCurrentMetricDest = PageUtil.getDestination(metricDest, ctxParams, filerEvent);
        result.put("capacityUDest", liveCurrentMetricDest);
          ctxParams.put("metricColumn" , "VolumeCapacityPercentUsed");
          liveCurrentMetricDest = PageUtil.getDestination(metricDest, ctxParams, filerEvent);

          result.put("capacityPercentDest", liveCurrentMetricDest);
       }

       // Output 18 equal to 1 shows the qtree figures; the flag is also stored as a page property,
       // which getFoldersInfo reads.
       if (qtreeEnabled == 1)
       {
         capUnit = " GB";
         curPage.setProperty("filerShowCapacity", "true");
         result.put("filerShowCapacity", "true");

         if( qtreeCapacityLimit == NUM_UNAVAILABLE )
         {
          result.put("filerQtreeCapacityLimit", STRING_UNAVAILABLE);
         }
         else
         {
          BigDecimal qLCapacity;

           if(qtreeCapacityLimit > 1024)
           {
            qLCapacity = new BigDecimal(qtreeCapacityLimit / 1024).setScale( 2, BigDecimal.ROUND_CEILING);
            capUnit = " TB";
           }
           else
           {
             qLCapacity = new BigDecimal(qtreeCapacityLimit).setScale( 2, BigDecimal.ROUND_CEILING);
           }

          result.put("filerQtreeCapacityLimit", qLCapacity + capUnit);
              ctxParams.put("metricColumn" , "QtreeCapacityLimitGb");
              String liveCurrentMetricDest = PageUtil.getDestination(metricDest, ctxParams, filerEvent);
              result.put("qtreeLimitDest", liveCurrentMetricDest);
         }

       capUnit = " GB";

         if( qtreeCapacityLimit == NUM_UNAVAILABLE )
         {
          result.put("filerQtreeCapacityUsed", STRING_UNAVAILABLE);
         }
         else
         {
          BigDecimal qUCapacity;

          if( qtreeCapacityUsed > 1024)
          {
           qUCapacity = new BigDecimal(qtreeCapacityUsed / 1024).setScale( 2, BigDecimal.ROUND_CEILING);
           capUnit = " TB";
          }
          else
          {
             qUCapacity = new BigDecimal(qtreeCapacityUsed).setScale( 2, BigDecimal.ROUND_CEILING);
          }

          result.put("filerQtreeCapacityUsed", qUCapacity + capUnit);

         // Same rounding as the volume percent, relative to the limit: limit 40 and used 10 give "
         // (25.0%)".
         result.put("qtreePercent", " (" + Math.rint(100/qtreeCapacityLimit*qtreeCapacityUsed) + "%)");

               ctxParams.put("metricColumn" , "QtreeCapacityUsedGb");
               String liveCurrentMetricDest = PageUtil.getDestination(metricDest, ctxParams, filerEvent);
               result.put("qtreeUsedDest", liveCurrentMetricDest);

               ctxParams.put("metricColumn" , "QtreeCapacityPercentUsed");
               liveCurrentMetricDest = PageUtil.getDestination(metricDest, ctxParams, filerEvent);

               result.put("qtreePercentDest", liveCurrentMetricDest);
         }
       }
       else
       {
         // With qtrees off, no filerShowCapacity page property is set here, so getFoldersInfo
         // falls back to false; the not-enabled text is shown only when the volume total was
         // available.
         if( volumeCapacityTotal != NUM_UNAVAILABLE )
         {
          result.put("filerShowCapacity", "false");
          result.put("filerQtreeCapacityUsed", rb2.getString("FILER_NOT_ENABLED"));
          result.put("filerQtreeCapacityLimit", rb2.getString("FILER_NOT_ENABLED"));
         }
         else
         {
          result.put("filerShowCapacity", "false");
          result.put("filerQtreeCapacityUsed", STRING_UNAVAILABLE);
          result.put("filerQtreeCapacityLimit", STRING_UNAVAILABLE);
         }
       }



      // Get the target header, status and availability

      result.put("header", FilerUtil.getHeaderString( req,  target_name));


      // Status 1 shows the since-time from output 6. Any other status hides the normal display
      // unless the page was opened with showLast=true, which the lastStateDest link below sets.
      if (currentStatus == 1)
      {
        if(upTimeDate == null)
        result.put("sinceTime", STRING_UNAVAILABLE);
      else
        result.put("sinceTime", NLSUtil.getFormattedDate( servletContext, req, upTimeDate.timestampValue()));
      }
      else if ( (showLast != null) && (showLast.equals("true")) )
      {
        // showing the last known state: keep the normal display
      }
      else
      {
        result.put("showNormal", "false");
      }

      if(currentStatus == NUM_UNAVAILABLE)
      {
        result.put("sinceText", STRING_UNAVAILABLE);
      }
      else
        {
      result.put("sinceText", MntrUtil.getAvailableSinceLabel(req, currentStatus));
       }

      result.put("trafficImage", MetricUtil.getAvailTrafficIconDest(req, currentStatus));
      result.put("trafficStatusStr", MetricUtil.getAvailabilityLabel(req, currentStatus));

      // Whole numbers drop the decimals and other values print as a double: 100.0 gives 10000 %
      // 100 == 0 and shows "100"; 99.5 gives 9950 % 100 = 50 and shows "99.5".
      if (availability != NUM_UNAVAILABLE)
      {
	  //if availability is an integer return integer without decimal and comma, if it has two decimal places, return them
	  if((int)(availability*100) % 100 == 0)

	   {
		result.put("trafficAvailStr",  (int) availability + "");
	   }
	   else
	   {
	   result.put("trafficAvailStr", availability + "");
	   }
      }
      else
      {
        result.put("trafficAvailStr", rb.getString("NOT_APPLICABLE"));
     }

        String availDest = FilerUtil.getAvailDest(rc);

        result.put("availDest", availDest);

       // The decision uses typeStr, so it depends on output 11 matching the clustered constant. It
       // runs after all the metric links because it overwrites target in ctxParams with the
       // partner name.
       if(typeStr.equalsIgnoreCase("Clustered Filer"))
        {
          if( clusterPartner != null)
          {
            ctxParams.put( "target", clusterPartner );
            ctxParams.put("type", target_type);
            result.put("filerShowCluster", "true");
            result.put("filerClusterPartner", clusterPartner);

            String clusterPageName = "target/filer/filerOverview";
            String clusterDest = TargetUtil.getDestination(req, curPage, clusterPageName, ctxParams, null, curContext);
            // The partner link is stored only when output 20 equals 1; the partner name is shown
            // either way.
            if(partnerMonitored == 1)
            result.put("filerClusterPartnerDest", clusterDest);
          }
          else
          {
            result.put("filerClusterPartner", rb2.getString("FILER_TARGET_NOT_MONITORED"));
          }
        }
        else if(!typeStr.equals(STRING_UNAVAILABLE))
        {
          result.put("filerClusterPartner", rb.getString("NOT_APPLICABLE"));
        }


        // Adds showLast=true to the current page's properties and builds an overview link from
        // them, so following lastStateDest keeps the normal display when the status is not 1.
        curPageProps.put("showLast", "true");
        String LastPageName = "target/filer/filerOverview";
        String LastDest = "";
        Page curPage1 = new Page( ServletUtil.getServletContextPath(req, LastPageName), curPageProps);
        LastDest = TargetUtil.getDestination(null, curPage1, curContext);
        result.put("lastStateDest", LastDest);

        result.put("boldStyle", FilerUtil.getBoldStyle());

 	  if(m_log.isDebugEnabled())
    {
      m_log.debug(
          "FilerOverviewDataObject.getFilerInfo: OUT"
          );
    }

    // Reached only on success; okNode marks the full result, as errNode marks the failure.
    result.put( "node", "okNode" );
    return result;
  }

  /**
   * called to get the tab links of the filer pages
   */
  public static DataObject getFoldersInfo(RenderingContext rc, String cmd,
                                                String arg)
  {

	  // Builds only links and the selected-tab id: no database call is made, and the flags come
	  // from page properties.
	  if(m_log.isDebugEnabled())
    {
      m_log.debug(
          "FilerOverviewDataObject.getFolderInfo: IN"
          );
    }

    BajaContext bajaCtx = BajaRenderingContext.getBajaContext(rc);

    ServletContext servletContext = (ServletContext) bajaCtx.getService(ServletContext.class, null);
    HttpServletRequest req = bajaCtx.getServletRequest();
    Page curPage = BajaRenderingContext.getPage(rc);
      Map curContext = ContextUtil.getContext(curPage);

    DictionaryData result = new DictionaryData();
    String target_name = curPage.getProperty("target");
      String target_type = curPage.getProperty("type");
      String pgeType = curPage.getProperty("pageType");
      String tabID = curPage.getProperty("selTab");
      // Without an explicit selTab, the selected tab follows the page name: qtrees 3, volume
      // details 2, performance summary 1, anything else 0. These ids match the selTab values put
      // into each tab link below.
      if(tabID == null)
      {
        String pageName = curPage.getName();
        if("target/filer/filerQtrees".equals(pageName))
          tabID = "3";
        else if("target/filer/filerVolumeDetails".equals(pageName))
          tabID = "2";
        else if("target/filer/filerPerformanceSummary".equals(pageName))
          tabID = "1";
        else
          tabID = "0";
      }

      if(m_log.isDebugEnabled())
      {
        m_log.debug( "target name: " + target_name);
        m_log.debug( "target type: " + target_type );
      }

      // Unlike getFilerInfo, the navigation context is not copied into ctxParams; it is passed
      // separately to TargetUtil.getDestination.
      ArrayMap ctxParams = new ArrayMap(6 + curContext.size());
      ArrayMap filerEvent = new ArrayMap();

      ctxParams.put("type", target_type);
        ctxParams.put("target", target_name);

        // Carries the flags that getFilerInfo stored as page properties into every tab link;
        // either may be null when that method did not set it.
        ctxParams.put("checkCIFSEnabled", curPage.getProperty("checkCIFSEnabled"));
        ctxParams.put("filerShowCapacity", curPage.getProperty("filerShowCapacity"));

        ctxParams.put("pageType", pgeType);

        filerEvent.put("event", "doLoad");

    result.put("boldStyle", FilerUtil.getBoldStyle());

        if(curPage.getProperty("filerShowCapacity") == null)
          result.put("filerShowCapacity", "false");
        else
          result.put("filerShowCapacity", curPage.getProperty("filerShowCapacity"));

        // get the folder link destinations

        String qTreeDest = null ;
        String volDest = null;
        String filerDest = null;
        String perfDest = null;

        // selTab is overwritten before each link, so each destination has to be built right after
        // its own value is put.
        ctxParams.put("selTab", "3");
        qTreeDest = TargetUtil.getDestination(req, curPage, "target/filer/filerQtrees", ctxParams, filerEvent, curContext);

        ctxParams.put("selTab", "2");
        volDest = TargetUtil.getDestination(req, curPage, "target/filer/filerVolumeDetails", ctxParams, filerEvent, curContext);


        ctxParams.put("selTab", "0");
        filerDest = TargetUtil.getDestination(req, curPage, "target/filer/filerOverview", ctxParams, filerEvent, curContext);

        ctxParams.put( "selTab", "1" );

        // Only the performance link gets a default pageType of current; the three links above were
        // built with pgeType as read, which may be null.
        if(pgeType == null)
          ctxParams.put("pageType", "current");
        else
          ctxParams.put("pageType", pgeType);
        perfDest = TargetUtil.getDestination(req, curPage, "target/filer/filerPerformanceSummary", ctxParams, filerEvent, curContext);

    result.put("selectedTab", tabID);

    result.put("filerQtreeDest", qTreeDest);
    result.put("filerVolumeDest", volDest);
    result.put("filerOverviewDest", filerDest);
    result.put("filerPerformanceDest", perfDest);

	  if(m_log.isDebugEnabled())
    {
      m_log.debug( "target name: " + target_name);
      m_log.debug( "target type: " + target_type );
    }

    return result;
  }




  /**
   * called to get the overview related links information of the filer
   */
  public static DataObject getFilerRelateInfo(RenderingContext rc, String cmd,
                                                String arg)
  {

    // Builds link entries only: no database call is made, and the host name is read from the
    // request.
    if(m_log.isDebugEnabled())
    {
      m_log.debug(
          "FilerOverviewDataObject.getFilerRelateInfo: IN"
          );
    }

    BajaContext bajaCtx = BajaRenderingContext.getBajaContext(rc);

    ServletContext servletContext = (ServletContext) bajaCtx.getService(ServletContext.class, null);
    HttpServletRequest req = bajaCtx.getServletRequest();
    Page curPage = BajaRenderingContext.getPage(rc);
    Map curContext = ContextUtil.getContext(curPage);
    Dictionary curPageProps = curPage.getProperties();

    DictionaryData result = new DictionaryData();
    String target_name = curPage.getProperty("target");
    String target_type = curPage.getProperty("type");

    String dest = null;


	  if(m_log.isDebugEnabled())
    {
      m_log.debug( "target name: " + target_name);
      m_log.debug( "target type: " + target_type );
    }
	    //define resource bundle
	    ResourceBundle rb2 = NLSUtil.getBundle( oracle.sysman.eml.rsc.target.filer.FilerResourceBundle.class.getName(),req );


       // targetParams is used only for the all-metrics URL, which goes through URLUtil.getURL and
       // so carries no doLoad event, unlike the links built from ctxParams.
       HashMap targetParams = new HashMap( curContext );
       targetParams.put("target", target_name);
       targetParams.put("type", target_type );

       ArrayMap filerEvent = new ArrayMap();

       // set the eventName
       filerEvent.put("event", "doLoad");

         // ctxParams gets the navigation context plus target and type and is not changed
         // afterwards, so all page links here share the same parameters.
         ArrayMap ctxParams = new ArrayMap(3 + curContext.size());
           ContextUtil.setContext(ctxParams, curContext);
         ctxParams.put("type", target_type);
         ctxParams.put("target", target_name);
	  String sDest = null;
	  String relPageName = null;

	    // Spare Disk link

	    relPageName = "target/filer/filerSpareDisks";
	    sDest = BajaUtil.getServletContextPath( bajaCtx, relPageName );
	    dest = PageUtil.getDestination( sDest, ctxParams, filerEvent);
	    result.put("filerSpareDisksDest", dest);

	    // Disk Summary link

	    relPageName = "target/filer/filerDiskSummary";
	    sDest = BajaUtil.getServletContextPath( bajaCtx, relPageName);
	    dest = PageUtil.getDestination( sDest, ctxParams, filerEvent);
	    result.put("filerDiskSummaryDest", dest);

    // RAID Configurations link

	    relPageName = "target/filer/filerRaidConfiguration";
	    sDest = BajaUtil.getServletContextPath( bajaCtx, relPageName);
	    dest = PageUtil.getDestination(sDest, ctxParams, filerEvent);
	    result.put("filerRaidConfigurationDest", dest);

    // NFS Statistics link

	    relPageName = "target/filer/filerNfsStats";
	    sDest = BajaUtil.getServletContextPath( bajaCtx, relPageName);
	    dest = PageUtil.getDestination(sDest, ctxParams, filerEvent);
	    result.put("filerNFSStatisticsDest", dest);

    // all metrics link
    relPageName = "metrics/allMetrics";
      sDest = ServletUtil.getServletContextPath(req,relPageName);

      dest=URLUtil.getURL(sDest,targetParams);
	    result.put("targetDest", dest);

    //Edit Metric Thresholds Link
    relPageName = "monitoring/editMetricThresholds";
    sDest = BajaUtil.getServletContextPath( bajaCtx, relPageName);
    dest = PageUtil.getDestination( sDest, ctxParams, filerEvent);
    result.put("editMetricDest", dest);

    // getFilerInfo sets this attribute only on its success path, after the query; the filer-view
    // and telnet entries are plain strings built from it.
    String requestHostName = (String) req.getAttribute("oracle.sysman.eml.target.filer.hostName");

    //filer view link
    result.put("filerViewDest", "http://" + requestHostName + "/na_admin");

    //telnet link for the target
    result.put("telnetDest", "telnet://" + requestHostName);

    //MetricErrors Link
    relPageName = "target/targetMetricErrors";
    sDest = BajaUtil.getServletContextPath( bajaCtx, relPageName);
    dest = PageUtil.getDestination(sDest, ctxParams, filerEvent);
    result.put("errorDest", dest);

 	  if(m_log.isDebugEnabled())
    {
      m_log.debug(
          "FilerOverviewDataObject.getFilerRelateInfo: OUT"
          );
    }

    return result;
  }

}
