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
    {"ERRHDR_INVALIDDATA", "Errhdr invaliddata"},
    {"ERRHDR_POPULATERESULTSDATA", "Errhdr populateresultsdata"},
    {"ERRHDR_POPULATESUMMARYRESULTS", "Errhdr populatesummaryresults"},
    {"ERRHDR_UNAMEPWREQ", "Errhdr unamepwreq"},
    {"ERRMSG_ARUCONNECTSETUP", "Errmsg aruconnectsetup"},
    {"ERRMSG_MISSINGCRED", "Errmsg missingcred"},
    {"ERRMSG_POPULATERESULTSDATA", "Errmsg populateresultsdata"},
    {"ERRMSG_POPULATESUMMARYRESULTS", "Errmsg populatesummaryresults"},
    {"ERRMSG_SEARCHURL", "Errmsg searchurl"},
    {"ERR_INVTHRESHOLD", "Err invthreshold"},
    {"HDR_HOST", "Hdr host"},
    {"INSTR_SEARCHSELECT", "Instr searchselect"},
    {"LBL_SRCHOST", "Lbl srchost"},
    {"LBL_SRCLOC", "Lbl srcloc"},
    {"LBL_STATUS", "Lbl status"},
    {"MORE_BADPASSWORD", "More badpassword"},
    {"MORE_PROXYNEEDED", "More proxyneeded"},
    {"PDL_METALINK_AUTH_FAILED", "Pdl metalink auth failed"},
    {"STATUS_FAILED_APPLY", "Status failed apply"},
  };
}
