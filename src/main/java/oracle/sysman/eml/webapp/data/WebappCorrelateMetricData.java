package oracle.sysman.eml.webapp.data;

/**
 * This class defines the correlate metric data
 *  container to be used to display the correlate metric data on the correlate metric page.  A WebappCorrelateMetricData 
 *  is composed of a correlate metric (from which the time series data is obtained)
 *  and the chart data, which is a pre-built chart used to display the metric data.  
 * 
 */
public class WebappCorrelateMetricData {
    /**
    * The logging category.
    */
    private static final org.apache.log4j.Category s_log = org.apache.log4j.Category.getInstance(WebappCorrelateMetricData.class);

    private WebappCorrelateMetric metric;
    private WebappCorrelateChartData chartData;

    /**
     * Protected constructor.
     */
    protected WebappCorrelateMetricData() {}

    /**
     * Returns the metric.
     * 
     * @return The metric object.
     */
    public WebappCorrelateMetric getMetric() {
        return metric;
    }

    /**
     * Sets the metric object of this metric data.
     * 
     * @param m  The metric object.
     */
    public void setMetric( WebappCorrelateMetric m ) {
        metric = m;
    }

    /**
     * Gets the chart data associated with this metric.
     * 
     * @return The chart data.
     */
    public WebappCorrelateChartData getChartData() {
        return chartData;
    }
    
    /**
     * Sets the chart data to be used by this metric.
     * 
     * @param cd The chart data.
     */
    public void setChartData( WebappCorrelateChartData cd ) {
        chartData = cd;
    }

    /**
     * The unique key used to set/get the data in the servlet request
     * 
     * @return The data key.
     */
    public String getDataKey() {
        // The key is the runtime class name plus the metric id, so two metrics with the same id
        // map to the same request attribute. Throws NullPointerException if no metric has been
        // set.
        return getClass().getName() + ":" + getMetric().getId();
    }
    
    /**
     * Gets the binding through which the data associated with this metric can be found
     * in the servlet request.
     * 
     * @return The string value of the data binding.
     */
    public String getDataBinding() {
        // Appends "@servletRequest" to the data key, e.g. a key "X:CPU" gives the binding
        // "X:CPU@servletRequest".
        return getDataKey() + "@" + "servletRequest";
    }

    /**
     * Gets the title associated with this metric by getting it from the
     * chart data.
     * 
     * @return The chart title.
     */
    public String getTitle() {
        // Throws NullPointerException if chart data has not been set; the same holds for
        // getChartNode.
        return getChartData().getTitle();
    }
    
    /**
     * Returns the UINode for the chart used by this metric data.
     *  
     * @return The UINode object.
     */
    public oracle.cabo.ui.UINode getChartNode() {
        return getChartData().getChartNode();
    }

    /**
     * Gets the id (the unique id) of this metric.
     * 
     * @return The id string.
     */
    public String getId() {
        return getMetric().getId();
    }

    /**
     * Gets the string to be used for the label next to the split combine image
     * 
     * @return The label for the split combine image.
     */
    public String getSplitCombineLabel() {
        return getMetric().getSplitCombineLabel();
    }

    /**
     * Gets whether the split combine image should be shown or not.
     * 
     * @return TRUE if the split combine button should show, or FALSE if not.
     */
    public Boolean getShowSplitCombine() {
        return getMetric().getShowSplitCombine();
    }

    /**
     * Returns the JavaScript call that submits the metric display form with a split combine
     * request for this metric.
     * 
     * @return The onClick JavaScript call for the split combine function.
     */
    public String getOnClickMethod() {
        // The metric id is placed unquoted as an object key in the JavaScript, so it must be a
        // valid JavaScript identifier for the call to parse.
        return "submitForm('metricDisplayForm', false, {" + getMetric().getId() + ":'" + "SPLITCOMBINE" + "'})";
    }

}
