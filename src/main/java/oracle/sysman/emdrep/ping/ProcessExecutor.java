package oracle.sysman.emdrep.ping;

import org.apache.log4j.Category;

/**
 * This class offers a method which allows to externaly execute a process while gathering it's
 * output. There is an optional timeout possible.
 */
public final class ProcessExecutor
{

    private static final Category m_log =
            Category.getInstance("emdrep.ping.ProcessExecutor");

    private static final int PROCESS_FAILURE = -1;

    /**
     * This class encapsulates the result returned by the execute method.
     */
    public static class ProcessExecutionResult
    {
        public byte[] m_output = null;
        public byte[] m_error = null;
        public int m_retCode = 0;
    }


    /**
     * Executes the given array of commands and checks the given process every timeout/10 ms.
     *
     *@param cmdArray   The command to execute.
     *@param envArray   The environment variables, null means environment is not changed.
     *@param timeout    The timeout in milliseconds. 0 means no timeout.
     *@return           The ProcessExecutionResult value
     *@exception ProcessExecutionException  Exception executing the command.
     *@exception ProcessTimeoutException    Process is taking longer than the given timeout.
     */
    public static ProcessExecutionResult
        execute(String[] cmdArray, String[] envArray, long timeout)
        throws ProcessTimeoutException, ProcessExecutionException
    {
        // With the default, the process is polled ten times over the timeout; 5000 ms gives a 500
        // ms check interval. A timeout below 10 gives an interval of 0, which the next call
        // rejects when the timeout is above 0.
        return execute( cmdArray, envArray, timeout, timeout/10 );
    }


    /**
     * Executes the given array of commands and checks the given process every
     * timeout/max(intervals, 10) ms.
     *
     *@param cmdArray   The command to execute.
     *@param envArray   The environment variables, null means environment is not changed.
     *@param timeout    The timeout in milliseconds. 0 means no timeout.
     *@param intervals  The timeout will be checked every timeout/max(intervals, 10) ms.
     *@return           The ProcessExecutionResult value
     *@exception ProcessExecutionException  Exception executing the command.
     *@exception ProcessTimeoutException    Process is taking longer than the given timeout.
     */
    public static ProcessExecutionResult
        execute(String[] cmdArray, String[] envArray,
            long timeout, int intervals)
        throws ProcessTimeoutException, ProcessExecutionException
    {
        // Values under 10 are raised to 10, so checks are never coarser than timeout/10. For
        // example timeout 1000 and intervals 4 gives 100 ms.
        if (intervals <= 0)
            throw new IllegalArgumentException("Invalid number of intervals.");
        return execute( cmdArray, envArray, timeout,
            (timeout/Math.max(intervals,10)) );
    }


    /**
     * Executes the given array of commands and checks the given process every checkInterval ms.
     *
     *@param cmdArray   The command to execute.
     *@param envArray   The environment variables, null means environment is not changed.
     *@param timeout    The timeout in milliseconds. 0 means no timeout.
     *@param checkInterval The timeout will be checked every checkInterval ms.
     *@return           ProcessExecutionResult The result of the execution.
     *@exception ProcessExecutionException  Exception executing the command.
     *@exception ProcessTimeoutException    Process is taking longer than the given timeout.
     */
    public static ProcessExecutionResult
        execute(String[] cmdArray, String[] envArray,
            long timeout, long checkInterval)
        throws ProcessTimeoutException, ProcessExecutionException
    {
        // A positive timeout needs 0 < checkInterval < timeout. With no timeout the interval is
        // ignored.
        if ( timeout > 0
            && (checkInterval <= 0 || checkInterval >= timeout) )
            throw new IllegalArgumentException("Invalid Checking interval.");

        if(cmdArray==null || cmdArray.length == 0)
            throw new IllegalArgumentException("Empty Command Array.");

        Process process = null;

        ProcessExecutionResult result = new ProcessExecutionResult();

        long elapsedTime = 0;

        try
        {
            // Execute command
            Runtime runtime = Runtime.getRuntime();
            if (envArray == null)
                process = runtime.exec(cmdArray);
            else
                process = runtime.exec(cmdArray, envArray);

            // Gather process output & error streams
            ProcessOutputReader reader =
                    new ProcessOutputReader(process.getInputStream());
            // Both streams are drained on their own threads so that the child process never blocks
            // on a full pipe buffer.
            ProcessOutputReader ereader =
                    new ProcessOutputReader(process.getErrorStream());
            Thread readerThread = new Thread(reader);
            readerThread.setDaemon(true);
            readerThread.setName("pingProcessExecutorOutput");
            readerThread.start();

            Thread ereaderThread = new Thread(ereader);
            ereaderThread.setDaemon(true);
            ereaderThread.setName("pingProcessExecutorError");
            ereaderThread.start();

            boolean bothFinished = false;
            if (timeout > 0)
            {
                // The timeout is counted in whole sleep steps, not wall-clock time, so the real
                // wait can run longer. For example 1000 ms with a 100 ms step allows ten sleeps.
                while (elapsedTime < timeout && !bothFinished)
                {
                    try
                    {
                        Thread.sleep(checkInterval);
                    } catch (InterruptedException ignored)
                    {
                    }

                    bothFinished = reader.isFinished() && ereader.isFinished();

                    // Count the interval only while the readers are still busy
                    if (!bothFinished)
                        elapsedTime += checkInterval;
                }

                // A timeout here kills the process. The reader threads are daemons and end when
                // their streams close.
                if (elapsedTime >= timeout)
                {
                    String msg = "timeout while gathering output";
                    m_log.error(msg);
                    process.destroy();
                    throw new ProcessTimeoutException();
                }
            }
            else
            {
                readerThread.join();
                ereaderThread.join();
            }

            // Check for exceptions from these input streams
            Exception e = null;

            if ((e = reader.getException()) != null)
                throw new ProcessExecutionException(e.getMessage());

            if ((e = ereader.getException()) != null)
                throw new ProcessExecutionException(e.getMessage());

            // No exceptions, retrieve output data
            result.m_output = reader.getOutputBytes();
            result.m_error = ereader.getOutputBytes();

        } catch (ProcessTimeoutException e)
        {
            // Rethrow without modification
            throw e;
        } catch (Exception e)
        {
            m_log.error("Exception caught while executing process.."+e.getMessage());

            // Log stack trace information
            if (m_log.isInfoEnabled())
                m_log.debug(e, e);

            // Rethrow exception to allow caller to handle
            throw new ProcessExecutionException(e.getMessage());
        }

        // Determine return code, continuing with the time already spent
        String errmsg = null;

        try
        {
            if (timeout > 0)
            {
                // The same time budget continues here, so output gathering and exit waiting share
                // one timeout in total.
                while (elapsedTime < timeout)
                {
                    try
                    {
                        // exitValue throws while the process is still running. That exception is
                        // the signal to poll again.
                        result.m_retCode = process.exitValue();
                        break;
                    } catch (IllegalThreadStateException ignored)
                    {
                        // not done, so try again after delay
                        errmsg = "Process not terminated after: "+
                                    (elapsedTime) + " ms.";
                        m_log.error(errmsg);

                        try
                        {
                            Thread.sleep(checkInterval);
                        } catch (InterruptedException ignored2)
                        {
                            ;
                        }

                        elapsedTime += checkInterval;
                    }
                }

                // If exitValue succeeds on the step that reaches the timeout, this still counts as
                // a timeout and the process is destroyed.
                if (elapsedTime >= timeout)
                {
                    m_log.error("Timed out waiting for process to finish.");
                    process.destroy();
                    throw new ProcessTimeoutException();
                }
            }
            else
            {
                // Wait for process to finish and return value
                result.m_retCode = process.waitFor();
            }
        } catch (ProcessTimeoutException e)
        {
            throw e;
        } catch (Exception e)
        {
            m_log.error("Exception caught while executing process.."+e.getMessage());

            // Log stack trace information
            if (m_log.isInfoEnabled())
                m_log.debug(e, e);

            // Rethrow exception to allow caller to handle
            throw new ProcessExecutionException(e.getMessage());
        }

        return result;
    }

}
