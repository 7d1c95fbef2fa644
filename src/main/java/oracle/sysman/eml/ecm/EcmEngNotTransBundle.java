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
    {"ERRHDR_INVALIDDATA", "Errhdr invaliddata"},
    {"ERRHDR_INVDATE", "Errhdr invdate"},
    {"ERRHDR_MISSINGDATA", "Errhdr missingdata"},
    {"ERRHDR_SEARCHERR", "Errhdr searcherr"},
    {"ERRMSG_INVPATCHNAME", "Errmsg invpatchname"},
    {"ERRMSG_PARSEERROR", "Errmsg parseerror"},
    {"ERRMSG_SAXERROR", "Errmsg saxerror"},
    {"ERRMSG_UNEXPECTED", "Errmsg unexpected"},
    {"ERRPREFIX", "Errprefix"},
    {"ERR_ARUCONNECT", "Err aruconnect"},
    {"ERR_ARUGET", "Err aruget"},
    {"ERR_AUTHFAILED", "Err authfailed"},
    {"ERR_DATESEQ", "Err dateseq"},
    {"ERR_GETSEARCHURL", "Err getsearchurl"},
    {"ERR_MISSINGCREDS", "Err missingcreds"},
    {"ERR_NOPRODUCT", "Err noproduct"},
    {"ERR_NOPRODUCTINFAMILY", "Err noproductinfamily"},
    {"ERR_NORELEASE", "Err norelease"},
    {"ERR_NORELEASEINPRODUCT", "Err noreleaseinproduct"},
    {"ERR_PRODEXISTS", "Err prodexists"},
    {"FUNC_INTRO_TITLE", "Func intro title"},
    {"MAXDATA", "Maxdata"},
    {"MAXPATCHWARN", "Maxpatchwarn"},
    {"MSGHDR_PAGEINVALID", "Msghdr pageinvalid"},
    {"MSG_EMPTYSEARCH", "Msg emptysearch"},
    {"MSG_EXPFAILED", "Msg expfailed"},
    {"MSG_NORESULTS", "Msg noresults"},
    {"MSG_PAGEINVALID", "Msg pageinvalid"},
    {"MSG_PLATFORMREQ", "Msg platformreq"},
    {"MSG_PRODUCTFAMILYREQ", "Msg productfamilyreq"},
    {"MSG_PRODUCTREQ", "Msg productreq"},
    {"NA", "Na"},
    {"SQL_AUTHORIZATION_ERROR", "Sql authorization error"},
    {"SQL_DATABASE_ERROR", "Sql database error"},
    {"SQL_NOT_AUTHORIZED", "Sql not authorized"},
    {"SQL_NO_QUERY", "Sql no query"},
    {"SQL_RESULT", "Sql result"},
    {"XERR_INVDATEFORMAT", "Xerr invdateformat"},
  };
}
