/*
 * Builds the data for a paged list of database accounts that are not yet recorded as console
 * users, and caches that data per session under the page name. getDBUserListData returns a cached
 * copy if there is one. Otherwise it queries the repository and wraps each user name in its own
 * map inside a GenDataObjectList, then adds column info. On a SQL failure it switches the node to
 * "errNode" and adds a localized message. When the list needs more than one block, paging values
 * are added and the object is cached, so doGoto can later move the start of that same cached list.
 * A separate session Hashtable under "user_cache" supplies extra error text.
 */
package oracle.sysman.eml.admin.rep;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class DBUserDataObject implements Constants, RepConstants
{
  /**
   * One logger shared by every static method here.
   */
  private static final Category m_log = Category.getInstance( oracle.sysman.eml.admin.rep.DBUserDataObject.class );
  /**
   * Session cache key for the Hashtable read by getCachedObject, kept apart from the per-page
   * cache keyed by page name.
   */
  private static String cacheStr = "user_cache";

  public static DataObject getDBUserListData( RenderingContext rc, String parm1, String parm2 )
  {
    String errMsg = "";
    BajaContext bajaContext = BajaRenderingContext.getBajaContext( rc );
    DictionaryData data = new DictionaryData();
    Exception eLast = null;
    GenDataObjectList dataList = new GenDataObjectList( true );
    HttpServletRequest _request = bajaContext.getServletRequest();
    HttpSession session = _request.getSession();
    Page page = BajaRenderingContext.getPage( rc );
    String pageName = page.getName();
    CacheManager cs = (CacheManager)ServiceUtil.getService( bajaContext,
                                                            CacheManager.class.getName() );
    // The cache is keyed by page name, so a hit returns the earlier object as is, including its
    // paging position, and skips both the query and the error-text merge.
    DictionaryData cacheData = (DictionaryData)cs.getCachedObject( session, pageName );

    String type = (String)_request.getAttribute( "type" );
    if ( cacheData != null )
      return cacheData;
    else
    {
      // The helper returns an empty Hashtable when nothing is cached, so this lookup cannot fail
      // on null; a missing key leaves errMsg empty.
      String errMsgString = (String)( getCachedObject( rc ) ).get( "errMsg" );
      if ( errMsgString !=  null )
        errMsg += errMsgString;
    }


    OracleCallableStatement ocs = null;
    ResultSet rs = null;
    ConnectionService cs1 = (ConnectionService)ServiceUtil.getService( bajaContext,
                                                                      ConnectionService.class.getName() );
    OracleConnection conn;

    try{
         conn = (OracleConnection) cs1.getConnection(_request);
         // Set difference: every account in dba_users except names already listed in
         // MGMT_CREATED_USERS; the text matches RepSql.getDBnonEMusers.
         ocs = (OracleCallableStatement) conn.prepareCall("select username from sys.dba_users minus select user_name from MGMT_CREATED_USERS");

         if ( m_log.isDebugEnabled() )
           m_log.debug("Executing SQL:  select username from sys.dba_users minus select user_name from MGMT_CREATED_USERS");

         ocs.clearParameters();
         rs = ocs.executeQuery();
         
         while(rs.next()){
             //This is the database username
             String userName = rs.getString(1);
                // Each row gets its own single-entry map keyed "userName", the same key the column
                // comparator below sorts on.
                ArrayMap map = new ArrayMap(1,1);
                map.put("userName",userName);
                dataList.addItem(new DictionaryData( map ) );

         }

     }
    catch ( SQLException sex )
    {
        // The failure is only recorded here, so the column setup that follows still runs on the
        // error path.
        eLast = sex;
    }
    finally {
            // Statement and result set are closed whether or not the query failed; the connection
            // is not closed in this method.
            JDBCUtil.close(ocs, rs );
    }


    // Default node, replaced by "errNode" in the error branch below.
    data.put("node", "okNode");
    /* Order of column info is the same as the order the dataObject getData*/
    ColumnInfo [] info = new ColumnInfo[1];
    ResourceBundle bundle = NLSUtil.getBundle( AdminResourceBundle.class.getName(), _request );
    info[0] = new ColumnInfo(bundle.getString( "USER_NAME" ),
                               new NamedStringComparator("userName"), true);

    dataList.setColumnInfo(info);
    data.put( "column", dataList.getColumnData() );
    // The error branch never adds "row", so no partial list is shown alongside the message.
    if ( eLast != null )
    {

      m_log.error( "SQLException: Unable to get list of database users from repository" );
      m_log.error( eLast.getMessage(), eLast );
      data.put("node", "errNode");
      // Format the error message that will be displayed to the user
      Object[] param = new Object[1];
      param[0] = eLast.getMessage();
      // Any text taken from the "user_cache" entry comes first, followed by the SQL_ERROR pattern
      // with {0} replaced by the exception message.
      errMsg += MessageFormat.format(bundle.getString( "SQL_ERROR" ), param );
      data.put("errMsg",errMsg);
    }
    else // No exception occured
    {
      data.put( "row", dataList );
      String userName = null;
      if ( dataList.getMax() == 1 )
      {
        DictionaryData colData = (DictionaryData)dataList.getActualItem( 0 );
        Object userNameValue = colData.selectValue( null, "userName" );
        userName = (String)userNameValue;
      }
      // Paging values are set and the object cached only when rows exceed one block. For example,
      // 25 users with a block of 10 give blockSize "10", minValue "1", maxValue "25" and value
      // "1". A list that fits one block is queried again on every render.
      if ( dataList.getMax() > dataList.getBlockSize() )
      {
        data.put("blockSize", "" + dataList.getBlockSize() );
        data.put("minValue", "1" );
        data.put("maxValue", "" + dataList.getMax() );
        data.put("value", "" + ( dataList.getStart() + 1 ) );
        cs.setCachedObject(session, pageName, data);
      }
    }

    return data;
  }

  private static Hashtable getCachedObject( RenderingContext rc )
  {
    return getCachedObject( BajaRenderingContext.getBajaContext( rc ) );
  }

  private static Hashtable getCachedObject( BajaContext _bajaContext )
  {
    CacheManager cs = (CacheManager)ServiceUtil.getService( _bajaContext,
                                                            CacheManager.class.getName() );
    HttpSession session =
      _bajaContext.getServletRequest().getSession();
    Hashtable userlist = (Hashtable)cs.getCachedObject( session, cacheStr );
    // A fresh empty table is returned but not stored, so nothing is added to the session on a
    // miss.
    if ( userlist == null )
      userlist = new Hashtable();
    return userlist;
  }

  private static void setCachedObject( RenderingContext rc, Hashtable userlist )
  {
    setCachedObject( BajaRenderingContext.getBajaContext( rc ), userlist );
  }

  private static void setCachedObject( BajaContext _bajaContext,
                                       Hashtable userlist )
  {
    CacheManager cs = (CacheManager)ServiceUtil.getService( _bajaContext,
                                                            CacheManager.class.getName() );
    HttpSession session =
      _bajaContext.getServletRequest().getSession();
    cs.setCachedObject( session, cacheStr, userlist, Long.MAX_VALUE );
  }

  /**
   * Moves the cached list to a 1-based record number taken from the "value" parameter. For
   * example, 11 sets start 10, and "value" then reads "11". parseInt runs outside the try block,
   * so a missing or non-numeric parameter propagates to the caller. Values of zero or less, or a
   * missing cache entry, leave everything unchanged. The cached object is changed in place, so the
   * next getDBUserListData call returns it with the new start.
   */
  public static EventResult doGoto( BajaContext bajaContext, Page page,
                                    PageEvent event ) throws Throwable
  {
    int value =
      Integer.parseInt( event.getParameter( "value" ) );
    try
    {
      CacheManager cs = (CacheManager)ServiceUtil.getService( bajaContext,
                                                              CacheManager
                                                              .class
                                                              .getName() );
      String pageName = page.getName();
      DictionaryData cacheData =
        (DictionaryData)cs.getCachedObject( bajaContext.getServletRequest()
                                            .getSession(), pageName );
      if ( cacheData != null )
      {
        GenDataObjectList dataList =
          (GenDataObjectList)cacheData.selectValue( null, "row" );
        if ( dataList != null )
        {
          if ( value > 0 )
          {
            dataList.setStart( value - 1 );
            cacheData.put("blockSize", "" + dataList.getBlockSize() );
            cacheData.put("minValue", "1" );
            cacheData.put("maxValue", "" + dataList.getMax() );
            cacheData.put("value", "" + ( dataList.getStart() + 1 ) );
          }
        }
      }
    }
    catch(Throwable x)
    {
      // Failures during the move are logged and swallowed; the same page is still returned.
      m_log.error(x.getMessage(), x);
    }
    EventResult er = new EventResult( page );
    return er;
  }
}
