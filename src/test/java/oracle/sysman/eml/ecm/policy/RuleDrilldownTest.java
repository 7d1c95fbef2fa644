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

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emdrep.util.RepositorySchema;

import org.junit.Test;

/**
 * The drilldown of a policy rule on a target: the rule, when it was last found violated, and a
 * row for each violation with the values of the rule's columns.
 */
public class RuleDrilldownTest
{
  @Test
  public void theRuleAndItsViolationRowsAreShown() throws Exception
  {
    System.setProperty("oracle.sysman.repository.file", File.createTempFile("drilldown", "").getPath());
    final ConnectionService cs = new ConnectionService();
    cs.initialize("SYSMAN", "sysman", "localhost", 1521, "emrep", 2, "ecm");
    final Connection conn = cs.getPrivateConnection();
    RepositorySchema.create(conn);
    Statement st = conn.createStatement();
    st.execute("INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES ('01', 'emrep', 'oracle_database')");
    st.execute("INSERT INTO mgmt_policy_rule VALUES ('0A', 'Open ports', 'OPEN_PORTS', 'Security', 4, "
      + "'Ports open to all', 'Anyone can connect', 'Close the port')");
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

    // the console's context with its connection service; a request whose connection the
    // framework has opened
    ServletContext context = (ServletContext)Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] { ServletContext.class }, (proxy, method, args) ->
        method.getName().equals("getAttribute") && ConnectionService.class.getName().equals(args[0]) ? cs : null);
    final HashMap attributes = new HashMap();
    attributes.put("oracle.sysman.emSDK.svc.conn.ConnectionService.connection", cs.getPrivateConnection());
    HttpServletRequest request = (HttpServletRequest)Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] { HttpServletRequest.class }, (proxy, method, args) ->
        method.getName().equals("getAttribute") ? attributes.get(args[0])
        : method.getName().equals("getLocale") ? Locale.US : null);

    RuleDrilldownBean bean = new RuleDrilldownBean(Locale.US);
    bean.setTargetName("emrep");
    bean.setTargetType("oracle_database");
    bean.setRuleName("Open ports");
    bean.initialize(new PageInfo("ecm/policy", new HashMap(), new HashMap(), context, request, null));
    assertEquals(4, bean.priority);
    assertEquals("Close the port", bean.recommendation);
    assertEquals("2004-06-01 10:00:00", bean.last_evaluation);
    assertEquals("2004-05-01 08:00:00", bean.non_compliant_since);
    assertEquals(2, bean.getViolationListData().getLength());
    // rows sorted on the first column, a number column: 80 before 1521
    DataObject first = bean.getViolationListData().getItem(0);
    DataObject port = ((oracle.sysman.eml.mntr.util.GenDataObjectList)first.selectValue(null, "valuelist1")).getItem(0);
    assertEquals("80", port.selectValue(null, "value1"));
  }
}
