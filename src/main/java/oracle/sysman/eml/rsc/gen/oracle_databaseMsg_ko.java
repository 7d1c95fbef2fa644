/*
 * Maps string keys to Korean display text for a database target, through the standard
 * ListResourceBundle lookup: ResourceBundle.getBundle can choose this class for a Korean locale by
 * its _ko suffix, and getContents hands over the single static table. The table holds connection
 * property labels, metric and column captions, shorter captions under keys ending in _short or
 * _sht, and alert texts. Most alert keys are paired with a _clear key whose text repeats the alert
 * behind a prefix such as 해제됨 or 처리. Texts with {0} and {1} take values from the caller, and the
 * index order differs per key: dumpFull_dumpUsedPercent puts the percentage in {0} and the area in
 * {1}, while archFull_archAvail puts the area in {0} and the kilobytes in {1}.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Korean resource bundle for the database target messages.
 */
public class oracle_databaseMsg_ko extends ListResourceBundle
{
	/**
	 * Returns the static contents array itself rather than a copy, so every call and every lookup
	 * the base class builds from it share one table. Each row must stay a two-element pair, with
	 * the String key first and its Korean text second, because ListResourceBundle reads rows in
	 * exactly that shape. Adding a message therefore means adding one row here, using the same key
	 * as the other locale bundles. For an alert, the _clear partner should keep the same
	 * placeholder indices so both texts accept the same arguments.
	 */
	public Object[][] getContents()
	{	return contents;  }
/**
 * Message table for the Korean locale.
 */	
	static final Object    contents[][] =
	{
		{ 	"EMAGENT_DEFAULT_MESSAGE",
			"{0}의 값은 {1}입니다."
		},
		{ 	"EMAGENT_DEFAULT_MESSAGE_WITH_KEY",
			"{1}에 대한 {0}의 값은 {2}입니다."
		},
		{	"name",
			"데이터베이스"
		},
		{ "OracleHome_iprop",
		"Oracle 홈 경로"
		},
		{ "UserName_iprop",
		"사용자 이름"
		},
		{ "password_iprop",
		"암호"
		},
		{ "role_iprop",
		"롤"
		},
		{ "MachineName_iprop",
		 "리스너 시스템 이름"
		},
		{ "Port_iprop",
		"포트"
		},
		{ "SID_iprop",
		"데이터베이스 SID"
		},
		{  "sql_response",
		"SQL 응답 시간"
		},
		{  "sql_response_time",
		"SQL 응답 시간(%)"
		},
		{ "sql_response_time_short",
		"응답"
		},
		{ "instance_throughput",
		"처리량"
		},
 		{ "instance_throughput_logons_current",
		"모든 세션"
		},
		{  "instance_throughput_logons_current_short",
		"모든 세션"
		},
		{   "instance_throughput_transactions_ps",
		"트랜잭션 수(초당)"
		},
		{   "instance_throughput_transactions_ps_short",
		"트랜잭션/초"
		},
		{   "instance_throughput_physreads_ps",
		"물리적 읽기(초당)"
		},
		{   "instance_throughput_physreads_ps_short",
		"물리적 읽기/초"
		},
		{   "instance_throughput_physreads_pt",
		"물리적 읽기(트랜잭션당)"
		},
		{   "instance_throughput_physwrites_ps",
		"물리적 쓰기(초당)"
		},
		{   "instance_throughput_physwrites_ps_short",
		"물리적 쓰기/초"
		},
		{   "instance_throughput_physwrites_pt",
		"물리적 쓰기(트랜잭션당)"
		},
		{   "instance_throughput_redosize_ps",
		"생성된 리두(초당)"
		},
		{   "instance_throughput_redosize_ps_short",
		"리두 크기/초"
		},
		{   "instance_throughput_redosize_pt",
		"생성된 리두(트랜잭션당)"
		},
		{   "instance_throughput_logons_ps",
		"누적 로그온(초당)"
		},
		{   "instance_throughput_logons_ps_short",
		"로그온/초"
		},
		{   "instance_throughput_logons_pt",
		"누적 로그온(트랜잭션당)"
		},
		{   "instance_throughput_commits_ps",
		"사용자 커밋(초당)"
		},
		{   "instance_throughput_commits_pt",
		"사용자 커밋(트랜잭션당)"
		},
		{   "instance_throughput_rollbacks_ps",
		"사용자 롤백(초당)"
		},
		{   "instance_throughput_rollbacks_pt",
		"사용자 롤백(트랜잭션당)"
		},
		{   "instance_throughput_usercalls_ps",
		"사용자 호출(초당)"
		},
		{   "instance_throughput_usercalls_pt",
		"사용자 호출(트랜잭션당)"
		},
		{   "instance_throughput_recurscalls_ps",
		"순환 호출(초당)"
		},
		{   "instance_throughput_recurscalls_pt",
		"순환 호출(트랜잭션당)"
		},
		{   "instance_throughput_logreads_ps",
		"세션 논리적 읽기(초당)"
		},
		{   "instance_throughput_logreads_ps_short",
		"논리적 읽기/초"
		},
		{   "instance_throughput_logreads_pt",
		"세션 논리적 읽기(트랜잭션당)"
		},
		{   "instance_throughput_dbwrcheckpoints_ps",
		"DBWR 체크포인트(초당)"
		},
		{   "instance_throughput_redowrites_ps",
		"리두 쓰기(초당)"
		},
		{   "instance_throughput_redowrites_pt",
		"리두 쓰기(트랜잭션당)"
		},
		{   "instance_throughput_tabscanslong_ps",
		"Long 테이블 스캔(초당)"
		},
		{   "instance_throughput_tabscanslong_pt",
		"Long 테이블 스캔(트랜잭션당)"
		},
		{   "instance_throughput_parses_ps",
		"총 구문 분석(초당)"
		},
		{   "instance_throughput_parses_pt",
		"총 구문 분석(트랜잭션당)"
		},
		{   "instance_throughput_hardparses_ps",
		"하드 구문 분석(초당)"
		},
		{   "instance_throughput_hardparses_pt",
		"하드 구문 분석(트랜잭션당)"
		},
		{   "instance_throughput_executions_ps",
		"실행(초당)"
		},
		{   "instance_throughput_executions_ps_short",
		"SQL 실행/초"
		},
		{   "instance_throughput_sortsdisk_ps",
		"디스크 정렬(초당)"
		},
		{   "instance_throughput_sortsdisk_pt",
		"디스크 정렬(트랜잭션당)"
		},
		{   "instance_throughput_rows_psort",
		"처리된 행(정렬당)"
		},
		{   "instance_throughput_executeswoparse_pct",
		"구문 분석 없이 수행된 실행(%)"
		},
		{   "instance_throughput_softparse_pct",
		"소프트 구문 분석(%)"
		},
		{   "instance_throughput_usercall_pct",
		"사용자 호출(%)"
		},
		{   "instance_throughput_tabscanall_ps",
		"총 테이블 스캔(초당)"
		},
		{   "instance_throughput_tabscanall_pt",
		"총 테이블 스캔(트랜잭션당)"
		},
		{   "instance_throughput_tabscanstotal_ps",
		"총 테이블 스캔(초당)"
		},
		{   "instance_throughput_tabscanstotal_pt",
		"총 테이블 스캔(트랜잭션당)"
		},
		{   "instance_throughput_networkbytes_ps",
		"네트워크 바이트(초당)"
		},
		{  "instance_efficiency",
		"효율성"
		},
		{  "instance_efficiency_bufcachehit_pct",
		"버퍼 캐시 적중률(%)"
		},
		{  "instance_efficiency_libcache_hit_pct",
		"라이브러리 캐시 적중률(%)"
		},
		{  "instance_efficiency_dictionaryhit_pct",
		"데이터 딕셔너리 적중률(%)"
		},
		{  "instance_efficiency_inmem_sort_pct",
		"메모리에서 정렬(%)"
		},
		{  "instance_efficiency_redologalloc_hit_pct",
		"리두 로그 할당 적중률(%)"
		},
		{  "sga_pool_wastage",
		"SGA 풀 소모"
		},
		{  "sga_pool_wastage_shared_free_pct",
		"사용 가능한 공유 풀(%)"
		},
		{  "sga_pool_wastage_large_free_pct",
		"사용 가능한 대용량 풀(%)"
		},
		{  "sga_pool_wastage_java_free_pct",
		"사용 가능한 Java 풀(%)"
		},
		{  "wait_bottlenecks",
		"대기 병목"
		},
		{  "wait_bottlenecks_local_write_wait_pct",
		"로컬 쓰기 대기(%)"
		},
		{  "wait_bottlenecks_net_reset_to_client_pct",
		"SQL*Net 중단/클라이언트로 재설정(%)"
		},
		{  "wait_bottlenecks_net_reset_to_dblink_pct",
		"SQL*Net 중단/데이터베이스 링크로 재설정(%)"
		},
		{  "wait_bottlenecks_enqueue_dml_pct",
		"대기열에 넣기: DML - 경합(%)"
		},
		{  "wait_bottlenecks_enqueue_row_lock_pct",
		"대기열에 넣기: TM, TX, 트랜잭션 - 행 잠금 경합(%)"
		},
		{  "wait_bottlenecks_enqueue_userdef_pct",
		"대기열에 넣기: UL: 사용자 정의 - 경합(%)"
		},
		{  "wait_bottlenecks_log_file_sync_pct",
		"로그 파일 동기화(%)"
		},
		{  "wait_bottlenecks_buffer_busy_waits_pct",
		"버퍼 사용 대기(%)"
		},
		{  "wait_bottlenecks_latch_cache_buffer_chains_pct",
		"래치: 캐시 버퍼 체인(%)"
		},
		{  "wait_bottlenecks_latch_library_cache_pct",
		"래치: 라이브러리 캐시(%)"
		},
	   { "wait_bottlenecks_library_cache_load_lock_pct",
		"라이브러리 캐시 로드 잠금(%)"
		},
		{  "wait_bottlenecks_library_cache_lock_pct",
		"라이브러리 캐시 잠금(%)"
		},
		{  "wait_bottlenecks_library_cache_pin_pct",
		"라이브러리 캐시 핀(%)"
		},
		{  "wait_bottlenecks_pipe_put_pct",
		"파이프에 넣기(%)"
		},
		{  "wait_bottlenecks_row_cache_lock_pct",
		"행 캐시 잠금(%)"
		},
		{  "wait_bottlenecks_enqueue_hw_pct",
		"대기열에 넣기: HW, 세그먼트 고수위 - 경합(%)"
		},
		{  "wait_bottlenecks_enqueue_st_pct",
		"대기열에 넣기: ST, 영역 트랜잭션 - 경합(%)"
		},
		{  "wait_bottlenecks_enqueue_alloc_itl_pct",
		"대기열에 넣기: TX 모드 4, 트랜잭션 - ITL 항목 할당(%)"
		},
		{  "wait_bottlenecks_free_buffer_waits_pct",
		"사용 가능한 버퍼 대기(%)"
		},
		{  "wait_bottlenecks_latch_redo_copy_pct",
		"래치: 리두 복사(%)"
		},
		{  "wait_bottlenecks_latch_shared_pool_pct",
		"래치: 공유 풀(%)"
		},
		{  "wait_bottlenecks_log_buffer_space_pct",
		"로그 버퍼 공간(%)"
		},
		{  "wait_bottlenecks_log_file_switch_arch_pct",
		"로그 파일 전환(아카이브 필요)(%)"
		},
		{  "wait_bottlenecks_log_file_switch_ckpt_pct",
		"로그 파일 전환(체크포인트 완료)(%)"
		},
		{  "wait_bottlenecks_log_file_switch_complete_pct",
		"로그 파일 전환 완료(%)"
		},
		{  "wait_bottlenecks_log_switch_arch_pct",
		"로그 전환/아카이브(%)"
		},
		{  "wait_bottlenecks_write_complete_waits_pct",
		"쓰기 완료 대기(%)"
		},
		{  "wait_bottlenecks_net_msg_to_client_pct",
		"클라이언트에 SQL*Net 메시지 전송(%)"
		},
		{  "wait_bottlenecks_net_msg_to_dblink_pct",
		"데이터베이스 링크에 SQL*Net 메시지 전송(%)"
		},
		{  "wait_bottlenecks_net_more_from_client_pct",
		"클라이언트에서 SQL*Net 추가 데이터 전송(%)"
		},
		{  "wait_bottlenecks_net_more_from_dblink_pct",
		"데이터베이스 링크에서 SQL*Net 추가 데이터 전송(%)"
		},
		{  "wait_bottlenecks_net_more_to_client_pct",
		"클라이언트에 SQL*Net 추가 데이터 전송(%)"
		},
		{  "wait_bottlenecks_net_more_to_dblink_pct",
		"데이터베이스 링크에 SQL*Net 추가 데이터 전송(%)"
		},
		{  "wait_bottlenecks_db_file_scattered_read_pct",
		"DB 파일 분산 읽기(%)"
		},
		{  "wait_bottlenecks_db_file_sequential_read_pct",
		"DB 파일 순차 읽기(%)"
		},
		{  "wait_bottlenecks_db_file_single_write_pct",
		"DB 파일 단일 쓰기(%)"
		},
		{  "wait_bottlenecks_direct_path_read_pct",
		"직접 경로 읽기(%)"
		},
		{  "wait_bottlenecks_direct_path_read_lob_pct",
		"직접 경로 읽기(LOB)(%)"
		},
		{  "wait_bottlenecks_direct_path_write_pct",
		"직접 경로 쓰기(%)"
		},
		{  "wait_bottlenecks_direct_path_write_lob_pct",
		"직접 경로 쓰기(LOB)(%)"
		},
		{  "wait_bottlenecks_latch_free_pct",
		"사용 가능한 래치 - 기타(%)"
		},
		{  "wait_bottlenecks_enqueue_pct",
		"대기열에 넣기 - 기타(%)"
		},
		{  "wait_bottlenecks_user_wait_time_pct",
		"대기 시간(%)"
		},
		{  "wait_bottlenecks_user_wait_time_pct_short",
		"대기 시간 %"
		},
		{  "wait_bottlenecks_user_cpu_time_delta",
		"CPU 시간 델타(초)"
		},
		{  "wait_bottlenecks_user_cpu_time_delta_short",
		"CPU(초)"
		},
		{  "wait_bottlenecks_active_sessions",
		"활성 세션"
		},
		{  "wait_bottlenecks_userio_wait_pct",
		"대기 중인 활성 세션: I/O(%)"
		},
		{  "wait_bottlenecks_user_cpu_time_pct",
		"CPU를 사용 중인 활성 세션(%)"
		},
		{  "wait_bottlenecks_other_wait_pct",
		"대기 중인 활성 세션: 기타(%)"
		},
		{  "wait_bottlenecks_userio_wait_cnt",
		"대기 중인 활성 세션: I/O"
		},
		{  "wait_bottlenecks_userio_wait_cnt_short",
		"세션: I/O"
		},
		{  "wait_bottlenecks_user_cpu_time_cnt",
		"CPU를 사용 중인 활성 세션"
		},
		{  "wait_bottlenecks_user_cpu_time_cnt_short",
		"세션: CPU"
		},
		{  "wait_bottlenecks_other_wait_cnt",
		"대기 중인 활성 세션: 기타"
		},
		{  "wait_bottlenecks_other_wait_cnt_short",
		"세션: 기타"
		},
		{  "wait_bottlenecks_avg_user_cpu_time_pct",
		"평균 인스턴스 CPU(%)"
		},
		{  "wait_bottlenecks_avg_user_cpu_time_pct_short",
		"인스턴스 CPU(%)"
		},
		{  "dump",
		"덤프 영역"
		},
		{  "dump_dumpType",
		"덤프 영역 유형"
		},
		{  "dump_dumpDir",
		"덤프 영역 디렉토리"
		},
		{  "dump_dumpTotal",
		"총 덤프 영역(KB)"
		},
		{  "dump_dumpUsed",
		"사용된 덤프 영역(KB)"
		},
		{  "dump_dumpUsedPercent",
		"사용된 덤프 영역(%)"
		},
		{  "dump_dumpAvail",
		"사용 가능한 덤프 영역(KB)"
		},
		{  "arch",
		"아카이브 영역"
		},
		{  "arch_archDir",
		"아카이브 영역 대상"
		},
		{  "arch_archTotal",
		"총 아카이브 영역(KB)"
		},
		{  "arch_archUsed",
		"사용된 아카이브 영역(KB)"
		},
		{  "arch_archUsedPercent",
		"사용된 아카이브 영역(%)"
		},
		{  "arch_archUsedPercent_short",
		"아카이브 영역 %"
		},
		{  "arch_archAvail",
		"사용 가능한 아카이브 영역(KB)"
		},
		{  "resp",
		"응답"
		},
		{  "resp_userLogon",
		"사용자 로그온 시간(밀리초)"
		},
		{  "resp_userLogon_short",
		"로그온 시간(밀리초)"
		},
		{  "resp_status",
		"접속 상태"
		},
		{  "resp_state",
		"상태"
		},
		{  "problemTbsp",
		"테이블스페이스가 가득 참"
		},
		{  "tbspName",
		"테이블스페이스 이름"
		},
		{  "pctUsed",
		"사용된 테이블스페이스 공간(%)"
		},
		{  "bytesFree",
		"사용 가능한 테이블스페이스 공간(MB)"
		},
		{  "problemTbsp10iDct",
		"테이블스페이스가 가득 참(딕셔너리에서 관리)"
		},
		{  "pctUsed10iDct",
		"사용된 테이블스페이스 공간(%)(딕셔너리에서 관리)"
		},
		{  "bytesFree10iDct",
		"사용 가능한 테이블스페이스 공간(MB)(딕셔너리에서 관리)"
		},
		{   "problemSegTbsp",
		"문제 세그먼트가 있는 테이블스페이스"
		},
		{   "segsChunkSmlCnt",
		"확장할 수 없는 세그먼트 수"
		},
		{   "segsChunkSmlMessage",
		"확장할 수 없는 세그먼트"
		},
		{   "segsMaxExtsCnt",
		"최대 확장 영역 수에 근접한 세그먼트"
		},
		{   "segsMaxExtsMessage",
		"최대 확장 영역에 근접한 세그먼트"
		},
		{ 	"db_recSegmentSettings_type_owner_name",
        "객체" },
		{ 	"db_recSegmentSettings_partition",
        "분할 영역" },
		{	"db_recSegmentSettings_lob_col",
		"LOB 열" },
		{ 	"db_recSegmentSettings_segment_type",
        "세그먼트 유형" },
		{ 	"db_recSegmentSettings_tablespace",
        "테이블스페이스" },
		{	"db_recSegmentSettings_problem_code",
        "문제" },
		{ "dg",
        "Data Guard" },
		{ "dg_name",
        "이름" },
		{ "dg_dnr1",
        "수신되지 않은 데이터(로그)" },
		{ "dg_dna1",
        "적용되지 않은 데이터(로그)" },
		{ "dg_status",
        "Data Guard 상태" },
		{ "dg_dnr2",
        "수신되지 않은 데이터(MB)" },
		{ "dg_dna2",
        "적용되지 않은 데이터(MB)" },
		{  "resource_usage",
		"데이터베이스 제한" },
		{  "lock_usage_name",
        "잠금 제한 사용량(%)" },
		{  "process_usage",
        "프로세스 제한 사용량(%)" },
		{  "session_usage",
        "세션 제한 사용량(%)" },
		{  "user_limit",
        "사용자 제한 사용량(%)" },
		{  "deferredTrans_count",
        "지연된 트랜잭션" },
		{  "errortrans_error",
        "지연된 트랜잭션 오류 수" },
		{  "deftrans_count_name",
        "지연된 트랜잭션 수" },
		{  "alertLog",
        "경보 로그" },
		{  "alertLog_timeLine",
        "시간/행 번호" },
		{  "alertLog_genericErrStack",
        "일반 경보 로그 오류" },
		{  "alertLog_archiveHungErrStack",
        "아카이버 정지 경보 로그 오류" },
		{  "alertLog_blockCorruptErrStack",
        "데이터 블록 손상 경보 로그 오류" },
		{  "alertLog_sessTerminateErrStack",
        "세션 종료 경보 로그 오류" },
		{  "alertLog_traceFileName",
        "경보 로그 오류 추적 파일" },
		{  "alertLog_fileName",
        "경보 로그 이름" },
		{  "alertLogStatus",
        "경보 로그 오류 상태" },
		{  "alertLogStatus_genericErrors",
        "일반 경보 로그 오류 상태" },
		{  "alertLogStatus_archiveHungErrors",
        "아카이버 정지 경보 로그 오류 상태" },
		{  "alertLogStatus_blockCorruptErrors",
        "데이터 블록 손상 경보 로그 오류 상태" },
		{  "alertLogStatus_sessTerminateErrors",
        "세션 종료 경보 로그 오류 상태" },
		{  "alertLogContent",
        "경보 로그 컨텐트" },
		{  "alertLog_content",
        "컨텐트" },
		{  "userBlock",
        "사용자 블록" },
		{  "userBlock_blocking_sid",
        "차단 세션 ID" },
		{  "userBlock_count",
        "차단 세션 수" },
		{  "user_audit",
        "사용자 감사" },
		{  "userAudit_username",
        "감사된 사용자" },
		{  "userAudit_machine",
		"감사된 사용자 호스트" },
		{  "userAudit_session_count",
        "감사된 사용자 세션 수" },
		{  "userAudit_username_machine",
        "Username_Machine" },
		{   "mgmt_sql_summary",
        "mgmt_sql_summary" },
		{   "mgmt_sql_summary_snap_id",
        "스냅 ID" },
		{   "mgmt_sql_summary_collection_timestamp",
        "수집 시간 기록" },
		{   "mgmt_sql_summary_sql",
        "SQL 문" },
		{   "mgmt_sql_summary_piece",
        "조각" },
		{   "mgmt_sql_summary_sharableMem",
        "공유 가능 메모리" },
		{   "mgmt_sql_summary_sorts",
        "정렬" },
		{   "mgmt_sql_summary_mod",
        "모듈" },
		{   "mgmt_sql_summary_loadedVers",
        "로드된 버전" },
		{   "mgmt_sql_summary_executions",
        "실행" },
		{   "mgmt_sql_summary_loads",
        "로드" },
		{   "mgmt_sql_summary_invalidations",
        "무효화" },
		{   "mgmt_sql_summary_parseCalls",
        "구문 분석 호출" },
		{   "mgmt_sql_summary_diskReads",
        "디스크 읽기" },
		{   "mgmt_sql_summary_bufferGets",
        "버퍼 가져오기" },
		{   "mgmt_sql_summary_rowsProc",
        "처리된 행" },
		{   "mgmt_sql_summary_cmdType",
        "명령 유형" },
		{   "mgmt_sql_summary_address",
        "주소" },
		{   "mgmt_sql_summary_hashValue",
        "해시 값" },
		{   "mgmt_sql_summary_versionCount",
        "SQL 버전 수" },
		{   "mgmt_sql_summary_cpuTime",
        "CPU 시간" },
		{   "mgmt_sql_summary_elapsedTime",
        "경과 시간" },
		{   "mgmt_sql_summary_outlineSid",
        "아웃라인 SID" },
		{   "mgmt_sql_summary_outlineCat",
        "아웃라인 범주" },
		{   "mgmt_sql_summary_planId",
        "계획 해시 값" },
		{   "mgmt_sql_summary_optimizerMode",
        "최적기 모드" },
		{   "mgmt_sql_summary_optimizerCost",
        "최적기 비용" },
		{   "mgmt_sql_plan",
        "mgmt_sql_plan" },
		{   "mgmt_sql_plan_snap_id",
        "스냅 ID" },
		{   "mgmt_sql_plan_collection_timestamp",
        "수집 시간 기록" },
		{   "mgmt_sql_plan_planId",
        "계획 해시 값" },
		{   "mgmt_sql_plan_xpOperation",
        "계획 설명 작업" },
		{   "mgmt_sql_plan_xpOptions",
        "계획 설명 옵션" },
		{   "mgmt_sql_plan_xpObjectNode",
        "계획 설명 객체 노드" },
		{   "mgmt_sql_plan_xpObjectOwner",
        "계획 설명 객체 소유자" },
		{   "mgmt_sql_plan_xpObjectName",
        "계획 설명 객체 이름" },
		{   "mgmt_sql_plan_xpOptimizer",
        "계획 설명 최적기 모드" },
		{   "mgmt_sql_plan_xpId",
        "계획 설명 ID" },
		{   "mgmt_sql_plan_xpParentId",
        "계획 설명 상위 ID" },
		{   "mgmt_sql_plan_xpPosition",
        "계획 설명 위치" },
		{   "mgmt_sql_plan_xpCost",
        "계획 설명 비용" },
		{   "mgmt_sql_plan_xpCardinality",
        "계획 설명 기수" },
		{   "mgmt_sql_plan_xpBytes",
        "계획 설명 바이트" },
		{   "mgmt_sql_plan_xpOtherTag",
        "계획 설명 기타 태그" },
		{   "mgmt_sql_plan_xpPartitionStart",
        "계획 설명 분할 시작" },
		{   "mgmt_sql_plan_xpPartitionStop",
        "계획 설명 분할 정지" },
		{   "mgmt_sql_plan_xpPartitionId",
        "계획 설명 분할 영역 ID" },
		{   "mgmt_sql_plan_xpOther",
        "계획 설명 기타" },
		{   "mgmt_sql_plan_xpDistribution",
        "계획 설명 분포" },
		{   "mgmt_sql_plan_xpCPUCost",
        "계획 설명 CPU 비용" },
		{   "mgmt_sql_plan_xpIOCost",
        "계획 설명 I-O 비용" },
		{   "mgmt_sql_plan_xpTempSpace",
        "계획 설명 임시 공간" },
		{   "mgmt_sql_plan_xpObject_num",
        "계획 설명 객체 번호" },
		{   "mgmt_sql_plan_xpDepth",
        "계획 설명 깊이" },
		{   "mgmt_sql_plan_address",
        "주소" },
		{   "mgmt_sql_plan_hashValue",
        "해시 값" },
		{   "db_FeatureUsage",
        "기능 사용량" },
		{   "db_FeatureUsage_database_name",
        "DBID" },
		{   "db_FeatureUsage_feature_name",
        "기능 이름" },
		{   "db_FeatureUsage_currently_used",
        "현재 사용됨" },
		{   "db_FeatureUsage_detected_usages",
        "감지된 사용량" },
		{   "db_FeatureUsage_first_usage_date",
        "첫번째 사용 날짜" },
		{   "db_FeatureUsage_last_usage_date",
        "마지막 사용 날짜" },
		{   "db_FeatureUsage_version",
        "버전" },
		{   "db_FeatureUsage_last_sample_date",
        "마지막 샘플 날짜" },
		{   "db_FeatureUsage_last_sample_period",
        "마지막 샘플 기간" },
		{   "db_FeatureUsage_total_samples",
        "총 샘플" },
		{   "db_FeatureUsage_aux_count",
        "개수" },
		{   "db_FeatureUsage_description",
        "설명" },
		{   "db_dbNInstanceInfo",
        "mgmt_db_dbNInstanceInfo" },
		{   "db_dbNInstanceInfo_database_name",
        "DB 이름" },
		{   "db_dbNInstanceInfo_global_name",
        "전역 이름" },
		{   "db_dbNInstanceInfo_banner",
        "DB 버전" },
		{   "db_dbNInstanceInfo_host_name",
        "호스트 이름" },
		{   "db_dbNInstanceInfo_instance_name",
        "인스턴스 이름" },
		{   "db_dbNInstanceInfo_startup_time",
        "인스턴스 시작 시간" },
		{   "db_dbNInstanceInfo_logins",
        "제한 모드" },
		{   "db_dbNInstanceInfo_log_mode",
        "로그 모드" },
		{   "db_dbNInstanceInfo_open_mode",
        "읽기 전용 모드" },
		{   "db_init_params",
        "mgmt_db_init_params" },
		{   "db_init_params_name",
        "이름" },
		{   "db_init_params_value",
        "값" },
		{   "db_init_params_isdefault",
        "기본값" },
		{   "db_redoLogs",
        "mgmt_db_redoLogs" },
		{   "db_redoLogs_group_num",
        "그룹" },
		{   "db_redoLogs_status",
        "상태" },
		{   "db_redoLogs_members",
        "멤버" },
		{   "db_redoLogs_file_name",
        "파일 이름" },
		{   "db_redoLogs_archived",
        "아카이브됨" },
		{   "db_redoLogs_logsize",
        "로그 크기" },
		{   "db_redoLogs_sequence_num",
        "시퀀스 번호" },
		{   "db_redoLogs_first_change",
        "첫번째 변경" },
		{   "db_datafiles",
        "mgmt_db_datafiles" },
		{   "db_datafiles_name",
        "데이터 파일 이름" },
		{   "db_datafiles_status",
        "상태" },
		{   "db_datafiles_tablespace_name",
        "테이블스페이스" },
		{   "db_datafiles_file_size",
        "파일 크기" },
		{   "db_datafiles_autoextensible",
        "자동 확장 가능" },
		{   "db_datafiles_increment_by",
        "증가 간격" },
		{   "db_datafiles_max_file_size",
        "최대 파일 크기" },
		{   "db_tablespaces",
        "mgmt_db_tablespaces" },
		{   "db_tablespaces_name",
        "테이블스페이스 이름" },
		{   "db_tablespaces_status",
        "상태" },
		{   "db_tablespaces_contents",
        "유형" },
		{   "db_tablespaces_extent_management",
        "확장 영역 관리" },
		{   "db_tablespaces_allocation_type",
        "할당 유형" },
		{   "db_tablespaces_logging",
        "로깅" },
		{   "db_tablespaces_tablespace_size",
        "크기" },
		{   "db_tablespaces_initial_ext_size",
        "초기 확장 영역 크기" },
		{   "db_tablespaces_next_extent",
        "다음 확장 영역" },
		{   "db_tablespaces_increment_by",
        "증가 간격" },
		{   "db_tablespaces_max_extents",
        "최대 확장 영역" },
		{   "db_controlfiles",
        "mgmt_db_controlfiles" },
		{   "db_controlfiles_file_name",
        "파일 이름" },
		{   "db_controlfiles_status",
        "상태" },
		{   "db_controlfiles_creation_date",
        "생성 날짜" },
		{   "db_controlfiles_sequence_num",
        "시퀀스 번호" },
		{   "db_controlfiles_change_num",
        "변경 번호" },
		{   "db_controlfiles_mod_date",
        "수정 날짜" },
		{   "db_rollback_segs",
        "mgmt_db_rollback_segs" },
		{   "db_rollback_segs_rollname",
        "이름" },
		{   "db_rollback_segs_status",
        "상태" },
		{   "db_rollback_segs_tablespace_name",
        "테이블스페이스 이름" },
		{   "db_rollback_segs_extents",
        "확장 영역" },
		{   "db_rollback_segs_rollsize",
        "크기" },
		{   "db_rollback_segs_initial_size",
        "초기 크기" },
		{   "db_rollback_segs_next_size",
        "다음 크기" },
		{   "db_rollback_segs_maximum_size",
        "최대 크기" },
		{   "db_rollback_segs_minimum_extents",
        "최소 확장 영역" },
		{   "db_rollback_segs_pct_increase",
        "PCT 증가율" },
		{   "db_rollback_segs_optsize",
        "최적 크기" },
		{   "db_rollback_segs_aveactive",
        "평균 활성" },
		{   "db_rollback_segs_wraps",
        "겹침" },
		{   "db_rollback_segs_shrinks",
        "축소" },
		{   "db_rollback_segs_aveshrink",
        "평균 축소" },
		{   "db_rollback_segs_hwmsize",
        "HWM 크기" },
		{   "db_sga",
        "mgmt_db_sga" },
		{   "db_sga_sganame",
        "SGA 이름" },
		{   "db_sga_sgasize",
        "크기" },
		{   "db_license",
        "mgmt_db_license" },
		{   "db_license_sessions_max",
        "최대 세션" },
		{   "db_license_sessions_warning",
        "경고 세션" },
		{   "db_license_sessions_current",
        "현재 세션" },
		{   "db_license_sessions_highwater",
        "고수위 세션" },
		{   "db_license_users_max",
        "최대 사용자" },
		{   "ha_info",
        "mgmt_ha_info" },
		{   "db_ha_dbid",
        "데이터베이스 ID" },
		{   "db_ha_force_logging",
        "강제 로깅" },
		{   "db_ha_database_role",
        "데이터베이스 롤" },
		{   "db_ha_flashback_on",
        "플래시백 설정" },
		{   "ha_init_params",
        "mgmt_ha_init_params" },
		{   "ha_init_params_name",
        "이름" },
		{   "ha_init_params_value",
        "값" },
		{   "ha_files",
        "mgmt_ha_files" },
		{   "ha_files_type",
        "파일 유형 이름" },
		{   "ha_files_size",
        "총 크기" },
		{   "ha_backup",
        "mgmt_ha_backup" },
		{   "ha_backup_end_time",
        "종료 시간" },
		{   "ha_backup_status",
        "상태" },
		{   "ha_mttr",
        "mgmt_ha_mttr" },
		{   "ha_mttr_estimated_mttr",
        "예상 MTTR" },
		{   "ha_rman_config",
        "mgmt_ha_rman_config" },
		{   "ha_rman_config_name",
        "이름" },
		{   "ha_rman_config_value",
        "값" },
		{   "invalid_objects",
        "스키마별 부적합한 객체" },
		{   "invalid_objects_owner",
        "부적합한 객체 소유자" },
		{   "invalid_objects_count",
        "소유자의 부적합한 객체 수" },
		{   "all_invalid_objects",
        "부적합한 객체" },
		{   "all_invalid_objects_total_count",
        "총 부적합한 객체 수" },
		{   "dbjob_status",
        "데이터베이스 작업 상태" },
		{   "dbjob_status_broken",
        "손상된 작업 수" },
		{   "dbjob_status_failed",
        "실패된 작업 수" },
		{   "suspended_session",
        "일시 중지된 세션" },
		{   "suspended_session_count",
        "일시 중지된 세션 수" },
		{   "wait_sess",
        "세션별 대기 수" },
		{   "wait_sess_event",
        "대기 이벤트" },
		{   "wait_sess_count",
        "이벤트를 위해 대기 중인 세션 수" },
		{   "sessions_in_wait",
        "대기 중인 시스템 세션" },
		{   "sessions_in_wait_total_count",
        "대기 중인 세션 수" },
		{   "sessions_in_wait_total_count_short",
        "대기 중인 세션" },
		{   "global_cache",
        "전역 캐시 통계" },
		{   "global_cache_blocks_lost",
        "글로벌 캐시 블록 손실" },
		{   "global_cache_blocks_corrupt",
        "글로벌 캐시 블록 손상" },
		{   "global_cache_converts_cs",
        "전역 캐시 평균 변환 시간(센티초)" },
		{   "global_cache_cr_request_cs",
        "전역 캐시 평균 CR 블록 요청 시간(센티초)" },
		{   "global_cache_current_request_cs",
        "전역 캐시 평균 현재 블록 요청 시간(센티초)" },
		{   "global_cache_gets_cs",
        "전역 캐시 평균 가져오기 시간(센티초)" },
		{   "stgPerf",
        "세그먼트 검색 결과" },
		{    "hdm_findings_1",
        "최신 HDM 검색 결과"  }, 		
		{    "latest_hdm_findings_task_id",
        "작업 ID"  }, 
		{    "latest_hdm_findings_finding_id",
        "검색 결과 ID"  }, 
		{    "latest_hdm_findings_rec_type",
        "레코드 유형"  }, 
		{    "latest_hdm_findings_rec_count",
        "레코드 수"  }, 
		{    "latest_hdm_findings_impact_pct",
        "영향(%)"  }, 
		{    "latest_hdm_findings_message",
        "검색 결과 메시지"  }, 
		{    "latest_hdm_findings_start_time",
        "시작 시간"  }, 
		{    "latest_hdm_findings_end_time",
        "종료 시간"  }, 
		{    "latest_hdm_metric_helper",
        "latest_hdm_metric_helper"  }, 
		{    "mgmt_db_hdm_metric_helper_task_available",
        "사용 가능한 작업"  }, 
		{   "time_series_time",
        "시간"
		},
        { "instance_throughput_physreadsdir_ps",
		"직접 물리적 읽기(초당)"
		},
		{ "instance_throughput_physreadsdir_pt",
		"직접 물리적 읽기(트랜잭션당)"
		},
		{ "instance_throughput_physwritesdir_ps",
		"직접 물리적 쓰기(초당)"
		},
		{ "instance_throughput_physwritesdir_pt",
		"직접 물리적 쓰기(트랜잭션당)"
		},
		{ "instance_throughput_physreadslob_ps",
		"직접 물리적 읽기 LOB(초당)"
		},
		{ "instance_throughput_physreadslob_pt",
		"직접 물리적 읽기 LOB(트랜잭션당)"
		},
		{ "instance_throughput_physwriteslob_ps",
		"직접 물리적 쓰기 LOB(초당)"
		},
		{ "instance_throughput_physwriteslob_pt",
		"직접 물리적 쓰기 LOB(트랜잭션당)"
		},
		{ "instance_throughput_opncurs_ps",
		"열린 커서(초당)"
		},
		{ "instance_throughput_opncurs_pt",
		"열린 커서(트랜잭션당)"
		},
		{ "instance_throughput_bgcheckpoints_ps",
		"BG 체크포인트(초당)"
		},
		{ "instance_throughput_tabscansall_ps",
		"총 테이블 스캔(초당)"
		},
		{ "instance_throughput_tabscansall_pt",
		"총 테이블 스캔(트랜잭션당)"
		},
		{ "instance_throughput_indxscansfull_pt",
		"전체 인덱스 스캔(트랜잭션당)"
		},
		{ "instance_throughput_indxscansfull_ps",
		"전체 인덱스 스캔(초당)"
		},
		{ "instance_throughput_indxscanstotal_ps",
		"총 인덱스 스캔(초당)"
		},
		{ "instance_throughput_indxscanstotal_pt",
		"총 인덱스 스캔(트랜잭션당)"
		},
		{ "instance_throughput_failedparses_ps",
		"구문 분석 실패 수(초당)"
		},
		{ "instance_throughput_failedparses_pt",
		"구문 분석 실패 수(트랜잭션당)"
		},
		{ "instance_throughput_enqtimeouts_ps",
		"대기열에 넣기 시간 초과(초당)"
		},
		{ "instance_throughput_enqtimeouts_pt",
		"대기열에 넣기 시간 초과(트랜잭션당)"
		},
		{ "instance_throughput_enqwaits_ps",
		"대기열에 넣기 대기(초당)"
		},
		{ "instance_throughput_enqwaits_pt",
		"대기열에 넣기 대기(트랜잭션당)"
		},
		{ "instance_throughput_enqdeadlocks_ps",
		"대기열에 넣기 교착 상태(초당)"
		},
		{ "instance_throughput_enqdeadlocks_pt",
		"대기열에 넣기 교착 상태(트랜잭션당)"
		},
		{ "instance_throughput_enqreqs_ps",
		"대기열에 넣기 요청(초당)"
		},
		{ "instance_throughput_enqreqs_pt",
		"대기열에 넣기 요청(트랜잭션당)"
		},
		{ "instance_throughput_dbblkgets_ps",
		"데이터베이스 블록 가져오기(초당)"
		},
		{ "instance_throughput_dbblkgets_pt",
		"데이터베이스 블록 가져오기(트랜잭션당)"
		},
		{ "instance_throughput_consistentreadgets_ps",
		"일관성 있는 읽기 가져오기(초당)"
		},
		{ "instance_throughput_consistentreadgets_pt",
		"일관성 있는 읽기 가져오기(트랜잭션당)"
		},
		{ "instance_throughput_dbblkchanges_ps",
		"데이터베이스 블록 변경 사항(초당)"
		},
		{ "instance_throughput_dbblkchanges_pt",
		"데이터베이스 블록 변경 사항(트랜잭션당)"
		},
		{ "instance_throughput_consistentreadchanges_ps",
		"일관성 있는 읽기 변경 사항(초당)"
		},
		{ "instance_throughput_consistentreadchanges_pt",
		"일관성 있는 읽기 변경 사항(트랜잭션당)"
		},
		{ "instance_throughput_crblks_ps",
		"생성된 일관성 있는 읽기 블록(초당)"
		},
		{ "instance_throughput_crblks_pt",
		"생성된 일관성 있는 읽기 블록(트랜잭션당)"
		},
		{ "instance_throughput_crundorecs_pt",
		"적용된 일관성 있는 읽기 실행 취소 레코드(트랜잭션당)"
		},
		{ "instance_throughput_userrollbackundorec_ps",
		"적용된 사용자 롤백 실행 취소 레코드(초당)"
		},
		{ "instance_throughput_userrollbackundorec_pt",
		"적용된 사용자 롤백 실행 취소 레코드(트랜잭션당)"
		},
		{ "instance_throughput_leafnodesplits_ps",
		"최하위 노드 분할(초당)"
		},
		{ "instance_throughput_leafnodesplits_pt",
		"최하위 노드 분할(트랜잭션당)"
		},
		{ "instance_throughput_branchnodesplits_ps",
		"분기 노드 분할(초당)"
		},
		{ "instance_throughput_branchnodesplits_pt",
		"분기 노드 분할(트랜잭션당)"
		},
		{ "instance_throughput_crundorecs_ps",
		"적용된 일관성 있는 읽기 실행 취소 레코드(초당)"
		},

		{ "file",
        "데이터베이스 파일"
		},
		{ "file_name",
 		"파일 이름" 
		},
		{ "file_read_cs",
        "평균 파일 읽기 시간(센티초)"
		},
		{ "file_write_cs",
		"평균 파일 쓰기 시간(센티초)"
		},

		{ "service",
		"데이터베이스 서비스"
		},
		{ "service_name",
	 	"서비스 이름"
		},
		{ "service_elapsed_cs",
		"서비스 응답 시간(사용자 호출당)(마이크로초)"
		},
		{ "service_cpu_cs",
		"서비스 CPU 시간(사용자 호출당)(마이크로초)"
		},
               {   "system_response_time_per_call",
		"호출당 시스템 응답 시간"
		},
		{   "system_response_time_per_call_time_cs",
        "시스템 응답 시간(센티초)"
		},
	        { "logons",
        "현재 로그온 수"
		},
		{ "opencursors",
        "현재 열린 커서 수"
		},
               {   "instance_efficiency_cursor_hit_pct",
        "커서 캐시 적중률(%)"
		},
               {   "instance_efficiency_cpu_usage_ps",
        "CPU 사용량(초당)"
		},
			   {   "instance_efficiency_cpuusage_pt",
        "CPU 사용량(트랜잭션당)"
		},
               {   "instance_efficiency_pxdwngrd25_ps",
        "25% 이상 다운그레이드된 병렬 실행(초당)"
		},
               {   "instance_efficiency_pxdwngrd25_pt",
        "25% 이상 다운그레이드된 병렬 실행(트랜잭션당)"
		},
               {   "instance_efficiency_pxdwngrd25_ps_sht",
        "25% 이상 다운그레이드된 병렬 실행(초당)"
		},
               {   "instance_efficiency_pxdwngrd50_ps",
        "50% 이상 다운그레이드된 병렬 실행(초당)"
		},
               {   "instance_efficiency_pxdwngrd50_pt",
        "50% 이상 다운그레이드된 병렬 실행(트랜잭션당)"
		},
               {   "instance_efficiency_pxdwngrd50_ps_sht",
        "50% 이상 다운그레이드된 병렬 실행(초당)"
		},
               {   "instance_efficiency_pxdwngrd75_ps",
        "75% 이상 다운그레이드된 병렬 실행(초당)"
		},
               {   "instance_efficiency_pxdwngrd75_pt",
        "75% 이상 다운그레이드된 병렬 실행(트랜잭션당)"
		},
               {   "instance_efficiency_pxdwngrd75_ps_sht",
        "75% 이상 다운그레이드된 병렬 실행(초당)"
		},
               {   "instance_efficiency_pxdwngrd99_ps",
        "다운그레이드된 병렬 실행(초당)"
		},
               {   "instance_efficiency_pxdwngrd99_pt",
        "다운그레이드된 병렬 실행(트랜잭션당)"
		},
               {   "instance_efficiency_pxdwngrd_ps",
        "다운그레이드된 병렬 실행(초당)"
		},
               {   "instance_efficiency_pxdwngrd_ps_sht",
        "다운그레이드된 병렬 실행(초당)"
		},
               {   "instance_efficiency_pxdwngrdserial_ps",
        "직렬로 다운그레이드된 병렬 실행(초당)"
		},
               {   "instance_efficiency_pxdwngrdserial_ps_sht",
        "직렬로 다운그레이드된 병렬 실행(초당)"
		},
               {   "instance_efficiency_pxdwngrdserial_pt",
        "직렬로 다운그레이드된 병렬 실행(트랜잭션당)"
		},
               {   "instance_efficiency_pxdwngrdserial_pt_sht",
        "직렬로 다운그레이드된 병렬 실행(트랜잭션당)"
		},
	           {   "instance_efficiency_cpu_time_pct",
        "데이터베이스 CPU 시간(%)"
		},		
                {   "instance_efficiency_response_time_pt",
        "응답 시간(트랜잭션당)"
		},
               {   "instance_efficiency_libcache_miss_pct",
        "라이브러리 캐시 실패율(%)"
		},
               {   "instance_efficiency_pgacachehit_pct",
        "PGA 캐시 적중률(%)"
		},
               {   "instance_efficiency_dictionarymiss_pct",
        "행 캐시 실패율(%)"
		},
		{   "wait_sess_cls",
        "대기 클래스별 대기"
		},
		{   "wait_sess_cls_class",
        "대기 클래스"
		},
		{   "wait_sess_cls_count",
        "대기 중인 세션 수"
		},
		{   "wait_sess_cls_wait_cs",
        "총 대기 수(EvtCl)(센티초)"
		},
		{   "wait_sess_cls_avg_users",
        "평균 대기 중인 사용자 수"
		},
		{   "wait_sess_cls_dbtime_pct",
        "대기에 소요된 데이터베이스 시간(%)"
		},
		{    "Suspended_Session",
        "일시 중지된 세션"
		},
		{    "Suspended_Session_Object_Causing",
        "원인이 되는 객체"
		},
		{    "Suspended_Session_Tablespace",
        "테이블스페이스 제한으로 일시 중지된 세션"
		},
		{    "Suspended_Session_Rollback_Segment",
        "롤백 세그먼트 제한으로 일시 중지된 세션"
		},
		{    "Suspended_Session_Data_Object",
        "데이터 객체 제한으로 일시 중지된 세션"
		},
		{    "Suspended_Session_Quota",
        "할당량 제한으로 일시 중지된 세션"
		},
		{    "Recovery_Area",
        "복구 영역"
		},
		{    "Recovery_Area_Recovery_Area",
        "복구 영역"
		},
		{    "Recovery_Area_Free_Space",
        "복구 영역의 사용 가능한 공간(%)"
		},
		{    "Snap_Shot_Too_Old",
        "스냅샷이 너무 오래되었습니다."
		},
		{    "Snap_Shot_Too_Old_Object_Causing",
        "원인이 되는 객체"
		},
		{    "Snap_Shot_Too_Old_Tablespace",
        "테이블스페이스 제한으로 인해 스냅샷이 너무 오래되었습니다."
		},
		{    "Snap_Shot_Too_Old_Rollback_Segment",
        "롤백 세그먼트 제한으로 인해 스냅샷이 너무 오래되었습니다."
		},
		{     "Response_Status_alertmessage",
        "{0} 데이터베이스 접속을 실패했습니다."
		},
		{     "Response_Status_alertmessage_clear",
        "해제됨 - {0} 데이터베이스 접속을 실패했습니다."
		},
		{    "Response_userLogon_alertmessage",
        "사용자 로그온 시간은 {0}밀리초입니다."
		},
		{    "Response_userLogon_alertmessage_clear",
        "해제됨 - 사용자 로그온 시간은 {0}밀리초입니다."
		},
		{  "Response_state_alertmessage",
        "데이터베이스 상태는 {0}입니다."
		},
		{  "Response_state_alertmessage_clear",
        "해제됨 - 데이터베이스 상태는 {0}입니다."
		},
		{   "sql_response_time_alertmessage",
        "SQL 응답 시간은 기준 요소의 {0}%입니다."
		},
		{   "sql_response_time_alertmessage_clear",
        "해제됨 - SQL 응답 시간은 기준 요소의 {0}%입니다."
		},
		{ "inst_thruput_transactions_ps_alertmessage",
        "트랜잭션 속도는 {0}/초입니다."
		},
		{ "inst_thruput_transactions_ps_alertmessage_clear",
        "해제됨 - 트랜잭션 속도는 {0}/초입니다."
		},
		{ "inst_thruput_physreads_ps_alertmessage",
        "물리적 읽기는 {0}/초입니다."
		},
		{ "inst_thruput_physreads_ps_alertmessage_clear",
        "해제됨 - 물리적 읽기는 {0}/초입니다."
		},
		{ "inst_thruput_physreads_pt_alertmessage",
        "물리적 읽기는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_physreads_pt_alertmessage_clear",
        "해제됨 - 물리적 읽기는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_physwrites_ps_alertmessage",
        "물리적 쓰기는 {0}/초입니다."
		},
		{ "inst_thruput_physwrites_ps_alertmessage_clear",
        "해제됨 - 물리적 쓰기는 {0}/초입니다."
		},
		{ "inst_thruput_physwrites_pt_alertmessage",
        "물리적 쓰기는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_physwrites_pt_alertmessage_clear",
        "해제됨 - 물리적 쓰기는{0}/트랜잭션입니다."
		},
		{ "inst_thruput_redosize_ps_alertmessage",
        "생성된 리두는 {0}/초입니다."
		},
		{ "inst_thruput_redosize_ps_alertmessage_clear",
        "해제됨 - 생성된 리두는 {0}/초입니다."
		},
		{ "inst_thruput_redosize_pt_alertmessage",
        "생성된 리두는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_redosize_pt_alertmessage_clear",
        "해제됨 - 생성된 리두는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_logons_ps_alertmessage",
        "누적 로그온 속도는 {0}/초입니다."
		},
		{ "inst_thruput_logons_ps_alertmessage_clear",
        "해제됨 - 누적 로그온 속도는 {0}/초입니다."
		},
		{ "inst_thruput_logons_pt_alertmessage",
        "누적 로그온 속도는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_logons_pt_alertmessage_clear",
        "해제됨 - 누적 로그온 속도는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_commits_ps_alertmessage",
        "사용자 커밋 속도는 {0}/초입니다."
		},
		{ "inst_thruput_commits_ps_alertmessage_clear",
        "해제됨 - 사용자 커밋 속도는 {0}/초입니다."
		},
		{ "inst_thruput_commits_pt_alertmessage",
        "사용자 커밋 속도는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_commits_pt_alertmessage_clear",
        "해제됨 - 사용자 커밋 속도는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_rollbacks_ps_alertmessage",
        "사용자 롤백 속도는 {0}/초입니다."
		},
		{ "inst_thruput_rollbacks_ps_alertmessage_clear",
        "해제됨 - 사용자 롤백 속도는 {0}/초입니다."
		},
		{ "inst_thruput_rollbacks_pt_alertmessage",
        "사용자 롤백 속도는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_rollbacks_pt_alertmessage_clear",
        "해제됨 - 사용자 롤백 속도는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_usercalls_ps_alertmessage",
        "사용자 호출 속도는 {0}/초입니다."
		},
		{ "inst_thruput_usercalls_ps_alertmessage_clear",
        "해제됨 - 사용자 호출 속도는 {0}/초입니다."
		},
		{ "inst_thruput_usercalls_pt_alertmessage",
        "사용자 호출 속도는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_usercalls_pt_alertmessage_clear",
        "해제됨 - 사용자 호출 속도는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_recurscalls_ps_alertmessage",
        "순환 호출 속도는 {0}/초입니다."
		},
		{ "inst_thruput_recurscalls_ps_alertmessage_clear",
        "해제됨 - 순환 호출 속도는 {0}/초입니다."
		},
		{ "inst_thruput_recurscalls_pt_alertmessage",
        "순환 호출 속도는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_recurscalls_pt_alertmessage_clear",
        "해제됨 - 순환 호출 속도는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_logreads_ps_alertmessage",
        "세션 논리적 읽기는 {0}/초입니다."
		},
		{ "inst_thruput_logreads_ps_alertmessage_clear",
        "해제됨 - 세션 논리적 읽기는 {0}/초입니다."
		},
		{ "inst_thruput_logreads_pt_alertmessage",
        "세션 논리적 읽기는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_logreads_pt_alertmessage_clear",
        "해제됨 - 세션 논리적 읽기는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_dbwrcheckpoints_ps_alertmessage",
        "DBWR 체크포인트 속도는 {0}/초입니다."
		},
		{ "inst_thruput_dbwrcheckpoints_ps_alertmessage_clear",
        "해제됨 - DBWR 체크포인트 속도는 {0}/초입니다."
		},
		{ "inst_thruput_redowrites_ps_alertmessage",
        "리두 쓰기 속도는 {0}/초입니다."
		},
		{ "inst_thruput_redowrites_ps_alertmessage_clear",
        "해제됨 - 리두 쓰기 속도는 {0}/초입니다."
		},
		{ "inst_thruput_redowrites_pt_alertmessage",
        "리두 쓰기 속도는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_redowrites_pt_alertmessage_clear",
        "해제됨 - 리두 쓰기 속도는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_tabscanslong_ps_alertmessage",
        "Long 테이블 스캔 비율은 {0}/초입니다."
		},
		{ "inst_thruput_tabscanslong_ps_alertmessage_clear",
        "해제됨 - Long 테이블 스캔 속도는 {0}/초입니다."
		},
		{ "inst_thruput_tabscanslong_pt_alertmessage",
        "Long 테이블 스캔 비율은 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_tabscanslong_pt_alertmessage_clear",
        "해제됨 - Long 테이블 스캔 속도는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_parses_ps_alertmessage",
        "총 구문 분석 속도는 {0}/초입니다."
		},
		{ "inst_thruput_parses_ps_alertmessage_clear",
        "해제됨 - 총 구문 분석 속도는 {0}/초입니다."
		},
		{ "inst_thruput_parses_pt_alertmessage",
        "총 구문 분석 속도는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_parses_pt_alertmessage_clear",
        "해제됨 - 총 구문 분석 속도는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_hardparses_ps_alertmessage",
        "하드 구문 분석 속도는 {0}/초입니다."
		},
		{ "inst_thruput_hardparses_ps_alertmessage_clear",
        "해제됨 - 하드 구문 분석 속도는 {0}/초입니다."
		},
		{ "inst_thruput_hardparses_pt_alertmessage",
        "하드 구문 분석 속도는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_hardparses_pt_alertmessage_clear",
        "해제됨 - 하드 구문 분석 속도는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_sortsdisk_ps_alertmessage",
        "디스크 정렬 속도는 {0}/초입니다."
		},
		{ "inst_thruput_sortsdisk_ps_alertmessage_clear",
        "해제됨 - 디스크 정렬 속도는 {0}/초입니다."
		},
		{ "inst_thruput_sortsdisk_pt_alertmessage",
        "디스크 정렬 속도는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_sortsdisk_pt_alertmessage_clear",
        "해제됨 - 디스크 정렬 속도는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_rows_psort_alertmessage",
        "평균 정렬 크기는 {0}개의 행입니다."
		},
		{ "inst_thruput_rows_psort_alertmessage_clear",
        "해제됨 - 평균 정렬 크기는 {0}개의 행입니다."
		},
		{    "inst_thruput_executeswoparse_pct_alertmessage",
        "구문 분석 없이 실행의 {0}%만 수행되었습니다."
		},
		{    "inst_thruput_executeswoparse_pct_alertmessage_clear",
        "해제됨 - 구문 분석 없이 실행의 {0}%만 수행되었습니다."
		},
		{    "inst_thruput_softparse_pct_alertmessage",
        "구문 분석의 {0}%만 소프트 구문 분석입니다."
		},
		{    "inst_thruput_softparse_pct_alertmessage_clear",
        "해제됨 - 구문 분석의 {0}%만 소프트 구문 분석입니다."
		},
		{    "inst_thruput_usercall_pct_alertmessage",
        "호출의 {0}%가 사용자 호출입니다."
		},
		{    "inst_thruput_usercall_pct_alertmessage_clear",
        "해제됨 - 호출의 {0}%가 사용자 호출입니다."
		},
		{ "inst_thruput_tabscanall_ps_alertmessage",
        "총 테이블 스캔 속도는 {0}/초입니다."
		},
		{ "inst_thruput_tabscanall_ps_alertmessage_clear",
        "해제됨 - 총 테이블 스캔 속도는 {0}/초입니다."
		},
		{ "inst_thruput_tabscanall_pt_alertmessage",
        "총 테이블 스캔 속도는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_tabscanall_pt_alertmessage_clear",
        "해제됨 - 총 테이블 스캔 속도는 {0}/트랜잭션입니다."
		},
		{ "inst_thruput_networkbytes_ps_alertmessage",
        "SQL*Net을 통해 전송된 바이트는 {0}/초입니다."
		},
		{ "inst_thruput_networkbytes_ps_alertmessage_clear",
        "해제됨 - SQL*Net을 통해 전송된 바이트는 {0}/초입니다."
		},
		{   "instance_efficiency_bufcachehit_pct_alertmessage",
        "버퍼 캐시 적중률은 {0}%입니다."
		},
		{   "instance_efficiency_bufcachehit_pct_alertmessage_clear",
        "해제됨 - 버퍼 캐시 적중률은 {0}%입니다."
		},
		{   "instance_efficiency_libcache_hit_pct_alertmessage",
        "라이브러리 캐시 적중률은 {0}%입니다."
		},
		{   "instance_efficiency_libcache_hit_pct_alertmessage_clear",
        "해제됨 - 라이브러리 캐시 적중률은 {0}%입니다."
		},
		{   "instance_efficiency_dictionaryhit_pct_alertmessage",
        "데이터 딕셔너리 적중률은 {0}%입니다."
		},
		{   "instance_efficiency_dictionaryhit_pct_alertmessage_clear",
        "해제됨 - 데이터 딕셔너리 적중률은 {0}%입니다."
		},
		{   "instance_efficiency_inmem_sort_pct_alertmessage",
        "정렬의 {0}%가 메모리에서 수행되었습니다."
		},
		{   "instance_efficiency_inmem_sort_pct_alertmessage_clear",
        "해제됨 - 정렬의 {0}%가 메모리에서 수행되었습니다."
		},
		{ "instance_eff_redologalloc_hit_pct_alertmessage",
        "리두 로그 할당 적중률은 {0}%입니다."
		},
		{ "instance_eff_redologalloc_hit_pct_alertmessage_clear",
        "해제됨 - 리두 로그 할당 적중률은 {0}%입니다."
		},
		{ "wait_pcts_local_write_wait_pct_alertmessage",
        "서비스 시간의 {0}%는 ''로컬 쓰기 대기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},

		{ "wait_pcts_local_write_wait_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''로컬 쓰기 대기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_net_reset_to_client_pct_alertmessage",
		"서비스 시간의 {0}%는 ''SQL*Net 중단/클라이언트로 재설정'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_net_reset_to_client_pct_alertmessage_clear",
		"해제됨 - 서비스 시간의 {0}%는 ''SQL*Net 중단/클라이언트로 재설정'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_net_reset_to_dblink_pct_alertmessage",
        "서비스 시간의 {0}%는 ''SQL*Net 중단/데이터베이스 링크로 재설정'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_net_reset_to_dblink_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''SQL*Net 중단/데이터베이스 링크로 재설정'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_enqueue_dml_pct_alertmessage",
        "서비스 시간의 {0}%는 ''대기열에 넣기: DML - 경합'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_enqueue_dml_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''대기열에 넣기: DML - 경합'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_enqueue_row_lock_pct_alertmessage",
        "서비스 시간의 {0}%는 ''대기열에 넣기: TM,TX, 트랜잭션 - 행 잠금 경합'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_enqueue_row_lock_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''대기열에 넣기: TM,TX, 트랜잭션 - 행 잠금 경합'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_enqueue_userdef_pct_alertmessage",
        "서비스 시간의 {0}%는 ''대기열에 넣기: UL: 사용자 정의 - 경합'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_enqueue_userdef_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''대기열에 넣기: UL: 사용자 정의 - 경합'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_log_file_sync_pct_alertmessage",
        "서비스 시간의 {0}%는 ''로그 파일 동기화'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_log_file_sync_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''로그 파일 동기화'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_buffer_busy_waits_pct_alertmessage",
        "서비스 시간의 {0}%는 ''버퍼 사용 대기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_buffer_busy_waits_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''버퍼 사용 대기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_latch_cache_buffer_chains_pct_alertmsg",
        "서비스 시간의 {0}%는 ''래치: 캐시 버퍼 체인'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_latch_cache_buffer_chains_pct_alertmsg_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''래치: 캐시 버퍼 체인'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_latch_library_cache_pct_alertmessage",
        "서비스 시간의 {0}%는 ''래치: 라이브러리 캐시'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_latch_library_cache_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''래치: 라이브러리 캐시'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_library_cache_load_lock_pct_alertmessage",
        "서비스 시간의 {0}%는 ''라이브러리 캐시 로드 잠금'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_library_cache_load_lock_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''라이브러리 캐시 로드 잠금'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_library_cache_lock_pct_alertmessage",
        "서비스 시간의 {0}%는 ''라이브러리 캐시 잠금'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_library_cache_lock_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''라이브러리 캐시 잠금'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_library_cache_pin_pct_alertmessage",
        "서비스 시간의 {0}%는 ''라이브러리 캐시 핀'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_library_cache_pin_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''라이브러리 캐시 핀'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_pipe_put_pct_alertmessage",
        "서비스 시간의 {0}%는 ''파이프에 넣기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_pipe_put_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''파이프에 넣기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_row_cache_lock_pct_alertmessage",
        "서비스 시간의 {0}%는 ''행 캐시 잠금'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_row_cache_lock_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''행 캐시 잠금'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_enqueue_hw_pct_alertmessage",
        "서비스 시간의 {0}%는 ''대기열에 넣기: HW, 세그먼트 고수위 - 경합'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_enqueue_hw_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''대기열에 넣기: HW, 세그먼트 고수위 - 경합'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_enqueue_st_pct_alertmessage",
        "서비스 시간의 {0}%는 ''대기열에 넣기: ST, 영역 트랜잭션 - 경합'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_enqueue_st_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''대기열에 넣기: HW, 세그먼트 고수위 - 경합'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_enqueue_alloc_itl_pct_alertmessage",
        "서비스 시간의 {0}%는 ''대기열에 넣기: TX 모드 4, 트랜잭션 - ITL 항목 할당'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_enqueue_alloc_itl_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''대기열에 넣기: TX 모드 4, 트랜잭션 - ITL 항목 할당'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_free_buffer_waits_pct_alertmessage",
        "서비스 시간의 {0}%는 ''사용 가능한 버퍼 대기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_free_buffer_waits_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''사용 가능한 버퍼 대기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_latch_redo_copy_pct_alertmessage",
        "서비스의 {0}%는 ''래치: 리두 복사'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_latch_redo_copy_pct_alertmessage_clear",
        "해제됨 - 서비스의 {0}%는 ''래치: 리두 복사'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_latch_shared_pool_pct_alertmessage",
        "서비스 시간의 {0}%는 ''래치: 공유 풀'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_latch_shared_pool_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''래치: 공유 풀'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_log_buffer_space_pct_alertmessage",
        "서비스 시간의 {0}%는 ''로그 버퍼 공간'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_log_buffer_space_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''로그 버퍼 공간'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_log_file_switch_arch_pct_alertmessage",
        "서비스 시간의 {0}%는 ''로그 파일 전환(아카이브 필요)'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_log_file_switch_arch_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''로그 파일 전환(아카이브 필요)'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_log_file_switch_ckpt_pct_alertmessage",
        "서비스 시간의 {0}%는 ''로그 파일 전환(체크포인트 완료)'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_log_file_switch_ckpt_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''로그 파일 전환(체크포인트 완료)'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_log_file_switch_complete_pct_alertmsg",
        "서비스 시간의 {0}%는 ''로그 파일 전환 완료'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_log_file_switch_complete_pct_alertmsg_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''로그 파일 전환 완료'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_log_switch_arch_pct_alertmessage",
        "서비스 시간의 {0}%는 ''로그 전환/아카이브'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_log_switch_arch_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''로그 전환/아카이브'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_write_complete_waits_pct_alertmessage",
        "서비스 시간의 {0}%는 ''쓰기 완료 대기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_write_complete_waits_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''쓰기 완료 대기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_net_msg_to_client_pct_alertmessage",
        "서비스 시간의 {0}%는 ''SQL*Net 클라이언트에 메시지 전송'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_net_msg_to_client_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''SQL*Net 클라이언트에 메시지 전송'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_net_msg_to_dblink_pct_alertmessage",
        "서비스 시간의 {0}%는 ''SQL*Net 데이터베이스 링크에 메시지 전송'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_net_msg_to_dblink_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''SQL*Net 데이터베이스 링크에 메시지 전송'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_net_more_from_client_pct_alertmessage",
        "서비스 시간의 {0}%는 ''SQL*Net 클라이언트에서 추가 데이터 전송'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_net_more_from_client_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''SQL*Net 클라이언트에서 추가 데이터 전송'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_net_more_from_dblink_pct_alertmessage",
        "서비스 시간의 {0}%는 ''SQL*Net 데이터베이스 링크에서 추가 데이터 전송'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_net_more_from_dblink_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''SQL*Net 데이터베이스 링크에서 추가 데이터 전송'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_net_more_to_client_pct_alertmessage",
        "서비스 시간의 {0}%는 ''SQL*Net 클라이언트에 추가 데이터 전송'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_net_more_to_client_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''SQL*Net 클라이언트에 추가 데이터 전송'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_net_more_to_dblink_pct_alertmessage",
        "서비스 시간의 {0}%는 ''SQL*Net 데이터베이스 링크에 추가 데이터 전송'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_net_more_to_dblink_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''SQL*Net 데이터베이스 링크에 추가 데이터 전송'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_db_file_scattered_read_pct_alertmessage",
        "서비스 시간의 {0}%는 ''DB 파일 분산 읽기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_db_file_scattered_read_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''DB 파일 분산 읽기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_db_file_sequential_read_pct_alertmessage",
        "서비스 시간의 {0}%는 ''DB 파일 순차 읽기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_db_file_sequential_read_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''DB 파일 순차 읽기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_db_file_single_write_pct_alertmessage",
        "서비스 시간의 {0}%는 ''DB 파일 단일 쓰기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_db_file_single_write_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''DB 파일 단일 쓰기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_direct_path_read_pct_alertmessage",
        "서비스 시간의 {0}%는 ''직접 경로 읽기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_direct_path_read_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''직접 경로 읽기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_direct_path_read_lob_pct_alertmessage",
        "서비스 시간의 {0}%는 ''직접 경로 읽기(LOB)'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_direct_path_read_lob_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''직접 경로 읽기(LOB)'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_direct_path_write_pct_alertmessage",
        "서비스 시간의 {0}%는 ''직접 경로 쓰기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_direct_path_write_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''직접 경로 쓰기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_direct_path_write_lob_pct_alertmessage",
        "서비스 시간의 {0}%는 ''직접 경로 쓰기(LOB)'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_direct_path_write_lob_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''직접 경로 쓰기(LOB)'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_latch_free_pct_alertmessage",
        "서비스 시간의 {0}%는 ''사용 가능한 래치'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_latch_free_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''사용 가능한 래치'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_enqueue_pct_alertmessage",
        "서비스 시간의 {0}%는 ''대기열에 넣기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_enqueue_pct_alertmessage_clear",
        "해제됨 - 서비스 시간의 {0}%는 ''대기열에 넣기'' 이벤트에서 기다리는 중에 소요되었습니다."
		},
		{ "wait_pcts_user_wait_time_pct_alertmessage",
        "데이터베이스 서비스 시간의 {0}%는 대기 중 소요되었습니다."
		},
		{ "wait_pcts_user_wait_time_pct_alertmessage_clear",
        "해제됨 - 데이터베이스 서비스 시간의 {0}%는 대기 중 소요되었습니다."
		},
		{ "wait_pcts_userio_wait_pct_alertmessage",
        "데이터베이스 활성 세션의 {0}%는 I/O 대기 중에 사용되었습니다."
		},
		{ "wait_pcts_userio_wait_pct_alertmessage_clear",
        "해제됨 - 데이터베이스 활성 세션의 {0}%는 I/O 대기 중에 사용되었습니다."
		},
		{ "wait_pcts_other_wait_pct_alertmessage",
        "데이터베이스 활성 세션의 {0}%는 기타 대기 중에 사용되었습니다."
		},
		{ "wait_pcts_other_wait_pct_alertmessage_clear",
        "해제됨 - 데이터베이스 활성 세션의 {0}%는 기타 대기 중에 사용되었습니다."
		},
		{ "sga_pool_wastage_shared_free_pct_alertmessage",
        "공유 풀의 {0}%가 사용 가능합니다."
		},
		{ "sga_pool_wastage_shared_free_pct_alertmessage_clear",
        "해제됨 - 공유 풀의 {0}%가 사용 가능합니다."
		},
		{ "sga_pool_wastage_large_free_pct_alertmessage",
        "대용량 풀의 {0}%가 사용 가능합니다."
		},
		{ "sga_pool_wastage_large_free_pct_alertmessage_clear",
        "해제됨 - 대용량 풀의 {0}%가 사용 가능합니다."
		},
		{ "sga_pool_wastage_java_free_pct_alertmessage",
        "Java 풀의 {0}%가 사용 가능합니다."
		},
		{ "sga_pool_wastage_java_free_pct_alertmessage_clear",
        "해제됨 - Java 풀의 {0}%가 사용 가능합니다."
		},
		{ "Database_Resource_Usage_lock_usage_alertmessage",
        "{0}은(는) 잠금 제한에 {1}% 도달했습니다."
		},
		{ "Database_Resource_Usage_lock_usage_alertmessage_clear",
        "해제됨 - {0}은(는) 잠금 제한에 {1}% 도달했습니다."
		},
		{ "Database_Resource_Usage_process_usage_alertmessage",
        "{0}은(는) 프로세스 제한에 {1}% 도달했습니다."
		},
		{ "Database_Resource_Usage_process_usage_alertmessage_clear",
        "해제됨 - {0}은(는) 프로세스 제한에 {1}% 도달했습니다."
		},
		{ "Database_Resource_Usage_session_usage_alertmessage",
        "{0}은(는) 세션 제한에 {1}% 도달했습니다."
		},
		{ "Database_Resource_Usage_session_usage_alertmessage_clear",
        "해제됨 - {0}은(는) 세션 제한에 {1}% 도달했습니다."
		},
		{ "Database_Resource_Usage_user_limit_alertmessage",
        "{0}은(는) 사용자 제한에 {1}% 도달했습니다."
		},
		{ "Database_Resource_Usage_user_limit_alertmessage_clear",
        "해제됨 - {0}은(는) 사용자 제한에 {1}% 도달했습니다."
		},
		{ "alertLog_genericErrStack_alertmessage",
        "ORA-오류 스택({0})이 {1}에 기록되었습니다."
		},
		{ "alertLog_genericErrStack_alertmessage_clear",
        "해제됨 - ORA- 오류 스택({0})이 {1}에 로그인했습니다."
		},
		{ "alertLog_archiveHungErrStack_alertmessage",
        "시간/행 번호 {0}에 아카이버가 정지되었습니다."
		},
		{ "alertLog_archiveHungErrStack_alertmessage_clear",
        "해제됨 - 시간/행 번호 {0}에 아카이버가 정지되었습니다."
		},
		{ "alertLog_blockCorruptErrStack_alertmessage",
        "시간/행 번호 {0}에 데이터 블록이 손상되었습니다."
		},
		{ "alertLog_blockCorruptErrStack_alertmessage_clear",
        "해제됨 - 시간/행 번호 {0}에 데이터 블록이 손상되었습니다."
		},
		{ "alertLog_sessTerminateErrStack_alertmessage",
        "시간/행 번호 {0}에 세션이 종료되었습니다."
		},
		{ "alertLog_sessTerminateErrStack_alertmessage_clear",
        "해제됨 - 시간/행 번호 {0}에 세션이 종료되었습니다."
		},
		{ "alertLogStatus_genericErrors_alertmessage",
        "ORA- 오류의 고유 유형 {0}이(가) 경보 로그에서 발견되었습니다."
		},
		{ "alertLogStatus_genericErrors_alertmessage_clear",
        "해제됨 - ORA- 오류의 고유 유형 {0}이(가) 경보 로그에서 발견되었습니다."
		},
		{ "alertLogStatus_archiveHungErrors_alertmessage",
        "아카이버 정지 오류가 경보 로그에서 발견되었습니다."
		},
		{ "alertLogStatus_archiveHungErrors_alertmessage_clear",
        "해제됨 - 아카이버 정지 오류가 경보 로그에서 발견되었습니다."
		},
		{ "alertLogStatus_blockCorruptErrors_alertmessage",
        "데이터 블록 손상 오류가 경보 로그에서 발견되었습니다."
		},
		{ "alertLogStatus_blockCorruptErrors_alertmessage_clear",
        "해제됨 - 데이터 블록 손상 오류가 경보 로그에서 발견되었습니다."
		},
		{ "alertLogStatus_sessTerminateErrors_alertmessage",
        "세션 종료가 경보 로그에서 발견되었습니다."
		},
		{ "alertLogStatus_sessTerminateErrors_alertmessage_clear",
        "해제됨 - 세션 종료가 경보 로그에서 발견되었습니다."
		},
		{ "dumpFull_dumpUsedPercent_alertmessage",
        "덤프 영역 {1}의 {0}%가 사용되었습니다."
		},
		{ "dumpFull_dumpUsedPercent_alertmessage_clear",
        "해제됨 - 덤프 영역 {1}의 {0}%가 사용되었습니다."
		},
		{ "dumpFull_dumpAvail_alertmessage",
        "덤프 영역 {1}에는 사용 가능한 {0}KB가 남아 있습니다."
		},
		{ "dumpFull_dumpAvail_alertmessage_clear",
        "해제됨 - 덤프 영역 {1}에는 사용 가능한 {0}KB가 남아 있습니다."
		},
		{ "archFull_archUsedPercent_alertmessage",
        "{1} 아카이브 영역의 {0}%가 사용되었습니다."
		},
		{ "archFull_archUsedPercent_alertmessage_clear",
        "해제됨 - {1} 아카이브 영역의 {0}%가 사용되었습니다."
		},
		{ "archFull_archAvail_alertmessage",
        "아카이브 영역 {0}에는 사용 가능한 {1}KB가 남아 있습니다."
		},
		{ "archFull_archAvail_alertmessage_clear",
        "해제됨 - 아카이브 영역 {0}에는 사용 가능한 {1}KB가 남아 있습니다."
		},
		{ "problemTbsp_pctUsed_alertmessage",
        "{0} 테이블스페이스가 {1}% 사용되었습니다."
		},
		{ "problemTbsp_pctUsed_alertmessage_clear",
        "해제됨 - {0} 테이블스페이스가 {1}% 사용되었습니다."
		},
		{ "problemTbsp_bytesFree_alertmessage",
        "테이블스페이스 [{0}]의 사용 가능한 공간은 {1}MB입니다."
		},
		{ "problemTbsp_bytesFree_alertmessage_clear",
        "처리 - 테이블스페이스 [{0}]의 사용 가능한 공간은 {1}MB입니다."
		},
		{ "problemTbsp10iDct_pctUsed_alertmessage",
        "{0} 테이블스페이스가 {1}% 찼습니다."
		},
		{ "problemTbsp10iDct_pctUsed_alertmessage_clear",
        "처리 - {0} 테이블스페이스가 {1}% 찼습니다."
		},
		{ "problemTbsp10iDct_bytesFree_alertmessage",
        "테이블스페이스 {0}의 사용 가능한 공간은 {1}MB입니다."
		},
		{ "problemTbsp10iDct_bytesFree_alertmessage_clear",
        "처리 - 테이블스페이스 [{0}]의 사용 가능한 공간은 {1}MB입니다."
		},
		{ "problemSegTbsp_segsChunkSmlCnt_alertmessage",
        "{1} 테이블스페이스의 {0} 세그먼트를 확장할 수 없습니다."
		},
		{ "problemSegTbsp_segsChunkSmlCnt_alertmessage_clear",
        "해제됨 - {1} 테이블스페이스의 {0} 세그먼트를 확장할 수 없습니다."
		},
		{ "problemSegTbsp_segsMaxExtsCnt_alertmessage",
        "{1} 테이블스페이스의 {0} 세그먼트가 최대 확장 영역에 근접하고 있습니다."
		},
		{ "problemSegTbsp_segsMaxExtsCnt_alertmessage_clear",
        "해제됨 - {1} 테이블스페이스의 {0} 세그먼트가 최대 확장 영역에 근접하고 있습니다."
		},
		{ "dg_dnr1_alertmessage",
        "대기 데이터베이스 {0}은(는) 기본 데이터베이스에서 마지막 {1} 로그를 수신하지 않았습니다."
		},
		{ "dg_dnr1_alertmessage_clear",
        "해제됨 - 대기 데이터베이스 {0}은(는) 기본 데이터베이스에서 마지막 {1} 로그를 수신하지 않았습니다."
		},
		{ "dg_dnr2_alertmessage",
        "대기 데이터베이스 {0}은(는) 기본 데이터베이스에서 마지막 {1}MB의 데이터를 수신하지 않았습니다."
		},
		{ "dg_dnr2_alertmessage_clear",
        "해제됨 - 대기 데이터베이스 {0}은(는) 기본 데이터베이스에서 마지막 {1}MB의 데이터를 수신하지 않았습니다."
		},
		{ "dg_dna1_alertmessage",
        "대기 데이터베이스 {0}은(는) 마지막 {1} 로그를 적용하지 않았습니다."
		},
		{ "dg_dna1_alertmessage_clear",
        "해제됨 - 대기 데이터베이스 {0}은(는) 마지막 {1} 로그를 적용하지 않았습니다."
		},
		{ "dg_dna2_alertmessage",
        "대기 데이터베이스 {0}은(는) 마지막 수신된 {1}MB의 데이터를 적용하지 않았습니다."
		},
		{ "dg_dna2_alertmessage_clear",
        "해제됨 - 대기 데이터베이스 {0}은(는) 마지막 수신된 {1}MB의 데이터를 적용하지 않았습니다."
		},
		{ "dg_status_alertmessage",
        "{0}의 Data Guard 상태는 {1}입니다."
		},
		{ "dg_status_alertmessage_clear",
        "해제됨 - {0}의 Data Guard 상태는 {1}입니다."
		},
		{ "suspended_session_count_alertmessage",
        "{0} 세션이 일시 중지되었습니다."
		},
		{ "suspended_session_count_alertmessage_clear",
        "해제됨 - {0} 세션이 일시 중지되었습니다."
		},

		{ "DeferredTrans_errortrans_count_alertmessage",
        "오류로 인해 지연된 트랜잭션은 {0}개입니다."
		},
		{ "DeferredTrans_errortrans_count_alertmessage_clear",
        "해제됨 - 오류로 인해 지연된 트랜잭션 수는 {0}개 입니다."
		},
		{ "DeferredTrans_deftrans_count_alertmessage",
        "지연된 트랜잭션은 {0}개입니다."
		},
		{ "DeferredTrans_deftrans_count_alertmessage_clear",
        "해제됨 - 지연된 트랜잭션 수는 {0}개입니다."
		},
		{ "UserBlock_count_alertmessage",
        "{0} 세션이 {1}개의 다른 세션을 차단하고 있습니다."
		},
		{ "UserBlock_count_alertmessage_clear",
        "해제됨 - {0} 세션이 {1}개의 다른 세션을 차단하고 있습니다."
		},
		{ "UserAudit_username_alertmessage",
        "{0} 사용자가 {1}에서 로그온했습니다."
		},
		{ "UserAudit_username_alertmessage_clear",
        "해제됨 - {0} 사용자가 {1}에서 로그온했습니다."
		},
		{ "invalid_objects_count_alertmessage",
        "{0} 객체는 {1} 스키마에서 부적합합니다."
		},
		{ "invalid_objects_count_alertmessage_clear",
        "해제됨 - {0} 객체는 {1} 스키마에서 부적합합니다."
		},
		{ "all_invalid_objects_total_count_alertmessage",
        "{0} 객체는 데이터베이스에서 부적합합니다."
		},
		{ "all_invalid_objects_total_count_alertmessage_clear",
        "해제됨 - {0} 객체는 데이터베이스에서 부적합합니다."
		},
		{ "dbjob_status_broken_alertmessage",
        "{0} 작업이 손상되었습니다."
		},
		{ "dbjob_status_broken_alertmessage_clear",
        "해제됨 - {0} 작업이 손상되었습니다."
		},
		{ "dbjob_status_failed_alertmessage",
        "{0} 작업을 실패했습니다."
		},
		{ "dbjob_status_failed_alertmessage_clear",
        "해제됨 - {0} 작업을 실패했습니다."
		},
		{ "wait_sess_count_alertmessage",
        "{0} 세션이 {1} 이벤트를 위해 대기 중입니다."
		},
		{ "wait_sess_count_alertmessage_clear",
        "해제됨 - {0} 세션이 {1} 이벤트를 위해 대기 중입니다."
		},
		{ "sessions_in_wait_total_count_alertmessage",
        "{0} 세션이 대기 중입니다."
		},
		{ "sessions_in_wait_total_count_alertmessage_clear",
        "해제됨 - {0} 세션이 대기 중입니다."
		},
		{ "rac_global_cache_lost_alertmessage",
        "총 전역 캐시 블록 손실은 {0}입니다."
		},
		{ "rac_global_cache_lost_alertmessage_clear",
        "해제됨 - 총 전역 캐시 블록 손실은 {0}입니다."
		},
		{ "rac_global_cache_corrupt_alertmessage",
        "총 전역 캐시 블록 손상은 {0}입니다."
		},
		{ "rac_global_cache_corrupt_alertmessage_clear",
        "해제됨 - 총 전역 캐시 블록 손상은 {0}입니다."
		},
		{ "rac_global_cache_converts_cs_alertmessage",
        "전역 캐시 변환 시간은 {0}센티초입니다."
		},
		{ "rac_global_cache_converts_cs_alertmessage_clear",
        "해제됨 - 전역 캐시 변환 시간은 {0}센티초입니다."
		},
		{ "rac_global_cache_cr_request_cs_alertmessage",
        "전역 캐시 CR 블록 요청 시간은 {0}센티초입니다."
		},		
		{ "rac_global_cache_cr_request_cs_alertmessage_clear",
        "해제됨 - 전역 캐시 CR 블록 요청 시간은 {0}센티초입니다."
		},
		{ "rac_global_cache_currentgets_cs_alertmessage",
        "전역 캐시 현재 블록 요청 시간은 {0}센티초입니다."
		},
		{ "rac_global_cache_currentgets_cs_alertmessage_clear",
        "해제됨 - 전역 캐시 현재 블록 요청 시간은 {0}센티초입니다."
		},
		{ "rac_global_cache_gets_cs_alertmessage",
        "전역 캐시 가져오기 시간은 {0} 센티초입니다."
		},		
		{ "rac_global_cache_gets_cs_alertmessage_clear",
        "해제됨 - 전역 캐시 가져오기 시간은 {0} 센티초입니다."
		},
	 	{  "wait_bottlenecks_enqueue_row_lock_pct_sht",
		"대기열에 넣기: TM, TX, 트랜잭션(%)"
		},
		{  "wait_bottlenecks_enqueue_userdef_pct_sht",
		"대기열에 넣기: UL(%)"
		},
		{  "wait_bottlenecks_enqueue_hw_pct_sht",
		"대기열에 넣기: HW 세그먼트 고수위(%)"
		},
		{  "wait_bottlenecks_enqueue_st_pct_sht",
		"대기열에 넣기: ST, 영역 트랜잭션(%)"
		},
		{  "wait_bottlenecks_enqueue_alloc_itl_pct_sht",
		"대기열에 넣기: TX 모드 4, 트랜잭션(%)"
		},
		{  "wait_bottlenecks_log_file_switch_ckpt_pct_sht",
		"로그 파일 전환(체크포인트 완료)(%)"
		},
		{  "alertLogStatus_blockCorruptErrors_sht",
		"데이터 블록 손상 오류 상태"
		},
		{  "alertLogStatus_sessTerminateErrors_sht",
		"세션 종료 오류 상태"
		},
		{  "global_cache_converts_cs_sht",
		"전역 캐시 평균 변환 시간(센티초)"
		},
		{  "global_cache_cr_request_cs_sht",
		"전역 캐시 평균 CR 블록 가져오기 시간(센티초)"
		},
		{  "global_cache_current_request_cs_sht",
		"전역 캐시 평균 현재 블록 가져오기 시간(센티초)"
		},
		{  "global_cache_gets_cs_sht",
		"전역 캐시 평균 가져오기 시간(센티초)"
		},
		 { "instance_throughput_physreadslob_pt_sht",
        "직접 물리적 읽기 LOB(트랜잭션당)"
		},
		 { "instance_throughput_physwriteslob_pt_sht",
        "직접 물리적 쓰기 LOB(트랜잭션당)"
		},		
		{ "instance_throughput_consistentreadchanges_pt_sht",
        "일관성 있는 읽기 변경 사항(트랜잭션당)"
		},
		{ "instance_throughput_crblks_ps_sht",
		"생성된 일관성 있는 읽기 블록(초당)"
		},
		{ "instance_throughput_crblks_pt_sht",
		"생성된 일관성 있는 읽기 블록(트랜잭션당)"
		},
		{ "instance_throughput_crundorecs_pt_sht",
		"적용된 일관성 있는 읽기 실행 취소(트랜잭션당)"
		},
		{ "instance_throughput_userrollbackundorec_ps_sht",
		"적용된 롤백 실행 취소(초당)"
		},
		{ "instance_throughput_userrollbackundorec_pt_sht",
		"적용된 롤백 실행 취소(트랜잭션당)"
		},
		{ "instance_throughput_crundorecs_ps_sht",
		"적용된 일관성 있는 읽기 실행 취소(초당)"
		},
		{ "instance_efficiency_pxdwngrd25_ps_sht",
		"25% 이상 다운그레이드된 병렬 실행(초당)"
		},
		{ "instance_efficiency_pxdwngrd25_pt_sht",
		"25% 이상 다운그레이드된 병렬 실행(트랜잭션당)"
		},
		{ "instance_efficiency_pxdwngrd50_ps_sht",
		"50% 이상 다운그레이드된 병렬 실행(초당)"
		},
		{ "instance_efficiency_pxdwngrd50_pt_sht",
		"50% 이상 다운그레이드된 병렬 실행(트랜잭션당)"
		},
		{ "instance_efficiency_pxdwngrd75_ps_sht",
		"75% 이상 다운그레이드된 병렬 실행(초당)"
		},
		{ "instance_efficiency_pxdwngrd75_pt_sht",
		"75% 이상 다운그레이드된 병렬 실행(트랜잭션당)"
		},
		{ "instance_efficiency_pxdwngrd99_ps_sht",
		"다운그레이드된 병렬 실행(초당)"
		},
		{ "instance_efficiency_pxdwngrd99_pt_sht",
		"다운그레이드된 병렬 실행(트랜잭션당)"
		},
		{ "instance_efficiency_pxdwngrdserial_ps_sht",
		"직렬로 다운그레이드된 병렬 실행(초당)"
		},
		{ "instance_efficiency_pxdwngrdserial_pt_sht",
		"직렬로 다운그레이드된 병렬 실행(트랜잭션당)"
		},
};
	
}
