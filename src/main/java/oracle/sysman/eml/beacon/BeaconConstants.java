package oracle.sysman.eml.beacon;

/**
 * Names shared by the beacon and web site pages.
 */
public class BeaconConstants
{
  /** Base name of the beacon pages' message bundle (holds INTERNAL_ERR and the beacon texts). */
  public static final String BEACON_RESOURCE_BUNDLE = "oracle.sysman.resources.beacon.BeaconResourceBundle";
}
