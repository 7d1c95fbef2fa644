/*
 * Loads password entries for a list page and a single-entry page by calling stored procedures in
 * the EM_SEC package over a connection taken from the ConnectionService. getRpwInfo wraps the rows
 * built by getRpwList under the key "rows". getRpwRowData reads the "rpwIndex" page property,
 * fetches that one entry through retriveRpw, and maps its list positions to named keys. Each query
 * opens and closes its own connection and statement. Dates are formatted by locale, and list type
 * labels come from a resource bundle.
 */
package oracle.sysman.eml.sec.ui;

import java.sql.ResultSet;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.sec.SecConstants;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class RpwAdminData implements SecConstants
{
  private static final Category s_log;

  static 
  {
    s_log = Category.getInstance(RpwAdminData.class);
  }

  public static DataObject getRpwInfo(RenderingContext rc, String rowKey, String paramDOName)
    throws Exception
  {
    BajaContext bc = BajaRenderingContext.getBajaContext(rc);

    ServletContext sc = 
      (ServletContext)bc.getService(ServletContext.class, null);

    ArrayList alRpw = getRpwList(sc, bc.getServletRequest());

    // Callers get null rather than an empty "rows" list when the procedure yields no entries.
    if (alRpw.isEmpty()) {
      return null;
    }
    return new DictionaryData("rows", alRpw);
  }

  /**
   * Positions 1, 2 and 3 of the list from retriveRpw hold the description, type and formatted
   * date; position 0 is the key and is not copied. A null list, from a failure or a missing index,
   * gives null here.
   */
  public static DataObject getRpwRowData(RenderingContext rc, String rowKey, String paramDOName)
    throws Exception
  {
    BajaContext bc = BajaRenderingContext.getBajaContext(rc);

    ServletContext sc = 
      (ServletContext)bc.getService(ServletContext.class, null);

    HttpServletRequest req = bc.getServletRequest();

    Page page = BajaRenderingContext.getPage(rc);

    // If this property is null, retriveRpw skips the call and returns null, so this method returns
    // null.
    String rpwIndex = page.getProperty("rpwIndex");

    s_log.debug("getRpwPowData:  rpwIndex = " + rpwIndex);
    ArrayList alRow = retriveRpw(rpwIndex, sc, req);

    if (alRow == null) {
      return null;
    }
    DictionaryData rpwStore = new DictionaryData();

    rpwStore.put("pwdDesc", (String)alRow.get(1));
    rpwStore.put("pwdType", (String)alRow.get(2));
    rpwStore.put("pwdDate", (String)alRow.get(3));

    return rpwStore;
  }

  /**
   * Each cursor row becomes one RpwDataObject built from column 1 as the key, column 3 as the
   * description, column 4 as the raw type and column 5 as the expiration date. Exceptions are
   * logged and rethrown to the caller.
   */
  private static ArrayList getRpwList(ServletContext sc, HttpServletRequest req)
    throws Exception
  {
    ArrayList alRpwRow = new ArrayList();

    ResourceBundle myRes = NLSUtil.getBundle(oracle.sysman.eml.rsc.sec.SecResBundle.class.getName(), req);

    s_log.debug("getRpwList:  myRes = " + myRes);

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rSet = null;
    try
    {
      ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(sc, ConnectionService.class.getName());

      conn = ((OracleConnection)connSvc.getConnection(req));
      s_log.debug("getRpwList:  conn = " + conn);

      if (conn != null)
      {
        stmt = ((OracleCallableStatement)conn.prepareCall("BEGIN EM_SEC.GET_IPW_INFO(?); END;"));

        s_log.debug("getRpwList:  stmt = " + stmt);
        if (stmt != null)
        {
          stmt.clearParameters();
          // The procedure returns a ref cursor that getCursor(1)
          // reads after execute.
          stmt.registerOutParameter(1, OracleTypes.CURSOR);

          stmt.execute();
          rSet = stmt.getCursor(1);

          s_log.debug("getRpwList:  rSet:" + rSet);

          while ((rSet != null) && (rSet.next())) {
            s_log.debug("getRpwList:  begin to collet");
            String pwd_expiration = null;
            String pwd_type = null;

            // A null date becomes the NO_EXPIRE label when the bundle loaded; otherwise it stays
            // null.
            if (rSet.getDate(5) != null)
              pwd_expiration = NLSUtil.getFormattedDate(req.getLocale(), rSet.getDate(5), 2);
            else if (myRes != null) {
              pwd_expiration = myRes.getString("NO_EXPIRE");
            }
            // Only the exact value "persistent" maps to PERSISTENT; any other value, null
            // included, maps to ONE_TIME.
            if ("persistent".equals(rSet.getString(4)))
            {
              pwd_type = myRes.getString("PERSISTENT");
            }
            else {
              pwd_type = myRes.getString("ONE_TIME");
            }

            RpwDataObject rpw = new RpwDataObject("rpwIdx", rSet.getString(1), "rpwDesc", rSet.getString(3), "rpwType", pwd_type, "rpwDate", pwd_expiration);

            alRpwRow.add(rpw);
          }
        }

      }

    }
    catch (Exception e)
    {
      s_log.debug("getRpwList:  exception:" + e.getMessage());
      throw e;
    }
    finally
    {
      // The cursor is closed before the statement and connection that produced it.
      JDBCUtil.close(rSet);
      JDBCUtil.close(conn, stmt);
    }
    s_log.debug("getRpwList:  alRpwRow size = " + alRpwRow.size());
    return alRpwRow;
  }

  /**
   * Returns a four-element list of key, description, type and date, or null when there is no
   * connection, statement or index. Unlike getRpwList, any exception is logged at debug and
   * swallowed.
   */
  private static ArrayList retriveRpw(String rpwIndex, ServletContext sc, HttpServletRequest req)
  {
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ArrayList alRpw = null;
    try
    {
      ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(sc, ConnectionService.class.getName());

      conn = ((OracleConnection)connSvc.getConnection(req));

      if (conn != null)
      {
        stmt = 
          ((OracleCallableStatement)conn.prepareCall("BEGIN EM_SEC.GET_IPW(?,?,?,?,?); END;"));

        if ((stmt != null) && (rpwIndex != null))
        {
          s_log.debug("retriveRpw: begin exe sql...");
          stmt.clearParameters();
          stmt.setString(1, rpwIndex);
          // Out parameter 2 is registered but never read.
          stmt.registerOutParameter(2, OracleTypes.VARCHAR);
          stmt.registerOutParameter(3, OracleTypes.VARCHAR);
          stmt.registerOutParameter(4, OracleTypes.VARCHAR);
          stmt.registerOutParameter(5, OracleTypes.DATE);
          stmt.execute();

          alRpw = new ArrayList();

          alRpw.add(rpwIndex);
          alRpw.add(stmt.getString(3));
          alRpw.add(stmt.getString(4));
          // A null date leaves an empty string here, not the NO_EXPIRE label the list page uses.
          // Dates use the MEDIUM style in the client locale.
          String pwd_expiration = "";
          DateFormat dateFormat = 
            DateFormat.getDateInstance(DateFormat.MEDIUM, NLSUtil.getClientLocale(req));

          if (stmt.getDate(5) != null) {
            pwd_expiration = dateFormat.format(stmt.getDate(5));
          }
          alRpw.add(pwd_expiration);
        }
      }
    }
    catch (Exception e)
    {
      s_log.debug("retriveRpw:  exception:" + e.getMessage());
      // Any partly filled list is discarded, so the caller sees null for every failure.
      alRpw = null;
    }
    finally {
      JDBCUtil.close(conn, stmt);
    }
    return alRpw;
  }

}
