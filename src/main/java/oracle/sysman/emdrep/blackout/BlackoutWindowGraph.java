package oracle.sysman.emdrep.blackout;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import oracle.sysman.emdrep.dbjava.loader.XMLLoaderContext;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The blackout windows of one target, read once from mgmt_blackout_windows; tells whether a
 * collection time falls in one (a window with no end time is still open).
 */
public class BlackoutWindowGraph
{
  // {start, end} pairs; end is null for an open window
  private ArrayList m_windows = new ArrayList();

  public BlackoutWindowGraph(XMLLoaderContext ctxt, String targetGuid) throws SQLException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = ctxt.getConnection().prepareStatement(
        "SELECT start_time, end_time FROM mgmt_blackout_windows WHERE target_guid = HEXTORAW(?)");
      ps.setString(1, targetGuid);
      rs = ps.executeQuery();
      while (rs.next())
        m_windows.add(new Timestamp[] { rs.getTimestamp(1), rs.getTimestamp(2) });
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(ps);
    }
  }

  public boolean isBlackedOut(Timestamp ts)
  {
    for (int i = 0; i < m_windows.size(); i++)
    {
      Timestamp[] w = (Timestamp[])m_windows.get(i);
      if (!ts.before(w[0]) && (w[1] == null || ts.before(w[1])))
        return true;
    }
    return false;
  }
}
