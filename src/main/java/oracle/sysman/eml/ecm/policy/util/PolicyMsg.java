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
    {"BLANK_PRIORITY", "(none)"},
    {"CATEGORY", "Category"},
    {"CLEAR_PRIORITY", "Clear"},
    {"DESCRIPTION", "Description"},
    {"DETAILS", "Details"},
    {"DISABLE", "Disable"},
    {"DISABLED_BY", "Disabled by"},
    {"ERR_SEARCH", "The search failed."},
    {"HIGH_PRIORITY", "High"},
    {"IGNORE", "Ignore"},
    {"IGNORED_BY", "Ignored by"},
    {"IGNORED_CT_INDICATOR", "(ignored)"},
    {"INFO_NORESULTS", "No Results"},
    {"INFO_PRIORITY", "Informational"},
    {"LAST_EVALUATION", "Last evaluated"},
    {"LIBRARY_HEADER", "Policy library"},
    {"LOW_PRIORITY", "Low"},
    {"MANAGE_POLICY_VIOLATIONSPAGE_HELP", "Select violations to ignore or to clear. {0}"},
    {"MANAGE_POLICY_VIOLATIONS_HDR", "Manage policy violations"},
    {"MEDIUM_PRIORITY", "Medium"},
    {"MSG_EMPTYSEARCH", "Enter search criteria."},
    {"NON_COMPLIANT_SINCE", "Non-compliant since"},
    {"NO_RESULT_FOUND", "No results found"},
    {"OH_HOMEPAGE_HEADER", "Home: {0}"},
    {"POLICY_RULE", "Policy rule"},
    {"POLICY_RULEDRILLOWN_TITLE", "Policy rule: {0}"},
    {"POLICY_RULE_ID", "Rule ID"},
    {"POLICY_VIOLATIONS_TITLE", "Policy violations"},
    {"PRIORITY", "Priority"},
    {"RECOMMENDATION", "Recommendation"},
    {"TARGET_NAME", "Target name"},
    {"TARGET_TYPE", "Target type"},
    {"UNKNOWN", "Unknown"},
    {"VIOLATION_COUNT", "Violations"},
    {"VIOLATION_NAME", "Violation"},
    {"VIOLATION_VALUE", "Value"},
  };
}
