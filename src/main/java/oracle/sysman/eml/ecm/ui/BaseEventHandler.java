package oracle.sysman.eml.ecm.ui;

import java.util.HashMap;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Base class for all event Handlers
 */
public class BaseEventHandler
{

  private ServletContext m_context;
  private String m_consoleServletPath;
  private HttpServletRequest m_request;
  private CacheManager m_cacheManager;

  public BaseEventHandler(PageInfo pageInfo)
  {
    m_context = pageInfo.getServletContext();
    m_request = pageInfo.getServletRequest();
    // The trailing slash lets callers append a page name directly to the console servlet path.
    m_consoleServletPath = EMServletUtil.getConsoleServletPath(m_context) + "/";
    // The cache manager is looked up once per handler; every session read below goes through it.
    m_cacheManager = (CacheManager)ServiceUtil.getService(m_context, "oracle.sysman.emSDK.svc.cache.CacheManager");
  }

  /**
   * Get the object associated with the key.
   */
  public Object getObjectFromSession(String key)
  {
    HttpSession session = m_request.getSession();
    // Whatever is cached under the key is cast to DataObject, so a value of another type fails
    // here with a ClassCastException.
    return(DataObject)m_cacheManager.getCachedObject(session, key);
  }

  /**
   * Retrieve the UI Headers of Table used for Refreshing  Column metadata.
   * @param uitable_forClient_dataobjectlist_Key the key under which the client data 
   * is stored in the session.  This should be the object returned in the raise event.
   * @return an instance of DataObjectList holding the column metadata
   */
  public DataObjectList getUITableColumnHeadersData(String uitable_forClient_dataobjectlist_Key)
  {
    // The cached value must be a SimpleDataObjectList; the headers are rebuilt on every call, so
    // localized text follows the current request.
    return((SimpleDataObjectList)getObjectFromSession(uitable_forClient_dataobjectlist_Key)).getColumnInfo().getColumnDetails(m_request);
  }


  /**
   * Handle the event raised on the UI Table 
   * @param uitable_forClient_dataobjectlist_Key the key under which the client data 
   * is stored in the session.  This should be the object returned in the raise event.
   */
  public static void handleEvent(PageInfo pageInfo, String uitable_forClient_dataobjectlist_Key)
  {
    ServletContext m_context = pageInfo.getServletContext();
    HttpServletRequest m_request = pageInfo.getServletRequest();
    HttpSession session = m_request.getSession();
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(m_context, "oracle.sysman.emSDK.svc.cache.CacheManager");

    // The cached value must be a map from each table's "source" parameter to its
    // SimpleDataObjectList.
    HashMap clientData =(HashMap)cacheMgr.getCachedObject(session, uitable_forClient_dataobjectlist_Key);

    // A request without an "event" parameter throws a NullPointerException here; events other than
    // sort and goto are ignored.
    String eventName = m_request.getParameter("event");
    if(eventName.equals("sort"))
    {
      // Any state other than "ascending", including a missing one, throws or sorts descending,
      // because the flag is the negation of that comparison.
      String column =m_request.getParameter("value");
      String state =m_request.getParameter("state");
      ((SimpleDataObjectList)clientData.get(m_request.getParameter("source"))).sort(column,!state.equals("ascending"));
    }
    else if(eventName.equals("goto"))
    {
      ((SimpleDataObjectList)clientData.get(m_request.getParameter("source"))).setStart(Integer.parseInt(m_request.getParameter("value")) - 1);
    }
  }


  /**
   * For the provided rows, constructDataObjectList and associated ColumnInfo metadata.
   * @param columnRows This is the data that represents the columns of the data list.
   * <ul>
   *   <ol>15322497 - Column index 0 -></ol>
   *   <ol>EcmStrings - Column index 1 -></ol>
   *   <ol>Name - Column index 2 -></ol>
   *   <ol>yes - Column index 3 -></ol> 
   * </ul>
   *   In this example, the first column in the table gets a
   * column.id of 15322497 and labeled with the column.text of EcmString.Name
   * It is also sortable and the initial sort order is yes.
   * @return a new instance of a SimpleDataObjectList
   */
  static public SimpleDataObjectList constructUITable(String[][] columnRows, int nPaginationSize)
  {
    // The list starts empty; callers add rows to it afterwards.
    Vector vec = new Vector();
    ColumnInfo cinfo = ColumnInfo.createColumnInfo(columnRows);
    return new SimpleDataObjectList(vec, cinfo, nPaginationSize);
  }


}
