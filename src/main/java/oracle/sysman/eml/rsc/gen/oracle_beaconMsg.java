/*
 * Supplies the English texts for the beacon messages as a java.util.ListResourceBundle. The texts
 * cover display labels for beacon settings, ICMP ping, traceroute, HTTP response and HTTP content
 * metrics, plus two default value messages with MessageFormat-style placeholders.
 * ResourceBundle.getBundle loads it under the base name
 * oracle.sysman.eml.rsc.gen.oracle_beaconMsg, calls getContents to build its key-to-text table,
 * and answers getString lookups from that table. The _de and _es classes beside it use these keys
 * and fall back to this class for any key they lack, so a key missing here as well ends in a
 * MissingResourceException.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * As the base bundle it is the parent of the locale variants. getBundle creates it by reflection
 * through the implicit public no-argument constructor, so the class must stay public and keep that
 * constructor reachable.
 */
public class oracle_beaconMsg extends ListResourceBundle {

  /**
   * Returns the key/value pairs that ListResourceBundle turns into its lookup table on the first
   * lookup. Each inner array needs a String key at index 0 and a non-null value at index 1: a null
   * in either throws NullPointerException, and a non-String key throws ClassCastException.
   */
  public Object[][] getContents() {
    // Hands back the shared static array itself. The superclass reads it only while building its
    // table, so entries changed after the first lookup are not seen.
    return contents;
  }

  /**
   * Pairs of lookup key and English text, matched exactly and case-sensitively against the values
   * of the oracle_beaconMsgID constants; for example, website_http is the key behind the constant
   * beacon_http. If a key occurs twice, the later pair wins in the table. Formatted with
   * java.text.MessageFormat and the arguments Status, host1 and Up, the keyed default message
   * yields "The value of Status for host1 is Up". MessageFormat reads a lone apostrophe as a
   * quote. The trailing comma after the last pair adds no element.
   */
  static final Object[][] contents =
    {
      {
          "EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}"
      },
      {
          "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}"
      },
      {
          "oracle_beacon_name", "Beacon"
      },
      {
          "oracle_beacon_proxy_host", "Proxy Host"
      },
      {
          "oracle_beacon_proxy_port", "Proxy Port"
      },
      {
          "oracle_beacon_dont_proxy_for", "Don't use Proxy for"
      },
      {
          "bcn_resp", "Response"
      },
      {
          "bcn_resp_stat", "Status"
      },
      {
          "bcn_resp_stat_short", "Status"
      },
        {
          "beacon_ping", "ICMP Echo Response"
        },
        {
          "beacon_ping_transaction_name", "Transaction Name"
        },
        {
          "beacon_ping_beacon_name", "Beacon Name"
        },
        {
          "beacon_ping_avg", "Average Time (ms)"
        },
        {
          "beacon_ping_avg_short", "TCP Ping (ms)"
        },        
        {
          "beacon_ping_host_status", "Status"
        },
        {
          "beacon_ping_drop_rate", "Packets Dropped (%)"
        },        
        {
          "beacon_ping_num_hops", "Number of Hops"
        },
        {
          "beacon_ping_last_host", "Last Host"
        },
        {
          "beacon_traceroute", "Traceroute"
        },
        {
          "beacon_traceroute_transaction_name", "Transaction Name"
        },
        {
          "beacon_traceroute_beacon_name", "Beacon Name"
        }, 
        {
          "beacon_traceroute_ttl_pkt", "Time To Live and Packet Number Combined"
        },       
        {
          "beacon_traceroute_ttl", "Time To Live"
        },
        {
          "beacon_traceroute_packet_number", "Packet Number"
        },
        {
          "beacon_traceroute_inter_host_name", "Intermediate Host Name"
        },
        {
          "beacon_traceroute_inter_host_ip", "Intermediate Host IP"
        },
        {
          "beacon_traceroute_time", "Round Trip Time"
        },
        {
          "beacon_traceroute_Status", "Status"
        },
        {
          "website_http", "HTTP Response"
        },
        {
          "website_http_transaction_name", "Transaction Name"
        },
        {
          "website_http_beacon_name", "Beacon Name"
        },
        {
          "website_http_timing", "Computed Response Time"
        },
        {
          "website_http_status", "Status"
        },
        {
          "website_http_status_desc", "Status Description"
        },
        {
          "website_http_dns_time", "DNS Time"
        },
        {
          "website_http_connect_time", "Connect Time"
        },
        {
          "website_http_redirect_time", "Redirect Time"
        },
        {
          "website_http_first_byte_time", "First Byte Time"
        },
        {
          "website_http_html_time", "HTML Time"
        },
        {
          "website_http_content_time", "Content Time"
        },
        {
          "website_http_total_response_time", "Total Response Time"
        },
        {
          "website_http_rate", "Transfer Rate"
        },
        {
          "website_http_max_response_time", "Slowest Page Response"
        },
        {
          "website_http_avg_response_time", "Average Response Time"
        },
        {
          "website_http_avg_connect_time", "Average Connect Time"
        },
        {
          "website_http_avg_first_byte_time", "Average First Byte Time"
        },
        {
          "website_content", "HTTP Content"
        },
        {
          "website_content_transaction_name", "Transaction Name"
        },
        {
          "website_content_beacon_name", "Beacon Name"
        },
        {
          "website_content_timing", "Computed Response Time"
        },
        {
          "website_content_status", "Status"
        },
        {
          "website_content_status_desc", "Status Description"
        },
        {
          "website_content_dns_time", "DNS Time"
        },
        {
          "website_content_connect_time", "Connect Time"
        },
        {
          "website_content_redirect_time", "Redirect Time"
        },
        {
          "website_content_first_byte_time", "First Byte Time"
        },
        {
          "website_content_html_time", "HTML Time"
        },
        {
          "website_content_content_time", "Content Time"
        },
        {
          "website_content_total_response_time", "Total Response Time"
        },
        {
          "website_content_rate", "Transfer Rate"
        },
        {
          "website_content_max_response_time", "Slowest Page Response"
        },
        {
          "website_content_avg_response_time", "Average Response Time"
        },
        {
          "website_content_total_bytes", "Total Bytes"
        },
        {
          "website_content_html_bytes", "HTML Bytes"
        },
        {
          "website_content_content_bytes", "Page Content Bytes"
        },
        {
          "website_content_request_count", "Request Count"
        },
        {
          "website_content_content_count", "Page Content Count"
        },
        {
          "beacon_http_content_redirect_count", "Redirect Count"
        },
        {
          "website_content_avg_connect_time", "Average Connect Time"
        },
        {
          "website_content_avg_first_byte_time", "Average First Byte Time"
        },
      };
}
