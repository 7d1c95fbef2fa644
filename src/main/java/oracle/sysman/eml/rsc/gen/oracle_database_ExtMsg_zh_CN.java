/*
 * Supplies Simplified Chinese display strings under the same keys as the other locale tables of
 * the oracle_database_ExtMsg family, for credential field labels, numbered alert messages and
 * metric names. ResourceBundle.getBundle picks this class for the zh_CN locale and reads the table
 * through getContents. The translated sentences keep each numbered slot but often place them in a
 * different order.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The zh_CN suffix on the base name is what ties this class to its locale during bundle lookup.
 */
public class oracle_database_ExtMsg_zh_CN extends ListResourceBundle
{
  /**
   * Returns the shared static table directly. The superclass turns it into its lookup map, so the
   * rows are read there rather than copied here.
   */
  @Override
  public Object[][] getContents()
  { return contents; }

  /**
   * Slot order differs from the sentence order here. In 3501 the file {2} comes before the metric
   * {0}, and in 3506 the instance {1} precedes {0}. Callers must therefore fill slots by number,
   * not by position. CREDS_HOST_PASSWORD and CREDS_DATABASE_HOSTTYPE_PASSWORD share the same text
   * but remain separate rows, so editing one leaves the other unchanged. Rows whose text repeats
   * the key, such as CREDS_DATABASE_ROLE, return that key text.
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
      "主机用户"
    },
    {
      "CREDS_DATABASE_HOSTTYPE_PASSWORD",
      "主机口令"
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
      "普通用户名"
    },
    {
      "CREDS_NORMAL_PASSWORD",
      "普通口令"
    },
    {
      "CREDS_NORMAL_ROLE",
      "普通角色"
    },
    {
      "CREDS_SYSDBA_USER",
      "SYSDBA 用户名"
    },
    {
      "CREDS_SYSDBA_PASSWORD",
      "SYSDBA 口令"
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
      "主机用户名"
    },
    {
      "CREDS_HOST_PASSWORD",
      "主机口令"
    },
    {
      "CREDS_HOST",
      "主机身份证明"
    },
    {
      "3000",
      "表空间 {0} 的 {1} 已满"
    },
    {
      "3001",
      "给表空间添加空间"
    },
    {
      "3500",
      "度量 \"{0}\" 位于 {1}"
    },
    {
      "3501",
      "文件 \"{2}\" 的度量 \"{0}\" 位于 {1}"
    },
    {
      "3502",
      "服务 \"{2}\" 的度量 \"{0}\" 位于 {1}"
    },
    {
      "3503",
      "事件类 \"{2}\" 的度量 \"{0}\" 位于 {1}"
    },
    {
      "3504",
      "运行 ADDM 以获得系统的详细性能分析资料。"
    },
    {
      "3505",
      "会话 {0} 正在阻塞 {1} 个其它会话"
    },
    {
      "3506",
      "实例 \"{1}\" 的度量 \"{0}\" 的阈值已更新"
    },
    {
      "3507",
      "查看 DBA_THRESHOLDS 视图以验证结果"
    },
    {
      "3508",
      "\"表空间的空间使用情况\" 度量的阈值已更新"
    },
    {
      "CLUSTER_DATABASE_INSTANCE",
      "集群数据库实例"
    },
    {
      "instance_throughput_tabscanall_ps",
      "表扫描总数 - 10g 之前 (每秒)"
    },
    {
      "instance_throughput_tabscanall_pt",
      "表扫描总数 - 10g 之前 (每一事务处理)"
    },
    {
      "instance_throughput_tabscansall_ps",
      "表扫描总数 (每秒)"
    },
    {
      "instance_throughput_tabscansall_pt",
      "表扫描总数 (每一事务处理)"
    },
    {
      "instance_efficiency_pxdwngrd25_pt",
      "降级 25% 或更多的并行执行 (每一事务处理)"
    },
    {
      "instance_efficiency_pxdwngrd25_pt_sht",
      "PX 降级 >=25% (每一事务处理)"
    },
    {
      "instance_efficiency_pxdwngrd50_pt",
      "降级 50% 或更多的并行执行 (每一事务处理)"
    },
    {
      "instance_efficiency_pxdwngrd50_pt_sht",
      "PX 降级 >=50% (每一事务处理)"
    },
    {
      "instance_efficiency_pxdwngrd75_pt",
      "降级 75% 或更多的并行执行 (每一事务处理)"
    },
    {
      "instance_efficiency_pxdwngrd75_pt_sht",
      "PX 降级 >=75% (每一事务处理)"
    },
    {
      "instance_efficiency_pxdwngrd99_ps",
      "降级的并行执行 (每秒)"
    },
    {
      "instance_efficiency_pxdwngrd99_ps_sht",
      "PX 降级 (每秒)"
    },
    {
      "instance_efficiency_pxdwngrd99_pt",
      "降级的并行执行 (每一事务处理)"
    },
    {
      "instance_efficiency_pxdwngrd99_pt_sht",
      "PX 降级 (每一事务处理)"
    }
  };
}
