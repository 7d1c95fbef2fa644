package oracle.sysman.emSDK.emd.dtd;

/**
 * The agent refused a blackout (unknown, already ended, or badly formed).
 */
public class BlackoutException extends Exception
{
  public BlackoutException(String msg)
  {
    super(msg);
  }
}
