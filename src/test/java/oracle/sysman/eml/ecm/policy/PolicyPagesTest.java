package oracle.sysman.eml.ecm.policy;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emdrep.util.RepositorySchema;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The policy pages' data: the library of rules, and the drilldown of a rule on a target (the
 * rule, when it was last found violated, and a row for each violation with the values of the
 * rule's columns).
 */
public class PolicyPagesTest
{
  private static ConnectionService s_cs;

  @BeforeClass
  public static void rules() throws Exception
  {
    System.setProperty("oracle.sysman.repository.file", File.createTempFile("policy", "").getPath());
    s_cs = new ConnectionService();
    s_cs.initialize("SYSMAN", "sysman", "localhost", 1521, "emrep", 2, "ecm");
    Connection conn = s_cs.getPrivateConnection();
    RepositorySchema.create(conn);
    Statement st = conn.createStatement();
    st.execute("INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES ('01', 'emrep', 'oracle_database')");
    st.execute("INSERT INTO mgmt_policy_rule (rule_id, rule_name, display_id, category, priority, description, "
      + "impact_of_problem, recommendation, target_type, disabled_flag, disabled_by) VALUES ('0A', 'Open ports', 'OPEN_PORTS', 'Security', 4, "
      + "'Ports open to all', 'Anyone can connect', 'Close the port', 'host', NULL, NULL), "
      + "('0B', 'Archive logging', 'ARCHIVE', 'Configuration', 2, 'Archive logging off', NULL, NULL, 'oracle_database', 'Y', 'SYSMAN')");
    st.execute("INSERT INTO mgmt_policy_rule_def_columns VALUES ('0A', 'PORT', 1, 'Port', 1, NULL, 'Y'), "
      + "('0A', 'PROTOCOL', 2, 'Protocol', 0, NULL, 'Y')");
    st.execute("INSERT INTO mgmt_policy_violations VALUES ('A1', '01', '0A')");
    st.execute("INSERT INTO mgmt_policy_violation_rows VALUES "
      + "('R1', 'A1', 'N', NULL, TIMESTAMP '2004-05-01 08:00:00', TIMESTAMP '2004-06-01 10:00:00'), "
      + "('R2', 'A1', 'N', NULL, TIMESTAMP '2004-05-03 08:00:00', TIMESTAMP '2004-06-01 09:00:00')");
    st.execute("INSERT INTO mgmt_policy_violation_values VALUES ('R1', 'PORT', '1521'), ('R1', 'PROTOCOL', 'TCP'), "
      + "('R2', 'PORT', '80'), ('R2', 'PROTOCOL', 'TCP')");
    st.close();
    conn.commit();
    conn.close();
  }

  /**
   * A page of the console's context with its connection service, on a request of a session whose
   * connection the framework has opened.
   */
  private static PageInfo page() throws Exception
  {
    ServletContext context = (ServletContext)Proxy.newProxyInstance(PolicyPagesTest.class.getClassLoader(),
      new Class[] { ServletContext.class }, (proxy, method, args) ->
        method.getName().equals("getAttribute") && ConnectionService.class.getName().equals(args[0]) ? s_cs : null);
    final HashMap sessionAttributes = new HashMap();
    HttpSession session = (HttpSession)Proxy.newProxyInstance(PolicyPagesTest.class.getClassLoader(),
      new Class[] { HttpSession.class }, (proxy, method, args) ->
        method.getName().equals("getAttribute") ? sessionAttributes.get(args[0])
        : method.getName().equals("setAttribute") ? sessionAttributes.put(args[0], args[1])
        : method.getName().equals("getServletContext") ? context : null);
    final HashMap attributes = new HashMap();
    attributes.put("oracle.sysman.emSDK.svc.conn.ConnectionService.connection", s_cs.getPrivateConnection());
    HttpServletRequest request = (HttpServletRequest)Proxy.newProxyInstance(PolicyPagesTest.class.getClassLoader(),
      new Class[] { HttpServletRequest.class }, (proxy, method, args) ->
        method.getName().equals("getAttribute") ? attributes.get(args[0])
        : method.getName().equals("getSession") ? session
        : method.getName().equals("getLocale") ? Locale.US : null);
    return new PageInfo("ecm/policy", new HashMap(), new HashMap(), context, request, null);
  }

  @Test
  public void theLibraryListsTheRulesByPriority() throws Exception
  {
    LibraryBean bean = new LibraryBean(Locale.US);
    bean.initialize(page());
    assertEquals(2, bean.getLibraryListData().getLength());
    DataObject first = bean.getLibraryListData().getItem(0);
    assertEquals("4", first.selectValue(null, "priority"));
    assertEquals(Boolean.FALSE, first.selectValue(null, "disabled"));
    DataObject second = bean.getLibraryListData().getItem(1);
    assertEquals(Boolean.TRUE, second.selectValue(null, "disabled"));
    assertEquals("SYSMAN", second.selectValue(null, "disabled_by"));
  }

  @Test
  public void theRuleAndItsViolationRowsAreShown() throws Exception
  {
    RuleDrilldownBean bean = new RuleDrilldownBean(Locale.US);
    bean.setTargetName("emrep");
    bean.setTargetType("oracle_database");
    bean.setRuleName("Open ports");
    bean.initialize(page());
    assertEquals(4, bean.priority);
    assertEquals("Close the port", bean.recommendation);
    assertEquals("2004-06-01 10:00:00", bean.last_evaluation);
    assertEquals("2004-05-01 08:00:00", bean.non_compliant_since);
    assertEquals(2, bean.getViolationListData().getLength());
    // rows sorted on the first column, a number column: 80 before 1521
    DataObject first = bean.getViolationListData().getItem(0);
    DataObject port = ((GenDataObjectList)first.selectValue(null, "valuelist1")).getItem(0);
    assertEquals("80", port.selectValue(null, "value1"));
  }
}
