/*
 * Holds a web application's URL list together with the filter that produced it: time context,
 * ordering, row limit and minimum hits. The list is stored in and read back from a cache through
 * CacheHelper under a key built from the class name and the application name. filterEquals tells a
 * caller whether a cached list was built with the same filter and can be reused.
 */
package oracle.sysman.eml.webapp.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.util.chronos.CacheHelper;

public class WebappJ2eeUrlList {

  protected String webappName;
  protected HashMap urlsMap;
  protected ArrayList urlsList;
  protected Date urlsLoaded;
  protected String timeContextId;
  protected String orderBy;
  protected int rowCount;
  protected int minHits;
  protected boolean maxRowsReached;

  protected WebappJ2eeUrlList() {}


  /**
   * The key comes from webappName, so getCachedUrls finds this entry only when webapp.getName()
   * matches it.
   */
  protected void setCachedUrls(PageInfo pageInfo) {
    // cache the urls list for five minutes
    CacheHelper.setCachedObject(pageInfo.getServletContext(), pageInfo.getServletRequest(), getCacheKey(webappName), this, 300000L);
  }

  protected static WebappJ2eeUrlList getCachedUrls(PageInfo pi, Webapp webapp) {
    return (WebappJ2eeUrlList)CacheHelper.getCachedObject(
      pi.getServletContext(),
      pi.getServletRequest(),
      getCacheKey(webapp.getName())
      );
  }

  private static String getCacheKey(String name) {
    // Keys look like
    // "oracle.sysman.eml.webapp.data.WebappJ2eeUrlList:" plus the web application name.
    return  (WebappJ2eeUrlList.class.getName()) + ":" + name;
  }

  /**
   * All four filter values must match. The string values compare null-safely: two nulls match,
   * while null against "x" does not.
   */
  public boolean filterEquals(String tid, String ob, int rc, int ht) {

    if (rowCount != rc) return false;
    if (minHits != ht) return false;

    if (timeContextId == null) {
      if (tid != null) return false;
    } else if (!timeContextId.equals(tid)) return false;

    if (orderBy == null) {
      if (ob != null) return false;
    } else if (!orderBy.equals(ob)) return false;

    return true;
  }
}
