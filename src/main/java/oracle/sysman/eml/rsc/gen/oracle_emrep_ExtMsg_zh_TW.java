/*
 * Supplies traditional-Chinese display text for the same management-repository status, job,
 * notification and configuration fields, looked up by English keys. ResourceBundle.getBundle
 * selects this class for the zh_TW locale from its name suffix. Keys absent here fall back to
 * parent bundles.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Renaming this class breaks locale resolution, because getBundle builds the expected name from
 * the base name plus _zh_TW.
 */
public class oracle_emrep_ExtMsg_zh_TW extends ListResourceBundle {

  /**
   * Hands back the static array. ListResourceBundle copies its rows into a lookup map when first
   * queried.
   */
  public Object[][] getContents() {
    return contents;

  }

  /**
   * Holds the same keys in the same order as the zh_CN table, so the two locales cover identical
   * fields. "Targets_not_uploading" and "targets" share one text.
   */
  static final Object[][] contents = {
    {"Response","回應"},
    {"Status","狀態"},
    {"Message","訊息"},
    {"Management_Servlet_Status","作用中的管理 Servlet"},
    {"servicename","管理服務名稱"},
    {"since","狀態"},
    {"status","管理服務狀態"},
    {"loaderror","上一個載入錯誤"},
    {"load_run","前一小時的總載入器執行時間"},
    {"load_backlog","擱置載入的檔案"},
    {"load_directory","載入器目錄"},
    {"load_oldestfile","最舊的載入器檔案"},
    {"notification_count","已處理的通知"},
    {"DBMS_Job_Status","DBMS 工作狀態"},
    {"jobName", "DBMS 工作名稱"},
    {"jobUpDown", "啟動及關閉 DBMS 工作"},
    {"jobInvalidTime", "DBMS 無效工作排程 "},
    {"jobprocessing", "DBMS 工作處理時間, 前一小時 %"},
    {"jobthroughput", "傳輸量 (每秒)"},
    {"scheduled", "下次排定的執行時間"},
    {"lasterror", "上一個錯誤"},
    {"Notification_Performance","通知效能"},
    {"notificationUpDown","啟動及關閉通知"},
    {"notificationprocessing","通知處理時間, 前一小時 %"},
    {"notificationthroughput","傳輸量 (每秒)"},
    {"waiting","等待的通知"},
    {"delivery_avg","通知傳遞時間"},

    {"Job_Dispatcher_Performance","工作分配器效能"},
    {"joburl","工作分配器管理服務"},
    {"processing","工作分配器處理時間, 前一小時 %"},
    {"throughput","步驟 (每秒)"},
    {"backlog","工作分配器工作步驟平均存量 (Backlog)"},
    {"Configuration", "組態"},
    {"targetCount", "目標數目"},
    {"userCount", "使用者數目"},
    {"roleCount", "角色數目"},
    {"groupCount", "群組數目"},
    {"totalRepSpace", "總儲存區域表格空間"},
    {"usedRepSpace", "使用的儲存區域表格空間"},
    {"Targets_not_uploading","未提供資料的目標"},
    {"targets","未提供資料的目標"},
    {"message","訊息"},
    {"Repository_sessions","儲存區域階段作業"},
    {"omsName","管理服務名稱"},
    {"sessionCount","階段作業計數"},
    {"Duplicate_targets","重複的目標"},
    {"target_count","目標計數"},
  };

  
}
