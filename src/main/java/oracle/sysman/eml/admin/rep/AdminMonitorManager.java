package oracle.sysman.eml.admin.rep;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;
import java.util.Locale;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 * This class is used by the administratble monitors for desired behaviour.
 */
public class AdminMonitorManager
{
    /**
     * Exit codes that the monitoring process reads from the VM exit status. The restart code is
     * the default in restart(serverName, errMsg).
     */
    public static final int RESTART_CODE = 55;
    public static final int OUT_OF_MEMORY_CODE = 56;
    public static final Category m_log = Category.getInstance(AdminMonitorManager.class);
    /**
     * This text accumulates: each restart call appends to it, so the log and file receive every
     * earlier message as well. It is static and mutable, so it is shared across all callers.
     */
    public static String m_errMsg = "AdminMonitorManager: ";

    /**
     * Logs the error, appends it to emctl.msg and exits the VM with the
     * restart code.
     * @param serverName name of the server instance to be restarted.
     * @param errMsg error message string.
     */
    public static synchronized void restart(String serverName,
            String errMsg)
    {
        restart(serverName, errMsg, RESTART_CODE);
    }

    /**
     * Logs the error, appends it to emctl.msg and exits the VM with the
     * given code.
     * @param serverName name of the server instance to be restarted.
     * @param errMsg error message string.
     * @param exitCode integer exit code.
     */
    public static synchronized void restart(String serverName,
            String errMsg, int exitCode)
    {
        Date curDate = new Date();
        String sDate = NLSUtil.getFormattedDate(Locale.getDefault(), curDate);
 
        // Example: after two calls, the text is "AdminMonitorManager: <date1> A error: x\n<date2>
        // B error: y\n".
        m_errMsg += sDate + " " + serverName + " error: " + errMsg + "\n";

        m_log.error(m_errMsg);
        writeMsg();
       
       // This call does not return; the message must be written before it, because the exit ends
       // the VM.
       System.exit(exitCode);
    }

    private static void writeMsg()
    {
        FileWriter fw = null;
        String fileName = "";

        try
        {
            // If EMDROOT is unset, the path starts with "null". The write then fails inside the
            // catch, which only logs the failure.
            fileName = System.getProperty("EMDROOT") + File.separator + "bin" 
                            + File.separator + "emctl.msg";

            // Append mode keeps the messages from earlier runs in emctl.msg.
            fw = new FileWriter(fileName, true);

            fw.write(m_errMsg);
        }
        catch(Exception e)
        {
            m_log.error("Error " + e.getMessage() + "\n"
                + "    writing: " + m_errMsg + "\n"
                + "   to " + fileName);
        }
        finally
        {
            try
            {
                if (fw != null)
                    fw.close();
            }
            catch (Exception e)
            {
                m_log.error("Could not close " + fileName + ". Error=" +
                    e.getMessage(), e);
            }
        }
    }
}
