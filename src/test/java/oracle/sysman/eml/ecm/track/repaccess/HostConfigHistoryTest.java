package oracle.sysman.eml.ecm.track.repaccess;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.emdrep.util.RepositorySchema;

import org.junit.Test;

/**
 * The configuration history of a host: the changes found between its snapshots, all of them or
 * those of the last days.
 */
public class HostConfigHistoryTest
{
  @Test
  public void theChangesOfTheHostAreListedAndFilteredByAge() throws Exception
  {
    System.setProperty("oracle.sysman.repository.file", File.createTempFile("history", "").getPath());
    Class.forName("oracle.jdbc.driver.OracleDriver");
    Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:emrep", "SYSMAN", "sysman");
    try
    {
      RepositorySchema.create(conn);
      Statement st = conn.createStatement();
      st.execute("INSERT INTO mgmt$delta_host_config VALUES "
        + "('myhost', SYSDATE - 2, 'INSERT', 'MGMT_HC_CPU_DETAILS', 'CPU', 'cpu1', 'A second CPU'), "
        + "('myhost', SYSDATE - 40, 'UPDATE', 'MGMT_HC_HARDWARE_MASTER', 'Hardware', 'memory', '2048 MB'), "
        + "('otherhost', SYSDATE - 1, 'DELETE', 'MGMT_HC_NIC_DETAILS', 'Network', 'eth1', NULL)");
      st.close();
      final HttpServletRequest request = (HttpServletRequest)Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { HttpServletRequest.class }, (proxy, method, args) ->
          method.getName().equals("getLocale") ? Locale.US : null);
      BajaContext context = (BajaContext)Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { BajaContext.class }, (proxy, method, args) ->
          method.getName().equals("getServletRequest") ? request : null);

      ArrayList all = HistoryTrackSql.getHostConfigHistory(context, conn, "myhost", "all");
      assertEquals(2, all.size());
      ArrayList lastWeek = HistoryTrackSql.getHostConfigHistory(context, conn, "myhost", "7");
      assertEquals(1, lastWeek.size());
      assertEquals("A second CPU", ((oracle.sysman.eml.ecm.track.HistoryDataObject)lastWeek.get(0)).selectValue(null, "LBL_DETAILS"));
    }
    finally
    {
      conn.close();
    }
  }
}
