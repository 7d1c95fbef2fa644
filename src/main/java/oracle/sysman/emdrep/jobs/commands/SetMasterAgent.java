package oracle.sysman.emdrep.jobs.commands;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.dtd.Blackout;
import oracle.sysman.emSDK.emd.dtd.BlackoutException;
import oracle.sysman.emSDK.emd.dtd.Duration;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.emd.dtd.Target;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

/**
 * The SetMasterAgent command performs the task of  marking an EMD as the master agent
 * for a given target. It does not perform any checks to decide whether the designated
 * agent is best suited to be the master agent among other available agents for the
 * same target.  It also does not remove any reference to the old master agent from
 * the repository.
 * <p/>
 * <h3>Input Parameters</h3>
 * <ul>
 * <li><code>target_name</code>: REQUIRED, <code>java.lang.String</code></li>
 * <li><code>target_type</code>: REQUIRED, <code>java.lang.String</code></li>
 * <li><code>target_guid</code>: REQUIRED, <code>java.lang.String</code></li>
 * <li><code>emd_url</code>: REQUIRED, <code>java.lang.String</code>
 * the emd URL of the emd which becomes the newly designated master agent.</li>
 * <li><code>timestamp</code>: REQUIRED, <code>java.lang.String</code>
 * the "event" timestamp of the event that caused the SetMasterAgent command.</li>
 * <li><code>monitoring_mode</code>: REQUIRED, <code>java.lang.String</code>
 * monitoring mode for the target.</li>
 * </ul>
 *
 */
public class SetMasterAgent implements CommandExecutor
{

    /**
     * Logger for both setup and blackout replay; info and debug output is guarded so message
     * strings are only built when that level is enabled.
     */
    private final static Category s_log = Category.getInstance("em.jobs.commands.SetMasterAgent");
    private final static String TARGETNAME_PARAM = "target_name";
    private final static String TARGETTYPE_PARAM = "target_type";
    private final static String TARGETGUID_PARAM = "target_guid";
    private final static String MONITORINGMODE_PARAM = "monitoring_mode";
    private final static String EMDURL_PARAM = "emd_url";
    private final static String TIMESTAMP_PARAM = "timestamp";

    /**
     * Looks a target up by name and type rather than by guid; the emd_url found here is taken as
     * the agent the repository currently regards as master.
     */
    private final static String GET_EMD_URL_SQL =
            "SELECT emd_url FROM mgmt_targets WHERE target_name=?"+
            "    AND target_type=? ";


    /**
     * Job status value for blackouts that have started; it is inlined into ACTIVE_BLACKOUTS_SQL
     * and also passed to get_blackout_details, so both must keep the same meaning.
     */
    private final static int BLK_JSTATE_STARTED = 2;
    /**
     * The target guid arrives as a hex string, so HEXTORAW converts it to match the raw guid
     * column.
     */
    private final static String ACTIVE_BLACKOUTS_SQL =
        "SELECT blackout_guid FROM mgmt_blackout_flat_targets WHERE job_status = " +
         BLK_JSTATE_STARTED +" AND target_guid=HEXTORAW(?)";
    /**
     * Monitoring modes read from the monitoring_mode parameter; only OMS_MEDIATED_MONITORING makes
     * the new master mark itself and discard its state.
     */
    private final static int OMS_MEDIATED_MONITORING  = 1;
    private final static int AGENT_MEDIATED_MONITORING = 2;

    private String m_emdUrl = null;
    private String m_currEmdUrl = null;
    private String m_targetName = null;
    private String m_targetType = null;
    private String m_targetGuid = null;
    /**
     * Default only until validation succeeds; validateRuntimeParameters always overwrites it or
     * fails.
     */
    private int m_monitoringMode = OMS_MEDIATED_MONITORING;
    private Date m_ts = null;
    /**
     * Stays null when the target has no started blackouts, and setMasterAgent then skips the
     * replay step.
     */
    private Vector m_blackoutGuids;

    /**
     * Oracle error code for "no data found", used to tell a missing blackout apart from other
     * database failures.
     */
    private static final int NO_DATA_FOUND              = 1403;
    private static final int BLACKOUT_NOT_EXIST         = 1;

    /**
     * Build a  Blackout object from the repository details and
     * call setBlackout() on the given emd.
     */

    public static boolean startBlackout(Connection con,
                                            String emdUrl,
                                            String blkGuidStr,
                                            String[]errStr)
         throws SQLException
    {
         OracleCallableStatement stmt = null;
         ResultSet crsTgts     = null;
         ResultSet crsBlk     = null;

         try
         {
              String blkName  = null;
              if(s_log.isDebugEnabled())
                   s_log.debug("SetMasterAgent: creating blackout on emd "+emdUrl);

              // Parameters 3 to 6 are outputs: the blackout row cursor, its start time, its end
              // value and a cursor of its targets.
              stmt = (OracleCallableStatement) con.prepareCall("BEGIN MGMT_BLACKOUT_ENGINE.get_blackout_details(?,?,?,?,?,?,?); END;");
              stmt.setString(1, blkGuidStr);
              stmt.setString(2, emdUrl);
              stmt.registerOutParameter(3, OracleTypes.CURSOR);
              stmt.registerOutParameter(4, OracleTypes.TIMESTAMP);
              stmt.registerOutParameter(5, OracleTypes.TIMESTAMP);
              stmt.registerOutParameter(6, OracleTypes.CURSOR);
              stmt.setInt(7, BLK_JSTATE_STARTED);

              stmt.execute();
              crsBlk = stmt.getCursor(3);
              // An empty detail cursor means the blackout has no row for this agent, so nothing is
              // sent.
              if(!crsBlk.next())
              {
                   s_log.error("SetMasterAgent: unable to get blackout details");
                   return false;
              }
              blkName = crsBlk.getString(1);
              Timestamp startTm = stmt.getTimestamp(4);
              Timestamp endTm   = stmt.getTimestamp(5);
              // -1 marks an open-ended blackout; no Duration is attached unless the length is
              // positive.
              int duration = -1;
              if (endTm!=null)
                   duration = (int) ((endTm.getTime() - startTm.getTime())/1000);
              crsTgts = stmt.getCursor(6);

              Blackout blackout = new Blackout();
              Schedule schedule = new Schedule();
              // The start time is read before this line; a null start with a non-null end would
              // fail in the duration step above.
              schedule.setStartDateTime(Schedule.getDateString(startTm), Schedule.getTimeString(startTm));

              if(duration > 0){
                   Duration objDuration = new Duration();
                   objDuration.setTimeUnit("Sec");
                   objDuration.setTimeLength(duration);
                   schedule.setDuration(objDuration);
              }

              blackout.setGUID(blkGuidStr);
              blackout.setName(blkName);
              blackout.addSchedule(schedule);
              // Marked console created so the agent treats it as a blackout owned by the
              // repository.
              blackout.setConsoleCreated(true);

              // Every target from the repository cursor is added, not only the target being
              // switched.
              while (crsTgts.next())
              {
                   String tgtName = crsTgts.getString(1);
                   String tgtType = crsTgts.getString(2);
                   blackout.addTarget(new Target(tgtType, tgtName));
              }
              EMDClient emd = EMDClient.createRemoteEMDClient(emdUrl);
              // Only reached after the blackout object is complete; a partial blackout is never
              // sent.
              emd.setBlackout(blackout);
              if(s_log.isDebugEnabled())
                   s_log.debug("SetMasterAgent: successfully created blackout on emd url "+emdUrl);
              return true;
         }
         catch (SQLException ex)
         {
              if (ex.getErrorCode() == NO_DATA_FOUND)
              {
                   // The blackout may have ended or been removed between the query for active
                   // guids and this call.
                   s_log.warn("SetMasterAgent: "+blkGuidStr+" does not exist!");
                   return false;
              }
              throw ex;
         }
         catch (ParseException ex)
         {
              errStr[0] = ex.getMessage();
              if(s_log.isInfoEnabled())
                   s_log.info("SetMasterAgent: unable to start blackout on emd "+emdUrl, ex);
              return false;
         }
         catch (CommException ex)
         {
              errStr[0] = ex.getMessage();
              if(s_log.isInfoEnabled())
                   s_log.info("SetMasterAgent: unable to start blackout on emd "+emdUrl, ex);
              return false;
         }
         catch (SAXException ex)
         {
              errStr[0] = ex.getMessage();
              if(s_log.isInfoEnabled())
                   s_log.info("SetMasterAgent: unable to start blackout on emd "+emdUrl, ex);
              return false;
         }
         catch (BlackoutException ex)
         {
              errStr[0] = ex.getMessage();
              if(s_log.isInfoEnabled())
                   s_log.info("SetMasterAgent: unable to start blackout on emd "+emdUrl, ex);
              return false;
         }
         finally
         {
              JDBCUtil.close(crsBlk);
              // Both cursors and the statement are closed on every path, including early returns.
              JDBCUtil.close(stmt, crsTgts);
         }
    }

    /**
     * Do the work of contacting the agent and setting it as the master agent
     * for the given target.  This would include :
     *
     *  (a) Replacing the blackouts known to the agent with the currently
     *     active blackouts from the repository
     *
     *  (b) Calling the EMD client API on the designated agent and setting up
     *     the target as being monitored by this master agent
     *
     *
     */
    private void setMasterAgent(Connection repConn, CommandManager cmgr) throws Exception
    {
        if(s_log.isInfoEnabled())
            s_log.info("SetMasterAgent: contacting emd to enable target "+m_emdUrl+" for the target: "+m_targetName+":"+m_targetType);

        try
        {
            EMDClient emd = EMDClient.createRemoteEMDClient(m_emdUrl);

            // Called first so that a target the agent no longer knows ends the switch through the
            // exception handlers below before any blackout is touched.
            emd.getTarget(m_targetType, m_targetName);

            /**
             * Refresh the blackouts if possible.  Ignore any exception
             */
            try
            {
                Blackout[] blks = null;
                // The agent's own list is removed first so blackouts ended in the repository do
                // not linger on the new master.
                blks = emd.getBlackouts(m_targetType, m_targetName);

                if(s_log.isDebugEnabled())
                    s_log.debug("SetMasterAgent: Deleting old blackouts");

                if (blks!=null)
                {
                    if(s_log.isDebugEnabled())
                        s_log.debug("SetMasterAgent: old blackout count = "+blks.length);
                    for (int lx=0; lx<blks.length; lx++)
                    {
                        String xmsg = emd.removeBlackout(blks[lx].getGUID());
                        if(s_log.isDebugEnabled())
                            s_log.debug("Ignoring removeBlackout message "+xmsg);
                    }
                }
            }
            catch (Exception ex)
            {
                if(s_log.isInfoEnabled())
                {
                    s_log.info("Ignoring an exception when deleting existing blackouts");
                    s_log.info(ex);
                }
                // ignore
            }

             if(s_log.isDebugEnabled())
                  s_log.info("SetMasterAgent: Setting active  blackouts");

             // Replays blackouts that were started in the repository; the result of each call is
             // ignored and errStr keeps only the last message.
             if (m_blackoutGuids!=null)
             {
                  if(s_log.isDebugEnabled())
                       s_log.info("SetMasterAgent: active blackout count = "+m_blackoutGuids.size());
                  String[] errStr=new String[1];
                  for (int lx=0; lx<m_blackoutGuids.size(); lx++)
                  {
                       /**@todo Need to mark blackout job failed if new master emd fails to
                        * create the blackout.
                        */
                       SetMasterAgent.startBlackout(repConn, m_emdUrl, (String) m_blackoutGuids.elementAt(lx), errStr);
                  }
             }

            if(m_monitoringMode == OMS_MEDIATED_MONITORING) {
                /* Mark the new master and discard its state */

                if (s_log.isDebugEnabled())
                {
                    s_log.debug("SetMasterAgent: Discarding the state");
                }

                // Marking must come before discarding state so the agent starts fresh as master
                // for this target.
                emd.setMasterAgentStatusForTarget(m_targetType,m_targetName, true);

                // The event timestamp lets the agent discard only state older than the event that
                // caused the switch.
                emd.discardState(m_targetType,m_targetName, true, m_ts);
            }

            if(s_log.isInfoEnabled())
                s_log.info("SetMasterAgent: Done");
         }
         catch (NoSuchTargetException ex)
         {
              /**
               * The EMD may have cleared up the target in between the time we found a
               * db entry in the repository and the time we are making the emd call.
               * So mark this command as a warn level but otherwise succesful action
               */

              s_log.warn(m_targetName+" does not exist on the agent side;"+
                "Terminating the master agent switch job");
         }
         catch (OperationException ex)
         {
              if(s_log.isInfoEnabled())
                  s_log.info(ex);
              // error code 7: the target does not exist
              if(ex.getErrCode() == 7)
              {
                  s_log.info("OperationException: target "+m_targetName+":"+m_targetType+
                      " does not exist (ignored)");
              }
              else
                  throw ex;
         }
    }


    /**
     * Get the currently active blackouts.  We look inside the
     * mgmt_blackout_flat_targets table and get all the guid of the
     * active blackouts.
     */

    private void getActiveBlackouts(Connection repConn) throws SQLException
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            pstmt = repConn.prepareStatement(ACTIVE_BLACKOUTS_SQL);
            pstmt.setString(1, m_targetGuid);
            rs  = pstmt.executeQuery();
            while(rs.next())
            {
                if (m_blackoutGuids == null) 
                   m_blackoutGuids = new Vector();
                m_blackoutGuids.addElement(rs.getString(1));
            }
            if(s_log.isDebugEnabled())
                s_log.info("SetMasterAgent: blackout count = "+(m_blackoutGuids==null?0:m_blackoutGuids.size()));
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(pstmt);
        }
    }

    /**
     * Returns the emd url currently recorded in the repository for the
     * given target, or null if the target is not in the repository.
     * Used to check that this switch command is not an old command
     * lagging behind the switch that is currently in effect.
     */

    public static String getCurrEmdUrl(Connection repConn,
                                       String targetName,
                                       String targetType) throws SQLException
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try
        {
            pstmt = repConn.prepareStatement(GET_EMD_URL_SQL);
            pstmt.setString(1, targetName);
            pstmt.setString(2, targetType);
            rs  = pstmt.executeQuery();
            // A target with several matching rows yields the first row only.
            if(rs.next() != true)
                return null;

            return rs.getString(1);
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(pstmt);
        }
    }

    /**
     * Do parameter validation.
     *
     * @param cmdParams  the parameter map
     * @param errStr     String array to pass error message back to caller
     * @return a value of zero if successful or an integer error code (cerrno)
     */
    private int validateRuntimeParameters(HashMap cmdParams, String[] errStr)
    {
        String tmpParam = null;

        /* check if the emd_url is present
         */
        m_emdUrl = CommandHelper.getStringParam(cmdParams, EMDURL_PARAM, errStr);
        if (m_emdUrl == null)
        {
            if(s_log.isInfoEnabled())
                s_log.info("SetMasterAgent: "+EMDURL_PARAM+" not found");

            return 1;
        }

        /* check target name
         */
        m_targetName = CommandHelper.getStringParam(cmdParams, TARGETNAME_PARAM, errStr);
        if (m_targetName == null)
        {
            errStr[0] = "parameter "+TARGETNAME_PARAM+" not specified";
            if(s_log.isInfoEnabled())
                s_log.info("SetMasterAgent: "+errStr[0]);
            return 1;
        }

        /* check target type
         */
        m_targetType = CommandHelper.getStringParam(cmdParams, TARGETTYPE_PARAM, errStr);
        if (m_targetType == null)
        {
            errStr[0] = "parameter "+TARGETTYPE_PARAM+" not specified";
            if(s_log.isInfoEnabled())
                s_log.info("SetMasterAgent: "+errStr[0]);
            return 1;
        }

        /* check target guid
         */
        m_targetGuid = CommandHelper.getStringParam(cmdParams, TARGETGUID_PARAM, errStr);
        if (m_targetGuid == null)
        {
            errStr[0] = "parameter "+TARGETGUID_PARAM+" not specified";
            if(s_log.isInfoEnabled())
                s_log.info("SetMasterAgent: "+errStr[0]);
            return 1;
        }

        /* check the event timestamp
         */
        tmpParam = (String) cmdParams.get(TIMESTAMP_PARAM);
        if (tmpParam == null)
        {
            errStr[0] = "parameter "+TIMESTAMP_PARAM+" not specified";
            if(s_log.isInfoEnabled())
                s_log.info("SetMasterAgent: "+errStr[0]);
            return 1;
        }

        // Convert the string into a java.util.Date
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        try
        {
            this.m_ts = sdf.parse(tmpParam, new ParsePosition(0));
        }
        catch (Exception e)
        {
            s_log.warn("SetMasterAgent: Incorrectly formatted string: ",
                     e);
            return 1;
        }

        /* check monitoring mode
         */
        tmpParam = CommandHelper.getStringParam(cmdParams, MONITORINGMODE_PARAM, errStr);
        if (tmpParam == null)
        {
            if(s_log.isInfoEnabled())
                s_log.info("SetMasterAgent: "+MONITORINGMODE_PARAM+" not found");

            return 1;
        }
        // A non-numeric mode throws NumberFormatException out of validation rather than returning
        // an error code.
        m_monitoringMode = Integer.parseInt(tmpParam);

        return 0;
    }

    /**
     * Execute the setmasteragent command
     *
     * @return the job status code (3 on failure, 5 on success) and a detail code
     */
    public int[] executeCommand(String cmdName, HashMap cmdParams,
                                CommandManager cmgr)
    {
        if(s_log.isInfoEnabled())
            s_log.info("SetMasterAgent: IN executeCommand");


        String[] errStr = new String[1];
        int rc[] = new int[2];

        int retVal = validateRuntimeParameters(cmdParams, errStr);
        // Any non-zero code aborts before a connection is taken, so no rollback is needed on this
        // path.
        if (retVal > 0)
        {
            try
            {
                cmgr.writeOutput(errStr[0]);
            }
            catch (SQLException ex)
            {
                //Ignore any  exceptions here
            }

            if(s_log.isInfoEnabled())
                s_log.info("SetMasterAgent: Aborting, insufficient params");

            // 3 is the failed job status; the validation code becomes the detail code.
            rc[0] = 3;
            rc[1] = retVal;
            return  rc;
        }
        if(s_log.isInfoEnabled())
            s_log.info("SetMasterAgent: validated parameters");

        Connection repConn = null;
        boolean isCommitted = false;

        try
        {
            repConn = cmgr.getConnection();

            m_currEmdUrl = getCurrEmdUrl(repConn, m_targetName, m_targetType);

            // A target gone from the repository leaves nothing to switch, so the job ends as
            // successful.
            if (m_currEmdUrl == null)
            {
                s_log.warn(m_targetName + ": target does not exist in the repository");
                rc[0] = 5;
                rc[1] = 0;
                return  rc;
            }

            if (s_log.isDebugEnabled()) s_log.debug(
                m_targetName + " : target exists in the repository; curr master = "+m_currEmdUrl);

            // Only the agent the repository currently names as master may be made master; any
            // other URL means this job was overtaken by a later switch.
            if (!m_currEmdUrl.equals(m_emdUrl))
            {
                if (s_log.isDebugEnabled()) s_log.debug(
                    m_emdUrl + " is the current master; " +
                    " this is an old master job");
                rc[0] = 5;
                rc[1] = 0;
                return  rc;
            }

            if(s_log.isInfoEnabled())
                s_log.info("SetMasterAgent: fetching active blackouts");
            // Must run before setMasterAgent, which replays m_blackoutGuids on the agent.
            getActiveBlackouts(repConn);

            if(s_log.isInfoEnabled())
                s_log.info("SetMasterAgent: setting master agent");
            setMasterAgent(repConn, cmgr);

            // Commit only after the agent calls succeed; any exception leaves isCommitted false
            // and the finally block rolls back.
            repConn.commit();
            isCommitted = true;

            rc[0] = 5;
            rc[1] = 0;

            return  rc;
        }
        catch(CommException ce)
        {
            // An unreachable agent fails the job quietly without writing output for the UI.
            if (s_log.isDebugEnabled()) s_log.debug(
                    "Ignoring comm exception");
            rc[0] = 3;
            rc[1] = 1;
            return rc;
        }
        /**
         * We are forced to do a catch Exception {} at this level because
         * there are no reasonable rollback paths that can be used at the lower
         * levels of this module.
         */
        catch (Exception ex)
        {
            // Send off the message to the UI
            try
            {
                cmgr.writeOutput(ex.getMessage());
            }
            catch (SQLException exx)
            {
                // ignore any exceptions here
            }

            // Write to log file
            s_log.warn(ex.getClass() + "::" + ex.getMessage());
            s_log.warn("SetMasterAgent: Failed to SetMasterAgent: ", ex);

            rc[0] = 3;
            rc[1] = 1;
            return rc;
        }
        finally
        {
            /**
             * On any exceptions, make sure to rollback the transaction and close the connection.
             */
            if (!isCommitted && repConn != null)
                JDBCUtil.forceTransactionRollback(repConn);

            if (repConn != null)
                JDBCUtil.close(repConn);
        }
   }
}
