package oracle.sysman.emSDK.tgt.home;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Container bean for maintaining a list of sub tabs.
 * When a JSP page needs to display a set of sub tabs under
 * it, this object can be used to generate them.
 * The following services are available from this pagelet:
 * <ul>
 *  <li> Maintaining tab names </li>
 *  <li> Maintaining tab references (by index )</li>
 *  <li> Maintaining the current tab index lookup</li>
 * </ul>
 * <p>
 * The attributes available for the servlet request are as follows:
 * <p>
 *  <ul> <li>currentTab : The index of the current selected tab. </li>
 *       <li>subTabs : This SubTabs object.</li>
 *  </ul>
 *
 * @see HomePageHandler
 *
 */
public class SubTabs
{

  /* Variables ==========================================================   */
  private List m_tabList;
  private int m_currentTab = -1;
  private PageInfo m_pageInfo;

  private static final String SUB_TAB_NAME_KEY = "name";
  private static final String SUB_TAB_DESTINATION_KEY = "link";

  /**
    * Request attribute name under which this object is stored.
    */
  public static final String SUB_TAB_LIST_KEY = "subTabs";
  private static final String SUB_TAB_CURRENT_KEY = "currentTab";


  public SubTabs( PageInfo pageInfo )
  {
    m_tabList = new LinkedList( );
    // the first tab is the default
    m_currentTab = 0;
    m_pageInfo = pageInfo;
  }

  /**
   * The name in this case will be a button label that can be internationalized
   * downstream when the tabs are assembled.
   *
   *
   * @param name internationalizable name of the tab button label
   * @param link relative or absolute link of the URL where the tab will yield
   */
  public final void addSubTab(String name, String link)
  {
    Map subTabEntry = new HashMap( );

    subTabEntry.put( SUB_TAB_NAME_KEY,
                     name );

    subTabEntry.put( SUB_TAB_DESTINATION_KEY,
                     link );

    // The tab index is the position in this list, so the order of addSubTab calls defines what the
    // current tab index refers to.
    m_tabList.add( subTabEntry );

  }


  /**
    * @return List the sub tab summary objects prepared for this request
    */
  public List getSubTabs()
  {
    return m_tabList;
  }

  /**
    * @return current selected sub tab
    */
  public Integer getCurrentTab()
  {
    return new Integer( m_currentTab );
  }


  /**
   * Gets a map of url properties in effect for this page.
   *
   * @return Page property map.
   */
  protected final Map getUrlProperties() {
    return m_pageInfo.getProperties();
  }

  /**
   * Adds the pagelets subtabs properties to the current request as an attribute.
   *
   * @param pageInfo The pageInfo object to handle this request
   */
  public void addToServletRequest( PageInfo pageInfo )
  {
    addToServletRequest( pageInfo, m_currentTab );
  }
  public void addToServletRequest( PageInfo pageInfo, int currentTab)
  {
    // The index is kept here as well as published, so a later call to getCurrentTab or the
    // one-argument overload reuses it.
    m_currentTab = currentTab;

    // "currentTab" is stored as a String while getCurrentTab returns an Integer, so pages reading
    // the attribute see text such as "0".
    pageInfo.getServletRequest( ).setAttribute( SUB_TAB_CURRENT_KEY,
                                                Integer.toString( m_currentTab ) );

    pageInfo.getServletRequest( ).setAttribute( SUB_TAB_LIST_KEY,
                                                this );
  }
}
