package oracle.sysman.emdrep.notification;

import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emdrep.util.EMDRuntime;
import oracle.sysman.eml.app.Console;

import org.apache.log4j.Category;

public class OSCommand
{
  private ServletContext m_ctxt;
  private String m_error     = null;

  /**
   * The bundle is loaded when the class is initialised; if NotifMsg cannot be found, class loading
   * fails with NoClassDefFoundError.
   */
  private static ResourceBundle m_nrb = NLSUtil.getBundle(oracle.sysman.resources.NotifMsg.class.getName(), null);
  static final Category s_log  = Category.getInstance("em.notification");

  // Public static integer constants
  public static final int NO_ERROR                    = 0;
  public static final int NO_OSCMD_SPECIFIED          = 1;
  public static final int ERROR_RUNNING_OSCMD         = 2;
  public static final int OSCMD_NOT_FOUND             = 3;
  public static final int ERROR_WAITING               = 4;
  public static final int TIMEOUT_OCCURRED            = 5;
  public static final int RETRY_NOTIFICATION          = 100;




  public OSCommand(ServletContext ctxt) {
    m_ctxt = ctxt;
  }

  /** Runs OS command and waits for completion.
   * Returns NO_ERROR once the command completes, RETRY_NOTIFICATION if the
   * command exits with that value, or another non-zero error code otherwise.
   * In case of error, a descriptive, internationalized error message
   * is available via getError().
   */
  public int system(String command,
                    String[] arguments,
                    String[] environment,
                    int maxWaits)
  {
    int rval = NO_ERROR;
    Runtime runtime = Runtime.getRuntime();
    Process process = null;

    if (command == null || command.length()==0) {
      m_error = m_nrb.getString("NO_PROGRAM_SPECIFIED");
      return NO_OSCMD_SPECIFIED;
    }

    //  The first element of the command array must be the
    //  command to run.

    String[] cmdArray = null;
    // The command array is built directly instead of a single command string, so arguments holding
    // spaces are not split.
    if (arguments != null) {
      cmdArray = new String[arguments.length+1];
      cmdArray[0] = command;
      // Add the arguments as is; null arguments become empty strings.
      for (int i=0 ; i < arguments.length ; i++){
          if(arguments[i] == null)
              cmdArray[i+1] = "";
          else
              cmdArray[i+1] = arguments[i];
      }
    } else {
      cmdArray = new String[1];
      cmdArray[0] = command;
    }

    int waitCount = 0;
    try {
      // A command that cannot be read as a file is rejected before exec, so a bare program name
      // found only through the PATH gives OSCMD_NOT_FOUND.
      boolean fileExists = (new File(command)).canRead();
      if (!fileExists) {
          m_error = m_nrb.getString("OSCMD_NOT_FOUND") + command +" (" + Console.getOmsName(m_ctxt)+")";
          return OSCMD_NOT_FOUND;
      }
      if (environment == null) {
        process = runtime.exec(cmdArray);
      } else {
        process = runtime.exec(cmdArray, environment);
      }
    }
    catch (Exception e) {
      String msgText = e.getMessage();
      if (msgText == null || msgText.length()==0) {
        msgText = e.toString();
      }
      m_error = m_nrb.getString("OSCMD_NOT_RUN")+command+": "+msgText + " (" + Console.getOmsName(m_ctxt) + ")";
      return ERROR_RUNNING_OSCMD;
    }

    EMDRuntime.drain(process.getInputStream());
    EMDRuntime.drain(process.getErrorStream());

    // Poll once per second for the process to finish
    for (waitCount=0 ; waitCount < maxWaits ; ++waitCount) {
      int exitvalue = 0;
      try {
        // exitValue throws IllegalThreadStateException while the process is still running; that
        // exception drives the polling loop.
        exitvalue = process.exitValue();
        try {
          // The streams are closed so the process's pipes are released; close errors are ignored.
          process.getInputStream().close();
          process.getOutputStream().close();
          process.getErrorStream().close();
        } catch (java.io.IOException ioe) {}
        // Any exit code other than RETRY_NOTIFICATION, including a non-zero failure code, is
        // reported as NO_ERROR.
        if(exitvalue != RETRY_NOTIFICATION)
          return NO_ERROR;
        else 
          return RETRY_NOTIFICATION;
      } catch (IllegalThreadStateException itse) {
        try {
          Thread.sleep(1000L);
        } catch (InterruptedException ie) {}
      }
    }

    m_error = m_nrb.getString("OSCMD_TIMEOUT") + command + " (" + Console.getOmsName(m_ctxt)+")";
    // The process is destroyed on timeout so it does not outlive this call.
    process.destroy();
    try {
      process.getInputStream().close();
      process.getOutputStream().close();
      process.getErrorStream().close();
    } catch (java.io.IOException ioe) {}
    return TIMEOUT_OCCURRED;
  }


  /**
   * Returns a descriptive error message after system() returns a non-zero value.
   */
  public String getError()
  {
    return m_error;
  }
}
