package oracle.sysman.eml.ecm.policy;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.sql.DriverManager;
import java.sql.Statement;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emdrep.util.RepositorySchema;
import oracle.sysman.eml.ecm.policy.util.PolicyUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The policy violations of a target as its home page shows them: how many, the highest priority,
 * by category.
 */
public class PolicyViolationCountTest
{
  private static OracleConnection s_conn;

  @BeforeClass
  public static void violations() throws Exception
  {
    System.setProperty("oracle.sysman.repository.file", File.createTempFile("policy", "").getPath());
    Class.forName("oracle.jdbc.driver.OracleDriver");
    s_conn = (OracleConnection)DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:emrep", "SYSMAN", "sysman");
    RepositorySchema.create(s_conn);
    Statement st = s_conn.createStatement();
    st.execute("INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES ('01', 'emrep', 'oracle_database')");
    st.execute("INSERT INTO mgmt_policy_rule (rule_id, category, priority) VALUES ('0A', 'Security', 4), ('0B', 'Configuration', 2)");
    st.execute("INSERT INTO mgmt_policy_violations VALUES ('A1', '01', '0A'), ('B1', '01', '0B')");
    // of the security violation's rows one is ignored
    st.execute("INSERT INTO mgmt_policy_violation_rows (violation_id, ignored_flag) VALUES ('A1', 'N'), ('A1', 'Y'), ('B1', NULL), ('B1', 'N')");
    st.close();
  }

  @AfterClass
  public static void close() throws Exception
  {
    s_conn.close();
  }

  @Test
  public void ignoredRowsAreNotCountedAndTheHighestPriorityShows()
  {
    assertEquals("3", PolicyUtil.getRollupViolationCount(s_conn, "emrep", "oracle_database"));
    assertEquals(PolicyUtil.getPriorityImageSrc(PolicyUtil.HIGH_PRIORITY),
      PolicyUtil.getRollupViolationPriority(s_conn, "emrep", "oracle_database"));
  }

  @Test
  public void aCategoryCountsOnlyItsRules()
  {
    assertEquals("2", PolicyUtil.getRollupViolationCount(s_conn, "emrep", "oracle_database", "Configuration"));
    assertEquals(PolicyUtil.getPriorityImageSrc(PolicyUtil.LOW_PRIORITY),
      PolicyUtil.getRollupViolationPriority(s_conn, "emrep", "oracle_database", "Configuration"));
  }
}
