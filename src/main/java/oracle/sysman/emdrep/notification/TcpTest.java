/*
 * Tests whether a TCP port is reachable by running a Connect on its own named thread and checking
 * it once per second, up to timeout times. Returns NO_ERROR, the error code from Connect,
 * CONNECTION_TIMED_OUT after interrupting an unfinished thread, or UNKNOWN_ERROR if an exception
 * escapes.
 */
package oracle.sysman.emdrep.notification;

public class TcpTest   
{
  public static final int UNKNOWN_ERROR     = -1;
  public static final int NO_ERROR          = 0;
  public static final int UNKNOWN_HOST      = 1;
  public static final int CONNECTION_REFUSED = 2;
  public static final int CONNECTION_TIMED_OUT = 3;

  public static int testPort(String server, int port, int timeout)
  {
    try{
      Connect test = new Connect(server, port);
      Thread t = new Thread(test);
      t.setName("notificationTcpTest");
      t.start();

      // With timeout 3 the thread gets about three seconds; with timeout 0 no check runs inside
      // the loop.
      for(int i=0; i < timeout; i++) // wait stipulated time for thread to finish.
        {
          try {
            Thread.sleep(1000);
            if(test.isFinished()) {
              if(test.wasSuccessful()) return NO_ERROR;
              else
                {
                  return test.getError();
                }
            }
          } catch(InterruptedException ie) {
            // swallow exception
          }
        }
      // if false, then interrupt the thread.
      if(!test.isFinished())
        { 
          t.interrupt();
          return CONNECTION_TIMED_OUT;
        }
      else
      {
        return test.getError();
      }

    } catch (Exception ex){
      return UNKNOWN_ERROR;
    }
  }
}
