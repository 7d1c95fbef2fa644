/*
 * Supplies Korean text for the same message keys. ResourceBundle.getBundle loads it for a Korean
 * locale, and ListResourceBundle builds its lookup from the array that getContents returns.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_database_ExtMsg_ko extends ListResourceBundle
{
  /**
   * Public no-argument constructor, which ResourceBundle.getBundle calls reflectively to create
   * the bundle.
   */
  public oracle_database_ExtMsg_ko ()
  {
  }

  /**
   * Returns the static array itself, and ListResourceBundle copies its rows into a lookup table on
   * first use.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * As in the other bundles, entries 3500 to 3503 use {0} for the metric name and {1} in the same
   * role, while {2} names the file, service or event class. One argument array therefore serves
   * every locale. For 3502 with "CPU", "warning" and "svc1", the Korean text names service svc1
   * first, although it is the third argument. Entry 3505 with 12 and 3 reads "12 세션이 3개의 다른 세션을
   * 차단하고 있습니다." Each "_sht" value equals its full value.
   */
  static final Object[][] contents =
  {
    { "CREDS_DATABASE_USERNAME","CREDS_DATABASE_USERNAME" },
    { "CREDS_DATABASE_PASSWORD","CREDS_DATABASE_PASSWORD" },
    { "CREDS_DATABASE_ROLE","CREDS_DATABASE_ROLE" },
    { "CREDS_DATABASE_HOSTTYPE_USERNAME","호스트 사용자"},
    { "CREDS_DATABASE_HOSTTYPE_PASSWORD","호스트 암호"},
    { "CREDS_DATABASE_DBCREDS","CREDS_DATABASE_DBCREDS" },
    { "CREDS_DATABASE_DBHOSTCREDS","CREDS_DATABASE_DBHOSTCREDS" },
    { "CREDS_NORMAL_USER","일반 사용자 이름" },
    { "CREDS_NORMAL_PASSWORD","일반 암호" },
    { "CREDS_NORMAL_ROLE","일반 롤" },
    { "CREDS_SYSDBA_USER","SYSDBA 사용자 이름" },
    { "CREDS_SYSDBA_PASSWORD","SYSDBA 암호" },
    { "CREDS_SYSDBA_ROLE","SYSDBA 롤" },    
    { "CREDS_DATABASE_NORMAL","CREDS_DATABASE_NORMAL" },
    { "CREDS_DATABASE_SYSDBA","CREDS_DATABASE_SYSDBA" },
    { "CREDS_HOST_USER","호스트 사용자 이름" },
    { "CREDS_HOST_PASSWORD","호스트 암호" },
    { "CREDS_HOST","호스트 인증서" },
    { "3000", "{0} 테이블스페이스가 {1} 가득 참"},
    { "3001", "테이블스페이스에 공간 추가"},
    { "3500", "\"{0}\" 측정 단위는 {1}에 있습니다."},
    { "3501", "\"{2}\" 파일에 대한 \"{0}\" 측정 단위는 {1}에 있습니다."},
    { "3502", "\"{2}\" 서비스에 대한 \"{0}\" 측정 단위는 {1}에 있습니다."},
    { "3503", "이벤트 클래스 \"{2}\"에 대한 \"{0}\" 측정 단위는 {1}에 있습니다."},
    { "3504", "ADDM을 실행하면 시스템에 대해 추가 성능 분석을 가져올 수 있습니다."},
    { "3505", "{0} 세션이 {1}개의 다른 세션을 차단하고 있습니다."},
    { "3506", "\"{1}\" 인스턴스에 대한 \"{0}\" 측정 단위 임계값이 갱신되었습니다."},
    { "3507", "DBA_THRESHOLDS 뷰를 확인한 후 결과 확인"},
    { "3508", "\"테이블스페이스 공간 사용량\" 측정 단위 임계값이 갱신되었습니다."},
    { "CLUSTER_DATABASE_INSTANCE", "클러스터 데이터베이스 인스턴스" },
    { "instance_throughput_tabscanall_ps", "총 테이블 스캔 - pre10g(초당)" },
    { "instance_throughput_tabscanall_pt", "총 테이블 스캔 - pre10g(트랜잭션당)" },
    { "instance_throughput_tabscansall_ps", "총 테이블 스캔(초당)" },
    { "instance_throughput_tabscansall_pt", "총 테이블 스캔(트랜잭션당)" },
    { "instance_efficiency_pxdwngrd25_pt", "25% 이상 다운그레이드된 병렬 실행(트랜잭션당)" },
    { "instance_efficiency_pxdwngrd25_pt_sht", "25% 이상 다운그레이드된 병렬 실행(트랜잭션당)" },
    { "instance_efficiency_pxdwngrd50_pt", "50% 이상 다운그레이드된 병렬 실행(트랜잭션당)" },
    { "instance_efficiency_pxdwngrd50_pt_sht", "50% 이상 다운그레이드된 병렬 실행(트랜잭션당)" },
    { "instance_efficiency_pxdwngrd75_pt", "75% 이상 다운그레이드된 병렬 실행(트랜잭션당)" },
    { "instance_efficiency_pxdwngrd75_pt_sht", "75% 이상 다운그레이드된 병렬 실행(트랜잭션당)" },
    { "instance_efficiency_pxdwngrd99_ps", "다운그레이드된 병렬 실행(초당)" },
    { "instance_efficiency_pxdwngrd99_ps_sht", "다운그레이드된 병렬 실행(초당)" },
    { "instance_efficiency_pxdwngrd99_pt", "다운그레이드된 병렬 실행(트랜잭션당)" },
    { "instance_efficiency_pxdwngrd99_pt_sht", "다운그레이드된 병렬 실행(트랜잭션당)" }
  };
}
