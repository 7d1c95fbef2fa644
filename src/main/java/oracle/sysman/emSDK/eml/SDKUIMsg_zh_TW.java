/*
 * Supplies Traditional Chinese (Taiwan) display text for the console's UI labels, messages,
 * schedule options and availability states as a Java resource bundle. ResourceBundle.getBundle
 * picks this class when the requested locale is zh_TW, because the class name ends in the _zh_TW
 * suffix, and then asks getContents for a table of key/value pairs. ListResourceBundle turns that
 * table into a lookup map the first time any key is requested, so the array is read once per
 * loaded bundle. Callers then fetch text by key with getString or getObject. A key missing here
 * falls back to any parent bundle for a broader locale that getBundle has linked; if no bundle in
 * the chain has it, MissingResourceException is raised.
 */
package oracle.sysman.emSDK.eml;

import java.util.ListResourceBundle;

/**
 * Holds no state of its own beyond the shared static table. Every lookup goes through the map that
 * ListResourceBundle builds from contents, so key order in the table has no effect on results.
 */
public class SDKUIMsg_zh_TW extends ListResourceBundle {
  /**
   * Must stay public and take no arguments, because getBundle creates class-based bundles
   * reflectively through an accessible no-argument constructor. Removing it or narrowing its
   * access would make the locale lookup skip this class and fall back to a parent bundle.
   */
  public SDKUIMsg_zh_TW() {
  }

  /**
   * Called by ListResourceBundle when it first loads its lookup map, not on every lookup. It hands
   * back the static table itself, so all instances of this bundle read the same pairs.
   */
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = { {"3", "說明"}, {"1", "偏好設定"},
      {"2", "登出"}, {"4", "組態"}, {"10", "設定"}, {"5", "目標"}, {"6", "目標"},
      {"TASKS", "建置"}, {"CONSOLE", "主控台"}, {"MGMT_SYSTEM", "管理系統"},
      {"7", "應用程式伺服器"}, {"8", "應用程式伺服器"}, {"0", "Oracle Enterprise Manager"},
      {"OEM_IAS", "Oracle Enterprise Manager 10g for Application Server"},
      {"9", "Oracle Corporation"}, {"DATA_RETRIEVED", "擷取的資料 {0}"},
      {"PAGE_REFRESHED", "重新整理的頁面 {0}"}, {"REFRESH", "重新整理"},
      {"RELATED_LINKS", "相關連結"}, {"VIEW_DEFINITION", "檢視定義"},
      {"VIEW_DEFINITION_DESC", "檢視群組定義"}, {"SUMMARY_METRICS", "摘要測量結果"},
      {"SUMMARY_METRICS_DESC", "檢視摘要測量結果"}, {"COMPONENTS", "元件"},
      {"COLL_FROM_TARGET", "從目標收集"}, {"LATEST_FROM_TARGET", "從目標收集的最新資料"},
      {"PAGE_REFRESHED_TIME", "前次重新整理頁面時間為"}, {"MEMBERSHIP", "成員身份"},
      {"METRIC_COLLECTION_ERRORS", "測量結果收集錯誤"}, {"ALERTS_ALT", "找不到警示."},
      {"WARNING_ALERTS_SHORT_DESC", "警告性警示 {0}"},
      {"CRITICAL_ALERTS_SHORT_DESC", "嚴重性警示 {0}"},
      {"POLICY_VIOLATIONS_SHORT_DESC", "制定原則違規 {0}"}, {"COLLECTED_FROM", "收集來源"},
      {"COLLECTED_TO", "目標"}, {"PORTAL", "入口網站"},
      {"HTTP_SERVER", "HTTP 伺服器"}, {"WEB_CACHE", "Web Cache"},
      {"ULTRA_SEARCH", "Ultra Search"}, {"SYNDICATION_SERVER", "Syndication Server"},
      {"SINGLE_SIGN_ON", "單一登入"}, {"ADD", "新增"}, {"DELETE", "刪除"},
      {"GENERAL", "一般"}, {"REVIEW", "複查"}, {"DATE", "日期"}, {"TIME", "時間"},
      {"IMMEDIATELY", "立即"}, {"LATER", "稍後"}, {"UNTIL", "直到"},
      {"START_DATE", "開始日期"}, {"END_DATE", "結束日期"}, {"START_TIME", "開始時間"},
      {"END_TIME", "結束時間"}, {"RESTART", "重新啟動"}, {"START", "啟動"},
      {"STOP", "停止"}, {"UNAVAILABLE", "無法使用"}, {"NO_ITEMS_FOUND", "找不到項目"},
      {"DURATION", "持續時間"}, {"LENGTH", "長度"},
      {"DURATION_TEXT", "指定工作的持續時間. 工作超過此持續時間時便會終止."},
      {"ID", "ID"}, {"REMOVE", "移除"}, {"APPLY", "套用"}, {"CREATE", "建立"},
      {"CREATE_LIKE", "建立相同內容"}, {"EDIT", "編輯"}, {"VIEW", "檢視"},
      {"SEARCH", "搜尋"},
      {"ROW_LIMIT_MSG",
      "僅會顯示前 {0} {1}. 請使用「搜尋」來縮小清單."},
      {"ROW_LIMIT_MSG_FIXED",
      "僅會顯示前 {0} 個資料列. 請使用「搜尋」來縮小清單."},
      {"RESULTS", "結果"}, {"VERSION", "版本"}, {"LEGEND", "圖例"},
      {"WARNING", "警告"}, {"UNKNOWN", "不明"}, {"ERROR", "錯誤"},
      {"CONFIRMATION", "確認"}, {"CANCEL", "取消"}, {"CONTINUE", "繼續"},
      {"FINISH", "完成"}, {"OK", "確定"}, {"NEXT", "下一步"}, {"BACK", "上一步"},
      {"UP", "使用中"}, {"DOWN", "停用中"}, {"YES", "是"}, {"NO", "否"},
      {"NAME", "名稱"}, {"USER_NAME", "使用者名稱"}, {"PASSWORD", "密碼"},
      {"LOGON", "登入"}, {"REAL_TIME", "即時"}, {"LAST_DAY", "過去 24 小時"},
      {"LAST_WEEK", "過去 7 天"}, {"LAST_MONTH", "過去 31 天"}, {"DAY", "天"},
      {"MONTH", "月"}, {"MINUTES", "分鐘"}, {"HOURS", "小時"}, {"DAYS", "天"},
      {"MONTHS", "月"}, {"AVERAGE", "平均"}, {"LAST_UPDATED", "上次更新時間"},
      {"NOT_APPLICABLE", "不適用"}, {"NOT_APPLICABLE_SHORT", "n/a"},
      {"MESSAGE", "訊息"}, {"PERFORMANCE", "效能"}, {"RESPONSE", "回應"},
      {"AVAILABILITY", "使用狀態"}, {"AVAILABILITY_PCT", "使用狀態 (%)"},
      {"DESCRIPTION", "說明"}, {"COMMENTS", "註解"}, {"PROPERTIES", "特性"},
      {"OPTION", "選項"}, {"METRIC", "測量結果"}, {"TARGET_NAME", "目標名稱"},
      {"TARGET_TYPE", "目標類型"}, {"TYPE", "類型"}, {"HIGH_WATERMARK", "上限標準"},
      {"LOW_WATERMARK", "下限標準"}, {"SEVERITY", "嚴重度"}, {"ALERTS", "警示"},
      {"POLICY_VIOLATIONS", "制定原則違規"}, {"CRITICAL", "嚴重"}, {"STATUS", "狀態"},
      {"PRIVACY_STATEMENT", "隱私權聲明"}, {"DEFAULT_PAGE_TITLE", "Oracle Enterprise Manager"},
      {"TITLE", "Oracle Enterprise Manager - {0}"},
      {"TITLE_WITH_USER", "Oracle Enterprise Manager ({0}) - {1}"}, {"STATUS_SINCE", "{0} 自"},
      {"LAST_24_HINT", "(過去 24 小時)"}, {"NO_TARGETS_FOUND", "找不到目標.."},
      {"NO_TARGETS_SELECTED", "未選取目標.."}, {"ADMINISTER", "管理"},
      {"ALERT_HISTORY", "警示歷史記錄"}, {"EDIT_METRIC_THRESHOLDS", "編輯測量結果臨界值"},
      {"MANAGE_METRICS", "管理測量結果"}, {"TARGET_BLACKOUTS", "中斷"},
      {"EDIT_GROUP_DEFINITION", "編輯群組定義"},
      {"BROWSER_INCOMPATIBLE",
      "您使用的 Web 瀏覽器不適合此版本的 Oracle Enterprise Manager. 建議您使用以下其中之一:"},
      {"COMPATIBLE_BROWSERS",
      "Microsoft Internet Explorer 版本 5.5, 6.0 和更新的版本, Netscape Navigator 版本 4.78, 4.79, 7 和更新的版本, Mozilla 版本 1.3.1 和更新的版本."},
      {"IE_COMPATIBLE_BROWSERS", "Microsoft Internet Explorer version 5.5, 6.0 以及更高的版本."},
      {"NETSCAPE_COMPATIBLE_BROWSERS", "Netscape Navigator version 7 以及更高的版本."},
      {"MOZILLA_COMPATIBLE_BROWSERS", "Mozilla version 1.3.1 以及更高的版本."},
      {"COOKIES_DISABLED",
      "您的瀏覽器停用 cookie. 要正常作業, 請在您的瀏覽器啟用 cookie."},
      {"SESSION_EXPIRED", "您的階段作業已經逾時. 請再登入一次."},
      {"SESSION_EXPIRED_POST",
      "您的階段作業已經逾時, 要求之作業的資訊可能無法再使用. 您在登入後將會被重導至「主控台首頁」."},
      {"INVALID_USERNAME_PASSWD", "您的使用者名稱和 (或) 密碼無效."},
      {"INVALID_EM_USER", "此使用者不是有效的「Enterprise Manager 管理員」."},
      {"UN_PRIVILEGED_USER",
      "此應用程式需要您目前被授與之權限以外的其他資料庫權限才能執行. 請按一下「說明」取得詳細的版本特定資訊."},
      {"11", "遺漏特性"}, {"12", "首頁"}, {"13", "所有測量結果"}, {"LAST_KNOWN_STATE", "最後的已知狀態"},
      {"17", "中斷"}, {"19", "{1} 的 {0}"}, {"20", "警示"},
      {"NO_ALERTS_ALT", "(沒有警示)"}, {"RELATED_ALERTS", "相關警示"},
      {"21", "主機警示"}, {"22", "測量結果名稱"}, {"METRIC_COLUMN_NAME", "測量結果資料欄名稱"},
      {"24", "觸發警示的時間"}, {"25", "值"}, {"LAST_VALUE", "最後值"},
      {"CURRENT_VALUE", "目前的值"}, {"26", "上次檢查時間"},
      {"COPYRIGHT",
      "版權所有 (c)1996, 2005, Oracle.  保留一切權利."},
      {"ABOUT_APPLICATION", "關於 {0}"}, {"PRODUCTION_VERSION", "版本 {0} {1}"},
      {"PRODUCTION_LEVEL_PRODUCTION", "Production 版"}, {"PRODUCTION_LEVEL_BETA", "Beta 版"},
      {"TRADEMARK_MSG", "Oracle 是 Oracle Corporation 的註冊商標."},
      {"WARNING_MSG",
      "警告: 若未經授權擅自複製或散佈本程式之全部或部份, 需負嚴厲的民事和刑事責任."},
      {"28", "{0}..."}, {"TGT_CONFIG", "監督組態"}, {"AVAIL_UP", "使用中"},
      {"AVAIL_DOWN", "停用中"}, {"AVAIL_ERROR", "測量結果收集錯誤"}, {"AVAIL_AGENT_DOWN", "代理程式停用中"},
      {"AVAIL_BLACKOUT", "中斷中"}, {"AVAIL_UNREACHABLE", "無法連線代理程式"}, {"AVAIL_UNKNOWN", "狀態擱置"},
      {"AVAIL_COMBINED_UNKNOWN", "不明"}, {"SEV_COMMENT", "註解"}, {"SEV_CLEAR", "清除"},
      {"SEV_WARNING", "警告"}, {"SEV_CRITICAL", "嚴重"}, {"SEV_UNREACHABLE_CLEAR", "無法清除"},
      {"SEV_UNREACHABLE_START", "無法開始"}, {"SEV_BLACKOUT_END", "中斷結束"}, {"SEV_BLACKOUT_START", "中斷開始"},
      {"SEV_METRIC_ERROR_CLEAR", "測量結果錯誤清除"}, {"SEV_METRIC_ERROR_START", "測量結果錯誤開始"}, {"JOB", "工作"},
      {"JOBS", "工作"}, {"ALL_JOBS", "活動"}, {"ACTIVE_JOBS", "作用中"}, {"HISTORY_JOBS", "歷史記錄"},
      {"LIBRARY_JOBS", "程式庫"}, {"START_HEADER", "啟動"}, {"AM_LABEL", "AM"}, {"PM_LABEL", "PM"},
      {"TIME_ZONE", "時區"}, {"REPEATING_HEADER", "重複"}, {"REPEAT_HEADER", "重複"},
      {"DO_NOT_REPEAT", "不重複"}, {"BY_MINUTES", "按分鐘"}, {"BY_HOURS", "按小時"},
      {"BY_DAYS", "按天數"}, {"BY_WEEKS", "按週數"}, {"WEEKLY", "每週"},
      {"MONTHLY", "每月"}, {"YEARLY", "每年"}, {"NO_END_DATE", "沒有結束日期"},
      {"SPECIFIED_END_DATE", "指定的結束日期"}, {"DAYS_OF_WEEK", "一週天次"},
      {"DAYS_OF_MONTH", "當月天次"}, {"DAYS_OF_YEAR", "當年天次"},
      {"DAYS_OF_MONTH_TIP", "在沒有 29 號, 30 號或 31 號的月份中, 這些日期會視為 LAST"},
      {"FEBRUARY_TIP", "如果替二月指定 LAST, 則在閏年時會將此視為 29 號, 平年時則將此視為 28 號."},
      {"SELECT_MONTH_PROMPT", "選取月份"}, {"LAST", "LAST"},
      {"ONE_TIME_ONLY", "僅一次"}, {"INTERVAL", "間隔"}, {"FREQUENCY", "頻率"},
      {"FREQUENCY_MINUTES", "頻率 (分鐘)"}, {"FREQUENCY_HOURS", "頻率 (小時)"},
      {"FREQUENCY_DAYS", "頻率 (天)"}, {"FREQUENCY_WEEKS", "頻率 (週)"},
      {"SECONDS", "秒"}, {"WEEKS", "週"}, {"YEARS", "年"},
      {"REPEAT_UNTIL_HEADER", "重複到"}, {"INDEFINITE_LABEL", "無限期"},
      {"CUSTOM_LABEL", "自訂"},
      {"DATE_INPUT_TIP", "(範例: 2002 年 12 月 12 日)"},
      {"DATE_INPUT_TIP_CUSTOM", "(範例: {0})"},
      {"END_TIME_IGNORE_TIP",
      "(除了按照分鐘或小時重複外, 一律忽略.)"},
      {"VIEWDATA_TEXT", "檢視資料"},
      {"VIEWDATA_REALTIME_MANUAL", "即時: 手動重新整理"},
      {"VIEWDATA_REALTIME_30SEC", "即時: 30 秒重新整理一次"},
      {"VIEWDATA_REALTIME_1MIN", "即時: 1 分鐘重新整理一次"},
      {"VIEWDATA_REALTIME_5MIN", "即時: 5 分鐘重新整理一次"},
      {"COMPATIBLE_BROWSERS_401",
      "Microsoft Internet Explorer 版本 5.5, 6.0 或更新的版本, Netscape Navigator 版本 4.78, 4.79, 7 或更新的版本, Mozilla 版本 1.4 或更新的版本."},
      {"ICON_KEY", "圖示代表."},
      {"AVAIL_DETAIL", "({0} 個在使用中, 共 {1} 個)"},
      {"COMP_SAME", "比較的項目相同"}, {"COMP_DIFF", "比較的項目不同"},
      {"COMP_LEFT_ONLY", "在左邊的主機"}, {"COMP_RIGHT_ONLY", "在右邊的主機"},
      {"REQUIERD", "表示必要的欄位"}, {"TRUE", "True/項目存在"},
      {"COMPARISION", "比較"}, {"OTHERS", "其他"}, {"INFORMATION", "資訊"},
      {"LEGEND_INFO",
      "這是用於 Enterprise Manager 中的圖示代表. 帶有圓形背景的圖示為可點選的圖示."},
      {"LEGEND_TEXT", "如需此頁面中所使用之圖示和符號的說明, 請參閱"},
      {"ICON_KEY_HDR", "圖示代表"}, {"ICON_KEY", "圖示代表."},
      {"CORE_LABEL", "Oracle Enterprise Manager 中央主控台"},
      {"SUPPORTED_DB_LABEL", "支援的目標資料庫"},
      {"SUPPORTED_IAS_LABEL", "支援的目標應用程式伺服器"},
      {"ABOUT_DB_APPLICATION", "Oracle Enterprise Manager 資料庫主控台"},
      {"ABOUT_IAS_APPLICATION", "Oracle Enterprise Manager 10g Application Server 控制"},
      {"OEM_ON_OTN",
      "您也可以使用「Oracle Enterprise Manager 中央主控台」來提供主機, 資料庫, 應用程式伺服器, Web 應用程式以及自訂之管理目標等群組的集中式管理. 如需 Enterprise Manager 的詳細資訊, 請瀏覽「甲骨文全球開發者技術網路 (OTN)」."},
      {"OEM_ON_OTN_URL", "http://otn.oracle.com/products/oem"},
      {"OEM_ON_TECHNET_URL", "http://technet.oracle.com/products/oem/"},
      {"OEM_ON_ORACLE_URL", "http://oracle.com"}, {"ACCESS_MODE", "存取模式"},
      {"DISABLED", "停用"}, {"ENABLED", "啟用"},
      {"VIEWDATA_REALTIME_MANUAL_MOBILE", "即時: 手動"},
      {"VIEWDATA_REALTIME_30SEC_MOBILE", "即時: 30 秒 (自動)"},
      {"VIEWDATA_REALTIME_1MIN_MOBILE", "即時: 1 分鐘 (自動)"},
      {"VIEWDATA_REALTIME_5MIN_MOBILE", "即時: 5 分鐘 (自動)"},
      {"ADDITIONAL_SEARCH_CRITERIA", "其他搜尋條件"}, {"BY_MEMBERSHIP", "按成員身份"},
      {"PARENT_TYPE", "父項類型"}, {"PARENT_NAME", "父項名稱"},
      {"BY_MEMBERS", "按成員"}, {"CHILD_TYPE", "子項類型"},
      {"CHILD_NAME", "子項名稱"}, {"BY_HOSTS", "按主機"},
      {"HOST_NAME", "主機名稱"}, {"NONE", "無"}, {"SEARCH_SELECT", "搜尋並選取: 主機"},
      {"ABOUT_DBC_APPLICATION", "Oracle Enterprise Manager 10g 資料庫控制"},
      {"SEARCH_ERROR_MSG",
      "搜尋不支援前導萬用字元.  例如, 不支援 \"%test\"."},
      {"OEM_ON_OTN1",
      "您也可以使用 {0} 來集中管理主機, 資料庫, 應用程式伺服器, Web 應用程式, 以及自訂管理之目標的群組.  您可以從「甲骨文全球開發者技術網路 (OTN)」取得 Enterprise Manager 的詳細資訊."},
      {"ROW_LIMIT_MSG_NO_SEARCH", "只會顯示前 {0} {1}."},
      {"ROW_LIMIT_MSG_FIXED_NO_SEARCH", "只會顯示前 {0} 個資料列."}
  };
}
