/*
 * Static helpers shared by the filer monitoring pages. Most methods build destination URLs: they
 * read the target, type and navigation context from the current page, add page-specific query
 * parameters and event=doLoad, and pass everything to PageUtil. Other helpers sort row data,
 * either by inserting into an ordered Vector or by reading sort column and direction from page
 * properties. Further helpers count metric collection errors through JDBC, locate and ping the
 * agent, format title and header strings from the filer resource bundle, and map interface type
 * codes to display labels. Two static fields hold state for all callers: a lazily built bold style
 * and a product type string that setNetAppProductType stores.
 */
package oracle.sysman.eml.target.filer;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.EMDLocator;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.rsc.target.filer.FilerResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class FilerUtil implements FilerConstants,Constants
{
    private static final Category m_log = Category.getInstance(FilerUtil.class);

    /**
     * Built on the first getBoldStyle call and returned unchanged afterwards, so every caller
     * shares one instance and any change to it shows up on every page.
     */
    private static CSSStyle  s_boldStyle  = null;
    /**
     * Static, so one value serves all requests; it changes only through setNetAppProductType with
     * a non-null argument.
     */
    private static String s_netAppProductType = null;

    /**
     * Defaults the destination to monitoring/metricDetail and always adds the doLoad event.
     */
    static public String getMetricDetailUrl(RenderingContext rc, String metricName, String metricColumn,
         String pageType, String keyValue, boolean condition, boolean hasInfo)
    {
      return getMetricDetailUrl(rc, metricName, metricColumn, pageType, keyValue, condition, hasInfo, "monitoring/metricDetail", true);
    }
    
    /**
     * The query carries the page context plus the metric, column, target, type, page type and key
     * value; the booleans are sent as "true" or "false" through string concatenation. When
     * addEvent is false the event map stays empty.
     */
    static public String getMetricDetailUrl(RenderingContext rc, String metricName, String metricColumn,
        String pageType, String keyValue, boolean condition, boolean hasInfo, String aURL, boolean addEvent)
    {
      BajaContext ctx = BajaRenderingContext.getBajaContext(rc);
      Page page = BajaRenderingContext.getPage(rc);
      Map contextMap = ContextUtil.getContext(page);
      String targetName = page.getProperty("target");
      String targetType = page.getProperty("type");
      String url =  BajaUtil.getServletContextPath(ctx, aURL);
      ArrayMap eventMap = new ArrayMap(1);
      if (addEvent) {      
        eventMap.put("event", "doLoad");
      }
      ArrayMap map = new ArrayMap(8 + contextMap.size());
      ContextUtil.setContext(map, contextMap);
      map.put("metricColumn", metricColumn);
      map.put("metric", metricName);
      map.put("type", targetType);
      map.put("target", targetName);
      map.put("pageType", pageType);
      map.put("keyValue", keyValue);
      map.put("condition", condition + "");
      map.put("hasInfo", hasInfo + "");
      return PageUtil.getDestination(url, map, eventMap);
    }
    
    
    /**
     * Links to the availability overview with pageType fixed to byDay, carrying only the context,
     * target and type.
     */
    static public String getAvailDest(RenderingContext rc)
    {
      BajaContext ctx = BajaRenderingContext.getBajaContext(rc);
      Page page = BajaRenderingContext.getPage(rc);
      Map contextMap = ContextUtil.getContext(page);
      String targetName = page.getProperty("target");
      String targetType = page.getProperty("type");
      ArrayMap eventMap = new ArrayMap(1);
      eventMap.put("event", "doLoad");
      ArrayMap queryMap = new ArrayMap(3 + contextMap.size());
      ContextUtil.setContext(queryMap, contextMap);  
      queryMap.put("pageType", "byDay");   
      queryMap.put("type", targetType);
      queryMap.put("target", targetName);
      return PageUtil.getDestination(
        BajaUtil.getServletContextPath(ctx, "monitoring/availOverview"),
                                  queryMap, eventMap);     
    }
    
    /**
     * Links to the current metric status page; keyValue is sent only when non-null, so unkeyed
     * metrics produce no keyValue parameter.
     */
    static public String getMetricStatusDest(RenderingContext rc, String metricName, 
                                             String metricColumn, String keyValue)
    {
        BajaContext ctx = BajaRenderingContext.getBajaContext(rc);
        Page page = BajaRenderingContext.getPage(rc);
        Map contextMap = ContextUtil.getContext(page);
        String targetName = page.getProperty("target");
        String targetType = page.getProperty("type");
        ArrayMap eventMap = new ArrayMap(1);
        eventMap.put("event", "doLoad");
        ArrayMap queryMap = new ArrayMap(5 + contextMap.size());
        ContextUtil.setContext(queryMap, contextMap);  
        if(keyValue != null) {
          queryMap.put("keyValue",keyValue);             
        }
        queryMap.put("metricColumn", metricColumn);
        queryMap.put("metric", metricName);
        queryMap.put("type", targetType);
        queryMap.put("target", targetName);
        return PageUtil.getDestination(
            BajaUtil.getServletContextPath(ctx, "monitoring/statusCurrent"),
                                      queryMap, eventMap);
    }
    
    /**
     * Uses byDay as the default page type.
     */
    static public String getMetricDetailUrl(RenderingContext rc, String metricName, String metricColumn)
    {
    	return getMetricDetailUrl(rc, metricName, metricColumn, "byDay");
    }
    
    /**
     * Like the long form, but sends no keyValue or condition and fixes hasInfo to "false".
     */
    static public String getMetricDetailUrl(RenderingContext rc, String metricName, String metricColumn,
    								 String pageType)
    {
      BajaContext ctx = BajaRenderingContext.getBajaContext(rc);
      Page page = BajaRenderingContext.getPage(rc);
      Map contextMap = ContextUtil.getContext(page);
      String targetName = page.getProperty("target");
      String targetType = page.getProperty("type");
      ArrayMap eventMap = new ArrayMap(1);
      eventMap.put("event", "doLoad");
      ArrayMap map = new ArrayMap(8 + contextMap.size());
      ContextUtil.setContext(map, contextMap); 
      map.put("metricColumn", metricColumn);
      map.put("metric", metricName);
      map.put("type", targetType);
      map.put("target", targetName);
      map.put("pageType", pageType);   
      map.put("hasInfo", "false");
      return PageUtil.getDestination(
              BajaUtil.getServletContextPath(ctx, "monitoring/metricDetail"),
                                        map, eventMap);
    }

    /**
     * Inserts aData into a pool that is already ordered in the direction chosen by type, placing
     * it before the first element it should precede. With type true and values [9,5,2], inserting
     * 5 compares -1 against 9 and 0 against 5, so it lands at index 1, giving [9,5,5,2]. With type
     * false and [2,5,9], it lands before 9, giving [2,5,5,9]. An empty pool or no match appends it
     * at the end.
     */
    static public void sortInsert(Vector pool, DictionaryData aData, String sortColumn, boolean type)
    {
        boolean placed = false;
        int size = pool.size();

        // size is read before the loop, and the loop breaks right after an insert, so the growing
        // vector never changes the indexes still to be visited.
        for ( int i = 0 ; i < size ; i++ )
        {
            int temp = compare(aData, (DictionaryData) pool.elementAt(i), sortColumn);

            if (type == true) { // Keep larger values first.
                if (temp >= 0) {
                    pool.insertElementAt(aData, i);
                    placed = true;
                    break;
                }
            }
            else { // Keep smaller values first.
                if (temp < 0) {
                    pool.insertElementAt(aData, i);
                    placed = true;
                    break;
                }
            }
        }

        if (!placed)
            pool.addElement(aData);
    }

    /**
     * The column value must be a String holding a number. A non-String value fails the cast, a
     * null value makes Double.parseDouble throw NullPointerException, and other text makes it
     * throw NumberFormatException. The result is 1, -1 or 0 as x1 is larger, smaller or equal.
     */
    static private int compare(DictionaryData obj1, DictionaryData obj2, String pp) {
      double x1 = Double.parseDouble((String)obj1.selectValue(null, pp));
      double x2 = Double.parseDouble((String)obj2.selectValue(null, pp));
      if( x1 > x2 ) {
        return 1;
      }
      if( x1 < x2 ) {
        return -1;
      }
      return 0;
    }
    
    /**
     * Returns a bold, left-aligned 10pt sans-serif style, created once and cached in s_boldStyle.
     */
    static public CSSStyle getBoldStyle()
    {
        if (s_boldStyle == null)
        {
            CSSStyle  fontStyle = new CSSStyle();
            fontStyle.setProperty("font-family", "Arial, Helvetica, Geneva, sans-serif");
            fontStyle.setProperty("font-weight", "bold");
            fontStyle.setProperty("font-size", "10pt");
            fontStyle.setProperty("text-align", "left");
            s_boldStyle = fontStyle;
        }

        return (s_boldStyle);
    }
    
    /**
     * Counts the error rows with a non-null message for the target matching both name and type. It
     * returns -1 if the query fails, in which case the error is logged, or if no row comes back.
     * The statement and result set are closed in finally on every path.
     */
    static public int getFilerErrorCount(OracleConnection conn, String filerName, String filerType)
    { 
      OracleCallableStatement cStmt = null;
      int errCount = -1;
      ResultSet rs = null;
      try
      {
        cStmt = (OracleCallableStatement) conn.prepareCall(
            " SELECT count(metric_guid)" +
            "  FROM   mgmt_current_metric_errors err, mgmt_targets tgt" +
            "  WHERE  tgt.target_guid = err.target_guid AND" +
            "         tgt.target_name = ? AND" +
            "         tgt.target_type = ? AND" +
            "         err.metric_error_message IS NOT NULL"
            );
        // Parameter 1 binds the target name and parameter 2 the target type, in the order of the
        // placeholders in the query.
        cStmt.clearParameters();
        cStmt.setString(1, filerName);
        cStmt.setString(2, filerType);
        rs = cStmt.executeQuery();
        if (rs.next()) 
        {
          errCount = rs.getInt(1);
        }
      }
      catch (SQLException ex)
      {
        m_log.error("ERROR getting collection error"
            + " count for " + filerName + " " + filerType + " : ", ex);
      } finally {
        JDBCUtil.close(cStmt, rs);
      }
      return errCount;         
    }
    
    /**
     * Locates the agent serving this target, creates a remote client for it and pings it. It
     * throws RuntimeException when no client is created or the ping returns false, and any
     * exception thrown by ping reaches the caller unchanged, so callers must handle Exception.
     */
    public static EMDClient getEMDClient(String target, String type,
                                         BajaContext ctx) throws Exception
    {
        EMDClient client = null;

        String    lsn = EMDLocator.locateEMD(ctx, target, type);

        client = EMDClient.createRemoteEMDClient(lsn);

        if (m_log.isDebugEnabled())
        {
            m_log.debug("Using EMD: " + lsn);
        }

        if (client == null)
        {
            throw new RuntimeException("** EM Agent is down!");
        }
        try
        {
            if (!client.ping())
            {
                if (m_log.isDebugEnabled())
                {
                    m_log.debug("** EM Agent is down!");
                }
                throw new RuntimeException("** EM Agent is down!");
            }
        }
        catch (Exception e)
        {
            throw (e);
        }

        return client;
    }
    
    static public String getTitleBarString(HttpServletRequest req, String targetName, String detailPage)
    {
      String subTitlePattern = "{0} {1}: {2}";
      String productType = FilerUtil.getNetAppProductType();
      
      ResourceBundle bundle = NLSUtil.getBundle(FilerResourceBundle.class.getName(), 
          req);
      String prodType = "unknown";
      if((productType == null) || (productType == bundle.getString("NOT_AVAILABLE")))
      { 
        prodType = bundle.getString("FILER_FILER");
      }
      prodType = bundle.getString("FILER_FILER");
      String subTitle = java.text.MessageFormat.format(subTitlePattern,
              bundle.getString("FILER_VENDOR_NETWORK_APPLIANCE"), prodType, targetName);
      return java.text.MessageFormat.format(bundle.getString("TITLE_WITH_USER"), 
         LoginUtil.getUserName(req), subTitle);
    }
    
    /**
     * Passes an empty product string.
     */
    static public String getHeaderString(HttpServletRequest req, String detailPage)
    {
      return getHeaderString(req, detailPage, "");
    }
    
    /**
     * Builds the same subtitle as getTitleBarString, but with detailPage as the last part and no
     * user name; the product label is again always the FILER_FILER string.
     */
    static public String getHeaderString(HttpServletRequest req, String detailPage, String product)
     {
       String subTitlePattern = "{0} {1}: {2}";
       String productType = FilerUtil.getNetAppProductType();
       ResourceBundle bundle = NLSUtil.getBundle(FilerResourceBundle.class.getName(), 
              req);
       String prodType = "unknown";

       if((productType == null) || (productType == bundle.getString("NOT_AVAILABLE")))
       { 
         prodType = bundle.getString("FILER_FILER");
       }
       prodType = bundle.getString("FILER_FILER");

       return java.text.MessageFormat.format(subTitlePattern,
            		   bundle.getString("FILER_VENDOR_NETWORK_APPLIANCE"),
            		   prodType, detailPage);
     }

    static public String getNetAppProductType()
    {
      return s_netAppProductType;
    }
    
    /**
     * A null argument is ignored, so once a value is set it can be replaced but never cleared.
     */
    static public void setNetAppProductType(String type)
    {
      if(type != null) 
      {
        s_netAppProductType = type;
      }
    }
    
    /**
     * Maps an interface type code to a bundle label, starting from the "other" label. An empty
     * intType, or a code that matches no case, keeps that label; a non-numeric intType makes
     * parseInt throw NumberFormatException. Speed is checked only for code 6: with intType "6",
     * "100" gives the fast ethernet label, "1000" gives the gigabit label, and any other speed
     * gives plain ethernet.
     */
    static public String getNetworkIntType(HttpServletRequest req, String intType, String speed)
    {
      String str1 = "unknown";
      ResourceBundle bundle = NLSUtil.getBundle(FilerResourceBundle.class.getName(), 
                                                req);

      str1 = bundle.getString("FILER_NETWORK_IO_TYPE_OTHER");
      if (!intType.equals("")) {
        switch (Integer.parseInt(intType)) {
          case 6: 
            str1 = bundle.getString("FILER_NETWORK_IO_TYPE_ETHERNET");
            if (!speed.equals("")) {
              if (speed.equals("100")) {
                str1 = bundle.getString("FILER_NETWORK_IO_TYPE_FAST_ETHERNET");
              }
              if (speed.equals("1000")) {
                str1 = bundle.getString("FILER_NETWORK_IO_TYPE_GB_ETHERNET");
              }
            }
            break;
          case 15: 
            str1 = bundle.getString("FILER_NETWORK_IO_TYPE_FDDI");
            break;
          case 53: 
            str1 = bundle.getString("FILER_NETWORK_IO_TYPE_VIRTUAL");
            break;
          // Codes 62 and 117 give the fast and gigabit ethernet labels directly, without looking
          // at speed.
          case 62: 
            str1 = bundle.getString("FILER_NETWORK_IO_TYPE_FAST_ETHERNET");
            break;
          case 117: 
            str1 = bundle.getString("FILER_NETWORK_IO_TYPE_GB_ETHERNET");
            break;
        }
      }
      return str1;
    } 
    
    /**
     * Links to localContextPath with the page context, type and target, plus ctxType,
     * checkCIFSEnabled, volumeName and filerShowCapacity, each sent only when the page has it, so
     * moving between filer pages keeps the same view options.
     */
    static public String getDestination(HttpServletRequest req, Page page, String localContextPath)
    {
      String ctxType = page.getProperty("ctxType");
      String checkCIFSEnabled = page.getProperty("checkCIFSEnabled");
      String volumeName = page.getProperty("volumeName");
      String filerShowCapacity = page.getProperty("filerShowCapacity");
      Map contextMap = ContextUtil.getContext(page);

      ArrayMap args = new ArrayMap(3 + contextMap.size());
      ContextUtil.setContext(args, contextMap);
      args.put("type",
               page.getProperty("type"));
      args.put("target", 
               page.getProperty("target"));
      if(ctxType != null) {
        args.put("ctxType",ctxType);
      }
      if(checkCIFSEnabled != null) {
        args.put("checkCIFSEnabled",checkCIFSEnabled);		
      }
      if(volumeName != null)
      {
        args.put("volumeName", volumeName);
      }
      if(filerShowCapacity != null)
      {
        args.put("filerShowCapacity", filerShowCapacity);
      }

      ArrayMap eventMap = new ArrayMap();
      eventMap.put("event", "doLoad");
      
      String url = ServletUtil.getServletContextPath(req, localContextPath);
      return PageUtil.getDestination(url, args, eventMap);
    }
    
    /**
     * Returns -1 when the text is not a valid integer. A null argument also gives -1, because
     * Integer.parseInt throws NumberFormatException for null.
     */
    static public int getSortColumn(String sortColumnNumber)
    {
      int sortColNum = -1;
      try 
      {
        sortColNum = Integer.parseInt(sortColumnNumber);  
      } catch (NumberFormatException ex) { }
      return sortColNum;
    }
    
    /**
     * Only the exact lowercase string "ascending" gives true; null or any other value means
     * descending.
     */
    static public boolean getAscending(String direction)
    {
      boolean ascending = false;
      if("ascending".equals(direction)) 
      {
        ascending = true;
      }
      return ascending;
    }
    
    /**
     * Reads the clicked column from the "value" property and the direction from "state", falling
     * back to defaultDirection when state is absent. With value "3", no state and default
     * "ascending", it calls list.sort(3, true). With a column but a null or blank direction, the
     * one-argument sort is used. A non-numeric value passes -1 as the column.
     */
    static public void sort(Page page, GenDataObjectList list, int sortColumn, String defaultDirection)
    {
      String sortColStr = page.getProperty("value");
      String direction = page.getProperty("state");
      if(direction == null)
      {
        if(defaultDirection != null)
        {
          direction = defaultDirection;
        }
      }      
      boolean ascending = getAscending(direction);
      if(sortColStr != null)
      {
        int sortColNum = getSortColumn(sortColStr);
        if(direction == null || "".equals(direction.trim())) {
          list.sort(sortColNum);
        }
        else
        {
          list.sort(sortColNum, ascending);
        }
      }
      else
      {
          // With no clicked column, the caller's default column is used, and a missing direction
          // sorts descending because getAscending(null) is false.
          list.sort(sortColumn, ascending);
      }
    }
}
