package oracle.sysman.emdrep.jobs.commands;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * The SetStandbyAgent command performs the task of removing the given EMD as a
 * designated master for the designated target.
 * <p/>
 * <h3>Input Parameters</h3>
 * <ul>
 * <li><code>target_name</code>: REQUIRED, <code>java.lang.String</code></li>
 * <li><code>target_type</code>: REQUIRED, <code>java.lang.String</code></li>
 * <li><code>emd_url</code>: REQUIRED, <code>java.lang.String</code>
 * the emd URL of the emd which is trying to become the newly designated standby agent.</li>
 * <li><code>timestamp</code>: REQUIRED, <code>java.lang.String</code>
 * the "event" timestamp of the event that caused the SetStandbyAgent command.</li>
 * </ul>
 */

public class SetStandbyAgent implements CommandExecutor
{

    private final static Category s_log = Category.getInstance("em.jobs.commands.SetStandbyAgent");
    private final static String TARGETNAME_PARAM = "target_name";
    private final static String TARGETTYPE_PARAM = "target_type";
    private final static String TIMESTAMP_PARAM = "timestamp";
    private final static String EMDURL_PARAM = "emd_url";

    private String m_emdUrl = null;
    private String m_currEmdUrl = null;
    private String m_targetName = null;
    private String m_targetType = null;
    private Date m_ts = null;

    /**
     * Do the work of contacting the agent and setting it as the STANDBY agent
     * for the given target.  This would include
     *  (a) Calling the EMD client API on the designated agent and resetting the
     *  "master agent" designation for the given target-agent pair.
     *  (b) Discarding the state held by the agent for the target.
     */
   private void setStandbyAgent(Connection repConn) throws Exception
   {
       if(s_log.isInfoEnabled())
            s_log.info("SetStandbyAgent: contacting emd to enable target "+m_emdUrl+" for the target: "+m_targetName+":"+m_targetType);

        try
        {
            EMDClient emd = EMDClient.createRemoteEMDClient(m_emdUrl);

            // The master flag is cleared before the target lookup, so an agent that has dropped
            // the target may still get the flag reset before the lookup throws.
            emd.setMasterAgentStatusForTarget(m_targetType,m_targetName, false);

            emd.getTarget(m_targetType, m_targetName);

            // State older than the triggering event timestamp is discarded.
            emd.discardState(m_targetType,m_targetName, true, m_ts);

            if(s_log.isInfoEnabled())
                s_log.info("SetStandbyAgent: Done");
        }
        catch (NoSuchTargetException ex)
        {
            /**
             * The EMD may have cleared up the target in between the time we found a
             * db entry in the repository and the time we are making the emd call.
             * So mark this command as a warn level but otherwise succesful action
             */

            s_log.warn(m_targetName+" does not exist on the agent side;"+
                       "Terminating the standby agent switch job");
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
     * Do parameter validation.
     *
     * @param cmdParams  the parameter map
     * @param errStr     String array to pass error message back to caller
     * @return a value of zero if successful or an integer error code (cerrno)
     */
    private int validateRuntimeParameters(HashMap cmdParams, String[] errStr)
    {
        // Unlike SetMasterAgent, no target guid or monitoring mode is required here.
        String tmpParam = null;

        /* check if the emd_url is present
         */

        m_emdUrl = CommandHelper.getStringParam(cmdParams, EMDURL_PARAM, errStr);
        if (m_emdUrl == null)
        {
            if(s_log.isInfoEnabled())
                s_log.info("SetStandbyAgent: "+EMDURL_PARAM+" not found");
            return 1;
        }

        /* check target name
         */
        if ((m_targetName = CommandHelper.getStringParam(cmdParams, TARGETNAME_PARAM, errStr)) == null)
        {
            errStr[0] = "parameter "+TARGETNAME_PARAM+" not specified";
            if(s_log.isInfoEnabled())
                s_log.info("SetStandbyAgent: "+errStr[0]);
            return 1;
        }

        /* check target type
         */
        if ((m_targetType = CommandHelper.getStringParam(cmdParams, TARGETTYPE_PARAM, errStr)) == null)
        {
            errStr[0] = "parameter "+TARGETTYPE_PARAM+" not specified";
            if(s_log.isInfoEnabled())
                s_log.info("SetStandbyAgent: "+errStr[0]);
            return 1;
        }

        /* check the event timestamp
        */
        tmpParam = (String) cmdParams.get(TIMESTAMP_PARAM);
        if (tmpParam == null)
        {
            errStr[0] = "parameter "+TIMESTAMP_PARAM+" not specified";
            if(s_log.isInfoEnabled())
                s_log.info("SetStandbyAgent: "+errStr[0]);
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
           s_log.warn("SetStandbyAgent: Incorrectly formatted string: ",  e);
           return 1;
        }
        if (this.m_ts == null)
        {
            errStr[0] = "parameter "+TIMESTAMP_PARAM+" incorrectly formatted";
            s_log.warn("SetStandbyAgent: "+errStr[0]);
            return 1;
        }

        return 0;
   }

   /**
     * Execute the setstandbyagent command
     *
     * @return the job status code (3 on failure, 5 on success) and a detail code
     */
    public int[] executeCommand(String cmdName, HashMap cmdParams, CommandManager cmgr)
    {
        if(s_log.isInfoEnabled())
            s_log.info("SetStandbyAgent: IN executeCommand");


        String[] errStr = new String[1];
        int rc[] = new int[2];

        int retVal = validateRuntimeParameters(cmdParams, errStr);
        // Any non-zero validation code ends the job as failed with that code as detail.
        if (retVal > 0)
        {
            try
            {
                cmgr.writeOutput(errStr[0]);
            }
            catch (java.sql.SQLException ex)
            {
                //Ignore any  exceptions here
            }

            if(s_log.isInfoEnabled())
                s_log.info("SetStandbyAgent: Aborting, insufficient params");
            rc[0] = 3;
            rc[1] = retVal;

            return  rc;
        }
        if(s_log.isInfoEnabled())
            s_log.info("SetStandbyAgent: validated parameters");

        Connection repConn = null;
        boolean isCommitted = false;

        try
        {
           repConn = cmgr.getConnection();

           // Reuses the master command's lookup, so both commands judge staleness against the same
           // repository row.
           m_currEmdUrl = SetMasterAgent.getCurrEmdUrl(repConn, m_targetName, m_targetType);

           // No repository entry means nothing to demote; the job still reports success.
           if (m_currEmdUrl == null)
           {
               s_log.warn(m_targetName + ": target does not exist in the repository");
               rc[0] = 5;
               rc[1] = 0;
               return  rc;
           }

           if (s_log.isDebugEnabled()) s_log.debug(
               m_targetName + " : target exists in the repository; curr master = "+m_currEmdUrl);

           // Reverse of the master check: if the repository still names this agent as master,
           // demoting it would undo a newer switch, so the job ends as successful without
           // contacting the agent.
           if (m_currEmdUrl.equals(m_emdUrl))
           {
               if (s_log.isDebugEnabled()) s_log.debug(
                   m_emdUrl + " is the current master; " + " this is an old standby job");

               rc[0] = 5;
               rc[1] = 0;
               return  rc;
           }

           setStandbyAgent(repConn);

           // Committed only after the agent calls return; on any exception the finally block rolls
           // back.
           repConn.commit();
           isCommitted = true;

           rc[0] = 5;
           rc[1] = 0;
           return  rc;
       }
       catch(CommException ce)
       {
           // Communication failures fail the job with detail code 1 and write nothing to the UI.
           if (s_log.isDebugEnabled()) s_log.debug("Ignoring comm exception");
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
            s_log.warn("SetStandbyAgent: Failed to SetStandbyAgent: " + ex.getMessage());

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
