/*
 * Supplies the German texts for the beacon message keys as a ListResourceBundle, which
 * ResourceBundle.getBundle chooses for German locales. For a locale such as de_AT, getBundle first
 * tries an oracle_beaconMsg_de_AT class and, if there is none, takes this one. Lookups that this
 * table cannot answer pass to its parent, the English oracle_beaconMsg bundle, so a key left out
 * here shows English text instead of throwing. Keys must match the base bundle exactly; only the
 * values are translated.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The _de suffix is what ties the class to German in getBundle's candidate names, so renaming the
 * class would drop it from that lookup.
 */
public class oracle_beaconMsg_de extends ListResourceBundle {

  /**
   * Supplies the German pairs; the superclass builds its lookup table from them on the first
   * lookup and does not call this again for that instance.
   */
  public Object[][] getContents() {
    // Returns the shared static array, so its contents must not be altered at run time.
    return contents;
  }

  /**
   * German texts keyed exactly as in the English bundle. The default messages keep placeholders
   * {0} to {2} in the same number, so one set of arguments fits every language. With Status, host1
   * and Up, the keyed message becomes "Der Wert von Status für host1 ist Up". Several keys share
   * one text (Status, Transaktionsname, Beacon-Name), which is allowed because only keys must be
   * distinct. Characters such as ü and ö are written directly in the source, so javac must read
   * the file in the encoding it is saved in.
   */
  static final Object[][] contents =
    {
      {
          "EMAGENT_DEFAULT_MESSAGE", "Der Wert von {0} ist {1}"
      },
      {
          "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "Der Wert von {0} für {1} ist {2}"
      },
      {
          "oracle_beacon_name", "Beacon"
      },
      {
          "oracle_beacon_proxy_host", "Proxy-Host"
      },
      {
          "oracle_beacon_proxy_port", "Proxy-Port"
      },
      {
          "oracle_beacon_dont_proxy_for", "Proxy nicht benutzen für"
      },
      {
          "bcn_resp", "Antwort"
      },
      {
          "bcn_resp_stat", "Status"
      },
      {
          "bcn_resp_stat_short", "Status"
      },
        {
          "beacon_ping", "ICMP Antwort anzeigen"
        },
        {
          "beacon_ping_transaction_name", "Transaktionsname"
        },
        {
          "beacon_ping_beacon_name", "Beacon-Name"
        },
        {
          "beacon_ping_avg", "Durchschnittliche Zeit (ms)"
        },
        {
          "beacon_ping_avg_short", "TCP Ping (ms)"
        },        
        {
          "beacon_ping_host_status", "Status"
        },
        {
          "beacon_ping_drop_rate", "Gelöschte Pakete (%)"
        },        
        {
          "beacon_ping_num_hops", "Anzahl von Hops"
        },
        {
          "beacon_ping_last_host", "Letzter Host"
        },
        {
          "beacon_traceroute", "Traceroute"
        },
        {
          "beacon_traceroute_transaction_name", "Transaktionsname"
        },
        {
          "beacon_traceroute_beacon_name", "Beacon-Name"
        },               
        {
          "beacon_traceroute_ttl_pkt", "Gültigkeitsdauer und Paketnummer kombiniert"
        }, 
        {
          "beacon_traceroute_ttl", "Gültigkeitsdauer"
        },
        {
          "beacon_traceroute_packet_number", "Paketnummer"
        },
        {
          "beacon_traceroute_inter_host_name", "Name von Zwischen-Host"
        },
        {
          "beacon_traceroute_inter_host_ip", "IP von Zwischen-Host"
        },
        {
          "beacon_traceroute_time", "Round Trip-Dauer"
        },
        {
          "beacon_traceroute_Status", "Status"
        },
        {
          "website_http", "HTTP-Antwort"
        },
        {
          "website_http_transaction_name", "Transaktionsname"
        },
        {
          "website_http_beacon_name", "Beacon-Name"
        },
        {
          "website_http_timing", "Berechnete Antwortzeit"
        },
        {
          "website_http_status", "Status"
        },
        {
          "website_http_status_desc", "Statusbeschreibung"
        },
        {
          "website_http_dns_time", "DNS-Zeit"
        },
        {
          "website_http_connect_time", "Verbindungsdauer"
        },
        {
          "website_http_redirect_time", "Umleitungsdauer"
        },
        {
          "website_http_first_byte_time", "First Byte-Dauer"
        },
        {
          "website_http_html_time", "HTML-Zeit"
        },
        {
          "website_http_content_time", "Inhaltszeit"
        },
        {
          "website_http_total_response_time", "Gesamte Antwortzeit"
        },
        {
          "website_http_rate", "Transferrate"
        },
        {
          "website_http_max_response_time", "Langsamste Seitenbereitstellung"
        },
        {
          "website_http_avg_response_time", "Durchschnittliche Antwortzeit"
        },
        {
          "website_http_avg_connect_time", "Durchschnittliche Verbindungsdauer"
        },
        {
          "website_http_avg_first_byte_time", "Durchschnittliche First Byte-Dauer"
        },
        {
          "website_content", "HTTP-Inhalt"
        },
        {
          "website_content_transaction_name", "Transaktionsname"
        },
        {
          "website_content_beacon_name", "Beacon-Name"
        },
        {
          "website_content_timing", "Berechnete Antwortzeit"
        },
        {
          "website_content_status", "Status"
        },
        {
          "website_content_status_desc", "Statusbeschreibung"
        },
        {
          "website_content_dns_time", "DNS-Zeit"
        },
        {
          "website_content_connect_time", "Verbindungsdauer"
        },
        {
          "website_content_redirect_time", "Umleitungsdauer"
        },
        {
          "website_content_first_byte_time", "First Byte-Dauer"
        },
        {
          "website_content_html_time", "HTML-Zeit"
        },
        {
          "website_content_content_time", "Inhaltszeit"
        },
        {
          "website_content_total_response_time", "Gesamte Antwortzeit"
        },
        {
          "website_content_rate", "Transferrate"
        },
        {
          "website_content_max_response_time", "Langsamste Seitenbereitstellung"
        },
        {
          "website_content_avg_response_time", "Durchschnittliche Antwortzeit"
        },
        {
          "website_content_total_bytes", "Gesamte Byte"
        },
        {
          "website_content_html_bytes", "HTML-Byte"
        },
        {
          "website_content_content_bytes", "Seiteninhalt-Byte"
        },
        {
          "website_content_request_count", "Anzahl von Anforderungen"
        },
        {
          "website_content_content_count", "Anzahl von Seiteninhalten"
        },
        {
          "beacon_http_content_redirect_count", "Anzahl von Umleitungen"
        },
        {
          "website_content_avg_connect_time", "Durchschnittliche Verbindungsdauer"
        },
        {
          "website_content_avg_first_byte_time", "Durchschnittliche First Byte-Dauer"
        },
      };
}
