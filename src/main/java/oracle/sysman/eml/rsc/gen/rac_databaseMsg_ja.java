/*
 * Supplies Japanese-locale display strings for a cluster database target: labels for instance
 * properties, for metric groups and their columns, and alert texts with numbered placeholders. The
 * class is a ListResourceBundle, so the standard ResourceBundle lookup finds it by the _ja suffix
 * on its class name. It then reads the static key/value table through getContents into its own
 * map. Keys are matched exactly and case-sensitively, so suspended_session and Suspended_Session
 * are two separate entries. Any {n} slots in a value are returned unfilled, for a formatter to
 * replace.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * A call to ResourceBundle.getBundle with base name oracle.sysman.eml.rsc.gen.rac_databaseMsg and
 * a Japanese locale resolves to this class by its name. Renaming the class or moving its package
 * therefore breaks that lookup without any compile error: the loader moves on to other candidate
 * bundles. Loading happens by reflection, which needs a public no-argument constructor, and the
 * implicit default constructor provides one. A key absent here is looked up in the parent bundle
 * of the chain, if there is one, so an omitted entry shows the parent's text rather than failing.
 */
public class rac_databaseMsg_ja extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this lazily, on the first key lookup, and puts each row into a hash
	 * map in array order. A null key or value in the table throws NullPointerException at that
	 * moment, not at class load. If a key appears twice, the later row wins. Each key is cast to
	 * String; every value in this table is a string literal, so getString works for every key.
	 */
	public Object[][] getContents()
	{
		// Returns the static table itself rather than a copy. After the first load, lookups are
		// answered from the map built by ListResourceBundle, so this array is not consulted again
		// for each key.
		return contents;
	}
	
	static final Object[][] contents =
	{
			
			
			{ "EMAGENT_DEFAULT_MESSAGE", "{0}\u306E\u5024\u306F{1}\u3067\u3059" },
			{ "EMAGENT_DEFAULT_MESSAGE_WITH_KEY",  "{1}\u306B\u5BFE\u3059\u308B{0}\u306E\u5024\u306F{2}\u3067\u3059"  },		
	        
		{"rac_database_name", "\u30AF\u30E9\u30B9\u30BF\u30FB\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9"},
		{"rac_database_OracleHome_iprop", "Oracle\u30DB\u30FC\u30E0\u30FB\u30D1\u30B9"},
		{"rac_database_UserName_iprop", "\u30E6\u30FC\u30B6\u30FC\u540D"},
		{"rac_database_password_iprop", "\u30D1\u30B9\u30EF\u30FC\u30C9"},
		{"rac_database_role_iprop", "\u30ED\u30FC\u30EB"},
		{"rac_database_cluster_iprop", "\u30AF\u30E9\u30B9\u30BF\u540D"},
		{"rac_database_MachineName_iprop", "\u30DE\u30B7\u30F3\u540D"},
		{"rac_database_Port_iprop", "\u30DD\u30FC\u30C8"},
		{"rac_database_SID_iprop", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306ESID"},
		{"rac_database_service_iprop", "\u30B5\u30FC\u30D3\u30B9\u540D"},
                {"rac_database_trace_iprop", "Perl\u30C8\u30EC\u30FC\u30B9\u30FB\u30EC\u30D9\u30EB"},
		{"agent_resp", "\u30A8\u30FC\u30B8\u30A7\u30F3\u30C8\u5074\u306E\u30EC\u30B9\u30DD\u30F3\u30B9" },
		{"resp_userLogon",  "\u30E6\u30FC\u30B6\u30FC\u30FB\u30ED\u30B0\u30AA\u30F3\u6642\u9593(\u30DF\u30EA\u79D2)" },
		{"resp_userLogon_short", "\u30ED\u30B0\u30AA\u30F3\u6642\u9593(\u30DF\u30EA\u79D2)" },
		{"resp_status", "\u30B9\u30C6\u30FC\u30BF\u30B9" },
		{"resp_state", "\u72B6\u614B" },

		{"problemTbsp","\u8868\u9818\u57DF\u30D5\u30EB"},
		{"tbspName", "\u8868\u9818\u57DF\u540D"},
		{"pctUsed", "\u8868\u9818\u57DF\u4F7F\u7528\u7387(%)"},
		{"bytesFree", "\u8868\u9818\u57DF\u306E\u7A7A\u304D\u9818\u57DF(MB)"},

		{"problemTbsp10iDct","\u8868\u9818\u57DF\u30D5\u30EB(\u30C7\u30A3\u30AF\u30B7\u30E7\u30CA\u30EA\u7BA1\u7406)"},
		{"pctUsed10iDct", "\u8868\u9818\u57DF\u4F7F\u7528\u7387(%)(\u30C7\u30A3\u30AF\u30B7\u30E7\u30CA\u30EA\u7BA1\u7406)"},
		{"bytesFree10iDct", "\u8868\u9818\u57DF\u306E\u7A7A\u304D\u9818\u57DF(MB)(\u30C7\u30A3\u30AF\u30B7\u30E7\u30CA\u30EA\u7BA1\u7406)"},

		{"problemSegTbsp","\u969C\u5BB3\u30BB\u30B0\u30E1\u30F3\u30C8\u306E\u3042\u308B\u8868\u9818\u57DF"},
		{"segsChunkSmlCnt", "\u62E1\u5F35\u4E0D\u53EF\u80FD\u306A\u30BB\u30B0\u30E1\u30F3\u30C8\u6570"},
		{"segsChunkSmlMessage", "\u62E1\u5F35\u4E0D\u53EF\u80FD\u306A\u30BB\u30B0\u30E1\u30F3\u30C8"},

		{"segsMaxExtsCnt", "\u6700\u5927\u30A8\u30AF\u30B9\u30C6\u30F3\u30C8\u306B\u8FD1\u3065\u3044\u3066\u3044\u308B\u30BB\u30B0\u30E1\u30F3\u30C8\u6570"},
		{"segsMaxExtsMessage", "\u6700\u5927\u30A8\u30AF\u30B9\u30C6\u30F3\u30C8\u306B\u8FD1\u3065\u3044\u3066\u3044\u308B\u30BB\u30B0\u30E1\u30F3\u30C8"},

		{"dg","Data Guard"},
		{"dg_name", "\u540D\u524D"},
		{"dg_dnr1", "\u672A\u53D7\u4FE1\u306E\u30C7\u30FC\u30BF(\u30ED\u30B0)"},
                {"dg_dnr2", "\u672A\u53D7\u4FE1\u306E\u30C7\u30FC\u30BF(MB)"},
                {"dg_dna1", "\u672A\u9069\u7528\u306E\u30C7\u30FC\u30BF(\u30ED\u30B0)"},
                {"dg_dna2", "\u672A\u9069\u7528\u306E\u30C7\u30FC\u30BF(MB)"},
                {"dg_status", "Data Guard\u30B9\u30C6\u30FC\u30BF\u30B9"},


		{"deferredTrans_count", "\u9045\u5EF6\u30C8\u30E9\u30F3\u30B6\u30AF\u30B7\u30E7\u30F3"},
		{"errortrans_error", "\u9045\u5EF6\u30C8\u30E9\u30F3\u30B6\u30AF\u30B7\u30E7\u30F3\u30FB\u30A8\u30E9\u30FC\u6570"},
		{"deftrans_count_name", "\u9045\u5EF6\u30C8\u30E9\u30F3\u30B6\u30AF\u30B7\u30E7\u30F3\u6570"},

		{"db_dbNInstanceInfo","mgmt_db_dbNInstanceInfo"},
		{"db_dbNInstanceInfo_database_name","\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u540D"},
		{"db_dbNInstanceInfo_global_name","\u30B0\u30ED\u30FC\u30D0\u30EB\u540D"},
		{"db_dbNInstanceInfo_banner","\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u30FB\u30D0\u30FC\u30B8\u30E7\u30F3"},
		{"db_dbNInstanceInfo_host_name","\u30DB\u30B9\u30C8\u540D"},
		{"db_dbNInstanceInfo_instance_name","\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u540D"},
		{"db_dbNInstanceInfo_startup_time","\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u8D77\u52D5\u6642\u9593"},
		{"db_dbNInstanceInfo_logins","\u5236\u9650\u30E2\u30FC\u30C9"},
		{"db_dbNInstanceInfo_log_mode","\u30ED\u30B0\u30FB\u30E2\u30FC\u30C9"},
		{"db_dbNInstanceInfo_open_mode","\u8AAD\u53D6\u308A\u5C02\u7528\u30E2\u30FC\u30C9"},

		{"userBlock","\u30E6\u30FC\u30B6\u30FC\u30FB\u30D6\u30ED\u30C3\u30AF"},
		{"userBlock_blocking_sid","\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u540D - \u30D6\u30ED\u30C3\u30AF\u3057\u3066\u3044\u308B\u30BB\u30C3\u30B7\u30E7\u30F3\u306EID"},
		{"userBlock_count","\u30D6\u30ED\u30C3\u30AF\u3057\u3066\u3044\u308B\u30BB\u30C3\u30B7\u30E7\u30F3\u6570"},
		
		{"db_FeatureUsage","\u6A5F\u80FD\u306E\u4F7F\u7528\u72B6\u6CC1"},
		{"db_FeatureUsage_database_name","DBID"},
		{"db_FeatureUsage_feature_name","\u6A5F\u80FD\u540D"},
		{"db_FeatureUsage_currently_used","\u73FE\u5728\u4F7F\u7528\u4E2D"},
		{"db_FeatureUsage_detected_usages","\u691C\u51FA\u3055\u308C\u305F\u4F7F\u7528\u72B6\u6CC1"},

		{"db_FeatureUsage_first_usage_date","\u6700\u521D\u306E\u4F7F\u7528\u65E5"},
		{"db_FeatureUsage_last_usage_date","\u6700\u7D42\u4F7F\u7528\u65E5"},
		{"db_FeatureUsage_version","\u30D0\u30FC\u30B8\u30E7\u30F3"},
		{"db_FeatureUsage_last_sample_date","\u6700\u7D42\u30B5\u30F3\u30D7\u30EB\u53D6\u5F97\u65E5"},
		{"db_FeatureUsage_last_sample_period","\u6700\u7D42\u30B5\u30F3\u30D7\u30EB\u671F\u9593"},
		{"db_FeatureUsage_total_samples","\u7DCF\u30B5\u30F3\u30D7\u30EB\u6570"},
		{"db_FeatureUsage_aux_count","\u4EF6\u6570"},
		{"db_FeatureUsage_description","\u8AAC\u660E"},
		{"db_redoLogs","mgmt_db_redoLogs"},
		{"db_redoLogs_group_num","\u30B0\u30EB\u30FC\u30D7"},
		{"db_redoLogs_status","\u30B9\u30C6\u30FC\u30BF\u30B9"},
		{"db_redoLogs_members","\u30E1\u30F3\u30D0\u30FC"},
		{"db_redoLogs_file_name","\u30D5\u30A1\u30A4\u30EB\u540D"},
		{"db_redoLogs_archived","\u30A2\u30FC\u30AB\u30A4\u30D6\u6E08"},
		{"db_redoLogs_logsize","\u30ED\u30B0\u30FB\u30B5\u30A4\u30BA"},
		{"db_redoLogs_sequence_num","\u9806\u5E8F\u756A\u53F7"},
		{"db_redoLogs_first_change","\u6700\u521D\u306E\u5909\u66F4"},

		{"db_datafiles","mgmt_db_datafiles"},
		{"db_datafiles_name","\u30C7\u30FC\u30BF\u30FB\u30D5\u30A1\u30A4\u30EB\u540D"},
		{"db_datafiles_status","\u30B9\u30C6\u30FC\u30BF\u30B9"},
		{"db_datafiles_tablespace_name","\u8868\u9818\u57DF\u540D"},
		{"db_datafiles_file_size","\u30D5\u30A1\u30A4\u30EB\u30FB\u30B5\u30A4\u30BA"},
		{"db_datafiles_autoextensible","\u81EA\u52D5\u62E1\u5F35\u53EF"},
		{"db_datafiles_increment_by","\u5897\u5206\u5024"},
		{"db_datafiles_max_file_size","\u6700\u5927\u30D5\u30A1\u30A4\u30EB\u30FB\u30B5\u30A4\u30BA"},
		
		{"db_tablespaces","mgmt_db_tablespaces"},
		{"db_tablespaces_name","\u8868\u9818\u57DF\u540D"},
		{"db_tablespaces_status","\u30B9\u30C6\u30FC\u30BF\u30B9"},
		{"db_tablespaces_contents","\u30BF\u30A4\u30D7"},
		{"db_tablespaces_extent_management","\u30A8\u30AF\u30B9\u30C6\u30F3\u30C8\u7BA1\u7406"},
		{"db_tablespaces_allocation_type","\u5272\u5F53\u3066\u30BF\u30A4\u30D7"},
		{"db_tablespaces_logging","\u30ED\u30AE\u30F3\u30B0"},
		{"db_tablespaces_tablespace_size","\u30B5\u30A4\u30BA"},
		{"db_tablespaces_initial_ext_size","\u521D\u671F\u30A8\u30AF\u30B9\u30C6\u30F3\u30C8\u30FB\u30B5\u30A4\u30BA"},
		{"db_tablespaces_next_extent","\u6B21\u306E\u30A8\u30AF\u30B9\u30C6\u30F3\u30C8"},
		{"db_tablespaces_increment_by","\u5897\u5206\u5024"},
		{"db_tablespaces_max_extents","\u6700\u5927\u30A8\u30AF\u30B9\u30C6\u30F3\u30C8"},

		{"db_controlfiles","mgmt_db_controlfiles"},
		{"db_controlfiles_file_name","\u30D5\u30A1\u30A4\u30EB\u540D"},
		{"db_controlfiles_status","\u30B9\u30C6\u30FC\u30BF\u30B9"},
		{"db_controlfiles_creation_date","\u4F5C\u6210\u65E5"},
		{"db_controlfiles_sequence_num","\u9806\u5E8F\u756A\u53F7"},
		{"db_controlfiles_change_num","\u5909\u66F4\u756A\u53F7"},
		{"db_controlfiles_mod_date","\u5909\u66F4\u65E5"},


		{"db_rollback_segs","mgmt_db_rollback_segs"},
		{"db_rollback_segs_rollname","\u540D\u524D"},
		{"db_rollback_segs_status","\u30B9\u30C6\u30FC\u30BF\u30B9"},
		{"db_rollback_segs_tablespace_name","\u8868\u9818\u57DF\u540D"},
		{"db_rollback_segs_extents","\u30A8\u30AF\u30B9\u30C6\u30F3\u30C8"},
		{"db_rollback_segs_rollsize","\u30B5\u30A4\u30BA"},
		{"db_rollback_segs_initial_size","\u521D\u671F\u30B5\u30A4\u30BA"},
		{"db_rollback_segs_next_size","\u6B21\u306E\u30B5\u30A4\u30BA"},
		{"db_rollback_segs_maximum_size","\u6700\u5927\u30B5\u30A4\u30BA"},
		{"db_rollback_segs_minimum_extents","\u6700\u5C0F\u30A8\u30AF\u30B9\u30C6\u30F3\u30C8"},
		{"db_rollback_segs_pct_increase","\u5897\u52A0\u7387"},
		{"db_rollback_segs_optsize","\u6700\u9069\u30B5\u30A4\u30BA"},
		{"db_rollback_segs_aveactive","\u5E73\u5747\u30A2\u30AF\u30C6\u30A3\u30D6"},
		{"db_rollback_segs_wraps","\u30E9\u30C3\u30D7"},
		{"db_rollback_segs_shrinks","\u7E2E\u5C0F"},
		{"db_rollback_segs_aveshrink","\u7E2E\u5C0F\u5E73\u5747"},
		{"db_rollback_segs_hwmsize","HWM\u30B5\u30A4\u30BA"},
		
		{"db_license","mgmt_db_license"},
		{"db_license_sessions_max","\u6700\u5927\u30BB\u30C3\u30B7\u30E7\u30F3"},
		{"db_license_sessions_warning","\u8B66\u544A\u30BB\u30C3\u30B7\u30E7\u30F3"},
		{"db_license_sessions_current","\u73FE\u884C\u30BB\u30C3\u30B7\u30E7\u30F3"},
		{"db_license_sessions_highwater","\u6700\u9AD8\u6C34\u4F4D\u30BB\u30C3\u30B7\u30E7\u30F3"},
		{"db_license_users_max","\u6700\u5927\u30E6\u30FC\u30B6\u30FC"},
		
		{"ha_info","mgmt_ha_info"},
		{"db_ha_dbid","\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9ID"},
		{"db_ha_force_logging","\u5F37\u5236\u30ED\u30AE\u30F3\u30B0"},
		{"db_ha_database_role","\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u30FB\u30ED\u30FC\u30EB"},
		{"db_ha_flashback_on","\u30D5\u30E9\u30C3\u30B7\u30E5\u30D0\u30C3\u30AF"},
		
		{"ha_init_params", "mgmt_ha_init_params"},
		{"ha_init_params_name", "\u540D\u524D"},
		{"ha_init_params_value", "\u5024"},
		
		{"ha_files", "mgmt_ha_files"},
		{"ha_files_type", "\u30D5\u30A1\u30A4\u30EB\u30FB\u30BF\u30A4\u30D7\u540D"},
		{"ha_files_size", "\u5408\u8A08\u30B5\u30A4\u30BA"},
		
		{"ha_backup", "mgmt_ha_backup"},
		{"ha_backup_end_time", "\u7D42\u4E86\u6642\u523B"},
		{"ha_backup_status", "\u30B9\u30C6\u30FC\u30BF\u30B9"},

		{"ha_rman_config", "mgmt_ha_rman_config"},
		{"ha_rman_config_name", "\u540D\u524D"},
		{"ha_rman_config_value", "\u5024"},

		{"invalid_objects", "\u30B9\u30AD\u30FC\u30DE\u5225\u7121\u52B9\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8"},
		{"invalid_objects_owner", "\u7121\u52B9\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u6240\u6709\u8005"},
		{"invalid_objects_count", "\u6240\u6709\u8005\u306E\u7121\u52B9\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u6570"},
		{"all_invalid_objects", "\u7121\u52B9\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8"},
		{"all_invalid_objects_total_count", "\u7121\u52B9\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u5408\u8A08\u6570"},

		{"oracle_database_dbjob_status", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u30FB\u30B8\u30E7\u30D6\u30FB\u30B9\u30C6\u30FC\u30BF\u30B9"},
		{"oracle_database_dbjob_status_broken", "\u4E2D\u65AD\u3057\u305F\u30B8\u30E7\u30D6\u6570"},
		{"oracle_database_dbjob_status_failed", "\u5931\u6557\u3057\u305F\u30B8\u30E7\u30D6\u6570"},

		{"suspended_session", "\u4E00\u6642\u505C\u6B62\u30BB\u30C3\u30B7\u30E7\u30F3"},
		{"suspended_session_count", "\u4E00\u6642\u505C\u6B62\u30BB\u30C3\u30B7\u30E7\u30F3\u6570"},

		{"Suspended_Session", "\u4E00\u6642\u505C\u6B62\u30BB\u30C3\u30B7\u30E7\u30F3"},
		{"Suspended_Session_Object_Causing", "\u539F\u56E0\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8"},
		{"Suspended_Session_Tablespace", "\u8868\u9818\u57DF\u5236\u9650\u306B\u3088\u308B\u4E00\u6642\u505C\u6B62\u30BB\u30C3\u30B7\u30E7\u30F3"},
		{"Suspended_Session_Rollback_Segment", "\u30ED\u30FC\u30EB\u30D0\u30C3\u30AF\u30FB\u30BB\u30B0\u30E1\u30F3\u30C8\u5236\u9650\u306B\u3088\u308B\u4E00\u6642\u505C\u6B62\u30BB\u30C3\u30B7\u30E7\u30F3"},
		{"Suspended_Session_Data_Object", "\u30C7\u30FC\u30BF\u30FB\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u5236\u9650\u306B\u3088\u308B\u4E00\u6642\u505C\u6B62\u30BB\u30C3\u30B7\u30E7\u30F3"},
		{"Suspended_Session_Quota", "\u5272\u5F53\u3066\u5236\u9650\u306B\u3088\u308B\u4E00\u6642\u505C\u6B62\u30BB\u30C3\u30B7\u30E7\u30F3"},

		{"Recovery_Area", "\u30EA\u30AB\u30D0\u30EA\u9818\u57DF"},
		{"Recovery_Area_Free_Space", "\u30EA\u30AB\u30D0\u30EA\u9818\u57DF\u7A7A\u304D\u9818\u57DF(%)"},

		{"Snap_Shot_Too_Old", "\u30B9\u30CA\u30C3\u30D7\u30B7\u30E7\u30C3\u30C8\u304C\u53E4\u3059\u304E\u307E\u3059"},
		{"Snap_Shot_Too_Old_Object_Causing", "\u539F\u56E0\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8"},
		{"Snap_Shot_Too_Old_Tablespace", "\u8868\u9818\u57DF\u5236\u9650\u306E\u305F\u3081\u30B9\u30CA\u30C3\u30D7\u30B7\u30E7\u30C3\u30C8\u304C\u53E4\u3059\u304E\u307E\u3059"},
		{"Snap_Shot_Too_Old_Rollback_Segment", "\u30ED\u30FC\u30EB\u30D0\u30C3\u30AF\u30FB\u30BB\u30B0\u30E1\u30F3\u30C8\u5236\u9650\u306E\u305F\u3081\u30B9\u30CA\u30C3\u30D7\u30B7\u30E7\u30C3\u30C8\u304C\u53E4\u3059\u304E\u307E\u3059"},
       
		{"install_demo_accounts", "\u30C7\u30D5\u30A9\u30EB\u30C8\u306E\u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u304A\u3088\u3073\u30C7\u30E2\u30FB\u30A2\u30AB\u30A6\u30F3\u30C8"},
		{"default_user_password", "\u30C7\u30D5\u30A9\u30EB\u30C8\u306E\u30E6\u30FC\u30B6\u30FC\u304A\u3088\u3073\u30D1\u30B9\u30EF\u30FC\u30C9"},
		{"system_privileges", "PUBLIC\u30ED\u30FC\u30EB\u306E\u30B7\u30B9\u30C6\u30E0\u6A29\u9650"},
		{"execute_privilege", "PUBLIC\u30ED\u30FC\u30EB\u306E\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u5B9F\u884C\u6A29\u9650"},
		{"unlimited_login_attempts", "\u5931\u6557\u3057\u305F\u30ED\u30B0\u30A4\u30F3\u8A66\u884C\u56DE\u6570"},
		{"sufficient_dbsnmp_privilege", "DBSNMP\u6A29\u9650"},


		{"Agent_Response_Status_alertmessage", "\u30ED\u30FC\u30AB\u30EB\u30FB\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9: {0}\u3078\u306E\u63A5\u7D9A\u306B\u5931\u6557\u3057\u307E\u3057\u305F(\u7121\u8996\u3067\u304D\u307E\u3059)\u3002"},
		{"Agent_Response_Status_alertmessage_clear", "CLEARED - \u30ED\u30FC\u30AB\u30EB\u30FB\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9: {0}\u3078\u306E\u63A5\u7D9A\u306B\u5931\u6557\u3057\u307E\u3057\u305F(\u7121\u8996\u3067\u304D\u307E\u3059)\u3002"},

		{"problemTbsp_pctUsed_alertmessage","\u8868\u9818\u57DF[{0}]\u306F[{1}\u30D1\u30FC\u30BB\u30F3\u30C8]\u30D5\u30EB"},
		{"problemTbsp_pctUsed_alertmessage_clear","CLEARED - \u8868\u9818\u57DF[{0}]\u306F[{1}\u30D1\u30FC\u30BB\u30F3\u30C8]\u30D5\u30EB"},
		{"problemTbsp_bytesFree_alertmessage","\u8868\u9818\u57DF[{0}]\u306B\u306F[{1}MB]\u306E\u7A7A\u304D\u304C\u3042\u308A\u307E\u3059"},
		{"problemTbsp_bytesFree_alertmessage_clear","CLEARED - \u8868\u9818\u57DF[{0}]\u306B\u306F[{1}MB]\u306E\u7A7A\u304D\u304C\u3042\u308A\u307E\u3059"},

		{"problemTbsp10iDct_pctUsed_alertmessage","\u8868\u9818\u57DF[{0}]\u306F[{1}\u30D1\u30FC\u30BB\u30F3\u30C8]\u30D5\u30EB"},
		{"problemTbsp10iDct_pctUsed_alertmessage_clear","CLEARED - \u8868\u9818\u57DF[{0}]\u306F[{1}\u30D1\u30FC\u30BB\u30F3\u30C8]\u30D5\u30EB"},
		{"problemTbsp10iDct_bytesFree_alertmessage","\u8868\u9818\u57DF[{0}]\u306B\u306F[{1}MB]\u306E\u7A7A\u304D\u304C\u3042\u308A\u307E\u3059"},
		{"problemTbsp10iDct_bytesFree_alertmessage_clear","CLEARED - \u8868\u9818\u57DF[{0}]\u306B\u306F[{1}MB]\u306E\u7A7A\u304D\u304C\u3042\u308A\u307E\u3059"},


		{"problemSegTbsp_segsChunkSmlCnt_alertmessage","{1}\u8868\u9818\u57DF\u306E{0}\u30BB\u30B0\u30E1\u30F3\u30C8\u3092\u62E1\u5F35\u3067\u304D\u307E\u305B\u3093\u3002"},
		{"problemSegTbsp_segsChunkSmlCnt_alertmessage_clear","CLEARED - {1}\u8868\u9818\u57DF\u306E{0}\u30BB\u30B0\u30E1\u30F3\u30C8\u3092\u62E1\u5F35\u3067\u304D\u307E\u305B\u3093\u3002"},
		{"problemSegTbsp_segsMaxExtsCnt_alertmessage","{1}\u8868\u9818\u57DF\u306E{0}\u30BB\u30B0\u30E1\u30F3\u30C8\u306F\u6700\u5927\u30A8\u30AF\u30B9\u30C6\u30F3\u30C8\u306B\u8FD1\u3065\u3044\u3066\u3044\u307E\u3059\u3002"},
		{"problemSegTbsp_segsMaxExtsCnt_alertmessage_clear","CLEARED - {1}\u8868\u9818\u57DF\u306E{0}\u30BB\u30B0\u30E1\u30F3\u30C8\u306F\u6700\u5927\u30A8\u30AF\u30B9\u30C6\u30F3\u30C8\u306B\u8FD1\u3065\u3044\u3066\u3044\u307E\u3059\u3002"},

		{"dg_dnr1_alertmessage","\u30B9\u30BF\u30F3\u30D0\u30A4\u30FB\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9{0}\u306F\u3001\u30D7\u30E9\u30A4\u30DE\u30EA\u30FB\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u304B\u3089\u6700\u5F8C\u306E{1}\u306E\u30ED\u30B0\u3092\u53D7\u4FE1\u3057\u3066\u3044\u307E\u305B\u3093\u3002"},
			{"dg_dnr1_alertmessage_clear","CLEARED - \u30B9\u30BF\u30F3\u30D0\u30A4\u30FB\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9{0}\u306F\u3001\u30D7\u30E9\u30A4\u30DE\u30EA\u30FB\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u304B\u3089\u6700\u5F8C\u306E{1}\u306E\u30ED\u30B0\u3092\u53D7\u4FE1\u3057\u3066\u3044\u307E\u305B\u3093\u3002"},
			{"dg_dnr2_alertmessage","\u30B9\u30BF\u30F3\u30D0\u30A4\u30FB\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9{0}\u306F\u3001\u30D7\u30E9\u30A4\u30DE\u30EA\u30FB\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u304B\u3089\u6700\u5F8C\u306E{1}MB\u306E\u30C7\u30FC\u30BF\u3092\u53D7\u4FE1\u3057\u3066\u3044\u307E\u305B\u3093\u3002"},
			{"dg_dnr2_alertmessage_clear","CLEARED - \u30B9\u30BF\u30F3\u30D0\u30A4\u30FB\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9{0}\u306F\u3001\u30D7\u30E9\u30A4\u30DE\u30EA\u30FB\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u304B\u3089\u6700\u5F8C\u306E{1}MB\u306E\u30C7\u30FC\u30BF\u3092\u53D7\u4FE1\u3057\u3066\u3044\u307E\u305B\u3093\u3002"},
			{"dg_dna1_alertmessage","\u30B9\u30BF\u30F3\u30D0\u30A4\u30FB\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9{0}\u306F\u3001\u53D7\u4FE1\u3057\u305F\u6700\u5F8C\u306E{1}\u306E\u30ED\u30B0\u3092\u9069\u7528\u3057\u3066\u3044\u307E\u305B\u3093\u3002"},
			{"dg_dna1_alertmessage_clear","CLEARED - \u30B9\u30BF\u30F3\u30D0\u30A4\u30FB\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9{0}\u306F\u3001\u53D7\u4FE1\u3057\u305F\u6700\u5F8C\u306E{1}\u306E\u30ED\u30B0\u3092\u9069\u7528\u3057\u3066\u3044\u307E\u305B\u3093\u3002"},
			{"dg_dna2_alertmessage","\u30B9\u30BF\u30F3\u30D0\u30A4\u30FB\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9{0}\u306F\u3001\u53D7\u4FE1\u3057\u305F\u30C7\u30FC\u30BF\u306E\u6700\u5F8C\u306E{1}MB\u3092\u9069\u7528\u3057\u3066\u3044\u307E\u305B\u3093\u3002"},
			{"dg_dna2_alertmessage_clear","CLEARED - \u30B9\u30BF\u30F3\u30D0\u30A4\u30FB\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9{0}\u306F\u3001\u53D7\u4FE1\u3057\u305F\u30C7\u30FC\u30BF\u306E\u6700\u5F8C\u306E{1}MB\u3092\u9069\u7528\u3057\u3066\u3044\u307E\u305B\u3093\u3002"},
			{"dg_status_alertmessage","{0}\u306EData Guard\u30B9\u30C6\u30FC\u30BF\u30B9\u306F{1}\u3067\u3059\u3002"},
			{"dg_status_alertmessage_clear","CLEARED - {0}\u306EData Guard\u30B9\u30C6\u30FC\u30BF\u30B9\u306F{1}\u3067\u3059\u3002"},

		{"suspended_session_count_alertmessage","{0}\u30BB\u30C3\u30B7\u30E7\u30F3\u304C\u4E00\u6642\u505C\u6B62\u3057\u3066\u3044\u307E\u3059\u3002"},
		{"suspended_session_count_alertmessage_clear","CLEARED - {0}\u30BB\u30C3\u30B7\u30E7\u30F3\u304C\u4E00\u6642\u505C\u6B62\u3057\u3066\u3044\u307E\u3059\u3002"},

		{"DeferredTrans_errortrans_count_alertmessage","\u30A8\u30E9\u30FC\u306E\u3042\u3063\u305F\u9045\u5EF6\u30C8\u30E9\u30F3\u30B6\u30AF\u30B7\u30E7\u30F3\u6570\u306F{0}\u3067\u3059\u3002"},
		{"DeferredTrans_errortrans_count_alertmessage_clear","CLEARED - \u30A8\u30E9\u30FC\u306E\u3042\u3063\u305F\u9045\u5EF6\u30C8\u30E9\u30F3\u30B6\u30AF\u30B7\u30E7\u30F3\u6570\u306F{0}\u3067\u3059\u3002"},
		{"DeferredTrans_deftrans_count_alertmessage","\u9045\u5EF6\u30C8\u30E9\u30F3\u30B6\u30AF\u30B7\u30E7\u30F3\u6570\u306F{0}\u3067\u3059\u3002"},
		{"DeferredTrans_deftrans_count_alertmessage_clear","CLEARED - \u9045\u5EF6\u30C8\u30E9\u30F3\u30B6\u30AF\u30B7\u30E7\u30F3\u6570\u306F{0}\u3067\u3059\u3002"},

		{"rac_UserBlock_count_alertmessage","\u30BB\u30C3\u30B7\u30E7\u30F3{0}\u304C\u3059\u3079\u3066\u306E\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u306B\u5BFE\u3059\u308B\u305D\u306E\u4ED6\u306E\u30BB\u30C3\u30B7\u30E7\u30F3{1}\u3092\u30D6\u30ED\u30C3\u30AF\u3057\u3066\u3044\u307E\u3059\u3002"},
		{"rac_UserBlock_count_alertmessage_clear","CLEARED - \u30BB\u30C3\u30B7\u30E7\u30F3{0}\u304C\u3059\u3079\u3066\u306E\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u306B\u5BFE\u3059\u308B\u305D\u306E\u4ED6\u306E\u30BB\u30C3\u30B7\u30E7\u30F3{1}\u3092\u30D6\u30ED\u30C3\u30AF\u3057\u3066\u3044\u307E\u3059\u3002" }, 

		{"invalid_objects_count_alertmessage","{0}\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306F\u3001{1}\u30B9\u30AD\u30FC\u30DE\u5185\u3067\u7121\u52B9\u3067\u3059\u3002" },
		{"invalid_objects_count_alertmessage_clear","CLEARED - {0}\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306F\u3001{1}\u30B9\u30AD\u30FC\u30DE\u5185\u3067\u7121\u52B9\u3067\u3059\u3002" },

		{"all_invalid_objects_total_count_alertmessage","{0}\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306F\u3001\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u5185\u3067\u7121\u52B9\u3067\u3059\u3002" },
		{"all_invalid_objects_total_count_alertmessage_clear","CLEARED - {0}\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306F\u3001\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u5185\u3067\u7121\u52B9\u3067\u3059\u3002" },

		{"dbjob_status_broken_alertmessage","{0}\u30B8\u30E7\u30D6\u304C\u7834\u640D\u3057\u3066\u3044\u307E\u3059\u3002" },
		{"dbjob_status_broken_alertmessage_clear","CLEARED - {0}\u30B8\u30E7\u30D6\u304C\u7834\u640D\u3057\u3066\u3044\u307E\u3059\u3002" },

		{"dbjob_status_failed_alertmessage","{0}\u30B8\u30E7\u30D6\u304C\u5931\u6557\u3057\u307E\u3057\u305F\u3002" },
		{"dbjob_status_failed_alertmessage_clear","CLEARED - {0}\u30B8\u30E7\u30D6\u304C\u5931\u6557\u3057\u307E\u3057\u305F\u3002" },

	};
   }
