package oracle.sysman.eml.ecm.csa;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.TextNode;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.table.SortableHeaderBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

//**************************** public class CSAClientBean **********************************************

/**  This class drives the CSA Client jsp pages.  It makes the call to the database procedure that
 *  gets the client data for a specific client and does the display majic.
 *
 */

public class CSAClientBean
{
  protected String                  m_displayName       = "";                      //the target name
  protected String[]                m_targetKeys        = new String[3];           //target keys
  protected boolean[]               m_targetKeysExistence = {false, false, false}; //does each key exist?
  
  protected String                  m_fullName          = "";                      //the full name
  protected ServletContext          m_context           = null;                    //the servlet context
  protected String                  m_consoleServletPath = "";                     //the console servlet path
  protected HttpServletRequest      m_request           = null;                    //the servlet request
  protected Map                     m_pageProps         = null;                    //holder for request props
  protected PageInfo                m_pageInfo;                                    //the page info
  protected UINode                  m_detailsNode       = null;                    //the details for a CSA
  protected int                     m_blockSize         = 10;                       //how many rows for software, cookie & prop
  protected ResourceBundle          m_mntrRB;                                      //MntrResourceBundle
  protected ResourceBundle          m_hcRB;                                        //HCResourceBundle
  protected ResourceBundle          m_trkRB;                                       //TrackResourceBundle
  protected ResourceBundle          m_searchRB;                                    //SearchResourceBundle

  //  tables
  private   GenDataObjectList       m_softwareList = null;                         //the list of software
  private   GenDataObjectList       m_cookieList   = null;                         //the list of cookies
  private   GenDataObjectList       m_customList   = null;                         //the list of custom props
  private   UINode                  m_softwareTable = null;                        //storage for the sw table
  private   UINode                  m_cookieTable   = null;                        //storage for the cookie table
  private   UINode                  m_customTable   = null;                        //storage for the custom table
  private   boolean                 m_softwareAscending = true;                    //sort direction
  private   int                     m_softwareColumnIndex = 0;                     //sort column
  private   String                  m_softwareNavValue    = null;                  //nav value
  private   boolean                 m_cookieAscending     = true;
  private   int                     m_cookieColumnIndex   = 0;
  private   String                  m_cookieNavValue      = null;  
  private   boolean                 m_customAscending     = true;
  private   int                     m_customColumnIndex   = 0;
  private   String                  m_customNavValue      = null;


  // header info
  private   String                  m_pageHeader    = "";                          //title of page            
  private   String                  m_hostName      = ""; 
  private   String                  m_domain        = "";
  private   String                  m_userName      = "";
  private   String                  m_appURL        = "";
  private   String                  m_CSAURL        = "";
  private   String                  m_refURL        = "";
  private   int                     m_customProps   = 0;                           //number of custom props

  //  system config
  private   String                  m_IPAddr        = "";
  private   int                     m_latency       = 0;
  private   int                     m_bandwidth     = 0;
  private   String                  m_browser       = "";  
  private   String                  m_proxyServer   = ""; 
  private   String                  m_sc            = ""; 
  private   String                  m_ma            = ""; 
  private   String                  m_provider      = ""; 
  private   int                     m_numCPUS       = 0; 
  private   int                     m_memSize       = 0; 
  private   int                     m_diskSize      = 0; 
  private   String                  m_os            = ""; 
  private   int                     m_patches       = 0; 
  private   String                  m_timeStamp     = ""; 
  private   int                     m_availMem      = 0;
  private   int                     m_availDisk     = 0;

  //  links
  private   String                  m_hwDest        = "";   //hardware details
  private   String                  m_osDest        = "";   //os details
  private   String                  m_networkDest   = "";   //network details
  private   String                  m_browserDest   = "";   //browser details
  private   String                  m_patchesDest   = "";   //patches details
  private   String                  m_breadDest     = "";   //bread crumb destination
  private   String                  m_breadText     = "";   //bread crumb text
  private   String                  m_collectorName = "";   //name of agent from which csa was loaded
  private   String                  m_collectorDest = "";   //destination for collector

 // Constructors -------------------------------------------------------------------------------
  public CSAClientBean 
  ()
  {
    super ();                                       //make the super
  }

  public CSAClientBean 
  ( String targetName  )
  {
    super ();                                       //call super
    this.m_displayName = targetName;                //set the target name

  }

  public CSAClientBean
  ( String targetName, String[] targetKeys)
  {
    super ();                                       //call super
    this.m_displayName = targetName;                //set the target name

    // Only as many keys as are passed are copied; more than three keys overflow m_targetKeys and
    // throw ArrayIndexOutOfBoundsException, fewer leave the rest null.
    for (int i = 0; i < targetKeys.length; i++)
    {
      m_targetKeys[i] = targetKeys[i];

      // A key counts as existing only when non-null and non-empty; the getTargetKeyNExists methods
      // report this flag, not the raw key.
      if ((m_targetKeys[i] != null) && (!m_targetKeys[i].equals("")) )
        m_targetKeysExistence[i] = true;            // key exists
    }
  }
//  setter / getter methods   ----------------------------------------------------------------------------/

  
  // method:   setDisplayName -------------------------------------------------------------------//
  /**
  *  @param String  the name of the display                                                                    
  */
  public void
  setDisplayName
  ( String displayName )
  {
    this.m_displayName = displayName; 
  }
  
  // method:   getDisplayName -------------------------------------------------------------------//
  /**
  *  @return String  the name of the display                                                                    
  */
  public String
  getDisplayName ()
  {
    return this.m_displayName; 
  }
  
  // method:   setBlockSize -------------------------------------------------------------------//
  /**
  *  @param Int  number of rows in the table
  */
  public void
  setBlockSize
  ( int blockSize )
  {
    this.m_blockSize = blockSize; 
  }
  
 
 // Initialisation method ------------------------------------------------------------------------------------//


  // method:   init  ----------------------------------------------------------------------------//  
  /**
  *  Does all the hard work.  Calls the database to get all of the data, and then
  *  constructs the data structures that are used for display. Is called by the jsps
  *  on initialisation.
  *
  *  @param pageInfo   the info block about this web page
  *
  */
  public void
  init
  ( PageInfo pageInfo )
  {
    this.m_pageInfo  = pageInfo;  
    m_pageProps      = m_pageInfo.getProperties();
    m_context        = m_pageInfo.getServletContext();
    m_consoleServletPath = EMServletUtil.getConsoleServletPath(m_context) + "/";
    m_request        = m_pageInfo.getServletRequest();
    m_mntrRB         = NLSUtil.getBundle( 
                                         oracle.sysman.resources.MntrResourceBundle.class.getName()
                                         , m_request);
    m_hcRB           = NLSUtil.getBundle( 
                                         oracle.sysman.eml.ecm.resources.HCResourceBundle.class.getName()
                                         , m_request);
    m_trkRB          = NLSUtil.getBundle( 
                                         oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName()
                                         , m_request);
    m_searchRB       = NLSUtil.getBundle( 
                                         oracle.sysman.eml.ecm.search.util.SearchResourceBundle.class.getName()
                                         , m_request);

    ArrayMap    tempMap       = new ArrayMap();
    
    tempMap.put ("target", m_displayName);
    tempMap.put ("key1", m_targetKeys[0]);
    tempMap.put ("key2", m_targetKeys[1]);
    tempMap.put ("key3", m_targetKeys[2]);
    
    m_hwDest       = PageUtil.getDestination(m_consoleServletPath +
                                "ecm/csa/hardwareDetails",
                                 null, tempMap);
    m_osDest       = PageUtil.getDestination(m_consoleServletPath +
                                "ecm/csa/osGeneral", null, tempMap);
    m_patchesDest  = PageUtil.getDestination(m_consoleServletPath +
                                                   "ecm/csa/osPatches", null, tempMap);
    m_networkDest        = PageUtil.getDestination(m_consoleServletPath +
                                                   "ecm/csa/networkBrowserDetails", null, tempMap);
    // Both network and browser links point at the same page; only the anchor fragment differs,
    // selecting the section to scroll to.
    m_networkDest   = m_networkDest + "#NETWORK";                              
    m_browserDest        = PageUtil.getDestination(m_consoleServletPath +
                                                   "ecm/csa/networkBrowserDetails", null, tempMap);
    m_browserDest   = m_browserDest + "#BROWSER";                              
                                                   
                             
    // The "$INIT=true$doSearch=true" segment and the event query are part of the page path string,
    // so the search page runs its search on arrival rather than showing an empty form.
    m_breadDest    = PageUtil.getDestination(m_consoleServletPath +
                                "ecm/search/searchCSAClients"
                                       + "$INIT=true$doSearch=true" 
                                       + "?event=doSearch",
                                null, null);

    m_breadText        = m_searchRB.getString("TITLE_CSACONFIG");
    
    // set the page header first, as it doesn't come from te db
    m_pageHeader = MessageFormat.format(m_hcRB.getString("CSA_PAGETITLE"), m_displayName);
    
    ConnectionService conn = (ConnectionService)ServiceUtil.getService(m_context, 
                                                                               ConnectionService.class.getName());
    OracleConnection          connection  = null;
    OracleCallableStatement   oraStmt     = null;
    
    ResultSet tempSet1 = null;
    ResultSet tempSet2 = null;
    ResultSet tempSet3 = null;
    ResultSet tempSet4 = null;
    
    //try to get the data
    try 
    {
      connection = (OracleConnection)conn.getConnection(m_request);

      // The PL/SQL call takes four REF CURSOR outputs first (details, software, cookies, custom
      // properties), then the host name and the three target keys as inputs; positions 1 to 8 must
      // match this order exactly.
      oraStmt = (OracleCallableStatement)connection.prepareCall
          ("begin ecm_csa.client_homepage_data(?,?,?,?,?,?,?,?); end;");
      oraStmt.clearParameters();
      
      oraStmt.registerOutParameter(1, OracleTypes.CURSOR);  
      oraStmt.registerOutParameter(2, OracleTypes.CURSOR);
      oraStmt.registerOutParameter(3, OracleTypes.CURSOR);
      oraStmt.registerOutParameter(4, OracleTypes.CURSOR);
      oraStmt.setString(5, m_displayName);         //hostname
      
      //now lets set the target keys
      for (int i = 0; i < 3; i++)
      {
        // Keys are always bound, as null when absent, so positions 6 to 8 are never left unset;
        // empty strings are bound as they are, unlike the existence flags, which treat "" as
        // absent.
        if (m_targetKeys[i] != null)
          oraStmt.setString((6 + i), m_targetKeys[i]);
        else
          oraStmt.setString((6 + i), null);
      }
      oraStmt.execute();

      tempSet1 = (ResultSet)oraStmt.getCursor(1);
      tempSet2 = (ResultSet)oraStmt.getCursor(2);
      tempSet3 = (ResultSet)oraStmt.getCursor(3);
      tempSet4 = (ResultSet)oraStmt.getCursor(4);
      
      // The details cursor must be read before the tables are built, because createDetails also
      // fills the timestamp and collector link the page shows.
      createDetails(tempSet1);
      m_softwareList = createSoftwareDataObjectList (tempSet2);
      m_cookieList   = createCookieDataObjectList (tempSet3);
      m_customList   = createCustomDataObjectList (tempSet4);

      // The tables are built only after all three lists exist; initializeTable sorts and pages the
      // list passed in, so a null list here would fail.
      createSoftwareTable();
      createCookieTable();
      createCustomTable();
    }
    catch (SQLException e)
    {
      m_detailsNode = new TextNode(e.toString());
    }
    catch (Exception e)
    {
      m_detailsNode = new TextNode(e.toString());
      m_timeStamp   = e.toString();
    }
    finally
    {
      JDBCUtil.close(tempSet1);
      JDBCUtil.close(tempSet2);
      JDBCUtil.close(tempSet3);
      JDBCUtil.close(tempSet4);
      JDBCUtil.close(oraStmt);
      JDBCUtil.close(connection);
    }
  }
  
  // Methods that are called from the listeners  ----------------------------------------------------------------------------//

  // method:   sortColumn  -- used by both types of scalable tables ---------------------------------------- //  
  /**  The method that does sorting in response to sort requests from the
  *    the scalable table beans.   Then updates the table.
  *
  *  @param tableID       the id for the table
  *  @param sortBy        the column to sort by
  *  @param isSortedUp    true if the direction is ascending
  *
  */
  public void
  sortColumn
  (String  tableID, int sortBy, boolean isSortedUp)
  {
    // A null table id does nothing; an unknown id matches no branch and also leaves every table
    // unchanged.
    if (tableID == null)
      return;
    
    // Sort state is stored per table before rebuilding, so the chosen column and direction survive
    // later navigation calls, which rebuild from the same fields.
    if (tableID.equals("softwareTable"))
    {
      m_softwareAscending   = isSortedUp;
      m_softwareColumnIndex = sortBy;
      createSoftwareTable();
    }
     
    if (tableID.equals("cookieTable"))
    {
      m_cookieAscending     = isSortedUp;
      m_cookieColumnIndex   = sortBy;
      createCookieTable();
    }
    
    if (tableID.equals("customTable"))
    {
      m_customAscending   = isSortedUp;
      m_customColumnIndex = sortBy;
      createCustomTable();
    }
  
  }
  
  // method:   navigate  -- used by both types of scalable tables ---------------------------------------- //  
  /**  The method that does navigating in response to sort requests from the
  *    the scalable table beans.   Then updates the table.
  *
  *  @param tableID       the id for the table
  *  @param newPage       the name of the button that was clicked
  *
  */
  public void
  navigate
  (String  tableID, String newPage)
  {
    if (tableID == null)
      return;
    
    // The navigation value is kept per table and reapplied on every rebuild, including rebuilds
    // caused by sorting.
    if (tableID.equals("softwareTable"))
    {
      m_softwareNavValue = newPage;
      createSoftwareTable();
    }
    
    if (tableID.equals("customTable")) 
    {
      m_customNavValue = newPage;
      createCustomTable();
    }
  
    if (tableID.equals("cookieTable"))
    {
      m_cookieNavValue = newPage;
      createCookieTable();
    }
  }

  ///////////////// the link getters ///////////////////////////////////
  
  // method:   getPageHeader ---------------------------------------------------------------//  
  /**
  *  Return the page header
  *
  *  @return m_pageHeader
  *
  */
  public String
  getPageHeader()
  { return m_pageHeader;}  

  // method:   getHwDetailsLink ---------------------------------------------------------------//  
  /**
  *  Return the Hardware Details destination.
  *
  *  @return String
  *
  */
  public String
  getHwDetailsLink()
  { return m_hwDest;}
  
  // method:   getOsDetailsLink ---------------------------------------------------------------//  
  /**
  *  Return the OS details destination.
  *
  *  @return String 
  *
  */
  public String
  getOsDetailsLink()
  { return m_osDest;}
  
  // method:   getOsPatchesLink ---------------------------------------------------------------//  
  /**
  *  Return the OS Patches destination.
  *
  *  @return String 
  *
  */
  public String
  getOsPatchesLink()
  { return m_patchesDest;}
  
  // method:   getNetworkDetailsLink ---------------------------------------------------------------//  
  /**
  *  Return the Network details destination.
  *
  *  @return String 
  *
  */
  public String
  getNetworkDetailsLink()
  { return m_networkDest;}
  
  // method:   getBrowserDetailsLink ---------------------------------------------------------------//  
  /**
  *  Return the Browser Details destination.
  *
  *  @return String 
  *
  */
  public String
  getBrowserDetailsLink()
  { return m_browserDest;}
  
  ///////////////////////// the text field getters ////////////////////////////////
  
  
  public String
  getAppURL ()
  { return (nullCheck(m_appURL));}
  
  public int
  getBandwidth ()
  { return m_bandwidth;}
  
  public String
  getBrowser ()
  { return (nullCheck(m_browser));}
  
  public String  
  getCsaURL ()
  { return (nullCheck(m_CSAURL));}
  
  public int
  getNumCustomProps ()
  { return m_customProps;}
  
  public int
  getDiskSize ()
  { return m_diskSize;}
  
  public String  
  getDomain ()
  { return (nullCheck(m_domain));}
  
  public String
  getHostName ()
  { return (nullCheck(m_hostName));}
  
  public String 
  getIpAddr ()
  { return (nullCheck(m_IPAddr));}

  public int
  getLatency ()
  { return m_latency;}
  
  public String
  getMachineArchitecture ()
  { return (nullCheck(m_ma));}
  
  public int
  getMemSize ()
  { return m_memSize;}
  
  public int
  getNumCPUS ()
  { return m_numCPUS;}

  public String
  getOperatingSystem ()
  { return (nullCheck(m_os));}

  public int
  getNumPatches ()
  { return m_patches;}

  public String
  getHardwareProvider ()
  { return (nullCheck(m_provider));}
  
  public String
  getProxyServer ()
  { return (nullCheck(m_proxyServer));}
  
  public String
  getRefURL ()
  { return (nullCheck(m_refURL));}
  
  public String
  getSystemConfig ()
  { return (nullCheck(m_sc));}

  public String
  getTargetKey1()
  { return m_targetKeys[0]; }
  
  public boolean
  getTargetKey1Exists()
  { return m_targetKeysExistence[0]; }

  public String
  getTargetKey2()
  { return m_targetKeys[1]; }
  
  public boolean
  getTargetKey2Exists()
  { return m_targetKeysExistence[1]; }

  public String
  getTargetKey3()
  { return m_targetKeys[2]; }
  
  public boolean
  getTargetKey3Exists()
  { return m_targetKeysExistence[2]; }

  public String
  getTimeStamp()
  { return (nullCheck(m_timeStamp));}
  
  public String
  getUserName()
  { return (nullCheck(m_userName));}
  
  /**
   * Both memory and disk use the same message pattern, filled with available then total, for
   * example available 512 of total 2048.
   */
  public String   
  getAvailMem()
  { return MessageFormat.format
      (m_hcRB.getString("HARDWARE_DETAILS.MEMORY_USAGE"),
       Integer.toString(m_availMem),
       Integer.toString(m_memSize));
  }
  
  public String   
  getAvailDisk()
  { return MessageFormat.format
      (m_hcRB.getString("HARDWARE_DETAILS.MEMORY_USAGE"),
       Integer.toString(m_availDisk),
       Integer.toString(m_diskSize));
  }

  public String
  getCollectorName()
  { return m_collectorName; }
  
  public String
  getCollectorDest()
  { return m_collectorDest; }
  
  public String
  getBreadText()
  { return m_breadText; }
  
  public String
  getBreadDest()
  { return m_breadDest; }
  
  // Internal utility methods ------------------------------------------------------------------- //

  // method:     nullCheck -----------------------------------------------------------------//
  /**
  *
  *   Goes through the string.  If it is null, or empty, then returns "no data found"
  *   Otherwise returns the string.  To be used on all text fields
  *
  *  @param String
  *
  *  @return String either the original string or "no data found"
  */
  protected String
  nullCheck
  (String testString)
  {
    // Null and empty strings both become the localised "no data" text, so the page never shows a
    // blank field; numeric getters return 0 instead.
    if ( (testString == null) || (testString.equals("")) )
      return(m_hcRB.getString("NO_DATA_FOUND"));
    else 
      return(testString);
  }

  // method:     createDetails -----------------------------------------------------------------//
  /**
  *
  *   Creates the details for the main page using the resultset
  *
  *  @param ResultSet
  *
  */
  private void
  createDetails
  (ResultSet rTestSet)
  throws SQLException
  {
    Timestamp     testTime;

    // Only the first row of the details cursor is used; with no rows every header field keeps its
    // initial empty or zero value.
    if ( (rTestSet != null) && (rTestSet.next()) )
    {
      //first, if the timestamp is not null, and it is valid, then format it 
      //and print it out.  
      testTime = rTestSet.getTimestamp(rTestSet.findColumn("timestamp"));
      // A null timestamp leaves m_timeStamp unchanged, so the getter then shows the "no data"
      // text.
      if (testTime != null)
        m_timeStamp = TrackUtilities.convertTSToString(testTime);
            
      m_hostName    = rTestSet.getString(rTestSet.findColumn("hostname"));
      m_domain      = rTestSet.getString(rTestSet.findColumn("domain"));
      m_userName    = rTestSet.getString(rTestSet.findColumn("username"));
      m_appURL      = rTestSet.getString(rTestSet.findColumn("dest_url"));
      m_CSAURL      = rTestSet.getString(rTestSet.findColumn("csa_url"));
      m_refURL      = rTestSet.getString(rTestSet.findColumn("ref_url"));
      m_customProps = rTestSet.getInt(rTestSet.findColumn("number_of_custom_values"));
      m_IPAddr      = rTestSet.getString(rTestSet.findColumn("IP_addr"));
      m_latency     = rTestSet.getInt(rTestSet.findColumn("latency"));
      m_bandwidth   = rTestSet.getInt(rTestSet.findColumn("bandwidth"));
      m_browser     = rTestSet.getString(rTestSet.findColumn("browser"));
      m_proxyServer = rTestSet.getString(rTestSet.findColumn("proxy_server"));
      m_sc          = rTestSet.getString(rTestSet.findColumn("sc"));
      m_ma          = rTestSet.getString(rTestSet.findColumn("ma"));
      m_provider    = rTestSet.getString(rTestSet.findColumn("provider"));
      m_numCPUS     = rTestSet.getInt(rTestSet.findColumn("cpu_count"));
      m_memSize     = rTestSet.getInt(rTestSet.findColumn("memory_size"));
      m_diskSize    = rTestSet.getInt(rTestSet.findColumn("disk_size"));
      m_os          = rTestSet.getString(rTestSet.findColumn("os"));
      m_patches     = rTestSet.getInt(rTestSet.findColumn("number_of_os_patches"));
      m_availMem    = rTestSet.getInt(rTestSet.findColumn("avail_memory"));
      m_availDisk   = rTestSet.getInt(rTestSet.findColumn("avail_disk"));

      // The collector link is built from the collector name read here, so it exists only when the
      // details cursor had a row.
      m_collectorName   = rTestSet.getString(rTestSet.findColumn("collector"));
      
      ArrayMap tempMap  = new ArrayMap();
      tempMap.put ("target", m_collectorName);
      tempMap.put ("type", "oracle_csa_collector");
      
      m_collectorDest   = PageUtil.getDestination(m_consoleServletPath +
                                                     "ecm/csa/CSACollector", null, tempMap);
      
    }
  }
  
  // method:     createSoftwareDataObjectList -------------------------------------------------//
  /**
  *
  *   Creates the GenDataObjectList to hold the software for the client
  *   The data structure holds name, vendor name, installed location, install time
  *
  *  @param ResultSet
  *
  */
  private  GenDataObjectList 
  createSoftwareDataObjectList
  (ResultSet resultSet)
  throws SQLException
  {
    GenDataObjectList retData;
    DictionaryData    data;
    
    retData = new GenDataObjectList(true);
    
    //  the strings for the GenDataObjectList
    String[]          colNames =
                            {"swName", "vendorName",
                             "instLocation", "instTime"};
        
    String[]          colStrings = 
                            {
                              m_hcRB.getString("PRODUCT"), m_hcRB.getString("CPU.VENDOR"),
                              m_hcRB.getString("VENDOR_COMPONENT.VENDOR_SOFTWARE_LOCATION"),
                              m_hcRB.getString("VENDOR_COMPONENT.INSTALLATION_DATE")
                            };

    int instLocationIndex,  vendorNameIndex, swNameIndex, instTimeIndex, swVersionIndex;
    String instLocation, vendorName, swName, instTime, swVersion;
    
    //this happens once to speed things up, also check for nulls
    swNameIndex      = resultSet.findColumn("sw_name");
    swVersionIndex   = resultSet.findColumn("sw_version");
    vendorNameIndex  = resultSet.findColumn("vendor_name");
    instLocationIndex= resultSet.findColumn("installed_location");
    instTimeIndex    = resultSet.findColumn("install_date");   
    String naText     = m_trkRB.getString("NA");
    
    while ( (resultSet != null) && (resultSet.next()) )
    {  
      swName      = resultSet.getString(swNameIndex);
      swVersion   = resultSet.getString(swVersionIndex);
      vendorName  = resultSet.getString(vendorNameIndex);
      instLocation= resultSet.getString(instLocationIndex);
      instTime    = resultSet.getString(instTimeIndex);
      
      //If the version is not empty, or if not n/a then output the version on the page.
      if (    (swName != null) && (swVersion != null)
              && (!swVersion.equalsIgnoreCase(naText)) && (!swName.endsWith(swVersion)) )
        swName = swName + " " + swVersion;

      data = new DictionaryData();
      data.put(colNames[0], nullCheck(swName));
      data.put(colNames[1], nullCheck(vendorName));
      data.put(colNames[2], nullCheck(instLocation));
      data.put(colNames[3], nullCheck(instTime));
      
      retData.addItem(data);  
    } 
    
    // Column order here must match colNames and the bindings added in createSoftwareTable; each
    // column sorts by its own key name.
    ColumnInfo[]      columnInfo = new ColumnInfo[4];
    //now fill out the column data
    for (int i = 0; i < columnInfo.length; i++) 
    {
      columnInfo[i] = new ColumnInfo(colStrings[i],
                                     new NamedStringComparator(colNames[i]),
                                     true);
    } // end for
    
    retData.setColumnInfo(columnInfo);
    retData.setBlockSize(m_blockSize);
      
    return (retData);
  }
  
  
  // method:     createCookieDataObjectList -------------------------------------------------//
  /**
  *
  *   Creates the GenDataObjectList to hold the cookies for the client
  *   The data structure holds cookie name, cookie value
  *
  *  @param ResultSet
  *
  */
  private  GenDataObjectList 
  createCookieDataObjectList
  (ResultSet resultSet)
  throws SQLException
  {
    GenDataObjectList retData;
    DictionaryData    data;
    
    retData = new GenDataObjectList(true);
    
    //  the strings for the GenDataObjectList
    String[]          colNames =
                            {"cookieName", "cookieValue"};
        
    String[]          colStrings = 
                            {
                              m_hcRB.getString("OS_PROPERTY.NAME"), m_hcRB.getString("OS_PROPERTY.VALUE")
                            };
    int cookieNameIndex, cookieValueIndex;
    String cookieName, cookieValue;
    
    //this happens once to speed things up
    cookieNameIndex = resultSet.findColumn("name");
    cookieValueIndex= resultSet.findColumn("value");
    while ( (resultSet != null) && (resultSet.next()) )
    {
      cookieName    = resultSet.getString(cookieNameIndex);
      cookieValue   = resultSet.getString(cookieValueIndex);

      data = new DictionaryData();
      data.put(colNames[0], nullCheck(cookieName));
      data.put(colNames[1], nullCheck(cookieValue));
      
      retData.addItem(data);  
    } 
    
    ColumnInfo[]      columnInfo = new ColumnInfo[2];
    //now fill out the column data
    for (int i = 0; i < columnInfo.length; i++) 
    {
      columnInfo[i] = new ColumnInfo(colStrings[i],
                                     new NamedStringComparator(colNames[i]),
                                     true);
    } // end for

    retData.setColumnInfo(columnInfo);
    retData.setBlockSize(m_blockSize);
      
    return (retData);
  }
  
  
  // method:     createCustomDataObjectList -------------------------------------------------//
  /**
  *
  *   Creates the GenDataObjectList to hold the custom properties for the client
  *   The data structure holds property category, property name, property value
  *
  *  @param ResultSet
  *
  */
  private  GenDataObjectList 
  createCustomDataObjectList
  (ResultSet resultSet)
  throws SQLException
  {
    GenDataObjectList retData;
    DictionaryData    data;
    
    retData = new GenDataObjectList(true);
    
    //  the strings for the GenDataObjectList
    String[]          colNames =
                            {"propType", "propName", "propVal"};
        
    String[]          colStrings = 
                            {
                              m_hcRB.getString("CSA_CATEGORY"), m_hcRB.getString("OS_PROPERTY.NAME"), m_hcRB.getString("OS_PROPERTY.VALUE")
                            };
    int propNameIndex, propValIndex, propTypeIndex;
    String propName, propVal, propType;
    
    //this happens once to speed things up
    propTypeIndex   = resultSet.findColumn("category");
    propNameIndex   = resultSet.findColumn("name");
    propValIndex    = resultSet.findColumn("value");
    
    while ( (resultSet != null) && (resultSet.next()) )
    {
      propType      = resultSet.getString(propTypeIndex);
      propName      = resultSet.getString(propNameIndex);
      propVal       = resultSet.getString(propValIndex);

      data = new DictionaryData();
      data.put(colNames[0], nullCheck(propType));
      data.put(colNames[1], nullCheck(propName));
      data.put(colNames[2], nullCheck(propVal));
      
      retData.addItem(data);  
    }  
  
    ColumnInfo[]      columnInfo = new ColumnInfo[3];
    //now fill out the column data
    for (int i = 0; i < columnInfo.length; i++) 
    {
      columnInfo[i] = new ColumnInfo(colStrings[i],
                                     new NamedStringComparator(colNames[i]),
                                     true);
 
    } // end for
    
    retData.setColumnInfo(columnInfo);
    retData.setBlockSize(m_blockSize);
      
    return (retData);
  }

  // methods to build each of the tables
  // method:     initializeTable ---------------------------------------- //
  /**
  *
  *  creates the DataObjectList by sorting and paging and all of the sorts of 
  *  stuff that we do to sort and page.
  *
  *  @param genericData    the data object list
  *  @param sortColumn     the column to sort
  *  @param isUp           is the sort ascending?
  *  @param newValue       the value of the button
  *  @param t              name of the table
  *  @param id             id of the table
  *
  *  @return the table, or null if no table destination could be built
  *
  */
  protected TableBean 
  initializeTable
  (GenDataObjectList      genericData,
   int                    sortColumn,
   boolean                isUp,
   String                 newValue,
   String                 t,
   String                 id)
  {
    String                allPages   = m_mntrRB.getString("NO_DATA");

    TableBean             tab;
    SortableHeaderBean    header;

    //sort the data
    genericData.sort(sortColumn, isUp);
    genericData.setBlockSize(m_blockSize);
    tab = new TableBean(t, genericData);
           
    //if we need to do something with a button...for now just next or previous
    if (newValue != null)
    {
      // Any value other than "all" is read as a 1-based page number; a non-numeric value falls
      // back to page 1.
      if (!newValue.equals("all"))
      {
        // always do next or previous.
        if (genericData.getMax() > m_blockSize)
        {
          int pageNum1 = 1;
          try 
          {
            pageNum1 = Integer.parseInt(newValue);
          }
          catch (NumberFormatException e) {}
        
          // The page number is 1-based for the table but passed to setStart less one.
          genericData.setStart(pageNum1 - 1);
          
          tab.setBlockSize(m_blockSize);
          tab.setMaxValue(genericData.getMax());
          tab.setMinValue(1);
          tab.setValue(pageNum1);
        }
      }
      else
      {
          // the value is all, so set the block size of the data to max
          genericData.setStart(genericData.getMin());
          genericData.setBlockSize(genericData.getMax());
          tab.setMinValue(1);
          tab.setMaxValue(genericData.getMax());
          tab.setValue(1);
          tab.setBlockSize(10);
      }
    }
    else
    {
      // With no navigation value the table resets to the first page when the list needs paging.
      if (genericData.getMax() > m_blockSize)
      {
        //unless we are resetting the table.
        genericData.setStart(0);
        tab.setBlockSize(m_blockSize);
        tab.setMaxValue(genericData.getMax());
        tab.setMinValue(1);
        tab.setValue(1);
      }
    }
    tab.setPartialRenderMode("self");
    tab.setID(id);
    tab.setShowAll("yes");
    tab.setDestination(getTableDest());
    
    // Without a destination the table cannot post sort or page events, so no table is returned and
    // the caller shows a text node instead.
    if ( (tab.getDestination() == null) || (tab.getDestination().equals("")) )
      return(null);
      
    //the rest is table settings
    tab.setTableFormat(TableStyle.getRowBandingFormat());
    tab.setColumnHeaderData(genericData.getColumnData());
    header = new SortableHeaderBean();
    header.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());
    header.setSortableBinding(UIConstants.SORTABLE_ATTR.getAttributeName());
    tab.setColumnHeaderStamp(header);
    tab.setAlternateText(allPages);
    
    return (tab);
  }
  
  
  // method:     getTableDest -----------------------------------------------------------//
  /**
  *
  *   Gets the destination for all of the tables
  *
  */
  protected String
  getTableDest()
  {
    String                internalPageName;
    String                destURL;
    
    // Without a request there is no page path to post back to, so an empty destination is
    // returned, which makes initializeTable return null.
    if (m_request == null)
      return("");
    
    m_request.getContextPath();
    m_request.getServletPath();   
    // Tables post back to the current page path, with the target and any non-null keys carried in
    // the context so the same client is reloaded.
    internalPageName = m_pageInfo.getPath();
    destURL          = null;
         
    // get the destination URL for the table
    ArrayMap paramMap   = new ArrayMap(10);
    ArrayMap ctxMap     = new ArrayMap(10);

    java.util.Map selContext = new java.util.HashMap();

    selContext.put("target",m_displayName);
    if (m_targetKeys[0] != null)
      selContext.put("key1", m_targetKeys[0]);
    if (m_targetKeys[1] != null)
      selContext.put("key2", m_targetKeys[1]);
    if (m_targetKeys[2] != null)
      selContext.put("key3", m_targetKeys[2]);
    
    ContextUtil.setContext(ctxMap, selContext);
    destURL =  PageUtil.getDestination(m_consoleServletPath+
        internalPageName,
        paramMap, ctxMap);
    
    return(destURL);
  }
  
  
  // method:     createSoftwareTable ---------------------------------------- //
  /**
  *
  *   Creates the table for the software list
  *
  */
  private void 
  createSoftwareTable()
  {
    GenDataObjectList     columnFormats;
    columnFormats = new GenDataObjectList(false);  

    TableBean tab = initializeTable(m_softwareList, m_softwareColumnIndex, m_softwareAscending,
                                    m_softwareNavValue, "softwareTable", "softwareTableID");    
    // A null table means no destination could be built; a plain text node takes its place so
    // getSoftwareTable never returns null after a build.
    if (tab == null)
    {
      m_softwareTable = new TextNode("dest was null");
      return;
    }
    
    //the rest is table settings
    StyledTextBean    swNameText     = new StyledTextBean();
    swNameText.setTextBinding("swName");
    tab.addIndexedChild(swNameText);

    StyledTextBean    vendorNameText     = new StyledTextBean();
    vendorNameText.setTextBinding("vendorName");
    tab.addIndexedChild(vendorNameText);

    StyledTextBean    instLocationText = new StyledTextBean();
    instLocationText.setTextBinding("instLocation");
    tab.addIndexedChild(instLocationText);

    StyledTextBean    instTimeText = new StyledTextBean();
    instTimeText.setTextBinding("instTime");
    tab.addIndexedChild(instTimeText);

    // Four equal widths of 25% fill the full table width, one per column.
    DictionaryData          data = new DictionaryData();
    data.put("columnDataFormat", "textFormat");
    data.put("width", "25%");
    columnFormats.addItem(data);

    data = new DictionaryData();
    data.put("columnDataFormat", "textFormat");
    data.put("width", "25%");
    columnFormats.addItem(data);

    data = new DictionaryData();
    data.put("columnDataFormat", "textFormat");
    data.put("width", "25%");
    columnFormats.addItem(data);

    data = new DictionaryData();
    data.put("columnDataFormat", "textFormat");
    data.put("width", "25%");
    columnFormats.addItem(data);
    
    tab.setColumnFormats(columnFormats);
    tab.setWidth("100%");

    m_softwareTable = tab; 
  }
  
  // method:     getSoftwareTable -----------------------------------------------//  
  /**
  *
  *  Return the software table
  *
  *  @return UINode
  *
  */
  public UINode
  getSoftwareTable()
  {
    return m_softwareTable;
  }
  
  // method:     createCookieTable ---------------------------------------- //
  /**
  *
  *   Creates the table for the cookie list
  *
  */
  private void 
  createCookieTable()
  {
    GenDataObjectList     columnFormats;
    columnFormats = new GenDataObjectList(false);  

    TableBean tab = initializeTable(m_cookieList, m_cookieColumnIndex, m_cookieAscending,
                                    m_cookieNavValue, "cookieTable", "cookieTableID");
    
    // Without a destination a text node takes the cookie table's place.
    if (tab == null)
    {
      m_cookieTable = new TextNode("dest was null");
      return;
    }
    
    //the rest is table settings
    StyledTextBean    cookieNameText     = new StyledTextBean();
    cookieNameText.setTextBinding("cookieName");
    tab.addIndexedChild(cookieNameText);

    StyledTextBean    cookieValueText     = new StyledTextBean();
    cookieValueText.setTextBinding("cookieValue");
    tab.addIndexedChild(cookieValueText);

    // Two columns of 50% each fill the width.
    DictionaryData          data = new DictionaryData();
    data.put("columnDataFormat", "textFormat");
    data.put("width", "50%");
    columnFormats.addItem(data);

    data = new DictionaryData();
    data.put("columnDataFormat", "textFormat");
    data.put("width", "50%");
    columnFormats.addItem(data);

    tab.setColumnFormats(columnFormats);
    tab.setWidth("100%");

    m_cookieTable = tab;
  }

  
  // method:     getCookieTable -----------------------------------------------//  
  /**
  *
  *  Return the cookie table
  *
  *  @return UINode
  *
  */
  public UINode
  getCookieTable()
  {
    return m_cookieTable;
  }
  
  // method:     createCustomTable ---------------------------------------- //
  /**
  *
  *   Creates the table for the custom list
  *
  */
  private void 
  createCustomTable()
  {
    GenDataObjectList         columnFormats;
    
    columnFormats = new GenDataObjectList(false);  

    TableBean tab = initializeTable(m_customList, m_customColumnIndex, m_customAscending,
                                    m_customNavValue, "customTable", "customTableID");
    
    
    // Without a destination a text node takes the custom table's place.
    if (tab == null)
    {
      m_customTable = new TextNode("dest was null");
      return;
    }
    
    //the rest is table settings
    StyledTextBean    propTypeText     = new StyledTextBean();
    propTypeText.setTextBinding("propType");
    tab.addIndexedChild(propTypeText);

    StyledTextBean    propNameText     = new StyledTextBean();
    propNameText.setTextBinding("propName");
    tab.addIndexedChild(propNameText);

    StyledTextBean    propValText = new StyledTextBean();
    propValText.setTextBinding("propVal");
    tab.addIndexedChild(propValText);

    // Widths 30%, 30% and 40% add up to the full width, with the value column widest.
    DictionaryData          data = new DictionaryData();
    data.put("columnDataFormat", "textFormat");
    data.put("width", "30%");
    columnFormats.addItem(data);

    data = new DictionaryData();
    data.put("columnDataFormat", "textFormat");
    data.put("width", "30%");
    columnFormats.addItem(data);

    data = new DictionaryData();
    data.put("columnDataFormat", "textFormat");
    data.put("width", "40%");
    columnFormats.addItem(data);

    tab.setColumnFormats(columnFormats);
    tab.setWidth("100%");
    
    m_customTable = tab;
  }


  // method:  getCustomTable -----------------------------------------------//  
  /**
  *
  *  Return the custom table
  *
  *  @return UINode
  *
  */
  public UINode
  getCustomTable()
  {
    return m_customTable;
  }
}
