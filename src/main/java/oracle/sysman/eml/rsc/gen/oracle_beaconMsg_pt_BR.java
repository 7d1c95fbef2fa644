/*
 * Supplies the Brazilian Portuguese (pt_BR) text for the same beacon message keys as the Korean
 * and Chinese bundles. ResourceBundle.getBundle picks it by the _pt_BR class-name suffix,
 * instantiates it through the implicit public no-argument constructor, and builds a key map from
 * getContents on first lookup. For this locale the search chain also tries a _pt bundle and then
 * the base bundle as parents. A key left out here falls back to whichever of those exists.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * No constructor is declared, so the compiler's default public one is what getBundle calls. Adding
 * a constructor with parameters and no no-argument one would stop the bundle from loading.
 */
public class oracle_beaconMsg_pt_BR extends ListResourceBundle {
  /**
   * Returns the static array directly rather than a copy. ListResourceBundle reads it when it
   * first builds its lookup table and keeps using that table afterwards.
   */
  public Object[][] getContents() { return contents; }

  /**
   * Rows pair a key with its Portuguese text, and the key set is the same as in the other two
   * locale bundles, case included. beacon_traceroute_Status keeps its capital S and
   * beacon_http_content_redirect_count keeps its own prefix. Asking getString for any other
   * spelling throws MissingResourceException unless a parent supplies it. Both default messages
   * keep {0}, {1}, {2} in order, so arguments (A, B, C) give O valor de A para B é C. Several keys
   * share the same text, such as Status, which is allowed because only keys must be distinct.
   */
  static final Object[][] contents = {
    {
      "EMAGENT_DEFAULT_MESSAGE", "O valor de {0} é {1}"}
    ,
    {
      "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "O valor de {0} para {1} é {2}"}
    ,
    {
      "oracle_beacon_name", "Beacon"}
    ,
    {
      "oracle_beacon_proxy_host", "Host Proxy"}
    ,
    {
      "oracle_beacon_proxy_port", "Porta Proxy"}
    ,
    {
      "oracle_beacon_dont_proxy_for", "Não usar Proxy para"}
    ,
    {
      "bcn_resp", "Resposta"}
    ,
    {
      "bcn_resp_stat", "Status"}
    ,
    {
      "bcn_resp_stat_short", "Status"}
    ,
    {
      "beacon_ping", "Resposta de Eco ICMP"}
    ,
    {
      "beacon_ping_transaction_name", "Nome da Transação"}
    ,
    {
      "beacon_ping_beacon_name", "Nome do Beacon"}
    ,
    {
      "beacon_ping_avg", "Tempo Médio (ms)"}
    ,
    {
      "beacon_ping_avg_short", "Ping TCP (ms)"}
    ,
    {
      "beacon_ping_host_status", "Status"}
    ,
    {
      "beacon_ping_drop_rate", "Pacotes Eliminados (%)"}
    ,
    {
      "beacon_ping_num_hops", "Número de Hops"}
    ,
    {
      "beacon_ping_last_host", "Último Host"}
    ,
    {
      "beacon_traceroute", "Rota de Rastreamento"}
    ,
    {
      "beacon_traceroute_transaction_name", "Nome da Transação"}
    ,
    {
      "beacon_traceroute_beacon_name", "Nome do Beacon"}
    ,
    {
      "beacon_traceroute_ttl_pkt", "Tempo de Vida e Número do Pacote Combinados"}
    ,
    {
      "beacon_traceroute_ttl", "Tempo de Vida"}
    ,
    {
      "beacon_traceroute_packet_number", "Número do Pacote"}
    ,
    {
      "beacon_traceroute_inter_host_name", "Nome do Host Intermediário"}
    ,
    {
      "beacon_traceroute_inter_host_ip", "IP do Host Intermediário"}
    ,
    {
      "beacon_traceroute_time", "Tempo da Viagem de Ida e Volta"}
    ,
    {
      "beacon_traceroute_Status", "Status"}
    ,
    {
      "website_http", "Resposta HTTP"}
    ,
    {
      "website_http_transaction_name", "Nome da Transação"}
    ,
    {
      "website_http_beacon_name", "Nome do Beacon"}
    ,
    {
      "website_http_timing", "Tempo de Resposta Calculado"}
    ,
    {
      "website_http_status", "Status"}
    ,
    {
      "website_http_status_desc", "Descrição do Status"}
    ,
    {
      "website_http_dns_time", "Tempo DNS"}
    ,
    {
      "website_http_connect_time", "Tempo de Conexão"}
    ,
    {
      "website_http_redirect_time", "Tempo de Redirecionamento"}
    ,
    {
      "website_http_first_byte_time", "Tempo do Primeiro Byte"}
    ,
    {
      "website_http_html_time", "Tempo HTML"}
    ,
    {
      "website_http_content_time", "Tempo de Conteúdo"}
    ,
    {
      "website_http_total_response_time", "Tempo Total de Resposta"}
    ,
    {
      "website_http_rate", "Taxa de Transferência"}
    ,
    {
      "website_http_max_response_time", "Resposta Mais Lenta de Página"}
    ,
    {
      "website_http_avg_response_time", "Tempo Médio de Resposta"}
    ,
    {
      "website_http_avg_connect_time", "Tempo Médio de Conexão"}
    ,
    {
      "website_http_avg_first_byte_time", "Tempo Médio do Primeiro Byte"}
    ,
    {
      "website_content", "Conteúdo HTTP"}
    ,
    {
      "website_content_transaction_name", "Nome da Transação"}
    ,
    {
      "website_content_beacon_name", "Nome do Beacon"}
    ,
    {
      "website_content_timing", "Tempo de Resposta Calculado"}
    ,
    {
      "website_content_status", "Status"}
    ,
    {
      "website_content_status_desc", "Descrição do Status"}
    ,
    {
      "website_content_dns_time", "Tempo DNS"}
    ,
    {
      "website_content_connect_time", "Tempo de Conexão"}
    ,
    {
      "website_content_redirect_time", "Tempo de Redirecionamento"}
    ,
    {
      "website_content_first_byte_time", "Tempo do Primeiro Byte"}
    ,
    {
      "website_content_html_time", "Tempo HTML"}
    ,
    {
      "website_content_content_time", "Tempo de Conteúdo"}
    ,
    {
      "website_content_total_response_time", "Tempo Total de Resposta"}
    ,
    {
      "website_content_rate", "Taxa de Transferência"}
    ,
    {
      "website_content_max_response_time", "Resposta Mais Lenta de Página"}
    ,
    {
      "website_content_avg_response_time", "Tempo Médio de Resposta"}
    ,
    {
      "website_content_total_bytes", "Total de Bytes"}
    ,
    {
      "website_content_html_bytes", "Bytes HTML"}
    ,
    {
      "website_content_content_bytes", "Bytes de Conteúdo de Página"}
    ,
    {
      "website_content_request_count", "Contagem de Solicitações"}
    ,
    {
      "website_content_content_count", "Contagem de Conteúdo de Página"}
    ,
    {
      "beacon_http_content_redirect_count", "Contagem de Redirecionamento"}
    ,
    {
      "website_content_avg_connect_time", "Tempo Médio de Conexão"}
    ,
    {
      "website_content_avg_first_byte_time", "Tempo Médio do Primeiro Byte"}
  };
}
