/*
 * Gives callers one shared entry point to the repository job engine: each public method passes its
 * arguments on to the matching JobEngine.instance() method and returns that call's result
 * unchanged. JobManager holds no state of its own besides the singleton reference, so instance()
 * is the only code with any logic. Several overloads exist only to supply default arguments,
 * passing null for the job description or for the credential array before delegating. SQLException
 * from the engine reaches the caller unhandled. The class also defines constant names for the
 * bounce-agent callback and for indices into a job information list.
 */
package oracle.sysman.emSDK.job;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sql.CLOB;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emdrep.jobs.JobEngine;

/**
 * Wrapper class to delegate calls to the real job engine, namely 
 * oracle.sysman.emdrep.jobs.JobEngine.
 *
 * This is a singleton. Call JobManager.instance() to get the only instance.
 *
 * For more details and documentation on the various methods you can see the 
 * links to JobEngine methods below.
 */

public class JobManager 
{
    /**
     * The lazily created singleton; it stays null until the first instance() call and is never
     * reassigned after that.
     */
    private static JobManager s_jobManager = null;



    /**
     * Returns the only instance of the class.
     * @return an instance of JobManager
     */
    public static final JobManager instance()
    {
        // Fast path: once the instance exists it is returned without taking the lock.
        if (s_jobManager != null)
            return s_jobManager;

        // syncObj is a static final field set during class initialization, so it already exists
        // here even though it is declared further down.
        synchronized(syncObj)
        {
            // The check is repeated under the lock so that threads racing on the first call create
            // only one JobManager.
            if(s_jobManager == null)
            {
                s_jobManager = new JobManager();
            }
            return s_jobManager;
        }
    }



    /**
     * Constructor is private. It is used only to create the singleton.
     */
    private JobManager()
    {
    
    }

    /**
     * @see oracle.sysman.emdrep.jobs.JobEngine#submitJob(Connection , String, String, String, Target[], Parameter[])
     */
    public String[] submitJob(Connection con, String jobName, String jobTypeName, String jobOwner, Target[]targets, Parameter[] params) 
        throws SQLException
    {
        // Immediate submission, with no schedule and no credentials; the String[] returned by the
        // engine is passed back as is.
        return JobEngine.instance().submitJob(con, jobName, jobTypeName, jobOwner, targets, params);
    }

    /**
     * @see oracle.sysman.emdrep.jobs.JobEngine#scheduleJob(Connection , String, String, String, String, Target[], Parameter[], Schedule, JobCredRecord[])
     */
    public String[] scheduleJob(Connection con, String jobName, 
                                String jobTypeName, String jobOwner, 
                                Target[]targets, 
                                Parameter[] params, 
                                Schedule schedule) throws SQLException
    {
        // Goes through the nine-argument overload below with a null description and null
        // credentials, so both defaults flow through one code path.
        return scheduleJob(con, jobName, jobTypeName, jobOwner, null, targets, params, schedule, null);
    }


    /**
     * @see oracle.sysman.emdrep.jobs.JobEngine#scheduleJob(Connection , String, String, String, String, Target[], Parameter[], Schedule, JobCredRecord[])
     */
    public String[] scheduleJob(Connection con, String jobName, 
                                String jobTypeName, String jobOwner, 
                                Target[]targets, 
                                Parameter[] params, 
                                Schedule schedule,
                                JobCredRecord[] creds
                                ) throws SQLException
    {
        // Same as the overload below but always with a null job description.
        return JobEngine.instance().scheduleJob(con, jobName, jobTypeName, jobOwner, null, targets, params, schedule, creds);
    }

    
    /**
     * @see oracle.sysman.emdrep.jobs.JobEngine#scheduleJob(Connection , String, String, String, String, Target[], Parameter[], Schedule, JobCredRecord[])
     */
    public String[] scheduleJob(Connection con, String jobName, 
                                String jobTypeName, String jobOwner, String jobDesc,
                                Target[]targets, 
                                Parameter[] params, 
                                Schedule schedule,
                                JobCredRecord[] creds
                                ) throws SQLException
    {
        // Full form; every other scheduleJob overload ends up here or makes the same engine call
        // with nulls.
        return JobEngine.instance().scheduleJob(con, jobName, jobTypeName, jobOwner, jobDesc, targets, params, schedule, creds);
    }




    /**
     * @see oracle.sysman.emdrep.jobs.JobEngine#createLibraryJob(Connection,String, String, String, String, Target[], Parameter[], Schedule, JobCredRecord[])
     */
    public String createLibraryJob(Connection con, String jobName, String jobTypeName, String jobOwner, String jobDescription, Target[] targetList, Parameter[] paramList, Schedule schedule, JobCredRecord[] creds) throws SQLException
    {
       // Library-job creation with a description; the engine's result string is returned
       // unchanged.
       return JobEngine.instance().createLibraryJob(con, jobName, jobTypeName, jobOwner, jobDescription, targetList, paramList, schedule, creds);
    }
    
    /**
     * @see oracle.sysman.emdrep.jobs.JobEngine#createLibraryJob(Connection,String, String, String, Target[], Parameter[], Schedule, JobCredRecord[])
     */
    public String createLibraryJob(Connection con, String jobName, String jobTypeName, String jobOwner, Target[] targetList, Parameter[] paramList, Schedule schedule, JobCredRecord[] creds) throws SQLException
    {
       // Same as above without a description argument; the engine has a separate overload for this
       // form.
       return JobEngine.instance().createLibraryJob(con, jobName, jobTypeName, jobOwner, targetList, paramList, schedule, creds);
    }
 
    /**
     * @see oracle.sysman.emdrep.jobs.JobEngine#createLibraryJob(Connection,String, String, String, Target[], Parameter[], Schedule, JobCredRecord[])
     */
    public String createLibraryJob(Connection con, String jobName, String jobTypeName, String jobOwner, Target[] targetList, Parameter[] paramList, Schedule schedule) throws SQLException
    {
       // Delegates to the engine's description-less overload with null credentials.
       return JobEngine.instance().createLibraryJob(con, jobName, jobTypeName, jobOwner, targetList, paramList, schedule, null);
    }


   /**
    * @see oracle.sysman.emdrep.jobs.JobEngine#submitJobFromLibrary(Connection , String, String, String, String, Target[], Parameter[], boolean, boolean, Schedule, JobCredRecord[])
    */
   public String[] submitJobFromLibrary(Connection con, String jobName, String jobDescription, 
         String jobTypeName, String jobOwner, Target[]targets, 
         Parameter[] paramList, boolean isCallbackAsync, boolean isCallbackDeferred, Schedule jobSchedule) 
   throws SQLException
   {
      // Submits a job from the library with null credentials; the two callback flags are passed on
      // untouched.
      return JobEngine.instance().submitJobFromLibrary(con, jobName, jobDescription, jobTypeName, jobOwner, 
            targets, paramList, isCallbackAsync, isCallbackDeferred, jobSchedule, null);
   }
 
   /**
    * @see oracle.sysman.emdrep.jobs.JobEngine#submitJobFromLibrary(Connection , String, String, String, String, Target[], Parameter[], boolean, boolean, Schedule, JobCredRecord[])
    */
   public String[] submitJobFromLibrary(Connection con, String jobName, String jobDescription, 
         String jobTypeName, String jobOwner, Target[]targets, 
         Parameter[] paramList, boolean isCallbackAsync, boolean isCallbackDeferred, Schedule jobSchedule, JobCredRecord[] creds) 
   throws SQLException
   {
      // Same as above with explicit credentials.
      return JobEngine.instance().submitJobFromLibrary(con, jobName, jobDescription, jobTypeName, jobOwner, 
            targets, paramList, isCallbackAsync, isCallbackDeferred, jobSchedule, creds);
   }



    /**
     * @see oracle.sysman.emdrep.jobs.JobEngine#editJob(Connection, String, String, boolean, String, Parameter[], Target[], Schedule, JobCredRecord[])
     */
    public void editJob(Connection con, String jobId, boolean isLibJob, 
                        String jobOwner, String newName, 
                        Parameter[] paramList, Target[] targetList, Schedule jobSchedule ) 
           throws SQLException
    {
        // The engine takes jobOwner before isLibJob, the reverse of this method's order, so the
        // two are swapped here; credentials are passed as null.
        JobEngine.instance().editJob(con, jobId, jobOwner, isLibJob, newName, paramList, targetList, jobSchedule, null);
    }


    /**
     * @see oracle.sysman.emdrep.jobs.JobEngine#editJob(Connection, String, String, boolean, String, Parameter[], Target[], Schedule, JobCredRecord[])
     */
    public void editJob(Connection con, String jobId, boolean isLibJob, 
                        String jobOwner, String newName, 
                        Parameter[] paramList, Target[] targetList, Schedule jobSchedule, JobCredRecord[] creds) 
           throws SQLException
    {
        // Same swap of jobOwner and isLibJob as above, with explicit credentials.
        JobEngine.instance().editJob(con, jobId, jobOwner, isLibJob, newName, paramList, targetList, jobSchedule, creds);
    }

    

    /**
     * @see oracle.sysman.emdrep.jobs.JobEngine#deleteJob(Connection, String,  boolean)
     */
    public void deleteJob(Connection con, String jobId, boolean isImmediate) throws SQLException
    {
        // Deletes by job ID only; isImmediate is passed on as is.
        JobEngine.instance().deleteJob(con, jobId, isImmediate);

    }

    /**
     * Variant where the string may be a job ID or a library name, as told by
     * isLibraryJobIdOrObjName; it is passed straight to the engine.
     */
    public void deleteJob(Connection con, 
                          String jobIdOrName, 
                          boolean isLibraryJobIdOrObjName, 
                          boolean isImmediate) throws SQLException
    {
        JobEngine.instance().deleteJob(con, jobIdOrName, isLibraryJobIdOrObjName, isImmediate);

    }

    /**
     * Same as above, with the job owner as well.
     */
    public void deleteJob(Connection con, 
                          String jobIdOrName, 
                          String jobOwner,
                          boolean isLibraryJobIdOrObjName, 
                          boolean isImmediate) throws SQLException
    {
        JobEngine.instance().deleteJob(con, jobIdOrName, jobOwner, isLibraryJobIdOrObjName, isImmediate);

    }
    
    /**
     * Deletes a single execution by its ID, not the whole job.
     */
    public void deleteJobExecution(Connection con, String execId) throws SQLException
    {
        JobEngine.instance().deleteJobExecution(con, execId);
    }
    
    /**
     * Deletes one run picked by job name, owner and scheduled time.
     */
    public void deleteJobRun(Connection con,
                             String jobName,
                             String jobOwner,
                             Timestamp jobScheduledTime) throws SQLException
    {
        JobEngine.instance().deleteJobRun(con, jobName, jobOwner, jobScheduledTime);

    }
    


    /**
     * @see oracle.sysman.emdrep.jobs.JobEngine#stopJob(Connection, String)
     */
    public void stopJob(Connection con, String jobID) throws SQLException
    {
        // Stops the job by ID; compare the overload below, which stops by name and owner.
        JobEngine.instance().stopJob(con, jobID);
    }
    
    /**
     * @see oracle.sysman.emdrep.jobs.JobEngine#stopJob(Connection, String, String)
     */
    public void stopJob(Connection con, String jobName, String jobOwner) throws SQLException
    {
        // Stops by job name and owner instead of by ID.
        JobEngine.instance().stopJob(con, jobName, jobOwner);
    }
    

    /**
     * @see oracle.sysman.emdrep.jobs.JobEngine#stopJobExecution(Connection, String)
     */
    public void stopJobExecution(Connection con, String execID) throws SQLException
    {
        // Stops a single execution rather than the whole job.
        JobEngine.instance().stopJobExecution(con, execID);
    }
    
    
    /**
     * Suspends by job name and owner; resumeJob takes the same arguments.
     */
    public void suspendJob(Connection con, String jobName, String jobOwner) throws SQLException
    {
        JobEngine.instance().suspendJob(con, jobName, jobOwner);
    }
    
    /**
     * Suspends a single execution by ID; pair it with resumeJobExecution.
     */
    public void suspendJobExecution(Connection con, String execID) throws SQLException
    {
        JobEngine.instance().suspendJobExecution(con, execID);
    }
    
    
    /**
     * Resumes by job name and owner.
     */
    public void resumeJob(Connection con, String jobName, String jobOwner) throws SQLException
    {
        JobEngine.instance().resumeJob(con, jobName, jobOwner);
    }

    /**
     * Resumes a single execution by ID.
     */
    public void resumeJobExecution(Connection con, String execID) throws SQLException
    {
        JobEngine.instance().resumeJobExecution(con, execID);
    }




    /**
     * @see oracle.sysman.emdrep.jobs.JobEngine#restartJob(Connection, String)
     */
    public String restartJob(Connection con, String execID) throws SQLException
    {
        // Returns the engine's result string for restarting the given execution.
        return JobEngine.instance().restartJob(con, execID);
    }
    
    /**
     * @see oracle.sysman.emdrep.jobs.JobEngine#restartJobExecution(Connection, String)
     */
    public String restartJobExecution(Connection con, String execID) throws SQLException
    {
        // Returns the engine's result string for restarting the given execution.
        return JobEngine.instance().restartJobExecution(con, execID);
    }
    /**
     * @see oracle.sysman.emdrep.jobs.JobEngine#restartJobExecution(Connection, String)
     */
    public String restartJobExec(Connection con, String execID) throws SQLException
    {
        // Same engine call as restartJobExecution; it is another name for the same operation.
        return JobEngine.instance().restartJobExecution(con, execID);
    }

    /**
     * @see oracle.sysman.emdrep.jobs.JobEngine#getLargeParameter(Connection, String, String, String, boolean)
     */
    public CLOB getLargeParameter(Connection con, String execId, String nodeId, String name) throws SQLException
    {
        // Read form: the final flag passed to the engine is false.
        return JobEngine.instance().getLargeParameter(con, execId, nodeId, name, false);
    }
    /**
     * @see oracle.sysman.emdrep.jobs.JobEngine#getLargeParameter(Connection, String, String, String, boolean)
     */
    public CLOB getLargeParameterForUpdate(Connection con, String execId, String nodeId, String name) throws SQLException
    {
        // Same lookup as getLargeParameter, but the final flag is true.
        return JobEngine.instance().getLargeParameter(con, execId, nodeId, name, true);
    }




    // Bounce Agent Callback
    public static final String  BOUNCEAGENT_EVENT      =   "bounceAgent";
    /**
     * Parameter name paired with BOUNCEAGENT_EVENT for the bounce-agent callback.
     */
    public static final String  BOUNCEAGENT_EMDURL     =   "emdUrl";


    
    /**
     * Lock object used only by instance().
     */
    private static final Object syncObj = new Object();

    // Indices into the job information parameter list
    public static final int JOB_ID_INDEX = 0;     // contains the job ID
    /**
     * Index 1 of that list holds the execution ID; index 0 holds the job ID.
     */
    public static final int EXEC_ID_INDEX = 1;    // contains the execution ID

}
