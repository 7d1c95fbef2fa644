package oracle.sysman.eml.ecm.patch.repaccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.eml.ecm.util.VectorDOL;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The patch search criteria as the repository's copy of the patch site's tables knows them:
 * product families (products that group others), products, releases, platforms, languages.
 * Ids not found are -1, names not found null; a lookup that the repository fails finds nothing,
 * as the pages that call these don't catch.
 */
public class ARUSearchCriteriaSql
{
  private static final String CACHED =
    " EXISTS (SELECT 1 FROM MGMT_ECM_PATCH_CACHE c WHERE c.product_id = p.product_id) ";

  /* ------------------------------------------------------------- names and ids */

  public static String getProductName(Connection conn, long productId)
  {
    return string(conn, "SELECT product_name FROM MGMT_ARU_PRODUCTS WHERE product_id = ?", new Object[] { new Long(productId) });
  }

  public static String getFamilyName(Connection conn, long familyId)
  {
    return getProductName(conn, familyId);
  }

  public static long getProductId(Connection conn, String productName)
  {
    return id(conn, "SELECT product_id FROM MGMT_ARU_PRODUCTS WHERE UPPER(product_name) = UPPER(?)", new Object[] { productName });
  }

  /** The id of the family of that name: a product that groups others. */
  public static long getFamilyId(Connection conn, String familyName)
  {
    return id(conn, "SELECT p.product_id FROM MGMT_ARU_PRODUCTS p WHERE UPPER(p.product_name) = UPPER(?) "
              + " AND EXISTS (SELECT 1 FROM MGMT_ARU_FAMILY_PRODUCT_MAP m WHERE m.family_id = p.product_id)",
              new Object[] { familyName });
  }

  /** The product's name as the site spells it; null when there is no product of that name. */
  public static String validateProductName(Connection conn, String productName)
  {
    return string(conn, "SELECT product_name FROM MGMT_ARU_PRODUCTS WHERE UPPER(product_name) = UPPER(?)",
                  new Object[] { productName == null ? null : productName.trim() });
  }

  /** The target type of the console that the product is mapped to. */
  public static String getTargetType(Connection conn, long productId)
  {
    return string(conn, "SELECT em_target_type FROM MGMT_ARU_PRODUCTS WHERE product_id = ?", new Object[] { new Long(productId) });
  }

  public static String getReleaseName(Connection conn, long releaseId, long productId)
  {
    return string(conn, "SELECT r.release_name FROM MGMT_ARU_RELEASES r WHERE r.release_id = ?", new Object[] { new Long(releaseId) });
  }

  /** The id of the product's release of that name. */
  public static long getReleaseId(Connection conn, String releaseName, long productId)
  {
    return id(conn, "SELECT r.release_id FROM MGMT_ARU_RELEASES r, MGMT_ARU_PRODUCT_RELEASE_MAP m "
              + " WHERE r.release_name = ? AND m.release_id = r.release_id AND m.product_id = ?",
              new Object[] { releaseName, new Long(productId) });
  }

  public static boolean isReleaseinProduct(Connection conn, long releaseId, long productId)
  {
    return id(conn, "SELECT release_id FROM MGMT_ARU_PRODUCT_RELEASE_MAP WHERE release_id = ? AND product_id = ?",
              new Object[] { new Long(releaseId), new Long(productId) }) != -1;
  }

  public static boolean isProductinProductFamily(Connection conn, long productId, long familyId)
  {
    return id(conn, "SELECT product_id FROM MGMT_ARU_FAMILY_PRODUCT_MAP WHERE product_id = ? AND family_id = ?",
              new Object[] { new Long(productId), new Long(familyId) }) != -1;
  }

  public static String getPlatformName(Connection conn, long platformId)
  {
    return string(conn, "SELECT platform_name FROM MGMT_ARU_PLATFORMS WHERE platform_id = ?", new Object[] { new Long(platformId) });
  }

  /** The platform the console knows by that operating system name and bit length. */
  public static long getPlatformId(Connection conn, String osName, String bitLength)
  {
    return id(conn, "SELECT platform_id FROM MGMT_ARU_PLATFORMS WHERE UPPER(em_os_name) = UPPER(?) "
              + " AND (em_os_bitlength = ? OR ? IS NULL)", new Object[] { osName, bitLength, bitLength });
  }

  public static String getLanguageName(Connection conn, long languageId)
  {
    return string(conn, "SELECT nls_language FROM MGMT_ARU_LANGUAGES WHERE language_id = ?", new Object[] { new Long(languageId) });
  }

  /**
   * The ids of the patch set releases of the product's release: its releases whose name starts
   * with the release's name and a dot.
   */
  public static ArrayList getPatchsetIds(Connection conn, long familyId, long productId, long releaseId)
  {
    ArrayList rows = found(conn, "SELECT r.release_id FROM MGMT_ARU_RELEASES r, MGMT_ARU_PRODUCT_RELEASE_MAP m, MGMT_ARU_RELEASES base "
                          + " WHERE base.release_id = ? AND m.product_id = ? AND m.release_id = r.release_id "
                          + " AND r.release_name LIKE base.release_name || '.%' ORDER BY r.release_name",
                          new Object[] { new Long(releaseId), new Long(productId) });
    ArrayList ids = new ArrayList();
    for (int i = 0; i < rows.size(); i++)
      ids.add(((Object[])rows.get(i))[0].toString());
    return ids;
  }

  /* ------------------------------------------------------------- lists */

  /** All products (productId, productName); with onlyCached those with patches in the cache. */
  public static VectorDOL getProductsAll(Connection conn, boolean onlyCached)
  {
    return list(conn, "SELECT p.product_id, p.product_name FROM MGMT_ARU_PRODUCTS p"
                + (onlyCached ? " WHERE " + CACHED : "") + " ORDER BY p.product_name",
                null, new String[] { "productId", "productName" });
  }

  public static VectorDOL getProducts_ProductFamily(Connection conn, int familyId, boolean onlyCached)
  {
    return list(conn, "SELECT p.product_id, p.product_name FROM MGMT_ARU_PRODUCTS p, MGMT_ARU_FAMILY_PRODUCT_MAP f "
                + " WHERE f.family_id = ? AND f.product_id = p.product_id" + (onlyCached ? " AND " + CACHED : "")
                + " ORDER BY p.product_name", new Object[] { new Integer(familyId) }, new String[] { "productId", "productName" });
  }

  /** All releases (releaseId, releaseName); with onlyCached those of patches in the cache. */
  public static VectorDOL getReleasesAll(Connection conn, boolean onlyCached)
  {
    return list(conn, "SELECT r.release_id, r.release_name FROM MGMT_ARU_RELEASES r"
                + (onlyCached ? " WHERE EXISTS (SELECT 1 FROM MGMT_ECM_PATCH_CACHE c WHERE c.release = r.release_name)" : "")
                + " ORDER BY r.release_name", null, new String[] { "releaseId", "releaseName" });
  }

  public static VectorDOL getReleases_Product(Connection conn, int productId, boolean onlyCached)
  {
    return list(conn, "SELECT r.release_id, r.release_name FROM MGMT_ARU_RELEASES r, MGMT_ARU_PRODUCT_RELEASE_MAP m "
                + " WHERE m.product_id = ? AND m.release_id = r.release_id"
                + (onlyCached ? " AND EXISTS (SELECT 1 FROM MGMT_ECM_PATCH_CACHE c WHERE c.release = r.release_name AND c.product_id = m.product_id)" : "")
                + " ORDER BY r.release_name", new Object[] { new Integer(productId) }, new String[] { "releaseId", "releaseName" });
  }

  /** The product families (productId, productName): products that group others. */
  public static VectorDOL getProductFamilies(Connection conn)
  {
    return list(conn, "SELECT p.product_id, p.product_name FROM MGMT_ARU_PRODUCTS p WHERE EXISTS "
                + " (SELECT 1 FROM MGMT_ARU_FAMILY_PRODUCT_MAP m WHERE m.family_id = p.product_id) ORDER BY p.product_name",
                null, new String[] { "productId", "productName" });
  }

  public static VectorDOL getPlatformsAll(Connection conn)
  {
    return list(conn, "SELECT platform_id, platform_name FROM MGMT_ARU_PLATFORMS ORDER BY platform_name",
                null, new String[] { "platformId", "platformName" });
  }

  public static VectorDOL getLanguagesAll(Connection conn)
  {
    return list(conn, "SELECT language_id, nls_language FROM MGMT_ARU_LANGUAGES ORDER BY nls_language",
                null, new String[] { "languageId", "languageName" });
  }

  /* ------------------------------------------------------------- helpers */

  public static ArrayList rows(Connection conn, String sql, Object[] binds) throws SQLException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(sql);
      for (int i = 0; binds != null && i < binds.length; i++)
        ps.setObject(i + 1, binds[i]);
      rs = ps.executeQuery();
      ArrayList rows = new ArrayList();
      int cols = rs.getMetaData().getColumnCount();
      while (rs.next())
      {
        Object[] row = new Object[cols];
        for (int c = 0; c < cols; c++)
          row[c] = rs.getObject(c + 1);
        rows.add(row);
      }
      return rows;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  /** As rows, with none when the repository fails the query. */
  public static ArrayList found(Connection conn, String sql, Object[] binds)
  {
    try
    {
      return rows(conn, sql, binds);
    }
    catch (SQLException e)
    {
      return new ArrayList();
    }
  }

  private static String string(Connection conn, String sql, Object[] binds)
  {
    ArrayList rows = found(conn, sql, binds);
    return (rows.isEmpty() || ((Object[])rows.get(0))[0] == null) ? null : ((Object[])rows.get(0))[0].toString();
  }

  private static long id(Connection conn, String sql, Object[] binds)
  {
    ArrayList rows = found(conn, sql, binds);
    return rows.isEmpty() ? -1 : ((Number)((Object[])rows.get(0))[0]).longValue();
  }

  private static VectorDOL list(Connection conn, String sql, Object[] binds, String[] keys)
  {
    ArrayList rows = found(conn, sql, binds);
    VectorDOL list = new VectorDOL(rows.size());
    for (int i = 0; i < rows.size(); i++)
    {
      Object[] row = (Object[])rows.get(i);
      DictionaryData item = new DictionaryData();
      for (int c = 0; c < keys.length; c++)
        item.put(keys[c], row[c] == null ? null : row[c].toString());
      list.addItem(item);
    }
    return list;
  }
}
