/*
 * Supplies Traditional Chinese (Taiwan) display strings for a fixed set of string keys through the
 * standard ListResourceBundle mechanism. ResourceBundle.getBundle picks this class for the zh_TW
 * locale by its name suffix. It calls getContents on first lookup and then answers getString or
 * getObject by key. Any key not found here is looked up in the parent bundles that getBundle
 * chains behind it. Many values are java.text.MessageFormat patterns whose numbered placeholders,
 * such as {0} and {1}, are filled by the caller. The only state is the static contents table,
 * which every instance shares.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds and creates this class by reflection, so it must stay public,
 * keep its implicit public no-argument constructor, and keep its exact package and name, a base
 * name followed by _zh_TW. If any of these change, lookups for this locale silently fall back to a
 * less specific bundle.
 */
public class rac_databaseMsg_zh_TW extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this once, lazily, on the first key lookup. It copies each
   * two-element row into a map, with the first element as the String key and the second as the
   * value. A null key or value in any row makes that load fail with a NullPointerException. If two
   * rows share a key, the later row overwrites the earlier one in the map. Keys are
   * case-sensitive, so rows such as suspended_session and Suspended_Session are two separate
   * entries.
   */
  public Object[][] getContents()
  {
    // Returns the same static array on every call rather than building a new one. The bundle
    // builds its lookup map from the array only once, so changing the array after the first lookup
    // has no effect on that bundle instance.
    return contents;
  }

  /**
   * Each inner array is a {key, value} pair, and the order of rows has no effect on lookup. Keys
   * must match the ones callers ask for. A key present in the base bundle but missing here falls
   * back to the parent text instead of raising MissingResourceException. Placeholder indices can
   * appear in any order within a pattern, because MessageFormat places arguments by index, not by
   * position. For example, formatting the EMAGENT_DEFAULT_MESSAGE_WITH_KEY pattern with arguments
   * "a", "b", "c" puts "b" first, then "a", then "c". Each *_alertmessage key has a matching
   * *_alertmessage_clear key that uses the same placeholder numbers. Keep the two in step when
   * editing either. A single quote in a pattern value would be read by MessageFormat as a quoting
   * character.
   */
  static final Object contents[][] = {
    {
      "EMAGENT_DEFAULT_MESSAGE", "{0} \u7684\u503c\u662f {1}"
    }, 
    {
      "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1} \u4e4b {0} \u7684\u503c\u662f {2}"
    }, 
    {
      "rac_database_name", "\u53e2\u96c6\u8cc7\u6599\u5eab"
    }, 
    {
      "rac_database_OracleHome_iprop", "Oracle \u672c\u4f4d\u76ee\u9304\u8def\u5f91"
    }, 
    {
      "rac_database_UserName_iprop", "\u4f7f\u7528\u8005\u540d\u7a31"
    }, 
    {
      "rac_database_password_iprop", "\u5bc6\u78bc"
    }, 
    {
      "rac_database_role_iprop", "\u89d2\u8272"
    }, 
    {
      "rac_database_cluster_iprop", "\u53e2\u96c6\u540d\u7a31"
    }, 
    {
      "rac_database_MachineName_iprop", "\u6a5f\u5668\u540d\u7a31"
    }, 
    {
      "rac_database_Port_iprop", "\u9023\u63a5\u57e0"
    }, 
    {
      "rac_database_SID_iprop", "\u8cc7\u6599\u5eab SID"
    }, 
    {
      "rac_database_service_iprop", "\u670d\u52d9\u540d\u7a31"
    }, 
    {
      "rac_database_trace_iprop", "Perl \u8ffd\u8e64\u5c64\u6b21"
    }, 
    {
      "agent_resp", "\u4ee3\u7406\u7a0b\u5f0f\u7aef\u56de\u61c9"
    }, 
    {
      "resp_userLogon", "\u4f7f\u7528\u8005\u767b\u5165\u6642\u9593 (\u6beb\u79d2)"
    }, 
    {
      "resp_userLogon_short", "\u767b\u5165\u6642\u9593 (\u6beb\u79d2)"
    }, 
    {
      "resp_status", "\u72c0\u614b"
    }, 
    {
      "resp_state", "\u8cc7\u6599\u5eab\u72c0\u614b"
    }, 
    {
      "problemTbsp", "\u8868\u683c\u7a7a\u9593\u5df2\u6eff"
    }, 
    {
      "tbspName", "\u8868\u683c\u7a7a\u9593\u540d\u7a31"
    }, 
    {
      "pctUsed", "\u4f7f\u7528\u7684\u8868\u683c\u7a7a\u9593 (%)"
    }, 
    {
      "bytesFree", "\u8868\u683c\u7a7a\u9593\u7684\u53ef\u7528\u7a7a\u9593 (MB)"
    }, 
    {
      "problemTbsp10iDct", "\u8868\u683c\u7a7a\u9593\u5df2\u6eff (\u8aaa\u660e\u7ba1\u7406)"
    }, 
    {
      "pctUsed10iDct", "\u4f7f\u7528\u7684\u8868\u683c\u7a7a\u9593 (%) (\u8aaa\u660e\u7ba1\u7406)"
    }, 
    {
      "bytesFree10iDct", "\u8868\u683c\u7a7a\u9593\u7684\u53ef\u7528\u7a7a\u9593 (MB) (\u8aaa\u660e\u7ba1\u7406)"
    }, 
    {
      "problemSegTbsp", "\u542b\u6709\u554f\u984c\u5340\u6bb5\u7684\u8868\u683c\u7a7a\u9593"
    }, 
    {
      "segsChunkSmlCnt", "\u7121\u6cd5\u64f4\u5145\u8a08\u6578\u7684\u5340\u6bb5"
    }, 
    {
      "segsChunkSmlMessage", "\u7121\u6cd5\u64f4\u5145\u7684\u5340\u6bb5"
    }, 
    {
      "segsMaxExtsCnt", "\u63a5\u8fd1\u64f4\u5145\u5340\u584a\u8a08\u6578\u4e0a\u9650\u7684\u5340\u6bb5"
    }, 
    {
      "segsMaxExtsMessage", "\u63a5\u8fd1\u64f4\u5145\u5340\u584a\u4e0a\u9650\u7684\u5340\u6bb5"
    }, 
    {
      "dg", "\u8cc7\u6599\u4fdd\u5168"
    }, 
    {
      "dg_name", "\u540d\u7a31"
    }, 
    {
      "dg_dnr1", "\u672a\u6536\u5230\u7684\u8cc7\u6599 (\u65e5\u8a8c)"
    }, 
    {
      "dg_dnr2", "\u672a\u6536\u5230\u7684\u8cc7\u6599 (MB)"
    }, 
    {
      "dg_dna1", "\u672a\u5957\u7528\u7684\u8cc7\u6599 (\u65e5\u8a8c)"
    }, 
    {
      "dg_dna2", "\u672a\u5957\u7528\u7684\u8cc7\u6599 (MB)"
    }, 
    {
      "dg_status", "\u8cc7\u6599\u4fdd\u5168\u72c0\u614b"
    }, 
    {
      "deferredTrans_count", "\u5ef6\u7de9\u7684\u4ea4\u6613"
    }, 
    {
      "errortrans_error", "\u5ef6\u7de9\u7684\u4ea4\u6613\u932f\u8aa4\u8a08\u6578"
    }, 
    {
      "deftrans_count_name", "\u5ef6\u7de9\u7684\u4ea4\u6613\u8a08\u6578"
    }, 
    {
      "db_dbNInstanceInfo", "mgmt_db_dbNInstanceInfo"
    }, 
    {
      "db_dbNInstanceInfo_database_name", "\u8cc7\u6599\u5eab\u540d\u7a31"
    }, 
    {
      "db_dbNInstanceInfo_global_name", "\u5168\u57df\u540d\u7a31"
    }, 
    {
      "db_dbNInstanceInfo_banner", "\u8cc7\u6599\u5eab\u7248\u672c"
    }, 
    {
      "db_dbNInstanceInfo_host_name", "\u4e3b\u6a5f\u540d\u7a31"
    }, 
    {
      "db_dbNInstanceInfo_instance_name", "\u57f7\u884c\u8655\u7406\u540d\u7a31"
    }, 
    {
      "db_dbNInstanceInfo_startup_time", "\u57f7\u884c\u8655\u7406\u555f\u52d5\u6642\u9593"
    }, 
    {
      "db_dbNInstanceInfo_logins", "\u9650\u5236\u6a21\u5f0f"
    }, 
    {
      "db_dbNInstanceInfo_log_mode", "\u65e5\u8a8c\u6a21\u5f0f"
    }, 
    {
      "db_dbNInstanceInfo_open_mode", "\u552f\u8b80\u6a21\u5f0f"
    }, 
    {
      "userBlock", "\u4f7f\u7528\u8005\u5340\u584a"
    }, 
    {
      "userBlock_blocking_sid", "\u57f7\u884c\u8655\u7406\u540d\u7a31 - \u963b\u9694\u968e\u6bb5\u4f5c\u696d ID"
    }, 
    {
      "userBlock_count", "\u963b\u9694\u968e\u6bb5\u4f5c\u696d\u8a08\u6578"
    }, 
    {
      "db_FeatureUsage", "\u529f\u80fd\u4f7f\u7528\u72c0\u614b"
    }, 
    {
      "db_FeatureUsage_database_name", "DBID"
    }, 
    {
      "db_FeatureUsage_feature_name", "\u529f\u80fd\u540d\u7a31"
    }, 
    {
      "db_FeatureUsage_currently_used", "\u76ee\u524d\u4f7f\u7528"
    }, 
    {
      "db_FeatureUsage_detected_usages", "\u5075\u6e2c\u5230\u7684\u4f7f\u7528"
    }, 
    {
      "db_FeatureUsage_first_usage_date", "\u7b2c\u4e00\u6b21\u4f7f\u7528\u65e5\u671f"
    }, 
    {
      "db_FeatureUsage_last_usage_date", "\u6700\u5f8c\u4f7f\u7528\u65e5\u671f"
    }, 
    {
      "db_FeatureUsage_version", "\u7248\u672c"
    }, 
    {
      "db_FeatureUsage_last_sample_date", "\u4e0a\u6b21\u62bd\u6a23\u65e5\u671f"
    }, 
    {
      "db_FeatureUsage_last_sample_period", "\u4e0a\u6b21\u62bd\u6a23\u671f\u9593"
    }, 
    {
      "db_FeatureUsage_total_samples", "\u7e3d\u62bd\u6a23\u6578"
    }, 
    {
      "db_FeatureUsage_aux_count", "\u8a08\u6578"
    }, 
    {
      "db_FeatureUsage_description", "\u8aaa\u660e"
    }, 
    {
      "db_redoLogs", "mgmt_db_redoLogs"
    }, 
    {
      "db_redoLogs_group_num", "\u7fa4\u7d44"
    }, 
    {
      "db_redoLogs_status", "\u72c0\u614b"
    }, 
    {
      "db_redoLogs_members", "\u6210\u54e1"
    }, 
    {
      "db_redoLogs_file_name", "\u6a94\u6848\u540d\u7a31"
    }, 
    {
      "db_redoLogs_archived", "\u5df2\u5b58\u6a94"
    }, 
    {
      "db_redoLogs_logsize", "\u65e5\u8a8c\u5927\u5c0f"
    }, 
    {
      "db_redoLogs_sequence_num", "\u5e8f\u865f"
    }, 
    {
      "db_redoLogs_first_change", "\u7b2c\u4e00\u6b21\u8b8a\u66f4"
    }, 
    {
      "db_datafiles", "mgmt_db_datafiles"
    }, 
    {
      "db_datafiles_name", "\u8cc7\u6599\u6a94\u540d\u7a31"
    }, 
    {
      "db_datafiles_status", "\u72c0\u614b"
    }, 
    {
      "db_datafiles_tablespace_name", "\u8868\u683c\u7a7a\u9593\u540d\u7a31"
    }, 
    {
      "db_datafiles_file_size", "\u6a94\u6848\u5927\u5c0f"
    }, 
    {
      "db_datafiles_autoextensible", "\u53ef\u81ea\u52d5\u64f4\u5145"
    }, 
    {
      "db_datafiles_increment_by", "\u589e\u91cf"
    }, 
    {
      "db_datafiles_max_file_size", "\u6a94\u6848\u5927\u5c0f\u4e0a\u9650"
    }, 
    {
      "db_tablespaces", "mgmt_db_tablespaces"
    }, 
    {
      "db_tablespaces_name", "\u8868\u683c\u7a7a\u9593\u540d\u7a31"
    }, 
    {
      "db_tablespaces_status", "\u72c0\u614b"
    }, 
    {
      "db_tablespaces_contents", "\u985e\u578b"
    }, 
    {
      "db_tablespaces_extent_management", "\u64f4\u5145\u5340\u584a\u7ba1\u7406"
    }, 
    {
      "db_tablespaces_allocation_type", "\u914d\u7f6e\u985e\u578b"
    }, 
    {
      "db_tablespaces_logging", "\u8a18\u9304\u65e5\u8a8c"
    }, 
    {
      "db_tablespaces_tablespace_size", "\u5927\u5c0f"
    }, 
    {
      "db_tablespaces_initial_ext_size", "\u8d77\u59cb\u64f4\u5145\u5340\u584a\u5927\u5c0f"
    }, 
    {
      "db_tablespaces_next_extent", "\u4e0b\u4e00\u500b\u64f4\u5145\u5340\u584a"
    }, 
    {
      "db_tablespaces_increment_by", "\u589e\u91cf"
    }, 
    {
      "db_tablespaces_max_extents", "\u64f4\u5145\u5340\u584a\u4e0a\u9650"
    }, 
    {
      "db_controlfiles", "mgmt_db_controlfiles"
    }, 
    {
      "db_controlfiles_file_name", "\u6a94\u6848\u540d\u7a31"
    }, 
    {
      "db_controlfiles_status", "\u72c0\u614b"
    }, 
    {
      "db_controlfiles_creation_date", "\u5efa\u7acb\u65e5\u671f"
    }, 
    {
      "db_controlfiles_sequence_num", "\u5e8f\u865f"
    }, 
    {
      "db_controlfiles_change_num", "\u8b8a\u66f4\u7de8\u865f"
    }, 
    {
      "db_controlfiles_mod_date", "\u4fee\u6539\u65e5\u671f"
    }, 
    {
      "db_rollback_segs", "mgmt_db_rollback_segs"
    }, 
    {
      "db_rollback_segs_rollname", "\u540d\u7a31"
    }, 
    {
      "db_rollback_segs_status", "\u72c0\u614b"
    }, 
    {
      "db_rollback_segs_tablespace_name", "\u8868\u683c\u7a7a\u9593\u540d\u7a31"
    }, 
    {
      "db_rollback_segs_extents", "\u64f4\u5145\u5340\u584a"
    }, 
    {
      "db_rollback_segs_rollsize", "\u5927\u5c0f"
    }, 
    {
      "db_rollback_segs_initial_size", "\u8d77\u59cb\u5927\u5c0f"
    }, 
    {
      "db_rollback_segs_next_size", "\u4e0b\u4e00\u500b\u5927\u5c0f"
    }, 
    {
      "db_rollback_segs_maximum_size", "\u5927\u5c0f\u4e0a\u9650"
    }, 
    {
      "db_rollback_segs_minimum_extents", "\u64f4\u5145\u5340\u584a\u6578\u76ee\u4e0b\u9650"
    }, 
    {
      "db_rollback_segs_pct_increase", "\u589e\u52a0\u767e\u5206\u6bd4"
    }, 
    {
      "db_rollback_segs_optsize", "Optsize"
    }, 
    {
      "db_rollback_segs_aveactive", "Aveactive"
    }, 
    {
      "db_rollback_segs_wraps", "\u5305\u88dd\u51fd\u5f0f"
    }, 
    {
      "db_rollback_segs_shrinks", "\u7e2e\u5c0f"
    }, 
    {
      "db_rollback_segs_aveshrink", "Aveshrink"
    }, 
    {
      "db_rollback_segs_hwmsize", "Hwmsize"
    }, 
    {
      "db_license", "mgmt_db_license"
    }, 
    {
      "db_license_sessions_max", "\u968e\u6bb5\u4f5c\u696d\u4e0a\u9650"
    }, 
    {
      "db_license_sessions_warning", "\u8b66\u544a\u968e\u6bb5\u4f5c\u696d"
    }, 
    {
      "db_license_sessions_current", "\u76ee\u524d\u7684\u968e\u6bb5\u4f5c\u696d"
    }, 
    {
      "db_license_sessions_highwater", "\u968e\u6bb5\u4f5c\u696d\u4e0a\u9650\u6a19\u6e96"
    }, 
    {
      "db_license_users_max", "\u4f7f\u7528\u8005\u4e0a\u9650"
    }, 
    {
      "ha_info", "mgmt_ha_info"
    }, 
    {
      "db_ha_dbid", "\u8cc7\u6599\u5eab ID"
    }, 
    {
      "db_ha_force_logging", "\u5f37\u5236\u8a18\u9304\u65e5\u8a8c"
    }, 
    {
      "db_ha_database_role", "\u8cc7\u6599\u5eab\u89d2\u8272"
    }, 
    {
      "db_ha_flashback_on", "\u5012\u6eaf\u65e5\u671f"
    }, 
    {
      "ha_init_params", "mgmt_ha_init_params"
    }, 
    {
      "ha_init_params_name", "\u540d\u7a31"
    }, 
    {
      "ha_init_params_value", "\u503c"
    }, 
    {
      "ha_files", "mgmt_ha_files"
    }, 
    {
      "ha_files_type", "\u6a94\u6848\u985e\u578b\u540d\u7a31"
    }, 
    {
      "ha_files_size", "\u7e3d\u5927\u5c0f"
    }, 
    {
      "ha_backup", "mgmt_ha_backup"
    }, 
    {
      "ha_backup_end_time", "\u7d50\u675f\u6642\u9593"
    }, 
    {
      "ha_backup_status", "\u72c0\u614b"
    }, 
    {
      "ha_rman_config", "mgmt_ha_rman_config"
    }, 
    {
      "ha_rman_config_name", "\u540d\u7a31"
    }, 
    {
      "ha_rman_config_value", "\u503c"
    }, 
    {
      "invalid_objects", "\u6309\u7db1\u8981\u5206\u985e\u7684\u7121\u6548\u7269\u4ef6"
    }, 
    {
      "invalid_objects_owner", "\u7121\u6548\u7684\u7269\u4ef6\u64c1\u6709\u8005"
    }, 
    {
      "invalid_objects_count", "\u64c1\u6709\u8005\u7684\u7121\u6548\u7269\u4ef6\u8a08\u6578"
    }, 
    {
      "all_invalid_objects", "\u7121\u6548\u7684\u7269\u4ef6"
    }, 
    {
      "all_invalid_objects_total_count", "\u7e3d\u5171\u7684\u7121\u6548\u7269\u4ef6\u8a08\u6578"
    }, 
    {
      "oracle_database_dbjob_status", "\u8cc7\u6599\u5eab\u5de5\u4f5c\u72c0\u614b"
    }, 
    {
      "oracle_database_dbjob_status_broken", "\u4e2d\u65b7\u7684\u5de5\u4f5c\u8a08\u6578"
    }, 
    {
      "oracle_database_dbjob_status_failed", "\u5931\u6557\u7684\u5de5\u4f5c\u8a08\u6578"
    }, 
    {
      "suspended_session", "\u66ab\u505c\u7684\u968e\u6bb5\u4f5c\u696d"
    }, 
    {
      "suspended_session_count", "\u66ab\u505c\u7684\u968e\u6bb5\u4f5c\u696d\u8a08\u6578"
    }, 
    {
      "Suspended_Session", "\u968e\u6bb5\u4f5c\u696d\u5df2\u66ab\u505c"
    }, 
    {
      "Suspended_Session_Object_Causing", "\u9020\u6210\u554f\u984c\u7684\u7269\u4ef6"
    }, 
    {
      "Suspended_Session_Tablespace", "\u8868\u683c\u7a7a\u9593\u9650\u5236\u66ab\u505c\u7684\u968e\u6bb5\u4f5c\u696d"
    }, 
    {
      "Suspended_Session_Rollback_Segment", "\u5012\u56de\u5340\u6bb5\u9650\u5236\u66ab\u505c\u7684\u968e\u6bb5\u4f5c\u696d"
    }, 
    {
      "Suspended_Session_Data_Object", "\u8cc7\u6599\u7269\u4ef6\u9650\u5236\u66ab\u505c\u7684\u968e\u6bb5\u4f5c\u696d"
    }, 
    {
      "Suspended_Session_Quota", "\u914d\u984d\u9650\u5236\u66ab\u505c\u7684\u968e\u6bb5\u4f5c\u696d"
    }, 
    {
      "Recovery_Area", "\u5fa9\u539f\u5340\u57df"
    }, 
    {
      "Recovery_Area_Free_Space", "\u5fa9\u539f\u5340\u57df\u53ef\u7528\u7a7a\u9593 (%)"
    }, 
    {
      "Snap_Shot_Too_Old", "\u5feb\u7167\u592a\u820a"
    }, 
    {
      "Snap_Shot_Too_Old_Object_Causing", "\u9020\u6210\u554f\u984c\u7684\u7269\u4ef6"
    }, 
    {
      "Snap_Shot_Too_Old_Tablespace", "\u8868\u683c\u7a7a\u9593\u9650\u5236\u5c0e\u81f4\u5feb\u7167\u592a\u820a"
    }, 
    {
      "Snap_Shot_Too_Old_Rollback_Segment", "\u5012\u56de\u5340\u6bb5\u9650\u5236\u5c0e\u81f4\u5feb\u7167\u592a\u820a"
    }, 
    {
      "install_demo_accounts", "\u9810\u8a2d\u5b89\u88dd\u548c\u793a\u7bc4\u5e33\u6236"
    }, 
    {
      "default_user_password", "\u9810\u8a2d\u4f7f\u7528\u8005\u548c\u5bc6\u78bc"
    }, 
    {
      "system_privileges", "\u516c\u7528\u89d2\u8272\u7684\u7cfb\u7d71\u6b0a\u9650"
    }, 
    {
      "execute_privilege", "\u516c\u7528\u89d2\u8272\u7684\u7269\u4ef6\u57f7\u884c\u6b0a\u9650"
    }, 
    {
      "unlimited_login_attempts", "\u5931\u6557\u7684\u767b\u5165\u5617\u8a66\u6b21\u6578"
    }, 
    {
      "sufficient_dbsnmp_privilege", "DBSNMP \u6b0a\u9650"
    }, 
    {
      "Agent_Response_Status_alertmessage", "\u7121\u6cd5\u9023\u7dda\u81f3\u5340\u57df\u57f7\u884c\u8655\u7406 (\u53ef\u5ffd\u7565): {0}."
    }, 
    {
      "Agent_Response_Status_alertmessage_clear", "\u5df2\u6e05\u9664 - \u7121\u6cd5\u9023\u7dda\u81f3\u5340\u57df\u57f7\u884c\u8655\u7406 (\u53ef\u5ffd\u7565): {0}."
    }, 
    {
      "problemTbsp_pctUsed_alertmessage", "\u8868\u683c\u7a7a\u9593 [{0}] \u5df2\u7d93\u4f7f\u7528 [{1} \u767e\u5206\u6bd4]"
    }, 
    {
      "problemTbsp_pctUsed_alertmessage_clear", "\u5df2\u6e05\u9664 - \u8868\u683c\u7a7a\u9593 [{0}] \u5df2\u7d93\u4f7f\u7528 [{1} \u767e\u5206\u6bd4]"
    }, 
    {
      "problemTbsp_bytesFree_alertmessage", "\u8868\u683c\u7a7a\u9593 [{0}] \u6709 [{1} MB] \u7684\u53ef\u7528\u7a7a\u9593"
    }, 
    {
      "problemTbsp_bytesFree_alertmessage_clear", "\u5df2\u6e05\u9664 - \u8868\u683c\u7a7a\u9593 [{0}] \u6709 [{1} MB] \u7684\u53ef\u7528\u7a7a\u9593"
    }, 
    {
      "problemTbsp10iDct_pctUsed_alertmessage", "\u8868\u683c\u7a7a\u9593 [{0}] \u5df2\u7d93\u4f7f\u7528 [{1} \u767e\u5206\u6bd4]"
    }, 
    {
      "problemTbsp10iDct_pctUsed_alertmessage_clear", "\u5df2\u6e05\u9664 - \u8868\u683c\u7a7a\u9593 [{0}] \u5df2\u7d93\u4f7f\u7528 [{1} \u767e\u5206\u6bd4]"
    }, 
    {
      "problemTbsp10iDct_bytesFree_alertmessage", "\u8868\u683c\u7a7a\u9593 [{0}] \u6709 [{1} MB] \u7684\u53ef\u7528\u7a7a\u9593"
    }, 
    {
      "problemTbsp10iDct_bytesFree_alertmessage_clear", "\u5df2\u6e05\u9664 - \u8868\u683c\u7a7a\u9593 [{0}] \u6709 [{1} MB] \u7684\u53ef\u7528\u7a7a\u9593"
    }, 
    {
      "problemSegTbsp_segsChunkSmlCnt_alertmessage", "\u7121\u6cd5\u64f4\u5145 {1} \u8868\u683c\u7a7a\u9593\u4e2d\u7684 {0} \u500b\u5340\u6bb5."
    }, 
    {
      "problemSegTbsp_segsChunkSmlCnt_alertmessage_clear", "\u5df2\u6e05\u9664 - \u7121\u6cd5\u64f4\u5145 {1} \u8868\u683c\u7a7a\u9593\u4e2d\u7684 {0} \u500b\u5340\u6bb5."
    }, 
    {
      "problemSegTbsp_segsMaxExtsCnt_alertmessage", "{1} \u8868\u683c\u7a7a\u9593\u4e2d\u7684 {0} \u500b\u5340\u6bb5\u5df2\u7d93\u63a5\u8fd1\u64f4\u5145\u5340\u584a\u6578\u76ee\u4e0a\u9650."
    }, 
    {
      "problemSegTbsp_segsMaxExtsCnt_alertmessage_clear", "\u5df2\u6e05\u9664 - {1} \u8868\u683c\u7a7a\u9593\u4e2d\u7684 {0} \u500b\u5340\u6bb5\u5df2\u7d93\u63a5\u8fd1\u64f4\u5145\u5340\u584a\u6578\u76ee\u4e0a\u9650."
    }, 
    {
      "dg_dnr1_alertmessage", "\u5f85\u547d\u8cc7\u6599\u5eab {0} \u5c1a\u672a\u6536\u5230\u4e3b\u8981\u8cc7\u6599\u5eab\u7684\u6700\u5f8c {1} \u500b\u65e5\u8a8c."
    }, 
    {
      "dg_dnr1_alertmessage_clear", "\u5df2\u6e05\u9664 - \u5f85\u547d\u8cc7\u6599\u5eab {0} \u5c1a\u672a\u6536\u5230\u4e3b\u8981\u8cc7\u6599\u5eab\u7684\u6700\u5f8c {1} \u500b\u65e5\u8a8c."
    }, 
    {
      "dg_dnr2_alertmessage", "\u5f85\u547d\u8cc7\u6599\u5eab {0} \u5c1a\u672a\u6536\u5230\u4e3b\u8981\u8cc7\u6599\u5eab\u7684\u6700\u5f8c {1} MB \u7684\u8cc7\u6599."
    }, 
    {
      "dg_dnr2_alertmessage_clear", "\u5df2\u6e05\u9664 - \u5f85\u547d\u8cc7\u6599\u5eab {0} \u5c1a\u672a\u6536\u5230\u4e3b\u8981\u8cc7\u6599\u5eab\u7684\u6700\u5f8c {1} MB \u7684\u8cc7\u6599."
    }, 
    {
      "dg_dna1_alertmessage", "\u5f85\u547d\u8cc7\u6599\u5eab {0} \u5c1a\u672a\u5957\u7528\u6700\u5f8c\u6536\u5230\u7684 {1} \u500b\u65e5\u8a8c."
    }, 
    {
      "dg_dna1_alertmessage_clear", "\u5df2\u6e05\u9664 - \u5f85\u547d\u8cc7\u6599\u5eab {0} \u5c1a\u672a\u5957\u7528\u6700\u5f8c\u6536\u5230\u7684 {1} \u500b\u65e5\u8a8c."
    }, 
    {
      "dg_dna2_alertmessage", "\u5f85\u547d\u8cc7\u6599\u5eab {0} \u5c1a\u672a\u5957\u7528\u6700\u5f8c\u6536\u5230\u7684 {1} MB \u8cc7\u6599."
    }, 
    {
      "dg_dna2_alertmessage_clear", "\u5df2\u6e05\u9664 - \u5f85\u547d\u8cc7\u6599\u5eab {0} \u5c1a\u672a\u5957\u7528\u6700\u5f8c\u6536\u5230\u7684 {1} MB \u8cc7\u6599."
    }, 
    {
      "dg_status_alertmessage", "{0} \u7684\u300c\u8cc7\u6599\u4fdd\u5168\u300d\u72c0\u614b\u70ba {1}."
    }, 
    {
      "dg_status_alertmessage_clear", "\u5df2\u6e05\u9664 - {0} \u7684\u300c\u8cc7\u6599\u4fdd\u5168\u300d\u72c0\u614b\u70ba {1}."
    }, 
    {
      "suspended_session_count_alertmessage", "{0} \u500b\u968e\u6bb5\u4f5c\u696d\u5df2\u7d93\u66ab\u505c."
    }, 
    {
      "suspended_session_count_alertmessage_clear", "\u5df2\u6e05\u9664 - \u5df2\u66ab\u505c {0} \u500b\u968e\u6bb5\u4f5c\u696d."
    }, 
    {
      "DeferredTrans_errortrans_count_alertmessage", "\u767c\u751f\u932f\u8aa4\u7684\u5ef6\u7de9\u4ea4\u6613\u6578\u76ee\u70ba {0}."
    }, 
    {
      "DeferredTrans_errortrans_count_alertmessage_clear", "\u5df2\u6e05\u9664 - \u767c\u751f\u932f\u8aa4\u7684\u5ef6\u7de9\u4ea4\u6613\u6578\u76ee\u70ba {0}."
    }, 
    {
      "DeferredTrans_deftrans_count_alertmessage", "\u5ef6\u7de9\u7684\u4ea4\u6613\u6578\u76ee\u70ba {0}."
    }, 
    {
      "DeferredTrans_deftrans_count_alertmessage_clear", "\u5df2\u6e05\u9664 - \u5ef6\u7de9\u7684\u4ea4\u6613\u6578\u76ee\u70ba {0}."
    }, 
    {
      "rac_UserBlock_count_alertmessage", "\u968e\u6bb5\u4f5c\u696d {0} \u963b\u9694\u6240\u6709\u57f7\u884c\u8655\u7406\u7684 {1} \u500b\u5176\u4ed6\u968e\u6bb5\u4f5c\u696d."
    }, 
    {
      "rac_UserBlock_count_alertmessage_clear", "\u5df2\u6e05\u9664 - \u968e\u6bb5\u4f5c\u696d {0} \u963b\u9694\u6240\u6709\u57f7\u884c\u8655\u7406\u7684 {1} \u500b\u5176\u4ed6\u968e\u6bb5\u4f5c\u696d."
    }, 
    {
      "invalid_objects_count_alertmessage", "{1} \u7db1\u8981\u4e2d\u7684 {0} \u500b\u7269\u4ef6\u7121\u6548."
    }, 
    {
      "invalid_objects_count_alertmessage_clear", "\u5df2\u6e05\u9664 - {1} \u7db1\u8981\u4e2d\u7684 {0} \u500b\u7269\u4ef6\u7121\u6548."
    }, 
    {
      "all_invalid_objects_total_count_alertmessage", "\u8cc7\u6599\u5eab\u4e2d\u7684 {0} \u500b\u7269\u4ef6\u7121\u6548."
    }, 
    {
      "all_invalid_objects_total_count_alertmessage_clear", "\u5df2\u6e05\u9664 - \u8cc7\u6599\u5eab\u4e2d\u7684 {0} \u500b\u7269\u4ef6\u7121\u6548."
    }, 
    {
      "dbjob_status_broken_alertmessage", "{0} \u500b\u5de5\u4f5c\u5df2\u7d93\u4e2d\u65b7."
    }, 
    {
      "dbjob_status_broken_alertmessage_clear", "\u5df2\u6e05\u9664 - {0} \u500b\u5de5\u4f5c\u5df2\u7d93\u4e2d\u65b7."
    }, 
    {
      "dbjob_status_failed_alertmessage", "{0} \u500b\u5de5\u4f5c\u5df2\u7d93\u5931\u6557."
    }, 
    {
      "dbjob_status_failed_alertmessage_clear", "\u5df2\u6e05\u9664 - {0} \u500b\u5de5\u4f5c\u5df2\u5931\u6557."
    }
  };

}
