package oracle.sysman.resources.eml.mntr.client;

import java.util.ListResourceBundle;

/**
 * English texts of the client monitoring pages (ClientUtil.getBundle): the keys their beans,
 * tables and navigation paths ask for. "{n}" placeholders are MessageFormat arguments.
 */
public class ClientResource extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"ALL_APPLICATIONS", "All Applications"},
    {"APPLICATION_MAIN_HEADER", "Application: {0}"},
    {"AVAIL_DISK_SPACE", "Available ({0} MB)"},
    {"CLIENT_GROUP", "Client Group"},
    {"CLIENT_MAIN_HEADER", "Client: {0}"},
    {"CLIENT_PAGE_TITLE", "{0}: Client Monitoring - {1}"},
    {"COL_CLIENT_COUNT", "Clients"},
    {"COL_CLIENT_NODE", "Client"},
    {"COL_CLOCK_SPEED", "Clock Speed (MHz)"},
    {"COL_FREE_DISK_SPACE", "Free Disk Space (MB)"},
    {"COL_GROUP", "Group"},
    {"COL_IP_ADDRESS", "IP Address"},
    {"COL_NET_LATENCY", "Network Latency (ms)"},
    {"COL_NET_LATENCY_AVG", "Average Latency (ms)"},
    {"COL_NET_LATENCY_MAX", "Maximum Latency (ms)"},
    {"COL_NET_LATENCY_MIN", "Minimum Latency (ms)"},
    {"COL_NET_LATENCY_STDDEV", "Latency Standard Deviation (ms)"},
    {"COL_NET_THROUGHPUT", "Network Throughput (KB/s)"},
    {"COL_NET_THROUGHPUT_AVG", "Average Throughput (KB/s)"},
    {"COL_NUM_CLIENTS", "Number of Clients"},
    {"COL_PROPERTY_NAME", "Property"},
    {"COL_PROPERTY_VALUE", "Value"},
    {"COL_TOTAL_DISK_SPACE", "Total Disk Space (MB)"},
    {"COL_TOTAL_MEMORY", "Total Memory (MB)"},
    {"COL_USED_DISK_SPACE", "Used Disk Space (MB)"},
    {"COL_USER", "User"},
    {"GROUP_MAIN_HEADER", "Group: {0}"},
    {"GROUP_TYPE_DOMAIN", "Domain"},
    {"GROUP_TYPE_SUBNET", "Subnet"},
    {"HOST_MAIN_HEADER", "Host: {0}"},
    {"NO", "No"},
    {"SUBTAB_DISK_SPACE", "Disk Space"},
    {"SUBTAB_NETWORK", "Network"},
    {"SUBTAB_OVERVIEW", "Overview"},
    {"SUBTAB_SEARCH", "Search"},
    {"USED_DISK_SPACE", "Used ({0} MB)"},
    {"YES", "Yes"},
  };
}
