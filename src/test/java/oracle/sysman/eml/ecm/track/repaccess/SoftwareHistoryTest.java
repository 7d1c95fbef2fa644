package oracle.sysman.eml.ecm.track.repaccess;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emdrep.util.RepositorySchema;
import oracle.sysman.eml.ecm.track.HistoryDataObject;

import org.junit.Test;

/**
 * The software history of a host: the changes found between its snapshots in its homes.
 */
public class SoftwareHistoryTest
{
  @Test
  public void theChangesInTheHostsHomesAreListed() throws Exception
  {
    System.setProperty("oracle.sysman.repository.file", File.createTempFile("history", "").getPath());
    Class.forName("oracle.jdbc.driver.OracleDriver");
    Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:emrep", "SYSMAN", "sysman");
    try
    {
      RepositorySchema.create(conn);
      Statement st = conn.createStatement();
      st.execute("INSERT INTO mgmt$delta_oracle_home VALUES "
        + "('myhost', TIMESTAMP '2004-06-01 10:00:00', '/u01/db92', 'INSERT', 'Patch', 'Patch 2384289'), "
        + "('myhost', TIMESTAMP '2004-05-01 10:00:00', '/u01/db92', 'UPDATE', 'Component', 'oracle.server 9.2.0.4'), "
        + "('otherhost', TIMESTAMP '2004-06-01 10:00:00', '/u01/as', 'DELETE', 'Component', 'oracle.iappserver')");
      st.close();
      final HttpServletRequest request = (HttpServletRequest)Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { HttpServletRequest.class }, (proxy, method, args) ->
          method.getName().equals("getLocale") ? Locale.US : null);
      BajaContext context = (BajaContext)Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { BajaContext.class }, (proxy, method, args) ->
          method.getName().equals("getServletRequest") ? request : null);

      ArrayList changes = HistoryTrackSql.getOracleSoftwareHistory(context, conn, "myhost");
      assertEquals(2, changes.size());
      HistoryDataObject patch = (HistoryDataObject)changes.get(0);
      assertEquals("Patch 2384289", patch.selectValue(null, "LBL_DESCRIPTION"));
      // times in the browser's locale
      assertEquals(NLSUtil.getFormattedDate(context, Timestamp.valueOf("2004-06-01 10:00:00")), patch.selectValue(null, "LBL_UPDATETIME"));
    }
    finally
    {
      conn.close();
    }
  }
}
