/*
 * Supplies Korean display text for the storage manager target: the data source name, connection
 * property labels, disk and disk group metric labels, alert log column names and threshold alert
 * messages, each found by a fixed string key. The only method hands the static key/value table to
 * ListResourceBundle, which reads it into its lookup map on first use and answers later getString
 * or getObject calls from that map.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class through the _ko suffix on the base name when a Korean
 * locale is asked for; a key not found here is searched for in the parent bundles of that lookup
 * chain rather than in this table.
 */
public class osm_instanceMsg_ko extends ListResourceBundle
{
  /**
   * Returns the same static array on every call; ListResourceBundle turns each two-element {key,
   * value} row into a map entry and throws NullPointerException if any key or value is null.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The {n} markers are positional, so translations may reorder them: in
   * EMAGENT_DEFAULT_MESSAGE_WITH_KEY the arguments (name CPU, key disk1, value 5) still fill their
   * own slots, giving "disk1에 대한 CPU 값은 5임". Tokens such as %dg_name% and %initialTimestamp% are
   * not {n} markers and come back from the bundle unchanged. Each alert key has a _clear twin with
   * the same markers behind a 해제됨 prefix.
   */
  static final Object[][] contents = {
    {"EMAGENT_DEFAULT_MESSAGE", "{0} 값은 {1}임"},

    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1}에 대한 {0} 값은 {2}임"},

    //# name of the available data sources
    {"oracle_storage_manager", "자동 저장 영역 관리"},

    //# Property Names
    {"oracle_database_OracleHome_iprop", "Oracle 홈 경로"},
    {"oracle_database_UserName_iprop", "사용자 이름"},
    {"oracle_database_password_iprop", "암호"},
    {"oracle_database_role_iprop", "롤"},
    {"oracle_database_MachineName_iprop", "시스템 이름"},
    {"oracle_database_Port_iprop", "포트"},
    {"oracle_database_SID_iprop", "SID"},
    {"oracle_database_SvcName_iprop", "ASM 서비스 이름"},
    {"oracle_database_trace_iprop", "Perl 추적 레벨"},

    //General Instance
    {"osm_instance_resp", "응답"},
    {"osm_instance_resp_status", "상태"},
    {"osm_instance_diskgroup_usage", "디스크 그룹 사용량"},
    {"osm_instance_dg_name", "디스크 그룹 이름"},
    {"osm_instance_total_mb", "총 공간(MB)"},
    {"osm_instance_free_mb", "사용 가능한 공간(MB)"},
    {"osm_instance_used_pct", "사용된 공간(%)"},
    {"osm_instance_database_diskgroup_usage", "데이터베이스 디스크 그룹 사용량"},
    {"osm_instance_db_name", "데이터베이스 이름"},
    {"osm_instance_inst_disk_performance", "인스턴스 디스크 성능"},
    {"osm_instance_inst_id", "인스턴스 ID"},
    {"osm_instance_disk_name", "디스크 이름"},
    {"osm_instance_read_write_errs", "읽기 쓰기 오류"},
    {"osm_instance_read_response_time", "읽기 응답 시간"},
    {"osm_instance_write_response_time", "쓰기 응답 시간"},
    {"osm_instance_io_response_time", "응답 시간"},
    {"osm_instance_reads", "읽기"},
    {"osm_instance_writes", "쓰기"},
    {"osm_instance_io_ps", "IOPS"},
    {"osm_instance_read_throughput", "읽기 처리량"},
    {"osm_instance_write_throughput", "쓰기 처리량"},
    {"osm_instance_io_throughput", "IO 처리량"},
    {"osm_instance_disk_performance", "클러스터 디스크 성능"},
    {"osm_instance_response_time", "응답 시간"},
    {"osm_instance_reads_ps", "초당 읽기"},
    {"osm_instance_writes_ps", "초당 쓰기"},
    {"osm_instance_io_per_sec", "초당 I/O"},
    {"osm_instance_writes_throughput", "쓰기 처리량"},
    {"osm_instance_inst_disk_group_performance", "인스턴스 디스크 그룹 성능"},
    {"osm_instance_single_instance_disk_group_performance", "단일 인스턴스 디스크 그룹 성능"},
    {"osm_instance_disk_group_performance", "클러스터 디스크 그룹 성능"},

    {"oracle_database_alertLog", "경보 로그"},
    {"oracle_database_alertLog_timeLine", "시간 기록/행 번호"},
    {"oracle_database_alertLog_genericErrStack", "경보 로그 오류 스택"},
    {"oracle_database_alertLog_archiveHungErrStack", "아카이브 정지 오류 스택"},
    {"oracle_database_alertLog_blockCorruptErrStack", "데이터 블록 손상 오류 스택"},
    {"oracle_database_alertLog_sessTerminateErrStack", "세션 종료 오류 스택"},
    {"oracle_database_alertLog_traceFileName", "경보 로그 오류 스택 추적 파일 이름"},
    {"oracle_database_alertLog_fileName", "경보 로그 이름"},
    {"oracle_database_alertLogContent", "경보 로그 컨텐트"},
    {"oracle_database_alertLog_content", "컨텐트"},




    // THRESHOLD ALERT MESSAGES
    {"Response_Status_alertmessage" , "ASM 인스턴스 접속을 실패했습니다."},
    {"Response_Status_alertmessage_clear" , "해제됨 - ASM 인스턴스 접속을 실패했습니다."},
    {"DiskGroup_Usage_alertmessage" , "디스크 그룹 {0}의 {1}%가 사용되었습니다."},
    {"DiskGroup_Usage_alertmessage_clear" , "해제됨 - 디스크 그룹 {0}의 {1}%가 사용되었습니다."},
    {"Disk_IO_alertmessage" , "%dg_name%.%disk_name% 디스크의 I/O 응답 시간은 {0}밀리초입니다."},
    {"Disk_IO_alertmessage_clear" , "해제됨 - %dg_name%.%disk_name% 디스크의 I/O 응답 시간은 {0}밀리초입니다."},
    {"Disk_ReadWrite_alertmessage" ,"%dg_name%.%disk_name% 디스크에 {0}개의 읽기/쓰기 오류가 있습니다."},
    {"Disk_ReadWrite_alertmessage_clear" ,"해제됨 - %dg_name%.%disk_name% 디스크에 {0}개의 읽기/쓰기 오류가 있습니다."},
    {"DiskGroup_IO_alertmessage" , "디스크 그룹 {0}의 평균 I/O 응답 시간은 {1}밀리초입니다."},
    {"DiskGroup_IO_alertmessage_clear" , "해제됨 - 디스크 그룹 {0}의 평균 I/O 응답 시간은 {1}밀리초입니다."},
    {"AlertLog_GenericErr_alertmessage" , "ORA 오류 스택({0})이 {1}에 기록되었습니다."},
    {"AlertLog_GenericErr_alertmessage_clear" , "해제됨 - ORA 오류 스택({0})이 {1}에 기록되었습니다."},
    {"AlertLog_HungErr_alertmessage" , "%initialTimestamp%에 아카이버가 정지되었습니다."},
    {"AlertLog_HungErr_alertmessage_clear" , "해제됨 - %initialTimestamp%에 아카이버가 정지되었습니다."},
    {"AlertLog_BlockErr_alertmessage" , "%initialTimestamp%에 데이터 블록이 손상되었습니다."},
    {"AlertLog_BlockErr_alertmessage_clear" , "해제됨 - %initialTimestamp%에 데이터 블록이 손상되었습니다."},
    {"AlertLogSessErr_alertmessage" , "%initialTimestamp%에 세션이 종료되었습니다."},               {"AlertLogSessErr_alertmessage_clear" , "해제됨 - %initialTimestamp%에 세션이 종료되었습니다."}
  };
}
