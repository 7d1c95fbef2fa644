package oracle.sysman.eml.ecm.snap;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import oracle.jdbc.OracleConnection;
import oracle.sysman.comm.ecm.trk.BaseSnapshot;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emdrep.util.RepositorySchema;

import org.h2.tools.RunScript;
import org.junit.Test;

/**
 * snap.Test imports its snapshot file (two services of host myhost) under the registered loader
 * metadata; the snapshot then comes back from the repository with its rows.
 */
public class SnapshotImportTest
{
  @Test
  public void importedSnapshotExportsItsRows() throws Exception
  {
    System.setProperty("oracle.sysman.repository.file", File.createTempFile("snaprepo", "").getPath());
    Class.forName("oracle.jdbc.driver.OracleDriver");
    Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:emrep", "SYSMAN", "<password>");
    RepositorySchema.create(conn);
    conn.setAutoCommit(true);
    RunScript.execute(conn, new FileReader("src/test/resources/ecm/snap-metadata.sql"));
    Path input = Paths.get("C:\\dev_env_emdw\\in2.xml");
    Files.copy(Paths.get("src/test/resources/ecm/gen-snapshot.xml"), input, StandardCopyOption.REPLACE_EXISTING);
    try
    {
      oracle.sysman.eml.ecm.snap.Test.main(new String[0]);
    }
    finally
    {
      Files.delete(input);
    }
    ResultSet rs = conn.createStatement().executeQuery("SELECT RAWTOHEX(snapshot_guid) FROM mgmt_ecm_gen_snapshot");
    assertTrue(rs.next());
    Snapshot s = SnapshotFactory.retrieveSnapshot((OracleConnection) conn, rs.getString(1));
    File out = File.createTempFile("snapout", ".xml");
    XmlPrintWriter w = BaseSnapshot.getXmlPrintWriterForFile(out.getPath());
    s.exportTo(w, (OracleConnection) conn);
    w.close();
    String xml = new String(Files.readAllBytes(out.toPath()), "UTF-8");
    conn.close();
    assertTrue(xml, xml.contains("myhost") && xml.contains("<V>sshd</V>") && xml.contains("<V>httpd</V>")
      && xml.contains("Services after the upgrade"));
  }
}
