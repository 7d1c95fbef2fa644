/*
 * Supplies Japanese display text for a monitoring target's properties, metric tables and metric
 * columns as a java.util.ListResourceBundle. The only data is one static two-column table of key
 * and string pairs. getContents hands that table to the ListResourceBundle machinery, which builds
 * a lookup map the first time any key is requested and answers later getString or getObject calls
 * from that map. Callers normally reach the class through ResourceBundle.getBundle with a Japanese
 * locale, so the class name suffix selects it, not any code here. Some values are MessageFormat
 * patterns that callers fill in, and the rest are plain labels.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * No constructor is declared, so ResourceBundle.getBundle creates the class by name through the
 * implicit public no-argument constructor. Making the class non-public, or giving it only
 * constructors with parameters, would stop that loading. Keys are case-sensitive, so
 * Jserv_response and JServ_response_status are distinct keys and must be requested with exactly
 * this spelling. When getBundle also finds a parent bundle, any key missing from this table is
 * looked up in the parent. If no bundle in the chain has the key, getString throws
 * MissingResourceException.
 */
public class oracle_jservMsg_ja extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when it first needs its lookup map, not on every getString call.
   * Edits made to the table after that first lookup are therefore not seen by the same bundle
   * instance. The method returns the shared static array itself rather than a copy.
   * ListResourceBundle reads index 0 of each row as the key and index 1 as the value, and throws
   * NullPointerException if either is null. If a key appeared in two rows, the later row would
   * replace the earlier one in the map.
   */
  public Object[][] getContents()
  {
    // Each row holds two String literals, so getString works for any key here without a
    // ClassCastException, and getObject returns the same String instance.
    return contents;
  }

  /**
   * Rows are grouped by metric. A _table key names a metric table, and each column has a
   * _col_label, a _col_sname and a _col_desc entry. Keys ending in _iprop name instance
   * properties. The _desc_B rows give alternate processRequest descriptions without label or sname
   * rows of their own. The first two values are MessageFormat patterns that pick arguments by
   * index, not position. With arguments cpu and 5, EMAGENT_DEFAULT_MESSAGE gives cpuの値は5です. With
   * arguments cpu, host1 and 5, the keyed variant gives host1に対するcpuの値は5です.
   */
  static final Object[][] contents = {
    { 
      "EMAGENT_DEFAULT_MESSAGE", "{0}の値は{1}です"
    }
    ,
    { 
      "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1}に対する{0}の値は{2}です"
    }
    ,
    { 
      "oracle_jserv_name", "JServ"
    }
    ,
    { 
      "HTTPMachine_iprop", "マシン名"
    }
    ,
    { 
      "HTTPPort_iprop", "ポート番号"
    }
    ,
    { 
      "oracle_jserv_useProxy_iprop", "デフォルトのプロキシを使用しますか。"
    }
    ,
    { 
      "oracle_jserv_proxyHost_iprop", "プロキシ・ホスト・オーバーライド"
    }
    ,
    { 
      "oracle_jserv_proxyPort_iprop", "プロキシ・ポート・オーバーライド"
    }
    ,
    { 
      "oracle_jserv_version_iprop", "JServサーバーのバージョン"
    }
    ,
    { 
      "oracle_jserv_start_component", "JServサーバーのコンポーネントの起動"
    }
    ,
    { 
      "dms_OracleHome_iprop", "Oracleホーム・パス"
    }
    ,
    { 
      "dms_OPMNPort", "OPMNポート番号"
    }
    ,
    { 
      "dms_authRealm_iprop", "Basic認証用レルム"
    }
    ,
    { 
      "dms_authUser_iprop", "Basic認証用ユーザー名"
    }
    ,
    { 
      "dms_authPasswd_iprop", "Basic認証用パスワード"
    }
    ,
    { 
      "Jserv_response", "レスポンス"
    }
    ,
    { 
      "JServ_response_status", "ステータス"
    }
    ,
    { 
      "jserv_stmServlet_table", "jserv_stmServletメトリック"
    }
    ,
    { 
      "fullname_col_label", "完全名"
    }
    ,
    { 
      "fullname_col_sname", "完全名"
    }
    ,
    { 
      "fullname_col_desc", "完全インスタンス名"
    }
    ,
    { 
      "jserv_jsp_table", "jserv_jspメトリック"
    }
    ,
    { 
      "jserv_jspServlet_table", "jserv_jspServletメトリック"
    }
    ,
    { 
      "name_col_label", "名前"
    }
    ,
    { 
      "name_col_sname", "名前"
    }
    ,
    { 
      "name_col_desc", "インスタンス名"
    }
    ,
    { 
      "Host_col_label", "ホスト"
    }
    ,
    { 
      "Host_col_sname", "ホスト"
    }
    ,
    { 
      "Host_col_desc", "祖先名"
    }
    ,
    { 
      "Process_col_label", "プロセス"
    }
    ,
    { 
      "Process_col_sname", "プロセス"
    }
    ,
    { 
      "Process_col_desc", "祖先名"
    }
    ,
    { 
      "jserv_zone_col_label", "jserv_zone"
    }
    ,
    { 
      "jserv_zone_col_sname", "jserv_zone"
    }
    ,
    { 
      "jserv_zone_col_desc", "祖先名"
    }
    ,
    { 
      "jserv_server_col_label", "jserv_server"
    }
    ,
    { 
      "jserv_server_col_sname", "jserv_server"
    }
    ,
    { 
      "jserv_server_col_desc", "祖先名"
    }
    ,
    { 
      "loadServlet_active_col_label", "loadServlet.active"
    }
    ,
    { 
      "loadServlet_active_col_sname", "loadServlet.active"
    }
    ,
    { 
      "loadServlet_active_col_desc", "サーブレットを(キャッシュまたはファイルから)ロードする時間。"
    }
    ,
    { 
      "loadServlet_avg_col_label", "loadServlet.avg, msecs"
    }
    ,
    { 
      "loadServlet_avg_col_sname", "loadServlet.avg"
    }
    ,
    { 
      "loadServlet_avg_col_desc", "サーブレットを(キャッシュまたはファイルから)ロードする時間。"
    }
    ,
    { 
      "msecs", "msecs"
    }
    ,
    { 
      "loadServlet_maxTime_col_label", "loadServlet.maxTime, msecs"
    }
    ,
    { 
      "loadServlet_maxTime_col_sname", "loadServlet.maxTime"
    }
    ,
    { 
      "loadServlet_maxTime_col_desc", "サーブレットを(キャッシュまたはファイルから)ロードする時間。"
    }
    ,
    { 
      "loadServlet_minTime_col_label", "loadServlet.minTime, msecs"
    }
    ,
    { 
      "loadServlet_minTime_col_sname", "loadServlet.minTime"
    }
    ,
    { 
      "loadServlet_minTime_col_desc", "サーブレットを(キャッシュまたはファイルから)ロードする時間。"
    }
    ,
    { 
      "loadServlet_completed_col_label", "loadServlet.completed、ops"
    }
    ,
    { 
      "loadServlet_completed_col_sname", "loadServlet.completed"
    }
    ,
    { 
      "loadServlet_completed_col_desc", "サーブレットを(キャッシュまたはファイルから)ロードする時間。"
    }
    ,
    { 
      "ops", "ops"
    }
    ,
    { 
      "loadServlet_time_col_label", "loadServlet.time, msecs"
    }
    ,
    { 
      "loadServlet_time_col_sname", "loadServlet.time"
    }
    ,
    { 
      "loadServlet_time_col_desc", "サーブレットを(キャッシュまたはファイルから)ロードする時間。"
    }
    ,
    { 
      "loadServletClasses_active_col_label", "loadServletClasses.active"
    }
    ,
    { 
      "loadServletClasses_active_col_sname", "loadServletClasses.active"
    }
    ,
    { 
      "loadServletClasses_active_col_desc", "ファイルからサーブレット・クラスをロードする時間。"
    }
    ,
    { 
      "loadServletClasses_avg_col_label", "loadServletClasses.avg, msecs"
    }
    ,
    { 
      "loadServletClasses_avg_col_sname", "loadServletClasses.avg"
    }
    ,
    { 
      "loadServletClasses_avg_col_desc", "ファイルからサーブレット・クラスをロードする時間。"
    }
    ,
    { 
      "loadServletClasses_maxTime_col_label", "loadServletClasses.maxTime, msecs"
    }
    ,
    { 
      "loadServletClasses_maxTime_col_sname", "loadServletClasses.maxTime"
    }
    ,
    { 
      "loadServletClasses_maxTime_col_desc", "ファイルからサーブレット・クラスをロードする時間。"
    }
    ,
    { 
      "loadServletClasses_minTime_col_label", "loadServletClasses.minTime, msecs"
    }
    ,
    { 
      "loadServletClasses_minTime_col_sname", "loadServletClasses.minTime"
    }
    ,
    { 
      "loadServletClasses_minTime_col_desc", "ファイルからサーブレット・クラスをロードする時間。"
    }
    ,
    { 
      "loadServletClasses_completed_col_label", "loadServletClasses.completed, ops"
    }
    ,
    { 
      "loadServletClasses_completed_col_sname", "loadServletClasses.completed"
    }
    ,
    { 
      "loadServletClasses_completed_col_desc", "ファイルからサーブレット・クラスをロードする時間。"
    }
    ,
    { 
      "loadServletClasses_time_col_label", "loadServletClasses.time, msecs"
    }
    ,
    { 
      "loadServletClasses_time_col_sname", "loadServletClasses.time"
    }
    ,
    { 
      "loadServletClasses_time_col_desc", "ファイルからサーブレット・クラスをロードする時間。"
    }
    ,
    { 
      "OPM_table", "OPMメトリック"
    }
    ,
    { 
      "Status_value_col_label", "Status.value"
    }
    ,
    { 
      "Status_value_col_sname", "Status.value"
    }
    ,
    { 
      "Status_value_col_desc", "OPMStatus"
    }
    ,
    { 
      "moduleName_value_col_label", "moduleName.value"
    }
    ,
    { 
      "moduleName_value_col_sname", "moduleName.value"
    }
    ,
    { 
      "moduleName_value_col_desc", "moduleName"
    }
    ,
    { 
      "groupName_value_col_label", "groupName.value"
    }
    ,
    { 
      "groupName_value_col_sname", "groupName.value"
    }
    ,
    { 
      "groupName_value_col_desc", "groupName"
    }
    ,
    { 
      "groupID_value_col_label", "groupID.value"
    }
    ,
    { 
      "groupID_value_col_sname", "groupID.value"
    }
    ,
    { 
      "groupID_value_col_desc", "groupID"
    }
    ,
    { 
      "opmProcID_value_col_label", "opmProcID.value"
    }
    ,
    { 
      "opmProcID_value_col_sname", "opmProcID.value"
    }
    ,
    { 
      "opmProcID_value_col_desc", "opmProcID"
    }
    ,
    { 
      "apacheHost_value_col_label", "apacheHost.value"
    }
    ,
    { 
      "apacheHost_value_col_sname", "apacheHost.value"
    }
    ,
    { 
      "apacheHost_value_col_desc", "apacheHost"
    }
    ,
    { 
      "apachePort_value_col_label", "apachePort.value"
    }
    ,
    { 
      "apachePort_value_col_sname", "apachePort.value"
    }
    ,
    { 
      "apachePort_value_col_desc", "apachePort"
    }
    ,
    { 
      "readyStatus_value_col_label", "readyStatus.value"
    }
    ,
    { 
      "readyStatus_value_col_sname", "readyStatus.value"
    }
    ,
    { 
      "readyStatus_value_col_desc", "readyStatus"
    }
    ,
    { 
      "jserv_servlet_table", "jserv_servletメトリック"
    }
    ,
    { 
      "jserv_zone_table", "jserv_zoneメトリック"
    }
    ,
    { 
      "jserv_server_table", "jserv_serverメトリック"
    }
    ,
    { 
      "JVM_table", "JVMメトリック"
    }
    ,
    { 
      "totalMemory_maxValue_col_label", "totalMemory.maxValue, kbytes"
    }
    ,
    { 
      "totalMemory_maxValue_col_sname", "totalMemory.maxValue"
    }
    ,
    { 
      "totalMemory_maxValue_col_desc", "JVMメモリー合計"
    }
    ,
    { 
      "kbytes", "Kバイト"
    }
    ,
    { 
      "totalMemory_minValue_col_label", "totalMemory.minValue, kbytes"
    }
    ,
    { 
      "totalMemory_minValue_col_sname", "totalMemory.minValue"
    }
    ,
    { 
      "totalMemory_minValue_col_desc", "JVMメモリー合計"
    }
    ,
    { 
      "totalMemory_value_col_label", "totalMemory.value, kbytes"
    }
    ,
    { 
      "totalMemory_value_col_sname", "totalMemory.value"
    }
    ,
    { 
      "totalMemory_value_col_desc", "JVMメモリー合計"
    }
    ,
    { 
      "freeMemory_maxValue_col_label", "freeMemory.maxValue, kbytes"
    }
    ,
    { 
      "freeMemory_maxValue_col_sname", "freeMemory.maxValue"
    }
    ,
    { 
      "freeMemory_maxValue_col_desc", "JVM空きメモリー"
    }
    ,
    { 
      "freeMemory_minValue_col_label", "freeMemory.minValue, kbytes"
    }
    ,
    { 
      "freeMemory_minValue_col_sname", "freeMemory.minValue"
    }
    ,
    { 
      "freeMemory_minValue_col_desc", "JVM空きメモリー"
    }
    ,
    { 
      "freeMemory_value_col_label", "freeMemory.value, kbytes"
    }
    ,
    { 
      "freeMemory_value_col_sname", "freeMemory.value"
    }
    ,
    { 
      "freeMemory_value_col_desc", "JVM空きメモリー"
    }
    ,
    { 
      "upTime_value_col_label", "upTime.value, msecs"
    }
    ,
    { 
      "upTime_value_col_sname", "upTime.value"
    }
    ,
    { 
      "upTime_value_col_desc", "JVMが初期化されてからの経過時間"
    }
    ,
    { 
      "activeThreads_maxValue_col_label", "activeThreads.maxValue, threads"
    }
    ,
    { 
      "activeThreads_maxValue_col_sname", "activeThreads.maxValue"
    }
    ,
    { 
      "activeThreads_maxValue_col_desc", "JVMのアクティブなスレッド数"
    }
    ,
    { 
      "threads", "threads"
    }
    ,
    { 
      "activeThreads_minValue_col_label", "activeThreads.minValue, threads"
    }
    ,
    { 
      "activeThreads_minValue_col_sname", "activeThreads.minValue"
    }
    ,
    { 
      "activeThreads_minValue_col_desc", "JVMのアクティブなスレッド数"
    }
    ,
    { 
      "activeThreads_value_col_label", "activeThreads.value, threads"
    }
    ,
    { 
      "activeThreads_value_col_sname", "activeThreads.value"
    }
    ,
    { 
      "activeThreads_value_col_desc", "JVMのアクティブなスレッド数"
    }
    ,
    { 
      "activeThreadGroups_maxValue_col_label", "activeThreadGroups.maxValue, groups"
    }
    ,
    { 
      "activeThreadGroups_maxValue_col_sname", "activeThreadGroups.maxValue"
    }
    ,
    { 
      "activeThreadGroups_maxValue_col_desc", "JVMのアクティブなスレッド・グループ数"
    }
    ,
    { 
      "groups", "グループ"
    }
    ,
    { 
      "activeThreadGroups_minValue_col_label", "activeThreadGroups.minValue, groups"
    }
    ,
    { 
      "activeThreadGroups_minValue_col_sname", "activeThreadGroups.minValue"
    }
    ,
    { 
      "activeThreadGroups_minValue_col_desc", "JVMのアクティブなスレッド・グループ数"
    }
    ,
    { 
      "activeThreadGroups_value_col_label", "activeThreadGroups.value, groups"
    }
    ,
    { 
      "activeThreadGroups_value_col_sname", "activeThreadGroups.value"
    }
    ,
    { 
      "activeThreadGroups_value_col_desc", "JVMのアクティブなスレッド・グループ数"
    }
    ,
    { 
      "cpuTime_value_col_label", "cpuTime.value, msecs"
    }
    ,
    { 
      "cpuTime_value_col_sname", "cpuTime.value"
    }
    ,
    { 
      "cpuTime_value_col_desc", "JVMにより使用されるCPU"
    }
    ,
    { 
      "jserv_jspServlet_col_label", "jserv_jspServlet"
    }
    ,
    { 
      "jserv_jspServlet_col_sname", "jserv_jspServlet"
    }
    ,
    { 
      "jserv_jspServlet_col_desc", "祖先名"
    }
    ,
    { 
      "processRequest_active_col_label", "processRequest.active"
    }
    ,
    { 
      "processRequest_active_col_sname", "processRequest.active"
    }
    ,
    { 
      "processRequest_active_col_desc", "サーブレットの処理完了時間(JServエンジンのオーバーヘッドを含む)"
    }
    ,
    { 
      "processRequest_avg_col_label", "processRequest.avg, msecs"
    }
    ,
    { 
      "processRequest_avg_col_sname", "processRequest.avg"
    }
    ,
    { 
      "processRequest_avg_col_desc", "サーブレットの処理完了時間(JServエンジンのオーバーヘッドを含む)"
    }
    ,
    { 
      "processRequest_maxTime_col_label", "processRequest.maxTime, msecs"
    }
    ,
    { 
      "processRequest_maxTime_col_sname", "processRequest.maxTime"
    }
    ,
    { 
      "processRequest_maxTime_col_desc", "サーブレットの処理完了時間(JServエンジンのオーバーヘッドを含む)"
    }
    ,
    { 
      "processRequest_minTime_col_label", "processRequest.minTime, msecs"
    }
    ,
    { 
      "processRequest_minTime_col_sname", "processRequest.minTime"
    }
    ,
    { 
      "processRequest_minTime_col_desc", "サーブレットの処理完了時間(JServエンジンのオーバーヘッドを含む)"
    }
    ,
    { 
      "processRequest_completed_col_label", "processRequest.completed, ops"
    }
    ,
    { 
      "processRequest_completed_col_sname", "processRequest.completed"
    }
    ,
    { 
      "processRequest_completed_col_desc", "サーブレットの処理完了時間(JServエンジンのオーバーヘッドを含む)"
    }
    ,
    { 
      "processRequest_time_col_label", "processRequest.time, msecs"
    }
    ,
    { 
      "processRequest_time_col_sname", "processRequest.time"
    }
    ,
    { 
      "processRequest_time_col_desc", "サーブレットの処理完了時間(JServエンジンのオーバーヘッドを含む)"
    }
    ,
    { 
      "serviceRequest_active_col_label", "serviceRequest.active"
    }
    ,
    { 
      "serviceRequest_active_col_sname", "serviceRequest.active"
    }
    ,
    { 
      "serviceRequest_active_col_desc", "このアプリケーションを実装するサービス・メソッド時間(JServのオーバーヘッドを含む)"
    }
    ,
    { 
      "serviceRequest_avg_col_label", "serviceRequest.avg, msecs"
    }
    ,
    { 
      "serviceRequest_avg_col_sname", "serviceRequest.avg"
    }
    ,
    { 
      "serviceRequest_avg_col_desc", "このアプリケーションを実装するサービス・メソッド時間(JServのオーバーヘッドを含む)"
    }
    ,
    { 
      "serviceRequest_maxTime_col_label", "serviceRequest.maxTime, msecs"
    }
    ,
    { 
      "serviceRequest_maxTime_col_sname", "serviceRequest.maxTime"
    }
    ,
    { 
      "serviceRequest_maxTime_col_desc", "このアプリケーションを実装するサービス・メソッド時間(JServのオーバーヘッドを含む)"
    }
    ,
    { 
      "serviceRequest_minTime_col_label", "serviceRequest.minTime, msecs"
    }
    ,
    { 
      "serviceRequest_minTime_col_sname", "serviceRequest.minTime"
    }
    ,
    { 
      "serviceRequest_minTime_col_desc", "このアプリケーションを実装するサービス・メソッド時間(JServのオーバーヘッドを含む)"
    }
    ,
    { 
      "serviceRequest_completed_col_label", "serviceRequest.completed, ops"
    }
    ,
    { 
      "serviceRequest_completed_col_sname", "serviceRequest.completed"
    }
    ,
    { 
      "serviceRequest_completed_col_desc", "このアプリケーションを実装するサービス・メソッド時間(JServのオーバーヘッドを含む)"
    }
    ,
    { 
      "serviceRequest_time_col_label", "serviceRequest.time, msecs"
    }
    ,
    { 
      "serviceRequest_time_col_sname", "serviceRequest.time"
    }
    ,
    { 
      "serviceRequest_time_col_desc", "このアプリケーションを実装するサービス・メソッド時間(JServのオーバーヘッドを含む)"
    }
    ,
    { 
      "createSession_active_col_label", "createSession.active"
    }
    ,
    { 
      "createSession_active_col_sname", "createSession.active"
    }
    ,
    { 
      "createSession_active_col_desc", "セッション作成時間"
    }
    ,
    { 
      "createSession_avg_col_label", "createSession.avg, msecs"
    }
    ,
    { 
      "createSession_avg_col_sname", "createSession.avg"
    }
    ,
    { 
      "createSession_avg_col_desc", "セッション作成時間"
    }
    ,
    { 
      "createSession_maxTime_col_label", "createSession.maxTime, msecs"
    }
    ,
    { 
      "createSession_maxTime_col_sname", "createSession.maxTime"
    }
    ,
    { 
      "createSession_maxTime_col_desc", "セッション作成時間"
    }
    ,
    { 
      "createSession_minTime_col_label", "createSession.minTime, msecs"
    }
    ,
    { 
      "createSession_minTime_col_sname", "createSession.minTime"
    }
    ,
    { 
      "createSession_minTime_col_desc", "セッション作成時間"
    }
    ,
    { 
      "createSession_completed_col_label", "createSession.completed, ops"
    }
    ,
    { 
      "createSession_completed_col_sname", "createSession.completed"
    }
    ,
    { 
      "createSession_completed_col_desc", "セッション作成時間"
    }
    ,
    { 
      "createSession_time_col_label", "createSession.time, msecs"
    }
    ,
    { 
      "createSession_time_col_sname", "createSession.time"
    }
    ,
    { 
      "createSession_time_col_desc", "セッション作成時間"
    }
    ,
    { 
      "processRequest_deltaCompleted_col_label", "processRequest.deltaCompleted, requests"
    }
    ,
    { 
      "processRequest_deltaCompleted_col_sname", "processRequest.deltaCompleted"
    }
    ,
    { 
      "processRequest_deltaCompleted_col_desc", "最後の間隔で処理されたリクエスト数"
    }
    ,
    { 
      "processRequest_deltaTime_col_label", "processRequest.deltaTime, seconds"
    }
    ,
    { 
      "processRequest_deltaTime_col_sname", "processRequest.deltaTime"
    }
    ,
    { 
      "processRequest_deltaTime_col_desc", "最後の間隔のリクエスト処理時間"
    }
    ,
    { 
      "createSession_deltaCompleted_col_label", "createSession.deltaCompleted, sessions"
    }
    ,
    { 
      "createSession_deltaCompleted_col_sname", "createSession.deltaCompleted"
    }
    ,
    { 
      "createSession_deltaCompleted_col_desc", "最後の間隔のセッション作成回数"
    }
    ,
    { 
      "createSession_deltaTime_col_label", "createSession.deltaTime, seconds"
    }
    ,
    { 
      "createSession_deltaTime_col_sname", "createSession.deltaTime"
    }
    ,
    { 
      "createSession_deltaTime_col_desc", "最後の間隔のセッション作成時間"
    }
    ,
    { 
      "interval_col_label", "interval, seconds"
    }
    ,
    { 
      "interval_col_sname", "interval, seconds"
    }
    ,
    { 
      "interval_col_desc", "最後の間隔の時間(秒)"
    }
    ,
    { 
      "loadServlet_deltaCompleted_col_label", "loadServlet.deltaCompleted, loads"
    }
    ,
    { 
      "loadServlet_deltaCompleted_col_sname", "loadServlet.deltaCompleted"
    }
    ,
    { 
      "loadServlet_deltaCompleted_col_desc", "最後の間隔のサーブレット・ロード回数"
    }
    ,
    { 
      "loadServlet_deltaTime_col_label", "loadServlet.deltaTime, seconds"
    }
    ,
    { 
      "loadServlet_deltaTime_col_sname", "loadServlet.deltaTime"
    }
    ,
    { 
      "loadServlet_deltaTime_col_desc", "最後の間隔のサーブレット・ロード(オーバーヘッド)時間"
    }
    ,
    { 
      "processRequest_active_col_desc_B", "リクエスト処理時間(JServエンジンのオーバーヘッドを含む)"
    }
    ,
    { 
      "processRequest_avg_col_desc_B", "リクエスト処理時間(JServエンジンのオーバーヘッドを含む)"
    }
    ,
    { 
      "processRequest_maxTime_col_desc_B", "リクエスト処理時間(JServエンジンのオーバーヘッドを含む)"
    }
    ,
    { 
      "processRequest_minTime_col_desc_B", "リクエスト処理時間(JServエンジンのオーバーヘッドを含む)"
    }
    ,
    { 
      "processRequest_completed_col_desc_B", "リクエスト処理時間(JServエンジンのオーバーヘッドを含む)"
    }
    ,
    { 
      "processRequest_time_col_desc_B", "リクエスト処理時間(JServエンジンのオーバーヘッドを含む)"
    }
    ,
    { 
      "checkReload_active_col_label", "checkReload.active"
    }
    ,
    { 
      "checkReload_active_col_sname", "checkReload.active"
    }
    ,
    { 
      "checkReload_active_col_desc", "ゾーンのリロードが必要かどうかのチェック時間"
    }
    ,
    { 
      "checkReload_avg_col_label", "checkReload.avg, msecs"
    }
    ,
    { 
      "checkReload_avg_col_sname", "checkReload.avg"
    }
    ,
    { 
      "checkReload_avg_col_desc", "ゾーンのリロードが必要かどうかのチェック時間"
    }
    ,
    { 
      "checkReload_maxTime_col_label", "checkReload.maxTime, msecs"
    }
    ,
    { 
      "checkReload_maxTime_col_sname", "checkReload.maxTime"
    }
    ,
    { 
      "checkReload_maxTime_col_desc", "ゾーンのリロードが必要かどうかのチェック時間"
    }
    ,
    { 
      "checkReload_minTime_col_label", "checkReload.minTime, msecs"
    }
    ,
    { 
      "checkReload_minTime_col_sname", "checkReload.minTime"
    }
    ,
    { 
      "checkReload_minTime_col_desc", "ゾーンのリロードが必要かどうかのチェック時間"
    }
    ,
    { 
      "checkReload_completed_col_label", "checkReload.completed, ops"
    }
    ,
    { 
      "checkReload_completed_col_sname", "checkReload.completed"
    }
    ,
    { 
      "checkReload_completed_col_desc", "ゾーンのリロードが必要かどうかのチェック時間"
    }
    ,
    { 
      "checkReload_time_col_label", "checkReload.time, msecs"
    }
    ,
    { 
      "checkReload_time_col_sname", "checkReload.time"
    }
    ,
    { 
      "checkReload_time_col_desc", "ゾーンのリロードが必要かどうかのチェック時間"
    }
    ,
    { 
      "activeSessions_value_col_label", "activeSessions.value, sessions"
    }
    ,
    { 
      "activeSessions_value_col_sname", "activeSessions.value"
    }
    ,
    { 
      "activeSessions_value_col_desc", "ゾーンに存在するセッション数"
    }
    ,
    { 
      "sessions", "セッション"
    }
    ,
    { 
      "readSession_count_col_label", "readSession.count, ops"
    }
    ,
    { 
      "readSession_count_col_sname", "readSession.count"
    }
    ,
    { 
      "readSession_count_col_desc", "このゾーンで、HttpSession.getValue()を使用してセッション・データが読み取られた回数。"
    }
    ,
    { 
      "writeSession_count_col_label", "writeSession.count, ops"
    }
    ,
    { 
      "writeSession_count_col_sname", "writeSession.count"
    }
    ,
    { 
      "writeSession_count_col_desc", "このゾーンで、HttpSession.putValue()を使用してセッション・データが書き込まれた回数。"
    }
    ,
    { 
      "loadFailed_count_col_label", "loadFailed.count, ops"
    }
    ,
    { 
      "loadFailed_count_col_sname", "loadFailed.count"
    }
    ,
    { 
      "loadFailed_count_col_desc", "リクエストされたアプリケーションのロードに失敗した回数(OJSPでは動作しない)。"
    }
    ,
    { 
      "loadFailed_delta_col_label", "loadFailed.delta, failures"
    }
    ,
    { 
      "loadFailed_delta_col_sname", "loadFailed.delta"
    }
    ,
    { 
      "loadFailed_delta_col_desc", "最後の間隔で発生したロード・エラー数"
    }
    ,
    { 
      "readSession_rate_col_label", "readSession.rate, reads/sec"
    }
    ,
    { 
      "readSession_rate_col_sname", "readSession.rate"
    }
    ,
    { 
      "readSession_rate_col_desc", "最後の間隔における1秒当たりのセッション・データの読取り数"
    }
    ,
    { 
      "writeSession_rate_col_label", "writeSession.rate, writes/sec"
    }
    ,
    { 
      "writeSession_rate_col_sname", "writeSession.rate"
    }
    ,
    { 
      "writeSession_rate_col_desc", "最後の間隔における1秒当たりのセッション・データの書込み数"
    }
    ,
    { 
      "activeConnections_maxValue_col_label", "activeConnections.maxValue, threads"
    }
    ,
    { 
      "activeConnections_maxValue_col_sname", "activeConnections.maxValue"
    }
    ,
    { 
      "activeConnections_maxValue_col_desc", "同時に処理されているリクエスト数。"
    }
    ,
    { 
      "activeConnections_value_col_label", "activeConnections.value, threads"
    }
    ,
    { 
      "activeConnections_value_col_sname", "activeConnections.value"
    }
    ,
    { 
      "activeConnections_value_col_desc", "同時に処理されているリクエスト数。"
    }
    ,
    { 
      "connectLimit_value_col_label", "connectLimit.value, connections"
    }
    ,
    { 
      "connectLimit_value_col_sname", "connectLimit.value"
    }
    ,
    { 
      "connectLimit_value_col_desc", "このJServで同時に処理可能な最大接続数"
    }
    ,
    { 
      "connections", "connections"
    }
    ,
    { 
      "host_value_col_label", "host.value"
    }
    ,
    { 
      "host_value_col_sname", "host.value"
    }
    ,
    { 
      "host_value_col_desc", "このJServのホスト名/IPアドレス"
    }
    ,
    { 
      "idlePeriod_completed_col_label", "idlePeriod.completed, ops"
    }
    ,
    { 
      "idlePeriod_completed_col_sname", "idlePeriod.completed"
    }
    ,
    { 
      "idlePeriod_completed_col_desc", "時間プロセスでは何のリクエストも処理されていませんでした。"
    }
    ,
    { 
      "idlePeriod_maxTime_col_label", "idlePeriod.maxTime, msecs"
    }
    ,
    { 
      "idlePeriod_maxTime_col_sname", "idlePeriod.maxTime"
    }
    ,
    { 
      "idlePeriod_maxTime_col_desc", "時間プロセスでは何のリクエストも処理されていませんでした。"
    }
    ,
    { 
      "idlePeriod_minTime_col_label", "idlePeriod.minTime, msecs"
    }
    ,
    { 
      "idlePeriod_minTime_col_sname", "idlePeriod.minTime"
    }
    ,
    { 
      "idlePeriod_minTime_col_desc", "時間プロセスでは何のリクエストも処理されていませんでした。"
    }
    ,
    { 
      "idlePeriod_time_col_label", "idlePeriod.time, msecs"
    }
    ,
    { 
      "idlePeriod_time_col_sname", "idlePeriod.time"
    }
    ,
    { 
      "idlePeriod_time_col_desc", "時間プロセスでは何のリクエストも処理されていませんでした。"
    }
    ,
    { 
      "maxBacklog_value_col_label", "maxBacklog.value, requests"
    }
    ,
    { 
      "maxBacklog_value_col_sname", "maxBacklog.value"
    }
    ,
    { 
      "maxBacklog_value_col_desc", "OSでこのJServを待機してキューイングできるバックログ・リクエストの最大数"
    }
    ,
    { 
      "requests", "requests"
    }
    ,
    { 
      "port_value_col_label", "port.value"
    }
    ,
    { 
      "port_value_col_sname", "port.value"
    }
    ,
    { 
      "port_value_col_desc", "このJServがリスニングするTCPポート"
    }
    ,
    { 
      "readRequest_active_col_label", "readRequest.active"
    }
    ,
    { 
      "readRequest_active_col_sname", "readRequest.active"
    }
    ,
    { 
      "readRequest_active_col_desc", "受信apjv12リクエストを読み取り、解析する時間。"
    }
    ,
    { 
      "readRequest_avg_col_label", "readRequest.avg, msecs"
    }
    ,
    { 
      "readRequest_avg_col_sname", "readRequest.avg"
    }
    ,
    { 
      "readRequest_avg_col_desc", "受信apjv12リクエストを読み取り、解析する時間。"
    }
    ,
    { 
      "readRequest_completed_col_label", "readRequest.completed, ops"
    }
    ,
    { 
      "readRequest_completed_col_sname", "readRequest.completed"
    }
    ,
    { 
      "readRequest_completed_col_desc", "受信apjv12リクエストを読み取り、解析する時間。"
    }
    ,
    { 
      "readRequest_maxTime_col_label", "readRequest.maxTime, msecs"
    }
    ,
    { 
      "readRequest_maxTime_col_sname", "readRequest.maxTime"
    }
    ,
    { 
      "readRequest_maxTime_col_desc", "受信apjv12リクエストを読み取り、解析する時間。"
    }
    ,
    { 
      "readRequest_minTime_col_label", "readRequest.minTime, msecs"
    }
    ,
    { 
      "readRequest_minTime_col_sname", "readRequest.minTime"
    }
    ,
    { 
      "readRequest_minTime_col_desc", "受信apjv12リクエストを読み取り、解析する時間。"
    }
    ,
    { 
      "readRequest_time_col_label", "readRequest.time, msecs"
    }
    ,
    { 
      "readRequest_time_col_sname", "readRequest.time"
    }
    ,
    { 
      "readRequest_time_col_desc", "受信apjv12リクエストを読み取り、解析する時間。"
    }
    ,
    { 
      "readRequest_deltaCompleted_col_label", "readRequest.deltaCompleted, requests"
    }
    ,
    { 
      "readRequest_deltaCompleted_col_sname", "readRequest.deltaCompleted"
    }
    ,
    { 
      "readRequest_deltaCompleted_col_desc", "最後の間隔で処理された読取りリクエスト数"
    }
    ,
    { 
      "readRequest_deltaTime_col_label", "readRequest.deltaTime、秒"
    }
    ,
    { 
      "readRequest_deltaTime_col_sname", "readRequest.deltaTime"
    }
    ,
    { 
      "readRequest_deltaTime_col_desc", "最後の間隔でリクエスト読取りの処理に費やされた時間"
    }
    ,
    { 
      "Response_Status_down", "JServインスタンスが停止しています"
    }
    ,
    { 
      "Response_Status_down_clear", "CLEARED - JServインスタンスが停止しています"
    }
  };
}
