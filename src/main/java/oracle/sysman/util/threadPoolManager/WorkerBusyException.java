package oracle.sysman.util.threadPoolManager;

/**
 * Thrown when work is given to a worker that is still busy.
 */
public class WorkerBusyException extends Exception
{
  public WorkerBusyException()
  {
    super("Worker is busy");
  }
}
