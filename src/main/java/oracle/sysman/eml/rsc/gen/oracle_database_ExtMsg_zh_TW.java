/*
 * Supplies Traditional Chinese display strings for the zh_TW locale: credential field labels,
 * alert and advice sentences under numeric keys, and metric labels with short _sht variants. The
 * standard ResourceBundle machinery finds the class by its suffixed name and reads the rows
 * through getContents. No logic runs here beyond returning the fixed table.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The base name plus the zh_TW suffix is the only link between this class and its locale. Keys
 * that are not found here fall back along the usual chain of bundles with the same base name.
 */
public class oracle_database_ExtMsg_zh_TW extends ListResourceBundle
{
  /**
   * Hands back the static array, not a copy. ListResourceBundle builds its map from these rows and
   * throws NullPointerException if any key or text is null.
   */
  @Override
  public Object[][] getContents()
  { return contents; }

  /**
   * Numbered slots move with the grammar. In 3501 the file {2} comes before the value {1}, and in
   * 3506 the instance {1} is named before the metric {0}. Filling them by number keeps the output
   * correct. The 3508 text uses corner brackets where other locales use escaped double quotes.
   * CREDS_HOST_PASSWORD and CREDS_DATABASE_HOSTTYPE_PASSWORD both hold the same text as
   * independent rows.
   */
  static final Object[][] contents = new Object[][]
  {
    {
      "CREDS_DATABASE_USERNAME",
      "CREDS_DATABASE_USERNAME"
    },
    {
      "CREDS_DATABASE_PASSWORD",
      "CREDS_DATABASE_PASSWORD"
    },
    {
      "CREDS_DATABASE_ROLE",
      "CREDS_DATABASE_ROLE"
    },
    {
      "CREDS_DATABASE_HOSTTYPE_USERNAME",
      "主機使用者"
    },
    {
      "CREDS_DATABASE_HOSTTYPE_PASSWORD",
      "主機密碼"
    },
    {
      "CREDS_DATABASE_DBCREDS",
      "CREDS_DATABASE_DBCREDS"
    },
    {
      "CREDS_DATABASE_DBHOSTCREDS",
      "CREDS_DATABASE_DBHOSTCREDS"
    },
    {
      "CREDS_NORMAL_USER",
      "一般使用者名稱"
    },
    {
      "CREDS_NORMAL_PASSWORD",
      "一般密碼"
    },
    {
      "CREDS_NORMAL_ROLE",
      "一般使用者角色"
    },
    {
      "CREDS_SYSDBA_USER",
      "SYSDBA 使用者名稱"
    },
    {
      "CREDS_SYSDBA_PASSWORD",
      "SYSDBA 密碼"
    },
    {
      "CREDS_SYSDBA_ROLE",
      "SYSDBA 角色"
    },
    {
      "CREDS_DATABASE_NORMAL",
      "CREDS_DATABASE_NORMAL"
    },
    {
      "CREDS_DATABASE_SYSDBA",
      "CREDS_DATABASE_SYSDBA"
    },
    {
      "CREDS_HOST_USER",
      "主機使用者名稱"
    },
    {
      "CREDS_HOST_PASSWORD",
      "主機密碼"
    },
    {
      "CREDS_HOST",
      "主機證明資料"
    },
    {
      "3000",
      "表格空間 {0} 已經使用 {1}"
    },
    {
      "3001",
      "新增空間至表格空間"
    },
    {
      "3500",
      "測量結果 \"{0}\" 位於 {1}"
    },
    {
      "3501",
      "測量結果 \"{0}\" 位於檔案 \"{2}\" 的 {1}"
    },
    {
      "3502",
      "測量結果 \"{0}\" 位於服務 \"{2}\" 的 {1}"
    },
    {
      "3503",
      "測量結果 \"{0}\" 位於事件類別 \"{2}\" 的 {1}"
    },
    {
      "3504",
      "執行 ADDM 可獲得您系統的其他效能分析資料."
    },
    {
      "3505",
      "階段作業 {0} 阻隔 {1} 其他階段作業"
    },
    {
      "3506",
      "已更新執行處理 \"{1}\" 之 \"{0}\" 測量結果的臨界值"
    },
    {
      "3507",
      "檢視 DBA_THRESHOLDS 視觀表來驗證結果"
    },
    {
      "3508",
      "已更新「表格空間使用狀態」測量結果的臨界值"
    },
    {
      "CLUSTER_DATABASE_INSTANCE",
      "叢集資料庫執行處理"
    },
    {
      "instance_throughput_tabscanall_ps",
      "總表格掃描 - pre10g (秒)"
    },
    {
      "instance_throughput_tabscanall_pt",
      "總表格掃描 - pre10g (每一交易)"
    },
    {
      "instance_throughput_tabscansall_ps",
      "總表格掃描 (秒)"
    },
    {
      "instance_throughput_tabscansall_pt",
      "總表格掃描 (每一交易)"
    },
    {
      "instance_efficiency_pxdwngrd25_pt",
      "降級 25% 或更多的平行執行 (每一交易)"
    },
    {
      "instance_efficiency_pxdwngrd25_pt_sht",
      "PX 降級 >=25% (每一交易)"
    },
    {
      "instance_efficiency_pxdwngrd50_pt",
      "降級 50% 或更多的平行執行 (每一交易)"
    },
    {
      "instance_efficiency_pxdwngrd50_pt_sht",
      "PX 降級 >=50% (每一交易)"
    },
    {
      "instance_efficiency_pxdwngrd75_pt",
      "降級 75% 或更多的平行執行 (每一交易)"
    },
    {
      "instance_efficiency_pxdwngrd75_pt_sht",
      "PX 降級 >=75% (每一交易)"
    },
    {
      "instance_efficiency_pxdwngrd99_ps",
      "降級的平行執行 (每秒)"
    },
    {
      "instance_efficiency_pxdwngrd99_ps_sht",
      "PX 降級 (每秒)"
    },
    {
      "instance_efficiency_pxdwngrd99_pt",
      "降級的平行執行 (每一交易)"
    },
    {
      "instance_efficiency_pxdwngrd99_pt_sht",
      "PX 降級 (每一交易)"
    }
  };
}
