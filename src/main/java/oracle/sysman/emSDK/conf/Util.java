package oracle.sysman.emSDK.conf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Utility functions to perform TargetInstaller related tasks
 */
public class Util
{
  /** system temp directory */
  private static final String   TMP_DIR = System.getProperty("java.io.tmpdir");

  /** timeout wait value in mis */
  private static final long     WAIT_TOUT = 1000;

  /** timeout wait value in mis */
  private static final long     LOCK_TOUT = 120000;

  /** target installer file lock */
  private static final String   LOCK_FILE = "EM_TARGET_INSTALLER.lk";

  /** file lock stream */
  private static FileOutputStream  s_fileLockStream = null;

  /** currently held FileLock object */
  private static Object           s_fileLock = null;

  /** lock file in the temp dir */
  private static File             s_lockFile = new File(TMP_DIR+File.separator+LOCK_FILE);

  private static Class   s_fileLockClass = null;
  private static Class   s_fileOSClass = null;
  private static Class   s_channelClass = null;

  private static final Category s_log;

  /**
   * class static initializer.
   */
  static
  {
    // The log category is set first so it exists even when the class lookups below fail.
    s_log = Category.getInstance("emSDK.config");

    try
    {
      // Looked up by name so the class still loads on a JVM without java.nio; all three fields are
      // null together when any lookup fails.
      s_fileLockClass = Class.forName("java.nio.channels.FileLock");
      s_channelClass = Class.forName("java.nio.channels.FileChannel");
      s_fileOSClass = Class.forName("java.io.FileOutputStream");
    }
    catch (ClassNotFoundException e)
    {
      // Platform has no notion of FileLock
      s_fileLockClass = null;
      s_channelClass = null;
      s_fileOSClass = null;
    }
  }

  /**
   * Acquire the os wide file lock. This method does the file lock
   * by using a well known file name in temp dir and
   * java.nio.channels.FileLock through reflection.
   * @throws IOException if the lock cannot be acquired
   */
  static synchronized void fileLock()
    throws IOException
  {
    // Without java.nio the method returns normally and holds no lock, so callers proceed
    // unguarded.
    if (s_fileLockClass == null)
    {
      //Something is wrong platform does not support file locking
      s_log.error("Invalid JDK version for fileLock; required 1.4");
      return;
    }

    // Wait for any existing lock
    while (s_fileLock != null && isValidLock(s_fileLock))
    {
      long loopStart = System.currentTimeMillis();

      try
      {
        // Waits on the class monitor, which this synchronized method holds, so the wait releases
        // it; fileUnlock's notifyAll ends the wait early, otherwise it returns after LOCK_TOUT
        // (120000 ms) and the lock is checked again.
        Util.class.wait(LOCK_TOUT);      // Wait for acquired lock to be released
      }
      catch (InterruptedException e)
      {
        // do nothing here
      }

      long loopEnd = System.currentTimeMillis();

      // Logs on every pass where the wait ended, including after notifyAll, with the elapsed
      // milliseconds; the check is for WARN but the message goes out at error level.
      if (s_log.isEnabledFor(Priority.WARN))
      {
        String msg = TargetInstaller.getMessage(
                                        "LOCK_TIMEOUT",
                                        s_lockFile.getAbsolutePath(),
                                        String.valueOf(loopEnd - loopStart));
        s_log.error(msg);
      }
    }

    // We have a valid lock here for this thread. nobody else should hold
    if (Platform.getCurPlatform() == 912) // Win32 platform
    {
      createWin32LockFile(s_lockFile);
    }
    else
    {
      createUnixLockFile(s_lockFile);
    }

    // Opening the stream in append mode leaves the lock file's contents intact; it must exist first
    // so the Unix branch can set its permissions with umask 000.
    s_fileLockStream = new FileOutputStream(s_lockFile, true);

    try
    {
      // Blocks until no other process holds the file lock; lock() of FileChannel is exclusive
      // across JVMs.
      s_fileLock = createLock(s_fileLockStream);
    }
    catch (Throwable t)
    {
      // On any failure the stream is closed and both fields reset, so the next caller does not see
      // a stale lock.
      s_fileLock = null; // reset to null
      // close the fileoutput stream or it will leak
      close();
      s_fileLockStream = null;
      // throw exception as expected
      throw new IOException(t.getMessage());
    }
  }

  /**
   * Release the target installer file lock
   */
  static synchronized void fileUnlock()
  {
    if (s_fileLockClass == null)
    {
      // Something is wrong platform does not support file locking
      s_log.error("Invalid JDK version for fileUnlock; required 1.4");
      return;
    }

    try
    {
      // Notify next waiting thread any effort to unlock before
      // returning from method
      try
      {
        release();
      }
      finally
      {
        close();
      }
    }
    finally
    {
      s_fileLock = null;
      s_fileLockStream = null;

      // Wakes threads blocked in fileLock; they recheck s_fileLock, which is now null.
      Util.class.notifyAll();
    }
  }

  /**
   * Release the file lcok
   */
  private static final void release()
  {
    try
    {
      releaseLock(s_fileLock);
    }
    catch (IOException e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
      {
        String msg = TargetInstaller.getMessage("NO_UNLOCK",
                                          s_lockFile.getAbsolutePath());
        s_log.error(msg);
      }
    }
  }

  /**
   * Close the file lock stream. 
   * Execution of this method should be mutually exlcusive
   */
  private static final void close()
  {
    try
    {
      // Requires a non-null stream, so it is only called while a stream is open, under the class
      // monitor.
      s_fileLockStream.close();
    }
    catch (IOException e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
      {
        String msg = TargetInstaller.getMessage("CLOSE_FAILED",
                                          s_lockFile.getAbsolutePath());
        s_log.error(msg);
      }
    }
  }

  /**
   * Check if the file lock is valid
   * @param fl FileLock object
   * @return boolean true if valid else false
   */
  private static final boolean isValidLock(Object fl)
  {
    try
    {
      // A reflection failure is rethrown unchecked, so fileLock stops instead of treating the lock
      // as free.
      return ((Boolean)s_fileLockClass.getMethod("isValid", null).invoke(fl, null)).booleanValue();
    }
    catch(Exception e)
    {
      throw new RuntimeException(e.getMessage());
    }
  }

  /**
   * Release a file lock
   * @param fl FileLock object
   */
  private static final void releaseLock(Object fl)
    throws IOException
  {
    try
    {
      s_fileLockClass.getMethod("release", null).invoke(fl, null);
    }
    catch (InvocationTargetException e) 
    {
      // IOException from the real call is passed on unchanged; anything else becomes a
      // RuntimeException holding only its message.
      Throwable target = e.getTargetException();
      if (target instanceof IOException)
      { 
        throw (IOException)target;
      }
      else
      {
        throw new RuntimeException(target.getMessage());
      }
    }
    catch (NoSuchMethodException e)
    {
      throw new RuntimeException(e.getMessage());
    }
    catch (IllegalAccessException e)
    {
      throw new RuntimeException(e.getMessage());
    }
  }

  /**
   * Create a file lock
   * @param fl FileOutputStream to create the file lock
   * @return FileLock object
   * @throws IOException if creation of lock failed
   */
  private static final Object createLock(FileOutputStream fl)
    throws IOException
  {
    try
    {
      // getChannel and then lock; the channel belongs to the stream, so closing the stream also
      // ends the lock.
      Object fc = s_fileOSClass.getMethod("getChannel", null).invoke(fl, null);

      return s_channelClass.getMethod("lock", null).invoke(fc, null);
    }
    catch (InvocationTargetException e) 
    {
      Throwable target = e.getTargetException();
      if (target instanceof IOException)
      { 
        throw (IOException)target;
      }
      else
      {
        throw new RuntimeException(target.getMessage());
      }
    }
    catch (NoSuchMethodException e)
    {
      throw new RuntimeException(e.getMessage());
    }
    catch (IllegalAccessException e)
    {
      throw new RuntimeException(e.getMessage());
    }
  }

  /**
   * Create the file lock for the unix system
   * @param lockFile lock file to create
   */
  private static void createUnixLockFile(File lockFile)
    throws IOException
  {
    // Canonical path follows symlinks, so an existing link target counts as already created.
    File truePath = lockFile.getCanonicalFile();

    // If the file already exists then no need to recreate
    if (truePath.exists())
    {
      // Created by somebody else must be a soft link
      return;
    }

    StringBuffer sbuf = new StringBuffer();

    // path is passed as a positional parameter so the shell never parses it
    String[]  osCmdLine = {"/bin/sh", "-c", "umask 000;/bin/cat /dev/null >>\"$1\"", "sh", truePath.toString()};
    int status = runOSCommand(osCmdLine, (DataProducer)null, sbuf);
    // Check if return does not start with rc 0 
    if (status != 0 || sbuf.length() > 0)
    {
      throw new IOException(TargetInstaller.getMessage("CMDEXEC_FAILED", getCmdLine(osCmdLine), sbuf.toString()));
    }
  }

  /**
   * Create the file lock for the Win32 - 2000 system
   * @param lockFile lock file to create
   */
  private static void createWin32LockFile(File lockFile)
    throws IOException
  {
    // Returns false when the file exists, which is ignored; an existing file is fine.
    lockFile.createNewFile();
  }

  /**
   * Execute OS command and return result. Capture out to the passed
   * StringBuffer object
   * @param cmd String representing OS command
   * @param in  String input to pass through stdin. Pass null if not needed
   * @param out StringBuffer object. Output buffered will be appended
   * @return exit status of the command
   */
  public static int runOSCommand(String[] cmd, String in, StringBuffer out)
    throws IOException
  {
    DataProducer stdinProd = null;

    // Create DataProducer for data supplied through stdin
    if (in != null && in.length() > 0)
    {
      ByteArrayInputStream inStream = new ByteArrayInputStream(in.getBytes());

      stdinProd = new StreamDataProducer(inStream);
    }

    return runOSCommand(cmd, stdinProd, out);
  }

  /**
   * Execute OS command and return result. Capture out to the passed
   * StringBuffer object
   * @param cmd     String representing OS command
   * @param inProd  DataProducer for getting data through stdin
   * @param out     StringBuffer object. Output buffered will be appended
   * @return exit status of the command
   */
  public static int runOSCommand(String[] cmd, DataProducer inProd,
                                 StringBuffer out)
    throws IOException
  {
    int exitVal = -1;
    Process process = Runtime.getRuntime().exec(cmd);

    // Setup error stream
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    InputStream errStream = process.getErrorStream();
    DataProducer errProd = new StreamDataProducer(errStream);

    errProd.setOutput(err);

    Thread errThr = new Thread(errProd);

    // Setup output stream
    ByteArrayOutputStream outBAos = new ByteArrayOutputStream();
    InputStream outStream = process.getInputStream();
    DataProducer outProd = new StreamDataProducer(outStream);

    outProd.setOutput(outBAos);

    Thread outThr = new Thread(outProd);

    // Set daemons here to ensure that jvm dies when main exits
    outThr.setDaemon(true);
    errThr.setDaemon(true);

    outThr.start();
    errThr.start();

    // Collect output prepare for user input
    OutputStream in = process.getOutputStream();

    try
    {
      boolean inDone = false;

      // Setup input stream if available
      try
      {
        if (inProd != null)
        {
          inProd.setOutput(in);
          // Runs on the calling thread, so stdin is fully written before any join below; the out
          // and err threads drain the pipes meanwhile so a child blocked on a full stdout cannot
          // stall this write.
          inProd.run(); // delegate to caller thread
        }
        inDone = true;
      }
      finally
      {
        // close errands regardless of result; report close failure
        // only when writing the input succeeded
        try { in.close(); } catch (IOException e) { if (inDone) throw e; }
      }

      // Wait for thread return
      try { outThr.join(); } catch (InterruptedException e) { /* do nothing */ }
      try { errThr.join(); } catch (InterruptedException e) { /* do nothing */ }
      // On interrupt exitVal stays -1 and the process is destroyed in finally.
      try { exitVal = process.waitFor();  } catch (InterruptedException e) { /* do nothing */ }    
    }
    finally
    {
      // Make sure that process has finished no matter what
      process.destroy();
    }

    // Check if error on execution thread
    Throwable err2Raise = null;

    if (inProd != null)
    {
      err2Raise = inProd.getError();
    }

    // Errors are ranked stdin producer, then stdout reader, then stderr reader; only the first
    // non-null one is raised and all captured output is then dropped.
    if (err2Raise == null && (err2Raise = outProd.getError()) == null)
    {
      err2Raise = errProd.getError();
    }

    if (err2Raise == null)
    {
      // Stdout is appended before stderr, not interleaved, so callers that test out.length() treat
      // any stderr text as failure too.
      out.append(outBAos.toString());
      out.append(err.toString());      // have everything in here

      return exitVal;
    }

    throw new IOException(err2Raise.toString());
  }

  /**
   * Readable string representation of the array of commands passed
   * @param cmd  passed command elements
   * @return String with readable output of the commands
   */
  final static String getCmdLine(String[] cmd)
  {
    // Throws on an empty array; elements are joined with spaces and not quoted, so this is for
    // messages only.
    String out = cmd[0];

    for (int c=1; c < cmd.length; ++c)
    {
      out += (" "+cmd[c]);
    }

    return out;
  }

  /**
   * produces data asynchronously. Loading data for a stdin command is
   * beyond scope of this class.
   */
  public interface DataProducer extends Runnable
  {
    // set/get data
    public void setOutput(OutputStream out);

    // Get error while reading -- callers thread
    public Throwable getError();

    // Run the produce method by stream thread
    public void run();

  }

  /**
   * Standard stream reader used on all platforms
   */
  static class StreamDataProducer implements DataProducer
  {
    private Throwable     m_error = null;
    private InputStream   m_in = null;  // from child process
    private OutputStream  m_out = null; // to caller output
  
    /**
     * @OVERLOAD
     */
    public StreamDataProducer(final InputStream in)
    {
      m_in = in;
    }

    /**
     * @OVERLOAD
     */
    public void setOutput(final OutputStream out)
    {
      m_out = out;
    }

    /**
     * @OVERLOAD
     */
    public Throwable getError()
    {
      return m_error;
    }

    /**
     * @OVERLOAD
     */
    public void run()
    {
      byte []buffer = new byte[4096];
      int c = 0;

      try
      {
        // Copies 4096-byte chunks until end of stream; the first error is kept for getError and
        // both streams are still closed.
        while ((c = m_in.read(buffer)) != -1)
        {
          m_out.write(buffer, 0, c);
        }
      }
      catch (Throwable e)
      {
        m_error = e;
      }
      finally
      {
        try { m_out.close(); }
        catch (Throwable e)
        {
          // A close error is recorded only when no earlier error is held, so the first cause
          // survives.
          if (m_error == null)
          {
            m_error = e;
          }
        }
        try { m_in.close(); }
        catch  (IOException e)
        {
          // do nothing here
        }
        catch (Throwable e)
        {
          if (m_error == null)
          {
            m_error = e;
          }
        }
      }
    }
  }

}
