/*
 * Gives the Japanese labels for the repository status keys. getBundle loads the class for a
 * Japanese locale through its "_ja" suffix, and string lookups come from the pair table that
 * getContents returns.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_emrep_ExtMsg_ja extends ListResourceBundle {
  /**
   * The static array is handed over as is. ListResourceBundle builds its lookup map from it on
   * first use.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * The values are literal non-ASCII characters, so they come out right only if the compiler reads
   * this file in the encoding it was saved in. The table has case-sensitive keys, and pairs such
   * as "Status" and "status" are distinct. A key that is not listed resolves through the parent
   * bundle, if there is one.
   */
  static final Object[][] contents = {

    {"Response", "レスポンス"},
    {"Status", "ステータス"},
    {"Message", "メッセージ"},
    {"Management_Servlet_Status", "アクティブな管理サーブレット"},
    {"servicename", "管理サービス名"},
    {"since", "ステータスの開始"},
    {"status", "管理サービスのステータス"},
    {"loaderror", "最新ロード・エラー"},
    {"load_run", "最近1時間のローダー・ランタイム合計"},
    {"load_backlog", "ロードを保留中のファイル"},
    {"load_directory", "ローダー・ディレクトリ"},
    {"load_oldestfile", "最も古いローダー・ファイル"},
    {"notification_count", "処理された通知"},
    {"DBMS_Job_Status", "DBMSジョブ・ステータス"},
    {"jobName", "DBMSジョブ名"},
    {"jobUpDown", "DBMSジョブの稼働/停止"},
    {"jobInvalidTime", "DBMSジョブ不正スケジュール"},
    {"jobprocessing", "DBMSジョブの処理時間(最近1時間の率)"},
    {"jobthroughput", "スループット/秒"},
    {"scheduled", "次のスケジュール済ランタイム"},
    {"lasterror", "最後のエラー"},
    {"Notification_Performance", "通知パフォーマンス"},
    {"notificationUpDown", "通知の稼働/停止"},
    {"notificationprocessing", "通知の処理時間(最近1時間の率)"},
    {"notificationthroughput", "スループット/秒"},
    {"waiting", "通知待機"},
    {"delivery_avg", "通知の平均配信時間"},
    {"Job_Dispatcher_Performance",
     "ジョブ・ディスパッチャ・パフォーマンス"},
    {"joburl", "ジョブ・ディスパッチャ管理サービス"},
    {"processing",
     "ジョブ・ディスパッチャの処理時間(最近1時間の率)"},
    {"throughput", "ステップ数/秒"},
    {"backlog", "ジョブ・ディスパッチャのジョブ・ステップ平均バックログ"},
    {"Configuration", "構成"},
    {"targetCount", "ターゲット数"},
    {"userCount", "ユーザー数"},
    {"roleCount", "ロール数"},
    {"groupCount", "グループ数"},
    {"totalRepSpace", "リポジトリ表領域の合計"},
    {"usedRepSpace", "使用済リポジトリ表領域"},
    {"Targets_not_uploading", "データを提供しないターゲット"},
    {"targets", "データを提供しないターゲット"},
    {"message", "メッセージ"},
    {"Repository_sessions", "リポジトリ・セッション"},
    {"omsName", "管理サービス名"},
    {"sessionCount", "セッション件数"},
    {"Duplicate_targets", "重複したターゲット"},
    {"target_count", "ターゲット数"}


  };

}
