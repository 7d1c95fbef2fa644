/*
 * Supplies Japanese display texts for the same key set through the ResourceBundle mechanism.
 * ResourceBundle.getBundle selects this class for a Japanese locale because of its _ja suffix and
 * instantiates it reflectively. ListResourceBundle takes the static table from getContents and
 * serves getString(key) from the lookup it builds. When a key is missing here, the search
 * continues in the parent bundle of the family. If no bundle in the chain has the key, a
 * MissingResourceException is thrown.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Stays public with an implicit no-argument constructor because getBundle creates instances by
 * reflection. Adding a constructor that takes arguments, without also keeping a no-argument one,
 * would stop the bundle from loading.
 */
public class oracle_beaconMsg_ja extends ListResourceBundle
{
    /**
     * The one abstract method ListResourceBundle requires. The superclass calls it the first time
     * any key is looked up, and later lookups use the map it built from that result.
     */
    @Override
    public Object[][] getContents ()
    {
        // Returns the shared static array, not a copy. Any row with a null key or a null value
        // makes the lookup build throw a NullPointerException.
        return contents;
    }

    /**
     * Pairs the same keys as the French and Italian tables with Japanese texts. Keys stay ASCII
     * and must match callers exactly, while most values are written entirely as Unicode escape
     * sequences, with plain ASCII only for terms such as ICMP, TCP, TTL, DNS, HTML and HTTP.
     * Because MessageFormat-style placeholders are bound by index rather than position, the
     * WITH_KEY text can put {1} before {0}. With arguments ("A", "B", "C"), the result shows B
     * first, then A, then C, while callers pass the arguments in the same order for every locale.
     * Every {n} must stay within the argument count callers supply.
     */
    static final Object[][] contents =
        {
            { "EMAGENT_DEFAULT_MESSAGE", "{0}\u306e\u5024\u306f{1}\u3067\u3059"},

            { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1}\u306b\u5bfe\u3059\u308b{0}\u306e\u5024\u306f{2}\u3067\u3059"},

            { "oracle_beacon_name", "\u30d3\u30fc\u30b3\u30f3"},

            { "oracle_beacon_proxy_host", "\u30d7\u30ed\u30ad\u30b7\u30fb\u30db\u30b9\u30c8"},

            { "oracle_beacon_proxy_port", "\u30d7\u30ed\u30ad\u30b7\u30fb\u30dd\u30fc\u30c8"},

            { "oracle_beacon_dont_proxy_for", "\u30d7\u30ed\u30ad\u30b7\u3092\u4f7f\u7528\u3057\u306a\u3044"},

            { "bcn_resp", "\u30ec\u30b9\u30dd\u30f3\u30b9"},

            { "bcn_resp_stat", "\u30b9\u30c6\u30fc\u30bf\u30b9"},

            { "bcn_resp_stat_short", "\u30b9\u30c6\u30fc\u30bf\u30b9"},

            { "beacon_ping", "ICMP\u30a8\u30b3\u30fc\u30fb\u30ec\u30b9\u30dd\u30f3\u30b9"},

            { "beacon_ping_transaction_name", "\u30c8\u30e9\u30f3\u30b6\u30af\u30b7\u30e7\u30f3\u540d"},

            { "beacon_ping_beacon_name", "\u30d3\u30fc\u30b3\u30f3\u540d"},

            { "beacon_ping_avg", "\u5e73\u5747\u6642\u9593(\u30df\u30ea\u79d2)"},

            { "beacon_ping_avg_short", "TCP ping (\u30df\u30ea\u79d2)"},

            { "beacon_ping_host_status", "\u30b9\u30c6\u30fc\u30bf\u30b9"},

            { "beacon_ping_drop_rate", "\u30c9\u30ed\u30c3\u30d7\u3057\u305f\u30d1\u30b1\u30c3\u30c8(%)"},

            { "beacon_ping_num_hops", "\u30db\u30c3\u30d7\u6570"},

            { "beacon_ping_last_host", "\u6700\u5f8c\u306e\u30db\u30b9\u30c8"},

            { "beacon_traceroute", "\u30c8\u30ec\u30fc\u30b9\u30fb\u30eb\u30fc\u30c8"},

            { "beacon_traceroute_transaction_name", "\u30c8\u30e9\u30f3\u30b6\u30af\u30b7\u30e7\u30f3\u540d"},

            { "beacon_traceroute_beacon_name", "\u30d3\u30fc\u30b3\u30f3\u540d"},

            { "beacon_traceroute_ttl_pkt", "TTL\u3068\u30d1\u30b1\u30c3\u30c8\u756a\u53f7\u306e\u7d44\u5408\u305b"},

            { "beacon_traceroute_ttl", "TTL"},

            { "beacon_traceroute_packet_number", "\u30d1\u30b1\u30c3\u30c8\u756a\u53f7"},

            { "beacon_traceroute_inter_host_name", "\u4e2d\u9593\u30db\u30b9\u30c8\u540d"},

            { "beacon_traceroute_inter_host_ip", "\u4e2d\u9593\u30db\u30b9\u30c8IP"},

            { "beacon_traceroute_time", "\u30e9\u30a6\u30f3\u30c9\u30fb\u30c8\u30ea\u30c3\u30d7\u6642\u9593"},

            { "beacon_traceroute_Status", "\u30b9\u30c6\u30fc\u30bf\u30b9"},

            { "website_http", "HTTP\u30ec\u30b9\u30dd\u30f3\u30b9"},

            { "website_http_transaction_name", "\u30c8\u30e9\u30f3\u30b6\u30af\u30b7\u30e7\u30f3\u540d"},

            { "website_http_beacon_name", "\u30d3\u30fc\u30b3\u30f3\u540d"},

            { "website_http_timing", "\u8a08\u7b97\u30ec\u30b9\u30dd\u30f3\u30b9\u6642\u9593"},

            { "website_http_status", "\u30b9\u30c6\u30fc\u30bf\u30b9"},

            { "website_http_status_desc", "\u30b9\u30c6\u30fc\u30bf\u30b9\u306e\u8aac\u660e"},

            { "website_http_dns_time", "DNS\u6642\u9593"},

            { "website_http_connect_time", "\u63a5\u7d9a\u6642\u9593"},

            { "website_http_redirect_time", "\u30ea\u30c0\u30a4\u30ec\u30af\u30c8\u6642\u9593"},

            { "website_http_first_byte_time", "\u6700\u521d\u306e\u30d0\u30a4\u30c8\u306e\u30ec\u30b9\u30dd\u30f3\u30b9\u6642\u9593"},

            { "website_http_html_time", "HTML\u6642\u9593"},

            { "website_http_content_time", "\u30b3\u30f3\u30c6\u30f3\u30c4\u306e\u6642\u9593"},

            { "website_http_total_response_time", "\u5408\u8a08\u30ec\u30b9\u30dd\u30f3\u30b9\u6642\u9593"},

            { "website_http_rate", "\u8ee2\u9001\u901f\u5ea6"},

            { "website_http_max_response_time", "\u6700\u5c0f\u30da\u30fc\u30b8\u30fb\u30ec\u30b9\u30dd\u30f3\u30b9"},

            { "website_http_avg_response_time", "\u5e73\u5747\u30ec\u30b9\u30dd\u30f3\u30b9\u6642\u9593"},

            { "website_http_avg_connect_time", "\u5e73\u5747\u63a5\u7d9a\u6642\u9593"},

            { "website_http_avg_first_byte_time", "\u6700\u521d\u306e\u30d0\u30a4\u30c8\u306e\u5e73\u5747\u30ec\u30b9\u30dd\u30f3\u30b9\u6642\u9593"},

            { "website_content", "HTTP\u30b3\u30f3\u30c6\u30f3\u30c4"},

            { "website_content_transaction_name", "\u30c8\u30e9\u30f3\u30b6\u30af\u30b7\u30e7\u30f3\u540d"},

            { "website_content_beacon_name", "\u30d3\u30fc\u30b3\u30f3\u540d"},

            { "website_content_timing", "\u8a08\u7b97\u30ec\u30b9\u30dd\u30f3\u30b9\u6642\u9593"},

            { "website_content_status", "\u30b9\u30c6\u30fc\u30bf\u30b9"},

            { "website_content_status_desc", "\u30b9\u30c6\u30fc\u30bf\u30b9\u306e\u8aac\u660e"},

            { "website_content_dns_time", "DNS\u6642\u9593"},

            { "website_content_connect_time", "\u63a5\u7d9a\u6642\u9593"},

            { "website_content_redirect_time", "\u30ea\u30c0\u30a4\u30ec\u30af\u30c8\u6642\u9593"},

            { "website_content_first_byte_time", "\u6700\u521d\u306e\u30d0\u30a4\u30c8\u306e\u30ec\u30b9\u30dd\u30f3\u30b9\u6642\u9593"},

            { "website_content_html_time", "HTML\u6642\u9593"},

            { "website_content_content_time", "\u30b3\u30f3\u30c6\u30f3\u30c4\u306e\u6642\u9593"},

            { "website_content_total_response_time", "\u5408\u8a08\u30ec\u30b9\u30dd\u30f3\u30b9\u6642\u9593"},

            { "website_content_rate", "\u8ee2\u9001\u901f\u5ea6"},

            { "website_content_max_response_time", "\u6700\u5c0f\u30da\u30fc\u30b8\u30fb\u30ec\u30b9\u30dd\u30f3\u30b9"},

            { "website_content_avg_response_time", "\u5e73\u5747\u30ec\u30b9\u30dd\u30f3\u30b9\u6642\u9593"},

            { "website_content_total_bytes", "\u5408\u8a08\u30d0\u30a4\u30c8\u6570"},

            { "website_content_html_bytes", "HTML\u306e\u30d0\u30a4\u30c8\u6570"},

            { "website_content_content_bytes", "\u30da\u30fc\u30b8\u30fb\u30b3\u30f3\u30c6\u30f3\u30c4\u306e\u30d0\u30a4\u30c8\u6570"},

            { "website_content_request_count", "\u30ea\u30af\u30a8\u30b9\u30c8\u6570"},

            { "website_content_content_count", "\u30da\u30fc\u30b8\u30fb\u30b3\u30f3\u30c6\u30f3\u30c4\u6570"},

            { "beacon_http_content_redirect_count", "\u30ea\u30c0\u30a4\u30ec\u30af\u30c8\u6570"},

            { "website_content_avg_connect_time", "\u5e73\u5747\u63a5\u7d9a\u6642\u9593"},

            { "website_content_avg_first_byte_time", "\u6700\u521d\u306e\u30d0\u30a4\u30c8\u306e\u5e73\u5747\u30ec\u30b9\u30dd\u30f3\u30b9\u6642\u9593"}
        };

}
