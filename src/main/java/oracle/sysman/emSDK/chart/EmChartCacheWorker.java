/*
 * Single background thread that turns queued chart requests into cached files. Request threads
 * call the set methods, which append EmChartWorkElement items to a shared vector under this
 * object's monitor and notify. run waits on that monitor while the queue is empty, then
 * processWorkQueue takes a snapshot and runs each element. An element that succeeds is recorded in
 * its session's EmChartCacheSessionElements, so unbinding that attribute cleans it up.
 * getCachedChart is separate and reads a stored file back on the caller's thread.
 */
package oracle.sysman.emSDK.chart;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;

/**
 * Thread that processes the queued chart cache work elements
 */
class EmChartCacheWorker extends Thread {
  private EmChartCacheManager m_manager;
  /**
   * Checked before waiting and again after waking, so a thread told to exit does not process the
   * queue once more.
   */
  private boolean m_exit = false;
  /**
   * Every access to this queue holds synchronized(this), not just Vector's own locking, so a drain
   * and its clear happen as one step.
   */
  private Vector m_workQueue = new Vector();

  private static final Category s_log = Category.getInstance(EmChartCacheWorker.class);

  protected EmChartCacheWorker(EmChartCacheManager manager) {
    m_manager = manager;
    setName("EmChartCacheWorker");
  }

  public void run() {
    while (m_exit == false) {
      synchronized (this) {
        // Wait for chart's request to be cached
        if (m_workQueue.size() == 0) {
          try {
            wait();
          }
          catch (InterruptedException e) {
            // Nothing to do except retry
          }
        }
      }
      if (m_exit) break;
      processWorkQueue();
    }
  }

  // This is executed within the thread unlike the SessionBindingListener
  private void processWorkQueue() {
    // Don't block the queue processing
    Vector workQueueCopy = new Vector();
    // Copying and clearing under one lock means no request is lost or run twice; doWork then runs
    // outside the lock, so request threads can keep queueing while files are written.
    synchronized (this) {
      for (int i = 0; i < m_workQueue.size(); i++) {
        workQueueCopy.addElement(m_workQueue.elementAt(i));
      }
      m_workQueue.removeAllElements();
    }

    EmChartWorkElement workElement;
    for (int i = 0; i < workQueueCopy.size(); i++) {
      workElement = (EmChartWorkElement)workQueueCopy.elementAt(i);
      // Failures are logged per element and the loop goes on; a failed element is not added to its
      // session's map.
      try {
        workElement.doWork();
        addSessionReference(workElement);
      }
      catch (Exception e) {
        s_log.error("ERROR processing work element: " + workElement.toString(), e);
      }
    }
  }

  private void addSessionReference(EmChartWorkElement workElement) {
    // Locking the session makes the get-or-create of the attribute and the put atomic with respect
    // to EmChartCacheSessionElements.valueUnbound, which locks the same object.
    synchronized (workElement._session) {
      EmChartCacheSessionElements sessionElements =
        (EmChartCacheSessionElements)workElement._session.getAttribute(EmChartCacheManager.SESSION_ELEMENTS_NAME);
      if (sessionElements == null) {
        sessionElements = new EmChartCacheSessionElements();
        workElement._session.setAttribute(EmChartCacheManager.SESSION_ELEMENTS_NAME, sessionElements);
      }
      sessionElements._workElements.put(workElement._key, workElement);
    }
  }

  public void setCachedChart(HttpSession session,
                             String key,
                             EmChartBean chartBean,
                             EMChart chartItem,
                             ByteArrayOutputStream bOutstream,
                             boolean setDesc,
                             String format) {
    synchronized (this) {
      if ((key == null) || (key.compareTo("null") == 0)) {
        s_log.error("key for cached chart is NULL!");
      }
      // The format gets a leading dot, so png becomes .png. The image element is queued before the
      // description, so both are handled in the same drain in that order.
      m_workQueue.addElement(new EmChartWorkElement(m_manager,
                                                    session,
                                                    key,
                                                    bOutstream,
                                                    new String("." + format)));
      if (setDesc) {
        m_workQueue.addElement(new EmChartWorkElement(m_manager,
                                                      session,
                                                      key,
                                                      chartBean,
                                                      chartItem));
      }
      // Wakes the worker if it is waiting; if it is busy, its next size check sees the new work.
      notify();
    }
  }

  public void setCachedChartImage(HttpSession session,
                                  String key,
                                  ByteArrayOutputStream bOutstream,
                                  String format) {
    synchronized (this) {
      m_workQueue.addElement(new EmChartWorkElement(m_manager,
                                                    session,
                                                    key,
                                                    bOutstream,
                                                    new String("." + format)));
      notify();
    }
  }

  public void setCachedChartDescription(HttpSession session,
                             String key,
                             EmChartBean chartBean,
                             EMChart chartItem) {
    synchronized (this) {
      m_workQueue.addElement(new EmChartWorkElement(m_manager,
                                                    session,
                                                    key,
                                                    chartBean,
                                                    chartItem));
      notify();
    }
  }

  /**
   * Returns the ByteArrayOutputStream of the desired chart
   */
  public ByteArrayOutputStream getCachedChart(String chartName)
  throws Exception
  {
    ByteArrayOutputStream bOutstream = null;
    try {
      // Find the chart's file extension
      String ext = chartName.substring(chartName.indexOf("."));
      String filename =
        m_manager.getCacheChartFilename(chartName, ext);
      // The chart file must lie within the cache directory
      String cacheDirPath =
        new File(m_manager.getCacheDirectory()).getCanonicalPath();
      File chartFile = new File(filename).getCanonicalFile();
      // Canonical paths resolve .. parts and links before the comparison. The trailing separator
      // stops a sibling folder such as chartCacheX from matching the prefix.
      if (!chartFile.getPath().startsWith(cacheDirPath + File.separator)) {
        throw new FileNotFoundException(filename);
      }
      // Read the chart from the disk and put it into a byte stream
      BufferedInputStream instream = new BufferedInputStream(new FileInputStream(chartFile));
      int data;
      // 512 is only the starting capacity; the stream grows as bytes are copied one at a time from
      // the buffered input.
      bOutstream = new ByteArrayOutputStream(512);
      while ((data = instream.read()) != -1) {
        bOutstream.write(data);
      }

      instream.close();
      bOutstream.flush();
    }
    catch (Exception e) {
      s_log.error("EmChartCacheWorker.getCachedChart: " + chartName +
          "\nEXCEPTION: " + e.toString(), e);
      throw e;
    }
    return (bOutstream);
  }
}
