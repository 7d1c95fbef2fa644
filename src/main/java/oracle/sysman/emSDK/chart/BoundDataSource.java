/*
 * Builds fixed sample chart data. getChartData returns eighteen rows for six named series at three
 * time points, with the times read from the HTTP session. getPieChartData returns the same six
 * series without a time column. getChartDataSource wraps the pie rows in a SimpleChartDataSource
 * that has a string key column and four colored numeric columns. A static counter shared by every
 * caller makes every third getChartData call tell the chart bean to call its dynamic update
 * method.
 */
package oracle.sysman.emSDK.chart;

import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;

import org.apache.log4j.Category;

public class BoundDataSource
{
  private static final Category s_log = Category.getInstance(BoundDataSource.class);

  /**
   * Counts getChartData calls across all callers and goes back to zero on each third call, so it
   * cycles 1, 2, 3.
   */
  static int icount = 0;
  
  /**
   * Returns a Vector of Object[] rows, each a series name, a Date and four Doubles. The session
   * comes from either the bean or the rendering context.
   */
  public static Vector getChartData(RenderingContext renderingContext,
        EmChartBean chartBean)
  {
    icount++;
    
    if (s_log.isDebugEnabled())
      s_log.debug(
        "**** in BoundDataSource.getChartData()");
    
    Vector vect = new Vector();

    Object[][] data = null;

    if (s_log.isDebugEnabled())
      s_log.debug(
        "**** renderingContext is " + renderingContext);

    HttpSession session = null;
    int i;
    
    // A null rendering context takes the dynamic update path. The bean's stored path, query
    // string, properties and query parameters are only logged here, and the session comes from the
    // bean.
    if (renderingContext == null)
    {
      String pathInfo = chartBean.getDynamicUpdateCtxPath();
      
      if (s_log.isDebugEnabled())
        s_log.debug(
          "**** pathInfo is " + pathInfo);
      
      String queryString = chartBean.getDynamicUpdateCtxQueryString();
      
      if (s_log.isDebugEnabled())
        s_log.debug(
          "**** queryString is " + queryString);
      
      HashMap properties = chartBean.getDynamicUpdateCtxProperties();

      if (s_log.isDebugEnabled())
      {
        Object[] kv = properties.values().toArray();
        for (i = 0; i < kv.length; i++)
          s_log.debug(
            "        property[" + i + "] = " + kv[i]);
      }
      
      if (s_log.isDebugEnabled())
        s_log.debug(
          "**** pathInfo is " + pathInfo);
      HashMap queryParams = chartBean.getDynamicUpdateCtxQueryParams();

      if (s_log.isDebugEnabled())
      {
        Object[] kv = queryParams.values().toArray();
        for (i = 0; i < kv.length; i++)
          s_log.debug(
            "        property[" + i + "] = " + kv[i]);
      }

      session = chartBean.getDynamicUpdateSession();

      if (s_log.isDebugEnabled())
        s_log.debug(
          "**** session is " + session);
    }
    else
    {
      // On a normal render the session comes from the servlet request. The bean is given a
      // client-side function body, the function name and the parameter string "5" for later
      // dynamic updates.
      session = EmChartUtils.getServletRequest(renderingContext).getSession();
      String updateMethodParameterString = "5";
      String updateMethodCallsBackToServer = "myUpdateMethodTest";
      String updateMethodBody =
          "function myUpdateMethodTest(param) { alert('in myUpdateMethodTest with param=' + param); };\n";
      chartBean.setDynamicUpdateMethod(
        updateMethodBody, updateMethodCallsBackToServer,
        updateMethodParameterString);
    }

    // If the session lacks this attribute, the first and second blocks of rows carry null times.
    java.util.Date xAxisMin0 = (java.util.Date)session.getAttribute("timeSeries1XAxisMin");
    
    // set to 5 hours later
    java.util.Date xAxisMin1 = null;
    if (xAxisMin0 != null)
    {
      // 1000*60*60*5 is 18,000,000 ms, so a minimum of 10:00 gives 15:00. A null minimum leaves
      // xAxisMin1 null.
      xAxisMin1 = new java.util.Date(xAxisMin0.getTime() + (1000*60*60*5));
    }
    
    java.util.Date xAxisMax0 = (java.util.Date)session.getAttribute("timeSeries1XAxisMax");
    
    // Calls 1 and 2 set the flag false. Call 3 sets it true and resets the counter, so calls 6, 9
    // and so on set it true again.
    if (icount == 3)
    {
      chartBean.setCallDynamicUpdateMethod(true);
      icount = 0;
    }
    else
      chartBean.setCallDynamicUpdateMethod(false);
    
    // 18 rows are six series times three time points.
    final int DATA_VALUES = 18;
    Object[] data2 = new Object[DATA_VALUES];
    data2[0] = new Object[]
               {"system", xAxisMin0, new Double(123),
            new Double(456), new Double(79), new Double(122)};
    data2[1] = new Object[]
               {"temp", xAxisMin0, new Double(223),
                new Double(46), new Double(83), new Double(422)};
    data2[2] = new Object[]
               {"oem", xAxisMin0, new Double(313),
                new Double(56), new Double(129), new Double(122)};
    data2[3] = new Object[]
               {"app1", xAxisMin0, new Double(212),
                new Double(222), new Double(329), new Double(322)};
    data2[4] = new Object[]
               {"app2", xAxisMin0, new Double(124),
                new Double(123), new Double(29), new Double(222)};
    data2[5] = new Object[]
               {"app3", xAxisMin0, new Double(55),
                new Double(422), new Double(123), new Double(122)};
   
    // The second block repeats the first block's values at the minimum plus five hours.
    data2[6] = new Object[]
               {"system", xAxisMin1, new Double(123),
            new Double(456), new Double(79), new Double(122)};
    data2[7] = new Object[]
               {"temp", xAxisMin1, new Double(223),
                new Double(46), new Double(83), new Double(422)};
    data2[8] = new Object[]
               {"oem", xAxisMin1, new Double(313),
                new Double(56), new Double(129), new Double(122)};
    data2[9] = new Object[]
               {"app1", xAxisMin1, new Double(212),
                new Double(222), new Double(329), new Double(322)};
    data2[10] = new Object[]
               {"app2", xAxisMin1, new Double(124),
                new Double(123), new Double(29), new Double(222)};
    data2[11] = new Object[]
               {"app3", xAxisMin1, new Double(55),
                new Double(422), new Double(123), new Double(122)};
   
    // The third block repeats the same values at the session's maximum time.
    data2[12] = new Object[]
               {"system", xAxisMax0, new Double(123),
            new Double(456), new Double(79), new Double(122)};
    data2[13] = new Object[]
               {"temp", xAxisMax0, new Double(223),
                new Double(46), new Double(83), new Double(422)};
    data2[14] = new Object[]
               {"oem", xAxisMax0, new Double(313),
                new Double(56), new Double(129), new Double(122)};
    data2[15] = new Object[]
               {"app1", xAxisMax0, new Double(212),
                new Double(222), new Double(329), new Double(322)};
    data2[16] = new Object[]
               {"app2", xAxisMax0, new Double(124),
                new Double(123), new Double(29), new Double(222)};
    data2[17] = new Object[]
               {"app3", xAxisMax0, new Double(55),
                new Double(422), new Double(123), new Double(122)};
   
    // Rows are added in array order: indices 0 to 5 use the minimum, 6 to 11 use the minimum plus
    // five hours, and 12 to 17 use the maximum.
    for (i = 0; i < data2.length; i++)
      if (data2 != null)
        vect.addElement(data2[i]);

    return vect;
  }
  
  /**
   * Neither parameter is read, which is why getChartDataSource can pass null for both.
   */
  public static Vector getPieChartData(RenderingContext renderingContext,
      EmChartBean chartBean)
  {
    Vector vect = new Vector();

    // Column 0 is the series name and columns 1 to 4 are the Doubles that getChartDataSource maps
    // to Reads, Writes, Waits and DooDahs.
    final int DATA_VALUES = 6;
    Object[] data2 = new Object[DATA_VALUES];
    data2[0] = new Object[]
                {"system", new Double(123),
                 new Double(456), new Double(79), new Double(122)};
    data2[1] = new Object[]
               {"temp", new Double(223),
                new Double(46), new Double(83), new Double(422)};
    data2[2] = new Object[]
               {"oem", new Double(313),
                new Double(56), new Double(129), new Double(122)};
    data2[3] = new Object[]
               {"app1", new Double(212),
                new Double(222), new Double(329), new Double(322)};
    data2[4] = new Object[]
               {"app2", new Double(124),
                new Double(123), new Double(29), new Double(222)};
    data2[5] = new Object[]
               {"app3", new Double(55),
                new Double(422), new Double(123), new Double(122)};
    
    for (int i = 0; i < data2.length; i++)
      if (data2 != null)
        vect.addElement(data2[i]);

    return vect;
  }
  
  /**
   * None of the three parameters is read, so every call builds the same data source from the fixed
   * pie rows.
   */
  public static DataObject getChartDataSource(RenderingContext rc,
      String dataSourceName, String dataSourcePrimaryKey)
  {
    DictionaryData dd = new DictionaryData();
    
    // If building the data source throws, the exception is dropped and an empty DictionaryData is
    // returned.
    try
    {
      SimpleChartDataSource chartDS =
        new SimpleChartDataSource(getPieChartData(null, null));

      // Column indices here must match the positions in getPieChartData's rows: 0 is the key, and
      // 1 to 4 get blue, green, red and yellow.
      chartDS.setKey(0, "Tablespace", "String");

      // Reads

      chartDS.addColumn(1, "Reads", "Number",
          java.awt.Color.blue);

      // Writes

      chartDS.addColumn(2, "Writes", "Number",
          java.awt.Color.green);

      // Waits

      chartDS.addColumn(3, "Waits", "Number",
          java.awt.Color.red);

      // DooDahs

      chartDS.addColumn(4, "DooDahs", "Number",
          java.awt.Color.yellow);

      // Consumers look the data source up under this key.
      dd.put("pieChartDataSource", chartDS);

    } catch (Exception x)
    {
      
    }

    return dd;
  }

}
