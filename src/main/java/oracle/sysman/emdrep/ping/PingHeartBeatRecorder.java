/*
 * Batches agent heartbeat reports in memory and writes them to the repository from a background
 * daemon thread. Callers hand in heartbeats through addAgentForHeartBeat, which stores them in a
 * table keyed by agent URL. The recorder thread moves those entries into an array under a shared
 * lock and passes them to the EM_PING.RECORD_BATCH_HEARTBEAT procedure as one Oracle array, then
 * commits. preTask must run first: it asks the repository whether the ping system is enabled, and
 * the loop only runs while that flag is true. The database connection is opened lazily and shared,
 * either from an OmsServiceDriverIf when one is set or from the connection pool.
 */
package oracle.sysman.emdrep.ping;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.omsservice.OmsServiceDriverIf;
import oracle.sysman.emdrep.omsservice.OmsServiceIf;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This class receives HeartBeat array from components and writes information back to repository.
 */

public class PingHeartBeatRecorder
        implements Runnable, OmsServiceIf
{

    private static final Category m_log = Category.getInstance("emdrep.pingHBRecorder");

    public static final String HEARTBEAT_RECORD_INTERVAL_INITPROP = 
        "emdrep.ping.heartbeatRecordInterval";

    /**
     * Default interval in seconds, used when the configuration does not set
     * HEARTBEAT_RECORD_INTERVAL_INITPROP.
     */
    private static final int DEFAULT_HB_RECORD_INTERVAL = 10;

    private Thread m_pingHBThread = null;

    private ConnectionService m_connectionPool = null;
    /**
     * Connection shared by the recorder thread and the reset callbacks; null means the next
     * getConnection call obtains a new one.
     */
    private Connection m_conn = null;

    private ServletContext m_servletContext = null;
    private int m_recordInterval = DEFAULT_HB_RECORD_INTERVAL;
    /**
     * Starts true, so heartbeats added before preTask finishes are accepted; once it is false, new
     * heartbeats are dropped and the run loop ends.
     */
    private boolean m_pingSystemEnabled = true;

    /**
     * Pending heartbeats keyed by emd_url, so a second heartbeat from the same agent before the
     * next flush replaces the first and only the latest is sent.
     */
    private Hashtable m_hEmdList =  new Hashtable();
    /**
     * Snapshot of the table taken by populateEMDArray and read only by the recorder thread while
     * it builds the database batch.
     */
    private PingHeartBeatData m_aEmdList[] = new PingHeartBeatData[0];
    /**
     * Guards both m_hEmdList and m_aEmdList, and the read of m_pingSystemEnabled in
     * addAgentForHeartBeat, so adding and snapshotting cannot interleave.
     */
    private Object m_lckEmdList = new Object();

    private OmsServiceDriverIf m_serviceDriver = null;

    private static final String RECORD_HEARBEAT_SQL = 
        "BEGIN EM_PING.RECORD_BATCH_HEARTBEAT(?, ?, ?); END; ";

    private static final String AGENT_HEARTBEAT_ARRAY = 	
    "EM_AGENT_HEARTBEAT_ARRAY"; 
    /**
     * Number of attributes in each EM_AGENT_HEARTBEAT_ARRAY element; it matches the seven columns
     * filled, in order, in updateEMDListHeartBeat.
     */
    private static final int AGENT_HEARTBEAT_REC_SIZE = 7; 

    private static final String AGENT_HEARTBEAT_RESP_ARRAY = 	
    "EM_AGENT_HEARTBEAT_RESP_ARRAY"; 


    private static final String IS_PING_SYSTEM_ENABLED_SQL = 
        "BEGIN ? := EM_PING.IS_PING_SYSTEM_ENABLED; END; ";


    /**
     * Constructor for the PingHeartBeatRecorder object.
     *
     * @param servletContext The servlet context used to read the configuration
     * @param connectionPool The connection pool providing the system connection
     */
    public PingHeartBeatRecorder(ServletContext servletContext, 
        ConnectionService connectionPool)
    {
        m_servletContext = servletContext;

        m_connectionPool = connectionPool;

        // The property is read as a whole number of seconds; for example, a value of 30 makes an
        // idle recorder wait 30 seconds between flushes.
        m_recordInterval = ConfigManager.getInstance(servletContext).getIntProperty(
                HEARTBEAT_RECORD_INTERVAL_INITPROP, DEFAULT_HB_RECORD_INTERVAL, 
                new Integer(DEFAULT_HB_RECORD_INTERVAL), null);

        if(m_log.isInfoEnabled())
            m_log.info("Heartbeat Record Interval : "+ m_recordInterval + " sec");

    }


    /**
     * Start the Recorder thread.
     *
     * @exception IOException Declared for callers
     */
    public void startRecording()
        throws IOException
    {

        // Start collection thread
        m_pingHBThread = new Thread(this, "PingHeartBeatRecorder");

        // As a daemon thread the recorder does not keep the JVM alive at shutdown.
        m_pingHBThread.setDaemon(true);

        m_pingHBThread.start();

        if(m_log.isInfoEnabled())
            m_log.info("Started Heartbeat recorder thread..");

    }


    /**
     * Gets the connection.
     *
     * @return The connection value
     * @exception SQLException If the connection cannot be obtained
     */
    private Connection getConnection()
        throws SQLException
    {
        // Double-checked lazy creation: the unsynchronized test avoids taking the lock once a
        // connection exists, and the second test inside the lock stops two threads from both
        // opening one.
        if (m_conn == null)
        {
            synchronized (this)
            {
                if (m_conn == null)
                {
                    // A service driver owns its connection and its settings, so only a pool
                    // connection gets the application name and manual commit set here.
                    if (m_serviceDriver != null)
                        m_conn = m_serviceDriver.getConnection();
                    else
                    {
                        // setDBMSApplication below calls getConnection again; this works because
                        // m_conn is already assigned and the lock on this is reentrant.
                        if(m_log.isInfoEnabled())
                            m_log.info("Getting connection");

                        //get connection
                        m_conn = m_connectionPool.getSystemConnection();

                        //set app name
                        setDBMSApplication("PingHeartbeatRecorder");

                        // With auto-commit off, every procedure call in this class must be
                        // followed by an explicit commit, as done in updateEMDListHeartBeat and
                        // isPingSystemEnabled.
                        m_conn.setAutoCommit(false);
                    }

                }

            }
        }

        return m_conn;
    }


    /**
     * Resets the current statement
     */
    private synchronized void resetStatement()
    {

    }


    /**
     * Called when the connection has been released outside this class.
     */
    public void connectionReleased()
    {
        resetStatement();
        // Dropping the reference, without closing it, makes the next getConnection fetch a new
        // connection from the driver or the pool.
        m_conn = null;
    }


    /**
     * Resets the connection and releases it.
     */
    private synchronized void resetConnection()
    {
        try
        {
            if(m_log.isInfoEnabled())
                m_log.info("Resetting connection");
            // Only pool connections had the application name set, so only they have it cleared
            // before being closed.
            if (m_serviceDriver == null)
                clearDBMSApplication();
        } catch (SQLException e)
        {
            m_log.warn("SQLException caught while resetting connection "
                + e.getMessage());
        } finally
        {
            resetStatement();

            // The connection goes back to its owner: the service driver gets it back through
            // releaseConnection, and a pool connection is closed directly.
            if (m_serviceDriver != null)
                m_serviceDriver.releaseConnection(this);
            else
                JDBCUtil.close(m_conn);

            m_conn = null;
        }
    }


    /**
     * Add an Agent to the Hashtable
     *
     * @return Always 0
     */
    public int addAgentForHeartBeat(String emd_url,
        String heartbeat_time,
        String is_first_hb,
        String is_clean_hb,
        String status_sent_upto_time,
        String emd_uptime,
        String recorder_url)
    {
        // The heartbeat is only stored while the ping system is enabled; in either case the method
        // returns 0.
        synchronized (m_lckEmdList)
        {
            if(m_pingSystemEnabled)
            {
                if(m_log.isDebugEnabled())
                    m_log.debug("Adding EMD to Hashtable -" + emd_url );

                PingHeartBeatData pingHBData = new PingHeartBeatData();

                pingHBData.emd_url = emd_url;
                pingHBData.heartbeat_time = heartbeat_time;
                pingHBData.is_first_hb = is_first_hb;
                pingHBData.is_clean_hb = is_clean_hb;
                pingHBData.status_sent_upto_time = status_sent_upto_time;
                pingHBData.emd_uptime = emd_uptime;
                pingHBData.recorder_url = recorder_url;

                // Replaces any earlier pending entry for the same agent URL.
                m_hEmdList.put(emd_url, pingHBData);
            }
        }

        return 0;
    }


    /**
     * Populates the EMD Array from the Hashtable
     */
    public void populateEMDArray()
    {
        synchronized (m_lckEmdList)
        {
            int nSize = m_hEmdList.size();
            // The array is always replaced, even with a length of zero, so a flush with no pending
            // heartbeats leaves an empty snapshot and updateEMDListHeartBeat returns before
            // touching the database.
            m_aEmdList = new PingHeartBeatData[nSize];

            if(nSize > 0 )
            {
                //populate the array
                Enumeration enumeration = m_hEmdList.elements();
                // Array order follows the Hashtable enumeration order, not the order in which
                // heartbeats arrived.
                int nIndex = 0;

                while (enumeration.hasMoreElements())
                {
                    m_aEmdList[nIndex] = (PingHeartBeatData)enumeration.nextElement();

                    nIndex++;
                }
            }

            // Clearing under the same lock means each heartbeat is moved to the array exactly
            // once; anything added afterwards waits for the next flush.
            m_hEmdList.clear();
        }
    }


    /**
     * Returns the quantity of information stored in the Hashtable
     *
     * @return   The number of ready EMD
     */
    public int cntEMDArray()
    {
        int	nSize = 0;

        synchronized (m_lckEmdList)
        {
            // Counts heartbeats still waiting in the table, not the size of the last snapshot.
            nSize = m_hEmdList.size();
        }

        return nSize;
    }


    /**
     * Stand by the thread
     *
     * @param nTimeToSleep Time in second to stand by
     * @exception InterruptedException If the waiting is interrupted
     */
    private synchronized void waitRecordReady(int nTimeToSleep)
        throws InterruptedException
    {
        // Waits on this object's monitor for up to the given seconds; for example, 10 becomes
        // 10000 ms.
        wait(nTimeToSleep * 1000);
    }


    /**
     * Main loop of the recorder thread
     */
    public void run()
    {
        // Raising the priority helps the recorder keep up with incoming heartbeats.
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

        try
        {
            preTask();

            // preTask may set the flag to false, in which case the loop never runs and the thread
            // exits at once.
            while(m_pingSystemEnabled)
            {
                //Update the EMDs up to now.
                mainTask();

                // Sleep
                try
                {
                    // If heartbeats built up while the last batch was being written, the next
                    // flush comes after 1 second instead of the full record interval.
                    if( cntEMDArray() > 0 )
                        waitRecordReady(1);
                    else
                        waitRecordReady(m_recordInterval);
                } catch (InterruptedException e)
                {
                    if(m_log.isInfoEnabled())
                        m_log.info("Interrupped");
                    // An interrupt ends the loop and the thread, not just the current wait.
                    break;
                }
            }
        } catch (OutOfMemoryError oome)
        {
            // Memory exhaustion and any other uncaught error both hand control to HealthMonitor,
            // which is asked to restart under the recorder's name.
            HealthMonitor.restartOnOutOfMemory("PingHeartBeatRecorder");
        } catch (Throwable e)
        {
            m_log.error(e,e);
            HealthMonitor.restart("PingHeartBeatRecorder", e.getMessage());
        }

        if(m_log.isInfoEnabled())
            m_log.info("PingHeartBeatRecorder exiting...");

    }


    /**
     * Update the information of each EMD
     *
     * @return   Always 0
     */
    private int updateEMDListHeartBeat()
        throws IOException
    {
        OracleCallableStatement stmt = null;
        // At most two attempts: nIteration is tested and then incremented, so the tests are 1 <=
        // 2, 2 <= 2, then 3 <= 2, which ends the loop.
        int nMaxIteration = 2;

        long startTime = 0;
        // Holds the error count returned by the procedure in out parameter 2; a value above zero
        // means the response array holds that many failed entries.
        int rcerr = 1;

        //		Get list of ready EMD.
        populateEMDArray();

        if(m_log.isDebugEnabled())
            m_log.debug("Number of EMDs that performed " +
                        "Heartbeat = " + m_aEmdList.length);

        // If no work to be done exit
        if(m_aEmdList.length == 0)
            return 0;

        // Build array of structures containing EMD information
        Object[][] aRows = new Object[m_aEmdList.length][AGENT_HEARTBEAT_REC_SIZE];
        for(int i=0; i < m_aEmdList.length; i++)
        {
            // Each row is a flat Object array that the Oracle ARRAY constructor turns into one
            // heartbeat structure element, with its attributes in this fixed position order.
            aRows[i] = new Object[AGENT_HEARTBEAT_REC_SIZE];

            aRows[i][0] = m_aEmdList[i].emd_url;
            aRows[i][1] = m_aEmdList[i].heartbeat_time;
            aRows[i][2] = m_aEmdList[i].is_first_hb;

            // Set is_clean_hb
            aRows[i][3] = m_aEmdList[i].is_clean_hb;

            aRows[i][4] = m_aEmdList[i].status_sent_upto_time;
            aRows[i][5] = m_aEmdList[i].emd_uptime;
            aRows[i][6] = m_aEmdList[i].recorder_url;

            if(m_log.isDebugEnabled())
                m_log.debug("Updating HB (EMD = " + m_aEmdList[i].emd_url + ")" +
                            "(HB time = " + m_aEmdList[i].heartbeat_time + ")" +
                            "(is first HB = " + m_aEmdList[i].is_first_hb
                            + ")" +
                            "(is clean HB = " + m_aEmdList[i].is_clean_hb
                            + ")" +
                            "(sync time = " + m_aEmdList[i].status_sent_upto_time
                            + ")" +
                            "(EMD uptime = " + m_aEmdList[i].emd_uptime
                            + ")" +
                            "(Recorder URL = " + m_aEmdList[i].recorder_url
                            + ")");
        }

        boolean stmtExecuted = false;
        int nIteration = 1;

        // The rows are built once before the loop, so a retry sends exactly the same batch. If
        // both attempts fail, the snapshot is not put back in the table, and the next cycle sends
        // only newer heartbeats.
        while(!stmtExecuted && nIteration++ <= nMaxIteration)
        {
            try
            {
                // Reset on every attempt, so the logged duration covers only the latest attempt.
                startTime = System.currentTimeMillis();

                // Get database connection
                Connection con = getConnection();

                // Prepare statement call
                stmt = 
                        (OracleCallableStatement)con.prepareCall(RECORD_HEARBEAT_SQL);

                // bind variable
                stmt.clearParameters();

				//--------------------------------------------
                // Get EM_PING.EM_AGENT_HEARTBEAT ARRAY descriptor
				//--------------------------------------------
                ArrayDescriptor desc = 
                    ArrayDescriptor.createDescriptor(AGENT_HEARTBEAT_ARRAY, 
                            con);

				//--------------------------------------------
				// Create java ARRAY for heartbeat data
				//--------------------------------------------
                ARRAY hb_array = new ARRAY(desc, con, aRows);

				//--------------------------------------------
                // Attach array
				//--------------------------------------------
                stmt.setARRAY(1, hb_array);

				//--------------------------------------------
				// Register output parameters
				//--------------------------------------------
                stmt.registerOutParameter(2, Types.INTEGER);
                // Out parameter 3 is typed with the response array type name so the driver can
                // return it as an Oracle ARRAY of STRUCT elements.
                stmt.registerOutParameter(3, OracleTypes.ARRAY,
                        AGENT_HEARTBEAT_RESP_ARRAY);

				//--------------------------------------------
                // Execute
				//--------------------------------------------
                stmt.execute();

				//--------------------------------------------
				// Get errors and handle logging
				//--------------------------------------------
                rcerr = stmt.getInt(2);

                ARRAY array = null;
                Object[] elements = null;

                // The response array is only read when the procedure reports errors; when the
                // count is zero it is ignored.
                if(rcerr > 0 )
                {
                    m_log.error("Number of HB error responses received = " +
                            rcerr);

                    // Get output array
                    array = stmt.getARRAY(3);
                    elements = (Object[])array.getArray();

                    for(int i=0; i<elements.length;i++)
                    {
						// 1-EMD_URL, 2-CODE, 3-MSG
                        Object[] objStructResp = 
                            ((STRUCT)elements[i]).getAttributes();
                        // Each response STRUCT carries the agent URL, an error code and a message
                        // at attribute positions 0, 1 and 2.
                        m_log.error("ERROR " + i + " " + "EMD_URL = " +  
                            objStructResp[0].toString() + " " + "CODE = " +
                            objStructResp[1].toString() + " " +
                            "MSG = " + 
                            objStructResp[2].toString());
                    }
                }

                // The commit follows even when some entries failed, so the rows the procedure
                // accepted are kept.
                con.commit();

                // Set only after the commit succeeds; an exception during the call or the commit
                // leaves it false, which triggers the connection reset and a second attempt.
                stmtExecuted = true;

            } 
            catch (SQLException e)
            {
                stmtExecuted = false;

                m_log.error("SQLException caught while recording.. "+
                            e.getMessage());

            } catch (Exception e)
            {
                stmtExecuted = false;
                m_log.error("Exception caught while recording.. "+
                                e.getMessage(),
                    e);
            } finally
            {
                // Close statement
                JDBCUtil.close(stmt);

                // If we had trouble, force next statement to reconnect
                if(!stmtExecuted)
                    resetConnection();

                // This runs in finally, so it is logged for failed attempts as well as successful
                // ones.
                if(m_log.isInfoEnabled())
                {
                    StringBuffer sbLogMsg =
                            new StringBuffer("Hearbeat of EMD list (size = ");
                    sbLogMsg.append(m_aEmdList.length).append(") DONE. time taken = ");
                    sbLogMsg.append(System.currentTimeMillis() -
                                                    startTime).append(" ms");
                    m_log.info(sbLogMsg.toString());
                }


            }
        }

        return 0;
    }


    /**
     * Asks the repository once whether heartbeat recording is enabled. The function's integer
     * result counts as enabled when it is positive; for example 1 gives true and 0 gives false. On
     * a SQLException the method still returns true, so a failed check leaves the recorder running.
     */
    private boolean isPingSystemEnabled()
    {
        Connection con = null;
        OracleCallableStatement stmt = null;
        boolean bRet = true;

        long startTime = 0;
        int pingSystemEnable = 0;

        startTime = System.currentTimeMillis();

        try
        {
            // Get database connection
            con = getConnection();

            // Prepare statement call
            stmt = 
                    (OracleCallableStatement)con.prepareCall(IS_PING_SYSTEM_ENABLED_SQL);

            // bind variable
            stmt.clearParameters();

            stmt.registerOutParameter(1, Types.INTEGER);

            stmt.execute();

            pingSystemEnable = stmt.getInt(1);
            if(m_log.isInfoEnabled())
                m_log.info("isPingEnabled = " + pingSystemEnable);

            // Zero and negative results both mean disabled.
            if(pingSystemEnable <= 0)
                bRet = false;

        } catch (SQLException e)
        {
            m_log.error("SQLException caught.. "+ e.getMessage());
            return bRet;
        } finally
        {
            try
            {
                // Auto-commit is off on pool connections, so the commit ends the transaction that
                // the function call opened.
                con.commit();
            } catch(Exception e)
            {
                m_log.error("Failed to commit ping system check"+
                                "..Exception caught.. " +
                    e.getMessage());
            }

            // Close statement
            JDBCUtil.close(stmt);

            if(m_log.isInfoEnabled())
            {
                StringBuffer sbLogMsg =
                        new StringBuffer("Checking ping system enabled DONE.");
                sbLogMsg.append(" pingSystenEnabled = ").append(bRet);
                sbLogMsg.append(". time taken = ");
                sbLogMsg.append(System.currentTimeMillis() -
                                                startTime).append(" ms");
                m_log.info(sbLogMsg.toString());
            }


        }

        return bRet;
    }


    /**
     * Sets the DBMS application name.
     *
     * @param appName New application name
     * @exception SQLException If the connection cannot be obtained
     */
    public void setDBMSApplication(String appName)
        throws SQLException
    {
        // The cast needs the connection to be an EMConnection, both when it comes from the pool
        // and when it comes from a service driver.
        EMConnection conn = (EMConnection)getConnection();

        // Of the four end-to-end metric slots, only the second is set, to the given name; the
        // others stay as they are.
        conn.setE2EMetrics(new String[]
                    {   
                        EMConnection.E2E_METRIC_NOCHANGE,
                        appName,
                        EMConnection.E2E_METRIC_NOCHANGE, 
                        EMConnection.E2E_METRIC_NOCHANGE });
    }


    /**
     * Clears the DBMS application name.
     *
     * @exception SQLException If the connection cannot be obtained
     */
    public void clearDBMSApplication()
        throws SQLException
    {
        EMConnection conn = (EMConnection)getConnection();

        // Overwrites the same second slot that setDBMSApplication filled, and leaves the other
        // three unchanged.
        conn.setE2EMetrics(new String[]
                    { 
                        EMConnection.E2E_METRIC_NOCHANGE,
                        "",
                        EMConnection.E2E_METRIC_NOCHANGE,
                        EMConnection.E2E_METRIC_NOCHANGE });
    }


    /**
     * Sets the service driver.
     *
     * @param serviceDriver new service driver to be used
     */
    public void setServiceDriver(OmsServiceDriverIf serviceDriver)
    {
        // Must be set before the first getConnection call for the driver's connection to be used;
        // once a pool connection is open it stays in use until it is reset or released.
        m_serviceDriver = serviceDriver;
    }


    /**
     * Gets performed on first call of run()
     */
    public void preTask()
    {
        // Ensure the connection pool is initialized
        m_connectionPool.blockUntilValid();

        // Blocking until the pool is valid first means the enabled check has a connection to run
        // on at thread start.
        m_pingSystemEnabled = isPingSystemEnabled();

        if(m_pingSystemEnabled)
        {
            if(m_log.isInfoEnabled())
                m_log.info("Ping system enabled" + 
                    ". Heartbeat Recorder Started with recordInterval = " +
                    m_recordInterval);
        }
        else
        {
            if(m_log.isInfoEnabled())
                m_log.info("Ping System is NOT " + 
                    "Enabled. Stopping the heartbeat recorder");
        }
    }


    /**
     * Action to the performed by a thread
     */
    public void mainTask()
    {
        if(m_log.isDebugEnabled())
            m_log.debug("Ping heartbeat recorder mainTask called");

        try
        {
            // Exceptions from a flush are logged and swallowed, so one failed cycle does not stop
            // the run loop.
            updateEMDListHeartBeat();

        } catch (Exception e)
        {

            m_log.fatal(e.getMessage());

            if(m_log.isDebugEnabled())
                m_log.debug(e, e);

        }
    }


    /**
     * Returns the record interval in milliseconds.
     */
    public long getSleepInterval()
    {
        // Converts the configured seconds to milliseconds using int arithmetic before widening;
        // for example, the default 10 gives 10000.
        return m_recordInterval * 1000;
    }


}
