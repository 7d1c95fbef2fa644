/*
 * Asks one agent, reached at the emdUrl parameter, to discard the state it keeps for a list of
 * targets, optionally limited by a timestamp. executeCommand first runs validateRuntimeParameters,
 * which fills the instance fields from the parameter map. Only when that returns 0 does it call
 * discardState, which reads those fields, so the two must run in that order on the same instance.
 * Any failure is written to the command output and reported as status 3; success returns status 5
 * with error code 0.
 */
package oracle.sysman.emdrep.jobs.commands;

import java.sql.SQLException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;

import org.apache.log4j.Category;

/**
 * This command is invoked to discard state stored on the agent
 * for the given target(s).
 */
public class DiscardState implements CommandExecutor
{
    private static final Category s_log =
        Category.getInstance( "em.jobs.commands.DiscardState" );
    private static final String EMDURL_PARAM = "emdUrl";
    private static final String TARGETNAMES_PARAM = "targetNames";
    private static final String TARGETTYPES_PARAM = "targetTypes";
    private static final String TIMESTAMP_PARAM = "timestamp";

    private String m_emdUrl = null;
    private String[] m_targetNames = null;
    private String[] m_targetTypes = null;
    private Date m_ts = null;
        
    
    /**
     * Discard state for the given targets on the given agent.
     */
    private void discardState()
        throws Exception
    {
        try {
            if ( s_log.isInfoEnabled() ) {
                s_log.info( "discardState: contacting emd " + m_emdUrl +
                          " for the following targets: " );
                for ( int i = 0; i < m_targetNames.length; i++ ) {
                    s_log.info( "" + m_targetNames[i] + ":" +
                                m_targetTypes[i] );
                }
            }
            // A single client serves every target, and the loop below uses the same index into the
            // name and type arrays for each call.
            EMDClient emd = EMDClient.createRemoteEMDClient( m_emdUrl );
            OperationException tOe = null;

            for ( int i = 0; i < m_targetNames.length; i++ ) {
                try {
                    emd.discardState( m_targetTypes[i], m_targetNames[i], true, m_ts );
                } catch ( Exception ex ) {
                    if ( s_log.isInfoEnabled() ) {
                        s_log.info( ex );
                    }
                    // An OperationException with a code other than 7 does not stop the loop: it is
                    // remembered and the remaining targets are still tried. If several occur, only
                    // the last one is kept and thrown after the loop. Any other exception ends the
                    // loop at once, so later targets are not contacted.
                    if ( ex instanceof OperationException ) {
                        if ( ( ( OperationException ) ex ).getErrCode() != 7 ) {
                            tOe = ( OperationException ) ex;
                        }
                    } else {
                        throw ex;
                    }
                }
            }
            if ( tOe != null ) {
                // OperationExceptions with error code 7 were skipped above
                throw tOe;
            }
        } catch ( Exception ex ) {
            // Logs and rethrows unchanged, so an exception raised inside the loop is logged at
            // info level a second time here.
            if ( s_log.isInfoEnabled() ) {
                s_log.info( ex );
            }
            throw ex;
        }
    }
    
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
        if ( ( m_emdUrl = CommandHelper.getStringParam( map, EMDURL_PARAM,
                                                            errorMsg ) ) == null ) {
            if( s_log.isInfoEnabled()){
                s_log.info( "discardState: emdUrl not found" );
            }
            return 1;
        }
        // Unlike the URL, the name and type lists are taken straight from the map. They must be
        // String arrays, and errorMsg[0] is set here directly.
        if ( ( m_targetNames = ( String[] ) map.get( TARGETNAMES_PARAM ) ) == null ) {
            errorMsg[0] = "parameter " + TARGETNAMES_PARAM + " not specified";
            if( s_log.isInfoEnabled()){
                s_log.info( "discardState: " + errorMsg[0] );
            }
            return 1;
        }
        if ( ( m_targetTypes = ( String[] ) map.get( TARGETTYPES_PARAM ) ) == null ) {
            errorMsg[0] = "parameter " + TARGETTYPES_PARAM + " not specified";
            if( s_log.isInfoEnabled()){
                s_log.info( "discardState: " + errorMsg[0] );
            }
            return 1;
        }
        String tsStr = null;
        // The timestamp is optional; when it is absent, m_ts stays null and is passed to the agent
        // as null.
        if ( ( tsStr = ( String ) map.get( TIMESTAMP_PARAM ) ) != null ) {
            SimpleDateFormat formatter =  new SimpleDateFormat ("MM/dd/yyyy hh:mm:ss a");
            try {
                // The pattern expects month/day/year, a 12-hour clock and an AM/PM marker. When
                // parse is given a ParsePosition it returns null instead of throwing on a
                // mismatch, so a badly formatted string leaves m_ts null and validation still
                // returns 0.
                m_ts = formatter.parse( tsStr, new ParsePosition( 0 ) );
            } catch ( Exception ex ) {
                s_log.warn( "discardState: Incorrectly formatted string: ", ex );
            }
        }
        return 0;
    }

    
    /**
     * Discard state command
     *
     * @param cmdName command which invoked this method
     * @param map     parameter map
     * @param cm      CommandManager object
     *
     * @return int[] - int[0] is the status
     *                 3 - failure
     *                 5 - success
     *
     *               - int[1] is the error code in case the operation failed
     */
    public  int[] executeCommand( String cmdName, HashMap map, CommandManager cm )
    {
        if ( s_log.isInfoEnabled() ) {
            s_log.info( "discardState: IN executeCommand" );
        }

        //-- validate parameters
        String[] errorMsg = new String[1];
        int validateResult = validateRuntimeParameters( map, errorMsg );
        // Validation only ever returns 1 on failure, so int[1] of the result is 1 in that case.
        if ( validateResult > 0 ) {
            try {
                cm.writeOutput( errorMsg[0] );
            } catch ( SQLException ex ) {}
            if ( s_log.isInfoEnabled() ) {
                s_log.info( "discardState: Aborting, insufficient params" ); 
            }
            return new int[]{3, validateResult};
        }
        if ( s_log.isInfoEnabled() ) {
            s_log.info( "discardState: validated parameters" );
        }
        //-- discard state
        try {
            discardState();
            return new int[]{5, 0};
        } catch ( Exception ex ) {
            // Every failure, whether an OperationException or not, maps to status 3 with error
            // code 1; only the message written to output tells the failures apart.
            try {
                cm.writeOutput( ex.getMessage() );
            } catch ( SQLException sq ) {}
            return new int[]{3, 1};
        }
    }

}
