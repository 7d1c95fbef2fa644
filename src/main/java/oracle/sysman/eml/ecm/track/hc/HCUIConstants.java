package oracle.sysman.eml.ecm.track.hc;

/**
 * Constants of the host configuration pages.
 */
public class HCUIConstants
{
  /** The order in which component types of the operating system and other software are shown. */
  public static final String[] ORDER_OF_TYPES = { "PACKAGE", "PATCH", "PATCHSET", "MAINTENANCE_UPDATE", "SERVICE_PACK", "HOTFIX" };
}
