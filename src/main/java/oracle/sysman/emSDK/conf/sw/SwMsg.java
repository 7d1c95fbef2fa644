/*
 * A default resource bundle that holds the English text for each SwMsgID key.
 * LoadDetachedInventory loads the bundle with ResourceBundle.getBundle for the default locale, and
 * falls back to this class when no matching locale-specific bundle exists. The {n} placeholders
 * are filled by MessageFormat in getMessage. Keys ending in FMT2 take two arguments, for example
 * ORACLE_HOME_FMT2 renders "{0} at {1}" from a name and a location.
 */
package oracle.sysman.emSDK.conf.sw;

import java.util.ListResourceBundle;

/**
 * Implements SwMsgID only so its key constants can be used without qualification in the table.
 */
public class SwMsg extends ListResourceBundle
  implements SwMsgID {
  
  /**
   * Returns the shared static table; ListResourceBundle reads it to build its key lookup.
   */
  public Object[][] getContents() 
  {
   return contents;
  }

  /**
   * Each row pairs a SwMsgID key with its text, and each key appears once; text containing quotes
   * or {n} must keep MessageFormat syntax valid.
   */
  static final Object[][] contents = 
  {
	{INVALID_SILENT_SELECTION_ERROR_FMT, "{0} is not a valid OracleAS Administration Service to switch to"},
	{NO_AVAIL_EMD_ERROR, "There is no available OracleAS Administration Service."},
	{INCOMPLETE_SILENT_SELECTION_ERROR_FMT, "The new OracleAS Administration Service must be specified after \"{0}\""},
	{INCOMPLETE_OUI_HOME_ERROR_FMT, "The location of Oracle Universal Installer must be specified after \"{0}\""},
	{FILE_NOT_FOUND_ERROR_FMT, "File not found: {0}"},
	{FILE_PARSE_ERROR_FMT2, "Error parsing file \"{0}\": {1}"},
	{INVALID_INSTALL_LOC_ERROR_FMT, "Installer location: {0}"},
	{EMD_HOME_COPY_FAILED_ERROR, "An error occured while trying to copy administration data:"},

	{ACTIVE_EMD_NOT_FOUND, "No active OracleAS Administration Service was found."},
	{SWITCH_MODE_TITLE, "Active OracleAS Administration Service Home Switcher"},
	{SWITCH_EMD_IN_HOME_FMT, "The active OracleAS Administration Service is in \n{0}."},
	{SWITCH_NO_OTHER_EMD, "Since the Administration Service allows you to manage this host, there must be one active at all times.\n\nThere are no other Administration Services available."},
        {SWITCH_SOME_OTHER_EMD, "Since the Administration Service allows you to manage this host, there must be one active at all times.\n\nYou may select one of the Administration Services below to become the active one."},

	{DEINSTALL_MODE_TITLE, "OracleAS Administration Service Config Tool"},
	{DEINSTALL_EMD_IN_HOME_FMT, "The active OracleAS Administration Service in \n{0} is being deinstalled."},
	{DEINSTALL_NO_OTHER_EMD, "There are no other Administration Services available.\n\nSince the Administration Service allows you to manage this host, you will no longer be able to use OracleAS Administration after this deinstall."},
	{DEINSTALL_SOME_OTHER_EMD, "Since the Administration Service allows you to manage this host, there must be one active at all times.\n\nTo continue to manage this host you must select one of the following to become the active Administration Service."},

	{NEW_EMD_LABEL, "&New active Administration Service: "},
	{ORACLE_HOME_FMT2, "{0} at {1}"},

	{SEARCHING_EMD_FMT2, "Searching for an Administration Service in {0} at {1}."},
	{NOT_DEINSTALLING_ACTIVE_EMD_FMT, "The active OracleAS Administration Service in {0} is not being removed."},
	{SWITCHING_EMD_FMT2, "Switching from OracleAS Administration Service in {0} to {1}."},
	{SETTING_ACTIVE_EMD_FMT, "Making {0} the active OracleAS Administration Service."},
	{COPY_ERROR_TITLE, "Copy Error"}
  };
}
