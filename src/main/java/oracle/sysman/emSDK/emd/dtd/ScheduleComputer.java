package oracle.sysman.emSDK.emd.dtd;

/**
 * Clock for schedules.
 */
public class ScheduleComputer
{
  /** Now, in milliseconds. */
  public static long getCurTime()
  {
    return System.currentTimeMillis();
  }
}
