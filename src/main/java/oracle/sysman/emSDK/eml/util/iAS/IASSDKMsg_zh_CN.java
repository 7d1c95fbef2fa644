/*
 * Supplies the Simplified Chinese texts for component start, stop and restart dialogs, progress
 * pages, error reports and log-configuration messages, keyed by fixed string IDs. Java's
 * ResourceBundle machinery calls getContents, builds a key lookup from the returned pairs and
 * hands out values by key. Values holding {0}, {1} and similar markers are patterns that callers
 * fill with arguments by position before display.
 */
package oracle.sysman.emSDK.eml.util.iAS;

import java.util.ListResourceBundle;

/**
 * The _zh_CN suffix lets ResourceBundle.getBundle pick this class for the Chinese (China) locale
 * under the base name IASSDKMsg. Any key absent here is looked up in the parent bundle chain, such
 * as the base IASSDKMsg bundle if one is present.
 */
public class IASSDKMsg_zh_CN
  extends ListResourceBundle
  implements IASSDKMsgID {

/**
 * ListResourceBundle calls this lazily on the first key lookup and caches the resulting map, so
 * edits to the array after that first lookup are not seen by the bundle.
 */
public Object[][] getContents()
{
    // Returns the shared static array itself rather than a copy.
    return contents;
}
/**
 * Each row pairs a key with its text. ListResourceBundle rejects a null key or value with a
 * NullPointerException when it builds its lookup, and if a key appears twice the later row wins.
 * Placeholders take arguments by index, so formatting COMPONENT_STARTED with the argument OHS
 * yields 已启动 "OHS"。, and ERROR_DURING_OP_BASIC expects four arguments, {0} through {3}, in order.
 * When a value has placeholders, a straight double quote can be used as is, while a single quote
 * would be read as a quoting marker by java.text.MessageFormat.
 */
static final Object[][] contents =
{

  {"YES_BUTTON",                             "是(&Y)"},
  {"NO_BUTTON" ,                             "否(&N)"},
  {"OK_BUTTON" ,                             "确定"},
  {"COMPONENT_STARTED",                      "已启动 \"{0}\"。"},

  {"COMPONENT_RESTART_OK",                   "您已选择重新启动 \"{0}\"。\n\n是否继续?"},
  {"COMPONENT_RESTARTED",                    "已重新启动 \"{0}\"。"},

  {"COMPONENT_STOP_OK",                      "您已选择停止 \"{0}\"。\n\n是否继续?"},
  {"COMPONENT_STOPPED",                      "已停止 \"{0}\"。"},

  {"ERROR_STARTING_COMPONENT",               "启动 \"{0}\" 时出错。"},
  {"ERROR_RESTARTING_COMPONENT",             "重新启动 \"{0}\" 时出错。"},
  {"ERROR_STOPPING_COMPONENT",               "停止 \"{0}\" 时出错。"},

  {"CONFIRMATION_HEADER",                    "确认"},
  {"ERROR_HEADER",                           "错误"},
  {"WARNING_HEADER",                         "警告"},
  {"TITLE_TEXT",                             "Oracle Enterprise Manager - {0}"},

  {"PROCESSING_START_ALL",                   "正在处理: 全部启动"},
  {"PROCESSING_START",                       "正在处理: 启动"},
  {"PROCESSING_STOP_ALL",                    "正在处理: 全部停止"},
  {"PROCESSING_STOP",                        "正在处理: 停止"},
  {"PROCESSING_RESTART",                     "正在处理: 重新启动"},
  {"PROCESSING_RESTART_ALL",                 "正在处理: 全部重新启动"},


  {"PROCESSING_START_ALL_APPSERVER_MAIN_MSG",          "正在启动应用程序服务器 \"{0}\" 的所有组件。"},
  {"PROCESSING_START_APPSERVER_MAIN_MSG",              "正在启动应用程序服务器 \"{0}\" 的所选组件。"},

  {"PROCESSING_STOP_ALL_APPSERVER_MAIN_MSG",           "正在停止应用程序服务器 \"{0}\" 的所有组件。"},
  {"PROCESSING_STOP_APPSERVER_MAIN_MSG",               "正在停止应用程序服务器 \"{0}\" 的所选组件。"},

  {"PROCESSING_RESTART_ALL_APPSERVER_MAIN_MSG",        "正在重新启动应用程序服务器 \"{0}\" 的所有组件。"},
  {"PROCESSING_RESTART_APPSERVER_MAIN_MSG",            "正在重新启动应用程序服务器 \"{0}\" 的所选组件。"},

  {"PROCESSING_START_ALL_STATUS_MSG",        "正在启动所有组件。"},
  {"PROCESSING_START_STATUS_MSG",            "正在启动组件。"},

  {"PROCESSING_STOP_ALL_STATUS_MSG",         "正在停止所有组件。"},
  {"PROCESSING_STOP_STATUS_MSG",             "正在停止组件。"},

  {"PROCESSING_RESTART_ALL_STATUS_MSG",         "正在重新启动所有组件。"},
  {"PROCESSING_RESTART_STATUS_MSG",             "正在重新启动组件。"},

  {"PROCESSING_START_STOP_RESTART_SECOND_MSG", "完成此操作可能需要一段时间, 具体时间取决于组件的数量和类型。"},

  {"NO_CANCEL_TIP",                          "此操作不能取消。即使关闭浏览器窗口, 此操作仍会继续。"},

  {"ERROR_PROCESSING_ALREADY_COMPLETED",     "处理已完成。"},

    // other messages

  {"PROCESSING_START_STOP_RESTART_COMP_SECOND_MSG",  "完成此操作可能需要一段时间。"},

  {"PROCESSING_START_COMPONENT_MAIN_MSG",            "正在启动 \"{0}\"。"},
  {"PROCESSING_STOP_COMPONENT_MAIN_MSG",             "正在停止 \"{0}\"。"},
  {"PROCESSING_RESTART_COMPONENT_MAIN_MSG",          "正在重新启动 \"{0}\"。"},


  // Error messages

    // basic error messages
  {"INTERNAL_ERROR_DURING_OPERATION",     "操作过程中出现一个内部错误。"},
  {"ERROR_COULD_NOT_FIND_CONTROL_CLASS",  "不能执行此操作 - 没有为组件 \"{0}\" 指定控制类。"},
  {"ERROR_MSG",                           "{0}  {1}"},
  {"ERROR_ORACLE_HOME_NOT_FOUND",         "无法确定此组件的 Oracle 主目录。"},
  {"ERROR_COULD_NOT_FIND_INSTANCE_NAME",  "无法确定主目录 \"{0}\" 的 OracleAS 例程名。"},
  {"ERROR_LOAD",                          "加载页面时出现错误。"},
  {"ERROR_GETTING_OPMN_ENTITY",           "与 OPMN 通信时出现错误。无法找到 \"{0}\" 的实体。"},

    // detailed error messages
  {"ERROR_DURING_OP_ADVANCED",            "{0}:{1}:{2}:{3}-  {4}  {5}"},
  {"ERROR_DURING_OP_IAS",                 "{0}:{1}:{2}-  {3}  {4}"},
  {"ERROR_DURING_OP_PROCESS_SET",         "{0}:{1}:{2}-  {3}  {4}"},
  {"ERROR_DURING_OP_BASIC",               "{0}:{1}-  {2}  {3}"},
  {"ERROR_MSG_WITH_NEWLINES",             "{0}\n{1}"},

  {"ERROR_LOOK_FOR_OPMN_LOGS",            "有关详细信息, 请查看该组件的 opmn 日志。"},
  {"ERROR_NO_PROCESSES_MATCHED_REQUEST",  "未找到与该请求匹配的进程。"},
  {"ERROR_COMMUNICATING_WITH_OPMN",       "与 OPMN 通信时出错。"},
  {"ERROR_OPERATION_TIMED_OUT",           "该操作已超时。"},
  {"ERROR_LOOK_AT_LOGS",                  "有关详细信息, 请查看相关组件的日志。"},
  {"ERROR_LOGS_HINT",                     "有关详细信息, 请使用以下相关链接查看日志。"},
  {"ERROR_LOGS_LINK",                     "错误日志"},
  {"ERROR_COMPONENT_ALREADY_UP",          "因为该组件已处于启动状态, 所以不能启动。"},
  {"ERROR_COMPONENT_ALREADY_DOWN",        "因为该组件已处于停止状态, 所以不能停止。"},
  {"ERROR_COMPONENT_CURRENTLY_DOWN",      "组件未重新启动, 因为它当前已关闭。"},
  {"ERROR_RESTART_ACROSS_CLUSTER",        "群集中有一个或多个组件无法重新启动。通常, 出现此错误的原因是由于这些组件尚未运行。"},


  // List of logs
  {"RELATED_LINK_HEADER",                 "相关链接"},
  {"LOG_REGDIR_NOTFOUND",                 "未找到日志配置注册目录 \"{0}\"。"},
  {"LOG_REGDIR_NOFILES",                  "无法获取日志配置注册目录的文件列表: \"{0}\"。"},
  {"LOG_ERROR_CREATING_BAK",              "创建 \"{0}\" 的 .bak 文件时出错。"},
  {"LOG_ERROR_WRITING",                   "打开用于写入的日志配置文件时出错: \"{0}\"。"},
  {"LOG_ERROR_PARSING",                   "分析日志配置文件 \"{0}\" 时出错: \"{1}\"。"},
  {"LOG_IO_ERROR",                        "编辑日志配置文件 \"{0}\" 时出现 IO 错误: \"{1}\"。"},
  {"LOG_IO_ERROR2",                       "编辑日志配置文件时出现 IO 错误: \"{1}\"。"},

  {"LOGS_LINK_TEXT",                      "日志"}
};

}
