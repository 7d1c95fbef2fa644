package oracle.sysman.eml.ecm.patch.repaccess;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.eml.ecm.patch.PatchWizardObject;

/**
 * A target that patches can be applied to (name, type, the platform of its host, its release),
 * and the repository reads of the patch pages about targets, agents and the patch site's
 * credentials.
 */
public class TargetsSql
{
  private static final String TARGET_SELECT =
    " SELECT t.target_name, t.target_type, os.name, os.address_length_in_bits, "
    + " (SELECT p.property_value FROM MGMT_TARGET_PROPERTIES p WHERE p.target_guid = t.target_guid AND p.property_name = 'Version') "
    + " FROM MGMT_TARGETS t LEFT OUTER JOIN (MGMT_ECM_GEN_SNAPSHOT s JOIN MGMT_HC_OS_SUMMARY os ON os.snapshot_guid = s.snapshot_guid) "
    + " ON s.target_name = t.host_name AND s.target_type = 'host' AND s.snapshot_type = 'host_configuration' AND s.is_current = 'Y' ";

  private String m_targetName;
  private String m_targetType;
  private String m_targetPlatform;
  private String m_bitLength;
  private String m_targetRelease;

  public TargetsSql(String targetName, String targetType, String platform, String bitLength, String release)
  {
    m_targetName = targetName;
    m_targetType = targetType;
    m_targetPlatform = platform;
    m_bitLength = bitLength;
    m_targetRelease = release;
  }

  public String getTargetName() { return m_targetName; }
  public String getTargetType() { return m_targetType; }
  public String getTargetPlatform() { return m_targetPlatform; }
  public String getTargetRelease() { return m_targetRelease; }

  private static TargetsSql target(Object[] row)
  {
    return new TargetsSql((String)row[0], (String)row[1], (String)row[2], bits((String)row[3]), (String)row[4]);
  }

  /** "64" of "64-bit". */
  private static String bits(String addressLength)
  {
    return (addressLength == null) ? null : addressLength.replaceAll("[^0-9]", "");
  }

  /** The target of that name; null when there is none. */
  public static TargetsSql getTargetByName(Connection conn, String targetName)
  {
    ArrayList rows = ARUSearchCriteriaSql.found(conn, TARGET_SELECT + " WHERE t.target_name = ?", new Object[] { targetName });
    return rows.isEmpty() ? null : target((Object[])rows.get(0));
  }

  /**
   * The targets of the type (all when null) that a patch for the platform (all when null) can
   * be applied to, by name: those whose host's operating system and bit length the platform is
   * mapped to (MGMT_ARU_PLATFORMS); a target whose host's platform is not known is offered too.
   * The patch's type and release and the page's data leave the choice as it is.
   */
  public static Vector getTargetsAll(DictionaryData data, BajaContext context, PatchWizardObject wizard,
                                     Connection conn, String patchType, String targetType,
                                     String platform, String release) throws SQLException
  {
    ArrayList rows = ARUSearchCriteriaSql.rows(conn, TARGET_SELECT + " WHERE (t.target_type = ? OR ? IS NULL) ORDER BY t.target_name",
                                               new Object[] { targetType, targetType });
    Vector targets = new Vector();
    for (int i = 0; i < rows.size(); i++)
    {
      TargetsSql t = target((Object[])rows.get(i));
      if (platform == null || t.m_targetPlatform == null || !ARUSearchCriteriaSql.rows(conn, "SELECT platform_id FROM MGMT_ARU_PLATFORMS"
          + " WHERE platform_name = ? AND UPPER(em_os_name) = UPPER(?) AND (em_os_bitlength = ? OR ? IS NULL OR em_os_bitlength IS NULL)",
          new Object[] { platform, t.m_targetPlatform, t.m_bitLength, t.m_bitLength }).isEmpty())
        targets.add(t);
    }
    return targets;
  }

  /** The bit length (32, 64) of the platform of the target's host; null when not known. */
  public static String getKnownTargetBitLen(Connection conn, String targetName, String targetType)
  {
    ArrayList rows = ARUSearchCriteriaSql.found(conn, TARGET_SELECT + " WHERE t.target_name = ? AND t.target_type = ?",
                                               new Object[] { targetName, targetType });
    return rows.isEmpty() ? null : bits((String)((Object[])rows.get(0))[3]);
  }

  /** The bit length the patch site's platform of that name is mapped to. */
  public static String platformBitLen(Connection conn, String platformName) throws SQLException
  {
    ArrayList rows = ARUSearchCriteriaSql.rows(conn, "SELECT em_os_bitlength FROM MGMT_ARU_PLATFORMS WHERE platform_name = ?",
                                               new Object[] { platformName });
    return (rows.isEmpty() || ((Object[])rows.get(0))[0] == null) ? null : ((Object[])rows.get(0))[0].toString();
  }

  /** The display name of the target type that the patch site's product is mapped to. */
  public static String getTargetDisplayName(Connection conn, long productId) throws SQLException
  {
    ArrayList rows = ARUSearchCriteriaSql.rows(conn, "SELECT NVL(m.em_display_name, p.em_target_type) FROM MGMT_ARU_PRODUCTS p "
                                               + " LEFT OUTER JOIN MGMT_ECM_ARU_MAP m ON m.aru_id = p.product_id AND m.category = 'product' "
                                               + " WHERE p.product_id = ?", new Object[] { new Long(productId) });
    return rows.isEmpty() ? null : (String)((Object[])rows.get(0))[0];
  }

  /** The URL of the agent that monitors the target; null when it is not known. */
  public static String locateEMD(Connection conn, String targetName, String targetType)
  {
    ArrayList rows = ARUSearchCriteriaSql.found(conn, "SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ?",
                                               new Object[] { targetName, targetType });
    return rows.isEmpty() ? null : (String)((Object[])rows.get(0))[0];
  }

  /** The patch site's user and password the console keeps (each null where it is not set). */
  public static String[] getMetalinkCredentials(Connection conn) throws SQLException
  {
    String user = ParametersSql.getParameterValue(conn, "Patch_Site_User");
    return new String[] { user, ParametersSql.getParameterValue(conn, "Patch_Site_Password") };
  }

  public static void setMetalinkCredentials(Connection conn, String user, String password) throws SQLException
  {
    ParametersSql.setParameterValue(conn, "Patch_Site_User", user);
    ParametersSql.setParameterValue(conn, "Patch_Site_Password", password);
  }
}
