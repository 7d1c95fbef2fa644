package oracle.sysman.eml.ecm.policy.util;

import java.util.ListResourceBundle;

/**
 * English texts of the PolicyResourceBundle bundle: the keys the console's pages and
 * messages ask for. "{n}" placeholders are MessageFormat arguments.
 */
public class PolicyResourceBundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"BLANK_PRIORITY", "No priority"},
    {"CLEAR_PRIORITY", "Clear priority"},
    {"HIGH_PRIORITY", "High priority"},
    {"INFO_PRIORITY", "Informational priority"},
    {"LOW_PRIORITY", "Low priority"},
    {"MEDIUM_PRIORITY", "Medium priority"},
  };
}
