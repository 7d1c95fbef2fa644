/*
 * Supplies the Simplified Chinese (zh_CN) display text for ASM instance monitoring: target
 * property labels, metric and column names, alert-log labels and alert message templates. Standard
 * ResourceBundle lookup finds this class by its base name plus the _zh_CN suffix.
 * ListResourceBundle then calls getContents to build its key-to-text map. A key absent here is
 * looked up in the parent bundle of the locale chain instead.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Has no state of its own beyond the shared static table, so every instance hands
 * ListResourceBundle the same array.
 */
public class osm_instanceMsg_zh_CN extends ListResourceBundle
{
  /**
   * Called by ListResourceBundle the first time a lookup needs its map, not by application code.
   * It returns the static array itself rather than a copy, so a caller that changed an element
   * would change it for every instance of this bundle.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row pairs a String key in column 0 with its translated text in column 1.
   * ListResourceBundle copies the rows into its map in order: a null key or value throws
   * NullPointerException, and a repeated key keeps the later row. In templates, the number in a
   * slot such as {0}, not its position, picks the argument, so 对于 {1}, {0} 的值是 {2} reads the
   * second argument first. Tokens like %dg_name% are a separate kind of placeholder and can share
   * a string with {0}, as in the disk I/O messages. Each alert key has a _clear twin holding the
   * same text prefixed with CLEARED - .
   */
  static final Object[][] contents = 
  {
    // The following message is the default message to be displayed for any 
    // metric property for which the UI name/value has not been defined. 
    { "EMAGENT_DEFAULT_MESSAGE", "{0} 的值是 {1}" },     

    // The following message is the default message to be displayed for any 
    // column metric mapping key-value pair for which the UI name/value has 
    // not been defined. 
    { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "对于 {1}, {0} 的值是 {2}" },   
    { "oracle_storage_manager", "自动存储管理"},
    
    { "oracle_database_OracleHome_iprop", "Oracle 主目录路径"},
    { "oracle_database_UserName_iprop", "用户名"},
    { "oracle_database_password_iprop", "口令"},
    { "oracle_database_role_iprop", "角色"},
    { "oracle_database_MachineName_iprop", "计算机名"},
    { "oracle_database_Port_iprop", "端口"},
    { "oracle_database_SID_iprop", "SID"},
    { "oracle_database_SvcName_iprop", "ASM 服务名"},
    { "oracle_database_trace_iprop", "Perl 跟踪级别"},

    { "osm_instance_resp", "响应"},
    { "osm_instance_resp_status", "状态"},
    { "osm_instance_diskgroup_usage", "磁盘组使用量"},
    { "osm_instance_dg_name", "磁盘组名"},
    { "osm_instance_total_mb", "总空间 (MB)"},
    { "osm_instance_free_mb", "空闲空间 (MB)"},
    { "osm_instance_used_pct", "占用率"},
    { "osm_instance_database_diskgroup_usage", "数据库磁盘组使用量"},
    { "osm_instance_db_name", "数据库名"},

    { "osm_instance_inst_disk_performance", "例程磁盘性能"},
    { "osm_instance_inst_id", "例程 ID"},
    { "osm_instance_disk_name", "磁盘名"},
    { "osm_instance_read_write_errs", "读写错误"},
    { "osm_instance_read_response_time", "读取响应时间"},
    { "osm_instance_write_response_time", "写入响应时间"},
    { "osm_instance_io_response_time", "响应时间"},
    { "osm_instance_reads", "读取数"},
    { "osm_instance_writes", "写入数"},
    { "osm_instance_io_ps", "IOPS"},
    { "osm_instance_read_throughput", "读取吞吐量"},
    { "osm_instance_write_throughput", "写入吞吐量"},
    { "osm_instance_io_throughput", "IO 吞吐量"},

    { "osm_instance_disk_performance", "群集磁盘性能"},
    { "osm_instance_response_time", "响应时间"},
    { "osm_instance_reads_ps", "每秒读取数"},
    { "osm_instance_writes_ps", "每秒写入数"},
    { "osm_instance_io_per_sec", "每秒的 I/O 数"},
    { "osm_instance_writes_throughput", "写入吞吐量"},

    { "osm_instance_inst_disk_group_performance", "例程磁盘组性能"},
    { "osm_instance_single_instance_disk_group_performance", "单例程磁盘组性能"},
    { "osm_instance_disk_group_performance", "群集磁盘组性能"},

    { "oracle_database_alertLog", "预警日志"},
    { "oracle_database_alertLog_timeLine", "时间戳/行号"},
    { "oracle_database_alertLog_genericErrStack", "预警日志错误堆栈"},
    { "oracle_database_alertLog_archiveHungErrStack", "归档暂停错误堆栈"},
    { "oracle_database_alertLog_blockCorruptErrStack", "数据块损坏错误堆栈"},
    { "oracle_database_alertLog_sessTerminateErrStack", "会话终止错误堆栈"},
    { "oracle_database_alertLog_traceFileName", "预警日志错误堆栈跟踪文件名"},
    { "oracle_database_alertLog_fileName", "预警日志名称"},
    { "oracle_database_alertLogContent", "预警日志内容"},
    { "oracle_database_alertLog_content", "内容"},

    { "Response_Status_alertmessage",
        "无法连接到 ASM 例程。"
    },
    { "Response_Status_alertmessage_clear",
        "CLEARED - 无法连接到 ASM 例程。"
    },
    { "DiskGroup_Usage_alertmessage",
        "磁盘组 {0} 已使用 {1}%。"
    },
    { "DiskGroup_Usage_alertmessage_clear",
        "CLEARED - 磁盘组 {0} 已使用 {1}%。"
    },
    { "Disk_IO_alertmessage",
        "磁盘 %dg_name%.%disk_name% 的 I/O 响应时间是 {0} 毫秒"
    },
    { "Disk_IO_alertmessage_clear",
        "CLEARED - 磁盘 %dg_name%.%disk_name% 的 I/O 响应时间是 {0} 毫秒"
    },
    { "Disk_ReadWrite_alertmessage",
        "磁盘 %dg_name%.%disk_name% 存在 {0} 个读/写错误。"
    },
    { "Disk_ReadWrite_alertmessage_clear",
        "CLEARED - 磁盘 %dg_name%.%disk_name% 存在 {0} 个读/写错误。"
    },
    { "DiskGroup_IO_alertmessage",
        "磁盘组 {0} 的平均 I/O 响应时间是 {1} 毫秒"
    },
    { "DiskGroup_IO_alertmessage_clear",
        "CLEARED - 磁盘组 {0} 的平均 I/O 响应时间是 {1} 毫秒"
    },
    { "AlertLog_GenericErr_alertmessage",
        "ORA 错误堆栈 ({0}) 记录在 {1} 中。"
    },
    { "AlertLog_GenericErr_alertmessage_clear",
        "CLEARED - ORA 错误堆栈 ({0}) 记录在 {1} 中。"
    },
    { "AlertLog_HungErr_alertmessage",
        "归档程序已在 %initialTimestamp% 时暂停。"
    },
    { "AlertLog_HungErr_alertmessage_clear",
        "CLEARED - 归档程序已在 %initialTimestamp% 时暂停。"
    },
    { "AlertLog_BlockErr_alertmessage",
        "数据块已在 %initialTimestamp% 时损坏。"
    },
    { "AlertLog_BlockErr_alertmessage_clear",
        "CLEARED - 数据块已在 %initialTimestamp% 时损坏。"
    },
    { "AlertLogSessErr_alertmessage",
        "会话已在 %initialTimestamp% 时终止。"
    },
    { "AlertLogSessErr_alertmessage_clear",
        "CLEARED - 会话已在 %initialTimestamp% 时终止。"
    }
  };
}
