package oracle.sysman.util.threadPoolManager;

import java.util.Stack;
import java.util.Timer;

import org.apache.log4j.Category;

/*
 * Pool of worker threads with minimum and maximum counts and a resource
 * conservation policy that is enforced periodically by a timer.
 */
public class ThreadPoolManager {

	  private static final Category m_log = Category.
	    getInstance("util.threadPoolManager");

	  /**
	   * Policies are percentages; a higher value conserves more threads. ALL shrinks toward
	   * minCount, while NONE keeps maxCount and runs no timer.
	   */
	  public static final int ALL = 100;
	  public static final int AGGRESSIVE = 75;
	  public static final int NORMAL = 50;
	  public static final int CONSERVATIVE = 25;
	  public static final int NONE = 0;

	  public static final long DEFAULT_POLICY_INTERVAL = 1 * 60 * 1000L; // one minute
	  public static final long MIN_POLICY_INTERVAL = 10 * 1000L; // 10 seconds

	  /**
	   * A single daemon timer is shared by all managers, so it never keeps the JVM alive.
	   */
	  private static Timer policyEnforcer = new Timer(true);
	  private PolicyTask policyTask = null;
	  
	  private int minCount;
	  private int maxCount;
	  private Stack workerStack;
	  /**
	   * Counts workers handed out and not yet returned. The total worker count is this plus the
	   * idle workers on workerStack.
	   */
	  private int workersOutstanding = 0 ;
	  private boolean isActive = true; // denotes whether manager is active

	  /**
	   * The -1 values make the first setupPolicy call treat both policy and interval as new, so it
	   * schedules the timer.
	   */
	  private long policyInterval = (long) -1;
	  private int resourcePolicy = -1;
	  private int desiredCount = 0;

		/**
		 * Instantiates a ThreadPoolManager with the NORMAL resource conservation policy.
		 */
		public ThreadPoolManager(int minCount, int maxCount) {
			setupThreadPool(minCount, maxCount, NORMAL);
		}

		/**
		 * Instantiates a ThreadPoolManager with the specified resource conservation policy.
		 * @param minCount the minimum number of worker threads
		 * @param maxCount the maximum number of worker threads
		 * @param resourcePolicy the resource conservation policy, 0-100
		 */
		public ThreadPoolManager(int minCount, int maxCount, int resourcePolicy) {
			setupThreadPool(minCount, maxCount, resourcePolicy);
		}
		
    /**
     * set new minimum count of worker threads allowed.
     * if minimum count is reset lower than current No
     * excess idle threads are killed immediately
     */
    public synchronized void setMinCount(int count)
    {
        minCount = count;
        // Enforcement only destroys idle workers. Raising the minimum never creates threads.
        desiredCount = computeDesiredCount();
        // reset actual thread no to desired, if needed
        enforceResourcePolicy();
    }

    /** Return the current minimum count of workers allowed */
    public int getMinCount()
    {
        return minCount;
    }

    /**
     * set new maximum count of worker threads allowed.
     * if maximum count is reset lower than current No
     * excess idle threads are killed immediately
     */
    public synchronized void setMaxCount(int count)
    {
        maxCount = count;
        desiredCount = computeDesiredCount();
        // reset actual thread no to desired, if needed
        enforceResourcePolicy();
    }

    /** Return the current maximum count of workers allowed */
    public int getMaxCount()
    {
        return maxCount;
    }

    /** Shutdown this threadpool
     *  All idle workers are dropped from the pool
     *  busy workers are destroyed when they are returned
     */
    public synchronized void shutDown()
    {
        minCount = 0;
        // maxCount 0 stops fetchWorker from creating workers.
        maxCount = 0;
        isActive = false ;
        while (!workerStack.isEmpty())
        {
            ((Worker)workerStack.pop()).destroy();
        }
        workerStack.clear();
        // Wakes callers blocked in getWorker. Because isActive is now false they throw
        // NoAvailabilityException.
        notifyAll();
        // cancel the policy timer
        setupPolicy(0,policyInterval);
    }

    /** set a resource conservation policy, ignored outside 0-100 */
    public synchronized void setResourceConservationPolicy(int policy)  
    {
        // Out-of-range values are ignored without any error.
        if (policy < 0 || policy > 100)
            return ;

        setupPolicy(policy, policyInterval);
        enforceResourcePolicy();
    }

    public synchronized void setPolicyEnforcementFrequency(long interval) 
    {
        // Intervals below MIN_POLICY_INTERVAL are ignored.
        if (interval < MIN_POLICY_INTERVAL)
            return;

        setupPolicy(resourcePolicy, interval);
    }

    /** Return the number of available worker objects in the pool */
    public int getAvailableWorkerCount()
    {
        return workerStack.size();
    }


    /** Return the total number of worker objects served 
     by this pool, active workerCount + idle workerCount
     */
    public int getTotalWorkerCount()
    {
        return workersOutstanding + workerStack.size();
    }

    /** provide a worker object only if there is one available
     * or one can still be created; otherwise throws
     * NoAvailabilityException without blocking
     */
    public Worker getAvailableWorker() throws NoAvailabilityException
    {
        return fetchWorker(false);
    }

    /** provide a worker object, blocking until one
     * is returned to the pool if none is available
     */
    public Worker getWorker() throws NoAvailabilityException
    {
        return fetchWorker(true) ;
    }


    /**
     * This is called from Worker.done while that worker's monitor is held, so the lock order is
     * worker first, then manager.
     */
    public synchronized void returnWorker(Worker worker)
    {// queue return or kill 
    		// if shutting down, this worker
    		// must be defunct. Kill it
    		if (isActive == true)
    		{
    			// A worker whose thread died is replaced by a fresh one, which keeps the pool size
    			// unchanged.
    			if (worker.isWorkerThreadAlive()) {
    				worker.setId(0);
    				workerStack.push(worker);
    				workersOutstanding--;
    				notifyAll();
    			} else {
                    // recycle worker
                    if(m_log.isDebugEnabled())
                      m_log.debug("thread has died - destroying worker ");
                    worker.destroy();
                    workersOutstanding--;
                    // push a new worker.
                    Worker mWorker=new Worker(0,this);
                    workerStack.push(mWorker);
                    notifyAll();
    			}
    		}
    		else {
    			// Once shut down, returned workers are not pooled again.
    			worker.destroy();
    		}
    }


    /**
     * This is called internally and also used by ResourcePolicy timer 
    */
    public synchronized void enforceResourcePolicy()
    {
        setCurrentCount();
    }
    
    
    /**
     * For example min 2, max 10: NORMAL gives 2 + 0.5*8 = 6, and CONSERVATIVE gives 2 + 0.75*8 =
     * 8. The cast truncates, so min 1, max 4, NORMAL gives 2.
     */
    protected int computeDesiredCount()
    {
        // policy NONE keeps the maximum count
        if (resourcePolicy == NONE)
            return maxCount;

        // compute size based on weighted average policy and
        // correcting for inherent difference between minCount and maxCount

        double rP = (100.0 - resourcePolicy)/ (100.0);
        return(int)(minCount + (rP)*(maxCount - minCount));
    }

    
    /**
     * durability is the resource conservation policy, from 0 to 100.
     */
    private void setupThreadPool(int minCount, int maxCount, int durability)
    {
        this.minCount = minCount;
        this.maxCount = maxCount;

        // Initialize the workerStack
        workerStack = new Stack() ;

        // Now setup and polices and preferences
        setupPolicy(durability, DEFAULT_POLICY_INTERVAL)  ;
    }

    private synchronized void setupPolicy(int policy, long policyInterval)
    {
        boolean newPolicy = true;
        boolean newInterval = true;

        // reset a timer only if preference is specified either id,  policy
        // is modified or time interval is modified
        if (policy < 0 || policy > 100)
        {
            newPolicy = false;
        }
        else if (policy == resourcePolicy)
        {
            newPolicy = false;
        }

        if (policyInterval == this.policyInterval)
        {
            newInterval = false;
        }
        
        if(!(newPolicy || newInterval))
        {
            return;
        }
        
        if(newPolicy)
        {
            // Update the policy anyway and re-compute thread count
            this.resourcePolicy = policy;
            this.desiredCount   = computeDesiredCount();
            // if policy is zero or user has asked for new interval, reset timer
            // policy=0 newInterval=t   makeTimer=f  clearOld=t
            // policy=0 newInterval=f   makeTimer=f  clearOld=t
            // policy!=0 newInterval=t  makeTimer=t  clearOld=t
            // policy!=0 newInterval=f  makeTimer=f  clearOld=f
            if(resourcePolicy==NONE || newInterval)
            {
                if(policyTask!=null)          
                {
                    policyTask.cancel();
                    policyTask = null;
                }
                if (resourcePolicy != NONE )
                {
                    policyTask = new PolicyTask(this);
                    // The first run happens one full interval after scheduling.
                    policyEnforcer.scheduleAtFixedRate(policyTask,
                                                       policyInterval,
                                                       policyInterval);
                }
            }
        }
        else if( !newPolicy && newInterval && policyTask!=null)
        {
            // just reset timer without altering policy
            policyTask.cancel();
            policyTask = null;
            // A cancelled TimerTask cannot be scheduled again, so a new task is created.
            policyTask = new PolicyTask(this);
            policyEnforcer.scheduleAtFixedRate(policyTask, 
                                               policyInterval, 
                                               policyInterval);
        }

        // Update the interval anyway if changed
        if(newInterval) this.policyInterval = policyInterval;
    }


    /**
     * Order of attempts: an idle worker first, then a new worker while the total is below
     * maxCount, then waiting or failing.
     */
    private synchronized Worker fetchWorker(boolean blockIfUnavailable) throws NoAvailabilityException
    {
        // first get a worker back if available
        Worker worker = null;
        if(!workerStack.isEmpty())
        {  
            // Counted as outstanding before it leaves the pool, so the total stays correct.
            workersOutstanding++;
            worker = (Worker) workerStack.pop();
            return worker;
        }
        
        // no more threads available, then see if under maxcount then create a
        // new thread otherwise block until one is available or quit if non blocking
        if(getTotalWorkerCount() < maxCount)
        {
            workersOutstanding++;
            // The Worker constructor starts its thread, which waits until work is set.
            worker = new Worker(0, this);
            return worker;
        }
        
        if(blockIfUnavailable) {
                // block until a worker is available
                try
                {
                    // The loop rechecks after waking because notifyAll wakes every waiter and
                    // another caller may take the worker first.
                    while(workerStack.isEmpty())
                      {
                        if (!isActive)
                            throw new NoAvailabilityException();
                        if(m_log.isDebugEnabled())
                          m_log.debug("@@@@@@@@ NO MORE THREAD AVAILABLE @@@@@@@@");
                        wait();
                        if(m_log.isDebugEnabled())
                          m_log.debug("@@@@@@@@ NEW THREAD AVAILABLE @@@@@@@@");
                      }
                }catch (Exception ex) 
                    {
                      if(m_log.isDebugEnabled())
                        m_log.debug("no threads available",ex);
                        
                        // An interrupt during wait, and the inactive check above, both end up as
                        // NoAvailabilityException.
                        throw new NoAvailabilityException();
                    }
                    workersOutstanding++;
                    worker = (Worker) workerStack.pop();
                    return worker;
        } else {
              if(m_log.isDebugEnabled())
                m_log.debug("@@@@@@@@ NO MORE THREAD AVAILABLE @@@@@@@@");
                  throw new NoAvailabilityException();
        }
    }

    /**
     * - set current no of threads to desired no
     *  if actual is more than desired, then kill enough threads
     *  can only kill non-busy threads, so there may be a limit here
     */
    private void setCurrentCount() 
    {
        // This only ever shrinks the pool. For example desired 6 and total 9 with 2 idle destroys
        // those 2, and busy workers are left alone.
        int actual   = getTotalWorkerCount();
        int tobeadjusted = desiredCount-actual;
        
        if(tobeadjusted == 0 ) return;
        
        if(tobeadjusted < 0)   // accelerated decommissions
        {
            int maxk = Math.min(Math.abs(tobeadjusted), workerStack.size());
            for (int k=0; k<maxk; k++)
            {
                ((Worker)workerStack.pop()).destroy();
            }
        }
    } // end of setCurrentCount method
}
