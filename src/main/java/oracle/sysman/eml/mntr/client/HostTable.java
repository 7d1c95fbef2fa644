package oracle.sysman.eml.mntr.client;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Table of host properties for a single client node.
 */

public class HostTable extends BaseTable 
{      
  ////////////////////////////////////////////////////////////////////////////
  // Public Methods
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Overrides BaseTable.getTableHeader()
   */
  public String getTableHeader()
  {
    // The table header and the page header are the same text, so both change together.
    return( getPageHeader());
  }

  /**
   * Overrides BaseTable.getPageHeader()
   */
  public String getPageHeader()
  {
    // The client node fills the {0} slot of the HOST_MAIN_HEADER pattern; an empty node leaves
    // that slot blank.
    String[] args = {getClientNode()};
    return( MessageFormat.format( getBundle().getString( "HOST_MAIN_HEADER"),
                                  args));
  }


  /**
   * Overrides BaseTable.getColumnNames()
   */
  public String[] getColumnNames()
  {
    // Names are built once per instance and then reused; the array length follows m_colTypes, so
    // both must keep the same column order.
    if (m_colNames == null)
    {
      int iColNum = 0;

      m_colNames    = new String[m_colTypes.length];
      m_colNames[iColNum++] = getBundle().getString( "COL_PROPERTY_NAME");
      m_colNames[iColNum++] = getBundle().getString( "COL_PROPERTY_VALUE");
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
    // The base init must run first, since the request, bundle and table model used below come from
    // it.
    super.init( pageInfo);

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
      // The six placeholders are five IN strings and one OUT cursor, in the order they are set
      // below.
      callStmt  =  (OracleCallableStatement)
        conn.prepareCall(
          "begin em_client_config.getHostProperties(?,?,?,?,?,?); end; ");

      // populate statement params
      int iParam = 1;

      // Clears any bindings left on the statement before the positional parameters are set again.
      callStmt.clearParameters();

      // set params for host properties
      callStmt.setString( iParam++, getApplicationBind( getApplication()));
      callStmt.setString( iParam++, getClientNode());
      callStmt.setString( iParam++, getOsUserid());
      callStmt.setString( iParam++, getGroup());
      callStmt.setString( iParam++, getGroupType());
      // The cursor is the sixth and last parameter, so iParam-1 after this line points at it.
      callStmt.registerOutParameter( iParam++, OracleTypes.CURSOR);
      callStmt.execute();

      // retrieve rset from call
      rset = (ResultSet) callStmt.getCursor( iParam-1);

      // process result set
      HttpServletRequest request   = getRequest();
      ResultSetMetaData rsetMData  = rset.getMetaData();
      int iNumColumns        = rsetMData.getColumnCount();

      int row = 0;
      // Only the first row is read. Its columns are turned into rows of the table, and an empty
      // result leaves the table empty.
      if (rset.next())
      {
        // each column of the single result row becomes one table row
        for (int iCurCol=0; iCurCol<iNumColumns; iCurCol++)
        {
          // Add one row in the table model
          getTable().addRows( 1);

          // get one field
          String propertyName  = rsetMData.getColumnName(  iCurCol+1 );
          // The column name is the property name and the field text is the value; for example, a
          // result with 3 columns gives 3 table rows, numbered 0 to 2.
          String propertyValue = rset.getString(  iCurCol+1 );

          getTable().setDataAt(row, 0, propertyName);
          getTable().setDataAt(row, 1, propertyValue);

          // A repeated column name overwrites the earlier map entry, but the table still gets one
          // row for each column.
          m_propertymap.put(propertyName, propertyValue);

          row++;
        }
      }

      // close cursor
      callStmt.close();
    }
    catch (SQLException sqle)
    {
      // Errors are only logged, so a failed query leaves a partly filled or empty table and does
      // not stop the page.
      m_log.error("SQLException message: " + sqle.getMessage(), sqle);
    }
    catch (Throwable t)
    {
      m_log.error("Exception message: " + t.getMessage(), t);
    }
    finally
    {
      // Runs on every path, including after the explicit close above.
      JDBCUtil.close(conn, callStmt, rset);
    }
  }

  /**
   * Set <code>ip</code> value.
   * 
   * @param ip the value to set.
   */
  public void setIp(final String ip)
  {
    m_ip = ip;
  }



  /**
   * Get <code>Ip</code> value.
   * 
   * @return <code>Ip</code> value.
   */
  public String getIp()
  {
    return(m_ip);
  }



  /**
   * Set <code>clientNode</code> value.
   * 
   * @param clientNode the value to set.
   */
  public void setClientNode(final String clientNode)
  {
     m_clientNode = clientNode;
  }



  /**
   * Get <code>clientNode</code> value.
   * 
   * @return <code>clientNode</code> value.
   */
  public String getClientNode()
  {
    return(m_clientNode);
  }



  /**
   * Set <code>osUserid</code> value.
   * 
   * @param osUserid the value to set.
   */
  public void setOsUserid(final String osUserid)
  {
     m_osUserid = osUserid;
  }



  /**
   * Get <code>osUserid</code> value.
   * 
   * @return <code>osUserid</code> value.
   */
  public String getOsUserid()
  {
    return(m_osUserid);
  }



  /** Return the property map
   */
  public HashMap getPropertyMap()
  {
    return m_propertymap;
  }
  

  ////////////////////////////////////////////////////////////////////////////
  // Private Member Variables
  ////////////////////////////////////////////////////////////////////////////

  private static final Category m_log = 
       Category.getInstance("eml.mntr.client.HostTable");

  private String[] m_colNames = null;
  /**
   * Both columns have type 107, and getColumnNames relies on this array having exactly two
   * entries.
   */
  private static final int[] m_colTypes =
  {
    107,  // Property name
    107   // Value
  }
  ;

  /**
   * Fields start as empty strings, so the getters return "" rather than null when no value was
   * set.
   */
  private String m_clientNode = "";
  private String m_osUserid   = "";
  private String m_ip = "";
  /**
   * Filled only by init; callers get this same map object, not a copy.
   */
  private HashMap m_propertymap = new HashMap();

} //  end of class
