/*
 * Builds the chart data for one URL's processing-time history and reads it back for the page's
 * time selector and summary box. The constructor sets the title from the "url" query parameter,
 * maps row positions to chart columns, sets the x-axis range from the time context and then loads
 * rows through url.getPerformanceHistory into the superclass. getDefaultSelectionTime and
 * getSummaryData later walk the same rows through getRawChartData. Each row is an Object[] with a
 * Date at the time-series column and Double values at the column constants, so loading and reading
 * must agree on that layout.
 */
package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletException;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.WebappUtil;

import org.apache.log4j.Category;

/*
 * Chart data for the processing time history of a single URL, broken down
 * by servlet, JSP, EJB and JDBC time, with hits on the second axis.
 */
public class WebappURLPerfDetailsChartData extends WebappCorrelateChartData
  implements WebappConstants
{
  private static final Category s_log = Category.getInstance(WebappURLPerfDetailsChartData.class);
  /**
   * Kept only so getLoadTime can ask it for the URL load time.
   */
  private Webapp      webapp;

  // Column index for supported column names
  private static final int HITS_COL_IDX = 2;
  /**
   * These positions are used both to register chart columns and to read cells back out of each
   * row. They must match the layout of the rows returned by getPerformanceHistory: index 2 is
   * hits, and 3 to 6 are the servlet, JSP, EJB and JDBC times.
   */
  private static final int SERVLET_TIME_COL_IDX = 3;
  private static final int JSP_TIME_COL_IDX = 4;
  private static final int EJB_TIME_COL_IDX = 5;
  private static final int JDBC_TIME_COL_IDX = 6;

  public WebappURLPerfDetailsChartData(PageInfo pageInfo,
                                       Webapp oWebapp,
                                       WebappTimeContext timeContext,
                                       WebappJ2eeUrl url,
                                       WebappCorrelateChartDataProvider correlateChartDataProvider,
                                       String timeSelectorDestination,
                                       boolean collapsibleDownstream)
    throws IOException, ServletException
  {
    super(correlateChartDataProvider, pageInfo, oWebapp, collapsibleDownstream);
    webapp = oWebapp;

    // The cast assumes the query parameter map is a HashMap; a missing "url" parameter gives null,
    // which is passed unchanged into the title message.
    String sURL = (String) ((HashMap) pageInfo.getQueryParams()).get("url");

    setCorrelateChartTitle(WebappStr.getMessage(pageInfo, "URL_RESPONSE_CHART_TITLE",
                                                new Object[] {sURL}));

    setFill("cumulative");
    setShowKeyInLegend("false");
    setLegendVisible("false");

    // First column is series column; second column is key column.  We don't want to
    // display those two series.

    // Use column constants for column names
    setTimeSeriesColumn(0, "NOT DISPLAYED");
    // Column 0 holds the row timestamp and column 1 the URL key; the placeholder labels stand for
    // columns that are not drawn as series.
    setKeyColumn(1, "URL - NOT DISPLAYED");
    // Each column id is its row index as a string, for example "3" for servlet time, and its label
    // is ITEM_TIME_NOUNITS filled with that component's type name.
    addColumn(Integer.toString(SERVLET_TIME_COL_IDX),
              WebappStr.getMessage(pageInfo, "ITEM_TIME_NOUNITS",
                     new Object[] { WebappJ2eeUrlComponent.getTypeString(pageInfo, "servlet") } ));

    addColumn(Integer.toString(JSP_TIME_COL_IDX),
              WebappStr.getMessage(pageInfo, "ITEM_TIME_NOUNITS",
                     new Object[] { WebappJ2eeUrlComponent.getTypeString(pageInfo, "jsp") } ));

    addColumn(Integer.toString(EJB_TIME_COL_IDX),
              WebappStr.getMessage(pageInfo, "ITEM_TIME_NOUNITS",
                     new Object[] { WebappJ2eeUrlComponent.getTypeString(pageInfo, "ejb") } ));

    addColumn(Integer.toString(JDBC_TIME_COL_IDX),
              WebappStr.getMessage(pageInfo, "ITEM_TIME_NOUNITS",
                     new Object[] { WebappJ2eeUrlComponent.getTypeString(pageInfo, "jdbc") } ));

    // Hits is registered after the four time columns and is the only column given the extra true
    // argument.
    addColumn(Integer.toString(HITS_COL_IDX),
              WebappStr.getMessage(pageInfo, "HITS"),
              true);

    // The x-axis spans exactly the start and end dates of the time context, whatever dates the
    // loaded rows carry.
    setXAxisMin(timeContext.getStartDate());
    setXAxisMax(timeContext.getEndDate());

    // If a specific time is selected, set that
    setSelectedTime(timeContext.getSelectedTime());

    // Rows are loaded only after all columns and axis settings are in place.
    setTimeSelectorDestination(timeSelectorDestination);

    // Get data
    initHistoryChartData(pageInfo, url, timeContext);

    // Config key location
    setExternalLegend("south",
                      "horizontal");
  }

  /*
   * sets the page specific history chart data into the chart data source
   * @param pageInfo PageInfo
   * @param url WebappJ2eeUrl
   * @param timeContext WebappTimeContext
   * @exception ServletException
   */
  private void initHistoryChartData(PageInfo pageInfo,
                                    WebappJ2eeUrl url,
                                    WebappTimeContext timeContext)
    throws ServletException
  {
    String sDebugMsg = null;
    Exception debugException = null;
    ArrayList pageData = null;
    try
    {
      // A null url gives an empty row list, so the chart is built with no data rather than
      // failing.
      if (url != null)
      {
        pageData = url.getPerformanceHistory(pageInfo, timeContext);
      }
      else
      {
        pageData = new ArrayList();
      }
      setCorrelateChartData(pageData);
    }
    catch (Exception e)
    {
      sDebugMsg = "Exception in initHistoryChartDataSource";
      
      debugException = e;

      s_log.error(sDebugMsg, debugException);
      // Any failure while loading is logged with its cause above and rethrown as a
      // ServletException that carries only the message text.
      throw new ServletException(e.getMessage());
    }
  }

  /*
   * Get default selection time.  Return date with maximum total processing
   * time.
   */
  public Date getDefaultSelectionTime(PageInfo pageInfo)
  {
    // Picks the row with the largest sum of the four component times. The running maximum starts
    // at 0.0 and only a strictly larger total replaces it, so ties keep the earlier row and
    // all-zero totals are never chosen. For totals 1.5, 3.0, 3.0 the second row's date wins. The
    // result is null when there is no data, no rows, or every total is zero.
    ArrayList rawData = getRawChartData();

    // If there's no data, return null
    Date maxDate = null;

    if (rawData != null)
    {
      double maxResponse = 0.0;
      Iterator rawDataIter = rawData.iterator();
      int timeSeriesCol = getTimeSeriesColumnIdx();

      while (rawDataIter.hasNext())
      {
        Object[] aRow = (Object[]) rawDataIter.next();

        // Each cell is cast to Double, so a null or non-Double time cell throws here.
        double responseTime = ((Double) aRow[SERVLET_TIME_COL_IDX]).doubleValue() +
          ((Double) aRow[JSP_TIME_COL_IDX]).doubleValue() +
          ((Double) aRow[EJB_TIME_COL_IDX]).doubleValue() +
          ((Double) aRow[JDBC_TIME_COL_IDX]).doubleValue();


        if (responseTime > maxResponse)
        {
          maxResponse = responseTime;
          maxDate     = (Date) aRow[timeSeriesCol];
        }
      }
    }

    return maxDate;
  }


  /**
   * Looks for the first row whose timestamp equals time and turns it into label/value string
   * pairs: total processing time, hits, a blank spacer, then the four component averages. If no
   * row matches, or there is no data, the list is empty. time must not be null because equals is
   * called on it.
   */
  public ArrayList getSummaryData(PageInfo pageInfo, Date time)
  {
    ArrayList rawData = getRawChartData();

    ArrayList summaryData = new ArrayList();

    if (rawData != null)
    {
      Iterator rawDataIter = rawData.iterator();

      // Find row that corresponds to selected date
      double avgResponse = 0.0;
      double avgServlet = 0.0;
      double avgJSP = 0.0;
      double avgEJB = 0.0;
      double avgJDBC = 0.0;
      int timeSeriesCol = getTimeSeriesColumnIdx();

      while (rawDataIter.hasNext())
      {
        Object[] aRow = (Object[]) rawDataIter.next();
        Date rowTime = (Date) aRow[timeSeriesCol];

        if (time.equals(rowTime))
        {
          avgServlet = ((Double) aRow[SERVLET_TIME_COL_IDX]).doubleValue();
          avgJSP = ((Double) aRow[JSP_TIME_COL_IDX]).doubleValue();
          avgEJB = ((Double) aRow[EJB_TIME_COL_IDX]).doubleValue();
          avgJDBC = ((Double) aRow[JDBC_TIME_COL_IDX]).doubleValue();

          // The total is the sum of the same four components used by getDefaultSelectionTime, so
          // the selected row's headline number matches the value that chose it.
          avgResponse = avgServlet + avgJSP + avgEJB + avgJDBC;

          summaryData.add(new String[] {WebappStr.getMessage(pageInfo, "AVG_PROCESSING_TIME"),
                                        WebappUtil.formatNumber(pageInfo, avgResponse)});

          summaryData.add(new String[] {WebappStr.getMessage(pageInfo, "HITS"),
                                        WebappUtil.formatNumber(pageInfo, ((Double) aRow[HITS_COL_IDX]).doubleValue()) });

          // A pair of single spaces renders as an empty separator row between the totals and the
          // per-component figures.
          summaryData.add(new String[] {" ", " "});
          summaryData.add(new String[] {WebappStr.getMessage(pageInfo, "AVG_SERVLET"),
                                        WebappUtil.formatNumber(pageInfo, avgServlet)});
          summaryData.add(new String[] {WebappStr.getMessage(pageInfo, "AVG_JSP"),
                                        WebappUtil.formatNumber(pageInfo, avgJSP)});
          summaryData.add(new String[] {WebappStr.getMessage(pageInfo, "AVG_EJB"),
                                        WebappUtil.formatNumber(pageInfo, avgEJB)});
          summaryData.add(new String[] {WebappStr.getMessage(pageInfo, "AVG_JDBC"),
                                        WebappUtil.formatNumber(pageInfo, avgJDBC)});
          break;
        }
      }
    }

    return summaryData;
  }

  public String getSummaryDataTitle(PageInfo pageInfo)
  {
    return WebappStr.getMessage(pageInfo, "AVG_PROCESSING_TIME");
  }

  /**
   * timeContext is not used; the load time comes only from the Webapp passed to the constructor.
   */
  public Date getLoadTime(PageInfo pageInfo,
                          WebappTimeContext timeContext)
    throws ServletException, IOException
  {

    // Return the time the URL data was loaded
    return webapp.getUrlLoadedTime(pageInfo);
  }

}
