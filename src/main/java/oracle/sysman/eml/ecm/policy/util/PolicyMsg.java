package oracle.sysman.eml.ecm.policy.util;

import java.util.ListResourceBundle;

/**
 * English texts of the PolicyMsg bundle: the keys the console's pages and
 * messages ask for. "{n}" placeholders are MessageFormat arguments.
 */
public class PolicyMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"BLANK_PRIORITY", "Blank priority"},
    {"CATEGORY", "Category"},
    {"CLEAR_PRIORITY", "Clear priority"},
    {"DESCRIPTION", "Description: {0}"},
    {"DETAILS", "Details: {0}"},
    {"DISABLE", "Disable"},
    {"DISABLED_BY", "Disabled by"},
    {"ERR_SEARCH", "Error: search"},
    {"HIGH_PRIORITY", "High priority"},
    {"IGNORE", "Ignore"},
    {"IGNORED_BY", "Ignored by"},
    {"IGNORED_CT_INDICATOR", "Ignored ct indicator"},
    {"INFO_NORESULTS", "Information noresults"},
    {"INFO_PRIORITY", "Information priority"},
    {"LAST_EVALUATION", "Last evaluation"},
    {"LIBRARY_HEADER", "Library header"},
    {"LOW_PRIORITY", "Low priority"},
    {"MANAGE_POLICY_VIOLATIONSPAGE_HELP", "Manage policy violationspage help: {0}"},
    {"MANAGE_POLICY_VIOLATIONS_HDR", "Manage policy violations header"},
    {"MEDIUM_PRIORITY", "Medium priority"},
    {"MSG_EMPTYSEARCH", "Emptysearch"},
    {"NON_COMPLIANT_SINCE", "Non compliant since"},
    {"NO_RESULT_FOUND", "No result found"},
    {"OH_HOMEPAGE_HEADER", "Home: {0}"},
    {"POLICY_RULE", "Policy rule"},
    {"POLICY_RULEDRILLOWN_TITLE", "Policy ruledrillown title: {0}"},
    {"POLICY_RULE_ID", "Policy rule ID"},
    {"POLICY_VIOLATIONS_TITLE", "Policy violations title"},
    {"PRIORITY", "Priority"},
    {"RECOMMENDATION", "Recommendation"},
    {"TARGET_NAME", "Target name: {0}"},
    {"TARGET_TYPE", "Target type: {0}"},
    {"UNKNOWN", "Unknown"},
    {"VIOLATION_COUNT", "Violation count"},
    {"VIOLATION_NAME", "Violation name"},
    {"VIOLATION_VALUE", "Violation value"},
  };
}
