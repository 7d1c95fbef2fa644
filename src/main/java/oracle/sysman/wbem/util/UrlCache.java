/*
 * Caches target name, type and emd_url per target GUID in a static Hashtable, filling it from
 * mgmt_targets on a miss.
 */
package oracle.sysman.wbem.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.wbem.cim.CIMException;

public final class UrlCache
{
  private static Hashtable urlCache;
  private static final String getUrlForTarget = "select    target_name,    target_type,    emd_url  from    mgmt_targets  where    target_guid = ?";

  public static void setUrlData(String targetGuid, TargetUrlData urldata)
  {
    urlCache.put(targetGuid, urldata);
  }

  /**
   * On a miss, runs the query with a pooled connection. A found row is cached, while no row or a
   * SQL or CIM error returns null and caches nothing, so the next call queries again. The
   * statement is closed and the connection returned in the finally block on every path.
   */
  public static TargetUrlData getUrlData(String targetGuid)
  {
    TargetUrlData targetUrl = (TargetUrlData)urlCache.get(targetGuid);
    if (targetUrl == null)
    {
      Connection conn = null;
      PreparedStatement stmt = null;
      try
      {
        conn = RepositoryAccessor.getConnection();
        stmt = conn.prepareStatement("select    target_name,    target_type,    emd_url  from    mgmt_targets  where    target_guid = ?");
        stmt.setString(1, targetGuid);
        ResultSet rs = stmt.executeQuery();

        if (rs.next()) {
          targetUrl = new TargetUrlData(rs.getString(1), rs.getString(2), rs.getString(3));

          urlCache.put(targetGuid, targetUrl);
        }
      }
      catch (SQLException ex) {
        targetUrl = null;
      }
      catch (CIMException ex) {
        targetUrl = null;
      }
      finally {
        RepositoryAccessor.closeStatement(stmt);
        RepositoryAccessor.releaseConnection(conn);
      }
    }

    return targetUrl;
  }

  static
  {
    urlCache = new Hashtable();
  }
}
