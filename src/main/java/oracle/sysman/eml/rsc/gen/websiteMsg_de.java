/*
 * Gives German display texts for the keys of the websiteMsg base bundle. For a German locale such
 * as de or de_DE, ResourceBundle.getBundle picks this class when no more specific class exists.
 * Its parent is the base bundle, so a key removed from this table would show the English text
 * instead of failing.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The class name must stay websiteMsg_de in this package, because getBundle finds locale variants
 * by adding the language suffix to the base name.
 */
public class websiteMsg_de extends ListResourceBundle
{
	
@Override
public Object[][] getContents()
{
  // Returns the static table itself, which ListResourceBundle turns into its lookup map on first
  // use.
  return contents;
}

/**
 * The first column holds the untranslated keys and must match the base bundle; only the second
 * column is German. Umlauts are written as Unicode escapes, which javac resolves before parsing,
 * so the text survives any source encoding. With {0}=Status and {1}=200 the first pattern gives
 * Der Wert von Status ist 200.
 */
static final Object[][] contents = 
{

   {"EMAGENT_DEFAULT_MESSAGE", "Der Wert von {0} ist {1}"},
   
   {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "Der Wert von {0} f\u00fcr {1} ist {2}"},
   
   {"website_name", "Web-Anwendung"},
   
   {"website_homepage_url", "Homepage URL"},
   
   {"website_proxyHost_iprop", "Proxy-Host"},
   
   {"website_proxyPort_iprop", "Proxy-Port"},
   
   {"oracle_website_dont_proxy_for", "Proxy nicht benutzen f\u00fcr"},
   
   {"website_http", "HTTP-Antwort"},
   
   {"website_http_transaction_name", "Transaktionsname"},
   
   {"website_http_beacon_name", "Beacon-Name"},
   
   {"website_http_timing", "Berechnete Antwortzeit"},
   
   {"website_http_status", "Status"},
   
   {"website_http_status_desc", "Statusbeschreibung"},
   
   {"website_http_dns_time", "DNS-Zeit"},
   
   {"website_http_connect_time", "Verbindungsdauer"},
   
   {"website_http_redirect_time", "Umleitungsdauer"},
   
   {"website_http_first_byte_time", "First Byte-Dauer"},
   
   {"website_http_html_time", "HTML-Zeit"},
   
   {"website_http_content_time", "Inhaltszeit"},
   
   {"website_http_total_response_time", "Gesamte Transaktionsdauer"},
   
   {"website_http_rate", "Transferrate"},
   
   {"website_http_max_response_time", "Langsamste Seitenbereitstellung"},
   
   {"website_http_avg_response_time", "Durchschnittliche Seitenbereitstellung"},
   
   {"website_http_avg_connect_time", "Durchschnittliche Verbindungsdauer"},
   
   {"website_http_avg_first_byte_time", "Durchschnittliche First Byte-Dauer"},
   
   {"website_content", "HTTP-Inhalt"},
   
   {"website_content_transaction_name", "Transaktionsname"},
   
   {"website_content_beacon_name", "Beacon-Name"},
   
   {"website_content_timing", "Berechnete Antwortzeit"},
   
   {"website_content_status", "Status"},
   
   {"website_content_status_desc", "Statusbeschreibung"},
   
   {"website_content_dns_time", "DNS-Zeit"},
   
   {"website_content_connect_time", "Verbindungsdauer"},
   
   {"website_content_redirect_time", "Umleitungsdauer"},
   
   {"website_content_first_byte_time", "First Byte-Dauer"},
   
   {"website_content_html_time", "HTML-Zeit"},
   
   {"website_content_content_time", "Inhaltszeit"},
   
   {"website_content_total_response_time", "Gesamte Transaktionsdauer"},
   
   {"website_content_rate", "Transferrate"},
   
   {"website_content_max_response_time", "Langsamste Seitenbereitstellung"},
   
   {"website_content_avg_response_time", "Durchschnittliche Seitenbereitstellung"},
   
   {"website_content_total_bytes", "Gesamte Byte"},
   
   {"website_content_html_bytes", "HTML-Byte"},
   
   {"website_content_content_bytes", "Seiteninhalt-Byte"},
   
   {"website_content_request_count", "Anzahl von Anforderungen"},
   
   {"website_content_content_count", "Anzahl von Seiteninhalten"},
   
   {"beacon_http_content_redirect_count", "Anzahl von Umleitungen"},
   
   {"website_content_avg_connect_time", "Durchschnittliche Verbindungsdauer"},
   
   {"website_content_avg_first_byte_time", "Durchschnittliche First Byte-Dauer"}
   
};
}
