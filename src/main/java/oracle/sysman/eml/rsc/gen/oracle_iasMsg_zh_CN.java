/*
 * Supplies the Simplified Chinese (zh_CN) text for an application server monitor: display names
 * for target properties, metric tables and columns, and alert messages. Each entry pairs a lookup
 * key with its translated string. ListResourceBundle calls getContents to build its key lookup, so
 * callers only ever see this table through ResourceBundle.getString-style lookups. Keys fall into
 * families by suffix: _iprop for instance properties; _col_label, _col_sname and _col_desc for
 * column captions; and alert texts that each have a _clear twin prefixed "CLEARED - ".
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The _zh_CN suffix on the class name is what ResourceBundle.getBundle matches against the Chinese
 * (China) locale. A key missing here is looked up in a parent bundle only if one is set, and
 * otherwise getString throws MissingResourceException.
 */
public class oracle_iasMsg_zh_CN extends ListResourceBundle
{
	/**
	 * Returns the shared static table itself rather than a copy, so the same array backs every
	 * instance of this bundle.
	 */
	public Object[][] getContents()
	{
		// ListResourceBundle reads this once to fill its lookup map, and a null key or value in
		// any row makes that load throw NullPointerException.
		return contents;
	}

	/**
	 * Each row is a {key, value} pair, and the key must be a String. Values with {0}, {1} or {2}
	 * are MessageFormat-style patterns, and callers must pass arguments in the order each pattern
	 * numbers them. For example, opmn_process_info_cpu_component with ("comp1", 85) reads "comp1 的
	 * CPU 占用率是 85%". The _clear message takes the same arguments as its alert. A few values, such
	 * as desc.value and opmn_pm, are identical to their key text and are shown untranslated.
	 * Because lookups go by key, the order of rows does not matter.
	 */
	static final Object[][] contents =
	{
		{ "EMAGENT_DEFAULT_MESSAGE", "{0} 的值是 {1}" },
		
		{ "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "对于 {1}, {0} 的值是 {2}" },
		
		{ "ias_name", "应用程序服务器" },
		
		{ "OracleHome_iprop", "OracleHome" },
		
		{ "host_iprop", "主机" },
		
		{ "StatusURL_iprop", "用于测量应用程序响应的 URL" },
		
		{ "useProxy_iprop", "使用默认代理?" },
		
		{ "proxyHost_iprop", "不使用代理主机" },
		
		{ "proxyPort_iprop", "不使用代理端口" },
		
		{ "StandaloneConsoleURL_iprop", "用于连接独立控制台的 URL" },
		
		{ "dms_OPMNPort", "OPMN 端口号" },
		
		{ "dms_authRealm_iprop", "基本授权的领域" },
		
		{ "dms_authUser_iprop", "基本授权的用户名" },
		
		{ "dms_authPasswd_iprop", "基本授权的口令" },
		
		{ "ias_general", "常规 IAS 度量" },
		
		{ "ias_cluster_name", "群集名称" },
		
		{ "ias_response", "响应" },
		
		{ "ias_resp_updown_stat", "启动/关闭状态" },
		
		{ "ias_app_response", "应用程序响应" },
		
		{ "ias_resp_url_stat", "应用程序 URL 的状态" },
		
		{ "DownloadTime_col_label", "应用程序 URL 的响应时间 (秒)" },
		
		{ "DownloadTime_col_desc", "访问指定 URL 需要的秒数" },
		
		{ "other_ResourceUsage", "其它资源使用情况" },
		
		{ "other_resource_name", "名称" },
		
		{ "opmn_process_metrics", "OPMN 进程度量" },
		
		{ "name_col_label", "名称" },
		
		{ "name_col_sname", "名称" },
		
		{ "name_col_desc", "例程名" },
		
		{ "opmn_managed_component_info", "OPMN 管理的组件信息" },
		
		{ "ias_component_name", "IAS 组件名" },
		
		{ "opmn_process_type", "进程类型" },
		
		{ "opmn_module_type", "模块类型" },
		
		{ "opmn_managed_components", "OPMN 管理的组件" },
		
		{ "component_name", "组件名" },
		
		{ "opmn_process_info_metrics", "OPMN 进程信息度量" },
		
		{ "comp_name_col_label", "组件名" },
		
		{ "cpu_component_col_label", "组件的 CPU 占用率 (%)" },
		
		{ "cpu_idle_col_label", "CPU 空闲时间 (%)" },
		
		{ "memory_component_col_label", "组件的内存使用量 (MB)" },
		
		{ "memoryPercentage_component_col_label", "组件的内存使用率 (百分比)" },
		
		{ "memory_free_col_label", "空闲内存 (MB)" },
		
		{ "memoryPercentage_free_col_label", "空闲内存 (%)" },
		
		{ "memory_total_col_label", "内存总量 (MB)" },
		
		{ "startTime_component_col_label", "组件的开始时间 (自纪元起毫秒数)" },
		
		{ "upTime_component_col_label", "组件的运行时间 (毫秒)" },
		
		{ "status_col_label", "组件的启动/关闭状态" },
		
		{ "opmn_process_info_by_process_type_table", "按进程类型度量排序的 OPMN 进程信息" },
		
		{ "opmn_ias_component_col_label", "IAS 组件名" },
		
		{ "opmn_process_type_col_label", "进程类型" },
		
		{ "ias_ResourceUsage", "资源利用率" },
		
		{ "ias_resource_cpu_component", "CPU 占用率 (%)" },
		
		{ "ias_resource_cpu_other", "其它 CPU 占用率 (%)" },
		
		{ "ias_resource_cpu_idle", "CPU 空闲时间 (%)" },
		
		{ "ias_resource_memory_component", "内存使用量 (MB)" },
		
		{ "ias_resource_memoryPercentage_component", "内存使用率 (%)" },
		
		{ "ias_resource_memory_other", "其它内存使用量 (MB)" },
		
		{ "ias_resource_memoryPercentage_other", "其它内存使用率 (%)" },
		
		{ "ias_resource_memory_free", "空闲内存 (MB)" },
		
		{ "ias_resource_memoryPercentage_free", "空闲内存 (%)" },
		
		{ "ias_resource_memory_total", "内存总量 (MB)" },
		
		{ "opmn_host_statistics_table", "主机级别度量" },
		
		{ "opmn_process_type_table", "opmn_process_type 度量" },
		
		{ "fullname_col_label", "完整名称" },
		
		{ "fullname_col_sname", "完整名称" },
		
		{ "fullname_col_desc", "完整的例程名" },
		
		{ "opmn_connect_table", "opmn_connect 度量" },
		
		{ "host_col_label", "主机" },
		
		{ "host_col_sname", "主机" },
		
		{ "host_col_desc", "主机名" },
		
		{ "process_col_label", "进程" },
		
		{ "process_col_sname", "进程" },
		
		{ "process_col_desc", "进程名" },
		
		{ "desc_value_col_label", "desc.value" },
		
		{ "desc_value_col_sname", "desc.value" },
		
		{ "desc_value_col_desc", "端口说明" },
		
		{ "host_value_col_label", "host.value" },
		
		{ "host_value_col_sname", "host.value" },
		
		{ "host_value_col_desc", "主机名" },
		
		{ "port_value_col_label", "port.value" },
		
		{ "port_value_col_sname", "port.value" },
		
		{ "port_value_col_desc", "端口号" },
		
		{ "opmn_col_label", "opmn" },
		
		{ "opmn_col_sname", "opmn" },
		
		{ "opmn_ias_component_col_sname", "IAS 组件名" },
		
		{ "opmn_ias_instance_col_label", "opmn_ias_instance" },
		
		{ "opmn_ias_instance_col_sname", "opmn_ias_instance" },
		
		{ "opmn_ons_col_label", "opmn_ons" },
		
		{ "opmn_ons_col_sname", "opmn_ons" },
		
		{ "opmn_pm_col_label", "opmn_pm" },
		
		{ "opmn_pm_col_sname", "opmn_pm" },
		
		{ "opmn_process_col_label", "opmn_process" },
		
		{ "opmn_process_col_sname", "opmn_process" },
		
		{ "opmn_process_set_col_label", "opmn_process_set" },
		
		{ "opmn_process_set_col_sname", "opmn_process_set" },
		
		{ "opmn_process_type_col_sname", "opmn_process_type" },
		
		{ "opmn_connect_by_component_table", "按组件排序的 OPMN 连接信息" },
		
		{ "type_value_col_label", "type.value" },
		
		{ "component_name_col_label", "component_name" },
		
		{ "opmn_process_set_table", "opmn_process_set 度量" },
		
		{ "Response_Status_down", "应用程序服务器例程已关闭" },
		
		{ "Response_Status_down_clear", "CLEARED - 应用程序服务器例程已关闭" },
		
		{ "ApplicationResponse_Timing_sec", "应用程序 URL 的平均响应时间是 {0} 秒" },
		
		{ "ApplicationResponse_Timing_sec_clear", "CLEARED - 应用程序 URL 的平均响应时间是 {0} 秒" },
		
		{ "opmn_process_info_cpu_component", "{0} 的 CPU 占用率是 {1}%" },
		
		{ "opmn_process_info_cpu_component_clear", "CLEARED - {0} 的 CPU 占用率是 {1}%" },
		
		{ "opmn_process_info_memoryPercentage_component", "{0} 的内存占用率是 {1}%" },
		
		{ "opmn_process_info_memoryPercentage_component_clear", "CLEARED - {0} 的内存占用率是 {1}%" },
		
		{ "ResourceUsage_cpu_component", "CPU 占用率为 {0}%" },
		
		{ "ResourceUsage_cpu_component_clear", "CLEARED - CPU 占用率为 {0}%" },
		
		{ "ResourceUsage_memoryPercentage_component", "内存占用率为 {0}%" },
		
		{ "ResourceUsage_memoryPercentage_component_clear", "CLEARED - 内存占用率为 {0}%" }
	};
}
