/*
 * Supplies Korean display text for a monitoring plugin as a ListResourceBundle. It covers property
 * prompts, metric and column labels, and alert message patterns. ResourceBundle.getBundle chooses
 * this class for a Korean locale because of the _ko suffix on the base name. Keys not found here
 * are looked up through the parent chain that getBundle sets up. The only method hands the static
 * key/value table to ListResourceBundle, which builds its lookup map from it on first use.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;


    /**
     * This class provdes the keys/message used by the Oc4j plugin.
     */

    public class oc4jMsg_ko extends ListResourceBundle
    {
        /**
         * ListResourceBundle calls this when it first needs a value, not on every lookup, and
         * builds its own map from the pairs. Each inner array must hold exactly two elements, with
         * a String key first. Changing what this returns after the first lookup has no effect on a
         * bundle instance that has already loaded.
         */
        public Object [][] getContents()
        {
            // Returns the static table itself rather than a copy. Every instance of this bundle
            // therefore reads the same pairs.
            return contents;
        }
    
        static final Object [][] contents =
        {
            { "EMAGENT_DEFAULT_MESSAGE", "{0} 값은 {1}임"},
            { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1}에 대한 {0} 값은 {2}임"},

            { "oracle_dms_name", "OC4J"},            
            { "dms_HTTPMachine_iprop", "시스템 이름"},
            { "dms_useProxy_iprop", "기본 Proxy를 사용하겠습니까?"},
            { "dms_proxyHost_iprop", "Proxy 호스트"},
            { "dms_proxyPort_iprop", "Proxy 포트"},
            { "dms_OracleHome_iprop", "Oracle 홈 경로"},
            { "dms_OPMNPort_iprop", "OPMN 포트 번호"},
            { "dms_authRealm_iprop", "기본 인증 영역"},
            { "dms_authUser_iprop", "기본 인증을 위한 사용자 이름"},
            { "dms_authPasswd_iprop", "기본 인증을 위한 암호"},
            {"oc4j_version_iprop", "OC4J 버전"},

            // optional properties
            { "dms_optionalProps_iprop", "합계 속성(선택 사항)"},
            { "dms_optionalPropsSm_iprop", "합계 자체 모니터링 속성(선택 사항)"},

            { "oc4j_response", "응답"},
            { "oc4j_response_status", "작동/작동 중지 상태"},
            { "oc4j_pid", "OC4J PID"},
            { "oc4j_pid_Pid", "PID"},
            { "oc4j_pid_process", "프로세스"},

            { "oc4j_ResourceUsage", "리소스 사용량"},

            { "oc4j_resource_cpu_component", "CPU 사용량(%)"},
            { "oc4j_resource_cpu_other", "기타 CPU 사용량(%)"},
            { "oc4j_resource_cpu_idle", "CPU 유휴 시간(%)"},
            { "oc4j_resource_memory_component", "메모리 사용량(MB)"},
            { "oc4j_resource_memory_total", "총 메모리(MB)"},
            { "oc4j_resource_memoryPercentage_component", "메모리 사용량(%)"},
            { "oc4j_resource_memory_free", "사용 가능한 메모리(MB)"},
            { "oc4j_resource_memory_other", "기타 메모리 사용량(MB)"},
            { "oc4j_resource_memoryPercentage_other", "기타 메모리 사용량(%)"},
            { "oc4j_resource_memoryPercentage_free", "사용 가능한 메모리(%)"},
            { "jvm_resource", "JVM 리소스 사용량"},
            { "resource_pid", "JVM의 PID"},
            { "resource_cpu", "CPU 사용량(%)"},
            { "resource_memory", "메모리 사용량(MB)"},
            { "oc4j_overview", "OC4J 개요 측정 단위"},
            { "oc4j_instance_rollup_heap_value", "OC4J 인스턴스 - 힙 사용량(MB)"},
            { "oc4j_instance_rollup_startTime_value", "OC4J 인스턴스 - 시작 시간(밀리초)"},
            { "oc4j_instance_rollup_session_active", "OC4J 인스턴스 - 활성 세션"},
            { "oc4j_instance_rollup_processRequest_active", "OC4J 인스턴스 - 활성 요청"},
            { "oc4j_instance_rollup_processRequest_time", "OC4J 인스턴스 - 요청 처리 시간(초)"},
            { "oc4j_instance_rollup_processRequest_throughput", "OC4J 인스턴스 - 초당 요청"},
            { "oc4j_instance_rollup_ejbMethod_active", "활성 EJB 메소드"},
            { "oc4j_instance_rollup_ejbMethod_time_OC4J_I", "OC4J 인스턴스 - EJB 메소드 실행 시간(초)"},
            { "oc4j_instance_rollup_ejbMethod_throughput", "OC4J 인스턴스 - EJB 메소드 실행 속도(초당)"},
            { "oc4j_instance_rollup_jdbcConnections_active", "OC4J 인스턴스 - 열린 JDBC 접속"},
            { "oc4j_instance_rollup_jdbcConnections_total", "OC4J 인스턴스 - 총 JDBC 접속"},
            { "oc4j_instance_rollup_transactions_active", "OC4J 인스턴스 - 활성 트랜잭션"},
            { "oc4j_instance_rollup_transactions_committed", "OC4J 인스턴스 - 커밋된 트랜잭션"},
            { "oc4j_instance_rollup_transactions_aborted", "OC4J 인스턴스 - 중단된 트랜잭션"},
            { "oc4j_instance_rollup", "OC4J 인스턴스 측정 단위"},
            { "oc4j_instance_rollup_session_active_short", "활성 세션"},
            { "oc4j_instance_rollup_processRequest_active_short", "활성 요청"},
            { "oc4j_instance_rollup_processRequest_time_short", "요청 시간(초)"},
            { "oc4j_instance_rollup_processRequest_throughput_short", "초당 요청"},
            { "oc4j_instance_rollup_ejbMethod_active_OC4JI", "OC4J 인스턴스 - 활성 EJB 메소드"},
            { "oc4j_instance_rollup_ejbMethod_time_short", "EJB 메소드 시간(초)"},
            { "oc4j_instance_rollup_ejbMethod_throughput_short", "초당 EJB"},
            { "oc4j_instance_rollup_jdbcConnections_active_short", "JDBC 접속"},
            { "oc4j_ear_rollup", "OC4J 응용 프로그램 측정 단위"},
            { "oc4j_ear_rollup_name", "응용 프로그램 이름"},
            { "oc4j_ear_rollup_session_active", "응용 프로그램 - 활성 세션"},
            { "oc4j_ear_rollup_processRequest_active", "응용 프로그램 - 활성 요청"},
            { "oc4j_ear_rollup_processRequest_time", "응용 프로그램 - 요청 처리 시간(초)"},
            { "oc4j_ear_rollup_processRequest_throughput", "응용 프로그램 - 초당 요청"},
            { "oc4j_ear_rollup_ejbMethod_active", "응용 프로그램 - 활성 EJB 메소드"},
            { "oc4j_instance_rollup_ejbMethod_time_App", "응용 프로그램 - EJB 메소드 실행 시간(초)"},
            { "oc4j_ear_rollup_ejbMethod_time", "응용 프로그램 - EJB 메소드 실행 속도(초당)"},
            { "oc4j_web_module_rollup", "OC4J 웹 모듈 측정 단위"},
            { "oc4j_web_module_rollup_name", "웹 모듈 이름"},
            {"oc4j_web_module_application_name", "응용 프로그램 이름"},
            { "oc4j_web_module_rollup_session_active", "웹 모듈 - 활성 세션"},
            { "oc4j_web_module_rollup_processRequest_active", "웹 모듈 - 활성 요청"},
            { "oc4j_web_module_rollup_processRequest_time", "웹 모듈 - 요청 처리 시간(초)"},
            { "oc4j_web_module_rollup_processRequest_throughput", "웹 모듈 - 초당 요청"},
            { "oc4j_web_module_rollup_classLoad_time", "웹 모듈 - 클래스 로드 시간(초)"},
            { "oc4j_web_module_rollup_client_time", "웹 모듈 - 클라이언트 시간(초)"},
            { "oc4j_servlet_rollup", "OC4J 서블릿 측정 단위"},
            { "oc4j_servlet_rollup_name", "서블릿 이름"},
            { "oc4j_servlet_rollup_web_module", "웹 모듈 이름"},
            {"oc4j_servlet_rollup_application_name", "응용 프로그램 이름"},
            { "oc4j_servlet_rollup_service_active", "서블릿 - 활성 요청"},
            { "oc4j_servlet_rollup_service_throughput", "서블릿 - 초당 요청"},
            { "oc4j_servlet_rollup_service_time", "서블릿 - 클라이언트 처리 시간(초)"},

            { "oc4j_servlet_for_instances_rollup", "OC4J 인스턴스에 대한 서블릿 측정 단위"},

            { "oc4j_servlet_for_instances_rollup_name", "서블릿 이름"},
            { "oc4j_servlet_for_instances_rollup_web_module", "웹 모듈 이름"},
            { "oc4j_servlet_for_instances_rollup_name_oc4j_ear", "응용 프로그램 이름"},
            { "oc4j_servlet_for_instances_rollup_instanceName", "OC4J 인스턴스 이름"},
            { "oc4j_servlet_for_instances_rollup_service_completed", "서블릿 - 호출"},
            { "oc4j_servlet_for_instances_rollup_service_totalTime", "서블릿 - 총 처리 시간(초)"},
           
            { "oc4j_jsp_rollup", "OC4J JSP 측정 단위"},
            { "oc4j_jsp_rollup_jsp_name", "JSP 이름"},
            { "oc4j_jsp_rollup_web_module", "웹 모듈 이름"},
            { "oc4j_jsp_rollup_name_oc4j_ear", "응용 프로그램 이름"},
            { "oc4j_jsp_rollup_name_isMultiThreaded", "다중 스레드입니까?"},
            { "oc4j_jsp_rollup_activeInstances_value", "JSP - 활성 인스턴스(STM 전용)"},            
            { "oc4j_jsp_rollup_availableInstances_value", "JSP - 사용 가능한 인스턴스(STM 전용)"},
            { "oc4j_jsp_rollup_service_active", "JSP - 활성 요청"},
            { "oc4j_jsp_rollup_service_throughput", "JSP - 초당 요청"},
            { "oc4j_jsp_rollup_service_time", "JSP - 클라이언트 처리 시간(초)"},

            { "oc4j_jsps_for_instances_rollup", "OC4J 인스턴스에 대한 JSP 측정 단위"},
            
            { "oc4j_jsps_for_instances_rollup_jsp_name", "JSP 이름"},
            { "oc4j_jsps_for_instances_rollup_web_module", "웹 모듈 이름"},
            { "oc4j_jsps_for_instances_rollup_app_name", "응용 프로그램 이름"},
            { "oc4j_jsps_for_instances_rollup_OC4J_instanceName", "OC4J 인스턴스 이름"},

            { "oc4j_ejb_module_rollup", "OC4J EJB 모듈 측정 단위"},
            
            { "oc4j_ejb_module_rollup_name", "EJB 모듈 이름"},
            { "oc4j_ejb_module_rollup_app_name", "응용 프로그램 이름"},
            { "oc4j_ejb_module_rollup_ejbMethod_active", "EJB 모듈 - 활성 메소드"},
            { "oc4j_instance_rollup_ejbMethod_time_EJB_M", "EJB 모듈 - 메소드 실행 시간(초)"},
            { "oc4j_ejb_module_rollup_ejbMethod_thoughput", "EJB 모듈 - 메소드 실행 속도(초당)"},


            { "oc4j_ejb_rollup", "OC4J EJB 측정 단위"},
            
            { "oc4j_ejb_rollup_ejb_name", "EJB 이름"},
            { "oc4j_ejb_rollup_ejb_module", "EJB 모듈 이름"},
            { "oc4j_ejb_rollup_app_name", "응용 프로그램 이름"},
            { "oc4j_ejb_rollup_type", "EJB 유형"},
            { "oc4j_ejb_rollup_ejbMethod_active", "EJB - 활성 메소드"},
            { "oc4j_instance_rollup_ejbMethod_time_EJB", "EJB - 메소드 실행 시간(초)"},
            { "oc4j_ejb_rollup_ejbMethod_thoughput", "EJB - 메소드 실행 속도(초당)"},

            { "oc4j_ejb_method_rollup", "OC4J EJB 메소드 측정 단위"},

            { "oc4j_ejb_method_rollup_method_name", "메소드 이름"},
            { "oc4j_ejb_method_rollup_ejb", "EJB 이름"},
            { "oc4j_ejb_method_rollup_ejb_module", "EJB 모듈 이름"},
            { "oc4j_ejb_method_rollup_app_name", "응용 프로그램 이름"},
            { "oc4j_ejb_method_rollup_service_active", "EJB 메소드 - 활성 메소드"},
            { "oc4j_ejb_method_rollup_service_throughput", "EJB 메소드 - 메소드 실행 속도(초당)"},
            { "oc4j_ejb_method_rollup_service_time", "EJB 메소드 - 클라이언트 처리 시간(초)"},
            { "oc4j_ejb_method_rollup_overhead_time", "EJB 메소드 - 오버헤드 시간(초)"},

            { "oc4j_jvm_rollup", "OC4J JVM 측정 단위"},
            
            { "oc4j_jvm_rollup_pid_value", "PID"},
            { "oc4j_jvm_rollup_islandID_value", "아일랜드 이름"},
            { "oc4j_jvm_rollup_startTime_value", "JVM - 시작 시간(시대 이후 밀리초)"},
            { "oc4j_jvm_rollup_cpu_value", "JVM - CPU 사용량(%)"},
            { "oc4j_jvm_rollup_memory_value", "JVM - 메모리 사용량(MB)"},
            { "oc4j_jvm_rollup_heap_value", "JVM - 힙 사용량(MB)"},
            { "oc4j_jvm_rollup_processRequest_active", "JVM - 활성 요청"},
            { "oc4j_jvm_rollup_ejbMethod_active", "JVM - 활성 EJB 메소드"},

            { "oc4j_datasource_rollup", "OC4J 데이터 소스 측정 단위"},
            
            { "oc4j_datasource_rollup_name", "JNDI 위치"},
            { "oc4j_datasource_rollup_connections_active", "데이터 소스 - 활성 JDBC 접속"},
            { "oc4j_datasource_rollup_connectionCacheHit_rate", "데이터 소스 - 접속 캐시 적중률(%)"},
            { "oc4j_datasource_rollup_connectionCache_available", "데이터 소스 - 캐시에 저장된 사용 가능한 접속"},
            { "oc4j_datasource_rollup_statementCacheHit_rate", "데이터 소스 - 명령문 캐시 적중률(%)"},

            { "oc4j_servlet_for_rollup_table", "OC4J Raw 서블릿 측정 단위"},
            { "fullname_col_label", "전체 이름"},
            { "fullname_col_sname", "전체 이름"},
            { "fullname_col_desc", "전체 인스턴스 이름"},
            { "oc4j_servlet_delta_rollup", "OC4J 서블릿 델타 측정 단위"},
            { "oc4j_servlet_delta_rollup_name", "서블릿 이름"},
            { "oc4j_servlet_delta_rollup_eweb_module", "웹 모듈 이름"},
            { "oc4j_servlet_delta_rollup_ear", "응용 프로그램 이름"},
            { "oc4j_servlet_delta_rollup_service_deltaCompleted", "델타 서블릿 실행"},
            { "oc4j_servlet_delta_rollup_service_deltaTime", "델타 서블릿 실행 시간(초)"},

            { "oc4j_jsp_not_threadsafe_for_rollup_table", "OC4J Raw 단일 스레드 JSP 측정 단위"},

            { "oc4j_jsp_threadsafe_for_rollup_table", "OC4J Raw 다중 스레드 JSP 측정 단위"},

            { "oc4j_jsp_delta_rollup", "OC4J JSP 델타 측정 단위"},
            { "oc4j_jsp_delta_rollup_name", "JSP 이름"},
            { "oc4j_jsp_delta_rollup_eweb_module", "웹 모듈 이름"},
            { "oc4j_jsp_delta_rollup_ear", "응용 프로그램 이름"},
            { "oc4j_jsp_delta_rollup_service_deltaCompleted", "델타 JSP 실행"},
            { "oc4j_jsp_delta_rollup_service_deltaTime", "델타 JSP 실행 시간(초)"},

            { "oc4j_context_for_rollup_table", "OC4J Raw 웹 모듈 측정 단위"},

            { "oc4j_ejb_method_for_rollup", "OC4J Raw EJB 메소드 측정 단위"},

            { "oc4j_ears_for_instances_rollup", "OC4J 인스턴스에 대한 응용 프로그램 측정 단위"},
            { "oc4j_ears_for_instances_rollup_name", "응용 프로그램 이름"},
            { "oc4j_ears_for_instances_rollup_instanceName", "OC4J 인스턴스 이름"},
            { "oc4j_ears_for_instances_rollup_processRequest_completed", "응용 프로그램 - 시작 이후 완료된 요청"},
            { "oc4j_ears_for_inst_r_processRequest_deltaCompleted", "응용 프로그램 - 완료된 델타 요청"},
            { "oc4j_ears_for_instances_rollup_processRequest_time", "응용 프로그램 - 총 요청 처리 시간(초)"},
            { "oc4j_ears_for_instances_rollup_processRequest_deltaTime", "응용 프로그램 - 델타 요청 처리 시간(초)"},
            { "oc4j_ears_for_instances_rollup_ejbMethod_completed", "응용 프로그램 - 총 EJB 메소드 호출"},
            { "oc4j_ears_for_instances_rollup_ejbMethod_deltaCompleted", "응용 프로그램 - 델타 EJB 메소드 호출"},
            { "oc4j_ears_for_instances_rollup_ejbMethod_time", "응용 프로그램 - 총 EJB 메소드 실행 시간(초)"},
            { "oc4j_ears_for_instances_rollup_ejbMethod_deltaTime", "응용 프로그램 - 델타 EJB 메소드 실행 시간(초)"},

            { "processAll_time_col_label", "응용 프로그램 - 총 서블릿, JSP 및 EJB 시간(초)"},
            { "processAll_deltaTime_col_label", "응용 프로그램 - 델타 서블릿, JSP 및 EJB 시간(초)"},

            { "oc4j_all_instances_rollup", "OC4J 모든 인스턴스 측정 단위"},

            { "oc4j_all_instances_rollup_processRequest_time", "OC4J 인스턴스 - 요청 처리 시간(초)"},
            { "oc4j_all_instances_rollup_processRequest_throughput", "OC4J 인스턴스 - 초당 요청"},
            { "oc4j_all_instances_rollup_session_active", "OC4J 인스턴스 - 활성 세션"},

            { "oc4j_jsp__threadsafe_false__table", "OC4J Raw 단일 스레드 JSP 측정 단위"},

            { "oc4j_ejb_session_bean_table", "oc4j_ejb_session_bean 측정 단위"},
            { "name_col_label", "이름"},
            { "name_col_sname", "이름"},
            { "name_col_desc", "인스턴스 이름"},
            { "Host_col_label", "호스트"},
            { "Host_col_sname", "호스트"},
            { "Host_col_desc", "상위 이름"},
            { "Process_col_label", "프로세스"},
            { "Process_col_sname", "프로세스"},
            { "Process_col_desc", "상위 이름"},
            { "oc4j_ear_col_label", "oc4j_ear"},
            { "oc4j_ear_col_sname", "oc4j_ear"},
            { "oc4j_ear_col_desc", "상위 이름"},
            { "oc4j_ejb_col_label", "oc4j_ejb"},
            { "oc4j_ejb_col_sname", "oc4j_ejb"},
            { "oc4j_ejb_col_desc", "상위 이름"},
            { "oc4j_ejb_pkg_col_label", "oc4j_ejb_pkg"},
            { "oc4j_ejb_pkg_col_sname", "oc4j_ejb_pkg"},
            { "oc4j_ejb_pkg_col_desc", "상위 이름"},
            { "session_type_value_col_label", "session-type.value"},
            { "session_type_value_col_sname", "session-type.value"},
            { "session_type_value_col_desc", "세션 유형"},
            { "transaction_type_value_col_label", "transaction-type.value"},
            { "transaction_type_value_col_sname", "transaction-type.value"},
            { "transaction_type_value_col_desc", "트랜잭션"},

            { "oc4j_servlet_table", "OC4J Raw 서블릿 측정 단위"},
            { "oc4j_ejb_pkg_table", "oc4j_ejb_pkg 측정 단위"},
            { "oc4j_ejb_method_postCreate_table", "OC4J Raw EJB 메소드 postCreate 측정 단위"},
            { "oc4j_ear_table", "oc4j_ear 측정 단위"},

            { "application_log_value_col_label", "application_log.value"},
            { "application_log_value_col_sname", "application_log.value"},

            { "oc4j_context_table", "OC4J Raw 웹 모듈 측정 단위"},

            { "oc4j_ejb_method_table", "OC4J Raw EJB 메소드 측정 단위"},

            { "JVM_table", "Raw JVM 측정 단위"},

            { "oc4j_jspExec_table", "oc4j_jspExec 측정 단위"},
            { "oc4j_context_col_label", "oc4j_context"},
            { "oc4j_context_col_sname", "oc4j_context"},
            { "oc4j_context_col_desc", "상위 이름"},


            { "oc4j_web_module_col_label", "oc4j_web_module"},
            { "oc4j_web_module_col_sname", "oc4j_web_module"},
            { "oc4j_web_module_col_desc", "상위 이름"},
            { "processRequest_active_col_label", "processRequest.active"},
            { "processRequest_active_col_sname", "processRequest.active"},
            { "processRequest_active_col_desc", "processRequest.active"},
            { "processRequest_avg_col_label", "processRequest.avg, 밀리초"},
            { "processRequest_avg_col_sname", "processRequest.avg"},
            { "processRequest_avg_col_desc", "processRequest.avg"},
            { "msecs", "밀리초"},
            { "processRequest_completed_col_label", "processRequest.completed, ops"},
            { "processRequest_completed_col_sname", "processRequest.completed"},
            { "processRequest_completed_col_desc", "processRequest.completed"},
            { "ops", "ops"},
            { "processRequest_maxTime_col_label", "processRequest.maxTime, 밀리초"},
            { "processRequest_maxTime_col_sname", "processRequest.maxTime"},
            { "processRequest_maxTime_col_desc", "processRequest.maxTime"},
            { "processRequest_minTime_col_label", "processRequest.minTime, 밀리초"},
            { "processRequest_minTime_col_sname", "processRequest.minTime"},
            { "processRequest_minTime_col_desc", "processRequest.minTime"},
            { "processRequest_time_col_label", "processRequest.time, 밀리초"},
            { "processRequest_time_col_sname", "processRequest.time"},
            { "processRequest_time_col_desc", "processRequest.time"},
            { "oc4j_ejb_entity_bean_table", "oc4j_ejb_entity_bean 측정 단위"},
            { "exclusive_write_access_value_col_label", "exclusive-write-access.value"},
            { "exclusive_write_access_value_col_sname", "exclusive-write-access.value"},
            { "exclusive_write_access_value_col_desc", "배타적 쓰기 액세스"},
            { "isolation_value_col_label", "isolation.value"},
            { "isolation_value_col_sname", "isolation.value"},
            { "isolation_value_col_desc", "분리"},
            { "persistence_type_value_col_label", "persistence-type.value"},
            { "persistence_type_value_col_sname", "persistence-type.value"},
            { "persistence_type_value_col_desc", "지속성 유형"},
            { "oc4j_jsp_threadsafe_true__table", "OC4J Raw 다중 스레드 JSP 측정 단위"},
            { "oc4j_web_module_table", "oc4j_web_module 측정 단위"},
            { "parseRequest_active_col_label", "parseRequest.active"},
            { "parseRequest_active_col_sname", "parseRequest.active"},
            { "parseRequest_active_col_desc", "pareseRequest.active"},
            { "parseRequest_avg_col_label", "parseRequest.avg, 밀리초"},
            { "parseRequest_avg_col_sname", "parseRequest.avg"},
            { "parseRequest_avg_col_desc", "parseRequest.avg"},
            { "parseRequest_completed_col_label", "parseRequest.completed, ops"},
            { "parseRequest_completed_col_sname", "parseRequest.completed"},
            { "parseRequest_completed_col_desc", "parseRequest.completed"},
            { "parseRequest_maxTime_col_label", "parseRequest.maxTime, 밀리초"},
            { "parseRequest_maxTime_col_sname", "parseRequest.maxTime"},
            { "parseRequest_maxTime_col_desc", "parseRequest.maxTime"},
            { "parseRequest_minTime_col_label", "parseRequest.minTime, 밀리초"},
            { "parseRequest_minTime_col_sname", "parseRequest.minTime"},
            { "parseRequest_minTime_col_desc", "parseRequest.minTime"},
            { "parseRequest_time_col_label", "parseRequest.time, 밀리초"},
            { "parseRequest_time_col_sname", "parseRequest.time"},
            { "parseRequest_time_col_desc", "parseRequest.time"},
            { "resolveContext_active_col_label", "resolveContext.active"},
            { "resolveContext_active_col_sname", "resolveContext.active"},
            { "resolveContext_active_col_desc", "resolveContext.active"},
            { "resolveContext_avg_col_label", "resolveContext.avg, 밀리초"},
            { "resolveContext_avg_col_sname", "resolveContext.avg"},
            { "resolveContext_avg_col_desc", "resolveContext.avg"},
            { "resolveContext_completed_col_label", "resolveContext.completed, ops"},
            { "resolveContext_completed_col_sname", "resolveContext.completed"},
            { "resolveContext_completed_col_desc", "resolveContext.completed"},
            { "resolveContext_maxTime_col_label", "resolveContext.maxTime, 밀리초"},
            { "resolveContext_maxTime_col_sname", "resolveContext.maxTime"},
            { "resolveContext_maxTime_col_desc", "resolveContext.maxTime"},
            { "resolveContext_minTime_col_label", "resolveContext.minTime, 밀리초"},
            { "resolveContext_minTime_col_sname", "resolveContext.minTime"},
            { "resolveContext_minTime_col_desc", "resolveContext.minTime"},
            { "resolveContext_time_col_label", "resolveContext.time, 밀리초"},
            { "resolveContext_time_col_sname", "resolveContext.time"},
            { "resolveContext_time_col_desc", "resolveContext.time"},
            { "processRequest_deltaCompleted_col_label", "processRequest.deltaCompleted, 요청"},
            { "processRequest_deltaCompleted_col_sname", "processRequest.deltaCompleted"},
            { "processRequest_deltaCompleted_col_desc", "마지막 간격 동안 처리된 요청 수"},
            { "processRequest_deltaTime_col_label", "processRequest.deltaTime, 초"},
            { "processRequest_deltaTime_col_sname", "processRequest.deltaTime"},
            { "processRequest_deltaTime_col_desc", "마지막 간격 동안 요청 처리에 소요된 시간의 양"},
            { "interval_col_label", "간격, 초"},
            { "interval_col_sname", "간격, 초"},
            { "interval_col_desc", "마지막 간격 시간(초)"},
            { "oc4j_ejb_table", "oc4j_ejb 측정 단위"},
            { "oc4j_opmn_table", "Raw OPMN 측정 단위"},
            { "opmn_process_table", "OPMN 프로세스 측정 단위"},
            { "oc4j_port", "OC4J 포트 측정 단위"},
            { "oc4j_port_port_type", "포트 유형"},
            { "oc4j_port_port_value", "포트 값"},
            { "oc4j_port_pid_value", "PID"},
            { "oc4j_port_islandID_value", "아일랜드 이름"},
            { "JDBC_Connection_table", "Raw JDBC 접속 측정 단위"},
            { "JDBC_Driver_table", "Raw JDBC 드라이버 측정 단위"},
            { "JDBC_ConnectionSource_table", "Raw JDBC 접속 소스 측정 단위"},
            { "JDBC_DataSource_table", "Raw JDBC 데이터 소스 측정 단위"},
            { "JDBC_Statement_table", "Raw JDBC 명령문 측정 단위"},
            { "oc4j_txnMgr_table", "OC4J Raw 트랜잭션 관리자 측정 단위"},

            { "oc4_aggregate", "웹 응용 프로그램 기록"},
            { "oc4j_aggregate_sm", "웹 응용 프로그램 모음 모니터"},
            { "oc4j_resource_agg_time", "실행 시간"},
            { "oc4j_resource_agg_status", "실행 상태"},
            { "oc4j_resource_agg_run_duration", "실행 기간"},
            { "oc4j_resource_agg_processing_duration", "URL 처리 기간"},
            { "oc4j_resource_agg_no_input_url", "입력 URL 수"},
            { "oc4j_resource_agg_no_output_url", "출력 URL 수"},
            { "oc4j_resource_agg_avg_output", "평균 URL 출력 속도"},
            { "oc4j_resource_agg_cpu_pct", "CPU 활용률(%)"},

            // <response_status> element
            {"Response_Status_down", "OC4J 인스턴스의 작동이 중지됨"},

            {"Response_Status_down_clear", "해제됨 - OC4J 인스턴스의 작동이 중지됨"},

           // <general-metrics> ir
            {"general_metrics_ir_oc4j_instance_rollup", "힙 사용량은 {0}MB임"},

            {"general_metrics_ir_oc4j_instance_rollup_clear", "해제됨 - 힙 사용량은 {0}MB임"},

            {"general_metrics_ir_session_active", "활성 세션 수는 {0}임"},

            {"general_metrics_ir_session_active_clear", "해제됨 - 활성 세션 수는 {0}임"},

            {"general_metrics_ir_processRequest_active", "활성 서블릿 및 JSP 수는 {0}임"},

            {"general_metrics_ir_processRequest_active_clear", "해제됨 - 활성 서블릿 및 JSP 수는 {0}임"},

            {"general_metrics_ir_processRequest_time", "서블릿 또는 JSP에 대한 평균 처리 시간은 {0}초임"},

            {"general_metrics_ir_processRequest_time_clear", "해제됨 - 서블릿 또는 JSP에 대한 평균 처리 시간은 {0}초임"},

            {"general_metrics_ir_ejbMethod_active", "활성 EJB 메소드 수는 {0}임"},

            {"general_metrics_ir_ejbMethod_active_clear", "해제됨 - 활성 EJB 메소드 수는 {0}임"},

            {"general_metrics_ir_ejbMethod_time", "EJB 메소드에 대한 평균 실행 시간은 {0}초임"},

            {"general_metrics_ir_ejbMethod_time_clear", "해제됨 - EJB 메소드에 대한 평균 실행 시간은 {0}초임"},

            {"general_metrics_ir_jdbcConnections_active", "활성 JDBC 접속 수는 {0}임"},

            {"general_metrics_ir_jdbcConnections_active_clear", "해제됨 - 활성 JDBC 접속 수는 {0}임"},

            {"general_metrics_ir_transactions_active", "활성 트랜잭션 수는 {0}임"},

            {"general_metrics_ir_transactions_active_clear", "해제됨 - 활성 트랜잭션 수는 {0}임"},

            // <general-metrics> ear
            {"general_metrics_ear_session_active", "{0} 응용 프로그램에 대한 활성 세션 수는 {1}임"},

            {"general_metrics_ear_session_active_clear", "해제됨 - {0} 응용 프로그램에 대한 활성 세션 수는 {1}임"},

            {"general_metrics_ear_processRequest_active", "{0} 응용 프로그램에 대한 활성 서블릿 및 JSP 수는 {1}임"},

            {"general_metrics_ear_processRequest_active_clear", "해제됨 - {0} 응용 프로그램에 대한 활성 서블릿 및 JSP 수는 {1}임"},

            {"general_metrics_ear_processRequest_time", "{0} 응용 프로그램에 대한 서블릿 또는 JSP의 평균 처리 시간은 {1}초임"},

            {"general_metrics_ear_processRequest_time_clear", "해제됨 - {0} 응용 프로그램에 대한 서블릿 또는 JSP의 평균 처리 시간은 {1}초임"},

            {"general_metrics_ear_ejbMethod_active", "{0} 응용 프로그램에 대한 활성 EJB 메소드 수는 {1}임"},

            {"general_metrics_ear_ejbMethod_active_clear", "해제됨 - {0} 응용 프로그램에 대한 활성 EJB 메소드 수는 {1}임"},

            {"general_metrics_ear_ejbMethod_time", "{0} 응용 프로그램에 대한 EJB 메소드의 평균 실행 시간은 {1}초임"},

            {"general_metrics_ear_ejbMethod_time_clear", "해제됨 - {0} 응용 프로그램에 대한 EJB 메소드의 평균 실행 시간은 {1}초임"},

            // <general-metrics> wmr
            {"general_metrics_wmr_session_active", "웹 모듈 {0}, 응용 프로그램 {1}에 대한 활성 세션 수는 {2}임"},

            {"general_metrics_wmr_session_active_clear", "해제됨 - 웹 모듈 {0}, 응용 프로그램 {1}에 대한 활성 세션 수는 {2}임"},

            {"general_metrics_wmr_processRequest_active", "웹 모듈 {0}, 응용 프로그램 {1}에 대한 활성 서블릿 및 JSP 수는 {2}임"},

            {"general_metrics_wmr_processRequest_active_clear", "해제됨 - 웹 모듈 {0}, 응용 프로그램 {1}에 대한 활성 서블릿 및 JSP 수는 {2}임"},

            {"general_metrics_wmr_processRequest_time", "웹 모듈 {0}, 응용 프로그램 {1}에 대한 서블릿 또는 JSP의 평균 처리 시간은 {2}초임"},

            {"general_metrics_wmr_processRequest_time_clear", "해제됨 - 웹 모듈 {0}, 응용 프로그램 {1}에 대한 서블릿 또는 JSP의 평균 처리 시간은 {2}초임"},

            // <general-metrics> emr
            {"general_metrics_emr_ejbMethod_active", "EJB 모듈 {0}, 응용 프로그램 {1}에 대한 활성 EJB 메소드 수는 {2}임"},

            {"general_metrics_emr_ejbMethod_active_clear", "해제됨 - EJB 모듈 {0}, 응용 프로그램 {1}에 대한 활성 EJB 메소드 수는 {2}임"},

            {"general_metrics_emr_ejbMethod_time", "EJB 모듈 {0}, 응용 프로그램 {1}에 대한 EJB 메소드의 평균 실행 시간은 {2}초임"},

            {"general_metrics_emr_ejbMethod_time_clear", "해제됨 - EJB 모듈 {0}, 응용 프로그램 {1}에 대한 EJB 메소드의 평균 실행 시간은 {2}초임"},


            // <general-metrics> ejb
            {"general_metrics_ejb_ejbMethod_active", "EJB {0}, EJB 모듈 {1}, 응용 프로그램 {2}에 대한 활성 EJB 메소드 수는 {3}임"},

            {"general_metrics_ejb_ejbMethod_active_clear", "해제됨 - EJB {0}, EJB 모듈 {1}, 응용 프로그램 {2}에 대한 활성 EJB 메소드 수는 {3}임"},

            {"general_metrics_ejb_ejbMethod_time", "EJB {0}, EJB 모듈 {1}, 응용 프로그램 {2}에 대한 EJB 메소드의 평균 실행 시간은 {3}초임"},

            {"general_metrics_ejb_ejbMethod_time_clear", "해제됨 - EJB {0}, EJB 모듈 {1}, 응용 프로그램 {2}에 대한 EJB 메소드의 평균 실행 시간은 {3}초임"},

            // <general-metrics> sr
            {"general_metrics_sr_service_active", "웹 모듈 {1}, 응용 프로그램 {2}에 대한 활성 서블릿 {0} 수는 {3}임"},

            {"general_metrics_sr_service_active_clear", "해제됨 - 웹 모듈 {1}, 응용 프로그램 {2}에 대한 활성 서블릿 {0} 수는 {3}임"},

            {"general_metrics_sr_service_time", "서블릿 {0}, 웹 모듈 {1}, 응용 프로그램 {2}에 대한 평균 처리 시간은 {3}초임"},

            {"general_metrics_sr_service_time_clear", "해제됨 - 서블릿 {0}, 웹 모듈 {1}, 응용 프로그램 {2}에 대한 평균 처리 시간은 {3}초임"},

            // <general-metrics> jr
            {"general_metrics_jr_service_active", "웹 모듈 {1}, 응용 프로그램 {2}에 대한 활성 JSP {0} 수는 {3}임"},

            {"general_metrics_jr_service_active_clear", "해제됨 - 웹 모듈 {1}, 응용 프로그램 {2}에 대한 활성 JSP {0} 수는 {3}임"},

            {"general_metrics_jr_service_time", "JSP {0}, 웹 모듈 {1}, 응용 프로그램 {2}에 대한 평균 처리 시간은 {3}초임"},

            {"general_metrics_jr_service_time_clear", "해제됨 - JSP {0}, 웹 모듈 {1}, 응용 프로그램 {2}에 대한 평균 처리 시간은 {3}초임"},

            // metric: oc4j_resource_cpu_component, oc4j_resource_memoryPercentage_component
            {"ResourceUsage_cpu_component", "CPU 활용률은 {0}%임"},

            {"ResourceUsage_cpu_component_clear", "해제됨 - CPU 활용률은 {0}%임"},

            {"ResourceUsage_memoryPercentage_component", "메모리 활용률은 {0}%임"},

            {"ResourceUsage_memoryPercentage_component_clear", "해제됨 - 메모리 활용률은 {0}%임"},

        };
        
}
