/*
 * Supplies the Traditional Chinese (zh_TW) strings for the oracle_iasMsg bundle as a fixed table
 * of key/value pairs, which ResourceBundle.getBundle loads when asked for base name
 * oracle.sysman.eml.rsc.gen.oracle_iasMsg with a zh_TW locale. The class keeps no state beyond the
 * static contents table. ListResourceBundle calls getContents to build its key lookup, then
 * answers getString and getObject from that lookup. A key absent here is searched for in any
 * parent bundle the standard lookup chain attaches, such as a zh or base-name bundle. The keys
 * cover property prompts, metric and column labels, and alert message text with numbered
 * placeholders.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Runtime Resource bundle for type oracle_ias.
 */
public class oracle_iasMsg_zh_TW extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates this class by reflection, so it needs a public constructor
   * with no parameters. Changing the visibility or adding parameters would stop the bundle from
   * loading for zh_TW, and lookups would fall back to the parent bundles. Nothing is initialised
   * here because all data lives in the static table.
   */
  public oracle_iasMsg_zh_TW()
  {
  }



  /**
   * ListResourceBundle calls this when the bundle is first queried and uses the result to fill its
   * internal key map. Every row must be a two-element array holding a String key and a non-null
   * value, or loading fails with an exception. If a key appears twice, the later row replaces the
   * earlier one in the map.
   */
  public Object[][] getContents()
  {
    // The same static table is returned on every call, so every instance of this bundle sees
    // identical entries.
    return contents;
  }

  /**
   * Rows fall into suffix groups, named as they stand: _iprop, _col_label/_col_sname/_col_desc,
   * and _clear. Each _clear entry repeats its base message after a "CLEARED - " prefix; for
   * example, ResourceUsage_cpu_component_clear is ResourceUsage_cpu_component with that prefix.
   * The placeholder counts set the number of arguments a formatter must supply:
   * EMAGENT_DEFAULT_MESSAGE uses {0} and {1}, its _WITH_KEY variant uses {0}, {1} and {2}, and
   * ResourceUsage_cpu_component uses only {0}, followed by a percent sign. Values such as
   * OracleHome, desc.value and opmn_pm are kept as literal text. Row order and the blank line do
   * not affect lookup.
   */
  static final Object[][] contents =
  {
      {"EMAGENT_DEFAULT_MESSAGE", "{0} \u7684\u503c\u662f {1}"}
    , {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1} \u4e4b {0} \u7684\u503c\u662f {2}"}
    , {"ias_name", "\u61c9\u7528\u7a0b\u5f0f\u4f3a\u670d\u5668"}
    , {"OracleHome_iprop", "OracleHome"}
    , {"host_iprop", "\u4e3b\u6a5f"}
    , {"StatusURL_iprop", "\u91cf\u6e2c\u61c9\u7528\u7a0b\u5f0f\u56de\u61c9\u7684 URL"}
    , {"useProxy_iprop", "\u8981\u4f7f\u7528\u9810\u8a2d\u4ee3\u7406\u4e3b\u6a5f?"}
    , {"proxyHost_iprop", "\u4ee3\u7406\u4e3b\u6a5f\u8986\u5beb"}
    , {"proxyPort_iprop", "\u4ee3\u7406\u4e3b\u6a5f\u9023\u63a5\u57e0\u8986\u5beb"}
    , {"StandaloneConsoleURL_iprop", "\u9023\u7dda\u300c\u7368\u7acb\u4e3b\u63a7\u53f0\u300d\u7684 URL"}
    , {"dms_OPMNPort", "OPMN \u9023\u63a5\u57e0\u865f\u78bc"}
    , {"dms_authRealm_iprop", "\u57fa\u672c\u6388\u6b0a\u7684\u7bc4\u570d"}
    , {"dms_authUser_iprop", "\u57fa\u672c\u6388\u6b0a\u7684\u4f7f\u7528\u8005\u540d\u7a31"}
    , {"dms_authPasswd_iprop", "\u57fa\u672c\u6388\u6b0a\u7684\u5bc6\u78bc"}
    , {"ias_general", "\u4e00\u822c IAS \u6e2c\u91cf\u7d50\u679c"}
    , {"ias_cluster_name", "\u53e2\u96c6\u540d\u7a31"}
    , {"ias_response", "\u56de\u61c9"}
    , {"ias_resp_updown_stat", "\u555f\u52d5\u53ca\u95dc\u9589\u72c0\u614b"}
    , {"ias_app_response", "\u61c9\u7528\u7a0b\u5f0f\u56de\u61c9"}
    , {"ias_resp_url_stat", "\u61c9\u7528\u7a0b\u5f0f URL \u72c0\u614b"}
    , {"DownloadTime_col_label", "\u61c9\u7528\u7a0b\u5f0f URL \u56de\u61c9\u6642\u9593 (\u79d2)"}
    , {"DownloadTime_col_desc", "\u5b58\u53d6\u6307\u5b9a\u4e4b URL \u7684\u79d2\u6578"}
    , {"other_ResourceUsage", "\u5176\u4ed6\u8cc7\u6e90\u4f7f\u7528"}
    , {"other_resource_name", "\u540d\u7a31"}
    , {"opmn_process_metrics", "OPMN \u8655\u7406\u4f5c\u696d\u6e2c\u91cf\u7d50\u679c"}
    , {"name_col_label", "\u540d\u7a31"}
    , {"name_col_sname", "\u540d\u7a31"}
    , {"name_col_desc", "\u57f7\u884c\u8655\u7406\u540d\u7a31"}
    , {"opmn_managed_component_info", "OPMN \u7ba1\u7406\u7684\u5143\u4ef6\u8cc7\u8a0a"}
    , {"ias_component_name", "IAS \u5143\u4ef6\u540d\u7a31"}
    , {"opmn_process_type", "\u8655\u7406\u4f5c\u696d\u985e\u578b"}
    , {"opmn_module_type", "\u6a21\u7d44\u985e\u578b"}
    , {"opmn_managed_components", "OPMN \u7ba1\u7406\u7684\u5143\u4ef6"}
    , {"component_name", "\u5143\u4ef6\u540d\u7a31"}
    , {"opmn_process_info_metrics", "OPMN \u8655\u7406\u4f5c\u696d\u8cc7\u8a0a\u6e2c\u91cf\u7d50\u679c"}
    , {"comp_name_col_label", "\u5143\u4ef6\u540d\u7a31"}
    , {"cpu_component_col_label", "\u5143\u4ef6 CPU \u4f7f\u7528\u72c0\u614b (%)"}
    , {"cpu_idle_col_label", "\u9592\u7f6e CPU \u6642\u9593 (%)"}
    , {"memory_component_col_label", "\u5143\u4ef6\u8a18\u61b6\u9ad4\u4f7f\u7528\u72c0\u614b (MB)"}
    , {"memoryPercentage_component_col_label", "\u5143\u4ef6\u8a18\u61b6\u9ad4\u4f7f\u7528\u72c0\u614b (%)"}
    , {"memory_free_col_label", "\u53ef\u7528\u7684\u8a18\u61b6\u9ad4 (MB)"}
    , {"memoryPercentage_free_col_label", "\u53ef\u7528\u7684\u8a18\u61b6\u9ad4 (%)"}
    , {"memory_total_col_label", "\u7e3d\u5171\u7684\u8a18\u61b6\u9ad4 (MB)"}
    , {"startTime_component_col_label", "\u5143\u4ef6\u555f\u52d5\u6642\u9593 (\u81ea\u56de\u61c9\u5f8c\u7684\u6642\u9593, \u6beb\u79d2)"}
    , {"upTime_component_col_label", "\u5143\u4ef6\u6b63\u5e38\u904b\u4f5c\u6642\u9593 (\u6beb\u79d2)"}
    , {"status_col_label", "\u5143\u4ef6\u4f7f\u7528\u4e2d/\u505c\u7528\u4e2d\u72c0\u614b"}
    , {"opmn_process_info_by_process_type_table", "\u4f9d\u8655\u7406\u4f5c\u696d\u985e\u578b\u6e2c\u91cf\u7d50\u679c\u5206\u985e\u7684 OPMN \u8655\u7406\u4f5c\u696d\u8cc7\u8a0a"}
    , {"opmn_ias_component_col_label", "IAS \u5143\u4ef6\u540d\u7a31"}
    , {"opmn_process_type_col_label", "\u8655\u7406\u4f5c\u696d\u985e\u578b"}
    , {"ias_ResourceUsage", "\u8cc7\u6e90\u4f7f\u7528"}
    , {"ias_resource_cpu_component", "CPU \u4f7f\u7528\u72c0\u614b (%)"}
    , {"ias_resource_cpu_other", "\u5176\u4ed6 CPU \u4f7f\u7528\u72c0\u614b (%)"}
    , {"ias_resource_cpu_idle", "CPU \u9592\u7f6e\u6642\u9593 (%)"}
    , {"ias_resource_memory_component", "\u8a18\u61b6\u9ad4\u4f7f\u7528\u72c0\u614b (MB)"}
    , {"ias_resource_memoryPercentage_component", "\u8a18\u61b6\u9ad4\u4f7f\u7528\u72c0\u614b (%)"}
    , {"ias_resource_memory_other", "\u5176\u4ed6\u8a18\u61b6\u9ad4\u4f7f\u7528\u72c0\u614b (MB)"}
    , {"ias_resource_memoryPercentage_other", "\u5176\u4ed6\u8a18\u61b6\u9ad4\u4f7f\u7528\u72c0\u614b (%)"}
    , {"ias_resource_memory_free", "\u53ef\u7528\u7684\u8a18\u61b6\u9ad4 (MB)"}
    , {"ias_resource_memoryPercentage_free", "\u53ef\u7528\u7684\u8a18\u61b6\u9ad4 (%)"}
    , {"ias_resource_memory_total", "\u7e3d\u5171\u7684\u8a18\u61b6\u9ad4 (MB)"}
    , {"opmn_host_statistics_table", "\u4e3b\u6a5f\u5c64\u6b21\u6e2c\u91cf\u7d50\u679c"}
    , {"opmn_process_type_table", "opmn_process_type \u6e2c\u91cf\u7d50\u679c"}
    , {"fullname_col_label", "\u5b8c\u6574\u540d\u7a31"}
    , {"fullname_col_sname", "\u5b8c\u6574\u540d\u7a31"}
    , {"fullname_col_desc", "\u5b8c\u6574\u7684\u57f7\u884c\u8655\u7406\u540d\u7a31"}
    , {"opmn_connect_table", "opmn_connect \u6e2c\u91cf\u7d50\u679c"}
    , {"host_col_label", "\u4e3b\u6a5f"}
    , {"host_col_sname", "\u4e3b\u6a5f"}
    , {"host_col_desc", "\u4e3b\u6a5f\u540d\u7a31"}
    , {"process_col_label", "\u8655\u7406\u4f5c\u696d"}
    , {"process_col_sname", "\u8655\u7406\u4f5c\u696d"}
    , {"process_col_desc", "\u8655\u7406\u4f5c\u696d\u540d\u7a31"}
    , {"desc_value_col_label", "desc.value"}
    , {"desc_value_col_sname", "desc.value"}
    , {"desc_value_col_desc", "\u9023\u63a5\u57e0\u8aaa\u660e"}
    , {"host_value_col_label", "host.value"}
    , {"host_value_col_sname", "host.value"}
    , {"host_value_col_desc", "\u4e3b\u6a5f\u540d\u7a31"}
    , {"port_value_col_label", "port.value"}
    , {"port_value_col_sname", "port.value"}
    , {"port_value_col_desc", "\u9023\u63a5\u57e0\u865f\u78bc"}
    , {"opmn_col_label", "opmn"}
    , {"opmn_col_sname", "opmn"}
    , {"opmn_ias_component_col_sname", "IAS \u5143\u4ef6\u540d\u7a31"}
    , {"opmn_ias_instance_col_label", "opmn_ias_instance"}
    , {"opmn_ias_instance_col_sname", "opmn_ias_instance"}
    , {"opmn_ons_col_label", "opmn_ons"}
    , {"opmn_ons_col_sname", "opmn_ons"}
    , {"opmn_pm_col_label", "opmn_pm"}
    , {"opmn_pm_col_sname", "opmn_pm"}
    , {"opmn_process_col_label", "opmn_process"}
    , {"opmn_process_col_sname", "opmn_process"}
    , {"opmn_process_set_col_label", "opmn_process_set"}
    , {"opmn_process_set_col_sname", "opmn_process_set"}
    , {"opmn_process_type_col_sname", "opmn_process_type"}
    , {"opmn_connect_by_component_table", "\u4f9d\u5143\u4ef6\u5206\u985e\u7684 OPMN \u9023\u7dda\u8cc7\u8a0a"}
    , {"type_value_col_label", "type.value"}
    , {"component_name_col_label", "component_name"}
    , {"opmn_process_set_table", "opmn_process_set \u6e2c\u91cf\u7d50\u679c"}

    , {"Response_Status_down", "\u61c9\u7528\u7a0b\u5f0f\u4f3a\u670d\u5668\u57f7\u884c\u8655\u7406\u5df2\u7d93\u505c\u7528"}
    , {"Response_Status_down_clear", "CLEARED - \u61c9\u7528\u7a0b\u5f0f\u4f3a\u670d\u5668\u57f7\u884c\u8655\u7406\u5df2\u7d93\u505c\u7528"}
    , {"ApplicationResponse_Timing_sec", "\u61c9\u7528\u7a0b\u5f0f URL \u7684\u5e73\u5747\u56de\u61c9\u6642\u9593\u70ba {0} \u79d2"}
    , {"ApplicationResponse_Timing_sec_clear", "CLEARED - \u61c9\u7528\u7a0b\u5f0f URL \u7684\u5e73\u5747\u56de\u61c9\u6642\u9593\u70ba {0} \u79d2"}
    , {"opmn_process_info_cpu_component", "{0} \u7684 CPU \u4f7f\u7528\u7387\u662f {1}%"}
    , {"opmn_process_info_cpu_component_clear", "CLEARED - {0} \u7684 CPU \u4f7f\u7528\u7387\u662f {1}%"}
    , {"opmn_process_info_memoryPercentage_component", "{0} \u7684\u8a18\u61b6\u9ad4\u4f7f\u7528\u7387\u662f {1}%"}
    , {"opmn_process_info_memoryPercentage_component_clear", "CLEARED - {0} \u7684\u8a18\u61b6\u9ad4\u4f7f\u7528\u7387\u662f {1}%"}
    , {"ResourceUsage_cpu_component", "CPU \u4f7f\u7528\u7387\u662f {0}%"}
    , {"ResourceUsage_cpu_component_clear", "CLEARED - CPU \u4f7f\u7528\u7387\u662f {0}%"}
    , {"ResourceUsage_memoryPercentage_component", "\u8a18\u61b6\u9ad4\u4f7f\u7528\u7387\u662f {0}%"}
    , {"ResourceUsage_memoryPercentage_component_clear", "CLEARED - \u8a18\u61b6\u9ad4\u4f7f\u7528\u7387\u662f {0}%"}

  };
}
