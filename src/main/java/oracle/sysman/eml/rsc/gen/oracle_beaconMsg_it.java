/*
 * Supplies Italian display texts for the same kind of string keys, using the standard
 * ResourceBundle mechanism. getBundle chooses this class for an Italian locale from its _it suffix
 * and builds it reflectively. ListResourceBundle reads the table through getContents and answers
 * getString calls from it. A key absent here falls through to the parent bundle of the family, and
 * if none has it the result is a MissingResourceException.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Has to remain public with a usable no-argument constructor, because getBundle creates it by
 * reflection. Its name must equal the shared base name plus _it.
 */
public class oracle_beaconMsg_it extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this once, when a key is first requested, to fill the lookup it
     * keeps for later calls.
     */
    @Override
    public Object[][] getContents ()
    {
        // Returns the static array directly, so every instance shares one table. A null in any key
        // or value slot would fail the lookup build with a NullPointerException.
        return contents;
    }

    /**
     * Uses the same keys as the French and Japanese tables, each paired with its Italian text. A
     * key here must be spelled exactly as callers request it, including the capital S in
     * beacon_traceroute_Status. The two EMAGENT entries carry MessageFormat-style placeholders
     * bound by index, so with arguments ("A", "B", "C") the WITH_KEY text places A, B and C in
     * that order. Accented letters appear as Unicode escape sequences to keep the source
     * ASCII-only.
     */
    static final Object[][] contents =
        {
            { "EMAGENT_DEFAULT_MESSAGE", "Il valore di {0} \u00e8 {1}"},

            { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "Il valore di {0} per {1} \u00e8 {2}"},

            { "oracle_beacon_name", "Beacon"},

            { "oracle_beacon_proxy_host", "Host proxy"},

            { "oracle_beacon_proxy_port", "Porta proxy"},

            { "oracle_beacon_dont_proxy_for", "Non utilizzare proxy per"},

            { "bcn_resp", "Risposta"},

            { "bcn_resp_stat", "Stato"},

            { "bcn_resp_stat_short", "Stato"},

            { "beacon_ping", "Risposta echo ICMP"},

            { "beacon_ping_transaction_name", "Nome transazione"},

            { "beacon_ping_beacon_name", "Nome beacon"},

            { "beacon_ping_avg", "Tempo medio (ms)"},

            { "beacon_ping_avg_short", "Ping TCP (ms)"},

            { "beacon_ping_host_status", "Stato"},

            { "beacon_ping_drop_rate", "Pacchetti eliminati (%)"},

            { "beacon_ping_num_hops", "Numero di hop"},

            { "beacon_ping_last_host", "Ultimo host"},

            { "beacon_traceroute", "Traceroute"},

            { "beacon_traceroute_transaction_name", "Nome transazione"},

            { "beacon_traceroute_beacon_name", "Nome beacon"},

            { "beacon_traceroute_ttl_pkt", "Tempo massimo e numero pacchetti combinati"},

            { "beacon_traceroute_ttl", "Tempo massimo"},

            { "beacon_traceroute_packet_number", "Numero pacchetti"},

            { "beacon_traceroute_inter_host_name", "Nome host intermedio"},

            { "beacon_traceroute_inter_host_ip", "IP host intermedio"},

            { "beacon_traceroute_time", "Tempo round trip"},

            { "beacon_traceroute_Status", "Stato"},

            { "website_http", "Risposta HTTP"},

            { "website_http_transaction_name", "Nome transazione"},

            { "website_http_beacon_name", "Nome beacon"},

            { "website_http_timing", "Tempo di risposta calcolato"},

            { "website_http_status", "Stato"},

            { "website_http_status_desc", "Descrizione stato"},

            { "website_http_dns_time", "Tempo DNS"},

            { "website_http_connect_time", "Tempo di connessione"},

            { "website_http_redirect_time", "Tempo di reindirizzamento"},

            { "website_http_first_byte_time", "Tempo primo byte"},

            { "website_http_html_time", "Tempo HTML"},

            { "website_http_content_time", "Tempo contenuto"},

            { "website_http_total_response_time", "Tempo totale di risposta"},

            { "website_http_rate", "Velocit\u00e0 di trasferimento"},

            { "website_http_max_response_time", "Risposta pagina pi\u00f9 lenta"},

            { "website_http_avg_response_time", "Tempo medio di risposta"},

            { "website_http_avg_connect_time", "Tempo medio di connessione"},

            { "website_http_avg_first_byte_time", "Tempo medio primo byte"},

            { "website_content", "Contenuto HTTP"},

            { "website_content_transaction_name", "Nome transazione"},

            { "website_content_beacon_name", "Nome beacon"},

            { "website_content_timing", "Tempo di risposta calcolato"},

            { "website_content_status", "Stato"},

            { "website_content_status_desc", "Descrizione stato"},

            { "website_content_dns_time", "Tempo DNS"},

            { "website_content_connect_time", "Tempo di connessione"},

            { "website_content_redirect_time", "Tempo di reindirizzamento"},

            { "website_content_first_byte_time", "Tempo primo byte"},

            { "website_content_html_time", "Tempo HTML"},

            { "website_content_content_time", "Tempo contenuto"},

            { "website_content_total_response_time", "Tempo totale di risposta"},

            { "website_content_rate", "Velocit\u00e0 di trasferimento"},

            { "website_content_max_response_time", "Risposta pagina pi\u00f9 lenta"},

            { "website_content_avg_response_time", "Tempo medio di risposta"},

            { "website_content_total_bytes", "Byte totali"},

            { "website_content_html_bytes", "Byte HTML"},

            { "website_content_content_bytes", "Byte contenuto pagina"},

            { "website_content_request_count", "Conteggio delle richieste"},

            { "website_content_content_count", "Conteggio contenuto pagina"},

            { "beacon_http_content_redirect_count", "Conteggio reindirizzamenti"},

            { "website_content_avg_connect_time", "Tempo medio di connessione"},

            { "website_content_avg_first_byte_time", "Tempo medio primo byte"}
        };

}
