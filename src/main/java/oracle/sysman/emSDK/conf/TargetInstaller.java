package oracle.sysman.emSDK.conf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * Shared pieces of the target installation tools: their messages, reading an
 * agent's properties file, and the machine-wide record of the active EM home
 * (the DEFAULT entry of the emtab file, written under Util's file lock).
 */
public class TargetInstaller
{
  /** machine-wide record of the active EM home */
  private static final File EMTAB = new File(Platform.getCurPlatform() == 912
    ? System.getProperty("java.io.tmpdir") : "/etc", "emtab");

  private static final String DEFAULT_KEY = "DEFAULT";

  private static final String[][] MESSAGES =
  {
    {"LOCK_TIMEOUT", "Still waiting for the lock file {0} after {1} ms"},
    {"NO_UNLOCK", "Could not release the lock file {0}"},
    {"CLOSE_FAILED", "Could not close the lock file {0}"},
    {"CMDEXEC_FAILED", "Command \"{0}\" failed: {1}"},
    {"INVALID_EMD_PROPERTIES_FILE", "The agent properties file is missing or incomplete"},
    {"AGENT_SECURE_MODE_ERROR", "The agent's secure mode settings could not be read"},
    {"FAIL_READ_TARGETS_FILE", "The targets file could not be read"},
    {"TARGETS_FILE_PARSING_ERROR", "The targets file could not be parsed"},
    {"OMS_HANDSHAKE_FAILURE", "Handshake with the management service (version {0}) failed"},
    {"OMS_CONNECTION_FAILURE", "Could not connect to the management service"},
    {"OMS_UPLOAD_FAILURE", "Upload to the management service failed"},
    {"DUPLICATE_TARGET", "Target {0} already exists in the repository"},
  };

  public static String getMessage(String key, Object... args)
  {
    for (int i = 0; i < MESSAGES.length; i++)
      if (MESSAGES[i][0].equals(key))
        return MessageFormat.format(MESSAGES[i][1], args);
    return key;
  }

  public static Properties loadPropsFromFile(File file) throws IOException
  {
    Properties props = new Properties();
    InputStream in = new FileInputStream(file);
    try
    {
      props.load(in);
    }
    finally
    {
      in.close();
    }
    return props;
  }

  /** @return the active EM home, or null when none is set or it can't be read */
  public static String getEmLoc()
  {
    try
    {
      return EMTAB.exists() ? loadPropsFromFile(EMTAB).getProperty(DEFAULT_KEY) : null;
    }
    catch (IOException e)
    {
      return null;
    }
  }

  public static void setEmLoc(String emLoc) throws IOException
  {
    writeEmLoc(emLoc);
  }

  public static void removeEmLoc() throws IOException
  {
    writeEmLoc(null);
  }

  private static void writeEmLoc(String emLoc) throws IOException
  {
    Util.fileLock();
    try
    {
      Properties props = EMTAB.exists() ? loadPropsFromFile(EMTAB) : new Properties();
      if (emLoc == null)
        props.remove(DEFAULT_KEY);
      else
        props.setProperty(DEFAULT_KEY, emLoc);
      OutputStream out = new FileOutputStream(EMTAB);
      try
      {
        props.store(out, null);
      }
      finally
      {
        out.close();
      }
    }
    finally
    {
      Util.fileUnlock();
    }
  }
}
