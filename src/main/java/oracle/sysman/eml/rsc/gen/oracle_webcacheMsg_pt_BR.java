/*
 * Supplies Brazilian Portuguese display text for a web cache monitoring target. The strings cover
 * the target type name, its instance properties (keys ending in "_iprop"), collection items, and
 * metric groups and columns, whose keys join path segments with double underscores. It also holds
 * alert messages, where most alert keys have a companion key with a "_clear" suffix whose text
 * starts with "CLEARED - ". The single table below is the only state; the inherited ResourceBundle
 * lookup reads it through getContents, so callers fetch text by key and never touch the array
 * directly.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The "_pt_BR" suffix lets ResourceBundle.getBundle find this class for the pt_BR locale, given
 * the base name without the suffix. Missing keys fall back through the "_pt" bundle and then the
 * base bundle. getBundle creates the class reflectively, so it must stay public and keep its
 * implicit public no-argument constructor. Adding an explicit constructor with parameters would
 * stop the lookup from finding it. Example: getBundle on the base name with new Locale("pt","BR"),
 * then getString("oracle_webcache_name"), yields "Web Cache".
 */
public class oracle_webcacheMsg_pt_BR extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to build its key lookup, so the method must return every pair in
   * one array. Per the JDK's ListResourceBundle, a null key or value in any pair raises
   * NullPointerException when the lookup is built. When two pairs share a key, the later pair's
   * value is the one kept. getString raises MissingResourceException for a key that neither this
   * table nor any parent bundle holds. Keys match exactly and case-sensitively.
   */
  public Object[][] getContents()
  {
    // Hands back the static array itself with no copy made, so every call, and every instance,
    // sees the same table.
    return contents;
  }

  /**
   * Each inner array must hold exactly two elements: a String key first, then the display value,
   * here always a String. The order of pairs does not matter for lookup. Most values are plain
   * labels. Others hold numbered placeholders in the java.text.MessageFormat style, such as {0}
   * and {1}. For example, "O valor de {0} é {1}" filled with "x" and "5" reads "O valor de x é 5".
   * If that formatter is used, a single apostrophe in a value starts quoted text and hides the
   * placeholders after it. A literal apostrophe would then have to be written as two. The
   * threshold messages near the end take one argument each. "A Utilização da CPU é {0}%" with 85
   * becomes "A Utilização da CPU é 85%".
   */
  static final Object[][] contents = {

    {"EMAGENT_DEFAULT_MESSAGE", "O valor de {0} é {1}"},

    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "O valor de {0} para {1} é {2}"},

    // Target type
    {"oracle_webcache_name", "Web Cache"},

    // Target type properties
    {"oracle_webcache_version_iprop", "Versão do Servidor Web Cache"},
    {"oracle_webcache_HTTPMachine_iprop", "Nome da Máquina ou host local"},
    {"oracle_webcache_HTTPMachineForInvokingAdmin_iprop", "Nome da Máquina para Chamar UI de Administração"},
    {"oracle_webcache_OracleHome_iprop", "Localização do Oracle Home"},
    {"oracle_webcache_AdminPort_iprop", "Porta para Chamar UI de Administração"},
    {"oracle_webcache_OPMNPort_iprop", "Porta para OPMN"},
    {"oracle_webcache_MonitorPort_iprop", "Porta para Estatísticas"},
    {"oracle_webcache_processInfoAuthPwd_iprop", "Processar Informações - Senha"},
    {"oracle_webcache_processInfoAuthRealm_iprop", "Processar Informações - Realm de Autorização"},
    {"oracle_webcache_processInfoAuthUser_iprop", "Processar Informações - Nome do Usuário"},
    {"oracle_webcache_useDefaultProxy_iprop", "Processar Informações - Usar Proxy Default?"},
    {"oracle_webcache_HTTPProtocol_iprop", "Protocolo"},
    {"oracle_webcache_HTTPPath_iprop", "Nome do Arquivo da Métrica de Resposta"},
    {"oracle_webcache_HTTPQuery_iprop", "Parâmetros de Consulta da Métrica de Resposta"},
    {"oracle_webcache_authpwd_iprop", "Senha de Administração de Web Cache"},
    {"oracle_webcache_authrealm_iprop", "Realm de Autorização de Web Cache"},
    {"oracle_webcache_authuser_iprop", "Nome do Usuário de Administração de Web Cache"},
    {"oracle_webcache_controlFile_iprop", "Arquivo de Controle Web Cache para Iniciar ou Interromper o Cache"},
    {"oracle_webcache_iasInternalName_iprop", "Nome Web Cache em OPMN"},
    {"oracle_webcache_proxyHost_iprop", "Sobreposição de Host Proxy"},
    {"oracle_webcache_proxyPort_iprop", "Sobreposição de Porta Proxy"},
    {"oracle_webcache_savecookies_iprop", "Salvar cookies?"},
    {"oracle_webcache_logFileDir_iprop", "Diretório do arquivo de log (para Monitoramento do Desempenho da Aplicação)"},
    {"oracle_webcache_logFileName_iprop", "Nome do arquivo de log (para Monitoramento do Desempenho da Aplicação)"},
    {"oracle_webcache_pageidparams_iprop", "Parâmetros de Identificação de Página (para Monitoramento do Desempenho da Aplicação)"},
    {"oracle_webcache_optionalProps_iprop", "Propriedades Adicionais Opcionais (para Monitoramento do Desempenho da Aplicação)"},

    // Collection Items
    {"chronos_collection", "Coleta Cronológica"},
    {"chronos_run", "Detalhes do Desempenho do APM Mining"},
    {"oracle_webcache_NO_LOG_LINES", "Contagem de Linhas do Log"},
    {"oracle_webcache_NO_OUTPUT_LINES", "Contagem de Linhas da Saída"},
    {"oracle_webcache_NO_OUTPUT_PAGES", "Contagem de Páginas da Saída"},
    {"oracle_webcache_TOTAL_NO_PAGES", "Contagem Total de Páginas"},
    {"oracle_webcache_START_RUN_TIME", "Horário de Início da Execução"},
    {"oracle_webcache_END_RUN_TIME", "Horário de Término da Execução"},
    {"oracle_webcache_START_LOG_TIME", "Horário de Início do Log"},
    {"oracle_webcache_END_LOG_TIME", "Horário de Término do Log"},
    {"oracle_webcache_CPU_USAGE_TIME", "Tempo de Utilização da CPU"},


    {"OVERVIEW", "OVERVIEW"},
    {"OVERVIEW__CLUSTERS__MEMBER_COUNT", "Contagem de Clusters Armazenados em Cache"},
    {"OVERVIEW__CLUSTERS__NAME", "Nome do Cluster Armazenado em Cache"},
    {"OVERVIEW__PID__CACHE_PROCESS", "OVERVIEW__PID__CACHE_PROCESS"},
    {"OVERVIEW__CACHE_INFO__ALLOCATED_MEM_SIZE", "Tamanho do Cache em Bytes"},
    {"OVERVIEW__CACHE_INFO__MAX_CACHE_SIZE", "Limite do Tamanho do Cache em Bytes"},
    {"OVERVIEW__OPEN_CONNECTIONS__CURRENT", "Conexões Abertas"},
    {"OVERVIEW__HTTP_REQUESTS__RECENT_PER_SEC", "Solicitações (por Segundo)"},
    {"OVERVIEW__CACHED_DOC_COUNT__CURRENT", "Número de Documentos Armazenados no Cache"},
    {"OVERVIEW__BYTES_SERVED__RECENT_PER_SEC", "Bytes Servidos (por Segundo)"},
    {"OVERVIEW__HITS__RECENT_PER_SEC", "Hits Recentes (por Segundo)"},
    {"OVERVIEW__ERRORS__RECENT_PER_SEC", "Erros (por Segundo)"},
    {"OVERVIEW__APP_SRVR_REQUEST_BACKLOG__CURRENT", "Backlog do Servidor de Origem"},
    {"OVERVIEW__SESSION_COUNT__CURRENT", "Sessões Ativas"},
    {"OVERVIEW__XMLCOMPUTED__MBCacheSizeLimit", "OVERVIEW__XMLCOMPUTED__MBCacheSizeLimit"},
    {"OVERVIEW__XMLCOMPUTED__MBCacheSize", "OVERVIEW__XMLCOMPUTED__MBCacheSize"},
    {"OVERVIEW__XMLCOMPUTED__MBServed", "OVERVIEW__XMLCOMPUTED__MBServed"},
    {"OVERVIEW__XMLCOMPUTED__HitRate", "OVERVIEW__XMLCOMPUTED__HitRate"},


    {"EFFICIENCY", "EFFICIENCY"},
    {"EFFICIENCY__HTTP_REQUESTS__TOTAL_SINCE_START", "Total de Solicitações"},
    {"EFFICIENCY__HTTP_REQUESTS__MAX_PSSST", "Máximo de Solicitações (por Segundo)"},
    {"EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__CURRENT", "Backlog do Servidor de Origem Atual"},
    {"EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__MAX_SINCE_START", "Backlog Máximo do Servidor de Origem"},
    {"EFFICIENCY__COMPRESSED_HITS__RECENT_PER_SEC", "Hits Compactados Atuais (por Segundo)"},
    {"EFFICIENCY__COMPRESSED_HITS__AVG_PSSST", "Média de Hits Compactados"},
    {"EFFICIENCY__COMPRESSED_MISSES__RECENT_PER_SEC", "Misses Atuais Compactados (por Segundo)"},
    {"EFFICIENCY__COMPRESSED_MISSES__AVG_PSSST", "Média de Misses Compactados"},
    {"EFFICIENCY__BYTES_SERVED__RECENT_PER_SEC", "Atendido no Momento (MB por Segundo)"},
    {"EFFICIENCY__BYTES_SERVED__AVG_PSSST", "Média Atendida (MB por Segundo)"},
    {"EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__RECENT_PER_SEC", "Salvo Atualmente por Compactações (MB por Segundo)"},
    {"EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__AVG_PSSST", "Salva em Média por Compactações (MB por Segundo)"},
    {"EFFICIENCY__HITS__FRESH_HITS__RECENT_PER_SEC", "Novos Hits Atuais (por Segundo)"},
    {"EFFICIENCY__HITS__FRESH_HITS__AVG_PSSST", "Média de Novos Hits"},
    {"EFFICIENCY__HITS__STALE_HITS__RECENT_PER_SEC", "Hits Desatualizados Atuais (por Segundo)"},
    {"EFFICIENCY__HITS__STALE_HITS__AVG_PSSST", "Média de Hits Desatualizados (por Segundo)"},
    {"EFFICIENCY__MISSES__CACHEABLE_MISSES__RECENT_PER_SEC", "Misses Atuais Armazenáveis no Cache (por Segundo)"},
    {"EFFICIENCY__MISSES__CACHEABLE_MISSES__AVG_PSSST", "Média de Misses Armazenáveis no Cache (por Segundo)"},
    {"EFFICIENCY__MISSES__NONCACHEABLE_MISSES__RECENT_PER_SEC", "Misses Atuais Não Armazenáveis no Cache (por Segundo)"},
    {"EFFICIENCY__MISSES__NONCACHEABLE_MISSES__AVG_PSSST", "Média de Misses Não Armazenáveis no Cache (por Segundo)"},
    {"EFFICIENCY__ERRORS__NETWORK_ERRORS__RECENT_PER_SEC", "Erros de Rede Atuais (por Segundo)"},
    {"EFFICIENCY__ERRORS__NETWORK_ERRORS__AVG_PSSST", "Média de Erros de Rede (por Segundo)"},
    {"EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__RECENT_PER_SEC", "Erros Atuais de Site Ocupado (por Segundo)"},
    {"EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__AVG_PSSST", "Média de Erros de Site Ocupado (por Segundo)"},
    {"EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__RECENT_PER_SEC", "Erros Atuais de Página Parcial (por Segundo)"},
    {"EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__AVG_PSSST", "Total de Erros de Página Parcial (por Segundo)"},
    {"EFFICIENCY__REFRESHES__RECENT_PER_SEC", "Renovações Atuais (por Segundo)"},
    {"EFFICIENCY__REFRESHES__AVG_PSSST", "Média de Renovações (por Segundo)"},
    {"EFFICIENCY__XMLCOMPUTED__ErrorsSumRecent", "Erros Atuais (por Segundo)"},
    {"EFFICIENCY__XMLCOMPUTED__ErrorsSumAvg", "Média de Erros (por Segundo)"},
    {"EFFICIENCY__XMLCOMPUTED__HitsSumRecent", "Hits Atuais (por Segundo)"},
    {"EFFICIENCY__XMLCOMPUTED__HitsSumAvg", "Média de Hits (por Segundo)"},
    {"EFFICIENCY__XMLCOMPUTED__MissesSumRecent", "Misses Atuais (por Segundo)"},
    {"EFFICIENCY__XMLCOMPUTED__MissesSumAvg", "Média de Misses (por Segundo)"},
    {"EFFICIENCY__XMLCOMPUTED__CompressedSumRecent", "Respostas Atuais Compactadas (por Segundo)"},
    {"EFFICIENCY__XMLCOMPUTED__CompressedSumAvg", "Média de Respostas Compactadas (por Segundo)"},
    {"EFFICIENCY__XMLCOMPUTED__RequestsSumRecent", "Solicitações Atuais (por Segundo)"},
    {"EFFICIENCY__XMLCOMPUTED__RequestsSumAvg", "Média de Solicitações (por Segundo)"},
    {"EFFICIENCY__XMLCOMPUTED__HitsPerCentReqs", "Hits Atuais (% de Solicitações)"},
    {"EFFICIENCY__XMLCOMPUTED__FreshHitsPerCentReqs", "Hits Novos Atuais (% de Solicitações)"},
    {"EFFICIENCY__XMLCOMPUTED__StaleHitsPerCentReqs", "Hits Desatualizados Atuais (% de Solicitações)"},
    {"EFFICIENCY__XMLCOMPUTED__CacheableMissesPerCentReqs", "Misses Atuais Armazenáveis no Cache (% de Solicitações)"},
    {"EFFICIENCY__XMLCOMPUTED__NoncacheableMissesPerCentReqs", "Misses Atuais Não Armazenáveis no Cache (% de Solicitações)"},
    {"EFFICIENCY__XMLCOMPUTED__RefreshesPerCentReqs", "Renovações Atuais (% de Solicitações)"},
    {"EFFICIENCY__XMLCOMPUTED__MissesSumPerCentReqs", "Misses Atuais (% de Solicitações)"},
    {"EFFICIENCY__XMLCOMPUTED__CompressedHitsPerCentReqs", "Hits Compactados Atuais (% de Solicitações)"},
    {"EFFICIENCY__XMLCOMPUTED__CompressedMissesPerCentReqs", "Misses Compactados Atuais (% de Solicitações)"},
    {"EFFICIENCY__XMLCOMPUTED__CompressedSumPerCentReqs", "Respostas Atuais Compactadas (% de Solicitações)"},
    {"EFFICIENCY__XMLCOMPUTED__ErrorsPerCentReqs", "Erros Atuais (% de Solicitações)"},
    {"EFFICIENCY__XMLCOMPUTED__NetworkErrorsPerCentReqs", "Erros de Rede Atuais (% de Solicitações)"},
    {"EFFICIENCY__XMLCOMPUTED__SiteBusyErrorsPerCentReqs", "Erros Atuais de Site Ocupado (% de Solicitações)"},
    {"EFFICIENCY__XMLCOMPUTED__PartialPageErrorsPerCentReqs", "Erros Atuais de Página Parcial (% de Solicitações)"},
    {"EFFICIENCY__XMLCOMPUTED__MBServedRecent", "MB Atual Atendido"},
    {"EFFICIENCY__XMLCOMPUTED__MBServedAvg", "Média de MB Atendido"},
    {"EFFICIENCY__XMLCOMPUTED__MBSavedByCompressionRecent", "MB Atual Salvo por Compactação"},
    {"EFFICIENCY__XMLCOMPUTED__MBSavedByCompressionAvg", "Média MB Salva por Compactação"},


    {"ESI", "ESI"},
    {"ESI__HTTP_REQUESTS__RECENT_PER_SEC", "ESI__HTTP_REQUESTS__RECENT_PER_SEC"},
    {"ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__RECENT_PER_SEC", "Exceções ESI Atuais Não Detectadas (por Segundo)"},
    {"ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__AVG_PSSST", "Total de Exceções ESI Não Detectadas (por Segundo)"},
    {"ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__RECENT_PER_SEC", "Número de Vezes que o Fragmento ESI Default Atual é Atendido (por Segundo)"},
    {"ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__AVG_PSSST", "Total de Vezes que o Fragmento ESI Default é Atendido (por Segundo)"},
    {"ESI__XMLCOMPUTED__ESIUncaughtExceptionsPerCentReqs", "Exceções ESI Atuais Não Detectadas (% de Solicitações)"},
    {"ESI__XMLCOMPUTED__ESIDefaultFragmentServedPerCentReqs", "Número de Vezes que o Fragmento ESI Default Atual é Atendido (% de Solicitações)"},


    {"SITES", "SITES"},
    {"SITES__SITE_LIST__SITE__NAME", "Site"},


    {"TOP_PAGES", "TOP_PAGES"},
    {"TOP_PAGES__URL_STATS__URL__NAME", "URL"},
    {"TOP_PAGES__URL_STATS__URL__SCORE", "Classificação"},
    {"TOP_PAGES__URL_STATS__URL__CACHEABILITYRULE", "Regra de Armazenamento no Cache"},
    {"TOP_PAGES__URL_STATS__URL__SIZE", "Tamanho (bytes)"},
    {"TOP_PAGES__URL_STATS__URL__REASON", "TOP_PAGES__URL_STATS__URL__REASON"},
    {"TOP_PAGES__URL_STATS__URL__TYPE", "Tipo"},
    {"TOP_PAGES__URL_STATS__URL__COMPRESSED", "Compactado"},

    {"TOP_PAGES902", "TOP_PAGES902"},
    {"TOP_PAGES902__URL_STATS__URL__NAME", "URL"},
    {"TOP_PAGES902__URL_STATS__URL__SCORE", "Classificação"},
    {"TOP_PAGES902__URL_STATS__URL__CACHEABILITYRULE", "Regra de Armazenamento no Cache"},
    {"TOP_PAGES902__URL_STATS__URL__SIZE", "Tamanho (bytes)"},


    {"ALL_RULES", "ALL_RULES"},
    {"ALL_RULES__CACHEABILITY_RULES__RULE__INDEX", "Índice de Regra"},
    {"ALL_RULES__CACHEABILITY_RULES__RULE__REGULAR_EXPRESSION", "Expressão Regular de Regra"},
    {"ALL_RULES__CACHEABILITY_RULES__RULE__SITE_MASK", "Máscara de Site de Regra"},


    {"DOC_COUNT", "DOC_COUNT"},
    {"DOC_COUNT__CACHED_DOC_COUNT__CURRENT", "Número de Documentos Armazenados no Cache"},


    {"SERVERS", "SERVERS"},
    {"SERVERS_KEY", "SERVERS_KEY"},
    {"SERVERS__APPSRVR__HOSTNAME", "Nome do Servidor"},
    {"SERVERS__APPSRVR__STATUS", "Ativo/Inativo"},
    {"SERVERS__APPSRVR__PORT", "Porta"},
    {"SERVERS__APPSRVR__IS_PROXY", "Servidor Proxy"},
    {"SERVERS__APPSRVR__REQUESTS__RECENT_PER_SEC", "Solicitações Atuais (por Segundo)"},
    {"SERVERS__APPSRVR__REQUESTS__AVG_PSSST", "Média de Solicitações (por Segundo)"},
    {"SERVERS__APPSRVR__LATENCY__RECENT_PER_SEC", "Tempo de Processamento Atual (seg)"},
    {"SERVERS__APPSRVR__LATENCY__MAX_PSSST", "Tempo Máximo de Processamento"},
    {"SERVERS__APPSRVR__LATENCY__AVG_PSSST", "Tempo Médio de Processamento (seg)"},
    {"SERVERS__APPSRVR__OPEN_CONNECTIONS__CURRENT", "Solicitações Ativas"},
    {"SERVERS__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START", "Máximo de Solicitações Ativas"},


    {"SERVER", "SERVER"},
    {"SERVER_KEY", "SERVER_KEY"},
    {"SERVER__APPSRVR__HOSTNAME", "Nome do Host de Servidor"},
    {"SERVER__APPSRVR__STATUS", "Ativo/Inativo"},
    {"SERVER__APPSRVR__PORT", "Porta do Servidor"},
    {"SERVER__APPSRVR__IS_PROXY", "Servidor Proxy"},
    {"SERVER__APPSRVR__SECONDS_SINCE_STATUS_CHANGE", "Segundos Desde a Alteração de Status"},
    {"SERVER__APPSRVR__REQUESTS__RECENT_PER_SEC", "Solicitações Atuais (por Segundo)"},
    {"SERVER__APPSRVR__REQUESTS__MAX_PSSST", "Máximo de Solicitações (por Segundo)"},
    {"SERVER__APPSRVR__REQUESTS__AVG_PSSST", "Média de Solicitações (por Segundo)"},
    {"SERVER__APPSRVR__REQUESTS__TOTAL_SINCE_START", "Total de Solicitações"},
    {"SERVER__APPSRVR__LATENCY__RECENT_PER_SEC", "Tempo de Processamento Atual (seg)"},
    {"SERVER__APPSRVR__LATENCY__MAX_PSSST", "Tempo Máximo de Processamento (por Segundo)"},
    {"SERVER__APPSRVR__LATENCY__AVG_PSSST", "Tempo Médio de Processamento (por Segundo)"},
    {"SERVER__APPSRVR__ACTIVE_SESSIONS__CURRENT", "Limite Atual de Sessões"},
    {"SERVER__APPSRVR__ACTIVE_SESSIONS__MAX_SINCE_START", "Limite Máximo de Sessões"},
    {"SERVER__APPSRVR__OPEN_CONNECTIONS__CURRENT", "Solicitações Ativas"},
    {"SERVER__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START", "Número Máximo de Solicitações Simultâneas"},


    {"PID", "PID"},
    {"PID__PID__CACHE_PROCESS", "PID do Processo de Web Cache"},

    {"CACHE_START_TIME", "CACHE_START_TIME"},
    {"CACHE_START_TIME__TIME__CACHE_START_TIME", "CACHE_START_TIME__TIME__CACHE_START_TIME"},


    {"HIST", "Desempenho do Cache"},
    {"HIST__CACHED_DOC_COUNT__CURRENT", "Contagem dos Documentos Armazenados no Cache"},
    {"HIST__OPEN_CONNECTIONS__CURRENT", "Conexões Abertas"},
    {"HIST__HTTP_REQUESTS__THRPT", "Solicitações Por Segundo"},
    {"HIST__HITS__THRPT", "Taxa de Hits por Segundo"},
    {"HIST__MISSES__THRPT", "Misses por Segundo"},
    {"HIST__ERRORS__THRPT", "Total de Erros por Segundo"},
    {"HIST__ERRORS__CURRENT_THRUPUT_sname", "Erros Por Segundo"},
    {"HIST__ERRORS__NETWORK_ERRORS__THRPT", "Erros de Rede por Segundo"},
    {"HIST__ERRORS__SITE_BUSY_ERRORS__THRPT", "Erro de Site Ocupado por Segundo"},
    {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__THRPT", "Erros de Página Parcial por Segundo"},
    {"HIST__INVALIDATION_REQUESTS__THRPT", "Solicitações de Invalidação por Segundo"},
    {"HIST__INVALIDATED_OBJECTS__THRPT", "Objetos Invalidados por Segundo"},
    {"HIST__COMPUTED__HIT_RATE", "Hits (% de solicitações)"},
    {"HIST__COMPUTED__STALE_HIT_RATE", "Hits Desatualizados (% de solicitações)"},
    {"HIST__COMPUTED__NONCACHEABLE_MISSES_RATE", "Misses Não-Armazenáveis (% de solicitações)"},
    {"HIST__COMPUTED__COMPRESSION_SAVINGS_RATE", "Economia por Compactação (%)"},
    {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED", "Memória de Cache Alocada (%)"},
    {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_sname", "Memória de Cache Usada (%)"},
    {"HIST__COMPUTED__ERROR_RATE", "Erros (% de solicitações)"},
    {"HIST__COMPUTED__REFRESH_RATE", "Renovações (% de solicitações)"},
    {"HIST__COMPUTED__MB_SERVED__THRPT", "Dados Servidos (MB/segundo)"},
    {"HIST__COMPUTED__MB_SERVED__CURRENT_THRUPUT_sname", "Dados Atendidos (MB/segundo)"},
    {"HIST__COMPUTED__CACHABLE_MISSES_RATE", "Misses Armazenáveis (% de solicitações)"},
    {"HIST__COMPUTED__WEBCACHE_START_TIME_MS", "Ativo Desde"},
    {"HIST__COMPUTED__CACHED_DOC_SIZE_MB", "Tamanho dos Documentos Armazenados no Cache (MB)"},


    {"SERVER_HIST", "Desempenho do Servidor"},
    {"SERVER_HIST__APPSRVR__HOSTNAME", "Nome do Servidor de Origem"},
    {"SERVER_HIST__APPSRVR__PORT", "Porta"},
    {"SERVER_HIST__APPSRVR__STATUS", "Status"},
    {"SERVER_HIST__APPSRVR__IS_PROXY", "Servidor Proxy"},
    {"SERVER_HIST__APPSRVR__OPEN_CONNECTIONS__CURRENT", "Solicitações Ativas"},
    {"SERVER_HIST__APPSRVR__REQUESTS__THRPT", "Solicitações Por Segundo"},
    {"SERVER_HIST__APPSRVR__LATENCY__THRPT", "Tempo de Processamento (segundos)"},


    {"ESI_HIST", "Erros de ESI"},
    {"ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__THRPT", "Exceções de ESI Não Detectadas Por Segundo"},
    {"ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__THRPT", "Número de Vezes que o Fragmento de ESI Default é Atendido Por Segundo"},

{"webcache_response", "Resposta"},
{"webcache_response_status", "Status"},
{"webcache_ResourceUsage", "Uso de Recurso"},
{"webcache_resource_cpu_component", "Uso do Web Cache da CPU (%)"},
{"cpu_component_col_sname", "Uso do Cache da CPU (%)"},
{"webcache_resource_cpu_other", "Outro Uso da CPU (%)"},
{"webcache_resource_cpu_idle", "Tempo de Inatividade da CPU (%)"},
{"webcache_resource_memory_component", "Uso da Memória do Web Cache (MB)"},
{"webcache_resource_memory_total", "Memória Total (MB)"},
{"webcache_resource_memoryPercentage_component", "Uso da Memória do Web Cache (%)"},
{"webcache_resource_memory_free", "Memória Livre (MB)"},
{"webcache_resource_memory_other", "Uso de Outra Memória (MB)"},
{"webcache_resource_memoryPercentage_other", "Uso de Outra Memória (%)"},
{"webcache_resource_memoryPercentage_free", "Memória Livre (%)"},
{"Response_Status_down", "A instância do Webcache está desativada"},
{"Response_Status_down_clear", "CLEARED -  A instância do Webcache está desativada"},
{"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_", "O cache está usando {0}% da memória alocada"},
{"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED__clear", "CLEARED - O cache está usando {0}% da memória alocada"},
{"HIST__COMPUTED__HIT_RATE_", "{0}% das solicitações eram hits de cache"},
{"HIST__COMPUTED__HIT_RATE__clear", "CLEARED - {0}% das solicitações eram hits de cache"},
{"HIST__COMPUTED__STALE_HIT_RATE_", "{0}% de hits eram hits de cache desatualizados"},
{"HIST__COMPUTED__STALE_HIT_RATE__clear","CLEARED - {0}% dos hits eram hits de cache desatualizados"},
{"HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT", "O cache encontrou {0} erros de rede por segundo"},
{"HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT_clear", "CLEARED - O cache encontrou {0} erros de rede por segundo"},
{"HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT", "O cache encontrou {0} erros de página parcial por segundo"},
{"HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT_clear", "CLEARED - O cache encontrou {0} erros de página parcial por segundo"},
{"HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT", "O cache encontrou {0} erros de site ocupado por segundo"},
{"HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT_clear", "CLEARED - O cache encontrou {0} erros de site ocupado por segundo"},
{"HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT", "O cache encontrou {0} solicitações de invalidação por segundo"},
{"HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT_clear", "CLEARED - O cache encontrou {0} solicitações de invalidação por segundo"},
{"ResourceUsage_cpu_component", "A Utilização da CPU é {0}%"},
{"ResourceUsage_cpu_component_clear", "CLEARED - A Utilização da CPU é {0}%"},
{"ResourceUsage_memoryPercentage_component", "A Utilização da Memória é {0}%"},
{"ResourceUsage_memoryPercentage_component_clear", "CLEARED - A Utilização da Memória é {0}%"}

  };
}
