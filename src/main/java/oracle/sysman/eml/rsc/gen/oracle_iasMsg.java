/*
 * Holds the default English text for application-server monitoring: the server target name, its
 * configuration properties, metric group titles, column labels with their units, and alert
 * messages. The bundle has no locale suffix, so getBundle uses it as the last fallback when
 * resolving the base name oracle_iasMsg. A key missing from a localized bundle with that base name
 * is answered from here. Beyond the static table it keeps no state and has no logic of its own.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Must stay public with an accessible no-argument constructor, here the implicit one, because
 * getBundle loads the class by name and instantiates it reflectively. Renaming it changes the base
 * name callers must pass.
 */
public class oracle_iasMsg extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this on the first lookup and puts every row into a map, so a key
   * listed twice would take the later row's text. Later getString or getObject calls read that
   * map, not this array, and each row must be a String key followed by its value.
   */
  public Object[][] getContents()
  {
    // Returns the static array itself, not a copy, so every instance shares one table.
    return contents;
  }

  /**
   * Texts containing {n} are MessageFormat-style patterns filled by argument position. For
   * example, EMAGENT_DEFAULT_MESSAGE with arguments "load" and "3" reads "The value of load is 3".
   * Each alert key has a twin ending in _clear, whose text is the same pattern prefixed by
   * "CLEARED - ", so both take the same arguments. For example, opmn_process_info_cpu_component
   * with "dispatcher" and "85" gives "CPU Utilization of dispatcher is 85%". Column keys come in
   * _col_label, _col_sname and _col_desc families. Units live in the labels (MB, %, seconds, ms),
   * so values shown beside them must already be in those units.
   */
  static final Object[][] contents = 
  {
    // Default message
  {"EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}"},
  {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}"},

  // Target Name
  {"ias_name", "Application Server"},
  
  //Target Properties
  {"OracleHome_iprop", "OracleHome"},
  {"host_iprop", "host"},
  {"StatusURL_iprop", "URL to measure application response"},
  {"useProxy_iprop", "Use default proxy?"},
  {"proxyHost_iprop", "Proxy Host Override"},
  {"proxyPort_iprop", "Proxy Port Override"},
  {"StandaloneConsoleURL_iprop", "URL to contact Standalone Console"},
  {"dms_OPMNPort", "OPMN port number"},
  {"dms_authRealm_iprop", "Realm for Basic authorization"},
  {"dms_authUser_iprop", "Username for Basic authorization"},
  {"dms_authPasswd_iprop", "Password for Basic authorization"},

  // General Category
  {"ias_general", "General IAS Metrics"},
  {"ias_cluster_name", "Cluster Name"},

  // Response Category
  {"ias_response", "Response"},
  {"ias_resp_updown_stat", "UpDown Status"},

  // Application Category
  {"ias_app_response", "Application Response"},
  {"ias_resp_url_stat", "Application URL Status"},
  {"DownloadTime_col_label", "Application URL Response Time (seconds)"},
  {"DownloadTime_col_desc", "Seconds to access the specified URL"},

  // ResourceUsage Category
  {"other_ResourceUsage", "Other Resource Usage"},
  {"other_resource_name", "Name"},

  // opmn_process_metrics Category
  {"opmn_process_metrics", "OPMN Process Metrics"},
  {"name_col_label", "Name"},
  {"name_col_sname", "Name"},
  {"name_col_desc", "Instance Name"},

  // opmn_managed_component_info Category
  {"opmn_managed_component_info", "OPMN Managed Component Information"},
  {"ias_component_name", "IAS Component Name"},
  {"opmn_process_type", "Process Type"},
  {"opmn_module_type", "Module Type"},

  // opmn_managed_components Category
  {"opmn_managed_components", "OPMN Managed Components"},
  {"component_name", "Component Name"},

  // opmn_process_info_metrics Category
  {"opmn_process_info_metrics", "OPMN Process Information Metrics"},
  {"comp_name_col_label",     "Component Name"},
  {"cpu_component_col_label", "Component CPU Usage (%)"},
  {"cpu_idle_col_label",      "Idle CPU Time (%)"},
  {"memory_component_col_label",     "Component Memory Usage (MB)"},
  {"memoryPercentage_component_col_label",     "Component Memory Usage (%)"},
  {"memory_free_col_label",          "Free Memory (MB)"},
  {"memoryPercentage_free_col_label","Free Memory (%)"},
  {"memory_total_col_label",         "Total Memory (MB)"},
  {"startTime_component_col_label",  "Component Start Time (ms since epoch)"},
  {"upTime_component_col_label",  "Component Up Time (ms)"},
  {"status_col_label", "Component Up/down Status"},

  // opmn_process_info_metrics_by_process_type Category
  {"opmn_process_info_by_process_type_table", "OPMN Process Information By Process Type Metrics"},
  {"opmn_ias_component_col_label", "IAS Component Name"},
  {"opmn_process_type_col_label", "Process Type"},

  // ResourceUsage Category
  {"ias_ResourceUsage", "Resource Usage"},
  {"ias_resource_cpu_component", "CPU Usage (%)"},
  {"ias_resource_cpu_other", "Other CPU Usage (%)"},
  {"ias_resource_cpu_idle", "CPU Idle Time (%)"},
  {"ias_resource_memory_component", "Memory Usage (MB)"},
  {"ias_resource_memoryPercentage_component", "Memory Usage (%)"},
  {"ias_resource_memory_other", "Other Memory Usage (MB)"},
  {"ias_resource_memoryPercentage_other", "Other Memory Usage (%)"},
  {"ias_resource_memory_free", "Free Memory (MB)"},
  {"ias_resource_memoryPercentage_free", "Free Memory (%)"},
  {"ias_resource_memory_total", "Total Memory (MB)"},


  // Other titles
  {"opmn_host_statistics_table","Host Level Metrics"},
  {"opmn_process_type_table","opmn_process_type Metrics"},
  {"fullname_col_label", "Full Name"},
  {"fullname_col_sname", "Full Name"},
  {"fullname_col_desc", "Full Instance Name"},
  {"opmn_connect_table", "opmn_connect Metrics"},
  {"host_col_label", "Host"},
  {"host_col_sname", "Host"},
  {"host_col_desc", "Host Name"},
  {"process_col_label", "Process"},
  {"process_col_sname", "Process"},
  {"process_col_desc", "Process Name"},
  {"desc_value_col_label", "desc.value"},
  {"desc_value_col_sname", "desc.value"},
  {"desc_value_col_desc", "port description"},
  {"host_value_col_label", "host.value"},
  {"host_value_col_sname", "host.value"},
  {"host_value_col_desc", "host name"},
  {"port_value_col_label", "port.value"},
  {"port_value_col_sname", "port.value"},
  {"port_value_col_desc", "port number"},
  {"opmn_col_label", "opmn"},
  {"opmn_col_sname", "opmn"},
  {"opmn_ias_component_col_sname", "IAS Component Name"},
  {"opmn_ias_instance_col_label", "opmn_ias_instance"},
  {"opmn_ias_instance_col_sname", "opmn_ias_instance"},
  {"opmn_ons_col_label", "opmn_ons"},
  {"opmn_ons_col_sname", "opmn_ons"},
  {"opmn_pm_col_label", "opmn_pm"},
  {"opmn_pm_col_sname", "opmn_pm"},
  {"opmn_process_col_label", "opmn_process"},
  {"opmn_process_col_sname", "opmn_process"},
  {"opmn_process_set_col_label", "opmn_process_set"},
  {"opmn_process_set_col_sname", "opmn_process_set"},
  {"opmn_process_type_col_sname", "opmn_process_type"},
  {"opmn_connect_by_component_table", "OPMN connection information by component"},
  {"type_value_col_label", "type.value"},
  {"component_name_col_label", "component_name"},
  {"opmn_process_set_table", "opmn_process_set Metrics"},


  // Alerts
  {"Response_Status_down",                    "The application server instance is down"},
  {"Response_Status_down_clear",              "CLEARED - The application server instance is down"},
  {"ApplicationResponse_Timing_sec",          "The average response time for the application URL is {0} seconds"},
  {"ApplicationResponse_Timing_sec_clear",    "CLEARED - The average response time for the application URL is {0} seconds"},
  {"opmn_process_info_cpu_component",         "CPU Utilization of {0} is {1}%"},
  {"opmn_process_info_cpu_component_clear",   "CLEARED - CPU Utilization of {0} is {1}%"},
  {"opmn_process_info_memoryPercentage_component",    "Memory Utilization of {0} is {1}%"},
  {"opmn_process_info_memoryPercentage_component_clear",  "CLEARED - Memory Utilization of {0} is {1}%"},
  {"ResourceUsage_cpu_component",             "CPU Utilization is {0}%"},
  {"ResourceUsage_cpu_component_clear",       "CLEARED - CPU Utilization is {0}%"},
  {"ResourceUsage_memoryPercentage_component","Memory Utilization is {0}%"},
  {"ResourceUsage_memoryPercentage_component_clear",     "CLEARED - Memory Utilization is {0}%"},
};
}
