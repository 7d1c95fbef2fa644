/*
 * Supplies the Traditional Chinese (zh_TW) display text for the same ASM monitoring keys as the
 * zh_CN bundle, in the same order. ResourceBundle lookup picks this class when the requested
 * locale resolves to zh_TW, and ListResourceBundle reads its rows through getContents. Any key
 * missing here is resolved from the parent bundle instead.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Stateless apart from the static table that all instances share.
 */
public class osm_instanceMsg_zh_TW extends ListResourceBundle
{
  /**
   * ListResourceBundle invokes this lazily when it first needs its lookup map. It returns the live
   * static array, so changes made through the returned reference would be seen by every instance.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Rows are key/text pairs, and the keys must be Strings for ListResourceBundle to accept them; a
   * null in either column fails with NullPointerException when the map is built. Numbered slots
   * are chosen by index, so {1} 之 {0} 的值是 {2} puts the second argument before the first, for
   * example a key such as a disk name ahead of the column name. Percent-delimited names such as
   * %initialTimestamp% are a different placeholder kind from {0}. Each alert message has a
   * matching _clear entry with identical text after a CLEARED - prefix. Sentences here end with
   * ASCII periods, where the zh_CN bundle uses full-width ones.
   */
  static final Object[][] contents = 
  {
    { "EMAGENT_DEFAULT_MESSAGE", "{0} 的值是 {1}" }, 

    { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1} 之 {0} 的值是 {2}" },   

    { "oracle_storage_manager", "自動儲存體管理"},

    { "oracle_database_OracleHome_iprop", "Oracle 本位目錄路徑"},
    { "oracle_database_UserName_iprop", "使用者名稱"},
    { "oracle_database_password_iprop", "密碼"},
    { "oracle_database_role_iprop", "角色"},
    { "oracle_database_MachineName_iprop", "機器名稱"},
    { "oracle_database_Port_iprop", "連接埠"},
    { "oracle_database_SID_iprop", "SID"},
    { "oracle_database_SvcName_iprop", "ASM 服務名稱"},
    { "oracle_database_trace_iprop", "Perl 追蹤層次"},
  
    { "osm_instance_resp", "回應"},
    { "osm_instance_resp_status", "狀態"},
    { "osm_instance_diskgroup_usage", "磁碟群組使用狀態"},
    { "osm_instance_dg_name", "磁碟群組名稱"},
    { "osm_instance_total_mb", "總 MB"},
    { "osm_instance_free_mb", "可用的 MB"},
    { "osm_instance_used_pct", "已使用 %"},
    { "osm_instance_database_diskgroup_usage", "資料庫磁碟群組使用狀態"},
    { "osm_instance_db_name", "資料庫名稱"},

    { "osm_instance_inst_disk_performance", "執行處理磁碟效能"},
    { "osm_instance_inst_id", "執行處理 ID"},
    { "osm_instance_disk_name", "磁碟名稱"},
    { "osm_instance_read_write_errs", "讀/寫錯誤"},
    { "osm_instance_read_response_time", "讀取回應時間"},
    { "osm_instance_write_response_time", "寫入回應時間"},
    { "osm_instance_io_response_time", "回應時間"},
    { "osm_instance_reads", "讀取"},
    { "osm_instance_writes", "寫入"},
    { "osm_instance_io_ps", "IOPS"},
    { "osm_instance_read_throughput", "讀取傳輸量"},
    { "osm_instance_write_throughput", "寫入傳輸量"},
    { "osm_instance_io_throughput", "IO 傳輸量"},

    { "osm_instance_disk_performance", "叢集磁碟效能"},
    { "osm_instance_response_time", "回應時間"},
    { "osm_instance_reads_ps", "讀取 (每秒)"},
    { "osm_instance_writes_ps", "寫入 (每秒)"},
    { "osm_instance_io_per_sec", "I/O (每秒)"},
    { "osm_instance_writes_throughput", "寫入傳輸量"},

    { "osm_instance_inst_disk_group_performance", "執行處理磁碟群組效能"},
    { "osm_instance_single_instance_disk_group_performance", "單一執行處理磁碟群組效能"},
    { "osm_instance_disk_group_performance", "叢集磁碟群組效能"},

    { "oracle_database_alertLog", "警示日誌"},
    { "oracle_database_alertLog_timeLine", "時戳/行號"},
    { "oracle_database_alertLog_genericErrStack", "警示日誌錯誤堆疊"},
    { "oracle_database_alertLog_archiveHungErrStack", "存檔沒有反應錯誤堆疊"},
    { "oracle_database_alertLog_blockCorruptErrStack", "資料區塊損毀錯誤堆疊"},
    { "oracle_database_alertLog_sessTerminateErrStack", "已終止階段作業錯誤堆疊"},
    { "oracle_database_alertLog_traceFileName", "警示日誌錯誤堆疊追蹤檔案名稱"},
    { "oracle_database_alertLog_fileName", "警示日誌名稱"},
    { "oracle_database_alertLogContent", "警示日誌內容"},
    { "oracle_database_alertLog_content", "內容"},

    { "Response_Status_alertmessage",
        "無法連線 ASM 執行處理."
    },

    { "Response_Status_alertmessage_clear",
        "CLEARED - 無法連線 ASM 執行處理."
    },

    { "DiskGroup_Usage_alertmessage",
        "磁碟群組 {0} 已經使用 {1}%."
    },

    { "DiskGroup_Usage_alertmessage_clear",
        "CLEARED - 磁碟群組 {0} 已經使用 {1}%."
    },

    { "Disk_IO_alertmessage",
        "磁碟 %dg_name%.%disk_name% I/O 回應時間為 {0} 毫秒"
    },

    { "Disk_IO_alertmessage_clear",
        "CLEARED - 磁碟 %dg_name%.%disk_name% I/O 回應時間為 {0} 毫秒"
    },

    { "Disk_ReadWrite_alertmessage",
        "磁碟 %dg_name%.%disk_name% 有 {0} 個讀/寫錯誤."
    },

    { "Disk_ReadWrite_alertmessage_clear",
        "CLEARED - 磁碟 %dg_name%.%disk_name% 有 {0} 個讀/寫錯誤."
    },

    { "DiskGroup_IO_alertmessage",
        "磁碟群組 {0} 平均 I/O 回應時間為 {1} 毫秒"
    },

    { "DiskGroup_IO_alertmessage_clear",
        "CLEARED - 磁碟群組 {0} 平均 I/O 回應時間為 {1} 毫秒"
    },

    { "AlertLog_GenericErr_alertmessage",
        "ORA-錯誤堆疊 ({0}) 已記錄在 {1}."
    },

    { "AlertLog_GenericErr_alertmessage_clear",
        "CLEARED - ORA-錯誤堆疊 ({0}) 已記錄在 {1}."
    },

    { "AlertLog_HungErr_alertmessage",
        "存檔器於 %initialTimestamp% 沒有反應."
    },

    { "AlertLog_HungErr_alertmessage_clear",
        "CLEARED - 存檔器於 %initialTimestamp% 沒有反應."
    },

    { "AlertLog_BlockErr_alertmessage",
        "資料區塊於 %initialTimestamp% 損毀."
    },

    { "AlertLog_BlockErr_alertmessage_clear",
        "CLEARED - 資料區塊於 %initialTimestamp% 損毀."
    },

    { "AlertLogSessErr_alertmessage",
        "階段作業於 %initialTimestamp% 終止."
    },

    { "AlertLogSessErr_alertmessage_clear",
        "CLEARED - 階段作業於 %initialTimestamp% 終止."
    }
  };
}
