/*
 * Gives French display texts for the keys of the websiteMsg base bundle. For a French locale such
 * as fr or fr_FR, ResourceBundle.getBundle chooses this class when no more specific variant
 * exists. Its parent is the base bundle, which answers any key missing from this table.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The name must remain websiteMsg_fr in this package, because getBundle builds the class name from
 * the base name and the locale's language.
 */
public class websiteMsg_fr extends ListResourceBundle
{
	
@Override
public Object[][] getContents()
{
  // Returns the static array as is. ListResourceBundle reads it once, on the first lookup, to fill
  // its map.
  return contents;
}

/**
 * Only the second column is French; keys must equal the base bundle's. Two texts join literal
 * parts with a char cast from an int; the whole expression is a compile-time constant, so each
 * text is fixed when the class is compiled. Accents are Unicode escapes resolved by javac.
 * Example: {0}=Statut, {1}=B1, {2}=200 in the keyed pattern gives La valeur de Statut pour B1 est
 * 200.
 */
static final Object[][] contents = 
{

   {"EMAGENT_DEFAULT_MESSAGE", "La valeur de {0} est {1}"},
   
   {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "La valeur de {0} pour {1} est {2}"},
   
   {"website_name", "Application Web"},
   
   {"website_homepage_url", "URL de la page d'accueil"},
   
   {"website_proxyHost_iprop", "H\u00f4te proxy"},
   
   {"website_proxyPort_iprop", "Port proxy"},
   
   {"oracle_website_dont_proxy_for", "Ne pas utiliser le proxy pour"},
   
   {"website_http", "R\u00e9ponse HTTP"},
   
   {"website_http_transaction_name", "Nom de la transaction"},
   
   {"website_http_beacon_name", "Nom de l'indicateur"},
   
   {"website_http_timing", "Temps de r\u00e9ponse calcul\u00e9"},
   
   {"website_http_status", "Statut"},
   
   {"website_http_status_desc", "Description du statut"},
   
   {"website_http_dns_time", "Temps DNS"},
   
   {"website_http_connect_time", "Dur\u00e9e de connexion"},
   
   {"website_http_redirect_time", "Dur\u00e9e de r\u00e9acheminement"},
   
   {"website_http_first_byte_time", "Dur\u00e9e du premier octet"},
   
   {"website_http_html_time", "Dur\u00e9e HTML"},
   
   {"website_http_content_time", "Dur\u00e9e du contenu"},
   
   {"website_http_total_response_time", "Temps total de transaction"},
   
   {"website_http_rate", "Taux de transfert"},
   
   {"website_http_max_response_time", "Temps le plus long de r\u00e9ponse de la page"},
   
   {"website_http_avg_response_time", "Temps moyen r\u00e9p. page"},
   
   {"website_http_avg_connect_time", "Temps moyen de connexion"},
   
   {"website_http_avg_first_byte_time", "Dur\u00e9e moyenne du premier octet"},
   
   {"website_content", "Contenu HTTP"},
   
   {"website_content_transaction_name", "Nom de la transaction"},
   
   {"website_content_beacon_name", "Nom de l'indicateur"},
   
   {"website_content_timing", "Temps de r\u00e9ponse calcul\u00e9"},
   
   {"website_content_status", "Statut"},
   
   {"website_content_status_desc", "Description du statut"},
   
   {"website_content_dns_time", "Temps DNS"},
   
   {"website_content_connect_time", "Dur\u00e9e de connexion"},
   
   {"website_content_redirect_time", "Dur\u00e9e de r\u00e9acheminement"},
   
   {"website_content_first_byte_time", "Dur\u00e9e du premier octet"},
   
   {"website_content_html_time", "Dur\u00e9e HTML"},
   
   {"website_content_content_time", "Dur\u00e9e du contenu"},
   
   {"website_content_total_response_time", "Temps total de transaction"},
   
   {"website_content_rate", "Taux de transfert"},
   
   {"website_content_max_response_time", "Temps le plus long de r\u00e9ponse de la page"},
   
   {"website_content_avg_response_time", "Temps moyen r\u00e9p. page"},
   
   {"website_content_total_bytes", "Nombre total d"+((char) 39)+"octets"},
   
   {"website_content_html_bytes", "Octets HTML"},
   
   {"website_content_content_bytes", "Octets de contenu de page"},
   
   {"website_content_request_count", "Nombre de demandes"},
   
   {"website_content_content_count", "Nombre de contenus de page"},
   
   {"beacon_http_content_redirect_count", "Nombre d"+((char) 39)+"\u00e9l\u00e9ments r\u00e9achemin\u00e9s"},
   
   {"website_content_avg_connect_time", "Dur\u00e9e moyenne de connexion"},
   
   {"website_content_avg_first_byte_time", "Dur\u00e9e moyenne du premier octet"}
   
};
}
