package oracle.sysman.eml.ecm;

import java.util.ListResourceBundle;

/**
 * English texts of the EcmEngNotTransBundle bundle: the keys the console's pages and
 * messages ask for. "{n}" placeholders are MessageFormat arguments.
 */
public class EcmEngNotTransBundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"ECMMSG_INSTALLATIONS", "Ecmmsg installations: {0}"},
    {"ERRHDR_INVALIDDATA", "Error: invaliddata"},
    {"ERRHDR_INVDATE", "Error: invdate"},
    {"ERRHDR_MISSINGDATA", "Error: missingdata"},
    {"ERRHDR_SEARCHERR", "Error: searcherr"},
    {"ERRMSG_INVPATCHNAME", "Error: invpatchname"},
    {"ERRMSG_PARSEERROR", "Error: parseerror"},
    {"ERRMSG_SAXERROR", "Error: saxerror"},
    {"ERRMSG_UNEXPECTED", "Error: unexpected"},
    {"ERRPREFIX", "Errprefix"},
    {"ERR_ARUCONNECT", "Error: aruconnect"},
    {"ERR_ARUGET", "Error: aruget"},
    {"ERR_AUTHFAILED", "Error: authfailed"},
    {"ERR_DATESEQ", "Error: dateseq"},
    {"ERR_GETSEARCHURL", "Error: getsearchurl"},
    {"ERR_MISSINGCREDS", "Error: missingcreds"},
    {"ERR_NOPRODUCT", "Error: noproduct"},
    {"ERR_NOPRODUCTINFAMILY", "Error: noproductinfamily"},
    {"ERR_NORELEASE", "Error: norelease"},
    {"ERR_NORELEASEINPRODUCT", "Error: noreleaseinproduct"},
    {"ERR_PRODEXISTS", "Error: prodexists"},
    {"FUNC_INTRO_TITLE", "Func intro title"},
    {"MAXDATA", "Maxdata"},
    {"MAXPATCHWARN", "Maxpatchwarn"},
    {"MSGHDR_PAGEINVALID", "Pageinvalid"},
    {"MSG_EMPTYSEARCH", "Emptysearch"},
    {"MSG_EXPFAILED", "Expfailed"},
    {"MSG_NORESULTS", "Noresults"},
    {"MSG_PAGEINVALID", "Pageinvalid"},
    {"MSG_PLATFORMREQ", "Platformreq"},
    {"MSG_PRODUCTFAMILYREQ", "Productfamilyreq"},
    {"MSG_PRODUCTREQ", "Productreq"},
    {"NA", "Na"},
    {"SQL_AUTHORIZATION_ERROR", "Sql authorization error"},
    {"SQL_DATABASE_ERROR", "Sql database error"},
    {"SQL_NOT_AUTHORIZED", "Sql not authorized"},
    {"SQL_NO_QUERY", "Sql no query"},
    {"SQL_RESULT", "Sql result"},
    {"XERR_INVDATEFORMAT", "Xerr invdateformat"},
  };
}
