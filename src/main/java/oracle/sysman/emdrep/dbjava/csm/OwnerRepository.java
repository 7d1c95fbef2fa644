package oracle.sysman.emdrep.dbjava.csm;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.jdbc.driver.OracleDriver;

public class OwnerRepository {

    Connection m_sess               =   null;   //  database connection session
    /** repository user */
    String m_user              =   null;
    /** repository password */
    String m_pword             =   null;
    /** repository host */
    String m_host              =   null;
    /** repository port */
    String m_port              =   null;
    /** repository sid */
    String m_sid               =   null;
    /** target name */
    String m_targetName        =   null;
    /** target type */
    String m_targetType        =   null;
    /** package name */
    String m_packageName       =   null;
    /** procedure name */
    String m_procedureName     =   null;
    /** default email address (if exception) */
    String m_defaultEmail      =   null;

    /** SQL constants */
    private final String GET_URLS       =   "begin mgmt_csmownerreports.get_urls_by_website(?,?,?); end;";
    private final String UPDATE_OWNERS  =   "begin mgmt_csmownerreports.update_owner(?,?,?,?,?,?,?); end;";

    /**
     * @param sess  database session
     * @param args  user, password, host, port, sid, target name, target type,
     *              package, procedure and default email, in that order
     */
    public OwnerRepository(Connection sess, ArrayList args) {
        m_sess      =   sess;
        m_user        =   (String)args.get(0);
        m_pword       =   (String)args.get(1);
        m_host        =   (String)args.get(2);
        m_port        =   (String)args.get(3);
        m_sid         =   (String)args.get(4);
        m_targetName        =   (String)args.get(5);
        m_targetType        =   (String)args.get(6);
        m_packageName       =   (String)args.get(7);
        m_procedureName     =   (String)args.get(8);
        m_defaultEmail      =   (String)args.get(9);
    }

    /**
     *  this is the main workhorse of the class
     *  gets an ownership site connection
     *  retrieve the urls of the target
     *  and fill in their owners
     */
    public void doMining()
    {
        try {
            DriverManager.registerDriver(new OracleDriver());
            // The URL list is read through m_sess while owner lookups go through this separate
            // connection built from the host, port and sid arguments.
            Connection sess = DriverManager.getConnection("jdbc:oracle:thin:@"+m_host+":"+m_port+":"+m_sid, m_user, m_pword);
            try {
        	getURLs(sess);
            // Commits the owner updates made through m_sess after the last partial batch of 200;
            // an SQLException anywhere above skips this commit.
            m_sess.commit();
            } finally {
                if( psGetOwnershipInfo != null ) {
                    try { psGetOwnershipInfo.close(); } catch ( SQLException e ) {}
                    psGetOwnershipInfo = null;
                }
                sess.close();
            }
       
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        
    }

    /**
     * Statements are prepared on first use; the URL and update statements are kept for the life
     * of the object, so the first connection passed to those methods is the one they stay bound to.
     * The ownership statement is closed together with its connection at the end of each run.
     */
    OracleCallableStatement   psGetOwnershipInfo  =   null;
    OracleCallableStatement   psUpdateOwners      =   null;
    OracleCallableStatement   psGetUrls         =   null;

    /**
     * looks up the owner of every url of the target,
     * committing the repository session every 200 urls
     * @param ownerSess  ownership site connection
     */
    private void getURLs(Connection ownerSess) {
        ArrayList urls;
        ResultSet rset = null;
        urls    =   new ArrayList();


        // Any SQLException is reported and ends the loop, leaving the URLs already processed updated but
        // only committed up to the last multiple of 200.
        try {
            if( psGetUrls == null ) {
                psGetUrls    = (OracleCallableStatement)m_sess.prepareCall(GET_URLS);
            } else {
                psGetUrls.clearParameters();
            }

            psGetUrls.setString(1,m_targetName);
            psGetUrls.setString(2, m_targetType);
            psGetUrls.registerOutParameter(3, OracleTypes.CURSOR);

            psGetUrls.executeQuery();
            // Parameter 3 was registered as a cursor, so the rows come back through getCursor
            // rather than a result set from executeQuery.
            rset = psGetUrls.getCursor(3);

            rset.setFetchSize(100);

            int k = 1;
            while( rset != null && rset.next()) {
                // Column 3 of the cursor holds the URL; each row triggers one lookup and one
                // update call.
                getOwnershipInfo(ownerSess, rset.getString(3));
                // k starts at 1, so commits happen after rows 200, 400 and so on; the remainder is
                // committed by doMining.
                if( k % 200 == 0 ) {
                    m_sess.commit();
                }
                k++;
            }
        }
        catch ( SQLException e1 ) { e1.printStackTrace(); }
        finally {
            try { if (rset != null) { rset.close(); rset = null; } } catch ( SQLException e1 ) {}
        }
    }

    /**
     * get ownership info through the configured package procedure
     * if no entry, put in default email address
     * @param sess  database session
     * @param url   the url to search through
     */
    private void getOwnershipInfo( Connection sess, String url ) throws SQLException
    {
        // The package and procedure names come from the constructor arguments and are joined into
        // the call text, so they must form a valid PL/SQL function reference.
        final String SQL =
            "begin ? := " + m_packageName+"."+m_procedureName + "(?,?,?,?,?,?); end;";

        int ret 				=   0;
        // These defaults are what gets stored when the lookup returns anything other than 1, so an
        // unmatched URL is written with the default email and empty names; a failed lookup stores
        // nothing and is passed on.
        String email            =   m_defaultEmail;
        String location         =   "";
        String firstname        =   "";
        String lastname         =   "";


        try {
            // The SQL text is fixed once the statement is cached; later calls reuse it even if the
            // connection argument differs.
            if( psGetOwnershipInfo == null )
                psGetOwnershipInfo    =   (OracleCallableStatement)sess.prepareCall(SQL);
            else
                psGetOwnershipInfo.clearParameters();

            psGetOwnershipInfo.registerOutParameter(1, Types.INTEGER);
            psGetOwnershipInfo.setString(2,m_targetName);
            psGetOwnershipInfo.setString(3,url);
            psGetOwnershipInfo.registerOutParameter(4, Types.VARCHAR);
            psGetOwnershipInfo.registerOutParameter(5, Types.VARCHAR);
            psGetOwnershipInfo.registerOutParameter(6, Types.VARCHAR);
            psGetOwnershipInfo.registerOutParameter(7, Types.VARCHAR);

            psGetOwnershipInfo.execute();

            ret = psGetOwnershipInfo.getInt(1);
            // Only a return value of 1 counts as a match; out values from any other result are
            // ignored.
            if( ret == 1 ) {
                //we've got the owner: get the email
                email       =   psGetOwnershipInfo.getString(4);
                location    =   psGetOwnershipInfo.getString(5);
                firstname   =   psGetOwnershipInfo.getString(6);
                lastname    =   psGetOwnershipInfo.getString(7);
            }

        } catch (SQLException sqle) {
            throw sqle;
        }

        //finally store the owner of the url
        setOwner(email, location, lastname, firstname, url);
    }

    /**
     *  stores the owner of a url in the repository
     *
     **/
    private void setOwner( String email, String location, String lastname, String firstname, String url ) {
                try {
                    if( psUpdateOwners == null )
                        psUpdateOwners  = (OracleCallableStatement)m_sess.prepareCall(UPDATE_OWNERS);
                    else
                        psUpdateOwners.clearParameters();

                    // Bind order follows update_owner: email, target name, target type, url,
                    // location, last name, first name.
                    psUpdateOwners.setString    (1,  email);
                    psUpdateOwners.setString    (2,  m_targetName);
                    psUpdateOwners.setString    (3,  m_targetType);
                    psUpdateOwners.setString    (4,  url);
                    psUpdateOwners.setString    (5,  location);
                    psUpdateOwners.setString    (6,  lastname);
                    psUpdateOwners.setString    (7,  firstname);
                    psUpdateOwners.executeQuery();

                } catch( SQLException e ) {
                    
                }
    }

    /**
     * releases the settings and closes the prepared statements
     **/
    public void finalize() {
        m_user = null;
        m_pword = null;
        m_host = null;
        m_port = null;
        m_sid = null;
        m_targetName = null;
        m_targetType = null;
        m_packageName = null;
        m_procedureName = null;
        m_defaultEmail = null;

        try {
            if( psGetUrls != null ) {
                psGetUrls.close();
                psGetUrls = null;
            }
            if( psGetOwnershipInfo != null ) {
                psGetOwnershipInfo.close();
                psGetOwnershipInfo = null;
            }
            if( psUpdateOwners != null ) {
                psUpdateOwners.close();
                psUpdateOwners = null;
            }
        } catch( SQLException e ) {
        }
    }
}
