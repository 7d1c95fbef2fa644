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
    {"MSG_COLLECTION_OF", "Message collection of: {0}"},
    {"MSG_ERROR", "Message error"},
    {"MSG_HOST_NOT_FOUND", "Message host not found"},
    {"MSG_INTERNAL_NAME", "Message internal name"},
    {"MSG_NOT_AVAILABLE", "Message not available"},
    {"MSG_WARNING", "Message warning"},
  };
}
