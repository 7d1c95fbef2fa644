package oracle.sysman.eml.webapp.eum.data;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;

import oracle.sysman.emSDK.svc.conn.ConsolePages;
import oracle.sysman.emdrep.util.RepositorySchema;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import org.junit.Test;

/**
 * The end-user performance analysis program: the response times of URL "/" of a web cache, from
 * the rows its agent uploaded.
 */
public class EUMAnalyzeDataTest
{
  @Test
  public void theAnalysisOfURLSlashIsLogged() throws Exception
  {
    Connection conn = ConsolePages.repository("eum").getPrivateConnection();
    RepositorySchema.create(conn);
    Statement st = conn.createStatement();
    st.execute("INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (X'E1', 'analyze_test', 'oracle_webcache')");
    st.execute("INSERT INTO mgmt_rt_metrics_raw VALUES (X'E1', SYSDATE, '/', '10.0.0.1', 'a.example', 'w1', 400, 100),"
      + " (X'E1', SYSDATE, '/', '10.0.0.2', 'b.example', 'w1', 800, 300), (X'E1', SYSDATE, '/cart', '10.0.0.1', 'a.example', 'w1', 2000, 900)");
    conn.commit();
    conn.close();
    File log = File.createTempFile("eum", ".log");
    Category.getInstance("console.apm.eum").setPriority(Priority.DEBUG);
    EUMAnalyzeData.main(new String[] {":@localhost:1521:emrep", "sysman", "sysman", log.getPath()});
    String text = new String(Files.readAllBytes(log.toPath()));
    assertTrue(text, text.contains("/ 2 samples. Max: 0.8 Avg: 0.6  Std. dev: 0.2  Srv Avg: 0.2  Srv Max: 0.3"));
    assertTrue(text, !text.contains("/cart"));
  }
}
