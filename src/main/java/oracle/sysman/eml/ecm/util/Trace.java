/*
 * Static tracing facility whose level constants are distinct bits, although enabling is decided by
 * numeric comparison against a shared threshold. Each trace call asks isLevelEnabled, then builds
 * the message, prefixing a timestamp when isTimestampEnabled allows it. The threshold and the
 * on/off flag are class-wide state changed by setTraceLevel, setTraceEnabled and
 * enableDebugTracing, so a change affects every caller. The message-building methods are
 * synchronized on the class.
 */
package oracle.sysman.eml.ecm.util;

import java.io.PrintStream;
import java.sql.Timestamp;
import java.util.Date;

public class Trace
{
  // The default levels
  public static final int TRACE_LEVEL         = 0x0001; // Always enabled
  public static final int PRINTLN_LEVEL       = 0x0002; // Always enabled
  public static final int DIAGNOSTIC_LEVEL    = 0x0004; // Always enabled
  public static final int DEBUG_LEVEL         = 0x0008;
  public static final int INFORMATION_LEVEL   = 0x0010;
  public static final int WARNING_LEVEL       = 0x0020;
  public static final int ERROR_LEVEL         = 0x0040;
  public static final int CRITICAL_LEVEL      = 0x0080; // Always enabled

  // The alias levels, must have same values as the default levels
  public static final int USER_LEVEL          = ERROR_LEVEL;
  public static final int ADMIN_LEVEL         = WARNING_LEVEL;
  public static final int DEVELOPER_LEVEL     = INFORMATION_LEVEL;

  /**
   * Threshold: a level outside the always-on four passes only when tracing is enabled and its
   * value is at least this one.
   */
  private static int s_traceLevel             = ERROR_LEVEL;
  private static boolean s_traceEnabled       = false;          // All tracing disabled by default, this is overidden by the level
  private static boolean s_traceTimestamp     = false;          // Timestamp disabled by default, this is overidden by the level
  private static boolean s_fullTrace          = false;

   private static boolean S_DEBUG = false;

  private Trace()
  {
    // Should not instantiate this class
  }

  public static synchronized void displayException(Throwable t)
  {
    if (t != null)
    {
      if (S_DEBUG)
      {
      }
    }
  }

  /**
   * Falls back to toString when the throwable has no message; returns null for a null throwable.
   */
  public static synchronized String getThrowableMsgString(Throwable t)
  {
    String msgString = null;
    if (t != null)
    {
      msgString = t.getMessage();
      if (msgString == null)
        msgString = t.toString();
    }
    return msgString;
  }

  public static synchronized void println(String msgString)
  {
    trace(msgString, PRINTLN_LEVEL);
  }

  public static synchronized void diagnostic(String msgString)
  {
    trace(msgString, DIAGNOSTIC_LEVEL);
  }

  public static synchronized void trace(String msgString)
  {
    trace(msgString, TRACE_LEVEL);
  }

  public static synchronized void trace(String msgString, int traceLevel)
  {
    if (isLevelEnabled(traceLevel))
    {
      String message = "";
      if ( isTimestampEnabled(traceLevel) )
      {
        java.util.Date today = new java.util.Date();
        java.sql.Timestamp ts = new Timestamp(today.getTime());
        // Remove the .0 from the timestamp
        String tsFormat = Text.left(ts.toString(), ".", 0);

        message = message + tsFormat + " - ";
      }

      if (msgString != null)
      {
        message = message + msgString;
      }

      // Special trace for these levels and always enabled
      if ((traceLevel == DIAGNOSTIC_LEVEL) || (traceLevel == ERROR_LEVEL) || (traceLevel == CRITICAL_LEVEL))
      {
        if (S_DEBUG)
        {
        }
      }
      else
      {
        if (S_DEBUG)
        {
        }
      }
    }
  }

  /**
   * TRACE_LEVEL messages are always stamped; other levels only when s_traceTimestamp is set.
   */
  public static boolean isTimestampEnabled(int traceLevel)
  {
    if (s_traceTimestamp || (traceLevel == TRACE_LEVEL) )
      return true;
    else
      return false;
  }

  /**
   * Returns false only for levels other than CRITICAL, DIAGNOSTIC, PRINTLN and TRACE, when tracing
   * is off or the level is below the threshold. With the defaults (off, ERROR 0x40) ERROR itself
   * is rejected; after setTraceLevel(DEBUG_LEVEL), WARNING 0x20 passes because 0x20 >= 0x08.
   */
  public static boolean isLevelEnabled(int traceLevel)
  {
    if (!s_traceEnabled || (traceLevel < s_traceLevel))
    {
      if ( (traceLevel == CRITICAL_LEVEL) || (traceLevel == DIAGNOSTIC_LEVEL) ||
           (traceLevel == PRINTLN_LEVEL) || (traceLevel == TRACE_LEVEL) )
      {
        // For certain levels we always trace
      }
      else // disable tracing
        return false;
    }

    return true;
  }

  public static void setTraceEnabled(boolean isEnabled)
  {
    s_traceEnabled = isEnabled;
  }

  /**
   * A positive level also turns tracing on; zero or a negative value changes the threshold but
   * leaves the enabled flag as it was.
   */
  public static void setTraceLevel(int traceLevel)
  {
    s_traceLevel = traceLevel;
    if (traceLevel > 0)
    {
      setTraceEnabled(true);
    }
  }

  public static void enableDebugTracing()
  {
    s_traceLevel = DEBUG_LEVEL;
    s_traceEnabled = true;
    s_fullTrace = true;
  }

  /**
   * Builds major.minor-sequence from the text after the last ".java". With a slash it keeps that
   * text up to two characters past the last slash, so "A.java 12/05" gives 1.0-12/05 and "A.java 3
   * /01" gives 1.0-03 /01; fewer than two characters after the slash makes substring throw.
   * Without a slash the text before the first dot is appended, so "A.java 5.2" gives 1.0-01 5; no
   * ".java" gives 1.0-01.
   */
  public static String formatVersion(String module)
  {
    String majorVersion = "1";
    String minorVersion = "0";
    String sequenceNum  = "01";

    // Expects a source control header string containing the file name followed by version data
    int sourcePos = module.lastIndexOf(".java");
    if (sourcePos != -1)
    {
      String version = module.substring(sourcePos + ".java".length());

      int versionPos = version.lastIndexOf('/');
      if (versionPos != -1)
      {
        sequenceNum = version.substring(0, versionPos + 2 + 1).trim();
        if (sequenceNum.charAt(1) == ' ')
        {
          sequenceNum = "0" + sequenceNum; // Add leading zero
        }
      }
      else
      {
        versionPos = version.indexOf('.');
        if (versionPos != -1)
        {
          sequenceNum = sequenceNum + " " + version.substring(0, versionPos).trim();
        }
      }
    }

    return majorVersion + "." + minorVersion + "-" + sequenceNum;
  }

  /**
   * Maps a null message to an empty line and flushes so the line appears at once.
   */
  private static void output(PrintStream printStream, String message)
  {
    printStream.println(message == null ? "" : message);
    printStream.flush();
  }
}
