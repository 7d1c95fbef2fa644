/*
 * Keeps breadcrumb key/value strings in a private Hashtable and hands out instances either freshly
 * made and empty, or looked up from session data under BREADCRUMB_INFO_SESSION_KEY.
 */
package oracle.sysman.eml.ecm.ui;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;

public class BreadCrumbInfo
{

  private Hashtable m_Info = new Hashtable(7);
  private boolean m_isNew;
  private BreadCrumbInfo()
  {
  }

  public static BreadCrumbInfo getBreadCrumbInfo(HttpServletRequest request, boolean isNew)
  {
    // A true isNew ignores any session copy, and this method does not store the new instance in
    // the session.
    if (isNew)
      return new BreadCrumbInfo();
    else
      return (BreadCrumbInfo)CommonUtility.getSessionData(request, BreadCrumbInfo.BREADCRUMB_INFO_SESSION_KEY);
  }

  public static BreadCrumbInfo getBreadCrumbInfo(BajaContext bajaContext, boolean isNew)
  {
    HttpServletRequest request = bajaContext.getServletRequest();
    return getBreadCrumbInfo(request, isNew);
  }

  public void clear()
  {
    m_Info.clear();
  }

  public Enumeration keys()
  {
    return m_Info.keys();
  }

  public boolean containsKey(String key)
  {
    return m_Info.containsKey(key);
  }

  public String get(String key)
  {
    return (String)m_Info.get(key);
  }

  /**
   * Hashtable throws NullPointerException for a null key or value; the previous value, or null, is
   * returned.
   */
  public String put(String key, String value)
  {
    return (String)m_Info.put(key, value);
  }
  
  public static final String BREADCRUMB_INFO_SESSION_KEY = "BREADCRUMB_INFO_SESSION_KEY";
}
