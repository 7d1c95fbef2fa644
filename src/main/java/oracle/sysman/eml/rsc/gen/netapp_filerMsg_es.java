/*
 * Supplies the Spanish text for a monitored storage appliance: labels for its configuration
 * fields, metric groups and columns, plus alert message patterns. The bundle holds no logic beyond
 * handing its key/value table to the standard resource bundle machinery, which loads the table on
 * first lookup and answers getString or getObject calls from it. Keys ending in "_short" give a
 * shorter label for the same item. Most alert keys come in pairs, where the "_clear" twin repeats
 * the same text behind a "LIMPIADO: " prefix for the message shown when a condition ends.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Under the standard ResourceBundle naming rule, the "_es" suffix on the base name netapp_filerMsg
 * makes this the bundle picked for a Spanish locale. Any key not found here is looked up next in
 * the parent bundle of the lookup chain. A key missing from the whole chain makes getString throw
 * MissingResourceException instead of returning null. Renaming the class or moving its package
 * breaks that match, and lookups then quietly fall back to the parent bundle. Keys must stay
 * spelled exactly as callers request them, because matching is exact and case-sensitive.
 */
public class netapp_filerMsg_es extends ListResourceBundle
{
            /**
             * ListResourceBundle calls this once, when a lookup first needs the table. It copies
             * every row into an internal map, so key order does not matter for lookup. A key that
             * appears twice keeps only one value, which depends on the loader's map insertion. The
             * loader needs each row to hold a String key at index 0 and a non-null value at index
             * 1; a null key or value makes loading throw NullPointerException. Every row below
             * keeps that shape, including the two rows that are split across lines.
             */
            public Object[][] getContents()
            {
                // Returns the shared static array itself, not a copy. Because the loader reads it
                // only once and builds its own map, edits made to the array after the first lookup
                // do not change what the bundle returns.
                return contents;
            }
            static final Object[][] contents = 
            {
				{"EMAGENT_DEFAULT_MESSAGE", "El valor de {0} es {1}"},
				{"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "El valor de {0} para {1} es {2}"},
                //Metadata label
                { "netapp_filer",                      "Archivador de Network Appliance" },
                { "netapp_filer_agent_host",           "Nombre del Host o Direcci\u00f3n IP" },
                { "netapp_filer_community_string",     "Cadena de Comunidad SNMP (Valor por Defecto: public)" },
                { "netapp_filer_timeout",              "Timeout de SNMP (Valor por Defecto: 5 segundos)" },
                { "netapp_filer_resp",                 "Respuesta" },
                { "netapp_filer_resp_tcpPing",                 "Sondeo TCP, Milisegundos" },
                { "netapp_filer_resp_status",                 "Estado" },
                // Name+"_"+"info"
                { "netapp_filer_info",                   "Informaci\u00f3n del Producto" },
                { "netapp_filer_product_category",       "Categor\u00eda del Producto" },
                { "netapp_filer_product_version",        "Versi\u00f3n" },
                { "netapp_filer_product_id",             "Identificador de Producto" },
                { "netapp_filer_product_vendor",         "Proveedor" },
                { "netapp_filer_product_model",          "Modelo" },
                { "netapp_filer_enabled_software",       "Software Activado" },
                { "netapp_filer_is_nfs_enabled",                 "NFS" },
                { "netapp_filer_is_cifs_enabled",                "CIFS" },
                { "netapp_filer_is_clustered_failover_enabled",  "Failover Agrupado" },
                { "netapp_filer_is_snapmirror_enabled",          "SnapMirror" },
                // Name+"_"+"health"
                { "netapp_filer_health",                         "Estado de la Aplicaci\u00f3n" },
                { "netapp_filer_temperature_exceeded",           "Temperatura Excedida" },
                { "temperature_exceeded_short",                  "Temperatura Excedida" },
                { "netapp_filer_fans_failed",                    "Fallo del Ventilador"  },
                { "fans_failed_short",                           "Fallo del Ventilador" },
                { "netapp_filer_power_supplies_failed",          "Fallo de Fuente de Alimentaci\u00f3n" },
                { "power_supplies_failed_short",                 "Fallo de Fuente de Alimentaci\u00f3n" },
                { "netapp_filer_nvram_battery_status",           "Estado de la Bater\u00eda NVRAM" },
                { "nvram_battery_status_short",                  "Estado de la Bater\u00eda" },
                // Name+"_"+"cpu"
                { "netapp_filer_cpu",                    "CPU" },
                { "netapp_filer_pct_busy",                "Porcentaje de CPU Ocupada" },
                { "pct_busy_short",                       "Porcentaje de Uso de CPU" },
                { "netapp_filer_up_time",                 "Tiempo de Actividad de CPU (Segundos)" },
                // Name+"_"+"volumes"
                { "netapp_filer_volumes",                 "Vol\u00famenes" },
                { "netapp_filer_volume",                  "Volumen" },
                { "netapp_filer_volume_total_gb",         "Total (GB)" },
                { "netapp_filer_volume_used_gb",          "Usado (GB)" },
                { "netapp_filer_volume_avail_gb",         "Disponible (GB)" },
                { "netapp_filer_volume_percent_used",     "Porcentaje de Volumen Usado" },
                { "netapp_filer_volume_max_files",        "M\u00E1ximo de Archivos" },
                { "netapp_filer_volume_files_used",       "Archivos Usados" },
                { "netapp_filer_volume_files_available",  "Archivos Disponibles" },
                { "netapp_filer_volume_percent_files",    "Porcentaje de Archivos Usados" },
                // Name+"_"+"snapshot"
                { "netapp_filer_snapshots",                 "Instant\u00E1neas" },
                { "netapp_filer_snapshot",                  "Volumen" },
                { "netapp_filer_snapshot_total_gb",         "Total de Reserva (GB)" },
                { "netapp_filer_snapshot_used_gb",          "Reserva Usada (GB)" },
                { "netapp_filer_snapshot_avail_gb",         "Reserva Disponible (GB)" },
                { "netapp_filer_snapshot_percent_used",     "Porcentaje de Reserva de Instant\u00E1nea Usada" },
                // Name+"_"+"quota"
                { "netapp_filer_quotas",                     "Cuotas" },
                { "netapp_filer_volume_id",                  "Identificador de Volumen" },
                { "netapp_filer_volume_name",                "Nombre del Volumen" },
                { "netapp_filer_quota_state",                "Estado de la Cuota" },
                // Name+"_"+"qtree"
                { "netapp_filer_qtrees",                    "\u00C1rboles Q" },
                { "netapp_filer_path_name",                 "Nombre de la Ruta de Acceso" },
                { "netapp_filer_quota_type",                "Tipo de Cuota" },
                { "netapp_filer_qtree_name",                "Nombre" },
                { "netapp_filer_qtree_volume",              "Volumen" },
                { "netapp_filer_qtree_total_gb",            "Total (GB)" },
                { "netapp_filer_qtree_used_gb",             "Usado (GB)" },
                { "netapp_filer_qtree_percent_used",        "Porcentaje de \u00C1rboles Q Usado" },
                // Name+"_"+"raidconfig"
                { "netapp_filer_raidconfig",                "Configuraci\u00f3n de RAID" },
                { "netapp_filer_diskname",                  "Nombre del Disco" },
                { "netapp_filer_raid_group_volume",         "Volumen" },
                { "netapp_filer_raid_group",                "Grupo de RAID" },
                { "netapp_filer_disk_status",               "Estado del Disco" },
                { "netapp_filer_shelf",                     "Estanter\u00EDa" },
                { "netapp_filer_bay",                       "Compartimento" },
                { "netapp_filer_total_gb",                  "Total (GB)" },
                { "netapp_filer_used_gb",                   "Usado (GB)" },
                // Name+"_"+"sparedisks"
                { "netapp_filer_sparedisks",                "Discos de Repuesto" },
                { "netapp_filer_spare_disk_index",          "Origen" },
                { "netapp_filer_sdiskname",                 "Nombre del Disco" },
                { "netapp_filer_sstatus",                   "Estado del Repuesto" },
                { "netapp_filer_sshelf",                    "Estanter\u00EDa Libre" },
                { "netapp_filer_sbay",                      "Compartimento Libre" },
                { "netapp_filer_stotal_gb",                 "Total (GB)" },
                // Name+"_"+"disksummary"
                { "netapp_filer_disksummary",               "Resumen de Disco" },
                { "netapp_filer_failed",                    "Discos Fallidos" },
                { "failed_short",                           "Discos Fallidos" },
                { "netapp_filer_sparetotal",                "Discos de Repuesto" },
                { "sparetotal_short",                       "Discos de Repuesto" },
                // Name+"_"+"nfs_operations"
                { "netapp_filer_nfs_operations",            "Operaciones NFS" },
                { "netapp_filer_rpc_calls_rate",            "Ratio de Llamadas de RPC" },
                { "netapp_filer_rpc_bad_calls_rate",        "Ratio de Llamadas Err\u00F3neas de RPC" },
                { "netapp_filer_nfs_calls_rate",            "Ratio de Llamadas de NFS (v2 y v3)" },
                { "nfs_calls_rate_short",                   "Ratio de Llamadas de NFS" },
                { "netapp_filer_nfs_server_bad_calls_rate", "Ratio de Llamadas Err\u00F3neas de NFS (v2 y v3)" },
                { "netapp_filer_rpc_percent_bad_calls",     "Porcentaje de Llamadas Err\u00F3neas de RPC" },
                { "netapp_filer_nfs_server_percent_bad_calls",  "Porcentaje de Llamadas Err\u00F3neas de NFS (v2 y v3)" },
                { "nfs_server_percent_bad_calls_short",     "Porcentaje de Llamadas Err\u00F3neas de NFS" },
                // Name+"_"+"nfs_v2_stats"
                { "netapp_filer_nfs_v2_stats",              "Estad\u00EDsticas de NFS V2" },
                { "netapp_filer_nfs_v3_stats_part_one",     "Estad\u00EDsticas de NFS V3 (Parte 1)" },
                { "netapp_filer_nfs_v3_stats_part_two",     "Estad\u00EDsticas de NFS V3 (Parte 2)" },
                // Name+"_"+"cifs_operations"
                { "netapp_filer_cifs_operations",           "Operaciones CIFS" },
                { "netapp_filer_cifs_enabled",              "\u00BFCIFS Activado?" },
                { "netapp_filer_cifs_calls_rate",           "Ratio de Llamadas de CIFS" },
                { "cifs_calls_rate_short",                  "Ratio de Llamadas de CIFS" },
                { "netapp_filer_cifs_bad_calls_rate",       "Ratio de Llamadas Err\u00F3neas de CIFS" },
                { "netapp_filer_cifs_percent_bad_calls",    "Porcentaje de Llamadas Err\u00F3neas de CIFS" },
                { "cifs_percent_bad_calls_short",           "Porcentaje de Llamadas Err\u00F3neas de CIFS" },
                // Name+"_"+"cifs_stats"
                { "netapp_filer_cifs_stats",                "Estad\u00EDsticas de CIFS" },
                // Name+"_"+"network_interfaces"
                { "netapp_filer_network_interfaces",        "Interfaces de Red" },
                { "netapp_filer_network_interface_index",   "\u00CDndice de Interfaz de Red" },
                { "netapp_filer_name",                      "Nombre" },
                { "netapp_filer_type",                      "Tipo" },
                { "netapp_filer_ip_address",                "Direcci\u00F3n IP" },
                { "netapp_filer_phys_address",              "Direcci\u00F3n de MAC" },
                { "netapp_filer_desired_status",            "Estado Deseado" },
                { "netapp_filer_actual_status",             "Estado Real" },
                { "netapp_filer_bandwidth",                 "Ancho de Banda (Mbits/segundo)" },
                { "netapp_filer_interface_status_error",    "Interfaz de Red (Estado Real-Estado Deseado)" },
                { "netapp_filer_percent_discards",          "Porcentaje de Desechos" },
                { "netapp_filer_percent_errors",            "Porcentaje de Errores" },
                { "netapp_filer_percent_unknown_prot_packets", "Porcentaje de Paquetes de Protocolo Desconocido" },
                // Name+"_"+"gigabit_card_stats"
                { "netapp_filer_gigabit_card_stats",        "Estad\u00EDsticas de Tarjetas de Red de Gigabit" },
                { "netapp_filer_gbit_card_stats_index",     "\u00CDndice de Interfaz de Red" },
                { "netapp_filer_network_recd_rate",         "Ratio de Recepciones de Red (Kbits/segundo)" },
                { "netapp_filer_network_sent_rate",         "Ratio de Env\u00EDos de Red (Kbits/segundo)" },
                // Name+"_"+"gigabit_cards"
                { "netapp_filer_gigabit_cards",             "Tarjetas de Red de Gigabit" },
                { "netapp_filer_gbit_card_index",           "\u00CDndice de Interfaz de Red" },
                // Name+"_"+"100_megabit_card_stats"
                { "netapp_filer_100_megabit_card_stats",    "Estad\u00EDsticas de Tarjetas de Red de 100 Megabits" },
                { "netapp_filer_100mbit_card_stats_index",  "\u00CDndice de Interfaz de Red" },
                // Name+"_"+"100_megabit_cards"
                { "netapp_filer_100_megabit_cards",         "Tarjetas de Red de 100 Megabits" },
                { "netapp_filer_100mbit_card_index",        "\u00CDndice de Interfaz de Red" },
                // Name+"_"+"10_megabit_card_stats"
                { "netapp_filer_10_megabit_card_stats",     "Estad\u00EDsticas de Tarjetas de Red de 10 Megabits" },
                { "netapp_filer_10mbit_card_stats_index",   "\u00CDndice de Interfaz de Red" },
                // Name+"_"+"10_megabit_cards"
                { "netapp_filer_10_megabit_cards",          "Tarjetas de Red de 10 Megabits" },
                { "netapp_filer_10mbit_card_index",         "\u00CDndice de Interfaz de Red" },
                { "netapp_filer_10mbps_interface_status_error",   "Interfaz de Red (Estado Real-Estado Deseado)" },
                // Name+"_"+"cluster_setting"
                { "netapp_filer_cluster_setting",           "Valor de Agrupamiento" },
                { "netapp_filer_config_setting",            "Valor de Configuraci\u00F3n del Agrupamiento" },
                { "netapp_filer_cluster",                   "Agrupamiento" },
                { "netapp_filer_cluster_state",             "Estado" },
                // Name+"_"+"cluster_partner_status"
                { "netapp_filer_reason_cant_takeover",      "\u00BFMotivo por el que no se Puede Realizar la Extracci\u00F3n?" },
                { "netapp_filer_partner_name",              "Nombre del Partner" },
                { "netapp_filer_partner_sys_id",            "Identificador de Sistema del Partner" },
                { "netapp_filer_partner_status",            "Estado del Partner de Agrupamiento" },
                { "partner_status_short",                   "Estado del Partner" },
                // Name+"_"+"cluster_interconn_status"
                { "netapp_filer_interconnect_status",       "Estado de Interconexi\u00F3n de Agrupamiento" },
                { "interconnect_status_short",              "Estado de Interconexi\u00F3n" },
                // Name+"_"+"filer_capacity"
                { "netapp_filer_filer_capacity",            "Capacidad del Archivador" },
                { "netapp_filer_volume_capacity_total_gb",  "Capacidad Total del Volumen (GB)" },
                { "netapp_filer_volume_capacity_used_gb",   "Capacidad Usada del Volumen (GB)" },
                { "netapp_filer_volume_capacity_percent_used",  "Porcentaje de Capacidad Usada del Volumen" },
                // Name+"_"+"qtree_capacity"
                { "netapp_filer_qtree_capacity_limit_gb",
                  "L\u00EDmite de Capacidad de \u00C1rbol Q (GB)" },
                { "netapp_filer_qtree_capacity_used_gb",    "Capacidad Usada de \u00C1rbol Q (GB)" },
                { "netapp_filer_qtree_capacity_percent_used",  "Porcentaje de Capacidad Usada de \u00C1rbol Q" },
                // Name+"_"+"volume_allocation"
                { "netapp_filer_volume_allocation",         "Asignaci\u00F3n de Volumen" },
                { "netapp_filer_volume_alloc_gb",           "Asignado (GB)" },
                { "netapp_filer_volume_unalloc_gb",         "Sin Asignar (GB)" },
                { "netapp_filer_volume_percent_allocated",  "Porcentaje de Volumen Asignado" },
                // Name+"_"+"sm_load"
                { "netapp_filer_snap_mirror_load",          "Carga de SnapMirror" },
                { "netapp_filer_sm_read_rate",              "Ratio de Lectura de SnapMirror (KB/segundo)" },
                { "netapp_filer_sm_write_rate",             "Ratio de Escritura de SnapMirror (KB/segundo)" },
                // Name+"_"+"sm_status"
                { "netapp_filer_snap_mirror",               "SnapMirror" },
                { "netapp_filer_sm_status_index",           "\u00CDndice" },
                { "netapp_filer_sm_source",                 "Origen" },
                { "netapp_filer_sm_destination",            "Destino" },
                { "netapp_filer_sm_status",                 "Estado" },
                { "netapp_filer_sm_state",                  "Estado" },
                { "netapp_filer_sm_time_lag",
                  "Valor en el Pasado de Tiempo de SnapMirror (Min)" },

				//metadata message
				{ "netapp_filer_response_tcp_ping",                         "La respuesta de sondeo TCP es {0} milisegundos."},
				{ "netapp_filer_response_tcp_ping_clear",                   "LIMPIADO: La respuesta de sondeo TCP es {0} milisegundos."},

				{ "netapp_filer_response_status",                         "{0} es inaccesible en la red o est\u00E1 ca\u00EDdo."},
				{ "netapp_filer_response_status_clear",                   "LIMPIADO: {0} es inaccesible en la red o est\u00E1 ca\u00EDdo."},

				{ "netapp_filer_cpu_pct_busy",                               "El uso de CPU es un {0}%."},
				{ "netapp_filer_cpu_pct_busy_clear",                         "LIMPIADO: El uso de CPU es un {0}%."},

				{ "netapp_filer_nfs_operations_rpc_per_bad_calls",           "Las llamadas err\u00F3neas de RPC son un {0}%."},
				{ "netapp_filer_nfs_operations_rpc_per_bad_calls_clear",     "LIMPIADO: Las llamadas err\u00F3neas de RPC son un {0}%."},

				{ "netapp_filer_nfs_operations_nfs_per_bad_calls",           "Las llamadas err\u00F3neas de NFS son un {0}%."},
				{ "netapp_filer_nfs_operations_nfs_per_bad_calls_clear",     "LIMPIADO: Las llamadas err\u00F3neas de NFS son un {0}%."},

				{ "netapp_filer_cifs_operations_cifs_per_bad_calls",         "Llamadas err\u00F3neas de CIFS {0}%."},
				{ "netapp_filer_cifs_operations_cifs_per_bad_calls_clear",   "LIMPIADO: Llamadas err\u00F3neas de CIFS {0}%."},

				{ "netapp_filer_snap_mirror_sm_time_lag",                    "El valor en el pasado de tiempo de SnapMirror entre el origen:{0} y el destino:{1} es {2} minutos."},
				{ "netapp_filer_snap_mirror_sm_time_lag_clear",              "LIMPIADO: El valor en el pasado de tiempo de SnapMirror entre el origen:{0} y el destino:{1} es {2} minutos."},

				{ "netapp_filer_volumes_vol_per_used",                       "El volumen {0} est\u00E1 un {1}% lleno."},
				{ "netapp_filer_volumes_vol_per_used_clear",                 "LIMPIADO: El volumen {0} est\u00E1 un {1}% lleno."},

				{ "netapp_filer_volumes_vol_per_files_used",                 "El volumen {0} ha utilizado {1}% archivos de su l\u00EDmite."},
				{ "netapp_filer_volumes_vol_per_files_used_clear",           "LIMPIADO: El volumen {0} ha utilizado {1}% archivos de su l\u00EDmite."},

				{ "netapp_filer_snapshots_snapshot_per_used",                "La instant\u00E1nea {0} est\u00E1 un {1}% llena."},
				{ "netapp_filer_snapshots_snapshot_per_used_clear",          "LIMPIADO: La instant\u00E1nea {0} est\u00E1 un {1}% llena."},

				{ "netapp_filer_qtrees_qtree_per_used",                      "El \u00E1rbol Q {0} est\u00E1 un {1}% lleno."},
				{ "netapp_filer_qtrees_qtree_per_used_clear",                "LIMPIADO: El \u00E1rbol Q {0} est\u00E1 un {1}% lleno."},

				{ "netapp_filer_disk_summary_spare_total",                   "La aplicaci\u00F3n tiene {0} discos de repuesto."},
				{ "netapp_filer_disk_summary_spare_total_clear",             "LIMPIADO: La aplicaci\u00F3n tiene {0} discos de repuesto."},

				{ "netapp_filer_disk_summary_failed_disks",                  "La aplicaci\u00F3n tiene al menos {0} discos fallidos."},
				{ "netapp_filer_disk_summary_failed_disks_clear",            "LIMPIADO: La aplicaci\u00F3n tiene al menos {0} discos fallidos."},

				{ "netapp_filer_cluster_partner_status",                     "Puede que el partner de agrupamiento {0} est\u00E9 ca\u00EDdo."},
				{ "netapp_filer_cluster_partner_status_clear",               "LIMPIADO: Puede que el partner de agrupamiento {0} est\u00E9 ca\u00EDdo."},

				{ "netapp_filer_cluster_interconn_status",                   "Puede que el hardware de interconexi\u00F3n de agrupamiento con el partner {0} est\u00E9 ca\u00EDdo, el estado es {1}."},
				{ "netapp_filer_cluster_interconn_status_clear",             "LIMPIADO: Puede que el hardware de interconexi\u00F3n de agrupamiento con el partner {0} est\u00E9 ca\u00EDdo, el estado es {1}."},

				{ "netapp_filer_volume_allocation_vol_per_allocated",        "El volumen {0} tiene un exceso de asignaci\u00F3n del {1}%."},
				{ "netapp_filer_volume_allocation_vol_per_allocated_clear",  "LIMPIADO: El volumen {0} tiene un exceso de asignaci\u00F3n del {1}%."},

                { "netapp_filer_health_temp_exceeded",                      "El sistema est\u00E1 funcionando por encima de su temperatura m\u00E1xima."},
				{ "netapp_filer_health_temp_exceeded_clear",                "LIMPIADO: El sistema est\u00E1 funcionando por encima de su temperatura m\u00E1xima."},

				{ "netapp_filer_health_fans_failed",                        "Fallo de los ventiladores del chasis {0}."},
				{ "netapp_filer_health_fans_failed_clear",                  "LIMPIADO: Fallo de los ventiladores del chasis {0}."},

				{ "netapp_filer_health_power_sup_failed",                   "Fallo en la fuente de alimentaci\u00F3n o en la barra de distribuci\u00F3n de {0}."},
				{ "netapp_filer_health_power_sup_failed_clear",             "LIMPIADO: Fallo en la fuente de alimentaci\u00F3n o en la barra de distribuci\u00F3n de {0}."},

				{ "netapp_filer_health_nvram_battery_status",               "La carga de la bater\u00EDa NVRAM est\u00E1 baja, el estado es {0}."},
				{ "netapp_filer_health_nvram_battery_status_clear",         "LIMPIADO: La carga de la bater\u00EDa NVRAM est\u00E1 baja, el estado es {0}."},

				{ "netapp_filer_network_interfaces_int_stat_error",         "Fallo de la interfaz de red {0}."},
				{ "netapp_filer_network_interfaces_int_stat_error_clear",   "LIMPIADO: Fallo de la interfaz de red {0}."},

				{ "netapp_filer_network_interfaces_per_discards",           "Los paquetes desechados en la interfaz de red {0} son un {1}%."},
				{ "netapp_filer_network_interfaces_per_discards_clear",     "LIMPIADO: Los paquetes desechados en la interfaz de red {0} son un {1}%."},

				{ "netapp_filer_network_interfaces_per_errors",             "Los errores de la interfaz de red {0} son un {1}%."},
				{ "netapp_filer_network_interfaces_per_errors_clear",       "LIMPIADO: Los errores de la interfaz de red {0} son un {1}%."},

				{ "netapp_filer_network_interfaces_per_unknown_proto_pkts", "Los paquetes de protocolo desconocidos o no soportados recibidos en la interfaz de red {0} son un {1}%."},
				{ "netapp_filer_network_interfaces_per_unknown_proto_pkts_clear", "LIMPIADO: Los paquetes de protocolo desconocidos o no soportados recibidos en la interfaz de red {0} son un {1}%."}
            };
}
