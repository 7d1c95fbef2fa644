package oracle.sysman.eml.ecm.search;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.emdrep.util.RepositorySchema;

import org.junit.Test;

/**
 * A configuration search: the chosen columns over the page's query, one clause a filter, the
 * words of a filter joined by OR; and the rows it finds.
 */
public class SearchSqlTest
{
  private static SearchObject fill(SearchObject search)
  {
    search.setColumnKeys(new String[] { "TARGET_NAME", "HOST_NAME" });
    search.setInnerQuery("SELECT target_name, host_name FROM mgmt_targets");
    search.addFilter("HOST_NAME", "OPT_EXACT", "myhost");
    search.addFilter("TARGET_NAME", "OPT_CONTAINS", "db or web");
    search.addFilter("TARGET_TYPE", "OPT_EXACT", "OPT_ALL");
    return search;
  }

  @Test
  public void filtersBecomeTheWhereClause()
  {
    assertEquals("SELECT TARGET_NAME,HOST_NAME FROM (SELECT target_name, host_name FROM mgmt_targets) "
      + "WHERE HOST_NAME = 'myhost' AND ( NLS_UPPER(TARGET_NAME) like NLS_UPPER('%db%')  {escape '#'}  OR "
      + "NLS_UPPER(TARGET_NAME) like NLS_UPPER('%web%')  {escape '#'}  )",
      SearchObject.getSearchSqlStmt(null, null, fill(new SearchObject())));
  }

  @Test
  public void theSearchFindsTheMatchingRows() throws Exception
  {
    System.setProperty("oracle.sysman.repository.file", File.createTempFile("search", "").getPath());
    Class.forName("oracle.jdbc.driver.OracleDriver");
    Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:emrep", "SYSMAN", "sysman");
    try
    {
      RepositorySchema.create(conn);
      Statement st = conn.createStatement();
      st.execute("INSERT INTO mgmt_targets (target_guid, target_name, host_name) VALUES "
        + "(X'01', 'proddb', 'myhost'), (X'02', 'Web cache', 'myhost'), (X'03', 'listener', 'myhost'), (X'04', 'testdb', 'otherhost')");
      st.close();
      // the page's session holds the search; each column as the page's data provider declares it
      final HashMap sessionAttributes = new HashMap();
      final HttpSession session = (HttpSession)Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { HttpSession.class }, (proxy, method, args) ->
          method.getName().equals("getAttribute") ? sessionAttributes.get(args[0])
          : method.getName().equals("setAttribute") ? sessionAttributes.put(args[0], args[1]) : null);
      final HttpServletRequest request = (HttpServletRequest)Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { HttpServletRequest.class }, (proxy, method, args) ->
          method.getName().equals("getLocale") ? Locale.US : method.getName().equals("getSession") ? session : null);
      BajaContext context = (BajaContext)Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { BajaContext.class }, (proxy, method, args) ->
          method.getName().equals("getServletRequest") ? request : null);
      SearchObject search = fill(SearchObject.createNew(session));
      search.clearColumnListColumnInfo("TARGET_NAME");
      search.clearColumnListColumnInfo("HOST_NAME");

      ArrayList rows = SearchObject.getSearchDataAll(context, null, session, conn, search);
      assertEquals(2, rows.size());
      assertEquals("proddb", ((SearchDataObject)rows.get(0)).selectValue(null, "TARGET_NAME"));
      assertEquals("Web cache", ((SearchDataObject)rows.get(1)).selectValue(null, "TARGET_NAME"));
    }
    finally
    {
      conn.close();
    }
  }
}
