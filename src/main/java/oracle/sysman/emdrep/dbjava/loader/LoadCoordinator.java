package oracle.sysman.emdrep.dbjava.loader;

import java.util.LinkedList;

import oracle.sysman.emdrep.receiver.FxferRecv;

import org.apache.log4j.Category;

public class LoadCoordinator
{
  // Load designator characters
  private final static String LOAD_DESIGNATORS = "0123456789";

  public final static char NO_LOAD_DESIGNATOR = '$';

  /**
   * Counters of the last loaded file per designator, shared by reference with the caller of
   * initLoadCounters.
   */
  private static int m_counters[] = null;
  private static int m_aggregateCount = 0;

  private static Character[] m_load_designator_array;
  private static LinkedList m_load_queue;

  private static long m_sa_last_loadtime = 0;

  private static final Category m_log = Category.getInstance("emdrep.LoadCoordinator");
  

  /**
   * Must run before any other method; the aggregate count adds to its existing value, so calling
   * this twice counts the totals twice.
   */
  public static void initLoadCounters(int[] counters)
  {
    m_counters = counters;
    for (int i = 0; i < m_counters.length; i++)
    {
      m_aggregateCount += m_counters[i];
    }
    m_load_queue = new LinkedList();
    m_load_designator_array = new Character[LOAD_DESIGNATORS.length()];
    for (int i = 0; i < LOAD_DESIGNATORS.length(); i++)
    {
      m_load_designator_array[i] = new Character(LOAD_DESIGNATORS.charAt(i));
      m_load_queue.add(m_load_designator_array[i]);
    }
  }

  public static char getLoadDesignator()
  {
    if (FxferRecv.isStandaloneMode())
    {
      // In standalone mode, don't recover the counters on every call.

      long ts = System.currentTimeMillis();
      // Allow a minimum of 10 sec lapse before checking again
      if (ts - m_sa_last_loadtime > 10000)
      {
	FxferRecv.recoverCounterForSAMode();
	m_sa_last_loadtime = ts;
      }
    }

    synchronized (m_load_queue)
    {
      for (int i = 0; i < m_load_queue.size(); i++)
      {
	char c = ((Character)m_load_queue.get(i)).charValue();
	// Find the first available designator with data
	if (getCurrentCount(c) < FxferRecv.getCurrentCount(c))
	{
	  m_load_queue.remove(i);
	  return c;
	}
      }
    }
    return LoadCoordinator.NO_LOAD_DESIGNATOR;
  }

  public static void releaseLoadDesignator(char designator)
  {
    synchronized (m_load_queue)
    {
      int i = LOAD_DESIGNATORS.indexOf(designator);
      // Appending to the tail makes designators rotate so that each gets a turn.
      m_load_queue.addLast(m_load_designator_array[i]);
    }
  }

  // All load designators in the load queue?
  public static boolean isLoadQueueEmpty()
  {
    // Any designator that has been taken out means a load is still in progress. This method reads
    // the queue while holding its lock.
    synchronized (m_load_queue)
    {
    if (m_load_queue.size() < LOAD_DESIGNATORS.length()) return false;
    for (int i = 0; i < m_load_queue.size(); i++)
    {
      char c = ((Character)m_load_queue.get(i)).charValue();
      // Any designator still with data to load?
      if (getCurrentCount(c) < FxferRecv.getCurrentCount(c))
      {
	return false;
      }
    }
    return true;
    }
  }

  public static int[] getLoadCounters()
  {
    return m_counters;
  }

  synchronized public static void incrementAggregateCount(int amount)
  {
    m_aggregateCount += amount;
  }

  public static int getAggregateCount()
  {
    return m_aggregateCount;
  }

  public static int getCurrentCount(char designator)
  {
    int index = LOAD_DESIGNATORS.indexOf(designator);
    return m_counters[index];
  }

  public static float getOldestLoadFileAgeMinutes()
  {
    return 
      JLoadFileUtils.getOldestLoadFileAgeMinutes(LOAD_DESIGNATORS, m_counters);
  }

  public static void setCountForDesignator(char designator, int count)
  {
    int index = LOAD_DESIGNATORS.indexOf(designator);
    // Keeps the aggregate in step by adding the difference; a smaller count lowers it.
    incrementAggregateCount(count - m_counters[index]);
    m_counters[index] = count;
  }
} // LoadCoordinator
