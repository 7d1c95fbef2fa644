package oracle.sysman.eml.chronos.admin;

/**
 * Constants of the web site metadata helpers.
 */
public interface MetaDataConstants
{
  /** The SQL the metadata helpers run. */
  public interface MetaDataSQL
  {
    /** The home page URL of a web site, by target GUID. */
    public static final String GET_URL_BASE =
      "SELECT property_value FROM mgmt_target_properties " +
      " WHERE target_guid = ? AND property_name = '" + WebsiteTargetConstants.HOMEPAGE_URL + "'";
  }
}
