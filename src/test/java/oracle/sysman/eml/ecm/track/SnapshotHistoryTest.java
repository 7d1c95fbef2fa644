package oracle.sysman.eml.ecm.track;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emdrep.util.RepositorySchema;

import org.junit.Test;

/**
 * The snapshots of a target kept in the repository: the saved ones in time order, or the current
 * one of a target that still exists.
 */
public class SnapshotHistoryTest
{
  @Test
  public void theSavedSnapshotsOfATargetComeInTimeOrder() throws Exception
  {
    System.setProperty("oracle.sysman.repository.file", File.createTempFile("snapshots", "").getPath());
    Class.forName("oracle.jdbc.driver.OracleDriver");
    OracleConnection conn = (OracleConnection)DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:emrep", "SYSMAN", "sysman");
    try
    {
      RepositorySchema.create(conn);
      Statement st = conn.createStatement();
      st.execute("INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (X'01', 'myhost', 'host')");
      st.execute("INSERT INTO mgmt_ecm_snapshot VALUES "
        + "(X'A1', 'host_configuration', '1', 'myhost', 'host', 'myhost', 'Host', 'nightly', TIMESTAMP '2004-06-01 10:00:00', 12, NULL, 'N'), "
        + "(X'A2', 'host_configuration', '1', 'myhost', 'host', 'myhost', 'Host', 'before upgrade', TIMESTAMP '2004-05-01 10:00:00', 9, NULL, 'N'), "
        + "(X'A3', 'host_configuration', '1', 'myhost', 'host', 'myhost', 'Host', NULL, TIMESTAMP '2004-06-02 10:00:00', 10, NULL, 'Y'), "
        + "(X'B1', 'host_configuration', '1', 'gone', 'host', 'gone', 'Host', NULL, TIMESTAMP '2004-06-02 10:00:00', 10, NULL, 'Y')");
      st.close();
      Vector saved = SnapshotFactory.getSnapshotsWithoutComponentsFromRepository("myhost", "host", null, null, null, null, false, true, conn);
      assertEquals(2, saved.size());
      assertEquals("before upgrade 2004-05-01 10:00:00", ((Snapshot)saved.get(0)).getDescription() + " " + ((Snapshot)saved.get(0)).getTimestamp());
      assertEquals("nightly", ((Snapshot)saved.get(1)).getDescription());
      Vector current = SnapshotFactory.getSnapshotsWithoutComponentsFromRepository(null, null, null, null, null, null, true, true, conn);
      assertEquals(1, current.size());
      assertEquals("myhost", ((Snapshot)current.get(0)).getTargetName());
    }
    finally
    {
      conn.close();
    }
  }
}
