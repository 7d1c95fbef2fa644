/*
 * Runs one job step on a worker thread. run first fails the step outright during a maintenance
 * window unless its command type is 2. Otherwise it may execute parameter sources in the database,
 * loads the step's command class by name and calls it, then writes the resulting status through
 * JobEngine. Each database write uses its own private connection with autocommit off: it is
 * committed on success and rolled back in finally otherwise. A failed status write hands the step
 * id and pending values to the Dispatcher through addIncompleteStepId. Command type 0 steps
 * register a HealthMonitor timer that run deregisters on every exit path once it has been
 * registered.
 */
package oracle.sysman.emdrep.jobs;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.healthMonitor.TaskCallback;
import oracle.sysman.util.healthMonitor.TaskRegistration;
import oracle.sysman.util.jdbc.JDBCUtil;

class JobWorker implements Runnable, TaskCallback
{
    ServletContext m_ctxt = null;
    JobStep        m_step = null;
    ConnectionService
                   m_connSrc = null;
    Dispatcher  m_dispatcher = null;
    /**
     * Non-null only while a short-job timer is registered. Each exit path deregisters it and
     * resets it to null, so run and abortStep never deregister the same registration twice.
     */
    private TaskRegistration
                   m_taskRegistry = null;

  /**
   * Timer length handed to HealthMonitor.registerTask, 15 * 60 = 900, which matches the 15 minute
   * timer named in run's log message.
   */
  private static int m_shortJobStepTimeout = 15 * 60;
  /**
   * Code paired with status 4 by failStepInMaintenance, both in the direct update and in the value
   * queued with the Dispatcher.
   */
  private static final int m_maintenanceErrorCode = -1;
  private static final String m_maintenanceErrorMessage = 
      "Step failed because of job maintenance window";
  
    JobWorker(ServletContext i_ctxt, ConnectionService i_connSrc, JobStep i_step, Dispatcher i_dispatcher)
    {
        m_ctxt = i_ctxt;
        m_step = i_step;
        m_connSrc = i_connSrc;
        m_dispatcher = i_dispatcher;        
    }

    /*
    Maps a command status to a status known by the jobs package: 1, 3, 4
    and 5 are passed through unchanged, anything else becomes 3.
    */
    private int mapStatus(int i_commandStatus)
    {
        // Example: 2 or 7 comes back as 3, while 4 comes back as 4.
        int mappedStatus = 3;

        if (i_commandStatus ==  3 ||
            i_commandStatus  == 4 ||
            i_commandStatus  == 5 ||
            i_commandStatus ==  1)
          mappedStatus = i_commandStatus;

       return mappedStatus;
        
    }
    
    /**
     * Calls MGMT_JOB_ENGINE.execute_param_sources in one transaction and returns the number it
     * yields. run goes on to the command only when that number is 2. Any SQLException propagates
     * after the finally block rolls back.
     */
    private int executeParamSources(int i_stepType) throws SQLException
    {
        Connection dbc = null;
        CallableStatement cs = null;
        
        boolean success = false;
        
        if(Dispatcher.s_log.isInfoEnabled())
            Dispatcher.s_log.info("Executing parameter sources/locks/secinfo");

        try
        {
            dbc = m_connSrc.getPrivateConnectionWait();
            dbc.setAutoCommit(false);

            cs = dbc.prepareCall("BEGIN ? := " +
                    "MGMT_JOB_ENGINE.execute_param_sources(?,?,?); " +
                    "END; ");

            cs.registerOutParameter(1, Types.NUMERIC);
            cs.setInt(2, m_step.stepId);
            cs.setInt(3, m_step.firstStep);
            
            // Step type 9 is passed to the procedure as flag 1, and every other type as 0.
            int iscancel = 0;
            if(i_stepType == 9)
              iscancel = 1;
            
            cs.setInt(4, iscancel);            
            
            cs.execute();
        
            int status = cs.getInt(1);
            dbc.commit();
            success = true;
            return status;
        }
        finally
        {
            // success is set only after commit, so a failure at any earlier point, including while
            // getting the connection, leads to the rollback.
            if(success == false)
                JDBCUtil.forceTransactionRollback(dbc);
            JDBCUtil.close(dbc, cs);
        }        
    }
    
    /**
     * Sets the step to status 3 with code 0. If that write throws, the same values are queued with
     * the Dispatcher instead. The timer is cancelled in either case.
     */
    private void abortStep()
    {
        if (Dispatcher.s_log.isInfoEnabled())
              Dispatcher.s_log.info("Worker: Aborting step");
        
        try 
        {
            updateStepStatus(3, 0);        
        }
        catch(SQLException e)
        {
            if (Dispatcher.s_log.isInfoEnabled())
            Dispatcher.s_log.info("Exception while trying to abort command " +
              m_step.commandName + ":", e);
         
            m_dispatcher.addIncompleteStepId(m_step.stepId, 3, 0, false, null);
        }
        finally
        {
          //Cancel the timer
          if (m_taskRegistry != null)
          {
            HealthMonitor.deregisterTask(m_taskRegistry);
            m_taskRegistry = null;
          }          
        }
    }

  /**
   * Writes the maintenance message for the step and commits it, then sets status 4 with code -1
   * through updateStepStatus on a separate connection. A failed status update therefore leaves the
   * committed message in place, and the status is queued with the Dispatcher. If the message write
   * itself fails, it is rolled back and the status is queued.
   */
  private void failStepInMaintenance()
  {
    Connection dbc = null;
    CallableStatement cs = null;
    boolean success = false;
    try 
    {
      dbc = m_connSrc.getPrivateConnectionWait();
      dbc.setAutoCommit(false);
      
      if(Dispatcher.s_log.isInfoEnabled())
          Dispatcher.s_log.info("Applying error message for step " + 
            m_step.stepId);
        
      cs = dbc.prepareCall("BEGIN " +
          "MGMT_JOB_ENGINE.write_step_error_message(?,?);" +
          "END;");
      cs.setInt(1, m_step.stepId);
      cs.setString(2, m_maintenanceErrorMessage);
      cs.execute();
      
      dbc.commit();
      success = true;

      if(Dispatcher.s_log.isInfoEnabled())
          Dispatcher.s_log.info("Done applying error message for step " + 
            m_step.stepId);

      updateStepStatus(4, m_maintenanceErrorCode);
     }
    catch(SQLException e)
    {
      if (Dispatcher.s_log.isInfoEnabled())
      Dispatcher.s_log.info("Exception while trying to fail step " +
        m_step.stepId + " command " +
        m_step.commandName);
         
      m_dispatcher.addIncompleteStepId(m_step.stepId, 4, m_maintenanceErrorCode, false, null);
    }
    finally
    {
      if(!success)
          JDBCUtil.forceTransactionRollback(dbc);      
      JDBCUtil.close(cs);      
      JDBCUtil.close(dbc);      
    }
  }
    
    public void run()
    {
      // Every step whose command type is not 2 ends here, without running its command and before
      // any timer is registered.
      if (m_dispatcher.inSystemMaintenance() && 
        m_step.commandType != 2)
      {
        failStepInMaintenance();
        return;
      }
      
      // Starting at 2 lets steps that skip parameter sources go straight to the command.
      int status = 2;
        
      if(m_step.commandType == 0)
      {
        if(Dispatcher.s_log.isInfoEnabled())
          Dispatcher.s_log.info("Setting a 15 minute timer for a short job");
        m_taskRegistry = HealthMonitor.registerTask(m_shortJobStepTimeout, true, this);
      }

      // Parameter sources run for step types 8 and 9 and for steps whose firstStep is 1. Types 8
      // and 9 never reach the command below, so for them this call is the whole step.
      if(m_step.stepType == 8 || 
         m_step.stepType == 9 || 
         m_step.firstStep == 1)
      {
        try
        {
            status = executeParamSources(m_step.stepType);
        }
        catch (SQLException e)
        {
            Dispatcher.s_log.warn(e,e);
            abortStep();
            return;
        }
      }

      // The command runs only when the parameter sources left the status at 2. Any other status
      // ends the step here without a status update. The timer registered above is then
      // deregistered.
      if(m_step.stepType != 8 &&
         m_step.stepType != 9 &&
         status == 2)
      {
        
        CommandManager cmdManager = 
          new CommandManager(m_ctxt, m_connSrc, m_step.jobIdStr,
                             m_step.execIdStr, m_step.stepId, m_step.agentBound);
                         
        if(Dispatcher.s_log.isInfoEnabled())
        {
          Dispatcher.s_log.info("Executing step: ");
          Dispatcher.s_log.info(m_step.toString());
        }
        
        //First, instantiate the command.
        CommandExecutor cmdExecutor = null;

        Throwable cmdExcep = null;

        try
        {
          // The class must be loadable by name, have a no-argument constructor usable by
          // newInstance, and implement CommandExecutor. Any Throwable here, including a failed
          // cast, aborts the step with status 3.
          cmdExecutor = (CommandExecutor) Class.forName(m_step.commandClassName).newInstance();
        }
        catch(Throwable cmdExText)
        {
          cmdExcep = cmdExText;
        }
        
        if(cmdExcep != null)
        {
          if(Dispatcher.s_log.isInfoEnabled())
          Dispatcher.s_log.info("Could not instantiate command class " +
            m_step.commandClassName + ":" + cmdExcep.getMessage());

          abortStep();
          return;
        }
        
        int []result = null;
                      
        try 
        {
          if(Dispatcher.s_log.isInfoEnabled())
            Dispatcher.s_log.info("About to execute command " + 
              m_step.commandName + " using classname " +              
              m_step.commandClassName);
          
            // The command returns its status in result[0] and a code in result[1]. Unless it
            // requested an async operation, these are mapped and written below.
            result = cmdExecutor.executeCommand(m_step.commandName,             
              m_step.stepParams, cmdManager);
        }
        catch(Throwable e)
        {
          if(Dispatcher.s_log.isInfoEnabled())
          Dispatcher.s_log.info("Uncaught exception in command " +
              m_step.commandName + ":", e);

          abortStep();
          return;
        }
        
          // When an async operation was requested, the result array is not used. Only the async
          // dispatch is recorded, and no step status is written here.
          boolean isAsyncOp = cmdManager.wasAsyncOpRequested();
          try 
          {
              if(isAsyncOp == false)
              {
                // Example: a command returning {2, 0} is stored as {3, 0}, because 2 is not one of
                // the passed-through statuses.
                result[0] = mapStatus(result[0]);

                if(Dispatcher.s_log.isInfoEnabled())
                  Dispatcher.s_log.info("Command returned with status "
                                  + result[0] +
                                  "," + result[1]);
                
                updateStepStatus(result[0], result[1]);
              }
              else
              {
                indicateAsyncCompleted(cmdManager);
                if(Dispatcher.s_log.isInfoEnabled())
                    Dispatcher.s_log.info("Async op requested; done with step");
              }
          }
          catch(Exception e)
          {
              if (Dispatcher.s_log.isInfoEnabled())
                Dispatcher.s_log.info("Exception while trying to update " +
                  "command " + m_step.commandName + ":", e);
              // Hands the pending update to the dispatcher so it can be applied later. If result
              // is null here for a non-async command, this call throws out of run.
              int[] pending = (isAsyncOp && result == null) ? new int[2] : result;
              m_dispatcher.addIncompleteStepId(m_step.stepId,
                                               pending[0], pending[1], isAsyncOp, cmdManager.getAsyncEmdUrl());
          }
          finally
          {
            if (m_taskRegistry != null)
            {
              if (Dispatcher.s_log.isInfoEnabled())
                  Dispatcher.s_log.info("Deregistering monitor for step " + m_step.stepId);
              HealthMonitor.deregisterTask(m_taskRegistry);
              m_taskRegistry = null;
            }
          }
      }
      else if (m_taskRegistry != null)
      {
        HealthMonitor.deregisterTask(m_taskRegistry);
        m_taskRegistry = null;
      }
    }

    /**
     * Callback for an overdue short step. It only logs; the step keeps running, and 0 is returned
     * to the caller.
     */
    public int pingPastDue()
    {
      Dispatcher.s_log.error("Entry - 15 Minute timeout error for jobstep:" +
        m_step);
      Dispatcher.s_log.error("Job step continuing");
      return 0;
    } 
    
    /**
     * Records through JobEngine, in its own committed transaction, that the step dispatched an
     * async operation to the command manager's EMD URL. Failures propagate to run, which then
     * queues the step with the Dispatcher as async.
     */
    private void indicateAsyncCompleted(CommandManager i_manager)
      throws SQLException
    {
        Connection dbc = null;
        boolean success  = false;
        try
        {
            dbc = m_connSrc.getPrivateConnectionWait();
            dbc.setAutoCommit(false);
            
            JobEngine.instance().indicateAsyncOpDispatched(dbc,
              m_step.stepId, i_manager.getAsyncEmdUrl());
                        
            dbc.commit();
            success = true;
        }
        finally
        {
          if(!success)
            JDBCUtil.forceTransactionRollback(dbc);
          JDBCUtil.close(dbc);
        }
    }
    
    /**
     * Writes the status and code for the step. It retries with a 2000 ms pause for as long as the
     * database reports error code 60 or 54. Any other SQLException is rethrown, and finally rolls
     * it back.
     */
    private void updateStepStatus(int status, int filler)
      throws SQLException
    {
        Connection dbc = null;
        boolean success = false;
        
        int errno1 = 60;
        int errno2 = 54;
        int delay = 2000;
        try
        {
            dbc = m_connSrc.getPrivateConnectionWait();
            dbc.setAutoCommit(false);

            for (;;)
            {
              try
              {
                JobEngine.instance().updateStepStatus(dbc, 
                  m_step.stepId, status, filler);
              
                dbc.commit();
                success = true;
                return;
              }
              catch (SQLException sqle)
              {
                int code = sqle.getErrorCode();
                if ( code == errno1 || code == errno2 )
                {
                  if (Dispatcher.s_log.isInfoEnabled() )
                  {
                    Dispatcher.s_log.info("updateStepStatus(): got ORA-" + code + ", " +
                      "will retry");
                    if (Dispatcher.s_log.isDebugEnabled() )
                    {
                      Dispatcher.s_log.debug("ORA-"+code, sqle);
                    }
                  }
                  // Rolling back before each pause makes every retry start from a fresh
                  // transaction rather than from the failed attempt's state.
                  JDBCUtil.forceTransactionRollback(dbc);
                  try 
                  { 
                    // An interrupt only cuts the pause short; the loop keeps retrying.
                    Thread.sleep(delay); 
                  } 
                  catch(InterruptedException ie) 
                  {
                    /* ignore */
                  }
                }
                else
                {
                  /* not a retryable error: throw on up */
                  throw sqle;
                }
              }
            }
        }
        finally
        {
          if(!success)
            JDBCUtil.forceTransactionRollback(dbc);
          JDBCUtil.close(dbc);
        }
    }    
} // class JobWorker
