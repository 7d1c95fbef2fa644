package oracle.sysman.emdrep.jobs.commands;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Implement the delete target command.
 * Options -
 * deleteMembers=true
 * deleteHost=true
 * forceDelete=true
 */
public class DeleteTarget implements CommandExecutor
{
    private static final Category s_log = Category.getInstance("em.jobs");
    public static final int TARGET_NOT_EXIST = 15;

    private static final int NO_DATA_FOUND    = 1403;
    private static final int TARGET_NOT_EXIST_SQL_ERR = 20206;
    private static final String TARGETNAME_PARAM = "targetName";
    private static final String TARGETTYPE_PARAM = "targetType";
    private static final String DELETEMEMBERS_PARAM = "deleteMembers";
    private static final String DELETEHOST_PARAM = "deleteHost";
    private static final String FORCEDELETE_PARAM = "forceDelete";


    private String m_targetName = null;
    private String m_targetType = null;
    private boolean m_deleteMembers = false;
    private boolean m_deleteHost = false;
    private boolean m_forceDelete = false;

    private String m_targetGuid = null;
    private String m_emdUrl = null;

    /**
     * Run the delete-info procedure and return its seven cursors.
     * The cursors are closed again if anything fails.
     */
    private ResultSet[] getTargetInfo( CallableStatement cstmt,
                                       String targetName, String targetType )
        throws SQLException
    {
        boolean wasSuccessful = false;
        ResultSet[] rsArr = null;
        ResultSet rs1 = null;
        ResultSet rs2 = null;
        ResultSet rs3 = null;
        ResultSet rs4 = null;
        ResultSet rs5 = null;
        ResultSet rs6 = null;
        ResultSet rs7 = null;

        try {
            cstmt.setString( 1, targetName );
            cstmt.setString( 2, targetType );
            cstmt.registerOutParameter( 3, oracle.jdbc.OracleTypes.CURSOR );
            cstmt.registerOutParameter( 4, oracle.jdbc.OracleTypes.CURSOR );
            cstmt.registerOutParameter( 5, oracle.jdbc.OracleTypes.CURSOR );
            cstmt.registerOutParameter( 6, oracle.jdbc.OracleTypes.CURSOR );
            cstmt.registerOutParameter( 7, oracle.jdbc.OracleTypes.CURSOR );
            cstmt.registerOutParameter( 8, oracle.jdbc.OracleTypes.CURSOR );
            cstmt.registerOutParameter( 9, oracle.jdbc.OracleTypes.CURSOR );
            cstmt.execute();
            
            OracleCallableStatement ocs = ( OracleCallableStatement ) cstmt;
            rs1 = ( ResultSet ) ocs.getCursor( 3 );
            rs2 = ( ResultSet ) ocs.getCursor( 4 );
            rs3 = ( ResultSet ) ocs.getCursor( 5 );
            rs4 = ( ResultSet ) ocs.getCursor( 6 );
            rs5 = ( ResultSet ) ocs.getCursor( 7 );
            rs6 = ( ResultSet )ocs.getCursor( 8 );
            rs7 = ( ResultSet )ocs.getCursor( 9 );

            // The array is built only after all seven cursors were fetched, so callers always get
            // either seven cursors or an exception, never null from this method.
            rsArr = new ResultSet[] { rs1, rs2, rs3, rs4, rs5, rs6, rs7 };
            wasSuccessful = true;
            
            return rsArr;
        } finally {
            // Closing happens only on failure; on success the caller owns the cursors and must
            // close them.
            if ( !wasSuccessful ) {
                JDBCUtil.close( rs1 );
                JDBCUtil.close( rs2 );
                JDBCUtil.close( rs3 );
                JDBCUtil.close( rs4 );
                JDBCUtil.close( rs5 );
                JDBCUtil.close( rs6 );
                JDBCUtil.close( rs7 );
            }
        }
    }


    /**
     * Handle an OperationException. In force mode every error is ignored.
     * Otherwise error code 7 is ignored and any other error is re-thrown.
     *
     * @param oe          exception caught
     * @param targetName  name of the target
     * @param targetType  type of target
     *
     * @exception OperationException thrown on failure
     */
    private void handleOperationException( OperationException oe,
                                           String targetName, String targetType )
        throws OperationException
    {
        // In force mode every agent error, including errors other than code 7, is swallowed and
        // the delete goes on.
        if ( m_forceDelete ) return;
        
        // Ignore errno 7
        if ( oe.getErrCode() == 7 ) {
            s_log.info( "OperationException: target " + targetName +
                        ":" + targetType + " does not exist (ignored)" );
        } else {
            throw oe;
        }
    }

    /**
     * Remove the membership entry for the given parent from an emd based
     * target. The target is fetched from the emd, the matching entry is
     * removed and the target is saved back.
     *
     * @param parentName
     * @param parentType
     * @param association
     * @param targetName
     * @param targetType
     * @param emdUrl
     *
     * @exception CommException on connection error
     * @exception OperationException on RPC errors
     * @exception Exception on any other error
     */
    private void removeMembershipInfo( String parentName, String parentType,
                                       String association, String targetName,
                                       String targetType, String emdUrl )
        throws CommException, OperationException, Exception
    {
        s_log.info( "Removing membership info for " + targetName + ":" +
                    targetType );
        EMDClient emd = null;
        
        try {
            emd = EMDClient.createRemoteEMDClient( emdUrl );
            TargetInstance ti = null;
            try {
                ti = emd.getTarget( targetType, targetName );
            } catch ( NoSuchTargetException nste ) {
                s_log.info( "removeMembershipInfo(): Target " + targetName +
                            ":" + targetType + " not found" );
                return;
            }
            // The memberships of the fetched target list the composites it belongs to; removing
            // one entry and saving the target drops it from that parent.
            Vector v = ti.getMemberships();
            if ( v == null ) {
                s_log.info( "Composite target has no members" );
            } else {
                s_log.info( "There are " + v.size() + " members" );
                int pos = -1; // position of membership entry in the vector
                // A blank association is normalised to null so that an empty string and a missing
                // value match each other.
                if ( association != null ) {
                    association = association.trim();
                    if ( association.length() == 0 ) association = null;
                }
                for ( int i = 0; i < v.size(); i++ ) {
                    CompositeTarget ct = ( CompositeTarget ) v.elementAt( i );
                    String ctAssoc = ct.getAssociation();
                    if ( ctAssoc != null ) {
                        ctAssoc = ctAssoc.trim();
                        if ( ctAssoc.length() == 0 ) {
                            ctAssoc = null;
                        }
                    }
                    if ( !ct.getName().equalsIgnoreCase( parentName ) ) {
                        continue;
                    }
                    if ( !ct.getType().equalsIgnoreCase( parentType ) ) {
                        continue;
                    }
                    // Both associations must be null or both non-null; a null on one side never
                    // matches a value on the other.
                    if ( !( ( ( association == null )&&( ctAssoc == null ) ) ||
                            ( ( association != null )&&( ctAssoc != null ) ) ) ) {
                        continue;
                    }
                    if ( association != null ) {
                        if ( !association.equalsIgnoreCase( ctAssoc ) ) {
                            continue;
                        }
                    }
                    // Only the first matching entry is removed, even if duplicates exist.
                    pos = i;
                    break;
                }
                if ( pos >= 0 ) {
                    s_log.info( "Membership entry found at index " + pos );
                    v.remove( pos );
                    // we'll need to update it in the emd
                    try {
                        // The second argument is passed as true on every save.
                        emd.saveTarget( ti, true );
                    } catch ( OperationException oe ) {
                        handleOperationException( oe, targetName, targetType );
                    }
                } else {
                    s_log.info( "Membership entry not found" );
                }
            }
        } catch ( Exception ex ) {
            // Force mode swallows any failure here, including connection errors, so a membership
            // entry may stay on the agent.
            if ( !m_forceDelete ) {
                throw ex;
            }
        }
    }

    /**
     * Delete a target that is a member
     *
     * 
     * @param conn
     * @param cm
     * @param parentName
     * @param parentType
     * @param rs1
     * 
     * @exception SQLException on SQL errors
     * @exception CommException on connection errors
     * @exception OperationException on RPC errors
     * @exception Exception on any other error
     */
    private boolean deleteTargetMember( Connection conn, CommandManager cm,
                                        String parentName, String parentType,
                                        ResultSet rs1 )
        throws SQLException, CommException, OperationException, Exception
    {
        String memberName = rs1.getString( 1 );
        String memberType = rs1.getString( 2 );
        String memberAssoc = rs1.getString( 3 );
        String memberEmdUrl = rs1.getString( 4 );
        s_log.info( "Attempting to delete/sync member " + memberName + ":" +
                    memberType );
        
        //-- delete the member unless it is a host and m_deleteHost == false;
        //   such a host only loses its membership entry
        if ( !m_deleteHost && memberType.equalsIgnoreCase( "host" ) ) {
            if ( memberEmdUrl != null ) {
                if ( memberEmdUrl.toLowerCase().indexOf( "http" ) >= 0 ) {
                    removeMembershipInfo( parentName, parentType,
                                          memberAssoc, memberName,
                                          memberType, memberEmdUrl );
                }
            }
        } else {
            // Recursion: a member is deleted with the same options, so with deleteMembers its own
            // members are deleted too. A false result is passed straight up and stops the
            // remaining members.
            if ( !deleteTarget( conn, cm, memberName, memberType ) ) {
                return false;
            }
        }
        return true;
    }

    /**
     * Delete members of a target from everywhere
     *
     * 
     * @param conn
     * @param cm
     * @param parentName
     * @param parentType
     * @param rs1  first cursor of member records
     * @param rs2  second cursor of member records
     *
     * @exception SQLException on SQL errors
     * @exception CommException on connection errors
     * @exception OperationException on RPC errors
     * @exception Exception on any other error
     */
    private boolean deleteTargetMembers( Connection conn, CommandManager cm,
                                         String parentName, String parentType,
                                         ResultSet rs1, ResultSet rs2 )
        throws SQLException, CommException, OperationException, Exception
    {
        // Both member cursors are processed in order, and the first member whose delete returns
        // false stops the whole walk.
        while ( rs1.next() ) {
            if ( !deleteTargetMember( conn, cm, parentName, parentType, rs1 ) ) {
                return false;
            }
        }

        while ( rs2.next() ) {
            if ( !deleteTargetMember( conn, cm, parentName, parentType, rs2 ) ) {
                return false;
            }
        }
        
        return true;
    }

    /**
     * Delete target from the repository
     *
     *
     * @param cm             command which invoked this method
     * @param conn           connection
     * @param targetName     name of target
     * @param targetType     type of target
     * @param completionTime completion time recorded when the delete request
     *                       was made
     */
    private void deleteTargetFromRepository( CommandManager cm,
                                             Connection conn, String targetName,
                                             String targetType,
                                             String completionTime )
        throws SQLException
    {
        final String sql = "BEGIN MGMT_ADMIN.delete_target_internal(?, ?, ?); END;";
        CallableStatement cs = null;
        try {
            // delete target from repository.
            cs = conn.prepareCall( sql );
            cs.setString( 1, targetName );
            cs.setString( 2, targetType );
            cs.setString( 3, completionTime );
            cs.execute();
        } catch ( SQLException se ) {
            // Ignore ORA-20206: the target has already been deleted.
            if ( se.getErrorCode() != TARGET_NOT_EXIST_SQL_ERR ) {
                throw se;
            }
        } finally {
            JDBCUtil.close( cs );
        }
    }

    
    /**
     * Delete a target
     *
     *
     * @param conn        connection
     * @param cm          command which invoked this
     * @param targetName  name of target
     * @param targetType  type of target
     *
     * @exception SQLException on SQL related errors
     * @exception CommException on connection related errors
     * @exception OperationException on RPC related errors
     * @exception Exception on any other error
     */
    private boolean deleteTarget( Connection conn, CommandManager cm,
                                  String targetName, String targetType )
        throws SQLException, CommException, OperationException, Exception
    {
        CallableStatement cstmt = null;
        ResultSet[] rsArr = null;
        String completionTime = null; // completion time for the delete

        try {
            // get target information
            cstmt =
                conn.prepareCall( "BEGIN " +
                                  "MGMT_TARGET.get_delete_target_info(?, ?, ?, ?, ?, ?, ?, ?, ?); " +
                                  "END; " );
            // The statement must stay open while the cursors are read; both are closed in the
            // finally block below.
            rsArr = getTargetInfo( cstmt, targetName, targetType );
            if ( rsArr == null ) {
                s_log.info( "Could not get information about target: " +
                            targetName + ":" + targetType );
                return true;
            }
            ResultSet rs1 = rsArr[0]; // target information
            ResultSet rs2 = rsArr[1];
            ResultSet rs3 = rsArr[2]; // members
            ResultSet rs4 = rsArr[3];
            ResultSet rs5 = rsArr[4];
            ResultSet rs6 = rsArr[5];
            ResultSet rs7 = rsArr[6]; // agent urls of the multi-agent target instances
            // An unknown target counts as success, so deleting twice is harmless.
            boolean targetFound = rs1.next();
            if ( !targetFound ) {
                s_log.info( "Could not get information about target: " +
                            targetName + ":" + targetType );
                return true;
            }
            // The first column is read but not used; the agent URL is the second.
            rs1.getString( 1 );
            String agentUrl = rs1.getString( 2 );

            if(m_deleteMembers){
                // delete all members
                if ( !deleteTargetMembers( conn, cm, targetName, targetType, rs3, rs4 ) ) {
                    return false;
                }
            }
            else{
                // Remove membership entry from members if it is an emd-based member
                while ( rs3.next() ) {
                    String memberName = rs3.getString( 1 );
                    String memberType = rs3.getString( 2 );
                    String memberAssoc = rs3.getString( 3 );
                    String memberEmdUrl = rs3.getString( 4 );
                    if ( memberEmdUrl != null ) {
                        if ( memberEmdUrl.toLowerCase().indexOf( "http" ) >= 0 ) {
                            removeMembershipInfo( targetName, targetType,
                                                  memberAssoc, memberName,
                                                  memberType, memberEmdUrl );
                        }
                    }
                }
            }
            
            Vector multiAgentUrls = new Vector( 1 );
            //Get multi-agent urls.            
            while( rs7.next() ) {
                String url = rs7.getString( 1 );
                multiAgentUrls.addElement( url );
            }
            // A target with no rows in the multi-agent cursor falls back to its single agent URL
            // from the target row.
            if ( multiAgentUrls.size() == 0 ) {
                multiAgentUrls.addElement( agentUrl );
            } else if ( multiAgentUrls.size() > 1 ) {
                s_log.info ( "This is a multi-agent target which exists on "+multiAgentUrls.size()+" agents" );
            }
            int noMultiAgents = multiAgentUrls.size();     
            String multiAgentUrl = null;
            for( int i = 0; i< noMultiAgents; i++ ) {
                multiAgentUrl = (String)(multiAgentUrls.elementAt(i));
                // URLs that are null or lack "http" are skipped, so the target is then removed
                // only from the repository.
                if ( ( multiAgentUrl != null ) && ( multiAgentUrl.indexOf( "http" ) >= 0 ) ) {
                    EMDClient emd = EMDClient.createRemoteEMDClient( multiAgentUrl );
                    s_log.info( "Attempting to perform delete of target " + targetName + ":" + targetType +
                                " on emd " + multiAgentUrl );
                    s_log.info ( "Will " + ( m_deleteMembers? "" : "not " ) + "delete members" );
                        
                    try {
                        emd.removeTarget( targetType, targetName );
                        // Only the completion time of the last agent that answered is kept; it
                        // stays null if every removeTarget call failed.
                        completionTime = emd.getRequestCompletionTime();
                    } catch ( OperationException oe ) {
                        handleOperationException( oe, targetName, targetType );
                    } catch ( Exception ex ) {
                        if ( !m_forceDelete ) {
                            throw ex;
                        }
                    }
                    s_log.info( "Deleted target from emd. Refreshing...." );
                    try {
                        // Upload errors from the agent are always ignored, even without force
                        // mode.
                        emd.uploadData();
                    } catch ( OperationException oe ) {
                        s_log.info( "Ignoring operation exception when uploading data" );
                    } catch ( Exception ex ) {
                        if ( !m_forceDelete ) {
                            throw ex;
                        }
                    }
                } else {
                    s_log.info( "null/invalid url" + " for target " + targetName + ":" + targetType +
                               "; will not contact emd" );
                }
            }
            
            s_log.info( "Deleting target from the repository...." );
            // The repository row is removed only after every agent was contacted, so an agent
            // failure without force mode leaves the repository untouched.
            deleteTargetFromRepository( cm, conn, targetName, targetType,
                                        completionTime );
            s_log.info( "Deleted target from repository" );
            return true;
        } catch ( SQLException se ) {
            // Ignore ORA-20206: the target has already been deleted.
            if ( se.getErrorCode() != TARGET_NOT_EXIST_SQL_ERR ) {
                throw se;
            }
            s_log.info( "Target " + targetName + ":" + targetType +
                        " does not exist/seems to have already been deleted" );
            return true;
        } finally {
            // Close resultSets
            if ( rsArr != null ) {
                for ( int i = 0; i < rsArr.length; i++ ) {
                    JDBCUtil.close( rsArr[i] );
                }
            }
            if ( cstmt != null ) {
                JDBCUtil.close( cstmt );
            }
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
        // The assignments fill the fields used later by the delete; on the first missing name or
        // type the flags keep their previous values.
        if ( ( m_targetName = CommandHelper.getStringParam( map, TARGETNAME_PARAM,
                                                            errorMsg ) ) == null ) {
            return 1;
        }
        if ( ( m_targetType = CommandHelper.getStringParam( map, TARGETTYPE_PARAM,
                                                            errorMsg ) ) == null ) {
            return 1;
        }
        m_deleteMembers = CommandHelper.getBooleanParam( map, DELETEMEMBERS_PARAM, false );
        m_deleteHost = CommandHelper.getBooleanParam( map, DELETEHOST_PARAM, false );
        m_forceDelete = CommandHelper.getBooleanParam( map, FORCEDELETE_PARAM, false );
        
        return 0;
    }

    
    /**
     * Delete target command
     *
     * @param cmdName command which invoked this method
     * @param map     parameter map
     * @param cm      CommandManager object
     *
     * @return int[] - int[0] is the status
     *                 3 - invalid input or SQL error
     *                 4 - operation failed
     *                 5 - success
     *
     *               - int[1] is the error code in case the operation failed
     */
    public int[] executeCommand( String cmdName, HashMap map, CommandManager cm )
    {
        s_log.info( "deleteTarget: IN executeCommand" );
        
        //-- validate parameters
        String[] errorMsg = new String[1];
        int validateResult = validateRuntimeParameters( map, errorMsg );
        if ( validateResult > 0 ) {
            try {
                cm.writeOutput( errorMsg[0] );
            } catch ( SQLException ex ) {
            }
            s_log.info( "deleteTarget: Aborting, insufficient params" );
            return new int[] { 3, validateResult }; // error code 3,
                                                    // invalid input
                                                    // parameters
        }
        s_log.info( "deleteTarget: validated parameters" );
                        
        //-- delete target
        Connection conn = null;
        String cmdOutput = null;
        try {
            conn = cm.getConnection();
            //If Target is not deleted, report it in the output.
            if(!deleteTarget( conn, cm, m_targetName, m_targetType ))
            {
              cm.writeOutput(conn, "The target " + m_targetName + ":" + m_targetType +" or one of its members does not exist "+
                " or is a repository-only target ");
              //Commit the transaction before returning.
              conn.commit();
              return new int[] { 4, TARGET_NOT_EXIST }; // error code 4,
              // Target does not exist.
            }
            s_log.info( "deleteTarget: successful" );
            return new int[] { 5, 0 }; // error code 0, operation succeeded
        } catch ( SQLException se ) {
            s_log.info( "DeleteTarget:", se );
            cmdOutput = se.getMessage();
            // Any SQL error, not only a missing target, gives status 3 with code 7.
            return new int[] { 3, 7 }; // error code = 7, sql error
        } catch ( CommException ce ) {
            s_log.info( "DeleteTarget:", ce );
            cmdOutput = ce.getMessage();
            return new int[] { 4, 5 }; // error code = 5, operation failed
        } catch ( OperationException oe ) {
            s_log.info( "DeleteTarget:", oe );
            cmdOutput = oe.getMessage();
            return new int[] { 4, 5 }; // error code = 5, operation failed
        } catch ( Exception ex ) {
            s_log.info( "DeleteTarget:", ex );
            cmdOutput = ex.getMessage();
            return new int[] { 4, -1 }; // unknown error
        } finally {
            // Error text is written and committed here, after the return value was chosen; a
            // failure while writing is ignored.
            if ( cmdOutput != null && conn != null ) {
                try {
                    cm.writeOutput( conn, cmdOutput );
                    conn.commit();
                } catch ( SQLException ex ) {}
            }
            if ( conn != null ) {
                JDBCUtil.close( conn );
            }
        }
    }

}
