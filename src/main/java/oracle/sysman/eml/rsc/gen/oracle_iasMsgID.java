/*
 * Declares a fixed set of public String constants, each holding exactly the same text as its own
 * field name, so code can refer to a string through a checked identifier instead of a literal. The
 * class has no methods and no instance state, so nothing has to be called in any order. All the
 * fields are compile-time constants, so Java copies their values into any class that references
 * them at compile time. Changing a value here therefore takes effect in a referencing class only
 * after that class is recompiled.
 */
package oracle.sysman.eml.rsc.gen;

/**
 * There are no instances to create or configure; callers read the static fields directly through
 * the class name. The field name and its value are kept identical, so a field can be found from a
 * string seen at runtime by matching it character for character, including case.
 */
public class oracle_iasMsgID
{
  /**
   * These two constants differ only by the _WITH_KEY suffix. Their values are distinct strings, so
   * code that compares against one will not match the other.
   */
  public static final String EMAGENT_DEFAULT_MESSAGE = "EMAGENT_DEFAULT_MESSAGE";
  public static final String EMAGENT_DEFAULT_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";
  /**
   * Single keys like this stand alone, while many keys further down share a stem and differ only
   * by a suffix.
   */
  public static final String ias_name = "ias_name";
  /**
   * The constants ending in _iprop form one run that shares this suffix. A new key added to this
   * run would need to keep the same naming pattern for string matching against that suffix to
   * treat it the same way.
   */
  public static final String OracleHome_iprop = "OracleHome_iprop";
  public static final String host_iprop = "host_iprop";
  public static final String StatusURL_iprop = "StatusURL_iprop";
  public static final String useProxy_iprop = "useProxy_iprop";
  public static final String proxyHost_iprop = "proxyHost_iprop";
  public static final String proxyPort_iprop = "proxyPort_iprop";
  public static final String StandaloneConsoleURL_iprop = "StandaloneConsoleURL_iprop";
  /**
   * Unlike the neighbouring keys, this one has no _iprop suffix. Code that picks these keys out by
   * suffix would not select it, even though its value still matches its field name.
   */
  public static final String dms_OPMNPort = "dms_OPMNPort";
  public static final String dms_authRealm_iprop = "dms_authRealm_iprop";
  public static final String dms_authUser_iprop = "dms_authUser_iprop";
  public static final String dms_authPasswd_iprop = "dms_authPasswd_iprop";
  public static final String ias_general = "ias_general";
  public static final String ias_cluster_name = "ias_cluster_name";
  public static final String ias_response = "ias_response";
  public static final String ias_resp_updown_stat = "ias_resp_updown_stat";
  public static final String ias_app_response = "ias_app_response";
  public static final String ias_resp_url_stat = "ias_resp_url_stat";
  /**
   * This key and the next share the stem DownloadTime and differ only in the _col_label or
   * _col_desc ending. Changing one without the other breaks that pairing for any code that builds
   * one name from the other.
   */
  public static final String DownloadTime_col_label = "DownloadTime_col_label";
  public static final String DownloadTime_col_desc = "DownloadTime_col_desc";
  public static final String other_ResourceUsage = "other_ResourceUsage";
  public static final String other_resource_name = "other_resource_name";
  public static final String opmn_process_metrics = "opmn_process_metrics";
  /**
   * This begins a three-key set with the endings _col_label, _col_sname and _col_desc on one stem.
   * The same three-way pattern appears again for fullname, host, process, desc_value, host_value
   * and port_value.
   */
  public static final String name_col_label = "name_col_label";
  public static final String name_col_sname = "name_col_sname";
  public static final String name_col_desc = "name_col_desc";
  public static final String opmn_managed_component_info = "opmn_managed_component_info";
  public static final String ias_component_name = "ias_component_name";
  public static final String opmn_process_type = "opmn_process_type";
  public static final String opmn_module_type = "opmn_module_type";
  public static final String opmn_managed_components = "opmn_managed_components";
  public static final String component_name = "component_name";
  public static final String opmn_process_info_metrics = "opmn_process_info_metrics";
  /**
   * The keys from here to status_col_label have only the _col_label form, with no matching
   * _col_sname or _col_desc constant.
   */
  public static final String comp_name_col_label = "comp_name_col_label";
  public static final String cpu_component_col_label = "cpu_component_col_label";
  public static final String cpu_idle_col_label = "cpu_idle_col_label";
  public static final String memory_component_col_label = "memory_component_col_label";
  public static final String memoryPercentage_component_col_label = "memoryPercentage_component_col_label";
  public static final String memory_free_col_label = "memory_free_col_label";
  public static final String memoryPercentage_free_col_label = "memoryPercentage_free_col_label";
  public static final String memory_total_col_label = "memory_total_col_label";
  public static final String startTime_component_col_label = "startTime_component_col_label";
  public static final String upTime_component_col_label = "upTime_component_col_label";
  public static final String status_col_label = "status_col_label";
  /**
   * Several keys in this class end in _table and sit next to their column keys. The grouping
   * follows only the declaration order; the language attaches no meaning to it.
   */
  public static final String opmn_process_info_by_process_type_table = "opmn_process_info_by_process_type_table";
  public static final String opmn_ias_component_col_label = "opmn_ias_component_col_label";
  public static final String opmn_process_type_col_label = "opmn_process_type_col_label";
  public static final String ias_ResourceUsage = "ias_ResourceUsage";
  public static final String ias_resource_cpu_component = "ias_resource_cpu_component";
  public static final String ias_resource_cpu_other = "ias_resource_cpu_other";
  public static final String ias_resource_cpu_idle = "ias_resource_cpu_idle";
  public static final String ias_resource_memory_component = "ias_resource_memory_component";
  public static final String ias_resource_memoryPercentage_component = "ias_resource_memoryPercentage_component";
  public static final String ias_resource_memory_other = "ias_resource_memory_other";
  public static final String ias_resource_memoryPercentage_other = "ias_resource_memoryPercentage_other";
  public static final String ias_resource_memory_free = "ias_resource_memory_free";
  public static final String ias_resource_memoryPercentage_free = "ias_resource_memoryPercentage_free";
  public static final String ias_resource_memory_total = "ias_resource_memory_total";
  public static final String opmn_host_statistics_table = "opmn_host_statistics_table";
  public static final String opmn_process_type_table = "opmn_process_type_table";
  public static final String fullname_col_label = "fullname_col_label";
  public static final String fullname_col_sname = "fullname_col_sname";
  public static final String fullname_col_desc = "fullname_col_desc";
  public static final String opmn_connect_table = "opmn_connect_table";
  public static final String host_col_label = "host_col_label";
  public static final String host_col_sname = "host_col_sname";
  public static final String host_col_desc = "host_col_desc";
  public static final String process_col_label = "process_col_label";
  public static final String process_col_sname = "process_col_sname";
  public static final String process_col_desc = "process_col_desc";
  public static final String desc_value_col_label = "desc_value_col_label";
  public static final String desc_value_col_sname = "desc_value_col_sname";
  public static final String desc_value_col_desc = "desc_value_col_desc";
  public static final String host_value_col_label = "host_value_col_label";
  public static final String host_value_col_sname = "host_value_col_sname";
  public static final String host_value_col_desc = "host_value_col_desc";
  public static final String port_value_col_label = "port_value_col_label";
  public static final String port_value_col_sname = "port_value_col_sname";
  public static final String port_value_col_desc = "port_value_col_desc";
  /**
   * From here the opmn_ keys mostly come in pairs ending in _col_label and _col_sname.
   */
  public static final String opmn_col_label = "opmn_col_label";
  public static final String opmn_col_sname = "opmn_col_sname";
  /**
   * This is the _col_sname partner of opmn_ias_component_col_label, which is declared earlier with
   * the process-info columns rather than next to this one.
   */
  public static final String opmn_ias_component_col_sname = "opmn_ias_component_col_sname";
  public static final String opmn_ias_instance_col_label = "opmn_ias_instance_col_label";
  public static final String opmn_ias_instance_col_sname = "opmn_ias_instance_col_sname";
  public static final String opmn_ons_col_label = "opmn_ons_col_label";
  public static final String opmn_ons_col_sname = "opmn_ons_col_sname";
  public static final String opmn_pm_col_label = "opmn_pm_col_label";
  public static final String opmn_pm_col_sname = "opmn_pm_col_sname";
  public static final String opmn_process_col_label = "opmn_process_col_label";
  public static final String opmn_process_col_sname = "opmn_process_col_sname";
  public static final String opmn_process_set_col_label = "opmn_process_set_col_label";
  public static final String opmn_process_set_col_sname = "opmn_process_set_col_sname";
  /**
   * This is the short-name partner of opmn_process_type_col_label, which is also declared earlier
   * and not adjacent.
   */
  public static final String opmn_process_type_col_sname = "opmn_process_type_col_sname";
  public static final String opmn_connect_by_component_table = "opmn_connect_by_component_table";
  public static final String type_value_col_label = "type_value_col_label";
  public static final String component_name_col_label = "component_name_col_label";
  public static final String opmn_process_set_table = "opmn_process_set_table";
  /**
   * From here each key has a twin with a _clear suffix declared right after it. For example,
   * Response_Status_down pairs with Response_Status_down_clear. Removing or renaming one half
   * leaves its partner unmatched for any code that appends _clear to a key.
   */
  public static final String Response_Status_down = "Response_Status_down";
  public static final String Response_Status_down_clear = "Response_Status_down_clear";
  public static final String ApplicationResponse_Timing_sec = "ApplicationResponse_Timing_sec";
  public static final String ApplicationResponse_Timing_sec_clear = "ApplicationResponse_Timing_sec_clear";
  public static final String opmn_process_info_cpu_component = "opmn_process_info_cpu_component";
  public static final String opmn_process_info_cpu_component_clear = "opmn_process_info_cpu_component_clear";
  public static final String opmn_process_info_memoryPercentage_component = "opmn_process_info_memoryPercentage_component";
  public static final String opmn_process_info_memoryPercentage_component_clear = "opmn_process_info_memoryPercentage_component_clear";
  /**
   * These are the last two twin pairs. Their stems repeat the cpu_component and
   * memoryPercentage_component wording used in the opmn_process_info pairs above, but with a
   * different prefix, so the two sets are separate strings.
   */
  public static final String ResourceUsage_cpu_component = "ResourceUsage_cpu_component";
  public static final String ResourceUsage_cpu_component_clear = "ResourceUsage_cpu_component_clear";
  public static final String ResourceUsage_memoryPercentage_component = "ResourceUsage_memoryPercentage_component";
  public static final String ResourceUsage_memoryPercentage_component_clear = "ResourceUsage_memoryPercentage_component_clear";
}
