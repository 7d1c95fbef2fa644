package oracle.sysman.emdrep.dbjava.csm;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.driver.OracleDriver;

/**
 * main setup class
 *
 * called externally
 *
 * gets repository connection
 *
 * then creates a reporting engine object, passing the connection to it.
 * hands over control to the engine for its work.
 */
public class ReportingSetup {

    /**
     * opens the repository connection and runs the reporting engine;
     * failures are passed on to the caller
     */
    public static void doReports() throws Exception
    {

        ReportingSetup setup  =   new ReportingSetup();

        // A failed connect is passed on to the caller, so the engine never runs with a null
        // m_sess.
        try {
            setup.openConnection();
        } catch (Exception e) {
            throw e;
        }

        try {
            ReportingEngine engine       = new ReportingEngine(m_sess);
            engine.doReports();

        } catch (Exception e) {
            throw e;
        }

    }

    /**
     *  open connections for repository
     */

    private void openConnection() throws SQLException {

        //A JDBC 2.0 connection. This is the default when running inside the database.
        m_sess = new OracleDriver().defaultConnection();

    }


    /**
     * Static so the static doReports can pass the connection set by the instance method
     * openConnection.
     */
    private static Connection m_sess               =   null;   //  database connection session



}
