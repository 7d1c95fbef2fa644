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
    {"ECMMSG_INSTALLATIONS", "Installations: {0}"},
    {"ERRHDR_INVALIDDATA", "Invalid Data"},
    {"ERRHDR_INVDATE", "Invalid Date"},
    {"ERRHDR_MISSINGDATA", "Missing Data"},
    {"ERRHDR_SEARCHERR", "Search Failed"},
    {"ERRMSG_INVPATCHNAME", "The patch name is not valid."},
    {"ERRMSG_PARSEERROR", "The patch site answer could not be read."},
    {"ERRMSG_SAXERROR", "The patch site answer is not valid XML."},
    {"ERRMSG_UNEXPECTED", "An unexpected error occurred in {0}."},
    {"ERRPREFIX", "Error"},
    {"ERR_ARUCONNECT", "The patch site could not be reached."},
    {"ERR_ARUGET", "The data could not be read from the patch site."},
    {"ERR_AUTHFAILED", "The patch site refused the user name or password."},
    {"ERR_DATESEQ", "The start date must come before the end date."},
    {"ERR_GETSEARCHURL", "The patch search URL could not be read."},
    {"ERR_MISSINGCREDS", "Enter the user name and password."},
    {"ERR_NOPRODUCT", "Select a product."},
    {"ERR_NOPRODUCTINFAMILY", "The product family has no products."},
    {"ERR_NORELEASE", "Select a release."},
    {"ERR_NORELEASEINPRODUCT", "The product has no releases."},
    {"ERR_PRODEXISTS", "Product {0} was not found."},
    {"FUNC_INTRO_TITLE", "Configuration of the managed hosts for {1}"},
    {"MAXDATA", "Too Many Rows"},
    {"MAXPATCHWARN", "The search found too many patches. Narrow the search criteria."},
    {"MSGHDR_PAGEINVALID", "Invalid Entry"},
    {"MSG_EMPTYSEARCH", "Enter search criteria."},
    {"MSG_EXPFAILED", "Export Failed"},
    {"MSG_NORESULTS", "No results were found."},
    {"MSG_PAGEINVALID", "Correct the marked fields."},
    {"MSG_PLATFORMREQ", "Select a platform."},
    {"MSG_PRODUCTFAMILYREQ", "Select a product family."},
    {"MSG_PRODUCTREQ", "Select a product."},
    {"NA", "Not available"},
    {"SQL_AUTHORIZATION_ERROR", "Not Authorized"},
    {"SQL_DATABASE_ERROR", "Database Error"},
    {"SQL_NOT_AUTHORIZED", "Only SELECT queries are allowed."},
    {"SQL_NO_QUERY", "Enter a query."},
    {"SQL_RESULT", "Result"},
    {"XERR_INVDATEFORMAT", "The date {0} is not valid. {1}"},
  };
}
