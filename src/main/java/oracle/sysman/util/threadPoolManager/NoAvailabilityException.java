package oracle.sysman.util.threadPoolManager;

/**
 * Thrown when the pool has no worker free for a piece of work.
 */
public class NoAvailabilityException extends Exception
{
  public NoAvailabilityException()
  {
    super("No worker thread available");
  }
}
