/*
 * Holds the page state shared by the monitoring client beans: the selected application, group,
 * group type, statistic type and search filters, plus the request, resource bundle and page info
 * captured by init. init must run before the other methods, since titles, headers,
 * getApplicationBind and the destination builders read what it stores. init also fills the
 * application choice list, first from a per-session cache and otherwise from a database cursor
 * whose result is then cached. Titles and headers are built by substituting the current
 * application or group into bundle message patterns with MessageFormat.
 */
package oracle.sysman.eml.mntr.client;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public abstract class BaseBean
{
  /**
   * Default statistic type; getSearchPageDestination does not use this field and sends
   * "IpStatType" whenever a group is passed.
   */
  private String m_statType        = "SubnetStatType";
  /**
   * An empty string means no application filter: getTitle and getPageHeader show the
   * ALL_APPLICATIONS label in its place, and getApplicationBind maps that label back to "".
   */
  private String m_application     = "";
  private String[] m_applications  = null;
  /**
   * An empty group selects the application view: getShowApplicationPage returns "true" and
   * getPageHeader uses the application header; any non-empty group switches to the group header.
   */
  private String m_group           = "";
  private String m_groupType       = "subnet";
  private String m_searchClientNode = "";
  private String m_searchOsUserid   = "";
  private String m_searchIPAddress  = "";

  private HttpServletRequest m_request = null;
  private ResourceBundle m_bundle = null;
  private PageInfo m_pageInfo = null;

  /**
   * Value order must match the label order in getGroupTypeChoices, so that label i describes value
   * i: index 0 is subnet, index 1 is domain.
   */
  private static final String[] m_groupTypeValues = {"subnet",
                                                     "domain"};
  private String[] m_groupTypeNames = null;

  private static final Category m_log =
    Category.getInstance("eml.mntr.client.BaseBean");

  static Class connectionServiceClass;

  //////////////////////////////////////////////////////////////////////////
  // Public methods
  //////////////////////////////////////////////////////////////////////////
  public void init(PageInfo pageInfo)
  {
    // Order matters: the bundle is looked up from the request, and initApplications reads both the
    // page info and the request.
    m_pageInfo = pageInfo;
    m_request = pageInfo.getServletRequest();
    m_bundle = ClientUtil.getBundle(m_request);

    initApplications();
  }

  public void setStatType(String statType)
  {
    m_statType = statType;
  }

  public String getStatType()
  {
    return m_statType;
  }

  public String getTitle()
  {
    String application = getApplication();
    // The application must not be null, because length() is called on it; the field's default is
    // the empty string.
    if(application.length() == 0)
    {
      application = getBundle().getString("ALL_APPLICATIONS");
    }

    String[] args = new String[2];
    args[0] = LoginUtil.getUserName(m_request.getSession());
    args[1] = application;

    return MessageFormat.format(getBundle().getString("CLIENT_PAGE_TITLE"), args);
  }

  public String getShowApplicationPage()
  {
    if(getGroup().length() > 0)
    {
      return "false";
    }

    return "true";

  }

  public String getPageHeader()
  {
    if(getGroup().length() > 0)
    {
      return getGroupPageHeader();
    }

    String application = getApplication();
    String[] args = null;
    if(application.length() == 0)
    {
      application = getBundle().getString("ALL_APPLICATIONS");
    }

    args = new String[1];
    args[0] = application;

    return MessageFormat.format(getBundle().getString("CLIENT_MAIN_HEADER"), args);
  }

  public String getGroupPageHeader()
  {
    String[] args = null;
    String group = getGroup();

    // The search filters decorate the group name. For example, group "G" with node "n1" and user
    // "u1" gives "G('n1' - 'u1')", and with node only it gives "G('n1')"; a user without a node is
    // ignored.
    if(getSearchClientNode().length() > 0)
    {
      group += "('" + getSearchClientNode();

      if(getSearchOsUserid().length() > 0)
      {
        group += "' - '" + getSearchOsUserid();
      }
      group += "')";
    }

    args = new String[1];
    args[0] = group;

    return MessageFormat.format(getBundle().getString("GROUP_MAIN_HEADER"), args);
  }

  public HttpServletRequest getRequest()
  {
    return m_request;
  }

  public void setGroup(String group)
  {
    m_group = group;
  }

  public String getGroup()
  {
    return m_group;
  }

  public void setGroupType(String groupType)
  {
    m_groupType = groupType;
  }

  public String getGroupType()
  {
    return m_groupType;
  }

  public ResourceBundle getBundle()
  {
    return m_bundle;
  }

  public PageInfo getPageInfo()
  {
    return m_pageInfo;
  }

  public String getCurrentPageDestination()
  {
    return ClientUtil.getFullPath(m_request, m_pageInfo.getFileName());
  }

  public String getSearchPageDestination()
  {
    String searchPage = ClientUtil.getFullPath(m_request, "monitoring/client/search");

    // associated params with search
    HashMap params = new HashMap();

    // Because the defaults are empty strings rather than null, these parameters are added unless a
    // setter stored null.
    if(getApplication() != null)
    {
      params.put("application", getApplication());
    }

    if(getGroup() != null)
    {
      params.put("group", getGroup());
      params.put("groupType", getGroupType());
      params.put("statType", "IpStatType");
    }

    String destination = URLUtil.getURL(searchPage, params);
    return destination;
  }

  public String getApplicationBind(String value)
  {
    String application = value;
    // This reverses the display mapping: the ALL_APPLICATIONS label, shown as the first choice,
    // becomes "", which the bean treats as no application filter.
    if(application.equals(m_bundle.getString("ALL_APPLICATIONS")))
    {
      application = "";
    }
    
    return application;
  }

  public void setApplication(String application)
  {
    m_application = application;
  }

  public String getApplication()
  {
    return m_application;
  }

  public void setSearchClientNode(String searchClientNode)
  {
    m_searchClientNode = searchClientNode;
  }

  public String getSearchClientNode()
  {
    return m_searchClientNode;
  }

  public void setSearchOsUserid(String searchOsUserid)
  {
    m_searchOsUserid = searchOsUserid;
  }

  public String getSearchOsUserid()
  {
    return m_searchOsUserid;
  }

  public void setSearchIPAddress(String searchIPAddress)
  {
    m_searchIPAddress = searchIPAddress;
  }

  public String getSearchIPAddress()
  {
    return m_searchIPAddress;
  }

  public String[] getApplicationChoices()
  {
    return m_applications;
  }

  public String getSelectedApplication()
  {
    return getApplication();
  }

  //////////////////////////////////////////////////////////////////////////
  // Private methods
  //////////////////////////////////////////////////////////////////////////
  private void initApplications()
  {
    String cacheName = "appClientNameCache";

    ServletContext servletContext = getPageInfo().getServletContext();
    CacheManager cacheService =
          (CacheManager) ServiceUtil.getService(servletContext,
                                                "oracle.sysman.emSDK.svc.cache.CacheManager");

    // see if the application cache is valid
    HttpSession session = getRequest().getSession();
    // The cache is keyed by session and "appClientNameCache"; a hit returns early and skips the
    // database query.
    m_applications = (String[]) cacheService.getCachedObject(session, cacheName);

    if(m_applications != null)
    {
      return;
    }

    ResultSet rst = null;
    Connection conn = null;
    OracleCallableStatement callstmt = null;
    
    ConnectionService conService =
          (ConnectionService) ServiceUtil.
              getService(getRequest().getSession().getServletContext(),
                         (connectionServiceClass == null ?
                          (connectionServiceClass = classForName(
                              "oracle.sysman.emSDK.svc.conn.ConnectionService")) :
                          connectionServiceClass).getName());
      
    try
    {
      conn = conService.getConnection(getRequest());

      String sqlStmt = "begin em_client_config.getApplications(?); end; ";
        
      callstmt = (OracleCallableStatement) conn.prepareCall(sqlStmt);
      callstmt.clearParameters();
      // The call has a single OUT cursor at parameter 1. After lastPara++, lastPara is 2, so
      // lastPara - 1 reads the cursor back from index 1.
      int lastPara = 1;
      callstmt.registerOutParameter(lastPara++, OracleTypes.CURSOR);
      callstmt.execute();
      rst = callstmt.getCursor(lastPara - 1);
      
      HttpServletRequest req = getRequest();

      int i = 0;
      Vector appNames = new Vector();
    
      // add the 'All Applications'
      // the one we initially show up
      appNames.addElement(getBundle().getString("ALL_APPLICATIONS"));
        
      // The ALL_APPLICATIONS label is always at index 0 and the database names follow, so two
      // returned rows give a three-element choice array.
      while(rst.next())
      {
        appNames.addElement(rst.getString(1));
      }

      callstmt.close();
      m_applications = new String[appNames.size()];
      for(i=0; i < appNames.size(); i++)
      {
        m_applications[i] = (String) appNames.elementAt(i);
      }
    }
    catch(java.sql.SQLException e)
    {
      m_log.error("SQLException message: " + e.getMessage(),e);
    }
    catch(Throwable t)
    {
      m_log.error("Exception message: " + t.getMessage(),t);
    }
    finally
    {
      // Closes the connection, statement and result set whether the query succeeded or failed.
      JDBCUtil.close(conn, callstmt, rst);
    }

    // Stores the list under the same session key with the timeout from ClientUtil, so later init
    // calls in this session reuse it until the entry expires.
    cacheService.setCachedObject(session, cacheName, m_applications,
                                 ClientUtil.getCacheTimeoutMS(servletContext));
  }

  public String[] getGroupTypeChoices()
  {
    // The labels are built lazily once per bean, in the same order as m_groupTypeValues.
    if(m_groupTypeNames == null)
    {
      m_groupTypeNames = new String[m_groupTypeValues.length];

      int ii = 0;
      m_groupTypeNames[ii++] = getBundle().getString("GROUP_TYPE_SUBNET");
      m_groupTypeNames[ii++] = getBundle().getString("GROUP_TYPE_DOMAIN");
    }
    
    return m_groupTypeNames;
  }

  public String[] getGroupTypeValues()
  {
    return m_groupTypeValues;
  }

  /**
   * Return the named Java class object.
   */
  static Class classForName(String name)
  {
    try
    {
      // Wraps ClassNotFoundException in an unchecked NoClassDefFoundError, so the lazy lookup of
      // connectionServiceClass in initApplications needs no checked-exception handling.
      return(Class.forName(name));
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
    
}
