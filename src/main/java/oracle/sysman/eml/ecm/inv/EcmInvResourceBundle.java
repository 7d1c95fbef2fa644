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
    {"COMPONENT_NAME", "Component name"},
    {"COMP_DESCRIPTION", "Component description"},
    {"CPA_CRED_LBL", "Cpa cred"},
    {"CPA_CRED_NOT_CONFIGURED", "Cpa cred not configured"},
    {"CPA_JOB_LBL", "Cpa job"},
    {"CPA_JOB_LINK", "Cpa job link"},
    {"CRITICAL_PATCHES_WARNING_MSG", "Critical patches warning message"},
    {"CRITICAL_PATCH_COUNT", "Critical patch count"},
    {"CRITICAL_PATCH_HOMES", "Critical patch homes"},
    {"ERROR_VIEWING_COMPONENT", "Error: viewing component"},
    {"HOME_NOT_FOUND", "Home not found: {0}"},
    {"INSTALLTIME", "Installtime"},
    {"INTERIM_PATCHES_LBL", "Interim patches"},
    {"MISSING_CREDENTIALS", "Missing credentials"},
    {"NO_CURRENT_JOB", "No current job"},
    {"OHOME_TARGETS", "Ohome targets"},
    {"OHOME_TITLE", "Ohome title: {0}"},
    {"ONEOFFPATCH_NAME", "Oneoffpatch name"},
    {"ORACLE_PRODUCTS", "Oracle products"},
    {"PATCHSET_HDR", "Patchset header"},
    {"PATCH_NAME", "Patch name"},
    {"PATCH_VERSION", "Patch version"},
  };
}
