package oracle.sysman.util.healthMonitor;

/**
 * Called by the HealthMonitor when a registered task has not pinged before
 * its due time; the returned directive tells the monitor what to do next.
 */
public interface TaskCallback
{
  public int pingPastDue();
}
