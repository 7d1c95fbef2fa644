package oracle.sysman.eml.ecm.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.emdrep.util.RepositorySchema;

import org.junit.Test;
import org.xml.sax.SAXException;

/**
 * A host configuration snapshot read from its XML (the snapshot, its components by type and the
 * inventory's homes and components) and written back.
 */
public class SnapshotImportTest
{
  @Test
  public void theSnapshotFileFillsTheSnapshotAndItsInventory() throws Exception
  {
    Snapshot s = SnapshotFactory.importSnapshotFrom("src/test/resources/ecm/snapshot.xml");
    assertEquals("myhost", s.getTargetName());
    assertEquals("host_configuration", s.getType().getInternalName());
    assertEquals("After the 9.2.0.1 install", s.getDescription());
    // hardware, OS, inventory, vendor software: the order the snapshot type gives
    assertNull(s.getComponents()[0]);
    assertEquals("NOT_FOUND", s.getComponentStatus(0));
    assertEquals("No hardware data from the agent", s.getCollectionMessage(0));
    Home home = ((InventoryComponents)s.getComponents()[2]).getHome(0);
    assertEquals("/u01/app/oracle/db92", home.getLocation());
    assertEquals("emrep", home.getProperty("ORACLE_SID"));
    InventoryComponent server = (InventoryComponent)home.getTopLevelComponents().get(0);
    assertEquals("oracle.server 9.2.0.1.0 Database Server 9.2",
      server.getName() + " " + server.getVersion() + " " + server.getExternalName());
  }

  @Test
  public void anExportedSnapshotReadsBackTheSame() throws Exception
  {
    File file = File.createTempFile("snapshot", ".xml");
    SnapshotFactory.importSnapshotFrom("src/test/resources/ecm/snapshot.xml").exportTo(file.getPath());
    Snapshot s = SnapshotFactory.importSnapshotFrom(file);
    assertEquals("No hardware data from the agent", s.getCollectionMessage(0));
    Home home = ((InventoryComponents)s.getComponents()[2]).getHome(0);
    assertEquals("emrep", home.getProperty("ORACLE_SID"));
    assertEquals("Database Server 9.2", ((InventoryComponent)home.getTopLevelComponents().get(0)).getExternalName());
  }

  @Test
  public void theComponentsCollectedAreReadBackFromTheRepository() throws Exception
  {
    System.setProperty("oracle.sysman.repository.file", File.createTempFile("components", "").getPath());
    Class.forName("oracle.jdbc.driver.OracleDriver");
    Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:emrep", "SYSMAN", "sysman");
    try
    {
      RepositorySchema.create(conn);
      Statement st = conn.createStatement();
      st.execute("INSERT INTO mgmt_ecm_gen_snapshot (snapshot_guid, snapshot_type, is_current) VALUES (X'A1', 'host_configuration', 'Y')");
      st.execute("INSERT INTO mgmt_ecm_snap_component_info VALUES (X'A1', 'oracle.hardware', 'COLLECTION_FAILED', 'Agent down')");
      st.close();
      Snapshot s = SnapshotFactory.importSnapshotFrom("src/test/resources/ecm/snapshot.xml");
      s.setId(new RAW(new byte[] { (byte)0xA1 }));
      SnapshotFactory.populateSnapshotComponentsFromRepository((OracleConnection)conn, s);
      assertEquals("COLLECTION_FAILED", s.getComponentStatus(0));
      assertEquals("Agent down", s.getCollectionMessage(0));
    }
    finally
    {
      conn.close();
    }
  }

  @Test
  public void deletingTheLoadedFilesLeavesTheConnectionsAutoCommitAsItWas() throws Exception
  {
    System.setProperty("oracle.sysman.repository.file", File.createTempFile("cleaner", "").getPath());
    Class.forName("oracle.jdbc.driver.OracleDriver");
    Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:emrep", "SYSMAN", "sysman");
    try
    {
      conn.setAutoCommit(true);
      // no session and no timeout: nothing to delete, and so it succeeds
      SnapshotFactory.deleteFileSnapshots(null, (OracleConnection)conn, -1);
      assertTrue(conn.getAutoCommit());
    }
    finally
    {
      conn.close();
    }
  }

  @Test(expected = SAXException.class)
  public void aComponentOfUnknownStatusIsRefused() throws Exception
  {
    String xml = "<SNAPSHOT TARGET_NAME=\"h\" TARGET_TYPE=\"host\"><SNAPSHOT_TYPE INTERNAL_NAME=\"host_configuration\" VERSION=\"1\"/>"
      + "<SNAPSHOT_COMPONENT TYPE=\"oracle.hardware\" STATUS=\"HALF_DONE\"/></SNAPSHOT>";
    SnapshotFactory.importSnapshotFrom(new ByteArrayInputStream(xml.getBytes("UTF-8")));
  }
}
