package oracle.sysman.util.threadPoolManager;

import oracle.sysman.util.healthMonitor.HealthMonitor;

import org.apache.log4j.Category;

/**
 * One permanent thread per worker.
 * 
 */
class WorkerThread extends Thread {
	
	private static final Category m_log = Category.
		getInstance(oracle.sysman.util.threadPoolManager.WorkerThread.class);

	Worker myWorker ;
	String systemThreadName;
	int OUT_OF_MEMORY_CODE = 56;


	public WorkerThread(Worker myWorker) 
	{
		// Daemon, so idle workers never keep the JVM alive.
		setDaemon(true);
		this.myWorker=myWorker;
		// The default name is kept so a per-task name is undone after each task.
		systemThreadName = this.getName();
	}

	/**
	 * run the work assigned to the worker until one of the following is seen:
	 *  a) interrupted
	 *  b) the work threw an exception or error, which kills this thread
	 */
	public void run() {
		boolean interrupted = false;
		while(!isInterrupted()) {
			boolean success = true;
			Throwable throwable = null;

			try {
								myWorker.getWork().run();
			}
			catch(InterruptedException ie) {
				// When interrupted while waiting for work, the thread ends without calling done.
				interrupted = true;
				break;
			}catch(Throwable t) {
				// mark this worker dead; the manager replaces it when it is returned
				if (t instanceof OutOfMemoryError)
					HealthMonitor.restartOnOutOfMemory("WorkerThread "+Thread.currentThread().getName());
				throwable = t;
				success = false;
				// After any Throwable this thread exits. done still returns the worker, and
				// returnWorker replaces it because it is marked dead.
				myWorker.setWorkerThreadDead();
				m_log.error("Exception message: "+t.getMessage(),t);
				break;				
			}finally {
				// This also runs on the break after a Throwable; only an interruption skips done.
				if(!interrupted) 
					{
					super.setName(systemThreadName);
					myWorker.done(success, throwable) ; // mark task done
					}
			}
		} // end of while not interrupted loop
	}
}
