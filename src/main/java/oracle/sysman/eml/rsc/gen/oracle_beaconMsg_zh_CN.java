/*
 * Supplies the Simplified Chinese (zh_CN) text for the beacon message keys as a ListResourceBundle
 * that ResourceBundle.getBundle selects by the _zh_CN class-name suffix. getBundle instantiates it
 * with the implicit no-argument constructor and turns getContents into a key map on first lookup.
 * Keys missing here fall back to a _zh or base bundle when one exists.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle so handleGetObject and getKeys come from the superclass, both backed
 * by the table built from contents. The compiler-supplied public no-argument constructor is what
 * reflective loading needs.
 */
public class oracle_beaconMsg_zh_CN extends ListResourceBundle {
  /**
   * Gives back the shared static array, not a copy. The superclass reads it when it first builds
   * its lookup table. There, a null key or value throws NullPointerException and a repeated key
   * keeps its later value.
   */
  public Object[][] getContents() { return contents; }

  /**
   * In the keyed default message the Chinese sentence puts {1} before {0}. Placeholders are picked
   * by number, so arguments (A, B, C) yield 对于 B, A 的值是 C. Renumbering them to follow word order
   * would swap which argument appears where. Keys are matched exactly, including the capital S in
   * beacon_traceroute_Status. A requested key absent from this table and its parents makes
   * getString throw MissingResourceException.
   */
  static final Object[][] contents = {
    {
      "EMAGENT_DEFAULT_MESSAGE", "{0} 的值是 {1}"}
    ,
    {
      "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "对于 {1}, {0} 的值是 {2}"}
    ,
    {
      "oracle_beacon_name", "信标"}
    ,
    {
      "oracle_beacon_proxy_host", "代理主机"}
    ,
    {
      "oracle_beacon_proxy_port", "代理端口"}
    ,
    {
      "oracle_beacon_dont_proxy_for", "对于以下主机不使用代理"}
    ,
    {
      "bcn_resp", "响应"}
    ,
    {
      "bcn_resp_stat", "状态"}
    ,
    {
      "bcn_resp_stat_short", "状态"}
    ,
    {
      "beacon_ping", "ICMP 回显响应"}
    ,
    {
      "beacon_ping_transaction_name", "事务处理名称"}
    ,
    {
      "beacon_ping_beacon_name", "信标名称"}
    ,
    {
      "beacon_ping_avg", "平均时间 (毫秒)"}
    ,
    {
      "beacon_ping_avg_short", "TCP 试通 (毫秒)"}
    ,
    {
      "beacon_ping_host_status", "状态"}
    ,
    {
      "beacon_ping_drop_rate", "删除的包百分比 (%)"}
    ,
    {
      "beacon_ping_num_hops", "中继段数"}
    ,
    {
      "beacon_ping_last_host", "上一个主机"}
    ,
    {
      "beacon_traceroute", "Traceroute"}
    ,
    {
      "beacon_traceroute_transaction_name", "事务处理名称"}
    ,
    {
      "beacon_traceroute_beacon_name", "信标名称"}
    ,
    {
      "beacon_traceroute_ttl_pkt", "生存时间和包编号组合"}
    ,
    {
      "beacon_traceroute_ttl", "生存时间"}
    ,
    {
      "beacon_traceroute_packet_number", "包编号"}
    ,
    {
      "beacon_traceroute_inter_host_name", "中间主机名"}
    ,
    {
      "beacon_traceroute_inter_host_ip", "中间主机 IP"}
    ,
    {
      "beacon_traceroute_time", "往返时间"}
    ,
    {
      "beacon_traceroute_Status", "状态"}
    ,
    {
      "website_http", "HTTP 响应"}
    ,
    {
      "website_http_transaction_name", "事务处理名称"}
    ,
    {
      "website_http_beacon_name", "信标名称"}
    ,
    {
      "website_http_timing", "计算响应时间"}
    ,
    {
      "website_http_status", "状态"}
    ,
    {
      "website_http_status_desc", "状态说明"}
    ,
    {
      "website_http_dns_time", "DNS 时间"}
    ,
    {
      "website_http_connect_time", "连接时间"}
    ,
    {
      "website_http_redirect_time", "重定向时间"}
    ,
    {
      "website_http_first_byte_time", "第一个字节时间"}
    ,
    {
      "website_http_html_time", "HTML 时间"}
    ,
    {
      "website_http_content_time", "内容时间"}
    ,
    {
      "website_http_total_response_time", "总响应时间"}
    ,
    {
      "website_http_rate", "传输速率"}
    ,
    {
      "website_http_max_response_time", "最慢页响应时间"}
    ,
    {
      "website_http_avg_response_time", "平均响应时间"}
    ,
    {
      "website_http_avg_connect_time", "平均连接时间"}
    ,
    {
      "website_http_avg_first_byte_time", "第一个字节平均时间"}
    ,
    {
      "website_content", "HTTP 内容"}
    ,
    {
      "website_content_transaction_name", "事务处理名称"}
    ,
    {
      "website_content_beacon_name", "信标名称"}
    ,
    {
      "website_content_timing", "计算响应时间"}
    ,
    {
      "website_content_status", "状态"}
    ,
    {
      "website_content_status_desc", "状态说明"}
    ,
    {
      "website_content_dns_time", "DNS 时间"}
    ,
    {
      "website_content_connect_time", "连接时间"}
    ,
    {
      "website_content_redirect_time", "重定向时间"}
    ,
    {
      "website_content_first_byte_time", "第一个字节时间"}
    ,
    {
      "website_content_html_time", "HTML 时间"}
    ,
    {
      "website_content_content_time", "内容时间"}
    ,
    {
      "website_content_total_response_time", "总响应时间"}
    ,
    {
      "website_content_rate", "传输速率"}
    ,
    {
      "website_content_max_response_time", "最慢页响应时间"}
    ,
    {
      "website_content_avg_response_time", "平均响应时间"}
    ,
    {
      "website_content_total_bytes", "总字节数"}
    ,
    {
      "website_content_html_bytes", "HTML 字节"}
    ,
    {
      "website_content_content_bytes", "页内容字节数"}
    ,
    {
      "website_content_request_count", "请求计数"}
    ,
    {
      "website_content_content_count", "页内容计数"}
    ,
    {
      "beacon_http_content_redirect_count", "重定向计数"}
    ,
    {
      "website_content_avg_connect_time", "平均连接时间"}
    ,
    {
      "website_content_avg_first_byte_time", "第一个字节平均时间"}
  };
}
