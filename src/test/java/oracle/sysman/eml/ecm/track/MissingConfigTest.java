package oracle.sysman.eml.ecm.track;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emdrep.util.RepositorySchema;

import org.junit.Test;

/**
 * The missing configuration page: hosts whose current configuration snapshot has a failed or
 * commented component, and hosts with no current snapshot, with the collection error if any.
 */
public class MissingConfigTest
{
  @Test
  public void hostsWithoutConfigurationAndFailedComponentsAreListed() throws Exception
  {
    System.setProperty("oracle.sysman.repository.file", File.createTempFile("missing", "").getPath());
    final ConnectionService cs = new ConnectionService();
    cs.initialize("SYSMAN", "sysman", "localhost", 1521, "emrep", 2, "ecm");
    Connection conn = cs.getPrivateConnection();
    RepositorySchema.create(conn);
    Statement st = conn.createStatement();
    st.execute("INSERT INTO mgmt_targets (target_guid, target_name, target_type, display_name) VALUES "
      + "(X'01', 'hostA', 'host', 'Host A'), (X'02', 'hostB', 'host', 'Host B'), (X'03', 'hostC', 'host', 'Host C')");
    st.execute("INSERT INTO mgmt_ecm_snapshot (snapshot_guid, snapshot_type, target_name, target_type, start_timestamp, is_current) VALUES "
      + "(X'A1', 'host_configuration', 'hostA', 'host', TIMESTAMP '2004-06-01 10:00:00', 'Y'), "
      + "(X'A3', 'host_configuration', 'hostC', 'host', TIMESTAMP '2004-06-01 10:00:00', 'Y')");
    st.execute("INSERT INTO mgmt_ecm_snap_component_info VALUES (X'A1', 'oracle.hardware', 'COLLECTION_FAILED', 'No hardware data'), "
      + "(X'A1', 'oracle.os_software', 'COLLECTED', NULL), (X'A3', 'oracle.os_software', 'COLLECTED', NULL)");
    st.execute("INSERT INTO mgmt_metrics (target_type, metric_name, metric_guid) VALUES ('host', 'collectSnapshot', X'0C')");
    st.execute("INSERT INTO mgmt_current_metric_errors (target_guid, metric_guid, collection_timestamp, metric_error_message) VALUES (X'02', X'0C', TIMESTAMP '2004-06-02 10:00:00', 'Agent could not run the inventory')");
    st.close();
    conn.commit();
    conn.close();

    ServletContext context = (ServletContext)Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] { ServletContext.class }, (proxy, method, args) ->
        method.getName().equals("getAttribute") && ConnectionService.class.getName().equals(args[0]) ? cs : null);
    final HashMap attributes = new HashMap();
    attributes.put("oracle.sysman.emSDK.svc.conn.ConnectionService.connection", cs.getPrivateConnection());
    HttpServletRequest request = (HttpServletRequest)Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] { HttpServletRequest.class }, (proxy, method, args) ->
        method.getName().equals("getAttribute") ? attributes.get(args[0])
        : method.getName().equals("getLocale") ? Locale.US : null);

    MissingConfigResult result = new MissingConfigResult(new PageInfo("ecm/track/missingConfig", new HashMap(),
      new HashMap(), context, request, null));
    // host C has its configuration
    assertEquals(2, result.getRowCount());
    assertEquals("Host A", result.getDataAt(0, 0));
    assertEquals("No hardware data", result.getMessageText(0));
    assertEquals("hostB", result.getTargetName(1));
    assertEquals("Agent could not run the inventory", result.getMessageText(1));
  }
}
