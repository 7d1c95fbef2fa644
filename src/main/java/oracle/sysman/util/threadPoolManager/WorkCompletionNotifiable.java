package oracle.sysman.util.threadPoolManager;

/**
 * Told by a Worker when its work is done or when it died of a throwable.
 */
public interface WorkCompletionNotifiable
{
  public void workCompleted(Worker worker);

  public void workerDied(Worker worker, Runnable work, Throwable throwable);
}
