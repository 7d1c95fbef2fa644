/*
 * Gives callers compile-time names for the keys of the websiteMsg bundle family, and each constant
 * holds its own name as its string value. Code can then write websiteMsgID.website_http_status
 * instead of a bare literal, and a misspelt name fails to compile rather than failing at lookup.
 * The strings do nothing on their own. They are passed to a ResourceBundle lookup, which returns
 * the text for the current locale from websiteMsg or from one of its suffixed children.
 */
package oracle.sysman.eml.rsc.gen;

/**
 * Message keys of the website resource bundles.
 */
public class websiteMsgID
{

/**
 * Key of a pattern with placeholders {0} and {1}, which the caller fills by argument index.
 */
public static final String EMAGENT_DEFAULT_MESSAGE = "EMAGENT_DEFAULT_MESSAGE";

/**
 * Key of the same pattern with one more placeholder, {1}, which is placed before the value, so the
 * value moves to index {2} and callers must pass three arguments in that order.
 */
public static final String EMAGENT_DEFAULT_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";


/**
 * Each of these is a static final String set from a literal, so javac copies its value into every
 * class that uses it. To change a value, recompile those classes and change the matching key in
 * every bundle table; otherwise lookups with the old or new string throw MissingResourceException.
 */
public static final String website_name = "website_name";

public static final String website_homepage_url = "website_homepage_url";

public static final String website_proxyHost_iprop = "website_proxyHost_iprop";

public static final String website_proxyPort_iprop = "website_proxyPort_iprop";

public static final String oracle_website_dont_proxy_for = "oracle_website_dont_proxy_for";

/**
 * Heading key of the HTTP response group. The website_http_ keys after it are that group's labels,
 * and most have a website_content_ twin that carries the same text in each bundle.
 */
public static final String website_http = "website_http";

public static final String website_http_transaction_name = "website_http_transaction_name";

public static final String website_http_beacon_name = "website_http_beacon_name";

public static final String website_http_timing = "website_http_timing";

public static final String website_http_status = "website_http_status";

public static final String website_http_status_desc = "website_http_status_desc";

public static final String website_http_dns_time = "website_http_dns_time";

public static final String website_http_connect_time = "website_http_connect_time";

public static final String website_http_redirect_time = "website_http_redirect_time";

public static final String website_http_first_byte_time = "website_http_first_byte_time";

public static final String website_http_html_time = "website_http_html_time";

public static final String website_http_content_time = "website_http_content_time";

public static final String website_http_total_response_time = "website_http_total_response_time";

public static final String website_http_rate = "website_http_rate";

public static final String website_http_max_response_time = "website_http_max_response_time";

public static final String website_http_avg_response_time = "website_http_avg_response_time";

public static final String website_http_avg_connect_time = "website_http_avg_connect_time";

public static final String website_http_avg_first_byte_time = "website_http_avg_first_byte_time";

/**
 * Heading key of the HTTP content group, which repeats the timing labels of the response group and
 * adds byte and count labels.
 */
public static final String website_content = "website_content";

public static final String website_content_transaction_name = "website_content_transaction_name";

public static final String website_content_beacon_name = "website_content_beacon_name";

public static final String website_content_timing = "website_content_timing";

public static final String website_content_status = "website_content_status";

public static final String website_content_status_desc = "website_content_status_desc";

public static final String website_content_dns_time = "website_content_dns_time";

public static final String website_content_connect_time = "website_content_connect_time";

public static final String website_content_redirect_time = "website_content_redirect_time";

public static final String website_content_first_byte_time = "website_content_first_byte_time";

public static final String website_content_html_time = "website_content_html_time";

public static final String website_content_content_time = "website_content_content_time";

public static final String website_content_total_response_time = "website_content_total_response_time";

public static final String website_content_rate = "website_content_rate";

public static final String website_content_max_response_time = "website_content_max_response_time";

public static final String website_content_avg_response_time = "website_content_avg_response_time";

public static final String website_content_total_bytes = "website_content_total_bytes";

public static final String website_content_html_bytes = "website_content_html_bytes";

public static final String website_content_content_bytes = "website_content_content_bytes";

public static final String website_content_request_count = "website_content_request_count";

public static final String website_content_content_count = "website_content_content_count";

/**
 * This key lacks the website_ prefix of its neighbours, so it must be looked up with exactly this
 * string.
 */
public static final String beacon_http_content_redirect_count = "beacon_http_content_redirect_count";

public static final String website_content_avg_connect_time = "website_content_avg_connect_time";

public static final String website_content_avg_first_byte_time = "website_content_avg_first_byte_time";

}
