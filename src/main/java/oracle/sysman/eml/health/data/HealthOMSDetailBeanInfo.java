/*
 * Builds the detail page for one management server, selected by the "type" query parameter, and
 * fills the base-class fields and request attributes that the page renders. getData reads the
 * query parameters first, because "type" and the Refresh event drive everything after. It then
 * loads three metric tables through getMetricData. It calls mgmt_admin_data.get_oms_data for host,
 * port and resource figures, and turns those figures into status icons and links. The three
 * getters hand the first row of each table to the page, so they return data only after getData has
 * run.
 */
package oracle.sysman.eml.health.data;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.cabo.MapDataObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.health.HealthConstants;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.resources.health.HealthResourceBundle;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * PageBeanInfo implementation class for HealthOMSDetailBeanInfo
 *
 */
public class HealthOMSDetailBeanInfo extends SystemHealthBeanBase
                              implements Constants, HealthConstants
{

  //Logging category
  private static final Category m_log =
                                 Category.getInstance (HealthOMSDetailBeanInfo.class);
  private String[] tableHeaders;
  /**
   * Each holds the ListDataObjectList returned by getMetricData; getData and the getters cast them
   * to that type, so they must keep holding lists of that kind.
   */
  public Object tableData1;
  public Object tableData2;
  public Object tableData3;
  /**
   * Set from the "type" query parameter in getData and reused as the server name in the header,
   * error messages, the stored-procedure input and this page's own links; it stays "" when the
   * parameter is absent.
   */
  public String type = "";

  
  /**
   * Only fills base-class state: the localized description, the selected tab, and the request and
   * property map; all data loading waits for getData.
   */
  public HealthOMSDetailBeanInfo (HttpServletRequest httpServletRequest, Map pagProperties)
  {

    if (m_log.isInfoEnabled()) m_log.info ("Entry");
    //specify description for the OMS details bean
    description = NLSUtil.getBundle (HealthResourceBundle.class.getName(), httpServletRequest).getString("OMS_DETAILS_DESCRIPTION");
    selectedTab = 2;

    /*set request and properties in base class*/
    m_request = httpServletRequest;
    m_properties = pagProperties;

    
  } //constructor
  
  /**
   * Method to obtain the data for displaying
   *
   * @param  httpServletRequest  HttpServletRequest object that contains the request the client has made of the servlet
   * @param  servletContext      ServletContext object that contains info of servlet config
   * @param  conn                Connection used to query data
   * @param  pageInfo            PageInfo that contains the query parameters
   */
  public void getData (HttpServletRequest httpServletRequest,
                       ServletContext     servletContext,
                       Connection         conn,
                       PageInfo           pageInfo)
  {
    String targetName;          //target name
    if (m_log.isInfoEnabled()) m_log.info ("Entry");

    targetName = getTargetName(conn, httpServletRequest);
    if (m_log.isInfoEnabled()) m_log.info("targetname="+targetName);

    //Obtain query params from pageinfo
    Map queryParams = pageInfo.getQueryParams();
    // The parameters are copied into a Hashtable so they can be walked with an Enumeration; its
    // order is unspecified, but each name sets its own variable, so order does not change the
    // result.
    Hashtable queryParamsTbl = new Hashtable(queryParams);
    Enumeration paramEnum = queryParamsTbl.keys();
    String eventString = "";
    String sizeString = "";
    String sourceString = "";
    String valueString = "";
    int tableIndex = 1;
    boolean toPurge = false;
    String paramName;
    String paramValue;
    
    int mul = 1;
    NumberFormat numFormat = NumberFormat.getNumberInstance();
    // The tab value is stored in the session as well as in the field, so it outlives this request.
    faintTab = SERVICES_TAB;
    httpServletRequest.getSession().setAttribute("faintTab",faintTab);
          
    // Fixing both fraction limits at 2 makes every load-runtime figure show exactly two decimals
    // in the default locale, for example 1.5 prints as "1.50".
    numFormat.setMinimumFractionDigits(2);
    numFormat.setMaximumFractionDigits(2);
    
    while (paramEnum.hasMoreElements())
      {
        paramName  = (String) paramEnum.nextElement();
        paramValue = (String) queryParamsTbl.get(paramName);
        if (m_log.isInfoEnabled())
          m_log.info("parameter ="+paramName+" value="+paramValue);
        if (paramName.equals("event"))
          {
            if (m_log.isInfoEnabled()) m_log.info("Event parameter found: value="+paramValue);
            eventString = paramValue;
          }        
        else if (paramName.equals("type"))
          {
            type = paramValue;
            if (m_log.isInfoEnabled()) m_log.info("type found: "+type);
          }        
        else if (paramName.equals("size"))
          sizeString = paramValue;
        else if (paramName.equals("value"))
          {
            valueString = paramValue;
            try
            {
              // On a non-numeric value the error message is set and tableIndex keeps its earlier
              // value; any result below 1 is then raised to 1, so "0" or "-3" becomes 1.
              tableIndex = Integer.parseInt(valueString);
            }
            catch (NumberFormatException exc)
            {
              m_log.error("Table index value is illegal - must be numeric - received: "+valueString);
              errorMessage = NLSUtil.getBundle (HealthResourceBundle.class.getName(), httpServletRequest).getString("ERROR_INVALID_NUMBER");
            }
            if (tableIndex < 1)
              tableIndex = 1;
          }
        else if (paramName.equals("source"))
          sourceString = paramValue;
      } //while loop on parameter list
    
    //check if user clicked on "Refresh"
    if (eventString.equals("Refresh"))
      {
        // The purge flag is passed to each getMetricData call below, and the refresh link built at
        // the end carries event=Refresh, so that link leads back here with the flag set.
        toPurge = true;
      } //refresh
      
   //Obtain data for the current page
   ResourceBundle resBundle = NLSUtil.getBundle (HealthResourceBundle.class.getName(), httpServletRequest);
   // Both the header and the error messages format the server name into a localized pattern as
   // argument {0}.
   header = MessageFormat.format(resBundle.getString("OMS_DETAILS"), new Object[] {type });

    // services metrics
    tableData1 = getMetricData(httpServletRequest, servletContext, conn, "Job_Dispatcher_Performance", "joburl", type, toPurge);
    tableData2 = getMetricData(httpServletRequest, servletContext, conn, "Management_Servlet_Status", "servicename", type, toPurge);
    tableData3 = getMetricData(httpServletRequest, servletContext, conn, "Repository_sessions", "omsName", type, toPurge);

     // The debug line casts all three results without a null check, so it relies on getMetricData
     // returning a list each time.
     if (m_log.isDebugEnabled())
        m_log.debug("tableData1:"+((ListDataObjectList)tableData1).getLength()+
              " tableData2:"+((ListDataObjectList)tableData2).getLength()+
              " tableData3:"+((ListDataObjectList)tableData3).getLength());

     //format data from metricvalues view
     if (((ListDataObjectList)tableData2).getLength() > 0)
         {
             // Only the first row of the servlet-status table is formatted; the page reads the
             // same row through getomsData.
             MapDataObject metricData = (MapDataObject)((ListDataObjectList)tableData2).getItem(0);
         if (metricData != null)
                 {
                    // handle load runtime
            String loadRun = (String)metricData.get("load_run");
            String loadRunString = "";
            String loadRunUnits = "";
            if (loadRun != null)
            {
              double loadRunTime = 0.0;
              try
              {
                // If load_run is not numeric, loadRunTime stays 0.0 and the row shows "0.00"
                // seconds.
                loadRunTime = new Double(loadRun).doubleValue();
              }
              catch (NumberFormatException exc)
              {
                m_log.error("Invorrect load runtime - received: "+loadRun);
              }
              // The raw value is treated as seconds and scaled to the largest fitting unit, e.g.
              // 45 gives "45.00" seconds, 90 gives 90/60 = "1.50" minutes, and 5400 gives
              // 5400/3600 = "1.50" hours.
              if (loadRunTime < 60)
              {
                loadRunString = numFormat.format(loadRunTime);
                loadRunUnits = resBundle.getString("SECONDS");
              }
              else if (loadRunTime < 3600)
              {
                loadRunString = numFormat.format(loadRunTime/60);
                loadRunUnits = resBundle.getString("MINUTES");
              }
              else
              {
                loadRunString = numFormat.format(loadRunTime/3600);
                loadRunUnits = resBundle.getString("HOURS");
              }
              // The formatted text and unit are added as new keys of the same row object, so the
              // page reads them next to the raw load_run value.
              metricData.put("load_run_string", loadRunString);
              metricData.put("load_run_units", loadRunUnits);
              if (m_log.isInfoEnabled())
                m_log.info("end: loadrun="+loadRun);
            }
            else //N/A
            {
              // Without a load runtime only the text is set; load_run_units is left unset.
              metricData.put("load_run_string", resBundle.getString("METRIC_NOT_AVAILABLE"));
            }
                 }
         else //invalid input
                 {
           errorMessage = MessageFormat.format(resBundle.getString("ERROR_INVALID_OMS"), new Object[] {type});
                 }
         }
     else //invalid input
     {
         // An empty servlet-status table is taken to mean the requested server is unknown, and it
         // gets the same message as a null first row.
         errorMessage = MessageFormat.format(resBundle.getString("ERROR_INVALID_OMS"), new Object[] {type});
     }

     OracleCallableStatement stmt = null;
     // access oms data
     String omsHost="";
     String omsOC4J="";
     String omsIAS ="";
     String omsHostDestination="";
     String omsOC4JDestination="";
     String omsIASDestination="";
     String destination ="";
     String fileSysDstn="";
     // The icons start at the OK image and the numbers at 0, so if the procedure call fails, the
     // attributes published after the try block still show zeros with OK icons.
     String fileSysImage = okImageNoClick;
     String cpuImage = okImageNoClick;
     int cpupct = 0;
     int cpuwarn = 0;
     int cpucrit = 0;
     int filesyspct =0;
     int filesyswarn = 0;
     int filesyscrit = 0;
     String memImage = okImageNoClick;
     int mempct = 0;
     int memwarn =0;
     int memcrit =0;
     String jvmMemImage = okImageNoClick;
     int jvmMempct = 0;
     int jvmMemwarn = 0;
     int jvmMemcrit = 0;
     String cpupctdst="";
     String mempctdst="";
     String jvmMempctdst="";
     String uploadPort = "";
     String secUploadPort = "";
     
     try
     {
        // The call has 19 placeholders: position 1 is the server name as input, 2 to 7 are six
        // VARCHAR outputs, and 8 to 19 are twelve INTEGER outputs; the registration loops below
        // must match this layout.
        stmt = (OracleCallableStatement)conn.prepareCall("begin mgmt_admin_data.get_oms_data(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; "); 
        stmt.clearParameters();

    int index = 1;
    stmt.setString(index++, type);
    for (int colIndex=2; colIndex<8; colIndex++)
    {
      stmt.registerOutParameter(colIndex, Types.VARCHAR);
    }
    for (int colIndex=8; colIndex<20; colIndex++)
    {
      stmt.registerOutParameter(colIndex, Types.INTEGER);
    }
        long startTime = System.currentTimeMillis();
    stmt.execute();
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (m_log.isDebugEnabled()) m_log.debug("time in sql="+elapsedTime);

 // Outputs are read in the order they were registered: four strings (the fourth is discarded), two
 // port strings, then twelve ints in groups of three (value, warning, critical) for CPU, memory,
 // JVM memory and file system.
 index=2;
           omsHost    = stmt.getString(index++);
        omsOC4J    = stmt.getString(index++);
        omsIAS     = stmt.getString(index++);
        // fourth output string is not used
        stmt.getString(index++);
        uploadPort = stmt.getString(index++);
        secUploadPort = stmt.getString(index++);
        // calculate each metric status
        cpupct = stmt.getInt(index++);
        cpuwarn = stmt.getInt(index++);
        cpucrit = stmt.getInt(index++);
        mempct = stmt.getInt(index++);
        memwarn = stmt.getInt(index++);
        memcrit = stmt.getInt(index++);
        jvmMempct = stmt.getInt(index++);
        jvmMemwarn = stmt.getInt(index++);
        jvmMemcrit = stmt.getInt(index++);
        filesyspct = stmt.getInt(index++);
        filesyswarn = stmt.getInt(index++);
        // The last read uses index without incrementing it, since position 19 is the final output.
        filesyscrit = stmt.getInt(index);

    // set status icon based intpu values
        if (filesyspct >= filesyscrit)
            fileSysImage = criticalImageNoClick;
        else if (filesyspct >= filesyswarn)
            fileSysImage = warningImageNoClick;
        // Critical is tested first, so a value at or above both thresholds shows critical. For
        // example, 85 with warning 80 and critical 95 gets the warning image, and 97 gets the
        // critical image.
        if (cpupct >= cpucrit)
            cpuImage = criticalImageNoClick;
        else if (cpupct >= cpuwarn)
            cpuImage = warningImageNoClick;
        if (mempct >= memcrit)
            memImage = criticalImageNoClick;
        else if (mempct >= memwarn)
            memImage = warningImageNoClick;
    if (jvmMempct >= jvmMemcrit)
            jvmMemImage = criticalImageNoClick;
        else if (jvmMempct >= jvmMemwarn)
            jvmMemImage = warningImageNoClick;

        
        //------------------------destinations
        // Host
        String servletPath = EMServletUtil.getConsoleServletPath(servletContext) + "/" + "monitoring/hostOverview";

	    // The host link carries event=doLoad. The OC4J and application-server links below get
	    // fresh event maps with no entries, so they carry only target and type.
	    ArrayMap eventParams = new ArrayMap(1);
	    eventParams.put("event", "doLoad");
	    ArrayMap params = new ArrayMap(2);
	    params.put("target", omsHost);
            params.put("type", "host");

    omsHostDestination = PageUtil.getDestination(servletPath, params, eventParams);
    //-----OC4J
        servletPath = EMServletUtil.getConsoleServletPath(servletContext) + "/" + "ias/oc4j/home";
        eventParams = new ArrayMap(1);
        params = new ArrayMap(2);
            params.put("type", "oc4j");
            params.put("target", omsOC4J);
    omsOC4JDestination = PageUtil.getDestination(servletPath, params, eventParams);
    
    //-----IAS
        servletPath = EMServletUtil.getConsoleServletPath(servletContext) + "/" + "ias/ias/home";
        eventParams = new ArrayMap(1);
        params = new ArrayMap(2);
            params.put("type", "oracle_ias");
            params.put("target", omsIAS);
    omsIASDestination = PageUtil.getDestination(servletPath, params, eventParams);

         //----- CPU Metric
         // link to metric  details
     eventParams = new ArrayMap(1);
     eventParams.put("event", "doLoad");
         // The CPU, memory and JVM-memory links differ only in metric and metricColumn, and all
         // three point at the OC4J target. The file-system link instead uses the host as both
         // context and target.
         params = new ArrayMap(9);
         params.put("ctxType", "oracle_emrep");
         params.put("metricColumn", "cpu.component");
         params.put("metric", "ResourceUsage");
         params.put("type", "oc4j");
         params.put("target", omsOC4J);
         params.put("pageType", "byDay");
         params.put("hasInfo", "true");
         servletPath = EMServletUtil.getConsoleServletPath(servletContext) + "/" +
                      "monitoring/metricDetail";
     cpupctdst = PageUtil.getDestination(servletPath, params, eventParams);
       if (m_log.isInfoEnabled())
         m_log.info("cpuPct="+cpupct+" cpuPctDest="+cpupctdst);
         //----- Mem Metric
     eventParams = new ArrayMap(1);
     eventParams.put("event", "doLoad");
         params = new ArrayMap(9);
         params.put("ctxType", "oracle_emrep");
         params.put("metricColumn", "memory.component");
         params.put("metric", "ResourceUsage");
         params.put("type", "oc4j");
         params.put("target", omsOC4J);
         params.put("pageType", "byDay");
         params.put("hasInfo", "true");
         servletPath = EMServletUtil.getConsoleServletPath(servletContext) + "/" +
                      "monitoring/metricDetail";
     mempctdst = PageUtil.getDestination(servletPath, params, eventParams);
     if (m_log.isInfoEnabled())
         m_log.info("mem="+mempct+" memDest="+mempctdst);

     //----- JVM Mem Metric
     eventParams = new ArrayMap(1);
     eventParams.put("event", "doLoad");
         params = new ArrayMap(9);
         params.put("ctxType", "oracle_emrep");
         params.put("metricColumn", "memory.value");
         params.put("metric", "JVMResourceUsage");
         params.put("type", "oc4j");
         params.put("target", omsOC4J);
         params.put("pageType", "byDay");
         params.put("hasInfo", "true");
         servletPath = EMServletUtil.getConsoleServletPath(servletContext) + "/" +
                      "monitoring/metricDetail";
     jvmMempctdst  = PageUtil.getDestination(servletPath, params, eventParams);
     if (m_log.isInfoEnabled())
         m_log.info("jvmMem="+jvmMempct+" jvmMemDest="+jvmMempctdst);
         //----- File System Metric
     eventParams = new ArrayMap(1);
     eventParams.put("event", "doLoad");
         params = new ArrayMap(9);
         params.put("ctxType", "host");
         params.put("metricColumn", "pctAvailable");
         params.put("metric", "FileSystems");
         params.put("type", "host");
         params.put("target", omsHost);
         params.put("pageType", "byDay");
         params.put("hasInfo", "true");
         servletPath = EMServletUtil.getConsoleServletPath(servletContext) + "/" +
                      "monitoring/metricDetail";
         fileSysDstn = PageUtil.getDestination(servletPath, params, eventParams);

         if (m_log.isInfoEnabled())
        m_log.info("filesyspct="+filesyspct+" destination="+fileSysDstn);
     }
     catch(SQLException exc)  // catches SQLException's
     {
       m_log.error(exc.getMessage(), exc);
       errorMessage = exc.getMessage();
     }
     catch (Throwable e) //any other error
     {
       m_log.error(e.getMessage(), e);
       errorMessage = e.getMessage();
     }
     finally
     {
       // The statement is closed whether the call succeeded or threw, and any failure has already
       // been turned into errorMessage, so page attributes are still written after this block.
       if (stmt != null)
       {
         JDBCUtil.close(stmt);
         stmt = null;
       }
     }
     // output the data
     httpServletRequest.setAttribute("omsHost", omsHost);
     httpServletRequest.setAttribute("omsOC4J", omsOC4J);
     httpServletRequest.setAttribute("omsIAS", omsIAS);
     httpServletRequest.setAttribute("uploadPort", uploadPort);
     httpServletRequest.setAttribute("secureUploadPort", secUploadPort);
     httpServletRequest.setAttribute("omsHostdestination", omsHostDestination);
     httpServletRequest.setAttribute("omsOC4Jdestination", omsOC4JDestination);
     httpServletRequest.setAttribute("omsIASdestination", omsIASDestination);
     // Each metric group is published only when its value is not negative. On failure the default
     // 0 still passes this test.
     if (cpupct >= 0)  // catch errors
   {
         httpServletRequest.setAttribute("omsCpu", new Integer(cpupct).toString());
         httpServletRequest.setAttribute("omsCpudestination", cpupctdst);
         httpServletRequest.setAttribute("omsCpuimage", cpuImage);
   }
     if (mempct >= 0)  // catch errors
   {
         httpServletRequest.setAttribute("omsMem", new Integer(mempct).toString());
         httpServletRequest.setAttribute("omsMemdestination", mempctdst);
         httpServletRequest.setAttribute("omsMemimage", memImage);
   }
     if (jvmMempct >= 0)  // catch errors
   {
         httpServletRequest.setAttribute("omsJvmMem", new Integer(jvmMempct).toString());
         httpServletRequest.setAttribute("omsJvmMemdestination", jvmMempctdst);
         httpServletRequest.setAttribute("omsJvmMemimage", jvmMemImage);
   }
     if (filesyspct >= 0)  // catch errors
   {
         httpServletRequest.setAttribute("fileSysSpace", new Integer(filesyspct).toString());
         httpServletRequest.setAttribute("fileSysSpacedestination", fileSysDstn);
         httpServletRequest.setAttribute("fileSysSpaceimage", fileSysImage);
   }
     
    //  form destination of this page
    String servletPath = EMServletUtil.getConsoleServletPath(servletContext) + "/" + "health/healthOMSDetail";
    // Two links to this same page are built from the type parameter: a plain one, and a refresh
    // one that adds event=Refresh to trigger the purge path on the next request.
    HashMap params = new HashMap();
    params.put("type", type);
    destination = URLUtil.getURL(servletPath,params);
    httpServletRequest.setAttribute("destination", destination);
    HashMap eventParams = new HashMap();
    eventParams.put("event", "Refresh");
    destination = URLUtil.getURL(servletPath,params, eventParams);
    httpServletRequest.setAttribute("refreshDestination", destination);
    httpServletRequest.setAttribute("timestamp", NLSUtil.getFormattedDate(servletContext, httpServletRequest, new Date()));    

  }
  
  /**
   * Returns the first job-dispatcher row, or null when getData has not run or the table is empty.
   */
  public Map getjobDispatcherData()
  {
    if (tableData1 != null && ((ListDataObjectList)tableData1).getLength() > 0)
        return (Map)((ListDataObjectList)tableData1).getItem(0);
    return null;
  }
  /**
   * Returns the first servlet-status row, including the load_run_string and load_run_units keys
   * added in getData, or null when there is no row.
   */
  public Map getomsData()
  {
    if (tableData2 != null && ((ListDataObjectList)tableData2).getLength() > 0)
        return (Map)((ListDataObjectList)tableData2).getItem(0);
    return null;
  }
  /**
   * Returns the first repository-sessions row, or null when the table is missing or empty.
   */
  public Map getsessionData()
  {
    if (tableData3 != null && ((ListDataObjectList)tableData3).getLength() > 0)
        return (Map)((ListDataObjectList)tableData3).getItem(0);
    return null;
  }
}
