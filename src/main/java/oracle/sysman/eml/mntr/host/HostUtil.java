/*
 * Builds links and chart image URLs for host monitoring pages, and pulls values out of metric
 * results. Most link builders read the current page's target and type properties and its
 * navigation context, add page-specific parameters, and pass them to PageUtil.getDestination with
 * a path resolved against the servlet context. The chart methods write image URLs and flags into a
 * DictionaryData for the caller's page to read. The metric helpers read only table results with
 * type id 2, and sortInsert keeps a Vector of dictionaries in descending numeric order. Three CSS
 * styles are built on first request and then cached in static fields shared by all callers.
 */
package oracle.sysman.eml.mntr.host;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.img.ImageUtil;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class HostUtil
implements Constants
{

  /**
   * The logger is tied to this class.
   */
  private static final Category m_log = Category.getInstance(HostUtil.class);

  /**
   * Return the metric detail page link.
   */
  public static String getMetricDetailUrl(RenderingContext rc, String name,
                                          String column, String pageType,
                                          String key, boolean isNum,
                                          boolean hasInfo)
  {
    // Fixes the servlet path to the standard metric detail page and always asks for the doLoad
    // event, so callers of this overload never reach the em2go variant.
    return getMetricDetailUrl(rc, name, column, pageType, key, isNum,
                              hasInfo, "monitoring/metricDetail", true);
  }

  /**
   * Return the metric detail page link for the given servlet path.
   */
  public static String getMetricDetailUrl(RenderingContext rc, String name,
                                          String column,       String pageType,
                                                               String key,
                                                  boolean isNum,
                                                               boolean hasTarget,
                                           String servletPath, boolean doLoad)
  {
    // The target and type are read from the current page's properties, so the link always points
    // at the target being viewed, whatever name and column the caller passes.
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    Page page               = BajaRenderingContext.getPage(rc);
    Map origContext  = ContextUtil.getContext(page);

    String target  = page.getProperty("target");
    String type    = page.getProperty("type");

    String filePath = BajaUtil.getServletContextPath(bajaContext,servletPath);

    // The anchor map stays empty when doLoad is false, so the doLoad event is then left out of the
    // link.
    ArrayMap anchorParameters = new ArrayMap(1);
    if(doLoad == true)
    {
      anchorParameters.put("event", "doLoad");
    }

    // the new page receives this page's navigation context
    ArrayMap parameters   = new ArrayMap(8+origContext.size());

    // The page-specific keys below are put after the copied context, so they are written last into
    // the map.
    ContextUtil.setContext(parameters,origContext);

    parameters.put("metricColumn", column);
    parameters.put("metric",       name);
    parameters.put("type",         type);
    parameters.put("target",       target);
    parameters.put("pageType",     pageType);
    parameters.put("keyValue",     key);
    // Booleans become the strings "true" or "false" by concatenation; the hasInfo key carries the
    // hasTarget argument.
    parameters.put("condition", isNum+"");
    parameters.put("hasInfo",      hasTarget+"");

    String url = PageUtil.getDestination(filePath, parameters,
                                         anchorParameters);
    return url;
  }

  /**
   * Store the memory pie chart URL and its link in the dictionary.
   */
  public static void createMemoryChartURL(RenderingContext rc,
                                          DictionaryData dd,
                                          String page,
                                          int mem, int freeMem)
  {
    // A Hashtable rejects null keys and values; every value here comes from Integer.toString, so
    // none is null.
    Hashtable parameters = new Hashtable();
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);

    parameters.put("imageName", "memory");
    parameters.put("realMem",  Integer.toString(mem));
    parameters.put("freeMem",  Integer.toString(freeMem));

    // The servlet context is looked up as a service of the Baja context, keyed by the
    // ServletContext class.
    ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
    String destination = ImageUtil.getImageServletPath(servletContext, bajaContext.getServletRequest());
    // For chart images the parameters go in the third argument with null as the second, the
    // reverse of the page link builders in this class.
    String url = PageUtil.getDestination(destination + "/" + page, null, parameters);
    dd.put("memImage",url);

    // The chart links to the daily detail view of the Load metric's freeMem column, through the
    // three-argument overload.
    url = HostUtil.getMetricDetailUrl(rc, "Load", "freeMem");
    dd.put("memImageDest",url);
  }

  

  /**
   * Store the disk usage pie chart URL and its link in the dictionary.
   */
  public static void createDiskChartURL( RenderingContext rc,
                                         DictionaryData dd,
                                         String page,
                                         int diskTotal, int diskAvail,
                                         int diskUsed)
  {
    Hashtable parameters = new Hashtable();

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    
    parameters.put("imageName",     "disk");
    parameters.put("diskTotalSize", Integer.toString(diskTotal));
    parameters.put("diskAvailSize", Integer.toString(diskAvail));
    parameters.put("diskUsedSize",  Integer.toString(diskUsed));

    // The availability flag is set before the URL is built and is the literal string "okNode".
    dd.put("diskChartAvailable", "okNode");

    ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
    String destination = ImageUtil.getImageServletPath(servletContext, bajaContext.getServletRequest());
    String url = PageUtil.getDestination(destination + "/" + page, null, parameters);
    
    dd.put("diskImage", url);

    // This link is built by hand from the request context path, so it carries no navigation
    // context and no target or type.
    dd.put("diskImageDest", new StringBuffer().
                  append(bajaContext.getServletRequest().getContextPath()).
                  append("/console/unimpl").toString());
  }


  /**
   * Store the cpu usage pie chart URL in the dictionary.
   */
  public static void createCPUPieChartURL( RenderingContext rc,
                                         DictionaryData dd,
                                         String page,
                                         int cpuUtil, int cpuKernel,
                                         int cpuUser, int cpuIOWait)
  {
    Hashtable parameters = new Hashtable();

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    
    parameters.put("imageName",     "cpu");
    parameters.put("cpuUtil", Integer.toString(cpuUtil));
    parameters.put("cpuKernel",  Integer.toString(cpuKernel));
    parameters.put("cpuUser",  Integer.toString(cpuUser));
    parameters.put("cpuIOWait",  Integer.toString(cpuIOWait));

    // Unlike the memory and disk charts, no destination link is stored for the CPU chart, only the
    // image URL and the flag.
    dd.put("cpuChartAvailable", "okNode");

    ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
    String destination = ImageUtil.getImageServletPath(servletContext, bajaContext.getServletRequest());
    String url = PageUtil.getDestination(destination + "/" + page, null, parameters);
    
    dd.put("cpuImage",url);
  }
    

  /**
   * Get the host availability chart link.
   */
  public static String getAvailDest(RenderingContext rc)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    Page page               = BajaRenderingContext.getPage(rc);
    Map origContext = ContextUtil.getContext(page);

    ArrayMap anchorParameters = new ArrayMap(1);
    // The availability page is always opened with the doLoad event.
    anchorParameters.put("event", "doLoad");

    String target  = page.getProperty("target");
    String type    = page.getProperty("type");

    String filePath = BajaUtil.getServletContextPath(bajaContext,"monitoring/availOverview");

    // the new page receives this page's navigation context
    ArrayMap parameters = new ArrayMap(3+origContext.size());

    ContextUtil.setContext(parameters,origContext);

    // The availability link always opens the daily view.
    parameters.put("pageType",     "byDay");
    parameters.put("type",   type);
    parameters.put("target", target);

    String url = PageUtil.getDestination(filePath,parameters,anchorParameters);
    return url;
  }

 /**
   * Return the current status page link.
   */
  public static String getStatusDest(RenderingContext rc)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    Page page               = BajaRenderingContext.getPage(rc);
    Map origContext = ContextUtil.getContext(page);

    String target  = page.getProperty("target");
    String type    = page.getProperty("type");

    String filePath = BajaUtil.getServletContextPath(bajaContext,"monitoring/statusCurrent");

    // the new page receives this page's navigation context
    ArrayMap parameters = new ArrayMap(3+origContext.size());

    ContextUtil.setContext(parameters,origContext);

    parameters.put("type",   type);
    parameters.put("target", target);

    // Passing null for the anchor map means the status link carries no doLoad event.
    String url = PageUtil.getDestination(filePath,parameters,null);

    return url;
  }

  /**
   * Links to the current status page in member status mode; alertType is added only when it is not
   * null, so a null alert type leaves that key out of the link instead of sending an empty value.
   */
  public static String getHostGroupStatusDest(RenderingContext rc, String alertType)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    Page page               = BajaRenderingContext.getPage(rc);
    Map origContext = ContextUtil.getContext(page);

    String target  = page.getProperty("target");
    String type    = page.getProperty("type");

    String filePath = BajaUtil.getServletContextPath(bajaContext,"monitoring/statusCurrent");

    // the new page receives this page's navigation context
    ArrayMap parameters = new ArrayMap(3+origContext.size());

    ContextUtil.setContext(parameters,origContext);

    parameters.put("type",   type);
    parameters.put("target", target);
    parameters.put("memberStatus", "true");
    if (alertType != null)
      parameters.put("alertType", alertType);

    String url = PageUtil.getDestination(filePath,parameters,null);

    return url;
  }

  /**
   * Links to the current status page for one metric column, choosing the em2go page when the
   * request belongs to that application; a null key leaves keyValue out of the link.
   */
  public static String getMetricStatusDest(RenderingContext rc,
                                           String name, String column,
                                           String key)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    Page page               = BajaRenderingContext.getPage(rc);
    Map origContext = ContextUtil.getContext(page);

    String target  = page.getProperty("target");
    String type    = page.getProperty("type");

    String filePath = "";
    // Each branch overwrites the empty initial path, so the empty value is never used.
    if(EMServletUtil.isEm2goApp(bajaContext.getServletRequest()))
    {
      filePath = BajaUtil.getServletContextPath(bajaContext,"monitoring/em2go/statusCurrent");
    }
    else
    {
      filePath = BajaUtil.getServletContextPath(bajaContext,"monitoring/statusCurrent");
    }

    // the new page receives this page's navigation context
    ArrayMap parameters = new ArrayMap(5+origContext.size());

    ContextUtil.setContext(parameters,origContext);

    if(key != null)
       parameters.put("keyValue", key);

    parameters.put("metricColumn", column);
    parameters.put("metric", name);
    parameters.put("type",   type);
    parameters.put("target", target);

    String url = PageUtil.getDestination(filePath,parameters,null);

    return url;
  }
  /**
   * Get the metric status page link.
   */
  public static String getMetricStatusUrl(RenderingContext rc, String name,
                                          String column)
  {
    // Builds the same parameters as getMetricStatusDest with no key, but always uses the standard
    // status page, even for em2go requests.
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    Page page               = BajaRenderingContext.getPage(rc);
    Map origContext     = ContextUtil.getContext(page);

    String target  = page.getProperty("target");
    String type    = page.getProperty("type");

    String filePath = BajaUtil.getServletContextPath(bajaContext,"monitoring/statusCurrent");

    // the new page receives this page's navigation context
    ArrayMap parameters   = new ArrayMap(5+origContext.size());

    ContextUtil.setContext(parameters,origContext);

    parameters.put("metricColumn", column);
    parameters.put("metric", name);
    parameters.put("type",   type);
    parameters.put("target", target);

    String url = PageUtil.getDestination(filePath,parameters,null);

    return url;
  }

  /**
   * Return the metric detail page link for the daily view.
   */
  public static String getMetricDetailUrl(RenderingContext rc,
                                          String name, String column)
  {
    // Fixes the page type to "byDay".
    return getMetricDetailUrl(rc, name, column, "byDay");
  }

  /**
   * Return the metric detail page link.
   */
  public static String getMetricDetailUrl(RenderingContext rc,
                                          String name, String column,
                                          String pageType)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    Page page               = BajaRenderingContext.getPage(rc);
    Map origContext  = ContextUtil.getContext(page);

    String target   = page.getProperty("target");
    String type     = page.getProperty("type");

    // Unlike the nine-argument overload, this one always asks for the doLoad event.
    ArrayMap anchorParameters    = new ArrayMap(1);
    anchorParameters.put("event", "doLoad");

    // the new page receives this page's navigation context
    ArrayMap parameters   = new ArrayMap(8+origContext.size());

    ContextUtil.setContext(parameters,origContext);

    parameters.put("metricColumn", column);
    parameters.put("metric",       name);
    parameters.put("type",        type);
    parameters.put("target",      target);
    parameters.put("pageType",    pageType);
    // hasInfo is always "false" here, and neither keyValue nor condition is sent.
    parameters.put("hasInfo",     "false");

    String filePath = "";
    // Picks the em2go detail page when the request belongs to that application, else the standard
    // one.
    if(EMServletUtil.isEm2goApp(bajaContext.getServletRequest()))
    {
      filePath = BajaUtil.getServletContextPath(bajaContext,"monitoring/em2go/metricDetail");
    }
    else
    {
      filePath = BajaUtil.getServletContextPath(bajaContext,"monitoring/metricDetail");
    }

    String url = PageUtil.getDestination(filePath, parameters,
                                         anchorParameters);
    return url;

  }

  /**
   * Return the metric average page link.
   */
  public static String getMetricAvgUrl(RenderingContext rc,
                                       String name, String column, String pageType, String key, boolean isNum)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    Page page               = BajaRenderingContext.getPage(rc);
    Map origContext  = ContextUtil.getContext(page);

    String target  = page.getProperty("target");
    String type    = page.getProperty("type");

    ArrayMap parameters   = new ArrayMap(8+origContext.size());

    ContextUtil.setContext(parameters,origContext);

    parameters.put("metricColumn", column);
    parameters.put("metric",       name);
    parameters.put("type",        type);
    parameters.put("target",      target);
    parameters.put("pageType",    pageType);
    // The key goes under "key", not "keyValue" as in the detail and status links.
    parameters.put("key",         key);
    parameters.put("condition",   isNum+"");

    // This link has no em2go variant and no anchor parameters.
    String filePath = BajaUtil.getServletContextPath(bajaContext,"monitoring/mcAvg");

    String url      = PageUtil.getDestination(filePath, parameters, null);
    return url;

  }

  /**
   * Return the manage metrics page link.
   */
  public static String getManageMetricsUrl(BajaContext context,
                                           Page page)
  {
    // A null context gives an empty string instead of a URL.
    if (context == null)
      return "";

    // Target and type are URL-decoded before use, and no navigation context is copied, so the link
    // carries only these two parameters and the doLoad event.
    String target   = URLUtil.decode(page.getProperty("target"));
    String type     = URLUtil.decode(page.getProperty("type"));

    ArrayMap anchorParameters = new ArrayMap(1);
    anchorParameters.put("event", "doLoad");

    ArrayMap parameters   = new ArrayMap(2);
    parameters.put("type",        type);
    parameters.put("target",      target);

    String parentPath = BajaUtil.getServletContextPath(context,"monitoring/manageMetrics");
    String url        = PageUtil.getDestination(parentPath, parameters,
                                                anchorParameters);
    return url;

  }

  /**
   * Return the edit metric thresholds page link.
   */
  public static String getEditMetricThresholdsUrl(RenderingContext rc)
  {
    // A null rendering context gives an empty string instead of a URL.
    if (rc == null)
      return "";
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    Page page               = BajaRenderingContext.getPage(rc);
    ContextUtil.getContext(page);

    // As in getManageMetricsUrl, target and type are decoded, and only they and the doLoad event
    // are sent.
    String target   = URLUtil.decode(page.getProperty("target"));
    String type     = URLUtil.decode(page.getProperty("type"));

    ArrayMap anchorParameters = new ArrayMap(1);
    anchorParameters.put("event", "doLoad");

    ArrayMap parameters   = new ArrayMap(2);
    parameters.put("type",        type);
    parameters.put("target",      target);

    String filePath = BajaUtil.getServletContextPath(bajaContext,"monitoring/editMetricThresholds");
    String url      = PageUtil.getDestination(filePath, parameters,
                                              anchorParameters);
    return url;

  }


  /**
   * Return the column names mapped to their non-null values in the first
   * row of a table metric result.
   */
  public static Hashtable getMetricColumnValues(MetricResult metricResult)
  {
    Hashtable dataTable = new Hashtable();

    // Results with any type id other than 2 give an empty table.
    if (metricResult.getTypeId() == 2)
    {
      Vector metricColTypes = metricResult.getTypeHdr().getColTypes();
      // Null column types count as zero columns, which also returns an empty table.
      int colN = metricColTypes != null ? metricColTypes.size() : 0;
      if (colN == 0)
        return dataTable;

      ValueRow row;

      // Only the first row is used; a result with columns but no rows gives an empty table.
      if (metricResult.getValueRows().size() == 0)
        return dataTable;
      // Column positions in the header are matched by index to positions in this row, so the
      // header and the row must line up.
      row = (ValueRow) metricResult.getValueRows().elementAt(0);

      if (row != null)
      {
        for (int c = 0; c < colN; c++)
        {
           ColType ct        = (ColType) metricColTypes.elementAt(c);
           // Null values are skipped, because a Hashtable cannot hold them; if two columns share a
           // name, the later column's value replaces the earlier one.
           if(row.getValue(c) != null)
              dataTable.put(ct.getName(), row.getValue(c));
        }
      }

    }
    return dataTable;
  }

  /**
   * Get the total of the destination column values over all rows, or -1
   * when a column or a value is missing.
   */
  public static double getMetricColumnTotal(MetricResult metricResult,
                                            String sourceCol,
                                            String destCol)
  {
    // Any type id other than 2 returns -1.
    if (metricResult.getTypeId() == 2)
    {

      Vector metricColTypes = metricResult.getTypeHdr().getColTypes();
      int colN = metricColTypes != null ? metricColTypes.size() : 0;

      ValueRow row;
      int mCol = -1;
      int aCol = -1;
      // sourceCol is only checked for presence and is never summed; if it equals destCol the else
      // branch never runs, aCol stays -1, and the method returns -1.
      for (int c = 0; c < colN; c++)
      {
        ColType ct        = (ColType) metricColTypes.elementAt(c);
        if (sourceCol.equals(ct.getName()))
          mCol = c;
        else if (destCol.equals(ct.getName()))
          aCol = c;
      }

      // Both columns must exist; for example, headers [cpu, load] with destCol "mem" return -1.
      if (mCol == -1 || aCol == -1)
        return-1;

      // Starts at -1 so that a result with no rows returns -1; handling the first row resets it to
      // zero before the first value is added.
      double total = -1;

      Vector valueRows = metricResult.getValueRows();
      int r = valueRows.size();
      for (int i = 0; i < r; i++)
      {
        row = (ValueRow) valueRows.elementAt(i);
        if (row != null)
        {
          try
          {
            // A null or blank value in any row ends the method at once with -1, even if earlier
            // rows were already summed.
            if(row.getValue(aCol) == null || row.getValue(aCol).trim().equals(""))
              return -1;

            // For example, rows holding "2.5" and "4" give 0.0 + 2.5 + 4.0 = 6.5; a value that
            // fails to parse is logged and that row is skipped.
            double dlimar = Double.parseDouble(row.getValue(aCol));
            if (i == 0)
              total = 0.0;
            total += dlimar;
          }
          catch (Exception e)
          {
            m_log.error(e.getMessage(), e);
          }
        }
      }
      return total;
    }
    return -1;
  }


  /**
   * Insert the dictionary into the vector, ordered by 'column'. 
   * @see compare.
   *
   * @param vector the vector
   * @param data the new dictionary to be added
   * @param column the comparison criteria (number)
   */
  public static void sortInsert(Vector vector, DictionaryData data,
                                String column)
  {
    // The vector must already be in descending order for the insert to keep it sorted; an empty
    // vector simply receives the new element.
    boolean added = false;

    // Always sort from highest to lowest.
    int size = vector.size();
    for(int index = 0; index <size; index++)
    {
      DictionaryData oldDD = (DictionaryData) vector.elementAt(index);
      // The new element goes before the first element whose value is less than or equal to it, so
      // ties put the newest entry first: inserting 5 into [9, 5, 2] compares -1 against 9, then 0
      // against 5, and gives [9, 5(new), 5, 2].
      if(compare(data, oldDD, column) >= 0)
      {
        vector.insertElementAt(data,index);
        added = true;
        break;
      }
    }
    if(added == false)
      vector.addElement(data);
  }

  /**
   * compare the new column value with the old column value. Assumes the values are
   * numeric (DECIMAL).
   *
   * @param newDD the new dictionary
   * @param oldDD the old dictionary
   * @param column the comparison criteria (number)
   * @return -1,0,+1
   */
  private static int compare(DictionaryData newDD,
                             DictionaryData oldDD, String column)
  {
    // Both values must be strings holding numbers: a null value makes Double.parseDouble throw
    // NullPointerException, and non-numeric text makes it throw NumberFormatException, which
    // reaches the caller of sortInsert.
    double newColValue = Double.parseDouble((String)newDD.selectValue(null, column));
    double oldColValue = Double.parseDouble((String)oldDD.selectValue(null, column));

    // Returns only 1, -1 or 0, never the size of the difference; for example, 3.2 against 3.1
    // gives 1.
    if (newColValue > oldColValue)
    {
        return 1;
    }
    else if (newColValue < oldColValue)
    {
        return -1;
    }
    return 0;
  }

  public static CSSStyle getWarningStyle()
  {
    // Built on the first call and then reused, so every caller gets the same instance, and a
    // change made by one caller is seen by all.
    if ( s_warningStyle == null )
    {
      CSSStyle cssStyle = new CSSStyle();
      cssStyle.setProperty("color","#ff9900");
      s_warningStyle = cssStyle;
    }
    return s_warningStyle;
  }

  public static CSSStyle getCriticalStyle()
  {
    // Cached in the same way as the warning style, with the color red instead of orange.
    if ( s_criticalStyle == null )
    {
      CSSStyle cssStyle = new CSSStyle();
      cssStyle.setProperty("color","#ff0000");
      s_criticalStyle = cssStyle;
    }
    return s_criticalStyle;
  }

  public static CSSStyle getBoldStyle()
  {
    // Sets the font family, weight, size and alignment once; later calls return the same cached
    // object.
    if ( s_boldStyle == null )
    {
      CSSStyle cssStyle = new CSSStyle();
      cssStyle.setProperty("font-family", "Arial, Helvetica, Geneva, sans-serif");
      cssStyle.setProperty("font-weight", "bold");
      cssStyle.setProperty("font-size", "10pt");
      cssStyle.setProperty("text-align" , "left");

      s_boldStyle = cssStyle;
    }

    return s_boldStyle;
  }

  /**
   * Each field stays null until its getter is first called.
   */
  private static CSSStyle   s_warningStyle = null;
  private static CSSStyle   s_criticalStyle = null;
  private static CSSStyle   s_boldStyle = null;

}
