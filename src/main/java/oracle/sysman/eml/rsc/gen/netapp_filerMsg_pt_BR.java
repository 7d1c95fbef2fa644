/*
 * Supplies Brazilian Portuguese text for a monitored storage target: display labels for its
 * metrics and columns, plus alert message patterns, each found by a fixed string key. The class is
 * a java.util.ListResourceBundle, so ResourceBundle.getBundle can pick it for the pt_BR locale and
 * look up a key here before trying parent bundles for pt and then the base name. Lookups go
 * through getContents, which hands back the one static table. The bundle turns that table into a
 * map on the first lookup and answers later lookups from that map.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle is a localizable resource bundle class for netapp_filer
 */
public class netapp_filerMsg_pt_BR extends ListResourceBundle
{


  /**
   * returns 2-d array of resources of locale specific strings
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so every call and every instance
    // of this bundle sees the same rows. ListResourceBundle calls this once, on the first key
    // lookup, and copies the pairs into its own hash map, so later edits to the array do not reach
    // a bundle that has already loaded. A null key or value in any row makes that first load throw
    // NullPointerException. If a key were repeated, the later row would replace the earlier one.
    return contents;
  }

  /**
   * Each row is a two-element pair: a String key and its text. A key that is not a String makes
   * the first lookup fail with ClassCastException. Texts containing {0}, {1} or {2} are
   * MessageFormat-style patterns. If java.text.MessageFormat formats
   * netapp_filer_volumes_vol_per_used with vol0 and 92, the result is "Volume vol0 está 92%
   * cheio.", and under pt_BR a number such as 1234 prints as 1.234. A literal apostrophe added to
   * a pattern must be doubled. Keys ending in _clear start with CLEARED - followed by nearly the
   * same text as the key without that suffix. Keys ending in _short hold shorter forms of the
   * matching label, and some are identical to it.
   */
  static final Object[][] contents =
  { 
    {"EMAGENT_DEFAULT_MESSAGE",  "O valor de {0} é {1}"},
    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY",  "O valor de {0} para {1} é {2}"},
    {"netapp_filer",  "Network Appliance Filer"},
    {"netapp_filer_agent_host",  "Nome do Host ou Endereço IP"},
    {"netapp_filer_community_string",  "String da Comunidade de SNMP (Default: público)"},
    {"netapp_filer_timeout",  "Timeout SNMP (Default: 5 segundos)"},
    {"netapp_filer_resp",  "Resposta"},
    {"netapp_filer_resp_tcpPing",  "Ping TCP, Milissegundos"},
    {"netapp_filer_resp_status",  "Status"},

    {"netapp_filer_info",  "Informações sobre Produto"},

    {"netapp_filer_product_category",  "Categoria do Produto"},

    {"netapp_filer_product_version",  "Versão"},

    {"netapp_filer_product_id",  "ID do Produto"},

    {"netapp_filer_product_vendor",  "Fornecedor"},

    {"netapp_filer_product_model",  "Modelo"},

    {"netapp_filer_enabled_software",  "Software Ativado"},

    {"netapp_filer_is_nfs_enabled",  "NFS"},

    {"netapp_filer_is_cifs_enabled",  "CIFS"},

    {"netapp_filer_is_clustered_failover_enabled",  "Failover Clusterizado"},

    {"netapp_filer_is_snapmirror_enabled",  "SnapMirror"},

    {"netapp_filer_health",  "Situação do Appliance"},

    {"netapp_filer_temperature_exceeded",  "Temperatura Excedida"},

    {"temperature_exceeded_short",  "Temp Exced"},

    {"netapp_filer_fans_failed",  "Falha nos Ventiladores"},

    {"fans_failed_short",  "Falha nos Ventiladores"},

    {"netapp_filer_power_supplies_failed",  "Falha nas Fontes de Alimentação"},

    {"power_supplies_failed_short",  "Falha Font Alim"},

    {"netapp_filer_nvram_battery_status",  "Status da Bateria NVRAM"},

    {"nvram_battery_status_short",  "Status da Bateria"},

    {"netapp_filer_cpu",  "CPU"},

    {"netapp_filer_pct_busy",  "% CPU Ocupada"},

    {"pct_busy_short",  "% Utilização da CPU"},

    {"netapp_filer_up_time",  "Tempo de Atividade da CPU (Segundos)"},

    {"netapp_filer_volumes",  "Volumes"},

    {"netapp_filer_volume",  "Volume"},

    {"netapp_filer_volume_total_gb",  "Total (GB)"},

    {"netapp_filer_volume_used_gb",  "Usado (GB)"},

    {"netapp_filer_volume_avail_gb",  "Disponível (GB)"},

    {"netapp_filer_volume_percent_used",  "% Volume Usado"},

    {"netapp_filer_volume_max_files",  "Máx. de Arquivos"},

    {"netapp_filer_volume_files_used",  "Arquivos Usados"},

    {"netapp_filer_volume_files_available",  "Arquivos Disponíveis"},

    {"netapp_filer_volume_percent_files",  "% Arquivos Usados"},

    {"netapp_filer_snapshots",  "Snapshots"},

    {"netapp_filer_snapshot",  "Volume"},

    {"netapp_filer_snapshot_total_gb",  "Reserva Total(GB)"},

    {"netapp_filer_snapshot_used_gb",  "Reserva Usada(GB)"},

    {"netapp_filer_snapshot_avail_gb",  "Reserva Disponível(GB)"},

    {"netapp_filer_snapshot_percent_used",  "% Reserva de Snapshot Usada"},

    {"netapp_filer_quotas",  "Cotas"},

    {"netapp_filer_volume_id",  "ID de Volume"},

    {"netapp_filer_volume_name",  "Nome do Volume"},

    {"netapp_filer_quota_state",  "Estado da Cota"},

    {"netapp_filer_qtrees",  "Qtrees"},

    {"netapp_filer_path_name",  "Nome do Caminho"},

    {"netapp_filer_quota_type",  "Tipo de Cota"},

    {"netapp_filer_qtree_name",  "Nome"},

    {"netapp_filer_qtree_volume",  "Volume"},

    {"netapp_filer_qtree_total_gb",  "Total(GB)"},

    {"netapp_filer_qtree_used_gb",  "Usado(GB)"},

    {"netapp_filer_qtree_percent_used",  "% Qtree Usado"},

    {"netapp_filer_raidconfig",  "Configuração do RAID"},

    {"netapp_filer_diskname",  "Nome do Disco"},

    {"netapp_filer_raid_group_volume",  "Volume"},

    {"netapp_filer_raid_group",  "Grupo do RAID"},

    {"netapp_filer_disk_status",  "Status do Disco"},

    {"netapp_filer_shelf",  "Prateleira"},

    {"netapp_filer_bay",  "Baia"},

    {"netapp_filer_total_gb",  "Total(GB)"},

    {"netapp_filer_used_gb",  "Usado(GB)"},

    {"netapp_filer_sparedisks",  "Discos de Reserva"},

    {"netapp_filer_spare_disk_index",  "Série"},

    {"netapp_filer_sdiskname",  "Nome do Disco"},

    {"netapp_filer_sstatus",  "Status de Livre"},

    {"netapp_filer_sshelf",  "Prateleira Livre"},

    {"netapp_filer_sbay",  "Baia Livre"},

    {"netapp_filer_stotal_gb",  "Total(GB)"},

    {"netapp_filer_disksummary",  "Resumo do Disco"},

    {"netapp_filer_failed",  "Discos Danificados"},

    {"failed_short",  "Discos Danificados"},

    {"netapp_filer_sparetotal",  "Discos de Reserva"},

    {"sparetotal_short",  "Discos de Reserva"},

    {"netapp_filer_nfs_operations",  "Operações NFS"},

    {"netapp_filer_rpc_calls_rate",  "Taxa de Chamadas RPC"},

    {"netapp_filer_rpc_bad_calls_rate",  "Taxa de Chamadas Inválidas RPC"},

    {"netapp_filer_nfs_calls_rate",  "Taxa de Chamadas NFS (v2 e v3)"},

    {"nfs_calls_rate_short",  "Taxa de Chamada NFS"},

    {"netapp_filer_nfs_server_bad_calls_rate",  "Taxa de Chamadas Inválidas NFS (v2 e v3)"},

    {"netapp_filer_rpc_percent_bad_calls",  "% Chamadas Inválidas RPC"},

    {"netapp_filer_nfs_server_percent_bad_calls",  "% Chamadas Inválidas NFS(v2 e v3)"},

    {"nfs_server_percent_bad_calls_short",  "% Chamadas Inválidas NFS"},

    {"netapp_filer_nfs_v2_stats",  "Estatística de NFS V2"},

    {"netapp_filer_nfs_v3_stats_part_one", "Estatística de NFS V3 (Parte 1)"},

    {"netapp_filer_nfs_v3_stats_part_two", "Estatística de NFS V3 (Parte 2)"},

    {"netapp_filer_cifs_operations",  "Operações CIFS"},

    {"netapp_filer_cifs_enabled",  "CIFS Ativados ?"},

    {"netapp_filer_cifs_calls_rate",  "Taxa de Chamadas CIFS"},

    {"cifs_calls_rate_short",  "Taxa de Chamada CIFS"},

    {"netapp_filer_cifs_bad_calls_rate",  "Taxa de Chamadas Inválidas CIFS"},

    {"netapp_filer_cifs_percent_bad_calls",  "% Chamadas Inválidas CIFS"},

    {"cifs_percent_bad_calls_short",  "%Chamadas Inválidas CIFS"},

    {"netapp_filer_cifs_stats",  "Estatística de CIFS"},

    {"netapp_filer_network_interfaces",  "Interfaces de Rede"},

    {"netapp_filer_network_interface_index",  "Índice da Interface de Rede"},

    {"netapp_filer_name",  "Nome"},

    {"netapp_filer_type",  "Tipo"},

    {"netapp_filer_ip_address",  "Endereço IP"},

    {"netapp_filer_phys_address",  "Endereço MAC"},

    {"netapp_filer_desired_status",  "Status Desejado"},

    {"netapp_filer_actual_status",  "Status Real"},

    {"netapp_filer_bandwidth",  "Largura de Banda (Mbits/segundo)"},

    {"netapp_filer_interface_status_error",  "Interface de Rede (Status Real-Status Desejado)"},

    {"netapp_filer_percent_discards",  "% Descartes"},

    {"netapp_filer_percent_errors",  "% Erros"},

    {"netapp_filer_percent_unknown_prot_packets",  "% Pacotes de Protocolo Desconhecidos"},

    {"netapp_filer_gigabit_card_stats",  "Estatística de Placas de Rede em Gigabit"},

    {"netapp_filer_gbit_card_stats_index",  "Índice da Interface de Rede"},

    {"netapp_filer_network_recd_rate",  "Taxa de Recebimento da Rede (Kilobits/segundo)"},

    {"netapp_filer_network_sent_rate",  "Taxa de Envio da Rede (Kilobits/segundo)"},

    {"netapp_filer_gigabit_cards",  "Placas de Rede em Gigabits"},

    {"netapp_filer_gbit_card_index",  "Índice da Interface de Rede"},

    {"netapp_filer_100_megabit_card_stats",  "Estatística de Placas de Rede de 100 Megabits"},

    {"netapp_filer_100mbit_card_stats_index",  "Índice da Interface de Rede"},

    {"netapp_filer_100_megabit_cards",  "Placas de Rede de 100 Megabits"},

    {"netapp_filer_100mbit_card_index",  "Índice da Interface de Rede"},

    {"netapp_filer_10_megabit_card_stats",  "Estatística de Placas de Rede de 10 Megabits"},

    {"netapp_filer_10mbit_card_stats_index",  "Índice da Interface de Rede"},

    {"netapp_filer_10_megabit_cards",  "Placas de Rede de 10 Megabits"},

    {"netapp_filer_10mbit_card_index",  "Índice da Interface de Rede"},

    {"netapp_filer_10mbps_interface_status_error",  "Interface de Rede (Status Real-Status Desejado)"},

    {"netapp_filer_cluster_setting",  "Definição de Cluster"},

    {"netapp_filer_config_setting",  "Definição de Configuração de Cluster"},

    {"netapp_filer_cluster",  "Cluster"},

    {"netapp_filer_cluster_state",  "Estado"},

    {"netapp_filer_reason_cant_takeover",  "Razão da Impossibilidade de Takeover?"},

    {"netapp_filer_partner_name",  "Nome do Parceiro"},

    {"netapp_filer_partner_sys_id",  "ID do Sistema do Parceiro"},

    {"netapp_filer_partner_status",  "Status do Parceiro de Cluster"},

    {"partner_status_short",  "Status do Parceiro"},

    {"netapp_filer_interconnect_status",  "Status de Interconexão de Cluster"},

    {"interconnect_status_short",  "Status de Interconexão"},

    {"netapp_filer_filer_capacity",  "Capacidade do Filer"},

    {"netapp_filer_volume_capacity_total_gb",  "Capacidade Total do Volume (GB)"},

    {"netapp_filer_volume_capacity_used_gb",  "Capacidade do Volume Usada (GB)"},

    {"netapp_filer_volume_capacity_percent_used",  "% Capacidade do Volume Usada"},

    {"netapp_filer_qtree_capacity_limit_gb",  "Limite de Capacidade da Qtree (GB)"},

    {"netapp_filer_qtree_capacity_used_gb",  "Capacidade de Qtree Utilizada (GB)"},

    {"netapp_filer_qtree_capacity_percent_used",  "% Capacidade da Qtree Usada"},

    {"netapp_filer_volume_allocation",  "Alocação do Volume"},

    {"netapp_filer_volume_alloc_gb",  "Alocado (GB)"},

    {"netapp_filer_volume_unalloc_gb",  "Não Alocado (GB)"},

    {"netapp_filer_volume_percent_allocated",  "% Volume Alocado"},

    {"netapp_filer_snap_mirror_load",  "Carga de SnapMirror"},

    {"netapp_filer_sm_read_rate",  "Taxa de Leitura de SnapMirror (Kbytes/segundo)"},

    {"netapp_filer_sm_write_rate",  "Taxa de Gravação de SnapMirror (Kbytes/segundo)"},

    {"netapp_filer_snap_mirror",  "SnapMirror"},

    {"netapp_filer_sm_status_index",  "Índice"},

    {"netapp_filer_sm_source",  "Origem"},

    {"netapp_filer_sm_destination",  "Destino"},

    {"netapp_filer_sm_status",  "Status"},

    {"netapp_filer_sm_state",  "Estado"},

    {"netapp_filer_sm_time_lag",  "Lag de SnapMirror (Min)"},

    {"netapp_filer_response_tcp_ping",  "A resposta de Ping TCP é {0} milissegundos."},

    {"netapp_filer_response_tcp_ping_clear",  "CLEARED - A resposta de Ping TCP é {0} milissegundos."},

    {"netapp_filer_response_status",  "{0} é inacessível na rede ou está inativo."},

    {"netapp_filer_response_status_clear",  "CLEARED - {0} é inacessível na rede ou está inativo."},

    {"netapp_filer_cpu_pct_busy",  "Utilização da CPU é {0}%."},

    {"netapp_filer_cpu_pct_busy_clear",  "CLEARED - Utilização da CPU é {0}%."},

    {"netapp_filer_nfs_operations_rpc_per_bad_calls",  "Chamadas Inválidas de RPC são {0}%."},

    {"netapp_filer_nfs_operations_rpc_per_bad_calls_clear",  "CLEARED - Chamadas Inválidas de RPC são {0}%."},

    {"netapp_filer_nfs_operations_nfs_per_bad_calls",  "Chamadas Inválidas de NFS são {0}%."},

    {"netapp_filer_nfs_operations_nfs_per_bad_calls_clear",  "CLEARED - Chamadas Inválidas de NFS são {0}%."},

    {"netapp_filer_cifs_operations_cifs_per_bad_calls",  "Chamadas Inválidas de CIFS {0}%."},

    {"netapp_filer_cifs_operations_cifs_per_bad_calls_clear",  "CLEARED - Chamadas Inválidas de CIFS {0}%."},

    {"netapp_filer_snap_mirror_sm_time_lag",  "Lag de SnapMirror entre Origem:{0} e Destino:{1} é {2} minutos."},

    {"netapp_filer_snap_mirror_sm_time_lag_clear",  "CLEARED - Lag de SnapMirror entre Origem:{0} e Destino:{1} é {2} minutos."},

    {"netapp_filer_volumes_vol_per_used",  "Volume {0} está {1}% cheio."},

    {"netapp_filer_volumes_vol_per_used_clear",  "CLEARED - Volume {0} está {1}% cheio."},

    {"netapp_filer_volumes_vol_per_files_used",  "Volume {0} usou {1}% arquivos de seu limite."},

    {"netapp_filer_volumes_vol_per_files_used_clear",  "CLEARED - Volume {0} usou {1}% arquivos de seu limite."},

    {"netapp_filer_snapshots_snapshot_per_used",  "Snapshot {0} está {1}% cheio."},

    {"netapp_filer_snapshots_snapshot_per_used_clear",  "CLEARED - Snapshot {0} está {1}% cheio."},

    {"netapp_filer_qtrees_qtree_per_used",  "Qtree {0} está {1}% cheia."},

    {"netapp_filer_qtrees_qtree_per_used_clear",  "CLEARED - Qtree {0} está {1}% cheia."},

    {"netapp_filer_disk_summary_spare_total",  "Appliance possui {0} disco(s) de reserva."},

    {"netapp_filer_disk_summary_spare_total_clear",  "CLEARED - Appliance possui {0} disco(s) de reserva."},

    {"netapp_filer_disk_summary_failed_disks",  "Appliance possui pelo menos {0} disco(s) danificado(s)."},

    {"netapp_filer_disk_summary_failed_disks_clear",  "CLEARED - Appliance possui pelo menos {0} disco(s) danificado(s)."},

    {"netapp_filer_cluster_partner_status",  "Parceiro de cluster {0} pode estar inativo."},

    {"netapp_filer_cluster_partner_status_clear",  "CLEARED - Parceiro de cluster {0} pode estar inativo."},

    {"netapp_filer_cluster_interconn_status",  "O hardware de interconexão de cluster com parceiro {0} pode estar inativo, o status é {1}."},

    {"netapp_filer_cluster_interconn_status_clear",  "CLEARED - O hardware de interconexão do cluster com parceiro {0} pode estar inativo, o status é {1}."},

    {"netapp_filer_volume_allocation_vol_per_allocated",  "O volume {0} foi over allocated por {1}%."},

    {"netapp_filer_volume_allocation_vol_per_allocated_clear",  "CLEARED - O volume {0} foi over allocated por {1}%."},

    {"netapp_filer_health_temp_exceeded",  "O sistema está operando acima da temperatura máxima indicada."},

    {"netapp_filer_health_temp_exceeded_clear",  "CLEARED - O sistema está operando acima da temperatura máxima indicada."},

    {"netapp_filer_health_fans_failed",  "{0} ventiladores de chassi falharam."},

    {"netapp_filer_health_fans_failed_clear",  "CLEARED - {0} ventiladores de chassi falharam."},

    {"netapp_filer_health_power_sup_failed",  "{0} falha na fonte de alimentação ou de energia."},

    {"netapp_filer_health_power_sup_failed_clear",  "CLEARED - {0} falha na fonte de alimentação ou de energia."},

    {"netapp_filer_health_nvram_battery_status",  "A carga da bateria NVRAM está baixa, o status é {0}."},

    {"netapp_filer_health_nvram_battery_status_clear",  "CLEARED - A carga da bateria NVRAM está baixa, o status é {0}."},

    {"netapp_filer_network_interfaces_int_stat_error",  "A Interface de Rede {0} falhou."},

    {"netapp_filer_network_interfaces_int_stat_error_clear",  "CLEARED - A Interface de Rede {0} falhou."},

    {"netapp_filer_network_interfaces_per_discards",  "Os pacotes descartados na Interface de Rede {0} são {1}%."},

    {"netapp_filer_network_interfaces_per_discards_clear",  "CLEARED - Os pacotes descartados na Interface de Rede {0} são {1}%."},

    {"netapp_filer_network_interfaces_per_errors",  "Erros na Interface de Rede {0} são {1}%."},

    {"netapp_filer_network_interfaces_per_errors_clear",  "CLEARED - Erros na Interface de Rede {0} são {1}%."},

    {"netapp_filer_network_interfaces_per_unknown_proto_pkts",  "Pacotes de protocolo desconhecidos ou não suportados recebidos na Interface de Rede {0} são {1}%."},

    {"netapp_filer_network_interfaces_per_unknown_proto_pkts_clear",  "CLEARED - Pacotes de protocolo desconhecidos ou não suportados recebidos na Interface de Rede {0} são {1}%."}

  };

}
