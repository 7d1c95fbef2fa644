/*
 * Builds the services tab of the health pages: the list of management service rows with their
 * status, loader runtime, oldest file and loader error, plus the refresh, delete and confirm
 * links. The constructor sets the tab header and description from the health resource bundle, and
 * getData does the per-request work. getData first reads the query parameters, and on a Delete
 * event it runs mgmt_admin.delete_oms for each selected row of the table cached from the previous
 * request. It then fetches fresh metric data and decorates each row, replacing unusable rows with
 * placeholders. Finally it publishes the table as a request attribute and stores it back in the
 * session cache under "services", which the next Delete request reads its row indexes against.
 */
package oracle.sysman.eml.health.data;

import java.sql.Connection;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.cabo.MapDataObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.health.HealthConstants;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 *  This class holds the services bean data
 */

public class HealthServicesBeanInfo extends SystemHealthBeanBase implements Constants, HealthConstants {
  /**
   * Logger category is keyed on this class.
   */
  private static final Category m_log = Category.getInstance(HealthServicesBeanInfo.class);
  public static Object tableData = null;

  /**
   * Takes the localized header and description from the health resource bundle for this request's
   * locale and keeps the request in the inherited m_request field.
   */
  public HealthServicesBeanInfo(HttpServletRequest request) {
    ResourceBundle resourceBUndle = NLSUtil.getBundle(oracle.sysman.resources.health.HealthResourceBundle.class.getName(), request);

    super.header = resourceBUndle.getString("OMS_AND_REP");
    super.description = resourceBUndle.getString("SERVICES_DESCRIPTION");
    super.selectedTab = 2;
    m_request = request;
    if (m_log.isInfoEnabled())
      m_log.info("Entry " + super.header);
  }

  /**
   * Runs in this order: parse parameters, perform any Delete, load and decorate the table, then
   * set the request attributes and the cache. The Delete step must come before the reload so that
   * the reloaded table no longer holds the deleted services.
   */
  public void getData(HttpServletRequest request, ServletContext servletContext, Connection m_dbConn, PageInfo pageInfo) {
    if (m_log.isInfoEnabled())
      m_log.info("Entry");

    boolean refresh = false;
    ListDataObjectList tableDataObjectList = new ListDataObjectList();
    String lastupdatetime = null;
    OracleCallableStatement callstmt = null;

    // The parameter and property maps are copied into Hashtables so that they can be walked with
    // key Enumerations.
    Map params = pageInfo.getQueryParams();
    Map properties = pageInfo.getProperties();
    Hashtable paramtable = new Hashtable(params);
    Hashtable proptable = new Hashtable(properties);
    Enumeration keyenum = paramtable.keys();
    Enumeration keyenum1 = proptable.keys();
    String event = "";
    String value = "";
    String source = "";

    int dataSourceCurIndex = 0;
    int targetSelectedIdx = 0;
    Vector deleteRows = new Vector();
    NumberFormat numFmt = NumberFormat.getNumberInstance();

    // The cache entry is per session; when there is none yet, an empty table stands in, so a
    // Delete on a fresh session only logs and deletes nothing.
    HttpSession session = request.getSession();
    CacheManager cacheService = (CacheManager) ServiceUtil.getService
    (servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");

    // Get objects from cache
    Hashtable ecmServiceCacheObject = (Hashtable) cacheService.getCachedObject(session, "services");

    if (ecmServiceCacheObject == null)
      ecmServiceCacheObject = new Hashtable();

    super.faintTab = SERVICES_TAB;
    session.setAttribute("faintTab", super.faintTab);
    // Both bounds are set to 2, so every number this formatter prints has exactly two decimals; it
    // uses the default locale's number format for parsing as well.
    numFmt.setMinimumFractionDigits(2);
    numFmt.setMaximumFractionDigits(2);

    // get the resource bundle
    ResourceBundle resourceBUndle = NLSUtil.getBundle(oracle.sysman.resources.health.HealthResourceBundle.class.getName(), request);
    // check if event exist
    while (keyenum.hasMoreElements()) {
      String param = (String) keyenum.nextElement();
      String valArray[] = {};
      // A parameter value may come as a single String or as a String array; any other type is
      // skipped. Values that are blank after trimming are ignored.
      Object valObj = paramtable.get(param);

      if (valObj instanceof java.lang.String)
        valArray = new String[] {(String) valObj};
      else if (valObj instanceof java.lang.String[])
        valArray = (String[]) valObj;
      else
        continue;

      if (m_log.isInfoEnabled())
        m_log.info("valArray.length=" + valArray.length);
      for (int k = 0; k < valArray.length; k++) {
        String value1 = valArray[k];

        if (value1 != null) {
          String formattedValue = value1.trim();
          if (formattedValue.length() > 0) {
            if (m_log.isInfoEnabled())
              m_log.info("parameter =" + param + " value=" + value1);
            // Each non-blank value of a parameter whose name starts with omsTable:selected is
            // taken as a row index into the cached table.
            if (param.startsWith("omsTable:selected")) {
              if (m_log.isInfoEnabled())
                m_log.info("Found row " + value1 + " to be deleted");
              deleteRows.addElement(value1);
            }
            // If event, value or source arrives more than once, the last non-blank value read
            // wins.
            if (param.equals("event")) {
              if (m_log.isInfoEnabled())
                m_log.info("Event parameter found: value=" + value1);
              event = value1;
            } else if (param.equals("value"))
              value = value1;
            else if (param.equals("source"))
              source = value1;
          }
        }
      }
    }
    // log the page properties
    while (keyenum1.hasMoreElements()) {
      String property = (String) keyenum1.nextElement();
      String valArray[] = {};
      Object valObj = proptable.get(property);


      if (valObj instanceof java.lang.String)
        valArray = new String[] {(String) valObj};
      else if (valObj instanceof java.lang.String[])
        valArray = (String[]) valObj;
      else
        continue;
      if (m_log.isInfoEnabled()) {
        m_log.info("valArray.length=" + valArray.length);
        for (int k = 0; k < valArray.length; k++) {
          m_log.info("property =" + property + " value=" + valArray[k]);
        }
      }
    }

    // Refresh only sets the flag passed to getMetricData. Delete acts on the cached table before
    // new data is loaded.
    if (event.equals("Refresh"))
      refresh = true;
    else if (event.equals("Delete")) {
      // delete button pressed
      if (m_log.isInfoEnabled())
        m_log.info("Delete event found");
      // get the information about what rows are selected
      tableDataObjectList = (ListDataObjectList) ecmServiceCacheObject.get("tableData");
      if (tableDataObjectList != null) {
        int deletesize = deleteRows.size();
        int tablesize = tableDataObjectList.getLength();
        if (m_log.isInfoEnabled())
          m_log.info("tableDataObjectList.getLength() = " + tablesize + " delete count=" + deletesize);
        String upnhostid = "";
        int upn = 0;
        try {
          // Load statement
          callstmt = (OracleCallableStatement) (m_dbConn.prepareCall("begin mgmt_admin.delete_oms(?); end; "));
          for (int i = 0; i < deletesize; i++) {
            // The index text must be a whole number. A value such as "abc" throws, which the catch
            // below turns into errorMessage, and the rows not yet processed are not deleted.
            int currentrow = new Integer((String) deleteRows.elementAt(i)).intValue();
            if (m_log.isInfoEnabled())
              m_log.info("Deleting row " + currentrow);
            // Indexes at or beyond the cached table's length are skipped silently. For a cached
            // table of 3 rows, index 3 does nothing.
            if (currentrow < tablesize) {
              MapDataObject currentRow = (MapDataObject) tableDataObjectList.getItem(currentrow);
              String currentUrl = (String) currentRow.get("servicename");
              if (m_log.isInfoEnabled())
                m_log.info("Deleting row " + currentrow + " with omsUrl " + currentUrl);
              // Placeholder rows carry the localized not-available text as servicename, so a
              // selected placeholder is also passed to delete_oms.
              if (currentUrl != null && currentUrl.length() > 0) {
                callstmt.clearParameters();
                callstmt.setString(1, currentUrl);
                callstmt.execute();
              }
            }
          }
        }     // end try
        catch (Exception e) {
          m_log.error(e.getMessage(), e);
          errorMessage = e.getMessage();
        }     // end catch
        finally {
          if (callstmt != null) {
            // The statement is closed whether or not the deletes succeeded.
            JDBCUtil.close(callstmt);
            callstmt = null;
          }
        }     // end finally
      }     // end if (tableDataObjectList != null)
      else {
        if (m_log.isInfoEnabled())
          m_log.info("tableDataObjectList is null");
        tableDataObjectList = new ListDataObjectList();
      }
    }     // end if (event.equals("Delete"))
    //EM Health home data
    if (!homeInitialized)
    {
      // The home data is set up only while homeInitialized is false.
      initializeHome(servletContext,request,m_dbConn);
    }
    // The table is replaced by freshly loaded data whatever the Delete branch left in
    // tableDataObjectList.
    tableDataObjectList = getMetricData(request,servletContext,m_dbConn,"Management_Servlet_Status",refresh);
    int tablesize = tableDataObjectList.getLength();

    String urldest = "servicenamedestination";
    String url = "";
    // set when any service is not up
    boolean anyDown = false;

    if (tablesize > 0) {
      MapDataObject row      = null;
      String        rowurl   = null;
      String        status   = null;
      // tablesize is fixed before the loop, so placeholders appended during it are never
      // decorated.
      for (int i = 0; i < tablesize; i++) {
        row = (MapDataObject) tableDataObjectList.getItem(i);
        if (row != null)
        {
          try
          {
             // A servicename that is not a String fails the cast and is treated like a missing
             // one.
             rowurl = (String) row.get("servicename");
          }
          catch (Exception e)
          {   m_log.error("Url is invalid");
              rowurl = null;
          }
          if (m_log.isDebugEnabled())
            m_log.debug("Row " + i + " url="+rowurl);
          if(rowurl != null && rowurl.length() > 0)
          {
            // get url of the OMS detail page
            String serviceUrl = EMServletUtil.getConsoleServletPath(servletContext) + "/" + "health/healthOMSDetail";

            HashMap fwrdviewparams_href = new HashMap();
            fwrdviewparams_href.put("event", "doLoad");

            HashMap fwrdviewDestParams_href = new HashMap();
            fwrdviewDestParams_href.put("type", rowurl);

            // Each row links to the OMS detail page, with its servicename as the type parameter
            // and the event doLoad.
            serviceUrl = URLUtil.getURL(serviceUrl, fwrdviewDestParams_href, fwrdviewparams_href);
            row.put(urldest, serviceUrl);
            if (m_log.isInfoEnabled())
              m_log.info("url="+rowurl + " desintation="+serviceUrl);
            try
            {
              status = (String) row.get("status");
            }
            catch (Exception e)
            {
              m_log.error("Status is invalid");
              status = null;
            }
            if(status != null)
            {
              status = status.toUpperCase();
              // Any status other than UP, for example DOWN or UNKNOWN, keeps the down image and
              // sets anyDown.
              String image = "images/down.gif"; // setting default to down

              if (status.equals("UP"))
              {
                image = "images/up.gif";
                // UP rows are marked disabled and other rows are not, so the disabled flag follows
                // the same test that decides hasDelete below.
                row.put("disabled",new Boolean("true"));
                if (m_log.isInfoEnabled())
                    m_log.info("Setting disabled true");
              }
              else
              {
                anyDown = true;
                row.put("disabled",new Boolean("false"));
                if (m_log.isInfoEnabled())
                    m_log.info("Setting disabled false");
               }
              if (m_log.isInfoEnabled())
                  m_log.info("status="+status);
              String imagename=null;
              // get the absolute path for the image
              if(request != null)
              {
                String contextpath = request.getContextPath();
                // A context path of "/em" gives "/em/images/up.gif", while an empty or "/" context
                // path gives "/images/up.gif".
                if (contextpath.length() > 1)
                  imagename = contextpath + "/" + image;
                else
                  imagename = "/" + image;
              }
              else
                imagename = "/" + image;
              if (m_log.isInfoEnabled())
                  m_log.info("imagename="+imagename);
              row.put("image", imagename);
              // now manage loader metric
              String loadrun_str = "";
              String load_run = (String) row.get("load_run");
              String load_oldest_file = (String) row.get("load_oldestfile");
              String loadError = (String) row.get("loaderror");
              // The runtime is shown only for a known status. For an UNKNOWN status, or when there
              // is no load_run value, the not-available text is stored instead.
              if(load_run != null && !status.equals("UNKNOWN"))
              {
                loadrun_str = "";
                double load_run_val = 0;
                try
                {
                  load_run_val = numFmt.parse(load_run).doubleValue();
                }
                catch (ParseException p)
                {
                  m_log.error("Invorrect load runtime - received: " + load_run);
                }
                // The runtime is in seconds. For example, 45 gives "45.00" with SECONDS, 150 gives
                // 150/60 = "2.50" with MINUTES, and 7200 gives 7200/3600 = "2.00" with HOURS. A
                // value that cannot be parsed stays 0 and shows as "0.00" seconds.
                if(load_run_val < 60)
                  loadrun_str = numFmt.format(load_run_val)+ resourceBUndle.getString("SECONDS");
                else if(load_run_val < 3600)
                  loadrun_str = numFmt.format(load_run_val/60.0) + resourceBUndle.getString("MINUTES");
                else
                  loadrun_str = numFmt.format(load_run_val/3600.0) + resourceBUndle.getString("HOURS");
                row.put("load_run_string",loadrun_str);
              }
              else {
                row.put("load_run_string",resourceBUndle.getString("METRIC_NOT_AVAILABLE"));
              }
              // check the oldest file
              if(load_oldest_file != null)
              {
                double load_oldest_file_val = 0;
                try
                {
                  double oldest = numFmt.parse(load_oldest_file).doubleValue();
                  // An oldest-file value below 1, or one that cannot be parsed, is replaced by the
                  // localized NA text; other values are left unchanged.
                  if(oldest < 1)
                    row.put("load_oldestfile", resourceBUndle.getString("NA"));
                }
                catch (ParseException pE)
                {
                  m_log.warn("Invalid oldest file: " + load_oldest_file);
                  row.put("load_oldestfile", resourceBUndle.getString("NA"));
                }
              }
              // A loader error other than the literal "No errors" gets a link to the system error
              // page filtered to Loader. A null error and the "No errors" text are both shown as
              // the localized NO_ERRORS text.
              if(loadError != null && !loadError.equals("No errors"))
              {
                // Create error message url
                HashMap actionfwrdviewparams_href = new HashMap();
                HashMap fwrdviewActionDestParams_href = new HashMap();
                fwrdviewActionDestParams_href.put("searchName","Loader");

                String actionUrl = EMServletUtil.getConsoleServletPath(servletContext) + "/" + "health/healthSystemError";
                actionUrl = URLUtil.getURL(actionUrl, fwrdviewActionDestParams_href, actionfwrdviewparams_href);
                row.put("loaderrordestination", actionUrl );
              }
              else
                row.put("loaderror",resourceBUndle.getString("NO_ERRORS"));
            }
            else
            {
              if (m_log.isInfoEnabled())
                m_log.info("Status is null. Generating dummy row");
              // The bad row is removed and a placeholder is appended at the end. The index and the
              // loop bound step back, so the row that shifts into slot i is visited next and the
              // placeholder is not.
              tableDataObjectList.removeItem(i);
              tableDataObjectList.addItem(getDummyRow(request,resourceBUndle));
              i--;
              tablesize--;
            }
          }   // end if(rowurl != null && rowurl.length() > 0)
          else
          {
            // The row is replaced by a placeholder using the same index step-back as above. For 3
            // rows where row 0 has no servicename, row 0 is removed and a placeholder is appended;
            // i returns to 0 and tablesize drops to 2, so the two original rows are visited and
            // the placeholder is not.
            if (m_log.isInfoEnabled())
              m_log.info("oms is null - generating unknown row");
            tableDataObjectList.removeItem(i);
            tableDataObjectList.addItem(getDummyRow(request,resourceBUndle));
            i--;
            tablesize--;
          }
        }
        else
        {
          if (m_log.isInfoEnabled())
            m_log.info("row is null");
          // A null row is replaced in the same way, which keeps the table's length equal to the
          // number of rows loaded.
          tableDataObjectList.removeItem(i);
          tableDataObjectList.addItem(getDummyRow(request,resourceBUndle));
          i--;
          tablesize--;
        }
      }   // end for (int i = 0; i < tablesize; i++)
    }   // end if tablesize > 0
    else  // add dummy row
    {
      if (m_log.isInfoEnabled())
        m_log.info("tablesize is 0");
      // An empty result still renders one placeholder row so that the table is never empty.
      tableDataObjectList.addItem(getDummyRow(request,resourceBUndle));
    }

    // url of the services page
    String actionUrl = EMServletUtil.getConsoleServletPath(servletContext) + "/" + "health/healthServices";
    HashMap fwrdviewparams_href = new HashMap();
    fwrdviewparams_href.put("event", "Refresh");

    // Set Refresh link
    request.setAttribute("refreshDestination", URLUtil.getURL(actionUrl, new HashMap(), fwrdviewparams_href));

    // allow delete if any service is not up
    if(anyDown)
      request.setAttribute("hasDelete", "true");

    // Set jump address for delete
    HashMap fwrdviewparams_dest = new HashMap();
    HashMap fwrdviewparams_hrefdel = new HashMap();
    fwrdviewparams_hrefdel.put("event", "Delete");
    // The delete link posts back to this page with event=Delete, which triggers the delete branch
    // above.
    request.setAttribute("deleteDestination", URLUtil.getURL(actionUrl, fwrdviewparams_dest, fwrdviewparams_hrefdel));

    // Set Delete jump address for confirmation page
    HashMap fwrdviewparams_del  = new HashMap();
    HashMap fwrdviewparams_ddel = new HashMap();
    fwrdviewparams_del.put("value", "omsDetails");
    actionUrl = EMServletUtil.getConsoleServletPath(servletContext) + "/" + "health/healthConfirm";
    actionUrl = URLUtil.getURL(actionUrl, fwrdviewparams_del,fwrdviewparams_ddel);
    // The confirm page link carries value=omsDetails.
    request.setAttribute("Deletedestination", actionUrl);
    // set timestamp
    request.setAttribute("timestamp", NLSUtil.getFormattedDate(servletContext, request, new Date()));
    request.setAttribute("tableData", tableDataObjectList);
    // The decorated table, placeholders included, is cached with a Long.MAX_VALUE lifetime, so row
    // indexes submitted by the next Delete are resolved against it.
    ecmServiceCacheObject.put("tableData", tableDataObjectList);
    // Set entries in cache
    cacheService.setCachedObject(session, "services", ecmServiceCacheObject, Long.MAX_VALUE);
  }   // end getData

  /**
   * Builds a placeholder row with UNKNOWN status, the unknown image resolved against the context
   * path the same way as the status images, the not-available text as its servicename, and empty
   * loader fields. No detail link or disabled flag is set on it.
   */
  private MapDataObject getDummyRow(HttpServletRequest request,ResourceBundle resourceBUndle)
  {
    if (m_log.isInfoEnabled())
      m_log.info("adding dummy row");

    MapDataObject dummyRow = new MapDataObject();
    dummyRow.put("servicename",resourceBUndle.getString("METRIC_NOT_AVAILABLE"));
    dummyRow.put("status","UNKNOWN");
    String image = "images/unknown.gif";
    String imagename=null;
    // get the absolute path for the image
    String uri = request.getContextPath();
    if (uri.length() > 1)
      imagename = uri + "/" + image;
    else
      imagename = "/" + image;
    dummyRow.put("image", imagename);
    dummyRow.put("load_run_string","");
    dummyRow.put("load_backlog","");
    dummyRow.put("load_directory","");
    dummyRow.put("load_oldestfile","");
    return dummyRow;
  }

  /**
   * Returns the static tableData field, which getData does not assign; getData publishes its table
   * through the request attribute and the cache instead.
   */
  public Object gettableData() {
    return tableData;
  }
}
