/*
 * Supplies Brazilian Portuguese display text for the storage manager target, under the same keys
 * as the Korean table: the data source name, connection property labels, disk and disk group
 * metric labels, alert log column names and threshold alert messages. The class's single method
 * exposes the static table to ListResourceBundle, which loads it into a key-to-value map on the
 * first lookup. Later getString calls read that map. A caller that formats a message with
 * arguments must therefore pass them in the order the {n} markers number them, not the order the
 * words appear.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class from the _pt_BR suffix on the base name for a
 * Portuguese-Brazil locale, trying it before any plain _pt or base bundle in the chain; keys
 * absent here resolve through those parents.
 */
public class osm_instanceMsg_pt_BR extends ListResourceBundle
{
  /**
   * Hands back the static array itself on each call; ListResourceBundle copies its rows into a map
   * once, rejecting a null key or value with NullPointerException, so each row here must stay a
   * non-null {key, value} pair.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Positional markers keep their meaning across languages: DiskGroup_Usage_alertmessage with
   * arguments DATA and 85 yields "O Grupo de Discos DATA está 85% utilizado." Each alert key has a
   * _clear twin whose text is the same message, with the same markers, behind a CLEARED prefix
   * left in English. Tokens like %dg_name%.%disk_name% are plain text to the bundle and come back
   * unchanged. Adding a key here without adding it to the other locale tables leaves those locales
   * to their parent bundles.
   */
  static final Object[][] contents = {
    {"EMAGENT_DEFAULT_MESSAGE", "O valor de {0} é {1}"},

    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "O valor de {0} para {1} é {2}"},

    //# name of the available data sources
    {"oracle_storage_manager", "Gerenciamento de Armazenamento Automático"},

    //# Property Names
    {"oracle_database_OracleHome_iprop", "Caminho do Oracle home"},
    {"oracle_database_UserName_iprop", "Nome do Usuário"},
    {"oracle_database_password_iprop", "Senha"},
    {"oracle_database_role_iprop", "Atribuição"},
    {"oracle_database_MachineName_iprop", "Nome da máquina"},
    {"oracle_database_Port_iprop", "Porta"},
    {"oracle_database_SID_iprop", "SID"},
    {"oracle_database_SvcName_iprop", "Nome do Serviço ASM"},
    {"oracle_database_trace_iprop", "Nível de Rastreamento Perl"},

    //General Instance
    {"osm_instance_resp", "Resposta"},
    {"osm_instance_resp_status", "Status"},
    {"osm_instance_diskgroup_usage", "Uso do Grupo de Discos"},
    {"osm_instance_dg_name", "Nome do Grupo de Discos"},
    {"osm_instance_total_mb", "Total de MB"},
    {"osm_instance_free_mb", "MB Livres"},
    {"osm_instance_used_pct", "% Usado"},
    {"osm_instance_database_diskgroup_usage", "Uso do Grupo de Discos do Banco de Dados"},
    {"osm_instance_db_name", "Nome do Banco de Dados"},
    {"osm_instance_inst_disk_performance", "Desempenho do Disco da Instância"},
    {"osm_instance_inst_id", "ID da Instância"},
    {"osm_instance_disk_name", "Nome do Disco"},
    {"osm_instance_read_write_errs", "Erros de Leitura e Gravação"},
    {"osm_instance_read_response_time", "Tempo de Resposta de Leitura"},
    {"osm_instance_write_response_time", "Tempo de Resposta de Gravação"},
    {"osm_instance_io_response_time", "Tempo de Resposta"},
    {"osm_instance_reads", "Leituras"},
    {"osm_instance_writes", "Gravações"},
    {"osm_instance_io_ps", "IOPS"},
    {"osm_instance_read_throughput", "Throughput de Leitura"},
    {"osm_instance_write_throughput", "Throughput de Gravação"},
    {"osm_instance_io_throughput", "Throughput de E/S"},
    {"osm_instance_disk_performance", "Desempenho de Disco do Cluster"},
    {"osm_instance_response_time", "Tempo de Resposta"},
    {"osm_instance_reads_ps", "Leituras por segundo"},
    {"osm_instance_writes_ps", "Gravações por segundo"},
    {"osm_instance_io_per_sec", "Entrada/Saída por segundo"},
    {"osm_instance_writes_throughput", "Throughput de Gravação"},
    {"osm_instance_inst_disk_group_performance", "Desempenho do Grupo de Discos da Instância"},
    {"osm_instance_single_instance_disk_group_performance", "Desempenho do Grupo de Discos da Instância Única"},
    {"osm_instance_disk_group_performance", "Desempenho do Grupo de Discos do Cluster"},

    {"oracle_database_alertLog", "Log de Alerta"},
    {"oracle_database_alertLog_timeLine", "Timestamp/Número da Linha"},
    {"oracle_database_alertLog_genericErrStack", "Pilha de Erros do Log de Alerta"},
    {"oracle_database_alertLog_archiveHungErrStack", "Pilha de Erros Suspensos do Arquivamento"},
    {"oracle_database_alertLog_blockCorruptErrStack", "Pilha de Erros com Danos no Bloco de Dados"},
    {"oracle_database_alertLog_sessTerminateErrStack", "Sessão Encerrada com Pilha de Erros"},
    {"oracle_database_alertLog_traceFileName", "Nome do Arquivo de Rastreamento da Pilha de Erros do Log de Alerta"},
    {"oracle_database_alertLog_fileName", "Nome do Log de Alerta"},
    {"oracle_database_alertLogContent", "Conteúdo do Log de Alerta"},
    {"oracle_database_alertLog_content", "Conteúdo"},

    //THRESHOLD ALERT MESSAGES
    {"Response_Status_alertmessage" , "Falha ao conectar-se à instância do ASM."},
    {"Response_Status_alertmessage_clear" , "CLEARED - Falha ao conectar-se à instância do ASM."},
    {"DiskGroup_Usage_alertmessage" , "O Grupo de Discos {0} está {1}% utilizado."},
    {"DiskGroup_Usage_alertmessage_clear" , "CLEARED - O Grupo de Discos {0} está {1}% utilizado."},
    {"Disk_IO_alertmessage" , "O tempo de resposta de entrada/saída do disco %dg_name%.%disk_name% é {0} ms"},
    {"Disk_IO_alertmessage_clear" , "CLEARED - O tempo de resposta de entrada/saída do disco %dg_name%.%disk_name% é {0} ms"},
    {"Disk_ReadWrite_alertmessage" ,"O disco %dg_name%.%disk_name% tem {0} erros de Leitura/Gravação."},
    {"Disk_ReadWrite_alertmessage_clear" ,"CLEARED - O disco %dg_name%.%disk_name% tem {0} erros de Leitura/Gravação."},
    {"DiskGroup_IO_alertmessage" , "O tempo médio de resposta de entrada/saída do Grupo de Discos {0} é de {1} ms"},
    {"DiskGroup_IO_alertmessage_clear" , "CLEARED - O tempo médio de resposta de entrada/saída do Grupo de Discos {0} é de {1} ms"},
    {"AlertLog_GenericErr_alertmessage" , "Pilha de erros ORA ({0}) conectada em {1}."},
    {"AlertLog_GenericErr_alertmessage_clear" , "CLEARED - Pilha de erros ORA ({0}) conectada em {1}."},
    {"AlertLog_HungErr_alertmessage" , "O arquivador foi bloqueado às %initialTimestamp%."},
    {"AlertLog_HungErr_alertmessage_clear" , "CLEARED - O arquivador foi bloqueado às %initialTimestamp%."},
    {"AlertLog_BlockErr_alertmessage" , "Um bloqueio de dados foi danificado às %initialTimestamp%."},
    {"AlertLog_BlockErr_alertmessage_clear" , "CLEARED - Um bloqueio de dados foi danificado às %initialTimestamp%."},
    {"AlertLogSessErr_alertmessage" , "Uma sessão foi encerrada às %initialTimestamp%."},
    {"AlertLogSessErr_alertmessage_clear" , "CLEARED - Uma sessão foi encerrada às %initialTimestamp%."}
  };
}
