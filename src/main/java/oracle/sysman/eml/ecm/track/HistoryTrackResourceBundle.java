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
    {"BTN_ALLHISTORY", "Btn allhistory"},
    {"BTN_OK", "Btn ok"},
    {"COLLECTION_STATUS", "Collection status"},
    {"COLLECTION_STATUS_ERROR_DETAILS", "Collection status error details"},
    {"COLLECTION_STATUS_WARNING_DETAILS", "Collection status warning details"},
    {"COMPARE_ORACLE_PRODUCTS_HDR", "Compare oracle products header"},
    {"COMPARISON_RESULTS_DETAIL", "Comparison results detail"},
    {"COW_SELECTFIRSTTARGET_HEADING", "Cow selectfirsttarget heading"},
    {"COW_SELECTSECONDTARGET_HEADING", "Cow selectsecondtarget heading"},
    {"CRITICAL_PATCH", "Critical patch: {0}"},
    {"CRITICAL_PATCHES_HDR", "Critical patches header"},
    {"ECM_HISTORYFILESYSTEMS", "Ecm historyfilesystems"},
    {"ECM_HISTORYHOSTCONFIG", "Ecm historyhostconfig"},
    {"ECM_HISTORYOSCOMP", "Ecm historyoscomp"},
    {"ECM_HISTORYOSKERNEL", "Ecm historyoskernel"},
    {"ECM_HISTORYOSPATCHES", "Ecm historyospatches"},
    {"ECM_PATCHCACHE", "Ecm patchcache"},
    {"ECM_PATCHCACHEADD", "Ecm patchcacheadd"},
    {"ECM_PATCHREADME", "Ecm patchreadme"},
    {"ECM_VIEWPATCHDETAILS", "Ecm viewpatchdetails"},
    {"FUNC_PATCHING_APPLY", "Func patching apply"},
    {"HDR_SQLSEARCH", "Sqlsearch"},
    {"HOSTN", "Hostn: {0}"},
    {"IMPORTED_FROM", "Imported from"},
    {"IMPORT_SNAPSHOT", "Import snapshot"},
    {"INSTALLATION_PAGE_LBL", "Installation page"},
    {"LH_FILESYSTEMSHIST", "Lh filesystemshist"},
    {"LH_HOSTCONFIGHIST", "Lh hostconfighist"},
    {"LH_HWDETAILS", "Lh hwdetails"},
    {"LH_ORACLEHARDWAREHIST", "Lh oraclehardwarehist"},
    {"LH_ORACLEOTHERHIST", "Lh oracleotherhist"},
    {"LH_ORACLESOFTWAREHIST", "Lh oraclesoftwarehist"},
    {"LH_OSCOMPHISTORY", "Lh oscomphistory"},
    {"LH_OSDETAILS", "Lh osdetails"},
    {"LH_OSKERNELHISTORY", "Lh oskernelhistory"},
    {"LH_OSPATCHHISTORY", "Lh ospatchhistory"},
    {"OPT_WARNING", "Opt warning"},
    {"REFRESH_RESULTS_HEADER", "Refresh results header"},
    {"TITLE_SEARCHCONFIGURATIONS", "Title searchconfigurations"},
    {"UW_SEL_TARGETS_HDR", "Uw sel targets header"},
  };
}
