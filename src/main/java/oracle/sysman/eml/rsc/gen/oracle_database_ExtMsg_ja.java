/*
 * Supplies Japanese text for the same message keys. ResourceBundle.getBundle loads it for a
 * Japanese locale and indexes it from the array that getContents returns.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_database_ExtMsg_ja extends ListResourceBundle
{
  /**
   * Kept public and parameterless because ResourceBundle.getBundle instantiates the class through
   * this constructor.
   */
  public oracle_database_ExtMsg_ja ()
  {
  }

  /**
   * Returns the static array by reference, and the bundle reads it once, on the first lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Placeholders are chosen by index, not by their position in the text. In 3501 the file name {2}
   * appears before {1}, yet callers pass their arguments in the same order as for the other
   * locales. Unlike the Italian bundle, each "_sht" key here holds the same text as its full key,
   * so the short labels are no shorter. Several CREDS_DATABASE_ rows map to their own key names.
   */
  static final Object[][] contents =
  {
    { "CREDS_DATABASE_USERNAME","CREDS_DATABASE_USERNAME" },
    { "CREDS_DATABASE_PASSWORD","CREDS_DATABASE_PASSWORD" },
    { "CREDS_DATABASE_ROLE","CREDS_DATABASE_ROLE" }, 
    { "CREDS_DATABASE_HOSTTYPE_USERNAME","ホスト・ユーザー"},
    { "CREDS_DATABASE_HOSTTYPE_PASSWORD","ホスト・パスワード"},  
    { "CREDS_DATABASE_DBCREDS","CREDS_DATABASE_DBCREDS" },
    { "CREDS_DATABASE_DBHOSTCREDS","CREDS_DATABASE_DBHOSTCREDS" },
    { "CREDS_NORMAL_USER","通常ユーザー名" },
    { "CREDS_NORMAL_PASSWORD","通常パスワード" },
    { "CREDS_NORMAL_ROLE","通常ロール" }, 
    { "CREDS_SYSDBA_USER","SYSDBAユーザー名" },
    { "CREDS_SYSDBA_PASSWORD","SYSDBAパスワード" },
    { "CREDS_SYSDBA_ROLE","SYSDBAロール" },        
    { "CREDS_DATABASE_NORMAL","CREDS_DATABASE_NORMAL" },
    { "CREDS_DATABASE_SYSDBA","CREDS_DATABASE_SYSDBA" },  
    { "CREDS_HOST_USER","ホスト・ユーザー名" },
    { "CREDS_HOST_PASSWORD","ホスト・パスワード" },
    { "CREDS_HOST","ホスト資格証明" },
    { "3000", "表領域{0}は{1}フルです"},
    { "3001", "表領域に領域を追加"},
    { "3500", "メトリック\"{0}\"は{1}にあります"},
    { "3501", "メトリック\"{0}\"はファイル\"{2}\"の{1}にあります"},
    { "3502", "メトリック\"{0}\"はサービス\"{2}\"の{1}にあります"},
    { "3503", "メトリック\"{0}\"はイベント・クラス\"{2}\"の{1}にあります"},
    { "3504", "ADDMを実行して、システムに関する詳細なパフォーマンス分析を取得してください。"},
    { "3505", "セッション{0}は他の{1}セッションをブロックしています"},
    { "3506", "インスタンス\"{1}\"のメトリック\"{0}\"のしきい値が更新されました"},
    { "3507", "DBA_THRESHOLDSビューをチェックし、結果を検証してください"},
    { "3508", "メトリック\"表領域の領域使用量\"のしきい値が更新されました"},
    { "CLUSTER_DATABASE_INSTANCE", "クラスタ・データベース・インスタンス" },
    { "instance_throughput_tabscanall_ps", "合計表スキャン - 10g以前/秒" },
    { "instance_throughput_tabscanall_pt", "合計表スキャン - 10g以前/トランザクション" },
    { "instance_throughput_tabscansall_ps", "合計表スキャン/秒" },
    { "instance_throughput_tabscansall_pt", "合計表スキャン/トランザクション" },
    { "instance_efficiency_pxdwngrd25_pt", "25%以上低下したパラレル実行/トランザクション" },
    { "instance_efficiency_pxdwngrd25_pt_sht", "25%以上低下したパラレル実行/トランザクション" },
    { "instance_efficiency_pxdwngrd50_pt", "50%以上低下したパラレル実行/トランザクション" },
    { "instance_efficiency_pxdwngrd50_pt_sht", "50%以上低下したパラレル実行/トランザクション" },
    { "instance_efficiency_pxdwngrd75_pt", "75%以上低下したパラレル実行/トランザクション" },
    { "instance_efficiency_pxdwngrd75_pt_sht", "75%以上低下したパラレル実行/トランザクション" },
    { "instance_efficiency_pxdwngrd99_ps", "低下したパラレル実行/秒" },
    { "instance_efficiency_pxdwngrd99_ps_sht", "低下したパラレル実行/秒" },
    { "instance_efficiency_pxdwngrd99_pt", "低下したパラレル実行/トランザクション" },
    { "instance_efficiency_pxdwngrd99_pt_sht", "低下したパラレル実行/トランザクション" }
  };
}
