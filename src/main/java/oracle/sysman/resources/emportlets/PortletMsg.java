package oracle.sysman.resources.emportlets;

import java.util.ListResourceBundle;

/**
 * English texts of the PortletMsg bundle: the keys the console's pages and
 * messages ask for. "{n}" placeholders are MessageFormat arguments.
 */
public class PortletMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"ALERTS_SEVERITY_LEGEND_COLON", "Alert severity:"},
    {"AVAILABILITY", "Availability"},
    {"AVAILABILITY_LEGEND_COLON", "Availability:"},
    {"AVG_RESPONSE", "Average response"},
    {"AVG_RESPONSE_TIME_SEC", "Average response time (sec)"},
    {"CRITICAL", "Critical"},
    {"CURRENT_RESPONSE", "Current response"},
    {"CURRENT_STATUS_LEGEND_COLON", "Current status:"},
    {"DURATION", "Duration"},
    {"DURATION_MIN", "Duration (min)"},
    {"END_DATE", "End date"},
    {"GROUP", "Group"},
    {"HARDWARE_PROVIDER", "Hardware provider"},
    {"HOST", "Host"},
    {"INVALID_EM_USERNAME_PASSWORD", "Invalid user name or password"},
    {"IS_REPOSITORY_DOWN", "Could not log in to the console: the repository may be down"},
    {"LAST_24_HOURS", "Last 24 hours"},
    {"LAST_31_DAYS", "Last 31 days"},
    {"LAST_7_DAYS", "Last 7 days"},
    {"MEMBER_TARGETS", "Member targets"},
    {"MEMORY_SIZE", "Memory size (MB)"},
    {"MESSAGE", "Message"},
    {"METRIC_DETAILS_DEFAULT_TEXT", "Customize this portlet to choose the targets and the metric to show."},
    {"METRIC_DETAILS_NO_DATA", "No data for {1} ({2}) in this period ({0})."},
    {"MOST_HITS", "Most hits"},
    {"MOST_TOTAL_USAGE_TIME", "Most total usage time"},
    {"NO_ALERTS", "No alerts"},
    {"NO_DATA", "No data"},
    {"NO_DATA_AVAILABLE", "No data available."},
    {"NO_DATA_CUSTOMIZED", "No data for the targets of this customization."},
    {"NO_DATA_PAGE_PARAMS_SET", "No data for the targets named by the page parameters."},
    {"NO_EM_PASSWORD", "No console password given"},
    {"NO_EM_USERNAME", "No console user name given"},
    {"NO_GROUP_SELECTED", "No group selected."},
    {"NUMBER_CPU", "Number of CPUs"},
    {"NUMBER_HITS", "Number of hits"},
    {"OPERATING_SYSTEM", "Operating system"},
    {"OS_VERSION", "OS version"},
    {"PACKAGES", "Packages"},
    {"PATCHES", "Patches"},
    {"SEVERITY", "Severity"},
    {"SLOWEST_AVG_RESPONSE_TIME", "Slowest average response time"},
    {"START_DATE", "Start date"},
    {"STATE", "State"},
    {"STATUS", "Status"},
    {"SYSTEM_CONFIGURATION", "System configuration"},
    {"TARGET_NAME", "Target name"},
    {"TARGET_SUMMARY_NO_ALERTS", "No alerts for the targets of type {0}."},
    {"TARGET_SUMMARY_NO_DATA", "No data for the targets of type {0} of this customization."},
    {"TARGET_TYPE", "Target type"},
    {"TIMESTAMP", "Timestamp"},
    {"TOTAL_USAGE_TIME_MIN", "Total usage time (min)"},
    {"UPTIME_PCT", "Uptime (%)"},
    {"URL", "URL"},
    {"VERSION", "Version"},
    {"VERSION_INFO_NO_DATA", "No version information for these targets."},
    {"WARNING", "Warning"},
    {"WEBSITE", "Website"},
  };
}
