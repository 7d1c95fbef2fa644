package oracle.sysman.emdrep.dbjava.csm;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;

/**
 * this is the main workhorse of the package
 * go to the database table of url owners
 * and do some reporting
 **/

public class ReportingEngine {

    private Connection m_sess               =   null;
	/** the report portion of the engine **/
	private ReportGenerator m_repGen	=   null;

	/** the email portion of the engine **/
	private MailGenerator m_mailGen		=   null;

	private static final String GET_ORG_PATHS = "begin mgmt_csmownerreports.get_cached_owners(?); end;";

	/**
	 * constructor
	 * sets the database session to be used for all queries
	 * @param sess  database session (System connection)
	 **/
    public ReportingEngine( Connection sess ) {
        m_sess      =   sess;
        m_repGen    =   new ReportGenerator(m_sess);
        m_mailGen   =   new MailGenerator(m_sess);
    }

    /**
     * build the report for each cached org path
     * and send an email when there is something to send
     **/
    protected void doReports() {

        // Errors while reading the list leave it empty, in which case no reports or emails are
        // produced.
        ArrayList orgPaths =  getOrgPaths();

        for( int i = 0; i < orgPaths.size(); i++ ) {
            String orgPath = (String)orgPaths.get(i);

            try {
                // The session is set read-only before each report, after getOrgPaths has already
                // committed its read.
                m_sess.setReadOnly(true);
            }catch (SQLException e) { }

            //create the report
            m_repGen.getData(orgPath);

            //send it
            if( m_repGen.doSendEmail() )
                m_mailGen.sendEmail(m_repGen);

        }

    }

    /**
     * retrieves all org paths and websites
     * add to an ArrayList for iteration
     * @return an ArrayList of org paths and websites
     **/
    protected ArrayList getOrgPaths() {
        OracleCallableStatement   ps          =   null;
        ResultSet               rs          =   null;
        ArrayList               orgpaths    =   new ArrayList();


        try {
            // ps is always null here, since it is a local variable, so a new statement is prepared
            // on every call and closed in finally.
            if( ps == null ) {
                ps    = (OracleCallableStatement)m_sess.prepareCall(GET_ORG_PATHS);
            } else {
                ps.clearParameters();
            }

            ps.registerOutParameter(1, OracleTypes.CURSOR);

            ps.executeQuery();
            rs = ps.getCursor(1);

            while( rs != null && rs.next()) {
                // Column 1 of the cursor holds the org path text.
                orgpaths.add(rs.getString(1));
            }

            // Ends the transaction opened by the cursor call before the session is switched to
            // read-only.
            m_sess.commit();
        }
        catch ( SQLException e1 ) {
            orgpaths.clear();
            e1.printStackTrace();
        }
        finally {
            try {
                if( rs != null ) {
                    rs.close(); rs = null;
                }
                if( ps != null ) {
                    ps.close(); ps = null;
                }
            }
            catch ( SQLException e1 ) {}
        }

        return orgpaths;
    }
	
}
