package oracle.sysman.emdrep.dbjava.sqleval;

import java.sql.Connection;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Console thread that runs the SQL metric evaluation on the repository once an hour.
 */
public class BadSQLEvaluation extends Thread
{
    private static final long INTERVAL = 60 * 60 * 1000L;

    private ConnectionService m_connSrc = null;

    public void init(ServletContext ctxt) throws Exception
    {
        m_connSrc = (ConnectionService)ServiceUtil.getService(ctxt, ConnectionService.class.getName());
        setDaemon(true);
        setName("BadSQLEvaluation thread");
    }

    public void run()
    {
        while (true) {
            Connection conn = null;
            try {
                conn = m_connSrc.getPrivateConnectionWait();
                conn.setAutoCommit(false);
                // evalSQLMetrics closes the connection when it is done
                SqlMetricEvaluator.evalSQLMetrics(conn);
                conn = null;
            } catch (Exception e) {
                SqlMetricEvaluator.s_log.error("SQL evaluation failed: " + e.getMessage());
                JDBCUtil.close(conn);
            }
            try {
                Thread.sleep(INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
