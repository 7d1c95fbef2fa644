/*
 * Holds the Korean strings for the same set of website metric keys, chosen by
 * ResourceBundle.getBundle when the locale language is ko. getContents hands the table below to
 * ListResourceBundle. ListResourceBundle indexes the table on first use and answers getString
 * calls from that index.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class websiteMsg_ko extends ListResourceBundle {
	/**
	 * Returns the static table itself. In each row the first element is the lookup key and the
	 * second is the Korean text. A row with a null key or value makes the first lookup fail with
	 * NullPointerException.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The HTTP response keys and the HTTP content keys carry the same labels under separate
	 * prefixes, so both metric groups read alike. In the keyed message, the argument order is
	 * reordered to {1}, {0}, {2}, as the Korean word order needs.
	 */
	static final Object[][] contents =
    {
		{"EMAGENT_DEFAULT_MESSAGE","{0} 값은 {1}임"},
		{"EMAGENT_DEFAULT_MESSAGE_WITH_KEY","{1}에 대한 {0} 값은 {2}임"},
	
		{"website_name","웹 응용 프로그램"},
		{"website_homepage_url","홈 페이지 URL"},
		{"website_proxyHost_iprop","Proxy 호스트"},
		{"website_proxyPort_iprop","Proxy 포트"},
		{"oracle_website_dont_proxy_for","다음 경우 Proxy 사용 안함"},		
		{"website_http","HTTP 응답"},
		{"website_http_transaction_name","트랜잭션 이름"},
		{"website_http_beacon_name","신호 이름"},
		{"website_http_timing","계산된 응답 시간"},
		{"website_http_status","상태"},
		{"website_http_status_desc","상태 설명"},
		{"website_http_dns_time","DNS 시간"},
		{"website_http_connect_time","접속 시간"},
		{"website_http_redirect_time","재지정 시간"},
		{"website_http_first_byte_time","첫번째 바이트 시간"},
		{"website_http_html_time","HTML 시간"},
		{"website_http_content_time","컨텐트 시간"},
		{"website_http_total_response_time","총 트랜잭션 시간"},
		{"website_http_rate","전송률"},
		{"website_http_max_response_time","최저 페이지 응답"},
		{"website_http_avg_response_time","평균 페이지 응답"},
		{"website_http_avg_connect_time","평균 접속 시간"},
		{"website_http_avg_first_byte_time","평균 첫번째 바이트 시간"},
		{"website_content","HTTP 컨텐트"},
		{"website_content_transaction_name","트랜잭션 이름"},
		{"website_content_beacon_name","신호 이름"},
		{"website_content_timing","계산된 응답 시간"},
		{"website_content_status","상태"},
		{"website_content_status_desc","상태 설명"},
		{"website_content_dns_time","DNS 시간"},
		{"website_content_connect_time","접속 시간"},
		{"website_content_redirect_time","재지정 시간"},
		{"website_content_first_byte_time","첫번째 바이트 시간"},
		{"website_content_html_time","HTML 시간"},
		{"website_content_content_time","컨텐트 시간"},
		{"website_content_total_response_time","총 트랜잭션 시간"},
		{"website_content_rate","전송률"},
		{"website_content_max_response_time","최저 페이지 응답"},
		{"website_content_avg_response_time","평균 페이지 응답"},
		{"website_content_total_bytes","총 바이트"},
		{"website_content_html_bytes","HTML 바이트"},
		{"website_content_content_bytes","페이지 컨텐트 바이트"},
		{"website_content_request_count","요청 수"},
		{"website_content_content_count","페이지 컨텐트 수"},
		{"beacon_http_content_redirect_count","재지정 수"},
		{"website_content_avg_connect_time","평균 접속 시간"},
		{"website_content_avg_first_byte_time","평균 첫번째 바이트 시간"},
    };
}
