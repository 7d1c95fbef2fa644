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
    {"ERRHDR_INVALIDDATA", "Error: invaliddata"},
    {"ERRHDR_POPULATERESULTSDATA", "Error: populateresultsdata"},
    {"ERRHDR_POPULATESUMMARYRESULTS", "Error: populatesummaryresults"},
    {"ERRHDR_UNAMEPWREQ", "Error: unamepwreq"},
    {"ERRMSG_ARUCONNECTSETUP", "Error: aruconnectsetup"},
    {"ERRMSG_MISSINGCRED", "Error: missingcred"},
    {"ERRMSG_POPULATERESULTSDATA", "Error: populateresultsdata"},
    {"ERRMSG_POPULATESUMMARYRESULTS", "Error: populatesummaryresults"},
    {"ERRMSG_SEARCHURL", "Error: searchurl"},
    {"ERR_INVTHRESHOLD", "Error: invthreshold"},
    {"HDR_HOST", "Host"},
    {"INSTR_SEARCHSELECT", "Instr searchselect"},
    {"LBL_SRCHOST", "Srchost"},
    {"LBL_SRCLOC", "Srcloc"},
    {"LBL_STATUS", "Status"},
    {"MORE_BADPASSWORD", "More badpassword"},
    {"MORE_PROXYNEEDED", "More proxyneeded"},
    {"PDL_METALINK_AUTH_FAILED", "Signing in to the patch site failed"},
    {"STATUS_FAILED_APPLY", "Status failed apply"},
  };
}
