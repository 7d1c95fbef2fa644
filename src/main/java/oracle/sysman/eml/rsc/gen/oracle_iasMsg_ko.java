/*
 * Supplies Korean display text for the oracle_iasMsg bundle family through
 * java.util.ListResourceBundle: ResourceBundle.getBundle picks this class for a Korean locale by
 * its _ko suffix, builds a key-to-string map from the pairs listed here, and answers getString
 * lookups from that map. Keys cover target properties, metric groups and their columns, and event
 * messages. Values with numbered braces are patterns whose arguments are filled in by whoever
 * formats them, for example with java.text.MessageFormat. A key absent here is looked up in the
 * parent bundles that getBundle chains in, so every key must match its counterpart in the other
 * locale files character for character.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Named so that the base name oracle_iasMsg plus the language suffix ko is what getBundle searches
 * for; renaming the class or moving it out of this package stops the Korean text from loading for
 * that base name.
 */
public class oracle_iasMsg_ko extends ListResourceBundle
{
  /**
   * Each row is a String key followed by its message; ListResourceBundle throws
   * NullPointerException for a null key or value, and because it stores the pairs in a hash map, a
   * repeated key keeps only its last value. Argument indexes, not their place in the sentence,
   * decide what is substituted: MessageFormat.format of EMAGENT_DEFAULT_MESSAGE_WITH_KEY with
   * (CPU, host1, 5) gives host1에 대한 CPU 값은 5임, where {1} comes first. Each _clear event starts
   * with the prefix 해제됨 - and uses the same argument indexes as its base message, so a change to
   * one of a pair belongs in both.
   */
  static final Object[][] contents =
  {
    {"EMAGENT_DEFAULT_MESSAGE"					, "{0} 값은 {1}임"},
    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY"			, "{1}에 대한 {0} 값은 {2}임"},
    {"ias_name"						, "Application Server"},
    {"OracleHome_iprop"					, "Oracle 홈"},
    {"host_iprop"						, "호스트"},
    {"StatusURL_iprop"					, "응용 프로그램 응답을 측정하는 URL"},
    {"useProxy_iprop"					, "기본 Proxy를 사용하겠습니까?"},
    {"proxyHost_iprop"					, "대체할 Proxy 호스트"},
    {"proxyPort_iprop"					, "대체할 Proxy 포트"},
    {"StandaloneConsoleURL_iprop"			, "독립형 콘솔에 접속하는 URL"},
    {"dms_OPMNPort"						, "OPMN 포트 번호"},
    {"dms_authRealm_iprop"				, "기본 인증 영역"},
    {"dms_authUser_iprop"					, "기본 인증을 위한 사용자 이름"},
    {"dms_authPasswd_iprop"				, "기본 인증을 위한 암호"},
    
    /* Metrics Groups*/
    {"ias_general"						, "일반 IAS 측정 단위"},
    {"ias_cluster_name"					, "클러스터 이름"},
    {"ias_response"						, "응답"},
    {"ias_resp_updown_stat"				, "작동/작동 중지 상태"},
    {"ias_app_response"					, "응용 프로그램 응답"},
    {"ias_resp_url_stat"					, "응용 프로그램 URL 상태"},
    {"DownloadTime_col_label"				, "응용 프로그램 URL 응답 시간(초)"},
    {"DownloadTime_col_desc"				, "지정된 URL에 대한 액세스 시간(초)"},
    {"other_ResourceUsage"					, "기타 리소스 사용량"},
    {"other_resource_name"					, "이름"},
    {"opmn_process_metrics"				, "OPMN 프로세스 측정 단위"},
    {"name_col_label"						, "이름"},
    {"name_col_sname"						, "이름"},
    {"name_col_desc"						, "인스턴스 이름"},
    {"opmn_managed_component_info"			, "OPMN 관리 구성 요소 정보"},
    {"ias_component_name"					, "IAS 구성 요소 이름"},
    {"opmn_process_type"					, "프로세스 유형"},
    {"opmn_module_type"					, "모듈 유형"},
    {"opmn_managed_components"				, "OPMN 관리 구성 요소"},
    {"component_name"						, "구성 요소 이름"},
    {"opmn_process_info_metrics"			, "OPMN 프로세스 정보 측정 단위"},
    {"comp_name_col_label"					, "구성 요소 이름"},
    {"cpu_component_col_label"				, "구성 요소 CPU 사용량(%)"},
    {"cpu_idle_col_label"					, "CPU 유휴 시간(%)"},
    {"memory_component_col_label"			, "구성 요소 메모리 사용량(MB)"},
    {"memoryPercentage_component_col_label"	, "구성 요소 메모리 사용량(%)"},
    {"memory_free_col_label"				, "사용 가능한 메모리(MB)"},
    {"memoryPercentage_free_col_label"		, "사용 가능한 메모리(%)"},
    {"memory_total_col_label"				, "총 메모리(MB)"},
    {"startTime_component_col_label"		, "구성 요소 시작 시간(밀리초)"},
    {"upTime_component_col_label"			, "구성 요소 작동 시간(밀리초)"},
    {"status_col_label"					, "구성 요소 작동/작동 중지 상태"},
    {"opmn_process_info_by_process_type_table", "OPMN 프로세스 유형별 프로세스 정보 측정 단위"},
    {"opmn_ias_component_col_label"			, "IAS 구성 요소 이름"},
    {"opmn_process_type_col_label"			, "프로세스 유형"},
    {"ias_ResourceUsage"					, "리소스 사용량"},
    {"ias_resource_cpu_component"			, "CPU 사용량(%)"},
    {"ias_resource_cpu_other"				, "기타 CPU 사용량(%)"},
    {"ias_resource_cpu_idle"				, "CPU 유휴 시간(%)"},
    {"ias_resource_memory_component"		, "메모리 사용량(MB)"},
    {"ias_resource_memoryPercentage_component", "메모리 사용량(%)"},
    {"ias_resource_memory_other"			, "기타 메모리 사용량(MB)"},
    {"ias_resource_memoryPercentage_other"	, "기타 메모리 사용량(%)"},
    {"ias_resource_memory_free"			, "사용 가능한 메모리(MB)"},
    {"ias_resource_memoryPercentage_free"	, "사용 가능한 메모리(%)"},
    {"ias_resource_memory_total"			, "총 메모리(MB)"},
    {"opmn_host_statistics_table"			, "호스트 레벨 측정 단위"},
    {"opmn_process_type_table"				, "opmn_process_type 측정 단위"},
    {"fullname_col_label"				, "전체 이름"},
    {"fullname_col_sname"					, "전체 이름"},
    {"fullname_col_desc"					, "전체 인스턴스 이름"},
    {"opmn_connect_table"					, "opmn_connect 측정 단위"},
    {"host_col_label"					, "호스트"},
    {"host_col_sname"					, "호스트"},
    {"host_col_desc"					, "호스트 이름"},
    {"process_col_label"					, "프로세스"},
    {"process_col_sname"					, "프로세스"},
    {"process_col_desc"					, "프로세스 이름"},
    {"desc_value_col_label"				, "desc.value"},
    {"desc_value_col_sname"					, "desc.value"},
    {"desc_value_col_desc"				, "포트 설명"},
    {"host_value_col_label"				, "host.value"},
    {"host_value_col_sname"					, "host.value"},
    {"host_value_col_desc"				, "호스트 이름"},
    {"port_value_col_label"				, "port.value"},
    {"port_value_col_sname"					, "port.value"},
    {"port_value_col_desc"				, "포트 번호"},
    {"opmn_col_label"						, "opmn"},
    {"opmn_col_sname"						, "opmn"},
    {"opmn_ias_component_col_sname"			, "IAS 구성 요소 이름"},
    {"opmn_ias_instance_col_label"			, "opmn_ias_instance"},
    {"opmn_ias_instance_col_sname"			, "opmn_ias_instance"},
    {"opmn_ons_col_label"					, "opmn_ons"},
    {"opmn_ons_col_sname"					, "opmn_ons"},
    {"opmn_pm_col_label"					, "opmn_pm"},
    {"opmn_pm_col_sname"					, "opmn_pm"},
    {"opmn_process_col_label"				, "opmn_process"},
    {"opmn_process_col_sname"				, "opmn_process"},
    {"opmn_process_set_col_label"			, "opmn_process_set"},
    {"opmn_process_set_col_sname"			, "opmn_process_set"},
    {"opmn_process_type_col_sname"			, "opmn_process_type"},
    {"opmn_connect_by_component_table"		, "OPMN 구성 요소별 접속 정보"},
    {"type_value_col_label"				, "type.value"},
    {"component_name_col_label"			, "component_name"},
    {"opmn_process_set_table"				, "opmn_process_set 측정 단위"},
    /* Events */
    {"Response_Status_down", "애플리케이션 서버 인스턴스의 작동이 중지되었습니다."},
    {"Response_Status_down_clear", "해제됨 - 애플리케이션 서버 인스턴스의 작동이 중지되었습니다."},
    {"ApplicationResponse_Timing_sec", "응용 프로그램 URL의 평균 응답 시간은 {0}초입니다."},
    {"ApplicationResponse_Timing_sec_clear", "해제됨 - 응용 프로그램 URL의 평균 응답 시간은 {0}초입니다."},
    {"opmn_process_info_cpu_component", "{0}의 CPU 활용률은 {1}%임"},
    {"opmn_process_info_cpu_component_clear", "해제됨 - {0}의 CPU 활용률은 {1}%임"},
    {"opmn_process_info_memoryPercentage_component", "{0}의 메모리 활용률은 {1}%임"},
    {"opmn_process_info_memoryPercentage_component_clear", "해제됨 - {0}의 메모리 활용률은 {1}%임"},
    {"ResourceUsage_cpu_component", "CPU 활용률은 {0}%임"},
    {"ResourceUsage_cpu_component_clear", "해제됨 - CPU 활용률은 {0}%임"},
    {"ResourceUsage_memoryPercentage_component", "메모리 활용률은 {0}%임"},
    {"ResourceUsage_memoryPercentage_component_clear", "해제됨 - 메모리 활용률은 {0}%임"}
  };

  /**
   * Called by ListResourceBundle when it first builds an instance's lookup table, not on each
   * getString call.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so every instance of this bundle
    // builds its table from the same rows.
    return contents;
  }
}
