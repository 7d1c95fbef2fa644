package oracle.sysman.eml.ecm.cloneHome.util;

import java.util.ListResourceBundle;

/**
 * English texts of the CloneHomeResourceBundle bundle: the keys the console's pages and
 * messages ask for. "{n}" placeholders are MessageFormat arguments.
 */
public class CloneHomeResourceBundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"ERRHDR_INVALIDDATA", "Invalid Data"},
    {"ERRHDR_POPULATERESULTSDATA", "Hosts Not Loaded"},
    {"ERRHDR_POPULATESUMMARYRESULTS", "Summary Not Loaded"},
    {"ERRHDR_UNAMEPWREQ", "User Name and Password Required"},
    {"ERRMSG_ARUCONNECTSETUP", "Set up the patch site connection first."},
    {"ERRMSG_MISSINGCRED", "Enter the patch site user name and password."},
    {"ERRMSG_POPULATERESULTSDATA", "The hosts could not be loaded."},
    {"ERRMSG_POPULATESUMMARYRESULTS", "The clone summary could not be loaded:"},
    {"ERRMSG_SEARCHURL", "The patch search URL is not set."},
    {"ERR_INVTHRESHOLD", "The threshold is not valid."},
    {"HDR_HOST", "Host"},
    {"INSTR_SEARCHSELECT", "Select a destination host with platform {0} to clone the home of {1} to."},
    {"LBL_SRCHOST", "Source Host"},
    {"LBL_SRCLOC", "Source Location"},
    {"LBL_STATUS", "Status"},
    {"MORE_BADPASSWORD", "Check the user name and password."},
    {"MORE_PROXYNEEDED", "A proxy may be needed to reach the patch site."},
    {"PDL_METALINK_AUTH_FAILED", "Signing in to the patch site failed"},
    {"STATUS_FAILED_APPLY", "The patch could not be applied."},
    {"HDR_LOCHOME", "Home Location"},
    {"LBL_TELNET", "Telnet"},
  };
}
