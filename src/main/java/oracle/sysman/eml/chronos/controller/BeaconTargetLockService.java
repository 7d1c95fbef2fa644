/*
 * Runs a repository recovery procedure for beacon target locks once, when the service is
 * initialised, and reports the result only through the log. init looks up the ConnectionService in
 * the servlet context's service registry, takes a private connection, and calls the PL/SQL
 * procedure with two output parameters. It then reads back an error code and a message. Any
 * failure after the connection is obtained is logged and swallowed, so initialisation carries on,
 * and the statement and connection are closed in every case.
 */
package oracle.sysman.eml.chronos.controller;

import java.sql.Types;
import java.util.Date;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class BeaconTargetLockService implements Service
{
  /**
   * Has nothing to release, because init closes its statement and connection before it returns.
   */
  public void destroy() {}


  /**
   * Uses the same log category name as TxnController, so both write to one log.
   */
  private static final Category m_log = Category.
      getInstance("console.csm.target");

  /****************************************************************************
   * Runs the beacon target lock recovery procedure in the repository.
   ***************************************************************************/
  public void init(ServletContext servletcontext)
      throws Exception
  {

    // Only the ConnectionService class name is passed to the service registry.
    ConnectionService cs = (ConnectionService)ServiceUtil.
        getService(servletcontext,
                   ConnectionService.class.getName());
    // This runs before the try block, so a failure to get the service or the connection propagates
    // out of init instead of being logged.
    OracleConnection conn = (OracleConnection)cs.getPrivateConnection();
    OracleCallableStatement stmt = null;
    int               i = 0;
    byte[]            sid = null;
    try
    {
      int p = 1;
      String sql = "BEGIN   EMD_BCNTXN.EMD_BCN_RECOVER(?, ?);END;";
      stmt = (OracleCallableStatement)conn.prepareCall(sql);
      stmt.clearParameters();

      // Output parameter 1 receives the integer error code; after the increment p is 2, which
      // receives the message text.
      stmt.registerOutParameter(p++, Types.INTEGER);
      stmt.registerOutParameter(p, Types.VARCHAR);
      Date reqTime = new Date(System.currentTimeMillis());
      if (m_log.isInfoEnabled())
      {
        m_log.info("==================================");
        m_log.info("PL/SQL stmt " + sql);
      }
      stmt.execute();
      if (m_log.isInfoEnabled())
      {
        Date execTime = new Date(System.currentTimeMillis());
        // Converts the millisecond difference to seconds, e.g. 1500 ms is logged as 1.5.
        float diffTime = (float)(execTime.getTime() - reqTime.getTime()) / 1000;
        m_log.info("   Elapsed Time:  " + diffTime + " seconds");
        m_log.info("==================================");
      }
      // r is 1, the error-code slot, while p still points at slot 2, the message.
      int r = p - 1;
      String errmsg;
      errmsg = stmt.getString(p);
      int    errcode = stmt.getInt(r);
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Error code " + errcode);
      }

      // A non-zero code means the procedure reported a failure; a zero code is only noted at debug
      // level.
      if (errcode != 0)
      {
        m_log.error("Error occured during the Target Lock Recovery Procedure. BEGIN  " +
                    " EMD_BCNTXN.EMD_BCN_RECOVER(?, ?);END;. Some of the targets may be in Locked state. ");

        m_log.error("Error code: " + errcode + " Error msg: " + errmsg);
      } //end of if (errcode != 0)
      else
      {
        if (m_log.isDebugEnabled())
        {
          m_log.debug("No error code from DB API.");
        }
      }
    }

    catch (Throwable e)
    {
      // Catching Throwable keeps every failure, errors included, from escaping init.
      m_log.error("cought Exception ", e);
      m_log.error("Error occured during the Target Lock Recovery Procedure. BEGIN  " +
                  " EMD_BCNTXN.EMD_BCN_RECOVER(?, ?);END;. Some of the targets may be in Locked state. ");
    }

    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(conn);
    }
  }
}
