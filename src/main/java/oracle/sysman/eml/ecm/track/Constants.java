package oracle.sysman.eml.ecm.track;

/**
 * Constants of the configuration pages.
 */
public interface Constants
{
  /** The pages of the multi-host comparison wizard, in order. */
  public static final String[] S_WIZARDCOMPARESEQ = {
    "ecm/track/compare/compareWizardSelectFirstTarget",
    "ecm/track/compareWizard/compareWiz_ComparisonHosts",
    "ecm/track/compareWizard/compareWiz_Schedule",
    "ecm/track/compareWizard/compareWiz_Review" };
}
