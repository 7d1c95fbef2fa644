/*
 * Supplies the default English display text for the website messages as a ListResourceBundle.
 * getContents hands back one static table of key/text pairs, and the java.util.ResourceBundle
 * machinery builds its lookup from that table. The classes in this package named websiteMsg plus a
 * language suffix act as children of this bundle, so any key they lack is answered from here.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle loads this class under the base name
 * oracle.sysman.eml.rsc.gen.websiteMsg, creating it through the public no-argument constructor
 * that Java supplies.
 */
public class websiteMsg extends ListResourceBundle
{
	
@Override
public Object[][] getContents()
{
  // Returns the shared static array itself. ListResourceBundle reads it when this bundle first
  // needs a lookup and copies the pairs into its own map.
  return contents;
}

/**
 * Each row is {key, text}, and a key must equal its websiteMsgID constant exactly; a lookup of a
 * key found in no bundle of the chain throws MissingResourceException. A null key or text breaks
 * the bundle when it loads. Placeholders are filled by number: with {0}=Status, {1}=B1 and
 * {2}=200, the keyed pattern reads The value of Status for B1 is 200.
 */
static final Object[][] contents = 
{

   {"EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}"},
   
   {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}"},
   
   {"website_name", "Web Application"},
   
   {"website_homepage_url", "Homepage URL"},
   
   {"website_proxyHost_iprop", "Proxy Host"},
   
   {"website_proxyPort_iprop", "Proxy Port"},
   
   {"oracle_website_dont_proxy_for", "Don't use Proxy for"},
   
   {"website_http", "HTTP Response"},
   
   {"website_http_transaction_name", "Transaction Name"},
   
   {"website_http_beacon_name", "Beacon Name"},
   
   {"website_http_timing", "Computed Response Time"},
   
   {"website_http_status", "Status"},
   
   {"website_http_status_desc", "Status Description"},
   
   {"website_http_dns_time", "DNS Time"},
   
   {"website_http_connect_time", "Connect Time"},
   
   {"website_http_redirect_time", "Redirect Time"},
   
   {"website_http_first_byte_time", "First Byte Time"},
   
   {"website_http_html_time", "HTML Time"},
   
   {"website_http_content_time", "Content Time"},
   
   {"website_http_total_response_time", "Total Transaction Time"},
   
   {"website_http_rate", "Transfer Rate"},
   
   {"website_http_max_response_time", "Slowest Page Response"},
   
   {"website_http_avg_response_time", "Average Page Response"},
   
   {"website_http_avg_connect_time", "Average Connect Time"},
   
   {"website_http_avg_first_byte_time", "Average First Byte Time"},
   
   {"website_content", "HTTP Content"},
   
   {"website_content_transaction_name", "Transaction Name"},
   
   {"website_content_beacon_name", "Beacon Name"},
   
   {"website_content_timing", "Computed Response Time"},
   
   {"website_content_status", "Status"},
   
   {"website_content_status_desc", "Status Description"},
   
   {"website_content_dns_time", "DNS Time"},
   
   {"website_content_connect_time", "Connect Time"},
   
   {"website_content_redirect_time", "Redirect Time"},
   
   {"website_content_first_byte_time", "First Byte Time"},
   
   {"website_content_html_time", "HTML Time"},
   
   {"website_content_content_time", "Content Time"},
   
   {"website_content_total_response_time", "Total Transaction Time"},
   
   {"website_content_rate", "Transfer Rate"},
   
   {"website_content_max_response_time", "Slowest Page Response"},
   
   {"website_content_avg_response_time", "Average Page Response"},
   
   {"website_content_total_bytes", "Total Bytes"},
   
   {"website_content_html_bytes", "HTML Bytes"},
   
   {"website_content_content_bytes", "Page Content Bytes"},
   
   {"website_content_request_count", "Request Count"},
   
   {"website_content_content_count", "Page Content Count"},
   
   {"beacon_http_content_redirect_count", "Redirect Count"},
   
   {"website_content_avg_connect_time", "Average Connect Time"},
   
   {"website_content_avg_first_byte_time", "Average First Byte Time"}
   
};
}
