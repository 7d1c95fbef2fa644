/*
 * Supplies German display text for a monitored LDAP directory server target: labels for instance
 * properties, metric groups and their columns, and alert condition messages. The class only
 * provides a static table of key and text pairs. On the first lookup, java.util.ListResourceBundle
 * calls getContents, builds its own key-to-text map from the rows, and then answers getString or
 * getObject from that map. A key absent here is looked up in the parent bundle chosen by
 * ResourceBundle.getBundle, and a key found in no bundle raises MissingResourceException. Texts
 * holding {0}, {1} or {2} are patterns whose placeholders a caller must fill.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Specific locale version for German.
 */
public class oracle_ldapMsg_de extends ListResourceBundle
{
  /**
   * Each row must hold exactly two elements, a String key first and its text second.
   * ListResourceBundle reads only those two, throws NullPointerException on a null key or text,
   * and throws ClassCastException if a key is not a String. Keys are matched exactly and
   * case-sensitively, so each key has to keep the spelling callers use, as it stands. If a key
   * appeared twice, the later row would replace the earlier one in the built map. Non-ASCII
   * letters are written as Unicode escapes, which the Java compiler turns into the characters, so
   * the source stays ASCII. Each key ending in _cond has a twin ending in _cond_clear whose text
   * opens with a resolved marker before the same wording.
   */
  static final Object[][] contents = {
    /////////////////////////////////////////////////////////////////////////
    //   Messages to be used by the EMAGENT (classes in parent package)    //
    /////////////////////////////////////////////////////////////////////////
    {"EMAGENT_DEFAULT_MESSAGE", 
     "Der Wert von {0} ist {1}"},
    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", 
      "Der Wert von {0} f\u00fcr {1} ist {2}"},


  //////////////////////////////////////////////////////////////
  // Metadata contents for the target type.                   //
  //////////////////////////////////////////////////////////////
  //------------ I(nstance) Properties ----------------------
  {"oracle_ldap_server_name","OID LDAP-Server"},
  {"oracle_ldap_OracleHome_iprop","Pfad zu Oracle-Standardverzeichnis"},
  {"oracle_ldap_UserName_iprop","Benutzername"},
  {"oracle_ldap_password_iprop","Kennwort"},
  {"oracle_ldap_ConnectDescriptor_iprop","OID Connect-Deskriptor"},
  {"oracle_ldap_version_iprop","Oracle9iAS Version"},
  //------------ L(atest)D(ata) Properties ----------------------
  {"oid_server_response","Antwort"},
  {"oid_server_status","Status"},
  
//------------ M(etric)G(roup) Properties -----------------

  //-------------------------------
  //      Server Resource Usage
  //-------------------------------
  {"oracle_ldap_server_resource_usage","Ressourcenbelegung von LDAP-Server"},
  {"oracle_ldap_server_total_memory_usage","Gesamte Speicherbelegung (in KB)"},
  {"oracle_ldap_server_total_cpu_usage","Gesamte CPU-Belegung (%)"},
  {"oracle_ldap_server_total_user_sessions","Gesamte Benutzer-Sessions bei LDAP-Server"},
  {"oracle_ldap_server_tot_num","Gesamte Benutzer-Sessions"},


  //------------------------------
  // Running Instances of a Server
  //------------------------------
  {"oracle_ldap_server_running_instances","Gestartete Instances von LDAP-Server"},
  {"oracle_ldap_server_inst_num","Instance-Nummer"},
  {"oracle_ldap_server_host_name","Host-Name"},
  {"oracle_ldap_server_port_no","Port-Nummer"},
  {"oracle_ldap_server_instance_wakeUp_Time","Hochgefahren seit"},
  {"oracle_ldap_server_instance_downtime_count","Anzahl von Ausfallzeiten"},
  {"oid_server_configSet_No","Nummer von Konfigurations-Set"},
  //-----------------------------------
  // Historical Server Load & Response
  //-----------------------------------
  {"oracle_ldap_hist_server_load_response","LDAP Historisches Laden und Antwort"},
  {"oracle_ldap_server_date_timestamp","Datum- und Zeitstempel"},
  {"oracle_ldap_server_load","Server-Last"},
  {"oracle_ldap_server_avg_resp_time","Durchschnittliche Server-Antwortzeit (in Millisekunden)"},
  {"oracle_ldap_server_load_response_stats_id","Sample-ID"},
  //----------------------------------
  // Historical TCP Connection Stats
  //----------------------------------
  {"oracle_ldap_server_hist_TCP_conn_healthStats","Historische LDAP-Anmelde-Session-Statistiken"},
  {"oracle_ldap_server_total_open_TCP_conn_health_stats_name","Gesamte LDAP-Anmelde-Sessions"},
  {"oracle_ldap_server_tcp_conn_stats_id","Sample-ID"},
  //-------------------------------------
  // Historical DB Connection Stats
  //-------------------------------------
  {"oracle_ldap_server_DB_conn_healthStats","(Historische Ressourcen-Statistiken) Datenbankbelegung des LDAP-Servers"},
  {"oracle_ldap_server_open_DB_conn_health_stats_name","Offene Datenbank-Sessions"},
  {"oracle_ldap_server_active_DB_conn_health_stats_name","Aktive Datenbank-Sessions"},
  {"oracle_ldap_server_db_conn_stats_id","Sample-ID"},
  //---------------------------------------
  // Historical Server Memory Stats
  //---------------------------------------
  {"oracle_ldap_server_hist_mem_healthStats","(Historische Ressourcen-Statistiken) LDAP-Server und Systemspeicher"},



  {"oracle_ldap_server_avg_mem_growth_health_stats_name","Durchschnittliches Speicherwachstum des LDAP-Servers (%)"},
  {"oid_sys_tot_free_phy_mem_health_stats_name","Gesamter freier physischer Speicher des Systems (KB)"},
  {"oracle_ldap_server_sys_mem_stats_id","Sample-ID"},
  //----------------------------------------
  // Historical Operation stats
  //----------------------------------------
  {"oracle_ldap_server_hist_Op_Stats","Historisches LDAP-Vorgangsprofil"},
  {"oracle_ldap_server_num_completed_bind_op","Abgeschlossene Anmelde-Vorg\u00e4nge"},
  {"oracle_ldap_server_num_completed_add_op","Abgeschlossene Hinzuf\u00fcgen-Vorg\u00e4nge"},
  {"oracle_ldap_server_num_completed_delete_op","Abgeschlossene L\u00f6schen-Vorg\u00e4nge"},
  {"oracle_ldap_server_num_completed_modify_op","Abgeschlossene \u00c4ndern-Vorg\u00e4nge"},
  {"oracle_ldap_server_num_completed_search_op","Abgeschlossene Suchen-Vorg\u00e4nge"},
  {"oracle_ldap_server_num_completed_compare_op","Abgeschlossene Vergleichen-Vorg\u00e4nge"},
  //----------------------------------------
  // LDAP Historical Security Events
  //----------------------------------------
  {"oid_server_secRefreshEvents","(Historische kritische Ereignisse) Sicherheitsereignisse"},
  {"oid_server_inst_num","Instance-Nummer"},
  {"oid_server_process_ID","Prozess-ID"},
  {"oid_server_event_time","Ereignis-Zeit"},
  {"oid_server_sec_ref_event_name","Ereignis-Name"},
  {"oid_server_sec_ref_event_result","Ereignis-Ergebnis"},
  {"oid_server_sec_ref_event_userDN","Benutzer-DN"},
  {"oid_server_sec_refresh_event_sample_id","Sample-ID"},
  //----------------------------------------
  // LDAP Historical system resource events
  //----------------------------------------
  {"oracle_ldap_server_sysResourceEvents","(Historische kritische Ereignisse) Systemressourcen-Ereignisse"},
  {"oracle_ldap_server_process_ID","Prozess-ID"},
  {"oracle_ldap_server_last_event_time","Letzte Ereignis-Zeit"},
  {"oracle_ldap_server_sys_res_event_name","Ereignis-Name"},
  {"oracle_ldap_server_sys_res_event_occurence","Nummer von Ereignisvorkommen"},
  {"oracle_ldap_server_sys_resource_stats_id","Sample-ID"},
  //-----------------------------------------------
  // Running Instances of Integration Server
  //-----------------------------------------------
  {"oid_integration_server_running_instances","Directory Integration-Server"},
  {"oid_integration_server_inst_num","Instance"},
  {"oid_integration_server_host_name","Directory Integration-Server-Host"},
  {"oid_integration_server_ldap_host_name","LDAP-Server"},
  {"oid_integration_server_instance_wakeUp_Time","Startzeit"},
  {"oid_integration_server_instance_downtime_count","Anzahl von Ausfallzeiten"},
  //-----------------------------------------------
  // OID Server Configuration Details
  //-----------------------------------------------
  {"oid_server_configuration_sets","Konfigurations-Sets von LDAP-Server"},
  {"oid_server_configset_number","Konfigurations-Set-Nummer"},
  {"oid_server_nonSslPort","Nicht-SSL-Port-Nummer"},
  {"oid_server_maxCc","Max. gleichzeitige DB-Anmeldungen"},
  {"oid_server_process","Nummer von Server-Prozess"},
  {"oid_server_sslEnable","SSL-f\u00e4hig"},
  {"oid_server_instance_sslPort","SSL-Port-Nummer"},
  {"oid_server_instance_sslWalletURL","SSL Wallet URL"},
  {"oid_server_instance_sslVer","SSL-Version"},
  {"oid_server_instance_sslAuthentication","SSL-Berechtigungspr\u00fcfungstyp"},
  //-----------------------------------------------
  // Integration Server Properties
  //-----------------------------------------------
  {"integration_profile_status","Directory Integration-Profile"},
  {"integration_profile_name","Vorgang"},
  {"integration_profile_Type","Typ"},
  {"integration_profile_state","Status"},
  {"integration_profile_last_exec_time","Letzte Ausf\u00fchrungszeit"},
  {"integration_profile_oid_last_chg_num","Letzte angewendete \u00c4nderungsnummer"},
  {"integration_profile_sync_intvl","Ausf\u00fchrungsplan (s)"},
  {"integration_profile_exec_status","Ausf\u00fchrungsstatus"},
  {"integration_profile_errors","Ausf\u00fchrungsfehler"},
  //----------------------------------------------
  // Running Instances of LDAP Replication Server
  //----------------------------------------------
  {"oid_replication_server_running_instances","Gestartete Instances des LDAP-Replikations-Servers"},


// ------------T A R G E T G R O U P------------------------

  //-------------------------------------
  // member metricGroups of target type
  //-------------------------------------
  {"oid_server_instance","Instance"},
  {"oid_server_name","Oracle Directory Server"},
  {"oid_server_configSet","Konfigurations-Set"},
  {"oid_server_instance_wakeUp_Time","Startzeit"},
  {"oid_server_instance_downtime_count","Anzahl von Ausfallzeiten"},
  {"oid_server_not_running_instances","Gestoppte Instances von LDAP-Server"},
  {"oid_server_host_name","Host-Name"},
  {"oid_server_hist_entry_cache_hit_ratio","Historische LDAP Entry Cache-Trefferrate"},
  {"oid_server_date_timestamp","Datum- und Zeitstempel"},
  {"oid_entry_cache_hit_ratio","Server Entry Cache-Trefferrate"},
  {"oid_server_sample_id","Sample-ID"},
  {"oid_server_tot_num","Gesamtanzahl"},
  {"oracle_ldap_server_tot_mem_usage","Gesamte Speicherbelegung"},
  {"oracle_ldap_server_tXFot_sz","Ges. Speichergr\u00f6\u00dfe (in KB)"},
  {"solaris_topProcs","TopProcesses"},
  {"solaris_allProcs_pid","ProcessID"},
  {"solaris_allProcs_name","Prozess-Name"},
  // -----C O N D I T I O N-----
  {"ldap_memory_usage_over_cond",
   "Speicherbelegung \u00fcber {0} KB"},
  {"ldap_memory_usage_over_cond_clear",
   "GEL\u00d6ST - Speicherbelegung \u00fcber {0} KB"},
  {"ldap_internet_dir_down_cond",
   "Das Internet Directory ist heruntergefahren"},
  {"ldap_internet_dir_down_cond_clear",
   "GEL\u00d6ST - Das Internet Directory ist heruntergefahren"},
  {"ldap_total_memory_uasge_cond",
   "Gesamte Speicherbelegung {0}"},
  {"ldap_total_memory_uasge_cond_clear",
   "GEL\u00d6ST - Gesamte Speicherbelegung {0}"},
  {"ldap_user_sess_over_cond",
   "LDAP-Benutzer-Sessions \u00fcber {0}"},
  {"ldap_user_sess_over_cond_clear",
   "GEL\u00d6ST - LDAP-Benutzer-Sessions \u00fcber {0}"},
  {"ldap_sever_load_over_cond",
   "LDAP-Server-Last \u00fcber {0}"},
  {"ldap_sever_load_over_cond_clear",
   "GEL\u00d6ST - LDAP-Server-Last \u00fcber {0}"},
  {"ldap_sever_resp_over_cond",
   "LDAP-Server-Antworten betragen {0}"},
  {"ldap_sever_resp_over_cond_clear",
   "GEL\u00d6ST - LDAP-Server-Antworten betragen {0}"},
  {"ldap_open_db_conns_over_cond",
   "Offene LDAP-DB-Verbindungen \u00fcber {0}"},
  {"ldap_open_db_conns_over_cond_clear",
   "GEL\u00d6ST - Offene LDAP-DB-Verbindungen \u00fcber {0}"},
  {"ldap_active_db_conns_over_cond",
   "Aktive LDAP-DB-Verbindungen \u00fcber {0}"},
  {"ldap_active_db_conns_over_cond_clear",
   "GEL\u00d6ST - Aktive LDAP-DB-Verbindungen \u00fcber {0}"},
  {"ldap_oid_avg_mem_growth_cond",
   "OID Durchschnittliches Speicherwachstum \u00fcber {0}"},
  {"ldap_oid_avg_mem_growth_cond_clear",
   "GEL\u00d6ST - OID Durchschnittliches Speicherwachstum \u00fcber {0}"},
  {"ldap_err_ora3113_cond",
   "Ora3113-Fehler"},
  {"ldap_err_ora3113_cond_clear",
   "GEL\u00d6ST - Ora3113-Fehler"},
  {"ldap_err_ora3114_cond",
   "Ora3114-Fehler"},
  {"ldap_err_ora3114_cond_clear",
   "GEL\u00d6ST - Ora3114-Fehler"},
  {"ldap_num_logon_sess_cond",
   "Gesamte Anmelde-Sessions \u00fcber {0}"},
  {"ldap_num_logon_sess_cond_clear",
   "GEL\u00d6ST - Gesamte Anmelde-Sessions \u00fcber {0}"},
  {"ldap_num_su_login_success_cond",
   "Erfolgreiche Superuser-Anmeldungen betragen {0}"},
  {"ldap_num_su_login_success_cond_clear",
   "GEL\u00d6ST - Erfolgreiche Superuser-Anmeldungen betragen {0}"},
  {"ldap_num_su_login_failed_cond",
   "Superuser-Anmeldung {0} mal nicht erfolgreich"},
  {"ldap_num_su_login_failed_cond_clear",
   "GEL\u00d6ST - Superuser-Anmeldung {0} mal nicht erfolgreich"},
  {"ldap_op_stat_bind_greater_cond",
   "LDAP Binden gr\u00f6\u00dfer als {0}"},
  {"ldap_op_stat_bind_greater_cond_clear",
   "GEL\u00d6ST -LDAP Binden gr\u00f6\u00dfer als {0}"},
  {"ldap_op_stat_add_greater_cond",
   "LDAP Hinzuf\u00fcgen gr\u00f6\u00dfer als {0}"},
  {"ldap_op_stat_add_greater_cond_clear",
   "GEL\u00d6ST - LDAP Hinzuf\u00fcgen gr\u00f6\u00dfer als {0}"},
  {"ldap_op_stat_delete_greater_cond",
   "LDAP L\u00f6schen gr\u00f6\u00dfer als {0}"},
  {"ldap_op_stat_delete_greater_cond_clear",
   "GEL\u00d6ST - LDAP L\u00f6schen gr\u00f6\u00dfer als {0}"},
  {"ldap_op_stat_modify_greater_cond",
   "LDAP \u00c4ndern gr\u00f6\u00dfer als {0}"},
  {"ldap_op_stat_modify_greater_cond_clear",
   "GEL\u00d6ST - LDAP \u00c4ndern gr\u00f6\u00dfer als {0}"},
  {"ldap_op_stat_search_greater_cond",
   "LDAP Suchen gr\u00f6\u00dfer als {0}"},
  {"ldap_op_stat_search_greater_cond_clear",
   "GEL\u00d6ST - LDAP Suchen gr\u00f6\u00dfer als {0}"},
  {"ldap_op_stat_compare_greater_cond",
   "LDAP Vergleichen gr\u00f6\u00dfer als {0}"},
  {"ldap_op_stat_compare_greater_cond_clear",
   "GEL\u00d6ST - LDAP Vergleichen gr\u00f6\u00dfer als {0}"},
  {"ldap_sever_cache_hit_ratio_cond",
   "Server Entry Cache-Treffer kleiner als {0}"},
  {"ldap_sever_cache_hit_ratio_cond_clear",
   "GEL\u00d6ST - Server Entry Cache-Treffer kleiner als {0}"},


 };

  /**
   * Hands ListResourceBundle the rows it turns into its lookup map; callers normally reach the
   * texts through getString rather than calling this directly. The returned texts are unformatted
   * patterns. For ldap_memory_usage_over_cond, a caller passing 2048 as the first argument to
   * java.text.MessageFormat.format gets the stored text with 2048 in place of {0}, just before KB.
   * EMAGENT_DEFAULT_MESSAGE_WITH_KEY fills {0}, {1} and {2} from the first, second and third
   * arguments, whatever their place in the German sentence. Texts without placeholders, such as
   * the column labels, come back unchanged.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, so every instance of this bundle hands
    // back the same rows. A change made through the returned array would be seen by any bundle
    // instance that has not yet built its map. An instance that has already answered a lookup
    // keeps the map it built from the rows as they were then.
    return contents;
  }
} //endOf_oracle_ldapMsg_de
