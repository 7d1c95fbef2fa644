package oracle.sysman.emSDK.eml.util.iAS;

import java.util.Locale;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;

/**
 * Base for a long operation that runs in the background while a processing page polls it. State
 * lives in fields so the bean can be kept in the session cache between requests.
 */
public abstract class ProcessingBean
{

  private boolean      m_isDone;
  private String       m_returnURL;
  private String       m_helpTopic;
  private boolean      m_isStarted;
  private EventResult  m_result;

  private String       m_title;
  private String       m_mainMsg;
  private String       m_secondMsg;
  private String       m_statusMsg;
  private boolean      m_areStringsInitialized;
  private Locale       m_locale;

  /**
   * When the system property is true, startProcessing runs the work in the calling thread, so the
   * first load already sees the result.
   */
  private static final boolean s_waitForCompletion = Boolean.getBoolean("oracle.sysman.emSDK.eml.util.iAS.waitForCompletion");

  protected ProcessingBean(String returnURL, Locale locale)
  {
    m_returnURL = returnURL;
    m_locale = locale;
    m_areStringsInitialized = false;
    m_isDone = false;
    m_helpTopic = null;
    m_result = null;
    m_isStarted = false;
  }

  /*
   * start the processing. doWork should not save the result into any of the instances variables
   * of this object, because this object might also be sterialized to the session bean.
   * So, to transfer the data, it should be returned by the EventResult.
   */
  abstract protected EventResult doWork();

  /**
   * Fills all four strings in one pass. Each getter calls this only until the flag is set, so the
   * set* methods run at most once per instance unless two threads race here.
   */
  private void initStrings()
  {
    m_title      = setTitle();
    m_mainMsg    = setMainMsg();
    m_secondMsg  = setSecondMsg();
    m_statusMsg  = setStatusMsg();
    m_areStringsInitialized  = true;
  }

  /**
   * Set the title of the page. The string returned by this function should
   * contain the readable word.
   */
  abstract protected String setTitle();
  final protected String getTitle()
  {
    if (!m_areStringsInitialized)
    {
      initStrings();
    }
    return m_title;
  }


  abstract protected String setMainMsg();
  final protected String getMainMsg()
  {
    if (!m_areStringsInitialized)
    {
      initStrings();
    }
    return m_mainMsg;
  }


  /**
   * Optional second line. The default is the empty string, so subclasses need not override it.
   */
  protected String setSecondMsg()
  {
    return "";
  }
  final protected String getSecondMsg()
  {
    if (!m_areStringsInitialized)
    {
      initStrings();
    }
    return m_secondMsg;
  }


  abstract protected String setStatusMsg();
  final protected String getStatusMsg()
  {
    if (!m_areStringsInitialized)
    {
      initStrings();
    }
    return m_statusMsg;
  }


  protected String getReturnURL()
  {
    return m_returnURL;
  }

  final protected EventResult getResult()
  {
    return m_result;
  }

  final protected boolean isDone()
  {
    return m_isDone;
  }

  final protected String getHelpTopic()
  {
    return m_helpTopic;
  }

  final protected Locale getLocale()
  {
    return m_locale;
  }

  final public void setHelpTopic(String helpTopic)
  {
    m_helpTopic = helpTopic;
  }


  /**
   * Runs the work at most once per bean, because m_isStarted is set after the first call. The flag
   * is set only after run returns in synchronous mode, so a re-entrant call from doWork would
   * start a second run.
   */
  protected void startProcessing()
  {
    if (!m_isStarted)
    {
      Thread t = new Thread(new ProcessingThread());
      if (!s_waitForCompletion)
      {
        t.start();
      }
      else
      {
        // Calling run instead of start executes the Runnable on this thread and no new thread is
        // started.
        t.run();   // run synchronously in the calling thread
      }
      m_isStarted = true;
    }
  }


  // called once the processing has finished; does nothing by default

  protected void finishedProcessing (BajaContext bajaContext, Page curPage, PageEvent event)
  {
  }



  /**
   * Stores the outcome of doWork in m_result. Any Throwable becomes an error result pointing back
   * to the return URL, so m_result is set before m_isDone turns true.
   */
  private class ProcessingThread implements Runnable
  {
    public void run()
    {
      try
      {
        m_result = doWork();
      }
      catch (Throwable t)
      {
        String msg = IASSDKStr.getMessage("INTERNAL_ERROR_DURING_OPERATION", m_locale);
        m_result = IASUtil.displayError(m_returnURL,
                                                  msg,
                                                  t,
                                                  m_locale);
      }
      finally
      {
        // Set in finally so that polling stops even if building the error result itself throws.
        m_isDone = true;
      }
    }
  }

}
