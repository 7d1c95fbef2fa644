/*
 * Holds one monitored task's duration in seconds, repeat flag, violation callback and absolute due
 * time in milliseconds, which the health monitor's queue sorts on and resets on pings or overruns.
 */
package oracle.sysman.util.healthMonitor;

import oracle.sysman.emSDK.emd.dtd.ScheduleComputer;

public class TaskRegistration
{
  /**
   * IDs start at 0 and rise by one per registration.
   */
  private static int        s_taskIdCtr = 0;
  
  private int               m_taskId = -1;
  
  // Duration is in seconds
  private int               m_duration = 0;
  private boolean           m_iterTask = false;
  private TaskCallback      m_onViolCb = null;
  
  private long              m_dueTime = 0;
  
  public TaskRegistration( int duration,
                           boolean iterTask,
                           TaskCallback onViolCb )
  {
    m_taskId = getNextTaskId();
    m_duration = duration;
    m_iterTask = iterTask;
    m_onViolCb = onViolCb;
    setDueTime();
  }
  
  private static int getNextTaskId()
  {
    return s_taskIdCtr++;
  }

  /*package*/ void setDueTime()
  {
    // Duration is in seconds, so a 30-second task registered at time T falls due at T + 30000.
    m_dueTime = ScheduleComputer.getCurTime() + m_duration * 1000;
  }

  /*package*/ void advanceDueTime(int duration)
  {
    // Uses the callback's returned seconds; the registered duration stays unchanged for later
    // pings.
    m_dueTime = ScheduleComputer.getCurTime() + duration * 1000;
  }
  
  // This is in millis since epoch
  public long getDueTime()
  {
    return m_dueTime;
  }
  
  public TaskCallback getViolCb()
  {
    return m_onViolCb;
  }
  
  public boolean isIterTask()
  {
    return m_iterTask;
  }
  
  public void ping()
  {
    // Removes this entry from the queue and reinserts it with a fresh due time only if it is
    // iterative.
    HealthMonitor.taskPing(this);
  }
  
  public String toString()
  {
    StringBuffer strbuf = new StringBuffer();
    strbuf.append("TaskRegn:ID").append(m_taskId);
    strbuf.append(",Callback:").append(m_onViolCb.getClass());
    strbuf.append(",Iterative:").append(m_iterTask);
    strbuf.append(",Duration:").append(m_duration);
    strbuf.append(",DueTime:").append(m_dueTime);
    
    return strbuf.toString();
  }
  
}
