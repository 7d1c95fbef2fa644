/*
 * Supplies the Korean (ko) text for the beacon message keys as a ListResourceBundle.
 * ResourceBundle.getBundle finds it through the _ko suffix on the class name and creates it with
 * the public no-argument constructor. It then calls getContents to build its key lookup. A key
 * missing here is looked up in the parent bundle, if one was loaded.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_beaconMsg_ko
  extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle instantiates the class reflectively, so this public no-argument
   * constructor must stay.
   */
  public oracle_beaconMsg_ko() {}
  
  public Object[][] getContents()
  {
    // Hands back the shared static array itself, not a copy. ListResourceBundle reads it into a
    // lookup table on first use and keeps that table, so later edits to the array do not reach a
    // bundle that is already loaded.
    return contents;
  }
  
  /**
   * Each row pairs a key with its text, and keys are matched exactly, including case. When the
   * lookup table is built, a null key or value throws NullPointerException, and a repeated key
   * keeps only its later row. In the keyed default message the Korean order is {1}, {0}, {2}.
   * Placeholders are matched by number, not position, so arguments (A, B, C) read B에 대한 A 값은 C임.
   */
  static final Object[][] contents = { { "EMAGENT_DEFAULT_MESSAGE", "{0} 값은 {1}임" }, { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1}에 대한 {0} 값은 {2}임" }, { "oracle_beacon_name", "신호" }, { "oracle_beacon_proxy_host", "Proxy 호스트" }, { "oracle_beacon_proxy_port", "Proxy 포트" }, { "oracle_beacon_dont_proxy_for", "다음 경우 Proxy 사용 안함" }, { "bcn_resp", "응답" }, { "bcn_resp_stat", "상태" }, { "bcn_resp_stat_short", "상태" }, { "beacon_ping", "ICMP 에코 응답" }, { "beacon_ping_transaction_name", "트랜잭션 이름" }, { "beacon_ping_beacon_name", "신호 이름" }, { "beacon_ping_avg", "평균 시간(밀리초)" }, { "beacon_ping_avg_short", "TCP 핑(밀리초)" }, { "beacon_ping_host_status", "상태" }, { "beacon_ping_drop_rate", "삭제된 패킷(%)" }, { "beacon_ping_num_hops", "홉 수" }, { "beacon_ping_last_host", "마지막 호스트" }, { "beacon_traceroute", "추적 경로" }, { "beacon_traceroute_transaction_name", "트랜잭션 이름" }, { "beacon_traceroute_beacon_name", "신호 이름" }, { "beacon_traceroute_ttl_pkt", "보관 시간과 패킷 번호가 결합됨" }, { "beacon_traceroute_ttl", "보관 시간" }, { "beacon_traceroute_packet_number", "패킷 번호" }, { "beacon_traceroute_inter_host_name", "중간 호스트 이름" }, { "beacon_traceroute_inter_host_ip", "중간 호스트 IP" }, { "beacon_traceroute_time", "라운드 트립 시간" }, { "beacon_traceroute_Status", "상태" }, { "website_http", "HTTP 응답" }, { "website_http_transaction_name", "트랜잭션 이름" }, { "website_http_beacon_name", "신호 이름" }, { "website_http_timing", "계산된 응답 시간" }, { "website_http_status", "상태" }, { "website_http_status_desc", "상태 설명" }, { "website_http_dns_time", "DNS 시간" }, { "website_http_connect_time", "접속 시간" }, { "website_http_redirect_time", "재지정 시간" }, { "website_http_first_byte_time", "첫번째 바이트 시간" }, { "website_http_html_time", "HTML 시간" }, { "website_http_content_time", "컨텐트 시간" }, { "website_http_total_response_time", "총 응답 시간" }, { "website_http_rate", "전송률" }, { "website_http_max_response_time", "최저 페이지 응답 시간" }, { "website_http_avg_response_time", "평균 응답 시간" }, { "website_http_avg_connect_time", "평균 접속 시간" }, { "website_http_avg_first_byte_time", "평균 첫번째 바이트 시간" }, { "website_content", "HTTP 컨텐트" }, { "website_content_transaction_name", "트랜잭션 이름" }, { "website_content_beacon_name", "신호 이름" }, { "website_content_timing", "계산된 응답 시간" }, { "website_content_status", "상태" }, { "website_content_status_desc", "상태 설명" }, { "website_content_dns_time", "DNS 시간" }, { "website_content_connect_time", "접속 시간" }, { "website_content_redirect_time", "재지정 시간" }, { "website_content_first_byte_time", "첫번째 바이트 시간" }, { "website_content_html_time", "HTML 시간" }, { "website_content_content_time", "컨텐트 시간" }, { "website_content_total_response_time", "총 응답 시간" }, { "website_content_rate", "전송률" }, { "website_content_max_response_time", "최저 페이지 응답 시간" }, { "website_content_avg_response_time", "평균 응답 시간" }, { "website_content_total_bytes", "총 바이트" }, { "website_content_html_bytes", "HTML 바이트" }, { "website_content_content_bytes", "페이지 컨텐트 바이트" }, { "website_content_request_count", "요청 수" }, { "website_content_content_count", "페이지 컨텐트 수" }, { "beacon_http_content_redirect_count", "재지정 수" }, { "website_content_avg_connect_time", "평균 접속 시간" }, { "website_content_avg_first_byte_time", "평균 첫번째 바이트 시간" } };
}
