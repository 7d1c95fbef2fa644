/*
 * Loads one client's network and browser details so a page can show them, and builds a breadcrumb
 * back to the client page. The constructors store the client name and up to three custom keys.
 * `init` must then run once. It builds the breadcrumb and calls
 * `ecm_csa.client_network_browser_data`, and `createDetails` copies the first returned row into
 * fields. The getters only read what `init` left behind. If the query fails, every field keeps its
 * default, and the error text is kept in `m_detailsNode` instead.
 */
package oracle.sysman.eml.ecm.csa;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.TextNode;
import oracle.cabo.ui.UINode;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.resources.HCResourceBundle;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class NetworkDetailsBean extends CSAClientBean
{
  /**
   * Stays null unless the repository call in `init` throws, in which case it holds the exception
   * text.
   */
  private UINode            m_detailsNode = null;

  private String            m_ipAddr          = "";
  private String            m_effIpAddr       = "";
  /**
   * The three int fields keep 0 when no row comes back, and also when the column is SQL NULL,
   * because `getInt` returns 0 for NULL.
   */
  private int               m_latency         = 0;
  private int               m_bandwidth       = 0;
  private String            m_subnet          = "";
  private String            m_browser         = "";
  private String            m_jvm             = "";
  private String            m_proxyServer     = "";
  private String            m_proxyExceptions = "";
  private int               m_browserCacheSize = 0;
  private String            m_browserCacheUpdateFreq = "";
  /**
   * After `createDetails`, this holds the localized yes or no text for "Y" or "N"; any other
   * stored value is kept as it is.
   */
  private String            m_http1_1_support = "";
  /**
   * Remains "" when the cursor has no row or the row's timestamp is null, so `getCapturedTime`
   * then returns an empty string.
   */
  private String            m_timeStamp     = "";
     
  /**
   * Breadcrumb label and link, both computed in `init` from the display name and the three keys.
   */
  private String            m_breadText     = "";
  private String            m_breadDest     = "";

  //
  // Constructors

  public NetworkDetailsBean()
  {
  }

  public NetworkDetailsBean(String target)
  {
    m_displayName = target;
  }
  
  /**
   * Copies each key by index and flags it as present only when it is non-null and non-empty. For
   * example, keys {"a", "", null} mark only index 0. `init` later reads indexes 0 to 2, so three
   * slots are expected.
   */
  public NetworkDetailsBean(String target, String keys[]) 
  {
    m_displayName = target;
    for(int i=0; i<keys.length; i++)
    {
      m_targetKeys[i] = keys[i];
      if(m_targetKeys[i] != null && !m_targetKeys[i].equals(""))
       m_targetKeysExistence[i] = true;
   }
  }


  public void setDisplayName(String name)
  {
    m_displayName = name;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  //
  // Initialize the bean scoped variables for this page and other static data.
  // Read the data that needs to be displayed.

  /**
   * Method init
   * 
   * @param   pageInfo the page being prepared
   * 
   */
  public void init( PageInfo pageInfo )
  {
    // The request has to be stored before the resource bundles below are looked up, because they
    // are chosen using it; the display name must already be set by a constructor or
    // `setDisplayName`.
    m_pageInfo = pageInfo;

    m_pageProps = m_pageInfo.getProperties();

    m_context = m_pageInfo.getServletContext();

    m_consoleServletPath =
      EMServletUtil.getConsoleServletPath(m_context) + "/";

    m_request = m_pageInfo.getServletRequest();

    m_hcRB = NLSUtil.getBundle(HCResourceBundle.class.getName(), m_request);
    m_trkRB =  NLSUtil.getBundle(TrackResourceBundle.class.getName(), m_request);

    // breadcrumb text carries the client name
    //
    m_breadText =
      MessageFormat.format(
        m_hcRB.getString("CSA_PAGETITLE"),
        new Object[] { m_displayName });
    
    // The same target and three key values go into the breadcrumb link, so it leads back to the
    // CSAClient page for this exact client; null keys are put into the map as they are.
    ArrayMap rparams = new ArrayMap();
    rparams.put("target", m_displayName);
    rparams.put("key1",m_targetKeys[0]);
    rparams.put("key2",m_targetKeys[1]);
    rparams.put("key3",m_targetKeys[2]);
    
    m_breadDest =
      PageUtil.getDestination(
        m_consoleServletPath + "ecm/csa/CSAClient",
        null,
        rparams);

    //
    // Read the data that needs to be displayed.

    //
    // get data from repos to populate controls
    // Get connection

    ConnectionService connService =
      (ConnectionService) ServiceUtil.getService(
        m_context,
        ConnectionService.class.getName());

    OracleConnection  connection    = null;
    OracleCallableStatement  cs     = null;
    ResultSet rs_base               = null;
    try
    {
      // The connection, statement and cursor are declared outside the try so that the finally
      // block can close whatever was opened, even after a failure.
      connection = (OracleConnection) connService.getConnection(m_request);

      // get the base object details
      cs = (OracleCallableStatement) connection.prepareCall(
           "begin ecm_csa.client_network_browser_data(?,?,?,?,?); end;");
      cs.clearParameters();

      // Parameter 1 is the returned cursor; parameter 2 is the client name and parameters 3 to 5
      // are the keys.
      cs.registerOutParameter(1, OracleTypes.CURSOR);

      cs.setString(2, m_displayName);
      // Key index i binds to position 3+i, so key 0 goes to 3 and key 2 goes to 5; a missing key
      // is bound as SQL NULL.
      for(int i=0; i<3; i++)
      {
        if(m_targetKeys[i] != null )
         cs.setString(3+i,m_targetKeys[i]);
        else
         cs.setString(3+i, null);
      }

      cs.execute();
      // The cursor can be fetched only after `execute`; it is read before the finally block closes
      // the statement.
      rs_base = (ResultSet)cs.getCursor(1);

      createDetails(rs_base);
      
    }
    catch (SQLException ex)
    {
      // A failure is not rethrown. The page still renders, and the data fields keep whatever
      // `createDetails` had already set.
      m_detailsNode = new TextNode(ex.toString());
    }
    finally
    {
       // The cursor, statement and connection are closed in the reverse of the order they were
       // opened.
       JDBCUtil.close( rs_base );
       JDBCUtil.close( cs );
       JDBCUtil.close( connection );
     }

  }

 
  /**
   * Method createDetails.  Read the first row of the result set into the
   * bean scoped fields
   * 
   * @param rs_base
   */
  private void createDetails(ResultSet rs_base)
    throws SQLException
  {
    // Only the first row is read, and any extra rows are ignored. An empty cursor leaves every
    // field at its default.
    if (rs_base != null && rs_base.next() == true)
    {
      // Columns are looked up by name, so their order in the cursor does not matter. A missing
      // column throws SQLException, which ends the copy part way and reaches the catch in `init`.
      int p = rs_base.findColumn("timestamp");
      Timestamp   ts = rs_base.getTimestamp(p);
      if(ts != null)
       m_timeStamp = TrackUtilities.convertTSToString(ts);
       
      p = rs_base.findColumn("IP_addr");         
      // `getString` may return null here, replacing the "" default. The string getters therefore
      // pass these fields through `nullCheck`.
      m_ipAddr = rs_base.getString(p);
      
      p = rs_base.findColumn("effective_ip_addr");                     
      m_effIpAddr = rs_base.getString(p);
      
      p = rs_base.findColumn("subnet");                       
      m_subnet = rs_base.getString(p);
      
      p = rs_base.findColumn("browser");      
      m_browser = rs_base.getString(p);

      p = rs_base.findColumn("JVM");
      m_jvm = rs_base.getString(p);

      p = rs_base.findColumn("latency");
      m_latency = rs_base.getInt(p);

      p = rs_base.findColumn("bandwidth");
      m_bandwidth = rs_base.getInt(p);

      p = rs_base.findColumn("proxy_server");
      m_proxyServer = rs_base.getString(p);
            
      p = rs_base.findColumn("browser_proxy_exceptions");
      m_proxyExceptions = rs_base.getString(p);

      p = rs_base.findColumn("browser_cache_size");
      m_browserCacheSize = rs_base.getInt(p);
      
      p = rs_base.findColumn("cache_update_freq");
      m_browserCacheUpdateFreq = rs_base.getString(p);

      p = rs_base.findColumn("http1_1_support");
      m_http1_1_support = rs_base.getString(p);
      // The second test sees the value after the first one has run, so "Y" becomes the localized
      // YES text and "N" becomes the NO text.
      if(m_http1_1_support != null)
      {
       if(m_http1_1_support.equals("Y"))
         m_http1_1_support = m_trkRB.getString("YES");
        if(m_http1_1_support.equals("N"))
         m_http1_1_support = m_trkRB.getString("NO");
      }
    }
  }

  public String getCapturedTime()
  {
    // Returns the formatted capture time, or "" if none was read.
    return m_timeStamp;
  }
  
  public String getBreadText()
  {
    return m_breadText;
  }
  
  public String getBreadDest()
  {
    return m_breadDest;
  }
  
  public String getClientName()
  {
    return m_displayName;
  }
  
  
  //Custom Key exists ?
    public boolean getShowCK1()
    {
      // True only when the constructor received a non-empty first key; the page can use it to
      // decide whether to show that key.
      return m_targetKeysExistence[0];
    }

    public boolean getShowCK2()
    {
      return m_targetKeysExistence[1];
    }

    public boolean getShowCK3()
    {
      return m_targetKeysExistence[2];
    }

    // Get the custom key id
    public String getCustomKey1()
    {
      return m_targetKeys[0];
    }
    
    public String getCustomKey2()
    {
      return m_targetKeys[1];
    }

    public String getCustomKey3()
    {
      return m_targetKeys[2];
    }


  public String getIpAddress()
  {
    return nullCheck(m_ipAddr);
  }

  public String getEffIPAddress()
  {
    return nullCheck(m_effIpAddr);
  }

  public int getLatency()
  {
    return m_latency;
  }

  public int getBandwidth()
  {
    return m_bandwidth;
  }

  public String getSubnet()
  {
    return nullCheck(m_subnet);
  }

  public String getBrowser()
  {
    return nullCheck(m_browser);
  }

  public String getJvm()
  {
    return nullCheck(m_jvm);
  }

  public String getProxy()
  {
    return nullCheck(m_proxyServer);
  }

  public String getBrowserProxyExceptions()
  {
    return nullCheck(m_proxyExceptions);
  }

  public int getBrowserCacheSize()
  {
    return m_browserCacheSize;
  }
  
  public String getBrowserCacheUpdateFrequency()
  {
    return nullCheck(m_browserCacheUpdateFreq);
  }
  
  public String getBrowserHTTP11Support()
  {
    return nullCheck(m_http1_1_support);
  }



}
