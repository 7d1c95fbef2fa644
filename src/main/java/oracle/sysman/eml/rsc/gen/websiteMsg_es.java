/*
 * Gives Spanish display texts for the keys of the websiteMsg base bundle. For a Spanish locale
 * such as es or es_ES, ResourceBundle.getBundle chooses this class when no more specific variant
 * exists. The base class is its parent, so lookups fall back there for any key this table does not
 * hold.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Found by name: the base name plus the _es suffix, in the same package as websiteMsg, so renaming
 * or moving the class stops the Spanish texts from loading.
 */
public class websiteMsg_es extends ListResourceBundle
{
	
@Override
public Object[][] getContents()
{
  // Hands the static table to ListResourceBundle, which copies the pairs into a map the first time
  // this bundle answers a lookup.
  return contents;
}

/**
 * Keys stay in English and must match websiteMsgID; only the texts are translated. Accented
 * letters are Unicode escapes that javac turns into characters before compiling. The http and
 * content groups share identical texts here, as in the base bundle. Traced example: {0}=Estado,
 * {1}=B1, {2}=200 in the keyed pattern yields El valor de Estado para B1 es 200.
 */
static final Object[][] contents = 
{

   {"EMAGENT_DEFAULT_MESSAGE", "El valor de {0} es {1}"},
   
   {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "El valor de {0} para {1} es {2}"},
   
   {"website_name", "Aplicaci\u00f3n Web"},
   
   {"website_homepage_url", "URL de la P\u00e1gina Inicial"},
   
   {"website_proxyHost_iprop", "Host del Proxy"},
   
   {"website_proxyPort_iprop", "Puerto del Proxy"},
   
   {"oracle_website_dont_proxy_for", "No Usar Proxy para: "},
   
   {"website_http", "Respuesta HTTP"},
   
   {"website_http_transaction_name", "Nombre de la Transacci\u00f3n"},
   
   {"website_http_beacon_name", "Nombre del Indicador"},
   
   {"website_http_timing", "Tiempo Calculado de Respuesta"},
   
   {"website_http_status", "Estado"},
   
   {"website_http_status_desc", "Descripci\u00f3n de Estado"},
   
   {"website_http_dns_time", "Tiempo de DNS"},
   
   {"website_http_connect_time", "Tiempo de Conexi\u00f3n"},
   
   {"website_http_redirect_time", "Tiempo de Redireccionamiento"},
   
   {"website_http_first_byte_time", "Tiempo de Primer Byte"},
   
   {"website_http_html_time", "Tiempo de HTML"},
   
   {"website_http_content_time", "Tiempo de Contenido"},
   
   {"website_http_total_response_time", "Tiempo Total de Transacci\u00f3n"},
   
   {"website_http_rate", "Ratio de Transferencia"},
   
   {"website_http_max_response_time", "Respuesta de P\u00e1gina m\u00e1s Lenta"},
   
   {"website_http_avg_response_time", "Media de Respuesta de P\u00e1gina"},
   
   {"website_http_avg_connect_time", "Tiempo Medio de Conexi\u00f3n"},
   
   {"website_http_avg_first_byte_time", "Tiempo Medio de Primer Byte"},
   
   {"website_content", "Contenido HTTP"},
   
   {"website_content_transaction_name", "Nombre de la Transacci\u00f3n"},
   
   {"website_content_beacon_name", "Nombre del Indicador"},
   
   {"website_content_timing", "Tiempo Calculado de Respuesta"},
   
   {"website_content_status", "Estado"},
   
   {"website_content_status_desc", "Descripci\u00f3n de Estado"},
   
   {"website_content_dns_time", "Tiempo de DNS"},
   
   {"website_content_connect_time", "Tiempo de Conexi\u00f3n"},
   
   {"website_content_redirect_time", "Tiempo de Redireccionamiento"},
   
   {"website_content_first_byte_time", "Tiempo de Primer Byte"},
   
   {"website_content_html_time", "Tiempo de HTML"},
   
   {"website_content_content_time", "Tiempo de Contenido"},
   
   {"website_content_total_response_time", "Tiempo Total de Transacci\u00f3n"},
   
   {"website_content_rate", "Ratio de Transferencia"},
   
   {"website_content_max_response_time", "Respuesta de P\u00e1gina m\u00e1s Lenta"},
   
   {"website_content_avg_response_time", "Media de Respuesta de P\u00e1gina"},
   
   {"website_content_total_bytes", "Total de Bytes"},
   
   {"website_content_html_bytes", "Bytes de HTML"},
   
   {"website_content_content_bytes", "Bytes de Contenido de P\u00e1gina"},
   
   {"website_content_request_count", "Recuento de Solicitudes"},
   
   {"website_content_content_count", "Recuento de Contenido de P\u00e1gina"},
   
   {"beacon_http_content_redirect_count", "Recuento de Redireccionamientos"},
   
   {"website_content_avg_connect_time", "Tiempo Medio de Conexi\u00f3n"},
   
   {"website_content_avg_first_byte_time", "Tiempo Medio de Primer Byte"}
   
};
}
