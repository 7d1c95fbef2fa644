package oracle.sysman.util.threadPoolManager;

import java.util.TooManyListenersException;

import org.apache.log4j.Category;

/** A pooled worker owning one thread that runs the work set on it
* and then reports back to its client or its manager.
*/
public class Worker {

  private static final Category m_log = Category.
    getInstance(oracle.sysman.util.threadPoolManager.Worker.class);

    private ThreadPoolManager myManager  = null;
    private WorkCompletionNotifiable myClient = null ;
    private WorkerThread workerThread;

    /** there is a single task for this worker at any point in time */
    private Runnable work = null ;

    /** id of this worker, reset to 0 when it is returned to the pool */
    private int myId;

    /** false once the worker thread has died from an error */
    private boolean workerThreadAlive;

    public boolean isWorkerThreadAlive()
    {
       return workerThreadAlive;
    }
    
    
    public void setWorkerThreadDead()
    {
        workerThreadAlive = false;
    }
  
    /**
     * The thread starts at once and blocks in getWork until setWork is called.
     */
    public Worker(int strategyId, ThreadPoolManager mgr) 
    {
        this.workerThread =  new WorkerThread(this);
        this.work         =  null;
        this.myClient       =   null;
        this.myManager      =   mgr;
        this.myId           =   strategyId;
        this.workerThreadAlive = true;
        workerThread.start();
    }
    
    /**
    * set the Work for this worker - 
    * fails if worker is currently in use
    *
    * @param newWork the work to run
    */
    public synchronized void setWork(Runnable newWork) throws WorkerBusyException
    {
        // Only one task at a time; work is cleared again in done.
        if(work==null) {
            work = newWork ;
            notifyAll(); // wake the worker thread waiting for work
            return;
        }else throw new WorkerBusyException();
    }

    /**
    * get the Work set for this worker - 
    * This method will block as long as there is no work set
    * or until thread is interrupted.
    */
    public synchronized Runnable getWork() throws InterruptedException
    {
        // The loop guards against spurious wakeups. An interrupt from destroy ends the wait with
        // InterruptedException.
        while(work==null) {
            wait(); // wait until customer gives us something
        }
        return work;
    }

    /**
    * set the WorkCompletionNotifiable client for this worker - 
    * fails if a client has already been set
    *
    * @param newClient a non-null work client
    */
    public synchronized void setWorkCompletionNotifiable(WorkCompletionNotifiable newClient) 
    throws TooManyListenersException
    {
        // The client is cleared in done, so it must be set again for each task.
        if(myClient==null) {
            myClient = newClient;
            return;
        }else throw new TooManyListenersException();
    }

    public int getId()
    {
        return myId;
    }

    // reset its id before putting in stack
    public void setId(int id)
    {
        myId=id;
    }

    public String getThreadName()
    {
        return workerThread.getName();
    }
    
    public void setThreadName(String name) {
        workerThread.setName(name);
    }

    /**
     * destroy this worker
     */
    public void destroy()
    {
        // This only interrupts. An idle thread leaves getWork. A busy thread finishes its current
        // work and done first, and then exits if the interrupt flag is still set.
        workerThread.interrupt();
    }

    /**
    * notifies the client if one is set, otherwise returns
    * this worker to the manager
    */
    public synchronized void done(boolean success, Throwable throwable)
    {
        // With a client set, the client gets the worker and the manager is not called.
        if (myClient!=null)
        {
            if (success)
            {
                myClient.workCompleted(this);
            }
            else
            {
                myClient.workerDied(this, this.work, throwable);
            }
        }
        else
        {
            // no client set, give the worker back to the manager
            myManager.returnWorker(this);
        }
        // Clearing happens after the callback, so workerDied still sees the failed work. Since
        // done holds this monitor, a setWork from the next owner waits until work is null.
        myClient = null;
        work=null;
    }
}
