/*
 * Supplies Simplified Chinese text for the same numeric message keys, selected by
 * ResourceBundle.getBundle for the zh_CN locale, with ListResourceBundle reading the table through
 * getContents.
 */
package oracle.sysman.emSDK.conf.sw;

import java.util.ListResourceBundle;

public class SwMsg_zh_CN extends ListResourceBundle implements SwMsgID
{
  public Object[][] getContents()
  {
    // The static array is returned as is, so all lookups in this bundle share one table.
    return contents;
  }

  /**
   * The name Administration Service stays in English inside the Chinese text. In key 3031, {1}
   * comes before {0} in the sentence, so callers pass the arguments in one fixed order while the
   * word order changes per language.
   */
  static final Object[][] contents = {

    {"1001", "{0} 不是要切换到的有效 OracleAS Administration Service"},
    
    {"1002", "没有可用的 OracleAS Administration Service。"},
    
    {"1003", "\"{0}\" 之后必须指定新的 OracleAS Administration Service"},
    
    {"1004", "必须在 \"{0}\" 后面指定 Oracle Universal Installer 的位置"},
    
    {"1005", "未找到文件: {0}"},
    
    {"1006", "对文件 \"{0}\" 进行语法分析时出错: {1}"},
    
    {"1007", "安装程序位置: {0}"},
    
    {"1008", "尝试复制管理数据时出错:"},
    
    {"3000", "找不到活动的 OracleAS Administration Service。"},
    
    {"3001", "活动 OracleAS Administration Service 主目录切换器"},
    
    {"3002", "活动 OracleAS Administration Service 在\n{0} 中。"},
    
    {"3003", "因为 Administration Service 可用于管理此主机, 因此在任何时候均必须有一个活动的 Administration Service。\n\n没有其它可用的 Administration Service。"},
    
    {"3004", "因为 Administration Service 可用于管理此主机, 因此在任何时候均必须有一个活动的 Administration Service。\n\n可以选择下面的一个 Administration Service 以使之成为活动的 Administration Service。"},
    
    {"3011", "OracleAS Administration Service 配置工具"},
    
    {"3012", "正在卸载 {0} 中的活动 OracleAS Administration\nService。"},
    
    {"3013", "没有其它可用的 Administration Service。\n\nAdministration Service 用于管理此主机, 卸载之后您将不能使用 OracleAS Administration。"},
    
    {"3015", "因为 Administration Service 可用于管理此主机, 因此在任何时候均必须有一个活动的 Administration Service。\n\n要继续管理此主机, 必须选择以下一个 Administration Service 以使之成为活动的 Administration Service。"},
    
    {"3020", "新的活动 Administration Service(&N): "},
    
    {"3030", "{0} 位于 {1}"},
    
    {"3031", "在位于 {1} 的 {0} 中搜索某个 Administration Service。"},
    
    {"3032", "没有移去 {0} 中的活动 OracleAS Administration Service。"},
    
    {"3033", "从 {0} 中的 OracleAS Administration Service 切换到 {1}。"},
    
    {"3034", "使 {0} 成为活动的 OracleAS Administration Service。"},
    
    {"3040", "复制错误"}
  };
}
