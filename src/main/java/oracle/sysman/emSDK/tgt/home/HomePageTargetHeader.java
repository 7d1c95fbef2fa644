package oracle.sysman.emSDK.tgt.home;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Class for storing target-specific state information for the head of
 * a home page. The header is kept in the session cache.
 */
class HomePageTargetHeader {

  public String _name;
  public String _type;
  public String _hostName;
  public String _displayName;
  public int _currentStatus;


  /**
   * Equality checks target and type. The upper-cased name and type
   * of this header are compared with the parameters.
   *
   * @param targetName Target name.
   * @param targetType Target type.
   * @return true if equality to parameters.
   */
  public boolean equals( String targetName, String targetType ) {
    // Only this header's name and type are upper-cased, so a match needs the arguments already
    // upper-case. A null _name or _type throws NullPointerException.
    boolean match = false;
    if( (_name.toUpperCase()).compareTo( targetName ) == 0 &&
        (_type.toUpperCase()).compareTo( targetType ) == 0   ) {
      match = true;
    }
    return match;
  }

  private static final String HOME_PAGE_TARGET_HEADER_ID = "HOME_PAGE_TARGET_HEADER_ID";
  /**
   * One fixed cache key per session means a header cached for a new target replaces the previous
   * one. The entry is kept for 300000 ms, which is five minutes.
   */
  public static void setCachedTargetHeader( PageInfo pagecontext, HomePageTargetHeader value ) {
      final int FIVE_MINUTES = 300000;

      ServletContext application = pagecontext.getServletContext();
      HttpSession session = pagecontext.getServletRequest().getSession();

      CacheManager cacheManager = (CacheManager) ServiceUtil.getService( application,
                                    "oracle.sysman.emSDK.svc.cache.CacheManager" );

      // store head in cache
      cacheManager.setCachedObject( session,
                                    HOME_PAGE_TARGET_HEADER_ID,
                                    value,
                                    FIVE_MINUTES );

  }

  /**
   * Returns null when nothing is cached or the entry has expired. Callers should check the target
   * with equals before trusting it.
   */
  public static HomePageTargetHeader getCachedTargetHeader( PageInfo pagecontext ) {
      HomePageTargetHeader value = null;

      ServletContext application = pagecontext.getServletContext();
      HttpSession session = pagecontext.getServletRequest().getSession();

      CacheManager cacheManager = (CacheManager) ServiceUtil.getService( application,
                                    "oracle.sysman.emSDK.svc.cache.CacheManager" );
      // get head from cache
        value = (HomePageTargetHeader) cacheManager.getCachedObject(
                        session, HOME_PAGE_TARGET_HEADER_ID );

      return value;
  }

}
