package oracle.sysman.emSDK.emd.dtd;

/**
 * Repeat on days of the month (1 to 31, comma separated).
 */
public class MonthSchedule extends WeekSchedule
{
  String tag()
  {
    return "MonthSchedule";
  }
}
