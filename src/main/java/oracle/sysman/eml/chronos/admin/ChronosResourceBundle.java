package oracle.sysman.eml.chronos.admin;

import java.util.ListResourceBundle;

/**
 * English texts of the web site administration pages: web site targets, regions and watch lists.
 * {0} is filled by MessageFormat where the caller gives an argument.
 */
public class ChronosResourceBundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"OK", "OK"},
    {"CANCEL", "Cancel"},
    {"ERROR", "Error"},
    {"ERROR_TEXT", "Error"},
    {"WARNING", "Warning"},
    {"EDIT_TEXT", "Edit"},
    {"REMOVE_TEXT", "Remove"},
    {"NAME_TXT", "Name"},
    {"HOST", "Host"},
    {"EM_TITLE", "Enterprise Manager"},
    {"UNKNOWN_ERROR", "Unknown error"},
    {"UNKNOWN_ERR_MSG", "An unknown error occurred."},
    {"INTERNAL_ERR_MSG", "Internal error: {0}"},
    {"ORACLE_ERROR_MSG", "Database error: {0}"},
    {"STORAGE_ERROR_MSG", "The data could not be stored in the repository."},
    {"INVALID_OPERATION_TYPE", "Invalid operation type."},
    {"SELECT_ITEM_FOR_ACTION_MSG", "Select an item first."},
    {"ITEM_NOT_AVAILABLE_MSG", "The item is no longer available."},
    {"GROUP_TYPE", "Group"},
    {"HOST_GROUP_TYPE", "Host Group"},
    {"DB_TYPE", "Database"},
    {"DB_GROUP_TYPE", "Database Group"},
    {"IAS_TYPE", "Application Server"},
    {"CREATE_WEBSITE_TEXT", "Create Web Application"},
    {"MANAGE_WEBSITE_TEXT", "Web Applications"},
    {"WEBSITE_TABLE_COL_HEADER", "Web Application"},
    {"MNG_TRANS_DESCRIPTION", "Transactions monitored by the beacons of this web application."},
    {"HOMEPAGE_URL_TEXT", "Homepage URL"},
    {"PROXY_HOST_TEXT", "Proxy Host"},
    {"PROXY_PORT_TEXT", "Proxy Port"},
    {"DONT_USE_PROXY_TEXT", "Don't Use Proxy For"},
    {"RELATIVE_URL", "Relative URL"},
    {"SUB_DOM_TXT", "Subdomain"},
    {"NO_TARGETS_TEXT", "No targets"},
    {"NO_BCNS_MODIFIED_TEXT", "No beacons were modified."},
    {"INVALID_TARGET_NAME_MSG", "The target name is not valid."},
    {"INVALID_URL_MSG", "The URL is not valid."},
    {"TARGET_NAME_LENGTH_LIMIT_EXCEED_MSG", "The target name is too long."},
    {"TGT_NAME_TYPE_MISSING_MSG", "Target name and type are required."},
    {"INVALID_TGT_TYPE_MSG", "The target type is not valid."},
    {"INVALID_HOST_TARGET_MSG", "The host target is not valid."},
    {"INVALID_MONITORING_AGENT_URL_MSG", "The URL of the monitoring agent is not valid."},
    {"EMPTY_MEM_TGT_LIST_MSG", "Select at least one member target."},
    {"FULL_TGT_PRIV_REQ_MSG", "Full privilege on the target is required."},
    {"CRT_TGT_FULL_MEM_TGT_PRIV_MSG", "Creating the target requires full privilege on each member target."},
    {"USE_BCN_PRIV_REQ_MSG", "The privilege to use the beacon is required."},
    {"AGENT_COMM_ERR_MSG", "The agent could not be reached: {0}"},
    {"AGENT_OP_EX_ERR_MSG", "The agent operation failed: {0}"},
    {"AGENT_PUSH_ERR_MSG", "The configuration could not be sent to the agent: {0}"},
    {"TGT_PUSH_FAILED_ERR_MSG", "The target could not be sent to its agent: {0}"},
    {"TGT_COLL_PUSH_ERR_MSG", "The target's collections could not be sent to its agent: {0}"},
    {"TGT_CRT_TXN_FAILED_ERR_MSG", "The availability transaction of the target could not be created: {0}"},
    {"AVAIL_TXN_ERR_MSG", "The availability transaction could not be saved: {0}"},
    {"AVIAL_DEF_CHANGED_TITLE", "Availability Definition Changed"},
    {"AVIAL_DEF_CHANGED", "The availability definition of the web application was changed."},
    {"BCN_TNX_COLL_CLEANUP_ERR_MSG", "The beacons' transaction collections could not be removed: {0}"},
    {"TGT_DELETE_CONF_HEADER", "Confirmation"},
    {"TGT_DELETE_ERR_MSG", "The target could not be removed: {0}"},
    {"WEBAPP_ADMIN_RETRIEVE_ERR_MSG", "The web application's settings could not be read: {0}"},
    {"WEBAPP_SAVE_REP_ERR_MSG", "The web application could not be saved in the repository: {0}"},
    {"WEBAPP_SAVE_REP_INTERN_ERR_MSG", "Internal error while saving the web application: {0}"},
    {"WEBAPP_DELETE_SUC_MSG", "The web application {0} was removed."},
    {"WEBAPP_DELETE_BCN_CLEANUP_ERR_MSG", "The web application was removed, but its beacons could not be cleaned up: {0}"},
    {"WEBAPP_DELETE_EMDREP_CLEANUP_ERR_MSG", "The web application was removed, but its agent and repository data could not be cleaned up: {0}"},
    {"WEBSITE_DEL_SUCCESS_TITLE", "Web Application Removed"},
    {"WEBSITE_EMD_DELETE_CONFIRM", "The web application will be removed from its agent and from the repository. Continue?"},
    {"WEBSITE_REP_DELETE_CONFIRM", "The web application will be removed from the repository. Continue?"},
    {"DUPLICATE_REGION_NAME_MSG", "A region with this name already exists."},
    {"RGN_INVALID_ELEMENTS", "The region has elements that are not valid: {0}"},
    {"RGN_EMPTY_REGION_ELEMENTS", "Add at least one element to the region."},
    {"RGN_DEL_WARN_PMPT", "Remove the region {0}?"},
    {"RGN_TABLE_ERROR_MSG", "The regions could not be read."},
    {"WATCHLIST_NAME_TEXT", "Watch List"},
    {"NO_WATCHLIST_URLS", "No URLs in the watch list"},
    {"WL_DEL_WARN_PMPT", "Remove the watch list items {0}?"},
    {"WL_TABLE_ERROR_MSG", "The watch list could not be read."},
  };
}
