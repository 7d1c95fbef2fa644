/*
 * Represents a JDBC connection in a URL's call tree, and labels it with a connection string and
 * schema loaded from the mgmt_e2e_sql_conn table by connection GUID. The database read happens at
 * most once per instance, guarded by loadedDetails, even when it fails. getConnectString also
 * caches a translated string from WebappUtil.getDatabaseByConnectString and records whether that
 * database is managed. When this node has no GUID, it borrows one from the components of its
 * grandchild invocations and loads nothing if they disagree. Fixed advice paragraphs and a
 * best-practices document reference come along for display.
 */
package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.ServletException;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.WebappUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class WebappJ2eeUrlJDBCConnection extends WebappJ2eeUrlComponent implements WebappConstants {

  public WebappJ2eeUrlJDBCConnection(String id, String nodeAttribute, String type, String application, WebappJ2eeUrl parent) {
    super(id, nodeAttribute, type, application, parent);
  }

  /**
   * Four localized advice paragraphs, always in the same order.
   */
  public String[] getComponentAdvice(PageInfo pageInfo) {
    return new String[] {
      WebappStr.getMessage(pageInfo, "JDBC_ADVICE_PARA1"),
      WebappStr.getMessage(pageInfo, "JDBC_ADVICE_PARA2"),
      WebappStr.getMessage(pageInfo, "JDBC_ADVICE_PARA3"),
      WebappStr.getMessage(pageInfo, "JDBC_ADVICE_PARA4")
    };
  }

  /**
   * Element 0 is the localized title and element 1 the document location.
   */
  public String[] getAdviceLink(PageInfo pageInfo) {
    return new String[] {
      WebappStr.getMessage(pageInfo, "IAS_BEST_PRACTICES_TITLE"),
      "http://intranet.example/projects/best-practices/903/903iASBestPractices.pdf"
    };
  }

  public String getDisplayLabel(PageInfo pageInfo) throws ServletException, IOException {
    return getShortConnectString(pageInfo);
  }

  /**
   * Anything over 60 characters is cut to its first 60 plus "...", e.g. a 75-character string
   * shows 60 characters and the dots. A null becomes the not-available message.
   */
  public String getShortConnectString(PageInfo pageInfo) throws ServletException, IOException {
    final int MAX_LENGTH = 60;

    String connstr = getConnectString(pageInfo);

    if (connstr == null) {
      connstr = WebappStr.getMessage(pageInfo, "NOT_AVAILABLE_MSG");
    } else if (connstr.length() > MAX_LENGTH) {
      return (connstr.substring(0, MAX_LENGTH) + "...");
    }

    return connstr;
  }


  /**
   * After the first call the cached result is returned without touching the database again. If no
   * connection string was found, the not-available message is cached and managedDatabase stays
   * false. Otherwise element 0 of the lookup is the display string and element 1 a Boolean managed
   * flag.
   */
  public String getConnectString(PageInfo pageInfo) throws ServletException, IOException {

    if (translatedConnectString != null) return translatedConnectString;

    getConnectionDetails(pageInfo);

    if (connectString == null) {
      translatedConnectString = WebappStr.getMessage(pageInfo, "NOT_AVAILABLE_MSG");
    } else {
      Object[] dbInfo = WebappUtil.getDatabaseByConnectString(pageInfo, connectString);
      translatedConnectString = (String)dbInfo[0];
      managedDatabase = ((Boolean)dbInfo[1]).booleanValue();
    }

    return translatedConnectString;
  }

  /**
   * Stays false until getConnectString has resolved a real connection string.
   */
  public boolean isManagedDatabase() {
    return managedDatabase;
  }

  /**
   * A missing schema is replaced by the not-available message and stored, so later calls return
   * that message.
   */
  public String getSchema(PageInfo pageInfo) throws ServletException, IOException {
    getConnectionDetails(pageInfo);

    if (schema == null) schema = WebappStr.getMessage(pageInfo, "NOT_AVAILABLE_MSG");

    return schema;
  }


  /**
   * Runs the query at most once per instance; every later call returns at once.
   */
  protected void getConnectionDetails(PageInfo pageInfo) throws ServletException, IOException {
    if (loadedDetails) return;

    String connGuidStr = getNodeAttribute();

    if (connGuidStr == null) {
      ArrayList children = getInvocations(pageInfo, null);

      // if the connection id is null in this node, then look through the children's
      // invocations for a non-null connection id (only if they all share the same one)
      for (Iterator i = children.iterator(); i.hasNext(); ) {
        WebappJ2eeUrlComponentInvocation child = (WebappJ2eeUrlComponentInvocation)i.next();

        // The first grandchild component's node attribute becomes the GUID. Any later one that
        // differs sets loadedDetails and returns, which leaves connectString and schema null, so
        // callers show not-available.
        if (child.getInvocations() != null) {
          for (Iterator ii = child.getInvocations().iterator(); ii.hasNext(); ) {
            WebappJ2eeUrlComponentInvocation grandchild = (WebappJ2eeUrlComponentInvocation)ii.next();

            if (grandchild.getComponent() != null) {

              if (connGuidStr == null) {
                connGuidStr = grandchild.getComponent().getNodeAttribute();

              // if the node attributes identifying the connection differ,
              // stop without loading any details
              } else if (!connGuidStr.equals(grandchild.getComponent().getNodeAttribute())) {
                loadedDetails = true;
                return;
              }

            }
          }
        }
      }
    }


    OracleConnection conn = null;
    OraclePreparedStatement ps = null;
    ResultSet rs = null;
    SQLException ex = null;

    try {
      conn = HomeUtil.getConnection(pageInfo);

      // HEXTORAW turns the GUID's hex text into raw bytes so it can be matched against conn_guid.
      ps = (OraclePreparedStatement)conn.prepareStatement(
        "SELECT   conn_string, conn_schema" +
        " FROM     mgmt_e2e_sql_conn" +
        " WHERE    conn_guid = HEXTORAW(?)"
      );

      ps.setString(1, connGuidStr);

      // If several rows match, the last one's values remain; with no match both fields stay null.
      for (rs = ps.executeQuery(); rs.next(); ) {
        connectString = rs.getString(1);
        schema = rs.getString(2);
      }

    } catch (SQLException e) {
      ex = e;
    } finally {

      // Closing in finally releases the connection, statement and result set whether or not the
      // query threw.
      JDBCUtil.close(conn, ps, rs);
    }

    // Set before any rethrow, so a failed load is not retried and later calls see the
    // not-available values.
    loadedDetails = true;

    // The SQL error text is placed into a localized ServletException for the caller.
    if (ex != null) throw new ServletException(WebappStr.getMessage(pageInfo, "ERR_LOADING_SQL_DETAILS", new Object[] {ex.toString()}));
  }

  private boolean loadedDetails = false;
  private String translatedConnectString;
  private String connectString;
  private String schema;
  private boolean managedDatabase = false;
}
