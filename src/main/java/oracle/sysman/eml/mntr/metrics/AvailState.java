package oracle.sysman.eml.mntr.metrics;

/**
 * One stretch of a target's availability timeline: a status and how long it lasted.
 */
public class AvailState
{
  private int m_status;
  private double m_interval;

  public AvailState(int status, double interval)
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
