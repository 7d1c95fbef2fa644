package oracle.sysman.eml.ecm.track.compare;

import oracle.sysman.eml.ecm.resources.TrackResourceBundle;

/**
 * Constants of the comparison pages.
 */
public class SnapshotComparisonConstants
{
  /** Session keys (and their page properties) of where the wizard's Back and Cancel lead. */
  public static final String SESSION_KEY_FOR_COMPARE_WIZARD_BACK_BUTTON_DESTINATION_INFO = "ecmCompareWizardBackDestination";
  public static final String SESSION_KEY_FOR_COMPARE_WIZARD_CANCEL_BUTTON_DESTINATION_INFO = "ecmCompareWizardCancelDestination";
  public static final String COMPARISON_WIZARD_BACK_BUTTON_DESTINATION_URL = "compareWizardBackURL";
  public static final String COMPARISON_WIZARD_CANCEL_BUTTON_DESTINATION_URL = "compareWizardCancelURL";

  /** Columns (id, bundle, header key, sortable) of a comparison table: what, first, second, result. */
  public static final String[][] GENERAL_DIFF_UI_TABLE_COLUMNS = {
    { "columnName", TrackResourceBundle.class.getName(), "COMPARE_PROPERTY", "no" },
    { "lhs", TrackResourceBundle.class.getName(), "COMPARE_FIRST", "no" },
    { "rhs", TrackResourceBundle.class.getName(), "COMPARE_SECOND", "no" },
    { "result", TrackResourceBundle.class.getName(), "COMPARE_RESULT", "no" } };

  /** The same, the result shown as an image. */
  public static final String[][] GENERAL_IMAGE_BASED_DIFF_UI_TABLE_COLUMNS = {
    { "columnName", TrackResourceBundle.class.getName(), "COMPARE_PROPERTY", "no" },
    { "lhs", TrackResourceBundle.class.getName(), "COMPARE_FIRST", "no" },
    { "rhs", TrackResourceBundle.class.getName(), "COMPARE_SECOND", "no" },
    { "resultImage", TrackResourceBundle.class.getName(), "COMPARE_RESULT", "no" } };
}
