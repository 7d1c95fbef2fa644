/*
 * Declares the lookup keys shared by IASSDKMsg and its German translation, each a String constant
 * whose value is exactly its own name. Both bundles implement the interface so their tables can
 * use the constants unqualified. A lookup made with one of these constants finds the row that the
 * bundles filed under it. The interface holds no methods or state.
 */
package oracle.sysman.emSDK.eml.util.iAS;

/**
 * Adding a message means adding a constant here and a row in IASSDKMsg. When bundles are loaded
 * through ResourceBundle.getBundle, a translation without the row falls back to the base text. A
 * key missing from every bundle in the chain makes getString throw MissingResourceException.
 * Values must stay unique, since two constants with the same string would address one row.
 */
public interface IASSDKMsgID
{
  public static final String YES_BUTTON = "YES_BUTTON";
  public static final String NO_BUTTON = "NO_BUTTON";
  public static final String OK_BUTTON = "OK_BUTTON";
  public static final String COMPONENT_STARTED = "COMPONENT_STARTED";
  public static final String COMPONENT_RESTART_OK = "COMPONENT_RESTART_OK";
  public static final String COMPONENT_RESTARTED = "COMPONENT_RESTARTED";
  public static final String COMPONENT_STOP_OK = "COMPONENT_STOP_OK";
  public static final String COMPONENT_STOPPED = "COMPONENT_STOPPED";
  public static final String ERROR_STARTING_COMPONENT = "ERROR_STARTING_COMPONENT";
  /**
   * The declaration order here differs from the bundle tables, which list
   * ERROR_RESTARTING_COMPONENT first. The order does not matter, because lookup goes by string
   * value alone.
   */
  public static final String ERROR_STOPPING_COMPONENT = "ERROR_STOPPING_COMPONENT";
  public static final String ERROR_RESTARTING_COMPONENT = "ERROR_RESTARTING_COMPONENT";
  public static final String CONFIRMATION_HEADER = "CONFIRMATION_HEADER";
  public static final String ERROR_HEADER = "ERROR_HEADER";
  public static final String WARNING_HEADER = "WARNING_HEADER";
  /**
   * Its pattern keeps the product title fixed and fills in only {0}, and the German bundle uses
   * the same text.
   */
  public static final String TITLE_TEXT = "TITLE_TEXT";
  public static final String PROCESSING_START_ALL = "PROCESSING_START_ALL";
  public static final String PROCESSING_START = "PROCESSING_START";
  public static final String PROCESSING_STOP_ALL = "PROCESSING_STOP_ALL";
  public static final String PROCESSING_STOP = "PROCESSING_STOP";
  public static final String PROCESSING_RESTART_ALL = "PROCESSING_RESTART_ALL";
  public static final String PROCESSING_RESTART = "PROCESSING_RESTART";
  public static final String PROCESSING_START_ALL_APPSERVER_MAIN_MSG = "PROCESSING_START_ALL_APPSERVER_MAIN_MSG";
  public static final String PROCESSING_START_APPSERVER_MAIN_MSG = "PROCESSING_START_APPSERVER_MAIN_MSG";
  public static final String PROCESSING_STOP_ALL_APPSERVER_MAIN_MSG = "PROCESSING_STOP_ALL_APPSERVER_MAIN_MSG";
  public static final String PROCESSING_STOP_APPSERVER_MAIN_MSG = "PROCESSING_STOP_APPSERVER_MAIN_MSG";
  public static final String PROCESSING_RESTART_ALL_APPSERVER_MAIN_MSG = "PROCESSING_RESTART_ALL_APPSERVER_MAIN_MSG";
  public static final String PROCESSING_RESTART_APPSERVER_MAIN_MSG = "PROCESSING_RESTART_APPSERVER_MAIN_MSG";
  public static final String PROCESSING_START_STOP_RESTART_SECOND_MSG = "PROCESSING_START_STOP_RESTART_SECOND_MSG";
  public static final String PROCESSING_START_ALL_STATUS_MSG = "PROCESSING_START_ALL_STATUS_MSG";
  public static final String PROCESSING_START_STATUS_MSG = "PROCESSING_START_STATUS_MSG";
  public static final String PROCESSING_STOP_ALL_STATUS_MSG = "PROCESSING_STOP_ALL_STATUS_MSG";
  public static final String PROCESSING_STOP_STATUS_MSG = "PROCESSING_STOP_STATUS_MSG";
  public static final String PROCESSING_RESTART_ALL_STATUS_MSG = "PROCESSING_RESTART_ALL_STATUS_MSG";
  public static final String PROCESSING_RESTART_STATUS_MSG = "PROCESSING_RESTART_STATUS_MSG";
  public static final String NO_CANCEL_TIP = "NO_CANCEL_TIP";
  public static final String ERROR_PROCESSING_ALREADY_COMPLETED = "ERROR_PROCESSING_ALREADY_COMPLETED";
  public static final String PROCESSING_START_STOP_RESTART_COMP_SECOND_MSG = "PROCESSING_START_STOP_RESTART_COMP_SECOND_MSG";
  public static final String PROCESSING_START_COMPONENT_MAIN_MSG = "PROCESSING_START_COMPONENT_MAIN_MSG";
  public static final String PROCESSING_STOP_COMPONENT_MAIN_MSG = "PROCESSING_STOP_COMPONENT_MAIN_MSG";
  public static final String PROCESSING_RESTART_COMPONENT_MAIN_MSG = "PROCESSING_RESTART_COMPONENT_MAIN_MSG";
  public static final String INTERNAL_ERROR_DURING_OPERATION = "INTERNAL_ERROR_DURING_OPERATION";
  public static final String ERROR_COULD_NOT_FIND_CONTROL_CLASS = "ERROR_COULD_NOT_FIND_CONTROL_CLASS";
  /**
   * ERROR_MSG maps to a two-slot pattern, {0} followed by two spaces and {1}, in both bundles
   * shown.
   */
  public static final String ERROR_MSG = "ERROR_MSG";
  public static final String ERROR_ORACLE_HOME_NOT_FOUND = "ERROR_ORACLE_HOME_NOT_FOUND";
  public static final String ERROR_COULD_NOT_FIND_INSTANCE_NAME = "ERROR_COULD_NOT_FIND_INSTANCE_NAME";
  public static final String ERROR_LOAD = "ERROR_LOAD";
  public static final String ERROR_GETTING_OPMN_ENTITY = "ERROR_GETTING_OPMN_ENTITY";
  /**
   * The four ERROR_DURING_OP_ keys name patterns of different widths. ADVANCED has six slots, IAS
   * and PROCESS_SET have five with identical text, and BASIC has four, so an argument array sized
   * for one does not fill another.
   */
  public static final String ERROR_DURING_OP_ADVANCED = "ERROR_DURING_OP_ADVANCED";
  public static final String ERROR_DURING_OP_IAS = "ERROR_DURING_OP_IAS";
  public static final String ERROR_DURING_OP_PROCESS_SET = "ERROR_DURING_OP_PROCESS_SET";
  public static final String ERROR_DURING_OP_BASIC = "ERROR_DURING_OP_BASIC";
  /**
   * Its pattern puts a line break between {0} and {1} instead of the two spaces used by ERROR_MSG.
   */
  public static final String ERROR_MSG_WITH_NEWLINES = "ERROR_MSG_WITH_NEWLINES";
  public static final String ERROR_LOOK_FOR_OPMN_LOGS = "ERROR_LOOK_FOR_OPMN_LOGS";
  public static final String ERROR_NO_PROCESSES_MATCHED_REQUEST = "ERROR_NO_PROCESSES_MATCHED_REQUEST";
  public static final String ERROR_COMMUNICATING_WITH_OPMN = "ERROR_COMMUNICATING_WITH_OPMN";
  public static final String ERROR_OPERATION_TIMED_OUT = "ERROR_OPERATION_TIMED_OUT";
  public static final String ERROR_LOOK_AT_LOGS = "ERROR_LOOK_AT_LOGS";
  public static final String ERROR_LOGS_HINT = "ERROR_LOGS_HINT";
  public static final String ERROR_LOGS_LINK = "ERROR_LOGS_LINK";
  public static final String ERROR_COMPONENT_ALREADY_UP = "ERROR_COMPONENT_ALREADY_UP";
  public static final String ERROR_COMPONENT_ALREADY_DOWN = "ERROR_COMPONENT_ALREADY_DOWN";
  public static final String ERROR_COMPONENT_CURRENTLY_DOWN = "ERROR_COMPONENT_CURRENTLY_DOWN";
  public static final String ERROR_RESTART_ACROSS_CLUSTER = "ERROR_RESTART_ACROSS_CLUSTER";
  public static final String RELATED_LINK_HEADER = "RELATED_LINK_HEADER";
  public static final String LOG_REGDIR_NOTFOUND = "LOG_REGDIR_NOTFOUND";
  public static final String LOG_REGDIR_NOFILES = "LOG_REGDIR_NOFILES";
  public static final String LOG_ERROR_CREATING_BAK = "LOG_ERROR_CREATING_BAK";
  public static final String LOG_ERROR_WRITING = "LOG_ERROR_WRITING";
  public static final String LOG_ERROR_PARSING = "LOG_ERROR_PARSING";
  public static final String LOG_IO_ERROR = "LOG_IO_ERROR";
  /**
   * The text under this key refers only to {1}, so it needs at least two arguments, and the one in
   * position zero never shows.
   */
  public static final String LOG_IO_ERROR2 = "LOG_IO_ERROR2";
  /**
   * Maps to the same word in both bundles shown, while ERROR_LOGS_LINK is a separate key with its
   * own text.
   */
  public static final String LOGS_LINK_TEXT = "LOGS_LINK_TEXT";
}
