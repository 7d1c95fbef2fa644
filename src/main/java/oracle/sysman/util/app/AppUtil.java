/*
 * Writes the restart code 55 as text into bin/emctl.status under the directory named by the
 * EMDROOT system property, logs any write failure, and then ends the JVM with that same code as
 * its exit status.
 */
package oracle.sysman.util.app;

import java.io.File;
import java.io.FileWriter;

public class AppUtil {
  /**
   * The logger is keyed by the class that classForName finds; the result is kept in classAppUtil,
   * so the lookup runs only while that field is still null.
   */
  private static final org.apache.log4j.Category m_log = org.apache.log4j.Category.getInstance(
      (AppUtil.classAppUtil == null ? (AppUtil.classAppUtil = classForName(
          "oracle.sysman.util.app.AppUtil")) : AppUtil.classAppUtil));
  public static final int RESTART_CODE = 55;
  static Class classAppUtil;

  public static void restart() {
    // With EMDROOT set to /opt/agent on a Unix host, this gives /opt/agent/bin/emctl.status.
    String statusFile = new StringBuffer().append(System.getProperty("EMDROOT")).append(File.separator).append(
        "bin").append(File.separator).
        append("emctl.status").toString();
    FileWriter fw = null;
    try {
      fw = new FileWriter(statusFile);
      fw.write(Integer.toString(RESTART_CODE));
    }
    catch (Exception e) {
      m_log.error(new StringBuffer().append("Could not write restart status ").
                  append(e.getMessage()).toString(), e);
    }
    finally {
      try {
        // Any exception from close is ignored, including the one raised when the FileWriter was
        // never created, so the exit below still runs.
        fw.close();
      }
      catch (Exception e) {;
      }
    }
    // The exit happens whether or not the status file was written, and the process ends with
    // status 55.
    System.exit(RESTART_CODE);
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
