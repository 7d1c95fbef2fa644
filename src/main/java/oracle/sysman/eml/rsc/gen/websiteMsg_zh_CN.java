/*
 * Gives the simplified Chinese strings for the website monitoring keys. ResourceBundle.getBundle
 * selects this class for a locale with language zh and country CN, so a zh_TW locale falls through
 * to other candidates instead. ListResourceBundle turns the pairs from getContents into its lookup
 * map.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class websiteMsg_zh_CN extends ListResourceBundle {
	/**
	 * The returned rows are read once on first lookup. Adding a translation means adding a row
	 * here under exactly the key the caller passes.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The keyed message moves {1} to the front: arguments (A, B, C) format as "对于 B, A 的值是 C". A
	 * literal apostrophe added to any pattern would need doubling, because MessageFormat treats a
	 * single quote as a quoting character.
	 */
	static final Object[][] contents =
    {
		{"EMAGENT_DEFAULT_MESSAGE","{0} 的值是 {1}"},
		{"EMAGENT_DEFAULT_MESSAGE_WITH_KEY","对于 {1}, {0} 的值是 {2}"},
	
		{"website_name","Web 应用程序"},
		{"website_homepage_url","主页 URL"},
		{"website_proxyHost_iprop","代理主机"},
		{"website_proxyPort_iprop","代理端口"},
		{"oracle_website_dont_proxy_for","对于以下主机不使用代理"},		
		{"website_http","HTTP 响应"},
		{"website_http_transaction_name","事务处理名称"},
		{"website_http_beacon_name","信标名称"},
		{"website_http_timing","计算响应时间"},
		{"website_http_status","状态"},
		{"website_http_status_desc","状态说明"},
		{"website_http_dns_time","DNS 时间"},
		{"website_http_connect_time","连接时间"},
		{"website_http_redirect_time","重定向时间"},
		{"website_http_first_byte_time","第一个字节时间"},
		{"website_http_html_time","HTML 时间"},
		{"website_http_content_time","内容时间"},
		{"website_http_total_response_time","总事务处理时间"},
		{"website_http_rate","传输速率"},
		{"website_http_max_response_time","最慢页响应时间"},
		{"website_http_avg_response_time","平均页响应时间"},
		{"website_http_avg_connect_time","平均连接时间"},
		{"website_http_avg_first_byte_time","第一个字节平均时间"},
		{"website_content","HTTP 内容"},
		{"website_content_transaction_name","事务处理名称"},
		{"website_content_beacon_name","信标名称"},
		{"website_content_timing","计算响应时间"},
		{"website_content_status","状态"},
		{"website_content_status_desc","状态说明"},
		{"website_content_dns_time","DNS 时间"},
		{"website_content_connect_time","连接时间"},
		{"website_content_redirect_time","重定向时间"},
		{"website_content_first_byte_time","第一个字节时间"},
		{"website_content_html_time","HTML 时间"},
		{"website_content_content_time","内容时间"},
		{"website_content_total_response_time","总事务处理时间"},
		{"website_content_rate","传输速率"},
		{"website_content_max_response_time","最慢页响应时间"},
		{"website_content_avg_response_time","平均页响应时间"},
		{"website_content_total_bytes","总字节数"},
		{"website_content_html_bytes","HTML 字节"},
		{"website_content_content_bytes","页内容字节数"},
		{"website_content_request_count","请求计数"},
		{"website_content_content_count","页内容计数"},
		{"beacon_http_content_redirect_count","重定向计数"},
		{"website_content_avg_connect_time","平均连接时间"},
		{"website_content_avg_first_byte_time","第一个字节平均时间"},
    };
}
