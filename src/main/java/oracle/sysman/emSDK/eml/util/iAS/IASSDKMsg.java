/*
 * Supplies the default English text for messages about starting, stopping and restarting
 * components and application servers, their error reports and the log configuration editor, as a
 * ListResourceBundle keyed by the string constants of IASSDKMsgID. getContents hands
 * ResourceBundle the static key/value table below, which it reads into a map the first time a key
 * is looked up. Lookups then go through getString or getObject with one of those constants. Many
 * values are patterns with numbered placeholders such as {0} that are filled from arguments
 * supplied at lookup time. A locale bundle such as IASSDKMsg_de falls back to this class for any
 * key it lacks.
 */
package oracle.sysman.emSDK.eml.util.iAS;

import java.util.ListResourceBundle;

/**
 * Implements IASSDKMsgID only so the table can name its keys without qualification, and adds no
 * behavior beyond what ListResourceBundle gives. As the bundle with no locale suffix, it is the
 * root that ResourceBundle.getBundle searches last when it resolves a key for any locale.
 */
public class IASSDKMsg extends ListResourceBundle implements IASSDKMsgID
{
 /**
  * Called by ListResourceBundle when it builds its lookup map; it returns the shared static table
  * itself, not a copy. If two rows carried the same key, the later one would win as the map is
  * filled, and a null key or value would make that build throw NullPointerException.
  */
 public Object[][] getContents()
  {
      return contents;
  }

    /**
     * Each row is {key, text}, and row order has no effect on lookup. Placeholders are filled by
     * argument position: ERROR_DURING_OP_ADVANCED takes six arguments, {0} to {5}, while
     * ERROR_DURING_OP_BASIC takes four. LOG_IO_ERROR2 uses only {1}, so its text comes from the
     * second argument and the first is ignored. If a value is formatted with
     * java.text.MessageFormat, a single quote starts a quoted run, so a literal apostrophe added
     * to any text here must be doubled.
     */
    static final Object[][] contents =
    {
      {YES_BUTTON, "&Yes"},
      {NO_BUTTON, "&No"},
      {OK_BUTTON, "OK"},
      {COMPONENT_STARTED, "\"{0}\" has been started."},
      {COMPONENT_RESTART_OK,  "You have chosen to restart \"{0}\".\n\nDo you want to proceed?"},
      {COMPONENT_RESTARTED, "\"{0}\" has been restarted."},
      {COMPONENT_STOP_OK,  "You have chosen to stop \"{0}\".\n\nDo you want to proceed?"},
      {COMPONENT_STOPPED, "\"{0}\" has been stopped."},
      {ERROR_STARTING_COMPONENT, "An error occurred while starting \"{0}\"."},
      {ERROR_RESTARTING_COMPONENT, "An error occurred while restarting \"{0}\"."},
      {ERROR_STOPPING_COMPONENT, "An error occured while stopping \"{0}\"."},
      {CONFIRMATION_HEADER, "Confirmation"},
      {ERROR_HEADER, "Error"},
      {WARNING_HEADER, "Warning"},
      {TITLE_TEXT, "Oracle Enterprise Manager - {0}"},
      {PROCESSING_START_ALL, "Processing: Start All"},
      {PROCESSING_START, "Processing: Start"},
      {PROCESSING_STOP_ALL, "Processing: Stop All"},
      {PROCESSING_STOP, "Processing: Stop"},
      {PROCESSING_RESTART, "Processing: Restart"},
      {PROCESSING_RESTART_ALL, "Processing: Restart All"},
      {PROCESSING_START_ALL_APPSERVER_MAIN_MSG,
      "All components of application server \"{0}\" are being started."},
      {PROCESSING_START_APPSERVER_MAIN_MSG,
      "The selected components of application server \"{0}\" are being started."},
      {PROCESSING_STOP_ALL_APPSERVER_MAIN_MSG, "All components of application server \"{0}\" are being stopped."},
      {PROCESSING_STOP_APPSERVER_MAIN_MSG, "The selected components of application server \"{0}\" are being stopped."},
      {PROCESSING_RESTART_ALL_APPSERVER_MAIN_MSG, "All components of application server \"{0}\" are being restarted."},
      {PROCESSING_RESTART_APPSERVER_MAIN_MSG, "The selected components of application server \"{0}\" are being restarted."},
      {PROCESSING_START_ALL_STATUS_MSG, "Start All is in progress."},
      {PROCESSING_START_STATUS_MSG, "Start is in progress."},
      {PROCESSING_STOP_ALL_STATUS_MSG, "Stop All is in progress."},
      {PROCESSING_STOP_STATUS_MSG, "Stop is in progress."},
      {PROCESSING_RESTART_ALL_STATUS_MSG, "Restart All is in progress."},
      {PROCESSING_RESTART_STATUS_MSG, "Restart is in progress."},
      {PROCESSING_START_STOP_RESTART_SECOND_MSG, "This operation may take a while to complete, depending on the number and types of components."},
      {NO_CANCEL_TIP, "This operation cannot be canceled. It will continue even if the browser window is closed."},
      {ERROR_PROCESSING_ALREADY_COMPLETED, "Processing has already completed."},
      {PROCESSING_START_STOP_RESTART_COMP_SECOND_MSG, "This operation may take a while to complete."},
      {PROCESSING_START_COMPONENT_MAIN_MSG, "\"{0}\" is being started."},
      {PROCESSING_STOP_COMPONENT_MAIN_MSG, "\"{0}\" is being stopped."},
      {PROCESSING_RESTART_COMPONENT_MAIN_MSG, "\"{0}\" is being restarted."},
      {INTERNAL_ERROR_DURING_OPERATION, "An internal error occurred during the operation."},
      {ERROR_COULD_NOT_FIND_CONTROL_CLASS, "The operation could not be executed - there is no control class specified for component \"{0}\"."},
      {ERROR_MSG, "{0}  {1}"},
      {ERROR_ORACLE_HOME_NOT_FOUND, "Could not determine the oracle home for this component."},
      {ERROR_COULD_NOT_FIND_INSTANCE_NAME, "Could not determine the OracleAS instance name for home \"{0}\"."},
      {ERROR_LOAD, "An error occurred while loading the page."},
      {ERROR_GETTING_OPMN_ENTITY, "An error occurred while talking to OPMN.  Could not find entity for \"{0}\"."},
      {ERROR_DURING_OP_ADVANCED, "{0}:{1}:{2}:{3}-  {4}  {5}"},
      {ERROR_DURING_OP_IAS, "{0}:{1}:{2}-  {3}  {4}"},
      {ERROR_DURING_OP_PROCESS_SET, "{0}:{1}:{2}-  {3}  {4}"},
      {ERROR_DURING_OP_BASIC, "{0}:{1}-  {2}  {3}"},
      {ERROR_MSG_WITH_NEWLINES, "{0}\n{1}"},
      {ERROR_LOOK_FOR_OPMN_LOGS, "For more information, please look at the opmn logs for the component."},
      {ERROR_NO_PROCESSES_MATCHED_REQUEST, "No processes were found that matched the request."},
      {ERROR_COMMUNICATING_WITH_OPMN, "Errors encountered communicating with OPMN."},
      {ERROR_OPERATION_TIMED_OUT, "The operation has timed out."},
      {ERROR_LOOK_AT_LOGS, "For more information, please look at the logs for the component in question."},
      {ERROR_LOGS_HINT, "For more information, look at the logs using the related link below."},
      {ERROR_LOGS_LINK, "Error Logs"},
      {ERROR_COMPONENT_ALREADY_UP, "The component was not started because it is already up."},
      {ERROR_COMPONENT_ALREADY_DOWN, "The component was not stopped because it is already down."},
      {ERROR_COMPONENT_CURRENTLY_DOWN, "The component was not restarted because it is currently down."},
      {ERROR_RESTART_ACROSS_CLUSTER, "One or more components in the cluster could not be restarted. " +
       "Typically, this error occurs because those components were not already running."},
      {RELATED_LINK_HEADER, "Related Link "},
      {LOG_REGDIR_NOTFOUND, "Log Config Registration directory \"{0}\" not found."},
      {LOG_REGDIR_NOFILES, "Could not get file list for Log Config Registration directory: \"{0}\"."},
      {LOG_ERROR_CREATING_BAK, "Error creating .bak file of \"{0}\"."},
      {LOG_ERROR_WRITING, "Error opening Log Config file for writing: \"{0}\"."},
      {LOG_ERROR_PARSING, "Error parsing Log Config File \"{0}\" : \"{1}\"."},
      {LOG_IO_ERROR, "IO Error during edit of Log Config File \"{0}\" : \"{1}\"."},
      {LOG_IO_ERROR2, "IO Error during edit of Log Config File : \"{1}\"."},
      {LOGS_LINK_TEXT, "Logs"},
    };

}
