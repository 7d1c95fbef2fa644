/*
 * Reads the page properties that identify a snapshot and the repository session id when it is
 * built. Later it resolves the snapshot GUID on request and rebuilds a map of the identifying
 * properties. PatchSetEventHandler uses it for the session id when loading a snapshot.
 */
package oracle.sysman.eml.ecm.track.view;

import java.sql.SQLException;
import java.util.HashMap;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotStaleException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.util.PersistenceUtil;

public class SnapshotPageInfo
{
  /**
   * isFile becomes true whenever importedFilename is present. getSession(true) creates an HTTP
   * session if none exists, and the session id lookup may throw SQLException.
   */
  public SnapshotPageInfo(Page p, OracleConnection conn, BajaContext bc, String type)
      throws SQLException, RepositoryOperationException {
    m_targetName = p.getProperty("target");
    m_targetType = p.getProperty("type");
    m_fileName = p.getProperty("importedFilename");
    m_snapGuid = p.getProperty("snapshotguid");
    if (m_fileName != null) {
      m_isFile = true;
    }
    m_snapshotType = type;
    m_sessionId = TrackUtilities.getSessionId(conn, bc.getServletRequest().getSession(true));
  }

  public String getTargetName() {
    return m_targetName;
  }

  public String getTargetType() {
    return m_targetType;
  }

  public String getFileName() {
    return m_fileName;
  }

  public RAW getSessionId() {
    return m_sessionId;
  }

  public String getSnapshotType() {
    return m_snapshotType;
  }

  public boolean isFile() {
    return m_isFile;
  }

  /**
   * Nothing is cached, so each call queries through PersistenceUtil with the stored properties and
   * snapshot type.
   */
  public RAW getSnapshotGuid(OracleConnection conn) throws SQLException,
      RepositoryOperationException, SnapshotStaleException {
    return PersistenceUtil.getRAWSnapshotGuid(conn, m_snapGuid, m_targetName, m_targetType,
        m_snapshotType, m_fileName);
  }

  /**
   * Adds only non-null values, under the same property names the constructor reads, so absent
   * properties are absent from the map.
   */
  public HashMap getBasicPageProperties() {
    HashMap ht = new HashMap();
    if (m_targetName != null) {
      ht.put("target", m_targetName);
    }
    if (m_targetType != null) {
      ht.put("type", m_targetType);
    }
    if (m_fileName != null) {
      ht.put("importedFilename", m_fileName);
    }
    if (m_snapGuid != null) {
      ht.put("snapshotguid", m_snapGuid);
    }
    return ht;
  }

  private String m_targetName = null;
  private String m_targetType = null;
  private String m_fileName = null;
  private RAW m_sessionId = null;
  private String m_snapshotType = null;
  private String m_snapGuid = null;
  private boolean m_isFile = false;
}
