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
    {"ALERTS_SEVERITY_LEGEND_COLON", "Alerts severity legend colon"},
    {"AVAILABILITY", "Availability"},
    {"AVAILABILITY_LEGEND_COLON", "Availability legend colon"},
    {"AVG_RESPONSE", "Average response"},
    {"AVG_RESPONSE_TIME_SEC", "Average response time seconds"},
    {"CRITICAL", "Critical"},
    {"CURRENT_RESPONSE", "Current response"},
    {"CURRENT_STATUS_LEGEND_COLON", "Current status legend colon"},
    {"DURATION", "Duration"},
    {"DURATION_MIN", "Duration minimum"},
    {"END_DATE", "End date"},
    {"GROUP", "Group"},
    {"HARDWARE_PROVIDER", "Hardware provider"},
    {"HOST", "Host"},
    {"INVALID_EM_USERNAME_PASSWORD", "Invalid console username password"},
    {"IS_REPOSITORY_DOWN", "Is repository down"},
    {"LAST_24_HOURS", "Last 24 hours"},
    {"LAST_31_DAYS", "Last 31 days"},
    {"LAST_7_DAYS", "Last 7 days"},
    {"MEMBER_TARGETS", "Member targets"},
    {"MEMORY_SIZE", "Memory size"},
    {"MESSAGE", "Message"},
    {"METRIC_DETAILS_DEFAULT_TEXT", "Metric details default"},
    {"METRIC_DETAILS_NO_DATA", "Metric details no data"},
    {"NO_ALERTS", "No alerts"},
    {"NO_DATA", "No data"},
    {"NO_DATA_AVAILABLE", "No data available"},
    {"NO_DATA_CUSTOMIZED", "No data customized"},
    {"NO_DATA_PAGE_PARAMS_SET", "No data page params set"},
    {"NO_EM_PASSWORD", "No console password"},
    {"NO_EM_USERNAME", "No console username"},
    {"NO_GROUP_SELECTED", "No group selected"},
    {"NUMBER_CPU", "Number CPU"},
    {"NUMBER_HITS", "Number hits"},
    {"OPERATING_SYSTEM", "Operating system"},
    {"OS_VERSION", "OS version"},
    {"PACKAGES", "Packages"},
    {"PATCHES", "Patches"},
    {"SEVERITY", "Severity"},
    {"START_DATE", "Start date"},
    {"STATE", "State"},
    {"STATUS", "Status"},
    {"SYSTEM_CONFIGURATION", "System configuration"},
    {"TARGET_NAME", "Target name"},
    {"TARGET_SUMMARY_NO_ALERTS", "Target summary no alerts"},
    {"TARGET_SUMMARY_NO_DATA", "Target summary no data"},
    {"TARGET_TYPE", "Target type"},
    {"TIMESTAMP", "Timestamp"},
    {"TOTAL_USAGE_TIME_MIN", "Total usage time minimum"},
    {"UPTIME_PCT", "Uptime (%)"},
    {"URL", "URL"},
    {"VERSION", "Version"},
    {"VERSION_INFO_NO_DATA", "Version information no data"},
    {"WARNING", "Warning"},
    {"WEBSITE", "Website"},
  };
}
