/*
 * Supplies Italian display text for monitoring an LDAP directory server: labels for targets,
 * properties, metric tables and columns, plus alert condition messages and their cleared
 * counterparts. The class extends ListResourceBundle, so its only work is to hand back one static
 * array of key/value pairs through getContents. The base class turns that array into its lookup
 * table the first time a key is requested. Callers reach it through ResourceBundle.getBundle when
 * the requested locale is Italian, following the standard language-suffix convention on the class
 * name, and then read strings with getString. The table is built once, when the class is
 * initialised, and every instance shares it.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Key lookups go through the inherited getString or getObject methods. These search this table
 * first and then the parent bundle, if getBundle has set one. A key missing from both raises
 * MissingResourceException. The locale is taken from the class name suffix, so renaming the class
 * or moving its package changes which bundle family and locale it serves.
 */
public class oracle_ldapMsg_it extends ListResourceBundle
{

	/**
	 * ResourceBundle.getBundle creates bundle classes by reflection, which needs a public
	 * constructor that takes no arguments. Removing this constructor or making it non-public would
	 * stop the bundle from loading. Nothing is set up here because all the data lives in the
	 * static table.
	 */
	public oracle_ldapMsg_it()
	{
	}

    /**
     * ListResourceBundle calls this method when it first needs a value and copies the pairs into
     * its own lookup map. A null key or null value in the array therefore makes loading fail with
     * NullPointerException. Each inner array must hold the key, a String, at index 0 and the value
     * at index 1; any other shape breaks that load.
     */
    public Object[][] getContents()
    {
        // The shared static array itself is returned, not a copy, so every instance and every
        // caller of this method sees the same object. Writing into it would change the text for
        // all of them, at least for bundles that have not yet built their lookup map.
        return contents;
    }

    /**
     * Each row pairs a key with Italian text. Non-ASCII letters are written as octal escapes, so
     * \350 and \340 become the accented e and a of Latin-1 in the compiled string. Texts with
     * numbered placeholders follow MessageFormat syntax: formatting EMAGENT_DEFAULT_MESSAGE with
     * the arguments cpu and 42 gives Il valore di cpu è 42, and the WITH_KEY form takes three
     * arguments. Every key ending in _cond has a _clear twin whose text is the same message
     * prefixed with CANCELLATO -, so an edit to one should be mirrored in the other. A literal
     * apostrophe in a placeholder text would need doubling for MessageFormat.
     */
    static final Object contents[][] = {
        {
            "EMAGENT_DEFAULT_MESSAGE", "Il valore di {0} \350 {1}"
        }, {
            "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "Il valore di {0} per {1} \350 {2}"
        }, {
            "oracle_ldap_server_name", "Server LDAP OID"
        }, {
            "oracle_ldap_OracleHome_iprop", "Percorso della Oracle home"
        }, {
            "oracle_ldap_UserName_iprop", "Nome utente"
        }, {
            "oracle_ldap_password_iprop", "Password"
        }, {
            "oracle_ldap_ConnectDescriptor_iprop", "Descrittore di connessione OID"
        }, {
            "oracle_ldap_version_iprop", "Versione Oracle9iAS"
        }, {
            "oid_server_response", "Risposta"
        }, {
            "oid_server_status", "Stato"
        }, {
            "oracle_ldap_server_resource_usage", "Utilizzo risorse server LDAP"
        }, {
            "oracle_ldap_server_total_memory_usage", "Utilizzo memoria totale (KB)"
        }, {
            "oracle_ldap_server_total_cpu_usage", "Uso CPU totale (%)"
        }, {
            "oracle_ldap_server_total_user_sessions", "Sessioni utente totali server LDAP"
        }, {
            "oracle_ldap_server_tot_num", "Sessioni utenti totali"
        }, {
            "oracle_ldap_server_running_instances", "Esecuzione di istanze del server LDAP"
        }, {
            "oracle_ldap_server_inst_num", "Numero istanza"
        }, {
            "oracle_ldap_server_host_name", "Nome host"
        }, {
            "oracle_ldap_server_port_no", "Numero di porta"
        }, {
            "oracle_ldap_server_instance_wakeUp_Time", "Attivo dal"
        }, {
            "oracle_ldap_server_instance_downtime_count", "Conteggio tempo di inattivit\340"
        }, {
            "oid_server_configSet_No", "Numero di set di configurazione"
        }, {
            "oracle_ldap_hist_server_load_response", "Carico e risposta cronologici di LDAP"
        }, {
            "oracle_ldap_server_date_timestamp", "Indicatore data e ora"
        }, {
            "oracle_ldap_server_load", "Carico del server"
        }, {
            "oracle_ldap_server_avg_resp_time", "Tempo medio di risposta del server (in millisecondi)"
        }, {
            "oracle_ldap_server_load_response_stats_id", "ID di esempio"
        }, {
            "oracle_ldap_server_hist_TCP_conn_healthStats", "Statistiche cronologiche sessione di collegamento a LDAP"
        }, {
            "oracle_ldap_server_total_open_TCP_conn_health_stats_name", "Sessioni di collegamento totali a LDAP"
        }, {
            "oracle_ldap_server_tcp_conn_stats_id", "ID di esempio"
        }, {
            "oracle_ldap_server_DB_conn_healthStats", "(Statistiche cronologiche risorse) Utilizzo database del server LDAP"
        }, {
            "oracle_ldap_server_open_DB_conn_health_stats_name", "Sessioni database aperte"
        }, {
            "oracle_ldap_server_active_DB_conn_health_stats_name", "Sessioni database attive"
        }, {
            "oracle_ldap_server_db_conn_stats_id", "ID di esempio"
        }, {
            "oracle_ldap_server_hist_mem_healthStats", "(Statistiche cronologiche risorse) Server LDAP e memoria di sistema"
        }, {
            "oracle_ldap_server_avg_mem_growth_health_stats_name", "Crescita media memoria del server LDAP (%)"
        }, {
            "oid_sys_tot_free_phy_mem_health_stats_name", "Memoria fisica libera totale del sistema (KB)"
        }, {
            "oracle_ldap_server_sys_mem_stats_id", "ID di esempio"
        }, {
            "oracle_ldap_server_hist_Op_Stats", "Profilo cronologico operazioni LDAP"
        }, {
            "oracle_ldap_server_num_completed_bind_op", "Operazioni di login completate"
        }, {
            "oracle_ldap_server_num_completed_add_op", "Operazioni di aggiunta completate"
        }, {
            "oracle_ldap_server_num_completed_delete_op", "Operazioni di eliminazione completate"
        }, {
            "oracle_ldap_server_num_completed_modify_op", "Operazioni di modifica completate"
        }, {
            "oracle_ldap_server_num_completed_search_op", "Operazioni di ricerca completate"
        }, {
            "oracle_ldap_server_num_completed_compare_op", "Operazioni di confronto completate"
        }, {
            "oid_server_secRefreshEvents", "(Eventi critici cronologici) Eventi di sicurezza"
        }, {
            "oid_server_inst_num", "Numero istanza"
        }, {
            "oid_server_process_ID", "ID processo"
        }, {
            "oid_server_event_time", "Ora evento"
        }, {
            "oid_server_sec_ref_event_name", "Nome evento"
        }, {
            "oid_server_sec_ref_event_result", "Risultato evento"
        }, {
            "oid_server_sec_ref_event_userDN", "DN utente"
        }, {
            "oid_server_sec_refresh_event_sample_id", "ID di esempio"
        }, {
            "oracle_ldap_server_sysResourceEvents", "(Eventi critici cronologici) Eventi risorse di sistema"
        }, {
            "oracle_ldap_server_process_ID", "ID processo"
        }, {
            "oracle_ldap_server_last_event_time", "Ora ultimo evento"
        }, {
            "oracle_ldap_server_sys_res_event_name", "Nome evento"
        }, {
            "oracle_ldap_server_sys_res_event_occurence", "Numero della ricorrenza evento"
        }, {
            "oracle_ldap_server_sys_resource_stats_id", "ID di esempio"
        }, {
            "oid_integration_server_running_instances", "Server di integrazione delle directory"
        }, {
            "oid_integration_server_inst_num", "Istanza"
        }, {
            "oid_integration_server_host_name", "Host Oracle Integration Server"
        }, {
            "oid_integration_server_ldap_host_name", "Server LDAP"
        }, {
            "oid_integration_server_instance_wakeUp_Time", "Ora di inizio"
        }, {
            "oid_integration_server_instance_downtime_count", "Conteggio tempo di inattivit\340"
        }, {
            "oid_server_configuration_sets", "Set di configurazione del server LDAP"
        }, {
            "oid_server_configset_number", "Numero set di configurazione"
        }, {
            "oid_server_nonSslPort", "Numero di porta non SSL"
        }, {
            "oid_server_maxCc", "Numero massimo di connessioni DB concorrenti"
        }, {
            "oid_server_process", "Numero del processo server"
        }, {
            "oid_server_sslEnable", "SSL abilitato"
        }, {
            "oid_server_instance_sslPort", "Numero di porta SSL"
        }, {
            "oid_server_instance_sslWalletURL", "URL wallet SSL"
        }, {
            "oid_server_instance_sslVer", "Versione SSL"
        }, {
            "oid_server_instance_sslAuthentication", "Tipo di autenticazione SSL"
        }, {
            "integration_profile_status", "Profili di integrazione delle directory"
        }, {
            "integration_profile_name", "Operazione"
        }, {
            "integration_profile_Type", "Tipo"
        }, {
            "integration_profile_state", "Stato"
        }, {
            "integration_profile_last_exec_time", "Ora ultima esecuzione"
        }, {
            "integration_profile_oid_last_chg_num", "Numero ultima modifica applicata"
        }, {
            "integration_profile_sync_intvl", "Pianificazione (sec)"
        }, {
            "integration_profile_exec_status", "Stato esecuzione"
        }, {
            "integration_profile_errors", "Errori di esecuzione"
        }, {
            "oid_replication_server_running_instances", "Esecuzione di istanze del Replication Server LDAP"
        }, {
            "oid_server_instance", "Istanza"
        }, {
            "oid_server_name", "Oracle Directory Server"
        }, {
            "oid_server_configSet", "Set di configurazione"
        }, {
            "oid_server_instance_wakeUp_Time", "Ora di inizio"
        }, {
            "oid_server_instance_downtime_count", "Conteggio tempo di inattivit\340"
        }, {
            "oid_server_not_running_instances", "Istanze arrestate del server LDAP"
        }, {
            "oid_server_host_name", "Nome host"
        }, {
            "oid_server_hist_entry_cache_hit_ratio", "Percentuale cronologica delle corrispondenze trovate nella cache delle voci LDAP"
        }, {
            "oid_server_date_timestamp", "Indicatore data e ora"
        }, {
            "oid_entry_cache_hit_ratio", "Percentuale delle corrispondenze trovate nella cache delle voci del server"
        }, {
            "oid_server_sample_id", "ID di esempio"
        }, {
            "oid_server_tot_num", "Numero totale"
        }, {
            "oracle_ldap_server_tot_mem_usage", "Utilizzo memoria totale"
        }, {
            "oracle_ldap_server_tXFot_sz", "Dimensione memoria totale (in KB)"
        }, {
            "solaris_topProcs", "Primi processi"
        }, {
            "solaris_allProcs_pid", "ID processo"
        }, {
            "solaris_allProcs_name", "Nome processo"
        }, {
            "ldap_memory_usage_over_cond", "Utilizzo memoria superiore a {0} KB"
        }, {
            "ldap_memory_usage_over_cond_clear", "CANCELLATO - Utilizzo memoria superiore a {0} KB"
        }, {
            "ldap_internet_dir_down_cond", "Internet Directory \350 inattivo"
        }, {
            "ldap_internet_dir_down_cond_clear", "CANCELLATO - Internet Directory \350 inattivo"
        }, {
            "ldap_total_memory_uasge_cond", "Utilizzo memoria totale {0}"
        }, {
            "ldap_total_memory_uasge_cond_clear", "CANCELLATO - Utilizzo memoria totale {0}"
        }, {
            "ldap_user_sess_over_cond", "Sessioni utente LDAP superiori a {0}"
        }, {
            "ldap_user_sess_over_cond_clear", "CANCELLATO - Sessioni utente LDAP superiori a {0}"
        }, {
            "ldap_sever_load_over_cond", "Carico del server LDAP superiore a {0}"
        }, {
            "ldap_sever_load_over_cond_clear", "CANCELLATO - Carico del server LDAP superiore a {0}"
        }, {
            "ldap_sever_resp_over_cond", "Le risposte del server LDAP sono {0}"
        }, {
            "ldap_sever_resp_over_cond_clear", "CANCELLATO - Le risposte del server LDAP sono {0}"
        }, {
            "ldap_open_db_conns_over_cond", "Connessioni DB aperte LDAP superiori a {0}"
        }, {
            "ldap_open_db_conns_over_cond_clear", "CANCELLATO - Connessioni DB aperte LDAP superiori a {0}"
        }, {
            "ldap_active_db_conns_over_cond", "Connessioni DB attive LDAP superiori a {0}"
        }, {
            "ldap_active_db_conns_over_cond_clear", "CANCELLATO - Connessioni DB attive LDAP superiori a {0}"
        }, {
            "ldap_oid_avg_mem_growth_cond", "Crescita media della memoria OID superiore a {0}"
        }, {
            "ldap_oid_avg_mem_growth_cond_clear", "CANCELLATO - Crescita media della memoria OID superiore a {0}"
        }, {
            "ldap_err_ora3113_cond", "Errore Ora3113."
        }, {
            "ldap_err_ora3113_cond_clear", "CANCELLATO - Errore Ora3113."
        }, {
            "ldap_err_ora3114_cond", "Errore Ora3114."
        }, {
            "ldap_err_ora3114_cond_clear", "CANCELLATO - Errore Ora3114."
        }, {
            "ldap_num_logon_sess_cond", "Sessioni di collegamento totali superiori a {0}"
        }, {
            "ldap_num_logon_sess_cond_clear", "CANCELLATO - Sessioni di collegamento totali superiori a {0}"
        }, {
            "ldap_num_su_login_success_cond", "I login utente privilegiato riusciti sono {0}"
        }, {
            "ldap_num_su_login_success_cond_clear", "CANCELLATO - I login utente privilegiato riusciti sono {0}"
        }, {
            "ldap_num_su_login_failed_cond", "Login utente privilegiato non riuscito per {0} volte"
        }, {
            "ldap_num_su_login_failed_cond_clear", "CANCELLATO - Login utente privilegiato non riuscito per {0} volte"
        }, {
            "ldap_op_stat_bind_greater_cond", "Associazione LDAP maggiore di {0}"
        }, {
            "ldap_op_stat_bind_greater_cond_clear", "CANCELLATO - Associazione LDAP maggiore di {0}"
        }, {
            "ldap_op_stat_add_greater_cond", "Aggiunta LDAP maggiore di {0}"
        }, {
            "ldap_op_stat_add_greater_cond_clear", "CANCELLATO - Aggiunta LDAP maggiore di {0}"
        }, {
            "ldap_op_stat_delete_greater_cond", "Eliminazione LDAP maggiore di {0}"
        }, {
            "ldap_op_stat_delete_greater_cond_clear", "CANCELLATO - Eliminazione LDAP maggiore di {0}"
        }, {
            "ldap_op_stat_modify_greater_cond", "Modifica LDAP maggiore di {0}"
        }, {
            "ldap_op_stat_modify_greater_cond_clear", "CANCELLATO - Modifica LDAP maggiore di {0}"
        }, {
            "ldap_op_stat_search_greater_cond", "Ricerca LDAP maggiore di {0}"
        }, {
            "ldap_op_stat_search_greater_cond_clear", "CANCELLATO - Ricerca LDAP maggiore di {0}"
        }, {
            "ldap_op_stat_compare_greater_cond", "Confronto LDAP maggiore di {0}"
        }, {
            "ldap_op_stat_compare_greater_cond_clear", "CANCELLATO - Confronto LDAP maggiore di {0}"
        }, {
            "ldap_sever_cache_hit_ratio_cond", "Percentuale di corrispondenze trovate nella cache delle voci del server inferiore a {0}"
        }, {
            "ldap_sever_cache_hit_ratio_cond_clear", "CANCELLATO - Percentuale di corrispondenze trovate nella cache delle voci del server inferiore a {0}"
        }
    };
}
