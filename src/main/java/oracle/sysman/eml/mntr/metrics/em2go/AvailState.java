package oracle.sysman.eml.mntr.metrics.em2go;

/**
 * One stretch of a target's availability timeline, as the small-screen pages name it: the
 * monitoring pages' AvailState.
 */
public class AvailState extends oracle.sysman.eml.mntr.metrics.AvailState
{
  public AvailState(int status, double interval)
  {
    super(status, interval);
  }
}
