package oracle.sysman.util.healthMonitor;

import java.io.File;
import java.io.FileWriter;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import oracle.sysman.emSDK.emd.dtd.ScheduleComputer;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 * Single background watchdog: tasks must ping before their due time, or their callback decides
 * whether to drop or reschedule them.
 */
public class HealthMonitor implements Runnable
{
  
  private static final Category m_log = Category.getInstance( "emd.main" );
  
  // Registrations ordered by due time
  private SortedVector                    m_taskQueue = null;
  private Thread                          m_checkerThread = null;
  private boolean                         m_started = false;
  private boolean                         m_stopped = false;
  
  private static HealthMonitor            s_instance = null;
  
  // Process exit codes
  public static final int RESTART_CODE           = 3;
  public static final int INITIALIZATION_FAILURE = 55;
  public static final int OUT_OF_MEMORY_CODE     = 56;
  
  
  /**
   * Lazily built under the class lock so that all static entry points share one queue and one
   * checker thread.
   */
  private static synchronized HealthMonitor getInstance()
  {
    if( null == s_instance )
    {
      s_instance = new HealthMonitor();
    }
    return s_instance;
  }
  
  public static TaskRegistration registerTask(int duration, 
                                              boolean iterTask, 
                                              TaskCallback onViolCb)
  {
    return getInstance().registerTask_(duration, iterTask, onViolCb);
  }

  public static void deregisterTask(TaskRegistration regn)
  {
    getInstance().deregisterTask_(regn);
  }
  
  public static void taskPing(TaskRegistration regn)
  {
    getInstance().taskPing_(regn);
  }
  
  
  public static void start()
  {
    getInstance().start_();
  }
  
  public static void stop()
  {
    getInstance().stop_();
  }
  
  
  private HealthMonitor()
  {
    m_checkerThread = new Thread(this);
    // Daemon, so a running monitor never keeps the JVM alive on its own.
    m_checkerThread.setDaemon(true);
    m_checkerThread.setName("HealthMonitor");
    m_taskQueue = new SortedVector(new RegnDueTimeComparator());
  }

  private void start_()
  {
    if( !m_started )
    {
      m_checkerThread.start();
      m_started = true;
      if(m_log.isInfoEnabled())   m_log.info("Health monitor started");
    }
  }
  
  /**
   * Only sets the flag; the checker notices it after its current wait ends, which with an empty
   * queue may be never, since nothing here calls notify.
   */
  private void stop_()
  {
    m_stopped = true;
    if(m_log.isInfoEnabled())   m_log.info("Health monitor stopped");
  }
  
  /**
   * Holds the monitor lock throughout; wait() releases it so that register, ping and deregister
   * can run, and their notifyAll wakes the loop to recheck the head.
   */
  public synchronized void run()
  {
    boolean         doSleep = false;
    long            msToSleep = Long.MAX_VALUE;
    TaskRegistration  regn = null;
    
    while( !m_stopped )
    {
      if( doSleep )
      {
        try
        {
          if(m_log.isInfoEnabled()) m_log.info("HealthMonitor : sleeping for "+msToSleep+" msecs");
          // Long.MAX_VALUE means wait until notified; a wakeup can also be spurious or early,
          // which is harmless since the head is rechecked.
          wait(msToSleep);
        }
        catch(InterruptedException ie )
        {
          // Interrupted - stop monitoring
          break;
        }
      }
      
      if( m_stopped )
      {
        // Watch monitor gave notice - let's quit.
        break;
      }
      
      if( m_taskQueue.isEmpty() )
      {
        // Edge condition - empty queue
        doSleep = true;
        msToSleep = Long.MAX_VALUE;
        continue;
      }
      
      // Task Q - we have a non-empty Q
      long curTime = ScheduleComputer.getCurTime();
      
      // The head is the earliest due task because the queue is kept ordered by due time.
      regn = (TaskRegistration)(m_taskQueue.firstElement());
      long timeLeft = regn.getDueTime() - curTime;
      if( timeLeft > 0 )
      {
        doSleep = true;
        msToSleep = timeLeft;
        continue;
      }
      
      // Looks like we've got an errant task
      m_log.error("HealthMonitor : Found errant task : "+regn);
      // Called while holding the monitor lock, so a callback that waits on another thread calling
      // registerTask or taskPing would deadlock.
      int callbackDirective = regn.getViolCb().pingPastDue();
      // Negative drops the task, zero reschedules by its own duration, positive reschedules by
      // that many seconds.
      if( callbackDirective < 0 )
      {
        // Get rid of the task - no further action
        m_taskQueue.removeElement(regn);
        continue;
      }

      // We have a non-negative callbackDirective value. Set the task
      // for the appropriate duration in the future.
      m_taskQueue.removeElement(regn);
      if( 0 == callbackDirective )
      {
        // Simple iterative timer
        regn.setDueTime();
      }
      else
      {
        // Advance due time by the duration returned from the callback
        regn.advanceDueTime(callbackDirective);
      }
      m_taskQueue.insertElement(regn);
    } // end WHILE
  }

  private synchronized TaskRegistration registerTask_(int duration, 
                                                      boolean iterTask, 
                                                      TaskCallback onViolCb)
  {
    TaskRegistration regn = new TaskRegistration(duration, iterTask, onViolCb);
    m_taskQueue.insertElement(regn);
    // Wakes the checker in case the new task is due sooner than what it is sleeping for.
    notifyAll();
    if(m_log.isInfoEnabled()) m_log.info("HealthMonitor : Registered task : "+regn);
    return regn;
  }

  private synchronized void deregisterTask_(TaskRegistration regn)
  {
    m_taskQueue.removeElement(regn);
    if(m_log.isInfoEnabled()) m_log.info("HealthMonitor : Deregistered task : "+regn);
  }

  private synchronized void taskPing_(TaskRegistration regn)
  {
    if(m_log.isInfoEnabled()) m_log.info("HealthMonitor : Ping task : "+regn);
    // A ping on a one-shot task removes it for good; only iterative tasks are rearmed.
    m_taskQueue.removeElement(regn);
    if( regn.isIterTask() )
    {
      regn.setDueTime();
      m_taskQueue.insertElement(regn);
      notifyAll();
      if(m_log.isInfoEnabled()) m_log.info("HealthMonitor : Reinserted task : "+regn);
    }
  }

  /**
   * Orders by due time only, so two tasks due in the same millisecond compare equal.
   */
  class RegnDueTimeComparator implements Comparator
  {
    public int compare(Object o1, Object o2)
    {
      long dueTime1 = ((TaskRegistration)o1).getDueTime();
      long dueTime2 = ((TaskRegistration)o2).getDueTime();
      if( dueTime1 > dueTime2 )
      {
        return 1;
      }
      if( dueTime1 == dueTime2 )
      {
        return 0;
      }
      else
      {
        return -1;
      }
    }
  }

  /**
   * Code used to log a restart info in the Logger/appender and emctl.msg 
   * writes a message at restart.
   * 
   * @param componentName - Caller method name.
   * @param errMsg - Error message
   */
  public static synchronized void restart(String componentName, String errMsg)
  {
    restart(componentName, errMsg, RESTART_CODE);
  }

  /**
   * Code used to log a restart info in the Logger/appender and emctl.msg 
   * writes a message at restart.
   * 
   * @param componentName - Caller method name.
   * @param errMsg - Error message
   * @param restartCode - Process exit code
   */
  public static synchronized void restart(String componentName, String errMsg, int restartCode)
  {
    String message;
    String msgDateTime = NLSUtil.getFormattedDate(Locale.getDefault(), new Date());
    
    message = new StringBuffer()
      .append("HealthMonitor ").append(msgDateTime).append(" ")
      .append(componentName).append(" error: ")
      .append(errMsg).append("\n").toString();

    m_log.error(message);
    writeMsg(message);
    
    // Exits the JVM; nothing after this call runs, unless the profiling property is set.
    _exit(restartCode);
  }

  /**
   * Code used to exit as a result of out of memory error. Logs the message in the
   * logger and attempts to write the message in emctl.msg file. If any of the actions
   * fail, exit code is still 56 and hence will restart
   */
  public static synchronized void restartOnOutOfMemory(String componentName)
  {
    try
    {
      String errMsg = "Exiting app due to out of memory condition ";
      
      // 1) Log an out of memory message immediately @log4j
      m_log.error(errMsg);
      // 2) Write out to emctl.msg (BestEffort)
      restart(componentName, errMsg, OUT_OF_MEMORY_CODE);
    }
    catch(Throwable t)
    {
      // Anything thrown while logging or writing is swallowed, so the exit with code 56 still
      // happens.
      ; // Ignored; the process exits below
    }
    finally
    {
      // 3) Kill it
      _exit(OUT_OF_MEMORY_CODE);
    }
  }

  private static void _exit(int returnCode)
  {
    // With the system property oracle.sysman.profiling=true, the process keeps running and callers
    // return normally.
    if(Boolean.getBoolean("oracle.sysman.profiling"))
    {
      /** When we're profiling, we essentially don't want to go down */
      return;
    }
    
    if (m_log.isDebugEnabled())
    {
      Exception ex = 
        new Exception("Restart OMS, exit code = " + returnCode);
      m_log.debug(ex, ex);
    }
    
    System.exit(returnCode);
  }
  
  /**
   * Appends the message to emctl.msg under ORACLE_HOME/bin.
   * @param message
   */
  private static void writeMsg(String message) 
  {
    String s = (new StringBuffer())
    .append(System.getProperty("ORACLE_HOME"))
    .append(File.separator)
    .append("bin")
    .append(File.separator)
    .append("emctl.msg")
    .toString();
    
    FileWriter fw = null;
    try
    {
      // Opened in append mode, so messages from earlier restarts are kept.
      fw = new FileWriter(s, true);
      fw.write(message);
    } catch (Exception e)
    {
      m_log.error("Error " + e.getMessage() + 
        "\n    writing: " + message +
        "\n   to " + s);
    } finally
    {
      try
      {
        if (fw != null)
        {
          fw.close();
        }
      } catch (Exception ignored)
      {
        m_log.error("Could not close " 
          + s + ". Error=" + 
          ignored.getMessage(), ignored);
      }
    }
  }
}
