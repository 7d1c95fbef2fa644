package oracle.sysman.eml.ecm.track;

import java.util.ListResourceBundle;

/**
 * English texts of the HistoryTrackResourceBundle bundle: the keys the console's pages and
 * messages ask for. "{n}" placeholders are MessageFormat arguments.
 */
public class HistoryTrackResourceBundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"BTN_ALLHISTORY", "All History"},
    {"BTN_OK", "OK"},
    {"COLLECTION_STATUS", "Collection Status"},
    {"COLLECTION_STATUS_ERROR_DETAILS", "Errors occurred while the configuration was collected."},
    {"COLLECTION_STATUS_WARNING_DETAILS", "Warnings occurred while the configuration was collected."},
    {"COMPARE_ORACLE_PRODUCTS_HDR", "Installed Products Comparison"},
    {"COMPARISON_RESULTS_DETAIL", "Comparison Results: Details"},
    {"COW_SELECTFIRSTTARGET_HEADING", "First Configuration"},
    {"COW_SELECTSECONDTARGET_HEADING", "Second Configuration"},
    {"CRITICAL_PATCH", "Critical Patch {0}"},
    {"CRITICAL_PATCHES_HDR", "Critical Patches"},
    {"ECM_HISTORYFILESYSTEMS", "File System History"},
    {"ECM_HISTORYHOSTCONFIG", "Host Configuration History"},
    {"ECM_HISTORYOSCOMP", "Operating System Component History"},
    {"ECM_HISTORYOSKERNEL", "Kernel Parameter History"},
    {"ECM_HISTORYOSPATCHES", "Operating System Patch History"},
    {"ECM_PATCHCACHE", "Patch Cache"},
    {"ECM_PATCHCACHEADD", "Add Patch"},
    {"ECM_PATCHREADME", "Patch Readme"},
    {"ECM_VIEWPATCHDETAILS", "Patch Details"},
    {"FUNC_PATCHING_APPLY", "Apply Patch"},
    {"HDR_SQLSEARCH", "SQL Search"},
    {"HOSTN", "Host: {0}"},
    {"IMPORTED_FROM", "{0} (imported)"},
    {"IMPORT_SNAPSHOT", "Import Configuration"},
    {"INSTALLATION_PAGE_LBL", "Installations of {0}"},
    {"LH_FILESYSTEMSHIST", "File System History"},
    {"LH_HOSTCONFIGHIST", "Host Configuration History"},
    {"LH_HWDETAILS", "Hardware Details"},
    {"LH_ORACLEHARDWAREHIST", "Hardware History"},
    {"LH_ORACLEOTHERHIST", "Other History"},
    {"LH_ORACLESOFTWAREHIST", "Software History"},
    {"LH_OSCOMPHISTORY", "Operating System Component History"},
    {"LH_OSDETAILS", "Operating System Details"},
    {"LH_OSKERNELHISTORY", "Kernel Parameter History"},
    {"LH_OSPATCHHISTORY", "Operating System Patch History"},
    {"OPT_WARNING", "Warning"},
    {"REFRESH_RESULTS_HEADER", "Refresh Results"},
    {"TITLE_SEARCHCONFIGURATIONS", "Search Configurations"},
    {"UW_SEL_TARGETS_HDR", "Selected Targets"},
  };
}
