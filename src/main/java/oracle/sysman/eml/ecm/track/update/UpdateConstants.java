package oracle.sysman.eml.ecm.track.update;

/**
 * Constants of the host configuration update wizard.
 */
public class UpdateConstants
{
  /** The pages of the wizard, in order. */
  public static final String[] S_WIZARDPAGES = {
    "ecm/track/update/updateWiz_Targets",
    "ecm/track/update/updateResults" };
}
