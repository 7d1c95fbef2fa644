/*
 * Provides the Brazilian Portuguese strings for the website monitoring keys.
 * ResourceBundle.getBundle chooses this class only for a locale with both language pt and country
 * BR. For that locale it tries websiteMsg_pt_BR first, then websiteMsg_pt, then the base name, so
 * a plain pt locale does not reach this table. Lookups read the key/value pairs returned by
 * getContents.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class websiteMsg_pt_BR extends ListResourceBundle {
	/**
	 * ListResourceBundle calls this method lazily on the first key lookup rather than at
	 * construction, and caches the resulting map for later getString calls.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Unlike the Asian tables, the Portuguese keyed message keeps its arguments in index order.
	 * With arguments (A, B, C) it formats as "O valor de A para B é C". The comma after the last
	 * row is permitted by Java array initializer syntax and adds no empty entry.
	 */
	static final Object[][] contents =
    {
		{"EMAGENT_DEFAULT_MESSAGE","O valor de {0} é {1}"},
		{"EMAGENT_DEFAULT_MESSAGE_WITH_KEY","O valor de {0} para {1} é {2}"},
	
		{"website_name","Aplicação Web"},
		{"website_homepage_url","URL da Homepage"},
		{"website_proxyHost_iprop","Host Proxy"},
		{"website_proxyPort_iprop","Porta Proxy"},
		{"oracle_website_dont_proxy_for","Não usar Proxy para"},		
		{"website_http","Resposta HTTP"},
		{"website_http_transaction_name","Nome da Transação"},
		{"website_http_beacon_name","Nome do Beacon"},
		{"website_http_timing","Tempo de Resposta Calculado"},
		{"website_http_status","Status"},
		{"website_http_status_desc","Descrição do Status"},
		{"website_http_dns_time","Tempo DNS"},
		{"website_http_connect_time","Tempo de Conexão"},
		{"website_http_redirect_time","Tempo de Redirecionamento"},
		{"website_http_first_byte_time","Tempo do Primeiro Byte"},
		{"website_http_html_time","Tempo HTML"},
		{"website_http_content_time","Tempo de Conteúdo"},
		{"website_http_total_response_time","Tempo Total da Transação"},
		{"website_http_rate","Taxa de Transferência"},
		{"website_http_max_response_time","Resposta Mais Lenta de Página"},
		{"website_http_avg_response_time","Média de Resposta de Página"},
		{"website_http_avg_connect_time","Tempo Médio de Conexão"},
		{"website_http_avg_first_byte_time","Tempo Médio do Primeiro Byte"},
		{"website_content","Conteúdo HTTP"},
		{"website_content_transaction_name","Nome da Transação"},
		{"website_content_beacon_name","Nome do Beacon"},
		{"website_content_timing","Tempo de Resposta Calculado"},
		{"website_content_status","Status"},
		{"website_content_status_desc","Descrição do Status"},
		{"website_content_dns_time","Tempo DNS"},
		{"website_content_connect_time","Tempo de Conexão"},
		{"website_content_redirect_time","Tempo de Redirecionamento"},
		{"website_content_first_byte_time","Tempo do Primeiro Byte"},
		{"website_content_html_time","Tempo HTML"},
		{"website_content_content_time","Tempo de Conteúdo"},
		{"website_content_total_response_time","Tempo Total da Transação"},
		{"website_content_rate","Taxa de Transferência"},
		{"website_content_max_response_time","Resposta Mais Lenta de Página"},
		{"website_content_avg_response_time","Média de Resposta de Página"},
		{"website_content_total_bytes","Total de Bytes"},
		{"website_content_html_bytes","Bytes HTML"},
		{"website_content_content_bytes","Bytes de Conteúdo de Página"},
		{"website_content_request_count","Contagem de Solicitações"},
		{"website_content_content_count","Contagem de Conteúdo de Página"},
		{"beacon_http_content_redirect_count","Contagem de Redirecionamento"},
		{"website_content_avg_connect_time","Tempo Médio de Conexão"},
		{"website_content_avg_first_byte_time","Tempo Médio do Primeiro Byte"},
    };
}
