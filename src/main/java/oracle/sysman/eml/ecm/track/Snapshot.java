package oracle.sysman.eml.ecm.track;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.BaseSnapshot;
import oracle.sysman.comm.ecm.trk.BaseTypeRegistry;
import oracle.sysman.comm.ecm.trk.ObjectDescriptionBuilderInterface;
import oracle.sysman.comm.ecm.trk.SnapshotTypeInterface;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;

/**
 * A snapshot of a target's configuration of a registered type: its components, each with
 * its collection status and message, as collected by the agent, read from a file or kept in
 * the repository.
 */
public class Snapshot extends BaseSnapshot implements SnapshotInterface, ObjectDescriptionBuilderInterface
{
  private SnapshotTypeInterface m_type = null;
  private SnapshotComponentInterface[] m_components = null;
  private String[] m_componentStatus = null;
  private String[] m_collectionMessages = null;
  private String m_collectionErrorStreamMsg = null;
  private RAW m_id = null;

  public Snapshot()
  {
  }

  /** Reads the attributes of the SNAPSHOT element. */
  public void init(Attributes attrs)
  {
    m_targetName = attrs.getValue("TARGET_NAME");
    m_targetType = attrs.getValue("TARGET_TYPE");
    m_timestamp = attrs.getValue("TIMESTAMP");
    String elapsed = attrs.getValue("ELAPSED_TIME");
    m_elapsedTime = (elapsed == null) ? -1 : Long.parseLong(elapsed);
    setGeneratedByProduct(attrs.getValue("GENERATED_BY"), attrs.getValue("GENERATED_BY_VERSION"));
  }

  public SnapshotTypeInterface getType() { return m_type; }
  public void setType(SnapshotTypeInterface type) { m_type = type; }
  public SnapshotComponentInterface[] getComponents() { return m_components; }

  public void setComponents(SnapshotComponentInterface[] components)
  {
    m_components = components;
    if (m_componentStatus == null || m_componentStatus.length != components.length)
    {
      m_componentStatus = new String[components.length];
      m_collectionMessages = new String[components.length];
    }
  }

  public String getComponentStatus(int i) { return m_componentStatus[i]; }
  public void setComponentStatus(int i, String status) { m_componentStatus[i] = status; }
  public String getCollectionMessage(int i) { return m_collectionMessages[i]; }
  public void setCollectionMessage(int i, String message) { m_collectionMessages[i] = message; }
  public String getCollectionErrorStreamMsg() { return m_collectionErrorStreamMsg; }
  public void setCollectionErrorStreamMsg(String message) { m_collectionErrorStreamMsg = message; }
  public RAW getId() { return m_id; }
  public void setId(RAW id) { m_id = id; }

  public String shortObjectDescription()
  {
    return "snapshot " + (m_type == null ? "" : m_type.getInternalName()) + " of " + m_targetName
      + " (" + m_targetType + ") at " + m_timestamp;
  }

  public ArrayList objectDescriptionLists()
  {
    ArrayList l = new ArrayList();
    l.add("snapshot: " + (m_type == null ? "" : m_type.getInternalName()));
    l.add("target: " + m_targetName + " (" + m_targetType + ")");
    l.add("timestamp: " + m_timestamp);
    ArrayList lists = new ArrayList();
    lists.add(l);
    return lists;
  }

  /* ---------------------------------------------------------------- repository */

  public RAW captureIntoRepository(OracleConnection connection, boolean isCurrent)
    throws RepositoryOperationException
  {
    return captureIntoRepository(connection, isCurrent, null, null);
  }

  /**
   * Saves the snapshot and its components into the repository; a current snapshot replaces
   * the current one of its target and type; a snapshot read from a file is recorded as loaded
   * in the session. Returns its new id.
   */
  public RAW captureIntoRepository(OracleConnection connection, boolean isCurrent, RAW sessionId, String filename)
    throws RepositoryOperationException
  {
    try
    {
      RAW id = TrackUtilities.newGuid(connection);
      if (isCurrent)
      {
        update(connection, "UPDATE MGMT_ECM_SNAPSHOT SET is_current = 'N' WHERE target_name = ? AND target_type = ? "
               + " AND snapshot_type = ? AND is_current = 'Y'",
               new int[] { 1, 1, 1 }, new Object[] { m_targetName, m_targetType, m_type.getInternalName() });
        update(connection, "UPDATE MGMT_ECM_GEN_SNAPSHOT SET is_current = 'N' WHERE target_name = ? AND target_type = ? "
               + " AND snapshot_type = ? AND is_current = 'Y'",
               new int[] { 1, 1, 1 }, new Object[] { m_targetName, m_targetType, m_type.getInternalName() });
      }
      update(connection, "INSERT INTO MGMT_ECM_SNAPSHOT (snapshot_guid, snapshot_type, snapshot_type_version, "
             + " target_name, target_type, display_target_name, display_target_type, description, "
             + " start_timestamp, elapsed_time, collection_error_stream, is_current) "
             + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
             new int[] { 5, 1, 1, 1, 1, 1, 1, 1, 4, 3, 1, 1 },
             new Object[] { id, m_type.getInternalName(), m_type.getVersion(),
                            TrackUtilities.fitIntoRepository(m_targetName, 256, false, "target name", this, false),
                            TrackUtilities.fitIntoRepository(m_targetType, 64, false, "target type", this, false),
                            TrackUtilities.fitIntoRepository(getDisplayTargetName(), 256, true, "display target name", this, true),
                            TrackUtilities.fitIntoRepository(getDisplayTargetType(), 128, true, "display target type", this, true),
                            TrackUtilities.fitIntoRepository(m_description, 4000, true, "description", this, true),
                            TrackUtilities.convertStringToTS(m_timestamp), new Long(m_elapsedTime),
                            TrackUtilities.fitIntoRepository(m_collectionErrorStreamMsg, 4000, true, "collection error stream", this, true),
                            isCurrent ? "Y" : "N" });
      // the repository's generic snapshot row, which the stale snapshot check reads
      update(connection, "INSERT INTO MGMT_ECM_GEN_SNAPSHOT (snapshot_guid, snapshot_type, target_name, target_type, is_current) "
             + " VALUES (?, ?, ?, ?, ?)", new int[] { 5, 1, 1, 1, 1 },
             new Object[] { id, m_type.getInternalName(), m_targetName, m_targetType, isCurrent ? "Y" : "N" });
      SnapshotComponentTypeInterface[] types = TypeRegistry.getInstance().getSnapshotComponentTypes(m_type);
      for (int i = 0; m_components != null && i < m_components.length; i++)
      {
        update(connection, "INSERT INTO MGMT_ECM_SNAP_COMPONENT_INFO (snapshot_guid, component_name, "
               + " collection_status, collection_message) VALUES (?, ?, ?, ?)",
               new int[] { 5, 1, 1, 1 },
               new Object[] { id, types[i].getInternalName(), m_componentStatus[i],
                              TrackUtilities.fitIntoRepository(m_collectionMessages[i], 4000, true, "collection message", this, true) });
        if (m_components[i] != null)
          m_components[i].saveIntoRepository(connection, id);
      }
      if (filename != null)
        update(connection, "INSERT INTO MGMT_ECM_LOADED_FILES (file_contents_guid, session_id, filename, load_timestamp) "
               + " VALUES (?, ?, ?, SYSDATE)",
               new int[] { 5, 5, 1 }, new Object[] { id, sessionId, filename });
      setId(id);
      setCurrent(isCurrent);
      return id;
    }
    catch (SQLException e)
    {
      throw new RepositoryOperationException("Cannot save " + shortObjectDescription() + ": " + e.getMessage());
    }
    catch (ParseException e)
    {
      throw new RepositoryOperationException("Cannot save " + shortObjectDescription() + ": invalid timestamp " + m_timestamp);
    }
  }

  /** Deletes the snapshot and its components from the repository. */
  public void delete(OracleConnection connection) throws RepositoryOperationException
  {
    if (m_id == null)
      return;
    try
    {
      TrackUtilities.executeCallableStatement(connection, "begin ECM_CT.DELETE_SNAPSHOT(HEXTORAW(?)); end;",
                                              new int[] { 1 }, new Object[] { m_id.stringValue() }, 0);
    }
    catch (SQLException e)
    {
      throw new RepositoryOperationException("Snapshot deletion failed: " + e.getMessage());
    }
  }

  private static void update(OracleConnection connection, String sql, int[] types, Object[] values)
    throws SQLException, RepositoryOperationException
  {
    ArrayList rows = new ArrayList(1);
    rows.add(values);
    TrackUtilities.executePreparedStatement(connection, sql, types, rows, null, null, true);
  }

  /* ---------------------------------------------------------------- XML */

  public void exportTo(String filename) throws IOException
  {
    XmlPrintWriter out = getXmlPrintWriterForFile(filename);
    try
    {
      exportTo(out);
    }
    finally
    {
      out.close();
    }
  }

  /**
   * Writes the snapshot as SnapshotXMLHandler reads it, with the contents of the components
   * that can write themselves (XmlPrintable).
   */
  public void exportTo(Writer writer) throws IOException
  {
    XmlPrintWriter out = (writer instanceof XmlPrintWriter) ? (XmlPrintWriter)writer : new XmlPrintWriter(writer);
    out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    out.print("<SNAPSHOT");
    out.printAttr("TARGET_NAME", m_targetName);
    out.printAttr("TARGET_TYPE", m_targetType);
    out.printAttr("TIMESTAMP", m_timestamp);
    out.printAttr("ELAPSED_TIME", m_elapsedTime);
    String product = VersionUtil.getTitle("oracle.sysman.eml.app");
    if (product != null)
    {
      out.printAttr("GENERATED_BY", product);
      out.printAttr("GENERATED_BY_VERSION", VersionUtil.getVersion("oracle.sysman.eml.app"));
    }
    out.println(">");
    element(out, "SNAPSHOT_DESCRIPTION", m_description);
    element(out, "SNAPSHOT_DISPLAY_TARGET_NAME", m_displayTargetName);
    element(out, "SNAPSHOT_DISPLAY_TARGET_TYPE", m_displayTargetType);
    element(out, "SNAPSHOT_COLLECTION_ERROR_STREAM", m_collectionErrorStreamMsg);
    out.print("<SNAPSHOT_TYPE");
    out.printAttr("INTERNAL_NAME", m_type.getInternalName());
    out.printAttr("VERSION", BaseTypeRegistry.SUPPORTED_VERSION);
    out.println("/>");
    SnapshotComponentTypeInterface[] types = TypeRegistry.getInstance().getSnapshotComponentTypes(m_type);
    for (int i = 0; m_components != null && i < m_components.length; i++)
    {
      out.print("<SNAPSHOT_COMPONENT");
      out.printAttr("TYPE", types[i].getInternalName());
      out.printAttr("STATUS", m_componentStatus[i] == null ? "NOT_FOUND" : m_componentStatus[i]);
      out.println(">");
      if (m_components[i] instanceof XmlPrintable)
      {
        // a type without a handler of its elements reads its component from the text
        boolean asText = types[i].getXMLHandler(null) == null;
        out.print("<SNAPSHOT_COMP_CONTENTS CONTENTS_AS_STRING=\"" + (asText ? "Y" : "N") + "\">");
        if (asText)
          out.printPCData(XmlPrintWriter.getXmlStr((XmlPrintable)m_components[i]));
        else
          ((XmlPrintable)m_components[i]).printXml(out);
        out.println("</SNAPSHOT_COMP_CONTENTS>");
      }
      element(out, "SNAPSHOT_COMP_MESSAGE", m_collectionMessages[i]);
      out.println("</SNAPSHOT_COMPONENT>");
    }
    out.println("</SNAPSHOT>");
    out.flush();
  }

  private static void element(XmlPrintWriter out, String tag, String text)
  {
    if (text == null)
      return;
    out.print("<" + tag + ">");
    out.printPCData(text);
    out.println("</" + tag + ">");
  }
}
