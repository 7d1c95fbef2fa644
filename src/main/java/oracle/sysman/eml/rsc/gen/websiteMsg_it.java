/*
 * Gives Italian display texts for the keys of the websiteMsg base bundle. For an Italian locale
 * such as it or it_IT, ResourceBundle.getBundle chooses this class when no more specific variant
 * exists. The base class is its parent, so a key missing here resolves to its English text.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class by appending _it to the base name, so the name and package must not
 * change.
 */
public class websiteMsg_it extends ListResourceBundle
{
	
@Override
public Object[][] getContents()
{
  // Returns the shared static table, which ListResourceBundle copies into its lookup map the first
  // time the bundle is queried.
  return contents;
}

/**
 * Keys match the base bundle and websiteMsgID, and only the texts are Italian. Accented vowels are
 * Unicode escapes that javac resolves, so the source stays plain ASCII. The response and content
 * groups reuse identical labels. Placeholders keep their numbers, so {0}=Stato and {2}=200 land in
 * the same slots as in the English pattern.
 */
static final Object[][] contents = 
{

   {"EMAGENT_DEFAULT_MESSAGE", "Il valore di {0} \u00e8 {1}"},
   
   {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "Il valore di {0} per {1} \u00e8 {2}"},
   
   {"website_name", "Applicazione Web"},
   
   {"website_homepage_url", "URL della home page"},
   
   {"website_proxyHost_iprop", "Host proxy"},
   
   {"website_proxyPort_iprop", "Porta proxy"},
   
   {"oracle_website_dont_proxy_for", "Non utilizzare proxy per"},
   
   {"website_http", "Risposta HTTP"},
   
   {"website_http_transaction_name", "Nome transazione"},
   
   {"website_http_beacon_name", "Nome beacon"},
   
   {"website_http_timing", "Tempo di risposta calcolato"},
   
   {"website_http_status", "Stato"},
   
   {"website_http_status_desc", "Descrizione stato"},
   
   {"website_http_dns_time", "Tempo DNS"},
   
   {"website_http_connect_time", "Tempo di connessione"},
   
   {"website_http_redirect_time", "Tempo di reindirizzamento"},
   
   {"website_http_first_byte_time", "Tempo primo byte"},
   
   {"website_http_html_time", "Tempo HTML"},
   
   {"website_http_content_time", "Tempo contenuto"},
   
   {"website_http_total_response_time", "Tempo totale transazioni"},
   
   {"website_http_rate", "Velocit\u00e0 di trasferimento"},
   
   {"website_http_max_response_time", "Risposta pagina pi\u00f9 lenta"},
   
   {"website_http_avg_response_time", "Risposta media pagine"},
   
   {"website_http_avg_connect_time", "Tempo medio di connessione"},
   
   {"website_http_avg_first_byte_time", "Tempo medio primo byte"},
   
   {"website_content", "Contenuto HTTP"},
   
   {"website_content_transaction_name", "Nome transazione"},
   
   {"website_content_beacon_name", "Nome beacon"},
   
   {"website_content_timing", "Tempo di risposta calcolato"},
   
   {"website_content_status", "Stato"},
   
   {"website_content_status_desc", "Descrizione stato"},
   
   {"website_content_dns_time", "Tempo DNS"},
   
   {"website_content_connect_time", "Tempo di connessione"},
   
   {"website_content_redirect_time", "Tempo di reindirizzamento"},
   
   {"website_content_first_byte_time", "Tempo primo byte"},
   
   {"website_content_html_time", "Tempo HTML"},
   
   {"website_content_content_time", "Tempo contenuto"},
   
   {"website_content_total_response_time", "Tempo totale transazioni"},
   
   {"website_content_rate", "Velocit\u00e0 di trasferimento"},
   
   {"website_content_max_response_time", "Risposta pagina pi\u00f9 lenta"},
   
   {"website_content_avg_response_time", "Risposta media pagine"},
   
   {"website_content_total_bytes", "Byte totali"},
   
   {"website_content_html_bytes", "Byte HTML"},
   
   {"website_content_content_bytes", "Byte contenuto pagina"},
   
   {"website_content_request_count", "Conteggio delle richieste"},
   
   {"website_content_content_count", "Conteggio contenuto pagina"},
   
   {"beacon_http_content_redirect_count", "Conteggio reindirizzamenti"},
   
   {"website_content_avg_connect_time", "Tempo medio di connessione"},
   
   {"website_content_avg_first_byte_time", "Tempo medio primo byte"}
   
};
}
