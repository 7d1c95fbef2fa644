package oracle.sysman.eml.mntr.host.em2go;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * This class provides remote execution of perl scripts.
 */

public class RemoteOp {

    /**
     * Gets the logger for this file.
     */
    private static final Category m_logger = Category.getInstance("em.jobs");

    /** perl statement that loads db_common.pl */
    protected static final String DB_COMMON_PL =
    "require \"$ENV{EMDROOT}/sysman/admin/scripts/db/db_common.pl\";\n";

    /** error number for warnings */
    protected static final int D_WARNING = 2048;

    /** error number for errors */
    protected static final int D_ERROR   = 4096;

    protected static final String MSGTYPE_WARNING = "warning";
    protected static final String MSGTYPE_ERROR   = "error";

    /** result delimiter */
    public static final String DELIMITER = ":::";

    /**
     * Runs a perl script remotely.
     * Returns an arraylist of strings. On success the first element
     * is the exit value, followed by two empty strings and the return
     * values of the script. If the
     * execution had errors, then this list will ONLY contain the
     * exit value, a message type (warning or error) and the error text.
     *<p>
     * The first parameter must be a connection to the <b>rep</b> database,
     * which is used to look up the URL of the remote EMD.
     * @param repConn is a connection to the <b>rep</b> database.
     * @param targetName is the target name.
     * @param targetType is the target type.
     * @param osLogin is the host operating system login.
     * @param osPasswd is the host operating system password.
     * @param perlScript is the script text passed to the remote operation.
     * @param parameters are the perl script parameters (each element of the
     * list corresponds to one parameter).
     * @param delimStr to use to divide the list of the return values. If
     * null then the entire return string is contained in one list element.
     * @param locale for the error messages that this method returns if there was an error.
     */
    public static ArrayList runPerlScript(Connection repConn, String targetName,
        String targetType, String osLogin, String osPasswd, String perlScript,
        String[] parameters, String delimStr, Locale locale)
    {
        ArrayList returnListSTR;
        EMDClient m_emdClnt;
        String m_emdURL, perlScriptNative = perlScript;
        String perlExec;
        String[] senderEnv = null, perlArgs;
        RemoteOperationResult opResult;
        String errorMSG = null;
        int exitVal = 0;
        ArrayList opResultList = null;

        /*
         * Check input for targetName and targetType.
         */
        if (repConn == null) {
            // Every early failure uses exit value D_ERROR + 1, so callers can tell local setup
            // failures from values that come back from the remote run.
            errorMSG = getMessage(locale, "ERR_NOREPCON");
            return errBundle(D_ERROR + 1, MSGTYPE_ERROR, errorMSG);
        }
        if (targetName == null || targetType == null) {
            errorMSG = getMessage(locale, "ERR_NOTARGET");
            return errBundle(D_ERROR + 1, MSGTYPE_ERROR, errorMSG);
        }

        /*
         * Run the native perl script.
         */
        returnListSTR = new ArrayList();
        // exitVal is still 0 here, so this block always runs; the check only guards the remote
        // step.
        if (exitVal == 0) {
            m_emdClnt = null;
            try {
                // A failed lookup ends the call with the SQL message as the error text, not a
                // localized one.
                m_emdURL = getEmdURL(repConn, targetName, targetType);
            }
            catch (SQLException jdbcEx) {
                return errBundle(D_ERROR + 1, MSGTYPE_ERROR, jdbcEx.getMessage());
            }

            // getEmdURL returns null when no row matches the name and type, or when the row's
            // emd_url is null.
            if (m_emdURL == null) {
                errorMSG = getMessage(locale, "ERR_NOURL");
                return errBundle(D_ERROR + 1, MSGTYPE_ERROR, errorMSG);
            }

            m_emdClnt = EMDClient.createRemoteEMDClient(m_emdURL);
            if (m_emdClnt == null) {
                errorMSG = getMessage(locale, "ERR_NOCLIENT");
                return errBundle(D_ERROR + 1, MSGTYPE_ERROR, errorMSG);
            }

            /*
             * osLogin and osPasswd are handed to remoteOperation().
             *
             * Build up
             *   perlExec = "%perlbin%/perl"
             * and
             *   perlArgs - "-" followed by the script parameters
             */
            perlExec = "%perlbin%/perl";
            // When there are parameters, "-" comes first so perl reads the script from standard
            // input and passes the rest on as its arguments. For example, {"a","b"} becomes
            // {"-","a","b"}.
            if (parameters != null && parameters.length > 0) {
                perlArgs = new String[parameters.length + 1];
                perlArgs[0] = "-";
                for (int i = 0; i < parameters.length; i++) {
                    perlArgs[i+1] = parameters[i];
                }
            }
            else {
                // With no parameters a single empty argument is passed, not "-".
                perlArgs = new String[]{""};
            }
            opResult = remoteOp(m_emdClnt, osLogin, osPasswd, perlExec, perlArgs, perlScriptNative, locale);
            exitVal = opResult.getExitVal();
            if (exitVal != 0) {
                String mesgType;
                // The sign is dropped before testing, so both -4096 and 4096 + 5 count as errors.
                // Any other nonzero value, such as -2048 or 2048 + 8, is a warning.
                if ((Math.abs(exitVal) & D_ERROR) > 0) {
                    mesgType = MSGTYPE_ERROR;
                }
                else {
                    mesgType = MSGTYPE_WARNING;
                }
                // On failure the list holds only three elements, and the remote output is the
                // message text.
                return errBundle(exitVal, mesgType, opResult.getOutput());
            }

            // Success

            opResultList = new ArrayList();
            if (delimStr != null) {
                // Split the output at the delimiter

                String s = "";

                // StringTokenizer treats each character of delimStr as its own delimiter, not the
                // whole string. Empty tokens between adjacent delimiters are dropped, and each
                // token is trimmed.
                StringTokenizer st = new StringTokenizer(opResult.getOutput(), delimStr);
                while (st.hasMoreTokens()) {
                    String k = st.nextToken();
                    opResultList.add(k.trim());

                }
            } else {
                // Leave result string intact
                opResultList.add(opResult.getOutput());
            }
        }

        // On success the second and third elements are always empty strings, because senderEnv and
        // errorMSG are still null here.
        returnListSTR.add((new Integer(exitVal)).toString());
        returnListSTR.add((senderEnv == null) ? "" : senderEnv);
        returnListSTR.add((errorMSG == null) ? "" : errorMSG);

        for (int i = 0; i < opResultList.size(); i++) {
            returnListSTR.add(opResultList.get(i));
        }

        return (returnListSTR);
    }

    /**
     * Builds the result list for a failed execution.
     * @param exitValue the exit value, stored as the first element
     * @param mesgType the message type (warning or error)
     * @param message the error text
     * @return the list of exit value, message type and message
     */
    protected static ArrayList errBundle(int exitValue, String mesgType, String message)
    {

        ArrayList returnListSTR = new ArrayList();
        returnListSTR.add((new Integer(exitValue)).toString());
        returnListSTR.add((mesgType == null) ? "" : mesgType);
        returnListSTR.add((message == null) ? "" : message);
        return (returnListSTR);
    }

    /**
     * Runs perlScript remotely through an EMDClient.
     * Catch possible errors from:
     *<ul>
     *<li>Remote EMD, in which case the thrown RemoteOperationException
     *will start with "Error from external process: " and the exit value will be
     *between 1 and 13; each value is mapped to a localized message and exit code.
     *<li>Network, in which case the CommException message is returned as the result output.
     *</ul>
     *@param emdClient is the remote EMDClient.
     *@param osLogin is the host operating system login.
     *@param osPasswd is the host operating system password.
     *@param perlEXE is the path to the perl executable.
     *@param perlScript to execute remotely.
     *@param argumentSet is the array of perl script arguments.
     *@param loc for the error messages.
     *@return RemoteOperationResult with the output and exit value; on failure
     *the absolute exit value carries the D_ERROR or D_WARNING bit.
     */
    public static RemoteOperationResult remoteOp(EMDClient emdClient,
        String osLogin, String osPasswd, String perlEXE,
        String[] argumentSet, String perlScript, Locale loc)
    {
        RemoteOperationResult roResult = null;
        String errMsg = null;
        // This is the default for every failure path that does not set its own value: a negative
        // error code.
        int exitVal = -D_ERROR;

        try {
            // perl reads the script on its standard input
            oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream out = emdClient.remoteOperation(osLogin, osPasswd,
                perlEXE, argumentSet, new java.io.ByteArrayInputStream(perlScript.getBytes()));
            roResult = new RemoteOperationResult(new String(out.readAllBytes()), out.getExitVal());

            // A positive exit value from remoteOperation() is treated as a failure.
            if (roResult.getExitVal() > 0) {
                errMsg = roResult.getOutput();
                m_logger.error("RemoteOp.remoteOp(): Error: " + errMsg);
                roResult = new RemoteOperationResult(errMsg, exitVal);
            }
        } catch (CommException comEx) {

            errMsg = comEx.getMessage();
            m_logger.error("RemoteOp.remoteOp(): CommException: " + errMsg);
            roResult = new RemoteOperationResult(errMsg, exitVal);
        } catch (RemoteOperationException roEx) {

            // Trimming makes the endsWith checks below insensitive to trailing whitespace.
            errMsg = roEx.getErrMsg().trim();
            m_logger.error("RemoteOp.remoteOp(): RemoteOperationException: " + errMsg);
            // Each check includes the leading space, so " 1" does not also match messages ending
            // in " 11" or " 21".
            if (errMsg.startsWith("Error from external process: ")) {
                // Codes 1 to 4, 11 and 13 map to the generic external message with a negative
                // code. Codes 5 to 10 and 12 get their own message and a positive code. For
                // example, 7 gives 4096 + 7 = 4103.
                if (errMsg.endsWith(" 1")) {
                    errMsg = getMessage(loc, "ERR_EXTERNAL");
                    exitVal = -D_ERROR;
                }
                else if (errMsg.endsWith(" 2")) {
                    errMsg = getMessage(loc, "ERR_EXTERNAL");
                    exitVal = -D_WARNING;
                }
                else if (errMsg.endsWith(" 3")) {
                    errMsg = getMessage(loc, "ERR_EXTERNAL");
                    exitVal = -D_WARNING;
                }
                else if (errMsg.endsWith(" 4")) {
                    errMsg = getMessage(loc, "ERR_EXTERNAL");
                    exitVal = -D_WARNING;
                }
                else if (errMsg.endsWith(" 5")) {
                    errMsg = getMessage(loc, "ERR_NOSETUID");
                    exitVal = D_ERROR + 5;
                }
                else if (errMsg.endsWith(" 6")) {
                    errMsg = getMessage(loc, "ERR_NOSUCHUSER");
                    exitVal = D_ERROR + 6;
                }
                else if (errMsg.endsWith(" 7")) {
                    errMsg = getMessage(loc, "ERR_BADPASSWORD");
                    exitVal = D_ERROR + 7;
                }
                else if (errMsg.endsWith(" 8")) {
                    errMsg = getMessage(loc, "ERR_FAILEDRUN");
                    exitVal = D_WARNING + 8;
                }
                else if (errMsg.endsWith(" 9")) {
                    errMsg = getMessage(loc, "ERR_FAILEDFORK");
                    exitVal = D_WARNING + 9;
                }
                else if (errMsg.endsWith(" 10")) {
                    errMsg = getMessage(loc, "ERR_FAILEDEXEC");
                    exitVal = D_WARNING + 10;
                }
                else if (errMsg.endsWith(" 11")) {
                    errMsg = getMessage(loc, "ERR_EXTERNAL");
                    exitVal = -D_WARNING;
                }
                else if (errMsg.endsWith(" 12")) {
                    errMsg = getMessage(loc, "ERR_INTERRUPTED");
                    exitVal = D_WARNING + 12;
                }
                else if (errMsg.endsWith(" 13")) {
                    errMsg = getMessage(loc, "ERR_EXTERNAL");
                    exitVal = -D_WARNING;
                }
            } else {
                exitVal = -D_ERROR;
            }
            roResult = new RemoteOperationResult(errMsg, exitVal);
        } catch (Exception ex) {

            errMsg = ex.getMessage();
            // Only a message-less exception gets D_WARNING + 99, i.e. 2147. Otherwise the -D_ERROR
            // default stays.
            if (errMsg == null) {
                errMsg = ex.toString();
                exitVal = D_WARNING + 99;
            }
            m_logger.error("RemoteOp.remoteOp(): Exception: " + errMsg);
            roResult = new RemoteOperationResult(errMsg, exitVal);
        }
        // The result is never null. Every path either keeps the remote result or builds a new one.
        return (roResult);
    }

    /**
     * Creates an EMDClient instance to contact Remote EMD via Remote EMD URL.
     *
     * @param repConn a connection to the <b>rep</b>
     * @param targetName is the target name
     * @param targetType is the target type
     * @return EMDClient as successful or null otherwise.
     */

    public static EMDClient createRemoteEMDClient(Connection repConn,
        String targetName, String targetType)
        throws SQLException
    {
        String m_emdURL;
        EMDClient m_emdClnt;

        try {
            m_emdURL = getEmdURL(repConn, targetName, targetType);
            // A null URL is only logged here and is still passed to createRemoteEMDClient.
            if (m_emdURL == null) {
                m_logger.error("RemoteOp.createRemoteEMDClient(): NULL URL! Remote EMD URL not loaded!");
            }
            m_emdClnt = EMDClient.createRemoteEMDClient(m_emdURL);
            if (m_emdClnt == null) {
                m_logger.error("RemoteOp.createRemoteEMDClient(): NULL EMDClient!");
            }
        }
        catch (SQLException jdbcEx) {
            throw jdbcEx;
        }

        return (m_emdClnt);
    }

    /**
     * Obtains EMD URL from the MGMT_TARGETS table using jdbc connection
     *
     * @param  repConn a connection to the <b>rep</b>
     * @param  nodeNM is the target name
     * @param  nodeGrp is the target type
     * @return emdURL on success or null if no row is found.
     * @throws SQLException if the query fails
     */
    public static String getEmdURL(Connection repConn, String nodeNM, String nodeGrp)
        throws SQLException
    {
        PreparedStatement querySTMT = null;
        ResultSet resultRecords = null;
        String qryStr = "SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";
        String emdURL = null, retEmdURL = null;

        try {
            querySTMT = repConn.prepareStatement(qryStr);
            querySTMT.setString(1, nodeNM);
            querySTMT.setString(2, nodeGrp);
            resultRecords = querySTMT.executeQuery();

            // Only the first matching row is read, and any further rows are ignored.
            if (resultRecords.next()) {
                emdURL = resultRecords.getString(1);
                if (emdURL != null) {
                    retEmdURL = new String(emdURL);
                }
            }
        }
        catch (SQLException sqlEx) {
            if (m_logger.isEnabledFor(Priority.ERROR)) {
                m_logger.error("RemoteOp.getEmdURL(): SQLException: " + sqlEx.getMessage());
            }

            throw (sqlEx);
        }
        finally {
            // Runs on both success and failure, so the statement and result set are released even
            // when the SQL exception is rethrown.
            JDBCUtil.close(querySTMT, resultRecords);
        }
        return (retEmdURL);
    }

    /**
     * Prints a message to the logging framework at INFO level.
     * @param msg message to print.
     */
    public static void _printMesg(String msg)
    {
        if (m_logger.isEnabledFor(Priority.INFO)) {
            m_logger.info(msg);
        }
    }

    protected static String getMessage(Locale loc, String key)
    {
        Class msgClass;
         
           msgClass = RemoteOpMsg.class;
     // getString throws MissingResourceException for an unknown key. That exception is not caught
     // anywhere in this class.
     return ResourceBundle.getBundle(msgClass.getName(), loc).getString(key);
    }
}
