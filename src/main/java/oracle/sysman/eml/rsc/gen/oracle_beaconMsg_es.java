/*
 * Supplies the Spanish texts for the beacon message keys as a ListResourceBundle, which
 * ResourceBundle.getBundle chooses for Spanish locales. For a locale such as es_MX, getBundle
 * first tries an oracle_beaconMsg_es_MX class and, if there is none, uses this one. Any key this
 * table cannot answer is looked up in the parent, the English oracle_beaconMsg bundle, so gaps
 * show English rather than throwing. Keys stay identical to the base bundle; only the values
 * differ. For example, oracle_beacon_name reads Indicador here, while the English and German
 * bundles keep Beacon.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The _es suffix places the class among getBundle's Spanish candidates. It must stay public with
 * its implicit public no-argument constructor, because getBundle creates it by reflection.
 */
public class oracle_beaconMsg_es extends ListResourceBundle {

  /**
   * Gives the superclass the Spanish pairs; a null key or value among them makes lookups in this
   * bundle fail with NullPointerException when the table is built.
   */
  public Object[][] getContents() {
    // Returns the shared static array, which the superclass reads once when it builds its table.
    return contents;
  }

  /**
   * Spanish texts under the same keys as the English bundle. The default messages keep their
   * placeholders in the same number, so with Status, host1 and Up the keyed one reads "El valor de
   * Status para host1 es Up". Accented letters such as á, ó and Ú are written literally, so javac
   * must read the file in its saved encoding. Texts come back exactly as stored, including the
   * trailing colon of No Usar Proxy para:, which the English and German labels do not have.
   */
  static final Object[][] contents =
    {
      {
          "EMAGENT_DEFAULT_MESSAGE", "El valor de {0} es {1}"
      },
      {
          "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "El valor de {0} para {1} es {2}"
      },
      {
          "oracle_beacon_name", "Indicador"
      },
      {
          "oracle_beacon_proxy_host", "Host del Proxy"
      },
      {
          "oracle_beacon_proxy_port", "Puerto del Proxy"
      },
      {
          "oracle_beacon_dont_proxy_for", "No Usar Proxy para:"
      },
      {
          "bcn_resp", "Respuesta"
      },
      {
          "bcn_resp_stat", "Estado"
      },
      {
          "bcn_resp_stat_short", "Estado"
      },
        {
          "beacon_ping", "Respuesta Echo de ICMP"
        },
        {
          "beacon_ping_transaction_name", "Nombre de la Transacción"
        },
        {
          "beacon_ping_beacon_name", "Nombre del Indicador"
        },
        {
          "beacon_ping_avg", "Tiempo Medio (ms)"
        },
        {
          "beacon_ping_avg_short", "Sondeo TCP (ms)"
        },        
        {
          "beacon_ping_host_status", "Estado"
        },
        {
          "beacon_ping_drop_rate", "Paquetes Borrados (%)"
        },        
        {
          "beacon_ping_num_hops", "Número de Saltos"
        },
        {
          "beacon_ping_last_host", "Último Host"
        },
        {
          "beacon_traceroute", "Rastreo de Ruta"
        },
        {
          "beacon_traceroute_transaction_name", "Nombre de la Transacción"
        },
        {
          "beacon_traceroute_beacon_name", "Nombre del Indicador"
        },               
        {
          "beacon_traceroute_ttl_pkt", "Tiempo de Duración y Número de Paquete Combinado"
        }, 
        {
          "beacon_traceroute_ttl", "Tiempo de Duración"
        },
        {
          "beacon_traceroute_packet_number", "Número de Paquete"
        },
        {
          "beacon_traceroute_inter_host_name", "Nombre del Host Intermedio"
        },
        {
          "beacon_traceroute_inter_host_ip", "IP del Host Intermedio"
        },
        {
          "beacon_traceroute_time", "Tiempo Completo"
        },
        {
          "beacon_traceroute_Status", "Estado"
        },
        {
          "website_http", "Respuesta HTTP"
        },
        {
          "website_http_transaction_name", "Nombre de la Transacción"
        },
        {
          "website_http_beacon_name", "Nombre del Indicador"
        },
        {
          "website_http_timing", "Tiempo Calculado de Respuesta"
        },
        {
          "website_http_status", "Estado"
        },
        {
          "website_http_status_desc", "Descripción de Estado"
        },
        {
          "website_http_dns_time", "Tiempo de DNS"
        },
        {
          "website_http_connect_time", "Tiempo de Conexión"
        },
        {
          "website_http_redirect_time", "Tiempo de Redireccionamiento"
        },
        {
          "website_http_first_byte_time", "Tiempo de Primer Byte"
        },
        {
          "website_http_html_time", "Tiempo de HTML"
        },
        {
          "website_http_content_time", "Tiempo de Contenido"
        },
        {
          "website_http_total_response_time", "Tiempo Total de Respuesta"
        },
        {
          "website_http_rate", "Ratio de Transferencia"
        },
        {
          "website_http_max_response_time", "Respuesta de Página más Lenta"
        },
        {
          "website_http_avg_response_time", "Tiempo Medio de Respuesta"
        },
        {
          "website_http_avg_connect_time", "Tiempo Medio de Conexión"
        },
        {
          "website_http_avg_first_byte_time", "Tiempo Medio de Primer Byte"
        },
        {
          "website_content", "Contenido HTTP"
        },
        {
          "website_content_transaction_name", "Nombre de la Transacción"
        },
        {
          "website_content_beacon_name", "Nombre del Indicador"
        },
        {
          "website_content_timing", "Tiempo Calculado de Respuesta"
        },
        {
          "website_content_status", "Estado"
        },
        {
          "website_content_status_desc", "Descripción de Estado"
        },
        {
          "website_content_dns_time", "Tiempo de DNS"
        },
        {
          "website_content_connect_time", "Tiempo de Conexión"
        },
        {
          "website_content_redirect_time", "Tiempo de Redireccionamiento"
        },
        {
          "website_content_first_byte_time", "Tiempo de Primer Byte"
        },
        {
          "website_content_html_time", "Tiempo de HTML"
        },
        {
          "website_content_content_time", "Tiempo de Contenido"
        },
        {
          "website_content_total_response_time", "Tiempo Total de Respuesta"
        },
        {
          "website_content_rate", "Ratio de Transferencia"
        },
        {
          "website_content_max_response_time", "Respuesta de Página más Lenta"
        },
        {
          "website_content_avg_response_time", "Tiempo Medio de Respuesta"
        },
        {
          "website_content_total_bytes", "Total de Bytes"
        },
        {
          "website_content_html_bytes", "Bytes de HTML"
        },
        {
          "website_content_content_bytes", "Bytes de Contenido de Página"
        },
        {
          "website_content_request_count", "Recuento de Solicitudes"
        },
        {
          "website_content_content_count", "Recuento de Contenido de Página"
        },
        {
          "beacon_http_content_redirect_count", "Recuento de Redireccionamientos"
        },
        {
          "website_content_avg_connect_time", "Tiempo Medio de Conexión"
        },
        {
          "website_content_avg_first_byte_time", "Tiempo Medio de Primer Byte"
        },
      };
}
