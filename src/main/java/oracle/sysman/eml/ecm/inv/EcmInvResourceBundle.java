package oracle.sysman.eml.ecm.inv;

import java.util.ListResourceBundle;

/**
 * English texts of the EcmInvResourceBundle bundle: the keys the console's pages and
 * messages ask for. "{n}" placeholders are MessageFormat arguments.
 */
public class EcmInvResourceBundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"COMPOSITE_TARGET_DRILL_ID_MSG", " (in {0})"},
    {"PATCHES_LBL_STRING", "Patches of {0}{1}"},
    {"OS_LABEL", "{0} {1}{2}"},
    {"OS_PATCHES_LBL", "Operating system patches of {0}"},
    {"HW_LABEL", "{0} {1}{2}"},
    {"OS_WITH_PATCH", "Hosts whose operating system has patch {0}"},
    {"OS_NO_PATCH", "Hosts whose operating system lacks patch {0}"},
    {"SW_PATCH_HEADER", "Patches"},
    {"SW_NO_PATCH_HEADER", "Patches not installed"},
    {"SW_WITH_PATCH", "Installations of {1} with patch {0}"},
    {"SW_NO_PATCH", "Installations of {1} without patch {0}"},
    {"DB_COL_HEADER", "Databases"},
    {"IAS_COL_HEADER", "Application Servers"},
    {"OCS_COL_HEADER", "Collaboration Suites"},
    {"HW_PULLDOWN_LABEL", "Hardware"},
    {"DB_PULLDOWN_LABEL", "Databases"},
    {"OS_PULLDOWN_LABEL", "Operating Systems"},
    {"IAS_PULLDOWN_LABEL", "Application Servers"},
    {"OCS_PULLDOWN_LABEL", "Collaboration Suites"},
    {"CRITICAL_PATCH_NOT_AVAIL", "Critical patch information not available"},
    {"CONFIGURE", "Configure"},
    {"NO_CRITICAL_PATCHES", "No critical patches"},
    {"INTERIM_PATCHES_APPLIED", "Interim patches applied to {0}{1}"},
    {"INTERIM_PATCH_EXPLANATION", "Interim patches fix single problems between releases."},
    {"NAME", "Name"},
    {"HOST", "Host"},
    {"OS", "Operating System"},
    {"HARDWARE", "Hardware"},
    {"DETAILS", "Details"},
    {"NUM_HOSTS_NOT_INSTALLED", "Hosts not installed"},
    {"PATCHES_NOT_INSTALLED_HEADER", "Patches not installed on {0}"},
    {"APPLY_PATCH", "Apply Patch"},
    {"NO", "No"},
    {"ARU_JOB_FAILED", "The patch information job failed"},
    {"RUN_JOB_LBL", "Run Job"},
    {"COMPONENT_NAME", "Component"},
    {"COMP_DESCRIPTION", "Description"},
    {"CPA_CRED_LBL", "Patch Site Credentials"},
    {"CPA_CRED_NOT_CONFIGURED", "Not configured"},
    {"CPA_JOB_LBL", "Refresh Job"},
    {"CPA_JOB_LINK", "View Job"},
    {"CRITICAL_PATCHES_WARNING_MSG", "Critical patches are missing on some homes."},
    {"CRITICAL_PATCH_COUNT", "Critical Patches"},
    {"CRITICAL_PATCH_HOMES", "Homes Affected"},
    {"ERROR_VIEWING_COMPONENT", "The component could not be shown."},
    {"HOME_NOT_FOUND", "Home {0} was not found."},
    {"INSTALLTIME", "Installed On"},
    {"INTERIM_PATCHES_LBL", "Interim Patches"},
    {"MISSING_CREDENTIALS", "Credentials are missing."},
    {"NO_CURRENT_JOB", "No job is scheduled."},
    {"OHOME_TARGETS", "Targets in Home"},
    {"OHOME_TITLE", "Home: {0}"},
    {"ONEOFFPATCH_NAME", "Interim Patch"},
    {"ORACLE_PRODUCTS", "Installed products"},
    {"PATCHSET_HDR", "Patch Sets"},
    {"PATCH_NAME", "Patch"},
    {"PATCH_VERSION", "Version"},
    {"INTERIM_PATCHES_APPLIED_COL", "Interim Patches Applied"},
    {"OS_PATCHES_HEADER", "Operating system patches of {0}{1}"},
    {"PATCHES_INSTALLED_HEADER", "Hosts with patch {0}"},
  };
}
