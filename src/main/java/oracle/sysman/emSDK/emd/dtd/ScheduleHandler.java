package oracle.sysman.emSDK.emd.dtd;

/**
 * Reads a Schedule element on its own.
 */
public class ScheduleHandler extends DtdHandler
{
  public ScheduleHandler()
  {
    super("Schedule");
  }
}
