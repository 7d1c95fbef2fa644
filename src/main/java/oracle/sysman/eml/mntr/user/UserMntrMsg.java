package oracle.sysman.eml.mntr.user;

import java.util.ListResourceBundle;

/**
 * English texts of the user (end-user response time) monitoring pages: the keys its pages ask for.
 */
public class UserMntrMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"AVG_SEC_COL", "Average (seconds)"},
    {"HITS_COL", "Hits"},
    {"NAME_COL", "Name"},
    {"ANALYZE_SEARCH_MAX_ROWS_MSG", "Only the first {0} rows are shown."},
    {"AVERAGE_TEXT", "Average"},
    {"AVG_SERVER_TIME", "Average Server Time (seconds)"},
    {"DOMAIN", "Domain"},
    {"EDIT", "Edit"},
    {"EDIT_WATCHLIST", "Edit Watch List"},
    {"HITS_TEXT", "Hits"},
    {"MAX_SEC_TEXT", "Maximum (seconds)"},
    {"MAX_SERVER_TIME", "Maximum Server Time (seconds)"},
    {"NO_RESULTS_ALT_TEXT", "No results"},
    {"OVERALL_AVG_COL", "Overall Average (seconds)"},
    {"OVERALL_HITS_COL", "Overall Hits"},
    {"REGION", "Region"},
    {"REPORT_AXIS_HEADER", "By {0}"},
    {"SHOW_AXIS_SELECTIONS_HEADER", "Show {0}"},
    {"STDDEV_SEC_COL", "Standard Deviation (seconds)"},
    {"STDDEV_SERVER_TIME", "Server Time Standard Deviation (seconds)"},
    {"TIMESTAMP_RANGE_TXT", "From {0} to {1}"},
    {"VISITOR", "Visitor"},
    {"WEBSERVER", "Webserver"},
    {"WL_DEL_WARN_PMPT", "Remove the watch list items {0}?"},
    {"errNode", "Errnode"},
    {"MAIN_PAGE_HEADER", "End-User Performance"},
    {"PERFORMANCE_HEADER", "Performance"},
    {"RESPONSE_HEADER", "Response Time"},
    {"VISIT_PAGE_TIP", "Go to the page"},
    {"DRILL_TO_DETAILS_TIP", "Show the details"},
    {"SLOWEST_URLS", "Slowest URLs"},
    {"SLOWEST_DOMAINS", "Slowest Domains"},
    {"SLOWEST_REGIONS", "Slowest Regions"},
    {"SLOWEST_VISTORS", "Slowest Visitors"},
    {"TOP_URLS", "URLs with the Most Hits"},
    {"TOP_DOMAINS", "Domains with the Most Hits"},
    {"TOP_REGIONS", "Regions with the Most Hits"},
    {"TOP_VISITORS", "Visitors with the Most Hits"},
    {"FILTERING_OPTION", "Filter"},
    {"FILTER_STRING", "Name"},
    {"URL_FILTER_STRING", "URL"},
    {"DOMAIN_FILTER_STRING", "Domain"},
    {"REGION_FILTER_STRING", "Region"},
    {"VISITOR_FILTER_STRING", "Visitor"},
    {"MIN_HITS_FILTER", "Minimum hits"},
    {"URL_MIN_HITS_FILTER", "Minimum hits of a URL"},
    {"DOMAIN_MIN_HITS_FILTER", "Minimum hits of a domain"},
    {"REGION_MIN_HITS_FILTER", "Minimum hits of a region"},
    {"VISITOR_MIN_HITS_FILTER", "Minimum hits of a visitor"},
    {"FILTER_BEGIN_STRING", "Begins with"},
    {"FILTER_CONTAIN_STRING", "Contains"},
    {"FILTER_END_STRING", "Ends with"},
    {"FILTER_MAX_ROWS", "Rows to show"},
    {"SHOW_RESULTS", "Show Results"},
    {"WEBSERVER_COL", "Web Server"},
    {"OVERALL_PERF_BY_WEBSERVER_TITLE", "Performance by Web Server"},
  };
}
