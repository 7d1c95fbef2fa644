/*
 * Timer task that calls enforceResourcePolicy on its pool manager each time it fires.
 */
package oracle.sysman.util.threadPoolManager;

import java.util.TimerTask;

class PolicyTask extends TimerTask
{
    public PolicyTask(ThreadPoolManager myTPM)
    {
        this.myTPM = myTPM;
    }
    public void run()
    {
        myTPM.enforceResourcePolicy();
    }
    private ThreadPoolManager myTPM = null;
}
