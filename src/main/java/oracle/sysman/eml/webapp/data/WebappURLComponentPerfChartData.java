/*
 * Builds the data and settings for a time-series chart of one URL component's performance over the
 * selected window. The constructor sets titles, subtitle and legend and assigns the columns: 0 for
 * time, 1 for the key, 2 for component time, and 3 only for non-jdbc components. It bounds the x
 * axis with the WebappTimeContext dates and then loads rows through initHistoryChartData. A null
 * component yields "unknown" titles and an empty data list. getDefaultSelectionTime scans the
 * loaded rows for the highest component time, and getLoadTime asks the component's URL parent for
 * the load time.
 */
package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.servlet.ServletException;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappStr;

import org.apache.log4j.Category;

public class WebappURLComponentPerfChartData extends WebappCorrelateChartData
  implements WebappConstants
{
    private static final Category s_log = Category.getInstance(WebappURLComponentPerfChartData.class);
    
    private WebappJ2eeUrlComponent urlComponent;
    /**
     * Shared by the column set-up and by getDefaultSelectionTime, so changing it moves both the
     * displayed column and the value scanned.
     */
    private static final int COMPONENT_TIME_COL_IDX = 2;
    
  /**
   * Constructor class.
   */
  public WebappURLComponentPerfChartData(PageInfo pageInfo,
                                         Webapp webapp,
                                         WebappTimeContext timeCtx,
                                         WebappJ2eeUrlComponent urlComponent, String rowKey, 
                                         WebappCorrelateChartDataProvider dataSource,
                                         String timeSelectorDestination,
                                         boolean detailsView) throws IOException, ServletException
  {
    super(dataSource, pageInfo, webapp, detailsView);

        // The subtitle uses the "url" query parameter, while rowKey is what the history query
        // receives.
        String             url           = (String)pageInfo.getQueryParams().get("url");
        this.urlComponent = urlComponent;

        if (this.urlComponent != null)
        {
            String compType = urlComponent.getTypeString(pageInfo);

            // jdbc components are labelled with the SQL statement message instead of their type
            // string; the column label below repeats the same substitution.
            if (this.urlComponent.getType().equals("jdbc"))
            {
                compType = WebappStr.getMessage(pageInfo, "SQL_STATEMENT");
            }
            
      this.setCorrelateChartTitle(WebappStr.getMessage(
                                    pageInfo,
                                    "COMPONENT_PERF_CHART_TITLE", new Object[] {
            compType, this.urlComponent.getDisplayLabel(pageInfo)}));
            this.setSubtitle(WebappStr.getMessage(pageInfo, "URL_SUBTITLE", new Object[] {url}));
            // Only non-jdbc components get the cumulative fill, the same ones that also get column
            // 3.
            if (!this.urlComponent.getType().equals("jdbc"))    this.setFill("cumulative");
        }
        else
        {
      // With no component, both title arguments are the UNKNOWN_COMP_TYPE message.
      this.setCorrelateChartTitle(WebappStr.getMessage(
                                    pageInfo,
                                    "COMPONENT_PERF_CHART_TITLE", 
            new Object[] { WebappStr.getMessage(pageInfo, "UNKNOWN_COMP_TYPE"),
                           WebappStr.getMessage(pageInfo, "UNKNOWN_COMP_TYPE") 
            }));
            this.setSubtitle(WebappStr.getMessage(pageInfo, "URL_SUBTITLE", new Object[] {url}));
    }

    this.setShowKeyInLegend("false");
      this.setLegendVisible("false");

    this.setTimeSelectorDestination(timeSelectorDestination);

    // set column positions and display names.
    this.setTimeSeriesColumn(0, "[NOT DISPLAYED]");
        this.setKeyColumn(1, WebappStr.getMessage(pageInfo, "URL_COMPONENT"));

        if (this.urlComponent != null)
        {
            String compType = this.urlComponent.getTypeString(pageInfo);
            if (this.urlComponent.getType().equals("jdbc"))
            {
                compType = WebappStr.getMessage(pageInfo, "SQL_STATEMENT");
            }
            
            this.addColumn(Integer.toString(COMPONENT_TIME_COL_IDX),
                                                        WebappStr.getMessage(pageInfo, "COMPONENT_TIME_PER_REQUEST", new Object[]{compType}));
        }
        
        // Column 3, average callouts per request, exists only for non-jdbc components.
        if ((this.urlComponent != null) && (!this.urlComponent.getType().equals("jdbc")))
        {
            this.addColumn("3", WebappStr.getMessage(pageInfo, "AVG_CALLOUT_PER_REQUEST"));
        }

    // The axis bounds come from the time context, so its prepare must have run before this
    // constructor.
    this.setXAxisMin(timeCtx.getStartDate());
    this.setXAxisMax(timeCtx.getEndDate());

    // This is null after prepare has reset the window and before setTimeSelection is called again.
    this.setSelectedTime(timeCtx.getSelectedTime());

    // fill in the data.
    initHistoryChartData(pageInfo, urlComponent, rowKey, timeCtx);
    
    this.setExternalLegend("south", "horizontal");
  }

    /**
     * init the data
     *
     * @param pageInfo
     * @param component   
     */
    private void initHistoryChartData(PageInfo pageInfo,
        WebappJ2eeUrlComponent component, String url, WebappTimeContext timeCtx)
        throws ServletException
    {
        ArrayList data = null;

        try
        {
            // A null component gives an empty list rather than null, so the chart still receives a
            // data list.
            if (component != null)
            {
                data = component.getPerformanceHistory(pageInfo, timeCtx, url);
            }
            else
            {
        data = new ArrayList();
}

            // set the data
      setCorrelateChartData(data);
        }
        catch(Exception e)
        {
            // The full exception with its stack goes to the log; the thrown ServletException
            // carries only its message.
            s_log.error("Exception in initHistoryChartDataSource", e);
          throw new ServletException(e.getMessage());
        }
    }

    /**
     * Returns the time of the row with the highest component time.
     */
    public Date getDefaultSelectionTime(PageInfo pageInfo)
    {
        Date selTime = null;

        ArrayList data = getRawChartData();

        // With no data loaded the result is null.
        if (data != null)
        {
            // Starting at 0 with a strict greater-than means only positive values qualify, so
            // all-zero rows give null and ties keep the earliest row; for values 2.0, 5.0, 5.0 the
            // second row's time is returned.
            double highestVal = 0;

            int timePos = getTimeSeriesColumnIdx();

            for (Iterator it = data.iterator(); it.hasNext();)
            {
                Object[] row = (Object[])it.next();

                // Assumes every row holds a Double at the component-time index.
                double value = ((Double)row[COMPONENT_TIME_COL_IDX]).doubleValue();

                if (value > highestVal)
                {
                    highestVal = value;

                    selTime = (Date)row[timePos];
                }
            }
        }

        return selTime;
    }

    public Date getLoadTime(PageInfo pageInfo, WebappTimeContext timeCtx)
    throws ServletException, IOException
    {
    Date theTime = null;

        // Without a component the current time stands in as the load time.
        if (urlComponent != null)
        {
            theTime = urlComponent.getURLParent().getDetailsLoadTime(pageInfo, timeCtx);
        }
        else
        {
            theTime = new Date();
        }

        return theTime;
    }
}
