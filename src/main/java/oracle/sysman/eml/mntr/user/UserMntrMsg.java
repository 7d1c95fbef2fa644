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
    {"ANALYZE_SEARCH_MAX_ROWS_MSG", "Analyze search max rows msg"},
    {"AVERAGE_TEXT", "Average text"},
    {"AVG_SERVER_TIME", "Avg server time"},
    {"DOMAIN", "Domain"},
    {"EDIT", "Edit"},
    {"EDIT_WATCHLIST", "Edit watchlist"},
    {"HITS_TEXT", "Hits text"},
    {"MAX_SEC_TEXT", "Max sec text"},
    {"MAX_SERVER_TIME", "Max server time"},
    {"NO_RESULTS_ALT_TEXT", "No results alt text"},
    {"OVERALL_AVG_COL", "Overall avg col"},
    {"OVERALL_HITS_COL", "Overall hits col"},
    {"REGION", "Region"},
    {"REPORT_AXIS_HEADER", "Report axis header"},
    {"SHOW_AXIS_SELECTIONS_HEADER", "Show axis selections header"},
    {"STDDEV_SEC_COL", "Stddev sec col"},
    {"STDDEV_SERVER_TIME", "Stddev server time"},
    {"TIMESTAMP_RANGE_TXT", "Timestamp range txt"},
    {"VISITOR", "Visitor"},
    {"WEBSERVER", "Webserver"},
    {"WL_DEL_WARN_PMPT", "Wl del warn pmpt"},
    {"errNode", "Errnode"},
  };
}
