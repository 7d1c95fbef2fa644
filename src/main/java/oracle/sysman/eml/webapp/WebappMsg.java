package oracle.sysman.eml.webapp;

import java.util.ListResourceBundle;

/**
 * English texts of the web application pages: the home page and its sub tabs, the playback trace
 * (end-to-end) pages. {0} is filled by MessageFormat where the caller gives an argument;
 * WebappStr shows the key of a text not listed here.
 */
public class WebappMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"WEBAPPS_FOLDER_NAME", "Web Applications"},
    {"TARGET_FOLDER", "Targets"},
    {"HOME", "Home"},
    {"TRANSACTION_PERFORMANCE", "Transaction Performance"},
    {"PAGE_PERFORMANCE", "Page Performance"},
    {"COMPONENTS", "Components"},
    {"ADMINISTRATION", "Administration"},
    {"MANAGE_BEACONS", "Manage Beacons"},
    {"MANAGE_THRESHOLDS", "Manage Thresholds"},
    {"ALL_METRICS", "All Metrics"},
    {"BEACON", "Beacon"},
    {"LOCAL_BEACON", "Local Beacon"},
    {"HOST", "Host"},
    {"TRANSACTION", "Transaction"},
    {"INTERNAL_ERR", "Internal Error"},
    {"INTERNAL_ERR_MSG", "Internal error: {0}"},
    {"ERR_GET_DATA", "The data could not be read."},
    {"TARGET_NOT_FOUND_MSG", "The target was not found."},
    {"INVALID_TARGET_TYPE_MSG", "The target type is not valid."},
    {"CORRELATE_PERF", "Correlate Performance"},
    {"PROCESSING_TIME_BREAKDOWN", "Processing Time Breakdown"},
    {"REQUEST_PARAMETER", "Request Parameter"},
    {"UNIT_MS", "ms"},
    {"URL_HDR", "URL"},
    {"PLAYBACK_RESULTS_HDR", "Playback Results"},
    {"TRACE_RESULTS", "Trace Results"},
    {"SHOW_RESULTS_PAGE_HDR", "Show Results"},
    {"ANALYZE_PAGE_HDR", "Analyze"},
    {"TRACE_COMPONENTS_PAGE_HEADER", "Traced Components"},
    {"TRACE_COMP_DETAIL_PAGE_HEADER", "Traced Component Details"},
    {"TRACE_TREE_PAGE_HEADER", "Trace Tree"},
    {"EXEC_SEQ_HDR", "Execution Sequence"},
    {"SERVER_TIME_HDR", "Server Time (ms)"},
    {"SVLT_JSP_TIME_HDR", "Servlet/JSP Time (ms)"},
    {"EJB_TIME_HDR", "EJB Time (ms)"},
    {"JDBC_TIME_HDR", "JDBC Time (ms)"},
    {"TOTAL_SERVER_TIME_LEG_HDR", "Total Server Time"},
    {"SVLT_JSP_TIME_LEG_HDR", "Servlet/JSP"},
    {"EJB_TIME_LEG_HDR", "EJB"},
    {"JDBC_TIME_LEG_HDR", "JDBC"},
    {"OTHER_TIME_LEG_HDR", "Other"},
    {"PB_COLOR_TIP_TEXT", "Each bar shows where the server spent the time of one page."},
    {"TOP_SERVLETS_BY", "Top Servlets by"},
    {"TOP_JSPS_BY", "Top JSPs by"},
    {"ADHOC_TXN_NAME", "Ad hoc transaction"},
    {"IAS_LOGIN_PAGE_HDR", "Application Server Login"},
    {"LOGIN_INTERNAL_ERR_MSG", "The login could not be completed."},
    {"ACCESS_ERROR", "The application server asks for credentials."},
    {"NO_SRV_DATA_COLLEC_MSG", "No server trace data was collected; only the browser's timings are shown."},
    {"NO_SERVER_DATA_TO_FETCH_MSG", "There is no server trace data to fetch."},
    {"NO_TRACE_DATA_FOUND_MSG", "No trace data was found."},
    {"DID_NOT_FETCH_FROM_IAS_MSG", "The trace data was not fetched from the application servers."},
    {"INVALID_TRACE_RESULTS_MSG", "The trace results are not valid."},
    {"TRACE_FETCH_ERROR_MSG", "The trace data could not be fetched from: {0}"},
    {"INVALID_TRACE_DATA_MSG1", "The trace data is not valid."},
    {"INVALID_TRACE_DATA_MSG2", "The trace data of these URLs is not valid: {0}"},
    {"TRUNCATED_TRACE_DATA_MSG", "The trace data of these URLs was truncated: {0}"},
    {"CONF_WEBAPP_OC4J", "Configure Application Server for tracing"},
    {"CONF_WEBAPP_WEBCACHE", "Configure Web Cache for tracing"},
    {"MULTI_AXIS_REPORT_SINGLE_NAME", "{0}"},
  };
}
