/*
 * Supplies Italian display text for host monitoring labels and alert messages through the standard
 * Java resource bundle mechanism. Because the class extends ListResourceBundle and its name ends
 * in the "_it" locale suffix, ResourceBundle.getBundle can select it for an Italian locale.
 * ListResourceBundle then calls getContents to build its key lookup. Each key names a metric
 * group, a metric column, a shorter variant ("_short"), or a pair of alert texts ("_cond" and
 * "_cond_clear"). A key this class lacks is looked up in whatever parent bundle getBundle has
 * chained in front of it.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/* Include the host specific messages */

public class hostMsg_it extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when a bundle instance is first queried and keeps its own lookup
   * map from the result, so a lookup by key does not scan the array again. Each row must hold
   * exactly a String key and its value. A null key or value makes that loading step fail with a
   * NullPointerException. If a key appeared twice, the later row would replace the earlier one in
   * the map.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy. Any change made to one of its
    // rows would be seen by every later caller and by any bundle instance that loads after the
    // change.
    return contents;
  }

  /**
   * Key and value pairs, grouped by metric area. A group key such as "host_load" or
   * "host_disk_activity" comes first, followed by keys for that group's columns. Values with {0},
   * {1} or {2} are MessageFormat patterns. For example, "host_network_totalThroughput_cond"
   * formatted with "eth0" and 85 gives "L'utilizzo della rete per eth0 è di 85%". In those
   * patterns a doubled apostrophe '' prints as one apostrophe, because a single one would begin a
   * quoted literal section. Each "_cond_clear" text repeats its "_cond" text behind a "CANCELLATO
   * - " prefix and takes the same arguments.
   */
  static final Object[][]
    contents =
      { {
                  "EMAGENT_DEFAULT_MESSAGE", 
                  "Il valore di {0} è {1}"
                },
         {
                  "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", 
                  "Il valore di {0} per {1} è {2}"
                },
         {
                  // Target Key Column
                  "host_name",
                  "Host"
                },
         {
                  // Category: Host Performance Metrics
                  "host_load",  
                  "Caricamento"
                },
         {
                  "host_load_cpuLoad_1min",  
                  "Lunghezza coda di esecuzione (media 1 minuto)" 
                },
         {
                  "host_load_cpuLoad_1min_short",  
                  "Caricamento della CPU (1 minuto)" 
                },
         {
                  "host_load_cpuLoad",  
                  "Lunghezza della coda di esecuzione (media 5 minuti)" 
                },
         {
                  "host_load_cpuLoad_short",  
                  "Caricamento della CPU (5 minuti)" 
                },
         {
                  "host_load_cpuLoad_15min",  
                  "Lunghezza coda di esecuzione (media 15 minuti)" 
                },
         {
                  "host_load_cpuLoad_15min_short",  
                  "Caricamento della CPU (15 minuti)" 
                },
         {
                  "host_load_noOfProcs",  
                  "Processi totali" 
                },
         {
                  "host_load_noOfUsers",  
                  "Utenti totali" 
                },
         {
                  "host_longest_serv",  
                  "Tempo di servizio più lungo (ms)" 
                },
         {
                  "host_longest_serv_short",  
                  "Tempo massimo I/O (ms)" 
                },
         {
                  "host_load_pgscanrate",  
                  "Frequenza di scansione pagine in memoria (al secondo)" 
                },
         {
                  "host_load_pgscanrate_short",  
                  "Frequenza di scansione pagine" 
                },
         {
                  "host_tot_io",  
                  "Totale I/O (al secondo)" 
                },
         {
                  "host_tot_io_short",  
                  "Totale IO/sec" 
                },
         {
                  "host_load_swapUtil",  
                  "Utilizzo dell'area di swap (%)" 
                },
         {
                  "host_load_swapUtil_short",  
                  "% util. area di swap" 
                },
         {
                  "host_load_memfreePct",  
                  "Memoria libera (%)" 
                },
         {
                  "host_load_memUsedPct",  
                  "Utilizzo della memoria (%)" 
                },
         {
                  "host_load_memUsedPct_short",  
                  "% util. mem." 
                },
         {
                  "host_load_cpuIdle",  
                  "Utilizzo CPU (%)" 
                },
         {
                  "host_load_cpuIdle_short",  
                  "% util. CPU" 
                },
         {
                  "host_load_cpuUser",  
                  "CPU in modalità utente (%)" 
                },
         {
                  "host_load_cpuKernel",  
                  "CPU in modalità sistema (%)" 
                },
         {
                  "host_load_cpuIOWait",  
                  "CPU in attesa di I/O (%)" 
                },
         {
                  "host_load_cpuIOWait_short",  
                  "% CPU attesa I/O" 
                },
         {
                  // Category: File System Metrics
                  "host_filesys",  
                  "File system"
                },
         {
                  "host_filesys_mountPoint",  
                  "Punto di accesso"
                },  
         {
                  "host_filesys_fileSystem",  
                  "File system"
                },

         {
                  "host_filesys_size",  
                  "Dimensione file system (MB)"
                },

         {
                  "host_filesys_pctAvailable",  
                  "Spazio disponibile nel file system (%)"
                },
         {
                  // Category: Network Interface Metrics
                  "host_network",  
                  "Interfacce di rete"
                },
         {
                  // Target Key Column
                  "host_network_interface",
                  "Nome interfaccia di rete"
                },

         {
                  // Target Metric
                  "host_network_inpErrors",
                  "Errori di input interfaccia di rete (%)"
                },
         {
                  // Target Metric
                  "host_network_outErrors",
                  "Errori di output interfaccia di rete (%)"
                },
         {
                  // Target Metric
                  "host_network_collisions",
                  "Collisioni interfaccia di rete (%)"
                },
         {
                  // Target Metric
                  "host_network_readRate",
                  "Lettura interfaccia di rete (MB/s)"
                },
         {
                  // Target Metric
                  "host_network_writeRate",
                  "Scrittura interfaccia di rete (MB/s)"
                },
         {
                  // Target Metric
                  "host_network_readthroughput",
                  "Utilizzo lettura interfaccia di rete (%)"
                },


         {
                  // Target Metric
                  "host_network_writeThroughput",
                  "Utilizzo scrittura interfaccia di rete (%)"
                },
         {
                  // Target Metric
                  "host_network_totalThroughput",
                  "Utilizzo combinato interfaccia di rete (%)"
                },
         {
                  // Target Metric
                  "host_network_totalRate",
                  "Totale frequenza I/O interfaccia di rete (MB/s)"
                },
         {
                  // Target Metric
                  "host_network_totalErrorRate",
                  "Totale percentuale errori interfaccia di rete (%)"
                },

         {
                  // Category: Operating System User Metrics
                  "host_users",  
                  "Utenti"
                },
         {
                  // Target Metric
                  "host_users_user",
                  "Nome utente"
                },
         {
                  // Target Metric
                  "host_users_numLogons",
                  "Numero di collegamenti"
                },
         {
                  // Category: Host Process Metrics
                  "host_topProcs",
                  "Primi processi"
                },
         {
                  // Target Metric
                  "host_topProcs_pmem",
                  "Utilizzo della memoria per i primi processi (%)"
                },

         {
                  // Target Metric
                  "host_topProcs_pcpu",
                  "Utilizzo della CPU per i primi processi (%)"
                },
         {
                  // Target Metric
                  "host_topProcs_tottime",
                  "Tempo CPU per i primi processi"
                },
         {
                  // Target Metric
                  "host_topProcs_pvmsize",
                  "Utilizzo della memoria virtuale (KB)"
                },
         {
                  // Target Metric
                  "host_topProcs_pressize",
                  "Utilizzo della memoria fisica (KB)"
                },
         {
                  // Target Metric
                  "host_topProcs_userName",
                  "ID utente processo"
                },
         {
                  // Target Metric
                  "host_topProcs_pid",
                  "ID processo"
                },
         {
                  // Target Metric
                  "host_topProcs_commandArgs",
                  "Comando e argomenti"
                },
         {
                  // CPU Usage Metrics.
                  "host_cpu_usage",
                  "Uso CPU"
                },
         {
                  // Target Metric
                  "host_cpu_number",
                  "Numero della CPU"
                },
          {
                  // Target Metric
                  "host_user_time_pct",
                  "Tempo utente CPU (%)"
                },

          {
                  // Target Metric
                  "host_system_time_pct",
                  "Tempo sistema CPU (%)"
          },
          {
                  // Target Metric
                  "host_wait_time_pct",
                  "Tempo di attesa CPU (%)"
                },
          {
                  // Target Metric
                  "host_idle_time_pct",
                  "Tempo di inattività CPU (%)"
                },
           {
                  // Buffer activity metrics.
                  "host_buffer_activity",
                  "Attività del buffer"
                },
           {
                  // Target Metric
                  "host_buffer_activity_bread",
                  "Letture fisiche (al secondo)"
                },
           {
                  // Target Metric
                  "host_buffer_activity_bwrit",
                  "Scritture fisiche (al secondo)"
                },
           {
                  // Target Metric
                  "host_buffer_activity_lread",
                  "Letture della buffer cache (al secondo)"
                },
           {
                  // Target Metric
                  "host_buffer_activity_lwrit",
                  "Scritture della buffer cache (al secondo)"
                },
           {
                  // Target Metric
                  "host_buffer_activity_rcache",
                  "Percentuale delle corrispondenze delle letture trovate nella buffer cache (%)"
                },
           {
                  // Target Metric
                  "host_buffer_activity_wcache",
                  "Percentuale delle corrispondenze delle scritture trovate nella buffer cache (%)"
                },
           {
                  // Target Metric
                  "host_buffer_activity_pread",
                  "Letture I/O fisici (al secondo)"
                },
           {
                  // Target Metric
                  "host_buffer_activity_pwrit",
                  "Scritture I/O fisici (al secondo)"
                },
           {
                  // System Call activity metrics.
                  "host_system_calls",
                  "Chiamate di sistema"
                },
           {
                  // Target Metric
                  "host_system_calls_scall",
                  "Chiamate di sistema (al secondo)"
                },
           {
                  // Target Metric
                  "host_system_calls_sread",
                  "Chiamate di sistema read() (al secondo)"
                },
           {
                  // Target Metric
                  "host_system_calls_swrit",
                  "Chiamate di sistema write() (al secondo)"
                },
           {
                  // Target Metric
                  "host_system_calls_fork",
                  "Chiamate di sistema fork() (al secondo)"
                },
           {
                  // Target Metric
                  "host_system_calls_exec",
                  "Chiamate di sistema exec() (al secondo)"
                },
           {
                  // Target Metric
                  "host_system_calls_rchar",
                  "Caratteri trasferiti dalle chiamate di sistema di lettura (al secondo)"
                },
           {
                  // Target Metric
                  "host_system_calls_wchar",
                  "Caratteri trasferiti dalle chiamate di sistema di scrittura (al secondo)"
                },
           {
                  // Disk activity metrics.
                  "host_disk_activity",
                  "Attività del disco"
                },

           {
                  // Target Key Column
                  "host_disk_activity_device",
                  "Dispositivo disco"
                },
           {
                  // Target Metric
                  "host_disk_activity_busy",
                  "Utilizzo del disco (%)"
                },
          {
                  // Target Metric
                  "host_disk_activity_reads_per_sec",
                  "Letture su disco (al secondo)"
                },
          {
                  // Target Metric
                  "host_disk_activity_writes_per_sec",
                  "Scritture su disco (al secondo)"
                },
          {
                  // Target Metric
                  "host_disk_activity_avwait",
                  "Tempo medio attesa di I/O del disco (ms)"
                },

          {
                  // Target Metric
                  "host_disk_activity_avrun",
                  "Tempo medio di esecuzione (ms)"
                },
          {
                  // Target Metric
                  "host_disk_activity_avserv",
                  "Tempo medio di servizio I/O del disco (ms)"
                },
            {
                  // Target Metric
                  "host_disk_activity_avque",
                  "Media richieste I/O del disco in sospeso"
                },
          {
                  // Target Metric
                  "host_disk_activity_blocks_read_per_sec",
                  "Letture dei blocchi del disco (al secondo)"
                },
            {
                  // Target Metric
                  "host_disk_activity_blocks_written_per_sec",
                  "Scritture dei blocchi del disco (al secondo)"
                },

           {
                  // Paging activity metrics.
                  "host_paging_activity",
                  "Attività di paging"
                },
            {
                  // Target Metric
                  "host_paging_activity_pgout",
                  "Richieste di pageout (al secondo)"
                },
            {
                  // Target Metric
                  "host_paging_activity_ppgout",
                  "Pagine rimosse con pageout (al secondo)"
                },
            {
                  // Target Metric
                  "host_paging_activity_pgfree",
                  "Pagine inserite nella freelist da Page Stealing Daemon (al secondo)"
                },
            {
                  // Target Metric
                  "host_paging_activity_pgscan",
                  "Pagine esaminate da Page Stealing Daemon (al secondo)"
                },
            {
                  // Target Metric
                  "host_paging_activity_ufsipf",
                  "igets con scaricamenti pagine (%)"
                },
            {
                  // Target Metric
                  "host_paging_activity_pgin",
                  "Richieste di pagein (al secondo)"
                },
           {
                  // Target Metric
                  "host_paging_activity_ppgin",
                  "Pagine inserite con pagein (al secondo)"
                },
           {
                  // Target Metric
                  "host_paging_activity_vflt",
                  "Pagefault di conversione indirizzo (al secondo)"
                },
            {
                  // Target Metric
                  "host_paging_activity_slock",
                  "Pagefault da richieste di lock del software"
                },
           {
                  // Message activity metrics.
                  "host_message_activity",
                  "Attività messaggi e semaforo"
                },
            {
                  // Target Metric
                  "host_message_activity_msg",
                  "Chiamate di sistema msgrcv() (al secondo)"
                },
            {
                  // Target Metric
                  "host_message_activity_sema",
                  "Chiamate di sistema semop() (al secondo)"
                },

            {
                  // Metrics related to kernel tables.
                  "host_tables_status",
                  "Statistiche relative alle tabelle dei processi, degli inode e dei file" 
                },
             {
                  // Target Metric
                  "host_tables_status_procsz",
                  "Dimensione tabella dei processi" 
                },
             {
                  // Target Metric
                  "host_tables_status_procszmax",
                  "Dimensione massima tabella dei processi" 
                },
             {
                  // Target Metric
                  "host_tables_status_pov",
                  "Ricorrenze di overflow della tabella dei processi" 
                },
             {
                  // Target Metric
                  "host_tables_status_inodsz",
                  "Dimensione tabella degli inode" 
                },
             {
                  // Target Metric
                  "host_tables_status_inodszmax",
                  "Dimensione massima tabella degli inode" 
                },
             {
                  // Target Metric
                  "host_tables_status_iov",
                  "Ricorrenze di overflow della tabella degli inode" 
                },
             {
                  // Target Metric
                  "host_tables_status_filesz",
                  "Dimensione tabella dei file di sistema" 
                },
             {
                  // Target Metric
                  "host_tables_status_fileszmax",
                  "Dimensione massima tabella dei file di sistema" 
                },
             {
                  // Target Metric
                  "host_tables_status_fov",
                  "Ricorrenze di overflow della tabella dei file" 
                },

           {
                  // Swap/switch out activity metrics.
                  "host_sss_activity",
                  "Attività di commutazione/swap"
                },
            {
                  // Target Metric
                  "host_sss_activity_swpin",
                  "Inserimenti nel sistema tramite swap (al secondo)"
                },
            {
                  // Target Metric
                  "host_sss_activity_swpot",
                  "Estrazioni nel sistema tramite swap (al secondo)"
                },
            {
                  // Target Metric
                  "host_sss_activity_bswin",
                  "Trasferimenti degli inserimenti tramite swap (al secondo)"
                },
            {
                  // Target Metric
                  "host_sss_activity_bswot",
                  "Trasferimenti delle estrazioni tramite swap (al secondo)"
                },
            {
                  // Target Metric
                  "host_sss_activity_bswch",
                  "Commutazioni di contesto del processo (al secondo)"
                },


             {
                  // TTY activity metrics.
                  "host_tty_activity",
                  "Attività TTY"
                },
             {
                  // Target Metric
                  "host_tty_activity_rawch",
                  "Input raw TTY (car/s)"
                },
             {
                  // Target Metric
                  "host_tty_activity_canch",
                  "Caratteri di input elaborati da canon()" 
                },
             {
                  // Target Metric
                  "host_tty_activity_outch",
                  "Caratteri di output TTY (al secondo)" 
                },
             {
                  // Target Metric
                  "host_tty_activity_rcvin",
                  "Interrupt dei caratteri in entrata (al secondo)" 
                },
             {
                  // Target Metric
                  "host_tty_activity_xmtin",
                  "Interrupt dei caratteri in uscita (al secondo)" 
                },
             {
                  // Target Metric
                  "host_tty_activity_mdmin",
                  "Velocità di interrupt del modem (al secondo)" 
                },


             {
                  // Kernel memory metrics.
                  "host_kernel_memory",
                  "Memoria del kernel" 
                },
             {
                  // Target Metric
                  "host_kernel_memory_alloc",
                  "KMA per richieste di memoria di piccole dimensioni" 
                },
             {
                  // Target Metric
                  "host_kernel_memory_salloc",
                  "Memoria allocata per richieste di memoria di piccole dimensioni (byte)" 
                },
             {
                  // Target Metric
                  "host_kernel_memory_sfail",
                  "Richieste per memoria di piccole dimensioni del kernel non riuscite" 
                },
             {
                  // Target Metric
                  "host_kernel_memory_lgmem",
                  "KMA disponibile per richieste di memoria di grandi dimensioni (byte)" 
                },
             {
                  // Target Metric
                  "host_kernel_memory_galloc",
                  "Memoria allocata per richieste di memoria di grandi dimensioni (byte)" 
                },
             {
                  // Target Metric
                  "host_kernel_memory_gfail",
                  "Richieste per memoria del kernel di grandi dimensioni non riuscite" 
                },
             {
                  // Target Metric
                  "host_kernel_memory_ovszalloc",
                  "KMA per richieste di memoria sovradimensionata (byte)" 
                },
             {
                  // Target Metric
                  "host_kernel_memory_ovszfail",
                  "Richieste per memoria del kernel sovradimensionata non riuscite" 
                },

              {
                  "host_file_access",
                  "Chiamate di sistema per l'accesso ai file"
                },
              {
                  // Target Metric
                  "host_file_access_iget",
                  "Chiamate iget() (al secondo)"
                },
              {
                  // Target Metric
                  "host_file_access_namei",
                  "Chiamate lookuppn() (al secondo)"
                },
              {
                  // Target Metric
                  "host_file_access_dirbk",
                  "Blocchi letti dalla routine di ricerca nelle directory (al secondo)"
                },

              {
                  // Category: Host Inventory Metrics
                  "host_Inventory",  
                  "Inventario"
                },


                  {
                     "host_udm",
                     "Metrica definita dall'utente"
                   },

                {
                     // Target Metric
                     "host_udm_id",
                     "Script"
                   },
               {
                     // Target Metric
                     "host_udm_value",
                     "Metrica numerica definita dell'utente"
                   },
               {
                     // Target Metric
                     "host_udm_strvalue",
                     "Metrica della stringa definita dall'utente"
                   },

              {
                    "host_diskerrors",
                    "Errori del dispositivo disco"
                  },
              {
                    // Target Key Column
                    "host_diskerrors_device",
                    "Dispositivo"
                  },
              {
                    // Target Metric
                    "host_diskerrors_softerrors",
                    "Errori software"
                  },
              {
                    // Target Metric
                    "host_diskerrors_harderrors",
                    "Errori hardware"
                  },
              {
                    // Target Metric
                    "host_diskerrors_transporterrors",
                    "Errori di trasporto"
                  },
              {
                    // Target Metric
                    "host_diskerrors_total",
                    "Totale"
                  },
              {
                    "host_swap",
                    "Stato area di swap"
                  },
              {
                    // Target Key Column
                    "host_swap_swapfile",
                    "File di swap"
                  },
              {
                    // Target Metric
                    "host_swap_swaplen",
                    "Dimensione area di swap"
                  },
              {
                    // Target Metric
                    "host_swap_swapfree",
                     "Area di swap libera"
                   },
                 {
                    "host_load_cpuIdle_cond",
                    "L''utilizzo della CPU è {0}%"
                 },
                 {
                    "host_load_cpuIdle_cond_clear",
                    "CANCELLATO - L''utilizzo della CPU è {0}%"
                 },
                 {
                    "host_load_swapUtil_cond",
                    "L''utilizzo dell''area di swap è di {0}%"
                 },
                 {
                    "host_load_swapUtil_cond_clear",
                    "CANCELLATO - L''utilizzo dell''area di swap è di {0}%"
                 },
                 {
                    "host_load_memUsedPct_cond",
                    "L''utilizzo della memoria è {0}%"
                 },
                 {
                    "host_load_memUsedPct_cond_clear",
                    "CANCELLATO - L''utilizzo della memoria è {0}%"
                 },
                 {
                    "host_load_cpuIOWait_cond",
                    "L''attesa di I/O della CPU è di {0}%"
                 },
                 {
                    "host_load_cpuIOWait_cond_clear",
                    "CANCELLATO - L''attesa di I/O della CPU è di {0}%"
                 },
                 {
                    "host_load_cpuLoad_cond",
                    "Il caricamento della CPU è di {0}"
                 },
                 {
                    "host_load_cpuLoad_cond_clear",
                    "CANCELLATO - Il caricamento della CPU è di {0}"
                 },
                 {
                    "host_load_pgscanrate_cond",
                    "La frequenza di scansione pagine è di {0} /sec"
                 },
                 {
                    "host_load_pgscanrate_cond_clear",
                    "CANCELLATO - La frequenza di scansione pagine è di {0}/sec"
                 },
                 {
                    "host_network_totalThroughput_cond",
                    "L''utilizzo della rete per {0} è di {1}%"
                 },
                 {
                    "host_network_totalThroughput_cond_clear",
                    "CANCELLATO - L''utilizzo della rete per {0} è di {1}%"
                 },
                 {
                    "host_network_totalRate_cond",
                    "La velocità della rete per {0} è di {1} MB/sec"
                 },
                {
                    "host_network_totalRate_cond_clear",
                    "CANCELLATO - La velocità della rete per {0} è di {1} MB/sec"
                 },

                {
                    "host_network_totalErrorRate_cond",
                    "La percentuale di errori della rete per {0} è del {1}%"
                 },
                  {
                    "host_network_totalErrorRate_cond_clear",
                    "CANCELLATO - La percentuale di errori della rete per {0} è del {1}%"
                  },
                  {
                    "host_filesys_pctAvailable_cond",
                    "Il file system {0} ha solo {1}% di spazio disponibile"
                  },
                  {
                    "host_filesys_pctAvailable_cond_clear",
                    "CANCELLATO - Il file system {0} ha solo {1}% di spazio disponibile"
                  },
                  {
                    "host_disk_activity_busy_cond",
                    "L''utilizzo del disco per {0} è di {1}%"
                  },
                  {
                    "host_disk_activity_busy_cond_clear",
                    "CANCELLATO - L''utilizzo del disco per {0} è di {1}%"
                  },
                  {
                    "host_disk_activity_avrun_cond",
                    "Il tempo di servizio medio per il disco {0} è di {1} ms"
                  },
                  {
                    "host_disk_activity_avrun_cond_clear",
                    "CANCELLATO - Il tempo di servizio medio per il disco {0} è di {1} ms"
                  },
                  {
                    "host_disk_activity_avwait_cond",
                    "Il tempo di attesa medio per il disco {0} è di {1} ms"
                  },
                  {
                    "host_disk_activity_avwait_cond_clear",
                     "CANCELLATO - Il tempo di attesa medio per il disco {0} è di {1} ms"
                  },
                  {
                    "host_load_cpuQLen",
                    "Lunghezza della coda della CPU"
                  },
                  {
                    "host_load_cpuQLen_short",
                    "Lunghezza coda CPU"
                  },
                  {
                    "host_load_pgtrnsfrrate",
                    "Velocità di trasferimento pagina"
                  },
                  {
                    "host_load_pgtrnsfrrate_short",
                    "Trasferimenti/sec"
                  }
                  ,
                  {
                    "host_paging_activity_cflt",
                    "Cache Fault (al secondo)"
                  },
                  {
                    "host_paging_activity_dzflt",
                    "Demand Zero Fault (al secondo)"
                  },
                  {
                    "host_paging_activity_pflt",
                    "Pagefault (al secondo)"
                  },
                  {
                    "host_paging_activity_trflt",
                    "Transition Fault (al secondo)"
                  },
                  {
                    "host_paging_activity_wrflt",
                    "Errore di copia su scrittura (al secondo)"
                  },
                  {
                    "host_total_time_raw_diff",
                    "Differenza raw tempo totale"
                  },
                  {
                    "host_disk_activity_blocks_transfer_per_sec",
                    "Blocchi trasferiti (512 byte al secondo)"
                  }
      };


}
