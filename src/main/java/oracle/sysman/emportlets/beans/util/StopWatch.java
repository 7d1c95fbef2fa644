package oracle.sysman.emportlets.beans.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Wall-clock timer in milliseconds based on System.currentTimeMillis, so a system clock change
 * alters the measured times.
 */
public class StopWatch
{

  /**
   * start time
   */
  protected long m_begin = 0;
  
  /**
   * end time
   */
  protected long m_end = 0;

  /**
   * basic constructor
   */
  public StopWatch() { }
    
    /**
     * start stop watch
     */
  public void start()
  {
    m_begin = System.currentTimeMillis();
  }

  /**
   * stop stop watch
   */
  public void stop()
  {
    m_end = System.currentTimeMillis();
  }

  /**
   * reset stop watch
   */
  public void reset() { m_begin = 0; m_end = 0; }

  /**
   * clear stop watch 
   */
  public void clear() { this.reset(); }
  
  /**
   * Start date.
   *
   * @return start date for this stopwatch.
   */
  public String getStartDate()
  {
     String format = "EEE MMM dd HH:mm:ss yyyy";
     SimpleDateFormat sdf = new SimpleDateFormat(format);
     // Before start() is called, or after reset(), m_begin is 0 and this formats the epoch.
     Date date = new Date(m_begin);
     return (sdf.format(date));
  }
  
  /**
   * End date.
   *
   * @return end date for this stopwatch.
   */
  public String getEndDate()
  {
     String format = "EEE MMM dd HH:mm:ss yyyy";
     SimpleDateFormat sdf = new SimpleDateFormat(format);
     Date date = new Date(m_end);
     return (sdf.format(date));
  }
  
  /**
   * getTime
   * @return        elapsed time between start and stop in milliseconds,
   *                or time since start if not stopped after it
   */
  public long getTime()
  {
    // When stop() was never called, or start() ran again after the last stop, the elapsed time is
    // measured to now.
    if ( m_end > m_begin )
      return ( m_end - m_begin );
    return System.currentTimeMillis() - m_begin;
  }
  
  /**
   * getCurrentTime
   * @return        time since stop watch started in milliseconds
   */
  public long getCurrentTime()
  {
      long time = System.currentTimeMillis();
      // Returns 0 instead of a negative value when the clock reads earlier than m_begin.
      if ((time > m_begin)) return (time - m_begin);
      else return 0;
      
  }


  /*
   * preset everything when this object is destroyed
   */
  @Override
protected void finalize() throws Throwable
  { 
    m_begin = 0; m_end = 0; super.finalize(); 
  }

}
