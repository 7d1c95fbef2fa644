/*
 * Loads one client's general operating-system details and its OS property list from the stored
 * procedure ecm_csa.client_os_general_data, and builds the property table and page links the view
 * renders. init must run first, because it sets the request, resource bundles, destinations and
 * m_propsList that every later call uses. sortColumn and navigate only change the saved sort or
 * paging state of "propsTable" and rebuild the table from the list already loaded, without
 * querying again. The getters expose the loaded values, passing most strings through nullCheck.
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
import oracle.jdbc.OracleTypes;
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

/**
 * Bean that holds the data shown on the OS General detail page for CSA
 * reporting data.
 */
public class OSGeneralBean extends CSAClientBean
{
  
  public OSGeneralBean()
  {
    super();
  }

  /**
   * The name and key array go to the superclass; init later reads m_targetKeys[0] to [2], so the
   * array needs at least three entries.
   */
  public OSGeneralBean(String name, String[] keys)
  {
    super(name, keys);
  }

  /**
   * Loads the general OS details and properties for the client and builds the page content.
   */
  public void init(PageInfo pi)
  {
    m_pageInfo = pi;
    m_pageProps = m_pageInfo.getProperties();
    m_context = m_pageInfo.getServletContext();
    m_consoleServletPath = EMServletUtil.getConsoleServletPath(m_context) + "/";
    m_request = m_pageInfo.getServletRequest();

    m_mntrRB = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), m_request);
    m_hcRB = NLSUtil.getBundle(oracle.sysman.eml.ecm.resources.HCResourceBundle.class.getName(), m_request);

    /* Create Bread Crumbs */
    m_breadText = MessageFormat.format(m_hcRB.getString("CSA_PAGETITLE"), m_displayName);
    // The map carries the target and all three keys, so each link below reopens a page for the
    // same client; a null key is put into the map as it is.
    ArrayMap SelectionMap = new ArrayMap();
    SelectionMap.put("target",m_displayName);
    SelectionMap.put("key1",m_targetKeys[0]);
    SelectionMap.put("key2",m_targetKeys[1]);
    SelectionMap.put("key3",m_targetKeys[2]);

    // All four links share the same parameters and differ only in the page path.
    m_breadDest    = PageUtil.getDestination(m_consoleServletPath + "ecm/csa/CSAClient", null, SelectionMap);
    m_generalDest = PageUtil.getDestination(m_consoleServletPath + "ecm/csa/osGeneral", null, SelectionMap);
    m_fsDest = PageUtil.getDestination(m_consoleServletPath + "ecm/csa/osFileSystems", null, SelectionMap);
    m_patchesDest = PageUtil.getDestination(m_consoleServletPath + "ecm/csa/osPatches", null, SelectionMap);

    ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(m_context, ConnectionService.class.getName());
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;

    ResultSet rsGeneral = null;
    ResultSet rsProps = null;

    try
    {
      conn = (OracleConnection)connSvc.getConnection(m_request);

      // Parameters 1 and 2 are output cursors (general data, then properties); 3 is the display
      // name and 4 to 6 are the three keys.
      stmt = (OracleCallableStatement)conn.prepareCall("begin ecm_csa.client_os_general_data(?,?,?,?,?,?); end;");
      stmt.clearParameters();

      stmt.registerOutParameter(1,OracleTypes.CURSOR);
      stmt.registerOutParameter(2,OracleTypes.CURSOR);

      stmt.setString(3,m_displayName);

      // Key i binds to position 4 + i, so i = 2 binds parameter 6.
      for( int i = 0; i < 3; i++ )
      {
        if (m_targetKeys[i] != null)
          stmt.setString(4 + i, m_targetKeys[i]);
        else
          stmt.setString(4 + i, null);
      }

      stmt.execute();
      rsGeneral = stmt.getCursor(1);
      rsProps   = stmt.getCursor(2);

      // The general cursor is read first; createPropsTable then needs the m_propsList assigned on
      // the line before it.
      createDetails(rsGeneral);
      m_propsList = createPropsDataObjectList(rsProps);
      createPropsTable();
    }
    catch (SQLException ex)
    {
      // A SQLException ends init quietly: fields not yet filled keep their declared defaults, and
      // m_propsTable stays null if the failure came before createPropsTable.
      return;
    }
    finally
    {
      // Runs on success and on failure, closing the cursors, then the statement, then the
      // connection.
      JDBCUtil.close(rsGeneral);
      JDBCUtil.close(rsProps);
      JDBCUtil.close(stmt);
      JDBCUtil.close(conn);
    }
  }

  /**
   * Sort the specified column on the specified table with either ascending or descending sort
   *
   * @param source is the table in need of sorting.
   * @param index is the column index with which to sort.
   * @param ascending is the direction in which to sort.
   */
  public void sortColumn(String source, int index, boolean ascending)
  {
    // A null source is ignored, and any source other than "propsTable" changes nothing.
    if (source == null)
      return;

    if (source.equals("propsTable"))
    {
      // Storing the sort state lets a later navigate call rebuild the table in the same order.
      m_propsAscending = ascending;
      m_propsColumnIndex = index;
      createPropsTable();
    }
  }

  /**
   * Set the table to a specified index. This is used for Next/Prev buttons.
   *
   * @param source is the table to change.
   * @param value is the value of the index.
   */
  public void navigate(String source, String value)
  {
    if (source == null)
      return;

    if (source.equals("propsTable"))
    {
      // The value is handed to initializeTable unparsed; the saved sort state is kept.
      m_propsNavValue = value;

      createPropsTable();
    }
  }

  /**
   * Reads the general OS details from the first row of the result set.
   *
   * @param rs is the <code>ResultSet</code> containing the general OS data.
   */
  private void createDetails(ResultSet rs) throws SQLException
  {
    // Only the first row is read; if the cursor has no rows, every field keeps its default.
    if (rs == null)
      return;

    if (rs.next())
    {
      // findColumn looks columns up by label, so their order in the cursor does not matter.
      Timestamp time = rs.getTimestamp(rs.findColumn("timestamp"));
      if (time != null)
        m_timeStamp = TrackUtilities.convertTSToString(time);

      m_os = rs.getString(rs.findColumn("os"));
      m_vendor = rs.getString(rs.findColumn("os_vendor"));
      m_distVersion = rs.getString(rs.findColumn("os_distributor_version"));
      // Per JDBC, getInt yields 0 for a SQL NULL, so a missing value reads as zero.
      m_swap = rs.getInt(rs.findColumn("max_swap_space"));
      m_addrLength = rs.getString(rs.findColumn("os_address_length"));
      m_maxVM = rs.getInt(rs.findColumn("os_max_process_virtual_memory"));
      m_timezone = rs.getString(rs.findColumn("os_timezone"));
      m_timezoneRegion = rs.getString(rs.findColumn("os_timezone_region"));
      m_timezoneDelta = rs.getInt(rs.findColumn("os_timezone_delta"));

      // Both parts must be non-null; an os of "A" with an address length of "B" becomes "A (B)".
      if( m_os != null && m_addrLength != null )
        m_os += " (" + m_addrLength + ")";
    }
  }

  /**
   * @param rs is the <code>ResultSet</code> containing the table's contents.
   */
  private GenDataObjectList createPropsDataObjectList(ResultSet rs) throws SQLException
  {
    // Each row becomes one DictionaryData keyed "name", "source" and "value", the same keys the
    // comparators below and the cell bindings in createPropsTable use.
    GenDataObjectList list = new GenDataObjectList( true );

    //Get column indices
    int nameIndex = rs.findColumn("os_prop_name");
    // Column indices are resolved once, before the loop reads any row.
    int sourceIndex = rs.findColumn("os_prop_source");
    int valueIndex = rs.findColumn("os_prop_value");

    //Build required Data Objects
    String name = null, source = null, value = null;
    while(rs != null && rs.next())
    {
      name = rs.getString(nameIndex);
      source = rs.getString(sourceIndex);
      value = rs.getString(valueIndex);

      DictionaryData tableData = new DictionaryData();
      tableData.put("name", nullCheck(name));
      tableData.put("source", nullCheck(source));
      tableData.put("value", nullCheck(value));
      list.addItem(tableData);
    }

    //Column keys and titles
    String[] columnNames = {"name", "source", "value"};
    // Titles, comparator keys and cells must stay in the same order (0 name, 1 source, 2 value),
    // because the index given to sortColumn selects the column by position.
    int count = columnNames.length;
    String[] columnTitles = {
                             m_hcRB.getString("OS_PROPERTY.NAME"),
                             m_hcRB.getString("OS_PROPERTY.SOURCE"),
                             m_hcRB.getString("OS_PROPERTY.VALUE")
                             };

    //Create Column Info
    ColumnInfo[] columnInfo = new ColumnInfo[count];
    for(int ii = 0; ii < count; ++ii)
      columnInfo[ii] = new ColumnInfo(columnTitles[ii], new NamedStringComparator(columnNames[ii]), true);

    list.setColumnInfo(columnInfo);
    // The inherited m_blockSize sets how many rows a page shows.
    list.setBlockSize(m_blockSize);

    return list;
  }

  /**
   * Create the table on the page using the underlying <code>TableBean</code> as a model.
   */
  private void createPropsTable()
  {
    GenDataObjectList formatList = new GenDataObjectList(false);

    //Create the table with all components
    TableBean table = initializeTable(
                                        m_propsList,
                                        m_propsColumnIndex,
                                        m_propsAscending,
                                        m_propsNavValue,
                                        "propsTable",
                                        "propsTableID");

    // If initializeTable gives no table, a plain text node is shown in its place.
    if (table == null)
    {
      m_propsTable = new TextNode("Error: table is null");
      return;
    }

    //Name
    StyledTextBean nameCell = new StyledTextBean();
    nameCell.setTextBinding("name");
    table.addIndexedChild(nameCell);

    //Source
    StyledTextBean sourceCell = new StyledTextBean();
    sourceCell.setTextBinding("source");
    table.addIndexedChild(sourceCell);

    //Value
    StyledTextBean valueCell = new StyledTextBean();
    valueCell.setTextBinding("value");
    table.addIndexedChild(valueCell);

    // One format entry per column: three columns need three entries, so adding a column needs
    // another entry here.
    DictionaryData dd = new DictionaryData();
    dd.put("columnDataFormat", "textFormat");
    formatList.addItem(dd);
    dd = new DictionaryData();
    dd.put("columnDataFormat", "textFormat");
    formatList.addItem(dd);
    dd = new DictionaryData();
    dd.put("columnDataFormat", "textFormat");
    formatList.addItem(dd);
    table.setColumnFormats(formatList);
    table.setWidth("100%");

    // Replacing the previous table makes getPropsTable return the latest sort and page.
    m_propsTable = table;
  }

  /*------------------------------------------------------------------*
   * GETTER Functions                                                 *
   *------------------------------------------------------------------*/
  public UINode getPropsTable()
  {
    // Returns null if init failed before the table was built.
    return m_propsTable;
  }

  public String getCapturedTime()
  {
    return m_timeStamp;
  }

  public String getGeneralDest()
  {
    return m_generalDest;
  }

  public String getFsDest()
  {
    return m_fsDest;
  }

  public String getPatchesDest()
  {
    return m_patchesDest;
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
    return (m_displayName);
  }

  public boolean getShowCK1()
  {
    // The three existence flags come from the superclass and decide whether each custom key is
    // shown.
    return (m_targetKeysExistence[0]);
  }

  public boolean getShowCK2()
  {
    return (m_targetKeysExistence[1]);
  }

  public boolean getShowCK3()
  {
    return (m_targetKeysExistence[2]);
  }

  public String getCustomKey1()
  {
    return (m_targetKeys[0]);
  }

  public String getCustomKey2()
  {
    return (m_targetKeys[1]);
  }

  public String getCustomKey3()
  {
    return (m_targetKeys[2]);
  }

  public String getOs()
  {
    return nullCheck(m_os);
  }

  public String getOsVendor()
  {
    return nullCheck(m_vendor);
  }

  public boolean getShowOsDistributorVersion()
  {
    // Hidden when the OS text contains "Windows", which is still checked after the address length
    // was appended; a null or empty OS still shows the row.
    if (m_os != null && m_os.indexOf("Windows") >= 0)
      return false;
    else
      return true;
  }

  public String getOsDistributorVersion()
  {
    return nullCheck(m_distVersion);
  }

  public int getMaxSwapSpace()
  {
    // Stays 0 when no row was loaded or the column was NULL.
    return m_swap;
  }

  public String getTimezone()
  {
    return nullCheck(m_timezone);
  }

  public String getTimezoneRegion()
  {
    return nullCheck(m_timezoneRegion);
  }

  public int getTimezoneDelta()
  {
    // The raw integer from os_timezone_delta, passed on unchanged.
    return m_timezoneDelta;
  }

  public int getMaxVM()
  {
    return m_maxVM;
  }

  /**
   * Null until init has loaded the properties; sortColumn and navigate rebuild the table from this
   * list.
   */
  private GenDataObjectList m_propsList = null;
  private UINode m_propsTable = null;
  private String m_breadText = "";
  private String m_breadDest = "";
  /**
   * Sort and paging state kept across events: ascending on column 0 and no navigation value at
   * first.
   */
  private boolean m_propsAscending = true;
  private int m_propsColumnIndex = 0;
  private String m_propsNavValue  = null;
  /**
   * Empty-string and zero defaults are what the page shows when the query returns no data row.
   */
  private String m_os = "";
  private String m_vendor = "";
  private String m_distVersion = "";
  private int m_swap = 0;
  private String m_timeStamp = "";
  private String m_addrLength = "";
  private int m_maxVM = 0;
  private String m_timezone = "";
  private String m_timezoneRegion = "";
  private int m_timezoneDelta = 0;

  /**
   * Set by init so the page can link to the general, file systems and patches views for the same
   * client.
   */
  private String m_generalDest = "";
  private String m_fsDest = "";
  private String m_patchesDest = "";
}
