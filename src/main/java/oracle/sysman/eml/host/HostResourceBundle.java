package oracle.sysman.eml.host;

/**
 * English texts of the host pages (those of oracle.sysman.resources.HostResourceBundle and the host monitoring pages' own): the keys its pages ask for.
 */
public class HostResourceBundle extends oracle.sysman.resources.HostResourceBundle
{
  /** the texts of HostResourceBundle, and these */
  public Object[][] getContents()
  {
    Object[][] inherited = super.getContents();
    Object[][] all = new Object[inherited.length + contents.length][];
    System.arraycopy(inherited, 0, all, 0, inherited.length);
    System.arraycopy(contents, 0, all, inherited.length, contents.length);
    return all;
  }

  static final Object[][] contents = {
    {"AVAILABILITY", "Availability"},
    {"DOWN", "Down"},
    {"EMD", "the Management Agent"},
    {"ERR_OCCUR", "An error has occurred"},
    {"ERR_RETRIEVE", "Error retrieving data from {0}."},
    {"EX_METRIC_COLUMNS", "The file systems metric lacks its mount point, size or available columns"},
    {"FILESYSTEM", "File System"},
    {"LAST_COLLECTED", "Last Collected"},
    {"LAST_UPLOADED", "Last Uploaded"},
    {"REAL_TIME", "Real Time"},
    {"SIZE", "Size"},
    {"UP", "Up"},
    {"USED", "Used"},
    {"USED_PCT", "Used (%)"},
    {"ADD_REMOVE_BEACONS", "Add or Remove Beacons"},
    {"AGT_DOWN_ERR", "The agent could not be reached: {0}"},
    {"COLLECTION_ERRORS", "Collection Errors"},
    {"COMPOSITE_TARGET_DRILL_ID_MSG", "Select a member target to see its details."},
    {"EDIT_WATCHLIST", "Edit Watch List"},
    {"ENTERPRISE_HARDWARE", "Hardware"},
    {"ENTERPRISE_OPERATING_SYSTEMS", "Operating Systems"},
    {"FUNC_INSTALLATIONS_LBL", "Installations"},
    {"FUNC_INSTALLED_SOFTWARE_LBL", "Installed Software"},
    {"FUNC_INSTANCES_LBL", "Instances"},
    {"FUNC_INTRO_HDR", "Overview"},
    {"FUNC_INVENTORY_HOSTS_REFRESHED_MSG1", "The host configurations were refreshed."},
    {"FUNC_INVENTORY_INSTALL_HDR", "Installations"},
    {"GENERAL_PAGE_TTL", "General"},
    {"HOSTS_HAVING_OSPATCH_APPLIED_HELP_LBL", "Hosts that have the patch applied"},
    {"HOSTS_NOTHAVING_OSPATCH_APPLIED_HELP_LBL", "Hosts that do not have the patch applied"},
    {"INSTALLATION_PAGE", "Installations of {0} on the managed hosts."},
    {"INSTALLATION_PAGE_LBL", "Installations of {0}"},
    {"INSTANCES_PAGE", "Instances of {0} on the managed hosts."},
    {"INSTANCES_PAGE_LBL", "Instances of {0}"},
    {"INTERIM_PATCHES_APPLIED", "Interim Patches Applied"},
    {"INTERIM_PATCHES_APPLIED_COL", "Interim Patches"},
    {"INTERIM_PATCHES_HELP_LBL", "Interim patches applied to the home"},
    {"INTERIM_PATCHES_LBL", "Interim Patches"},
    {"INTERIM_PATCHINST_LBL", "Installed"},
    {"INTERIM_PATCHNAME", "Interim Patch {0}"},
    {"INTERIM_PATCHNAME_LBL", "Patch"},
    {"INTERIM_PATCHNOTINST_LBL", "Not Installed"},
    {"INTERIM_PATCH_EXPLANATION", "An interim patch fixes one or more bugs between patch sets."},
    {"METRIC_ERRORS", "Metric Errors"},
    {"METRIC_ERRORS_1", "Metric Errors: {0}"},
    {"NO1", "No"},
    {"NOTINSTALLATION_PAGE_LBL", "Homes without {0}"},
    {"OF_LBL", "{0} of {1}"},
    {"OHOME", "Home"},
    {"OHOMES_HAVING_INTERIMPATCH_APPLIED_HELP_LBL", "Homes that have the interim patch applied"},
    {"OHOMES_NOTHAVING_INTERIMPATCH_APPLIED_HELP_LBL", "Homes that do not have the interim patch applied"},
    {"OS_PATCHES_HELP_LBL", "Operating system patches on the host"},
    {"OS_PATCHES_LBL", "Operating System Patches"},
    {"OS_PATCHINST_LBL", "Installed"},
    {"OS_PATCHNAME_LBL", "Patch"},
    {"OS_PATCHNOTINST_LBL", "Not Installed"},
    {"PATCHES_LBL_STRING", "Patches"},
    {"SHOW_RESULTS_PAGE_HDR", "Show Results"},
    {"SW_NO_PATCH", "Without Patch"},
    {"SW_NO_PATCH_HEADER", "Software Without the Patch"},
    {"SW_PATCH_HEADER", "Software With the Patch"},
    {"SW_WITH_PATCH", "With Patch"},
    {"TARGETS_NOT_INCL", "Targets Not Included"},
    {"UPLOAD_ERR_LINK", "{0} (failed)"},
    {"YES1", "Yes"},
    {"no", "No"},
    {"true", "True"},
    {"ERR_MISSING_PROP", "The page needs the target name and type."},
    {"TELNET", "Open Telnet Session"},
  };
}
