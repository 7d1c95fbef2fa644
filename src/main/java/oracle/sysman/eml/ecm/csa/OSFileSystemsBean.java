/*
 * Loads a client's OS summary and file system list, and builds a sortable, paged table of the file
 * systems. `init` must run first. It builds the breadcrumb and links to the three OS pages, then
 * calls `ecm_csa.client_os_filesystem_data` once for two cursors. The first row of the first
 * cursor fills the OS fields, and the second cursor becomes `m_fsList`. `sortColumn` and
 * `navigate` change the stored sort or navigation state and rebuild `m_fsTable` from the kept
 * list, without another query. If the query fails, the fields keep their defaults.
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
import oracle.sysman.eml.ecm.resources.HCResourceBundle;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class OSFileSystemsBean extends CSAClientBean
{
  /**
   * Holds every file system row so that sorting and navigation can rebuild the table without going
   * back to the repository.
   */
  private GenDataObjectList m_fsList = null;
  private UINode            m_fsTable = null;
  /**
   * The table starts on column 0 in ascending order, until `sortColumn` changes either value.
   */
  private boolean    m_fsAscending  = true;
  private int        m_fsColumnIndex = 0;
  /**
   * The last navigation value given to `navigate` for "fsTable", or null before any navigation.
   */
  private String     m_fsNavValue = null;
     
  private String             m_os        = "";
  private String             m_vendor    = "";
  private String             m_timeStamp     = "";

  private String             m_breadText     = "";
  private String             m_breadDest     = "";
  private String             m_generalDest   = "";
  private String             m_fsDest        = "";
  private String             m_patchesDest   = "";
  /**
   * The address length read from the row; `createDetails` appends it to the OS text.
   */
  private String             m_addrLength = "";

  // Constructors
    
   public OSFileSystemsBean()
  {
  }

  /**
   * The name and keys are handed to the superclass, which stores them in the fields that `init`
   * and the getters use.
   */
  public OSFileSystemsBean(String target, String keys[]) 
  {
    super(target,keys);
  }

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
    m_pageInfo = pageInfo;

    m_pageProps = m_pageInfo.getProperties();

    m_context = m_pageInfo.getServletContext();

    m_consoleServletPath =
      EMServletUtil.getConsoleServletPath(m_context) + "/";

    m_request = m_pageInfo.getServletRequest();

    // Both bundles depend on `m_request`, so the request must be stored first.
    m_mntrRB = NLSUtil.getBundle(MntrResourceBundle.class.getName(), m_request);
    m_hcRB = NLSUtil.getBundle(HCResourceBundle.class.getName(), m_request);

    // breadcrumb text carries the client name
    //
    m_breadText =
      MessageFormat.format(
        m_hcRB.getString("CSA_PAGETITLE"),
        new Object[] { m_displayName });
    
    // One parameter map serves all four destinations, so every link carries the same target and
    // keys.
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
       
    m_generalDest =
      PageUtil.getDestination(
        m_consoleServletPath + "ecm/csa/osGeneral",
        null,
        rparams);
     
    m_fsDest =
      PageUtil.getDestination(
        m_consoleServletPath + "ecm/csa/osFileSystems",
        null,
        rparams);
    m_patchesDest =
      PageUtil.getDestination(
        m_consoleServletPath + "ecm/csa/osPatches",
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
    ResultSet rs_fs                 = null;
    try
    {
      // The connection, statement and both cursors are released in the finally block whether or
      // not the calls succeed.
      connection = (OracleConnection) connService.getConnection(m_request);

      // get the base object details
      cs = (OracleCallableStatement) connection.prepareCall(
           "begin ecm_csa.client_os_filesystem_data(?,?,?,?,?,?); end;");
      cs.clearParameters();

      // Positions 1 and 2 return the base row and the file system rows; position 3 is the client
      // name and positions 4 to 6 are the keys.
      cs.registerOutParameter(1, OracleTypes.CURSOR);
      cs.registerOutParameter(2, OracleTypes.CURSOR);

      cs.setString(3, m_displayName);
      // Key index i binds to position 4+i, so key 0 goes to 4 and key 2 goes to 6; a missing key
      // is bound as SQL NULL.
      for(int i=0; i<3; i++)
      {
        if(m_targetKeys[i] != null )
         cs.setString(4+i,m_targetKeys[i]);
        else
         cs.setString(4+i, null);
      }

      cs.execute();
      rs_base = (ResultSet)cs.getCursor(1);

      // rs for FS
      rs_fs   = (ResultSet)cs.getCursor(2);

      // The details are read first, then the list is built, and the table is made last, because
      // `createFsTable` reads `m_fsList`. A failure in an earlier step skips the later ones, which
      // leaves `m_fsTable` null.
      createDetails(rs_base);
      
      // populate the fs
      m_fsList = createFsDataObjectList(rs_fs);
      createFsTable();
      
     
    }
    catch (SQLException ex)
    {
       // the page is shown without data
    }
    finally
    {
       // Both cursors have to be closed, not just the statement that produced them.
       JDBCUtil.close( rs_base );
       JDBCUtil.close( rs_fs );
       JDBCUtil.close( cs );
       JDBCUtil.close( connection );
     }

  }

  /**
   * Only the "fsTable" id has any effect; a null id or any other id leaves the state unchanged.
   * The new column and direction are kept for later rebuilds, including the ones that `navigate`
   * causes.
   */
  public void sortColumn( String id, int columnIndex, boolean isAscending )
  {
    if (id == null)
    return;

    if(id.equals("fsTable"))
    {
      m_fsAscending  = isAscending;
      m_fsColumnIndex = columnIndex;
      createFsTable();
    }
  }

  
  /**
   * Like `sortColumn`, this responds only to "fsTable". It keeps the new navigation value and
   * rebuilds the table, keeping the current sort.
   */
  public void navigate(String id, 
          String newNavigationValue)
  {
   if (id == null)
    return;

   if(id.equals("fsTable"))
   {
     m_fsNavValue = newNavigationValue;
     createFsTable();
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
    // Only the first row is used; an empty cursor leaves the OS fields at "".
    if (rs_base != null && rs_base.next() == true)
    {
      int p = rs_base.findColumn("timestamp");
      Timestamp   ts = rs_base.getTimestamp(p);
      if(ts != null)
       m_timeStamp = TrackUtilities.convertTSToString(ts);
       
      p = rs_base.findColumn("os");                     
      m_os = rs_base.getString(p);

      p = rs_base.findColumn("os_vendor");                     
      m_vendor = rs_base.getString(p);

      p = rs_base.findColumn("os_address_length");                     
      m_addrLength = rs_base.getString(p);
      // The address length is appended in brackets only when both values are non-null: "Linux"
      // with "64" becomes "Linux (64)".
      if(m_os != null && m_addrLength != null)
       m_os = (new StringBuffer(m_os)).append(" (").append(m_addrLength).append(")").toString(); 
      
    }
  }

  /**
   * Turns each file system row into a dictionary with the keys name, type, loc and opt. It also
   * attaches one column description for each key, in the same order.
   */
  private GenDataObjectList createFsDataObjectList(ResultSet rs)
    throws SQLException
  {
    GenDataObjectList list = new GenDataObjectList(true);

    // Column positions are found once, before the loop, and reused for every row.
    int p = rs.findColumn("resource_name");
    int q = rs.findColumn("type");
    int r = rs.findColumn("mount_location");
    int s = rs.findColumn("mount_options");
    while (rs != null && rs.next())
    {
      String name = rs.getString(p);
      String type = rs.getString(q);
      String loc = rs.getString(r);
      String opt = rs.getString(s);
      
      // put the data in each row
      
      DictionaryData dd = new DictionaryData();
      // Each value is put through `nullCheck` before it is stored in the row.
      dd.put("name", nullCheck(name));
      dd.put("type", nullCheck(type));
      dd.put("loc", nullCheck(loc));
      dd.put("opt", nullCheck(opt));
			
      list.addItem(dd);
    }

    // create the table column information
    String[] propName = {"name", "type" , "loc" , "opt"};
    // `propName` and `nlsName` must stay the same length and in step, because index i of each
    // describes the same column.
    int propCount = propName.length;

    String[] nlsName = new String[]
    { m_hcRB.getString("FILE_SYSTEM.RESOURCE_NAME"), m_hcRB.getString("FILE_SYSTEM.TYPE"), 
    			m_hcRB.getString("FILE_SYSTEM.MOUNT_LOCATION"), 
    				m_hcRB.getString("FILE_SYSTEM.MOUNT_OPTIONS")};
  
    ColumnInfo[] colInfo = new ColumnInfo[propCount];
    
    // Each column pairs its localized heading with a comparator keyed on the same property name
    // that the rows use.
    for(int i=0;i < propCount; i++)				
    	colInfo[i] = new ColumnInfo(nlsName[i], new NamedStringComparator(propName[i]), true);

    list.setColumnInfo(colInfo);
    
    // The page size comes from the inherited `m_blockSize`.
    list.setBlockSize(m_blockSize );        
    
    return list;
  }

  /**
   * Rebuilds `m_fsTable` from `m_fsList`, using the stored column index, direction and navigation
   * value.
   */
  private void createFsTable()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    TableBean table =  initializeTable(m_fsList,m_fsColumnIndex, 
                     m_fsAscending, m_fsNavValue, "fsTable", "fsTableID");

    // If `initializeTable` returns no table, a text node takes its place so that the page still
    // has something to render.
    if(table == null)
    {
      m_fsTable = new TextNode("Error: table is null");
      return;
    }
			  
    //add children 	
    StyledTextBean name = new StyledTextBean();
    // The children are added in the order name, type, loc, opt, which matches the order of the
    // column descriptions set in `createFsDataObjectList`.
    name.setTextBinding("name");
    table.addIndexedChild(name);

    StyledTextBean type = new StyledTextBean();
    type.setTextBinding("type");
    table.addIndexedChild(type);

    StyledTextBean loc = new StyledTextBean();
    loc.setTextBinding("loc");
    table.addIndexedChild(loc);

    StyledTextBean opt = new StyledTextBean();
    opt.setTextBinding("opt");
    table.addIndexedChild(opt);
    
    // set the formats
    
    DictionaryData format = new DictionaryData();
    // Each of the four columns gets one format entry, in the same order as the children above.
    format.put("columnDataFormat", "textFormat");
    list.addItem(format);
    
    DictionaryData format2 = new DictionaryData();
    format2.put("columnDataFormat", "textFormat");
    list.addItem(format2);

    DictionaryData format3 = new DictionaryData();
    format3.put("columnDataFormat", "textFormat");
    list.addItem(format3);
    
    DictionaryData format4 = new DictionaryData();
    format4.put("columnDataFormat", "textFormat");
    list.addItem(format4);

    table.setColumnFormats(list);
    table.setWidth("100%");

    // set the table
    
    m_fsTable = table;
  }

  /**
   * Returns null if `init` failed before the table was built.
   */
  public UINode getFsTable(){
    return m_fsTable;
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
    return m_displayName;
  }
 
  //Custom Key exists ?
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
    
   public String getOs()
   {
     return nullCheck(m_os);
   }

   public String getOsVendor()
   {
     return nullCheck(m_vendor);
   }
  
}
