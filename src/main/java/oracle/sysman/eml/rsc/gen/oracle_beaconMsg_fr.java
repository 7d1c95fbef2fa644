/*
 * Supplies French display texts for a fixed set of string keys through the standard ResourceBundle
 * mechanism. ResourceBundle.getBundle picks this class for a French locale because of its _fr
 * suffix and creates it reflectively. ListResourceBundle then calls getContents to load the static
 * key/value table into its own lookup. Callers read a text with getString(key). A key not found
 * here is searched in the parent bundle of the same family, and if no bundle in the chain has it,
 * a MissingResourceException is thrown.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Must stay public with an accessible no-argument constructor, since getBundle instantiates it by
 * reflection. The class name minus the _fr suffix is the base name that callers pass to getBundle,
 * so renaming either part breaks the match.
 */
public class oracle_beaconMsg_fr extends ListResourceBundle
{
    /**
     * Implements the single abstract method of ListResourceBundle. The superclass calls it when it
     * first needs a key and keeps the result in its own lookup, not on every getString.
     */
    @Override
    public Object[][] getContents ()
    {
        // Hands back the shared static table itself, not a copy. Each row is read as {key, value},
        // and a null key or value in any row makes the lookup build fail with a
        // NullPointerException.
        return contents;
    }

    /**
     * Keys are matched character for character against what callers pass. For example,
     * beacon_traceroute_Status keeps its capital S, and beacon_http_content_redirect_count keeps
     * its beacon_ prefix although it sits among website_content keys. Rows are grouped by prefix:
     * a bare key such as website_http, then keys that extend it. The numbered braces follow
     * java.text.MessageFormat placeholder syntax. With arguments ("A", "B", "C"), the WITH_KEY
     * text gives "Valeur de A pour B : C". Accented letters are written as Unicode escape
     * sequences so the file stays plain ASCII.
     */
    static final Object[][] contents =
        {
            { "EMAGENT_DEFAULT_MESSAGE", "Valeur de {0} : {1}"},

            { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "Valeur de {0} pour {1} : {2}"},

            { "oracle_beacon_name", "Indicateur"},

            { "oracle_beacon_proxy_host", "H\u00f4te proxy"},

            { "oracle_beacon_proxy_port", "Port proxy"},

            { "oracle_beacon_dont_proxy_for", "Ne pas utiliser le proxy pour"},

            { "bcn_resp", "R\u00e9ponse"},

            { "bcn_resp_stat", "Statut"},

            { "bcn_resp_stat_short", "Statut"},

            { "beacon_ping", "R\u00e9ponse ICMP Echo"},

            { "beacon_ping_transaction_name", "Nom de transaction"},

            { "beacon_ping_beacon_name", "Nom d'indicateur"},

            { "beacon_ping_avg", "Dur\u00e9e moyenne (ms)"},

            { "beacon_ping_avg_short", "Commande ping TCP (ms)"},

            { "beacon_ping_host_status", "Statut"},

            { "beacon_ping_drop_rate", "Paquets supprim\u00e9s (%)"},

            { "beacon_ping_num_hops", "Nombre de tron\u00e7ons"},

            { "beacon_ping_last_host", "Dernier h\u00f4te"},

            { "beacon_traceroute", "Traceroute"},

            { "beacon_traceroute_transaction_name", "Nom de transaction"},

            { "beacon_traceroute_beacon_name", "Nom d'indicateur"},

            { "beacon_traceroute_ttl_pkt", "Combinaison Dur\u00e9e de vie-Nombre de paquets"},

            { "beacon_traceroute_ttl", "Dur\u00e9e de vie"},

            { "beacon_traceroute_packet_number", "Nombre de paquets"},

            { "beacon_traceroute_inter_host_name", "Nom d'h\u00f4te interm\u00e9diaire"},

            { "beacon_traceroute_inter_host_ip", "IP d'h\u00f4te interm\u00e9diaire"},

            { "beacon_traceroute_time", "Dur\u00e9e de l'aller retour"},

            { "beacon_traceroute_Status", "Statut"},

            { "website_http", "R\u00e9ponse HTTP"},

            { "website_http_transaction_name", "Nom de transaction"},

            { "website_http_beacon_name", "Nom d'indicateur"},

            { "website_http_timing", "Temps de r\u00e9ponse calcul\u00e9"},

            { "website_http_status", "Statut"},

            { "website_http_status_desc", "Description du statut"},

            { "website_http_dns_time", "Dur\u00e9e DNS"},

            { "website_http_connect_time", "Dur\u00e9e de connexion"},

            { "website_http_redirect_time", "Dur\u00e9e de r\u00e9acheminement"},

            { "website_http_first_byte_time", "Dur\u00e9e du premier octet"},

            { "website_http_html_time", "Dur\u00e9e HTML"},

            { "website_http_content_time", "Dur\u00e9e du contenu"},

            { "website_http_total_response_time", "Temps de r\u00e9ponse total"},

            { "website_http_rate", "Taux de transfert"},

            { "website_http_max_response_time", "Temps de r\u00e9ponse de page le plus long"},

            { "website_http_avg_response_time", "Temps moyen de r\u00e9ponse"},

            { "website_http_avg_connect_time", "Dur\u00e9e moyenne de connexion"},

            { "website_http_avg_first_byte_time", "Dur\u00e9e moyenne du premier octet"},

            { "website_content", "Contenu HTTP"},

            { "website_content_transaction_name", "Nom de transaction"},

            { "website_content_beacon_name", "Nom d'indicateur"},

            { "website_content_timing", "Temps de r\u00e9ponse calcul\u00e9"},

            { "website_content_status", "Statut"},

            { "website_content_status_desc", "Description du statut"},

            { "website_content_dns_time", "Dur\u00e9e DNS"},

            { "website_content_connect_time", "Dur\u00e9e de connexion"},

            { "website_content_redirect_time", "Dur\u00e9e de r\u00e9acheminement"},

            { "website_content_first_byte_time", "Dur\u00e9e du premier octet"},

            { "website_content_html_time", "Dur\u00e9e HTML"},

            { "website_content_content_time", "Dur\u00e9e du contenu"},

            { "website_content_total_response_time", "Temps de r\u00e9ponse total"},

            { "website_content_rate", "Taux de transfert"},

            { "website_content_max_response_time", "Temps de r\u00e9ponse de page le plus long"},

            { "website_content_avg_response_time", "Temps moyen de r\u00e9ponse"},

            { "website_content_total_bytes", "Nombre total d'octets"},

            { "website_content_html_bytes", "Octets HTML"},

            { "website_content_content_bytes", "Octets de contenu de page"},

            { "website_content_request_count", "Nombre de demandes"},

            { "website_content_content_count", "Nombre de contenus de page"},

            { "beacon_http_content_redirect_count", "Nombre d'\u00e9l\u00e9ments r\u00e9achemin\u00e9s"},

            { "website_content_avg_connect_time", "Dur\u00e9e moyenne de connexion"},

            { "website_content_avg_first_byte_time", "Dur\u00e9e moyenne du premier octet"}
        };

}
