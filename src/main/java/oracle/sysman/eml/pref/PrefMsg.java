package oracle.sysman.eml.pref;

import java.util.ListResourceBundle;

/**
 * English texts of the preferences bundle: target folders (sub tabs of the
 * targets tab) and the folder customization page.
 */
public class PrefMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"All Targets", "All Targets"},
    {"Databases", "Databases"},
    {"Hosts", "Hosts"},
    {"Groups", "Groups"},
    {"NAME", "Name"},
    {"ALERTS", "Alerts"},
    {"AVAILABILITY", "Availability"},
    {"POLICY_VIOLATIONS", "Policy Violations"},
    {"SYSTEM", "System"},
    {"AVAILABLE_FOLDERS", "Available Folders"},
    {"SELECTED_FOLDERS", "Selected Folders"},
    {"FOLDER_DESC", "Choose the folders shown as sub tabs of the Targets tab, in the order shown."},
    {"NO_FOLDERS_SELECTED", "No folders selected"},
    {"FOLDERS_SHOULD_SELECTED", "Select at least one folder."},
    {"ERROR_SAVE_DATA", "The folders could not be saved"},
    {"TRY_AGAIN", "Try again."},
    {"ALL_TARGETS_FOLDER_NOT_SELECTED", "All Targets folder not selected"},
    {"ALL_TARGETS_FOLDER_SELECTED", "The All Targets folder must stay among the selected folders."},
  };
}
