/*
 * Backs a hardware details page for one client target. init makes one stored procedure call that
 * returns four cursors: a single summary row, then CPU, I/O device and network interface rows.
 * These become summary fields and three tables. The summary row is read first because its
 * operating system string decides which cells in the three row lists show a not-available text.
 * Each row list is built once per init. sortColumn and navigate only record new sort or paging
 * state for the named table and rebuild that table's UI node from the stored list, so the database
 * is not queried again.
 */
package oracle.sysman.eml.ecm.csa;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.TextNode;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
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

public class HardwareDetailsBean extends CSAClientBean
{
  /**
   * Breadcrumb label, filled in init from the CSA_PAGETITLE pattern with the display name; empty
   * until init runs.
   */
  private String m_breadText = "";
  /**
   * Link back to the CSAClient page, carrying the target name and its three keys as parameters.
   */
  private String m_breadDest = "";
  /**
   * Row lists built once in init; every rebuild of the matching table reads them again.
   */
  private GenDataObjectList m_cpuList = null;
  private GenDataObjectList m_ioDevicesList = null;
  private GenDataObjectList m_networkInterfacesList = null;
  /**
   * Table nodes, replaced on each create*Table call; null until init has built them.
   */
  private UINode m_cpuTable = null;
  private UINode m_ioDevicesTable = null;
  private UINode m_networkInterfacesTable = null;
  /**
   * Sort state for the CPU table: it starts at column 0 ascending and only sortColumn changes it.
   */
  private boolean m_cpuAscending = true;
  private int m_cpuColumnIndex = 0;
  /**
   * Paging value handed to initializeTable; null until navigate sets it.
   */
  private String m_cpuNavValue = null;
  private boolean m_ioDevicesAscending = true;
  private int m_ioDevicesColumnIndex = 0;
  private String m_ioDevicesNavValue = null;
  private boolean m_networkInterfacesAscending = true;
  private int m_networkInterfacesColumnIndex = 0;
  private String m_networkInterfacesNavValue = null;
  /**
   * Raw summary values from the first details row; with no row the strings stay null and the ints
   * stay 0.
   */
  private String m_systemConfig, m_machineArchitecture, m_hardwareProvider;
  private int m_memSize, m_availMem, m_diskSize, m_availDisk, m_fsb, m_numCPUs, m_numBoards, m_numIO;
  /**
   * Defaults to empty text, so getters have a value when no details row or no timestamp is found.
   */
  private String m_timeStamp = "";
  /**
   * Usage texts built in createDetails from the available and total values.
   */
  private String m_memUsage = "";
  private String m_diskUsage = "";
  private String m_bios = "";
  /**
   * Operating system text; any value containing "Windows" (case-sensitive) switches several cells
   * to the NA text and hides the clock frequency and CPU board rows.
   */
  private String m_os = "";

  /**
   * Leaves every field at its default; init must run before the table and summary getters return
   * data.
   */
  public HardwareDetailsBean()
  {
  }
  
  /**
   * Constructor
   *
   * @param pageName  the name of the page
   */
  public HardwareDetailsBean(String pageName)
  {
    super(pageName);
  }

  public HardwareDetailsBean(String pageName, String[] propertiesToLoad)
  {
    super(pageName, propertiesToLoad);
  }
  

  /**
   * Must run before any getter. Its step order matters because later steps read fields that
   * earlier steps set.
   */
  public void init(PageInfo pageInfo)
  {
    m_pageInfo = pageInfo;
    m_pageProps = m_pageInfo.getProperties();
    m_context = m_pageInfo.getServletContext();
    m_consoleServletPath = EMServletUtil.getConsoleServletPath(m_context)+ "/";
    m_request = m_pageInfo.getServletRequest();    
    // m_hcRB supplies labels, patterns and the not-collected text; m_trkRB supplies the NA text
    // used for Windows cells.
    m_mntrRB = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), m_request);
    m_hcRB = NLSUtil.getBundle(oracle.sysman.eml.ecm.resources.HCResourceBundle.class.getName(), m_request);
    m_trkRB = NLSUtil.getBundle(oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(), m_request);
    
    ConnectionService service = (ConnectionService) ServiceUtil.getService(m_context, ConnectionService.class.getName());
    
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    ResultSet cpuRS = null;
    ResultSet ioRS = null;
    ResultSet nicRS = null;
    // Positions 1 to 4 are out cursors (details, CPU, I/O devices, network interfaces), 5 is the
    // display name and 6 to 8 are the three target keys.
    String storedProcedure = "begin ecm_csa.client_hw_details(?,?,?,?,?,?,?,?); end;";
    
    // Uses m_displayName and m_targetKeys, which must already be set; m_targetKeys needs at least
    // three entries or the indexing below throws ArrayIndexOutOfBoundsException.
    m_breadText = MessageFormat.format(m_hcRB.getString("CSA_PAGETITLE"), m_displayName);

    ArrayMap params = new ArrayMap();
    params.put("target", m_displayName);
    params.put("key1", m_targetKeys[0]);
    params.put("key2", m_targetKeys[1]);
    params.put("key3", m_targetKeys[2]);
    // Destination is the console servlet path plus "ecm/csa/CSAClient", with the target and key1
    // to key3 as parameters.
    m_breadDest = PageUtil.getDestination(m_consoleServletPath + "ecm/csa/CSAClient", null, params);

    
    try
    {
      conn = (OracleConnection) service.getConnection(m_request);
      stmt = (OracleCallableStatement) conn.prepareCall(storedProcedure);
      stmt.clearParameters();
      stmt.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);
      stmt.registerOutParameter(2, oracle.jdbc.OracleTypes.CURSOR);
      stmt.registerOutParameter(3, oracle.jdbc.OracleTypes.CURSOR);
      stmt.registerOutParameter(4, oracle.jdbc.OracleTypes.CURSOR);
      stmt.setString(5, m_displayName);
      // Binds key i to parameter 6+i, so i=2 fills parameter 8; a null key is passed to setString
      // as null.
      for (int i=0; i<3; i++)
	{
	  if (m_targetKeys[i] != null)
	    stmt.setString(6+i, m_targetKeys[i]);
	  else
	    stmt.setString(6+i, null);
	}      
      stmt.execute();
      // Cursor numbers must match the registration order above; a swapped cursor would reach a
      // builder whose findColumn calls fail with SQLException.
      rs = (ResultSet)stmt.getCursor(1);
      cpuRS = (ResultSet)stmt.getCursor(2);
      ioRS = (ResultSet)stmt.getCursor(3);
      nicRS  = (ResultSet)stmt.getCursor(4);
      
      // Runs before the list builders because they read m_os to decide which cells show NA.
      createDetails(rs);
      m_cpuList = createCpuDataObjectList(cpuRS);
      m_ioDevicesList = createIoDevicesDataObjectList(ioRS);
      m_networkInterfacesList = createNetworkInterfacesDataObjectList(nicRS);

      // Tables are built only after their lists exist, since initializeTable receives the stored
      // lists.
      createCpuTable();
      createIoDevicesTable();
      createNetworkInterfacesTable();
    }
    catch (SQLException sQLException)
    {
      // Any SQL failure becomes an unchecked exception that keeps the message and cause; fields
      // already set before the failure keep their values.
      throw new RuntimeException(sQLException.getMessage(), sQLException);
    }
    finally
    {
      // Closes the four cursors first, then the statement, then the connection, so they are
      // released in reverse order of opening, on success and on failure alike.
      JDBCUtil.close(rs);
      JDBCUtil.close(cpuRS);
      JDBCUtil.close(ioRS);
      JDBCUtil.close(nicRS);
      JDBCUtil.close(stmt);
      JDBCUtil.close(conn);
    }
  }

  /**
   * tableName must equal one of the names the create*Table methods pass to initializeTable; null
   * returns at once and an unknown name changes nothing. Only the named table is rebuilt, with the
   * new column index and direction passed to initializeTable.
   */
  public void sortColumn(String tableName,
                         int index,
                         boolean ascending)
  {
    if (tableName == null)
      return;
    if (tableName.equals("cpuTable"))
    {
      m_cpuAscending = ascending;
      m_cpuColumnIndex = index;
      createCpuTable();
    }
    if (tableName.equals("ioDevicesTable"))
    {
      m_ioDevicesAscending = ascending;
      m_ioDevicesColumnIndex = index;
      createIoDevicesTable();
    }
    if (tableName.equals("networkInterfacesTable"))
    {
      m_networkInterfacesAscending = ascending;
      m_networkInterfacesColumnIndex = index;
      createNetworkInterfacesTable();
    }            
  }
  
  /**
   * Same matching as sortColumn, but only the paging value is stored before the named table is
   * rebuilt; sort state is kept.
   */
  public void navigate(String tableName,
                       String navValue)
  {
    if (tableName == null)
      return;
    if (tableName.equals("cpuTable"))
    {
      m_cpuNavValue = navValue;
      createCpuTable();
    }
    if (tableName.equals("ioDevicesTable"))
    {
      m_ioDevicesNavValue = navValue;
      createIoDevicesTable();
    }
    if (tableName.equals("networkInterfacesTable"))
    {
      m_networkInterfacesNavValue = navValue;
      createNetworkInterfacesTable();
    }                
  }

  /**
   * Reads only the first row of the details cursor; a null cursor or an empty one returns early
   * and leaves every summary field at its default.
   */
  private void createDetails(ResultSet rs)
    throws SQLException
  {
    if (rs==null)
      return;
    
    if (rs.next()==false)
      return;

    // The timestamp is converted only when it is not null; otherwise m_timeStamp stays empty.
    Timestamp ts = rs.getTimestamp(rs.findColumn("timestamp"));
    if (ts != null)
      m_timeStamp = TrackUtilities.convertTSToString(ts); 
    m_systemConfig = rs.getString(rs.findColumn("sc"));
    m_machineArchitecture = rs.getString(rs.findColumn("ma"));
    m_hardwareProvider = rs.getString(rs.findColumn("provider"));
    // JDBC getInt returns 0 for SQL NULL, so a missing count shows as 0; getClockFrequency and
    // getNumberOfCPUBoards report a non-positive value as not collected.
    m_numCPUs = rs.getInt(rs.findColumn("cpu_count"));
    m_memSize = rs.getInt(rs.findColumn("memory_size")); 
    m_diskSize = rs.getInt(rs.findColumn("disk_size")); 
    m_availMem = rs.getInt(rs.findColumn("avail_memory")); 
    m_availDisk = rs.getInt(rs.findColumn("avail_disk")); 
    m_fsb = rs.getInt(rs.findColumn("fsb_freq")); 
    m_numBoards = rs.getInt(rs.findColumn("cpu_board_count")); 
    m_numIO = rs.getInt(rs.findColumn("iocard_count")); 
    m_bios = rs.getString(rs.findColumn("system_bios"));
    m_os = rs.getString(rs.findColumn("os"));
    // Both usage texts use the HARDWARE_DETAILS.MEMORY_USAGE pattern, with the available value as
    // argument 0 and the total as argument 1. Integer.toString keeps MessageFormat from grouping
    // digits: with 512 available of 2048, the arguments are "512" and "2048", not "2,048".
    m_diskUsage = MessageFormat.format(m_hcRB.getString("HARDWARE_DETAILS.MEMORY_USAGE"),Integer.toString(m_availDisk), Integer.toString(m_diskSize));
    m_memUsage = MessageFormat.format(m_hcRB.getString("HARDWARE_DETAILS.MEMORY_USAGE"),Integer.toString(m_availMem), Integer.toString(m_memSize));
  }
  
  /**
   * Builds one DictionaryData per CPU row, keyed by the names the CPU table binds its cells to.
   */
  private GenDataObjectList createCpuDataObjectList(ResultSet rs)
    throws SQLException
  {
    GenDataObjectList list = new GenDataObjectList(true);

    // Column positions are resolved once before the loop; a missing column throws SQLException
    // before any row is read.
    int cpuSpeedColumn = rs.findColumn("cpu_speed");
    int cpuVendorColumn = rs.findColumn("cpu_vendor");
    int cpuRevColumn = rs.findColumn("cpu_prom_rev");
    int cpuCacheColumn = rs.findColumn("cpu_ecache");
    int cpuImpColumn = rs.findColumn("cpu_implementation");
    int cpuMaskColumn = rs.findColumn("cpu_mask");

    while (rs!=null && rs.next())
    {
      int cpuSpeed = rs.getInt(cpuSpeedColumn);
      String vendor = rs.getString(cpuVendorColumn);
      String rev = rs.getString(cpuRevColumn);
      // The cache value is read as a float and written with Float.toString, so 4 becomes "4.0" and
      // SQL NULL becomes "0.0".
      float cache = rs.getFloat(cpuCacheColumn);
      String imp = rs.getString(cpuImpColumn);
      String mask = rs.getString(cpuMaskColumn);
      
      DictionaryData dd = new DictionaryData();
      dd.put("cpuSpeed",Integer.toString(cpuSpeed));
      dd.put("cpuVendor", nullCheck(vendor));
      dd.put("promRev", nullCheck(rev));
      dd.put("eCache", Float.toString(cache));
      dd.put("imp", nullCheck(imp));
      // shown as N/A on Windows
      if(m_os != null && m_os.indexOf("Windows")>=0)
        dd.put("mask", m_trkRB.getString("NA"));
      else
        dd.put("mask", nullCheck(mask));
      list.addItem(dd);
    }
    // keys, columnNames, and both the cell children and the formats in createCpuTable are parallel
    // by position; a new column must be added at the same index in all four.
    String[] keys = {"cpuSpeed",
                     "cpuVendor",
                     "promRev",
                     "eCache",
                     "imp",
                     "mask",                     
                     };
    
    int len = keys.length;
    String[] columnNames = {m_hcRB.getString("CPU.CPU_SPEED_IN_MHZ"),
                            m_hcRB.getString("CPU.VENDOR"),
                            m_hcRB.getString("CPU.REVISION"),
                            m_hcRB.getString("CPU.ECACHE_IN_MB"),
                            m_hcRB.getString("CPU.CPU_IMPLEMENTATION"),
                            m_hcRB.getString("CPU.MASK")
                            };                                        
    
    ColumnInfo[] columnInfo = new ColumnInfo[len];
    // Each column gets a comparator on its own row key, so a sort index picks both the header and
    // the value it compares.
    for(int i = 0; i < len; i++)
      columnInfo[i] = new ColumnInfo(columnNames[i], new NamedStringComparator(keys[i]), true);
    
    list.setColumnInfo(columnInfo);
    // Every list gets the same m_blockSize as its block size.
    list.setBlockSize(m_blockSize);
    return list;
  }

  /**
   * Builds the I/O device rows the same way as the CPU list; vendor and revision become NA on
   * Windows.
   */
  private GenDataObjectList createIoDevicesDataObjectList(ResultSet rs)
    throws SQLException
  {
    GenDataObjectList list = new GenDataObjectList(true);
    
    int nameColumn = rs.findColumn("iocard_name");
    int vendorColumn = rs.findColumn("iocard_vendor");
    int busTypeColumn = rs.findColumn("iocard_bus_type");
    int freqColumn = rs.findColumn("iocard_freq");
    int promRevColumn = rs.findColumn("iocard_prom_rev");
    
    while(rs!=null && rs.next())
    {
      String name = rs.getString(nameColumn);
      String vendor = rs.getString(vendorColumn);
      String busType = rs.getString(busTypeColumn);
      // Frequency is read as an int, so SQL NULL shows as "0".
      int freq = rs.getInt(freqColumn);
      String promRev = rs.getString(promRevColumn);

      DictionaryData dd = new DictionaryData();
      dd.put("name", nullCheck(name));
      // shown as N/A on Windows
      if(m_os != null && m_os.indexOf("Windows")>=0)
        dd.put("vendor",  m_trkRB.getString("NA"));
      else
        dd.put("vendor", nullCheck(vendor));
      dd.put("type", nullCheck(busType));
      dd.put("freq", Integer.toString(freq));
      // shown as N/A on Windows
      if(m_os != null && m_os.indexOf("Windows")>=0)
        dd.put("rev",  m_trkRB.getString("NA"));
      else
        dd.put("rev", nullCheck(promRev));
      list.addItem(dd);
    }
    // Must stay in the same order as columnNames below and as the children and formats in
    // createIoDevicesTable.
    String[] keys = {"name",
                     "vendor",
                     "type",
                     "freq",
                     "rev",
                     };
    
    int len = keys.length;
    String[] columnNames = {m_hcRB.getString("IO_DEVICES.NAME"),
                            m_hcRB.getString("IO_DEVICES.VENDOR"),
                            m_hcRB.getString("IO_DEVICES.BUS_TYPE"),
                            m_hcRB.getString("IO_DEVICES.FREQUENCY_IN_MHZ"),
                            m_hcRB.getString("IO_DEVICES.REVISION")
                            };                                        
    
    ColumnInfo[] columnInfo = new ColumnInfo[len];
    for(int i = 0; i < len; i++)
      columnInfo[i] = new ColumnInfo(columnNames[i], new NamedStringComparator(keys[i]), true);
    
    list.setColumnInfo(columnInfo);
    list.setBlockSize(m_blockSize);
    return list;
  }

  /**
   * Builds the network interface rows from eleven columns. All values, the transfer unit included,
   * are read as strings, so no number conversion happens here.
   */
  private GenDataObjectList createNetworkInterfacesDataObjectList(ResultSet rs)
    throws SQLException
  {
    GenDataObjectList list = new GenDataObjectList(true);
    
    int nameColumn = rs.findColumn("nic_name");
    int ipColumn = rs.findColumn("nic_inet_address");
    int maxTransUnitColumn = rs.findColumn("nic_max_transfer_unit");
    int broadAddrColumn = rs.findColumn("nic_broadcast_address");
    int maskColumn = rs.findColumn("nic_mask");
    int flagsColumn = rs.findColumn("nic_flags");
    int macAddrColumn = rs.findColumn("nic_mac_address");
    int aliasColumn = rs.findColumn("nic_aliases");
    int dhcpColumn = rs.findColumn("dhcp_enabled");
    int defaultGatewayColumn = rs.findColumn("default_gateway");
    int descriptionColumn = rs.findColumn("description");
    
    while(rs!=null && rs.next())
    {
      String name = rs.getString(nameColumn);
      String ip = rs.getString(ipColumn);
      String maxTransUnit = rs.getString(maxTransUnitColumn);
      String broadcast = rs.getString(broadAddrColumn);
      String mask = rs.getString(maskColumn);
      String flags = rs.getString(flagsColumn);
      String macAddr = rs.getString(macAddrColumn);
      String alias = rs.getString(aliasColumn);
      String dhcp = rs.getString(dhcpColumn);
      String defaultGateway = rs.getString(defaultGatewayColumn);
      String description = rs.getString(descriptionColumn);
      
      DictionaryData dd = new DictionaryData();
      dd.put("name", nullCheck(name));
      dd.put("inet", nullCheck(ip));
      dd.put("trans", nullCheck(maxTransUnit));

      // shown as N/A on Windows
      if(m_os != null && m_os.indexOf("Windows")>=0)
        dd.put("broadcast",  m_trkRB.getString("NA"));
      else
        dd.put("broadcast", nullCheck( broadcast));

      dd.put("mask",nullCheck(mask));
      
      // shown as N/A on Windows
      if(m_os != null && m_os.indexOf("Windows")>=0)
        dd.put("flags",  m_trkRB.getString("NA"));
      else
        dd.put("flags", nullCheck( flags));

      dd.put("mac", nullCheck(macAddr));

      // shown as N/A on Windows
      if(m_os != null && m_os.indexOf("Windows")>=0)
        dd.put("alias",  m_trkRB.getString("NA"));
      else
        dd.put("alias", nullCheck( alias));

      dd.put("dhcp", nullCheck( dhcp));
      dd.put("defaultGateway", nullCheck( defaultGateway));
      dd.put("description", nullCheck( description));
      
      list.addItem(dd);
    }
    // Eleven keys, in the order used by columnNames and by the children and formats in
    // createNetworkInterfacesTable.
    String[] keys = {"name",
                     "inet",
                     "trans",
                     "broadcast",
                     "mask",
                     "flags",
                     "mac",
                     "alias",
                     "dhcp",
                     "defaultGateway",
                     "description"
                     };
    
    int len = keys.length;
    String[] columnNames = {m_hcRB.getString("NETWORK_INTERFACE_CARD.NAME"),
                            m_hcRB.getString("NETWORK_INTERFACE_CARD.INET_ADDRESS"),
                            m_hcRB.getString("NETWORK_INTERFACE_CARD.MAX_TRANSFER_UNIT"),
                            m_hcRB.getString("NETWORK_INTERFACE_CARD.BROADCAST_ADDRESS"),
                            m_hcRB.getString("NETWORK_INTERFACE_CARD.MASK"),
                            m_hcRB.getString("NETWORK_INTERFACE_CARD.FLAGS"),
                            m_hcRB.getString("NETWORK_INTERFACE_CARD.MAC_ADDRESS"),
                            m_hcRB.getString("NETWORK_INTERFACE_CARD.HOSTNAME_ALIASES"),
                            m_hcRB.getString("NETWORK_INTERFACE_CARD_DHCP_ENABLED"),
                            m_hcRB.getString("NETWORK_INTERFACE_CARD_DEFAULT_GATEWAY"),
                            m_hcRB.getString("NETWORK_INTERFACE_CARD_DESCRIPTION")
                            };                                        
    
    ColumnInfo[] columnInfo = new ColumnInfo[len];
    for(int i = 0; i < len; i++)
      columnInfo[i] = new ColumnInfo(columnNames[i], new NamedStringComparator(keys[i]), true);
    
    list.setColumnInfo(columnInfo);
    list.setBlockSize(m_blockSize);
    return list;
  }    

  /**
   * createCpuTable -
   * invoked from init method
   */
  private void createCpuTable()
  {
    // Holds one format entry per column, in display order, for setColumnFormats.
    GenDataObjectList dataFormats = new GenDataObjectList(false);

    // Passes the stored list with this table's current sort and paging state, so each rebuild
    // shows the view the user last chose.
    TableBean table = initializeTable(m_cpuList,
                                      m_cpuColumnIndex,
                                      m_cpuAscending,
                                      m_cpuNavValue,
                                      "cpuTable",
                                      "cpuTableID");

    // A null table is replaced by a text node, so getCpuTable still returns a node.
    if (table == null)
    {
      m_cpuTable = new TextNode("dest was null");
      return;
    }

    // Each cell binds to one row key, and cells are added in key order so that column i shows key
    // i.
    StyledTextBean cpuSpeedTxt = new StyledTextBean();
    cpuSpeedTxt.setTextBinding("cpuSpeed");
    table.addIndexedChild(cpuSpeedTxt);

    StyledTextBean cpuVendorTxt = new StyledTextBean();
    cpuVendorTxt.setTextBinding("cpuVendor");
    table.addIndexedChild(cpuVendorTxt);

    StyledTextBean promRevTxt  = new StyledTextBean();
    promRevTxt.setTextBinding("promRev");
    table.addIndexedChild(promRevTxt);

    StyledTextBean eCacheTxt = new StyledTextBean();
    eCacheTxt.setTextBinding("eCache");
    table.addIndexedChild(eCacheTxt);

    StyledTextBean impTxt = new StyledTextBean();
    impTxt.setTextBinding("imp");
    table.addIndexedChild(impTxt);

    StyledTextBean maskTxt = new StyledTextBean();
    maskTxt.setTextBinding("mask");
    table.addIndexedChild(maskTxt);
    
    // Columns 0 (speed) and 3 (cache) use numberFormat; the other four are text.
    DictionaryData dataType = new DictionaryData();
    dataType.put("columnDataFormat", "numberFormat");
    dataFormats.addItem(dataType);

    dataType = new DictionaryData();
    dataType.put("columnDataFormat", "textFormat");
    dataFormats.addItem(dataType);
    
    dataType = new DictionaryData();
    dataType.put("columnDataFormat", "textFormat");
    dataFormats.addItem(dataType);
    
    dataType = new DictionaryData();
    dataType.put("columnDataFormat", "numberFormat");
    dataFormats.addItem(dataType);
    
    dataType = new DictionaryData();
    dataType.put("columnDataFormat", "textFormat");
    dataFormats.addItem(dataType);

    dataType = new DictionaryData();
    dataType.put("columnDataFormat", "textFormat");
    dataFormats.addItem(dataType);
    
    table.setColumnFormats(dataFormats);

    table.setWidth("100%");

    // Replaces the previous node; the page sees the new table through getCpuTable.
    m_cpuTable = table;        
  }

  /**
   * Returns the node from the latest build, or null before init.
   */
  public UINode getCpuTable()
  {
    return m_cpuTable;
  }
  
  /**
   * createIoDevicesTable -
   * invoked from init method
   */
  private void createIoDevicesTable()
  {
    GenDataObjectList dataFormats = new GenDataObjectList(false);

    // Uses the same table-building pattern as the CPU table, with this table's own stored sort and
    // paging state.
    TableBean table = initializeTable(m_ioDevicesList,
                                      m_ioDevicesColumnIndex,
                                      m_ioDevicesAscending,
                                      m_ioDevicesNavValue,
                                      "ioDevicesTable",
                                      "ioDevicesTableID");

    StyledTextBean nameText = new StyledTextBean();
    nameText.setTextBinding("name");
    table.addIndexedChild(nameText);
      
    StyledTextBean vendorText = new StyledTextBean();
    vendorText.setTextBinding("vendor");
    table.addIndexedChild(vendorText);
      
    StyledTextBean typeText = new StyledTextBean();
    typeText.setTextBinding("type");
    table.addIndexedChild(typeText);
      
    StyledTextBean freqText = new StyledTextBean();
    freqText.setTextBinding("freq");
    table.addIndexedChild(freqText);
      
    StyledTextBean revText = new StyledTextBean();
    revText.setTextBinding("rev");
    table.addIndexedChild(revText);
      
    // Only column 3 (frequency) uses numberFormat; the other four I/O columns are text.
    DictionaryData dataType = new DictionaryData();
    dataType.put("columnDataFormat", "textFormat");
    dataFormats.addItem(dataType);

    dataType = new DictionaryData();
    dataType.put("columnDataFormat", "textFormat");
    dataFormats.addItem(dataType);
    
    dataType = new DictionaryData();
    dataType.put("columnDataFormat", "textFormat");
    dataFormats.addItem(dataType);
    
    dataType = new DictionaryData();
    dataType.put("columnDataFormat", "numberFormat");
    dataFormats.addItem(dataType);
    
    dataType = new DictionaryData();
    dataType.put("columnDataFormat", "textFormat");
    dataFormats.addItem(dataType);

    table.setColumnFormats(dataFormats);
    table.setWidth("100%");

    m_ioDevicesTable = table;        
  }

  public UINode getIoDevicesTable()
  {
    return m_ioDevicesTable;
  }

  /**
   * createNetworkInterfacesTable -
   * invoked from init method
   */
  public void createNetworkInterfacesTable()
  {
    GenDataObjectList dataFormats = new GenDataObjectList(false);

    // Rebuilt by init and by sortColumn or navigate for "networkInterfacesTable", always from the
    // stored list.
    TableBean table = initializeTable(m_networkInterfacesList,
                                      m_networkInterfacesColumnIndex,
                                      m_networkInterfacesAscending,
                                      m_networkInterfacesNavValue,
                                      "networkInterfacesTable",
                                      "networkInterfacesTableID");

    StyledTextBean nameText = new StyledTextBean();
    nameText.setTextBinding("name");
    table.addIndexedChild(nameText);
      
    StyledTextBean ipText = new StyledTextBean();
    ipText.setTextBinding("inet");
    table.addIndexedChild(ipText);
      
    StyledTextBean maxTransUnitText = new StyledTextBean();
    maxTransUnitText.setTextBinding("trans");
    table.addIndexedChild(maxTransUnitText);
      
    StyledTextBean broadAddrText = new StyledTextBean();
    broadAddrText.setTextBinding("broadcast");
    table.addIndexedChild(broadAddrText);
      
    StyledTextBean maskText = new StyledTextBean();
    maskText.setTextBinding("mask");
    table.addIndexedChild(maskText);

    StyledTextBean flagsText = new StyledTextBean();
    flagsText.setTextBinding("flags");
    table.addIndexedChild(flagsText);

    StyledTextBean macAddrText = new StyledTextBean();
    macAddrText.setTextBinding("mac");
    table.addIndexedChild(macAddrText);

    StyledTextBean aliasText = new StyledTextBean();
    aliasText.setTextBinding("alias");
    table.addIndexedChild(aliasText);

    StyledTextBean dhcpText = new StyledTextBean();
    dhcpText.setTextBinding("dhcp");
    table.addIndexedChild(dhcpText);

    StyledTextBean defaultGatewayText = new StyledTextBean();
    defaultGatewayText.setTextBinding("defaultGateway");
    table.addIndexedChild(defaultGatewayText);

    StyledTextBean descriptionText = new StyledTextBean();
    descriptionText.setTextBinding("description");
    table.addIndexedChild(descriptionText);

    // All eleven interface columns use textFormat, one entry per bound cell in the same order.
    DictionaryData dataType = new DictionaryData();
    dataType.put("columnDataFormat", "textFormat");
    dataFormats.addItem(dataType);

    dataType = new DictionaryData();
    dataType.put("columnDataFormat", "textFormat");
    dataFormats.addItem(dataType);
    
    dataType = new DictionaryData();
    dataType.put("columnDataFormat", "textFormat");
    dataFormats.addItem(dataType);
    
    dataType = new DictionaryData();
    dataType.put("columnDataFormat", "textFormat");
    dataFormats.addItem(dataType);
    
    dataType = new DictionaryData();
    dataType.put("columnDataFormat", "textFormat");
    dataFormats.addItem(dataType);

    dataType = new DictionaryData();
    dataType.put("columnDataFormat", "textFormat");
    dataFormats.addItem(dataType);
    
    dataType = new DictionaryData();
    dataType.put("columnDataFormat", "textFormat");
    dataFormats.addItem(dataType);

    dataType = new DictionaryData();
    dataType.put("columnDataFormat", "textFormat");
    dataFormats.addItem(dataType);
    
    dataType = new DictionaryData();
    dataType.put("columnDataFormat", "textFormat");
    dataFormats.addItem(dataType);
    
    dataType = new DictionaryData();
    dataType.put("columnDataFormat", "textFormat");
    dataFormats.addItem(dataType);

    dataType = new DictionaryData();
    dataType.put("columnDataFormat", "textFormat");
    dataFormats.addItem(dataType);

    table.setColumnFormats(dataFormats);
    table.setWidth("100%");

    m_networkInterfacesTable = table;        
  }

  public UINode getNetworkInterfacesTable()
  {
    return m_networkInterfacesTable;
  }

  /**
   * Empty until a non-null timestamp has been read from the details row.
   */
  public String getCapturedTime()
  {
    return nullCheck(m_timeStamp);
  }

  
  public String getClientName()
  {
    return m_displayName;
  }

  public String getBreadText()
  {
    return m_breadText;
  }

  public String getBreadDest()
  {
    return m_breadDest;
  }

  /**
   * Visibility flags come from m_targetKeysExistence: index 0, 1 and 2 decide whether custom key
   * 1, 2 or 3 is shown.
   */
  public boolean getShowCK1()
  {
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

    /**
     * Return the same keys that init sent to the stored procedure and put into the breadcrumb
     * link.
     */
    public String getCustomKey1()    { return m_targetKeys[0];  }
    public String getCustomKey2()    { return m_targetKeys[1];  }
    public String getCustomKey3()    { return m_targetKeys[2];  }


    public String getSystemConfiguration()
    {
      return nullCheck(m_systemConfig);
    }

    public String getMachineArchitecture()
    {
      return nullCheck(m_machineArchitecture);
    }
    
    public String getHardwareProvider()
    {
      return nullCheck(m_hardwareProvider);
    }
    
    /**
     * Raw value from the details row; 0 when there was no row or the column was NULL.
     */
    public int getMemorySize()
    {
      return m_memSize;
    }
    
    /**
     * Returns the formatted available-of-total text, not a number.
     */
    public String getAvailMemory()
    {
      return m_memUsage;
    }
    
    public int getTotalLocalDiskSpace()
    {
      return m_diskSize;
    }
    
    public String getAvailLocalDiskSpace()
    {
      // Returns the text built with the same pattern as the memory usage.
      return m_diskUsage;
    }
    
    // hidden on Windows
    public boolean getShowClockFrequency()
    {
      // Uses the same "Windows" substring test as the list builders; a null m_os leaves the row
      // shown.
      if(m_os != null && m_os.indexOf("Windows")>=0)
        return false;
      else
        return true;   
    }
    
    public String getClockFrequency()
    {
      // A positive value is shown as plain digits, so 800 gives "800"; 0 or a negative value gives
      // the CSA_NOT_COLLECTED text.
      if (m_fsb > 0)
	return Integer.toString(m_fsb);
      else
	return m_hcRB.getString("CSA_NOT_COLLECTED");
    }

    public int getNumberOfCPUs()
    {
      return m_numCPUs;
    }
    
    // hidden on Windows
    public boolean getShowNumberOfCPUBoards()
    {
      // Hidden under the same "Windows" test; shown when m_os is null.
      if(m_os != null && m_os.indexOf("Windows")>=0)
        return false;
      else
        return true;
    }

    public String getNumberOfCPUBoards()
    {
        // Same rule as the clock frequency: 2 gives "2", 0 gives the not-collected text.
        if (m_numBoards > 0)
	  return Integer.toString(m_numBoards);
	else
	  return m_hcRB.getString("CSA_NOT_COLLECTED");
    }
    
    public int getNumberOfIODevices()
    {
      // Raw count from the details row, 0 when missing; unlike the board count, it is not mapped
      // to a not-collected text.
      return m_numIO;
    }

    public String getBios()
    {
      return nullCheck(m_bios);
    }
}
