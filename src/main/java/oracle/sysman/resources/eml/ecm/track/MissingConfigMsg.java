package oracle.sysman.resources.eml.ecm.track;

import java.util.ListResourceBundle;

/**
 * English texts of the MissingConfigMsg bundle: the keys the console's pages and
 * messages ask for. "{n}" placeholders are MessageFormat arguments.
 */
public class MissingConfigMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"LBL_MESSAGE", "Message"},
    {"LBL_NAME", "Name"},
    {"LBL_PROBLEM_TYPE", "Problem type"},
    {"LBL_TIME", "Time"},
    {"MSG_COLLECTION_OF", "collection of {0}"},
    {"MSG_ERROR", "Error: "},
    {"MSG_HOST_NOT_FOUND", "No host configuration collected"},
    {"MSG_INTERNAL_NAME", "(internal name)"},
    {"MSG_NOT_AVAILABLE", "Not available"},
    {"MSG_WARNING", "Warning: "},
    {"TITLE_ERROR_DETAILS", "Error Details"},
    {"TITLE_WARNING_DETAILS", "Warning Details"},
    {"HDR_ERROR_DETAILS", "Error Details"},
    {"HDR_WARNING_DETAILS", "Warning Details"},
  };
}
