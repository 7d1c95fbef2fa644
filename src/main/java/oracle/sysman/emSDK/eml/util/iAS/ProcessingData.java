/*
 * Runs long work behind a polling page and holds the work's bean in the session cache between
 * requests. getProcessingPage stores a ProcessingBean in the session cache under a time-based key
 * and redirects to the processing page, carrying that key as a page property. doLoad fetches the
 * bean, applies its help topic, starts its work and returns getProcessState. getProcessState hands
 * back the current page until the bean is done, then calls finishedProcessing, removes the bean
 * from the cache and returns the bean's result. getPageTitle and getPageData give the rendered
 * page its strings, and every failure is logged and turned into an error page by
 * IASUtil.displayError.
 */
package oracle.sysman.emSDK.eml.util.iAS;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.share.config.AccessibilityMode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

public class ProcessingData
{

  private static final Category s_log =
    Category.getInstance(ProcessingData.class);
  
  /**
   * Name of the page property whose value is the session-cache key of the bean; getProcessingPage
   * writes it into the redirect, and getProcessingBean and removeProcessingBean read it back from
   * the page.
   */
  private static final String PROC_BEAN_PAGE_PROPERTY = "procBean";

  /*
   * get the ProcessingBean from a session bean.
   */
  private static ProcessingBean getProcessingBean(BajaContext bc, Page page)
  {
    HttpSession session = bc.getServletRequest().getSession();
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(bc, "oracle.sysman.emSDK.svc.cache.CacheManager");
    // If no bean is found under the key, callers get null and fail on their next call on it, which
    // their catch blocks report as processing already completed.
    ProcessingBean bean = (ProcessingBean)cacheMgr.getCachedObject(session, page.getProperty(PROC_BEAN_PAGE_PROPERTY));
    return bean;
  }

  private static void removeProcessingBean(BajaContext bc, Page page)
  {
    HttpSession session = bc.getServletRequest().getSession();
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(bc, "oracle.sysman.emSDK.svc.cache.CacheManager");
    cacheMgr.removeCachedObject(session, page.getProperty(PROC_BEAN_PAGE_PROPERTY));
  }

  /*
   * starts the processing (only on the first call) and returns the current
   * process state.
   */
  public static EventResult doLoad(BajaContext bc,
                                   Page curPage,
                                   PageEvent ev)
  {
    // Starts empty so that the error page still has a return URL when the bean cannot be fetched.
    String returnURL = "";
    ProcessingBean procBean = null;
    try
    {
      procBean = getProcessingBean(bc, curPage);
      String helpTopic = procBean.getHelpTopic();
      if (helpTopic != null)
      {
        Help.setHelpTopic(bc, helpTopic);
      }

      returnURL = procBean.getReturnURL();
      // startProcessing does nothing once m_isStarted is set, so reloading this page never starts
      // the work twice.
      procBean.startProcessing();
      return getProcessState(bc, curPage, ev);
    }
    catch (Throwable t)
    {
      s_log.error("Error in ProcessingData.doLoad", t);
      HttpServletRequest req = bc.getServletRequest();
      // A null bean means the lookup failed, as after getProcessState has removed a finished bean,
      // so the error says processing already completed rather than a load error.
      if (procBean == null)
      {
        // if the session bean is not there, stop the whole process
        return IASUtil.displayError(returnURL, 
                                              IASSDKStr.getMessage("ERROR_PROCESSING_ALREADY_COMPLETED", req));
      }
      else
      {
        return IASUtil.displayError(returnURL, 
                                              IASSDKStr.getMessage("ERROR_LOAD", req), 
                                              t,
                                              NLSUtil.getClientLocale(req));
      }
    }
  }


  public static DataObject getPageTitle(RenderingContext rc, 
                                        String nameSpc,
                                        String name)
  {
    DictionaryData data = new DictionaryData();
    try
    {
      Page curPage = BajaRenderingContext.getPage(rc);
      BajaContext bc = BajaRenderingContext.getBajaContext(rc);
      ProcessingBean procBean = getProcessingBean(bc, curPage);
      String title = procBean.getTitle();
      HttpServletRequest request = bc.getServletRequest();
      // The bean's title is inserted into the TITLE_TEXT message, so the page title and the title
      // in getPageData can differ.
      data.put("title", IASSDKStr.formatMessage("TITLE_TEXT", new Object[] {title}, request));
    }
    catch (Throwable t)
    {
      s_log.error("Error in ProcessingData.getPageTitle: " + t.toString(), t);
    }
    return data;
  }

  public static DataObject getPageData(RenderingContext rc, 
                                       String nameSpc,
                                       String name)
  {
    DictionaryData data = new DictionaryData();

    // In inaccessible mode the page gets a timeInterval of 5000, otherwise 60000; this value is
    // put before the try block, so it is returned even when the bean lookup fails.
    if (AccessibilityMode.isInaccessibleMode(rc.getConfiguration()))
    {
      data.put("timeInterval", "5000");
    }
    else
    {
      data.put("timeInterval", "60000");
    }
    try
    {
      Page curPage = BajaRenderingContext.getPage(rc);
      BajaContext bc = BajaRenderingContext.getBajaContext(rc);
      ProcessingBean procBean = getProcessingBean(bc, curPage);
      data.put("title", procBean.getTitle());
      data.put("mainMsg", procBean.getMainMsg());
      data.put("secondMsg", procBean.getSecondMsg());
      data.put("statusMsg", procBean.getStatusMsg());
    }
    catch (Throwable t)
    {
      s_log.error("Error in ProcessingData.getPageData: " + t.toString(), t);
    }
    return data;
  }


  public static EventResult getProcessState(BajaContext bc,
                                            Page curPage,
                                            PageEvent ev)
  {
    ProcessingBean procBean = null;
    String returnURL = "";
    HttpServletRequest req = bc.getServletRequest();
    try
    {
      procBean = getProcessingBean(bc, curPage);
      returnURL = procBean.getReturnURL();
      // m_isDone is set in the finally block of the bean's worker, so it turns true whether doWork
      // returned or threw.
      if (procBean.isDone())
      {
        // Called before the bean is removed and before its result is read, on the one request that
        // sees the bean done.
        procBean.finishedProcessing(bc, curPage, ev);
        // After removal, any later request with the same key takes the procBean == null branch in
        // the catch block.
        removeProcessingBean(bc, curPage);
        Object result = procBean.getResult().getResult();
        if (result instanceof Page)
        {
          // A Page result is passed through RedirectUtils.getRedirectPage, so the next page is
          // reached by a redirect rather than returned as it stands.
          Page nextPage = RedirectUtils.getRedirectPage(bc, (Page)result);
          return new EventResult(nextPage);
        }
        else
        {
          return procBean.getResult();
        }
      }
      else
      {
        // Still running: the same page is returned and shown again.
        return new EventResult(curPage);
      }
    }
    catch (Throwable t)
    {
      s_log.error("Error in ProcessingData.getProcessState", t);
      if (procBean == null)
      {
        // if the session bean is not there, stop the whole process
        return IASUtil.displayError(returnURL, 
                                              IASSDKStr.getMessage("ERROR_PROCESSING_ALREADY_COMPLETED", req));
      }
      else
      {
        return IASUtil.displayError(returnURL, 
                                              IASSDKStr.getMessage("ERROR_LOAD", req), 
                                              t,
                                              NLSUtil.getClientLocale(req));
      }
    }
  }



  public static UIEventResult getProcessingPage(BajaContext bc, ProcessingBean procBean)
  {
    // put the page data
    Hashtable hash = new Hashtable(1);
    // The key is the current time in milliseconds as a decimal string, which is put both in the
    // page properties and in the cache.
    String key = Long.toString(System.currentTimeMillis());
    hash.put(PROC_BEAN_PAGE_PROPERTY, key);

    // put the session data
    HttpSession session = bc.getServletRequest().getSession();
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(bc, "oracle.sysman.emSDK.svc.cache.CacheManager");
    // The entry is given Long.MAX_VALUE as its last argument; getProcessState removes it
    // explicitly once the work is done.
    cacheMgr.setCachedObject(session, key, procBean,java.lang.Long.MAX_VALUE);

    // make the redirect
    String dest = PageUtil.getDestination(BajaUtil.getServletContextPath(bc, "emSDK/ias/processing"), hash, null);
    return new UIEventResult(RedirectUtils.getRedirectPage(dest));
  }


  /**
   * Same as the BajaContext overload, for callers holding only a servlet request: the cache
   * service is looked up through the session's servlet context, and the path is built from the
   * context path, the servlet path and "emSDK/ias/processing".
   */
  public static UIEventResult getProcessingPage(HttpServletRequest request, ProcessingBean procBean)
  {
    // put the page data
    Hashtable hash = new Hashtable(1);
    String key = Long.toString(System.currentTimeMillis());
    hash.put(PROC_BEAN_PAGE_PROPERTY, key);

    // put the session data
    HttpSession session = request.getSession();
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(session.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
    cacheMgr.setCachedObject(session, key, procBean,java.lang.Long.MAX_VALUE);

    // make the redirect
    String dest = PageUtil.getDestination(request.getContextPath() + request.getServletPath() + "/"
                                    + "emSDK/ias/processing",
                                    hash, null);
    return new UIEventResult(RedirectUtils.getRedirectPage(dest));
  }
}
