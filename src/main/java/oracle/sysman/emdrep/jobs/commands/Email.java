/*
 * Sends one plain message to each address in a comma-separated list through the SMTP gateway
 * stored in the repository, and writes a result line for each recipient to the command output.
 * executeCommand fills the instance fields through validateRuntimeParameters, reads the gateway
 * host and default sender from the database, opens a separate SMTP session per address, then
 * commits the output. The disable flag ends the run as a success before any database access. The
 * status is 5 when every message went out, 4 when at least one failed, and 3 for bad parameters, a
 * missing gateway, or SQL or IO errors.
 */
package oracle.sysman.emdrep.jobs.commands;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.util.email.SMTPSession;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Implement the email command
 */
public class Email implements CommandExecutor, LongRunningCommand
{
    private static final Category s_log = Category.getInstance("em.jobs");

    //-- command parameters
    private static final String TO_PARAM = "to";
    private static final String FROM_PARAM = "from";
    private static final String SENDER_PARAM = "sender";
    private static final String SUBJECT_PARAM = "subject";
    private static final String BODY_PARAM = "body";
    private static final String DISABLE_PARAM = "disable";

    //-- runtime parameters
    private String m_emailAddresses = null;
    private String m_from = null;
    private String m_subject = null;
    private String m_body = null;
    private boolean m_disable = false;

    private static final int CHUNK_SIZE = 16384;


    /**
     * Validate submit-time parameters
     *
     * @param map      parameter map
     * @param errorMsg buffer to store error message upon failure
     *
     * @return 0 - on success
     *         1 - on error
     */
    private int validateRuntimeParameters( HashMap map, String[] errorMsg )
    {
        String disable = ( String )map.get( DISABLE_PARAM );
        // Only the word true, in any letter case, disables sending. Because this is checked before
        // the recipient list, a disabled run needs no to parameter.
        if ( disable != null ) {
            if ( disable.equalsIgnoreCase( "true" ) ) {
                m_disable = true;
            }
        }
        if ( m_disable ) return 0;
        
        if ( ( m_emailAddresses =
               CommandHelper.getStringParam( map, TO_PARAM, errorMsg ) ) == null ) {
            return 1;
        }
        // The from, subject and body parameters are optional. Subject and body fall back to empty
        // strings, while a null from means the gateway's address is used later.
        m_from = ( String )map.get( FROM_PARAM );
        m_subject = ( String )map.get( SUBJECT_PARAM );
        m_body = ( String )map.get( BODY_PARAM );

        if ( m_subject == null ) m_subject = "";
        if(m_body == null) m_body = "";
        
        return 0;
    }
    
    /**
     * Email command
     *
     * @param cmdName command which invoked this method
     * @param map     parameter map
     * @param cm      CommandManager object
     *
     * @return int[] - int[0] is the status
     *                 3 - invalid input, SQL or IO error
     *                 4 - not all emails could be sent
     *                 5 - operation succeeded
     *
     *               - int[1] is the error code in case the operation failed
     */
    public int[] executeCommand( String cmdName, HashMap map, CommandManager cm )
    {
        s_log.info( "emailCommand: IN" );
        
        //-- validate parameters
        String[] errorMsg = new String[1];
        // Pre-set to an empty string so that a failed validation which sets no message writes an
        // empty string rather than null.
        errorMsg[0] = "";
        int validateResult = validateRuntimeParameters( map, errorMsg );
        if ( validateResult > 0 ) {
            try { cm.writeOutput( errorMsg[0] ); } catch ( SQLException ex ) {}
            s_log.info( "email: Aborting, insufficient/invalid params" );
            return new int[] { 3, validateResult };
        }
        s_log.info( "email: validated parameters" );

        //-- if email is disabled
        if ( m_disable ) {
            try { cm.writeOutput( "Email was disabled" ); } catch ( SQLException ex ) {}
            return new int[] { 5, 0 };
        }
        
        final String gatewaySql =
                    "select mail_host, email_address, email_name from " +
                    "mgmt_notify_email_gateway";
        
        //-- send email
        Connection conn = null;
        String mailHost = null;
        String senderAddr = null;
        StringTokenizer st = null;
        Writer eoWriter = null;
        try {
            conn = cm.getConnection();
            // Auto-commit is turned off so the output lines written below form one transaction,
            // committed once after the loop.
            conn.setAutoCommit( false );
            
            // setup gateway
            PreparedStatement ps = conn.prepareStatement( gatewaySql );
            ResultSet rs = ps.executeQuery();
            // Only the first gateway row is used. With no row, the command returns status 3 with
            // error code 1 before any mail is sent.
            boolean gatewayFound = rs.next();
            if ( !gatewayFound ) {
                // cannot email because gateway not set
                try { cm.writeOutput( "Cannot send email: SMTP gateway not set!" ); }
                catch ( SQLException ex ) {}
                return new int[] { 3, 1 };
            }

            // send mail
            mailHost = rs.getString( 1 );
            senderAddr = rs.getString( 2 );
            rs.getString( 3 );

            // Use from override if provided
            if ( m_from != null ) {
                senderAddr = m_from;
            }
            
            // for each recipient
            st = new StringTokenizer( m_emailAddresses, "," );
            eoWriter = cm.getOutputWriter( conn );
            boolean allMailsSent = true;
            while ( st.hasMoreTokens() ) {
                String addr = st.nextToken();
                s_log.info( "emailCommand: sending email to " + addr );
                SMTPSession session = null;
                // Each recipient gets its own session, which is closed in the finally block even
                // when sending fails. An IOException is recorded in the output and the loop moves
                // on to the next address.
                try {
                    session =
                        new SMTPSession( Locale.getDefault(), mailHost,
                                         addr, senderAddr, null, m_subject,
                                         new String[] { m_body }, null, -1 );
                    session.sendMessage();
                    eoWriter.write( "Successfully sent email to " + addr + "\n" );
                    eoWriter.flush();
                } catch ( IOException ie ) {
                    // If writing this failure line itself throws, the IOException leaves the loop
                    // and the command ends with status 3 and error code 6.
                    eoWriter.write( "Could not send email to " + addr + ":" +
                                    ie.getMessage() + "\n" );
                    allMailsSent = false;
                } finally {
                    try {
                        if ( session != null )
                        session.close();
                    } catch ( IOException ie ) {
                    }
                }
            }
            // The commit happens whether or not every message was sent, so partial results stay in
            // the output; allMailsSent only chooses between status 5 and 4.
            conn.commit();
            if ( allMailsSent ) {
                return new int[] { 5, 0 }; // error code 0, operation succeeded
            } else {
                return new int[] { 4, 0 }; // error code 0, operation failed
            }
        } catch ( SQLException se ) {
            // log exception
            s_log.info( "email:", se );
            return new int[] { 3, 7 }; // error code = 7, sql error
        }  catch ( IOException ie ) {
            s_log.info( "email:", ie );
            return new int[] { 3, 6 }; // error code = 6, IO error
        } finally {
            try {
                if ( eoWriter != null ) eoWriter.close();
            } catch ( IOException ie ) {}
            
            // Runs on every exit path, including the early return for a missing gateway and the
            // exception returns, after the output writer is closed.
            JDBCUtil.forceTransactionRollback( conn );
            JDBCUtil.close( conn );
        }
    }
    
}
