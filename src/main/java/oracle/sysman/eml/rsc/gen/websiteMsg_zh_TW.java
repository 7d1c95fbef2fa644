/*
 * Supplies zh_TW-locale display strings for website monitoring: names for HTTP and content metrics
 * such as DNS, connect, redirect and first-byte times, byte and request counts, and status, plus
 * two generic value messages. ResourceBundle.getBundle loads this class for locale zh_TW by
 * matching the class-name suffix, and getString then finds each key in the table that getContents
 * returns.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

                                          /**
                                           * Only the table is supplied here; the inherited
                                           * ListResourceBundle code builds its key map from
                                           * getContents on first lookup and answers getKeys from
                                           * that map.
                                           */
                                          public class websiteMsg_zh_TW extends ListResourceBundle { 
                                          /**
                                           * Hands back the static array itself, so any code
                                           * holding the result shares the bundle's single set of
                                           * rows.
                                           */
                                          public Object[][] getContents() { return contents; } 
                                          /**
                                           * Each row is a key followed by its value; a null in
                                           * either makes the base class throw NullPointerException
                                           * while it builds its map. The http and content groups
                                           * repeat the same suffixes, so website_http_dns_time and
                                           * website_content_dns_time are separate keys with their
                                           * own rows. In EMAGENT_DEFAULT_MESSAGE_WITH_KEY the
                                           * pattern lists {1} before {0}, so arguments (a, b, c)
                                           * come out as b, then a, then c.
                                           */
                                          static final Object[][] contents = { 
                                          { "EMAGENT_DEFAULT_MESSAGE", "{0} \u7684\u503c\u662f {1}" } , 
{ "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1} \u4e4b {0} \u7684\u503c\u662f {2}" } , 
{ "website_name", "Web \u61c9\u7528\u7a0b\u5f0f" } , 
{ "website_homepage_url", "\u9996\u9801 URL" } , 
{ "website_proxyHost_iprop", "\u4ee3\u7406\u4e3b\u6a5f" } , 
{ "website_proxyPort_iprop", "\u4ee3\u7406\u4e3b\u6a5f\u9023\u63a5\u57e0" } , 
{ "oracle_website_dont_proxy_for", "\u4e0d\u4f7f\u7528\u4ee3\u7406\u4e3b\u6a5f" } , 
{ "website_http", "HTTP \u56de\u61c9" } , 
{ "website_http_transaction_name", "\u4ea4\u6613\u540d\u7a31" } , 
{ "website_http_beacon_name", "\u4fe1\u6a19 (Beacon) \u540d\u7a31" } , 
{ "website_http_timing", "\u8a08\u7b97\u7684\u56de\u61c9\u6642\u9593" } , 
{ "website_http_status", "\u72c0\u614b" } , 
{ "website_http_status_desc", "\u72c0\u614b\u8aaa\u660e" } , 
{ "website_http_dns_time", "DNS \u6642\u9593" } , 
{ "website_http_connect_time", "\u9023\u7dda\u6642\u9593" } , 
{ "website_http_redirect_time", "\u91cd\u5c0e\u6642\u9593" } , 
{ "website_http_first_byte_time", "\u7b2c\u4e00\u500b\u4f4d\u5143\u7d44\u6642\u9593" } , 
{ "website_http_html_time", "HTML \u6642\u9593" } , 
{ "website_http_content_time", "\u5167\u5bb9\u6642\u9593" } , 
{ "website_http_total_response_time", "\u7e3d\u4ea4\u6613\u6642\u9593" } , 
{ "website_http_rate", "\u50b3\u8f38\u7387" } , 
{ "website_http_max_response_time", "\u6700\u6162\u7684\u9801\u9762\u56de\u61c9" } , 
{ "website_http_avg_response_time", "\u5e73\u5747\u9801\u9762\u56de\u61c9" } , 
{ "website_http_avg_connect_time", "\u5e73\u5747\u9023\u7dda\u6642\u9593" } , 
{ "website_http_avg_first_byte_time", "\u5e73\u5747\u7b2c\u4e00\u500b\u4f4d\u5143\u7d44\u6642\u9593" } , 
{ "website_content", "HTTP \u5167\u5bb9" } , 
{ "website_content_transaction_name", "\u4ea4\u6613\u540d\u7a31" } , 
{ "website_content_beacon_name", "\u4fe1\u6a19 (Beacon) \u540d\u7a31" } , 
{ "website_content_timing", "\u8a08\u7b97\u7684\u56de\u61c9\u6642\u9593" } , 
{ "website_content_status", "\u72c0\u614b" } , 
{ "website_content_status_desc", "\u72c0\u614b\u8aaa\u660e" } , 
{ "website_content_dns_time", "DNS \u6642\u9593" } , 
{ "website_content_connect_time", "\u9023\u7dda\u6642\u9593" } , 
{ "website_content_redirect_time", "\u91cd\u5c0e\u6642\u9593" } , 
{ "website_content_first_byte_time", "\u7b2c\u4e00\u500b\u4f4d\u5143\u7d44\u6642\u9593" } , 
{ "website_content_html_time", "HTML \u6642\u9593" } , 
{ "website_content_content_time", "\u5167\u5bb9\u6642\u9593" } , 
{ "website_content_total_response_time", "\u7e3d\u4ea4\u6613\u6642\u9593" } , 
{ "website_content_rate", "\u50b3\u8f38\u7387" } , 
{ "website_content_max_response_time", "\u6700\u6162\u7684\u9801\u9762\u56de\u61c9" } , 
{ "website_content_avg_response_time", "\u5e73\u5747\u9801\u9762\u56de\u61c9" } , 
{ "website_content_total_bytes", "\u7e3d\u4f4d\u5143\u7d44" } , 
{ "website_content_html_bytes", "HTML \u4f4d\u5143\u7d44" } , 
{ "website_content_content_bytes", "\u9801\u9762\u5167\u5bb9\u4f4d\u5143\u7d44" } , 
{ "website_content_request_count", "\u8981\u6c42\u8a08\u6578" } , 
{ "website_content_content_count", "\u9801\u9762\u5167\u5bb9\u8a08\u6578" } , 
{ "beacon_http_content_redirect_count", "\u91cd\u5c0e\u8a08\u6578" } , 
{ "website_content_avg_connect_time", "\u5e73\u5747\u9023\u7dda\u6642\u9593" } , 
{ "website_content_avg_first_byte_time", "\u5e73\u5747\u7b2c\u4e00\u500b\u4f4d\u5143\u7d44\u6642\u9593" }                      };  
                                          }
