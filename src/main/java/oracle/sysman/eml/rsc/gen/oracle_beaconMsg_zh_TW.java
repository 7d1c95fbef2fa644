/*
 * Supplies Traditional Chinese display text for beacon targets and their ICMP echo, traceroute,
 * HTTP response and HTTP content metrics, as key/text rows handed to ListResourceBundle.
 * ResourceBundle.getBundle picks this class by its _zh_TW suffix, and for a key absent here it
 * continues lookup in less specific bundles of the same base name. Several keys share one text,
 * such as the status labels, and the first two entries are patterns whose numbered placeholders
 * the caller fills.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_beaconMsg_zh_TW extends ListResourceBundle {

  /**
   * Public no-argument constructor lets ResourceBundle.getBundle create the bundle by reflection;
   * the bundle keeps no state of its own.
   */
  public oracle_beaconMsg_zh_TW() {
  }
  /**
   * Returns the shared static table itself; ListResourceBundle reads it when it first builds its
   * lookup map and throws NullPointerException for a null key or value.
   */
  public Object[][] getContents() {
    return contents;
  }
  /**
   * Each row is {key, text}, and keys must match the caller's key exactly; a repeated key would
   * keep its later row. In EMAGENT_DEFAULT_MESSAGE_WITH_KEY the placeholders are reordered, so
   * arguments ("CPU", "host1", "90") give "host1 之 CPU 的值是 90" because {1} comes before {0}.
   */
  static final Object[][] contents = {
    {"EMAGENT_DEFAULT_MESSAGE","{0} 的值是 {1}"},
    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY","{1} 之 {0} 的值是 {2}"},
    {"oracle_beacon_name","信標 (Beacon)"},
    {"oracle_beacon_proxy_host","代理主機"},
    {"oracle_beacon_proxy_port","代理主機連接埠"},
    {"oracle_beacon_dont_proxy_for","不使用代理主機"},
    {"bcn_resp","回應"},
    {"bcn_resp_stat","狀態"},
    {"bcn_resp_stat_short","狀態"},
    {"beacon_ping","ICMP Echo 回應"},
    {"beacon_ping_transaction_name","交易名稱"},
    {"beacon_ping_beacon_name","信標 (Beacon) 名稱"},
    {"beacon_ping_avg","平均時間 (毫秒)"},
    {"beacon_ping_avg_short","偵測 TCP (毫秒)"},
    {"beacon_ping_host_status","狀態"},
    {"beacon_ping_drop_rate","刪除的封包 (%)"},
    {"beacon_ping_num_hops","躍點數目"},
    {"beacon_ping_last_host","最後一個主機"},
    {"beacon_traceroute","追蹤路徑"},
    {"beacon_traceroute_transaction_name","交易名稱"},
    {"beacon_traceroute_beacon_name","信標 (Beacon) 名稱"},
    {"beacon_traceroute_ttl_pkt","結合存留時間和封包編號"},
    {"beacon_traceroute_ttl","存留時間"},
    {"beacon_traceroute_packet_number","封包編號"},
    {"beacon_traceroute_inter_host_name","中介主機名稱"},
    {"beacon_traceroute_inter_host_ip","中介主機 IP"},
    {"beacon_traceroute_time","往返時間"},
    {"beacon_traceroute_Status","狀態"},
    {"website_http","HTTP 回應"},
    {"website_http_transaction_name","交易名稱"},
    {"website_http_beacon_name","信標 (Beacon) 名稱"},
    {"website_http_timing","計算的回應時間"},
    {"website_http_status","狀態"},
    {"website_http_status_desc","狀態說明"},
    {"website_http_dns_time","DNS 時間"},
    {"website_http_connect_time","連線時間"},
    {"website_http_redirect_time","重導時間"},
    {"website_http_first_byte_time","第一個位元組時間"},
    {"website_http_html_time","HTML 時間"},
    {"website_http_content_time","內容時間"},
    {"website_http_total_response_time","總回應時間"},
    {"website_http_rate","傳輸率"},
    {"website_http_max_response_time","最慢的頁面回應"},
    {"website_http_avg_response_time","平均回應時間"},
    {"website_http_avg_connect_time","平均連線時間"},
    {"website_http_avg_first_byte_time","平均第一個位元組時間"},
    {"website_content","HTTP 內容"},
    {"website_content_transaction_name","交易名稱"},
    {"website_content_beacon_name","信標 (Beacon) 名稱"},
    {"website_content_timing","計算的回應時間"},
    {"website_content_status","狀態"},
    {"website_content_status_desc","狀態說明"},
    {"website_content_dns_time","DNS 時間"},
    {"website_content_connect_time","連線時間"},
    {"website_content_redirect_time","重導時間"},
    {"website_content_first_byte_time","第一個位元組時間"},
    {"website_content_html_time","HTML 時間"},
    {"website_content_content_time","內容時間"},
    {"website_content_total_response_time","總回應時間"},
    {"website_content_rate","傳輸率"},
    {"website_content_max_response_time","最慢的頁面回應"},
    {"website_content_avg_response_time","平均回應時間"},
    {"website_content_total_bytes","總位元組"},
    {"website_content_html_bytes","HTML 位元組"},
    {"website_content_content_bytes","頁面內容位元組"},
    {"website_content_request_count","要求計數"},
    {"website_content_content_count","頁面內容計數"},
    {"beacon_http_content_redirect_count","重導計數"},
    {"website_content_avg_connect_time","平均連線時間"},
    {"website_content_avg_first_byte_time","平均第一個位元組時間"}
  };
}
