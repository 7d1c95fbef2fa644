/*
 * Builds the per-IP client statistics table for the client monitoring pages. init runs the base
 * init and then initIpData. If the session cache already holds a table for the current page and
 * filters, initIpData reuses it. Otherwise it calls the em_client_config.getIpStats stored
 * procedure, adds one table row per cursor row, and links each row's client node to the
 * clientOverview page. The table is then stored in the cache under the same key. Column names,
 * column types and the write order in initIpData all share one nine-column layout.
 */
package oracle.sysman.eml.mntr.client;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Table of per-IP client statistics.
 */

public class IpTable extends BaseTable 
{
  ////////////////////////////////////////////////////////////////////////////
  // Public Methods
  ////////////////////////////////////////////////////////////////////////////


  /**
   * Overrides BaseTable.getTableHeader()
   */
  public String getTableHeader()
  {
    return( getPageHeader());
  }


  /**
   * Overrides BaseTable.getColumnNames()
   */
  public String[] getColumnNames()
  {
    // Names are built only on the first call and then reused. The array is sized from m_colTypes,
    // so the nine bundle labels must stay in the same order as the nine type codes.
    if (m_colNames == null)
    {
      int iColNum = 0;

      m_colNames    = new String[m_colTypes.length];
      m_colNames[iColNum++] = getBundle().getString( "COL_CLIENT_NODE");
      m_colNames[iColNum++] = getBundle().getString( "COL_USER");
      m_colNames[iColNum++] = getBundle().getString( "COL_IP_ADDRESS");
      m_colNames[iColNum++] = getBundle().getString( "COL_NET_LATENCY");
      m_colNames[iColNum++] = getBundle().getString( "COL_NET_THROUGHPUT");
      m_colNames[iColNum++] = getBundle().getString( "COL_CLOCK_SPEED");
      m_colNames[iColNum++] = getBundle().getString( "COL_TOTAL_MEMORY");
      m_colNames[iColNum++] = getBundle().getString( "COL_USED_DISK_SPACE");
      m_colNames[iColNum++] = getBundle().getString( "COL_FREE_DISK_SPACE");
    }
    return( m_colNames);
  }


  /**
   * Overrides BaseTable.getColumnTypes()
   */
  public int[] getColumnTypes()
  {
    return( m_colTypes);
  }


  /**
   * Overrides BaseTable.init(final PageInfo pageInfo)
   */
  public void init(final PageInfo pageInfo)
  {
    // The base class is initialised with pageInfo before initIpData runs, because initIpData reads
    // the page info, the request and the filter getters.
    super.init( pageInfo);
    initIpData();
  }


  ////////////////////////////////////////////////////////////////////////////
  // Implementation
  ////////////////////////////////////////////////////////////////////////////

  private void initIpData()
  {
    String application = getApplicationBind( getApplication());
    String group       = getGroup();
    String groupType   = getGroupType();
    String clientNode  = getSearchClientNode();
    String osUserid    = getSearchOsUserid();
    // These six values go into the cache key and also into the procedure parameters, so the same
    // filters always map to the same cached table.
    String ip          = getSearchIPAddress();

    /* create cache key
     */
    String sKey = ClientUtil.getCleanFilename( 
                  getPageInfo().getFileName()
                  + "ipTableCache" + application + group
                  + groupType   + clientNode
                  + osUserid + ip);

    /* get the table from cache if not exists create one
     */
    ServletContext ctx =
      getPageInfo().getServletContext();
    // The cache is looked up per session, so two sessions with identical filters each run their
    // own query.
    CacheManager cache =
      (CacheManager) ServiceUtil.getService( ctx,
                                             CacheManager.class.getName());

    HttpSession session = getRequest().getSession();

    TableUIDataSourceImpl ips      =
      (TableUIDataSourceImpl) cache.getCachedObject( session, sKey);
    // On a cache hit the cached table replaces this bean's table and no database work is done.
    if (ips != null)
    {
      this.setTable( ips);
      return;
    }

    // initialize DB stuff
    Connection conn                             = null;
    OracleCallableStatement callStmt            = null;
    ResultSet rset                              = null;
    ConnectionService connService               =
      (ConnectionService) ServiceUtil.getService(
        getRequest().getSession().getServletContext(),
        ConnectionService.class.getName());

    try
    {
      // get a connection
      conn = connService.getConnection(getRequest());
      // The procedure takes six string inputs (application, group, groupType, clientNode,
      // osUserid, ip) and one output cursor, in that order; the setString calls below must follow
      // it.
      callStmt  =  (OracleCallableStatement)
        conn.prepareCall(
          "begin em_client_config.getIpStats(?,?,?,?,?,?,?); end; ");

      // populate statement params
      int iParam = 1;

      // set params for ip lookup
      callStmt.clearParameters();

      // set params for ip data
      callStmt.setString( iParam++, application);
      callStmt.setString( iParam++, group);
      callStmt.setString( iParam++, groupType);
      callStmt.setString( iParam++, clientNode);
      callStmt.setString( iParam++, osUserid);
      callStmt.setString( iParam++, ip);
      // The cursor is parameter 7. iParam ends at 8 after this increment, so getCursor(iParam-1)
      // reads parameter 7.
      callStmt.registerOutParameter( iParam++, OracleTypes.CURSOR);

      // invoke stored procedure
      callStmt.execute();

      // retrieve rset from call
      rset = (ResultSet) callStmt.getCursor( iParam-1);

      // process result set
      int row = 0;

      String clientDestUrl =
        ClientUtil.getFullPath(getRequest(),
                               "monitoring/client/clientOverview");

      // One Hashtable is reused for every row's link. statType stays fixed, while the per-row keys
      // are overwritten or removed by putParam on each pass.
      Hashtable paramTable = new Hashtable();
      paramTable.put("statType", "HostStatType");

      while (rset.next())
      {
        // Add one row in the table model
        getTable().addRows( 1);

        // Update each column in each row
        int iCol = 1;
        // Cursor columns are read by position, 1 to 11. The table order differs from this read
        // order: user comes before IP, and used disk comes before free disk.
        String ipClientNode    = rset.getString( iCol++);
        String ipAddress       = rset.getString( iCol++);
        String osUser          = rset.getString( iCol++);
        String instSName       = rset.getString( iCol++);
        String netLatencyMsec  = rset.getString( iCol++);
        String netThruputBps   = rset.getString( iCol++);
        String clockSpeedMhz   = rset.getString( iCol++);
        String totalMemKbytes  = rset.getString( iCol++);
        String freeDiskKbytes  = rset.getString( iCol++);
        // The used-disk value gets a percent sign, so a cursor value of 42 is shown as 42%.
        String usedDiskKbytes  = rset.getString( iCol++) + "%";
        String operSys         = rset.getString( iCol++);

        // Switches from the 1-based cursor index to the 0-based table column index.
        iCol = 0;

        // Link the client node to its overview page
        putParam( paramTable, "clientNode", ipClientNode);
        putParam( paramTable, "ip", ipAddress);
        putParam( paramTable, "osUserid", osUser);
        putParam( paramTable, "group", getGroup());
        putParam( paramTable, "groupType", getGroupType());
        putParam( paramTable, "application", getApplication());
        // The overview link is attached to column 0 of this row, the client node cell, using the
        // parameters set just above.
        getTable().setUrlAt(PageUtil.getDestination( clientDestUrl,
                                                     null,
                                                     paramTable)
                            , row, iCol);
                            // The write order must match getColumnNames and m_colTypes: node,
                            // user, IP, latency, throughput, clock speed, total memory, used disk,
                            // free disk.
                            getTable().setDataAt( row, iCol++, ipClientNode);
                            getTable().setDataAt(row, iCol++, osUser);
                            getTable().setDataAt(row, iCol++, ipAddress);
                            getTable().setDataAt(row, iCol++, netLatencyMsec);
                            getTable().setDataAt(row, iCol++, netThruputBps);
                            getTable().setDataAt(row, iCol++, clockSpeedMhz);
                            getTable().setDataAt(row, iCol++, totalMemKbytes);
                            getTable().setDataAt(row, iCol++, usedDiskKbytes);
                            getTable().setDataAt(row, iCol++, freeDiskKbytes);
                            row++;
      }
      // close cursor
      callStmt.close();
    }
    catch (SQLException sqle)
    {
      // Failures are logged and not rethrown, so execution still reaches the caching step below
      // with the rows added so far.
      if (m_log.isEnabledFor( Priority.ERROR))
        m_log.error( "SQLException: " + sqle.toString());
    }
    catch (Throwable t)
    {
      if (m_log.isEnabledFor( Priority.ERROR))
        m_log.error( "Exception:" + t.toString());
    }
    finally
    {
      // Closes the connection, statement and cursor whether the query succeeded or threw.
      JDBCUtil.close(conn, callStmt, rset);
    }

    // now cache the resulting table
    cache.setCachedObject( session, sKey, this.getTable(),
                          ClientUtil.getCacheTimeoutMS(ctx));
  }


  /**
   * Puts a link parameter, or removes it when the value is null.
   */
  private static void putParam(Hashtable table, String key, String value)
  {
    // Hashtable.put throws on a null value. Removing the key instead also stops a previous row's
    // value from staying in the next row's link.
    if (value == null)
      table.remove( key);
    else
      table.put( key, value);
  }


  ////////////////////////////////////////////////////////////////////////////
  // Private Member Variables
  ////////////////////////////////////////////////////////////////////////////

  private static final Category m_log =
    Category.getInstance("eml.mntr.client.IpTable");

  /**
   * Filled lazily by getColumnNames, once per instance.
   */
  private String[] m_colNames = null;
  /**
   * One type code per column, in the same order as the labels in getColumnNames and the cells
   * written in initIpData.
   */
  private static final int[] m_colTypes =
    { 100,  // Client node
      107,  // User
      107,  // IP address
      1,    // latency
      1,    // throughput
      1,    // clock speed
      1,    // total memory
      1,    // used disk space
      1     // free disk space
    };

} //  end of class
