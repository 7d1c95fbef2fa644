package oracle.sysman.eml.webapp.data;

/**
 * One stretch of a web application component's availability timeline: its status and how many
 * seconds it lasted.
 */
public class AvailState extends oracle.sysman.eml.mntr.metrics.AvailState
{
  public AvailState(int status, double interval)
  {
    super(status, interval);
  }
}
