/*
 * Builds the breadcrumb navigation data for the admin pages and handles the event that records
 * which repository URL the breadcrumb should link to. doUrlEvent clears the session cache entries
 * "emdUrlCache" and "breadCrumbPage", then stores any submitted emdUrl under "emdUrlCache".
 * getNavData returns a cached breadcrumb as it is, or builds one from the stored URL and caches
 * it. Because getNavData reuses the cached breadcrumb, a new URL only shows after doUrlEvent has
 * cleared that entry.
 */
package oracle.sysman.emd.admin;

import java.net.URL;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emd.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdk.URLUtil;

public class AdminLinkFactory implements Constants
{
    /**
     * Returns a DictionaryData whose "navigatorPath" holds the link list. The session cache is
     * checked first, so the list is built at most once per session until doUrlEvent resets it.
     */
    public static DataObject getNavData(RenderingContext arc, String as1, String as2)
    {
      BajaContext l_bajaContext = BajaRenderingContext.getBajaContext(arc);
      Page l_page            = BajaRenderingContext.getPage(arc);
      ArrayMap       l_amLink = new ArrayMap(3,3);
      GenDataObjectList l_list = new GenDataObjectList(false);
   
      CacheManager l_cacheMgr = (CacheManager)ServiceUtil.getService(l_bajaContext
          , CacheManager.class.getName());   
      HttpSession l_session = 
        l_bajaContext.getServletRequest().getSession();
      String l_sessionArg = "breadCrumbPage";
      String l_cacheArg = "emdUrlCache";
      DictionaryData l_sessionCache = 
          (DictionaryData)l_cacheMgr.getCachedObject(l_session,l_sessionArg);
      DictionaryData l_cache = 
          (DictionaryData)l_cacheMgr.getCachedObject(l_session,l_cacheArg);

      // A cached breadcrumb is returned without looking at "emdUrlCache" at all.
      if(l_sessionCache != null)
      {
        return l_sessionCache;
      }
      else
      {
        if(l_cache != null)
        {
          // Any failure while turning the stored URL into a page destination is ignored, and the
          // list then holds only the agent link.
          try
          {
             
            URL               l_url = URLUtil.getURL((String)l_cache.selectValue(null,"emdUrl"));
            l_amLink.put("destination", PageUtil.getDestination(new Page(l_url + "")));
            l_amLink.put("text", "Repository Administration");
            l_list.addItem(new DictionaryData(l_amLink));
          }
          catch(Exception e)
          { //ignore
          }
        }
      }
      

      // The agent link is added on every build. The list therefore has one entry when no URL is
      // stored, and two entries when one is, with the repository link first.
      ArrayMap       l_amLink2 = new ArrayMap(3,3);
      l_amLink2.put("destination", PageUtil.getDestination(new Page("admin")));
      l_amLink2.put("text", "Agent Administration");
      l_list.addItem(new DictionaryData(l_amLink2));

      //add data to cache in the session/request
      DictionaryData ddTemp = new DictionaryData();
      ddTemp.put("navigatorPath", l_list);
      // It is stored under the key checked at the top, so later calls in this session return this
      // same object until doUrlEvent resets it.
      l_cacheMgr.setCachedObject(l_session,"breadCrumbPage", ddTemp);
      return ddTemp;

    }
    
    /**
    *
    * @param ctx                ServletContext.
    * @param l_hsr              The servlet request.
    * @return the parent link name
    */
    private static String getParentLinkName(ServletContext ctx,
                                                  HttpServletRequest l_hsr)
    {        
      String l_pageName = "Admin";
      return l_pageName;
    }

    public static EventResult doUrlEvent(BajaContext ctx, 
                                              Page l_page, 
                                              PageEvent event)
    {
      String  l_emdUrl = event.getParameter("emdUrl");
      // getSession(true) makes sure a session exists, and the later getSession() call returns that
      // same session.
      HttpSession l_session = ctx.getServletRequest().getSession(true);
      CacheManager l_cacheMgr = (CacheManager)ServiceUtil.getService(ctx
          , CacheManager.class.getName());
      HttpSession l_sess2 = ctx.getServletRequest().getSession();

      String l_cacheArg = "emdUrlCache";
      // Both entries are cleared before the new URL is stored, so the next getNavData rebuilds the
      // breadcrumb. A request without emdUrl leaves both cleared, and the rebuilt breadcrumb then
      // shows only the agent link.
      l_cacheMgr.resetCachedObject(l_sess2,l_cacheArg);
      l_cacheMgr.resetCachedObject(l_sess2,"breadCrumbPage");

      DictionaryData l_dd = new DictionaryData();
      if (l_emdUrl != null)
      { 
        l_dd.put("emdUrl", l_emdUrl);
        l_cacheMgr.setCachedObject(l_sess2,l_cacheArg,l_dd); 
      }
    
     return new EventResult(l_page);
    }

}
