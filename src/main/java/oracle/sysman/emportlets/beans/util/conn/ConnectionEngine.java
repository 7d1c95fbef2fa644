/*
 * Static helpers for reaching a database, by two routes. getConnection(app, session, request) asks
 * the ConnectionService registered in the servlet context, and release hands that connection back
 * through the same service. The three-string getConnection opens a direct OCI JDBC connection with
 * autocommit off. getResultSet builds on those connections and leaves the connection open whenever
 * it returns a result set.
 */
package oracle.sysman.emportlets.beans.util.conn;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.sec.auth.EMLoginServlet;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.ConnectionHelper;

import org.apache.log4j.Category;

public class ConnectionEngine
{

    private static Category m_log = Category.getInstance("emportlets.beans.util.conn.ConnectionEngine");

    public ConnectionEngine()
    {
    }

    /**
     * Runs the external-application login for this request; the request must be an
     * HttpServletRequest or the cast throws ClassCastException.
     */
    public static void init(ServletRequest request)
    {
        EMLoginServlet loginServlet = new EMLoginServlet();
        HttpServletRequest httpReq = (HttpServletRequest) request;
        loginServlet.extAppLogin(httpReq);
    }

    /**
     * Does nothing when no ConnectionService is registered in the context; otherwise the
     * connection tied to this request is returned through the static returnConnection.
     */
    public static void release(ServletContext app, ServletRequest request)
    {
        ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(app, ConnectionService.class.getName());
        if(connSvc != null)
        {
            HttpServletRequest httpReq = (HttpServletRequest) request;
            ConnectionService.returnConnection(httpReq);
        }
    }

    /**
     * Returns null when no ConnectionService is registered; a SQLException from the service
     * reaches the caller.
     */
    public static Connection getConnection(ServletContext app, HttpSession session, ServletRequest request)
        throws SQLException
    {
        Connection conn = null;
        ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(app, ConnectionService.class.getName());
        if(connSvc != null)
            conn = connSvc.getConnection(request, session);
        return conn;
    }

    public static Connection getConnection(String dbName, String username, String password)
    {
        Connection conn = null;
        try
        {
            StringBuffer buf = new StringBuffer();
            buf.append("jdbc:oracle:oci8:@");
            buf.append(dbName);
            conn = ConnectionHelper.getConnection(buf.toString(), username, password);
            conn.setAutoCommit(false);
        }
        catch(SQLException e)
        {
            m_log.error("Unable to open connection to " + dbName, e);
        }
        return conn;
    }

    public static ResultSet getResultSet(String dbName, String username, String password, String query)
    {
        Connection conn = getConnection(dbName, username, password);
        // Null here means the open failed and was already logged.
        if(conn == null)
            return null;
        ResultSet rs = getResultSet(conn, query);
        // The connection is closed only on failure, because a returned result set still reads
        // through it.
        if(rs == null)
        {
            try
            {
                conn.close();
            }
            catch(SQLException e)
            {
            }
        }
        return rs;
    }

    /**
     * The query runs through prepareCall, so it may be a plain select or a call. Any SQLException
     * is swallowed and yields null, and the statement is not closed here.
     */
    public static ResultSet getResultSet(Connection conn, String query)
    {
        ResultSet rs = null;
        try
        {
            CallableStatement cs = conn.prepareCall(query);
            rs = cs.executeQuery();
        }
        catch(SQLException e)
        {
        }
        return rs;
    }
}
