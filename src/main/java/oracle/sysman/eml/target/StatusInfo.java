package oracle.sysman.eml.target;

/**
 * One stretch of a member's status in a composite target's availability bar: a status and how long it lasted.
 */
public class StatusInfo
{
  private int m_status;
  private double m_interval;

  public StatusInfo(int status, double interval)
  {
    m_status = status;
    m_interval = interval;
  }

  /** the availability status (the repository's current_status) */
  public int getStatus()
  {
    return m_status;
  }

  /** how long the status lasted, in seconds */
  public double getInterval()
  {
    return m_interval;
  }
}
