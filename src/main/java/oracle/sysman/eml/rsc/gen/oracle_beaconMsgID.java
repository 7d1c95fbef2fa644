/*
 * Names the message keys of the beacon bundles as String constants, so callers can pass
 * oracle_beaconMsgID.X to ResourceBundle.getString instead of typing the key text. The names do
 * not always equal the values: the beacon_http group holds website_http keys, and the
 * beacon_http_content group holds website_content keys. getString matches the value, not the name,
 * against the keys in oracle_beaconMsg and its _de and _es variants. The fields are compile-time
 * constants, so their text is inlined into the classes that use them, and a changed value reaches
 * those classes only after they are recompiled.
 */
package oracle.sysman.eml.rsc.gen;

/**
 * Holds no state; every member is a static constant, grouped in the same blocks as the bundle
 * entries.
 */
public class oracle_beaconMsgID
{

  /**
   * Public no-argument constructor; the constants are static, so reading them needs no instance.
   */
  public oracle_beaconMsgID()
  {
  }

  /**
   * Key for a pattern with two placeholders, {0} and {1}; the _WITH_KEY key below names the
   * three-placeholder form.
   */
  public static final String EMAGENT_DEFAULT_MESSAGE = "EMAGENT_DEFAULT_MESSAGE";
  public static final String EMAGENT_DEFAULT_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";
  public static final String oracle_beacon_name = "oracle_beacon_name";
  public static final String oracle_beacon_proxy_host = "oracle_beacon_proxy_host";
  public static final String oracle_beacon_proxy_port = "oracle_beacon_proxy_port";
  public static final String oracle_beacon_dont_proxy_for = "oracle_beacon_dont_proxy_for";
  public static final String bcn_resp = "bcn_resp";
  public static final String bcn_resp_stat = "bcn_resp_stat";
  /**
   * The short and full status keys share the English text Status, but as separate keys a bundle
   * can word them differently without any caller changing.
   */
  public static final String bcn_resp_stat_short = "bcn_resp_stat_short";  

  public static final String beacon_ping = "beacon_ping";
  public static final String beacon_ping_transaction_name = "beacon_ping_transaction_name";
  public static final String beacon_ping_beacon_name = "beacon_ping_beacon_name";
  public static final String beacon_ping_avg = "beacon_ping_avg";
  /**
   * Its English text is "TCP Ping (ms)", not a shortened copy of the beacon_ping_avg label.
   */
  public static final String beacon_ping_avg_short = "beacon_ping_avg_short";
  public static final String beacon_ping_host_status = "beacon_ping_host_status";
  public static final String beacon_ping_drop_rate = "beacon_ping_drop_rate";  
  public static final String beacon_ping_num_hops = "beacon_ping_num_hops";
  public static final String beacon_ping_last_host = "beacon_ping_last_host";
  public static final String beacon_traceroute = "beacon_traceroute";
  public static final String beacon_traceroute_transaction_name = "beacon_traceroute_transaction_name";
  public static final String beacon_traceroute_beacon_name = "beacon_traceroute_beacon_name";
  public static final String beacon_traceroute_ttl_pkt = "beacon_traceroute_ttl_pkt";   
  public static final String beacon_traceroute_ttl = "beacon_traceroute_ttl";
  public static final String beacon_traceroute_packet_number = "beacon_traceroute_packet_number";
  public static final String beacon_traceroute_inter_host_name = "beacon_traceroute_inter_host_name";
  public static final String beacon_traceroute_inter_host_ip = "beacon_traceroute_inter_host_ip";
  public static final String beacon_traceroute_time = "beacon_traceroute_time";
  /**
   * Status is capitalised in both the name and the value, unlike the other groups; since keys
   * compare case-sensitively, the bundles must use the capital S too.
   */
  public static final String beacon_traceroute_Status = "beacon_traceroute_Status";


  /**
   * From here on, names start with beacon_http while values start with website_http. Renaming a
   * constant leaves lookups unchanged, but changing its value breaks the match with the bundle
   * keys.
   */
  public static final String beacon_http = "website_http";
  public static final String beacon_http_transaction_name = "website_http_transaction_name";
  public static final String beacon_http_beacon_name = "website_http_beacon_name";
  public static final String beacon_http_timing = "website_http_timing";
  public static final String beacon_http_status = "website_http_status";
  public static final String beacon_http_status_desc = "website_http_status_desc";  
  public static final String beacon_http_dns_time = "website_http_dns_time";
  public static final String beacon_http_connect_time = "website_http_connect_time";
  public static final String beacon_http_redirect_time = "website_http_redirect_time";
  public static final String beacon_http_first_byte_time = "website_http_first_byte_time";
  public static final String beacon_http_html_time = "website_http_html_time";
  public static final String beacon_http_content_time = "website_http_content_time";
  public static final String beacon_http_total_response_time = "website_http_total_response_time";
  public static final String beacon_http_rate = "website_http_rate";
  public static final String beacon_http_max_response_time = "website_http_max_response_time";
  public static final String beacon_http_avg_response_time = "website_http_avg_response_time";
  public static final String beacon_http_avg_connect_time = "website_http_avg_connect_time";
  public static final String beacon_http_avg_first_byte_time = "website_http_avg_first_byte_time";
  
  /**
   * Same split for the content group, where beacon_http_content names hold website_content values.
   * The byte, count and redirect-count keys exist only in this group.
   */
  public static final String beacon_http_content = "website_content";
  public static final String beacon_http_content_transaction_name = "website_content_transaction_name";
  public static final String beacon_http_content_beacon_name = "website_content_beacon_name";
  public static final String beacon_http_content_timing = "website_content_timing";
  public static final String beacon_http_content_status = "website_content_status";
  public static final String beacon_http_content_status_desc = "website_content_status_desc"; 
  public static final String beacon_http_content_dns_time = "website_content_dns_time";
  public static final String beacon_http_content_connect_time = "website_content_connect_time";
  public static final String beacon_http_content_redirect_time = "website_content_redirect_time";
  public static final String beacon_http_content_first_byte_time = "website_content_first_byte_time";
  public static final String beacon_http_content_html_time = "website_content_html_time";
  public static final String beacon_http_content_content_time = "website_content_content_time";
  public static final String beacon_http_content_total_response_time = "website_content_total_response_time";
  public static final String beacon_http_content_rate = "website_content_rate"; 
  public static final String beacon_http_content_max_response_time = "website_content_max_response_time";
  public static final String beacon_http_content_avg_response_time = "website_content_avg_response_time";
  public static final String beacon_http_content_total_bytes = "website_content_total_bytes";
  public static final String beacon_http_content_html_bytes = "website_content_html_bytes";
  public static final String beacon_http_content_content_bytes = "website_content_content_bytes";
  public static final String beacon_http_content_request_count = "website_content_request_count";
  public static final String beacon_http_content_content_count = "website_content_content_count";
  /**
   * The one constant in this group whose value keeps the beacon_http_content prefix, because that
   * is the key the bundles use. Changing it to the website_content pattern would need the same
   * change in every bundle.
   */
  public static final String beacon_http_content_redirect_count = "beacon_http_content_redirect_count";
  public static final String beacon_http_content_avg_connect_time = "website_content_avg_connect_time";
  public static final String beacon_http_content_avg_first_byte_time = "website_content_avg_first_byte_time";
  
}
