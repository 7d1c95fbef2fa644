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
    {"COLLECTION_ERRORS", "Collection errors"},
    {"COMPOSITE_TARGET_DRILL_ID_MSG", "Composite target drill id msg"},
    {"EDIT_WATCHLIST", "Edit Watch List"},
    {"ENTERPRISE_HARDWARE", "Enterprise hardware"},
    {"ENTERPRISE_OPERATING_SYSTEMS", "Enterprise operating systems"},
    {"FUNC_INSTALLATIONS_LBL", "Func installations lbl"},
    {"FUNC_INSTALLED_SOFTWARE_LBL", "Func installed software lbl"},
    {"FUNC_INSTANCES_LBL", "Func instances lbl"},
    {"FUNC_INTRO_HDR", "Func intro hdr"},
    {"FUNC_INVENTORY_HOSTS_REFRESHED_MSG1", "Func inventory hosts refreshed msg1"},
    {"FUNC_INVENTORY_INSTALL_HDR", "Func inventory install hdr"},
    {"GENERAL_PAGE_TTL", "General page ttl"},
    {"HOSTS_HAVING_OSPATCH_APPLIED_HELP_LBL", "Hosts having ospatch applied help lbl"},
    {"HOSTS_NOTHAVING_OSPATCH_APPLIED_HELP_LBL", "Hosts nothaving ospatch applied help lbl"},
    {"INSTALLATION_PAGE", "Installation page"},
    {"INSTALLATION_PAGE_LBL", "Installation page lbl"},
    {"INSTANCES_PAGE", "Instances page"},
    {"INSTANCES_PAGE_LBL", "Instances page lbl"},
    {"INTERIM_PATCHES_APPLIED", "Interim patches applied"},
    {"INTERIM_PATCHES_APPLIED_COL", "Interim patches applied col"},
    {"INTERIM_PATCHES_HELP_LBL", "Interim patches help lbl"},
    {"INTERIM_PATCHES_LBL", "Interim patches lbl"},
    {"INTERIM_PATCHINST_LBL", "Interim patchinst lbl"},
    {"INTERIM_PATCHNAME", "Interim patchname"},
    {"INTERIM_PATCHNAME_LBL", "Interim patchname lbl"},
    {"INTERIM_PATCHNOTINST_LBL", "Interim patchnotinst lbl"},
    {"INTERIM_PATCH_EXPLANATION", "Interim patch explanation"},
    {"METRIC_ERRORS", "Metric errors"},
    {"METRIC_ERRORS_1", "Metric errors: {0}"},
    {"NO1", "No1"},
    {"NOTINSTALLATION_PAGE_LBL", "Notinstallation page lbl"},
    {"OF_LBL", "{0} of {1}"},
    {"OHOME", "Ohome"},
    {"OHOMES_HAVING_INTERIMPATCH_APPLIED_HELP_LBL", "Ohomes having interimpatch applied help lbl"},
    {"OHOMES_NOTHAVING_INTERIMPATCH_APPLIED_HELP_LBL", "Ohomes nothaving interimpatch applied help lbl"},
    {"OS_PATCHES_HELP_LBL", "Os patches help lbl"},
    {"OS_PATCHES_LBL", "Os patches lbl"},
    {"OS_PATCHINST_LBL", "Os patchinst lbl"},
    {"OS_PATCHNAME_LBL", "Os patchname lbl"},
    {"OS_PATCHNOTINST_LBL", "Os patchnotinst lbl"},
    {"PATCHES_LBL_STRING", "Patches lbl string"},
    {"SHOW_RESULTS_PAGE_HDR", "Show Results"},
    {"SW_NO_PATCH", "Sw no patch"},
    {"SW_NO_PATCH_HEADER", "Sw no patch header"},
    {"SW_PATCH_HEADER", "Sw patch header"},
    {"SW_WITH_PATCH", "Sw with patch"},
    {"TARGETS_NOT_INCL", "Targets not incl"},
    {"UPLOAD_ERR_LINK", "{0} (failed)"},
    {"YES1", "Yes1"},
    {"no", "No"},
    {"true", "True"},
  };
}
