package oracle.sysman.emdrep.receiver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emdrep.jobs.Dispatcher;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 *  An HTTP servlet to receive job output, status, etc., notifications from
 *  job nodes.
 */
public class JobReceiver extends HttpServlet
{
  /**
   * All job-receiver logging goes to the "em.jobs" category.
   */
  private static final Category s_log = Category.getInstance( "em.jobs" );

  /**
   *  The start of an error message (in the EM_JOB_NOTIF_RESPONSE HTTP header)
   */
    public static final String ERROR_HEADER = "ERROR-";

  /**
   *  The contents of the EM_JOB_NOTIF_RESPONSE HTTP header when
   *  the notification is successfully received at the management service
   */
    public static final String SUCCESS_HEADER = "SUCCESS";

    /*
     *  Chunk size for reading/writing output
     */
    private static final int CHUNK_SIZE = 8192;

    /*
     * Sequence counter used in receiver thread names
     */
    private static int seq = 0;

    // *************************************************************************
    // Data type of notification.
    // *************************************************************************
    /**
     *  A status notification
     */
    public static final String JOBDATATYPE_STATUS = "status";

    /**
     *  An error message notification
     */
    public static final String JOBDATATYPE_ERROR = "error";

    /**
     *  An output notification
     */
    public static final String JOBDATATYPE_OUTPUT = "output";

    /**
     *  A new command block notification for a step.
     */
    public static final String JOBDATATYPE_COMMAND = "command";

    /**
     *  A startup notification from a node.
     */
    public static final String JOBDATATYPE_STARTUP = "startup";

    // *************************************************************************
    // Job Headers
    // *************************************************************************
    /**
     *  The HTTP request header name containing the data type of
     *  this notification
     *
     * @see     #JOBDATATYPE_STATUS
     * @see     #JOBDATATYPE_ERROR
     * @see     #JOBDATATYPE_OUTPUT
     * @see     #JOBDATATYPE_COMMAND
     * @see     #JOBDATATYPE_STARTUP
     */
    public static final String JOBHEADER_DATATYPE = "dataType";

    /**
     *  The HTTP request header name containing the ID of the step associated with
     *  this notification
     */
    public static final String JOBHEADER_STEPID = "stepId";

    /**
     * The HTTP request header name containing a sequence number
     */
    public static final String JOBHEADER_SEQUENCE = "sequenceNumber";

    /**
     *  The HTTP request header name containing the exit status of the
     *  step (represents the contents of a status notification)
     *  @see    #JOBDATATYPE_STATUS
     */
    public static final String JOBHEADER_EXITSTATUS = "exitStatus";

    /**
     *  The HTTP request header name containing whether this is the last
     *  chunk of this output stream.
     */
    public static final String JOBHEADER_LASTCHUNK = "lastChunk";
    // will be 'true' or 'false'

    /**
     *  The HTTP request header name containing the message associated with a
     *  step error notification
     *
     *  @see    #JOBDATATYPE_ERROR
     */
    public static final String JOBHEADER_ERRORMESSAGE = "errorMessage";

    /**
     * The HTTP request header name containing the EMD URL of a node associated with
     * a startup notification
     *
     * @see #JOBDATATYPE_STARTUP
     */
    public static final String JOBHEADER_EMDURL = "emdUrl";

    /**
     * The property name for "no job dispatcher", i.e., this node does not want to run a job dispatcher
     */
    public static final String NO_DISPATCHER = "NoJobDispatcher";

    /**
     *  Initializes the servlet.
     *
     *  @param  config  The servlet configuration information
     *  @throws javax.servlet.ServletException   If the servlet could not be
     *                                  initialized
     */
    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
    }

    // Starts the job dispatcher unless it is disabled
    public static void init( ServletContext ctx )
    {

            ConfigManager cmgr = ConfigManager.getInstance(ctx);
            String no_dispatcher = cmgr.getProperty(NO_DISPATCHER);
            if (no_dispatcher == null)
            {
                no_dispatcher = "FALSE";
            }
            // Skip the dispatcher when NoJobDispatcher is TRUE or in embedded DB console mode
            s_log.info(NO_DISPATCHER + " = " + no_dispatcher);
            if(!EMServletUtil.isEmbeddedDBConsoleMode(ctx) && !"TRUE".equalsIgnoreCase(no_dispatcher))
            {
                try {
                    (new Dispatcher(ctx, (ConnectionService) ServiceUtil.getService(
                            ctx, ConnectionService.class.getName()))).start();
                } catch (Exception e) {
                    s_log.error("Start job dispatcher: " + e.getMessage());
                    s_log.debug(e, e);
                    throw new RuntimeException(e.getMessage());
                }
            }
    }

    /**
     *  Services an HTTP GET request
     *
     *  @param  request The HTTP request data
     *  @param  response    The destination for the reply to the HTTP request
     *  @throws java.io.IOException If an I/O error occurred
     *  @throws javax.servlet.ServletException   If an exception occurred
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
        PrintWriter out = null;
        String title = "Job System Receiver";

        // Create the response for the browser
        response.setContentType("text/html");
        out = response.getWriter();

        // Create the html output
        out.println("<HTML>" +
                "<HEAD>" +
                "<TITLE>");
        out.println(title);
        out.println("</TITLE>" +
                "</HEAD>" +
                "<BODY bgcolor=\"#FFFFFF\">");
        out.println("<H1>" + title + "</H1>");
        out.println("<H2> Job System Receiver Servlet active!</h2>");

        out.println("</BODY></HTML>");
        out.close();
    }

    // *************************************************************
    // Private methods
    // *************************************************************
    /**
     *  Retrieves the connection service instance
     *
     * @return The connection service instance
     */
    private ConnectionService getConnectionService()
    {
        ConnectionService cs = null;

        cs = (ConnectionService) ServiceUtil.getService(getServletConfig().getServletContext(),
                ConnectionService.class.getName());
        return cs;
    }

    /**
     *  Allocates a database connection
     *
     * @return The database connection
     */
    private Connection getConnection() throws SQLException
    {
        // The call does not wait for a free connection, so when the pool is exhausted this is
        // expected to fail quickly rather than block. Auto-commit is turned off so each handler
        // below commits or rolls back as one unit.
        Connection conn = getConnectionService().getPrivateConnectionNoWait();

        conn.setAutoCommit(false);
        return conn;
    }

    /**
     *  Handles a data file sent increment from a node
     *
     * @param stepId    The step ID
     * @param input The input stream from which to read the data
     * @exception   java.io.IOException If an I/O  error occurred while reading
     *                                  the output
     * @exception   java.sql.SQLException   If an error occurred while writing
     *                                  the output to the database
     */
    private void updateStepOutput(int stepId, BufferedReader input, int seqNum)
            throws IOException, SQLException
    {
        Connection conn = null;
        Writer writer = null;

        JobEngine jobEngine = JobEngine.instance();
        char[] buffer = new char[jobEngine.getOutputBufferSize()];
        boolean success = false;

        s_log.info("Updating output for step/sequence " + stepId + "/" + seqNum);
        try {
            conn = getConnection();

            boolean timeout_ok = true;
            writer = jobEngine.getWriter(conn, stepId, true, seqNum, timeout_ok);

            if (writer == null) {
                // no writer available, nothing to do
                return;
            }
            int len = 0;

            // Flushing after every chunk pushes each buffer-sized block to the writer straight
            // away instead of holding the whole body in memory.
            while ((len = input.read(buffer, 0, buffer.length)) > 0) {
                writer.write(buffer, 0, len);
                writer.flush();
            }
            // The writer is closed before commit and then set to null, so the finally block does
            // not close it a second time.
            writer.close();
            writer = null;
            conn.commit();
            success = true;

            s_log.info("Done updating output for for step/sequence " + stepId + "/" + seqNum);
        } finally {
            // On any failure the partly written output is rolled back. The connection is always
            // closed.
            if (!success) {
                try {
                    if (writer != null)
                        writer.close();
                } catch (IOException e) {
                }

                JDBCUtil.forceTransactionRollback(conn);
            }

            JDBCUtil.close(conn);
        }
    }

    /**
     *  Handles a status notification from a node
     *
     * @param stepId    The step ID
     * @param status    The exit status of the stage (code)
     *
     * @exception   java.sql.SQLException   If an error occurred while writing
     *                                  the output to the database
     */
    private void updateStepStatus(int stepId, int status, int seqNum) throws SQLException
    {

        Connection conn = null;
        boolean success = false;

        s_log.info("Updating status for step/sequence " + stepId + "/" + seqNum + " exitCode " + status);
        try {
            conn = getConnection();
            conn.setAutoCommit(false);
            JobEngine.instance().updateAsyncStepStatus(conn, stepId, status, seqNum);
            conn.commit();
            success = true;

            s_log.info("Done updating status for step/sequence " + stepId + "/" + seqNum);
        } finally {
            if (!success) {
                JDBCUtil.forceTransactionRollback(conn);
            }

            JDBCUtil.close(conn);
        }

    }

    /**
     *  Handles a command block notification from a node
     *
     * @param stepId    The step ID
     * @param cmdBlock  The new command block
     * @exception   java.sql.SQLException   If an error occurred while applying
     *                                  the command block
     */
    private void handleCommandBlock(int stepId, String cmdBlock, int seqNum) throws SQLException
    {
        Statement stmt = null;

        Connection conn = null;
        boolean success = false;

        s_log.info("Handling command block for step/sequence " + stepId + "/" + seqNum );
        s_log.debug(cmdBlock);

        try {
            conn = getConnection();
            conn.setAutoCommit(false);
            JobEngine.instance().applyCommandBlock(conn, stepId, cmdBlock, seqNum);

            conn.commit();
            success = true;
            s_log.info("Done applying command block for step/sequence " + stepId + "/" + seqNum);
        } catch (SQLException e) {
            e.printStackTrace();

            throw e;
        } finally {
            if (!success) {
                JDBCUtil.forceTransactionRollback(conn);
            }

            // stmt is never assigned, so only the connection is closed in practice.
            JDBCUtil.close(conn, stmt);
        }
    }


    /**
     *  Handles a step error notification from a node
     *
     * @param stepId    The step ID
     * @param msg   The error message
     * @exception   java.sql.SQLException   If an error occurred while writing
     *                                  the output to the database
     */
    private void handleStepError(int stepId, String msg, int seqNum) throws SQLException
    {

        Connection conn = null;
        boolean success = false;

        s_log.info("Applying error message for step/sequence " + stepId + "/" + seqNum + ":" + msg);

        try {
            JobEngine engine = JobEngine.instance();

            conn = getConnection();
            conn.setAutoCommit(false);
            engine.writeOutput(conn, stepId, msg);
            conn.commit();
            success = true;

            s_log.info("Done applying error message for step/sequence " + stepId + "/" + seqNum);
        } finally {
            if (!success) {
                JDBCUtil.forceTransactionRollback(conn);
            }

            JDBCUtil.close(conn);
        }

    }

    private void handleStartupNotification (String emdUrl)  throws SQLException
    {
        Connection conn = null;
        boolean success = false;

        s_log.info("Handling startup notification for " + emdUrl);

        try
        {
            conn = getConnection();
            conn.setAutoCommit(false);

            JobEngine.instance().handleStartupNotification(conn, emdUrl);
            conn.commit();
            success = true;

            s_log.info("Done handling startup notification");
        } finally
        {
            if (!success)
                JDBCUtil.forceTransactionRollback(conn);
            JDBCUtil.close(conn);
        }

    }

    /**
     * The success header is exactly "SUCCESS". A failure header is "ERROR-" followed by the
     * message, cut to 4096 characters in total; a null message gives just "ERROR-".
     */
    private void writeResponse(HttpServletResponse response, boolean success, String failMessage) throws IOException
    {
        if (success) {
            response.addHeader("EM_JOB_NOTIF_RESPONSE", SUCCESS_HEADER);
        } else {
            if (failMessage == null)
                failMessage = "";
            String response_header_value = ERROR_HEADER + failMessage;
            // Keep the header value within 4096 characters
            if (response_header_value.length() > 4096)
            {
                response_header_value = response_header_value.substring(0, 4096);
            }
            response.addHeader("EM_JOB_NOTIF_RESPONSE", response_header_value);
        }
    }

    /**
     *  Services an HTTP POST request from a node. Depending on the type of
     *  job notification data, the contents will be written to a
     *  database. If the notification cannot be handled, an error
     *  response will be sent back to the node.
     *
     *  @param  request The HTTP request data
     *  @param  response    The reply to the HTTP request
     *  @throws java.io.IOException If an I/O error occurred
     *  @throws javax.servlet.ServletException   If an exception occurred
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException
    {

        // If the handshake fails, no notification is processed and this method writes nothing
        // more.
        if (!OMSHandshake.instance(getServletConfig().getServletContext()).handshake(request, response))
            return;

        BufferedReader reader = null;

        String dataType = request.getHeader(JOBHEADER_DATATYPE);
        String stepIdHeader = request.getHeader(JOBHEADER_STEPID);
        String sequenceNoHeader = request.getHeader(JOBHEADER_SEQUENCE);

        // -1 is kept when the header is absent. A header that is present but not a number is
        // rejected before any dispatch.
        int stepId = -1;
        int sequenceNoValue = -1;

        try
        {
            if (stepIdHeader != null)
            {
                stepId = Integer.parseInt(stepIdHeader);
            }
            if (sequenceNoHeader != null)
            {
                sequenceNoValue = Integer.parseInt(sequenceNoHeader);
            }
        } catch (NumberFormatException nfe)
        {
            s_log.error("JobReceiver: NumberFormatException for stepId or seqNo" + nfe.toString(), nfe);
            writeResponse(response, false, nfe.getMessage());
            return;
        }

        Thread thread = Thread.currentThread();
        String threadName = thread.getName();
        // The thread is renamed so log lines carry the step ID and a counter; the original name is
        // restored in the finally block. An example name is "Job Receiver 42 7:http-worker".
        Thread.currentThread().setName("Job Receiver " + stepId + " " + (seq++) + ":" + threadName);

        s_log.info("Received notification for step/sequence " + stepId + "/" + sequenceNoValue);

        try {

            if(dataType == null)
            {
               s_log.error(" null dataType");
               writeResponse(response, false, "Null datatype");
               return;
            }
            else if (dataType.equals(JOBDATATYPE_STATUS)) {
                String exitStatusHeader = request.getHeader(JOBHEADER_EXITSTATUS);
                int exitStatus = -1;

                try {
                        // A missing exitStatus header is passed to parseInt as null, which throws
                        // NumberFormatException, so it is reported as a failure.
                        exitStatus = Integer.parseInt(exitStatusHeader);
                } catch (NumberFormatException nfe) {
                      s_log.error("NumberFormatException " + nfe.toString(), nfe);
                      writeResponse(response, false, nfe.getMessage());
                      return;
                }

                updateStepStatus(stepId, exitStatus, sequenceNoValue);
            } else if (dataType.equals(JOBDATATYPE_OUTPUT)) {
                String isLastChunk = request.getHeader(JOBHEADER_LASTCHUNK);

                // Despite the variable name, this is true when lastChunk equals "true" in any
                // case. The value is not used afterwards.
                boolean moreChunks = new Boolean(isLastChunk).booleanValue();

                // Fall back to UTF-8 when the request has no character encoding
                String encoding = (request.getCharacterEncoding() != null) ?
                        request.getCharacterEncoding() : "UTF-8";

                reader = new BufferedReader(new InputStreamReader(
                            request.getInputStream(),
                            encoding));
                updateStepOutput(stepId, reader, sequenceNoValue);


            } else if (dataType.equals(JOBDATATYPE_COMMAND)) {
                reader = request.getReader();

                StringBuffer cmds = new StringBuffer();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    cmds.append(line);
                    cmds.append("\n");
                }

                // Every line, including the last, gets a "\n" appended, so the block always ends
                // with a newline.
                handleCommandBlock(stepId, cmds.toString(), sequenceNoValue);
            } else if (dataType.equals(JOBDATATYPE_ERROR)) {
                String msg = request.getHeader(JOBHEADER_ERRORMESSAGE);
                handleStepError(stepId, msg, sequenceNoValue);
            } else if (dataType.equals(JOBDATATYPE_STARTUP ))
            {
                String emdUrl = request.getHeader(JOBHEADER_EMDURL);
                handleStartupNotification( emdUrl );
            }
            else {
                    s_log.error("Unknown dataType " + dataType);
                    writeResponse(response, false, "Unknown datatype");
                    return;
                }

            // Reached only when the handler did not throw. Each error branch above writes its own
            // failure header and returns first.
            writeResponse(response, true, null);
        } catch (SQLException e) {
            int errCode = e.getErrorCode();

            // ORA-00054 and ORA-00060 are lock conflicts
            if (errCode == 54 || errCode == 60) {
                s_log.info("Got ORA-" + errCode + ", will retry");
                s_log.debug("ORA-" + errCode, e);
            } else {
                s_log.info(e.toString(), e);
            }

            writeResponse(response, false, e.getMessage());
            return;
        } catch (OutOfMemoryError oe) {
            // No response header is written in this case.
            HealthMonitor.restartOnOutOfMemory(
                "JobReceiver");
        } catch (Throwable e) {
            s_log.error(e, e);
            throw new ServletException(e.getMessage());
        } finally {
            // The reader is closed whether or not the request succeeded. For the status, error and
            // startup types no reader is opened.
            if (reader != null) {
                reader.close();
            }
            s_log.info("Done with notification for step " + stepId + "/" + sequenceNoValue);

            if (thread != null) {
                thread.setName(threadName);
            }
            s_log.info("Done with notification for step " + stepId + "/" + sequenceNoValue);
        }
    }

}
