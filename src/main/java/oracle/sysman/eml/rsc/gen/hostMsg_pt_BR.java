/*
 * Supplies the Brazilian Portuguese display text for host metrics, metric columns and alert
 * messages as a java.util.ListResourceBundle. The standard ResourceBundle lookup builds its
 * key-to-string table from getContents the first time a key is requested, then answers getString
 * or getObject calls from that table. The class name carries the pt_BR locale suffix, so
 * ResourceBundle.getBundle can pick it for that locale under the base name hostMsg in this
 * package. Keys absent here fall through to whatever parent bundle getBundle links in. Several
 * values hold {n} placeholders in java.text.MessageFormat syntax, which the caller fills in.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden; ListResourceBundle supplies the lookup, the key enumeration and
 * the fallback to a parent bundle. When it loads the pairs into its table, a later duplicate key
 * replaces an earlier one, and a null key or value throws NullPointerException. Any entry added to
 * the array must therefore be a non-null two-element pair with a unique key.
 */
public class hostMsg_pt_BR extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates bundle classes by reflection, so this class needs a public
   * no-argument constructor.
   */
  public hostMsg_pt_BR()
  {
  }
  /**
   * ListResourceBundle calls this method once, when it first builds its lookup table, and reads
   * each row as a key in column 0 and a value in column 1.
   */
  public Object[][] getContents()
  {
    // Each call hands back the same static array rather than a copy.
    return contents;
  }
  static final Object[][] contents =
  {
    { "EMAGENT_DEFAULT_MESSAGE", "O valor de {0} é {1}" },
    {
      "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "O valor de {0} para {1} é {2}"
    }
     ,
    { "host_name", "Host" }
     ,
    { "host_load", "Carregar" }
     ,
    {
      "host_load_cpuLoad_1min", "Tamanho da Fila de Execu\u00e7\u00e3o (m\u00e9dia de 1 minuto)"
    }
     ,
    { "host_load_cpuLoad_1min_short", "Carga de CPU (1minuto)" }
     ,
    { "host_load_cpuLoad", "Tamanho da Fila de Execu\u00e7\u00e3o (m\u00e9dia de 5 minutos)" }
     ,
    { "host_load_cpuLoad_short", "Carga de CPU (5 minutos)" }
     ,
    {
      "host_load_cpuLoad_15min", "Tamanho da Fila de Execu\u00e7\u00e3o (m\u00e9dia de 15 minutos)"
    }
     ,
    { "host_load_cpuLoad_15min_short", "Carga de CPU (15 minutos)" }
     ,
    { "host_load_noOfProcs", "Total de Processos" }
     ,
    { "host_load_noOfUsers", "Total de Usu\u00e1rios" }
     ,
    { "host_longest_serv", "Maior Tempo de Servi\u00e7o (ms)" }
     ,
    { "host_longest_serv_short", "Entrada/Sa\u00edda Mais Longa (ms)" }
     ,
    {
      "host_load_pgscanrate", "Taxa de Varredura da P\u00e1gina de Mem\u00f3ria (por segundo)"
    }
     ,
    { "host_load_pgscanrate_short", "Taxa de Varredura de P\u00e1gina" }
     ,
    { "host_tot_io", "Entrada/Sa\u00edda Total (por segundo)" }
     ,
    { "host_tot_io_short", "Entrada/Sa\u00edda Total por segundo" }
     ,
    { "host_load_swapUtil", "Utiliza\u00e7\u00e3o de Swap (%)" }
     ,
    { "host_load_swapUtil_short", "% Utiliza\u00e7\u00e3o de Swap" }
     ,
    { "host_load_memfreePct", "Mem\u00f3ria Livre (%)" }
     ,
    { "host_load_memUsedPct", "Utiliza\u00e7\u00e3o da Mem\u00f3ria (%)" }
     ,
    { "host_load_memUsedPct_short", "% Utiliza\u00e7\u00e3o da Mem\u00f3ria" }
     ,
    { "host_load_cpuIdle", "Utiliza\u00e7\u00e3o da CPU (%)" }
     ,
    { "host_load_cpuIdle_short", "% Utiliza\u00e7\u00e3o da CPU" }
     ,
    { "host_load_cpuUser", "CPU no Modo do Usu\u00e1rio (%)" }
     ,
    { "host_load_cpuKernel", "CPU no Modo do Sistema (%)" }
     ,
    { "host_load_cpuIOWait", "CPU em Espera de Entrada/Sa\u00edda (%)" }
     ,
    { "host_load_cpuIOWait_short", "% Espera por Entrada/Sa\u00edda da CPU" }
     ,
    { "host_filesys", "Sistemas de Arquivos" }
     ,
    { "host_filesys_mountPoint", "Ponto de Montagem" }
     ,
    { "host_filesys_fileSystem", "Sistema de Arquivos" }
     ,
    {
      "host_filesys_size", "Tamanho do Sistema de Arquivos (MB)"
    }
     ,
    {
      "host_filesys_pctAvailable",
      "Espa\u00e7o Dispon\u00edvel no Sistema de Arquivos (%)"
    }
     ,
    { "host_network", "Interfaces de Rede" }
     ,
    { "host_network_interface", "Nome da Interface de Rede" }
     ,
    {
      "host_network_inpErrors", "Erros de Entrada da Interface de Rede (%)"
    }
     ,
    {
      "host_network_outErrors", "Erros de Sa\u00edda da Interface de Rede (%)"
    }
     ,
    {
      "host_network_collisions", "Colis\u00f5es da Interface de Rede (%)"
    }
     ,
    { "host_network_readRate", "Leitura na Interface de Rede (MB/s)" }
     ,
    { "host_network_writeRate", "Grava\u00e7\u00e3o na Interface de Rede (MB/s)" }
     ,
    {
      "host_network_readthroughput",
      "Utiliza\u00e7\u00e3o de Leitura na Interface de Rede (%)"
    }
     ,
    {
      "host_network_writeThroughput",
      "Utiliza\u00e7\u00e3o de Grava\u00e7\u00e3o na Interface de Rede (%)"
    }
     ,
    {
      "host_network_totalThroughput",
      "Utiliza\u00e7\u00e3o Combinada da Interface de Rede (%)"
    }
     ,
    {
      "host_network_totalRate",
      "Taxa Total de Entrada/Sa\u00edda de Interface de Rede (MB/s)"
    }
     ,
    {
      "host_network_totalErrorRate",
      "Taxa Total de Erros de Interface de Rede (%)"
    }
     ,
    { "host_users", "Usu\u00e1rios" }
     ,
    { "host_users_user", "Nome do Usu\u00e1rio" }
     ,
    { "host_users_numLogons", "N\u00famero de Logons" }
     ,
    { "host_topProcs", "Principais Processos" }
     ,
    {
      "host_topProcs_pmem",
      "Utiliza\u00e7\u00e3o da Mem\u00f3ria por Processos Que Mais Consomem Recursos (%)"
    }
     ,
    {
      "host_topProcs_pcpu",
      "Utiliza\u00e7\u00e3o da CPU por Processos Que Mais Consomem Recursos (%)"
    }
     ,
    {
      "host_topProcs_tottime",
      "Tempo de CPU para Processos Que Mais Consomem Recursos (%)"
    }
     ,
    {
      "host_topProcs_pvmsize",
      "Utiliza\u00e7\u00e3o da Mem\u00f3ria Virtual (KB)"
    }
     ,
    { "host_topProcs_pressize", "Utiliza\u00e7\u00e3o da Mem\u00f3ria F\u00edsica (KB)" }
     ,
    { "host_topProcs_userName", "ID do Usu\u00e1rio do Processo" }
     ,
    { "host_topProcs_pid", "ID do Processo" }
     ,
    { "host_topProcs_commandArgs", "Comando e Argumentos" }
     ,
    { "host_cpu_usage", "Uso da CPU" }
     ,
    { "host_cpu_number", "N\u00famero da CPU" }
     ,
    { "host_user_time_pct", "Tempo do Usu\u00e1rio - CPU (%)" }
     ,
    { "host_system_time_pct", "Tempo do Sistema - CPU (%)" }
     ,
    { "host_wait_time_pct", "Tempo de Espera - CPU (%)" }
     ,
    { "host_idle_time_pct", "Tempo de Inatividade da CPU (%)" }
     ,
    { "host_buffer_activity", "Atividade do Buffer" }
     ,
    { "host_buffer_activity_bread", "Leituras F\u00edsicas (por segundo)" }
     ,
    { "host_buffer_activity_bwrit", "Grava\u00e7\u00f5es F\u00edsicas (por segundo)" }
     ,
    {
      "host_buffer_activity_lread",
      "Leituras do Cache do Buffer (por segundo)"
    }
     ,
    {
      "host_buffer_activity_lwrit",
      "Grava\u00e7\u00f5es no Cache de Buffer (por segundo)"
    }
     ,
    {
      "host_buffer_activity_rcache",
      "Rela\u00e7\u00e3o de Hits de Leitura no Cache de Buffer (%)"
    }
     ,
    {
      "host_buffer_activity_wcache",
      "Rela\u00e7\u00e3o de Hits de Grava\u00e7\u00e3o no Cache de Buffer (%)"
    }
     ,
    {
      "host_buffer_activity_pread",
      "Leituras de Entrada/Sa\u00edda F\u00edsica (por segundo)"
    }
     ,
    {
      "host_buffer_activity_pwrit",
      "Grava\u00e7\u00f5es de Entrada/Sa\u00edda (por segundo)"
    }
     ,
    { "host_system_calls", "Chamadas do Sistema" }
     ,
    {
      "host_system_calls_scall",
      "Chamadas do Sistema (por segundo)"
    }
     ,
    {
      "host_system_calls_sread",
      "Chamadas do Sistema para read() (por segundo)"
    }
     ,
    {
      "host_system_calls_swrit",
      "Chamadas do Sistema para write() (por segundo)"
    }
     ,
    {
      "host_system_calls_fork",
      "Chamadas do Sistema para fork() (por segundo)"
    }
     ,
    {
      "host_system_calls_exec",
      "Chamadas do Sistema para exec() (por segundo)"
    }
     ,
    {
      "host_system_calls_rchar",
      "Caracteres Transferidos por Chamadas do Sistema de Leitura (por segundo)"
    }
     ,
    {
      "host_system_calls_wchar",
      "Caracteres Transferidos por Chamadas do Sistema de Grava\u00e7\u00e3o (por segundo)"
    }
     ,
    { "host_disk_activity", "Atividade do Disco" }
     ,
    { "host_disk_activity_device", "Dispositivo de Disco" }
     ,
    {
      "host_disk_activity_busy",
      "Utiliza\u00e7\u00e3o do Disco (%)"
    }
     ,
    {
      "host_disk_activity_reads_per_sec",
      "Leituras de Disco (por segundo)"
    }
     ,
    {
      "host_disk_activity_writes_per_sec",
      "Grava\u00e7\u00f5es em Disco (por segundo)"
    }
     ,
    {
      "host_disk_activity_avwait",
      "Tempo M\u00e9dio de Espera de Entrada/Sa\u00edda em Disco (ms)"
    }
     ,
    {
      "host_disk_activity_avrun",
      "Tempo M\u00e9dio de Execu\u00e7\u00e3o (ms)"
    }
     ,
    {
      "host_disk_activity_avserv",
      "Tempo M\u00e9dio de Servi\u00e7o de Entrada/Sa\u00edda em Disco (ms)"
    }
     ,
    {
      "host_disk_activity_avque",
      "M\u00e9dia de Solicita\u00e7\u00f5es de Entrada/Sa\u00edda em Disco"
    }
     ,
    {
      "host_disk_activity_blocks_read_per_sec",
      "Leituras em Bloco do Disco (por segundo)"
    }
     ,
    {
      "host_disk_activity_blocks_written_per_sec",
      "Grava\u00e7\u00f5es em Bloco do Disco (por segundo)"
    }
     ,
    { "host_paging_activity", "Atividade de Pagina\u00e7\u00e3o" }
     ,
    { "host_paging_activity_pgout", "Solicita\u00e7\u00f5es de Sa\u00edda de P\u00e1gina (por segundo)" }
     ,
    { "host_paging_activity_ppgout", "P\u00e1ginas Emitidas (por segundo)" }
     ,
    { "host_paging_activity_pgfree", "P\u00e1ginas Colocadas na Freelist por Daemon de Remo\u00e7\u00e3o de P\u00e1gina (por segundo)" }
     ,
    { "host_paging_activity_pgscan", "P\u00e1ginas Varridas por Daemon de Remo\u00e7\u00e3o de P\u00e1gina (por segundo)" }
     ,
    { "host_paging_activity_ufsipf", "igets com Descargas de P\u00e1gina (%)" }
     ,
    { "host_paging_activity_pgin", "Solicita\u00e7\u00f5es de Entrada de P\u00e1gina (por segundo)" }
     ,
    { "host_paging_activity_ppgin", "P\u00e1ginas Recebidas (por segundo)" }
     ,
    { "host_paging_activity_vflt", "Falhas de P\u00e1gina de Tradu\u00e7\u00e3o de Endere\u00e7o (por segundo)" }
     ,
    { "host_paging_activity_slock", "Falhas de P\u00e1gina de Solicita\u00e7\u00f5es de Bloqueio de Software" }
     ,
    { "host_message_activity", "Atividade de Mensagem e Sem\u00e1foro" }
     ,
    { "host_message_activity_msg", "Chamadas do Sistema para msgrcv() (por segundo)" }
     ,
    { "host_message_activity_sema", "Chamadas do Sistema para semop() (por segundo)" }
     ,
    { "host_tables_status", "Processo, Inode, Estat\u00edsticas de Tabelas de Arquivos" }
     ,
    { "host_tables_status_procsz", "Tamanho da Tabela de Processos" }
     ,
    { "host_tables_status_procszmax", "Tamanho M\u00e1ximo da Tabela de Processos" }
     ,
    { "host_tables_status_pov", "Ocorr\u00eancias de Overflow de Tabela de Processos" }
     ,
    { "host_tables_status_inodsz", "Tamanho da Tabela de N\u00f3s" }
     ,
    { "host_tables_status_inodszmax", "Tamanho M\u00e1ximo da Tabela de N\u00f3s de Entrada" }
     ,
    { "host_tables_status_iov", "Ocorr\u00eancias de Overflow na Tabela de N\u00f3s de Entrada" }
     ,
    { "host_tables_status_filesz", "Tamanho da Tabela de Arquivos do Sistema" }
     ,
    { "host_tables_status_fileszmax", "Tamanho M\u00e1ximo da Tabela de Arquivos do Sistema" }
     ,
    { "host_tables_status_fov", "Ocorr\u00eancias de Overflow na Tabela de Ocorr\u00eancias" }
     ,
    { "host_sss_activity", "Atividade de Altern\u00e2ncia/Swap" }
     ,
    { "host_sss_activity_swpin", "Swaps de entrada no sistema (por segundo)" }
     ,
    { "host_sss_activity_swpot", "Swaps de sa\u00edda do sistema (por segundo)" }
     ,
    { "host_sss_activity_bswin", "Transfer\u00eancias de Swap de Entrada (por segundo)" }
     ,
    { "host_sss_activity_bswot", "Transfer\u00eancias de Swap de Sa\u00edda (por segundo)" }
     ,
    { "host_sss_activity_bswch", "Altern\u00e2ncias de Contexto de Processo (por segundo)" }
     ,
    { "host_tty_activity", "Atividade TTY" }
     ,
    { "host_tty_activity_rawch", "Entrada Bruta TTY (caracteres/segundo)" }
     ,
    { "host_tty_activity_canch", "Caracteres de Entrada Processados por canon()" }
     ,
    { "host_tty_activity_outch", "Caracteres de Sa\u00edda TTY (por segundo)" }
     ,
    { "host_tty_activity_rcvin", "Interrup\u00e7\u00f5es de Caractere Recebido (por segundo)" }
     ,
    { "host_tty_activity_xmtin", "Interrup\u00e7\u00f5es de Caractere Enviado (por segundo)" }
     ,
    { "host_tty_activity_mdmin", "Taxa de Interrup\u00e7\u00e3o de Modem (por segundo)" }
     ,
    { "host_kernel_memory", "Mem\u00f3ria do Kernel" }
     ,
    { "host_kernel_memory_alloc", "KMA para Solicita\u00e7\u00f5es de Mem\u00f3ria Pequenas" }
     ,
    { "host_kernel_memory_salloc", "Mem\u00f3ria Alocada para Solicita\u00e7\u00f5es de Mem\u00f3ria Pequenas (Bytes)" }
     ,
    { "host_kernel_memory_sfail", "Solicita\u00e7\u00f5es com Falha para Mem\u00f3ria de Kernel Pequeno" }
     ,
    { "host_kernel_memory_lgmem", "KMA Dispon\u00edvel para Solicita\u00e7\u00f5es de Mem\u00f3ria Grandes (Bytes)" }
     ,
    { "host_kernel_memory_galloc", "Mem\u00f3ria Alocada para Solicita\u00e7\u00f5es de Mem\u00f3ria Grandes (Bytes)" }
     ,
    { "host_kernel_memory_gfail", "Solicita\u00e7\u00f5es com Falha para Mem\u00f3ria de Kernel Grande" }
     ,
    { "host_kernel_memory_ovszalloc", "KMA para Solicita\u00e7\u00f5es de Mem\u00f3ria Muito Grandes (Bytes)" }
     ,
    { "host_kernel_memory_ovszfail", "Solicita\u00e7\u00f5es com Falha para Mem\u00f3ria de Kernel Muito Grande" }
     ,
    { "host_file_access", "Chamadas do Sistema para Acesso a Arquivos" }
     ,
    { "host_file_access_iget", "Chamadas de iget() (por segundo)" }
     ,
    { "host_file_access_namei", "Chamadas de lookuppn() (por segundo)" }
     ,
    { "host_file_access_dirbk", "Blocos Lidos pela Rotina de Pesquisa em Diret\u00f3rio (por segundo)" }
     ,
    { "host_Inventory", "Invent\u00e1rio" }
     ,
    { "host_udm", "M\u00e9tricas Definidas pelo Usu\u00e1rio" }
     ,
    { "host_udm_id", "Script" }
     ,
    { "host_udm_value", "M\u00e9trica Num\u00e9rica Definida pelo Usu\u00e1rio" }
     ,
    { "host_udm_strvalue", "M\u00e9trica de String Definida pelo Usu\u00e1rio" }
     ,
    { "host_diskerrors", "Erros de Dispositivo de Disco" }
     ,
    { "host_diskerrors_device", "Dispositivo" }
     ,
    { "host_diskerrors_softerrors", "Erros Soft" }
     ,
    { "host_diskerrors_harderrors", "Erros Hard" }
     ,
    { "host_diskerrors_transporterrors", "Erros de Transporte" }
     ,
    { "host_diskerrors_total", "Total" }
     ,
    { "host_swap", "Status da \u00c1rea de Swap" }
     ,
    { "host_swap_swapfile", "Arquivo de Swap" }
     ,
    { "host_swap_swaplen", "Tamanho de Swap" }
     ,
    { "host_swap_swapfree", "Swap Livre" }
     ,
    { "host_load_cpuIdle_cond", "A Utiliza\u00e7\u00e3o da CPU \u00e9 {0}%" }
     ,
    {
      "host_load_cpuIdle_cond_clear", "CLEARED - A Utiliza\u00e7\u00e3o da CPU \u00e9 {0}%"
    }
     ,
    { "host_load_swapUtil_cond", "Utiliza\u00e7\u00e3o de Swap \u00e9 {0}%" }
     ,
    {
      "host_load_swapUtil_cond_clear", "CLEARED - A Utiliza\u00e7\u00e3o de Swap \u00e9 {0}%"
    }
     ,
    { "host_load_memUsedPct_cond", "A Utiliza\u00e7\u00e3o da Mem\u00f3ria \u00e9 {0}%" }
     ,
    {
      "host_load_memUsedPct_cond_clear", "CLEARED - A Utiliza\u00e7\u00e3o da Mem\u00f3ria \u00e9 {0}%"
    }
     ,
    { "host_load_cpuIOWait_cond", "A Espera por Entrada/Sa\u00edda da CPU \u00e9 {0}%" }
     ,
    {
      "host_load_cpuIOWait_cond_clear",
      "CLEARED - A Espera por Entrada/Sa\u00edda da CPU \u00e9 {0}%"
    }
     ,
    { "host_load_cpuLoad_cond", "A Carga da CPU \u00e9 {0}" }
     ,
    { "host_load_cpuLoad_cond_clear", "CLEARED - A Carga da CPU \u00e9 {0}" }
     ,
    { "host_load_pgscanrate_cond", "Taxa de varredura de p\u00e1gina \u00e9 {0} /segundo" }
     ,
    {
      "host_load_pgscanrate_cond_clear", "CLEARED - Taxa de varredura de p\u00e1gina \u00e9 {0} /segundo"
    }
     ,
    {
      "host_network_totalThroughput_cond",
      "Utiliza\u00e7\u00e3o da rede para {0} \u00e9 {1}%"
    }
     ,
    {
      "host_network_totalThroughput_cond_clear",
      "CLEARED - A utiliza\u00e7\u00e3o da rede para {0} \u00e9 {1}%"
    }
     ,
    {
      "host_network_totalRate_cond",
      "A taxa de rede para {0} \u00e9 {1} MB/s"
    }
     ,
    {
      "host_network_totalRate_cond_clear",
      "CLEARED - A taxa de rede para {0} \u00e9 {1} MB/s"
    }
     ,
    {
      "host_network_totalErrorRate_cond",
      "A taxa de erros de rede para {0} \u00e9 {1}%"
    }
     ,
    {
      "host_network_totalErrorRate_cond_clear",
      "CLEARED - A taxa de erros de rede para {0} \u00e9 {1}%"
    }
     ,
    {
      "host_filesys_pctAvailable_cond",
      "O sistema de arquivos {0} tem somente {1}% de espa\u00e7o dispon\u00edvel"
    }
     ,
    {
      "host_filesys_pctAvailable_cond_clear",
      "CLEARED - O sistema de arquivos {0} s\u00f3 tem {1}% de espa\u00e7o dispon\u00edvel"
    }
     ,
    { "host_disk_activity_busy_cond", "Utiliza\u00e7\u00e3o do Disco para {0} \u00e9 {1}%" }
     ,
    {
      "host_disk_activity_busy_cond_clear", "CLEARED - A Utiliza\u00e7\u00e3o do Disco para {0} \u00e9 {1}%"
    }
     ,
    {
      "host_disk_activity_avrun_cond",
      "O tempo m\u00e9dio de servi\u00e7o para o disco {0} \u00e9 {1} ms"
    }
     ,
    {
      "host_disk_activity_avrun_cond_clear", "CLEARED - O tempo m\u00e9dio de servi\u00e7o para o disco {0} \u00e9 {1} ms"
    }
     ,
    {
      "host_disk_activity_avwait_cond",
      "O tempo m\u00e9dio de espera para o disco {0} \u00e9 {1} ms"
    }
     ,
    {
      "host_disk_activity_avwait_cond_clear", "CLEARED - O tempo m\u00e9dio de espera para o disco {0} \u00e9 {1} ms"
    }
     ,
    { "host_load_cpuQLen", "Tamanho da Fila de CPU" }
     ,
    { "host_load_cpuQLen_short", "Tam F CPU" }
     ,
    { "host_load_pgtrnsfrrate", "Taxa de Transfer\u00eancia da P\u00e1gina" }
     ,
    { "host_load_pgtrnsfrrate_short", "Transfer\u00eancias/s" }
     ,
    { "host_paging_activity_cflt", "Falhas de Cache (por segundo)" }
     ,
    {
      "host_paging_activity_dzflt",
      "Falhas Zero de Demanda (por segundo)"
    }
     ,
    { "host_paging_activity_pflt", "Falhas de P\u00e1gina (por segundo)" }
     ,
    { "host_paging_activity_trflt", "Falhas de Transi\u00e7\u00e3o (por segundo)" }
     ,
    { "host_paging_activity_wrflt", "Falhas de C\u00f3pia na Grava\u00e7\u00e3o (por segundo)" }
     ,
    {
      "host_total_time_raw_diff",
      "Diferen\u00e7a Bruta no Tempo Total"
    }
     ,
    {
      "host_disk_activity_blocks_transfer_per_sec",
      "Blocos Transferidos (512 bytes por segundo)"
    }
  };
}
