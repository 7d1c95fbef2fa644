/*
 * Holds the English display text for OC4J metric monitoring as key/value pairs that
 * java.util.ResourceBundle can look up. The strings include metric and table names, column labels,
 * short names and descriptions, property prompts, and alert messages. Keys follow a few patterns:
 * a "_col_label", "_col_sname" and "_col_desc" triple for each column, and a "_clear" twin for
 * each alert whose text is the same message with "CLEARED - " in front. Values with {0}, {1} and
 * so on are patterns whose arguments are filled in by position. The class only supplies data,
 * through the single getContents method.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle subclass in this package, it is the bundle ResourceBundle.getBundle
 * finds for the base name oracle.sysman.eml.rsc.gen.oc4jMsg. Standard lookup tries locale-suffixed
 * classes such as oc4jMsg_fr first and falls back to this one, so it serves as the default text
 * for any key a localized bundle lacks. A key that is in none of these bundles makes getString
 * throw MissingResourceException rather than return null.
 */
public class oc4jMsg extends ListResourceBundle
{

	/**
	 * Each row is a pair, {key, value}, and the base class reads index 0 as the key and index 1 as
	 * the value. A null key or value in any row makes ListResourceBundle throw
	 * NullPointerException when it loads the pairs, and a key repeated later in the array
	 * overwrites the earlier value in its lookup. Placeholders are numbered by argument order, not
	 * by order of appearance. For example, "The value of {0} for {1} is {2}" with arguments
	 * "heap", "jvm1", "12" yields "The value of heap for jvm1 is 12". If these strings go through
	 * java.text.MessageFormat, a single quote in a value starts quoted text, so "'" must be
	 * written as "''". Alert keys ending in "_clear" take the same arguments in the same order as
	 * their twin, so both must be edited together.
	 */
	static final Object[][] contents = {

		{"EMAGENT_DEFAULT_MESSAGE","The value of {0} is {1}"},
		{"EMAGENT_DEFAULT_MESSAGE_WITH_KEY","The value of {0} for {1} is {2}"},

		{"oracle_dms_name","OC4J"},
		{"dms_HTTPMachine_iprop","Machine name"},
		{"dms_useProxy_iprop","Use default proxy?"},
		{"dms_proxyHost_iprop","Proxy Host"},
		{"dms_proxyPort_iprop","Proxy Port"},
		{"dms_OracleHome_iprop","Oracle home path"},
		{"dms_OPMNPort_iprop","OPMN port number"},
		{"dms_authRealm_iprop","Realm for Basic authorization"},
		{"dms_authUser_iprop","Username for Basic authorization"},
		{"dms_authPasswd_iprop","Password for Basic authorization"},
		{"oc4j_version_iprop","Version of OC4J"},
		{"dms_optionalProps_iprop","Optional aggregate properties"},
		{"dms_optionalPropsSm_iprop","Optional aggregate self monitoring properties"},

		{"oc4j_response","Response"},
		{"oc4j_response_status","UpDown Status"},
                {"oc4j_pid","OC4J Pids"},
                {"oc4j_pid_Pid","PID"},
                {"oc4j_pid_process","Process"},

		{"oc4j_ResourceUsage","Resource Usage"},
		{"oc4j_resource_cpu_component","CPU Usage (%)"},
		{"oc4j_resource_cpu_other","Other CPU Usage (%)"},
		{"oc4j_resource_cpu_idle","CPU Idle Time (%)"},
		{"oc4j_resource_memory_component","Memory Usage (MB)"},
		{"oc4j_resource_memory_total","Total Memory (MB)"},
		{"oc4j_resource_memoryPercentage_component","Memory Usage (%)"},
		{"oc4j_resource_memory_free","Free Memory (MB)"},
		{"oc4j_resource_memory_other","Other Memory Usage (MB)"},
		{"oc4j_resource_memoryPercentage_other","Other Memory Usage (%)"},
		{"oc4j_resource_memoryPercentage_free","Free Memory (%)"},

		{"jvm_resource","JVM Resource Usage"},
		{"resource_pid","PID of the JVM"},
		{"resource_cpu","CPU Usage (%)"},
		{"resource_memory","Memory Usage (MB)"},

		{"oc4j_overview","OC4J Overview Metrics"},

		{"oc4j_instance_rollup_heap_value","OC4J Instance - Heap Usage (MB)"},
		{"oc4j_instance_rollup_startTime_value","OC4J Instance - Start Time (ms since Epoch)"},
                {"oc4j_instance_rollup_session_active","OC4J Instance - Active Sessions"},
                {"oc4j_instance_rollup_processRequest_active","OC4J Instance - Active Requests"},
                {"oc4j_instance_rollup_processRequest_time","OC4J Instance - Request Processing Time (seconds)"},
                {"oc4j_instance_rollup_processRequest_throughput","OC4J Instance - Requests Per Second"},

                {"oc4j_instance_rollup_ejbMethod_active","Active EJB Methods"},
                {"oc4j_instance_rollup_ejbMethod_time_OC4J_I","OC4J Instance - EJB Method Execution Time (seconds)"},
                {"oc4j_instance_rollup_ejbMethod_throughput","OC4J Instance - EJB Method Execution Rate (per second)"},

                {"oc4j_instance_rollup_jdbcConnections_active","OC4J Instance - Open JDBC Connections"},
                {"oc4j_instance_rollup_jdbcConnections_total","OC4J Instance - Total JDBC Connections"},

                {"oc4j_instance_rollup_transactions_active","OC4J Instance - Active Transactions"},
                {"oc4j_instance_rollup_transactions_committed","OC4J Instance - Committed Transactions"},
                {"oc4j_instance_rollup_transactions_aborted","OC4J Instance - Aborted Transactions"},

		{"oc4j_instance_rollup","OC4J Instance Metrics"},

                {"oc4j_instance_rollup_session_active_short","Active Sessions"},
                {"oc4j_instance_rollup_processRequest_active_short","Active Requests"},
                {"oc4j_instance_rollup_processRequest_time_short","Request Time (sec)"},
                {"oc4j_instance_rollup_processRequest_throughput_short","Requests Per Second"},

                {"oc4j_instance_rollup_ejbMethod_active_OC4JI","OC4J Instance - Active EJB Methods"},
                {"oc4j_instance_rollup_ejbMethod_time_short","EJB Method Time(sec)"},
                {"oc4j_instance_rollup_ejbMethod_throughput_short","EJBs Per Second"},

                {"oc4j_instance_rollup_jdbcConnections_active_short","JDBC Connections"},

		{"oc4j_ear_rollup","OC4J Application Metrics"},
                {"oc4j_ear_rollup_name","Application Name"},

		{"oc4j_ear_rollup_session_active","Application - Active Sessions"},
                {"oc4j_ear_rollup_processRequest_active","Application - Active Requests"},
                {"oc4j_ear_rollup_processRequest_time","Application - Request Processing Time (seconds)"},
                {"oc4j_ear_rollup_processRequest_throughput","Application - Requests Per Second"},

                {"oc4j_ear_rollup_ejbMethod_active","Application - Active EJB Methods"},
                {"oc4j_instance_rollup_ejbMethod_time_App","Application - EJB Method Execution Time (seconds)"},
                {"oc4j_ear_rollup_ejbMethod_time","Application - EJB Method Execution Rate (per second)"},

		{"oc4j_web_module_rollup","OC4J Web Module Metrics"},
                {"oc4j_web_module_rollup_name","Web Module Name"},
		{"oc4j_web_module_application_name","Application Name"},

                {"oc4j_web_module_rollup_session_active","Web Module - Active Sessions"},
                {"oc4j_web_module_rollup_processRequest_active","Web Module - Active Requests"},
                {"oc4j_web_module_rollup_processRequest_time","Web Module - Request Processing Time (seconds)"},
                {"oc4j_web_module_rollup_processRequest_throughput","Web Module - Requests Per Second"},

                {"oc4j_web_module_rollup_classLoad_time","Web Module - Class Load Time (seconds)"},
                {"oc4j_web_module_rollup_client_time","Web Module - Client Time (seconds)"},

		{"oc4j_servlet_rollup","OC4J Servlet Metrics"},
                {"oc4j_servlet_rollup_name","Servlet Name"},
		{"oc4j_servlet_rollup_web_module","Web Module Name"},
                {"oc4j_servlet_rollup_application_name","Application Name"},

                {"oc4j_servlet_rollup_service_active","Servlet - Active Requests"},
                {"oc4j_servlet_rollup_service_throughput","Servlet - Requests Per Second"},
                {"oc4j_servlet_rollup_service_time","Servlet - Client Processing Time (seconds)"},

		{"oc4j_servlet_for_instances_rollup","Servlet Metrics for OC4J Instances"},

		{"oc4j_servlet_for_instances_rollup_name","Servlet Name"},
		{"oc4j_servlet_for_instances_rollup_web_module","Web Module Name"},
		{"oc4j_servlet_for_instances_rollup_name_oc4j_ear","Application Name"},
		{"oc4j_servlet_for_instances_rollup_instanceName","OC4J Instance Name"},

		{"oc4j_servlet_for_instances_rollup_service_completed","Servlet - Invocations"},
		{"oc4j_servlet_for_instances_rollup_service_totalTime","Servlet - Total Processing Time (seconds)"},

		{"oc4j_jsp_rollup","OC4J JSP Metrics"},
		{"oc4j_jsp_rollup_jsp_name","JSP Name"},
		{"oc4j_jsp_rollup_web_module","Web Module Name"},
		{"oc4j_jsp_rollup_name_oc4j_ear","Application Name"},
		{"oc4j_jsp_rollup_name_isMultiThreaded","Is multi-threaded?"},

		{"oc4j_jsp_rollup_activeInstances_value","JSP - Active Instances (STM only)"},
		{"oc4j_jsp_rollup_availableInstances_value","JSP - Available Instances (STM only)"},

                {"oc4j_jsp_rollup_service_active","JSP - Active Requests"},
                {"oc4j_jsp_rollup_service_throughput","JSP - Requests Per Second"},
                {"oc4j_jsp_rollup_service_time","JSP - Client Processing Time (seconds)"},


		{"oc4j_jsps_for_instances_rollup","JSPs Metrics for OC4J Instances"},
		{"oc4j_jsps_for_instances_rollup_jsp_name","JSP Name"},
		{"oc4j_jsps_for_instances_rollup_web_module","Web Module Name"},
		{"oc4j_jsps_for_instances_rollup_app_name","Application Name"},
		{"oc4j_jsps_for_instances_rollup_OC4J_instanceName","OC4J Instance Name"},

		{"oc4j_ejb_module_rollup","OC4J EJB Module Metrics"},
		{"oc4j_ejb_module_rollup_name","EJB Module Name"},
		{"oc4j_ejb_module_rollup_app_name","Application Name"},

		{"oc4j_ejb_module_rollup_ejbMethod_active","EJB Module - Active Methods"},
		{"oc4j_instance_rollup_ejbMethod_time_EJB_M","EJB Module - Method Execution Time (seconds)"},
		{"oc4j_ejb_module_rollup_ejbMethod_thoughput","EJB Module - Method Execution Rate (per second)"},

		{"oc4j_ejb_rollup","OC4J EJB Metrics"},
		{"oc4j_ejb_rollup_ejb_name","EJB Name"},
		{"oc4j_ejb_rollup_ejb_module","EJB Module Name"},

                {"oc4j_ejb_rollup_app_name","Application Name"},
		{"oc4j_ejb_rollup_type","Type of EJB"},

                {"oc4j_ejb_rollup_ejbMethod_active","EJB - Active Methods"},
                {"oc4j_instance_rollup_ejbMethod_time_EJB","EJB - Method Execution Time (seconds)"},
		{"oc4j_ejb_rollup_ejbMethod_thoughput","EJB - Method Execution Rate (per second)"},

		{"oc4j_ejb_method_rollup","OC4J EJB Method Metrics"},
		{"oc4j_ejb_method_rollup_method_name","Method Name"},

		{"oc4j_ejb_method_rollup_ejb","EJB Name"},
		{"oc4j_ejb_method_rollup_ejb_module","EJB Module Name"},
                {"oc4j_ejb_method_rollup_app_name","Application Name"},

		{"oc4j_ejb_method_rollup_service_active","EJB Method - Active Methods"},
		{"oc4j_ejb_method_rollup_service_throughput","EJB Method - Method Execution Rate (per second)"},
		{"oc4j_ejb_method_rollup_service_time","EJB Method - Client Processing Time (seconds)"},
		{"oc4j_ejb_method_rollup_overhead_time","EJB Method - Overhead Time (seconds)"},

		{"oc4j_jvm_rollup","OC4J JVM Metrics"},
		{"oc4j_jvm_rollup_pid_value","PID"},
		{"oc4j_jvm_rollup_islandID_value","Island Name"},

		{"oc4j_jvm_rollup_startTime_value","JVM - Start Time (ms since Epoch)"},
		{"oc4j_jvm_rollup_cpu_value","JVM - CPU Usage (%)"},
		{"oc4j_jvm_rollup_memory_value","JVM - Memory Usage (MB)"},

		{"oc4j_jvm_rollup_heap_value","JVM - Heap Usage (MB)"},
		{"oc4j_jvm_rollup_processRequest_active","JVM - Active Requests"},
		{"oc4j_jvm_rollup_ejbMethod_active","JVM - Active EJB Methods"},

		{"oc4j_datasource_rollup","OC4J Datasource Metrics"},

		{"oc4j_datasource_rollup_name","JNDI Location"},

                {"oc4j_datasource_rollup_connections_active","Datasource - Active JDBC Connections"},
                {"oc4j_datasource_rollup_connectionCacheHit_rate","Datasource - Connection Cache Hit Rate (%)"},
                {"oc4j_datasource_rollup_connectionCache_available","Datasource - Available Cached Connections"},
		{"oc4j_datasource_rollup_statementCacheHit_rate","Datasource - Statement Cache Hit Rate (%)"},

		{"oc4j_servlet_for_rollup_table","OC4J Raw Servlet Metrics"},
		{"fullname_col_label","Full Name"},
		{"fullname_col_sname","Full Name"},
		{"fullname_col_desc","Full Instance Name"},
		{"oc4j_servlet_delta_rollup","OC4J Servlet Delta Metrics"},
		{"oc4j_servlet_delta_rollup_name","Servlet Name"},
		{"oc4j_servlet_delta_rollup_eweb_module","Web Module Name"},
		{"oc4j_servlet_delta_rollup_ear","Application Name"},
                {"oc4j_servlet_delta_rollup_service_deltaCompleted","Delta Servlet Executions"},
                {"oc4j_servlet_delta_rollup_service_deltaTime","Delta Servlet Execution Time (seconds)"},
		{"oc4j_jsp_not_threadsafe_for_rollup_table","OC4J Raw Single-Threaded JSP Metrics"},
		{"oc4j_jsp_threadsafe_for_rollup_table","OC4J Raw Multi-Threaded JSP Metrics"},

		{"oc4j_jsp_delta_rollup","OC4J JSP Delta Metrics"},
		{"oc4j_jsp_delta_rollup_name","JSP Name"},
		{"oc4j_jsp_delta_rollup_eweb_module","Web Module Name"},
		{"oc4j_jsp_delta_rollup_ear","Application Name"},
                {"oc4j_jsp_delta_rollup_service_deltaCompleted","Delta JSPs Executions"},
                {"oc4j_jsp_delta_rollup_service_deltaTime","Delta JSP Execution Time (seconds)"},
		{"oc4j_context_for_rollup_table","OC4J Raw Web Module Metrics"},
		{"oc4j_ejb_method_for_rollup","OC4J Raw EJB Method Metrics"},
		{"oc4j_ears_for_instances_rollup","Application Metrics for OC4J Instances"},

		{"oc4j_ears_for_instances_rollup_name","Application Name"},
		{"oc4j_ears_for_instances_rollup_instanceName","OC4J Instance Name"},

		{"oc4j_ears_for_instances_rollup_processRequest_completed","Application - Requests Completed since Startup"},
                {"oc4j_ears_for_inst_r_processRequest_deltaCompleted","Application - Delta Requests Completed"},
		{"oc4j_ears_for_instances_rollup_processRequest_time","Application - Total Request Processing Time (seconds)"},
                {"oc4j_ears_for_instances_rollup_processRequest_deltaTime","Application - Delta Request Processing Time (seconds)"},

		{"oc4j_ears_for_instances_rollup_ejbMethod_completed","Application - Total EJB Method Invocations"},
                {"oc4j_ears_for_instances_rollup_ejbMethod_deltaCompleted","Application - Delta EJB Method Invocations"},
		{"oc4j_ears_for_instances_rollup_ejbMethod_time","Application - Total EJB Method Execution Time (seconds)"},
                {"oc4j_ears_for_instances_rollup_ejbMethod_deltaTime","Application - Delta EJB Method Execution Time (seconds)"},
		{"processAll_time_col_label","Application - Total Servlet, JSP and EJB Time (seconds)"},
		{"processAll_deltaTime_col_label","Application - Delta Servlet, JSP and EJB Time (seconds)"},

		{"oc4j_all_instances_rollup","OC4J All Instances Metrics"},

		{"oc4j_all_instances_rollup_processRequest_time","OC4J Instances - Request Processing Time (seconds)"},
		{"oc4j_all_instances_rollup_processRequest_throughput","OC4J Instances - Requests Per Second"},
		{"oc4j_all_instances_rollup_session_active","OC4J Instances - Active Sessions"},

		{"oc4j_jsp__threadsafe_false__table","OC4J Raw Single-Threaded JSP Metrics"},
		{"oc4j_ejb_session_bean_table","oc4j_ejb_session_bean Metrics"},
		{"name_col_label","Name"},
		{"name_col_sname","Name"},
		{"name_col_desc","Instance Name"},
		{"Host_col_label","Host"},
		{"Host_col_sname","Host"},
		{"Host_col_desc","Ancestor Name"},
		{"Process_col_label","Process"},
		{"Process_col_sname","Process"},
		{"Process_col_desc","Ancestor Name"},
		{"oc4j_ear_col_label","oc4j_ear"},
		{"oc4j_ear_col_sname","oc4j_ear"},
		{"oc4j_ear_col_desc","Ancestor Name"},
		{"oc4j_ejb_col_label","oc4j_ejb"},
		{"oc4j_ejb_col_sname","oc4j_ejb"},
		{"oc4j_ejb_col_desc","Ancestor Name"},
		{"oc4j_ejb_pkg_col_label","oc4j_ejb_pkg"},
		{"oc4j_ejb_pkg_col_sname","oc4j_ejb_pkg"},
		{"oc4j_ejb_pkg_col_desc","Ancestor Name"},
		{"session_type_value_col_label","session-type.value"},
		{"session_type_value_col_sname","session-type.value"},
		{"session_type_value_col_desc","session type"},
		{"transaction_type_value_col_label","transaction-type.value"},
		{"transaction_type_value_col_sname","transaction-type.value"},
		{"transaction_type_value_col_desc","transaction"},
		{"oc4j_servlet_table","OC4J Raw Servlet Metrics"},
		{"oc4j_ejb_pkg_table","oc4j_ejb_pkg Metrics"},
		{"oc4j_ejb_method_postCreate_table","OC4J Raw EJB Method postCreate Metrics"},
		{"oc4j_ear_table","oc4j_ear Metrics"},
		{"application_log_value_col_label","application_log.value"},
		{"application_log_value_col_sname","application_log.value"},
		{"oc4j_context_table","OC4J Raw Web Module Metrics"},
		{"oc4j_ejb_method_table","OC4J Raw EJB Method Metrics"},
		{"JVM_table","Raw JVM Metrics"},
		{"oc4j_jspExec_table","oc4j_jspExec Metrics"},
		{"oc4j_context_col_label","oc4j_context"},
		{"oc4j_context_col_sname","oc4j_context"},
		{"oc4j_context_col_desc","Ancestor Name"},
		{"oc4j_web_module_col_label","oc4j_web_module"},
		{"oc4j_web_module_col_sname","oc4j_web_module"},
		{"oc4j_web_module_col_desc","Ancestor Name"},
		{"processRequest_active_col_label","processRequest.active"},
		{"processRequest_active_col_sname","processRequest.active"},
		{"processRequest_active_col_desc","processRequest.active"},
		{"processRequest_avg_col_label","processRequest.avg, msecs"},
		{"processRequest_avg_col_sname","processRequest.avg"},
		{"processRequest_avg_col_desc","processRequest.avg"},
		{"msecs","msecs"},
		{"processRequest_completed_col_label","processRequest.completed, ops"},
		{"processRequest_completed_col_sname","processRequest.completed"},
		{"processRequest_completed_col_desc","processRequest.completed"},
		{"ops","ops"},
		{"processRequest_maxTime_col_label","processRequest.maxTime, msecs"},
		{"processRequest_maxTime_col_sname","processRequest.maxTime"},
		{"processRequest_maxTime_col_desc","processRequest.maxTime"},
		{"processRequest_minTime_col_label","processRequest.minTime, msecs"},
		{"processRequest_minTime_col_sname","processRequest.minTime"},
		{"processRequest_minTime_col_desc","processRequest.minTime"},
		{"processRequest_time_col_label","processRequest.time, msecs"},
		{"processRequest_time_col_sname","processRequest.time"},
		{"processRequest_time_col_desc","processRequest.time"},
		{"oc4j_ejb_entity_bean_table","oc4j_ejb_entity_bean Metrics"},
                {"exclusive_write_access_value_col_label","exclusive-write-access.value"},
		{"exclusive_write_access_value_col_sname","exclusive-write-access.value"},
		{"exclusive_write_access_value_col_desc","exclusive writeaccess"},
		{"isolation_value_col_label","isolation.value"},
		{"isolation_value_col_sname","isolation.value"},
		{"isolation_value_col_desc","isolation"},
		{"persistence_type_value_col_label","persistence-type.value"},
		{"persistence_type_value_col_sname","persistence-type.value"},
		{"persistence_type_value_col_desc","persistence type"},
		{"oc4j_jsp_threadsafe_true__table","OC4J Raw Multi-Threaded JSP Metrics"},
		{"oc4j_web_module_table","oc4j_web_module Metrics"},
		{"parseRequest_active_col_label","parseRequest.active"},
		{"parseRequest_active_col_sname","parseRequest.active"},
		{"parseRequest_active_col_desc","pareseRequest.active"},
		{"parseRequest_avg_col_label","parseRequest.avg, msecs"},
		{"parseRequest_avg_col_sname","parseRequest.avg"},
		{"parseRequest_avg_col_desc","parseRequest.avg"},
		{"parseRequest_completed_col_label","parseRequest.completed, ops"},
		{"parseRequest_completed_col_sname","parseRequest.completed"},
		{"parseRequest_completed_col_desc","parseRequest.completed"},
		{"parseRequest_maxTime_col_label","parseRequest.maxTime, msecs"},
		{"parseRequest_maxTime_col_sname","parseRequest.maxTime"},
		{"parseRequest_maxTime_col_desc","parseRequest.maxTime"},
		{"parseRequest_minTime_col_label","parseRequest.minTime, msecs"},
		{"parseRequest_minTime_col_sname","parseRequest.minTime"},
		{"parseRequest_minTime_col_desc","parseRequest.minTime"},
		{"parseRequest_time_col_label","parseRequest.time, msecs"},
		{"parseRequest_time_col_sname","parseRequest.time"},
		{"parseRequest_time_col_desc","parseRequest.time"},
		{"resolveContext_active_col_label","resolveContext.active"},
		{"resolveContext_active_col_sname","resolveContext.active"},
		{"resolveContext_active_col_desc","resolveContext.active"},
		{"resolveContext_avg_col_label","resolveContext.avg, msecs"},
		{"resolveContext_avg_col_sname","resolveContext.avg"},
		{"resolveContext_avg_col_desc","resolveContext.avg"},
		{"resolveContext_completed_col_label","resolveContext.completed, ops"},
		{"resolveContext_completed_col_sname","resolveContext.completed"},
		{"resolveContext_completed_col_desc","resolveContext.completed"},
		{"resolveContext_maxTime_col_label","resolveContext.maxTime, msecs"},
		{"resolveContext_maxTime_col_sname","resolveContext.maxTime"},
		{"resolveContext_maxTime_col_desc","resolveContext.maxTime"},
		{"resolveContext_minTime_col_label","resolveContext.minTime, msecs"},
		{"resolveContext_minTime_col_sname","resolveContext.minTime"},
		{"resolveContext_minTime_col_desc","resolveContext.minTime"},
		{"resolveContext_time_col_label","resolveContext.time, msecs"},
		{"resolveContext_time_col_sname","resolveContext.time"},
		{"resolveContext_time_col_desc","resolveContext.time"},
		{"processRequest_deltaCompleted_col_label","processRequest.deltaCompleted, requests"},
		{"processRequest_deltaCompleted_col_sname","processRequest.deltaCompleted"},
		{"processRequest_deltaCompleted_col_desc","The number of requests processed during the last interval"},
		{"processRequest_deltaTime_col_label","processRequest.deltaTime, seconds"},
		{"processRequest_deltaTime_col_sname","processRequest.deltaTime"},
		{"processRequest_deltaTime_col_desc","The amount of time spent processing requests during the last interval"},
		{"interval_col_label","interval, seconds"},
		{"interval_col_sname","interval, seconds"},
		{"interval_col_desc","The time in seconds of the last interval"},

		{"oc4j_ejb_table","oc4j_ejb Metrics"},
		{"oc4j_opmn_table","Raw OPMN Metrics"},
		{"opmn_process_table","OPMN Process Metric"},

		{"oc4j_port","OC4J Port Metrics"},
		{"oc4j_port_port_type","Port Type"},
		{"oc4j_port_port_value","Port Value"},
		{"oc4j_port_pid_value","PID"},
		{"oc4j_port_islandID_value","Island Name"},

		{"JDBC_Connection_table","Raw JDBC Connection Metrics"},
		{"JDBC_Driver_table","Raw JDBC Driver Metrics"},
		{"JDBC_ConnectionSource_table","Raw JDBC ConnectionSource Metrics"},
		{"JDBC_DataSource_table","Raw JDBC DataSource Metrics"},
		{"JDBC_Statement_table","Raw JDBC Statement Metrics"},
                {"oc4j_txnMgr_table","OC4J Raw Transaction Manager Metrics"},

                {"oc4_aggregate","Web Application Historical"},
                {"oc4j_aggregate_sm","Monitor Web Application Collection"},

                {"oc4j_resource_agg_time","Time of Run"},
                {"oc4j_resource_agg_status","Run Status"},
                {"oc4j_resource_agg_run_duration","Run Duration"},
                {"oc4j_resource_agg_processing_duration","Duration of URL Processing"},
                {"oc4j_resource_agg_no_input_url","Number of Input URLs"},
                {"oc4j_resource_agg_no_output_url","Number of Output URLs"},
                {"oc4j_resource_agg_avg_output","Average URL Output Speed"},
                {"oc4j_resource_agg_cpu_pct","CPU Utilization (%)"},
		{"Response_Status_down","The OC4J instance is down"},
		{"Response_Status_down_clear","CLEARED - The OC4J instance is down"},

		{"general_metrics_ir_oc4j_instance_rollup","Heap Usage is {0}MB"},
		{"general_metrics_ir_oc4j_instance_rollup_clear","CLEARED - Heap Usage is {0}MB"},

		{"general_metrics_ir_session_active","The number of active sessions is {0}"},
		{"general_metrics_ir_session_active_clear","CLEARED - The number of active sessions is {0}"},

		{"general_metrics_ir_processRequest_active","The number of active servlets and JSPs is {0}"},
		{"general_metrics_ir_processRequest_active_clear","CLEARED - The number of active servlets and JSPs is {0}"},
		{"general_metrics_ir_processRequest_time","The average processing time for a servlet or JSP is {0} seconds"},
		{"general_metrics_ir_processRequest_time_clear","CLEARED - The average processing time for a servlet or JSP is {0} seconds"},

		{"general_metrics_ir_ejbMethod_active","The number of active EJB methods is {0}"},
		{"general_metrics_ir_ejbMethod_active_clear","CLEARED - The number of active EJB methods is {0}"},
		{"general_metrics_ir_ejbMethod_time","The average execution time for an EJB method is {0} seconds"},
		{"general_metrics_ir_ejbMethod_time_clear","CLEARED - The average execution time for an EJB method is {0} seconds"},

		{"general_metrics_ir_jdbcConnections_active","The number of active JDBC connections is {0}"},
		{"general_metrics_ir_jdbcConnections_active_clear","CLEARED - The number of active JDBC connections is {0}"},

		{"general_metrics_ir_transactions_active","The number of active transactions is {0}"},
		{"general_metrics_ir_transactions_active_clear","CLEARED - The number of active transactions is {0}"},

		{"general_metrics_ear_session_active","The number of active sessions for application {0} is {1}"},
		{"general_metrics_ear_session_active_clear","CLEARED - The number of active sessions for application {0} is {1}"},

		{"general_metrics_ear_processRequest_active","The number of active servlets and JSPs for application {0} is {1}"},
		{"general_metrics_ear_processRequest_active_clear","CLEARED - The number of active servlets and JSPs for application {0} is {1}"},
		{"general_metrics_ear_processRequest_time","The average processing time for a servlet or JSP for application {0} is {1} seconds"},
		{"general_metrics_ear_processRequest_time_clear","CLEARED - The average processing time for a servlet or JSP for application {0} is {1} seconds"},

		{"general_metrics_ear_ejbMethod_active","The number of active EJB methods for application {0} is {1}"},
		{"general_metrics_ear_ejbMethod_active_clear","CLEARED - The number of active EJB methods for application {0} is {1}"},
		{"general_metrics_ear_ejbMethod_time","The average execution time for an EJB method for application {0} is {1} seconds"},
		{"general_metrics_ear_ejbMethod_time_clear","CLEARED - The average execution time for an EJB method for application {0} is {1} seconds"},

		{"general_metrics_wmr_session_active","The number of active sessions for web module {0}, application {1} is {2}"},
		{"general_metrics_wmr_session_active_clear","CLEARED - The number of active sessions for web module {0}, application {1} is {2}"},

		{"general_metrics_wmr_processRequest_active","The number of active servlets and JSPs for web module {0}, application {1} is {2}"},
		{"general_metrics_wmr_processRequest_active_clear","CLEARED - The number of active servlets and JSPs for web module {0}, application {1} is {2}"},
		{"general_metrics_wmr_processRequest_time","The average processing time for a servlet or JSP for web module {0}, application {1} is {2} seconds"},
		{"general_metrics_wmr_processRequest_time_clear","CLEARED - The average processing time for a servlet or JSP for web module {0}, application {1} is {2} seconds"},

		{"general_metrics_emr_ejbMethod_active","The number of active EJB methods for EJB module {0}, application {1} is {2}"},
		{"general_metrics_emr_ejbMethod_active_clear","CLEARED - The number of active EJB methods for EJB module {0}, application {1} is {2}"},
		{"general_metrics_emr_ejbMethod_time","The average execution time for an EJB method for EJB module {0}, application {1} is {2} seconds"},
		{"general_metrics_emr_ejbMethod_time_clear","CLEARED - The average execution time for an EJB method for EJB module {0}, application {1} is {2} seconds"},

		{"general_metrics_ejb_ejbMethod_active","The number of active EJB methods for EJB {0}, EJB module {1}, application {2} is {3}"},
		{"general_metrics_ejb_ejbMethod_active_clear","CLEARED - The number of active EJB methods for EJB {0}, EJB module {1}, application {2} is {3}"},
		{"general_metrics_ejb_ejbMethod_time","The average execution time for an EJB method for EJB {0}, EJB module {1}, application {2} is {3} seconds"},
		{"general_metrics_ejb_ejbMethod_time_clear","CLEARED - The average execution time for an EJB method for EJB {0}, EJB module {1}, application {2} is {3} seconds"},

		{"general_metrics_sr_service_active","The number of active {0} servlets for web module {1}, application {2} is {3}"},
		{"general_metrics_sr_service_active_clear","CLEARED - The number of active {0} servlets for web module {1}, application {2} is {3}"},
		{"general_metrics_sr_service_time","The average processing time for servlet {0}, web module {1}, application {2} is {3} seconds"},
		{"general_metrics_sr_service_time_clear","CLEARED - The average processing time for servlet {0}, web module {1}, application {2} is {3} seconds"},

		{"general_metrics_jr_service_active","The number of active {0} JSPs for web module {1}, application {2} is {3}"},
		{"general_metrics_jr_service_active_clear","CLEARED - The number of active {0} JSPs for web module {1}, application {2} is {3}"},
		{"general_metrics_jr_service_time","The average processing time for JSP {0}, web module {1}, application {2} is {3} seconds"},
		{"general_metrics_jr_service_time_clear","CLEARED - The average processing time for JSP {0}, web module {1}, application {2} is {3} seconds"},
		{"ResourceUsage_cpu_component","CPU Utilization is {0}%"},
		{"ResourceUsage_cpu_component_clear","CLEARED - CPU Utilization is {0}%"},
		{"ResourceUsage_memoryPercentage_component","Memory Utilization is {0}%"},
		{"ResourceUsage_memoryPercentage_component_clear","CLEARED - Memory Utilization is {0}%"}

	};

	/**
	 * ListResourceBundle calls this the first time a key is requested and copies the pairs into
	 * its own lookup table, so its result decides every value the bundle returns. It has no
	 * parameters and does no work apart from handing back the array.
	 */
	public Object[][] getContents() {
		// Returns the shared static array itself rather than a copy, so every instance of this
		// bundle hands the same rows to its base class.
		return contents;
	}

}
