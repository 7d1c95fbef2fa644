/*
 * Message keys as numeric strings, used to look up text in the SwMsg bundles. The ranges group
 * them as errors, switcher and deinstall messages, labels, format strings and titles. Classes
 * implementing the interface use the names unqualified.
 */
package oracle.sysman.emSDK.conf.sw;

public interface SwMsgID
{
  String facility = "Sw";

  // 1000's are error messages
  String INVALID_SILENT_SELECTION_ERROR_FMT = "1001";
  String NO_AVAIL_EMD_ERROR = "1002";
  String INCOMPLETE_SILENT_SELECTION_ERROR_FMT = "1003";
  String INCOMPLETE_OUI_HOME_ERROR_FMT = "1004";
  /**
   * Used when inventory.xml can't be opened; its text takes the exception message as {0}.
   */
  String FILE_NOT_FOUND_ERROR_FMT = "1005";
  /**
   * Takes the file as {0} and the parse error message as {1}.
   */
  String FILE_PARSE_ERROR_FMT2 = "1006";
  String INVALID_INSTALL_LOC_ERROR_FMT = "1007";
  String EMD_HOME_COPY_FAILED_ERROR = "1008";

  // 3000's are EMD Home Switcher Messages
  String ACTIVE_EMD_NOT_FOUND = "3000";
  String SWITCH_MODE_TITLE = "3001";
  String SWITCH_EMD_IN_HOME_FMT = "3002";
  String SWITCH_NO_OTHER_EMD = "3003";
  String SWITCH_SOME_OTHER_EMD = "3004";
  String DEINSTALL_MODE_TITLE = "3011";
  String DEINSTALL_EMD_IN_HOME_FMT = "3012";
  String DEINSTALL_NO_OTHER_EMD = "3013";
  String DEINSTALL_NO_OTHER_EMD2 = "3014";
  String DEINSTALL_SOME_OTHER_EMD = "3015";

  // 3020's are labels
  String NEW_EMD_LABEL = "3020";

  // 3030's are FMT strings
  String ORACLE_HOME_FMT2 = "3030";
  String SEARCHING_EMD_FMT2 = "3031";
  String NOT_DEINSTALLING_ACTIVE_EMD_FMT = "3032";
  String SWITCHING_EMD_FMT2 = "3033";
  String SETTING_ACTIVE_EMD_FMT = "3034";

  // 3040's are Title Strings
  String COPY_ERROR_TITLE = "3040";
}
