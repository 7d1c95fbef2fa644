package oracle.sysman.emdrep.omsservice;

/**
 * A service that the OmsServiceDriver thread runs: preTask once, then mainTask every
 * getSleepInterval milliseconds, on the driver's shared connection.
 */
public interface OmsServiceIf
{
  public void setServiceDriver(OmsServiceDriverIf driver);

  public void preTask();

  public void mainTask();

  public long getSleepInterval();

  /**
   * Told when another service released the shared connection, so cached statements are dropped.
   */
  public void connectionReleased();
}
