/*
 * Session attribute that holds the chart work elements cached for one session, keyed by chart key.
 * The container calls valueUnbound when the attribute is removed or the session is invalidated,
 * and each element is then cleaned up.
 */
package oracle.sysman.emSDK.chart;

import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.apache.log4j.Category;

// Holds a session's cached chart work elements and cleans them up when unbound

class EmChartCacheSessionElements implements HttpSessionBindingListener {
  /**
   * Filled by the worker thread while it holds the session's lock; an element with a key already
   * present replaces the earlier one.
   */
  protected HashMap _workElements;

  private static final Category s_log = Category.getInstance(EmChartCacheSessionElements.class);

  EmChartCacheSessionElements() {
    _workElements = new HashMap();
  }

  public void valueBound(HttpSessionBindingEvent evt) {
    // Nothing to do
    evt.getSession();
  }

  public void valueUnbound(HttpSessionBindingEvent evt) {
    // Locks the session, the same object the worker locks while adding entries, so cleanup does
    // not run in the middle of an insert.
    synchronized (evt.getSession())
    {
      try {
        Iterator iterWorkElements = _workElements.values().iterator();
        while (iterWorkElements.hasNext()) {
          EmChartWorkElement workElement = (EmChartWorkElement)iterWorkElements.next();
          workElement.cleanUp();
        }
      }
      catch (Exception e) {
        s_log.error("EmChartCacheSessionElements.valueUnbound: EXCEPTION = " + e.toString(), e);
      }
    }
    _workElements.clear();
  }
}
